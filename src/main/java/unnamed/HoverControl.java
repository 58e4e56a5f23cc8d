package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A text that acts like a link: drawn in the hover colour while the pointer is over it, and running
 * its action when the mouse button is released on it.
 */
public class HoverControl extends Composite {
	private final Label label;
	private final Runnable action;

	public HoverControl(Composite parent, String text, Runnable action) {
		super(parent, SWT.NONE);
		this.action = action;
		setLayout(new FillLayout());
		label = new Label(this, SWT.NONE);
		label.setText(text);
		label.setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));
		label.addMouseTrackListener(new MouseTrackHandler(this));
		label.addMouseListener(new MouseUpHandler(this));
	}

	void mouseEntered(MouseEvent e) {
		label.setForeground(ColorPalette.getHoverForeground());
	}

	void mouseExited(MouseEvent e) {
		label.setForeground(null);
	}

	void mouseReleased(MouseEvent e) {
		action.run();
	}
}
