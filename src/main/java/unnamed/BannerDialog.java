package unnamed;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.widgets.Shell;

public class BannerDialog extends TitleAreaDialog {

    /**
     * @param shell the shell to create dialog in
     */
    public BannerDialog(Shell shell) {
        super(shell);
        // The image is looked up by plug-in id and a path inside that plug-in.
        setTitleImage(ImageResources.getImage("com.fensalix.bfolders.eclipse",
                "icons/banner/title_area_dialog_default.png"));
    }
}
