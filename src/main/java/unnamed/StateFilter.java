package unnamed;

/**
 * An ItemSetup that decides from the navigator state alone.
 */
public abstract class StateFilter implements ItemSetup {

	public abstract boolean accepts(NavState state);

	public void configure(ItemSettings settings) {
		settings.readOnly = true;
	}

	public boolean matches(ItemQuery query) {
		return accepts(query.node);
	}
}
