/*
 * Adapts an Eclipse progress monitor to the database layer's monitor interface by forwarding
 * beginTask, worked and done unchanged to the wrapped delegate.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;

public class ProgressMonitorAdapter implements IProgressMonitor {

    org.eclipse.core.runtime.IProgressMonitor delegate;
    
    public ProgressMonitorAdapter( org.eclipse.core.runtime.IProgressMonitor delegate ) {
        this.delegate = delegate;
    }
    
    public void beginTask(String name, int totalWork) {
        delegate.beginTask( name, totalWork );
    }

    public void worked(int work) {
        delegate.worked( work );
    }

    public void done() {
        delegate.done();
    }
    
}
