/*
 * Writes a table held in rows to a delimited text file. Callers fill rows and may change
 * separator, eol, encoding and add_new_line, then call save. save checks that the explicitly set
 * directory exists and builds one separator-joined line per row through getLinesToWrite. It then
 * writes each line in the chosen encoding, adding eol after it when add_new_line is set.
 */
package it.galrodor.export;

import it.galrodor.types.Consts;
import it.galrodor.util.file.FileIO;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ExportCsvFormat extends Export {
		
	public static final String EOL_WIN = "\r\n";
	public static final String EOL_LINUX = "\n";
	public String eol=EOL_WIN;
	
	public boolean add_new_line = true;
	
	public String separator=";";
	public String encoding = "UTF-8";
	
	public List<List<String>> rows = new ArrayList<List<String>>();
	
	public void save() throws Exception {		
		// The check uses only the explicitly set path, while getFullFileName falls back to
		// getDefaultPath when no path was set.
		if(! FileIO.exist(getPath()) ) { // checking directory only
			String dest_path = getPath();
			throw new Exception("Attenzione impossibile salvare il file: " + getFilenameOnly() + Consts.NEW_LINE + "Il percorso di destinazione non esiste: " + dest_path);
		}
		BufferedWriter w = null;
		String fileName = getFullFileName();
		try {	
			// FileOutputStream creates the file or truncates an existing one. The finally block
			// closes the writer, which flushes the buffered lines.
			w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), encoding));			
			List<String> lines = getLinesToWrite();
			Iterator<String> iter = lines.iterator();
			while(iter.hasNext()) {
				String line = iter.next();      		
				try {																				
					w.write(line);
					if(add_new_line) {
						w.write(eol);
					}
				} catch (IOException ex) {
					ex.printStackTrace();
					// The caller gets a generic Exception that names the file, and the original
					// IOException is only printed.
					throw new Exception("Errore generico di scrittura: " + fileName);
				}				
			}// end while
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new Exception("Errore generico di scrittura: " + fileName);
		} finally {
			if(w!=null) {
				w.close();
			}
		}
	}
	
	/**
	 * Joins each row's fields with separator and leaves no separator after the last field. For
	 * example ["a", null, "c"] with ";" gives "a;;c". Fields are written as they are, without
	 * quoting, and an empty row gives an empty line.
	 */
	private List<String> getLinesToWrite() {
		final List<String> lines = new ArrayList<String>();
		for(List<String> row : rows) {  
			String text = "";
			int recordsNum = row.size();
			int i=1;
			for(String field : row) {
				if(field == null) { // "se trovi un campo null, scrivici la stringa vuota" 
					field = "";
				}
				text += field;
				if(i<recordsNum) { // se non è l'ultima stampo il separatore
					text += separator;
				}
				i++;
			}
			lines.add(text);
		}
		return lines;		
	}

}
