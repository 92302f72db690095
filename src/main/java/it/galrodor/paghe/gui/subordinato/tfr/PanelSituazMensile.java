/*
 * Displays, read-only, the current month's TFR base amount and the supplementary-pension base for
 * the parent's position, plus a Fondo di Tesoreria flag taken from the parent. updateFields reads
 * the TfrMese row and fills the two currency fields and the checkbox. updateGuiSituazione then
 * sets the second field's caption and tooltip from the worker's latest destination choice, and
 * blanks the field when the enrollment record says the worker is not enrolled. Every input is
 * non-editable or disabled, so the panel changes no data. clearFields resets the same three
 * widgets.
 */
package it.galrodor.paghe.gui.subordinato.tfr;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.TfrDestinazione;
import it.galrodor.paghe.logic.paghe.TfrIscrizioneprevcompl;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.logic.paghe.TfrSceltadestinazione;
import it.galrodor.paghe.logic.paghe.TfrTipoquota;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class PanelSituazMensile extends MyPanelWithTitle {
	
	/**
	 * Default caption for the second field. updateLabel falls back to it when the quota type is
	 * missing or has an id other than the three it recognises.
	 */
	private static final String TEXT_LABEL_BASE_CALCOLO = "Base calcolo prev. complementare";
	private PanelSubTfr panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyLabel labelBaseCalcolo = null;
	private MyCheckBox checkBoxFondoTesoreria = null;
	private CurrencyFormattedTextField textFieldImportoMens = null;
	private CurrencyFormattedTextField textFieldBaseCalcolo = null;

	/**
	 * Create the panel.
	 */
	public PanelSituazMensile(PanelSubTfr panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle("Situazione mensile");
		addPanel(getPanelCenter());
	}
	
	/**
	 * Built once: labels go in column 0 and values in column 1 on rows 0 and 1, and the checkbox
	 * sits alone on row 2.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			
			GridBagConstraints gbc_textFieldImportoMens = new GridBagConstraints();
			gbc_textFieldImportoMens.anchor = GridBagConstraints.WEST;
			gbc_textFieldImportoMens.fill = GridBagConstraints.NONE;
			gbc_textFieldImportoMens.gridy = 0;
			gbc_textFieldImportoMens.weightx = 0;
			gbc_textFieldImportoMens.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldImportoMens.gridx = 1;
			
			GridBagConstraints gbc_labelImportoMens = new GridBagConstraints();
			gbc_labelImportoMens.gridx = 0;
			gbc_labelImportoMens.anchor = GridBagConstraints.WEST;
			gbc_labelImportoMens.insets = new Insets(10, 10, 5, 10);
			gbc_labelImportoMens.gridy = 0;
			MyLabel labelImportoMens = new MyLabel();
			labelImportoMens.setText("Importo mensile preso a base per calcolo Tfr");
			
			GridBagConstraints gbc_textFieldBaseCalcolo = new GridBagConstraints();
			gbc_textFieldBaseCalcolo.anchor = GridBagConstraints.WEST;
			gbc_textFieldBaseCalcolo.fill = GridBagConstraints.NONE;
			gbc_textFieldBaseCalcolo.gridy = 1;
			gbc_textFieldBaseCalcolo.weightx = 0;
			gbc_textFieldBaseCalcolo.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldBaseCalcolo.gridx = 1;
			
			GridBagConstraints gbc_labelBaseCalcolo = new GridBagConstraints();
			gbc_labelBaseCalcolo.gridx = 0;
			gbc_labelBaseCalcolo.insets = new Insets(5, 10, 5, 10);
			gbc_labelBaseCalcolo.anchor = GridBagConstraints.WEST;
			gbc_labelBaseCalcolo.gridy = 1;
			panelCenter.add(getTextFieldImportoMens(), gbc_textFieldImportoMens);
			panelCenter.add(labelImportoMens, gbc_labelImportoMens);
			panelCenter.add(getLabelBaseCalcolo(), gbc_labelBaseCalcolo);
			panelCenter.add(getTextFieldBaseCalcolo(), gbc_textFieldBaseCalcolo);
			
			GridBagConstraints gbc_checkBoxFondoTesoreria = new GridBagConstraints();
			gbc_checkBoxFondoTesoreria.anchor = GridBagConstraints.WEST;
			gbc_checkBoxFondoTesoreria.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxFondoTesoreria.gridx = 0;
			gbc_checkBoxFondoTesoreria.gridy = 2;
			panelCenter.add(getCheckBoxFondoTesoreria(), gbc_checkBoxFondoTesoreria);
		}
		return panelCenter;
	}

	/**
	 * setEditable(false) makes the value display-only; it is filled only by updateFields.
	 */
	private CurrencyFormattedTextField getTextFieldImportoMens() {
		if (textFieldImportoMens == null) {
			textFieldImportoMens = new CurrencyFormattedTextField();
			textFieldImportoMens.setToolTipText("Importo riferito al mese corrente (non a mesi pregressi)");
			textFieldImportoMens.setEditable(false);
		}
		return textFieldImportoMens;
	}
	
	private MyLabel getLabelBaseCalcolo() {
		if (labelBaseCalcolo == null) {
			labelBaseCalcolo = new MyLabel();
			labelBaseCalcolo.setText(TEXT_LABEL_BASE_CALCOLO);
		}
		return labelBaseCalcolo;
	}

	private CurrencyFormattedTextField getTextFieldBaseCalcolo() {
		if (textFieldBaseCalcolo == null) {
			textFieldBaseCalcolo = new CurrencyFormattedTextField();
			textFieldBaseCalcolo.setToolTipText("Elemento che può essere assente qualora l’intero TFR sia stato mantenuto ex (al netto dello 0,5% destinato al fondo garanzia Inps)");
			textFieldBaseCalcolo.setEditable(false);
		}
		return textFieldBaseCalcolo;
	}

	/**
	 * Disabled, so the tick only mirrors panelParent.isFondoTesoreria and can't be changed here.
	 */
	private MyCheckBox getCheckBoxFondoTesoreria() {
		if (checkBoxFondoTesoreria == null) {
			checkBoxFondoTesoreria = new MyCheckBox("Fondo di Tesoreria");
			checkBoxFondoTesoreria.setEnabled(false);
		}
		return checkBoxFondoTesoreria;
	}

	/**
	 * Walks selected subordinate, then worker, then profile, then the latest TfrDestinazione.
	 * Returns null when there is no destination or it has no linked enrollment, and assumes a
	 * subordinate and worker are present.
	 */
	private TfrIscrizioneprevcompl getIscizioneComp() {
		TfrIscrizioneprevcompl iscrizPrevCompl = null;
		Lavoratore lav = panelParent.getSubordinatoSel().getToLavoratore();
		Profilolavoratore profiloLav = lav.getToProfilolavoratore();
		TfrDestinazione destinazione = TfrDestinazione.getLast(profiloLav);
		if (destinazione != null) {
			iscrizPrevCompl = destinazione.getToTfrIscrizioneCompl();
		}
		return iscrizPrevCompl;
	}

	protected void clearFields() {
		getTextFieldImportoMens().clear();
		getTextFieldBaseCalcolo().clear();
		getCheckBoxFondoTesoreria().setSelected(false);
		
	}

	/**
	 * Without a TfrMese row, both fields are set with null. base2 may then be blanked by
	 * updateGuiSituazione, which must run after these setters for the blanking to take effect.
	 */
	protected void updateFields() {
		BigDecimal base1 = null;
		BigDecimal base2 = null;
		TfrMese tfrmese = TfrMese.get(panelParent.getPosizioneSub());
		if (tfrmese != null) {
			base1 = tfrmese.getBasecalcolo();
			base2 = tfrmese.getBasecalcoloprevcompl();
		}
		getTextFieldImportoMens().setBigDecimal(base1);
		getTextFieldBaseCalcolo().setBigDecimal(base2);
		getCheckBoxFondoTesoreria().setSelected(panelParent.isFondoTesoreria());
		updateGuiSituazione();
	}
	
	/**
	 * The caption is updated first, then the value. The base field is cleared only when an
	 * enrollment record exists and reports not enrolled; with no record, the value set by
	 * updateFields stays.
	 */
	private void updateGuiSituazione() {
		updateLabel();
		// Controllo se posizioneltfr e' iscritto alla previdenza complementare o meno
		TfrIscrizioneprevcompl iscrizPrevCompl = getIscizioneComp();
		if (iscrizPrevCompl != null) {
			boolean iscritto = iscrizPrevCompl.isIscrittoPrevCompl();
			if (!iscritto) {
				getTextFieldBaseCalcolo().setBigDecimal(null);
			}
		}
	}

	/**
	 * Chooses the caption and tooltip from the quota type id. For example, "QRUT" gives the
	 * retribution caption and hint, while an unknown id gives the default caption with hint
	 * "n.d.". With no destination or choice, neither caption nor tooltip is touched, so earlier
	 * text remains.
	 */
	private void updateLabel() {
		TfrTipoquota tipoQuota = null;
		// Testo dell'etichetta e del suggerimento in base al tipo quota della previdenza complementare
		Profilolavoratore profilo = panelParent.getSubordinatoSel().getToProfilolavoratore();
		TfrDestinazione tfrDest = TfrDestinazione.getLast(profilo);
		if (tfrDest != null) {
			TfrSceltadestinazione scelta = TfrSceltadestinazione.getOrCreate(tfrDest);
			if (scelta != null) {
				String s = TEXT_LABEL_BASE_CALCOLO;
				String hint = "n.d.";
				tipoQuota = scelta.getToTfrTipoquota();
				if (tipoQuota != null) {
					String id = tipoQuota.getIdtipoquotaprevcompl();
					// Matching is exact and case-sensitive, so an id that differs only in case
					// falls to the default caption.
					if (id.equals("QTFR")) {
						s = "Importo di TFR del mese al quale applicare l’aliquota";
						hint = "Importo del Tfr del mese al quale applicare l'aliquota";
					} else if (id.equals("QRUT")) {
						hint = "Importo della retribuzione utile o convenzionale del mese al quale applicare l’aliquota";
						s = "Importo della retrib. utile o convenz. del mese al quale applicare l'aliquota";
					} else if (id.equals("QFIS")) {
						hint = "Importo mensile effettivamente versato al Fondo di previdenza complementare.";
						s = "Importo mensile effettivamente versato al Fondo di prev. compl.";
					}
				}
				getLabelBaseCalcolo().setText(s);
				getTextFieldBaseCalcolo().setToolTipText(hint);
			}
		}
	}
}
