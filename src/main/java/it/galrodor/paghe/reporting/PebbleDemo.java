package it.galrodor.paghe.reporting;

import io.pebbletemplates.pebble.PebbleEngine;
import io.pebbletemplates.pebble.template.PebbleTemplate;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * Minimal example that renders a Pebble template with one variable.
 */
public class PebbleDemo {

	public static void main(String[] args) throws IOException {
		PebbleDemo demo = new PebbleDemo();
		demo.run();
	}
	
	public void run() throws IOException {
		
		// Specifica il percorso del template
		String templateName = "templates/demo.twig";
		
		// Crea un'istanza di PebbleEngine
		PebbleEngine engine = new PebbleEngine.Builder().build();
		
		// Carica il template
		PebbleTemplate compiledTemplate = engine.getTemplate(templateName);
		
		// Crea il contesto di esecuzione
		Map<String, Object> context = new HashMap<>();
		context.put("name", "Mario");
		
		// Scrive il risultato in un Writer
		Writer writer = new StringWriter();
		// The template writes into an in-memory buffer, so nothing is printed until the whole
		// output is ready.
		compiledTemplate.evaluate(writer, context);
		
		// Stampa il risultato
		String output = writer.toString();
		System.out.println("Output: " + output);
	}


}
