/*
 * Edits a euro amount as a BigDecimal, showing a plain Italian decimal while the field is focused
 * and a euro currency format otherwise. The constructors install the formatters and a key
 * listener. setMoney and setBigDecimal store the value and then recolor the text, red for
 * negatives. getBigDecimal and getMoney read the value back, and getMoney wraps it in a Money in
 * the Italian locale's currency.
 */
package it.galrodor.swing.element.textfield;

import it.galrodor.swing.Global;
import it.galrodor.swing.element.MyJFormattedTextField;
import it.galrodor.swing.element.textfield.events.GalrodorKeyAdapter;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.math.MathUtils;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class CurrencyFormattedTextField extends MyJFormattedTextField {	

	public CurrencyFormattedTextField() {
		super();
		// Any failure while installing the formatters goes to ErrorHandler instead of being
		// thrown, so the field is still created even if it has no formatters.
		try {
			initialize();
		}
		catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	//-----------------------------------------------------------------------------------
	public CurrencyFormattedTextField(int size) {
		super();
		try {
			initialize();			
			setSize(size);
		}
		catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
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
	private void initialize() {  
		// Used as both the default and the edit formatter, with Italian separators, so 1.234,5
		// reads as 1234.5, and with up to six fraction digits kept.
		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ITALY);
		df.setMaximumFractionDigits(6);  
		NumberFormatter dfr = new NumberFormatter(df);

		NumberFormat currencyFormat = Money.getEuroNumberFormat();   	
		NumberFormatter cf = new NumberFormatter(currencyFormat);

		// Both formatters produce BigDecimal, so typed input reaches getBigDecimal's direct
		// branch.
		cf.setValueClass(BigDecimal.class);
		dfr.setValueClass(BigDecimal.class);

		// The order is default, display, edit: the currency form shows only while the field is
		// unfocused, and on focus the plain decimal form is shown for editing.
		DefaultFormatterFactory factory3 = new DefaultFormatterFactory(dfr/*default*/, cf/*display*/, dfr/*edit*/);  
		this.setFormatterFactory(factory3);
		this.setHorizontalAlignment(SwingConstants.RIGHT);		

		this.addEvents();
	}
	//-----------------------------------------------------------------------------------
	private void addEvents() {
		this.addKeyListener(new GalrodorKeyAdapter());
	}
	//-----------------------------------------------------------------------------------	
	public BigDecimal getBigDecimal(){
		BigDecimal result = null;
		if (this.getValue() != null) {
			Object obj = this.getValue(); 
			if(obj instanceof BigDecimal) {		
				result = (BigDecimal) obj;
			} else {
				// A value of another type, such as a Double passed to setValue directly, is
				// converted through its text form, and a notice is shown.
				result = new BigDecimal(obj.toString());
				Global.showInfo("Warning: conversione a BigDecimal forzata");
			}
		}
		return result;
	}

	//-----------------------------------------------------------------------------------
	public void setMoney(Money m) {
		if(m!=null){
			this.setValue(m.getValue());	
		} else{
			this.setValue(null);
		}
		// Recoloring after storing keeps a negative amount red; a null value leaves the previous
		// color unchanged.
		updateColor();
	}
	//-----------------------------------------------------------------------------------
	private void updateColor(){
		BigDecimal bd = this.getBigDecimal();
		if(bd!=null){
			boolean b = MathUtils.isLessThanZero(bd);
			if(b){
				this.setForeground(Color.RED);
			}
			else{
				// Zero and positive amounts take the theme's foreground, or black when there is no
				// theme instance.
				ThemeRoot theme = ThemeFactory.getInstance();
				if(theme!=null){
					this.setForeground(theme.getColorForeground());
				}
				else{
					this.setForeground(Color.BLACK);
				}
			}
		}
	}
	//-----------------------------------------------------------------------------------
	public void setBigDecimal(BigDecimal bd){		
		this.setValue(bd);	
		this.updateColor();
	}

	//-----------------------------------------------------------------------------------
	public Money getMoney(){		
		Money result = null;		
		BigDecimal bigdec = getBigDecimal();		
		// getBigDecimal has already converted the value; a null value gives a null Money, not a
		// zero amount.
		if (this.getValue() != null) {			
			result = new Money(bigdec, Currency.getInstance(Locale.ITALY));		
		}						
		return result;	
	}

	//-----------------------------------------------------------------------------------
	@Override
	public void clear(){
		// Unlike the setters, clearing does not recolor, so a field that showed a negative amount
		// stays red until the next set.
		this.setValue(null);
	}
	//-----------------------------------------------------------------------------------
}
