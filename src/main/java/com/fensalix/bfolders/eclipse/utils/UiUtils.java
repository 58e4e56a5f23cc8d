/*
 * Static helpers shared by the desktop UI. They resolve item names and icons through a
 * Transaction, pop up a tool bar action's menu under its button, move text to and from the
 * clipboard, show a short-lived tooltip at the cursor, prompt for a new context, paint table
 * selection and hover highlights, and clear the blocked flag on a viewer's providers. The menu
 * helpers chain from showActionMenu to popupMenu to positionMenu.
 */
package com.fensalix.bfolders.eclipse.utils;

import com.fensalix.bfolders.base.BlockableProvider;
import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.bfolders.eclipse.Application;
import com.fensalix.db.Log;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;

import unnamed.ActivityController;
import unnamed.CardType;
import unnamed.ColorPalette;
import unnamed.FormContext;
import unnamed.IconSource;
import unnamed.ImageResources;
import unnamed.ItemType;
import unnamed.Messages;
import unnamed.Nameable;
import unnamed.ResourceLocator;
import unnamed.TaskContextType;

public class UiUtils {
	
	/**
	 * Timeout choices in seconds, in ascending order, that TimeoutLabelProvider can label: 60 is
	 * one minute, 3600 one hour, 28800 eight hours, and Integer.MAX_VALUE means never.
	 */
	public static Integer[] timeouts = new Integer[] { 30, 60, 120, 180, 300, 600, 1200, 3600, 28800, Integer.MAX_VALUE };
	
	public static final float goldenRatio = 1.618f;

	public static String resolveResource(String name) {
		// Returns the path of the desktop form descriptor of the item type located for name.
		return ResourceLocator.locate(name).getFormDescriptor(FormContext.DESKTOP).path;
	}

	public static String describe(Object obj, LabelSettings settings, Transaction tx) {
	    // Nameable objects supply their own name; any other object falls back to ObjectSupport
	    // with the same settings and transaction.
	    if (obj instanceof Nameable) {
	        return ((Nameable) obj).getName(settings, tx);
	    } else {
	        return ObjectSupport.getName(obj, settings, tx);
	    }
    }

	public static Image getImage(Object item, LabelSettings settings, Transaction tx) {
		// Nameable items supply a fixed icon and need no transaction lookup; null is returned when
		// they have no icon.
		if (item instanceof Nameable) {
	        IconSource predefinedIcon = ((Nameable) item).getIcon();
	        return predefinedIcon == null ? null : ImageResources.getImage(predefinedIcon);
	    } else {
    		String type = tx.getPrimaryType(item);
    		ItemType itemType = ResourceLocator.locate(type);
    		IconSource icon;
    		// Card and task context items store their own icon name in the jla:icn property, so
    		// their image comes from that text rather than from the type.
    		if (itemType == CardType.getInstance() || itemType == TaskContextType.getInstance()) {
    			// Custom image
    			String customImage = tx.getPropertyAsText(item, "jla:icn");
    			return ImageResources.getImage(customImage);
    		} else {
        		if (itemType != null) {
            		icon = itemType.getIcon(tx, item, settings);
        		} else {
        			icon = null;
        		}
    			return icon == null ? null : ImageResources.getImage(icon);
    		}
	    }
	}

    public static void showActionMenu(Action action, ToolBarManager toolBarManager) {
       	// The menu is built against the tool bar control; if the creator returns no menu, nothing
       	// pops up.
       	Menu actionMenu = action.getMenuCreator().getMenu(toolBarManager.getControl());
    	if (actionMenu != null) {
    		IContributionItem contribution = toolBarManager.find(action.getId());
            popupMenu(actionMenu, contribution);
        }
    }

    public static void popupMenu(Menu actionMenu, IContributionItem contribution) {
        // Without an ActionContributionItem the menu keeps its default location, but it is still
        // shown.
        if (contribution != null && contribution instanceof ActionContributionItem) {
        	positionMenu(actionMenu, ((ActionContributionItem)contribution).getWidget());
        }
        actionMenu.setVisible(true);
    }

    public static void positionMenu(Menu actionMenu, Widget contributionButton) {
        if (contributionButton == null || !(contributionButton instanceof ToolItem)) {
            return;
        }
        
        ToolItem toolItem = (ToolItem)contributionButton;
        Rectangle rect = toolItem.getBounds();
        // Anchors the menu at the button's bottom-left corner in tool bar coordinates and then
        // maps that point to the display: a button at (40, 0) with height 24 gives (40, 24) before
        // mapping.
        Point pp = new Point (rect.x, rect.y + rect.height);
        pp = toolItem.getParent().toDisplay (pp);
        if (Application.isCocoa) {
            pp.y += 5;
        }
        actionMenu.setLocation (pp.x, pp.y);
    }

    public static void copyToClipboard(Display display, String text) {
        // Empty text leaves the clipboard as it was instead of replacing its contents with
        // nothing.
        if (text.length() == 0) return;
        Clipboard clipboard = new Clipboard(display);
        try {
	        TextTransfer textTransfer = TextTransfer.getInstance();
	        clipboard.setContents(
	            new Object[] {text},
	            new Transfer[] {textTransfer});
        } finally {
			clipboard.dispose();
        }
    }

	public static String pasteFromClipboard(Display display) {
        Clipboard clipboard = new Clipboard(display);
        try {
	        TextTransfer transfer = TextTransfer.getInstance();
	        return (String)clipboard.getContents(transfer);
        } finally {
			clipboard.dispose();
        }
	}

	public static void showTooltip(Shell parent, String message) {
		// Opens a shell with no trim beside the cursor that shows message, and schedules
		// ShellCloser to remove it after 500 ms.
		Shell shell = new Shell(parent, SWT.NONE);
		shell.setLayout(new FillLayout());
		Label tooltipLabel = new Label(shell, SWT.NONE);
		tooltipLabel.setText(message);
		tooltipLabel.setBackground(ColorPalette.getTooltipBackground());
		Point cursorPos = shell.getDisplay().getCursorLocation();
		cursorPos.x += 20; // shift right of the cursor
		shell.pack();
		shell.setLocation(cursorPos);
		shell.open();                                 
		// Display.getCurrent is non-null only on the UI thread, so this method must be called
		// there.
		Display.getCurrent().timerExec(500, new ShellCloser(shell));
	}
	
	public static UniqueID promptNewContext(Shell shell) {
		// The dialog has empty default text and no validator: Cancel returns null, and OK creates
		// a context with whatever name was typed, even an empty one.
		InputDialog dialog = new InputDialog(shell, 
				Messages.getMessage("uiUtils.newContextDialog.title"), 
				Messages.getMessage("uiUtils.newContextDialog.contextName"), 
				"", 
				null);
		if(dialog.open() == IDialogConstants.OK_ID)	{
			String contextName = dialog.getValue();
			return ActivityController.getInstance().createContext(contextName);
		}
		return null;
	}

	public static void configureTable(Table table) {
		addHoverListeners(table);
		hideTableTooltips(table);
	}

	private static void hideTableTooltips(Table table) {
		if (Application.isCocoa) {
			table.setToolTipText("");
		}
	}

	public static void hideTreeTooltips(Tree tree) {
		if (Application.isCocoa) {
			tree.setToolTipText("");
		}
	}

    private static void addHoverListeners(Table table) {
        TableHoverListener listener = new TableHoverListener();
        table.addListener(SWT.MeasureItem, listener);
        table.addListener(SWT.EraseItem, listener);
        table.addListener(SWT.PaintItem, listener);
    }

	/**
	 * Clearing these bits tells SWT not to draw the focus rectangle or the item's default
	 * foreground, which leaves both to the caller's painting.
	 */
	public static void clearEventFlags(Event event, Object userToken) {
		event.detail &= ~SWT.FOCUSED;
        event.detail &= ~SWT.FOREGROUND;
	}

	public static void paintSelectionBorder(Event event, Object userToken) {
        // Selection takes precedence over hover. Each case fills the item bounds, outlines them,
        // restores the gc colors and clears its detail bit so that SWT does not draw its own
        // highlight on top.
        Rectangle rect = event.getBounds();

        if ((event.detail & SWT.SELECTED) != 0) {
        	Color oldForeground = event.gc.getForeground();
        	Color oldBackground = event.gc.getBackground();
        	
        	event.gc.setBackground(ColorPalette.getSelectionBackground());
        	event.gc.setForeground(ColorPalette.getSelectionForeground());
        	
        	event.gc.fillRectangle(rect);
        	
        	// drawRectangle covers width+1 by height+1 pixels, so shrinking by one keeps the
        	// outline inside the filled area: a 100x20 fill gets a 99x19 outline.
        	rect.height -= 1;
        	rect.width -= 1;
        	event.gc.drawRectangle(rect);
        	
        	event.gc.setForeground(oldForeground);
        	event.gc.setBackground(oldBackground);
        	
        	event.detail &= ~SWT.SELECTED;
        } else if ((event.detail & SWT.HOT) != 0) {
            Color oldForeground = event.gc.getForeground();
            Color oldBackground = event.gc.getBackground();

            event.gc.setBackground(ColorPalette.getSelectionBackground());
            event.gc.setForeground(ColorPalette.getHoverForeground());

            event.gc.fillRectangle(rect);

            rect.height -= 1;
            rect.width -= 1;
            event.gc.drawRectangle(rect);

            event.gc.setForeground(oldForeground);
            event.gc.setBackground(oldBackground);

            event.detail &= ~SWT.HOT;
        }
	}

	/**
	 * Returns true if any provider was blocked. The label and content providers must be
	 * BlockableProvider instances or the cast fails; a null sorter is allowed.
	 */
	public static boolean resetBlockedProviders(StructuredViewer view) {
		boolean recovered = false;
		// A disposed control returns false without touching its providers.
		if (view.getControl().isDisposed()) return recovered;
		BlockableProvider labelProvider = (BlockableProvider)view.getLabelProvider();
		if (labelProvider.isBlocked()) {
			labelProvider.setBlocked(false);
			recovered = true;
		}
		BlockableProvider provider = (BlockableProvider)view.getContentProvider();
		if (provider.isBlocked()) {
			provider.setBlocked(false);
			recovered = true;
		}
		BlockableProvider sorter = (BlockableProvider)view.getSorter();
		if (sorter != null && sorter.isBlocked()) {
			sorter.setBlocked(false);
			recovered = true;
		}
		if (recovered) {
			Log.debug("Recovering UI from tx blocking");
		}
		return recovered;
	}
	
	/**
	 * SWT treats & as a mnemonic marker, so doubling it shows a literal ampersand: "A & B" becomes
	 * "A && B".
	 */
	public static String escapeMnemonic(String text) {
	    return text.replace("&", "&&");
	}
}
