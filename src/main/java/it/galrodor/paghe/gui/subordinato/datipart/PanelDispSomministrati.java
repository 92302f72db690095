/*
 * Shows and saves a single amount for the dato particolare selected in the parent PanelDatoPart.
 * updateFields clears the field, then loads the amount of the Dispsomministrati record linked to
 * that dato particolare, if there is one. save writes the typed amount back only when a dato
 * particolare is returned, a position is open in Global.session and checkEditable passes. A
 * positive amount creates or updates the record; any other value hands the linked record to
 * Dispsomministrati.delete.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Dispsomministrati;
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

public class PanelDispSomministrati extends MyPanelWithSave {

	private static final String hint1 = "Indicare l'importo relativo alla sola indennità di disponibilità, già totalizzato nell'imponibile mensile.";

	/**
	 * Supplies the selected dato particolare to both updateFields and save; it is set once in the
	 * constructor.
	 */
	private PanelDatoPart panelParent = null;
	private MyPanelBase panelCenter = null;
	private CurrencyFormattedTextField textFieldImporto = null;

	public PanelDispSomministrati(PanelDatoPart panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Disponibilità somministrati");
		addPanel(getPanelCenter());
	}

	/**
	 * Built lazily on the first call. The label goes in column 0 and the amount field in column 1
	 * of the same row.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_textFieldImporto = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 200, 0);
			gbc_textFieldImporto.ipadx = 0;

			MyLabel labelImporto = new MyLabel("Importo");

			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelImporto, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
			panelCenter.add(getTextFieldImporto(), gbc_textFieldImporto);

		}
		return panelCenter;
	}

	private CurrencyFormattedTextField getTextFieldImporto() {
		if (textFieldImporto == null) {
			textFieldImporto = new CurrencyFormattedTextField();
			textFieldImporto.setToolTipText(hint1);
		}
		return textFieldImporto;
	}

	@Override
	public void updateFields() {
		// Clearing first means a dato particolare with no record shows an empty field instead of
		// the previous selection's amount.
		clearFields();
		Datoparticolare datoPart = panelParent.getDatoParticolareSelezionato(false);
		if (datoPart != null) {
			Dispsomministrati disp = Dispsomministrati.get(datoPart);
			if (disp != null) {
				getTextFieldImporto().setBigDecimal(disp.getImporto());
			}
		}

	}

	@Override
	public void save() {
		Dispsomministrati disp = null;
		// save asks the parent with true, while updateFields passes false.
		Datoparticolare datoPart = panelParent.getDatoParticolareSelezionato(true);
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		if (datoPart != null && posSub != null && posSub.checkEditable()) {
			BigDecimal importo = getTextFieldImporto().getBigDecimal();
			// Example: 150.00 gets or creates the record, sets its importo to 150.00 and calls
			// myCommit(0). An amount of 0.00 instead passes datoPart.getToDispSomministrati() to
			// delete, so zeroing the field removes the stored amount.
			if (MathUtils.isGreaterThanZero(importo)) {
				disp = Dispsomministrati.getOrCreate(datoPart);
				disp.setImporto(importo);
				CayennePoConnection.myCommit(0);
			} else {
				Dispsomministrati.delete(datoPart.getToDispSomministrati());
			}
		}
	}

	private void clearFields() {
		getTextFieldImporto().clear();
	}

}
