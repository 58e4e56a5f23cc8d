package unnamed;

import com.fensalix.bfolders.messages.CMsg;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Asks for the item type of a list of items to import, one toolbar button per type (contacts have
 * importers of their own), and shows the columns the list is read in for the chosen type. The
 * toolbar's last button chooses the type as OK does.
 */
public class ItemChooserDialog extends Dialog {

	private static final String[] TYPES = { "jla:Note", "jla:Task", "jla:Bookmark", "jla:CreditCard",
			"jla:Card", "jla:JEntry" };

	private ToolItem[] typeItems;
	private Label columns;
	private String selectedType;

	public ItemChooserDialog(Shell parent) {
		super(parent);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(CMsg.getMessage("itemChooserDialog.title"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		new Label(area, SWT.NONE).setText(CMsg.getMessage("itemChooserDialog.prompt"));
		ToolBar bar = new ToolBar(area, SWT.FLAT | SWT.WRAP | SWT.RIGHT);
		SelectionListener[] listeners = { new NoteTypeListener(this), new TaskTypeListener(this),
				new BookmarkTypeListener(this), new CreditCardTypeListener(this), new CardTypeListener(this),
				new JournalEntryTypeListener(this) };
		typeItems = new ToolItem[TYPES.length];
		for (int i = 0; i < TYPES.length; i++) {
			typeItems[i] = new ToolItem(bar, SWT.RADIO);
			typeItems[i].setText(ResourceLocator.locate(TYPES[i]).getFormDescriptor(FormContext.DESKTOP).title);
			typeItems[i].addSelectionListener(listeners[i]);
		}
		new ToolItem(bar, SWT.SEPARATOR);
		ToolItem choose = new ToolItem(bar, SWT.PUSH);
		choose.setText(CMsg.getMessage("itemChooserDialog.choose"));
		choose.addSelectionListener(new ChooseTypeListener(this));
		columns = new Label(area, SWT.WRAP);
		GridData data = new GridData(SWT.FILL, SWT.BEGINNING, true, true);
		data.widthHint = 420;
		data.heightHint = 80;
		columns.setLayoutData(data);
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		updateControls();
	}

	/**
	 * Takes the type of the pressed button, lists its columns, and enables OK once a type is
	 * chosen.
	 */
	void updateControls() {
		selectedType = null;
		for (int i = 0; i < TYPES.length; i++) {
			if (typeItems[i].getSelection()) {
				selectedType = TYPES[i];
			}
		}
		String text = "";
		if (selectedType != null) {
			ImportTemplate template = new ImportTemplate(selectedType);
			template.load(FormContext.DESKTOP);
			StringBuilder names = new StringBuilder();
			for (String name : template.getColumnNames()) {
				names.append(names.length() == 0 ? "" : ", ").append(name);
			}
			text = String.format(CMsg.getMessage("itemChooserDialog.columns"), names);
		}
		columns.setText(text);
		getButton(IDialogConstants.OK_ID).setEnabled(selectedType != null);
	}

	/**
	 * Closes with the chosen type, as OK does; without one it does nothing.
	 */
	void applySelection() {
		if (selectedType != null) {
			okPressed();
		}
	}

	public String getSelectedType() {
		return selectedType;
	}
}
