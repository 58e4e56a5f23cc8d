/*
 * Turns a timeout in seconds into localized text. Integer.MAX_VALUE reads as never; otherwise
 * values under 60 are shown as seconds, exactly 60 and 3600 get their own labels, values above an
 * hour are shown as whole hours, and the rest as whole minutes.
 */
package com.fensalix.bfolders.eclipse.utils;

import org.eclipse.jface.viewers.LabelProvider;

import unnamed.Messages;

public class TimeoutLabelProvider extends LabelProvider {

    @Override
	public String getText(Object o) {
    	int interval = (Integer)o;
    	if (interval == Integer.MAX_VALUE) {
    		return Messages.getMessage("timeoutLabelProvider.never");
    	}
    	if (interval < 60) {
    		return String.valueOf(interval) + Messages.getMessage("timeoutLabelProvider.seconds");
    	}
    	if (interval == 60) {
    		return Messages.getMessage("timeoutLabelProvider.minute");
    	}
    	if (interval == 3600) {
    		return Messages.getMessage("timeoutLabelProvider.hour");
    	}
    	if (interval > 3600) {
    		// Integer division truncates: 28800 gives 8 hours, 5400 gives 1 hour, and in the
    		// minutes case 1200 gives 20.
    		return String.valueOf(interval / 3600) + Messages.getMessage("timeoutLabelProvider.hours");
    	}
		return String.valueOf(interval / 60) + Messages.getMessage("timeoutLabelProvider.minutes");
    }
}
