/*
 * Runnable that shows an info dialog through the owning handler's controller, formatting the
 * sizeMb value given at construction into the localized message.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;

class OptimizeDoneTask implements Runnable {
    final OptimizeDatabaseHandler owner;
    private final int sizeMb;

    OptimizeDoneTask(final OptimizeDatabaseHandler handler, final int sizeMb) {
        this.owner = handler;
        this.sizeMb = sizeMb;
    }

    public void run() {
        this.owner.controller.showInfo(CMsg.getMessage("optimizeDatabaseHandler.databaseOptimizedMessegeDialog.title"), String.format(CMsg.getMessage("optimizeDatabaseHandler.databaseOptimizedMessegeDialog.message"), this.sizeMb));
    }
}
