package it.galrodor.swing.element.textfield;

import it.galrodor.types.Consts;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Decimal field with at most 6 integer digits; 2 fixed decimals in the default format and up to 4
 * while displayed.
 */
public class DecimalFormattedTextField extends DecimalFormattedTextFieldBase {	

	public DecimalFormattedTextField() {	
		initFormatter();
		setHorizontalAlignment(SwingConstants.RIGHT);
		// Starts at zero, so getBigDecimal returns 0 rather than null on a new field.
		setValue(new Double(0));
	}
	//-----------------------------------------------------------------------------------
	private void initFormatter(){				
		NumberFormat format = NumberFormat.getNumberInstance(Locale.ITALY);		
		format.setMaximumIntegerDigits(6);
		format.setMaximumFractionDigits(4);
		
		NumberFormatter cf = new NumberFormatter(format);
		cf.setValueClass(BigDecimal.class);
		
		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ITALY);
		// Min and max of 2 fraction digits: 3,5 is formatted as 3,50 and 3,456 as 3,46.
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);  
		df.setMaximumIntegerDigits(6);
				
		NumberFormatter dfr = new NumberFormatter(df);  
		dfr.setValueClass(BigDecimal.class);

		// The default formatter dfr (2 decimals) and display formatter cf (up to 4) are passed in
		// this order to the factory.
		DefaultFormatterFactory factory = new DefaultFormatterFactory(dfr, cf);
		setFormatterFactory(factory);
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
	public DecimalFormattedTextField(int size) {
		// Delegates to the no-argument constructor so formatter setup and the zero value apply
		// here too.
		this(); //qualsiasi cosa facciamo nel costruttore di default viene replicato qui
		this.setSize(size);
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Restituisce il valore se presente, 0 altrimenti
	 */
	public Float getFloat() {
		Float f = null;
		Object o = new Object();
		o = super.getValue();
		if((o != null)&&(!o.toString().equals(""))){
			// Converts any numeric value, such as the Double or BigDecimal set on the field, to a
			// Float.
			f  = new Float(((Number)o).floatValue());
		}
		else {
			f = new Float (0); // setto la variabile a zero
		}
		return f;
	}
	//-----------------------------------------------------------------------------------
	public BigDecimal getNumberIfExist(){
		BigDecimal bd1 = null;
		BigDecimal temp = getBigDecimal();
		if(temp!=null){
			// signum keeps the fraction, so any nonzero value such as 0,5 is returned; only zero
			// gives null.
			if(temp.signum()!=0){
				bd1 = temp;
			}
		}
		return bd1;
	}
	//-----------------------------------------------------------------------------------
	public Short getShort(){
		Short s = null;	
		Object o = new Object();
		o = super.getValue();
		if((o != null)&&(!o.toString().equals(""))){
			// Converts any numeric value stored in the field to a Short, dropping the fraction.
			s  = new Short(((Number)o).shortValue());
		}
		else {
			s = Consts.SHORT_ZERO;
		}
		return s;	
	}
	//-----------------------------------------------------------------------------------
}
