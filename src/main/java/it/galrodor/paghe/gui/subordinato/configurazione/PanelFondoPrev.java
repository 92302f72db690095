/*
 * Swing panel that edits a worker profile's optional pension-fund contribution. The user picks a
 * fund and chooses percentage or fixed-amount mode, then enters worker, employer and insurance
 * contributions. In percentage mode the user also picks the base the percentages apply to, and a
 * base amount when that base is the annual conventional tax. updateFields resets the widgets and
 * picks a fund: the stored Profiloprevfondo's fund, or else the fund from the last TFR destination
 * choice. changedFondo then fills the values from the stored record or from the fund's defaults
 * for the worker's contract detail. save writes the visible mode's values back to Profiloprevfondo
 * and commits, or deletes the record when no fund is selected.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Fondoprevvalore;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevfondo;
import it.galrodor.paghe.logic.paghe.TfrDestinazione;
import it.galrodor.paghe.logic.paghe.TfrSceltadestinazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxAlbocovip;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;

/**
 * Configuration page for one worker, reached through PanelSubConfig. All widgets are built lazily
 * by their get* methods, so each getter always returns the same instance for both layout and data
 * access.
 */
public class PanelFondoPrev extends PanelLavConfig {

	/**
	 * Groups the two mode radio buttons so selecting one deselects the other; clearFields empties
	 * the group so neither is selected until updateFields picks one.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();

	/**
	 * Source of the Profilolavoratore read on every update, fund change and save; save and
	 * changedFondo do nothing when it yields null.
	 */
	private PanelSubConfig panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelQuote = null;
	private MyPanelBase panelFondo = null;
	private MyPanelBase panelContribFac = null;
	private ComboBoxAlbocovip comboBoxFondo = null;
	private MyRadioButton radioButtonPerc = null;
	private MyRadioButton radioButtonQuotaFissa = null;

	/**
	 * Percentage inputs, enabled only in percentage mode; changedOption clears them when
	 * fixed-amount mode is chosen, so save reads them as empty.
	 */
	private PercentFormattedTextField textFieldContribLavPerc = null;
	private PercentFormattedTextField textFieldContribDatPerc = null;
	private PercentFormattedTextField textFieldContribAssPerc = null;

	/**
	 * Fixed-amount inputs, the mirror of the percentage trio: enabled only in fixed-amount mode
	 * and cleared when percentage mode is chosen.
	 */
	private CurrencyFormattedTextField textFieldContribLavImporto = null;
	private CurrencyFormattedTextField textFieldContribDatImporto = null;
	private CurrencyFormattedTextField textFieldContribAssImporto = null;

	/**
	 * Lists the bases the percentages apply to; it is filled only in percentage mode and emptied
	 * in fixed-amount mode.
	 */
	private MyJComboBox comboBoxDaCalcolareSu;

	private MyLabel lblNewLabel;
	private MyLabel labelBaseImponibile;
	/**
	 * Holds the base imponibile saved with the fund; it is shown only while the base combo shows
	 * "Imposta Convenzionale Annuale".
	 */
	private CurrencyFormattedTextField textFieldFondoImpConvAnno;

	/**
	 * The parent is stored before any widget is built, so the listeners attached during
	 * construction find it set whenever they fire.
	 */
	public PanelFondoPrev(PanelSubConfig panelParent) {
		super(1);

		this.panelParent = panelParent;

		setTitle("Fondo previdenziale");
		// Building the center panel pulls in, through the lazy getters, every nested panel and
		// input of this page.
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();

			panelCenter.setLayout(new GridBagLayout());

			GridBagConstraints gbc_panelContribFac = new GridBagConstraints();
			gbc_panelContribFac.fill = GridBagConstraints.BOTH;
			gbc_panelContribFac.gridx = 0;
			gbc_panelContribFac.gridy = 0;
			panelCenter.add(getPanelContribFac(), gbc_panelContribFac);
		}
		return panelCenter;
	}

	/**
	 * Stacks the fund selector row above the contribution grid inside a titled border.
	 */
	private MyPanelBase getPanelContribFac() {
		if (panelContribFac == null) {
			panelContribFac = new MyPanelBase();

			panelContribFac.setBorderTitle("Contributo facoltativo");
			panelContribFac.setLayout(new GridBagLayout());

			GridBagConstraints gbc_panelFondo = new GridBagConstraints();
			gbc_panelFondo.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelFondo.insets = new Insets(10, 10, 5, 10);
			gbc_panelFondo.gridx = 0;
			gbc_panelFondo.gridy = 0;
			panelContribFac.add(getPanelFondo(), gbc_panelFondo);

			GridBagConstraints gbc_panelQuote = new GridBagConstraints();
			gbc_panelQuote.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelQuote.insets = new Insets(5, 10, 10, 10);
			gbc_panelQuote.gridx = 0;
			gbc_panelQuote.gridy = 1;
			panelContribFac.add(getPanelQuote(), gbc_panelQuote);
		}
		return panelContribFac;
	}

	private MyPanelBase getPanelFondo() {
		if (panelFondo == null) {
			panelFondo = new MyPanelBase();

			panelFondo.setLayout(new GridBagLayout());

			MyLabel labelFondo = new MyLabel("Fondo");
			GridBagConstraints gbc_labelFondo = new GridBagConstraints();
			gbc_labelFondo.anchor = GridBagConstraints.WEST;
			gbc_labelFondo.insets = new Insets(10, 10, 10, 10);
			gbc_labelFondo.gridx = 0;
			gbc_labelFondo.gridy = 0;
			panelFondo.add(labelFondo, gbc_labelFondo);

			GridBagConstraints gbc_comboBoxFondo = new GridBagConstraints();
			gbc_comboBoxFondo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFondo.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxFondo.gridx = 1;
			gbc_comboBoxFondo.gridy = 0;
			panelFondo.add(getComboBoxFondo(), gbc_comboBoxFondo);
		}
		return panelFondo;
	}

	/**
	 * Grid of three columns: labels in column 0, percentage inputs in column 1 and fixed amounts
	 * in column 2. Each radio button sits above the column it enables: Percentuale over column 1
	 * and Quota fissa over column 2. Rows 2 to 4 are worker, employer and insurance, and row 5
	 * holds the base imponibile pair.
	 */
	private MyPanelBase getPanelQuote() {
		if (panelQuote == null) {
			panelQuote = new MyPanelBase();

			GridBagLayout gbl_panelQuote = new GridBagLayout();
			// Only column 1 takes extra width, so the base combo filling that column stretches
			// while labels and amounts keep their preferred size.
			gbl_panelQuote.columnWeights = new double[] { 0.0, 1.0, 0.0 };
			panelQuote.setLayout(gbl_panelQuote);

			GridBagConstraints gbc_radioButtonPerc = new GridBagConstraints();
			gbc_radioButtonPerc.anchor = GridBagConstraints.WEST;
			gbc_radioButtonPerc.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonPerc.gridx = 1;
			gbc_radioButtonPerc.gridy = 0;
			panelQuote.add(getRadioButtonPerc(), gbc_radioButtonPerc);

			GridBagConstraints gbc_radioButtonQuotaFissa = new GridBagConstraints();
			gbc_radioButtonQuotaFissa.anchor = GridBagConstraints.WEST;
			gbc_radioButtonQuotaFissa.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonQuotaFissa.gridx = 2;
			gbc_radioButtonQuotaFissa.gridy = 0;
			panelQuote.add(getRadioButtonQuotaFissa(), gbc_radioButtonQuotaFissa);
			
			// Row 1 puts the base combo under the percentage column because it applies only to
			// percentages.
			GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
			gbc_lblNewLabel.insets = new Insets(5, 10, 5, 10);
			gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel.gridx = 0;
			gbc_lblNewLabel.gridy = 1;
			panelQuote.add(getMyLabelDaCalcolareSu(), gbc_lblNewLabel);
			
			GridBagConstraints gbc_comboBox = new GridBagConstraints();
			gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
			gbc_comboBox.insets = new Insets(5, 10, 5, 10);
			gbc_comboBox.gridx = 1;
			gbc_comboBox.gridy = 1;
			panelQuote.add(getMyJComboBoxDaCalcolareSu(), gbc_comboBox);

			MyLabel labelContribLav = new MyLabel("Contributo lavoratore");
			GridBagConstraints gbc_labelContribLav = new GridBagConstraints();
			gbc_labelContribLav.anchor = GridBagConstraints.WEST;
			gbc_labelContribLav.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribLav.gridx = 0;
			gbc_labelContribLav.gridy = 2;
			panelQuote.add(labelContribLav, gbc_labelContribLav);

			GridBagConstraints gbc_textFieldContribLavPerc = new GridBagConstraints();
			gbc_textFieldContribLavPerc.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribLavPerc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribLavPerc.gridx = 1;
			gbc_textFieldContribLavPerc.gridy = 2;
			panelQuote.add(getTextFieldContribLavPerc(), gbc_textFieldContribLavPerc);

			GridBagConstraints gbc_textFieldContribLavImporto = new GridBagConstraints();
			gbc_textFieldContribLavImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribLavImporto.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribLavImporto.gridx = 2;
			gbc_textFieldContribLavImporto.gridy = 2;
			panelQuote.add(getTextFieldContribLavImporto(), gbc_textFieldContribLavImporto);

			MyLabel labelContribDat = new MyLabel("Contributo datore");
			GridBagConstraints gbc_labelContribDat = new GridBagConstraints();
			gbc_labelContribDat.anchor = GridBagConstraints.WEST;
			gbc_labelContribDat.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribDat.gridx = 0;
			gbc_labelContribDat.gridy = 3;
			panelQuote.add(labelContribDat, gbc_labelContribDat);

			GridBagConstraints gbc_textFieldContribDatPerc = new GridBagConstraints();
			gbc_textFieldContribDatPerc.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribDatPerc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribDatPerc.gridx = 1;
			gbc_textFieldContribDatPerc.gridy = 3;
			panelQuote.add(getTextFieldContribDatPerc(), gbc_textFieldContribDatPerc);

			GridBagConstraints gbc_textFieldContribDatImporto = new GridBagConstraints();
			gbc_textFieldContribDatImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribDatImporto.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribDatImporto.gridx = 2;
			gbc_textFieldContribDatImporto.gridy = 3;
			panelQuote.add(getTextFieldContribDatImporto(), gbc_textFieldContribDatImporto);

			MyLabel labelContribAss = new MyLabel("Contributo assicurativo");
			GridBagConstraints gbc_labelContribAss = new GridBagConstraints();
			gbc_labelContribAss.anchor = GridBagConstraints.WEST;
			gbc_labelContribAss.insets = new Insets(5, 10, 10, 10);
			gbc_labelContribAss.gridx = 0;
			gbc_labelContribAss.gridy = 4;
			panelQuote.add(labelContribAss, gbc_labelContribAss);

			GridBagConstraints gbc_textFieldContribAssPerc = new GridBagConstraints();
			gbc_textFieldContribAssPerc.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribAssPerc.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContribAssPerc.gridx = 1;
			gbc_textFieldContribAssPerc.gridy = 4;
			panelQuote.add(getTextFieldContribAssPerc(), gbc_textFieldContribAssPerc);

			GridBagConstraints gbc_textFieldContribAssImporto = new GridBagConstraints();
			gbc_textFieldContribAssImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribAssImporto.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContribAssImporto.gridx = 2;
			gbc_textFieldContribAssImporto.gridy = 4;
			panelQuote.add(getTextFieldContribAssImporto(), gbc_textFieldContribAssImporto);
			
			
			
			// The row-5 label and field start hidden; onComboBoxDaCalcolareSuChanged shows them
			// only for the annual conventional tax base.
			GridBagConstraints gbc_labelBaseImponibile = new GridBagConstraints();
			gbc_labelBaseImponibile.anchor = GridBagConstraints.WEST;
			gbc_labelBaseImponibile.insets = new Insets(5, 10, 10, 10);
			gbc_labelBaseImponibile.gridx = 0;
			gbc_labelBaseImponibile.gridy = 5;
			panelQuote.add(getLabelBaseImponibile(), gbc_labelBaseImponibile);
			
			GridBagConstraints gbc_textFieldFondoImpConvAnno = new GridBagConstraints();
			gbc_textFieldFondoImpConvAnno.anchor = GridBagConstraints.WEST;
			gbc_textFieldFondoImpConvAnno.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldFondoImpConvAnno.gridx = 1;
			gbc_textFieldFondoImpConvAnno.gridy = 5;
			panelQuote.add(getTextFieldFondoImpConvAnno(), gbc_textFieldFondoImpConvAnno);
		}
		return panelQuote;
	}

	/**
	 * Every action on the fund combo reloads the contribution values through changedFondo,
	 * replacing whatever the user had typed.
	 */
	private ComboBoxAlbocovip getComboBoxFondo() {
		if (comboBoxFondo == null) {
			comboBoxFondo = new ComboBoxAlbocovip();
			comboBoxFondo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedFondo();
				}
			});
		}
		return comboBoxFondo;
	}

	/**
	 * Both radio buttons route to changedOption, which reads only this button's state to decide
	 * the mode.
	 */
	private MyRadioButton getRadioButtonPerc() {
		if (radioButtonPerc == null) {
			radioButtonPerc = new MyRadioButton("Percentuale");
			buttonGroup.add(radioButtonPerc);
			radioButtonPerc.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedOption();
				}
			});
		}
		return radioButtonPerc;
	}

	private MyRadioButton getRadioButtonQuotaFissa() {
		if (radioButtonQuotaFissa == null) {
			radioButtonQuotaFissa = new MyRadioButton("Quota fissa");
			buttonGroup.add(radioButtonQuotaFissa);
			radioButtonQuotaFissa.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedOption();
				}
			});
		}
		return radioButtonQuotaFissa;
	}

	/**
	 * The six contribution fields are created bare here; their enabled state and contents are set
	 * later by changedOption and changedFondo.
	 */
	private PercentFormattedTextField getTextFieldContribLavPerc() {
		if (textFieldContribLavPerc == null) {
			textFieldContribLavPerc = new PercentFormattedTextField();
		}
		return textFieldContribLavPerc;
	}

	private CurrencyFormattedTextField getTextFieldContribLavImporto() {
		if (textFieldContribLavImporto == null) {
			textFieldContribLavImporto = new CurrencyFormattedTextField();
		}
		return textFieldContribLavImporto;
	}

	private PercentFormattedTextField getTextFieldContribDatPerc() {
		if (textFieldContribDatPerc == null) {
			textFieldContribDatPerc = new PercentFormattedTextField();
		}
		return textFieldContribDatPerc;
	}

	private CurrencyFormattedTextField getTextFieldContribDatImporto() {
		if (textFieldContribDatImporto == null) {
			textFieldContribDatImporto = new CurrencyFormattedTextField();
		}
		return textFieldContribDatImporto;
	}

	private PercentFormattedTextField getTextFieldContribAssPerc() {
		if (textFieldContribAssPerc == null) {
			textFieldContribAssPerc = new PercentFormattedTextField();
		}
		return textFieldContribAssPerc;
	}

	private CurrencyFormattedTextField getTextFieldContribAssImporto() {
		if (textFieldContribAssImporto == null) {
			textFieldContribAssImporto = new CurrencyFormattedTextField();
		}
		return textFieldContribAssImporto;
	}

	/**
	 * Applies the selected mode by enabling one trio and disabling the other, then clearing the
	 * disabled trio so stale values cannot reach save. If neither radio is selected, isPerc is
	 * false and fixed-amount mode is applied. Entering percentage mode reloads the base combo
	 * items, which changedFondo relies on before selecting an item.
	 */
	private void changedOption() {
		boolean isPerc = getRadioButtonPerc().isSelected();

		getTextFieldContribLavPerc().setEnabled(isPerc);
		getTextFieldContribDatPerc().setEnabled(isPerc);
		getTextFieldContribAssPerc().setEnabled(isPerc);
		
		getMyJComboBoxDaCalcolareSu().setEnabled(isPerc);

		getTextFieldContribLavImporto().setEnabled(!isPerc);
		getTextFieldContribDatImporto().setEnabled(!isPerc);
		getTextFieldContribAssImporto().setEnabled(!isPerc);

		if (isPerc) {
			getTextFieldContribLavImporto().clear();
			getTextFieldContribDatImporto().clear();
			getTextFieldContribAssImporto().clear();
			loadMyJComboBoxDaCalcolareSu();
		} else {
			getTextFieldContribLavPerc().clear();
			getTextFieldContribDatPerc().clear();
			getTextFieldContribAssPerc().clear();
			
			// In fixed-amount mode the base combo is emptied, so no base choice remains visible.
			getMyJComboBoxDaCalcolareSu().clear();
			getMyJComboBoxDaCalcolareSu().clear();
			
		}
	}

	/**
	 * Leaves the base combo and the base imponibile field as they are; changedFondo sets those
	 * afterwards in percentage mode.
	 */
	private void clearFields() {
		buttonGroup.clearSelection();
		getComboBoxFondo().reset();
		getTextFieldContribLavPerc().clear();
		getTextFieldContribDatPerc().clear();
		getTextFieldContribAssPerc().clear();
		getTextFieldContribLavImporto().clear();
		getTextFieldContribDatImporto().clear();
		getTextFieldContribAssImporto().clear();
	}

	/**
	 * Order matters: clear everything, force percentage mode so the base combo has items, resolve
	 * the fund, show it in the combo, then call changedFondo explicitly to load that fund's
	 * values.
	 */
	public void updateFields() {
		clearFields();
		getRadioButtonPerc().setSelected(true);
		changedOption();
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		Albocovip alboCovip = null;

		// esiste già un fondo di previdenza
		Profiloprevfondo profPrevFondo = Profiloprevfondo.get(profiloLav);
		if (profPrevFondo != null) {
			alboCovip = profPrevFondo.getToAlbocovip();
		}
		// Only when no stored record names a fund does the fund come from the worker's latest TFR
		// destination choice; if that also yields nothing, the combo is set to null.
		if (alboCovip == null) {
			// questo è il primo fondo di previdenza (cioè la scelta del Tfr
			// precedentemente configurata)
			TfrDestinazione destinazione = TfrDestinazione.getLast(profiloLav);
			TfrSceltadestinazione tfrScelta = TfrSceltadestinazione.get(destinazione);
			if (tfrScelta != null) {
				alboCovip = tfrScelta.getToAlbocovip();
			}
		}
		getComboBoxFondo().setAlbocovip(alboCovip);
		changedFondo();
	}

	/**
	 * Persists only the values of the selected mode; the other trio stays null, so the record
	 * never mixes percentages and amounts. For example, fixed mode with amounts 50, 30 and 0
	 * stores three null percentages and a null base imponibile. With a fund selected, the record
	 * is fetched or created, the fund and its idformaprevcompl are copied, and the change is
	 * committed. With no fund, the worker's record is deleted instead.
	 */
	@Override
	public void save() {
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		if (profiloLav != null) {

			BigDecimal contribLavPerc = null;
			BigDecimal contribDatPerc = null;
			BigDecimal contribAssPerc = null;
			
			BigDecimal contribLavImporto = null;
			BigDecimal contribDatImporto = null;
			BigDecimal contribAssImporto = null;
			
			BigDecimal fondoImpConvAnno = null;
			
			boolean isPerc = getRadioButtonPerc().isSelected();

			// The base imponibile is read only in percentage mode, so saving in fixed-amount mode
			// clears any stored base.
			if (isPerc) {
				contribLavPerc = getTextFieldContribLavPerc().getBigDecimal();
				contribDatPerc = getTextFieldContribDatPerc().getBigDecimal();
				contribAssPerc = getTextFieldContribAssPerc().getBigDecimal();
				fondoImpConvAnno = getTextFieldFondoImpConvAnno().getBigDecimal();
			} else {
				contribLavImporto = getTextFieldContribLavImporto().getBigDecimal();
				contribDatImporto = getTextFieldContribDatImporto().getBigDecimal();
				contribAssImporto = getTextFieldContribAssImporto().getBigDecimal();
			}

			Albocovip fondo = getComboBoxFondo().getAlbocovip();
			if (fondo != null) {
				Profiloprevfondo profPrevFondo = Profiloprevfondo.getOrCreate(profiloLav);
				profPrevFondo.setToAlbocovip(fondo);
				profPrevFondo.setIdformaprevcompl(fondo.getIdformaprevcompl());
				profPrevFondo.setContriblavperc(contribLavPerc);
				profPrevFondo.setContribdatperc(contribDatPerc);
				profPrevFondo.setContribassicperc(contribAssPerc);
				profPrevFondo.setContriblavimporto(contribLavImporto);
				profPrevFondo.setContribdatimporto(contribDatImporto);
				profPrevFondo.setContribassicimporto(contribAssImporto);
				profPrevFondo.setBaseimponibile(fondoImpConvAnno);
				CayennePoConnection.myCommit(0);
			} else {
				Profiloprevfondo.delete(profiloLav);
			}
		}
	}

	/**
	 * Rebuilds the inputs for the currently selected fund, starting from the worker's stored
	 * values. Fund defaults for the worker's contract detail can then replace them. The mode is
	 * derived from the resulting percentages. Runs on each fund combo action and at the end of
	 * updateFields.
	 */
	private void changedFondo() {
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		if (profiloLav != null) {
			Contrattodettaglio contrDett = profiloLav.getToContrattodettaglio();

			Albocovip fondo = getComboBoxFondo().getAlbocovip();

			BigDecimal percLav = null;
			BigDecimal percDat = null;
			BigDecimal percAss = null;

			BigDecimal impLav = null;
			BigDecimal impDat = null;
			BigDecimal impAss = null;

			BigDecimal baseImp = null;

			// valori già configurati per il lavoratore
			Profiloprevfondo profFondo = Profiloprevfondo.get(profiloLav);
			if (profFondo != null) {
				baseImp = profFondo.getBaseimponibile();
				percLav = profFondo.getContriblavperc();
				percDat = profFondo.getContribdatperc();
				percAss = profFondo.getContribassicperc();

				impLav = profFondo.getContriblavimporto();
				impDat = profFondo.getContribdatimporto();
				impAss = profFondo.getContribassicimporto();
			}

			// valori predefiniti del fondo per il contratto, se il fondo è cambiato
			Fondoprevvalore valore = Fondoprevvalore.get(fondo, contrDett);
			if (valore != null) {
				// Defaults replace the stored percentages and amounts only when no record exists
				// or profFondo.is(fondo) is false; the stored base imponibile is kept either way.
				if (profFondo == null || !profFondo.is(fondo)) {
					percLav = valore.getContriblavperc();
					percDat = valore.getContribdatperc();
					percAss = valore.getContribassicperc();

					impLav = valore.getContriblavimporto();
					impDat = valore.getContribdatimporto();
					impAss = valore.getContribassicimporto();
				}
			}
			// Percentage mode wins if any one percentage is set. For example, default percLav 1.5
			// with the other two null shows percentage mode with only the worker field filled. If
			// all three are null, fixed-amount mode is shown even when every amount is null too.
			boolean isPerc = false;
			if (percLav != null || percDat != null || percAss != null) {
				isPerc = true;
			}
			// Both buttons are set explicitly and changedOption is called by hand, because
			// setSelected on a radio button does not fire its action listeners.
			getRadioButtonPerc().setSelected(isPerc);
			getRadioButtonQuotaFissa().setSelected(!isPerc);
			// Must run before the fields are filled: it clears the inactive trio and loads the
			// base combo items that the setSelectedItem call below needs.
			changedOption();

			if (isPerc) {
				getTextFieldContribLavPerc().setBigDecimal(percLav);
				getTextFieldContribDatPerc().setBigDecimal(percDat);
				getTextFieldContribAssPerc().setBigDecimal(percAss);
				getTextFieldFondoImpConvAnno().setBigDecimal(baseImp);
				// A stored base means it was entered under the annual conventional tax, so that
				// item is reselected. Selecting it is what lets onComboBoxDaCalcolareSuChanged
				// show the base field again.
				if (baseImp != null) {
					getMyJComboBoxDaCalcolareSu().setSelectedItem("Imposta Convenzionale Annuale");
				}
			} else {
				getTextFieldContribLavImporto().setBigDecimal(impLav);
				getTextFieldContribDatImporto().setBigDecimal(impDat);
				getTextFieldContribAssImporto().setBigDecimal(impAss);
			}
		}
	}
	
	
	
	/**
	 * The combo's only listener toggles the base imponibile row on every selection change,
	 * including changes made from code.
	 */
	private MyJComboBox getMyJComboBoxDaCalcolareSu() {
		if (comboBoxDaCalcolareSu == null) {
			comboBoxDaCalcolareSu = new MyJComboBox();
			
			comboBoxDaCalcolareSu.addActionListener(new ActionListener() {
				@Override
		        public void actionPerformed(ActionEvent e) {
		        	onComboBoxDaCalcolareSuChanged();
		        }
		    });
		}
		return comboBoxDaCalcolareSu;
	}
	
	/**
	 * Compares against the same literal used in loadMyJComboBoxDaCalcolareSu and changedFondo; all
	 * three must stay identical or the base row never appears. A null or any other selection hides
	 * the row and makes the field non-editable.
	 */
	private void onComboBoxDaCalcolareSuChanged() {
		String selectedItem = (String)getMyJComboBoxDaCalcolareSu().getSelectedItem();									
		final boolean isFondoImpConvAnno = "Imposta Convenzionale Annuale".equals(selectedItem);
		getLabelBaseImponibile().setVisible(isFondoImpConvAnno);
		getTextFieldFondoImpConvAnno().setVisible(isFondoImpConvAnno);
		getTextFieldFondoImpConvAnno().setEnabled(isFondoImpConvAnno);
		getTextFieldFondoImpConvAnno().setEditable(isFondoImpConvAnno);		
	}

	/**
	 * The text shown is the one set by setText, which replaces the constructor's text.
	 */
	private MyLabel getMyLabelDaCalcolareSu() {
		if(lblNewLabel == null) {
			lblNewLabel = new MyLabel("da calcolare su: ");
			lblNewLabel.setText("Da calcolare su ");
		}
		return lblNewLabel;
	}
	
	/**
	 * The items are reloaded on every switch to percentage mode; only the third entry makes the
	 * base imponibile row appear.
	 */
	private void loadMyJComboBoxDaCalcolareSu() {
		final String out[] = { "Imponibile previdenziale", "Retribuzione globale", "Imposta Convenzionale Annuale" };
		getMyJComboBoxDaCalcolareSu().load(out);
	}

	/**
	 * Shows "Base Imponibile" via setText, replacing the constructor text, and starts hidden until
	 * the annual conventional tax base is selected.
	 */
	private MyLabel getLabelBaseImponibile() {
		if(labelBaseImponibile == null) {
			labelBaseImponibile = new MyLabel("Contributo assicurativo");
			labelBaseImponibile.setText("Base Imponibile");
			labelBaseImponibile.setVisible(false);	
		}
		return labelBaseImponibile;
	}
	
	/**
	 * Starts hidden, and its visibility is afterwards controlled only by
	 * onComboBoxDaCalcolareSuChanged.
	 */
	private CurrencyFormattedTextField getTextFieldFondoImpConvAnno() {
		if(textFieldFondoImpConvAnno== null) {
			textFieldFondoImpConvAnno = new CurrencyFormattedTextField();
			textFieldFondoImpConvAnno.setVisible(false);			
		}
		return textFieldFondoImpConvAnno;
	}
	
	
	
}
