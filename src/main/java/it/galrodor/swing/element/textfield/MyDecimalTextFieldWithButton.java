/*
 * Panel that pairs a decimal field with a flat button in a flow layout with no horizontal gap. No
 * action is attached to the button here; callers reach it through getButton. The value,
 * editability and clearing are forwarded to the field.
 */
package it.galrodor.swing.element.textfield;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.FlowLayout;
import java.math.BigDecimal;

public class MyDecimalTextFieldWithButton extends MyPanelBase{
	
	private DecimalFormattedTextField textField = null; 
	private UFlatButton button = null;  //  @jve:decl-index=0:visual-constraint="440,224"
		
	public MyDecimalTextFieldWithButton() {
		super(); 
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(0);
		this.setLayout(flowLayout);
        this.add(getTextField(), null);
        this.add(getButton(), null);
	  }

	public DecimalFormattedTextField getTextField() {
		if (textField == null) {
			textField = new DecimalFormattedTextField();
		}
		return textField;
	}

	public UFlatButton getButton() {
		if (button == null) {
			button = new UFlatButton();
		}
		return button;
	}
	/**
	 * OVERRIDE
	 */
	@Override
	public void setEnabled(boolean b){
		// Only the children change; super is not called, so the panel's own enabled state stays as
		// it was.
		getTextField().setEnabled(b);
		getButton().setEnabled(b);
	}
	
	public void clear() {
		getTextField().clear();
	}
	
	public void setEditable(boolean b){
		getTextField().setEditable(b);
	}
	
	public void setBigDecimal(BigDecimal bd){
		getTextField().setBigDecimal(bd);
	}
	
	/**
	 * Gives null when the field is empty or holds non-numeric text.
	 */
	public BigDecimal getBigDecimal(){
		return getTextField().getBigDecimal();
	}
}
