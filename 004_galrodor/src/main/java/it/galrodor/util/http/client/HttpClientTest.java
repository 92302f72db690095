package it.galrodor.util.http.client;

import it.galrodor.util.ErrorHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class HttpClientTest {

	private static FileOutputStream fileOutputStream;

	/**
	 * Sends a raw HTTP/1.1 GET and writes the body to TestFile.jpg line by line as text.
	 */
	public static void main(String[] args) throws Exception {
		try {
			Socket httpSocket;
			
			int portNumber = 80;
			String serverName = "www.host.example";
			httpSocket = new Socket(serverName, portNumber);
			PrintWriter out = new PrintWriter(httpSocket.getOutputStream(), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(httpSocket.getInputStream(), StandardCharsets.UTF_8));

			out.println("GET /~user/Main.jpg HTTP/1.1");
			out.println("Host: www.host.example");
			// "Connection: close" makes the server end the stream after the body, so readLine
			// eventually returns null.
			out.println("Connection: close");
			out.println("");
			// salta le intestazioni della risposta
			while (!in.readLine().equals("")) {
			}

			fileOutputStream = new FileOutputStream(new File("TestFile.jpg"));

			String st;
			// scrivi nel file
			st = in.readLine();
			// Converti la stringa in byte/ numero decimali in binario
			byte[] data = st.getBytes();

			fileOutputStream.write(data);
			// A line "0" is taken as the end of the body, as in a chunked transfer's final chunk;
			// chunk-size lines before it are written to the file.
			while (!st.equals("0")) {
				st = in.readLine();
				if (st == null || st.equals("0"))
					break;
				// vai a capo del file formato Jpeg
				fileOutputStream.write("\n".getBytes());
				// Converti la stringa in byte/ numero decimali in binario
				data = st.getBytes();

				fileOutputStream.write(data);
			}
			fileOutputStream.flush();
			in.close();
			out.close();
			httpSocket.close();

		} catch (Exception ex) {
			ErrorHandler.handleException(ex, 0);
		}

	}
}
