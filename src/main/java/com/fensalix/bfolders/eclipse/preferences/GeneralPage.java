/*
 * Preference page for general options, laid out as a grid of field editors bound to a preference
 * store at instance scope under the com.fensalix.bfolders.eclipse qualifier. The constructor
 * registers defaults and attaches that store. The framework then calls createFieldEditors to build
 * one editor per offered option, and performOk stores the edits before asking PreferencesStore to
 * reload. Each key is a plain string repeated in its setDefault and its editor, so renaming a key
 * means changing both places together.
 */
package com.fensalix.bfolders.eclipse.preferences;

import com.fensalix.bfolders.base.FontLevel;
import com.fensalix.bfolders.eclipse.Application;
import com.fensalix.bfolders.messages.CMsg;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

import unnamed.Messages;
import unnamed.PreferencesStore;

public class GeneralPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

    /**
     * Each page builds its own store on the same qualifier; the field editors read and write
     * through it, and its setDefault values are what Restore Defaults puts back.
     */
    ScopedPreferenceStore preferenceStore = new ScopedPreferenceStore(new InstanceScope(), "com.fensalix.bfolders.eclipse");

    public GeneralPage() {
        super(GRID);

        // The constructor runs before createFieldEditors, so these defaults are in place when the
        // editors first load; a key never saved then shows its default here rather than false or
        // empty.
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.shouldUseSysTray", false);
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.shouldSortFoldersBeforeOtherItems", true);
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.shouldDetectPhoneNumbers", true);
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.shouldAlwaysUseTabbedLayout", false);
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.shouldOfferToSaveLogins", true);
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.shouldUseSystemTheme", true);
        // The dialing scheme and the two font-level defaults come from PreferencesStore and
        // FontLevel.LEVEL_0 rather than literals, so they match the values those classes define.
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.dialingScheme", PreferencesStore.getDefaultDialingScheme());
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.itemNavigationFontLevel", FontLevel.LEVEL_0.getValue());
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.itemDetailsFontLevel", FontLevel.LEVEL_0.getValue());
        
        
        // The field editors bind to whatever getPreferenceStore returns, so this has to happen
        // before createFieldEditors runs.
        setPreferenceStore(preferenceStore);
    }

    /**
     * Nothing to set up from the workbench; the store and its defaults are prepared in the
     * constructor.
     */
    public void init(IWorkbench workbench) {
    }

    @Override
    protected void createFieldEditors() {
        // The system tray option is left out entirely when Application.isCocoa is set, so on that
        // platform its stored value cannot be changed here and stays at what it was, false by
        // default.
        if (!Application.isCocoa)
            addField(new BooleanFieldEditor("com.fensalix.bfolders.eclipse.shouldUseSysTray", 
                                            Messages.getMessage("prefPage.general.minToSystemTray"), 
                                            getFieldEditorParent()));

        addField(new BooleanFieldEditor("com.fensalix.bfolders.eclipse.shouldSortFoldersBeforeOtherItems", 
                                        Messages.getMessage("prefPage.general.sortFolders"), 
                                        getFieldEditorParent()));

        addField(new BooleanFieldEditor("com.fensalix.bfolders.eclipse.shouldDetectPhoneNumbers", 
                                        Messages.getMessage("prefPage.general.detectPhoneNumbers"), 
                                        getFieldEditorParent()));

        addField(new BooleanFieldEditor("com.fensalix.bfolders.eclipse.shouldAlwaysUseTabbedLayout", 
                                        Messages.getMessage("prefPage.general.useTabbedLayout"), 
                                        getFieldEditorParent())); 
        
        // This label is looked up in CMsg under the save-login dialog message key, not in Messages
        // like the other labels.
        addField(new BooleanFieldEditor("com.fensalix.bfolders.eclipse.shouldOfferToSaveLogins", 
                                        CMsg.getMessage("cmd.save.login.op.dialog.message"), 
                                        getFieldEditorParent()));
        
        addField(new BooleanFieldEditor("com.fensalix.bfolders.eclipse.shouldUseSystemTheme", 
                                        Messages.getMessage("prefPage.general.useSystemTheme"), 
                                        getFieldEditorParent()));
        
        // A free-text field: nothing on this page checks the dialing scheme's format before it is
        // stored.
        addField(new StringFieldEditor("com.fensalix.bfolders.eclipse.dialingScheme", 
                                       Messages.getMessage("prefPage.general.dialingScheme"),
                                       getFieldEditorParent()));
    }
    
    @Override
    public boolean performOk() {
        // super.performOk first writes every field editor's value into the store, so a reload that
        // reads these keys sees the edits; the page's own result is returned as is.
        boolean ok = super.performOk();
        PreferencesStore.getInstance().reload();

        return ok;
    }
}
