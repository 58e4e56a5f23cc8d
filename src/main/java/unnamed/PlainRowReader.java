package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Reads one row per line, the line being the row's only value. Blank lines are skipped. A NUL
 * character, which no text holds, makes the file malformed.
 */
public class PlainRowReader implements ReaderParser {

	public void parse(Reader file, ParseHandler parser) throws IOException, ImportFormatException {
		BufferedReader in = new BufferedReader(file);
		for (String line = readLine(in); line != null; line = readLine(in)) {
			if (line.trim().length() > 0) {
				ArrayList row = new ArrayList();
				row.add(line);
				if (!parser.process(row)) {
					return;
				}
			}
		}
	}

	protected String readLine(BufferedReader in) throws IOException, ImportFormatException {
		String line = in.readLine();
		if (line != null && line.indexOf('\0') >= 0) {
			throw new ImportFormatException();
		}
		return line;
	}
}
