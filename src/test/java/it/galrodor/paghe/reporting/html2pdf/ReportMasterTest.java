/*
 * Renders the deductions template to a PDF through an anonymous ReportModel that provides the
 * defaults and two deduction tables, then extracts the PDF text with PDFBox. The checks look for
 * the table title, the period, the extra deduction label, a formatted amount and the residual row.
 */
package it.galrodor.paghe.reporting.html2pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.galrodor.paghe.reporting.html2pdf.lavoratore.detrazioni.RowDetrazioni;
import it.galrodor.paghe.reporting.html2pdf.lavoratore.detrazioni.TableDetrazioni;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Renders the deductions report (detrazioni.twig) through ReportGenerator, with the tables the
 * deductions model builds; the default context (company, font size from the database) is given
 * here.
 */
class ReportMasterTest {

	/**
	 * The amounts are parsed as BigDecimal so the decimals stay exact; only the employment income
	 * and the total are set on the row.
	 */
	private static RowDetrazioni row(String desc, String lavDip, String totale) {
		RowDetrazioni row = new RowDetrazioni(desc);
		row.setRedditoLavoroDipendente(new BigDecimal(lavDip));
		row.setTotale(new BigDecimal(totale));
		return row;
	}

	@Test
	void generaIlPdfDelleDetrazioni(@TempDir Path dir) throws Exception {
		ReportModel model = new ReportModel() {
			@Override
			protected Map<String, Object> getDefaultContext() {
				Map<String, Object> context = new HashMap<String, Object>();
				context.put("font_size", 9);
				context.put("periodo_str", "Anno 2024");
				return context;
			}

			@Override
			public Map<String, Object> getContext() {
				// Starts from the defaults and adds to them; getDefaultContext builds a new map on
				// each call, so these additions never carry over between calls.
				Map<String, Object> context = getDefaultContext();
				context.put("title", "detrazioni");
				// Set to true, the case in which the check below expects the text Ulteriore
				// detrazione.
				context.put("is_anno_ulteriore_detraz", true);
				context.put("tables", Arrays.asList(new TableDetrazioni("dovuto", Arrays.asList(row("Anno 2024", "1955.11", "2055.11"))),
						new TableDetrazioni("residuo", Arrays.asList(row("Residuo", "-12.5", "0")))));
				return context;
			}

			@Override
			public String getTemplateName() {
				return "detrazioni.twig";
			}

			@Override
			public String getOutFileName() {
				return "detrazioni";
			}
		};
		String out = dir.resolve("detrazioni.pdf").toString();
		// generatePdf returns the path it wrote to, which must match the path it was given.
		assertEquals(out, ReportGenerator.generatePdf(model, out));
		try (PDDocument doc = Loader.loadPDF(Files.readAllBytes(Path.of(out)))) {
			String txt = new PDFTextStripper().getText(doc);
			assertTrue(txt.contains("dovuto") && txt.contains("Anno 2024") && txt.contains("Ulteriore detrazione"), txt);
			// The expected text comes from the same MONEY formatter the reports use, so the check
			// does not depend on how 1955.11 is written out.
			assertTrue(txt.contains(ReportModelMese.formatValue(new BigDecimal("1955.11"), it.galrodor.paghe.reporting.pdf.Riepilogo.CellType.MONEY)), txt);
			assertTrue(txt.contains("Residuo"), txt);
		}
	}
}
