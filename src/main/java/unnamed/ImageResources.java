package unnamed;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Images kept in the JFace image registry, so they are made once and disposed with the display.
 * Each getImage returns null when the image cannot be found. Call on the UI thread.
 */
public class ImageResources {

	/**
	 * The image of an item or section icon.
	 */
	public static Image getImage(IconSource icon) {
		return getImage(ImageResources.class, "/" + icon.getPath());
	}

	/**
	 * The image of the icon named by an IconSource constant, as an item's jla:icn keeps it; null
	 * for an empty or unknown name.
	 */
	public static Image getImage(String iconName) {
		for (IconSource icon : IconSource.values()) {
			if (icon.name().equals(iconName)) {
				return getImage(icon);
			}
		}
		return null;
	}

	/**
	 * An image among the resources of a class, path as Class.getResource takes it.
	 */
	public static Image getImage(Class owner, String path) {
		String key = owner.getName() + ":" + path;
		Image image = JFaceResources.getImageRegistry().get(key);
		if (image == null) {
			URL url = owner.getResource(path);
			image = url == null ? null : put(key, ImageDescriptor.createFromURL(url));
		}
		return image;
	}

	/**
	 * An image in a bundle, path relative to the bundle's root.
	 */
	public static Image getImage(String pluginId, String path) {
		String key = pluginId + ":" + path;
		Image image = JFaceResources.getImageRegistry().get(key);
		if (image == null) {
			ImageDescriptor descriptor = AbstractUIPlugin.imageDescriptorFromPlugin(pluginId, path);
			image = descriptor == null ? null : put(key, descriptor);
		}
		return image;
	}

	private static Image put(String key, ImageDescriptor descriptor) {
		ImageRegistry registry = JFaceResources.getImageRegistry();
		registry.put(key, descriptor);
		return registry.get(key);
	}
}
