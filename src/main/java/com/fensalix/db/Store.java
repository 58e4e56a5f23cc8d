/*
 * Turns an item tree, its deletion records and its licence values into one byte array, reads such
 * an array back into linked nodes, and seals or opens bytes with AES/GCM. write and read mirror
 * each other field for field, so a change to one needs the same change in the other. Every string
 * is a 4-byte length then UTF-8 bytes, every identity two longs and every count a 4-byte int.
 * encrypt puts a fresh random IV in front of the ciphertext, and decrypt takes it back from there.
 */
package com.fensalix.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The byte form of a database, used both in its file and on the sync wire: licence properties,
 * deletion records, then the item tree depth first. Encrypted with AES/GCM, so a wrong key or a
 * changed byte fails to decrypt.
 */
final class Store {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	/**
	 * One shared generator makes both the IVs here and the nonces that callers ask random for.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();
	/**
	 * Both encrypt and decrypt use this length to split the IV from the ciphertext.
	 */
	private static final int IV_LENGTH = 12;

	static byte[] random(int length) {
		byte[] bytes = new byte[length];
		RANDOM.nextBytes(bytes);
		return bytes;
	}

	static byte[] encrypt(SecretKey key, byte[] plain) {
		try {
			// A new IV for every call is needed, because GCM must never reuse an IV with the same
			// key.
			byte[] iv = random(IV_LENGTH);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			// 128 is the tag length in bits; doFinal appends the 16-byte tag, so 100 plain bytes
			// give 12 + 100 + 16 = 128 result bytes.
			cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
			byte[] sealed = cipher.doFinal(plain);
			byte[] result = new byte[IV_LENGTH + sealed.length];
			System.arraycopy(iv, 0, result, 0, IV_LENGTH);
			System.arraycopy(sealed, 0, result, IV_LENGTH, sealed.length);
			return result;
		} catch (GeneralSecurityException e) {
			// Wrapped unchecked, so callers need not declare a GeneralSecurityException.
			throw new IllegalStateException(e);
		}
	}

	/** Fails with a GeneralSecurityException when the key is not the one data was sealed with. */
	static byte[] decrypt(SecretKey key, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// The IV is taken from the first IV_LENGTH bytes of data; the tag check in doFinal is what
		// rejects a wrong key or an altered byte.
		cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
		return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
	}

	static byte[] write(Node root, Map<UniqueID, Long> tombstones, Map<String, Long> licence) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			// Licence entries come first, then tombstones, then the tree; read consumes them in
			// this order.
			out.writeInt(licence.size());
			for (Map.Entry<String, Long> e : licence.entrySet()) {
				writeString(out, e.getKey());
				out.writeLong(e.getValue());
			}
			out.writeInt(tombstones.size());
			for (Map.Entry<UniqueID, Long> e : tombstones.entrySet()) {
				writeId(out, e.getKey());
				out.writeLong(e.getValue());
			}
			// Children follow their parent recursively, giving depth-first order.
			writeNode(out, root);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	/** Fills tombstones and licence and returns the root, whose items know their parents. */
	static Node read(byte[] data, Map<UniqueID, Long> tombstones, Map<String, Long> licence) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		// A count of zero or below reads as no entries.
		for (int n = in.readInt(); n > 0; n--) {
			// Entries are added to the caller's maps; a repeated key keeps the later value.
			licence.put(readName(in), in.readLong());
		}
		for (int n = in.readInt(); n > 0; n--) {
			tombstones.put(readId(in), in.readLong());
		}
		// Data cut short fails here with an EOFException from DataInputStream.
		return readNode(in, null);
	}

	private static void writeNode(DataOutputStream out, Node node) throws IOException {
		writeId(out, node.id);
		writeString(out, node.type);
		out.writeLong(node.modified);
		out.writeInt(node.mixins.size());
		for (String mixin : node.mixins) {
			writeString(out, mixin);
		}
		out.writeInt(node.properties.size());
		for (Map.Entry<String, Object[]> e : node.properties.entrySet()) {
			writeString(out, e.getKey());
			out.writeInt(e.getValue().length);
			for (Object value : e.getValue()) {
				writeValue(out, value);
			}
		}
		out.writeInt(node.children.size());
		for (Node child : node.children) {
			writeNode(out, child);
		}
	}

	private static Node readNode(DataInputStream in, Node parent) throws IOException {
		// The type is read as an interned name; modified follows it in the stream, as writeNode
		// wrote it.
		Node node = new Node(readId(in), readName(in), 0);
		node.modified = in.readLong();
		// Linking each node to its parent here lets callers walk upward without a second pass.
		node.parent = parent;
		for (int n = in.readInt(); n > 0; n--) {
			node.mixins.add(readName(in));
		}
		for (int n = in.readInt(); n > 0; n--) {
			String name = readName(in);
			Object[] values = new Object[in.readInt()];
			for (int i = 0; i < values.length; i++) {
				values[i] = readValue(in);
			}
			node.properties.put(name, values);
		}
		for (int n = in.readInt(); n > 0; n--) {
			node.children.add(readNode(in, node));
		}
		return node;
	}

	private static void writeValue(DataOutputStream out, Object value) throws IOException {
		// Each value is one tag byte and then its data; anything not a String, Long or Calendar is
		// cast to UniqueID.
		if (value instanceof String) {
			out.writeByte('S');
			writeString(out, (String) value);
		} else if (value instanceof Long) {
			out.writeByte('L');
			out.writeLong((Long) value);
		} else if (value instanceof Calendar) {
			out.writeByte('D');
			out.writeLong(((Calendar) value).getTimeInMillis());
			// The zone id is kept so the date reads back in the same zone, not only at the same
			// instant.
			writeString(out, ((Calendar) value).getTimeZone().getID());
		} else {
			out.writeByte('U');
			writeId(out, (UniqueID) value);
		}
	}

	private static Object readValue(DataInputStream in) throws IOException {
		switch (in.readByte()) {
		case 'S':
			return readString(in);
		case 'L':
			return in.readLong();
		case 'D':
			long time = in.readLong();
			Calendar date = new GregorianCalendar(TimeZone.getTimeZone(readString(in)));
			date.setTimeInMillis(time);
			return date;
		case 'U':
			return readId(in);
		default:
			// An unknown tag stops the read, since the length of the value that follows cannot be
			// known.
			throw new IOException("Unknown value type");
		}
	}

	private static void writeId(DataOutputStream out, UniqueID id) throws IOException {
		out.writeLong(id.high);
		out.writeLong(id.low);
	}

	private static UniqueID readId(DataInputStream in) throws IOException {
		return new UniqueID(in.readLong(), in.readLong());
	}

	private static void writeString(DataOutputStream out, String s) throws IOException {
		// The length counts UTF-8 bytes rather than chars: "é" is one char but two bytes.
		byte[] bytes = s.getBytes(UTF8);
		out.writeInt(bytes.length);
		out.write(bytes);
	}

	private static String readString(DataInputStream in) throws IOException {
		byte[] bytes = new byte[in.readInt()];
		in.readFully(bytes);
		return new String(bytes, UTF8);
	}

	/**
	 * Names are interned, as callers may compare a property name in an event with a literal by
	 * identity.
	 */
	private static String readName(DataInputStream in) throws IOException {
		return readString(in).intern();
	}
}
