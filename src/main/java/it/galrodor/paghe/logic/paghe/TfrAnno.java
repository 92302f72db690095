/*
 * Holds a worker's yearly severance-pay (TFR) record in TFR_ANNO, keyed by worker id and year.
 * Static methods find one year, list the years up to a limit or within a range, create a missing
 * year and delete one, and each write commits at once through CayennePoConnection. Instance
 * methods write the year's figures to the Global.logSub logger and fetch the previous year's
 * record. They also combine that year's net TFR with this year's figures into the amount used for
 * UniEmens.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.log.LogXmlPaghe;
import it.galrodor.paghe.logic.paghe.auto._TfrAnno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrAnno extends _TfrAnno {

	/**
	 * Returns true in every case and checks no condition on the record.
	 */
	public boolean canDelete(){
		boolean b = true;
		return b;
	}

	/**
	 * get is tried first. create commits right away, so a newly returned record is already stored.
	 */
	public static TfrAnno getOrCreate(Lavoratore l, int anno){
		TfrAnno situazione = TfrAnno.get(l, anno);
		if(situazione == null){ 
			// create returns null when l is null or anno is not positive, so the result can still
			// be null.
			situazione = TfrAnno.create(l, anno);
		}
		return situazione;
	}

	public static TfrAnno create(Lavoratore l, int anno){
		TfrAnno tfr = null;
		if(l != null && anno > 0){
			// exist runs the same query as get. If the row is already there, create returns null
			// rather than that row.
			if(!exist(l, anno)){
				tfr = CayennePoConnection.getDataContext().newObject(TfrAnno.class);
				Integer idlavoratore = l.getIdlavoratore();
				tfr.setIdlavoratore(idlavoratore);
				tfr.setToLavoratore(l);
				tfr.setAnno(anno);
				CayennePoConnection.myCommit(0);
			}
		}
		return tfr;
	}

	protected static boolean exist(Lavoratore l, int anno){
		boolean b = false;
		TfrAnno situazione = TfrAnno.get(l, anno);
		if(situazione != null){ 
			b = true;
		}
		return b;
	}

	public static TfrAnno get(Lavoratore l, int anno){
		TfrAnno situazione = null;
		if(l != null){
			Integer idlavoratore = l.getIdlavoratore();
			String query = "SELECT * FROM TFR_ANNO WHERE ANNO = " + anno + 
					" AND IDLAVORATORE = " + idlavoratore;  
			SQLTemplate rawSelect = new SQLTemplate(TfrAnno.class, query);
			List<TfrAnno> list = (List<TfrAnno>) CayennePoConnection.performQuery(rawSelect);

			// Gives null when there is no match. If several rows share the same year and worker,
			// the first one is taken.
			if(list != null && list.size() > 0){
				situazione = list.get(0);
			}
		}
		return situazione;
	}

	/**
	 * An anno of 0 or less drops the year bound and lists every year of the worker. Otherwise the
	 * list holds the years up to and including anno, oldest first. l must not be null, because its
	 * id is read straight away.
	 */
	public static List<TfrAnno> getList(Lavoratore l, int anno){
		Integer idlavoratore = l.getIdlavoratore();
		String query = "SELECT * FROM TFR_ANNO WHERE IDLAVORATORE = " + idlavoratore;
		if(anno > 0){
			query += " AND ANNO <= " + anno;
		}
		query += " ORDER BY ANNO ASC";
		SQLTemplate rawSelect = new SQLTemplate(TfrAnno.class, query);
		List<TfrAnno> list = (List<TfrAnno>) CayennePoConnection.performQuery(rawSelect);
		return list;
	}



	public String toString(){
		String str = null;
		str = "Tfr per lav. cod." + this.getIdlavoratore() + " (anno " + this.getAnno() + ")";
		return str;
	}

	public void logTfrAnno(){
		getLogger().logSection("TFR SITUAZIONE ANNO CORRENTE");

		Money rad = Money.euro(this.getRad());
		Money indice_rivalutaz = Money.euro(this.getIndicerivalutazione());

		Money m1 = Money.euro(this.getTfrfondononrivalut());
		Money m2 = Money.euro(this.getOnerisociali());
		Money m3 = Money.euro(this.getAnticipi());
		Money m4 = Money.euro(this.getQuotetrasferite());

		Money m5 = Money.euro(this.getRivalutazlorda());
		Money m6 = Money.euro(this.getImpostasurivalutazione());
		Money tfr_netto = Money.euro(this.getTfrnetto());

		// Previous accruals are logged as an empty Money.euro() and the company fund as the text
		// n/d, so neither is taken from the record.
		Money accantona_prec = Money.euro();

		Money imposta_su_anticipi = Money.euro(this.getImpostapagatasuanticipaz());

		getLogger().logInfo("Rad (retribuzione annua dovuta)" , rad);
		getLogger().logInfo("Tfr lordo maturato", m1);
		getLogger().logInfo("Oneri sociali", m2);
		getLogger().logInfo("Anticipi lordi già riscossi", m3);
		getLogger().logInfo("Imposta pagata su anticipi riscossi", imposta_su_anticipi);
		getLogger().logInfo("Quote lorde trasferite ai fondi di previdenza", m4);
		getLogger().logInfo("Indice di rivalutazione finanziaria", indice_rivalutaz);
		getLogger().logInfo("Rivalutazione lorda del fondo", m5);
		getLogger().logInfo("Imposta sostitutiva sulla rivalutazione", m6);
		getLogger().logInfo("Tfr netto accantonato", tfr_netto);
		getLogger().logInfo("Accantonamenti precedenti", accantona_prec);
		getLogger().logInfo("Tfr fondo azienda", "n/d");

	}

	/**
	 * Hands back the shared Global.logSub logger, so the log lines go wherever that logger
	 * currently writes.
	 */
	private LogXmlPaghe getLogger(){
		LogXmlPaghe logger = Global.logSub;
		return logger;
	}

	public TfrAnno getPrecedente(){
		Lavoratore l = this.getToLavoratore();
		Integer anno = this.getAnno();
		// Looks up year anno - 1 for the same worker and gives null when that year has no record.
		TfrAnno tfranno = get(l, anno - 1);
		return tfranno;
	}

	/**
	 * Computes (this year's quota + previous year's net TFR) - advances - transferred quotas +
	 * gross revaluation, with MathUtils' WithNull helpers handling any missing terms. For example,
	 * quota 1000, previous net 5000, advances 500, transfers 200 and revaluation 100 give 5400.
	 */
	public BigDecimal calcTfrUniemens() {
		BigDecimal tfr_lordo_accantonato_per_uniemens = null;

		BigDecimal tot_accantonato = null;

		BigDecimal anticipi_riscossi = this.getAnticipi();
		BigDecimal quote_trsferite = this.getQuotetrasferite();
		BigDecimal rivalutazione_lorda = this.getRivalutazlorda();
		BigDecimal tfr_lordo_anno_corr = this.getQuotatfr();
		BigDecimal tfr_lordo_tot = null;

		BigDecimal tfr_accant_anno_prec  = null;

		TfrAnno tfr_anno_prec = this.getPrecedente();
		if(tfr_anno_prec != null){
			// Without a previous-year record this term stays null and is passed to
			// MathUtils.sumWithNull as it is.
			tfr_accant_anno_prec = tfr_anno_prec.getTfrnetto(); 
		}

		tfr_lordo_tot = MathUtils.sumWithNull(new BigDecimal[]{ tfr_lordo_anno_corr,tfr_accant_anno_prec });

		tot_accantonato = MathUtils.sumWithNull(new BigDecimal[]{tot_accantonato, tfr_lordo_tot});
		tot_accantonato = MathUtils.subtractWithNull(new BigDecimal[]{tot_accantonato, anticipi_riscossi });
		tot_accantonato = MathUtils.subtractWithNull(new BigDecimal[]{tot_accantonato, quote_trsferite });
		tot_accantonato = MathUtils.sumWithNull(new BigDecimal[]{tot_accantonato, rivalutazione_lorda});

		tfr_lordo_accantonato_per_uniemens = tot_accantonato;

		return tfr_lordo_accantonato_per_uniemens;

	}

	/**
	 * Deletes without consulting canDelete and commits immediately.
	 */
	public static void delete(TfrAnno tfr_anno) {
		if(tfr_anno != null){
			CayennePoConnection.getDataContext().deleteObject(tfr_anno);
			CayennePoConnection.myCommit(0);
		}

	}

	/**
	 * Both year bounds are inclusive and the rows are ordered by year. lav must not be null.
	 */
	public static List<TfrAnno> getListDalAl(Lavoratore lav, int annoDal, int annoAl) {
		Integer idlavoratore = lav.getIdlavoratore();
		String query = "SELECT * FROM TFR_ANNO WHERE IDLAVORATORE = " + idlavoratore;
		query += " AND ANNO >= " + annoDal + " AND ANNO <= " + annoAl;
		query += " ORDER BY ANNO ASC";
		SQLTemplate rawSelect = new SQLTemplate(TfrAnno.class, query);
		List<TfrAnno> list = (List<TfrAnno>) CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Each of these three methods reads a Short flag column and converts it with
	 * Conversion.toBoolean.
	 */
	public boolean isCustomAccantonataoInAzienda(){
		Short s = this.getCustomaccazienda();
		return Conversion.toBoolean(s);
	}

	public boolean isCustomAccantonamentoLordo(){
		Short s = this.getCustomacclordo();
		return Conversion.toBoolean(s);
	}

	public boolean isCustomOneriSociali(){
		Short s = this.getCustomonerisoc();
		return Conversion.toBoolean(s);
	}
}
