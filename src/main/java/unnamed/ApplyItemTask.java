/*
 * Runs in doRun with a progress monitor: takes the item manager's current navigation state,
 * executes an ItemSync task for it through app, then posts an UpdateViewsTask.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;

class ApplyItemTask extends MonitoredRunnable {
    private ControllerAccess controller;

    ApplyItemTask(ControllerAccess controller) {
        this.controller = controller;
    }

    @Override
    protected void doRun(IProgressMonitor monitor) {
        final NavState ctx =
                controller.getItemManager().getCurrentState();
        final ItemSync task = new ItemSync(ctx, true, false);
        app.executeTask(task, monitor, null);
        app.post(new UpdateViewsTask(this));
    }
}
