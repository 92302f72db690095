/*
 * Manages pension payment rows in Da_Verspensbancari that are attached to a company declaration
 * through IDDENUNCIAAZIENDALE. Both public getList overloads take that id, either from a
 * Denunciaaziendale or from its DaPrestazbancari record, and pass it to one private query method.
 * deleteAll deletes each loaded row and reports a count. create builds a row linked to a payment
 * cause and to the declaration's DaPrestazbancari, then commits.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaVerspensbancari;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaVerspensbancari extends _DaVerspensbancari {

	@Override
	public String toString() {
		String result = "D.a. vers. pens. bancari";
		result += " cod. " + getIddenunciaaziendale() + ", " + getIdcausaleverspens();
		return result;
	}

	/**
	 * A null declaration gives a null list, so deleteAll returns 0.
	 */
	public static List getList(Denunciaaziendale da) {
		List list = null;
		if (da != null) {
			Integer iddichiarazione = da.getIddenunciaaziendale();
			list = DaVerspensbancari.getList(iddichiarazione);
		}
		return list;
	}

	public static List<DaVerspensbancari> getList(DaPrestazbancari bancari) {
		List<DaVerspensbancari> list = null; 
		if (bancari != null) {
			Integer iddichiarazione = bancari.getIddenunciaaziendale();
			list = DaVerspensbancari.getList(iddichiarazione);
		}
		return list;
	}

	/**
	 * A null id returns null without running a query. Both public overloads route here, so the SQL
	 * exists in one place only.
	 */
	private static List<DaVerspensbancari> getList(Integer id) {
		List<DaVerspensbancari> list = null;
		if (id != null) {
			String query = "SELECT * FROM Da_Verspensbancari WHERE IDDENUNCIAAZIENDALE = " + id; 
			SQLTemplate selectQuery = new SQLTemplate(DaVerspensbancari.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static int deleteAll(Denunciaaziendale da) {
		int n = 0;
		List list = DaVerspensbancari.getList(da);
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				DaVerspensbancari element = (DaVerspensbancari) iter.next();
				DaVerspensbancari.delete(element);
				n++;
			}
			// n becomes the value returned by myCommit(0, n) rather than the loop count.
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	/**
	 * A null declaration returns null and creates nothing. causale must be non-null, because its
	 * id is copied into the row.
	 */
	public static DaVerspensbancari create(Denunciaaziendale da, DaCausaleverspens causale) {
		DaVerspensbancari verspens = null;
		if (da != null) {		
			Integer iddichiarazione = da.getIddenunciaaziendale();
			verspens = CayennePoConnection.getDataContext().newObject(DaVerspensbancari.class); // id generato da Cayenne
			verspens.setIddenunciaaziendale(iddichiarazione);
			verspens.setToDaCausaleVersPens(causale);
			verspens.setIdcausaleverspens(causale.getIdcausaleverspens());
			// getOrCreate supplies the DaPrestazbancari parent, creating it if it is missing, so
			// the link is set before the commit.
			DaPrestazbancari prestazBancari = DaPrestazbancari.getOrCreate(da);
			verspens.setToDaPrestazBancari(prestazBancari);
			CayennePoConnection.myCommit(0);
		}		
		return verspens;
	}

	public static void delete(DaVerspensbancari verspens) {
		if (verspens != null && verspens.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(verspens);
			CayennePoConnection.myCommit(0);
		}		
	}

	private boolean canDelete() {
		return true;
	}	
}
