/*
 * Computes a file's SHA-1 digest with Commons Codec's DigestUtils, returned either as a hex string
 * or as raw bytes.
 */
package it.galrodor.util.misc;

import java.io.File;
import java.io.IOException;

import org.apache.commons.codec.digest.DigestUtils;

public class ShaHash {


	/**
	 * Compute SHA-1 digest
	 * @param file
	 * @return 
	 */
	public static String sha1(File file) {
		String digest = null;
		try {
			// Reads the whole file; on an IOException the stack trace is printed and null is
			// returned.
			digest = new DigestUtils("SHA-1").digestAsHex(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return digest;
	}
	
	/**
	 * Compute SHA-1 digest
	 * @param file
	 * @return 
	 */
	public static byte[] sha1ToByte(File file) {
		byte[] digest = null;
		try {
			// Returns the 20-byte digest, or null after printing the trace if reading fails.
			digest = new DigestUtils("SHA-1").digest(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return digest;
	}
	

}
