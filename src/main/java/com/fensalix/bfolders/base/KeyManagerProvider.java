/*
 * Derives an AES key from a password and salt with PBKDF2 over HMAC-SHA256, using 65536 iterations
 * and 256 bits; the derived bytes become the key.
 */
package com.fensalix.bfolders.base;

import com.fensalix.db.IKeyProvider;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Derives the database key from the password with PBKDF2, slow enough to make guessing costly.
 */
public class KeyManagerProvider implements IKeyProvider {
	private static final int ITERATIONS = 65536;
	private static final int KEY_BITS = 256;

	public SecretKey getKey(String password, byte[] salt) {
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEY_BITS);
		try {
			byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
			return new SecretKeySpec(key, "AES");
		} catch (GeneralSecurityException e) {
			// A missing algorithm surfaces as an unchecked exception, so callers never handle a
			// checked one.
			throw new IllegalStateException(e);
		} finally {
			// Runs on success and on failure alike, clearing the spec's copy of the password
			// characters.
			spec.clearPassword();
		}
	}
}
