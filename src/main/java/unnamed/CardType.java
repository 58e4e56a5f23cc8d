/*
 * Defines the card item type as a lazily created single instance. Its constructor builds one
 * ItemForm with the card's title, template and icon fields, ten spacer fields and a notes section,
 * and every getFormDescriptor call returns that same form. The display name comes from the stored
 * title property, and the icon is the fixed card icon for every item.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;

public class CardType extends ItemType {

    @Override
    void initItem(Transaction tx, Object item) {

    }

    /**
     * These are the property keys the form fields bind to; getDisplayName reads TITLE_PROPERTY,
     * which CreditCardItemType also uses as its title key.
     */
    public static final String CARD_TYPE_NAME = "jla:Card";
    public static final String TITLE_PROPERTY = "jlas:title";
    public static final String ICON_PROPERTY = "jla:icn";
    public static final String TEMPLATE_PROPERTY = "jla:tmpl";

    /**
     * Built once in the private constructor and returned unchanged for any FormContext.
     */
    private ItemForm descriptor;

    private CardType() {
        // Fields go to ItemForm in this order: title and template, editable only in edit mode;
        // icon, editable always; spacers with ids 1 to 10; then the notes section and the note
        // field on jla:HasNote.
        FormField[] fields =
                {
                        new TextPropertyDescriptor(
                                TITLE_PROPERTY,
                                CMsg.getMessage("itemType.titleProperty"),
                                EditMode.EDIT_MODE_ONLY,
                                ValueType.TITLE,
                                TextStyle.STRONG),
                        new TextPropertyDescriptor(
                                TEMPLATE_PROPERTY,
                                CMsg.getMessage("cardItemType.template"),
                                EditMode.EDIT_MODE_ONLY, ValueType.CARD_TEMPLATE),
                        new TextPropertyDescriptor(
                                ICON_PROPERTY,
                                CMsg.getMessage("itemType.icon"),
                                EditMode.ALWAYS,
                                ValueType.ICON),
                        new SpacerField("1"),
                        new SpacerField("2"),
                        new SpacerField("3"),
                        new SpacerField("4"),
                        new SpacerField("5"),
                        new SpacerField("6"),
                        new SpacerField("7"),
                        new SpacerField("8"),
                        new SpacerField("9"),
                        new SpacerField("10"),
                        new SectionField(CMsg.getMessage("itemType.notes"), true,
                                IconSource.NOTE),
                        new NoteField(
                                "jla:HasNote")
                };
        descriptor =
                new ItemForm(
                        CARD_TYPE_NAME,
                        CMsg.getMessage("cardItemType.cardFormDescriptor"),
                        true,
                        IconSource.CARD,
                        null,
                        fields);
    }

    @Override
    public String getTypeName() {
        return CARD_TYPE_NAME;
    }

    @Override
    public String getDisplayName(
            Transaction tx,
            Object item,
            LabelSettings settings) {
        // The title is read as text from the item within the caller's transaction; settings plays
        // no part.
        return tx.getPropertyAsText(item, TITLE_PROPERTY);
    }

    @Override
    public IconSource getIcon(Transaction tx, Object item, LabelSettings settings) {
        return IconSource.CARD;
    }

    @Override
    public ItemForm getFormDescriptor(FormContext ctx) {
        return descriptor;
    }

    private static CardType instance;

    /**
     * Creates the instance on the first call and returns that same one afterward; because the
     * constructor is private, this is the only way to obtain one.
     */
    public static CardType getInstance() {
        if (instance == null) {
            instance = new CardType();
        }
        return instance;
    }

    @Override
    public boolean acceptsType(String type) {
        // Returns false for every type name, its own CARD_TYPE_NAME included.
        return false;
    }

}
