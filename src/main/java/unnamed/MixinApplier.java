package unnamed;

import com.fensalix.db.Transaction;

import java.util.List;

/**
 * Field group that keeps the mixin on the item exactly when at least one child editor has a
 * value.
 */
public class MixinApplier extends FieldEditorGroup {

	private String mixinName;

	MixinApplier(PropertyStore parent, String mixinName) {
		super( parent );
		this.mixinName = mixinName;
	}
	
	@Override
	public void apply(Transaction t) {

		super.apply( t );
		boolean hasReadOnlyChild = false;
		for ( AbstractFieldEditor editor : (List<AbstractFieldEditor>) editors ) {
			if ( editor.hasValue( t ) ) {
				hasReadOnlyChild = true;
				break;
			}
		}
		Object item = store.getItem();
		// The mixin is added or removed only when its presence has to change.
		if ( hasReadOnlyChild ) {
			if ( !t.hasMixin( item, mixinName ) ) {
				t.addMixin( item, mixinName );
			}
		}
		else {
			if ( t.hasMixin( item, mixinName ) ) {
				t.removeMixin( item, mixinName );
			}
		}
	}

	/**
	 * Applies every child editor in list order.
	 */
	@Override
	void applyChildren(Transaction t) {
		for ( AbstractFieldEditor editor : (List<AbstractFieldEditor>) editors ) {
			editor.apply( t );
		}
	}
}
