/*
 * Eclipse application entry point that creates the SWT display, runs the workbench with one static
 * ApplicationWorkbenchAdvisor and maps the workbench's return code to an exit code. Platform flags
 * are fixed once from SWT.getPlatform when the class loads. stop closes the workbench on its
 * display thread, and emergencyCloseWorkbench goes through the same advisor's configurer.
 */
package com.fensalix.bfolders.eclipse;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

import unnamed.ApplicationWorkbenchAdvisor;

/**
 * This class controls all aspects of the application's execution
 */
public class Application implements IApplication {

	/**
	 * Each flag compares the SWT platform name with a different string, so at most one of the
	 * three is true.
	 */
	public static final boolean isWin32 = "win32".equals(SWT.getPlatform());

	public static final boolean isGtk = "gtk".equals(SWT.getPlatform());

	public static final boolean isCocoa = "cocoa".equals(SWT.getPlatform());

	/**
	 * Created in the static initializer, so start, getWorkbenchAdvisor and emergencyCloseWorkbench
	 * all share the same instance.
	 */
	static ApplicationWorkbenchAdvisor workbenchAdvisor;

	static {
		workbenchAdvisor = new ApplicationWorkbenchAdvisor();
	}

	public static ApplicationWorkbenchAdvisor getWorkbenchAdvisor() {
		return workbenchAdvisor;
	}

	/**
	 * Called directly from Eclipse, this method kicks off the main application behavior
	 *
	 * @param context Eclipse context
	 */
	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			int returnCode = PlatformUI.createAndRunWorkbench(display, workbenchAdvisor);
			// A restart request from the workbench becomes EXIT_RESTART, and any other return code
			// counts as a normal exit.
			if (returnCode == PlatformUI.RETURN_RESTART) {
				return IApplication.EXIT_RESTART;
			}
			return IApplication.EXIT_OK;
		} finally {
			// The display is disposed whether the workbench returns or throws.
			display.dispose();
		}
	}

	/**
	 * Called when eclipse is shutting down
	 */
	public void stop() {
		final IWorkbench workbench = PlatformUI.getWorkbench();
		if (workbench == null) {
			return;
		}
		final Display display = workbench.getDisplay();
		// syncExec runs the close on the display's thread and waits for it; the disposed check
		// skips the close once the display is gone.
		display.syncExec(new Runnable() {
			public void run() {
				if (!display.isDisposed()) {
					workbench.close();
				}
			}
		});
	}

	public static boolean isWindowsVista()
	{
		return "6.1".equals(System.getProperty("os.version"));
	}

	/**
	 * Closes the workbench immediately.
	 */
	public static void emergencyCloseWorkbench() {
		workbenchAdvisor.getWorkbenchConfigurer().emergencyClose();
	}
}
