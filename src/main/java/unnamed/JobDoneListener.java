/*
 * Waits for an update job to finish, then wraps this listener and the job in an UpdateJobDoneTask
 * and passes it to the controller's runLater instead of acting inside done.
 */
package unnamed;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.update.ui.UpdateJob;

class JobDoneListener extends JobChangeAdapter {
    final ActivityController owner;
    private final UpdateJob job;

    JobDoneListener(final ActivityController activityController, final UpdateJob job) {
        super();
        this.owner = activityController;
        this.job = job;
    }

    public void done(final IJobChangeEvent jobChangeEvent) {
        this.owner.runLater(new UpdateJobDoneTask(this, this.job));
    }
}
