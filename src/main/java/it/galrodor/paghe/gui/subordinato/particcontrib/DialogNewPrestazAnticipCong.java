/*
 * Shows a dialog for choosing a DrTipocausalecontribagg causale together with a month and a year,
 * and exposes the three selections through public getters. The constructor builds the centre panel
 * first and then preselects the month and year from the given Posizionesubordinato. All three
 * combo boxes are created lazily, each on first access, so the layout code and the getters always
 * share the same instances.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.comboboxes.ComboBoxDrTipocausalecontribagg;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class DialogNewPrestazAnticipCong extends MyJDialog {

	private MyPanelBase panelCenter = null;

	private ComboBoxDrTipocausalecontribagg comboBoxCausale = null;
	private MyComboBoxMese comboBoxMese = null;
	private MyComboBoxAnno comboBoxAnno = null;

	/**
	 * posSub must not be null, because its reference month and year are read right away to
	 * preselect the two combos; the causale combo keeps whatever initial selection its own load
	 * gives it.
	 */
	public DialogNewPrestazAnticipCong(Posizionesubordinato posSub) {
		super();
		this.addPanelCenter(this.getPanelCenter());
		this.setSize(600, 400);
		this.setDialogTitle("Inserimento causale");
		this.getComboBoxMese().setMese(posSub.getMeseriferimento());
		this.getComboBoxAnno().setYear(posSub.getAnnoriferimento());
	}

	@Override
	public MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());
			MyLabel labelCausale = new MyLabel("Tipo");
			GridBagConstraints gbc_labelCausale = new GridBagConstraints();
			gbc_labelCausale.anchor = GridBagConstraints.WEST;
			gbc_labelCausale.insets = new Insets(10, 10, 5, 10);
			gbc_labelCausale.gridx = 0;
			gbc_labelCausale.gridy = 0;
			this.panelCenter.add(labelCausale, gbc_labelCausale);
			GridBagConstraints gbc_comboBoxCausale = new GridBagConstraints();
			gbc_comboBoxCausale.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCausale.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCausale.gridx = 1;
			gbc_comboBoxCausale.gridy = 0;
			this.panelCenter.add(this.getComboBoxCausale(), gbc_comboBoxCausale);
			GridBagConstraints gbc_labelMese = new GridBagConstraints();
			gbc_labelMese.anchor = GridBagConstraints.WEST;
			gbc_labelMese.insets = new Insets(5, 10, 5, 10);
			gbc_labelMese.gridx = 0;
			gbc_labelMese.gridy = 1;
			MyLabel labelMese = new MyLabel("Mese");
			this.panelCenter.add(labelMese, gbc_labelMese);
			GridBagConstraints gbc_comboBoxMese = new GridBagConstraints();
			gbc_comboBoxMese.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMese.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxMese.gridx = 1;
			gbc_comboBoxMese.gridy = 1;
			this.panelCenter.add(this.getComboBoxMese(), gbc_comboBoxMese);
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.insets = new Insets(5, 10, 10, 10);
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 2;
			MyLabel labelAnno = new MyLabel("Anno");
			this.panelCenter.add(labelAnno, gbc_labelAnno);
			GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
			gbc_comboBoxAnno.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxAnno.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAnno.gridx = 1;
			gbc_comboBoxAnno.gridy = 2;
			this.panelCenter.add(this.getComboBoxAnno(), gbc_comboBoxAnno);
		}
		return panelCenter;
	}

	private ComboBoxDrTipocausalecontribagg getComboBoxCausale() {
		// The list of causali is loaded from DrTipocausalecontribagg.getAll() once, when the combo
		// is first created, and is not refreshed while the dialog lives.
		if (this.comboBoxCausale == null) {
			this.comboBoxCausale = new ComboBoxDrTipocausalecontribagg();
			this.comboBoxCausale.load(DrTipocausalecontribagg.getAll());
		}
		return comboBoxCausale;
	}

	private MyComboBoxMese getComboBoxMese() {
		if (this.comboBoxMese == null) {
			this.comboBoxMese = new MyComboBoxMese();
		}
		return comboBoxMese;
	}

	private MyComboBoxAnno getComboBoxAnno() {
		if (this.comboBoxAnno == null) {
			this.comboBoxAnno = new MyComboBoxAnno(200);
		}
		return comboBoxAnno;
	}

	/**
	 * Each of the three getters returns the current selection of its combo, so the values reflect
	 * the state at the moment of the call.
	 */
	public DrTipocausalecontribagg getDrTipocausalecontribagg() {
		return this.getComboBoxCausale().getDrTipocausalecontribagg();
	}

	public int getMese() {
		return this.getComboBoxMese().getMeseSelezionato();
	}

	public int getAnno() {
		return this.getComboBoxAnno().getAnnoSelezionato();
	}

}
