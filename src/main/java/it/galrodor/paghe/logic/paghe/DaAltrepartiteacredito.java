/*
 * Manages credit entries in Da_Altrepartiteacredito that belong to a Denunciaaziendale, looked up
 * one per credit cause. Reads are raw SQL through CayennePoConnection. Inserts and deletes go
 * through its shared data context and commit at once with myCommit(0). getOrCreate combines the
 * lookup with creation. deleteAll and getTotale both walk the list returned by getAll.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DaAltrepartiteacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaAltrepartiteacredito extends _DaAltrepartiteacredito implements IDataObject {

	public DaAltrepartiteacredito() {
		super();
	}

	@Override
	public String toString() {
		// Joins the formatted credit amount with the related cause object's own toString.
		return getgetSommaacreditoStr() + " - " + getToDaCausaleACredito();
	}

	public String getgetSommaacreditoStr() {
		return Money.formatAsStringDefaultZero(this.getSommaacredito());
	}

	@SuppressWarnings("unchecked")
	public static List<DaAltrepartiteacredito> getAll(Denunciaaziendale denAz) {
		// Stays null and runs no query when no declaration is given.
		List<DaAltrepartiteacredito> list = null;
		if (denAz != null) {
			StringBuilder query = new StringBuilder();
			query.append("SELECT * FROM Da_Altrepartiteacredito ");
			query.append("WHERE IDDENUNCIAAZIENDALE = ").append(denAz.getIddenunciaaziendale());
			SQLTemplate selectQuery = new SQLTemplate(DaAltrepartiteacredito.class, query.toString());
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static DaAltrepartiteacredito create(Denunciaaziendale denAz, DaCausaleacredito causale) {
		DaAltrepartiteacredito altrePartCred = null;
		// With a null declaration or cause, nothing is created and null is returned.
		if (denAz != null && causale != null) {
			altrePartCred = CayennePoConnection.getDataContext().newObject(DaAltrepartiteacredito.class);
			// Both the id columns and the relationship objects are filled from the same parents,
			// so the two stay consistent in the new row.
			altrePartCred.setIddenunciaaziendale(denAz.getIddenunciaaziendale());
			altrePartCred.setToDaCausaleACredito(causale);
			altrePartCred.setToDenunciaAziendale(denAz);
			altrePartCred.setIdcausaleacredito(causale.getIdcausaleacredito());
			// The insert is committed before returning, so callers get a row that is already
			// persisted.
			CayennePoConnection.myCommit(0);
		}
		return altrePartCred;
	}

	public static DaAltrepartiteacredito getOrCreate(Denunciaaziendale denAz, DaCausaleacredito causale) {
		DaAltrepartiteacredito altrePartCred = get(denAz, causale);
		if (altrePartCred == null) {
			altrePartCred = create(denAz, causale);
			CayennePoConnection.myCommit(0);
		}
		return altrePartCred;
	}

	public static DaAltrepartiteacredito get(Denunciaaziendale denAz, DaCausaleacredito causale) {
		DaAltrepartiteacredito altrePartCred = null;
		if (denAz != null && causale != null) {
			StringBuilder query = new StringBuilder();
			query.append("SELECT * FROM Da_Altrepartiteacredito ");
			query.append("WHERE IDDENUNCIAAZIENDALE = ").append(denAz.getIddenunciaaziendale());
			query.append(" AND IdCausaleACredito = ");
			// The cause id is written as a quoted SQL string literal, while the declaration id
			// goes in as a bare number.
			query.append("'").append(causale.getIdcausaleacredito()).append("'");
			SQLTemplate selectQuery = new SQLTemplate(DaAltrepartiteacredito.class, query.toString());
			List<DaAltrepartiteacredito> list = CayennePoConnection.performQuery(selectQuery);
			altrePartCred = ListUtils.getFirst(list);
		}
		return altrePartCred;
	}

	public static int deleteAll(Denunciaaziendale denAz) {
		int n = 0;
		List<DaAltrepartiteacredito> altrePartCredList = getAll(denAz);
		if (ListUtils.isNotEmpty(altrePartCredList)) {
			// delete commits after each row, so a failure partway leaves the earlier rows already
			// deleted.
			for (DaAltrepartiteacredito altrePartCred : altrePartCredList) {
				delete(altrePartCred);
				n++;
			}
			// n counts the deleted rows and is passed to myCommit; the method returns whatever
			// myCommit gives back for it.
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	public static void delete(DaAltrepartiteacredito altrePartCred) {
		if (altrePartCred != null) {
			CayennePoConnection.getDataContext().deleteObject(altrePartCred);
			CayennePoConnection.myCommit(0);
		}
	}

	public static BigDecimal getTotale(Denunciaaziendale da) {
		// The total starts at null and each amount is folded in with MathUtils.sumWithNull. With
		// no rows the method returns null, not zero.
		BigDecimal totCredito = null;
		List<DaAltrepartiteacredito> altrePartCredList = getAll(da);
		if (ListUtils.isNotEmpty(altrePartCredList)) {
			for (DaAltrepartiteacredito altrePartCred : altrePartCredList) {
				BigDecimal importo = altrePartCred.getSommaacredito();
				totCredito = MathUtils.sumWithNull(totCredito, importo);
			}
		}
		return totCredito;
	}
}
