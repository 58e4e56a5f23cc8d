/*
 * Plain holder for a field's name, label, value type and text style, all set by the constructor.
 */
package unnamed;

class FieldSpec {
	public FieldSpec(String name, String label, ValueType type,
			TextStyle style) {
		super();
		this.name = name;
		this.label = label;
		this.type = type;
		this.style = style;
	}
	String name;
	String label;
	ValueType type;
	TextStyle style;
}
