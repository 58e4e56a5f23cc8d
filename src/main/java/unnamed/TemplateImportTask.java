package unnamed;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;

/**
 * Reads the columns of a list of items from the form of its item type, before the list is
 * imported.
 */
public class TemplateImportTask {

	private final Object fileName;
	private final ImportTemplate template;
	private final FormContext formContext;

	public TemplateImportTask(Object fileName, ImportTemplate template, FormContext formContext) {
		this.fileName = fileName;
		this.template = template;
		this.formContext = formContext;
	}

	public void run(IProgressMonitor monitor) {
		monitor.beginTask(String.format(CMsg.getMessage("importTask.name"), fileName), 0);
		template.load(formContext);
	}
}
