/*
 * Holds one shared string constant, PREFIX.
 */
package unnamed;

public class TypeMarkers {

	public static final String PREFIX = "FAK";
	
}
