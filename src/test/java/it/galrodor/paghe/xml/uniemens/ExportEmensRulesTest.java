/*
 * Checks export rules that run without a database: required field lengths with their collected
 * error messages, amount and period formats, splitting a list of fiscal codes, and schema
 * validation of a small frame. The schema test writes the frame to a temporary file, once with a
 * valid period and once with an invalid one.
 */
package it.galrodor.paghe.xml.uniemens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * UniEmens export rules that run without a database: field length checks, amount formats, the
 * list of fiscal codes of a reason, and the schema check of the written frame.
 */
class ExportEmensRulesTest {

	/**
	 * A format string with a single %s, filled with the period by validate.
	 */
	private static final String FRAME = "<DenunceMensili><DatiMittente Tipo=\"1\"><CFPersonaMittente>RSSMRA80A01H501U</CFPersonaMittente>"
			+ "<RagSocMittente>Studio Rossi</RagSocMittente><CFMittente>01234567890</CFMittente>"
			+ "<CFSoftwarehouse TipoProcSH=\"X\">02037540412</CFSoftwarehouse></DatiMittente>"
			+ "<Azienda><AnnoMeseDenuncia>%s</AnnoMeseDenuncia><CFAzienda>01234567890</CFAzienda><RagSocAzienda>Rossi Srl</RagSocAzienda>"
			+ "<PosContributiva Composizione=\"1\"><Matricola>1234567890</Matricola><DenunciaIndividuale><CFLavoratore>X</CFLavoratore></DenunciaIndividuale>"
			+ "</PosContributiva></Azienda></DenunceMensili>";

	@Test
	void neededRecordsLengthErrors() {
		// An empty anonymous subclass gives an instance whose needed calls add to its own error
		// list.
		ExportEmensBase export = new ExportEmensBase() {
		};
		// When the length matches, needed returns the value unchanged; otherwise it returns the
		// error text and also records it.
		assertEquals("1234567890", export.needed("1234567890", "Matricola", 10));
		String error = export.needed("123", "Matricola", 10);
		assertEquals("Lunghezza del campo Matricola errata (richiesto 10 trovato 3)", error);
		// Accepts length 11 or 16; a null value records a NULL error instead of a length error,
		// and getErrors keeps the errors in the order they were recorded.
		export.needed(null, "CFAzienda", 11, 16);
		assertEquals(Arrays.asList(error, "Valore NULL nel campo CFAzienda"), export.getErrors());
	}

	@Test
	void amountsAndPeriodFormats() {
		// 1234.567 rounds to 1234.57 with a decimal point, while formatNumberAs100 writes the same
		// amount in hundredths with no separator, giving 123457.
		assertEquals("1234.57", ExportEmensBase.formatImportoConDec(new BigDecimal("1234.567")));
		assertEquals("123457", ExportEmensBase.formatNumberAs100(new BigDecimal("1234.567")));
		assertEquals("2024-03", ExportEmensBase.formatYearMonth(2024, (short) 3));
		assertEquals("0112", ExportEmensBase.formatAteco("01.12"));
	}

	@Test
	void reasonSplitsIntoFiscalCodes() {
		List<String> list = ExportEmens.getCfList("RSSMRA80A01H501U,VRVJQU90J49U576U");
		assertEquals(Arrays.asList("RSSMRA80A01H501U", "VRVJQU90J49U576U"), list);
	}

	@Test
	void schemaChecksTheWrittenFrame(@TempDir Path dir) throws Exception {
		// A valid month gives no errors; month 13 fails, and the first error quotes the rejected
		// value.
		assertTrue(validate(dir, "2025-05").isEmpty());
		List<String> errors = validate(dir, "2025-13");
		assertTrue(!errors.isEmpty() && errors.get(0).contains("'2025-13'"), errors.toString());
	}

	/**
	 * Writes the frame with the given period to Emens.xml, validates it, and returns the
	 * validator's error list.
	 */
	private static List<String> validate(Path dir, String annoMese) throws Exception {
		File file = dir.resolve("Emens.xml").toFile();
		Files.writeString(file.toPath(), String.format(FRAME, annoMese));
		XmlEmensValidator validator = new XmlEmensValidator(file);
		validator.validate();
		return validator.getErrorsList();
	}
}
