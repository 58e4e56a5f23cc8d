package unnamed;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * The program's colours. With the native theme the views take the system's colours, otherwise
 * the program's own, kept in the JFace colour registry (which also holds those ColorScheme reads).
 * Call on the UI thread.
 */
public class ColorPalette {

	static {
		ColorRegistry registry = JFaceResources.getColorRegistry();
		registry.put("bfolders.doc.text", new RGB(0x20, 0x20, 0x20));
		registry.put("bfolders.doc.minor.text", new RGB(0x70, 0x70, 0x70));
		registry.put("bfolders.orange.highlight.background", new RGB(0xE0, 0x80, 0x00));
		registry.put("bfolders.background", new RGB(0xFF, 0xFF, 0xFF));
		registry.put("bfolders.panel.background", new RGB(0xE8, 0xEE, 0xF6));
		registry.put("bfolders.highlight", new RGB(0xFF, 0xE6, 0x78));
		registry.put("bfolders.selection.background", new RGB(0xC6, 0xDE, 0xF7));
		registry.put("bfolders.selection.foreground", new RGB(0x14, 0x3C, 0x78));
		registry.put("bfolders.hover.foreground", new RGB(0x3C, 0x64, 0xA0));
	}

	private static Color get(String key, int systemColor) {
		if (PreferencesStore.getInstance().isNativeTheme()) {
			return Display.getCurrent().getSystemColor(systemColor);
		}
		return JFaceResources.getColorRegistry().get(key);
	}

	/** Background of the item list and the item details. */
	public static Color getBackgroundColor() {
		return get("bfolders.background", SWT.COLOR_LIST_BACKGROUND);
	}

	public static Color getPanelBackground() {
		return get("bfolders.panel.background", SWT.COLOR_WIDGET_BACKGROUND);
	}

	public static Color getTreeBackground() {
		return get("bfolders.panel.background", SWT.COLOR_LIST_BACKGROUND);
	}

	/** Background of search matches and of the keypad's enter key, in every theme. */
	public static Color getHighlightColor() {
		return JFaceResources.getColorRegistry().get("bfolders.highlight");
	}

	public static Color getSelectionBackground() {
		return get("bfolders.selection.background", SWT.COLOR_LIST_SELECTION);
	}

	public static Color getSelectionForeground() {
		return get("bfolders.selection.foreground", SWT.COLOR_LIST_SELECTION_TEXT);
	}

	public static Color getHoverForeground() {
		return get("bfolders.hover.foreground", SWT.COLOR_LIST_FOREGROUND);
	}

	public static Color getTooltipBackground() {
		return Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND);
	}
}
