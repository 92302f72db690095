/*
 * Edits the imponibile of Estero records, which are looked up by dato particolare and
 * Tipocontribestero, for the dato particolare selected in the parent PanelDatoPart. A combo box
 * picks the contribution type, and a currency field shows the imponibile for that type.
 * updateFields resets both controls and selects the type of the first stored Estero record. The
 * amount itself is filled by updateFields2, which the combo's action listener runs whenever the
 * event leaves a non-null type selected. save stores the typed imponibile under the selected type,
 * or passes that type to Estero.delete when the amount is not positive.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Estero;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipocontribestero;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxTipocontribestero;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

public class PanelEstero extends MyPanelWithSave {

	private static final String HINT5 = "Indicare l'imponibile sul quale è stato calcolato il contributo della singola assicurazione.";

	private PanelDatoPart panelParent = null;
	private MyPanelBase panelCenter = null;
	private CurrencyFormattedTextField textFieldImponibile = null;
	private ComboBoxTipocontribestero comboBoxTipoContribEstero = null;

	public PanelEstero(PanelDatoPart panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Estero");
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			// The combo sits in row 0 and the imponibile field in row 1, each in column 1 beside
			// its label in column 0. Row 0 gets the 10-pixel top inset and row 1 the 10-pixel
			// bottom inset.
			GridBagConstraints gbc_comboBoxTipoContribEstero = new GridBagConstraints();
			gbc_comboBoxTipoContribEstero.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoContribEstero.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoContribEstero.gridx = 1;
			gbc_comboBoxTipoContribEstero.gridy = 0;
			gbc_comboBoxTipoContribEstero.weightx = 0.0D;
			gbc_comboBoxTipoContribEstero.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0);

			MyLabel labelImponibile = new MyLabel("Imponibile");
			MyLabel labelTipoContribEstero = new MyLabel("Tipo contribuzione estero");

			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelTipoContribEstero, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(labelImponibile, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0));
			panelCenter.add(getTextFieldImponibile(), gbc_textFieldImponibile);
			panelCenter.add(getComboBoxTipoContribEstero(), gbc_comboBoxTipoContribEstero);
		}
		return panelCenter;
	}

	private CurrencyFormattedTextField getTextFieldImponibile() {
		if (textFieldImponibile == null) {
			textFieldImponibile = new CurrencyFormattedTextField();
			textFieldImponibile.setToolTipText(HINT5);

		}
		return textFieldImponibile;
	}

	/**
	 * Alla selezione di un tipo di contribuzione ricarica l'imponibile corrispondente
	 */
	private ComboBoxTipocontribestero getComboBoxTipoContribEstero() {
		// Events that leave no type selected do not run updateFields2, so the amount field is left
		// as it is.
		if (comboBoxTipoContribEstero == null) {
			comboBoxTipoContribEstero = new ComboBoxTipocontribestero();
			comboBoxTipoContribEstero.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (getComboBoxTipoContribEstero().getTipocontribestero() != null) {
						updateFields2();
					}
				}
			});
		}
		return comboBoxTipoContribEstero;
	}

	/**
	 * Resets the type before clearing the amount. clearFields2 is used on its own by
	 * updateFields2, which refreshes only the amount for a newly chosen type.
	 */
	private void clearFields() {
		getComboBoxTipoContribEstero().reset();
		clearFields2();
	}

	private void clearFields2() {
		getTextFieldImponibile().clear();
	}

	@Override
	public void save() {
		Datoparticolare datoPart = panelParent.getDatoParticolareSelezionato(true);
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		if (datoPart != null && posSub != null && posSub.checkEditable()) {
			BigDecimal imponibile = getTextFieldImponibile().getBigDecimal();
			Tipocontribestero tipo = getTipoSelezionato();
			// Cases: 500.00 with a type selected gets or creates the Estero for that type, sets
			// its imponibile and calls myCommit(0). 500.00 with no type shows a warning and saves
			// nothing. 0.00 passes datoPart and the selected type to Estero.delete.
			if (MathUtils.isGreaterThanZero(imponibile)) {
				if (tipo != null) {
					Estero estero = Estero.getOrCreate(datoPart, tipo);
					estero.setImponibile(imponibile);
					CayennePoConnection.myCommit(0);
				} else {
					Global.showWarning("Attenzione: Selezionare un valore per Tipo Contribuzione Estero");
				}
			} else {
				Estero.delete(datoPart, tipo);
			}
		}
	}

	private Tipocontribestero getTipoSelezionato() {
		return getComboBoxTipoContribEstero().getTipocontribestero();
	}

	@Override
	public void updateFields() {
		// Only the combo is set in this method; the amount is loaded by updateFields2.
		clearFields();
		Datoparticolare datoPart = panelParent.getDatoParticolareSelezionato(false);
		if (datoPart != null) {
			// Only the first record returned by getAll picks the type shown on load. Other types
			// are reached by choosing them in the combo.
			Estero estero = ListUtils.getFirst(Estero.getAll(datoPart));
			if (estero != null) {
				getComboBoxTipoContribEstero().setTipocontribestero(estero.getToTipocontribestero());
			}
		}

	}

	/**
	 * Public, and called by the combo listener on each event that leaves a non-null type selected.
	 * It clears the amount, then fills it from datoPart.getEstero for the selected type, and
	 * leaves it blank when that type has no record.
	 */
	public void updateFields2() {
		clearFields2();
		Estero estero = null;
		Datoparticolare datoPart = panelParent.getDatoParticolareSelezionato(false);
		if (datoPart != null) {
			Tipocontribestero tipo = getTipoSelezionato();
			estero = datoPart.getEstero(tipo);
			if (estero != null) {
				BigDecimal imponibile = estero.getImponibile();
				getTextFieldImponibile().setBigDecimal(imponibile);
			}
		}
	}

}
