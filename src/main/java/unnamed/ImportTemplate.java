package unnamed;

import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.bfolders.messages.CMsg;

import java.util.ArrayList;

/**
 * The columns of a list of items of one type: the fields of the type's form that take text, in
 * form order (those of an included form first, a mixin's where its form is shown; a text field's
 * kind does not depend on the item), and last the name of the list each item goes into. An ItemImporter reads the rows through these fields.
 */
public class ImportTemplate {

	final String itemType;

	/**
	 * Filled by load; an ItemImporter holds the same list.
	 */
	final ArrayList fields = new ArrayList();

	public ImportTemplate(String itemType) {
		this.itemType = itemType;
	}

	void load(FormContext context) {
		fields.clear();
		addFields(itemType, context);
		fields.add(new ListNameField());
	}

	private void addFields(String formName, FormContext context) {
		ItemForm form = ResourceLocator.locate(formName).getFormDescriptor(context);
		if (form.include != null) {
			addFields(form.include, context);
		}
		for (FormField field : form.fields) {
			if (field instanceof NoteField) {
				addFields(((NoteField) field).reference, context);
			} else if (field instanceof SpacerField || field instanceof TextPropertyDescriptor
					&& ObjectSupport.contains(((TextPropertyDescriptor) field).getFieldType(null, null),
							ItemImporter.fieldTypes)) {
				fields.add(field);
			}
		}
	}

	/**
	 * The names of the columns, for the user.
	 */
	String[] getColumnNames() {
		String[] names = new String[fields.size()];
		for (int i = 0; i < names.length; i++) {
			Object field = fields.get(i);
			names[i] = field instanceof TextPropertyDescriptor ? ((TextPropertyDescriptor) field).getLabel()
					: field instanceof SpacerField ? CMsg.getMessage("itemType.custom")
							: CMsg.getMessage("importTemplate.listName");
		}
		return names;
	}
}
