/*
 * Loads, creates and deletes INPS taxable-limit rows through Cayenne, and answers unit and
 * frequency questions about each row. The static finders build Firebird SQL text from category,
 * qualification and date filters. Each one wraps that text in an SQLTemplate bound to this class
 * and runs it through CayennePoConnection.performQuery. create fills a new object from the table's
 * id and the defaults of its lookup types but commits nothing, while delete commits at once. The
 * plain is... tests read the unit-of-measure link and those ending in 2 read the frequency link,
 * giving false when the link is absent.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.paghe.auto._InpsLimiteimponibile;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsLimiteimponibile extends _InpsLimiteimponibile implements IDoDeletable, IDataObject {

	/**
	 * Returns every row of the category, across all qualifications and validity dates, in the
	 * order the database gives.
	 */
	public static List<InpsLimiteimponibile> getForCategoria(Short idCat) {
		String query = "SELECT * FROM INPS_LIMITEIMPONIBILE WHERE IDLIMITECATEGORIA = " + idCat;
		SQLTemplate selectQuery = new SQLTemplate(InpsLimiteimponibile.class, query);
		return CayennePoConnection.performQuery(selectQuery);  // select
	}
	
	/**
	 * Narrows to one category and qualification, with no date filter or ordering; qual must not be
	 * null, since its id is read unconditionally.
	 */
	public static List<InpsLimiteimponibile> getForCategoria(Short idCat, InpsLimitequalifica qual) {
		String query = "SELECT * FROM INPS_LIMITEIMPONIBILE";
		query += " WHERE IDLIMITECATEGORIA = " + idCat;
		query += " AND IDLIMITEQUALIFICA = " + qual.getIdlimitequalifica();
		SQLTemplate selectQuery = new SQLTemplate(InpsLimiteimponibile.class, query);
		return CayennePoConnection.performQuery(selectQuery);  // select
	}
		
	/**
	 * Returns null, not an empty list, when cat or qual is null, so callers must check for null
	 * before iterating.
	 */
	private static List<InpsLimiteimponibile> getList(InpsLimitecategoria cat, InpsLimitequalifica qual, Date validodal, Short custom) {		
		List<InpsLimiteimponibile> list = null;
		if ((cat != null) && (qual != null)) {			
			String query = "SELECT * FROM INPS_LIMITEIMPONIBILE";		
			query += " WHERE IDLIMITECATEGORIA = " + cat.getIdlimitecategoria();
			query += " AND IDLIMITEQUALIFICA = " + qual.getIdlimitequalifica();
			// A given date matches only rows starting exactly on that day. Without one, every row
			// already in force today is taken, and the descending ORDER BY puts the newest first,
			// so the first element is the limit currently in effect.
			if (validodal != null) {			
				query += " AND VALIDODAL = '" + FirebirdSQL.date2StringFirebird(validodal) + "'";
			} else {
				query += " AND VALIDODAL <= " + FirebirdSQL.getTodayToken();
			}
			// Rows with a null CUSTOM always pass alongside those equal to custom; a null custom
			// argument drops the condition altogether.
			if (custom != null) {
				query += " AND (CUSTOM = " + custom + " OR CUSTOM IS NULL)";
			}
			
			query += " ORDER BY VALIDODAL DESC";
			SQLTemplate selectQuery = new SQLTemplate(InpsLimiteimponibile.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	/**
	 * Gives false both when the unit is not monthly and when no unit is linked, so false cannot
	 * tell the two cases apart.
	 */
	public boolean isMensile() {
		boolean b = false;
		Unitamisura um = getToUnitamisura();
		if (um != null) {
			b = um.isMensile();
		}
		return b;	
	}
	
	public boolean isGiornaliero() {
		boolean b = false;
		Unitamisura um = getToUnitamisura();
		if (um != null) {
			b = um.isGiornaliero();
		}
		return b;	
	}
		
	public boolean isAnnuale() {
		boolean b = false;
		Unitamisura um = getToUnitamisura();
		if (um != null) {
			b = um.isAnnuale();
		}
		return b;	
	}
		
	public boolean isOrario() {
		boolean b = false;
		Unitamisura um = getToUnitamisura();
		if (um != null) {
			b = um.isOrario();
		}
		return b;	
	}
	
	
	/**
	 * Same test as isMensile, but it goes through the frequency link instead of the unit of
	 * measure.
	 */
	public boolean isMensile2() {
		boolean b = false;
		Frequenza freq = getToFrequenza();
		if (freq != null) {
			b = freq.isMensile();
		}
		return b;	
	}
	
	public boolean isGiornaliero2() {
		boolean b = false;
		Frequenza freq = getToFrequenza();
		if (freq != null) {
			b = freq.isGiornaliera();
		}
		return b;	
	}
	
	public boolean isAnnuale2() {
		boolean b = false;
		Frequenza freq = getToFrequenza();
		if (freq != null) {
			b = freq.isAnnuale();
		}
		return b;	
	}
	
	public boolean isOrario2() {
		boolean b = false;
		Frequenza freq = getToFrequenza();
		if (freq != null) {
			b = freq.isOrario();
		}
		return b;	
	}
	
	/**
	 * Removal and commit happen together through CayennePoConnection.myCommit, so the deletion
	 * does not wait for a later save; since canDelete returns true, the check never blocks it.
	 */
	public static void delete(InpsLimiteimponibile limite) {
		if (limite.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(limite);
			CayennePoConnection.myCommit(0);			
		}
	}

	public boolean canDelete() {
		return true;
	}
	
	/**
	 * The id is whatever SqlManager.getMaxIdFromTable returns for the paghe database. The object
	 * is registered in the shared data context but not committed here, so it reaches the table
	 * only on a later commit. Category and qualification get both id and relationship, unit and
	 * limit type only their id, frequency only its relationship. Every getDefault must return
	 * non-null or the id reads throw.
	 */
	public static InpsLimiteimponibile create() {		
		Integer newId = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Inps_Limiteimponibile", "IdLimiteImponibile");
		InpsLimitecategoria cat = InpsLimitecategoria.getDefault();
		InpsLimitequalifica qual = InpsLimitequalifica.getDefault();
		Frequenza freq = Frequenza.getDefault();
		Tipolimite tipo = Tipolimite.getDefault();
		Unitamisura um = Unitamisura.getDefault();

		InpsLimiteimponibile limite = CayennePoConnection.getDataContext().newObject(InpsLimiteimponibile.class);
		limite.setIdlimiteimponibile(newId);
		limite.setIdlimitecategoria(cat.getIdlimitecategoria());
		limite.setIdlimitequalifica(qual.getIdlimitequalifica());
		limite.setIdtipolimite(tipo.getIdtipolimite());
		limite.setIdunitamisura(um.getIdunitamisura());
		limite.setToLimitecategoria(cat);
		limite.setToLimitequalifica(qual);
		limite.setToFrequenza(freq);
		limite.setValidodal(DateUtils.getTodayDate());
		return limite;		
	}

	/**
	 * The minimum part starts as ' min ' with a formatted zero and becomes ' min. ' with the real
	 * value when one is set; max and unit parts appear only when present, while the validity date
	 * is always added after the id prefix.
	 */
	@Override
	public String toString() {
		BigDecimal bd1 = getMassimo();
		BigDecimal bd2 = getMinimo();
		Unitamisura um = getToUnitamisura();
		String strDa = " min " + Money.formatAsStringDefaultNull(Consts.BD_ZERO);
		String strA = "";
		String strDal = "";
		String strUm = "";		
		if (bd1 != null) {
			strA = " max " + Money.formatAsStringDefaultNull(bd1);
		}
		if (bd2 != null) {
			strDa = " min. " + Money.formatAsStringDefaultNull(bd2);
		}
		strDal = " valido dal " + DateUtils.date2String(getValidodal());
		if (um != null) {
			strUm = " riferito a " + um.toString();
		}
		String str = strDa + strA + strDal +  strUm;  
		return this.getIdlimiteimponibile() + " - " +  str; 
	}

	/**
	 * Takes rows in force today whose CUSTOM equals Consts.SHORT_FALSE or is null, newest first;
	 * returns null if either argument is null.
	 */
	public static List<InpsLimiteimponibile> getListNotCustom(InpsLimitecategoria cat1, InpsLimitequalifica qualifica) {
		return getList(cat1, qualifica, null, Consts.SHORT_FALSE);
	}

	/**
	 * Only rows flagged 1 are returned; rows with a null CUSTOM are left out here, unlike in
	 * getList.
	 */
	public static List<InpsLimiteimponibile> getAllCustom() {
		String query = "SELECT * FROM INPS_LIMITEIMPONIBILE WHERE CUSTOM = 1";
		SQLTemplate selectQuery = new SQLTemplate(InpsLimiteimponibile.class, query);
		return CayennePoConnection.performQuery(selectQuery);  // select
	}

	/**
	 * Pairs the minimum with this row's unit id for the given position; a null unit id throws when
	 * shortValue is called.
	 */
	public Quantita3 getMinimaleQnt(Posizionesubordinato posSub) {
		return Quantita3.factory(this.getMinimo(), this.getIdunitamisura().shortValue(), posSub);
	}
	
	public Quantita3 getMassimaleQnt(Posizionesubordinato posSub) {
		return Quantita3.factory(this.getMassimo(), this.getIdunitamisura().shortValue(), posSub);
	}
	
	/**
	 * Without dal every row is returned; orderBy is inserted after ORDER BY as raw SQL text, so it
	 * must be a valid column list.
	 */
	public static List<InpsLimiteimponibile> getAllValidoDal(String orderBy, Date dal) {		
		String query = "SELECT * FROM INPS_LIMITEIMPONIBILE";
		if (dal != null) {			
			query += " WHERE VALIDODAL >= '" + FirebirdSQL.date2StringFirebird(dal) + "'";
		}
		if (orderBy != null) {
			query += " ORDER BY " + orderBy;
		}
		SQLTemplate selectQuery = new SQLTemplate(InpsLimiteimponibile.class, query);
		return CayennePoConnection.performQuery(selectQuery);  // select
	}
}
