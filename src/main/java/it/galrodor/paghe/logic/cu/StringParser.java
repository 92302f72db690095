package it.galrodor.paghe.logic.cu;

import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class StringParser{

    
    private static final String US_REGEX1 = "^[+-]?[0-9]{1,3}(,[0-9]{3})*(\\.[0-9]+)?$";
    private static final String US_REGEX2 = "^[+-]?[0-9]*(\\.[0-9]+)?$";

    private static final String IT_REGEX1 = "^[+-]?[0-9]{1,3}(\\.[0-9]{3})*(,[0-9]+)?$";
    private static final String IT_REGEX2 = "^[+-]?[0-9]*(,[0-9]+)?$";

    public static boolean isNumber(String str) {
        boolean b = false;
        // Only digits, commas and dots; a sign is rejected and the empty string matches; throws on
        // null.
        b = str.matches("^[0-9\\,.]*$"); // TODO: ammettere anche il segno negativo
        return b;
    }

    /**
     * Range 0..1 is tried first; a string like "50" still passes through the 0..100 check.
     */
    public static boolean isPercentage(String str) {        
        boolean b = isPercentage1(str);
        if (!b) {
            b = isPercentage3(str);
        }
        return b;
    }

    /**
     * Verifica se una stringa può rappresentare una percentuale espressa in valore assoluto da 0 a 100
     * (ad esempio 50%)
     * 
     */
    public static boolean isPercentage3(String str) {
        boolean b = false;
        if (str != null && StringUtils.isNotEmpty(str)) {
            // After replacing the comma the check accepts inputs like "1.2.3", which
            // Double.valueOf rejects, so the method returns false.
            str = str.replaceAll("%", ""); // rimuove l'eventuale simbolo "%"
            str = str.replaceAll(",", "."); // Attenzione: in inglese la virgola delimita le migliaia, mentre in
                                            // italiano quest'ultime sono delimitate dal punto (!)
            if (StringParser.isNumber(str)) {
                try {
                    Double val = Double.valueOf(str).doubleValue();
                    if (val >= Double.valueOf("0") && val <= Double.valueOf("100")) {
                        b = true;
                    }
                } catch (NumberFormatException e) {
                    b = false;
                }
            }
        }
        return b;
    }

    /**
     * Verifica se una stringa può rappresentare una percentuale espressa in valore relativo da 0 a 1
     * (ad esempio 0,5)
     * 
     */
    public static boolean isPercentage1(String str) {
        boolean b = false;
        if (str != null && StringUtils.isNotEmpty(str)) {
            str = str.replaceAll("%", ""); // rimuove l'eventuale simbolo "%"
            str = str.replaceAll(",", "."); // Attenzione: in inglese la virgola delimita le migliaia, mentre in
                                            // italiano quest'ultime sono delimitate dal punto (!)
            if (StringParser.isNumber(str)) {
                try {
                    Double val = Double.valueOf(str).doubleValue();
                    if (val >= Double.valueOf("0") && val <= Double.valueOf("1")) {
                        b = true;
                    }
                } catch (NumberFormatException e) {
                    b = false;
                }
            }
        }
        return b;
    }

    /**
     * Verifica se la stringa passata rappresenta una data espressa in formato giorno/mese/anno.
     * Ad esmpio, 01/01/1980.
     * Restituisce true se un valore della stringa è stato impostato e se è di tipo data.
     */
    public static boolean isDate(String str) {
        boolean b = false;
        // Checks only the shape and ranges, not the calendar, so "31/02/2000" passes; years
        // 1900..2199.
        if (StringUtils.isNotEmpty(str) && str.matches("(0?[1-9]|[12][0-9]|3[01])/(0?[1-9]|1[012])/((19|20|21)\\d\\d)")) { // 1900-2199
            b = true;
        }
        return b;
    }

    public static boolean isDateCompact(String str) {
        boolean b = false;
        if (StringUtils.isNotEmpty(str) && str.matches("\\d{8}")) { // 8 cifre
            b = true;
        }
        return b;
    }

    public static boolean isBoolean(String str) {
        boolean b = false;
        if (str == null) {
            b = false;
        } else {
            str = str.toUpperCase();
            // The empty string counts as a valid boolean; the comparison ignores case.
            if (str.equals("1") || str.equals("0") || str.equals("TRUE") || str.equals("FALSE") || str.equals("")
                    || str.equals("SI") || str.equals("YES") || str.equals("NO") || str.equals("S") || str.equals("Y")
                    || str.equals("N")) {
                b = true;
            }
        }
        return b;
    }



    public static boolean isYear(String str) {
        boolean b = false;
        if (StringUtils.isNotEmpty(str) && str.length() == 4) {
            if (str.matches("^[0-9]*$")) {
                b = true;
            }
        }
        return b;
    }

    public static boolean isNumberWithoutCommaOrDot(String str) {
        boolean b = false;
        if (StringUtils.isNotEmpty(str)) {
            // Only looks for separators; letters still count as a number here.
            if (str.contains(".")) {
                b = false;
            } else if (str.contains(",")) {
                b = false;
            } else {
                b = true;
            }
        }
        return b;
    }
    /**
     * Verifica se la stringa contiene un digito
     * in formato italiano (esempi: 10,935 / 2.121,30)
     */
    public static boolean isNumberIta(String str) {
        boolean b = false;
        if (StringUtils.isNotEmpty(str)) {
            // Tried before the US format, so an ambiguous value like "10.935" is read as Italian
            // thousands, i.e. 10935.
            if (str.matches(IT_REGEX1) || str.matches(IT_REGEX2)) {
                b = true;
            }
        }
        return b;
    }
    /**
     * Verifica se la stringa contiene un digito
     * in formato anglosassone (esempi: 10.935 / 2,121.30 / 10500)
     */
    public static boolean isNumberUsa(String str) {
        boolean b = false;
        if (StringUtils.isNotEmpty(str)) {
            if (str.matches(US_REGEX1) || str.matches(US_REGEX2)) {
                b = true;
            }
        }
        return b;
    }
    public static BigDecimal toBigDecimal(String str) {
        BigDecimal result = null;
        if (StringUtils.isNotEmpty(str)) {
            if (StringParser.isNumberIta(str)) {
                try {
                    NumberFormat nf = NumberFormat.getInstance(Locale.ITALY);
                    Number c = nf.parse(str);
                    // Going through double; the shortest decimal form is kept, e.g. "0,1" gives
                    // 0.1.
                    result = BigDecimal.valueOf(c.doubleValue());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (StringParser.isNumberUsa(str)) {
                try {
                    NumberFormat nf = NumberFormat.getInstance(Locale.US);
                    Number b = nf.parse(str);
                    result = BigDecimal.valueOf(b.doubleValue());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Non-numeric text throws, while null or empty returns null.
                throw new IllegalArgumentException();
            }
        }
        return result;
    }
    
    public static BigDecimal valoreToBigDecimal(String str, int scale) {
        BigDecimal result = null;
        // Unlike toBigDecimal, null or empty is not checked first and falls through to the
        // exception.
        if (StringParser.isNumberIta(str)) {
            try {
                NumberFormat nf = NumberFormat.getInstance(Locale.ITALY);
                Number c = nf.parse(str);
                result = BigDecimal.valueOf(c.doubleValue());
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (StringParser.isNumberUsa(str)) {
            try {
                NumberFormat nf = NumberFormat.getInstance(Locale.US);
                Number b = nf.parse(str);
                result = BigDecimal.valueOf(b.doubleValue());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            throw new IllegalArgumentException();
        }
        if (result != null) {
            // HALF_UP on the shortest decimal form of the double, e.g. "2,345" with scale 2
            // gives 2.35.
            result = result.setScale(scale, RoundingMode.HALF_UP);
        }

        return result;
    }

}
