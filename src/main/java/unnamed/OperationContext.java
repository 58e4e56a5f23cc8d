package unnamed;

/**
 * What the caller of an operation hands to it, asked for by type.
 */
public interface OperationContext {
	Object getAdapter(Class adapter);
}
