/*
 * Edits up to two payroll incentive entries for the currently selected pay item in a two-column
 * Swing form, one column per entry. Each column pairs an enable checkbox with an incentive-type
 * combo, a funding-body combo, a current amount (with its own custom checkbox) and an arrears
 * amount. updateFields rebuilds the form from the first two DrIncentivo records of the selected
 * Datoretributivo, while save writes each enabled column back through DrIncentivo.getOrCreate and
 * commits it. Unticking a column's type checkbox deletes the matching record straight away. Field
 * enabling depends on the custom checkbox, on whether the type is calculated automatically for the
 * year, and on the month of the worker position.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrEntefinanziatore;
import it.galrodor.paghe.logic.paghe.DrIncentivo;
import it.galrodor.paghe.logic.paghe.DrTipoincentivo;
import it.galrodor.paghe.logic.paghe.Incentivovalore;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDrEntefinanziatore;
import it.galrodor.swing.components.comboboxes.ComboBoxDrTipoincentivo;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.PersistenceState;

/**
 * Panel with a save action whose data source is the pay item chosen in the shared dato-retributivo
 * panel, looked up again on every call rather than cached.
 */
public class PanelIncentivi extends MyPanelWithSave {

	private static final Logger LOGGER = Logger.getLogger(PanelIncentivi.class.getName());

	/**
	 * Tooltip shared by both arrears labels; the months that actually enable the arrears fields
	 * are decided separately in enableImportoArretrato.
	 */
	private static final String TOOLTIP_ARRETRATO = Global.addHtmlTags("Si sottolinea che la valorizzazione del predetto elemento può essere effettuata<br /> esclusivamente nei flussi Uniemens di competenza novembre 2020, dicembre 2020, gennaio 2021 e febbraio 2021.");
	
	private MyPanelBase panelCenter = null;
	/**
	 * Suffix 1 widgets make up the left column (first incentive) and suffix 2 widgets the right
	 * column (second incentive); each is created lazily by its getter, so always reach them
	 * through the getter.
	 */
	private CurrencyFormattedTextField textFieldImportoCorr1 = null;
	private CurrencyFormattedTextField textFieldImportoArret1 = null;
	private CurrencyFormattedTextField textFieldImportoCorr2 = null;
	private CurrencyFormattedTextField textFieldImportoArret2 = null;
	private MyCheckBox checkBoxTipoIncent1 = null;
	private MyCheckBox checkBoxTipoIncent2 = null;
	private MyCheckBox checkBoxImportoCorr1 = null;
	private MyCheckBox checkBoxImportoCorr2 = null;
	private ComboBoxDrTipoincentivo comboBoxTipoIncent1 = null;
	private ComboBoxDrTipoincentivo comboBoxTipoIncent2 = null;
	private ComboBoxDrEntefinanziatore comboBoxEnteFinanz1 = null;
	private ComboBoxDrEntefinanziatore comboBoxEnteFinanz2 = null;

	/**
	 * Building the centre panel here forces creation of every widget and listener before any
	 * update or save method can run.
	 */
	public PanelIncentivi() {
		setTitle("Incentivi");
		addPanel(getPanelCenter());
	}

	/**
	 * Lazily lays out the centre panel as a one-row grid holding two sub-panels at gridx 0 and 1.
	 * Each sub-panel is a 4-row by 2-column grid: type checkbox and type combo, funding-body label
	 * and combo, current-amount checkbox and field, then arrears label and field.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			{
				// Left sub-panel for the first incentive; its rows use larger top or bottom insets
				// only on the first and last row, so the block keeps even outer spacing.
				MyPanelBase panel1 = new MyPanelBase();
				GridBagConstraints gbc_panel1 = new GridBagConstraints();
				gbc_panel1.anchor = GridBagConstraints.WEST;
				gbc_panel1.insets = new Insets(10, 10, 10, 10);
				gbc_panel1.gridx = 0;
				gbc_panel1.gridy = 0;
				panelCenter.add(panel1, gbc_panel1);
				panel1.setLayout(new GridBagLayout());
				{
					GridBagConstraints gbc_checkBoxTipoIncent1 = new GridBagConstraints();
					gbc_checkBoxTipoIncent1.anchor = GridBagConstraints.WEST;
					gbc_checkBoxTipoIncent1.insets = new Insets(10, 10, 5, 10);
					gbc_checkBoxTipoIncent1.gridx = 0;
					gbc_checkBoxTipoIncent1.gridy = 0;
					panel1.add(getCheckBoxTipoIncent1(), gbc_checkBoxTipoIncent1);
					GridBagConstraints gbc_comboBoxTipoIncent1 = new GridBagConstraints();
					gbc_comboBoxTipoIncent1.anchor = GridBagConstraints.WEST;
					gbc_comboBoxTipoIncent1.insets = new Insets(10, 10, 5, 10);
					gbc_comboBoxTipoIncent1.gridx = 1;
					gbc_comboBoxTipoIncent1.gridy = 0;
					panel1.add(getComboBoxTipoIncent1(), gbc_comboBoxTipoIncent1);
					MyLabel labelEnteFinanz1 = new MyLabel("Ente finanziatore");
					GridBagConstraints gbc_labelEnteFinanz1 = new GridBagConstraints();
					gbc_labelEnteFinanz1.anchor = GridBagConstraints.WEST;
					gbc_labelEnteFinanz1.insets = new Insets(5, 10, 5, 10);
					gbc_labelEnteFinanz1.gridx = 0;
					gbc_labelEnteFinanz1.gridy = 1;
					panel1.add(labelEnteFinanz1, gbc_labelEnteFinanz1);
					GridBagConstraints gbc_comboBoxEnteFinanz1 = new GridBagConstraints();
					gbc_comboBoxEnteFinanz1.anchor = GridBagConstraints.WEST;
					gbc_comboBoxEnteFinanz1.insets = new Insets(5, 10, 5, 10);
					gbc_comboBoxEnteFinanz1.gridx = 1;
					gbc_comboBoxEnteFinanz1.gridy = 1;
					panel1.add(getComboBoxEnteFinanz1(), gbc_comboBoxEnteFinanz1);				
					GridBagConstraints gbc_checkBoxImportoCorr1 = new GridBagConstraints();
					gbc_checkBoxImportoCorr1.anchor = GridBagConstraints.WEST;
					gbc_checkBoxImportoCorr1.insets = new Insets(5, 10, 5, 10);
					gbc_checkBoxImportoCorr1.gridx = 0;
					gbc_checkBoxImportoCorr1.gridy = 2;
					panel1.add(getCheckBoxImportoCorr1(), gbc_checkBoxImportoCorr1);
					GridBagConstraints gbc_textFieldImportoCorr1 = new GridBagConstraints();
					gbc_textFieldImportoCorr1.anchor = GridBagConstraints.WEST;
					gbc_textFieldImportoCorr1.insets = new Insets(5, 10, 5, 10);
					gbc_textFieldImportoCorr1.gridx = 1;
					gbc_textFieldImportoCorr1.gridy = 2;
					panel1.add(getTextFieldImportoCorr1(), gbc_textFieldImportoCorr1);
					// The arrears row has a plain label rather than a checkbox, because its
					// enabled state is set by month and not by the user.
					MyLabel labelImportoArret1 = new MyLabel("Importo arretrato");
					labelImportoArret1.setToolTipText(TOOLTIP_ARRETRATO);
					GridBagConstraints gbc_labelImportoArret1 = new GridBagConstraints();
					gbc_labelImportoArret1.anchor = GridBagConstraints.WEST;
					gbc_labelImportoArret1.insets = new Insets(5, 10, 10, 10);
					gbc_labelImportoArret1.gridx = 0;
					gbc_labelImportoArret1.gridy = 3;
					panel1.add(labelImportoArret1, gbc_labelImportoArret1);
					GridBagConstraints gbc_textFieldImportoArret1 = new GridBagConstraints();
					gbc_textFieldImportoArret1.insets = new Insets(5, 10, 10, 10);
					gbc_textFieldImportoArret1.anchor = GridBagConstraints.WEST;
					gbc_textFieldImportoArret1.gridx = 1;
					gbc_textFieldImportoArret1.gridy = 3;
					panel1.add(getTextFieldImportoArret1(), gbc_textFieldImportoArret1);
				}
				{
					// Right sub-panel, built the same way as the left one but wired to the suffix
					// 2 widgets and listeners.
					MyPanelBase panel2 = new MyPanelBase();
					GridBagConstraints gbc_panel2 = new GridBagConstraints();
					gbc_panel2.anchor = GridBagConstraints.WEST;
					gbc_panel2.insets = new Insets(10, 10, 10, 10);
					gbc_panel2.gridx = 1;
					gbc_panel2.gridy = 0;
					panelCenter.add(panel2, gbc_panel2);
					panel2.setLayout(new GridBagLayout());
					{
						GridBagConstraints gbc_checkBoxTipoIncent2 = new GridBagConstraints();
						gbc_checkBoxTipoIncent2.anchor = GridBagConstraints.WEST;
						gbc_checkBoxTipoIncent2.insets = new Insets(10, 10, 5, 10);
						gbc_checkBoxTipoIncent2.gridx = 0;
						gbc_checkBoxTipoIncent2.gridy = 0;
						panel2.add(getCheckBoxTipoIncent2(), gbc_checkBoxTipoIncent2);
						GridBagConstraints gbc_comboBoxTipoIncent2 = new GridBagConstraints();
						gbc_comboBoxTipoIncent2.anchor = GridBagConstraints.WEST;
						gbc_comboBoxTipoIncent2.insets = new Insets(10, 10, 5, 10);
						gbc_comboBoxTipoIncent2.gridx = 1;
						gbc_comboBoxTipoIncent2.gridy = 0;
						panel2.add(getComboBoxTipoIncent2(), gbc_comboBoxTipoIncent2);
						MyLabel labelEnteFinanz2 = new MyLabel("Ente finanziatore");
						GridBagConstraints gbc_labelEnteFinanz2 = new GridBagConstraints();
						gbc_labelEnteFinanz2.anchor = GridBagConstraints.WEST;
						gbc_labelEnteFinanz2.insets = new Insets(5, 10, 5, 10);
						gbc_labelEnteFinanz2.gridx = 0;
						gbc_labelEnteFinanz2.gridy = 1;
						panel2.add(labelEnteFinanz2, gbc_labelEnteFinanz2);
						GridBagConstraints gbc_comboBoxEnteFinanz2 = new GridBagConstraints();
						gbc_comboBoxEnteFinanz2.anchor = GridBagConstraints.WEST;
						gbc_comboBoxEnteFinanz2.insets = new Insets(5, 10, 5, 10);
						gbc_comboBoxEnteFinanz2.gridx = 1;
						gbc_comboBoxEnteFinanz2.gridy = 1;
						panel2.add(getComboBoxEnteFinanz2(), gbc_comboBoxEnteFinanz2);
						GridBagConstraints gbc_checkBoxImportoCorr2 = new GridBagConstraints();
						gbc_checkBoxImportoCorr2.anchor = GridBagConstraints.WEST;
						gbc_checkBoxImportoCorr2.insets = new Insets(5, 10, 5, 10);
						gbc_checkBoxImportoCorr2.gridx = 0;
						gbc_checkBoxImportoCorr2.gridy = 2;
						panel2.add(getCheckBoxImportoCorr2(), gbc_checkBoxImportoCorr2);
						GridBagConstraints gbc_textFieldImportoCorr2 = new GridBagConstraints();
						gbc_textFieldImportoCorr2.anchor = GridBagConstraints.WEST;
						gbc_textFieldImportoCorr2.insets = new Insets(5, 10, 5, 10);
						gbc_textFieldImportoCorr2.gridx = 1;
						gbc_textFieldImportoCorr2.gridy = 2;
						panel2.add(getTextFieldImportoCorr2(), gbc_textFieldImportoCorr2);
						MyLabel labelImportoArret2 = new MyLabel("Importo arretrato");
						labelImportoArret2.setToolTipText(TOOLTIP_ARRETRATO);
						GridBagConstraints gbc_labelImportoArret2 = new GridBagConstraints();
						gbc_labelImportoArret2.anchor = GridBagConstraints.WEST;
						gbc_labelImportoArret2.insets = new Insets(5, 10, 10, 10);
						gbc_labelImportoArret2.gridx = 0;
						gbc_labelImportoArret2.gridy = 3;
						panel2.add(labelImportoArret2, gbc_labelImportoArret2);
						GridBagConstraints gbc_textFieldImportoArret2 = new GridBagConstraints();
						gbc_textFieldImportoArret2.insets = new Insets(5, 10, 10, 10);
						gbc_textFieldImportoArret2.anchor = GridBagConstraints.WEST;
						gbc_textFieldImportoArret2.gridx = 1;
						gbc_textFieldImportoArret2.gridy = 3;
						panel2.add(getTextFieldImportoArret2(), gbc_textFieldImportoArret2);						
					}
				}
			}
		}
		return panelCenter;
	}

	/**
	 * Lazy getter; the same instance is returned on every call, so values set in updateFieldsDett1
	 * and read in save refer to one field.
	 */
	private CurrencyFormattedTextField getTextFieldImportoCorr1() {
		if (textFieldImportoCorr1 == null) {
			textFieldImportoCorr1 = new CurrencyFormattedTextField();
		}
		return textFieldImportoCorr1;
	}

	private CurrencyFormattedTextField getTextFieldImportoArret1() {
		if (textFieldImportoArret1 == null) {
			textFieldImportoArret1 = new CurrencyFormattedTextField();
		}
		return textFieldImportoArret1;
	}
	
	private CurrencyFormattedTextField getTextFieldImportoCorr2() {
		if (textFieldImportoCorr2 == null) {
			textFieldImportoCorr2 = new CurrencyFormattedTextField();
		}
		return textFieldImportoCorr2;
	}

	private CurrencyFormattedTextField getTextFieldImportoArret2() {
		if (textFieldImportoArret2 == null) {
			textFieldImportoArret2 = new CurrencyFormattedTextField();
		}
		return textFieldImportoArret2;
	}

	/**
	 * Type checkbox for the first incentive. Its listener acts on the new selection state, not on
	 * the click itself.
	 */
	private MyCheckBox getCheckBoxTipoIncent1() {
		if (checkBoxTipoIncent1 == null) {
			checkBoxTipoIncent1 = new MyCheckBox("Tipo incentivo");
			checkBoxTipoIncent1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// When the box is unticked, the record keyed by the selected pay item, the
					// current combo type and the current funding body is deleted at once, before
					// any save.
					if(!getCheckBoxTipoIncent1().isSelected()) {
						Datoretributivo dato = getDatoRetributivoSelezionato();
						DrTipoincentivo tipo = getTipoSe1l();
						DrEntefinanziatore ente = getEnteSel();
						DrIncentivo.delete(DrIncentivo.get(dato, tipo, ente));
						// Resetting the type combo after the delete means a later save or update
						// no longer sees the removed type in this column.
						getComboBoxTipoIncent1().reset();
					}
					// Runs for both ticking and unticking: ticking enables the combos and amount
					// controls, unticking disables them.
					enableFieldsDet1(getCheckBoxTipoIncent1().isSelected());
				}
			});
		}
		return checkBoxTipoIncent1;
	}

	/**
	 * Same behaviour as the first type checkbox, but the lookup and delete use the second column's
	 * type and funding body.
	 */
	private MyCheckBox getCheckBoxTipoIncent2() {
		if (checkBoxTipoIncent2 == null) {
			checkBoxTipoIncent2 = new MyCheckBox("Tipo incentivo");
			checkBoxTipoIncent2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if(!getCheckBoxTipoIncent2().isSelected()) {
						Datoretributivo dato = getDatoRetributivoSelezionato();
						DrTipoincentivo tipo = getTipoSel2();
						DrEntefinanziatore ente = getEnteSel2();
						DrIncentivo.delete(DrIncentivo.get(dato, tipo, ente));
						getComboBoxTipoIncent2().reset();
					}					
					enableFieldsDet2(getCheckBoxTipoIncent2().isSelected());
				}
			});
		}
		return checkBoxTipoIncent2;
	}

	private ComboBoxDrTipoincentivo getComboBoxTipoIncent1() {
		if (comboBoxTipoIncent1 == null) {
			comboBoxTipoIncent1 = new ComboBoxDrTipoincentivo();
		}
		return comboBoxTipoIncent1;
	}

	private ComboBoxDrTipoincentivo getComboBoxTipoIncent2() {
		if (comboBoxTipoIncent2 == null) {
			comboBoxTipoIncent2 = new ComboBoxDrTipoincentivo();
		}
		return comboBoxTipoIncent2;
	}

	private ComboBoxDrEntefinanziatore getComboBoxEnteFinanz1() {
		if (comboBoxEnteFinanz1 == null) {
			comboBoxEnteFinanz1 = new ComboBoxDrEntefinanziatore();
		}
		return comboBoxEnteFinanz1;
	}

	private ComboBoxDrEntefinanziatore getComboBoxEnteFinanz2() {
		if (comboBoxEnteFinanz2 == null) {
			comboBoxEnteFinanz2 = new ComboBoxDrEntefinanziatore();
		}
		return comboBoxEnteFinanz2;
	}

	/**
	 * The current-amount checkbox marks the amount as custom; its listener only toggles whether
	 * the amount field can be edited.
	 */
	private MyCheckBox getCheckBoxImportoCorr1() {
		if (checkBoxImportoCorr1 == null) {
			checkBoxImportoCorr1 = new MyCheckBox("Importo corrente");
			checkBoxImportoCorr1.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBoxImportoCorr1();
				}
			});
		}
		return checkBoxImportoCorr1;
	}

	private MyCheckBox getCheckBoxImportoCorr2() {
		if (checkBoxImportoCorr2 == null) {
			checkBoxImportoCorr2 = new MyCheckBox("Importo corrente");
			checkBoxImportoCorr2.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBoxImportoCorr2();
				}
			});
		}
		return checkBoxImportoCorr2;
	}

	/**
	 * Field enabled equals checkbox selected; for example, ticking the box lets the user type an
	 * amount, and unticking it locks the field but keeps its value.
	 */
	private void changedCheckBoxImportoCorr1() {
		getTextFieldImportoCorr1().setEnabled(getCheckBoxImportoCorr1().isSelected());
	}

	private void changedCheckBoxImportoCorr2() {
		getTextFieldImportoCorr2().setEnabled(getCheckBoxImportoCorr2().isSelected());
	}

	/**
	 * Reloads the second column for the type and funding body now chosen in its combos; it does
	 * nothing unless both are set. The auto-calculation step runs last, so it can disable the
	 * amount field even when the custom box enabled it.
	 */
	protected void updateFields2() {
		DrTipoincentivo tipo = getTipoSel2();
		DrEntefinanziatore ente = getEnteSel2();
		if (tipo != null && ente != null) {
			DrIncentivo incentivo = DrIncentivo.get(getDatoRetributivoSelezionato(), tipo, ente);
			updateFieldsDett2(incentivo);
			updateGuiPerCalcoloAutomatico2(tipo);
		}
	}

	/**
	 * First-column counterpart of updateFields2; it looks up the record with DrIncentivo.get and
	 * refreshes the detail fields in the same order.
	 */
	protected void updateFields1() {
		DrTipoincentivo tipo = getTipoSe1l();
		DrEntefinanziatore ente = getEnteSel();
		if (tipo != null && ente != null) {
			DrIncentivo incentivo = DrIncentivo.get(getDatoRetributivoSelezionato(), tipo, ente);
			updateFieldsDett1(incentivo);
			updateGuiPerCalcoloAutomatico1(tipo);
		}
	}

	/**
	 * Year of the worker position behind the selected pay item, used to look up Incentivovalore;
	 * it returns 0 when no pay item is selected.
	 */
	protected int getAnno() {		
		int anno = 0;
		Datoretributivo datoRetrib = getDatoRetributivoSelezionato();
		if(datoRetrib != null) {
			anno = datoRetrib.getToPosizionelavoratore().getAnno();
		}
		return anno;
	}

	protected DrEntefinanziatore getEnteSel() {
		return getComboBoxEnteFinanz1().getDrEntefinanziatore();
	}

	protected DrEntefinanziatore getEnteSel2() {
		return getComboBoxEnteFinanz2().getDrEntefinanziatore();
	}

	/**
	 * Type currently chosen in the first column's combo; save, update and the delete listener all
	 * read the key from the combos at the moment of the call.
	 */
	protected DrTipoincentivo getTipoSe1l() {
		return getComboBoxTipoIncent1().getDrTipoincentivo();
	}

	protected DrTipoincentivo getTipoSel2() {
		return getComboBoxTipoIncent2().getDrTipoincentivo();
	}

	/**
	 * Clears the column first, so a null record leaves empty, unticked fields. Otherwise it copies
	 * type, funding body and both amounts into the widgets.
	 */
	public void updateFieldsDett1(DrIncentivo incentivo) {
		clearFieldsDett1();
		if (incentivo != null) {
			getComboBoxTipoIncent1().setDrTipoincentivo(incentivo.getToTipoincentivo());
			getComboBoxEnteFinanz1().setDrEntefinanziatore(incentivo.getToEntefinanziatore());
			getTextFieldImportoCorr1().setBigDecimal(incentivo.getImportocorr());
			getTextFieldImportoArret1().setBigDecimal(incentivo.getImportoarr());
			// isCustom drives the checkbox, and changedCheckBoxImportoCorr1 then applies it to the
			// field, because setSelected does not fire the action listener.
			getCheckBoxImportoCorr1().setSelected(incentivo.isCustom());
			changedCheckBoxImportoCorr1();
		}
	}

	/**
	 * Second-column counterpart of updateFieldsDett1, with the same clear-then-fill order.
	 */
	public void updateFieldsDett2(DrIncentivo incentivo) {
		clearFieldsDett2();
		if (incentivo != null) {
			getComboBoxTipoIncent2().setDrTipoincentivo(incentivo.getToTipoincentivo());
			getComboBoxEnteFinanz2().setDrEntefinanziatore(incentivo.getToEntefinanziatore());
			getTextFieldImportoCorr2().setBigDecimal(incentivo.getImportocorr());
			getTextFieldImportoArret2().setBigDecimal(incentivo.getImportoarr());
			getCheckBoxImportoCorr2().setSelected(incentivo.isCustom());
			changedCheckBoxImportoCorr2();
		}
	}
	
	/**
	 * Enables the given arrears field only when the selected pay item's worker position falls on
	 * one of the year/month pairs listed in the condition. With no pay item or no position, the
	 * field is disabled.
	 */
	private void enableImportoArretrato(CurrencyFormattedTextField textFieldImportoArr) {
		boolean enabled = false;
		Datoretributivo datoRetrib = getDatoRetributivoSelezionato();
		if(datoRetrib != null) {
			Posizionelavoratore posLav = datoRetrib.getToPosizionelavoratore();			
			if(posLav != null) {
				int mese = posLav.getMese();
				int anno = posLav.getAnno();				
				// For example, a position with anno 2020 and mese 6 matches none of the pairs, so
				// enabled stays false and the arrears field is locked.
				if((anno == 2020 && mese == 11) || (anno == 2020 && mese == 12) || (anno == 2021 && mese == 1) || (anno == 2021 && mese == 2) || (anno == 2021 && mese == 3)) {
					enabled = true;				
				}				
			}
		}	
		textFieldImportoArr.setEnabled(enabled);
	}

	/**
	 * Resets the first column's detail controls and re-applies the month rule to the arrears
	 * field, so a cleared column is never left with arrears wrongly enabled.
	 */
	private void clearFieldsDett1() {
		getCheckBoxImportoCorr1().setSelected(false);
		getTextFieldImportoCorr1().clear();		
		getTextFieldImportoArret1().clear();
		enableImportoArretrato(getTextFieldImportoArret1());		
	}

	private void clearFieldsDett2() {
		getCheckBoxImportoCorr2().setSelected(false);
		getTextFieldImportoCorr2().clear();
		getTextFieldImportoArret2().clear();
		enableImportoArretrato(getTextFieldImportoArret2());
	}

	/**
	 * Reads the selection from the global panels manager on each call; it may be null when nothing
	 * is selected, and every caller checks for that.
	 */
	public Datoretributivo getDatoRetributivoSelezionato() {
		return Global.panelsManager.getJPanelDatoRetributivo().getDatoRetributivoSelezionato();
	}

	/**
	 * Persists one incentive for the selected pay item. It does nothing when there is no pay item,
	 * no subordinate position in the session, no type, or when the position reports itself as not
	 * editable.
	 */
	private void save(DrTipoincentivo tipoIncentivo, DrEntefinanziatore ente, BigDecimal importo, BigDecimal importoArretrato, boolean importoCustom) {
		Datoretributivo datoRetrib = getDatoRetributivoSelezionato();
		Posizionesubordinato posSub = getPosizionesSub();
		if (datoRetrib != null && posSub != null) {
			if (posSub.checkEditable()) {
				DrIncentivo incentivo = null;
				if (tipoIncentivo != null) {
					// getOrCreate reuses the record keyed by pay item, type and funding body when
					// one exists, so saving the same pair twice updates one record.
					incentivo = DrIncentivo.getOrCreate(datoRetrib, tipoIncentivo, ente);
					incentivo.setImportocorr(importo);
					incentivo.setImportoarr(importoArretrato);
					// The custom flag is stored as a short produced by Conversion.toShort from the
					// checkbox state.
					incentivo.setCustom(Conversion.toShort(importoCustom));					
					// Each incentive is committed on its own
					CayennePoConnection.myCommit(0);
				}
			}
		}
	}

	/**
	 * Saves each column whose type checkbox is ticked, the first column before the second, and
	 * each save commits on its own. An unticked column is skipped without touching its stored
	 * record.
	 */
	public void save() {
		if(getCheckBoxTipoIncent1().isSelected()) {
			DrTipoincentivo tipoIncentivo = getTipoSe1l();
			DrEntefinanziatore ente = getEnteSel();
			if(tipoIncentivo != null && ente != null) {
				BigDecimal importo = getTextFieldImportoCorr1().getBigDecimal();
				BigDecimal importoArretrato = getTextFieldImportoArret1().getBigDecimal();
				boolean custom = getCheckBoxImportoCorr1().isSelected();				
				save(tipoIncentivo, ente, importo, importoArretrato, custom);
			} else {
				Global.showWarning("Attenzione: Selezionare il tipo incentivo e l'ente finanziatore");		
			}
		}
		if(getCheckBoxTipoIncent2().isSelected()) {
			DrTipoincentivo tipoIncentivo = getTipoSel2();
			DrEntefinanziatore ente = getEnteSel2();
			if(tipoIncentivo != null && ente != null) {
				BigDecimal importo = getTextFieldImportoCorr2().getBigDecimal();
				BigDecimal importoArretrato = getTextFieldImportoArret2().getBigDecimal();
				boolean custom = getCheckBoxImportoCorr2().isSelected();				
				save(tipoIncentivo, ente, importo, importoArretrato, custom);
			} else {
				Global.showWarning("Attenzione: Selezionare il tipo incentivo e l'ente finanziatore");
			}
		}
	}

	/**
	 * Decides whether the first current-amount field can be edited: it is locked only when an
	 * Incentivovalore exists for the type and year and Cedolino reports automatic calculation.
	 * Otherwise it is enabled.
	 */
	private void updateGuiPerCalcoloAutomatico1(DrTipoincentivo tipo) {
		boolean b = true;
		if (tipo != null) {
			Incentivovalore ivalore = Incentivovalore.get(tipo, getAnno());
			if (ivalore != null) {
				if (Cedolino.isCalcoloIncentivoAutomatico(ivalore)) {
					b = false;
				}
			}
		}
		// This overrides the state set from the custom checkbox, so callers must run it after
		// updateFieldsDett1 for the auto-calculation rule to win.
		getTextFieldImportoCorr1().setEnabled(b);
	}

	private void updateGuiPerCalcoloAutomatico2(DrTipoincentivo tipo) {
		boolean b = true;
		if (tipo != null) {
			Incentivovalore ivalore = Incentivovalore.get(tipo, getAnno());
			if (ivalore != null) {
				if (Cedolino.isCalcoloIncentivoAutomatico(ivalore)) {
					b = false;
				}
			}
		}
		getTextFieldImportoCorr2().setEnabled(b);
	}

	/**
	 * Unticks both type checkboxes and resets both type combos, then clears both detail blocks.
	 * The funding-body combos are not reset here.
	 */
	public void clearFields() {
		getCheckBoxTipoIncent1().setSelected(false);
		getCheckBoxTipoIncent2().setSelected(false);
		getComboBoxTipoIncent1().reset();
		getComboBoxTipoIncent2().reset();
		clearFieldsDett1();
		clearFieldsDett2();
	}
	
	/**
	 * Enables or disables the first column's combos and custom checkbox. The current-amount field
	 * itself is left to the custom checkbox and the auto-calculation rule.
	 */
	public void enableFieldsDet1(boolean b) {		
		getCheckBoxImportoCorr1().setEnabled(b);
		getComboBoxTipoIncent1().setEnabled(b);
		getComboBoxEnteFinanz1().setEnabled(b);
		enableFieldsDet1b(b);
	}

	/**
	 * Arrears is first set to b, then, when enabling, narrowed by the month rule, so the result is
	 * b AND the month matches.
	 */
	public void enableFieldsDet1b(boolean b) {
		getCheckBoxImportoCorr1().setEnabled(b);	
		getTextFieldImportoArret1().setEnabled(b);
		if(b) {
			enableImportoArretrato(getTextFieldImportoArret1());
		}
	}
	
	public void enableFieldsDet2(boolean b) {		
		getCheckBoxImportoCorr2().setEnabled(b);
		getComboBoxTipoIncent2().setEnabled(b);
		getComboBoxEnteFinanz2().setEnabled(b);
		enableFieldsDet2b(b);
	}

	public void enableFieldsDet2b(boolean b) {
		getCheckBoxImportoCorr2().setEnabled(b);		
		getTextFieldImportoArret2().setEnabled(b);
		if(b) {
			enableImportoArretrato(getTextFieldImportoArret2());
		}		
	}

	/**
	 * Applies the same enabled state to both columns.
	 */
	public void enableFields(boolean b) {
		enableFieldsDet1(b);
		enableFieldsDet2(b);
	}

	/**
	 * Rebuilds the form from scratch: it clears everything, disables both columns, then re-enables
	 * and fills one column for each stored incentive of the selected pay item.
	 */
	public void updateFields() {
		clearFields();
		enableFieldsDet1(false);
		enableFieldsDet2(false);
		Datoretributivo datoRetrib = getDatoRetributivoSelezionato();
		if (datoRetrib != null) {
			// Records are mapped to columns by list position: index 0 goes to the left column and
			// index 1 to the right one.
			List<DrIncentivo> list = datoRetrib.getDrIncentivoArray();
			if (ListUtils.isNotEmpty(list)) {
				if (list.size() > 0) {
					enableFieldsDet1(true);
					// Only a record registered in the data context is shown; a TRANSIENT one
					// leaves its column enabled but empty.
					DrIncentivo incentivo = list.get(0);
					// FIXME Verificare
					// TRANSIENT means not registered in the data context
					if (incentivo != null && incentivo.getPersistenceState() != PersistenceState.TRANSIENT) {
						getCheckBoxTipoIncent1().setSelected(true);
						getComboBoxTipoIncent1().setDrTipoincentivo(incentivo.getToTipoincentivo());
						getComboBoxEnteFinanz1().setDrEntefinanziatore(incentivo.getToEntefinanziatore());
						updateFieldsDett1(incentivo);
					} else {
						// The skipped record's persistence state is logged as a warning, and a
						// TRANSIENT state also gets a severe log entry.
						LOGGER.log(Level.WARNING, "Attenzione lo stato dell'oggetto incentivo è " + incentivo.getPersistenceState());
						if (incentivo.getPersistenceState() == PersistenceState.TRANSIENT) {
							LOGGER.log(Level.SEVERE, "Attenzione l'oggetto incentivo non è registrato nel datacontext e non sarà persistente");
						}
					}
				}
				// A second column is filled only when the pay item has at least two incentives;
				// with one record, the right column stays disabled and empty.
				if (list.size() > 1) {
					enableFieldsDet2(true);
					DrIncentivo incentivo = list.get(1);
					// FIXME Verificare
					if (incentivo != null && incentivo.getPersistenceState() != PersistenceState.TRANSIENT) {
						getCheckBoxTipoIncent2().setSelected(true);
						getComboBoxTipoIncent2().setDrTipoincentivo(incentivo.getToTipoincentivo());
						getComboBoxEnteFinanz2().setDrEntefinanziatore(incentivo.getToEntefinanziatore());
						updateFieldsDett2(incentivo);
					} else {
						LOGGER.log(Level.WARNING, "Attenzione lo stato dell'oggetto incentivo è " + incentivo.getPersistenceState());
						if (incentivo.getPersistenceState() == PersistenceState.TRANSIENT) {
							LOGGER.log(Level.SEVERE, "Attenzione l'oggetto incentivo non è registrato nel datacontext e non sarà persistente");
						}
					}
				}
				// Records beyond the second have no column and are not shown.
				if (list.size() > 2) {
					// Errore
				}
			}
		}
	}

	/**
	 * Subordinate position from the global session; save requires it to be non-null and editable
	 * before writing.
	 */
	private Posizionesubordinato getPosizionesSub() {
		return Global.session.getPosizioneSub();
	}
}
