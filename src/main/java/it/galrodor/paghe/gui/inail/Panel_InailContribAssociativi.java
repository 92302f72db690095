/*
 * Shows a read-only form of contribution figures for one business, PAT and year, split into a
 * "Regolazione" group and a "Rata" group of currency and percent fields. The constructor builds
 * the layout through lazy getters that create each group and field once and cache it in a field.
 * updateFields later reaches the same cached instances, fetches an InailContribassociativo through
 * getOrCreate and writes its values into them. save looks up the record the same way and calls its
 * setters. Because every field is set non-editable, updateFields is the only shown path by which
 * values reach the screen.
 */
package it.galrodor.paghe.gui.inail;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.InailContribassociativo;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class Panel_InailContribAssociativi extends MyPanelWithTitle {
	/**
	 * Holds the "Rata" group, built once by getJPanel. It is not the same variable as the local of
	 * the same name in initialize.
	 */
	private MyPanelBase jPanel = null;
	/**
	 * Holds the "Regolazione" group, built once by getJPanel1 and placed above the "Rata" group.
	 */
	private MyPanelBase jPanel1 = null;
	/**
	 * Label fields are assigned inside getJPanel and getJPanel1, so they stay null until the
	 * matching group has been built.
	 */
	private MyLabel MyLabel = null;
	private MyLabel MyLabel1 = null;
	/**
	 * Each text field is created on first use by its getter and then reused. This lets
	 * updateFields and clear reach the very instance already added to a group.
	 */
	private CurrencyFormattedTextField jTextFieldRata1 = null;
	private CurrencyFormattedTextField jTextFieldReg1 = null;
	private MyLabel MyLabel2 = null;
	private MyLabel MyLabel3 = null;
	private MyLabel MyLabel4 = null;
	private MyLabel MyLabel5 = null;
	private MyLabel MyLabel6 = null;
	private MyLabel MyLabel8 = null;
	private MyLabel MyLabel9 = null;
	private CurrencyFormattedTextField jTextFieldReg2 = null;
	private CurrencyFormattedTextField jTextFieldReg4 = null;
	private CurrencyFormattedTextField jTextFieldReg5 = null;
	private CurrencyFormattedTextField jTextFieldRata2 = null;
	private CurrencyFormattedTextField jTextFieldRata5 = null;
	/**
	 * The two aliquota values use percent fields. Every other figure uses a currency field.
	 */
	private PercentFormattedTextField jTextFieldRata3 = null;
	private PercentFormattedTextField jTextFieldReg3 = null;
	private MyLabel MyLabel10 = null;
	private CurrencyFormattedTextField jTextFieldReg6 = null;

	public Panel_InailContribAssociativi() {
		super();
		initialize();
	}
	
	/**
	 * Stacks the two groups in a single GridBagLayout column: "Regolazione" at row 0 with 5-pixel
	 * top and bottom insets, and "Rata" at row 1.
	 */
	private void initialize() {
		setTitle("Contributi associativi");
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 1;
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.insets = new Insets(5, 0, 5, 0);
		gridBagConstraints4.gridy = 0;
		// This local panel is the outer container handed to addPanel. The jPanel field is left for
		// getJPanel to fill.
		MyPanelBase jPanel = new MyPanelBase();
		jPanel.setLayout(new GridBagLayout());
		jPanel.add(getJPanel1(), gridBagConstraints4);
		jPanel.add(getJPanel(), gridBagConstraints5);
		addPanel(jPanel);
	}

	/**
	 * Reads the same selection triple as updateFields and passes each local to the matching setter
	 * on the looked-up record. The Reg values go to the reg setters and the Rata values to the
	 * rata setters.
	 */
	public void save() {
		Impresa impresa = getImpresa();
		String pat = getPatSelezionata();
		Integer anno = getAnnoSelezionato();
		BigDecimal rataaliquota = null;
		BigDecimal rataimporto = null;
		BigDecimal ratacontribdovuto = null;
		BigDecimal rataretribuzartigiani = null;
		BigDecimal rataretribuzdipend = null;
		BigDecimal reganticipo = null;
		BigDecimal regaliquota = null;
		BigDecimal regcontribdovuto = null;
		BigDecimal regimporto = null;
		BigDecimal regretribuzartigiana = null;
		BigDecimal regretribuzdipend = null;
		// getOrCreate is the lookup shared with updateFields. Here its result is used without a
		// null check.
		InailContribassociativo assoc = InailContribassociativo.getOrCreate(
				impresa, pat, anno);
		assoc.setRataaliquota(rataaliquota);
		assoc.setRataimporto(rataimporto);
		assoc.setRataretribuzartigiani(rataretribuzartigiani);
		assoc.setRataretribuzdipend(rataretribuzdipend);
		assoc.setRegaliquota(regaliquota);
		assoc.setRegcontribdovuto(regcontribdovuto);
		assoc.setRegimporto(regimporto);
		assoc.setReganticipo(reganticipo);
		assoc.setRegretribuzartigiani(regretribuzartigiana);
		assoc.setRegretribuzdipend(regretribuzdipend);
	}

	private Integer getAnnoSelezionato() {
		return null;
	}

	private String getPatSelezionata() {
		return null;
	}

	private Impresa getImpresa() {
		return null;
	}

	/**
	 * Loads the record for the current selection and copies its ten values into the ten fields. If
	 * no record is returned, every field is still visited and receives null, so stale values from
	 * an earlier selection are not kept.
	 */
	public void updateFields() {
		Impresa impresa = getImpresa();
		String pat = getPatSelezionata();
		Integer anno = getAnnoSelezionato();
		// Recupera l'associativ dall'impresa, dal pat e dall'anno
		// dell'applicazione
		BigDecimal rataaliquota = null;
		BigDecimal rataimporto = null;
		BigDecimal rataretribuzartigiani = null;
		BigDecimal rataretribuzdipend = null;
		BigDecimal regaliquota = null;
		BigDecimal regcontribdovuto = null;
		BigDecimal regimporto = null;
		BigDecimal reganticipo = null;
		BigDecimal regretribuzartigiana = null;
		BigDecimal regretribuzdipend = null;

		// Unlike save, the result is checked for null below. This keeps every local at null when
		// nothing is returned.
		InailContribassociativo assoc = InailContribassociativo.getOrCreate(
				impresa, pat, anno);
		if (assoc != null) {
			rataaliquota = assoc.getRataaliquota();
			rataimporto = assoc.getRataimporto();
			rataretribuzartigiani = assoc.getRataretribuzartigiani();
			rataretribuzdipend = assoc.getRataretribuzdipend();
			regaliquota = assoc.getRegaliquota();
			regcontribdovuto = assoc.getRegcontribdovuto();
			regimporto = assoc.getRegimporto();
			reganticipo = assoc.getReganticipo();
			regretribuzartigiana = assoc.getRegretribuzartigiani();
			regretribuzdipend = assoc.getRegretribuzdipend();
		}
		// Field to value, Regolazione: Reg1 takes dipendenti, Reg2 artigiani, Reg3 aliquota, Reg4
		// contributo dovuto, Reg5 anticipo, Reg6 importo. These match the label rows 0 to 5 built
		// in getJPanel1.
		getJTextFieldReg1().setBigDecimal(regretribuzdipend);;
		getJTextFieldReg2().setBigDecimal(regretribuzartigiana);;
		getJTextFieldReg3().setBigDecimal(regaliquota);
		getJTextFieldReg4().setBigDecimal(regcontribdovuto);
		getJTextFieldReg5().setBigDecimal(reganticipo);
		getJTextFieldReg6().setBigDecimal(regimporto);
		// Field to value, Rata: Rata1 takes dipendenti, Rata2 artigiani, Rata3 aliquota, Rata5
		// importo. These match label rows 0, 1, 2 and 4 in getJPanel.
		getJTextFieldRata1().setBigDecimal(rataretribuzdipend);
		getJTextFieldRata2().setBigDecimal(rataretribuzartigiani);
		getJTextFieldRata3().setBigDecimal(rataaliquota);
		getJTextFieldRata5().setBigDecimal(rataimporto);
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return MyPanelBase	
	 */
	private MyPanelBase getJPanel() {
		// Builds the "Rata" group only on the first call. Later calls return the cached panel with
		// its children already added, so adding it again adds no duplicate components.
		if (jPanel == null) {
			// Value cells use gridx 1, anchor WEST and fill NONE, so each field keeps its
			// preferred width. They have no extra right inset.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.NONE;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.weightx = 0.0;
			gridBagConstraints13.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridx = 1;
			GridBagConstraints gridBagConstraints121 = new GridBagConstraints();
			gridBagConstraints121.fill = GridBagConstraints.NONE;
			gridBagConstraints121.gridy = 4;
			gridBagConstraints121.weightx = 0.0;
			gridBagConstraints121.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints121.anchor = GridBagConstraints.WEST;
			gridBagConstraints121.gridx = 1;
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			gridBagConstraints91.fill = GridBagConstraints.NONE;
			gridBagConstraints91.gridy = 1;
			gridBagConstraints91.weightx = 0.0;
			gridBagConstraints91.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints91.anchor = GridBagConstraints.WEST;
			gridBagConstraints91.gridx = 1;
			GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			// Label cells use gridx 0 with a right inset of 10 pixels, which separates each label
			// from its field. Row 3 of this group gets no component, so GridBagLayout gives it no
			// height and "Importo contributo" sits directly under "Aliquota".
			gridBagConstraints81.gridx = 0;
			gridBagConstraints81.anchor = GridBagConstraints.WEST;
			gridBagConstraints81.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints81.gridy = 4;
			MyLabel9 = new MyLabel();
			MyLabel9.setText("Importo contributo");
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.anchor = GridBagConstraints.WEST;
			gridBagConstraints61.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints61.gridy = 2;
			MyLabel6 = new MyLabel();
			MyLabel6.setText("Aliquota");
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints51.gridy = 1;
			MyLabel5 = new MyLabel();
			MyLabel5.setText("Retribuzioni artigiani");
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 0.0;
			gridBagConstraints2.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridy = 0;
			MyLabel = new MyLabel();
			MyLabel.setText("Retribuzioni dipendenti");
			jPanel = new MyPanelBase();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBorderTitle("Rata");
			// Each label is paired with a field by sharing a gridy: row 0 with Rata1, row 1 with
			// Rata2, row 2 with Rata3 and row 4 with Rata5. The add order does not affect
			// placement.
			jPanel.add(MyLabel, gridBagConstraints);
			jPanel.add(getJTextFieldRata1(), gridBagConstraints2);
			jPanel.add(MyLabel5, gridBagConstraints51);
			jPanel.add(MyLabel6, gridBagConstraints61);
			jPanel.add(MyLabel9, gridBagConstraints81);
			jPanel.add(getJTextFieldRata2(), gridBagConstraints91);
			jPanel.add(getJTextFieldRata5(), gridBagConstraints121);
			jPanel.add(getJTextFieldRata3(), gridBagConstraints13);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return MyPanelBase	
	 */
	private MyPanelBase getJPanel1() {
		// Builds the "Regolazione" group once, in the same way as getJPanel but with six filled
		// rows (0 to 5) instead of four.
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.fill = GridBagConstraints.NONE;
			gridBagConstraints16.gridy = 5;
			gridBagConstraints16.weightx = 0.0;
			gridBagConstraints16.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.gridx = 1;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints15.gridy = 4;
			// "Anticipo" goes at row 4 beside Reg5, and "Importo contributo" at row 5 beside Reg6.
			// The label objects are created out of row order, but gridy alone decides where they
			// appear.
			MyLabel10 = new MyLabel();
			MyLabel10.setText("Anticipo");
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.fill = GridBagConstraints.NONE;
			gridBagConstraints14.gridy = 2;
			gridBagConstraints14.weightx = 0.0;
			gridBagConstraints14.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridx = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.gridy = 4;
			gridBagConstraints12.weightx = 0.0;
			gridBagConstraints12.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.NONE;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.weightx = 0.0;
			gridBagConstraints11.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridx = 1;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.weightx = 0.0;
			gridBagConstraints10.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.gridx = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints9.gridy = 5;
			MyLabel8 = new MyLabel();
			MyLabel8.setText("Importo contributo");
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints8.gridy = 3;
			MyLabel4 = new MyLabel();
			MyLabel4.setText("Contributo dovuto");
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints7.gridy = 2;
			MyLabel3 = new MyLabel();
			MyLabel3.setText("Aliquota");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints6.gridy = 1;
			MyLabel2 = new MyLabel();
			MyLabel2.setText("Retribuzioni artigiani");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 0.0;
			gridBagConstraints3.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 0;
			MyLabel1 = new MyLabel();
			MyLabel1.setText("Retribuzioni dipendenti");
			jPanel1 = new MyPanelBase();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setBorderTitle("Regolazione");
			// Pairs by gridy: row 0 holds Reg1, row 1 Reg2, row 2 Reg3 (percent), row 3 Reg4, row
			// 4 Reg5 and row 5 Reg6.
			jPanel1.add(MyLabel1, gridBagConstraints1);
			jPanel1.add(getJTextFieldReg1(), gridBagConstraints3);
			jPanel1.add(MyLabel2, gridBagConstraints6);
			jPanel1.add(MyLabel3, gridBagConstraints7);
			jPanel1.add(MyLabel4, gridBagConstraints8);
			jPanel1.add(MyLabel8, gridBagConstraints9);
			jPanel1.add(getJTextFieldReg2(), gridBagConstraints10);
			jPanel1.add(getJTextFieldReg4(), gridBagConstraints11);
			jPanel1.add(getJTextFieldReg5(), gridBagConstraints12);
			jPanel1.add(getJTextFieldReg3(), gridBagConstraints14);
			jPanel1.add(MyLabel10, gridBagConstraints15);
			jPanel1.add(getJTextFieldReg6(), gridBagConstraints16);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jTextFieldRata1	
	 * 	
	 * @return CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getJTextFieldRata1() {
		// Creates the field on first access and marks it non-editable, so users can only view
		// values set by updateFields. Every getter below follows the same pattern.
		if (jTextFieldRata1 == null) {
			jTextFieldRata1 = new CurrencyFormattedTextField();
			jTextFieldRata1.setEditable(false);
		}
		return jTextFieldRata1;
	}

	/**
	 * This method initializes jTextFieldReg1	
	 * 	
	 * @return CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getJTextFieldReg1() {
		if (jTextFieldReg1 == null) {
			jTextFieldReg1 = new CurrencyFormattedTextField();
			jTextFieldReg1.setEditable(false);
		}
		return jTextFieldReg1;
	}

	/**
	 * This method initializes jTextFieldReg2	
	 * 	
	 * @return CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getJTextFieldReg2() {
		if (jTextFieldReg2 == null) {
			jTextFieldReg2 = new CurrencyFormattedTextField();
			jTextFieldReg2.setEditable(false);
		}
		return jTextFieldReg2;
	}

	/**
	 * This method initializes jTextFieldReg4	
	 * 	
	 * @return CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getJTextFieldReg4() {
		if (jTextFieldReg4 == null) {
			jTextFieldReg4 = new CurrencyFormattedTextField();
			jTextFieldReg4.setEditable(false);
		}
		return jTextFieldReg4;
	}

	/**
	 * This method initializes jTextFieldReg5	
	 * 	
	 * @return CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getJTextFieldReg5() {
		if (jTextFieldReg5 == null) {
			jTextFieldReg5 = new CurrencyFormattedTextField();
			jTextFieldReg5.setEditable(false);
		}
		return jTextFieldReg5;
	}

	/**
	 * This method initializes jTextFieldRata2	
	 * 	
	 * @return CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getJTextFieldRata2() {
		if (jTextFieldRata2 == null) {
			jTextFieldRata2 = new CurrencyFormattedTextField();
			jTextFieldRata2.setEditable(false);
		}
		return jTextFieldRata2;
	}

	/**
	 * This method initializes jTextFieldRata5	
	 * 	
	 * @return CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getJTextFieldRata5() {
		if (jTextFieldRata5 == null) {
			jTextFieldRata5 = new CurrencyFormattedTextField();
			jTextFieldRata5.setEditable(false);
		}
		return jTextFieldRata5;
	}

	/**
	 * This method initializes jTextFieldRata3	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getJTextFieldRata3() {
		// Holds the Rata aliquota as a percent field, so setBigDecimal here formats the value as a
		// percentage rather than a currency amount.
		if (jTextFieldRata3 == null) {
			jTextFieldRata3 = new PercentFormattedTextField();
			jTextFieldRata3.setEditable(false);
		}
		return jTextFieldRata3;
	}

	/**
	 * This method initializes jTextFieldReg3	
	 * 	
	 * @return PercentFormattedTextField	
	 */
	private PercentFormattedTextField getJTextFieldReg3() {
		// Holds the Regolazione aliquota, placed at row 2 of getJPanel1 and filled from
		// getRegaliquota in updateFields.
		if (jTextFieldReg3 == null) {
			jTextFieldReg3 = new PercentFormattedTextField();
			jTextFieldReg3.setEditable(false);
		}
		return jTextFieldReg3;
	}
	
	/**
	 * Empties all ten value fields through their getters. The getters create any field not yet
	 * built, so calling this before the groups exist still works.
	 */
	private void clear() {
		getJTextFieldReg1().clear();
		getJTextFieldReg2().clear();
		getJTextFieldReg3().clear();
		getJTextFieldReg4().clear();
		getJTextFieldReg5().clear();
		getJTextFieldReg6().clear();
		getJTextFieldRata1().clear();
		getJTextFieldRata2().clear();
		getJTextFieldRata3().clear();
		getJTextFieldRata5().clear();
		
	}

	/**
	 * This method initializes jTextFieldReg6	
	 * 	
	 * @return CurrencyFormattedTextField	
	 */
	private CurrencyFormattedTextField getJTextFieldReg6() {
		// Created on demand like the others. It holds the Regolazione importo at row 5, under the
		// "Importo contributo" label.
		if (jTextFieldReg6 == null) {
			jTextFieldReg6 = new CurrencyFormattedTextField();
			jTextFieldReg6.setEditable(false);
		}
		return jTextFieldReg6;
	}

}
