package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class LicenseUpdaterTest {

	/** A key that is no licence key is refused, the copy stays unlicensed and the status line hears of it. */
	@Test
	public void badKeyIsRefused() {
		Messages.loadMessages();
		new ActivityController();
		LicenseUpdater licence = new LicenseUpdater();
		final int[] heard = { 0 };
		licence.addLicenseListener(new LicenseListener() {
			public void licenseStateChanged(LicenseEvent evt) {
				heard[0]++;
			}
		});
		assertEquals(Messages.getMessage("licenseDialog.malformedKey"), licence.enterKey("not a key!"));
		assertFalse(licence.isActivated());
		assertEquals("Unlicensed", licence.getStatusText());
		assertEquals(1, heard[0]);
	}
}
