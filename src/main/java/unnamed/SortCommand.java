package unnamed;

/**
 * Controller for the displaying of the available sort choices and sorting
 * 
 * 
 */
public class SortCommand extends ViewCommand {

  public static final String SORT_ID = "com.fensalix.bfolders.sort"; //$NON-NLS-1$

  public SortCommand() {
    super(SORT_ID);
  }

  public void openSortDialog(CommandEvent event) {
    // The sort dialog is opened from a background job, not on the calling thread.
    controller.executeInBackground(new SortJob(), null);
  }

  @Override
  protected CommandHandler createView() {
    return new SortView();
  }

  @Override
  protected CommandHandler createSorter() {
    return new SortHandler();
  }

}
