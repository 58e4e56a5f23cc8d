/*
 * Parsing happens in connect, which runs once and keeps the type and bytes. Each getter calls
 * connect first; getContentType and getContentLength turn a parse failure into null and -1.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

import org.apache.commons.codec.binary.Base64;

/**
 * Connection to a data: URL (RFC 2397): data:[media type][;base64],data. The content is the
 * URL's own data, decoded from base64 or from %-escapes.
 */
public class DataUrlConnection extends URLConnection {

	private String contentType;
	private byte[] content;

	public DataUrlConnection(URL url) {
		super(url);
	}

	public void connect() throws IOException {
		if (connected) {
			return;
		}
		// The header ends at the first comma, so the data may hold further commas.
		String spec = url.toString().substring("data:".length());
		int comma = spec.indexOf(',');
		if (comma < 0) {
			throw new IOException("Malformed data URL");
		}
		String header = spec.substring(0, comma);
		String data = spec.substring(comma + 1);
		boolean base64 = header.endsWith(";base64");
		if (base64) {
			header = header.substring(0, header.length() - ";base64".length());
		}
		// An empty header takes the standard default type: data:,A%20B yields
		// text/plain;charset=US-ASCII with the bytes of "A B".
		contentType = header.length() == 0 ? "text/plain;charset=US-ASCII" : header;
		// '+' is data, not an escaped space
		String decoded = URLDecoder.decode(data.replace("+", "%2B"), "ISO-8859-1");
		// ISO-8859-1 maps each char 0 to 255 to one byte, so %-escaped bytes come back unchanged.
		content = base64 ? Base64.decodeBase64(decoded) : decoded.getBytes("ISO-8859-1");
		connected = true;
	}

	public InputStream getInputStream() throws IOException {
		connect();
		return new ByteArrayInputStream(content);
	}

	public String getContentType() {
		try {
			connect();
		} catch (IOException e) {
			return null;
		}
		return contentType;
	}

	public int getContentLength() {
		try {
			connect();
		} catch (IOException e) {
			return -1;
		}
		return content.length;
	}
}
