package unnamed;

class ViewRefreshTask implements Runnable {

    ViewRefreshTask(TemplateListView owner) {
        this.owner = owner;
    }

    public void run() {
        // Reads owner.view when run, so whichever view is current then gets refreshed.
        owner.view.refresh();
    }

    final TemplateListView owner;
}
