package unnamed;

import com.fensalix.bfolders.messages.CMsg;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;

/**
 * The form of the item shown in the details pane: a label and a value per field. It is shown
 * read-only, or with an editor per field while the item is edited (the model's editing flag, see
 * AbstractFieldModel). Every control reports user activity.
 */
public class ActivityView extends SectionsPanel {

	private final Runnable refresher;

	/**
	 * @param refresher shows the form again after a change that alters it
	 */
	public ActivityView(ItemPanel parent, boolean editing, Runnable refresher) {
		super(parent, editing, null);
		this.refresher = refresher;
		if (editing) {
			ItemSync.editor = this;
		}
	}

	@Override
	protected Control createControl(ItemPair pair, Composite parent, Transaction tx) {
		ContainerRow row = new ContainerRow();
		row.container = parent;
		loadFieldState(row, pair.first, tx);
		Control control = editing ? createEditor(row, pair.second, tx) : createValue(row, tx);
		control.addKeyListener(new ActivityKeyListener(this));
		control.addMouseListener(new ActivityMouseListener(this));
		control.addFocusListener(new ActivityFocusListener(this));
		control.addMouseWheelListener(new ActivityWheelListener(this));
		return control;
	}

	private void createLabel(Composite parent, String text, int verticalAlignment) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text.length() > 0 ? text + ":" : "");
		label.setForeground(ColorScheme.getMinorTextColor());
		label.setLayoutData(new GridData(SWT.BEGINNING, verticalAlignment, false, false));
	}

	/**
	 * The shown value, with links and search matches marked; a field whose label is not shown
	 * takes both columns.
	 */
	private Control createValue(ContainerRow row, Transaction tx) {
		if (row.valueShown) {
			createLabel(row.container, row.text, SWT.BEGINNING);
		}
		final StyledText text = new StyledText(row.container, SWT.READ_ONLY | SWT.MULTI | SWT.WRAP);
		text.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, row.valueShown ? 1 : 2, 1));
		text.setFont(row.masked ? FontManager.getPasswordFont() : row.format == TextStyle.NORMAL ? FontManager
				.getFont() : FontManager.getFieldFont(row.format));
		text.setForeground(ColorScheme.getTextColor());
		text.setText(formatFieldValue(row, tx));
		// Copies the value itself, masked or not; the clipboard is cleared after the Security
		// preference's timeout.
		final String value = row.property.getFormattedText(tx, rootObject, row.labelSettings);
		Menu menu = new Menu(text);
		MenuItem copy = new MenuItem(menu, SWT.PUSH);
		copy.setText(CMsg.getMessage("activityView.copyValue"));
		copy.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				ActivityController.getInstance().copyToClipboard(value);
			}
		});
		text.setMenu(menu);
		if (row.kind != ValueType.PASSWORD && row.kind != ValueType.SECRET_NUMBER) {
			final HighlightStyler styler = new HighlightStyler(row.kind == ValueType.URI_UNC
					|| row.kind == ValueType.EMAIL ? LinkMode.ALL : LinkMode.AUTO, highlightPattern);
			text.addLineStyleListener(styler);
			text.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseUp(MouseEvent e) {
					openLink(text, styler, new Point(e.x, e.y));
				}
			});
		}
		return text;
	}

	/**
	 * Opens the web or mail address clicked on; other links, such as phone numbers, open nothing.
	 */
	private void openLink(StyledText text, HighlightStyler styler, Point point) {
		if (text.getSelectionCount() > 0 || text.getCharCount() == 0) {
			return;
		}
		int offset;
		try {
			offset = text.getOffsetAtLocation(point);
		} catch (IllegalArgumentException e) {
			return;
		}
		StyleRange range = styler.findRangeAt(offset);
		if (range == null || range.data == null) {
			return;
		}
		String link = ((String) range.data).trim();
		if (link.matches("(?i)(https?|ftp|file)://\\S+")) {
			ActivityController.getInstance().openUrl(link);
		} else if (TextPatterns.EMAIL_PATTERN.matcher(link).matches()) {
			ActivityController.getInstance().openUrl("mailto:" + link);
		}
	}

	/**
	 * The editor of a field; a custom field's label is edited too.
	 */
	private Control createEditor(ContainerRow row, FieldEditorGroup page, Transaction tx) {
		Composite parent = row.container;
		Object item = getStore().getItem();
		if (row.kindEditable) {
			Text label = new Text(parent, SWT.BORDER);
			label.setText(row.text);
			GridData data = new GridData(SWT.FILL, SWT.CENTER, false, false);
			data.widthHint = 100;
			label.setLayoutData(data);
			TextPropertyEditor editor = new TextPropertyEditor(row.property, label, true);
			page.add(editor);
			label.addModifyListener(editor);
		} else {
			createLabel(parent, row.text, row.kind.isMultiLine() ? SWT.BEGINNING : SWT.CENTER);
		}
		switch (row.kind) {
		case DATE:
			DateFieldEditor dateEditor = new DateFieldEditor(this, row.property, parent, tx);
			page.add(dateEditor);
			return dateEditor.selector;
		case CONTEXT:
		case CARD_TEMPLATE:
			ReferencePropertyEditor listEditor = new ReferencePropertyEditor(this, row, tx);
			page.add(listEditor);
			return listEditor.combo.getControl();
		case ICON:
			Combo icons = new Combo(parent, SWT.READ_ONLY);
			icons.add("");
			for (IconSource icon : IconSource.values()) {
				icons.add(icon.name());
			}
			icons.setText(String.valueOf(row.property.getValue(tx, item)));
			return addTextEditor(row, page, icons);
		default:
			Text text = new Text(parent, SWT.BORDER | (row.kind.isMultiLine() ? SWT.MULTI | SWT.WRAP
					| SWT.V_SCROLL : SWT.SINGLE));
			text.setText(String.valueOf(row.property.getValue(tx, item)));
			text.setFont(FontManager.getFont());
			return addTextEditor(row, page, text);
		}
	}

	private Control addTextEditor(ContainerRow row, FieldEditorGroup page, Control control) {
		GridData data = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		if (row.kind.isMultiLine()) {
			data.heightHint = row.kind == ValueType.LONG_TEXT ? 120 : 60;
		}
		control.setLayoutData(data);
		TextPropertyEditor editor = new TextPropertyEditor(row.property, control, false);
		page.add(editor);
		if (control instanceof Combo) {
			((Combo) control).addModifyListener(editor);
		} else {
			((Text) control).addModifyListener(editor);
		}
		return control;
	}

	/**
	 * Fills a context list with the task contexts, after the entry for none.
	 */
	void hookScope(ComboViewer combo, Transaction tx) {
		List contexts = new ArrayList();
		contexts.add(UniqueID.createNull());
		contexts.addAll(FolderOps.getTaskContexts(tx));
		combo.setInput(contexts.toArray());
	}

	/**
	 * After an editor changed the item outside a text field: marks the item changed and shows the
	 * form again.
	 */
	void update(Transaction tx) {
		store.markChanged();
		refresh();
	}

	/**
	 * Shows the form again.
	 */
	void refresh() {
		ActivityController.getInstance().runLater(refresher);
	}

	@Override
	public void release() {
		if (ItemSync.editor == this) {
			ItemSync.editor = null;
		}
		super.release();
	}
}
