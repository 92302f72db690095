/*
 * Displays document models listed in an XML index as a master/detail panel: a table of models at
 * the bottom and read-only detail fields for the selected model at the top. updateTable parses the
 * index through OOModel and arrayToTableModel fills two things in step, the models list and the
 * table rows. The SelectionListener reads the Cod column of the selected row, finds the matching
 * OOModel with search, stores it in modelloSelezionato and calls updateFields. updateFields opens
 * the model file as a zip archive through analizza and getText, which hand the content.xml entry
 * to processElement, and then scans the resulting text for lowercase tags in braces. Toolbar
 * buttons move through rows, reload the index, preview the model or pass it to the reports panel,
 * and setGui chooses which of these buttons are visible.
 */
package it.galrodor.paghe.gui.riepiloghi.documenti;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.reporting.OOModel;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.panel.template.mdview.MyMasterDetailViewPanel1a;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonPrecedente;
import it.galrodor.swing.components.buttons.MyButtonSuccessivo;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.MyTable;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.legacy.MyDefaultTableModel;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.types.Consts;
import it.galrodor.util.Config;
import it.galrodor.util.misc.ArrayToString;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class Panel_OOModelsView extends MyMasterDetailViewPanel1a {
	
	/**
	 * Shared between getText and processElement: getText sets it to null, then creates a fresh
	 * buffer when it finds the requested entry, and processElement appends to it, so
	 * processElement must only run after getText has created the buffer.
	 */
	StringBuffer textBuffer = null;	
	
	/**
	 * Holds the loaded models in the same order as the table rows. search looks models up here by
	 * id, so it must always be refilled together with tablemodel.
	 */
	private List<OOModel> models = new ArrayList<OOModel>();
	
	private MyScrollPane jScrollPane = null;
	private MyTable jTable = null;
	private MyToolBar jToolBar = null;

	private UFlatButton jButtonOk = null;
	private UFlatButton jButtonCancel = null;
	private MyPanelBase jPanelTableView = null;
	private final String titleBottom = "Modelli disponibili";

	private final String titleTop = "Dettaglio modello";
	/**
	 * Created inside getJTable, so getJTable must run before arrayToTableModel; initialize makes
	 * sure of this by registering the selection listener before it calls updateTable.
	 */
	DefaultTableModel tablemodel = null;
	private UFlatButton jButtonPreview = null;
	private UFlatButton jButtonUpdate = null;
	private MyPanelWithTitle jPanelGenerale = null;
	private MyTextField jTextFieldNome = null;
	private MyLabel MyLabel1 = null;
	private MyLabel MyLabel2 = null;
	private MyTextField jTextFieldDescrizione = null;
	private MyLabel MyLabel3 = null;
	private MyTextField jTextFieldFormato = null;
	private MyLabel MyLabel = null;
	private MyLabel MyLabel4 = null;
	private MyLabel MyLabel5 = null;
	private MyLabel MyLabel6 = null;
	private MyTextField jTextFieldVersione = null;
	private MyTextField jTextFieldData = null;
	private MyTextPaneWithScroll jTextFieldNote = null;
	private MyTextField jTextFieldAutore = null;
	private MyTextField jTextFieldCod = null;
	private MyLabel MyLabel9 = null;
	/**
	 * Set only by the selection listener when the selection is not empty. Clearing the selection
	 * or reloading the table leaves it pointing at the last model chosen.
	 */
	private OOModel modelloSelezionato = null;
	private MyButtonPrecedente jButtonLeft = null;
	private MyButtonSuccessivo jButtonRight = null;
	
	public Panel_OOModelsView() {
		super();
		initialize(); 
	}

	private void initialize() {
		this.getJPanelTop().setTitle(titleTop);
		this.getJPanelBottom().setTitle(titleBottom);
		
		this.getJPanelTop().add(getPanelGenerale(), BorderLayout.CENTER);
		this.getJPanelBottom().add(getPanelTableView(), BorderLayout.CENTER);
		
		// Listeners:
		
		// The selection listener (for the selection in the MyTable): 
		SelectionListener listener = new SelectionListener();
	    // getJTable also creates tablemodel here, before updateTable can need it.
	    getJTable().getSelectionModel().addListSelectionListener(listener);

		String strFullPath = OOModel.getModelsXmlIndexFileFullPath();
		GalrodorApp.printOnStatusBar(strFullPath);
		
		// When the index file is missing, updateTable and updateButtons are skipped. The table
		// stays empty and the preview button stays disabled, as its getter created it.
		boolean exists = new File(strFullPath).exists();
		
		if (exists){
			updateTable();
			updateButtons();
		}

		// Runs whether or not the index was loaded, so the detail fields are read-only from the
		// start.
		disablefields();
		
	}
	
	private void disablefields(){ // Per ora rendo i campi read-only
		 // The note pane is not in this list because getJTextFieldNote already makes it
		 // non-editable.
		 boolean b = false;
		getJTextFieldCod().setEditable(b);
		getJTextFieldNome().setEditable(b);
		getJTextFieldDescrizione().setEditable(b);
		getJTextFieldFormato().setEditable(b);
		getJTextFieldVersione().setEditable(b);
		getJTextFieldData().setEditable(b);
		getJTextFieldAutore().setEditable(b);		
	}
	
	/**
	 * Re-reads the index from disk on every call. If the document or the parsed list is null, the
	 * current rows are kept. Any exception is only printed, and because arrayToTableModel clears
	 * the table first, a failure partway through can leave it partly filled.
	 */
	public void updateTable(){
		try {
			String strFullPath = OOModel.getModelsXmlIndexFileFullPath();
			List list = null;
			Document doc = OOModel.parseXmlFile(strFullPath, false);
			if (doc != null){
				list = OOModel.xml2Array(doc);
				if (list != null){
					arrayToTableModel(list);
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	private MyScrollPane getMyScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new MyScrollPane();
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	/**
	 * Builds the nine columns in the same order as the Object[] in arrayToTableModel. Column 0
	 * ("Cod") holds the model id, which the selection listener reads back as an Integer.
	 */
	private MyTable getJTable() {
		if (jTable == null) {
			jTable = new MyTable();
			tablemodel = new MyDefaultTableModel();
			tablemodel.addColumn("Cod");
			tablemodel.addColumn("Tipo");
			tablemodel.addColumn("Nome File");
			tablemodel.addColumn("Descrizione");
			tablemodel.addColumn("Formato");
			tablemodel.addColumn("Versione");
			tablemodel.addColumn("Autore");
			tablemodel.addColumn("Data");
			tablemodel.addColumn("Note");
			
			jTable.setModel(tablemodel);
		}
		return jTable;
	}
	

	UFlatButton getJButtonOk() {
		if (jButtonOk == null) {
			jButtonOk = new UFlatButton();
			jButtonOk.setStandardIcon("view_next"); //$NON-NLS-1$
			jButtonOk.setText("Seleziona e continua");
			jButtonOk.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					conferma();
				}
			});
		}
		return jButtonOk;
	}
	
	
	/**
	 * Passes the selected model, which is null if no row was ever selected, to the reports panel.
	 * It then switches that panel to its first tab and only after that shows it by name.
	 */
	protected void conferma(){
		Global.panelsManager.getJPanelOOReports().updateFields(getSelectedModel());
		Global.panelsManager.getJPanelOOReports().getJTabbedPane().setSelectedIndex(0);
		Navigation.showPanel("jPanelOOReports");
		
	}
	
	private OOModel getSelectedModel(){
		return modelloSelezionato;
	}

	/**
	 * Returns the model with the given id, or null if the list does not contain it.
	 */
	private OOModel search(final List al, final int id) {
        if (al != null) {
            Iterator iter = al.iterator();

            while (iter.hasNext()) {
                OOModel element = (OOModel) iter.next();
                // Returns the first match by id, so duplicate ids resolve to the earlier entry:
                // for ids [3, 7, 7], a search for 7 returns the element at index 1.
                if (element.id == id) {
                    return element;
                }
            }
        }
		return null;
	}
	

	public UFlatButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new UFlatButton();
			jButtonCancel.setStandardIcon("view_previous"); //$NON-NLS-1$
			jButtonCancel.setText("Annulla");
			jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					cancel();
				}
			});
		}
		return jButtonCancel;
	}
	
	/**
	 * Uses the same navigation as conferma but passes no model, so the reports panel keeps the
	 * fields it already had.
	 */
	protected void cancel(){
		Global.panelsManager.getJPanelOOReports().getJTabbedPane().setSelectedIndex(0);
		Navigation.showPanel("jPanelOOReports");
	}
	
	private MyPanelBase getPanelTableView(){
		if(jPanelTableView==null){
			jPanelTableView = new MyPanelBase();
			jPanelTableView.setLayout(new BorderLayout());
			// The toolbar sits below the scrolling table in the bottom half of the master/detail
			// layout.
			jPanelTableView.add(getJToolBar(), BorderLayout.SOUTH);
			jPanelTableView.add(getMyScrollPane(), BorderLayout.CENTER);
		}
		return jPanelTableView;
	}
	
	
	
	private UFlatButton getJButtonPreview() {
		if (jButtonPreview == null) {
			jButtonPreview = new UFlatButton();
			jButtonPreview.setStandardIcon("view"); //$NON-NLS-1$
			jButtonPreview.setText("Anteprima");
			// Starts disabled; updateButtons enables it once the table has at least one row.
			jButtonPreview.setEnabled(false);
			jButtonPreview.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					preview();
				}
			});
		}
		return jButtonPreview;
	}
	
	protected void preview(){
		OOModel model = getSelectedModel();
		// With rows shown but none selected, the button is enabled yet a click does nothing,
		// because modelloSelezionato is still null.
		if (model != null) {
			model.preview();
		}
		
	}	
	
	private UFlatButton getJButtonUpdate() {
		if (jButtonUpdate == null) {
			jButtonUpdate = new UFlatButton();
			jButtonUpdate.setText("Aggiorna");
			jButtonUpdate.setStandardIcon("refresh");
			jButtonUpdate.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Reloads first so that updateButtons and the status text see the new row
					// count, for example "Righe visualizzate: 4" after four models are loaded.
					updateTable();
					updateButtons();
					GalrodorApp.printOnStatusBar("Righe visualizzate: " + tablemodel.getRowCount());
				}
			});
		}
		return jButtonUpdate;
	}
	

	private MyToolBar getJToolBar(){
		if(jToolBar == null){
			jToolBar = new MyToolBar();
			
			// Buttons are added in this fixed order and never removed; setGui only hides or shows
			// the ok/cancel and preview/update pairs.
			jToolBar.addButton(getJButtonLeft());
			jToolBar.addButton(getJButtonRight());
			jToolBar.addButton(getJButtonCancel());
			jToolBar.addButton(getJButtonOk());
			
			jToolBar.addButton(getJButtonPreview());
			jToolBar.addButton(getJButtonUpdate());
						
		}
		return jToolBar;
	}
	
	private MyButtonPrecedente getJButtonLeft() {
		if (jButtonLeft == null) {
			jButtonLeft = new MyButtonPrecedente();
			jButtonLeft.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					getJTable().goPreviousAndScroll();
				}
			});
		}
		return jButtonLeft;
	}
	
	private MyButtonSuccessivo getJButtonRight() {
		if (jButtonRight == null) {
			jButtonRight = new MyButtonSuccessivo();
			jButtonRight.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					getJTable().goNextAndScroll();
				}
			});
		}
		return jButtonRight;
	}
	
	private void arrayToTableModel(final List list){
		
		// Clears the rows and the models list together so row order and list order match. Removing
		// rows can clear the table selection; the listener then only calls updateButtons and
		// modelloSelezionato is not changed.
		tablemodel.setRowCount(0);
		models.clear();
		
        Iterator iter = list.iterator();

        while (iter.hasNext()) {
        	
        	// Every element of the list must be an OOModel, otherwise this cast throws
        	// ClassCastException and the table stays partly filled. An empty list leaves an empty
        	// table.
        	OOModel oomodel = (OOModel) iter.next();
            
            models.add(oomodel);
            
			// Value order must match the columns created in getJTable. The id goes first because
			// the listener reads column 0 back as an Integer to call search.
			tablemodel.addRow(new Object[] { 
					oomodel.id,
					oomodel.tipo,
					oomodel.nomefile,
					oomodel.descrizione,
					oomodel.formato,
					oomodel.versione,
					oomodel.autore,
					oomodel.data,
					oomodel.note
			});
        }
        
        getJTable().setModel(tablemodel);
        
	}
	
	public List getAllTagsFromString2(String sourceText){
		 // Matches a brace, zero or more lowercase ASCII letters, and a closing brace. "{nome}"
		 // and "{}" match, while "{Nome}" and "{nome1}" do not.
		 String p = "\\{[a-z]*\\}";
		 Pattern pattern = Pattern.compile(p);
		 
		 Matcher matcher = pattern.matcher(sourceText);
		 java.util.List array = new ArrayList();
		 boolean found = false;
		 // Collects each match text in order: "Gentile {nome} {cognome}" gives ["{nome}",
		 // "{cognome}"].
		 while (matcher.find()) {
			 String str = matcher.group();
			 array.add(str);
			 found = true;
		 }
		 // When there is no match the list holds one message string instead of being empty, so
		 // callers cannot tell "no tags" from a result by checking for emptiness.
		 if(!found){
			 array.add("Nessun risultato trovato.");
		 }
		 return array;
	}
	
	public List getAllTagsFromString(String sourceText){
		 String p = "\\{[a-z]*\\}";
		 Pattern pattern = Pattern.compile(p);
		 Matcher matcher = pattern.matcher(sourceText);
		 java.util.List array = new ArrayList();
		 boolean found = false;
		 while (matcher.find()) {
			 String str = matcher.group();
			 // start() is inclusive and end() is exclusive: in "Caro {nome}" the tag begins at 5
			 // and ends at 11, giving "{nome} (posizione: 5 - 11)" followed by the configured line
			 // separator.
			 str = str + " (posizione: " + matcher.start() + " - " + matcher.end() + ")" + Config.lineSeparator;
			 array.add(str);
			 found = true;
		 }
		 if(!found){
			 array.add("Nessun risultato trovato.");
		 }
		 return array;
	}
	
	/**
	 * Returns the same field as the private getSelectedModel, so it is null until a row is
	 * selected.
	 */
	public OOModel getSelectedValue(){
		return modelloSelezionato;
	}
	

	private List xml2ArrayNotWorking(final Document doc){
		List<Object> resultList = new ArrayList<Object>();
		try {
			Element rootElement = doc.getDocumentElement();    
			
			NodeList rowElements = rootElement.getElementsByTagName("modello");
		    
		    doc.getDocumentElement().normalize();

		    for (int i = 0; i < rowElements.getLength(); i++) { // Per ogni riga
		    	Node node = rowElements.item(i);
		    	if (node.getNodeType() == Node.ELEMENT_NODE) {
		    		List<String> aList = new ArrayList<String>();
		    		
		    		Element modelloElement = (Element) node;
			    	
			    	NodeList filenameList = modelloElement.getElementsByTagName("nomefile");
			    	Element filenameElement = (Element) filenameList.item(0);
			    	NodeList textFilenameList = filenameElement.getChildNodes();
			    	String s1 = textFilenameList.item(0).getNodeValue().trim();
			    	aList.add(s1);
			    	
			    	NodeList descrizioneList = modelloElement.getElementsByTagName("descrizione");
			    	Element descrizioneElement = (Element) descrizioneList.item(0);
			    	NodeList textDescrizioneList = descrizioneElement.getChildNodes();
			    	String s2 = textDescrizioneList.item(0).getNodeValue().trim();
			    	aList.add(s2);			    	
			    	
			    	NodeList formatoList = modelloElement.getElementsByTagName("formato");
			    	Element formatoElement = (Element) formatoList.item(0);
			    	NodeList textFormatoList = formatoElement.getChildNodes();
			    	String s3 = textFormatoList.item(0).getNodeValue().trim();
			    	aList.add(s3);
			    	
			    	NodeList versioneList = modelloElement.getElementsByTagName("versione");
			    	Element versioneElement = (Element) versioneList.item(0);
			    	NodeList textVersioneList = versioneElement.getChildNodes();
			    	String s4 = textVersioneList.item(0).getNodeValue().trim();
			    	aList.add(s4);
			    	
			    	NodeList autoreList = modelloElement.getElementsByTagName("autore");
			    	Element autoreElement = (Element) autoreList.item(0);
			    	NodeList textAutoreList = autoreElement.getChildNodes();
			    	String s5 = textAutoreList.item(0).getNodeValue().trim();
			    	aList.add(s5);
			    	
			    	NodeList dataList = modelloElement.getElementsByTagName("data");
			    	Element dataElement = (Element) dataList.item(0);
			    	NodeList textDataList = dataElement.getChildNodes();
			    	String s6 = textDataList.item(0).getNodeValue().trim();
			    	aList.add(s6);
			    	
			    	NodeList noteList = modelloElement.getElementsByTagName("note");
			    	Element noteElement = (Element) noteList.item(0);
			    	NodeList textNoteList = noteElement.getChildNodes();
			    	String s7 = textNoteList.item(0).getNodeValue().trim();
			    	aList.add(s7);
			    	
			    	it.galrodor.swing.Global.showInfo(s1);

			    	resultList.add(aList);
		    	}
		    }
		} catch(Exception ex){
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
		return resultList;
	}
	
	/**
	 * Lays out a 4×4 grid. Columns 0 and 1 hold label and field for Modello (Cod), Descrizione,
	 * Versione and Data; columns 2 and 3 hold Nome file, Autore, Formato and Note. The gridx and
	 * gridy values set each position, not the order of the add calls.
	 */
	private MyPanelWithTitle getPanelGenerale() {
		if (jPanelGenerale == null) {
			
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.gridx = 0;
			gridBagConstraints24.gridy = 0;
			gridBagConstraints24.insets = new Insets(5, 0, 5, 10);
			MyLabel9 = new MyLabel();
			MyLabel9.setText("Modello");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints18.gridx = 3;
			gridBagConstraints18.gridy = 1;
			gridBagConstraints18.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints17.gridx = 3;
			gridBagConstraints17.gridy = 3;
			gridBagConstraints17.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 3;
			gridBagConstraints16.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints15.gridx = 1;
			gridBagConstraints15.gridy = 2;
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = 3;
			// The 20-pixel left inset on the column-2 labels separates the second label/field pair
			// from the first.
			gridBagConstraints14.insets = new Insets(5, 20, 5, 10);
			MyLabel6 = new MyLabel();
			MyLabel6.setText("Note");
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.insets = new Insets(5, 20, 5, 10);
			MyLabel5 = new MyLabel();
			MyLabel5.setText("Autore");
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 3;
			gridBagConstraints12.insets = new Insets(5, 0, 5, 10);
			MyLabel4 = new MyLabel();
			MyLabel4.setText("Data");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.insets = new Insets(5, 0, 5, 10);
			MyLabel = new MyLabel();
			MyLabel.setText("Versione");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.insets = new Insets(5, 20, 5, 10);
			MyLabel3 = new MyLabel();
			MyLabel3.setText("Formato");
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.gridx = 0;
			MyLabel2 = new MyLabel();
			MyLabel2.setText("Descrizione");
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.insets = new Insets(5, 20, 5, 10);
			MyLabel1 = new MyLabel();
			MyLabel1.setText("Nome file");
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			MyPanelBase panel = new MyPanelBase();
			panel.setLayout(new GridBagLayout());
			panel.add(getJTextFieldNome(), gridBagConstraints4);
			panel.add(MyLabel1, gridBagConstraints6);
			panel.add(MyLabel2, gridBagConstraints7);
			panel.add(getJTextFieldDescrizione(), gridBagConstraints8);
			panel.add(MyLabel3, gridBagConstraints9);
			panel.add(getJTextFieldFormato(), gridBagConstraints10);
			panel.add(MyLabel, gridBagConstraints5);
			panel.add(MyLabel4, gridBagConstraints12);
			panel.add(MyLabel5, gridBagConstraints13);
			panel.add(MyLabel6, gridBagConstraints14);
			panel.add(getJTextFieldVersione(), gridBagConstraints15);
			panel.add(getJTextFieldData(), gridBagConstraints16);
			panel.add(getJTextFieldNote(), gridBagConstraints17);
			panel.add(getJTextFieldAutore(), gridBagConstraints18);
			panel.add(getJTextFieldCod(), gridBagConstraints3);
			panel.add(MyLabel9, gridBagConstraints24);
			
			jPanelGenerale = new MyPanelWithTitle();
			jPanelGenerale.setTitle("Informazioni");
			jPanelGenerale.addPanel(panel);
		}
		return jPanelGenerale;
	}

	private MyTextField getJTextFieldNome() {
		if (jTextFieldNome == null) {
			jTextFieldNome = new MyTextField();
		}
		return jTextFieldNome;
	}

	private MyTextField getJTextFieldDescrizione() {
		if (jTextFieldDescrizione == null) {
			jTextFieldDescrizione = new MyTextField();
		}
		return jTextFieldDescrizione;
	}

	private MyTextField getJTextFieldFormato() {
		if (jTextFieldFormato == null) {
			jTextFieldFormato = new MyTextField();
		}
		return jTextFieldFormato;
	}

	private MyTextField getJTextFieldVersione() {
		if (jTextFieldVersione == null) {
			jTextFieldVersione = new MyTextField();
		}
		return jTextFieldVersione;
	}

	private MyTextField getJTextFieldData() {
		if (jTextFieldData == null) {
			jTextFieldData = new MyTextField();
		}
		return jTextFieldData;
	}

	private MyTextPaneWithScroll getJTextFieldNote() {
		if (jTextFieldNote == null) {
			jTextFieldNote = new MyTextPaneWithScroll();
			jTextFieldNote.setEditable(false);
		}
		return jTextFieldNote;
	}

	private MyTextField getJTextFieldAutore() {
		if (jTextFieldAutore == null) {
			jTextFieldAutore = new MyTextField();
		}
		return jTextFieldAutore;
	}

	private MyTextField getJTextFieldCod() {
		if (jTextFieldCod == null) {
			jTextFieldCod = new MyTextField();
		}
		return jTextFieldCod;
	}
	
	/**
	 * Empties every field first, so a null model leaves all of them blank rather than showing the
	 * previous model.
	 */
	private void clearFields(){
		getJTextFieldCod().setText("");
		getJTextFieldNome().setText("");
		getJTextFieldNote().setText("");
		getJTextFieldDescrizione().setText("");
		getJTextFieldFormato().setText("");
		getJTextFieldVersione().setText("");
		getJTextFieldData().setText("");
		getJTextFieldAutore().setText("");
	}
	
	private void updateFields(OOModel oomodel) {
		
		clearFields();
		
		// A null model happens when search finds no entry in models for the selected row's id; the
		// fields are then left blank and an error is shown.
		if (oomodel != null) {
			
			getJTextFieldCod().setText(String.valueOf(oomodel.id));
			getJTextFieldNome().setText(oomodel.nomefile);
			getJTextFieldDescrizione().setText(oomodel.descrizione);
			getJTextFieldFormato().setText(oomodel.formato);
			getJTextFieldVersione().setText(oomodel.versione);
			getJTextFieldData().setText(oomodel.data);
			getJTextFieldNote().setText(oomodel.note);
			getJTextFieldAutore().setText(oomodel.autore);
			
			// Joins the models directory and the file name: a directory "/modelli", a separator
			// "/" and the name "lettera.odt" give "/modelli/lettera.odt".
			String fullfilename = OOModel.getModelsFullPath() + Config.dirSeparator + oomodel.nomefile;			
			List tags = analizza(fullfilename);
			ArrayToString.list2string(tags);
			
		}
		else {
			Global.showError("Modello inesistente"); //$NON-NLS-1$
		}
	}

	
	public List analizza(String nomefile){
		String tagsString = getStreamAsString(nomefile);
		// A null text, returned when the archive could not be read, is scanned as an empty string,
		// so the result is the single "Nessun risultato trovato." entry.
		List tags = getAllTagsFromString(tagsString == null ? "" : tagsString);
		return tags;
	}
	
	
	public List analizza2(String nomefile){
		String tagsString = getStreamAsString(nomefile);
		// Same as analizza, but the tags are listed without their positions.
		List tags = getAllTagsFromString2(tagsString == null ? "" : tagsString);
		return tags;
	}
	
	public String getStreamAsString(String filename){
		
		String text = null;
		try {
			// Always reads the "content.xml" entry. Any exception, including one from a missing
			// entry, is printed and turns into a null result.
			text = getText(filename,"content.xml");
		} catch (Exception e) {
			String msg = "Errore durante il parsing del file " + filename;
			e.printStackTrace();
		}
		return text;
	}
	
	public String getText(String odtFileName, String xml_index) throws Exception {
		
		// Local so that the finally block can close the archive whatever happens after it is
		// opened.
		ZipFile zipFile = null;
		// The text of the processed entry will be appended to textBuffer.
		textBuffer = null;

		// Entries (files and folders) contained in the zipped file.
		Enumeration entries = null;
		
		try {
			// An ODF document is a zip archive. If opening it fails, the error is printed and the
			// loop below is skipped.
			zipFile = new ZipFile(odtFileName);
			entries = zipFile.entries();
		} catch (Exception e) {
			String msg = "Errore nell'apertura dell'archivio odt: " + odtFileName;
			System.out.println(msg);
		}

		// If the archive cannot be opened or holds no matching entry, textBuffer is still null
		// when the return statement calls toString, and that exception reaches getStreamAsString.
		try {
		if (zipFile != null && entries != null) {
			
			// Either a file or a folder in the zipped file.
			ZipEntry entry = null;
			
			while (entries.hasMoreElements()) {
				
				entry = (ZipEntry) entries.nextElement();
				// Only the requested entry is parsed.
				if (!entry.getName().equals(xml_index)) {
					continue;
				}
				
				
				textBuffer = new StringBuffer();
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// Turns on JAXP secure processing, which limits resource use while the entry is
				// parsed.
				dbf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(zipFile.getInputStream(entry));
				Node rootElement = doc.getDocumentElement().getParentNode();
				processElement(rootElement);
				// Stops after the first matching entry, since zip entry names are expected to be
				// unique.
				break;
			}
			System.out.println("The text extracted from the OpenOffice document = " + textBuffer.toString());
		}
		} finally {
			// Runs even when parsing throws, so the archive file handle is released on every path.
			if (zipFile != null) {
				zipFile.close();
			}
		}
		
		return textBuffer.toString();
	}

	public void processElement(Object obj) {
		// If it is an element then its sub-elements and the entire nested text content will be processed.
		// The text children of "text*" elements are appended to textBuffer.
		if (obj instanceof Element) {
		
			Element e = (Element) obj;

			String elementName = e.getTagName();
			// Any tag beginning with "text" takes this branch. text:tab becomes one tab and text:s
			// one space; for other text elements, direct Text children are appended and other
			// child nodes are handled recursively.
			if (elementName.startsWith("text")) {
				if (elementName.equals("text:tab")) {
					// text:tab marks a tab
					textBuffer.append("\t");
				} else if (elementName.equals("text:s")) {
					// text:s marks a space
					textBuffer.append(" ");
				} else {
					// For example, <text:p>Caro <text:span>{nome}</text:span></text:p> appends
					// "Caro ", then "{nome}" through recursion, then the newline below.
					NodeList children = e.getChildNodes();
				    for(int i=0;i<children.getLength();i++) {		
				        Node child = children.item(i);
				        if (child instanceof Text) {
				            Text t = (Text) child;
				            textBuffer.append(t.getTextContent());
				        } else {
				        	this.processElement(child);
				        }
				    }				
					
				}
				
				// The newline is added after the paragraph's content, so each paragraph ends on
				// its own line in textBuffer.
				if (elementName.equals("text:p")) {
					textBuffer.append("\n");
				}
				
			} else {
				// Inside elements not prefixed with "text", only child Elements are visited; their
				// direct character data is not appended.
				NodeList non_text_list = e.getChildNodes();
				for (int i = 0; i < non_text_list.getLength(); i++) {
					Node node = non_text_list.item(i);
					if (node instanceof Element) {
						this.processElement(node);
					}
				}
			}
		}
	}

	private class SelectionListener implements ListSelectionListener {

	    SelectionListener() {
		}

		@Override
		public void valueChanged(ListSelectionEvent e) {
	        //Ignore extra messages.
	        if (e.getValueIsAdjusting()) return;
	        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
	        if (!lsm.isSelectionEmpty()) {
	        	// getSelectedRow and getValueAt both use view coordinates, so they agree. Looking
	        	// the model up by id rather than by row index keeps the result correct if the view
	        	// order differs from the order of models.
	        	int r = getJTable().getSelectedRow();
	        	// Column 0 must hold an Integer, as arrayToTableModel puts it there; any other
	        	// type makes this cast throw.
	        	Integer id = (Integer)getJTable().getValueAt(r,0);
				int cod = id.intValue();
	        	modelloSelezionato = search(models, cod);
	        	updateFields(modelloSelezionato);
	        }
	        // Called even when the selection is empty, so the button states follow the row count
	        // after the table is cleared.
	        updateButtons();
		}

	}
	
	/**
	 * Enables navigation and preview exactly when the table has at least one row; the ok, cancel
	 * and update buttons are not touched.
	 */
	public void updateButtons(){
		boolean b = false;
		if(getJTable().getRowCount() < 1){
			b = false;
		} else {
			b = true;
		}
		getJButtonLeft().setEnabled(b);
		getJButtonRight().setEnabled(b);
		getJButtonPreview().setEnabled(b);
	}
	
	
	/**
	 * Any mode other than 0 or 1 leaves visibility unchanged. The left and right buttons stay
	 * visible in both modes.
	 */
	public void setGui(int mode){
		// MODE= 0: = VISTA Tabella.. PULSANTI Visibili: Aggiorna, Preview
		// MODE= 1: = SELEZIONE modello.. PULSANTI Visibili: Seleziona, Annulla
		switch(mode){
			case 0:
				getJButtonOk().setVisible(false);
			    getJButtonCancel().setVisible(false);
				getJButtonPreview().setVisible(true);
				getJButtonUpdate().setVisible(true);
				break;
			case 1:
				getJButtonOk().setVisible(true);
			    getJButtonCancel().setVisible(true);
				getJButtonPreview().setVisible(false);
				getJButtonUpdate().setVisible(false);
				break;
		}
	}
	
	
} // class
