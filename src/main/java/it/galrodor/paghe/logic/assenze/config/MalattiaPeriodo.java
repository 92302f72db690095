/*
 * Models one sickness band of an absence and computes what it adds to the payslip. A band is a
 * range of days counted from the first day of the whole absence. The constructor takes the
 * position from the owning MalattiaPeriodi's calculation, and init turns the band into an absolute
 * interval, clips it to the absence and to the month, and stores the result as the period in the
 * month. If the absence is too short for the band, or the band falls outside the month, no month
 * period is stored. creaElementoCedolino then builds a single payslip element, either a
 * waiting-period (carenza) element or an employer-paid element with the INPS indemnity figures
 * beside it, and writes running totals into the shared MalattiaPeriodi.
 */
package it.galrodor.paghe.logic.assenze.config;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.assenze.MalattiaCalcolo;
import it.galrodor.paghe.logic.assenze.common.ValueAndQnt;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.main.TimeIntervalPagheDettaglio;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.WeekUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

public class MalattiaPeriodo extends Periodo {

	private static final Logger LOGGER = Logger.getLogger(MalattiaPeriodo.class.getName());

	/**
	 * These three stay null until calcIndennitaInps runs with a non-null INPS percentage; the
	 * getters below just return them.
	 */
	private Money indennita_inps = null;
	private Money quota_ratei_inps = null;
	private String nota_indennita = null;

	public MalattiaPeriodo(MalattiaPeriodi periodi, MalattiaPeriodoConfig config) {
		this.periodi = periodi;
		Posizionesubordinato posSub = periodi.getCalcolo().getPosizioneSub();
		this.setPosizioneSub(posSub);
		this.setConfig(config);
		init();
	}

	/**
	 * Worked example: the absolute absence starts on the 1st and lasts 10 days, the band is day 4
	 * to day 20, and the absence in this calculation ends on the 10th. Then calStart is the 4th,
	 * calEnd is the 20th, and the band is cut to the 4th–10th before rapportaAllAssenza brings it
	 * into the month.
	 */
	private void init() {
		Lavoratore l = this.getToLavoratore();
		TimeInterval tiAssoluto = this.getPeriodi().getTiAssenzaAssoluto();
		int gg_assenza_assoluti = tiAssoluto.countDaysBetween();
		PeriodoConfig config = this.getConfig();
		// The band is built only if the absence reaches its first day. Otherwise the month period
		// stays null, which isInMese2 and calcImportoMalattiaDitta test for.
		if (gg_assenza_assoluti >= config.getDal()) {
			int ggDal = config.getDal();
			int ggAl = config.getAl();
			Assenza assenza = this.getCalcolo().getAssenza();
			TimeIntervalPagheDettaglio tiAssenza = assenza.getTimeInterval();
			Calendar calStart = getCalendarFor(tiAssoluto, ggDal); // Giorno assoluto in cui inizia la fascia 
			Calendar calEnd = getCalendarFor(tiAssoluto, ggAl); // Giorno assoluto in cui finisce la fascia
			Calendar calEndMin = null;
			boolean isUltimaFascia = ((MalattiaPeriodoConfig)config).isUltimafascia();
			// A last band (al of 180 or more) ignores its own al and runs to the end of the
			// absence, unless more than 180 sickness days were counted in the year.
			if (isUltimaFascia && !isSuperati180ggNellanno()) {
				// Nell'ultima fascia, se nell'anno non sono stati superati i 180 gg, la fascia arriva fino alla fine dell'assenza
				calEndMin = tiAssenza.getCalEnd();
			} else {
				calEndMin = DateUtils.getMin(calEnd, tiAssenza.getCalEnd());
			}			
			TimeInterval tiMese = new TimeInterval(calStart, calEndMin); // Il timeinterval di tutta la fascia è sganciato dal mese.
			TimeIntervalPaghe periodoAssolutoFascia = new TimeIntervalPaghe(l, tiMese);
			Posizionesubordinato posSub = this.getPosizioneSub();
			TimeInterval periodoMeseFascia = MalattiaPeriodi.rapportaAllAssenza(this.getCalcolo().getAssenza(), periodoAssolutoFascia); // Lo riporto al mese.
			// A null here means the band does not overlap this absence in the month, so the period
			// is left without a month interval and carenza is not adjusted.
			if (periodoMeseFascia != null) {
				Posizionelavoratore pos = posSub.getToPosizionelavoratore();
				Mese meseFascia = Mese.factory(pos, periodoMeseFascia); 
				this.setPeriodoNelMese(meseFascia);
				if (config.isPeriodoCarenza()) {
					this.getPeriodi().getMalConfig().fixCarenza(this, gg_assenza_assoluti); // Modifico i valori della carenza
				}
			}
		}
	}	
	
	/**
	 * The test is strictly greater than, so exactly 180 days in the year still counts as not
	 * exceeded.
	 */
	private boolean isSuperati180ggNellanno() {
		int ggMalattiaAnno = ((MalattiaPeriodi) periodi).ggMalattiaAnno;
		return (ggMalattiaAnno > 180);
	}

	@Override
	protected MalattiaCalcolo getCalcolo() {
		return this.getPeriodi().getCalcolo();
	}

	protected MalattiaPeriodi getPeriodi() {
		return (MalattiaPeriodi)this.periodi;
	}

	/**
	 * The indemnity is rmg total × INPS days in the month × INPS percentage. For example, 80.00 ×
	 * 5 days × 0.5 gives 200.00. The day set depends on whether the position is a worker or
	 * equivalent. The rate quota is set only when rmg.addRatei is true and a monthly rate is
	 * available. With no percentage configured, nothing is set and no days are recorded. Each call
	 * appends the days to gg_indenn_list again.
	 */
	protected void calcIndennitaInps(Rmg rmg) {
		Set<Calendar> giorniInps = this.getPeriodoNelMese().getGiorniInps(this.getPosizioneSub().isOperaioOEquiparato());
		int gg_indennità_inps = ListUtils.getSize(giorniInps);
		MalattiaPeriodoConfig malConfig = (MalattiaPeriodoConfig) this.getConfig();
		BigDecimal perc_indennizzo = malConfig.getPercIndennitaInps();
		if (perc_indennizzo != null) {
			Money rmgTot = rmg.getTot();
			indennita_inps = rmgTot.multiply(new BigDecimal(gg_indennità_inps)).multiply(perc_indennizzo);
			if (rmg.addRatei) {
				BigDecimal bd = rmg.getRateoMensAgg();
				if (bd != null) {
					quota_ratei_inps = Money.euro(bd.multiply(perc_indennizzo));
				}
			}			
			nota_indennita = Percentage.formatAsString(perc_indennizzo) + " x " + gg_indennità_inps + " g";
			gg_indenn_list.addAll(giorniInps);
		}
	}

	public Money getIndennitaInps() {
		return indennita_inps;
	}

	public Money getQuotaRateiInps() {
		return quota_ratei_inps;
	}

	public String getNotaIndennitaInps() {
		return nota_indennita;
	}

	protected Cedolino getCedolino() {
		return this.getCalcolo().getCedolino();
	}

	/**
	 * updateGgRetribList dereferences the month period, so this must run only for bands that have
	 * one. A carenza band produces only the carenza element. Any other band produces the
	 * retribution element and also fills the INPS fields and the recognised-pay total.
	 */
	public CedolinoElemento creaElementoCedolino(Rmg rmg, int progressivo) {
		CedolinoElemento ced_elem = null;
		ValueAndQnt vaq = null;
		this.updateGgRetribList();
		if (this.getConfig().isPeriodoCarenza()) {
			vaq = calcCarenza();
			this.getCalcolo().round(vaq);
			// This assignment replaces the shared carenza total rather than adding to it, so the
			// last carenza band built decides its value.
			this.getPeriodi().retrib_carenza_tot = vaq.getTot();
			ced_elem = this.createCedolinoElementoPerCarenza(vaq, progressivo);
			String nota = this.getNote();
			BigDecimal percRetribuz = this.getConfig().getPercRetribuz();
			if (MathUtils.isGreaterThanZero(percRetribuz) || MathUtils.isLessThanUno(percRetribuz)) {
				nota += " al " + Percentage.formatAsString(percRetribuz);
			}
			ced_elem.setNote(nota);
		} else {
			// Riporto in busta paga retribuz
			vaq = calcImportoMalattiaDitta();
			this.getCalcolo().round(vaq);
			// Riporto in busta paga indennita
			this.calcIndennitaInps(rmg);
			ced_elem = this.createCedolinoElementoPerRetrib(vaq, progressivo);
			// The recognised total grows by each non-carenza band, so it reflects every band built
			// so far in this run.
			this.updateInfo(vaq);
		}
		return ced_elem;
	}
	
	private void updateInfo(ValueAndQnt vaq) {
		Money retrib_riconosciuta = vaq.getTot();	
		Money nuovaRetrib = MathUtils.sumWithNull(this.getPeriodi().retrib_persa_per_assenza_nel_periodo_riconosciuta, retrib_riconosciuta);	
		this.getPeriodi().retrib_persa_per_assenza_nel_periodo_riconosciuta = nuovaRetrib;	
	}

	/**
	 * Returns null when v is null or when the retribution element id is not positive. If an
	 * element with the same id and progressivo already exists, for example one filled by an
	 * earlier band, the amounts are added to it. In that case the note is widened to run from the
	 * earlier band's first day to this band's last day.
	 */
	private CedolinoElemento createCedolinoElementoPerRetrib(ValueAndQnt v, int progressivo) {
		CedolinoElemento ced_elem = null;
		if (v != null) {
			Integer idelem_retrib = this.getConfig().getIdelemRetrib();
			if (idelem_retrib > 0) {
				boolean exist = this.getCalcolo().exist(idelem_retrib, progressivo);
				String note = null;
				if (exist) {
					ced_elem = this.getCalcolo().addToExistingElement(idelem_retrib, v.qnt, v.um, v.importo, progressivo);
					MalattiaPeriodi periodi = this.getPeriodi();
					MalattiaPeriodo periodoPrec = periodi.getPrecedente(this);
					// Requires a preceding band that has a month period. With a previous band from
					// the 3rd to the 5th and this one from the 6th to the 12th, the note becomes
					// "dal 3 al 12".
					note = getNote(periodoPrec, this);
				} else {
					ced_elem = this.getCalcolo()._createElemento(idelem_retrib, v.qnt, v.um, progressivo);
					ced_elem.setImportoAsMoney(v.importo);
					note = this.getNote();
				}
				// For a hospital stay the note also shows the band's pay percentage.
				if (this.getCalcolo().getConfig().isRicovero) {
					BigDecimal perc = this.getConfig().getPercRetribuz();
					note += " al " + Percentage.formatAsString(perc);
				}				
				ced_elem.setNote(note);
				CayennePoConnection.myCommit(0);
			}
		}
		return ced_elem;
	}

	@Override
	public String toString() {
		String str = "Periodo";
		TimeIntervalPaghe periodoAssoluto = this.getPeriodoAssoluto();
		TimeIntervalPaghe periodoNelMese = this.getPeriodoNelMese();
		if (periodoAssoluto != null) {
			str += periodoAssoluto.toString();
		}
		PeriodoConfig config = this.getConfig();
		if (config != null) {
			int dal = config.getDal();
			int al = config.getAl();
			str += " dal " + dal + "° giorno al " + al + "° giorno";
		}
		if (periodoNelMese != null) {
			Format formatter = new SimpleDateFormat("dd/MM/yyyy");
			str += " (relativamente al mese è";		
			str += " dal " + formatter.format(periodoNelMese.getDateStart()) + " al " + formatter.format(periodoNelMese.getDateEnd());
			str += ")";		
		}
		return str;
	}

	/**
	 * The note takes the start day from one band and the end day from the other, so one note
	 * covers merged bands.
	 */
	private static String getNote(MalattiaPeriodo periodoPrecedente, MalattiaPeriodo periodoAttuale) {
		Short gg_dal = DateUtils.getGiorno(periodoPrecedente.getPeriodoNelMese().getDateStart());
		Short gg_al = DateUtils.getGiorno(periodoAttuale.getPeriodoNelMese().getDateEnd());
		String str = "dal " + gg_dal + " al " + gg_al;		
		return str;
	}

	/**
	 * True when the given interval and this band's month period share at least one day.
	 */
	public boolean isInMese(TimeInterval ti_assenza_nel_mese) {
		boolean b = false;
		List<Calendar> list = TimeInterval.retainAll(ti_assenza_nel_mese, this.getPeriodoNelMese());
		int n = ListUtils.getSize(list);
		if (n > 0) {
			b = true;
		}
		return b;
	}

	/**
	 * With no month period the result has unit 0, quantity zero and a null amount. Otherwise the
	 * month amount is scaled by the band's pay percentage: 500.00 at 0.5 gives 250.00.
	 */
	protected ValueAndQnt calcImportoMalattiaDitta() {
		Short um = 0; // Not defined
		BigDecimal qnt = Consts.BD_ZERO;
		BigDecimal retrib = null;
		if (this.getPeriodoNelMese() != null) {
			PeriodoConfig config = this.getConfig();
			// __getQntERetrib multiplies by this percentage, so non-carenza bands need
			// setRetribuzione or setPercRetribuz to have given a non-null value.
			List<Number> l = __getQntERetrib(config.getPercRetribuz());
			um = (Short) l.get(0);
			qnt = (BigDecimal) l.get(1);
			retrib = (BigDecimal) l.get(2);
		}		
		return new ValueAndQnt(Money.euro(retrib), qnt, Conversion.toInt(um));		
	}	

	/**
	 * @param idsettimana l'id della settimana da verificare
	 * @return true se una parte di questo periodo è nella settimana.
	 */
	public boolean isInWeek(int idsettimana) {

		// Dereferences the month period, so the band must have one. The period is split into
		// weeks, and each piece is matched by the week id of its last day.
		boolean b = false;
		Date dal = this.getPeriodoNelMese().getDateStart();
		Date al = this.getPeriodoNelMese().getDateEnd();

		if ( (dal != null) && (al != null)) {

			TimeInterval ti_assenza_nel_mese = TimeInterval.factory(dal, al);
			List<TimeInterval> weeksList = ti_assenza_nel_mese.splitInWeeks();

			if (weeksList != null) {			
				Iterator iterator = weeksList.iterator();
				while (iterator.hasNext()) {
					TimeInterval ti = (TimeInterval) iterator.next();
					int idweek = WeekUtils.getIdWeek(ti.getEnd());
					if (idweek == idsettimana) {
						b = true;
						break;
					}
				}					
			}

		}

		return b;
	}
}
