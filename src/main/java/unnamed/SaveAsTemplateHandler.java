/*
 * On each action, opens a form dialog labelled from the message bundle whose result goes to
 * SaveAsTemplateCallback; SaveAsTemplatePresenter serves as its filter.
 */
package unnamed;

import com.fensalix.bfolders.messages.CMsg;

public class SaveAsTemplateHandler extends ActionHandler {

    public void handleAction(ViewEvent event) {
        controller.showFormDialog(
                "",
                CMsg.getMessage("saveAsTemplateHandler.newCardTemplate"),
                CMsg.getMessage("itemType.titleProperty"),
                new SaveAsTemplateCallback(this), null);
    }

    @Override
    protected ItemSetup createFilter() {
        return new SaveAsTemplatePresenter(this);
    }

}
