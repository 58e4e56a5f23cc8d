package unnamed;

/**
 * Told when the licence state of this copy may have changed.
 */
public interface LicenseListener {

	void licenseStateChanged(LicenseEvent evt);
}
