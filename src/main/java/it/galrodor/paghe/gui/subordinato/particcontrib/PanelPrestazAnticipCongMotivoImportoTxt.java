/*
 * Builds a titled "Dettaglio" form panel for editing a motivo text, an importo amount and a base
 * amount, each with an info label beneath it for hint text. The constructor places every component
 * on a four-column GridBagLayout grid. It gets each component through a lazy getter, so the same
 * instance is later filled, read, cleared or enabled by the public methods. A second motivo row
 * (label, amount field and info label) is created hidden, and callers show it through its public
 * getters. Amounts pass in and out as BigDecimal through currency fields, while the motivo passes
 * as plain text.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

@SuppressWarnings("serial")
public class PanelPrestazAnticipCongMotivoImportoTxt extends MyPanelBase {

	/**
	 * Each field starts null and is created on the first call to its getter. The constructor calls
	 * every getter, so after construction all of them are set and later calls return those same
	 * instances.
	 */
	private MyTextField textFieldMotivo = null;
	private CurrencyFormattedTextField textFieldMotivo2 = null;
	private MyLabel labelMotivo2 = null;
	private MyLabel labelInfoMotivo2 = null;
	private CurrencyFormattedTextField textFieldImporto = null;
	private CurrencyFormattedTextField textFieldBase = null;
	private MyLabel labelInfoMotivo = null;
	private MyLabel labelInfoImporto = null;
	private MyLabel labelInfoBase = null;

	/**
	 * Grid plan: row 0 holds Motivo label and field in columns 0-1 and Importo label and field in
	 * columns 2-3. Row 1 holds the Motivo and Importo info labels under their fields. Row 2 holds
	 * Base in columns 0-1 and Motivo 2 in columns 2-3. Row 3 holds the Base and Motivo 2 info
	 * labels.
	 */
	public PanelPrestazAnticipCongMotivoImportoTxt() {
		super();
		// Main Panel
		this.setLayout(new GridBagLayout());
		this.setBorderTitle("Dettaglio");

		// Campi: Motivo, importo e info

		MyLabel labelMotivo = new MyLabel("Motivo");

		// Every cell is anchored WEST with no fill or weight set, so components keep their
		// preferred size and sit at the left edge of their column.
		GridBagConstraints gbc_labelMotivo = new GridBagConstraints();
		gbc_labelMotivo.insets = new Insets(10, 10, 5, 10); // top, left, bottom, right
		gbc_labelMotivo.anchor = GridBagConstraints.WEST;
		gbc_labelMotivo.gridx = 0;
		gbc_labelMotivo.gridy = 0;
		this.add(labelMotivo, gbc_labelMotivo);

		// ===========================================================

		GridBagConstraints gbc_textFieldMotivo = new GridBagConstraints();
		gbc_textFieldMotivo.insets = new Insets(10, 10, 5, 10); // top, left, bottom, right
		gbc_textFieldMotivo.anchor = GridBagConstraints.WEST;
		gbc_textFieldMotivo.gridx = 1;
		gbc_textFieldMotivo.gridy = 0;
		this.add(getTextFieldMotivo(), gbc_textFieldMotivo);

		// ===========================================================

		MyLabel labelImporto = new MyLabel("Importo");

		GridBagConstraints gbc_labelImporto = new GridBagConstraints();
		gbc_labelImporto.insets = new Insets(10, 10, 5, 10); // top, left, bottom, right
		gbc_labelImporto.anchor = GridBagConstraints.WEST;
		gbc_labelImporto.gridx = 2;
		gbc_labelImporto.gridy = 0;
		this.add(labelImporto, gbc_labelImporto);

		// ===========================================================

		GridBagConstraints gbc_textFieldImporto = new GridBagConstraints();
		gbc_textFieldImporto.insets = new Insets(10, 10, 5, 10); // top, left, bottom, right
		gbc_textFieldImporto.anchor = GridBagConstraints.WEST;
		gbc_textFieldImporto.gridx = 3;
		gbc_textFieldImporto.gridy = 0;
		this.add(getTextFieldImporto(), gbc_textFieldImporto);

		// ===========================================================

		GridBagConstraints gbc_labelInfoMotivo = new GridBagConstraints();
		gbc_labelInfoMotivo.anchor = GridBagConstraints.WEST;
		gbc_labelInfoMotivo.insets = new Insets(10, 10, 5, 10); // top, left, bottom, right
		gbc_labelInfoMotivo.gridx = 1;
		gbc_labelInfoMotivo.gridy = 1;
		this.add(getLabelInfoMotivo(), gbc_labelInfoMotivo);

		// ===========================================================

		GridBagConstraints gbc_labelInfoImporto = new GridBagConstraints();
		gbc_labelInfoImporto.anchor = GridBagConstraints.WEST;
		gbc_labelInfoImporto.insets = new Insets(10, 10, 5, 10); // top, left, bottom, right
		gbc_labelInfoImporto.gridx = 3;
		gbc_labelInfoImporto.gridy = 1;
		this.add(getLabelInfoImporto(), gbc_labelInfoImporto);

		// ===========================================================

		MyLabel labelBase = new MyLabel("Base");

		GridBagConstraints gbc_labelBase = new GridBagConstraints();
		gbc_labelBase.anchor = GridBagConstraints.WEST;
		gbc_labelBase.insets = new Insets(5, 10, 5, 10); // top, left, bottom, right
		gbc_labelBase.gridx = 0;
		gbc_labelBase.gridy = 2;
		this.add(labelBase, gbc_labelBase);

		GridBagConstraints gbc_textFieldBase = new GridBagConstraints();
		gbc_textFieldBase.anchor = GridBagConstraints.WEST;
		gbc_textFieldBase.insets = new Insets(10, 10, 5, 10); // top, left, bottom, right
		gbc_textFieldBase.gridx = 1;
		gbc_textFieldBase.gridy = 2;
		this.add(getTextFieldBase(), gbc_textFieldBase);

		GridBagConstraints gbc_labelInfoBase = new GridBagConstraints();
		gbc_labelInfoBase.anchor = GridBagConstraints.WEST;
		gbc_labelInfoBase.insets = new Insets(5, 10, 10, 5); // top, left, bottom, right
		gbc_labelInfoBase.gridx = 1;
		gbc_labelInfoBase.gridy = 3;
		this.add(getLabelInfoBase(), gbc_labelInfoBase);

		// ===========================================================

		GridBagConstraints gbc_labelMotivo2 = new GridBagConstraints();
		gbc_labelMotivo2.anchor = GridBagConstraints.WEST;
		gbc_labelMotivo2.insets = new Insets(10, 10, 5, 10); // top, left, bottom, right
		gbc_labelMotivo2.gridx = 2;
		gbc_labelMotivo2.gridy = 2;
		this.add(getLabelMotivo2(), gbc_labelMotivo2);

		GridBagConstraints gbc_textFieldMotivo2 = new GridBagConstraints();
		gbc_textFieldMotivo2.insets = new Insets(10, 10, 5, 10); // top, left, bottom, right
		gbc_textFieldMotivo2.anchor = GridBagConstraints.WEST;
		gbc_textFieldMotivo2.gridx = 3;
		gbc_textFieldMotivo2.gridy = 2;
		this.add(getTextFieldMotivo2(), gbc_textFieldMotivo2);

		GridBagConstraints gbc_labelInfoMotivo2 = new GridBagConstraints();
		gbc_labelInfoMotivo2.anchor = GridBagConstraints.WEST;
		gbc_labelInfoMotivo2.insets = new Insets(10, 10, 10, 10); // top, left, bottom, right
		gbc_labelInfoMotivo2.gridx = 3;
		gbc_labelInfoMotivo2.gridy = 3;
		this.add(getLabelInfoMotivo2(), gbc_labelInfoMotivo2);
	}

	/**
	 * @return the field
	 */
	public MyTextField getTextFieldMotivo() {
		// First call builds the field, and every later call returns that same instance. The other
		// private getters work the same way.
		if (textFieldMotivo == null) {
			textFieldMotivo = new MyTextField();
		}

		return textFieldMotivo;
	}

	/**
	 * @return the field
	 */
	private CurrencyFormattedTextField getTextFieldImporto() {
		if (textFieldImporto == null) {
			textFieldImporto = new CurrencyFormattedTextField();
		}

		return textFieldImporto;
	}

	/**
	 * @return the field
	 */
	private CurrencyFormattedTextField getTextFieldBase() {
		if (textFieldBase == null) {
			textFieldBase = new CurrencyFormattedTextField();
		}

		return textFieldBase;
	}

	/**
	 * @return the field
	 */
	private MyLabel getLabelInfoMotivo() {
		// Info labels start with a single space, the same text clearFields puts back.
		if (labelInfoMotivo == null) {
			labelInfoMotivo = new MyLabel(" ");
		}

		return labelInfoMotivo;
	}

	/**
	 * @return the field
	 */
	private MyLabel getLabelInfoImporto() {
		if (labelInfoImporto == null) {
			labelInfoImporto = new MyLabel(" ");
		}

		return labelInfoImporto;
	}

	/**
	 * @return the field
	 */
	private MyLabel getLabelInfoBase() {
		if (labelInfoBase == null) {
			labelInfoBase = new MyLabel(" ");
		}

		return labelInfoBase;
	}

	/**
	 * Resets all four info labels to a single space and empties all four input fields, including
	 * the hidden Motivo 2 ones. Visibility and enabled state are left as they are.
	 */
	public void clearFields() {
		getLabelInfoMotivo().setText(" ");
		getLabelInfoImporto().setText(" ");
		getLabelInfoBase().setText(" ");
		getTextFieldMotivo().clear();
		getTextFieldImporto().clear();
		getTextFieldBase().clear();
		getTextFieldMotivo2().clear();
		getLabelInfoMotivo2().setText(" ");
	}

	/**
	 * Toggles only the Motivo, Importo and Base fields. The Motivo 2 field keeps whatever enabled
	 * state it already has.
	 */
	public void enableFields(boolean b) {
		this.getTextFieldMotivo().setEnabled(b);
		this.getTextFieldImporto().setEnabled(b);
		this.getTextFieldBase().setEnabled(b);
	}

	/**
	 * For null or empty text the label's text is set to null. Otherwise the label shows the result
	 * of Global.addHtmlTags applied to the text as passed in. The next three setters follow the
	 * same steps for their own labels.
	 */
	public void setInfoMotivoHtml(String text) {
		String str = null;
		if (StringUtils.isNotEmpty(text)) {
			str = "(" + text + ")";
			str = Global.addHtmlTags(text);
		}
		getLabelInfoMotivo().setText(str);
	}

	public void setInfoMotivo2(String text) {
		String str = null;
		if (StringUtils.isNotEmpty(text)) {
			str = "(" + text + ")";
			str = Global.addHtmlTags(text);
		}
		getLabelInfoMotivo2().setText(str);
	}

	public void setInfoImportoHtml(String text) {
		String str = null;
		if (StringUtils.isNotEmpty(text)) {
			str = "(" + text + ")";
			str = Global.addHtmlTags(text);
		}
		getLabelInfoImporto().setText(str);
	}

	public void setInfoBaseHtml(String text) {
		String str = null;
		if (StringUtils.isNotEmpty(text)) {
			str = "(" + text + ")";
			str = Global.addHtmlTags(text);
		}
		getLabelInfoBase().setText(str);
	}

	/**
	 * The Motivo field is plain text. setMotivo2 below writes its string into the second row's
	 * currency field through setText.
	 */
	public void setMotivo(String motivo) {
		getTextFieldMotivo().setText(motivo);
	}

	public void setMotivo2(String motivo) {
		getTextFieldMotivo2().setText(motivo);
	}

	/**
	 * Amounts go through the currency field's BigDecimal setter and getter, so callers handle
	 * numeric values rather than formatted strings. How null is shown is left to
	 * CurrencyFormattedTextField.
	 */
	public void setImporto(BigDecimal importo) {
		getTextFieldImporto().setBigDecimal(importo);
	}

	public void setBase(BigDecimal base) {
		getTextFieldBase().setBigDecimal(base);
	}

	/**
	 * Returns the Motivo field's text exactly as the field holds it, with no trimming or checking.
	 */
	public String getMotivo() {
		return getTextFieldMotivo().getText();
	}

	public BigDecimal getImporto() {
		return getTextFieldImporto().getBigDecimal();
	}

	public BigDecimal getBase() {
		return getTextFieldBase().getBigDecimal();
	}

	/**
	 * @return the field
	 */
	public CurrencyFormattedTextField getTextFieldMotivo2() {
		// Unlike the other lazy getters, the three Motivo 2 getters are public and hide the
		// component when it is first created. A caller shows the second row by calling
		// setVisible(true) on each returned component.
		if (textFieldMotivo2 == null) {
			textFieldMotivo2 = new CurrencyFormattedTextField();
			textFieldMotivo2.setVisible(false);
		}
		return textFieldMotivo2;
	}

	/**
	 * @return the field
	 */
	public MyLabel getLabelMotivo2() {
		// The label text "Motivo 2" is fixed here, and the label stays hidden until a caller makes
		// it visible.
		if (labelMotivo2 == null) {
			labelMotivo2 = new MyLabel("Motivo 2");
			labelMotivo2.setVisible(false);
		}
		return labelMotivo2;
	}

	/**
	 * @return the field
	 */
	public MyLabel getLabelInfoMotivo2() {
		// Starts with a single space like the other info labels, and is filled through
		// setInfoMotivo2 or reset by clearFields.
		if (labelInfoMotivo2 == null) {
			labelInfoMotivo2 = new MyLabel(" ");
			labelInfoMotivo2.setVisible(false);
		}
		return labelInfoMotivo2;
	}

}
