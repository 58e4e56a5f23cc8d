package unnamed;

import com.fensalix.bfolders.base.FocusTarget;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;

/**
 * 'Goes' to default item in main panel.
 */
public class DefaultActionJob extends ControllerJob {

    /**
     * Creates job
     */
    public DefaultActionJob() {
        super(
            CMsg.getMessage("defaultActionJob.defaultAction"));
    }

    /**
     * Executes job. Resolves the current location and runs
     * the default action transaction job for it.
     */
    @Override
    protected void execute(IProgressMonitor monitor) {

        // resolve current location
        NavState loc = app.getItemManager().getCurrentState();

        // Execute transaction
        DefaultTxJob job = new DefaultTxJob(this, loc);
        // Runs the transaction job directly on this job's monitor, unlike schedule, which only
        // enqueues.
        job.run(monitor);
    }

    /**
     * Executes go job.
     */
    void schedule(String itemPath, FocusTarget focusTarget) {
        // Started as a job of its own instead of being run here, so this call does not do the
        // navigation itself.
        GoTxJob job = new GoTxJob(this, itemPath, focusTarget);
        job.start();
    }
}
