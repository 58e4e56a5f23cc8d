package unnamed;

/**
 * The outcome of an operation or job: a severity of OperationStatus, a message and the error.
 */
public class BasicStatus implements OperationStatus {
	public static final BasicStatus OK_STATUS = new BasicStatus(OK, "", null);

	private final int severity;
	private final String message;
	private final Throwable cause;

	public BasicStatus(int severity, String message, Throwable cause) {
		this.severity = severity;
		this.message = message;
		this.cause = cause;
	}

	public boolean isSuccess() {
		return severity == OK;
	}

	public int getSeverity() {
		return severity;
	}

	public String getMessage() {
		return message;
	}

	public Throwable getCause() {
		return cause;
	}
}
