package unnamed;

/**
 * Interface used with ItemQuery to match items.
 */
public interface ItemSetup {

	/**
	 * Fills in the settings used by a query.
	 * @param query
	 */
	public void configure( ItemSettings query );
	
	/**
	 * Returns whether the given query matches.
	 * @param query
	 * @return
	 */
	public boolean matches( ItemQuery query );
}
