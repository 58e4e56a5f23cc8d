/*
 * Callback interface for controller notifications: operations, state changes, generic events and
 * completion.
 */
package com.fensalix.bfolders.base;

import java.util.EventListener;
import java.util.EventObject;

import unnamed.OperationContext;

public interface ControllerListener extends EventListener {
	void onOperation(OperationContext info);

	void onStateChanged();

	void onEvent(EventObject event);

	void onFinished();

}
