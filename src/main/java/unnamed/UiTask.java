package unnamed;

/**
 * Work for the UI thread, handed to the controller's runLater or post.
 */
public abstract class UiTask implements Runnable {

	public void run() {
		execute();
	}

	protected abstract void execute();
}
