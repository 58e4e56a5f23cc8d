package unnamed;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.codec.binary.Base64;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;

/**
 * The licence of this copy: its state for the status line, and the check of a key the user
 * enters. A key is the Base64 form of a RegistrationHeader signed by its issuer. The program holds
 * nothing to verify such a signature with, so it cannot tell an issued key from a made-up one and
 * accepts none: the copy stays unlicensed.
 */
public class LicenseUpdater {

	/**
	 * The value LicensePropertyJob stores under "PID-3-3": when the accepted key was issued, 0
	 * while no key is accepted.
	 */
	long licenseValue;

	/**
	 * The key last entered, shown again when the dialog reopens.
	 */
	private String licenseKey = "";

	private final List<LicenseListener> listeners = new CopyOnWriteArrayList<LicenseListener>();

	public boolean isActivated() {
		return licenseValue != 0;
	}

	public String getStatusText() {
		return Messages.getMessage(isActivated() ? "license.status.licensed" : "license.status.unlicensed");
	}

	/**
	 * When this build was made: the time the program's bundle manifest was written, 0 when it is
	 * not known.
	 */
	public long getBuildDate() {
		Bundle bundle = Platform.isRunning() ? Platform.getBundle("com.fensalix.bfolders.eclipse") : null;
		URL manifest = bundle == null ? null : bundle.getEntry("META-INF/MANIFEST.MF");
		try {
			return manifest == null ? 0 : manifest.openConnection().getLastModified();
		} catch (IOException e) {
			return 0;
		}
	}

	public void addLicenseListener(LicenseListener listener) {
		listeners.add(listener);
	}

	public void removeLicenseListener(LicenseListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Asks for a key, checks it and tells the user the outcome, with the offer to buy a licence
	 * where there is one.
	 */
	public void showLicenseDialog(Shell shell) {
		LicenseKeyDialog dialog = new LicenseKeyDialog(shell);
		dialog.licenseKey = licenseKey;
		if (dialog.open() != Window.OK) {
			return;
		}
		String title = Messages.getMessage("licenseDialog.licenseKey");
		String problem = enterKey(dialog.licenseKey);
		MarketingOffer offer = MarketingOfferSelector.getMarketingOffer();
		if (offer == null) {
			MessageDialog.openWarning(shell, title, problem);
		} else if (new MessageDialog(shell, title, null,
				offer.message == null ? problem : problem + "\n\n" + offer.message, MessageDialog.WARNING,
				new String[] { offer.buttonLabel, IDialogConstants.CLOSE_LABEL }, 1).open() == 0) {
			ActivityController.getInstance().openUrl(offer.url);
		}
	}

	/**
	 * Checks the key and stores the outcome in the database (while it is open) under "PID-3-3".
	 * Returns why the key is not accepted.
	 */
	String enterKey(String key) {
		licenseKey = key.trim();
		String problem = Messages.getMessage("licenseDialog.malformedKey");
		if (licenseKey.length() > 0 && Base64.isBase64(licenseKey)) {
			try {
				new RegistrationHeader().readFrom(Base64.decodeBase64(licenseKey));
				// Well formed, but the issuer's signature cannot be checked here.
				problem = Messages.getMessage("licenseDialog.unverifiedKey");
			} catch (IOException e) {
				// too short for a header
			}
		}
		licenseValue = 0;
		new LicensePropertyJob(this, true).start();
		LicenseEvent event = new LicenseEvent(this);
		for (LicenseListener listener : listeners) {
			listener.licenseStateChanged(event);
		}
		return problem;
	}
}
