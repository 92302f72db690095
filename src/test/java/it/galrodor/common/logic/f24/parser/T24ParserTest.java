/*
 * Checks that T24Parser reads an F24 file into records A, M, V and Z, and into Erario and Inps
 * rows that are searched by tax or contribution code. It also checks the Erario totals, the final
 * balance, the flag for intermediaries and the month and year. Amounts are 15-digit strings whose
 * last two digits are cents. The file is always written to a temporary directory first. A missing
 * file must be refused.
 */
package it.galrodor.common.logic.f24.parser;

import static it.galrodor.common.logic.RecordTelematico.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Parses an F24 telematic file (records A, M, V, Z of 1900 characters, fields at the documented
 * 1-based positions, amounts as 15 digits with cents).
 */
class T24ParserTest {

	/**
	 * Builds one file whose record V holds two Erario rows and one Inps row, with totals that
	 * agree: 1234.56 - 100.00 = 1134.56 for Erario, plus the 500.00 Inps debit gives 1634.56.
	 */
	private static List<String> f24() {
		String v = record('V', 2, "RSSMRA80A01H501U",
				// Erario: 1001 / 2025 debit 1234.56, 1701 credit 100.00
				105, "1001", 125, "0000", 129, "2025", 133, "000000000123456",
				163, "1701", 183, "0000", 187, "2025", 206, "000000000010000",
				453, "000000000123456", 468, "000000000010000", 484, "000000000113456",
				// Inps: sede 1300 DM10 matricola, period 05/2025, debit 500.00
				499, "1300", 503, "DM10", 507, "1234567890", 524, "052025", 530, "052025", 536, "000000000050000",
				767, "000000000050000", 798, "000000000050000",
				1793, "000000000163456");
		// The "E" at position 440 of record A is what the test expects isTracciatoPerIntermediari
		// to report as true.
		return Arrays.asList(record('A', 440, "E"), record('M', 2, "RSSMRA80A01H501U"), v, record('Z'));
	}

	@Test
	void parsesRecordsRowsAndTotals(@TempDir Path dir) throws Exception {
		File file = dir.resolve("f24.t24").toFile();
		Files.write(file.toPath(), f24());
		T24Parser parser = new T24Parser(file);

		assertEquals(1, parser.getRecordsV().size());
		assertEquals("RSSMRA80A01H501U", parser.getRecordsV().get(0).getContribuenteCodiceFiscale());
		List<RecordVRigaErario> erario = parser.getErarioRecords();
		RecordVRigaErario r1001 = T24Parser.searchErario(erario, "1001");
		assertEquals(new BigDecimal("1234.56"), r1001.getImportoDebito());
		// The year of reference is expected to be an int, 2025, read from position 129.
		assertEquals(2025, r1001.getAnnoRiferimento());
		// "000000000010000" at position 206 has its last two digits read as cents, giving 100.00
		// with a scale of 2.
		assertEquals(new BigDecimal("100.00"), T24Parser.searchErario(erario, "1701").getImportoCredito());
		// A tax code that no row carries makes searchErario return null.
		assertNull(T24Parser.searchErario(erario, "1040"));
		// credit, debit, saldo
		assertEquals(Arrays.asList(new BigDecimal("100.00"), new BigDecimal("1234.56"), new BigDecimal("1134.56")), parser.getErarioTotali());
		assertEquals(new BigDecimal("500.00"), T24Parser.searchInps(parser.getInpsRecords(), "DM10").getImportoDebito());
		// The field at position 1793, "000000000163456", must read as 1634.56.
		assertEquals(new BigDecimal("1634.56"), parser.getSaldoFinale());
		assertTrue(parser.isTracciatoPerIntermediari());
		// The month and year, 5 and 2025, are read again from the file itself. They match the Inps
		// period "052025" written at positions 524 and 530.
		assertEquals(Arrays.asList(5, 2025), T24Parser.getMeseAnnoRiferimento(file));
	}

	@Test
	void trailingBlankLineIsSkipped(@TempDir Path dir) throws Exception {
		File file = dir.resolve("f24.t24").toFile();
		List<String> rows = new ArrayList<>(f24());
		rows.add("");
		Files.write(file.toPath(), rows);
		T24Parser parser = new T24Parser(file);

		assertEquals(1, parser.getRecordsV().size());
		assertEquals(1, parser.getRecordsZ().size());
		assertEquals(new BigDecimal("1634.56"), parser.getSaldoFinale());
	}

	@Test
	void missingFileIsRefused(@TempDir Path dir) {
		// A path that does not exist must be refused in the constructor with
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> new T24Parser(dir.resolve("none.t24").toFile()));
	}
}
