/*
 * Swing panel that shows one contract detail taken from the parent panel and lets the user edit
 * its unit of measure and description. The constructor builds the whole widget tree at once, and
 * each lazy getter creates its widget a single time. update() re-reads the parent's current
 * Contrattodettaglio, clears and refills the fields and the decorrenza combo, then passes the
 * detail to the voci and livelli lists. loadImporti() combines the selected level with the
 * selected decorrenza date to refresh the amounts and apprendistato lists. It runs at the end of
 * update(), on combo actions and on level changes. save() writes the two editable values back and
 * commits.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.paghe.CnelContratto;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxUnitamisura;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.util.date.DateUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

public class PanelDettaglio extends MyPanelWithSave {

	/**
	 * Source of the current Contrattodettaglio: update, save and loadComboDate ask it again on
	 * each call, so this panel keeps no copy of the detail.
	 */
	private PanelDebugContratto panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelListContainer = null;
	private MyPanelBase panelConfig = null;
	private PanelListVoci panelListVoci = null;
	private PanelListLivelli panelListLivelli = null;
	private PanelListLivelloImporti panelListLivelloImporti = null;
	private PanelListLivelloApprendistato panelListLivelloAppr = null;
	private MyJComboBox comboBoxDecorrenza = null;
	private ComboBoxUnitamisura comboBoxUnitaMisura = null;
	private MyTextPaneWithScroll textFieldSettore = null;
	private MyTextPaneWithScroll textFieldContratto = null;
	private MyTextPaneWithScroll textFieldDesc = null;

	/**
	 * Create the panel.
	 */
	public PanelDettaglio(PanelDebugContratto panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Dettaglio");
		// Building the full tree here means every lazy getter has already made its widget before
		// update or save can use it.
		this.addPanel(getPanelCenter());
	}

	/**
	 * A single column of three rows: configuration at row 0, the decorrenza selector at row 1, and
	 * the four lists at row 2.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelConfig = new GridBagConstraints();
			gbc_panelConfig.insets = new Insets(10, 10, 10, 10);
			gbc_panelConfig.fill = GridBagConstraints.VERTICAL;
			gbc_panelConfig.gridx = 0;
			gbc_panelConfig.gridy = 0;
			panelCenter.add(getPanelConfig(), gbc_panelConfig);

			// panelDec is kept only as a local; later code reaches just its combo, through the
			// comboBoxDecorrenza field.
			MyPanelBase panelDec = new MyPanelBase();
			panelDec.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelDec = new GridBagConstraints();
			gbc_panelDec.insets = new Insets(10, 10, 5, 10);
			gbc_panelDec.fill = GridBagConstraints.BOTH;
			gbc_panelDec.gridx = 0;
			gbc_panelDec.gridy = 1;
			panelCenter.add(panelDec, gbc_panelDec);

			MyLabel labelDecorrenza = new MyLabel("Decorrenza");
			GridBagConstraints gbc_labelDecorrenza = new GridBagConstraints();
			gbc_labelDecorrenza.insets = new Insets(10, 10, 10, 10);
			gbc_labelDecorrenza.anchor = GridBagConstraints.WEST;
			gbc_labelDecorrenza.gridx = 0;
			gbc_labelDecorrenza.gridy = 0;
			panelDec.add(labelDecorrenza, gbc_labelDecorrenza);
			GridBagConstraints gbc_comboBoxDecorrenza = new GridBagConstraints();
			gbc_comboBoxDecorrenza.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxDecorrenza.anchor = GridBagConstraints.WEST;
			gbc_comboBoxDecorrenza.gridx = 1;
			gbc_comboBoxDecorrenza.gridy = 0;
			panelDec.add(getComboBoxDecorrenza(), gbc_comboBoxDecorrenza);

			// Unlike the two rows above, the list row has no insets, so the lists sit flush
			// against the panel edges.
			GridBagConstraints gbc_panelListContainer = new GridBagConstraints();
			gbc_panelListContainer.fill = GridBagConstraints.BOTH;
			gbc_panelListContainer.gridx = 0;
			gbc_panelListContainer.gridy = 2;
			panelCenter.add(this.getPanelListContainer(), gbc_panelListContainer);

		}
		return panelCenter;
	}

	/**
	 * Places the four lists left to right (voci, livelli, importi, apprendistato) in one row, with
	 * a 5-pixel right gap after each of the first three.
	 */
	private MyPanelBase getPanelListContainer() {
		if (panelListContainer == null) {
			panelListContainer = new MyPanelBase();

			panelListContainer.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelListVoci = new GridBagConstraints();
			gbc_panelListVoci.fill = GridBagConstraints.BOTH;
			gbc_panelListVoci.insets = new Insets(0, 0, 0, 5);
			gbc_panelListVoci.gridx = 0;
			gbc_panelListVoci.gridy = 0;
			panelListContainer.add(this.getPanelListVoci(), gbc_panelListVoci);
			GridBagConstraints gbc_panelListLivelli = new GridBagConstraints();
			gbc_panelListLivelli.fill = GridBagConstraints.BOTH;
			gbc_panelListLivelli.insets = new Insets(0, 0, 0, 5);
			gbc_panelListLivelli.gridx = 1;
			gbc_panelListLivelli.gridy = 0;
			panelListContainer.add(this.getPanelListLivelli(), gbc_panelListLivelli);
			GridBagConstraints gbc_panelListLivelloImporti = new GridBagConstraints();
			gbc_panelListLivelloImporti.fill = GridBagConstraints.BOTH;
			gbc_panelListLivelloImporti.insets = new Insets(0, 0, 0, 5);
			gbc_panelListLivelloImporti.gridx = 2;
			gbc_panelListLivelloImporti.gridy = 0;
			panelListContainer.add(this.getPanelListLivelloImporti(), gbc_panelListLivelloImporti);
			GridBagConstraints gbc_panelListLivelloAppr = new GridBagConstraints();
			gbc_panelListLivelloAppr.fill = GridBagConstraints.BOTH;
			gbc_panelListLivelloAppr.gridx = 3;
			gbc_panelListLivelloAppr.gridy = 0;
			panelListContainer.add(this.getPanelListLivelloAppr(), gbc_panelListLivelloAppr);

		}
		return panelListContainer;
	}

	private MyPanelBase getPanelConfig() {
		if (panelConfig == null) {
			panelConfig = new MyPanelBase();
			GridBagLayout gbl_panelConfig = new GridBagLayout();
			// All four column weights are zero, so no column takes extra width and each label and
			// field keeps its preferred size.
			gbl_panelConfig.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0 };
			panelConfig.setLayout(gbl_panelConfig);
			panelConfig.setBorderTitle("Configurazione");

			// Two rows of label and field pairs: Settore and Contratto on row 0, Unità di misura
			// and Descrizione on row 1.
			MyLabel labelSettore = new MyLabel("Settore");
			GridBagConstraints gbc_labelSettore = new GridBagConstraints();
			gbc_labelSettore.anchor = GridBagConstraints.WEST;
			gbc_labelSettore.insets = new Insets(10, 10, 5, 10);
			gbc_labelSettore.gridx = 0;
			gbc_labelSettore.gridy = 0;
			panelConfig.add(labelSettore, gbc_labelSettore);
			GridBagConstraints gbc_textFieldSettore = new GridBagConstraints();
			gbc_textFieldSettore.anchor = GridBagConstraints.WEST;
			gbc_textFieldSettore.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldSettore.gridx = 1;
			gbc_textFieldSettore.gridy = 0;
			panelConfig.add(getTextFieldSettore(), gbc_textFieldSettore);

			MyLabel labelContratto = new MyLabel("Contratto");
			GridBagConstraints gbc_labelContratto = new GridBagConstraints();
			gbc_labelContratto.insets = new Insets(10, 10, 5, 10);
			gbc_labelContratto.anchor = GridBagConstraints.WEST;
			gbc_labelContratto.gridx = 2;
			gbc_labelContratto.gridy = 0;
			panelConfig.add(labelContratto, gbc_labelContratto);

			GridBagConstraints gbc_textFieldContratto = new GridBagConstraints();
			gbc_textFieldContratto.anchor = GridBagConstraints.WEST;
			gbc_textFieldContratto.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldContratto.gridx = 3;
			gbc_textFieldContratto.gridy = 0;
			panelConfig.add(getTextFieldContratto(), gbc_textFieldContratto);

			MyLabel labelUnitaMistura = new MyLabel("Unità di misura");
			GridBagConstraints gbc_labelUnitaMistura = new GridBagConstraints();
			gbc_labelUnitaMistura.insets = new Insets(5, 10, 10, 10);
			gbc_labelUnitaMistura.anchor = GridBagConstraints.WEST;
			gbc_labelUnitaMistura.gridx = 0;
			gbc_labelUnitaMistura.gridy = 1;
			panelConfig.add(labelUnitaMistura, gbc_labelUnitaMistura);
			GridBagConstraints gbc_comboBoxUnitaMisura = new GridBagConstraints();
			gbc_comboBoxUnitaMisura.anchor = GridBagConstraints.WEST;
			gbc_comboBoxUnitaMisura.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxUnitaMisura.gridx = 1;
			gbc_comboBoxUnitaMisura.gridy = 1;
			panelConfig.add(this.getComboBoxUnitaMisura(), gbc_comboBoxUnitaMisura);

			MyLabel labelDesc = new MyLabel("Descrizione");
			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.insets = new Insets(5, 10, 10, 10);
			gbc_labelDesc.gridx = 2;
			gbc_labelDesc.gridy = 1;
			panelConfig.add(labelDesc, gbc_labelDesc);

			GridBagConstraints gbc_textFieldDesc = new GridBagConstraints();
			gbc_textFieldDesc.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDesc.anchor = GridBagConstraints.WEST;
			gbc_textFieldDesc.gridx = 3;
			gbc_textFieldDesc.gridy = 1;
			panelConfig.add(getTextFieldDesc(), gbc_textFieldDesc);

		}
		return panelConfig;
	}

	/**
	 * This combo and the description are the only configuration fields enableFields toggles and
	 * save writes back.
	 */
	private ComboBoxUnitamisura getComboBoxUnitaMisura() {
		if (comboBoxUnitaMisura == null) {
			comboBoxUnitaMisura = new ComboBoxUnitamisura();
		}
		return comboBoxUnitaMisura;
	}

	private MyTextPaneWithScroll getTextFieldDesc() {
		if (textFieldDesc == null) {
			textFieldDesc = new MyTextPaneWithScroll();
		}
		return textFieldDesc;
	}

	/**
	 * Settore and Contratto are disabled when created, and enableFields never re-enables them, so
	 * they stay read-only; update fills them through setDataObj.
	 */
	private MyTextPaneWithScroll getTextFieldSettore() {
		if (textFieldSettore == null) {
			textFieldSettore = new MyTextPaneWithScroll();
			textFieldSettore.setEnabled(false);
		}
		return textFieldSettore;
	}

	private MyTextPaneWithScroll getTextFieldContratto() {
		if (textFieldContratto == null) {
			textFieldContratto = new MyTextPaneWithScroll();
			textFieldContratto.setEnabled(false);
		}
		return textFieldContratto;
	}

	private MyJComboBox getComboBoxDecorrenza() {
		if (comboBoxDecorrenza == null) {
			comboBoxDecorrenza = new MyJComboBox();
			// Any action on the combo re-runs loadImporti, so the amounts list follows the chosen
			// decorrenza date.
			comboBoxDecorrenza.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					loadImporti();
				}
			});
		}
		return comboBoxDecorrenza;
	}

	private PanelListVoci getPanelListVoci() {
		if (panelListVoci == null) {
			panelListVoci = new PanelListVoci();
		}
		return panelListVoci;
	}

	private PanelListLivelli getPanelListLivelli() {
		if (panelListLivelli == null) {
			// The anonymous subclass keeps the base onChange behaviour, then refreshes the amounts
			// and apprendistato lists for the newly selected level.
			panelListLivelli = new PanelListLivelli() {
				@Override
				public void onChange() {
					super.onChange();
					loadImporti();
				}
			};
		}
		return panelListLivelli;
	}

	private PanelListLivelloImporti getPanelListLivelloImporti() {
		if (panelListLivelloImporti == null) {
			// Gives the amounts list a reference back to this panel.
			panelListLivelloImporti = new PanelListLivelloImporti(this);
		}
		return panelListLivelloImporti;
	}

	private PanelListLivelloApprendistato getPanelListLivelloAppr() {
		if (panelListLivelloAppr == null) {
			panelListLivelloAppr = new PanelListLivelloApprendistato();
		}
		return panelListLivelloAppr;
	}

	/**
	 * Returns null while nothing is selected (index -1), for example when the combo is empty
	 * because there is no detail. Otherwise the selected item is parsed by DateUtils.string2Date.
	 * The cast means every item must be a String; any other type throws ClassCastException.
	 */
	private Date getDataDecorrenza() {
		Date date = null;
		if (getComboBoxDecorrenza().getSelectedIndex() > -1) {
			String str = (String) getComboBoxDecorrenza().getSelectedItem();
			date = DateUtils.string2Date(str);
		}
		return date;
	}

	/**
	 * Both dependent lists get the same selected level. Only the amounts list also receives the
	 * decorrenza date, so it alone changes when the date changes.
	 */
	private void loadImporti() {
		Contrattodettagliolivello livello = getPanelListLivelli().getLivelloSel();
		getPanelListLivelloImporti().update(livello, getDataDecorrenza());
		getPanelListLivelloAppr().update(livello);
	}

	/**
	 * Runs before the new detail is read, so values from the previous detail do not linger when
	 * the new one is null or has no CnelContratto.
	 */
	private void clearFields() {
		getComboBoxUnitaMisura().reset();
		getTextFieldDesc().clear();
		getTextFieldContratto().clear();
		getTextFieldSettore().clear();
	}

	/**
	 * The save button follows the same flag as the editable fields, so with no detail loaded there
	 * is nothing to save. Contratto and Settore are left disabled.
	 */
	private void enableFields(boolean enabled) {
		getComboBoxUnitaMisura().setEnabled(enabled);
		getTextFieldDesc().setEnabled(enabled);
		getButtonSalva().setEnabled(enabled);
	}

	/**
	 * The order matters: the dates are reloaded and the livelli list is updated before the final
	 * loadImporti, so it reads the new date and level. With a null detail the fields end up
	 * cleared, the combo and save button are disabled, and both lists still receive null.
	 */
	@Override
	protected void update() {
		clearFields();
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		getComboBoxDecorrenza().setEnabled(dett != null);
		loadComboDate();
		enableFields(dett != null);
		if (dett != null) {
			getComboBoxUnitaMisura().setUnitamisura(dett.getToUnitamisura());
			getTextFieldDesc().setText(dett.getDescrizione());
			CnelContratto cnelContr = dett.getCnelContratto();
			// Without a CnelContratto, Contratto and Settore keep the empty text set by
			// clearFields.
			if (cnelContr != null) {
				this.getTextFieldContratto().setDataObj(cnelContr);
				this.getTextFieldSettore().setDataObj(cnelContr.getToCnelSettore());
			}
		}
		getPanelListVoci().update(dett);
		getPanelListLivelli().update(dett);
		loadImporti();
	}

	/**
	 * Does nothing when there is no detail or checkEditable() returns false. Otherwise it writes
	 * only the unit of measure and the description, then commits through
	 * CayennePoConnection.myCommit with argument 0.
	 */
	@Override
	protected void save() {
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		if ((dett != null) && (dett.checkEditable())) {
			dett.setToUnitamisura(getComboBoxUnitaMisura().getUnitamisura());
			dett.setDescrizione(getTextFieldDesc().getText());
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Fills the decorrenza combo with the dates belonging to the parent's current detail. update
	 * calls it before loadImporti so getDataDecorrenza reads the new list.
	 */
	protected void loadComboDate() {
		Contrattodettagliolivellovoce.loadComboConDate(getComboBoxDecorrenza(), panelParent.getContrattoDettaglio());
	}

}
