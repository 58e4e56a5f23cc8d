/*
 * Checks SyncController.validatePort at both ends of the port range and one step past each. A
 * repeating timer closes and counts every open shell, so each error dialog is counted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class PortValidationTest {

	/** The sync port takes 0 to 65535; another number is refused with an error dialog. */
	@Test
	public void portsOutsideTheRangeAreRefused() {
		final Display display = Display.getDefault();
		Messages.loadMessages();
		// A one-element array, so the anonymous Runnable can change the count.
		final int[] dialogs = { 0 };
		Runnable closer = new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					dialogs[0]++;
					shell.close();
				}
				display.timerExec(50, this);
			}
		};
		display.timerExec(50, closer);
		assertEquals(0, SyncController.validatePort(null, "0"));
		assertEquals(65535, SyncController.validatePort(null, "65535"));
		// The two accepted ports opened no dialog.
		assertEquals(0, dialogs[0]);
		assertEquals(-1, SyncController.validatePort(null, "65536"));
		assertEquals(-1, SyncController.validatePort(null, "-1"));
		// A negative delay cancels the pending timer. Each of the two refusals raised one dialog,
		// which the timer closed while the call waited on it.
		display.timerExec(-1, closer);
		assertEquals(2, dialogs[0]);
	}
}
