/*
 * Edits the internship profile attached to the worker profile held by the parent config panel: a
 * checkbox says whether a profile exists, and four combo boxes hold its type, category, promoter
 * type and promoter company. updateFields clears the boxes and loads the active companies for the
 * session user. It then fills the boxes from the stored profile, if there is one, and ties both
 * the checkbox and the boxes' enabled state to whether it was found. save either writes the
 * selections into a fetched-or-created profile, commits and calls Profiloinail.updateForTirocinio,
 * or deletes the profile when the box is unchecked.
 */
package it.galrodor.paghe.gui.parasubordinato.config;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.CoCategoriatirocinante;
import it.galrodor.paghe.logic.paghe.CoTiposoggettopromotore;
import it.galrodor.paghe.logic.paghe.CoTipotirocinio;
import it.galrodor.paghe.logic.paghe.Profiloinail;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profilotirocinio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxCoCategoriatirocinante;
import it.galrodor.swing.components.comboboxes.ComboBoxCoTiposoggettopromotore;
import it.galrodor.swing.components.comboboxes.ComboBoxCoTipotirocinio;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelTirocinio extends PanelLavConfig {

	/**
	 * Read again on every updateFields and save rather than cached, so the panel always works on
	 * whichever worker profile the parent holds at that moment; when the parent returns null, both
	 * methods leave the stored data alone.
	 */
	private PanelParaConfig panelParent = null;
	private MyPanelBase panelCenter = null;
	private ComboBoxCoTipotirocinio comboBoxTipo = null;
	private ComboBoxCoCategoriatirocinante pickerCategoria = null;
	private ComboBoxCoTiposoggettopromotore comboBoxTipoSoggetto = null;
	private ComboBoxImpresa comboBoxSoggettoProm = null;
	private MyCheckBox checkBoxTirocinante = null;

	public PanelTirocinio(PanelParaConfig panelParent) {
		super(2);
		this.panelParent = panelParent;
		setTitle("Profilo tirocinio");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Builds the grid once and returns the same panel on later calls. Row 0 holds the checkbox
	 * across all four columns. Row 1 holds the label and box pairs for type and category, and row
	 * 2 those for promoter company and promoter type. Row 2 uses a bottom inset of 10 instead of
	 * 5, leaving extra space under the last row.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_comboBoxSoggettoProm = new GridBagConstraints();
			gbc_comboBoxSoggettoProm.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSoggettoProm.fill = GridBagConstraints.NONE;
			gbc_comboBoxSoggettoProm.gridx = 1;
			gbc_comboBoxSoggettoProm.gridy = 2;
			gbc_comboBoxSoggettoProm.weightx = 0.0;
			gbc_comboBoxSoggettoProm.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints gbc_labelSoggettoProm = new GridBagConstraints();
			gbc_labelSoggettoProm.anchor = GridBagConstraints.WEST;
			gbc_labelSoggettoProm.gridx = 0;
			gbc_labelSoggettoProm.gridy = 2;
			gbc_labelSoggettoProm.insets = new Insets(5, 10, 10, 10);
			MyLabel labelSoggettoProm = new MyLabel("Soggetto promotore");
			panelCenter = new MyPanelBase();
			GridBagLayout gblMyPanelBase2 = new GridBagLayout();
			// Every column weight is zero, so extra width goes to no column; with fill NONE, each
			// box keeps its preferred width.
			gblMyPanelBase2.columnWeights = new double[] { 0.0, 0.0, 0.0,	0.0 };
			GridBagLayout gblPanelCenter = gblMyPanelBase2;
			panelCenter.setLayout(gblPanelCenter);
			GridBagConstraints gbc_checkBoxTirocinante = new GridBagConstraints();
			gbc_checkBoxTirocinante.gridwidth = 4;
			gbc_checkBoxTirocinante.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxTirocinante.gridx = 0;
			gbc_checkBoxTirocinante.gridy = 0;
			panelCenter.add(getCheckBoxTirocinante(), gbc_checkBoxTirocinante);
			GridBagConstraints gbc_labelTipo = new GridBagConstraints();
			gbc_labelTipo.anchor = GridBagConstraints.WEST;
			gbc_labelTipo.gridx = 0;
			gbc_labelTipo.gridy = 1;
			gbc_labelTipo.insets = new Insets(5, 10, 5, 10);
			MyLabel labelTipo = new MyLabel("Tipo");
			panelCenter.add(labelTipo, gbc_labelTipo);
			GridBagConstraints gbc_comboBoxTipo = new GridBagConstraints();
			gbc_comboBoxTipo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipo.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipo.gridx = 1;
			gbc_comboBoxTipo.gridy = 1;
			gbc_comboBoxTipo.weightx = 0.0;
			gbc_comboBoxTipo.insets = new Insets(5, 10, 5, 10);
			panelCenter.add(getComboBoxTipo(), gbc_comboBoxTipo);
			GridBagConstraints gbc_labelCategoria = new GridBagConstraints();
			gbc_labelCategoria.anchor = GridBagConstraints.WEST;
			gbc_labelCategoria.gridx = 2;
			gbc_labelCategoria.gridy = 1;
			gbc_labelCategoria.insets = new Insets(5, 10, 5, 10);
			MyLabel labelCategoria = new MyLabel("Categoria");
			panelCenter.add(labelCategoria, gbc_labelCategoria);
			GridBagConstraints gbc_comboBoxCategoria = new GridBagConstraints();
			gbc_comboBoxCategoria.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCategoria.fill = GridBagConstraints.NONE;
			gbc_comboBoxCategoria.gridx = 3;
			gbc_comboBoxCategoria.gridy = 1;
			gbc_comboBoxCategoria.weightx = 0.0;
			gbc_comboBoxCategoria.insets = new Insets(5, 10, 5, 10);
			panelCenter.add(getComboBoxCategoria(), gbc_comboBoxCategoria);
			// The promoter label and box use constraints built at the top of the method, placing
			// them at gridy 2, columns 0 and 1.
			panelCenter.add(labelSoggettoProm, gbc_labelSoggettoProm);
			panelCenter.add(getComboBoxSoggettoProm(), gbc_comboBoxSoggettoProm);
			GridBagConstraints gbc_labelTipoSoggetto = new GridBagConstraints();
			gbc_labelTipoSoggetto.anchor = GridBagConstraints.WEST;
			gbc_labelTipoSoggetto.insets = new Insets(5, 10, 10, 10);
			gbc_labelTipoSoggetto.gridx = 2;
			gbc_labelTipoSoggetto.gridy = 2;
			MyLabel labelTipoSoggetto = new MyLabel("Tipo soggetto");
			panelCenter.add(labelTipoSoggetto, gbc_labelTipoSoggetto);
			GridBagConstraints gbc_comboBoxTipoSoggetto = new GridBagConstraints();
			gbc_comboBoxTipoSoggetto.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoSoggetto.gridx = 3;
			gbc_comboBoxTipoSoggetto.gridy = 2;
			gbc_comboBoxTipoSoggetto.insets = new Insets(5, 10, 10, 10);
			panelCenter.add(getComboBoxTipoSoggetto(),	gbc_comboBoxTipoSoggetto);
		}
		return panelCenter;
	}

	private ComboBoxCoTipotirocinio getComboBoxTipo() {
		if (comboBoxTipo == null) {
			comboBoxTipo = new ComboBoxCoTipotirocinio();
		}
		return comboBoxTipo;
	}

	private ComboBoxCoCategoriatirocinante getComboBoxCategoria() {
		if (pickerCategoria == null) {
			pickerCategoria = new ComboBoxCoCategoriatirocinante();
		}
		return pickerCategoria;
	}

	private ComboBoxImpresa getComboBoxSoggettoProm() {
		if (comboBoxSoggettoProm == null) {
			comboBoxSoggettoProm = new ComboBoxImpresa();
		}
		return comboBoxSoggettoProm;
	}

	private ComboBoxCoTiposoggettopromotore getComboBoxTipoSoggetto() {
		if (comboBoxTipoSoggetto == null) {
			comboBoxTipoSoggetto = new ComboBoxCoTiposoggettopromotore();
		}
		return comboBoxTipoSoggetto;
	}

	/**
	 * Runs at the start of updateFields, so a worker profile with no internship shows empty boxes
	 * instead of the previous worker's selections.
	 */
	private void clearFields() {
		getComboBoxTipo().reset();
		getComboBoxCategoria().reset();
		getComboBoxSoggettoProm().reset();
		getComboBoxTipoSoggetto().reset();
	}

	/**
	 * Leaves the checkbox untouched; the checkbox listener and updateFields are the callers that
	 * switch these four boxes.
	 */
	private void enableFields(boolean enabled) {
		getComboBoxTipo().setEnabled(enabled);
		getComboBoxCategoria().setEnabled(enabled);
		getComboBoxSoggettoProm().setEnabled(enabled);
		getComboBoxTipoSoggetto().setEnabled(enabled);
	}

	public void updateFields() {
		clearFields();
		boolean fieldsEnabled = false;
		// The company list is reloaded on every refresh and before the stored promoter is applied
		// further down, so it reflects the currently active companies for the logged-in user.
		getComboBoxSoggettoProm().load(Impresa.getAllAttive(Global.session.getUtente()));
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		if (profiloLav!=null){
			Profilotirocinio profilo = Profilotirocinio.get(profiloLav);
			if (profilo != null) {
				fieldsEnabled = true;
				getComboBoxTipo().setCoTipotirocinio(profilo.getToTipotirocinio());
				getComboBoxCategoria().setCoCategoriatirocinante(profilo.getToCategoriatirocinante());
				getComboBoxTipoSoggetto().setCoTiposoggettopromotore(profilo.getToTiposoggettopromotore());
				getComboBoxSoggettoProm().setImpresa(profilo.getSoggettoPromotore());
			}
		}
		// Checkbox and enabled state follow the same flag. For example, a null worker profile or a
		// missing internship profile leaves the box unchecked and the four boxes disabled and
		// reset.
		getCheckBoxTirocinante().setSelected(fieldsEnabled);
		enableFields(fieldsEnabled);
	}

	@Override
	public void save() {
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		if (profiloLav != null) {
			// Only the checkbox decides which branch runs, not whether a profile was found by
			// updateFields.
			if (getCheckBoxTirocinante().isSelected()) {
				// getOrCreate means the first save with the box checked creates the internship
				// profile, while later saves overwrite the existing one.
				Profilotirocinio profilo = Profilotirocinio.getOrCreate(profiloLav);
				profilo.setToTipotirocinio(getSelectedTipoTirocinio());
				profilo.setToCategoriatirocinante(getSelectedCategoriaTirocinante());
				profilo.setToTiposoggettopromotore(getSelectedTipoSoggettoPromotore());
				Impresa soggetto = getSelectedSoggettoPromotore();
				// The promoter is stored as a company id; with no company selected, null is
				// written.
				Integer idSogg = null;
				if (soggetto != null){
					idSogg = soggetto.getIdimpresa();
				}
				profilo.setIdimpresasoggettopromotore(idSogg);
				// The commit comes before the INAIL update, so updateForTirocinio is called after
				// the internship values have been committed.
				CayennePoConnection.myCommit(0);
				Profiloinail.updateForTirocinio(profiloLav);
			} else {
				// Unchecking and saving removes the stored internship profile for this worker
				// profile.
				Profilotirocinio.delete(Profilotirocinio.get(profiloLav));
			}
		}
	}

	/**
	 * Returns the current selection of the type box, which save writes to the profile as is.
	 */
	private CoTipotirocinio getSelectedTipoTirocinio() {
		return getComboBoxTipo().getCoTipotirocinio();
	}

	private CoCategoriatirocinante getSelectedCategoriaTirocinante() {
		return getComboBoxCategoria().getCoCategoriatirocinante();
	}

	private CoTiposoggettopromotore getSelectedTipoSoggettoPromotore() {
		return getComboBoxTipoSoggetto().getCoTiposoggettopromotore();
	}

	private Impresa getSelectedSoggettoPromotore() {
		return getComboBoxSoggettoProm().getImpresa();
	}

	/**
	 * Created once. The listener enables or disables the four boxes as the user toggles the
	 * checkbox, but it does not reset them, so checking the box again shows the earlier selections
	 * until the next updateFields.
	 */
	private MyCheckBox getCheckBoxTirocinante() {
		if (checkBoxTirocinante == null) {
			checkBoxTirocinante = new MyCheckBox("Il parasubordinato è un tirocinante");
			checkBoxTirocinante.addActionListener( new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e){
					enableFields(checkBoxTirocinante.isSelected());
				}
			});
		}
		return checkBoxTirocinante;
	}

}
