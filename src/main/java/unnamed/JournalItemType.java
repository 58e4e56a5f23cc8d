/*
 * Describes the journal item type as a single, lazily created instance. Its form has one strong
 * title field that can be edited only in edit mode. Its display name is the item's title text, its
 * icon is always the journal icon, and it accepts only jla:JEntry children.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;

public class JournalItemType extends ItemType {
  
  public static final String JOURNAL_TYPE_ID = "jla:Journal";
  
  ItemForm formDescriptor;

  private static JournalItemType instance;

  private JournalItemType() {
    formDescriptor = new ItemForm( JOURNAL_TYPE_ID,
        CMsg.getMessage( "journalItemType.journalFormDescriptor" ), true,
        IconSource.JOURNAL, null, new FormField[]{
          			new TextPropertyDescriptor( "jlas:title", CMsg.getMessage( "itemType.titleProperty" ),
              EditMode.EDIT_MODE_ONLY, ValueType.TITLE, TextStyle.STRONG )
        });
  }

  public static JournalItemType getInstance() {
    if ( instance == null ) {
      instance = new JournalItemType();
    }
    return instance;
  }

  @Override
  public String getDisplayName( Transaction tx, Object item, LabelSettings settings ) {
    // Returns the stored title as is; settings are not used.
    String journalName =
      tx.getPropertyAsText( item, "jlas:title" );

    return journalName;
  }

  @Override
  public String getTypeName() {
    return JOURNAL_TYPE_ID;
  }

  @Override
  public ItemForm getFormDescriptor( FormContext formContext) {
    return formDescriptor;
  }

  /**
   * New journal items get no initial properties.
   */
  @Override
  void initItem(Transaction tx, Object item) {
  }

  @Override
  public IconSource getIcon( Transaction tx, Object item,
      LabelSettings settings ) {
    return IconSource.JOURNAL;
  }

  @Override
  public boolean acceptsType( String childTypeName ) {
	  // The constant comes first, so a null child type name gives false instead of an exception.
	  return "jla:JEntry".equals(childTypeName);
  }
}
