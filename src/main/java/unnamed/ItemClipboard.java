package unnamed;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

/**
 * Puts copied items on the system clipboard: as text for other programs and as XML (DomTransfer)
 * for pasting items.
 */
public class ItemClipboard {

	public static void copy(final ItemSnapshot snapshot) {
		ActivityController.getInstance().runNow(new Runnable() {
			public void run() {
				Clipboard clipboard = new Clipboard(Display.getCurrent());
				try {
					clipboard.setContents(new Object[] { snapshot.title + snapshot.text, snapshot.xml }, new Transfer[] {
							TextTransfer.getInstance(), DomTransfer.getInstance() });
				} finally {
					clipboard.dispose();
				}
			}
		});
	}
}
