package com.fensalix.bfolders.base;

/**
 * A controller that can be asked for the optional interfaces it offers.
 */
public interface Controller {
	boolean supportsInterface(Class interfaceClass);

	Object getInterface(Class interfaceClass);
}
