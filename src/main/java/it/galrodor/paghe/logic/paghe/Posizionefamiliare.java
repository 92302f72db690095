/*
 * Reads and builds the Posizionefamiliare rows, which link a worker's monthly position
 * (IDPOSIZIONE) to a relative's record (IDANAGRAFICA), and derives from them the figures used for
 * dependants. Most lookups are raw SQL run through CayennePoConnection in the shared data context.
 * Several lookups filter by relationship id and CARICOPERCENTUALE > 0. A row whose OPZIONE is 1 is
 * taken out of the children list and added to the spouse list. Across a year, the rows of one
 * relative are joined to POSIZIONELAVORATORE by worker and year, and from them come the average
 * carico percentage and the count of months with a carico.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Rapportoparentela;
import it.galrodor.paghe.logic.anagrafica.Statocivile;
import it.galrodor.paghe.logic.log.LogXmlPaghe;
import it.galrodor.paghe.logic.paghe.auto._Posizionefamiliare;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Percentage;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.cayenne.query.SQLTemplate;

public class Posizionefamiliare extends _Posizionefamiliare implements IDataObject  {

	/**
	 * Returns every row of one position in the order the database gives. A null position gives
	 * null.
	 */
	private static List<Posizionefamiliare> getList(Posizionelavoratore pos_lav) {
		List<Posizionefamiliare> list = null;
		if (pos_lav != null) {
			Integer idposizione = pos_lav.getIdposizione();
			String query = "SELECT * FROM POSIZIONEFAMILIARE WHERE IDPOSIZIONE = " + idposizione;
			SQLTemplate rawSelect = new SQLTemplate(Posizionefamiliare.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	public static List<Posizionefamiliare> getList(Lavoratore l, int anno) {
		List<Posizionefamiliare> list = null;
		if (l != null) {
			Integer idlav = l.getIdlavoratore();
			// ANNORIFERIMENTO is unqualified here and is resolved by the database against the
			// joined tables.
			String query = "SELECT POSIZIONEFAMILIARE.* FROM POSIZIONEFAMILIARE, POSIZIONELAVORATORE WHERE POSIZIONEFAMILIARE.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND POSIZIONELAVORATORE.IDLAVORATORE = " + idlav + " AND ANNORIFERIMENTO = " + anno;
			SQLTemplate rawSelect = new SQLTemplate(Posizionefamiliare.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	@Override
	public Personafisica getToPersonafisica_2() {
		Personafisica pf = null;
		pf = Personafisica.get(this.getIdanagrafica());
		return pf;
	}
	
	public int getEta(int mese, int anno) {
		Personafisica pf = this.getToPersonafisica_2();
		// pf is dereferenced directly, so a row whose idanagrafica finds no person fails here.
		int eta = pf.getEta(mese, anno);
		return eta;
	}

	@Override
	public String toString() {
		Posizionelavoratore pos = this.getToPosizionelavoratore();
		String str = "Situazione familiare per la posizione " + pos.toString();
		Personafisica pf = this.getToPersonafisica_2();
		if (pf != null) {
			String cognome = pf.getCognome();
			str += " riferita a " + cognome;
		}
		return str;
	}

	public static void delete(Posizionefamiliare situazionefamiliare) {
		if (situazionefamiliare != null) {
			if (situazionefamiliare.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(situazionefamiliare);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * Returns null and creates nothing unless both arguments are given. It sets the raw ids as
	 * well as the two relationships.
	 */
	public static Posizionefamiliare create(Posizionelavoratore pos, Personafisica familiare) {
		Posizionefamiliare situazionefamiliare = null;
		if ((pos != null) && (familiare != null)) {
			situazionefamiliare = CayennePoConnection.getDataContext().newObject(Posizionefamiliare.class);
			Integer idposizione = pos.getIdposizione();
			Integer idanagrafica = familiare.getIdanagrafica();
			situazionefamiliare.setIdposizione(idposizione);
			situazionefamiliare.setIdanagrafica(idanagrafica);
			situazionefamiliare.setToPersonafisica(familiare);
			situazionefamiliare.setToPosizionelavoratore(pos);
			CayennePoConnection.myCommit(0);
		}
		return situazionefamiliare;
	}

	public static void logAll(Posizionelavoratore pos_lav) {
		if (pos_lav != null) {
			LogXmlPaghe logger = pos_lav.getLogger();
			if (logger != null) {
				logger.logSection("POSIZIONE FAMILIARE");
				List list = Posizionefamiliare.getList(pos_lav);
				if (list != null) {
					Iterator iter = list.iterator();
					while (iter.hasNext()) {
						Posizionefamiliare pos_fam = (Posizionefamiliare) iter.next();
						logger.logInfo("Posizione familiare", pos_fam);
						// Each row logs decorrenza, percentage, cf, relationship id with its
						// Rapportoparentela lookup, and age.
						logger.logInfo("Decorrenza carico", pos_fam.getCaricodecorrenza());
						logger.logInfo("Percentuale a carico", Percentage.formatAsString2(pos_fam.getCaricopercentuale()));
						logger.logInfo("Cf", pos_fam.getCf());
						Short idrapporto = pos_fam.getIdrapportoparentela();
						logger.logInfo("Rapporto parentela", idrapporto + " (" + Rapportoparentela.get(idrapporto) + ")");
						// Month and year come from the worker position, so every row's age is
						// computed at the same reference month.
						int mese = pos_lav.getMeseriferimento().shortValue();
						int anno = pos_lav.getAnnoriferimento();
						logger.logInfo("Eta", pos_fam.getToPersonafisica_2().getEta(mese, anno));
					}
				}
			}
		}
	}

	/**
	 * The elements are cast to Parentela, and their second person is sorted by
	 * Personafisica.sortReverseByBirthDate; index 3 is then the fourth person in that order. With
	 * five entries, the fourth of the five sorted persons is returned. With three or fewer entries
	 * the result is null.
	 */
	public static Personafisica getQuartoFiglio(List listPosizioni) {
		Personafisica quarto_figlio = null;
		List<Personafisica> listPf = new ArrayList<Personafisica>();
		if (listPosizioni != null) {
			if (listPosizioni.size() > 3) {
				Iterator iter = listPosizioni.iterator();
				while (iter.hasNext()) {
					Parentela p = (Parentela) iter.next();
					Personafisica pf = p.getToPersonafisica2();
					listPf.add(pf);
				}
				Personafisica.sortReverseByBirthDate(listPf);
				quarto_figlio = listPf.get(3);
			}
		}
		return quarto_figlio;
	}
	
    private Parentela getToRapportoparentela() {
		Parentela par = null;
		String query = "SELECT * FROM PARENTELA WHERE " + " IDANAGRAFICA = " + this.getToPosizionelavoratore().getToLavoratore().getIdanagrafica() + " AND " + "IDANAGRAFICA2 = " + this.getIdanagrafica();
		SQLTemplate rawSelect = new SQLTemplate(Parentela.class, query);
		List list = CayennePoConnection.performQuery(rawSelect);
		if ((list != null) && (list.size() > 0)) {
			par = (Parentela) list.get(0);
		}   
		return par;
	}
	
	public Parentela getToParentela() {
		Parentela parentela = null;
		// Finds the Parentela between the position's worker and this row's relative through
		// Parentela.get.
		parentela = Parentela.get(this.getToPosizionelavoratore().getToLavoratore(), this.getIdanagrafica()); 
		return parentela;
	}

	public static Posizionefamiliare get(Integer idposizione) {
		Posizionefamiliare situazione = null;
		if (idposizione != null) {
			List list = null;
			// There is no ORDER BY, so with several relatives on one position the row returned
			// depends on database order.
			String query = "SELECT * FROM POSIZIONEFAMILIARE WHERE IDPOSIZIONE = " + idposizione;
			SQLTemplate rawSelect = new SQLTemplate(Posizionefamiliare.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
			if ((list != null) && (list.size() > 0)) {
				situazione = (Posizionefamiliare) list.get(0);
			}    
		}
		return situazione;
	}

	public static List<Posizionefamiliare> getList(Lavoratore l, Personafisica pf, int anno) {
		List<Posizionefamiliare> list = null;
		if ((l != null) && (pf != null)) {
			Integer idanag2 = pf.getIdanagrafica();
			Integer idlav = l.getIdlavoratore();
			// Results are ordered by year and month, which gives one row per monthly position of
			// that relative in the year.
			String query = "SELECT POSIZIONEFAMILIARE.* FROM POSIZIONEFAMILIARE, POSIZIONELAVORATORE WHERE POSIZIONEFAMILIARE.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND POSIZIONELAVORATORE.IDLAVORATORE = " + idlav + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno + " AND POSIZIONEFAMILIARE.IDANAGRAFICA = " + idanag2 + " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO";
			SQLTemplate rawSelect = new SQLTemplate(Posizionefamiliare.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public static Posizionefamiliare get(Posizionelavoratore pos_lav, Personafisica familiare) {
		Posizionefamiliare pos_fam = null;
		if ((pos_lav != null) && (familiare != null)) {
			// Matches one position and one relative, and returns the first row or null.
			String query = "SELECT * FROM POSIZIONEFAMILIARE WHERE POSIZIONEFAMILIARE.IDPOSIZIONE = " + pos_lav.getIdposizione() + " AND POSIZIONEFAMILIARE.IDANAGRAFICA = " + familiare.getIdanagrafica();
			SQLTemplate rawSelect = new SQLTemplate(Posizionefamiliare.class, query);
			List<Posizionefamiliare> list = CayennePoConnection.performQuery(rawSelect);
			if ((list != null) && (list.size() > 0)) {
				pos_fam = list.get(0);
			}
		}
		return pos_fam;
	}

	public static boolean isConiugato(Posizionelavoratore pos_lav, Personafisica coniuge) {
		Posizionefamiliare pos_fam = get(pos_lav, coniuge);
		boolean b = false;
		if (pos_fam != null) {
			Short idstatocivile = pos_fam.getIdstatocivile();
			// False when the relative has no row on this position, and otherwise decided by
			// Statocivile.isSposato on the row's stato civile id.
			b = Statocivile.isSposato(Conversion.toInt(idstatocivile));
		}
		return b;
	}

	/**
	 * Averages a relative's carico over the year. It uses the real rows up to the current month
	 * and repeats the current position's percentage for the remaining months. Example with the
	 * current month 9: rows for months 1 to 9 at 50 give 450, and 3 remaining months at 100 add
	 * 300, so 750 / 12 = 62.5.
	 */
	public static BigDecimal getPercentualeDiCaricoMediaInAnnoConPrevisione(Posizionelavoratore pos_lav, Personafisica parente) {
		BigDecimal media = Consts.BD_ZERO;
		BigDecimal tot = Consts.BD_ZERO;
		int n = 0;
		Lavoratore l = pos_lav.getToLavoratore();
		int anno = pos_lav.getAnnoriferimento();
		int mese = pos_lav.getMeseriferimento().shortValue();
		List<Posizionefamiliare> list = Posizionefamiliare.getList(l, parente, anno);
		if (list != null) {
			for (Posizionefamiliare pos_fam : list) {
				// Rows after the current month are left out, so the later months are counted only
				// through the estimate below; the current month's own row is kept.
				if (pos_fam.getToPosizionelavoratore().getMeseriferimento().shortValue() > mese) {
					continue;
				}
				BigDecimal bd = pos_fam.getCaricopercentuale();
				tot = MathUtils.sumWithNull(tot, bd);
				n++;
			}
		}
		// i mesi residui dell'anno vengono stimati con la percentuale della posizione corrente
		Posizionefamiliare pos_fam = get(pos_lav, parente);
		// A row for the relative must exist on the current position, because its percentage is
		// read without a null check.
		BigDecimal bd = pos_fam.getCaricopercentuale();
		// In month 12 there are no remaining months, so only the real rows count.
		int mesi_residui = 12 - mese;
		for (int j = 1; j<=mesi_residui; j++) {
			tot = MathUtils.sumWithNull(tot, bd);
			n++;					
		}
		// n is 0 only when no row precedes the current month and no month remains, and then the
		// result stays zero.
		if (n > 0) {
			media = tot.divide( new BigDecimal(n), MathUtils.defaultContext);
		}
		return media;
	}

	public static BigDecimal getPercentualeDiCaricoMediaInAnnoSenzaPrevisione(Lavoratore l, Parentela parente, int anno) {
		return getPercentualeDiCaricoMediaInAnnoSenzaPrevisione(l, parente.getToPersonafisica2(), anno);
	}
	
	/**
	 * Every row of the year counts in n, whatever its percentage, so months at zero lower the
	 * average. With no rows the result is zero.
	 */
	public static BigDecimal getPercentualeDiCaricoMediaInAnnoSenzaPrevisione(Lavoratore l, Personafisica parente, int anno) {
		BigDecimal media = Consts.BD_ZERO;
		BigDecimal tot = Consts.BD_ZERO;
		int n = 0;
		List<Posizionefamiliare> list = Posizionefamiliare.getList(l, parente, anno);
		if (list != null) {
			for (Posizionefamiliare pos_fam : list) {
				BigDecimal bd = pos_fam.getCaricopercentuale();
				tot = MathUtils.sumWithNull(tot, bd);
				n++;
			}
		}
		if (n > 0) {
			media = tot.divide( new BigDecimal(n), MathUtils.defaultContext);
		}
		return media;
	}
	
	/**
	 * Counts distinct months with a positive percentage. Two rows in the same month count once
	 * because the set holds month numbers. Example: months 1, 1, 2 at 50 and month 3 at 0 give 2.
	 */
	public static int getMesiDiCaricoInAnnoPieno(Lavoratore l, Personafisica pf, int anno) {
		Set<Short> set = new HashSet<Short>();
		List<Posizionefamiliare> list = Posizionefamiliare.getList(l, pf, anno);
		if (list != null) {
			for (Posizionefamiliare pos_fam : list) {
				BigDecimal bd = pos_fam.getCaricopercentuale();
				if (MathUtils.isGreaterThanZero(bd)) {
					Short s = pos_fam.getToPosizionelavoratore().getMeseriferimento();
					set.add(s);
				}
				else {
					System.out.println("Scarto il mese di " + pos_fam.getToPosizionelavoratore().getMese());	// scarto il mese!!
				}
			}
		}
		int mesi = set.size();
		return mesi;
	}

	public static List<Parentela> getAltrifamiliari(Posizionelavoratore pos_lav) {
		// The id list goes straight into the SQL IN clause of getList(Posizionelavoratore,
		// String), and only rows with a positive carico are returned.
		List<Posizionefamiliare> list = Posizionefamiliare.getList(pos_lav, "2, 4, 5, 6, 7, 11");
		List<Parentela> list2 = listToParenti(list);
		return list2;
	}

	public static List<Parentela> getFigliACarico(Posizionelavoratore pos_lav) {
		List<Posizionefamiliare> list = Posizionefamiliare.getList(pos_lav, "8, 9, 10");
		// Rows with OPZIONE 1 are dropped here because getConiugiACarico counts them instead.
		list = escludoFiglioEquiparatoConiuge(list);
		List<Parentela> list2 = listToParenti(list);
		return list2;
	}
	
	public static List<Parentela> getConiugiACarico(Posizionelavoratore pos_lav) {
		List<Posizionefamiliare> list = Posizionefamiliare.getList(pos_lav, "3");
		// The first child row with OPZIONE 1 is appended to the spouse list. This adds to the list
		// returned by the query, which is assumed not to be null.
		Posizionefamiliare pos_fam = getFiglioEquiparatoConigue(pos_lav);
		if (pos_fam != null) {
			list.add(pos_fam);
		}
		List<Parentela> list2 = listToParenti(list);
		return list2;
	}
	
	/**
	 * A null input gives null. Rows without a Parentela for the worker are dropped, so the result
	 * can be shorter than the input.
	 */
	private static List<Parentela> listToParenti(List<Posizionefamiliare> list) {
		List<Parentela> list2 = null;
		if (list != null) {
			list2 = new ArrayList<Parentela>();
			for (Posizionefamiliare pos_fam : list) {
				Parentela parentela = pos_fam.getToParentela();
				if (parentela != null) {
					list2.add(parentela);
				}
			}
		}
		return list2;
	}

	private static Posizionefamiliare getFiglioEquiparatoConigue(Posizionelavoratore pos_lav) {
		Posizionefamiliare pos_fam = null;
		List<Posizionefamiliare> figli =  Posizionefamiliare.getList(pos_lav, "8, 9, 10");
		if (figli != null) {
			List<Posizionefamiliare> figli2 = new ArrayList<Posizionefamiliare>();
			for (Posizionefamiliare p : figli) {
				Short opzione = p.getOpzione();
				if (opzione != null) {
					if (opzione.intValue() == 1) {
						figli2.add(p);
					}
				}
			}
			// With several child rows at OPZIONE 1, only the first in query order is used. If none
			// match, the result is null.
			pos_fam = ListUtils.getFirst(figli2);
		}
		return pos_fam;
	}

	/**
	 * A null OPZIONE or any value other than 1 keeps the row. A null input gives an empty list,
	 * not null.
	 */
	private static List<Posizionefamiliare> escludoFiglioEquiparatoConiuge(List<Posizionefamiliare> list) {	
		List<Posizionefamiliare> figli2 = new ArrayList<Posizionefamiliare>();
		if (list != null) {
			for (Posizionefamiliare p : list) {
				Short opzione = p.getOpzione();
				if (opzione != null) {
					if (opzione.intValue() == 1) {
						continue;
					}
				}
				figli2.add(p);
			}
		}
		return figli2;
	}

	public static Posizionefamiliare getOrCreate(Posizionelavoratore posLav, Personafisica familiare) {
		// Returns the existing row for this position and relative, and creates one only when none
		// is found.
		Posizionefamiliare posFam = get(posLav, familiare);
		if (posFam == null) {
			posFam = create(posLav, familiare);
		}
		return posFam;
	}

	public static Posizionefamiliare getFiglioEquiparatoConiuge2(Integer idposizione) {
		Posizionefamiliare pos_fam = null;
		List list = null;
		// Same selection as the private lookup by position, but filtered in SQL, and it takes the
		// position id directly.
		String query = "SELECT * FROM POSIZIONEFAMILIARE WHERE IDPOSIZIONE = " + idposizione + " AND IDRAPPORTOPARENTELA IN (" + "8, 9, 10" + ") AND CARICOPERCENTUALE > 0 AND OPZIONE = 1";
		list = Posizionefamiliare.getList(query);
		if ((list != null) && (list.size() > 0)) {
			pos_fam = (Posizionefamiliare) list.get(0);
		}
		return pos_fam;
	}
	
	public static List<Posizionefamiliare> getFigliACaricoFromPosFam(Posizionelavoratore pos_lav) {
		List<Posizionefamiliare> list = null;
		// OPZIONE IS NULL is needed because in SQL "OPZIONE <> 1" is not true for NULL, and
		// without it rows with no option would be left out.
		String query = "SELECT * FROM POSIZIONEFAMILIARE WHERE IDPOSIZIONE = " + pos_lav.getIdposizione() + " AND IDRAPPORTOPARENTELA IN (" + "8, 9, 10" + ") AND CARICOPERCENTUALE > 0 AND (OPZIONE <> 1 OR OPZIONE IS NULL)";
		list = Posizionefamiliare.getList(query);
		return list;
	}

	public static List<Posizionefamiliare> getList(Posizionelavoratore pos_lav, String tipo) {
		List<Posizionefamiliare> list = null;
		// tipo is placed verbatim inside IN (...), so it must be a comma-separated list of ids.
		// pos_lav must not be null.
		String query = "SELECT * FROM POSIZIONEFAMILIARE WHERE IDPOSIZIONE = " + pos_lav.getIdposizione() + " AND IDRAPPORTOPARENTELA IN (" + tipo + ") AND CARICOPERCENTUALE > 0";
		list = Posizionefamiliare.getList(query);
		return list;
	}
	
	public static List<Posizionefamiliare> getList(String query) {
		// Runs any raw SELECT as Posizionefamiliare objects, so the query must return
		// POSIZIONEFAMILIARE columns.
		SQLTemplate rawSelect = new SQLTemplate(Posizionefamiliare.class, query);
		List<Posizionefamiliare> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public int countFigliACarico() {
		// Counts the children of this row's position through getFigliACaricoFromPosFam, so the
		// result is the same for every row of that position.
		List<Posizionefamiliare> figli = getFigliACaricoFromPosFam(this.getToPosizionelavoratore());
		return ListUtils.getSize(figli);
	}
}
