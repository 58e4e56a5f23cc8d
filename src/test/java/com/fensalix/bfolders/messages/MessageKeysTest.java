/*
 * Scans the main sources for getMessage calls with a literal key and checks that each key has a
 * non-blank text, through CMsg for CMsg calls and through the plugin bundle for Messages calls. A
 * second test checks that a bundle whose file is missing throws FileNotFoundException.
 */
package com.fensalix.bfolders.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

public class MessageKeysTest {
	/**
	 * Group 1 is the class name, group 2 the key; keys passed as variables or built at run time do
	 * not match and go unchecked.
	 */
	private static final Pattern CALL = Pattern
			.compile("\\b(CMsg|Messages)\\s*\\.\\s*getMessage\\s*\\(\\s*\"([^\"]*)\"");

	/** Every literal key the sources pass to CMsg or Messages has a text in the file its class reads. */
	@Test
	public void everyKeyInTheSourcesHasAText() throws Exception {
		MessageBundle plugin = new MessageBundle("com.fensalix.bfolders.eclipse", "plugin");
		List<Path> sources;
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			sources = files.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
		}
		List<String> missing = new ArrayList<String>();
		int keys = 0;
		for (Path source : sources) {
			Matcher m = CALL.matcher(new String(Files.readAllBytes(source), StandardCharsets.UTF_8));
			while (m.find()) {
				keys++;
				String key = m.group(2);
				try {
					// A thrown MissingResourceException and an all-blank text both count as
					// missing, listed as "file: key".
					String text = m.group(1).equals("CMsg") ? CMsg.getMessage(key) : plugin.getString(key);
					if (text.trim().isEmpty()) {
						missing.add(source.getFileName() + ": " + key);
					}
				} catch (MissingResourceException e) {
					missing.add(source.getFileName() + ": " + key);
				}
			}
		}
		// Over 100 matches guards against a pattern or source path that silently finds nothing and
		// so passes.
		assertTrue("no keys found", keys > 100);
		// Comparing with an empty list prints every missing key in the failure message.
		assertEquals(new ArrayList<String>(), missing);
	}

	/** Messages.loadMessages relies on a missing file being reported as FileNotFoundException. */
	@Test
	public void missingFileIsReported() {
		try {
			new MessageBundle("com.fensalix.bfolders.eclipse", "no-such-file");
			fail("no exception");
		} catch (FileNotFoundException expected) {
		}
	}
}
