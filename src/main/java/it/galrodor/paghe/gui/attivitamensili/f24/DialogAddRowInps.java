/*
 * Shows a dialog for entering one new INPS row: a causale, a start month and year, an optional end
 * month and year, debit and credit amounts, an INPS office and a matricola or code. Each widget
 * and sub-panel is created on the first call to its getter and cached in a field, so the layout
 * builders and the value accessors always work on the same instances. The constructor builds the
 * whole tree through getPanelCenter, presets both periods, and then syncs the end-period combos
 * with the checkbox. Callers read the entered values through the protected accessors; the end
 * period reads as zero unless its checkbox is ticked.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import it.galrodor.paghe.logic.anagrafica.Sedeinps;
import it.galrodor.paghe.logic.common.F24Causaleinps;
import it.galrodor.swing.components.comboboxes.ComboBoxF24Causaleinps;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeinps;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.types.Money;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
public class DialogAddRowInps extends MyJDialog {

	/**
	 * Root panel of the dialog; it stays null until getPanelCenter first runs and is never rebuilt
	 * after that.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelPeriodoInizio = null;
	private MyPanelBase panelPeriodoFine = null;
	private MyPanelBase panelPeriodi = null;
	private ComboBoxF24Causaleinps comboBoxCausale = null;
	private ComboBoxSedeinps comboBoxSedeInps = null;
	private MyTextField textFieldMatrInps = null;
	private MyComboBoxMese comboBoxMeseDa = null;
	private MyComboBoxMese comboBoxMeseA = null;
	private MyComboBoxAnno comboBoxAnnoDa = null;
	private MyComboBoxAnno comboBoxAnnoA = null;
	private CurrencyFormattedTextField textFieldImportoDeb = null;
	private CurrencyFormattedTextField textFieldImportoCred = null;
	/**
	 * This checkbox decides two things: whether the end month and year combos are editable, and
	 * whether getMeseA and getAnnoA return their selections or zero.
	 */
	private MyCheckBox checkBoxPeriodoFine = null;
	
	/**
	 * The order matters. The panel tree is built first, so the preset calls below reach the same
	 * cached combos that are on screen. clickCheckBoxPeriodoFine runs last so the end combos'
	 * enabled state matches the checkbox before the user touches it. With arguments anno and mese,
	 * both the start and end combos show that same period; the end one is simply inert until
	 * enabled.
	 */
	public DialogAddRowInps(int anno, int mese) {
		super();
		addPanelCenter(getPanelCenter());
		setSize(700, 500);
		setDialogTitle("Nuova riga");
		getComboBoxAnnoDa().setYear(anno);
		getComboBoxMeseDa().setMese(mese);
		getComboBoxAnnoA().setYear(anno);
		getComboBoxMeseA().setMese(mese);
		clickCheckBoxPeriodoFine();
	}

	/**
	 * Builds a two-column grid on first call, with labels in column 0 and inputs in column 1. The
	 * rows are: causale (0), the combined period panels (1), debit (2), credit (3), INPS office
	 * (4) and matricola (5). Later calls return the cached panel without adding anything again.
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			{
				MyLabel labelCausale = new MyLabel("Causale");
				GridBagConstraints gbc_labelCausale = new GridBagConstraints();
				gbc_labelCausale.insets = new Insets(10, 10, 5, 10);
				gbc_labelCausale.anchor = GridBagConstraints.WEST;
				gbc_labelCausale.gridx = 0;
				gbc_labelCausale.gridy = 0;
				panelCenter.add(labelCausale, gbc_labelCausale);
			}
			{
				GridBagConstraints gbc_comboBoxCausale = new GridBagConstraints();
				gbc_comboBoxCausale.anchor = GridBagConstraints.WEST;
				gbc_comboBoxCausale.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxCausale.gridx = 1;
				gbc_comboBoxCausale.gridy = 0;
				panelCenter.add(getComboBoxCausale(), gbc_comboBoxCausale);
			}
			{
				GridBagConstraints gbc_panelPeriodi = new GridBagConstraints();
				gbc_panelPeriodi.anchor = GridBagConstraints.WEST;
				// The period block spans both columns, so the start and end panels sit side by
				// side across the full grid width instead of fitting into the input column.
				gbc_panelPeriodi.gridwidth = 2;
				gbc_panelPeriodi.insets = new Insets(5, 1, 5, 10);
				gbc_panelPeriodi.gridx = 0;
				gbc_panelPeriodi.gridy = 1;
				panelCenter.add(getPanelPeriodi(), gbc_panelPeriodi);
			}
			{
				MyLabel labelImportoDeb = new MyLabel("Importo a debito");
				GridBagConstraints gbc_labelImportoDeb = new GridBagConstraints();
				gbc_labelImportoDeb.anchor = GridBagConstraints.WEST;
				gbc_labelImportoDeb.insets = new Insets(5, 10, 5, 10);
				gbc_labelImportoDeb.gridx = 0;
				gbc_labelImportoDeb.gridy = 2;
				panelCenter.add(labelImportoDeb, gbc_labelImportoDeb);
			}
			{
				GridBagConstraints gbc_textFieldImportoDeb = new GridBagConstraints();
				gbc_textFieldImportoDeb.anchor = GridBagConstraints.WEST;
				gbc_textFieldImportoDeb.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldImportoDeb.gridx = 1;
				gbc_textFieldImportoDeb.gridy = 2;
				panelCenter.add(getTextFieldImportoDeb(), gbc_textFieldImportoDeb);
			}
			{
				MyLabel labelImportoCred = new MyLabel("Importo a credito");
				GridBagConstraints gbc_labelImportoCred = new GridBagConstraints();
				gbc_labelImportoCred.anchor = GridBagConstraints.WEST;
				gbc_labelImportoCred.insets = new Insets(5, 10, 5, 10);
				gbc_labelImportoCred.gridx = 0;
				gbc_labelImportoCred.gridy = 3;
				panelCenter.add(labelImportoCred, gbc_labelImportoCred);
			}
			{
				GridBagConstraints gbc_textFieldImportoCred = new GridBagConstraints();
				gbc_textFieldImportoCred.anchor = GridBagConstraints.WEST;
				gbc_textFieldImportoCred.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldImportoCred.gridx = 1;
				gbc_textFieldImportoCred.gridy = 3;
				panelCenter.add(getTextFieldImportoCred(), gbc_textFieldImportoCred);
			}
			{
				MyLabel labelSedeInps = new MyLabel("Sede Inps");
				GridBagConstraints gbc_labelSedeInps = new GridBagConstraints();
				gbc_labelSedeInps.anchor = GridBagConstraints.WEST;
				gbc_labelSedeInps.insets = new Insets(5, 10, 5, 10);
				gbc_labelSedeInps.gridx = 0;
				gbc_labelSedeInps.gridy = 4;
				panelCenter.add(labelSedeInps, gbc_labelSedeInps);
			}
			{
				GridBagConstraints gbc_comboBoxSedeInps = new GridBagConstraints();
				gbc_comboBoxSedeInps.anchor = GridBagConstraints.WEST;
				gbc_comboBoxSedeInps.insets = new Insets(5, 10, 5, 10);
				gbc_comboBoxSedeInps.gridx = 1;
				gbc_comboBoxSedeInps.gridy = 4;
				panelCenter.add(getComboBoxSedeInps(), gbc_comboBoxSedeInps);
			}
			{
				MyLabel labelMatrInps = new MyLabel("Matricola Inps / codice Inps / filiale aziendale");
				GridBagConstraints gbc_labelMatrInps = new GridBagConstraints();
				gbc_labelMatrInps.anchor = GridBagConstraints.WEST;
				// The last row uses a bottom inset of 10 instead of 5, the same extra margin the
				// first row has at the top.
				gbc_labelMatrInps.insets = new Insets(5, 10, 10, 10);
				gbc_labelMatrInps.gridx = 0;
				gbc_labelMatrInps.gridy = 5;
				panelCenter.add(labelMatrInps, gbc_labelMatrInps);
			}
			{
				GridBagConstraints gbc_textFieldMatrInps = new GridBagConstraints();
				gbc_textFieldMatrInps.anchor = GridBagConstraints.WEST;
				gbc_textFieldMatrInps.insets = new Insets(5, 10, 10, 10);
				gbc_textFieldMatrInps.gridx = 1;
				gbc_textFieldMatrInps.gridy = 5;
				panelCenter.add(getTextFieldMatrInps(), gbc_textFieldMatrInps);
			}
		}
		return panelCenter;
	}

	private ComboBoxF24Causaleinps getComboBoxCausale() {
		if (comboBoxCausale == null) {
			comboBoxCausale = new ComboBoxF24Causaleinps();
		}
		return comboBoxCausale;
	}

	private ComboBoxSedeinps getComboBoxSedeInps() {
		if (comboBoxSedeInps == null) {
			comboBoxSedeInps = new ComboBoxSedeinps();
			// The office list is loaded from Sedeinps.getAll() only once, when the combo is first
			// created. Offices added later are not seen by this dialog instance.
			comboBoxSedeInps.load(Sedeinps.getAll());
		}
		return comboBoxSedeInps;
	}

	private MyTextField getTextFieldMatrInps() {
		if (textFieldMatrInps == null) {
			textFieldMatrInps = new MyTextField();
		}
		return textFieldMatrInps;
	}

	private MyComboBoxMese getComboBoxMeseDa() {
		if (comboBoxMeseDa == null) {
			comboBoxMeseDa = new MyComboBoxMese();
		}
		return comboBoxMeseDa;
	}

	private MyComboBoxAnno getComboBoxAnnoDa() {
		if (comboBoxAnnoDa == null) {
			// Built with the same constructor argument as the end-year combo in getComboBoxAnnoA,
			// so both year lists are set up alike.
			comboBoxAnnoDa = new MyComboBoxAnno(200);
		}
		return comboBoxAnnoDa;
	}

	private MyComboBoxMese getComboBoxMeseA() {
		if (comboBoxMeseA == null) {
			comboBoxMeseA = new MyComboBoxMese();
		}
		return comboBoxMeseA;
	}

	private MyComboBoxAnno getComboBoxAnnoA() {
		if (comboBoxAnnoA == null) {
			comboBoxAnnoA = new MyComboBoxAnno(200);
		}
		return comboBoxAnnoA;
	}

	private CurrencyFormattedTextField getTextFieldImportoDeb() {
		if (textFieldImportoDeb == null) {
			textFieldImportoDeb = new CurrencyFormattedTextField();
		}
		return textFieldImportoDeb;
	}

	private CurrencyFormattedTextField getTextFieldImportoCred() {
		if (textFieldImportoCred == null) {
			textFieldImportoCred = new CurrencyFormattedTextField();
		}
		return textFieldImportoCred;
	}

	private MyCheckBox getCheckBoxPeriodoFine() {
		if (checkBoxPeriodoFine == null) {
			checkBoxPeriodoFine = new MyCheckBox("Abilita");
			// Each toggle re-runs clickCheckBoxPeriodoFine, keeping the end combos' enabled state
			// in step with the checkbox.
			checkBoxPeriodoFine.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					clickCheckBoxPeriodoFine();
				}
			});
		}
		return checkBoxPeriodoFine;
	}

	/**
	 * The protected accessors from here down read the current widget state on each call and keep
	 * nothing, so they give whatever is on screen when called.
	 */
	protected F24Causaleinps getCausale() {
		return getComboBoxCausale().getF24Causaleinps();
	}

	protected Sedeinps getSedeInps() {
		return getComboBoxSedeInps().getSedeinps() ;
	}

	protected String getMatricolaInps() {
		return getTextFieldMatrInps().getText();
	}

	protected int getMeseDa() {
		return getComboBoxMeseDa().getMeseSelezionato();
	}

	protected int getAnnoDa() {
		return getComboBoxAnnoDa().getAnnoSelezionato();
	}

	/**
	 * Returns 0 whenever the checkbox is unticked, whatever the combo shows. For example, with
	 * month 5 selected and the box unticked the result is 0; after ticking it, the result is 5.
	 */
	protected int getMeseA() {
		int mese = 0;
		if (getCheckBoxPeriodoFine().isSelected()) {
			mese = getComboBoxMeseA().getMeseSelezionato();
		}
		return mese;
	}

	/**
	 * Follows the same rule as getMeseA: the selected year only when the end period is enabled,
	 * otherwise 0. Callers see either both end values set or both zero.
	 */
	protected int getAnnoA() {
		int anno = 0;
		if (getCheckBoxPeriodoFine().isSelected()) {
			anno = getComboBoxAnnoA().getAnnoSelezionato();
		}
		return anno;
	}

	/**
	 * Converts the field's BigDecimal into a euro Money amount; the credit accessor below does the
	 * same with the other field.
	 */
	protected Money getImportoDebito() {
		return Money.euro(getTextFieldImportoDeb().getBigDecimal());
	}

	protected Money getImportoCredito() {
		return Money.euro(getTextFieldImportoCred().getBigDecimal());
	}

	/**
	 * Start-period box with month in row 0 and year in row 1. There is no checkbox here because
	 * the start period is always read.
	 */
	private MyPanelBase getPanelPeriodoInizio() {
		if (panelPeriodoInizio == null) {
			panelPeriodoInizio = new MyPanelBase();
			panelPeriodoInizio.setBorderTitle("Periodo di inizio");
			panelPeriodoInizio.setLayout(new GridBagLayout());
			{
				MyLabel labelMeseDa = new MyLabel("Mese");
				GridBagConstraints gbc_labelMeseDa = new GridBagConstraints();
				gbc_labelMeseDa.anchor = GridBagConstraints.WEST;
				gbc_labelMeseDa.insets = new Insets(10, 10, 5, 10);
				gbc_labelMeseDa.gridx = 0;
				gbc_labelMeseDa.gridy = 0;
				panelPeriodoInizio.add(labelMeseDa, gbc_labelMeseDa);
			}
			{
				GridBagConstraints gbc_comboBoxMeseDa = new GridBagConstraints();
				gbc_comboBoxMeseDa.anchor = GridBagConstraints.WEST;
				gbc_comboBoxMeseDa.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxMeseDa.gridx = 1;
				gbc_comboBoxMeseDa.gridy = 0;
				panelPeriodoInizio.add(getComboBoxMeseDa(), gbc_comboBoxMeseDa);
			}
			{
				MyLabel labelAnnoDa = new MyLabel("Anno");
				GridBagConstraints gbc_labelAnnoDa = new GridBagConstraints();
				gbc_labelAnnoDa.anchor = GridBagConstraints.WEST;
				gbc_labelAnnoDa.insets = new Insets(5, 10, 10, 10);
				gbc_labelAnnoDa.gridx = 0;
				gbc_labelAnnoDa.gridy = 1;
				panelPeriodoInizio.add(labelAnnoDa, gbc_labelAnnoDa);
			}
			{
				GridBagConstraints gbc_comboBoxAnnoDa = new GridBagConstraints();
				gbc_comboBoxAnnoDa.insets = new Insets(5, 10, 10, 10);
				gbc_comboBoxAnnoDa.anchor = GridBagConstraints.WEST;
				gbc_comboBoxAnnoDa.gridx = 1;
				gbc_comboBoxAnnoDa.gridy = 1;
				panelPeriodoInizio.add(getComboBoxAnnoDa(), gbc_comboBoxAnnoDa);
			}
		}
		return panelPeriodoInizio;
	}

	/**
	 * End-period box. The enabling checkbox sits in column 1 of row 0, above the month and year
	 * rows, so it lines up with the combos rather than the labels.
	 */
	private MyPanelBase getPanelPeriodoFine() {
		if (panelPeriodoFine == null) {
			panelPeriodoFine = new MyPanelBase();
			panelPeriodoFine.setBorderTitle("Periodo fine");
			panelPeriodoFine.setLayout(new GridBagLayout());
			{
				GridBagConstraints gbc_checkBoxPeriodoFine = new GridBagConstraints();
				gbc_checkBoxPeriodoFine.anchor = GridBagConstraints.WEST;
				gbc_checkBoxPeriodoFine.insets = new Insets(10, 10, 5, 10);
				gbc_checkBoxPeriodoFine.gridx = 1;
				gbc_checkBoxPeriodoFine.gridy = 0;
				panelPeriodoFine.add(getCheckBoxPeriodoFine(), gbc_checkBoxPeriodoFine);
			}
			{
				MyLabel labelMeseA = new MyLabel("Mese");
				GridBagConstraints gbc_labelMeseA = new GridBagConstraints();
				gbc_labelMeseA.insets = new Insets(5, 10, 5, 10);
				gbc_labelMeseA.anchor = GridBagConstraints.WEST;
				gbc_labelMeseA.gridx = 0;
				gbc_labelMeseA.gridy = 1;
				panelPeriodoFine.add(labelMeseA, gbc_labelMeseA);
			}
			{
				GridBagConstraints gbc_comboBoxMeseA = new GridBagConstraints();
				gbc_comboBoxMeseA.anchor = GridBagConstraints.WEST;
				gbc_comboBoxMeseA.insets = new Insets(5, 10, 5, 10);
				gbc_comboBoxMeseA.gridx = 1;
				gbc_comboBoxMeseA.gridy = 1;
				panelPeriodoFine.add(getComboBoxMeseA(), gbc_comboBoxMeseA);
			}
			{
				MyLabel labelAnnoA = new MyLabel("Anno");
				GridBagConstraints gbc_labelAnnoA = new GridBagConstraints();
				gbc_labelAnnoA.anchor = GridBagConstraints.WEST;
				gbc_labelAnnoA.insets = new Insets(5, 10, 10, 10);
				gbc_labelAnnoA.gridx = 0;
				gbc_labelAnnoA.gridy = 2;
				panelPeriodoFine.add(labelAnnoA, gbc_labelAnnoA);
			}
			{
				GridBagConstraints gbc_comboBoxAnnoA = new GridBagConstraints();
				gbc_comboBoxAnnoA.anchor = GridBagConstraints.WEST;
				gbc_comboBoxAnnoA.insets = new Insets(5, 10, 10, 10);
				gbc_comboBoxAnnoA.gridx = 1;
				gbc_comboBoxAnnoA.gridy = 2;
				panelPeriodoFine.add(getComboBoxAnnoA(), gbc_comboBoxAnnoA);
			}
		}
		return panelPeriodoFine;
	}

	/**
	 * Only enables or disables the end combos and leaves their selections alone. A value picked
	 * earlier therefore stays visible while disabled but is ignored by getMeseA and getAnnoA until
	 * the box is ticked again.
	 */
	private void clickCheckBoxPeriodoFine() {
		boolean b = getCheckBoxPeriodoFine().isSelected();
		getComboBoxMeseA().setEnabled(b);
		getComboBoxAnnoA().setEnabled(b);
	}

	/**
	 * Lays the start and end boxes side by side in columns 0 and 1. The column and row arrays have
	 * one extra entry with weight Double.MIN_VALUE, so any spare space goes to an empty trailing
	 * cell and both boxes keep their preferred widths.
	 */
	private MyPanelBase getPanelPeriodi() {
		if (panelPeriodi == null) {
			panelPeriodi = new MyPanelBase();
			GridBagLayout gbl_panelPeriodi = new GridBagLayout();
			gbl_panelPeriodi.columnWidths = new int[] { 0, 0, 0 };
			gbl_panelPeriodi.rowHeights = new int[] { 0, 0 };
			gbl_panelPeriodi.columnWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
			gbl_panelPeriodi.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
			panelPeriodi.setLayout(gbl_panelPeriodi);
			{
				GridBagConstraints gbc_panelPeriodoInizio = new GridBagConstraints();
				// With fill BOTH, both boxes stretch to the height of the taller one. That keeps
				// their borders even, since the end box has one more row for its checkbox.
				gbc_panelPeriodoInizio.fill = GridBagConstraints.BOTH;
				// The 5-pixel right inset is the only gap between the two boxes; the end box has
				// no insets of its own.
				gbc_panelPeriodoInizio.insets = new Insets(0, 0, 0, 5);
				gbc_panelPeriodoInizio.gridx = 0;
				gbc_panelPeriodoInizio.gridy = 0;
				panelPeriodi.add(getPanelPeriodoInizio(), gbc_panelPeriodoInizio);
			}
			{
				GridBagConstraints gbc_panelPeriodoFine = new GridBagConstraints();
				gbc_panelPeriodoFine.fill = GridBagConstraints.BOTH;
				gbc_panelPeriodoFine.gridx = 1;
				gbc_panelPeriodoFine.gridy = 0;
				panelPeriodi.add(getPanelPeriodoFine(), gbc_panelPeriodoFine);
			}
		}
		return panelPeriodi;
	}
	
}
