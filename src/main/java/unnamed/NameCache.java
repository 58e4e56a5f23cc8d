/*
 * Cache of names by item key, filled by lookup jobs through putName. On a miss, getName starts a
 * lookup job and reads the cache again. It returns the name only if the job stored it before that
 * second read, and null otherwise.
 */
package unnamed;

import com.fensalix.bfolders.base.LabelSettings;

import java.util.Map;
import java.util.TreeMap;

public class NameCache {
	private Map cache = new TreeMap();
	private LabelSettings	appSettings;
	private ActivityController viewManager;
	private FormContext context;
	
	public NameCache( LabelSettings appSettings, FormContext context ) {
		this.appSettings = appSettings;
		this.context = context;
		this.viewManager = ActivityController.getInstance();
	}
	
	public String getName(ItemKey keyId ) {
		String ret = (String)cache.get( keyId );
		if ( ret == null ) {
			new NameLookupJob( appSettings, context, keyId, this ).start();
			ret = (String)cache.get( keyId );
		}
		return ret;
	}
	
	/**
	 * Stores a name resolved by a lookup job.
	 * @param keyId
	 * @param name
	 */
	public void putName( ItemKey keyId, String name ) {
		cache.put( keyId, name );
	}
}
