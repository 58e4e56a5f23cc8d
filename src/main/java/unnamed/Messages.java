/*
 * Holds a static message bundle that loadMessages must fill before getMessage is called. If the
 * bundle file is not found, the error is reported through the activity controller and the bundle
 * keeps its previous value.
 */
package unnamed;

import java.io.FileNotFoundException;

import com.fensalix.bfolders.messages.MessageBundle;

public class Messages {
	private static MessageBundle messages;
	private static ActivityController app = ActivityController.getInstance();

	public static String getMessage(String key) {
		return messages.getString(key);
	}

	public static void loadMessages() {
		try {
			messages = new MessageBundle(
					"com.fensalix.bfolders.eclipse", "plugin"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (FileNotFoundException e) {
			app.reportError(e);
		}
	}

}
