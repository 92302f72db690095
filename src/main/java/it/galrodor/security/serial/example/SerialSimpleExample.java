/*
 * Derives a numeric serial from the string returned by Unique.getUnique(), and a key from that
 * serial with a fixed polynomial in integer arithmetic. cCheckKey recomputes the serial on the
 * running machine, so a key passes only where getSerial yields the same value the key was
 * generated from.
 */
package it.galrodor.security.serial.example;

import it.galrodor.security.serial.seed.Unique;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

public class SerialSimpleExample {
    
    /**
     * Calcola un seriale numerico a partire dall'identificativo univoco della macchina.
     */
    public static Long getSerial() {
        
        final String mac = Unique.getUnique();
        
        Long sum = 0L;
        int i = 1;
        
        char chr;
        
        for (CharacterIterator iterator = new StringCharacterIterator(mac); (chr = iterator.current()) != CharacterIterator.DONE; iterator.next()) {
            
            // Each character advances the position i. A digit or an A–F letter in either case
            // doubles the running sum and adds its value times 2i; any other character leaves sum
            // unchanged. For "A1": 'A' gives 0+0+10*2=20, then '1' gives 20+20+1*4=44.
            if (Character.isDigit(chr)) {
                sum = sum + sum + Character.getNumericValue(chr) * (i * 2);
            } else if (Character.isLetter(chr)) {
                final char upper = Character.toUpperCase(chr);
                switch (upper) {
                    case 'A':
                        sum = sum + sum + 10 * (i * 2);
                        break;
                    case 'B':
                        sum = sum + sum + 11 * (i * 2);
                        break;
                    case 'C':
                        sum = sum + sum + 12 * (i * 2);
                        break;
                    case 'D':
                        sum = sum + sum + 13 * (i * 2);
                        break;
                    case 'E':
                        sum = sum + sum + 14 * (i * 2);
                        break;
                    case 'F':
                        sum = sum + sum + 15 * (i * 2);
                        break;
                    default:
                }
            }
            
            i++;
        }
        
        return sum;
        
    }
    
    public static Long generateKey(final Long serial) {
        final Long x = serial;
        // P(x)=x^2 + 53/x + 113*(x/4)
        final Long key = (long) (x * x + (53 / x) + (113 * (x / 4)));
        return key;
    }
    
    public static boolean cCheckKey(final Long key) {
        boolean b = false;
        
        final Long x = SerialSimpleExample.getSerial();
        final Long y = x * x + (53 / x) + (113 * (x / 4));
        if (y.equals(key)) {
            b = true;
        }
        return b;
    }
    
}
