package com.fensalix.bfolders.eclipse.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fensalix.bfolders.eclipse.TestPlatform;

import unnamed.Callback;
import unnamed.PreferencesStore;

public class PreferencePagesTest {

	@BeforeClass
	public static void startPlatform() throws Exception {
		TestPlatform.start(new File("src/main/dist").getAbsolutePath());
	}


	/** What the General page stores on OK is what the program reads, and its listeners hear of it. */
	@Test
	public void generalPageValuesReachTheProgram() {
		final int[] heard = { 0 };
		PreferencesStore.getInstance().addListener(new Callback() {
			public void onComplete() {
				heard[0]++;
			}
		});
		GeneralPage page = new GeneralPage();
		page.getPreferenceStore().setValue(PreferencesStore.SORT_FOLDERS_BEFORE_OTHER_ITEMS_KEY, false);
		page.getPreferenceStore().setValue(PreferencesStore.DIALING_SCHEME_KEY, "tel:");
		page.performOk();
		assertFalse(PreferencesStore.getInstance().isSortFoldersBeforeOtherItems());
		assertEquals("tel:", PreferencesStore.getInstance().getDialingScheme());
		assertEquals(1, heard[0]);
	}

	/**
	 * A page drops a value equal to its default from the node, so for an unset key the page must
	 * show what the program then uses.
	 */
	@Test
	public void pagesShowTheDefaultsTheProgramUses() {
		new SyncPage().getPreferenceStore().setValue(PreferencesStore.SYNC_SERVER_ALWAYS_ON_KEY, true);
		PreferencesStore.getInstance().reload();
		IPreferenceStore general = new GeneralPage().getPreferenceStore();
		IPreferenceStore sync = new SyncPage().getPreferenceStore();
		general.setToDefault(PreferencesStore.DETECT_PHONE_NUMBERS_KEY);
		sync.setToDefault(PreferencesStore.SYNC_SERVER_ALWAYS_ON_KEY);
		PreferencesStore.getInstance().reload();
		assertEquals(general.getBoolean(PreferencesStore.DETECT_PHONE_NUMBERS_KEY),
				PreferencesStore.getInstance().isPhoneDetectionEnabled());
		assertEquals(sync.getBoolean(PreferencesStore.SYNC_SERVER_ALWAYS_ON_KEY),
				PreferencesStore.getInstance().isSyncServerAlwaysOn());
	}
}
