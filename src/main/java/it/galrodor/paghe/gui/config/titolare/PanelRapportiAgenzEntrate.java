/*
 * Swing panel that shows and edits a Titolaredati record's settings for dealings with the tax
 * agency: which telematic service it is enabled for (none, Fisconline, or Entratel with a
 * three-character office code), the intermediary type, and whether it is registered by codice
 * fiscale or partita iva. Each component is built lazily by its getter, and the constructor
 * triggers the whole layout through getPanelCenter. updateFields loads a record into the controls,
 * and save writes the controls back into the record and commits. The combo index, the radio
 * selections and the text field are the only state shared between the two directions, so the
 * mappings in save and updateFields must stay mirror images.
 */
package it.galrodor.paghe.gui.config.titolare;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.evolution.UFixedLengthTextField;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;

public class PanelRapportiAgenzEntrate extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyRadioButton radioButtonNonAbilitato = null;
	private MyRadioButton radioButtonAbilitatoFisconline = null;
	private MyRadioButton radioButtonAbilitatoEntratel = null;
	/**
	 * Office code, enabled only while the Entratel radio is selected; radioServiziClick keeps that
	 * rule whenever a service radio is clicked.
	 */
	private UFixedLengthTextField textFieldCodSedeEntratel = null;
	private MyJComboBox comboBoxTipoInterm = null;

	private MyPanelBase panelRegAnagTributaria;
	private MyRadioButton radioButtonRegAnagTribCf;
	private MyRadioButton radioButtonRegAnagTribPiva;
	/**
	 * Kept as a field, unlike the service group, because clearFields needs it to clear both
	 * registration radios.
	 */
	private ButtonGroup buttonGroup2;

	public PanelRapportiAgenzEntrate() {
		super();
		this.setTitle("Rapporti con l'Agenzia dell'Entrate");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Builds the layout once: intermediary label and combo in row 0, the services box spanning
	 * both columns in row 1, the registration box in row 2. It also creates buttonGroup2, so
	 * clearFields works only after this method has run, which the constructor guarantees.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelCenter.setLayout(gridBagLayout);
			
			MyLabel labelTipoInterm = new MyLabel("Tipo intermediario");
			GridBagConstraints gbc_labelTipoInterm = new GridBagConstraints();
			gbc_labelTipoInterm.insets = new Insets(10, 0, 5, 5);
			gbc_labelTipoInterm.anchor = GridBagConstraints.WEST;
			gbc_labelTipoInterm.gridx = 0;
			gbc_labelTipoInterm.gridy = 0;
			panelCenter.add(labelTipoInterm, gbc_labelTipoInterm);

			GridBagConstraints gbc_comboBoxTipoInterm = new GridBagConstraints();
			gbc_comboBoxTipoInterm.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoInterm.insets = new Insets(10, 5, 5, 0);
			gbc_comboBoxTipoInterm.gridx = 1;
			gbc_comboBoxTipoInterm.gridy = 0;
			panelCenter.add(getComboBoxTipoInterm(), gbc_comboBoxTipoInterm);

			GridBagConstraints gbc_panelServizi = new GridBagConstraints();
			gbc_panelServizi.fill = GridBagConstraints.BOTH;
			gbc_panelServizi.gridwidth = 2;
			gbc_panelServizi.insets = new Insets(5, 0, 10, 0);
			gbc_panelServizi.gridx = 0;
			gbc_panelServizi.gridy = 1;
			
				MyPanelBase panelServizi = new MyPanelBase();
				panelServizi.setBorderTitle("Servizi telematici");
				GridBagLayout gbl_panelServizi = new GridBagLayout();
				panelServizi.setLayout(gbl_panelServizi);

				GridBagConstraints gbc_radioButtonNonAbilitato = new GridBagConstraints();
				gbc_radioButtonNonAbilitato.anchor = GridBagConstraints.WEST;
				gbc_radioButtonNonAbilitato.insets = new Insets(10, 10, 5, 10);
				gbc_radioButtonNonAbilitato.gridx = 0;
				gbc_radioButtonNonAbilitato.gridy = 0;
				panelServizi.add(getRadioButtonNonAbilitato(), gbc_radioButtonNonAbilitato);

				GridBagConstraints gbc_radioButtonAbilitatoFisconline = new GridBagConstraints();
				gbc_radioButtonAbilitatoFisconline.anchor = GridBagConstraints.WEST;
				gbc_radioButtonAbilitatoFisconline.insets = new Insets(5, 10, 5, 10);
				gbc_radioButtonAbilitatoFisconline.gridx = 0;
				gbc_radioButtonAbilitatoFisconline.gridy = 1;
				panelServizi.add(getRadioButtonAbilitatoFisconline(), gbc_radioButtonAbilitatoFisconline);

				GridBagConstraints gbc_radioButtonAbilitatoEntratel = new GridBagConstraints();
				gbc_radioButtonAbilitatoEntratel.anchor = GridBagConstraints.WEST;
				gbc_radioButtonAbilitatoEntratel.insets = new Insets(5, 10, 10, 10);
				gbc_radioButtonAbilitatoEntratel.gridx = 0;
				gbc_radioButtonAbilitatoEntratel.gridy = 2;
				panelServizi.add(getRadioButtonAbilitatoEntratel(), gbc_radioButtonAbilitatoEntratel);

				GridBagConstraints gbc_labelCodSede = new GridBagConstraints();
				gbc_labelCodSede.insets = new Insets(5, 10, 10, 10);
				gbc_labelCodSede.gridx = 1;
				gbc_labelCodSede.gridy = 2;
				MyLabel labelCodSede = new MyLabel("Codice sede");
				panelServizi.add(labelCodSede, gbc_labelCodSede);

				GridBagConstraints gbc_textFieldCodSedeEntratel = new GridBagConstraints();
				gbc_textFieldCodSedeEntratel.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldCodSedeEntratel.fill = GridBagConstraints.HORIZONTAL;
				gbc_textFieldCodSedeEntratel.gridx = 2;
				gbc_textFieldCodSedeEntratel.gridy = 2;
				panelServizi.add(getTextFieldCodSedeEntratel(), gbc_textFieldCodSedeEntratel);

				// Makes the three service radios mutually exclusive; clearFields resets this group
				// by selecting Non abilitato rather than clearing it, so one service choice is
				// always selected.
				ButtonGroup buttonGroup = new ButtonGroup();
				buttonGroup.add(getRadioButtonNonAbilitato());
				buttonGroup.add(getRadioButtonAbilitatoFisconline());
				buttonGroup.add(getRadioButtonAbilitatoEntratel());
			
			panelCenter.add(panelServizi, gbc_panelServizi);

			GridBagConstraints gbc_panelRegAnagTributaria = new GridBagConstraints();
			gbc_panelRegAnagTributaria.gridwidth = 2;
			gbc_panelRegAnagTributaria.insets = new Insets(0, 0, 0, 5);
			gbc_panelRegAnagTributaria.fill = GridBagConstraints.BOTH;
			gbc_panelRegAnagTributaria.gridx = 0;
			gbc_panelRegAnagTributaria.gridy = 2;
			panelCenter.add(getPanelRegAnagTributaria(), gbc_panelRegAnagTributaria);

			// With this group cleared, neither registration radio is selected, and save then
			// stores null for the registration key.
			buttonGroup2 = new ButtonGroup();
			buttonGroup2.add(getRadioButtonRegAnagTribCf());
			buttonGroup2.add(getRadioButtonRegAnagTribPiva());
		}
		return panelCenter;
	}

	private MyRadioButton getRadioButtonNonAbilitato() {
		if (radioButtonNonAbilitato == null) {
			radioButtonNonAbilitato = new MyRadioButton("Non abilitato");
			radioButtonNonAbilitato.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					radioServiziClick();
				}
			});
			// A programmatic setSelected does not fire the ActionListener, so radioServiziClick
			// does not run here; the code field is disabled directly in its own getter instead.
			radioButtonNonAbilitato.setSelected(true);
		}
		return radioButtonNonAbilitato;
	}

	private MyRadioButton getRadioButtonAbilitatoFisconline() {
		if (radioButtonAbilitatoFisconline == null) {
			radioButtonAbilitatoFisconline = new MyRadioButton("Abilitato al servizio fisconline");
			radioButtonAbilitatoFisconline.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					radioServiziClick();
				}
			});
		}
		return radioButtonAbilitatoFisconline;
	}

	private MyRadioButton getRadioButtonAbilitatoEntratel() {
		if (radioButtonAbilitatoEntratel == null) {
			radioButtonAbilitatoEntratel = new MyRadioButton("Abilitato al servizio entratel");
			radioButtonAbilitatoEntratel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					radioServiziClick();
				}
			});
		}
		return radioButtonAbilitatoEntratel;
	}

	private UFixedLengthTextField getTextFieldCodSedeEntratel() {
		if (textFieldCodSedeEntratel == null) {
			textFieldCodSedeEntratel = new UFixedLengthTextField();
			// Starts disabled to match the initial Non abilitato selection, and the length cap
			// keeps the office code to at most 3 characters.
			textFieldCodSedeEntratel.setEnabled(false);
			textFieldCodSedeEntratel.setMaxChars(3);
		}
		return textFieldCodSedeEntratel;
	}
	
	public MyJComboBox getComboBoxTipoInterm() {
		if (comboBoxTipoInterm == null) {
			comboBoxTipoInterm = new MyJComboBox();
			// Item order is significant: save maps index 0 to ID_AE_PROPRIE_DICH and index 1 to
			// ID_AE_CAF, and updateFields maps back the same way, so reordering or inserting items
			// changes what gets stored.
			comboBoxTipoInterm
					.setModel(new DefaultComboBoxModel<String>(
							new String[] {
									"Soggetti che inviano le proprie dichiarazione",
									"C.A.F. dipendenti e pensionati; C.A.F. imprese;"
											+ Consts.NEW_LINE
											+ "Società ed enti di cui all'art.3, comma 2 del DPR"
											+ Consts.NEW_LINE
											+ "322/98; Altri intermediari di cui all'art.3. comma"
											+ Consts.NEW_LINE
											+ "3 lett a), b), c) ed e) del DPR 322/98; Società degli"
											+ Consts.NEW_LINE
											+ "Ordini di cui all' art. 3 Decr. Dir. 18/2/99;" }));
		}
		return comboBoxTipoInterm;
	}

	/**
	 * Runs on every click of any service radio, even a repeated click on Entratel, and always
	 * wipes the office code. For example, clicking Entratel when it is already selected leaves the
	 * field enabled but empty.
	 */
	private void radioServiziClick() {
		boolean cod_sede_enabled = false;
		if (getRadioButtonAbilitatoEntratel().isSelected()) {
			cod_sede_enabled = true;
		}
		// remove all data
		getTextFieldCodSedeEntratel().clear();
		getTextFieldCodSedeEntratel().setEnabled(cod_sede_enabled);
	}

	/**
	 * The code field is enabled here along with everything else; updateFields then calls
	 * radioServiziClick to disable it again unless Entratel is selected.
	 */
	private void enableFields(boolean b) {
		// enable fields in case of data exist
		// disable fields in case of data not exist
		getRadioButtonNonAbilitato().setEnabled(b);
		getRadioButtonAbilitatoEntratel().setEnabled(b);
		getRadioButtonAbilitatoFisconline().setEnabled(b);
		getTextFieldCodSedeEntratel().setEnabled(b);
		getComboBoxTipoInterm().setEnabled(b);
		getRadioButtonRegAnagTribCf().setEnabled(b);
		getRadioButtonRegAnagTribPiva().setEnabled(b);
	}

	/**
	 * Selecting Non abilitato here does not trigger radioServiziClick, because the change is
	 * programmatic, so the code field's enabled state is left to the caller.
	 */
	private void clearFields() {
		getRadioButtonNonAbilitato().setSelected(true);
		getTextFieldCodSedeEntratel().clear();
		getComboBoxTipoInterm().reset();
		buttonGroup2.clearSelection();
	}

	/**
	 * A null record is ignored and nothing is committed. Example: with Fisconline selected, the
	 * second combo item chosen and the partita iva radio selected, the record gets the Fisconline
	 * value as a short, the CAF value as a short and ID_REG_KEY_ANAG_TRIB_PIVA, followed by a
	 * commit.
	 */
	public void save(Titolaredati titolare) {
		if (titolare != null) {
			AeUtils.AE_ABILITAZIONE id_ae_ab = null;
			Short id_ae_reg_key_anag_trib = null;
			AeUtils.TIPO_FORNITORE_CU id_ae_tipo = null;
			// Read regardless of the service selected, so whatever text is in the field is stored
			// even when the field is disabled.
			String cod_entratel = getTextFieldCodSedeEntratel().getText();
			if (getRadioButtonAbilitatoEntratel().isSelected()) {
				id_ae_ab = AeUtils.AE_ABILITAZIONE.ID_AE_ABILITAZIONE_ENTRATEL;
			} else if (getRadioButtonAbilitatoFisconline().isSelected()) {
				id_ae_ab = AeUtils.AE_ABILITAZIONE.ID_AE_ABILITAZIONE_FISCONLINE;
			}
			if (getRadioButtonRegAnagTribCf().isSelected()) {
				id_ae_reg_key_anag_trib = Titolaredati.ID_REG_KEY_ANAG_TRIB_CF;
			} else if (getRadioButtonRegAnagTribPiva().isSelected()) {
				id_ae_reg_key_anag_trib = Titolaredati.ID_REG_KEY_ANAG_TRIB_PIVA;
			}
			// Any index other than 0 or 1, such as -1 when nothing is selected, leaves id_ae_tipo
			// null, and null is then stored.
			int index = getComboBoxTipoInterm().getSelectedIndex();
			if (index == 0) {
				id_ae_tipo = AeUtils.TIPO_FORNITORE_CU.ID_AE_PROPRIE_DICH;
			} else if (index == 1) {
				id_ae_tipo = AeUtils.TIPO_FORNITORE_CU.ID_AE_CAF;
			}
			// Non abilitato has no enum value, so it is stored as null.
			if (id_ae_ab != null) {
				titolare.setIdaeabilitaz(Conversion.toShort(id_ae_ab.getValue()));
			} else {
				titolare.setIdaeabilitaz(null);
			}
			if (id_ae_tipo != null) {
				titolare.setIdaetipo(Conversion.toShort(id_ae_tipo.getValue()));
			} else {
				titolare.setIdaetipo(null);
			}
			titolare.setIdaeregkeyanagtrib(id_ae_reg_key_anag_trib);
			titolare.setIdsedeentratel(cod_entratel);
			// Persists the changes made above through the shared Cayenne connection; without this
			// call, the setters only change the in-memory object.
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Always clears first, so values from a previously shown record never leak through. A null
	 * record leaves every control cleared and disabled.
	 */
	public void updateFields(Titolaredati titolare) {
		clearFields();
		enableFields(titolare != null);
		if (titolare != null) {
			// Stored abilitation values that map to neither Entratel nor Fisconline, and values
			// for which the lookup yields null, both end on Non abilitato.
			AeUtils.AE_ABILITAZIONE id_ae_ab = AeUtils.AE_ABILITAZIONE.get(titolare.getIdaeabilitaz());
			if (id_ae_ab != null) {
				if (id_ae_ab == AeUtils.AE_ABILITAZIONE.ID_AE_ABILITAZIONE_ENTRATEL) {
					getRadioButtonAbilitatoEntratel().setSelected(true);
					getTextFieldCodSedeEntratel().setEnabled(true);
				} else if (id_ae_ab == AeUtils.AE_ABILITAZIONE.ID_AE_ABILITAZIONE_FISCONLINE) {
					getRadioButtonAbilitatoFisconline().setSelected(true);
				} else {
					getRadioButtonNonAbilitato().setSelected(true);
				}
			} else {
				getRadioButtonNonAbilitato().setSelected(true);
			}
			// Called explicitly because the programmatic selections above fire no action events.
			// It sets the code field's enabled state from the chosen radio and clears the field,
			// so the stored code has to be loaded afterwards.
			radioServiziClick();
			Short id_ae_reg_key_anag_trib = titolare.getIdaeregkeyanagtrib();
			// A null key, or a value matching neither constant, leaves both registration radios
			// unselected after clearFields.
			if (id_ae_reg_key_anag_trib != null) {
				if (id_ae_reg_key_anag_trib == Titolaredati.ID_REG_KEY_ANAG_TRIB_CF) {
					getRadioButtonRegAnagTribCf().setSelected(true);
				} else if (id_ae_reg_key_anag_trib == Titolaredati.ID_REG_KEY_ANAG_TRIB_PIVA) {
					getRadioButtonRegAnagTribPiva().setSelected(true);
				}
			}
			// Types other than the two known ones leave the combo as clearFields reset it.
			AeUtils.TIPO_FORNITORE_CU id_ae_tipo = AeUtils.TIPO_FORNITORE_CU.get(titolare.getIdaetipo());
			if (id_ae_tipo == AeUtils.TIPO_FORNITORE_CU.ID_AE_PROPRIE_DICH) {
				getComboBoxTipoInterm().setSelectedIndex(0);
			} else if (id_ae_tipo == AeUtils.TIPO_FORNITORE_CU.ID_AE_CAF) {
				getComboBoxTipoInterm().setSelectedIndex(1);
			}
			// Must come after radioServiziClick, which would otherwise wipe the loaded code. The
			// stored code is shown even when the field stays disabled because Entratel is not
			// selected.
			getTextFieldCodSedeEntratel().setText(titolare.getIdsedeentratel());
		}
	}

	private MyPanelBase getPanelRegAnagTributaria() {
		if (panelRegAnagTributaria == null) {
			panelRegAnagTributaria = new MyPanelBase();
			panelRegAnagTributaria.setBorderTitle("Entratel e DesktopTelematico");
			GridBagLayout gbl_panelRegAnagTributaria = new GridBagLayout();
			panelRegAnagTributaria.setLayout(gbl_panelRegAnagTributaria);

			GridBagConstraints gbc_radioButtonRegAnagTribCf = new GridBagConstraints();
			gbc_radioButtonRegAnagTribCf.anchor = GridBagConstraints.WEST;
			gbc_radioButtonRegAnagTribCf.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonRegAnagTribCf.gridx = 0;
			gbc_radioButtonRegAnagTribCf.gridy = 0;
			panelRegAnagTributaria.add(getRadioButtonRegAnagTribCf(), gbc_radioButtonRegAnagTribCf);

			GridBagConstraints gbc_radioButtonRegAnagTribPiva = new GridBagConstraints();
			gbc_radioButtonRegAnagTribPiva.anchor = GridBagConstraints.WEST;
			gbc_radioButtonRegAnagTribPiva.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonRegAnagTribPiva.gridx = 0;
			gbc_radioButtonRegAnagTribPiva.gridy = 1;
			panelRegAnagTributaria.add(getRadioButtonRegAnagTribPiva(), gbc_radioButtonRegAnagTribPiva);
		}
		return panelRegAnagTributaria;
	}

	/**
	 * Has no listener; its selection matters only when save reads it.
	 */
	private MyRadioButton getRadioButtonRegAnagTribCf() {
		if (radioButtonRegAnagTribCf == null) {
			radioButtonRegAnagTribCf = new MyRadioButton("Registrato tramite codice fiscale");
		}
		return radioButtonRegAnagTribCf;
	}

	private MyRadioButton getRadioButtonRegAnagTribPiva() {
		if (radioButtonRegAnagTribPiva == null) {
			radioButtonRegAnagTribPiva = new MyRadioButton("Registrato tramite partita iva");
		}
		return radioButtonRegAnagTribPiva;
	}

}
