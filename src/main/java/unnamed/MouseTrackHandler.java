/*
 * Forwards mouse enter and exit events from an SWT control to the owning HoverControl's
 * mouseEntered and mouseExited, passing each event unchanged.
 */
package unnamed;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;

class MouseTrackHandler extends MouseTrackAdapter {
  final HoverControl owner;

  MouseTrackHandler( HoverControl owner ) {
    this.owner = owner;
  }

  public void mouseEnter( MouseEvent e ) {
    owner.mouseEntered( e );
  }

  public void mouseExit( MouseEvent e ) {
    owner.mouseExited( e );
  }
}
