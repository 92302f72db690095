/*
 * Builds a titled panel for choosing the INPS office of a Titolaredati record: the user picks a
 * province, then an office in that province. The province combo's action listener reloads the
 * office combo with Sedeinps.getAll(provincia) and disables it when no province is selected.
 * updateFields resets both combos, enables them only when a record is given, and shows the
 * record's office. save stores the selected office on the record and commits.
 */
package it.galrodor.paghe.gui.config.titolare;

import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Sedeinps;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxProvincia;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeinps;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelRapportiInps extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private ComboBoxProvincia  comboBoxProvinciaSedeInps  = null;
	private ComboBoxSedeinps  comboBoxSedeInps = null;
	/**
	 * Used as the tooltip of both combos.
	 */
	private static final String TOOLTIP_TEXT_SEDE = "Sede INPS destinataria dei flussi telematici, che curerà i rapporti con il mittente.";

	public PanelRapportiInps() {
		super();
		this.setTitle("Rapporti con l'Inps");
		this.addPanel(getPanelCenter());
	}


	/**
	 * A single row: labels in columns 0 and 2, and the province and office combos in columns 1 and
	 * 3. The null check means it is built once.
	 */
	private MyPanelBase getPanelCenter() {
		if(panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();			
			panelCenter.setLayout(gbl_panelCenter);


			GridBagConstraints gbc_comboBoxProvinciaSedeInps = new GridBagConstraints();
			gbc_comboBoxProvinciaSedeInps.anchor = GridBagConstraints.WEST;
			gbc_comboBoxProvinciaSedeInps.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxProvinciaSedeInps.gridx = 1;
			gbc_comboBoxProvinciaSedeInps.gridy = 0;
			gbc_comboBoxProvinciaSedeInps.weightx = 0.0;
			gbc_comboBoxProvinciaSedeInps.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc_labelProvSede = new GridBagConstraints();
			gbc_labelProvSede.anchor = GridBagConstraints.WEST;

			gbc_labelProvSede.gridx = 0;
			gbc_labelProvSede.gridy = 0;
			gbc_labelProvSede.insets = new Insets(10, 10, 10, 10);
			MyLabel labelProvSede = new MyLabel("Provincia sede Inps di riferimento");
			panelCenter.add(labelProvSede,gbc_labelProvSede);

			panelCenter.add(getComboBoxProvinciaSedeInps(),gbc_comboBoxProvinciaSedeInps);



			GridBagConstraints gbc_labelSede = new GridBagConstraints();
			gbc_labelSede.anchor = GridBagConstraints.WEST;
			gbc_labelSede.insets = new Insets(10, 10, 10, 10);
			gbc_labelSede.gridy = 0;
			gbc_labelSede.gridx = 2;
			MyLabel labelSede = new MyLabel("Sede Inps destinataria dei flussi telematici");
			panelCenter.add(labelSede, gbc_labelSede);
			GridBagConstraints gbc_comboBoxSedeInps = new GridBagConstraints();
			gbc_comboBoxSedeInps.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSedeInps.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxSedeInps.gridx = 3;
			gbc_comboBoxSedeInps.gridy = 0;
			gbc_comboBoxSedeInps.weightx = 0.0;
			gbc_comboBoxSedeInps.fill = GridBagConstraints.NONE;
			panelCenter.add(getComboBoxSedeInps(), gbc_comboBoxSedeInps);



		}
		return panelCenter;
	}

	private ComboBoxProvincia getComboBoxProvinciaSedeInps()  {
		if(comboBoxProvinciaSedeInps== null) {
			comboBoxProvinciaSedeInps= new ComboBoxProvincia();
			comboBoxProvinciaSedeInps.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// On every action from the province combo, the office list is replaced with
					// the offices of the selected province. This discards any office that was
					// previously selected.
					Provincia provincia = getProvinciaSel();
					//viene ricaricata la combo delle sedi mantenendo solo le sedi ubicate nella provincia selezionata.
					getComboBoxSedeInps().load(Sedeinps.getAll(provincia));						
					// A null province, for example after reset, leaves the office combo disabled;
					// a selected province enables it.
					boolean b = true;
					if(provincia==null) {
						b = false;
					}
					getComboBoxSedeInps().setEnabled(b);		
				}
			});
			comboBoxProvinciaSedeInps.setToolTipText(TOOLTIP_TEXT_SEDE);		
		}
		return comboBoxProvinciaSedeInps;
	}


	private ComboBoxSedeinps getComboBoxSedeInps() {
		if(comboBoxSedeInps == null) {
			comboBoxSedeInps = new ComboBoxSedeinps();
			comboBoxSedeInps.setToolTipText(TOOLTIP_TEXT_SEDE);
		}
		return comboBoxSedeInps;
	}	


	protected Provincia getProvinciaSel() {
		return getComboBoxProvinciaSedeInps().getProvincia();
	}


	private Sedeinps getSedeInpsSel() {
		return getComboBoxSedeInps().getSedeinps();
	}


	/**
	 * Enables or disables both combos together. Passing true enables the office combo even when no
	 * province is selected, overriding the listener's choice.
	 */
	private void enableFields(boolean b) {
		getComboBoxProvinciaSedeInps().setEnabled(b);
		getComboBoxSedeInps().setEnabled(b);
	}


	/**
	 * Runs before each load, so the previous record's selection does not remain when the new
	 * record has no office.
	 */
	private void clearFields() {
		getComboBoxProvinciaSedeInps().reset();
		getComboBoxSedeInps().reset();
	}


	/**
	 * A null titolare leaves everything unchanged and skips the commit.
	 */
	public void save(Titolaredati titolare) {		

		if(titolare!=null){
			Sedeinps sede = getSedeInpsSel();
			titolare.setToSedeInps(sede);
			CayennePoConnection.myCommit(0);
		}
	}


	public void updateFields(Titolaredati titolare) {

		this.clearFields();
		enableFields(titolare!=null);
		if(titolare!=null){
			Sedeinps sedeinps = titolare.getToSedeInps();
			if(sedeinps!=null){
				// The province is set before the office. If setProvincia triggers the listener
				// above, the office list is reloaded for that province before setSedeinps selects
				// the office; doing it the other way round would let the reload replace the
				// selection.
				getComboBoxProvinciaSedeInps().setProvincia( sedeinps.getToProvincia() );
				getComboBoxSedeInps().setSedeinps( sedeinps );
			}
		}
	}

}
