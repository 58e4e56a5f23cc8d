package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.Registration;

public abstract class CheckedItem extends ActionHandler implements CheckedStateSource {
  private static final String CHECKED_KEY = "checked";

  String title;
  boolean checked = false;

  private Registration checkedRegistration;
    
  public CheckedItem( String title ) {
    this.title = title;
    // createStateView runs inside this constructor, before subclass fields are initialized, so
    // overrides must not rely on them.
    checkedRegistration = BaseController.getInstance().getRenderState().register( createStateView(), new CheckedStateListener( this ), CHECKED_KEY );
  }

  protected abstract ItemSetup createStateView();

  @Override
  public void dispose() {
    // Releases the registration made in the constructor before the base cleanup runs.
    BaseController.getInstance().getRenderState().unregister( checkedRegistration );

    super.dispose();
  }

  public void writeChecked( CheckedStateTarget bst ) {
    bst.setChecked( checked );
  }

}
