package com.fensalix.bfolders.messages;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * The texts of a properties file shipped in a bundle. While the platform runs the file is read
 * from the named bundle, otherwise (plain JUnit, no OSGi) from the class path.
 */
public class MessageBundle {
	private final ResourceBundle texts;

	/**
	 * @param bundleId symbolic name of the bundle holding the file
	 * @param name the file's name without ".properties"
	 * @throws FileNotFoundException if the file is missing or cannot be read
	 */
	public MessageBundle(String bundleId, String name) throws FileNotFoundException {
		String file = name + ".properties";
		Bundle bundle = Platform.isRunning() ? Platform.getBundle(bundleId) : null;
		URL url = bundle != null ? bundle.getEntry(file)
				: MessageBundle.class.getClassLoader().getResource(file);
		if (url == null) {
			throw new FileNotFoundException(bundleId + "/" + file);
		}
		try (InputStream in = url.openStream()) {
			texts = new PropertyResourceBundle(in);
		} catch (IOException e) {
			FileNotFoundException notRead = new FileNotFoundException(url.toString());
			notRead.initCause(e);
			throw notRead;
		}
	}

	/**
	 * @throws java.util.MissingResourceException if the file has no such key
	 */
	public String getString(String key) {
		return texts.getString(key);
	}
}
