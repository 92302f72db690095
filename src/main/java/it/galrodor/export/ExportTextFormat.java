/*
 * Builds a fixed-width text file in memory and writes it out. writeField places each value at a
 * zero-based column of a given line in linesArray. It pads or truncates the value to its field
 * width and grows the list with empty lines when needed. save writes every line in UTF-8, with eol
 * after each, once the destination directory exists. Truncations are collected in errors and
 * logged, and static and protected helpers format Calendar dates as fixed-length digit strings and
 * turn accented vowels and apostrophe variants into plain forms.
 */
package it.galrodor.export;

import it.galrodor.types.Consts;
import it.galrodor.util.Global;
import it.galrodor.util.file.FileIO;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ExportTextFormat extends Export {
	
	private static final Logger LOGGER = Logger.getLogger(ExportTextFormat.class.getName());	
	
	/**
	 * Holds the grave and acute forms of each vowel. escapeString tests these before the listFull
	 * groups, so these characters become the plain vowel followed by an apostrophe.
	 */
	private static final List<Character> list1             =  Arrays.asList('à','á');	
	private static final List<Character> list2             =  Arrays.asList('è','é');
	private static final List<Character> list3             =  Arrays.asList('ì','í');
	private static final List<Character> list4             =  Arrays.asList('ò','ó');
	private static final List<Character> list5             =  Arrays.asList('ù','ú');	
	private static final List<Character> list11         =  Arrays.asList('À','Á');
	private static final List<Character> list12         =  Arrays.asList('È','É');
	private static final List<Character> list13         =  Arrays.asList('Ì','Í');
	private static final List<Character> list14         =  Arrays.asList('Ò','Ó');
	private static final List<Character> list15         =  Arrays.asList('Ù','Ú');	

	/**
	 * Holds wider accent sets for each vowel, including the grave and acute forms already covered
	 * above. A character found only here becomes the bare vowel.
	 */
	private static final List<Character> listFull1  =  Arrays.asList('à','á','â','ä','ã','å','ă','ą','ǎ');	
	private static final List<Character> listFull2  =  Arrays.asList('è','é','ê','ë','ĕ','ė','ę','ě');
	private static final List<Character> listFull3  =  Arrays.asList('ì','í','î','ï','ĩ','ĭ','į','ǐ');
	private static final List<Character> listFull4  =  Arrays.asList('ò','ó','ô','ö','õ','ő','ŏ','ǫ','ǒ');
	private static final List<Character> listFull5  =  Arrays.asList('ù','ú','û','ü','ũ','ű','ŭ','ų','ǔ');
	/**
	 * Apostrophe-like marks, which escapeString turns into a plain apostrophe.
	 */
	private static final List<Character> listFull6  =  Arrays.asList('\'','’','`','‘','′');
	
	/**
	 * Upper-case counterparts of the sets above. escapeString maps them to lower-case vowels as
	 * well.
	 */
	private static final List<Character> listFull11  =  Arrays.asList('À','Á','Â','Â','Ã','Å','Ă','Ą','Ǎ');
	private static final List<Character> listFull12  =  Arrays.asList('È','É','Ê','Ë','Ĕ','Ė','Ę','Ě');	
	private static final List<Character> listFull13  =  Arrays.asList('Ì','Í','Î','Ï','Ĩ','Ĭ','Į','Ǐ');
	private static final List<Character> listFull14  =  Arrays.asList('Ò','Ó','Ô','Ö','Õ','Ő','Ŏ','Ǫ','Ǒ');
	private static final List<Character> listFull15  =  Arrays.asList('Ù','Ú','Û','Ü','Ũ','Ű','Ŭ','Ų','Ǔ');
	
	/**
	 * Autoboxes c and relies on Character.equals. A null list throws NullPointerException.
	 */
	public static boolean isCharInList(char c, List<Character> list) {
        return list.contains(c);
	}

	/**
	 * Compares v1 only with the first character of each string. An empty string in the list makes
	 * charAt(0) throw StringIndexOutOfBoundsException.
	 */
	public static boolean isCharInList2(char v1, List<String> list) {
		final Iterator<String> it = list.iterator();
		while(it.hasNext()) {
			String v2 = it.next();
			if(v2.charAt(0)==v1) { //  "==" compariamo gli elementi della string array
				return true;        		
			}
		}
		return false;
	}

	public static final String EOL_WIN = "\r\n";
	public static final String EOL_LINUX = "\n";
	/**
	 * The terminator that save writes after each line when add_new_line is set. It defaults to
	 * Windows CRLF.
	 */
	public String eol=EOL_WIN;
	
	public static final int AN = 1; // alfanumerico
	public static final int NU = 2; // numerico
	
	/**
	 * When true, _showError logs the message instead of calling Global.showError.
	 */
	private boolean batchMode = false;
	
	private boolean add_new_line = true;
	/**
	 * Holds the file content, one entry per output line. writeField, moveline and addToTheTop
	 * index it from 0.
	 */
	public List<String> linesArray = new ArrayList<String>();
	/**
	 * dummychar fills the gap between the end of a line and a field's start column. dummyChar2
	 * pads a short value out to its field width.
	 */
	protected String dummychar=" ";
	protected String dummyChar2=" ";	
	
	public boolean bDebug = false;

	/**
	 * Collects messages from addError. getErrors hands out this same list, not a copy.
	 */
	protected List<String> errors = new ArrayList<String>();
	
	protected void addError(String error) {
		errors.add(error);
		LOGGER.log(Level.SEVERE, error);
	}
	
	/**
	 * The message is recorded and logged before the throw, so it is already in errors when the
	 * caller catches the IllegalArgumentException.
	 */
	protected void addError(String error, boolean b) {
		addError(error);
		if(b) {
			throw new IllegalArgumentException(error);
		}
	}
	
	public List<String> getErrors() {
		return errors;
	}
	
	/**
	 * The insert happens before the removal, so when lineTo is at or before lineFrom the original
	 * sits at lineFrom+1 and is removed from there.
	 */
	public void moveline(int lineFrom, int lineTo){
		String line = linesArray.get(lineFrom);
		linesArray.add(lineTo, line);
		linesArray.remove(lineTo <= lineFrom ? lineFrom + 1 : lineFrom);
	}
	
	/**
	 * Shifts every existing line down by one, so the line numbers used by earlier writeField calls
	 * now point one line higher.
	 */
	public void addToTheTop(String line) {
		linesArray.add(0, line);
	}

	/**
	 * Checks the selected or default directory first and throws when it is missing. It then writes
	 * each entry of linesArray in order and closes the writer.
	 */
	public void save() throws Exception {		
		boolean b = checkPath();
		if(!b) {
			String dest_path = getPath();
			throw new Exception("Attenzione impossibile salvare il file: " + getFilenameOnly() + Consts.NEW_LINE + "Il percorso di destinazione non esiste: " + dest_path);
		}
		BufferedWriter w = null;
		String fileName = getFullFileName();
		try {
			Charset.forName("CP1252");
			Charset charset = StandardCharsets.UTF_8;
			// FileOutputStream creates the file or truncates an existing one.
			w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), charset));
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new Exception("Errore generico di scrittura: " + fileName);
		}
		if(w!=null) {
			Iterator<String> iter = linesArray.iterator();
			while(iter.hasNext()) {
				String line = iter.next();      		
				try {
					w.write(line);
					if(add_new_line) {
						w.write(eol);
					}
				} catch (IOException ex) {
					ex.printStackTrace();
					throw new Exception("Errore generico di scrittura: " + fileName);
				}				
			}// end while
			try {
				w.close();
			} catch (IOException ex) {
				ex.printStackTrace();
				throw new Exception("Errore generico di scrittura: " + fileName);
			}
		}
	}
	
	/**
	 * Unlike ExportCsvFormat.save, this checks the same directory that getFullFileName will use,
	 * including the getDefaultPath fallback.
	 */
	private boolean checkPath() {
		String dest_path = getSelectedPathOrDefault();
		boolean b = FileIO.exist(dest_path);
		return b;
	}

	/**
	 * Writes strText into line intLine, starting at zero-based column intColStart and spanning
	 * intMaxLen columns, then returns the whole linesArray. A null strText leaves every line
	 * unchanged.
	 */
	public List<String> writeField(int intLine, String strText, final int intColStart, final int intMaxLen) {
		LOGGER.fine("Writing field: intLine = " + intLine);
		if(strText != null) {
			String strOutputText = null;
			int intColEnd = 0;
			int intSpace = 0;
			String line = "";
			strOutputText = strText.toUpperCase();
			if(intLine > linesArray.size()-1) {
				LOGGER.fine("Numero righe del file = " + intLine);
				int startRow = linesArray.size();
				int numrighe = intLine - startRow + 1;
				LOGGER.fine("Creo "+numrighe+" righe vuote.");
				for (int k = startRow; k <= intLine ; k++) {
					linesArray.add(k, "");
				}
			} else {
				LOGGER.fine("intline = " + intLine +" - linesArray.size() = " +linesArray.size());				
				line = linesArray.get(intLine);
			}			
			// intSpace is the number of fill characters between the current end of the line and
			// the start column. A negative value means the field starts inside existing text.
			intSpace = intColStart - line.length();
			// intColEnd is the last column the field covers; start 10 with width 5 gives 14.
			intColEnd = intColStart + intMaxLen - 1;
			// A value longer than the field keeps its first intMaxLen characters and is logged as
			// an error. For example "ABCDEFG" in width 5 becomes "ABCDE".
			if(strText.length() > intMaxLen) {
				if (bDebug) {
					LOGGER.fine("Attenzione (WriteField): Tronco un valore (intColStart = " + intColStart + ", strText = " + strText + ", intMaxLen = " + intMaxLen + ")");
				}
				strOutputText = strText.substring(0, intMaxLen);
				addError("Un valore è stato troncato. La stringa " + strText + " + è stata ridotta a " + strOutputText + " poichè la lunghezza massima prevista era " + intMaxLen);
			} else if(strText.length() < intMaxLen) {
				/* TODO?: in caso di caratteri alfanumerici, sarebbe corretto lasciare gli spazi vuoti a destra 
				 * (a sinistra solo in caso di contenuto numerico).
				 */
				strOutputText = strText + buildString(intMaxLen - strText.length(), dummyChar2);
			} else {
				strOutputText = strText;				
			}
			LOGGER.fine("Lunghezza massima del testo da scrivere (intMaxLen): " + intMaxLen);			
			LOGGER.fine("Testo da scrivere (strOutputText): " + strOutputText);
			LOGGER.fine("Numero riga (intLine): " + intLine);			
			LOGGER.fine("Colonne interessate dalla scrittura: intColStart = " + intColStart + " intColEnd = "+ intColEnd );
			LOGGER.fine("Lunghezza attuale della riga (Len(strLineArray(intLine))): " + line.length());
			LOGGER.fine("intSpace = " + intSpace);	
			// Append case: the line ends at or before intColStart. For example, a 3-character line
			// with start 5 gets 2 dummychar fills and then the field.
			if((!line.equals("")) && (line.length() - 1 < intColStart) && (intSpace >= 0)) {
				line = line.substring(0, line.length()) +buildString(intSpace,dummychar)+ strOutputText;
			} else if ((line.equals("")) && (line.length() == 0)) {
				if((line.length() == 0) && (intSpace >= 0)) {
					line = buildString(intSpace,dummychar) +strOutputText;
				} else {
					printError("Errore grave (2.3)");					
				}
			} else if((!line.equals("")) && (line.length() -1 >= intColStart) && (intSpace < 0))   {
				// The field runs to or past the line's end, so the line is cut at intColStart and
				// extended. For example, length 10, start 8 and width 4 give a 12-character line.
				if(intColEnd >= line.length()) {
					int intColContinue =  intColStart + strOutputText.length();
					if(intColContinue <= line.length() - 1) {
						line = line.substring(0, intColStart) + strOutputText + line.substring(intColContinue, line.length());
					} else {		     
						line = line.substring(0, intColStart) + strOutputText;
					}
				} else {
					// The field ends inside the line, so the text after it is kept. For example,
					// length 20, start 5 and width 4 replace only columns 5 to 8.
					int intColContinue =  intColStart + strOutputText.length();
					line = line.substring(0, intColStart) + strOutputText + line.substring(intColContinue, line.length());
				}
			} else {
			    printError("Errore grave (3.0): intLine = " + intLine + ", strText = " + strText + ", intColStart = " + intColStart + ", intMaxLen " + intMaxLen);
			}
			LOGGER.fine( "intLine = "+intLine + " line = " + line);
			// Stores the rebuilt line. For a newly created line this replaces the empty entry
			// added above.
			linesArray.set(intLine, line);
		}
		return linesArray;
	}
	
		
	/**
	 * Concatenates pattern num times. A zero or negative num gives an empty string, and (3, " ")
	 * gives three spaces.
	 */
	public static String buildString(int num, String pattern) {
		String tempString = new String();		
		if(num > 0) {
			for(int k=1; k<= num; k++) {
				tempString += pattern;
			}
		}		
		return tempString;
	}
	
	public void printError(String string) {
		LOGGER.severe(string);
	}

	/**
	 * Calendar.MONTH is zero-based, hence the +1. The result is the two-digit month followed by
	 * the last two digits of a four-digit year; a null calendar gives "".
	 */
	protected String formatDateMMAA(Calendar calendar) {
		String result = "";
		if(calendar!=null) {
			int y,m;
			y = calendar.get(Calendar.YEAR);
			m = calendar.get(Calendar.MONTH)+1;
			String strY = String.valueOf(y);
			if(strY.length()>2) {
				strY = strY.substring(2,4);				
			}
			String strM = String.valueOf(m);
			if(strM.length()==1) {
				strM = "0" + strM;				
			}
			result = strM + strY;
		}
		return result;
	}
	
	/**
	 * Returns the year as it is, then the zero-padded month and day, which makes eight digits for
	 * a four-digit year.
	 */
	protected String formatDateAAAAMMGG(Calendar calendar) {
		String result = "";
		if(calendar!=null) {
			int y,m,d;
			y = calendar.get(Calendar.YEAR);
			m = calendar.get(Calendar.MONTH)+1;
			d = calendar.get(Calendar.DAY_OF_MONTH);
			String strY = String.valueOf(y);
			String strM = String.valueOf(m);;
			if(strM.length()==1) {
				strM = "0" + strM;				
			}
			String strD = String.valueOf(d);
			if(strD.length()==1) {
				strD = "0" + strD;				
			}
			result = strY + strM + strD;
		}
		return result;
	}

	/**
	 * Returns the day, the month and the last two year digits, two digits each, six characters in
	 * all for a four-digit year.
	 */
	protected String formatDateGGMMAA(Calendar calendar) {
		String result = "";
		if(calendar!=null) {
			int y,m,d;
			y = calendar.get(Calendar.YEAR);
			m = calendar.get(Calendar.MONTH)+1;
			d = calendar.get(Calendar.DAY_OF_MONTH);
			String strY = String.valueOf(y);
			String strM = String.valueOf(m);;
			if(strY.length()>2) {
				strY = strY.substring(2,4);				
			}
			if(strM.length()==1) {
				strM = "0" + strM;				
			}
			String strD = String.valueOf(d);
			if(strD.length()==1) {
				strD = "0" + strD;				
			}
			result = strD + strM + strY;
		}
		return result;
	}

	protected String formatDateGG(Calendar calendar) {
		String result = "";
		if(calendar!=null) {
			int d = calendar.get(Calendar.DAY_OF_MONTH);
			String strD = String.valueOf(d);
			if(strD.length()==1) {
				strD = "0" + strD;				
			}
			result = strD;
		}
		return result;
	}

	protected String formatDateAAAA(Calendar calendar) {
		String result = "";
		if(calendar!=null) {
			int y = calendar.get(Calendar.YEAR);
			String strY = String.valueOf(y);
			result = strY;
		}
		return result;
	}

	protected String formatDateMM(Calendar calendar) {
		String result = "";
		if(calendar!=null) {
			int m = calendar.get(Calendar.MONTH)+1;
			String strM = String.valueOf(m);
			if(strM.length()==1) {
				strM = "0" + strM;				
			}
			result = strM;
		}
		return result;
	}



	/**
	 * Same as the two-argument form with no separator, so day, month and year run together.
	 */
	public static String formatDateGGMMAAAA(Calendar calendar) {
		return formatDateGGMMAAAA(calendar, null);
	}
	
	/**
	 * Joins the zero-padded day and month with the full year, putting separator between them when
	 * it is not null. A year that is not four digits only triggers Global.showError and is still
	 * used.
	 */
	protected static String formatDateGGMMAAAA(Calendar calendar, String separator) {
		String result = "";
		if(calendar!=null) {
			int y,m,d;
			y = calendar.get(Calendar.YEAR);
			m = calendar.get(Calendar.MONTH)+1;
			d = calendar.get(Calendar.DAY_OF_MONTH);
			String strY = String.valueOf(y);
			String strM = String.valueOf(m);;
			if(strY.length()!=4) {
				Global.showError("Errore in formatDateGGMMAAAA: anno = "+strY);
			}
			if(strM.length()==1) {
				strM = "0" + strM;				
			}
			String strD = String.valueOf(d);
			if(strD.length()==1) {
				strD = "0" + strD;				
			}
			
			if(separator!=null) {
				result = strD  + separator + strM + separator + strY;
			} else {
				result = strD  + strM + strY;
			}
		}
		return result;
	}

	/**
	 * Removes every slash and hyphen, so "a/b-c" becomes "abc". A null str is returned as null.
	 */
	public static String clean(String str) {
		if(str!=null) {
			str = str.replaceAll("/", "");				
			str = str.replaceAll("-", "");				
		}
		return str;
	}


	public void setBatchMode(boolean batchMode) {
		this.batchMode = batchMode;
	}


	protected boolean isBatchMode() {
		return this.batchMode;
	}

	/**
	 * In batch mode the message only goes to the log, so no dialog or UI call is made.
	 */
	protected void _showError(String msg) {
		if(isBatchMode()) {
			LOGGER.log(Level.SEVERE, "Error: " + msg);
		} else {
			Global.showError(msg);
		}
		
	}

	/**
	 * Replaces each '&' with the letter e and keeps every other character. An empty str gives an
	 * empty result, because current() returns DONE at once.
	 */
	public static String escapeString2(String str) {
		String result = null;
		final StringBuilder sb = new StringBuilder();
		final StringCharacterIterator iterator = new StringCharacterIterator(str);
		char character = iterator.current();
		while (character != CharacterIterator.DONE) {
			if (character == '&')  {
				sb.append("e");
			} else {
		    	  sb.append(character);
		    }
	      character = iterator.next();
	    }
		result = sb.toString();
		return result;
	}
	
	
	/**
	 * Sostituisce le vocali accentate con le rispettive versioni minuscole non accentate
	 * (seguite da un apostrofo per gli accenti gravi e acuti) e uniforma gli apostrofi.
	 *   
	 * @param str la stringa da convertire
	 */
	protected String escapeString(String str) {
		String result = null;
		final StringBuilder sb = new StringBuilder();
		final StringCharacterIterator iterator = new StringCharacterIterator(str);
		char character = iterator.current();
		while (character != CharacterIterator.DONE) {
			// The order of the checks matters: the grave and acute lists are tested before the
			// listFull lists that also contain those characters. So 'è' becomes "e'" while 'ê'
			// becomes "e".
			if (isCharInList(character,list1) || isCharInList(character, list11)) {
				sb.append("a'");
			} else if (isCharInList(character,listFull1) || isCharInList(character, listFull11) ) {
				sb.append("a");
			} else if (isCharInList(character,list2) || isCharInList(character, list12)) {
				sb.append("e'");
			} else if (isCharInList(character,listFull2) || isCharInList(character, listFull12) ) {
				sb.append("e");
			} else if (isCharInList(character,list3) || isCharInList(character, list13)) {
				sb.append("i'");
			} else if (isCharInList(character,listFull3) || isCharInList(character, listFull13)) {
				sb.append("i");
			} else if (isCharInList(character,list4) || isCharInList(character, list14) ) {
				sb.append("o'");
			} else if (isCharInList(character,listFull4) || isCharInList(character, listFull14) ) {
				sb.append("o");
			} else if (isCharInList(character,list5) || isCharInList(character, list15)) {
				sb.append("u'");
			} else if (isCharInList(character,listFull5) || isCharInList(character, listFull15) ) {
				sb.append("u");
			} else if (isCharInList(character,listFull6)) {
				sb.append("'");
			} else {
		         sb.append(character);
		    }
	      character = iterator.next();
	    }
		result = sb.toString();
		return result;
	}

}
