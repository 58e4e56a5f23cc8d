package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.LineStyleEvent;
import org.eclipse.swt.custom.LineStyleListener;
import org.eclipse.swt.custom.StyleRange;

/**
 * This class takes a pattern and highlights anything that matches. It also adds URL recognition, which means that any valid URL
 * is highlighted. It can optionally highlight everything.
 * 
 */
class HighlightStyler implements LineStyleListener {

  LinkMode mode;
  /**
   * The ranges of every line styled so far; styling a line again replaces its ranges. findRangeAt
   * searches them all.
   */
  protected List ranges = new ArrayList();
  protected Pattern pattern;

  public HighlightStyler(LinkMode mode, Pattern pattern) {
    this.pattern = pattern;
    this.mode = mode;
  }

  /**
   * Highlights the searched text matching the given pattern in a Styled Text widget.
   */
  public void lineGetStyle(LineStyleEvent event) {

    int highlightCount = 0;
    for (Iterator iter = ranges.iterator(); iter.hasNext();) {
      int start = ((StyleRange) iter.next()).start;
      if (start >= event.lineOffset && start <= event.lineOffset + event.lineText.length()) {
        iter.remove();
      }
    }

    // Add URLs if present unless we are always identifying items
    switch (mode) {
      case AUTO:
        // Find URLs within the line
        Matcher matcher = TextPatterns.URL_OR_EMAIL_PATTERN.matcher(event.lineText);
        while (matcher.find()) {
          StyleRange range = new StyleRange();
          // Matcher offsets are relative to the line. Adding lineOffset gives document offsets: a
          // match at 4 on a line starting at 120 starts at 124.
          range.start = event.lineOffset + matcher.start();
          range.length = matcher.end() - matcher.start();
          range.underline = true;
          range.underlineStyle = SWT.UNDERLINE_LINK;
          // The matched text is kept in data so findRangeAt callers can read it from the range.
          range.data = event.lineText.substring(matcher.start(), matcher.end());
          ranges.add(range);
          highlightCount++;
        }

        // Phone numbers?
        if (PreferencesStore.getInstance().isPhoneDetectionEnabled()) {
          Matcher matcher2 = TextPatterns.PHONE_PATTERN.matcher(event.lineText);
          while (matcher2.find()) {
            // Matches that fit the pattern but fail hasEnoughDigits get no range.
            if (TextPatterns.hasEnoughDigits(event.lineText, matcher2.start(), matcher2.end())) {
              StyleRange range = new StyleRange();
              range.start = event.lineOffset + matcher2.start();
              range.length = matcher2.end() - matcher2.start();
              range.underline = true;
              range.underlineStyle = SWT.UNDERLINE_LINK;
              range.data = event.lineText.substring(matcher2.start(), matcher2.end());
              ranges.add(range);
              highlightCount++;
            }
          }
        }

        break;
      // The whole line becomes one range, and an empty line gives a zero-length range.
      case ALL:
        // Treat everything like a URL
        StyleRange range = new StyleRange();
        range.start = event.lineOffset;
        range.length = event.lineText.length();
        range.underline = true;
        range.underlineStyle = SWT.UNDERLINE_LINK;
        range.data = event.lineText;
        ranges.add(range);
        highlightCount++;
        break;
      default:
        break;
    }

    // Is there a pattern to search for?
    if (pattern != null) {

      // Search matches are added in every mode. They get colours but no underline or data.
      Matcher matcher = pattern.matcher(event.lineText);
      while (matcher.find()) {
        StyleRange range = new StyleRange();
        range.start = event.lineOffset + matcher.start();
        range.length = matcher.end() - matcher.start();
        range.foreground = ColorPalette.getSelectionForeground();
        range.background = ColorPalette.getHighlightColor();
        ranges.add(range);
        highlightCount++;
      }

    }

    // When nothing matched, event.styles is left untouched.
    if (highlightCount > 0) {

      StyleRange[] styles = new StyleRange[highlightCount];

      for (int i = 0; i < highlightCount; i++) {
        // This call's ranges are the last highlightCount entries, copied in order. With 10 stored
        // and 3 new, indices 7 to 9 are used.
        int rangeNum = ranges.size() - highlightCount + i;
        styles[i] = (StyleRange) ranges.get(rangeNum);
      }

      event.styles = styles;
    }
  }

  StyleRange findRangeAt(int offset) {
    for (Iterator iter = ranges.iterator(); iter.hasNext();) {
      StyleRange range = (StyleRange) iter.next();
      // The end is exclusive: start 5 with length 3 covers offsets 5 to 7. The first stored range
      // that contains the offset wins.
      if (offset >= range.start && offset < range.start + range.length) {
        return range;
      }
    }
    return null;
  }

}
