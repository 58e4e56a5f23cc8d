package com.fensalix.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An item: the handle callers hold and its state. Property value arrays are never changed in
 * place, so copies may share them.
 */
final class Node {
	UniqueID id;
	String type;
	/** When the item itself, its properties or its list of children last changed. */
	long modified;
	List<String> mixins = new ArrayList<String>();
	Map<String, Object[]> properties = new HashMap<String, Object[]>();
	List<Node> children = new ArrayList<Node>();
	Node parent;
	boolean disposed;

	Node(UniqueID id, String type, long modified) {
		this.id = id;
		this.type = type;
		this.modified = modified;
	}

	Node copy() {
		Node copy = new Node(id, type, modified);
		copy.take(this);
		copy.children.addAll(children);
		copy.parent = parent;
		copy.disposed = disposed;
		return copy;
	}

	/** Takes the other's type, mixins, properties and time, not its place in the tree. */
	void take(Node other) {
		type = other.type;
		modified = other.modified;
		mixins = new ArrayList<String>(other.mixins);
		properties = new HashMap<String, Object[]>(other.properties);
	}

	/** Returns to a state saved by copy. */
	void restore(Node saved) {
		id = saved.id;
		take(saved);
		children = saved.children;
		parent = saved.parent;
		disposed = saved.disposed;
	}
}
