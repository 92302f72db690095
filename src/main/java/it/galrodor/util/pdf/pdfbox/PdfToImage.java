/*
 * Renders every page of a PDF with PDFBox at 300 DPI, either to PNG files or to in-memory JPEG
 * byte arrays. There are also helpers for an A4-proportioned height and for loading images from
 * classpath URLs. Each conversion opens the document in try-with-resources, so it is closed even
 * if rendering fails. Pages are counted from zero but named from one.
 */
package it.galrodor.util.pdf.pdfbox;

import it.galrodor.util.image.GraphicUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.io.FilenameUtils;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.tools.imageio.ImageIOUtil;

public class PdfToImage {

	private static final Logger LOGGER = Logger.getLogger(PdfToImage.class.getName());

	/**
	 * Only the static convert(String) uses this; the other converters pass ImageType.RGB directly.
	 */
	public static final ImageType imageType = ImageType.RGB;
	public static final int imageTypeAsInt = BufferedImage.TYPE_INT_RGB;

	public static List<String> convert(String pdfFilename) throws IOException {
		List<String> files = new ArrayList<String>();
		try (PDDocument document = Loader.loadPDF(new File(pdfFilename))) {
			PDFRenderer pdfRenderer = new PDFRenderer(document);
			for (int page = 0; page < document.getNumberOfPages(); ++page) {
				BufferedImage bim = pdfRenderer.renderImageWithDPI(page, 300, imageType);
				// The suffix is added after the full name, extension included, so "doc.pdf" gives
				// "doc.pdf-1.png" for its first page.
				String outFileName = pdfFilename + "-" + (page + 1) + ".png";
				files.add(outFileName);
				ImageIOUtil.writeImage(bim, outFileName, 300);
			}
		}
		return files;
	}

	public static int getA4Height(int w) {

		// 210 x 297
		BigDecimal a4_w = new BigDecimal("210");
		BigDecimal a4_h = new BigDecimal("297");

		// A MathContext is needed because 297/210 has no exact decimal form, and BigDecimal.divide
		// would throw without one.
		BigDecimal ratio = a4_h.divide(a4_w, MathUtils.defaultContext);

		BigDecimal bd = new BigDecimal(w);
		bd = bd.multiply(ratio);
		// intValue truncates the fraction, so w=100 gives 141 and w=210 gives 297.
		int h = bd.intValue();
		return h;
	}

	// The image in the Jar
	// E.g. PdfToImage.getImageFromJar(PdfToImage.class.getResource("/Images/banana.gif"));
	public static Image getImageFromJar(URL url) throws IOException {
		Image image = Toolkit.getDefaultToolkit().getImage(url);
		return image;
	}

	public static BufferedImage getBufferedImageFromJar(URL url) throws IOException {
		BufferedImage bImg = null;
		Image img = PdfToImage.getImageFromJar(url);
		bImg = GraphicUtils.toBufferedImage(img);
		return bImg;
	}

	public void convert(File file) throws IOException {
		try (PDDocument document = Loader.loadPDF(file)) {
			PDFRenderer pdfRenderer = new PDFRenderer(document);
			for (int page = 0; page < document.getNumberOfPages(); ++page) {
				BufferedImage bim = pdfRenderer.renderImageWithDPI(page, 300, ImageType.RGB);
				String fileName = file.getName();
				// getAbsoluteFile makes the parent non-null even for a bare relative name.
				String path = file.getAbsoluteFile().getParent();
				String fileNameWithOutExt = FilenameUtils.removeExtension(fileName);
				// The extension is removed and the output sits beside the source, so /tmp/doc.pdf
				// gives /tmp/doc-1.png for its first page.
				ImageIOUtil.writeImage(bim, path + File.separator + fileNameWithOutExt + "-" + (page + 1) + ".png", 300);
			}
		}
	}

	public static List<byte[]> convertInMemory(InputStream is) throws IOException {
		if (is == null) {
			throw new IllegalArgumentException("L'argomento InputStream è nullo");
		}

		List<byte[]> images = new ArrayList<byte[]>();

		try (PDDocument document = PdfBox.loadPDF(is)) {
			PDFRenderer pdfRenderer = new PDFRenderer(document);
			for (int page = 0; page < document.getNumberOfPages(); page++) {
				BufferedImage bim = pdfRenderer.renderImageWithDPI(page, 300, ImageType.RGB);
				try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
					ImageIOUtil.writeImage(bim, "jpeg", baos);
					// Holds one JPEG array per page, in page order; an empty document gives an
					// empty list.
					images.add(baos.toByteArray());
				}
			}
		}

		return images;
	}

	public static void main(String[] args) throws IOException {
		PdfToImage conv = new PdfToImage();
		conv.convert(new File("C:\\Users\\exampleuser\\Desktop\\prova.pdf"));
	}

}
