/*
 * Encodes a two-character string as UTF-8 and writes the bytes to out.htm in the working
 * directory, replacing any earlier content.
 */
package it.galrodor.util.string.example;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Utf8Example {


	public static void demo() {
		  String shanghai = "\u4e0a\u6d77";
		  Charset charset = StandardCharsets.UTF_8;
		  byte[] out = shanghai.getBytes(charset);

		  	FileOutputStream fos = null;
			try {
				fos = new FileOutputStream("out.htm");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				// Writing happens only if the open succeeded; both code points lie between U+0800
				// and U+FFFF, so six bytes are written.
				if (fos != null) {
					try {
						fos.write(out);
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		  

		
	}

}
