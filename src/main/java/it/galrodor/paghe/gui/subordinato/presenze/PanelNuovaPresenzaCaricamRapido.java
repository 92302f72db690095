/*
 * Form for entering many attendances at once: a free-text list of days, a surcharge type, and
 * hours for each day. The type combo is filled once, from the session's current position, when the
 * panel is built, and its first item is selected. Each selection change tells the hours field
 * whether its unit may be changed, which is allowed only for types accepted by
 * isLavoroOrdinarioOAgile. This panel only gathers the input, and callers read it through the
 * public getters. It does not parse the day list itself.
 */
package it.galrodor.paghe.gui.subordinato.presenze;

import it.galrodor.paghe.gui.retribuzione.MyTextFieldUmPerPresenza;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattomaggiorazione;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PanelNuovaPresenzaCaricamRapido extends MyPanelBase {

	private ComboBoxContrattomaggiorazione comboBoxTipoPresenza = null;

	private MyTextFieldUmPerPresenza textFieldOre = null;
	private MyTextField textFieldPeriodo = null;

	/**
	 * Lays out three label/field rows: days list, type, and hours per day.
	 */
	public PanelNuovaPresenzaCaricamRapido() {
		super();
		setLayout(new GridBagLayout());

		MyLabel labelPeriodo = new MyLabel("Periodo (elenco giorni)");
		labelPeriodo.setToolTipText("Inserire i giorni separati da virgola");
		GridBagConstraints gbc_labelPeriodo = new GridBagConstraints();
		gbc_labelPeriodo.anchor = GridBagConstraints.WEST;
		gbc_labelPeriodo.insets = new Insets(10, 10, 5, 10);
		gbc_labelPeriodo.gridx = 0;
		gbc_labelPeriodo.gridy = 0;
		add(labelPeriodo, gbc_labelPeriodo);

		GridBagConstraints gbc_textFieldPeriodo = new GridBagConstraints();
		gbc_textFieldPeriodo.anchor = GridBagConstraints.WEST;
		gbc_textFieldPeriodo.insets = new Insets(10, 10, 5, 10);
		gbc_textFieldPeriodo.gridx = 1;
		gbc_textFieldPeriodo.gridy = 0;
		add(getTextFieldPeriodo(), gbc_textFieldPeriodo);

		MyLabel labelTipoPresenza = new MyLabel("Tipo presenza");
		GridBagConstraints gbc_lblTipoPresenza = new GridBagConstraints();
		gbc_lblTipoPresenza.anchor = GridBagConstraints.WEST;
		gbc_lblTipoPresenza.insets = new Insets(5, 10, 5, 10);
		gbc_lblTipoPresenza.gridx = 0;
		gbc_lblTipoPresenza.gridy = 1;
		add(labelTipoPresenza, gbc_lblTipoPresenza);

		GridBagConstraints gbc_comboBoxTipoPresenza = new GridBagConstraints();
		gbc_comboBoxTipoPresenza.anchor = GridBagConstraints.WEST;
		gbc_comboBoxTipoPresenza.insets = new Insets(5, 10, 5, 10);
		gbc_comboBoxTipoPresenza.gridx = 1;
		gbc_comboBoxTipoPresenza.gridy = 1;
		add(this.getComboBoxTipoPresenza(), gbc_comboBoxTipoPresenza);

		MyLabel labelOre = new MyLabel("Ore per ogni giorno");
		GridBagConstraints gbc_labelOre = new GridBagConstraints();
		gbc_labelOre.anchor = GridBagConstraints.WEST;
		gbc_labelOre.insets = new Insets(5, 10, 10, 10);
		gbc_labelOre.gridx = 0;
		gbc_labelOre.gridy = 2;
		add(labelOre, gbc_labelOre);

		GridBagConstraints gbc_textFieldOre = new GridBagConstraints();
		gbc_textFieldOre.insets = new Insets(5, 10, 10, 10);
		gbc_textFieldOre.anchor = GridBagConstraints.WEST;
		gbc_textFieldOre.gridx = 1;
		gbc_textFieldOre.gridy = 2;
		add(this.getTextFieldOre(), gbc_textFieldOre);

	}

	/**
	 * The tooltip, wrapped in HTML so its line breaks render, lists the accepted formats. These
	 * are ranges with a minus (5-10), single days with commas (14,16,18), or both together
	 * (5-10,14,16,20-25).
	 */
	public MyTextField getTextFieldPeriodo() {
		if (textFieldPeriodo == null) {
			String toolTip = "E' possibile indicare intervalli di giorni usando il segno meno (esempio 5-10).";
			toolTip = toolTip + "<br />Oppure si possono indicare singole giornate separandole con la virgola (esempio 14,16,18).";
			toolTip = toolTip + "<br />Si possono usare entrambe le soluzioni per una maggior capacità espressiva (esempio 5-10,14,16,20-25)";
			textFieldPeriodo = new MyTextField(200);
			textFieldPeriodo.setToolTipText(Global.addHtmlTags(toolTip));
		}
		return textFieldPeriodo;
	}

	public ComboBoxContrattomaggiorazione getComboBoxTipoPresenza() {
		if (comboBoxTipoPresenza == null) {
			comboBoxTipoPresenza = new ComboBoxContrattomaggiorazione();
			// The listener is registered before load and selectFirst, so any selection events
			// those calls fire already update the hours field. If needed, the listener creates
			// that field lazily through its getter.
			comboBoxTipoPresenza.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelNuovaPresenzaCaricamRapido.this.getTextFieldOre().setCanChangeUm(PanelNuovaPresenzaCaricamRapido.this.isTipoOrdinariaOAgile());
				}
			});
			// Recupero la posizione attuale...
			Posizionesubordinato posSub = Global.session.getPosizioneSub();
			// The position comes from the global session rather than a parent panel and is passed
			// on unchecked.
			List<Contrattomaggiorazione> listcmag = Contrattomaggiorazione.getListForCombo(posSub);
			comboBoxTipoPresenza.load(listcmag);
			comboBoxTipoPresenza.selectFirst();
		}
		return comboBoxTipoPresenza;
	}

	public Contrattomaggiorazione getTipo() {
		return getComboBoxTipoPresenza().getContrattomaggiorazione();
	}

	public MyTextFieldUmPerPresenza getTextFieldOre() {
		if (textFieldOre == null) {
			textFieldOre = new MyTextFieldUmPerPresenza();
		}
		return textFieldOre;
	}

	/**
	 * True only when a type is selected and its surcharge id passes isLavoroOrdinarioOAgile. With
	 * no selection the result is false, and the hours field is told its unit cannot change.
	 */
	protected boolean isTipoOrdinariaOAgile() {
		boolean result = false;
		Contrattomaggiorazione cMagg = getTipo();
		if (cMagg != null && Contrattomaggiorazione.isLavoroOrdinarioOAgile(cMagg.getIdmaggiorazione())) {
			result = true;
		}
		return result;
	}

}
