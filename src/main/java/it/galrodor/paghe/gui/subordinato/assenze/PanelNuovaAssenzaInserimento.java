/*
 * Builds the form for entering a new absence, where the chosen category decides the list of
 * absence types and the chosen type decides which further fields appear. A category change reloads
 * and enables the type combo, then calls changedTipoAssenza. That method reloads the option combo
 * and sets up the reason field from the type's INPS event, along with the Rmg calculation mode and
 * its custom amount. For monthly-paid workers it also presets the effective-calculation checkbox,
 * and it finishes by asking the owning dialog to refresh its tabs. Each component is created
 * lazily by its getter, so the layout code and the listeners share one instance. Public getters
 * let the dialog read back the entered values, and infoAggType records what kind of extra data the
 * reason field expects.
 */
package it.galrodor.paghe.gui.subordinato.assenze;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.Assenzaopzione;
import it.galrodor.paghe.logic.paghe.Categoriaassenza;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.swing.components.comboboxes.ComboBoxAssenzaopzione;
import it.galrodor.swing.components.comboboxes.ComboBoxCategoriaassenza;
import it.galrodor.swing.components.comboboxes.ComboBoxTipoassenza;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.labels.MyLabelToolTipButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.model.ModelTipoAssenza;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JLabel;

@SuppressWarnings({ "serial" })
public class PanelNuovaAssenzaInserimento extends MyPanelBase {

	// Kind of extra data the reason field expects; editEventoInpsFields picks it from the INPS
	// event code of the selected absence type.
	public enum InfoAggType {
		CF, DATE, DATE_OR_CF, PUC, CM
	}

	private ComboBoxCategoriaassenza comboBoxCategoria = null;
	private ComboBoxTipoassenza comboBoxTipo = null;
	private ComboBoxAssenzaopzione comboBoxParticolarita = null;
	private MyLabelToolTipButton labelMotivo = null;
	private MyTextField textFieldMotivo = null;
	private MyDatePicker datePickerDataDal = null;
	private MyDatePicker datePickerDataAl = null;
	private MyCheckBox checkBoxCalcoloEff = null;
	private MyCheckBox checkBoxArrotondam = null;
	// Passed to the tooltip label and cast to DialogNuovaAssenza in changedTipoAssenza, so the
	// panel must be hosted by that dialog or a ClassCastException follows on the first type
	// change.
	private Window parent = null;
	// Reset to null at the start of each editEventoInpsFields run and stays null unless an event
	// code branch matches.
	private InfoAggType infoAggType = null;
	private MyLabel labelParticolarita = null;
	private JLabel lblNewLabel;
	private JLabel lblNewLabel_1;
	private CurrencyFormattedTextField textFieldCustomRmgValue;
	// Drop-down whose selected index selects the Rmg calculation mode; the index is compared with
	// Assenzainps.OpzioneRmg values and returned as is by getOpzioneRmgSelected.
	private MyJComboBox radioBtnRmg;

	// Lays out labels in column 0 and inputs in column 1, rows 0 to 10 with row 7 left empty. At
	// first only the category, type (disabled) and date rows are visible, plus the two checkboxes
	// when the session worker is monthly-paid; every other row is revealed by changedTipoAssenza.
	public PanelNuovaAssenzaInserimento(final Window parent) {
		super();
		this.parent = parent;

		final GridBagLayout gridBagLayout = new GridBagLayout();
		setLayout(gridBagLayout);

		final GridBagConstraints gbc_comboBoxCategoria = new GridBagConstraints();
		gbc_comboBoxCategoria.anchor = GridBagConstraints.WEST;
		gbc_comboBoxCategoria.insets = new Insets(10, 10, 5, 10);
		gbc_comboBoxCategoria.gridx = 1;
		gbc_comboBoxCategoria.gridy = 0;
		// Creating the combo here also registers its listener, so every later category selection
		// goes through onComboBoxCategoriaChanged.
		add(getComboBoxCategoria(), gbc_comboBoxCategoria);

		MyLabel labelTipo = new MyLabel("Tipo");
		final GridBagConstraints gbc_labelTipo = new GridBagConstraints();
		gbc_labelTipo.anchor = GridBagConstraints.WEST;
		gbc_labelTipo.insets = new Insets(5, 0, 5, 10);
		gbc_labelTipo.gridx = 0;
		gbc_labelTipo.gridy = 1;
		add(labelTipo, gbc_labelTipo);

		final GridBagConstraints gbc_comboBoxTipo = new GridBagConstraints();
		gbc_comboBoxTipo.anchor = GridBagConstraints.WEST;
		gbc_comboBoxTipo.gridy = 1;
		gbc_comboBoxTipo.weightx = 0.0;
		gbc_comboBoxTipo.insets = new Insets(5, 10, 5, 10);
		gbc_comboBoxTipo.gridx = 1;
		add(getComboBoxTipo(), gbc_comboBoxTipo);

		labelParticolarita = new MyLabel("Particolarità");
		labelParticolarita.setVisible(false);
		final GridBagConstraints gbc_labelParticolarita = new GridBagConstraints();
		gbc_labelParticolarita.anchor = GridBagConstraints.WEST;
		gbc_labelParticolarita.insets = new Insets(5, 0, 5, 10);
		gbc_labelParticolarita.gridx = 0;
		gbc_labelParticolarita.gridy = 2;
		add(labelParticolarita, gbc_labelParticolarita);

		final GridBagConstraints gbc_comboBoxParticolarita = new GridBagConstraints();
		gbc_comboBoxParticolarita.anchor = GridBagConstraints.WEST;
		gbc_comboBoxParticolarita.insets = new Insets(5, 10, 5, 10);
		gbc_comboBoxParticolarita.gridx = 1;
		gbc_comboBoxParticolarita.gridy = 2;
		add(getComboBoxParticolarita(), gbc_comboBoxParticolarita);

		final GridBagConstraints gbc_checkBoxCalcoloEff = new GridBagConstraints();
		gbc_checkBoxCalcoloEff.anchor = GridBagConstraints.WEST;
		gbc_checkBoxCalcoloEff.insets = new Insets(5, 10, 5, 10);
		gbc_checkBoxCalcoloEff.gridx = 1;
		gbc_checkBoxCalcoloEff.gridy = 3;
		// The visibility of both checkboxes is fixed when they are created here, from the worker
		// held in the session at construction time; later calls only change their checked state.
		add(getCheckBoxCalcoloEff(), gbc_checkBoxCalcoloEff);

		final GridBagConstraints gbc_checkBoxArrotondam = new GridBagConstraints();
		gbc_checkBoxArrotondam.anchor = GridBagConstraints.WEST;
		gbc_checkBoxArrotondam.insets = new Insets(5, 10, 5, 10);
		gbc_checkBoxArrotondam.gridx = 1;
		gbc_checkBoxArrotondam.gridy = 4;
		add(getCheckBoxArrotondam(), gbc_checkBoxArrotondam);

		final GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel.insets = new Insets(5, 0, 5, 10);
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 5;
		add(getLblNewLabel(), gbc_lblNewLabel);

		final GridBagConstraints gbc_radioBtnRmg = new GridBagConstraints();
		gbc_radioBtnRmg.anchor = GridBagConstraints.WEST;
		gbc_radioBtnRmg.insets = new Insets(5, 10, 5, 10);
		gbc_radioBtnRmg.gridx = 1;
		gbc_radioBtnRmg.gridy = 5;
		add(getRadioBtnRmg(), gbc_radioBtnRmg);

		final GridBagConstraints gbc_textFieldCustomRmgValue = new GridBagConstraints();
		gbc_textFieldCustomRmgValue.anchor = GridBagConstraints.WEST;
		gbc_textFieldCustomRmgValue.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldCustomRmgValue.gridx = 1;
		gbc_textFieldCustomRmgValue.gridy = 6;
		add(getTextFieldCustomRmgValue(), gbc_textFieldCustomRmgValue);

		final GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
		gbc_lblNewLabel_1.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel_1.insets = new Insets(5, 0, 5, 10);
		gbc_lblNewLabel_1.gridx = 0;
		gbc_lblNewLabel_1.gridy = 6;
		add(getLblNewLabel_1(), gbc_lblNewLabel_1);

		final GridBagConstraints gbc_labelMotivo = new GridBagConstraints();
		gbc_labelMotivo.anchor = GridBagConstraints.WEST;
		gbc_labelMotivo.insets = new Insets(5, 0, 5, 10);
		gbc_labelMotivo.gridx = 0;
		gbc_labelMotivo.gridy = 8;
		add(getLabelMotivo(), gbc_labelMotivo);

		final GridBagConstraints gbc_textFieldMotivo = new GridBagConstraints();
		gbc_textFieldMotivo.anchor = GridBagConstraints.WEST;
		gbc_textFieldMotivo.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldMotivo.gridx = 1;
		gbc_textFieldMotivo.gridy = 8;
		add(getTextFieldMotivo(), gbc_textFieldMotivo);

		final GridBagConstraints gbc_datePickerDataDal = new GridBagConstraints();
		gbc_datePickerDataDal.anchor = GridBagConstraints.WEST;
		gbc_datePickerDataDal.gridx = 1;
		gbc_datePickerDataDal.insets = new Insets(5, 10, 5, 10);
		gbc_datePickerDataDal.gridy = 9;
		add(getDatePickerDataDal(), gbc_datePickerDataDal);

		final GridBagConstraints gbc_datePickerDataAl = new GridBagConstraints();
		gbc_datePickerDataAl.anchor = GridBagConstraints.WEST;
		gbc_datePickerDataAl.gridx = 1;
		gbc_datePickerDataAl.insets = new Insets(5, 10, 10, 10);
		gbc_datePickerDataAl.gridy = 10;
		add(getDatePickerDataAl(), gbc_datePickerDataAl);

		MyLabel labelDal = new MyLabel("Dal");
		final GridBagConstraints gbc_labelDal = new GridBagConstraints();
		gbc_labelDal.anchor = GridBagConstraints.WEST;
		gbc_labelDal.gridx = 0;
		gbc_labelDal.insets = new Insets(5, 0, 5, 10);
		gbc_labelDal.gridy = 9;
		add(labelDal, gbc_labelDal);

		MyLabel labelAl = new MyLabel("Al");
		final GridBagConstraints gbc_labelAl = new GridBagConstraints();
		gbc_labelAl.anchor = GridBagConstraints.WEST;
		gbc_labelAl.gridx = 0;
		gbc_labelAl.insets = new Insets(5, 0, 5, 10);
		gbc_labelAl.gridy = 10;
		add(labelAl, gbc_labelAl);

		MyLabel labelCategoria = new MyLabel("Categoria");
		final GridBagConstraints gbc_labelCategoria = new GridBagConstraints();
		gbc_labelCategoria.anchor = GridBagConstraints.WEST;
		gbc_labelCategoria.gridx = 0;
		gbc_labelCategoria.insets = new Insets(10, 0, 5, 10);
		gbc_labelCategoria.gridy = 0;
		add(labelCategoria, gbc_labelCategoria);
	}

	// Any action event from this combo, including one caused by loading it, triggers the cascade
	// that rebuilds the type list.
	private ComboBoxCategoriaassenza getComboBoxCategoria() {
		if (this.comboBoxCategoria == null) {
			this.comboBoxCategoria = new ComboBoxCategoriaassenza();
			this.comboBoxCategoria.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					onComboBoxCategoriaChanged();
				}
			});
		}
		return this.comboBoxCategoria;
	}

	// Clearing before loading keeps old types out of the new list. Enabling comes after the load
	// because the type combo starts disabled until a category is picked. changedTipoAssenza runs
	// last so the dependent fields match whatever type the reloaded combo now reports.
	private void onComboBoxCategoriaChanged() {
		getComboBoxTipo().clear();
		updateTipoAssenzaCombo();
		getComboBoxTipo().setEnabled(true);
		changedTipoAssenza();
	}

	private ComboBoxTipoassenza getComboBoxTipo() {
		if (this.comboBoxTipo == null) {
			// Starts disabled and is enabled only by the first category change, so no type can be
			// chosen without a category.
			this.comboBoxTipo = new ComboBoxTipoassenza(new ModelTipoAssenza());
			this.comboBoxTipo.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					changedTipoAssenza();
				}
			});
			this.comboBoxTipo.setEnabled(false);
		}
		return this.comboBoxTipo;
	}

	private MyLabelToolTipButton getLabelMotivo() {
		if (this.labelMotivo == null) {
			// The constructor text is never seen: the label stays hidden until
			// editEventoInpsFields sets its real text and makes it visible.
			this.labelMotivo = new MyLabelToolTipButton("Cambiami", this.parent);
			this.labelMotivo.setVisible(false);
		}
		return this.labelMotivo;
	}

	private MyTextField getTextFieldMotivo() {
		if (this.textFieldMotivo == null) {
			this.textFieldMotivo = new MyTextField();
			this.textFieldMotivo.setVisible(false);
		}
		return this.textFieldMotivo;
	}

	private ComboBoxAssenzaopzione getComboBoxParticolarita() {
		if (this.comboBoxParticolarita == null) {
			this.comboBoxParticolarita = new ComboBoxAssenzaopzione();
			// Hidden at creation; changedTipoAssenza shows it only when the selected type has at
			// least one option to offer.
			this.comboBoxParticolarita.setToolTipText("Lasciare il campo vuoto se per l'evento di assenza non ci sono particolarità specifiche.");
			this.comboBoxParticolarita.setVisible(false);
		}
		return this.comboBoxParticolarita;
	}

	private MyCheckBox getCheckBoxCalcoloEff() {
		if (this.checkBoxCalcoloEff == null) {
			this.checkBoxCalcoloEff = new MyCheckBox("Calcolo effettivo");
			// Shown only for monthly-paid workers, as decided by isMensilizzato at the moment of
			// creation.
			this.checkBoxCalcoloEff.setVisible(isMensilizzato());
		}
		return this.checkBoxCalcoloEff;
	}

	private MyCheckBox getCheckBoxArrotondam() {
		if (this.checkBoxArrotondam == null) {
			this.checkBoxArrotondam = new MyCheckBox("Arrotondamento");
			this.checkBoxArrotondam.setVisible(isMensilizzato());
		}
		return this.checkBoxArrotondam;
	}

	public MyDatePicker getDatePickerDataDal() {
		if (this.datePickerDataDal == null) {
			this.datePickerDataDal = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
		}
		return this.datePickerDataDal;
	}

	public MyDatePicker getDatePickerDataAl() {
		if (this.datePickerDataAl == null) {
			this.datePickerDataAl = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
		}
		return this.datePickerDataAl;
	}

	public Tipoassenza getTipoAssenzaSel() {
		return getComboBoxTipo().getTipoassenza();
	}

	// Rebuilds every field that depends on the selected type, which may be null after a category
	// change. The order is: clear the reason field, reload the options and show them only if any
	// exist, then configure the INPS-related fields. Next, for monthly-paid workers, it presets
	// the effective-calculation checkbox, and finally it calls the parent dialog's updateTabs.
	protected void changedTipoAssenza() {
		final Tipoassenza tipoAssenza = getTipoAssenzaSel();

		// Permetto la selezione del motivo solo se questo è consentito
		resetMotivo();

		// Caricamento della combo particolarità e abilitazione/disabilitazione (in base al tipo di assenza richiesto) e visibilità
		getComboBoxParticolarita().load(Assenzaopzione.getAll(tipoAssenza));
		// Example: a type with no options loads an empty list, getItemCount is 0, and the combo
		// and its label are hidden and disabled.
		boolean particolaritaVisible = false;
		if (isParticolaritaRichieta()) {
			particolaritaVisible = true;
		}

		getComboBoxParticolarita().setEnabled(particolaritaVisible);
		getComboBoxParticolarita().setVisible(particolaritaVisible);
		this.labelParticolarita.setVisible(particolaritaVisible);

		// Also recomputes infoAggType and the Rmg mode and amount fields, so getInfoAggType
		// reflects the new type once this returns.
		editEventoInpsFields();

		// Spunta calcolo effettivo
		if (isMensilizzato()) {
			// The checkbox is ticked for ROL, used permits, holidays, ex-holiday permits or hour
			// bank, and cleared for any other type or for no type. For workers who are not
			// monthly-paid its state is left untouched.
			boolean checkedCalcEff = false;
			if (tipoAssenza != null) {
				checkedCalcEff = tipoAssenza.isRol() || tipoAssenza.isPermessoGoduto() || tipoAssenza.isFerie() || tipoAssenza.isPermessoExFestivita() || tipoAssenza.isBancaOre();
			}
			getCheckBoxCalcoloEff().setSelected(checkedCalcEff);
		}

		((DialogNuovaAssenza) this.parent).updateTabs();
	}

	// Returns null when no type is selected; otherwise the event is looked up by the type's INPS
	// event id through InpsEvento.get.
	private InpsEvento getInpsEvento() {
		InpsEvento evento = null;
		final Tipoassenza tipoAssenza = getTipoAssenzaSel();
		if (tipoAssenza != null) {
			evento = InpsEvento.get(tipoAssenza.getIdinpsevento());
		}
		return evento;
	}

	// Hides and empties both reason components so that a type without a matching event code never
	// keeps the caption or text of the previous type.
	private void resetMotivo() {
		getLabelMotivo().setText(null);
		getLabelMotivo().setToolTipText(null);
		getLabelMotivo().setVisible(false);
		getTextFieldMotivo().setText(null);
		getTextFieldMotivo().setVisible(false);
	}

	protected void updateTipoAssenzaCombo() {
		final Categoriaassenza categoria = getCategoriaSel();
		// Loads the types of the currently selected category, which is read from the category
		// combo each time.
		getComboBoxTipo().load(Tipoassenza.getAll(categoria, true));
	}

	// Maps the event code to infoAggType, a caption and a tooltip. Only the first matching branch
	// applies, so the order of the chain decides the result. The reason label and field become
	// visible only when both the caption and the wrapped tooltip are non-null. An event that
	// matches no branch therefore hides them and leaves infoAggType null.
	private void editEventoInpsFields() {
		String text = null;
		String toolTip = null;
		this.infoAggType = null;

		final InpsEvento evento = getInpsEvento();
		if (evento != null) {

			// Example of branch order: an event that is both code MV2 and a parental leave takes
			// the MV2 branch, because that test comes before isCongedoParentale.
			if (evento.is("MV6") || evento.is("MV7") || evento.is("MV8")) {
				this.infoAggType = InfoAggType.PUC;
				text = "P.u.c.";
				toolTip = "Protocollo unico certificato";
			} else if (evento.is("MV2")) {
				this.infoAggType = InfoAggType.CF;
				text = "Codice fiscale";
				toolTip = "Inserire il codice fiscale del figlio minore, di età non superiore a 12 anni";
			} else if (evento.is("MV3")) {
				this.infoAggType = InfoAggType.CF;
				text = "Codice fiscale";
				toolTip = "Inserire il codice fiscale del figlio con disabilità in<br/>" //
						+ "situazione di gravità accertata ai sensi dell’articolo 4, comma 1, della legge 5 febbraio 1992, n.<br/>" //
						+ "104, iscritto a scuole di ogni ordine e grado o ospitato in centri diurni a carattere assistenziale.";
			} else if (evento.is("MV4")) {
				this.infoAggType = InfoAggType.CF;
				text = "Codice fiscale";
				toolTip = "Inserire il codice fiscale del congiunto per la cui<br/>" //
						+ "assistenza sono riconosciuti i giorni di permesso di cui dall’art. 33 comma 3 della L 104/92,<br/>" //
						+ "ovvero il codice fiscale del lavoratore nel caso di giorni di permesso fruiti ai sensi dell’articolo<br/>" //
						+ "33, comma 6, della L. n. 104/92";
			} else if (evento.is("MV5")) {
				this.infoAggType = InfoAggType.CF;
				text = "Codice fiscale";
				toolTip = "Inserire il codice fiscale del congiunto per la cui<br/>" //
						+ "assistenza sono riconosciuti i giorni di permesso di cui dall’art. 33 comma 3 della L 104/92,<br/>" //
						+ "ovvero il codice fiscale del lavoratore nel caso di giorni di permesso fruiti ai sensi dell’articolo<br/>" //
						+ "33, comma 6, della L. n. 104/92";
			} else if (evento.is("MV9")) {
				this.infoAggType = InfoAggType.CF;
				text = "Codice fiscale";
				toolTip = "Codice fiscale del figlio";
			} else if (evento.isCongedoParentale() || evento.is("MB1")) {
				this.infoAggType = InfoAggType.CF;
				text = "Codice fiscale";
				toolTip = "Codice fiscale del bambino";
				toolTip += "<br>(in caso di parto gemellare i codici fiscali dei figli in formato ABCDEF99G99H999I*LMNOPQ99R99S999Z)";
			} else if (evento.is("TA1") || evento.is("RA1") || evento.is("QB5") || evento.is("MD1") || evento.is("YA1") || evento.is("YA2") || evento.is("XB3")) {
				this.infoAggType = InfoAggType.CF;
				text = "Codice fiscale";
				toolTip = "Codice fiscale del dante causa";
			} else if (evento.is("PF1")) {
				this.infoAggType = InfoAggType.DATE;
				text = "Data";
				toolTip = "Data di inizio del congedo fruito (formato AAAA-MM-GG)";
			} else if (evento.is("MA1")) {
				text = "Data / codice fiscale";
				this.infoAggType = InfoAggType.DATE_OR_CF;
				toolTip = "Data di inizio del congedo fruito antecedentemente alla data presunta del parto (formato AAAA-MM-GG),";
				toolTip += "<br/>oppure indicare il codice fiscale del bambino";
			} else if (evento.is("DON")) {
				this.infoAggType = InfoAggType.CF;
				text = "Codice fiscale";
				toolTip = "“CF” dell’ASL/Azienda Ospedale o dell’Associazione/Federazione di volontariato cui afferisce l’unità di raccolta presso la quale è avvenuta la donazione";
			} else if (evento.is("MAL")) {
				this.infoAggType = InfoAggType.CM;
				text = "Certificato Medico";
				toolTip = "Deve essere indicato l’identificativo del Certificato Medico per il quale è utilizzato il codice evento";
			}
		}
		// The tooltip is wrapped before use, and the visibility test below checks the wrapped
		// value.
		toolTip = Global.addHtmlTags(toolTip);
		getLabelMotivo().setText(text);
		getLabelMotivo().setToolTipText(toolTip);

		boolean motivoVisible = false;
		if ((text != null) && (toolTip != null)) {
			motivoVisible = true;
		}
		getLabelMotivo().setVisible(motivoVisible);
		getTextFieldMotivo().setVisible(motivoVisible);

		// The Rmg mode drop-down and its label appear only when the type has an INPS event.
		// Without one the selection is reset to index 0, "Standard", so a mode chosen for an
		// earlier type is not carried over.
		boolean eventoPresente = evento != null;
		if (!eventoPresente) {
			getRadioBtnRmg().setSelectedIndex(0);
		}
		getRadioBtnRmg().setEnabled(eventoPresente);
		getRadioBtnRmg().setVisible(eventoPresente);
		getLblNewLabel().setVisible(eventoPresente);
		// Called explicitly because setEnabled and setVisible do not fire the drop-down's action
		// listener, and the custom amount must follow the new event state.
		updateRmgField();
	}

	// The array order fixes the indices compared with Assenzainps.OpzioneRmg in updateRmgField, so
	// reordering these entries changes which one shows the custom amount.
	private MyJComboBox getRadioBtnRmg() {
		if (this.radioBtnRmg == null) {
			radioBtnRmg = new MyJComboBox();
			radioBtnRmg.setEnabled(false);
			String[] values = new String[] { "Standard", "Mese corrente", "Personalizzato" };
			radioBtnRmg.load(values);
			radioBtnRmg.setVisible(false);
			radioBtnRmg.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Every change of mode re-evaluates whether the custom amount field is shown
					// and editable.
					updateRmgField();
				}
			});
		}

		return this.radioBtnRmg;
	}

	// Shows the custom Rmg amount only when an INPS event is present and "Personalizzato" is
	// chosen; otherwise the field and its label are hidden, and the field is disabled and
	// read-only.
	public void updateRmgField() {
		final InpsEvento evento = getInpsEvento();
		if (evento == null) {
			getTextFieldCustomRmgValue().setVisible(false);
			getTextFieldCustomRmgValue().setEditable(false);
			getTextFieldCustomRmgValue().setEnabled(false);
			getLblNewLabel_1().setVisible(false);
		} else {
			// The index points into the three entries loaded in getRadioBtnRmg.
			int index = getRadioBtnRmg().getSelectedIndex();
			if (index == Assenzainps.OpzioneRmg.PERSONALIZZATO.getValue()) {
				getTextFieldCustomRmgValue().setVisible(true);
				getTextFieldCustomRmgValue().setEditable(true);
				getTextFieldCustomRmgValue().setEnabled(true);
				getLblNewLabel_1().setVisible(true);
			} else {
				getTextFieldCustomRmgValue().setVisible(false);
				getTextFieldCustomRmgValue().setEditable(false);
				getTextFieldCustomRmgValue().setEnabled(false);
				getLblNewLabel_1().setVisible(false);
			}
		}
	}

	// Starts hidden, disabled and read-only; updateRmgField always switches these three properties
	// together.
	private CurrencyFormattedTextField getTextFieldCustomRmgValue() {
		if (this.textFieldCustomRmgValue == null) {
			this.textFieldCustomRmgValue = new CurrencyFormattedTextField();
			textFieldCustomRmgValue.setEnabled(false);
			textFieldCustomRmgValue.setVisible(false);
			textFieldCustomRmgValue.setEditable(false);
		}
		return this.textFieldCustomRmgValue;
	}

	public Categoriaassenza getCategoriaSel() {
		return getComboBoxCategoria().getCategoriaassenza();
	}

	// Returns 0 when no option is selected; otherwise it returns the selected option's id
	// converted with Conversion.toInt.
	public int getSelectedOpzioneAssenza() {
		int idOpzione = 0;
		final Assenzaopzione opzione = this.getComboBoxParticolarita().getAssenzaopzione();
		if (opzione != null) {
			idOpzione = Conversion.toInt(opzione.getIdopzione());
		}
		return idOpzione;
	}

	// Returns the caption set by editEventoInpsFields for the current event, which tells the
	// caller what the value from getMotivo represents.
	public String getDescMotivo() {
		return getLabelMotivo().getText();
	}

	public String getMotivo() {
		return getTextFieldMotivo().getText();
	}

	// Returns the picker dates exactly as entered; the two pickers are read independently of each
	// other.
	public Date getDal() {
		return getDatePickerDataDal().getDate();
	}

	public Date getAl() {
		return getDatePickerDataAl().getDate();
	}

	// Reads the checkbox even when it is hidden; for monthly-paid workers its value has already
	// been preset by changedTipoAssenza.
	public boolean isCalcoloEffettivo() {
		return getCheckBoxCalcoloEff().isSelected();
	}

	public boolean isArrotondamento() {
		return getCheckBoxArrotondam().isSelected();
	}

	// Asks the session for the current worker and returns false when there is none, which hides
	// both checkboxes and skips presetting the effective-calculation checkbox.
	private boolean isMensilizzato() {
		boolean mensilizzato = false;
		final Lavoratore lavoratore = Global.session.getLavoratore();
		if (lavoratore != null) {
			mensilizzato = lavoratore.getToProfilolavoratore().isMensilizzato();
		}
		return mensilizzato;
	}

	// Reports the value set by the most recent editEventoInpsFields run; null means no event code
	// matched and the reason field is hidden.
	public InfoAggType getInfoAggType() {
		return this.infoAggType;
	}

	// True when the current type loaded at least one option; changedTipoAssenza uses this to show
	// the option combo and its label.
	public boolean isParticolaritaRichieta() {
		return getComboBoxParticolarita().getItemCount() > 0;
	}

	private JLabel getLblNewLabel() {
		if (lblNewLabel == null) {
			lblNewLabel = new JLabel("Modalità calcolo Rmg");
			lblNewLabel.setVisible(false);
		}
		return lblNewLabel;
	}

	// Caption for the custom Rmg amount, shown and hidden together with that field by
	// updateRmgField.
	private JLabel getLblNewLabel_1() {
		if (lblNewLabel_1 == null) {
			lblNewLabel_1 = new JLabel("Rmg personalizzato");
			lblNewLabel_1.setVisible(false);
		}
		return lblNewLabel_1;
	}

	// Returns the raw index of the mode drop-down, which is 0 after any type that has no INPS
	// event.
	public int getOpzioneRmgSelected() {
		return getRadioBtnRmg().getSelectedIndex();
	}

	// The field keeps any earlier entry while hidden, so this reads its amount whatever Rmg mode
	// is selected.
	public BigDecimal getCustomRmgValue() {
		return getTextFieldCustomRmgValue().getBigDecimal();
	}
}
