/*
 * Edits the three amounts of an Eccedenzamassimale record for the dato particolare selected in the
 * parent PanelDatoPart. The record holds the share of the taxable base that lies above the annual
 * ceiling named in the border title. Three currency fields sit in a titled sub-panel nested inside
 * the centre panel. updateFields clears them and copies imponibile, contributo and contributosol
 * from the stored record. save writes them back, or deletes the record, using the imponibile alone
 * as the switch. It runs only when a dato particolare is returned and the session's
 * Posizionesubordinato passes checkEditable. contributosol is written only for positions where
 * InpsTipolavoratore.isSportSpett returns true.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Eccedenzamassimale;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class PanelEccedenzaMass extends MyPanelWithSave {

	/**
	 * Tooltip for the imponibile field; HINT2 is the tooltip for the contributo field.
	 */
	private static final String HINT1 = "Quota di imponibile che, in conseguenza del superamento del massimale annuo, non è più soggetta alla contribuzione IVS. Tale imponibile è aggiuntivo rispetto a quanto indicato nell’elemento <Imponibile> di <DatiRetributivi>. Va indicato l’importo dell’imponibile eccedente";
	
	private static final String HINT2 = "Importo della contribuzione dovuta. Tale contribuzione è aggiuntiva rispetto a quanto indicato nell’elemento <Contributo> di <DatiRetributivi>.";

	private PanelDatoPart panelParent = null;
	private MyPanelBase panelCenter = null;
	/**
	 * Titled sub-panel that holds the three label/field rows. It is the only component added to
	 * panelCenter.
	 */
	private MyPanelBase panelSupMass = null;

	private CurrencyFormattedTextField textFieldImponibile = null;
	/**
	 * Unlike textFieldImponibile, this field is not set to null explicitly. As an instance field
	 * it still starts null, which the lazy getter relies on.
	 */
	private CurrencyFormattedTextField textFieldContributo;
	private CurrencyFormattedTextField textFieldContributoSol;

	public PanelEccedenzaMass(PanelDatoPart panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Eccedenza massimale");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Puts panelSupMass at cell (0,0), anchored west with 10-pixel insets. fill stays NONE, so the
	 * bordered box keeps its preferred size instead of stretching.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());

			GridBagConstraints gbc_panelSupMass = new GridBagConstraints();
			gbc_panelSupMass.anchor = GridBagConstraints.WEST;
			gbc_panelSupMass.insets = new Insets(10, 10, 10, 10);
			gbc_panelSupMass.gridx = 0;
			gbc_panelSupMass.gridy = 0;
			this.panelCenter.add(getPanelSupMass(), gbc_panelSupMass);

		}
		return this.panelCenter;
	}

	private CurrencyFormattedTextField getTextFieldImponibile() {
		if (this.textFieldImponibile == null) {
			this.textFieldImponibile = new CurrencyFormattedTextField();
			this.textFieldImponibile.setToolTipText(HINT1);
		}
		return this.textFieldImponibile;
	}

	@Override
	public void updateFields() {
		// All three fields are cleared first, so a dato particolare without a record shows blanks
		// instead of stale values.
		clearFields();
		Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(false);
		Eccedenzamassimale eccedenza = Eccedenzamassimale.get(datoPart);
		if (eccedenza != null) {
			// contributosol is loaded whatever the position type, even though save writes it only
			// for isSportSpett positions.
			getTextFieldContributo().setBigDecimal(eccedenza.getContributo());
			getTextFieldImponibile().setBigDecimal(eccedenza.getImponibile());
			getTextFieldContributoSol().setBigDecimal(eccedenza.getContributosol());
		}
	}

	@Override
	public void save() {
		// Nothing is written unless a dato particolare is returned, a position is open in
		// Global.session and checkEditable passes.
		Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(true);
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		if (datoPart != null && posSub != null && posSub.checkEditable()) {
			BigDecimal importo = getTextFieldImponibile().getBigDecimal();
			// Only the imponibile decides the branch. Example: imponibile 1200.00 with contributo
			// 0.00 still keeps and updates the record. Imponibile 0.00 takes the delete branch
			// even if the contributo field holds a value.
			if (MathUtils.isGreaterThanZero(importo)) {
				Eccedenzamassimale eccedenza = Eccedenzamassimale.getOrCreate(datoPart);
				eccedenza.setImponibile(importo);
				// contributo is copied as typed, with no check that it is positive.
				eccedenza.setContributo(getTextFieldContributo().getBigDecimal());
				// For other positions contributosol is left untouched, so a value stored earlier
				// stays on an existing record.
				if (InpsTipolavoratore.isSportSpett(posSub)) {
					eccedenza.setContributosol(getTextFieldContributoSol().getBigDecimal());
				}
				// myCommit(0) is called once, after all the setters have run.
				CayennePoConnection.myCommit(0);
			} else {
				// The record reached through datoPart.getToEccedenzaMassim() is passed to delete,
				// so a non-positive imponibile removes contributo and contributosol as well.
				Eccedenzamassimale.delete(datoPart.getToEccedenzaMassim());
			}
		}
	}

	/**
	 * Goes through the getters, so any field not yet built is created before it is cleared.
	 */
	private void clearFields() {
		getTextFieldImponibile().clear();
		getTextFieldContributo().clear();
		getTextFieldContributoSol().clear();
	}

	/**
	 * This method initializes textFieldContributo
	 */
	private CurrencyFormattedTextField getTextFieldContributo() {
		// Lazily built like the other fields, with HINT2 as its tooltip. It is placed in row 1 of
		// panelSupMass.
		if (this.textFieldContributo == null) {
			this.textFieldContributo = new CurrencyFormattedTextField();
			this.textFieldContributo.setToolTipText(HINT2);
		}
		return this.textFieldContributo;
	}

	/**
	 * This method initializes textFieldContributoSol
	 */
	private CurrencyFormattedTextField getTextFieldContributoSol() {
		if (this.textFieldContributoSol == null) {
			this.textFieldContributoSol = new CurrencyFormattedTextField();
			// Two texts are joined with Consts.NEW_LINE to make the single tooltip of this field.
			String tooltipContributoSol = "Indicare l’importo totale della sola contribuzione IVS di solidarietà (5,00%) calcolata sull’imponibile <ImpEccMassSpet> determinato sulla base delle regole specificate. Per gli interpreti principali in sala di incisione (<TipoLavoratore> = SI), non valorizzare.";
			String tooltipContributoNota = "Tale contribuzione è aggiuntiva rispetto a quanto indicato nell’elemento <Contributo> di <DatiRetributivi>.";
			this.textFieldContributoSol.setToolTipText(tooltipContributoSol + Consts.NEW_LINE + tooltipContributoNota);
		}
		return this.textFieldContributoSol;
	}

	/**
	 * This method initializes panelSupMass
	 */
	private MyPanelBase getPanelSupMass() {
		if (this.panelSupMass == null) {
			this.panelSupMass = new MyPanelBase();
			// Rows 0 to 2 each pair a label in column 0 with its field in column 1. The first row
			// has a 10-pixel top inset and the last row a 10-pixel bottom inset, while the inner
			// edges use 5. The border therefore gets wider margins than the gaps between rows.
			this.panelSupMass.setBorderTitle("Superamento massimale annuo (L.335/1995)");
			this.panelSupMass.setLayout(new GridBagLayout());

			MyLabel labelImponibile = new MyLabel("Imponibile");
			GridBagConstraints gbc_labelImponibile = new GridBagConstraints();
			gbc_labelImponibile.anchor = GridBagConstraints.WEST;
			gbc_labelImponibile.insets = new Insets(10, 10, 5, 10);
			gbc_labelImponibile.gridx = 0;
			gbc_labelImponibile.gridy = 0;
			this.panelSupMass.add(labelImponibile, gbc_labelImponibile);

			GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints();
			gbc_textFieldImponibile.anchor = GridBagConstraints.WEST;
			gbc_textFieldImponibile.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldImponibile.gridx = 1;
			gbc_textFieldImponibile.gridy = 0;
			this.panelSupMass.add(getTextFieldImponibile(), gbc_textFieldImponibile);

			MyLabel labelContributo = new MyLabel("Contributo");
			GridBagConstraints gbc_labelContributo = new GridBagConstraints();
			gbc_labelContributo.anchor = GridBagConstraints.WEST;
			gbc_labelContributo.insets = new Insets(5, 10, 5, 10);
			gbc_labelContributo.gridx = 0;
			gbc_labelContributo.gridy = 1;
			this.panelSupMass.add(labelContributo, gbc_labelContributo);

			GridBagConstraints gbc_textFieldContributo = new GridBagConstraints();
			gbc_textFieldContributo.anchor = GridBagConstraints.WEST;
			gbc_textFieldContributo.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContributo.gridx = 1;
			gbc_textFieldContributo.gridy = 1;
			this.panelSupMass.add(getTextFieldContributo(), gbc_textFieldContributo);

			MyLabel labelContributoSol = new MyLabel("Contributo solidarietà");
			GridBagConstraints gbc_labelContributoSol = new GridBagConstraints();
			gbc_labelContributoSol.anchor = GridBagConstraints.WEST;
			gbc_labelContributoSol.insets = new Insets(5, 10, 10, 10);
			gbc_labelContributoSol.gridx = 0;
			gbc_labelContributoSol.gridy = 2;
			this.panelSupMass.add(labelContributoSol, gbc_labelContributoSol);

			GridBagConstraints gbc_textFieldContributoSol = new GridBagConstraints();
			gbc_textFieldContributoSol.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContributoSol.anchor = GridBagConstraints.WEST;
			gbc_textFieldContributoSol.gridx = 1;
			gbc_textFieldContributoSol.gridy = 2;
			this.panelSupMass.add(getTextFieldContributoSol(), gbc_textFieldContributoSol);
		}
		return this.panelSupMass;
	}

}
