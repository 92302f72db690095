/*
 * Groups the three "Cedolare secca" sub-panels under one titled panel and stacks them top to
 * bottom: the balance, the first installment and the second installment. The owning
 * PanelAssistFisc730 is handed to each sub-panel when it is created. clearFields, updateFields and
 * save each pass their call to the three sub-panels in that order (balance, first, second), with
 * the same arguments.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelAssistFisc730CedSecca extends MyPanelWithTitle {

	private PanelAssistFisc730CedSeccaSaldoAnnoPrec panelSaldoAnnoPrec = null;
	private PanelAssistFisc730CedSecca1Acconto panel1Acc = null;
	private PanelAssistFisc730CedSecca2Acconto panel2Acc = null;
	
	private PanelAssistFisc730 parentPanel = null;
	private MyPanelBase panelCenter = null;
	
	/**
	 * Create the panel.
	 */
	public PanelAssistFisc730CedSecca(PanelAssistFisc730 parentPanel) {

		// Must be set before getPanelCenter runs below, because that call builds the sub-panels
		// and passes this field to them; in the reverse order they would receive null.
		this.parentPanel = parentPanel;
		
		setTitle("Cedolare secca");
		addPanel(getPanelCenter());
		
	}

	/**
	 * Built once and cached. Each sub-panel sits in column 0 on its own row (0, 1, 2) and fills
	 * its cell; the outer 10-pixel gaps appear only above the first and below the last.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);		

			GridBagConstraints gbc_panelSaldoAnnoPrec = new GridBagConstraints();
			gbc_panelSaldoAnnoPrec.insets = new Insets(10, 10, 5, 10);
			gbc_panelSaldoAnnoPrec.fill = GridBagConstraints.BOTH;
			gbc_panelSaldoAnnoPrec.gridx = 0;
			gbc_panelSaldoAnnoPrec.gridy = 0;			
			panelCenter.add(getPanelSaldoAnnoPrec(), gbc_panelSaldoAnnoPrec);
			
			GridBagConstraints gbc_panel1Acc = new GridBagConstraints();
			gbc_panel1Acc.insets = new Insets(5, 10, 5, 10);
			gbc_panel1Acc.fill = GridBagConstraints.BOTH;
			gbc_panel1Acc.gridx = 0;
			gbc_panel1Acc.gridy = 1;
			panelCenter.add(getPanel1Acc(), gbc_panel1Acc);
			
			GridBagConstraints gbc_panel2Acc = new GridBagConstraints();
			gbc_panel2Acc.insets = new Insets(5, 10, 10, 10);
			gbc_panel2Acc.fill = GridBagConstraints.BOTH;
			gbc_panel2Acc.gridx = 0;
			gbc_panel2Acc.gridy = 2;
			panelCenter.add(getPanel2Acc(), gbc_panel2Acc);			
			
		}
		return panelCenter;
	}
	
	/**
	 * Like the other two getters, creates the sub-panel on the first call and then returns the
	 * same instance, so the object placed in the layout is the same one later cleared, updated and
	 * saved.
	 */
	private PanelAssistFisc730CedSeccaSaldoAnnoPrec getPanelSaldoAnnoPrec() {
		if (panelSaldoAnnoPrec == null) {
			panelSaldoAnnoPrec = new PanelAssistFisc730CedSeccaSaldoAnnoPrec(this.parentPanel);
			panelSaldoAnnoPrec.setBorderTitle("Saldo");
		}
		return panelSaldoAnnoPrec;
	}

	private PanelAssistFisc730CedSecca1Acconto getPanel1Acc() {
		if (panel1Acc == null) {
			panel1Acc = new PanelAssistFisc730CedSecca1Acconto(this.parentPanel);
			panel1Acc.setBorderTitle("1° acconto");
		}
		return panel1Acc;
	}	
	
	private PanelAssistFisc730CedSecca2Acconto getPanel2Acc() {
		if (panel2Acc == null) {
			panel2Acc = new PanelAssistFisc730CedSecca2Acconto(this.parentPanel);
			panel2Acc.setBorderTitle("2° acconto");
		}
		return panel2Acc;
	}	
	
	public void clearFields() {
		this.getPanelSaldoAnnoPrec().clearFields();
		this.getPanel1Acc().clearFields();
		this.getPanel2Acc().clearFields();		
	}
	
	public void updateFields(int anno) {
		this.getPanelSaldoAnnoPrec().updateFields(anno);
		this.getPanel1Acc().updateFields(anno);
		this.getPanel2Acc().updateFields(anno);
	}	

	public void save(int meseInizioSel, int numRateSel) {
		this.getPanelSaldoAnnoPrec().save(meseInizioSel, numRateSel);
		this.getPanel1Acc().save(meseInizioSel, numRateSel);
		this.getPanel2Acc().save(meseInizioSel, numRateSel);
	}

}
