package com.fensalix.db;

import com.fensalix.db.discovery.PeerInfo;
import com.fensalix.db.exceptions.DataCorruptionException;
import com.fensalix.db.exceptions.DatabaseLockedException;
import com.fensalix.db.exceptions.DatabaseNeedsToBeUpgraded;
import com.fensalix.db.exceptions.LoginException;
import com.fensalix.db.exceptions.NoDatabaseException;
import com.fensalix.db.exceptions.NotLoggedInException;
import com.fensalix.db.exceptions.StorageIOException;
import com.fensalix.db.exceptions.UnsupportedDatabaseVersionException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.crypto.SecretKey;

/**
 * A password-protected file of items. After logIn the items live in memory as a tree under the
 * root item and every commit rewrites the whole file, encrypted with a key derived from the
 * password.
 * <p>
 * One write transaction at a time holds the write lock. It is not bound to a thread: it may be
 * committed or ended from another thread than the one that began it. The beginning thread may
 * begin it again (nested, each begin ended once) while reusing is enabled. Readers see the live
 * state, uncommitted changes included; a read waits only while another thread holds the write
 * lock, and a writer waits while another thread reads. Each single call on a transaction is
 * atomic.
 */
public class Database {
	static final UniqueID ROOT_ID = new UniqueID(0, 1);
	private static final int MAGIC = 0x4A524231;
	private static final int FORMAT_VERSION = 1;
	private static final int SALT_LENGTH = 16;
	private static final int DEFAULT_TIMEOUT = 1000;
	private static final byte[] SYNC_SALT = "com.fensalix.db.sync".getBytes();

	private final IDatabaseLayout layout;
	private final IKeyProvider keys;
	private final List<IDatabaseListener> listeners = new CopyOnWriteArrayList<IDatabaseListener>();
	private File file;
	private SyncServer server;

	private boolean loggedIn;
	private byte[] salt;
	private SecretKey key;
	/** Proves to a peer that both sides know the same password. */
	volatile SecretKey syncKey;
	Node root;
	Map<UniqueID, Node> index;
	Map<UniqueID, Long> tombstones;
	Map<String, Long> licence;
	private Transaction readView;

	Transaction current;
	private Thread owner;
	private int depth;
	private LockingReason holderReason;
	private final Map<Thread, Integer> readers = new HashMap<Thread, Integer>();
	private LockingReason readReason;

	public Database(IDatabaseLayout layout, IKeyProvider keys) {
		this.layout = layout;
		this.keys = keys;
	}

	/** The .jrb file logIn opens or creates. */
	public synchronized void setFile(File file) {
		this.file = file;
	}

	public synchronized File getFile() {
		return file;
	}

	public void addListener(IDatabaseListener listener) {
		listeners.add(listener);
	}

	public void removeListener(IDatabaseListener listener) {
		listeners.remove(listener);
	}

	public synchronized boolean isLoggedInLocally() {
		return loggedIn;
	}

	/** True for an item handle that is no longer valid; false for objects that are no items. */
	public synchronized boolean isDisposed(Object item) {
		return item instanceof Node && ((Node) item).disposed;
	}

	/**
	 * Opens the file with the password. Without a file, create makes a new empty database
	 * protected by it; otherwise NoDatabaseException. A wrong password raises LoginException, an
	 * older file DatabaseNeedsToBeUpgraded. When already logged in, only the password is checked.
	 */
	public void logIn(String password, boolean create) {
		open(password, create, false, null);
	}

	/**
	 * Logs in like logIn, accepting an older file, and rewrites it in the current format.
	 */
	public void upgrade(String password, boolean create, IProgressMonitor monitor, String taskName,
			String commitDescription) {
		if (monitor != null) {
			monitor.beginTask(taskName, 0);
		}
		open(password, create, true, commitDescription);
	}

	private void open(String password, boolean create, boolean upgrade, String commitDescription) {
		File file;
		synchronized (this) {
			if (loggedIn) {
				checkPassword(password);
				return;
			}
			file = this.file;
		}
		if (file == null) {
			throw new NoDatabaseException();
		}
		boolean isNew = !file.exists();
		if (isNew && !create) {
			throw new NoDatabaseException();
		}
		byte[] salt = Store.random(SALT_LENGTH);
		SecretKey key;
		Map<UniqueID, Long> tombstones = new HashMap<UniqueID, Long>();
		Map<String, Long> licence = new HashMap<String, Long>();
		Node root = new Node(ROOT_ID, "jla:Root", System.currentTimeMillis());
		if (isNew) {
			key = keys.getKey(password, salt);
		} else {
			byte[] sealed;
			try {
				DataInputStream in = new DataInputStream(new FileInputStream(file));
				try {
					if (in.readInt() != MAGIC) {
						throw new DataCorruptionException("Not a database file", null);
					}
					int version = in.readInt();
					if (version > FORMAT_VERSION) {
						throw new UnsupportedDatabaseVersionException();
					} else if (version < FORMAT_VERSION && !upgrade) {
						throw new DatabaseNeedsToBeUpgraded();
					}
					in.readFully(salt);
					sealed = new byte[in.available()];
					in.readFully(sealed);
				} finally {
					in.close();
				}
			} catch (EOFException e) {
				throw new DataCorruptionException("Truncated database file", e);
			} catch (IOException e) {
				throw new StorageIOException(e);
			}
			key = keys.getKey(password, salt);
			byte[] payload;
			try {
				payload = Store.decrypt(key, sealed);
			} catch (GeneralSecurityException e) {
				throw new LoginException();
			}
			try {
				root = Store.read(payload, tombstones, licence);
			} catch (IOException e) {
				throw new DataCorruptionException(e.getMessage(), e);
			}
		}
		SecretKey syncKey = keys.getKey(password, SYNC_SALT);
		synchronized (this) {
			this.salt = salt;
			this.key = key;
			this.syncKey = syncKey;
			this.root = root;
			this.tombstones = tombstones;
			this.licence = licence;
			index = new HashMap<UniqueID, Node>();
			addToIndex(root);
			readView = new Transaction(this, true);
			loggedIn = true;
		}
		if (isNew || upgrade) {
			Transaction tran = lock(LockingReason.INTERNAL_OPERATION, DEFAULT_TIMEOUT, false);
			try {
				layout.ensureLayout(tran, new ArrayList<String>());
				tran.commit(commitDescription, true);
			} catch (RuntimeException e) {
				endSession();
				throw e;
			} finally {
				endTransaction();
			}
		}
		fire(l -> l.loggedIn(false));
	}

	private void addToIndex(Node node) {
		index.put(node.id, node);
		for (Node child : node.children) {
			addToIndex(child);
		}
	}

	private void checkPassword(String password) {
		if (!MessageDigest.isEqual(keys.getKey(password, salt).getEncoded(), key.getEncoded())) {
			throw new LoginException();
		}
	}

	/**
	 * Checks the old password and protects the file with the new one. Returns true once the file
	 * is rewritten.
	 */
	public boolean changePassword(String oldPassword, String newPassword) {
		lock(LockingReason.USER_COMMAND, DEFAULT_TIMEOUT, false);
		try {
			byte[] newSalt = Store.random(SALT_LENGTH);
			SecretKey newKey = keys.getKey(newPassword, newSalt);
			SecretKey newSyncKey = keys.getKey(newPassword, SYNC_SALT);
			byte[] oldSalt;
			SecretKey oldKey;
			byte[] payload;
			synchronized (this) {
				checkPassword(oldPassword);
				oldSalt = salt;
				oldKey = key;
				salt = newSalt;
				key = newKey;
				payload = snapshot(true);
			}
			try {
				save(payload);
			} catch (StorageIOException e) {
				synchronized (this) {
					salt = oldSalt;
					key = oldKey;
				}
				throw e;
			}
			syncKey = newSyncKey;
			return true;
		} finally {
			endTransaction();
		}
	}

	/**
	 * Waits up to timeoutMs for the write lock to be free, then ends the session: every item
	 * handle becomes invalid. Does nothing when nobody is logged in. The sync server keeps
	 * running and refuses peers until the next login.
	 */
	public void logOut(int timeoutMs) {
		if (!isLoggedInLocally()) {
			return;
		}
		lock(LockingReason.INTERNAL_OPERATION, timeoutMs, false);
		endSession();
	}

	/**
	 * Stops the sync server and logs out at once, without waiting for the lock; what is not
	 * committed is lost.
	 */
	public void close() {
		stopSyncServer();
		endSession();
	}

	private void endSession() {
		synchronized (this) {
			if (!loggedIn) {
				return;
			}
			for (Node node : index.values()) {
				node.disposed = true;
			}
			loggedIn = false;
			root = null;
			index = null;
			tombstones = null;
			licence = null;
			key = null;
			syncKey = null;
			readView = null;
			current = null;
			owner = null;
			depth = 0;
			notifyAll();
		}
		fire(l -> l.loggedOut(false));
	}

	public Transaction beginTransaction(LockingReason reason) {
		return beginTransaction(reason, DEFAULT_TIMEOUT);
	}

	/**
	 * Returns the write transaction. The thread that holds it gets it again while reusing is
	 * enabled; others wait up to timeoutMs, then get DatabaseLockedException with the holder's
	 * reason. Each call is ended by one endTransaction.
	 */
	public Transaction beginTransaction(LockingReason reason, int timeoutMs) {
		return lock(reason, timeoutMs, true);
	}

	synchronized Transaction lock(LockingReason reason, int timeoutMs, boolean reuse) {
		long end = System.currentTimeMillis() + timeoutMs;
		Thread me = Thread.currentThread();
		while (true) {
			if (!loggedIn) {
				throw new NotLoggedInException(reason);
			}
			if (current != null && reuse && owner == me && current.reusable) {
				depth++;
				return current;
			}
			LockingReason holder = current != null ? holderReason : otherReader(me);
			if (holder == null) {
				break;
			}
			await(end, holder);
		}
		owner = me;
		depth = 1;
		holderReason = reason;
		current = new Transaction(this, false);
		return current;
	}

	private LockingReason otherReader(Thread me) {
		for (Thread reader : readers.keySet()) {
			if (reader != me) {
				return readReason;
			}
		}
		return null;
	}

	private void await(long end, LockingReason holder) {
		long left = end - System.currentTimeMillis();
		if (left <= 0) {
			throw new DatabaseLockedException(holder);
		}
		try {
			wait(left);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new DatabaseLockedException(holder);
		}
	}

	/**
	 * Ends one begin of the write transaction. The last end drops what was not committed and
	 * releases the write lock.
	 */
	public void endTransaction() {
		Transaction ended;
		synchronized (this) {
			if (!loggedIn) {
				return;
			}
			if (current == null) {
				throw new IllegalStateException("No write transaction");
			}
			if (depth > 1) {
				depth--;
				return;
			}
			ended = current;
		}
		ended.rollback();
		synchronized (this) {
			if (current == ended) {
				current = null;
				owner = null;
				depth = 0;
				notifyAll();
			}
		}
		fire(l -> l.writeLockUnlocked());
	}

	/**
	 * Returns a transaction that reads the live state. It waits up to timeoutMs while another
	 * thread holds the write lock.
	 */
	public synchronized Transaction beginReadTransaction(LockingReason reason, int timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		Thread me = Thread.currentThread();
		while (true) {
			if (!loggedIn) {
				throw new NotLoggedInException(reason);
			}
			if (current == null || owner == me) {
				break;
			}
			await(end, holderReason);
		}
		Integer count = readers.get(me);
		readers.put(me, count == null ? 1 : count + 1);
		readReason = reason;
		return readView;
	}

	public synchronized void endReadTransaction() {
		Thread me = Thread.currentThread();
		Integer count = readers.get(me);
		if (count == null) {
			throw new IllegalStateException("No read transaction");
		}
		if (count > 1) {
			readers.put(me, count - 1);
		} else {
			readers.remove(me);
			notifyAll();
		}
	}

	/**
	 * Checks the stored tree, fixes what it can, creates missing layout items and commits the
	 * fixes. problems receives one line per fix; it stays empty for a sound database.
	 */
	public void repair(List<String> problems, IProgressMonitor monitor, String taskName, String commitDescription) {
		Transaction tran = lock(LockingReason.USER_COMMAND, DEFAULT_TIMEOUT, false);
		try {
			if (monitor != null) {
				monitor.beginTask(taskName, 0);
			}
			tran.repair(problems);
			layout.ensureLayout(tran, problems);
			tran.commit(monitor, commitDescription);
		} finally {
			endTransaction();
		}
	}

	/**
	 * Rewrites the file in one piece from the items in memory, whether or not anything changed.
	 */
	public void optimize(IProgressMonitor monitor, String taskName, String commitDescription) {
		Transaction tran = lock(LockingReason.USER_COMMAND, DEFAULT_TIMEOUT, false);
		try {
			if (monitor != null) {
				monitor.beginTask(taskName, 0);
			}
			tran.commit(commitDescription, true);
		} finally {
			endTransaction();
		}
	}

	/** The byte form of the tree; the caller holds this monitor. */
	byte[] snapshot(boolean withLicence) {
		return Store.write(root, tombstones, withLicence ? licence : new HashMap<String, Long>());
	}

	/** Writes the file durably: a complete new file replaces the old one. */
	void save(byte[] payload) {
		File file;
		byte[] sealed;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			synchronized (this) {
				file = this.file;
				DataOutputStream header = new DataOutputStream(bytes);
				header.writeInt(MAGIC);
				header.writeInt(FORMAT_VERSION);
				header.write(salt);
				sealed = Store.encrypt(key, payload);
			}
			bytes.write(sealed);
			File temp = new File(file.getPath() + ".tmp");
			FileOutputStream out = new FileOutputStream(temp);
			try {
				bytes.writeTo(out);
				out.getFD().sync();
			} finally {
				out.close();
			}
			Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
					StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			throw new StorageIOException(e);
		}
	}

	void fire(Consumer<IDatabaseListener> event) {
		for (IDatabaseListener listener : listeners) {
			event.accept(listener);
		}
	}

	void fireChanges(List<PropertyChangedEvent> events, boolean structural, boolean committed) {
		for (IDatabaseListener l : listeners) {
			for (PropertyChangedEvent event : events) {
				l.propertyChanged(event);
			}
			if (structural) {
				l.structureChanged(new TransactionEvent());
			}
			if (committed) {
				l.transactionCommitted();
			}
		}
	}

	/**
	 * Serves sync requests of peers on params.port until stopSyncServer, replacing a running
	 * server. With a refusal reason, peers are told it instead.
	 */
	public void startSyncServer(SyncServerParams params) throws IOException {
		stopSyncServer();
		SyncServer started = new SyncServer(this, params);
		synchronized (this) {
			server = started;
		}
	}

	public void stopSyncServer() {
		SyncServer stopped;
		synchronized (this) {
			stopped = server;
			server = null;
		}
		if (stopped != null) {
			stopped.stop();
		}
	}

	/**
	 * Syncs with the peer's database: both end with the items of both, merged by UniqueID, the
	 * later change of an item winning, and the merge is committed here with commitDescription.
	 * Errors the peer reports raise PeerDatabaseException with the peer's error as cause.
	 */
	public void sync(PeerInfo peer, IProgressMonitor monitor, String commitDescription) throws IOException {
		Transaction tran = lock(LockingReason.SYNC_WITH_SERVER, DEFAULT_TIMEOUT, false);
		fire(l -> l.syncSessionStarted(true));
		try {
			byte[] merged = SyncServer.exchange(this, peer);
			tran.merge(merged);
			tran.commit(monitor, commitDescription);
		} finally {
			endTransaction();
			fire(l -> l.syncSessionFinished());
		}
	}

}
