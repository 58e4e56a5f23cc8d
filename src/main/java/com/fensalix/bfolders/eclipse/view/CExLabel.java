/*
 * Two child labels share a two-column grid with no margins: the image in a column sized to it, and
 * the text filling the remaining width.
 */
package com.fensalix.bfolders.eclipse.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A label with an image before its text, like CLabel, whose text wraps (SWT.WRAP) instead of being
 * shortened.
 */
public class CExLabel extends Composite {

	private final Label image;
	private final Label text;

	public CExLabel(Composite parent, int style) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		image = new Label(this, SWT.NONE);
		image.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		// Only the WRAP bit of the given style reaches the text label; all other style bits are
		// dropped.
		text = new Label(this, style & SWT.WRAP);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	public void setText(String string) {
		text.setText(string);
		// layout() recomputes the sizes so that a longer or wrapped text gets its room.
		layout();
	}

	public String getText() {
		return text.getText();
	}

	public void setImage(Image newImage) {
		image.setImage(newImage);
		((GridData) image.getLayoutData()).exclude = newImage == null;
		image.setVisible(newImage != null);
		layout();
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		text.setFont(font);
	}

	@Override
	public void setForeground(Color color) {
		super.setForeground(color);
		text.setForeground(color);
	}
}
