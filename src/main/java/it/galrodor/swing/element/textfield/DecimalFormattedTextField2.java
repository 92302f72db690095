/*
 * Decimal field that accepts up to fifteen integer digits and keeps six fraction digits while
 * being edited but shows only four when displayed. It inherits the key listener and the BigDecimal
 * accessors from its base class, and it starts at zero.
 */
package it.galrodor.swing.element.textfield;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class DecimalFormattedTextField2 extends DecimalFormattedTextFieldBase {

	public DecimalFormattedTextField2() {
		super();
		this.initialize();
	}

	//-----------------------------------------------------------------------------------
	public DecimalFormattedTextField2(int size) {
		super(size);
		this.initialize();
	}
	//-----------------------------------------------------------------------------------
	private void initialize() {

		// Because no edit formatter is given, this default formatter is also the one used while
		// the field is focused.
		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ITALY);
		NumberFormatter dfr = new NumberFormatter(df);

		NumberFormat format = NumberFormat.getNumberInstance(Locale.ITALY);		
		NumberFormatter cf = new NumberFormatter(format);

		dfr.setValueClass(BigDecimal.class);
		cf.setValueClass(BigDecimal.class);

		// With four display digits, a stored 1,234567 shows as 1,2346 but keeps all six digits in
		// the value.
		format.setMaximumFractionDigits(4);
		format.setMaximumIntegerDigits(15);
		df.setMaximumFractionDigits(6);  
		df.setMaximumIntegerDigits(15);

		DefaultFormatterFactory factory = new DefaultFormatterFactory(dfr/*default*/, cf/*display*/);  
		this.setFormatterFactory(factory);
		this.setHorizontalAlignment(SwingConstants.RIGHT);
		// The initial value is a Double zero, not a BigDecimal; the base getBigDecimal converts it
		// through its text and returns 0.0.
		setValue(new Double(0));
	}	
	//-----------------------------------------------------------------------------------
	/**
	 * Restituisce il valore se presente, 0 altrimenti
	 */
	public Float getFloat() {
		Float f = null;
		Object o = new Object();
		o = super.getValue();
		// A null value or an empty text form gives 0 instead of null.
		if((o != null)&&(!o.toString().equals(""))){
			// Any stored number is converted to Float.
			f  = ((Number)o).floatValue();
		}
		else {
			f = new Float (0); // setto la variabile a zero
		}
		return f;
	}
	//-----------------------------------------------------------------------------------
	private boolean isValueValidated()
	{		
		boolean validated = false;

		return validated;
	}
	//-----------------------------------------------------------------------------------
	private boolean isInteger(String input)
	{
		try
		{
			// True only when the whole string parses as an int; 2,5 or 2.5 gives false.
			Integer.parseInt(input);
			return true;
		} 
		catch(Exception e)
		{
			return false;
		}
	}
	//-----------------------------------------------------------------------------------
	private boolean isDouble(String input)
	{
		try
		{
			// Only a dot is accepted as the decimal separator, so the Italian form 2,5 gives
			// false.
			Double.parseDouble(input);
			return true;
		} 
		catch(Exception e)
		{
			return false;
		}
	}
	//-----------------------------------------------------------------------------------
}
