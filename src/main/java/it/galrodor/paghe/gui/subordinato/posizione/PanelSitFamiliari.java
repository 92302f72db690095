/*
 * Shows and edits the dependent relatives of the employee position selected in the parent panel.
 * updateFields lists the relatives whose dependency period covers the whole interval of the
 * position and selects the first one. Each change of selection runs updateFieldsOnCombo, which
 * reads the relationship type and the stored load percentage for that relative. save writes the
 * edited percentage back to the relative's family position and commits. Only the relative combo
 * and the percentage field are ever enabled; the relationship combo only displays values.
 */
package it.galrodor.paghe.gui.subordinato.posizione;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Rapportoparentela;
import it.galrodor.paghe.logic.paghe.Posizionefamiliare;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.comboboxes.ComboBoxPersonafisica;
import it.galrodor.swing.components.comboboxes.ComboBoxRapportoparentela;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PanelSitFamiliari extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	/**
	 * Source of the current position in updateFieldsOnCombo; updateFields instead works on the
	 * position passed to it.
	 */
	private PanelPosSubDett panelParent = null;
	private PercentFormattedTextField textFieldPercCarico = null;
	private ComboBoxRapportoparentela comboBoxTipoPar = null;
	private ComboBoxPersonafisica comboBoxFamiliare = null;
	
	public PanelSitFamiliari(PanelPosSubDett panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle("Situazione familiari");
		addPanel(this.getPanelCenter());
	}
	
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			MyLabel labelFamiliare = new MyLabel("Familiare");
			GridBagConstraints gbc_labelFamiliare = new GridBagConstraints();
			gbc_labelFamiliare.anchor = GridBagConstraints.WEST;
			// The first row has a larger top inset and the last row a larger bottom inset, so the
			// grid gets a 10-pixel margin around the three label/field rows.
			gbc_labelFamiliare.insets = new Insets(10, 10, 5, 10);
			gbc_labelFamiliare.gridx = 0;
			gbc_labelFamiliare.gridy = 0;
			panelCenter.add(labelFamiliare, gbc_labelFamiliare);
			GridBagConstraints gbc_comboBoxFamiliare = new GridBagConstraints();
			gbc_comboBoxFamiliare.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFamiliare.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxFamiliare.gridx = 1;
			gbc_comboBoxFamiliare.gridy = 0;
			panelCenter.add(getComboBoxFamiliare(), gbc_comboBoxFamiliare);
			MyLabel labelTipoPar = new MyLabel("Tipo parentela");
			GridBagConstraints gbc_labelTipoPar = new GridBagConstraints();
			gbc_labelTipoPar.anchor = GridBagConstraints.WEST;
			gbc_labelTipoPar.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoPar.gridx = 0;
			gbc_labelTipoPar.gridy = 1;
			panelCenter.add(labelTipoPar, gbc_labelTipoPar);
			GridBagConstraints gbc_comboBoxTipoPar = new GridBagConstraints();
			gbc_comboBoxTipoPar.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoPar.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoPar.gridx = 1;
			gbc_comboBoxTipoPar.gridy = 1;
			panelCenter.add(getComboBoxTipoPar(), gbc_comboBoxTipoPar);
			MyLabel labelPercCarico = new MyLabel("Percentuale di carico");
			GridBagConstraints gbc_labelPercCarico = new GridBagConstraints();
			gbc_labelPercCarico.anchor = GridBagConstraints.WEST;
			gbc_labelPercCarico.insets = new Insets(5, 10, 10, 10);
			gbc_labelPercCarico.gridx = 0;
			gbc_labelPercCarico.gridy = 2;
			panelCenter.add(labelPercCarico, gbc_labelPercCarico);
			GridBagConstraints gbc_textFieldPercCarico = new GridBagConstraints();
			gbc_textFieldPercCarico.anchor = GridBagConstraints.WEST;
			gbc_textFieldPercCarico.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldPercCarico.gridx = 1;
			gbc_textFieldPercCarico.gridy = 2;
			panelCenter.add(getTextFieldPercCarico(), gbc_textFieldPercCarico);
		}
		return panelCenter;
	}

	private PercentFormattedTextField getTextFieldPercCarico() {
		if (textFieldPercCarico == null) {
			textFieldPercCarico = new PercentFormattedTextField();
			textFieldPercCarico.setEditable(true);
		}
		return textFieldPercCarico;
	}
	
	private ComboBoxPersonafisica getComboBoxFamiliare() {
		if (comboBoxFamiliare == null) {
			comboBoxFamiliare = new ComboBoxPersonafisica();
			// Every selection change reloads the relationship type and percentage, so the lower
			// fields always describe the relative currently shown.
			comboBoxFamiliare.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateFieldsOnCombo();
				}
			});
		}
		return comboBoxFamiliare;
	}

	private ComboBoxRapportoparentela getComboBoxTipoPar() {
		if (comboBoxTipoPar == null) {
			comboBoxTipoPar = new ComboBoxRapportoparentela();
			// Read-only display: enableFields never touches this combo, so it stays disabled. It
			// is filled once with every relationship type so setRapportoparentela can show any of
			// them.
			comboBoxTipoPar.setEnabled(false);
			comboBoxTipoPar.load(Rapportoparentela.getListAll());
		}
		return comboBoxTipoPar;
	}
	
	/**
	 * Empties the relative list and then the dependent fields; updateFields calls it before
	 * rebuilding, so relatives from a previous position are never left behind.
	 */
	public void clearFields1() {
		this.getComboBoxFamiliare().load(null);
		clearFields2();
	}
	
	/**
	 * Resets only the fields that depend on the selected relative; the relative list is kept.
	 */
	public void clearFields2() {
		getComboBoxTipoPar().reset();
		getTextFieldPercCarico().clear();
	}
	
	public void updateFields(Posizionesubordinato posSub) {
		clearFields1();
		List<Personafisica> list = new ArrayList<Personafisica>();
		if (posSub != null) {
			Lavoratore lav = posSub.getToLavoratore();
			List<Parentela> parenti = Parentela.getList(lav.getToPersonafisica());
			if (parenti != null) {
				for (Parentela parentela : parenti) {
					Date dal = parentela.getAcaricodal();
					Date al = parentela.getAcaricoal();
					TimeInterval ti = posSub.getTimeInterval();
					// A relative is included only if the dependency covers the whole position
					// interval: its start is on or before the interval start, and its end is open
					// or on or after the interval end. For an interval of 1 to 31 January, a start
					// of 1 December with no end is included; a start of 15 January is excluded.
					// Rows with no start date are skipped, and so is every row when the position
					// has no interval.
					if ((ti != null) && (dal != null) && (dal.compareTo(ti.getDateStart()) <= 0) && ((al == null) || (al.compareTo(ti.getDateEnd()) >= 0))) {
						Personafisica pf2 = parentela.getToPersonafisica2();
						if (pf2 != null) {
							list.add(pf2);
						}
					}
				}
			}
		}
		getComboBoxFamiliare().load(list);
		// With relatives found, selecting the first one and running updateFieldsOnCombo fills the
		// fields and enables them. With none, the inputs are disabled.
		if (ListUtils.getSize(list) > 0) {
			getComboBoxFamiliare().selectFirst();
			updateFieldsOnCombo();
		} else {
			enableFields(!ListUtils.isEmpty(list));
		}		
	}

	private void enableFields(boolean b) {
		getComboBoxFamiliare().setEnabled(b);
		getTextFieldPercCarico().setEnabled(b);
	}
	
	private void updateFieldsOnCombo() {
		// Clearing first means a relative with no relationship record or no family position ends
		// up with empty fields, not with the previous relative's values.
		clearFields2();
		Posizionesubordinato posSub = panelParent.getPosizionesubordinato();
		if (posSub != null) {
			Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
			// Inputs are usable only when the position is linked to a worker position, because
			// both lookups below and save depend on it.
			enableFields(posLav != null);
			if (posLav != null) {
				Lavoratore lav = posLav.getToLavoratore();
				Personafisica familiare = getFamiliareSel();
				Parentela p = Parentela.get(lav, familiare);
				Rapportoparentela tipo = null;
				if (p != null) {
					tipo = p.getToRapportoParentela();
				}
				// If no family position exists yet, the percentage field stays empty; save creates
				// the record later.
				Posizionefamiliare posFam = Posizionefamiliare.get(posLav, familiare); 
				if (posFam != null) {
					getTextFieldPercCarico().setBigDecimal(posFam.getCaricopercentuale());
				}				
				// A null type, when no relationship record exists, leaves the combo in its reset
				// state.
				getComboBoxTipoPar().setRapportoparentela(tipo);
			}
		}
	}

	/**
	 * Saves nothing when no position or no relative is given. The family position is fetched or
	 * created for the pair, the percentage read from the field is stored, even if it is null, and
	 * the change is committed. A warning is shown when no family position can be obtained.
	 */
	protected void save(Posizionesubordinato posSub) {
		BigDecimal perc = getTextFieldPercCarico().getBigDecimal();
		if (posSub != null) {
			Personafisica familiare = this.getFamiliareSel();
			if (familiare != null) {
				Posizionefamiliare posFam = Posizionefamiliare.getOrCreate(posSub.getToPosizionelavoratore(), familiare);
				if (posFam != null) {
					posFam.setCaricopercentuale(perc);
					CayennePoConnection.myCommit(0);
				} else {
					Global.showWarning("Posizione familiare non valida per " + familiare);
				}
			}
		}
	}

	/**
	 * Returns the relative currently selected in the combo; save skips the write when this is
	 * null.
	 */
	private Personafisica getFamiliareSel() {
		return getComboBoxFamiliare().getPersonafisica();  
	}
}
