/*
 * A Swing save panel that shows the supplementary fund contribution and its taxable base for one
 * pay item (Datoretributivo) in two read-only currency fields. updateFields clears both fields,
 * remembers the item it was given and fills them from that item's DrFondointegrativo record when
 * one exists. save reads the pay item currently selected in the global pay-item panel and the
 * position from the global session. It writes only when that item is the same object last loaded.
 * A positive taxable base creates or updates the fund record, while any other base deletes it.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrFondointegrativo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class PanelContribIntegrat extends MyPanelWithSave {

	private MyPanelBase panelCenter = null;
	private CurrencyFormattedTextField textFieldImponibile = null;
	private CurrencyFormattedTextField textFieldContrib = null;
	/**
	 * Pay item last passed to updateFields, possibly null; save compares it by reference with the
	 * current selection so values loaded for one item are never written onto another.
	 */
	private Datoretributivo datoRetribCaricato = null;

	public PanelContribIntegrat() {
		this.setTitle("Contribuzione integrativa");
		// The constructor is what triggers the lazy build of the grid, so both fields exist before
		// updateFields or save run.
		this.addPanel(this.getMainPanel());
	}

	/**
	 * This method initializes panelCenter
	 */
	private MyPanelBase getMainPanel() {
		// Built once; later calls return the same panel without adding the components a second
		// time.
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());
			final MyLabel labelImponibile = new MyLabel("Imponibile");
			final GridBagConstraints gbc_labelImponibile = new GridBagConstraints();
			gbc_labelImponibile.anchor = GridBagConstraints.WEST;
			// Row 0 has 10 above and 5 below, and row 1 has 5 above and 10 below, giving a
			// 10-pixel gap between rows and a 10-pixel outer margin.
			gbc_labelImponibile.insets = new Insets(10, 10, 5, 10);
			gbc_labelImponibile.gridx = 0;
			gbc_labelImponibile.gridy = 0;
			this.panelCenter.add(labelImponibile, gbc_labelImponibile);
			final GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints();
			gbc_textFieldImponibile.weightx = 0.0;
			// With weightx 0 and no fill, the field keeps its preferred width and stays
			// left-aligned instead of stretching with the panel.
			gbc_textFieldImponibile.fill = GridBagConstraints.NONE;
			gbc_textFieldImponibile.anchor = GridBagConstraints.WEST;
			gbc_textFieldImponibile.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldImponibile.gridx = 1;
			gbc_textFieldImponibile.gridy = 0;
			this.panelCenter.add(this.getTextFieldImponibile(), gbc_textFieldImponibile);
			final MyLabel labelContrib = new MyLabel("Contributo");
			final GridBagConstraints gbc_labelContrib = new GridBagConstraints();
			gbc_labelContrib.anchor = GridBagConstraints.WEST;
			gbc_labelContrib.insets = new Insets(5, 10, 10, 10);
			gbc_labelContrib.gridx = 0;
			gbc_labelContrib.gridy = 1;
			this.panelCenter.add(labelContrib, gbc_labelContrib);
			final GridBagConstraints gbc_textFieldContrib = new GridBagConstraints();
			gbc_textFieldContrib.weightx = 0.0;
			gbc_textFieldContrib.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContrib.fill = GridBagConstraints.NONE;
			gbc_textFieldContrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldContrib.gridx = 1;
			gbc_textFieldContrib.gridy = 1;
			this.panelCenter.add(this.getTextFieldContrib(), gbc_textFieldContrib);
		}
		return this.panelCenter;
	}

	private CurrencyFormattedTextField getTextFieldImponibile() {
		if (this.textFieldImponibile == null) {
			this.textFieldImponibile = new CurrencyFormattedTextField();
			this.textFieldImponibile
					.setToolTipText("Imponibile preso a base per la determinazione della contribuzione integrativa al fondo speciale di appartenenza.\r\n"
							+ "Per i lavoratori iscritti all’exIPOST l’imponibile rappresenta l’eventuale differenza tra la maggiorazione del 18% e le contribuzioni accessorie, sul quale viene applicata la sola contribuzione IVS.");
			// Not editable, so in this panel its value only comes from updateFields.
			this.textFieldImponibile.setEditable(false);
		}
		return this.textFieldImponibile;
	}

	private CurrencyFormattedTextField getTextFieldContrib() {
		if (this.textFieldContrib == null) {
			this.textFieldContrib = new CurrencyFormattedTextField();
			this.textFieldContrib
					.setToolTipText("Importo della contribuzione al Fondo Speciale integrativo di appartenenza (Esattoriali, Gas e Portuali di Genova e Trieste). Le altre contribuzioni dovranno essere indicate nel precedente elemento <Contributo>. Per gli Esattoriali il contributo per le prestazioni in quota capitale ed il relativo imponibile è indicato nell’elemento <AltreADebito>.");
			this.textFieldContrib.setEditable(false);
		}
		return this.textFieldContrib;
	}

	public void updateFields(Datoretributivo datoRetrib) {
		// Clearing first means a null item, or an item with no fund record, shows empty fields
		// rather than the previous item's values.
		this.clearFields();
		this.datoRetribCaricato = datoRetrib;
		if (datoRetrib != null) {
			// get returns null when the item has no fund record, leaving the fields empty.
			DrFondointegrativo fondoInteg = DrFondointegrativo.get(datoRetrib);
			if (fondoInteg != null) {
				this.getTextFieldContrib().setBigDecimal(fondoInteg.getContributofondointegr());
				this.getTextFieldImponibile().setBigDecimal(fondoInteg.getImponibilefondointegr());
			}
		}

	}

	private void clearFields() {
		this.getTextFieldContrib().clear();
		this.getTextFieldImponibile().clear();
	}

	public Datoretributivo getDatoRetributivoSelezionato() {
		// Selection is owned by the pay-item panel and can change after updateFields, which is why
		// save checks it against datoRetribCaricato.
		return Global.panelsManager.getJPanelDatoRetributivo().getDatoRetributivoSelezionato();
	}

	protected void save() {
		Datoretributivo datoRetrib = this.getDatoRetributivoSelezionato();
		Posizionesubordinato posSub = this.getPosizionesSub();
		// Nothing is written unless a pay item is selected and is the one last shown, a position is
		// open in the session and that position accepts edits; otherwise the panel's values are
		// silently ignored.
		if (datoRetrib != null && datoRetrib == this.datoRetribCaricato && posSub != null && posSub.checkEditable()) {
			BigDecimal contrib = this.getTextFieldContrib().getBigDecimal();
			BigDecimal imponibile = this.getTextFieldImponibile().getBigDecimal();
			// Decides between upsert and removal: a taxable base of 1200.00 creates or updates the
			// record with both amounts, while 0.00 removes the item's record.
			if (MathUtils.isGreaterThanZero(imponibile)) {
				DrFondointegrativo fondoInteg = DrFondointegrativo.getOrCreate(datoRetrib);
				// The contribution is stored as read from the field, with no check that it is
				// positive.
				fondoInteg.setContributofondointegr(contrib);
				fondoInteg.setImponibilefondointegr(imponibile);
				CayennePoConnection.myCommit(0);
			} else {
				DrFondointegrativo.delete(datoRetrib);
			}
			// Runs after either branch, so the deletion is also committed; the upsert path
			// therefore commits twice.
			CayennePoConnection.myCommit(0);
		}
	}

	private Posizionesubordinato getPosizionesSub() {
		// Position currently open in the session; null when none is open, which blocks save.
		return Global.session.getPosizioneSub();
	}

}
