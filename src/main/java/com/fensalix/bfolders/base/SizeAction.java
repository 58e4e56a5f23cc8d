package com.fensalix.bfolders.base;

/**
 * What a font size command does to the stored font level.
 */
public enum SizeAction {
	INCREASE_SIZE, DECREASE_SIZE, USE_DEFAULT_SIZE
}
