package unnamed;

/**
 * Controller for the displaying of the available sort choices and sorting
 * 
 * 
 */
public class SortCommand extends CheckedItem {

  public static final String SORT_ID = "com.fensalix.bfolders.sort"; //$NON-NLS-1$

  public SortCommand() {
    super(SORT_ID);
  }

  public void handleAction(ViewEvent event) {
    // The sorting of the folder is switched in a background job, not on the calling thread.
    controller.executeInBackground(new SortJob(), null);
  }

  @Override
  protected ItemSetup createFilter() {
    return new SortFilter();
  }

  @Override
  protected ItemSetup createCheckedFilter() {
    return new SortedFolderFilter();
  }

}
