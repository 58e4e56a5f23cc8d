package unnamed;

import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Remembers the items an operation changes, as they were before it and as they are when it is
 * undone, so that undo and redo can put them back: whole subtrees with their identities,
 * properties, mixins and places.
 */
public class ChangeRecorder {
	private final Map<UniqueID, ItemState> before = new LinkedHashMap<UniqueID, ItemState>();
	private final Map<UniqueID, ItemState> after = new LinkedHashMap<UniqueID, ItemState>();
	/** The items the operation added. */
	private final Set<UniqueID> created = new LinkedHashSet<UniqueID>();
	/** The order of the children of the containers the operation changed. */
	private final Map<UniqueID, List<UniqueID>> orderBefore = new LinkedHashMap<UniqueID, List<UniqueID>>();
	private final Map<UniqueID, List<UniqueID>> orderAfter = new LinkedHashMap<UniqueID, List<UniqueID>>();

	/**
	 * Records items the operation is about to change, move or delete, with all below them.
	 */
	public void record(Object[] items, Transaction tx) {
		for (Object item : items) {
			UniqueID id = tx.getUniqueID(item);
			if (!before.containsKey(id) && !created.contains(id)) {
				before.put(id, new ItemState(item, tx));
				recordOrder(tx.getParentItem(item), orderBefore, tx);
			}
		}
	}

	/**
	 * Records items the operation has added.
	 */
	public void recordCreated(List items, Transaction tx) {
		for (Object item : items) {
			created.add(tx.getUniqueID(item));
			recordOrder(tx.getParentItem(item), orderBefore, tx);
		}
	}

	/**
	 * Takes the state the operation left, then puts back the state before it.
	 */
	void undo(Transaction tx) {
		after.clear();
		orderAfter.clear();
		for (UniqueID id : touched()) {
			Object item = find(id, tx);
			after.put(id, item == null ? null : new ItemState(item, tx));
			if (item != null) {
				recordOrder(tx.getParentItem(item), orderAfter, tx);
			}
		}
		for (UniqueID id : orderBefore.keySet()) {
			Object parent = find(id, tx);
			if (parent != null) {
				recordOrder(parent, orderAfter, tx);
			}
		}
		apply(before, orderBefore, tx);
	}

	void redo(Transaction tx) {
		apply(after, orderAfter, tx);
	}

	private Set<UniqueID> touched() {
		Set<UniqueID> ids = new LinkedHashSet<UniqueID>(before.keySet());
		ids.addAll(created);
		return ids;
	}

	/**
	 * Deletes the touched items that have no state, restores the others and orders the children of
	 * the containers.
	 */
	private void apply(Map<UniqueID, ItemState> states, Map<UniqueID, List<UniqueID>> orders, Transaction tx) {
		for (UniqueID id : touched()) {
			Object item = find(id, tx);
			if (states.get(id) == null && item != null) {
				tx.deleteItem(item);
			}
		}
		for (ItemState state : states.values()) {
			if (state != null) {
				state.restore(find(state.parentId, tx), tx);
			}
		}
		for (Map.Entry<UniqueID, List<UniqueID>> order : orders.entrySet()) {
			Object parent = find(order.getKey(), tx);
			if (parent != null) {
				ItemState.order(parent, order.getValue(), tx);
			}
		}
	}

	private static void recordOrder(Object parent, Map<UniqueID, List<UniqueID>> orders, Transaction tx) {
		if (parent != null && !orders.containsKey(tx.getUniqueID(parent))) {
			List<UniqueID> ids = new ArrayList<UniqueID>();
			for (Object child : tx.getItemsAsList(parent)) {
				ids.add(tx.getUniqueID(child));
			}
			orders.put(tx.getUniqueID(parent), ids);
		}
	}

	static Object find(UniqueID id, Transaction tx) {
		return id == null ? null : tx.getItemByUUID(tx.getRootItem(), id);
	}

	/**
	 * An item and everything below it, as they were when it was taken.
	 */
	static class ItemState {
		final UniqueID id;
		final UniqueID parentId;
		final String type;
		final List<String> mixins;
		final Map<String, Object[]> properties = new HashMap<String, Object[]>();
		final List<ItemState> children = new ArrayList<ItemState>();

		ItemState(Object item, Transaction tx) {
			id = tx.getUniqueID(item);
			Object parent = tx.getParentItem(item);
			parentId = parent == null ? null : tx.getUniqueID(parent);
			type = tx.getPrimaryType(item);
			mixins = Arrays.asList(tx.getMixins(item));
			for (String name : tx.getPropertyNames(item)) {
				properties.put(name, tx.getPropertyValues(item, name));
			}
			for (Object child : tx.getItemsAsList(item)) {
				children.add(new ItemState(child, tx));
			}
		}

		/**
		 * Makes the item under parent equal to this state, adding it with its identity if it is
		 * gone. Children it has that the state does not know of are kept, before the others.
		 */
		Object restore(Object parent, Transaction tx) {
			Object item = find(id, tx);
			if (item == null) {
				item = tx.addItem(parent, type, id);
			} else if (tx.getParentItem(item) != parent) {
				tx.appendItem(parent, item);
			}
			for (String name : tx.getPropertyNames(item)) {
				if (!properties.containsKey(name)) {
					tx.setPropertyValues(item, name, null, Transaction.STRING);
				}
			}
			for (Map.Entry<String, Object[]> property : properties.entrySet()) {
				Object[] values = property.getValue();
				tx.setPropertyValues(item, property.getKey(), values, values.length == 0 ? Transaction.STRING
						: typeOf(values[0]));
			}
			for (String mixin : tx.getMixins(item)) {
				if (!mixins.contains(mixin)) {
					tx.removeMixin(item, mixin);
				}
			}
			for (String mixin : mixins) {
				tx.addMixin(item, mixin);
			}
			List<UniqueID> order = new ArrayList<UniqueID>();
			for (ItemState child : children) {
				child.restore(item, tx);
				order.add(child.id);
			}
			order(item, order, tx);
			return item;
		}

		static int typeOf(Object value) {
			return value instanceof Long ? Transaction.LONG : value instanceof Calendar ? Transaction.DATE
					: value instanceof UniqueID ? Transaction.REFERENCE : Transaction.STRING;
		}

		/**
		 * Moves the listed children that are in parent to its end, in the listed order.
		 */
		static void order(Object parent, List<UniqueID> ids, Transaction tx) {
			List<UniqueID> current = new ArrayList<UniqueID>();
			for (Object child : tx.getItemsAsList(parent)) {
				current.add(tx.getUniqueID(child));
			}
			if (current.equals(ids)) {
				return;
			}
			for (UniqueID id : ids) {
				Object child = find(id, tx);
				if (child != null && tx.getParentItem(child) == parent) {
					tx.appendItem(parent, child);
				}
			}
		}
	}
}
