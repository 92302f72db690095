/*
 * Stand-in for zallavo.BQJCB102.utility.FactoryF24 of the Italian tax agency's F24 checker and
 * printer (not served by any registry): reads an F24 telematic file and refuses one that does not
 * pass the structural check.
 */
package zallavo.BQJCB102.utility;

import zallavo.BQJCB102.strutture.FileF24;

import java.util.List;

public class FactoryF24 {

	private final FileF24 fileF24;

	public FactoryF24(String path) throws Exception {
		this.fileF24 = new FileF24(path);
		List<String> errori = fileF24.controlla();
		if (!errori.isEmpty()) {
			throw new Exception("File F24 non valido: " + String.join("; ", errori));
		}
	}

	public FileF24 getFileF24() {
		return fileF24;
	}
}
