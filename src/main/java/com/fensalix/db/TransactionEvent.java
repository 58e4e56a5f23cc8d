package com.fensalix.db;

/**
 * Tells that a committed transaction changed the item tree.
 */
public class TransactionEvent {
	TransactionEvent() {
	}
}
