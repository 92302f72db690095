/*
 * Gathers the data for a publication to Galrodor HR: a file path, an impresa, a reference month
 * and year, and an amount. No method here sends anything. The constructor builds the panel, which
 * creates every widget lazily, and then overwrites their defaults with the given values.
 * Subclasses or callers then read the widgets' live state through the protected getters, so each
 * value reflects any edits the user made.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.MyTextFieldWithFilePicker;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.types.Money;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Dialog to publish a file to Galrodor HR. All fields are preset from the constructor arguments, and
 * callers read the edited values through the protected getters.
 */
public class DialogUploadGalrodorHr extends MyJDialog {

	private MyPanelBase panelCenter = null;
	private MyTextFieldWithFilePicker textFieldFile = null;
	private MyComboBoxMese comboBoxMeseRif = null;
	private MyComboBoxAnno comboBoxAnnoRif = null;
	private CurrencyFormattedTextField textFieldImporto = null;
	private ComboBoxImpresa comboBoxImpresa = null;

	/**
	 * getPanelCenter runs first and creates all widgets with their defaults, the current month,
	 * the current year and the loaded imprese list. The setters that follow replace those defaults
	 * with the given arguments.
	 */
	public DialogUploadGalrodorHr(String path, int anno, int mese, Impresa impresaRif, Money saldoFinale) {
		this.addPanelCenter(getPanelCenter());
		this.setSize(700, 500);
		this.setDialogTitle("Pubblica su Galrodor HR");
		getTextFieldFile().setText(path);
		getComboBoxAnnoRif().setYear(anno);
		getComboBoxMeseRif().setMese(mese);
		getComboBoxImpresa().setImpresa(impresaRif);
		getTextFieldImporto().setMoney(saldoFinale);
	}

	@Override
	public MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// With both column weights at 0, neither column takes extra width, so GridBagLayout
			// keeps components at their preferred size and centres the grid in the wider dialog.
			gbl_panelCenter.columnWeights = new double[] { 0.0, 0.0 };
			panelCenter.setLayout(gbl_panelCenter);
			// The label is created with one text and immediately relabelled, so the text shown is
			// "File".
			MyLabel labelFile = new MyLabel("Causale");
			labelFile.setText("File");
			GridBagConstraints gbc_labelFile = new GridBagConstraints();
			gbc_labelFile.insets = new Insets(10, 10, 5, 10);
			gbc_labelFile.anchor = GridBagConstraints.WEST;
			gbc_labelFile.gridx = 0;
			gbc_labelFile.gridy = 0;
			panelCenter.add(labelFile, gbc_labelFile);
			GridBagConstraints gbc_textFieldFile = new GridBagConstraints();
			gbc_textFieldFile.anchor = GridBagConstraints.WEST;
			gbc_textFieldFile.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldFile.gridx = 1;
			gbc_textFieldFile.gridy = 0;
			panelCenter.add(getTextFieldFile(), gbc_textFieldFile);
			MyLabel labelImpresa = new MyLabel("Impresa");
			GridBagConstraints gbc_labelImpresa = new GridBagConstraints();
			gbc_labelImpresa.anchor = GridBagConstraints.WEST;
			gbc_labelImpresa.insets = new Insets(5, 10, 5, 10);
			gbc_labelImpresa.gridx = 0;
			gbc_labelImpresa.gridy = 1;
			panelCenter.add(labelImpresa, gbc_labelImpresa);
			GridBagConstraints gbc_comboBoxImpresa = new GridBagConstraints();
			gbc_comboBoxImpresa.anchor = GridBagConstraints.WEST;
			gbc_comboBoxImpresa.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxImpresa.gridx = 1;
			gbc_comboBoxImpresa.gridy = 1;
			panelCenter.add(getComboBoxImpresa(), gbc_comboBoxImpresa);
			MyLabel labelMeseRif = new MyLabel("Mese riferimento");
			GridBagConstraints gbc_labelMeseRif = new GridBagConstraints();
			gbc_labelMeseRif.anchor = GridBagConstraints.WEST;
			gbc_labelMeseRif.insets = new Insets(5, 10, 5, 10);
			gbc_labelMeseRif.gridx = 0;
			gbc_labelMeseRif.gridy = 2;
			panelCenter.add(labelMeseRif, gbc_labelMeseRif);
			GridBagConstraints gbc_comboBoxMeseRif = new GridBagConstraints();
			gbc_comboBoxMeseRif.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMeseRif.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxMeseRif.gridx = 1;
			gbc_comboBoxMeseRif.gridy = 2;
			panelCenter.add(getComboBoxMeseRif(), gbc_comboBoxMeseRif);
			MyLabel labelAnnoRif = new MyLabel("Anno riferimento");
			GridBagConstraints gbc_labelAnnoRif = new GridBagConstraints();
			gbc_labelAnnoRif.anchor = GridBagConstraints.WEST;
			gbc_labelAnnoRif.insets = new Insets(5, 10, 5, 10);
			gbc_labelAnnoRif.gridx = 0;
			gbc_labelAnnoRif.gridy = 3;
			panelCenter.add(labelAnnoRif, gbc_labelAnnoRif);
			GridBagConstraints gbc_comboBoxAnnoRif = new GridBagConstraints();
			gbc_comboBoxAnnoRif.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAnnoRif.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAnnoRif.gridx = 1;
			gbc_comboBoxAnnoRif.gridy = 3;
			panelCenter.add(getComboBoxAnnoRif(), gbc_comboBoxAnnoRif);
			// As with the file label, the constructor text is replaced and the label shows
			// "Importo".
			MyLabel labelImporto = new MyLabel("Importo a credito");
			labelImporto.setText("Importo");
			GridBagConstraints gbc_labelImporto = new GridBagConstraints();
			gbc_labelImporto.anchor = GridBagConstraints.WEST;
			// The last row uses a bottom inset of 10 instead of 5, which keeps the same margin
			// below the grid as above the first row.
			gbc_labelImporto.insets = new Insets(5, 10, 10, 10);
			gbc_labelImporto.gridx = 0;
			gbc_labelImporto.gridy = 4;
			panelCenter.add(labelImporto, gbc_labelImporto);
			GridBagConstraints gbc_textFieldImporto = new GridBagConstraints();
			gbc_textFieldImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldImporto.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldImporto.gridx = 1;
			gbc_textFieldImporto.gridy = 4;
			panelCenter.add(getTextFieldImporto(), gbc_textFieldImporto);
		}
		return panelCenter;
	}

	private MyTextFieldWithFilePicker getTextFieldFile() {
		if (textFieldFile == null) {
			textFieldFile = new MyTextFieldWithFilePicker();
			textFieldFile.setOption(MyTextFieldWithFilePicker.SHOW_FILE);
			textFieldFile.setOption2(4);
		}
		return textFieldFile;
	}

	private ComboBoxImpresa getComboBoxImpresa() {
		if (comboBoxImpresa == null) {
			comboBoxImpresa = new ComboBoxImpresa();
			// Loaded once, with the active imprese of the session's user; the constructor's
			// setImpresa then picks the entry to preselect from this list.
			comboBoxImpresa.load(Impresa.getAllAttive(Global.session.getUtente()));
		}
		return comboBoxImpresa;
	}

	private MyComboBoxMese getComboBoxMeseRif() {
		if (comboBoxMeseRif == null) {
			comboBoxMeseRif = new MyComboBoxMese();
			comboBoxMeseRif.selectCurrentMonth();
		}
		return comboBoxMeseRif;
	}

	private MyComboBoxAnno getComboBoxAnnoRif() {
		if (comboBoxAnnoRif == null) {
			comboBoxAnnoRif = new MyComboBoxAnno(200);
			comboBoxAnnoRif.selectCurrentYear();
		}
		return comboBoxAnnoRif;
	}

	private CurrencyFormattedTextField getTextFieldImporto() {
		if (textFieldImporto == null) {
			textFieldImporto = new CurrencyFormattedTextField();
		}
		return textFieldImporto;
	}

	/**
	 * Read from the text field at call time, so the value is whatever the user left there, not the
	 * path passed to the constructor.
	 */
	protected String getFilePath() {
		return getTextFieldFile().getText();
	}

	protected Impresa getImpresa() {
		return getComboBoxImpresa().getImpresa();
	}

	protected int getMese() {
		return getComboBoxMeseRif().getMeseSelezionato();
	}

	protected int getAnno() {
		return getComboBoxAnnoRif().getAnnoSelezionato();
	}

	/**
	 * Wraps the field's current BigDecimal as a euro amount, so the result follows the user's
	 * edits of the preset saldoFinale.
	 */
	protected Money getImporto() {
		return Money.euro(getTextFieldImporto().getBigDecimal());
	}
}
