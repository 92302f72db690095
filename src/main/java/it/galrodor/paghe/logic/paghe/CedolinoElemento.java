/*
 * Maps one CEDOLINO_ELEMENTO row to a persistent object and gathers the static SQL used to fetch,
 * create, total and delete such rows per position, per Datoretributivo, per worker and year, or
 * per company and month. Many filtered fetches build a SELECT through getSelectQuery, which joins
 * ELEMENTORETRIBUTIVO and TIPOELEMENTORETRIBUTIVO. They then append fragments from the SQL
 * constants, getSqlPerTipoFoglio and getSqlPerFiltroElementi, and run the text with
 * CayennePoConnection.performQuery. Amounts flow from getBase to getTotAsBd to getTot, and the
 * list totals add those per-row values, optionally rounding each one first or skipping figurative
 * rows. Deletion happens in three ways: row by row through delete(CedolinoElemento), which checks
 * canDelete and commits each time; through deleteObject without a commit; or as raw DELETE
 * statements run with performGenericQuery, which do not consult canDelete.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.assenze.common.ValueAndQnt;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.main.Ritenute;
import it.galrodor.paghe.logic.paghe.auto._CedolinoElemento;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.SqlUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Each instance is one CEDOLINO_ELEMENTO row tied to an Elementoretributivo, a Datoretributivo, a
 * Cedolino and a Unitamisura. Several getters here read those relationships instead of the mapped
 * columns, so a row needs its links set before they give useful results.
 */
public class CedolinoElemento extends _CedolinoElemento implements IDoDeletable, IDataObject {

	private static final long serialVersionUID = 1L;
	/**
	 * Used by getBase at FINE level and by getTotAsBd and getTotCig at WARNING level.
	 */
	private static final Logger LOGGER = Logger.getLogger(CedolinoElemento.class.getName());

	/**
	 * Chooses which rows the private getTot sums: NON_SOMMARE_FIGURATIVI skips every row whose
	 * isFigurativo is true, ANCHE_FIGURATIVI_IMP_IRPEF skips only figurative rows whose isImpIrpef
	 * is false, and TUTTO keeps all rows.
	 */
	public enum Sumoption {
		NON_SOMMARE_FIGURATIVI, ANCHE_FIGURATIVI_IMP_IRPEF, TUTTO
	}

	/**
	 * A competence or figurative row counts as net when its element has NETTO = 1 and no
	 * IDENTEPREVIDENZIALE, or when it has neither an IRPEF flag nor an IDENTEPREVIDENZIALE. The
	 * string is spliced after AND, so its outer parentheses keep the OR from spreading into the
	 * rest of the WHERE clause.
	 */
	public static final String NETTO_SQL_STATEMENT_PER_COMP = " ( (ELEMENTORETRIBUTIVO.NETTO = 1 AND (IDENTEPREVIDENZIALE = 0 OR IDENTEPREVIDENZIALE IS NULL)) OR ( (ELEMENTORETRIBUTIVO.IRPEF IS NULL OR ELEMENTORETRIBUTIVO.IRPEF = 0) AND (ELEMENTORETRIBUTIVO.IDENTEPREVIDENZIALE IS NULL OR ELEMENTORETRIBUTIVO.IDENTEPREVIDENZIALE = 0) ) ) ";
	/**
	 * Gross counterpart of the fragment above: NETTO = 0, or a non-zero IRPEF, or a non-zero
	 * IDENTEPREVIDENZIALE. Example: an element with NETTO, IRPEF and IDENTEPREVIDENZIALE all NULL
	 * fails this fragment but passes the net one through its second branch.
	 */
	public static final String LORDO_SQL_STATEMENT_PER_COMP = " ( (ELEMENTORETRIBUTIVO.NETTO = 0) OR ( (ELEMENTORETRIBUTIVO.IRPEF IS NOT NULL AND ELEMENTORETRIBUTIVO.IRPEF <> 0) OR (ELEMENTORETRIBUTIVO.IDENTEPREVIDENZIALE IS NOT NULL AND ELEMENTORETRIBUTIVO.IDENTEPREVIDENZIALE <> 0) ) ) ";

	/**
	 * For deductions the split rests on NETTO alone, and the gross fragment below also takes a
	 * NULL NETTO as gross.
	 */
	public static final String NETTO_SQL_STATEMENT_PER_TRATT = " ( ELEMENTORETRIBUTIVO.NETTO = 1) ";
	public static final String LORDO_SQL_STATEMENT_PER_TRATT = " ( ELEMENTORETRIBUTIVO.NETTO = 0 OR ELEMENTORETRIBUTIVO.NETTO IS NULL ) ";

	/**
	 * Matches the literal progressive 1 that getDefault and getOrCreateDefault pass.
	 */
	public static final int PROGESSIVO_DEFAULT = 1;

	/**
	 * Selects which of the four NETTO/LORDO fragments getSelectQuery appends; NETTO_E_LORDO, like
	 * null, appends none and so keeps both kinds.
	 */
	public enum Tipo {
		NETTO_PER_COMP_OR_FIG, NETTO_PER_TRATT, LORDO_PER_COMP_OR_FIG, LORDO_PER_TRATT, NETTO_E_LORDO
	};

	/**
	 * Held only on this Java object through setFestivita and getFestivita; no code here writes it
	 * to a column or reads it back from the database.
	 */
	private Festivita f = null;

	/**
	 * Appended by fetchCompetenzeArrayFast after the position and tipofoglio filters; the leading
	 * AND relies on a WHERE clause already being open.
	 */
	private static final String __SQL_COMPETENZE = " AND ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 1";
	/**
	 * Appended by fetchFigurativiArrayFast in the same position as the competence fragment.
	 */
	private static final String _SQL_FIGURATIVI = " AND ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 3";
	private static final String __SQL_TRATTENUTE = " AND ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 2";

	/**
	 * Comma-separated IDELEMENTO values pasted verbatim inside IN (...) by three filter fragments.
	 * The list must remain a plain comma-separated integer list, or every query using those
	 * fragments becomes invalid SQL.
	 */
	private static final String ELEMENTI_CONTRATTUALIZZATI = "1101,1102,1103,1104,1140,1107,1108,1109,1110,1125,7101,7102,7103,7104,2501,2503,7503,7515,7505,7521";

	private static final String ___SQL_COMPETENZE = " AND ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 1";

	private static final String ___SQL_COMPETENZE_E_FIGURATIVI = " AND (ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 1 OR ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 3)";

	/**
	 * A row passes when its element has CONTRATTUALIZZATO = 1 or its id is in the fixed list, so
	 * the list adds to the flag rather than replacing it.
	 */
	private static final String ___SQL_SOLO_CONTRATTUALIZZATI = " AND ( CONTRATTUALIZZATO = 1 OR ELEMENTORETRIBUTIVO.IDELEMENTO IN (" + ELEMENTI_CONTRATTUALIZZATI + ") )";

	/**
	 * Same test as above, followed by dropping 1101, 1102, 1103, 1104 and 1140 even when flagged.
	 * Example: element 1107 passes, while 1101 is removed although it is in the list.
	 */
	private static final String ___SQL_SOLO_CONTRATTUALIZZATI_ESCLUSE_RETRIB = " AND ( CONTRATTUALIZZATO = 1 OR ELEMENTORETRIBUTIVO.IDELEMENTO IN (" + ELEMENTI_CONTRATTUALIZZATI
			+ ") ) AND ( ELEMENTORETRIBUTIVO.IDELEMENTO NOT IN (1101, 1102,1103,1104,1140))";

	/**
	 * The ids isTredicesima (1117, 1147) and isQuattordicesima (1118) test; the two
	 * non-contratualised fragments and ___SQL_TUTTI_NO_RETRIB_AGGIUNTIVA exclude them.
	 */
	private static final String RETRIB_ULTRAMENSILE = "1147, 1117, 1118";

	/**
	 * Keeps elements that are neither flagged CONTRATTUALIZZATO nor in the fixed list, are not
	 * among the RETRIB_ULTRAMENSILE ids, and have no RIFASSENZA. A NULL in either column counts
	 * like 0.
	 */
	private static final String __SQL_NON_CONTRATTUALIZZATI_NO_AGGIUNTIVA_NO_ASSENZE = " AND ( (CONTRATTUALIZZATO IS NULL OR CONTRATTUALIZZATO = "
			+ 0
			+ ") AND ELEMENTORETRIBUTIVO.IDELEMENTO NOT IN ("
			+ ELEMENTI_CONTRATTUALIZZATI
			+ ") AND ELEMENTORETRIBUTIVO.IDELEMENTO NOT IN ("
			+ RETRIB_ULTRAMENSILE
			+ ") AND (ELEMENTORETRIBUTIVO.RIFASSENZA IS NULL OR ELEMENTORETRIBUTIVO.RIFASSENZA = "
			+ 0 + ") )";
	/**
	 * Same as the fragment above without the RIFASSENZA test, so elements with an absence
	 * reference are kept.
	 */
	private static final String ___SQL_NON_CONTRATTUALIZZATI_NO_AGGIUNTIVA = " AND ( (CONTRATTUALIZZATO IS NULL OR CONTRATTUALIZZATO = " + 0
			+ ") AND ELEMENTORETRIBUTIVO.IDELEMENTO NOT IN (" + ELEMENTI_CONTRATTUALIZZATI
			+ ") AND ELEMENTORETRIBUTIVO.IDELEMENTO NOT IN (" + RETRIB_ULTRAMENSILE + "))";
	/**
	 * Keeps every element except the RETRIB_ULTRAMENSILE ids, whatever its CONTRATTUALIZZATO flag.
	 */
	private static final String ___SQL_TUTTI_NO_RETRIB_AGGIUNTIVA = " AND (   ELEMENTORETRIBUTIVO.IDELEMENTO NOT IN (" + RETRIB_ULTRAMENSILE + "))";

	public static final int FIGURATIVI = 1;
	public static final int NON_FIGURATIVI = 0;
	public static final int FIGURATIVI_E_NON_FIGURATIVI = -1;

	private static final boolean STRATEGIA_PERCENTUALE_PIU_100x100 = false;

	/**
	 * Compared, ignoring case, with the description of element-1001 rows in getTotDecontrib and
	 * calcTotDecontribOld. A description that differs in anything but letter case is not counted.
	 */
	public static final String DESC_DECONTRIB_08 = "Decontribuzione 0,8%";

	/**
	 * Fetches the position's rows whose element has the flag column for the given deduction kind
	 * set to 1, in IDELEMENTO order. A null tipo, or any kind not listed in the switch, adds no
	 * flag filter. Returns null, not an empty list, when posizione is null.
	 */
	public static List<CedolinoElemento> getList(Posizionelavoratore posizione, Ritenute.TipoTrattenuta tipo) {
		List<CedolinoElemento> elementi = null;
		if (posizione != null) {
			String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO, ELEMENTORETRIBUTIVO WHERE CEDOLINO_ELEMENTO.IDELEMENTO = ELEMENTORETRIBUTIVO.IDELEMENTO AND IDPOSIZIONE = "
					+ posizione.getIdposizione();
			if (tipo != null) {
				switch (tipo) {
				case INPS:
					query += " AND ELEMENTORETRIBUTIVO.IDENTEPREVIDENZIALE = 1 ";
					break;
				case IRPEF:
					query += " AND ELEMENTORETRIBUTIVO.IRPEF = 1";
					break;
				case INAIL:
					query += " AND ELEMENTORETRIBUTIVO.INAIL = 1";
					break;
				case TFR:
					query += " AND ELEMENTORETRIBUTIVO.TFR = 1";
					break;
				default:
					break;
				}
			}
			query += " ORDER BY IDELEMENTO";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}

	/**
	 * Unfiltered fetch of every row of the position in IDELEMENTO order, over all tipofoglio.
	 * getRetribordinaria, deleteFor and getOccasionali build on it.
	 */
	public static List<CedolinoElemento> getList(Posizionelavoratore posizione) {
		List<CedolinoElemento> elementi = null;
		if (posizione != null) {
			String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + posizione.getIdposizione() + " ORDER BY IDELEMENTO";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}

	/**
	 * Compares the linked element's id with 1117 and 1147. The row needs a linked
	 * Elementoretributivo with a non-null id, since a null link or a null Integer being unboxed
	 * throws NullPointerException.
	 */
	public boolean isTredicesima() {
		boolean b = false;
		Integer idelem = this.getToElementoretributivo().getIdelemento();
		if (idelem == 1117)
			b = true;
		else if (idelem == 1147)
			b = true;

		return b;
	}

	/**
	 * Same precondition as isTredicesima; the result is true for id 1118 alone.
	 */
	public boolean isQuattordicesima() {
		boolean b = false;
		Integer idelem = this.getToElementoretributivo().getIdelemento();
		if (idelem == 1118)
			b = true;

		return b;
	}

	/**
	 * These two overloads fix one of the two owners; the three-argument form decides which filter
	 * applies.
	 */
	private static String getSelectQuery(Datoretributivo dato, Tipo tipo) {
		return getSelectQuery(null, dato, tipo);
	}

	private static String getSelectQuery(Posizionelavoratore posLav, Tipo tipo) {
		return getSelectQuery(posLav, null, tipo);
	}

	/**
	 * Builds the shared SELECT over three tables. When dato is given it filters by
	 * IDDATORETRIBUTIVO and ignores posLav; otherwise it filters by IDPOSIZIONE, and with both
	 * null it throws IllegalArgumentException. Every appended piece starts with AND, so callers
	 * can keep concatenating. Example: position 42 with Tipo.NETTO_PER_TRATT ends in IDPOSIZIONE =
	 * 42, the join conditions, and AND ( ELEMENTORETRIBUTIVO.NETTO = 1).
	 */
	private static String getSelectQuery(Posizionelavoratore posLav, Datoretributivo dato, Tipo tipo) {
		String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO, ELEMENTORETRIBUTIVO, TIPOELEMENTORETRIBUTIVO WHERE ";
		if (dato != null) {
			query += "CEDOLINO_ELEMENTO.IDDATORETRIBUTIVO = " + dato.getIddatoretributivo();
		} else {
			if (posLav != null) {
				query += "CEDOLINO_ELEMENTO.IDPOSIZIONE = " + posLav.getIdposizione();
			} else {
				throw new IllegalArgumentException();
			}
		}
		// Join conditions; without them the comma-separated FROM would pair each row with every
		// element and every type.
		query += " AND CEDOLINO_ELEMENTO.IDELEMENTO = ELEMENTORETRIBUTIVO.IDELEMENTO AND ELEMENTORETRIBUTIVO.IDTIPOELEMENTO = TIPOELEMENTORETRIBUTIVO.IDTIPOELEMENTO";
		if (tipo != null) {
			if (tipo == Tipo.NETTO_PER_COMP_OR_FIG) {
				query += " AND " + NETTO_SQL_STATEMENT_PER_COMP;
			} else if (tipo == Tipo.NETTO_PER_TRATT) {
				query += " AND " + NETTO_SQL_STATEMENT_PER_TRATT;
			} else if (tipo == Tipo.LORDO_PER_COMP_OR_FIG) {
				query += " AND " + LORDO_SQL_STATEMENT_PER_COMP;
			} else if (tipo == Tipo.LORDO_PER_TRATT) {
				query += " AND " + LORDO_SQL_STATEMENT_PER_TRATT;
			}
		}
		return query;
	}

	/**
	 * Rows of the position whose element type equals idtipoelem, sorted by the type's ORDINAMENTO
	 * and then the element id; no tipofoglio filter is applied.
	 */
	public static List<CedolinoElemento> getListPerTipoelem(Posizionelavoratore posLav, int idtipoelem) {
		List<CedolinoElemento> elementi = null;
		if (posLav != null) {
			String query = getSelectQuery(posLav, Tipo.NETTO_E_LORDO);
			query += " AND TIPOELEMENTORETRIBUTIVO.IDTIPOELEMENTO = " + idtipoelem;
			query += " ORDER BY TIPOELEMENTORETRIBUTIVO.ORDINAMENTO, ELEMENTORETRIBUTIVO.IDELEMENTO";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}

	/**
	 * Net and gross rows of one tipofoglio, sorted by type order, element order and id. An
	 * idtipofoglio of 0 throws through getSqlPerTipoFoglio, and a negative one returns every
	 * tipofoglio.
	 */
	public static List<CedolinoElemento> fetchCompetenzeTrattenuteFigurativi(Posizionelavoratore posizione, int idtipofoglio) {
		List<CedolinoElemento> elementi = null;
		if (posizione != null) {
			String query = getSelectQuery(posizione, Tipo.NETTO_E_LORDO);
			query += getSqlPerTipoFoglio(idtipofoglio);
			query += " ORDER BY TIPOELEMENTORETRIBUTIVO.ORDINAMENTO, ELEMENTORETRIBUTIVO.ORDINAMENTO, ELEMENTORETRIBUTIVO.IDELEMENTO";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}

	/**
	 * Same selection as fetchCompetenzeTrattenuteFigurativi, limited to rows whose ELABORATO is
	 * NULL or 0, with no ORDER BY.
	 */
	public static List<CedolinoElemento> getAllNonElaborati(Posizionelavoratore posizione, int idTipoFoglio) {
		List<CedolinoElemento> elementi = null;
		if (posizione != null) {
			String query = getSelectQuery(posizione, Tipo.NETTO_E_LORDO);
			query += getSqlPerTipoFoglio(idTipoFoglio);
			query += " AND (CEDOLINO_ELEMENTO.ELABORATO IS NULL OR CEDOLINO_ELEMENTO.ELABORATO = 0)";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}

	/**
	 * Gross-side deductions (NETTO 0 or NULL, IDTIPOELEMENTO2 = 2) of one tipofoglio, in
	 * IDELEMENTO order. With escludiTrattenuteInAvere set, Gruppo.TRE elements are dropped while a
	 * NULL GRUPPO is kept.
	 */
	public static List<CedolinoElemento> fetchTrattenuteSpecificheEsclusiContributi(Posizionelavoratore posizione, int idtipofoglio, boolean escludiTrattenuteInAvere) {
		List<CedolinoElemento> elementi = null;
		if (posizione != null) {
			String query = getSelectQuery(posizione, Tipo.LORDO_PER_TRATT);
			query += getSqlPerTipoFoglio(idtipofoglio);
			query += " AND ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 2";
			if (escludiTrattenuteInAvere) {
				// escludi le trattenute in avere
				query += " AND (ELEMENTORETRIBUTIVO.GRUPPO IS NULL OR ELEMENTORETRIBUTIVO.GRUPPO <> " + Elementoretributivo.Gruppo.TRE.intValue() + ")";
			}
			query += " ORDER BY IDELEMENTO";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}

	/**
	 * Builds "id - descrizione2 (type) = base * quantita unit" and appends note and note2 when
	 * present. Without a linked element, the description, type and unit parts print as the text
	 * null. Example: element 1101 with base 10.00 and quantity 8 prints 1101 - its short
	 * description (its type) = 10.00 * 8 and its unit.
	 */
	@Override
	public String toString() {
		String str = null;
		String desc = null;
		String type = null;
		String descUm = null;
		Elementoretributivo elemRetrib = this.getToElementoretributivo();
		if (elemRetrib != null) {
			desc = elemRetrib.getIdelemento() + " - " + elemRetrib.getDescrizione2();
			type = Tipoelementoretributivo2.toString(elemRetrib.getIdtipoelemento2());
			descUm = Unitamisura.toString(this.getIdunitamisura());
		}
		str = desc + " (" + type + ") = " + this.getBase() + " * " + this.getQuantita() + " " + descUm;
		String note = this.getNote();
		if (note != null)
			str += " (nota: " + note + ")";
		String note2 = this.getNote2();
		if (note2 != null)
			str += " (nota2: " + note2 + ")";
		return str;
	}

	/**
	 * Returns the id of the linked Elementoretributivo rather than the mapped column, so a row
	 * without that link yields null whatever the column holds.
	 */
	@Override
	public Integer getIdelemento() {
		Integer idElem = null;
		Elementoretributivo elem = this.getToElementoretributivo();
		if (elem != null) {
			idElem = elem.getIdelemento();
		}
		return idElem;
	}

	/**
	 * Derives the tipofoglio from the linked Cedolino rather than the column. A linked Cedolino is
	 * required, and the result is null when that Cedolino has no Tipofoglio.
	 */
	@Override
	public Short getIdtipofoglio() {
		Short idTipofoglio = null;
		Tipofoglio tipofoglio = this.getToCedolino().getToTipofoglio();
		if (tipofoglio != null) {
			idTipofoglio = tipofoglio.getIdtipofoglio();
		}
		return idTipofoglio;
	}

	/**
	 * Marks this object deleted in the shared DataContext without a commit and without checking
	 * canDelete. An exception is passed to ErrorHandler with Consts.SHOW_ERROR instead of reaching
	 * the caller.
	 */
	public void delete() {
		try {
			CayennePoConnection.getDataContext().deleteObject(this);
		}
		catch (Exception ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * Deletes only when canDelete allows it, then commits at once, so each call is its own commit.
	 * A null or protected row is skipped with no message.
	 */
	public static void delete(CedolinoElemento cedolinoElemento) {
		if (cedolinoElemento != null && cedolinoElemento.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(cedolinoElemento);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Gross competence and figurative rows whose element has IDENTEPREVIDENZIALE = 1, for one
	 * tipofoglio and filter. A non-null dato adds an IDDATORETRIBUTIVO condition on top of the
	 * position filter, because getSelectQuery received only the position.
	 */
	public static List<CedolinoElemento> getElementiImpContribPrevidenziale(Posizionelavoratore posLav, Datoretributivo dato, int idtipofoglio, Ritenute.FILTRO_ELEMENTI filtro) {
		List<CedolinoElemento> elementi = null;
		if (posLav != null) {
			String query = getSelectQuery(posLav, Tipo.LORDO_PER_COMP_OR_FIG);

			if (dato != null) {
				Integer iddato = dato.getIddatoretributivo();
				query += " AND CEDOLINO_ELEMENTO.IDDATORETRIBUTIVO = " + iddato;
			}

			query += " AND ELEMENTORETRIBUTIVO.IDENTEPREVIDENZIALE = " + 1;

			query += getSqlPerTipoFoglio(idtipofoglio);

			query += " AND (ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 1 OR ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 3)";

			query += getSqlPerFiltroElementi(filtro);

			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}

	/**
	 * Maps each FILTRO_ELEMENTI value to one SQL fragment. TUTTI_GLI_ELEMENTI, null and any value
	 * not listed give an empty string, which leaves the query unfiltered.
	 */
	private static String getSqlPerFiltroElementi(Ritenute.FILTRO_ELEMENTI filtro) {
		String query = "";
		if (Ritenute.FILTRO_ELEMENTI.SOLO_RICORRENTI == filtro) {
			query = ___SQL_SOLO_CONTRATTUALIZZATI;
		} else if (Ritenute.FILTRO_ELEMENTI.OCCASIONALI_ESCLUSE_MENSILITA_AGGIUNTIVE_ED_ASSENZE == filtro) {
			query = __SQL_NON_CONTRATTUALIZZATI_NO_AGGIUNTIVA_NO_ASSENZE;
		} else if (Ritenute.FILTRO_ELEMENTI.OCCASIONALI_ESCLUSE_MENSILITA_AGGIUNTIVE == filtro) {
			query = ___SQL_NON_CONTRATTUALIZZATI_NO_AGGIUNTIVA;
		} else if (Ritenute.FILTRO_ELEMENTI.SOLO_RICORRENTI_MA_NON_RETRIB == filtro) {
			query = ___SQL_SOLO_CONTRATTUALIZZATI_ESCLUSE_RETRIB;
		} else if (Ritenute.FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI_MA_NON_RETRIB_AGG == filtro) {
			query = ___SQL_TUTTI_NO_RETRIB_AGGIUNTIVA;
		} else if (Ritenute.FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI == filtro) {
		}
		return query;
	}

	/**
	 * Net-side deductions (NETTO = 1, IDTIPOELEMENTO2 = 2) of the position. For IRPEF it keeps
	 * elements whose IRPEF flag is NULL or 0; other kinds add nothing. __tipo_trattenuta must not
	 * be null, because a switch on a null enum throws NullPointerException.
	 */
	public static List<CedolinoElemento> getElementiTrattenuteSuNettoCpnFlagIrpefZerpPerDatoretrib(Posizionelavoratore posLav, Datoretributivo dato, int idtipofoglio,
			Ritenute.TipoTrattenuta __tipo_trattenuta, Ritenute.FILTRO_ELEMENTI filtro) {
		List<CedolinoElemento> elementi = null;
		if (posLav != null) {
			String query = getSelectQuery(posLav, Tipo.NETTO_PER_TRATT);

			if (dato != null) {
				Integer iddato = dato.getIddatoretributivo();
				query += " AND CEDOLINO_ELEMENTO.IDDATORETRIBUTIVO = " + iddato;
			}

			switch (__tipo_trattenuta) {
			case IRPEF:
				query += " AND (ELEMENTORETRIBUTIVO.IRPEF IS NULL OR ELEMENTORETRIBUTIVO.IRPEF = 0)";
				break;
			default:
				break;
			}

			query += getSqlPerTipoFoglio(idtipofoglio);
			query += " AND ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 2";

			// FILTRO

			query += getSqlPerFiltroElementi(filtro);

			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}

	/**
	 * Gross-side deductions, where the kind removes elements whose matching flag column
	 * (IDENTEPREVIDENZIALE, IRPEF, INAIL or TFR) is set and keeps those with NULL or 0. As in the
	 * net variant, a null kind throws NullPointerException at the switch.
	 */
	public static List<CedolinoElemento> getElementiTrattenuteSuLordoPerDatoretrib(Posizionelavoratore posLav, Datoretributivo dato, int idtipofoglio,
			Ritenute.TipoTrattenuta __tipo_trattenuta, Ritenute.FILTRO_ELEMENTI filtro) {
		List<CedolinoElemento> elementi = null;
		if (posLav != null) {
			String query = getSelectQuery(posLav, Tipo.LORDO_PER_TRATT);

			if (dato != null) {
				Integer iddato = dato.getIddatoretributivo();
				query += " AND CEDOLINO_ELEMENTO.IDDATORETRIBUTIVO = " + iddato;
			}

			switch (__tipo_trattenuta) {
			case INPS:
				query += " AND (ELEMENTORETRIBUTIVO.IDENTEPREVIDENZIALE IS NULL OR ELEMENTORETRIBUTIVO.IDENTEPREVIDENZIALE = 0)";
				break;
			case IRPEF:
				query += " AND (ELEMENTORETRIBUTIVO.IRPEF IS NULL OR ELEMENTORETRIBUTIVO.IRPEF = 0)";
				break;
			case INAIL:
				query += " AND (ELEMENTORETRIBUTIVO.INAIL IS NULL OR ELEMENTORETRIBUTIVO.INAIL = 0)";
				break;
			case TFR:
				query += " AND (ELEMENTORETRIBUTIVO.TFR IS NULL OR ELEMENTORETRIBUTIVO.TFR = 0)";
				break;
			default:
				break;
			}

			query += getSqlPerTipoFoglio(idtipofoglio);
			query += " AND ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 2";

			// FILTRO

			query += getSqlPerFiltroElementi(filtro);

			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}

	/**
	 * Competence rows (IDTIPOELEMENTO2 = 1) of one tipofoglio in IDELEMENTO order, with the
	 * NETTO/LORDO split chosen by tipo. A null tipo or NETTO_E_LORDO returns both kinds.
	 */
	public static List<CedolinoElemento> fetchCompetenzeArrayFast(Posizionelavoratore posizione, int idtipofoglio, Tipo tipo) {
		List<CedolinoElemento> list = null;
		if (posizione != null) {
			String query = getSelectQuery(posizione, tipo);
			query += getSqlPerTipoFoglio(idtipofoglio);
			query += __SQL_COMPETENZE;
			query += " ORDER BY IDELEMENTO";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);

			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Figurative counterpart of fetchCompetenzeArrayFast, selecting IDTIPOELEMENTO2 = 3 with the
	 * same rules for tipo and idtipofoglio.
	 */
	public static List<CedolinoElemento> fetchFigurativiArrayFast(Posizionelavoratore posizione, int idtipofoglio, Tipo tipo) {
		List<CedolinoElemento> list = null;
		if (posizione != null) {
			String query = getSelectQuery(posizione, tipo);
			query += getSqlPerTipoFoglio(idtipofoglio);
			query += _SQL_FIGURATIVI;
			query += " ORDER BY IDELEMENTO";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Verifica se si puo' cancellare l'elemento retributivo.
	 */
	public boolean canDelete() {
		// A row of element 1001 with CALCOLATO set is the one case refused. Every other row can be
		// deleted, including one with no linked element.
		boolean b = true;
		Integer idElem = getIdelemento();
		if (idElem != null && idElem == 1001) {
			if (this.isCalcolato()) {
				b = false;
			}
		}
		return b;
	}

	/**
	 * Resolves the id to an Elementoretributivo and returns null, with no warning, when the
	 * element, Cedolino or Datoretributivo is missing. Otherwise it hands over to the public
	 * create.
	 */
	private static CedolinoElemento create(Cedolino cedolino, Datoretributivo dato, Integer idelemento, int idprogressivo, int idUm) {
		CedolinoElemento cedElem = null;

		Elementoretributivo elem = Elementoretributivo.get(idelemento);
		if (cedolino != null && dato != null && elem != null) {
			cedElem = create(cedolino, dato, elem, idprogressivo, idUm);
		}
		return cedElem;
	}

	/**
	 * Uses unit id 9 when the caller supplies none.
	 */
	public static CedolinoElemento create(Cedolino cedDbentity, Datoretributivo dato, Elementoretributivo elem, int idprogressivo) {
		return create(cedDbentity, dato, elem, idprogressivo, 9);
	}

	/**
	 * Creates a row only when the Cedolino accepts this element and progressive through
	 * canAddElement. Otherwise, or when elem or dato is null, it shows a warning and returns null.
	 * Both the id columns and the matching relationships are set before commit, since getters in
	 * this class read the relationships rather than the columns.
	 */
	public static CedolinoElemento create(Cedolino cedDbentity, Datoretributivo dato, Elementoretributivo elem, int idprogressivo, int idUm) {
		CedolinoElemento cedElem = null;

		if (elem != null) {
			if (dato != null) {
				Short idtipo = cedDbentity.getIdtipofoglio();
				if (cedDbentity.canAddElement(idtipo, elem, idprogressivo)) {
					Unitamisura um = Unitamisura.get(idUm);
					cedElem = CayennePoConnection.getDataContext().newObject(CedolinoElemento.class);

					cedElem.setIddatoretributivo(dato.getIddatoretributivo());
					cedElem.setIdelemento(elem.getIdelemento());
					cedElem.setIdtipofoglio(cedDbentity.getIdtipofoglio());
					cedElem.setIdposizione(cedDbentity.getIdposizione());
					cedElem.setIdunitamisura(um.getIdunitamisura());
					cedElem.setIdprogressivo(Conversion.intToShort(idprogressivo));

					cedElem.setToDatoretributivo(dato);
					cedElem.setToElementoretributivo(elem);
					cedElem.setToCedolino(cedDbentity);
					cedElem.setToUnitamisura(um);
					// Commits immediately, so the new row is stored even if the caller later
					// fails.
					CayennePoConnection.myCommit(0);
				} else {
					Global.showWarning("Elemento specificato (" + elem.getIdelemento() + "), già presente");
				}

			} else {
				Global.showWarning("Impossibile completare l'operazione: dato retributivo nullo");
			}
		} else {
			Global.showWarning("Impossibile completare l'operazione: elemento nullo");
		}

		return cedElem;
	}

	/**
	 * Wraps getTotAsBd in euro Money, replacing a missing amount with Consts.BD_ZERO so callers
	 * receive an amount rather than null.
	 */
	public Money getTot() {
		BigDecimal tot = this.getTotAsBd();
		if (tot == null) {
			tot = Consts.BD_ZERO;
		}
		Money m = Money.euro(tot);
		return m;
	}

	/**
	 * Adds each row's getTotAsBd with MathUtils.sumWithNull starting from Consts.BD_ZERO. A null
	 * list returns that starting value, and no rounding or figurative filtering takes place.
	 */
	public static Money getTot(List<CedolinoElemento> list) {
		BigDecimal tot = Consts.BD_ZERO;
		if (list != null) {
			for (CedolinoElemento cedolinoElemento : list) {
				BigDecimal elemTot = cedolinoElemento.getTotAsBd();
				tot = MathUtils.sumWithNull(tot, elemTot);
			}
		}

		return Money.euro(tot);
	}

	/**
	 * Progressive 1, with the unit used only if a new row has to be created.
	 */
	public static CedolinoElemento getOrCreateDefault(Cedolino _dbentitycedolino, Datoretributivo dato, int idelemento, int idUm) {
		return getOrCreate(_dbentitycedolino, dato, idelemento, 1, idUm);
	}

	public static CedolinoElemento getDefault(Cedolino _dbentitycedolino, Datoretributivo dato, int idelemento) {
		return get(_dbentitycedolino, dato, idelemento, 1);
	}

	/**
	 * Throws IllegalArgumentException for a null Datoretributivo or Cedolino. The lookup passes
	 * unit 0, which matches any unit, so an existing row is returned even when its unit differs
	 * from idUm; only a newly created row takes idUm. Example: a stored row for 1101, progressive
	 * 1, in unit 9 is returned when idUm is 3.
	 */
	public static CedolinoElemento getOrCreate(Cedolino _dbentitycedolino, Datoretributivo dato, int idelemento, int idprogressivo, int idUm) {
		if (dato == null) {
			throw new IllegalArgumentException("Situazione imprevista: il dato retributivo è nullo");
		}

		if (_dbentitycedolino == null) {
			throw new IllegalArgumentException("Situazione imprevista: dbentitycedolino è nullo");
		}

		CedolinoElemento cedElem = get(_dbentitycedolino, dato, idelemento, idprogressivo, 0);
		if (cedElem == null) {
			cedElem = create(_dbentitycedolino, dato, idelemento, idprogressivo, idUm);
		}

		return cedElem;
	}

	/**
	 * Public lookup that ignores the unit by passing 0.
	 */
	public static CedolinoElemento get(Cedolino _dbentitycedolino, Datoretributivo dato, int idelemento, int idprogressivo) {
		return get(_dbentitycedolino, dato, idelemento, idprogressivo, 0);
	}

	/**
	 * Looks up by position, element and the Cedolino's tipofoglio, adding the progressive and the
	 * unit only when each is above 0. The Datoretributivo condition also accepts rows whose
	 * IDDATORETRIBUTIVO is NULL. There is no ORDER BY, so the row ListUtils.getFirst returns is
	 * whichever the database lists first.
	 */
	private static CedolinoElemento get(Cedolino _dbentitycedolino, Datoretributivo dato, int idelemento, int idprogressivo, int idUm) {
		if (_dbentitycedolino == null) {
			throw new IllegalArgumentException("Situazione imprevista: dbentitycedolino è nullo");
		}

		CedolinoElemento cedElem = null;

		Integer idposizione = _dbentitycedolino.getIdposizione();

		String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + idposizione + " AND IDELEMENTO = " + idelemento;
		query += " AND " + " IDTIPOFOGLIO = " + _dbentitycedolino.getIdtipofoglio();
		if (idprogressivo > 0) {
			query += " AND IDPROGRESSIVO = " + idprogressivo;
		}
		if (idUm > 0) {
			query += " AND IDUNITAMISURA = " + idUm;
		}
		if (dato != null) {
			Integer iddatoretrib = dato.getIddatoretributivo();
			query += " AND (IDDATORETRIBUTIVO = " + iddatoretrib + " OR IDDATORETRIBUTIVO IS NULL)";
		}
		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
		List<CedolinoElemento> elementi = CayennePoConnection.performQuery(rawSelect);

		cedElem = ListUtils.getFirst(elementi);

		return cedElem;
	}

	/**
	 * Stores the Money's value, or clears importo on null, which makes getBase fall back to the
	 * element's own importo.
	 */
	public void setImportoAsMoney(Money m) {
		if (m != null) {
			super.setImporto(m.getValue());
		}
		else {
			super.setImporto(null);
		}
	}

	/**
	 * Overload for whole quantities; new BigDecimal(n) has scale 0, so 8 is stored as 8 rather
	 * than 8.00.
	 */
	public void setQuantita(int n) {
		BigDecimal bd = new BigDecimal(n);
		super.setQuantita(bd);
	}

	public Tipoelementoretributivo getToTipoelementoretributivo() {
		Tipoelementoretributivo tipo = null;
		Elementoretributivo elemento = this.getToElementoretributivo();
		if (elemento != null) {
			tipo = elemento.getToTipoelemento();
		}
		return tipo;
	}

	/**
	 * Deletes the position's rows of one element in every tipofoglio, one row at a time through
	 * delete(CedolinoElemento).
	 */
	public static int[] clearElemento(Posizionelavoratore pos, int idelemento) {
		return clearElementi(pos, String.valueOf(idelemento));
	}

	/**
	 * Ovvero quelli il cui flag 'ricorrente' è nel mese di riferimento
	 * settato a true, ma esisteva anche nel mese precedente.
	 * 
	 * @param pos
	 * @return
	 */
	public static int[] clearElemntiRicorrenti(Posizionelavoratore pos) {
		// Runs a raw DELETE on the current position, so canDelete is not consulted and the objects
		// already loaded in the context are not marked. With no previous position nothing runs and
		// the result is null; otherwise it is the statement's update counts.
		int[] deleteCounts = null;
		if (pos != null) {
			Posizionelavoratore posPrec = pos.getPrecedente();
			if (posPrec != null) {
				Integer idPos = pos.getIdposizione();
				Integer idPosPrec = posPrec.getIdposizione();
				String subquery = "SELECT T1.IDELEMENTO FROM CEDOLINO_ELEMENTO AS T1 WHERE T1.IDPOSIZIONE = " + idPosPrec + " AND T1.RICORRENTE = 1";

				String query = "DELETE FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + idPos + " AND RICORRENTE = 1 AND CEDOLINO_ELEMENTO.IDELEMENTO IN ( " + subquery + ")";
				SQLTemplate deleteQuery = new SQLTemplate(CedolinoElemento.class, query);
				deleteCounts = CayennePoConnection.getDataContext().performGenericQuery(deleteQuery).firstUpdateCount();
			}
		}
		return deleteCounts;
	}

	/**
	 * @deprecated
	 * Usare clearElementi(Posizionelavoratore pos, String subquery, Tipofoglio tipofoglio);
	 */
	@Deprecated
	private static int[] clearElementi(Posizionelavoratore pos, String subquery) {
		// Passes a null tipofoglio, so rows of every tipofoglio match.
		return clearElementi(pos, subquery, null);
	}

	/**
	 * @param pos
	 * @param subquery
	 * @param tipofoglio Se è null, vengono cancellati gli elementi di tutti i tipi di foglio
	 * @return
	 */
	public static int[] clearElementi(Posizionelavoratore pos, String subquery, Tipofoglio tipofoglio) {
		// subquery is pasted inside IN (...), so it may be a SELECT returning IDELEMENTO or a
		// literal list such as 1101, 1102. Matching rows are loaded and removed one by one through
		// delete(CedolinoElemento), so rows refused by canDelete stay and each removal commits
		// separately. A null pos or subquery does nothing.
		int[] deleteCounts = null;
		List<CedolinoElemento> elementi;
		if (pos != null && subquery != null) {
			Integer idpos = pos.getIdposizione();

			String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + idpos + " AND IDELEMENTO IN (" + subquery + ")";
			if (tipofoglio != null) {
				query += " AND IDTIPOFOGLIO = " + tipofoglio.getIdtipofoglio();
			}
			SQLTemplate template = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(template);
			if (ListUtils.isNotEmpty(elementi)) {
				for (CedolinoElemento elemento : elementi) {
					delete(elemento);
				}
			}
		}
		return deleteCounts;
	}

	/**
	 * Rows of the position with RICORRENTE = 1, over every tipofoglio and without ordering.
	 */
	public static List<CedolinoElemento> fetchElementiRicorrenti(Posizionelavoratore posizione) {
		List<CedolinoElemento> elementi = null;
		if (posizione != null) {
			String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + posizione.getIdposizione() + " AND RICORRENTE = 1";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}

	/**
	 * includi lists element type ids and escludi lists element ids, both pasted as SQL lists; only
	 * elements whose RECALC is 1 or NULL are cleared. Example: includi 10 with escludi 1002
	 * removes every type-10 row except element 1002.
	 */
	public static int[] clearElementiPerTipo(Posizionelavoratore pos, String includi, String escludi, Tipofoglio _tipoFoglio) {
		int[] deleteCounts = null;
		if (pos != null && includi != null) {
			String subquery = "SELECT ELEMENTORETRIBUTIVO.IDELEMENTO FROM ELEMENTORETRIBUTIVO WHERE ELEMENTORETRIBUTIVO.IDTIPOELEMENTO IN (" + includi + ")";
			if (escludi != null) {
				subquery = subquery + " AND ELEMENTORETRIBUTIVO.IDELEMENTO NOT IN (" + escludi + ")";
			}
			subquery += " AND (RECALC = 1 OR RECALC IS NULL)";

			deleteCounts = clearElementi(pos, subquery, _tipoFoglio);
		}
		return deleteCounts;
	}

	/**
	 * Clears rows whose element is NASCOSTO and recalculable. A given tipofoglio is also passed to
	 * clearElementi, which limits the rows to it.
	 */
	public static int[] clearElementiNascosti(Posizionelavoratore pos, Tipofoglio tipoFoglio) {
		int[] deleteCounts = null;
		if (pos != null) {
			String subquery = "SELECT ELEMENTORETRIBUTIVO.IDELEMENTO FROM ELEMENTORETRIBUTIVO WHERE NASCOSTO = 1 AND (RECALC = 1 OR RECALC IS NULL)";
			if (tipoFoglio != null) {
				subquery += getSqlPerTipoFoglio(tipoFoglio.getIdtipofoglio());
			}
			deleteCounts = clearElementi(pos, subquery, tipoFoglio);
		}
		return deleteCounts;
	}

	/**
	 * Builds the list 1101, 1102, 1103, 1104 and clears those elements in every tipofoglio.
	 */
	public static int[] clearRetribOrdinarie(Posizionelavoratore pos) {
		String str = "";
		str += 1101 + ", ";
		str += 1102 + ", ";
		str += 1103 + ", ";
		str += 1104;
		int[] deleteCounts = clearElementi(pos, str);
		return deleteCounts;
	}

	/**
	 * Clears element types 56 and 62 in every tipofoglio, limited to recalculable elements.
	 */
	public static int[] clearRetribStraordinari(Posizionelavoratore pos) {
		String str = "56, 62";
		int[] deleteCounts = clearElementiPerTipo(pos, str, null, null);
		return deleteCounts;
	}

	/**
	 * Clears type 10 in the given tipofoglio while keeping element 1002.
	 */
	public static int[] clearCommenti(Posizionelavoratore pos, Tipofoglio tipoFoglio) {
		String str = "10";
		int[] deleteCounts = clearElementiPerTipo(pos, str, String.valueOf(1002), tipoFoglio);
		return deleteCounts;
	}

	/**
	 * Builds 57, 61, 58, 60, 59 and clears those types in every tipofoglio.
	 */
	public static int[] clearRetribMaggiorazioni(Posizionelavoratore pos) {
		String str = "";
		str += 57 + ", ";
		str += 61 + ", ";
		str += 58 + ", ";
		str += 60 + ", ";
		str += 59;
		int[] deleteCounts = clearElementiPerTipo(pos, str, null, null);
		return deleteCounts;
	}

	/**
	 * Clears type 25 in every tipofoglio, keeping element 2511.
	 */
	public static int[] clearRetribFestivita(Posizionelavoratore pos) {
		String str = "";
		str += 25;
		int[] deleteCounts = clearElementiPerTipo(pos, str, String.valueOf(2511), null);
		return deleteCounts;
	}

	/**
	 * All rows of one element; an idtipofoglio of 0 or below returns every tipofoglio.
	 */
	public static List<CedolinoElemento> get(Posizionelavoratore pos, int id_elem_retrib, int idtipofoglio) {
		return getListPerTipoFoglio(pos, Arrays.asList(id_elem_retrib), idtipofoglio);
	}

	/**
	 * Passes -1, so every tipofoglio is returned.
	 */
	public static List<CedolinoElemento> getList(Posizionelavoratore posizione, int idElemento) {
		return getListPerTipoFoglio(posizione, Arrays.asList(idElemento), -1);
	}

	/**
	 * SqlUtils.list2Csv turns the ids into the IN list; results come back in IDELEMENTO order.
	 */
	public static List<CedolinoElemento> getListPerTipoFoglio(Posizionelavoratore pos, List<Integer> idelementi, int idtipofoglio) {
		List<CedolinoElemento> list = null;
		if (pos != null) {
			String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + pos.getIdposizione() + " AND IDELEMENTO IN ( " + SqlUtils.list2Csv(idelementi) + ")";
			if (idtipofoglio > 0) {
				query += " AND IDTIPOFOGLIO = " + idtipofoglio;
			}
			query += " ORDER BY IDELEMENTO";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Passes 0, which the four-argument form takes as every tipofoglio.
	 */
	public static List<CedolinoElemento> getListPerAnno(Lavoratore lav, int anno, List<Integer> idelementi) {
		return getListPerAnno(lav, anno, idelementi, 0);
	}

	/**
	 * Joins POSIZIONELAVORATORE to reach the worker's positions of one year, sorted by month and
	 * then element, so callers can walk the year in month order.
	 */
	public static List<CedolinoElemento> getListPerAnno(Lavoratore lav, int anno, List<Integer> idelementi, int idtipofoglio) {
		List<CedolinoElemento> list = null;
		if (lav != null) {
			String query = "SELECT * FROM CEDOLINO_ELEMENTO, POSIZIONELAVORATORE WHERE CEDOLINO_ELEMENTO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE" + " AND "
					+ "POSIZIONELAVORATORE.IDLAVORATORE = " + lav.getIdlavoratore() + " " + "AND " + "POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno + " "
					+ "AND CEDOLINO_ELEMENTO.IDELEMENTO IN ( " + SqlUtils.list2Csv(idelementi) + ")";
			if (idtipofoglio > 0) {
				query += " AND IDTIPOFOGLIO = " + idtipofoglio;
			}
			query += " ORDER BY POSIZIONELAVORATORE.MESERIFERIMENTO, CEDOLINO_ELEMENTO.IDELEMENTO";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public static List<CedolinoElemento> getList(Datoretributivo datoRetrib, int id_elem_retrib, int idtipofoglio) {
		return getList(datoRetrib, Arrays.asList(id_elem_retrib), idtipofoglio);
	}

	/**
	 * Takes the position from the Datoretributivo's linked Posizionelavoratore and matches only
	 * rows carrying exactly this IDDATORETRIBUTIVO, unlike the private get, which also accepts
	 * NULL.
	 */
	public static List<CedolinoElemento> getList(Datoretributivo datoRetrib, List<Integer> idelementi, int idtipofoglio) {
		List<CedolinoElemento> list = null;
		if (datoRetrib != null) {
			String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + datoRetrib.getToPosizionelavoratore().getIdposizione() + " AND IDDATORETRIBUTIVO = "
					+ datoRetrib.getIddatoretributivo() + " AND IDELEMENTO IN (" + SqlUtils.list2Csv(idelementi) + ")";
			if (idtipofoglio > 0) {
				query += " AND IDTIPOFOGLIO = " + idtipofoglio;
			}
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Rows of the position tied to one absence; assenza must not be null, since its id is read
	 * without a check.
	 */
	public static List<CedolinoElemento> getList(Posizionesubordinato posizioneSub, Assenza assenza) {
		List<CedolinoElemento> list = null;
		if (posizioneSub != null) {
			String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + posizioneSub.getIdposizione() + " AND IDASSENZA = " + assenza.getIdassenza();
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}

		return list;
	}

	/**
	 * Used by getValue: an id above 0 limits the rows to one element, and a given assenza matches
	 * its own rows plus those with no IDASSENZA.
	 */
	@Deprecated
	private static List<CedolinoElemento> getList(Posizionelavoratore pos, int id_elem_retrib, Assenza assenza) {
		List<CedolinoElemento> list = null;
		if (pos != null) {
			String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + pos.getIdposizione();
			if (id_elem_retrib > 0) {
				query += " AND IDELEMENTO = " + id_elem_retrib;
			}
			if (assenza != null) {
				query += " AND (IDASSENZA = " + assenza.getIdassenza() + " OR IDASSENZA IS NULL)";
			}
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}

		return list;
	}

	/**
	 * Needs a linked element; the n.d. default is replaced before it is returned.
	 */
	public String getDescrizione() {
		String desc = "n.d.";
		desc = this.getToElementoretributivo().getDescrizione();
		return desc;
	}

	public String getDescrizioneConNote() {
		return getDescrizioneConNote(false);
	}

	public String getDescrizione2ConNote() {
		return getDescrizioneConNote(true);
	}

	/**
	 * For element type 10, a non-null note replaces the description, even an empty note. For other
	 * types a non-empty note is appended in parentheses. With no element type the result stays
	 * n.d. Example: description X with note Y gives X (Y) for type 5 and Y for type 10.
	 */
	public String getDescrizioneConNote(boolean shortDesc) {
		String desc = "n.d.";
		Elementoretributivo elem = this.getToElementoretributivo();
		Tipoelementoretributivo tipo = elem.getToTipoelemento();
		String baseDesc = null;
		if (shortDesc) {
			baseDesc = elem.getDescrizione2();
		}
		else {
			baseDesc = elem.getDescrizione();
		}
		if (tipo != null) {
			int idtipo = MathUtils.short2Int(tipo.getIdtipoelemento());
			String nota = this.getNote();
			if (idtipo == 10) {
				if (nota != null) {
					desc = nota;
				}
				else {
					desc = baseDesc;
				}
			}
			else {
				desc = baseDesc;
				if (StringUtils.isNotEmpty(nota)) {
					desc += " (" + nota + ")";
				}
			}
		}
		return desc;
	}

	/**
	 * Rows of the position, over every tipofoglio when tipofoglio is null.
	 */
	public static List<CedolinoElemento> getCedolinoElementoList(Posizionelavoratore pos, Tipofoglio tipofoglio) {
		List<CedolinoElemento> list = null;
		if (pos != null) {
			String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + pos.getIdposizione();
			if (tipofoglio != null) {
				query += " AND IDTIPOFOGLIO = " + tipofoglio.getIdtipofoglio();
			}
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}

		return list;
	}

	/**
	 * Collects the default Tipofoglio, the Tipofoglio of each row's Cedolino and that of every
	 * Cedolino of the position, deduplicated in a HashSet. Because of the set, the query's ORDER
	 * BY does not carry into the returned list, whose order is unspecified. A null pos gives an
	 * empty list.
	 */
	public static ArrayList<Tipofoglio> getTipoPosizioneList(Posizionelavoratore pos) {
		Set<Tipofoglio> set = new HashSet<Tipofoglio>();

		if (pos != null) {

			Tipofoglio tipo_def = Tipofoglio.getDefault();
			set.add(tipo_def);
			Integer idpos = pos.getIdposizione();
			String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + idpos + " ORDER BY IDTIPOFOGLIO";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			List<CedolinoElemento> cedElem_list = CayennePoConnection.performQuery(rawSelect);
			if (cedElem_list != null) {
				for (CedolinoElemento cedElem : cedElem_list) {
					Tipofoglio tipo = cedElem.getToCedolino().getToTipofoglio();
					set.add(tipo);
				}
			}

			List<Cedolino> cedolini = Cedolino.getList(pos);
			if (cedolini != null) {
				for (Cedolino ced : cedolini) {
					Tipofoglio tipo = ced.getToTipofoglio();
					set.add(tipo);
				}
			}

		}
		return new ArrayList<Tipofoglio>(set);

	}

	/**
	 * Turns a tipofoglio id into an AND filter: a positive id filters on
	 * CEDOLINO_ELEMENTO.IDTIPOFOGLIO, a negative one gives an empty string meaning every
	 * tipofoglio, and 0 throws RuntimeException. Example: 2 gives AND
	 * CEDOLINO_ELEMENTO.IDTIPOFOGLIO = 2, and -1 gives no filter.
	 */
	private static String getSqlPerTipoFoglio(int idtipofoglio) {
		String query = "";
		if (idtipofoglio == 0) {
			String str = "Errore nel metodo: getOther(...)";
			throw new RuntimeException(str);
		}

		if (idtipofoglio > 0) {
			query += " AND CEDOLINO_ELEMENTO.IDTIPOFOGLIO = " + idtipofoglio;
		}
		return query;
	}

	/**
	 * Competence and figurative rows whose element has TFR = 1, with no NETTO/LORDO restriction
	 * because getSelectQuery receives a null Tipo.
	 */
	public static List<CedolinoElemento> getElementiImpTfr(Posizionelavoratore posLav, int idtipofoglio, Ritenute.FILTRO_ELEMENTI filtro) {
		List<CedolinoElemento> elementi = null;
		if (posLav != null) {
			String query = getSelectQuery(posLav, null);

			query += " AND ELEMENTORETRIBUTIVO.TFR = 1";

			query += getSqlPerTipoFoglio(idtipofoglio);

			query += " AND (ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 1 OR ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 3)";

			// FILTRO

			query += getSqlPerFiltroElementi(filtro);

			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
		}

		return elementi;
	}

	/**
	 * Gross competence and figurative rows that are IRPEF-flagged and have IRPEFALIQUOTASOST NULL
	 * or 0. Rows with a non-zero IRPEFALIQUOTASOST are the ones isTs and getListVociTsSoggetteInps
	 * select.
	 */
	public static List<CedolinoElemento> getElementiImpTassazioneIrpef(Posizionelavoratore posLav, int idtipofoglio, Ritenute.FILTRO_ELEMENTI filtro) {
		List<CedolinoElemento> elementi = null;
		if (posLav != null) {
			String query = getSelectQuery(posLav, Tipo.LORDO_PER_COMP_OR_FIG);
			query += " AND ELEMENTORETRIBUTIVO.IRPEF = 1";
			query += " AND (ELEMENTORETRIBUTIVO.IRPEFALIQUOTASOST IS NULL";
			query += " OR ELEMENTORETRIBUTIVO.IRPEFALIQUOTASOST = " + 0 + ")";
			query += getSqlPerTipoFoglio(idtipofoglio);
			query += " AND (ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 1 OR ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 3)";

			// FILTRO

			query += getSqlPerFiltroElementi(filtro);

			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
		}

		return elementi;

	}

	/**
	 * The imponibile variants pass riduciImponibile = true, so element 9211 counts at half.
	 */
	public static Money getTotImponibile(List<CedolinoElemento> elementi, boolean bRoundBeforeSum) {
		return getTot(elementi, bRoundBeforeSum, Sumoption.NON_SOMMARE_FIGURATIVI, true);
	}

	public static Money getTotImponibile(List<CedolinoElemento> elementi, boolean bRoundBeforeSum, Sumoption option) {
		return getTot(elementi, bRoundBeforeSum, option, true);
	}

	/**
	 * The plain variants pass riduciImponibile = false, so element 9211 counts in full.
	 */
	public static Money getTot(List<CedolinoElemento> elementi, boolean bRoundBeforeSum) {
		return getTot(elementi, bRoundBeforeSum, Sumoption.NON_SOMMARE_FIGURATIVI, false);
	}

	public static Money getTot(List<CedolinoElemento> elementi, boolean bRoundBeforeSum, Sumoption oprion) {
		return getTot(elementi, bRoundBeforeSum, oprion, false);
	}

	/**
	 * Returns null for a null list; otherwise starts from Money.euro() and adds each selected
	 * row's getTot. With riduciImponibile, element 9211 is halved before any rounding, so a 9211
	 * row of 100.00 adds 50.00. With bRoundBeforeSum each row is rounded before being added.
	 */
	private static Money getTot(List<CedolinoElemento> elementi, boolean bRoundBeforeSum, Sumoption oprion, boolean riduciImponibile) {
		Money tot = null;
		if (elementi != null) {
			tot = Money.euro();
			for (CedolinoElemento element : elementi) {
				boolean b = false;
				boolean bfigurativo = element.isFigurativo();
				// oprion must not be null, since a switch on a null enum throws
				// NullPointerException.
				switch (oprion) {
				case NON_SOMMARE_FIGURATIVI:
					if (!bfigurativo) {
						b = true;
					}
					break;
				case ANCHE_FIGURATIVI_IMP_IRPEF:
					// Figurative rows are dropped when isImpIrpef is false; all non-figurative
					// rows pass.
					if (bfigurativo && !element.isImpIrpef()) {

					} else {
						b = true;
					}
					break;
				case TUTTO:
					b = true;
					break;
				}

				if (b) {
					Money m = element.getTot();
					if (riduciImponibile) {
						// l'elemento 9211 concorre all'imponibile solo per metà
						if (element.getIdelemento() == 9211) {
							m = m.divide(2);
						}
					}
					if (bRoundBeforeSum) {
						m = m.round();
					}
					tot = tot.addWithNull(m);
				}
			}
		}
		return tot;
	}

	/**
	 * tipo picks the flag to test: 2 for INAIL with INAILALIQUOTA as the rate, 1 for
	 * IDENTEPREVIDENZIALE equal to 1 with ALIQUOTAPREVIDENZ, 5 for IRPEF and 7 for TFR. Rows whose
	 * flag is unset, and every row for any other tipo, add nothing. Figurative rows are skipped
	 * unless sum_figurativi is set. Example: tipo 2, a row of 200.00 with rate 0.5 adds 100.00, or
	 * 50.00 if it is element 9211.
	 */
	public static Money getTotImponibile(List<CedolinoElemento> competenze, int tipo, boolean bRoundBeforeSum, boolean sum_figurativi) {
		Money tot = null;
		if (competenze != null) {
			tot = Money.euro();
			for (CedolinoElemento element : competenze) {

				boolean bContinue = false;
				boolean bfigurativo = element.isFigurativo();
				if (bfigurativo) {
					if (!sum_figurativi) {
						continue;
					}
				}

				Money m = element.getTot();

				if (tipo == 2 || tipo == 1 || tipo == 5 || tipo == 7) {
					Elementoretributivo elem = element.getToElementoretributivo();
					BigDecimal aliquota = null;
					if (tipo == 2) {
						Short s = elem.getInail();
						if (Conversion.toBoolean(s, false)) {
							aliquota = elem.getInailaliquota();
							bContinue = true;
						}
					} else if (tipo == 1) {
						Short s = elem.getIdenteprevidenziale();
						if (s != null) {
							if (s.intValue() == 1) {
								aliquota = elem.getAliquotaprevidenz();
								bContinue = true;
							}
						}
					} else if (tipo == 5) {
						Short s = elem.getIrpef();
						if (Conversion.toBoolean(s, false)) {
							bContinue = true;
						}
					} else if (tipo == 7) {
						Short s = elem.getTfr();
						if (Conversion.toBoolean(s, false)) {
							bContinue = true;
						}
					} else {
						throw new RuntimeException("getTotImponibile(...): situazione imprevista - tipo = " + tipo);
					}

					if (bContinue) {
						// A missing rate, which is the case for every tipo 5 and 7 row, is
						// replaced with Consts.UNO before multiplying.
						if (aliquota == null) {
							aliquota = it.galrodor.swing.Consts.UNO;
						}
						m = m.multiply(aliquota);
						// l'elemento 9211 concorre all'imponibile solo per metà
						if (element.getIdelemento() == 9211) {
							m = m.divide(2);
						}

						if (bRoundBeforeSum) {
							m = Money.round(m);
						}
						tot = tot.addWithNull(m);
					}
				}
			}
		}
		return tot;
	}

	/**
	 * Gross competence and figurative rows whose element has INAIL = 1.
	 */
	public static List<CedolinoElemento> getElementiImpContribInail(Posizionelavoratore posLav, int idtipofoglio, Ritenute.FILTRO_ELEMENTI filtro) {
		List<CedolinoElemento> elementi = null;
		if (posLav != null) {
			String query = getSelectQuery(posLav, Tipo.LORDO_PER_COMP_OR_FIG);

			query += " AND ELEMENTORETRIBUTIVO.INAIL = 1";

			query += getSqlPerTipoFoglio(idtipofoglio);

			query += " AND (ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 1 OR ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 3)";

			// FILTRO

			query += getSqlPerFiltroElementi(filtro);

			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);

		}

		return elementi;
	}

	public boolean isRicorrente() {
		return Conversion.toBoolean(this.getRicorrente());
	}

	/**
	 * A row with no linked element counts as figurative, so the NON_SOMMARE_FIGURATIVI totals
	 * leave it out.
	 */
	public boolean isFigurativo() {
		boolean b = true;
		Elementoretributivo elem = this.getToElementoretributivo();
		if (elem != null) {
			b = elem.isFigurativo();
		}
		return b;
	}

	/**
	 * This method and the four after it delegate to the linked element and throw
	 * NullPointerException when there is none, unlike isFigurativo.
	 */
	public boolean isCompetenza() {
		return this.getToElementoretributivo().isCompetenza();
	}

	public boolean isTrattenuta() {
		return this.getToElementoretributivo().isTrattenuta();
	}

	public boolean isImpIrpef() {
		return this.getToElementoretributivo().isImponibileIrpef();
	}

	public boolean isImpInps() {
		return getToElementoretributivo().isImponibileInps();
	}

	public boolean isSuNetto() {
		return this.getToElementoretributivo().isSuNetto();
	}

	/**
	 * A NULL RECALC counts as recalculable, consistent with the RECALC = 1 OR RECALC IS NULL
	 * filters used when clearing. With no linked element the result is false.
	 */
	public boolean isNonrecalc() {
		boolean b = false;
		Elementoretributivo elem = this.getToElementoretributivo();
		if (elem != null) {
			b = !Conversion.toBoolean(elem.getRecalc(), true);
		}
		return b;
	}

	/**
	 * Raw DELETE of every row of one element in the position, over all tipofoglio. It does not
	 * consult canDelete, does not commit, and returns the statement's update counts, or null for a
	 * null position or an id of 0.
	 */
	public static int[] deleteAllForIdElemento(Posizionelavoratore posLav, int idelemento) {
		int[] deleteCounts = null;
		if (posLav != null && idelemento != 0) {
			String query = "DELETE FROM CEDOLINO_ELEMENTO WHERE CEDOLINO_ELEMENTO.IDPOSIZIONE = " + posLav.getIdposizione() + " AND CEDOLINO_ELEMENTO.IDELEMENTO = " + idelemento;
			SQLTemplate deleteQuery = new SQLTemplate(CedolinoElemento.class, query);
			deleteCounts = CayennePoConnection.getDataContext().performGenericQuery(deleteQuery).firstUpdateCount();
		}
		return deleteCounts;
	}

	/**
	 * Raw DELETE of the position's rows whose element has the given type, minus one element id
	 * when that id is above 0. Unlike deleteAllForIdElemento it commits immediately.
	 */
	public static int[] deleteAllForIdTipoElemento(Cedolino dbentity, int idtipoelemento, int id_elem_da_escludere) {
		int[] deleteCounts = null;
		if (dbentity != null && idtipoelemento != 0) {
			String subquery = "SELECT IDELEMENTO FROM ELEMENTORETRIBUTIVO WHERE  IDTIPOELEMENTO = " + idtipoelemento;
			if (id_elem_da_escludere > 0) {
				subquery += " AND IDELEMENTO NOT IN (" + id_elem_da_escludere + ")";
			}
			String query = "DELETE FROM CEDOLINO_ELEMENTO WHERE CEDOLINO_ELEMENTO.IDPOSIZIONE = " + dbentity.getIdposizione() + " AND CEDOLINO_ELEMENTO.IDELEMENTO IN (" + subquery + ")";
			SQLTemplate deleteQuery = new SQLTemplate(CedolinoElemento.class, query);
			deleteCounts = CayennePoConnection.getDataContext().performGenericQuery(deleteQuery).firstUpdateCount();
			CayennePoConnection.myCommit(0);
		}
		return deleteCounts;
	}

	public Tipoelementoretributivo2 getToTipoelementoretributivo2() {
		Tipoelementoretributivo2 tipo2 = null;
		Elementoretributivo elemento = this.getToElementoretributivo();
		if (elemento != null) {
			tipo2 = elemento.getToTipoelemento2();
		}
		return tipo2;
	}

	/**
	 * Converts the Short progressive through MathUtils.short2Int.
	 */
	public int getIdprogressivoAsInt() {
		Short s = this.getIdprogressivo();
		int n = MathUtils.short2Int(s);
		return n;
	}

	public static List<CedolinoElemento> getElementi2(Lavoratore l, int finoAlMese, int anno, Integer elementoId) {
		List<Integer> list = new ArrayList<Integer>();
		list.add(elementoId);
		return getElementiFinoAl(l, finoAlMese, anno, list);
	}

	/**
	 * Rows of the worker's positions from month 1 up to finoAlMese of the year, over every
	 * tipofoglio and without ordering; l must not be null.
	 */
	public static List<CedolinoElemento> getElementiFinoAl(Lavoratore l, int finoAlMese, int anno, List<Integer> elementiId) {
		List<CedolinoElemento> cedolinoElementi = null;
		String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE IN (SELECT IDPOSIZIONE FROM POSIZIONELAVORATORE WHERE ANNORIFERIMENTO = " + anno + " AND MESERIFERIMENTO <= "
				+ finoAlMese + " AND IDLAVORATORE = " + l.getIdlavoratore() + ")" + " AND IDELEMENTO IN (" + SqlUtils.list2Csv(elementiId) + ")";
		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);

		cedolinoElementi = CayennePoConnection.performQuery(rawSelect);
		return cedolinoElementi;
	}

	public static List<CedolinoElemento> getElementi(Posizionelavoratore pos, List<Integer> elementiId) {
		return getElementi(pos, elementiId, -1);
	}

	/**
	 * pos must not be null; an idtipofoglio of 0 or below returns every tipofoglio.
	 */
	public static List<CedolinoElemento> getElementi(Posizionelavoratore pos, List<Integer> elementiId, int idtipofoglio) {
		List<CedolinoElemento> cedolinoElementi = null;
		String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + pos.getIdposizione() + " AND IDELEMENTO IN (" + SqlUtils.list2Csv(elementiId) + ")";
		if (idtipofoglio > 0) {
			query += " AND IDTIPOFOGLIO = " + idtipofoglio;
		}
		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);

		cedolinoElementi = CayennePoConnection.performQuery(rawSelect);
		return cedolinoElementi;
	}

	/**
	 * Elements 9601 and 4504 over the whole year, through getElementiFinoAl with month 12.
	 */
	public static List<CedolinoElemento> getElementiConguaglio(Lavoratore l, int anno) {
		List<Integer> list = new ArrayList<Integer>();
		list.add(9601);
		list.add(4504);
		return getElementiFinoAl(l, 12, anno, list);
	}

	/**
	 * Uses the row's importo, or the linked element's importo when the row has none, multiplied by
	 * percentuale when set. Quantity is only logged here and applied in getTotAsBd. Example: a
	 * null row importo, element importo 10.00 and percentuale 1.5 give 15.00; with no importo on
	 * either side the base is null.
	 */
	public BigDecimal getBase() {
		BigDecimal base = null;

		BigDecimal importo = this.getImporto();
		BigDecimal qnt = this.getQuantita();
		BigDecimal perc = this.getPercentuale();

		LOGGER.log(Level.FINE, "*** Elemento: " + this.getIdelemento() + " importo: " + importo + " qnt: " + qnt + " perc: " + perc);

		if (importo == null) {
			Elementoretributivo er = this.getToElementoretributivo();
			if (er != null) {
				importo = er.getImporto();
			}
		}

		if (importo != null) {

			if (perc != null) {
				base = importo.multiply(perc);
			} else {
				base = importo;
			}
		}

		return base;
	}

	/**
	 * Multiplies base by quantity. A null quantity leaves the base as the total, and a null base
	 * yields null with a warning. Example: base 15.00 and quantity 8 give 120.00.
	 */
	public BigDecimal getTotAsBd() {
		BigDecimal tot = null;
		BigDecimal base = this.getBase();
		BigDecimal qnt = this.getQuantita();

		if (base != null && qnt != null) {
			tot = base.multiply(qnt);
		}
		else {
			tot = base;
		}

		if (tot == null) {
			LOGGER.log(Level.WARNING, "base is null");
		}
		return tot;
	}

	/**
	 * Net deductions of the position. The tipofoglio filter is added only for a positive id, so 0
	 * returns every tipofoglio instead of reaching the RuntimeException in getSqlPerTipoFoglio.
	 */
	public static List<CedolinoElemento> getTrattenuteSuNetto(Posizionelavoratore posLav, int idtipofoglio) {
		List<CedolinoElemento> elementi = null;
		if (posLav != null) {

			String query = getSelectQuery(posLav, Tipo.NETTO_PER_TRATT);

			if (idtipofoglio > 0) {
				query += getSqlPerTipoFoglio(idtipofoglio);
			}

			query += " AND ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 2";

			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);

		}
		return elementi;
	}

	/**
	 * Clears 1121, 1182 and 1176 in every tipofoglio, row by row.
	 */
	public static int[] clearAltroSuNetto(Posizionelavoratore pos) {
		String str = "";
		str += 1121 + ", ";
		str += 1182 + ", ";
		str += 1176;

		int[] deleteCounts = clearElementi(pos, str);
		return deleteCounts;
	}

	/**
	 * Clears 1129 and 4512 in every tipofoglio, row by row.
	 */
	public static int[] clearElementiConguaglioRenzi(Posizionelavoratore pos) {
		String str = "";
		str += 1129 + ", ";
		str += 4512;

		int[] deleteCounts = clearElementi(pos, str);
		return deleteCounts;
	}

	/**
	 * Clears 1183 and 4528 in every tipofoglio, row by row.
	 */
	public static int[] clearElementiConguaglioBonusFiscale(Posizionelavoratore pos) {
		String str = "";
		str += 1183 + ", ";
		str += 4528;

		int[] deleteCounts = clearElementi(pos, str);
		return deleteCounts;
	}
	
	/**
	 * Clears 1177 and 4516 in every tipofoglio, row by row.
	 */
	public static int[] clearElementiConguaglioBonusFiscale2025(Posizionelavoratore pos) {
		String str = "";
		str += 1177 + ", ";
		str += 4516;

		int[] deleteCounts = clearElementi(pos, str);
		return deleteCounts;
	}


	/**
	 * Clears 3301, 3302 and 3303 in every tipofoglio, row by row.
	 */
	public static int[] clearElementiAnf(Posizionelavoratore pos) {
		String str = "";
		str += 3301 + ", ";
		str += 3302 + ", ";
		str += 3303;

		int[] deleteCounts = clearElementi(pos, str);
		return deleteCounts;
	}

	/**
	 * Clears element 7612 in every tipofoglio, row by row.
	 */
	public static int[] clearElementiContribuzioneAggiuntiva(Posizionelavoratore pos) {
		String str = "";
		str += 7612;

		int[] deleteCounts = clearElementi(pos, str);
		return deleteCounts;
	}

	/**
	 * Clears element 1471 in every tipofoglio, row by row.
	 */
	public static int[] clearElementiMal(Posizionelavoratore pos) {
		String str = "";
		str += 1471;

		int[] deleteCounts = clearElementi(pos, str);
		return deleteCounts;
	}

	/**
	 * Clears three pairs first through the dedicated methods and then its own nine ids. Each row
	 * is removed and committed separately, and the returned value comes from the last call.
	 */
	public static int[] clearElementiConguaglio(Posizionelavoratore pos) {
		String str = "";
		str += 1009 + ", ";
		str += 4521 + ", ";
		str += 4522 + ", ";
		str += 4523 + ", ";
		str += 4524 + ", ";
		str += 4525 + ", ";
		str += 4504 + ", ";
		str += 9601 + ", ";
		str += 9603;

		clearElementiConguaglioRenzi(pos);
		clearElementiConguaglioBonusFiscale(pos);
		clearElementiConguaglioBonusFiscale2025(pos);

		int[] deleteCounts = clearElementi(pos, str);
		return deleteCounts;
	}
	
	
	/**
	 * deleteById returns the number of ids given, so this returns 3 whatever number of rows were
	 * deleted.
	 */
	public static int clearTrattenuteFineAnnoOFineRapporto(Posizionelavoratore posLav) {
		List<Integer> list = new ArrayList<Integer>();
		list.add(4501);
		list.add(4536);
		list.add(4537);
		int deleteCounts = deleteById(posLav, list);
		return deleteCounts;
	}

	
	/**
	 * Deletes the rows of the posizione from the context; the caller commits.
	 */
	public static List<CedolinoElemento> deleteAllForIdPos(Integer idposizione) {
		// Returns the list as loaded, whose objects are now marked deleted in the context.
		String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + idposizione;
		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
		List<CedolinoElemento> list = CayennePoConnection.performQuery(rawSelect);
		if (ListUtils.isNotEmpty(list)) {
			CayennePoConnection.getDataContext().deleteObjects(list);
		}
		return list;
	}

	public void setFestivita(Festivita f) {
		this.f = f;
	}

	public Festivita getFestivita() {
		return f;
	}

	/**
	 * Sums getTot over the element's rows of the position that belong to the absence or to none;
	 * an id of 0 or below matches every element. Returns null when pos is null.
	 */
	public static BigDecimal getValue(Posizionelavoratore pos, int idelem, Assenza assenza) {
		BigDecimal value = null;
		List<CedolinoElemento> elementi = getList(pos, idelem, assenza);
		if (elementi != null) {
			Money tot = Money.euro();
			for (CedolinoElemento cedolinoElemento : elementi) {
				Money subtot = cedolinoElemento.getTot();
				tot = Money.sumWithNull(tot, subtot);
			}
			value = Money.toBigDecimal(tot);
		}
		return value;
	}

	/**
	 * Non è detto che idelement sia lo stesso di idprogressivo
	 */
	public static int getProgressivo(Posizionelavoratore pos_lav, int idelemento) {
		// Rows are ordered by IDPROGRESSIVO and the last one is read, so the result is the highest
		// progressive in use, or 0 when there are none. For elements 4067 and 4068, rows of 4061
		// and 4062 are searched too, so these share one numbering. Example: rows with progressive
		// 1, 2 and 3 give 3. pos_lav must not be null.
		int idprogressivo = 0;

		List<CedolinoElemento> list = null;
		Integer idposizione = pos_lav.getIdposizione();

		String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + idposizione;
		if (idelemento == 4068 || idelemento == 4067) {
			query += " AND IDELEMENTO IN (" + 4062 + ", " + 4061 + ", " + idelemento + ")";
		} else {
			query += " AND IDELEMENTO = " + idelemento;
		}
		query += " ORDER BY IDPROGRESSIVO";

		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
		list = CayennePoConnection.performQuery(rawSelect);

		CedolinoElemento cedElem = ListUtils.getLast(list);

		if (cedElem != null) {
			idprogressivo = cedElem.getIdprogressivoAsInt();
		}

		return idprogressivo;
	}

	/**
	 * Dato un idelemento, ritorna la somma dei valori (ognuno moltiplicato per
	 * la quantità) di tutte le occorenze di elemento.
	 */
	public static Money getTot(Lavoratore lav, int mese_start, int mese_end, int anno, int idelemento, boolean bRoundBeforeSum) {
		// Wraps the single id for the list form.
		List<Integer> idElementi = Arrays.asList(idelemento);
		return getTot(lav, mese_start, mese_end, anno, idElementi, bRoundBeforeSum);
	}

	/**
	 * prima dell'anno di riferimento
	 */
	public static Money getTotPrec(Lavoratore lav, int anno, int idelemento, boolean bRoundBeforeSum) {
		List<Integer> idElementi = Arrays.asList(idelemento);
		return getTotPrec(lav, anno, idElementi, bRoundBeforeSum);
	}

	/**
	 * Sums every row of the listed elements in all the worker's positions of years before anno,
	 * over every tipofoglio, with no figurative filtering.
	 */
	public static Money getTotPrec(Lavoratore lav, int anno, List<Integer> idElementi, boolean bRoundBeforeSum) {
		Money tot = Money.euro();
		String subquery = "SELECT POSIZIONELAVORATORE.IDPOSIZIONE FROM POSIZIONELAVORATORE WHERE POSIZIONELAVORATORE.ANNORIFERIMENTO < " + anno + " AND POSIZIONELAVORATORE.IDLAVORATORE = "
				+ lav.getIdlavoratore() + " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO";
		String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE CEDOLINO_ELEMENTO.IDPOSIZIONE IN (" + subquery + ") AND CEDOLINO_ELEMENTO.IDELEMENTO IN ( " + StringUtils.list2Csv(idElementi)
				+ ") ORDER BY CEDOLINO_ELEMENTO.IDPOSIZIONE, CEDOLINO_ELEMENTO.IDTIPOFOGLIO";

		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
		List<CedolinoElemento> list = CayennePoConnection.performQuery(rawSelect);
		if (list != null) {
			for (CedolinoElemento cedolinoElemento : list) {
				Money m = cedolinoElemento.getTot();
				tot = Money.sumWithNull(tot, m);
			}
		}

		return tot;
	}

	/**
	 * Ritorna la somma dei valori (ognuno moltiplicato per la quantità) di
	 * tutte le occorenze di tutti gli idelementi specificati.
	 */
	public static Money getTot(Lavoratore lav, int mese_start, int mese_end, int anno, List<Integer> idElementi, boolean bRoundBeforeSum) {
		// Same as getTotPrec but for positions of anno whose MESERIFERIMENTO lies between
		// mese_start and mese_end inclusive. Example: 1 and 12 cover the whole year, as getTotAnno
		// passes.
		Money tot = Money.euro();
		String subquery = "SELECT POSIZIONELAVORATORE.IDPOSIZIONE FROM POSIZIONELAVORATORE WHERE POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno + " AND POSIZIONELAVORATORE.MESERIFERIMENTO <= "
				+ mese_end + " AND POSIZIONELAVORATORE.MESERIFERIMENTO >= " + mese_start + " AND POSIZIONELAVORATORE.IDLAVORATORE = " + lav.getIdlavoratore()
				+ " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO";
		String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE CEDOLINO_ELEMENTO.IDPOSIZIONE IN (" + subquery + ") AND CEDOLINO_ELEMENTO.IDELEMENTO IN ( " + StringUtils.list2Csv(idElementi)
				+ ") ORDER BY CEDOLINO_ELEMENTO.IDPOSIZIONE, CEDOLINO_ELEMENTO.IDTIPOFOGLIO";

		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
		List<CedolinoElemento> list = CayennePoConnection.performQuery(rawSelect);
		if (list != null) {
			for (CedolinoElemento cedolinoElemento : list) {
				Money m = cedolinoElemento.getTot();
				tot = Money.sumWithNull(tot, m);
			}
		}

		return tot;
	}

	/**
	 * Takes the year and the worker from the Posizionefiscaleanno.
	 */
	public static Money getTot(Posizionefiscaleanno pfa, int mese_start, int mese_end, int idelemento, boolean bRoundBeforeSum) {
		int anno = pfa.getAnnoriferimento();
		Lavoratore lav = pfa.getToLavoratore();
		return getTot(lav, mese_start, mese_end, anno, idelemento, bRoundBeforeSum);
	}

	@Deprecated
	public static int clearTfrEAltroATassSep(Posizionelavoratore pos) {
		// Deletes each id from Elementoretributivo.getVociImpostaTassSep with raw statements and
		// returns how many ids were processed.
		List<Integer> list2 = Elementoretributivo.getVociImpostaTassSep();
		int deleteCounts = deleteById(pos, list2);
		return deleteCounts;
	}

	@Deprecated
	public static List<CedolinoElemento> getCompetenzePlurimensili(Posizionelavoratore pos_lav) {
		// Returns null for any position.
		return null;
	}

	public static Money getTot(Posizionelavoratore pos, List<Integer> idElementi) {
		// -1 means every tipofoglio.
		int idtipofoglio = -1;
		return getTot(pos, idElementi, idtipofoglio);
	}

	/**
	 * Sums getTot over the position's rows of the listed elements, starting from Money.euro().
	 */
	public static Money getTot(Posizionelavoratore pos, List<Integer> idElementi, int idtipofoglio) {
		Money tot = Money.euro();
		List<CedolinoElemento> elementi = getElementi(pos, idElementi, idtipofoglio);
		if (elementi != null) {
			for (CedolinoElemento cedolinoElemento : elementi) {
				Money m = cedolinoElemento.getTot();
				tot = Money.sumWithNull(tot, m);
			}
		}

		return tot;
	}

	public static Money getTot(Posizionelavoratore pos, int idelemento) {
		List<Integer> idElementi = Arrays.asList(idelemento);
		return getTot(pos, idElementi, -1);
	}

	public static Money getTot(Posizionelavoratore pos, int idelemento, int idtipofoglio) {
		List<Integer> idElementi = Arrays.asList(idelemento);
		return getTot(pos, idElementi, idtipofoglio);
	}

	/**
	 * Matches rows by both position and Datoretributivo through getList(Datoretributivo, ...).
	 */
	public static Money getTot(Datoretributivo datoRetreib, int idelemento, int idtipofoglio) {
		Money tot = Money.euro();

		List<CedolinoElemento> elementi = getList(datoRetreib, idelemento, idtipofoglio);
		if (elementi != null) {
			for (CedolinoElemento cedolinoElemento : elementi) {
				Money m = cedolinoElemento.getTot();
				tot = Money.sumWithNull(tot, m);
			}
		}
		return tot;
	}

	public static Money getTot(Datoretributivo datoRetreib, List<Integer> idelementi, int idtipofoglio) {
		Money tot = Money.euro();

		List<CedolinoElemento> elementi = getList(datoRetreib, idelementi, idtipofoglio);
		if (elementi != null) {
			for (CedolinoElemento cedolinoElemento : elementi) {
				Money m = cedolinoElemento.getTot();
				tot = Money.sumWithNull(tot, m);
			}
		}
		return tot;
	}

	/**
	 * Clears 1126, 1127, 2506, 1109, 1110 and 1125 in every tipofoglio, row by row.
	 */
	public static int[] clearRatei(Posizionelavoratore pos) {
		String str = "";
		str += 1126 + ", ";
		str += 1127 + ", ";
		str += 2506 + ", ";
		str += 1109 + ", ";
		str += 1110 + ", ";
		str += 1125;
		int[] deleteCounts = clearElementi(pos, str);
		return deleteCounts;
	}

	/**
	 * Takes the ids from TfrMese.getIdRateoTfrInBusta, deletes with raw statements and returns the
	 * number of ids.
	 */
	public static int clearAnticipiAuto(Posizionelavoratore posLav) {
		List<Integer> list = TfrMese.getIdRateoTfrInBusta();
		int deleteCounts = deleteById(posLav, list);
		return deleteCounts;
	}

	/**
	 * A NULL CALCOLATO counts as false, so such an element-1001 row stays deletable.
	 */
	public boolean isCalcolato() {
		return Conversion.toBoolean(this.getCalcolato(), false);
	}

	/**
	 * Finds the first element-1001 row of the position and tipofoglio whose NOTE contains comment,
	 * ignoring case. Single quotes are doubled so the text stays inside the SQL literal, while %
	 * and _ in comment still act as LIKE wildcards. Returns null for a null position, a tipofoglio
	 * of 0 or below, or an empty comment.
	 */
	public static CedolinoElemento getCommento(Posizionelavoratore posizioneLavoratore, int idtipofoglio, String comment) {
		CedolinoElemento cedolinoElemento = null;
		List<CedolinoElemento> elementi = null;
		if (posizioneLavoratore != null && idtipofoglio > 0 && comment != null && comment.length() > 0) {
			String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO WHERE IDELEMENTO = " + 1001 + " AND IDPOSIZIONE = " + posizioneLavoratore.getIdposizione()
					+ " AND LOWER(NOTE) LIKE " + "'%" + comment.toLowerCase().replace("'", "''") + "%'";

			if (idtipofoglio > 0) {
				query += " AND IDTIPOFOGLIO = " + idtipofoglio;
			}

			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
			cedolinoElemento = ListUtils.getFirst(elementi);
		}
		return cedolinoElemento;
	}

	/**
	 * Returns null unless idtipofoglio is positive; an idelemento of 0 or below means every
	 * element, which getVociATs relies on.
	 */
	public static List<CedolinoElemento> getList(Posizionelavoratore posizioneLavoratore, int idelemento, int idtipofoglio) {
		List<CedolinoElemento> elementi = null;
		if (posizioneLavoratore != null && idtipofoglio > 0) {
			String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + posizioneLavoratore.getIdposizione();
			if (idtipofoglio > 0) {
				query += " AND IDTIPOFOGLIO = " + idtipofoglio;
			}
			if (idelemento > 0) {
				query += " AND IDELEMENTO = " + idelemento;
			}
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}

	/**
	 * Returns null for a null position or an empty id list; an idtipofoglio of 0 or below means
	 * every tipofoglio.
	 */
	public static List<CedolinoElemento> getList(Posizionelavoratore posizioneLavoratore, List<Integer> idelementi, int idtipofoglio) {
		List<CedolinoElemento> elementi = null;
		if (posizioneLavoratore != null && ListUtils.isNotEmpty(idelementi)) {
			String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + posizioneLavoratore.getIdposizione() + " AND IDELEMENTO IN ( " + SqlUtils.list2Csv(idelementi)
					+ ")";

			if (idtipofoglio > 0) {
				query += " AND IDTIPOFOGLIO = " + idtipofoglio;
			}

			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}

	/**
	 * 
	 * @param posLav
	 * @param list
	 * @return int, il quale rappresenta il numero di element dell'elenco di ID passato
	 *         come parametro.
	 */
	@Deprecated
	public static int deleteById(Posizionelavoratore posLav, List<Integer> list) {
		// Each id runs its own raw DELETE through deleteAllForIdElemento, with no commit and no
		// canDelete check, and the count grows even when nothing matched.
		int n = 0;
		if (list != null) {
			for (Integer idelemento : list) {
				CedolinoElemento.deleteAllForIdElemento(posLav, idelemento);
				n++;
			}
		}
		return n;
	}

	/**
	 * @return int, il quale rappresenta il numero di element dell'elenco per i
	 *         quali ho eseguito la query.
	 */
	public static int clearFeriePermessiResidui(Posizionelavoratore posLav) {
		// Deletes rows of 2202, 2102, 2302 and 2127 by raw statements, so the result is 4 for any
		// position.
		List<Integer> list = new ArrayList<Integer>();
		list.add(2202);
		list.add(2102);
		list.add(2302);
		list.add(2127);
		int deleteCounts = deleteById(posLav, list);
		return deleteCounts;
	}

	/**
	 * Builds a Quantita3 from the stored quantity and unit for the Cedolino's
	 * Posizionesubordinato, or null when the Cedolino has none. A linked Cedolino and Unitamisura
	 * are required.
	 */
	public Quantita3 getQuantitaObj() {
		Quantita3 q3 = null;
		Posizionesubordinato posSub = this.getToCedolino().getToPosizionesubordinato();
		if (posSub != null) {
			Short idUm = this.getToUnitamisura().getIdunitamisura();
			BigDecimal valore = this.getQuantita();
			q3 = Quantita3.factory(valore, idUm, posSub);
		}
		return q3;
	}

	/**
	 * Keeps the unit relationship, the unit column and the quantity in step; q3 must not be null.
	 */
	public void setQuantitaObj(Quantita3 q3) {
		this.setToUnitamisura(Unitamisura.get(q3.um));
		this.setIdunitamisura(Conversion.toShort(q3.um));
		this.setQuantita(q3.valore);
	}

	/**
	 * Starts from Quantita3.factory(idum, posSub) and adds each row's getQuantitaObj into qntTot2,
	 * which is the value returned.
	 */
	public static Quantita3 getQntTot(Posizionesubordinato posSub, int idum, List<CedolinoElemento> list) {
		Quantita3 qntTot = Quantita3.factory(idum, posSub);
		Quantita3 qntTot2 = Quantita3.factory(idum, posSub);
		if (list != null) {
			for (CedolinoElemento cedolinoElemento : list) {
				Quantita3 qnt = cedolinoElemento.getQuantitaObj();
				qntTot = Quantita3.add(qnt, qntTot);
				qntTot2 = Quantita3.add(qntTot2, qnt);
			}
		}

		return qntTot2;
	}

	/**
	 * Concatenates getList(posLav, id, idtipofoglio) for each id. idtipofoglio must be positive,
	 * because getList returns null otherwise and addAll(null) throws NullPointerException.
	 */
	public static List<CedolinoElemento> idsToElemList(Posizionelavoratore posLav, int idtipofoglio, List<Integer> idsList) {
		List<CedolinoElemento> list = new ArrayList<CedolinoElemento>();
		for (Integer idElemRetrib : idsList) {
			list.addAll(CedolinoElemento.getList(posLav, idElemRetrib, idtipofoglio));
		}
		return list;
	}

	/**
	 * Needs a linked element, since a null id throws when it is unboxed for the comparison.
	 */
	public boolean isCommento() {
		boolean b = false;
		if (this.getIdelemento() == 1001) {
			b = true;
		}
		return b;
	}

	/**
	 * Loads one element's rows over a month range of the year, optionally for one tipofoglio, then
	 * sums them with getTot(list, false), which leaves figurative rows out and does not round.
	 */
	public static Money getAnnoTot(Lavoratore lav, int meseDa, int meseA, int anno, int idElem, int idTipoFoglio) {
		Money tot = null;

		String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO WHERE CEDOLINO_ELEMENTO.IDPOSIZIONE IN "
				+ "(SELECT POSIZIONELAVORATORE.IDPOSIZIONE FROM POSIZIONELAVORATORE WHERE IDLAVORATORE = " + lav.getIdlavoratore() + " AND ANNORIFERIMENTO = " + anno + " AND MESERIFERIMENTO <= " + meseA
				+ " AND MESERIFERIMENTO >= " + meseDa + ") AND IDELEMENTO = " + idElem;

		if (idTipoFoglio > 0) {
			query += " AND IDTIPOFOGLIO = " + idTipoFoglio;
		}

		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
		List<CedolinoElemento> elementi = CayennePoConnection.performQuery(rawSelect);
		tot = CedolinoElemento.getTot(elementi, false);

		return tot;
	}

	/**
	 * Whole-year total over months 1 to 12, returned as the Money's BigDecimal value.
	 */
	public static BigDecimal getTotAnno(Lavoratore lav, int anno, int idlemento) {
		int mese_start = 1;
		int mese_end = 12;
		return CedolinoElemento.getTot(lav, mese_start, mese_end, anno, idlemento, false).getValue();
	}

	public static BigDecimal getTotAnno(Lavoratore lav, int anno, List<Integer> idElementi) {
		int mese_start = 1;
		int mese_end = 12;
		return CedolinoElemento.getTot(lav, mese_start, mese_end, anno, idElementi, false).getValue();
	}

	public static Money getTotRaw(List<CedolinoElemento> competenze) {
		return getTotRaw(competenze, false);
	}

	/**
	 * Adds every row's getTot with no figurative filter and no halving of 9211, rounding each row
	 * first when asked. Returns null for a null list.
	 */
	public static Money getTotRaw(List<CedolinoElemento> competenze, boolean bRoundBeforeSum) {
		Money tot = null;
		if (competenze != null) {
			tot = Money.euro();
			for (CedolinoElemento cedolinoElemento : competenze) {
				Money m = cedolinoElemento.getTot();
				if (bRoundBeforeSum) {
					m = m.round();
				}
				tot = tot.addWithNull(m);
			}
		}
		return tot;
	}

	/**
	 * Takes the Posizionelavoratore from the Cedolino class of the logic.cedolino package, not the
	 * one in this package; a null Cedolino yields Money.ZERO_EURO.
	 */
	public static Money sumRaw(it.galrodor.paghe.logic.cedolino.Cedolino c, List<Integer> list, boolean bRoundBeforeSum) {
		Money tot = Money.ZERO_EURO;
		if (c != null) {
			tot = sumRaw(c.getPosizioneLavoratore(), list, bRoundBeforeSum);
		}
		return tot;
	}

	/**
	 * For each id, sums the rows of tipofoglio 1 only, so rows of other tipofoglio are not
	 * counted. Example: ids 1101 and 1102 add the tipofoglio-1 totals of both elements.
	 */
	public static Money sumRaw(Posizionelavoratore pos, List<Integer> list, boolean bRoundBeforeSum) {
		Money tot = Money.ZERO_EURO;

		if (pos != null && ListUtils.isNotEmpty(list)) {
			for (Integer id : list) {
				List<CedolinoElemento> competenze = CedolinoElemento.get(pos, id, 1);
				Money m = getTotRaw(competenze, bRoundBeforeSum);
				tot = Money.sumWithNull(tot, m);
			}
		}

		return tot;
	}

	/**
	 * Combines bd1 with the current importo through MathUtils.sumWithNull.
	 */
	public void addImporto(BigDecimal bd1) {
		BigDecimal bd2 = this.getImporto();
		BigDecimal bd3 = MathUtils.sumWithNull(bd1, bd2);
		this.setImporto(bd3);
	}

	/**
	 * Same total as getTotAnno, reached by querying each position of the year separately.
	 */
	@Deprecated
	public static BigDecimal getTotAnnoSlow(Lavoratore lav, int anno, int idlemento) {
		BigDecimal tot = Consts.BD_ZERO;
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getPerAnno(lav, anno);
		if (posizioni != null) {
			for (Posizionelavoratore posizione : posizioni) {
				Money m = CedolinoElemento.getTot(posizione, idlemento);
				tot = MathUtils.sumWithNull(tot, Money.toBigDecimalOrZero(m));
			}
		}
		return tot;
	}

	/**
	 * Returns a list, empty when nothing matches, of the tipofoglio's rows whose element has a
	 * positive IRPEFALIQUOTASOST. The tipofoglio must be positive, or getList finds nothing.
	 */
	public static List<CedolinoElemento> getVociATs(Posizionelavoratore posLav, int idTipoFoglio) {
		List<CedolinoElemento> list = new ArrayList<CedolinoElemento>();
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav, 0, idTipoFoglio);
		if (elementi != null) {
			for (CedolinoElemento cedElem : elementi) {
				if (cedElem.isTs()) {
					list.add(cedElem);
				}
			}
		}
		return list;
	}

	/**
	 * Needs a linked element; true when its IRPEFALIQUOTASOST is greater than zero.
	 */
	private boolean isTs() {
		BigDecimal aliquotaSost = this.getToElementoretributivo().getIrpefaliquotasost();
		return MathUtils.isGreaterThanZero(aliquotaSost);
	}

	/**
	 * Walks the company's positions for the month and adds each position's rows of the element,
	 * rounding every row and leaving figurative rows out through getTot(list, true).
	 */
	public static Money getTot(Impresa impresa, int mese, int anno, int idElemento) {
		boolean bRoundBeforeSum = true;

		Money tot = Money.ZERO_EURO;

		List<Posizionelavoratore> posizioni = Posizionelavoratore.getList(impresa, mese, anno);
		if (posizioni != null) {
			for (Posizionelavoratore posizione : posizioni) {
				List<CedolinoElemento> elementi = CedolinoElemento.getList(posizione, idElemento);
				tot = MathUtils.sumWithNull(tot, CedolinoElemento.getTot(elementi, true));
			}
		}
		return tot;
	}

	/**
	 * Scans the position's rows, which getList orders by IDELEMENTO, and returns the first of 1101
	 * to 1104, so the lowest id present wins; null when none is present. Example: rows 1103 and
	 * 1102 return 1102.
	 */
	public static CedolinoElemento getRetribordinaria(Posizionesubordinato posSub) {
		CedolinoElemento cedElemn = null;
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posSub.getToPosizionelavoratore());
		for (CedolinoElemento cedolinoElemento : elementi) {
			Integer idElemento = cedolinoElemento.getIdelemento();
			switch (idElemento) {
			case 1101:
				cedElemn = cedolinoElemento;
				break;
			case 1102:
				cedElemn = cedolinoElemento;
				break;
			case 1103:
				cedElemn = cedolinoElemento;
				break;
			case 1104:
				cedElemn = cedolinoElemento;
				break;
			default:
				break;
			}
			if (cedElemn != null) {
				break;
			}
		}
		return cedElemn;
	}

	/**
	 * Returns a new list without rows whose element id is in excludeIdList; the input list is left
	 * unchanged, and every row needs a linked element.
	 */
	public static List<CedolinoElemento> removeFromList(List<CedolinoElemento> list, List<Integer> excludeIdList) {
		List<CedolinoElemento> list2 = new ArrayList<CedolinoElemento>();
		for (CedolinoElemento cedolinoElemento : list) {
			boolean bContinue = true;
			for (Integer idElementoDaEscludere : excludeIdList) {
				if (cedolinoElemento.getIdelemento().intValue() == idElementoDaEscludere.intValue()) {
					bContinue = false;
					break;
				}
			}
			if (bContinue) {
				list2.add(cedolinoElemento);
			}
		}
		return list2;
	}

	/**
	 * Removes, with a commit per row, every row of the absence's position that carries this
	 * absence id; rows refused by canDelete remain.
	 */
	public static void deleteFor(Assenza assenza) {
		if (assenza != null) {
			Posizionesubordinato posSub = assenza.getToPosizionesubordinato();
			if (posSub != null) {
				List<CedolinoElemento> cedElemList = CedolinoElemento.getList(posSub.getToPosizionelavoratore());
				if (ListUtils.isNotEmpty(cedElemList)) {
					Integer idAssenza = assenza.getIdassenza();
					for (CedolinoElemento cedElem : cedElemList) {
						Integer idAssenza2 = cedElem.getIdassenza();
						if (idAssenza2 != null) {
							if (idAssenza.intValue() == idAssenza2.intValue()) {
								delete(cedElem);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Adds the whole-year total of each listed element, one query per id, and sums them with
	 * MathUtils.sumArray.
	 */
	public static BigDecimal getTotCigRedditoContrattualePerso(Lavoratore lav, int anno) {
		int meseStart = 1;
		int meseEnd = 12;
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		list.add(getTot(lav, meseStart, meseEnd, anno, 1721, false).getValue());
		list.add(getTot(lav, meseStart, meseEnd, anno, 1722, false).getValue());
		list.add(getTot(lav, meseStart, meseEnd, anno, 1733, false).getValue());
		list.add(getTot(lav, meseStart, meseEnd, anno, 1734, false).getValue());
		list.add(getTot(lav, meseStart, meseEnd, anno, 1739, false).getValue());
		list.add(getTot(lav, meseStart, meseEnd, anno, 1740, false).getValue());
		list.add(getTot(lav, meseStart, meseEnd, anno, 1701, false).getValue());
		list.add(getTot(lav, meseStart, meseEnd, anno, 1702, false).getValue());
		list.add(getTot(lav, meseStart, meseEnd, anno, 1704, false).getValue());
		list.add(getTot(lav, meseStart, meseEnd, anno, 1705, false).getValue());
		list.add(getTot(lav, meseStart, meseEnd, anno, -1, false).getValue());
		list.add(getTot(lav, meseStart, meseEnd, anno, -1, false).getValue());

		return MathUtils.sumArray(list);
	}

	/**
	 * Position-level version of the year total, over every tipofoglio.
	 */
	public static BigDecimal getTotCigRedditoContrattualePerso(Posizionelavoratore posLav) {
		int tipoFoglio = -1;
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		list.add(getTot(posLav, 1721, tipoFoglio).getValue());
		list.add(getTot(posLav, 1722, tipoFoglio).getValue());
		list.add(getTot(posLav, 1733, tipoFoglio).getValue());
		list.add(getTot(posLav, 1734, tipoFoglio).getValue());
		list.add(getTot(posLav, 1739, tipoFoglio).getValue());
		list.add(getTot(posLav, 1740, tipoFoglio).getValue());
		list.add(getTot(posLav, 1701, tipoFoglio).getValue());
		list.add(getTot(posLav, 1702, tipoFoglio).getValue());
		list.add(getTot(posLav, 1704, tipoFoglio).getValue());
		list.add(getTot(posLav, 1705, tipoFoglio).getValue());
		list.add(getTot(posLav, -1, tipoFoglio).getValue());
		list.add(getTot(posLav, -1, tipoFoglio).getValue());

		return MathUtils.sumArray(list);
	}

	/**
	 * Totals the listed elements through getTotCig, split by pagDirettoInps.
	 */
	public static BigDecimal getTotIndenitaInpsPerIntegrazioneSalariale(Posizionelavoratore posLav, boolean pagDirettoInps) {
		int tipoFoglio = -1;
		List<BigDecimal> list = new ArrayList<BigDecimal>();

		list.add(getTotCig(posLav, 1723, tipoFoglio, pagDirettoInps).getValue());
		list.add(getTotCig(posLav, 1735, tipoFoglio, pagDirettoInps).getValue());
		list.add(getTotCig(posLav, 1741, tipoFoglio, pagDirettoInps).getValue());
		list.add(getTotCig(posLav, 1703, tipoFoglio, pagDirettoInps).getValue());
		list.add(getTotCig(posLav, 1706, tipoFoglio, pagDirettoInps).getValue());
		list.add(getTotCig(posLav, -1, tipoFoglio, pagDirettoInps).getValue());

		return MathUtils.sumArray(list);
	}

	/**
	 * A row counts when it has no absence and pagDirettoInps is false, or when its absence's
	 * isPagamentoInps equals pagDirettoInps. A row with no absence while pagDirettoInps is true is
	 * logged and skipped. Example: with pagDirettoInps false, a row without absence and a row
	 * whose absence reports isPagamentoInps false both count.
	 */
	private static Money getTotCig(Posizionelavoratore posLav, int idelemento, int idtipofoglio, boolean pagDirettoInps) {
		Money tot = Money.euro();
		List<CedolinoElemento> elementi = get(posLav, idelemento, idtipofoglio);
		if (elementi != null) {
			for (CedolinoElemento cedolinoElemento : elementi) {
				Assenza assenza = cedolinoElemento.getToAssenza();
				if (assenza == null && pagDirettoInps) {
					LOGGER.log(Level.WARNING, "Situazione imprevista in getTotCig(): assenza is null && pagDirettoInps is true");
					continue;
				}
				if ((assenza == null && !pagDirettoInps) || (assenza != null && assenza.isPagamentoInps() == pagDirettoInps)) {
					Money m = cedolinoElemento.getTot();
					tot = Money.sumWithNull(tot, m);
				}
			}
		}
		return tot;
	}

	/**
	 * Loads the Assenza by the stored id on every call.
	 */
	private Assenza getToAssenza() {
		Assenza assenza = Assenza.get(this.getIdassenza());
		return assenza;
	}

	public ValueAndQnt getValueAndQnt() {
		ValueAndQnt vaq = new ValueAndQnt(this.getBase(), this.getQuantita(), this.getToUnitamisura());
		return vaq;
	}

	/**
	 * Rows of the position whose element belongs to gruppo, in element order; gruppo must not be
	 * null.
	 */
	public static List<CedolinoElemento> getPerGruppo(Posizionelavoratore posLav, Elementoretributivo.Gruppo gruppo) {
		List<CedolinoElemento> elementi = null;
		if (posLav != null) {
			String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO, ELEMENTORETRIBUTIVO WHERE CEDOLINO_ELEMENTO.IDELEMENTO = ELEMENTORETRIBUTIVO.IDELEMENTO AND CEDOLINO_ELEMENTO.IDPOSIZIONE = "
					+ posLav.getIdposizione() + " AND ELEMENTORETRIBUTIVO.GRUPPO = " + gruppo.intValue() + " ORDER BY CEDOLINO_ELEMENTO.IDELEMENTO";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
			elementi = CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}

	/**
	 * Adds the whole-year total of the getElementiDecontrib ids to the element-1001 rows up to
	 * month 12 whose description equals DESC_DECONTRIB_08, ignoring case.
	 */
	public static BigDecimal getTotDecontrib(Lavoratore lav, int anno) {
		List<Integer> idElemList = getElementiDecontrib();
		BigDecimal totElemDecontrib = CedolinoElemento.getTotAnno(lav, anno, idElemList);
		Money totElemDecontribOld = Money.ZERO_EURO;
		List<CedolinoElemento> cedElemList = CedolinoElemento.getElementi2(lav, 12, anno, 1001);
		if (ListUtils.isNotEmpty(cedElemList)) {
			for (CedolinoElemento cedElem : cedElemList) {
				String desc = cedElem.getDescrizioneConNote();
				if (StringUtils.isNotEmpty(desc)) {
					if (desc.equalsIgnoreCase(DESC_DECONTRIB_08)) {
						totElemDecontribOld = Money.sumWithNull(totElemDecontribOld, cedElem.getTot());
					}
				}
			}
		}

		return MathUtils.sumWithNull(totElemDecontrib, totElemDecontribOld.getValue());
	}

	/**
	 * Builds a new mutable list on each call, so a caller's changes do not affect later calls.
	 */
	public static List<Integer> getElementiDecontrib() {
		List<Integer> idElemList = new ArrayList<Integer>();
		idElemList.add(1185);
		idElemList.add(1191);
		idElemList.add(1192);
		idElemList.add(1194);
		idElemList.add(1196);
		idElemList.add(1198);
		idElemList.add(1184);
		idElemList.add(1190);
		idElemList.add(1195);
		idElemList.add(1197);
		idElemList.add(1193);
		return idElemList;
	}

	/**
	 * Passes -1. calcTotDecontribOld goes through getList(pos, 1001, tipofoglio), which returns
	 * null for ids of 0 or below, so here the element-1001 part adds zero.
	 */
	public static BigDecimal getTotDecontrib(Posizionelavoratore posLav) {
		return getTotDecontrib(posLav, -1);
	}

	/**
	 * Sums rows of 1155 and 1156 in tipofoglio 1 only.
	 */
	public static BigDecimal getTotBonusMamma(Posizionelavoratore posLav) {
		List<Integer> idElemList = getElementiBonusMamma();
		return getTot(posLav, idElemList, 1).getValue();
	}

	private static List<Integer> getElementiBonusMamma() {
		List<Integer> idElemList = new ArrayList<Integer>();
		idElemList.add(1155);
		idElemList.add(1156);
		return idElemList;
	}

	/**
	 * Sum of the element-list total and the element-1001 rows matched by description, for one
	 * tipofoglio.
	 */
	public static BigDecimal getTotDecontrib(Posizionelavoratore posLav, int idTipoFoglio) {
		List<Integer> idElemList = getElementiDecontrib();
		Money totElemDecontrib = getTot(posLav, idElemList, idTipoFoglio);
		Money totElemDecontribOld = calcTotDecontribOld(posLav, idTipoFoglio);
		return Money.sumWithNull(totElemDecontrib, totElemDecontribOld).getValue();
	}

	@Deprecated
	private static Money calcTotDecontribOld(Posizionelavoratore posLav, int idTipoFoglio) {
		Money totElemDecontribOld = Money.ZERO_EURO;

		List<CedolinoElemento> cedElemList = CedolinoElemento.getList(posLav, 1001, idTipoFoglio);
		if (ListUtils.isNotEmpty(cedElemList)) {
			for (CedolinoElemento cedElem : cedElemList) {
				String desc = cedElem.getDescrizioneConNote();
				if (StringUtils.isNotEmpty(desc)) {
					if (desc.equalsIgnoreCase(CedolinoElemento.DESC_DECONTRIB_08)) {
						totElemDecontribOld = Money.sumWithNull(totElemDecontribOld, cedElem.getTot());
					}
				}
			}
		}
		return totElemDecontribOld;
	}

	/**
	 * Empty string when there is no quantity; otherwise the value formatted by
	 * MathUtils.formatNumber.
	 */
	public String getStrQuantita() {
		String str = "";
		BigDecimal qnt = getQuantita();
		if (qnt != null) {
			str = MathUtils.formatNumber(qnt, true);
		}
		return str;
	}

	/**
	 * Comment rows show no base.
	 */
	public String getStrBase() {
		String str = "";
		if (!isCommento()) {
			str = Money.euro(this.getBase()).toString();
		}
		return str;
	}

	/**
	 * This and the next two display methods each fill only the column that matches the row's kind,
	 * and stay empty when there is no total. A row that is neither competence nor deduction is
	 * shown as figurative.
	 */
	public String getStrCompetenza() {
		String str = "";
		if (this.isCompetenza()) {
			BigDecimal tot = getTotAsBd();
			if (tot != null) {
				str = Money.euro(tot).toString();
			}
		}
		return str;
	}

	public String getStrTrattenuta() {
		String str = "";
		if (this.isTrattenuta()) {
			BigDecimal tot = getTotAsBd();
			if (tot != null) {
				str = Money.euro(tot).toString();
			}
		}
		return str;
	}

	public String getStrFigurativo() {
		String str = "";
		if (!this.isCompetenza() && !this.isTrattenuta()) {
			BigDecimal tot = getTotAsBd();
			if (tot != null) {
				str = Money.euro(tot).toString();
			}
		}
		return str;
	}

	/**
	 * Looks up by the derived tipofoglio id, which comes from the Cedolino.
	 */
	public Tipofoglio getTipofoglio() {
		return Tipofoglio.get(this.getIdtipofoglio());
	}

	/**
	 * True when at least one DrTipocausaleElemento refers to the linked element.
	 */
	public boolean isInDrTipocausaleElemento() {
		boolean b = false;
		List<DrTipocausaleElemento> causElemList = DrTipocausaleElemento.getList(this.getToElementoretributivo());
		if (ListUtils.isNotEmpty(causElemList)) {
			b = true;
		}
		return b;
	}

	/**
	 * Adds quantities of one element over every tipofoglio, each built by Quantita3.factory with
	 * its own unit; null when the position has no such row.
	 */
	public static Quantita3 getQnt(Posizionesubordinato posSub, int idElemRetrib) {
		Quantita3 q1 = null;
		List<CedolinoElemento> elementi = CedolinoElemento.get(posSub.getToPosizionelavoratore(), idElemRetrib, -1);
		if (ListUtils.isNotEmpty(elementi)) {
			for (CedolinoElemento celem : elementi) {
				Short idum = celem.getToUnitamisura().getIdunitamisura();
				BigDecimal valore = celem.getQuantita();
				Quantita3 q2 = Quantita3.factory(valore, idum, posSub);
				q1 = Quantita3.add(q1, q2);
			}
		}
		return q1;
	}

	/**
	 * Ovvero le competenze imponibili INPS non codificate come ricorrenti.
	 * 
	 * @param posLav
	 * @return
	 */
	public static List<CedolinoElemento> getOccasionali(Posizionelavoratore posLav) {
		// Keeps INPS-taxable competences: every one tied to an absence, and otherwise those whose
		// type is not 11 and that are not flagged ricorrente. Example: a ricorrente row with an
		// absence is kept, and the same row without an absence is dropped.
		List<CedolinoElemento> elementi2 = new ArrayList<CedolinoElemento>();
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav);
		if (ListUtils.isNotEmpty(elementi)) {
			for (CedolinoElemento elem : elementi) {
				if (elem.isCompetenza() && elem.isImpInps()) {
					if (elem.getIdassenza() != null) {
						// tutti gli elementi collegati ad un'assenza
						elementi2.add(elem);
					} else {
						if (elem.getToTipoelementoretributivo().getIdtipoelemento() != 11) {
							if (elem.isRicorrente()) {
								continue;
							}
							elementi2.add(elem);
						}
					}
				}
			}
		}
		return elementi2;
	}

	/**
	 * Gross competences (IDTIPOELEMENTO2 = 1, so figurative rows are excluded) with
	 * IDENTEPREVIDENZIALE = 1 and a non-zero IRPEFALIQUOTASOST, optionally for one
	 * Datoretributivo; an idtipofoglio of 0 throws.
	 */
	public static List<CedolinoElemento> getListVociTsSoggetteInps(Posizionelavoratore posLav, Datoretributivo dato, int idtipofoglio) {
		List<CedolinoElemento> elementi = null;
		if (posLav != null) {
			String query = getSelectQuery(posLav, Tipo.LORDO_PER_COMP_OR_FIG);

			if (dato != null) {
				Integer iddato = dato.getIddatoretributivo();
				query += " AND CEDOLINO_ELEMENTO.IDDATORETRIBUTIVO = " + iddato;
			}

			query += " AND ELEMENTORETRIBUTIVO.IDENTEPREVIDENZIALE = " + 1;

			query += " AND (ELEMENTORETRIBUTIVO.IRPEFALIQUOTASOST IS NOT NULL AND ELEMENTORETRIBUTIVO.IRPEFALIQUOTASOST <> 0)";

			query += getSqlPerTipoFoglio(idtipofoglio);

			query += " AND ELEMENTORETRIBUTIVO.IDTIPOELEMENTO2 = 1";

			SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);

			elementi = CayennePoConnection.performQuery(rawSelect);
		}
		return elementi;
	}

}
