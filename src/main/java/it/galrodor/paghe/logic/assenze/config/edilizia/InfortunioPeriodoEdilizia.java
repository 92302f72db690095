package it.galrodor.paghe.logic.assenze.config.edilizia;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.assenze.common.ValueAndQnt;
import it.galrodor.paghe.logic.assenze.config.InfortunioPeriodi;
import it.galrodor.paghe.logic.assenze.config.InfortunioPeriodo;
import it.galrodor.paghe.logic.assenze.config.InfortunioPeriodoConfig;
import it.galrodor.paghe.logic.assenze.config.PeriodoConfig;
import it.galrodor.paghe.logic.cedolino.CedolinoEdilizia;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Logger;

/**
 * Usato da InfortunioCalcoloEdilizia.
 * 
 * Calcola le assenze da infortunio riferite al lavoro edile:
 * - le indennità che l'Ente (le Casse Edili) riconosce ai lavoratori in caso di infortunio.
 * - Le indennità vengono recuperate dal datore di lavoro con l'emissione della denuncia mensile inviata alla Cassa Edile di riferimento.
 * 
 */
public class InfortunioPeriodoEdilizia extends InfortunioPeriodo {

	private static final Logger LOGGER = Logger.getLogger(InfortunioPeriodoEdilizia.class.getName());

	/**
	 * Day 90 is the last day that still gets the middle band of coefficients.
	 */
	private static final int NOVANTESIMO_GIORNO = 90;
	private static final int CORREZIONE_GIORNO_DA_LIBRO = -1;

	public InfortunioPeriodoEdilizia(InfortunioPeriodi periodi, InfortunioPeriodoConfig config) {
		super(periodi, config);
	}

	/*
	 * Il giorno è ricavato dal valore di 'al' della configurazione del periodo.
	 */
	private int getGiorno() {
		PeriodoConfig config = getConfig();
		// For example al = 4 gives day 3, which still falls in the first band of days 1 to 3.
		return config.getAl() - 1; // Il giorno al quale va riferita la percentuale del sussidio è il giorno dell'assenza.
	}

	/**
	 * Rate bands by day: 1 to 3, 4 to 90, over 90; day 0 or lower gives zero. The other
	 * coefficient getters use the same bands.
	 */
	public BigDecimal getCoeffMaggiorazioneCe() {
		int giorno = this.getGiorno();
		BigDecimal bd = new BigDecimal("0");
		if ((giorno >= 1) && (giorno <= 3)) {
			bd = new BigDecimal("0.1850"); // agg 1
		} else if ((giorno >= 4) && (giorno <= NOVANTESIMO_GIORNO)) {
			bd = new BigDecimal("0.0740"); // agg 2
		} else if (giorno > NOVANTESIMO_GIORNO) {
			bd = new BigDecimal("0.0460"); // agg 3
		}
		return bd;
	}

	/**
	 * Originariamente definite "Quote accantonamento".
	 * 
	 * L'esatta definizione è:
	 * "Quote di accantonamento (ad obbligo contributivo unicamente per la c.e. di iscrizione)".
	 * 
	 * e sono obbligatorie.
	 */
	public BigDecimal getCoeffAccantonamentoCe() {
		int giorno = this.getGiorno();
		BigDecimal bd = new BigDecimal("0");
		if ((giorno >= 1) && (giorno <= 3)) {
			bd = new BigDecimal("0.1420"); // agg 1
		} else if ((giorno >= 4) && (giorno <= NOVANTESIMO_GIORNO)) {
			bd = new BigDecimal("0.0570"); // agg 2
		} else if (giorno > NOVANTESIMO_GIORNO) {
			bd = new BigDecimal("0.0360"); // agg 3
		}
		return bd;
	}

	public BigDecimal getCoeffPermessiCe() {
		int giorno = this.getGiorno();
		BigDecimal bd = new BigDecimal("0");
		// Leave coefficient exists only for days 1 to 3 and is zero afterwards.
		if ((giorno >= 1) && (giorno <= 3)) {
			bd = new BigDecimal("0.0297"); // agg 1
		}
		return bd;
	}

	public BigDecimal getCoeffIndennitaCe() {
		int giorno = this.getGiorno();
		BigDecimal bd = new BigDecimal("0");
		if ((giorno >= 1) && (giorno <= 3)) {
			bd = new BigDecimal("0.2538"); // agg 1
		} else if ((giorno >= 4) && (giorno <= NOVANTESIMO_GIORNO)) {
			bd = new BigDecimal("0.2538"); // agg 2
		} else if (giorno > NOVANTESIMO_GIORNO) {
			bd = new BigDecimal("0.0574"); // agg 3
		}
		return bd;
	}

	public BigDecimal getCoeffRecuperoCe() {
		int giorno = this.getGiorno();
		BigDecimal bd = new BigDecimal("0");
		if ((giorno >= 1) && (giorno <= 3)) {
			bd = new BigDecimal("0.2340"); // agg 1
		} else if ((giorno >= 4) && (giorno <= NOVANTESIMO_GIORNO)) {
			bd = new BigDecimal("0.2340"); // agg 2
		} else if (giorno > NOVANTESIMO_GIORNO) {
			bd = new BigDecimal("0.0450"); // agg 3
		}
		return bd;
	}

	@Override
	protected ValueAndQnt calcCarenza() {

		int um = 0;
		Mese ti = getPeriodoNelMese();
		List<Number> list = getCalcolo().__getQntERetribPeriodoNelMeseAGiorni(ti); // In questo caso l'unità deve essere obbligatoriamente 'GIORNI', quindi una volta tanto, va bene usare il metodo senza testare l'unità né trasformarla.
		um = Conversion.toInt(list.get(0));
		BigDecimal qnt = (BigDecimal) list.get(1);
		
		PeriodoConfig config = this.getConfig();
		Money rmgCarenza = this.calcRmgPerCarenza();		
		BigDecimal perc = config.getPercRetribuz();
		if (perc == null) {
			// With no percentage configured, the full carenza RMG is paid.
			perc = Consts.BD_CENTO_PER_CENTO; // =1
		}
		Money importo = rmgCarenza.multiply(perc);

		// This check follows the RMG computation, so a wrong unit still runs calcRmgPerCarenza and
		// its info element before throwing.
		if (um != 2) {
			throw new RuntimeException("Poichè l'RMG è espresso a giorni, la carenza deve essere esoressa anch'essa a giorni.");
		}
		ValueAndQnt vaq = new ValueAndQnt(importo, qnt, um);
		return vaq;
	}
	
	/**
	 * Retribuzione oraria senza EDR; l'unità di misura del periodo deve essere in ore.
	 */
	public Money getRetribHhMenoEdr() {
		// The quantity is read but not used; only the unit is checked.
		List<Number> list = this.getCalcolo().__getQntERetribPeriodoNelMese(this.getPeriodoNelMese()); // Questi dati servono solo per controllare che siano in modalità "assegnazione" != "tempo lavorato"  
		Short um = (Short)list.get(0);
		BigDecimal qnt = (BigDecimal)list.get(1);
		Money importoMenoEdr = this.getRetribNoEdr(um);
		// Only hours (unit 1) are accepted, and the check comes after getRetribNoEdr has already
		// been called with that unit.
		if( um.intValue() != 1 ) {
			throw new IllegalStateException("Situazione imprevista, unità di misura: " + um);
		}		    
		return importoMenoEdr;
	}

	@Override
	protected ValueAndQnt gestisciCarenza(int progressivo) {
		ValueAndQnt vaq = super.gestisciCarenza(progressivo);
		InfortunioCalcoloEdilizia calcolo = this.getCalcolo();
		
		// Sets, rather than adds, the carenza hours, so the last carenza period handled decides
		// the stored value.
		BigDecimal hhCarenza_effettive = calcolo.getOreAssenzaEffettiveTot(getPeriodoNelMese());
		calcolo.setHhCarenza(hhCarenza_effettive);
		
		// Cerco di evitare doppioni di codice condividendo questo va facendo seguire la logica del metodo super più sotto.
		this.gestisciCarenzaCe(progressivo);

		// The recovery applies to the base carenza total from super, not to the Cassa Edile
		// indemnity built above.
		calcolo.addDeduzioneDatore(vaq.getTot().multiply(this.getCoeffRecuperoCe()));

		return vaq;
	}

	/**
	 * L'indennità di carenza si calcola sempre per tutte le ditte.
	 * 
	 * @param progressivo
	 * @return
	 */
	protected ValueAndQnt gestisciCarenzaCe(int progressivo) {

		BigDecimal qnt = null;
		int um = 0;
		List<Number> list = this.getCalcolo().__getQntERetribPeriodoNelMeseAGiorni(this.getPeriodoNelMese());		
		um = Conversion.toInt( list.get(0) );
		qnt = (BigDecimal)list.get(1); 
		if ( um != 2 ) {
			throw new RuntimeException("Poichè l'RMG è espresso a giorni, la carenza deve essere esoressa anch'essa a giorni.");
		}

		Money retrib_hh_no_edr = this.getRetribHhMenoEdr(); 
		Money retrib_gg_senza_edr = retrib_hh_no_edr.multiply(InfortunioCalcoloEdilizia.QUARANTA_SETTIMI);
		Money indennita = retrib_gg_senza_edr;
		BigDecimal coeffIndenn = this.getCoeffIndennitaCe();
		ValueAndQnt vaq = new ValueAndQnt(indennita.multiply(coeffIndenn), qnt, um);
		
		this.createCedolinoElementoPerCarenzaCe(vaq, progressivo);
		// The Cassa Edile indemnity is added to the shared carenza total for all periods.
		getPeriodi().retrib_carenza_tot = MathUtils.sumWithNull(getPeriodi().retrib_carenza_tot, vaq.getTot());
		
		return vaq;
	}
	
	protected CedolinoElemento createCedolinoElementoPerCarenzaCe(ValueAndQnt v, int progressivo) {
		CedolinoElemento ced_elem = null;
		if (v != null) {
			Integer idElem = this.getConfig().getIdelemCarenzaCe();
			ced_elem = this.getCalcolo()._createElemento(idElem, v.qnt, v.um, progressivo);	// La carenza deve essere per forza derivata dall'Rmg giornaliero, quindi per forza in giorni
			ced_elem.setImportoAsMoney(v.importo);
		}
		return ced_elem;
	}	
	
	/**
	 * L'RMG relativo al periodo di carenza viene calcolato dalla paga oraria maggiorata dell'accantonamento
	 * e dalle ore retribuite (più le festività) nei 15 giorni precedenti l'infortunio.
	 */
	private Money calcRmgPerCarenza() {
		
		// La logica utilizzata in questo metodo, essendo lo stesso Rmg usato sul foglio riepilogativo, è di fondamentale importanza.
		Money importo = null;
		Money retribHh = this.getCalcolo().getRetribOraria();
		Money accantLordo = retribHh.multiply(this.getEdilizia().getPercAccantomanetoLordo());
		TimeIntervalPaghe tiAsseza = this.getPeriodoAssoluto(); // Di per sè non contiene il toLavoratore, ma il figlio sì.
		// The window is the 15 days before the absence.
		TimeInterval tiAssezaPrec = TimeInterval.factoryGiorni(tiAsseza, -15); 
		TimeIntervalPaghe tipAssenzaPrec = TimeIntervalPaghe.factory(this.getToLavoratore(), tiAssezaPrec); // Dopo questa istruzione l'oggetto tiAssezaPrec contiene anche il riferimento al lavoratore. E si tratta di anche dell'oggetto ToLavoratore specifico dell'assenza!
		BigDecimal hhRetrib = Presenza.countOrePresenze(tiAssezaPrec, this.getSubordinato());  
		Lavoratore lav = this.getToLavoratore();
		int ggRetrib = Presenza.countGiorniLavOrdinario(lav, tiAssezaPrec);
		int ggFest = tipAssenzaPrec.addDettaglioDefault(lav).countFestivitaInfrasettimanali();
		// Each holiday counts 40/6 hours full time, scaled by the part-time ratio below, e.g. 2
		// holidays give about 13.33 hours.
		BigDecimal hhFestFullTime = new BigDecimal(ggFest).multiply(InfortunioCalcoloEdilizia.QUARANTA_SESTI);		
		BigDecimal ptOrario = this.getPosizioneSub().getParttimeorario();
		BigDecimal hhFestPt = hhFestFullTime.multiply(ptOrario);
		BigDecimal hhRetribConFest = MathUtils.sumWithNull(new BigDecimal[]{ hhRetrib, hhFestPt});
		
		// The days divisor is only trusted when hours were worked; a positive hour count with
		// ggRetrib zero would still divide by zero.
		if( MathUtils.isGreaterThanZero(hhRetrib) ) {
			// RMG = (retribOraria + accantLordo) x (hhRetrib + hhFest) / ggRetrib
			Money retribHhMaggiorata = Money.sumWithNull( new Money[]{ retribHh, accantLordo } );
			// Example: (10.00 + 1.00) × (80 + 13.33) / 12 ≈ 85.56.
			importo = retribHhMaggiorata.multiply(hhRetribConFest).divide(new BigDecimal(ggRetrib));			
		}
		else {
			// RMG = (retribHh + accantLordo) x 40/6 x pt
			Money hhRetribMaggiorate = Money.sumWithNull( new Money[]{retribHh, accantLordo} );
			Money importoFullTime = hhRetribMaggiorate.multiply(InfortunioCalcoloEdilizia.QUARANTA_SESTI);
			importo = importoFullTime.multiply(ptOrario);
			// Nulling the window makes the info element describe the fallback formula instead of
			// dates.
			tiAssezaPrec = null;
		}
		
		creaElementoInfoRmgCe(importo, tiAssezaPrec);
		
		return importo;
	}	
	
	private CedolinoEdilizia getEdilizia() {
		return (CedolinoEdilizia) this.getCalcolo().getCedolino();
	}	

	private void creaElementoInfoRmgCe(Money rmgImporto, TimeInterval ti) {
		CedolinoElemento ced_elem = null;
		String rmgInfo = "Rmg Ce";
		if( ti != null ) {
			String dal = DateUtils.calendar2ShortString(ti.getCalStart());
			String al = DateUtils.calendar2ShortString(ti.getCalEnd());
			rmgInfo += " dal " + dal + " al " + al;
		}
		else {
			rmgInfo += " calc. come retribOraria*8*pt";			
		}
		// One comment element per datoretributivo, created only if one is not already there.
		ced_elem = this.getCalcolo().getCedolino().creaCommentoUnivoco(this.getCalcolo().getAssenza().getToDatoretributivo(), rmgInfo); // Per lo specifico datoretributivo e (nel caso successivo) solo se non già presente
		ced_elem.setImporto(Money.getValue(rmgImporto));						
	}
	
	@Override
	protected InfortunioCalcoloEdilizia getCalcolo() {
		return (InfortunioCalcoloEdilizia)super.getPeriodi().getCalcolo();
	}	
	
}
