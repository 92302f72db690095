/*
 * Manages the per-worker pay rows of a declaration: it loads them with SQL templates, deletes them
 * one commit at a time and creates new ones. When a worker's first row is created, it is
 * pre-filled from the worker's most recent earlier first row. If there is no such row, only the
 * fund municipality is filled, by a fallback chain that reads the company declaration, the
 * worker's site and the company's central site. Other helpers read the reduced-hours flag from the
 * worker's timetable and add up gross pay from the payslips of the worker's position.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.paghe.auto._DmagDatoretrib;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;
import org.apache.commons.lang3.StringUtils;

/**
 * Classe concreta del bean <code>DmagDatoretrib</code> collegato alla tabella <code>DMAG_DATORETRIB</code>.
 * <p/>
 * È stata generata in maniera semi-automatica utilizzando lo strumento <code>ModelerTool</code> di <code>Apache CayEnne</code>
 * Questa classe rappresenta il punto in cui si dovrà inserire codice scritto manualmente
 */

@SuppressWarnings("all")
public class DmagDatoretrib extends _DmagDatoretrib implements IDataObject {

	@Override
	public String toString() {
		String str = "Dato " + this.getIddmagdatoretrib();
		return str;
	}

	/**
	 * Returns false as soon as any link is missing: the declaration worker, its employee position
	 * or that position's timetable.
	 */
	public boolean isAOrarioRidotto() {
		boolean b = false;
		DmagLavoratore dmagLav = this.getToDmagLavoratore();
		if (dmagLav != null) {
			Posizionesubordinato posSub = dmagLav.getToPosizioneSubordinato();
			if (posSub != null) {
				Orario orario = posSub.getOrario();
				if (orario != null) {
					b = orario.isAOrarioridotto();
				}
			}
		}
		return b;
	}

	/**
	 * Selects this worker's rows within one declaration and company, ordered by declaration and
	 * then row id. Returns null, not an empty list, when dmagLav is null.
	 */
	public static List<DmagDatoretrib> getList(DmagLavoratore dmagLav) {
		List<DmagDatoretrib> list = null;
		if (dmagLav != null) {
			String query = "SELECT * FROM DMAG_DATORETRIB WHERE IDDICHIARAZIONE = " + dmagLav.getIddichiarazione() + " AND IDIMPRESA = " + dmagLav.getIdimpresa() + " AND IDLAVORATORE = "
					+ dmagLav.getIdlavoratore() + " ORDER BY IDDICHIARAZIONE, IDDMAGDATORETRIB"; 
			SQLTemplate selectQuery = new SQLTemplate(DmagDatoretrib.class, query);
			list = (List<DmagDatoretrib>) CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Same query but across every declaration of the worker in the company. A positive idDmagDr
	 * narrows it to rows with that id, while zero or less keeps all rows. For example, idDmagDr =
	 * 1 returns the worker's first row from each declaration, in declaration order.
	 */
	private static List<DmagDatoretrib> getList(Lavoratore lav, int idDmagDr) {
		List<DmagDatoretrib> list = null;
		if (lav != null) {
			String query = "SELECT * FROM DMAG_DATORETRIB WHERE IDIMPRESA = " + lav.getIdimpresa() + " AND IDLAVORATORE = " + lav.getIdlavoratore();
			if (idDmagDr > 0) {
				query += " AND IDDMAGDATORETRIB = " + idDmagDr;
			}
			query += " ORDER BY IDDICHIARAZIONE, IDDMAGDATORETRIB";
			SQLTemplate selectQuery = new SQLTemplate(DmagDatoretrib.class, query);
			list = (List<DmagDatoretrib>) CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * Each row goes through delete, so there is one commit per row rather than one for the whole
	 * batch.
	 */
	public static void deleteAll(DmagLavoratore dmagLav) {
		List<DmagDatoretrib> dmagDatoretribList = DmagDatoretrib.getList(dmagLav);
		if (ListUtils.isNotEmpty(dmagDatoretribList)) {
			for (DmagDatoretrib dmagDatoretrib : dmagDatoretribList) {
				DmagDatoretrib.delete(dmagDatoretrib);
			}
		}
	}

	/**
	 * Deletes and commits right away; a null argument is ignored.
	 */
	public static void delete(DmagDatoretrib dmagDatoretrib) {
		if ((dmagDatoretrib != null) && dmagDatoretrib.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(dmagDatoretrib);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * Precondition: the row must reach a declaration worker, its worker, that worker's company and
	 * the company declaration, because none of these are null-checked. The company declaration's
	 * value wins when it is non-empty. Otherwise the worker's site is tried, then the company's
	 * central-or-default site. The result can still be null or empty when no site has a
	 * municipality.
	 */
	private static String euristicaIdComuneFondo(DmagDatoretrib dmagDatoRetrib) {
		DmagLavoratore dmagLav = dmagDatoRetrib.getToDmagLavoratore();
		Lavoratore lav = dmagLav.getToLavoratore();
		Impresa impresa = lav.getToImpresa_2();
		DmagImpresa dmagImpresa = dmagLav.getToDmagImpresa();
		String idcomunefondo = dmagImpresa.getIdcomunefondo();
		if (StringUtils.isEmpty(idcomunefondo)) {
			// When the worker's site has no municipality, the company's site is used instead.
			Sedeimpresa fondo = lav.getToSedeimpresa();
			if ((fondo != null) && (fondo.getToSedeComune() != null)) {
				idcomunefondo = fondo.getToSedeComune().getIdcomune();
			} else {
				fondo = impresa.getSedeAccentramentoOrDefault();
				if ((fondo != null) && (fondo.getToSedeComune() != null)) {
					idcomunefondo = fondo.getToSedeComune().getIdcomune();
				}
			}
		}
		return idcomunefondo;
	}

	/**
	 * Because getList orders by declaration, the last row with id 1 is the one from the highest
	 * declaration id. This is the worker's latest pre-filled row, and it is null when none exists.
	 */
	private static DmagDatoretrib getUltimoElemStandard(Lavoratore lav) {
		DmagDatoretrib dmagDatoRetribLast = null;
		List<DmagDatoretrib> dmagDatoRetribList = DmagDatoretrib.getList(lav, 1);
		dmagDatoRetribLast = ListUtils.getLast(dmagDatoRetribList);
		return dmagDatoRetribLast;

	}
	
	/**
	 * The new id comes from getNewId over the MAX of the ids for this declaration and worker. The
	 * company is not part of that filter.
	 */
	public static DmagDatoretrib create(DmagLavoratore dmagLav) {
		DmagDatoretrib dmagDatoRetrib = null;
		if (dmagLav != null) {
			Dmag dmag = dmagLav.getToDmag();
			Integer idDich = dmag.getIddichiarazione();
			String queryMax = "SELECT MAX(IDDMAGDATORETRIB) FROM DMAG_DATORETRIB WHERE IDDICHIARAZIONE = " + idDich + " AND IDLAVORATORE = " + dmagLav.getIdlavoratore();
			Integer idDmagDatoRetrib = SqlManager.getNewId(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), queryMax);
			// The object is registered in the context here but only committed at the end. So the
			// search for an earlier id-1 row runs before this row is in the table.
			dmagDatoRetrib = CayennePoConnection.getDataContext().newObject(DmagDatoretrib.class);
			dmagDatoRetrib.setIddichiarazione(idDich);
			dmagDatoRetrib.setIddmagdatoretrib(Conversion.intToShort(idDmagDatoRetrib));
			dmagDatoRetrib.setIdimpresa(dmagLav.getIdimpresa());
			dmagDatoRetrib.setIdlavoratore(dmagLav.getIdlavoratore());
			dmagDatoRetrib.setToDmagLavoratore(dmagLav);
			// Precompilazione dati
			if ((idDmagDatoRetrib != null) && (idDmagDatoRetrib == 1)) { // è il primo elemento della lista? Allora applico gli STANDARD!!!
				Lavoratore lav = dmagLav.getToLavoratore();
				DmagDatoretrib dmagDatoRetribPrec = getUltimoElemStandard(lav);
				if (dmagDatoRetribPrec != null) {
					dmagDatoRetrib.copyFrom(lav, dmagDatoRetribPrec);
				} else {
					dmagDatoRetrib.setIdcomunefondo(euristicaIdComuneFondo(dmagDatoRetrib));
				}
			}
			CayennePoConnection.myCommit(0);
		}
		return dmagDatoRetrib;
	}

	/**
	 * Copies pay amounts, flags, level, part-time data and the lookup relations from the previous
	 * row. The fund municipality is also copied, but if it was empty there it is recomputed
	 * through the links of the previous row, not this one.
	 */
	private void copyFrom(Lavoratore lav, DmagDatoretrib dmagDatoRetribPrec) {
		BigDecimal retribTeoricaMese = dmagDatoRetribPrec.getRetribteoricamese();
		BigDecimal retribTeoricaGiorno = dmagDatoRetribPrec.getRetribteoricagiorno();
		BigDecimal oreparttimegor = dmagDatoRetribPrec.getOreparttimegor();
		Short emersione = dmagDatoRetribPrec.getEmersione();
		Short riallineam = dmagDatoRetribPrec.getRiallineamento();
		BigDecimal perprevcompl = dmagDatoRetribPrec.getPercretrib();
		DmagTipocategoria tipo_cat = dmagDatoRetribPrec.getToDmagTipocategoria();
		DmagTiporetribuzione1 tiporetrib1 = dmagDatoRetribPrec.getToDmagTiporetribuzione1();
		DmagTiporetribuzione2 tiporetrib2 = dmagDatoRetribPrec.getToDmagTiporetribuzione2();
		DmagTipocontratto tipo_contr = dmagDatoRetribPrec.getToDmagTipocontratto();
		DmagArealav area_lav = dmagDatoRetribPrec.getToDmagArealav();
		DmagZt zt = dmagDatoRetribPrec.getToDmagZt();
		String livello = dmagDatoRetribPrec.getLivello();
		String idptgor = dmagDatoRetribPrec.getIdparttimegor();
		this.setRetribteoricamese(retribTeoricaMese);
		this.setRetribteoricagiorno(retribTeoricaGiorno);
		this.setOreparttimegor(oreparttimegor);
		this.setEmersione(emersione);
		this.setRiallineamento(riallineam);
		this.setPercretrib(perprevcompl);
		String idcomune = dmagDatoRetribPrec.getIdcomunefondo();
		if (StringUtils.isEmpty(idcomune)) { // Se nell'elemento precedente su DB c'era già l'idcomunefondo vuoto allora lo ricalcolo
			idcomune = euristicaIdComuneFondo(dmagDatoRetribPrec);
		}
		this.setIdcomunefondo(idcomune);
		this.setToDmagTipocategoria(tipo_cat);
		this.setToDmagTiporetribuzione1(tiporetrib1);
		this.setToDmagTiporetribuzione2(tiporetrib2);
		this.setToDmagTipocontratto(tipo_contr);
		this.setToDmagArealav(area_lav);
		this.setToDmagZt(zt);
		this.setLivello(livello);
		this.setIdparttimegor(idptgor);
	}

	
	/**
	 * True only for the row with id 1, which is the one create pre-fills.
	 */
	public boolean isFirst() {
		return Conversion.toInt(this.getIddmagdatoretrib()) == 1;
	}

	/**
	 * Adds up the gross total of every payslip of the worker's position. Returns null when there
	 * are no payslips. The declaration worker and its employee position must both be non-null.
	 */
	public BigDecimal fetchRetribuzioneLorda() {
		BigDecimal retribuzione = null;
		Posizionesubordinato posSub = this.getToDmagLavoratore().getToPosizioneSubordinato();
		List<Cedolino> cedolinoList = Cedolino.getList(posSub.getToPosizionelavoratore());
		if (ListUtils.isNotEmpty(cedolinoList)) {
			for (Cedolino cedolino : cedolinoList) {
				retribuzione = MathUtils.sumWithNull(retribuzione, cedolino.getTotaleretriblorda());
			}
		}
		return retribuzione;
	}

}
