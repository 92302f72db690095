/*
 * Finds, creates, deletes and totals the contribution rows for other welfare bodies that belong to
 * a worker position, keyed by IDPOSIZIONE and optionally by sheet type IDTIPOFOGLIO. Lookups are
 * raw SQL run through SQLTemplate and CayennePoConnection.performQuery. New rows are registered in
 * the shared DataContext and committed with myCommit(0). getOrCreate ties these steps together: it
 * returns the first matching row, or creates one, fills it from the worker's
 * Profiloprevidenzialealtro and commits again. The imponibile setter filters the value when it is
 * written and the getter rounds it when read, and calcContribtotCaricoLav builds on that rounded
 * figure.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.Ritenute;
import it.galrodor.paghe.logic.paghe.auto._Posizioneprevidenzialealtro;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Global;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Posizioneprevidenzialealtro extends _Posizioneprevidenzialealtro {
	
	@Override
	public String toString() {
		String str = "Posizione previdenziale altri enti " + getIdposizione();
		return str;
	}
	
	/**
	 * Returns null when idtipofoglio is 0 or negative, or when the position is null; otherwise it
	 * returns the first existing row for that position and type, or a new one. create commits
	 * before updateFromProfilo sets its fields, so the second commit is what persists the copied
	 * values.
	 */
	public static Posizioneprevidenzialealtro getOrCreate(Posizionelavoratore posizioneLavoratore, int idtipofoglio){
		it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro pos_prev_altro = null;
		if(idtipofoglio > 0 && posizioneLavoratore != null){
			pos_prev_altro = it.galrodor.util.lang.ListUtils.getFirst(Posizioneprevidenzialealtro.getList(posizioneLavoratore, idtipofoglio));
			if(pos_prev_altro == null){ // se non trovato, lo crea
				pos_prev_altro = Posizioneprevidenzialealtro.create(posizioneLavoratore, idtipofoglio);
				updateFromProfilo(pos_prev_altro, posizioneLavoratore.getToLavoratore());
				CayennePoConnection.myCommit(0);		
		
			}
		}
		return pos_prev_altro;
	}
	
	
	/**
	 * Copies the fixed employer and worker contributions, the welfare body id and the total
	 * employer and worker rates from the profile reached through the worker's subordinate record.
	 * If no profile is found, the row keeps only the ids set by create.
	 */
	private static void updateFromProfilo(Posizioneprevidenzialealtro posAltro, Lavoratore lav){
		it.galrodor.paghe.logic.paghe.Profiloprevidenzialealtro profiloAltro = it.galrodor.paghe.logic.paghe.Profiloprevidenzialealtro.get(lav.getToSubordinato());
		if(profiloAltro != null){
			BigDecimal contrib_fisso_carico_dat = profiloAltro.getContribtotcaricodat();
			BigDecimal contrib_fisso_carico_lav = profiloAltro.getContribtotcaricolav();
			Short identeprevidenziale = profiloAltro.getIdenteprevidenziale();
			
			BigDecimal aliquotatotcaricodat = profiloAltro.getAliquotatotcaricodat();
			BigDecimal aliquotatotcaricolav = profiloAltro.getAliquotatotcaricolav();
			
			posAltro.setContribfissocaricodat(contrib_fisso_carico_dat);					
			posAltro.setContribfissocaricolav(contrib_fisso_carico_lav);
			posAltro.setIdenteprevidenziale(identeprevidenziale);
			
			posAltro.setAliquotatotcaricodat(aliquotatotcaricodat);
			posAltro.setAliquotatotcaricolav(aliquotatotcaricolav);
		}
	}

	public static Posizioneprevidenzialealtro getFirst(Posizionelavoratore posizioneLavoratore, int idtipofoglio){
		List<Posizioneprevidenzialealtro>list = Posizioneprevidenzialealtro.getList(posizioneLavoratore, idtipofoglio);
		Posizioneprevidenzialealtro pos_prev_altro = it.galrodor.util.lang.ListUtils.getFirst(list);
		return pos_prev_altro;
	}	
	
	/**
	 * Returns the element at index 1 only when at least two rows match; a null list or one with
	 * fewer than two rows gives null. The query has no ORDER BY, so which row counts as second
	 * follows the database's order.
	 */
	public static Posizioneprevidenzialealtro getSecond(Posizionelavoratore posizioneLavoratore, int idtipofoglio){
		Posizioneprevidenzialealtro pos_prev_altro = null;
		List<Posizioneprevidenzialealtro> list = Posizioneprevidenzialealtro.getList(posizioneLavoratore, idtipofoglio);
		if(list != null && list.size() > 1){
			pos_prev_altro = list.get(1);
		}
		return pos_prev_altro;
	}	
	
	
	/**
	 * Returns null, not an empty list, when the position is null; both ids are concatenated
	 * straight into the SQL text.
	 */
	public static List<Posizioneprevidenzialealtro> getList(Posizionelavoratore posizioneLavoratore, int idtipofoglio) {
		List<Posizioneprevidenzialealtro> list = null;
		if(posizioneLavoratore != null){
			Integer idpos = posizioneLavoratore.getIdposizione();
			
			String query = "SELECT * FROM POSIZIONEPREVIDENZIALEALTRO WHERE IDPOSIZIONE = "+ idpos + " AND IDTIPOFOGLIO = " + idtipofoglio;
			SQLTemplate rawSelect = new SQLTemplate(Posizioneprevidenzialealtro.class, query);
			list = CayennePoConnection.performQuery(rawSelect);	
		}
		return list;
	}
	
	/**
	 * Same lookup as the overload above but without the sheet type filter, so it returns every row
	 * of the position.
	 */
	public static List<Posizioneprevidenzialealtro> getList(Posizionelavoratore posizioneLavoratore) {
		List<Posizioneprevidenzialealtro> list = null;
		if(posizioneLavoratore != null){
			Integer idpos = posizioneLavoratore.getIdposizione();
			String query = "SELECT * FROM POSIZIONEPREVIDENZIALEALTRO WHERE IDPOSIZIONE = " + idpos;
			SQLTemplate rawSelect = new SQLTemplate(Posizioneprevidenzialealtro.class, query);
			list = CayennePoConnection.performQuery(rawSelect);	
		}
		return list;
	}	
	
	/**
	 * Sets only the position id and the sheet type, narrowed from int with Global.integerToShort,
	 * and commits at once; all other fields are left for updateFromProfilo.
	 */
	private static Posizioneprevidenzialealtro create(Posizionelavoratore posizioneLavoratore, int idtipofoglio) {
		// crea posizione previdenziale altri enti
		it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro pos_prev_altro = null;
		if(posizioneLavoratore != null){
			Integer idposizione = posizioneLavoratore.getIdposizione();
			pos_prev_altro = CayennePoConnection.getDataContext().newObject(it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro.class); 
			pos_prev_altro.setIdposizione(idposizione);
			pos_prev_altro.setIdtipofoglio(Global.integerToShort(idtipofoglio));
			CayennePoConnection.myCommit(0);
		}
		return pos_prev_altro;
	}
	
	/**
	 * canDelete below always returns true, so any non-null row is deleted and committed here.
	 */
	public static void delete(Posizioneprevidenzialealtro situazione){
		if( (situazione != null) && (situazione.canDelete() == true)){	
			CayennePoConnection.getDataContext().deleteObject(situazione);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete() {
		boolean can = true;
		return can;
	}
	
	/**
	 * Joins with POSIZIONELAVORATORE to collect the rows of all positions of one company in a
	 * given month and year; returns null when impresa is null.
	 */
	public static List<Posizioneprevidenzialealtro> getList(Impresa impresa, int mese, int anno) {
		List<Posizioneprevidenzialealtro> list = null;
		if(impresa != null){
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT Posizioneprevidenzialealtro.* FROM Posizioneprevidenzialealtro, POSIZIONELAVORATORE WHERE "+
			"Posizioneprevidenzialealtro.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND "+
			"POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno + " AND "+
			"POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese + " AND "+
			"POSIZIONELAVORATORE.IDIMPRESA = " + idimpresa;
			SQLTemplate rawSelect = new SQLTemplate(Posizioneprevidenzialealtro.class, query);
			list = CayennePoConnection.performQuery(rawSelect);	
		}
		return list;
	}	
	
	/*
	 * Override Getter/Setter
	 */
	
	@Override
	public void setImponibile(BigDecimal bd){
		// The filter runs on write, so the stored value itself changes; reads then also go through
		// the rounding in getImponibile.
		super.setImponibile(it.galrodor.util.math.MathUtils.getPositiveValueOrZero(bd));		
	}
	
	@Override
	public BigDecimal getImponibile(){
		// Each read rounds with Ritenute.roundToUnit, so callers such as calcContribtotCaricoLav
		// get the rounded figure, not the stored one.
		return Ritenute.roundToUnit(super.getImponibile());
	}
	
	/****************************************************************/
	
	@Override
	public void setContribtotcaricodat(BigDecimal bd){
		super.setContribtotcaricodat(bd);		
	}
	
	@Override
	public BigDecimal getContribtotcaricodat(){
		return super.getContribtotcaricodat();
	}	
	
	/****************************************************************/	
	
	@Override
	public void setContribtotcaricolav(BigDecimal bd){
		super.setContribtotcaricolav(bd);	
	}
	
	@Override
	public BigDecimal getContribtotcaricolav(){
		return super.getContribtotcaricolav();
	}	
	
	/**
	 * A stored worker total always wins; only when it is null and both the rate and the imponibile
	 * are present is the total computed. Example: imponibile 1000 and aliquota 0.05 give 1000 ×
	 * 0.05 = 50.00; the rate is applied as stored, with no division by 100, and the product is not
	 * rounded. With any input missing, the result stays null.
	 */
	public BigDecimal calcContribtotCaricoLav(){
		BigDecimal tot = getContribtotcaricolav();
		
		BigDecimal aliquota = getAliquotatotcaricolav();
		BigDecimal imponibile = getImponibile();
		if( (tot == null) && (aliquota != null) && (imponibile != null) ){
			tot = imponibile.multiply(aliquota);
		}	
		
		return tot;
	}	
	
	/**
	 * Gathers the rows of every position the worker has in the given year into one list, leaving
	 * out null elements.
	 */
	public static List<Posizioneprevidenzialealtro> getlist(Lavoratore lavoratore, int anno) {
		List<Posizioneprevidenzialealtro> list = new ArrayList<Posizioneprevidenzialealtro>();
		List<Posizionelavoratore> posizioni = Posizionelavoratore.get(lavoratore, anno);
		for(it.galrodor.paghe.logic.paghe.Posizionelavoratore pos : posizioni){
			List<Posizioneprevidenzialealtro> posizioni_prev =	Posizioneprevidenzialealtro.getList(pos);
			for(Posizioneprevidenzialealtro pos_prev_altro : posizioni_prev){
				if(pos_prev_altro !=null) {
					list.add(pos_prev_altro);
				}
			}
		}			
		return list;
	}
	
	/**
	 * Returns a two-element list with the worker total at index 0 and the employer total at index
	 * 1. Both stay null when the position has no rows, because the loop never runs.
	 */
	public static List<BigDecimal> getContributiTotLavDat(it.galrodor.paghe.logic.paghe.Posizionelavoratore posLav){
		BigDecimal contribLav = null;
		BigDecimal contribDat = null;
		
		List<Posizioneprevidenzialealtro> posPrevAltroList = Posizioneprevidenzialealtro.getList(posLav);
		if(ListUtils.isNotEmpty(posPrevAltroList)){		
			for(Posizioneprevidenzialealtro posPrevAltro : posPrevAltroList){
				contribLav = it.galrodor.util.math.MathUtils.sumWithNull(contribLav, posPrevAltro.getContribtotcaricolav());
				contribDat = it.galrodor.util.math.MathUtils.sumWithNull(contribDat, posPrevAltro.getContribtotcaricodat());
			}
		}
		
		List<BigDecimal> list = new LinkedList<BigDecimal>();
		list.add(contribLav);
		list.add(contribDat);
		return list;
	}
}
