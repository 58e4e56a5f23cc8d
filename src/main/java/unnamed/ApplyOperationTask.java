package unnamed;

import com.fensalix.db.IProgressMonitor;

/**
 * Job that applies an operation outside the undo history.
 * 
 */
public class ApplyOperationTask extends ExtensionJob {
    public ApplyOperationTask(Operation oservice, RequestCallback handler) {
        super(handler);
        this.item = oservice;
    }

    @Override
    protected void doRun(IProgressMonitor monitor) {
        // Errors are reported only after the operation has returned.
        OperationStatus status = item.execute(monitor, null);
        if (!status.isSuccess()) {
            super.errorHandler.failed(status.getCause());
        }
    }

    private Operation item;
}
