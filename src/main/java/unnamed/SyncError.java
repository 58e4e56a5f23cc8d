package unnamed;

/**
 * A sync the program cannot do; the message tells the user why.
 */
public class SyncError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SyncError(String message) {
		super(message);
	}
}
