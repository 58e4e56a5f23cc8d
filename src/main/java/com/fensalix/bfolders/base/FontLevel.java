package com.fensalix.bfolders.base;

/**
 * Size step of the program's fonts, stored in the preferences as its value: "0" for LEVEL_0 up to
 * "5" for LEVEL_5.
 */
public enum FontLevel {
	LEVEL_0, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, LEVEL_5;

	public int getLevel() {
		return ordinal();
	}

	public String getValue() {
		return String.valueOf(ordinal());
	}

	/**
	 * LEVEL_0 for a missing or unknown value.
	 */
	public static FontLevel fromValue(String value) {
		for (FontLevel level : values()) {
			if (level.getValue().equals(value)) {
				return level;
			}
		}
		return LEVEL_0;
	}
}
