/*
 * After each commit, records the transaction in the owning history, refreshes it at once, and
 * schedules one more refresh five seconds later.
 */
package unnamed;

import com.fensalix.db.Transaction;

class CommitCallback implements CommitListener {
    final UndoHistory owner;

    /**
     * Commit call-back
     */
    CommitCallback(UndoHistory owner) {
        this.owner = owner;
    }

    public void afterCommit(Transaction tx) {
        owner.recordCommit(tx);

        owner.refresh();

        // schedule a delayed refresh
        owner.controller.postDelayed(owner.refreshTask, 5000);
    }
}
