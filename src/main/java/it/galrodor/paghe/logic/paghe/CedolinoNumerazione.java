/*
 * Links each page of a payslip (Cedolino) to a number held in Numerazioneunica, keyed by position,
 * sheet type and, when known, data holder. create writes one link row per page and commits. The
 * lookups build raw SQL that joins CEDOLINO_NUMERAZIONE to NUMERAZIONEUNICA on the number, and
 * also on the holder when one exists. Most helpers build on getListPerCedolino. deleteAll removes
 * both the link rows and their numbers, then recomputes the holder's last progressive number.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.auto._CedolinoNumerazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

public class CedolinoNumerazione extends _CedolinoNumerazione {

	private static final Logger LOGGER = Logger.getLogger(CedolinoNumerazione.class.getName());

	/**
	 * Each constant carries an SQL fragment that is appended to the WHERE clause.
	 * NON_ANNULLATI_E_NON_ELIMINATI keeps rows whose cancellation flag or date is null and whose
	 * deletion flag or date is null. ALL adds nothing, and getListPerCedolino skips appending it.
	 */
	public enum TipoNumerazione {
		NON_ANNULLATI_E_NON_ELIMINATI(" AND ((ANNULLATO IS NULL OR DATAANNULLAMENTO IS NULL) AND (ELIMINATO IS NULL OR DATAELIMINAZIONE IS NULL))"),
		ALL("");

		String sql = "";

		TipoNumerazione(String sql) {
			this.sql = sql;
		}

		public String getSql() {
			return this.sql;
		}
	}

	/**
	 * 
	 * @param ced
	 * @param num
	 * @param page
	 *            da 1 a N
	 */
	public static void create(Cedolino ced, Numerazioneunica num, int page) {
		// The new row is registered in the shared context and filled from the payslip and the
		// number; nothing is stored until the commit at the end.
		CedolinoNumerazione cedNum = CayennePoConnection.getDataContext().newObject(CedolinoNumerazione.class);
		Integer idPosizione = ced.getIdposizione();
		Short idTipoFoglio = ced.getIdtipofoglio();
		Integer numerazione = num.getNumerazione();
		Titolaredati titolare = ced.getToTitolaredati();
		// Without a holder on the payslip, IDTITOLAREDATI stays unset on both the link row and the
		// number.
		if (titolare != null) {
			Integer idTitolareDati = titolare.getIdtitolaredati();
			num.setIdtitolaredati(idTitolareDati); // usato da Numerazioneunica.aggiornaLasProgressivoPer()
			cedNum.setIdtitolaredati(idTitolareDati);
		}
		cedNum.setIdposizione(idPosizione);
		cedNum.setIdtipofoglio(idTipoFoglio);
		cedNum.setNumerazione(numerazione);
		cedNum.setToCedolino(ced);
		cedNum.setToNumerazioneunica(num);
		// Page is narrowed to a Short, so values must fit its range; pages count from 1.
		cedNum.setPagina(Conversion.toShort(page)); // TODO: ma serve a qualcosa questo campo?
		// This commit also saves the holder id just set on num.
		CayennePoConnection.myCommit(0);
	}

	public static List<CedolinoNumerazione> getListPerCedolino(Cedolino c) {
		// Page 0 means no page filter, so every page of the payslip is returned.
		return getListPerCedolino(c, TipoNumerazione.ALL, 0);
	}

	public static List<CedolinoNumerazione> getListPerCedolino(Cedolino c, TipoNumerazione tipo) {
		return getListPerCedolino(c, tipo, 0);
	}

	/**
	 * Returns null when the payslip or its position is null. Example: position 12, sheet type 1,
	 * page 2 and holder 5 give a filter on IDPOSIZIONE = 12, IDTIPOFOGLIO = 1, PAGINA = 2 and
	 * IDTITOLAREDATI = 5, sorted by number then page.
	 */
	public static List<CedolinoNumerazione> getListPerCedolino(Cedolino c, TipoNumerazione tipo, int page) {
		List<CedolinoNumerazione> list = null;
		if (c != null) {
			Posizionelavoratore pos = c.getToPosizionelavoratore();
			if (pos != null) {
				Titolaredati titolare = pos.getToTitolaredati();
				Integer idpos = pos.getIdposizione();
				// The sheet type is unboxed to int, so it must be non-null.
				int idTipoFoglio = c.getIdtipofoglio();
				String query = "SELECT CEDOLINO_NUMERAZIONE.* FROM CEDOLINO_NUMERAZIONE, NUMERAZIONEUNICA WHERE IDPOSIZIONE = " + idpos + " AND IDTIPOFOGLIO = "
						+ idTipoFoglio + " AND CEDOLINO_NUMERAZIONE.NUMERAZIONE = NUMERAZIONEUNICA.NUMERAZIONE";
				// Any page of 0 or less disables the page filter.
				if (page > 0) {
					query = query + " AND PAGINA = " + page;
				}
				// The holder comes from the position here, while create takes it from the payslip.
				// Without a holder, the join matches numbers on NUMERAZIONE alone.
				if (titolare != null) {
					Integer idtitolaredati = titolare.getIdtitolaredati();
					query = query + " AND CEDOLINO_NUMERAZIONE.IDTITOLAREDATI = NUMERAZIONEUNICA.IDTITOLAREDATI AND CEDOLINO_NUMERAZIONE.IDTITOLAREDATI = "
							+ idtitolaredati;
				}

				// tipo must be non-null, since equals is called on it.
				if (!tipo.equals(TipoNumerazione.ALL)) {
					query = query + tipo.getSql();
				}
				query = query + " ORDER BY CEDOLINO_NUMERAZIONE.NUMERAZIONE, CEDOLINO_NUMERAZIONE.PAGINA";
				SQLTemplate rawSelect = new SQLTemplate(CedolinoNumerazione.class, query);
				list = CayennePoConnection.getDataContext().performQuery(rawSelect);
			}
		}
		return list;
	}

	/**
	 * Ritorna la lista di CedolinoNumerazione che hanno la numerazione specificata
	 * 
	 * @param num
	 *            numerazione
	 * @param titolare
	 *            titolare dei dati
	 */
	public static List<CedolinoNumerazione> getList(Integer num, Titolaredati titolare) {
		// Returns null without querying when the holder is null; otherwise it returns every link
		// row carrying that number for that holder.
		List<CedolinoNumerazione> list = null;
		if (titolare != null) {
			Integer idtitolaredati = titolare.getIdtitolaredati();
			String query = "SELECT CEDOLINO_NUMERAZIONE.* FROM CEDOLINO_NUMERAZIONE, NUMERAZIONEUNICA WHERE CEDOLINO_NUMERAZIONE.IDTITOLAREDATI = "
					+ "NUMERAZIONEUNICA.IDTITOLAREDATI AND CEDOLINO_NUMERAZIONE.NUMERAZIONE = NUMERAZIONEUNICA.NUMERAZIONE" + " AND NUMERAZIONEUNICA.NUMERAZIONE = " + num
					+ " AND CEDOLINO_NUMERAZIONE.IDTITOLAREDATI = " + idtitolaredati;
			SQLTemplate rawSelect = new SQLTemplate(CedolinoNumerazione.class, query);
			list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Ritorna una singola riga. Si dovrebbe ottenere un solo elemento
	 * 
	 * @param cedolino
	 *            Cedolino corrente
	 * @param page
	 *            pagina
	 * @return Una sola riga
	 */
	public static CedolinoNumerazione getNumerazione(Cedolino cedolino, int page) {
		CedolinoNumerazione cednum = null;
		// With page 0 this returns the row with the lowest number, because of the number-then-page
		// ordering.
		List<CedolinoNumerazione> list = getListPerCedolino(cedolino, TipoNumerazione.ALL, page);
		if (ListUtils.isNotEmpty(list)) {
			if (list.size() > 1) {
				// More than one match is only logged; the first row is still returned.
				LOGGER.log(Level.WARNING, "Dimensione attesa della lista 1, rilevata " + list.size());
			}
			cednum = list.get(0);
		}
		return cednum;
	}

	public static Integer getNumerazioneAsInt(Cedolino cedolino, int page) {
		// Null when no row matches the payslip and page.
		Integer n = null;
		CedolinoNumerazione cedElem = getNumerazione(cedolino, page);
		if (cedElem != null) {
			n = cedElem.getNumerazione();
		}
		return n;
	}

	/**
	 * Verifica se esiste almeno una numerazione per questo cedolino, verificare tutte le pagine è lento
	 */
	public static boolean hasNumerazioneLazy(Cedolino cedolino) {
		// Runs a single query over all pages, not one query per page.
		List<CedolinoNumerazione> list = getListPerCedolino(cedolino);
		return ListUtils.isNotEmpty(list);
	}

	public static boolean hasNumerazione(Cedolino cedolino, int page) {
		List<CedolinoNumerazione> list = getListPerCedolino(cedolino, TipoNumerazione.ALL, page);
		return ListUtils.isNotEmpty(list);
	}

	public static void delete(CedolinoNumerazione cedNum) {
		// Each call commits on its own.
		CayennePoConnection.getDataContext().deleteObject(cedNum);
		CayennePoConnection.myCommit(0);
	}


	public static String getNumerazioniAsString(Cedolino cedolino) {
		// Numbers appear in query order, number then page, so a number shared by several pages
		// repeats.
		List<Integer> list2 = new ArrayList<Integer>();
		List<CedolinoNumerazione> list = getListPerCedolino(cedolino);
		if (ListUtils.isNotEmpty(list)) {
			for (CedolinoNumerazione cedNum : list) {
				Integer n = cedNum.getNumerazione();
				list2.add(n);
			}
		}
		return StringUtils.list2Csv(list2);
	}

	public static String getDateAnnullamentoAsText(Cedolino cedolino) {
		List<String> list2 = new ArrayList<String>();
		List<CedolinoNumerazione> list = getListPerCedolino(cedolino);
		if (ListUtils.isNotEmpty(list)) {
			// Only numbers with a cancellation date contribute, each formatted by DateUtils.
			for (CedolinoNumerazione cedNum : list) {
				Numerazioneunica num = cedNum.getToNumerazioneunica();
				Date date = num.getDataannullamento();
				if (date != null) {
					list2.add(DateUtils.date2String(date));
				}
			}
		}
		return StringUtils.list2Csv(list2);
	}

	/**
	 * Returns the date of the first row in number-then-page order that has one, which is not
	 * necessarily the earliest date.
	 */
	public static Date getFirstDataAnnullamento(Cedolino cedolino) {
		List<Date> list2 = new ArrayList<Date>();
		List<CedolinoNumerazione> list = getListPerCedolino(cedolino);
		if (ListUtils.isNotEmpty(list)) {
			for (CedolinoNumerazione cedNum : list) {
				Numerazioneunica num = cedNum.getToNumerazioneunica();
				Date date = num.getDataannullamento();
				if (date != null) {
					list2.add(date);
				}
			}
		}
		return ListUtils.getFirst(list2);
	}

	public static void deleteAll(Cedolino cedolino) {
		if (cedolino != null) {
			// The numbers are collected before each link row is deleted, because they are read
			// through the link row's relationship.
			List<Numerazioneunica> numerazioni = new ArrayList<Numerazioneunica>();
			List<CedolinoNumerazione> list = getListPerCedolino(cedolino);
			if (list != null) {
				for (CedolinoNumerazione cedNum : list) {
					Numerazioneunica num = cedNum.getToNumerazioneunica();
					numerazioni.add(num);
					delete(cedNum);
				}
			}
			for (Numerazioneunica num : numerazioni) {
				CayennePoConnection.getDataContext().deleteObject(num);
			}
			// The numbers are deleted together in this single commit, after the per-row commits
			// inside delete.
			CayennePoConnection.myCommit(0);
			// Runs after the commit so that the recomputation reads the database without the
			// deleted numbers.
			Numerazioneunica.aggiornaLasProgressivoPer(cedolino.getToTitolaredati());
		}
	}

	/**
	 * Unlike getListPerCedolino, this reads CEDOLINO_NUMERAZIONE alone with no join, and returns
	 * the first matching row or null.
	 */
	public static CedolinoNumerazione get(Cedolino cedolino, Integer num) {
		CedolinoNumerazione cedNum = null;
		if (cedolino != null) {
			Posizionelavoratore pos = cedolino.getToPosizionelavoratore();
			if (pos != null) {
				Titolaredati titolare = pos.getToTitolaredati();
				Integer idpos = pos.getIdposizione();
				int idTipoFoglio = cedolino.getIdtipofoglio();

				// As in getListPerCedolino, with no holder the IDTITOLAREDATI filter is skipped.
				String query = "SELECT * FROM CEDOLINO_NUMERAZIONE WHERE IDPOSIZIONE = " + idpos + " AND IDTIPOFOGLIO = " + idTipoFoglio + " AND NUMERAZIONE = " + num;
				if (titolare != null) {
					query = query + " AND IDTITOLAREDATI =  " + titolare.getIdtitolaredati();
				}
				SQLTemplate rawSelect = new SQLTemplate(CedolinoNumerazione.class, query);
				List<CedolinoNumerazione> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
				cedNum = ListUtils.getFirst(list);
			}
		}
		return cedNum;
	}

}
