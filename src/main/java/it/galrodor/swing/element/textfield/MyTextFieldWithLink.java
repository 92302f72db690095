/*
 * Shows a validated text field and a small flat button in one row with no horizontal gap, as a
 * base for link fields. Subclasses supply the validation rules and the button refresh. Every
 * validation of the inner field is forwarded to this panel's validateInput, and clear calls
 * updateButtons after emptying the text. Both child components are built lazily by their getters,
 * so initialize can use them during construction. The protocol and staticUrl fields are left for
 * subclasses to build the link from.
 */
package it.galrodor.swing.element.textfield;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.Utils;
import it.galrodor.swing.evolution.UValidatedTextField;

import java.awt.FlowLayout;

abstract public class MyTextFieldWithLink extends MyPanelBase {
	
	public enum ErrorStatus {
		NONE, ERROR, WARNING, NOTICE, VALIDATED
	};

	private UValidatedTextField jTextField = null;
	private UFlatButton jButtonSelect = null;
	
	protected String protocol = null;	
	protected String staticUrl = null;
	
	abstract public void updateButtons();
	abstract public void validateInput();
	
	
	/**
	 * This is the default constructor
	 */
	public MyTextFieldWithLink() {
		super();
		initialize();
	}
	
	private void initialize() {
		
		final FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(0);

		this.setLayout(flowLayout);
		this.add(this.getJTextField(), null);
		this.add(this.getJButtonSelect(), null);
		
		// The button size is taken from the text field's height at construction time, when the
		// panel has not been laid out yet.
		Utils.initButtonSize(getJButtonSelect(), getJTextField().getHeight());
			
	}
	
	boolean isEditable(){
		return getJTextField().isEditable();
	}

	/**
	 * This method initializes jTextField
	 *
	 * @return it.galrodor.swing.evolution.UValidatedTextField
	 */
	public UValidatedTextField getJTextField() {
		if (jTextField == null) {
			// The anonymous subclass drops the editing flag and hands every validation to the
			// outer panel, so the concrete subclass decides what is valid.
			jTextField = new UValidatedTextField(){
				@Override
				protected void validateInput(boolean editing) {				
					MyTextFieldWithLink.this.validateInput();
				}
			};
		}
		return jTextField;
	}

	/**
	 * This method initializes jButtonSelect
	 *
	 * @return it.galrodor.swing.components.buttons.UFlatButton
	 */
	public UFlatButton getJButtonSelect() {
		if (jButtonSelect == null) {
			jButtonSelect = new UFlatButton();
			jButtonSelect.setSmallIcon("environment_information");			
			jButtonSelect.setToolTipText("Specificare un indirizzo");
		}
		return jButtonSelect;
	}

	/**
	 * Only the two children change state; super is not called, so the panel's own enabled flag
	 * stays as it was.
	 */
	@Override
	public void setEnabled(boolean b) {
		this.getJButtonSelect().setEnabled(b);
		this.getJTextField().setEnabled(b);
	}

	public void clear() {
		this.getJTextField().setText((String)null);
		updateButtons();
	}

	public void setEditable(boolean b) {
		this.getJTextField().setEditable(b);
	}

	/**
	 * A non-null staticUrl is used as the link as it stands, whatever text is typed.
	 */
	public void setUrl(String url) {
		this.staticUrl = url;
		
	}

	public void setText(String string) {
		this.getJTextField().setText(string);
		if(staticUrl==null){
		}		
	}	

	public String getText() {
		return this.getJTextField().getText();
	}

	/**
	 * @return the protocol
	 */
	public String getProtocol() {
		return protocol;
	}

	/**
	 * @param protocol the protocol to set
	 */
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	
}
