package unnamed;

import com.fensalix.db.DatabaseListenerAdapter;

/**
 * Clears the owner when the database is opened here: the items of the history are gone.
 */
class LoginListener extends DatabaseListenerAdapter {

    final UndoHistory owner;

    LoginListener(UndoHistory owner) {
        this.owner = owner;
    }

    public void loggedIn(boolean remote) {
        // Logins of sync peers keep the history; only a login here clears it.
        if (remote) {
            return;
        }
        owner.clear();
    }
}
