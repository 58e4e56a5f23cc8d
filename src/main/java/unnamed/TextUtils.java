package unnamed;

/**
 * Text helpers for what is put on the clipboard.
 */
public class TextUtils {

	/**
	 * Drops control characters other than line breaks and tabs, and trailing white space.
	 */
	public static String clean(String text) {
		StringBuffer result = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= ' ' || c == '\n' || c == '\r' || c == '\t') {
				result.append(c);
			}
		}
		int end = result.length();
		while (end > 0 && Character.isWhitespace(result.charAt(end - 1))) {
			end--;
		}
		result.setLength(end);
		return result.toString();
	}
}
