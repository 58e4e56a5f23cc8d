package unnamed;

import com.fensalix.db.IProgressMonitor;

/**
 * Job that applies an operation outside the undo history.
 * 
 */
public class ApplyOperationTask extends ExtensionJob {
    public ApplyOperationTask(Operation operation, RequestCallback handler) {
        super(handler);
        this.operation = operation;
    }

    @Override
    protected void doRun(IProgressMonitor monitor) {
        // Errors are reported only after the operation has returned.
        OperationStatus status = operation.execute(monitor, null);
        if (!status.isSuccess()) {
            super.errorHandler.failed(status.getCause());
        }
    }

    private Operation operation;
}
