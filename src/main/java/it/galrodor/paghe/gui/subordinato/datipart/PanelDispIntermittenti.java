/*
 * Edits the availability-allowance record of the open position's data item: an amount, a number of
 * weeks and a count of useful weeks. The parent tab panel calls updateFields when this tab is
 * selected; it blanks the fields and refills them from the stored record if one exists, without
 * creating anything. save creates the data item if needed, then writes all three values into a new
 * or existing record when the amount is greater than zero, or deletes the record otherwise. The
 * fields are built lazily on a three-row grid of labels and inputs.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Dispintermittente;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

/**
 * The Class PanelDispIntermittenti.
 */
@SuppressWarnings("serial")
public class PanelDispIntermittenti extends MyPanelWithSave {
	/**
	 * Source of the data item that both save and updateFields work on.
	 */
	private PanelDatoPart panelParent = null;
	
	private MyPanelBase panelCenter = null;
	private CurrencyFormattedTextField textFieldImporto = null;
	private IntegerFormattedTextField textFieldNumSett = null;
	private DecimalFormattedTextField textFieldSettUtili = null;

	/**
	 * Instantiates a new panel disp intermittenti.
	 */
	public PanelDispIntermittenti(PanelDatoPart panelParent) {
		this.panelParent = panelParent;
		
		setTitle("Disponibilità intermittenti");
		addPanel(getPanelCenter());		
	}

	private void clearFields() {
		// Runs first in updateFields so a position with no record shows blank fields rather than
		// the previous position's values.
		getTextFieldNumSett().clear();
		getTextFieldSettUtili().clear();	
		getTextFieldImporto().clear();
	}

	/**
	 * Save.
	 */
	@Override
	public void save() {
		Datoparticolare datoPart = panelParent.getDatoParticolareSelezionato(true);
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		// Nothing is written unless both the data item and the session position exist and the
		// position reports itself editable.
		if ((datoPart != null) && (posSub != null) && posSub.checkEditable()) {
			BigDecimal importo = getTextFieldImporto().getBigDecimal();
			// An amount that is not greater than zero, such as 0, takes the delete branch, so
			// setting the amount to 0 removes the record together with its week counts.
			if (MathUtils.isGreaterThanZero(importo)) {
				Dispintermittente disp = Dispintermittente.getOrCreate(datoPart);
				disp.setImporto(importo);
				// The number of weeks is stored as a short, while the useful weeks on the next
				// line keep their decimal value.
				disp.setNumsettimane(getTextFieldNumSett().getShort());
				disp.setSettimaneinps(getTextFieldSettUtili().getBigDecimal());
				CayennePoConnection.myCommit(0);	
			} else {
				// Removes the record linked to the data item, discarding both week values even if
				// they were filled in.
				Dispintermittente.delete(datoPart.getToDispintermittente());
			}
		}
	}	

	/**
	 * Update fields.
	 */ 
	public void updateFields() {
		clearFields();
		// Passing false means opening the tab only reads and never creates a data item.
		Datoparticolare datoPart = panelParent.getDatoParticolareSelezionato(false);
		Dispintermittente disp = Dispintermittente.get(datoPart);
		if (disp!=null) {
			getTextFieldImporto().setBigDecimal(disp.getImporto());
			getTextFieldNumSett().setShort(disp.getNumsettimane());
			getTextFieldSettUtili().setBigDecimal(disp.getSettimaneinps());
		}
	}

	/**
	 * Gets the panel center.
	 *
	 * @return the panel center
	 */
	private MyPanelBase getPanelCenter() {
		// Built once; later calls return the same panel and fields.
		if (panelCenter == null) {
			// Column 0 holds the labels and column 1 the inputs; row 0 is the amount, row 1 the
			// number of weeks, row 2 the useful weeks.
			GridBagConstraints gbc_textFieldSettUtili = new GridBagConstraints();
			gbc_textFieldSettUtili.anchor = GridBagConstraints.WEST;
			// The last row gets a bottom inset of 10, matching the top inset of 10 on row 0, while
			// inner edges use 5, so adjacent rows end up 5 + 5 = 10 apart.
			gbc_textFieldSettUtili.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldSettUtili.gridx = 1;
			gbc_textFieldSettUtili.gridy = 2;
			gbc_textFieldSettUtili.weightx = 0;
			gbc_textFieldSettUtili.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc_textFieldNumSett = new GridBagConstraints();
			gbc_textFieldNumSett.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumSett.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldNumSett.gridx = 1;
			gbc_textFieldNumSett.gridy = 1;
			gbc_textFieldNumSett.weightx = 0;
			gbc_textFieldNumSett.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc_labelSettUtili = new GridBagConstraints();
			gbc_labelSettUtili.anchor = GridBagConstraints.WEST;
			gbc_labelSettUtili.gridx = 0;
			gbc_labelSettUtili.gridy = 2;
			gbc_labelSettUtili.insets = new Insets(5, 10, 10, 10);

			MyLabel labelSettUtili = new MyLabel("Settimane utili");
			GridBagConstraints gbc_textFieldImporto = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 200, 0);
			// Resets the internal x padding of 200 passed to the constructor above, so the amount
			// field gets no extra width.
			gbc_textFieldImporto.ipadx = 0;
			MyLabel labelNumSett = new MyLabel("Numero settimane");
			MyLabel labelImporto = new MyLabel("Importo");
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);

			panelCenter.add(labelImporto, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(labelNumSett, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(getTextFieldImporto(), gbc_textFieldImporto);
			panelCenter.add(labelSettUtili, gbc_labelSettUtili);
			panelCenter.add(getTextFieldNumSett(), gbc_textFieldNumSett);
			panelCenter.add(getTextFieldSettUtili(), gbc_textFieldSettUtili);
		}
		return panelCenter; 
	}

	/**
	 * Tooltip for the amount: only the availability allowance, already counted in the monthly
	 * taxable amount.
	 */
	private static final String HINT1 = "Indicare l'importo relativo alla sola indennità di disponibilità, già totalizzato nell'imponibile mensile.";

	/**
	 * Tooltip for the number of weeks, which it marks as a required element.
	 */
	private static final String HINT4 = "Elemento obbligatorio.\nNumero delle settimane in cui è stata corrisposta l'indennità di disponibilità nel mese e che hanno contribuito a determinare la copertura settimanale indicata negli elementi <Settimana>";
	/**
	 * Tooltip for useful weeks, given in hundredths of a week (1 week = 100) between 1 and 600;
	 * that range is shown only to the user, and save stores whatever the field returns.
	 */
	private static final String HINT6 = "Numero delle settimane indennizzate utili ai fini della misura delle prestazioni" +
			"pensionistiche, determinato dividendo il numero delle sole ore indennizzate nel" +
			"mese per l'orario contrattuale del corrispettivo lavoratore a tempo pieno.\n" +
			"Il valore va espresso in centesimi (1 settimana = 100) e deve essere compreso" +
			"tra 1 e 600. Anche tale valore è un 'di cui' dell'elemento <SettimaneUtili> di<DatiRetributivi>";

	/**
	 * Gets the text field importo.
	 *
	 * @return the text field importo 
	 */
	private CurrencyFormattedTextField getTextFieldImporto() {
		if (textFieldImporto == null) {
			// Created lazily the first time the layout asks for it, with the hint attached as its
			// tooltip.
			textFieldImporto = new CurrencyFormattedTextField();
			textFieldImporto.setToolTipText(HINT1);
		}
		return textFieldImporto;
	}

	/**
	 * Gets the text field num sett.
	 *
	 * @return the text field num sett
	 */
	private IntegerFormattedTextField getTextFieldNumSett() {
		if (textFieldNumSett == null) {
			textFieldNumSett = new IntegerFormattedTextField();
			textFieldNumSett.setToolTipText(HINT4);
		}
		return textFieldNumSett;
	}

	/**
	 * Gets the text field sett utili.
	 *
	 * @return the text field sett utili
	 */
	private DecimalFormattedTextField getTextFieldSettUtili() {
		if (textFieldSettUtili == null) {
			textFieldSettUtili = new DecimalFormattedTextField();
			textFieldSettUtili.setToolTipText(HINT6);
		}
		return textFieldSettUtili;
	}
}
