package unnamed;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

import org.eclipse.core.runtime.Platform;

/**
 * Selects and embedded marketing offer based on 3 simple rules - A limited offer window - Present of a B-Folders 3 config dir
 * - Default, non-sale window If none of those conditions apply then no offer is present.
 * 
 * Note: The dates here are interpreted to be in UTC.
 * 
 * 
 */
public class MarketingOfferSelector {

  /**
   * Activated licenses get no offer. Otherwise a legacy config dir picks the trial offer and
   * anything else the date-limited one. A null from either falls back to the default offer, so an
   * unlicensed user never gets null.
   */
  public static MarketingOffer getMarketingOffer() {

    // Don't show marketing if there is a key
    if (ActivityController.getInstance().getLicenseManager().isActivated()) {
      return null;
    }

    MarketingOffer offer;
    if (hasLegacyConfigDir()) {
      offer = getTrialOffer();
    } else {
      offer = getLimitedOffer();
    }

    if (offer == null) {
      offer = getDefaultOffer();
    }

    return offer;
  }

  /**
   * True if there is a B-Folders 3 plugin config dir from the same workspace path
   */
  private static boolean hasLegacyConfigDir() {
    return isLegacyConfigPresent();
  }

  private static boolean isLegacyConfigPresent() {
    // The file is in the form: file:/path/to/dir/
    String configPath = Platform.getConfigurationLocation().getURL().getFile();
    // The replace applies to every occurrence, so each B-Folders4 in the path becomes B-Folders3.
    String legacyPath = configPath.replace("B-Folders4", "B-Folders3"); //$NON-NLS-1$//$NON-NLS-2$

    // No match - bail
    if (configPath.equals(legacyPath)) {
      return false;
    }

    File legacyDir = new File(legacyPath);
    if (legacyDir.exists() && legacyDir.isDirectory()) {
      return true;
    }

    return false;
  }

  /**
   * Return the marketing offer that targets trial users
   */
  private static MarketingOffer getTrialOffer() {
    return null;
  }

  /**
   * Return a default marketing offer
   */
  private static MarketingOffer getDefaultOffer() {
    MarketingOffer offer = new MarketingOffer();
    offer.url = "http://www.vendor.example/product/buy/"; //$NON-NLS-1$
    offer.buttonLabel = Messages.getMessage("embeddedMarketingOffer.button.buyLicense"); //$NON-NLS-1$
    offer.message = null;
    return offer;
  }

  /**
   * Return a marketing offer that targets trial users that is limited by date window
   */
  private static MarketingOffer getLimitedOffer() {

    TimeZone gmtZone = TimeZone.getTimeZone("UTC"); //$NON-NLS-1$

    long buildDateCandidate = ActivityController.getInstance().getLicenseManager().getBuildDate();

    // No build date - bail.
    if (buildDateCandidate == 0) {
      return null;
    }

    // The build date is read in the default zone. after() compares instants, so the zone does not
    // change the result.
    Calendar expirationDate = Calendar.getInstance();
    expirationDate.setTimeInMillis(buildDateCandidate);

    Calendar latest = Calendar.getInstance(gmtZone);
    // set() keeps the current seconds and milliseconds, so the cutoff falls somewhere within the
    // minute starting at 23:59 UTC.
    latest.set(2013, Calendar.DECEMBER, 31, 23, 59);

    // Too old, don't show any limited-window offers
    if (expirationDate.after(latest)) {
      return null;
    }

    Calendar last = Calendar.getInstance(gmtZone);
    last.set(2014, Calendar.APRIL, 15, 23, 59);

    Calendar first = Calendar.getInstance(gmtZone);
    first.set(2014, Calendar.MARCH, 15, 0, 0);

    Calendar now = Calendar.getInstance(gmtZone);

    // A time exactly at first or last still counts as inside the window.
    if (now.before(first) || now.after(last)) {
      return null;
    }

    MarketingOffer offer = new MarketingOffer();
    offer.message = Messages.getMessage("embeddedMarketingOffer.message.limitedOffer"); //$NON-NLS-1$
    offer.url = "http://www.vendor.example/product/promo/s14/"; //$NON-NLS-1$
    offer.buttonLabel = Messages.getMessage("embeddedMarketingOffer.button.buyLicense"); //$NON-NLS-1$

    return offer;
  }

}
