/*
 * Swing panel that shows and edits which hour profile (Orario) a subordinate worker uses, along
 * with values derived from that profile and from the contract coefficient: weekly full-time hours,
 * part-time percentage, monthly payments in thousandths, and a flexible-hours flag. updateFields
 * reads the Profilolavoratore and Subordinato from panelParent, fills the combo with the company's
 * profiles, selects the worker's one and sets the read-only fields. Any selection in the combo
 * runs updateFieldsTop, which redraws the week panel, the notes and the part-time values. save
 * validates the chosen profile, stores it and the flexible flag on the Profilolavoratore, then
 * commits. Widgets are built lazily by their getters, so each getter always returns the same
 * instance.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.anagrafica.Panel_Week;
import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.comboboxes.ComboBoxOrario;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyCheckBoxReadOnly;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Profilo orario
 */
public class PanelOrario extends PanelLavConfig {

	/**
	 * Source of the Profilolavoratore and Subordinato that every update and save reads; it is
	 * dereferenced without a null check, so it must be set.
	 */
	private PanelSubConfig panelParent = null;

	private MyPanelBase panelCenter = null;

	private Panel_Week panelSettimana = null;

	private IntegerFormattedTextField textFieldMensilita = null;
	private PercentFormattedTextField textFieldPartTimeOrario = null;
	private DecimalFormattedTextField textFieldOrarioTempoPieno = null;

	private MyCheckBoxReadOnly checkBoxLavTempoParziale = null;

	private MyCheckBoxReadOnly checkBoxOrarioLavoroNoSpecifico = null;

	private MyCheckBoxReadOnly checkBoxNumMensilitaNoSpecifico = null;
	private ComboBoxOrario comboBoxProfiloOrario = null;
	private MyTextPaneWithScroll textFieldNote = null;

	/**
	 * Built once in the constructor; clearFieldsBottom resets exactly these components, while the
	 * combo, note pane and week panel are reset separately in clearFields.
	 */
	private List<JComponent> listBottom = null;

	private MyCheckBox checkBoxOrarioFlessibile = null;

	/**
	 * getPanelCenter runs before initFielsBottomList, and both go through the same lazy getters,
	 * so the reset list holds the very instances placed in the layout.
	 */
	public PanelOrario(PanelSubConfig panelParent) {
		super(1);
		this.panelParent = panelParent;
		this.setTitle("Orario");
		this.addPanel(getPanelCenter());
		initFielsBottomList();
	}

	/**
	 * Brings every widget back to empty before updateFields loads new data, so values from a
	 * previous worker never remain.
	 */
	private void clearFields() {
		getComboBoxProfiloOrario().reset();
		getTextFieldNote().clear();
		getPanelSettimana().clearFields();
		clearFieldsBottom();
	}

	private void clearFieldsBottom() {
		Global.clearGui(listBottom);
	}

	private void initFielsBottomList() {
		listBottom = new ArrayList<JComponent>();
		listBottom.add(getTextFieldOrarioTempoPieno());
		listBottom.add(getCheckBoxOrarioLavoroNoSpecifico());
		listBottom.add(getCheckBoxLavTempoParziale());
		listBottom.add(getTextFieldPartTimeOrario());
		listBottom.add(getCheckBoxNumMensilitaNoSpecifico());
		listBottom.add(getTextFieldMensilita());
		listBottom.add(getCheckBoxOrarioFlessibile());
	}

	/**
	 * Grid layout: row 0 has the profile label, combo, note label and note pane; row 1 has the
	 * week panel across 4 columns; row 2 has full-time hours and the no-fixed-hours box; row 3 has
	 * the months; row 4 has part-time, with column 1 left empty; row 5 has the flexible box. All
	 * weights are zero, so components keep their preferred sizes and the grid as a whole sits
	 * centred in the panel.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {

			GridBagConstraints gbc_checkBoxOrarioLavoroNoSpecifico = new GridBagConstraints();
			gbc_checkBoxOrarioLavoroNoSpecifico.gridx = 2;
			gbc_checkBoxOrarioLavoroNoSpecifico.gridwidth = 2;
			gbc_checkBoxOrarioLavoroNoSpecifico.anchor = GridBagConstraints.WEST;
			gbc_checkBoxOrarioLavoroNoSpecifico.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxOrarioLavoroNoSpecifico.gridy = 2;

			GridBagConstraints gbc_labelNote = new GridBagConstraints();
			gbc_labelNote.anchor = GridBagConstraints.WEST;
			gbc_labelNote.gridx = 2;
			gbc_labelNote.insets = new Insets(10, 10, 5, 10);
			gbc_labelNote.gridy = 0;

			MyLabel labelNote = new MyLabel();
			labelNote.setText("Note");

			GridBagConstraints gbc_textFieldNote = new GridBagConstraints();
			gbc_textFieldNote.anchor = GridBagConstraints.WEST;
			gbc_textFieldNote.fill = GridBagConstraints.VERTICAL;
			gbc_textFieldNote.gridy = 0;
			gbc_textFieldNote.weightx = 0.0;
			gbc_textFieldNote.weighty = 0.0;
			gbc_textFieldNote.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldNote.gridx = 3;

			GridBagConstraints gbc_panelSettimana = new GridBagConstraints();
			gbc_panelSettimana.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelSettimana.gridx = 0;
			gbc_panelSettimana.gridwidth = 4;
			gbc_panelSettimana.insets = new Insets(5, 10, 5, 10);
			gbc_panelSettimana.gridy = 1;

			GridBagConstraints gbc_comboBoxProfiloOrario = new GridBagConstraints();
			gbc_comboBoxProfiloOrario.fill = GridBagConstraints.NONE;
			gbc_comboBoxProfiloOrario.gridy = 0;
			gbc_comboBoxProfiloOrario.weightx = 0.0;
			gbc_comboBoxProfiloOrario.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxProfiloOrario.anchor = GridBagConstraints.WEST;
			gbc_comboBoxProfiloOrario.gridx = 1;

			GridBagConstraints gbc_textFieldOrarioTempoPieno = new GridBagConstraints();
			gbc_textFieldOrarioTempoPieno.anchor = GridBagConstraints.WEST;
			gbc_textFieldOrarioTempoPieno.fill = GridBagConstraints.NONE;
			gbc_textFieldOrarioTempoPieno.gridy = 2;
			gbc_textFieldOrarioTempoPieno.weightx = 0.0;
			gbc_textFieldOrarioTempoPieno.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldOrarioTempoPieno.gridx = 1;

			GridBagConstraints gbc_labelOrarioTempoPieno = new GridBagConstraints();
			gbc_labelOrarioTempoPieno.gridx = 0;
			gbc_labelOrarioTempoPieno.insets = new Insets(5, 10, 5, 10);
			gbc_labelOrarioTempoPieno.anchor = GridBagConstraints.WEST;
			gbc_labelOrarioTempoPieno.ipadx = 0;
			gbc_labelOrarioTempoPieno.gridwidth = 1;
			gbc_labelOrarioTempoPieno.gridy = 2;

			MyLabel labelOrarioTempoPieno = new MyLabel();
			labelOrarioTempoPieno.setText("Orario sett. a tempo pieno");

			GridBagConstraints gbc_labelProfiloOrario = new GridBagConstraints();
			gbc_labelProfiloOrario.gridx = 0;
			gbc_labelProfiloOrario.anchor = GridBagConstraints.WEST;
			gbc_labelProfiloOrario.insets = new Insets(10, 10, 5, 10);
			gbc_labelProfiloOrario.gridy = 0;

			MyLabel labelProfiloOrario = new MyLabel();
			labelProfiloOrario.setText("Profilo orario");

			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			gbl_panelCenter.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
			gbl_panelCenter.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0 };
			panelCenter.setLayout(gbl_panelCenter);
			panelCenter.add(labelProfiloOrario, gbc_labelProfiloOrario);

			GridBagConstraints gbc_labelMensilita = new GridBagConstraints();
			gbc_labelMensilita.gridx = 0;
			gbc_labelMensilita.anchor = GridBagConstraints.WEST;
			gbc_labelMensilita.insets = new Insets(5, 10, 5, 10);
			gbc_labelMensilita.gridy = 3;

			MyLabel labelMensilita = new MyLabel();
			labelMensilita.setText("Mensilità (in millesimi, tempo pieno)");
			panelCenter.add(labelMensilita, gbc_labelMensilita);

			GridBagConstraints gbc_textFieldMensilita = new GridBagConstraints();
			gbc_textFieldMensilita.anchor = GridBagConstraints.WEST;
			gbc_textFieldMensilita.fill = GridBagConstraints.NONE;
			gbc_textFieldMensilita.gridy = 3;
			gbc_textFieldMensilita.weightx = 0.0;
			gbc_textFieldMensilita.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMensilita.gridx = 1;
			panelCenter.add(getTextFieldMensilita(), gbc_textFieldMensilita);

			GridBagConstraints gbc_checkBoxNumMensilitaNoSpecifico = new GridBagConstraints();
			gbc_checkBoxNumMensilitaNoSpecifico.anchor = GridBagConstraints.WEST;
			gbc_checkBoxNumMensilitaNoSpecifico.gridx = 2;
			gbc_checkBoxNumMensilitaNoSpecifico.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxNumMensilitaNoSpecifico.gridwidth = 2;
			gbc_checkBoxNumMensilitaNoSpecifico.gridy = 3;
			panelCenter.add(getCheckBoxNumMensilitaNoSpecifico(), gbc_checkBoxNumMensilitaNoSpecifico);

			GridBagConstraints gbc_checkBoxLavTempoParziale = new GridBagConstraints();
			gbc_checkBoxLavTempoParziale.gridx = 0;
			gbc_checkBoxLavTempoParziale.anchor = GridBagConstraints.WEST;
			gbc_checkBoxLavTempoParziale.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxLavTempoParziale.gridwidth = 1;
			gbc_checkBoxLavTempoParziale.gridy = 4;
			panelCenter.add(getCheckBoxLavTempoParziale(), gbc_checkBoxLavTempoParziale);


			GridBagConstraints gbc_labelPartTimeOrario = new GridBagConstraints();
			gbc_labelPartTimeOrario.gridx = 2;
			gbc_labelPartTimeOrario.insets = new Insets(5, 10, 5, 10);
			gbc_labelPartTimeOrario.anchor = GridBagConstraints.WEST;
			gbc_labelPartTimeOrario.gridy = 4;

			MyLabel labelPartTimeOrario = new MyLabel();
			labelPartTimeOrario.setText("Part-time orario");
			panelCenter.add(labelPartTimeOrario, gbc_labelPartTimeOrario);
			panelCenter.add(labelOrarioTempoPieno, gbc_labelOrarioTempoPieno);
			panelCenter.add(getTextFieldOrarioTempoPieno(), gbc_textFieldOrarioTempoPieno);
			panelCenter.add(getComboBoxProfiloOrario(), gbc_comboBoxProfiloOrario);
			panelCenter.add(getPanelSettimana(), gbc_panelSettimana);
			panelCenter.add(getTextFieldNote(), gbc_textFieldNote);
			panelCenter.add(labelNote, gbc_labelNote);
			panelCenter.add(getCheckBoxOrarioLavoroNoSpecifico(), gbc_checkBoxOrarioLavoroNoSpecifico);

			GridBagConstraints gbc_textFieldPartTimeOrario = new GridBagConstraints();
			gbc_textFieldPartTimeOrario.anchor = GridBagConstraints.WEST;
			gbc_textFieldPartTimeOrario.fill = GridBagConstraints.NONE;
			gbc_textFieldPartTimeOrario.gridy = 4;
			gbc_textFieldPartTimeOrario.weightx = 0.0;
			gbc_textFieldPartTimeOrario.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldPartTimeOrario.gridx = 3;
			panelCenter.add(getTextFieldPartTimeOrario(), gbc_textFieldPartTimeOrario);

			GridBagConstraints gbc_checkBoxOrarioFlessibile = new GridBagConstraints();
			gbc_checkBoxOrarioFlessibile.anchor = GridBagConstraints.WEST;
			gbc_checkBoxOrarioFlessibile.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxOrarioFlessibile.gridx = 0;
			gbc_checkBoxOrarioFlessibile.gridy = 5;
			panelCenter.add(getCheckBoxOrarioFlessibile(), gbc_checkBoxOrarioFlessibile);
		}
		return panelCenter;
	}

	/**
	 * Never editable by the user; updateFields only toggles whether it is enabled, and
	 * updateMensilita fills it.
	 */
	private IntegerFormattedTextField getTextFieldMensilita() {
		if (textFieldMensilita == null) {
			textFieldMensilita = new IntegerFormattedTextField();
			textFieldMensilita.setEditable(false);
			String str = "Qui sono escluse dal calcolo delle mensilità, i fringe benefits e tutte le altre voci corrisposte per 12 mensilità";
			textFieldMensilita.setToolTipText(str);
		}
		return textFieldMensilita;
	}

	/**
	 * Read-only; updateFieldsTop fills it with a computed percentage and enables it only for
	 * part-time workers.
	 */
	private PercentFormattedTextField getTextFieldPartTimeOrario() {
		if (textFieldPartTimeOrario == null) {
			textFieldPartTimeOrario = new PercentFormattedTextField();
			String msg = "La percentuale di part-time sarà calcolata in automatico a partire dall'orario di lavoro selezionato" + Consts.NEW_LINE
					+ " e dai divisori contrattuali del Ccnl in uso";
			textFieldPartTimeOrario.setToolTipText(msg);
			textFieldPartTimeOrario.setEditable(false);
		}
		return textFieldPartTimeOrario;
	}

	private MyCheckBoxReadOnly getCheckBoxLavTempoParziale() {
		if (checkBoxLavTempoParziale == null) {
			checkBoxLavTempoParziale = new MyCheckBoxReadOnly();
			checkBoxLavTempoParziale.setText("Lavoratore a tempo parziale");
		}
		return checkBoxLavTempoParziale;
	}

	/**
	 * Read-only; updateOrario fills it from the coefficient's weekly hours only when both an
	 * Orario and a coefficient exist.
	 */
	private DecimalFormattedTextField getTextFieldOrarioTempoPieno() {
		if (textFieldOrarioTempoPieno == null) {
			textFieldOrarioTempoPieno = new DecimalFormattedTextField();
			textFieldOrarioTempoPieno.setEditable(false);
		}
		return textFieldOrarioTempoPieno;
	}

	/**
	 * Every action event from the combo calls updateFieldsTop, so the week panel, notes and
	 * part-time fields follow the selected item.
	 */
	private ComboBoxOrario getComboBoxProfiloOrario() {
		if (comboBoxProfiloOrario == null) {
			comboBoxProfiloOrario = new ComboBoxOrario();
			comboBoxProfiloOrario.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateFieldsTop();
				}
			});
		}
		return comboBoxProfiloOrario;
	}

	/**
	 * Does nothing when no Orario is selected. When a profile is selected, it expects panelParent
	 * to return a non-null Profilolavoratore. It reads the coefficient directly, without the
	 * validity check used in updateFields. With no coefficient, b stays false: the part-time box
	 * is unticked and its field disabled, but the field's value is left as is.
	 */
	protected void updateFieldsTop() {
		Orario orario = getOrarioSelezionato();
		if (orario != null) {
			getPanelSettimana().updateFields(orario);
			getTextFieldNote().setText(orario.getNote());
			final Subordinato sub = panelParent.getSubordinato();
			Contrattocoefficiente coeff = panelParent.getProfiloLavoratore().getToContrattocoefficiente();
			boolean b = false;
			// With a coefficient and a full-time worker, parttime stays null, so the field is
			// emptied and then disabled. For a part-time worker it is computed from the Orario,
			// the coefficient and the subordinate, and the field is enabled.
			if (coeff != null) {
				b = sub.isPartTime();
				BigDecimal parttime = null;
				if (b) {
					parttime = orario.calcParttimeOrario(coeff, sub, null);
				}
				getTextFieldPartTimeOrario().setBigDecimal(parttime);
			}
			getCheckBoxLavTempoParziale().setSelected(b);
			getTextFieldPartTimeOrario().setEnabled(b);
		}
	}

	/**
	 * May return null when the combo has no selection, and callers check for that.
	 */
	private Orario getOrarioSelezionato() {
		return getComboBoxProfiloOrario().getOrario();
	}

	/**
	 * Starts from cleared fields and does nothing more when there is no Profilolavoratore. Any
	 * exception during loading is reported through ErrorHandler instead of being thrown to the
	 * caller.
	 */
	public void updateFields() {
		clear();

		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		if (profiloLav != null) {
			try {
				Subordinato sub = panelParent.getSubordinato();
				Contrattocoefficiente coeff = profiloLav.getToContrattocoefficiente(); 
				// An invalid coefficient is treated as missing from here on, so the full-time
				// hours and monthly-payment fields stay empty.
				if (!Contrattocoefficiente.isValid(profiloLav)) {
					coeff = null; // se il coefficiente non è valido non lo uso
				}
				boolean b = false;
				// Ticked only when the subordinate has no fixed working hours.
				if (!sub.isPrevistoOrarioFisso()) {
					b = true;
				}
				getCheckBoxOrarioLavoroNoSpecifico().setSelected(b);
				// The argument is inverted, so passing false enables the combo, notes and week
				// panel.
				disableAllOrario(false);
				Orario orario = updateOrario(sub, coeff);
				boolean bMensilitaFisse = sub.isPrevisteMensilitaFisse();
				// When the number of monthly payments is not fixed, the field is left empty and
				// enabled; otherwise it is disabled and filled from the coefficient.
				if (!bMensilitaFisse) {
					getTextFieldMensilita().setEnabled(true);
					getCheckBoxNumMensilitaNoSpecifico().setSelected(true);
				} else {// Il lavoratore ha un numero specificato di mensilità
					getTextFieldMensilita().setEnabled(false);
					getCheckBoxNumMensilitaNoSpecifico().setSelected(false);
					updateMensilita(coeff);
				}
				// A null Noorepresenze reads as false, which matches save writing null when the
				// box is unticked.
				Short s = profiloLav.getNoorepresenze();
				getCheckBoxOrarioFlessibile().setSelected(Conversion.toBoolean(s, false));

				// updateOrario returned null because the worker has no profile, so the first combo
				// entry is selected to give updateFieldsTop something to show.
				if (orario == null) {
					// Solo a questo punto updateFieldsTop avrà un Orario selezionato
					getComboBoxProfiloOrario().setDataObj(getComboBoxProfiloOrario().getFirst());
				}
				// Called explicitly so the top fields are refreshed once all loading is done,
				// whatever events the combo fired along the way.
				this.updateFieldsTop();
			} catch (Exception ex) {
				ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
			}
		}
	}

	/**
	 * The field is always cleared first, so a null coefficient leaves it empty. The raw
	 * thousandths value is shown, so for example 13 payments display as 13000.
	 */
	private void updateMensilita(Contrattocoefficiente coeff) {
		getTextFieldMensilita().clear();
		if (coeff != null) {
			Integer mensilita = coeff.getMensilita1000(); // senza dividere per 1000 e senza arrotondare
			// per non perdere informazioni
			
			getTextFieldMensilita().setInteger(mensilita);
		}
		
	}

	/**
	 * Reloads the combo with every profile of the subordinate's company before selecting, because
	 * setOrario can only pick an item already loaded. The worker's own profile is looked up
	 * through the linked Lavoratore. The return value is null when the worker has none.
	 */
	private Orario updateOrario(Subordinato sub, Contrattocoefficiente coeff) {
		getTextFieldOrarioTempoPieno().clear();
		getTextFieldPartTimeOrario().clear();
		Impresa impresa = sub.getToImpresa_2();
		getComboBoxProfiloOrario().load(Orario.getAll(impresa));

		Orario orario = Orario.get(sub.getToLavoratore()); // Profiloorario
		// ha come filtro il
		// lavoratore
		if (orario != null) {
			getComboBoxProfiloOrario().setOrario(orario);
			if (coeff != null) {
				getTextFieldOrarioTempoPieno().setBigDecimal(coeff.getOresettimana());
			}
		}		
		return orario;
	}

	/**
	 * true disables the profile widgets and false enables them.
	 */
	private void disableAllOrario(boolean b) {
		getComboBoxProfiloOrario().setEnabled(!b);
		getTextFieldNote().setEnabled(!b);
		getPanelSettimana().setEnabledAll(!b);
	}
	
	/**
	 * Check.checkOrario returns null when the selection is acceptable, and otherwise a message. In
	 * that case the Orario is not stored, but the warning is shown and the flexible flag is still
	 * saved and committed. Only the first message found is shown.
	 */
	@Override
	public void save() {
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		if (profiloLav != null) {
			Subordinato sub = panelParent.getSubordinato();
			Orario orario = getOrarioSelezionato();			
			Contrattocoefficiente coeff = profiloLav.getToContrattocoefficiente();
			String str = Check.checkOrario(sub, coeff, orario);
			if (str == null) {
				Orario old_orario = profiloLav.getToOrario();
				// Compares by reference, so the reminder appears only when a different object from
				// the stored one was selected. Mixed and vertical part-time workers get it even
				// though the new Orario is still stored just below.
				if (old_orario != orario) {
					if (sub.isPartTimeMisto() || sub.isPartTimeVerticale()) {
						str = "Verificare di aver valorizzato corretamente la percentuale di part-time contrattuale nella maschera Profilo Contrattuale.";
					}
				}
				// Runs only when no earlier message exists. Its message, if any, is shown as a
				// warning, but the Orario has already passed the check and is stored anyway.
				if ((str == null) && (orario != null)) { 
					str = orario.isCorrettamenteConfigurato();
				}				
				profiloLav.setToOrario(orario);				
			}			
			if (str != null) {
				it.galrodor.paghe.legacy.Global.showWarning(str);				
			}
			// Saved as SHORT_TRUE or null, the two values updateFields turns back into ticked or
			// unticked.
			boolean b = this.getCheckBoxOrarioFlessibile().isSelected();
			if (b) {
				profiloLav.setNoorepresenze(Consts.SHORT_TRUE);
			} else {
				profiloLav.setNoorepresenze(null);
			}
			CayennePoConnection.myCommit(0);
		}
	}

	private void clear() {
		this.clearFields();
	}

	/**
	 * The week panel is display-only; disableAllOrario changes only its enabled state, and
	 * updateFieldsTop fills it from the selected Orario.
	 */
	private Panel_Week getPanelSettimana() {
		if (panelSettimana == null) {			
			panelSettimana = new Panel_Week();
			panelSettimana.setEditable(false);
		}
		return panelSettimana;
	}

	/**
	 * Read-only; its text always comes from the selected Orario's notes.
	 */
	private MyTextPaneWithScroll getTextFieldNote() {
		if (textFieldNote == null) {
			textFieldNote = new MyTextPaneWithScroll();
			textFieldNote.setEditable(false);
		}
		return textFieldNote;
	}

	/**
	 * Set from the subordinate's fixed-hours flag in updateFields and never read back by save.
	 */
	private MyCheckBoxReadOnly getCheckBoxOrarioLavoroNoSpecifico() {
		if (checkBoxOrarioLavoroNoSpecifico == null) {
			checkBoxOrarioLavoroNoSpecifico = new MyCheckBoxReadOnly();
			checkBoxOrarioLavoroNoSpecifico.setText("Non è previsto uno specifico orario di lavoro");
		}
		return checkBoxOrarioLavoroNoSpecifico;
	}

	/**
	 * Set from the subordinate's fixed-months flag in updateFields and never read back by save.
	 */
	private MyCheckBoxReadOnly getCheckBoxNumMensilitaNoSpecifico() {
		if (checkBoxNumMensilitaNoSpecifico == null) {
			checkBoxNumMensilitaNoSpecifico = new MyCheckBoxReadOnly();
			checkBoxNumMensilitaNoSpecifico.setText("Non è previsto un num. specifico di mensilità");
		}
		return checkBoxNumMensilitaNoSpecifico;
	}

	/**
	 * Unlike the other check boxes here it is a plain MyCheckBox. Its state is the one input
	 * besides the combo that save writes to the Profilolavoratore.
	 */
	private MyCheckBox getCheckBoxOrarioFlessibile() {
		if (checkBoxOrarioFlessibile == null) {
			checkBoxOrarioFlessibile = new MyCheckBox("Orario flessibile per cooperative");
		}
		return checkBoxOrarioFlessibile;
	}
}
