package it.galrodor.paghe.app.more;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Verifiche TLS verso un host (opzione -s, vedi DebugWanConn): i risultati vanno solo nel log,
 * gli errori di rete (host sconosciuto, timeout, handshake) arrivano al chiamante come eccezioni.
 */
public class SslCheck {

	private static final Logger LOGGER = Logger.getLogger(SslCheck.class.getName());

	private static final int HTTPS_PORT = 443;

	// Timeout in millisecondi, come in DebugWanConn
	private static final int TIMEOUT = 4000;

	/**
	 * Apre una connessione https verso l'url e registra la cipher suite e i certificati del server.
	 */
	public void go(final String urlStr) throws IOException {
		final HttpsURLConnection conn = openHttps(urlStr);
		try {
			conn.connect();
			LOGGER.log(Level.INFO, urlStr + ": cipher suite " + conn.getCipherSuite());
			for (final Certificate cert : conn.getServerCertificates()) {
				if (cert instanceof X509Certificate) {
					final X509Certificate x509 = (X509Certificate) cert;
					LOGGER.log(Level.INFO, x509.getSubjectX500Principal() + " (scade il " + x509.getNotAfter() + ")");
				}
			}
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Invia una richiesta GET https all'url e ne legge la risposta.
	 */
	public void sendHttps(final String urlStr) throws IOException {
		final HttpsURLConnection conn = openHttps(urlStr);
		try {
			final int code = conn.getResponseCode();
			LOGGER.log(Level.INFO, urlStr + ": http " + code);
			try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
				if (in != null) {
					in.readAllBytes();
				}
			}
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Esegue l'handshake TLS direttamente su un socket verso la porta 443 dell'host.
	 */
	public void test(final String host) throws IOException {
		final SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
		try (SSLSocket socket = (SSLSocket) factory.createSocket()) {
			socket.connect(new InetSocketAddress(host, HTTPS_PORT), TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			socket.startHandshake();
			final SSLSession session = socket.getSession();
			LOGGER.log(Level.INFO, host + ": " + session.getProtocol() + " " + session.getCipherSuite());
		}
	}

	private HttpsURLConnection openHttps(final String urlStr) throws IOException {
		final HttpsURLConnection conn = (HttpsURLConnection) new URL(urlStr).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

}
