/*
 * Checks that creating the launcher icon writes a desktop entry under the user's home that runs
 * the start script and shows the icon from the install area given to the platform. user.home
 * points at a temporary folder only for the handler call and is put back in finally, so a failing
 * handler still leaves the JVM's property as it was.
 */
package com.fensalix.bfolders.eclipse.handlers;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.fensalix.bfolders.eclipse.TestPlatform;

public class CreateLauncherIconHandlerTest {
	/**
	 * The trailing slash matters: the expected Exec and Icon lines join this prefix and the file
	 * name by plain concatenation.
	 */
	private static final String DIST = new File("src/main/dist").getAbsolutePath() + "/";

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	@BeforeClass
	public static void startPlatform() throws Exception {
		TestPlatform.start(DIST);
	}


	/** The desktop entry starts the layout's start script and shows its icon, and both are there. */
	@Test
	public void desktopEntryPointsAtTheStartScriptAndIcon() throws Exception {
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getRoot().getPath());
		try {
			new CreateLauncherIconHandler().execute(null);
		} finally {
			System.setProperty("user.home", userHome);
		}
		List<String> entry = Files.readAllLines(
				new File(home.getRoot(), ".local/share/applications/b-folders.desktop").toPath());
		assertTrue(entry.toString(), entry.contains("Exec=env UBUNTU_MENUPROXY=0 '" + DIST + "bfolders'"));
		assertTrue(entry.toString(), entry.contains("Icon=" + DIST + "icon.xpm"));
		assertTrue(new File(DIST, "bfolders").isFile() && new File(DIST, "icon.xpm").isFile());
	}
}
