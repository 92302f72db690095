/*
 * Static helpers for a PKCS#11 smartcard keystore opened with a PIN: listing aliases, reading
 * certificates and keys, signing text with MD5withRSA, and rendering certificates as SHA-1
 * fingerprints, PEM or hex. Every keystore read starts with getKeyStore(pin), and most lookups
 * turn a null keystore into null, an empty list or false. Checked exceptions are mostly printed
 * and swallowed rather than thrown. The default alias is cached in public static fields and then
 * reused by sign and testSign whatever PIN is passed later.
 */
package it.galrodor.card.sunpkcs11;

import it.galrodor.util.Global;
import it.galrodor.util.enc.Hex;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.security.auth.login.LoginException;

import org.apache.commons.codec.binary.Base64;

public class SunTest {
	
	/**
	 * Returns null when the keystore is missing, the alias has no certificate, or a
	 * KeyStoreException is thrown; the entry is cast to X509Certificate.
	 */
	public static X509Certificate getPublicCertificate(String pin, String alias) {
		KeyStore oKeyStoreToken = null;
		X509Certificate oPublicCertificate = null;
		int hashCode = 0;
		try {
			oKeyStoreToken = getKeyStore(pin);
			if (oKeyStoreToken != null) {
				oPublicCertificate = (X509Certificate) oKeyStoreToken.getCertificate(alias);
			}
			
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		if( oPublicCertificate != null ) {
			hashCode = oPublicCertificate.hashCode();
		} 
		System.out.println("Certificate hash code: " + hashCode);
		return oPublicCertificate;
	}

	/**
	 * Return the SHA-1 fingerprint of the encoded certificate.
	 *
	 * @param cert
	 * @return
	 */
	public static String getFingerprint(X509Certificate cert) {
		String strFingerprint = "";
		byte[] fingerprint  = null;
		if( cert != null ) {
			byte[] bytes = null;
			try {
				bytes = cert.getEncoded();
			} catch (CertificateEncodingException e) {
				e.printStackTrace();
			}
			fingerprint = HashUtils.generateSHA1Fingerprint(bytes);
			strFingerprint = Hex.dumpString(fingerprint); 
		} else {
			// A null certificate gives forty '0' characters, two per byte of a 20-byte SHA-1
			// digest, instead of null.
			strFingerprint = "0000000000000000000000000000000000000000";
		}
		return strFingerprint;
	}
	
	/**
	 * Return the SHA-1 fingerprint of the public key
	 *
	 * @param publickey
	 * @return
	 */
	public static String getFingerprint(PublicKey publickey) {
		String strFingerprint = "";
		byte[] fingerprint  = null;
		if( publickey != null ) {
			byte[] bytes = null;
				// The digest covers the key's encoded form (SubjectPublicKeyInfo for X.509-format
				// keys), not the certificate, so it differs from the certificate fingerprint.
				bytes = publickey.getEncoded();
			fingerprint = HashUtils.generateSHA1Fingerprint(bytes);
			strFingerprint = Hex.dumpString(fingerprint); 
		} else {
			strFingerprint = "0000000000000000000000000000000000000000";
		}
		return strFingerprint;
	}
	
	/**
	 * Writes the certificate's DER encoding to filename, replacing any existing file; failures are
	 * only printed.
	 */
	public static void saveCertificate(X509Certificate cert, String filename) {
		byte[] encodedCert = null;
		try {
			encodedCert = cert.getEncoded();
			FileOutputStream certfos = new FileOutputStream(filename);
			certfos.write(encodedCert);
			certfos.close();

		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public static String pemEncodeCertificate(X509Certificate cert) {
		byte[] encodedCert = null;
		// Wraps the Base64 text at 64 characters with newline separators, as PEM expects.
		Base64 myB64 = new Base64(64, "\n".getBytes());
		String result="", b64 ="";
		try {
			encodedCert = cert.getEncoded();
			b64 = myB64.encodeToString(encodedCert);
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}	
		// If encoding failed, b64 stays empty and the result is the BEGIN line, an empty line and
		// the END line.
		result += "-----BEGIN CERTIFICATE-----\n";
		result += b64;
		// The newline is added only when the encoder's output lacks one, so END always starts its
		// own line. Example: a 1000-byte certificate gives 1336 Base64 characters, twenty
		// 64-character lines plus one of 56.
		if (!b64.endsWith("\n")) {
			result += "\n";
		}
		result += "-----END CERTIFICATE-----\n";
		return result;
	}		


	/**
	 * Start/Testing a Signature with MD5/RSA PKCS#11
	 * 
	 */
	public static void testSign(String pin) {
		String textInput = "Hello World";
		// The key comes from the cached default alias, so it depends on the first successful alias
		// lookup, not on this PIN's keystore alone.
		PrivateKey privatekey = getPrivateKey(getKeyStore(pin), getDefaultAliasValue(pin), pin);
		System.out.println("Printing PRIVATE KEY:");
		System.out.println("Class: " + privatekey.getClass().getName());
		System.out.println(privatekey);
		System.out.println("MD5withRSA");
		java.security.Signature sig = null;
		byte[] sigBytes = null;
		try {
			sig = java.security.Signature.getInstance("MD5withRSA");
			sig.initSign(privatekey);
			sig.update(textInput.getBytes());
			sigBytes = sig.sign();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (SignatureException e) {
			e.printStackTrace();
		}
		String signedText = formatAsHexString(sigBytes);
		System.out.println("Input text: " + textInput);
		System.out.println("Signed text: " + signedText);
	}

	/**
	 * Takes the first matching instanceof branch, so a subclass added later must be tested before
	 * any listed supertype. Only ProviderException and IOException add a detail; a
	 * KeyStoreException gives 'Exception: KeyStoreException'.
	 */
	private static String handleException2(Exception e) {
		String result = null, exceptionName = null, detail = null;
		e.printStackTrace();
		if (e instanceof ProviderException) {
			exceptionName = "ProviderException";
			detail = "Errore nella configurazione del modulo pkcs11 (sun).";
		} else if (e instanceof NoSuchAlgorithmException) {
			exceptionName = "NoSuchAlgorithmException";
		} else if (e instanceof InvalidKeyException) {
			exceptionName = "InvalidKeyException";
		} else if (e instanceof SignatureException) {
			exceptionName = "SignatureException";
		} else if (e instanceof KeyStoreException) {
			exceptionName = "KeyStoreException";
		} else if (e instanceof CertificateException) {
			exceptionName = "CertificateException";
		} else if (e instanceof IOException) {
			exceptionName = "IOException";
			detail = handleIOException2((IOException) e);
		} else {
			exceptionName = "unknonw exception";
		}
		if (detail != null) {
			result = "(Exception: " + exceptionName + ") " + detail;
		} else {
			result = "Exception: " + exceptionName;
		}
		return result;
	}

	/**
	 * The IOException's cause must be a LoginException that itself has a cause; otherwise the
	 * generic reader and card hint is returned.
	 */
	public static String handleIOException2(IOException e) {
		String message = "Verificare il lettore e la smartcard";
		LoginException loginCause = (e.getCause() instanceof LoginException) ? (LoginException) e.getCause() : null;
		if (loginCause != null && loginCause.getCause() != null) {
			String causeText = loginCause.getCause().toString();
			// toString begins with the cause's class name, so a return-code name appears at a
			// positive index; the codes are checked in order and the first match wins.
			if (causeText.indexOf("CKR_PIN_LOCKED") > 0) {
				message = "La smartcard è bloccata (troppi tentativi). Utilizzare il software apposito per sbloccarla.";
			} else if (causeText.indexOf("CKR_PIN_LEN_RANGE") > 0) {
				message = "Il numero di caratteri del codice di sicurezza non è valido.";
			} else if (causeText.indexOf("CKR_PIN_INCORRECT") > 0) {
				message = "Codice di sicurezza errato";
			}
		}
		return message;
	}

	/**
	 * Ritorna la chiave privata associata a uno specifico alias (specifico pin).
	 * 
	 * @param pin
	 * @param alias
	 * @return
	 */
	public static PrivateKey getPrivateKey(String pin, String alias) {
		PrivateKey privatekey = null;
		privatekey = getPrivateKey(getKeyStore(pin), alias, pin);
		return privatekey;
	}														

	/**
	 * Private method.
	 * 
	 * @param keyStore
	 * @param alias
	 * @param pin
	 * @return
	 */
	private static PrivateKey getPrivateKey(java.security.KeyStore keyStore, String alias, String pin) {
		String algorithm;
		String p1;
		String p2;
		PrivateKey privatekey = null;
		String format;
		if (pin != null) {
			try {
				privatekey = (PrivateKey) keyStore.getKey(alias, pin.toCharArray());
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			}
			if (privatekey != null) {
				algorithm = privatekey.getAlgorithm();
				format = privatekey.getFormat();
				System.out.println("PRIVATE KEY");
				System.out.println("Info: " + privatekey);
				System.out.println("Algoritmo: " + algorithm);
				System.out.println("Formato: " + format);
				p1 = privatekey.getClass().getName();
				p2 = privatekey.getClass().getCanonicalName();
				System.out.println("p1: " + p1);
				System.out.println("p2: " + p2);
				System.out.println("key : " + privatekey.toString());
			}
		} else {
			System.out.println("pin is null");
		}
		return privatekey;
	}

	/**
	 * Get available certificates from current smartcard.
	 * 
	 * @param pin
	 *            user PIN
	 * @return
	 */
	public static List<String> getAliases(String pin) {
		String alias; 
		List<String> array;
		array = new ArrayList<String>();
		int size = 0;
		Enumeration<String> enumeration = null;
		java.security.KeyStore tempKs = getKeyStore(pin);
		if (tempKs != null) {
			try {
				Global.print("Pin: ****");
				enumeration = tempKs.aliases();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			}
			alias = "";
			if (enumeration != null) {
				while (enumeration.hasMoreElements()) {
					alias = enumeration.nextElement();
					System.out.println("Alias: " + alias);
					array.add(alias);
					size++;
				}
			}
		}else {
			Global.print("!!!! getKeyStore(****) is null");
		}
		System.out.println("Aliases #: " + size);
		return array;
	}

	/**
	 * Verify if a PIN is fine for the current smartcard.
	 * 
	 * @param pin
	 * @return
	 */
	public static boolean isPinOk(String pin) {
		boolean result = false;
		KeyStore ksDummy = null;
		try {
			ksDummy = getKeyStore(pin);
			result = (ksDummy != null);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Signs textInput (MD5withRSA) with the private key of the default alias.
	 * 
	 * @param textInput
	 * @param pin
	 * @return
	 */
	public static byte[] sign(String textInput, String pin) {
		java.security.Signature sig = null;
		PrivateKey privatekey = null;
		byte[] sigBytes = null;
		String str = null;
		try {
			privatekey = getPrivateKey(getKeyStore(pin), getDefaultAliasValue(pin), pin);
			System.out.println("Printing PRIVATE KEY:");
			System.out.println("Class: " + privatekey.getClass().getName());
			System.out.println(privatekey);
			System.out.println("MD5withRSA");
			sig = java.security.Signature.getInstance("MD5withRSA");
			sig.initSign(privatekey);
			sig.update(textInput.getBytes());
			sigBytes = sig.sign();
		} catch (Exception e) {
			str = handleException2(e);
			Global.print(str);
		}		
		return sigBytes;
	}

	/**
	 * Ritorna la chiave pubblica associata a uno specifico alias (specifico pin).
	 * 
	 * @param pin
	 * @param alias
	 * @return
	 */
	public static PublicKey getPublicKey(String pin, String alias) {
		Certificate oPublicCertificate = null;
		PublicKey publickey = null;
		try {
			KeyStore ks = getKeyStore(pin);
			oPublicCertificate = ks != null ? ks.getCertificate(alias) : null;
			if (oPublicCertificate != null) {
				publickey = oPublicCertificate.getPublicKey();
			}
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		if (publickey != null) {
			String publickeyInfo = publickey.toString();
			System.out.println("Public key info: " + publickeyInfo);
			String algorithm = publickey.getAlgorithm();
			System.out.println("Algoritmo : " + algorithm);
			byte[] encodedPublickey = publickey.getEncoded();
			String armoredPublickey = formatAsHexString(encodedPublickey);
			System.out.println("Public key: " + armoredPublickey);
			String publickeyFormat = publickey.getFormat();
			System.out.println("Formato : " + publickeyFormat);
		}
		return publickey;
	}

	/**
	 * Shared across all callers and PINs; a null value or index -1 means not yet resolved, and
	 * once set neither is recomputed.
	 */
	public static String defaultAliasValue = null;
	public static int defaultAliasIndex = -1;

	public static String getDefaultAliasValue(String pin) {
		int index;
		// One alias gives index 0, two give index 1; with none or three or more nothing is cached,
		// null is returned, and the next call lists the aliases again.
		if (defaultAliasValue == null) {
			index = -1;
			List aliasList = getAliases(pin);
			if (aliasList.size() == 1)
				index = 0;
			if (aliasList.size() == 2)
				index = 1;
			if (index > -1)
				defaultAliasValue = (String) aliasList.get(index);
		}
		return defaultAliasValue;
	}

	/**
	 * Caches only the index, independently of defaultAliasValue, with its own getAliases call and
	 * the same one-or-two rule; -1 means no default.
	 */
	public static int getDefaultAliasIndex(String pin) {
		if (defaultAliasIndex == -1) {
			List aliasList = getAliases(pin);
			if (aliasList.size() == 1)
				defaultAliasIndex = 0;
			if (aliasList.size() == 2)
				defaultAliasIndex = 1;
		}
		return defaultAliasIndex;
	}

	/**
	 * Each byte becomes two uppercase hex digits followed by a space, or a newline after every
	 * 16th byte; e.g. {0x0A, (byte) 0xFF} gives "0A FF ", and null gives an empty string.
	 */
	public static String formatAsHexString(byte bytes[]) {
		int i;
		int k;
		String hexByte;
		String s = new String();
		String sResult = new String();
		if (bytes != null) {
			for (i = 0; i < bytes.length; i++) {
				// Masking maps negative bytes to 0..255, so 0xFF prints as FF rather than the
				// sign-extended ffffffff.
				k = 0xff & bytes[i];
				hexByte = Integer.toHexString(k);
				hexByte = hexByte.toUpperCase();
				if (hexByte.length() == 1)
					hexByte = "0" + hexByte;
				s = hexByte;
				sResult = sResult + s + (((i + 1) % 16 == 0) ? "\n" : " ");
			}

		}
		return sResult;
	}
	
	
	// Stub: no keystore is loaded, always returns null.
	private static KeyStore getKeyStore(String pin) {
		return null;
	}
}
