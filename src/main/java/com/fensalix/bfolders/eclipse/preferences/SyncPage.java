/*
 * Preference page for the sync service's name, its port and an always-on server switch, stored at
 * instance scope under com.fensalix.bfolders.eclipse. The constructor sets defaults from
 * PreferencesStore and attaches the store. createFieldEditors then builds the three editors, and
 * performOk stores their values and has PreferencesStore reload.
 */
package com.fensalix.bfolders.eclipse.preferences;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

import unnamed.Messages;
import unnamed.PreferencesStore;

public class SyncPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

    ScopedPreferenceStore preferenceStore = new ScopedPreferenceStore(new InstanceScope(), "com.fensalix.bfolders.eclipse");
    
    public SyncPage() {
        super(GRID);

        // Both defaults come from PreferencesStore, so Restore Defaults puts back the name and
        // port that class defines.
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.serviceName", PreferencesStore.getDefaultServiceName());
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.servicePort", PreferencesStore.DEFAULT_SERVICE_PORT);
        // The same default PreferencesStore reads for an absent key, since the store removes a
        // value equal to the default.
        preferenceStore.setDefault("com.fensalix.bfolders.eclipse.isSyncServerAlwaysOn", PreferencesStore.isSyncServerAlwaysOnByDefault());

        setPreferenceStore(preferenceStore);
    }

    public void init(IWorkbench workbench) {
    }

    @Override
    protected void createFieldEditors() {
        addField(new StringFieldEditor("com.fensalix.bfolders.eclipse.serviceName",
                                       Messages.getMessage("common.field.nameField"),
                                       getFieldEditorParent()));
        // Held in a local variable so its valid range can be set before the editor is added.
        IntegerFieldEditor portFieldEditor = new IntegerFieldEditor("com.fensalix.bfolders.eclipse.servicePort",
                                                                    Messages.getMessage("common.field.port"),
                                                                    getFieldEditorParent());
        // 0 to 65535 is the full 16-bit port range; a value outside it, such as 70000, makes the
        // editor invalid, and the page cannot be confirmed until the value is corrected.
        portFieldEditor.setValidRange(0, 65535);
        addField(portFieldEditor);

        addField(new BooleanFieldEditor("com.fensalix.bfolders.eclipse.isSyncServerAlwaysOn", Messages.getMessage("prefPage.sync.serverRequests"), getFieldEditorParent()));
    }
    
    @Override
    public boolean performOk() {
        // Storing comes first, so the reload that follows can see the new name, port and switch.
        boolean ok = super.performOk();

        PreferencesStore.getInstance().reload();
        
        return ok;
    }
}
