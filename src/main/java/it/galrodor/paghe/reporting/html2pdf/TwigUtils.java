/*
 * Renders Pebble templates found on the classpath into a string, or into a temporary HTML file.
 * One engine is built lazily and shared by all later calls. getHtmlFile2 renders through getHtml
 * and writes the result as UTF-8.
 */
package it.galrodor.paghe.reporting.html2pdf;

import io.pebbletemplates.pebble.PebbleEngine;
import io.pebbletemplates.pebble.loader.ClasspathLoader;
import io.pebbletemplates.pebble.template.PebbleTemplate;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Renders the Twig (Pebble) templates of the reports, kept on the classpath under "templates/".
 */
public class TwigUtils {

	private static final Logger LOGGER = Logger.getLogger(TwigUtils.class.getName());

	public static final String TEMPLATES_DIR = "templates";

	/**
	 * Built by getEngine on first use, then reused for every render.
	 */
	private static PebbleEngine engine = null;

	/**
	 * Synchronized so that two threads making the first call at the same time do not each build an
	 * engine.
	 */
	private static synchronized PebbleEngine getEngine() {
		if (engine == null) {
			ClasspathLoader loader = new ClasspathLoader(TwigUtils.class.getClassLoader());
			// Template names are resolved under this prefix, so callers pass only the name
			// relative to templates.
			loader.setPrefix(TEMPLATES_DIR);
			loader.setCharset("UTF-8");
			engine = new PebbleEngine.Builder().loader(loader).build();
		}
		return engine;
	}

	public static String getHtml(String templateName, Map<String, Object> context) throws IOException {
		PebbleTemplate template = getEngine().getTemplate(templateName);
		Writer writer = new StringWriter();
		template.evaluate(writer, context);
		return writer.toString();
	}

	/**
	 * Writes the rendered template to a temporary .html file, removed when the JVM exits.
	 */
	public static File getHtmlFile2(String templateName, Map<String, Object> context) throws IOException {
		File file = File.createTempFile("report_", ".html");
		file.deleteOnExit();
		// The bytes are written explicitly as UTF-8, matching the loader's charset, whatever the
		// platform default is.
		Files.write(file.toPath(), getHtml(templateName, context).getBytes(StandardCharsets.UTF_8));
		LOGGER.fine("Html of " + templateName + " in " + file);
		return file;
	}

}
