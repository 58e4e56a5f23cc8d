package unnamed;

import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.service.url.AbstractURLStreamHandlerService;
import org.osgi.service.url.URLConstants;
import org.osgi.service.url.URLStreamHandlerService;

/**
 * Bundle activator to hook up data: protocol support
 */

public class DataUrlHandlerActivator extends AbstractURLStreamHandlerService implements BundleActivator {
	
	/**
	 * Bundle start method body.
	 */
	public void start( BundleContext context ) {
		Hashtable properties = new Hashtable();
		// The protocol property takes an array of scheme names. This registers the handler for
		// "data" alone.
		properties.put( URLConstants.URL_HANDLER_PROTOCOL, new String[] { "data" } );
	    // Once registered, the framework routes data: URLs to openConnection. It unregisters the
	    // service when the bundle stops.
	    context.registerService( URLStreamHandlerService.class.getName(), this, properties );
	}
	
	/**
	 * Bundle stop method body
	 */
	public void stop( BundleContext context ) {
		
	}

	/**
	 * Creates a url connection for this protocol handler.
	 */
	public URLConnection openConnection( URL url ) {
		return new DataUrlConnection( url );
	}
}
