/*
 * When called, ignores its target and sets the owner's file selector to *.jrb files, tagging the
 * filter with the JrbImporter class name.
 */
package unnamed;

import com.fensalix.bfolders.base.ItemCallback;

class JrbFilterAction implements ItemCallback {
	final ImportPage owner;

	JrbFilterAction( ImportPage owner ) {
		this.owner = owner;
	}

	public void call( Object target ) {
		owner.fileSelector.setFilter( new String[]{ "*.jrb" }, 
				JrbImporter.class.getName() );			
	}
}
