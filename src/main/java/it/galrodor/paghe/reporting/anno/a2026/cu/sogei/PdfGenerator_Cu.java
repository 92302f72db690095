/*
 * Fills the synthetic CU PDF for one worker from template PDFs and a coordinates file, both read
 * as classpath resources under "/sogei/<annoModello>/cu/sintetico/". factory creates the year's
 * subclass by reflection and sets annoModello and annoRif. init checks that the selected CU row
 * matches those years and that the output file can be written, then builds the field map through
 * Cu. generate2 builds the header map, walks the coordinate records, writes each value onto its
 * template page, saves each filled template to a temporary file, appends the annotation and agency
 * pages, and merges everything into the output file. The calls must run in the order factory,
 * init, generate2, and the temporary files, tagged with uuid, are deleted by clearTemp.
 */
package it.galrodor.paghe.reporting.anno.a2026.cu.sogei;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anno.a2016.Sostituto;
import it.galrodor.paghe.logic.anno.a2020.AeRecordKey;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavannotaz;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.file.FileUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.MapUtils;
import it.galrodor.util.string.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Abstract, so instances come from a year-specific subclass such as the one factory loads by name;
 * an instance holds per-worker state set by init and read by generate2.
 */
public abstract class PdfGenerator_Cu extends PdfGenerator {

	/**
	 * The lav_rif_* fields are set by initDatiFrontespizio from the 1 January fiscal domicile
	 * comune (name, province sigla, cadastral code); the first three are then copied into
	 * DA002020-DA002022.
	 */
	public String lav_rif_com = null;
	public String lav_rif_prov = null;
	public String lav_rif_cod_com = null;
	public String lav_rif_comune_fuso = null;
	/**
	 * The _3112 fields are set only when the 31 December comune differs from the 1 January one;
	 * lav_rif_com_3112 takes comune3112.toString(), not getDenominazione().
	 */
	public String lav_rif_com_3112 = null;
	public String lav_rif_cod_com_3112 = null;
	public String lav_rif_comune_fuso_3112 = null;
	public String lav_rif_prov_3112 = null;

	/**
	 * Both years are set by factory. init0 compares annoModello with the selected row's model year
	 * and annoRif with its getAnno(), and annoModello also picks the resource folder for templates
	 * and coordinates.
	 */
	public int annoModello = 0;
	public int annoRif = 0;

	/*
	 * Contiene la mappatura dei campi : 
	 * - la chiave è composta da 3 elementi
	 * numero sezione
	 * numero record
	 * progressivo modulo all interno della stessa sezione.
	 */
	Map<AeRecordKey, String> map = null;

	/**
	 * Keys are full field names such as "DA001001". Built by initDatiFrontespizio and read by
	 * getValue when Cu resolves a field to section 0.
	 */
	private Map<String, String> mapPagina0; //Quadro fittizio
	/**
	 * The selected CU row. init0 derives lavoratore, impresa and personaFisica from it, and
	 * fillPage10 reads its annotations.
	 */
	private Culavoratore cuLavoratoreSel;
	private String outFile;
	private Lavoratore lavoratore;
	private Impresa impresa;
	private Personafisica personaFisica;
	/**
	 * Built in init from every CU row of the same person for the selected row's Cuimpresa;
	 * getValue and createMap use it to turn field names into section and record ids.
	 */
	private Cu cu;

	/**
	 * generate2 passes PERCIPIENTE for every record, and createMap builds a file name only for
	 * that type.
	 */
	public static enum CuType {
		PERCIPIENTE, SOSTITUTO
	}

	/**
	 * getFieldType reads the type from the fifth column of a coordinates record, and writeValue
	 * uses it to reshape the value and pick the x position. SX and P reach the page unchanged,
	 * starting at x.
	 */
	public static enum FieldType {
		// Checkbox : valore X
		CB,
		// Allineamento al testo a sinistra
		SX,
		// Allineamento al testo a destra
		DX,
		
		/* Data : dettaglio sul formato */
		AAAA,
		MM,
		GG,
		
		/**
		 * writeValue compares the whole value with equals, so only a value of exactly "F", "G" or
		 * "D" becomes X; "FG" gives an empty string.
		 */
		F,		// X se nel campo c'è F, altrimenti niente
		G,		// X se nel campo c'è G, altrimenti niente
		D,		// X se nel campo c'è D, altrimenti niente
		P,

		/* Codice fiscale, con lettere separate da uno spazio */
		CF,
		
		/* Griglie codice conferme */
		// Qualcosa tipo 1111111111111211112
		// La posizione nel campo indica che esprime. Es. 1 il GC1 è valorizzato 2 il GC2 e cosi via
		GC1,
		/**
		 * For GCn, writeValue reads character n (counting from 1) of the value. With
		 * "1111111111111211112", GC12 reads '1' and prints X, while GC14 would read '2' and print
		 * nothing.
		 */
		GC2,
		GC3,
		GC4,
		GC5,
		GC6,
		GC7,
		GC8,
		GC9,
		GC10,
		GC11,
		GC12
	}

	/**
	 * Must run before generate2. init0 may show a warning and throw a RuntimeException, and in
	 * that case no Cu or field map is built.
	 */
	public void init(Culavoratore cuLavoratoreSel, final String outFile) {
		this.init0(cuLavoratoreSel, outFile);

		// Calcola la mappatura dei campi
		List<Culavoratore> listCuLavPerPf = null;
		listCuLavPerPf = Culavoratore.getCuLavoratoreOrderedList(this.getPersonafisica(), this.cuLavoratoreSel.getToCuImpresa());
		// The ordered list of rows goes to Cu.factory, and createMap turns it into a map keyed by
		// section, record and module progressive.
		Cu cu = Cu.factory(listCuLavPerPf, false);
		cu.setBatchMode(false);
		this.cu = cu;
		this.map = cu.createMap();
		// Dumps the whole field map to standard output on every init.
		MapUtils.print(map);
	}

	private void init0(Culavoratore cuLavoratoreSel, String outFile) {
		// Takes the first hyphen-separated group of a random UUID, which is 8 hex characters.
		// getTempFileName and clearTemp use it to tie temporary files to this run.
		uuid = UUID.randomUUID().toString().split("-")[0];
		this.cuLavoratoreSel = cuLavoratoreSel;

		this.lavoratore = this.cuLavoratoreSel.getLavoratore();
		this.impresa = this.lavoratore.getToImpresa();
		this.personaFisica = this.lavoratore.getToPersonafisica();

		int annoModello = this.cuLavoratoreSel.getAnnoModello();
		// The warning asks the user to fill in the worker's CU first. Processing then stops with
		// an exception, but lavoratore, impresa and personaFisica stay assigned.
		if (annoModello != this.annoModello) {
			Global.showWarning("Impossibile procedere con la stampa selezionata."
					+ Consts.NEW_LINE
					+ "Prima compilare la Cu per il lavoratore "
					+ this.lavoratore.getCognome());
			throw new RuntimeException("Incongruenza nell'anno del modello");
		}

		// An empty or null outFile falls back to the name from Cu.getFileName, built from the
		// model year, the employer's VAT number or fiscal code, and the worker's fiscal code,
		// inside the CU directory.
		if (StringUtils.isNotEmpty(outFile)) {
			this.outFile = outFile;
		} else {
			String cfLav = this.getLavoratore().getCf();
			String fileaAme = Cu.getFileName(this.annoModello, this.getImpresa().getPivaOCf(), cfLav, null);
			this.outFile = Global.getCuDirFullName() + File.separator + fileaAme;
		}
		// The writability check runs before the reference-year check, so a path or open-file
		// problem is reported first.
		this.checkBeforeCreatePdf(this.outFile);

		if (cuLavoratoreSel.getAnno() != annoRif) {
			throw new RuntimeException("Incongruenza nell'anno di riferimento");
		}
	}

	/**
	 * Handles two FileUtils.canWrite codes: -1 means no write permission, and the message shows
	 * the parent folder; -2 means the file is already open. Any other result, negative or not,
	 * passes silently. The messages read the field outFile, which init0 has already set to the
	 * same path.
	 */
	private void checkBeforeCreatePdf(String fullFileName) {
		int result = FileUtils.canWrite(fullFileName);
		if (result < 0) {
			if (result == -1) {
				String path = new File(outFile).getParentFile().toString();
				Global.showWarning("Non hai i permessi di scrittura per creare il file nel percorso " + path
				);
				throw new RuntimeException("Nessun permesso di scrittura sul percorso : " + path);
			} else if (result == -2) {
				Global.showWarning("Il file " + FileUtils.getFilename(outFile)
						+ " è già aperto." + Consts.NEW_LINE + "Chiudilo e riprova."
				);
				throw new RuntimeException("Pdf già aperto");
			}
		}
	}

	private Lavoratore getLavoratore() {
		return lavoratore;
	}

	private Personafisica getPersonafisica() {
		return personaFisica;
	}

	private Impresa getImpresa() {
		return impresa;
	}

	
	/**
	 * Compila i modelli dei singoli quadri secondo il file delle coordinate,
	 * aggiunge le pagine per l'agenzia e unisce tutto nel file di output
	 * @return il percorso del file generato
	 */

	public String generate2() {
		// Records are handled in file order. One PDDocument stays open while consecutive records
		// share a template, and it is saved to a temporary file when the template changes or at
		// the last record. A template that appears again later reuses its temporary path from
		// fileMap.
		String modelloPrev = null;
		// Insertion order keeps the merge order the same as the order in which templates were
		// first saved.
		Map<String,String> fileMap = new LinkedHashMap<>(); 
		
		PDDocument pdfboxDocument = null;
		// Must run before the loop, because getValue reads mapPagina0 for the section-0 header
		// fields.
		initDatiFrontespizio();
		
		try {
			// Each line of this resource is "fieldName;x;y;fontSize;type", and createMap splits it
			// on ';'.
			String classPath = "/sogei/"+annoModello+"/cu/sintetico/stampaREDDcoord.txt";
			InputStream is = getClass().getResourceAsStream(classPath);
			LettoreFile textReader = new LettoreFile();
			List<String> content = textReader.leggiFile(is);
			
			for (int i = 0; i < content.size(); i++) {
				
				String record = content.get(i);
				System.out.println("RECORD "+i+" : "+record);
				// This local map holds the attributes of one record and hides the field of the
				// same name. The field still holds the CU values that getValue reads.
				Map<String, Object> map = this.createMap(record, CuType.PERCIPIENTE);
				String fieldName = (String) map.get("fieldName");
				String _fileModello = (String) map.get("filename");
				float x = (Float)map.get("x");
				float y = (Float)map.get("y");
				Integer fontSize = (Integer)map.get("fontSize");
				FieldType tipo = (FieldType)map.get("tipo");
				String quadro = map.get("quadro").toString();
				// AU and LB records are skipped before any lookup or template load, so they add no
				// page and no fileMap entry.
				if( quadro.equals("AU") || quadro.equals("LB") ) //i quadri AU e LB non vengono compilati
					continue;
				String _valoreDaInserire = this.getValue(fieldName, tipo);
				
				// Moving to a different template saves and closes the document of the previous
				// template. The first record, or one on the same template, keeps writing into the
				// open document.
				if (modelloPrev == null || _fileModello.equals(modelloPrev)) {
					//facciamo nulla
				} else {
					String outFile = fileMap.get(modelloPrev);  //ogni file da stampare viene messo nella mappa
					if (outFile == null) { //se non c'è nella mappa viene creato il nome del file temporaneo
						outFile = this.getTempFileName(modelloPrev);
						fileMap.put(modelloPrev, outFile);
					}
					// modelloPrev is non-null here only after an earlier record has opened a
					// document, so pdfboxDocument is set.
					pdfboxDocument.save(outFile);
							
					pdfboxDocument.close();
					pdfboxDocument = null;
				}

				InputStream is2 = getClass().getResourceAsStream("/sogei/"+annoModello+"/cu/sintetico/" + _fileModello );
				if (pdfboxDocument == null) {
					byte[] bytes = IOUtils.toByteArray(is2);
					pdfboxDocument = Loader.loadPDF(bytes);
					// The DA template header gets the reference year. Every other template gets
					// the worker's fiscal code and the "0 1" marker.
					if( quadro.equals("DA") )
						fillIntestazione(pdfboxDocument, false, true);
					else
						fillIntestazione(pdfboxDocument, true, false);
				}
					
				// Values always go on the first page. APPEND mode with resetContext draws them on
				// top of the template's own content.
				PDPage page = pdfboxDocument.getPage(0);
				// Null or empty values open no content stream, so the template's field stays
				// blank.
				if (StringUtils.isNotEmpty(_valoreDaInserire)) {
					try (PDPageContentStream contentStream = new PDPageContentStream(pdfboxDocument, page,
							PDPageContentStream.AppendMode.APPEND, true, true)) {
						writeValue(contentStream, _valoreDaInserire, tipo, PdfGenerator.COURIER_FONT, fontSize, x, y);
					}
				}
				modelloPrev = _fileModello;
				
				// The last record has no later template change to trigger a save, so its document
				// is saved here.
				boolean isLastRecord= (i == content.size() - 1);
				if( isLastRecord ) {
					String outFile = fileMap.get(_fileModello);  //ogni file da stampare viene messo nella mappa
					if (outFile == null) { //se non c'è nella mappa viene creato il nome del file temporaneo
						outFile = this.getTempFileName(_fileModello);
						fileMap.put(_fileModello, outFile);
					}
					fillIntestazione(pdfboxDocument, true, false);
					pdfboxDocument.save(outFile);
							
					pdfboxDocument.close();
					pdfboxDocument = null;
				}

			}

			// Parte per l'Agenzia delle entrate
			
			List<String> files = new ArrayList<>(fileMap.values());

			// Pagina delle annotazioni
			String fileName10 = "DN1.pdf";
			String templatePage10 = "/sogei/"+annoModello+"/cu/sintetico/" + fileName10;
			// The suffix keeps the name apart from any template temp file. Like the others, it
			// carries the run's uuid through getTempFileName.
			String outPage10 = this.getTempFileName(fileName10 + "_pag_10");
			readFromJarAndFillPage10(templatePage10, outPage10);
			files.add(outPage10);

			// Pagina 2 della parte per l'agenzia
			String fileName11 = "CU_sintetico_pag_11.pdf";
			String templatePage11 = "/sogei/"+annoModello+"/cu/sintetico/" + fileName11;
			String outPage11 = this.getTempFileName(fileName11 + "_pag_11");
			readFromJarAndFillPage11(templatePage11, outPage11);
			files.add(outPage11);

			// Pagina 3 della parte per l'agenzia
			String fileName12 = "CU_sintetico_pag_12.pdf";
			String templatePage12 = "/sogei/"+annoModello+"/cu/sintetico/" + fileName12;
			String outPage12 = this.getTempFileName(fileName12 + "_pag_12");
			readFromJarAndFillPage12(templatePage12, outPage12);
			files.add(outPage12);

			PdfUtils.mergePdfFiles(files, this.outFile);
		} catch (Exception e) {  
			e.printStackTrace();
			throw new RuntimeException("Errore nella generazione del pdf", e);
		} finally {
			this.clearTemp();
		}

		return this.outFile;	
		
	}

	
	
	
	
	private String formatValue(String valoreDaInserire, FieldType tipo) {
		return valoreDaInserire;
	}
	
	
	/**
	 * Loads the template fully into memory, fills it and saves it to outFileName. An IOException
	 * is printed and not passed on, so generate2 still adds outFileName to the merge list. Pages
	 * 11 and 12 work the same way.
	 */
	private void readFromJarAndFillPage10(String template, String outFileName ) {
		try {
			InputStream is = getClass().getResourceAsStream(template);
			byte[] bytes = IOUtils.toByteArray(is);
			PDDocument pdfboxDocument = Loader.loadPDF(bytes);
			fillPage10(pdfboxDocument);
			pdfboxDocument.save(outFileName);
			pdfboxDocument.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void readFromJarAndFillPage11( String template, String outFileName ) {
		try {
			InputStream is = getClass().getResourceAsStream(template);
			byte[] bytes = IOUtils.toByteArray(is);
			PDDocument pdfboxDocument = Loader.loadPDF(bytes);
			fillPage11(pdfboxDocument);
			pdfboxDocument.save(outFileName);
			pdfboxDocument.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void readFromJarAndFillPage12( String template, String outFileName ) {
		try {
			InputStream is = getClass().getResourceAsStream(template);
			byte[] bytes = IOUtils.toByteArray(is);
			PDDocument pdfboxDocument = Loader.loadPDF(bytes);
			fillPage12(pdfboxDocument);
			pdfboxDocument.save(outFileName);
			pdfboxDocument.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Uses a default font size of 11 and then the default Courier font of the next overload.
	 * fillPage11 depends on these defaults.
	 */
	private void writeValue(PDPageContentStream contentStream, String value, FieldType type, float x, float y)
			throws IOException {
		int fontSize = 11;
		this.writeValue(contentStream, value, type, fontSize, x, y);
	}
	
	private void writeValue(PDPageContentStream contentStream, String value, FieldType type, int fontSize, float x,
			float y) throws IOException {
		this.writeValue(contentStream, value, type, PdfGenerator.COURIER_FONT, fontSize, x, y);
	}
	
	/**
	 * Reshapes the value by type, then draws it as one text run at (x, y). An exception, such as a
	 * date with no '/' or a GC index past the end of the value, is printed and swallowed, so that
	 * field stays blank and generation goes on.
	 */
	private void writeValue(PDPageContentStream contentStream, String value, FieldType type, PDType1Font font, int fontSize, float x,
			float y) throws IOException {
		// The flag ensures endText is called only after beginText succeeded, so the content stream
		// stays balanced even if setFont or showText fails.
		boolean textStarted = false;
		try {
			if (type == FieldType.CF) {
				value = aggiungiSpaziPerCF(value);
			} else if (type == FieldType.DX) {
				// Calcola la larghezza del testo
				float stringWidth = font.getStringWidth(value) * fontSize / 1000;
				// Calcola la posizione X iniziale per l'allineamento a destra
				float adjustedX = x - stringWidth;
				x = adjustedX;
			}  else if (type == FieldType.GG) {
				  value =  estraiData(value,"giorno");
				}   else if (type == FieldType.MM) {
					value =  estraiData(value,"mese");
				}   else if (type == FieldType.AAAA) {
					value =  estraiData(value,"anno");
				}   else if (type == FieldType.CB) { //checkbox
					// Conversion.toBoolean decides the checkbox: true gives "X", anything else an
					// empty string.
					if( Conversion.toBoolean(value) ) 
						value="X";
					else
						value="";
				}  else if (type == FieldType.F) { 
					if( value.equals("F") ) 
						value="X";
					else
						value="";
				}  else if (type == FieldType.G) { 
					if( value.equals("G") ) 
						value="X";
					else
						value="";
				}  else if (type == FieldType.D) {
					if( value.equals("D") ) 
						value="X";
					else
						value="";
				} else if ( type.toString().indexOf("GC")>-1 ) {
					int index =  getLastDigitAsInt(type.toString());
					value = getCharacterAtPosition(value,index);
					if( value.equals("1") ) 
						value="X";
					else
						value="";
				}
			contentStream.beginText();
			textStarted = true;
			contentStream.setFont(font, fontSize);
			contentStream.newLineAtOffset(x, y);
			contentStream.showText(value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (textStarted) {
				contentStream.endText();
			}
		}
	}
	
	/**
	 * Metodo per ottenere restituire le linee di testo
	 * @param text
	 * @return
	 */
	public static  List<String> splitLines(String text) {
        List<String> lines = new ArrayList<>();
        // Null or empty text gives an empty list, so drawMultilineText draws nothing and returns y
        // unchanged.
        if (text == null || text.isEmpty()) {
            return lines;
        }
        int start = 0;
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            if (c == '\r' || c == '\n') {
                lines.add(text.substring(start, i));
                // gestisco CRLF
                if (c == '\r' && i + 1 < len && text.charAt(i + 1) == '\n') {
                    i++;
                }
                start = i + 1;
            }
        }
        // start never exceeds len, so the remainder is always added: "a\n" gives ["a",""], and a
        // text with no breaks gives a single line.
        if (start <= len) { // aggiunge l'ultima riga (eventualmente vuota)
            lines.add(text.substring(start));
        }
        return lines;
    }
	
	/**
	 * Metodo per inserire una stringa su più righe, andando a capo a ogni fine riga
	 *  
	 * @param contentStream
	 * @param text
	 * @param font
	 * @param fontSize
	 * @param x
	 * @param y
	 * @param lineHeight
	 * @return
	 * @throws IOException
	 */
	public static float drawMultilineText(
	        PDPageContentStream contentStream,
	        String text,
	        PDType1Font font,
	        int fontSize,
	        float x,
	        float y,
	        float lineHeight
	) throws IOException {
	    // Opens one text block and moves down lineHeight after every line, the last one included.
	    // It returns y minus lines × lineHeight: two lines from y=760 with lineHeight 20 return
	    // 720, where the next caller continues.
	    boolean textStarted = false;
	    float currentY = y;

	    try {
	        contentStream.beginText();
	        contentStream.setFont(font, fontSize);
	        textStarted = true;
	        contentStream.newLineAtOffset(x, currentY);

	        for (String line : splitLines(text)) {
	            contentStream.showText(line);
	            currentY -= lineHeight;
	            contentStream.newLineAtOffset(0, -lineHeight); // sposta alla riga successiva
	        }

	    } finally {
	        if (textStarted) {
	            contentStream.endText();
	        }
	    }

	    return currentY;
	}
	
	/**
	 * Metodo per estrarre il numero finale (una o due cifre) da una stringa
	 *
	 * @param text la stringa che termina con il numero
	 * @return il numero finale come intero
	 */
	public static int getLastDigitAsInt(String text) {
	    // A 4-character input takes its last two characters and any other length its last one:
	    // "GC12" gives 12 and "GC7" gives 7. A non-numeric ending throws NumberFormatException.
	    if (text == null || text.isEmpty()) {
	        throw new IllegalArgumentException("String is null or empty");
	    }
	    if (  text.length() == 4 ) { //GC10,GC11,GC12
	    	return  Integer.parseInt(text.substring(text.length() - 2));
	    } else 
	    	return  Integer.parseInt(text.substring(text.length() - 1));
	}
	
	/**
	 * Metodo per ottenere un carattere da una stringa
	 * @param testo stringa di input
	 * @param i posizione del carattere richiesto
	 * @return il carattere
	 */
	public static String getCharacterAtPosition(String testo, int i) {
	    // Positions count from 1: ("ABC", 2) gives "B". A null text or an out-of-range position
	    // throws IllegalArgumentException, which writeValue catches.
	    if (testo == null || i < 1 || i > testo.length()) {
	        throw new IllegalArgumentException("Indice non valido");
	    }
	    return testo.substring(i - 1, i);
	}
	
	
	/**
	 * Metodo che restituice il gg,mm o yyyy da una data dd/mm/yyyy
	 * 
	 * @param data nel formato dd/mm/yyyy
	 * @param tipo se è giorno, mese oppure anno
	 * @return
	 */
	public static  String estraiData(String data, String tipo) {
	    // "05/03/1980" gives "05" for giorno, "03" for mese and "1980" for anno. tipo is
	    // lower-cased first, and input with too few '/' parts throws
	    // ArrayIndexOutOfBoundsException.
	    if (data == null || data.isEmpty()) {
	        return "";
	    }
	    String[] parti = data.split("/");
	    switch (tipo.toLowerCase()) {
	        case "giorno": 	return parti[0];
	        case "mese": 	return parti[1];
	        case "anno": 	return parti[2];
	        default: throw new IllegalArgumentException("Tipo non valido: usare giorno, mese o anno");
	    }
	}
	
	
	 
	/**
	 * Builds mapPagina0 with the section-0 DA fields: employer and worker data, birth place,
	 * fiscal domicile at 1 January and 31 December, commitment date and signer. It also sets the
	 * lav_rif_* fields as a side effect.
	 */
	private void initDatiFrontespizio() {
	
		Lavoratore lavoratore = this.getLavoratore();
		Personafisica pf = this.getPersonafisica();
		Impresa impresa = this.getImpresa();
		
		impresa.getIndirizzoSedeDefault();

		int fontSize = 10;
		int x = 313;
		int y = 806;
		
		String cf = lavoratore.getCf();
		String cognome = lavoratore.getCognome();
		String nome = lavoratore.getNome();
		String sesso = pf.getSessoSigla();
		Date nascitaData = pf.getNascitadata();
		// Datore

		Sostituto sostituto = new Sostituto(impresa, null);
		String ragSocialeOCognomeDatore = sostituto.getCognomeODenominaz();
		String cfOPivaDatore = sostituto.cf_piva;
		String nomeDatore = "";
		String indirizzoDatore = sostituto.indirizzo_via; 
		String telDatore = sostituto.tel;
		// The mobile number is used only when the landline from Sostituto is null.
		if( telDatore == null)
			telDatore = sostituto.cell;
		String emailDatore = sostituto.email;
		String codAteco = sostituto.ateco;
		String codSede = "" ; 
		String capDatore = sostituto.indirizzo_cap; 
		String comuneDatoreDenominaz = sostituto.indirizzo_comune;
		String provDatore = sostituto.indirizzo_prov;
		
		
		// A legal person replaces the name with the Personagiuridica denomination. A natural
		// person takes surname and name from its Personafisica, and also replaces phone and email
		// with the fiscal-domicile ones, even when those are null.
		if (  sostituto.isPersonaGiuridica() ) {  // Persona giuridica
			Personagiuridica pg = impresa.getToPersonagiuridica();
			ragSocialeOCognomeDatore = pg.getDenominazione();
			
		} else { // Persona fisica
			
			Personafisica datorePf = sostituto.getToPersonafisica();
			ragSocialeOCognomeDatore = datorePf.getCognome();
			nomeDatore = datorePf.getNome();
			telDatore  = datorePf.getTelDomicilioFiscale();
			emailDatore  = datorePf.getEmailDomicilioFiscale();
		}

		
		Map<String,String> map = new HashMap<String,String>();
		
		
		// PARTE 1 CU --------------------------------
		
		// [1 - DATI ANAGRAFICI DEL DATORE]
		map.put("DA001001", cfOPivaDatore);
		map.put("DA001002", ragSocialeOCognomeDatore);
		map.put("DA001003", nomeDatore);
		map.put("DA001004", comuneDatoreDenominaz);
		map.put("DA001005", provDatore);
		map.put("DA001006", capDatore);
		map.put("DA001007", indirizzoDatore);
		map.put("DA001008", telDatore);
		map.put("DA001009", emailDatore);
		map.put("DA001010", codAteco);
		map.put("DA001011", codSede);
		
		
		// [2 - DATI ANAGRAFICI DEL LAVORATORE]		
		map.put("DA002001",cf);
		map.put("DA002002",cognome);
		map.put("DA002003",nome);
		map.put("DA002004",sesso);
		map.put("DA002005",DateUtils.date2String(nascitaData));
		
		// DA002006-DA002007	Comune e provincia di nascita
		String lav_comune=AeUtils.getDenomComuneOStatoNascitaAE(pf);
		String lav_provincia = AeUtils.getSiglaProvinciaDiNascitaAE(pf);	
		map.put("DA002006",lav_comune);
		map.put("DA002007",lav_provincia);
		
		// [3 - DOMICILIO DEL LAVORATORE]
		map.put("DA002008","");
		map.put("DA002009","");
		map.put("DA002010","");
		
		// pfa contiene i comuni di domicilio fiscale al 1 gennaio e al 31 dicembre
		Posizionefiscaleanno pfa = Posizionefiscaleanno.get(getLavoratore(), this.annoRif);
		
		Comune comune0101 = null;
		Comune comune3112 = null;

		// With no Posizionefiscaleanno for the reference year, both comuni stay null and no
		// domicile fields are added.
		if( pfa!=null)  {
			String idComune0101a = pfa.getAddizidcomune0101();
			// The comune id stored for 1 January wins, and the person's current fiscal domicile is
			// used only when that id is null. The 31 December comune is resolved the same way.
			if ( idComune0101a != null)						
				comune0101 = Comune.getFromId(idComune0101a);
			else	// altrimenti il comune di domicilio fiscale
				comune0101 = pf.getComuneDomicilioFiscale_2();	
			if( comune0101 != null) {
				lav_rif_com = comune0101.getDenominazione();
				lav_rif_cod_com = comune0101.getCodcatastale();
				lav_rif_comune_fuso =  null;
				lav_rif_prov = comune0101.getToProvincia().getSigla();
				String codCatastale = comune0101.getCodcatastale();
				// For this one cadastral code, lav_rif_comune_fuso is set to a fixed code; every
				// other code leaves it null.
				if (codCatastale != null && codCatastale.equals("H883") ) {
					lav_rif_comune_fuso = "A866";
				}
			}
			
			String idComune3112 = pfa.getAddizidcomune3112();
			if ( idComune3112 != null)		
				comune3112 = Comune.getFromId(idComune3112);
			else
				comune3112 = pf.getComuneDomicilioFiscale_2();
			// Comune.equals decides whether the two dates differ. When both fall back to the same
			// current domicile they match, and the 3112 fields keep their earlier value, which is
			// null unless set before.
			if( comune3112 != null && (!Comune.equals(comune0101,comune3112))  ) {
				lav_rif_com_3112= comune3112.toString();
				lav_rif_cod_com_3112 = comune3112.getCodcatastale();
				lav_rif_comune_fuso_3112 = null;
				lav_rif_prov_3112 = comune3112.getToProvincia().getSigla();
			}
		}
		
		if ( comune0101 != null) {
			map.put("DA002020", lav_rif_com);
			map.put("DA002021", lav_rif_prov);
			map.put("DA002022", lav_rif_cod_com);
		}
		
		// Se il domicilio al 31 dicembre corrisponde con il domicilio al 1 gennaio viene omessa
		if( comune3112 != null ) {
			map.put("DA002024", lav_rif_com_3112);
			map.put("DA002025", lav_rif_prov_3112);
			map.put("DA002026", lav_rif_cod_com_3112);	
		}

		// The commitment date comes from the CU group. The signer is taken from the Cuimpresa of
		// this group and employer, and an absent signer leaves DA003002 unset.
		Cugruppo cuGruppo = cu.getCuGruppo();
		Date date = cuGruppo.getDataimpegno();
		map.put("DA003001", DateUtils.date2String(date));
		
		Cuimpresa cuImpresa = Cuimpresa.get(cuGruppo, impresa);
		Personafisica firmatario = cuImpresa.getFirmatario();
		if( firmatario != null) {
			String val	= firmatario.getNomeCognome().toUpperCase();
			map.put("DA003002", val);
		}
		
		this.mapPagina0= map;
		
	} // e of initDatiFrontespizio()
	
	/**
	 * Metodo per pulire la stringa
	 * @param input
	 * @return
	 */
	public static String cleanString(String input) {
	    // Null gives "". CRLF becomes LF, a lone CR is dropped, a tab becomes a space, and every
	    // other character below 32 is dropped: "a\tb\r\nc" gives "a b\nc".
	    if (input == null) return "";

	    // Normalizza i fine riga
	    String text = input.replace("\r\n", "\n"); // trasforma CRLF in LF
	    text = text.replace("\r", "");            // rimuove eventuali CR residui

	    // Crea un StringBuilder per costruire il risultato finale
	    StringBuilder sb = new StringBuilder(text.length());

	    for (char c : text.toCharArray()) {
	        // Mantieni solo caratteri stampabili e \n; il \t diventa uno spazio
	        if (c == '\t') {
	            sb.append(' ');
	        } else if (c == '\n' || c >= 32) {
	            sb.append(c);
	        }
	    }

	    return sb.toString();
	}

	
	/**
	 * Fills the annotations page: the header with the fiscal code, then each annotation as "id :
	 * text" from y=760 down. Each line steps 20, and y carries over between annotations, so an
	 * annotation of two lines moves the next one 40 lower. Text breaks only at its own line breaks
	 * and never by width.
	 */
	private void fillPage10(PDDocument pdfboxDocument) throws IOException {
		fillIntestazione(pdfboxDocument, true, false);
		PDPage page = pdfboxDocument.getPage(0);
		try (PDPageContentStream contentStream = new PDPageContentStream(pdfboxDocument, page,
				PDPageContentStream.AppendMode.APPEND, true, true)) {	

		float x = 130f;
		float y = 760f;
		
		float lineHeight = 20f;
		int fontSize = 10;
		
		List<Culavannotaz> annotazioni =Culavannotaz.getList(this.cuLavoratoreSel);
		if( annotazioni != null ) {		
			for (Culavannotaz annotazione : annotazioni) {
				String desc = annotazione.getAnnotazione();
				String id = annotazione.getIdcuannotaz();
				String txt = id+" : "+cleanString(desc);
				y = PdfGenerator_Cu.drawMultilineText(contentStream, txt, PdfGenerator.COURIER_FONT,fontSize, x, y, lineHeight);		
			}
		}
		
		}

	}
	
	/**
	 * Writes the employer's fiscal code, taken from the worker's Impresa, and the worker's
	 * identity data at fixed coordinates. Every value is right-aligned so it ends at its x and
	 * uses the default size of 11. getGg, getMm and getYyyy split the birth date into three
	 * fields.
	 */
	private void fillPage11(PDDocument pdfboxDocument) throws IOException {

		PDPage page = pdfboxDocument.getPage(0);
		try (PDPageContentStream contentStream = new PDPageContentStream(pdfboxDocument, page,
				PDPageContentStream.AppendMode.APPEND, true, true)) {	
		
			Personafisica pf = this.getLavoratore().getToPersonafisica();
		
			float  x;
			float y;
	
			// (1 SOSTITUTO PRESTATORE DI LAVORO - DATI IDENTIFICATIVI) - CODICE FISCALE E DATI ANAGRAFICI 
			x = 342;
			y = 675; 
			String cf = this.getLavoratore().getToImpresa().getCf();
			writeValue(contentStream, cf, FieldType.DX, x, y);
			
			// GRUPPO 2 REDDITO COMPLESSIVO CONGUAGLIATO
			
			// GRUPPO 2A - PERCIPIENTE
			// DATI IDENTIFICATIVI - CODICE FISCALE
			x = 342;
			y = 604; 
			String valoreDaInserire2 =  pf.getCf();
			writeValue(contentStream, valoreDaInserire2, FieldType.DX, x, y);
			 
			// COGNOME
			x = 295;
			y = 555;
			String valoreDaInserire3 =  pf.getCognome();
			writeValue(contentStream, valoreDaInserire3, FieldType.DX, x, y);
						
			// NOME
			x = 507;
			y = 555;
			String valoreDaInserire4 =  pf.getNome();
			writeValue(contentStream, valoreDaInserire4, FieldType.DX, x, y);
			
			// SESSO
			x = 549;
			y = 555;
			String valoreDaInserire5 =  pf.getSessoSigla();
			writeValue(contentStream, valoreDaInserire5, FieldType.DX, x, y);
			
			// DATA DI NASCITA
			Date date = pf.getNascitadata();
			String nascitaGg = getGg(date);
			String nasciataMm= getMm(date);
			String nascitaAaaa = getYyyy(date); 
			
			x = 132;
			y = 507;
			writeValue(contentStream, nascitaGg, FieldType.DX, x, y);

			x = 162;
			y = 507;
			writeValue(contentStream, nasciataMm, FieldType.DX, x, y);
			
			x = 198;
			y = 507;
			writeValue(contentStream, nascitaAaaa, FieldType.DX, x, y);
			
 
			// Comune di nascita
			String lav_comune=AeUtils.getDenomComuneOStatoNascitaAE(pf);
			// Provincia di nascita 
			String lav_provincia = AeUtils.getSiglaProvinciaDiNascitaAE(pf);	
			
			x = 490;
			y = 507;
			writeValue(contentStream, lav_comune, FieldType.DX, x, y);
			
			x = 537;
			y = 507;
			writeValue(contentStream, lav_provincia, FieldType.DX, x, y);
		
    	
		}

	}

	
	/**
	 * Writes the worker's fiscal code with a space between characters at size 12, right-aligned so
	 * it ends at x=313.
	 */
	private void fillPage12(PDDocument pdfboxDocument) throws IOException {
		PDPage page = pdfboxDocument.getPage(0);
		try (PDPageContentStream contentStream = new PDPageContentStream(pdfboxDocument, page,
				PDPageContentStream.AppendMode.APPEND, true, true)) {

			int x = 313;
			int y = 806;
			String cf = this.getLavoratore().getCf();
			String cfFormatted = aggiungiSpaziPerCF(cf);
			int fontSize = 12;
			writeValue(contentStream, cfFormatted, FieldType.DX, PdfGenerator.COURIER_FONT, fontSize, x, y);
		}

	}

	public static String aggiungiSpaziPerCF(String input) {
		// split("") yields one string per character, so "AB1" becomes "A B 1". A null input throws
		// NullPointerException.
		return String.join(" ", input.split(""));
	}

	

	// Aggiunge il titolo e, a richiesta, l'anno oppure il codice fiscale del lavoratore
	private void fillIntestazione(PDDocument pdfboxDocument, boolean addCf, boolean addYear) throws IOException {
		
		// The title is right-aligned to end at x=492. The year and the fiscal-code items are
		// optional and written at their own fixed points: the year ends at (509, 763), the fiscal
		// code starts at (132, 808), and "0 1" starts at (543, 808).
		PDPage page = pdfboxDocument.getPage(0);
		try (PDPageContentStream contentStream = new PDPageContentStream(pdfboxDocument, page,
				PDPageContentStream.AppendMode.APPEND, true, true)) {	
			int fontSize = 10;
		
			int x = 492;
			int y = 823;
			String title = "ORIGINALE PER IL PERCIPIENTE";
			writeValue(contentStream, title, FieldType.DX, PdfGenerator.COURIER_FONT, fontSize, x, y);
			
			
			if (addYear) {
				writeValue(contentStream, String.valueOf(this.annoRif), FieldType.DX, PdfGenerator.COURIER_FONT, fontSize, 509f, 763f);
			}
			
			if (addCf) {
				x = 132;
				y = 808;
				String cf = this.getLavoratore().getCf();
				writeValue(contentStream, cf, FieldType.SX, PdfGenerator.COURIER_FONT, fontSize, x, y);
				x = 543;
				String valoreDaInserire2 =  "0 1";
				writeValue(contentStream, valoreDaInserire2, FieldType.SX, PdfGenerator.COURIER_FONT, fontSize, x, y);
	
			}
		}
	}

	/**
	 * Returns "" when there is no worker, and null when no value is found. generate2 draws
	 * neither.
	 */
	private String getValue(String fieldName, FieldType tipo) {
	
		String valore = "";
		
		if (getLavoratore() != null) {

			String quadro = fieldName.subSequence(0, 2).toString();
			String fieldCode = fieldName.subSequence(0, 3).toString();
			String progressivoDaCercare = fieldName.subSequence(5, 8).toString();
			
			//fieldName = DF001001-001-DF001
			int idCuSez = cu.fromKeyToIdSezione(fieldName);
			int idcurecord = cu.fromKeyToIdRecord(fieldName);
			
			if( idCuSez == 0 ) {
				//Quadro fittizio : cerca in mapPagina0
				valore  = mapPagina0.get(fieldName);
				if (valore == null) {
					String error = "Impossibile determinare la sezione per il campo "+idcurecord+" del quadro "+quadro;
					System.out.println(error);
				}
				
			} else {
				// Only module 1 of each section is looked up, so a later module of the same
				// section never reaches the page.
				int progressivoModulo = 1; // In genere si parte dal primo record della sezione
				AeRecordKey key = new AeRecordKey(idCuSez, idcurecord, progressivoModulo);
				
				valore = map.get(key);
				if (valore == null) {
					String error = "Nessun record in tabella Curecord per la seguente chiave : " + key.toString();
					System.out.println(error);
				}
			}
			
		}	
		if (StringUtils.isNotEmpty(valore)) 
				valore = formatValue(valore,tipo);
		return valore;
	}
	
	/**
	 * Needs at least five ';'-separated columns, with parsable numbers in columns 2 to 4;
	 * otherwise it throws, and generate2 aborts. The template name is quadro plus "1" unless a
	 * rule below changes it.
	 */
	public Map<String, Object> createMap(String record, CuType type) {

		String[] valori = record.split(";");

	    String fieldName = valori[0];
	    Map<String, Object> map = new HashMap<>();
	    map.put("fieldName", fieldName);
	    map.put("x", Float.parseFloat(valori[1]));  
	    map.put("y", Float.parseFloat(valori[2]));  
	    map.put("fontSize", Integer.parseInt(valori[3]));
	    map.put("tipo", this.getFieldType(valori[4]));
	 
	    // Mapping DF to DC comes before the DC rule, so DF fields also go through the record
	    // threshold of 75: a DF field with record id 80 goes on DC2.pdf.
	    String quadro = fieldName.subSequence(0, 2).toString(); //DF, DK, DD etc.
	    // per il percipiente il quadro DF viene stampato sul modello DC
	    if ( type==CuType.PERCIPIENTE && quadro.equals("DF")) 
	    	quadro = "DC";
	    
	    // The quadro is stored before the "#B0" change below. For those fields generate2 still
	    // sees "#B", and only the file name becomes AN1.pdf.
	    map.put("quadro", quadro);

	    
	    String baseName = quadro + "1";
	    
	    
	    if ( type==CuType.PERCIPIENTE) {
			String progressivoDaCercare = fieldName.subSequence(5, 8).toString();
		    String fieldCode = fieldName.subSequence(0, 3).toString(); //DK6, DK7, DC6 etc.
		    
		    if( fieldCode.equals("#B0")) { //trattasi di un sottoquadro, per esempio : #B001, #B002, #B003, #B004, #B005 etc.
		    	quadro = "AN";
		    	baseName = quadro + "1";
		    } else if ( quadro.equals("DB") ) { // il modello dipende dal numero del record (soglie 392 e 568)
			    baseName = quadro + "1";
			    // Fields whose code starts with DB6 always go to DB3. Other DB fields are chosen
			    // by record id: 392 or less gives DB1, 400 gives DB2 and 600 gives DB3.
			    if (fieldCode.equals("DB6" ) ) { //DB61,DB62,DB63,DB64,DB65
			    	baseName = quadro + "3";  
			    } else {
				    Integer codeAsNumber = cu.fromKeyToIdRecord(fieldName);
				    if ( codeAsNumber.intValue()>392 ) {
				    	baseName = quadro + "2";
					    if ( codeAsNumber.intValue()>568 )
					    	baseName = quadro + "3";
				    }
			    }
		    } else if ( quadro.equals("DC") ) {
			    baseName = quadro + "1";
	   		    Integer codeAsNumber = cu.fromKeyToIdRecord(fieldName);
			    if ( codeAsNumber.intValue() > 75 )
			    	baseName = quadro + "2";
		    }
		    map.put("filename", baseName + ".pdf");
		    System.out.println(map);
		    return map;
			
	    } else if ( type==CuType.SOSTITUTO) {
	    	throw new NotImplementedException("Non ancora implmentato");
	    } else {
	    	throw new IllegalArgumentException("Situazione imprevista"); 
	    }

	  
	}
	
	/**
	 * Maps the fifth coordinates column to a FieldType. "SX80" also gives SX. A name starting with
	 * GC goes through valueOf, which throws IllegalArgumentException for a name such as "GC13"
	 * that is not in the enum. Any other unknown code throws a RuntimeException that stops
	 * generate2.
	 */
	private FieldType getFieldType(String code) {
		if( code.equals("CB")) {
			return FieldType.CB;
		} else if (code.equals("SX")||code.equals("SX80")) {
			return  FieldType.SX;
		} else if (code.equals("DX")) {
			return  FieldType.DX;
		} else if (code.length()>2 && code.substring(0,2).equals("GC")) {
			return  FieldType.valueOf(code);
		} else if (code.equals("AAAA")) {
			return  FieldType.AAAA;
		} else if (code.equals("MM")) {
			return  FieldType.MM;
		} else if (code.equals("GG")) {
			return  FieldType.GG;
		} else if (code.equals("F")) {
			return  FieldType.F;
		} else if (code.equals("G")) {
			return  FieldType.G;
		}else if (code.equals("D")) {
			return  FieldType.D;
		} else if (code.equals("P")) {
			return  FieldType.P;
		} else if (code.equals("CF")) {
			return  FieldType.CF;
		} else 
			throw new RuntimeException("Tipo sconosciuto per '"+code+"'");
	}

	

	public static PdfGenerator_Cu factory(int annoRif, int annoModello) {
		PdfGenerator_Cu gen = null;
		// The subclass must be named PdfGenerator_Cu followed by the year, inside the package for
		// that year. For example, 2026 gives
		// it.galrodor.paghe.reporting.anno.a2026.cu.sogei.PdfGenerator_Cu2026.
		String classname = "it.galrodor.paghe.reporting.anno.a" + annoModello + ".cu.sogei.PdfGenerator_Cu" + annoModello;
		Class cCurrent;
		try {
			cCurrent = java.lang.Class.forName(classname);
			// newInstance needs an accessible no-argument constructor on the subclass. The years
			// are set only after construction, and init and generate2 then read them.
			gen = (PdfGenerator_Cu) cCurrent.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			it.galrodor.swing.Global.showWarning(
					"Attenzione impossibile creare l'oggetto PdfGenerator per l'anno "
							+ annoModello
			);
		} catch (InstantiationException e) {
			it.galrodor.swing.Global.showWarning(
					"Attenzione impossibile creare l'oggetto PdfGenerator per l'anno "
							+ annoModello
					);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		gen.annoModello = annoModello;
		gen.annoRif = annoRif;
		return gen;
	}
	
	/**
	 * Deletes the files in the temporary folder tagged with this run's uuid, then runs the general
	 * maintenance of PdfUtils. generate2 calls this in finally whether or not the merge succeeded.
	 */
	public void clearTemp() {
		PdfUtils.cancellaFileConUUID(Global.getTempDirFullName(), uuid);
		PdfUtils.manutenzione(); // Pulisce eventuali file temporanei
	}
	
}
