/*
 * A wizard panel for the F24 model options with no fields of its own; update only calls the empty
 * clearFields and sets the title from "..." and "Opzioni modello F24".
 */
package it.galrodor.paghe.gui.impresa;

import it.galrodor.swing.components.panels.MyPanelWizard;

public class Panel_OpzioniF24 extends MyPanelWizard{

	private final static String defaultTitleTop = "Opzioni modello F24";
	
	/**
	 * This is the default constructor
	 */
	public Panel_OpzioniF24() {
		super();
		initialize();
	}

	private void initialize()  {
	}

	protected void update(){	
		clearFields();
		setTitle( "...", Panel_OpzioniF24.defaultTitleTop);
	}

	public void save(){
	}

	@Override
	protected void clearFields() {	
	}
}
