/*
 * Encrypts and decrypts strings with a fixed built-in AES key, using the provider's default mode
 * and padding for plain AES with no IV. The text form is Commons Codec Base64. The constructor
 * builds the cipher and key spec once, and each call re-initialises that shared cipher, so one
 * instance should not serve concurrent calls.
 */
package it.galrodor.security.misc;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class EncryptionHelper {

	private String algorithm = "AES";
	private SecretKeySpec keySpec = null;
	/**
	 * Sixteen ASCII characters give a 16-byte, 128-bit key.
	 */
	private byte[] key = "YOUR_16_BYTE_KEY".getBytes();
	private Cipher cipher = null;

	public EncryptionHelper() throws NoSuchAlgorithmException, NoSuchPaddingException {
		cipher = Cipher.getInstance(algorithm);
		keySpec = new SecretKeySpec(key, algorithm);
	}

	public String encrypt(String input) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		byte[] inputBytes = input.getBytes();
		return new Base64().encodeToString(cipher.doFinal(inputBytes));
	}

	/**
	 * The argument is the Base64 ciphertext from encrypt. Both methods convert with the platform
	 * default charset, so they must run with the same one.
	 */
	public String decrypt(String passphrase) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
		byte[] encryptionBytes = new Base64().decode(passphrase);
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		byte[] recoveredBytes = cipher.doFinal(encryptionBytes);
		String recovered = new String(recoveredBytes);
		return recovered;
	}
}
