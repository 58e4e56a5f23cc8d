package unnamed;

import com.fensalix.bfolders.base.BaseController;

/**
 * The agenda (Handlers.secondHandler): a hidden kind whose root lists the task list folder and one
 * folder per task context, each with its tasks. Its folders are computed, so it is virtual.
 */
public class AgendaKind extends VirtualFolderKind {

	private AgendaVirtualFolder agenda;

	/**
	 * Made on first use, once the controller exists.
	 */
	@Override
	public synchronized VirtualFolder getSource() {
		if (agenda == null) {
			agenda = new AgendaVirtualFolder(BaseController.getInstance());
		}
		return agenda;
	}

	@Override
	public boolean isVirtual() {
		return true;
	}
}
