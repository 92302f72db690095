/*
 * Persists and queries rows of TFR_CONTRIBIMPPREG, each an amount tied to a position id, through
 * the shared Cayenne data context exposed by CayennePoConnection. Lookups build raw SQL and map
 * the rows back to this class, while create, delete and the bulk deletes commit at once through
 * myCommit. getOrCreate looks up a row by position and type, and when none matches it creates one
 * and links it to the type. getTotImporto adds up the amounts of every row that shares a
 * contribution's position id.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._TfrContribimppreg;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class TfrContribimppreg extends _TfrContribimppreg {

	public TfrContribimppreg() {
		super();
	}

	@Override
	public String toString() {
		String result = "Tfr contrib. imp. preg.";
		// Prints both key parts: the position id, then the per-position sequence number.
		result += (" cod. " + getIdposizione() + ", " + getIdimportopregresso());
		return result;
	}
	
	
	public static List getList(Datoretributivo dato) {
		List list = null;
		if (dato != null) {
			// The Datoretributivo id is used as the IDPOSIZIONE filter, so the caller's data id
			// has to match a position id.
			Integer iddato = dato.getIddatoretributivo();	
		    list = getList(iddato);
		}		
		return list;
	}
	
	
	
	public static List getList(Integer idposizione) {
		List<TfrContribimppreg> list = null;
		if (idposizione != null) {
			// A null id gives a null list rather than an empty one, and the callers check for
			// null.
			String query = "SELECT * FROM TFR_CONTRIBIMPPREG WHERE IDPOSIZIONE = " + idposizione;
			SQLTemplate selectQuery  = new SQLTemplate(TfrContribimppreg.class, query);  
			list = CayennePoConnection.performQuery(selectQuery);
		}		
		return list;
	}
	
	public static int deleteAll(Datoretributivo dato) {
		int n = 0;
		List list = getList(dato);
		if (list != null) {
			Iterator iter = list.iterator();
			while(iter.hasNext()) {
				TfrContribimppreg element = (TfrContribimppreg)iter.next();
				delete(element);				
				n++;
			}
			// Each delete has already committed on its own; n is then passed to myCommit, and
			// whatever myCommit returns replaces the loop count as the result.
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}	
	
	
	public static TfrContribimppreg create(Posizionesubordinato pos_sub) {
		TfrContribimppreg imp_preg = null;
		if (pos_sub != null) {
			Integer idposizione = pos_sub.getIdposizione();
			imp_preg = CayennePoConnection.getDataContext().newObject(TfrContribimppreg.class);
			// The sequence number comes from SqlManager.getMaxIdFromTable over IdImportoPregresso
			// within this IdPosizione, run on the payroll database file named in Config, and is
			// narrowed to Short.
			Short idimportopregresso = Global.integerToShort(SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Tfr_ContribImpPreg", "IdImportoPregresso", "IdPosizione", idposizione.intValue()));
			imp_preg.setIdposizione(idposizione);
			imp_preg.setIdimportopregresso(idimportopregresso);
			// The commit happens here, so the new row is stored before getOrCreate sets its type,
			// and that later link waits for another commit.
			CayennePoConnection.myCommit(0);
		}		
		return imp_preg;
	}

	public static void delete(TfrContribimppreg imp_preg) {	
		if (imp_preg != null) {
			// canDelete always returns true, so every non-null element is deleted.
			if (imp_preg.canDelete() == true)	{				
				CayennePoConnection.getDataContext().deleteObject(imp_preg);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		return true;
	}
		
	public static List<TfrContribimppreg> getList(TfrContribuzione contribuzione) {
		List<TfrContribimppreg> list = null;	
		if (contribuzione != null) {			
			Integer idposizione = contribuzione.getIdposizione();
			list = getList(idposizione);
		}		
		return list;
	}

	public static BigDecimal getTotImporto(TfrContribuzione contribuzione) {
		// Starting from Consts.BD_ZERO means a null contribution or an empty list gives zero.
		BigDecimal tot = Consts.BD_ZERO;		
		if (contribuzione != null) {			
			List list = TfrContribimppreg.getList(contribuzione);
			if (list != null) {
				Iterator iter = list.iterator();
				while(iter.hasNext()) {
					TfrContribimppreg contribimppreg = (TfrContribimppreg)iter.next();
					BigDecimal bd = contribimppreg.getImportopregresso();
					// Null amounts are skipped; for example, rows holding 10.00, null and 5.50
					// total 15.50.
					if (bd != null) {
						tot = tot.add(bd);
					}					
				}
			}
		}		
		return tot;
	}
	

	public static void delAll(TfrContribuzione contribuzione) {		
		List<TfrContribimppreg> list = TfrContribimppreg.getList(contribuzione);
		if (list != null) {
			// Each delete commits on its own, and unlike deleteAll there is no final myCommit with
			// a count.
			for (TfrContribimppreg tfrContribimppreg : list) {
				TfrContribimppreg.delete(tfrContribimppreg);					
			}
		}
	}
	
	
	public static TfrContribimppreg getOrCreate(Posizionesubordinato pos_sub, TfrTipoimppregcmt pregresso_causale) {
		TfrContribimppreg contrib_preg = TfrContribimppreg.get(pos_sub, pregresso_causale);	
	    if (contrib_preg == null)	{
	    	contrib_preg = TfrContribimppreg.create(pos_sub);
			// The type link is set after create's commit, so it stays pending in the data context
			// until a later commit.
			contrib_preg.setToTfrTipoImpPregCmt(pregresso_causale);
	    }
		return contrib_preg;	
	}
	
	
	private static TfrContribimppreg get(Posizionesubordinato pos_sub, TfrTipoimppregcmt pregresso_causale) {
		TfrContribimppreg contrib_preg = null;
		if ( (pos_sub != null) && (pregresso_causale != null) ) {
			// Matches on both the position id and the type id, quoted as a string; if several rows
			// match, getFirst picks one.
			String query = "SELECT * FROM TFR_CONTRIBIMPPREG WHERE IDPOSIZIONE = " + pos_sub.getIdposizione() + " AND IDTIPOIMPPREGCMT = '" + pregresso_causale.getIdtipoimppregcmt() + "'";
			SQLTemplate selectQuery  = new SQLTemplate(TfrContribimppreg.class, query);  
			List<TfrContribimppreg> list = CayennePoConnection.performQuery(selectQuery);
			contrib_preg = ListUtils.getFirst(list);
		}
		return contrib_preg;		
	}	

	
}
