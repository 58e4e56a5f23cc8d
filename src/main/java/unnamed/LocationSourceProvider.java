/*
 * Publishes the current navigation state to the workbench as the "location" source. The
 * constructor registers a listener with the item manager. State queries read the current state
 * when they are asked, and locationChanged fires a source change. dispose removes the listener
 * again.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.AbstractSourceProvider;
import org.eclipse.ui.ISources;

/**
 * Provides the current navigation location as the "location" source.
 */
public class LocationSourceProvider extends AbstractSourceProvider {

    NavListener listener = new LocationChangeNotifier(this);


    public LocationSourceProvider() {
        ActivityController.getInstance().getItemManager().addListener(listener);
    }


    /**
     * {@inheritDoc}
     */
    public void dispose() {
        ActivityController.getInstance().getItemManager().removeListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public Map getCurrentState() {
        NavState location = ActivityController.getInstance().getItemManager().getCurrentState();

        // A new map on each call, holding one entry under the same name that
        // getProvidedSourceNames lists.
        Map map = new HashMap();
        map.put("location", location);

        return map;
    }

    /**
     * Tells the workbench that the location changed.
     */
    void locationChanged(NavState location) {
        fireSourceChanged(ISources.WORKBENCH, EclipseConstants.LOCATION, location);
    }

    /**
     * {@inheritDoc}
     */
    public String[] getProvidedSourceNames() {
        return new String[] { "location" };
    }
}
