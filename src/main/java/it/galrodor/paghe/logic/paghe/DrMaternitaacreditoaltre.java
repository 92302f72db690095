/*
 * Manages the Dr_Maternitaacreditoaltre rows that belong to one Datoretributivo. It lists them,
 * sums their Importorecmat, adds a bare row, finds or creates the row for a DrCausalerecmat, and
 * deletes rows one at a time, per Datoretributivo, per causale across a Posizionelavoratore, or
 * across a Posizionesubordinato. Lookups build an SQLTemplate and run it through
 * CayennePoConnection.performQuery. Writes register objects in the data context from
 * CayennePoConnection.getDataContext and then call CayennePoConnection.myCommit. Each row is keyed
 * by its IdDatoretributivo plus a second id from SqlManager.getMaxIdFromTable, counted within that
 * same IdDatoretributivo.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrMaternitaacreditoaltre;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrMaternitaacreditoaltre extends _DrMaternitaacreditoaltre {

	// ----------------------------------------------------------------------------
	@Override
	public String toString() {
		// The text reads like "Maternita a credito altre cod. 12, 3" for Iddatoretributivo 12 and
		// Idmaternitaacreditoaltre 3.
		String result = "Maternita a credito altre";
		result += " cod. " + this.getIddatoretributivo() + ", " + this.getIdmaternitaacreditoaltre();
		return result;
	}

	// ----------------------------------------------------------------------------
	public static List<DrMaternitaacreditoaltre> getList(Datoretributivo dato) {
		// A null dato gives null rather than an empty list, so the callers in this class test for
		// null before they iterate.
		List<DrMaternitaacreditoaltre> list = null;
		if (dato!=null) {
			Integer iddato = dato.getIddatoretributivo();
			// Selects every row of this Datoretributivo, whatever its causale.
			String query = "SELECT * FROM Dr_Maternitaacreditoaltre WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(DrMaternitaacreditoaltre.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}
	
	// ----------------------------------------------------------------------------
	// FLUSHED
	public static DrMaternitaacreditoaltre add(Datoretributivo dato) {
		// A null dato returns null without touching the data context; the new row gets only its
		// two key fields, and no causale or parent link, unlike create.
		DrMaternitaacreditoaltre mat_adebito = null;
		if (dato!=null) {
			Integer iddato = dato.getIddatoretributivo();
			mat_adebito = CayennePoConnection.getDataContext().newObject(DrMaternitaacreditoaltre.class);
			mat_adebito.setIddatoretributivo(iddato);
			// The second id is read from Dr_MaternitaACreditoAltre in the paghe database named by
			// Config, limited to rows with the same IdDatoretributivo, and this happens before the
			// commit below.
			int idmaternitaacreditoaltre = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Dr_MaternitaACreditoAltre"	, "IdMaternitaACreditoAltre", "IdDatoretributivo", iddato);		//$NON-NLS-1$
			// Stored as a short, so the computed id must fit that range.
			mat_adebito.setIdmaternitaacreditoaltre(Conversion.intToShort(idmaternitaacreditoaltre));
			CayennePoConnection.myCommit(0);
		}
		return mat_adebito;
	}

	// ----------------------------------------------------------------------------
	// FLUSHED
	public static void delete(DrMaternitaacreditoaltre mat_adebito) {
		if (mat_adebito!=null) {
			// canDelete returns true, so each non-null row is removed and committed on its own.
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
		// Each element goes through delete, which commits it; the final myCommit(0, n) is passed
		// n, which starts at 0, and its result is what this method returns.
		List<DrMaternitaacreditoaltre> list = getList(dato);
		if (list!=null) {
			for (DrMaternitaacreditoaltre element:list) {
				DrMaternitaacreditoaltre.delete(element);
			}
			n=CayennePoConnection.myCommit(0, n);
		}
		return n;
	}		
	
	// ----------------------------------------------------------------------------
	private boolean canDelete() {
		// Guard checked by delete; returning false would make delete leave the row in place.
		return true;		
	}

	// ----------------------------------------------------------------------------
	public static BigDecimal getTot(Datoretributivo dato_mese) {
		// Starts at null and folds each Importorecmat in with MathUtils.sumWithNull, so a null
		// dato or a Datoretributivo with no rows gives null, not zero.
		BigDecimal tot = null;
		List<DrMaternitaacreditoaltre> list = DrMaternitaacreditoaltre.getList(dato_mese);
		if (list!=null) {
			for (DrMaternitaacreditoaltre acredito:list) {
				BigDecimal importo = acredito.getImportorecmat();
				tot = MathUtils.sumWithNull(tot, importo);				
			}
		}
		return tot;
	}

	// ----------------------------------------------------------------------------
	// FLUSHED
	public static DrMaternitaacreditoaltre getOrCreate(Datoretributivo dato, DrCausalerecmat causale_rec) {
		// A null dato returns null; with a null causale_rec both get and create return null, so
		// null comes back as well.
		DrMaternitaacreditoaltre mat_cred_altr = null;
		if (dato!=null) {
			// The existing row for this dato and causale is reused if found; get takes the first
			// match.
			mat_cred_altr = DrMaternitaacreditoaltre.get(dato, causale_rec);
			if (mat_cred_altr==null) {
				mat_cred_altr = DrMaternitaacreditoaltre.create(dato, causale_rec);
				CayennePoConnection.myCommit(0);
			}
		}		
		return mat_cred_altr;
	}

	// ----------------------------------------------------------------------------
	// FLUSHED
	private static DrMaternitaacreditoaltre create(Datoretributivo dato, DrCausalerecmat causale_rec) {
		// Both arguments must be non-null, otherwise null is returned with no side effects.
		DrMaternitaacreditoaltre mat_cred_altr = null;
		if (dato!=null && causale_rec!=null) {
			Integer iddato = dato.getIddatoretributivo();
			// The parent DrMaternitaacredito is resolved first, so it exists and can be set as
			// this row's relationship below.
			DrMaternitaacredito dr_maternita_credito = DrMaternitaacredito.getOrCreate(dato);
			mat_cred_altr = CayennePoConnection.getDataContext().newObject(DrMaternitaacreditoaltre.class);
			mat_cred_altr.setIddatoretributivo(iddato);
			int idmaternitaacreditoaltre = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Dr_MaternitaACreditoAltre", "IdMaternitaACreditoAltre", "IdDatoretributivo", iddato);		//$NON-NLS-1$
			mat_cred_altr.setIdmaternitaacreditoaltre(Conversion.toShort(idmaternitaacreditoaltre));
			// The IdCausaleRecMat column and the Cayenne relationship are both set, so the key
			// column and the linked object agree.
			mat_cred_altr.setIdcausalerecmat(causale_rec.getIdcausalerecmat());			
			mat_cred_altr.setToDrCausaleRecMat(causale_rec); // importante!				
			mat_cred_altr.setToDrMaternitaACredito(dr_maternita_credito); // importante!			
			CayennePoConnection.myCommit(0);
		}
		return mat_cred_altr;
	}

	// ----------------------------------------------------------------------------
	// FLUSH NOT EXECUTED
	private static DrMaternitaacreditoaltre get(Datoretributivo dato, DrCausalerecmat causale_rec) {
		DrMaternitaacreditoaltre mat_cred_altr = null;
		if (dato!=null && causale_rec!=null) {
			Integer iddato = dato.getIddatoretributivo();
			// The causale id is quoted as a text value, while the Datoretributivo id is put in as
			// a number.
			String query = "SELECT * FROM Dr_MaternitaACreditoAltre WHERE IDDATORETRIBUTIVO = " + iddato + " AND IDCAUSALERECMAT = '" + causale_rec.getIdcausalerecmat() + "'";
			SQLTemplate selectQuery = new SQLTemplate(DrMaternitaacreditoaltre.class, query);
			List<DrMaternitaacreditoaltre> list = CayennePoConnection.performQuery(selectQuery);
			// A null or empty result leaves null, which getOrCreate takes as the cue to create the
			// row.
			if (list!=null && list.size()>0) {
				mat_cred_altr = list.get(0);
			}
		}
		return mat_cred_altr;
	}
	
	// ----------------------------------------------------------------------------
	public static DrMaternitaacreditoaltre getFirst(Datoretributivo dato_retrib) {
		DrMaternitaacreditoaltre mat_cred_altr = null;		
		List<DrMaternitaacreditoaltre> list = getList(dato_retrib);
		// The query has no ORDER BY, so "first" is whatever row the database returns first.
		mat_cred_altr = ListUtils.getFirst(list);
		return mat_cred_altr;
	}

	// ----------------------------------------------------------------------------
	public static void delete(Posizionelavoratore pos_lav, String idcausale) {
		// For each Datoretributivo of the position, removes its row for the given causale id;
		// where get finds none it returns null, and delete ignores null.
		if (pos_lav!=null) {
			List<Datoretributivo> dati_retrib = pos_lav.getDatoretributivoArray();
			if (dati_retrib!=null) {
				// Looked up once, before the loop; if it is null, get returns null for every dato
				// and nothing is deleted.
				DrCausalerecmat causale = DrCausalerecmat.get(idcausale);
				for (Datoretributivo dato:dati_retrib) {
					DrMaternitaacreditoaltre element = DrMaternitaacreditoaltre.get(dato, causale);
					delete(element);
				}
			}
		}
	}

	// ----------------------------------------------------------------------------
	public static void deleteAll(Posizionesubordinato posizioneSub) {
		// posizioneSub is dereferenced without a null check, so callers must pass a non-null
		// position.
		List<Datoretributivo> list = posizioneSub.getDatoretributivoArrayNoCache();
		if (list!=null) {			
			for (Datoretributivo datoretributivo:list) {				
				deleteAll(datoretributivo);
			}
		}		
	}
		
}
