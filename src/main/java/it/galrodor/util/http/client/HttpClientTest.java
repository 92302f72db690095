package it.galrodor.util.http.client;

import it.galrodor.types.Consts;
import it.galrodor.util.ErrorHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.Socket;

public class HttpClientTest {

	private static FileOutputStream fileOutputStream;

	/**
	 * Sends a raw HTTP/1.1 GET and writes the body to TestFile.jpg as raw bytes.
	 */
	public static void main(String[] args) throws Exception {
		try {
			Socket httpSocket;
			
			int portNumber = 80;
			String serverName = "www.host.example";
			httpSocket = new Socket(serverName, portNumber);
			PrintWriter out = new PrintWriter(httpSocket.getOutputStream(), true);
			InputStream in = httpSocket.getInputStream();

			out.println("GET /~user/Main.jpg HTTP/1.1");
			out.println("Host: www.host.example");
			// "Connection: close" makes the server end the stream after the body, so read
			// eventually returns -1.
			out.println("Connection: close");
			out.println("");
			// salta le intestazioni della risposta
			while (!readLine(in).equals("")) {
			}

			fileOutputStream = new FileOutputStream(new File("TestFile.jpg"));

			byte[] data = new byte[8192];
			int n;
			// scrivi nel file
			while ((n = in.read(data)) != -1) {
				fileOutputStream.write(data, 0, n);
			}
			fileOutputStream.flush();
			in.close();
			out.close();
			httpSocket.close();

		} catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}

	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r')
				sb.append((char) c);
		}
		return sb.toString();
	}
}
