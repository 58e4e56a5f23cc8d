package unnamed;

class RefreshTask3 implements java.lang.Runnable {

    RefreshTask3(TemplateListView activitypresenter) {
        owner = activitypresenter;
    }

    public void run() {
        // Reads owner.view when run, so whichever view is current then gets refreshed.
        owner.view.refresh();
    }

    final TemplateListView owner;
}
