/*
 * Base class for contract-specific settings for ordinary sickness, meaning sickness that is not an
 * accident. factory maps a numeric sickness-type id to a subclass, creates it by reflection, gives
 * it the employee position, the day count of the absence and the hospitalisation flag, and then
 * calls init. That order matters, because subclass init reads seniority from the position and uses
 * INPS rates that depend on the flag. Each subclass init fills the inherited periodi list with day
 * bands carrying pay and INPS percentages, then calls init2. When the employee is hospitalised,
 * init2 lowers each non-waiting band's pay by the INPS share lost to the 2/5 reduction.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.assenze.config.edilizia.MalattiaConfigEdilizia;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipocalcolomalattia1;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MALATTIA NORMALE (non per infortunio)
 */
public abstract class MalattiaConfig extends AssenzaConfig {
	
	public final boolean NON_IMPLEMENTATO = false;
	public final static int END_INDENNITA_INPS = 180;
	
	// 2/5  = 0,4 40/100
	public final static BigDecimal DUE_QUINTI = new BigDecimal("2").divide(new BigDecimal("5"), MathUtils.defaultContext);
	
	/**
	 * Defaults to true until setHaDirittoIndennitaInps changes it.
	 */
	private boolean previstaIndennitaInps = true;
	/**
	 * Total days of the absence interval handed to factory; it stays 0 if the object is built
	 * without factory.
	 */
	protected int giorniAssolutiTot = 0;
	/**
	 * Must be set before init, because it switches the getAliquotaIndennInps methods to the 2/5
	 * rates and turns on the adjustment in init2.
	 */
	boolean isRicovero = false;
	
	protected MalattiaConfig() {
		super();
	}
	
	// Restituisce il nome della configurazione
	public String toString(){
		return getName();
	}
	
	protected abstract String getName();

	/**
	 * Builds a new map on every call; the ids are sparse, so an id with no entry gives a null
	 * class.
	 */
	private static Map<Short, Class> getMap(){
		Map<Short, Class> map = new HashMap<Short, Class>();
		
		map.put(Conversion.intToShort(1),	MalattiaConfigTerziario.class);
		
		map.put(Conversion.intToShort(5),	MalattiaConfigImpiegatiIndustria.class);
		map.put(Conversion.intToShort(6),	MalattiaConfigImpiegatiIndustriaNoInden.class);
		map.put(Conversion.intToShort(10),	MalattiaConfigMetalmeccanicaIndustria.class);
		map.put(Conversion.intToShort(20),	MalattiaConfigOperaioIndustriaAlimentari.class);
		map.put(Conversion.intToShort(21),	MalattiaConfigOperaioIndustriaCalzaturePelliECuoio.class);
		map.put(Conversion.intToShort(22),	MalattiaConfigOperaioIndustriaGommaEPlastica.class);
		map.put(Conversion.intToShort(23),	MalattiaConfigOperaioIndustriaLegnoArredamentoOcchialiPenneTessili.class);
		map.put(Conversion.intToShort(24),	MalattiaConfigOperaioIndustriaPuliziaLatteriziLapidei.class);
		map.put(Conversion.intToShort(25),	MalattiaConfigOperaioIndustriaGrafici.class);
		map.put(Conversion.intToShort(26),	MalattiaConfigOperaioTessile.class);
		
		map.put(Conversion.intToShort(35),	MalattiaConfigSpettacolo.class);
		
		map.put(Conversion.intToShort(40),	MalattiaConfigArtigianatoLapideiLegnoArredamento.class);
		map.put(Conversion.intToShort(41),	MalattiaConfigArtigianatoMetalmeccanica.class);
		map.put(Conversion.intToShort(42),	MalattiaConfigArtiginatoPuliziaAlimentariPanificatoriChimicaVetroGrafici.class);
		
		map.put(Conversion.intToShort(50),	MalattiaConfigPubbliciEsercizi.class);
		map.put(Conversion.intToShort(55),	MalattiaConfigArtigianatoParrucchieri.class);
		map.put(Conversion.intToShort(60),	MalattiaConfigAlberghi.class);
		map.put(Conversion.intToShort(61),	MalattiaConfigTurismo.class);
		map.put(Conversion.intToShort(65),	MalattiaConfigStabilimentiBalneari.class);
		map.put(Conversion.intToShort(70),	MalattiaConfigAgricoltura.class);
		map.put(Conversion.intToShort(80),	MalattiaConfigLavDomestico.class);
		map.put(Conversion.intToShort(90),	MalattiaConfigCoopSociali.class);
		map.put(Conversion.intToShort(100),	MalattiaConfigEdilizia.class);
		map.put(Conversion.intToShort(110),	MalattiaConfigPa.class);
		return map;
	}
	
	/**
	 * Returns null after showing a warning when the type is null, its id is zero or negative, or
	 * reflective construction fails; otherwise it returns a config with init already run. Each
	 * mapped class needs an accessible no-argument constructor for newInstance to work.
	 */
	public static MalattiaConfig factory(Tipocalcolomalattia1 tipoCalcMalattia1, Posizionesubordinato posSub, TimeIntervalPaghe tip, boolean ricovero){
		MalattiaConfig config = null;	
		if ((tipoCalcMalattia1 != null) && (tipoCalcMalattia1.getIdtipomalattia1().shortValue() > 0)){
			Map<Short, Class> map = getMap();
			Class configClass = map.get(tipoCalcMalattia1.getIdtipomalattia1());
			try {
				config = (MalattiaConfig) configClass.newInstance();
				config.setPosizioneSub(posSub);
				// Stored before init so that a subclass can use the absolute length of the absence
				// while it builds its bands.
				config.setGiorniAssolutiTot(tip.countDaysBetween());
				config.setRicovero(ricovero);
				config.init();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}			
		}
		if (config == null){ 
			Global.showWarning("Errore nella configurazione della malattia." + Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (info@support.example).");
		}
		return config;
	}

    private void setGiorniAssolutiTot(int giorni) {
            this.giorniAssolutiTot = giorni;
    }

    /**
     * Hook called with a computed period and the absolute count of sickness days; subclasses
     * override it to move the waiting days or set their pay to zero, and the base leaves the
     * period unchanged.
     */
    public void fixCarenza(MalattiaPeriodo periodo, int gg_mal_assoluti) {
            // Default: non fa niente
    }


	
	/**
	 * Returns 0 when there is no subordinate, so seniority-based branches then fall into their
	 * lowest tier.
	 */
	protected int getAnniAnzianita(){
		int n = 0;
		Subordinato sub = getSubordinato();
		if (sub != null){
			n = sub.calcAnzianitaAnni(getPosizioneSub().getDataSolarePrimoDelMese()); // Data solare del mese, non del periodo
		}
		return n;		
	}
	
	protected int getMesiAnzianita(){
		int n = 0;
		Subordinato sub = getSubordinato();
		if (sub != null){
			n = sub.calcAnzianitaMesi(getPosizioneSub().getDataSolarePrimoDelMese()); // Data solare del mese, non del periodo
		}
		return n;		
	}
	
	// METTO PER DEFAULT 30 GIORNI = 1 MESE, MA DA PERFEZIONARE !!!
	protected int mesiToGiorni(int mesi){
		int gg = 0;
		final int gg_per_mese = 30;
		// Example: 3 months gives 90 days, 6 gives 180 and 12 gives 360.
		gg = mesi*gg_per_mese; // Potrebbe essere X * 360 e dividere il risultato per 12
		return gg;
	}
	
	public void setHaDirittoIndennitaInps(boolean haDiritto) { 
            this.previstaIndennitaInps = haDiritto; 
	}
	
	public boolean haDirittoIndennitaInps(){
            return previstaIndennitaInps; 
    }

    protected abstract BigDecimal getAliquotaIndennMal1();

    protected abstract BigDecimal getAliquotaIndennMal2();

    protected abstract BigDecimal getAliquotaIndennMal3();
	
	/**
	 * Picks the contract's own band-1 rate, or 2/5 of it when hospitalised; subclasses call these
	 * methods, not the raw getAliquotaIndennMal ones, while building bands.
	 */
	protected BigDecimal getAliquotaIndennInps1(){
		if (!isRicovero){
			return getAliquotaIndennMal1(); // Gg di carenza esclusi
		}else{
			return getAliquotaIndennRicovero1();
		}		
	}
	
	protected BigDecimal getAliquotaIndennInps2(){
		if (!isRicovero){
			return getAliquotaIndennMal2(); // Gg di carenza esclusi
		}else{
			return getAliquotaIndennRicovero2();
		}
	}
	
	protected BigDecimal getAliquotaIndennInps3(){
		if (!isRicovero){
			return getAliquotaIndennMal3(); // Gg di carenza esclusi
		}else{
			return getAliquotaIndennRicovero2();
		}
	}
	
	// In caso di ricovero l'indennità è ridotta ai 2/5
	private BigDecimal getAliquotaIndennRicovero1(){
		// Example: a band-1 rate of 0.50 becomes 0.20.
		return DUE_QUINTI.multiply(getAliquotaIndennMal1());
	}	
	
	private BigDecimal getAliquotaIndennRicovero2(){
		return DUE_QUINTI.multiply(getAliquotaIndennMal2());
	}
	
	public void setRicovero(boolean ricovero){
		this.isRicovero = ricovero;
	}
	
	/**
	 * Must run after init has filled periodi. The INPS rate stored on each band is already the
	 * reduced one, so the pay share is cut by the INPS amount lost, keeping the total close to the
	 * non-hospital case.
	 */
	protected void init2(){ // solo in caso ci sia il ricovero
		if (isRicovero){
			List<PeriodoConfig> periodi2 = new ArrayList<PeriodoConfig>();
			int size = periodi.size();
			for (int i = 0; i < size; i++){
				// Every entry is cast to MalattiaPeriodoConfig, so any other PeriodoConfig type
				// here would throw ClassCastException.
				MalattiaPeriodoConfig periodo = (MalattiaPeriodoConfig) periodi.get(i);
				// Waiting bands are carried over unchanged.
				if (!periodo.isPeriodoCarenza()){
					BigDecimal percRetrib  = periodo.getPercRetribuz();
					BigDecimal indennitaRicovero  = periodo.getPercIndennitaInps();
					// 5/2 is the inverse of DUE_QUINTI, and multiplying by it recovers the full
					// rate from the reduced one.
					BigDecimal CINQUE_MEZZI = Consts.BD_UNO.divide(DUE_QUINTI, MathUtils.defaultContext);
					
					BigDecimal indennitaMalattiaIntera = indennitaRicovero.multiply(CINQUE_MEZZI);
					
					BigDecimal diff = indennitaMalattiaIntera.subtract(indennitaRicovero); // Differenza tra la % Inps che riceverebbe in caso di malattia (non ricovero) e la % Inps che riceve in caso di ricovero
					
					// Worked example: pay 0.75 with a reduced INPS rate of 0.20 gives a full rate
					// of 0.50 and a difference of 0.30, so the new pay is 0.45.
					percRetrib = percRetrib.subtract(diff);
					periodo.setPercRetribuz(percRetrib);
				}	
				periodi2.add(periodo);
			}
			// The new list holds the same period objects, already changed in place, in the same
			// order.
			periodi = periodi2;
		}
	}

}
