/*
 * Syncs two databases over the loopback interface through the database's own sync server. open
 * creates a new database with the given password; serve starts a sync server on a free port and
 * returns the peer that reaches it; titles reads folder titles in a read transaction that is ended
 * even if reading throws. The test checks that folders added on each side reach both, that a later
 * edit on the server reaches the client, and that a server with another password refuses.
 */
package com.fensalix.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensalix.bfolders.base.KeyManagerProvider;
import com.fensalix.db.discovery.PeerInfo;
import com.fensalix.db.exceptions.LoginException;
import com.fensalix.db.exceptions.PeerDatabaseException;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.FolderOps;

public class SyncTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private Database open(String name, String password) {
		Database db = new Database(new FolderOps(), new KeyManagerProvider());
		db.setFile(new File(temp.getRoot(), name + ".jrb"));
		db.logIn(password, true);
		return db;
	}

	private PeerInfo serve(Database db) throws Exception {
		// Port 0 makes the system pick a free port; the probe is closed so the sync server can
		// bind it.
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		db.startSyncServer(new SyncServerParams(port));
		return new PeerInfo("peer", "127.0.0.1", port);
	}

	/** Folder titles under the folders root, in order. */
	public static List<String> titles(Database db) {
		Transaction tran = db.beginReadTransaction(LockingReason.UI_RENDERING, 0);
		try {
			List<String> titles = new ArrayList<String>();
			for (Object folder : tran.getItemsAsList(FolderOps.getFoldersRoot(tran))) {
				titles.add(tran.getPropertyAsText(folder, "jlas:title"));
			}
			return titles;
		} finally {
			db.endReadTransaction();
		}
	}

	private Object addFolder(Database db, String title) {
		Transaction tran = db.beginTransaction(LockingReason.USER_COMMAND);
		Object folder = FolderOps.createFolder(FolderOps.getFoldersRoot(tran), title, tran);
		tran.commit(null, "test");
		db.endTransaction();
		return folder;
	}

	@Test
	public void bothSidesEndEqual() throws Exception {
		Database client = open("client", "pw");
		Database server = open("server", "pw");
		PeerInfo peer = serve(server);
		addFolder(client, "from client");
		Thread.sleep(5);
		Object shared = addFolder(server, "from server");

		// One sync call leaves both sides with the same two titles in the same order.
		client.sync(peer, null, "sync");
		assertEquals(titles(server), titles(client));
		assertEquals(2, titles(client).size());

		Thread.sleep(5);
		Transaction tran = server.beginTransaction(LockingReason.USER_COMMAND);
		tran.setPropertyAsString(shared, "jlas:title", "edited");
		tran.commit(null, "test");
		server.endTransaction();
		client.sync(peer, null, "sync");
		assertEquals(titles(server), titles(client));
		assertTrue(titles(client).contains("edited"));
		server.close();

		Database stranger = open("stranger", "other");
		try {
			// The stranger was created with another password, so the sync fails with
			// PeerDatabaseException whose cause is a LoginException.
			client.sync(serve(stranger), null, "sync");
			fail();
		} catch (PeerDatabaseException e) {
			assertTrue(e.getCause() instanceof LoginException);
		}
		stranger.close();
	}
}
