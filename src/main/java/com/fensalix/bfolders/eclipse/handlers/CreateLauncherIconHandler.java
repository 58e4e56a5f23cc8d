/*
 * Command handler that writes a desktop entry into the user's ~/.local/share/applications
 * directory, pointing at the start script and icon in the Eclipse install location. The directory
 * is created when missing. The file is created and marked executable only when it is new, and the
 * entry text is then written over it.
 */
package com.fensalix.bfolders.eclipse.handlers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.Platform;

import unnamed.ActivityController;

public class CreateLauncherIconHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {

		// The install path is used as a prefix with no separator added, so it must end with a
		// slash for the Exec and Icon paths to resolve.
		String location = Platform.getInstallLocation().getURL().getPath();
		// The launcher runs the install's bfolders start script with UBUNTU_MENUPROXY=0 set, and the
		// path is single-quoted so spaces survive.
		String contents = "[Desktop Entry]\n"
				+ "Name=B-Folders 4\n"
				+ "Exec=" + "env UBUNTU_MENUPROXY=0" + " '" + location + "bfolders'" + "\n"
				+ "Icon=" + location + "icon.xpm\n"
				+ "Terminal=false\n"
				+ "Type=Application\n";

		String path = System.getProperty("user.home") + "/.local/share/applications";
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		f.setWritable(true, true);
		path += "/b-folders.desktop";
		final File desktopFile = new File(path);

		try {
			// An existing file is left in place here and simply overwritten below.
			if (!desktopFile.exists()) {
				boolean success = desktopFile.createNewFile();
				if (!success) {
					// A failed create only queues a warning through runLater, and the handler
					// still goes on to the write attempt.
					ActivityController.getInstance().runLater(new Runnable() {
						@Override
						public void run() {
							ActivityController.getInstance().showWarning("Creating Desktop Entry", "Cannot create file: " + desktopFile.getAbsolutePath().toString());
						}
					});
				}
				// Executable for all users (ownerOnly false), while the writable calls stay
				// owner-only.
				desktopFile.setExecutable(true, false);
			}
		} catch (IOException e) {
			ActivityController.getInstance().reportError(e);
		}

		desktopFile.setWritable(true, true);

		PrintWriter writer = null;
		try {
			// PrintWriter truncates the file, so the entry replaces any earlier contents; a file
			// that cannot be opened is reported and the handler returns.
			writer = new PrintWriter(desktopFile);
			writer.write(contents);
		} catch (FileNotFoundException e) {
			ActivityController.getInstance().reportError(e);
			return null;
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
		return null;
	}
}
