package unnamed;

/**
 * Told of every navigator state change, after the navigator has released its lock.
 */
public interface NavListener {
	void navigationChanged(StateChange change);
}
