package it.galrodor.paghe.reporting.anno.a2026.cu.sogei;

import it.galrodor.paghe.logic.Global;
import it.galrodor.types.Consts;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessRead;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

/**
 * Helpers for merging PDFs with PDFBox and for clearing temporary files.
 */
public class PdfUtils {

	public static final String EXTENSION = ".tmp";
	public static final String EXTENSION_OLD = ".temp";
	/**
	 * Sweeps start only when more files than this are found. At exactly 200 nothing happens.
	 */
	private static final int THRESHOLD = 200; // Soglia massima ammessa nella cartella dei file temporanei
	
	/**
	 * Unisce più file PDF in uno solo.
	 * 
	 * @param sourceFiles Lista dei percorsi dei file PDF da unire.
	 * @param destinationPath Percorso dove salvare il file finale.
	 * @throws IOException Se c'è un errore di lettura/scrittura.
	 */
	public static void mergePdfFiles(List<String> sourceFiles, String destinationPath) throws IOException {
		// Creiamo l'oggetto MergerUtility
		PDFMergerUtility merger = new PDFMergerUtility();

		// Impostiamo il file di destinazione
		merger.setDestinationFileName(destinationPath);

		// Lists every requested source before any is checked.
		for (String filePath : sourceFiles) {
			// side DEBUG line
			System.err.println("File da unire: " + filePath);
		}

		// Aggiungiamo i file di origine
		for (String filePath : sourceFiles) {
			File file = new File(filePath);
			// Missing paths and directories are skipped with a message rather than failing the
			// merge. The output then holds only the files that exist.
			if (file.exists() && file.isFile()) {
				merger.addSource(file);
			} else {
				if (!file.exists()) {
					System.err.println("File non esiste: " + filePath);
				} else if (!file.isFile()) {
					System.err.println("Non è un file: " + filePath);
				}
			}
		}

		// Eseguiamo l'unione
		try {
			// A null argument means PDFBox's default memory settings.
			merger.mergeDocuments(null);
			System.out.println("Merge completato con successo: " + destinationPath);
		} catch (IOException e) {
			// The cause is kept so the original PDFBox stack trace stays reachable.
			throw new IOException("Errore durante l'unione dei PDF: " + e.getMessage(), e);
		}
	}

	/**
	 * Merges a fixed file from the working directory with a classpath resource, in that order.
	 * Errors are only printed.
	 */
	public void append() {
		File existingPdf = new File("documento_esistente.pdf");
		String resourcePdfPath = "/pagina_da_aggiungere.pdf"; // Percorso nel JAR
		File mergedPdf = new File("documento_finale.pdf");

		// 1. Utility per il merge
		PDFMergerUtility merger = new PDFMergerUtility();
		merger.setDestinationFileName(mergedPdf.getAbsolutePath());

		// 2. Gestione delle risorse con try-with-resources
		try (InputStream resourceStream = PdfUtils.class.getResourceAsStream(resourcePdfPath);
				FileInputStream existingStream = new FileInputStream(existingPdf)) {

			// getResourceAsStream returns null rather than throwing when the resource is absent,
			// so this check is needed.
			if (resourceStream == null) {
				throw new IOException("Impossibile trovare la risorsa: " + resourcePdfPath);
			}

			// 3. Aggiunta delle fonti usando RandomAccessReadBuffer
			// Questo è il modo corretto per PDFBox 3.x tramite le interfacce
			// org.apache.pdfbox.io.RandomAccessRead
			RandomAccessRead existingRar = new RandomAccessReadBuffer(existingStream);
			RandomAccessRead resourceRar = new RandomAccessReadBuffer(resourceStream);

			// The order of addSource calls is the page order in the output.
			merger.addSource(existingRar);
			merger.addSource(resourceRar);

			// 4. Esecuzione del merge
			merger.mergeDocuments(null); // null usa la memoria principale (ok per File piccoli)

			System.out.println("PDF uniti correttamente in: " + mergedPdf.getAbsolutePath());

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Aggiunge tutte le pagine di un PDF contenuto nel JAR a un PDF esistente,
	 * salvando il risultato in un nuovo file.
	 */
	public void appendAllPagesFromJar() {
		// 1. Definiamo i percorsi
		File existingPdf = new File("documento_esistente.pdf");
		String resourcePdfPath = "/pagina_da_aggiungere.pdf";
		File outputPdf = new File("documento_finale.pdf");

		// Loads both documents and copies every page of the resource into the existing one. The
		// input file is left untouched because the result goes to another file.
		try (
				// 2. Carichiamo l'InputStream dal JAR
				InputStream pdfStream = PdfUtils.class.getResourceAsStream(resourcePdfPath)) {
			if (pdfStream == null) {
				throw new IOException("Impossibile trovare la risorsa: " + resourcePdfPath);
			}

			// 3. Carichiamo il documento esistente e le sue risorse (font, immagini, ecc.)
			// Creiamo un buffer dai dati presenti nella RAM (l'InputStream del JAR)
			try (RandomAccessRead rar = new RandomAccessReadBuffer(pdfStream);
					PDDocument pdfToAdd = Loader.loadPDF(rar);
					PDDocument existingDoc = Loader.loadPDF(existingPdf)) {

				// Cicchiamo tutte le pagine e le aggiungiamo
				// Nota: PDFBox si occuperà di reindirizzare le risorse delle singole pagine
				for (PDPage page : pdfToAdd.getPages()) {
					// Pages are added while both documents are open. Saving must happen before the
					// inner try closes them.
					existingDoc.addPage(page);
				}

				// 4. Salviamo il risultato su un file diverso dall'originale
				existingDoc.save(outputPdf);
			}

			System.out.println("PDF uniti correttamente in: " + outputPdf.getAbsolutePath());

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies a classpath PDF to "copia.pdf" by loading it and saving it again. Errors are only
	 * printed.
	 */
	public void copyPdfFromJar() {
		String resourcePdfPath = "/pagina_da_copiare.pdf";
		File outputPdf = new File("copia.pdf");

		// 1. Carichiamo l'InputStream dal JAR
		try (InputStream pdfStream = PdfUtils.class.getResourceAsStream(resourcePdfPath)) {
			if (pdfStream == null) {
				throw new IOException("Impossibile trovare la risorsa: " + resourcePdfPath);
			}

			// 2. Carichiamo il documento
			try (RandomAccessRead rar = new RandomAccessReadBuffer(pdfStream); PDDocument document = Loader.loadPDF(rar)) {
				// 3. Salviamo il documento su file
				document.save(outputPdf);
			}

			System.out.println("PDF copiato correttamente in: " + outputPdf.getAbsolutePath());

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts files with the given extension. Above THRESHOLD it asks the user, deletes them all,
	 * then lists the folder again to tell whether every deletion worked.
	 */
	private static void manutenzioneCartellaTmp(String path, String ext) {
		File[] tmpFiles = getTmpFiles(path, ext);
		int count = tmpFiles.length;
		System.out.println("File " + ext + " trovati: " + count);
		if (count > THRESHOLD) {
			boolean confirmed = false;
			String question = "Nella cartella dei file temporanei, esistono " + THRESHOLD + " file " + ext + " che possono essere cancellati." + Consts.NEW_LINE + "Vuoi procedere ?";
			confirmed = Global.showConfirm(question);
			if (confirmed) {
				deleteFiles(tmpFiles);
				File[] tmpFiles2 = getTmpFiles(path, ext);
				int count2 = tmpFiles2.length;
				// The folder is rechecked because deleteFiles only logs failures and does not
				// report them.
				boolean checked = (count2 == 0);
				if (checked) {
					String msg = "Operazione completata con successo";
					Global.showInfo(msg);
				} else {
					String warning = "Impossibile eliminare tutti i file temporanei." + Consts.NEW_LINE + "E' necessario procedere alla pulizia manualmente";
					Global.showInfo(warning);
				}
			}
		}
	}
	
	/**
	 * Deletion is attempted on each file independently. A failure is logged and the loop goes on.
	 */
	public static void deleteFiles(File[] files) {
	    for (File file : files) {
	        if (file.delete()) {
	            System.out.println("Eliminato: " + file.getName());
	        } else {
	            System.err.println("Errore durante l'eliminazione di: " + file.getName());
	        }
	    }
	    System.out.println("Operazione di cancellazione terminata.");
	}

	/**
	 * Never returns null. A missing folder, a non-directory or a listing error all give an empty
	 * array.
	 */
	public static File[] getTmpFiles(String folderPath, String ext) {
		File folder = new File(folderPath);
		if (folder.exists() && folder.isDirectory()) {
			// Only the file name is lower-cased, so ext should be passed in lower case for the
			// match to work.
			FileFilter tmpFilter = file -> file.isFile() && file.getName().toLowerCase().endsWith(ext);
			File[] files = folder.listFiles(tmpFilter);
			return files != null ? files : new File[0];
		}
		return new File[0];
	}

	/**
	 * Elimina tutti i file che, all'interno della cartella specificata, 
	 * contengono la stringa UUID nel loro nome.
	 *
	 * @param cartellaPath Il percorso assoluto della cartella (es. "C:/temp" o "/home/user/files")
	 * @param uuid La stringa UUID da cercare all'interno del nome dei file
	 */
	public static void cancellaFileConUUID(String cartellaPath, String uuid) {
	    // 1. Istanza dell'oggetto File che punta alla cartella
	    File cartella = new File(cartellaPath);

	    // 2. Verifica che la cartella esista e sia effettivamente una cartella
	    if (cartella.exists() && cartella.isDirectory()) {
	        
	        // 3. Recupera l'array di file contenuti nella cartella
	        File[] files = cartella.listFiles();

	        // 4. Controllo di sicurezza contro listFiles() null
	        // Se casomai fallisse il recupero dei file per problemi di permessi, 
	        // questo blocco impedisce l'errore NullPointerException.
	        if (files != null) {
	            
	            // 5. Iterazione su ogni file trovato
	            for (File file : files) {
	                
	                // 6. Filtro: consideriamo solo i file (non sottocartelle) 
	                // che contengono l'UUID nel nome
	                if (file.isFile() && file.getName().contains(uuid)) {
	                    
	                    // 7. Tentativo di cancellazione e notifica (opzionale)
	                    boolean cancellato = file.delete();
	                    // A file that cannot be deleted is only reported, and the sweep continues
	                    // with the rest.
	                    if (!cancellato) {
	                        // Segnala se il SO ha impedito l'eliminazione (es. file aperto o bloccato)
	                        System.out.println("Impossibile cancellare: " + file.getAbsolutePath());
	                    }
	                }
	            }
	        }
	    } else {
	        // Se il percorso non porta a una directory valida, interrompiamo il processo.
	        throw new IllegalArgumentException("Cartella non valida");
	    }
	}
	
	/**
	 * Sweeps the current ".tmp" files and also the older ".temp" ones, each against its own
	 * threshold and confirmation.
	 */
	public static void manutenzione() {
		manutenzioneCartellaTmp(Global.getTempDirFullName(), PdfUtils.EXTENSION);
		manutenzioneCartellaTmp(Global.getTempDirFullName(), PdfUtils.EXTENSION_OLD);
	}

}
