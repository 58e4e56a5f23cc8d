package com.fensalix.bfolders.eclipse;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/**
 * Starts Equinox with the runtime bundles in this JVM, with the instance area in a new temporary
 * folder. Every class loads from the test class path (boot delegation of all packages), so the
 * program's classes see the running platform: preferences, install location.
 */
public class TestPlatform {
	private static final String BUNDLES = System.getProperty("user.home") + "/.m2/repository/org/mod4j/org/eclipse/";

	public static void start(String installArea) throws Exception {
		// Equinox starts once per JVM (its URL handler factory can be set only once), so the test
		// classes share it.
		if (EclipseStarter.isRunning()) {
			return;
		}
		Properties config = new Properties();
		try (InputStream in = new FileInputStream("src/main/dist/configuration/config.ini")) {
			config.load(in);
		}
		Map<String, String> properties = new HashMap<String, String>();
		for (String key : config.stringPropertyNames()) {
			if (key.startsWith("org.osgi.framework") || key.startsWith("osgi.java")) {
				properties.put(key, config.getProperty(key));
			}
		}
		String temp = Files.createTempDirectory("platform").toString();
		properties.put("org.osgi.framework.bootdelegation", "*");
		properties.put("osgi.parentClassloader", "app");
		properties.put("osgi.configuration.area", temp + "/configuration");
		properties.put("osgi.instance.area", temp + "/workspace");
		properties.put("osgi.install.area", installArea);
		properties.put("osgi.noShutdown", "true");
		properties.put("eclipse.ignoreApp", "true");
		properties.put("osgi.bundles", bundle("equinox/common/3.5.0/common-3.5.0.jar@2:start")
				+ bundle("equinox/preferences/3.2.300/preferences-3.2.300.jar@start")
				+ bundle("equinox/registry/3.4.100/registry-3.4.100.jar") + bundle("equinox/app/1.2.0/app-1.2.0.jar")
				+ bundle("core/jobs/3.4.100/jobs-3.4.100.jar") + bundle("core/contenttype/3.4.0/contenttype-3.4.0.jar")
				+ bundle("core/runtime/3.5.0/runtime-3.5.0.jar@start"));
		EclipseStarter.setInitialProperties(properties);
		EclipseStarter.startup(new String[0], null);
	}

	private static String bundle(String path) {
		return "reference:file:" + BUNDLES + path + ",";
	}
}
