package unnamed;

/**
 * Access to the controller's navigator, offered through Controller.getInterface.
 */
public interface ControllerAccess {
	Navigator getItemManager();
}
