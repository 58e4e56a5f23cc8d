package unnamed;

/**
 * One change of a named value: its name, the value before and the value now.
 */
public class ItemRecord {
	private final String property;
	private final Object oldValue;
	private final Object newValue;

	public ItemRecord(String property, Object oldValue, Object newValue) {
		this.property = property;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	public String getProperty() {
		return property;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}
}
