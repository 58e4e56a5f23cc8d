package unnamed;

import com.fensalix.bfolders.eclipse.Application;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * Used to get colors various views. If using UI theme does not do anything fancy.
 */
public class ColorScheme {

    /**
     * Return text color for items which have no priority.
     */
    public static org.eclipse.swt.graphics.Color getDefaultColor() {
        // Display.getCurrent is null off the UI thread, so these methods must run on it. The
        // native theme follows the system list foreground; otherwise the color is plain black.
        if (PreferencesStore.getInstance().isNativeTheme()) {
            return Display.getCurrent().getSystemColor(SWT.COLOR_LIST_FOREGROUND);
        } else {
            return Display.getCurrent().getSystemColor(SWT.COLOR_BLACK);
        }
    }

    /**
     * Return text color for very high priority items.
     */
    public static org.eclipse.swt.graphics.Color getRedColor() {
        // System colors belong to the display and must not be disposed by callers.
        return Display.getCurrent().getSystemColor(SWT.COLOR_RED);
    }

    /**
     * Return document text color.
     */
    public static org.eclipse.swt.graphics.Color getTextColor() {
        if (PreferencesStore.getInstance().isNativeTheme()) {
            return Display.getCurrent().getSystemColor(SWT.COLOR_LIST_FOREGROUND);
        } else {
            // The color must be registered under this key in the JFace registry; an unregistered
            // key yields null.
            return JFaceResources.getColorRegistry().get("bfolders.doc.text");
        }
    }

    /**
     * Return minor document text color.
     */
    public static org.eclipse.swt.graphics.Color getMinorTextColor() {
        if (PreferencesStore.getInstance().isNativeTheme()) {
            return Display.getCurrent().getSystemColor(SWT.COLOR_LIST_FOREGROUND);
        } else {
            return JFaceResources.getColorRegistry().get("bfolders.doc.minor.text");
        }
    }

    /**
     * Return dark gray, or null to use the default color when the native theme is used.
     */
    public static org.eclipse.swt.graphics.Color getNullableColor() {
        // Callers must accept null, which means keeping the widget's default color.
        if (PreferencesStore.getInstance().isNativeTheme()) {
            return null;
        } else {
            return Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY);
        }
    }

    public static org.eclipse.swt.graphics.Color getPriorityColor(Priority priority) {
        // On Windows without theme settings, every priority gets the default color.
        if (PreferencesStore.getInstance().isNativeTheme() && Application.isWin32) {
            return getDefaultColor();
        }

        // Priority must not be null, because a switch on a null enum throws.
        switch (priority) {
        case VERY_HIGH:
            return getRedColor();
        case HIGH:
            return JFaceResources.getColorRegistry().get("bfolders.orange.highlight.background");
        case LOW:
            return Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY);
        case VERY_LOW:
            return Display.getCurrent().getSystemColor(SWT.COLOR_GRAY);
        default:
            return getDefaultColor();
        }
    }

    /**
     * Return white.
     */
    public static org.eclipse.swt.graphics.Color getWhiteColor() {
        return Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);
    }

}
