/*
 * Encrypts a string once with AES-CBC and PKCS7 padding through the provider registered under the
 * name BC. The key and IV take default-charset bytes and the text takes UTF-8, and the raw
 * ciphertext is returned. main Base64-encodes the result and prints it.
 */
package it.galrodor.crypto.aes;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

public class AesCbcPkcs5PaddingBouncyCastle2 {

	public static byte[] aesEncryptedInfo(String key, String iv, String text) throws NoSuchAlgorithmException,
			NoSuchProviderException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		// Registration lets getInstance find the provider by the name BC. On repeat calls
		// addProvider returns -1 and leaves the provider list unchanged.
		Security.addProvider(new BouncyCastleProvider());

		SecretKey secret = new SecretKeySpec(key.getBytes(), "AES");

		// For AES's 16-byte blocks, PKCS7Padding yields the same bytes as PKCS5Padding.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
		cipher.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(iv.getBytes()));

		return cipher.doFinal(text.getBytes("UTF-8"));
	}
	
	public static void main(String []args) {
		byte[] bytes = null;
		try {
			// 15 bytes plus one pad byte fill a single block, giving 16 ciphertext bytes and 24
			// Base64 characters.
			String text = "2b93546d79f04a8";
			
			bytes = aesEncryptedInfo("ThisIsASecretKey", "WhKtiR9mTIhApO0l", text);
		} catch (InvalidKeyException | UnsupportedEncodingException | IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | NoSuchProviderException e) {
			e.printStackTrace();
		}
		
		String str = new String(Base64.encode(bytes));
		System.out.println(str);
		
	}
	

}
