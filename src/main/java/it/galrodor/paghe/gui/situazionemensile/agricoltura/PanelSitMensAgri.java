/*
 * Shows and edits one month's agricultural record (a DmagImpresa row) for the company of the
 * current declaration. The constructor builds a form of check boxes, two numeric fields and a
 * company combo box, and a toolbar whose buttons call save and delete. update loads the list of
 * active companies into the combo, gets the month's record through getDmagImpresaMese, and copies
 * its values into the cleared form. save and delete read the declaration from Global.session at
 * click time instead of taking a parameter, and each write ends with CayennePoConnection.myCommit;
 * delete then redraws the form through update.
 */
package it.galrodor.paghe.gui.situazionemensile.agricoltura;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.DmagImpresa;
import it.galrodor.paghe.logic.paghe.DmagTipoditta1;
import it.galrodor.paghe.logic.paghe.DmagTipoditta2;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyCheckBoxReadOnly;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

/**
 * The constructor must run to completion before update, save or delete are called, because every
 * input field used by those methods is created only inside getPanelCenter.
 */
public class PanelSitMensAgri extends MyPanelWithTitle {
	
	//
	// AGRICOLTURA, è una delle sotto-schede della situazione mensile aziendale
	//
	
	private final String TOP_TITLE ="Agricoltura";

	/**
	 * Built once by getPanelCenter; all the form fields below stay null until that method runs.
	 */
	private MyPanelBase panelCenter = null;

	/**
	 * Holds a currency amount, written with setBigDecimal in updateAltro and read with
	 * getBigDecimal in saveAltro; it maps to the record's Lg166retrib.
	 */
	private CurrencyFormattedTextField textFieldExLege166Retrib = null;
	/**
	 * Holds an integer shown as a Short, mapping to the record's Lg166lav in both updateAltro and
	 * saveAltro.
	 */
	private IntegerFormattedTextField textFieldExLege166Num = null;

	/**
	 * Filled with active companies on every update; its selection is stored on the record only
	 * while checkBoxAziendaSomm is ticked.
	 */
	private ComboBoxImpresa comboBoxImpresaSomm = null;
	/**
	 * A user click goes through clicSomministra, which enables or disables the combo; updateAltro
	 * ticks it only when the stored company id resolves to an existing Impresa.
	 */
	private MyCheckBox checkBoxAziendaSomm = null;
	private MyCheckBox checkBoxAutorizzRiscoss = null;
	private MyCheckBox checkBoxDichiaraBenefici = null;
	private MyCheckBox checkBoxDichiaraAnticipi = null;
	private MyCheckBox checkBox50Dipendenti = null;
	private MyCheckBoxReadOnly checkBoxDichiaraVersamento = null;
	private MyCheckBox checkBoxDichTrattQuotaLav = null;
	private MyCheckBox checkBoxDichDeMinimis = null;
	private MyCheckBox checkBoxDichMobilita = null;
	private MyCheckBox checkBoxDichGor = null;
    
	/**
	 * Created lazily by getToolBar with the save button first and the delete button second.
	 */
	private MyToolBar toolBar = null;
    private MyButtonSalva buttonSave = null;
    private MyButtonRowDelete buttonDel = null;

	public PanelSitMensAgri(){
		super();
		setTitle(TOP_TITLE);
		// getPanelCenter creates every input component here, so all later methods can dereference
		// the fields without null checks.
		this.addPanel(getPanelCenter());
		this.addToolbar(getToolBar());
	}

	/**
	 * Lazily builds the form grid: labels and stand-alone check boxes sit in column 0 and inputs
	 * in column 1, while long check boxes span both columns with gridwidth 2. Rows run from 0 to
	 * 12. A second call returns the same panel without adding the components again.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
						
			checkBoxAziendaSomm = new MyCheckBox("Azienda somministratrice");
			// Only user clicks reach clicSomministra; the setSelected calls in updateAltro and
			// clearFieldsAltro do not call it, so they leave the combo's enabled state as it was.
			checkBoxAziendaSomm.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					clicSomministra();
				}
			});
			GridBagConstraints gbc_checkBoxAziendaSomm = new GridBagConstraints();
			gbc_checkBoxAziendaSomm.anchor = GridBagConstraints.WEST;
			gbc_checkBoxAziendaSomm.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxAziendaSomm.gridx = 0;
			gbc_checkBoxAziendaSomm.gridy = 0;
			panelCenter.add(checkBoxAziendaSomm, gbc_checkBoxAziendaSomm);

			MyLabel labelCodiceassociazione = new MyLabel("Azienda somministrata");
			GridBagConstraints gbc_labelCodiceassociazione = new GridBagConstraints();
			gbc_labelCodiceassociazione.anchor = GridBagConstraints.WEST;
			gbc_labelCodiceassociazione.insets = new Insets(5, 10, 5, 10);
			gbc_labelCodiceassociazione.gridx = 0;
			gbc_labelCodiceassociazione.gridy = 1;
			panelCenter.add(labelCodiceassociazione, gbc_labelCodiceassociazione);

			// Sits in column 1 of row 1, next to its label, so the company choice lines up with
			// the numeric inputs below it.
			comboBoxImpresaSomm = new ComboBoxImpresa();
			GridBagConstraints gbc_comboBoxImpresaSomm = new GridBagConstraints();
			gbc_comboBoxImpresaSomm.anchor = GridBagConstraints.WEST;
			gbc_comboBoxImpresaSomm.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxImpresaSomm.gridx = 1;
			gbc_comboBoxImpresaSomm.gridy = 1;
			panelCenter.add(comboBoxImpresaSomm, gbc_comboBoxImpresaSomm);

			checkBoxAutorizzRiscoss = new MyCheckBox("Autorizzazione alla riscossione previdenza e assistenza integrativa");
			GridBagConstraints gbc_checkBoxAutorizzRiscoss = new GridBagConstraints();
			// Spanning two columns lets the long caption use the width of both the label and the
			// input column.
			gbc_checkBoxAutorizzRiscoss.gridwidth = 2;
			gbc_checkBoxAutorizzRiscoss.anchor = GridBagConstraints.WEST;
			gbc_checkBoxAutorizzRiscoss.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxAutorizzRiscoss.gridx = 0;
			gbc_checkBoxAutorizzRiscoss.gridy = 2;
			panelCenter.add(checkBoxAutorizzRiscoss, gbc_checkBoxAutorizzRiscoss);

			MyLabel labelLavoratoriSublex = new MyLabel("Lavoratori relativi ad ex legge 166/1991");
			GridBagConstraints gbc_labelLavoratoriSublex = new GridBagConstraints();
			gbc_labelLavoratoriSublex.anchor = GridBagConstraints.WEST;
			gbc_labelLavoratoriSublex.insets = new Insets(5, 10, 5, 10);
			gbc_labelLavoratoriSublex.gridx = 0;
			gbc_labelLavoratoriSublex.gridy = 3;
			panelCenter.add(labelLavoratoriSublex, gbc_labelLavoratoriSublex);

			textFieldExLege166Num = new IntegerFormattedTextField();
			textFieldExLege166Num.setToolTipText("Numero lavoratori assoggettati al Contributo solidariet\u00e0 ex legge 166/1991");
			GridBagConstraints gbc_textFieldExLege166Num = new GridBagConstraints();
			gbc_textFieldExLege166Num.anchor = GridBagConstraints.WEST;
			gbc_textFieldExLege166Num.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldExLege166Num.gridx = 1;
			gbc_textFieldExLege166Num.gridy = 3;
			panelCenter.add(textFieldExLege166Num, gbc_textFieldExLege166Num);

			MyLabel labelRetribSublex = new MyLabel("Retribuzioni dei lavoratori ex legge 166/1991");
			GridBagConstraints gbc_labelRetribSublex = new GridBagConstraints();
			gbc_labelRetribSublex.anchor = GridBagConstraints.WEST;
			gbc_labelRetribSublex.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetribSublex.gridx = 0;
			gbc_labelRetribSublex.gridy = 4;
			panelCenter.add(labelRetribSublex, gbc_labelRetribSublex);

			textFieldExLege166Retrib = new CurrencyFormattedTextField();
			// The text contains <br /> breaks and is passed through Global.addHtmlTags, so the
			// tooltip can show on more than one line.
			textFieldExLege166Retrib.setToolTipText(Global.addHtmlTags("Totale retribuzioni lavoratori assoggettati al<br />Contributo solidariet\u00e0 ex legge 166/1991."));
			GridBagConstraints gbc_textFieldExLege166Retrib = new GridBagConstraints();
			gbc_textFieldExLege166Retrib.anchor = GridBagConstraints.WEST;
			gbc_textFieldExLege166Retrib.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldExLege166Retrib.gridx = 1;
			gbc_textFieldExLege166Retrib.gridy = 4;
			panelCenter.add(textFieldExLege166Retrib, gbc_textFieldExLege166Retrib);

			// The caption also contains a <br/>, so the check box label spans two lines inside its
			// two-column row.
			checkBoxDichiaraAnticipi = new MyCheckBox(Global.addHtmlTags("Dichiara che gli importi anticipati esposti nel quadro F <br/>sono stati effettivamente anticipati al lavoratore"));
			checkBoxDichiaraAnticipi.setToolTipText(Global.addHtmlTags("Il sottoscritto dichiara che gli importi<br/>anticipati esposti nel quadro F , e quindi i<br>\r\n"
					+ "valori relativi al \"Tipo Retribuzione\", sono<br/>stati effettivamente anticipati al lavoratore,<br/>sono stati determinati in conformit\u00e0 alle<br/>vigenti disposizioni di legge e la relativa<br/>documentazione \u00e8 custodita in azienda<br/>(cfr. Circ.INPS n\u00b0 118/2007)."));
			GridBagConstraints gbc_checkBoxDichiaraAnticipi = new GridBagConstraints();
			gbc_checkBoxDichiaraAnticipi.gridwidth = 2;
			gbc_checkBoxDichiaraAnticipi.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDichiaraAnticipi.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxDichiaraAnticipi.gridx = 0;
			gbc_checkBoxDichiaraAnticipi.gridy = 5;
			panelCenter.add(checkBoxDichiaraAnticipi, gbc_checkBoxDichiaraAnticipi);

			checkBoxDichiaraBenefici = new MyCheckBox(Global.addHtmlTags("Autocertificazione per benefici contributivi<br/>(ai sensi dell'art. 9 D.M. 24/10/2007 - G.U. 30/11/2007)"));
			checkBoxDichiaraBenefici.setToolTipText(Global.addHtmlTags("Autocertificazione per benefici contributivi (ai sensi<br/>dell'art. 9 D.M. 24/10/2007 - G.U. 30/11/2007)<br/>"
					+ "Il sottoscritto datore di lavoro/legale rappresentante<br />autocertifica l'inesistenza, a proprio carico o a carico<br/>di precedenti responsabili aziendali, di provvedimenti,<br/>"
					+ "amministrativi o giurisdizionali, definitivi per gli illeciti penali<br/>o amministrativi, commessi dopo il 30/12/2007, in materia di<br/>tutela delle condizioni di lavoro, indicati nell'allegato \"A\" del<br/>"
					+ "Decreto Ministeriale 24/10/2007 o il decorso del periodo<br/>indicato dallo stesso allegato per ciascun illecito.<br/>Il sottoscritto datore di lavoro/legale<br/>rappresentante dichiara di aver preso visione<br/>"
					+ "dell'allegato A al Decreto Ministeriale<br/>24/10/2007 e di essere consapevole che chi<br/>rilascia dichiarazioni false \u00e8 punito dalla legge."));
			GridBagConstraints gbc_checkBoxDichiaraBenefici = new GridBagConstraints();
			gbc_checkBoxDichiaraBenefici.gridwidth = 2;
			gbc_checkBoxDichiaraBenefici.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDichiaraBenefici.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxDichiaraBenefici.gridx = 0;
			gbc_checkBoxDichiaraBenefici.gridy = 6;
			panelCenter.add(checkBoxDichiaraBenefici, gbc_checkBoxDichiaraBenefici);

			checkBoxDichiaraVersamento = new MyCheckBoxReadOnly("Dichiarazione sulla veridicit\u00e0 del versamento degli importi "
					+ "relativi alle quote a carico dei lavoratori");
			checkBoxDichiaraVersamento.setToolTipText(Global.addHtmlTags("Il datore di lavoro/legale rappresentante dichiara di<br/>"
					+ "aver trattenuto la quota contributiva a carico dei lavoratori dipendenti."));
			GridBagConstraints gbc_checkBoxDichiaraVersamento = new GridBagConstraints();
			gbc_checkBoxDichiaraVersamento.gridwidth = 2;
			gbc_checkBoxDichiaraVersamento.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDichiaraVersamento.insets = new Insets(5, 10, 5, 10);
			// ipady adds 30 pixels of internal height to this box only, which sets this read-only
			// declaration apart from the editable rows around it.
			gbc_checkBoxDichiaraVersamento.ipady = 30;
			gbc_checkBoxDichiaraVersamento.gridx = 0;
			gbc_checkBoxDichiaraVersamento.gridy = 7;
			panelCenter.add(checkBoxDichiaraVersamento, gbc_checkBoxDichiaraVersamento);

			// This box has no gridwidth, so it takes only column 0 of row 8.
			checkBox50Dipendenti = new MyCheckBox("Pi\u00f9 di 50 dipendenti");
			GridBagConstraints gbc_checkBox50Dipendenti = new GridBagConstraints();
			gbc_checkBox50Dipendenti.insets = new Insets(5, 10, 5, 10);
			gbc_checkBox50Dipendenti.anchor = GridBagConstraints.WEST;
			gbc_checkBox50Dipendenti.gridx = 0;
			gbc_checkBox50Dipendenti.gridy = 8;
			panelCenter.add(checkBox50Dipendenti, gbc_checkBox50Dipendenti);

			checkBoxDichTrattQuotaLav = new MyCheckBox("Dichiara di aver trattenuto la quota contributiva a carico dei lavoratori dipendenti");
			GridBagConstraints gbc_checkBoxDichTrattQuotaLav = new GridBagConstraints();
			gbc_checkBoxDichTrattQuotaLav.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDichTrattQuotaLav.gridwidth = 2;
			gbc_checkBoxDichTrattQuotaLav.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxDichTrattQuotaLav.gridx = 0;
			gbc_checkBoxDichTrattQuotaLav.gridy = 9;
			panelCenter.add(checkBoxDichTrattQuotaLav, gbc_checkBoxDichTrattQuotaLav);

			checkBoxDichDeMinimis = new MyCheckBox("Ha presentato dichiarazioni \"de minimis\" per gli aiuti di Stato");
			GridBagConstraints gbc_checkBoxDichDeMinimis = new GridBagConstraints();
			gbc_checkBoxDichDeMinimis.gridwidth = 2;
			gbc_checkBoxDichDeMinimis.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDichDeMinimis.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxDichDeMinimis.gridx = 0;
			gbc_checkBoxDichDeMinimis.gridy = 10;
			panelCenter.add(checkBoxDichDeMinimis, gbc_checkBoxDichDeMinimis);

			checkBoxDichMobilita = new MyCheckBox("Dichiara assunzione di lavoratori dalle liste di mobilit\u00e0");
			GridBagConstraints gbc_checkBoxDichMobilita = new GridBagConstraints();
			gbc_checkBoxDichMobilita.gridwidth = 2;
			gbc_checkBoxDichMobilita.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDichMobilita.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxDichMobilita.gridx = 0;
			gbc_checkBoxDichMobilita.gridy = 11;
			panelCenter.add(checkBoxDichMobilita, gbc_checkBoxDichMobilita);

			checkBoxDichGor = new MyCheckBox("Dichiara di aver retribuito lavoratori ad orario ridotto (GOR)");
			GridBagConstraints gbc_checkBoxDichGor = new GridBagConstraints();
			gbc_checkBoxDichGor.gridwidth = 2;
			gbc_checkBoxDichGor.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDichGor.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxDichGor.gridx = 0;
			gbc_checkBoxDichGor.gridy = 12;
			panelCenter.add(checkBoxDichGor, gbc_checkBoxDichGor);
		}
		return panelCenter;
	}

    /**
     * Lazily creates the save button; each click calls save, which writes the record for the
     * declaration held by the session.
     */
    private MyButtonSalva getButtonSave() {
        if (buttonSave == null) {
            buttonSave = new MyButtonSalva();
            buttonSave.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    save();
                }
            });
        }
        return buttonSave;
    }
    
    
    /**
     * Lazily creates the delete button; each click calls delete for the session's current
     * declaration.
     */
    private MyButtonRowDelete getButtonDel() {
        if (buttonDel == null) {
            buttonDel = new MyButtonRowDelete();
            buttonDel.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    delete();
                }
            });
        }
        return buttonDel;
    }
    
    /**
     * Builds the toolbar once; the constructor passes it to addToolbar.
     */
    private MyToolBar getToolBar() {
        if (toolBar == null) {
            toolBar = new MyToolBar();
            toolBar.addButton(getButtonSave());
            toolBar.addButton(getButtonDel());
        }
        return toolBar;
    }
    
	/**
	 * Entry point used when a declaration is shown. It sets the title, reloads the combo so its
	 * list reflects the currently active companies, and then fills the form. If denunciaAz is
	 * null, getDmagImpresaMese returns null and updateAltro only clears the fields.
	 */
	public void update(Denunciaaziendale denunciaAz) {
		
		setTitle(TOP_TITLE + Global.session.getTitleForImpresa(denunciaAz));

		// load runs before updateAltro so that the company list is in place when updateAltro
		// selects the stored company.
		comboBoxImpresaSomm.load(Impresa.getAllAttive(Global.session.getUtente()));

		DmagImpresa dmagimpresa = getDmagImpresaMese(denunciaAz);
		
		updateAltro(dmagimpresa);
	}

	/**
	 * Returns null only when denunciaAz is null. Otherwise the record is keyed by the
	 * declaration's company, month and year through DmagImpresa.getOrCreate. For example, a
	 * declaration with mese 3 gives the month-3 record of that same company and year.
	 */
	private DmagImpresa getDmagImpresaMese(Denunciaaziendale denunciaAz) {
		DmagImpresa dmagImpresa;
		dmagImpresa = null;
		if (denunciaAz != null) {
			Impresa impresa = denunciaAz.getToImpresa();
			int mese = denunciaAz.getMese();
			int anno = denunciaAz.getAnno();
			dmagImpresa = DmagImpresa.getOrCreate(impresa, mese, anno);
		}
		return dmagImpresa;
	}

	/**
	 * Always clears first, so values from a previously shown declaration cannot remain when
	 * dmagImpresa is null or when the stored company is missing. The method is public and can be
	 * called directly with any record.
	 */
	public void updateAltro(DmagImpresa dmagImpresa) {
		
		clearFieldsAltro();

		if (dmagImpresa != null) {		
			
			// Impresa somministrata

			Integer idImpresa = dmagImpresa.getIdimpresasomministrata();
			// If the id is null, or Impresa.get finds no company for it, the combo stays reset and
			// the box stays unticked, as clearFieldsAltro left them.
			if (idImpresa != null) {
				Impresa impresaSomm = Impresa.get(idImpresa);
				if (impresaSomm != null) {
					comboBoxImpresaSomm.setImpresa(impresaSomm);
					checkBoxAziendaSomm.setSelected(true);
				}
			}
			
			// Valori letti dal record DMAG_IMPRESA
			
			BigDecimal lg166retrib = dmagImpresa.getLg166retrib();
			Short lg166num = dmagImpresa.getLg166lav();
			
			// Flags are written back as Conversion.toShort values in saveAltro, and
			// Conversion.toBoolean turns the stored values into check box states here.
			boolean bAutorizRisc = Conversion.toBoolean(dmagImpresa.getAutorizzazriscossione());
			boolean bDichBenefici = Conversion.toBoolean(dmagImpresa.getDichiarabeneficio());
			boolean bDichAnticipi = Conversion.toBoolean(dmagImpresa.getDichiaraanticipaz());;
			boolean b50Dip = false;
			boolean bDichTratt = Conversion.toBoolean(dmagImpresa.getDichiaratrattquotalav());
			boolean bTrattQuotaLav = Conversion.toBoolean(dmagImpresa.getDichiaratrattquotalav());
			boolean bDichDeMinimis = Conversion.toBoolean(dmagImpresa.getDeminimis());
			boolean bDichMobilita = Conversion.toBoolean(dmagImpresa.getMobilita());
			boolean bDichGor = Conversion.toBoolean(dmagImpresa.getGor());
			
			// Settaggio dei campi della GUI
						
			textFieldExLege166Retrib.setBigDecimal(lg166retrib);
			textFieldExLege166Num.setShort(lg166num);
			
			checkBoxAutorizzRiscoss.setSelected(bAutorizRisc);
			checkBoxDichiaraBenefici.setSelected(bDichBenefici);
			checkBoxDichiaraAnticipi.setSelected(bDichAnticipi);
			checkBox50Dipendenti.setSelected(b50Dip);
			checkBoxDichiaraVersamento.setSelected(bDichTratt);
			checkBoxDichTrattQuotaLav.setSelected(bTrattQuotaLav);
			checkBoxDichDeMinimis.setSelected(bDichDeMinimis);
			checkBoxDichMobilita.setSelected(bDichMobilita);
			checkBoxDichGor.setSelected(bDichGor);
		}
	}
	
	/**
	 * Empties both numeric fields, resets the combo, and unticks every check box, giving a blank
	 * form that updateAltro then fills.
	 */
	private void clearFieldsAltro() {
		
		textFieldExLege166Retrib.clear();
		textFieldExLege166Num.clear();
		
		comboBoxImpresaSomm.reset();
		checkBoxAziendaSomm.setSelected(false);
		checkBoxAutorizzRiscoss.setSelected(false);
		checkBoxDichiaraBenefici.setSelected(false);
		checkBoxDichiaraAnticipi.setSelected(false);
		checkBox50Dipendenti.setSelected(false);
		checkBoxDichiaraVersamento.setSelected(false);
		checkBoxDichTrattQuotaLav.setSelected(false);
		checkBoxDichDeMinimis.setSelected(false);
		checkBoxDichMobilita.setSelected(false);
		checkBoxDichGor.setSelected(false);
	}	

	/**
	 * Cancella il solo record relativo al mese della denuncia corrente
	 */
	public void delete() {
			
		// The declaration comes from the session rather than from a parameter. When the session
		// holds none, getDmagImpresaMese returns null and nothing is deleted.
		Denunciaaziendale denunciaAz = Global.session.getDenunciaAz();
		DmagImpresa dmagImpresa = getDmagImpresaMese(denunciaAz);

		// cancella il record dalla tabella "DMAG_IMPRESA"
		if (dmagImpresa != null) {			
			DmagImpresa.delete(dmagImpresa);
			// The commit runs before afterDelete, so the reread done by update starts from the
			// already committed state.
			CayennePoConnection.myCommit(0);
			afterDelete();
		}

	}
	
	/**
	 * Rilegge i dati dal DB dopo un'operazione di cancellazione dalla tabella DMAG_IMPRESA
	 */
	private void afterDelete(){
		Denunciaaziendale denunciaAz = Global.session.getDenunciaAz();
		update(denunciaAz);
	}

	/**
	 * Salva i dati del mese nella tabella DMAG_IMPRESA
	 */
	public void save() {
		
		// The order is: get the month's record, copy the form into it, then commit. A null session
		// declaration gives a null record, and saveAltro skips it.
		Denunciaaziendale denunciaAz = Global.session.getDenunciaAz();
		
		DmagImpresa dmagimpresa = getDmagImpresaMese(denunciaAz);
		
		saveAltro(dmagimpresa);

		CayennePoConnection.myCommit(0);
	}
	
	/**
	 * Salva i valori mostrati nella GUI nella tabella DMAG_IMPRESA
	 *  
	 * @param dmagimpresa il record del mese da aggiornare
	 */
	private void saveAltro(DmagImpresa dmagimpresa) {
		// Nothing is written for a null record. Every field listed below is overwritten from the
		// form or from the company profile on each save.
		if (dmagimpresa != null) {
			
			// Impresa somministrata

			if (checkBoxAziendaSomm.isSelected()) {
				Impresa impresaSomm = getImpresaSommSel();
				if (impresaSomm != null) {
					Integer idimpresasomm = impresaSomm.getIdimpresa();
					dmagimpresa.setIdimpresasomministrata(idimpresasomm);
				}
			} else {
				dmagimpresa.setIdimpresasomministrata(null);
			}
			
			// Progressivo e tipo ditta vengono copiati dal profilo dell'impresa
			DmagImpresa dmagImpresaProfilo = DmagImpresa.getProfilo(dmagimpresa.getToImpresa_2());			
			dmagimpresa.setProgressivo(dmagImpresaProfilo.getProgressivo());			
			DmagTipoditta1 tipoDitta1 = dmagImpresaProfilo.getToTipoDitta1();
			dmagimpresa.setToTipoDitta1(tipoDitta1);
			DmagTipoditta2 tipoDitta2 = dmagImpresaProfilo.getToTipoDitta2();
			dmagimpresa.setToTipoDitta2(tipoDitta2);
			

			// Campi che provengono dalle checkboxes della GUI
			
			boolean bAutorizRisc = checkBoxAutorizzRiscoss.isSelected();
			boolean bDichBenefici = checkBoxDichiaraBenefici.isSelected();
			boolean bDichAnticipi = checkBoxDichiaraAnticipi.isSelected();
			checkBox50Dipendenti.isSelected();
			boolean bDichTratt = checkBoxDichiaraVersamento.isSelected();
			boolean bTrattQuotaLav = checkBoxDichTrattQuotaLav.isSelected();
			boolean bDichDeMinimis = checkBoxDichDeMinimis.isSelected();
			boolean bDichMobilita = checkBoxDichMobilita.isSelected();
			boolean bDichGor = checkBoxDichGor.isSelected();
			
			dmagimpresa.setAutorizzazriscossione(Conversion.toShort(bAutorizRisc));
			dmagimpresa.setDichiarabeneficio(Conversion.toShort(bDichBenefici));
			dmagimpresa.setDichiaraanticipaz(Conversion.toShort(bDichAnticipi));
			dmagimpresa.setDichiaratrattquotalav(Conversion.toShort(bDichTratt));
			dmagimpresa.setDichiaratrattquotalav(Conversion.toShort(bTrattQuotaLav));
			dmagimpresa.setDeminimis(Conversion.toShort(bDichDeMinimis));
			dmagimpresa.setMobilita(Conversion.toShort(bDichMobilita));
			dmagimpresa.setGor(Conversion.toShort(bDichGor));
			dmagimpresa.setGor(Conversion.toShort(bDichGor));
			
			// Campi che provengono dalla GUI
			
			BigDecimal lg166retrib = textFieldExLege166Retrib.getBigDecimal();
			Short lg166num = textFieldExLege166Num.getShort();	
			dmagimpresa.setLg166retrib(lg166retrib);
			dmagimpresa.setLg166lav(lg166num);
			
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Ticking the box enables the combo. Unticking it disables the combo and resets it, so no
	 * company stays shown; saveAltro in turn stores a null id while the box is unticked.
	 */
	protected void clicSomministra() {
		boolean b = checkBoxAziendaSomm.isSelected();
		if(b){
			comboBoxImpresaSomm.setEnabled(true);
		} else {
			comboBoxImpresaSomm.setEnabled(false);
			comboBoxImpresaSomm.reset();
		}
	}
	
	private Impresa getImpresaSommSel() {
		// saveAltro checks this result for null before taking its id, so an empty selection never
		// overwrites a stored company.
		return comboBoxImpresaSomm.getImpresa(); // restituisce null se nessuna è stata selezionata
	}

}
