/*
 * Reports one source variable under the ENABLED key, which Eclipse can test to show or hide menu
 * contributions.
 */
package com.fensalix.bfolders.eclipse.sources;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.AbstractSourceProvider;

/**
 * State holder to enable/suppress menu contributions
 */
public class MenuContributionsSourceProvider extends AbstractSourceProvider {

    private final static String ENABLED = "com.fensalix.bfolders.eclipse.activateMenuContribution";

    @Override
    public void dispose() {
    }

    /**
     * A new map is built on each call, and it always holds false.
     */
    public Map getCurrentState() {
        Map current = new HashMap(1);
        current.put(ENABLED, false);
        return current;
    }

    public String[] getProvidedSourceNames() {
        return new String[] { ENABLED };
    }
}
