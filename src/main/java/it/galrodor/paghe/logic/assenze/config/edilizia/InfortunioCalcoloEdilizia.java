/*
 * Computes injury-absence pay for construction-sector payslips on top of the generic injury
 * calculation. init picks the sector configuration and builds the periods. liquida clears the
 * accumulators, runs the inherited settlement, which calls liquidaPeriodo once per period, and
 * then copies the totals into the CnceMalattia record. Each period that is not a first-day period
 * adds its sector elements through one of two builders. The builders and the carenza logic in
 * InfortunioPeriodoEdilizia feed the deduzioneCe, hhAssenza and hhCarenza fields, which only
 * updateCnceMalInfRecord reads.
 */
package it.galrodor.paghe.logic.assenze.config.edilizia;

import it.galrodor.paghe.logic.assenze.IAssenzaUniemens;
import it.galrodor.paghe.logic.assenze.InfortunioCalcolo;
import it.galrodor.paghe.logic.assenze.common.ValueAndQnt;
import it.galrodor.paghe.logic.assenze.config.InfortunioPeriodi;
import it.galrodor.paghe.logic.assenze.config.InfortunioPeriodo;
import it.galrodor.paghe.logic.assenze.config.InfortunioPeriodoConfig;
import it.galrodor.paghe.logic.assenze.config.Periodo;
import it.galrodor.paghe.logic.assenze.config.Rmg;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.cedolino.CedolinoEdilizia;
import it.galrodor.paghe.logic.main.Retribuzione;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.CnceMalattia;
import it.galrodor.paghe.logic.paghe.CncePosizionelavoratore;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InfortunioCalcoloEdilizia extends InfortunioCalcolo implements IAssenzaUniemens {

	/**
	 * Multiplier that turns an hourly rate into a daily one in the non-carenza builder and in the
	 * carenza indemnity, e.g. 10.00 per hour x 5.714 = 57.14 per day.
	 */
	public static final BigDecimal QUARANTA_SETTIMI = new BigDecimal(40).divide(new BigDecimal(7), MathUtils.defaultContext); //40 / 7 = 5.71428571428
	/**
	 * Used by InfortunioPeriodoEdilizia to convert holiday days into hours and to build the
	 * fallback carenza RMG.
	 */
	public static final BigDecimal QUARANTA_SESTI   = new BigDecimal(40).divide(new BigDecimal(6), MathUtils.defaultContext); //40 / 6 = 6.66666666666667

	/**
	 * Employer recovery total, summed across periods by addDeduzioneDatore; it stays null until
	 * the first addition.
	 */
	private Money deduzioneCe;
	/**
	 * Absence hours summed by addHhAssenza; hhCarenza is instead overwritten by setHhCarenza and
	 * is not cleared by liquida.
	 */
	private BigDecimal hhAssenza = null;
	private BigDecimal hhCarenza = null;

	public InfortunioCalcoloEdilizia(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza);
	}

	@Override
	protected void init() {
		boolean pagamentoDiretto = assenza.isPagamentoInail();
		// The configuration depends on the worker position and on whether INAIL pays directly. It
		// must exist before the periods are built, since InfortunioPeriodi receives it.
		config = InfortunioConfigEdilizia.factory(cedolino.getPosizioneSub(), pagamentoDiretto); 
		infortuni_periodi = new InfortunioPeriodi(this, config, ti_assoluto);		
	}
	
	@Override
	protected Rmg calcRmg(boolean addRatei) {
		Rmg rmg = new RmgEdilizia(cedolino, assenza, addRatei); 
		rmg.calc();
		return rmg;
	}	
	
	@Override
	public void liquida() {
		// Clears the accumulators so that a repeated liquida does not add onto totals from an
		// earlier run.
		deduzioneCe = null;
		hhAssenza = null;
		super.liquida(); // Il valore di deduzioneCe viene settato qui.
		// Runs after the inherited settlement so that the record gets the complete hour and
		// recovery totals.
		this.updateCnceMalInfRecord(); // Va inserito il record (cance_malinf) per la tabella Consulenti Edile.
	}		
	
	@Override
	protected void liquidaPeriodo(InfortunioPeriodo periodo, Rmg rmg, int progressivo) {
		// The cast requires the configuration to produce InfortunioPeriodoEdilizia periods; any
		// other period type throws ClassCastException.
		InfortunioPeriodoEdilizia periodoEdilizia = (InfortunioPeriodoEdilizia)periodo;
		periodo.creaElementoCedolino(rmg, progressivo);
		gg_tot_retrib_list.addAll(periodo.gg_retrib_list);
		InfortunioPeriodoConfig configPeriodo = periodo.getConfig();		
		// Only indemnified periods add to the INAIL indemnity total and to the indemnified-day
		// list.
		if( configPeriodo.isPeriodoIndennizzato() ) {
			/* Se si tratta di anticipo (prima di raggiungere l'indennizzo) 
			 * deste che l'importo dell'indennizzo, a partire dall'inizio del periodo indennizzato, 
			 * sarà corrisposto dall'ente.
			 */
			indennita_inail_tot = MathUtils.sumWithNull(indennita_inail_tot, periodo.getIndennitaInail());
			gg_tot_indenn_list.addAll(periodo.gg_indenn_list);
		}
		// A first-day period gets no sector elements; carenza periods use the carenza builder, and
		// every other period uses the hours and days builder.
		if( !configPeriodo.isPrimoGiorno() ) {
			if( configPeriodo.isPeriodoCarenza() ) {
				createCedolinoElementoPerAltroPerCarenzaCe(periodoEdilizia, progressivo);
			}
			else {
				createCedolinoElementoPerAltroCe(periodoEdilizia, progressivo);				
			}
		}
	}

	private CedolinoEdilizia getEdilizia() {
		return (CedolinoEdilizia) getCedolino();
	}
	
	protected void createCedolinoElementoPerAltroPerCarenzaCe(InfortunioPeriodoEdilizia periodoInf, int progressivo) {
		List<CedolinoElemento> list = new ArrayList<CedolinoElemento>();
		calcHhCarenza(); // analogamente a quello che viene fatto nel caso del "Primo giorno"
		// The quantity is the hhCarenza field as last set through setHhCarenza, and it is null if
		// nothing set it.
		BigDecimal hh_carenza = hhCarenza;
		Retribuzione retrib = getCedolino().getRetribuzione(datoRetrib);
		Money retrib_hh = retrib.getRetribOraria();
		InfortunioPeriodoEdilizia periodoInfCe = periodoInf;
		BigDecimal coeffMagg = periodoInfCe.getCoeffMaggiorazioneCe();
		BigDecimal coeffAcc = periodoInfCe.getCoeffAccantonamentoCe();
		BigDecimal coeffPermessiCarenza = periodoInfCe.getCoeffPermessiCe();
		// Each amount is the hourly rate times the period coefficient, e.g. accrual at days 1-3 is
		// 10.00 x 0.1420 = 1.42, stored on an element whose quantity is in hours (unit id 1).
		Money maggioraz_inf_ce = retrib_hh.multiply(coeffMagg);
		Money accantonamento_inf_ce = retrib_hh.multiply(coeffAcc);		
		CedolinoElemento cedElemAccantonamento = null;
		cedElemAccantonamento = _createElemento(7543, hh_carenza, 1, progressivo);		
		cedElemAccantonamento.setImportoAsMoney(accantonamento_inf_ce);   
		list.add(cedElemAccantonamento);			
		CedolinoElemento cedElemMaggiorazione = _createElemento(7542, hh_carenza, 1, progressivo);		
		cedElemMaggiorazione.setImportoAsMoney(maggioraz_inf_ce);   
		list.add(cedElemMaggiorazione);
		Money permessi_mal_ce = retrib_hh.multiply(coeffPermessiCarenza);
		CedolinoElemento cedElemPermessi = _createElemento(7544, hh_carenza, 1, progressivo);
		cedElemPermessi.setImportoAsMoney(permessi_mal_ce);   
		list.add(cedElemPermessi);		
	}
	
	protected void createCedolinoElementoPerAltroCe(InfortunioPeriodoEdilizia periodo, int progressivo) {
		List<CedolinoElemento> list = new ArrayList<CedolinoElemento>();		
		Retribuzione retrib = getCedolino().getRetribuzione(datoRetrib);
		Contrattocoefficiente coeff = retrib.getCoefficiente();
		// The second entry of the returned list is read as the absence hours of the period within
		// the month.
		List<Number> listQntRetrib = __getQntERetribPeriodoNelMeseAOre();
		BigDecimal hh_assenza = (BigDecimal)listQntRetrib.get(1);
		coeff.getOresettimana();
		coeff.getGiornisettimana();
		
		Money retrib_hh = retrib.getRetribOraria();
		// The indemnity is a daily rate times a coefficient, e.g. 10.00 x 40/7 = 57.14, then x
		// 0.2538 = 14.50.
		Money retrib_gg = retrib_hh.multiply(QUARANTA_SETTIMI);		
		BigDecimal coeffMagg = periodo.getCoeffMaggiorazioneCe();
		BigDecimal coeffAcc  = periodo.getCoeffAccantonamentoCe();
		BigDecimal coeffIndenn = periodo.getCoeffIndennitaCe();				
		Money indenn_inf_ce = retrib_gg.multiply(coeffIndenn);

		// The indemnity element counts calendar days of the period inside the month (unit id 2),
		// while the other two elements count hours.
		BigDecimal qnt = new BigDecimal(periodo.getPeriodoNelMese().countCalendarDays().intValue());
		int idUmGiorni = 2;
		CedolinoElemento cedElemIndennita = _createElemento(7540, qnt, idUmGiorni, progressivo);
		cedElemIndennita.setImportoAsMoney(indenn_inf_ce);
		list.add(cedElemIndennita);											
			
		Money maggioraz_inf_ce = retrib_hh.multiply(coeffMagg);
		Money accantonamento_inf_ce = retrib_hh.multiply(coeffAcc);		
		BigDecimal qntHhAssenza = hh_assenza;
		int idUmOre = 1;
		CedolinoElemento cedElemAccantonamento = _createElemento(7546, qntHhAssenza, idUmOre, progressivo);		
		cedElemAccantonamento.setImportoAsMoney(accantonamento_inf_ce);   
		list.add(cedElemAccantonamento);			
		CedolinoElemento cedElemMaggiorazione = _createElemento(7545, qntHhAssenza, idUmOre, progressivo);		
		cedElemMaggiorazione.setImportoAsMoney(maggioraz_inf_ce);   
		list.add(cedElemMaggiorazione);
		// Adds the same hours to the CNCE record total, and the recovery amount below is based on
		// them too.
		addHhAssenza(hh_assenza);
		ValueAndQnt vaqInfortunio = new ValueAndQnt(retrib_hh, hh_assenza, 1);
		// The recovery is the rate-by-hours total scaled by the period's recovery coefficient,
		// which is 0.2340 up to day 90 and 0.0450 after it.
		addDeduzioneDatore(vaqInfortunio.getTot().multiply(periodo.getCoeffRecuperoCe()));		
	}
	
	@Deprecated 
	private BigDecimal calcHhCarenza() {
		BigDecimal tot = null;
		List<Periodo> periodi = infortuni_periodi.getPeriodi();
		if( periodi != null ) {
			for( Periodo periodo : periodi ) {
				if( periodo.getConfig().isPeriodoCarenza() ) {
					List<BigDecimal> listQnt = getQnt(periodo.getPeriodoNelMese());					
					BigDecimal qnt_hh = listQnt.get(0);
					tot = MathUtils.sumWithNull(new BigDecimal[]{tot, qnt_hh});
				}
			}
		}		
		return tot;
	}	
	
	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
	
	public static InfortunioCalcolo factory(Cedolino cedolino, Assenza assenza) {
		InfortunioCalcolo inf = new InfortunioCalcoloEdilizia(cedolino, assenza);
		return inf;
	}
	
	public void addDeduzioneDatore(Money deduzioneCe) {
		// Null-tolerant sum: a null argument leaves the total unchanged, and the first non-null
		// value starts it.
		this.deduzioneCe = Money.sumWithNull(new Money[]{this.deduzioneCe, deduzioneCe});
	}	
	
	public void addHhAssenza(BigDecimal hhAssenza) {
		this.hhAssenza = MathUtils.sumWithNull(new BigDecimal[]{this.hhAssenza, hhAssenza});
	}	

	public void setHhCarenza(BigDecimal hhCarenza) {
		this.hhCarenza = hhCarenza;
	}
	
	/**
	 * Writes this month's totals into the CNCE record, which is found or created by worker
	 * position, the in-month start date and the code 2. Nothing is written when no record comes
	 * back.
	 */
	public void updateCnceMalInfRecord()
	{
		Calendar calInizioNelMese = getAssenza().getDal();
		CncePosizionelavoratore posLav = CncePosizionelavoratore.getOrCreate(this.getPosizioneLavoratore());
		CnceMalattia mal = CnceMalattia.getOrCreate(posLav, calInizioNelMese.getTime(), 2);
		if( mal != null ) {			
			Calendar calInizioAssoluto = getAssenza().getCalInizioAssolutoEvento();
			boolean continuazione = false;
			// The absence counts as a continuation when its start in this month differs from the
			// absolute start of the event, meaning the injury began earlier.
			if( !DateUtils.isStessaData(calInizioNelMese, calInizioAssoluto) ) {
				continuazione = true;				
			}
			mal.setContinuaz(Conversion.toShort(continuazione));
			mal.setOrecarenza(hhCarenza);
			mal.setOremalattiainfort(hhAssenza);
			// Left empty if no period added a recovery amount, since deduzioneCe would still be
			// null.
			mal.setConguagliorimborso(deduzioneCe != null ? deduzioneCe.getValue() : null);
		}		
	}	
	
}
