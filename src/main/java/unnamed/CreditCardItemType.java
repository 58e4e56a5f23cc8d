/*
 * Defines the credit card item type as a lazily created single instance whose one ItemForm lists
 * the title, brand, bank, number, holder, expiry, security code, PIN, password and phone fields,
 * then a custom section with five spacers and a notes section. Every getFormDescriptor call
 * returns that form, the display name is the stored title, and the icon is fixed for every item.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;

public class CreditCardItemType extends ItemType {
	public static final String CREDIT_CARD_TYPE_NAME = "jla:CreditCard";

	/**
	 * Same key as CardType.TITLE_PROPERTY, so both types store titles under "jlas:title".
	 */
	public static final String TITLE_PROPERTY = "jlas:title";

	/**
	 * These are the keys under which the form stores each card field; the constructor binds one
	 * text descriptor to each.
	 */
	public static final String BRAND_PROPERTY = "jlas:brand";

	public static final String BANK_PROPERTY = "jlas:bank";

	public static final String NUMBER_PROPERTY = "jlas:number";

	public static final String HOLDER_PROPERTY = "jlas:holder";

	public static final String EXPIRY_PROPERTY = "jla:expiry";

	public static final String CODE_PROPERTY = "jlas:code";

	public static final String PIN_PROPERTY = "jlas:pin";

	public static final String PASS_PROPERTY = "jlas:pass";

	public static final String TEL_PROPERTY = "jlas:tel";

	private static CreditCardItemType instance;

	/**
	 * Built once in the private constructor and shared by every getFormDescriptor call, whatever
	 * the context.
	 */
	private ItemForm descriptor;

	private CreditCardItemType() {
		// The first five fields are editable only in edit mode and the next five always. Number,
		// security code and PIN are typed as secret numbers, and the password as a password value.
		FormField[] fields = {
				new TextPropertyDescriptor(TITLE_PROPERTY,
						CMsg.getMessage("itemType.titleProperty"),
						EditMode.EDIT_MODE_ONLY, ValueType.TITLE,
						TextStyle.STRONG),
				new TextPropertyDescriptor(BRAND_PROPERTY,
						CMsg.getMessage("creditCardItemType.brand"),
						EditMode.EDIT_MODE_ONLY, ValueType.TITLE,
						TextStyle.EMPHASIZED),
				new TextPropertyDescriptor(BANK_PROPERTY,
						CMsg.getMessage("bFolders4.stockTemplate.bankName"),
						EditMode.EDIT_MODE_ONLY, ValueType.TITLE),
				new TextPropertyDescriptor(NUMBER_PROPERTY,
						CMsg.getMessage("creditCardItemType.cardNumber"),
						EditMode.EDIT_MODE_ONLY, ValueType.SECRET_NUMBER,
						TextStyle.STRONG),
				new TextPropertyDescriptor(HOLDER_PROPERTY,
						CMsg.getMessage("creditCardItemType.cardholderName"),
						EditMode.EDIT_MODE_ONLY, ValueType.PERSON_NAME),
				new TextPropertyDescriptor(EXPIRY_PROPERTY,
						CMsg.getMessage("creditCardItemType.validThru"),
						EditMode.ALWAYS, ValueType.TEXT),
				new TextPropertyDescriptor(CODE_PROPERTY,
						CMsg.getMessage("creditCardItemType.securityCode"),
						EditMode.ALWAYS, ValueType.SECRET_NUMBER),
				new TextPropertyDescriptor(PIN_PROPERTY,
						CMsg.getMessage("creditCardItemType.pin"), EditMode.ALWAYS,
						ValueType.SECRET_NUMBER),
				new TextPropertyDescriptor(PASS_PROPERTY,
						CMsg.getMessage("itemType.password"), EditMode.ALWAYS,
						ValueType.PASSWORD),
				new TextPropertyDescriptor(TEL_PROPERTY,
						CMsg.getMessage("itemType.phone"), EditMode.ALWAYS,
						ValueType.PHONE),
				new SectionField(CMsg.getMessage("itemType.custom"), false,
						IconSource.CUSTOM_SECTION), new SpacerField("1"),
				new SpacerField("2"), new SpacerField("3"),
				new SpacerField("4"), new SpacerField("5"),
				new SectionField(CMsg.getMessage("itemType.notes"), true,
						IconSource.NOTE), new NoteField("jla:HasNote") };
		descriptor = new ItemForm(
				CREDIT_CARD_TYPE_NAME,
				CMsg.getMessage("creditCardItemType.creditCard"),
				true, IconSource.CREDIT_CARD, null, fields);
	}

	@Override
	void initItem(Transaction tx, Object item) {

	}

	@Override
	public String getTypeName() {
		return CREDIT_CARD_TYPE_NAME;
	}

	@Override
	public String getDisplayName(Transaction tx, Object item,
			LabelSettings settings) {
		// The title comes from the same key CardType uses, read as text in the caller's
		// transaction.
		return tx.getPropertyAsText(item, TITLE_PROPERTY);
	}

	@Override
	public IconSource getIcon(Transaction tx, Object item,
		LabelSettings settings) {
		return IconSource.CREDIT_CARD;
	}

	@Override
	public boolean acceptsType(String type) {
		// Returns false for every type name, its own CREDIT_CARD_TYPE_NAME included.
		return false;
	}

	@Override
	public ItemForm getFormDescriptor(FormContext ctx) {
		return descriptor;
	}

	/**
	 * Lazily creates the one instance on the first call; later calls return that same object.
	 */
	public static CreditCardItemType getInstance() {
		if (instance == null) {
			instance = new CreditCardItemType();
		}
		return instance;
	}

}
