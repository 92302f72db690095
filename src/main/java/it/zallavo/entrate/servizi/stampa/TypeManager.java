/*
 * Renders one field value onto a page of a PdfLibInterface according to a format code. write turns
 * the supported value types into strings and hands them to exec, which chooses a layout by exact
 * match on the code. The layouts cover plain or wrapped text, auto-sized text, digit-spaced text,
 * date pieces at fixed offsets and marks for boxes. They also cover numbers right-aligned against
 * x with any decimal part printed after it. A code that matches no branch prints nothing.
 */
package it.zallavo.entrate.servizi.stampa;

import it.zallavo.entrate.dic.common.v4.Util;
import it.sogei.pdf.managers.PdfLibInterface;

public class TypeManager
 {
	/**Permette di scrivere il campo passato.
     *
     * <p>Utilizzato per gestire i diversi tipi di stringa 
     *
     * @param  printer PdfLibInterface riferimento del Pdf su cui scrivere
     * @param  pagina int numero di pagina
     * @param  x float La posizione per l'ascissa   
     * @param  y float La posizione per l'ordinata   
     * @param  value Object Valore corretto da stampare  
     * @param  type String Tipo del campo
     * @param  fontSize int Grandezza del carattere.
     * @param  nCharAccapo int Numero delle caratteri dopo il quale effettuare un ritorno a capo. 
     * @throws Exception
     */
	
	public static void write(PdfLibInterface printer, int pagina, float x, float y, Object value,String type,int fontSize,int nCharAccapo) throws Exception{
        // Only String, Boolean, Long and Double are printed; any other type, including Integer or
        // null, produces no output. true becomes "X" and false an empty string.
        if(value instanceof String)
            exec(printer,pagina,x,y,(String)value,type,fontSize,nCharAccapo);
        if(value instanceof Boolean)
            exec(printer,pagina,x,y,((Boolean)value).booleanValue() ? "X" : "",type,fontSize,nCharAccapo);
        if(value instanceof Long)
            exec(printer,pagina,x,y,((Long)value) + "",type,fontSize,nCharAccapo);
        if(value instanceof Double)
            exec(printer,pagina,x,y,((Double)value) + "",type,fontSize,nCharAccapo);
    }

     protected static void exec(PdfLibInterface printer, int pagina, float x, float y, String value,String type,int fontSize,int nCharAccapo) throws Exception{
        // With nCharAccapo 0 the text goes on one line; otherwise each line from Util.accapo is
        // drawn fontSize units below the previous one, so font 8 puts three lines at y, y-8 and
        // y-16.
        if (type.equals("AN") || type.equals("SX") ){
        	if(nCharAccapo == 0) 
        		printer.printText(pagina, x, y, value, fontSize);
        	else{
        	String[] r = Util.accapo(nCharAccapo, value).split("\n");
        	for(int i = 0; i < r.length; i++)
        		printer.printText(pagina, x, y-(i*fontSize), r[i], fontSize);
        	}
        }else if(type.equals("AN_DYN")){
      	  int lenText=value.trim().length();
      	int newFontSize=Util.calcolaFontDinamico(lenText, 27f, 12f, 102f, 3f);
      	// The size from Util.calcolaFontDinamico for the trimmed length is clamped between 1 and
      	// the configured fontSize, so the text can shrink but never grow.
      	if(newFontSize>fontSize) newFontSize=fontSize;
      	if(newFontSize<1) newFontSize=1;
      	printer.printText(pagina, x, y, value, newFontSize);
        }else if(type.equals("AN_DYN2")){
        	  int lenText=value.trim().length();
        	int newFontSize=Util.calcolaFontDinamico(lenText, 29f, 8f, 60f, 4f);
        	if(newFontSize>fontSize) newFontSize=fontSize;
        	if(newFontSize<1) newFontSize=1;
        	printer.printText(pagina, x, y, value, newFontSize);
        }else if(type.equals("A_N") || type.equals("CF")){
      	// addSpace puts a space after every character, so "AB1" prints as "A B 1 ".
      	value = addSpace(value);
    	printer.printText(pagina, x, y, value, fontSize);
      }else if(type.equals("DT")){
      	// Expects year, month and day separated by '-' and prints the day at x, the month at x+20
      	// and the year at x+40; fewer than three parts throws ArrayIndexOutOfBoundsException.
      	String[] d = value.split("-");
        printer.printText(pagina, x, y, d[2], fontSize);
        printer.printText(pagina, x+20, y, d[1], fontSize);
        printer.printText(pagina, x+40, y, d[0], fontSize);
      }else if(type.equals("DATA")){
      	//02112013  gg mm aaaa
      	printer.printText(pagina, x, y, value.substring(0, 2), fontSize);
        // Needs at least 8 characters; the three pieces go at x, x+30 and x+60, while DATA_MINI
        // uses the tighter x+25 and x+50.
        printer.printText(pagina, x+30, y, value.substring(2, 4), fontSize);
        printer.printText(pagina, x+60, y, value.substring(4, 8), fontSize);
      }else if(type.equals("DATA_SPAZI")){
      	//02112013  g g m m a a a a
      	value = addSpace(value);
      	// After addSpace an 8-digit value has 16 characters: "12345678" becomes "1 2 3 4 5 6 7 8
      	// ", so 0-3 is "1 2", 4-7 is "3 4" and 8-15 is "5 6 7 8". The spaces at indices 3 and 7
      	// are left out.
      	printer.printText(pagina, x, y, value.substring(0, 3), fontSize);
        printer.printText(pagina, x+30, y, value.substring(4, 7), fontSize);
        printer.printText(pagina, x+60, y, value.substring(8, 15), fontSize);
      }else if(type.equals("DATA_MINI")){
      	//02112013  gg mm aaaa
      	printer.printText(pagina, x, y, value.substring(0, 2), fontSize);
        printer.printText(pagina, x+25, y, value.substring(2, 4), fontSize);
        printer.printText(pagina, x+50, y, value.substring(4, 8), fontSize);
      }else if(type.equals("DT-")){
      	String[] d = value.split("-");
        // Rebuilds an 8-character value as its first two, next two and last four characters joined
        // by '-'.
        printer.printText(pagina, x, y, value.substring(0, 2)+"-"+value.substring(2, 4)+"-"+value.substring(4, 8), fontSize);
      }else if(type.equals("DT_S")){
      	String[] d = value.split("-");
        //aaaa-mm-gg stampato come gg/mm/aaaa
        printer.printText(pagina, x, y, d[2]+"/"+d[1]+"/"+d[0], fontSize);
      }else if(type.equals("CB")){
      	// Only "1" or "C" ticks the box; any other value leaves it blank.
      	if(value.equals("1") || value.equals("C"))
      	  printer.printText(pagina, x, y, "X", fontSize);
      }else if(type.equals("SESSO")){
      	// "M" marks the box at x and "F" the box 30 units to the right; other values print
      	// nothing.
      	if(value.equals("M"))
      	  printer.printText(pagina, x, y, "X", fontSize);
      	if(value.equals("F"))
                printer.printText(pagina, x+30, y, "X", fontSize);
      }else if(type.equals("X")){
      	printer.printText(pagina, x, y, value, fontSize);
      }else if(type.equals("X1")){
        // "SI" marks the box at x and "NO" the box at x+30; other values print nothing.
        if(value.equals("SI"))
          printer.printText(pagina, x, y, "X", fontSize);
        if(value.equals("NO"))
                printer.printText(pagina, x +30, y, "X", fontSize);
      }else if(type.equals("M_M")){
    	  // The value first goes through Util.formNum with 2 and is then spaced out as in A_N.
    	  value = Util.formNum(2, value);
    	  printer.printText(pagina, x, y, addSpace(value), fontSize);
      }else if(type.equals("N_V")){
        // Questo tipo di valorizzazione serve per i dati che possono avere inserito il separatore decimale
    	  if(value.contains(".")){
    		  // Splits on the decimal point: the integer part is right-aligned to end at about x
    		  // and the decimals start at x+3. Width is estimated at fontSize/vDelta per
    		  // character, so for font 10 and "123" spaced to 6 characters, 10/1.7*6 is about
    		  // 35.3, rounded to 35, and the text starts at x-35.
    		  String[] n = value.split("\\.");
    		  n[0] = addSpace(n[0]);
    		  n[1] = addSpace(n[1]);
    		  float vDelta = (float)1.7;
    		  // Fonts of 5 or less use 1.5, which gives a wider estimate per character.
    		  if (fontSize<=5) vDelta = (float)1.5;
    		  float x1 = x- Math.round((fontSize/vDelta) * n[0].length());
              printer.printText(pagina, x1, y, n[0], fontSize);
              printer.printText(pagina, x+3, y, n[1], fontSize);
    	  }else{
    		  value = addSpace(value);
        		float vDelta = (float)1.7;
        		  if (fontSize<=5) vDelta = (float)1.5;
    		  float x1 = x- Math.round((fontSize/vDelta) * value.length());
              printer.printText(pagina, x1, y, value, fontSize);
    	  }
      }else if(type.equals("NV")){
    	  
    	  // Same alignment as N_V, applied to the raw digits without spacing.
    	  if(value.contains(".")){
    		  String[] n = value.split("\\.");
      		float vDelta = (float)1.7;
    		  if (fontSize<=5) vDelta = (float)1.5;
          float x1 = x- Math.round((fontSize/vDelta) * n[0].length());
          printer.printText(pagina, x1, y, n[0], fontSize);
          printer.printText(pagina, x+3, y, n[1], fontSize);
    	  }else{
      		float vDelta = (float)1.7;
    		  if (fontSize<=5) vDelta = (float)1.5;
    		  float x1 = x- Math.round((fontSize/vDelta) * value.length());
              printer.printText(pagina, x1, y, value, fontSize);
    	  }
      }else if(type.equals("N_V_I")){
        // Questo tipo di valorizzazione serve per i dati che possono avere inserita la virgola
    	  if(value.contains(",")){
    		  // N_V_I and NV_I repeat N_V and NV with a comma as the decimal separator.
    		  String[] n = value.split("\\,");
    		  n[0] = addSpace(n[0]);
    		  n[1] = addSpace(n[1]);
    		  float vDelta = (float)1.7;
    		  if (fontSize<=5) vDelta = (float)1.5;
    		  float x1 = x- Math.round((fontSize/vDelta) * n[0].length());
              printer.printText(pagina, x1, y, n[0], fontSize);
              printer.printText(pagina, x+3, y, n[1], fontSize);
    	  }else{
    		  value = addSpace(value);
        		float vDelta = (float)1.7;
        		  if (fontSize<=5) vDelta = (float)1.5;
    		  float x1 = x- Math.round((fontSize/vDelta) * value.length());
              printer.printText(pagina, x1, y, value, fontSize);
    	  }
      }else if(type.equals("NV_I")){
    	  
    	  if(value.contains(",")){
    		  String[] n = value.split("\\,");
    		  float vDelta = (float)1.7;
    		  if (fontSize<=5) vDelta = (float)1.5;
    		  float x1 = x- Math.round((fontSize/vDelta) * n[0].length());
              printer.printText(pagina, x1, y, n[0], fontSize);
              printer.printText(pagina, x+3, y, n[1], fontSize);
    	  }else{
    		  float vDelta = (float)1.7;
    		  if (fontSize<=5) vDelta = (float)1.5;
    		  float x1 = x- Math.round((fontSize/vDelta) * value.length());
              printer.printText(pagina, x1, y, value, fontSize);
    	  }
      
        }else if(type.equals("AN_D") || type.equals("DX")){
    	  
    	  // Right-aligns the whole text against x with the same width estimate and no decimal
    	  // split.
    	  float vDelta = (float)1.7;
  		  if (fontSize<=5) vDelta = (float)1.5;
  		  float x1 = x- Math.round((fontSize/vDelta) * value.length());
	      printer.printText(pagina, x1, y, value, fontSize);
      }
      
  }
     /**
      * Appends a space after every character, doubling the length: "AB" becomes "A B " and an
      * empty string stays empty.
      */
     private static String addSpace(String s){
    	String result="";
    	for(int i=0;i<s.length();i++){
    		result+=s.charAt(i)+" ";
    	}
    	return result;
    }
}
