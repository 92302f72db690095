/*
 * Loads an RSA public key from a JWK JSON resource on the classpath. loadJwk reads the text into a
 * JsonObject, importJwk turns its n and e members into a key, and getPublicKeyFromJwk chains the
 * two, rereading the resource on each call. Static helpers also compute SHA-1 fingerprints of
 * certificates.
 */
package it.galrodor.security.serial.jwt;

import it.galrodor.desktop.api.json.JsonUtils;

import jakarta.json.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.IOUtils;

public class RSAKeyProviderBase {


	private static final Logger LOGGER = Logger.getLogger(RSAKeyProviderBase.class.getName());

	public static final String FILE_NAME = "publickey.jwk";
	private static final String ALGORITHM = "RSA";

	/**
	 * Carica il file che contiene la chiave (in formato JSON)
	 * 
	 * @return
	 */
	public JsonObject loadJwk() {
		// An IOException is printed and null is returned, which importJwk turns into a null key.
		JsonObject jwt = null;
		InputStream is = null;
		try {
			ClassLoader classLoader = this.getClass().getClassLoader();
			is = classLoader.getResourceAsStream(FILE_NAME);

			final String jsonString = IOUtils.toString(is, StandardCharsets.UTF_8);

			jwt = JsonUtils.parseJsonString(jsonString);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return jwt;
	}

	/**
	 * Creates RSA Public Key from JWK data (FILE_NAME)
	 */
	private PublicKey importJwk(final JsonObject keyJson) throws InvalidKeySpecException, NoSuchAlgorithmException {
		PublicKey pubKey = null;

		// A null object yields a null key; a missing n or e makes getString throw.
		if (keyJson != null) {

			// Get the modulus and public exponent:
			final String modulusString = keyJson.getString("n");
			// Signum 1 reads the decoded base64url bytes as an unsigned magnitude, so a modulus
			// whose first byte has its high bit set stays positive.
			final BigInteger modulus = new BigInteger(1, Base64.getUrlDecoder().decode(modulusString));

			final String exponentAsString = keyJson.getString("e");
			BigInteger publicExponent = new BigInteger(1, Base64.getUrlDecoder().decode(exponentAsString));

			// Build the key:
			RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, publicExponent);

			pubKey = KeyFactory.getInstance("RSA").generatePublic(spec);

		}

		return pubKey;
	}

	public RSAPublicKey getPublicKeyFromJwk() throws InvalidKeySpecException, NoSuchAlgorithmException {

		final JsonObject json = loadJwk();

		// The cast holds because an RSA KeyFactory given an RSAPublicKeySpec produces an
		// RSAPublicKey. A null from importJwk passes through the cast as null.
		RSAPublicKey pubKey = (RSAPublicKey) importJwk(json);

		return pubKey;

	}

	// ***************************************************
	// test case (main obj):
	// ***************************************************

	public static void main(String[] args) throws InvalidKeySpecException, NoSuchAlgorithmException {

		// Prints the key's algorithm and encoding format to show whether the resource loads.
		final RSAKeyProviderBase keyProvider = new RSAKeyProviderBase();

		final RSAPublicKey pubKey = keyProvider.getPublicKeyFromJwk();

		final String alg = pubKey.getAlgorithm();

		final String format = pubKey.getFormat();

		System.out.println("alg: " + alg);
		System.out.println("format: " + format);

	}

	// **************************************************
	// fingerprint:
	// **************************************************

	public static String getFingerPrint(Certificate cert) {
		String fingerprint1 = getFingerprint2(cert);
		String fingerprint2 = getFingerprint3(cert);
		// The returned value comes from CertificateSHA1Fingerprint and needs an X509Certificate;
		// any other certificate type throws ClassCastException at the cast.
		String fingerprint3 = CertificateSHA1Fingerprint.getCertificateSHA1Fingerprint(((X509Certificate) cert));
		return fingerprint3;
	}

	public static String getFingerprint3(Certificate cert) {
		byte[] digest = null;
		try {
			// SHA-1 over the certificate's DER encoding gives 20 bytes, which become 40 lowercase
			// hex characters. Failures are printed and leave digest null.
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			byte[] der = cert.getEncoded();
			md.update(der);
			digest = md.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}

		String digestHex = Hex.encodeHexString(digest);

		return digestHex.toLowerCase();
	}

	public static String getFingerprint2(Certificate cert) {
		String fingerprint = null;
		try {
			// sha1Hex yields lowercase hex of the same SHA-1 digest; an encoding failure returns
			// null.
			fingerprint = DigestUtils.sha1Hex(cert.getEncoded());
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}
		return fingerprint;
	}

	public static String getCertFingerPrint(Certificate cert) throws GeneralSecurityException {
		String fingerprint = null;

		// A null certificate returns null instead of reaching the cast.
		if (cert != null) {
			fingerprint = getFingerPrint(cert);
		}

		return fingerprint;
	}

}
