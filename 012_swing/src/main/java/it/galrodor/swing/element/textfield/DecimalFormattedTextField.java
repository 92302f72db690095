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
			// Casts directly, so this only works when the stored value is a Float; BigDecimal
			// values from the formatters raise ClassCastException.
			f  = (Float)o;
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
			// intValue drops the fraction, so values between -1 and 1 such as 0,5 are treated as
			// absent and give null.
			if(temp.intValue()!=0){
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
			// Direct cast: the value must have been stored as a Short, for example through
			// setShort.
			s  = (Short)o;
		}
		else {
			s = Consts.SHORT_ZERO;
		}
		return s;	
	}
	//-----------------------------------------------------------------------------------
}
