package com.fensalix.bfolders.eclipse;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

import unnamed.DataUrlHandlerActivator;

/**
 * The bundle's activator: keeps the plug-in instance and hooks up the data: URL handler.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.fensalix.bfolders.eclipse";

	private static Activator plugin;

	private final DataUrlHandlerActivator dataUrlHandler = new DataUrlHandlerActivator();

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		dataUrlHandler.start(context);
	}

	public void stop(BundleContext context) throws Exception {
		dataUrlHandler.stop(context);
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * An image descriptor for the image file at the given path in this bundle.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
