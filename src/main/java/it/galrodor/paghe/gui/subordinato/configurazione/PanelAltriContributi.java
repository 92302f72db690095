/*
 * Shows and edits a worker profile's additional INPS contribution settings: two additional-rate
 * combos (IVS decontribution and NASpI), a checkbox for the automatic 1% additional contribution,
 * and a list of INPS benefit causals linked to the profile. update() resets the widgets and
 * refills them from the parent panel's Profilolavoratore, and save() writes the combos and
 * checkbox back. The benefit list works apart from save(): each add or delete is written at once
 * through ProfiloprevDrtipocontribagg and then the list is reloaded. Each widget is built lazily
 * by its getter on first call and reused after that, so layout and data code can call the getters
 * in any order.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz;
import it.galrodor.paghe.logic.paghe.Profiloconfig;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.ProfiloprevAliquotaadd;
import it.galrodor.paghe.logic.paghe.ProfiloprevDrtipocontribagg;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAliquotaaddiz;
import it.galrodor.swing.components.dialogs.DialogDrTipocausalecontribagg;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.dataview.MyDataObjectPanelList;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelAltriContributi extends PanelLavConfig {

	/**
	 * Source of the worker profile for every read and write here; it is dereferenced without a
	 * null check in update, save and the list handlers, so it must be non-null.
	 */
	private PanelSubConfig panelParent = null;
	
	private MyPanelBase panelCenter = null; 
	private MyPanelBase panelAliqAddiz = null;
	private MyPanelBase panelContribuzAggiuntiva = null;
	
	/**
	 * Holds only ProfiloprevDrtipocontribagg rows, because loadListPanelPrestInps is its only
	 * loader; getProfiloprevDrtipocontribaggSel relies on this when it casts.
	 */
	private MyDataObjectPanelList listPanelPrestInps = null;
	private ComboBoxInpsAliquotaaddiz comboBoxDecontrib = null;
	private ComboBoxInpsAliquotaaddiz comboBoxNaspi = null;
	private MyCheckBox checkBoxContribuzAggiuntiva = null;
	
	/**
	 * Create the panel.
	 */
	public PanelAltriContributi(PanelSubConfig panelParent) {
		super(1);
		
		this.panelParent = panelParent;
		setTitle("Altri contributi");
		addPanel(getPanelCenter());		
	}

	/**
	 * Two-column layout: on the left, the stacked rate panel and checkbox panel from getPanel();
	 * on the right, the benefit list.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			gbl_panelCenter.rowWeights = new double[] { 0.0 };
			gbl_panelCenter.columnWeights = new double[] { 0.0, 0.0 };
			panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_panel = new GridBagConstraints();
			gbc_panel.insets = new Insets(0, 0, 0, 5);
			gbc_panel.gridx = 0;
			gbc_panel.gridy = 0;
			panelCenter.add(getPanel(), gbc_panel);			
			GridBagConstraints gbc_listPanelPrestInps = new GridBagConstraints();
			gbc_listPanelPrestInps.anchor = GridBagConstraints.WEST;
			gbc_listPanelPrestInps.insets = new Insets(10, 10, 10, 10);
			gbc_listPanelPrestInps.gridx = 1;
			gbc_listPanelPrestInps.gridy = 0;
			panelCenter.add(getListPanelPrestInps(), gbc_listPanelPrestInps);
		}
		return panelCenter;
	}

	private MyPanelBase getPanelAliqAddiz()
	{
		if (panelAliqAddiz == null) {
			panelAliqAddiz = new MyPanelBase();
			panelAliqAddiz.setBorderTitle("Aliquote addizionali");
			panelAliqAddiz.setLayout(new GridBagLayout());
			MyLabel labelDecontrib = new MyLabel("Decontribuzione IVS");
			GridBagConstraints gbc_labelDecontrib = new GridBagConstraints();
			gbc_labelDecontrib.anchor = GridBagConstraints.WEST;
			gbc_labelDecontrib.insets = new Insets(10, 10, 5, 10);
			gbc_labelDecontrib.gridx = 0;
			gbc_labelDecontrib.gridy = 0;
			panelAliqAddiz.add(labelDecontrib, gbc_labelDecontrib);
			GridBagConstraints gbc_comboBoxDecontrib = new GridBagConstraints();
			gbc_comboBoxDecontrib.anchor = GridBagConstraints.WEST;
			gbc_comboBoxDecontrib.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxDecontrib.gridx = 1;
			gbc_comboBoxDecontrib.gridy = 0;
			panelAliqAddiz.add(getComboBoxDecontrib(), gbc_comboBoxDecontrib);
			MyLabel labelNaspi = new MyLabel("NASpI");
			GridBagConstraints gbc_labelNaspi = new GridBagConstraints();
			gbc_labelNaspi.anchor = GridBagConstraints.WEST;
			gbc_labelNaspi.insets = new Insets(5, 10, 10, 10);
			gbc_labelNaspi.gridx = 0;
			gbc_labelNaspi.gridy = 1;
			panelAliqAddiz.add(labelNaspi, gbc_labelNaspi);
			GridBagConstraints gbc_comboBoxNaspi = new GridBagConstraints();
			gbc_comboBoxNaspi.anchor = GridBagConstraints.WEST;
			gbc_comboBoxNaspi.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxNaspi.gridx = 1;
			gbc_comboBoxNaspi.gridy = 1;
			panelAliqAddiz.add(getComboBoxNaspi(), gbc_comboBoxNaspi);
		}
		return panelAliqAddiz;
	}

	private MyPanelBase getPanelContribuzAggiuntiva()
	{
		if (panelContribuzAggiuntiva == null) {
			panelContribuzAggiuntiva = new MyPanelBase();
			panelContribuzAggiuntiva.setBorderTitle("Contribuzione aggiuntiva");
			panelContribuzAggiuntiva.setLayout(new GridBagLayout());
			GridBagConstraints gbc_checkBoxContribuzAggiuntiva = new GridBagConstraints();
			gbc_checkBoxContribuzAggiuntiva.anchor = GridBagConstraints.WEST;
			gbc_checkBoxContribuzAggiuntiva.insets = new Insets(10, 10, 10, 10);
			gbc_checkBoxContribuzAggiuntiva.gridx = 0;
			gbc_checkBoxContribuzAggiuntiva.gridy = 0;
			panelContribuzAggiuntiva.add(getCheckBoxContribuzAggiuntiva(), gbc_checkBoxContribuzAggiuntiva);
		}
		return panelContribuzAggiuntiva;
	}

	/**
	 * The ticked state is saved as profile option 112 in save(), but update() reads it from
	 * Profilolavoratore.isCalcoloAutomaticoContribuzioneAggiuntiva1Perc().
	 */
	private MyCheckBox getCheckBoxContribuzAggiuntiva() {
		if (checkBoxContribuzAggiuntiva == null) {
			checkBoxContribuzAggiuntiva = new MyCheckBox("Calcola automaticamente la contribuzione aggiuntiva 1%");
		}
		return checkBoxContribuzAggiuntiva;
	}
	
	private MyDataObjectPanelList getListPanelPrestInps() {
		if (listPanelPrestInps == null) {
			// The anonymous subclass sends the list's own add and delete actions to this panel's
			// dialog and delete logic.
			listPanelPrestInps = new MyDataObjectPanelList() {
				public void addElem() {
					addPrestInps();
				}

				public void delElem() {
					delPrestInps();
				}
			};
			listPanelPrestInps.setTitle("Prestazioni Inps");
			listPanelPrestInps.setAllSize(500, 500);
		}
		return listPanelPrestInps;
	}

	/**
	 * Offers only the causals returned by getAllCalcoloAutomatico. If the dialog is confirmed with
	 * no selection, the user gets a warning and nothing is written.
	 */
	private void addPrestInps() {
		DialogDrTipocausalecontribagg dialog = new DialogDrTipocausalecontribagg(DrTipocausalecontribagg.getAllCalcoloAutomatico());
		dialog.showDialog();
		if (dialog.isConfirmed()) {
			String msgWarning = null;
			DrTipocausalecontribagg causale = dialog.getDrTipocausalecontribaggSelezionata();
			if (causale == null) {
				msgWarning = "Selezionare la causale";
			}
			// Disposed before the warning or the write, so any warning appears after the dialog
			// has closed.
			dialog.dispose();
			if (StringUtils.isEmpty(msgWarning)) {
				// Persists right away, not in save(), and goes through getOrCreate rather than a
				// plain insert; the list is reloaded so the new row shows.
				ProfiloprevDrtipocontribagg.getOrCreate(panelParent.getProfiloLavoratore(), causale);
				loadListPanelPrestInps();
			} else {
				Global.showWarning(msgWarning);
			}
		}
	}

	/**
	 * Does nothing when no row is selected. After the user confirms, the row is deleted right away
	 * and the list is reloaded.
	 */
	private void delPrestInps() {
		ProfiloprevDrtipocontribagg profCaus = getProfiloprevDrtipocontribaggSel();
		if (profCaus != null) {
			if (Global.showConfirm("Eliminare l'elemento selezionato ?")) {
				ProfiloprevDrtipocontribagg.delete(profCaus);
				loadListPanelPrestInps();
			}
		}
	}

	/**
	 * Used by both update and save, so both reach the social-security profile through getOrCreate
	 * on the parent's worker profile.
	 */
	private Profiloprevidenziale getProfiloPrevidenziale() {
		return Profiloprevidenziale.getOrCreate(panelParent.getProfiloLavoratore());
	}

	/**
	 * Runs before loading so that a profile with no rate or no flag does not keep values shown for
	 * the previous profile.
	 */
	private void clearFields() {
		getComboBoxDecontrib().reset();
		getComboBoxNaspi().reset();
		getCheckBoxContribuzAggiuntiva().setSelected(false);
	}
	
	/**
	 * Order matters: clearFields first, then the list, then the two rates, then the checkbox. A
	 * missing rate record leaves its combo reset, and a null worker profile leaves the box
	 * unticked.
	 */
	public void update() {
		clearFields();
		loadListPanelPrestInps();
		Profiloprevidenziale profPrev = getProfiloPrevidenziale();
		ProfiloprevAliquotaadd decProf = ProfiloprevAliquotaadd.getDecontrib(profPrev);
		if (decProf != null) {
			getComboBoxDecontrib().setInpsAliquotaaddiz(decProf.getToInpsAliquotaaddiz());
		}
		ProfiloprevAliquotaadd naspiProf = ProfiloprevAliquotaadd.getNaspi(profPrev);
		if (naspiProf != null) {
			getComboBoxNaspi().setInpsAliquotaaddiz(naspiProf.getToInpsAliquotaaddiz());
		}		
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		if (profiloLav != null) {
			getCheckBoxContribuzAggiuntiva().setSelected(profiloLav.isCalcoloAutomaticoContribuzioneAggiuntiva1Perc());
		}		
	}

	private void loadListPanelPrestInps() {
		getListPanelPrestInps().load(ProfiloprevDrtipocontribagg.getAll(panelParent.getProfiloLavoratore()));
	}

	/**
	 * Returns null when nothing is selected; the cast relies on the list being filled only by
	 * loadListPanelPrestInps.
	 */
	private ProfiloprevDrtipocontribagg getProfiloprevDrtipocontribaggSel() {
		ProfiloprevDrtipocontribagg profCaus = null;
		IDataObject obj = getListPanelPrestInps().getSelectedDataObject();
		if (obj != null) {
			profCaus = (ProfiloprevDrtipocontribagg) obj;
		}
		return profCaus;
	}

	/**
	 * Options are loaded once, when the combo is created, from getAllDecontrib; later update()
	 * calls only change the selection, not the option list.
	 */
	private ComboBoxInpsAliquotaaddiz getComboBoxDecontrib()
	{
		if (comboBoxDecontrib == null) {
			comboBoxDecontrib = new ComboBoxInpsAliquotaaddiz();
			comboBoxDecontrib.load(InpsAliquotaaddiz.getAllDecontrib());
		}
		return comboBoxDecontrib;
	}

	private ComboBoxInpsAliquotaaddiz getComboBoxNaspi()
	{
		if (comboBoxNaspi == null) {
			comboBoxNaspi = new ComboBoxInpsAliquotaaddiz();
			comboBoxNaspi.load(InpsAliquotaaddiz.getAllNaspi());
		}
		return comboBoxNaspi;
	}

	/**
	 * Each rate kind is replaced, not edited: the current record is deleted, and a new one is
	 * created only if the combo has a value. For example, stored X with Y chosen deletes X and
	 * creates Y, while stored X with nothing chosen just deletes X. The benefit list is not
	 * touched here because its changes are already saved.
	 */
	@Override
	public void save() {
		Profiloprevidenziale profPrev = getProfiloPrevidenziale();
		ProfiloprevAliquotaadd.delete(ProfiloprevAliquotaadd.getDecontrib(profPrev));
		InpsAliquotaaddiz decAliquota = getComboBoxDecontrib().getInpsAliquotaaddiz();
		if (decAliquota != null) {
			ProfiloprevAliquotaadd.getOrCreate(profPrev, decAliquota);
		}
		ProfiloprevAliquotaadd.delete(ProfiloprevAliquotaadd.getNaspi(profPrev));
		InpsAliquotaaddiz naspiAliquota = getComboBoxNaspi().getInpsAliquotaaddiz();
		if (naspiAliquota != null) {
			ProfiloprevAliquotaadd.getOrCreate(profPrev, naspiAliquota);
		}
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		boolean optionContribuzAgg = getCheckBoxContribuzAggiuntiva().isSelected();
		// Stores the checkbox under option id 112 on the worker profile.
		Profiloconfig.setOpzioneEnabled(profiloLav, 112, optionContribuzAgg);
	}
	
	private MyPanelBase panel;

	/**
	 * Stacks the rate panel above the contribution panel in one column.
	 */
	private MyPanelBase getPanel() {
		if (panel == null) {
			panel = new MyPanelBase();
			GridBagLayout gbl_panel = new GridBagLayout();
			gbl_panel.columnWidths = new int[]{0, 0};
			gbl_panel.rowHeights = new int[]{0, 0, 0};
			// The extra trailing column and row with Double.MIN_VALUE weight take the spare space,
			// which keeps the two subpanels packed at the top left.
			gbl_panel.columnWeights = new double[]{0.0, Double.MIN_VALUE};
			gbl_panel.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			panel.setLayout(gbl_panel);
			GridBagConstraints gbc_panelAliqAddiz = new GridBagConstraints();
			gbc_panelAliqAddiz.anchor = GridBagConstraints.WEST;
			gbc_panelAliqAddiz.insets = new Insets(0, 0, 5, 0);
			gbc_panelAliqAddiz.gridx = 0;
			gbc_panelAliqAddiz.gridy = 0;
			panel.add(getPanelAliqAddiz(), gbc_panelAliqAddiz);
			GridBagConstraints gbc_panelContribuzAggiuntiva = new GridBagConstraints();
			// Stretched horizontally so the checkbox panel matches the width of the rate panel
			// above it.
			gbc_panelContribuzAggiuntiva.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelContribuzAggiuntiva.gridx = 0;
			gbc_panelContribuzAggiuntiva.gridy = 1;
			panel.add(getPanelContribuzAggiuntiva(), gbc_panelContribuzAggiuntiva);
		}
		return panel;
	}
}
