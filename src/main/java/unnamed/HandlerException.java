package unnamed;

/**
 * Wraps an error raised while an action handler runs; the controller reports its cause.
 */
public class HandlerException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public HandlerException(Throwable cause) {
		super(cause);
	}
}
