package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Adds the program to the web browsers and takes it out again. The Internet Explorer part is a
 * stand-in: Internet Explorer exists only on Windows, so the user is told it is not available. The
 * Firefox add-on is removed in Firefox's own add-ons page.
 */
public class BrowserIntegration {

	private final ActivityController app;

	public BrowserIntegration(ActivityController app) {
		this.app = app;
	}

	/**
	 * Installs the program in Internet Explorer.
	 */
	public void install() {
		app.showNotice(Messages.getMessage("browserIntegration.noInternetExplorer"));
	}

	public void uninstallFromIE() {
		app.showNotice(Messages.getMessage("browserIntegration.noInternetExplorer"));
	}

	/**
	 * Opens Firefox's add-ons page, where the program's add-on is removed.
	 */
	public void uninstallFromFirefox() {
		if (!new File(System.getProperty("user.home"), ".mozilla/firefox").isDirectory()) {
			app.showNotice(Messages.getMessage("browserIntegration.noFirefox"));
			return;
		}
		try {
			new ProcessBuilder("firefox", "about:addons").start();
		} catch (IOException e) {
			app.showNotice(Messages.getMessage("browserIntegration.noFirefox") + "\n" + e.getLocalizedMessage());
		}
	}
}
