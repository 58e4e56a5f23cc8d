package unnamed;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Exposes the adapters of an operation context through IAdaptable.
 * 
 */
public class AdapterWrapper implements IAdaptable {

	OperationContext source;
	
	public AdapterWrapper( OperationContext source ) {
		this.source = source;
	}
	
	/**
	 * Has no adapters of its own. Every result, null included, comes from the source context.
	 */
	@Override
	public Object getAdapter(Class adapter) {
		return source.getAdapter( adapter );
	}
}
