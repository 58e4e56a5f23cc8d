package unnamed;

/**
 * Thrown by the navigator when a caller passes a state that is no longer the current one.
 */
public class StaleStateException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
