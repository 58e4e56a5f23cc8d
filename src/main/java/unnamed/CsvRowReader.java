package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Reads comma separated values, one row per line. A field in double quotes may hold commas, line
 * breaks and doubled quotes; a quote that is not closed, or text after a closing quote, makes the
 * file malformed. Blank lines are skipped.
 */
public class CsvRowReader implements ReaderParser {

	public void parse(Reader file, ParseHandler parser) throws IOException, ImportFormatException {
		ArrayList row = new ArrayList();
		StringBuilder field = new StringBuilder();
		// quoted: field started with a quote; closed: its closing quote was read
		boolean quoted = false, closed = false;
		int c = file.read();
		while (true) {
			if (quoted && !closed) {
				if (c == -1) {
					throw new ImportFormatException();
				}
				if (c == '"') {
					c = file.read();
					// a doubled quote stands for one quote
					if (c != '"') {
						closed = true;
						continue;
					}
				}
				field.append((char) c);
			} else if (c == '"' && field.length() == 0 && !quoted) {
				quoted = true;
			} else if (c == ',') {
				row.add(field.toString());
				field.setLength(0);
				quoted = closed = false;
			} else if (c == '\r' || c == '\n' || c == -1) {
				if (!row.isEmpty() || field.length() > 0 || quoted) {
					row.add(field.toString());
					if (!parser.process(row)) {
						return;
					}
					row = new ArrayList();
				}
				field.setLength(0);
				quoted = closed = false;
				if (c == -1) {
					return;
				}
			} else if (closed) {
				throw new ImportFormatException();
			} else {
				field.append((char) c);
			}
			c = file.read();
		}
	}
}
