package com.fensalix.db;

import com.fensalix.db.discovery.PeerInfo;
import com.fensalix.db.exceptions.BaseException;
import com.fensalix.db.exceptions.DatabaseLockedException;
import com.fensalix.db.exceptions.InteropException;
import com.fensalix.db.exceptions.LoginException;
import com.fensalix.db.exceptions.NotLoggedInException;
import com.fensalix.db.exceptions.PeerDatabaseException;
import com.fensalix.db.exceptions.SyncLogicException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves sync requests, one peer at a time, and holds the protocol both sides speak:
 * <ol>
 * <li>client: magic, nonce, protocol version;</li>
 * <li>server: OK, its nonce and a MAC over both nonces with the key both derive from the
 * password, or an error (type, message, locking reason);</li>
 * <li>client: its own MAC, then its database in byte form;</li>
 * <li>server: merges, commits, and answers OK with the merged database, or an error.</li>
 * </ol>
 * The databases travel encrypted with a key made from both nonces, so only peers with the same
 * password can read them. The client merges the answer, which leaves both sides equal.
 */
final class SyncServer implements Runnable {
	private static final int MAGIC = 0x4A525331;
	private static final int VERSION = 1;
	private static final int TIMEOUT = 30000;
	private static final int LOCK_TIMEOUT = 2000;
	private static final int OK = 0, ERROR = 1;

	private final Database db;
	private final SyncServerParams params;
	private final ServerSocket socket;
	private final Thread thread;

	SyncServer(Database db, SyncServerParams params) throws IOException {
		this.db = db;
		this.params = params;
		socket = new ServerSocket(params.port);
		thread = new Thread(this, "Sync server on port " + params.port);
		thread.setDaemon(true);
		thread.start();
	}

	void stop() {
		try {
			socket.close();
		} catch (IOException e) {
			Log.warning("Closing the sync server: " + e);
		}
		// The port stays taken until the thread has left accept, so a new server could not bind it.
		try {
			thread.join(500);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void run() {
		while (!socket.isClosed()) {
			try {
				Socket peer = socket.accept();
				try {
					peer.setSoTimeout(TIMEOUT);
					serve(new DataInputStream(peer.getInputStream()), new DataOutputStream(peer.getOutputStream()));
				} finally {
					peer.close();
				}
			} catch (IOException e) {
				if (!socket.isClosed()) {
					Log.warning("Sync request failed: " + e);
				}
			}
		}
	}

	private void serve(DataInputStream in, DataOutputStream out) throws IOException {
		if (in.readInt() != MAGIC) {
			return;
		}
		byte[] clientNonce = new byte[16];
		in.readFully(clientNonce);
		Transaction tran;
		try {
			if (in.readInt() != VERSION) {
				throw new InteropException();
			}
			if (params.refusalReason != null) {
				throw new SyncLogicException(params.refusalReason);
			}
			tran = db.lock(LockingReason.SERVING_REMOTE_SYNC_REQUEST, LOCK_TIMEOUT, false);
		} catch (BaseException e) {
			sendError(out, e);
			return;
		}
		try {
			SecretKey key = db.syncKey;
			byte[] serverNonce = Store.random(16);
			out.writeByte(OK);
			out.write(serverNonce);
			out.write(mac(key, 'S', clientNonce, serverNonce));
			out.flush();
			byte[] proof = new byte[32];
			in.readFully(proof);
			if (!MessageDigest.isEqual(proof, mac(key, 'C', clientNonce, serverNonce))) {
				sendError(out, new LoginException());
				return;
			}
			SecretKey session = new SecretKeySpec(mac(key, 'K', clientNonce, serverNonce), "AES");
			db.fire(l -> l.syncSessionStarted(false));
			try {
				tran.merge(open(session, in));
				tran.commit("sync", false);
				byte[] merged;
				synchronized (db) {
					merged = db.snapshot(false);
				}
				out.writeByte(OK);
				seal(session, merged, out);
			} catch (BaseException e) {
				sendError(out, e);
			} finally {
				db.fire(l -> l.syncSessionFinished());
			}
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The client's side: sends this database to the peer and returns the merged one it answers.
	 */
	static byte[] exchange(Database db, PeerInfo peer) throws IOException {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(peer.address, peer.port), TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			byte[] clientNonce = Store.random(16);
			out.writeInt(MAGIC);
			out.write(clientNonce);
			out.writeInt(VERSION);
			out.flush();
			readStatus(in);
			byte[] serverNonce = new byte[16];
			in.readFully(serverNonce);
			byte[] proof = new byte[32];
			in.readFully(proof);
			SecretKey key = db.syncKey;
			if (!MessageDigest.isEqual(proof, mac(key, 'S', clientNonce, serverNonce))) {
				throw new PeerDatabaseException("The peer has another password", new LoginException());
			}
			out.write(mac(key, 'C', clientNonce, serverNonce));
			SecretKey session = new SecretKeySpec(mac(key, 'K', clientNonce, serverNonce), "AES");
			byte[] mine;
			synchronized (db) {
				mine = db.snapshot(false);
			}
			seal(session, mine, out);
			readStatus(in);
			return open(session, in);
		} finally {
			socket.close();
		}
	}

	private static byte[] mac(SecretKey key, char purpose, byte[] clientNonce, byte[] serverNonce) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getEncoded(), "HmacSHA256"));
			mac.update((byte) purpose);
			mac.update(clientNonce);
			return mac.doFinal(serverNonce);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void seal(SecretKey session, byte[] data, DataOutputStream out) throws IOException {
		byte[] sealed = Store.encrypt(session, data);
		out.writeInt(sealed.length);
		out.write(sealed);
		out.flush();
	}

	private static byte[] open(SecretKey session, DataInputStream in) throws IOException {
		byte[] sealed = new byte[in.readInt()];
		in.readFully(sealed);
		try {
			return Store.decrypt(session, sealed);
		} catch (GeneralSecurityException e) {
			throw new IOException("Damaged sync data", e);
		}
	}

	private static void sendError(DataOutputStream out, BaseException e) throws IOException {
		LockingReason reason = e instanceof DatabaseLockedException ? ((DatabaseLockedException) e).reason
				: e instanceof NotLoggedInException ? ((NotLoggedInException) e).lockingRequestReason : null;
		out.writeByte(ERROR);
		out.writeUTF(e.getClass().getSimpleName());
		out.writeUTF(e.getMessage() == null ? "" : e.getMessage());
		out.writeUTF(reason == null ? "" : reason.name());
		out.flush();
	}

	/** Raises the peer's error as PeerDatabaseException, its cause rebuilt when known. */
	private static void readStatus(DataInputStream in) throws IOException {
		if (in.readByte() == OK) {
			return;
		}
		String type = in.readUTF();
		String message = in.readUTF();
		String reasonName = in.readUTF();
		LockingReason reason = reasonName.length() == 0 ? null : LockingReason.valueOf(reasonName);
		BaseException cause = null;
		if (type.equals("LoginException")) {
			cause = new LoginException();
		} else if (type.equals("DatabaseLockedException")) {
			cause = new DatabaseLockedException(reason);
		} else if (type.equals("NotLoggedInException")) {
			cause = new NotLoggedInException(reason);
		} else if (type.equals("SyncLogicException")) {
			cause = new SyncLogicException(message);
		} else if (type.equals("InteropException")) {
			cause = new InteropException();
		}
		throw new PeerDatabaseException(message, cause);
	}
}
