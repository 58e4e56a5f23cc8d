/*
 * Forwards only mouse-button releases to the owning HoverControl's mouseReleased; presses and
 * double-clicks are left to the adapter's empty defaults.
 */
package unnamed;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class MouseUpHandler extends MouseAdapter{
  final HoverControl owner;
  
  MouseUpHandler( HoverControl owner ){
    this.owner = owner;
  }

  public void mouseUp( MouseEvent e ) {
    owner.mouseReleased( e );
  }
}
