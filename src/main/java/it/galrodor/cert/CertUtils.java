package it.galrodor.cert;

import java.io.IOException;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

/**
 * Dati del certificato TLS presentato da un server https.
 */
public class CertUtils {

	/** Il primo certificato (quello del server) della catena presentata all'indirizzo https dato. */
	public static X509Certificate getFirstCert(final String url) throws IOException {
		// A non-https URL fails the cast with ClassCastException.
		final HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
		// Connect and read are each limited to 10 seconds.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			conn.connect();
			final Certificate[] certs = conn.getServerCertificates();
			// The server's own certificate comes first in the chain.
			return (X509Certificate) certs[0];
		} finally {
			// Runs also when connect fails.
			conn.disconnect();
		}
	}

	public static String getSubject(final X509Certificate x509) {
		return x509.getSubjectX500Principal().getName();
	}

	public static String getIssuer(final X509Certificate x509) {
		return x509.getIssuerX500Principal().getName();
	}

	public static Date getExpireDate(final X509Certificate x509) {
		return x509.getNotAfter();
	}
}
