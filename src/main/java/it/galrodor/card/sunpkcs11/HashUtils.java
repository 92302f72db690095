/*
 * Hashes a byte array with SHA-1 through MessageDigest, logging and returning null when no
 * installed provider supplies the algorithm.
 */
package it.galrodor.card.sunpkcs11;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HashUtils {

	private static final Logger LOGGER = Logger.getLogger(HashUtils.class.getName());

	public static byte[] generateSHA1Fingerprint(byte ba[]) {
		MessageDigest md = null;
		byte[] digest  = null;
		try {
			md = MessageDigest.getInstance("SHA1");
			digest = md.digest(ba);
		} catch (NoSuchAlgorithmException nsae) {
			LOGGER.log(Level.SEVERE, "SHA1 algorithm not supported", nsae);
		}
		// Null if the lookup failed, otherwise a 20-byte digest.
		return digest;
	}
	
	  
}
