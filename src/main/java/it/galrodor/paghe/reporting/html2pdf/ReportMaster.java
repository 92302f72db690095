/*
 * Renders one report model to a PDF. The constructor reads the template name and context from the
 * model once. setPdfOutPath must be called before createPdf, which fills the template through
 * TwigUtils into an HTML file, reads it back as UTF-8 and passes the text to the openhtmltopdf
 * builder, which writes to the output file.
 */
package it.galrodor.paghe.reporting.html2pdf;

import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;
import com.openhtmltopdf.util.XRLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

public class ReportMaster {
	
	private static final Logger LOGGER = Logger.getLogger(ReportMaster.class.getName());
	
	private String templateName = null;	
	private String pdfOutPath = null;
	private Map<String, Object> context = null;

	public ReportMaster(ReportModel model) throws Exception {
		templateName = model.getTemplateName();
		context = model.getContext();
	}

	protected void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	
	public void setPdfOutPath(String pdfOutPath) {
		this.pdfOutPath = pdfOutPath;
	}
	
	protected void setContext(Map<String, Object> context) {
		this.context = context;
	}

	private File getHtmlFile() throws IOException {	
		return TwigUtils.getHtmlFile2(templateName, context);
	}


	public boolean createPdf() throws FileNotFoundException, IOException {		
		LOGGER.info("Pdf out path is: " + pdfOutPath);
		// The output file is created or truncated before the HTML exists, and try-with-resources
		// closes it even if rendering throws.
		try (OutputStream os = new FileOutputStream(pdfOutPath)) {
			File html = getHtmlFile();			
			XRLog.setLoggingEnabled(false);
			PdfRendererBuilder builder = new PdfRendererBuilder();			
			String htmlContent = new String ( Files.readAllBytes( html.toPath() ), StandardCharsets.UTF_8);
			builder.withHtmlContent(htmlContent, null);
			builder.toStream(os);
			builder.run();         
		}
		// Reached only when no exception was thrown, so callers see failures as exceptions rather
		// than as false.
		return true;
	}
}
