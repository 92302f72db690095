/*
 * A password field that turns its content into the Base64 form of an iterated SHA-1 digest and
 * compares a password with a stored digest. getHash and the public authenticate both use
 * getHashByteWithoutSalt with 1000 rounds, so a digest from one matches the other for the same
 * password. Private helpers offer a salted variant through Owasp.getHash with an 8-byte random
 * salt. That variant returns the digest and the salt as Base64 strings.
 */
package it.galrodor.swing.element;

import it.galrodor.security.misc.Owasp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPasswordField;

public class MyPasswordField extends JPasswordField {
	
	public static final String DUMMY = "DUMMY_TEXT";

	/**
	 * Builds a String from the field's char array.
	 */
	public String getPasswordAsString() {
		char[] passArray = getPassword(); // returns char[]
		String pwd = String.valueOf(passArray); // converting char[] to String
		return pwd;
	}
	
	
	/**
	 * Returns the Base64 form of getHashByteWithoutSalt(1000, password).
	 */
	private String getHashOnly( String password ){
		 
	        SecureRandom random = null;
	        byte[] bSalt = null;
	        byte[] bDigest = null;
	        
	        try {
	            random = SecureRandom.getInstance("SHA1PRNG");
	            bSalt = new byte[8];
	            random.nextBytes(bSalt);
	            int iterationNb = 1000;
	            bDigest = MyPasswordField.getHashByteWithoutSalt(iterationNb, password);
	        } catch (NoSuchAlgorithmException e) {
	            e.printStackTrace();
	        }
	        String sDigest = Owasp.byteToBase64(bDigest);
	        
	        
	        return sDigest;
	}
	
	
	
	
	
	/**
	 * The returned list holds two Base64 strings: index 0 is the digest and index 1 the salt, the
	 * order the private three-argument authenticate expects.
	 */
	private List getHashAndSalt( String password ){
           
	        SecureRandom random = null;
	        byte[] bSalt = null;
	        byte[] bDigest = null;
	        
	        try {
	            random = SecureRandom.getInstance("SHA1PRNG");
	            bSalt = new byte[8];
	            random.nextBytes(bSalt);
	            int iterationNb = 1000;
	            bDigest = Owasp.getHash(iterationNb, password, bSalt);
	        } catch (NoSuchAlgorithmException e) {
	            e.printStackTrace();
	        }
	        String sDigest = Owasp.byteToBase64(bDigest);
	        String sSalt = Owasp.byteToBase64(bSalt);
	        
	        List<Object> list = new ArrayList<Object>(); 
	        list.add( sDigest);
	        list.add( sSalt);
	        return list;
	    }
	
	
	
	
	/**
	 * Decodes the stored digest and recomputes it from the password with the same 1000 rounds.
	 * Arrays.equals is true only for equal length and equal bytes, so the digest must come from
	 * getHash or the same computation.
	 */
	public boolean authenticate(String digest, String password) {
		
        byte[] bDigest = null;
        byte[] proposedDigest = null;
        
        try {
        	bDigest = Owasp.base64ToByte(digest);
            int iterationNb = 1000;
            proposedDigest = MyPasswordField.getHashByteWithoutSalt(iterationNb, password);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        boolean b = Arrays.equals(proposedDigest, bDigest);
        return b;
    }
	
	
	/**
	 * The salted counterpart. The digest and salt must be the Base64 strings produced by
	 * getHashAndSalt.
	 */
	private boolean authenticate(String digest, String salt, String password) {
        byte[] bDigest = null;
        byte[] bSalt = null;
        byte[] proposedDigest = null;
        
        try {
        	bDigest = Owasp.base64ToByte(digest);
            bSalt = Owasp.base64ToByte(salt);
            int iterationNb = 1000;
            proposedDigest = Owasp.getHash(iterationNb, password, bSalt);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        boolean b = Arrays.equals(proposedDigest, bDigest);
        return b;
    }
	
	
	// hash SHA-1 iterato, senza salt
	public static byte[] getHashByteWithoutSalt(int iterationNb, String password) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA-1");
		digest.reset();
		byte[] input = null;
		try {
			// Hashes the UTF-8 bytes once, then iterationNb more times, each round hashing the
			// previous output. With 1000 this makes 1001 SHA-1 passes; with 0 it is a single hash.
			// The result is always 20 bytes.
			input = digest.digest(password.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < iterationNb; i++) {
			digest.reset();
			input = digest.digest(input);
			
		}
		return input;
	}
	
	
	/**
	 * Hashes whatever the field currently contains.
	 */
	public String getHash() {
		return getHashOnly(getPasswordAsString());
	}
	
}
