package unnamed;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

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
}
