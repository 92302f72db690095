/*
 * Manages discount rows attached to an INAIL position, one per position and discount type.
 * getOrCreate looks a row up by the position's company id, year and PAT plus the type, and creates
 * and commits one when missing. getTotRegolazione and getTotRata reread every discount row of the
 * same position and sum one amount column across them. delete removes a single row and commits,
 * and the position's own delete calls it for each of its discounts.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InailSconto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailSconto extends _InailSconto {

	 /**
	  * Type codes stored in IDTIPO and passed as tipo to getOrCreate. Values 1 and 2 select two
	  * distinct rows for the same position.
	  */
	 public static final Short SCONTO_INFORTUNI  = 1;
	 public static final Short SCONTO_SILICOSI = 2;
	

	 @Override
	public String toString() {
		String result = "Inail malattia prof.";
		// Reuses the linked position's description, so the position link must be set.
		result += ": " + this.getToInailPosizioneimpresa().getDescrizione();
		return result;
	}

	 /**
	  * A null argument does nothing. Otherwise the row is removed from the shared data context and
	  * the deletion is committed at once.
	  */
	 public static void delete(InailSconto sconto) {

		 if (sconto != null && sconto.canDelete()) {
			 CayennePoConnection.getDataContext().deleteObject(sconto);
			 CayennePoConnection.myCommit(0);
		 }		
	 }

	 private boolean canDelete() {

		 return true;

	 }
	 

	 /**
	  * Needs both a position and a type, otherwise it returns null. Calling it for
	  * SCONTO_INFORTUNI and then SCONTO_SILICOSI on one position gives two separate rows.
	  */
	 public static InailSconto getOrCreate(InailPosizioneimpresa pos_inail, Short tipo) {

		 InailSconto sconto = null;

		 if (pos_inail != null && tipo != null) {

			 sconto = InailSconto.get(pos_inail, tipo);
			 
			 if (sconto == null) {
				 sconto = create(pos_inail, tipo);
				 CayennePoConnection.myCommit(0);
			 }
			 
		 }

		 return sconto;
	 }
	 
	 /**
	  * Sets the type on the new row, so a later lookup with the same tipo finds it.
	  */
	 private static InailSconto create(InailPosizioneimpresa pos_inail, Short tipo) {

		 InailSconto sconto = null;
		 
		 if (pos_inail != null && tipo != null) {
			 
			Integer idimpresa = pos_inail.getIdimpresa();
			String pat  = pos_inail.getPat();
			Integer anno = pos_inail.getAnno();
			 
			sconto = CayennePoConnection.getDataContext().newObject(InailSconto.class);
			
			sconto.setIdimpresa(idimpresa);
			sconto.setAnno(anno);
			sconto.setPat(pat);
			sconto.setIdtipo(tipo);
			sconto.setToInailPosizioneimpresa(pos_inail);

			CayennePoConnection.myCommit(0);
			 
		 }
		return sconto;
	 }

	 /**
	  * The type is concatenated into the SQL while PAT is bound. Returns the first match, or null
	  * when nothing matches.
	  */
	 private static InailSconto get(InailPosizioneimpresa pos_inail, Short idtipo) {
		 
		 InailSconto sconto = null;
		 
		 if (pos_inail != null && idtipo != null) {
			 
			Integer idimpresa = pos_inail.getIdimpresa();
			String pat  = pos_inail.getPat();
			Integer anno = pos_inail.getAnno();
			 
			String query = "SELECT * FROM INAIL_SCONTO WHERE IDIMPRESA = " + idimpresa + " AND ANNO = " + anno + " AND PAT = #bind($pat 'VARCHAR') AND IDTIPO = " + idtipo; 
			SQLTemplate rawSelect = new SQLTemplate(InailSconto.class, query);
			rawSelect.setParameters(Collections.singletonMap("pat", pat));
			List list = CayennePoConnection.performQuery(rawSelect);
			
			if (list != null && list.size() > 0) {
				sconto = (InailSconto)list.get(0);
			}
		 	 
		 }
		 
		return sconto;
	 }

	 /**
	  * Returns rows of every type for the position; unlike get, it does not filter on IDTIPO. A
	  * null position gives null.
	  */
	 private static List getAll(InailPosizioneimpresa pos_inail) {
		 
		 List list = null;
		 
		 if (pos_inail != null) {
			 
			Integer idimpresa = pos_inail.getIdimpresa();
			String pat  = pos_inail.getPat();
			Integer anno = pos_inail.getAnno();
			 
			String query = "SELECT * FROM INAIL_SCONTO WHERE IDIMPRESA = " + idimpresa + " AND ANNO = " + anno + " AND PAT = #bind($pat 'VARCHAR')"; 
			SQLTemplate rawSelect = new SQLTemplate(InailSconto.class, query);
			rawSelect.setParameters(Collections.singletonMap("pat", pat));
			list = CayennePoConnection.performQuery(rawSelect);
			
		 }
		 
		 return list;
		 
	 }

	 /**
	  * The total covers every discount row of this row's position, this one included, so any two
	  * sibling rows return the same value. With amounts 10.00 and 5.50 the result is 15.50. It
	  * starts from Consts.BD_ZERO, so when there are no rows that starting value is returned.
	  */
	 public BigDecimal getTotRegolazione() {
		 
		BigDecimal tot = Consts.BD_ZERO;
		
		List list =  InailSconto.getAll(this.getToInailPosizioneimpresa()); 

		if (list != null ) {
			
			java.util.Iterator iter = list.iterator();
			while (iter.hasNext()) {
				InailSconto sconto = (InailSconto) iter.next();
				BigDecimal importo = sconto.getRegimporto();
				tot = MathUtils.sumWithNull(tot, importo);
			}
		}
		
		return tot;
		
	 }

	 /**
	  * Walks the same rows as getTotRegolazione, but accumulates each row's getRataimporto amount
	  * instead.
	  */
	 public BigDecimal getTotRata() {
		 
		BigDecimal tot = Consts.BD_ZERO;
		
		List list =  InailSconto.getAll(this.getToInailPosizioneimpresa()); 

		if (list != null ) {
			
			java.util.Iterator iter = list.iterator();
			while (iter.hasNext()) {
				InailSconto sconto = (InailSconto) iter.next();
				BigDecimal importo = sconto.getRataimporto();
				tot = MathUtils.sumWithNull(tot, importo);
			}
		}
		
		return tot;
		
	 }

}
