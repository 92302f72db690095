/*
 * Checks that T770Parser reads the header of record A at fixed positions and the keyed fields of
 * record D. Each keyed field is an 8-character code followed by a 16-character value, starting at
 * position 90. A D record without a given code reports null for it. Blank lines between records
 * are skipped.
 */
package it.galrodor.common.logic.m770.parser;

import static it.galrodor.common.logic.RecordTelematico.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Parses a 770 telematic file: record A header and the keyed blocks of record D.
 */
class T770ParserTest {

	@Test
	void parsesHeaderAndKeyedFields(@TempDir Path dir) throws Exception {
		File file = dir.resolve("770.txt").toFile();
		// ST001001's value runs from position 98 to 113, and "01234567890" is left-aligned in it.
		// ST001002 starts at 114, so its value fills positions 122-137, and "03" at 136 sits
		// right-aligned.
		String d1 = record('D', 2, "RSSMRA80A01H501U", 18, "00000001", 90, "ST001001", 98, "01234567890", 114, "ST001002", 136, "03");
		// Here ST001002 is the first field, at position 90, so its value fills positions 98-113
		// and "05" at 112 is right-aligned.
		String d2 = record('D', 2, "VRDLGU70B02F205X", 90, "ST001002", 112, "05");
		Files.write(file.toPath(), Arrays.asList(record('A', 16, "77S25", 21, "10", 23, "RSSMRA80A01H501U", 522, "0001", 526, "0001"), d1, d2, record('Z')));
		T770Parser parser = new T770Parser(file);

		T770RecordA recA = parser.getRecordsA().get(0);
		assertEquals("77S25", recA.getCodiceFornitura());
		assertEquals("10", recA.getTipoFornitore());
		assertEquals("RSSMRA80A01H501U", recA.getCodiceFiscaleFornitore());
		assertEquals("0001", recA.getProgressivoInvioTelematico());

		assertEquals(2, parser.getRecordsD().size());
		T770RecordD recD = parser.getRecordsD().get(0);
		assertEquals("RSSMRA80A01H501U", recD.getCodiceFiscaleSoggettoDichiarante());
		assertEquals("00000001", recD.getProgressivoModulo());
		// The 11-digit value must come back without the five trailing blanks that fill its
		// 16-character field.
		assertEquals("01234567890", recD.getCodiceFiscalSostiutoImposta());
		assertEquals("03", recD.getEventiEccezionali());
		T770RecordD recD2 = parser.getRecordsD().get(1);
		// The second D record has no ST001001 block, so the getter gives null.
		assertNull(recD2.getCodiceFiscalSostiutoImposta());
		assertEquals("05", recD2.getEventiEccezionali());
		assertEquals(1, parser.getRecordsZ().size());
	}

	@Test
	void blankLineBetweenRecordsIsSkipped(@TempDir Path dir) throws Exception {
		File file = dir.resolve("770.txt").toFile();
		// The empty line between records A and D must not become a record or stop the parse.
		Files.write(file.toPath(), Arrays.asList(record('A', 16, "77S25"), "", record('D', 2, "RSSMRA80A01H501U"), record('Z')));
		T770Parser parser = new T770Parser(file);

		assertEquals("77S25", parser.getRecordsA().get(0).getCodiceFornitura());
		assertEquals(1, parser.getRecordsD().size());
		assertEquals("RSSMRA80A01H501U", parser.getRecordsD().get(0).getCodiceFiscaleSoggettoDichiarante());
		assertEquals(1, parser.getRecordsZ().size());
	}
}
