/*
 * Shows, read-only, the Inpdap figures of the worker position currently held in the session:
 * taxable amount, worker-side rate and the contribution derived from them. The constructor builds
 * the layout once through lazy getters. update() sets the title and calls updateInpdap(), which
 * clears the three fields, fetches the first Posizioneprevidenzialealtro for the session's
 * Posizionelavoratore and fills the fields from it. Nothing is written back, so the panel keeps no
 * state beyond its Swing fields.
 */
package it.galrodor.paghe.gui.subordinato.altrienti;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class PanelAltriEnti extends MyPanelWithTitle {

	private static final String DEFAULT_TITLE = "Altri enti";
	/**
	 * Each of these is built lazily by its getter, and the code reaches it only through that
	 * getter, so it is created once and then reused.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelInpdap = null;
	private it.galrodor.swing.element.textfield.CurrencyFormattedTextField textFieldInpdapImp = null;
	private it.galrodor.swing.element.textfield.CurrencyFormattedTextField textFieldInpdapContrib = null;
	private it.galrodor.swing.element.textfield.PercentFormattedTextField textFieldInpdapAliq = null;

	public PanelAltriEnti() {
		super();
		// Builds the full component tree at construction, so the text fields already exist when
		// update() or clearFields() first runs.
		addPanel(getPanelCenter());
	}

	/**
	 * This method initializes panelCenter
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			java.awt.GridBagConstraints gbc_panelInpdap = new GridBagConstraints();
			// A 10 pixel margin keeps the Inpdap box off the panel edges, and WEST anchoring pins
			// it to the left instead of centring it in spare space.
			gbc_panelInpdap.insets = new Insets(10, 10, 10, 10);
			gbc_panelInpdap.anchor = java.awt.GridBagConstraints.WEST;
			gbc_panelInpdap.gridx = 0;
			gbc_panelInpdap.gridy = 0;
			panelCenter.add(getPanelInpdap(), gbc_panelInpdap);
		}
		return panelCenter;
	}

	/**
	 * Lays out a two-column grid with labels in column 0 and fields in column 1, over three rows:
	 * Imponibile, Aliquota c/lav and Contributo c/lav.
	 */
	private MyPanelBase getPanelInpdap() {
		if (panelInpdap == null) {
			panelInpdap = new MyPanelBase();
			panelInpdap.setBorderTitle("Inpdap");
			panelInpdap.setLayout(new java.awt.GridBagLayout());

			MyLabel labelInpdapImp = new MyLabel();
			java.awt.GridBagConstraints gbc_labelInpdapImp = new java.awt.GridBagConstraints();
			gbc_labelInpdapImp.anchor = java.awt.GridBagConstraints.WEST;
			// A top inset of 10 on the first row, a bottom inset of 10 on the last row and 5
			// between rows give the box an even 10 pixel frame inside its titled border.
			gbc_labelInpdapImp.insets = new java.awt.Insets(10, 10, 5, 10);
			gbc_labelInpdapImp.gridx = 0;
			gbc_labelInpdapImp.gridy = 0;
			panelInpdap.add(labelInpdapImp, gbc_labelInpdapImp);
			labelInpdapImp.setText("Imponibile");

			java.awt.GridBagConstraints gbc_textFieldInpdapImp = new java.awt.GridBagConstraints();
			gbc_textFieldInpdapImp.anchor = java.awt.GridBagConstraints.WEST;
			gbc_textFieldInpdapImp.insets = new java.awt.Insets(10, 10, 5, 10);
			gbc_textFieldInpdapImp.gridx = 1;
			gbc_textFieldInpdapImp.gridy = 0;
			panelInpdap.add(this.getTextFieldInpdapImp(), gbc_textFieldInpdapImp);

			MyLabel labelInpdapAliq = new MyLabel();
			java.awt.GridBagConstraints gbc_labelInpdapAliq = new java.awt.GridBagConstraints();
			gbc_labelInpdapAliq.anchor = java.awt.GridBagConstraints.WEST;
			gbc_labelInpdapAliq.insets = new java.awt.Insets(5, 10, 5, 10);
			gbc_labelInpdapAliq.gridx = 0;
			gbc_labelInpdapAliq.gridy = 1;
			panelInpdap.add(labelInpdapAliq, gbc_labelInpdapAliq);
			labelInpdapAliq.setText("Aliquota c/lav");

			java.awt.GridBagConstraints gbc_textFieldInpdapAliq = new java.awt.GridBagConstraints();
			gbc_textFieldInpdapAliq.anchor = java.awt.GridBagConstraints.WEST;
			gbc_textFieldInpdapAliq.insets = new java.awt.Insets(5, 10, 5, 10);
			gbc_textFieldInpdapAliq.gridx = 1;
			gbc_textFieldInpdapAliq.gridy = 1;
			panelInpdap.add(this.getTextFieldInpdapAliq(), gbc_textFieldInpdapAliq);

			MyLabel labelInpdapContrib = new MyLabel();
			java.awt.GridBagConstraints gbc_labelInpdapContrib = new java.awt.GridBagConstraints();
			gbc_labelInpdapContrib.anchor = java.awt.GridBagConstraints.WEST;
			gbc_labelInpdapContrib.insets = new java.awt.Insets(5, 10, 10, 10);
			gbc_labelInpdapContrib.gridx = 0;
			gbc_labelInpdapContrib.gridy = 2;
			panelInpdap.add(labelInpdapContrib, gbc_labelInpdapContrib);
			labelInpdapContrib.setText("Contributo c/lav");

			java.awt.GridBagConstraints gbc_textFieldInpdapContrib = new java.awt.GridBagConstraints();
			gbc_textFieldInpdapContrib.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldInpdapContrib.anchor = java.awt.GridBagConstraints.WEST;
			gbc_textFieldInpdapContrib.gridx = 1;
			gbc_textFieldInpdapContrib.gridy = 2;
			panelInpdap.add(this.getTextFieldInpdapContrib(), gbc_textFieldInpdapContrib);
		}
		return panelInpdap;
	}

	public void update() {
		// The session supplies a suffix for the current subordinate position, so the title reads
		// Altri enti followed by that suffix.
		this.setTitle(DEFAULT_TITLE + Global.session.getTitleForPosizioneSubordinato());
		updateInpdap();
	}

	private CurrencyFormattedTextField getTextFieldInpdapImp() {
		if (textFieldInpdapImp == null) {
			textFieldInpdapImp = new CurrencyFormattedTextField();
			// Not editable, because the value comes from stored data and is refreshed only by
			// updateInpdap().
			textFieldInpdapImp.setEditable(false);
		}
		return textFieldInpdapImp;
	}

	private PercentFormattedTextField getTextFieldInpdapAliq() {
		if (textFieldInpdapAliq == null) {
			textFieldInpdapAliq = new PercentFormattedTextField();
			textFieldInpdapAliq.setEditable(false);
		}
		return textFieldInpdapAliq;
	}

	private CurrencyFormattedTextField getTextFieldInpdapContrib() {
		if (textFieldInpdapContrib == null) {
			textFieldInpdapContrib = new CurrencyFormattedTextField();
			textFieldInpdapContrib.setEditable(false);
		}
		return textFieldInpdapContrib;
	}

	/**
	 * Empties all three Inpdap fields without touching stored data.
	 */
	public void clearFields() {
		this.getTextFieldInpdapImp().clear();
		this.getTextFieldInpdapAliq().clear();
		this.getTextFieldInpdapContrib().clear();
	}

	public void updateInpdap() {
		// Clearing first means that a position without a matching record shows empty fields rather
		// than the previous position's values.
		this.clearFields();
		// Takes the first record returned for the current worker position; when getFirst yields
		// null, the fields stay empty.
		Posizioneprevidenzialealtro posPrevAltro = ListUtils.getFirst(Posizioneprevidenzialealtro.getList(getPosizioneLav(), 1));
		if (posPrevAltro != null) {
			BigDecimal imponibile = posPrevAltro.getImponibile();
			BigDecimal aliquotaTotCaricoLav = posPrevAltro.getAliquotatotcaricolav();
			// The contribution is the plain product of the two stored values: an imponibile of
			// 1000 with a stored rate of 0.09 gives 90 in the contribution field.
			BigDecimal contrib = MathUtils.multiplyWithNull(imponibile, aliquotaTotCaricoLav);
			this.getTextFieldInpdapImp().setBigDecimal(imponibile);
			this.getTextFieldInpdapAliq().setBigDecimal(aliquotaTotCaricoLav);
			this.getTextFieldInpdapContrib().setBigDecimal(contrib);
		}
	}

	private Posizionelavoratore getPosizioneLav() {
		// Walks from the session's current subordinate position to its worker position, which is
		// the key for the record lookup.
		return this.getPosizioneSub().getToPosizionelavoratore();
	}

	private Posizionesubordinato getPosizioneSub() {
		return Global.session.getPosizioneSub();
	}
}
