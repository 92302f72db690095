/*
 * Renders the test data file dati-crea-pdf.json through CreaPDF and reads the PDF text back with
 * PDFBox to check values, spacing, wrapping, page count text and the BOZZA watermark.
 */
package it.zallavo.entrate.servizi.stampa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CreaPDFTest {

	/**
	 * Fails unless the PDF has exactly one page, then returns all its extracted text.
	 */
	private static String testo(byte[] pdf) throws Exception {
		try (PDDocument doc = Loader.loadPDF(pdf)) {
			assertEquals(1, doc.getNumberOfPages());
			return new PDFTextStripper().getText(doc);
		}
	}

	private static CreaPDF creaConDati() throws Exception {
		CreaPDF crea = new CreaPDF();
		// caricaFileDati gets a path string, so the classpath resource URL goes through its URI.
		crea.caricaFileDati(new File(CreaPDFTest.class.getResource("/dati-crea-pdf.json").toURI()).getPath());
		return crea;
	}

	@Test
	void stampaICampiPuntatiDelFileDati(@TempDir Path dir) throws Exception {
		CreaPDF crea = creaConDati();
		Path out = dir.resolve("out.pdf");
		// print() builds the document; scriviPDF saves it into JUnit's temporary directory.
		crea.scriviPDF(crea.print(), out.toString());
		String txt = testo(Files.readAllBytes(out));
		assertTrue(txt.contains("ROSSI") && txt.contains("MARIO") && txt.contains("1234"), txt);
		// CF is spread one character apart, long text wrapped at 40 characters
		assertTrue(txt.contains("R S S M R A 8 0"), txt);
		assertTrue(txt.contains("VIA DEI MILLE 12 INTERNO 4 SCALA B") && txt.contains("PRESSO STUDIO BIANCHI"), txt);
		assertTrue(txt.contains("Pagina: 1 di 1"), txt);
		// SENZA PUNTAMENTO must stay out of the printed text, and BOZZA appears only after
		// addBozza, as the next test checks.
		assertFalse(txt.contains("SENZA PUNTAMENTO") || txt.contains("BOZZA"), txt);
	}

	@Test
	void bozzaAggiungeLaFiligrana() throws Exception {
		CreaPDF crea = creaConDati();
		crea.addBozza();
		assertTrue(testo(crea.print().toByteArray()).contains("BOZZA"));
	}
}
