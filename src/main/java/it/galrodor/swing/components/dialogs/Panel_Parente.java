/*
 * Provides a titled Swing form for entering or editing one relative of the person held by the
 * global session. The form is laid out in three parts: identity fields, a "Carico" group and an
 * "Altro" group. Every widget is created lazily by its getter, so any method may touch any field
 * in any order. Leaving the tax-code field looks up an existing person and fills the form through
 * updateFields, which also locks the identity fields for persons that are not hidden.
 * createRecords reads the current widget values back into a Personafisica and into the Parentela
 * that links it to the session person, then commits. Because of this, the form must be filled
 * before createRecords is called.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Rapportoparentela;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxRapportoparentela;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.swing.evolution.UTextFieldCf;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Date;

public class Panel_Parente extends MyPanelWithTitle {

	/**
	 * When true, focusLost2 skips the lookup entirely. Nothing in this class sets the flag, so
	 * callers must set it themselves, for example while the dialog is closing.
	 */
	public boolean quitting = false;

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelCarico = null;
	private MyPanelBase panelAltro = null;
	private MyCheckBox checkBoxAltroDisabile = null;
	private MyCheckBox checkBoxOrfano = null;
	private MyCheckBox checkBoxACarico = null;
	private MyCheckBox checkBoxAltroGenitMancante = null;
	private MyDatePicker datePickerDataNasc = null;
	private MyDatePicker datePickerCaricoDal = null;
	private MyDatePicker datePickerCaricoAl = null;
	private UTextFieldCf textFieldCf = null;
	private MyTextField textFieldNome = null;
	private MyTextField textFieldCognome = null;
	private ComboBoxRapportoparentela comboBoxRapporto = null;
	private PercentFormattedTextField textFieldAltroPercDis = null;
	private PercentFormattedTextField textFieldCaricoPercDetraz = null;

	/**
	 * Used only to check that the owning dialog is visible before the form is filled. If it is
	 * null, a focus-loss lookup never fills the form.
	 */
	private DialogParente parentDialog;

	/**
	 * The dependent inputs start disabled to match the unchecked "Disabile" and "A carico" boxes.
	 * Their checkbox listeners, or updateFields, enable them later.
	 */
	public Panel_Parente(DialogParente parentDialog) {
		super();
		this.parentDialog = parentDialog;
		// Building the centre panel creates every widget, including both sub-panels. After this
		// line no getter returns a new instance.
		addPanel(getPanelCenter());

		getTextFieldAltroPercDis().setEnabled(false);
		getTextFieldCaricoPercDetraz().setEnabled(false);
		getDatePickerCaricoDal().setEnabled(false);
		getDatePickerCaricoAl().setEnabled(false);
	}

	/**
	 * Builds the grid once. Rows 0 to 2 hold label and input pairs in columns 0 to 3: tax code and
	 * birth date on row 0, first name and surname on row 1, and the relation combo plus the orphan
	 * checkbox on row 2. Rows 3 and 4 hold the Carico and Altro panels, each spanning all four
	 * columns. Row 0 uses a top inset of 10 instead of 5 to leave extra space under the title.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {

			GridBagConstraints gbc_panelAltro = new GridBagConstraints();
			gbc_panelAltro.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelAltro.insets = new Insets(5, 10, 10, 10);
			gbc_panelAltro.gridx = 0;
			gbc_panelAltro.gridwidth = 4;
			gbc_panelAltro.gridy = 4;
			GridBagConstraints gbc_panelCarico = new GridBagConstraints();
			gbc_panelCarico.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelCarico.gridx = 0;
			gbc_panelCarico.gridwidth = 4;
			gbc_panelCarico.insets = new Insets(5, 10, 5, 10);
			gbc_panelCarico.gridy = 3;
			GridBagConstraints gbc_comboBoxRapporto = new GridBagConstraints();
			gbc_comboBoxRapporto.anchor = GridBagConstraints.WEST;
			gbc_comboBoxRapporto.fill = GridBagConstraints.NONE;
			gbc_comboBoxRapporto.gridy = 2;
			gbc_comboBoxRapporto.weightx = 0;
			gbc_comboBoxRapporto.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxRapporto.gridx = 1;
			GridBagConstraints gbc_textFieldCognome = new GridBagConstraints();
			gbc_textFieldCognome.anchor = GridBagConstraints.WEST;
			gbc_textFieldCognome.fill = GridBagConstraints.NONE;
			gbc_textFieldCognome.gridy = 1;
			gbc_textFieldCognome.weightx = 0;
			gbc_textFieldCognome.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCognome.gridx = 3;
			GridBagConstraints gbc_textFieldNome = new GridBagConstraints();
			gbc_textFieldNome.anchor = GridBagConstraints.WEST;
			gbc_textFieldNome.fill = GridBagConstraints.NONE;
			gbc_textFieldNome.gridy = 1;
			gbc_textFieldNome.weightx = 0;
			gbc_textFieldNome.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldNome.gridx = 1;
			GridBagConstraints gbc_textFieldCf = new GridBagConstraints();
			gbc_textFieldCf.anchor = GridBagConstraints.WEST;
			gbc_textFieldCf.fill = GridBagConstraints.NONE;
			gbc_textFieldCf.gridy = 0;
			gbc_textFieldCf.weightx = 0;
			gbc_textFieldCf.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCf.gridx = 1;
			GridBagConstraints gbc_datePickerDataNasc = new GridBagConstraints();
			gbc_datePickerDataNasc.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataNasc.gridx = 3;
			gbc_datePickerDataNasc.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerDataNasc.gridy = 0;
			GridBagConstraints gbc_checkBoxOrfano = new GridBagConstraints();
			gbc_checkBoxOrfano.gridx = 2;
			gbc_checkBoxOrfano.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxOrfano.anchor = GridBagConstraints.WEST;
			gbc_checkBoxOrfano.gridy = 2;
			GridBagConstraints gbc_labelRapporto = new GridBagConstraints();
			gbc_labelRapporto.gridx = 0;
			gbc_labelRapporto.insets = new Insets(5, 10, 5, 10);
			gbc_labelRapporto.anchor = GridBagConstraints.WEST;
			gbc_labelRapporto.gridy = 2;
			GridBagConstraints gbc_labelDataNasc = new GridBagConstraints();
			gbc_labelDataNasc.gridx = 2;
			gbc_labelDataNasc.anchor = GridBagConstraints.WEST;
			gbc_labelDataNasc.insets = new Insets(10, 10, 5, 10);
			gbc_labelDataNasc.gridy = 0;
			GridBagConstraints gbc_labelNome = new GridBagConstraints();
			gbc_labelNome.gridx = 0;
			gbc_labelNome.anchor = GridBagConstraints.WEST;
			gbc_labelNome.insets = new Insets(5, 10, 5, 10);
			gbc_labelNome.gridy = 1;
			GridBagConstraints gbc_labelCognome = new GridBagConstraints();
			gbc_labelCognome.gridx = 2;
			gbc_labelCognome.anchor = GridBagConstraints.WEST;
			gbc_labelCognome.insets = new Insets(5, 10, 5, 10);
			gbc_labelCognome.gridy = 1;
			GridBagConstraints gbc_labelCf = new GridBagConstraints();
			gbc_labelCf.gridx = 0;
			gbc_labelCf.anchor = GridBagConstraints.WEST;
			gbc_labelCf.insets = new Insets(10, 10, 5, 10);
			gbc_labelCf.gridy = 0;

			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			MyLabel labelCf = new MyLabel("Codice fiscale");
			panelCenter.add(labelCf, gbc_labelCf);
			MyLabel labelCognome = new MyLabel("Cognome");
			panelCenter.add(labelCognome, gbc_labelCognome);
			MyLabel labelNome = new MyLabel("Nome");
			panelCenter.add(labelNome, gbc_labelNome);
			MyLabel labelDataNasc = new MyLabel("Data di nascita");
			panelCenter.add(labelDataNasc, gbc_labelDataNasc);
			MyLabel labelRapporto = new MyLabel("Rapporto parentela");
			panelCenter.add(labelRapporto, gbc_labelRapporto);
			panelCenter.add(getCheckBoxOrfano(), gbc_checkBoxOrfano);
			panelCenter.add(getDatePickerDataNasc(), gbc_datePickerDataNasc);
			panelCenter.add(getTextFieldCf(), gbc_textFieldCf);
			panelCenter.add(getTextFieldNome(), gbc_textFieldNome);
			panelCenter.add(getTextFieldCognome(), gbc_textFieldCognome);
			panelCenter.add(getComboBoxRapporto(), gbc_comboBoxRapporto);
			panelCenter.add(getPanelCarico(), gbc_panelCarico);
			panelCenter.add(getPanelAltro(), gbc_panelAltro);
		}
		return panelCenter;
	}

	/**
	 * The listener enables the disability percentage field only while the box is selected.
	 * updateFields and setEditable set enabled states directly instead of relying on this
	 * listener.
	 */
	private MyCheckBox getCheckBoxAltroDisabile() {
		if (checkBoxAltroDisabile == null) {
			checkBoxAltroDisabile = new MyCheckBox("Disabile");
			checkBoxAltroDisabile.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Panel_Parente.this.getTextFieldAltroPercDis().setEnabled(Panel_Parente.this.checkBoxAltroDisabile.isSelected());
				}
			});
		}
		return checkBoxAltroDisabile;
	}

	/**
	 * The box starts enabled. It is only disabled once checkGui runs on the first action of the
	 * relation combo, and from then on it stays enabled only for relations where
	 * isNipoteInSensoLato is true.
	 */
	private MyCheckBox getCheckBoxOrfano() {
		if (checkBoxOrfano == null) {
			checkBoxOrfano = new MyCheckBox("Orfano");
			checkBoxOrfano.setToolTipText("Attivabile solo per nipoti");
		}
		return checkBoxOrfano;
	}

	/**
	 * The three Carico inputs are toggled together from the same selected flag, so they are always
	 * either all enabled or all disabled after a click.
	 */
	private MyCheckBox getCheckBoxACarico() {
		if (checkBoxACarico == null) {
			checkBoxACarico = new MyCheckBox("A carico");
			checkBoxACarico.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					boolean b = Panel_Parente.this.checkBoxACarico.isSelected();
					Panel_Parente.this.getTextFieldCaricoPercDetraz().setEnabled(b);
					Panel_Parente.this.getDatePickerCaricoDal().setEnabled(b);
					Panel_Parente.this.getDatePickerCaricoAl().setEnabled(b);
				}
			});
		}
		return checkBoxACarico;
	}

	public MyDatePicker getDatePickerDataNasc() {
		if (datePickerDataNasc == null) {
			datePickerDataNasc = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerDataNasc;
	}

	/**
	 * Every loss of focus triggers a lookup, even when the text has not changed. Refocusing the
	 * field and leaving it again therefore reloads the form and discards unsaved edits.
	 */
	public UTextFieldCf getTextFieldCf() {
		if (textFieldCf == null) {
			textFieldCf = new UTextFieldCf();
			textFieldCf.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					focusLost2();
				}
			});
		}
		return textFieldCf;
	}

	/**
	 * The form is filled only when four conditions all hold: the panel is not quitting, the code
	 * passes the field's own validation, a person with that code exists, and the dialog is
	 * showing. If the code is unknown, the form is left exactly as the user typed it.
	 */
	protected void focusLost2() {
		if (!quitting) {
			if (getTextFieldCf().isValidated()) {
				String cf = getTextFieldCf().getText();
				Personafisica pf = Personafisica.get(cf);
				if (pf != null) {
					if (parentDialog != null && parentDialog.isVisible()) {
						updateFields(pf);
					}
				}
			}
		}
	}

	/**
	 * Clears only name, surname and birth date. The tax code stays, so the key just typed is not
	 * lost.
	 */
	private void clearSomeFields() {
		getTextFieldNome().clear();
		getTextFieldCognome().clear();
		getDatePickerDataNasc().clear();
	}

	private MyTextField getTextFieldNome() {
		if (textFieldNome == null) {
			textFieldNome = new MyTextField();
		}
		return textFieldNome;
	}

	private MyTextField getTextFieldCognome() {
		if (textFieldCognome == null) {
			textFieldCognome = new MyTextField();
		}
		return textFieldCognome;
	}

	public ComboBoxRapportoparentela getComboBoxRapporto() {
		if (comboBoxRapporto == null) {
			comboBoxRapporto = new ComboBoxRapportoparentela();
			comboBoxRapporto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					checkGui();
				}
			});
		}
		return comboBoxRapporto;
	}

	/**
	 * The checkbox is disabled first and re-enabled only on a match. An empty selection, or any
	 * relation where isNipoteInSensoLato is false, leaves it disabled. Its selected state is not
	 * changed here.
	 */
	protected void checkGui() {
		getCheckBoxOrfano().setEnabled(false);
		Rapportoparentela rp = getRapportoParentela();
		if (rp != null) {
			if (rp.isNipoteInSensoLato()) {
				getCheckBoxOrfano().setEnabled(true);
			}
		}
	}

	private Rapportoparentela getRapportoParentela() {
		return getComboBoxRapporto().getRapportoparentela();
	}

	private PercentFormattedTextField getTextFieldAltroPercDis() {
		if (textFieldAltroPercDis == null) {
			textFieldAltroPercDis = new PercentFormattedTextField();
		}
		return textFieldAltroPercDis;
	}

	private PercentFormattedTextField getTextFieldCaricoPercDetraz() {
		if (textFieldCaricoPercDetraz == null) {
			textFieldCaricoPercDetraz = new PercentFormattedTextField();
		}
		return textFieldCaricoPercDetraz;
	}

	public MyDatePicker getDatePickerCaricoDal() {
		if (datePickerCaricoDal == null) {
			datePickerCaricoDal = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerCaricoDal;
	}

	/**
	 * Reuses the person with this tax code if one exists. Otherwise it creates one, passing auto
	 * through, and marks it hidden; the hidden flag is what later keeps the identity fields
	 * editable in updateFields. The relation to the session person is fetched or created with the
	 * selected relation type. Then the identity, extra and Carico values are copied from the
	 * widgets, which overwrites the stored values of an existing person too. The commit is called
	 * once, after every setter has run.
	 */
	public Personafisica createRecords(String cf, boolean auto) {
		Personafisica persona = null;
		boolean exists = false;
		persona = Personafisica.get(cf);
		if (persona != null) {
			exists = true;
		}
		if (!exists) {
			persona = Personafisica.create(cf, auto);
			persona.setNascosto(Consts.SHORT_TRUE);
		}
		Rapportoparentela rp = getRapportoParentela();
		Parentela pa = Parentela.getOrCreate(getPersonaFisica(), persona, rp);
		saveDatiAnag(persona);
		saveDatiAnagAggiuntivi(persona);
		saveDatiCarico(pa);
		CayennePoConnection.myCommit(0);
		return persona;
	}

	/**
	 * Returns the session's person, which is always the first side of every Parentela read or
	 * written here.
	 */
	private Personafisica getPersonaFisica() {
		return Global.session.getPersonaFisica();
	}

	/**
	 * Copies the Carico values whether or not "A carico" is selected, so dates and the percentage
	 * entered before unchecking the box are still stored. The "Genitore mancante" box maps to
	 * opzione 1 when selected and null otherwise; updateFields reads it back through isAsConiuge.
	 */
	private void saveDatiCarico(Parentela pa) {
		boolean bACarico = getCheckBoxACarico().isSelected();
		BigDecimal acaricoperc = getTextFieldCaricoPercDetraz().getBigDecimal();
		Date acaricodal = getDatePickerCaricoDal().getDate();
		Date acaricoal = getDatePickerCaricoAl().getDate();
		pa.setAcarico(Conversion.toShort(bACarico));
		pa.setAcaricodal(acaricodal);
		pa.setAcaricoal(acaricoal);
		pa.setAcaricopercentuale(acaricoperc);
		boolean bAsConiuge = getCheckBoxAltroGenitMancante().isSelected();
		if (bAsConiuge) {
			pa.setOpzione(Conversion.toShort(1)); // As Coniuge
		} else {
			pa.setOpzione(null); // Not As Coniuge
		}
	}

	/**
	 * Writes whatever the widgets hold, including empty text or no date, straight onto the person
	 * without checking it.
	 */
	private void saveDatiAnag(Personafisica persona) {
		Date datanascita = getDatePickerDataNasc().getDate();
		String cognome = getTextFieldCognome().getText();
		String nome = getTextFieldNome().getText();

		persona.setNascitadata(datanascita);
		persona.setCognome(cognome);
		persona.setNome(nome);
	}

	/**
	 * The orphan flag, the disability flag and the disability percentage are stored on the person
	 * itself, not on the Parentela. Both flags are saved as shorts through Conversion.toShort.
	 */
	private void saveDatiAnagAggiuntivi(Personafisica persona) {
		boolean bOrfano = getCheckBoxOrfano().isSelected();
		boolean bDisabile = getCheckBoxAltroDisabile().isSelected();
		BigDecimal disabileperc = getTextFieldAltroPercDis().getBigDecimal();

		persona.setOrfano(Conversion.toShort(bOrfano));
		persona.setDisabile(Conversion.toShort(bDisabile));
		persona.setDisabilepercentuale(disabileperc);

	}

	/**
	 * Resets every input except the tax code, the relation combo and the "Genitore mancante" box.
	 * Enabled and editable states are left as they are.
	 */
	private void clearFields() {
		boolean b = false;
		clearSomeFields();
		getCheckBoxOrfano().setSelected(b);
		getCheckBoxAltroDisabile().setSelected(b);
		getCheckBoxACarico().setSelected(b);
		getTextFieldAltroPercDis().clear();
		getTextFieldCaricoPercDetraz().clear();
		getDatePickerCaricoDal().clear();
		getDatePickerCaricoAl().clear();

	}

	/**
	 * Always clears the form first, so a null person simply empties it. When a relation to the
	 * session person exists, its type and its Carico data are loaded and the Carico inputs are
	 * enabled even if acarico is false. Without a relation, the combo keeps its previous selection
	 * and "Genitore mancante" ends unchecked. Any exception is printed and stops filling midway,
	 * leaving the fields set so far in place.
	 */
	public void updateFields(Personafisica persona) {

		clearFields();

		if (persona != null) {

			boolean bAsConiuge = false;
			try {
				Parentela pa = Parentela.get(getPersonaFisica(), persona);

				if (pa != null) { // record esistente (lavoratore <--> familiare)
					bAsConiuge = pa.isAsConiuge();
					Rapportoparentela rp = pa.getToRapportoParentela();
					if (rp != null) {
						getComboBoxRapporto().setRapportoparentela(rp);
					}
					Short acarico = pa.getAcarico();
					Date acaricodal = pa.getAcaricodal();
					Date acaricoal = pa.getAcaricoal();
					BigDecimal acaricoperc = pa.getAcaricopercentuale();
					getDatePickerCaricoDal().setDate(acaricodal);
					// Enabled unconditionally, so the user can edit stored dates without first
					// re-ticking "A carico".
					getDatePickerCaricoDal().setEnabled(true);
					getDatePickerCaricoAl().setDate(acaricoal);
					getDatePickerCaricoAl().setEnabled(true);
					getCheckBoxACarico().setSelected(Conversion.toBoolean(acarico));
					getTextFieldCaricoPercDetraz().setBigDecimal(acaricoperc);
					getTextFieldCaricoPercDetraz().setEnabled(true);
				}

				String cf = persona.getCf();
				Date datanascita = persona.getNascitadata();
				String cognome = persona.getCognome();
				String nome = persona.getNome();

				boolean bOrfano = Conversion.toBoolean(persona.getOrfano());
				boolean bDisabile = Conversion.toBoolean(persona.getDisabile());
				BigDecimal disabileperc = persona.getDisabilepercentuale();

				getTextFieldCf().setText(cf);
				getTextFieldNome().setText(nome);
				getDatePickerDataNasc().setDate(datanascita);
				getTextFieldCognome().setText(cognome);
				getCheckBoxOrfano().setSelected(bOrfano);
				getCheckBoxAltroDisabile().setSelected(bDisabile);
				getTextFieldAltroPercDis().setBigDecimal(disabileperc);
				// Enabled for every loaded person, whatever the value of the Disabile flag.
				getTextFieldAltroPercDis().setEnabled(true);
				getCheckBoxAltroGenitMancante().setSelected(bAsConiuge);
				// dalle informazioni sui personafisica, ricaviamo la modificabilita' degli altri campi
				boolean b = persona.isNascosto();
				// Example: a person created earlier by createRecords is hidden, so its identity
				// fields stay editable. A person that is not hidden becomes read-only here.
				if (b) {
					setEditable(true);
				} else {
					setEditable(false);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Covers the identity fields and the disability controls only. The Carico group, the relation
	 * combo, the orphan box and "Genitore mancante" keep their state. The checkbox uses setEnabled
	 * because it is toggled rather than typed into.
	 */
	private void setEditable(boolean b) {
		getTextFieldCf().setEditable(b);
		getTextFieldCognome().setEditable(b);
		getTextFieldNome().setEditable(b);
		getDatePickerDataNasc().setEditable(b);
		getDatePickerDataNasc().setEditable(b);
		getCheckBoxAltroDisabile().setEnabled(b);
		getTextFieldAltroPercDis().setEditable(b);
	}

	/**
	 * Column 0 holds the "A carico" box on row 0. Columns 1 and 2 hold label and input pairs for
	 * the percentage on row 0, the start date on row 1 and the end date on row 2. The last row
	 * gets a bottom inset of 10 to close the group.
	 */
	private MyPanelBase getPanelCarico() {
		if (panelCarico == null) {
			GridBagConstraints gbc_datePickerCaricoAl = new GridBagConstraints();
			gbc_datePickerCaricoAl.anchor = GridBagConstraints.WEST;
			gbc_datePickerCaricoAl.gridx = 2;
			gbc_datePickerCaricoAl.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerCaricoAl.gridy = 2;
			GridBagConstraints gbc_labelCaricoAl = new GridBagConstraints();
			gbc_labelCaricoAl.gridx = 1;
			gbc_labelCaricoAl.anchor = GridBagConstraints.WEST;
			gbc_labelCaricoAl.insets = new Insets(5, 10, 10, 10);
			gbc_labelCaricoAl.gridy = 2;
			GridBagConstraints gbc_datePickerCaricoDal = new GridBagConstraints();
			gbc_datePickerCaricoDal.anchor = GridBagConstraints.WEST;
			gbc_datePickerCaricoDal.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerCaricoDal.gridy = 1;
			gbc_datePickerCaricoDal.gridx = 2;
			GridBagConstraints gbc_labelCaricoDal = new GridBagConstraints();
			gbc_labelCaricoDal.anchor = GridBagConstraints.WEST;
			gbc_labelCaricoDal.gridx = 1;
			gbc_labelCaricoDal.gridy = 1;
			gbc_labelCaricoDal.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_textFieldCaricoPercDetraz = new GridBagConstraints();
			gbc_textFieldCaricoPercDetraz.anchor = GridBagConstraints.WEST;
			gbc_textFieldCaricoPercDetraz.fill = GridBagConstraints.NONE;
			gbc_textFieldCaricoPercDetraz.gridx = 2;
			gbc_textFieldCaricoPercDetraz.gridy = 0;
			gbc_textFieldCaricoPercDetraz.weightx = 0;
			gbc_textFieldCaricoPercDetraz.insets = new Insets(10, 10, 5, 10);
			GridBagConstraints gbc_labelCaricoPercDetraz = new GridBagConstraints();
			gbc_labelCaricoPercDetraz.anchor = GridBagConstraints.WEST;
			gbc_labelCaricoPercDetraz.gridx = 1;
			gbc_labelCaricoPercDetraz.gridy = 0;
			gbc_labelCaricoPercDetraz.insets = new Insets(10, 10, 5, 10);
			GridBagConstraints gbc_checkBoxACarico = new GridBagConstraints();
			gbc_checkBoxACarico.anchor = GridBagConstraints.WEST;
			gbc_checkBoxACarico.gridx = 0;
			gbc_checkBoxACarico.gridy = 0;
			gbc_checkBoxACarico.insets = new Insets(10, 10, 5, 10);
			panelCarico = new MyPanelBase();
			panelCarico.setLayout(new GridBagLayout());
			panelCarico.setBorderTitle("Carico");

			panelCarico.add(getCheckBoxACarico(), gbc_checkBoxACarico);
			MyLabel labelCaricoPercDetraz = new MyLabel("Percentuale detrazione");
			panelCarico.add(labelCaricoPercDetraz, gbc_labelCaricoPercDetraz);
			panelCarico.add(getTextFieldCaricoPercDetraz(), gbc_textFieldCaricoPercDetraz);
			MyLabel labelCaricoDal = new MyLabel("A carico dal");
			panelCarico.add(labelCaricoDal, gbc_labelCaricoDal);
			panelCarico.add(getDatePickerCaricoDal(), gbc_datePickerCaricoDal);
			MyLabel labelCaricoAl = new MyLabel("A carico al");
			// The same hint is set on the picker in getDatePickerCaricoAl, so hovering over either
			// the label or the field shows it.
			labelCaricoAl.setToolTipText("Lasciare il campo vuoto se il figlio è tuttora a carico");
			panelCarico.add(labelCaricoAl, gbc_labelCaricoAl);
			panelCarico.add(getDatePickerCaricoAl(), gbc_datePickerCaricoAl);
		}
		return panelCarico;
	}

	/**
	 * Row 0 holds the disability box, its label and the percentage. Row 1 holds "Genitore
	 * mancante" spanning three columns, because its two-line text is wider than any single cell.
	 */
	private MyPanelBase getPanelAltro() {
		if (panelAltro == null) {
			panelAltro = new MyPanelBase();
			panelAltro.setLayout(new GridBagLayout());
			panelAltro.setBorderTitle("Altro");

			GridBagConstraints gbc_checkBoxAltroDisabile = new GridBagConstraints();
			gbc_checkBoxAltroDisabile.anchor = GridBagConstraints.WEST;
			gbc_checkBoxAltroDisabile.gridx = 0;
			gbc_checkBoxAltroDisabile.gridy = 0;
			gbc_checkBoxAltroDisabile.insets = new Insets(10, 10, 5, 10);
			panelAltro.add(getCheckBoxAltroDisabile(), gbc_checkBoxAltroDisabile);

			GridBagConstraints gbc_labelAltroPercDis = new GridBagConstraints();
			gbc_labelAltroPercDis.anchor = GridBagConstraints.WEST;
			gbc_labelAltroPercDis.gridx = 1;
			gbc_labelAltroPercDis.gridy = 0;
			gbc_labelAltroPercDis.insets = new Insets(10, 10, 5, 10);
			MyLabel labelAltroPercDis = new MyLabel("Percentuale disabilità");
			panelAltro.add(labelAltroPercDis, gbc_labelAltroPercDis);

			GridBagConstraints gbc_textFieldAltroPercDis = new GridBagConstraints();
			gbc_textFieldAltroPercDis.anchor = GridBagConstraints.WEST;
			gbc_textFieldAltroPercDis.fill = GridBagConstraints.NONE;
			gbc_textFieldAltroPercDis.gridx = 2;
			gbc_textFieldAltroPercDis.gridy = 0;
			gbc_textFieldAltroPercDis.weightx = 0;
			gbc_textFieldAltroPercDis.insets = new Insets(10, 10, 5, 10);
			panelAltro.add(getTextFieldAltroPercDis(), gbc_textFieldAltroPercDis);

			GridBagConstraints gbc_checkBoxAltroGenitMancante = new GridBagConstraints();
			gbc_checkBoxAltroGenitMancante.gridwidth = 3;
			gbc_checkBoxAltroGenitMancante.anchor = GridBagConstraints.WEST;
			gbc_checkBoxAltroGenitMancante.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxAltroGenitMancante.gridx = 0;
			gbc_checkBoxAltroGenitMancante.gridy = 1;
			panelAltro.add(getCheckBoxAltroGenitMancante(), gbc_checkBoxAltroGenitMancante);
		}
		return panelAltro;
	}

	public MyDatePicker getDatePickerCaricoAl() {
		if (datePickerCaricoAl == null) {
			datePickerCaricoAl = new MyDatePicker(MyDatePicker.NAVIGABILE);
			datePickerCaricoAl.setToolTipText("Lasciare il campo vuoto se il figlio è tuttora a carico");
		}
		return datePickerCaricoAl;
	}

	/**
	 * Unlike the orphan box, nothing here enables or disables this checkbox from the relation
	 * type. Its selection is saved only as the Parentela opzione in saveDatiCarico.
	 */
	private MyCheckBox getCheckBoxAltroGenitMancante() {
		if (checkBoxAltroGenitMancante == null) {
			checkBoxAltroGenitMancante = new MyCheckBox();
			checkBoxAltroGenitMancante.setToolTipText("Attivabile solo per nipoti");
			checkBoxAltroGenitMancante.setText(Global.addHtmlTags("Genitore mancante " + "<br/>" + "(il primo figlio a carico ha diritto alla detrazione per coniuge)"));
		}
		return checkBoxAltroGenitMancante;
	}

}
