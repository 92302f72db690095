/*
 * Stand-in for it.sogei.pdf.managers.PdfBox of the Italian tax agency's PDF form filling library
 * (not served by any registry): does the work with Apache PDFBox 3.
 */
package it.sogei.pdf.managers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDPageContentStream.AppendMode;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.util.Matrix;

public class PdfBox implements PdfLibInterface {

	private PDDocument doc = null;
	private final List<PDDocument> sources = new ArrayList<PDDocument>();
	private OutputStream out = null;
	private boolean bozza = false;
	private final PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);

	@Override
	public void init(List<String> templates, OutputStream out) throws Exception {
		this.out = out;
		this.doc = new PDDocument();
		for (String template : templates) {
			PDDocument src = load(template);
			sources.add(src);
			doc.importPage(src.getPage(0));
		}
	}

	private PDDocument load(String template) throws Exception {
		File file = new File(template);
		if (file.isFile()) {
			return Loader.loadPDF(file);
		}
		String res = template.startsWith("/") ? template : "/" + template;
		try (InputStream in = PdfBox.class.getResourceAsStream(res)) {
			if (in == null) {
				throw new java.io.FileNotFoundException("Modello pdf non trovato: " + template);
			}
			return Loader.loadPDF(in.readAllBytes());
		}
	}

	@Override
	public void addBozza(boolean bozza) {
		this.bozza = bozza;
	}

	@Override
	public void printText(int page, float x, float y, String text, int fontSize) throws Exception {
		PDPage p = doc.getPage(page - 1);
		try (PDPageContentStream cs = new PDPageContentStream(doc, p, AppendMode.APPEND, true, true)) {
			cs.beginText();
			cs.setFont(font, fontSize);
			cs.newLineAtOffset(x, y);
			cs.showText(text);
			cs.endText();
		}
	}

	private void writeBozza(PDPage p) throws Exception {
		PDRectangle box = p.getMediaBox();
		PDExtendedGraphicsState gs = new PDExtendedGraphicsState();
		gs.setNonStrokingAlphaConstant(0.3f);
		try (PDPageContentStream cs = new PDPageContentStream(doc, p, AppendMode.APPEND, true, true)) {
			cs.setGraphicsStateParameters(gs);
			cs.setNonStrokingColor(0.6f, 0.6f, 0.6f);
			cs.beginText();
			cs.setFont(font, 110);
			cs.setTextMatrix(Matrix.getRotateInstance(Math.toRadians(45), box.getWidth() / 5, box.getHeight() / 4));
			cs.showText("BOZZA");
			cs.endText();
		}
	}

	@Override
	public void close() throws Exception {
		try {
			if (bozza) {
				for (PDPage p : doc.getPages()) {
					writeBozza(p);
				}
			}
			doc.save(out);
		} finally {
			doc.close();
			for (PDDocument src : sources) {
				src.close();
			}
			sources.clear();
		}
	}
}
