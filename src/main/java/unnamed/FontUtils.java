package unnamed;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

/**
 * Utility methods for font processing.
 */
public final class FontUtils {

    /**
     * Returns average vertical font size. For multi-style fonts
     * we take average of all font data sizes.
     */
    public static int getAverageFontHeight(Font font) {
        FontData[] data = font.getFontData();
        int sum = 0;
        for(int i=0; i<data.length; i++) {
            sum += data[i].getHeight();
        }
        // Integer division truncates: heights 10 and 11 give 10. An empty FontData array throws
        // ArithmeticException.
        return sum / data.length;
    }

    public static int getPadding(Font font) {
        // Always 0, whatever the font.
        return 0;
    }

    /**
     * A new font like the given one with the given SWT style bits; the caller keeps it for the
     * life of the display.
     */
    public static Font withStyle(Font font, int style) {
        return FontDescriptor.createFrom(font).setStyle(style).createFont(Display.getCurrent());
    }
}
