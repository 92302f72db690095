/*
 * Hashes passwords with salted SHA-1 and converts between bytes and Base64 text.
 */
package it.galrodor.security.misc;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Hash delle password secondo lo schema OWASP: SHA-1 con salt, ripetuto iterationNb volte.
 */
public class Owasp {

	public static byte[] getHash(int iterationNb, String password, byte[] salt) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA-1");
		digest.reset();
		digest.update(salt);
		// The first digest covers the salt then the UTF-8 password; with iterationNb 2 that
		// 20-byte result is hashed twice more.
		byte[] input = digest.digest(password.getBytes(StandardCharsets.UTF_8));
		for (int i = 0; i < iterationNb; i++) {
			digest.reset();
			input = digest.digest(input);
		}
		return input;
	}

	public static byte[] base64ToByte(String data) throws IOException {
		try {
			return Base64.getDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			// Malformed Base64 becomes an IOException carrying the original as cause.
			throw new IOException(e.getMessage(), e);
		}
	}

	public static String byteToBase64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
