package unnamed;

import com.fensalix.db.DatabaseListenerAdapter;

/**
 * Clears the owner when a login is reported that is not local.
 */
class LoginListener extends DatabaseListenerAdapter {

    final UndoHistory owner;

    LoginListener(UndoHistory owner) {
        this.owner = owner;
    }

    public void loggedIn(boolean local) {
        // Local logins keep the history; only a non-local login clears it.
        if (local) {
            return;
        }
        owner.clear();
    }
}
