package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.Registration;

import java.util.Map;

import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public abstract class CheckedItem extends ActionHandler implements CheckedStateSource, IElementUpdater {
  private static final String CHECKED_KEY = "checked";

  String title;
  boolean checked = false;

  private Registration checkedRegistration;
    
  public CheckedItem( String title ) {
    this.title = title;
    // createCheckedFilter runs inside this constructor, before subclass fields are initialized, so
    // overrides must not rely on them.
    checkedRegistration = BaseController.getInstance().getRenderState().register( createCheckedFilter(), new CheckedPropertyListener( this ), CHECKED_KEY );
  }

  protected abstract ItemSetup createCheckedFilter();

  @Override
  public void dispose() {
    // Releases the registration made in the constructor before the base cleanup runs.
    BaseController.getInstance().getRenderState().unregister( checkedRegistration );

    super.dispose();
  }

  public void writeChecked( CheckedStateTarget bst ) {
    bst.setChecked( checked );
  }

  /**
   * Eclipse asks this when the items of the command are redrawn.
   */
  public void updateElement( final UIElement element, Map parameters ) {
    writeChecked( new CheckedStateTarget() {
      public void setChecked( boolean checked ) {
        element.setChecked( checked );
      }
    } );
  }

}
