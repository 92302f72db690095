/*
 * Builds and checks a key that encodes an expiry date. createKey Base64-encodes a fixed date
 * string and strips a fixed leading and trailing run of characters. checkKey puts those runs back,
 * decodes the result, and accepts the key while that date is today or later. The prefix and suffix
 * constants must stay equal to the texts matched by removePrefix and removeSuffix, or decoding
 * will not restore the original encoding.
 */
package it.galrodor.security.serial.example;

import it.galrodor.util.date.DateUtils;
import it.galrodor.util.misc.Base64EncodeDecode;
import it.galrodor.util.string.StringUtils;

import java.util.Calendar;
import java.util.Date;

public class SerialSimpleExample3 {
    
    private static final String prefix = "H4sIAAAAAAAAA";
    private static final String suffix = "AAAA=";
    
    public static String createKey() {
        
        final String expirationDate = "08/02/11";
        
        // getBytes uses the platform default charset.
        String enc = SerialSimpleExample3.base64encode(expirationDate);
        
        enc = SerialSimpleExample3.removePrefix(enc);
        
        enc = SerialSimpleExample3.removeSuffix(enc);
        
        return enc;
        
    }
    
    private static String removeSuffix(final String enc) {
        // If the encoding does not end in this text, replaceFirst finds no match and the string
        // comes back unchanged.
        final String regex = "AAAA=$";
        final String enc2 = enc.replaceFirst(regex, "");
        return enc2;
    }
    
    private static String removePrefix(final String enc) {
        final String regex = "^H4sIAAAAAAAAA";
        final String enc2 = enc.replaceFirst(regex, "");
        return enc2;
    }
    
    public String decompressKey(final String code) {
        final String dec = base64decode(SerialSimpleExample3.prefix + code + SerialSimpleExample3.suffix);
        return dec;
    }
    
    private static String base64encode(final String string) {
        final String enc = Base64EncodeDecode.encode(string.getBytes());
        return enc;
    }
    
    private String base64decode(final String string) {
        final byte[] bytes = Base64EncodeDecode.decode(string);
        final String dec = StringUtils.bytesToString(bytes);
        return dec;
    }
    
    public boolean checkKey(final String code) {
        boolean b = false;
        final String dec = decompressKey(code);
        if (isDateValid(dec)) {
            b = true;
        }
        return b;
    }
    
    private boolean isDateValid(final String dec) {
        boolean b = false;
        if (dec != null) {
            final Date date = DateUtils.string2Date(dec);
            final Calendar cal = DateUtils.date2Calendar(date);
            if (cal != null) {
                final Calendar cal_today = DateUtils.getTodayCal();
                // compareTo <= 0 accepts the expiry day itself and any later date. A null string
                // or a null calendar gives false.
                if (cal_today.compareTo(cal) <= 0) {
                    b = true;
                }
            }
        }
        return b;
    }
    
}
