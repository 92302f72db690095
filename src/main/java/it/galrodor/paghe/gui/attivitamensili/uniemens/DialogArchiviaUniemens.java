/*
 * Lets the user pick an Uniemens XML file, prefills the titolare, month and year combo boxes from
 * the file, and on confirm archives the file as a Documento. Each edit of the path text reparses
 * the file through a document listener, and the user may then override any combo. Confirming
 * checks the inputs in a fixed order and asks before replacing an entry already archived for the
 * same titolare and period. The dialog closes only when archiving returns a document, which
 * callers then read through getDocumento.
 */
package it.galrodor.paghe.gui.attivitamensili.uniemens;

import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.comboboxes.ComboBoxTitolaredati;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.MyTextFieldWithFilePicker;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

// Registra nell'archivio un file XML di tipo Uniemens
public class DialogArchiviaUniemens extends MyJDialog {
	
	/**
	 * Path field; every change to its text, typed or picked, triggers textFileInputChanged, so the
	 * combos follow the current file.
	 */
	private MyTextFieldWithFilePicker textFieldFile = null;
	private ComboBoxTitolaredati comboBoxTitolare = null;
	private MyComboBoxMese comboBoxMeseRif = null;
	private MyComboBoxAnno comboBoxAnnoRif = null;
	/**
	 * Set only by the second constructor; when present, getTextFieldFile copies its absolute path
	 * into the field and disables the select button.
	 */
	private File xmlFile = null;
	/**
	 * Result of the last archiving attempt. uploadXmlFile resets it to null on each call, so it
	 * stays null when validation fails, the overwrite is declined, or archiving throws.
	 */
	private Documento documento = null;
		
	public DialogArchiviaUniemens() {		
		init();
	}
	
	/**
	 * xmlFile must be assigned before init, because init builds the panel and thus the text field,
	 * which reads xmlFile only once, when it is created.
	 */
	public DialogArchiviaUniemens(final File xmlFile) {
		this.xmlFile = xmlFile;
		init();
	}

	/**
	 * getPanelCenter creates the field, combos and layout, so every lazy getter has already run
	 * once the constructor returns.
	 */
	private void init() {
		MyPanelBase panelCenter = getPanelCenter();
		addPanelCenter(panelCenter);
		setSize(680, 320);
		setDialogTitle("Archiviazione file Uniemens");
		setConfirmButtonText("Archivia");
		setConfirmButtonIcon("server_document");
	}
	
	private MyPanelBase panelCenter = null;

	@Override
	public MyPanelBase getPanelCenter() {
		// Built once and cached. Rows 0 to 3 each put a label in column 0 and its control in
		// column 1. The first row gets a larger top inset and the last row a larger bottom inset.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			MyLabel lblFileT = new MyLabel("File XML");
			GridBagConstraints gbc_lblFileT = new GridBagConstraints();
			gbc_lblFileT.insets = new Insets(10, 10, 5, 10);
			gbc_lblFileT.anchor = GridBagConstraints.WEST;
			gbc_lblFileT.gridx = 0;
			gbc_lblFileT.gridy = 0;
			panelCenter.add(lblFileT, gbc_lblFileT);									
			GridBagConstraints gbc_textFieldFile = new GridBagConstraints();
			gbc_textFieldFile.anchor = GridBagConstraints.WEST;
			gbc_textFieldFile.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldFile.gridx = 1;
			gbc_textFieldFile.gridy = 0;
			panelCenter.add(getTextFieldFile(), gbc_textFieldFile);
			MyLabel lblTitolareDati = new MyLabel("Titolare dati");
			GridBagConstraints gbc_lblTitolareDati = new GridBagConstraints();
			gbc_lblTitolareDati.anchor = GridBagConstraints.WEST;
			gbc_lblTitolareDati.insets = new Insets(5, 10, 5, 10);
			gbc_lblTitolareDati.gridx = 0;
			gbc_lblTitolareDati.gridy = 1;
			panelCenter.add(lblTitolareDati, gbc_lblTitolareDati);
			
			GridBagConstraints gbc_comboBoxTitolare = new GridBagConstraints();
			gbc_comboBoxTitolare.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTitolare.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTitolare.gridx = 1;
			gbc_comboBoxTitolare.gridy = 1;
		    panelCenter.add(getComboBoxTitolare(), gbc_comboBoxTitolare);
			MyLabel lblMeseRiferimento = new MyLabel("Mese riferimento");
			GridBagConstraints gbc_lblMeseRiferimento = new GridBagConstraints();
			gbc_lblMeseRiferimento.anchor = GridBagConstraints.WEST;
			gbc_lblMeseRiferimento.insets = new Insets(5, 10, 5, 10);
			gbc_lblMeseRiferimento.gridx = 0;
			gbc_lblMeseRiferimento.gridy = 2;
			panelCenter.add(lblMeseRiferimento, gbc_lblMeseRiferimento);
			GridBagConstraints gbc_textFieldMeseRif = new GridBagConstraints();
			gbc_textFieldMeseRif.anchor = GridBagConstraints.WEST;
			gbc_textFieldMeseRif.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMeseRif.gridx = 1;
			gbc_textFieldMeseRif.gridy = 2;
			panelCenter.add(getComboBoxMeseRif(), gbc_textFieldMeseRif);
			MyLabel lblAnnoRiferimento = new MyLabel("Anno riferimento");
			GridBagConstraints gbc_lblAnnoRiferimento = new GridBagConstraints();
			gbc_lblAnnoRiferimento.anchor = GridBagConstraints.WEST;
			gbc_lblAnnoRiferimento.insets = new Insets(5, 10, 10, 10);
			gbc_lblAnnoRiferimento.gridx = 0;
			gbc_lblAnnoRiferimento.gridy = 3;
			panelCenter.add(lblAnnoRiferimento, gbc_lblAnnoRiferimento);
			GridBagConstraints gbc_textFieldAnnoRif = new GridBagConstraints();
			gbc_textFieldAnnoRif.anchor = GridBagConstraints.WEST;
			gbc_textFieldAnnoRif.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldAnnoRif.gridx = 1;
			gbc_textFieldAnnoRif.gridy = 3;
			panelCenter.add(getComboBoxAnnoRif(), gbc_textFieldAnnoRif);
		}
		return panelCenter;
	}
	
	@Override
	public void confirm() {
		// When uploadXmlFile returns false the dialog stays open with its inputs intact, so the
		// user can correct them and retry after the warning or error shown.
		if (uploadXmlFile()) {
			setConfirmed(true);
			dispose();	
		}
	}
	
	private MyTextFieldWithFilePicker getTextFieldFile() {
		if (textFieldFile == null) {
			textFieldFile = new MyTextFieldWithFilePicker();
			
			// All three callbacks reparse, so each keystroke re-reads the file. A partial path
			// fails to open, the exception is only printed, and the combos keep their values.
			textFieldFile.getJTextField().getDocument().addDocumentListener(new DocumentListener() {				
				@Override
				public void insertUpdate(DocumentEvent e) {
					textFileInputChanged();									
				}
				@Override
				public void removeUpdate(DocumentEvent e) {
					textFileInputChanged();										
				}
				@Override				
				public void changedUpdate(DocumentEvent e) {
					textFileInputChanged();										
				}
			});
			
			textFieldFile.setOption(MyTextFieldWithFilePicker.SHOW_FILE);
			textFieldFile.setOption2(7);
			// The listener is registered above before this setText, so setting the text here
			// already prefills the combos from the given file during construction.
			if (xmlFile != null) {
				textFieldFile.setText(xmlFile.getAbsolutePath());
				textFieldFile.getJButtonSelect().setEnabled(false);
			}
		}
		return textFieldFile;
	}

	// Legge titolare, mese e anno dal file XML indicato e li propone nelle combobox
	private void textFileInputChanged()  {
		// Zero and null mean "not found in the file". Only values actually found are pushed into
		// the combos, so the other selections stay as they were.
		Titolaredati titolare = null;
		int mese = 0;
		int anno = 0;
		String xmlFilePath = getXmlPath(); 
		if (StringUtils.isNotEmpty(xmlFilePath)) {
			DocumentBuilderFactory dbf;
			try {
				// External general and parameter entities and loading of an external DTD are
				// turned off, and entity references are not expanded, so only the file's own
				// content is parsed.
				dbf = DocumentBuilderFactory.newInstance();
				dbf.setValidating(false);
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				dbf.setExpandEntityReferences(false);
			    DocumentBuilder db = dbf.newDocumentBuilder();
			    Document doc = db.parse(new FileInputStream(new File(xmlFilePath)));
			    // Only the first DenunceMensili element is used. Without one, the method returns
			    // before touching any combo.
			    Element root = (Element)doc.getElementsByTagName("DenunceMensili").item(0);
			    if (root == null) {
			    	return;
			    }
			    NodeList itemsListMittente = root.getElementsByTagName("DatiMittente");
			    Node itemNodeMittente = itemsListMittente.item(0);
			    if (itemNodeMittente != null) {
			    	Element item = (Element) itemNodeMittente;
			    	// Only the first DatiMittente and its first CFMittente are read. If the
			    	// element is missing or empty, no titolare is proposed.
			    	Node itemCfMitt = item.getElementsByTagName("CFMittente").item(0);
			    	if (itemCfMitt != null && itemCfMitt.getFirstChild() != null) {
			    		String cfTit = itemCfMitt.getFirstChild().getNodeValue();
			    		// If getByCf finds no titolare for that fiscal code, it stays null and the
			    		// titolare combo is left unchanged.
			    		titolare = Titolaredati.getByCf(cfTit);
			    	}
			    }
			    
			    NodeList itemsListAzienda = root.getElementsByTagName("Azienda");
			    Node itemNodeAzienda = itemsListAzienda.item(0);
			    if (itemNodeAzienda != null) {
			    	Element item = (Element) itemNodeAzienda;
			    	Node itemAnnoMeseDenuncia = item.getElementsByTagName("AnnoMeseDenuncia").item(0);				    			    	
			    	String annoMese = itemAnnoMeseDenuncia.getFirstChild().getNodeValue();
			    	if (StringUtils.isNotEmpty(annoMese)) {
			    		// The value is expected as year, hyphen, month: part 0 becomes anno and
			    		// part 1 becomes mese, each through Conversion.toInt.
			    		String[] exploded = annoMese.split("-");
			    		anno = Conversion.toInt(exploded[0]);
			    		mese = Conversion.toInt(exploded[1]);
			    	}
			    }
			   			    			    			    	
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (titolare != null) {
		   getComboBoxTitolare().setTitolaredati(titolare);
		}
	    // The guards skip a zero mese or anno, so a file without AnnoMeseDenuncia leaves the
	    // current-month and current-year defaults in place.
	    if (mese > 0) {
	    	getComboBoxMeseRif().setMese(mese);
	    }
	    if (anno > 0) {
	    	getComboBoxAnnoRif().setYear(anno);
	    }	    
	}

	private ComboBoxTitolaredati getComboBoxTitolare() {
		if (comboBoxTitolare == null) {
			comboBoxTitolare = new ComboBoxTitolaredati();
			// Filled with every titolare from Titolaredati.getAll once, at creation. Later changes
			// to the titolari are not reflected while the dialog is open.
			comboBoxTitolare.load(Titolaredati.getAll());
		}
		return comboBoxTitolare;
	}
	
	private MyComboBoxMese getComboBoxMeseRif() {
		if (comboBoxMeseRif == null) {
			comboBoxMeseRif = new MyComboBoxMese();
			// Defaults to the current month until a parsed file or the user changes it.
			comboBoxMeseRif.selectCurrentMonth();
		}
		return comboBoxMeseRif;
	}
	
	private MyComboBoxAnno getComboBoxAnnoRif() {
		if (comboBoxAnnoRif == null) {
			comboBoxAnnoRif = new MyComboBoxAnno(200);
			// Defaults to the current year until a parsed file or the user changes it.
			comboBoxAnnoRif.selectCurrentYear();
		}
		return comboBoxAnnoRif;
	}
	
	public Titolaredati getSelectedTitolare() {
		return getComboBoxTitolare().getTitolaredati();
	}

	/**
	 * Checks path, titolare, mese and anno in that order and shows only the warning for the first
	 * check that fails. Mese and anno must be above zero.
	 */
	private boolean isOk() {
		boolean b = false;
		if (StringUtils.isNotEmpty(getXmlPath())) {
			if (getSelectedTitolare() != null) {
				if (getMeseRif() > 0) {
					if (getAnnoRif() > 0) {
						b = true;
					} else {
						Global.showWarning("Attenzione: selezionare l'anno di riferimento");	
					}
				} else {
					Global.showWarning("Attenzione: selezionare il mese di riferimento");
				}
			} else {
				Global.showWarning("Attenzione: selezionare il titolare dati");
			}
		} else {
			Global.showWarning("Attenzione: selezionare il file da archiviare");
		}
		return b;
	}
	
	@Override
	public boolean isConfirmed() {
		return this.confirmed;
	}
		
	private String getXmlPath() {
		return getTextFieldFile().getText();
	}
	
	private int getMeseRif() {
		return getComboBoxMeseRif().getMeseSelezionato();
	}

	private int getAnnoRif() {
		return getComboBoxAnnoRif().getAnnoSelezionato();
	}

	public Documento getDocumento() {
		return documento;
	}
	
	/**
	 * Validates, looks up an existing archive entry for the same titolare, mese and anno, and
	 * confirms an overwrite with the user. It then archives the new file and deletes the old
	 * entry. It returns true only when archiviaUniemens returns a non-null document.
	 */
	private boolean uploadXmlFile() {
		documento = null;
		boolean uploaded = false;
		if (isOk()) {
			String xmlFilePath = getXmlPath();
			Titolaredati titolare = getSelectedTitolare();
			int meseRif = getMeseRif();
			int annoRif = getAnnoRif();
			boolean bContinue = false;
			// The lookup uses the validated values read just above. A non-null result means the
			// period already has an archived file.
			Documento prevDoc = Documento.getUniemens(titolare, meseRif, annoRif);
			if (prevDoc != null) {
				// The period appears as mese/anno with mese unpadded, as returned by the combo.
				String msg = "Attenzione: è già presente un file nell'archivio per il periodo riferimento " + meseRif + "/" + annoRif;
				msg = msg + Consts.NEW_LINE + "Vuoi sovrascriverlo ?";
				if (Global.showConfirm(msg)) {
					// The old entry is deleted once the new file has been archived.
					bContinue = true;
				} else {
					bContinue = false;					
				}
			} else {
				bContinue = true;
			}												
			if (bContinue) {
				try {
					File xmlFile = new File(xmlFilePath);
					// If this returns null, prevDoc is kept and uploaded stays false, so the
					// dialog remains open. An IOException shows an error with the path and has the
					// same effect.
					documento = Documento.archiviaUniemens(xmlFile, titolare, meseRif, annoRif);
					if (documento != null) {
						if (prevDoc != null) {
							Documento.delete(prevDoc);
						}
						uploaded = true;	
					}
				} catch (IOException e) {
					e.printStackTrace();
					Global.showError("Errore nel caricamento del file: " + xmlFilePath);
				}
			}
		}
		return uploaded;
	}
		
}
