/*
 * Builds a touch-style keypad of twelve buttons and turns each press into a KeyEvent delivered to
 * every registered NumPadListener. The constructor lays the buttons out in a three-column grid, so
 * creation order fixes position: digits 1-9 fill the first three rows, then delete, 0 and enter.
 * Every button's selection handler calls typeChar, which passes its character to fireKeyEvent.
 * Delete and enter sit inside small composites whose margins and colours applyTheme adjusts per
 * windowing system, and applyTheme must run after those layouts exist.
 */
package com.fensalix.bfolders.eclipse.view;

import com.fensalix.bfolders.eclipse.Application;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

import unnamed.ColorPalette;
import unnamed.ColorScheme;
import unnamed.ImageResources;
import unnamed.Messages;

public class NumPadComposite  extends Composite {

	private Button deleteButton;
	private Button enterButton;
	/**
	 * Holds NumPadListener instances in registration order; a listener added twice is notified
	 * twice, and remove drops only its first occurrence.
	 */
	private List listeners = new ArrayList(1);
	private FillLayout enterLayout;
	private FillLayout deleteLayout;
	
	public void addNumPadListener(NumPadListener listener) {
		listeners.add(listener);
	}

	public void removeNumPadListener(NumPadListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * Single entry point for all button handlers; being protected, subclasses can also inject
	 * characters through the same notification path as a real press.
	 */
	protected void typeChar(char c) {
		fireKeyEvent(c);
	}
	
	
	/**
	 * Notify listeners that a single key has been pressed.
	 * 
	 * @param c
	 *            the typed character
	 */
	private void fireKeyEvent(char c) {
		KeyEvent event = new KeyEvent(this,c);
		// Listeners are called synchronously in list order on the thread that handled the button
		// press; adding or removing a listener from inside keyPressed would make this iterator
		// throw ConcurrentModificationException.
		Iterator i = listeners.iterator();
		while (i.hasNext())
			((NumPadListener) i.next()).keyPressed(event);
	}
	
	
	public NumPadComposite(Composite parent, int style) {
		super(parent, style);

		// With three columns and twelve cells, creation index n lands in row n/3 and column n%3
		// counting from zero, so the tenth control created, the delete composite at index 9, sits
		// at row 3, column 0.
		int columns = 3;

		GridLayout layout = new GridLayout(columns, false);
		// Zero margins let the keys reach the composite's edges; the grid's default spacing still
		// separates them.
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		setLayout(layout);
		
		//first row - buttons 1,2,3
		final Button num1Button = new Button(this, SWT.NONE);
		// Digit keys keep their preferred width at the left of their cell and are only forced to
		// 50 pixels high; the same GridData pattern repeats for every digit.
		GridData d = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		d.heightHint = 50;
		num1Button.setLayoutData(d);
		num1Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				typeChar('1');
			}
		});
		// Key faces are images loaded as class-path resources relative to NumPadComposite; the
		// digit keys carry no text.
		num1Button.setImage(ImageResources.getImage(NumPadComposite.class,
				"/com/fensalix/bfolders/eclipse/view/num1.png"));
		
		final Button num2Button = new Button(this, SWT.NONE);
		d = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		d.heightHint = 50;
		num2Button.setLayoutData(d);
		num2Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				typeChar('2');
			}
		});
		num2Button.setImage(ImageResources.getImage(NumPadComposite.class,
				"/com/fensalix/bfolders/eclipse/view/num2.png"));
		
		final Button num3Button = new Button(this, SWT.NONE);
		d = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		d.heightHint = 50;
		num3Button.setLayoutData(d);
		num3Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				typeChar('3');
			}
		});
		num3Button.setImage(ImageResources.getImage(NumPadComposite.class,
				"/com/fensalix/bfolders/eclipse/view/num3.png"));
		
		//second row
		final Button num4Button = new Button(this, SWT.NONE);
		d = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		d.heightHint = 50;
		num4Button.setLayoutData(d);
		num4Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				typeChar('4');
			}
		});
		num4Button.setImage(ImageResources.getImage(NumPadComposite.class,
				"/com/fensalix/bfolders/eclipse/view/num4.png"));

		final Button num5Button = new Button(this, SWT.NONE);
		d = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		d.heightHint = 50;
		num5Button.setLayoutData(d);
		num5Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				typeChar('5');
			}
		});
		num5Button.setImage(ImageResources.getImage(NumPadComposite.class,
				"/com/fensalix/bfolders/eclipse/view/num5.png"));
		
		final Button num6Button = new Button(this, SWT.NONE);
		d = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		d.heightHint = 50;
		num6Button.setLayoutData(d);
		num6Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				typeChar('6');
			}
		});
		num6Button.setImage(ImageResources.getImage(NumPadComposite.class,
				"/com/fensalix/bfolders/eclipse/view/num6.png"));
		
		//third row
		final Button num7Button = new Button(this, SWT.NONE);
		d = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		d.heightHint = 50;
		num7Button.setLayoutData(d);
		num7Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				typeChar('7');
			}
		});
		num7Button.setImage(ImageResources.getImage(NumPadComposite.class,
				"/com/fensalix/bfolders/eclipse/view/num7.png"));

		final Button num8Button = new Button(this, SWT.NONE);
		d = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		d.heightHint = 50;
		num8Button.setLayoutData(d);
		num8Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				typeChar('8');
			}
		});
		num8Button.setImage(ImageResources.getImage(NumPadComposite.class,
				"/com/fensalix/bfolders/eclipse/view/num8.png"));
		
		final Button num9Button = new Button(this, SWT.NONE);
		d = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		d.heightHint = 50;
		num9Button.setLayoutData(d);
		num9Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				typeChar('9');
			}
		});
		num9Button.setImage(ImageResources.getImage(NumPadComposite.class,
				"/com/fensalix/bfolders/eclipse/view/num9.png"));
		
		
		//fourth row
		//delete button
		Composite deleteComposite = new Composite(this, SWT.NONE);
		deleteComposite.setBackground(ColorScheme.getWhiteColor());
		deleteLayout = new FillLayout(SWT.HORIZONTAL);
		deleteLayout.marginWidth = 1;
		deleteLayout.marginHeight = 1;
		deleteComposite.setLayout(deleteLayout);
		// FILL in both directions stretches the wrapper to its whole cell, and the FillLayout then
		// stretches the button to the wrapper minus its margins.
		d = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		d.heightHint = 50;
		deleteComposite.setLayoutData(d);
		
		deleteButton = new Button(deleteComposite, SWT.NONE);
		deleteButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				typeChar('B');
			}
		});
		deleteButton.setBackground(ColorScheme.getWhiteColor());
		// Unlike the digit keys, delete and enter show localized, upper-cased text.
		deleteButton.setText(Messages.getMessage("cmd.delete.name").toUpperCase()); 
		
		final Button num0Button = new Button(this, SWT.NONE);
		d = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		d.heightHint = 50;
		num0Button.setLayoutData(d);
		num0Button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				typeChar('0');
			}
		});
		num0Button.setImage(ImageResources.getImage(NumPadComposite.class,
				"/com/fensalix/bfolders/eclipse/view/num0.png"));
		
		// Built like the delete wrapper but with the highlight colour, giving the enter key a
		// highlight-coloured border.
		Composite enterComposite = new Composite(this, SWT.NONE);
		d = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		d.heightHint = 50;
		enterComposite.setLayoutData(d);
		enterComposite.setBackground(ColorPalette.getHighlightColor());
		
		//composite for enter button
		enterLayout = new FillLayout(SWT.HORIZONTAL);
		enterLayout.marginWidth = 1;
		enterLayout.marginHeight = 1;
		enterComposite.setLayout(enterLayout);
		
		enterButton = new Button(enterComposite, SWT.NONE);
		enterButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				typeChar('E');
			}
		});
		enterButton.setBackground(ColorPalette.getHighlightColor());
		enterButton.setText(Messages.getMessage("common.button.enter").toUpperCase()); 
		
		// Must stay after both buttons and both FillLayouts are created, since applyTheme
		// dereferences all four fields.
		applyTheme();

	}
	
	

	
	/**
	 * On GTK, null backgrounds restore the native button look and the border widens to 2 pixels;
	 * on Cocoa the margins drop to 0 so the button covers its wrapper. On any other platform the
	 * colours and 1-pixel margins set in the constructor stay.
	 */
	private void applyTheme() {
		//GTK and Cocoa use the native button background with adjusted margins
		if (Application.isGtk) {
			deleteButton.setBackground(null);
			enterButton.setBackground(null);
			
			enterLayout.marginWidth = 2;
			enterLayout.marginHeight = 2;
			
			deleteLayout.marginWidth = 2;
			deleteLayout.marginHeight = 2;
			
		}  else if (Application.isCocoa) {
			
			deleteButton.setBackground(null);
			enterButton.setBackground(null);
			
			enterLayout.marginWidth = 0;
			enterLayout.marginHeight = 0;
			
			deleteLayout.marginWidth = 0;
			deleteLayout.marginHeight = 0;
			
		} 

	}

	/**
	 * Told of each key pressed on the keypad.
	 */
	public interface NumPadListener {
		void keyPressed(KeyEvent event);
	}

	/**
	 * One key press: character is '0'-'9', 'B' for delete or 'E' for enter.
	 */
	public static class KeyEvent extends java.util.EventObject {
		private static final long serialVersionUID = 1L;

		public final char character;

		KeyEvent(NumPadComposite source, char character) {
			super(source);
			this.character = character;
		}
	}

	/**
	 * An empty body overrides Widget.checkSubclass, so SWT does not reject this subclass when it
	 * is constructed.
	 */
	protected void checkSubclass() {
	}
		

}
