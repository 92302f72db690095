/*
 * Models a weekly work schedule: hours for each weekday, a rest day and a zero-hours day, from
 * which it derives theoretical working days and hours over an interval, the part-time ratio
 * against the contract's weekly hours, and a full-time/part-time classification. Every day and
 * hour calculation reads the weekday hours through one map keyed by Calendar.DAY_OF_WEEK values.
 * That map is built on first use and cached in the object, so day hours changed afterwards are
 * seen only after resetMap. Static helpers look schedules up by id, company or worker, create new
 * ones, and delete them after canDelete's checks and the updates to contract details.
 */
package it.galrodor.paghe.logic.presenze;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.main.TimeIntervalPagheDettaglio;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.presenze.auto._Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.cayenne.DataObjectListUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.cayenne.query.SQLTemplate;
import org.apache.commons.lang3.StringUtils;

public class Orario extends _Orario implements IDataObject, IDoDeletable {

    /**
     * Outcome codes placed as the second element of the list returned by isOrarioCorretto.
     */
    public enum VALUTA_ORARIO {
	ERRORE_IMPREVISTO, INDETERMINABILE, DATO_ASSENTE_ORE_SETTIMANA, DATO_ASSENTE_TOT_ORE, DATI_ASSENTI_TOT_ORE_E_ORE_SETTIMANA, COEFFICIENTE_ASSENTE
    };

    /**
     * Classification placed as the first element of that list; INDETERMINATO stays when no branch
     * there can classify the schedule.
     */
    public enum TIPO_ORARIO { FULL_TIME, PART_TIME, INDETERMINATO };

    /**
     * Fallback full-time week used when contract hours are missing: a schedule totalling exactly
     * 40 hours (compareTo, so 40.00 also matches) is classified FULL_TIME.
     */
    private static final BigDecimal ORE_SETTIMANA_EURISTICHE = new BigDecimal("40");
    /**
     * Weekday-to-hours cache; null until getOrarioSettimanaleDiLavoro fills it, and set back to
     * null by resetMap.
     */
    private HashMap<Integer, BigDecimal> map = null;

    /**
     * Keeps each day of the interval whose weekday has hours greater than zero; holidays are not
     * checked, so they stay in the list.
     */
    public List<Calendar> getGiorniTeoriciDiLavoroEffettivoFesteComprese(TimeIntervalPaghe ti) {

	List<Calendar> list = new ArrayList<>();
	List<Calendar> days = ti.getDaysBetween();
	Iterator iter = days.iterator();

	while (iter.hasNext()) {
	    Calendar cal = (Calendar) iter.next();
	    boolean working = false;
	    working = isWorkingDay(cal);
	    if (working) {
		list.add(cal);
	    }
	}
	return list;
    }

    /**
     * Uses no holiday set with includiFestivita false, so the result depends on how
     * Festivita.isFestivo treats a null set.
     */
    public List<Calendar> getGiorniTeoriciDiLavoroEffettivoSenzaFesteSuOrario(TimeIntervalPaghe ti) {
	return this.getGiorniTeoriciDiLavoroEffettivoSuOrario(ti, false, null);
    }

    public List<Calendar> getGiorniTeoriciDiLavoroEffettivoNoFesteSuOrario(TimeIntervalPagheDettaglio ti) {
	// Holidays in force come from the detailed interval, which is why these variants need
	// TimeIntervalPagheDettaglio rather than a plain interval.
	Set<Festivita> festivitavigenti = ti.getAllFestivitaVigenti();
	return this.getGiorniTeoriciDiLavoroEffettivoSuOrario(ti, false, festivitavigenti);
    }

    public List<Calendar> getGiorniTeoriciDiLavoroEffettivoConFesteSuOrario(TimeIntervalPagheDettaglio ti) {
	Set<Festivita> festivitavigenti = ti.getAllFestivitaVigenti();
	return this.getGiorniTeoriciDiLavoroEffettivoSuOrario(ti, true, festivitavigenti);
    }

    /**
     * Working-day test first, then the holiday test; with includiFestivita true the holiday result
     * is ignored. A null day list gives an empty list rather than null.
     */
    private List<Calendar> getGiorniTeoriciDiLavoroEffettivoSuOrario(TimeIntervalPaghe ti, boolean includiFestivita, Set<Festivita> festivitavigenti) {

	ArrayList<Calendar> list = new ArrayList<>();
	List<Calendar> days = ti.getDaysBetween();
	if (days != null) {
	    Iterator<Calendar> iter = days.iterator();
	    while (iter.hasNext()) {
		Calendar cal = iter.next();
		boolean working = false;
		working = isWorkingDay(cal);
		if (working) {
		    boolean festivo = Festivita.isFestivo(cal, festivitavigenti);
		    if (!includiFestivita && festivo) {
			continue;
		    }
		    list.add(cal);
		}
	    }
	}
	return list;
    }

    public boolean isWorkingDay(Calendar cal) {
	boolean result = false;
	int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
	// Only the weekday matters here; the date itself is not checked against holidays, rest day or
	// zero-hours day.
	result = this.isWorkingDay(day_of_week);
	return result;
    }

    private boolean isWorkingDay(int day_of_week) {
	boolean result = false;
	HashMap<Integer, BigDecimal> map = this.getOrarioSettimanaleDiLavoro();
	BigDecimal hh_temp = map.get(day_of_week);
	// A weekday counts as working only with a positive hour value in the map; 0 means non-working.
	if (MathUtils.isGreaterThanZero(hh_temp)) {
	    result = true;
	}
	return result;
    }

    /**
     * day_of_week uses Calendar numbering (1 = SUNDAY ... 7 = SATURDAY); the result is null when
     * that day's field is null.
     */
    public BigDecimal getOreGiorno(int day_of_week) {
	BigDecimal hh = null;
	HashMap<Integer, BigDecimal> map = this.getOrarioSettimanaleDiLavoro();
	hh = map.get(day_of_week);
	return hh;
    }

    public BigDecimal countOreTeoricheDiLavoroEffettiveSenzaFesteSuOrario(TimeIntervalPagheDettaglio ti) {
	Set<Festivita> festivitavigenti = ti.getAllFestivitaVigenti();
	return this.countOreTeoricheDiLavoroEffettiveSuOrario(ti.getLavoratore(), ti, false, festivitavigenti);
    }

    public BigDecimal countOreTeoricheDiLavoroEffettiveConFesteSuOrario(TimeIntervalPagheDettaglio ti) {
	Set<Festivita> festivitavigenti = ti.getAllFestivitaVigenti();
	return this.countOreTeoricheDiLavoroEffettiveSuOrario(ti.getLavoratore(), ti, true, festivitavigenti);
    }

    /**
     * Sums the hours of each day in the interval; excluded holidays and days with null hours add
     * zero. Example: Monday–Friday at 8 hours over one week with a holiday on Wednesday gives 32
     * when holidays are excluded and 40 when included.
     */
    private BigDecimal countOreTeoricheDiLavoroEffettiveSuOrario(Lavoratore lav, TimeInterval ti, boolean includiFestivita, Set<Festivita> festivitavigenti) {
	List<Calendar> days = ti.getDaysBetween();
	HashMap<Integer, BigDecimal> map = this.getOrarioSettimanaleDiLavoro();
	BigDecimal hh_tot = Consts.BD_ZERO;
	Iterator<Calendar> iter = days.iterator();
	while (iter.hasNext()) {
	    BigDecimal hh_gg = Consts.BD_ZERO;
	    Calendar cal = iter.next();
	    int giorno = cal.get(Calendar.DAY_OF_WEEK);
	    boolean bContinue = true;
	    if (!includiFestivita) {
		if (Festivita.isFestivo(cal, festivitavigenti)) {
		    bContinue = false;
		}
	    }
	    if (bContinue) {
		// Each case reads the map entry for its own weekday, so the result equals map.get(giorno),
		// with null turned into zero by sumHh.
		switch (giorno) {
		case Calendar.SUNDAY:
		    hh_gg = sumHh(Consts.BD_ZERO, map.get(Calendar.SUNDAY));
		    break;
		case Calendar.MONDAY:
		    hh_gg = sumHh(Consts.BD_ZERO, map.get(Calendar.MONDAY));
		    break;
		case Calendar.TUESDAY:
		    hh_gg = sumHh(Consts.BD_ZERO, map.get(Calendar.TUESDAY));
		    break;
		case Calendar.WEDNESDAY:
		    hh_gg = sumHh(Consts.BD_ZERO, map.get(Calendar.WEDNESDAY));
		    break;
		case Calendar.THURSDAY:
		    hh_gg = sumHh(Consts.BD_ZERO, map.get(Calendar.THURSDAY));
		    break;
		case Calendar.FRIDAY:
		    hh_gg = sumHh(Consts.BD_ZERO, map.get(Calendar.FRIDAY));
		    break;
		case Calendar.SATURDAY:
		    hh_gg = sumHh(Consts.BD_ZERO, map.get(Calendar.SATURDAY));
		    break;
		}
	    }
	    // Runs for every day, including skipped ones, which then add their zero hh_gg.
	    hh_tot = hh_tot.add(hh_gg);
	}
	return hh_tot;
    }

    /**
     * Like the method above but always includes holidays; days whose hours are null are skipped.
     */
    public BigDecimal countOreTeoricheDiLavoroEffettivoFesteComprese(TimeIntervalPaghe ti) {
	BigDecimal hh_tot = Consts.BD_ZERO;
	List<Calendar> days = ti.getDaysBetween();
	HashMap<Integer, BigDecimal> map = this.getOrarioSettimanaleDiLavoro();
	for (Calendar cal : days) {
	    BigDecimal hh_gg = Consts.BD_ZERO;
	    hh_gg = map.get(cal.get(Calendar.DAY_OF_WEEK));
	    if (hh_gg != null) {
		hh_tot = hh_tot.add(hh_gg);
	    }
	}
	return hh_tot;
    }

    @Deprecated
    private BigDecimal sumHh(BigDecimal hh, Object obj) {
	if (obj != null) {
	    BigDecimal hh_temp = (BigDecimal) obj;
	    hh = hh.add(hh_temp);
	}
	return hh;
    }

    /**
     * Keys 1..7 map to the dom..sab fields and values may be null. The cached instance itself is
     * returned, so a caller that changes it changes what every later calculation reads.
     */
    public HashMap<Integer, BigDecimal> getOrarioSettimanaleDiLavoro() {
	if (this.map == null) {
	    this.map = new HashMap<>();
	    this.map.put(Calendar.SUNDAY, this.getDom());
	    this.map.put(Calendar.MONDAY, this.getLun());
	    this.map.put(Calendar.TUESDAY, this.getMar());
	    this.map.put(Calendar.WEDNESDAY, this.getMer());
	    this.map.put(Calendar.THURSDAY, this.getGio());
	    this.map.put(Calendar.FRIDAY, this.getVen());
	    this.map.put(Calendar.SATURDAY, this.getSab());
	}
	return this.map;
    }

    public int countGiorniTeoriciDiLavoroEffettivoFesteComprese(TimeIntervalPaghe ti) {
	List<Calendar> list = this.getGiorniTeoriciDiLavoroEffettivoFesteComprese(ti);
	// Counts the list returned by the method above, so holidays on working weekdays are included.
	int count = ListUtils.getSize(list);
	return count;
    }

    public int countGiorniTeoriciDiLavoroEffettivoFesteComprese(Posizionesubordinato pos_sub) {
	TimeIntervalPaghe ti = pos_sub.getTimeIntervalPaghe();
	return this.countGiorniTeoriciDiLavoroEffettivoFesteComprese(ti);
    }

    public int countGiorniTeoriciDiLavoroEffettivoSenzaFesteSuOrario(Mese ti) {
	List<Calendar> list = this.getGiorniTeoriciDiLavoroEffettivoSenzaFesteSuOrario(ti);
	int count = ListUtils.getSize(list);
	return count;
    }

    public int countGiorniTeoriciDiLavoroEffettivoConFesteSuOrario(TimeIntervalPagheDettaglio ti) {
	List<Calendar> list = this.getGiorniTeoriciDiLavoroEffettivoConFesteSuOrario(ti);
	int count = ListUtils.getSize(list);
	return count;
    }

    /**
     * A day counts when its hours are positive, or when it is the zero-hours day and
     * includiGiornoZeroOre is true. Example: Monday–Friday at 8 hours with Saturday as the
     * zero-hours day gives 5 with false and 6 with true.
     */
    public int countGiorniDiLavoroSettimana(boolean includiGiornoZeroOre) {
	int count = 0;
	int giorno_zeroore = this.getGiornoZeroOre();
	if (MathUtils.isGreaterThanZero(this.getDom()) || (Calendar.SUNDAY == giorno_zeroore && includiGiornoZeroOre)) {
	    count++;
	}
	if (MathUtils.isGreaterThanZero(this.getLun()) || (Calendar.MONDAY == giorno_zeroore && includiGiornoZeroOre)) {
	    count++;
	}
	if (MathUtils.isGreaterThanZero(this.getMar()) || (Calendar.TUESDAY == giorno_zeroore && includiGiornoZeroOre)) {
	    count++;
	}
	if (MathUtils.isGreaterThanZero(this.getMer()) || (Calendar.WEDNESDAY == giorno_zeroore && includiGiornoZeroOre)) {
	    count++;
	}
	if (MathUtils.isGreaterThanZero(this.getGio()) || (Calendar.THURSDAY == giorno_zeroore && includiGiornoZeroOre)) {
	    count++;
	}
	if (MathUtils.isGreaterThanZero(this.getVen()) || (Calendar.FRIDAY == giorno_zeroore && includiGiornoZeroOre)) {
	    count++;
	}
	if (MathUtils.isGreaterThanZero(this.getSab()) || (Calendar.SATURDAY == giorno_zeroore && includiGiornoZeroOre)) {
	    count++;
	}

	return count;
    }

    @Override
    public String toString() {
	// Builds a label from the id, optionally followed by the lowercased qualification description,
	// the employer's name and the notes.
	String text = this.getIdorario() + " - Orario";
	InpsQualifica1 q1 = this.getToInpsQualifica1();
	if (q1 != null) {
	    text = text + " per " + q1.getDescrizione().toLowerCase();
	}
	Impresa impresa = this.getToImpresa_2();
	if (impresa != null) {
	    text = text + " - datore: " + impresa.getDenominazione();
	}

	String note = this.getNote();
	if (StringUtils.isNotEmpty(note)) {
	    text = text + " - note: " + note;
	}
	return text;
    }

    /**
     * Totals the seven day values and skips nulls, so the result is zero, never null, when no
     * hours are set. Example: Monday–Friday at 8 and Saturday at 4 give 44.
     */
    public BigDecimal getOresettimana() {
	BigDecimal ore_tot = Consts.BD_ZERO;
	HashMap<Integer, BigDecimal> orarioMap = this.getOrarioSettimanaleDiLavoro();
	if (orarioMap != null) {
	    for (BigDecimal ore : orarioMap.values()) {
		if (ore != null) {
		    ore_tot = ore_tot.add(ore);
		}
	    }
	}
	return ore_tot;
    }

    /**
     * Runs both checks and gathers every failure instead of stopping at the first; id 1 is the
     * default schedule, and a schedule used by profiles yields a message listing their workers'
     * surnames.
     */
    public static DbResults canDelete(Orario orario) {
	DbResults results = new DbResults();
	if (orario != null) {
	    Integer idorario = orario.getIdorario();
	    if (idorario == 1) {
		String text = "Impossibile eliminare l'orario di default";
		DbResult dbResult = new DbResult(false, text);
		results.add(dbResult);
	    }
	    List<Profilolavoratore> profili = orario.getProfilolavoratoreArrayNoCache();
	    boolean nonEmpty = DataObjectListUtils.isNotEmpty(profili);
	    if (nonEmpty) {
		String text = "L'orario selezionato \u00e8 attualmente utilizzato dai seguenti lavoratori: ";
		String cognomi = Profilolavoratore.getCognomiLavoratoriList(profili);
		text = text + Consts.NEW_LINE + cognomi;
		DbResult dbResult = new DbResult(false, text);
		results.add(dbResult);
	    }
	}
	return results;
    }

    /**
     * Runs a raw SQL query for the profiles whose IDORARIO equals this schedule's id, instead of
     * reading a relationship on this object.
     */
    public List<Profilolavoratore> getProfilolavoratoreArrayNoCache() {
	Integer idorario = this.getIdorario();
	String query = "SELECT * FROM PROFILOLAVORATORE WHERE IDORARIO = " + idorario;
	SQLTemplate selectQuery = new SQLTemplate(Profilolavoratore.class, query);
	List<Profilolavoratore> list = CayennePoConnection.performQuery(selectQuery);
	return list;
    }

    /**
     * Deletion goes ahead when the checks pass or when bForce is set; otherwise the error is shown
     * and nothing is removed. The returned results keep the check failures even after a forced
     * delete.
     */
    public static DbResults delete(Orario orario, boolean bForce) {
	DbResults results = new DbResults();
	if (orario != null) {
	    DbResults canDeleteResults = canDelete(orario);
	    results.add(canDeleteResults);
	    if (!results.isOk() && !bForce) {
		if (!bForce) {
		    results.showError();
		}
	    } else {
		// Contract-detail helpers update the profiles and worker positions tied to this schedule
		// before the object is deleted.
		Contrattodettaglio.aggiornaProfilolavOnDelete(orario);
		Contrattodettaglio.aggiornaPosizioneLavOnDelete(orario);
		CayennePoConnection.getDataContext().deleteObject(orario);
		// A failed commit is reported only through the added failure result; the object stays
		// marked as deleted in the shared data context.
		boolean bCommit = CayennePoConnection.myCommit(0);
		if (!bCommit) {
		    String text = "errore su conferma eliminazione al passo 1";
		    DbResult dbResult = new DbResult(false, text);
		    results.add(dbResult);
		}
	    }
	}
	return results;
    }

    /**
     * Registers a new object in the shared data context and takes its id from
     * SqlManager.getMaxIdFromTable on the attendance database; nothing is committed here. impresa
     * must be non-null.
     */
    public static Orario create(Impresa impresa) {
	Orario orario = null;
	orario = CayennePoConnection.getDataContext().newObject(Orario.class);
	Integer newid = SqlManager.getMaxIdFromTable(Config.getDbList().getDbPresenze().getFilename(), "Orario", "IdOrario");
	orario.setIdorario(newid);
	Integer idimpresa = impresa.getIdimpresa();
	orario.setIdimpresa(idimpresa);
	return orario;
    }

    public static List<Orario> getAll(Impresa impresa) {
	List<Orario> list = null;
	if (impresa != null) {
	    Integer idimpresa = impresa.getIdimpresa();
	    // Includes schedules with no company, so shared schedules appear for every company,
	    // ordered by id; the result is null when impresa is null.
	    String query = "SELECT * FROM ORARIO WHERE (IDIMPRESA = " + idimpresa + " OR IDIMPRESA IS NULL) ORDER BY IDORARIO";
	    SQLTemplate rawSelect = new SQLTemplate(Orario.class, query);
	    list = CayennePoConnection.performQuery(rawSelect);
	}
	return list;
    }

    public int countGiorniTeoriciDiLavoroEffettivoSenzaFesteSuOrario(Posizionesubordinato pos_sub) {
	Mese ti = pos_sub.getTimeMese();
	return this.countGiorniTeoriciDiLavoroEffettivoSenzaFesteSuOrario(ti);
    }

    /**
     * Wraps the position's interval with its contract detail so that holidays in force can be read
     * and excluded from the hour count.
     */
    public BigDecimal countOreTeoricheDiLavoroEffettivoSenzaFeste(Posizionesubordinato pos_sub) {
	TimeIntervalPaghe tip = pos_sub.getTimeIntervalPaghe();
	return this.countOreTeoricheDiLavoroEffettiveSenzaFesteSuOrario(new TimeIntervalPagheDettaglio(pos_sub.getToContrattodettaglio(), tip));
    }

    /**
     * Reaches the schedule through the worker's profile; the result is null when the worker has no
     * profile.
     */
    public static Orario get(Lavoratore lavoratore) {
	Orario orario = null;
	Profilolavoratore profilo = lavoratore.getToProfilolavoratore();
	if (profilo != null) {
	    orario = profilo.getToOrario();
	}
	return orario;
    }

    /**
     * Returns 1 (full time) unless the qualification is part time and the contract's weekly hours
     * are known. The ratio is schedule weekly hours / contract weekly hours, capped at 1 by fixPt.
     * Example: 20 / 40 = 0.5, while 45 / 40 = 1.125 is returned as 1. Problems are shown as
     * warnings, and 1 is returned.
     */
    public BigDecimal calcParttimeOrario(Contrattocoefficiente coeff, Subordinato sub, Posizionesubordinato pos_sub) {

	BigDecimal pt = it.galrodor.swing.Consts.UNO;
	InpsQualifica2 q2 = null;

	// se è stato passato il pos_sub la qualifica si prende dalla posizione,
	// altrimenti dal subordinato
	if (pos_sub != null) {
	    q2 = pos_sub.getToInpsQualifica2();
	} else {
	    q2 = sub.getToInpsQualifica2();
	}

	// A part-time qualification that is none of horizontal, vertical or mixed leaves pt at 1.
	if (q2 != null && q2.isPartTime()) {
	    BigDecimal ore_sett_da_contratto = null;
	    BigDecimal ore_sett_da_orario = null;
	    if (coeff != null) {
		ore_sett_da_contratto = coeff.getOresettimana();
	    }
	    if (ore_sett_da_contratto == null) {
		String text = "Attenzione: Impossibile determinare la percentuale di part-time in quanto nella configurazione del contratto"
			+ Consts.NEW_LINE + "non sono indicate le ore di lavoro per settimana";
		Global.showWarning(text);
	    } else {
		// The horizontal and vertical/mixed branches compute the same ratio; the check on zero
		// contract hours prevents a division by zero.
		if (q2.isPartTimeOrizzontale()) {
		    ore_sett_da_orario = this.getOresettimana();
		    if (ore_sett_da_orario != null && !MathUtils.isZero(ore_sett_da_contratto)) {
			pt = ore_sett_da_orario.divide(ore_sett_da_contratto, MathUtils.defaultContext);
		    } else {
			String text = "Attenzione: Impossibile determinare la percentuale di part time in quanto "
				+ Consts.NEW_LINE
				+ " nella configurazione del profilo non \u00e8 stato indicato l'orario di lavoro svolto";
			Global.showWarning(text);
		    }
		} else if (q2.isPartTimeVerticale() || q2.isPartTimeMisto()) {
		    ore_sett_da_orario = this.getOresettimana();
		    if (ore_sett_da_orario != null && !MathUtils.isZero(ore_sett_da_contratto)) {
			pt = ore_sett_da_orario.divide(ore_sett_da_contratto, MathUtils.defaultContext);
		    } else {
			String text = "Attenzione: Impossibile determinare la percentuale di part time in quanto "
				+ Consts.NEW_LINE
				+ " nella configurazione del profilo non \u00e8 stato indicato l'orario di lavoro svolto";
			Global.showWarning(text);
		    }
		}
		// se, erroneamente, l'utente ha indicato un orario settimanale
		// più lungo rispetto al contratto,
		// restituiamo comunque 100%
		pt = Orario.fixPt(pt);
	    }
	}

	return pt;
    }

    /**
     * Limita la percentuale di part-time al 100% (1), ad esempio se l'orario di lavoro indicato supera lo standard contrattuale.
     */
    public static BigDecimal fixPt(BigDecimal pt) {
	// Null is returned unchanged; any value of 1 or more becomes exactly UNO.
	BigDecimal ptfixed = pt;
	if (pt != null && pt.compareTo(it.galrodor.swing.Consts.UNO) >= 0) {
	    ptfixed = it.galrodor.swing.Consts.UNO;
	}
	return ptfixed;
    }

    /**
     * Returns a two-element list [TIPO_ORARIO, VALUTA_ORARIO]. Passing a null position makes
     * calcParttimeOrario take the qualification from sub, so sub must be non-null whenever coeff
     * is, and warnings may be shown during the check.
     */
    public List isOrarioCorretto(Contrattocoefficiente coeff, Subordinato sub) {
	TIPO_ORARIO tipo = TIPO_ORARIO.INDETERMINATO;
	VALUTA_ORARIO valuta = VALUTA_ORARIO.INDETERMINABILE;
	if (coeff != null) {
	    BigDecimal ore_sett = coeff.getOresettimana();
	    BigDecimal tot_ore = this.getOresettimana();
	    BigDecimal pt = this.calcParttimeOrario(coeff, sub, null);
	    InpsQualifica2 q2 = sub.getToInpsQualifica2();
	    InpsTipocontribuzione tipo_contrib = sub.getToInpsTipocontribuzione();

	    // With both totals present, the capped ratio decides: 1 means full time and anything below
	    // means part time, while valuta stays INDETERMINABILE.
	    if (tot_ore != null && ore_sett != null) {
		if (pt.compareTo(it.galrodor.swing.Consts.UNO) >= 0) {
		    tipo = TIPO_ORARIO.FULL_TIME;
		} else {
		    tipo = TIPO_ORARIO.PART_TIME;
		}
	    } else if (tot_ore != null && tot_ore.compareTo(ORE_SETTIMANA_EURISTICHE) == 0) {
		tipo = TIPO_ORARIO.FULL_TIME;
	    } else if (q2 != null && q2.isPartTimeVerticale()) {
		valuta = VALUTA_ORARIO.INDETERMINABILE;
	    } else if (tipo_contrib != null && tipo_contrib.isIntermittente()) {
		valuta = VALUTA_ORARIO.INDETERMINABILE;

	    } else if (tot_ore == null && ore_sett != null) {
		valuta = VALUTA_ORARIO.DATO_ASSENTE_TOT_ORE;
	    } else if (tot_ore != null && ore_sett == null) {
		valuta = VALUTA_ORARIO.DATO_ASSENTE_ORE_SETTIMANA;
	    } else if (tot_ore == null && ore_sett == null) {
		valuta = VALUTA_ORARIO.DATI_ASSENTI_TOT_ORE_E_ORE_SETTIMANA;
	    }

	} else {
	    valuta = VALUTA_ORARIO.COEFFICIENTE_ASSENTE;
	}
	List<Object> list = new ArrayList<>();
	list.add(tipo); // tipo_orario
	list.add(valuta); // errore_valutazione
	return list;
    }

    /**
     * Resolves the subordinate's company and returns that company's schedules plus the shared
     * ones; the result is null for a null sub.
     */
    public static List<Orario> getAll(Subordinato sub) {
	List<Orario> list = null;
	if (sub != null) {
	    Impresa impresa = sub.getToImpresa_2();
	    list = getAll(impresa);
	}
	return list;
    }

    /**
     * Must be called after the day-hour fields change, otherwise the cached map keeps serving the
     * old values.
     */
    public void resetMap() {
	this.map = null;
    }

    /**
     * Deletes each schedule on its own and merges the results; with bForce false, each schedule
     * that fails its checks shows its own error and is skipped.
     */
    public static DbResults deleteList(List<Orario> list, boolean bForce) {
	DbResults results = new DbResults();
	if (list != null) {
	    Iterator<Orario> iter = list.iterator();
	    while (iter.hasNext()) {
		Orario orario = iter.next();
		DbResults deleteResults = Orario.delete(orario, bForce);
		results.add(deleteResults);
	    }
	}
	return results;
    }

    /**
     * Today's date at 08:00; only the hour and minute are set, so seconds and milliseconds keep
     * the current time's values.
     */
    public Calendar getWorkingHourStart() {
	int h = 8;
	int m = 0;
	Calendar cal = new GregorianCalendar();
	cal.set(Calendar.HOUR_OF_DAY, h);
	cal.set(Calendar.MINUTE, m);
	return cal;
    }

    /**
     * Today's date at 19:00, with the same handling of seconds and milliseconds as the start time.
     */
    public Calendar getWorkingHourEnd() {
	int h = 19;
	int m = 0;
	Calendar cal = new GregorianCalendar();
	cal.set(Calendar.HOUR_OF_DAY, h);
	cal.set(Calendar.MINUTE, m);
	return cal;
    }

    /**
     * Resolves the holiday's date in the given year, then checks whether it falls on the rest
     * weekday; a null holiday gives false.
     */
    public boolean isGiornoRiposo(Festivita festa, int anno) {
	boolean result = false;
	if (festa != null) {
	    Calendar cal = festa.getCalendar(anno);
	    result = this.isGiornoRiposo(cal);
	}
	return result;

    }

    public boolean isGiornoZeroOre(Festivita festa, int anno) {
	boolean result = false;
	if (festa != null) {
	    Calendar cal = festa.getCalendar(anno);
	    result = this.isGiornoZeroOre(cal);
	}
	return result;

    }

    /**
     * Compares the weekday with getGiornoRiposo, so an unset rest day behaves as Sunday.
     */
    public boolean isGiornoRiposo(Calendar cal) {
	boolean result = false;
	if (cal != null) {
	    int giorno = cal.get(Calendar.DAY_OF_WEEK);
	    if (giorno == this.getGiornoRiposo()) {
		result = true;
	    }
	}
	return result;
    }

    public boolean isGiornoZeroOre(Calendar cal) {
	boolean result = false;
	if (cal != null) {
	    int giorno = cal.get(Calendar.DAY_OF_WEEK);
	    if (giorno == this.getGiornoZeroOre()) {
		result = true;
	    }
	}
	return result;
    }

    /**
     * A stored value of 0 is mapped to 1, Calendar.SUNDAY, so some day is always treated as the
     * rest day.
     */
    public int getGiornoRiposo() {
	Short giornoRiposo = this.getGiornoriposo();
	int giorno = MathUtils.short2Int(giornoRiposo);
	if (giorno == 0) {
	    giorno = 1;
	}
	return giorno;
    }

    /**
     * No default here: 0 matches no DAY_OF_WEEK value, so no day is then a zero-hours day.
     */
    public int getGiornoZeroOre() {
	Short giornoZeroOre = this.getGiornozeroore();
	int giorno = MathUtils.short2Int(giornoZeroOre);
	return giorno;
    }

    /**
     * Recomputes the weekday with DateUtils from day, month and year; the month gets +1 because
     * Calendar.MONTH is zero-based. The result is used as a map key, so it must follow Calendar's
     * 1..7 numbering.
     */
    public BigDecimal getOreGiorno(Calendar cal) {
	BigDecimal hh = null;
	if (cal != null) {
	    int day = cal.get(Calendar.DAY_OF_MONTH);
	    int month = cal.get(Calendar.MONTH) + 1;
	    int year = cal.get(Calendar.YEAR);
	    int day_of_week = DateUtils.getDayOfWeek(day, month, year);
	    hh = this.getOreGiorno(day_of_week);
	}
	return hh;
    }

    /**
     * Monthly hours take priority: 173 monthly gives 2076 a year, while 40 weekly with no monthly
     * value gives 2080. With neither value set, a warning is shown and null is returned.
     */
    public static BigDecimal calcOreAnnoFullTime(Contrattocoefficiente coeff) {
	BigDecimal ore_anno_contratto = null;

	if (coeff != null) {
	    BigDecimal SETTIMANE_ANNO = new BigDecimal("52");
	    BigDecimal MESI_ANNO = new BigDecimal("12");
	    BigDecimal ore_sett = coeff.getOresettimana();
	    BigDecimal ore_mese = coeff.getOrario();
	    if (ore_mese != null) {
		ore_anno_contratto = ore_mese.multiply(MESI_ANNO);
	    } else if (ore_sett != null) {
		ore_anno_contratto = ore_sett.multiply(SETTIMANE_ANNO);
	    } else {
		String text = "Attenzione: Impossibile determinare la percentuale di part time" + Consts.NEW_LINE
			+ "poich\u00e8 nella configurazione del contratto non sono stati" + Consts.NEW_LINE
			+ "indicati i divisori necessari.";
		Global.showWarning(text);
	    }

	}

	return ore_anno_contratto;

    }

    /**
     * pos_sub and its contract coefficient must both be non-null.
     */
    public static BigDecimal getOreSettimanaFullTime(Posizionesubordinato pos_sub) {
	BigDecimal ore_sett = null;
	Contrattocoefficiente coeff = pos_sub.getToContrattocoefficiente();
	ore_sett = coeff.getOresettimana();
	return ore_sett;
    }

    public boolean isOrarioSettLunga() {
	boolean lunga = false;
	// Only days with positive hours count; the zero-hours day is left out. Example:
	// Monday–Saturday gives 6, a long week.
	int gg = this.countGiorniDiLavoroSettimana(false);
	if (gg > 5) {
	    lunga = true;
	} else if (gg > 7) {
	    throw new RuntimeException("Situazione imprevista: giorni settimana > 7");
	}
	return lunga;
    }

    /**
     * Any schedule with five or fewer working days counts as a short week, including one with no
     * hours at all.
     */
    public boolean isOrarioSettCorta() {
	return !this.isOrarioSettLunga();
    }

    /**
     * The flag is stored as a Short and turned into a boolean, with null read as false.
     */
    public boolean isAOrarioridotto() {
	Short orarioRidotto = this.getOrarioridotto();
	boolean result = Conversion.toBoolean(orarioRidotto, false);
	return result;

    }

    /**
     * A date can be worked when it is not a holiday, not the rest day and not the zero-hours day;
     * the weekday hours are not consulted.
     */
    public boolean isGiornoLavorabile(Calendar cal, Set<Festivita> festivitavigenti) {
	if (Festivita.isFestivo(cal, festivitavigenti)) {
	    return false;
	}
	if (this.isGiornoRiposo(cal)) {
	    return false;
	}
	if (this.isGiornoZeroOre(cal)) {
	    return false;
	}
	return true;
    }

    public boolean isGiornoZeroOreOppureRipos(Calendar cal) {
	if (this.isGiornoRiposo(cal)) {
	    return true;
	}
	if (this.isGiornoZeroOre(cal)) {
	    return true;
	}
	return false;
    }

    /**
     * Returns null when the schedule is complete, otherwise a message. A missing day value
     * overwrites the rest-day message, so only the last problem found is reported.
     */
    public String isCorrettamenteConfigurato() {
	String text = null;
	if (this.getGiornoriposo() == null) {
	    text = "L'orario di lavoro non \u00e8 completo." + Consts.NEW_LINE
		    + "E' necessario specificare il giorno di riposo e il giorno a zero ore.";
	}
	// Indexes 1..7 cover every Calendar weekday key in the map.
	for (int i = 1; i <= 7; i++) {
	    Number ore = this.getOreGiorno(i);
	    if (ore == null) {
		text = "L'orario di lavoro non \u00e8 completo." + Consts.NEW_LINE
			+ "Indicare 0 ore per i giorni in cui non \u00e8 prevista attivit\u00e0 lavorativa.";
		break;
	    }
	}
	return text;
    }

    /**
     * Returns the first row of the query by id, or whatever ListUtils.getFirst gives for a null
     * list when idorario is null.
     */
    public static Orario get(Integer idorario) {
	List<Orario> list = null;
	if (idorario != null) {
	    String query = "SELECT * FROM ORARIO WHERE IDORARIO = " + idorario;
	    SQLTemplate rawSelect = new SQLTemplate(Orario.class, query);
	    list = CayennePoConnection.performQuery(rawSelect);
	}
	return ListUtils.getFirst(list);
    }
}
