/*
 * Panel that pairs a whole-number field with an edit button; each click on the button calls
 * openDialog, which each subclass supplies. The getters create the two children lazily, and
 * initialize adds them once, field first, in a flow layout with no horizontal gap. The value,
 * editability and clearing are all forwarded to the field.
 */
package it.galrodor.swing.element.textfield;

import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public abstract class IntegerTextFieldWithPicker extends MyPanelBase{
	private JButton jButtonEdit = null;  //  @jve:decl-index=0:visual-constraint="10,264"
	private IntegerFormattedTextField jTextField = null;	
	
	public IntegerTextFieldWithPicker() {
		super();
		this.initialize();
	}
	//---------------------------------------------------------------------------
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	@SuppressWarnings("serial")
	private void initialize() {
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(0);
		this.setLayout(flowLayout);
		this.add(this.getJTextField(), null);
		this.add(this.getJButtonEdit(), null);

	}	
	//-----------------------------------------------------------------------------------
	protected IntegerFormattedTextField getJTextField() {
		// initialize calls this getter first, so every later call returns that same field.
		if (jTextField == null) {
			jTextField = new IntegerFormattedTextField();			
		}
		return jTextField;
	}
	//---------------------------------------------------------------------------------
	public JButton getJButtonEdit() {
		if (jButtonEdit == null) {
			jButtonEdit = new JButton();
			jButtonEdit.setIcon(IconsManager.getImageSmall("pin_red"));
			jButtonEdit.setToolTipText("Modifica");

			jButtonEdit.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) { 
					// Runs on each click, with behavior decided entirely by the concrete subclass.
					openDialog();
				}
			});
		}
		return jButtonEdit;
	}	
	//---------------------------------------------------------------------------
	/**
	 * OVERRIDE
	 */
	protected abstract void openDialog();
	//---------------------------------------------------------------------------
	@Override
	public void setEnabled(boolean b){
		// Only the two children change; super is not called, so the panel's own enabled state
		// stays as it was.
		getJButtonEdit().setEnabled(b);
		getJTextField().setEnabled(b);
	}
	//---------------------------------------------------------------------------
	public void setInteger(Integer value) {
		getJTextField().setInteger(value);
	}
	//---------------------------------------------------------------------------
	public Integer getInteger() {
		return getJTextField().getInteger();
	}
	//---------------------------------------------------------------------------
	public void setEditable(boolean b){
		getJTextField().setEditable(b);
	}
	//---------------------------------------------------------------------------
	public void clear(){
		getJTextField().clear();
	}
	//---------------------------------------------------------------------------
	
	
}
