package com.fensalix.bfolders.eclipse.view;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import unnamed.Messages;

/**
 * Asks for the database's password; for a new database, for the password twice. A problem with
 * what was typed is shown below the fields.
 */
public class UnlockDatabaseComposite extends Composite {

	/**
	 * Told when the composite's content changed its size.
	 */
	public interface LayoutListener {
		void onLayout(EventObject event);
	}

	private final boolean create;
	private final Text password;
	private Text confirmation;
	private final Label problem;
	private final List<LayoutListener> listeners = new ArrayList<LayoutListener>();

	public UnlockDatabaseComposite(Composite parent, int style, boolean create) {
		super(parent, style);
		this.create = create;
		setLayout(new GridLayout(2, false));

		Label message = new Label(this, SWT.WRAP);
		message.setText(Messages.getMessage(create ? "unlockDatabaseComposite.choosePassword"
				: "unlockDatabaseComposite.enterPassword"));
		GridData messageData = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1);
		messageData.widthHint = 360;
		message.setLayoutData(messageData);

		password = createField(Messages.getMessage("unlockDatabaseComposite.password"));
		if (create) {
			confirmation = createField(Messages.getMessage("unlockDatabaseComposite.confirmation"));
		}

		problem = new Label(this, SWT.WRAP);
		problem.setForeground(getDisplay().getSystemColor(SWT.COLOR_RED));
		GridData problemData = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1);
		problemData.exclude = true;
		problem.setLayoutData(problemData);
		problem.setVisible(false);
	}

	private Text createField(String label) {
		new Label(this, SWT.NONE).setText(label);
		Text text = new Text(this, SWT.BORDER | SWT.PASSWORD | SWT.SINGLE);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return text;
	}

	public boolean isCreate() {
		return create;
	}

	public void addLayoutListener(LayoutListener listener) {
		listeners.add(listener);
	}

	/**
	 * The password typed, or null after showing why it cannot be used: a new database's password
	 * must not be empty and must be typed the same twice.
	 */
	public String getPassword() {
		String text = password.getText();
		if (create && text.length() == 0) {
			showProblem(Messages.getMessage("unlockDatabaseComposite.emptyPassword"));
			return null;
		}
		if (create && !text.equals(confirmation.getText())) {
			showProblem(Messages.getMessage("unlockDatabaseComposite.passwordsDiffer"));
			return null;
		}
		showProblem(null);
		return text;
	}

	/**
	 * Empties the fields for another try.
	 */
	public void clear() {
		password.setText("");
		if (confirmation != null) {
			confirmation.setText("");
		}
		password.setFocus();
	}

	private void showProblem(String text) {
		boolean shown = text != null;
		if (shown) {
			problem.setText(text);
		}
		if (problem.getVisible() != shown || shown) {
			problem.setVisible(shown);
			((GridData) problem.getLayoutData()).exclude = !shown;
			layout(true);
			EventObject event = new EventObject(this);
			for (LayoutListener listener : listeners) {
				listener.onLayout(event);
			}
		}
	}

	@Override
	public boolean setFocus() {
		return password.setFocus();
	}
}
