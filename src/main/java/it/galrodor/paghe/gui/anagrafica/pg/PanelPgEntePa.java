/*
 * Edits the ente pubblico data of a persona giuridica in two groups. The Ente group holds a
 * five-character progressivo azienda, a "non attribuito" checkbox and a signing representative
 * chosen among all persone fisiche. The Mef group holds a progressivo and a codice fiscale that
 * can be edited only when "Ente versante Mef" is checked. updateFields loads an Entepubblico
 * record into the controls. save writes the progressivo and the Mef flag back and commits, but
 * only for an impresa under ex-Inpdap management. The two updateCheckBox methods tie each text
 * field's enabled state to its checkbox, and they are rerun whenever the boxes are changed in
 * code.
 */
package it.galrodor.paghe.gui.anagrafica.pg;

import it.galrodor.paghe.logic.anagrafica.Entepubblico;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxPersonafisica;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.evolution.UTextFieldCf;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelPgEntePa extends MyPanelWithTitle {
	
	/**
	 * Placeholder shown in the Ente progressivo field while "non attribuito" is checked. When read
	 * back, it is treated the same as an empty progressivo.
	 */
	protected static final String PROGRESSIVO_DEFAULT = "00000";
	private MyPanelBase panelCenter = null;
	private ComboBoxPersonafisica comboBoxEnteRappFirm = null;
	private MyTextField textFieldEnteProgrAz = null;
	private MyTextField textFieldMefProgrAz = null;
	private UTextFieldCf textFieldMefCfAzienda;
	private MyCheckBox checkBoxEnteProgrNonAttrib = null;
	private MyCheckBox checkBoxMefEnteVersante = null;
	
	/**
	 * Create the panel.
	 */
	public PanelPgEntePa() {
		setTitle("Ente pubblico");
		addPanel(getPanelCenter());
	}

	/**
	 * Builds the controls once, on first call. Ente sits at row 0 and Mef at row 1 of one GridBag
	 * column, and each group has its own inner grid. The constructor calls this, so every field is
	 * non-null before any other method runs.
	 */
	private MyPanelBase getPanelCenter() {
		if( panelCenter == null ) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			MyPanelBase panelEnte = new MyPanelBase();
			panelEnte.setBorderTitle("Ente");
			GridBagConstraints gbc_panelEnte = new GridBagConstraints();
			gbc_panelEnte.anchor = GridBagConstraints.WEST;
			gbc_panelEnte.insets = new Insets(10, 10, 5, 10);
			gbc_panelEnte.gridx = 0;
			gbc_panelEnte.gridy = 0;
			panelCenter.add(panelEnte, gbc_panelEnte);
			GridBagLayout gbl_panelEnte = new GridBagLayout();
			panelEnte.setLayout(gbl_panelEnte);
			MyLabel labelEnteProgrAz = new MyLabel("Progressivo azienda");
			GridBagConstraints gbc_labelEnteProgrAz = new GridBagConstraints();
			gbc_labelEnteProgrAz.anchor = GridBagConstraints.WEST;
			gbc_labelEnteProgrAz.insets = new Insets(10, 10, 5, 10);
			gbc_labelEnteProgrAz.gridx = 0;
			gbc_labelEnteProgrAz.gridy = 0;
			panelEnte.add(labelEnteProgrAz, gbc_labelEnteProgrAz);
			textFieldEnteProgrAz = new MyTextField();
			// Five characters, the same length as PROGRESSIVO_DEFAULT.
			textFieldEnteProgrAz.setMaxLength(5);
			GridBagConstraints gbc_textFieldEnteProgrAz = new GridBagConstraints();
			gbc_textFieldEnteProgrAz.anchor = GridBagConstraints.WEST;
			gbc_textFieldEnteProgrAz.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldEnteProgrAz.gridx = 1;
			gbc_textFieldEnteProgrAz.gridy = 0;
			panelEnte.add(textFieldEnteProgrAz, gbc_textFieldEnteProgrAz);
			textFieldEnteProgrAz.setColumns(10);
			checkBoxEnteProgrNonAttrib = new MyCheckBox("non attribuito");
			checkBoxEnteProgrNonAttrib.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// User clicks route here so the progressivo field's enabled state follows the
					// checkbox.
					updateCheckBox1();
				}
			});
			GridBagConstraints gbc_checkBoxEnteProgrNonAttrib = new GridBagConstraints();
			gbc_checkBoxEnteProgrNonAttrib.anchor = GridBagConstraints.WEST;
			gbc_checkBoxEnteProgrNonAttrib.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxEnteProgrNonAttrib.gridx = 2;
			gbc_checkBoxEnteProgrNonAttrib.gridy = 0;
			panelEnte.add(checkBoxEnteProgrNonAttrib, gbc_checkBoxEnteProgrNonAttrib);
			MyLabel labelEnteRappFirm = new MyLabel("Rappresentante firmatario");
			GridBagConstraints gbc_labelEnteRappFirm = new GridBagConstraints();
			gbc_labelEnteRappFirm.anchor = GridBagConstraints.WEST;
			gbc_labelEnteRappFirm.insets = new Insets(5, 10, 10, 10);
			gbc_labelEnteRappFirm.gridx = 0;
			gbc_labelEnteRappFirm.gridy = 1;
			panelEnte.add(labelEnteRappFirm, gbc_labelEnteRappFirm);
			comboBoxEnteRappFirm = new ComboBoxPersonafisica();
			// The combo is filled with every persona fisica once, when the panel is built.
			comboBoxEnteRappFirm.load(Personafisica.getAll());
			GridBagConstraints gbc_comboBoxEnteRappFirm = new GridBagConstraints();
			gbc_comboBoxEnteRappFirm.anchor = GridBagConstraints.WEST;
			gbc_comboBoxEnteRappFirm.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxEnteRappFirm.gridx = 1;
			gbc_comboBoxEnteRappFirm.gridy = 1;
			panelEnte.add(comboBoxEnteRappFirm, gbc_comboBoxEnteRappFirm);
			MyPanelBase panelMef = new MyPanelBase();
			panelMef.setBorderTitle("Mef");
			GridBagConstraints gbc_panelMef = new GridBagConstraints();
			gbc_panelMef.anchor = GridBagConstraints.WEST;
			gbc_panelMef.insets = new Insets(5, 10, 10, 10);
			gbc_panelMef.gridx = 0;
			gbc_panelMef.gridy = 1;
			panelCenter.add(panelMef, gbc_panelMef);
			GridBagLayout gbl_panelMef = new GridBagLayout();
			panelMef.setLayout(gbl_panelMef);
			checkBoxMefEnteVersante = new MyCheckBox("Ente versante Mef");
			checkBoxMefEnteVersante.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// User clicks route here so the Mef fields' enabled state follows the
					// checkbox.
					updateCheckBox2();
				}
			});
			GridBagConstraints gbc_checkBoxMefEnteVersante = new GridBagConstraints();
			gbc_checkBoxMefEnteVersante.anchor = GridBagConstraints.WEST;
			gbc_checkBoxMefEnteVersante.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxMefEnteVersante.gridx = 0;
			gbc_checkBoxMefEnteVersante.gridy = 0;
			panelMef.add(checkBoxMefEnteVersante, gbc_checkBoxMefEnteVersante);
			MyLabel labelMefProgrAz = new MyLabel("Progressivo azienda");
			GridBagConstraints gbc_labelMefProgrAz = new GridBagConstraints();
			gbc_labelMefProgrAz.insets = new Insets(5, 10, 10, 10);
			gbc_labelMefProgrAz.anchor = GridBagConstraints.WEST;
			gbc_labelMefProgrAz.gridx = 0;
			gbc_labelMefProgrAz.gridy = 1;
			panelMef.add(labelMefProgrAz, gbc_labelMefProgrAz);
			textFieldMefProgrAz = new MyTextField();
			textFieldMefProgrAz.setColumns(10);
			GridBagConstraints gbc_textFieldMefProgrAz = new GridBagConstraints();
			gbc_textFieldMefProgrAz.anchor = GridBagConstraints.WEST;
			gbc_textFieldMefProgrAz.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldMefProgrAz.gridx = 1;
			gbc_textFieldMefProgrAz.gridy = 1;
			panelMef.add(textFieldMefProgrAz, gbc_textFieldMefProgrAz);
			MyLabel labelMefCfAzienda = new MyLabel("Codice fiscale azienda");
			GridBagConstraints gbc_labelMefCfAzienda = new GridBagConstraints();
			gbc_labelMefCfAzienda.insets = new Insets(5, 10, 10, 10);
			gbc_labelMefCfAzienda.anchor = GridBagConstraints.WEST;
			gbc_labelMefCfAzienda.gridx = 2;
			gbc_labelMefCfAzienda.gridy = 1;
			panelMef.add(labelMefCfAzienda, gbc_labelMefCfAzienda);
			textFieldMefCfAzienda = new UTextFieldCf();
			textFieldMefCfAzienda.setColumns(10);
			GridBagConstraints gbc_textFieldMefCfAzienda = new GridBagConstraints();
			gbc_textFieldMefCfAzienda.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldMefCfAzienda.anchor = GridBagConstraints.WEST;
			gbc_textFieldMefCfAzienda.gridx = 3;
			gbc_textFieldMefCfAzienda.gridy = 1;
			panelMef.add(textFieldMefCfAzienda, gbc_textFieldMefCfAzienda);
		}
		return panelCenter;
	}

	/**
	 * When checked, the field is overwritten with "00000" and disabled. When unchecked, it is
	 * enabled and keeps its current text, so "00000" stays until the user types over it.
	 */
	protected void updateCheckBox1() {
		boolean b = checkBoxEnteProgrNonAttrib.isSelected();
		if (b) {
			textFieldEnteProgrAz.setText(PROGRESSIVO_DEFAULT);
		}
		textFieldEnteProgrAz.setEnabled(b ? false : true);
	}
	
	/**
	 * Does nothing unless pg has an impresa under ex-Inpdap management, the same test that shows
	 * the tab in PanelPgDett. The record is fetched or created first, so the first save for a pg
	 * creates its Entepubblico.
	 */
	protected void save(Personagiuridica pg) {
		if (pg != null) {
			Impresa impresa = pg.getToImpresa();
			if (impresa != null) {
				/* Salva l'ente pubblico solo se e' una categoria di azienda gestita dall'ente pubblico */
				if (impresa.isGestioneExInpdap()) {
					String ente_prog = textFieldEnteProgrAz.getText();
					boolean b1 = checkBoxEnteProgrNonAttrib.isSelected();
					boolean b2 = checkBoxMefEnteVersante.isSelected();
					Entepubblico ente = Entepubblico.getOrCreate(pg);
					// With "non attribuito" checked, null is stored instead of the "00000" shown
					// in the field. Otherwise the typed text is stored as is, e.g. "00123".
					if (!b1) {
						ente.setProgressivo(ente_prog);
					} else {
						ente.setProgressivo(null);
					}
					// The Mef flag is stored as the short constants from Consts, not as a boolean.
					if (b2) {
						ente.setMef(Consts.SHORT_TRUE);
					} else {
						ente.setMef(Consts.SHORT_FALSE);
					}
					CayennePoConnection.myCommit(0);
				}
			}
		}
	}
	
	public void updateFields( Personagiuridica pg ) {
		// Clearing first means that with no ente record the panel shows the defaults: "non
		// attribuito" checked, "00000" in a disabled field, and Mef off.
		this.clearFields();
		Entepubblico ente = Entepubblico.get(pg);
		if (ente != null) {
			String enteProg = ente.getProgressivo();
			String mefCf = null;
			String mefProg = null;
			// "Non attribuito" defaults to checked. An empty or null progressivo keeps it checked,
			// "00000" keeps it checked, and any other value such as "00123" clears it.
			boolean b1 = true;
			textFieldEnteProgrAz.setText(enteProg);
			textFieldMefProgrAz.setText(mefProg);
			textFieldMefCfAzienda.setText(mefCf);
			if (StringUtils.isNotEmpty(enteProg)) {
				if (enteProg.equals(PROGRESSIVO_DEFAULT)) {
					b1 = true;
				} else {
					b1 = false;
				}
			}
			// A missing Mef value counts as false, through the fallback argument.
			boolean b2 = Conversion.toBoolean(ente.getMef(), false);
			checkBoxEnteProgrNonAttrib.setSelected(b1);
			checkBoxMefEnteVersante.setSelected(b2);
			// Applied again after the boxes are set in code, since the listeners above respond to
			// clicks. With b1 true, this rewrites the field to "00000".
			updateCheckBox1();
			updateCheckBox2();
			// The representative is shown only when an ente record exists. It is taken from the
			// pg's legale rappresentante.
			if (pg != null) {
				Personafisica rapprentante_legale = pg.getToLegalerapp();
				comboBoxEnteRappFirm.setPersonafisica(rapprentante_legale);
			}
		}
	}
	
	/**
	 * Sets all six controls the same way without regard to the checkboxes, overriding their
	 * dependent state until a box is toggled or updateCheckBox1 and updateCheckBox2 run.
	 */
	public void enableFields( boolean b ) {
		textFieldEnteProgrAz.setEnabled(b);
		comboBoxEnteRappFirm.setEnabled(b);
		textFieldMefProgrAz.setEnabled(b);
		checkBoxEnteProgrNonAttrib.setEnabled(b);
		textFieldMefCfAzienda.setEnabled(b);
		checkBoxMefEnteVersante.setEnabled(b);
	}

	public void clearFields() {
		textFieldEnteProgrAz.clear();
		comboBoxEnteRappFirm.reset();
		textFieldMefProgrAz.clear();
		// Resets to "non attribuito" and Mef off. The updateCheckBox calls below then fill "00000"
		// and disable the dependent fields.
		checkBoxEnteProgrNonAttrib.setSelected(true);
		textFieldMefCfAzienda.clear();
		checkBoxMefEnteVersante.setSelected(false);
		updateCheckBox1();
		updateCheckBox2();
	}
	
	/**
	 * The Mef progressivo and codice fiscale can be edited only while "Ente versante Mef" is
	 * checked. Their text is kept when they are disabled.
	 */
	private void updateCheckBox2() {
		boolean b = checkBoxMefEnteVersante.isSelected();
		textFieldMefProgrAz.setEnabled(b);
		textFieldMefCfAzienda.setEnabled(b);
	}
}
