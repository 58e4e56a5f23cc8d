package unnamed;

/**
 * Moves the dragged items into the item they were dropped on.
 */
public class MoveIntoCommand {
	private final Object target;
	private final ActivityController controller;

	public MoveIntoCommand(Object target, ActivityController controller) {
		this.target = target;
		this.controller = controller;
	}

	public void execute() {
		controller.executeOperation(new MoveItemsOperation(target, controller.getDragBuffer().getItems(), null, false),
				null);
	}
}
