package unnamed;

import com.fensalix.db.IProgressMonitor;

/**
 * Job that wraps operation to apply to all items that were scheduled for it.
 * 
 */
public class ApplyOperationTask extends ExtensionJob {
    public ApplyOperationTask(OperationService oservice, JobErrorHandler handler) {
        super(handler);
        this.item = oservice;
    }

    @Override
    protected void doRun(IProgressMonitor monitor) {
        // Errors are reported only after the runner has returned.
        new OperationRunner(item).run(monitor);
        super.errorHandler.reportErrors();
    }

    private OperationService item;
}
