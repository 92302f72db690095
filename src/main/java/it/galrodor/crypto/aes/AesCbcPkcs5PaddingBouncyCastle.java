/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding through a Bouncy Castle
 * provider instance, and gives the ciphertext as Base64. The constructor builds one Cipher, kept
 * in a public field, and stores the key string. Each encrypt or decrypt call re-initialises that
 * shared cipher with a key from makeKey and an IV from makeIv, so concurrent calls on one instance
 * would share cipher state. initLogger sets the levels that let the FINER diagnostics show, and
 * main runs round trips with two key and IV pairs.
 */
package it.galrodor.crypto.aes;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

public class AesCbcPkcs5PaddingBouncyCastle {

	private static final Logger LOGGER = Logger.getLogger(AesCbcPkcs5PaddingBouncyCastle.class.getName());	

	public Cipher cipher = null;
	private String key = null;
	
	public AesCbcPkcs5PaddingBouncyCastle(String key) {
		this.key = key;
		Provider provider = new BouncyCastleProvider();
		
		try {
			// If the transformation or padding is unavailable, the exception is only printed and
			// cipher stays null. A later encrypt or decrypt then throws NullPointerException,
			// which is rethrown wrapped in RuntimeException.
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", provider);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The IV string must give 16 bytes, or init rejects it and the error comes back as a
	 * RuntimeException. src uses the platform default charset, and the result is Base64 bytes, not
	 * a String. For example, a 5-byte text pads to one 16-byte block, which encodes to 24 Base64
	 * characters.
	 */
	public byte[] encrypt(String src, String iv) {
		try {
			
			//init CBC
			cipher.init(Cipher.ENCRYPT_MODE, makeKey(), makeIv(iv));
			
			return Base64.encode(cipher.doFinal(src.getBytes()));
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * src must be the Base64 output of encrypt under the same key and IV. A mismatched key usually
	 * shows as a padding failure, which is rethrown, so the initial empty string is returned only
	 * after success overwrites it.
	 */
	public String decrypt(String src, String iv) {
		String decrypted = ""; 
		try{
			//init CBC
			cipher.init(Cipher.DECRYPT_MODE, makeKey(), makeIv(iv));
			decrypted = new String(cipher.doFinal(Base64.decode(src)));
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
		return decrypted;
	}

	/**
	 * Uses UTF-8, unlike makeKey and encrypt, which use the default charset; ASCII strings give
	 * the same bytes either way. The null return is reachable only if UTF-8 were unsupported,
	 * which every Java platform must support.
	 */
	static AlgorithmParameterSpec makeIv(String iv) {

		try {
			LOGGER.log(Level.FINER, "makeIv iv : " + iv +" length "+iv.length());
			byte[] data = iv.getBytes("UTF-8");
			LOGGER.log(Level.FINER, "makeIv data: " + new String(data)+" length " + data.length);
			IvParameterSpec ivSpec = new IvParameterSpec(data);
			byte[] data2 = ivSpec.getIV();
			LOGGER.log(Level.FINER, "makeIv IV: " + new String(data2)+" lenght " + data2.length);
			return ivSpec;	
		} 
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The key string's bytes must number 16, 24 or 32, or cipher.init throws InvalidKeyException.
	 * A 16-character ASCII key gives 16 bytes, which is AES-128.
	 */
	private Key makeKey() {
		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
		LOGGER.log(Level.FINER, "KEYSPEC: " + keySpec.getFormat());
		LOGGER.log(Level.FINER, "KEYSPEC: " + keySpec.getAlgorithm());
		return keySpec;
	}

	public IvParameterSpec makeRandomIv() throws NoSuchAlgorithmException {
		//Create IV
		SecureRandom randomSecureRandom = SecureRandom.getInstance("SHA1PRNG");
		// The IV length follows the cipher's block size, which is 16 bytes for AES.
		int size = cipher.getBlockSize();
		byte[] iv = new byte[size];
		randomSecureRandom.nextBytes(iv);
		IvParameterSpec ivParams = new IvParameterSpec(iv);
		return ivParams;
		 
	}
	
	/**
	 * A record must pass both the logger level and each handler level to appear, so both are set
	 * here. With bAlternativa false, the existing root handlers are kept and only have their level
	 * changed.
	 */
	public static void initLogger(Level level) {
		
		boolean bAlternativa = false;
		
		Logger rootLoger = Logger.getLogger("");

		Handler[] handlers = rootLoger.getHandlers();
		for (Handler h : handlers) {
			if(bAlternativa) {
				rootLoger.removeHandler(h);
			} else {
				h.setLevel(level);
			}
		}
		
		if(bAlternativa) {
			Handler consoleHandler = new ConsoleHandler();
			consoleHandler.setLevel(level);
			rootLoger.addHandler(consoleHandler);			
		}
		
		LOGGER.setLevel(level);
		
		
	}
	
	public static void main(String[] args) {
		
		
		initLogger(Level.INFO);
		
		AesCbcPkcs5PaddingBouncyCastle aes = new AesCbcPkcs5PaddingBouncyCastle("YOUR_16_BYTE_KEY");
		//IV
		
		String iv = "1010101010101010";
		//convert to String - base64 encoding
		byte[] Ivbytes = iv.getBytes();
		LOGGER.log(Level.INFO, "IV: "+iv +" length "+Ivbytes.length);
		String ivBase64 = new String(Base64.encode(Ivbytes));
		LOGGER.log(Level.INFO, "IV base64: "+ivBase64 +" length "+ivBase64.length());
		// 16 IV bytes encode to 24 Base64 characters including padding, so taking the first 16
		// stays within range.
		String iv16 = ivBase64.substring(0,16);
		LOGGER.log(Level.INFO, "IV (16 chars): "+iv16 +" length "+iv16.length());
		
		//DATA
		String crypted = new String(aes.encrypt("prova", iv));
		LOGGER.log(Level.INFO, "Data encrypted: " + crypted);
		String decrypted = aes.decrypt(crypted, iv);
		LOGGER.log(Level.INFO, "Data decrypted: " + decrypted);
		// With the same key and a fixed IV, CBC is deterministic, so this output matches the first
		// encryption.
		String cryptedAgain = new String(aes.encrypt(decrypted, iv));
		LOGGER.log(Level.INFO, "Data encrypted again: " + cryptedAgain);
		
		//IV
		String iv2 = "WhVllR0pJVtWzY8w";
		
		// A separate instance has its own Cipher, so it does not disturb aes.
		AesCbcPkcs5PaddingBouncyCastle aes2 = new AesCbcPkcs5PaddingBouncyCastle("ThisIsASecretKey");
		
		//DATA
		crypted = new String(aes2.encrypt("prova", iv2));
		LOGGER.log(Level.INFO, "Data encrypted: " + crypted);
		decrypted = aes2.decrypt(crypted, iv2);
		LOGGER.log(Level.INFO, "Data decrypted: " + decrypted);
		cryptedAgain = new String(aes2.encrypt(decrypted, iv2));
		LOGGER.log(Level.INFO, "Data encrypted again: " + cryptedAgain);
		
	}
}
