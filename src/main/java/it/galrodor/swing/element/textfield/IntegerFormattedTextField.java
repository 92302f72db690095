/*
 * Whole-number field using Italian formatting with no thousands separator, so 12345 is typed and
 * shown as 12345. No value class is set, so parsed input keeps whatever number type DecimalFormat
 * returns. getInteger and getShort convert the value through its text form and return null when
 * that text is not a plain whole number in range.
 */
package it.galrodor.swing.element.textfield;

import it.galrodor.swing.element.MyJFormattedTextField;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class IntegerFormattedTextField extends MyJFormattedTextField {
	/**
	 * Turns thousands grouping off in both formatters.
	 */
	private static final boolean SEPARATORE_MIGLIAIA = false;

	public IntegerFormattedTextField() {
		super();
		this.init();
	}

	//-----------------------------------------------------------------------------------
	public IntegerFormattedTextField(int size) {
		super(size);
		this.init();
	}
	//-----------------------------------------------------------------------------------
	private void init(){		

		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ITALY);
		df.setGroupingUsed(SEPARATORE_MIGLIAIA);

		NumberFormatter dfr		= new NumberFormatter(df);
		NumberFormat format 	= NumberFormat.getNumberInstance(Locale.ITALY);
		format.setGroupingUsed(SEPARATORE_MIGLIAIA);		

		NumberFormatter cf	 = new NumberFormatter(format);
		// No edit formatter is given, so the default formatter is the one used while the field is
		// focused.
		DefaultFormatterFactory factory = new DefaultFormatterFactory(dfr/*default*/, cf/*display*/);  
		this.setFormatterFactory(factory);
		this.setHorizontalAlignment(SwingConstants.RIGHT);		
		this.setHorizontalAlignment(SwingConstants.RIGHT);		
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Deve essere OVERRIDE nelle classi figlie
	 */
	@Override
	protected void doFocusLost() {   
		super.doFocusLost();
	}
	//-----------------------------------------------------------------------------------	
	public Integer getInteger() {
		Integer result = null;
		Object o = super.getValue(); 
		if((o != null)&&(!o.toString().equals(""))){
			// A fractional value such as a Double 2.5 fails to parse, so the result is null rather
			// than a rounded number; the exception is only printed.
			try {
				/*
				 * NB: per la conversione cercare di evitare metodi tipo
				 * 		Double.obj
				 * 		Double.obj.intValue() --> arrotonda quindi es 2.999 lo diventa 3
				 */
				int n = Integer.parseInt(o.toString());
				result = new Integer(n);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	//-----------------------------------------------------------------------------------
	public void setInteger(Integer value){
		setValue(value);
	}
	//-----------------------------------------------------------------------------------
	public Short getShort() {
		Short s = null;
		Object o = super.getValue();
		if((o != null)&&(!o.toString().equals(""))){
			try {
				// A value outside -32768..32767, such as 40000, fails to parse and gives null.
				short n = Short.parseShort(o.toString());
				s = new Short(n);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return s;
	}
	//-----------------------------------------------------------------------------------
	public void setShort(Short s){
		setValue(s);		
	}
	//-----------------------------------------------------------------------------------
}
