/*
 * Shows and edits the contract profile of a subordinate worker in a Swing panel. The worker, its
 * Profilolavoratore and the Contrattodettaglio are all read from the parent PanelSubConfig.
 * updateFields first clears every control, then loads the coefficient and rateo lists of the
 * worker's contract, and only then selects the stored values, so each selection is made against a
 * filled list. save copies the selections back onto the profile and the worker and commits. The
 * constructor builds the layout through getPanelCenter, which runs every lazy getter once, so
 * later calls reuse the same components.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Profiloconfig;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.logic.paghe.Tipocalcoloinfortunio;
import it.galrodor.paghe.logic.paghe.Tipocalcolomalattia1;
import it.galrodor.paghe.logic.paghe.Tiporetrmal;
import it.galrodor.paghe.logic.paghe.TrattamentoMalattia;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattocoefficiente;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattorateo;
import it.galrodor.swing.components.comboboxes.ComboBoxTipocalcolo;
import it.galrodor.swing.components.comboboxes.ComboBoxTipocalcoloinfortunio;
import it.galrodor.swing.components.comboboxes.ComboBoxTipocalcolomalattia1;
import it.galrodor.swing.components.comboboxes.ComboBoxTipolavoratore2;
import it.galrodor.swing.components.comboboxes.ComboBoxTiporetrmal;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField2;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

/**
 * The public entry points are updateFields, which fills the controls from the entities, and save,
 * which writes them back. Every entity is reached through panelParent, so it must be non-null for
 * updateFields, save and the detail-button handlers to work.
 */
public class PanelContratto extends PanelLavConfig {
	
	private MyPanelBase panelCenter = null;
	/**
	 * Supplies the Subordinato, Profilolavoratore and Contrattodettaglio that updateFields reads
	 * and save writes; it is stored once in the constructor and never checked for null.
	 */
	private PanelSubConfig panelParent = null;
	private MyPanelBase panelMalattia = null;
	private ComboBoxTipolavoratore2 comboBoxTipoLav = null;
	private ComboBoxTipocalcolo comboBoxModalitaCalcolo = null;
	private ComboBoxContrattocoefficiente comboBoxDivisoriMensili = null;
	private ComboBoxContrattorateo comboBoxRatei = null;
	private MyCheckBox checkBoxIntegrazMat = null;
	private MyCheckBox checkBoxPermessiRetrib = null;
	private MyCheckBox checkBoxRiduzOrario = null;
	private MyTextField textFieldPermessi = null;
	private MyTextPaneWithScroll textFieldDettRatei = null;
	/**
	 * This field and textFieldRiduzOrario hold the monthly values tied to the two checkboxes. Each
	 * starts disabled and is enabled only by the answer to the confirmation dialog in
	 * showInfoRateo.
	 */
	private DecimalFormattedTextField2 textFieldPermessiRetrib = null;
	private DecimalFormattedTextField2 textFieldRiduzOrario = null;
	private PercentFormattedTextField textFieldPartTime = null;
	private ComboBoxTiporetrmal comboBoxMalattiaTrattamento = null;
	private ComboBoxTipocalcoloinfortunio comboBoxTipoInfortunio = null;
	private ComboBoxTipocalcolomalattia1 comboBoxMalattiaCategoria = null;
	private MyPanelBase panelInfortunio;

	// UFlatButton:
	private UFlatButton buttonShowDettRateo = null;
	/**
	 * This button and buttonShowDettRateo are placed inside their combo boxes through addButton.
	 * Their enabled state tracks whether the combo has a selection.
	 */
	private UFlatButton buttonShowDettDivis = null;

	public PanelContratto(PanelSubConfig panelParent) {
		super(1);
		this.panelParent = panelParent;
		setTitle("Contratto");
		// getPanelCenter calls every component getter, so all controls and both detail buttons
		// exist before updateFields or save can run.
		addPanel(getPanelCenter());
	}

	/**
	 * This method initializes center panel
	 */
	private MyPanelBase getPanelCenter() {
		// The grid has four columns, with label and control pairs in columns 0-1 and 2-3. Rows 0
		// to 5 hold the single controls, row 6 holds the Malattia panel and row 7 holds the
		// Infortunio panel. Row 0 has a top inset of 10 where the other rows use 5, so the first
		// row keeps its distance from the panel border.
		if (panelCenter == null) {

			panelCenter = new MyPanelBase();

			GridBagConstraints gbc_textFieldPartTime = new GridBagConstraints();
			gbc_textFieldPartTime.fill = GridBagConstraints.NONE;
			gbc_textFieldPartTime.gridy = 2;
			gbc_textFieldPartTime.weightx = 0.0;
			gbc_textFieldPartTime.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldPartTime.anchor = GridBagConstraints.WEST;
			gbc_textFieldPartTime.gridx = 1;
			GridBagConstraints gbc_labelPartTime = new GridBagConstraints();
			gbc_labelPartTime.gridx = 0;
			gbc_labelPartTime.anchor = GridBagConstraints.WEST;
			gbc_labelPartTime.insets = new Insets(5, 10, 5, 10);
			gbc_labelPartTime.gridy = 2;
			GridBagConstraints gbc_textFieldRiduzOrario = new GridBagConstraints();
			gbc_textFieldRiduzOrario.anchor = GridBagConstraints.WEST;
			gbc_textFieldRiduzOrario.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRiduzOrario.gridx = 3;
			gbc_textFieldRiduzOrario.gridy = 4;
			gbc_textFieldRiduzOrario.weightx = 0.0;
			gbc_textFieldRiduzOrario.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc_textFieldPermessiRetrib = new GridBagConstraints();
			gbc_textFieldPermessiRetrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldPermessiRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldPermessiRetrib.gridx = 3;
			gbc_textFieldPermessiRetrib.gridy = 3;
			gbc_textFieldPermessiRetrib.weightx = 0.0;
			gbc_textFieldPermessiRetrib.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc_checkBoxRiduzOrario = new GridBagConstraints();
			gbc_checkBoxRiduzOrario.anchor = GridBagConstraints.WEST;
			gbc_checkBoxRiduzOrario.gridx = 2;
			gbc_checkBoxRiduzOrario.gridy = 4;
			gbc_checkBoxRiduzOrario.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_checkBoxPermessiRetrib = new GridBagConstraints();
			gbc_checkBoxPermessiRetrib.anchor = GridBagConstraints.WEST;
			gbc_checkBoxPermessiRetrib.gridx = 2;
			gbc_checkBoxPermessiRetrib.gridy = 3;
			gbc_checkBoxPermessiRetrib.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_textFieldDettRatei = new GridBagConstraints();
			gbc_textFieldDettRatei.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDettRatei.anchor = GridBagConstraints.WEST;
			gbc_textFieldDettRatei.gridheight = 1;
			gbc_textFieldDettRatei.gridx = 1;
			gbc_textFieldDettRatei.gridy = 3;
			gbc_textFieldDettRatei.weightx = 0.0;
			gbc_textFieldDettRatei.weighty = 0.0;
			gbc_textFieldDettRatei.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc_comboBoxRatei = new GridBagConstraints();
			gbc_comboBoxRatei.anchor = GridBagConstraints.WEST;
			gbc_comboBoxRatei.gridx = 3;
			gbc_comboBoxRatei.gridy = 2;
			gbc_comboBoxRatei.ipady = 0;
			gbc_comboBoxRatei.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_labelRatei = new GridBagConstraints();
			gbc_labelRatei.anchor = GridBagConstraints.WEST;
			gbc_labelRatei.gridx = 2;
			gbc_labelRatei.gridy = 2;
			gbc_labelRatei.insets = new Insets(5, 10, 5, 10);
			MyLabel labelRatei = new MyLabel("Ratei");
			GridBagConstraints gbc_comboBoxModalitaCalcolo = new GridBagConstraints();
			gbc_comboBoxModalitaCalcolo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxModalitaCalcolo.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxModalitaCalcolo.gridx = 1;
			gbc_comboBoxModalitaCalcolo.gridy = 1;
			gbc_comboBoxModalitaCalcolo.weightx = 0.0;
			gbc_comboBoxModalitaCalcolo.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc_labelModalitaCalcolo = new GridBagConstraints();
			gbc_labelModalitaCalcolo.anchor = GridBagConstraints.WEST;
			gbc_labelModalitaCalcolo.gridx = 0;
			gbc_labelModalitaCalcolo.gridy = 1;
			gbc_labelModalitaCalcolo.insets = new Insets(5, 10, 5, 10);
			MyLabel labelModalitaCalcolo = new MyLabel("Modalità di calcolo");
			GridBagConstraints gbc_comboBoxDivisoriMensili = new GridBagConstraints();
			gbc_comboBoxDivisoriMensili.anchor = GridBagConstraints.WEST;
			gbc_comboBoxDivisoriMensili.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxDivisoriMensili.gridx = 3;
			gbc_comboBoxDivisoriMensili.gridy = 1;
			gbc_comboBoxDivisoriMensili.ipadx = 0;
			gbc_comboBoxDivisoriMensili.ipady = 0;
			gbc_comboBoxDivisoriMensili.weightx = 0.0;
			gbc_comboBoxDivisoriMensili.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc_labelDivisoriMensili = new GridBagConstraints();
			gbc_labelDivisoriMensili.anchor = GridBagConstraints.WEST;
			gbc_labelDivisoriMensili.gridx = 2;
			gbc_labelDivisoriMensili.gridy = 1;
			gbc_labelDivisoriMensili.insets = new Insets(5, 10, 5, 10);
			MyLabel labelDivisoriMensili = new MyLabel("Divisori mensili");
			GridBagConstraints gbc_comboBoxTipoLav = new GridBagConstraints();
			gbc_comboBoxTipoLav.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoLav.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoLav.gridx = 1;
			gbc_comboBoxTipoLav.gridy = 0;
			gbc_comboBoxTipoLav.weightx = 0.0;
			gbc_comboBoxTipoLav.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc_labelTipoLav = new GridBagConstraints();
			gbc_labelTipoLav.anchor = GridBagConstraints.WEST;
			gbc_labelTipoLav.gridx = 0;
			gbc_labelTipoLav.gridy = 0;
			gbc_labelTipoLav.insets = new Insets(10, 10, 5, 10);
			MyLabel labelTipoLav = new MyLabel("Tipo lavoratore");
			// The GridBagConstraints passed to each add only take effect under GridBagLayout, so
			// the layout is set before the first component is added.
			panelCenter.setLayout(new GridBagLayout());
			// tipo lav
			panelCenter.add(labelTipoLav, gbc_labelTipoLav);
			panelCenter.add(getComboBoxTipoLav(), gbc_comboBoxTipoLav);
			// divisori mensili
			panelCenter.add(labelDivisoriMensili, gbc_labelDivisoriMensili);
			panelCenter.add(getComboBoxDivisoriMensili(), gbc_comboBoxDivisoriMensili);
			// dettaglio ratei
			GridBagConstraints gbcLabelDettRatei = new GridBagConstraints();
			gbcLabelDettRatei.anchor = GridBagConstraints.WEST;
			gbcLabelDettRatei.insets = new Insets(5, 10, 5, 10);
			gbcLabelDettRatei.gridx = 0;
			gbcLabelDettRatei.gridy = 3;
			MyLabel labelDettRatei = new MyLabel("Dettaglio ratei");
			panelCenter.add(labelDettRatei, gbcLabelDettRatei);
			MyLabel labelPartTime = new MyLabel("Part time contrattuale");
			GridBagConstraints gbc_labelPermessi = new GridBagConstraints();
			gbc_labelPermessi.anchor = GridBagConstraints.WEST;
			gbc_labelPermessi.gridx = 0;
			gbc_labelPermessi.gridy = 4;
			gbc_labelPermessi.insets = new Insets(5, 10, 5, 10);
			MyLabel labelPermessi = new MyLabel("Permessi (banca ore)");
			panelCenter.add(labelPermessi, gbc_labelPermessi);
			panelCenter.add(labelModalitaCalcolo, gbc_labelModalitaCalcolo);
			panelCenter.add(getComboBoxModalitaCalcolo(), gbc_comboBoxModalitaCalcolo);
			panelCenter.add(labelRatei, gbc_labelRatei);
			panelCenter.add(getComboBoxRatei(), gbc_comboBoxRatei);
			panelCenter.add(getTextFieldDettRatei(), gbc_textFieldDettRatei);
			panelCenter.add(getCheckBoxPermessiRetrib(), gbc_checkBoxPermessiRetrib);
			GridBagConstraints gbc_textFieldPermessi = new GridBagConstraints();
			gbc_textFieldPermessi.anchor = GridBagConstraints.WEST;
			gbc_textFieldPermessi.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldPermessi.gridx = 1;
			gbc_textFieldPermessi.gridy = 4;
			gbc_textFieldPermessi.weightx = 0.0;
			gbc_textFieldPermessi.fill = GridBagConstraints.NONE;
			panelCenter.add(getTextFieldPermessi(), gbc_textFieldPermessi);
			panelCenter.add(getCheckBoxRiduzOrario(), gbc_checkBoxRiduzOrario);
			panelCenter.add(getTextFieldPermessiRetrib(), gbc_textFieldPermessiRetrib);
			panelCenter.add(getTextFieldRiduzOrario(), gbc_textFieldRiduzOrario);
			// part time contratttuale
			panelCenter.add(labelPartTime, gbc_labelPartTime);
			panelCenter.add(getTextFieldPartTime(), gbc_textFieldPartTime);

			// Spans columns 2 and 3 of row 5, so the long checkbox text is not squeezed into one
			// column; columns 0 and 1 of that row stay empty.
			GridBagConstraints gbc_checkBoxIntegrazMat = new GridBagConstraints();
			gbc_checkBoxIntegrazMat.gridwidth = 2;
			gbc_checkBoxIntegrazMat.anchor = GridBagConstraints.WEST;
			gbc_checkBoxIntegrazMat.gridx = 2;
			gbc_checkBoxIntegrazMat.gridy = 5;
			gbc_checkBoxIntegrazMat.insets = new Insets(5, 10, 5, 10);
			panelCenter.add(getCheckBoxIntegrazMat(), gbc_checkBoxIntegrazMat);

			// Spans all four columns and fills both directions, so the bordered sub-panel
			// stretches across the whole width of the grid.
			GridBagConstraints gbc_panelMalattia = new GridBagConstraints();
			gbc_panelMalattia.insets = new Insets(5, 10, 5, 10);
			gbc_panelMalattia.gridwidth = 4;
			gbc_panelMalattia.fill = GridBagConstraints.BOTH;
			gbc_panelMalattia.gridx = 0;
			gbc_panelMalattia.gridy = 6;
			panelCenter.add(getPanelMalattia(), gbc_panelMalattia);

			GridBagConstraints gbc_panelInfortunio = new GridBagConstraints();
			gbc_panelInfortunio.gridwidth = 4;
			gbc_panelInfortunio.insets = new Insets(5, 10, 10, 10);
			gbc_panelInfortunio.fill = GridBagConstraints.BOTH;
			gbc_panelInfortunio.gridx = 0;
			gbc_panelInfortunio.gridy = 7;
			panelCenter.add(getPanelInfortunio(), gbc_panelInfortunio);

		}
		return panelCenter;
	}

	/**
	 * This method initializes comboBoxTipoLav
	 */
	private ComboBoxTipolavoratore2 getComboBoxTipoLav() {
		if (comboBoxTipoLav == null) {
			comboBoxTipoLav = new ComboBoxTipolavoratore2();
		}
		return comboBoxTipoLav;
	}

	/**
	 * This method initializes comboBoxDivisoriMensili
	 */
	private ComboBoxContrattocoefficiente getComboBoxDivisoriMensili() {
		if (comboBoxDivisoriMensili == null) {
			comboBoxDivisoriMensili = new ComboBoxContrattocoefficiente();
			// Any selection change re-evaluates whether the detail button can be pressed.
			comboBoxDivisoriMensili.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					onCoefficienteDivisoriMensili();
				}

			});
			comboBoxDivisoriMensili.addButton(getButtonShowDettDivis());
		}
		return comboBoxDivisoriMensili;
	}

	private void onCoefficienteDivisoriMensili() {
		// Also called near the end of updateFields so that the button's enabled state matches the
		// coefficient loaded from the profile.
		Contrattocoefficiente coeff = getCoefficienteSelezionato();
		getButtonShowDettDivis().setEnabled(coeff != null);
	}

	private UFlatButton getButtonShowDettDivis() {
		if (buttonShowDettDivis == null) {
			buttonShowDettDivis = new UFlatButton();
			buttonShowDettDivis.setSmallIcon("about");
			buttonShowDettDivis.setToolTipText("Visualizza dettaglio");
			buttonShowDettDivis.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Before navigating, the contract editor is initialised with the INPS contract
					// of the worker's contract detail. The handler then opens the selected
					// coefficient, or the coefficient screen of the parent's contract detail when
					// nothing is selected.
					Subordinato sub = panelParent.getSubordinato();
					Navigation.initEditorContratti(sub.getToContrattodettaglio().getToInpsContratto());
					Contrattocoefficiente coeff = getCoefficienteSelezionato();
					if (coeff != null) {
						Navigation.goToCoefficiente(coeff.getToContrattodettaglio(), coeff, true);
					} else {
						Navigation.goToCoefficiente(panelParent.getContrattodettaglio(), true);
					}
				}

			});

		}
		return buttonShowDettDivis;
	}

	/**
	 * This method initializes textFieldPermessi
	 */
	private MyTextField getTextFieldPermessi() {
		if (textFieldPermessi == null) {
			textFieldPermessi = new MyTextField();
			// Shown for display only; clearProfiloContrattuale empties it.
			textFieldPermessi.setEditable(false);
		}
		return textFieldPermessi;
	}

	/**
	 * This method initializes comboBoxModalitaCalcolo
	 */
	private ComboBoxTipocalcolo getComboBoxModalitaCalcolo() {
		if (comboBoxModalitaCalcolo == null) {
			comboBoxModalitaCalcolo = new ComboBoxTipocalcolo();
			// Picks a first entry at creation, so the combo has a selection before any profile is
			// loaded.
			comboBoxModalitaCalcolo.selectFirst();
		}
		return comboBoxModalitaCalcolo;
	}

	/**
	 * This method initializes comboBoxRatei
	 */
	private ComboBoxContrattorateo getComboBoxRatei() {
		if (comboBoxRatei == null) {
			comboBoxRatei = new ComboBoxContrattorateo();
			comboBoxRatei.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					onContrattoRatei();
				}
			});
			comboBoxRatei.addButton(getButtonShowDettRateo());
		}
		return comboBoxRatei;
	}

	private void onContrattoRatei() {
		Contrattorateo rateo = getRateoSelezionato();
		// The enabled state mirrors whether a rateo is selected, in the same way as the
		// coefficient button.
		getButtonShowDettRateo().setEnabled(rateo != null);
	}

	private UFlatButton getButtonShowDettRateo() {
		if (buttonShowDettRateo == null) {
			buttonShowDettRateo = new UFlatButton();
			buttonShowDettRateo.setSmallIcon("about");
			buttonShowDettRateo.setToolTipText("Visualizza dettaglio");
			buttonShowDettRateo.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Opens the selected rateo, or the rateo screen of the parent's contract
					// detail when the combo has no selection.
					Contrattorateo rateo = getRateoSelezionato();
					if (rateo != null) {
						Navigation.goToRateo(rateo);
					} else {
						Navigation.goToRateo(panelParent.getContrattodettaglio());
					}

				}

			});
		}
		return buttonShowDettRateo;
	}

	/**
	 * This method initializes textFieldDettRatei
	 */
	private MyTextPaneWithScroll getTextFieldDettRatei() {
		if (textFieldDettRatei == null) {
			textFieldDettRatei = new MyTextPaneWithScroll();
			textFieldDettRatei.setEditable(false);
		}
		return textFieldDettRatei;
	}

	/**
	 * This method initializes checkBoxPermessiRetrib
	 */
	private MyCheckBox getCheckBoxPermessiRetrib() {
		if (checkBoxPermessiRetrib == null) {
			checkBoxPermessiRetrib = new MyCheckBox();
			checkBoxPermessiRetrib.setText("Permessi retribuiti");
			// The dialog runs on every action event of the box. The enabled state of the value
			// field follows the user's answer, and a refusal also unticks the box inside
			// showInfoRateo.
			checkBoxPermessiRetrib.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					boolean confirmed = showInfoRateo(checkBoxPermessiRetrib);
					getTextFieldPermessiRetrib().setEnabled(confirmed);
				}

			});
		}
		return checkBoxPermessiRetrib;
	}

	/**
	 * This method initializes checkBoxRiduzOrario
	 */
	private MyCheckBox getCheckBoxRiduzOrario() {
		if (checkBoxRiduzOrario == null) {
			checkBoxRiduzOrario = new MyCheckBox();
			checkBoxRiduzOrario.setText("Riduzione orario (Rol)");
			checkBoxRiduzOrario.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Works the same way as the permessi checkbox: the confirmation result decides
					// whether the Rol field can be edited.
					boolean confirmed = showInfoRateo(checkBoxRiduzOrario);
					getTextFieldRiduzOrario().setEnabled(confirmed);
				}
			});
		}
		return checkBoxRiduzOrario;
	}

	/**
	 * This method initializes textFieldPermessiRetrib
	 */
	private DecimalFormattedTextField2 getTextFieldPermessiRetrib() {
		if (textFieldPermessiRetrib == null) {
			textFieldPermessiRetrib = new DecimalFormattedTextField2();
			// Disabled until the matching checkbox is confirmed, so a value cannot be typed while
			// the option is off.
			textFieldPermessiRetrib.setEnabled(false);
		}
		return textFieldPermessiRetrib;
	}

	/**
	 * This method initializes textFieldRiduzOrario
	 */
	private DecimalFormattedTextField2 getTextFieldRiduzOrario() {
		if (textFieldRiduzOrario == null) {
			textFieldRiduzOrario = new DecimalFormattedTextField2();
			textFieldRiduzOrario.setEnabled(false);
		}
		return textFieldRiduzOrario;
	}

	// -----------------------------------------------------------------------------------------------

	private void clearProfiloContrattuale() {
		// Resets every control to its empty or initial state, so values from a previously shown
		// worker cannot leak into the next one.
		getComboBoxTipoLav().reset();
		getComboBoxModalitaCalcolo().selectFirst();
		getComboBoxDivisoriMensili().reset();
		getComboBoxRatei().reset();
		getTextFieldPartTime().clear();
		getTextFieldDettRatei().clear();
		getComboBoxTipoInfortunio().reset();
		getTextFieldPermessi().clear();
		getTextFieldPermessiRetrib().clear();
		getTextFieldRiduzOrario().clear();
		getComboBoxMalattiaCategoria().reset();
		getComboBoxMalattiaTrattamento().reset();
		getCheckBoxPermessiRetrib().setSelected(false);
		getCheckBoxRiduzOrario().setSelected(false);
		getCheckBoxIntegrazMat().setSelected(false);
		// stato iniziale:
		getComboBoxModalitaCalcolo().setEnabled(true);
		getTextFieldPermessiRetrib().setEnabled(false);
		getTextFieldRiduzOrario().setEnabled(false);
		// Reloads the full list of calculation types, because updateFields may have narrowed it to
		// the qualifica Z options for a previous worker.
		getComboBoxModalitaCalcolo().load(Tipocalcolo.getAll());
	}

	private void initTipoCalcolo(Profilolavoratore profiloLav, Contrattodettaglio dettaglio, Subordinato sub) {
		// When the profile's fixed-type flag is set, the stored calculation type is replaced by
		// the contract's default and the change is committed at once. Otherwise a worker with
		// qualifica "Z" is forced to Tipocalcolo.get(3) and committed. In every other case the
		// profile is left as it is. Loading the panel can therefore write to the database.
		boolean tipoCalcoloFisso = Conversion.toBoolean(profiloLav.getTipocalcolofisso());
		if (tipoCalcoloFisso) {
			// Imposto il tipo calcolo di default previsto per il contratto:
			Tipocalcolo tipocalcolo = Tipocalcolo.getDefaultper(dettaglio, sub);
			profiloLav.setToTipocalcolo(tipocalcolo);
			CayennePoConnection.myCommit(0);
		} else {
			// A null qualifica would throw a NullPointerException here, which the catch in
			// updateFields only prints.
			if (sub.getIdinpsqualifica1().equals("Z")) {
				Tipocalcolo tipocalcolo = Tipocalcolo.get(3);
				profiloLav.setToTipocalcolo(tipocalcolo);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	public void updateFields() {
		// Clearing must come before loading the lists, and loading must come before the stored
		// selections are applied below.
		clearProfiloContrattuale();
		loadComboProfiloContrattuale();
		Contrattodettaglio dettaglio = panelParent.getContrattodettaglio();
		// Without a contract detail the controls stay as clearProfiloContrattuale left them.
		if (dettaglio != null) {
			Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
			if (profiloLav != null) {
				try {
					Subordinato sub = panelParent.getSubordinato();
					// Runs before the calculation type is read from the profile, so the combo
					// shows any value forced by initTipoCalcolo.
					initTipoCalcolo(profiloLav, dettaglio, sub);

					// dettaglio divisori mensili:
					Contrattocoefficiente coeff = profiloLav.getToContrattocoefficiente();
					// A null coefficient leaves the combo in its reset state; the button check
					// near the end then disables the detail button.
					if (coeff != null) {
						getComboBoxDivisoriMensili().setContrattocoefficiente(coeff);
					}
					// dettaglio ratei:
					Contrattorateo contrattoRateo = profiloLav.getToContrattorateo();
					if (contrattoRateo != null) {
						getComboBoxRatei().setContrattorateo(contrattoRateo);
					}
					// Set unconditionally, so a profile without a worker type passes null to the
					// combo.
					getComboBoxTipoLav().setTipolavoratore2(profiloLav.getToTipolavoratore2());
					// ------------------------------------
					if (sub.getIdinpsqualifica1().equals("Z")) {
						// tipo calcolo, limitato alle opzioni previste per la qualifica Z:
						getComboBoxModalitaCalcolo().load(Tipocalcolo.getAllQualificaZ());
					}
					Tipocalcolo tipoCalcolo = profiloLav.getToTipocalcolo();
					if (tipoCalcolo != null) {
						getComboBoxModalitaCalcolo().setTipocalcolo(tipoCalcolo);
					}
					boolean hasPermessiRetrib = false;
					// Only a positive value ticks the box. Null or 0 leaves it unticked with an
					// empty field, while 8.5 ticks it and shows 8.5. save stores null when the box
					// is unticked, so a 0 saved with the box ticked reloads as unticked.
					BigDecimal permessiRetrib = profiloLav.getRateopermessioremese();
					if (MathUtils.isGreaterThanZero(permessiRetrib)) {
						hasPermessiRetrib = true;
						getTextFieldPermessiRetrib().setBigDecimal(permessiRetrib);
					}
					getCheckBoxPermessiRetrib().setSelected(hasPermessiRetrib);
					boolean hasRiduzOrario = false;
					BigDecimal riduzOrario = profiloLav.getRateoroloremese();
					// Follows the same rule as the permessi value: only a value greater than zero
					// ticks the Rol checkbox and fills its field.
					if (MathUtils.isGreaterThanZero(riduzOrario)) {
						hasRiduzOrario = true;
						getTextFieldRiduzOrario().setBigDecimal(riduzOrario);
					}
					getCheckBoxRiduzOrario().setSelected(hasRiduzOrario);
					// popolo campo part time contrattuale
					boolean bPt = sub.isPartTime();
					BigDecimal ptContratt = sub.getParttimecontratto();
					if (bPt) {
						boolean bWarning = false;
						if (!sub.isPartTimeOrizzontale()) {
							if (sub.isPartTimeVerticaleOppureMisto()) {
								if (MathUtils.isZeroOrNull(ptContratt)) {
									// solo per Part-Time verticale oppure Part-Time misto:
									bWarning = true;
								}
							}
						}
						if (bWarning) {
							String msg = "Specificare la percentuale di part-time contrattuale" + Consts.NEW_LINE + "(ovvero su base annua), nella maschera \"Profilo contrattuale\".";
							Global.showWarning(msg);
						}
					}

					// needToEditPtContrattuale decides whether the percentage can be edited. The
					// stored value is shown in every case, including null.
					boolean editPtContratt = needToEditPtContrattuale(sub);
					getTextFieldPartTime().setEnabled(editPtContratt);
					getTextFieldPartTime().setBigDecimal(ptContratt);

					// ==================================================================

					String idCnelContratto = dettaglio.getIdcnelcontratto();

					// The malattia treatment is looked up once by the contract's CNEL id and
					// serves as the fallback for the three combos below.
					TrattamentoMalattia trattamentoMalattia = TrattamentoMalattia.getByCnel(idCnelContratto);

					// tipo calcolo infortunio:
					Tipocalcoloinfortunio tipoCalcInf = profiloLav.getToTipoCalcInfortunio();
					// A fallback value is only displayed; it reaches the profile when save runs.
					if (tipoCalcInf != null) {
						getComboBoxTipoInfortunio().setTipocalcoloinfortunio(tipoCalcInf);
					} else {
						// default previsto dal trattamento malattia del contratto:
						tipoCalcInf = trattamentoMalattia.getToTipoCalcoloInfortunio();
						getComboBoxTipoInfortunio().setTipocalcoloinfortunio(tipoCalcInf);
					}
					// tipo calcolo malattia 1:
					Tipocalcolomalattia1 tipoCalcMalattia1 = profiloLav.getToTipoCalcMalattia1();
					if (tipoCalcMalattia1 != null) {
						getComboBoxMalattiaCategoria().setTipocalcolomalattia1(tipoCalcMalattia1);
					} else {
						// default previsto dal trattamento malattia del contratto:
						tipoCalcMalattia1 = trattamentoMalattia.getToTipoCalcoloMalattia1();
						getComboBoxMalattiaCategoria().setTipocalcolomalattia1(tipoCalcMalattia1);
					}
					// retribuzione malattia:
					Tiporetrmal tipoRetrMal = profiloLav.getToTipoRetrMal();
					if (tipoRetrMal != null) {
						getComboBoxMalattiaTrattamento().setTiporetrmal(tipoRetrMal);
					} else {
						// default previsto dal trattamento malattia del contratto:
						tipoRetrMal = trattamentoMalattia.getToTipoRetrMal();
						getComboBoxMalattiaTrattamento().setTiporetrmal(tipoRetrMal);
					}
					// The profile stores the negated flag ("without integration"), so the checkbox
					// is ticked when that flag is false. save writes the negation back through
					// option 202.
					boolean nonIntegraMaternita = profiloLav.isSenzaIntegrazioneMaternita100();
					getCheckBoxIntegrazMat().setSelected(!nonIntegraMaternita);
					// -----------------------------------------------------------------------------------------
					onCoefficienteDivisoriMensili();
					onContrattoRatei();
					// When no rateo is stored, the first rateo in the list is selected.
					if (contrattoRateo == null) {
						getComboBoxRatei().setDataObj(getComboBoxRatei().getFirst());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// profilo lavoratore assente
				getComboBoxDivisoriMensili().selectFirst();
			}
		}
	}

	/**
	 * Returns true when the contractual part-time percentage should be editable. For a full-time
	 * worker that is a stored value whose integer part is below 1. For a horizontal part-time
	 * worker it is a missing or zero value, or one that differs from the profile's hourly
	 * part-time. A vertical or mixed worker can always edit it. Any other case returns false.
	 */
	private boolean needToEditPtContrattuale(Subordinato sub) {
		boolean needToEdit = false;
		BigDecimal ptContratt = sub.getParttimecontratto();
		if (sub.isFullTime()) {
			if (ptContratt != null) {
				// intValue truncates: 0.5 becomes 0 and makes the field editable, while 1 or 100
				// keep it read-only. A null value on a full-time worker keeps it read-only.
				if (ptContratt.intValue() < 1) {
					needToEdit = true;
				}
			}
		} else {
			if (sub.isPartTimeOrizzontale()) {
				if (MathUtils.isZeroOrNull(ptContratt)) {
					needToEdit = true;
				} else {
					// Reaches the profile through the worker rather than panelParent, and compares
					// it with the stored percentage. A non-zero result from compareLazy, for
					// example 50 against 62.5, makes the field editable.
					BigDecimal ptOrario = sub.getToProfilolavoratore().calcParttimeOrario();
					if (Irpef_2007_Mese.compareLazy(ptContratt, ptOrario) != 0) {
						needToEdit = true;
					}
				}
			} else {
				// Vertical and mixed part-time always need a yearly-based percentage that the
				// hourly value cannot provide, so the field is always editable for them.
				if (sub.isPartTimeVerticaleOppureMisto()) {
					needToEdit = true;
				}
			}
		}
		return needToEdit;
	}

	/**
	 * Package-private. It uses the contract detail of the worker, while updateFields checks the
	 * one returned by panelParent. With no worker both lists keep whatever the combos already
	 * held.
	 */
	void loadComboProfiloContrattuale() {
		Subordinato dipendente = panelParent.getSubordinato();
		if (dipendente != null) {
			Contrattodettaglio dettaglio = dipendente.getToContrattodettaglio();
			// carico i divisori mensili del contratto in esame
			getComboBoxDivisoriMensili().load(dettaglio.getCoefficientiArrayNoCache());

			List<Contrattorateo> ratei = dettaglio.getContrattorateoArrayNoCache();
			getComboBoxRatei().load(ratei);
		}
	}

	@Override
	public void save() {
		// Written for every worker: anyone not part-time gets null, so switching a worker to
		// full-time erases the stored percentage. This change is committed only by the commit
		// below, which runs only when a profile exists.
		Subordinato sub = panelParent.getSubordinato();
		BigDecimal ptContratto = null;
		if (sub != null) {
			if (sub.isPartTime()) {
				ptContratto = getTextFieldPartTime().getBigDecimal();
			}
			sub.setParttimecontratto(ptContratto);
		}
		// =====================================================================
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		if (profiloLav != null) {
			try {
				// Without a worker nothing on the profile is changed or committed, even though a
				// profile exists.
				if (sub != null) {
					profiloLav.setToContrattodettaglio(sub.getToContrattodettaglio());
					Tipocalcoloinfortunio tipoCalcInf = getTipoCalcoloInfortunio();
					profiloLav.setToTipoCalcInfortunio(tipoCalcInf);
					Tipocalcolomalattia1 tipoCalcMalattia1 = getTipoCalcoloMalattia();
					profiloLav.setToTipoCalcMalattia1(tipoCalcMalattia1);
					Tipolavoratore2 tipoLav2 = getComboBoxTipoLav().getTipolavoratore2();
					// With no worker type selected, both the profile id and the worker's
					// Lavoratore keep their previous types.
					if (tipoLav2 != null) {
						profiloLav.setIdtipolavoratore2(tipoLav2.getIdtipolavoratore2());
						sub.getToLavoratore().setToTipoLavoratore2(tipoLav2);
					}
					// The calculation type, coefficient, rateo and malattia selections are stored
					// even when null, so an empty combo clears the saved value.
					profiloLav.setToTipocalcolo(getTipoCalcoloSel());
					Contrattocoefficiente coefficiente = getCoefficienteSelezionato();
					profiloLav.setToContrattocoefficiente(coefficiente);
					Contrattorateo contrattorateo = getRateoSelezionato();
					profiloLav.setToContrattorateo(contrattorateo);
					Tiporetrmal tipoRetrMal = getComboBoxMalattiaTrattamento().getTiporetrmal();
					profiloLav.setToTipoRetrMal(tipoRetrMal);
					// check box (permessi retribuiti):
					boolean b1 = getCheckBoxPermessiRetrib().isSelected();
					// Mirrors the load rule: an unticked box stores null, and a ticked box stores
					// the field value as it stands.
					if (b1) {
						BigDecimal bd1 = getTextFieldPermessiRetrib().getBigDecimal();
						profiloLav.setRateopermessioremese(bd1);
					} else {
						profiloLav.setRateopermessioremese(null);
					}
					// check box (riduzione orario di lavoro):
					boolean b2 = getCheckBoxRiduzOrario().isSelected();
					if (b2) {
						BigDecimal bd2 = getTextFieldRiduzOrario().getBigDecimal();
						profiloLav.setRateoroloremese(bd2);
					} else {
						profiloLav.setRateoroloremese(null);
					}
					// ==========================
					boolean nonIntegraMaternita = !getCheckBoxIntegrazMat().isSelected();
					Profiloconfig.setOpzioneEnabled(profiloLav, 202, nonIntegraMaternita);
					// ==========================
					Timestamp ts = DateUtils.getTodayTimestamp();
					profiloLav.setUltimamodifica(ts);
					// A failure here is reported to the user, and changes made in memory may stay
					// uncommitted.
					CayennePoConnection.myCommit(0);
				}
			} catch (Exception e) {
				// The stack trace is printed and the user sees a warning; the method returns
				// normally.
				e.printStackTrace();
				Global.showWarning("Errore durante il salvataggio del profilo contrattuale.");
			}
		}
	}

	private Tipocalcolo getTipoCalcoloSel() {
		return getComboBoxModalitaCalcolo().getTipocalcolo();
	}

	private Contrattocoefficiente getCoefficienteSelezionato() {
		return getComboBoxDivisoriMensili().getContrattocoefficiente();
	}

	protected Contrattorateo getRateoSelezionato() {
		return getComboBoxRatei().getContrattorateo();
	}

	/**
	 * Shows a confirmation dialog warning that the option is meant for special cases. A refusal
	 * unticks the given checkbox. The return value tells the caller whether to enable the matching
	 * value field.
	 */
	protected boolean showInfoRateo(MyCheckBox checkbox) {
		boolean confirmed = false;
		String msg = "Attenzione: è indicato utilizzare questa opzione solo per situazioni particolari.\r\n";
		msg += "Nella generalità dei casi il valore di riferimento è quello prelevato dalla configurazione\r\n";
		msg += "del contratto, il cui dettaglio è riportato nel box \"Dettaglio ratei\"\r\n";
		msg += "Continuare ?";
		confirmed = it.galrodor.swing.beans.Global.showConfirm(msg);
		if (!confirmed) {
			checkbox.setSelected(false);
		}
		return confirmed;
	}

	/**
	 * This method initializes textFieldPartTime
	 */
	private PercentFormattedTextField getTextFieldPartTime() {
		if (textFieldPartTime == null) {
			textFieldPartTime = new PercentFormattedTextField();
			// Starts disabled; updateFields enables it only when needToEditPtContrattuale returns
			// true.
			textFieldPartTime.setEnabled(false);
			textFieldPartTime.setToolTipText("Tale valore non è riferito all’orario svolto nel singolo mese in cui viene espresso bensì al contratto vigente in quel mese: nel caso quindi di part-time verticale che preveda sei mesi a tempo pieno e sei mesi di assenza sarà indicato su tutte le posizioni il valore pari al 50 %.");
		}
		return textFieldPartTime;
	}

	private ComboBoxTipocalcolomalattia1 getComboBoxMalattiaCategoria() {
		if (comboBoxMalattiaCategoria == null) {
			comboBoxMalattiaCategoria = new ComboBoxTipocalcolomalattia1();
		}
		return comboBoxMalattiaCategoria;
	}

	/**
	 * Returns the selected malattia category, which save stores even when it is null.
	 */
	private Tipocalcolomalattia1 getTipoCalcoloMalattia() {
		return getComboBoxMalattiaCategoria().getTipocalcolomalattia1();
	}

	private MyPanelBase getPanelMalattia() {
		if (panelMalattia == null) {
			panelMalattia = new MyPanelBase();
			panelMalattia.setBorderTitle("Malattia");
			panelMalattia.setLayout(new GridBagLayout());
			//
			MyLabel labelMalattiaCategoria = new MyLabel("Categoria");
			GridBagConstraints gbc_labelMalattiaCategoria = new GridBagConstraints();
			gbc_labelMalattiaCategoria.anchor = GridBagConstraints.WEST;
			gbc_labelMalattiaCategoria.insets = new Insets(10, 10, 10, 10);
			gbc_labelMalattiaCategoria.gridx = 0;
			gbc_labelMalattiaCategoria.gridy = 0;
			panelMalattia.add(labelMalattiaCategoria, gbc_labelMalattiaCategoria);
			//
			GridBagConstraints gbc_comboBoxMalattiaCategoria = new GridBagConstraints();
			gbc_comboBoxMalattiaCategoria.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMalattiaCategoria.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxMalattiaCategoria.gridx = 1;
			gbc_comboBoxMalattiaCategoria.gridy = 0;
			panelMalattia.add(getComboBoxMalattiaCategoria(), gbc_comboBoxMalattiaCategoria);
			//
			GridBagConstraints gbc_labelMalattiaTrattamento = new GridBagConstraints();
			gbc_labelMalattiaTrattamento.anchor = GridBagConstraints.WEST;
			gbc_labelMalattiaTrattamento.insets = new Insets(10, 10, 10, 10);
			gbc_labelMalattiaTrattamento.gridx = 2;
			gbc_labelMalattiaTrattamento.gridy = 0;
			MyLabel labelMalattiaTrattamento = new MyLabel("Trattamento");
			panelMalattia.add(labelMalattiaTrattamento, gbc_labelMalattiaTrattamento);
			//
			GridBagConstraints gbc_comboBoxMalattiaTrattamento = new GridBagConstraints();
			gbc_comboBoxMalattiaTrattamento.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMalattiaTrattamento.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxMalattiaTrattamento.gridx = 3;
			gbc_comboBoxMalattiaTrattamento.gridy = 0;
			panelMalattia.add(getComboBoxMalattiaTrattamento(), gbc_comboBoxMalattiaTrattamento);
		}
		return panelMalattia;
	}

	private ComboBoxTiporetrmal getComboBoxMalattiaTrattamento() {
		if (comboBoxMalattiaTrattamento == null) {
			comboBoxMalattiaTrattamento = new ComboBoxTiporetrmal();
		}
		return comboBoxMalattiaTrattamento;
	}

	private MyCheckBox getCheckBoxIntegrazMat() {
		if (checkBoxIntegrazMat == null) {
			checkBoxIntegrazMat = new MyCheckBox("Integrazione maternità c/datore 100%");
			// Starts ticked, but clearProfiloContrattuale unticks it and updateFields sets it from
			// the profile.
			checkBoxIntegrazMat.setSelected(true);
		}
		return checkBoxIntegrazMat;
	}

	private ComboBoxTipocalcoloinfortunio getComboBoxTipoInfortunio() {
		if (comboBoxTipoInfortunio == null) {
			comboBoxTipoInfortunio = new ComboBoxTipocalcoloinfortunio();
		}
		return comboBoxTipoInfortunio;
	}

	private Tipocalcoloinfortunio getTipoCalcoloInfortunio() {
		// Returns the selected injury treatment, which save stores even when it is null.
		return getComboBoxTipoInfortunio().getTipocalcoloinfortunio();
	}

	private MyPanelBase getPanelInfortunio() {
		if (panelInfortunio == null) {
			panelInfortunio = new MyPanelBase();
			panelInfortunio.setBorderTitle("Infortunio");
			panelInfortunio.setLayout(new GridBagLayout());
			//
			MyLabel labelInfortunio = new MyLabel("Trattamento");
			GridBagConstraints gbc_labelInfortunio = new GridBagConstraints();
			gbc_labelInfortunio.anchor = GridBagConstraints.WEST;
			gbc_labelInfortunio.insets = new Insets(10, 10, 10, 10);
			gbc_labelInfortunio.gridx = 0;
			gbc_labelInfortunio.gridy = 0;
			panelInfortunio.add(labelInfortunio, gbc_labelInfortunio);
			//
			GridBagConstraints gbc_comboBoxTipoInfortunio = new GridBagConstraints();
			// No anchor is set, so under GridBagConstraints' default CENTER anchor this combo is
			// centred in its cell, unlike the other controls, which anchor WEST.
			gbc_comboBoxTipoInfortunio.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxTipoInfortunio.gridx = 1;
			gbc_comboBoxTipoInfortunio.gridy = 0;
			panelInfortunio.add(getComboBoxTipoInfortunio(), gbc_comboBoxTipoInfortunio);
		}
		return panelInfortunio;
	}

}
