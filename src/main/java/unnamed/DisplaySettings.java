package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import com.fensalix.bfolders.base.ObjectSupport;

/**
 * The date and time formats of item labels, built from the patterns of the user's locale.
 */
class DisplaySettings {
	static DateFormat primaryFormat = new SimpleDateFormat(ObjectSupport.getPrimaryPattern());
	static DateFormat secondaryFormat = new SimpleDateFormat(ObjectSupport.getSecondaryPattern());
}
