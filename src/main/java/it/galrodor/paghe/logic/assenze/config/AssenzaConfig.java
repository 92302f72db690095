package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Logger;

public abstract class AssenzaConfig {
	
	private static final Logger LOGGER = Logger.getLogger(AssenzaConfig.class.getName());
	
	/**
	 * Computed with the default context, so it is a rounded 0.666… and not exactly two thirds.
	 */
	public final static BigDecimal DUE_TERZI = new BigDecimal("2").divide(new BigDecimal("3"),MathUtils.defaultContext); // 2/3 calcolato come divisione al posto di 66,6666%
	protected List<PeriodoConfig> periodi = new ArrayList<PeriodoConfig>();
	private Posizionesubordinato pos_sub = null;
	protected BigDecimal _perc_integraz_datore = null;
	
	protected abstract void init(); 
	
	/**
	 * setPosizioneSub must have been called first, or this throws a NullPointerException.
	 */
	protected boolean isOperaioOEquiparato(){
		return pos_sub.isOperaioOEquiparato();
	}
	
	protected boolean isImpiegatoOEquiparato(){
		return pos_sub.isImpiegatoOEquiparato();
	}
	
	public List<PeriodoConfig> getConfigPeriodi(){
		return periodi;
	}
	
	/**
	 * False when the percentage is null or zero, as with the building-sector configuration.
	 */
	public boolean haDirittoIntegrazioneaDatore(){
		return MathUtils.isGreaterThanZero(_perc_integraz_datore);
	}
	
	/*
	 * Determina i configPeriodi in base all'assenza corrente
	 */
	public List<PeriodoConfig> factoryPeriodiConfigPerRicaduta(Assenza assenza){
		// Returns an empty list when no earlier absence is found, not the full set of periods.
		List<PeriodoConfig> periodiConfigList = new ArrayList<PeriodoConfig>();
		
		Assenza primaAssenzaPrec = getAssenzaPrecPerRicaduta(assenza);//cerco la precedente della catena di ricadute di malattia
		Assenza _ultimaAssenzaPrec = assenza.getRicadutaNegliUtlimi30Gg();	//cerco la ricaduta dell'ultimo mese(30gg)	
		
		if(primaAssenzaPrec!=null){
			
			Calendar dalAssolutoPrec = primaAssenzaPrec.getCalInizioAssolutoEvento();
			Calendar alAssolutoPrec = null;
			
			if(_ultimaAssenzaPrec!=null){  //se trovo l'ultima ricaduta prendo la data al di quella
				alAssolutoPrec = _ultimaAssenzaPrec.getAl();
			}else{ 						   // altrimenti prendo come data al della prima assenza della catena
				alAssolutoPrec = primaAssenzaPrec.getAl();
			}
			
			int giorniPeriodiTot = 0;
			TimeInterval ti2 = new TimeInterval(dalAssolutoPrec, alAssolutoPrec);
			// Sick days already used by the chain, from the absolute start of the first absence to
			// the end of the latest relapse.
			int giorniTotMalattiaPrec = ti2.countDaysBetween();
			
			int _firstDayPerConfig = 1;
	
			// The PeriodoConfig objects in periodi are changed in place, so a second call works on
			// bounds that were already shifted.
			for (PeriodoConfig periodoConfig : periodi) {
				int giorniPeriodo = periodoConfig.countDays();
				giorniPeriodiTot += giorniPeriodo;
				
				//salto i periodi gia' interamente coperti dalla malattia precedente con tutte le ricadute
				if (giorniTotMalattiaPrec >= giorniPeriodiTot) {
					continue;	
				}
				
				// Example: periods of 3 and 10 days with 5 days already used. The first is skipped
				// (3 ≤ 5). The second becomes days 1..8 (13 − 5).
				int giorniResidui = giorniPeriodiTot - giorniTotMalattiaPrec;
				
				periodoConfig.setDal(_firstDayPerConfig);
				periodoConfig.setAl(giorniResidui);
				periodiConfigList.add(periodoConfig);
				// Each following period starts the day after the end of the previous one.
				_firstDayPerConfig = giorniResidui + 1;
			}
		}
		
		return periodiConfigList;		
	}	
	
	/*
	 * risalgo la catena di ricadute in corso e ne ricavo l'assenza precedente
	 * L'assenza precedente potrebbe essere una ricaduta o la prima assenza, e devo sapere anche la data di inizio della catena di ricadute per ridurre 
	 * il mio periodoConfig
	 */
	private Assenza getAssenzaPrecPerRicaduta(Assenza assenza){
		
		Assenza assenzaPrec = null;
		
		Assenza assenzaPrec0 = getRicadutaPrecedente(assenza);	// da ricaduta risalgo alla ricaduta precedente			
		
		if(assenzaPrec0!=null){						
			// From the oldest relapse, this steps back to the absence that opened the chain.
			assenzaPrec = assenzaPrec0.getPrecedenteNegliUtlimi30Gg(); //ora risalgo alla prima assenza della catena		
			
		}else{
			assenza.getDal();
			Calendar dalAssoluto = assenza.getCalInizioAssolutoEvento();
			// With no relapse, this looks for a sickness ending the day before the absolute start
			// of this event.
			assenzaPrec = assenza.getMalattiaPrecedente(assenza.getLavoratore(), DateUtils.getPreviuosDay(dalAssoluto)); 
		}
		
		return assenzaPrec;		
	}
	
	// risalgo la catena di ricadute fino alla ricaduta piu' vecchia
	private Assenza getRicadutaPrecedente(Assenza assenza){	
		
		Assenza assenzaPrec = assenza.getRicadutaNegliUtlimi30Gg(); //cerco la ricaduta 		
		if(assenzaPrec!=null){
			
			Assenza assenzaPrec2 = getRicadutaPrecedente(assenzaPrec);		
			if(assenzaPrec2!=null){
				return assenzaPrec2;
			}else{
				return assenzaPrec;	
			}
		} 
			
		return null;
	}

	protected AssenzaConfig() {
	}


	protected Posizionesubordinato getPosizioneSub() {
		return this.pos_sub;
	}


	protected void setPosizioneSub(Posizionesubordinato posSub) {
		this.pos_sub = posSub;
	}

	
	/**
	 * Always returns 1; the value set through setPercIntegrazioneDitta is not read here.
	 */
	public BigDecimal getPercIntegrazDatore(){
		return Consts.BD_UNO;
	}
	
	
	protected boolean isImpiegato() {		
			boolean b = false;

			b = getPosizioneSub().getToInpsQualifica1().isImpiegato();

			return b;
	}
	
	protected boolean isOperaio() {
		boolean b = false;

		b = getPosizioneSub().getToInpsQualifica1().isOperaio();		

		return b;
	}

	protected Subordinato getSubordinato() {
		Subordinato subordinato = getPosizioneSub().getToSubordinato();
		return subordinato;
	}


	public boolean isPrevistaCarenza() {
		boolean b = false;
		for (PeriodoConfig periodoConfig : periodi) {
			if (periodoConfig.isPeriodoCarenza()) {
				b = true; 
				break;
			}
		}
		return b;
	}

	
	public void setPercIntegrazioneDitta(BigDecimal perc_integraz_datore){
		this._perc_integraz_datore=perc_integraz_datore;
	}
	
	
}
