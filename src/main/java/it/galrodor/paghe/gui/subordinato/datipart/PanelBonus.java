/*
 * Shows and edits the bonus amount and its start date for the particular-data item currently
 * selected in the parent panel. updateFields empties both inputs and then, if the selected item
 * has a Bonus, loads its amount and date into them; save writes the inputs back. The parent panel
 * supplies the selection, and the session supplies the employee position whose editability gates
 * every write. A positive amount creates or updates the Bonus and commits; any other amount takes
 * the Bonus.delete path.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Bonus;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

/**
 * Tab della finestra "Dati particolari" dei subordinati per inserire le informazioni relative al
 * Bonus di cui all'art 1 comma 12 della legge 243/2004.
 *
 */
public class PanelBonus extends MyPanelWithSave {

	/**
	 * Tooltip for the amount field. It says that on a first payout arrears are added to the
	 * month's amount, and when zero is allowed.
	 */
	private static final String HINT1 = "Importo del bonus di cui all'art.1 comma 12 della legge 243/2004 di competenza del mese. In caso di prima liquidazione, all'importo del mese della posizione in oggetto vanno sommati gli eventuali arretrati. Il valore indicato deve essere conforme." + "\n" + "pu\u00f2 contenere il valore 0 (zero) solo se assente imponibile e assenti settimane di tipo 'X' e '2'.";
	private static final String HINT2 = "L'informazione va espressa solo la prima volta anche se diversa dal mese corrente.";

	/**
	 * Source of the current selection, read on every load and every save.
	 */
	private PanelDatoPart panelParent = null;

	private MyPanelBase panelCenter = null;
	private CurrencyFormattedTextField textFieldImporto = null;
	private MyDatePicker datePickerDecorrenza = null;

	/**
	 * Constructor.
	 */
	public PanelBonus(PanelDatoPart panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Bonus");
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * Get the panel for the center area.
	 */
	private MyPanelBase getPanelCenter() {
		// Built once and cached: the constructor's call creates the grid, and later calls return
		// the same panel.
		if (this.panelCenter == null) {
			// Labels sit in column 0 and inputs in column 1, with the amount on row 0 and the
			// start date on row 1. The 10-pixel top inset on the first row and bottom inset on the
			// last row frame the grid.
			GridBagConstraints gbc_datePickerDecorrenza = new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 200, 0);
			gbc_datePickerDecorrenza.ipadx = 0;
			GridBagConstraints gbc_textFieldImporto = new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 200, 0);
			gbc_textFieldImporto.ipadx = 0;

			MyLabel labelDecorrenza = new MyLabel("Decorrenza");
			MyLabel labelImporto = new MyLabel("Importo");

			this.panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelImporto, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(labelDecorrenza, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0));
			panelCenter.add(this.getTextFieldImporto(), gbc_textFieldImporto);
			panelCenter.add(this.getDatePickerDecorrenza(), gbc_datePickerDecorrenza);
		}
		return this.panelCenter;
	}

	/**
	 * Get the currency text field for "Importo".
	 */
	private CurrencyFormattedTextField getTextFieldImporto() {
		if (this.textFieldImporto == null) {
			this.textFieldImporto = new CurrencyFormattedTextField();
			this.textFieldImporto.setToolTipText(HINT1);
		}
		return this.textFieldImporto;
	}

	/**
	 * Get the date picker for "Decorrenza".
	 */
	private MyDatePicker getDatePickerDecorrenza() {
		if (this.datePickerDecorrenza == null) {
			this.datePickerDecorrenza = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			this.datePickerDecorrenza.setToolTipText(HINT2);
		}
		return this.datePickerDecorrenza;
	}

	/**
	 * Update the fields depending on the DatoParticolare selected.
	 */
	@Override
	public void updateFields() {
		// The same inputs are reused for every selection, so clearing first keeps an earlier
		// item's values from showing when the new item has no Bonus.
		this.clearFields();

		// Passes false here, whereas save passes true when asking for the selection.
		Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(false);
		Bonus bonus = Bonus.get(datoPart);
		if (bonus != null) {
			this.getDatePickerDecorrenza().setDate(bonus.getDecorrenza());
			this.getTextFieldImporto().setBigDecimal(bonus.getImporto());
		}
	}

	/**
	 * Save the fields.
	 */
	@Override
	public void save() {
		Bonus bonus = null;

		// Nothing is written unless a selected item and a session position both exist and the
		// position reports itself editable; otherwise the method returns without reading the
		// inputs.
		Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(true);
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		if (datoPart != null && posSub != null && posSub.checkEditable()) {
			BigDecimal importo = this.getTextFieldImporto().getBigDecimal();
			// Only the amount chooses the branch. Entering 150.00 stores 150.00 with the picked
			// date and commits, while 0 hands the item's linked Bonus to Bonus.delete; the date is
			// never checked on its own.
			if (MathUtils.isGreaterThanZero(importo)) {
				bonus = Bonus.getOrCreate(datoPart);
				bonus.setImporto(importo);
				bonus.setDecorrenza(this.getDatePickerDecorrenza().getDate());
				CayennePoConnection.myCommit(0);
			} else {
				Bonus.delete(datoPart.getToBonus());
			}
		}
	}

	/**
	 * Clear the fields before updating them, in case no Bonus exists.
	 */
	private void clearFields() {
		// Also serves as the reset step at the start of updateFields.
		this.getDatePickerDecorrenza().clear();
		this.getTextFieldImporto().clear();
	}
}
