/*
 * Parses a registration header from bytes in DataInputStream's big-endian order: an int version,
 * four single bytes, a long timestamp, then two modified UTF-8 strings.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class RegistrationHeader {

	int version;
	byte flagB;
	byte flagC;
	byte flagD;
	byte flagE;
	long timestamp;
	String name = "";
	String description = "";

	void readFrom(byte[] array)
			throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(
				array);
		DataInputStream d = new DataInputStream(bais);

		version = d.readInt();
		flagB = d.readByte();
		flagC = d.readByte();
		flagD = d.readByte();
		flagE = d.readByte();
		timestamp = d.readLong();
		name = d.readUTF();
		// Short input throws EOFException and leaves the fields read up to that point already
		// updated.
		description = d.readUTF();
	}

}
