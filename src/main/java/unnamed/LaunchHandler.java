/*
 * Starts a new DefaultActionJob on each action, ignoring the event, and supplies LaunchPresenter
 * as its filter and SecondaryLaunchPresenter as its secondary presenter.
 */
package unnamed;

public class LaunchHandler extends ActionHandler {

    @Override
    protected ItemSetup createFilter() {
        return new LaunchPresenter(this);
    }


    @Override
    public void handleAction(ViewEvent event) {
        final DefaultActionJob job = new DefaultActionJob();
        job.start();
    }

    protected ItemSetup createSecondaryPresenter() {
        return new SecondaryLaunchPresenter(this);
    }

}
