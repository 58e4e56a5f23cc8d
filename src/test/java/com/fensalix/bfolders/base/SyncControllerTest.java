/*
 * Runs a sync between two databases in one JVM through the program's sync controllers, over the
 * loopback interface. open points a database at a file in the temporary folder, logs in creating
 * it, and commits one folder, so each side starts with one title. sync starts a sync by selecting
 * a peer and blocks on a latch until the controller's listener reports completion. The test first
 * expects the server to refuse, then allows sync in the policy, starts the server engine again and
 * expects both sides to list the same two folders.
 */
package com.fensalix.bfolders.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensalix.bfolders.eclipse.TestPlatform;
import com.fensalix.db.Database;
import com.fensalix.db.LockingReason;
import com.fensalix.db.SyncTest;
import com.fensalix.db.Transaction;
import com.fensalix.db.discovery.PeerInfo;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.widgets.Display;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.ActivityController;
import unnamed.Callback;
import unnamed.FolderOps;
import unnamed.Messages;
import unnamed.PreferencesStore;
import unnamed.SyncController;

public class SyncControllerTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@BeforeClass
	public static void startPlatform() throws Exception {
		TestPlatform.start(new File("src/main/dist").getAbsolutePath());
	}


	/**
	 * Returns the database it was given; the folder title "made in <name>" tells the two sides
	 * apart afterwards.
	 */
	private Database open(Database db, String name) {
		db.setFile(new File(temp.getRoot(), name + ".jrb"));
		db.logIn("pw", true);
		Transaction tran = db.beginTransaction(LockingReason.USER_COMMAND);
		FolderOps.createFolder(FolderOps.getFoldersRoot(tran), "made in " + name, tran);
		tran.commit(null, "test");
		db.endTransaction();
		return db;
	}

	/** Syncs the way the Sync view's command does, and waits until the sync has ended. */
	private void sync(BaseSyncController client, PeerInfo peer) throws InterruptedException {
		// A count of one: the first onComplete releases the await, and later calls change nothing.
		final CountDownLatch done = new CountDownLatch(1);
		Callback listener = new Callback() {
			public void onComplete() {
				done.countDown();
			}
		};
		// The listener is added before selectPeer, which starts the sync, so a completion cannot
		// be missed.
		client.addListener(listener);
		client.selectPeer(peer);
		// Fails after 30 seconds instead of hanging if the sync never completes.
		assertTrue(done.await(30, TimeUnit.SECONDS));
		client.removeListener(listener);
	}

	/**
	 * A peer's server refuses while the sync policy disallows sync; once allowed, both databases
	 * end with the items of both.
	 */
	@Test
	public void syncsWithAPeerOnLoopback() throws Exception {
		Display.getDefault();
		Messages.loadMessages();
		ActivityController app = new ActivityController();
		Database mine = open(BaseController.getDatabase(), "mine");
		Database theirs = open(new Database(new FolderOps(), new KeyManagerProvider()), "theirs");
		// Binding port 0 lets the system pick a free port; the probe is closed so the server
		// engine can bind that port.
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		PreferencesStore.getInstance().setServicePort(port);

		BaseSyncController server = new SyncController(app);
		server.database = theirs;
		server.engine = new SyncEngine(theirs);
		server.engine.start(server.createParams());
		BaseSyncController client = new SyncController(app);
		PeerInfo peer = new PeerInfo("theirs", "127.0.0.1", port);

		sync(client, peer);
		// The refusal text in the client's status shows the server refused; mine still holds only
		// its own folder.
		assertTrue(client.getStatus(), client.getStatus().contains(Messages.getMessage("syncController.reasonForRefusingToSync")));
		assertEquals(1, SyncTest.titles(mine).size());

		app.getSyncPolicy().setViewOpen(true);
		// createParams is called again after the policy change, for the second start of the
		// engine.
		server.engine.start(server.createParams());
		sync(client, peer);
		// Each side now holds its own folder and the other's, in the same order.
		assertEquals(2, SyncTest.titles(mine).size());
		assertEquals(SyncTest.titles(mine), SyncTest.titles(theirs));
		server.engine.close();
		theirs.close();
		mine.close();
	}
}
