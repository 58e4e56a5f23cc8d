package unnamed;

import java.io.File;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.eclipse.Perspective;
import com.fensalix.db.Log;

/**
 * Starts the program in the workbench: loads the texts, creates the controller with the database
 * file of the workspace, and once the main window is open hands it to the controller, which asks
 * for the password.
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

	/**
	 * The database file's name in the workspace folder.
	 */
	public static final String DATABASE_NAME = "bfolders" + BaseController.DB_FILE_EXTENSION;

	private final ActivityController controller;

	/**
	 * Runs before the workbench starts, whose services and handlers use the controller.
	 */
	public ApplicationWorkbenchAdvisor() {
		Messages.loadMessages();
		controller = new ActivityController();
		File workspace = new File(Platform.getInstanceLocation().getURL().getFile());
		BaseController.getDatabase().setFile(new File(workspace, DATABASE_NAME));
	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new MainWindowAdvisor(configurer);
	}

	public String getInitialWindowPerspectiveId() {
		return Perspective.ID;
	}

	/**
	 * Public, so that Application can close the workbench at once.
	 */
	@Override
	public IWorkbenchConfigurer getWorkbenchConfigurer() {
		return super.getWorkbenchConfigurer();
	}

	@Override
	public void initialize(IWorkbenchConfigurer configurer) {
		super.initialize(configurer);
		// keeps the window's size and the panes' weights from one start to the next
		configurer.setSaveAndRestore(true);
	}

	@Override
	public void postStartup() {
		controller.mainWindow = getWorkbenchConfigurer().getWorkbench().getWorkbenchWindows()[0];
		controller.initialize();
	}

	/**
	 * Closes an unlock dialog still open and keeps the current location for the next start.
	 */
	@Override
	public boolean preShutdown() {
		controller.runNow(new DatabaseCloser(controller));
		if (BaseController.getDatabase().isLoggedInLocally()) {
			try {
				controller.commit(new ProgressMonitorAdapter(new NullProgressMonitor()), false);
			} catch (RuntimeException e) {
				Log.warning("Location not saved: " + e);
			}
		}
		return true;
	}

	/**
	 * Stops serving peers and closes the database.
	 */
	@Override
	public void postShutdown() {
		controller.getSyncController().stop();
		BaseController.getDatabase().close();
	}
}
