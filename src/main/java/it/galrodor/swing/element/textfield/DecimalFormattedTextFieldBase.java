/*
 * Shared base for the decimal fields: each constructor attaches the key listener, and the value is
 * written as a BigDecimal or a Short. getBigDecimal accepts whatever number a setter or the
 * formatter stored, by reading it through its text form.
 */
package it.galrodor.swing.element.textfield;

import it.galrodor.swing.element.MyJFormattedTextField;
import it.galrodor.swing.element.textfield.events.GalrodorKeyAdapter;

import java.awt.Color;
import java.math.BigDecimal;

public abstract class DecimalFormattedTextFieldBase extends MyJFormattedTextField {

	public DecimalFormattedTextFieldBase() {
		super();
		this.init();

	}
	//-----------------------------------------------------------------------------------
	public DecimalFormattedTextFieldBase(int size) {
		super(size);
		this.init();

	}
	//-----------------------------------------------------------------------------------
	private void init() {
		this.addEvents();
	}
	//-----------------------------------------------------------------------------------
	private void addEvents() {
		this.addKeyListener(new GalrodorKeyAdapter());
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
	public void setBigDecimal(BigDecimal bd){		
		this.setValue(bd);	
	}
	//-----------------------------------------------------------------------------------
	public void setShort(Short s){		
		this.setValue(s);	
	}
	//-----------------------------------------------------------------------------------
	public BigDecimal getBigDecimal(){
		BigDecimal bd = null;
		Object obj = super.getValue();
		// A null value and empty text both give null.
		if((obj != null)&&(!obj.toString().equals(""))){
			try{
			// Going through toString covers Double, Short and BigDecimal alike; for example, a
			// Double 0 becomes 0.0.
			bd = new BigDecimal(obj.toString());
			}
			catch (NumberFormatException e3) {
				// Text that is not a number turns the background red and gives null; nothing here
				// resets the red background.
				setBackground(Color.RED);
			}
			catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return bd;

	}
	//-----------------------------------------------------------------------------------
}
