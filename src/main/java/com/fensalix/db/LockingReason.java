package com.fensalix.db;

/**
 * Why a lock is asked for. A refused lock reports the holder's reason, so the user learns what
 * keeps the database busy.
 */
public enum LockingReason {
	UI_DIALOG_OPEN, UI_EDIT_ITEM, SYNC_WITH_SERVER, USER_COMMAND, UI_RENDERING, INTERNAL_OPERATION, NO_REASON,
	SERVING_REMOTE_SYNC_REQUEST
}
