/*
 * Sub-panel for causal records whose reason is itself an amount, used by the detail panel in place
 * of the text sub-panel. Row 0 holds a reason field and an amount field, both
 * CurrencyFormattedTextField; row 1 holds an info label under each field. The reason is stored as
 * a String but edited as a BigDecimal: setMotivo parses the string and getMotivo converts the
 * number back with String.valueOf.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class PanelPrestazAnticipCongMotivoImportoCurrency extends MyPanelBase {

	// Motivo /////////////

	private CurrencyFormattedTextField textFieldMotivo = null;

	// Importo ////////////

	private CurrencyFormattedTextField textFieldImporto = null;

	// Label Info /////

	private MyLabel labelInfoMotivo = null;

	private MyLabel labelInfoImporto = null;

	// Constructor //////////////

	public PanelPrestazAnticipCongMotivoImportoCurrency() {
		super();
		final GridBagLayout gridBagLayout = new GridBagLayout();
		// With all four columns at zero weight, extra width is given to no column.
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0 };
		this.setLayout(gridBagLayout);
		this.setBorderTitle("Dettaglio");
		{
			final MyLabel labelMotivo = new MyLabel("Motivo");
			final GridBagConstraints gbc_labelMotivo = new GridBagConstraints();
			gbc_labelMotivo.insets = new Insets(10, 10, 5, 10);
			gbc_labelMotivo.anchor = GridBagConstraints.WEST;
			gbc_labelMotivo.gridx = 0;
			gbc_labelMotivo.gridy = 0;
			this.add(labelMotivo, gbc_labelMotivo);
		}
		{
			final GridBagConstraints gbc_textFieldMotivo = new GridBagConstraints();
			gbc_textFieldMotivo.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldMotivo.anchor = GridBagConstraints.WEST;
			gbc_textFieldMotivo.gridx = 1;
			gbc_textFieldMotivo.gridy = 0;
			this.add(getTextFieldMotivo(), gbc_textFieldMotivo);
		}
		{
			final MyLabel labelImporto = new MyLabel("Importo");
			final GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
			gridBagConstraints_1.insets = new Insets(10, 10, 5, 10);
			gridBagConstraints_1.anchor = GridBagConstraints.WEST;
			gridBagConstraints_1.gridx = 2;
			gridBagConstraints_1.gridy = 0;
			this.add(labelImporto, gridBagConstraints_1);
		}
		{
			final GridBagConstraints gbc_textFieldImporto = new GridBagConstraints();
			gbc_textFieldImporto.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldImporto.gridx = 3;
			gbc_textFieldImporto.gridy = 0;
			this.add(getTextFieldImporto(), gbc_textFieldImporto);
		}
		{
			// Info labels go in row 1, under the fields in columns 1 and 3, with the larger inset
			// at the bottom.
			final GridBagConstraints gbc_labelInfoMotivo = new GridBagConstraints();
			gbc_labelInfoMotivo.anchor = GridBagConstraints.WEST;
			gbc_labelInfoMotivo.insets = new Insets(5, 10, 10, 10);
			gbc_labelInfoMotivo.gridx = 1;
			gbc_labelInfoMotivo.gridy = 1;
			this.add(getLabelInfoMotivo(), gbc_labelInfoMotivo);
		}
		{
			final GridBagConstraints gbc_labelInfoImporto = new GridBagConstraints();
			gbc_labelInfoImporto.anchor = GridBagConstraints.WEST;
			gbc_labelInfoImporto.insets = new Insets(5, 10, 10, 10);
			gbc_labelInfoImporto.gridx = 3;
			gbc_labelInfoImporto.gridy = 1;
			this.add(getLabelInfoImporto(), gbc_labelInfoImporto);
		}
	}

	// Instance //////////////////

	private CurrencyFormattedTextField getTextFieldMotivo() {
		if (this.textFieldMotivo == null) {
			this.textFieldMotivo = new CurrencyFormattedTextField();
		}
		return this.textFieldMotivo;
	}

	private CurrencyFormattedTextField getTextFieldImporto() {
		if (this.textFieldImporto == null) {
			this.textFieldImporto = new CurrencyFormattedTextField();
		}
		return this.textFieldImporto;
	}

	private MyLabel getLabelInfoMotivo() {
		if (this.labelInfoMotivo == null) {
			// A single space and not an empty string, because an empty Swing label has zero
			// preferred height and the row would collapse.
			this.labelInfoMotivo = new MyLabel(" ");
		}
		return this.labelInfoMotivo;
	}

	private MyLabel getLabelInfoImporto() {
		if (this.labelInfoImporto == null) {
			this.labelInfoImporto = new MyLabel(" ");
		}
		return this.labelInfoImporto;
	}

	/**
	 * Labels go back to the single space, not to empty text, so row 1 keeps its height while no
	 * record is shown.
	 */
	public void clearFields() {
		getLabelInfoMotivo().setText(" ");
		getLabelInfoImporto().setText(" ");
		getTextFieldMotivo().clear();
		getTextFieldImporto().clear();
	}

	public void enableFields(boolean enabled) {
		getTextFieldMotivo().setEnabled(enabled);
		getTextFieldImporto().setEnabled(enabled);
	}

	/**
	 * The label shows the text after Global.addHtmlTags; null or empty text sets the label text to
	 * null.
	 */
	public void setInfoMotivoHtml(String text) {
		String infoHtml = null;
		if (StringUtils.isNotEmpty(text)) {
			infoHtml = "(" + text + ")";
			infoHtml = Global.addHtmlTags(text);
		}
		getLabelInfoMotivo().setText(infoHtml);
	}

	/**
	 * Same handling as setInfoMotivoHtml, applied to the amount info label.
	 */
	public void setInfoImportoHtml(String text) {
		String infoHtml = null;
		if (StringUtils.isNotEmpty(text)) {
			infoHtml = "(" + text + ")";
			infoHtml = Global.addHtmlTags(text);
		}
		getLabelInfoImporto().setText(infoHtml);
	}

	/**
	 * The reason must be a numeric string that BigDecimal can parse: for example, "12.50" shows
	 * 12.50, and a non-numeric value throws NumberFormatException. Null or empty text clears the
	 * field.
	 */
	public void setMotivo(String motivo) {
		BigDecimal motivoImporto = null;
		if (StringUtils.isNotEmpty(motivo)) {
			motivoImporto = new BigDecimal(motivo);
		}
		getTextFieldMotivo().setBigDecimal(motivoImporto);
	}

	public void setImporto(BigDecimal importo) {
		getTextFieldImporto().setBigDecimal(importo);
	}

	/**
	 * Reverse of setMotivo: an empty field gives null, and 12.50 gives "12.50" through
	 * BigDecimal.toString.
	 */
	public String getMotivo() {
		String motivo = null;
		final BigDecimal motivoImporto = getTextFieldMotivo().getBigDecimal();
		if (motivoImporto != null) {
			motivo = String.valueOf(motivoImporto);
		}
		return motivo;
	}

	/**
	 * The amount is returned exactly as the field reports it, with no conversion.
	 */
	public BigDecimal getImporto() {
		return getTextFieldImporto().getBigDecimal();
	}

}
