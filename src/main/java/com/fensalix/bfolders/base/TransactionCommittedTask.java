/*
 * When run, it calls transactionCommitted on the forwarder's owner and keeps no state itself.
 */
package com.fensalix.bfolders.base;

class TransactionCommittedTask implements Runnable {
	final DatabaseEventForwarder forwarder;

	TransactionCommittedTask(DatabaseEventForwarder forwarder) {
		this.forwarder = forwarder;
	}

	public void run() {
		forwarder.owner.transactionCommitted();
	}
}
