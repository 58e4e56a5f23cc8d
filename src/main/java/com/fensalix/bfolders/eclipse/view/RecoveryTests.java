package com.fensalix.bfolders.eclipse.view;

import com.fensalix.db.IProgressMonitor;
import com.fensalix.db.LockingReason;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;

import unnamed.ActivityController;
import unnamed.ControllerJob;

/**
 * Test actions of the views: the database is kept locked for a few seconds while the views draw,
 * and they must show everything again once it is free.
 */
class RecoveryTests {
	private static final int LOCK_MS = 3000;

	/**
	 * The views draw at once while the database is locked: their providers give nothing, are
	 * blocked, and are asked again when the lock goes.
	 */
	static void testSyncRecovering() {
		lockDatabase();
		ActivityController.getInstance().postDelayed(new Runnable() {
			public void run() {
				Shell shell = ActivityController.getInstance().getShell();
				Rectangle area = shell.getClientArea();
				shell.redraw(area.x, area.y, area.width, area.height, true);
				shell.update();
			}
		}, ActivityController.SHORT_DELAY_MS);
	}

	/**
	 * The views reload through the controller while the database is locked: the reads wait and run
	 * when the lock goes.
	 */
	static void testAsyncRecovering() {
		lockDatabase();
		ActivityController.getInstance().postDelayed(new Runnable() {
			public void run() {
				ActivityController.getInstance().reload();
			}
		}, ActivityController.SHORT_DELAY_MS);
	}

	private static void lockDatabase() {
		new ControllerJob(RecoveryTests.class.getSimpleName()) {
			@Override
			protected void execute(IProgressMonitor monitor) {
				ActivityController.getDatabase().beginTransaction(LockingReason.USER_COMMAND);
				try {
					Thread.sleep(LOCK_MS);
				} catch (InterruptedException e) {
				} finally {
					ActivityController.getDatabase().endTransaction();
				}
			}
		}.start();
	}
}
