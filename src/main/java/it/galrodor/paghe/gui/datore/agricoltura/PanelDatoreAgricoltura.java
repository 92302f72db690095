/*
 * Shows and edits the agricultural DMAG profile of a company in a Swing form made of general
 * fields and a supplied-company choice. update loads the profile of a given Impresa into the
 * widgets through updateGenerale and updateAltro, or clears every field when the company has no
 * profile. save reads the widgets back into the profile of the session's selected company,
 * creating that profile if needed, and commits once. Two check boxes gate their date pickers
 * through clicAdesione and clicEmersione, which run from action listeners and again after each
 * load or clear, so enablement follows the box whether values were set by a click or in code.
 * Every widget is created lazily in getPanelCenter, which the constructor calls, and all other
 * methods dereference those fields without null checks.
 */
package it.galrodor.paghe.gui.datore.agricoltura;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.DmagAsscategoria;
import it.galrodor.paghe.logic.paghe.DmagImpresa;
import it.galrodor.paghe.logic.paghe.DmagTipoditta1;
import it.galrodor.paghe.logic.paghe.DmagTipoditta2;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDmagAsscategoria;
import it.galrodor.swing.components.comboboxes.ComboBoxDmagTipoditta1;
import it.galrodor.swing.components.comboboxes.ComboBoxDmagTipoditta2;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

/**
 * Save-capable panel that supplies the save() hook of MyPanelWithSave and keeps the loaded widgets
 * as its only state between update and save.
 */
public class PanelDatoreAgricoltura extends MyPanelWithSave {

	/**
	 * Base title: the constructor uses it alone, and update appends the session's company title to
	 * it.
	 */
	private static final String TOP_TITLE = "Agricoltura";
	/**
	 * Null until getPanelCenter builds it; after that the same instance is reused.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * The CIDA code is held by the object returned from toImpresaAgri, not by DmagImpresa
	 * directly, both when loading and when saving.
	 */
	private MyTextField textFieldCida = null;

	private MyDatePicker datePickerRiallDataContr = null;
	private MyDatePicker datePickerRiallDataAdes = null;
	private MyDatePicker datePickerRiallDataScad = null;
	/**
	 * Date picker for the emersione adhesion date, enabled only while checkBoxEmersione is ticked.
	 */
	private MyDatePicker checkBoxEmersDataAdes = null;
	private MyDatePicker datePickerEmersDataScad = null;

	/**
	 * Gates the three riallineamento date pickers: while unticked they are disabled and emptied by
	 * clicAdesione.
	 */
	private MyCheckBox checkBoxAdesAccRiall = null;
	private MyCheckBox checkBoxEmersione = null;
	private MyCheckBox checkBoxAccentramObbContrib = null;
	private ComboBoxDmagTipoditta1 comboBoxTipoDitta1 = null;
	private ComboBoxDmagTipoditta2 comboBoxTipoDitta2 = null;

	private ComboBoxDmagAsscategoria comboBoxAssocCategoria = null;
	/**
	 * Optional combo that update refills with the session user's active companies; saveAltro
	 * stores the id of its selection as idimpresasomministrata.
	 */
	private ComboBoxImpresa comboBoxImpresaSomm = null;

	private MyTextField textFieldCodIstat = null;
	/**
	 * Read and written as a Short, matching the profile's progressivo.
	 */
	private IntegerFormattedTextField textFieldProgComune = null;

	/**
	 * Building the center panel here creates every widget that update, save and the clear methods
	 * use, so the panel is usable as soon as it is constructed.
	 */
	public PanelDatoreAgricoltura() {
		super();
		this.setTitle(TOP_TITLE);
		addPanel(this.getPanelCenter());
	}

	public void update(final Impresa impresa) {
		this.setTitle(PanelDatoreAgricoltura.TOP_TITLE + Global.session.getTitleForImpresa());
		// Reloaded on each update, and before updateAltro, so the supplied company is selected
		// from the freshly loaded list of active companies.
		this.comboBoxImpresaSomm.load(Impresa.getAllAttive(Global.session.getUtente()));
		// May return null; the branch below handles that case.
		final DmagImpresa dmagImpresa = DmagImpresa.getProfilo(impresa);
		// A company with no DMAG profile gets empty fields.
		// A company may have no profile before its first save.
		if (dmagImpresa != null) {
			updateGenerale(dmagImpresa);
			updateAltro(dmagImpresa);
		} else {
			this.clearFieldsGenerale();
			this.clearAltro();
		}
	}

	/**
	 * Clears first, so a profile with no supplied company, or one whose id Impresa.get cannot
	 * resolve, leaves the combo reset instead of showing the previous company's choice.
	 */
	private void updateAltro(final DmagImpresa dmagImpresa) {
		this.clearAltro();
		if (dmagImpresa != null) {
			final Impresa impresaSomm = Impresa.get(dmagImpresa.getIdimpresasomministrata());
			if (impresaSomm != null) {
				this.comboBoxImpresaSomm.setImpresa(impresaSomm);
			}
		}

	}

	/**
	 * Resets every general field through clearFieldsGenerale, then copies the profile's values in.
	 * The Short flags for accentramento and riallineamento become booleans through
	 * Conversion.toBoolean, and saveGenerale turns them back with Conversion.toShort.
	 */
	public void updateGenerale(final DmagImpresa dmagImpresa) {
		this.clearFieldsGenerale();
		if (dmagImpresa != null) {
			this.textFieldCodIstat.setText(dmagImpresa.getIdcomunefondo());
			this.textFieldProgComune.setShort(dmagImpresa.getProgressivo());
			this.comboBoxAssocCategoria.setDmagAsscategoria(dmagImpresa.getToAsscategoria());
			// The CIDA comes from the agricultural company object linked to the profile.
			this.textFieldCida.setText(dmagImpresa.toImpresaAgri().getCida());
			final boolean accentramento = Conversion.toBoolean(dmagImpresa.getAccentramento());
			this.checkBoxAccentramObbContrib.setSelected(accentramento);
			final boolean riallineamento = Conversion.toBoolean(dmagImpresa.getRiallineamento());
			this.checkBoxAdesAccRiall.setSelected(riallineamento);
			this.datePickerRiallDataContr.setDate(dmagImpresa.getRiallincontratto());
			this.datePickerRiallDataAdes.setDate(dmagImpresa.getRiallinadesione());
			this.datePickerRiallDataScad.setDate(dmagImpresa.getRiallinscadenza());
			boolean emersione = false;
			this.checkBoxEmersione.setSelected(emersione);
			Date dataAdesEmersione = null;
			Date dataScadEmersione = null;
			if ((dataAdesEmersione != null) || (dataScadEmersione != null)) {
				emersione = true;
			}
			this.checkBoxEmersDataAdes.setDate(dataAdesEmersione);
			this.datePickerEmersDataScad.setDate(dataScadEmersione);

			// The two company-type combos get the related entities, while saveGenerale writes back
			// only their numeric ids.
			this.comboBoxTipoDitta1.setDmagTipoditta1(dmagImpresa.getToTipoDitta1());
			this.comboBoxTipoDitta2.setDmagTipoditta2(dmagImpresa.getToTipoDitta2());

			// Runs after the dates are loaded, so a profile whose riallineamento flag converts to
			// false has its stored dates disabled and emptied. For example, a flag that converts
			// to false plus a stored contract date shows an empty, disabled picker, and the next
			// save writes a null contract date.
			this.clicAdesione();
			this.clicEmersione();
		}
	}

	/**
	 * Each box is unticked before its clic method runs, so that method sees false and leaves the
	 * related pickers disabled and empty. Reversing the order would leave them enabled.
	 */
	private void clearFieldsGenerale() {
		this.textFieldCida.clear();
		this.textFieldCodIstat.clear();
		this.textFieldProgComune.clear();
		this.checkBoxAccentramObbContrib.setSelected(false);
		this.checkBoxEmersione.setSelected(false);
		this.clearEmersione();
		this.clicEmersione();
		this.checkBoxAdesAccRiall.setSelected(false);
		this.clearAdesione();
		this.clicAdesione();
		this.comboBoxTipoDitta1.reset();
		this.comboBoxTipoDitta2.reset();
		this.comboBoxAssocCategoria.reset();
	}

	/**
	 * Empties the riallineamento date pickers; clicAdesione calls this when its box is unticked.
	 */
	private void clearAdesione() {
		this.datePickerRiallDataContr.clear();
		this.datePickerRiallDataAdes.clear();
		this.datePickerRiallDataScad.clear();
	}

	/**
	 * Empties the emersione date pickers; clicEmersione calls this when its box is unticked.
	 */
	private void clearEmersione() {
		this.checkBoxEmersDataAdes.clear();
		this.datePickerEmersDataScad.clear();
	}

	/**
	 * The supplied company is the only field outside the general group.
	 */
	private void clearAltro() {
		this.comboBoxImpresaSomm.reset();
	}

	/**
	 * Null when nothing is selected; saveGenerale then stores a null id.
	 */
	private DmagTipoditta2 getTipoDitta2Sel() {
		return this.comboBoxTipoDitta2.getDmagTipoditta2();
	}

	/**
	 * Null when nothing is selected; saveGenerale then stores a null id.
	 */
	private DmagTipoditta1 getTipoDitta1Sel() {
		return this.comboBoxTipoDitta1.getDmagTipoditta1();
	}

	@Override
	protected void save() {
		final Impresa impresa = Global.session.getImpresaSelezionata();
		final DmagImpresa dmagImpresa = DmagImpresa.getOrCreateProfilo(impresa);
		this.saveGenerale(dmagImpresa);
		this.saveAltro(dmagImpresa);
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Resets the link to null first, so an empty combo removes any supplied company stored
	 * earlier.
	 */
	private void saveAltro(final DmagImpresa dmagimpresa) {
		dmagimpresa.setIdimpresasomministrata(null);
		final Impresa impresaSomm = getImpresaSommSel();
		if (impresaSomm != null) {
			dmagimpresa.setIdimpresasomministrata(impresaSomm.getIdimpresa());
		}
	}

	/**
	 * Reads all widget state into locals first, then writes it onto the profile. The
	 * riallineamento dates are taken as shown, and clicAdesione has already emptied them if the
	 * box is unticked.
	 */
	public void saveGenerale(final DmagImpresa dmagImpresa) {
		final boolean accentramento = this.checkBoxAccentramObbContrib.isSelected();
		final boolean riallineamento = this.checkBoxAdesAccRiall.isSelected();
		final Date riallincontratto = this.datePickerRiallDataContr.getDate();
		final Date riallinadesione = this.datePickerRiallDataAdes.getDate();
		final Date riallinscadenza = this.datePickerRiallDataScad.getDate();

		final DmagTipoditta1 tipoDitta1 = this.getTipoDitta1Sel();
		// Stays null when the combo has no selection, and that null is stored as the id.
		Short idTipoDitta1 = null;
		if (tipoDitta1 != null) {
			idTipoDitta1 = tipoDitta1.getIdtipoditta1();
		}
		final DmagTipoditta2 tipoDitta2 = this.getTipoDitta2Sel();
		// Stays null when the combo has no selection, and that null is stored as the id.
		Short idTipoDitta2 = null;
		if (tipoDitta2 != null) {
			idTipoDitta2 = tipoDitta2.getIdtipoditta2();
		}

		// The typed text is copied as it is onto the agricultural company object.
		dmagImpresa.toImpresaAgri().setCida(this.textFieldCida.getText());
		dmagImpresa.setAccentramento(Conversion.toShort(accentramento));
		// The association is stored as an entity relation, while the company types below are
		// stored as ids.
		dmagImpresa.setToAsscategoria(this.getAssCategoria());
		dmagImpresa.setRiallinadesione(riallinadesione);
		dmagImpresa.setRiallincontratto(riallincontratto);
		dmagImpresa.setRiallinscadenza(riallinscadenza);
		dmagImpresa.setRiallineamento(Conversion.toShort(riallineamento));
		dmagImpresa.setIdtipoditta1(idTipoDitta1);
		dmagImpresa.setIdtipoditta2(idTipoDitta2);

		// Writes the fondo agricolo values: the progressivo as a Short and the ISTAT code as typed
		// text.
		dmagImpresa.setProgressivo(this.textFieldProgComune.getShort());
		dmagImpresa.setIdcomunefondo(this.textFieldCodIstat.getText());
	}

	/**
	 * Enables the three riallineamento pickers only while the box is ticked. Unticking also
	 * empties them, so dates that were hidden are not saved later. Called by the check box's
	 * action listener, after a load, and after a clear.
	 */
	private void clicAdesione() {
		final boolean b = this.checkBoxAdesAccRiall.isSelected();
		this.datePickerRiallDataContr.setEnabled(b);
		this.datePickerRiallDataAdes.setEnabled(b);
		this.datePickerRiallDataScad.setEnabled(b);
		if (!b) {
			this.clearAdesione();
		}
	}

	/**
	 * Same pattern for the two emersione pickers: enabled only while the box is ticked, and
	 * emptied when it is unticked.
	 */
	private void clicEmersione() {
		final boolean b = this.checkBoxEmersione.isSelected();
		this.checkBoxEmersDataAdes.setEnabled(b);
		this.datePickerEmersDataScad.setEnabled(b);
		if (!b) {
			this.clearEmersione();
		}
	}

	/**
	 * This method initializes panelCenter
	 * 
	 * @return the center panel
	 */
	public MyPanelBase getPanelCenter() {
		// The layout is built only once; later calls return the same panel with the same widget
		// instances.
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());

			// The layout grid has these rows: 0 CIDA, 1 both company types, 2 association and
			// supplied company, 3 accentramento, 4 fondo agricolo beside emersione, 5
			// riallineamento.
			final MyLabel labelCida = new MyLabel("Cida (cod. identificativo denuncia az.)");
			final GridBagConstraints gbc_labelCida = new GridBagConstraints();
			gbc_labelCida.anchor = GridBagConstraints.WEST;
			gbc_labelCida.insets = new Insets(10, 10, 5, 10);
			gbc_labelCida.gridx = 0;
			gbc_labelCida.gridy = 0;
			this.panelCenter.add(labelCida, gbc_labelCida);

			this.textFieldCida = new MyTextField();
			this.textFieldCida.setToolTipText("Codice di 8 caratteri");
			final GridBagConstraints gbc_textFieldCida = new GridBagConstraints();
			gbc_textFieldCida.anchor = GridBagConstraints.WEST;
			gbc_textFieldCida.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCida.gridx = 1;
			gbc_textFieldCida.gridy = 0;
			this.panelCenter.add(this.textFieldCida, gbc_textFieldCida);

			final MyLabel labelTipoDitta1 = new MyLabel("Tipo ditta 1");
			final GridBagConstraints gbc_labelTipoDitta1 = new GridBagConstraints();
			gbc_labelTipoDitta1.anchor = GridBagConstraints.WEST;
			gbc_labelTipoDitta1.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoDitta1.gridx = 0;
			gbc_labelTipoDitta1.gridy = 1;
			this.panelCenter.add(labelTipoDitta1, gbc_labelTipoDitta1);

			this.comboBoxTipoDitta1 = new ComboBoxDmagTipoditta1();
			final GridBagConstraints gbc_comboBoxTipoDitta1 = new GridBagConstraints();
			gbc_comboBoxTipoDitta1.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoDitta1.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoDitta1.gridx = 1;
			gbc_comboBoxTipoDitta1.gridy = 1;
			this.panelCenter.add(this.comboBoxTipoDitta1, gbc_comboBoxTipoDitta1);

			// Created before its label is added; only the grid constraints decide where it
			// appears, not the order of creation.
			this.comboBoxTipoDitta2 = new ComboBoxDmagTipoditta2();

			final MyLabel labelTipoDitta2 = new MyLabel("Tipo ditta 2");
			final GridBagConstraints gbc_labelTipoDitta2 = new GridBagConstraints();
			gbc_labelTipoDitta2.anchor = GridBagConstraints.WEST;
			gbc_labelTipoDitta2.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoDitta2.gridx = 2;
			gbc_labelTipoDitta2.gridy = 1;
			this.panelCenter.add(labelTipoDitta2, gbc_labelTipoDitta2);
			final GridBagConstraints gbc_comboBoxTipoDitta2 = new GridBagConstraints();
			gbc_comboBoxTipoDitta2.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoDitta2.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoDitta2.gridx = 3;
			gbc_comboBoxTipoDitta2.gridy = 1;
			this.panelCenter.add(this.comboBoxTipoDitta2, gbc_comboBoxTipoDitta2);

			final MyLabel labelAssocCategoria = new MyLabel("Associazione di categoria");
			final GridBagConstraints gbc_labelAssocCategoria = new GridBagConstraints();
			gbc_labelAssocCategoria.anchor = GridBagConstraints.WEST;
			gbc_labelAssocCategoria.insets = new Insets(5, 10, 5, 10);
			gbc_labelAssocCategoria.gridx = 0;
			gbc_labelAssocCategoria.gridy = 2;
			this.panelCenter.add(labelAssocCategoria, gbc_labelAssocCategoria);

			this.comboBoxAssocCategoria = new ComboBoxDmagAsscategoria();
			final GridBagConstraints gbc_comboBoxAssocCategoria = new GridBagConstraints();
			gbc_comboBoxAssocCategoria.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAssocCategoria.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAssocCategoria.gridx = 1;
			gbc_comboBoxAssocCategoria.gridy = 2;
			this.panelCenter.add(this.comboBoxAssocCategoria, gbc_comboBoxAssocCategoria);

			final MyLabel labelImpresaSomm = new MyLabel("Impresa somministrata");
			final GridBagConstraints gbc_labelImpresaSomm = new GridBagConstraints();
			gbc_labelImpresaSomm.anchor = GridBagConstraints.WEST;
			gbc_labelImpresaSomm.insets = new Insets(5, 10, 5, 10);
			gbc_labelImpresaSomm.gridx = 2;
			gbc_labelImpresaSomm.gridy = 2;
			this.panelCenter.add(labelImpresaSomm, gbc_labelImpresaSomm);

			this.comboBoxImpresaSomm = new ComboBoxImpresa();
			// Not required, because saveAltro accepts an empty selection and stores a null id.
			this.comboBoxImpresaSomm.setRequired(false);
			final GridBagConstraints gbc_comboBoxImpresaSomm = new GridBagConstraints();
			gbc_comboBoxImpresaSomm.anchor = GridBagConstraints.WEST;
			gbc_comboBoxImpresaSomm.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxImpresaSomm.gridx = 3;
			gbc_comboBoxImpresaSomm.gridy = 2;
			this.panelCenter.add(this.comboBoxImpresaSomm, gbc_comboBoxImpresaSomm);

			this.checkBoxAccentramObbContrib = new MyCheckBox("Accentramento obblighi contributivi");
			final GridBagConstraints gbc_checkBoxAccentramObbContrib = new GridBagConstraints();
			// Spans the label and field columns, since a check box carries its own text.
			gbc_checkBoxAccentramObbContrib.gridwidth = 2;
			gbc_checkBoxAccentramObbContrib.anchor = GridBagConstraints.WEST;
			gbc_checkBoxAccentramObbContrib.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxAccentramObbContrib.gridx = 0;
			gbc_checkBoxAccentramObbContrib.gridy = 3;
			this.panelCenter.add(this.checkBoxAccentramObbContrib, gbc_checkBoxAccentramObbContrib);

			// Nested panel with its own GridBagLayout; grid coordinates of the widgets added to it
			// are relative to this panel.
			final MyPanelBase panelFondoAgricolo = new MyPanelBase();
			panelFondoAgricolo.setBorderTitle("Fondo Agricolo");
			final GridBagConstraints gbc_panelFondoAgricolo = new GridBagConstraints();
			gbc_panelFondoAgricolo.gridwidth = 2;
			gbc_panelFondoAgricolo.insets = new Insets(5, 10, 5, 10);
			gbc_panelFondoAgricolo.fill = GridBagConstraints.BOTH;
			gbc_panelFondoAgricolo.gridx = 0;
			gbc_panelFondoAgricolo.gridy = 4;
			this.panelCenter.add(panelFondoAgricolo, gbc_panelFondoAgricolo);
			panelFondoAgricolo.setLayout(new GridBagLayout());

			final MyLabel labelCodIstat = new MyLabel("Cod Istat");
			final GridBagConstraints gbc_labelCodIstat = new GridBagConstraints();
			gbc_labelCodIstat.anchor = GridBagConstraints.WEST;
			gbc_labelCodIstat.insets = new Insets(10, 10, 5, 10);
			gbc_labelCodIstat.gridx = 0;
			gbc_labelCodIstat.gridy = 0;
			panelFondoAgricolo.add(labelCodIstat, gbc_labelCodIstat);

			this.textFieldCodIstat = new MyTextField();
			this.textFieldCodIstat.setToolTipText("Comune in cui è ubicato il fondo");
			final GridBagConstraints gbc_textFieldCodIstat = new GridBagConstraints();
			gbc_textFieldCodIstat.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodIstat.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCodIstat.gridx = 1;
			gbc_textFieldCodIstat.gridy = 0;
			panelFondoAgricolo.add(this.textFieldCodIstat, gbc_textFieldCodIstat);
			this.textFieldCodIstat.setEditable(true);

			final MyLabel labelProgComune = new MyLabel("Progressivo nel comune");
			final GridBagConstraints gbc_labelProgComune = new GridBagConstraints();
			gbc_labelProgComune.anchor = GridBagConstraints.WEST;
			gbc_labelProgComune.insets = new Insets(5, 10, 10, 10);
			gbc_labelProgComune.gridx = 0;
			gbc_labelProgComune.gridy = 1;
			panelFondoAgricolo.add(labelProgComune, gbc_labelProgComune);

			this.textFieldProgComune = new IntegerFormattedTextField();
			final GridBagConstraints gbc_textFieldProgComune = new GridBagConstraints();
			gbc_textFieldProgComune.anchor = GridBagConstraints.WEST;
			gbc_textFieldProgComune.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldProgComune.gridx = 1;
			gbc_textFieldProgComune.gridy = 1;
			panelFondoAgricolo.add(this.textFieldProgComune, gbc_textFieldProgComune);
			// The tooltip holds the rules for this value as text broken with CRLF sequences; the
			// text is shown to the user as written.
			this.textFieldProgComune.setToolTipText("Progressivo dell’azienda nell’ambito del Comune.\r\n"

					+ "Deve essere maggiore di 0 e diverso dai seguenti valori:\r\n" + "77: per caratterizzare Dmag di aziende somministratrici;\r\n" + "69: per caratterizzare – a partire dall’ esercizio III 2012 -"
					+ "Dmag contenenti\r\n" + "SOLO lavoratori extracomunitari assunti a seguito di regolarizzazione ai sensi\r\n" + "dell’art 5 D.lgs. n.109/2012. Per tali lavoratori valgono i seguenti vincoli:\r\n"
					+ "1) non è compatibile il contratto di\r\n" + "lavoro a tempo parziale;\r\n" + "2) i possibili valori ammessi di\r\n" + "TIPOCONTRATTO sono 001 oppure 004;\r\n"
					+ "3) i possibili valori ammessi di\r\n" + "TIPORETRIBUZIONE sono O, P , M;");

			// Placed in columns 2 and 3 of row 4, beside the fondo panel, with a NORTH anchor so
			// both panels line up at the top.
			final MyPanelBase panelEmersione = new MyPanelBase();
			panelEmersione.setBorderTitle("Emersione legge 383/2001");
			final GridBagConstraints gbc_panelEmersione = new GridBagConstraints();
			gbc_panelEmersione.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelEmersione.gridwidth = 2;
			gbc_panelEmersione.insets = new Insets(5, 10, 5, 10);
			gbc_panelEmersione.anchor = GridBagConstraints.NORTH;
			gbc_panelEmersione.gridx = 2;
			gbc_panelEmersione.gridy = 4;
			this.panelCenter.add(panelEmersione, gbc_panelEmersione);
			panelEmersione.setLayout(new GridBagLayout());

			this.checkBoxEmersione = new MyCheckBox("Emersione");
			// A user click re-runs clicEmersione so the emersione pickers follow the box.
			this.checkBoxEmersione.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					clicEmersione();
				}
			});
			final GridBagConstraints gbc_checkBoxEmersione = new GridBagConstraints();
			gbc_checkBoxEmersione.gridwidth = 2;
			gbc_checkBoxEmersione.anchor = GridBagConstraints.WEST;
			gbc_checkBoxEmersione.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxEmersione.gridx = 0;
			gbc_checkBoxEmersione.gridy = 0;
			panelEmersione.add(this.checkBoxEmersione, gbc_checkBoxEmersione);

			final MyLabel labelEmersDataAdes = new MyLabel("Data adesione");
			final GridBagConstraints gbc_labelEmersDataAdes = new GridBagConstraints();
			gbc_labelEmersDataAdes.anchor = GridBagConstraints.WEST;
			gbc_labelEmersDataAdes.insets = new Insets(5, 10, 5, 10);
			gbc_labelEmersDataAdes.gridx = 0;
			gbc_labelEmersDataAdes.gridy = 1;
			panelEmersione.add(labelEmersDataAdes, gbc_labelEmersDataAdes);

			// Built in the same mode as the other three date pickers in this panel.
			this.checkBoxEmersDataAdes = new MyDatePicker(MyDatePicker.NAVIGABILE);
			final GridBagConstraints gbc_checkBoxEmersDataAdes = new GridBagConstraints();
			gbc_checkBoxEmersDataAdes.anchor = GridBagConstraints.WEST;
			gbc_checkBoxEmersDataAdes.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxEmersDataAdes.gridx = 1;
			gbc_checkBoxEmersDataAdes.gridy = 1;
			panelEmersione.add(this.checkBoxEmersDataAdes, gbc_checkBoxEmersDataAdes);

			final MyLabel labelEmersDataScad = new MyLabel("Data scadenza");
			final GridBagConstraints gbc_labelEmersDataScad = new GridBagConstraints();
			gbc_labelEmersDataScad.anchor = GridBagConstraints.WEST;
			gbc_labelEmersDataScad.insets = new Insets(5, 10, 10, 10);
			gbc_labelEmersDataScad.gridx = 0;
			gbc_labelEmersDataScad.gridy = 2;
			panelEmersione.add(labelEmersDataScad, gbc_labelEmersDataScad);

			this.datePickerEmersDataScad = new MyDatePicker(MyDatePicker.NAVIGABILE);
			final GridBagConstraints gbc_datePickerEmersDataScad = new GridBagConstraints();
			gbc_datePickerEmersDataScad.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerEmersDataScad.anchor = GridBagConstraints.WEST;
			gbc_datePickerEmersDataScad.gridx = 1;
			gbc_datePickerEmersDataScad.gridy = 2;
			panelEmersione.add(this.datePickerEmersDataScad, gbc_datePickerEmersDataScad);

			// Row 5 under the fondo panel, spanning the two left columns.
			final MyPanelBase panelRiallineamento = new MyPanelBase();
			panelRiallineamento.setBorderTitle("Riallineamento");
			final GridBagConstraints gbc_panelRiallineamento = new GridBagConstraints();
			gbc_panelRiallineamento.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelRiallineamento.gridwidth = 2;
			gbc_panelRiallineamento.insets = new Insets(5, 10, 10, 10);
			gbc_panelRiallineamento.anchor = GridBagConstraints.NORTH;
			gbc_panelRiallineamento.gridx = 0;
			gbc_panelRiallineamento.gridy = 5;
			this.panelCenter.add(panelRiallineamento, gbc_panelRiallineamento);
			panelRiallineamento.setLayout(new GridBagLayout());

			this.checkBoxAdesAccRiall = new MyCheckBox("Adesione accordi riallineamento provinciali");
			// A user click re-runs clicAdesione so the riallineamento pickers follow the box.
			this.checkBoxAdesAccRiall.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					clicAdesione();
				}
			});
			final GridBagConstraints gbc_checkBoxAdesAccRiall = new GridBagConstraints();
			gbc_checkBoxAdesAccRiall.gridwidth = 2;
			gbc_checkBoxAdesAccRiall.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxAdesAccRiall.anchor = GridBagConstraints.WEST;
			gbc_checkBoxAdesAccRiall.gridx = 0;
			gbc_checkBoxAdesAccRiall.gridy = 0;
			panelRiallineamento.add(this.checkBoxAdesAccRiall, gbc_checkBoxAdesAccRiall);

			final MyLabel labelRiallDataContr = new MyLabel("Data contratto");
			final GridBagConstraints gbc_labelRiallDataContr = new GridBagConstraints();
			gbc_labelRiallDataContr.anchor = GridBagConstraints.WEST;
			gbc_labelRiallDataContr.insets = new Insets(5, 10, 5, 10);
			gbc_labelRiallDataContr.gridx = 0;
			gbc_labelRiallDataContr.gridy = 1;
			panelRiallineamento.add(labelRiallDataContr, gbc_labelRiallDataContr);

			this.datePickerRiallDataContr = new MyDatePicker(MyDatePicker.NAVIGABILE);
			final GridBagConstraints gbc_datePickerRiallDataContr = new GridBagConstraints();
			gbc_datePickerRiallDataContr.anchor = GridBagConstraints.WEST;
			gbc_datePickerRiallDataContr.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerRiallDataContr.gridx = 1;
			gbc_datePickerRiallDataContr.gridy = 1;
			panelRiallineamento.add(this.datePickerRiallDataContr, gbc_datePickerRiallDataContr);

			final MyLabel labelRiallDataAdes = new MyLabel("Data adesione");
			final GridBagConstraints gbc_labelRiallDataAdes = new GridBagConstraints();
			gbc_labelRiallDataAdes.anchor = GridBagConstraints.WEST;
			gbc_labelRiallDataAdes.insets = new Insets(5, 10, 5, 10);
			gbc_labelRiallDataAdes.gridx = 0;
			gbc_labelRiallDataAdes.gridy = 2;
			panelRiallineamento.add(labelRiallDataAdes, gbc_labelRiallDataAdes);

			this.datePickerRiallDataAdes = new MyDatePicker(MyDatePicker.NAVIGABILE);
			final GridBagConstraints gbc_datePickerRiallDataAdes = new GridBagConstraints();
			gbc_datePickerRiallDataAdes.anchor = GridBagConstraints.WEST;
			gbc_datePickerRiallDataAdes.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerRiallDataAdes.gridx = 1;
			gbc_datePickerRiallDataAdes.gridy = 2;
			panelRiallineamento.add(this.datePickerRiallDataAdes, gbc_datePickerRiallDataAdes);

			final MyLabel labelRiallDataScad = new MyLabel("Data scadenza");
			final GridBagConstraints gbc_labelRiallDataScad = new GridBagConstraints();
			gbc_labelRiallDataScad.anchor = GridBagConstraints.WEST;
			gbc_labelRiallDataScad.insets = new Insets(5, 10, 10, 10);
			gbc_labelRiallDataScad.gridx = 0;
			gbc_labelRiallDataScad.gridy = 3;
			panelRiallineamento.add(labelRiallDataScad, gbc_labelRiallDataScad);

			this.datePickerRiallDataScad = new MyDatePicker(MyDatePicker.NAVIGABILE);
			final GridBagConstraints gbc_datePickerRiallDataScad = new GridBagConstraints();
			gbc_datePickerRiallDataScad.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerRiallDataScad.anchor = GridBagConstraints.WEST;
			gbc_datePickerRiallDataScad.gridx = 1;
			gbc_datePickerRiallDataScad.gridy = 3;
			panelRiallineamento.add(this.datePickerRiallDataScad, gbc_datePickerRiallDataScad);
		}
		return this.panelCenter;
	}

	/**
	 * Null when nothing is selected; saveAltro then leaves idimpresasomministrata null.
	 */
	private Impresa getImpresaSommSel() {
		return this.comboBoxImpresaSomm.getImpresa();
	}

	/**
	 * Passed directly to setToAsscategoria, so an empty selection stores no association.
	 */
	private DmagAsscategoria getAssCategoria() {
		return this.comboBoxAssocCategoria.getDmagAsscategoria();
	}

}
