package unnamed;

import com.fensalix.db.Transaction;

import java.util.List;

/**
 * Field editor group that carries a name, the item's primary type, returned by getName.
 */
public class NamedEditorGroup extends FieldEditorGroup {

    private String name;

    NamedEditorGroup(PropertyStore context, String name) {
        super(context);
        this.name = name;
    }

    @Override
    void applyChildren(Transaction tx) {
        // Applies editors in list order within tx. The cast assumes editors holds only
        // AbstractFieldEditor instances.
        for (AbstractFieldEditor editor : (List<AbstractFieldEditor>) editors) {
            editor.apply(tx);
        }
    }

    @Override
    public void apply(Transaction tx) {
        super.apply(tx);
    }

    public String getName() {
        return name;
    }
}
