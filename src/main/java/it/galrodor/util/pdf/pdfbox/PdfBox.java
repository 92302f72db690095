package it.galrodor.util.pdf.pdfbox;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDPageTree;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDFieldTree;
import org.apache.pdfbox.pdmodel.interactive.form.PDNonTerminalField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.apache.pdfbox.util.Matrix;

public class PdfBox {
	private static final Logger LOGGER = Logger.getLogger(PdfBox.class.getName());

	/**
	 * 
	 * @param doc1 the source document
	 * @param doc2 another source document
	 * @return the destination document (which pages are the union of the pages of doc1 and doc2)
	 * @throws IOException 
	 */
	public static PDDocument mergeDocumentsOnItself(PDDocument doc1, PDDocument doc2) throws IOException {
		PDFMergerUtility merger = new PDFMergerUtility();
		// doc1 is changed in place and returned, so the caller gets the same instance back. doc2
		// stays open and belongs to the caller.
		merger.appendDocument(doc1, doc2); // doc2 is appended to doc1, which is returned
		return doc1;
	}
	
	
	/**
	 * 
	 * @param doc1 the source document
	 * @param doc2 another source document
	 * @return the destination document (which pages are the union of the pages of doc1 and doc2)
	 * @throws IOException 
	 */
	public static PDDocument mergeDocuments(PDDocument doc1, PDDocument doc2) throws IOException {
		// Returns a new document that the caller must close. doc1 and doc2 are left unchanged and
		// open.
		PDDocument mergedDoc = new PDDocument();		
		PDFMergerUtility merger = new PDFMergerUtility();
		merger.appendDocument(mergedDoc, doc1);
		merger.appendDocument(mergedDoc, doc2);
		return mergedDoc;
	}


	public static void merge(List<File> documenti, String destinationFilename) throws IOException {
	    PDFMergerUtility merger = new PDFMergerUtility();
	    // Pages are merged in list order. An empty list still asks PDFBox to write the
	    // destination.
	    for (File file : documenti) {
	        merger.addSource(file);
	    }	    
	    merger.setDestinationFileName(destinationFilename);
	    // Buffers the merge in temporary files only, and writes streams uncompressed.
	    merger.mergeDocuments(IOUtils.createTempFileOnlyStreamCache(), CompressParameters.NO_COMPRESSION);
	    System.out.println("Merge completato!");
	}	

	public static void mergeDocuments(File file1, File file2, String destinationFilename) throws IOException {
		merge(Arrays.asList(new File[] { file1, file2 }), destinationFilename);
	}

	/**
	 * Merges the pages of the given files into a new document; the forms of the source files are flattened.
	 * 
	 * @param files
	 * @param copies
	 * @return
	 * @throws IOException
	 */
	@Deprecated
	public static PDDocument mergeDocuments(List<File> files, int copies) throws IOException {
		int formIndex = -1;
		PDDocument outDoc = new PDDocument();
		PDDocumentCatalog outCatalog = outDoc.getDocumentCatalog();
		PDAcroForm outForm = new PDAcroForm(outDoc);
		outCatalog.setAcroForm(outForm);
		for (File file : files) {
			formIndex++;
			try (PDDocument doc = Loader.loadPDF(file)) {
				// The file is loaded and saved to a byte array, and the copy is reloaded from it.
				// Flattening then works on that in-memory copy and never touches the file.
				byte[] cleanedBytes = cleanPdf(file.toString());
				// inDoc stays open: the imported pages share its resources until outDoc is saved.
				PDDocument inDoc = Loader.loadPDF(cleanedBytes);
				{
					PDAcroForm inForm = inDoc.getDocumentCatalog().getAcroForm();
					// Documents without a form are copied page by page without flattening.
					if (inForm != null) { // add this check to avoid the nullpointer
						inForm.flatten();
					}
					// Aggiungi tutte le pagine di inDoc a outDoc
					PDPageTree pagesFile = inDoc.getPages();
					for (PDPage page : pagesFile) {
						outDoc.importPage(page);
					}
				}
			}
		}
		return outDoc;
	}

	
	private static byte[] cleanPdf(String fileName) throws IOException {
		try (PDDocument doc = Loader.loadPDF(new File(fileName));
				ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			doc.save(baos);
			return baos.toByteArray();
		}
	}

	
	private static void renameFieldRecursively(PDField field, String suffix) {
		String oldName = field.getPartialName();
		if (oldName != null) {
			field.setPartialName(oldName + suffix);
		}
		// Descends into children, so every descendant's partial name also gets the suffix. Fields
		// with a null partial name are skipped, but their children are still renamed.
		if (field instanceof PDNonTerminalField) { // avoid ClassCastException: cannot cast PDTerminalField to PDNonTerminalField
            	var group = (PDNonTerminalField) field;
            	for (PDField child : group.getChildren()) {
            		renameFieldRecursively(child, suffix);
            	}
        }
	}


	/**
	 * Appends doc2 to doc1, keeps only the appended copy of the given page (given by its number) and moves it right after
	 * the page with the same number in doc1. The XFA data of the resulting form is removed.
	 * 
	 * @param doc1
	 * @param doc2
	 * @param pageNumberToCopy
	 * @param mergeFormPrefix
	 * 
	 * @throws IOException
	 */
	public static void duplicatePage(final PDDocument doc1, final PDDocument doc2, final int pageNumberToCopy, final String mergeFormPrefix) throws IOException {
		if (doc1 != null && doc2 != null) {
			// Does nothing when either document is null.
			LOGGER.log(Level.FINE, "Duplicating page " + pageNumberToCopy + " from document");
			{
				// devo salvare il numero di pagine del pdf sorgente, prima del merge
				int pagesCountBeforeMerge = doc1.getNumberOfPages();
				PDFMergerUtility merger = new PDFMergerUtility();
				PDFMergerUtility.DocumentMergeMode mode = merger.getDocumentMergeMode();
				LOGGER.log(Level.FINE, "DocumentMergeMode : " + mode);
				merger.appendDocument(doc1, doc2);
				// Page numbers here are 1-based. With 3 pages in doc1 and pageNumberToCopy 2, the
				// copy of doc2's page 2 lands at page 5 of the merged document.
				int pageToKeep = pagesCountBeforeMerge + pageNumberToCopy;
				// rimuovo tutte le pagine aggiunte dal merge, tranne quella da conservare
				{
					int pagesCountAfterMerge = doc1.getNumberOfPages();
					// Removes the appended pages from the last one back, so the indices still to
					// be visited don't shift. With 3 + 4 pages and pageToKeep 5, pages 7, 6 and 4
					// are removed, leaving 4 pages.
					for (int i = pagesCountAfterMerge; i > pagesCountBeforeMerge; i--) {
						if (i != pageToKeep) { // con questo If posso anche preservare più pagine
							doc1.removePage(i - 1); // assuming we only want to preserve pageToKeep
						}
					}
				}
				// move the kept page (now the last one) right after the original page
				{
					// The index is taken in doc1's original numbering. This holds only because the
					// appended pages all come after pagesCountBeforeMerge.
					PDPage pageToCopy = doc1.getPage(pageNumberToCopy - 1);
					PDPageTree pages = doc1.getPages();
					// After the trimming the kept copy is always the last page. Removing it first
					// and then inserting it makes it a move rather than a duplicate entry in the
					// tree.
					PDPage lastPage = pages.get(pages.getCount() - 1);
					pages.remove(lastPage);
					pages.insertAfter(lastPage, pageToCopy);
				}
				// delete the XFA array which contains stale references 
				{
					PDAcroForm form = doc1.getDocumentCatalog().getAcroForm();
					if (form != null) {
						form.setXFA(null);
					}
				}
			}
		}
	}
	
	
	public static void mergePages(final PDDocument doc1, final PDDocument doc2, final List<Integer> pagesToCopy, final int insertAfterPage) throws IOException {
		// non faccio il check sulla size di pagesToCopy perché se è vuoto lo gestisco
		final int pdfPageCountBeforeMerge = doc1.getNumberOfPages();
		      
		final int pdf2PageCount = doc2.getNumberOfPages();
		// Iterates from the last page down so removals don't shift the pages not yet checked.
		// pagesToCopy holds 1-based page numbers. Pages missing from it are removed from the
		// caller's doc2 itself, not from a copy.
		for (int i = pdf2PageCount; i > 0; i--) {
			if (!pagesToCopy.contains(i)) {
				doc2.removePage(i - 1);
			}
		}
		// If pagesToCopy is empty or matches no page, nothing is appended and the move loop below
		// runs zero times.
		PDFMergerUtility merger = new PDFMergerUtility();
		merger.appendDocument(doc1, doc2); // doc2 contiene ormai solo le pagine da copiare
		int pdfPageCountAfterMerge = doc1.getNumberOfPages();
		
		LOGGER.info("Doc 1 prima del merge aveva "+pdfPageCountBeforeMerge+" pagine");
		LOGGER.info("Doc 1 dopo del merge ha "+pdfPageCountAfterMerge+" pagine");
		
		LOGGER.info("Sposto la sequenza dopo la pagina "+insertAfterPage);
		PDPageTree pages = doc1.getPages();
		// insertAfterPage is 1-based and must be an existing page of doc1 before the merge.
		PDPage pageAfter = pages.get(insertAfterPage-1);
		// Each page is removed and inserted again, so the page count stays the same and page i is
		// still found at index i-1 on the next pass. Chaining pageAfter keeps the copied pages in
		// their original order. With 5 pages, 2 appended and insertAfterPage 2, the order becomes
		// 1,2,6,7,3,4,5.
		for(int i=pdfPageCountBeforeMerge+1 ; i<=pdfPageCountAfterMerge ; i++) { 			
			PDPage pageToMove = pages.get(i-1); // i è il numero di pagina (da 1), i-1 l'indice (da 0)
			pages.remove(pageToMove);
			pages.insertAfter(pageToMove, pageAfter);
			pageAfter = pageToMove;
		}
		// spostare la pagina dopo la pagina X.
		// 1) determino quante sono le pagine nel primo PDF
		// 2) determino quante sono le pagine (e quali sono) da copiare del secondo
		// 3) faccio il merge/append
		// 4) Sposto tutte le pagine fino ad ora fuori dalla coda dopo la pagina indicata
	}

	public static void deletePage(PDDocument doc, int pageNumber) {
		if (doc != null) {
			int pageIndex = pageNumber - 1;
			// pageIndex = pageNumber - 1  =>  pageNumber = pageIndex + 1
			int pageCount = doc.getNumberOfPages();
			// A page number beyond the page count is only logged. No exception is thrown.
			if (pageIndex < pageCount) {
				LOGGER.fine("Removing the " + pageNumber + "th page (which index is " + pageIndex + ") from the document");
				doc.removePage(pageIndex);
			} else {
				LOGGER.severe("Can't delete the page: index is " + pageIndex + " while page count is " + pageCount);
			}
		}
	}

	/**
	 * Prints the fully qualified name and the class of every field of the form.
	 *
	 * @param doc
	 */
	public static void printFormStructure(PDDocument doc){
		if (doc != null) {
		    PDAcroForm form = doc.getDocumentCatalog().getAcroForm();
		    if (form != null) {
		    	PDFieldTree fields = form.getFieldTree();
		        for (PDField field : fields) {
		            System.out.println("- " + field.getFullyQualifiedName() + " (" + field.getClass().getName() + ")");
		        }
		    }
		}
	}

	/**
	 * Fills every text field with its own name.
	 *
	 * @param doc
	 * @param compileWithPartialName
	 * @param flatten
	 * @throws IOException
	 */
	public static void fillFormTextInputs(PDDocument doc, boolean compileWithPartialName, boolean flatten) throws IOException {
	    PDAcroForm form = doc.getDocumentCatalog().getAcroForm();
	    if (form != null) {
	    	PDFieldTree fields = form.getFieldTree();
	        for (PDField field : fields) {
	        	// Only text fields are filled. Other field types keep their values.
	        	if (field instanceof PDTextField) {
		        	LOGGER.fine("Fill field: " + field.getFullyQualifiedName());
		        	if (compileWithPartialName) {
			        	field.setValue(field.getPartialName());        		
		        	} else {
			        	field.setValue(field.getFullyQualifiedName());
		        	}
	        	}
	        }
	    	// XFA data is cleared whenever a form exists, even if no text field was filled.
	    	form.setXFA(null); // delete the XFA array which contains stale references
	        // Flattening comes after filling, so the values become page content.
	        if(flatten){
	    		form.flatten();
	        }
	    }
	}

	
	/**
	 * Imposta l'autore del documento.
	 * 
	 * @param doc
	 * @param author
	 */
	public static void setAuthor(PDDocument doc, String author) {
		if (doc != null) {
			PDDocumentInformation info = doc.getDocumentInformation();
			if(info != null){
			   LOGGER.fine("Setting author '"+author+"' to document (current '"+info.getAuthor()+"'");
			   info.setAuthor(author);
			}
		}
	}
	
	/**
	 * Cambio il nome di un campo.
	 * 
	 * @param doc
	 * @param fieldQualName
	 * @param newPartialName
	 */
	public static void renameField(PDDocument doc, String fieldQualName, String newPartialName) {
		if (doc != null) {
		    PDAcroForm form = doc.getDocumentCatalog().getAcroForm();
		    if (form != null) {
		    	// fieldQualName is the fully qualified name. Only the last segment is replaced by
		    	// newPartialName.
		    	PDField field = form.getField(fieldQualName);
		    	if(field!=null) {
		    		LOGGER.fine("Renaming filed '"+field.getPartialName()+"' to '"+newPartialName+"'");
		    		field.setPartialName(newPartialName);
		    	}
		    }
		}
	}

	
	/**
	 * Restituisce il valore di un campo, o null se il campo non esiste.
	 * 
	 * @param doc
	 * @param fieldQualName
	 * @return
	 */
	public static String getFieldValue(PDDocument doc, String fieldQualName) {
		String value = null;
		if (doc != null) {			    
		    PDAcroForm form = doc.getDocumentCatalog().getAcroForm();
		    if (form != null) {
		    	PDField field = form.getField(fieldQualName);
		    	if(field!=null) {
		    		value = field.getValueAsString();
		    	}
		    }
		}
		return value;
	}


    /**
     * Adds a fading diagonal text to all pages of the specified document.
     * 
     * @param doc The document to which the watermark will be added.
     * @param watermark The text to use as watermark
     * 
     * @throws IOException If an error occurs during writing to the document.
     */
	public static void addWatermark(PDDocument doc, String watermark) throws IOException {	
		if(doc != null){
			int pages = doc.getNumberOfPages();
	        for (int page=1;page<=pages;page++) {
	        	addWatermark(doc, page, watermark);
	        }						
		}	
	}

	/**
	 * Adds a diagonal text to all pages of the specified document.
	 * 
	 * @param doc The document to which the watermark will be added.
	 * @param watermark The text to use as watermark
	 * @param fontHeight
	 * @param color A color to use to draw the watermark.
	 * 
	 * @throws IOException If an error occurs during writing to the document.
	 */
	public static void addWatermark(PDDocument doc, String watermark, float fontHeight, Color color) throws IOException {	
		if(doc != null){
			int pages = doc.getNumberOfPages();
	        for (int page=1;page<=pages;page++) {
	        	addWatermark(doc, page, watermark, fontHeight, color);
	        }
		}
	}

	/**
	 * Adds a diagonal text to the specified page of the specified document.
	 * 
	 * @param doc The document to which the watermark will be added.
	 * @param pageNumber The number of the page on which the watermark will be added. The first page has number 1.
	 * @param watermark The text to use as watermark
	 * @param fontHeight
	 * @param color A color to use to draw the watermark.
	 * @throws IOException
	 */
	private static void addWatermark(PDDocument doc, int pageNumber, String watermark, float fontHeight, Color color) throws IOException {
		PDPage page = doc.getPage(pageNumber-1);
		boolean compress = false;
		// The last argument resets the graphics state left by the existing page content, so
		// earlier transforms don't move the watermark.
		try (PDPageContentStream cs = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.APPEND, compress, true)) {
			float width = page.getMediaBox().getWidth();
			float height = page.getMediaBox().getHeight();
			// Trasformo il sistema di coordinate per adattarlo alla rotation della pagina
            int rotation = page.getRotation();
            // For 90 and 270 the width and height are swapped to the visible size, and the user
            // space is rotated so the text follows the page as it is displayed. Any other rotation
            // value leaves the coordinates unrotated.
            switch (rotation) {
                case 90:
                    width = page.getMediaBox().getHeight();
                    height = page.getMediaBox().getWidth();
                    cs.transform(Matrix.getRotateInstance(Math.toRadians(90), height, 0));
                    break;
                case 180:
                    // height  heigth è corretto, non sbagliato, mi sposto in alto di un tot... perché il sist. di riferimento si sposta in alto
                    cs.transform(Matrix.getRotateInstance(Math.toRadians(180), width, height));
                    break;
                case 270:
                    width = page.getMediaBox().getHeight();
                    height = page.getMediaBox().getWidth();
                    cs.transform(Matrix.getRotateInstance(Math.toRadians(270), 0, width));
                    break;
                case 0:
                case 360:
                default:
                    break;
            }	
			
            PDFont font = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD); 
			// Glyph widths come in 1/1000 of the font size. A width of 5000 units at 110 pt gives
			// 550 pt.
			float stringWidth = font.getStringWidth(watermark) / 1000 * fontHeight;
			// The text is laid along the diagonal from the bottom-left corner and centred on it. A
			// 595 x 842 page has a diagonal of about 1031 pt at about 54.8 degrees.
			final float diagonalLength = (float) Math.sqrt(width * width + height * height);
			final float angle = (float) Math.atan2(height, width);
			float x = (diagonalLength - stringWidth) / 2;
			// Lowers the baseline by a quarter of the font height so the glyphs sit across the
			// diagonal instead of above it.
			float y = -fontHeight / 4;
			cs.transform(Matrix.getRotateInstance(angle, 0, 0));
			cs.setFont(font, fontHeight);
			PDExtendedGraphicsState gs = new PDExtendedGraphicsState();
			// alpha transparency
			gs.setNonStrokingAlphaConstant(0.2f);
			gs.setStrokingAlphaConstant(0.2f);
			gs.getCOSObject().setItem(COSName.BM, COSName.MULTIPLY);
			cs.setGraphicsStateParameters(gs);
			cs.setNonStrokingColor(color);
			cs.setStrokingColor(color);
			cs.beginText();
			cs.newLineAtOffset(x, y);
			cs.showText(watermark);
			cs.endText();
		}
	}
	
	/**
	 * Adds a red diagonal text to the specified page of the specified document.
	 * 
	 * @param doc The document to which the watermark will be added.
	 * @param pageNumber The number of the page on which the watermark will be added. The first page has number 1.
	 * @param watermarkText The text to use as watermark
	 * @throws IOException
	 */
	public static void addWatermark(PDDocument doc, int pageNumber, String watermarkText) throws IOException {
		// Defaults used by the single-page overload: 110 pt, opaque red, still drawn at the 0.2
		// alpha set below.
		float fontHeight = 110f;
		Color color = new Color(255,0,0);
		addWatermark(doc, pageNumber, watermarkText, fontHeight, color);
	}
	
	/**
	 * Adds a text to the specified page of the specified document.
	 * 
	 * @param doc The document to which the text will be added.
	 * @param pageNumber The number of the page on which the text will be added. The first page has number 1.
	 * @param text The text to add
	 * @param x 
	 * @param y 
	 * @throws IOException
	 */
	public static void addText(PDDocument doc, int pageNumber, String text, float x, float y) throws IOException {
		PDPage page = doc.getPage(pageNumber-1);
		PDPageContentStream cs = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.APPEND, false, true);
		PDFont font = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
		cs.setFont(font, 10);
		// Multiply blend mode
		PDExtendedGraphicsState gs = new PDExtendedGraphicsState();
		// Unlike the watermark, this text gets no transparency. Only Multiply blending is set, at
		// a fixed 10 pt size.
		gs.getCOSObject().setItem(COSName.BM, COSName.MULTIPLY);
		cs.setGraphicsStateParameters(gs);
		cs.beginText();
		cs.newLineAtOffset(x, y);
		cs.showText(text);
		cs.endText();
		cs.close();
	}


	/**
	 * Remove a field and the widgets of all of its terminal (children) fields from the form, but leave its other widgets on their pages.
	 * 
	 * The field is also removed from the children of its parent (or from the root fields of the form).
	 * 
	 * @param document the PDModel of the specified PDF.
	 * @param fullFieldName the fully qualified name of the field to remove.
	 * @throws IOException if there is an error accessing data.
	 */
	public static PDField removeField(PDDocument document, String fullFieldName) throws IOException {
		PDDocumentCatalog documentCatalog = document.getDocumentCatalog();
		PDAcroForm acroForm = documentCatalog.getAcroForm();
		return removeField(acroForm, fullFieldName);
	}

	/**
	 * Remove a field and the widgets of all of its terminal (children) fields from the form, but leave its other widgets on their pages.
	 * 
	 * @param acroForm the form of the specified PDF.
	 * @param fullFieldName the fully qualified name of the field to remove.
	 * @throws IOException if there is an error accessing data.
	 */
	public static PDField removeField(PDAcroForm acroForm, String fullFieldName) throws IOException {
		if (acroForm == null) {
			System.out.println("No form defined.");
			return null;
		}

		PDField targetField = null;
		// The first field whose fully qualified name matches is the one removed. Fields further
		// down the tree with the same name are left alone.
		for (PDField field : acroForm.getFieldTree()) {
			if (fullFieldName.equals(field.getFullyQualifiedName())) {
				targetField = field;
				break;
			}
		}

		if (targetField == null) {
			System.out.println("Form does not contain field with given name: " + fullFieldName);
			return null;
		}

		// remove the field from its parent list and remove its widgets
		PDNonTerminalField parentField = targetField.getParent();
		if (parentField != null) {
			List<PDField> childFields = parentField.getChildren();
			boolean removed = false;
			for (PDField field : childFields) {
				// Matches on the underlying COS dictionary, so the comparison doesn't depend on
				// which wrapper object represents the field. Breaking right after the remove
				// avoids a ConcurrentModificationException in the for-each.
				if (field.getCOSObject().equals(targetField.getCOSObject())) {
					removed = childFields.remove(field);
					// Writes the reduced child list back to the parent.
					parentField.setChildren(childFields);
					break;
				}
			}
			if (!removed) {
				System.out.println("Inconsistent form definition: Parent field does not reference the target field."); // non dovrebbe mai accadere
			}
		} else {
			List<PDField> rootFields = acroForm.getFields();
			boolean removed = false;
			for (PDField field : rootFields) {
				if (field.getCOSObject().equals(targetField.getCOSObject())) {
					removed = rootFields.remove(field);
					break;
				}
			}
			if (!removed) {
				System.out.println("Inconsistent form definition: Root fields do not include the target field."); // non dovrebbe mai accadere
			}
		}

		// Widgets are removed only after the field has been detached from the tree. A non-terminal
		// field has its widgets removed through all its descendants.
		removeWidgets(targetField);
		return targetField;
	}

	private static void removeWidgets(PDField targetField) throws IOException {
		if (targetField instanceof PDTerminalField) {
			List<PDAnnotationWidget> widgets = ((PDTerminalField) targetField).getWidgets();
			for (PDAnnotationWidget widget : widgets) {
				// A widget without a /P page entry can't be found in any page's annotation list,
				// so it stays where it is.
				PDPage page = widget.getPage();
				if (page != null) {
					List<PDAnnotation> annotations = page.getAnnotations();
					boolean removed = false;
					for (PDAnnotation annotation : annotations) {
						if (annotation.getCOSObject().equals(widget.getCOSObject())) {
							removed = annotations.remove(annotation);
							break;
						}
					}
					if (!removed) {
						System.out.println("Inconsistent annotation definition: Page annotations do not include the target widget."); // non dovrebbe mai accadere
					}
				} else {
					System.out.println("Widget annotation does not have an associated page; cannot remove widget.");
				}
			}
		} else if (targetField instanceof PDNonTerminalField) {
			List<PDField> childFields = ((PDNonTerminalField) targetField).getChildren();
			for (PDField field : childFields) {
				removeWidgets(field);
			}
		} else {
			System.out.println("Target field is neither terminal nor non-terminal; cannot remove widgets.");
		}
	}

	public static boolean isPageLandscape(PDPage page) {
		int rotation = page.getRotation();
		// Rotation can be specified with 90, 180 or 270
		return switch (rotation) {
			case 90, 270 -> true;
			case 0, 360, 180 -> false;
			default -> false;
		};
	}

	public static Point2D.Float getPointCenter(PDPage page) {
		PDRectangle pageSize = page.getMediaBox();
		boolean rotated = isPageLandscape(page);
		// For rotated pages the media box sides are swapped, so the centre is in the displayed
		// orientation.
		float pageWidth = rotated ? pageSize.getHeight() : pageSize.getWidth();
		float pageHeight = rotated ? pageSize.getWidth() : pageSize.getHeight();
		return new Point2D.Float(pageWidth / 2, pageHeight / 2);
	}

	/**
	 * The caller owns the content stream. It must be open and not already inside a text block,
	 * because beginText and endText are issued here.
	 */
	public static void addCenteredText(String text, PDFont font, int fontSize, PDPageContentStream content, PDPage page, float offsetX, float offsetY) throws IOException {
		// Position at the center of the page, and use a rotated matrix for landscape pages. Then write plain horizontal or rotated text content.
		// Note that the text is center-aligned so the image of the text, even if rotated, has the text-center in the center of the page.
		content.setFont(font, fontSize);
		content.beginText();
		boolean pageIsLandscape = isPageLandscape(page);
		Point2D.Float pageCenter = PdfBox.getPointCenter(page);
		float stringWidth = getStringWidth(text, font, fontSize);
		// On landscape pages the text is rotated a quarter turn. The translation therefore takes
		// the swapped coordinates (textY, textX), and offsetY is subtracted because the rotated y
		// axis runs the other way.
		if (pageIsLandscape) {
			float textX = pageCenter.x - stringWidth / 2 + offsetX; // x di partenza anziché una x centrale
			float textY = pageCenter.y - offsetY; // asse y invertito
			content.setTextMatrix(Matrix.getRotateInstance(Math.PI / 2, textY, textX));
		} else {
			float textX = pageCenter.x - stringWidth / 2 + offsetX; // x di partenza anziché una x centrale
			float textY = pageCenter.y + offsetY;
			content.setTextMatrix(Matrix.getTranslateInstance(textX, textY));
		}
		content.showText(text);
		content.endText();
	}

	private static float getStringWidth(String text, PDFont font, int fontSize) throws IOException {
		// Converts 1/1000 text-space units to points. 2500 units at size 10 gives 25 pt.
		return font.getStringWidth(text) * fontSize / 1000f;
	}

	/**
	 * Set all fields in the document to read only. These fields are immutable.
	 * @param doc the PDF document
	 */
	public static void readOnly(PDDocument doc) {
		PDDocumentCatalog pdCatalog = doc.getDocumentCatalog();
		PDAcroForm af = pdCatalog.getAcroForm();
		try {
			// Only the root fields are listed here. setReadOnly descends into their children. With
			// no form, the exception is caught and printed rather than thrown.
			List<PDField> fields = af.getFields();			
			for (PDField field : fields) {
				setReadOnly(field);
			}			
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	public static void setReadOnly(PDField field) {
		String partialName = field.getPartialName();
		if (field instanceof PDNonTerminalField) {
			PDNonTerminalField nonTerminalField = (PDNonTerminalField) field;
			for (PDField child : nonTerminalField.getChildren()) {
	            setReadOnly(child);
	        }
		} else if (!partialName.contains("logo")) {	
			field.setReadOnly(true);
		}
	}

	/**
	 * Flattens the form of the document.
	 * 
	 * @param doc
	 */
	public static void flattening(PDDocument doc) {
		PDDocumentCatalog pdCatalog = doc.getDocumentCatalog();
		PDAcroForm af = pdCatalog.getAcroForm();
		try {
			if (af != null) {
				af.flatten();
			}
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * 
	 * @param document
	 * @param removeXfa
	 * @param flattening
	 * @param readOnly
	 * @param outFile
	 * @throws IOException
	 */
	@Deprecated
	public static void saveAndClose(PDDocument document, boolean removeXfa, boolean flattening, boolean readOnly, File outFile) throws IOException {		
		if (document != null) {			
			if (removeXfa) {
				PDAcroForm acroForm = document.getDocumentCatalog().getAcroForm();
				if (acroForm != null) {
					acroForm.setXFA(null);
				}
			}
			// Flattening runs before the read-only step. The flattened fields are then no longer
			// in the form, so readOnly has nothing left to mark.
			if (flattening) {
				PdfBox.flattening(document);
			}			
			if (readOnly) {
				PdfBox.readOnly(document);
			}
			document.save(outFile);
			document.close();
		}		
	}
	
	
	/**
	 * Same steps as saveAndClose, but checks for a missing catalog or form and leaves the document
	 * open for the caller to close.
	 */
	public static void save(final PDDocument document, final boolean removeXfa, final boolean flattening, final boolean readOnly, final File outFile) throws IOException {		
		if (document != null) {			
			if (removeXfa) {
				PDDocumentCatalog catalog = document.getDocumentCatalog();
				if (catalog != null) {
					PDAcroForm acroForm = catalog.getAcroForm();
					if (acroForm != null) {
						document.getDocumentCatalog().getAcroForm().setXFA(null);
					}
				}
			}
			if (flattening) {
				PdfBox.flattening(document);
			}			
			if (readOnly) {
				PdfBox.readOnly(document);
			}
	
			document.save(outFile);
		}		
	}

	public static void saveWithCompressParamsExample() {
		File input = new File("input.pdf");
		File outputDefault = new File("output-default.pdf");
		File outputNoCompression = new File("output-nocompress.pdf");
		File outputCustom = new File("output-custom.pdf");
		try (PDDocument doc = Loader.loadPDF(input)) {			
			// save with default compression
			CompressParameters defaultParams = new CompressParameters();
			doc.save(outputDefault, defaultParams);
			// save without stream compression
			doc.save(outputNoCompression, CompressParameters.NO_COMPRESSION);
			// save with a custom object stream size
			CompressParameters custom = new CompressParameters(200); 
			doc.save(outputCustom, custom);
			System.out.println("Salvataggi completati.");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static PDDocument loadPDF(InputStream is) throws IOException {
		PDDocument doc = null;
		// The buffer reads the whole stream into memory. The stream is not closed here.
		var rar = new RandomAccessReadBuffer(is);		
		doc = Loader.loadPDF(rar);			
		return doc;
	}

	public static PDDocument loadPDF(InputStream is, String password) throws IOException {
		PDDocument doc = null;
		var rar = new RandomAccessReadBuffer(is);		
		doc = Loader.loadPDF(rar, password);			
		return doc;
	}

	public static PDDocument loadBigPDF(File file) throws IOException {
		// Keeps the parsed streams in temporary files instead of the heap, for files too large for
		// memory.
		MemoryUsageSetting option = MemoryUsageSetting.setupTempFileOnly();
		PDDocument doc = Loader.loadPDF(file, option.streamCache);
		return doc;
	}
	
	public static PDDocument loadSmartPDF(File file) throws IOException {
		// 100 MiB is 104,857,600 bytes kept in memory. Anything beyond that spills to temporary
		// files.
		long maxRamUsage = 100 * 1024 * 1024;
		MemoryUsageSetting setting = MemoryUsageSetting.setupMixed(maxRamUsage);
		PDDocument doc = Loader.loadPDF(file, setting.streamCache);
		return doc;
	}
	
}
