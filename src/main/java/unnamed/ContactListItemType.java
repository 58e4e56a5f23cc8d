/*
 * Single, lazily created item type for "jla:ContactList". Its constructor builds one form holding
 * a single title text field, and every form request returns that same form. Display names come
 * from the "jlas:title" property, and the icon is always the contact list icon. acceptsType is
 * true only for "jla:Contact".
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;

public class ContactListItemType extends ItemType {

	public final static String CONTACT_LIST_TYPE = "jla:ContactList";
	
	private static ContactListItemType instance;
	
	private ContactListItemType() {
		FormField[] title = new FormField[] {
			new TextPropertyDescriptor( "jlas:title", CMsg.getMessage( "itemType.titleProperty" ), 
	    		EditMode.EDIT_MODE_ONLY, ValueType.TITLE, TextStyle.STRONG )			
		};
		
		itemType = new ItemForm( CONTACT_LIST_TYPE, CMsg.getMessage( "contactListItemType.contactList" ),
				true, IconSource.CONTACT_LIST, null, title );
	}

	public static ContactListItemType getInstance() {
		if ( instance == null )
		{
			instance = new ContactListItemType();
		}
		return instance;
	}

	@Override
	public String getDisplayName(Transaction t, Object item, LabelSettings context ) {
		// The title is read as text inside the caller's transaction; the label settings play no
		// part.
		return t.getPropertyAsText( item, "jlas:title" );
	}

	@Override
	public String getTypeName() {
		return CONTACT_LIST_TYPE;
	}

	@Override
	public ItemForm getFormDescriptor(FormContext context) {
		// The context is ignored; the form built once in the constructor is returned for every
		// call.
		return itemType;
	}
	
	ItemForm itemType;

	@Override
	void initItem(Transaction t, Object itemID) {
		applyDefaults( t, itemID, 1L );
	}
	
	@Override
	public IconSource getIcon( Transaction t, Object item, LabelSettings context ) {
		return IconSource.CONTACT_LIST;
	}
	
	@Override
	public boolean acceptsType( String typeName ) {
		return "jla:Contact".equals(typeName);
	}
}
