/*
 * Runs a page content stream through the PDFBox stream engine and records every operator, with its
 * operands ahead of it, in a token list. The one exception is a "Do" that paints the XObject named
 * by the target; it is logged and dropped. The list is kept per instance, so callers read it after
 * processing.
 */
package it.galrodor.util.pdf.pdfbox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.apache.pdfbox.contentstream.PDFStreamEngine;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;

public class CustomStreamEngine2 extends PDFStreamEngine {
	private static final Logger LOGGER = Logger.getLogger(CustomStreamEngine2.class.getName());
	
    /**
     * Keeps content-stream order, operands first. The getter hands back this same list, and it
     * keeps growing across every stream the instance processes.
     */
    private final List<Object> filteredTokens = new ArrayList<>();
    private final String targetImageName;

    public CustomStreamEngine2(final String targetImageName) {
        this.targetImageName = targetImageName;
    }

    public List<Object> getFilteredTokens() {
        return filteredTokens;
    }

    @Override
    protected void processOperator(final Operator operator, final List<COSBase> operands) throws IOException {
        if ("Do".equals(operator.getName())) {
            // Only a Do with exactly one name operand can match. Any other shape of Do is kept.
            if (operands.size() == 1 && operands.get(0) instanceof COSName) {
                final COSName cosName = (COSName) operands.get(0);
                // Matches the exact, case-sensitive name without its slash, so "Im0" matches /Im0
                // but not /im0.
                if (cosName.getName().equals(targetImageName)) {
                    // Salta il comando "Do" per l'immagine specificata
                    if (LOGGER.isLoggable(java.util.logging.Level.INFO)) {
						    LOGGER.info("REMOVED image reference: " + cosName.getName());
					}
                    // Returning here also skips super.processOperator, so the engine never
                    // executes the dropped Do.
                    return;
                }
            }
        }
        
        // Aggiungi tutti gli operandi e l'operatore corrente ai token filtrati.
        filteredTokens.addAll(operands);
        filteredTokens.add(operator);

        // Lascia che il motore esegua l'operatore.
        // Questo è fondamentale per mantenere lo stato del motore.
        super.processOperator(operator, operands);
    }
}
