/*
 * Preference page for security options: auto-lock and clipboard-clear timeouts, a self-destruct
 * threshold of unlock attempts, and masking and idle-tracking switches, all stored at instance
 * scope under com.fensalix.bfolders.eclipse. Whether the database reports a local login gates the
 * page in three places: init hides Restore Defaults and Apply, setVisible disables every control,
 * and on Cocoa performOk refuses to save. Otherwise performOk shows a notice when self-destruct is
 * being turned on, stores the edits and asks PreferencesStore to reload.
 */
package com.fensalix.bfolders.eclipse.preferences;

import com.fensalix.bfolders.eclipse.Application;
import com.fensalix.bfolders.eclipse.utils.FormatLabelProvider;
import com.fensalix.bfolders.eclipse.utils.TimeoutLabelProvider;
import com.fensalix.bfolders.eclipse.utils.UiUtils;
import com.fensalix.bfolders.messages.CMsg;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

import unnamed.ActivityController;
import unnamed.Messages;
import unnamed.PreferencesStore;

public class SecurityPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

    ScopedPreferenceStore preferenceStore = new ScopedPreferenceStore(new InstanceScope(), "com.fensalix.bfolders.eclipse");
    /**
     * Kept as a field, unlike the other editors, because performOk reads its current selection; it
     * is assigned in createFieldEditors, so performOk depends on the page contents having been
     * created first.
     */
    private ComboViewerFieldEditor selfDestructEditor;

    public SecurityPage() {
        super(GRID);

        // Timeout and attempt defaults come from PreferencesStore, so a key with no saved value
        // shows the value PreferencesStore supplies for it.
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.shouldMaskPasswords", true);
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.shouldMaskSecretNumbers", false);
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.clipboardTimeout", PreferencesStore.getDefaultClipboardTimeout());
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.idleTimeout", PreferencesStore.getDefaultIdleTimeout());
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.selfDestruct", PreferencesStore.getDefaultSelfDestructAttempts());
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.shouldTrackGlobalIdle", true);

        setPreferenceStore(preferenceStore);
    }

    public void init(IWorkbench workbench) {
        // init runs before the page's controls exist, and noDefaultAndApplyButton only takes
        // effect when it is called before those controls are created.
        if (!ActivityController.getDatabase().isLoggedInLocally())
            noDefaultAndApplyButton();
    }
    
    @Override
    protected void createFieldEditors() {
        // The auto-lock choices are the Integers in UiUtils.timeouts, each shown through
        // TimeoutLabelProvider.
        addField(new ComboViewerFieldEditor("com.fensalix.bfolders.eclipse.idleTimeout",
                                            Messages.getMessage("common.field.autoLock"),
                                            Integer.class,
                                            new TimeoutLabelProvider(),
                                            ArrayContentProvider.getInstance(),
                                            UiUtils.timeouts,
                                            getFieldEditorParent()));
        // The clipboard choices are fixed steps from 15 to 600, with Integer.MAX_VALUE as the last
        // entry.
        addField(new ComboViewerFieldEditor("com.fensalix.bfolders.eclipse.clipboardTimeout",
                                            Messages.getMessage("prefPage.security.clipboardClear"),
                                            Integer.class,
                                            new TimeoutLabelProvider(),
                                            ArrayContentProvider.getInstance(),
                                            new Integer[] { 15, 30, 60, 120, 180, 300, 600, Integer.MAX_VALUE },
                                            getFieldEditorParent()));
        // Integer.MAX_VALUE here is the value performOk treats as self-destruct being off; every
        // other entry is a number of unlock attempts, shown through a FormatLabelProvider built
        // from the prefPage.security.unlockAttempts message.
        selfDestructEditor = new ComboViewerFieldEditor("com.fensalix.bfolders.eclipse.selfDestruct",
                                            Messages.getMessage("prefPage.security.selfDestruct"),
                                            Integer.class,
                                            new FormatLabelProvider(Messages.getMessage("prefPage.security.unlockAttempts")),
                                            ArrayContentProvider.getInstance(),
                                            new Integer[] { 5, 10, 20, 50, 100, Integer.MAX_VALUE },
                                            getFieldEditorParent());
        addField(selfDestructEditor);
        // The global idle switch is offered only when Application.isWin32 is set; on other
        // platforms its stored value stays as it was, true by default.
        if (Application.isWin32)
            addField(new BooleanFieldEditor("com.fensalix.bfolders.eclipse.shouldTrackGlobalIdle", Messages.getMessage("prefPage.security.keepUnlocked"), getFieldEditorParent()));
        addField(new BooleanFieldEditor("com.fensalix.bfolders.eclipse.shouldMaskPasswords", Messages.getMessage("prefPage.security.maskPasswords"), getFieldEditorParent()));
        addField(new BooleanFieldEditor("com.fensalix.bfolders.eclipse.shouldMaskSecretNumbers", Messages.getMessage("prefPage.security.maskSecrteNumbers"), getFieldEditorParent()));
    }

    @Override
    public boolean performOk()
    {
        // Returning false keeps the preference dialog open and skips super.performOk, so nothing
        // from this page is stored on Cocoa while the database is not logged in locally.
        if ( Application.isCocoa && !ActivityController.getDatabase().isLoggedInLocally())
        {
            ActivityController.getInstance().showInfo( Messages.getMessage("prefPage.security.messageDialog.title"),
                                       Messages.getMessage("prefPage.security.messageDialog.message") );
            return false;
        }
        
        // warn when self-destruct is being switched on
        int selectedAttempts = (Integer)selfDestructEditor.getSelectedValue();
        // The stored value is read before super.performOk writes the new one, so this compares the
        // old setting with the new selection.
        int storedAttempts = PreferencesStore.getInstance().getSelfDestructAttempts();
        // Example: stored 2147483647 (Integer.MAX_VALUE) with 10 selected shows the notice; stored
        // 10 with 20 selected, or any selection of Integer.MAX_VALUE, does not. The notice only
        // informs, and saving goes ahead either way.
        if ( selectedAttempts != Integer.MAX_VALUE && storedAttempts == Integer.MAX_VALUE )
        {
            ActivityController.getInstance().showNotice( CMsg.getMessage("baseController.selfDestrcutWarning") );
        }
        
        // Edits are stored only after the notice, then PreferencesStore reloads; the result of the
        // store step is what the page returns.
        boolean ok = super.performOk();
        PreferencesStore.getInstance().reload();
        
        return ok;
    }
    
    @Override
    public void setVisible( boolean visible )
    {
      // The page is made visible first, and the disabling below is repeated every time the page is
      // shown.
      super.setVisible( visible );
      
      // Without a local login every control under the field editor parent is disabled, labels
      // included, so no value can be edited; this applies on every platform, unlike the Cocoa
      // refusal in performOk.
      if (!ActivityController.getDatabase().isLoggedInLocally() )
      {
        Control[] kids = getFieldEditorParent().getChildren();
        for ( Control c : kids )
          c.setEnabled( false );
      }
    }
}
