/*
 * Shows and edits one company site (Sedeimpresa) chosen in a parent panel, using a grid of
 * labelled widgets. updateFields reads the parent's current site, clears the form, copies each
 * property into its widget, then enables or locks the widgets depending on whether a site exists.
 * Each widget is created lazily by its getter and cached in a field, so the same instance is used
 * for layout, loading, enabling and saving. Some widgets drive others: the province combo reloads
 * the comune and INAIL lists, the country combo can lock province and comune, and the site type
 * combo decides which unit-count fields are editable. save writes the widgets back into the
 * entity, creates or removes its address, commits, and then asks the parent to refresh its table.
 */
package it.galrodor.paghe.gui.datore.sedi;

import it.galrodor.paghe.logic.GuiPaths;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Sedeinail;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anagrafica.Tipoindirizzo;
import it.galrodor.paghe.logic.anagrafica.Tiposede;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.comboboxes.ComboBoxComune;
import it.galrodor.swing.components.comboboxes.ComboBoxProvincia;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeinail;
import it.galrodor.swing.components.comboboxes.ComboBoxStatoestero;
import it.galrodor.swing.components.comboboxes.ComboBoxTiposede;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.components.textfields.MyTextFieldIndirizzo;
import it.galrodor.swing.element.UTextFieldWithEmailLink;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.evolution.UTextFieldPhone;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Detail half of a master-detail pair: the parent supplies the selected site through
 * getSedeimpresa and is told to refresh through updateTable after each save.
 */
public class PanelSediDett extends MyPanelDetail {

	/**
	 * Set once in the constructor and dereferenced directly by updateSede, updateFields and save,
	 * so it must be non-null for the panel to load, enable or save anything.
	 */
	private PanelDatoreSedi panelParent = null;
	/**
	 * Plain title restored by clearFields; updateFields appends " - " and the site's toString when
	 * a site is loaded.
	 */
	private static final String DEFAULT_TITLE = "Dettaglio sede";
	private MyPanelBase panelCenter = null;
	private ComboBoxProvincia comboBoxProvincia = null;
	private ComboBoxComune comboBoxComune = null;
	private ComboBoxStatoestero comboBoxStato = null;
	private ComboBoxTiposede comboBoxTipoSede = null;
	private ComboBoxSedeinail comboBoxSedeInail = null;
	private MyTextField textFieldDesc = null;
	private MyTextField textFieldCap = null;
	private MyTextField textFieldCodFiliale = null;
	private MyTextFieldIndirizzo textFieldIndirizzo = null;

	private UTextFieldPhone textFieldTel = null;
	private UTextFieldPhone textFieldFax = null;
	private UTextFieldWithEmailLink textFieldEmail = null;
	private MyDatePicker datePickerDataPatrono = null;

	private MyLabel labelSedeOperativa;

	private MyLabel labelSedeProduttiva;

	/**
	 * Unit counts are read and written as Integer by save and updateFields; whether they are
	 * editable is decided only by updateSede and enableFields.
	 */
	private IntegerFormattedTextField textFieldSedeOperativa;

	private IntegerFormattedTextField textFieldSedeProduttiva;

	/**
	 * Adding getPanelCenter here runs every widget getter once, so every field exists before the
	 * parent can call updateFields or save.
	 */
	public PanelSediDett(PanelDatoreSedi panelParent) {
		super();
		this.panelParent = panelParent;
		this.setTitle(PanelSediDett.DEFAULT_TITLE);
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * Builds the grid on the first call and returns the cached panel after that. Labels go in
	 * columns 0 and 2 and inputs in columns 1 and 3. Rows run from 0 (codice sede, descrizione)
	 * through 1 stato, 2 provincia/comune, 3 indirizzo/cap, 4 telefono/fax, 5 email, 6 tipo
	 * sede/sede INAIL and 7 unit counts, down to 8 (patron day).
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();

			GridBagConstraints gbc_textFieldIndirizzo = new GridBagConstraints();
			gbc_textFieldIndirizzo.anchor = GridBagConstraints.WEST;
			gbc_textFieldIndirizzo.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldIndirizzo.gridx = 1;
			gbc_textFieldIndirizzo.gridy = 3;

			GridBagConstraints gbc_comboBoxStato = new GridBagConstraints();
			gbc_comboBoxStato.fill = GridBagConstraints.NONE;
			gbc_comboBoxStato.gridy = 1;
			gbc_comboBoxStato.weightx = 0.0;
			gbc_comboBoxStato.anchor = GridBagConstraints.WEST;
			gbc_comboBoxStato.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxStato.gridx = 1;

			GridBagConstraints gbc_labelStato = new GridBagConstraints();
			gbc_labelStato.gridx = 0;
			gbc_labelStato.insets = new Insets(5, 10, 5, 10);
			gbc_labelStato.anchor = GridBagConstraints.WEST;
			gbc_labelStato.gridy = 1;

			GridBagConstraints gbc_textFieldCodFiliale = new GridBagConstraints();
			gbc_textFieldCodFiliale.fill = GridBagConstraints.NONE;
			gbc_textFieldCodFiliale.gridy = 0;
			gbc_textFieldCodFiliale.weightx = 0.0;
			gbc_textFieldCodFiliale.anchor = GridBagConstraints.WEST;
			// The top row uses a top inset of 10 instead of 5, and row 8 uses a bottom inset of
			// 10, which leaves a wider margin at the panel's top and bottom edges.
			gbc_textFieldCodFiliale.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCodFiliale.gridx = 1;

			GridBagConstraints gbc_labelCodFiliale = new GridBagConstraints();
			gbc_labelCodFiliale.gridx = 0;
			gbc_labelCodFiliale.insets = new Insets(10, 10, 5, 10);
			gbc_labelCodFiliale.anchor = GridBagConstraints.WEST;
			gbc_labelCodFiliale.gridy = 0;

			GridBagConstraints gbc_textFieldFax = new GridBagConstraints();
			gbc_textFieldFax.fill = GridBagConstraints.NONE;
			gbc_textFieldFax.gridy = 4;
			gbc_textFieldFax.weightx = 0.0;
			gbc_textFieldFax.anchor = GridBagConstraints.WEST;
			gbc_textFieldFax.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldFax.gridx = 3;

			GridBagConstraints gbc_textFieldEmail = new GridBagConstraints();
			gbc_textFieldEmail.fill = GridBagConstraints.NONE;
			gbc_textFieldEmail.gridy = 5;
			gbc_textFieldEmail.weightx = 0.0;
			gbc_textFieldEmail.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldEmail.anchor = GridBagConstraints.WEST;
			gbc_textFieldEmail.gridx = 1;

			GridBagConstraints gbc_textFieldTel = new GridBagConstraints();
			gbc_textFieldTel.fill = GridBagConstraints.NONE;
			gbc_textFieldTel.gridy = 4;
			gbc_textFieldTel.weightx = 0.0;
			gbc_textFieldTel.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTel.anchor = GridBagConstraints.WEST;
			gbc_textFieldTel.gridx = 1;

			GridBagConstraints gbc_labelEmail = new GridBagConstraints();
			gbc_labelEmail.gridx = 0;
			gbc_labelEmail.anchor = GridBagConstraints.WEST;
			gbc_labelEmail.insets = new Insets(5, 10, 5, 10);
			gbc_labelEmail.gridy = 5;

			GridBagConstraints gbc_labelFax = new GridBagConstraints();
			gbc_labelFax.gridx = 2;
			gbc_labelFax.insets = new Insets(5, 10, 5, 10);
			gbc_labelFax.anchor = GridBagConstraints.WEST;
			gbc_labelFax.gridy = 4;

			GridBagConstraints gbc_labelTel = new GridBagConstraints();
			gbc_labelTel.gridx = 0;
			gbc_labelTel.anchor = GridBagConstraints.WEST;
			gbc_labelTel.insets = new Insets(5, 10, 5, 10);
			gbc_labelTel.gridy = 4;

			GridBagConstraints gbc_textFieldDesc = new GridBagConstraints();
			gbc_textFieldDesc.fill = GridBagConstraints.NONE;
			gbc_textFieldDesc.gridy = 0;
			gbc_textFieldDesc.weightx = 0.0;
			gbc_textFieldDesc.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldDesc.anchor = GridBagConstraints.WEST;
			gbc_textFieldDesc.gridx = 3;

			GridBagConstraints gbc_labelIndirizzo = new GridBagConstraints();
			gbc_labelIndirizzo.gridx = 0;
			gbc_labelIndirizzo.insets = new Insets(5, 10, 5, 10);
			gbc_labelIndirizzo.anchor = GridBagConstraints.WEST;
			gbc_labelIndirizzo.gridy = 3;

			GridBagConstraints gbc_labelComune = new GridBagConstraints();
			gbc_labelComune.gridx = 2;
			gbc_labelComune.insets = new Insets(5, 10, 5, 10);
			gbc_labelComune.anchor = GridBagConstraints.WEST;
			gbc_labelComune.gridy = 2;

			GridBagConstraints gbc_comboBoxComune = new GridBagConstraints();
			gbc_comboBoxComune.fill = GridBagConstraints.NONE;
			gbc_comboBoxComune.gridy = 2;
			gbc_comboBoxComune.weightx = 0.0;
			gbc_comboBoxComune.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxComune.anchor = GridBagConstraints.WEST;
			gbc_comboBoxComune.gridx = 3;

			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			gbc_labelDesc.gridx = 2;
			gbc_labelDesc.insets = new Insets(10, 10, 10, 10);
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.gridy = 0;

			GridBagConstraints gbc_labelProvincia = new GridBagConstraints();
			gbc_labelProvincia.gridx = 0;
			gbc_labelProvincia.insets = new Insets(5, 10, 5, 10);
			gbc_labelProvincia.anchor = GridBagConstraints.WEST;
			gbc_labelProvincia.gridy = 2;

			GridBagConstraints gbc_comboBoxProvincia = new GridBagConstraints();
			gbc_comboBoxProvincia.fill = GridBagConstraints.NONE;
			gbc_comboBoxProvincia.gridy = 2;
			gbc_comboBoxProvincia.weightx = 0.0;
			gbc_comboBoxProvincia.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxProvincia.anchor = GridBagConstraints.WEST;
			gbc_comboBoxProvincia.gridx = 1;

			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// All column weights are zero, so no column takes extra width. GridBagLayout then
			// keeps the whole grid at its preferred size and centres it in the panel. Together
			// with fill NONE and WEST anchors, each widget keeps its preferred width and sits at
			// the left of its cell.
			gbl_panelCenter.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0 };
			this.panelCenter.setLayout(gbl_panelCenter);

			MyLabel labelComune = new MyLabel("Comune");
			this.panelCenter.add(labelComune, gbc_labelComune);

			MyLabel labelProvincia = new MyLabel("Provincia");
			this.panelCenter.add(labelProvincia, gbc_labelProvincia);

			MyLabel labelIndirizzo = new MyLabel("Indirizzo");
			this.panelCenter.add(labelIndirizzo, gbc_labelIndirizzo);

			MyLabel labelDesc = new MyLabel("Descrizione");
			this.panelCenter.add(labelDesc, gbc_labelDesc);
			// Where a widget appears depends on its constraint's gridx and gridy, not on the order
			// of these add calls, so the adds can be reordered without moving anything.
			this.panelCenter.add(this.getComboBoxProvincia(), gbc_comboBoxProvincia);
			this.panelCenter.add(this.getComboBoxComune(), gbc_comboBoxComune);
			this.panelCenter.add(this.getTextFieldDesc(), gbc_textFieldDesc);

			GridBagConstraints gbc_labelCap = new GridBagConstraints();
			gbc_labelCap.gridx = 2;
			gbc_labelCap.insets = new Insets(5, 10, 5, 10);
			gbc_labelCap.anchor = GridBagConstraints.WEST;
			gbc_labelCap.gridy = 3;

			MyLabel labelCap = new MyLabel("Cap");
			this.panelCenter.add(labelCap, gbc_labelCap);

			GridBagConstraints gbc_textFieldCap = new GridBagConstraints();
			gbc_textFieldCap.fill = GridBagConstraints.NONE;
			gbc_textFieldCap.gridy = 3;
			gbc_textFieldCap.weightx = 0.0;
			gbc_textFieldCap.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCap.anchor = GridBagConstraints.WEST;
			gbc_textFieldCap.gridx = 3;

			this.panelCenter.add(this.getTextFieldCap(), gbc_textFieldCap);
			MyLabel labelTel = new MyLabel("Telefono");
			this.panelCenter.add(labelTel, gbc_labelTel);

			MyLabel labelFax = new MyLabel("Fax");
			this.panelCenter.add(labelFax, gbc_labelFax);

			MyLabel labelEmail = new MyLabel("Email");
			this.panelCenter.add(labelEmail, gbc_labelEmail);
			this.panelCenter.add(this.getTextFieldTel(), gbc_textFieldTel);
			this.panelCenter.add(this.getTextFieldEmail(), gbc_textFieldEmail);
			this.panelCenter.add(this.getTextFieldFax(), gbc_textFieldFax);

			MyLabel labelCodFiliale = new MyLabel("Codice sede");
			this.panelCenter.add(labelCodFiliale, gbc_labelCodFiliale);
			this.panelCenter.add(this.getTextFieldCodFiliale(), gbc_textFieldCodFiliale);
			MyLabel labelStato = new MyLabel("Stato");
			this.panelCenter.add(labelStato, gbc_labelStato);
			this.panelCenter.add(this.getComboBoxStato(), gbc_comboBoxStato);
			this.panelCenter.add(this.getTextFieldIndirizzo(), gbc_textFieldIndirizzo);

			GridBagConstraints gbc_labelTipoSede = new GridBagConstraints();
			gbc_labelTipoSede.anchor = GridBagConstraints.WEST;
			gbc_labelTipoSede.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoSede.gridx = 0;
			gbc_labelTipoSede.gridy = 6;

			MyLabel labelTipoSede = new MyLabel("Tipo sede");
			this.panelCenter.add(labelTipoSede, gbc_labelTipoSede);

			GridBagConstraints gbc_comboBoxTipoSede = new GridBagConstraints();
			gbc_comboBoxTipoSede.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoSede.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoSede.gridx = 1;
			gbc_comboBoxTipoSede.gridy = 6;
			this.panelCenter.add(this.getComboBoxTipoSede(), gbc_comboBoxTipoSede);

			GridBagConstraints gbc_labelSedeInail = new GridBagConstraints();
			gbc_labelSedeInail.anchor = GridBagConstraints.WEST;
			gbc_labelSedeInail.insets = new Insets(5, 10, 5, 10);
			gbc_labelSedeInail.gridx = 2;
			gbc_labelSedeInail.gridy = 6;

			MyLabel labelSedeInail = new MyLabel("Sede inail");
			this.panelCenter.add(labelSedeInail, gbc_labelSedeInail);

			GridBagConstraints gbc_comboBoxSedeInail = new GridBagConstraints();
			gbc_comboBoxSedeInail.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxSedeInail.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSedeInail.gridx = 3;
			gbc_comboBoxSedeInail.gridy = 6;
			this.panelCenter.add(this.getComboBoxSedeInail(), gbc_comboBoxSedeInail);

			GridBagConstraints gbc_labelSedeOperativa = new GridBagConstraints();
			gbc_labelSedeOperativa.anchor = GridBagConstraints.WEST;
			gbc_labelSedeOperativa.insets = new Insets(5, 10, 5, 10);
			gbc_labelSedeOperativa.gridx = 0;
			gbc_labelSedeOperativa.gridy = 7;
			this.panelCenter.add(this.getLabelSedeOperativa(), gbc_labelSedeOperativa);

			GridBagConstraints gbc_textFieldSedeOperativa = new GridBagConstraints();
			gbc_textFieldSedeOperativa.anchor = GridBagConstraints.WEST;
			// The right inset is 5 instead of 10, which narrows the gap between this field and the
			// produttiva label in column 2.
			gbc_textFieldSedeOperativa.insets = new Insets(5, 10, 5, 5);
			gbc_textFieldSedeOperativa.gridx = 1;
			gbc_textFieldSedeOperativa.gridy = 7;
			this.panelCenter.add(this.getTextFieldSedeOperativa(), gbc_textFieldSedeOperativa);

			GridBagConstraints gbc_labelSedeProduttiva = new GridBagConstraints();
			// This label is anchored EAST, unlike the other labels, so it sits flush against the
			// produttiva field in column 3.
			gbc_labelSedeProduttiva.anchor = GridBagConstraints.EAST;
			gbc_labelSedeProduttiva.insets = new Insets(5, 10, 5, 10);
			gbc_labelSedeProduttiva.gridx = 2;
			gbc_labelSedeProduttiva.gridy = 7;
			this.panelCenter.add(this.getLabelSedeProduttiva(), gbc_labelSedeProduttiva);

			GridBagConstraints gbc_textFieldSedeProduttiva = new GridBagConstraints();
			gbc_textFieldSedeProduttiva.anchor = GridBagConstraints.WEST;
			gbc_textFieldSedeProduttiva.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldSedeProduttiva.gridx = 3;
			gbc_textFieldSedeProduttiva.gridy = 7;
			this.panelCenter.add(this.getTextFieldSedeProduttiva(), gbc_textFieldSedeProduttiva);

			GridBagConstraints gbc_labelDataPatrono = new GridBagConstraints();
			gbc_labelDataPatrono.anchor = GridBagConstraints.WEST;
			gbc_labelDataPatrono.insets = new Insets(5, 10, 10, 10);
			gbc_labelDataPatrono.gridx = 0;
			gbc_labelDataPatrono.gridy = 8;

			MyLabel labelDataPatrono = new MyLabel("Data festa del Patrono");
			this.panelCenter.add(labelDataPatrono, gbc_labelDataPatrono);

			GridBagConstraints gbc_datePickerDataPatrono = new GridBagConstraints();
			gbc_datePickerDataPatrono.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataPatrono.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerDataPatrono.gridx = 1;
			gbc_datePickerDataPatrono.gridy = 8;
			this.panelCenter.add(this.getDatePickerDataPatrono(), gbc_datePickerDataPatrono);
		}
		return this.panelCenter;
	}

	/**
	 * Empties every widget, including the display-only patron date, and restores the base title.
	 * The comune combo uses clear2, the province, country, type and INAIL combos use reset, and
	 * the text fields use clear. Those methods live in the combo and field classes. updateFields
	 * calls this first, so nothing from the previous site survives a reload.
	 */
	protected void clearFields() {
		this.getComboBoxProvincia().reset();
		this.getComboBoxComune().clear2();
		this.getTextFieldCap().clear();
		this.getTextFieldDesc().clear();
		this.getTextFieldTel().clear();
		this.getTextFieldEmail().clear();
		this.getTextFieldFax().clear();
		this.getTextFieldIndirizzo().clear();
		this.getComboBoxStato().reset();
		this.getComboBoxTipoSede().reset();
		this.getComboBoxSedeInail().reset();
		this.getTextFieldSedeOperativa().clear();
		this.getTextFieldSedeProduttiva().clear();
		this.getDatePickerDataPatrono().clear();
		this.setTitle(PanelSediDett.DEFAULT_TITLE);
	}

	/**
	 * Leaves codice sede and the patron date alone: the first is non-editable from creation and
	 * the second is disabled when built. On enable, the comune combo and both unit fields get
	 * conditional treatment. On disable, they are switched off directly together with everything
	 * else.
	 */
	protected void enableFields(boolean enabled) {
		this.getComboBoxProvincia().setEnabled(enabled);
		this.getTextFieldCap().setEnabled(enabled);
		this.getTextFieldDesc().setEnabled(enabled);
		this.getTextFieldTel().setEnabled(enabled);
		this.getTextFieldEmail().setEnabled(enabled);
		this.getTextFieldFax().setEnabled(enabled);
		this.getTextFieldIndirizzo().setEnabled(enabled);
		this.getComboBoxStato().setEnabled(enabled);
		this.getComboBoxTipoSede().setEnabled(enabled);
		this.getComboBoxSedeInail().setEnabled(enabled);
		if (enabled) {
			// Example: with no province selected, getProvincia returns null, so the comune combo
			// stays disabled while the rest of the form is enabled.
			this.getComboBoxComune().setEnabled(this.getComboBoxProvincia().getProvincia() != null);
			this.updateSede();
		} else {
			this.getComboBoxComune().setEnabled(enabled);
			this.getTextFieldSedeProduttiva().setEnabled(false);
			this.getTextFieldSedeOperativa().setEnabled(false);
		}

	}

	/**
	 * Each unit-count field is enabled when the stored site already has that role, or when the
	 * type currently picked in the combo has it. The combined produttiva-e-operativa type enables
	 * both fields. Example: for a stored operativa site whose combo is switched to the produttiva
	 * type, both fields are enabled, because the stored flag and the new type are ORed. Runs from
	 * enableFields(true) and from every tipo sede combo action.
	 */
	private void updateSede() {
		Sedeimpresa sede = this.panelParent.getSedeimpresa();
		// A null selection in the tipo sede combo matches no type, so only the stored sede counts.
		Tiposede tipo = this.getComboBoxTipoSede().getTiposede();
		boolean tipoOperativa = tipo != null && (tipo.getIdtiposede().shortValue() == Tiposede.ID_SEDE_OPERATIVA || tipo.getIdtiposede().shortValue() == Tiposede.ID_SEDE_PRODUTTIVA_E_OPERATIVA);
		boolean tipoProduttiva = tipo != null && (tipo.getIdtiposede().shortValue() == Tiposede.ID_SEDE_PRODUTTIVA || tipo.getIdtiposede().shortValue() == Tiposede.ID_SEDE_PRODUTTIVA_E_OPERATIVA);
		// Without a stored site both results are false, so neither unit field can be enabled,
		// whatever the combo shows.
		boolean operativa = sede != null && (sede.isOperativa() || sede.isProduttivaOperativa() || tipoOperativa);
		this.getTextFieldSedeOperativa().setEnabled(operativa);
		boolean produttiva = sede != null && (sede.isProduttiva() || sede.isProduttivaOperativa() || tipoProduttiva);
		this.getTextFieldSedeProduttiva().setEnabled(produttiva);
	}

	/**
	 * The listener is attached only when the combo is first created, so it is registered exactly
	 * once. Every action event from this combo runs onComboBoxProvinciaChanged.
	 */
	private ComboBoxProvincia getComboBoxProvincia() {
		if (this.comboBoxProvincia == null) {
			this.comboBoxProvincia = new ComboBoxProvincia();
			this.comboBoxProvincia.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					PanelSediDett.this.onComboBoxProvinciaChanged();
				}
			});
		}
		return this.comboBoxProvincia;
	}

	/**
	 * Keeps the dependent choices in line with the province. The comune list is rebuilt from the
	 * province combo. The INAIL list is reloaded through Sedeinail.getAll for the province's
	 * region, or with a null region when no province is selected.
	 */
	private void onComboBoxProvinciaChanged() {
		this.getComboBoxComune().update(this.getComboBoxProvincia());
		Provincia prov = this.getComboBoxProvincia().getProvincia();
		Regione regione = null;
		if (prov != null) {
			regione = prov.getToRegione();
		}
		this.getComboBoxSedeInail().load(Sedeinail.getAll(regione));
		// The selection is cleared after the load, so an INAIL site chosen for the previous
		// province is not carried into the new list.
		this.getComboBoxSedeInail().clear();
	}

	private ComboBoxComune getComboBoxComune() {
		if (this.comboBoxComune == null) {
			this.comboBoxComune = new ComboBoxComune();
		}
		return this.comboBoxComune;
	}

	private MyTextField getTextFieldDesc() {
		if (this.textFieldDesc == null) {
			this.textFieldDesc = new MyTextField();
		}
		return this.textFieldDesc;
	}

	private MyTextField getTextFieldCap() {
		if (this.textFieldCap == null) {
			this.textFieldCap = new MyTextField();
		}
		return this.textFieldCap;
	}

	private UTextFieldPhone getTextFieldTel() {
		if (this.textFieldTel == null) {
			this.textFieldTel = new UTextFieldPhone();
		}
		return this.textFieldTel;
	}

	private UTextFieldWithEmailLink getTextFieldEmail() {
		if (this.textFieldEmail == null) {
			this.textFieldEmail = new UTextFieldWithEmailLink();
		}
		return this.textFieldEmail;
	}

	private UTextFieldPhone getTextFieldFax() {
		if (this.textFieldFax == null) {
			this.textFieldFax = new UTextFieldPhone();
		}
		return this.textFieldFax;
	}

	/**
	 * Shows the site id from getIdSedeAsString. It is non-editable, enableFields never touches it,
	 * and save never reads it back.
	 */
	private MyTextField getTextFieldCodFiliale() {
		if (this.textFieldCodFiliale == null) {
			this.textFieldCodFiliale = new MyTextField();
			this.textFieldCodFiliale.setEditable(false);
		}
		return this.textFieldCodFiliale;
	}

	/**
	 * Each action on this combo runs updateStato, which may disable and empty the province and
	 * comune combos.
	 */
	private ComboBoxStatoestero getComboBoxStato() {
		if (this.comboBoxStato == null) {
			this.comboBoxStato = new ComboBoxStatoestero();
			this.comboBoxStato.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					PanelSediDett.this.updateStato();
				}
			});
		}
		return this.comboBoxStato;
	}

	/**
	 * The anonymous subclass supplies the hook MyTextFieldIndirizzo calls to clear related
	 * location data. The hook points at this panel's comune, province and cap widgets, so clearing
	 * the address also empties them.
	 */
	private MyTextFieldIndirizzo getTextFieldIndirizzo() {
		if (this.textFieldIndirizzo == null) {
			this.textFieldIndirizzo = new MyTextFieldIndirizzo() {
				@Override
				protected void clearIndirizzoComuneProvinciaCap() {
					PanelSediDett.this.getComboBoxComune().clear2();
					PanelSediDett.this.getComboBoxProvincia().clear();
					PanelSediDett.this.getTextFieldCap().clear();
				}
			};
		}
		return this.textFieldIndirizzo;
	}

	/**
	 * With no country selected nothing changes. A country whose getIdagenziaentrate is null
	 * unlocks province and comune. A non-null id locks both. Example: id 0 disables both combos
	 * but keeps their current values; any other non-null id also empties comune and resets
	 * province before disabling them.
	 */
	protected void updateStato() {
		Statoestero stato = this.getStatoEsteroSel();
		if (stato != null) {
			Integer id = stato.getIdagenziaentrate();
			boolean enabled = false;
			if (id != null) {
				int idStato = stato.getIdagenziaentrate();
				if (idStato != 0) {
					this.getComboBoxComune().clear2();
					this.getComboBoxProvincia().reset();
				}
			} else {
				enabled = true;
			}
			this.getComboBoxComune().setEnabled(enabled);
			this.getComboBoxProvincia().setEnabled(enabled);
		}

	}

	/**
	 * Shared by updateStato, which reacts to the selected country, and save, which writes it into
	 * the address.
	 */
	private Statoestero getStatoEsteroSel() {
		return this.getComboBoxStato().getStatoestero();
	}

	private ComboBoxTiposede getComboBoxTipoSede() {
		if (this.comboBoxTipoSede == null) {
			this.comboBoxTipoSede = new ComboBoxTiposede();
			this.comboBoxTipoSede.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					PanelSediDett.this.updateSede();
				}
			});
		}
		return this.comboBoxTipoSede;
	}

	/**
	 * Used by save to store the chosen type. updateSede reads the combo directly.
	 */
	private Tiposede getTipoSedeSel() {
		return this.getComboBoxTipoSede().getTiposede();
	}

	private ComboBoxSedeinail getComboBoxSedeInail() {
		if (this.comboBoxSedeInail == null) {
			this.comboBoxSedeInail = new ComboBoxSedeinail();
		}
		return this.comboBoxSedeInail;
	}

	/**
	 * Display-only: it is disabled when built, enableFields never enables it, and save never reads
	 * it. The tooltip, wrapped in HTML tags, points the user to the calendar festivity menu path
	 * from GuiPaths.
	 */
	private MyDatePicker getDatePickerDataPatrono() {
		if (this.datePickerDataPatrono == null) {
			this.datePickerDataPatrono = new MyDatePicker(MyDatePicker.NAVIGABILE);
			this.datePickerDataPatrono.setEnabled(false);
			this.datePickerDataPatrono.setToolTipText(Global.addHtmlTags("La festività del Patrono va inserita tramite il menu " + GuiPaths.toHtml(GuiPaths.CALENDARI_FESTIVITA)));
		}
		return this.datePickerDataPatrono;
	}

	@Override
	public void updateFields() {
		Sedeimpresa sede = this.panelParent.getSedeimpresa();
		this.clearFields();
		if (sede != null) {
			this.setTitle(PanelSediDett.DEFAULT_TITLE + " - " + sede.toString());
			this.getTextFieldCodFiliale().setText(sede.getIdSedeAsString());
			this.getTextFieldDesc().setText(sede.getDescrizione());
			this.getTextFieldTel().setText(sede.getTel());
			this.getTextFieldFax().setText(sede.getFax());
			this.getTextFieldEmail().setText(sede.getEmail());
			this.getTextFieldCap().setText(sede.getCap());
			this.getTextFieldDesc().setText(sede.getDescrizione());
			this.getComboBoxStato().setStatoestero(sede.getToStatoestero());
			this.getComboBoxTipoSede().setTiposede(sede.getToTiposede());
			Indirizzo indirizzo = sede.getToIndirizzo();
			// Province and comune come from the address's comune, not from the site itself. A site
			// with no address, or with an address that has no comune, therefore leaves both combos
			// empty.
			this.getTextFieldIndirizzo().setIndirizzo(indirizzo);
			if (indirizzo != null) {
				Comune comune = indirizzo.getToComune();
				if (comune != null) {
					Provincia provincia = comune.getToProvincia();
					// Province is set before comune and INAIL site. Any reload of the comune and
					// INAIL lists triggered by the province listener then happens before those
					// values are filled in, and does not wipe them.
					this.getComboBoxProvincia().setProvincia(provincia);
					this.getComboBoxComune().setComune(comune);
				}
			}
			this.getComboBoxSedeInail().setSedeinail(sede.getToSedeInail());
			this.getTextFieldSedeOperativa().setInteger(sede.getUnitaoperativa());
			this.getTextFieldSedeProduttiva().setInteger(sede.getUnitaproduttiva());
			// The patron date is computed by Festivita from the site rather than read from a site
			// property, and it is only displayed.
			this.getDatePickerDataPatrono().setDate(Festivita.getDataPatrono(sede));
		}
		// Called after every value is loaded, so updateSede sees the tipo sede just placed in the
		// combo and the comune combo sees the loaded province.
		this.enableFields(sede != null);
	}

	@Override
	public void save() {
		Sedeimpresa sede = this.panelParent.getSedeimpresa();
		if (sede != null) {
			sede.setTel(this.getTextFieldTel().getText());
			sede.setFax(this.getTextFieldFax().getText());
			sede.setEmail(this.getTextFieldEmail().getText());
			Comune comune = this.getComboBoxComune().getComune();
			Indirizzo indirizzo = this.getTextFieldIndirizzo().getIndirizzo();
			// When the address widget holds no Indirizzo, a chosen comune causes a new one to be
			// created, and no comune causes the site's current address to be detached and deleted.
			// When the widget does hold an address, that address is reused and overwritten below
			// with the current comune, cap and country, even if comune is null.
			if (indirizzo == null) {
				if (comune != null) {
					indirizzo = Indirizzo.create(2); // ORM
				} else {
					Indirizzo oldIndirizzo = sede.getToIndirizzo();
					// The reference is cleared before the delete, so the site no longer points at
					// the removed address when the commit runs.
					sede.setToIndirizzo(null);
					Indirizzo.delete(oldIndirizzo); // ORM
				}
			}
			if (indirizzo != null) {
				indirizzo.setToComune(comune);
				indirizzo.setCap(this.getTextFieldCap().getText());
				// Every address saved from this panel gets the same fixed address type, whatever
				// it had before.
				indirizzo.setToTipoindirizzo(Tipoindirizzo.get(9)); // ORM
				Statoestero statoestero = this.getStatoEsteroSel();
				indirizzo.setToStatoestero(statoestero);
				sede.setToIndirizzo(indirizzo);
			}
			sede.setDescrizione(this.getTextFieldDesc().getText());
			sede.setToTiposede(this.getTipoSedeSel());
			sede.setToSedeInail(this.getComboBoxSedeInail().getSedeinail());
			sede.setUnitaoperativa(this.getTextFieldSedeOperativa().getInteger());
			sede.setUnitaproduttiva(this.getTextFieldSedeProduttiva().getInteger());
			// The commit follows all the setters, so every change made above is included.
			// updateTable runs after it, so the parent rebuilds its table after the data is
			// committed.
			CayennePoConnection.myCommit(0);
			this.panelParent.updateTable();
		}
	}

	// |___labelSedeOperativa___| |__textFieldSedeOperativa__||___labelSedeProduttiva___| |__textFieldSedeProduttiva__|
	private MyLabel getLabelSedeOperativa() {
		if (this.labelSedeOperativa == null) {
			this.labelSedeOperativa = new MyLabel("Sede operativa");
		}
		return this.labelSedeOperativa;
	}

	private MyLabel getLabelSedeProduttiva() {
		if (this.labelSedeProduttiva == null) {
			this.labelSedeProduttiva = new MyLabel("Sede produttiva");
		}
		return this.labelSedeProduttiva;
	}

	/**
	 * Enablement is driven by updateSede and enableFields; values move in through setInteger in
	 * updateFields and out through getInteger in save.
	 */
	private IntegerFormattedTextField getTextFieldSedeOperativa() {
		if (this.textFieldSedeOperativa == null) {
			this.textFieldSedeOperativa = new IntegerFormattedTextField();
		}
		return this.textFieldSedeOperativa;
	}

	private IntegerFormattedTextField getTextFieldSedeProduttiva() {
		if (this.textFieldSedeProduttiva == null) {
			this.textFieldSedeProduttiva = new IntegerFormattedTextField();
		}
		return this.textFieldSedeProduttiva;
	}

}
