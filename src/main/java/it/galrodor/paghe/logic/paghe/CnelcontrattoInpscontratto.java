/*
 * Reads the CNELCONTRATTO_INPSCONTRATTO link table, which pairs an INPS contract with a CNEL
 * contract, using Cayenne raw SQL templates that bind the contract id as a parameter. The
 * period-based get picks one link for an INPS contract. It takes the single row when no period is
 * given, or else scans the rows in VALIDOAL descending order for the first one that is open-ended
 * or still valid in the given month. isActive supplies that month check. The getList and
 * getValidContracts pairs map each matching row to the contract on the other side, the latter
 * keeping only rows whose VALIDOAL is null.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._CnelcontrattoInpscontratto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class CnelcontrattoInpscontratto extends _CnelcontrattoInpscontratto implements IDataObject {

	/**
	 * With onlyValid true the current year and month are passed, so the row is chosen by validity;
	 * with false, 0 and 0 are passed, which the period-based get reads as no period at all.
	 */
	public static CnelcontrattoInpscontratto get(InpsContratto inpsContratto, boolean onlyValid) {
	
		if (onlyValid) {
			return get(inpsContratto, DateUtils.getAnnoCorrente(), DateUtils.getMeseCorrente());
		} else {
			return get(inpsContratto, 0, 0);
		}
	}
	
	/**
	 * Returns null when inpsContratto is null, when no row exists, or when a period is given and
	 * no row passes the scan. For example, with anno 0, mese 0 and three rows, the first query
	 * finds more than one row, so the else branch returns the first row in VALIDOAL descending
	 * order.
	 */
	public static CnelcontrattoInpscontratto get(InpsContratto inpsContratto, int anno, int mese) {
		
		CnelcontrattoInpscontratto result = null;

		if (inpsContratto != null) {
				
			String idInpsContratto = inpsContratto.getIdinpscontratto();
			
			String query = "SELECT * FROM CNELCONTRATTO_INPSCONTRATTO WHERE IDINPSCONTRATTO = #bind($id)";

			SQLTemplate rawSelect = new SQLTemplate(CnelcontrattoInpscontratto.class, query);
			rawSelect.setParameters(Collections.singletonMap("id", idInpsContratto));
			List<CnelcontrattoInpscontratto> contrattoList = CayennePoConnection.performQuery(rawSelect);

			// When no period is given and the plain query finds a single row, that row is returned
			// directly; otherwise the else branch below picks the row by its VALIDOAL.
			if (ListUtils.isNotEmpty(contrattoList) && contrattoList.size() == 1 && anno == 0 && mese == 0) {
				result = ListUtils.getLast(contrattoList); 
			} else {
				// cnel contratto non trovato direttamente, prova a trovarlo
				// controllando la scadenza del contratto
				String queryFuzzy2 = query + " ORDER BY VALIDOAL DESC";
				SQLTemplate rawSelect2 = new SQLTemplate(CnelcontrattoInpscontratto.class, queryFuzzy2);
				rawSelect2.setParameters(Collections.singletonMap("id", idInpsContratto));
				List<CnelcontrattoInpscontratto> contrattoList2 = CayennePoConnection.performQuery(rawSelect2);

				if (ListUtils.isNotEmpty(contrattoList2)) {
					// A period with only one of anno or mese non-zero still goes through the
					// per-row isActive check.
					if (anno != 0 || mese != 0) {
						for (CnelcontrattoInpscontratto contratto : contrattoList2) {
							Date dataScad = contratto.getValidoal();
							// A row with no VALIDOAL counts as open-ended and is taken at once,
							// without calling isActive.
							if (dataScad == null) {
								result = contratto;
								break;
							}
							if (contratto.isActive(anno, mese)) {
								result = contratto;
								break;
							}
						}
					} else {
						// With no period and several rows, the row with the highest VALIDOAL in
						// the query's order wins.
						result = ListUtils.getFirst(contrattoList2);
					}
				}
			}
		}	
		return result;
	}

	/**
	 * Delegates to the CnelContratto's own period lookup with the current year and month; a null
	 * argument yields null.
	 */
	public static CnelcontrattoInpscontratto get(CnelContratto cnelContratto) {
		if (cnelContratto != null) {
			return cnelContratto.get(DateUtils.getAnnoCorrente(), DateUtils.getMeseCorrente());
		} else {
			return null;
		}
	}
	
	/**
	 * A row with a null VALIDOAL is reported as expired, because isActive returns false for it.
	 */
	public boolean isExpired(int anno, int mese) {
		return !isActive(anno, mese);
	}
	
	/**
	 * Active means VALIDOAL falls on the last day of the given month, or
	 * isDateAfter(lastDayOfMonth, VALIDOAL) is false. Without a VALIDOAL the result is false.
	 */
	public boolean isActive(int anno, int mese) {
		
		boolean active = false;
				
		Date dataScad = this.getValidoal();
		if (dataScad != null) {

			// The month is compared at its last day, so a link counts for the whole month or not
			// at all.
			int lastDay = DateUtils.getGiornoFineMese(mese, anno);
			
			Calendar lastDayDate = DateUtils.createCal(lastDay, mese, anno);
			
			// The equality is checked on its own in addition to the isDateAfter test, so a
			// VALIDOAL on that exact day is always accepted.
			boolean sameDay = DateUtils.areEqual(lastDayDate, DateUtils.date2Calendar(dataScad)); 
	
			boolean notAfter = !DateUtils.isDateAfter(lastDayDate, dataScad); 
							
			active = sameDay || notAfter;
		}
		
		return active;
	}


	
	/**
	 * Returns one InpsContratto per link row, with duplicates kept in the database's order. A null
	 * argument gives an empty list, never null.
	 */
	public static List<InpsContratto> getList(CnelContratto cnelContratto) {

		List<InpsContratto> contrattoList = new ArrayList<InpsContratto>();

		if (cnelContratto != null) {
				
			String idCnelContratto = cnelContratto.getIdcnelcontratto();
			
			String query = "SELECT * FROM CNELCONTRATTO_INPSCONTRATTO WHERE IDCNELCONTRATTO = #bind($id)";

			SQLTemplate rawSelect = new SQLTemplate(CnelcontrattoInpscontratto.class, query);
			rawSelect.setParameters(Collections.singletonMap("id", idCnelContratto));
			List<CnelcontrattoInpscontratto> cnelContrattoList = CayennePoConnection.performQuery(rawSelect);

			if (cnelContrattoList != null) {
				for (CnelcontrattoInpscontratto cnelcontrattoInpscontratto : cnelContrattoList) {
					InpsContratto inpsContratto = cnelcontrattoInpscontratto.getToInpsContratto();
					contrattoList.add(inpsContratto);
				}
			}

		}
		
		return contrattoList;
	}

	/**
	 * The mirror of the method above: it returns one CnelContratto per link row of the INPS
	 * contract, and an empty list for null.
	 */
	public static List<CnelContratto> getList(InpsContratto inpsContratto) {

		List<CnelContratto> contrattoList = new ArrayList<CnelContratto>();

		if (inpsContratto != null) {
				
			String idInpsContratto = inpsContratto.getIdinpscontratto();
			
			String query = "SELECT * FROM CNELCONTRATTO_INPSCONTRATTO WHERE IDINPSCONTRATTO = #bind($id)";

			SQLTemplate rawSelect = new SQLTemplate(CnelcontrattoInpscontratto.class, query);
			rawSelect.setParameters(Collections.singletonMap("id", idInpsContratto));
			List<CnelcontrattoInpscontratto> cnelContrattoList = CayennePoConnection.performQuery(rawSelect);

			if (cnelContrattoList != null) {
				for (CnelcontrattoInpscontratto cnelcontrattoInpscontratto : cnelContrattoList) {
					CnelContratto cnelContratto = cnelcontrattoInpscontratto.getToCnelContratto();
					contrattoList.add(cnelContratto);
				}
			}

		}
		
		return contrattoList;
	}

	/**
	 * Only links with VALIDOAL IS NULL count here, so a link with any end date, even one in the
	 * future, is left out.
	 */
	public static List<InpsContratto> getValidContracts(CnelContratto cnelContratto) {

		List<InpsContratto> contrattoList = new ArrayList<InpsContratto>();

		if (cnelContratto != null) {
				
			String idCnelContratto = cnelContratto.getIdcnelcontratto();
			
			String query = "SELECT * FROM CNELCONTRATTO_INPSCONTRATTO WHERE IDCNELCONTRATTO = #bind($id) AND VALIDOAL IS NULL";

			SQLTemplate rawSelect = new SQLTemplate(CnelcontrattoInpscontratto.class, query);
			rawSelect.setParameters(Collections.singletonMap("id", idCnelContratto));
			List<CnelcontrattoInpscontratto> cnelContrattoList = CayennePoConnection.performQuery(rawSelect);

			if (cnelContrattoList != null) {
				for (CnelcontrattoInpscontratto cnelcontrattoInpscontratto : cnelContrattoList) {
					InpsContratto inpsContratto = cnelcontrattoInpscontratto.getToInpsContratto();
					contrattoList.add(inpsContratto);
				}
			}

		}
		
		return contrattoList;
	}

	/**
	 * Same open-ended filter as above, but starting from the INPS side and returning the linked
	 * CNEL contracts.
	 */
	public static List<CnelContratto> getValidContracts(InpsContratto inpsContratto) {

		List<CnelContratto> contrattoList = new ArrayList<CnelContratto>();

		if (inpsContratto != null) {
				
			String idInpsContratto = inpsContratto.getIdinpscontratto();
			
			String query = "SELECT * FROM CNELCONTRATTO_INPSCONTRATTO WHERE IDINPSCONTRATTO = #bind($id) AND VALIDOAL IS NULL";

			SQLTemplate rawSelect = new SQLTemplate(CnelcontrattoInpscontratto.class, query);
			rawSelect.setParameters(Collections.singletonMap("id", idInpsContratto));
			List<CnelcontrattoInpscontratto> cnelContrattoList = CayennePoConnection.performQuery(rawSelect);

			if (cnelContrattoList != null) {
				for (CnelcontrattoInpscontratto cnelcontrattoInpscontratto : cnelContrattoList) {
					CnelContratto cnelContratto = cnelcontrattoInpscontratto.getToCnelContratto();
					contrattoList.add(cnelContratto);
				}
			}

		}
		
		return contrattoList;
	}

}
