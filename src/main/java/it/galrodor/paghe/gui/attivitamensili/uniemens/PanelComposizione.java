/*
 * Builds the company and worker composition of an Uniemens return: the user picks companies and
 * then, for the selected company, the subordinate and parasubordinate positions for the return's
 * month and year of competence. The Uniemens being edited is never kept here. Each action fetches
 * it again through Global.panelsManager, writes changes straight into it, and reloads the affected
 * picker from it. Selecting a company in the left picker clears and reloads the two right-hand
 * pickers. The bottom toolbars run the automatic fill, a full reset, a preliminary check and
 * navigation to the summary step.
 */
package it.galrodor.paghe.gui.attivitamensili.uniemens;

import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.swing.components.buttons.MyButtonAzzera;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.DialogImpresa;
import it.galrodor.swing.components.dialogs.DialogPosizioneparasubordinato;
import it.galrodor.swing.components.dialogs.DialogPosizionesubordinato;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.ListSelectionModel;

@SuppressWarnings("serial")
public class PanelComposizione extends MyPanelWithTitle {

	/**
	 * Built lazily by getPanelCenter(). Building it also creates the bottom toolbars and all four
	 * buttons, so that first call, made from the constructor, is what wires up the whole panel.
	 */
	private MyPanelBase panelCenter = null;
	private MyListPanelWithPickerAziende pickerAziende = null;
	private MyListPanelWithPickerPosSub pickerDenunceIndividuali = null;
	private MyListPanelWithPickerPosPara pickerCollaboratori = null;
	private UFlatButton buttonAvanti = null;
	private UFlatButton buttonVerifica = null;
	private UFlatButton buttonAuto = null;
	private MyButtonAzzera buttonAzzera = null;


    public PanelComposizione(){
		super();
		this.setTitle("Composizione");
		// getPanelCenter() also adds the bottom bar to this panel at SOUTH as a side effect, so
		// the toolbars appear only because this call is made once here.
		this.addPanel(getPanelCenter());
	}
	

	/**
	 * On the first call it lays out the grid and creates the bottom toolbars. The companies picker
	 * sits top-left and the collaborators picker below it, while the individual returns picker
	 * sits on the right spanning both rows. Later calls only return the cached panel.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			
			GridBagConstraints gbc_pickerAziende = new GridBagConstraints();
			gbc_pickerAziende.anchor = GridBagConstraints.WEST;
			gbc_pickerAziende.insets = new Insets(10, 10, 5, 10);
			gbc_pickerAziende.gridx = 0;
			gbc_pickerAziende.gridy = 0;
			panelCenter.add(getPickerAziende(), gbc_pickerAziende);
			
			GridBagConstraints gbc_pickerDenunceIndividuali = new GridBagConstraints();
			gbc_pickerDenunceIndividuali.fill = GridBagConstraints.BOTH;
			// A gridheight of 2 lets this picker run alongside both left-hand pickers, and fill
			// BOTH stretches it over that whole area.
			gbc_pickerDenunceIndividuali.gridheight = 2;
			gbc_pickerDenunceIndividuali.insets = new Insets(10, 10, 10, 10);
			gbc_pickerDenunceIndividuali.gridx = 1;
			gbc_pickerDenunceIndividuali.gridy = 0;
			panelCenter.add(getPickerDenunceIndividuali(), gbc_pickerDenunceIndividuali);
			
			GridBagConstraints gbc_pickerCollaboratori = new GridBagConstraints();
			gbc_pickerCollaboratori.anchor = GridBagConstraints.WEST;
			gbc_pickerCollaboratori.insets = new Insets(5, 10, 10, 10);
			gbc_pickerCollaboratori.gridx = 0;
			gbc_pickerCollaboratori.gridy = 1;
			panelCenter.add(getPickerCollaboratori(), gbc_pickerCollaboratori);

			
			MyPanelBase panelBottom = new MyPanelBase();
			// The bottom bar goes into this titled panel at SOUTH, not into panelCenter, so it
			// stays below the grid.
			this.add(panelBottom,BorderLayout.SOUTH);
			panelBottom.setLayout(new BorderLayout(0, 0));
			
			MyToolBar toolBar = new MyToolBar();
			panelBottom.add(toolBar, BorderLayout.WEST);

			buttonAuto = new UFlatButton("Auto", "magic-wand");
			buttonAuto.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Inside the anonymous listener this resolves to the outer no-argument auto(),
					// which resets the Uniemens before filling it.
					auto();
				}
			});
			toolBar.addButton(buttonAuto);
			
			buttonAzzera = new MyButtonAzzera();
			buttonAzzera.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Wipes the Uniemens contents as well as the pickers, not just the current
					// selection.
					clearUniemens();
				}
			});
			
			toolBar.addButton(buttonAzzera);
			
		    MyToolBar toolBarNav = new MyToolBar();
		    panelBottom.add(toolBarNav, BorderLayout.EAST);

			buttonVerifica = new UFlatButton("Verifica preliminare", "check2");
			buttonVerifica.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					test();
				}
			});
			toolBarNav.addButton(buttonVerifica);
			
			buttonAvanti = new UFlatButton("Avanti", "view_next");
			buttonAvanti.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					goNext();
				}
			});
			toolBarNav.addButton(buttonAvanti);
			
		}
		return panelCenter;
	}
	
	private MyListPanelWithPickerAziende getPickerAziende(){
		
		if (pickerAziende == null ){
			
			// Anonymous subclass whose hooks write into the selected Uniemens and then reload the
			// picker from it, so the list always shows the Uniemens contents.
			pickerAziende = new MyListPanelWithPickerAziende(){
				
				public void addElem() {
					// Offers every active company of the session user, with multiple-interval
					// selection so several companies can be added in one step.
					DialogImpresa dialog = new DialogImpresa(Impresa.getAllAttive(Global.session.getUtente()), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
					dialog.showDialog();
					if(dialog.isConfirmed()){
						List<Impresa> impreseSelezionate = dialog.getImpreseSelezionate();
						dialog.dispose();			
						// Order matters: the Uniemens is updated first, the picker is rebuilt from
						// it, and only then is the first chosen company selected, so that company
						// is present in the reloaded list.
						getUnimensSel().addImprese(impreseSelezionate);
						loadPickerAziende();
						getPickerAziende().setImpresa(ListUtils.getFirst(impreseSelezionate));
					}					
				}

				public void delElem() {
					Uniemens uniemens = getUnimensSel();
					// Removes every company selected in the picker from the Uniemens, then
					// rebuilds the list from what remains.
					uniemens.removeImprese(this.getImpreseSel());					
					loadPickerAziende();
				}
				
				@Override
				protected void auto(Impresa impresa) {
					// Delegates to the outer auto(Impresa), which fills the Uniemens and reselects
					// the company. The company is then set again on this picker.
					PanelComposizione.this.auto(impresa);
					getPickerAziende().setImpresa(impresa);
				}

				public void onSelect() {
					super.onSelect();
					// The detail and auto buttons are enabled only while a company is selected,
					// and the right-hand pickers are refreshed for that company.
					boolean b = isSeledted();										
					getButtonDetail().setEnabled(b);
					getButtonAuto().setEnabled(b);
					updateAfterImpresaSel();					
				}
				
			};
			pickerAziende.setToolTipText("I flussi Emens devono essere trasmessi entro l'ultimo giorno del mese succesivo al mese di competenza.\nPer i lavoratori dipendenti il mese di competenza è quello in cui si riferisce la busta paga.\nPer i lavoratori parasubordinati il mese in cui è stato erogato il compenso.");

			pickerAziende.setTitle("Aziende");
		}
		return pickerAziende;
	}
	
	private MyListPanelWithPickerPosSub getPickerDenunceIndividuali(){
		
		if (pickerDenunceIndividuali == null ){
			
			pickerDenunceIndividuali = new MyListPanelWithPickerPosSub(){
				
				public void addElem() {
					// Candidates come from the selected company and the Uniemens month and year.
					// If no Uniemens is selected, both getters return 0.
					List<Posizionesubordinato> posizioniSub = Posizionesubordinato.getAll(getImpresaSelezionata(), getMeseCompetenza(), getAnnoCompetenza()); 
					DialogPosizionesubordinato dialog = new DialogPosizionesubordinato(posizioniSub, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);                        
					dialog.showDialog();					
					if(dialog.isConfirmed()){
						getUnimensSel().addPosSub(dialog.getPosizioniSelezionate());
						dialog.dispose();
						loadPickerDenunceIndividuali();
					}
				}
				
				public void delElem() {
					getUnimensSel().removePosSub(getPosizioniSel());
					loadPickerDenunceIndividuali();
				}
				
				public void azzera() {
					// Removes all subordinate positions of the selected company from the Uniemens,
					// not just the rows selected in the list.
					getUnimensSel().removePosSub(getImpresaSelezionata());
					loadPickerDenunceIndividuali();
				}				
				
				public void onSelect() {
					super.onSelect();
					getButtonDetail().setEnabled(isSeledted());					
				}

			};
			pickerDenunceIndividuali.setToolTipText("I flussi Emens devono essere trasmesse entro l'ultimo giorno del mese succesivo"
					+ " al mese di competenza.\nPer i lavoratori dipendenti il mese di competenza è quello in cui si riferisce la busta paga."
					+ "\nPer i lavoratori parasubordinati il mese in cui è stato erogato il compenso.");

			pickerDenunceIndividuali.setTitle("Denunce individuali");
		}
		return pickerDenunceIndividuali;
	}
	
	private MyListPanelWithPickerPosPara getPickerCollaboratori(){
		
		if (pickerCollaboratori == null ){
			
			pickerCollaboratori = new MyListPanelWithPickerPosPara(){				
				
				public void addElem() {
					// Candidates for the selected company and the Uniemens month and year, offered
					// with multiple selection as in the other pickers.
					List<Posizioneparasubordinato> posizioniPara = Posizioneparasubordinato.getList(getImpresaSelezionata(), getMeseCompetenza(), getAnnoCompetenza());
					DialogPosizioneparasubordinato dialog = new DialogPosizioneparasubordinato(posizioniPara, ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
					dialog.showDialog();					
					if(dialog.isConfirmed()){
						getUnimensSel().addPosPara(dialog.getPosizioniSelezionate());
						dialog.dispose();
						loadPickerCollaboratori();
					}
				}
				
				public void delElem() {
					getUnimensSel().removePosPara(getPosizioniSel());
					loadPickerCollaboratori();
				}

				public void azzera() {
					// Removes every collaborator position of the selected company, regardless of
					// which rows are selected.
					getUnimensSel().removePosPara(getImpresaSelezionata());
					loadPickerCollaboratori();
				}

				public void onSelect() {
					super.onSelect();
					getButtonDetail().setEnabled(isSeledted());					
				}
			};
			pickerCollaboratori.setToolTipText("I flussi Emens devono essere trasmesse entro l'ultimo giorno del mese succesivo al mese di competenza.\n"
					+ "Per i lavoratori dipendenti il mese di competenza è quello in cui si riferisce la busta paga.\n"
					+ "Per i lavoratori parasubordinati il mese in cui è stato erogato il compenso.");

			pickerCollaboratori.setTitle("Collaboratori");			
		}
		return pickerCollaboratori;
	}
	
	/**
	 * Falls back to an empty list when no Uniemens is selected, so the picker is emptied rather
	 * than left showing stale companies.
	 */
	private void loadPickerAziende() {
		List<Impresa> imprese = new ArrayList<Impresa>();
		if(getUnimensSel()!=null){
			imprese = getUnimensSel().getImprese();
		}
		getPickerAziende().load(imprese);		
	}

	
	private void loadPickerDenunceIndividuali() {
		List<Posizionesubordinato> posSubList = new ArrayList<Posizionesubordinato>();
		if(getUnimensSel()!=null){
			// Positions are stored per company. A null set is shown as empty, and the set is
			// copied into a list, so rows follow the set's iteration order.
			Set<Posizionesubordinato> set = getUnimensSel().getPosizioniSubFromPojo(getImpresaSelezionata());
			if(set!=null){
				posSubList = new ArrayList<Posizionesubordinato>(set);
			}
		}
		getPickerDenunceIndividuali().load(posSubList);
	}

	private void loadPickerCollaboratori() {
		List<Posizioneparasubordinato> posParaList = new ArrayList<Posizioneparasubordinato>();
		if(getUnimensSel()!=null){
			Set<Posizioneparasubordinato> set = getUnimensSel().getPosizioniParaFromPojo(getImpresaSelezionata());
			if(set!=null){
				posParaList = new ArrayList<Posizioneparasubordinato>(set);
			}
		}
		getPickerCollaboratori().load(posParaList);
	}

	/**
	 * Empties only the two right-hand pickers and leaves the companies picker and the Uniemens
	 * untouched.
	 */
	protected void clearGuiImpresa(){
		getPickerDenunceIndividuali().clear();
		getPickerCollaboratori().clear();
	}
	

	/**
	 * Compares the selected company's workers in force for the Uniemens month and year with those
	 * included, and reports only the first problem found. The checks run in this order:
	 * subordinates left out, parasubordinates left out, included subordinate positions not closed,
	 * and included parasubordinate positions not closed. No message is shown when no Uniemens is
	 * selected.
	 */
	protected void test() {
		String msgOk = "Nulla da segnalare, E' possibile procedere alla creazione del flusso Uniemens.";		
		Uniemens uniemensSel = getUnimensSel();
		if(uniemensSel!=null){
			Impresa impresa = getImpresaSelezionata();
			if(impresa!=null){
				List<Impresa> imprese = uniemensSel.getImprese(); 
				// The company picker is loaded from the Uniemens, so a selected company is
				// normally in this list. When it is not, the generic warning below is shown.
				if(imprese.contains(impresa)){
					String msgPre = "Per l'azienda " + impresa.getDenominazione();
					String msgWarn1 = "Non hai selezionato tutti i subordinati. Il fatto non costituisce sempre un errore.";
					String msgWarn2 = "Non hai selezionato tutti i parasubordinati. Il fatto non costituisce sempre un errore.";
					String msgError1 = "Alcune posizioni (lavoratori dipendenti), tra quelle selezionate"+Consts.NEW_LINE+"non sono state ancora elaborate.";
					String msgError2 = "Alcune posizioni (lavoratori parasubordinati), tra quelle incluse"+Consts.NEW_LINE+"non sono state elaborate";
					int mese = uniemensSel.getMeseCompetenza();
					int anno = uniemensSel.getAnnoCompetenza();
					List<Subordinato> subordinati = impresa.getSubordinatiArray(mese, anno);				
					List<Parasubordinato> parasubordinati = impresa.getParasubiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.UNDEFINED);
                    Set<Subordinato> subordinatiSel = uniemensSel.getSubordinati(impresa);
                    Set<Parasubordinato> parasubordinatiSel = uniemensSel.getParasubordinati(impresa);
                    List<Subordinato> subordinatiDiff = new ArrayList<Subordinato>();   
                    // With no subordinates in force the difference stays empty, so that check
                    // passes.
                    if(ListUtils.isNotEmpty(subordinati)){
                        subordinatiDiff = differ1(subordinati, subordinatiSel);
                    }
                    List<Parasubordinato> parasubordinatiDiff = new ArrayList<Parasubordinato>();
                    if(ListUtils.isNotEmpty(parasubordinati)){
                        parasubordinatiDiff = differ2(parasubordinati, parasubordinatiSel);
                    }
                    List<Posizionesubordinato> posSubordinatiNotCalculated = new ArrayList<Posizionesubordinato>();
                    Set<Posizionesubordinato> posSubSet = uniemensSel.getPosizioniSubFromPojo(impresa);
                    // The not-calculated check runs only when some subordinates are included and
                    // the Uniemens holds a position set for the company.
                    if(ListUtils.isNotEmpty(subordinatiSel) && posSubSet!=null){
                        posSubordinatiNotCalculated = getListNotCalculated(new ArrayList<Posizionesubordinato>(posSubSet));
                    }
                    List<Posizioneparasubordinato> posParasubordinatiNotCalculated  = new ArrayList<Posizioneparasubordinato>();
                    Set<Posizioneparasubordinato> posParaSet = uniemensSel.getPosizioniParaFromPojo(impresa);
                    if(ListUtils.isNotEmpty(parasubordinatiSel) && posParaSet!=null){
                        posParasubordinatiNotCalculated = getListNotCalculated2(new ArrayList<Posizioneparasubordinato>(posParaSet));
                    }
                    // The else-if chain means later problems stay hidden until earlier ones are
                    // resolved. For example, one missing subordinate hides any open
                    // parasubordinate positions.
                    if(ListUtils.isNotEmpty(subordinatiDiff)){
                        String moreInfo = toMessage1(subordinatiDiff);
                        Global.showScrollWarning(msgWarn1+Consts.NEW_LINE+moreInfo);
                    }else if(ListUtils.isNotEmpty(parasubordinatiDiff)){
                        String moreInfo = toMessage2(parasubordinatiDiff);
                        Global.showError(msgWarn2+Consts.NEW_LINE+moreInfo);
                    }else if(ListUtils.isNotEmpty(posSubordinatiNotCalculated)){
                        String moreInfo = toMessage3(posSubordinatiNotCalculated);
                        Global.showError(msgError1+Consts.NEW_LINE+moreInfo);
                    }else if(ListUtils.isNotEmpty(posParasubordinatiNotCalculated)){
                        String moreInfo = toMessage4(posParasubordinatiNotCalculated);
                        Global.showError(msgError2+Consts.NEW_LINE+moreInfo);
                    }else{
                        Global.showInfo(msgOk);
                    }
				}else{
					Global.showWarning("Errore, contattare l'assistenza");
				}
			}else{
				Global.showWarning("Selezionare prima un datore di lavoro.");
			}
			
		}
		
	}
	
	
	/**
	 * Builds one line per position, using the name of the position's worker. Each line ends in
	 * Consts.NEW_LINE, and an empty list yields "".
	 */
	private String toMessage4(List<Posizioneparasubordinato> posizioni) {
         String message = "";
         for(Posizioneparasubordinato posPara:posizioni){
             message += posPara.getToLavoratore().getCognomeNome() + Consts.NEW_LINE;
         }
         return message;
    }

	
	private String toMessage3(List<Posizionesubordinato> posizioni) {
        String message = "";
        for(Posizionesubordinato posSub:posizioni){
            message += posSub.getToLavoratore().getCognomeNome() + Consts.NEW_LINE;
        }
        return message;
    }

    /**
     * Tags each name with "(parasubordinato)" so the warning text shows which category is missing.
     */
    private String toMessage2(List<Parasubordinato> parasubordinati) {
        String message = "";
        for(Parasubordinato para:parasubordinati){
            message += para.getCognomeNome() + " (parasubordinato)" + Consts.NEW_LINE;
        }
        return message;
    }


    private String toMessage1(List<Subordinato> subordinati) {
        String message = "";
        for(Subordinato subordinato:subordinati){
            message += subordinato.getCognomeNome() + " (subordinato)" + Consts.NEW_LINE;
        }
        return message;
    }


    /**
     * Keeps the input order and returns the workers in force that are absent from the selected
     * set. Membership goes through Set.contains, so it relies on Subordinato equality. For
     * example, in force [A, B, C] with {B} selected gives [A, C].
     */
    public List<Subordinato> differ1(List<Subordinato> subordinati, Set<Subordinato> subordinatiSelezionati) {
	            List<Subordinato> results = new ArrayList<Subordinato>();
	            for(Subordinato s:subordinati){
	                if(subordinatiSelezionati.contains(s)==false){
	                    results.add(s);
	                }
	            }
	        return results;
	}

	/**
	 * Same difference as differ1 for parasubordinates: for example, in force [P, Q] with {Q}
	 * selected gives [P].
	 */
	public List<Parasubordinato> differ2(List<Parasubordinato> parasubordinati, Set<Parasubordinato> parasubordinatiSelezionati) {
	            List<Parasubordinato> results = new ArrayList<Parasubordinato>();
	            for(Parasubordinato para:parasubordinati){
	                if(parasubordinatiSelezionati.contains(para)==false){
	                    results.add(para);
	                }
	            }
	        return results;
	}


	/**
	 * A position counts as not calculated when its linked worker position reports isChiusa()
	 * false. For example, of two positions with one closed, only the open one is returned. A null
	 * list yields an empty result.
	 */
	private List<Posizioneparasubordinato> getListNotCalculated2(List<Posizioneparasubordinato> posParasubordinati) {
        List<Posizioneparasubordinato> posizioniNotCalculated = new ArrayList<Posizioneparasubordinato>();
        if(posParasubordinati!=null){
	        for(Posizioneparasubordinato posizionesubordinato:posParasubordinati){
	            boolean closed = posizionesubordinato.getToPosizionelavoratore().isChiusa();
	            if(closed == false){
	                posizioniNotCalculated.add(posizionesubordinato);
	            }            
	        }
        }
        return posizioniNotCalculated;
    }


	/**
	 * Same rule as getListNotCalculated2, applied to subordinate positions. Only the open ones are
	 * kept, in input order.
	 */
	private List<Posizionesubordinato> getListNotCalculated(List<Posizionesubordinato> posSubordinati) {
        List<Posizionesubordinato> posizioniNotCalculated = new ArrayList<Posizionesubordinato>();
        
        if(posSubordinati!=null){
	        for(Posizionesubordinato posizionesubordinato:posSubordinati){
	            boolean closed = posizionesubordinato.getToPosizionelavoratore().isChiusa();
	            if(closed == false){
	                posizioniNotCalculated.add(posizionesubordinato);
	            }            
	        }
        }
        return posizioniNotCalculated;
	}

	
	/**
	 * Read fresh on every call from the list panel of the Emens company screen, so a change of
	 * selection there takes effect immediately. It may be null when nothing is selected.
	 */
	private Uniemens getUnimensSel(){
		return Global.panelsManager.getJPanelImpresaEmens().getPanelElenco().getUniemens();
	}


	/**
	 * Moves to the summary step without running test(), so the preliminary check is optional.
	 */
	protected void goNext() {
		Global.panelsManager.getJPanelImpresaEmens().goToRiepilogo();
	}


	/**
	 * May be null when no company is selected, and callers check for that before loading
	 * positions.
	 */
	protected Impresa getImpresaSelezionata() {
		return  getPickerAziende().getImpresaSel();
	}


	/**
	 * Clears the Uniemens data before refreshing the view, so updateFields reloads the now-empty
	 * companies. The explicit clears that follow also cover the case where no Uniemens is
	 * selected.
	 */
	public void clearUniemens() {
		Uniemens uniemens = getUnimensSel();
		if(uniemens!=null){
		    uniemens.clearDbEntities();
		}
		updateFields(uniemens);
		getPickerAziende().clear();
		clearGuiImpresa();
	}


	/**
	 * Without a company, both right-hand pickers are cleared and disabled. With one, they are
	 * cleared first and then reloaded, so rows from the previous company never linger.
	 */
	public void updateAfterImpresaSel() {
		Impresa impresa = getImpresaSelezionata();
		getPickerDenunceIndividuali().clear();
		getPickerCollaboratori().clear();
		boolean bEnabled = (impresa != null);
		getPickerDenunceIndividuali().setEnabled(bEnabled);
    	getPickerCollaboratori().setEnabled(bEnabled);	
		if(impresa!=null){
			loadPickerDenunceIndividuali();
			loadPickerCollaboratori();
		}
	}
	

	/**
	 * Starts from an empty Uniemens and adds every active company of the session user with all its
	 * positions. Each auto(Impresa) call reselects its own company, so the last company processed
	 * ends up selected.
	 */
	protected void auto() {
		clearUniemens();
		List<Impresa> imprese = Impresa.getAllAttive(Global.session.getUtente()); // TODO filtro su soggetti?
		for(Impresa impresa:imprese){
		    auto(impresa);
		}
	}
	
	
    /**
     * Adds the company and all its collaborator and subordinate positions for the month of
     * competence, then reloads the companies picker and selects this company. A null company, or
     * no selected Uniemens, is ignored.
     */
    public void auto(Impresa impresa) {
        if(impresa!=null && getUnimensSel()!=null){        
            // Month and year are read from the Uniemens so the positions added match its period of
            // competence.
            int mese = getMeseCompetenza();
            int anno = getAnnoCompetenza();
            List<Posizioneparasubordinato> posParaList = Posizioneparasubordinato.getList(impresa, mese, anno);
            List<Posizionesubordinato> posSubList = Posizionesubordinato.getList(impresa, null, mese, anno);                
            getUnimensSel().addImpresa(impresa);
            getUnimensSel().addPosPara(posParaList);
            getUnimensSel().addPosSub(posSubList);
            // Rebuilds the companies list from the Uniemens and selects this company, which now
            // appears in it.
            updateComposizione(impresa);
            
        }
    }


    /**
     * Returns 0 when no Uniemens is selected, and that 0 is passed straight into the position
     * queries.
     */
    private int getAnnoCompetenza() {
        int anno = 0;
        Uniemens unimenes = getUnimensSel();
        if(unimenes!=null){
            anno = unimenes.getAnnoCompetenza();
        }
        return anno;
    }


    private int getMeseCompetenza() {
        int mese = 0;
        Uniemens unimenes = getUnimensSel();
        if(unimenes!=null){
            mese = unimenes.getMeseCompetenza();
        }
        return mese;
    }


    /**
     * Always empties the companies picker first. A non-null Uniemens is then reloaded and its
     * first company selected.
     */
    public void updateFields(Uniemens uniemens) {
		clearFields();
		if(uniemens!=null){
			updateComposizione(uniemens);
		}
	}


	/**
	 * Reloads before selecting, so the company being selected is already among the picker's items.
	 */
	private void updateComposizione(Impresa impresa) {

        loadPickerAziende();
        getPickerAziende().setSelectedDataObject(impresa);
	}
	
	
	private void updateComposizione(Uniemens uniemens){
		if(uniemens!=null){
			List<Impresa> imprese = uniemens.getImprese();
			// Only the first company of the Uniemens is selected after a full refresh.
			updateComposizione(ListUtils.getFirst(imprese));
		}	
	}
    

	/**
	 * Runs the calculation company by company, in list order. The first GalrodorException stops the
	 * loop, so the companies after it are not calculated.
	 */
	public void calcDa() throws GalrodorException{
		// Requires a selected Uniemens, because getUnimensSel() is dereferenced here without a
		// null check. The per-company work is done by Uniemens.calcDa.
		List<Impresa> imprese = getUnimensSel().getImprese();
		if(imprese!=null){                              
			for(Impresa impresa:imprese){        
				getUnimensSel().calcDa(impresa);
			}
			                
		}
	}
	

	/**
	 * Clears only the companies picker. The right-hand pickers are emptied by clearGuiImpresa() or
	 * updateAfterImpresaSel().
	 */
	private void clearFields(){
		getPickerAziende().clear();
	}



}
