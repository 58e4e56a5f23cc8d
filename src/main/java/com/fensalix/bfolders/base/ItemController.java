package com.fensalix.bfolders.base;

public class ItemController extends SortedControllerBase {

	public ItemController(LabelSettings settings) {
		// Hands the base an ItemRenderer built from the given label settings.
		super(new ItemRenderer(settings));
	}

}
