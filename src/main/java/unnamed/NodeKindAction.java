/*
 * An action handler that, when run, has the item manager select the root item of its node kind
 * within a progress task's transaction. The kind comes from the constructor or, for extensions
 * declared in plugin.xml, from a named field of Handlers.
 */
package unnamed;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.Transaction;

/**
 * Shows the root of a node kind.
 */
public class NodeKindAction extends ActionHandler implements IExecutableExtension {
	private NodeKind kind;

	public NodeKindAction(NodeKind kind) {
		this.kind = kind;
	}

	/**
	 * For plugin.xml, which names the kind by its field in Handlers, e.g.
	 * "unnamed.NodeKindAction:fourthHandler".
	 */
	public NodeKindAction() {
	}

	public void setInitializationData(IConfigurationElement config, String property, Object data)
			throws CoreException {
		if (data == null) {
			return;
		}
		try {
			// Reads the public static field of Handlers named by the data; a missing field, a
			// non-string data value or a value that is not a NodeKind all end in a CoreException
			// carrying the cause.
			kind = (NodeKind) Handlers.class.getField((String) data).get(null);
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, "com.fensalix.bfolders.eclipse", e.toString(), e));
		}
	}

	public void handleAction(ViewEvent event) {
		controller.executeTask(new ProgressTask() {
			@Override
			protected void execute(Transaction tx, IProgressMonitor monitor) {
				app.getItemManager().selectNode(tx, monitor, kind, kind.getRootItem(tx), null);
			}
		}, null, null);
	}

	@Override
	protected ItemSetup createFilter() {
		return new EligibilityFilter(this);
	}
}
