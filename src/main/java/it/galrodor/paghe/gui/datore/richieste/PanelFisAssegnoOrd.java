/*
 * Collects a request date and a list of workers from the selected company, then writes a CSV into
 * the configured documents folder through ExportFisAssegnoOrd. The toolbar button calls creaCsv.
 * It checks for a company, then a non-empty worker list, then a date, and shows a warning for the
 * first one that is missing. The worker list fills itself through auto() from the session's
 * company. Its add dialog offers only workers not already in the list. All components are created
 * lazily by getters; the constructor builds the center panel first, then the toolbar.
 */
package it.galrodor.paghe.gui.datore.richieste;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.reporting.ExportFisAssegnoOrd;
import it.galrodor.swing.aaa.Config;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.DialogSubordinato;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.integration.MyDesktopIntegration;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ListSelectionModel;

public class PanelFisAssegnoOrd extends MyPanelWithTitle {
	
	// PANELS
	private MyPanelBase panelCenter = null;
	
	// panel sx
	private MyToolBar toolBar = null;
	private UFlatButton buttonCreaCsv = null;
	
	// panel dett
	private MyListPanelWithPickerSubordinati listPanelSubordinati = null;
		
	/**
	 * creaCsv refuses to export while this picker's getDate() returns null.
	 */
	private MyDatePicker pickerDataRichiesta = null;

	public PanelFisAssegnoOrd() {
		super();

		// titolo
		this.setTitle("Fis - Assegno ordinario");

		this.addPanel(getPanelCenter());
		this.addToolbar(getToolBar());
	}

	private MyToolBar getToolBar() {
		if (this.toolBar == null) {
			this.toolBar = new MyToolBar();
			this.toolBar.addButton(this.getButtonCreaCsv());

		}
		return this.toolBar;
	}

	
	/**
	 * Built once, so only one listener is attached. Each press runs creaCsv again from the start,
	 * including all its checks.
	 */
	private UFlatButton getButtonCreaCsv() {
		if (this.buttonCreaCsv == null) { 
			this.buttonCreaCsv = new UFlatButton();
			this.buttonCreaCsv.setText("Crea csv");
			this.buttonCreaCsv.setStandardIcon("satellite_dish");
			this.buttonCreaCsv.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					creaCsv();
				}
			});
		}
		return this.buttonCreaCsv;
	}
	
	

	/**
	 * Row 0 holds a nested panel with the date label in column 0, anchored right, and the picker
	 * in column 1, stretched horizontally. Row 1 holds the worker list, which fills both
	 * directions.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panel = new GridBagLayout();
			panelCenter.setLayout(gbl_panel);
			
				MyPanelBase panelDett = new MyPanelBase();
				GridBagLayout gbl_panelDett = new GridBagLayout();
				panelDett.setLayout(gbl_panelDett);
				
				GridBagConstraints gbc_panelDett = new GridBagConstraints();
				gbc_panelDett.insets = new Insets(10, 1, 5, 10);
				gbc_panelDett.fill = GridBagConstraints.BOTH;
				gbc_panelDett.gridx = 0;
				gbc_panelDett.gridy = 0;
				panelCenter.add(panelDett, gbc_panelDett);
				
			
				MyLabel labelDataRichiesta = new MyLabel("Data richiesta");
				GridBagConstraints gbc_labelDataRichiesta = new GridBagConstraints();
				gbc_labelDataRichiesta.insets = new Insets(10, 10, 10, 10);
				gbc_labelDataRichiesta.anchor = GridBagConstraints.EAST;
				gbc_labelDataRichiesta.gridx = 0;
				gbc_labelDataRichiesta.gridy = 0;
				panelDett.add(labelDataRichiesta, gbc_labelDataRichiesta);
				
				
				GridBagConstraints gbc_pickerDataRichiesta = new GridBagConstraints();
				gbc_pickerDataRichiesta.insets = new Insets(10, 10, 10, 10);
				gbc_pickerDataRichiesta.fill = GridBagConstraints.HORIZONTAL;
				gbc_pickerDataRichiesta.gridx = 1;
				gbc_pickerDataRichiesta.gridy = 0;
				panelDett.add(this.getPickerDataRichiesta(), gbc_pickerDataRichiesta);
				
			
			GridBagConstraints gbc_listPanelSubordinati = new GridBagConstraints();
			gbc_listPanelSubordinati.fill = GridBagConstraints.BOTH;
			gbc_listPanelSubordinati.insets = new Insets(5, 1, 10, 10);
			gbc_listPanelSubordinati.gridx = 0;
			gbc_listPanelSubordinati.gridy = 1;
			panelCenter.add(this.getListPanelSubordinati(), gbc_listPanelSubordinati);
			
		}
		return panelCenter;
	}
	
	
	/**
	 * The anonymous subclass lets the list panel draw its data and its dialog choices from this
	 * panel's private methods. It is sized 200 by 200 and titled only when first created.
	 */
	private MyListPanelWithPickerSubordinati getListPanelSubordinati() {
		if (this.listPanelSubordinati == null) {
			this.listPanelSubordinati = new MyListPanelWithPickerSubordinati() {
				
				@Override
				protected void auto() {
					// Loads the list with whatever getLavoratori returns, which is null when no
					// company is selected. Buttons are then re-enabled to match.
					fillListLavoratori();
				}
				
				// Offers only the workers that getLavoratoriListForDialog leaves out of the list,
				// with multiple selection allowed. Only on confirm is the choice passed to
				// refreshList. The method returns null when the dialog is not confirmed.
				public List<Subordinato> openDialog() {
					List<Subordinato> list_selected = null;
					List<Subordinato> lavList = getLavoratoriListForDialog();
					DialogSubordinato dialog = new DialogSubordinato(lavList, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
					dialog.showDialog();
					if (dialog.isConfirmed()) {
						list_selected = dialog.getSubordinatiSelezionati();
						refreshList(list_selected);
						dialog.dispose();
					}
					return list_selected;
				}
				
				public boolean removeSelectedDataObject() {
					return super.removeSelectedItem();
				}
				
				public <T extends IDataObject> List<T> removeSelectedDataObjects() {
					return super.removeSelectedItems();
				}
			};
			this.listPanelSubordinati.getJList().setAllSize(200,200);
			this.listPanelSubordinati.setTitle("Lavoratori");
		}
		return this.listPanelSubordinati;
	}
	
	private MyDatePicker getPickerDataRichiesta() {
		if (this.pickerDataRichiesta == null) {
			this.pickerDataRichiesta = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return pickerDataRichiesta;
	}

	
	private void clearFields() {
		this.getListPanelSubordinati().clear();
	}
	
	
	/**
	 * The parent panel calls this on every update, but it is empty. The list and the date
	 * therefore keep their values when the selected company changes.
	 */
	public void updateFields() {
	}
	
	/**
	 * Returns null, not an empty list, when no company is selected.
	 */
	private List<Subordinato> getLavoratori() {
		List<Subordinato> lavoratori = null;
		Impresa impresa = Global.session.getImpresaSelezionata();
		if (impresa != null) {
			lavoratori = Subordinato.getAll(impresa);
		}
		return lavoratori;
	}

	private void fillListLavoratori() {
		// setto lavoratori lista
		this.getListPanelSubordinati().setSubordinati(this.getLavoratori());
		this.getListPanelSubordinati().setEnabledAndUpdateButtons();
	}
	
	/**
	 * Every company worker not already in the list. Example: the company has A, B and C and the
	 * list holds B, so the dialog offers A and C; with an empty list it offers all three. The
	 * result is an empty list, never null, when there is no company, no workers, or the list panel
	 * returns null.
	 */
	private List<Subordinato> getLavoratoriListForDialog() {
		List<Subordinato> lavoratoriDialog = new ArrayList<Subordinato>();
		Impresa impresa = Global.session.getImpresaSelezionata();
		if (impresa != null) {
			// tutti i lavoratori dell' impresa
			List<Subordinato> lavoratori = this.getLavoratori();
			if (lavoratori != null) {
				// lavoratori gia caricati nella jlist preimpostati
				List<Subordinato> lavoratoriOnJlist = this.getListPanelSubordinati().getLavoratori();
				if (lavoratoriOnJlist != null) {
					for (Subordinato sub : lavoratori) {
						// An empty list means there is nothing to exclude, so each worker is
						// added. Exclusion depends on contains, and so on Subordinato's equality.
						if (ListUtils.isNotEmpty(lavoratoriOnJlist)) {
							if (!lavoratoriOnJlist.contains(sub)) {
								lavoratoriDialog.add(sub);
							}
						} else {
							lavoratoriDialog.add(sub);
						}
					}
				}
			}
		}
		return lavoratoriDialog;
	}


	/**
	 * The checks nest in a fixed order: company, then at least one worker, then a date. Only the
	 * first failing check produces a warning.
	 */
	private void creaCsv() {
		Impresa impresa = Global.session.getImpresaSelezionata();
		
		if (impresa != null) {

			List<Subordinato> lavoratori = this.getListPanelSubordinati().getLavoratori();			
			if (ListUtils.isNotEmpty(lavoratori)) {

				// data richiesta
				Date dataRich = this.getPickerDataRichiesta().getDate();		
				if (dataRich != null) {

					// cartella di default
					String path = Config.getDocsDirFullName();

					// nome file
					String fileName = "FIS_" + impresa.getPiva() + ".csv";
					
					// The same list goes both to the constructor and to setSubordinatiSelezionati,
					// so every listed worker counts as selected. The file name is FIS_ followed by
					// impresa.getPiva() and .csv, placed in Config.getDocsDirFullName().
					ExportFisAssegnoOrd export = new ExportFisAssegnoOrd(impresa, lavoratori);
					export.setSubordinatiSelezionati(lavoratori);
					export.setDataRichiesta(dataRich);
					export.setFileNameWithoutPath(fileName);
					export.setPath(path);
					try {
						// Any exception is printed and its message shown to the user. On success,
						// the full saved name is shown and the target folder is opened.
						export.exportToFile();
						Global.showInfo("File salvato con successo:" + Consts.NEW_LINE + export.getFullFileName());
						MyDesktopIntegration.openFolder(path);
					} catch (Exception e) {
						e.printStackTrace();
						Global.showError(e.getMessage());
					}
					
				} else {
					Global.showWarning("Inserire la data della richiesta");
				}
				
			} else {
				Global.showWarning("Aggiungere almeno un lavoratore");
			}
			
		} else {
			Global.showWarning("Selezionare impresa");
		}
	}

}
