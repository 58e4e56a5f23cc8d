package com.fensalix.bfolders.base;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

/**
 * Gives the font of the item details at the font level chosen in the preferences, one point
 * larger per level.
 */
public class BaseFontManager {

	private static final String DETAILS_FONT_KEY = "bfolders.details.font.";

	public static Font getFont() {
		FontLevel level = FontLevel.fromValue(BasePreferences.getInstance().getItemDetailsFontLevel());
		String key = DETAILS_FONT_KEY + level.getValue();
		FontRegistry registry = JFaceResources.getFontRegistry();
		if (!registry.hasValueFor(key)) {
			FontData[] data = JFaceResources.getDialogFont().getFontData();
			for (FontData fontData : data) {
				fontData.setHeight(fontData.getHeight() + level.getLevel());
			}
			registry.put(key, data);
		}
		return registry.get(key);
	}
}
