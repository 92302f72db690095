/*
 * Edits two currency amounts of TFR accrual stored on a DmagLavoratore: the last-year part and the
 * total. PanelAgricoltura calls updateFields to show a record's values, and the fields are
 * editable only when that record's Dmag refers to month 1. save writes the amounts back to the
 * record for the session's current position, again only for month 1. It then commits and clears
 * the session position.
 */
package it.galrodor.paghe.gui.subordinato.agricoltura;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Dmag;
import it.galrodor.paghe.logic.paghe.DmagLavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelAccantonamento extends MyPanelWithSave {

	private MyPanelBase panelCenter = null;
	/**
	 * Both fields are created inside getPanelCenter, which the constructor calls, so they are
	 * non-null once the panel exists.
	 */
	private CurrencyFormattedTextField textFieldAccantTfrAnno = null;
	private CurrencyFormattedTextField textFieldAccantTfrTot = null;

	public PanelAccantonamento() {
		setTitle("Accantonamento"); //$NON-NLS-1$
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panel = new GridBagLayout();
			panelCenter.setLayout(gbl_panel);

			MyLabel labelAccantTfrAnno = new MyLabel("Accantonamento Tfr ultimo anno");
			GridBagConstraints gbc_labelAccantTfrAnno = new GridBagConstraints();
			gbc_labelAccantTfrAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAccantTfrAnno.insets = new Insets(10, 10, 5, 10);
			gbc_labelAccantTfrAnno.gridx = 0;
			gbc_labelAccantTfrAnno.gridy = 0;
			panelCenter.add(labelAccantTfrAnno, gbc_labelAccantTfrAnno);

			textFieldAccantTfrAnno = new CurrencyFormattedTextField();
			textFieldAccantTfrAnno.setToolTipText("Da compilare solo per OTI.\r\nDa valorizzare solo per il primo trimestre dell'anno.");
			GridBagConstraints gbc_textFieldAccantTfrAnno = new GridBagConstraints();
			gbc_textFieldAccantTfrAnno.anchor = GridBagConstraints.WEST;
			gbc_textFieldAccantTfrAnno.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldAccantTfrAnno.gridx = 1;
			gbc_textFieldAccantTfrAnno.gridy = 0;
			panelCenter.add(textFieldAccantTfrAnno, gbc_textFieldAccantTfrAnno);

			MyLabel labelAccantTfrTot = new MyLabel("Accantonamento Tfr totale");
			GridBagConstraints gbc_labelAccantTfrTot = new GridBagConstraints();
			gbc_labelAccantTfrTot.anchor = GridBagConstraints.WEST;
			gbc_labelAccantTfrTot.insets = new Insets(5, 10, 10, 10);
			gbc_labelAccantTfrTot.gridx = 0;
			gbc_labelAccantTfrTot.gridy = 1;
			panelCenter.add(labelAccantTfrTot, gbc_labelAccantTfrTot);

			textFieldAccantTfrTot = new CurrencyFormattedTextField();
			textFieldAccantTfrTot.setToolTipText("Da compilare solo per OTI.\r\nDa valorizzare solo per il primo trimestre dell'anno.");
			GridBagConstraints gbc_textFieldAccantTfrTot = new GridBagConstraints();
			gbc_textFieldAccantTfrTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldAccantTfrTot.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldAccantTfrTot.gridx = 1;
			gbc_textFieldAccantTfrTot.gridy = 1;
			panelCenter.add(textFieldAccantTfrTot, gbc_textFieldAccantTfrTot);

		}

		return panelCenter;
	}

	protected void updateFields(DmagLavoratore dmagLav) {
		// Clearing first means a null record leaves both fields blank, and enableFileds then
		// disables them.
		clearFields();
		if (dmagLav != null) {
			textFieldAccantTfrAnno.setBigDecimal(dmagLav.getAccantparziale());
			textFieldAccantTfrTot.setBigDecimal(dmagLav.getAccanttot());
		}
		enableFileds(dmagLav);
	}

	private void enableFileds(DmagLavoratore dmagLav) {
		boolean b = false;
		if (dmagLav != null) {
			// This assumes the record is linked to a Dmag. That Dmag's month controls both fields
			// together: month 1 enables them and month 4, for example, disables them.
			Dmag dmag = dmagLav.getToDmag();
			int mese = dmag.getMese();
			if (mese == 1) {
				b = true;
			}
		}
		textFieldAccantTfrAnno.setEnabled(b);
		textFieldAccantTfrTot.setEnabled(b);
	}

	private void clearFields() {
		textFieldAccantTfrAnno.clear();
		textFieldAccantTfrTot.clear();
	}


	public void save() {

		// Without a current, editable position nothing is saved or committed.
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		if (posSub != null && posSub.checkEditable()) {

			final Subordinato sub = posSub.getToSubordinato();

			// Here the month comes from the position's reference month, while enableFileds reads
			// it from the record's Dmag, so the two checks use different sources.
			final int mese = posSub.getMeseriferimento().shortValue();
			final int anno = posSub.getAnnoriferimento();

			// When mese is 1, both amounts are copied from the fields onto the record; for any
			// other month the record is left as returned.
			DmagLavoratore dmagLav = DmagLavoratore.getOrCreateDaPrecedente(sub, mese, anno);
			if (mese == 1) {
				dmagLav.setAccanttot(textFieldAccantTfrTot.getBigDecimal());
				dmagLav.setAccantparziale(textFieldAccantTfrAnno.getBigDecimal());
			}
			// Once the position is editable, the commit and the clearing of the session position
			// run for every month, not only when the amounts were written.
			CayennePoConnection.myCommit(0);
			Global.session.clearPos();
		}
	}
}
