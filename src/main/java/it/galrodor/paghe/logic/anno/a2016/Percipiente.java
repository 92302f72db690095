package it.galrodor.paghe.logic.anno.a2016;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.util.date.DateUtils;

import java.util.Calendar;

/**
 * Flat holder of a worker's personal and fiscal-domicile fields for one declaration year, filled
 * once from the constructor; every field left unset stays null.
 */
public class Percipiente  {	
	 
	private int annoDenuncia;
	
    public String cf = null;
    public String cognome = null;
    public String nome = null;
    public String sesso = null;
    public String lav_cat_particolari = null; // escludere se resdidente italia
    public String lav_eventi_eccez = null; // escludere se residente italia
    public String lav_escl_precomp = null; // escludere se residente italia
    public String rappr_cf = null;
    public String lav_nascita = null; // escludere se residente estero
    public String nascita_com = null; // escludere se residente estero
    public String nascita_prov = null; // escludere se residente estero
    public String lav_cod_ident_fisc_estero = null; // escludere se residente italia
    public String lav_loc_res_estera = null; // escludere se residente italia
    public String lav_indirizzo_estero = null; // escludere se residente italia
    public String lav_cod_stato_estero = null; // escludere se residente italia
    public String lav_rif_com = null;
    public String lav_rif_prov = null;
    public String lav_rif_cod_com = null; // escludere se residente estero
    public String lav_rif_comune_fuso = null; // usare per il comune di Fiume
    public String lav_com_dom_0101 = null; // escludere se 0101 = 3112
    public String lav_com_fuso_dom_0101 = null;
    public String lav_cod_cat_dom_0101 = null;
    public String lav_prov_dom_0101 = null;
    public String lav_rif_com_3112 = null; // escludere se 0101 = 3112
    public String lav_rif_cod_com_3112 = null;
    public String lav_rif_comune_fuso_3112 = null;
    public String lav_rif_prov_3112 = null;
    
    private Personafisica pf = null; 
    private Lavoratore lav = null;

    public Percipiente(Lavoratore lav, int annoDenuncia){
    	this.lav = lav;
    	// The constructor dereferences lav at once, so a null worker throws NullPointerException
    	// before init runs.
    	pf = lav.getToPersonafisica_2();
    	this.annoDenuncia = annoDenuncia;
		init();
    }
    
    private void init(){
    	// pf is dereferenced here before the null check further down, so a null pf throws at this
    	// line and that check never protects these three reads.
    	cf = pf.getCf(); // C.F. (codice fiscale) e ' un dato essenziale
    	cognome = pf.getCognome(); // Cognome o denominazione (compilation obbligatoria)
    	nome = pf.getNome(); //  Nome (compilation obbligatoria per cognome rilevato)
    	
    	// gestione residenti all'estero
    	if(pf!=null){
    		// Foreign-residence fields are set only for an extra-EU person whose residence address
    		// has a foreign state; if any link is missing they all stay null.
    		if(pf.isExtraCe()){
        		Indirizzo ind = pf.getToIndirizzoresidenza();
        		if(ind!=null){
        			Statoestero stato_estero = ind.getToStatoestero();
        			if(stato_estero!=null){	
        				lav_cod_stato_estero = stato_estero.getIdAgenziaEntrateAsString();
        				lav_loc_res_estera = ind.getLocalita(); //  Localita' estera di residenza / domicilio
        				lav_indirizzo_estero = ind.toString();//  Indirizzo estero di residenza / domicilio
        			}	// altrimenti non faccio nulla
        		}	// altrimenti non faccio nulla
        	}	// altrimenti non faccio nulla
    		
    		sesso = pf.getSessoSigla();
    		//  Data di nascita
    		Calendar nascita = pf.getDataDiNascita();
    		if(nascita!=null){
    			lav_nascita = DateUtils.calendar2String(nascita, "dd/MM/yyyy");  	    			
    		}    	

    		nascita_prov = AeUtils.getSiglaProvinciaDiNascitaAE(pf); //Sigla di Provincia di nascita
    		nascita_com = AeUtils.getDenomComuneOStatoNascitaAE(pf); //  Comune o Stato estero di nascita
    		
    	}	
    	
    	Comune comune0101 = null; 
        Comune comune3112 = null;
        
        // Without a fiscal position for the declaration year, none of the municipality fields
        // below get a value.
        Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, getAnnoDenuncia());
    	if(pfa!=null){
    		

        	// Parte di "dichiarazione addizionale comununale IRPEF" 
    		String idComune0101a = pfa.getAddizidcomune0101();
    		// An explicit municipality id on the fiscal position takes priority; only when it is
    		// null does the person's fiscal domicile serve as the fallback.
    		if(idComune0101a!=null){
    			comune0101 = Comune.getFromId(idComune0101a);
    		}else{
    			comune0101 = pf.getComuneDomicilioFiscale_2();
    		}
    		if(comune0101!=null){
    			lav_rif_com = comune0101.getDenominazione(); // Comune di residenza / domicilio alla data di riferimento 
    			lav_rif_cod_com = comune0101.getCodcatastale(); //  Codice comune/stato estero alla data di riferimento 
    			lav_rif_comune_fuso = null; //  Comune di residenza (Valido per il comune di Fiume)
    			// Assumes every municipality has a province; a null province throws here.
    			lav_rif_prov = comune0101.getToProvincia().getSigla(); //  Sigla di provincia alla data di riferimento
    			String codCatastale = comune0101.getCodcatastale();
    			// Only the cadastral code H883 gets a merged-municipality code, A866; every other
    			// municipality leaves lav_rif_comune_fuso null.
    			if(codCatastale!=null && codCatastale.equals("H883")){
    				lav_rif_comune_fuso = "A866";
    			}
    		}
    		
			String idComune3112 = pfa.getAddizidcomune3112();
			if(idComune3112 !=null){
				comune3112 = Comune.getFromId(idComune3112);
			}else{
				comune3112 = pf.getComuneDomicilioFiscale_2();
			}
			// Obbligatori se differiscono dalla precedente
			// Devo valutarli solo se idcomune0101!=idcomune3112
			if(comune3112!=null && ! Comune.equals(comune0101,comune3112)){
				// Unlike the 01/01 block, this uses toString() and not getDenominazione().
				lav_rif_com_3112 = comune3112.toString(); //  Comune di residenza / domicilio al 31/12/Anno di riferimento 
				lav_rif_cod_com_3112 = comune3112.getCodcatastale(); //  Codice comune/stato estero al 31/12/Anno di riferimento
				lav_rif_comune_fuso_3112 = null; //  Comune di residenza (Valido per il comune di Fiume)
				lav_rif_prov_3112 = comune3112.getToProvincia().getSigla();
			}	// altrimenti lascio null
    		
    		
    		// Data at 01/01 of the following year comes from the next fiscal position, and only
    		// when its 01/01 municipality differs from this year's.
    		Posizionefiscaleanno pfa_succ = pfa.getSuccessiva();
        	if(pfa_succ!=null){
        		// Se il comune e' cambiato alla data del 01-01-(Anno riferimento+1)
        		// valorizzo i dati del nuovo comune, altrimenti lascio tutto a null
        		Comune comune0101Corr = Comune.getFromId(pfa_succ.getAddizidcomune0101());
        		
        		if(comune0101Corr!=null && ! Comune.equals(comune0101,comune0101Corr)){
        			// Comune di residenza al 01-01(Anno di riferimento+1)
        			lav_com_dom_0101 = Comune.getDenominazione(comune0101Corr); 
        			lav_com_fuso_dom_0101 = null; // valido per il comune di Fiume
            		// Codice comune/stato estero al 01-01(Anno di riferimento+1)
        			lav_cod_cat_dom_0101 = Comune.getCodCatastale(comune0101Corr);        			
        			// Sigla di provincia al 01-01(Anno di riferimento+1)
					lav_prov_dom_0101 = Provincia.getSigla(comune0101Corr.getToProvincia());

			
        		}	// altrimenti lascio null			
        		
        	} // altrimenti lascio tutto a null
    	} // altrimenti lascio tutto a null
    	
    }

	private int getAnnoDenuncia() {
		return annoDenuncia;
	}
    
}
