/*
 * Shows read-only pay figures computed for a subordinate position: monthly actual overall pay, a
 * monthly coefficient, annual theoretical pay and, in a bordered sub-panel, two further amounts.
 * The getters build and cache each component lazily. getPanelCenter lays them out once and nests
 * getPanelDettDatoRetrib in its last row. Callers control the content through clearFields, which
 * empties every field, and updateFields. updateFields asks the session for a Cedolino for the
 * position and copies values from its Retribuzione for the first pay datum and from its contract
 * coefficients.
 */
package it.galrodor.paghe.gui.subordinato.inps;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Retribuzione;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Unlike PanelAliquoteAddiz, the title is fixed and set once in the constructor, and no update
 * override rewrites it.
 */
public class PanelAltro extends MyPanelWithTitle {

	public PanelAltro() {
		this.setTitle("Altro");
		addPanel(getPanelCenter());
	}

	/**
	 * Each component stays null until its getter first runs; the getters create, configure and
	 * cache them, so code should go through the getters rather than read these fields directly.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelDettDatoRetrib = null;
	private CurrencyFormattedTextField textFieldRetribGlob = null;
	private CurrencyFormattedTextField textFieldDatoRetribImpPrev = null;
	private CurrencyFormattedTextField textFieRetribAnnua = null;
	private CurrencyFormattedTextField textFieldDatoRetribTeorica = null;
	private IntegerFormattedTextField textFieldMens = null;

	/**
	 * Lays out a two-column grid: row 0 overall actual pay, row 1 the monthly coefficient, row 2
	 * annual theoretical pay, and row 3 the detail sub-panel spanning both columns through
	 * gridwidth 2. Constraints and components are created in a scattered order, but GridBagLayout
	 * places each by its gridx and gridy, so the order of the add calls does not change the
	 * result. With weightx 0 and fill NONE, the fields keep their preferred width instead of
	 * stretching.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagConstraints gbc_labelRetribAnnua = new GridBagConstraints();
			gbc_labelRetribAnnua.anchor = GridBagConstraints.WEST;
			gbc_labelRetribAnnua.gridx = 0;
			gbc_labelRetribAnnua.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetribAnnua.gridy = 2;
			MyLabel labelRetribAnnua = new MyLabel();
			labelRetribAnnua.setText("Retribuzione annua teorica");
			GridBagConstraints gbc_textFieldMens = new GridBagConstraints();
			gbc_textFieldMens.anchor = GridBagConstraints.WEST;
			gbc_textFieldMens.fill = GridBagConstraints.NONE;
			gbc_textFieldMens.gridy = 1;
			gbc_textFieldMens.weightx = 0;
			gbc_textFieldMens.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMens.gridx = 1;
			GridBagConstraints gbc_textFieRetribAnnua = new GridBagConstraints();
			gbc_textFieRetribAnnua.anchor = GridBagConstraints.WEST;
			gbc_textFieRetribAnnua.fill = GridBagConstraints.NONE;
			gbc_textFieRetribAnnua.gridy = 2;
			gbc_textFieRetribAnnua.weightx = 0;
			gbc_textFieRetribAnnua.insets = new Insets(5, 10, 5, 10);
			gbc_textFieRetribAnnua.gridx = 1;
			GridBagConstraints gbc_labelMens = new GridBagConstraints();
			gbc_labelMens.gridx = 0;
			gbc_labelMens.anchor = GridBagConstraints.WEST;
			gbc_labelMens.insets = new Insets(5, 10, 5, 10);
			gbc_labelMens.gridy = 1;
			MyLabel labelMens = new MyLabel();
			labelMens.setText("Menisilità (in centesimi)");
			GridBagConstraints gbc_textFieldRetribGlob = new GridBagConstraints();
			gbc_textFieldRetribGlob.anchor = GridBagConstraints.WEST;
			gbc_textFieldRetribGlob.fill = GridBagConstraints.NONE;
			gbc_textFieldRetribGlob.gridy = 0;
			gbc_textFieldRetribGlob.weightx = 0;
			// Row 0 gets a top inset of 10 while the middle rows use 5, so the outer margin is
			// wider than the spacing between rows.
			gbc_textFieldRetribGlob.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldRetribGlob.gridx = 1;
			GridBagConstraints gbc_labelRetribGlob = new GridBagConstraints();
			gbc_labelRetribGlob.gridx = 0;
			gbc_labelRetribGlob.anchor = GridBagConstraints.WEST;
			gbc_labelRetribGlob.insets = new Insets(10, 10, 5, 10);
			gbc_labelRetribGlob.gridy = 0;
			MyLabel labelRetribGlob = new MyLabel();
			labelRetribGlob.setText("Retribuzione globale di fatto");
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelRetribGlob, gbc_labelRetribGlob);
			panelCenter.add(getTextFieldRetribGlob(), gbc_textFieldRetribGlob);
			panelCenter.add(labelMens, gbc_labelMens);
			panelCenter.add(getTextFieRetribAnnua(), gbc_textFieRetribAnnua);
			panelCenter.add(getTextFieldMens(), gbc_textFieldMens);
			panelCenter.add(labelRetribAnnua, gbc_labelRetribAnnua);
			// The sub-panel closes the grid with a bottom inset of 10 and is anchored WEST like
			// every other cell.
			GridBagConstraints gbc_panelDettDatoRetrib = new GridBagConstraints();
			gbc_panelDettDatoRetrib.insets = new Insets(5, 10, 10, 10);
			gbc_panelDettDatoRetrib.anchor = GridBagConstraints.WEST;
			gbc_panelDettDatoRetrib.gridx = 0;
			gbc_panelDettDatoRetrib.gridwidth = 2;
			gbc_panelDettDatoRetrib.gridy = 3;
			panelCenter.add(getPanelDettDatoRetrib(), gbc_panelDettDatoRetrib);
		}
		return panelCenter;
	}

	/**
	 * Two-row grid inside a titled border: row 0 pairs the "Imponibile previdenziale" label with
	 * textFieldDatoRetribImpPrev, and row 1 pairs the "Retribuzione teorica" label with
	 * textFieldDatoRetribTeorica. The insets mirror the outer grid, with 10 above row 0, 10 below
	 * row 1 and 5 between them.
	 */
	private MyPanelBase getPanelDettDatoRetrib() {
		if (panelDettDatoRetrib == null) {
			GridBagConstraints gbc_textFieldDatoRetribTeorica = new GridBagConstraints();
			gbc_textFieldDatoRetribTeorica.anchor = GridBagConstraints.WEST;
			gbc_textFieldDatoRetribTeorica.fill = GridBagConstraints.NONE;
			gbc_textFieldDatoRetribTeorica.gridy = 1;
			gbc_textFieldDatoRetribTeorica.weightx = 0;
			gbc_textFieldDatoRetribTeorica.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDatoRetribTeorica.gridx = 1;
			GridBagConstraints gbc_labelDatoRetribImpPrev = new GridBagConstraints();
			gbc_labelDatoRetribImpPrev.gridx = 0;
			gbc_labelDatoRetribImpPrev.anchor = GridBagConstraints.WEST;
			gbc_labelDatoRetribImpPrev.insets = new Insets(10, 10, 5, 10);
			gbc_labelDatoRetribImpPrev.gridy = 0;
			GridBagConstraints gbc_spacer = new GridBagConstraints();
			gbc_spacer.anchor = GridBagConstraints.WEST;
			gbc_spacer.gridx = 0;
			gbc_spacer.gridy = 4;
			gbc_spacer.insets = new Insets(5, 0, 5, 10);
			GridBagConstraints gbc_textFieldDatoRetribImpPrev = new GridBagConstraints();
			gbc_textFieldDatoRetribImpPrev.anchor = GridBagConstraints.WEST;
			gbc_textFieldDatoRetribImpPrev.fill = GridBagConstraints.NONE;
			gbc_textFieldDatoRetribImpPrev.gridx = 1;
			gbc_textFieldDatoRetribImpPrev.gridy = 0;
			gbc_textFieldDatoRetribImpPrev.weightx = 0;
			gbc_textFieldDatoRetribImpPrev.insets = new Insets(10, 10, 5, 10);
			GridBagConstraints gbc_labelDatoRetribTeorica = new GridBagConstraints();
			gbc_labelDatoRetribTeorica.anchor = GridBagConstraints.WEST;
			gbc_labelDatoRetribTeorica.gridx = 0;
			gbc_labelDatoRetribTeorica.gridy = 1;
			gbc_labelDatoRetribTeorica.insets = new Insets(5, 10, 10, 10);

			panelDettDatoRetrib = new MyPanelBase();
			panelDettDatoRetrib.setLayout(new GridBagLayout());
			panelDettDatoRetrib.setBorderTitle("Dettaglio dato retributivo");
			MyLabel labelDatoRetribTeorica = new MyLabel("Retribuzione teorica");
			panelDettDatoRetrib.add(labelDatoRetribTeorica, gbc_labelDatoRetribTeorica);
			panelDettDatoRetrib.add(getTextFieldDatoRetribImpPrev(), gbc_textFieldDatoRetribImpPrev);
			MyLabel labelDatoRetribImpPrev = new MyLabel("Imponibile previdenziale");
			panelDettDatoRetrib.add(labelDatoRetribImpPrev, gbc_labelDatoRetribImpPrev);
			panelDettDatoRetrib.add(getTextFieldDatoRetribTeorica(), gbc_textFieldDatoRetribTeorica);
		}
		return panelDettDatoRetrib;
	}

	/**
	 * Every field getter turns editing off, and all the fields are private, so values reach them
	 * only through updateFields and clearFields.
	 */
	private CurrencyFormattedTextField getTextFieldRetribGlob() {
		if (textFieldRetribGlob == null) {
			textFieldRetribGlob = new CurrencyFormattedTextField();
			textFieldRetribGlob.setToolTipText("Imponibile previdenziale relativo al dato retributivo");
			textFieldRetribGlob.setEditable(false);
		}
		return textFieldRetribGlob;
	}

	private CurrencyFormattedTextField getTextFieRetribAnnua() {
		if (textFieRetribAnnua == null) {
			textFieRetribAnnua = new CurrencyFormattedTextField();
			textFieRetribAnnua.setToolTipText("Imponibile previdenziale relativo al dato retributivo");
			textFieRetribAnnua.setEditable(false);
		}
		return textFieRetribAnnua;
	}

	/**
	 * Integer field for the contract coefficient returned by getMensilita1000; updateFields passes
	 * the value through setInteger without any scaling.
	 */
	private IntegerFormattedTextField getTextFieldMens() {
		if (textFieldMens == null) {
			textFieldMens = new IntegerFormattedTextField();
			textFieldMens.setEditable(false);
		}
		return textFieldMens;
	}

	/**
	 * The tooltip is assembled from several sentences appended with += and is set only once, when
	 * the field is created.
	 */
	private CurrencyFormattedTextField getTextFieldDatoRetribImpPrev() {
		if (textFieldDatoRetribImpPrev == null) {
			textFieldDatoRetribImpPrev = new CurrencyFormattedTextField();
			String tooltip = "Per retribuzione teorica si intende la retribuzione che il lavoratore avrebbe percepito qualora non fossero intervenuti eventi tutelati che possono dar luogo ad accredito figurativo ovvero non tutelati";
			tooltip += "Nella determinazione di tale importo dovranno essere escluse le retribuzioni ultramensili, quali la 13° e la 14° mensilità ed altre gratificazioni annuali e periodiche già computate attraverso la valorizzazione dell'elemento <NumMensilita>. ";
			tooltip += "Sono inoltre esclusi, in quanto non computabili al fine della determinazione della retribuzione globale annua, i premi di produzione, gli importi dovuti per ferie e festività non godute, gli arretrati dovuti per legge o per 31 di 131 contratto relativi ad anni precedenti. ";
			tooltip += "Dovranno altresì essere escluse le voci retributive collegate alla effettiva prestazione lavorativa (es. lavoro straordinario), fermo restando invece l'inserimento di tutte le competenze ricorrenti normalmente presenti nella retribuzione mensile (indennità di turno, straordinario contrattualizzato e valori sottoposti a ordinaria contribuzione riferiti a fringe-benefits ricorrenti) così come è stato specificato per la determinazione delle Differenze Accredito. ";
			tooltip += "Per gli operai dell'edilizia devono inoltre essere incluse le somme corrispondenti a quelle versate alle Casse edili per ferie, gratifica natalizia e riposi annui, nonchè il 15% delle somme corrispondenti a quelle versate alle Casse edili a carico del datore di lavoro e del lavoratore diverse da quelle predette. ";
			tooltip += "Per le tipologie di lavoratori per i quali non risulti possibile individuare la retribuzione teorica, sarà indicato un valore pari all'imponibile.";
			textFieldDatoRetribImpPrev.setToolTipText(tooltip);
			textFieldDatoRetribImpPrev.setEditable(false);
		}
		return textFieldDatoRetribImpPrev;
	}

	private CurrencyFormattedTextField getTextFieldDatoRetribTeorica() {
		if (textFieldDatoRetribTeorica == null) {
			textFieldDatoRetribTeorica = new CurrencyFormattedTextField();
			textFieldDatoRetribTeorica.setToolTipText("Imponibile previdenziale relativo al dato retributivo");
			textFieldDatoRetribTeorica.setEditable(false);
		}
		return textFieldDatoRetribTeorica;
	}

	/**
	 * Empties all five fields. When the Cedolino or its coefficients are missing, updateFields
	 * writes nothing to the affected fields, so calling this first keeps another position's
	 * figures from remaining on screen.
	 */
	protected void clearFields() {
		this.getTextFieldRetribGlob().clear();
		this.getTextFieldDatoRetribImpPrev().clear();
		this.getTextFieldDatoRetribTeorica().clear();
		this.getTextFieRetribAnnua().clear();
		this.getTextFieldMens().clear();
	}

	/**
	 * posSub must not be null, because it is dereferenced at once. The Cedolino comes from
	 * Global.session.factory for the position's worker position; when it is null, the method
	 * returns without touching any field.
	 */
	protected void updateFields(Posizionesubordinato posSub) {
		Cedolino cedolino = Global.session.factory(posSub.getToPosizionelavoratore());
		if (cedolino != null) {
			// Only the position's first pay datum is used, and the three amounts below all come
			// from the Retribuzione computed for it.
			Retribuzione retr = cedolino.getRetribuzione(posSub.getFirstDatoRetributivo());
			// Monthly actual overall pay goes to outer row 0, monthly theoretical pay to row 1 of
			// the detail panel, and annual theoretical pay to outer row 2.
			this.getTextFieldRetribGlob().setMoney(retr.getRetribGlobaleDiFattoMensilePt());
			this.getTextFieldDatoRetribTeorica().setMoney(retr.getRetribMeseTeorica());
			this.getTextFieRetribAnnua().setMoney(retr.getRetribTeoricaAnno());
			Contrattocoefficiente coeff = cedolino.getCoefficienti();
			// Without coefficients, the monthly coefficient field keeps whatever it held before.
			if(coeff!=null){
				this.getTextFieldMens().setInteger(coeff.getMensilita1000());
			}
		}
	}
}
