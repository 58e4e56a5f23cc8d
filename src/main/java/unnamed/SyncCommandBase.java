package unnamed;

/**
 * The Sync command: syncs with the peer selected in the Sync view. The platform decides how the
 * request runs.
 */
public abstract class SyncCommandBase extends ActionHandler {

	public static final String ID = "com.fensalix.bfolders.sync"; //$NON-NLS-1$

	@Override
	public void handleAction(ViewEvent event) {
		scheduleSync(event);
	}

	public abstract void scheduleSync(ViewEvent event);
}
