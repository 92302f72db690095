/*
 * Shows and edits the atypical contribution for the particular-data item selected in the parent
 * panel: a taxable amount, a start and end date for the quarter, and a number of weeks.
 * updateFields resets all four inputs and refills them from the item's Contribatipica when one
 * exists. save reads them back only when there is a selected item and a session position, and that
 * position is editable. A positive taxable amount stores every field and commits; any other amount
 * passes the item's linked record to Contribatipica.delete.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Contribatipica;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

/**
 * Tab della finestra "Dati particolari" dei subordinati per inserire la contribuzione atipica.
 *
 */
public class PanelContribAtipica extends MyPanelWithSave {

	/**
	 * Source of the current selection, consulted on every load and every save.
	 */
	private PanelDatoPart panelParent = null;

	private MyPanelBase panelCenter = null;
	private MyDatePicker datePickerDal = null;
	private MyDatePicker datePickerAl = null;
	private CurrencyFormattedTextField textFieldImponibile = null;
	private DecimalFormattedTextField textFieldNumSett = null;

	/**
	 * Constructor.
	 */
	public PanelContribAtipica(PanelDatoPart panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Contribuzione atipica");
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * Get the panel for the center area.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			// The grid has three rows. Row 0 holds the taxable amount, row 1 holds Dal in columns
			// 0–1 and Al in columns 2–3, and row 2 holds the number of weeks. Each input sits
			// right of its label.
			GridBagConstraints gbc_datePickerAl = new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 200, 0);
			gbc_datePickerAl.ipadx = 0;
			GridBagConstraints gbc_textFieldNumSett = new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 200, 0);
			gbc_textFieldNumSett.ipadx = 0;
			GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 200, 0);
			gbc_textFieldImponibile.ipadx = 0;
			GridBagConstraints gbc_datePickerDal = new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 200, 0);
			gbc_datePickerDal.ipadx = 0;

			MyLabel labelAl = new MyLabel("Al");
			MyLabel labelNumSett = new MyLabel("Num settimane");
			MyLabel labelDal = new MyLabel("Dal");
			MyLabel labelImponibile = new MyLabel("Imponibile");

			this.panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			// The labels' insets match their inputs' insets row by row, so each label lines up
			// with its field.
			panelCenter.add(labelImponibile, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(labelDal, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(labelNumSett, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0));
			panelCenter.add(labelAl, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(this.getDatePickerDal(), gbc_datePickerDal);
			panelCenter.add(this.getTextFieldImponibile(), gbc_textFieldImponibile);
			panelCenter.add(this.getTextFieldNumSett(), gbc_textFieldNumSett);
			panelCenter.add(this.getDatePickerAl(), gbc_datePickerAl);
		}
		return this.panelCenter;
	}

	/**
	 * Get the date picker for "Dal".
	 */
	private MyDatePicker getDatePickerDal() {
		if (this.datePickerDal == null) {
			// Both period pickers are built in NAVIGABILE mode.
			this.datePickerDal = new MyDatePicker(MyDatePicker.NAVIGABILE);
			this.datePickerDal.setToolTipText("Data iniziale del trimestre a cui si riferisce la contribuzione atipica");
		}
		return this.datePickerDal;
	}

	/**
	 * Get the currency formatted text field for "Imponibile".
	 */
	private CurrencyFormattedTextField getTextFieldImponibile() {
		if (this.textFieldImponibile == null) {
			this.textFieldImponibile = new CurrencyFormattedTextField();
			this.textFieldImponibile.setToolTipText("Retribuzione di riferimento presa a base per il calcolo della contribuzione atipica per il periodo considerato");
		}
		return this.textFieldImponibile;
	}

	/**
	 * Get the decimal formatted text field for "NumSett".
	 */
	private DecimalFormattedTextField getTextFieldNumSett() {
		// The only input here without a tooltip.
		if (this.textFieldNumSett == null) {
			this.textFieldNumSett = new DecimalFormattedTextField();
		}
		return this.textFieldNumSett;
	}

	/**
	 * Get the date picker for "Al".
	 */
	private MyDatePicker getDatePickerAl() {
		if (this.datePickerAl == null) {
			this.datePickerAl = new MyDatePicker(MyDatePicker.NAVIGABILE);
			this.datePickerAl.setToolTipText("Data finale del trimestre a cui si riferisce la contribuzione atipica");
		}
		return this.datePickerAl;
	}

	/**
	 * Save the fields.
	 */
	@Override
	public void save() {
		Contribatipica ca = null;

		// Asks for the selection with true, while updateFields asks with false.
		Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(true);
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		if (datoPart != null && posSub != null && posSub.checkEditable()) {
			// The record is obtained or created before the amount is read, so this call runs in
			// both branches, including the one that then deletes.
			ca = Contribatipica.getOrCreate(datoPart);
			BigDecimal imponibile = this.getTextFieldImponibile().getBigDecimal();
			// Only the taxable amount chooses the branch. For example, 1200.00 with dates and 12
			// weeks stores all four values and commits, while 0 sends the linked record to delete.
			// The dates and weeks are stored as entered, without checks.
			if (MathUtils.isGreaterThanZero(imponibile)) {
				ca.setDal(this.getDatePickerDal().getDate());
				ca.setAl(this.getDatePickerAl().getDate());
				// Weeks are read as a BigDecimal rather than as a whole number.
				ca.setNumsettimane(this.getTextFieldNumSett().getBigDecimal());
				ca.setImponibile(imponibile);
				CayennePoConnection.myCommit(0);
			} else {
				Contribatipica.delete(datoPart.getToContribatipica());
			}
		}
	}

	/**
	 * Update the fields depending on the DatoParticolare selected.
	 */
	@Override
	public void updateFields() {
		// The inputs are shared across selections, so they are emptied first; an item without a
		// record then shows blank fields.
		this.clearFields();

		Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(false);
		// When no record is returned, the inputs stay as clearFields left them.
		Contribatipica ca = Contribatipica.get(datoPart);
		if (ca != null) {
			this.getDatePickerDal().setDate(ca.getDal());
			this.getDatePickerAl().setDate(ca.getAl());
			this.getTextFieldNumSett().setBigDecimal(ca.getNumsettimane());
			this.getTextFieldImponibile().setBigDecimal(ca.getImponibile());
		}
	}

	/**
	 * Clear the fields before updating them, in case no Contribatipica exists.
	 */
	private void clearFields() {
		// Resets all four inputs; this is the first step of updateFields.
		this.getTextFieldImponibile().clear();
		this.getDatePickerDal().clear();
		this.getDatePickerAl().clear();
		this.getTextFieldNumSett().clear();
	}
}
