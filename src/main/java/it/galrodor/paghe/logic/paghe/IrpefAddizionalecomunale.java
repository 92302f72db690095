/*
 * Maps municipal IRPEF surcharge rows, keyed by year and CODCATASTALE, and provides the raw-SQL
 * lookups and display helpers around them. The static finders build SQLTemplate queries, bind the
 * cadastral code with #bind and run them through CayennePoConnection.performQuery. getAll can
 * narrow rows by exemption flag and by an income inside a row's APPLICAZIONEDA–APPLICAZIONEA band,
 * and getLimitiEsenzione takes its first exemption row. getComuneAddizionale chooses which Comune
 * a worker's lookups should use.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.paghe.auto._IrpefAddizionalecomunale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class IrpefAddizionalecomunale extends _IrpefAddizionalecomunale implements IDoDeletable, IDataObject {

	/**
	 * A null aliquota is shown as "(aliquota n.d.)" instead of a formatted percentage.
	 */
	@Override
	public String toString() {
		String text = "";
		BigDecimal aliquota = getAliquota();
		String codcat = getCodcatastale();
		text = "Addizionale comunale " + getAnno() + " per " + codcat;
		if (aliquota != null) {
			text += " (" + Percentage.formatAsString(aliquota) + ")";
		} else {
			text += " (aliquota n.d.)";
		}
		return text;
	}

	/**
	 * Finds the exemption row with this record's CODCATASTALE and ANNO and returns the first row
	 * of the result, or null when there is none.
	 */
	public IrpefAddizcomunaleesenz getEsenzioneObj(){
		IrpefAddizcomunaleesenz esenzione = null;

		String codCatastale = getCodcatastale();
		Integer anno = getAnno();

		String queryString = "SELECT * FROM IRPEF_ADDIZCOMUNALEESENZ WHERE CODCATASTALE = #bind($codCatastale) AND ANNO = " + anno;
		SQLTemplate rawSelect = new SQLTemplate(IrpefAddizcomunaleesenz.class, queryString);
		rawSelect.setParameters(Collections.singletonMap("codCatastale", codCatastale));
		List<IrpefAddizcomunaleesenz> list = CayennePoConnection.performQuery(rawSelect);
		if (list != null && list.size() > 0) {
			esenzione = list.get(0);
		}
		return esenzione;
	}

	public boolean canDelete() {
		return false;
	}

	/**
	 * Resolves the Comune by matching CODCATASTALE instead of following a mapped relationship; a
	 * null code or no match gives null, and with several matches the first one is kept.
	 */
	@Override
	public Comune getToComune() {
		Comune comune = null;
		String codCatastale = getCodcatastale();
		if (codCatastale != null) {
			String queryString = "SELECT * FROM COMUNE WHERE CODCATASTALE = #bind($codCatastale)";
			SQLTemplate rawSelect = new SQLTemplate(Comune.class, queryString);
			rawSelect.setParameters(Collections.singletonMap("codCatastale", codCatastale));
			List<Comune> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				comune = list.get(0);
			}
		}
		return comune;
	}

	/**
	 * Returns every row for the comune and year, ordered as in getAll, with no income or exemption
	 * filter; a null comune skips the query and returns null, not an empty list.
	 */
	public static List<IrpefAddizionalecomunale> getList(Comune comune, int anno) {
		List<IrpefAddizionalecomunale> list = null;

		if (comune != null) {
			String codCatastale = comune.getCodcatastale();

			String queryString = "SELECT * FROM IRPEF_ADDIZIONALECOMUNALE WHERE ANNO = " + anno + " AND CODCATASTALE = #bind($codCatastale)";
			queryString += " ORDER BY APPLICAZIONEDA ASC, ESENZIONE DESC";
			SQLTemplate rawSelect = new SQLTemplate(IrpefAddizionalecomunale.class, queryString);
			rawSelect.setParameters(Collections.singletonMap("codCatastale", codCatastale));

			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Pass option_esenzione as -1 to skip the ESENZIONE filter and reddito as null to skip the
	 * band filter; a null comune returns null.
	 */
	public static List<IrpefAddizionalecomunale> getAll(Comune comune, BigDecimal reddito, int anno, int option_esenzione) {
		List<IrpefAddizionalecomunale> list = null;

		if (comune != null) {
			String codCatastale = comune.getCodcatastale();

			String queryString = "SELECT * FROM IRPEF_ADDIZIONALECOMUNALE WHERE ANNO = " + anno + " AND CODCATASTALE = #bind($codCatastale)";

			if (option_esenzione > -1) {
				queryString += " AND ESENZIONE = " + option_esenzione;
			}

			if (reddito != null) {
				// A row matches when the income lies in its closed band, when its lower bound is
				// met and it has no upper bound, or when both bounds are null; reddito 20000
				// matches 15000–28000 and a boundless row, but not 28000–NULL.
				queryString += " AND ( (APPLICAZIONEDA <= " + reddito + " AND APPLICAZIONEA >= " + reddito +  ") OR (APPLICAZIONEDA <= " + reddito +  " AND APPLICAZIONEA IS NULL) OR (APPLICAZIONEDA IS NULL AND APPLICAZIONEA IS NULL) )";
			}

			queryString += " ORDER BY APPLICAZIONEDA ASC, ESENZIONE DESC";

			SQLTemplate rawSelect = new SQLTemplate(IrpefAddizionalecomunale.class, queryString);
			rawSelect.setParameters(Collections.singletonMap("codCatastale", codCatastale));
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * With a null provincia, or one whose comuni give no non-null code, no code filter is added
	 * and every row of the year is returned.
	 */
	public static List<IrpefAddizionalecomunale> getAllFor(Provincia provincia, int anno) {
		List<IrpefAddizionalecomunale> list = null;

		String queryString = null;
		List<String> codCatastaleList = new ArrayList<String>();
		
		queryString = "SELECT * FROM IRPEF_ADDIZIONALECOMUNALE WHERE ANNO = " + anno;
		
		if (provincia != null) {
			List<Comune> comuni = provincia.getComuneArray();
			if (comuni != null) {
				for (Comune c : comuni) {
					if (c != null && c.getCodcatastale() != null) {
						codCatastaleList.add(c.getCodcatastale());
					}
				}
			}
			if( codCatastaleList.size()>0 ) {
				queryString += " AND CODCATASTALE IN (#bind($codCatastaleList))";
			}
		}
		
		SQLTemplate rawSelect = new SQLTemplate(IrpefAddizionalecomunale.class, queryString);
		if( codCatastaleList.size()>0 ) {
			rawSelect.setParameters(Collections.singletonMap("codCatastaleList", codCatastaleList));
		}
		list = CayennePoConnection.performQuery(rawSelect);

		return list;
	}

	/**
	 * For a single comune: a null comune or null code drops the filter and returns all rows of the
	 * year.
	 */
	public static List<IrpefAddizionalecomunale> getAllFor(Comune comune, int anno) {
		List<IrpefAddizionalecomunale> list = null;

		String queryString = null;
		String codCatastale = null;
		
		queryString = "SELECT * FROM IRPEF_ADDIZIONALECOMUNALE WHERE ANNO = " + anno;
		
		if (comune != null) {
			codCatastale = comune.getCodcatastale();
			if( codCatastale != null ) {
				queryString += " AND CODCATASTALE = #bind($codCatastale)";
			}			
		}
		
		SQLTemplate rawSelect = new SQLTemplate(IrpefAddizionalecomunale.class, queryString);
		if( codCatastale != null ) {
			rawSelect.setParameters(Collections.singletonMap("codCatastale", codCatastale));
		}
		list = CayennePoConnection.performQuery(rawSelect);

		return list;
		
	}
	/**
	 * With comuneSaldo true the id comes from the worker's fiscal position for anno; otherwise the
	 * following position's id is used when there is one. With no position, or an id that resolves
	 * to no Comune, the residence comune is returned.
	 */
	public static Comune getComuneAddizionale(Lavoratore lavoratore, int anno, boolean comuneSaldo) {
		Comune comune = null;
			
		Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lavoratore, anno);
		if (pfa != null) {
			String id = pfa.getAddizidcomune0101();
			if( !comuneSaldo ) { 
				Posizionefiscaleanno pfaSucc = pfa.getSuccessiva();
				if (pfaSucc != null) {
					id = pfaSucc.getAddizidcomune0101();
				}
			}
			comune = Comune.getFromId(id);
			if (comune == null) {
				comune = lavoratore.getToPersonafisica_2().getToComuneResidenza();
			}
		} else {
			comune = lavoratore.getToPersonafisica_2().getToComuneResidenza();
		}
		return comune;
	}

	/**
	 * Gives one formatted aliquota per row, in list order; a null list gives an empty list.
	 */
	public static List<String> formatAsString(List<IrpefAddizionalecomunale> aliquote) {

		List<String> list = new ArrayList<String>();

		if (aliquote != null) {
			for (IrpefAddizionalecomunale addiz : aliquote) {
				BigDecimal bd = addiz.getAliquota();
				String text = Percentage.formatAsString(bd);
				list.add(text);
			}
		}

		return list;
	}

	/**
	 * Builds "da X a Y : aliquota Z" for each row, leaving out " a Y" when there is no upper bound
	 * and writing " : esenzione" for exemption rows; a null ESENZIONE counts as not exempt.
	 */
	public static List<String> formatAsString2(List<IrpefAddizionalecomunale> aliquote) {

		List<String> list = new ArrayList<String>();

		if (aliquote != null) {
			for (IrpefAddizionalecomunale addiz : aliquote) {

				addiz.getToComune();
				BigDecimal bd = addiz.getAliquota();
				BigDecimal from = addiz.getApplicazioneda();
				BigDecimal to = addiz.getApplicazionea();
				String text = "da " +  Money.formatAsStringDefaultEmpty(from);

				if (to != null) {
					text += " a " + Money.formatAsStringDefaultEmpty(to);
				}
				if (Conversion.toBoolean(addiz.getEsenzione(), false)) {
					text += " : esenzione";
				} else {
					text += " : aliquota " + Percentage.formatAsString(bd);
				}
				list.add(text);
			}
		}

		return list;
	}

	/**
	 * Joins the aliquote with " - " and returns "n.d." for a null or empty list.
	 */
	public static String listToString(List<IrpefAddizionalecomunale> list) {
		String txt = "n.d.";
		if (list != null) {
			for (IrpefAddizionalecomunale addiz : list) {

				BigDecimal bd = addiz.getAliquota();

				// A first value that formats as null, empty or "n.d." is replaced by the next one
				// instead of being joined to it.
				if (txt == null || txt.equals("") || txt.equals("n.d.")) {
					txt = Percentage.formatAsString(bd);
				} else {
					txt += " - " +Percentage.formatAsString(bd);
				}
			}
		}
		return txt;
	}

	/**
	 * Returns the first exemption row of the year in query order, with no income filter.
	 */
	public static IrpefAddizionalecomunale getLimitiEsenzione(Comune comune, int anno) {
		List<IrpefAddizionalecomunale> list = getAll(comune, null, anno, 1);
		IrpefAddizionalecomunale addiz = ListUtils.getFirst(list);
		return addiz;
	}

}
