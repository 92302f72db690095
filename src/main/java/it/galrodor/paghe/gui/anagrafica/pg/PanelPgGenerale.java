/*
 * Swing panel titled "Generale" for viewing and editing a Personagiuridica's general data:
 * registry code, company name, tax and VAT codes, contacts, and the registered-office address.
 * updateFields clears the form, fills it from the entity and enables the inputs only when an
 * entity was given. save writes the inputs back into the entity and creates, updates or deletes
 * its registered-office Indirizzo. It then calls saveDatiImpresa, which creates or updates the
 * linked Impresa using the nature and form read from the panel returned by
 * Global.panelsManager.getJPanelAnagAziende(). Every widget is built lazily by its getter, so all
 * methods share one instance of each. Listeners keep the comune combo in step with the province
 * and tie the Cf field's editability to its checkbox.
 */
package it.galrodor.paghe.gui.anagrafica.pg;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.AeNaturagiuridica;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Formagiuridica;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Tipoindirizzo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxComune;
import it.galrodor.swing.components.comboboxes.ComboBoxProvincia;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.textfields.MyTextFieldIndirizzo;
import it.galrodor.swing.element.UTextFieldWithEmailLink;
import it.galrodor.swing.element.textfield.MyTextFieldWithWebLink;
import it.galrodor.swing.evolution.UFixedLengthTextField;
import it.galrodor.swing.evolution.UTextFieldCf;
import it.galrodor.swing.evolution.UTextFieldPIva;
import it.galrodor.swing.evolution.UTextFieldPhone;
import it.galrodor.util.Config;
import it.galrodor.util.string.StringUtils;

import java.awt.ComponentOrientation;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelPgGenerale extends MyPanelWithTitle {

	/**
	 * Built once by getPanelCenter and holding every label and input of this panel.
	 */
	private MyPanelBase panelCenter = null;
	private UTextFieldPhone textFieldTel = null;
	private UTextFieldPhone textFieldFax = null;
	private UTextFieldPIva textFieldPiva = null;
	private UTextFieldWithEmailLink textFieldEmail = null;
	private UTextFieldCf textFieldCf = null;
	/**
	 * Registered-office postal code, limited to five characters by its getter.
	 */
	private UFixedLengthTextField textFieldCapSede = null;
	private MyTextFieldWithWebLink textFieldWeb = null;
	private MyTextFieldIndirizzo textFieldIndSede = null;
	private ComboBoxProvincia comboBoxProvSede = null;
	private ComboBoxComune comboBoxComuneSede = null;
	private MyTextField textFieldRagioneSociale = null;
	private MyTextField textFieldCodAnag = null;
	/**
	 * Its selection decides whether save stores the Cf text or null, and it drives the editability
	 * of textFieldCf.
	 */
	private MyCheckBox checkBoxCf = null;
	private UTextFieldWithEmailLink textFieldPec = null;

	/**
	 * This is the default constructor
	 */
	public PanelPgGenerale() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setTitle("Generale");
		// getPanelCenter builds all widgets on first call, so after construction every lazy field
		// is already set.
		this.addPanel(getPanelCenter());
	}

	/**
	 * This method initializes panelCenter
	 * 
	 * @return MyPanelBase
	 */
	private MyPanelBase getPanelCenter() {
		// The grid has four columns, with labels in 0 and 2 and inputs in 1 and 3. Rows run: 0
		// code and company name, 1 VAT and Cf checkbox plus Cf, 2 address and cap, 3 province and
		// comune, 4 phone and fax, 5 web and email, 6 pec.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagConstraints gbc_textFieldIndSede = new GridBagConstraints();
			gbc_textFieldIndSede.anchor = GridBagConstraints.WEST;
			gbc_textFieldIndSede.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldIndSede.gridx = 1;
			gbc_textFieldIndSede.gridy = 2;
			GridBagConstraints gbc_textFieldEmail = new GridBagConstraints(3, 5, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_textFieldFax = new GridBagConstraints(3, 4, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_comboBoxComuneSede = new GridBagConstraints(3, 3, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_labelEmail = new GridBagConstraints(2, 5, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_labelFax = new GridBagConstraints(2, 4, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_labelComuneSede = new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_textFieldWeb = new GridBagConstraints(1, 5, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_textFieldTel = new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_comboBoxProvSede = new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_labelWeb = new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_labelTel = new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_labelProvSede = new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_labelIndSede = new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_checkBoxCf = new GridBagConstraints();
			gbc_checkBoxCf.gridx = 2;
			gbc_checkBoxCf.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxCf.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCf.gridy = 1;
			GridBagConstraints gbc_textFieldCf = new GridBagConstraints();
			gbc_textFieldCf.fill = GridBagConstraints.NONE;
			gbc_textFieldCf.gridy = 1;
			gbc_textFieldCf.weightx = 0.0;
			gbc_textFieldCf.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCf.anchor = GridBagConstraints.WEST;
			gbc_textFieldCf.gridx = 3;
			// The cell passed to the constructor is overwritten on the next lines, so the VAT
			// field actually sits at column 1, row 1.
			GridBagConstraints gbc_textFieldPiva = new GridBagConstraints(3, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_textFieldPiva.gridx = 1;
			gbc_textFieldPiva.gridy = 1;
			// Overwritten just below as well: the label ends up at column 0, row 1, with the left
			// inset reset from 20 to 10.
			GridBagConstraints gbc_labelPiva = new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 20, 5, 10), 0, 0);
			gbc_labelPiva.gridx = 0;
			gbc_labelPiva.insets = new Insets(5, 10, 5, 10);
			gbc_labelPiva.gridy = 1;
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// All column weights are zero, so the columns keep their preferred widths and
			// GridBagLayout centres the whole grid in any extra space rather than stretching
			// fields.
			gbl_panelCenter.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0 };
			panelCenter.setLayout(gbl_panelCenter);
			MyLabel labelCodAnag = new MyLabel("Codice anagrafica");
			panelCenter.add(labelCodAnag, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			MyLabel labelIndSede = new MyLabel("Indirizzo sede legale");
			panelCenter.add(labelIndSede, gbc_labelIndSede);
			GridBagConstraints gbc_labelCapSede = new GridBagConstraints();
			gbc_labelCapSede.gridx = 2;
			gbc_labelCapSede.anchor = GridBagConstraints.WEST;
			gbc_labelCapSede.insets = new Insets(5, 10, 5, 10);
			gbc_labelCapSede.gridy = 2;
			MyLabel labelCapSede = new MyLabel("Cap sede legale");
			panelCenter.add(labelCapSede, gbc_labelCapSede);
			GridBagConstraints gbc_textFieldCapSede = new GridBagConstraints();
			gbc_textFieldCapSede.fill = GridBagConstraints.NONE;
			gbc_textFieldCapSede.gridy = 2;
			gbc_textFieldCapSede.weightx = 0.0;
			gbc_textFieldCapSede.anchor = GridBagConstraints.WEST;
			gbc_textFieldCapSede.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCapSede.gridx = 3;
			panelCenter.add(getTextFieldCapSede(), gbc_textFieldCapSede);
			MyLabel labelProvSede = new MyLabel("Provincia sede legale");
			panelCenter.add(labelProvSede, gbc_labelProvSede);
			MyLabel labelTel = new MyLabel("Telefono");
			panelCenter.add(labelTel, gbc_labelTel);
			MyLabel labelWeb = new MyLabel("Web");
			panelCenter.add(labelWeb, gbc_labelWeb);
			panelCenter.add(getTextFieldTel(), gbc_textFieldTel);
			MyLabel labelPiva = new MyLabel("Partita iva");
			panelCenter.add(labelPiva, gbc_labelPiva);
			MyLabel labelComuneSede = new MyLabel("Comune sede legale");
			panelCenter.add(labelComuneSede, gbc_labelComuneSede);
			MyLabel labelFax = new MyLabel("Fax");
			panelCenter.add(labelFax, gbc_labelFax);
			MyLabel labelEmail = new MyLabel("Email");
			panelCenter.add(labelEmail, gbc_labelEmail);
			panelCenter.add(getTextFieldPiva(), gbc_textFieldPiva);
			panelCenter.add(getTextFieldFax(), gbc_textFieldFax);
			panelCenter.add(getTextFieldEmail(), gbc_textFieldEmail);
			panelCenter.add(getTextFieldWeb(), gbc_textFieldWeb);
			panelCenter.add(getComboBoxProvSede(), gbc_comboBoxProvSede);
			panelCenter.add(getComboBoxComuneSede(), gbc_comboBoxComuneSede);
			MyLabel labelRagioneSociale = new MyLabel("Ragione sociale");
			panelCenter.add(labelRagioneSociale, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(getTextFieldRagioneSociale(), new GridBagConstraints(3, 0, 1, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(getTextFieldCodAnag(), new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(getTextFieldCf(), gbc_textFieldCf);
			panelCenter.add(getCheckBoxCf(), gbc_checkBoxCf);
			panelCenter.add(getTextFieldIndSede(), gbc_textFieldIndSede);
			GridBagConstraints gbc_labelPec = new GridBagConstraints();
			gbc_labelPec.anchor = GridBagConstraints.WEST;
			// The last row gets a bottom inset of 10, mirroring the top inset of 10 used on row 0.
			gbc_labelPec.insets = new Insets(5, 10, 10, 10);
			gbc_labelPec.gridx = 0;
			gbc_labelPec.gridy = 6;
			MyLabel labelPec = new MyLabel("Pec");
			panelCenter.add(labelPec, gbc_labelPec);
			GridBagConstraints gbc_textFieldPec = new GridBagConstraints();
			gbc_textFieldPec.anchor = GridBagConstraints.WEST;
			gbc_textFieldPec.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldPec.gridx = 1;
			gbc_textFieldPec.gridy = 6;
			panelCenter.add(getTextFieldPec(), gbc_textFieldPec);

		}
		return panelCenter;
	}

	/**
	 * Empties every input and unchecks the Cf box. It leaves enabled and editable states
	 * unchanged; updateFields sets them afterwards.
	 */
	public void clearFields() {
		getTextFieldCodAnag().clear();
		getTextFieldRagioneSociale().clear();
		getTextFieldTel().clear();
		getTextFieldPiva().clear();
		getTextFieldCf().clear();
		getTextFieldFax().clear();
		getTextFieldPec().clear();
		getTextFieldEmail().clear();
		getTextFieldWeb().clear();
		getTextFieldCapSede().clear();
		getTextFieldIndSede().clear();
		getCheckBoxCf().setSelected(false);
		getComboBoxProvSede().reset();
		getComboBoxComuneSede().clear2();
	}

	/**
	 * Switches the editable inputs on or off together. The registry code field is not touched
	 * because it is always read-only. The Cf text field is not touched either, since its
	 * editability follows the checkbox instead.
	 */
	public void enableFields(boolean enabled) {
		getTextFieldRagioneSociale().setEnabled(enabled);
		getTextFieldPiva().setEnabled(enabled);
		getTextFieldFax().setEnabled(enabled);
		getTextFieldEmail().setEnabled(enabled);
		getTextFieldPec().setEnabled(enabled);
		getTextFieldTel().setEnabled(enabled);
		getTextFieldWeb().setEnabled(enabled);
		getTextFieldIndSede().setEnabled(enabled);
		if (!enabled) {
			getComboBoxComuneSede().setEnabled(enabled);
		}
		// When enabling, the comune combo depends on the province: with no province chosen,
		// getProvincia() is null and the comune stays disabled while everything else is enabled.
		if (enabled) {
			// Il comune è selezionabile solo se è stata scelta una provincia
			getComboBoxComuneSede().setEnabled(getComboBoxProvSede().getProvincia() != null);
		} else {
			getComboBoxComuneSede().setEnabled(enabled);
		}
		getComboBoxProvSede().setEnabled(enabled);
		getCheckBoxCf().setEnabled(enabled);
		getTextFieldCapSede().setEnabled(enabled);
	}

	/**
	 * Clearing first means a null pg leaves an empty form, which enableFields(false) then locks.
	 */
	public void updateFields(Personagiuridica pg) {
		clearFields();
		if (pg != null) {
			// GENERALE
			getTextFieldCodAnag().setText(pg.getToAnagrafica().getIdanagrafica().toString());
			getTextFieldRagioneSociale().setText(pg.getRagionesociale());
			getTextFieldTel().setText(pg.getTel());
			String cf = pg.getCf();
			// The checkbox and the field's editability both follow whether a Cf is stored. For
			// example, an empty or null Cf gives an unchecked box and a read-only field.
			getTextFieldCf().setTextAndCheck(cf);
			boolean hasCf = StringUtils.isNotEmpty(cf);
			getCheckBoxCf().setSelected(hasCf);
			getTextFieldCf().setEditable(hasCf);
			getTextFieldPiva().setTextAndCheck(pg.getPiva());
			getTextFieldFax().setText(pg.getFax());
			getTextFieldEmail().setText(pg.getEmail());
			getTextFieldWeb().setText(pg.getWeb());
			getTextFieldPec().setText(pg.getPec());
			// Indirizzo sede
			Indirizzo indirizzo = pg.getToIndirizzosedelegale();
			getTextFieldIndSede().setIndirizzo(indirizzo);
			// The province is derived from the address's comune, since the entity has no separate
			// province value. It is set before the comune at the end, in line with the province
			// listener that rebuilds the comune list from the chosen province.
			if (indirizzo != null) {
				Comune comune = indirizzo.getToComune();
				if (comune != null) {
					getComboBoxProvSede().setProvincia(comune.getToProvincia());
				}
			}
			// Cap and comune come from the entity's own getters, not from the Indirizzo; save
			// writes them into the Indirizzo.
			getTextFieldCapSede().setText(pg.getSedelegalecap());
			getComboBoxComuneSede().setComune(pg.getToSedeLegaleComune());
		}
		// Inputs are enabled only when an entity is shown.
		enableFields(pg != null);
	}

	/**
	 * Does nothing for a null pg. Entity fields are assigned first because saveDatiImpresa reads
	 * pg.getPiva() from the entity.
	 */
	public void save(Personagiuridica pg) {
		if (pg != null) {
			// GENERALE
			String ragsoc = this.getTextFieldRagioneSociale().getText();
			pg.setPiva(this.getTextFieldPiva().getText());
			// With the box unchecked, the Cf is stored as null rather than as whatever text the
			// field holds.
			if (this.getCheckBoxCf().isSelected()) {
				String cf = this.getTextFieldCf().getText();
				pg.setCf(cf);
			} else {
				pg.setCf(null);
			}
			pg.setFax(this.getTextFieldFax().getText());
			pg.setTel(this.getTextFieldTel().getText());
			pg.setEmail(this.getTextFieldEmail().getText());
			pg.setPec(this.getTextFieldPec().getText());
			pg.setWeb(this.getTextFieldWeb().getText());
			pg.setRagionesociale(ragsoc);
			Indirizzo indirizzoLegale = null;
			indirizzoLegale = getTextFieldIndSede().getIndirizzo();
			Comune comune = getComboBoxComuneSede().getComune();
			// Address cases: if the field gives no Indirizzo but a comune is chosen, a new one of
			// type 5 is created. If neither exists, the old address is detached and passed to
			// Indirizzo.delete. For example, an empty address field with a comune picked produces
			// a new type 5 address carrying that comune and the cap.
			if (indirizzoLegale == null) {
				// Se l'indirizzo non esiste ma il comune è compilato
				if (comune != null) {
					// Crea nuovo indirizzo
					indirizzoLegale = Indirizzo.create(5);
				} else {
					// L'indirizzo non esiste e non ci sono dati in indirizzo da salvare,
					// quindi cancella l'eventuale vecchio indirizzo dal db.
					Indirizzo oldIndirizzo = pg.getToIndirizzosedelegale();
					pg.setToIndirizzosedelegale(null);
					Indirizzo.delete(oldIndirizzo);
				}
			}
			// An existing or newly created address always gets type 5, the chosen comune (possibly
			// null) and the cap text before being linked to the entity.
			if (indirizzoLegale != null) {
				indirizzoLegale.setToTipoindirizzo(Tipoindirizzo.get(5));
				indirizzoLegale.setToComune(comune);
				indirizzoLegale.setCap(getTextFieldCapSede().getText());
				pg.setToIndirizzosedelegale(indirizzoLegale);
			}
			// Runs after all entity fields above are set, so the Impresa copies the VAT just
			// saved.
			saveDatiImpresa(pg);
		}
	}

	/**
	 * Only a pg that is not yet an Impresa gets one created, and only when a legal nature is
	 * selected and there is either a non-empty VAT or isCfPerEnteOAssociazione() is true. Creation
	 * commits at once through CayennePoConnection.myCommit(0). When those conditions fail, a
	 * warning is shown and no Impresa is touched. For example, with a nature selected, an empty
	 * VAT and no ente Cf, the user sees "Indicare la partita iva." and nothing else is updated.
	 */
	private void saveDatiImpresa(Personagiuridica pg) {
		if (pg != null) {
			Impresa impresa = null;
			if (!pg.isImpresa()) {
				AeNaturagiuridica naturaGiuridica = Global.panelsManager.getJPanelAnagAziende().getNaturaGiuridicaSel();
				String piva = this.getTextFieldPiva().getText();
				boolean isPiva = StringUtils.isNotEmpty(piva);
				boolean isCfPerEnteOAssociazione = pg.isCfPerEnteOAssociazione();
				if (naturaGiuridica != null && (isPiva || isCfPerEnteOAssociazione)) {
					impresa = Impresa.create(pg);
					CayennePoConnection.myCommit(0);
				} else if (naturaGiuridica == null) {
					final String msg = "Specificare la forma e la natura giuridica.";
					Navigation.goToAnagraficaPersoneGiuridiche(1);
					Global.showWarning(msg);
				} else if (!isPiva && !isCfPerEnteOAssociazione) {
					final String msg = "Indicare la partita iva.";
					Global.showWarning(msg);
				} else if (isPiva && isCfPerEnteOAssociazione) {
					final String msg = "Verificare di aver compilato correttamente i campi Piva e Cf";
					Global.showWarning(msg);
				}
			} else {
				// An existing Impresa is updated in place without a commit here.
				impresa = pg.getToImpresa();
			}
			if (impresa != null) {
				Formagiuridica formaGiuridica = Global.panelsManager.getJPanelAnagAziende().getFormaGiuridicaSel();
				// The Cf comes from the text field rather than the entity. Unchecking the box
				// clears that field, so in that case an empty text is copied.
				impresa.setCf(this.getTextFieldCf().getText());
				impresa.setPiva(pg.getPiva());
				impresa.setDenominazione(this.getTextFieldRagioneSociale().getText());
				impresa.setToFormagiuridica(formaGiuridica);
			}
		}
	}

	/**
	 * Like every getter below, it creates the component on first call and returns the same
	 * instance afterwards, so the layout and the data methods work on one widget.
	 */
	private UTextFieldPhone getTextFieldTel() {
		if (textFieldTel == null) {
			textFieldTel = new UTextFieldPhone();
		}
		return textFieldTel;
	}

	private UTextFieldPIva getTextFieldPiva() {
		if (textFieldPiva == null) {
			textFieldPiva = new UTextFieldPIva();
		}
		return textFieldPiva;
	}

	private UTextFieldPhone getTextFieldFax() {
		if (textFieldFax == null) {
			textFieldFax = new UTextFieldPhone();
		}
		return textFieldFax;
	}

	private UTextFieldWithEmailLink getTextFieldEmail() {
		if (textFieldEmail == null) {
			textFieldEmail = new UTextFieldWithEmailLink();
			// Explicitly editable, unlike the Cf field; the PEC field below gets no such call.
			textFieldEmail.setEditable(true);
		}
		return textFieldEmail;
	}

	private MyTextFieldWithWebLink getTextFieldWeb() {
		if (textFieldWeb == null) {
			textFieldWeb = new MyTextFieldWithWebLink();
			textFieldWeb.setEditable(true);
		}
		return textFieldWeb;
	}

	private ComboBoxProvincia getComboBoxProvSede() {
		if (comboBoxProvSede == null) {
			comboBoxProvSede = new ComboBoxProvincia();
			// Each action on the province combo reloads the comune combo from the current
			// province, so the comune list always matches the province shown.
			comboBoxProvSede.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getComboBoxComuneSede().update(getComboBoxProvSede());
				}
			});
		}
		return comboBoxProvSede;
	}

	private ComboBoxComune getComboBoxComuneSede() {
		if (comboBoxComuneSede == null) {
			comboBoxComuneSede = new ComboBoxComune();
		}
		return comboBoxComuneSede;
	}

	private MyTextField getTextFieldRagioneSociale() {
		if (textFieldRagioneSociale == null) {
			textFieldRagioneSociale = new MyTextField();
		}
		return textFieldRagioneSociale;
	}

	private MyTextField getTextFieldCodAnag() {
		if (textFieldCodAnag == null) {
			textFieldCodAnag = new MyTextField();
			// Read-only, because the code is only displayed from the entity and never saved.
			textFieldCodAnag.setEditable(false);
		}
		return textFieldCodAnag;
	}

	private UTextFieldCf getTextFieldCf() {
		if (textFieldCf == null) {
			textFieldCf = new UTextFieldCf();
			// Starts read-only; it becomes editable only through the checkbox listener or when
			// updateFields loads a non-empty Cf.
			textFieldCf.setEditable(false);
		}
		return textFieldCf;
	}

	private MyCheckBox getCheckBoxCf() {
		if (checkBoxCf == null) {
			checkBoxCf = new MyCheckBox();
			checkBoxCf.setText("Codice fiscale");
			checkBoxCf.setComponentOrientation(ComponentOrientation.UNKNOWN);
			// Checking the box shows a warning that a Cf is needed only when it differs from the
			// VAT number, then unlocks the field. Unchecking clears and locks it. The listener
			// uses the textFieldCf field directly, which relies on getTextFieldCf having run
			// already; getPanelCenter calls it before this getter.
			checkBoxCf.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					boolean editable = false;
					if (checkBoxCf.isSelected()) {
						Global.showWarning(
								"Specificare il codice fiscale solo se diverso da partita iva." + Config.lineSeparator
										+ "Altrimenti deselezionare la casella di controllo.");
						editable = true;
					} else {
						textFieldCf.clear();
					}
					textFieldCf.setEditable(editable);
				}
			});
		}
		return checkBoxCf;
	}

	private UFixedLengthTextField getTextFieldCapSede() {
		if (textFieldCapSede == null) {
			textFieldCapSede = new UFixedLengthTextField();
			// Minimum and maximum are both five, so only a five-character cap fits the field's
			// rule.
			textFieldCapSede.setMinMaxChars(5);

		}
		return textFieldCapSede;
	}

	private MyTextFieldIndirizzo getTextFieldIndSede() {
		if (textFieldIndSede == null) {
			// Overrides the address field's hook for clearing comune, province and cap so that it
			// empties this panel's own comune combo, province combo and cap field.
			textFieldIndSede = new MyTextFieldIndirizzo() {

				@Override
				protected void clearIndirizzoComuneProvinciaCap() {
					getComboBoxComuneSede().clear2();
					getComboBoxProvSede().clear();
					getTextFieldCapSede().clear();
				}

			};

		}
		return textFieldIndSede;
	}

	private UTextFieldWithEmailLink getTextFieldPec() {
		if (textFieldPec == null) {
			textFieldPec = new UTextFieldWithEmailLink();
		}
		return textFieldPec;
	}

}
