/*
 * Draws text over the first page of an F24 PDF template loaded from the classpath, using PDFBox,
 * then saves the result to the system temp directory and opens it. main must call init0 first,
 * because getTempFileName relies on the uuid it sets. The writeValue overloads chain together,
 * adding defaults (11 pt, then the Courier font from PdfGenerator_Cu) until the full version
 * adjusts the x position or the value according to the field type before drawing.
 */
package it.galrodor.paghe.reporting.pdff24;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.reporting.anno.a2026.cu.sogei.PdfGenerator;
import it.galrodor.paghe.reporting.anno.a2026.cu.sogei.PdfGenerator_Cu;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.string.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.UUID;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

public class PrintF24 extends PdfGenerator {
	
    
	
	public static void main(String[] args) {


		final String template = "/sogei/f24/f24-ordinario.pdf";
		
		final PrintF24 printF24 = new PrintF24();
		printF24.init0();
		final String outPage1 = Global.getSysTempDirFullName() + File.separator + "f24.pdf";
		printF24.readFromJarAndFillPage(template, outPage1);
		System.out.println("File created: " + outPage1);
		MyDesktopIntegration.openWithDefaultApp(new File(outPage1));

		System.out.println("Done");
	}

    private void init0() {
        // Keeps only the first dash-separated group of a random UUID, which is 8 hex characters.
        this.uuid = UUID.randomUUID().toString().split("-")[0];
    }
    
	@Override
	public String getTempFileName(final String prefix) {

		// An empty uuid aborts here. For example, prefix "x" with uuid "1a2b3c4d" gives
		// <tempdir>/x_1a2b3c4d.tmp.
		if (StringUtils.isEmpty(this.uuid)) {
			throw new RuntimeException("Uuid non specificato");
		}
		final String filename = Global.getSysTempDirFullName() + File.separator + prefix + "_" + this.uuid + ".tmp";
		return filename;
	}

	private void readFromJarAndFillPage(final String template, final String outFileName) {
		try {
			final InputStream is = getClass().getResourceAsStream(template);
			// The whole template is read into memory and then parsed by Loader.loadPDF.
			final byte[] bytes = IOUtils.toByteArray(is);
			final PDDocument pdfboxDocument = Loader.loadPDF(bytes);
			fillPage1(pdfboxDocument);
			// The file is saved before close. An IOException at any step is only printed, and the
			// document is not closed in that case.
			pdfboxDocument.save(outFileName);
			pdfboxDocument.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

    private void fillPage1(final PDDocument pdfboxDocument) throws IOException {

        final PDPage page = pdfboxDocument.getPage(0);
        
        // APPEND keeps the template's existing content and draws on top of it. The final true
        // resets the graphics context, so transforms left by the template do not move the fixed
        // coordinates.
        try (PDPageContentStream contentStream = new PDPageContentStream(pdfboxDocument, page,
                PDPageContentStream.AppendMode.APPEND, true, true)) {
        	
        	// Coordinates are PDF points measured from the bottom-left corner. With DX, x is the
        	// right edge of the text.
        	float x = 342f;
        	float y = 675f;
            String valoreDaInserire1 = "XXX";
			writeValue(contentStream, valoreDaInserire1, PdfGenerator_Cu.FieldType.DX, x, y);
			
        	x = 342f;
        	y = 604f;
            String valoreDaInserire2 = "XXX";
			writeValue(contentStream, valoreDaInserire2, PdfGenerator_Cu.FieldType.DX, x, y);
			
        	x = 295f;
        	y = 555f;
            String valoreDaInserire3 = "XXX";
			writeValue(contentStream, valoreDaInserire3, PdfGenerator_Cu.FieldType.DX, x, y);

        	x = 507f;
        	y = 555f;
            String valoreDaInserire4 = "XXX";
			writeValue(contentStream, valoreDaInserire4, PdfGenerator_Cu.FieldType.DX, x, y);

        	x = 549f;
        	y = 555f;
            String valoreDaInserire5 = "XXX";
			writeValue(contentStream, valoreDaInserire5, PdfGenerator_Cu.FieldType.DX, x, y);
			
        	// Today's day, month and year go into three separate boxes on the same baseline, y
        	// 507.
        	final Date date = DateUtils.getTodayDate();
			String nascitaGg = getGg(date);
			String nasciataMm = getMm(date);
			String nascitaAaaa = getYyyy(date);
			
        	x = 132f;
        	y = 507f;
			writeValue(contentStream, nascitaGg, PdfGenerator_Cu.FieldType.DX, x, y);

        	x = 162f;
        	y = 507f;
			writeValue(contentStream, nasciataMm, PdfGenerator_Cu.FieldType.DX, x, y);

        	x= 198f;
        	y = 507f;
			writeValue(contentStream, nascitaAaaa, PdfGenerator_Cu.FieldType.DX, x, y);
        }
    }
    
	private void writeValue(final PDPageContentStream contentStream, String value, final PdfGenerator_Cu.FieldType type, float x, float y) throws IOException {
		// Default size used by every call in fillPage1.
		int fontSize = 11; 
		writeValue(contentStream, value, type, fontSize, x, y);
	}

	private void writeValue(final PDPageContentStream contentStream, String value, final PdfGenerator_Cu.FieldType type, int fontSize, float x, float y) throws IOException {
		writeValue(contentStream, value, type, PdfGenerator_Cu.COURIER_FONT, fontSize, x, y);
	}

	private void writeValue(final PDPageContentStream contentStream, String value, final PdfGenerator_Cu.FieldType type, final PDType1Font font, int fontSize, float x, float y) throws IOException {
		
		try {
			// CF, GG, MM and AAAA leave both value and x unchanged. DX moves x, and CB replaces
			// the value.
			if (type != PdfGenerator_Cu.FieldType.CF) {
				if (type == PdfGenerator_Cu.FieldType.DX) {
					// right-aligned: shift x left by the rendered text width
					final float stringWidth = font.getStringWidth(value) * fontSize / 1000;
					final float adjustedX = x - stringWidth; 
					x = adjustedX;
				} else if (type == PdfGenerator_Cu.FieldType.GG || type == PdfGenerator_Cu.FieldType.MM || type == PdfGenerator_Cu.FieldType.AAAA) {
				} else if (type == PdfGenerator_Cu.FieldType.CB) {
					// A checkbox prints "X" when the value converts to true, and an empty string
					// otherwise.
					final boolean checked = Conversion.toBoolean(value);
					if (checked) {
						value = "X";
					}else {
						value = "";
					}
				}
			}
			// Any exception from here on is printed and swallowed, so one failing field does not
			// stop the fields that follow. endText sits in finally so the text object is closed
			// even if showText fails.
			contentStream.beginText();
			contentStream.setFont(font, fontSize);
			contentStream.newLineAtOffset(x, y);
			contentStream.showText(value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			contentStream.endText();
		}

	}
		
}
