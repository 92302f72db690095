/*
 * Stand-in for zallavo.BQJCB102.strutture.FileF24 of the Italian tax agency's F24 checker and
 * printer (not served by any registry). Reads an F24 telematic file as written by the program
 * (ExportF24_2015_Entratel): records of 1898 characters, type at column 1 (A header, M taxpayer,
 * V payment, Z trailer) and "A" at column 1898.
 */
package zallavo.BQJCB102.strutture;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class FileF24 {

	public static final int LUNGHEZZA_RECORD = 1898;

	private final String path;
	private final List<String> records = new ArrayList<String>();

	public FileF24(String path) throws IOException {
		this.path = path;
		for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.ISO_8859_1)) {
			if (!line.isEmpty()) {
				records.add(line);
			}
		}
	}

	public String getPath() {
		return path;
	}

	public List<String> getRecords() {
		return records;
	}

	/**
	 * Returns the records of the given type (A, M, V, Z) in file order.
	 */
	public List<String> getRecords(char tipo) {
		List<String> list = new ArrayList<String>();
		for (String r : records) {
			if (r.charAt(0) == tipo) {
				list.add(r);
			}
		}
		return list;
	}

	/**
	 * Field at 1-based position and length, trimmed.
	 */
	public static String campo(String record, int posizione, int lunghezza) {
		return record.substring(posizione - 1, posizione - 1 + lunghezza).trim();
	}

	/**
	 * Checks the structure: record length and end marker, A first, Z last, each V after an M, and
	 * the V/M counts of the Z record. An empty list means the file is sound.
	 */
	public List<String> controlla() {
		List<String> errori = new ArrayList<String>();
		int nM = 0;
		int nV = 0;
		for (int i = 0; i < records.size(); i++) {
			String r = records.get(i);
			String rif = "Record " + (i + 1) + ": ";
			if (r.length() != LUNGHEZZA_RECORD) {
				errori.add(rif + "lunghezza " + r.length() + " invece di " + LUNGHEZZA_RECORD);
				continue;
			}
			if (r.charAt(LUNGHEZZA_RECORD - 1) != 'A') {
				errori.add(rif + "manca il carattere di controllo finale 'A'");
			}
			char tipo = r.charAt(0);
			if (i == 0 && tipo != 'A') {
				errori.add(rif + "il primo record deve essere di tipo A");
			}
			if (i == records.size() - 1 && tipo != 'Z') {
				errori.add(rif + "l'ultimo record deve essere di tipo Z");
			}
			if (tipo == 'M') {
				nM++;
			} else if (tipo == 'V') {
				nV++;
				if (nM == 0) {
					errori.add(rif + "record V senza record M");
				}
			} else if (tipo == 'Z') {
				if (!String.valueOf(nV).equals(stripZeros(campo(r, 16, 9)))) {
					errori.add(rif + "numero record V dichiarati " + campo(r, 16, 9) + ", presenti " + nV);
				}
				if (!String.valueOf(nM).equals(stripZeros(campo(r, 25, 9)))) {
					errori.add(rif + "numero record M dichiarati " + campo(r, 25, 9) + ", presenti " + nM);
				}
			} else if (tipo != 'A') {
				errori.add(rif + "tipo record sconosciuto '" + tipo + "'");
			}
		}
		if (records.isEmpty()) {
			errori.add("File vuoto");
		}
		return errori;
	}

	private static String stripZeros(String s) {
		String t = s.replaceFirst("^0+", "");
		return t.isEmpty() ? "0" : t;
	}
}
