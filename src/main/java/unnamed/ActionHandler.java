package unnamed;

import com.fensalix.bfolders.base.Registration;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

/**
 * Base of the program's commands. Eclipse runs one through execute; the controller checks that it
 * is enabled and calls handleAction. Its filter, evaluated again on every change of the navigator
 * state, decides whether it is enabled.
 */
public abstract class ActionHandler extends AbstractHandler implements ItemActionListener {
	protected ActivityController controller = ActivityController.getInstance();

	/**
	 * Told when the checked state changes; unless replaced it redraws the items of the command.
	 */
	StateListener listener = new StateListener() {
		public void checkedChanged(ItemActionListener source, String commandId) {
			if (PlatformUI.isWorkbenchRunning()) {
				((ICommandService) PlatformUI.getWorkbench().getService(ICommandService.class)).refreshElements(
						commandId, null);
			}
		}
	};

	private final Registration registration;

	public ActionHandler() {
		// createFilter runs before the fields of a subclass are set, so it must not use them.
		registration = controller.getRenderState().register(createFilter(), new EnabledStateListener(this), "enabled");
	}

	public abstract void handleAction(ViewEvent event);

	/**
	 * The filter that decides when the action is enabled; null keeps it enabled.
	 */
	protected ItemSetup createFilter() {
		return null;
	}

	public Object execute(ExecutionEvent event) {
		controller.executeHandler(this);
		return null;
	}

	void setEnabled(boolean enabled) {
		setBaseEnabled(enabled);
	}

	/**
	 * Evaluates the filter again now.
	 */
	public void refresh() {
		registration.update();
	}

	public void addListener(StateListener listener) {
		this.listener = listener;
	}

	public void removeListener(StateListener listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	/**
	 * Stops the updates of the enabled state.
	 */
	public void onComplete() {
		controller.getRenderState().unregister(registration);
	}

	@Override
	public void dispose() {
		onComplete();
	}
}
