package unnamed;

/**
 * Kind of a field's value: how it is shown, edited, detected and masked.
 */
public enum ValueType {
	/** Detected from the text when shown: phone, e-mail, address or plain text. */
	AUTO,
	TEXT,
	/** Several lines of text, such as a note. */
	LONG_TEXT,
	TITLE,
	PERSON_NAME,
	EMAIL,
	PHONE,
	URI_UNC,
	MAILING_ADDRESS,
	PASSWORD,
	SECRET_NUMBER,
	/** A date, stored as a date property. */
	DATE,
	/** A task context, stored as the UniqueID of a jla:TaskContext. */
	CONTEXT,
	/** The name of an IconSource. */
	ICON,
	/** The UniqueID of the card template the item was made from. */
	CARD_TEMPLATE;

	/**
	 * True for the kinds whose text keeps its line breaks.
	 */
	public boolean isMultiLine() {
		return this == LONG_TEXT || this == MAILING_ADDRESS;
	}
}
