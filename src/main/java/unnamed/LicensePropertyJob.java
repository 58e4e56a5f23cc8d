/*
 * Transaction job that writes the owner's licenseValue as a long license property under a fixed
 * key.
 */
package unnamed;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

class LicensePropertyJob extends TransactionJob {
	final LicenseUpdater owner;

	LicensePropertyJob(LicenseUpdater licenseUpdater, boolean async) {
		super( async );
		this.owner = licenseUpdater;
	}

	@Override
	protected void execute(Transaction t, IProgressMonitor m) {
		t.setLicensePropertyAsLong( "PID-3-3", owner.licenseValue );
	}
}
