/*
 * Shared formatting and checking helpers for uniEMens XML exporters built on ExportDoTextFormat.
 * Amounts become strings in fixed shapes: two-decimal euros with a dot, whole units, or integer
 * cents and ten-thousandths, while Short flags become S/N or SI/NO. The needed checks record
 * failures through addError, and the length checks return the error text in place of the value.
 * The min/max form adds the current worker position to its errors when currentPosLav is set. Text
 * goes through formatString, and createTextNode with appendChild skip null values, so an absent
 * field adds no text node.
 */
package it.galrodor.paghe.xml.uniemens;

import it.galrodor.common.logic.ExportDoTextFormat;
import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.aaa.Config;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.EscapeChars;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.CharacterIterator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.StringCharacterIterator;
import java.util.Locale;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public abstract class ExportEmensBase extends ExportDoTextFormat {
	
	@SuppressWarnings("unused")
	private static final Logger LOGGER = Logger.getLogger(ExportEmensBase.class.getName());

	private static final String emens_bd_pattern = "###";
	private static final String emens_eur_pattern = "###.##";
	private static final String emens_eur_pattern3 = "###.00";
	private static final String emens_eur_pattern2 = "##0.00";
	/**
	 * Locale.ROOT fixes the decimal mark to a dot whatever the JVM locale; this pattern prints no
	 * fraction digits.
	 */
	public static final DecimalFormat emens_bd_format = new DecimalFormat(emens_bd_pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
	/**
	 * Pattern ##0.00 gives at least one integer digit, exactly two decimals and no grouping, so
	 * 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
	 */
	public static final DecimalFormat emens_eur_format = new DecimalFormat(emens_eur_pattern2, DecimalFormatSymbols.getInstance(Locale.ROOT));
	static final int percent_scale = 4;
	/**
	 * When non-null, errors from the min/max length check are prefixed with this position's
	 * reference month/year and the worker's name.
	 */
	protected Posizionelavoratore currentPosLav;
	

	public static String formatAteco(String idateco) {
		if (idateco != null){
			// Strips every dot, e.g. "47.11.00" becomes "471100"; null is returned as null.
			idateco = idateco.replace(".", "");
		}
		return idateco;
	}
	
	public static String formatYearMonth(Integer anno, Short mese) {
		String s = null;
		final int anno2 = Conversion.toInt(anno);
		final int mese2 = Conversion.toInt(mese);
		// Year and month are joined by a hyphen, with the month passed through DateUtils.addZero
		// first.
		s = String.valueOf(anno2) + "-" + DateUtils.addZero(mese2);
		return s;
	}

	public static String formatImportoConDec(BigDecimal bd) {
		String result = null;
		if (bd != null) {
			// The amount is rounded by MathUtils.roundAsEuro before formatting; a null amount
			// yields null rather than a number.
			final BigDecimal bd2 = MathUtils.roundAsEuro(bd);
			result = emens_eur_format.format(bd2);
		}
		return result;
	}
	
	public static String formatImportoConDec(BigDecimal bd, boolean nullToZero) {
		// Same result as the one-argument form, except that a null amount is replaced by the
		// formatted Consts.BD_ZERO instead of null.
		String result = formatImportoConDec(bd);
		if(result == null){
			return result = emens_eur_format.format(Consts.BD_ZERO);
		}
		return result;
	}

	protected static String formatCurrencyTruncToInteger(BigDecimal bd) {
		String result = null;
		if (bd != null) {
			final BigDecimal bd2 = MathUtils.truncToUnit(bd);
			// BigDecimal.intValue keeps only the low 32 bits, so amounts beyond the int range do
			// not come out as written; a null amount yields null.
			final Integer value = bd2.intValue();
			result = String.valueOf(value);
		}
		return result;
	}
	
	protected static String formatCurrencyRoundtoInteger(BigDecimal bd) {
		String result = null;
		// Null handling is left to MathUtils.integerPartRoundedAsEuro; the rounded int is printed
		// without separators.
		final int rounded = MathUtils.integerPartRoundedAsEuro(bd);
		result = String.valueOf(rounded);
		return result;
	}
	
	protected static String formatCurrencyEnpals(BigDecimal bd) {
		// Enpals amounts are written as integer cents, e.g. 12.345 becomes "1235".
		return formatNumberAs100(bd);
	}

	public static String formatNumberAsInteger(BigDecimal bd) {
		String result = null;
		if (bd != null) {
			// The amount is rounded down to units by MathUtils.roundDecimalToUnitDown and printed
			// as an int; null yields null.
			final BigDecimal bd2 = MathUtils.roundDecimalToUnitDown(bd);
			final Integer value = bd2.intValue();
			result = String.valueOf(value);
		}
		return result;
	}

	/**
	 * Records an error for a null or empty value but always returns the value unchanged, so the
	 * export carries on.
	 */
	protected String needed(String value, String name) {
		if (value == null || value.length() == 0) {
			final String error = "Il campo " + name + " è nullo";
			addError(error);
		}
		return value;
	}

	/**
	 * On failure the error text itself is returned in place of the value, so a caller that writes
	 * the result writes the message. For example, a length of 5 with "ABC" adds and returns
	 * "Lunghezza del campo ... errata (richiesto 5 trovato 3)".
	 */
	protected String needed(String value, String name, int length) {
		String result = null;
		String error = null;
		if (value == null) {
			error = "Valore NULL nel campo " + name;
		} else if (value.length() != length) {
			error = "Lunghezza del campo " + name + " errata (richiesto " + length + " trovato " + value.length() + ")";
		}
		if (error != null) {
			result = error;
			addError(error);
		} else {
			result = value;
		}
		return result;
	}
	
	/**
	 * Accepts exactly one of two lengths: with 11 and 16, a 13-character value fails, and the
	 * error text is returned just as in needed.
	 */
	protected String neededFixedLen2(String value, String name, int length1, int length2) {
		String result = null;
		String error = null;
		if (value == null) {
			error = "Valore NULL nel campo " + name;
		} else if (value.length() != length1 && value.length() != length2) {
			error = "Lunghezza del campo " + name + " errata (richiesto " + length1 + " o " + length2 + " trovato " + value.length() + ")";
		}
		if (error != null) {
			result = error;
			addError(error);
		} else {
			result = value;
		}
		return result;
	}

	/**
	 * The bounds are inclusive: with 2 and 5, lengths 2 through 5 pass. Unlike the other checks,
	 * the error goes through the private addError, which adds the worker position when one is set.
	 */
	protected String needed(String value, String name, int min, int max) {
		String result = null;
		String error = null;
		if (value == null) {
			error = "Valore NULL nel campo " + name;
		} else if (value.length() < min || value.length() > max) {
			error = "Lunghezza del campo " + name + " errata (richiesto tra " + min + " e " + max + " trovato " + value.length() + ")";
		}
		if (error != null) {
			result = error;
			addError(this.currentPosLav, error);
		} else {
			result = value;
		}
		return result;
	}

	/**
	 * The prefix is built from the currentPosLav field and reads "Posizione <month/year> di <name>
	 * - <error>"; without a current position the bare error is passed to the superclass.
	 */
	private void addError(Posizionelavoratore currentPosLav, String error) {
		if (this.currentPosLav != null) {
			final Lavoratore lav = this.currentPosLav.getToLavoratore();
			String error2 = "Posizione " + this.currentPosLav.getMeseAnnoRiferimentoShort() + " di " + lav.getCognomeNome();
			error2 += " - " + error;
			super.addError(error2);
		} else {
			super.addError(error);
		}
	}

	protected static String formatNumber(Number num, int defaultValue) {
		// A null number yields the default as text, e.g. null with 0 gives "0".
		String result = String.valueOf(defaultValue);
		if (num != null) {
			result = formatNumber(num);
		}
		return result;
	}

    protected static String formatNumber(Number num) {
		// String.valueOf on a null Number gives the text "null", so the two-argument form suits
		// values that may be null.
		return String.valueOf(num);
	}
	
	public static String formatNumberAs100(int n) {
		// Converts whole euros to cents, e.g. 7 becomes "700"; the int multiplication wraps past
		// Integer.MAX_VALUE.
		return String.valueOf(n * 100);
	}

    /**
     * Formatta come centesimi di euro (x 100)
     * @param bd
     * @return
     */
	public static String formatNumberAs100(BigDecimal bd) {
        // A null amount gives "0". For example, 12.345 rounds HALF_UP to 12.35, times 100 is
        // 1235.00, and it is printed as "1235".
        String result = "0";
        if (bd != null) {
            BigDecimal bd2 = MathUtils.roundDecimal(bd, 2, RoundingMode.HALF_UP); // Arrotonda a due cifre decimali. 
            bd2 = bd2.multiply(it.galrodor.types.Consts.BD_CENTO); // Formatta come centesimi di euro (x 100)
            final Integer value = bd2.intValue();
            result = value.toString();
        }
        return result;
	}

	/**
	 * Formatta come decimillesimi di euro (x 10000)
	 * @param bd
	 * @return
	 */
    public static String formatNumberAs10000(BigDecimal bd) {
        // A null amount gives "0". For example, 1.23456 rounds HALF_UP to 1.2346, and times 10000
        // it is printed as "12346".
        String result = "0";
        if (bd != null) {
            BigDecimal bd2 = MathUtils.roundDecimal(bd, 4, RoundingMode.HALF_UP); // Arrotonda a quattro cifre decimali. 
            bd2 = bd2.multiply(it.galrodor.types.Consts.BD_DIECIMILA); // Formatta come decimillesimi di euro (x 10000)
            final Integer value = bd2.intValue();
            result = value.toString();
        }
        return result;
    }

	protected String toString(Short s) {
		// Both toString overloads turn null into the empty string rather than "null".
		String result = "";
		if (s != null) {
			result = String.valueOf(s);
		}
		return result;
	}

	protected String toString(Integer a) {
		String result = "";
		if (a != null) {
			result = String.valueOf(a);
		}
		return result;
	}

	protected Integer toInteger(BigDecimal bd) {
		// Null stays null; otherwise MathUtils.truncToInt decides the integer.
		Integer value = null;
		if (bd != null) {
			value = MathUtils.truncToInt(bd);
		}
		return value;
	}

    protected String formatString(String str){
        String result = null;
        if (str != null){
        	// NFC first joins a letter and a combining accent into one character, so the
        	// single-character replacements in escapeChars can match it. Upper-casing before
        	// escaping means only the upper-case accent cases apply on this path.
        	result = Normalizer.normalize(str, Normalizer.Form.NFC);
        	result = result.toUpperCase();
            result = escapeChars(result);
        }
    	return result;
    }
    
    /**
     * aText must not be null, since StringCharacterIterator rejects null. An empty string gives an
     * empty result because current() returns DONE at once.
     */
    public static String escapeChars(String aText) {
    	final boolean java1 = false;
    	final boolean uniemens = false;
    	final boolean uniemens_simple = true;
    	String escaped = null;
    	
    	if (java1) {
        	escaped = EscapeChars.forXML(aText);			
		} else {
	    	final StringBuilder result = new StringBuilder();
	        final StringCharacterIterator iterator = new StringCharacterIterator(aText);
	        char character =  iterator.current();
	        // With the flags as set, this loop is the path taken. It drops < and >, turns accented
	        // vowels into the base letter plus an apostrophe (both è and é give e'), and copies
	        // every other character, including & and quotes, as it is. For example, "PERCHÉ <X>"
	        // becomes "PERCHE' X".
	        if (uniemens_simple) {
	        	while (character != CharacterIterator.DONE) {
		        	if (character == '<') {
		        		result.append("");
		        	} else if (character == '>') {
		        		result.append("");
		        	} else if (character == 'à') {
		        		result.append("a'");
		        	} else if (character == 'À') {
		        		result.append("A'");
		        	} else if (character == 'è') {
		        		result.append("e'");
		        	} else if (character == 'È') {
		        		result.append("E'");
		        	} else if (character == 'é') {
		        		result.append("e'");
		        	} else if (character == 'É') {
		        		result.append("E'");
		        	} else if (character == 'ì') {
		        		result.append("i'");
		        	} else if (character == 'Ì') {
		        		result.append("I'");
		        	} else if (character == 'ò') {
		        		result.append("o'");
		        	} else if (character == 'Ò') {
		        		result.append("O'");
		        	} else if (character == 'ù') {
		        		result.append("u'");
		        	} else if (character == 'Ù') {
		        		result.append("U'");
		        	} else {
		        		//the char is not a special one
		        		//add it to the result as is
		        		result.append(character);
		        	}
		        	// Advancing at the end of each pass makes next() return DONE after the last
		        	// character, which ends the loop.
		        	character = iterator.next();
		        }
		    	escaped = result.toString();
	        } else {
		        while (character != CharacterIterator.DONE) {
		        	if (character == '<') {
		        		if (uniemens) {
		        			result.append("");
		        		} else {
		        			result.append("&lt;");
		        		}
		        	} else if (character == '>') {
		        		if (uniemens) {
		        			result.append("");
		        		} else {
		        			result.append("&gt;");
		        		}
		        	} else if (character == '\'') {
		        		result.append("&apos;");
		        	} else if (character == '&') {
		          //the char is for ampersand
		        		result.append("&amp;");
		        	} else if (character == '\"') {
		        		result.append("&quot;");
		        	} else {
		        		//the char is not a special one
		        		//add it to the result as is
		        		result.append(character);
		        	}
		        	character = iterator.next();
		        }
		    	escaped = result.toString();
	        }
		}
    	return escaped;
    }


    /**
     * Returns null instead of a node when either argument is null; appendChild then skips it, so
     * the element stays empty.
     */
    protected Text createTextNode(Document doc, String str) {
        Text text = null;
        if (doc != null && str != null) {
            text = doc.createTextNode(str);
        }
        return text;
    }

    /**
     * A null amount counts as not greater than zero.
     */
    protected boolean isMaggioreDiZero(BigDecimal bd) {
        boolean result = false;
        if (bd != null){
            if (MathUtils.isGreaterThanZero(bd)){
                result = true;
            }
        }
        return result;
    }
    
    protected void appendChild(Element child, Text text) {
        if (child != null && text != null) {
            child.appendChild(text);
        }
    }

	public static String formatYesNoLong(Short risp_min) {
		String result = null;
		// Conversion.toBoolean decides which Short values mean yes; formatYesNo uses the same test
		// with one-letter output.
		final boolean flag = Conversion.toBoolean(risp_min);
		if (flag) {
			result = "SI";
		} else {
			result = "NO";
		}
		return result;
	}
	
	public static String formatYesNo(Short risp_min) {
		String result = null;
		final boolean flag = Conversion.toBoolean(risp_min);
		if (flag) {
			result = "S";
		} else {
			result = "N";
		}
		return result;
	}
	
	public static String booleanToYesNo(boolean b) {
		String result = null;
		if (b) {
			result = "S";
		} else {
			result = "N";
		}
		return result;
	}

	protected String format(String str, char c, int tot_len) {
		// Delegates to StringUtils.addPrefix with fill character c and target length tot_len.
		return StringUtils.addPrefix(str, c, tot_len);
	}

	protected String getDefaultPath() {
		// The documents directory comes from the Swing-layer Config, not the util Config used by
		// EmensController.
		return Config.getDocsDirFullName();
	}
	
	/**
	 * Cuts only when str is longer than end - start: "ABCDEFG" with 0 and 5 gives "ABCDE", while
	 * "ABC" is returned whole. A null str throws.
	 */
	protected String substring(String str, int start, int end) {
		String result = str;
		final int lenght = end - start;
		if(str.length() > lenght){
			result = str.substring(start, end);
		}
		return result;
	}



}
