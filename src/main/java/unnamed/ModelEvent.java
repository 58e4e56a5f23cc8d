package unnamed;

/**
 * A change of the operation history; the type is one of OperationHistoryEvent's.
 */
public class ModelEvent {
	private final int type;

	public ModelEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
