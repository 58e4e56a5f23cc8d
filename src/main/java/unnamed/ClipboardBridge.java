package unnamed;

import com.fensalix.bfolders.base.PlatformAdapter;
import com.fensalix.bfolders.eclipse.utils.UiUtils;

import org.eclipse.swt.widgets.Display;

/**
 * Puts copied text on the system clipboard and hands delayed runnables to the owning
 * controller.
 */
class ClipboardBridge extends PlatformAdapter {
    final ActivityController owner;

    ClipboardBridge(final ActivityController activityController) {
        this.owner = activityController;
    }
    
    @Override
    protected void setClipboardText(final String text) {
        // Display.getCurrent() returns null off the UI thread, so this must run on the display
        // thread.
        UiUtils.copyToClipboard(Display.getCurrent(), text);
    }
    
    @Override
    protected void clearClipboard() {
        // overwrites the clipboard content with a single space
        UiUtils.copyToClipboard(Display.getCurrent(), " ");
    }
    
    @Override
    protected void runLater(final Runnable runnable, final int n) {
        this.owner.postDelayed(runnable, n);
    }
    
    @Override
    protected String getClipboardText() {
        return UiUtils.pasteFromClipboard(Display.getCurrent());
    }
    
    @Override
    protected int getClipboardTimeout() {
        return PreferencesStore.getInstance().getClipboardTimeout();
    }
}
