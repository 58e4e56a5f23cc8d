package unnamed;

/**
 * How a list of items is written: comma separated values, or one item per line.
 */
public enum ImportFormat {
	CSV, PLAIN;

	/**
	 * CSV for a file named *.csv, PLAIN for any other.
	 */
	public static ImportFormat forFile(String fileName) {
		return fileName.toLowerCase().endsWith(".csv") ? CSV : PLAIN;
	}
}
