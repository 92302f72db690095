/*
 * Builds the list of beneficiary workers for a CIG request and exports it as CSV or XML. The user
 * fills the list either with Auto, which loads every worker of the session company, or through a
 * dialog that offers only the workers not already listed. Both exports require a session company
 * and at least one listed worker. They write to the documents directory under a name built from
 * the company's VAT number. The xmlFile field links creation to validation: it is set only after a
 * successful XML export, and the validate button stays disabled until then.
 */
package it.galrodor.paghe.gui.datore.richieste;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.reporting.ExportCigElencoBen;
import it.galrodor.paghe.xml.cig.CigXmlElencoBen;
import it.galrodor.paghe.xml.cig.CigXmlElencoBenValidator;
import it.galrodor.swing.aaa.Config;
import it.galrodor.swing.components.buttons.MyButtonXml;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.DialogSubordinato;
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
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import javax.swing.ListSelectionModel;

/**
 * Panel creazione elenco beneficiari per la cigo
 *
 */
public class PanelCigElencoBen extends MyPanelWithTitle {

	/**
	 * Set only when an XML file has been created; reset at the start of each XML export and read
	 * by validateCigFile.
	 */
	private File xmlFile = null;
	private MyPanelBase panelCenter = null;
	private MyToolBar toolBar = null;
	private UFlatButton buttonCreaCsv = null;
	private MyButtonXml buttonCreaXml = null;
	private MyButtonXml buttonValidaXml = null;
	private MyListPanelWithPickerSubordinati myListPanelSubordinati = null;
	
	public PanelCigElencoBen() {
		setTitle("Cig - Elenco beneficiari");
		addPanel(getPanelCenter());
		addToolbar(getToolBar());
	}

	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonCreaCsv());
			toolBar.addButton(getButtonCreaXml());
			toolBar.addButton(getButtonValidaXml());
		}
		return toolBar;
	}

	private UFlatButton getButtonCreaCsv() {
		if (buttonCreaCsv == null) {
			buttonCreaCsv = new UFlatButton();
			buttonCreaCsv.setText("Crea csv");
			buttonCreaCsv.setStandardIcon("satellite_dish");
			buttonCreaCsv.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					creaCsvElencoBen();
				}
			});
		}
		return buttonCreaCsv;
	}
	
	private MyButtonXml getButtonCreaXml() {
		if (buttonCreaXml == null) {
			buttonCreaXml = new MyButtonXml("Crea xml");
			buttonCreaXml.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					creaXmlElencoBen();
				}
			});
		}
		return buttonCreaXml;
	}
	private MyButtonXml getButtonValidaXml() {
		if (buttonValidaXml == null) {
			buttonValidaXml = new MyButtonXml("Valida xml");
			// Starts disabled because no XML file exists yet; creaXmlElencoBen enables it after a
			// successful export.
			buttonValidaXml.setEnabled(false);
			buttonValidaXml.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					validateCigFile();
				}
			});
		}
		return buttonValidaXml;
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {

			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			GridBagConstraints gbc_lblNewLabel_10 = new GridBagConstraints();
			gbc_lblNewLabel_10.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_10.insets = new Insets(5, 10, 5, 5);
			gbc_lblNewLabel_10.gridx = 1;
			gbc_lblNewLabel_10.gridy = 3;

			GridBagConstraints gbc_myListPanelLavoratori = new GridBagConstraints();
			gbc_myListPanelLavoratori.fill = GridBagConstraints.BOTH;
			gbc_myListPanelLavoratori.insets = new Insets(5, 0, 0, 0);
			gbc_myListPanelLavoratori.gridx = 0;
			gbc_myListPanelLavoratori.gridy = 0;
			panelCenter.add(getListPanelSubordinati(), gbc_myListPanelLavoratori);
		}
		return panelCenter;
	}

	private MyListPanelWithPickerSubordinati getListPanelSubordinati() {
		if (myListPanelSubordinati == null) {
			// Anonymous subclass: Auto replaces the list with every worker of the company.
			// openDialog offers only the unlisted workers with multiple selection and refreshes
			// the list with the confirmed choice. It returns null when the dialog is cancelled.
			myListPanelSubordinati = new MyListPanelWithPickerSubordinati() {

				@Override
				protected void auto() {
					fillListLavoratori();
				}
				
				public List<Subordinato> openDialog() {								
					List<Subordinato> list_selected = null;
					List<Subordinato> lavList = getLavoratoriListForDialog();										
					DialogSubordinato dialog = new DialogSubordinato(lavList, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
					dialog.showDialog();
					if (dialog.isConfirmed()) {						
						list_selected = dialog.getSubordinatiSelezionati();
						this.refreshList(list_selected);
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
			myListPanelSubordinati.getJList().setAllSize(200, 200);
			myListPanelSubordinati.setTitle("Lavoratori");
		}
		return myListPanelSubordinati;
	}
	
	private void clearFields() {
		getListPanelSubordinati().clear();
	}

	public void updateFields() {
	}
	
	/**
	 * Returns null when no company is selected in the session.
	 */
	private List<Subordinato> getLavoratori() {
		List<Subordinato> lavoratori = null;
		Impresa impresa = Global.session.getImpresaSelezionata();
		if(impresa!=null) {
			lavoratori = Subordinato.getAll(impresa);
		}
		return lavoratori;
	}
	
	private void fillListLavoratori() {
		getListPanelSubordinati().setSubordinati(getLavoratori());
		getListPanelSubordinati().setEnabledAndUpdateButtons();
	}
	

	/**
	 * Returns a list that is never null; it is empty when there is no company, no workers, or the
	 * panel's list is null. Example: the company has A, B, C and the panel already holds B, so the
	 * dialog offers A and C. The contains check relies on Subordinato equality.
	 */
	private List<Subordinato> getLavoratoriListForDialog() {
		List<Subordinato> lavoratoriDialog = new ArrayList<Subordinato>();
		Impresa impresa = Global.session.getImpresaSelezionata();
		if(impresa!=null) {			
			List<Subordinato> lavoratori = getLavoratori();
			if(lavoratori!=null) {				
				List<Subordinato> lavoratoriOnJlist = getListPanelSubordinati().getLavoratori();
				if(lavoratoriOnJlist!=null) {
					for (Subordinato sub : lavoratori) {
						if(ListUtils.isNotEmpty(lavoratoriOnJlist)) {
							if(!lavoratoriOnJlist.contains(sub)) {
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
	 * Builds one warning with a header and one worker name per line; a null list shows nothing,
	 * while an empty list still shows the header alone.
	 */
	private void showError(List<Subordinato> list) {
		String str = null;		
		if(list!=null) {
			str = "Ai seguenti lavoratori non è associato un orario di lavoro:";
			for (Subordinato sub : list) {
				String str2 = sub.getCognomeNome();
				str = str + Consts.NEW_LINE + str2;
			}
		}
		if(str!=null) {
			Global.showWarning(str);
		}
	}
	
	/**
	 * Does nothing until an XML file has been created. Validation errors are joined into one
	 * warning; a SAXException is only printed, so the user sees no message.
	 */
	private void validateCigFile() {
		if(xmlFile!=null) {
			try {
				CigXmlElencoBenValidator validator = new CigXmlElencoBenValidator(xmlFile);
				validator.validate();
				List<String> errors = validator.getErrorsList();
				if(ListUtils.isEmpty(errors)) {
					it.galrodor.swing.Global.showInfo("Il file è valido");
				} else {
					Global.showWarning("La verifica del file ha rilevato degli errori\r\n"+ListUtils.listToString(errors, true));
				}		
			} catch (SAXException e) {
				e.printStackTrace();
			}			
		}		
	}

	/**
	 * Writes the listed workers to CSV in the documents directory, reports the full path, and
	 * opens that folder; any export failure is shown as an error message.
	 */
	private void creaCsvElencoBen() {
		Impresa impresa = Global.session.getImpresaSelezionata();
		if(impresa!=null) {
			List<Subordinato> lavoratori = getListPanelSubordinati().getLavoratori();
			if(ListUtils.isNotEmpty(lavoratori)) {
				String path = Config.getDocsDirFullName();
				// For VAT number 12345678901 the file is named CIG_12345678901.csv.
				String fileName = "CIG_" + impresa.getPiva() + ".csv";
				ExportCigElencoBen export = new ExportCigElencoBen(impresa, lavoratori);
				export.setSubordinati(lavoratori);						
				export.setFileNameWithoutPath(fileName);
				export.setPath(path);
				try {
					export.exportToFile();
					Global.showInfo("File salvato con successo:" + Consts.NEW_LINE + export.getFullFileName());
					MyDesktopIntegration.openFolder(path);
				} catch (Exception e) {
					e.printStackTrace();
					Global.showError(e.getMessage());
				}
			} else {
				Global.showWarning("Aggiungere almeno un lavoratore");
			}
		} else {
			Global.showWarning("Selezionare impresa");
		}
	}
	
	private void creaXmlElencoBen() {
		// Clearing the state before any check leaves validation disabled whenever this export
		// fails or is refused.
		xmlFile = null;
		getButtonValidaXml().setEnabled(false);
		Impresa impresa = Global.session.getImpresaSelezionata();
		if(impresa!=null) {
			List<Subordinato> lavoratori = getListPanelSubordinati().getLavoratori();
			if(ListUtils.isNotEmpty(lavoratori)) {
				String fileName = Config.getDocsDirFullName() + it.galrodor.util.Config.dirSeparator + "CIG_" + impresa.getPiva() +".xml";
				CigXmlElencoBen xml = new CigXmlElencoBen(impresa, lavoratori);
				Document doc = xml.createXml(fileName);
				// A null document from createXml counts as failure, so xmlFile stays null and the
				// validate button stays disabled.
				if(doc!=null) {
					xmlFile = new File(fileName);	
					String message = "File salvato" + Consts.NEW_LINE + fileName; 						
					it.galrodor.swing.Global.showInfo(message);
					MyDesktopIntegration.openWithDefaultApp(fileName);
					getButtonValidaXml().setEnabled(true);
				} else {
					Global.showWarning("Impossibile creare il report");
				}
			} else {
				Global.showWarning("Aggiungere almeno un lavoratore");
			}
		} else {
			Global.showWarning("Selezionare impresa");
		}
	}
}
