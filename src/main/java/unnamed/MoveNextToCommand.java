package unnamed;

/**
 * Moves the dragged items next to the item they were dropped on, before or after it.
 */
public class MoveNextToCommand {
	private final Object target;
	private final boolean before;
	private final ActivityController controller;

	public MoveNextToCommand(Object target, boolean before, ActivityController controller) {
		this.target = target;
		this.before = before;
		this.controller = controller;
	}

	public void execute() {
		controller.executeOperation(new MoveItemsOperation(null, controller.getDragBuffer().getItems(), target,
				!before), null);
	}
}
