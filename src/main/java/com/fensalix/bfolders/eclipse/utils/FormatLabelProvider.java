/*
 * Labels Integer elements with a String.format pattern, except that Integer.MAX_VALUE shows the
 * localized "never" text; any element that is not an Integer fails the cast.
 */
package com.fensalix.bfolders.eclipse.utils;

import org.eclipse.jface.viewers.LabelProvider;

import unnamed.Messages;

public class FormatLabelProvider extends LabelProvider {

	private String pattern;

	public FormatLabelProvider(String pattern) {
		this.pattern = pattern;
	}

    @Override
	public String getText(Object o) {
    	int value = (Integer)o;
    	if (value == Integer.MAX_VALUE) {
    		return Messages.getMessage("timeoutLabelProvider.never");
    	}
		return String.format(pattern, value);
    }
}
