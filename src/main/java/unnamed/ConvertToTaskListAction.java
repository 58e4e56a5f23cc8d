/*
 * Shows a confirmation dialog and passes the navigation state captured at click time to the
 * runnable given with that dialog; enablement comes from its own filter.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;

public class ConvertToTaskListAction extends ActionHandler {

	public void handleAction(ViewEvent e )
	{
        NavState state = controller.getItemManager().getCurrentState();
        
        controller.openDialog(
            CMsg.getMessage( "convertToTaskListHandler.convertMessageDialog.title" ),
            CMsg.getMessage( "convertToTaskListHandler.convertMessageDialog.message" ),
            new ConvertToTaskListRunnable(this, state), null );
	}

	@Override
	protected ItemSetup createFilter() {
		return new ConvertToTaskListFilter( this );
	}

}
