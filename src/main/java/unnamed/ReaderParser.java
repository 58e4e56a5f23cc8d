/*
 * Parses text from a reader and passes what it reads to a handler.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

public interface ReaderParser {

    public void parse(Reader file, ParseHandler parser)
        throws IOException, ImportFormatException;

}
