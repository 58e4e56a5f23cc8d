package unnamed;

import java.util.ArrayList;

/**
 * Receives the rows a ReaderParser reads, one list of strings per row.
 */
public interface ParseHandler {

	/**
	 * Takes one row; false stops the parser.
	 */
	boolean process(ArrayList row);
}
