package com.fensalix.db;

import com.fensalix.db.exceptions.InvalidItemStateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads and changes items. Items are opaque handles; a handle stays valid until its item is
 * deleted, rolled back or the session ends, and then raises InvalidItemStateException. Changes
 * are visible at once and become durable on commit; the write transaction keeps what rollback
 * needs to drop them.
 */
public class Transaction {
	/** Value types of setPropertyValues. */
	public static final int STRING = 1, LONG = 3, DATE = 5, REFERENCE = 9;

	private final Database db;
	private final boolean readOnly;
	volatile boolean reusable = true;
	/** Each item's state before its first change since the last commit. */
	private final Map<Node, Node> saved = new HashMap<Node, Node>();
	private final Map<Node, Set<String>> changed = new LinkedHashMap<Node, Set<String>>();
	private Map<UniqueID, Long> savedTombstones;
	private Map<String, Long> savedLicence;
	private boolean structure;
	private boolean bulk;

	Transaction(Database db, boolean readOnly) {
		this.db = db;
		this.readOnly = readOnly;
	}

	private Node node(Object item) {
		if (!(item instanceof Node)) {
			throw new IllegalArgumentException("Not an item: " + item);
		}
		Node node = (Node) item;
		if (node.disposed) {
			throw new InvalidItemStateException("Item " + node.id + " is disposed");
		}
		return node;
	}

	private void checkWritable() {
		if (readOnly || db.current != this) {
			throw new IllegalStateException("Not the current write transaction");
		}
	}

	/** Keeps the item's state for rollback, without marking it changed. */
	private void save(Node node) {
		checkWritable();
		if (!saved.containsKey(node)) {
			saved.put(node, node.copy());
		}
	}

	private Node edit(Node node) {
		save(node);
		node.modified = System.currentTimeMillis();
		return node;
	}

	/** The deletion records, kept for rollback before the first change. */
	private Map<UniqueID, Long> tombstones() {
		if (savedTombstones == null) {
			savedTombstones = new HashMap<UniqueID, Long>(db.tombstones);
		}
		return db.tombstones;
	}

	private void changed(Node node, String name) {
		Set<String> names = changed.get(node);
		if (names == null) {
			changed.put(node, names = new HashSet<String>());
		}
		names.add(name);
	}

	public Object getRootItem() {
		synchronized (db) {
			return db.root;
		}
	}

	public String getPrimaryType(Object item) {
		synchronized (db) {
			return node(item).type;
		}
	}

	public UniqueID getUniqueID(Object item) {
		synchronized (db) {
			return node(item).id;
		}
	}

	/** Null for the root item. */
	public Object getParentItem(Object item) {
		synchronized (db) {
			return node(item).parent;
		}
	}

	public ItemIterator getItems(Object parent) {
		return new ItemIterator(getItemsAsList(parent));
	}

	/** A new list of the item's children. */
	public List getItemsAsList(Object parent) {
		synchronized (db) {
			return new ArrayList<Node>(node(parent).children);
		}
	}

	/** -1 when item is not a child of parent. */
	public int getIndexOf(Object parent, Object item) {
		synchronized (db) {
			return node(parent).children.indexOf(item);
		}
	}

	public Object getItemAtIndex(Object parent, int index) {
		synchronized (db) {
			return node(parent).children.get(index);
		}
	}

	/** The item with this id somewhere below parent, or null. */
	public Object getItemByUUID(Object parent, UniqueID id) {
		synchronized (db) {
			Node ancestor = node(parent);
			Node item = db.index.get(id);
			for (Node n = item == null ? null : item.parent; n != null; n = n.parent) {
				if (n == ancestor) {
					return item;
				}
			}
			return null;
		}
	}

	/** True for an item added since the last commit. */
	public boolean isNew(Object item) {
		synchronized (db) {
			Node before = saved.get(node(item));
			return before != null && before.disposed;
		}
	}

	/** The items whose properties changed since the last commit, new items among them. */
	public List getItemsWithChangedProperties() {
		synchronized (db) {
			List<Node> items = new ArrayList<Node>();
			for (Node node : changed.keySet()) {
				if (!node.disposed) {
					items.add(node);
				}
			}
			return items;
		}
	}

	public String[] getMixins(Object item) {
		synchronized (db) {
			return node(item).mixins.toArray(new String[0]);
		}
	}

	public boolean hasMixin(Object item, String mixin) {
		synchronized (db) {
			return node(item).mixins.contains(mixin);
		}
	}

	private Object[] values(Object item, String name) {
		Object[] values = node(item).properties.get(name);
		return values == null || values.length == 0 ? null : values;
	}

	/** The first value as text, "" when the property is not set. */
	public String getPropertyAsText(Object item, String name) {
		synchronized (db) {
			Object[] values = values(item, name);
			return values == null ? "" : values[0].toString();
		}
	}

	/** Null when the property holds no date. */
	public Calendar getPropertyAsDate(Object item, String name) {
		synchronized (db) {
			Object[] values = values(item, name);
			return values != null && values[0] instanceof Calendar ? (Calendar) ((Calendar) values[0]).clone() : null;
		}
	}

	/** Null when the property holds no UniqueID. */
	public UniqueID getPropertyAsUniqueID(Object item, String name) {
		synchronized (db) {
			Object[] values = values(item, name);
			return values != null && values[0] instanceof UniqueID ? (UniqueID) values[0] : null;
		}
	}

	/** All values, or null when the property is not set. */
	public Object[] getPropertyValues(Object item, String name) {
		synchronized (db) {
			Object[] values = node(item).properties.get(name);
			return values == null ? null : copy(values);
		}
	}

	/** The names of the properties the item has. */
	public String[] getPropertyNames(Object item) {
		synchronized (db) {
			return node(item).properties.keySet().toArray(new String[0]);
		}
	}

	private static Object[] copy(Object[] values) {
		Object[] copy = values.clone();
		for (int i = 0; i < copy.length; i++) {
			if (copy[i] instanceof Calendar) {
				copy[i] = ((Calendar) copy[i]).clone();
			}
		}
		return copy;
	}

	/** A null value removes the property. */
	public void setPropertyAsString(Object item, String name, String value) {
		setValues(item, name, value == null ? null : new Object[] { value });
	}

	public void setPropertyAsUniqueID(Object item, String name, UniqueID value) {
		setValues(item, name, value == null ? null : new Object[] { value });
	}

	/**
	 * Sets several values of one type: STRING (String), LONG (Long), DATE (Calendar) or REFERENCE
	 * (UniqueID). Null removes the property.
	 */
	public void setPropertyValues(Object item, String name, Object[] values, int type) {
		if (values != null) {
			Class<?> valueClass = type == STRING ? String.class : type == LONG ? Long.class
					: type == DATE ? Calendar.class : type == REFERENCE ? UniqueID.class : null;
			for (Object value : values) {
				if (valueClass == null || !valueClass.isInstance(value)) {
					throw new IllegalArgumentException("Value " + value + " is not of type " + type);
				}
			}
			values = copy(values);
		}
		setValues(item, name, values);
	}

	private void setValues(Object item, String name, Object[] values) {
		synchronized (db) {
			Node node = node(item);
			if (Arrays.equals(node.properties.get(name), values)) {
				return;
			}
			edit(node);
			if (values == null) {
				node.properties.remove(name);
			} else {
				node.properties.put(name, values);
			}
			changed(node, name);
		}
	}

	/** Stores a value of the database's licence, kept outside the items and not synced. */
	public void setLicensePropertyAsLong(String name, long value) {
		synchronized (db) {
			checkWritable();
			if (savedLicence == null) {
				savedLicence = new HashMap<String, Long>(db.licence);
			}
			db.licence.put(name, value);
		}
	}

	public void addMixin(Object item, String mixin) {
		synchronized (db) {
			Node node = node(item);
			if (!node.mixins.contains(mixin)) {
				edit(node).mixins.add(mixin);
			}
		}
	}

	public void removeMixin(Object item, String mixin) {
		synchronized (db) {
			Node node = node(item);
			if (node.mixins.contains(mixin)) {
				edit(node).mixins.remove(mixin);
			}
		}
	}

	/** Adds a new item of the type as parent's last child. */
	public Object addItem(Object parent, String primaryType) {
		return addItem(parent, primaryType, UniqueID.create());
	}

	/**
	 * Adds an item with a given identity, for items every database has in the same place.
	 */
	public Object addItem(Object parent, String primaryType, UniqueID id) {
		synchronized (db) {
			Node p = node(parent);
			if (db.index.containsKey(id)) {
				throw new IllegalArgumentException("Item " + id + " exists");
			}
			Node node = create(id, primaryType);
			node.modified = System.currentTimeMillis();
			attach(node, p, p.children.size());
			return node;
		}
	}

	private Node create(UniqueID id, String primaryType) {
		checkWritable();
		Node node = new Node(id, primaryType, 0);
		Node before = node.copy();
		before.disposed = true;
		saved.put(node, before);
		db.index.put(id, node);
		if (db.tombstones.containsKey(id)) {
			tombstones().remove(id);
		}
		structure = true;
		return node;
	}

	/** Moves item to the end of parent's children. */
	public void appendItem(Object parent, Object item) {
		synchronized (db) {
			Node p = node(parent);
			Node node = node(item);
			checkNotInside(p, node);
			detach(node);
			attach(node, p, p.children.size());
		}
	}

	/** Moves item next to reference, a child of parent: after it or before it. */
	public void insertItem(Object parent, Object item, Object reference, boolean after) {
		synchronized (db) {
			Node p = node(parent);
			Node node = node(item);
			Node ref = node(reference);
			if (ref.parent != p) {
				throw new IllegalArgumentException("Reference is not a child of parent");
			}
			if (node == ref) {
				return;
			}
			checkNotInside(p, node);
			detach(node);
			attach(node, p, p.children.indexOf(ref) + (after ? 1 : 0));
		}
	}

	private void checkNotInside(Node parent, Node node) {
		for (Node n = parent; n != null; n = n.parent) {
			if (n == node) {
				throw new IllegalArgumentException("An item cannot move into itself");
			}
		}
	}

	private void detach(Node node) {
		if (node.parent != null) {
			edit(node.parent).children.remove(node);
			node.parent = null;
		}
	}

	private void attach(Node node, Node parent, int index) {
		edit(parent).children.add(index, node);
		edit(node).parent = parent;
		structure = true;
	}

	/** Adds a copy of item and everything below it, with new identities, as parent's last child. */
	public Object copyItem(Object parent, Object item) {
		synchronized (db) {
			Node source = node(item);
			List<Node> children = new ArrayList<Node>(source.children);
			Node copy = (Node) addItem(parent, source.type);
			copy.mixins.addAll(source.mixins);
			copy.properties.putAll(source.properties);
			for (String name : source.properties.keySet()) {
				changed(copy, name);
			}
			for (Node child : children) {
				copyItem(copy, child);
			}
			return copy;
		}
	}

	/** Deletes the item and everything below it. */
	public void deleteItem(Object item) {
		synchronized (db) {
			Node node = node(item);
			if (node == db.root) {
				throw new IllegalArgumentException("The root item cannot be deleted");
			}
			detach(node);
			dispose(node);
			structure = true;
		}
	}

	private void dispose(Node node) {
		edit(node).disposed = true;
		db.index.remove(node.id);
		tombstones().put(node.id, System.currentTimeMillis());
		for (Node child : node.children) {
			dispose(child);
		}
	}

	/**
	 * Until commit or rollback, listeners learn of the changes only as one structure change.
	 */
	public void beginBulkMode() {
		synchronized (db) {
			checkWritable();
			bulk = true;
		}
	}

	/** While disabled, a begin of the write transaction waits instead of getting this one. */
	public void disableReusing() {
		reusable = false;
	}

	public void enableReusing() {
		reusable = true;
	}

	/**
	 * Writes the database file with the changes and then tells the listeners. Without changes
	 * nothing is written.
	 */
	public void commit(IProgressMonitor monitor, String description) {
		commit(description, false);
	}

	void commit(String description, boolean force) {
		byte[] payload;
		synchronized (db) {
			checkWritable();
			if (!force && saved.isEmpty() && savedTombstones == null && savedLicence == null) {
				return;
			}
			payload = db.snapshot(true);
		}
		db.save(payload);
		Log.debug("Committed " + description);
		finish(true);
	}

	/** Drops the changes since the last commit; listeners learn of what they see change back. */
	public void rollback() {
		synchronized (db) {
			if (readOnly || db.current != this) {
				return;
			}
			for (Map.Entry<Node, Node> e : saved.entrySet()) {
				e.getKey().restore(e.getValue());
				if (e.getKey().disposed) {
					db.index.remove(e.getKey().id);
				}
			}
			for (Node node : saved.keySet()) {
				if (!node.disposed) {
					db.index.put(node.id, node);
				}
			}
			if (savedTombstones != null) {
				db.tombstones = savedTombstones;
			}
			if (savedLicence != null) {
				db.licence = savedLicence;
			}
		}
		finish(false);
	}

	private void finish(boolean committed) {
		List<PropertyChangedEvent> events = new ArrayList<PropertyChangedEvent>();
		boolean structural;
		synchronized (db) {
			for (Map.Entry<Node, Set<String>> e : changed.entrySet()) {
				if (!bulk && !e.getKey().disposed) {
					for (String name : e.getValue()) {
						events.add(new PropertyChangedEvent(e.getKey(), name));
					}
				}
			}
			structural = structure || bulk;
			saved.clear();
			changed.clear();
			savedTombstones = null;
			savedLicence = null;
			structure = bulk = false;
		}
		db.fireChanges(events, structural, committed);
	}

	/** Gives duplicated identities new ones and drops deletion records of live items. */
	void repair(List<String> problems) {
		synchronized (db) {
			Set<UniqueID> seen = new HashSet<UniqueID>();
			List<Node> nodes = new ArrayList<Node>();
			nodes.add(db.root);
			for (int i = 0; i < nodes.size(); i++) {
				Node node = nodes.get(i);
				nodes.addAll(node.children);
				if (!seen.add(node.id)) {
					edit(node).id = UniqueID.create();
					problems.add("Item " + node.type + " shared its identity with another item and was given a new one.");
				}
				db.index.put(node.id, node);
				if (db.tombstones.containsKey(node.id)) {
					tombstones().remove(node.id);
					problems.add("Item " + node.type + " was marked deleted and is kept.");
				}
			}
		}
	}

	/**
	 * Merges the byte form of a peer's database into this one, by identity: the later version of
	 * an item wins, on equal times the peer's, which leaves both sides equal when each merges the
	 * other's result. Deletion wins over older versions, except for items that still have live
	 * items below them; items whose parent is gone move under the root.
	 */
	void merge(byte[] theirBytes) throws IOException {
		Map<UniqueID, Long> theirTombstones = new HashMap<UniqueID, Long>();
		Node theirRoot = Store.read(theirBytes, theirTombstones, new HashMap<String, Long>());
		synchronized (db) {
			Map<UniqueID, Node> winners = new HashMap<UniqueID, Node>(db.index);
			collect(theirRoot, winners);
			for (Map.Entry<UniqueID, Long> e : theirTombstones.entrySet()) {
				Long mine = db.tombstones.get(e.getKey());
				if (mine == null || mine < e.getValue()) {
					tombstones().put(e.getKey(), e.getValue());
				}
			}
			Set<UniqueID> alive = new HashSet<UniqueID>();
			for (Node winner : winners.values()) {
				Long deleted = db.tombstones.get(winner.id);
				Node n = deleted == null || deleted < winner.modified ? winner : null;
				while (n != null && alive.add(n.id)) {
					n = n.parent == null ? null : winners.get(n.parent.id);
				}
			}
			alive.add(Database.ROOT_ID);
			if (!Collections.disjoint(db.tombstones.keySet(), alive)) {
				tombstones().keySet().removeAll(alive);
			}
			Map<UniqueID, List<Node>> children = new HashMap<UniqueID, List<Node>>();
			List<UniqueID> ids = new ArrayList<UniqueID>(alive);
			Collections.sort(ids, (a, b) -> a.toString().compareTo(b.toString()));
			for (UniqueID id : ids) {
				Node winner = winners.get(id);
				Node node = db.index.get(id);
				if (node == null) {
					node = create(id, winner.type);
				}
				if (node != winner) {
					for (String name : node.properties.keySet()) {
						if (!Arrays.equals(node.properties.get(name), winner.properties.get(name))) {
							changed(node, name);
						}
					}
					for (String name : winner.properties.keySet()) {
						if (!node.properties.containsKey(name)) {
							changed(node, name);
						}
					}
					save(node);
					node.take(winner);
				}
				children.put(id, new ArrayList<Node>());
			}
			Set<UniqueID> placed = new HashSet<UniqueID>();
			placed.add(Database.ROOT_ID);
			for (UniqueID id : ids) {
				for (Node child : winners.get(id).children) {
					if (alive.contains(child.id) && winners.get(child.id).parent.id.equals(id)) {
						children.get(id).add(db.index.get(child.id));
						placed.add(child.id);
					}
				}
			}
			for (UniqueID id : ids) {
				Node parent = winners.get(id).parent;
				if (placed.add(id)) {
					children.get(parent == null || !alive.contains(parent.id) ? Database.ROOT_ID : parent.id)
							.add(db.index.get(id));
				}
			}
			for (Node node : new ArrayList<Node>(db.index.values())) {
				if (!alive.contains(node.id)) {
					save(node);
					node.disposed = true;
					db.index.remove(node.id);
					structure = true;
				}
			}
			for (UniqueID id : ids) {
				Node node = db.index.get(id);
				List<Node> list = children.get(id);
				if (!list.equals(node.children)) {
					save(node);
					node.children = list;
					structure = true;
					for (Node child : list) {
						save(child);
						child.parent = node;
					}
				}
			}
		}
	}

	private static void collect(Node theirs, Map<UniqueID, Node> winners) {
		Node mine = winners.get(theirs.id);
		if (mine == null || theirs.modified >= mine.modified) {
			winners.put(theirs.id, theirs);
		}
		for (Node child : theirs.children) {
			collect(child, winners);
		}
	}
}
