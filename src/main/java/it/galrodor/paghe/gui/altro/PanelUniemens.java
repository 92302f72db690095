/*
 * Drives a two-step import from one UniEmens XML file. "Importa aziende" reads the companies and,
 * for each, gathers the contract details reachable from its workers' INPS contract codes into
 * map_codici_contr, then lists the companies; selecting one fills the combo from that set, and
 * "Associa Ccnl" records the choice in map_impresa_contr. "Importa lavoratori" then walks every
 * listed company, links and commits the chosen contract where one exists, and imports its workers.
 * Both maps stay null until clearData first runs, so the worker step is guarded by a non-empty
 * company list, which only the company step can produce.
 */
package it.galrodor.paghe.gui.altro;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.ImpresaContratto;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.reporting.import2014.UniemensImport;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettaglio;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.swing.element.MyListPanelWithButtons;
import it.galrodor.swing.element.MyTextFieldWithFilePicker;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("serial")
public class PanelUniemens extends MyPanelWithTitle {

	private static final Logger LOGGER = Logger.getLogger(PanelUniemens.class.getName()); 
	
	private ComboBoxContrattodettaglio comboBoxContratti = null;
	/**
	 * Shared diagnostic output, passed to every UniemensImport this panel creates in either import
	 * step.
	 */
	private PanelDiagnostica panel_diagnostica = null;
	private MyTextFieldWithFilePicker text_field_xml;
	/**
	 * Its keys are exactly the companies shown in list, because initList loads the list from them.
	 */
	private Map<Impresa,Set<Contrattodettaglio>> map_codici_contr = null; // codici contratto di ciascuna impresa + tutti quelli compatibili con Inps
	/**
	 * Holds only companies for which Associa Ccnl was pressed; a company absent here is imported
	 * without a contract.
	 */
	private Map<Impresa,Contrattodettaglio> map_impresa_contr = null; // (SINGLE) codici contratto di ciascuna impresa	
	protected MyButtonSalva btn_salva_codice;
	private MyCheckBox check_only_anag;
	private MyListPanelWithButtons list;
	/**
	 * Shows at most the one contract last associated with the selected company; the selection
	 * listener empties it whenever a new company is selected.
	 */
	private MyListPanelWithButtons listCcnl;
	

	/**
	 * Create the panel.
	 * @param panel_diagnostica
	 */
	public PanelUniemens(PanelDiagnostica panel_diagnostica) {
		
		this.panel_diagnostica = panel_diagnostica;
		setTitle("Importa da UniEmens");
		MyPanelBase panel = new MyPanelBase();
		add(panel, BorderLayout.CENTER);
		// Rows of this grid: file picker 0, companies 1, contracts 2, workers 3.
		GridBagLayout gbl_panel = new GridBagLayout();
		panel.setLayout(gbl_panel);
		
		MyLabel lblFileUniemens = new MyLabel("File xml UniEmens");
		GridBagConstraints gbc_lblFileUniemens = new GridBagConstraints();
		gbc_lblFileUniemens.insets = new Insets(5, 0, 5, 10);
		gbc_lblFileUniemens.anchor = GridBagConstraints.EAST;
		gbc_lblFileUniemens.gridx = 0;
		gbc_lblFileUniemens.gridy = 0;
		panel.add(lblFileUniemens, gbc_lblFileUniemens);
		
		GridBagConstraints gbc_text_field_xml = new GridBagConstraints();
		gbc_text_field_xml.insets = new Insets(5, 0, 5, 0);
		gbc_text_field_xml.fill = GridBagConstraints.HORIZONTAL;
		gbc_text_field_xml.gridx = 1;
		gbc_text_field_xml.gridy = 0;
		panel.add(getTextFieldXml(), gbc_text_field_xml);
		
		MyPanelBase panel_aziende = new MyPanelBase();		
		panel_aziende.setBorderTitle("Aziende");		
		GridBagConstraints gbc_panel_aziende = new GridBagConstraints();
		gbc_panel_aziende.insets = new Insets(0, 0, 5, 5);
		gbc_panel_aziende.fill = GridBagConstraints.BOTH;
		gbc_panel_aziende.gridwidth = 2;
		gbc_panel_aziende.gridx = 0;
		gbc_panel_aziende.gridy = 1;
		panel.add(panel_aziende, gbc_panel_aziende);
		GridBagLayout gbl_panel_aziende = new GridBagLayout();
		panel_aziende.setLayout(gbl_panel_aziende);
		
		UFlatButton btn_importa_aziende = new UFlatButton("Importa aziende");
		btn_importa_aziende.setStandardIcon("data_down");
		btn_importa_aziende.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				importaAziende();
			}
		});		
		GridBagConstraints gbc_btn_importa_aziende = new GridBagConstraints();
		gbc_btn_importa_aziende.insets = new Insets(0, 0, 5, 5);
		gbc_btn_importa_aziende.gridx = 0;
		gbc_btn_importa_aziende.gridy = 0;		
		panel_aziende.add(btn_importa_aziende, gbc_btn_importa_aziende);
		
		MyPanelBase panel_contratti = new MyPanelBase();		
		panel_contratti.setBorderTitle("Contratti");		
		GridBagConstraints gbc_panel_contratti = new GridBagConstraints();
		gbc_panel_contratti.insets = new Insets(0, 0, 5, 5);
		gbc_panel_contratti.gridwidth = 2;
		gbc_panel_contratti.fill = GridBagConstraints.BOTH;
		gbc_panel_contratti.gridx = 0;
		gbc_panel_contratti.gridy = 2;
		panel.add(panel_contratti, gbc_panel_contratti);
		GridBagLayout gbl_panel_contratti = new GridBagLayout();
		panel_contratti.setLayout(gbl_panel_contratti);
		
		MyLabel lblAziende = new MyLabel("Aziende");
		GridBagConstraints gbc_lblAziende = new GridBagConstraints();
		gbc_lblAziende.anchor = GridBagConstraints.WEST;
		gbc_lblAziende.insets = new Insets(10, 10, 5, 10);
		gbc_lblAziende.gridx = 0;
		gbc_lblAziende.gridy = 0;
		panel_contratti.add(lblAziende, gbc_lblAziende);
		
		list = new MyListPanelWithButtons();
		list.setTitle("Imprese");	
		list.hideButtons();
		// Registered on the inner Swing JList, so it receives raw ListSelectionEvents, including
		// the adjusting ones.
		list.getJList().getJList().addListSelectionListener(new MyListSelectionListener4());
		GridBagConstraints gbc_list = new GridBagConstraints();		
		gbc_list.insets = new Insets(10, 10, 5, 5);
		gbc_list.fill = GridBagConstraints.BOTH;
		gbc_list.gridx = 1;
		gbc_list.gridy = 0;
		panel_contratti.add(list, gbc_list);
		
		MyLabel lblCcnl = new MyLabel("Contratti");
		GridBagConstraints gbc_lblCcnl = new GridBagConstraints();
		gbc_lblCcnl.insets = new Insets(10, 20, 5, 10);
		gbc_lblCcnl.gridx = 2;
		gbc_lblCcnl.gridy = 0;
		panel_contratti.add(lblCcnl, gbc_lblCcnl);
		
		listCcnl = new MyListPanelWithButtons();
		listCcnl.setTitle("Dettagli CCNL");
		listCcnl.hideButtons();
		GridBagConstraints gbc_myListPanelWithButtons = new GridBagConstraints();
		gbc_myListPanelWithButtons.insets = new Insets(10, 10, 5, 10);
		gbc_myListPanelWithButtons.fill = GridBagConstraints.BOTH;
		gbc_myListPanelWithButtons.gridx = 3;
		gbc_myListPanelWithButtons.gridy = 0;		
		panel_contratti.add(listCcnl, gbc_myListPanelWithButtons);		
		
		MyLabel lblCodiceDettaglioContratto = new MyLabel("Dettaglio contratto");
		GridBagConstraints gbc_lblCodiceDettaglioContratto = new GridBagConstraints();
		gbc_lblCodiceDettaglioContratto.insets = new Insets(0, 10, 5, 10);
		gbc_lblCodiceDettaglioContratto.gridx = 0;
		gbc_lblCodiceDettaglioContratto.gridy = 1;
		panel_contratti.add(lblCodiceDettaglioContratto, gbc_lblCodiceDettaglioContratto);
		
		GridBagConstraints gbc_comboBoxContratti = new GridBagConstraints();
		gbc_comboBoxContratti.insets = new Insets(5, 10, 5, 0);
		gbc_comboBoxContratti.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBoxContratti.gridx = 1;
		gbc_comboBoxContratti.gridy = 1;
		
		// ipady adds 25 pixels to the combo's minimum height inside its cell.
		gbc_comboBoxContratti.ipady = 25;
		panel_contratti.add(getComboBoxContratti(), gbc_comboBoxContratti);
				
		btn_salva_codice = new MyButtonSalva();
		btn_salva_codice.setText("Associa Ccnl");
		// Stays disabled until the selection listener sees a settled company selection.
		btn_salva_codice.setEnabled(false);
		btn_salva_codice.setVisible(true);
		btn_salva_codice.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				saveCodiceContratto();
			}
		});
		GridBagConstraints gbc_btn_salva_codice = new GridBagConstraints();
		gbc_btn_salva_codice.insets = new Insets(10, 0, 10, 5);
		gbc_btn_salva_codice.gridx = 1;
		gbc_btn_salva_codice.gridy = 2;
		panel_contratti.add(btn_salva_codice, gbc_btn_salva_codice);		
		
		MyPanelBase panel_lav = new MyPanelBase();
		panel_lav.setBorderTitle("Lavoratori");
		GridBagConstraints gbc_panel_sub = new GridBagConstraints();
		gbc_panel_sub.gridwidth = 2;
		gbc_panel_sub.insets = new Insets(0, 0, 0, 5);
		gbc_panel_sub.fill = GridBagConstraints.BOTH;
		gbc_panel_sub.gridx = 0;
		gbc_panel_sub.gridy = 3;
		panel.add(panel_lav, gbc_panel_sub);				
		GridBagLayout gbl_panel_sub = new GridBagLayout();
		panel_lav.setLayout(gbl_panel_sub);

		// Its state is read only for companies that have an associated contract; the others always
		// pass true to importLavoratori.
		check_only_anag = new MyCheckBox("solo anagrafiche");
		GridBagConstraints gbc_check_only_anag = new GridBagConstraints();
		gbc_check_only_anag.insets = new Insets(10, 0, 10, 10);
		gbc_check_only_anag.gridx = 0;
		gbc_check_only_anag.gridy = 0;
		panel_lav.add(check_only_anag, gbc_check_only_anag);
		
		UFlatButton btn_importa_lav = new UFlatButton("Importa lavoratori");
		btn_importa_lav.setStandardIcon("data_down");
		btn_importa_lav.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				importaLavoratori();
			}
		});
		GridBagConstraints gbc_btn_importa_lav = new GridBagConstraints();
		gbc_btn_importa_lav.insets = new Insets(10, 0, 10, 0);
		gbc_btn_importa_lav.gridx = 1;
		gbc_btn_importa_lav.gridy = 0;
		panel_lav.add(btn_importa_lav, gbc_btn_importa_lav);		
		
	}	
	
	/**
	 * Besides resetting the path and combo, clearData also creates the two maps, so after clear
	 * the worker step finds an empty company list and stops with an error.
	 */
	public void clear() {
		clearData();
		getTextFieldXml().setText("");
		getComboBoxContratti().reset();
		btn_salva_codice.setEnabled(false);
	}	

	/**
	 * Overwrites any earlier association for the selected company and replaces listCcnl's content
	 * with the new one; nothing reaches the database here, only later in importaLavoratori.
	 */
	private void saveCodiceContratto() {		
		IDataObject obj_azienda = getAziendaSel();
		if(obj_azienda != null) {
			Impresa azienda = (Impresa)obj_azienda;
			Contrattodettaglio contratto = getComboBoxContratti().getContrattodettaglio();			
			map_impresa_contr.put(azienda, contratto);
			this.listCcnl.getJList().clear();
			this.listCcnl.getJList().addDataObject(contratto);
			this.listCcnl.updateButtons();
		}
	}
	
	/**
	 * Returns the selected company typed as IDataObject, or null when nothing is selected; the
	 * cast holds because the list is loaded only from Impresa keys.
	 */
	private IDataObject getAziendaSel(){
		Impresa impresa = null;
		IDataObject dataObj = this.list.getSelectedDataObj();
		if(dataObj != null) {
			impresa = (Impresa)dataObj;
		}		
		return impresa;
	}
	
	/**
	 * Checks in order: a file path, then a non-empty company list, meaning importaAziende already
	 * ran; only then is a fresh UniemensImport built on the current path, which may differ from
	 * the one used for the companies.
	 */
	private void importaLavoratori() {		
		String xml_path = getXmlPath();
		if(StringUtils.isNotEmpty(xml_path)) {
			if(this.list.getJList().getModel().getSize() > 0){
				UniemensImport uniemens_import = new UniemensImport(xml_path, panel_diagnostica);
				boolean bContinue = true;
				if(! checkAllContrattoAzienda(uniemens_import)){	// Se almeno un'azienda ha un codice di contratto non specificato (a parte le aziende solo-partita-iva)
					String msg = "Attenzione: per alcune aziende non è stato specificato il codice del contratto.";
					// If the user declines, nothing is imported and a cancellation notice is shown
					// instead.
					bContinue = Global.showConfirm(msg + Consts.NEW_LINE + "Continuare lo stesso ?");
				}
				if(bContinue){
					// Iterates every imported company; those never given a contract through
					// "Associa Ccnl" take the branch without a contract.
					for(Impresa impresa : map_codici_contr.keySet()){
						Contrattodettaglio contratto_dett = map_impresa_contr.get(impresa);
						InpsContratto inps_contratto = null;
						InpsSettore inps_settore = null;
						if(contratto_dett != null){
							inps_contratto = contratto_dett.getToInpsContratto();
							// The link saved for the company uses only the INPS contract's first
							// sector.
							inps_settore = inps_contratto.getFirstContrattoSettore();
							// Companies that only declare a VAT number get no ImpresaContratto
							// link, yet their workers are still imported with the chosen contract.
							if(! uniemens_import.hasOnlyPara(impresa))
								ImpresaContratto.getOrCreate(impresa, inps_settore, inps_contratto, contratto_dett);
							// Commits after the optional link and before this company's worker
							// import, so the link is persisted before its workers are processed;
							// it runs even when no link was created.
							CayennePoConnection.myCommit(0);
							uniemens_import.importLavoratori(impresa, contratto_dett, check_only_anag.isSelected());
						} else {
							// Without an association the contract is null and the third argument
							// is forced to true, ignoring check_only_anag.
							uniemens_import.importLavoratori(impresa, null,true);
						}
					}
					it.galrodor.swing.Global.showInfo("Operazione completata.");
				} else {
					it.galrodor.swing.Global.showInfo("Operazione di impotazione annullata dall'utente.");
				}
			} else {
				it.galrodor.paghe.legacy.Global.showError("Attenzione: importare prima le aziende"); 
			}
		} else {
			it.galrodor.paghe.legacy.Global.showError("Attenzione: Selezionare prima il file da importare"); 
		}
	}
	
	/**
	 * @param uniemens_import
	 * @return true se il codice contratto è stato specificato per tutte le aziende, escluse quelle che indicano solo la partita Iva; altrimenti (o in assenza di aziende) false.
	 */	
	private boolean checkAllContrattoAzienda(UniemensImport uniemens_import) {
		// Each company either sets b to true or, when it lacks a contract and is not VAT-only,
		// sets it false and stops the loop. Example: A with a contract and B VAT-only without one
		// give true; adding C, unassigned and not VAT-only, gives false wherever C falls in the
		// iteration.
		boolean b = false;
		for(Impresa impresa : map_codici_contr.keySet()){
			Contrattodettaglio codice = map_impresa_contr.get(impresa);
			if(codice != null) {
				b = true;
			} else {
				if(! uniemens_import.hasOnlyPara(impresa)){
					b = false;
					break;
				} else {
					b = true;
				}
			}
		}
		return b;
	}
	
	/**
	 * Replaces the maps with new empty ones, which also serves as their first initialization.
	 */
	private void clearData() {
		map_codici_contr = new HashMap<Impresa, Set<Contrattodettaglio>>();
		map_impresa_contr = new HashMap<Impresa, Contrattodettaglio>();
		list.clear();
		listCcnl.clear();
	}	
	
	private void importaAziende() {
		// Runs before the path check, so an empty path still wipes the previous companies and
		// associations before the error appears.
		clearData(); 
		String xml_path = getXmlPath();
		if(StringUtils.isNotEmpty(xml_path)) {
			UniemensImport uniemens_import = new UniemensImport(xml_path, panel_diagnostica);
			// When no companies come back, initMapCodiciContratto adds nothing, so the list stays
			// empty and the worker step refuses to run.
			List<Impresa> aziende = uniemens_import.importAziendeETitolare();
			initMapCodiciContratto(aziende, uniemens_import);
			initList();						
		} else {
			it.galrodor.paghe.legacy.Global.showError("Attenzione: Selezionare prima il file da importare"); 
		}		
	}
	
	/**
	 * Iterates HashMap keys, so the company order, and which one is selected first, follow hash
	 * order rather than the order in the XML.
	 */
	private void initList() {
		list.clear();
		List<Impresa> imprese = new ArrayList<Impresa>();
		for(Impresa impresa : map_codici_contr.keySet()) {
			imprese.add(impresa);
		}
		list.loadData(imprese);
		list.updateButtons();
		if(ListUtils.isNotEmpty(imprese)) {
			Impresa impresa = imprese.get(0);
			list.setSelectedDataObject(impresa);
		}
	}
	
	/**
	 * Each worker contract code is resolved to an InpsContratto; unknown codes contribute an empty
	 * list, and all detail rows are merged into one Set per company. A company whose codes yield
	 * no detail rows still gets an entry, so it is listed with few or no combo choices.
	 */
	private void initMapCodiciContratto(List<Impresa> aziende, UniemensImport uniemens_import) {
		if(ListUtils.isNotEmpty(aziende)) {
			for(Impresa azienda : aziende) {
				List<String> codici = uniemens_import.getLavoratoriCodContrattoMap(azienda);
				Set<Contrattodettaglio> contratti_dett = new HashSet<Contrattodettaglio>();
				for(String codice : codici) {
					// This local list shadows the field of the same name inside the loop.
					List<Contrattodettaglio> list = new ArrayList<Contrattodettaglio>();					
					InpsContratto inps_contratto = InpsContratto.get(codice); 
					if(inps_contratto != null) {						
						list = inps_contratto.getContrattodettaglioArrayNoCache();
					}
					contratti_dett = ListUtils.merge_collection_to_set(contratti_dett, list);
				}
				map_codici_contr.put(azienda, contratti_dett);
			}
		}		
	}
	
	private String getXmlPath() {
		return getTextFieldXml().getText();
	}
	
	/**
	 * impresa must be a key of map_codici_contr, which holds for any company taken from list; the
	 * stored association, if any, is preselected in the combo.
	 */
	private void initComboContratti(Impresa impresa) {
		getComboBoxContratti().reset();				
		Set<Contrattodettaglio> codici = map_codici_contr.get(impresa);
		getComboBoxContratti().load(new ArrayList<Contrattodettaglio>(codici));
		Contrattodettaglio contratto = map_impresa_contr.get(impresa);
		if(contratto != null) {
			getComboBoxContratti().setContrattodettaglio(contratto);
		}
	}

	private ComboBoxContrattodettaglio getComboBoxContratti() {
		if (comboBoxContratti == null) {
			comboBoxContratti = new ComboBoxContrattodettaglio();
		}
		return comboBoxContratti;
	}		

	private MyTextFieldWithFilePicker getTextFieldXml() {
		if(text_field_xml == null) {
			text_field_xml = new MyTextFieldWithFilePicker();
			text_field_xml.setOption(MyTextFieldWithFilePicker.SHOW_FILE);
			text_field_xml.setOption2(5);
		}		
		return text_field_xml;
	}

	/**
	 * Runs on every selection change: the save button is disabled first, and only a settled,
	 * non-empty selection reloads the combo and enables it again, so an emptied selection leaves
	 * saving disabled.
	 */
	class MyListSelectionListener4 implements ListSelectionListener {
		
		public void valueChanged(ListSelectionEvent evt) {

			btn_salva_codice.setEnabled(false);
			
			if (!evt.getValueIsAdjusting()) {
				JList list = (JList) evt.getSource();
				Object[] selected = list.getSelectedValues();
				list.isSelectionEmpty();

				// Emptied before the company is examined, so it never carries the previous
				// company's contract; the stored association reappears only as the combo's
				// preselection.
				listCcnl.clear();
				if(selected != null && selected.length > 0) {
					IDataObject dataObj = PanelUniemens.this.list.getJList().getSelectedDataObject();					
					if(dataObj != null) {
						Impresa azienda = (Impresa)dataObj;
						IDataObject dataObj2 = listCcnl.getJList().getSelectedDataObject();
						initComboContratti(azienda);							
						btn_salva_codice.setEnabled(true);
						Contrattodettaglio contrattoSel = (Contrattodettaglio)dataObj2;
						if(contrattoSel != null){
							InpsContratto inpsContratto = contrattoSel.getToInpsContratto();
							InpsSettore inpsSettore = inpsContratto.getFirstContrattoSettore();
							String text = inpsContratto.toString() + " (" + inpsSettore.toString() + ")";
							PanelUniemens.this.setToolTipText(text); // visualizza un tooltip relativo al ccnl selezionato!							
						}
					}																
				}					
			}
		}
	}
	
}
