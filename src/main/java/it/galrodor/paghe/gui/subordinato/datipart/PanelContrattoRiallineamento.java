/*
 * Shows and edits the realignment-contract data for the particular-data item selected in the
 * parent panel: a whole number of days and a currency amount. updateFields clears both inputs and
 * loads them from the item's Contrattoriallineamento when one exists; save writes them back. A
 * write happens only when there is a selected item and a session position, and that position is
 * editable. The amount alone decides whether the record is created or updated and committed, or
 * passed to Contrattoriallineamento.delete.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Contrattoriallineamento;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

/**
 * Tab della finestra "Dati particolari" dei subordinati per inserire i dati del contratto di
 * riallineamento.
 *
 */
public class PanelContrattoRiallineamento extends MyPanelWithSave {

	/**
	 * Tooltips for the days and amount inputs; this class defines no HINT2.
	 */
	private static final String HINT1 = "Va indicato il numero delle giornate per le quali la retribuzione denunciata sia di valore inferiore ai minimali giornalieri.";
	private static final String HINT3 = "Importo della retribuzione delle giornate per le quali la retribuzione denunciata sia di valore inferiore ai minimali giornalieri.";

	private PanelDatoPart panelParent = null;

	private MyPanelBase panelCenter = null;
	private IntegerFormattedTextField textFieldGiorni = null;
	private CurrencyFormattedTextField textFieldQuota = null;

	/**
	 * Constructor.
	 */
	public PanelContrattoRiallineamento(PanelDatoPart panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Contratto riallineamento");
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * Get the panel for the center area.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			MyLabel labelQuota = new MyLabel("Quota");
			MyLabel labelGiorni = new MyLabel("Giorni");
			// Inputs go in column 1 beside their labels in column 0, with days on row 0 and amount
			// on row 1. The outer 10-pixel insets on the first and last rows frame the grid.
			GridBagConstraints gbc_textFieldQuota = new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 200, 0);
			gbc_textFieldQuota.ipadx = 0;
			GridBagConstraints gbc_textFieldGiorni = new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 200, 0);
			gbc_textFieldGiorni.ipadx = 0;

			this.panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			// The add order differs from the visual order, which does not matter because each
			// constraint fixes its own cell.
			panelCenter.add(this.getTextFieldGiorni(), gbc_textFieldGiorni);
			panelCenter.add(this.getTextFieldQuota(), gbc_textFieldQuota);
			panelCenter.add(labelGiorni, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(labelQuota, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0));
		}
		return this.panelCenter;
	}

	/**
	 * Get the integer text field for "Giorni".
	 */
	private IntegerFormattedTextField getTextFieldGiorni() {
		// Created on first use and then reused, so the layout and the load and save code all work
		// on the same instance.
		if (this.textFieldGiorni == null) {
			this.textFieldGiorni = new IntegerFormattedTextField();
			this.textFieldGiorni.setToolTipText(HINT1);
		}
		return this.textFieldGiorni;
	}

	/**
	 * Get the currency text field for "Quota".
	 */
	private CurrencyFormattedTextField getTextFieldQuota() {
		if (this.textFieldQuota == null) {
			this.textFieldQuota = new CurrencyFormattedTextField();
			this.textFieldQuota.setToolTipText(HINT3);
		}
		return this.textFieldQuota;
	}

	/**
	 * Clear the fields before updating them, in case no Contrattoriallineamento exists.
	 */
	private void clearFields() {
		// Runs at the start of updateFields so that values left from the previous selection never
		// show when the new one has no record.
		this.getTextFieldGiorni().clear();
		this.getTextFieldQuota().clear();
	}

	/**
	 * Save the fields.
	 */
	@Override
	public void save() {
		// Asks for the selection with true, while updateFields asks with false.
		Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(true);
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		if (datoPart != null && posSub != null && posSub.checkEditable()) {
			BigDecimal quota = this.getTextFieldQuota().getBigDecimal();
			// For example, quota 80.00 with days 3 stores both values and commits. Quota 0 takes
			// the delete path even when days is filled, so days are never saved without a positive
			// amount.
			if (MathUtils.isGreaterThanZero(quota)) {
				Contrattoriallineamento cr = Contrattoriallineamento.getOrCreate(datoPart);
				// Days are read through getShort and stored as a short.
				cr.setGiorniinfminimale(this.getTextFieldGiorni().getShort());
				cr.setQuotaretribinfminimale(quota);
				CayennePoConnection.myCommit(0);
			} else {
				Contrattoriallineamento.delete(datoPart.getToContrattoriallineamento());
			}
		}
	}

	/**
	 * Update the fields depending on the DatoParticolare selected.
	 */
	@Override
	public void updateFields() {
		this.clearFields();

		Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(false);
		// A null result leaves both inputs empty, as clearFields left them.
		Contrattoriallineamento cr = Contrattoriallineamento.get(datoPart);
		if (cr != null) {
			this.getTextFieldGiorni().setShort(cr.getGiorniinfminimale());
			this.getTextFieldQuota().setBigDecimal(cr.getQuotaretribinfminimale());
		}
	}
}
