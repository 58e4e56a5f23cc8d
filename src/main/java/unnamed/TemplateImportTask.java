package unnamed;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.IProgressMonitor;

/**
 * Reads the columns of a list of items from the form of its item type, before the list is
 * imported.
 */
public class TemplateImportTask {

	private final Object moduleId;
	private final ImportTemplate template;
	private final FormContext formContext;

	public TemplateImportTask(Object moduleId, ImportTemplate template, FormContext formContext) {
		this.moduleId = moduleId;
		this.template = template;
		this.formContext = formContext;
	}

	public void run(IProgressMonitor monitor) {
		monitor.beginTask(String.format(CMsg.getMessage("importTask.name"), moduleId), 0);
		template.load(formContext);
	}
}
