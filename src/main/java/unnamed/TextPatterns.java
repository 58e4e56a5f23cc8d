/*
 * Holds regular expressions for links, emails and phone numbers. isPhoneNumber accepts text only
 * when all of it matches PHONE_PATTERN and the match holds at least MIN_PHONE_DIGITS digits.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Facilities for identifying emails and phone numbers etc.
 */
public class TextPatterns {

    public static Pattern URL_OR_EMAIL_PATTERN = Pattern.compile("(\\bhttps?://\\S+)|(\\b\\S+@\\S+)");

    public static final Pattern PHONE_PATTERN = Pattern
            .compile("(\\+[0-9]+[\\- \\.]*)?(\\([0-9]+\\)[\\- \\.]*)?([0-9][0-9\\- \\.][0-9\\- \\.]+[0-9])");

    public static Pattern EMAIL_PATTERN = Pattern.compile("\\S+@\\S+");

    private static final int MIN_PHONE_DIGITS = 5;

    /**
     * Counts digits in the range from start up to but not including end, and returns as soon as
     * the fifth digit is found.
     */
    public static boolean hasEnoughDigits(CharSequence text, int start, int end) {
        int count = 0;
        for (int i = start; i < end; i++) {
            if (Character.isDigit(text.charAt(i))) {
                count++;
                if (count >= MIN_PHONE_DIGITS) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An attempt to recognize something that is or looks like a phone number.
     */
    public static boolean isPhoneNumber(String text) {
        Matcher m = PHONE_PATTERN.matcher(text);
        if (!m.matches()) {
            return false;
        }
        // "555-1234" matches and has 7 digits, so it is accepted; "12-34" matches the pattern but
        // has only 4 digits, so it is rejected.
        if (!hasEnoughDigits(text, m.start(), m.end())) {
            return false;
        }
        return true;
    }

}
