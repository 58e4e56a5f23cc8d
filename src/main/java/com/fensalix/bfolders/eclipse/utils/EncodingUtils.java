/*
 * Static text encoders: URL encoding in UTF-8, Base64 of raw bytes, and Base64 of a string whose
 * chars are written as big-endian two-byte pairs, each with a matching decoder.
 */
package com.fensalix.bfolders.eclipse.utils;

import com.fensalix.bfolders.base.ObjectSupport;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.codec.binary.Base64;

public class EncodingUtils extends ObjectSupport {
	/**
	 * Encode given string using URL-compatible encoding
	 */
	public static String urlEncode(String value) {
		try {
			// URLEncoder writes spaces as '+'. A literal plus in the input is already encoded as
			// %2B, so this replace changes only spaces: "a b" becomes "a%20b".
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			// should not happen
			throw new Error(e);
		}
	}

    public static String encodeUtf16Base64(String value) {
        // Each char becomes two bytes, high byte first, with no byte order mark: 'A' (0x0041)
        // gives 0x00, 0x41. A surrogate pair is written as two separate chars.
        byte[] utf16bytes = new byte[value.length() * 2];
        int pos = 0;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            byte lsb = (byte)c;
            byte msb = (byte)(c >>> 8);
            utf16bytes[pos++] = msb;
            utf16bytes[pos++] = lsb;
        }
        // Passing false means the output has no line breaks; Base64 output is ASCII, so casting
        // each byte to char loses nothing.
        byte[] base64bytes = Base64.encodeBase64(utf16bytes, false);
  
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < base64bytes.length; i++) {
            char b = (char)base64bytes[i];
            result.append(b);
        }
        return result.toString();
    }

    public static String encodeBase64(byte[] bytes) {
        byte[] base64bytes = Base64.encodeBase64(bytes, false);
  
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < base64bytes.length; i++) {
            char b = (char)base64bytes[i];
            result.append(b);
        }
        return result.toString();
    }

    public static String decodeUtf16Base64(String value) {
        byte[] base64bytes = decodeBase64(value);
        StringBuffer result = new StringBuffer();
        // Each char is rebuilt from a high byte and a low byte. The low byte is masked with 0xFF
        // because byte is signed, so 0x80 would otherwise widen to 0xFF80. An odd decoded byte
        // count would index past the end of the array.
        for (int i = 0; i < base64bytes.length; i+=2) {
            char c  = (char)base64bytes[i];
            c <<= 8;
            c |= (char)(base64bytes[i + 1] & 0xFF);
            result.append(c);
        }
        return result.toString();
    }

    public static byte[] decodeBase64(String value) {
        byte[] inputBytes = new byte[value.length()];
        for (int i = 0; i < value.length(); i++) {
            inputBytes[i] = (byte)value.charAt(i);
        }
        return Base64.decodeBase64(inputBytes);
    }
}
