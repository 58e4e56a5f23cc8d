package unnamed;

public class LaunchHandler extends ViewActionHandler {

    @Override
    protected ItemSetup createPresenter() {
        return new LaunchPresenter(this);
    }


    @Override
    public void run(ViewEvent event) {
        final DefaultActionJob job = new DefaultActionJob(this.controller);
        job.start();
    }

    @Override
    protected ItemSetup createSecondaryPresenter() {
        return new SecondaryLaunchPresenter(this);
    }

}
