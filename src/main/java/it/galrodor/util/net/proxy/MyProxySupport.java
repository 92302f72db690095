package it.galrodor.util.net.proxy;

import it.galrodor.util.misc.Base64;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class MyProxySupport {

	public String addr = "";
	public String proxy = "";
	public int proxyport = 8080;
	public String username = "";
	public String password = "";
	private String encPass;

	public MyProxySupport() {

	}

	public void registerAuthenticator() {
		// The "user:password" pair is Base64-encoded the same way as a Basic Proxy-Authorization
		// value, but encPass is never read afterwards in this class.
		this.encPass = Base64.encodeBytes((this.username + ":" + this.password).getBytes());
		// Replaces the JVM-wide default Authenticator, so every later connection in the process
		// that gets an auth challenge receives these credentials.
		Authenticator.setDefault(new SimpleAuthenticator(this.username, this.password));

		URL url = null;
		try {
			url = new URL(this.addr);
		} catch (MalformedURLException ex) {
			// A malformed addr is only logged; url stays null and the connection step below is
			// skipped, while the proxy properties are still set.
			ex.printStackTrace();
		}
		Properties systemProperties = System.getProperties();
		// These are JVM-wide system properties, so every later plain HTTP connection in the
		// process goes through this proxy, not just this one.
		systemProperties.put("http.proxyHost", this.proxy);
		// System properties are only read back when stored as strings
		systemProperties.put("http.proxyPort", String.valueOf(this.proxyport));
		HttpURLConnection connection = null;
		if (url != null) {
			try {
				connection = (HttpURLConnection) url.openConnection();
				// connect() runs after the proxy properties are set, so this request already goes
				// through the proxy.
				connection.connect();
				System.out.println("(" + connection.getResponseCode() + ") " + connection.getResponseMessage());
				InputStream in = null;
				in = connection.getInputStream();
				readResponse(in);
			} catch (IOException ex1) {
				ex1.printStackTrace();
			}

		}
	}

	private static void readResponse(InputStream in) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		int line = -1;
		try {
			// Reads one char at a time; the variable holds a char code or -1 at end of stream, not
			// a line.
			while ((line = br.read()) != -1) {
				System.out.print((char) line);
			}
		} catch (IOException ioe) {
			throw ioe;
		} finally {
			try {
				br.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same loop as the InputStream overload, but reads from a reader the caller has already
	 * positioned, here after the headers.
	 */
	private static void readResponse(BufferedReader br) throws IOException {
		int line = -1;
		try {
			while ((line = br.read()) != -1) {
				System.out.print((char) line);
			}
		} catch (IOException ioe) {
			throw ioe;
		} finally {
			try {
				br.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Forces the connection using a proxy. You don't need to set the system
	 * properties.
	 *
	 */
	public void forceConnection() throws UnsupportedEncodingException, IOException {
		String strUrl = "http://www.site.example/";
		String strProxy = "proxy.corp.example";
		int port = 8080; // proxy port

		// user='usr'
		// password='pwd'
		String authentication = "usr:pwd";
		Socket socket = null;
		Writer writer = null;

		try {
			// Target URL, proxy host, port and credentials are fixed in this method; the public
			// fields of the class are not used here.
			// This socket connects straight to the proxy and carries the hand-written request.
			socket = new Socket(strProxy, port);

			URL url = new URL(strUrl);
			// The request is written on the proxy socket, with the absolute URL in the request
			// line, so the status line and headers can be read back from the same socket.
			writer = new OutputStreamWriter(socket.getOutputStream(), "US-ASCII");
			writer.write("GET " + url.toExternalForm() + " HTTP/1.0\r\n");
			writer.write("Host: " + url.getHost() + "\r\n");
			// Basic scheme: Base64 of "user:password", e.g. "usr:pwd" gives "dXNyOnB3ZA==".
			writer.write("Proxy-Authorization: Basic "
					+ it.galrodor.util.misc.Base64.encodeBytes(authentication.getBytes()) + "\r\n\r\n");
			writer.flush();
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		if (socket != null) {
			InputStreamReader isr = new InputStreamReader(socket.getInputStream(), "US-ASCII");
			BufferedReader reader = new BufferedReader(isr);
			String line = reader.readLine();

			// Look for status
			if (line == null || !line.startsWith("HTTP/")) {
				throw new IOException("Bad protocol");
			}

			// HTTP/1.x <status code> <description>
			int sp = line.indexOf(' ');
			// Takes the three characters after the first space, e.g. "HTTP/1.0 200 OK" gives
			// "200"; a status line shorter than that throws StringIndexOutOfBoundsException.
			String status = line.substring(sp + 1, sp + 4);
			if (!status.equals("200")) {
				throw new FileNotFoundException("Host reports error " + status);
			}
			// Search for end of Header
			while (line.length() != 0) {
				line = reader.readLine();
			}

			// read data
			readResponse(reader);
			reader.close();
		}
		if (writer != null) {
			writer.close();
		}
		if (socket != null) {
			socket.close();
		}
	}

}
