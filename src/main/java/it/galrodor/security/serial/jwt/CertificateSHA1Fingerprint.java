/*
 * Computes the SHA-1 fingerprint of a certificate's encoded form as colon-separated uppercase hex
 * bytes.
 */
package it.galrodor.security.serial.jwt;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Impronta SHA-1 di un certificato nel formato consueto: byte esadecimali maiuscoli separati da ':'.
 */
public class CertificateSHA1Fingerprint {

	public static String getCertificateSHA1Fingerprint(X509Certificate cert) {
		String fingerprint = null;
		try {
			final byte[] digest = DigestUtils.sha1(cert.getEncoded());
			final StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				if (sb.length() > 0) {
					sb.append(':');
				}
				// %02X prints every byte, negative ones too, as two digits, so 20 bytes give 59
				// characters.
				sb.append(String.format("%02X", b));
			}
			fingerprint = sb.toString();
		} catch (CertificateEncodingException e) {
			// An encoding failure is only printed; the method then returns null.
			e.printStackTrace();
		}
		return fingerprint;
	}
}
