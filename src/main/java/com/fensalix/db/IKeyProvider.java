package com.fensalix.db;

import javax.crypto.SecretKey;

/**
 * Turns a password into the AES key that protects a database; the same password and salt must
 * give the same key.
 */
public interface IKeyProvider {
	SecretKey getKey(String password, byte[] salt);
}
