package it.galrodor.paghe.logic.cedolino;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.assenze.AOA_Giornata;
import it.galrodor.paghe.logic.assenze.AOR_Giornata;
import it.galrodor.paghe.logic.assenze.Altro;
import it.galrodor.paghe.logic.assenze.CIGD_Giornata;
import it.galrodor.paghe.logic.assenze.CIGO_Giornata;
import it.galrodor.paghe.logic.assenze.CIGS_Giornata;
import it.galrodor.paghe.logic.assenze.CalcoloAssenzaInps;
import it.galrodor.paghe.logic.assenze.DON_DonazioneSangue;
import it.galrodor.paghe.logic.assenze.Ferie;
import it.galrodor.paghe.logic.assenze.InfortunioCalcolo;
import it.galrodor.paghe.logic.assenze.MA0_MaternitaFacoltativa2;
import it.galrodor.paghe.logic.assenze.MA1_MaternitaObbligatoria;
import it.galrodor.paghe.logic.assenze.MA2_MaternitaFacoltativa;
import it.galrodor.paghe.logic.assenze.MA3_Permesso;
import it.galrodor.paghe.logic.assenze.MA5_PermessoFigliConHandicap;
import it.galrodor.paghe.logic.assenze.MA6_Permesso;
import it.galrodor.paghe.logic.assenze.MA7_PermessoParentiConHandicap;
import it.galrodor.paghe.logic.assenze.MA8_CongedoDelPadre;
import it.galrodor.paghe.logic.assenze.MB0_CongedoParentale;
import it.galrodor.paghe.logic.assenze.MB1_Allattamento;
import it.galrodor.paghe.logic.assenze.MB2_CongedoParentale;
import it.galrodor.paghe.logic.assenze.MB3_RiposoFigloConHandicap;
import it.galrodor.paghe.logic.assenze.MB4_MalattiaDelBambino;
import it.galrodor.paghe.logic.assenze.MB5_RiposoLavConHandicap;
import it.galrodor.paghe.logic.assenze.MC1_Permesso;
import it.galrodor.paghe.logic.assenze.MD1_Congedo;
import it.galrodor.paghe.logic.assenze.MalattiaCalcolo;
import it.galrodor.paghe.logic.assenze.PD0_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PE1_Congedo;
import it.galrodor.paghe.logic.assenze.PF1_Permesso;
import it.galrodor.paghe.logic.assenze.PG0_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG1_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG2_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG3_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG4_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG5_CongedoParentale;
import it.galrodor.paghe.logic.assenze.Permesso;
import it.galrodor.paghe.logic.assenze.QB5_RiposoLavConHandicap;
import it.galrodor.paghe.logic.assenze.RA1_Permesso;
import it.galrodor.paghe.logic.assenze.TA1_Permesso;
import it.galrodor.paghe.logic.assenze.XB3_RiposoFigloConHandicap;
import it.galrodor.paghe.logic.assenze.YA1_ProlungCong;
import it.galrodor.paghe.logic.assenze.YA2_ProlungCong;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.assenze.config.edilizia.InfortunioCalcoloEdilizia;
import it.galrodor.paghe.logic.assenze.config.edilizia.MalattiaCalcoloEdilizia;
import it.galrodor.paghe.logic.assenze.covid1.MV2_CongedoParentale;
import it.galrodor.paghe.logic.assenze.covid1.MV3_CongedoParentale;
import it.galrodor.paghe.logic.assenze.covid1.MV4_Congedo;
import it.galrodor.paghe.logic.assenze.covid2.MV6_Quarantena;
import it.galrodor.paghe.logic.assenze.covid2.MV7_CongedoDisabile;
import it.galrodor.paghe.logic.assenze.covid2.MV8_MalattiaCovid;
import it.galrodor.paghe.logic.assenze.covid2.MV9_QuarantenaFiglio;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Categoriaassenza;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.types.Consts;
import java.util.ArrayList;
import java.util.List;

/**
 * Payslip that groups each absence into a typed calculator list, keyed by absence category and
 * INPS event code.
 */
public class Cedolino extends CedolinoPresenze {

	// Assenze postali
    private List<MA1_MaternitaObbligatoria> matObbList = null;     // Maternità obbligatoria
    private List<MA2_MaternitaFacoltativa> matFacList = null;      // Maternità facoltativa
    private List<MA0_MaternitaFacoltativa2> matFacAOreList = null; // Maternità facoltativa a ore
    private List<MA8_CongedoDelPadre> ma8List = null; // CONGEDO DI PATERNITA'
	private List<MB1_Allattamento> allattamentoList = null; // PAT. Allattamento
    private List<MA3_Permesso> ma3List = null; //PAT.	permesso x allattamento
    private List<YA1_ProlungCong> ya1List = null; //PAT.	YA1_ProlungCong x allattamento
    private List<YA2_ProlungCong> ya2List = null; //PAT.	YA2_ProlungCong x allattamento
	private List<MA5_PermessoFigliConHandicap> ma5List = null; //PAT.	permesso x figli con handicap MA5
	private List<MA6_Permesso> ma6List = null; //PAT.	permesso x figli senza handicap MA6
	private List<MA7_PermessoParentiConHandicap> ma7List = null; //PAT.	permesso x parenti con handicap MA7
	
	
	   // Assenze covid
	private List<MV2_CongedoParentale> mv2list = null;
	private List<MV3_CongedoParentale> mv3list = null;
	private List<MV4_Congedo> mv4list = null;
	    
    // Gestione postale
    private List<MB2_CongedoParentale> mb2list = null;  // CONGEDO PARENTALE
    private List<MB0_CongedoParentale> mb0list = null;
    private List<MB3_RiposoFigloConHandicap> mb3list = null; // Riposi giornalieri figli portatoti handicap
    private List<XB3_RiposoFigloConHandicap> xb3list = null; // Riposi giornalieri figli portatoti handicap
    private List<MB4_MalattiaDelBambino> mb4list = null;
    private List<MB5_RiposoLavConHandicap> mb5list = null;
    private List<QB5_RiposoLavConHandicap> qb5list = null;

    private List<PD0_CongedoParentale> pd0list = null; // CONGEDO PARENTALE
    private List<PG0_CongedoParentale> pg0list = null; // CONGEDO PARENTALE
    private List<PG1_CongedoParentale> pg1list = null; // CONGEDO PARENTALE
    private List<PG2_CongedoParentale> pg2list = null; // CONGEDO PARENTALE
    private List<PG3_CongedoParentale> pg3list = null; // CONGEDO PARENTALE
    private List<PG4_CongedoParentale> pg4list = null; // CONGEDO PARENTALE
    private List<PG5_CongedoParentale> pg5list = null; // CONGEDO PARENTALE
    private List<RA1_Permesso> ra1list = null; // PERMESSO
    private List<TA1_Permesso> ta1list = null; // PERMESSO
    private List<PF1_Permesso> pf1list = null; // PERMESSO
    private List<MD1_Congedo> md1list = null; // CONGEDO
    private List<PE1_Congedo> pe1list = null; // CONGEDO

    private List<DON_DonazioneSangue> sangueList = null;

    /**
     * These two lists are public, unlike the others, so callers outside the class can read or
     * change them directly.
     */
    public List<MalattiaCalcolo> malList = null;
    public List<InfortunioCalcolo> infList = null;

    private List<CIGS_Giornata> cigsList = null;
    private List<CIGO_Giornata> cigoList = null;
    /**
     * Filled from the CDR event.
     */
    private List<CIGD_Giornata> cigdRichiestaList = null;
    /**
     * Filled from the CGD event.
     */
    private List<CIGD_Giornata> cigdAutorizzList = null;
    
    /**
     * Filled from the AOR event.
     */
    private List<AOR_Giornata> fisOrdList = null;
    /**
     * Filled from the AOA event.
     */
    private List<AOA_Giornata> fsbaOrdList = null;    

	/**
	 * Used only for MV6 absences before October 2020. From then on those go to malList.
	 */
	private List<MV6_Quarantena> mv6List = null;
	private List<MV7_CongedoDisabile> mv7List = null;
	/**
	 * Used only for MV8 absences before October 2020. From then on those go to malList.
	 */
	private List<MV8_MalattiaCovid> mv8List = null;
	private List<MV9_QuarantenaFiglio> mv9List = null;
    
    private List<Ferie> ferieList = null;
    private List<Permesso> permessoList = null;
    private List<Altro> altroList = null;

    private List<MC1_Permesso> mc1List = null;

    /**
     * Sorts one absence into the list for its category and INPS event code. It needs initAssenze
     * to have run first. It throws for an unknown category 5 or 3 code, and for a category 1
     * absence that carries an event.
     */
    private void gestisciAssenza(Assenza assenza) throws CalcException {
    	
    	// The INPS day event is created before any category check. It happens even for absences
    	// that end up in no list, or that throw further down.
    	CalcoloAssenzaInps.creaEventoGiorno(assenza); 
    	
    	Tipoassenza tipo = assenza.getToTipoassenza();
        String idevento = tipo.getIdinpsevento();
        
        Categoriaassenza categoria = tipo.getToCategoriaassenza();
        // With no category the absence is logged nowhere and stored in no list. Only the event
        // created above is left.
        if (categoria != null) {
	        // The category id is narrowed to short and then widened back to int. The branches
	        // below compare it only with the small constants 1, 2, 3, 4, 5 and 7.
	        int idcategoria = categoria.getIdcategoria().shortValue();
	        
	        // The logger is optional. Without it the section header and the absence dump are
	        // skipped, and nothing else changes.
	        if(getLogger() != null) {
	        	getLogger().logSection("ASSENZE CON COPERTURA INPS");
				assenza.log();
	        }
	        
	        // Category 5 is split by the INPS event code. idevento must not be null here, because
	        // equals is called on it. Each known code builds its own calculator and appends it to
	        // the matching list, so duplicates are kept as separate entries.
	        if (idcategoria == 5) {
	
	            if (idevento.equals("MA1")) {
	                MA1_MaternitaObbligatoria mat1 = new MA1_MaternitaObbligatoria(this, assenza);
	                matObbList.add(mat1);
	            } else if (idevento.equals("MA2")) {
	                MA2_MaternitaFacoltativa mat2 = new MA2_MaternitaFacoltativa(this, assenza);
	                matFacList.add(mat2);
	            } else if (idevento.equals("MA0")) { 
	                MA0_MaternitaFacoltativa2 mat2 = new MA0_MaternitaFacoltativa2(this, assenza);
	                matFacAOreList.add(mat2);                
	            } else if (idevento.equals("MV2")) {
	            	MV2_CongedoParentale mv2 = new MV2_CongedoParentale(this, assenza);
	            	mv2list.add(mv2);
	            } else if (idevento.equals("MV3")) {
	            	MV3_CongedoParentale mv3 = new MV3_CongedoParentale(this, assenza);
	            	mv3list.add(mv3);
	            } else if (idevento.equals("MV4")) {
	            	MV4_Congedo mv4 = new MV4_Congedo(this, assenza);
	            	mv4list.add(mv4);
	            } else if (idevento.equals("MB1")) {
	            	MB1_Allattamento mb1 = new MB1_Allattamento(this, assenza);
	                allattamentoList.add(mb1);
	            } else if (idevento.equals("MB2")) {
	                MB2_CongedoParentale mb2 = new MB2_CongedoParentale(this, assenza);
	                mb2list.add(mb2);
	            } else if (idevento.equals("MB0")) {
	                MB0_CongedoParentale mb0 = new MB0_CongedoParentale(this, assenza);
	                mb0list.add(mb0);
	            } else if (idevento.equals("MB3")) {
	                MB3_RiposoFigloConHandicap mb3 = new MB3_RiposoFigloConHandicap(this, assenza);
	                mb3list.add(mb3);
	            } else if (idevento.equals("XB3")) {
	                XB3_RiposoFigloConHandicap xb3 = new XB3_RiposoFigloConHandicap(this, assenza);
	                xb3list.add(xb3);
	            } else if (idevento.equals("MB4")) {
	                MB4_MalattiaDelBambino mb4 = new MB4_MalattiaDelBambino(this, assenza);
	                mb4list.add(mb4);
	            } else if (idevento.equals("MC1")) {
	            	MC1_Permesso mc1 = new MC1_Permesso(this, assenza);
	            	mc1List.add(mc1);	                
	            } else if (idevento.equals("MB5")) {
	                MB5_RiposoLavConHandicap mb5 = new MB5_RiposoLavConHandicap(this, assenza);
	                mb5list.add(mb5);
	            } else if (idevento.equals("QB5")) {
	                QB5_RiposoLavConHandicap qb5 = new QB5_RiposoLavConHandicap(this, assenza);
	                qb5list.add(qb5);
	            } else if (idevento.equals("PD0")) {
	                PD0_CongedoParentale pd0 = new PD0_CongedoParentale(this, assenza);
	                pd0list.add(pd0);
	            } else if (idevento.equals("PG0")) {
	                PG0_CongedoParentale pg0 = new PG0_CongedoParentale(this, assenza);
	                pg0list.add(pg0);
	            } else if (idevento.equals("PG1")) {
	                PG1_CongedoParentale pg1 = new PG1_CongedoParentale(this, assenza);
	                pg1list.add(pg1);
	            } else if (idevento.equals("PG2")) {
	                PG2_CongedoParentale pg2 = new PG2_CongedoParentale(this, assenza);
	                pg2list.add(pg2);
	            } else if (idevento.equals("PG3")) {
	                PG3_CongedoParentale pg3 = new PG3_CongedoParentale(this, assenza);
	                pg3list.add(pg3);
	            } else if (idevento.equals("PG4")) {
	                PG4_CongedoParentale pg4 = new PG4_CongedoParentale(this, assenza);
	                pg4list.add(pg4);
	            } else if (idevento.equals("PG5")) {
	                PG5_CongedoParentale pg5 = new PG5_CongedoParentale(this, assenza);
	                pg5list.add(pg5);
	            } else if (idevento.equals("RA1")) {
	                RA1_Permesso ra1 = new RA1_Permesso(this, assenza);
	                ra1list.add(ra1);
	            } else if (idevento.equals("TA1")) {
	                TA1_Permesso ta1 = new TA1_Permesso(this, assenza);
	                ta1list.add(ta1);
	            } else if (idevento.equals("PF1")) {
	                PF1_Permesso ta1 = new PF1_Permesso(this, assenza);
	                pf1list.add(ta1);	                
	            } else if (idevento.equals("MD1")) {
	                MD1_Congedo md1 = new MD1_Congedo(this, assenza);
	                md1list.add(md1);
	            } else if (idevento.equals("PE1")) {
	                PE1_Congedo pe1 = new PE1_Congedo(this, assenza);
	                pe1list.add(pe1);
	            } else if (idevento.equals("MA3")) {
	            	MA3_Permesso ma3 = new MA3_Permesso(this, assenza);
					ma3List.add(ma3);
	            } else if (idevento.equals("YA1")) {
	            	YA1_ProlungCong ya1 = new YA1_ProlungCong(this, assenza);
	            	ya1List.add(ya1);
	            } else if (idevento.equals("YA2")) {
	            	YA2_ProlungCong ya2 = new YA2_ProlungCong(this, assenza);
	                ya2List.add(ya2);
	            } else if (idevento.equals("MA5")) {
	                MA5_PermessoFigliConHandicap ma5 = new MA5_PermessoFigliConHandicap(this, assenza);
	            	ma5List.add(ma5);
	            } else if (idevento.equals("MA6")) {
	                MA6_Permesso ma6 = new MA6_Permesso(this, assenza);
	            	ma6List.add(ma6);			
	            } else if (idevento.equals("MA7")) {
	            	MA7_PermessoParentiConHandicap ma7 = new MA7_PermessoParentiConHandicap(this, assenza);
	            	ma7List.add(ma7);		                
	            } else if (idevento.equals("MA8")) {
	            	MA8_CongedoDelPadre ma8 = new MA8_CongedoDelPadre(this, assenza);
	            	ma8List.add(ma8);	
	            } else {
                    // An unknown code in category 5 always ends the call with an exception. The
                    // warning dialog is only an extra for interactive runs.
                    String msg = "Evento di assenza " + idevento + " non gestibile" + Consts.NEW_LINE + "Contattare l'assistenza. Per maggiori informazioni www.assistenza.example";
                    // The warning is shown only outside batch mode and only when warnings are not
                    // hidden. The exception below is thrown in every case.
                    if (!this.isBatchMode() && !this.isHideWarnings()) {
                        Global.showWarning(msg);
                    }
	                throw new RuntimeException(msg);
	            }        
	        } else if (idcategoria == 3) {
	        	
	        	int anno = getAnno();
				int mese = getMese();
				// dall'ottobre 2020 quarantena e malattia covid sono calcolate come malattia
				boolean nuovaGestione = ((anno >= 2021) || (((mese == 10) || (mese == 11) || (mese == 12)) && (anno == 2020)));
				
	            if (idevento.equals("MAL")) {
	                malList.add(createMal(assenza));
	            } else if (idevento.equals("DON")) {
	                DON_DonazioneSangue don = new DON_DonazioneSangue(this, assenza);
	                sangueList.add(don);
	            } else if (idevento.equals("MV6")) {
	            	// This is before October 2020, so the old quarantine calculation is used. From
	            	// then on the absence is handled as sickness through createMal, which also
	            	// picks the construction-sector variant.
	            	if(!nuovaGestione) {
		                MV6_Quarantena mv6 = new MV6_Quarantena(this, assenza); 
		                mv6List.add(mv6);
	            	} else {
	            		malList.add(createMal(assenza));
	            	}
	            } else if (idevento.equals("MV7")) {
	            	MV7_CongedoDisabile mv7 = new MV7_CongedoDisabile(this, assenza);
	            	mv7List.add(mv7);
	            } else if (idevento.equals("MV8")) {
	            	// The switch here is the same as for MV6. Before October 2020 the COVID
	            	// sickness calculator is used, and afterwards the ordinary sickness path.
	            	if(!nuovaGestione) {
	            		MV8_MalattiaCovid mv8 = new MV8_MalattiaCovid(this, assenza); 
	            		mv8List.add(mv8);
	            	} else {
	            		malList.add(createMal(assenza));
	            	}
	            } else if (idevento.equals("MV9")) {
	            	MV9_QuarantenaFiglio mv9 = new MV9_QuarantenaFiglio(this, assenza);
	            	mv9List.add(mv9);
	            } else {
	                // Any category 3 code other than MAL, DON, MV6, MV7, MV8 and MV9 is rejected.
	                throw new RuntimeException("Situazione imprevista");
	            }
	        } else if (idcategoria == 4) {
	        	// Category 4 is never split by event code. createInf chooses the calculator
	        	// through the factory.
	        	infList.add(createInf(assenza));
	        } else if (idcategoria == 7) { 
	            
	            // CDR and CGD both build a CIGD_Giornata, but they are kept apart. CDR goes to the
	            // requested list and CGD to the authorised list.
	            if (idevento.equals("CDR")) {
	            	CIGD_Giornata cigdcovid = new CIGD_Giornata(this, assenza);
	            	cigdRichiestaList.add(cigdcovid);
	            } else if (idevento.equals("COR")) {
	                // COR and CGO both go to cigoList. CSR and CGS both go to cigsList.
	                CIGO_Giornata cigo = new CIGO_Giornata(this, assenza);
	                cigoList.add(cigo);
	            } else if (idevento.equals("CSR")) {
	                CIGS_Giornata cigs = new CIGS_Giornata(this, assenza);
	                cigsList.add(cigs);
	            } else if (idevento.equals("CGO")) {
	                CIGO_Giornata cigo = new CIGO_Giornata(this, assenza);
	                cigoList.add(cigo);
	            } else if (idevento.equals("CGS")) {
	                CIGS_Giornata cigs = new CIGS_Giornata(this, assenza);
	                cigsList.add(cigs);
	            } else if (idevento.equals("CGD")) {
	            	CIGD_Giornata cigdcovid = new CIGD_Giornata(this, assenza);
	            	cigdAutorizzList.add(cigdcovid);
	            } else if (idevento.equals("SOL") || idevento.equals("SLR")) {
	                // CONTRATTI DI SOLIDARIETA' (evento non utilizzato)
	            } else if (idevento.equals("AOR")) {	                
	            	AOR_Giornata aor = new AOR_Giornata(this, assenza);
	                fisOrdList.add(aor);
	            } else if (idevento.equals("ASO") || idevento.equals("ASR")) {	                
	                // CONTRATTI DI SOLIDARIETA' FISO
	            } else if (idevento.equals("AOA")) {	                
	            	AOA_Giornata aoa = new AOA_Giornata(this, assenza);
	                fsbaOrdList.add(aoa);
	            } else if (idevento.equals("ASA")) {	                
	                // CONTRATTI DI SOLIDARIETA' FSBA                       
	            }
	        } else if (idcategoria == 2) {
	            Ferie ferie = new Ferie(this, assenza);
	            ferieList.add(ferie); 
	        } else if (idcategoria == 1) {
	            // Category 1 must have no INPS event. A non-null idevento means the absence type
	            // is set up inconsistently, so the call stops.
	            if (idevento != null) {
	                throw new RuntimeException("Situazione imprevista: idevento = " + idevento + " idcategoria = " + idcategoria + " idTipo = " + tipo.getIdtipoassenza() + " assenza " + assenza.toString());
	            }
	            Permesso permesso = new Permesso(this, assenza);

	            permessoList.add(permesso);
	        } else {
	        	// Every category not handled above goes to Altro, always with the rounded
	        	// calculation.
	        	boolean calcoloArrotondato = true;
	            Altro altro = new Altro(this, assenza, calcoloArrotondato);
	            altroList.add(altro);
	        }
        }
    }

	/**
	 * Both the construction-sector and the standard sickness calculator end up in the same
	 * malList. The sub-position alone decides which one is built.
	 */
	private MalattiaCalcolo createMal(Assenza assenza) throws CalcException {
		MalattiaCalcolo mal = null;
        if(this.getPosizioneSub().isGestioneCassaEdile()) {
        	mal = new MalattiaCalcoloEdilizia(this, assenza);
        } else {
        	mal = new MalattiaCalcolo(this, assenza);
        }
		return mal;
	}

	/**
	 * Same choice as createMal, but through the factory methods rather than constructors.
	 */
	private InfortunioCalcolo createInf(Assenza assenza) {
		InfortunioCalcolo inf = null;	
		if(this.getPosizioneSub().isGestioneCassaEdile()) {
			inf = InfortunioCalcoloEdilizia.factory(this, assenza);
        } else {
        	inf = InfortunioCalcolo.factory(this, assenza);
        }
		return inf;
	}

    /**
     * This must run before gestisciAssenza, because every list field starts as null and adding to
     * it would fail. Calling it again replaces all lists and drops absences gathered earlier.
     */
    private void initAssenze() {
        this.matObbList = new ArrayList<MA1_MaternitaObbligatoria>();
        this.matFacList = new ArrayList<MA2_MaternitaFacoltativa>();
        this.matFacAOreList = new ArrayList<MA0_MaternitaFacoltativa2>(); 
        this.allattamentoList =  new ArrayList<MB1_Allattamento>();
        this.ma3List =  new ArrayList<MA3_Permesso>(); 
        this.ya1List =  new ArrayList<YA1_ProlungCong>();
        this.ya2List = new ArrayList<YA2_ProlungCong>();
        this.ma5List = new ArrayList<MA5_PermessoFigliConHandicap>();
        this.ma6List = new ArrayList<MA6_Permesso>();               
        this.ma7List = new ArrayList<MA7_PermessoParentiConHandicap>();
        this.ma8List = new ArrayList<MA8_CongedoDelPadre>();
        this.mb2list = new ArrayList<MB2_CongedoParentale>();  
        this.mv2list = new ArrayList<MV2_CongedoParentale>();  
        this.mv3list = new ArrayList<MV3_CongedoParentale>();  
        this.mv4list = new ArrayList<MV4_Congedo>();
        this.mb0list = new ArrayList<MB0_CongedoParentale>();
        this.mb3list = new ArrayList<MB3_RiposoFigloConHandicap>();
        this.xb3list = new ArrayList<XB3_RiposoFigloConHandicap>();
        this.mb4list = new ArrayList<MB4_MalattiaDelBambino>();
        this.mb5list = new ArrayList<MB5_RiposoLavConHandicap>();        
        this.qb5list = new ArrayList<QB5_RiposoLavConHandicap>();        
        this.pd0list = new ArrayList<PD0_CongedoParentale>();
        this.pg0list = new ArrayList<PG0_CongedoParentale>();
        this.pg1list = new ArrayList<PG1_CongedoParentale>();
        this.pg2list = new ArrayList<PG2_CongedoParentale>();
        this.pg3list = new ArrayList<PG3_CongedoParentale>();
        this.pg4list = new ArrayList<PG4_CongedoParentale>();
        this.pg5list = new ArrayList<PG5_CongedoParentale>();
        this.ra1list = new ArrayList<RA1_Permesso>();
        this.ta1list = new ArrayList<TA1_Permesso>();
        this.pf1list = new ArrayList<PF1_Permesso>();
        this.md1list = new ArrayList<MD1_Congedo>();
        this.pe1list = new ArrayList<PE1_Congedo>();
        this.sangueList = new ArrayList<DON_DonazioneSangue>();
        
        this.malList = new ArrayList<MalattiaCalcolo>();
        this.infList = new ArrayList<InfortunioCalcolo>();

        this.cigoList = new ArrayList<CIGO_Giornata>();
        this.cigsList = new ArrayList<CIGS_Giornata>();
        this.cigdRichiestaList = new ArrayList<CIGD_Giornata>();
        this.cigdAutorizzList = new ArrayList<CIGD_Giornata>();
        
        this.ferieList = new ArrayList<Ferie>();
        this.permessoList = new ArrayList<Permesso>();
        this.altroList = new ArrayList<Altro>();        
        this.mv6List = new ArrayList<MV6_Quarantena>();
        this.mv7List = new ArrayList<MV7_CongedoDisabile>();
        this.mv8List = new ArrayList<MV8_MalattiaCovid>();
        this.mv9List = new ArrayList<MV9_QuarantenaFiglio>();        
        this.mc1List =  new ArrayList<MC1_Permesso>();
        
        this.fisOrdList = new ArrayList<AOR_Giornata>();
        this.fsbaOrdList = new ArrayList<AOA_Giornata>();
    }
}
