/*
 * Checks that TcuParser sorts CU supply lines by record type, reads record A at fixed positions
 * and looks up record D values by their 8-character code. The first test passes the lines as a
 * list. The second writes them to a file and opens it through the File constructor. In both,
 * records B and Z are only counted.
 */
package it.galrodor.common.logic.cu.parser;

import static it.galrodor.common.logic.RecordTelematico.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Parses a CU telematic supply: positional fields of record A and the non-positional fields
 * (8-character code + 16-character value, from position 90) of record D.
 */
class TcuParserTest {

	@Test
	void parsesPositionalAndNonPositionalFields() {
		// The supply code takes positions 16-20 and two blanks follow, so the supplier's tax code
		// starts at position 23. The year is expected to be "25", the tail of "CUR25".
		String a = record('A', 16, "CUR25  RSSMRA80A01H501U");
		// Each non-positional field is 24 characters long, so the three codes start at positions
		// 90, 114 and 138. The 16-character values here are the tax code and the right-aligned
		// "1.234,56" and "12".
		String d = record('D', 90, "DA001001RSSMRA80A01H501U" + "DB001001" + String.format("%16s", "1.234,56") + "DB001002" + String.format("%16s", "12"));
		// The bare "B" and the lowercase "z" are far shorter than 1900 characters, yet the asserts
		// below expect one record B and one record Z.
		TcuParser parser = new TcuParser(Arrays.asList(a, "B", d, "z"));

		TcuRecordA recA = parser.getRecordsA().get(0);
		assertEquals("CUR25", recA.getFornituraCodice());
		assertEquals("25", recA.getAnno());
		assertEquals("RSSMRA80A01H501U", recA.getCodiceFiscaleFornitore());
		assertEquals(1, parser.getRecordsB().size());
		assertEquals(1, parser.getRecordsZ().size());

		TcuRecordD recD = parser.getRecordsD().get(0);
		assertEquals("RSSMRA80A01H501U", recD.getValoreNonPosizionale("DA001001"));
		// The Italian form "1.234,56", with a dot for thousands and a comma for decimals, must
		// come back as 1234.56.
		assertEquals(new BigDecimal("1234.56"), recD.getValoreNonPosizionaleBd("DB001001"));
		assertEquals(new BigDecimal("12"), recD.getValoreNonPosizionaleBd("DB001002"));
		// A code that is absent from the record gives null, not zero.
		assertNull(recD.getValoreNonPosizionaleBd("DB001003"));
	}

	@Test
	void trailingBlankLineIsSkipped(@TempDir Path dir) throws Exception {
		File file = dir.resolve("cu.txt").toFile();
		// The empty last element makes Files.write end the file with a blank line, which the
		// parser must skip rather than fail on.
		Files.write(file.toPath(), Arrays.asList(record('A', 16, "CUR25  RSSMRA80A01H501U"), record('B'), record('Z'), ""));
		TcuParser parser = new TcuParser(file);

		assertEquals("CUR25", parser.getRecordsA().get(0).getFornituraCodice());
		assertEquals(1, parser.getRecordsB().size());
		assertEquals(1, parser.getRecordsZ().size());
	}
}
