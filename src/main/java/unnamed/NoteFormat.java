package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Reads a text list of notes: blank lines separate the notes, and each row holds the lines of one
 * note.
 */
public class NoteFormat extends PlainRowReader {

	@Override
	public void parse(Reader file, ParseHandler parser) throws IOException, ImportFormatException {
		BufferedReader in = new BufferedReader(file);
		ArrayList note = new ArrayList();
		while (true) {
			String line = readLine(in);
			if (line != null && line.trim().length() > 0) {
				note.add(line);
				continue;
			}
			if (!note.isEmpty()) {
				if (!parser.process(note)) {
					return;
				}
				note = new ArrayList();
			}
			if (line == null) {
				return;
			}
		}
	}
}
