/*
 * Manages M730Anno rows, one per reference year, worker and M730tipo, with the year and worker
 * taken from a Posizionefiscaleanno. get finds the row for one tipo, and getList finds the rows of
 * all tipi for that year and worker. create sets the keys and links and commits, and getOrCreate
 * commits again after creating a new row. delete removes the row's M730mese records through
 * deleteAllFor before the row itself, and deleteAll applies delete to every row that getAll
 * returns.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._M730anno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class M730anno extends _M730anno {

	/**
	 * With annoriferimento 10 and tipo 3 this gives "M730 anno 10 (tipo 3)".
	 */
	@Override
	public String toString() {
		String result = "M730 anno " + getAnnoriferimento() + " (tipo " + getIdtipo()+ ")";
		return result;
	}
		
	/**
	 * If either argument is null, null is returned; posFiscAnno must also have a Lavoratore,
	 * otherwise the call to getIdlavoratore throws a NullPointerException.
	 */
	public static M730anno get(Posizionefiscaleanno posFiscAnno, M730tipo tipo) {
		M730anno m730anno = null;
		if(posFiscAnno != null && tipo != null) {
			Lavoratore lav = posFiscAnno.getToLavoratore();
			Integer annoRif = posFiscAnno.getAnnoriferimento();
			String query = "SELECT * FROM M730Anno WHERE ANNORIFERIMENTO = " + annoRif + " AND IDLAVORATORE = " + lav.getIdlavoratore() + " AND IDTIPO = " + tipo.getIdtipo();
			SQLTemplate selectQuery = new SQLTemplate(M730anno.class, query);
			List<M730anno> list = CayennePoConnection.performQuery(selectQuery);
			m730anno = ListUtils.getFirst(list);
		}
		return m730anno;
	}
	
	public static List<M730anno> getList(Posizionefiscaleanno posFiscAnno) {
		List<M730anno> list = null;
		if(posFiscAnno != null) {
			Lavoratore lav = posFiscAnno.getToLavoratore();
			Integer annoRif = posFiscAnno.getAnnoriferimento();
			String query = "SELECT * FROM M730Anno WHERE ANNORIFERIMENTO = " + annoRif + " AND IDLAVORATORE = " + lav.getIdlavoratore();
			SQLTemplate selectQuery = new SQLTemplate(M730anno.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	public static M730anno getOrCreate(Posizionefiscaleanno posFiscAnno, M730tipo tipo) {
		M730anno m730anno = null;
		if (posFiscAnno != null && tipo != null) {
			m730anno = get(posFiscAnno, tipo);
			if (m730anno == null) {
				m730anno = create(posFiscAnno, tipo);
				CayennePoConnection.myCommit(0);
			}
		}
		return m730anno;
	}
	
	/**
	 * Stores annoRif and the worker id as plain columns and sets both relationships, then commits
	 * at once.
	 */
	public static M730anno create(Posizionefiscaleanno posFiscAnno, M730tipo tipo) {
		M730anno m730anno = null;
		if(posFiscAnno != null && tipo != null) {
			Lavoratore lav = posFiscAnno.getToLavoratore();
			Integer annoRif = posFiscAnno.getAnnoriferimento();
			m730anno = CayennePoConnection.getDataContext().newObject(M730anno.class);
			m730anno.setAnnoriferimento(annoRif);
			m730anno.setToM730Tipo(tipo);
			m730anno.setIdlavoratore(lav.getIdlavoratore());
			m730anno.setToPosizionefiscaleanno(posFiscAnno);
			CayennePoConnection.myCommit(0);
		}
		return m730anno;
	}

	/**
	 * M730mese rows go first through deleteAllFor, then this row is deleted and committed.
	 */
	public static void delete(M730anno m730anno) {
		if (m730anno != null && m730anno.canDelete()) { 
			M730mese.deleteAllFor(m730anno);
			CayennePoConnection.getDataContext().deleteObject(m730anno);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}
	
	public static List<M730anno> getAll(Posizionefiscaleanno posFiscAnno) {
		return getList(posFiscAnno);
	}

	/**
	 * getAll returns null for a null posFiscAnno, which the null check skips; each row is deleted
	 * and committed one by one.
	 */
	public static void deleteAll(Posizionefiscaleanno posFiscAnno) {
		List<M730anno> m730annoList = getAll(posFiscAnno);
		if(m730annoList != null) {
			for(M730anno m730anno : m730annoList) {
				M730anno.delete(m730anno);
			}
		}
	}
	
}
