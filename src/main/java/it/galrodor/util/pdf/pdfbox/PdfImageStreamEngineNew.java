/*
 * Finds the images a PDF content stream draws by taking over the "Do" operator and passing each
 * image XObject it names to the subclass's handleImage. The constructor registers the operator
 * processor with the engine. When the named object is a form or a transparency group, the
 * processor runs it back through the engine, so images drawn inside nested forms are also
 * reported.
 */
package it.galrodor.util.pdf.pdfbox;

import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.contentstream.PDFStreamEngine;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.contentstream.operator.OperatorProcessor;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.form.PDTransparencyGroup;

public abstract class PdfImageStreamEngineNew extends PDFStreamEngine {

	public PdfImageStreamEngineNew() {
		addOperator(new DrawObjectCounter());
		//Aggiungere qui altri operatori che implementano le eventuali classi handler.
	}

	protected abstract void handleImage(Operator operator, List<COSBase> operands);

	//
	// Operator class
	//
	protected class DrawObjectCounter extends OperatorProcessor {
		public DrawObjectCounter() {
			super(PdfImageStreamEngineNew.this);
		}

		@Override
		public void process(Operator operator, List<COSBase> arguments) throws IOException {
			// Only the first operand, the XObject name, is checked.
			if (arguments != null && isImage(arguments.get(0))) {
				handleImage(operator, arguments);
			}
		}

		protected boolean isImage(COSBase obj) throws IOException {
			if (!(obj instanceof COSName)) {
				return false;
			}
			COSName name = (COSName) obj;
			// getResources() gives the resources of the stream being processed now, so names
			// inside a form resolve against that form's own resources.
			if (getResources().isImageXObject(name)) {
				return true;
			} else {
				// Forms and transparency groups are processed so that the images they contain are found too
				PDXObject xobject = getResources().getXObject(name);
				if (xobject instanceof PDTransparencyGroup) {
					showTransparencyGroup((PDTransparencyGroup) xobject);
				} else if (xobject instanceof PDFormXObject) {
					showForm((PDFormXObject) xobject);
				}
			}
			// Forms and groups return false: their contents are handled during the show call
			// above, and the container itself is never passed to handleImage.
			return false;
		}

		@Override
		public String getName() {
			// This name binds the processor to the "Do" operator when the constructor registers
			// it.
			return "Do";
		}
	}
}
