package unnamed;

/**
 * An offer to buy a licence: the page to open, the label of the button that opens it and an
 * optional message.
 */
public class MarketingOffer {

	public String url;
	public String buttonLabel;
	public String message;
}
