/*
 * Task that shows the item chooser dialog. On OK it starts an ImportRunner for the file name and
 * the chosen item type; any other return code reports cancellation to the callback.
 */
package unnamed;

import org.eclipse.jface.window.Window;

public class ImportDialogJob extends MinimizeMainShellTask {
	
    private final RequestCallback callback;
    
	private final String	name;

    public ImportDialogJob( String name, RequestCallback callback ) {
       this.callback = callback;
	   this.name = name;
    }

    @Override
    protected void runTask() {
		ItemChooserDialog d = new ItemChooserDialog( null );
		int rc = d.open();
		
		if ( rc == Window.OK ) {
			String	type = d.getSelectedType();
			ImportRequest imp = new ImportRequest( name, "", type );
			new ImportRunner( imp, callback ).start();
		}
		else {
			callback.cancelled();
		}
    }
}
