/*
 * Stand-in for zallavo.BQJCB102.generale.MakeDgn of the Italian tax agency's F24 checker (not
 * served by any registry): checks each F24 file given and writes its diagnostics beside it, in a
 * file of the same name with extension .dgn.
 */
package zallavo.BQJCB102.generale;

import zallavo.BQJCB102.strutture.FileF24;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MakeDgn {

	private static final Logger LOGGER = Logger.getLogger(MakeDgn.class.getName());

	public static void main(String[] args) {
		for (String path : args) {
			try {
				List<String> errori = new FileF24(path).controlla();
				StringBuilder sb = new StringBuilder("Diagnostico file " + path + "\r\n");
				if (errori.isEmpty()) {
					sb.append("Nessun errore riscontrato\r\n");
				}
				for (String e : errori) {
					sb.append(e).append("\r\n");
				}
				String dgn = path.replaceFirst("\\.[^.\\\\/]*$", "") + ".dgn";
				Files.write(Paths.get(dgn), sb.toString().getBytes(StandardCharsets.ISO_8859_1));
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "Diagnostico non riuscito: " + path, e);
			}
		}
	}
}
