package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of a shown form: its header (null for the fields before any section) and its fields
 * as ItemPairs.
 */
class FieldGroup {
	final SectionField header;
	final List items = new ArrayList();

	private FieldGroup(SectionField header) {
		this.header = header;
	}

	static FieldGroup create() {
		return new FieldGroup(null);
	}

	static FieldGroup create(SectionField header) {
		return new FieldGroup(header);
	}

	/**
	 * True for the group of fields that come before any section.
	 */
	boolean isDefaultSection() {
		return header == null;
	}
}
