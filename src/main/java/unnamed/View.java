package unnamed;

import java.util.List;

/**
 * How a folder of the agenda finds its tasks: a visitor that keeps the tasks it is offered that
 * belong in the folder.
 */
public interface View extends ItemVisitor {
	/**
	 * The tasks kept so far, in the order they were offered.
	 */
	List getTasks();
}
