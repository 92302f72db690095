/*
 * Manages the Dr_Maternitaadebito rows that belong to one Datoretributivo. It lists them, totals
 * their Importoversmat, adds a bare row, finds or creates the row for a DrCausaleversmat, and
 * deletes one row or all rows of a Datoretributivo. Queries are SQLTemplate objects run through
 * CayennePoConnection.performQuery. Writes go through the data context from
 * CayennePoConnection.getDataContext, followed by CayennePoConnection.myCommit. A new row's
 * Idmaternitaadebito comes from SqlManager.getMaxIdFromTable, limited to the same
 * IdDatoretributivo. Rows created for a causale are also linked to the DrMaternita returned by its
 * getOrCreate.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrMaternitaadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrMaternitaadebito extends _DrMaternitaadebito { 

	// ----------------------------------------------------------------------------
	@Override
	public String toString() {
		// The text reads like "Maternita a debito cod. 12, 3" for Iddatoretributivo 12 and
		// Idmaternitaadebito 3.
		String result = "Maternita a debito";
		result += " cod. " + this.getIddatoretributivo() + ", " + this.getIdmaternitaadebito();
		return result;
	}

	// ----------------------------------------------------------------------------
	public static List<DrMaternitaadebito> getList(Datoretributivo dato) {
		// A null dato yields null, not an empty list.
		List<DrMaternitaadebito> list = null;
		if (dato!=null) {
			Integer iddato = dato.getIddatoretributivo();
			String query = "SELECT * FROM Dr_Maternitaadebito WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(DrMaternitaadebito.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	// ----------------------------------------------------------------------------
	// FLUSHED
	public static DrMaternitaadebito add(Datoretributivo dato) {
		// A null dato returns null; otherwise the row carries only its two key fields, with no
		// causale and no DrMaternita link.
		DrMaternitaadebito mat_adebito = null;
		if (dato!=null) {
			Integer iddato = dato.getIddatoretributivo();
			mat_adebito = CayennePoConnection.getDataContext().newObject(DrMaternitaadebito.class);
			mat_adebito.setIddatoretributivo(iddato);
			// The id is computed over the existing Dr_MaternitaADebito rows of the same
			// IdDatoretributivo, before this object is committed.
			int idmaternitaadebito = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Dr_MaternitaADebito"	, "IdMaternitaADebito", "IdDatoretributivo", iddato);		//$NON-NLS-1$
			// Narrowed to a short, so the id must fit that range.
			mat_adebito.setIdmaternitaadebito(Conversion.intToShort(idmaternitaadebito));
			CayennePoConnection.myCommit(0);
		}
		return mat_adebito;
	}

	// ----------------------------------------------------------------------------
	// FLUSHED
	public static void delete(DrMaternitaadebito mat_adebito) {
		if (mat_adebito!=null) {
			// canDelete returns true, so each non-null row is deleted and committed individually.
			if (mat_adebito.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(mat_adebito);
				CayennePoConnection.myCommit(0);
			}
		}
	}

	// ----------------------------------------------------------------------------
	// FLUSHED
	public static int deleteAll(Datoretributivo dato) {
		int n = 0;
		List<DrMaternitaadebito> list = getList(dato);
		if (list!=null) {
			// n counts each row handed to delete, so three rows give n = 3 going into myCommit(0,
			// n), whose result is returned.
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				DrMaternitaadebito element = (DrMaternitaadebito) iter.next();
				DrMaternitaadebito.delete(element);
				n++;
			}
			n=CayennePoConnection.myCommit(0, n);
		}
		return n;
	}		
	
	// ----------------------------------------------------------------------------
	private boolean canDelete() {
		// Guard consulted by delete; returning false would keep the row.
		return true;		
	}

	// ----------------------------------------------------------------------------
	public static BigDecimal getTot(Datoretributivo dato_mese) {
		// Starts at null and adds each Importoversmat with MathUtils.sumWithNull, so a null dato
		// or no rows yields null rather than zero.
		BigDecimal tot = null;
		List<DrMaternitaadebito> list = DrMaternitaadebito.getList(dato_mese);
		if (list!=null) {
			for (DrMaternitaadebito adebito:list) {
				BigDecimal importo = adebito.getImportoversmat();
				tot = MathUtils.sumWithNull(tot, importo);				
			}
		}
		return tot;
	}

	// ----------------------------------------------------------------------------
	public static DrMaternitaadebito getFirst(Datoretributivo dato_retrib) {
		DrMaternitaadebito mat_debito = null;		
		List<DrMaternitaadebito> list = getList(dato_retrib);
		// No ORDER BY is used, so the row picked depends on the order the database returns.
		mat_debito = ListUtils.getFirst(list);
		return mat_debito;
	}

	// ----------------------------------------------------------------------------
	// FLUSHED
	public static DrMaternitaadebito getOrCreate(Datoretributivo dato, DrCausaleversmat causale_vers) {
		// A null dato returns null; a null causale_vers makes both get and create return null.
		DrMaternitaadebito mat_debito = null;		
		if (dato!=null) {
			// A row that already exists for this dato and causale is reused.
			mat_debito = DrMaternitaadebito.get(dato, causale_vers);
			if (mat_debito==null) {
				mat_debito = DrMaternitaadebito.create(dato, causale_vers);
				CayennePoConnection.myCommit(0);
			}
		}
		return mat_debito;
	}

	// ----------------------------------------------------------------------------
	// FLUSHED
	private static DrMaternitaadebito create(Datoretributivo dato, DrCausaleversmat causale_vers) {
		DrMaternitaadebito mat_a_debito = null;
		// Both arguments must be non-null, otherwise nothing is created and null is returned.
		if (dato!=null && causale_vers!=null) {
			Integer iddato = dato.getIddatoretributivo();
			// The parent DrMaternita is fetched or created first, so it can be set as this row's
			// relationship.
			DrMaternita mat = DrMaternita.getOrCreate(dato);
			mat_a_debito = CayennePoConnection.getDataContext().newObject(DrMaternitaadebito.class);
			mat_a_debito.setIddatoretributivo(iddato);
			int idmaternitaadebito = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Dr_MaternitaADebito", "IdMaternitaADebito", "IdDatoretributivo", iddato);		//$NON-NLS-1$
			mat_a_debito.setIdmaternitaadebito(Conversion.toShort(idmaternitaadebito));
			// The causale is stored both as its key column and as the Cayenne relationship,
			// keeping the two consistent.
			mat_a_debito.setIdcausaleversmat(causale_vers.getIdcausaleversmat());
			mat_a_debito.setToDrCausaleVersMat(causale_vers);
			mat_a_debito.setToDrMaternita(mat);
			CayennePoConnection.myCommit(0); 			
		}
		return mat_a_debito;
	}

	// ----------------------------------------------------------------------------
	// FLUSH NOT EXECUTED
	private static DrMaternitaadebito get(Datoretributivo dato, DrCausaleversmat causale_vers) {
		DrMaternitaadebito mat_debito = null;		
		if (dato!=null && causale_vers!=null) {
			Integer iddato = dato.getIddatoretributivo();
			// The causale id is quoted as text, and the Datoretributivo id is numeric.
			String query = "SELECT * FROM Dr_MaternitaADebito WHERE IDDATORETRIBUTIVO = " + iddato + " AND IDCAUSALEVERSMAT = '" + causale_vers.getIdcausaleversmat() + "'";
			SQLTemplate selectQuery = new SQLTemplate(DrMaternitaadebito.class, query);
			List<DrMaternitaadebito> list = CayennePoConnection.performQuery(selectQuery);
			// A null or empty result returns null, which tells getOrCreate to create the row.
			if (list!=null && list.size()>0) {
				mat_debito = list.get(0);
			}
		}
		return mat_debito;
	}

}
