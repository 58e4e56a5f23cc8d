package unnamed;

/**
 * Told when a request of the user did not go through.
 */
public interface RequestCallback {
	/**
	 * The request was given up: the user cancelled it, or its error has been shown already.
	 */
	void cancelled();

	/**
	 * The request failed with an error that has not been shown.
	 */
	void failed(Throwable cause);
}
