package unnamed;

/**
 * What an ItemSetup needs from whoever evaluates it, filled in by its configure.
 */
public class ItemSettings {
	/** The match only reads the database. */
	public boolean readOnly;
	/** The match filters items by their stored values, so it needs a transaction. */
	public boolean filtering;
	/** The filter takes part in the evaluation; a filter that leaves it false is skipped. */
	public boolean enabled;
	/** The primary types the filter applies to; null for all. */
	public String[] types;
	/** The properties the match reads; a change of one asks for a new evaluation. */
	public String[] properties;
}
