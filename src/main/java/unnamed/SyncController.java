/*
 * Adds the desktop side of synchronization on top of BaseSyncController. start registers a
 * database listener and a sync policy listener after the base start, and stop removes them in
 * reverse order before the base stop. It warns once whenever the install location differs from the
 * one saved in configuration preferences. It also checks port strings with an error dialog, lets
 * the user edit or add peers through PeerDialog, and builds server parameters that carry a refusal
 * reason when policy forbids syncing.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.BaseSyncController;
import com.fensalix.db.IDatabaseListener;
import com.fensalix.db.SyncServerParams;
import com.fensalix.db.discovery.PeerInfo;

import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.prefs.BackingStoreException;

public class SyncController extends BaseSyncController {

    private static final String PREFS_NODE = "com.fensalix.bfolders.setupdata";
    private static final String INSTALL_PATH_KEY = "installPath";

    /**
     * Registered with the sync policy in start and removed in stop.
     */
    SyncPolicyListener listener = new SyncPolicyHandler(this);
    /**
     * Registered with the database in start and removed in stop.
     */
    IDatabaseListener databaseListener = new DatabaseBusyListener(this);

    public SyncController(BaseController app) {
       super(app);
    }

    @Override
    public void start() {
       super.start();

       ActivityController.getDatabase().addListener(databaseListener);

       ActivityController.getInstance().getSyncPolicy().addListener(listener);
    }

    @Override
    public void stop() {

       // Listeners are removed in reverse order of registration, before the base class stops.
       ActivityController.getInstance().getSyncPolicy().removeListener(listener);

       ActivityController.getDatabase().removeListener(databaseListener);

       super.stop();
    }

    private Shell getShell() {
       // Casts app to ActivityController and takes the main window's shell.
       return ((ActivityController) app).mainWindow.getShell();
    }

    @Override
    protected void checkInstallPath() {

       // The install location's URL, as text, is the value compared with the stored one.
       String installPath = Platform.getInstallLocation().getURL().toString();
       IEclipsePreferences preferences =
          new ConfigurationScope().getNode(PREFS_NODE);

       // With nothing stored, the empty default is what the current location is compared against.
       String storedInstallPath = preferences.get(INSTALL_PATH_KEY, "");

       // warn once whenever the installation location changes
       if (!installPath.equals(storedInstallPath)) {
          String message = Messages.getMessage("syncControllerDialog.message");
          MessageDialog.openWarning(getShell(), 
             Messages.getMessage("syncControllerDialog.title"), message);

          // The new location is saved only after the warning, so each change warns once. If flush
          // fails, the value may not persist and the warning can appear again on a later start.
          preferences.put(INSTALL_PATH_KEY, installPath);
          try {
             preferences.flush();
          } catch (BackingStoreException e) {
             // ignored
          }
       }
    }

    /**
     * Returns the parsed port, or -1 after an error dialog when the text is not an integer or
     * isValidPort rejects it. For example, "8080" returns 8080 if isValidPort accepts it, and
     * "abc" returns -1.
     */
    public static int validatePort(Shell shell, String port) {
       int n = -1;
       try {
          n = Integer.parseInt(port);
       } catch (NumberFormatException nfe) {
          MessageDialog.openError(shell, 
             Messages.getMessage("common.error.dialog.title"),
             Messages.getMessage("syncControllerDialog.invalidPort"));
          return -1;
       }
       if (! isValidPort(n)) {
          MessageDialog.openError(shell, 
             Messages.getMessage("common.error.dialog.title"),
             Messages.getMessage("syncControllerDialog.invalidPort"));
          return -1;
       }
       return n;
    }

    /**
     * @see BaseSyncController#getPlatformName()
     */
    @Override
    protected String getPlatformName() {
       // Name that identifies this side as the desktop platform to the base controller.
       return "Desktop";
    }

    /**
     * @see BaseSyncController#isSyncEnabled()
     */
    @Override
    protected boolean isSyncEnabled() {
       // Sync is always enabled on the desktop; the policy check happens in createParams.
       return true;
    }

    /**
     * Commits pending edits first. Only a selected peer that discovery did not find can be edited;
     * with no selection or a discovered peer it returns silently. On OK the peer list is reloaded
     * from the registered peers in preferences.
     */
    public void connectToPeer() {
       app.commit(null, false);

       PeerInfo peer = getSelectedPeer();
       if (peer == null || peer.isDiscovered)
          return;

       PeerDialog dlg = new PeerDialog(((ActivityController) app).getShell());
       dlg.setPeer(peer);
       if (dlg.open() == Window.OK) {
          setPeers(PreferencesStore.getInstance().getRegisteredPeers());
       }
    }

    public void addManualPeer() {

       // Commits pending edits. On OK it appends the dialog's peer to the registered list and
       // passes the whole list to setPeers; Cancel changes nothing.
       app.commit(null, false);

       PeerDialog dlg = new PeerDialog(((ActivityController) app).getShell());
       if (dlg.open() == Window.OK) {
          PeerInfo peer = dlg.getPeer();
          List peers = PreferencesStore.getInstance().getRegisteredPeers();
          peers.add(peer);
          setPeers(peers);
       }
    }

    /**
	 * @see BaseSyncController#createParams()
	 */
	@Override
	protected SyncServerParams createParams() {
		// Both branches use the configured service port; when syncing is not allowed, the
		// parameters also carry a localized reason for refusing.
		int port = PreferencesStore.getInstance().getServicePort();
		if (ActivityController.getInstance().getSyncPolicy().isSyncAllowed()) {
			return new SyncServerParams(port);
		} else {
			return new SyncServerParams(port, Messages.getMessage("syncController.reasonForRefusingToSync"));
		}
	}

	@Override
	public void startIfAllowed() {
		// Does nothing until the application reports that it is ready.
		if (app.isReady())
			super.startIfAllowed();
	}

}
