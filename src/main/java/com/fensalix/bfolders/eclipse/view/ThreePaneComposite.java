/*
 * Splits its area horizontally into folder tree, item list and item details panes and persists the
 * sash weights between sessions. loadWeights reads three values from a memento into the static
 * savedWeights, attachSite applies them once the panes are attached to the site, a dispose
 * listener on the splitter copies the current weights back, and saveWeights writes them out.
 * loadWeights has to run before attachSite for restored weights to show.
 */
package com.fensalix.bfolders.eclipse.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IWorkbenchPartSite;

public class ThreePaneComposite extends Composite {

	private SashForm splitter;

	private FolderTreeComposite folderTree;
	private ItemListComposite itemList;
	private ItemDetailsComposite itemDetails;

    // sash weights are always stored for all three panes together
	
	private static final String WEIGHT_KEY_0 = "threepane0";
	private static final String WEIGHT_KEY_1 = "threepane1";
	private static final String WEIGHT_KEY_2 = "threepane2";
	
	/**
	 * Shared by every instance: null means no weights are known, otherwise it holds exactly three
	 * values in pane order.
	 */
	static int savedWeights[];
	
	public ThreePaneComposite(Composite parent, int style) {
		super(parent, style);				
		this.setLayout(new FillLayout(SWT.HORIZONTAL));
		splitter = new SashForm(this, SWT.NONE);
		folderTree = new FolderTreeComposite(splitter, SWT.BORDER);		
		itemList = new ItemListComposite(splitter, SWT.BORDER);
		itemDetails = new ItemDetailsComposite(splitter, SWT.BORDER);
		// Equal weights are the default until attachSite applies saved ones.
		splitter.setWeights(new int[] { 1, 1, 1 });
		addDisposeListener(new DisposeListener () {
			public void widgetDisposed(DisposeEvent evt) {					
				onDispose();
			}}
		);
	}
	
	protected void onDispose() {
		
	}
	
	void attachSite(IWorkbenchPartSite site) {
        itemList.attachToSite(site);
        itemDetails.attachToSite(site);
        folderTree.initialize(site);
        applyWeights();
        splitter.addDisposeListener(new DisposeListener () {
        	public void widgetDisposed(DisposeEvent evt) {					
        		captureWeights();
        	}
        });
	}
	
	void resetWeights() {
		try {
			splitter.setWeights(new int[]{333,333,333});
		} catch (Throwable t) {			
		}
	}
	
	static void loadWeights(IMemento memento) {
		int[] weights = new int[3];
		// restore sash weights
		try {
			// IMemento.getInteger returns null for a missing key and unboxing it throws; the catch
			// then clears savedWeights so no partial set is kept.
			weights[0] = memento.getInteger(WEIGHT_KEY_0);
			weights[1] = memento.getInteger(WEIGHT_KEY_1);
			weights[2] = memento.getInteger(WEIGHT_KEY_2);
			savedWeights = weights;
		} catch (Throwable t) {
			savedWeights = null;
		}
	}
	
	static void saveWeights(IMemento memento) {
		// With nothing loaded or captured, the memento is left without weight keys.
		if (savedWeights != null) {
			memento.putInteger(WEIGHT_KEY_0, savedWeights[0]);
			memento.putInteger(WEIGHT_KEY_1, savedWeights[1]);
			memento.putInteger(WEIGHT_KEY_2, savedWeights[2]);
		}
	}
	
	private void applyWeights() {
		if (savedWeights != null) {
			splitter.setWeights(savedWeights);
		}
	}
	
	final void captureWeights() {
		if (splitter != null && !splitter.isDisposed()) {
			int[] weights = splitter.getWeights();
			// Only a three-pane result replaces the stored weights, keeping the length rule that
			// saveWeights and applyWeights rely on.
			if (weights.length == 3) {
				savedWeights = weights;
			}
		}
	}
	
	public void focusItemList() {
		itemList.setFocus();
	}

	public void focusFolderTree() {
		folderTree.setFocus();
	}
	
	Control folderTreeControl() {
		return folderTree.getTree();
	}
	
	Control itemListControl() {
		return itemList.getTable();
	}

	public ItemListComposite getItemList() {
		return itemList;
	}

	public FolderTreeComposite getFolderTree() {
		return folderTree;
	}

	
	public boolean setFocus() {
		return itemList.setFocus();
	}

}
