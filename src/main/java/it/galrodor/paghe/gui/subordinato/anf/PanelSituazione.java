/*
 * Shows and edits the family-allowance (Anf) situation of the subordinate position currently held
 * in the session. update and updateFields rebuild the panel from the session each time: household
 * counts come from kinship records, while class, type, income and amounts come from the position's
 * Anf record and any Anfassegno for its month and year. Three combo boxes form a chain. The
 * household type fills the amount-type list, the amount type fills the income-band list, and the
 * income band computes the base allowance and passes it to the credit panel. save writes the
 * chosen band and the income back and commits. The entitlement checkbox opens a dialog that sets
 * the option on the pension position and may delete the month's Anf data. checkEuristica compares
 * the selected type with the household data.
 */
package it.galrodor.paghe.gui.subordinato.anf;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.InpsAnfLogic;
import it.galrodor.paghe.logic.paghe.Anf;
import it.galrodor.paghe.logic.paghe.Anfacredito;
import it.galrodor.paghe.logic.paghe.Anfassegno;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsAnfnota;
import it.galrodor.paghe.logic.paghe.InpsClasseanf;
import it.galrodor.paghe.logic.paghe.InpsTipoanf;
import it.galrodor.paghe.logic.paghe.InpsTipoanf2;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloanf;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsClasseanf;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoanf;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoanf2;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyCheckBoxReadOnly;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.cayenne.FaultFailureException;

/**
 * Every widget is created lazily by its getter on first call, and later calls return the same
 * instance. Because of this, listeners and update methods can reach any component whatever order
 * the panel is built in.
 */
public class PanelSituazione extends MyPanelWithTitle {

	/**
	 * These three defaults are restored by clearFields, because updateFields appends a year to the
	 * income label and replaces the two amount labels with HTML text.
	 */
	private static final String DEFAULT_TEXT_LABEL_REDDITO_ANNUO = "Reddito nucleo familiare annuo";
	private static final String DEFAULT_TEXT_LABEL_IMPORTO_ASSEGNO = "Importo assegno";
	private static final String DEFAULT_TEXT_LABEL_MAGG_ASSEGNO = "Importo maggiorazione assegno";
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelSelezione = null;
	private MyPanelBase panelDatiAnag = null;
	private MyCheckBoxReadOnly checkBoxComponenteInabile = null;
	private ComboBoxInpsClasseanf comboBoxFasciaReddito = null;
	private ComboBoxInpsTipoanf comboBoxNucleoFam = null;
	private ComboBoxInpsTipoanf2 comboBoxTipoImporto = null;
	private CurrencyFormattedTextField textFieldRedditoAnnuo = null;
	private CurrencyFormattedTextField textFieldImportoMaggAssegno = null;
	private CurrencyFormattedTextField textFieldImportoAssegno = null;
	/**
	 * Holds the id of the selected household type and is written only by update1.
	 */
	private MyTextField textFieldTabInps = null;
	private MyTextField textFieldCodClasseAnf = null;
	/**
	 * Shows, as text, the spouse count carried by the selected household type. It is set in
	 * updateFields and cleared in clearFields3.
	 */
	private MyTextField textFieldValidoNucleoConiugi = null;
	/**
	 * This field and the three below it hold counts from the kinship records for the work period.
	 * They are filled only by updateFields2.
	 */
	private MyTextFieldInteger textFieldGenitoriNucleo = null;
	private MyTextFieldInteger textFieldCompInabili = null;
	private MyTextFieldInteger textFieldFigli = null;
	private MyTextFieldInteger textFieldCompNucleo = null;
	private MyTextPaneWithScroll textAreaNote = null;

	private MyLabel labelRedditoAnnuo = null;

	private MyLabel labelImportoAssegno = null;

	private MyLabel labelImportoMaggAssegno = null;

	private MyCheckBox checkBoxDiritto = null;

	/**
	 * Building the centre panel also attaches the combo and checkbox listeners, so the panel
	 * reacts to events as soon as it is constructed.
	 */
	public PanelSituazione() {
		super();
		this.setTitle("Situazione");
		addPanel(getPanelCenter());

	}

	/**
	 * This method initializes panelCenter
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			// The layout uses four columns: columns 0–1 hold label/field pairs on the left and
			// columns 2–3 hold them on the right. Row 0 is the entitlement checkbox spanning two
			// columns, rows 1–5 are the fields, and rows 6 and 7 hold the selection and
			// personal-data sub-panels across all four columns.
			GridBagConstraints gbc_checkBoxDiritto = new GridBagConstraints();
			gbc_checkBoxDiritto.gridx = 0;
			gbc_checkBoxDiritto.gridwidth = 2;
			gbc_checkBoxDiritto.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDiritto.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxDiritto.gridy = 0;
			GridBagConstraints gbc_textFieldImportoAssegno = new GridBagConstraints();
			gbc_textFieldImportoAssegno.fill = GridBagConstraints.NONE;
			gbc_textFieldImportoAssegno.gridy = 4;
			gbc_textFieldImportoAssegno.weightx = 0.0D;
			gbc_textFieldImportoAssegno.anchor = GridBagConstraints.WEST;
			gbc_textFieldImportoAssegno.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImportoAssegno.gridx = 3;
			GridBagConstraints gbc_labelImportoAssegno = new GridBagConstraints();
			gbc_labelImportoAssegno.gridx = 2;
			gbc_labelImportoAssegno.anchor = GridBagConstraints.WEST;
			gbc_labelImportoAssegno.insets = new Insets(5, 10, 5, 10);
			gbc_labelImportoAssegno.gridy = 4;
			GridBagConstraints gbc_panelDatiAnag = new GridBagConstraints();
			gbc_panelDatiAnag.gridx = 0;
			gbc_panelDatiAnag.gridwidth = 4;
			gbc_panelDatiAnag.insets = new Insets(5, 10, 10, 10);
			gbc_panelDatiAnag.anchor = GridBagConstraints.WEST;
			gbc_panelDatiAnag.gridy = 7;
			GridBagConstraints gbc_panelSelezione = new GridBagConstraints();
			gbc_panelSelezione.gridx = 0;
			gbc_panelSelezione.gridwidth = 4;
			gbc_panelSelezione.anchor = GridBagConstraints.WEST;
			gbc_panelSelezione.insets = new Insets(5, 10, 5, 10);
			gbc_panelSelezione.gridy = 6;
			GridBagConstraints gbc_textAreaNote = new GridBagConstraints();
			gbc_textAreaNote.fill = GridBagConstraints.NONE;
			gbc_textAreaNote.gridy = 2;
			gbc_textAreaNote.weightx = 0.0D;
			gbc_textAreaNote.weighty = 0.0D;
			gbc_textAreaNote.insets = new Insets(5, 10, 5, 10);
			gbc_textAreaNote.anchor = GridBagConstraints.WEST;
			gbc_textAreaNote.gridx = 3;
			GridBagConstraints gbc_labelNote = new GridBagConstraints();
			gbc_labelNote.gridx = 2;
			gbc_labelNote.anchor = GridBagConstraints.WEST;
			gbc_labelNote.insets = new Insets(5, 10, 5, 10);
			gbc_labelNote.gridy = 2;
			MyLabel labelNote = new MyLabel("Note");
			GridBagConstraints gbc_textFieldCodClasseAnf = new GridBagConstraints();
			gbc_textFieldCodClasseAnf.fill = GridBagConstraints.NONE;
			gbc_textFieldCodClasseAnf.gridy = 4;
			gbc_textFieldCodClasseAnf.weightx = 0.0D;
			gbc_textFieldCodClasseAnf.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCodClasseAnf.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodClasseAnf.gridx = 1;
			GridBagConstraints gbc_labelCodClasseAnf = new GridBagConstraints();
			gbc_labelCodClasseAnf.gridx = 0;
			gbc_labelCodClasseAnf.insets = new Insets(5, 10, 5, 10);
			gbc_labelCodClasseAnf.anchor = GridBagConstraints.WEST;
			gbc_labelCodClasseAnf.gridy = 4;
			MyLabel labelCodClasseAnf = new MyLabel("Cod classe Anf");
			GridBagConstraints gbc_labelRedditoAnnuo = new GridBagConstraints();
			gbc_labelRedditoAnnuo.gridx = 2;
			gbc_labelRedditoAnnuo.insets = new Insets(5, 10, 5, 10);
			gbc_labelRedditoAnnuo.anchor = GridBagConstraints.WEST;
			gbc_labelRedditoAnnuo.gridy = 3;
			GridBagConstraints gbc_textFieldRedditoAnnuo = new GridBagConstraints();
			gbc_textFieldRedditoAnnuo.fill = GridBagConstraints.NONE;
			gbc_textFieldRedditoAnnuo.gridy = 3;
			gbc_textFieldRedditoAnnuo.weightx = 0.0D;
			gbc_textFieldRedditoAnnuo.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRedditoAnnuo.anchor = GridBagConstraints.WEST;
			gbc_textFieldRedditoAnnuo.gridx = 3;
			GridBagConstraints gbc_comboBoxTipoImporto = new GridBagConstraints();
			gbc_comboBoxTipoImporto.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoImporto.gridy = 2;
			gbc_comboBoxTipoImporto.weightx = 0.0D;
			gbc_comboBoxTipoImporto.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoImporto.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoImporto.gridx = 1;
			GridBagConstraints gbc_labelTipoImporto = new GridBagConstraints();
			gbc_labelTipoImporto.gridx = 0;
			gbc_labelTipoImporto.anchor = GridBagConstraints.WEST;
			gbc_labelTipoImporto.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoImporto.gridy = 2;
			MyLabel labelTipoImporto = new MyLabel("Tipo importo");
			GridBagConstraints gbc_labelNucleoFam = new GridBagConstraints();
			gbc_labelNucleoFam.gridx = 0;
			gbc_labelNucleoFam.anchor = GridBagConstraints.WEST;
			gbc_labelNucleoFam.gridy = 1;
			gbc_labelNucleoFam.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_labelFasciaReddito = new GridBagConstraints();
			gbc_labelFasciaReddito.gridx = 0;
			gbc_labelFasciaReddito.insets = new Insets(5, 10, 5, 10);
			gbc_labelFasciaReddito.anchor = GridBagConstraints.WEST;
			gbc_labelFasciaReddito.gridy = 3;
			MyLabel labelFasciaReddito = new MyLabel("Fascia reddito");
			GridBagConstraints gbc_comboBoxFasciaReddito = new GridBagConstraints();
			gbc_comboBoxFasciaReddito.fill = GridBagConstraints.NONE;
			gbc_comboBoxFasciaReddito.gridy = 3;
			gbc_comboBoxFasciaReddito.weightx = 0.0D;
			gbc_comboBoxFasciaReddito.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxFasciaReddito.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFasciaReddito.gridx = 1;
			GridBagConstraints gbc_comboBoxNucleoFam = new GridBagConstraints();
			gbc_comboBoxNucleoFam.anchor = GridBagConstraints.WEST;
			gbc_comboBoxNucleoFam.fill = GridBagConstraints.NONE;
			gbc_comboBoxNucleoFam.gridy = 1;
			gbc_comboBoxNucleoFam.weightx = 0.0D;
			gbc_comboBoxNucleoFam.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxNucleoFam.gridx = 1;
			GridBagConstraints gbc_textFieldTabInps = new GridBagConstraints();
			gbc_textFieldTabInps.fill = GridBagConstraints.NONE;
			gbc_textFieldTabInps.gridy = 1;
			gbc_textFieldTabInps.weightx = 0.0D;
			gbc_textFieldTabInps.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTabInps.anchor = GridBagConstraints.WEST;
			gbc_textFieldTabInps.gridx = 3;
			GridBagConstraints gbc_labelTabInps = new GridBagConstraints();
			gbc_labelTabInps.gridx = 2;
			gbc_labelTabInps.anchor = GridBagConstraints.WEST;
			gbc_labelTabInps.gridy = 1;
			gbc_labelTabInps.insets = new Insets(5, 10, 5, 10);
			MyLabel labelTabInps = new MyLabel("Tabella Inps di riferimento");
			MyLabel labelNucleoFam = new MyLabel("Nucleo familiare");
			// Each component's position comes from its own constraints object, so the order of the
			// add calls below does not change the layout.
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelNucleoFam, gbc_labelNucleoFam);
			panelCenter.add(labelTabInps, gbc_labelTabInps);
			panelCenter.add(getTextFieldTabInps(), gbc_textFieldTabInps);
			panelCenter.add(getComboBoxNucleoFam(), gbc_comboBoxNucleoFam);
			panelCenter.add(getComboBoxFasciaReddito(), gbc_comboBoxFasciaReddito);
			panelCenter.add(labelFasciaReddito, gbc_labelFasciaReddito);
			panelCenter.add(labelTipoImporto, gbc_labelTipoImporto);
			panelCenter.add(getComboBoxTipoImporto(), gbc_comboBoxTipoImporto);
			panelCenter.add(getTextFieldRedditoAnnuo(), gbc_textFieldRedditoAnnuo);
			panelCenter.add(getLabelRedditoAnnuo(), gbc_labelRedditoAnnuo);
			panelCenter.add(labelCodClasseAnf, gbc_labelCodClasseAnf);
			panelCenter.add(getTextFieldCodClasseAnf(), gbc_textFieldCodClasseAnf);
			panelCenter.add(labelNote, gbc_labelNote);
			panelCenter.add(getTextAreaNote(), gbc_textAreaNote);
			GridBagConstraints gbc_labelImportoMaggAssegno = new GridBagConstraints();
			gbc_labelImportoMaggAssegno.anchor = GridBagConstraints.WEST;
			gbc_labelImportoMaggAssegno.insets = new Insets(5, 10, 5, 10);
			gbc_labelImportoMaggAssegno.gridx = 2;
			gbc_labelImportoMaggAssegno.gridy = 5;
			panelCenter.add(getLabelImportoMaggAssegno(), gbc_labelImportoMaggAssegno);
			GridBagConstraints gbc_textFieldImportoMaggAssegno = new GridBagConstraints();
			gbc_textFieldImportoMaggAssegno.anchor = GridBagConstraints.WEST;
			gbc_textFieldImportoMaggAssegno.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImportoMaggAssegno.gridx = 3;
			gbc_textFieldImportoMaggAssegno.gridy = 5;
			panelCenter.add(getTextFieldImportoMaggAssegno(), gbc_textFieldImportoMaggAssegno);
			panelCenter.add(getPanelSelezione(), gbc_panelSelezione);
			panelCenter.add(getPanelDatiAnag(), gbc_panelDatiAnag);
			panelCenter.add(getLabelImportoAssegno(), gbc_labelImportoAssegno);
			panelCenter.add(getTextFieldImportoAssegno(), gbc_textFieldImportoAssegno);

			panelCenter.add(getCheckBoxDiritto(), gbc_checkBoxDiritto);

		}
		return panelCenter;
	}

	/**
	 * This method initializes textFieldTabInps
	 */
	private MyTextField getTextFieldTabInps() {
		if (textFieldTabInps == null) {
			textFieldTabInps = new MyTextField();
			// Read-only, because only update1 writes the type code here.
			textFieldTabInps.setEditable(false);
		}
		return textFieldTabInps;
	}

	/**
	 * This method initializes comboBoxNucleoFam
	 */
	private ComboBoxInpsTipoanf getComboBoxNucleoFam() {
		if (comboBoxNucleoFam == null) {
			comboBoxNucleoFam = new ComboBoxInpsTipoanf();
			// When the household type changes, the handler reads the new selection back from the
			// combo and passes it to update1.
			comboBoxNucleoFam.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {

					InpsTipoanf tipoAnf = getComboBoxNucleoFam().getInpsTipoanf();

					update1(tipoAnf);
				}

			});
			// Disabled from creation and never re-enabled by setGuiEnabled, so its selection is
			// set only by code such as updateFields.
			comboBoxNucleoFam.setEnabled(false);
		}
		return comboBoxNucleoFam;
	}

	/**
	 * Clears the table-code field first, so a null type leaves it empty. For a non-null type it
	 * shows the type's id, loads that type's amount types into the next combo and selects the
	 * first one. updateAfterNucleo2 reads that selection through getTipoAnf2Selezionato.
	 */
	protected void update1(InpsTipoanf tipoAnf) {

		clear1();

		String cod = "";

		if (tipoAnf != null) {
			cod = tipoAnf.getIdinpstipoanf();

			getTextFieldTabInps().setText(cod);

			List<InpsTipoanf2> tipiAnf2 = tipoAnf.getInpsTipoanf2Array();

			// If the list is null or empty, the amount-type combo is not reloaded, because clear1
			// resets only the text field.
			if (tipiAnf2 != null && tipiAnf2.size() > 0) {

				getComboBoxTipoImporto().load(tipiAnf2);
				getComboBoxTipoImporto().selectFirst();
			}
		}

	}

	/**
	 * Only the table-code field is reset. The downstream combos keep their contents until they are
	 * reloaded.
	 */
	private void clear1() {

		getTextFieldTabInps().clear();

	}

	/**
	 * This method initializes checkBoxComponenteInabile
	 */
	private MyCheckBoxReadOnly getCheckBoxComponenteInabile() {
		// Read-only. Its state comes from the household type's almenofigliinabili flag in
		// updateFields and is reset in clearFields3.
		if (checkBoxComponenteInabile == null) {
			checkBoxComponenteInabile = new MyCheckBoxReadOnly();
			checkBoxComponenteInabile.setText("Almeno un componente inabile"); //$NON-NLS-1$
		}
		return checkBoxComponenteInabile;
	}

	/**
	 * This method initializes comboBoxFasciaReddito
	 */
	private ComboBoxInpsClasseanf getComboBoxFasciaReddito() {
		if (comboBoxFasciaReddito == null) {
			comboBoxFasciaReddito = new ComboBoxInpsClasseanf();
			// Any change of income band reads the selected class and recomputes the allowance.
			comboBoxFasciaReddito.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					InpsClasseanf classe = getClassAnfSelezionata();
					updateOnComboEvent(classe);
				}

			});
		}
		return comboBoxFasciaReddito;
	}

	/**
	 * The credit panel's effective amount is cleared before any recompute, so it stays cleared
	 * when the GUI reports that the position is not subject to Anf. abilitaODisabilitaAnf calls
	 * this with null after deleting data. If the position is still subject, that call also sends a
	 * null base amount to the credit panel.
	 */
	protected void updateOnComboEvent(InpsClasseanf classe) {

		clear3();
		Global.panelsManager.getJPanelSubAnf().getPanelCredito().clearAssegnoEffettivo();

		if (isSoggettoAnfFromGui()) {
			// The member count is read from the personal-data field that updateFields2 filled.
			// When that field holds no number, updateAssegnoEffettivo gets null and computes no
			// amount.
			Integer componenti = getTextFieldCompNucleo().getInteger();
			updateAssegnoEffettivo(classe, componenti);
		}

	}

	/**
	 * The result depends on the inputs. A null class leaves the code and amount fields empty and
	 * sends null onward. A class with a null count shows the class code but sets a null amount. A
	 * class and a count together set the amount from InpsClasseanf.getAssegno.
	 */
	private void updateAssegnoEffettivo(InpsClasseanf classe, Integer componenti) {

		clear3();

		BigDecimal assegnoBase = null;

		if (classe != null) {

			getTextFieldCodClasseAnf().setShort(classe.getIdclasseanf());

			if (componenti != null) {
				assegnoBase = InpsClasseanf.getAssegno(classe, componenti);
			}

			getTextFieldImportoAssegno().setBigDecimal(assegnoBase);
		}

		// Called on every path, including with null, so the credit panel always receives the
		// latest base amount or its absence.
		Global.panelsManager.getJPanelSubAnf().getPanelCredito().updateAssegnoEffettivoAndSaveOnCombo(assegnoBase);

	}

	/**
	 * Resets the fields that depend on the household type: notes, spouse count and the
	 * disabled-member flag. updateAfterNucleo2 runs it before showing the new type's note.
	 */
	private void clearFields3() {

		getTextAreaNote().clear();
		getTextFieldValidoNucleoConiugi().clear();

		getCheckBoxComponenteInabile().setSelected(false);

	}

	/**
	 * Resets only the two fields derived from the income band: class code and base amount.
	 */
	private void clear3() {
		getTextFieldCodClasseAnf().clear();
		getTextFieldImportoAssegno().clear();
	}

	/**
	 * Returns the panel to a neutral state before a reload. The labels go back to their defaults,
	 * the combos are reset, the amounts and their tooltips are cleared, and the entitlement box is
	 * unticked. The income and household-count fields are cleared separately by clearFields2
	 * inside updateFields2.
	 */
	public void clearFields() {

		getLabelRedditoAnnuo().setText(DEFAULT_TEXT_LABEL_REDDITO_ANNUO);
		getLabelImportoAssegno().setText(DEFAULT_TEXT_LABEL_IMPORTO_ASSEGNO);
		getLabelImportoMaggAssegno().setText(DEFAULT_TEXT_LABEL_MAGG_ASSEGNO);

		getComboBoxNucleoFam().reset();
		getComboBoxTipoImporto().reset();
		getComboBoxFasciaReddito().reset();
		getTextFieldCodClasseAnf().clear();
		getTextFieldImportoAssegno().clear();
		getTextFieldImportoMaggAssegno().clear();
		getCheckBoxDiritto().setSelected(false);
		getTextFieldImportoAssegno().setToolTipText(null);
		getTextFieldImportoMaggAssegno().setToolTipText(null);
	}

	/**
	 * Clears everything, reloads the household counts, then fills the rest only if the position
	 * has an Anf record. After that it builds the diagnostic tooltip. Any exception is printed and
	 * swallowed, so the panel may be left partly filled.
	 */
	public void updateFields() {

		try {

			clearFields();

			updateFields2();

			Posizionesubordinato posSub = getPosizioneSubSel();

			Anf anf = Anf.get(posSub);

			if (anf != null) {

				int anno = posSub.getAnnoriferimento();
				// The reference month is stored as a Short and is widened here for the Anfassegno
				// lookup below.
				int mese = posSub.getMeseriferimento().shortValue();

				int annoRif = InpsClasseanf.getAnnoRifPerRedditoFamiliare(posSub);
				// The income label gets the reference year in parentheses, for example "Reddito
				// nucleo familiare annuo (Y)" where Y is the year returned for this position.
				getLabelRedditoAnnuo().setText(DEFAULT_TEXT_LABEL_REDDITO_ANNUO + " (" + annoRif + ")");
				getTextFieldRedditoAnnuo().setBigDecimal(anf.getRedditofamiliare());
				getCheckBoxDiritto().setSelected(true);

				// If no class is stored on the Anf, one is derived automatically from the selected
				// payslip and the Anf. If that also gives null, the combos and class code stay
				// cleared.
				InpsClasseanf classe = anf.getToInpsClasseanf(); // Classe specificata in anagrafica.
				if (classe == null) {
					Cedolino c = getCedolinoSel();
					classe = InpsClasseanf.auto(c, anf);
				}
				if (classe != null) {
					InpsTipoanf tipoAnf = classe.getToInpsTipoAnf();
					if (tipoAnf != null) {

						// The household type is set first, then the amount type, then the income
						// band, following the same order as the combo chain.
						getComboBoxNucleoFam().setInpsTipoanf(tipoAnf);

						boolean b = Conversion.toBoolean(tipoAnf.getAlmenofigliinabili());
						getCheckBoxComponenteInabile().setSelected(b);

						// The spouse count is taken from the type as an int and shown as plain
						// text.
						int genitori = tipoAnf.getConiugiAsInt();
						getTextFieldValidoNucleoConiugi().setText(String.valueOf(genitori));

					}
					InpsTipoanf2 tipoAnf2 = classe.getToInpsTipoAnf2();
					if (tipoAnf2 != null) {
						getComboBoxTipoImporto().setInpsTipoanf2(tipoAnf2);
					}

					getComboBoxFasciaReddito().setInpsClasseanf(classe);

					String idclasse = String.valueOf(classe.getIdclasseanf());
					getTextFieldCodClasseAnf().setText(idclasse);

				}

				// The displayed amounts always come from the Anf totals. The Anfassegno found
				// below only changes the labels and tooltips.
				BigDecimal totImpAnf = anf.getTotACreditoSenzaMagg();
				BigDecimal totMaggAnf = anf.getTotMaggCredito();

				// Looks up an allowance record for the worker for the same month and year as the
				// position.
				Anfassegno assegno = Anfassegno.get(posSub.getToLavoratore(), mese, anno);
				if (assegno != null) {

					// When such a record exists, both amount labels say the values come from the
					// XML file. Tooltips then show the daily and monthly values formatted as euro
					// Money.
					getLabelImportoAssegno().setText(Global.addHtmlTags("Importo assegno<br/>(da file Xml)"));
					getLabelImportoMaggAssegno().setText(Global.addHtmlTags("Importo maggiorazione assegno<br/>(da file Xml)"));

					BigDecimal impGiorno = assegno.getImpgiorno();
					BigDecimal impMese = assegno.getImpmese();
					Money impGiornoAsMoney = Money.euro(impGiorno);
					Money impMeseAsMoney = Money.euro(impMese);
					String tipImp = "Valore assegno giornaliero " + impGiornoAsMoney + ", assegno mensile " + impMeseAsMoney;
					getTextFieldImportoAssegno().setToolTipText(tipImp);

					BigDecimal maggGiorno = assegno.getImpgiornomagg();
					BigDecimal maggMese = assegno.getImpmesemagg();
					Money maggGiornoAsMoney = Money.euro(maggGiorno);
					Money maggMeseAsMoney = Money.euro(maggMese);
					String tipMagg = "Valore maggiorazione giornaliera " + maggGiornoAsMoney + ", maggiorazione mensile "
							+ maggMeseAsMoney;
					getTextFieldImportoMaggAssegno().setToolTipText(tipMagg);

				} else {
					// Without a record, only the base-amount label changes. The increase label
					// keeps its default text and neither field gets a tooltip.
					getLabelImportoAssegno().setText(Global.addHtmlTags("Importo assegno<br/>(da tabella Inps)"));
				}

				getTextFieldImportoAssegno().setBigDecimal(totImpAnf);
				getTextFieldImportoMaggAssegno().setBigDecimal(totMaggAnf);

			}

			// This part runs whether or not an Anf exists, so the tooltip is set in both cases.
			Datoretributivo firstDatoRetrib = posSub.getFirstDatoRetributivo();

			boolean soggettoAnf = firstDatoRetrib.isSoggettoAnf();
			String idTipo = null;
			// The type code is shown only when the position is subject to Anf and an Anf record
			// exists. Otherwise it stays null.
			if (soggettoAnf && anf != null) {

				idTipo = anf.getIdinpstipoanf();
			}

			Profiloanf.TIPO_OPZIONE opzione = null;
			// The option shown in the tooltip comes from the pension position returned for the
			// selected position with argument 1. It stays null when that lookup returns null.
			Posizioneprevidenziale posPrev = Posizioneprevidenziale.get(getPosizioneSubSel(), 1);
			if (posPrev != null) {
				opzione = posPrev.getOpzione();
			}
			String tip = getToolTip(soggettoAnf, opzione, idTipo);

			getCheckBoxDiritto().setToolTipText(tip);

		} catch (FaultFailureException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Builds a multi-line support text. For example, with soggettoAnf false and no option, it
	 * returns only the header line and "Posizioneprevidenziale.getOpzioneanf() is NULL". When
	 * soggettoAnf is true, two more lines are added: "Si/No" presence and the type code, which
	 * prints "null" if no Anf was found.
	 */
	private String getToolTip(boolean soggettoAnf, Profiloanf.TIPO_OPZIONE opzione, String idTipo) {

		String tip = "Informazioni per assistenza: " + Consts.NEW_LINE;

		if (opzione != null) {
			tip += "Posizioneprevidenziale.getOpzioneanf(): " + opzione.toString() + Consts.NEW_LINE;
		} else {
			tip += "Posizioneprevidenziale.getOpzioneanf() is NULL" + Consts.NEW_LINE;
		}

		if (soggettoAnf) {
			tip += "Presenza record Anf e GestioneAnf: " + Conversion.toSiNo(soggettoAnf) + Consts.NEW_LINE;
			tip += "Cod tipo anf: " + idTipo + Consts.NEW_LINE;
		}
		return tip;
	}

	/**
	 * Clears the income field and the four household counts together, since updateFields2 refills
	 * the counts right after.
	 */
	private void clearFields2() {

		getTextFieldRedditoAnnuo().clear();
		getTextFieldCompNucleo().clear();
		getTextFieldGenitoriNucleo().clear();
		getTextFieldFigli().clear();
		getTextFieldCompInabili().clear();
	}

	/**
	 * All four counts use the same person and the time interval from the worker position's pay
	 * data, so they describe one consistent period.
	 */
	private void updateFields2() {

		clearFields2();

		Personafisica pf = getPersonafisica();
		Posizionelavoratore posLav = getPosizioneLavSel();
		TimeInterval ti = posLav.getTimeIntervalDaDatoRetrib();

		Integer numComponentiNucleo = Parentela.getNumComponentiNucleoAnf(pf, ti);
		Integer numConiugi = Parentela.getNumConiugiAnf(pf, ti);
		Integer numFigli = Parentela.getNumFigliAnf(pf, ti);
		Integer numComponentiInabili = Parentela.getNumComponentiInabiliAnf(pf, ti);

		getTextFieldCompNucleo().setInteger(numComponentiNucleo);
		getTextFieldGenitoriNucleo().setInteger(numConiugi);
		getTextFieldFigli().setInteger(numFigli);
		getTextFieldCompInabili().setInteger(numComponentiInabili);

	}

	/**
	 * The position is read from the session on every call rather than cached, so each method acts
	 * on whatever position is selected at that moment.
	 */
	private Posizionesubordinato getPosizioneSubSel() {
		return Global.session.getPosizioneSub();
	}

	private Posizionelavoratore getPosizioneLavSel() {
		return getPosizioneSubSel().getToPosizionelavoratore();
	}

	private Personafisica getPersonafisica() {
		return Global.session.getPersonaFisicaFromLav();
	}

	/**
	 * Writes back only when the position has an Anf record and an income band is selected. In
	 * every other case nothing is saved, including the typed income. Exceptions are printed and
	 * not rethrown.
	 */
	public void save() {

		try {
			Posizionesubordinato posSub = Global.session.getPosizioneSub();
			Anf anf = Anf.get(posSub);
			if (anf != null) {
				InpsClasseanf classe = getClassAnfSelezionata();
				if (classe != null) {
					// The class and the income are both set before a single commit, so they are
					// stored together.
					anf.setToInpsClasseanf(classe);
					anf.setRedditofamiliare(getTextFieldRedditoAnnuo().getBigDecimal());

					CayennePoConnection.myCommit(0);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The selected income band is read straight from its combo, which is the same source
	 * updateOnComboEvent and save use.
	 */
	private InpsClasseanf getClassAnfSelezionata() {
		return getComboBoxFasciaReddito().getInpsClasseanf();
	}

	/**
	 * This method initializes comboBoxTipoImporto
	 */
	private ComboBoxInpsTipoanf2 getComboBoxTipoImporto() {
		if (comboBoxTipoImporto == null) {
			comboBoxTipoImporto = new ComboBoxInpsTipoanf2();
			// Changing the amount type reloads the note and the income-band list through
			// updateAfterNucleo2.
			comboBoxTipoImporto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateAfterNucleo2();
				}

			});
			// Disabled like the household-type combo, so only update1 and updateFields change its
			// selection.
			comboBoxTipoImporto.setEnabled(false);
		}
		return comboBoxTipoImporto;
	}

	/**
	 * First clears the type-dependent fields. It then shows the note valid for the selected
	 * household type at the last day of the worker's month. Finally it loads into the income-band
	 * combo the classes for the selected amount type and the position's month and year. Any
	 * exception is printed and the panel keeps whatever was already set.
	 */
	protected void updateAfterNucleo2() {

		clearFields3();

		Posizionesubordinato posSub = getPosizioneSubSel();
		try {

			Calendar calFineMese = posSub.getToPosizionelavoratore().getCalendarUltimoDelMese();

			InpsTipoanf tipoAnf = getTipoAnfSelezionato();
			if (tipoAnf != null) {
				InpsAnfnota nota = InpsAnfnota.get(tipoAnf, calFineMese);
				// If no note is found, the notes area stays empty after clearFields3.
				if (nota != null) {
					getTextAreaNote().setText(nota.toString());
				}
			}

			InpsTipoanf2 tipoAnf2 = getTipoAnf2Selezionato();
			if (tipoAnf2 != null) {

				int anno = posSub.getAnnoriferimento();
				int mese = posSub.getMeseriferimento().shortValue();

				// The class list depends on the reference month and year, so the same amount type
				// can offer different bands in different periods.
				List<InpsClasseanf> doList = InpsClasseanf.getList(tipoAnf2, mese, anno);
				getComboBoxFasciaReddito().load(doList);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private InpsTipoanf2 getTipoAnf2Selezionato() {
		return getComboBoxTipoImporto().getInpsTipoanf2();
	}

	private InpsTipoanf getTipoAnfSelezionato() {
		return getComboBoxNucleoFam().getInpsTipoanf();
	}

	/**
	 * Apart from the enabled income-band combo, this is the only field a user types into, and save
	 * stores its value. The tooltip is built once, when the field is created, from the current
	 * year Y. Its first example covers 1 July Y-1 to 30 June Y with income of Y-2, and its second
	 * covers 1 July Y to 30 June Y+1 with income of Y-1.
	 */
	private CurrencyFormattedTextField getTextFieldRedditoAnnuo() {
		if (textFieldRedditoAnnuo == null) {
			textFieldRedditoAnnuo = new CurrencyFormattedTextField();
			int anno = DateUtils.getAnnoCorrente();
			anno--; // -1
			String es1 = "Per il periodo dal 1° luglio " + (anno) + " al 30 giugno " + (anno + 1)
					+ " devono essere dichiarati i redditi dell'anno " + (anno - 1);
			// Restores the year after the decrement, so the second example starts from the current
			// year.
			anno++; // +1
			String es2 = "Per il periodo dal 1° luglio " + (anno) + " al 30 giugno " + (anno + 1)
					+ " devono essere dichiarati i redditi dell'anno " + (anno - 1);
			String note = "Il reddito familiare da prendere in considerazione ai fini dell'assegno per il nucleo familiare è la somma "
					+ "dei redditi conseguiti dai singoli componenti il nucleo familiare nell'anno solare precedente il 1° luglio "
					+ "dell’anno per il quale viene effettuata la richiesta di assegno ed ha valore per la corresponsione dell'assegno "
					+ "fino al 30 giugno dell'anno successivo (es. " + es1 + "; " + es2 + ")";
			textFieldRedditoAnnuo.setToolTipText(note);
			textFieldRedditoAnnuo.setEditable(true);
		}
		return textFieldRedditoAnnuo;
	}

	/**
	 * This method initializes textFieldCodClasseAnf
	 */
	private MyTextField getTextFieldCodClasseAnf() {
		if (textFieldCodClasseAnf == null) {
			textFieldCodClasseAnf = new MyTextField();
			textFieldCodClasseAnf.setEditable(false);
		}
		return textFieldCodClasseAnf;
	}

	/**
	 * This method initializes textFieldValidoNucleoConiugi
	 */
	private MyTextField getTextFieldValidoNucleoConiugi() {
		// Left enabled but not editable, so the value stays readable and selectable while users
		// cannot change it.
		if (textFieldValidoNucleoConiugi == null) {
			textFieldValidoNucleoConiugi = new MyTextField();
			textFieldValidoNucleoConiugi.setEnabled(true);
			textFieldValidoNucleoConiugi.setEditable(false);
		}
		return textFieldValidoNucleoConiugi;
	}

	/**
	 * This method initializes textAreaNote
	 */
	private MyTextPaneWithScroll getTextAreaNote() {
		if (textAreaNote == null) {
			textAreaNote = new MyTextPaneWithScroll();
			textAreaNote.setEditable(false);
		}
		return textAreaNote;
	}

	/**
	 * After a full refresh, the income-band combo is enabled only when the Anf sub-panel reports
	 * that the position is subject to Anf.
	 */
	public void update() {
		updateFields();
		setGuiEnabled(isSoggettoAnfFromGui());
	}

	/**
	 * Only the income-band combo is switched. The household-type and amount-type combos remain
	 * disabled from creation.
	 */
	private void setGuiEnabled(boolean b) {

		getComboBoxFasciaReddito().setEnabled(b);

	}

	/**
	 * This method initializes panelSelezione
	 */
	private MyPanelBase getPanelSelezione() {
		// A single row: the spouse-count label and field, followed by the disabled-member
		// checkbox.
		if (panelSelezione == null) {

			GridBagConstraints gbc_checkBoxComponenteInabile = new GridBagConstraints();
			gbc_checkBoxComponenteInabile.anchor = GridBagConstraints.WEST;
			gbc_checkBoxComponenteInabile.gridx = 2;
			gbc_checkBoxComponenteInabile.gridy = 0;
			gbc_checkBoxComponenteInabile.insets = new Insets(10, 10, 10, 10);
			GridBagConstraints gbc_textFieldValidoNucleoConiugi = new GridBagConstraints();
			gbc_textFieldValidoNucleoConiugi.anchor = GridBagConstraints.WEST;
			gbc_textFieldValidoNucleoConiugi.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldValidoNucleoConiugi.gridx = 1;
			gbc_textFieldValidoNucleoConiugi.gridy = 0;
			gbc_textFieldValidoNucleoConiugi.weightx = 0.0D;
			gbc_textFieldValidoNucleoConiugi.fill = GridBagConstraints.NONE;
			MyLabel labelValidoNucleoConiugi = new MyLabel("Valido per nucleo con coniugi");
			GridBagConstraints gbc_labelValidoNucleoConiugi = new GridBagConstraints();
			gbc_labelValidoNucleoConiugi.anchor = GridBagConstraints.WEST;
			gbc_labelValidoNucleoConiugi.gridx = 0;
			gbc_labelValidoNucleoConiugi.gridy = 0;
			gbc_labelValidoNucleoConiugi.insets = new Insets(10, 10, 10, 10);
			panelSelezione = new MyPanelBase();
			panelSelezione.setLayout(new GridBagLayout());
			panelSelezione.setBorderTitle("Selezione effettuata");
			panelSelezione.add(labelValidoNucleoConiugi, gbc_labelValidoNucleoConiugi);
			panelSelezione.add(getTextFieldValidoNucleoConiugi(), gbc_textFieldValidoNucleoConiugi);
			panelSelezione.add(getCheckBoxComponenteInabile(), gbc_checkBoxComponenteInabile);
		}
		return panelSelezione;
	}

	/**
	 * This method initializes panelDatiAnag
	 */
	private MyPanelBase getPanelDatiAnag() {
		// A two-row grid with members and parents on row 0, and children and disabled members on
		// row 1. Labels are in columns 0 and 2, fields in columns 1 and 3.
		if (panelDatiAnag == null) {
			GridBagConstraints gbc_textFieldFigli = new GridBagConstraints();
			gbc_textFieldFigli.fill = GridBagConstraints.NONE;
			gbc_textFieldFigli.gridy = 1;
			gbc_textFieldFigli.weightx = 0.0D;
			gbc_textFieldFigli.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldFigli.gridx = 1;
			GridBagConstraints gbc_labelFigli = new GridBagConstraints();
			gbc_labelFigli.gridx = 0;
			gbc_labelFigli.anchor = GridBagConstraints.WEST;
			gbc_labelFigli.insets = new Insets(5, 10, 10, 10);
			gbc_labelFigli.gridy = 1;
			MyLabel labelFigli = new MyLabel("Figli (ai fini Anf)");
			GridBagConstraints gbc_textFieldCompInabili = new GridBagConstraints();
			gbc_textFieldCompInabili.fill = GridBagConstraints.NONE;
			gbc_textFieldCompInabili.gridy = 1;
			gbc_textFieldCompInabili.weightx = 0.0D;
			gbc_textFieldCompInabili.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldCompInabili.gridx = 3;
			GridBagConstraints gbc_textFieldGenitoriNucleo = new GridBagConstraints();
			gbc_textFieldGenitoriNucleo.fill = GridBagConstraints.NONE;
			gbc_textFieldGenitoriNucleo.gridy = 0;
			gbc_textFieldGenitoriNucleo.weightx = 0.0D;
			gbc_textFieldGenitoriNucleo.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldGenitoriNucleo.gridx = 3;
			GridBagConstraints gbc_textFieldCompNucleo = new GridBagConstraints();
			gbc_textFieldCompNucleo.fill = GridBagConstraints.NONE;
			gbc_textFieldCompNucleo.gridy = 0;
			gbc_textFieldCompNucleo.weightx = 0.0D;
			gbc_textFieldCompNucleo.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCompNucleo.gridx = 1;
			GridBagConstraints gbc_labelCompInabili = new GridBagConstraints();
			gbc_labelCompInabili.gridx = 2;
			gbc_labelCompInabili.insets = new Insets(5, 10, 10, 10);
			gbc_labelCompInabili.anchor = GridBagConstraints.WEST;
			gbc_labelCompInabili.gridy = 1;
			MyLabel labelCompInabili = new MyLabel("Componenti inabili");
			GridBagConstraints gbc_labelGenitoriNucleo = new GridBagConstraints();
			gbc_labelGenitoriNucleo.gridx = 2;
			gbc_labelGenitoriNucleo.anchor = GridBagConstraints.WEST;
			gbc_labelGenitoriNucleo.insets = new Insets(10, 10, 5, 10);
			gbc_labelGenitoriNucleo.gridy = 0;
			MyLabel labelGenitoriNucleo = new MyLabel("Genitori nucleo");
			GridBagConstraints gbc_spacer = new GridBagConstraints();
			gbc_spacer.anchor = GridBagConstraints.WEST;
			gbc_spacer.insets = new Insets(5, 0, 5, 0);
			gbc_spacer.gridx = 1;
			gbc_spacer.gridy = 0;
			gbc_spacer.weightx = 0.0D;
			gbc_spacer.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc_labelCompNucleo = new GridBagConstraints();
			gbc_labelCompNucleo.anchor = GridBagConstraints.WEST;
			gbc_labelCompNucleo.gridx = 0;
			gbc_labelCompNucleo.gridy = 0;
			gbc_labelCompNucleo.insets = new Insets(10, 10, 5, 10);
			panelDatiAnag = new MyPanelBase();
			panelDatiAnag.setLayout(new GridBagLayout());
			panelDatiAnag.setBorderTitle("Dati anagrafici");
			MyLabel labelCompNucleo = new MyLabel("Componenti nucleo (ai fini Anf)");
			panelDatiAnag.add(labelCompNucleo, gbc_labelCompNucleo);
			panelDatiAnag.add(labelGenitoriNucleo, gbc_labelGenitoriNucleo);
			panelDatiAnag.add(labelCompInabili, gbc_labelCompInabili);
			panelDatiAnag.add(getTextFieldCompNucleo(), gbc_textFieldCompNucleo);
			panelDatiAnag.add(getTextFieldGenitoriNucleo(), gbc_textFieldGenitoriNucleo);
			panelDatiAnag.add(getTextFieldCompInabili(), gbc_textFieldCompInabili);
			panelDatiAnag.add(labelFigli, gbc_labelFigli);
			panelDatiAnag.add(getTextFieldFigli(), gbc_textFieldFigli);
		}
		return panelDatiAnag;
	}

	/**
	 * This method initializes textFieldCompNucleo
	 */
	private MyTextFieldInteger getTextFieldCompNucleo() {
		// This and the other count fields are enabled but not editable, because their values come
		// only from the kinship records.
		if (textFieldCompNucleo == null) {
			textFieldCompNucleo = new MyTextFieldInteger();
			textFieldCompNucleo.setEnabled(true);
			textFieldCompNucleo.setEditable(false);
		}
		return textFieldCompNucleo;
	}

	/**
	 * This method initializes textFieldGenitoriNucleo
	 */
	private MyTextFieldInteger getTextFieldGenitoriNucleo() {
		if (textFieldGenitoriNucleo == null) {
			textFieldGenitoriNucleo = new MyTextFieldInteger();
			textFieldGenitoriNucleo.setEnabled(true);
			textFieldGenitoriNucleo.setEditable(false);
		}
		return textFieldGenitoriNucleo;
	}

	/**
	 * This method initializes textFieldCompInabili
	 */
	private MyTextFieldInteger getTextFieldCompInabili() {
		if (textFieldCompInabili == null) {
			textFieldCompInabili = new MyTextFieldInteger();
			textFieldCompInabili.setEnabled(true);
			textFieldCompInabili.setEditable(false);
		}
		return textFieldCompInabili;
	}

	/**
	 * This method initializes textFieldFigli
	 */
	private MyTextFieldInteger getTextFieldFigli() {
		if (textFieldFigli == null) {
			textFieldFigli = new MyTextFieldInteger();
			textFieldFigli.setEnabled(true);
			textFieldFigli.setEditable(false);
		}
		return textFieldFigli;
	}

	/**
	 * Returns the session's current pay data. abilitaODisabilitaAnf uses this, while updateFields
	 * uses the position's first pay data instead.
	 */
	private Datoretributivo getDatoRetributivoSel() {
		return Global.session.getDatoretributivo();
	}

	/**
	 * This method initializes textFieldImportoAssegno
	 */
	private CurrencyFormattedTextField getTextFieldImportoAssegno() {
		if (textFieldImportoAssegno == null) {
			textFieldImportoAssegno = new CurrencyFormattedTextField();
			textFieldImportoAssegno.setEditable(false);
		}
		return textFieldImportoAssegno;
	}

	/**
	 * Delegates to the Anf sub-panel, so the enable state and recomputes here follow that panel's
	 * setting rather than this panel's checkbox.
	 */
	private boolean isSoggettoAnfFromGui() {
		return Global.panelsManager.getJPanelSubAnf().isSoggettoAnfFromGui();
	}

	/**
	 * This method initializes checkBoxDiritto
	 */
	public MyCheckBox getCheckBoxDiritto() {
		if (checkBoxDiritto == null) {
			checkBoxDiritto = new MyCheckBox();
			checkBoxDiritto.setText("Ha diritto all'Assegno per il Nucleo Familiare"); //$NON-NLS-1$
			// Swing has already toggled the box when this handler runs. The dialog branches in
			// abilitaODisabilitaAnf then set the selection explicitly on the paths that change
			// data.
			checkBoxDiritto.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

					boolean b = getCheckBoxDiritto().isEnabled();

					if (b) {
						abilitaODisabilitaAnf();
					}

				}

			});
		}
		return checkBoxDiritto;
	}

	/**
	 * Asks for confirmation, then offers four choices and stores the result as the option on the
	 * pension position, creating a default position if needed. Choosing the Anf allowance for an
	 * eligible worker creates an Anf from the profile and preselects an automatic class. Any other
	 * handled answer, or an ineligible worker, deletes the month's Anf data and resets the panel.
	 */
	protected void abilitaODisabilitaAnf() {

		boolean confirmed = it.galrodor.swing.beans.Global.showConfirm("Modificare manualmente la posizione Anf del mese ?");

		if (confirmed) {

			String message = "Selezionare un'opzione";

			Posizioneprevidenziale posPrev = Posizioneprevidenziale.getOrCreateDefault(getPosizioneSubSel());

			if (posPrev != null) {
				Profiloanf.TIPO_OPZIONE opzione = posPrev.getOpzione();
				String desc = Profiloanf.TIPO_OPZIONE.toString(opzione);
				// The current option is appended to the prompt, for example "Selezionare
				// un'opzione (attuale <desc>)", where desc is the option's text.
				message += " (attuale " + desc + ")";
			}

			Global.resetButtonsColor();

			String answers[] = { "Non ha i requisiti", "Assegno Anf", "Assegno Unico", "Indietro" };

			int response = JOptionPane.showOptionDialog(null, // the parent that
																// the dialog
																// blocks
					message, // the dialog message
					"Gestione assegno Anf", // the title of the dialog window
					JOptionPane.DEFAULT_OPTION, // option type
					JOptionPane.PLAIN_MESSAGE, // message type
					null, // optional icon, use null to use the default icon
					answers, // options string array, will be made into buttons
					answers[0] // option that should be made into a default
								// button
			);

			// Indices 0–2 are the three real choices. "Indietro" (3) and closing the dialog (-1)
			// leave everything unchanged.
			if (response >= 0 && response < 3) {

				boolean bDelete = false;

				// HA_REQUISITI is set first as a baseline. It survives only when answer 1 is given
				// and the worker qualifies, because every other branch overwrites it.
				posPrev.setOpzione(Profiloanf.TIPO_OPZIONE.HA_REQUISITI);

				Datoretributivo dato = getDatoRetributivoSel();

				InpsClasseanf classe = null;

				if (response == 1) {
					// Eligibility is checked on the worker's type. If it fails, the answer is
					// handled like "Non ha i requisiti", except that an information message is
					// shown first.
					if (InpsAnfLogic.haDirittoComeTipologia(this.getPosizioneSubSel().getToLavoratore())) {
						setGuiEnabled(true);
						// The new Anf is created from the pay data's Anf profile and used straight
						// away to derive an automatic class for the combo.
						Anf anf = dato.crateAnfFromProfiloAnf();
						Cedolino c = getCedolinoSel();
						classe = InpsClasseanf.auto(c, anf);
						getComboBoxFasciaReddito().setInpsClasseanf(classe);
						getCheckBoxDiritto().setSelected(true);
					} else {
						posPrev.setOpzione(Profiloanf.TIPO_OPZIONE.NON_HA_REQUISITI);
						it.galrodor.swing.Global.showInfo(InpsAnfLogic.ERROR_MSG);
						bDelete = true;

					}
				} else {
					bDelete = true;

					if (response == 0) {
						posPrev.setOpzione(Profiloanf.TIPO_OPZIONE.NON_HA_REQUISITI);
					} else if (response == 2) {
						posPrev.setOpzione(Profiloanf.TIPO_OPZIONE.ASSEGNO_UNICO);
					}

				}

				// The chosen option is committed before the Anf data below is deleted.
				CayennePoConnection.myCommit(0);

				if (bDelete) {
					setGuiEnabled(false);
					deleteDatiAnf(dato);
					// Passing null clears the class code, the amount and the credit panel's
					// effective amount, so nothing from the deleted data stays on screen.
					updateOnComboEvent(null);
					getCheckBoxDiritto().setSelected(false);
					it.galrodor.swing.Global
							.showInfo("Eventuali dati relativi alla situazione Anf sono stati eliminati." + Consts.NEW_LINE
									+ "E' necessario rielaborare la busta paga per aggiornare la situzione.");
				}
			}

		}

	}

	private Cedolino getCedolinoSel() {
		return Global.session.factory(getPosizioneLavSel());
	}

	private void deleteDatiAnf(Datoretributivo dato) {
		// The credits linked to the pay data are removed first, then the Anf record itself.
		Anfacredito.delete(dato);
		Anf.delete(dato);
	}

	/**
	 * Returns the spouse count of the selected household type, or 0 when no type is selected.
	 */
	private int getNumConiugi1() {

		int numConiugi = 0;

		InpsTipoanf tipoanf = getTipoAnfSelezionato();

		if (tipoanf != null) {
			numConiugi = tipoanf.getConiugiAsInt();
		}

		return numConiugi;
	}

	/**
	 * Returns the spouse count from the kinship records for the work period, or 0 when the session
	 * has no person.
	 */
	private int getNumConiugi2() {

		int numConiugi2 = 0;

		Personafisica pf = Global.session.getPersonaFisicaFromLav();
		if (pf != null) {

			Posizionelavoratore posLav = getPosizioneLavSel();
			numConiugi2 = MathUtils.integer2int(Parentela.getNumConiugiAnf(pf, posLav.getTimeIntervalDaDatoRetrib()));

		}
		return numConiugi2;

	}

	// Verifica la coerenza tra anagrafica e tabella Anf selezionata; restituisce il messaggio d'errore oppure null
	public String checkEuristica() {

		// The checks run in sequence. The single-member check and the spouse check are both
		// unconditional, so when both fail the spouse message replaces the first one. Each
		// description check after that runs only if no error has been set yet, so the first
		// failing one decides the message. The method returns null when every check passes.
		String errorMsg = null;
		boolean bError = false;

		Posizionelavoratore posLav = getPosizioneLavSel();
		Personafisica padre = getPersonafisica();
		TimeInterval ti = posLav.getTimeIntervalDaDatoRetrib();

		int componentiAnf = Parentela.getNumComponentiNucleoAnf(padre, ti);
		// A household with exactly one member is valid only if the applicant is recognised as an
		// Anf subject in that period.
		if (componentiAnf == 1) {
			boolean b = Parentela.isRichiedenteSoggettoAnf(padre, ti);
			if (!b) {
				bError = true;
				errorMsg = "quando il nucleo è composto da una sola persona," + Consts.NEW_LINE
						+ "l'assegno per il nucleo familiare può essere pagato a patto che questi" + Consts.NEW_LINE
						+ "sia titolare di pensione ai superstiti (orfano o coniuge)," + Consts.NEW_LINE
						+ " a condizione che sia minorenne o maggiorenne inabile.";
			}
		}

		int numConiugi = getNumConiugi1();
		int numConiugi2 = getNumConiugi2();

		// A negative count from the type skips the comparison. Example: the type is for 2 spouses
		// and the records show 1, so the message reports 1 in the records against 2 in the table.
		if (numConiugi > -1) {
			if (numConiugi != numConiugi2) {
				bError = true;
				errorMsg = "Rilevata incongruenza nel numero dei componenti";
				errorMsg += Consts.NEW_LINE + "del nucleo familiare.";
				errorMsg += Consts.NEW_LINE;
				errorMsg += "Il numero dei coniugi in anagrafica è " + numConiugi2 + ".";
				errorMsg += Consts.NEW_LINE;
				errorMsg += "Mentre la tabella Anf selezionata è riferita";
				errorMsg += Consts.NEW_LINE;
				errorMsg += "a un nucleo familiare con " + numConiugi + " coniugi.";
			}
		}

		String descMaggiorenni = "almeno un figlio maggiorenne";
		String descSenzaMinori = "senza figli minori";
		String descFamiliariSenzaFigli = "familiari senza figli";
		String descNoFigli = "no figli";
		String descMinore1 = "almeno 1 figlio minore";
		String descMinore = "almeno 1 minore";
		String descInabile1 = "almeno 1 figlio inabile";
		String descInabile = "almeno 1 inabile";
		String descMinoreNonInabile = "almeno 1 figlio minore non inabili";

		InpsTipoanf tipoAnf = getTipoAnfSelezionato();

		// The remaining checks match phrases inside the type description and are skipped once an
		// error has been found.
		if (tipoAnf != null && !bError) {
			String desc = tipoAnf.getDescrizione();

			// indexOf does a case-sensitive substring match, so phrases can overlap. A description
			// with "almeno 1 figlio minore non inabili" also matches "almeno 1 figlio minore".
			// With no minor children, the check below then stops with "nessun figlio minorenne."
			// before the non-disabled check runs.
			int idxMaggiorenni = desc.indexOf(descMaggiorenni);
			int idxSenzaMinori = desc.indexOf(descSenzaMinori);
			int idxFamiliariSenzaFigli = desc.indexOf(descFamiliariSenzaFigli);
			int idxNoFigli = desc.indexOf(descNoFigli);
			int idxMinore1 = desc.indexOf(descMinore1);
			int idxMinore = desc.indexOf(descMinore);
			int idxInabile1 = desc.indexOf(descInabile1);
			int idxInabile = desc.indexOf(descInabile);
			int idxMinoreNonInabile = desc.indexOf(descMinoreNonInabile);

			if (idxMaggiorenni > -1) {
				// Devo cercare i figli maggiorenni
				int figliMaggiorenniSize = ListUtils.getSize(Parentela.getFigliMaggiorenniAsPf(padre, ti));
				if (figliMaggiorenniSize < 1) {
					bError = true;
					errorMsg = "Attenzione: è richiesto almeno un figlio maggiorenne.";
				}
			}

			if (idxSenzaMinori > -1 && !bError) {
				// Non dovrebbero esistere figli minorenni
				int figliMinorenniSize = ListUtils.getSize(Parentela.getFigliMinoriAsPf(padre, ti));
				if (figliMinorenniSize > 0) {
					bError = true;
					errorMsg = "Attenzione: esistono figli minori.";
				}
			}

			if ((idxFamiliariSenzaFigli > -1 || idxNoFigli > -1) && !bError) {

				int figliSize = ListUtils.getSize(Parentela.getFigliAsPf(padre, ti));
				if (figliSize > 0) {
					bError = true;
					errorMsg = "Attenzione: esistono figli.";
				}
			}

			if ((idxMinore1 > -1 || idxMinore > -1) && !bError) {
				int figliMinorenneSize = ListUtils.getSize(Parentela.getFigliMinoriAsPf(padre, ti));
				if (figliMinorenneSize < 1) {
					bError = true;
					errorMsg = "Attenzione: nessun figlio minorenne.";
				}

			}

			if ((idxInabile1 > -1 || idxInabile > -1) && !bError) {
				int figliInabiliSize = ListUtils.getSize(Parentela.getFigliDisabili(padre, ti));
				if (figliInabiliSize < 1) {
					bError = true;
					errorMsg = "Attenzione: nessun figlio inabile.";
				}

			}

			if (idxMinoreNonInabile > -1 && !bError) {
				List<Personafisica> figliMinorenni = Parentela.getFigliMinoriAsPf(padre, ti);
				int figliMinorenneSize = ListUtils.getSize(figliMinorenni);
				if (figliMinorenneSize >= 1) {

					boolean bFound = false;

					// One minor child who is not disabled is enough. The loop stops at the first
					// one it finds.
					for (Personafisica pf : figliMinorenni) {
						boolean b = !pf.isDisabile();
						if (b) {
							bFound = true;
							break;
						}
					}

					if (!bFound) {
						bError = true;
						errorMsg = "Attenzione: nessun figlio minore non inabile.";
					}

				} else {
					// With no minor children at all, this branch gives its own message instead of
					// looking at disability.
					bError = true;
					errorMsg = "Attenzione: nessun figlio minore.";
				}

			}

		}
		return errorMsg;
	}

	/**
	 * The label starts with the default text. updateFields later adds the reference year to it,
	 * and clearFields removes it again.
	 */
	private MyLabel getLabelRedditoAnnuo() {
		if (labelRedditoAnnuo == null) {
			labelRedditoAnnuo = new MyLabel(DEFAULT_TEXT_LABEL_REDDITO_ANNUO);
		}
		return labelRedditoAnnuo;
	}

	/**
	 * Starts with the default text. updateFields may replace it with a two-line HTML label naming
	 * the XML file or the INPS table as the source.
	 */
	private MyLabel getLabelImportoAssegno() {
		if (labelImportoAssegno == null) {
			labelImportoAssegno = new MyLabel(DEFAULT_TEXT_LABEL_IMPORTO_ASSEGNO);
		}
		return labelImportoAssegno;
	}

	/**
	 * Starts with the default text and is changed only when an Anfassegno record exists for the
	 * month.
	 */
	private MyLabel getLabelImportoMaggAssegno() {
		if (labelImportoMaggAssegno == null) {

			labelImportoMaggAssegno = new MyLabel(DEFAULT_TEXT_LABEL_MAGG_ASSEGNO);

		}
		return labelImportoMaggAssegno;
	}

	/**
	 * This method initializes textFieldImportoMaggAssegno
	 */
	private CurrencyFormattedTextField getTextFieldImportoMaggAssegno() {
		// Read-only. It shows the Anf's total increase amount, and its tooltip shows the daily and
		// monthly increase when a record exists.
		if (textFieldImportoMaggAssegno == null) {
			textFieldImportoMaggAssegno = new CurrencyFormattedTextField();
			textFieldImportoMaggAssegno.setEditable(false);
		}
		return textFieldImportoMaggAssegno;
	}
}
