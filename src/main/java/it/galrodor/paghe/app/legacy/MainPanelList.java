/*
 * Assembles the main window's content for the legacy payroll application. It lazily builds three
 * parts: the top toolbar, the scrollable side menu and a card-layout panel that holds every work
 * screen under a string name. Each getter creates its component on the first call, caches it in a
 * private field and returns that same instance on later calls. Only getTopToolbar assigns the
 * toolbar field, and getJButtonHome reads that field directly, so getTopToolbar must run before
 * getJButtonHome.
 */
package it.galrodor.paghe.app.legacy;

import it.galrodor.paghe.app.App;
import it.galrodor.paghe.gui.TopToolbar;
import it.galrodor.swing.aaa.Boot;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyScrollPane;

import java.awt.Color;
import java.awt.Dimension;

public class MainPanelList extends it.galrodor.paghe.gui.MainPanelList {

	/**
	 * Cached components. Each stays null until its getter first runs, and is then reused for the
	 * life of the panel.
	 */
	private MyScrollPane jScrollPaneMenu = null;
	private MyPanelBase jPanelMainWithOutHelp = null;
	private TopToolbar topToolbar = null;
	
	@Override
	public TopToolbar getTopToolbar() {
		// The toolbar is built only once, so listeners and state set on it survive repeated
		// getTopToolbar calls.
		if (topToolbar == null) {
			// The anonymous subclass sends the toolbar's quit request to App.quit and passes the
			// immediato flag through unchanged.
			topToolbar = new TopToolbar() {
				@Override				
				protected void quit(boolean immediato) {				
					App.quit(immediato);
				}				
			};
		}
		return topToolbar;
	}
	
	@Override	
	public MyScrollPane getMyScrollPaneMenu() {
		// Built on first request; later calls return the same scroll pane holding the same outlook
		// bar.
		if (jScrollPaneMenu == null) {
			jScrollPaneMenu = new MyScrollPane();
			// The width may range from 10 to 70 with a preferred 60, and the height from 170 to
			// 270. This keeps the menu a narrow column beside the 150 to 350 wide main panel.
			jScrollPaneMenu.setPreferredSize(new java.awt.Dimension(60, 270));
			jScrollPaneMenu.setMinimumSize(new java.awt.Dimension(10, 170));
			jScrollPaneMenu.setMaximumSize(new java.awt.Dimension(70, 270));
			jScrollPaneMenu.setBorder(null);
			// The outlook bar from the superclass becomes the viewport's view, so the menu scrolls
			// once its content is taller than the visible area.
			jScrollPaneMenu.getViewport().add(getOutlookBar());
			jScrollPaneMenu.setOpaque(false);
			jScrollPaneMenu.setBackground(Color.YELLOW);
		}
		return jScrollPaneMenu;
	}
	
	@Override
	public MyPanelBase getPanelMain() 
	{
		// All cards are created and registered in a single pass on the first call; later calls
		// skip this whole block and return the cached panel.
		if (jPanelMainWithOutHelp == null) 
		{
			jPanelMainWithOutHelp = new MyPanelBase();
			// The layout has to be set before any add call. Container.add hands the string
			// constraint to the current layout as the card's name at add time, so cards added
			// earlier would never be registered as named cards.
			jPanelMainWithOutHelp.setLayout(this.cardLayout1);
			
			// Same height limits as the side menu (170 to 270), so both columns share one vertical
			// range.
			jPanelMainWithOutHelp.setPreferredSize(new java.awt.Dimension(250, 270));
			jPanelMainWithOutHelp.setMinimumSize(new java.awt.Dimension(150, 170));
			jPanelMainWithOutHelp.setMaximumSize(new java.awt.Dimension(350, 270));
			
			// CardLayout shows the first component added until another card is selected, so the
			// employee panel is the initial screen.
			jPanelMainWithOutHelp.add(getJPanelDipendente(), "jPanelDipendente");
			// The card name does not follow the getter name: this panel is shown under
			// "jPanelSelezioneAnag", and callers must use that exact string.
			jPanelMainWithOutHelp.add(getJPanelSelezioneImpresa(), "jPanelSelezioneAnag");
			jPanelMainWithOutHelp.add(getJPanelContratti(), "jPanelContratti");
			// The build is long, so startup progress is reported at intervals between groups of
			// cards, repeating the same message each time.
			Boot.addProgress("Inizializzo la finestra principale...");
			jPanelMainWithOutHelp.add(getJPanelContratti2(), "jPanelContratti2");
			jPanelMainWithOutHelp.add(getJPanelContrattiVoci(), "jPanelContrattiVoci");
			jPanelMainWithOutHelp.add(getJPanelContrattiLivelli(), "jPanelContrattiLivelli");
			jPanelMainWithOutHelp.add(getJPanelContrattiImporti(), "jPanelContrattiImporti");
			jPanelMainWithOutHelp.add(getJPanelContrattiScatti(), "jPanelContrattiScatti");
			jPanelMainWithOutHelp.add(getJPanelContrattiStraordinari(), "jPanelContrattiStraordinari");
			jPanelMainWithOutHelp.add(getJPanelM770s(), "jPanelM770s");
			jPanelMainWithOutHelp.add(getJPanelCu(), "jPanelCu");
			jPanelMainWithOutHelp.add(getJPanelCuDichiarazSost(), "jPanelCuDichiarazSost");
			Boot.addProgress("Inizializzo la finestra principale...");
			jPanelMainWithOutHelp.add(getJPanelElencoAziendeDipendentiSub(), "jPanelElencoAziendeDipendentiSub");
			jPanelMainWithOutHelp.add(getJPanelElencoAziendeDipendentiPara(), "jPanelElencoAziendeDipendentiPara");
			jPanelMainWithOutHelp.add(getJPanelAssunzione(), "jPanelAssunzione");
			jPanelMainWithOutHelp.add(getJPanelPresenze(), "jPanelPresenze");
			jPanelMainWithOutHelp.add(getJPanelAssenze(), "jPanelAssenze");
			
			Boot.addProgress("Inizializzo la finestra principale...");
			jPanelMainWithOutHelp.add(getJPanelOrarioLavoro(), "jPanelOrarioLavoro");
			jPanelMainWithOutHelp.add(getJPanelConfigurazione(), "jPanelConfigurazione");
			jPanelMainWithOutHelp.add(getJPanelTitolare(), "jPanelTitolare");
			jPanelMainWithOutHelp.add(getJPanelGuiF24(), "jPanelGuiF24");
			jPanelMainWithOutHelp.add(getJPanelNumerazione(), "jPanelNumerazione");
			jPanelMainWithOutHelp.add(getJPanelArchivioDocumenti(), "jPanelArchivioDocumenti");
			
			Boot.addProgress("Inizializzo la finestra principale...");
			jPanelMainWithOutHelp.add(getJPanelImportData(), "jPanelImportData");
			jPanelMainWithOutHelp.add(getJPanelConfigurazioneGalrodorHr(), "jPanelConfigurazioneGalrodorHr");
			jPanelMainWithOutHelp.add(getJPanelConfigurazioneUtenti(), "jPanelConfigurazioneUtenti");
			jPanelMainWithOutHelp.add(getJPanelPrevidenzaAltro(), "jPanelPrevidenzaAltro");
			jPanelMainWithOutHelp.add(getJOOModelsView(), "jOOModelsView");
			jPanelMainWithOutHelp.add(getJPanelRicercaContratti(), "jPanelRicercaContratti");
			jPanelMainWithOutHelp.add(getJPanelSubCedolino(), "jPanelSubCedolino");
			jPanelMainWithOutHelp.add(getJPanelAnagAziende(), "jPanelAnagAziende");
			jPanelMainWithOutHelp.add(getJPanelParaAssicurazione(), "jPanelParaAssicurazione");
			jPanelMainWithOutHelp.add(getJPanelParaInps(), "jPanelParaInps");
			jPanelMainWithOutHelp.add(getJPanelParaIrpef1(), "jPanelParaIrpef1");
			jPanelMainWithOutHelp.add(getJPanelParaIrpef2(), "jPanelParaIrpef2");
			jPanelMainWithOutHelp.add(getJPanelImpresaEmens(), "jPanelImpresaEmens");
			jPanelMainWithOutHelp.add(getJPanelImpresaAltriFlussi(), "jPanelImpresaAltriFlussi");
			jPanelMainWithOutHelp.add(getJPanelImpresaPosizione(), "jPanelImpresaPosizione");
			// The company's INPS monthly-situation panel is registered under a name that starts
			// with "panel" rather than "jPanel".
			jPanelMainWithOutHelp.add(getPanelSituazMensInps(), "panelSituazMensInps");
			jPanelMainWithOutHelp.add(getJPanelPersoneFisiche(), "jPanelPersoneFisiche");
			jPanelMainWithOutHelp.add(getJPanelSindacati(), "jPanelSindacati");
			jPanelMainWithOutHelp.add(getJPanelOperazioniMassiveCedolini(), "jPanelOperazioniMassiveCedolini");
			jPanelMainWithOutHelp.add(getJPanelOperazioniMassiveCo(), "jPanelOperazioniMassiveCo");
			jPanelMainWithOutHelp.add(getJPanelOperazioniMassiveLettereAssunzione(), "jPanelOperazioniMassiveLettereAssunzione");
			jPanelMainWithOutHelp.add(getJPanelAttivitaMensiliSituazione(), "jPanelAttivitaMensiliSituazione");
			jPanelMainWithOutHelp.add(getJPanelDichiarazioniAnnualiSituazione(), "jPanelDichiarazioniAnnualiSituazione");
			
			Boot.addProgress("Inizializzo la finestra principale...");
			jPanelMainWithOutHelp.add(getJPanelCollaboratore(), "jPanelCollaboratore");
			jPanelMainWithOutHelp.add(getJPanelDenunceIndividuali(), "jPanelDenunceIndividuali");
			jPanelMainWithOutHelp.add(getJPanelDenunceCollaboratore(), "jPanelDenunceCollaboratore");
			jPanelMainWithOutHelp.add(getJPanelDatoParticolare(), "jPanelDatoParticolare");
			
			Boot.addProgress("Inizializzo la finestra principale...");
			jPanelMainWithOutHelp.add(getJPanelSubAnf(), "jPanelSubAnf");
			jPanelMainWithOutHelp.add(getJPanelDatoRetributivo(), "jPanelDatoRetributivo");
			jPanelMainWithOutHelp.add(getJPanelAssunzioneDipendente(),"jPanelAssunzioneDipendente");
			jPanelMainWithOutHelp.add(getJAssunzioneCollaboratore(),"jAssunzioneCollaboratore");
			jPanelMainWithOutHelp.add(getJPanelCalendarioFeste(),"jPanelCalendarioFeste");

			Boot.addProgress("Inizializzo la finestra principale...");
			jPanelMainWithOutHelp.add(getJPanelContrattiFestivita(), "jPanelContrattiFestivita");
			jPanelMainWithOutHelp.add(getJPanelContrattiRateo(), "jPanelContrattiRateo");
			jPanelMainWithOutHelp.add(getJPanelContrattoEdilizia2(), "jPanelContrattoEdilizia2");
			jPanelMainWithOutHelp.add(getJPanelOOReports(), "jPanelOOReports");
			jPanelMainWithOutHelp.add(getJPanelImpresaDettaglio(), "jPanelImpresaDettaglio");
			jPanelMainWithOutHelp.add(getJPanelFiliali(), "jPanelFiliali");
			jPanelMainWithOutHelp.add(getJPanelAppalti(), "jPanelAppalti");
			jPanelMainWithOutHelp.add(getJPanelCentriDiCosto(), "jPanelCentriDiCosto");
			jPanelMainWithOutHelp.add(getJPanelScadenze(), "jPanelScadenze");
			
			Boot.addProgress("Inizializzo la finestra principale...");
			jPanelMainWithOutHelp.add(getJPanelVariabileRetributiva(), "jPanelVariabileRetributiva");
			jPanelMainWithOutHelp.add(getJPanelImpresaBanche(), "jPanelImpresaBanche");
			jPanelMainWithOutHelp.add(getPanelDatoreInps(), "panelDatoreInps");
			jPanelMainWithOutHelp.add(getJPanelInail(), "jPanelInail");
			jPanelMainWithOutHelp.add(getJPanelInailAutoliquidazione(), "jPanelInailAutoliquidazione");
			jPanelMainWithOutHelp.add(getJPanelIrpef(), "jPanelIrpef");
			jPanelMainWithOutHelp.add(getJPanelOpzioniF24(), "jPanelOpzioniF24");
			jPanelMainWithOutHelp.add(getJPanelImpresaRichieste(), "jPanelImpresaRichieste");
			jPanelMainWithOutHelp.add(getJPanelRiepiloghi(), "jPanelRiepiloghi");
			
			jPanelMainWithOutHelp.add(getJPanelImpresaAgri(), "jPanelImpresaAgri");
			jPanelMainWithOutHelp.add(getJPanelImpresaEdilizia(), "jPanelImpresaEdilizia");
			jPanelMainWithOutHelp.add(getJPanelImpresaExEnpals(), "jPanelImpresaExEnpals");
			jPanelMainWithOutHelp.add(getJPanelSelSituazioneImpresa(), "jPanelSelSituazioneImpresa");

			jPanelMainWithOutHelp.add(getJPanelImpresaAgri2(), "jPanelImpresaAgri2");

			jPanelMainWithOutHelp.add(getJPanelSituazioneMensileExEnpals(), "jPanelSituazioneMensileExEnpals");
			jPanelMainWithOutHelp.add(getJPanelSituazioneMensileBanca(), "jPanelSituazioneMensileBanca");
			jPanelMainWithOutHelp.add(getJPanelSituazioneMensileOperazMassive(), "jPanelSituazioneMensileOperazMassive");
			// This card is named "jPanelSituazioneMensileDichiarazioni" even though the getter is
			// getJPanelImpresaSitDichiarazioni.
			jPanelMainWithOutHelp.add(getJPanelImpresaSitDichiarazioni(), "jPanelSituazioneMensileDichiarazioni");
			jPanelMainWithOutHelp.add(getJPanelImpresaCig(), "jPanelImpresaCig");
			jPanelMainWithOutHelp.add(getJPanelSubAgri(), "jPanelSubAgri");
			jPanelMainWithOutHelp.add(getJPanelSubExEnpals(), "jPanelSubExEnpals");
			jPanelMainWithOutHelp.add(getJPanelSubExInpdap(), "jPanelSubExInpdap");
			jPanelMainWithOutHelp.add(getJPanelOpzioniCedolino(), "jPanelOpzioniCedolino");
			jPanelMainWithOutHelp.add(getJPanelSoci(), "jPanelSoci");
			
			Boot.addProgress("Inizializzo la finestra principale...");
			jPanelMainWithOutHelp.add(getJPanelSubTfr(), "jPanelSubTfr");
			jPanelMainWithOutHelp.add(getJPanelSubFineRapporto(), "jPanelSubFineRapporto"); 
			jPanelMainWithOutHelp.add(getJPanelParaFineRapporto(), "jPanelParaFineRapporto");
			jPanelMainWithOutHelp.add(getJPanelImpresaTfr(), "jPanelImpresaTfr"); 
			jPanelMainWithOutHelp.add(getJPanelParaCedolino(), "jPanelParaCedolino");
			jPanelMainWithOutHelp.add(getJPanelParaRetribuzione(), "jPanelParaRetribuzione"); 
			jPanelMainWithOutHelp.add(getJPanelSubRetribuzione(), "jPanelSubRetribuzione");
			
			// The two INPS sub-panels are registered as "jPanelSubInps1" and "jPanelSubInps2", not
			// under their getter names.
			jPanelMainWithOutHelp.add(getJPanelSubInps(), "jPanelSubInps1");
			jPanelMainWithOutHelp.add(getJPanelSubInpsAltro(), "jPanelSubInps2");
			jPanelMainWithOutHelp.add(getJPanelSubIrpef1(), "jPanelSubIrpef1");
			jPanelMainWithOutHelp.add(getJPanelSubIrpef2a(), "jPanelSubIrpef2a");
			jPanelMainWithOutHelp.add(getJPanelSubCig(), "jPanelSubCig");
			jPanelMainWithOutHelp.add(getJPanelSubAssicurazione(), "jPanelSubAssicurazione");
			jPanelMainWithOutHelp.add(getJPanelSubSimulazione(), "jPanelSubSimulazione");
			jPanelMainWithOutHelp.add(getJPanelSubSituazioneAnno(), "jPanelSubSituazioneAnno"); 
			jPanelMainWithOutHelp.add(getJPanelParaSituazioneAnno(), "jPanelParaSituazioneAnno"); 
			
			// The debug panels are registered last, so they never replace the first card as the
			// initial view.
			jPanelMainWithOutHelp.add(getJPanelDebugContratto(), "jPanelDebugContratto");
			jPanelMainWithOutHelp.add(getJPanelDebugSandbox(), "jPanelDebugSandbox");
		}
		
		return jPanelMainWithOutHelp;
	}

	/**
	 * This reads the field without going through getTopToolbar, so it throws NullPointerException
	 * if the toolbar has not been built yet.
	 */
	public UFlatButton getJButtonHome() {
		return topToolbar.getButtonHome();
	}

	
}
