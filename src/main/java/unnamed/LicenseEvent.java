package unnamed;

import java.util.EventObject;

/**
 * A change of the licence state; the source is the LicenseUpdater.
 */
public class LicenseEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public LicenseEvent(LicenseUpdater source) {
		super(source);
	}
}
