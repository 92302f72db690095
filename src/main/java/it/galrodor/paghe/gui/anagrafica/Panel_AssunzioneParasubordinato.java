/*
 * Swing form for hiring a parasubordinate collaborator for a given person and company. A caller
 * first passes the person and company to updateGui, which clears the form, loads the company's
 * sedi into the combo, fills the read-only identity fields and builds the title. The user then
 * picks a date, a relationship type and the INPS codes. Picking a date enables the rate combo, and
 * changing the relationship type turns the activity combo on or off. The OK button runs
 * inizioRapporto, which validates the form, creates and links the records, commits and hands the
 * new Lavoratore to Panel_Assunzione; Cancel calls Panel_Assunzione.annullaAssunzione(true).
 */
package it.galrodor.paghe.gui.anagrafica;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.paghe.InpsAliquotacollaboratore;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profilotirocinio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAliquotacollaboratore;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAltreass;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAttivita;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsCalamita;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsCertificazione;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTiporapporto;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresa;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.types.Consts;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

/**
 * Each widget is built once by its own lazy getter and kept in a field, so the layout code, the
 * listeners and the validation all work on the same instances.
 */
public class Panel_AssunzioneParasubordinato extends MyPanelWithTitle {

	/**
	 * Used as the fixed prefix of the title that updateGui rebuilds on each call.
	 */
	private static final String DEFAULT_TITLE = "Assunzione parasubordinato";
	/**
	 * Set only by updateGui and read by inizioRapporto, so the OK button acts on whichever person
	 * and company were passed last; both stay null until updateGui runs.
	 */
	private Personafisica pf = null;
	private Impresa impresa = null;
	private MyTextField textFieldNome = null;
	private MyTextField textFieldCodiceFiscale = null;
	private MyTextField textFieldCognome = null;
	private MyTextField textFieldRagSoc = null;
	private ComboBoxInpsAttivita comboBoxAttivita = null;
	private ComboBoxInpsCertificazione comboBoxCert = null;
	private ComboBoxInpsCalamita comboBoxCalamita = null;
	private ComboBoxInpsAliquotacollaboratore comboBoxAliqInps = null;
	private ComboBoxInpsAltreass comboBoxAltreAss = null;
	private ComboBoxInpsTiporapporto comboBoxTipoRapp = null;
	private ComboBoxSedeimpresa comboBoxSedeImpresa = null;
	private MyDatePicker datePickerDataAssunzione = null;
	private ToolbarContinuaAnnulla toolBar = null;
	private MyPanelBase panelCenter = null;

	/**
	 * The centre panel is added before the toolbar, and building it creates every input component
	 * through its getter.
	 */
	public Panel_AssunzioneParasubordinato() {
		super();
		setTitle(DEFAULT_TITLE);
		addPanel(getPanelCenter());
		addNavToolbar(getToolBar());
	}

	/**
	 * Lays the form out on a four-column GridBagLayout, with labels in columns 0 and 2 and inputs
	 * in columns 1 and 3. The rows are Nome/Cognome, CF/Ragione sociale, Data/Sede, Tipo
	 * rapporto/Aliquota, Attività/Certificazione, and Altre assicurazioni/Calamità. The bottom row
	 * gets a 10-pixel bottom inset.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();

			GridBagConstraints gbc_comboBoxSede = new GridBagConstraints();
			gbc_comboBoxSede.fill = GridBagConstraints.NONE;
			gbc_comboBoxSede.gridy = 2;
			gbc_comboBoxSede.weightx = 0.0;
			gbc_comboBoxSede.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxSede.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSede.gridx = 3;

			GridBagConstraints gbc_labelSede = new GridBagConstraints();
			gbc_labelSede.gridx = 2;
			gbc_labelSede.anchor = GridBagConstraints.WEST;
			gbc_labelSede.insets = new Insets(5, 10, 5, 10);
			gbc_labelSede.gridy = 2;

			MyLabel labelSede = new MyLabel();
			labelSede.setText("Sede, filiale o cantiere");

			GridBagConstraints gbc_labelAltreAss = new GridBagConstraints();
			gbc_labelAltreAss.anchor = GridBagConstraints.WEST;
			gbc_labelAltreAss.gridx = 0;
			gbc_labelAltreAss.gridy = 5;
			gbc_labelAltreAss.insets = new Insets(5, 10, 10, 10);

			GridBagConstraints gbc_labelCert = new GridBagConstraints();
			gbc_labelCert.anchor = GridBagConstraints.WEST;
			gbc_labelCert.gridx = 2;
			gbc_labelCert.gridy = 4;
			gbc_labelCert.insets = new Insets(5, 10, 5, 10);

			GridBagConstraints gbc_labelCalamita = new GridBagConstraints();
			gbc_labelCalamita.anchor = GridBagConstraints.WEST;
			gbc_labelCalamita.gridx = 2;
			gbc_labelCalamita.gridy = 5;
			gbc_labelCalamita.insets = new Insets(5, 10, 10, 10);

			MyLabel labelDataAss = new MyLabel();
			labelDataAss.setText("Data assunzione");

			GridBagConstraints gbc_comboBoxTipoRapp = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);

			MyLabel labelAttivita = new MyLabel();
			labelAttivita.setText("Attività");

			MyLabel labelTipoRapp = new MyLabel();
			labelTipoRapp.setText("Tipo rapporto");

			MyLabel labelCodiceFiscale = new MyLabel();
			labelCodiceFiscale.setText("Codice fiscale");

			MyLabel labelNome = new MyLabel();
			labelNome.setText("Nome");

			// The constructor places this label at (2,5), but the two assignments below move it,
			// so it ends up at column 2, row 3, beside the rate combo.
			GridBagConstraints gbc_labelAliqInps = new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_labelAliqInps.gridx = 2;
			gbc_labelAliqInps.gridy = 3;

			MyLabel labelAliqInps = new MyLabel();
			labelAliqInps.setText("Aliquota Inps");

			MyLabel labelCognome = new MyLabel();
			labelCognome.setText("Cognome");

			// The effective cell is column 1, row 5, because gridx and gridy are overwritten after
			// construction; the (3,6) passed to the constructor has no effect.
			GridBagConstraints gbc_comboBoxAltreAss = new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0);
			gbc_comboBoxAltreAss.gridx = 1;
			gbc_comboBoxAltreAss.gridy = 5;

			// The final position is column 3, row 3, on the same row as the relationship type.
			GridBagConstraints gbc_comboBoxAliqInps = new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_comboBoxAliqInps.gridx = 3;
			gbc_comboBoxAliqInps.gridy = 3;

			// The constructor's (1,7) is replaced, so the combo sits at column 3, row 5, next to
			// its label at column 2, row 5.
			GridBagConstraints gbc_comboBoxCalamita = new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0);
			gbc_comboBoxCalamita.gridx = 3;
			gbc_comboBoxCalamita.gridy = 5;

			// Overwritten to column 3, row 4, which pairs it with the certification label.
			GridBagConstraints gbc_comboBoxCert = new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_comboBoxCert.gridx = 3;
			gbc_comboBoxCert.gridy = 4;

			// Unlike the constraints above, this one keeps its constructor position, column 1, row
			// 4.
			GridBagConstraints gbc_comboBoxAttivita = new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			// The layout must be set before the add calls, because the GridBagConstraints
			// arguments only apply under a GridBagLayout.
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(getTextFieldNome(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(getTextFieldCodiceFiscale(), new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			MyLabel labelRagSoc = new MyLabel();
			labelRagSoc.setText("Ragione sociale impresa");
			MyLabel labelCert = new MyLabel("Certificazione");
			MyLabel labelCalamita = new MyLabel("Calamità");
			MyLabel labelAltreAss = new MyLabel("Altre assicurazioni");
			panelCenter.add(labelRagSoc, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			GridBagConstraints gbc_textFieldRagSoc = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			panelCenter.add(getTextFieldRagSoc(), gbc_textFieldRagSoc);
			panelCenter.add(getComboBoxAttivita(), gbc_comboBoxAttivita);
			panelCenter.add(getComboBoxCert(), gbc_comboBoxCert);
			panelCenter.add(getComboBoxCalamita(), gbc_comboBoxCalamita);
			panelCenter.add(getTextFieldCognome(), new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(getComboBoxAliqInps(), gbc_comboBoxAliqInps);
			panelCenter.add(getComboBoxAltreAss(), gbc_comboBoxAltreAss);
			panelCenter.add(labelCognome, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(labelAliqInps, gbc_labelAliqInps);
			panelCenter.add(labelNome, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(labelCodiceFiscale, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(labelTipoRapp, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(labelAttivita, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(getComboBoxTipoRapp(), gbc_comboBoxTipoRapp);
			panelCenter.add(labelDataAss, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(getDatePickerDataAssunzione(), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(labelCalamita, gbc_labelCalamita);
			panelCenter.add(labelCert, gbc_labelCert);
			panelCenter.add(labelAltreAss, gbc_labelAltreAss);
			panelCenter.add(labelSede, gbc_labelSede);
			panelCenter.add(getComboBoxSedeImpresa(), gbc_comboBoxSede);
		}
		return panelCenter;
	}

	/**
	 * The identity fields are display-only because updateGui fills them from the Personafisica and
	 * Impresa.
	 */
	private MyTextField getTextFieldNome() {
		if (textFieldNome == null) {
			textFieldNome = new MyTextField();
			textFieldNome.setEditable(false);
		}
		return textFieldNome;
	}
	
	private MyTextField getTextFieldCodiceFiscale() {
		if (textFieldCodiceFiscale == null) {
			textFieldCodiceFiscale = new MyTextField();
			textFieldCodiceFiscale.setEditable(false);
		}
		return textFieldCodiceFiscale;
	}

	/**
	 * The activity, certification, calamity and other-insurance combos are marked not required, so
	 * inizioRapporto may read null selections from them and stores those as they are.
	 */
	private ComboBoxInpsAttivita getComboBoxAttivita() {
		if (comboBoxAttivita == null) {
			comboBoxAttivita = new ComboBoxInpsAttivita();
			comboBoxAttivita.setRequired(false);
		}
		return comboBoxAttivita;
	}

	private ComboBoxInpsCertificazione getComboBoxCert() {
		if (comboBoxCert == null) {
			comboBoxCert = new ComboBoxInpsCertificazione();
			comboBoxCert.setRequired(false);
		}
		return comboBoxCert;
	}

	private ComboBoxInpsCalamita getComboBoxCalamita() {
		if (comboBoxCalamita == null) {
			comboBoxCalamita = new ComboBoxInpsCalamita();
			comboBoxCalamita.setRequired(false);
		}
		return comboBoxCalamita;
	}

	private MyTextField getTextFieldCognome() {
		if (textFieldCognome== null) {
			textFieldCognome = new MyTextField();
			textFieldCognome.setEditable(false);
		}
		return textFieldCognome;
	}

	/**
	 * The rate combo starts disabled and is enabled only by updateComboAliquote once the date
	 * picker holds a date.
	 */
	private ComboBoxInpsAliquotacollaboratore getComboBoxAliqInps() {
		if (comboBoxAliqInps == null) {
			comboBoxAliqInps = new ComboBoxInpsAliquotacollaboratore();
			comboBoxAliqInps.setEnabled(false);
		}
		return comboBoxAliqInps;
	}

	private ComboBoxInpsAltreass getComboBoxAltreAss() {
		if (comboBoxAltreAss == null) {
			comboBoxAltreAss = new ComboBoxInpsAltreass();
			comboBoxAltreAss.setRequired(false);
		}
		return comboBoxAltreAss;
	}

	private MyTextField getTextFieldRagSoc() {
		if (textFieldRagSoc == null) {
			textFieldRagSoc = new MyTextField();
			textFieldRagSoc.setEditable(false);
		}
		return textFieldRagSoc;
	}

	/**
	 * Each action event on the relationship-type combo, including a change of selection, calls
	 * changedTipoRapp, which keeps the activity combo's enabled state in line with the chosen
	 * type.
	 */
	private ComboBoxInpsTiporapporto getComboBoxTipoRapp() {
		if (comboBoxTipoRapp == null) {
			comboBoxTipoRapp = new ComboBoxInpsTiporapporto(true);
			comboBoxTipoRapp.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					changedTipoRapp();
				}
			});
		}
		return comboBoxTipoRapp;
	}

	private MyDatePicker getDatePickerDataAssunzione() {
		if (datePickerDataAssunzione == null) {
			datePickerDataAssunzione = new MyDatePicker(MyDatePicker.NAVIGABILE);
			// The listener is on the picker's editor, not the picker. It reacts only to the
			// "value" property and skips a null date, so clearing the date does not trigger
			// updateComboAliquote.
			datePickerDataAssunzione.getEditor().addPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					String p = evt.getPropertyName();
					if (p != null) {
						if (p.equals("value")) {
							Date date = getDatePickerDataAssunzione().getDate();
							if (date != null) {
								updateComboAliquote(date);
							}
						}
					}

				}
			});
		}
		return datePickerDataAssunzione;
	}

	/**
	 * Called only from the date listener with a non-null date. It enables the rate combo so that a
	 * rate can be chosen after a hiring date exists.
	 */
	private void updateComboAliquote(Date dataassunzione) {
		getComboBoxAliqInps().setEnabled(true);
	}


	private ComboBoxSedeimpresa getComboBoxSedeImpresa() {
		if (comboBoxSedeImpresa == null) {
			comboBoxSedeImpresa = new ComboBoxSedeimpresa();
		}
		return comboBoxSedeImpresa;
	}

	/**
	 * The activity combo is enabled only when a type is selected and that type reports
	 * isCodAttivitaRequired(); with no selection it is disabled.
	 */
	protected void changedTipoRapp() {
		boolean b = false;
		InpsTiporapporto tipo = getComboBoxTipoRapp().getInpsTiporapporto();
		if (tipo != null) {
			tipo.getIdinpstiporapporto();
			if (tipo.isCodAttivitaRequired()) {
				b = true;
			}
		}
		getComboBoxAttivita().setEnabled(b);
	}

    /**
     * Loads the combo with the sedi that Sedeimpresa.getAll returns for the given company, and
     * inizioRapporto later requires one of them to be selected.
     */
    public void updateCombo(Impresa impresa) {
    	getComboBoxSedeImpresa().load(Sedeimpresa.getAll(impresa));
    }

	/**
	 * Clears the form first so that values from a previous hire do not carry over. When the
	 * Personafisica is non-null, the Impresa must also be non-null because its denominazione is
	 * read. For a person and a company the title becomes "Assunzione parasubordinato - <person> -
	 * <company>"; when both are null it stays the default.
	 */
	public void updateGui(Personafisica pf, Impresa impresa) {
		clearFields();
		this.pf = pf;
		this.impresa = impresa;
		updateCombo(this.impresa);
		String title = DEFAULT_TITLE;
		if (this.pf != null) {
			title = title +  " - " + this.pf.toString();
			getTextFieldCodiceFiscale().setText(pf.getCf());
			getTextFieldNome().setText(pf.getNome());
			getTextFieldCognome().setText(pf.getCognome());
			getTextFieldRagSoc().setText(impresa.getDenominazione());
		}
		if (this.impresa != null) {
			title = title +  " - " + this.impresa.toString();
		}
		setTitle(title);
	}
	/**
	 * Clears the text fields and the date and resets the INPS combos. The sede combo is not
	 * touched here because updateGui reloads it through updateCombo.
	 */
	public void clearFields() {
		getTextFieldRagSoc().clear();
		getTextFieldCodiceFiscale().clear();
		getTextFieldCognome().clear();
		getTextFieldNome().clear();
		getDatePickerDataAssunzione().clear();
		getComboBoxCert().reset();
		getComboBoxCalamita().reset();
		getComboBoxAttivita().reset();
		getComboBoxTipoRapp().reset();
		getComboBoxAltreAss().reset();
		getComboBoxAliqInps().reset();
	}
	
	/**
	 * Validates the form and then creates the collaborator, links it and saves it. Each check runs
	 * only while bErrors is false, so the user sees just the first missing field. For example,
	 * with both the rate and the date empty, only the "Aliquota" warning appears.
	 */
	public void inizioRapporto() {
		boolean bErrors = false;
		InpsAliquotacollaboratore aliquota = getComboBoxAliqInps().getInpsAliquotacollaboratore();
		InpsTiporapporto tiporapporto = getComboBoxTipoRapp().getInpsTiporapporto();
		Date assunzionedata = getDatePickerDataAssunzione().getDate();
		if (!bErrors && (aliquota == null)) {
			Global.showWarning("Il campo \"Aliquota\" è vuoto");
			bErrors = true;
		}
		if (!bErrors && (tiporapporto == null)) {
			Global.showWarning("Il campo \"Tipo rapporto\" è vuoto");
			bErrors = true;
		}
		if (!bErrors && (assunzionedata == null)) {
			Global.showWarning("Il campo \"Data assunzione\" è vuoto");
			bErrors = true;
		}
		// The sede is checked last, after the rate, the relationship type and the date.
		Sedeimpresa _sede = getComboBoxSedeImpresa().getSedeimpresa();
		if (!bErrors && (_sede == null)) {
			Global.showWarning("Nessuna \"sede\" specificata");
			bErrors = true;
		}
		if (!bErrors) {
			// A null result from create ends the flow through annullaAssunzione(true), and nothing
			// else is set or committed.
			Parasubordinato collaboratore = Parasubordinato.create(this.pf, this.impresa, assunzionedata);
			if (collaboratore == null) {
				Panel_Assunzione.annullaAssunzione(true);
			} else {
				// The sede and the INPS registration number belong to the Lavoratore linked to the
				// collaborator, not to the Parasubordinato itself.
				Lavoratore l = collaboratore.getToLavoratore();
				l.setToSedeimpresa(_sede);				
				// "DATI-MANCANTI" marks a sede without a comune or CAP, so no valid code could be derived
				String matricola = _sede.getCodF24GestioneSeparata();
				// This exits before the INPS links and the commit below, after showing a warning
				// and cancelling the hire.
				if ((matricola != null) && (matricola.equals("DATI-MANCANTI"))) {
					Global.showWarning("Attenzione: non è stato specificato il comune" + Consts.NEW_LINE + "per la sede aziendale selezionata");
					Panel_Assunzione.annullaAssunzione(true);
					return;
				}
				// A null code from the sede passes the check above and is stored unchanged.
				l.setMatricolainps(matricola);
				
				// The rate and relationship type are known to be non-null here, while the four
				// optional combos may give null.
				collaboratore.setToInpsAliquotacollaboratore(aliquota);
				collaboratore.setToInpsAltreass(getComboBoxAltreAss().getInpsAltreass());
				collaboratore.setToInpsTiporapporto(tiporapporto);
				collaboratore.setToInpsAttivita(getComboBoxAttivita().getInpsAttivita());
				collaboratore.setToInpsCalamita(getComboBoxCalamita().getInpsCalamita());
				collaboratore.setToInpsCertificazione(getComboBoxCert().getInpsCertificazione());
				/*
				 * E' stato creato un nuovo "lavoratore".
				 */
				CayennePoConnection.myCommit(0);
				// Only trainee relationship types get a worker profile and a traineeship profile.
				// Both use getOrCreate, so an existing profile is reused rather than duplicated;
				// this runs after the commit above.
				if (tiporapporto.isTirocinio()) {
					Profilolavoratore profiloLav = Profilolavoratore.getOrCreate(l);
					Profilotirocinio.getOrCreate(profiloLav);
				}
				// The new Lavoratore is handed on only on this success path; every failure path
				// calls annullaAssunzione instead.
				Panel_Assunzione.confermaAssunzione2(l);
			}
		}
	}

	/**
	 * OK starts the validate-and-create flow in inizioRapporto, and Cancel abandons the hire
	 * without reading the form.
	 */
	private ToolbarContinuaAnnulla getToolBar() {
		if (toolBar == null) {
			toolBar = new ToolbarContinuaAnnulla();
			toolBar.getButtonOk().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					inizioRapporto();
				}
			});
			toolBar.getButtonCancel().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Panel_Assunzione.annullaAssunzione(true);
				}
			});
		}
		return toolBar;
	}

}
