/*
 * Describes the contact item type. The constructor builds one fixed form of text properties,
 * section headers, spacers and a note field, and getInstance lazily creates a single shared
 * instance that holds it. getFormDescriptor hands back that same form for every context,
 * getDisplayName joins the stored name and company, and the icon is always the business card.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;

public class ContactItemType extends ItemType {

	/**
	 * Type name returned by getTypeName and given to the form; the property keys below name the
	 * values the form fields are bound to and that getDisplayName reads.
	 */
	public static final String CONTACT_TYPE_NAME = "jla:Contact";
	public static final String NAME_PROPERTY = "jlas:name";
	public static final String EMAIL_PROPERTY = "jlas:email";
	public static final String MOBILE_PROPERTY = "jlas:telcell";
	public static final String URL_PROPERTY = "jlas:url";
	public static final String ORG_PROPERTY = "jlas:org";
	public static final String TITLE_PROPERTY = "jlas:jtitle";
	public static final String WORK_PHONE_PROPERTY = "jlas:telwork";
	public static final String WORK_PHONE2_PROPERTY = "jlas:telwork2";
	public static final String FAX_PROPERTY = "jlas:faxwork";
	public static final String WORK_ADDRESS_PROPERTY = "jlas:adrwork";
	public static final String HOME_PHONE_PROPERTY = "jlas:telhome";
	public static final String HOME_ADDRESS_PROPERTY = "jlas:adrhome";

	/**
	 * Form built once in the constructor and returned unchanged by getFormDescriptor.
	 */
	private ItemForm type;
	private static ContactItemType instance;

	private ContactItemType() {
		// Fields appear in array order: name, title, company, website, email and mobile first,
		// then a custom section with five spacers, then the work, home and notes sections. The
		// second work phone reuses the phone label with " 2" appended, so a label of Phone becomes
		// Phone 2.
		FormField[] fields = new FormField[] {
				new TextPropertyDescriptor(NAME_PROPERTY, CMsg
						.getMessage("contactItemType.nameProperty"),
						EditMode.EDIT_MODE_ONLY, ValueType.PERSON_NAME,
						TextStyle.STRONG),
				new TextPropertyDescriptor(TITLE_PROPERTY, CMsg
						.getMessage("itemType.titleProperty"), EditMode.EDIT_MODE_ONLY,
						ValueType.TITLE, TextStyle.EMPHASIZED),
				new TextPropertyDescriptor(ORG_PROPERTY, CMsg
						.getMessage("contactItemType.company"),
						EditMode.EDIT_MODE_ONLY, ValueType.TITLE,
						TextStyle.STRONG),
				new TextPropertyDescriptor(URL_PROPERTY, CMsg
						.getMessage("contactItemType.website"),
						EditMode.EDIT_MODE_ONLY, ValueType.URI_UNC),
				new TextPropertyDescriptor(EMAIL_PROPERTY, CMsg
						.getMessage("contactItemType.email"), EditMode.ALWAYS,
						ValueType.EMAIL),
				new TextPropertyDescriptor(MOBILE_PROPERTY, CMsg
						.getMessage("contactItemType.mobile"), EditMode.ALWAYS,
						ValueType.PHONE),
				new SectionField(CMsg.getMessage("itemType.custom"), false,
						IconSource.CUSTOM_SECTION), new SpacerField("1"),
				new SpacerField("2"), new SpacerField("3"),
				new SpacerField("4"), new SpacerField("5"),
				new SectionField(CMsg.getMessage("contactItemType.work"), true,
						IconSource.OFFICE_BLOCK),
				new TextPropertyDescriptor(WORK_ADDRESS_PROPERTY, CMsg
						.getMessage("contactItemType.address"),
						EditMode.EDIT_MODE_ONLY, ValueType.MAILING_ADDRESS),
				new TextPropertyDescriptor(WORK_PHONE_PROPERTY, CMsg
						.getMessage("itemType.phone"), EditMode.ALWAYS, ValueType.PHONE),
				new TextPropertyDescriptor(WORK_PHONE2_PROPERTY, String.format(
						"%s 2",CMsg.getMessage("itemType.phone")), EditMode.ALWAYS,
						ValueType.PHONE),
				new TextPropertyDescriptor(FAX_PROPERTY, CMsg
						.getMessage("contactItemType.fax"), EditMode.ALWAYS,
						ValueType.PHONE),
				new SectionField(CMsg.getMessage("contactItemType.home"), true,
						IconSource.HOME),
				new TextPropertyDescriptor(HOME_ADDRESS_PROPERTY, CMsg
						.getMessage("contactItemType.address"),
						EditMode.EDIT_MODE_ONLY, ValueType.MAILING_ADDRESS),
				new TextPropertyDescriptor(HOME_PHONE_PROPERTY, CMsg
						.getMessage("itemType.phone"), EditMode.ALWAYS, ValueType.PHONE),
				new SectionField(CMsg.getMessage("itemType.notes"), true,
						IconSource.NOTE), new NoteField("jla:HasNote") };

		type = new ItemForm(CONTACT_TYPE_NAME, CMsg
				.getMessage("contactItemType.contactFormDescriptor"), true,
				IconSource.BUSINESS_CARD, null, fields);

	}

	@Override
	public boolean acceptsType(String type) {
		// Always declines, whatever type string is given.
		return false;
	}

	@Override
	public String getDisplayName(Transaction transaction, Object item,
			LabelSettings settings) {
		String name = transaction.getPropertyAsText(item, NAME_PROPERTY);
		String org = transaction.getPropertyAsText(item, ORG_PROPERTY);

		// When both parts are present the result is "name, org", so Ann Lee and Acme give "Ann
		// Lee, Acme". Otherwise the two are concatenated, so whichever is non-empty is returned
		// alone, or an empty string when both are empty.
		if (name.length() > 0 && org.length() > 0) {
			return name + ", " + org;
		} else {
			return name + org;
		}
	}

	@Override
	public String getTypeName() {
		return CONTACT_TYPE_NAME;
	}

	@Override
	void initItem(Transaction transaction, Object item) {
	}

	@Override
	public IconSource getIcon(Transaction transaction, Object item,
			LabelSettings settings) {
		return IconSource.BUSINESS_CARD;
	}

	@Override
	public ItemForm getFormDescriptor(FormContext context) {
		return type;
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static ContactItemType getInstance() {
		if (instance == null) {
			instance = new ContactItemType();
		}
		return instance;
	}
}
