/*
 * Stacks the panels for the first and second IRPEF advance under the title "Acconto Irpef". Both
 * are built with the same parent 730 panel. Clear, update and save calls are forwarded to both,
 * always the first advance before the second.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelAssistFisc730IrpefAcconto extends MyPanelWithTitle {

	private PanelAssistFisc730IrpefAcconto1Rata panel1Rata = null;
	private PanelAssistFisc730IrpefAcconto2Rata panel2Rata = null;
	
	private PanelAssistFisc730 parentPanel = null;
	private MyPanelBase panelCenter = null;
	
	public PanelAssistFisc730IrpefAcconto(PanelAssistFisc730 parentPanel) {
		this.parentPanel = parentPanel;
		
		this.setTitle("Acconto Irpef");
		this.addPanel(getPanelCenter());		
	}
	
	private MyPanelBase getPanelCenter() {
		if(panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());			
			
			GridBagConstraints gbc_panel1Rata = new GridBagConstraints();
			gbc_panel1Rata.insets = new Insets(10, 10, 5, 10);
			// Both cells share column 0 and fill BOTH, so the two panels stretch to the same
			// width.
			gbc_panel1Rata.fill = GridBagConstraints.BOTH;
			gbc_panel1Rata.gridx = 0;
			gbc_panel1Rata.gridy = 0;
			panelCenter.add(this.getPanel1Rata(), gbc_panel1Rata);
	
			GridBagConstraints gbc_panel2Rata = new GridBagConstraints();
			gbc_panel2Rata.insets = new Insets(5, 10, 10, 10);
			gbc_panel2Rata.fill = GridBagConstraints.BOTH;
			gbc_panel2Rata.gridx = 0;
			gbc_panel2Rata.gridy = 1;
			panelCenter.add(this.getPanel2Rata(), gbc_panel2Rata);			
		}
		return panelCenter;
	}
	
	/**
	 * The border title is set once, when the panel is first created.
	 */
	private PanelAssistFisc730IrpefAcconto1Rata getPanel1Rata() {
		if(panel1Rata == null) {
			panel1Rata = new PanelAssistFisc730IrpefAcconto1Rata(parentPanel);
			panel1Rata.setBorderTitle("1° acconto");
		}
		return panel1Rata;
	}
	
	private PanelAssistFisc730IrpefAcconto2Rata getPanel2Rata() {
		if(panel2Rata == null) {
			panel2Rata = new PanelAssistFisc730IrpefAcconto2Rata(parentPanel);
			panel2Rata.setBorderTitle("2° acconto");
		}
		return panel2Rata;
	}
	
	public void clearFields() {
		this.getPanel1Rata().clearFields();
		this.getPanel2Rata().clearFields();
	}
	
	/**
	 * Both panels receive the same year.
	 */
	public void updateFields(int anno) {
		this.getPanel1Rata().updateFields(anno);
		this.getPanel2Rata().updateFields(anno);
	}
	
	/**
	 * Both panels receive the same start month and number of instalments chosen by the user.
	 */
	public void save(int meseInizioSel, int numRateSel) {
		this.getPanel1Rata().save(meseInizioSel, numRateSel);
		this.getPanel2Rata().save(meseInizioSel, numRateSel);
	}

}
