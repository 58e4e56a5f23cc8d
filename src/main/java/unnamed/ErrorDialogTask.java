package unnamed;

import org.eclipse.core.runtime.IStatus;

/**
 * Used to display UI dialogs.
 */
class ErrorDialogTask implements Runnable {

    final JobErrorReporter owner;

    /**
     * Status to be reported.
     */
    private final IStatus status;

    /**
     * Creates instance of dialog task.
     */
    ErrorDialogTask(JobErrorReporter owner, IStatus status) {
        this.owner = owner;
        this.status = status;
    }

    public void run() {
        // Shows only the status message under a fixed "Error" title; owner and the rest of the
        // status are not used.
        ActivityController.getInstance().showError("Error", status.getMessage());
    }
}
