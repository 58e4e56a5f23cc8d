/*
 * Builds a three-column dialog with five radio buttons for import kinds, a file field with a
 * browse button, and a password field. Each kind's callback stores the browse filter and the
 * importer class name in the shared FileSelector. updateControls then decides from those values
 * whether the password field and OK are enabled. On OK the trimmed file name and the password are
 * copied into plain strings, so callers can read them after the widgets are gone.
 */
package unnamed;

import com.fensalix.bfolders.base.ItemCallback;
import com.fensalix.bfolders.messages.CMsg;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks what to import: the kind of file, the file, and the password of a database file. Choosing a
 * kind sets the file selector's filter and importer.
 */
public class ImportPage extends Dialog {

	FileSelector fileSelector;
	private Text passwordText;
	private String password;

	public ImportPage(Shell parent) {
		super(parent);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(CMsg.getMessage("importPage.title"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Three columns fit the file row: label, stretching text field and browse button. The
		// radio buttons and the password field span the other columns.
		Composite area = (Composite) super.createDialogArea(parent);
		((GridLayout) area.getLayout()).numColumns = 3;
		fileSelector = new FileSelector();
		addKind(area, "importPage.contacts", filter(new String[] { "*.csv", "*.*" }, ContactImporter.class));
		addKind(area, "importPage.contactRecords", filter(new String[] { "*.csv", "*.*" },
				ContactRecordImporter.class));
		addKind(area, "importPage.notes", filter(new String[] { "*.txt", "*.*" }, NoteListImporter.class));
		addKind(area, "importPage.items", filter(new String[] { "*.csv;*.txt", "*.*" }, ItemImporter.class));
		addKind(area, "importPage.database", new JrbFilterAction(this));
		fileSelector.create(area);
		new Label(area, SWT.NONE).setText(CMsg.getMessage("importPage.password"));
		passwordText = new Text(area, SWT.BORDER | SWT.PASSWORD);
		passwordText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		return area;
	}

	/**
	 * The callback ignores its target and only records the extensions and the importer class name,
	 * which later set the browse filter, the password field and OK.
	 */
	private ItemCallback filter(final String[] extensions, final Class importer) {
		return new ItemCallback() {
			public void call(Object target) {
				fileSelector.setFilter(extensions, importer.getName());
			}
		};
	}

	private void addKind(Composite area, String key, final ItemCallback action) {
		final Button button = new Button(area, SWT.RADIO);
		button.setText(CMsg.getMessage(key));
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// SWT also sends widgetSelected to the radio button that loses the selection, so
				// only the newly selected button runs its action.
				if (button.getSelection()) {
					action.call(button);
					updateControls();
				}
			}
		});
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// Runs here, not in createDialogArea, because getButton(OK_ID) has no button until the
		// button bar is built. With no kind chosen yet, OK and the password start disabled.
		updateControls();
	}

	/**
	 * The password is asked for a database file only; OK needs a kind and a file.
	 */
	private void updateControls() {
		passwordText.setEnabled(JrbImporter.class.getName().equals(fileSelector.importerName));
		// For example, a chosen kind with a file field holding only spaces trims to length 0 and
		// leaves OK disabled.
		getButton(IDialogConstants.OK_ID).setEnabled(fileSelector.importerName != null
				&& fileSelector.text.getText().trim().length() > 0);
	}

	@Override
	protected void okPressed() {
		// Copied before super.okPressed closes the dialog and disposes its widgets.
		fileSelector.fileName = fileSelector.text.getText().trim();
		password = passwordText.getText();
		super.okPressed();
	}

	String getPassword() {
		return password;
	}

	/**
	 * The file field and its browse button; the browser offers the files of the chosen kind.
	 */
	class FileSelector {
		Text text;
		private String[] extensions;
		String importerName;
		String fileName;

		void create(Composite area) {
			new Label(area, SWT.NONE).setText(CMsg.getMessage("importPage.file"));
			text = new Text(area, SWT.BORDER);
			text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			text.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					updateControls();
				}
			});
			Button browse = new Button(area, SWT.PUSH);
			browse.setText(CMsg.getMessage("importPage.browse"));
			browse.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
					if (extensions != null) {
						dialog.setFilterExtensions(extensions);
					}
					// Null when the user cancels the file dialog, which leaves the field as it
					// was. setText fires the modify listener and so updateControls.
					String chosen = dialog.open();
					if (chosen != null) {
						text.setText(chosen);
					}
				}
			});
		}

		void setFilter(String[] extensions, String importerName) {
			this.extensions = extensions;
			this.importerName = importerName;
		}

		String getFileName() {
			return fileName;
		}

		String getImporterName() {
			return importerName;
		}
	}
}
