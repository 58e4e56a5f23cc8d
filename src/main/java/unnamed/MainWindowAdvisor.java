/*
 * Configures the main workbench window: initial size, hidden cool bar, a custom trim layout with
 * the toolbar on top and the status line and progress region at the bottom, and a system tray icon
 * governed by a preference. The constructor stores the newest instance statically and registers a
 * preference listener, which dispose removes again. createWindowContents builds the widgets and
 * then calls layoutTrims. postWindowOpen sets up the tray and the hide-on-minimize listener. The
 * tray image and tray item are created and disposed together, so both are null or both set.
 */
package unnamed;

import com.fensalix.bfolders.eclipse.Activator;
import com.fensalix.bfolders.eclipse.Application;
import com.fensalix.bfolders.eclipse.view.StatusLineView;
import com.fensalix.bfolders.eclipse.view.ToolbarComposite;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tray;
import org.eclipse.swt.widgets.TrayItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.internal.WindowTrimProxy;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.internal.layout.IWindowTrim;
import org.eclipse.ui.internal.layout.TrimLayout;
import org.eclipse.ui.internal.progress.ProgressRegion;

public class MainWindowAdvisor extends WorkbenchWindowAdvisor {
    private Image trayIcon;
    private TrayItem trayItem;
    /**
     * Set by each constructor call. getInstance returns the most recently created advisor, or null
     * before any.
     */
    private static MainWindowAdvisor instance;
    private ToolbarComposite toolbar;
    private StatusLineView statusLine;
    private TrimLayout layout;
    private IWindowTrim statusLineTrim;
    private IWindowTrim toolbarTrim;
    private ProgressRegion progressRegion;
    private Control pageComposite;
    /**
     * The same reference is passed to removeListener in dispose, which is what undoes the
     * registration.
     */
    private final Callback preferenceListener = new AdvisorPreferenceListener(this);

    public MainWindowAdvisor(final IWorkbenchWindowConfigurer workbenchWindowConfigurer) {
        super(workbenchWindowConfigurer);
        instance = this;
        PreferencesStore.getInstance().addListener(preferenceListener);
    }

    public ToolbarComposite getToolbar() {
        return this.toolbar;
    }

    public static MainWindowAdvisor getInstance() {
        return MainWindowAdvisor.instance;
    }

    public ActionBarAdvisor createActionBarAdvisor(final IActionBarConfigurer actionBarConfigurer) {
        return new MainActionBarAdvisor(actionBarConfigurer);
    }

    public void preWindowOpen() {
        final IWorkbenchWindowConfigurer workbenchWindowConfigurer = this.getWindowConfigurer();
        workbenchWindowConfigurer.setInitialSize(new Point(1200, 800));
        workbenchWindowConfigurer.setShowCoolBar(false);
        workbenchWindowConfigurer.setShowMenuBar(true);
        workbenchWindowConfigurer.setShowStatusLine(true);
        workbenchWindowConfigurer.setShowProgressIndicator(true);
    }

    @Override
    public void postWindowOpen() {
        super.postWindowOpen();
        this.updateTrayItem();
        // dispose calls onComplete only if this line has run.
        this.statusLine = new StatusLineView();
        // While the tray icon is shown, a minimized window hides until the tray brings it back.
        // It hides after the event, unless restored meanwhile: shown again, it is minimized at
        // first.
        final Shell shell = this.getWindowConfigurer().getWindow().getShell();
        shell.addListener(SWT.Iconify, new Listener() {
            public void handleEvent(final Event event) {
                shell.getDisplay().asyncExec(new Runnable() {
                    public void run() {
                        // Each condition is read when the deferred code runs, since the tray may
                        // have been removed, the shell disposed or the window restored after the
                        // event.
                        if (MainWindowAdvisor.this.trayItem != null && !shell.isDisposed() && shell.getMinimized()) {
                            shell.setVisible(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Repeated calls change nothing: showTrayItem returns early when an item exists, and
     * hideTrayItem acts only on an existing one.
     */
    final void updateTrayItem() {
        if (PreferencesStore.getInstance().isSysTrayActive()) {
            this.showTrayItem();
        }
        else if (!PreferencesStore.getInstance().isSysTrayActive() && this.trayItem != null) {
            this.hideTrayItem();
        }
    }

    void onWindowActivated(final IWorkbenchWindow workbenchWindow) {
        if (Application.isCocoa) {
            throw new Error();
        }
        // Delegates restoring the window to the ActivityController singleton.
        ActivityController.getInstance().restoreWindow();
    }

    private void showTrayItem() {
        if (this.trayItem != null) {
            return;
        }
        final IWorkbenchWindow window = this.getWindowConfigurer().getWindow();
        final Tray systemTray = window.getShell().getDisplay().getSystemTray();
        // SWT returns null where no system tray is supported. Then trayItem stays null, which also
        // turns off hide-on-minimize.
        if (systemTray == null) {
            return;
        }
        this.trayItem = new TrayItem(systemTray, SWT.NONE);
        // The image is owned by this advisor and is disposed in hideTrayItem together with the
        // item.
        this.trayIcon = Activator.getImageDescriptor("icons/breafcase16.png").createImage();
        this.trayItem.setImage(this.trayIcon);
        this.trayItem.setToolTipText(Messages.getMessage("applicationWorkbenchWindowAdvisor.tooltip.bfolders"));
        this.trayItem.addListener(SWT.DefaultSelection, new TraySelectionListener(this));
        this.trayItem.addListener(SWT.MenuDetect, new TrayMenuListener(this, window));
    }

    @Override
    public void dispose() {
        // Unregistered first, so the preference store keeps no reference to this advisor after
        // disposal.
        PreferencesStore.getInstance().removeListener(preferenceListener);
        this.hideTrayItem();
        if (this.statusLine != null) {
            this.statusLine.onComplete();
        }
        super.dispose();
    }

    private void hideTrayItem() {
        if (this.trayItem != null) {
            // Both fields are nulled, so a later showTrayItem can create a new item and a second
            // hide does nothing.
            this.trayIcon.dispose();
            this.trayItem.dispose();
            this.trayIcon = null;
            this.trayItem = null;
        }
    }

    public void createWindowContents(final Shell shell) {
        // Kept in a field because layoutTrims adds the trims to this layout.
        shell.setLayout(this.layout = new BfoldersTrimLayout());
        final IWorkbenchWindowConfigurer configurer = this.getWindowConfigurer();
        // The cool bar control is still created, but hidden to match setShowCoolBar(false).
        configurer.createCoolBarControl(shell).setVisible(false);
        shell.setMenuBar(configurer.createMenuBar());
        // The toolbar grabs horizontal space only.
        this.toolbar = new ToolbarComposite(shell, SWT.NONE);
        this.toolbar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        this.toolbar.createItems();
        // Wraps the toolbar as a top trim with a fixed id, which layoutTrims uses to avoid adding
        // it twice.
        this.toolbarTrim = new WindowTrimProxy(this.toolbar, "org.eclipse.ui.internal.WorkbenchWindow.topBar", WorkbenchMessages.TrimCommon_Main_TrimName, 0, true);
        // Becomes the layout's center control in layoutTrims and takes the remaining space.
        this.pageComposite = configurer.createPageComposite(shell);
        this.pageComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        configurer.createStatusLineControl(shell);
        (this.progressRegion = new ProgressRegion()).createContents(shell, (WorkbenchWindow)configurer.getWindow());
        // Must run after the toolbar, status line and progress region exist, since layoutTrims
        // reads all of them.
        this.layoutTrims();
    }

    public IStatusLineManager getStatusLineManager() {
        return this.getWindowConfigurer().getActionBarConfigurer().getStatusLineManager();
    }

    /**
     * Each trim is added only if its id is not yet in the layout, so repeated calls add no
     * duplicates.
     */
    private void layoutTrims() {
        if (this.layout.getTrim(this.getStatusLineTrim().getId()) == null) {
            this.layout.addTrim(SWT.BOTTOM, this.getStatusLineTrim());
        }
        ((StatusLineManager)this.getStatusLineManager()).getControl().setVisible(true);
        if (this.layout.getTrim(this.progressRegion.getId()) == null) {
            this.layout.addTrim(SWT.BOTTOM, this.progressRegion);
        }
        this.progressRegion.getControl().setVisible(true);
        if (this.layout.getTrim(this.toolbarTrim.getId()) == null) {
            this.layout.addTrim(SWT.TOP, this.toolbarTrim);
        }
        this.toolbar.setVisible(true);
        this.layout.setCenterControl(this.pageComposite);
        // layout(true) discards cached sizes, so the newly added trims are measured again.
        this.getWindowConfigurer().getWindow().getShell().layout(true);
    }

    /**
     * Built lazily once and cached, so every layoutTrims call checks the same id.
     */
    private IWindowTrim getStatusLineTrim() {
        if (this.statusLineTrim == null) {
            this.statusLineTrim = new WindowTrimProxy(((StatusLineManager) this.getStatusLineManager()).getControl(), "org.eclipse.jface.action.StatusLineManager", WorkbenchMessages.TrimCommon_StatusLine_TrimName, 0, true);
        }
        return this.statusLineTrim;
    }
}
