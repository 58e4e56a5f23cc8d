package unnamed;

import com.fensalix.db.Transaction;

import java.util.List;

/**
 * TransactionOperation that carries a name, returned by getName.
 */
public class NamedOperation extends FieldEditorGroup {

    private String name;

    NamedOperation(PropertyStore context, String name) {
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
