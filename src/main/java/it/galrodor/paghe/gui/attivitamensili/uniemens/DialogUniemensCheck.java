/*
 * Shows a summary of one Uniemens in read-only fields: its period of competence, its sender
 * (Titolaredati), the total number of companies tied to that sender and the number of companies
 * counted in the Uniemens. The panel is built once; update then fills it from a Uniemens object.
 * Every text field is set non-editable, and nothing in the class reads them back.
 */
package it.galrodor.paghe.gui.attivitamensili.uniemens;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

public class DialogUniemensCheck extends MyJDialog {
	private MyTextField textFieldTitolare = null;
	private MyTextField textFieldPeriodo = null;
	private MyTextField textFieldAziendeTot = null;
	private MyTextField textFieldAziendePerUniemens = null;
	private MyPanelBase panelCenter = null;

	/**
	 * The panel is built before sizing; the toolbar is hidden and the dialog only displays what
	 * update writes.
	 */
	public DialogUniemensCheck() {
		this.addPanelCenter(getPanelCenter());
		this.setSize(793, 383);
		this.setDialogTitle("Verifica");
		this.hideToolBar();
	}
	
	@Override
	public MyPanelBase getPanelCenter() {
		// Built lazily: four rows, each a label in column 0 and a non-editable text field in
		// column 1.
		if(panelCenter==null){
			panelCenter = new MyPanelBase();		
			panelCenter.setLayout(new GridBagLayout());

			MyLabel labelPeriodo = new MyLabel("Periodo di competenza");
			GridBagConstraints gbc_labelPeriodo = new GridBagConstraints();
			gbc_labelPeriodo.insets = new Insets(10, 10, 5, 10);
			gbc_labelPeriodo.anchor = GridBagConstraints.WEST;
			gbc_labelPeriodo.gridx = 0;
			gbc_labelPeriodo.gridy = 0;
			panelCenter.add(labelPeriodo, gbc_labelPeriodo);			
			this.textFieldPeriodo = new MyTextField();
			this.textFieldPeriodo.setEditable(false);
			GridBagConstraints gbc_textField_periodo = new GridBagConstraints();
			gbc_textField_periodo.anchor = GridBagConstraints.WEST;
			gbc_textField_periodo.insets = new Insets(10, 10, 5, 10);
			gbc_textField_periodo.gridx = 1;
			gbc_textField_periodo.gridy = 0;
			panelCenter.add(textFieldPeriodo, gbc_textField_periodo);
			MyLabel labelTitolare = new MyLabel("Titolare trattamento dati");
			GridBagConstraints gbc_labelTitolare = new GridBagConstraints();
			gbc_labelTitolare.anchor = GridBagConstraints.WEST;
			gbc_labelTitolare.insets = new Insets(5, 10, 5, 10);			
			gbc_labelTitolare.gridx = 0;
			gbc_labelTitolare.gridy = 1;
			panelCenter.add(labelTitolare, gbc_labelTitolare);
			this.textFieldTitolare = new MyTextField();
			this.textFieldTitolare.setEditable(false);
			GridBagConstraints gbc_textField_titolare = new GridBagConstraints();
			gbc_textField_titolare.anchor = GridBagConstraints.WEST;
			gbc_textField_titolare.insets = new Insets(5, 10, 5, 10);
			gbc_textField_titolare.gridx = 1;
			gbc_textField_titolare.gridy = 1;
			panelCenter.add(textFieldTitolare, gbc_textField_titolare);			
			MyLabel labelAziendeTot = new MyLabel("Aziende gestite complessivamente");
			GridBagConstraints gbc_labelAziendeTot = new GridBagConstraints();
			gbc_labelAziendeTot.anchor = GridBagConstraints.WEST;
			gbc_labelAziendeTot.insets = new Insets(5, 10, 5, 10);
			gbc_labelAziendeTot.gridx = 0;
			gbc_labelAziendeTot.gridy = 2;
			
			panelCenter.add(labelAziendeTot, gbc_labelAziendeTot);
			this.textFieldAziendeTot = new MyTextField();
			this.textFieldAziendeTot.setEditable(false);
			GridBagConstraints gbc_textFieldAziendeTot = new GridBagConstraints();
			gbc_textFieldAziendeTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldAziendeTot.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAziendeTot.gridx = 1;
			gbc_textFieldAziendeTot.gridy = 2;
			panelCenter.add(textFieldAziendeTot, gbc_textFieldAziendeTot);
			
			MyLabel labelAziendePerUniemens = new MyLabel("Numero di Uniemens per l'azienda selezionata");
			GridBagConstraints gbc_labelAziendePerUniemens = new GridBagConstraints();
			gbc_labelAziendePerUniemens.anchor = GridBagConstraints.WEST;
			gbc_labelAziendePerUniemens.insets = new Insets(5, 10, 10, 10);
			gbc_labelAziendePerUniemens.gridx = 0;
			gbc_labelAziendePerUniemens.gridy = 3;
			panelCenter.add(labelAziendePerUniemens, gbc_labelAziendePerUniemens);
			this.textFieldAziendePerUniemens = new MyTextField();
			this.textFieldAziendePerUniemens.setEditable(false);
			GridBagConstraints gbc_textFieldAziendePerUniemens = new GridBagConstraints();
			gbc_textFieldAziendePerUniemens.anchor = GridBagConstraints.WEST;
			gbc_textFieldAziendePerUniemens.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldAziendePerUniemens.gridx = 1;
			gbc_textFieldAziendePerUniemens.gridy = 3;
			panelCenter.add(textFieldAziendePerUniemens, gbc_textFieldAziendePerUniemens);
		}
		return panelCenter;
	}

	/**
	 * A null argument leaves every field as it was; otherwise all four fields are overwritten from
	 * the Uniemens.
	 */
	public void update(Uniemens unimens) {
		if(unimens != null) {
			Titolaredati t = unimens.getTitolaredati();			
			int mese = unimens.getMeseCompetenza();
			int anno = unimens.getAnnoCompetenza();
			// The period text is the month name from DateUtils.monthToString, then " anno ", then
			// the year number, for example the text for month 3 followed by " anno " and the year.
			String periodo = DateUtils.monthToString(mese) + " anno " + anno;
			// The two counts come from different sources: the number of companies inside this
			// Uniemens, and the size of the list of companies that Impresa.getImprese returns for
			// the sender. For example, 3 companies in the Uniemens out of 10 for the sender.
			int datori_sel_in_uniemens = unimens.countImprese();
			List<Impresa> imprese = Impresa.getImprese(t);
			// The sender is shown through its toString text.
			this.textFieldTitolare.setText(t.toString());
			this.textFieldPeriodo.setText(periodo);
			this.textFieldAziendePerUniemens.setText(String.valueOf(datori_sel_in_uniemens));
			this.textFieldAziendeTot.setText(String.valueOf(ListUtils.getSize(imprese)));
		}
	}	
}
