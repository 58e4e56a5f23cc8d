package unnamed;

/**
 * What started an action: the Eclipse execution event, or null when the program runs the action
 * itself.
 */
public class ViewEvent {
	private final Object source;

	public ViewEvent(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}
}
