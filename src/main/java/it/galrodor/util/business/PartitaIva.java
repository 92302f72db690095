/*
 * Validates an eleven-digit Italian VAT number. The constructor runs parse once and caches the
 * validity flag and the error text. parse checks the length, then that every character is a digit,
 * then the check digit. Each check runs only if the earlier ones passed, so the error text
 * describes the first failure. isEuristico is a looser static test that skips the checksum.
 */
package it.galrodor.util.business;

import it.galrodor.types.Consts;
import it.galrodor.util.SwingUtils;
import it.galrodor.util.string.IsNumber;

import java.util.ArrayList;
import java.util.List;

public class PartitaIva {
  
  private static final String NEW_LINE = Consts.NEW_LINE;
  public static final int MAX_CHARS = 11;
  private String piva = null;
  private boolean valid = false;
  private String error = null;
  
  @SuppressWarnings("unused")
  private PartitaIva(){ // Default constructor should not be used.
  }
  
  public PartitaIva(String piva) {
    this.piva = piva;
    List<Object> list = this.parse(this.piva);
    this.valid = (boolean)list.get(0);
    this.error = (String)list.get(1);
  }
  
  public boolean isValid(){
    return valid;    
  }
  
  public String getError(){
    return error;
  }
  
  /**
   * Returns a two-element list: the Boolean result at index 0 and the error text at index 1. The
   * error text is empty when the number is valid.
   */
  public List<Object> parse(String pi){
  
    List<Object> list = new ArrayList<Object>();
    
    boolean b = true;
    String error_desc = "";
    int i = 0;
    if( pi.length() == 0 ){
      b = false;
      error_desc = "Lunghezza pari a zero";
    }
    else{
      if( pi.length() != MAX_CHARS ){
        b = false;
        error_desc = SwingUtils.toHtmlText("La lunghezza della partita IVA non è corretta" + NEW_LINE 
            + "La partita IVA dovrebbe essere lunga" + NEW_LINE
            + "esattamente " + MAX_CHARS + " caratteri.");       
      }
      if( b == true ){
        for(i=0; i<MAX_CHARS; i++ ){
          if( pi.charAt(i)<'0' || pi.charAt(i)>'9' ){
            b = false;
            error_desc = SwingUtils.toHtmlText("La partita IVA contiene dei caratteri non ammessi:" + NEW_LINE 
                + "la partita IVA dovrebbe contenere solo cifre.");
            break;
          }
        }
        if( b == true ){
          //controllo validita’ partita IVA
          @SuppressWarnings("hiding") int s=0;
          // Digits at even positions 0, 2, 4, 6 and 8 are added unchanged.
          for( i=0; i<=9; i+=2 )
            s = s + (pi.charAt(i) - "0".charAt(0));
          // Digits at odd positions 1 to 9 are doubled, and 9 is subtracted when the double
          // exceeds 9; for example, 7 becomes 14 and then 5.
          for( i=1; i<=9; i+=2 ){
            int c = 2*( pi.charAt(i) - "0".charAt(0) );
            if( c>9 )
              c = c - 9;
            s = s + c;
          }
          // The expected last digit is what rounds the sum up to a multiple of ten. A sum of 43
          // gives 7, and a sum of 40 gives 0 because of the outer modulo.
          if( ((10 - s%10)%10) != ( pi.charAt(10) - "0".charAt(0) )) {
            b = false;
            error_desc = SwingUtils.toHtmlText("La partita IVA non è valida:" + NEW_LINE 
                + "il codice di controllo non corrisponde.");
          }
        }
      }
    }
    list.add(b);
    list.add(error_desc);
    return list;
  }

  /**
   * Attenzione, l'algoritmo e' euristico, quindi probabile ma non garantito.
   */
  public static boolean isEuristico(String piva){
    boolean b = false;
    // Accepts any non-null eleven-character string that IsNumber.isNumeric accepts; the check
    // digit is not verified.
    if( piva != null && piva.length() == MAX_CHARS && IsNumber.isNumeric(piva) ){
      b = true;
    }
    return b;
  }
  
}
