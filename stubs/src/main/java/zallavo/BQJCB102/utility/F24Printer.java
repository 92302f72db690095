/*
 * Stand-in for zallavo.BQJCB102.utility.F24Printer of the Italian tax agency's F24 printer (not
 * served by any registry): prints each payment (record V) of an F24 telematic file, with its
 * taxpayer (record M), as a plain text page made with Apache PDFBox 3.
 */
package zallavo.BQJCB102.utility;

import zallavo.BQJCB102.strutture.FileF24;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

public class F24Printer {

	/** name, first row position, rows, row length, totals position, field lengths (last two are debit and credit) */
	private static final Object[][] SEZIONI = {
		{"ERARIO", 105, 6, 58, 453, new int[]{4, 16, 4, 4, 15, 15}},
		{"INPS", 499, 4, 67, 767, new int[]{4, 4, 17, 6, 6, 15, 15}},
		{"REGIONI", 813, 4, 44, 989, new int[]{2, 4, 4, 4, 15, 15}},
		{"IMU E ALTRI TRIBUTI LOCALI", 1053, 4, 68, 1325, new int[]{4, 1, 1, 1, 1, 3, 15, 4, 4, 4, 15, 15}},
		{"INAIL", 1371, 3, 52, 1527, new int[]{5, 8, 2, 6, 1, 15, 15}},
		{"ALTRI ENTI", 1577, 2, 60, 1697, new int[]{5, 4, 9, 6, 6, 15, 15}},
	};

	private final FileF24 fileF24;

	public F24Printer(FactoryF24 factory) {
		this.fileF24 = factory.getFileF24();
	}

	/**
	 * A file not yet checked (isControllato false) is checked here and refused when it has errors.
	 */
	public F24Printer(FileF24 fileF24, boolean isControllato) throws Exception {
		if (!isControllato) {
			List<String> errori = fileF24.controlla();
			if (!errori.isEmpty()) {
				throw new Exception("File F24 non valido: " + String.join("; ", errori));
			}
		}
		this.fileF24 = fileF24;
	}

	public void creaFilePdf(String outPdfFile, int numCopie, boolean openFileAtEnd) throws Exception {
		try (OutputStream out = new FileOutputStream(outPdfFile)) {
			makePdf(out, numCopie);
		}
		if (openFileAtEnd && Desktop.isDesktopSupported()) {
			Desktop.getDesktop().open(new File(outPdfFile));
		}
	}

	public void makePdf(OutputStream out, int numCopie) throws Exception {
		List<List<String>> pagine = new ArrayList<List<String>>();
		for (String v : fileF24.getRecords('V')) {
			pagine.add(righeDelega(v));
		}
		PDType1Font font = new PDType1Font(Standard14Fonts.FontName.COURIER);
		try (PDDocument doc = new PDDocument()) {
			for (int c = 0; c < Math.max(1, numCopie); c++) {
				for (List<String> righe : pagine) {
					PDPage page = new PDPage(PDRectangle.A4);
					doc.addPage(page);
					try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
						cs.beginText();
						cs.setFont(font, 8);
						cs.setLeading(11);
						cs.newLineAtOffset(30, 800);
						for (String riga : righe) {
							cs.showText(riga);
							cs.newLine();
						}
						cs.endText();
					}
				}
			}
			doc.save(out);
		}
	}

	private List<String> righeDelega(String v) {
		String cf = FileF24.campo(v, 2, 16);
		String progressivo = FileF24.campo(v, 18, 8);
		List<String> righe = new ArrayList<String>();
		righe.add("MODELLO F24 - DELEGA N. " + progressivo);
		righe.add("");
		righe.add("CONTRIBUENTE  Codice fiscale: " + cf);
		for (String m : fileF24.getRecords('M')) {
			if (FileF24.campo(m, 2, 16).equals(cf) && FileF24.campo(m, 18, 8).equals(progressivo)) {
				String nome = FileF24.campo(m, 438, 24);
				nome = nome.isEmpty() ? FileF24.campo(m, 518, 55) : nome + " " + FileF24.campo(m, 462, 20);
				righe.add("  " + nome);
				righe.add("  Domicilio fiscale: " + FileF24.campo(m, 335, 35) + " " + FileF24.campo(m, 330, 5) + " "
						+ FileF24.campo(m, 288, 40) + " " + FileF24.campo(m, 328, 2));
			}
		}
		for (Object[] sez : SEZIONI) {
			int start = (Integer) sez[1];
			int[] len = (int[]) sez[5];
			List<String> righeSez = new ArrayList<String>();
			for (int r = 0; r < (Integer) sez[2]; r++) {
				int pos = start + r * (Integer) sez[3];
				if (FileF24.campo(v, pos, (Integer) sez[3]).isEmpty()) {
					continue;
				}
				StringBuilder sb = new StringBuilder("  ");
				for (int f = 0; f < len.length; f++) {
					String val = FileF24.campo(v, pos, len[f]);
					sb.append(f >= len.length - 2 ? String.format("%15s", importo(val)) : val).append("  ");
					pos += len[f];
				}
				righeSez.add(sb.toString());
			}
			if (!righeSez.isEmpty()) {
				int tot = (Integer) sez[4];
				righe.add("");
				righe.add("SEZIONE " + sez[0]);
				righe.addAll(righeSez);
				righe.add("  Totale A (debito): " + importo(FileF24.campo(v, tot, 15)) + "   Totale B (credito): "
						+ importo(FileF24.campo(v, tot + 15, 15)) + "   Saldo (A-B): " + FileF24.campo(v, tot + 30, 1)
						+ importo(FileF24.campo(v, tot + 31, 15)));
			}
		}
		righe.add("");
		righe.add("SALDO FINALE: " + importo(FileF24.campo(v, 1793, 15)));
		String data = FileF24.campo(v, 1808, 8);
		if (data.length() == 8) {
			data = data.substring(0, 2) + "/" + data.substring(2, 4) + "/" + data.substring(4);
		}
		righe.add("DATA VERSAMENTO: " + data);
		return righe;
	}

	/**
	 * Amounts are written in cents: "000000000012345" prints as "123,45"; blank stays blank.
	 */
	private static String importo(String cent) {
		if (cent.isEmpty()) {
			return "";
		}
		DecimalFormat df = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.ITALY));
		return df.format(new BigDecimal(cent).movePointLeft(2));
	}
}
