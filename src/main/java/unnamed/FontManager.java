/*
 * Builds the application's fonts once, in the static initializer, and hands them out through
 * static getters. Three fonts are registered by key in the JFace font registry. The rest are
 * cached in three maps, some taken directly from the JFace dialog, default and banner fonts and
 * some derived from them with an italic or bold style. Getters either read those maps, returning
 * fonts captured at class load, or ask JFaceResources again on each call.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.BaseFontManager;
import com.fensalix.bfolders.base.FontLevel;

public class FontManager extends BaseFontManager {

	/**
	 * Holds the navigation fonts read by getNavDialogFont, getActiveTaskFont and getItemPathFont.
	 */
	final private static Map defaultFonts = new HashMap();
	/**
	 * Holds the active task title font and the navigation title font.
	 */
	final private static Map taskFonts = new HashMap();
	/**
	 * Holds the details fonts: dialog, banner, password, and the emphasized and strong field
	 * variants.
	 */
	final static Map fontsByKey = new HashMap();
	/**
	 * All three levels start at LEVEL_0, and within this class they are assigned only in the
	 * static initializer.
	 */
	static FontLevel currentDialogLevel;
	private static FontLevel currentDetailsLevel;
	static FontLevel currentNavLevel;

	private static final String SYNC_DIALOG_FONT_KEY = "bfolders.details.sync.dialog.font";
	private static final String LICENSE_DIALOG_FONT_KEY = "bfolders.details.license.dialog.font";
	private static final String PASSWORD_FONT_KEY = "bfolders.details.password.font";

	private static final String FIELD_EMPHASIZED_FONT_KEY = "bfolders.details.field.data.font.emphasized";
	private static final String FIELD_STRONG_FONT_KEY = "bfolders.details.field.data.font.strong";

	private static final String ACTIVE_TASK_FONT_KEY = "bfolders.nav.active.task.font";
	private static final String ACTIVE_TASK_TITLE_FONT_KEY = "bfolders.nav.active.task.title.font";
	private static final String NAV_TITLE_FONT_KEY = "bfolders.nav.title.font";
	private static final String ITEM_PATH_FONT_KEY = "bfolders.nav.item.path.font";

	static PreferencesStore settings;
	static BaseController appLevels;
	static boolean useSystemTheme;

	static {
		currentDialogLevel = FontLevel.LEVEL_0;
		currentDetailsLevel = FontLevel.LEVEL_0;
		currentNavLevel = FontLevel.LEVEL_0;
		settings = PreferencesStore.getInstance();
		appLevels = BaseController.getInstance();
		useSystemTheme = true;

		// initFonts fills the maps, which works only because their declarations come before this
		// block and static initializers run in textual order.
		initFonts();
	}

	private static void initFonts() {
		JFaceResources.getFontRegistry().put(
				SYNC_DIALOG_FONT_KEY,
				new FontData[] { new FontData("Segoe UI", 16, 0) });
		JFaceResources.getFontRegistry()
				.put(LICENSE_DIALOG_FONT_KEY,
						new FontData[] { new FontData("Segoe UI", 12, 0) });
		// The password font copies the height the default font has at load time, so it keeps that
		// size even if the default font later changes.
		JFaceResources.getFontRegistry().put(
				PASSWORD_FONT_KEY,
				new FontData[] { new FontData("DejaVu Sans Mono",
						JFaceResources.getDefaultFont().getFontData()[0]
								.getHeight(), SWT.NORMAL) });

		defaultFonts.put(JFaceResources.DIALOG_FONT,
				JFaceResources.getDialogFont());
		defaultFonts.put(JFaceResources.DEFAULT_FONT,
				JFaceResources.getDefaultFont());
		defaultFonts.put(ITEM_PATH_FONT_KEY,
				FontUtils.withStyle(JFaceResources.getDialogFont(),
						SWT.ITALIC));
		// This derives the bold font from the default-font entry stored just above, so that entry
		// must be put first.
		defaultFonts.put(ACTIVE_TASK_FONT_KEY,
				FontUtils.withStyle(
						(Font) defaultFonts.get(JFaceResources.DEFAULT_FONT),
						SWT.BOLD));

		taskFonts.put(ACTIVE_TASK_TITLE_FONT_KEY, FontUtils.withStyle(
				JFaceResources.getDefaultFont(), SWT.BOLD));
		taskFonts.put(NAV_TITLE_FONT_KEY, JFaceResources.getDialogFont());

		fontsByKey.put(JFaceResources.DIALOG_FONT,
				JFaceResources.getDialogFont());
		fontsByKey.put(JFaceResources.BANNER_FONT,
				JFaceResources.getBannerFont());
		// This caches the registry's password font at load, whereas getPasswordFontFromRegistry
		// looks it up again on every call.
		fontsByKey.put(PASSWORD_FONT_KEY,
				JFaceResources.getFont(PASSWORD_FONT_KEY));
		fontsByKey.put(FIELD_EMPHASIZED_FONT_KEY, FontUtils.withStyle(
				JFaceResources.getDialogFont(), SWT.ITALIC));
		fontsByKey.put(FIELD_STRONG_FONT_KEY, FontUtils.withStyle(
				JFaceResources.getBannerFont(), SWT.BOLD));
	}

	public static Font getDialogFont() {
		return (Font) fontsByKey.get(JFaceResources.DIALOG_FONT);
	}

	public static Font getFieldFont(TextStyle style) {
		// Styles other than EMPHASIZED and STRONG fall back to the cached dialog font, and a null
		// style throws from the enum switch.
		switch (style) {
		case EMPHASIZED:
			return (Font) fontsByKey.get(FIELD_EMPHASIZED_FONT_KEY);
		case STRONG:
			return (Font) fontsByKey.get(FIELD_STRONG_FONT_KEY);
		default:
			return getDialogFont();
		}
	}

	public static Font getPasswordFont() {
		return (Font) fontsByKey.get(PASSWORD_FONT_KEY);
	}

	public static Font getNavDialogFont() {
		return (Font) defaultFonts.get(JFaceResources.DIALOG_FONT);
	}

	public static Font getActiveTaskFont() {
		return (Font) defaultFonts.get(ACTIVE_TASK_FONT_KEY);
	}

	public static Font getActiveTaskTitleFont() {
		return (Font) taskFonts.get(ACTIVE_TASK_TITLE_FONT_KEY);
	}

	public static Font getNavTitleFont() {
		return (Font) taskFonts.get(NAV_TITLE_FONT_KEY);
	}

	public static Font getItemPathFont() {
		return (Font) defaultFonts.get(ITEM_PATH_FONT_KEY);
	}

	public static Font getDefaultDialogFont() {
		return JFaceResources.getDialogFont();
	}

	public static Font getBannerFont() {
		return JFaceResources.getBannerFont();
	}

	/**
	 * FontUtils.withStyle is called each time rather than reading a cached bold banner font.
	 */
	public static Font getBannerBoldFont() {
		return FontUtils.withStyle(JFaceResources
				.getBannerFont(), SWT.BOLD);
	}

	public static Font getPasswordFontFromRegistry() {
		return JFaceResources.getFont(PASSWORD_FONT_KEY);
	}

	public static Font getSyncDialogFont() {
		return JFaceResources.getFont(SYNC_DIALOG_FONT_KEY);
	}

	public static Font getLicenseDialogFont() {
		return JFaceResources.getFont(LICENSE_DIALOG_FONT_KEY);
	}
}
