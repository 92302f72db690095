/*
 * Handles Dr_MalattiaACreditoAltre rows, several per Datoretributivo. Each row is keyed by
 * IdDatoretributivo plus a short IdMalattiaacreditoaltre and tied to one DrCausalerecmal.
 * getOrCreate looks for the row matching the dato and the causale code, and otherwise creates one.
 * Its number comes from SqlManager.getMaxIdFromTable scoped to that dato, and it is linked to the
 * parent DrMalattiaacredito, which is fetched or created first. getList feeds getFirst, getTot and
 * deleteAll. The Posizionesubordinato overload of deleteAll runs the per-dato delete for every
 * Datoretributivo of the position.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrMalattiaacreditoaltre;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrMalattiaacreditoaltre extends _DrMalattiaacreditoaltre {
	
	@Override
	public String toString() {
		String result = "Malattia a credito altre";
		result += " cod. " + this.getIddatoretributivo() + ", " + this.getIdmalattiaacreditoaltre();
		return result;
	}
	
	public static List<DrMalattiaacreditoaltre> getList(Datoretributivo dato) {
		List<DrMalattiaacreditoaltre> list = null;
		if (dato != null) {
			// FIXME: sostituire con select by key
			Integer iddato = dato.getIddatoretributivo();
			// A null dato returns null rather than an empty list; getFirst, getTot and deleteAll
			// all pass that null on or check it.
			String query = "SELECT * FROM Dr_Malattiaacreditoaltre WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(DrMalattiaacreditoaltre.class, query);
			@SuppressWarnings("unchecked")
			List<DrMalattiaacreditoaltre> aList = CayennePoConnection.performQuery(selectQuery);
			list = aList;
		}
		return list;
	}
	
	public static void delete(DrMalattiaacreditoaltre mal_acreditoaltre) {
		if (mal_acreditoaltre != null && mal_acreditoaltre.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(mal_acreditoaltre);
			// Each single delete commits on its own, so deleteAll commits once per row and then
			// once more.
			CayennePoConnection.myCommit(0);
		}
	}
	
	public static int deleteAll(Datoretributivo dato) {
		int n = 0;	
		List<DrMalattiaacreditoaltre> list = DrMalattiaacreditoaltre.getList(dato);
		if (list != null) {
			for (DrMalattiaacreditoaltre drMalattiaacreditoaltre : list) {
				DrMalattiaacreditoaltre.delete(drMalattiaacreditoaltre);
				n++;
			}
			// n is replaced by the value myCommit(0, n) returns, so the result is that value
			// rather than the plain loop count; a null list gives 0.
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;		
	}
	
	private boolean canDelete() {
		return true;		
	}
	
	public static DrMalattiaacreditoaltre getOrCreate(Datoretributivo dato, DrCausalerecmal causale_rec) {			
		DrMalattiaacreditoaltre mal_cred_altr = null;
		// With a null causale_rec both get and create return null, so nothing is created and null
		// is returned, though the commit below still runs.
		if (dato != null) {
			mal_cred_altr = DrMalattiaacreditoaltre.get(dato, causale_rec);
			if (mal_cred_altr == null) {
				mal_cred_altr = DrMalattiaacreditoaltre.create(dato, causale_rec);																			
				CayennePoConnection.myCommit(0);
			}
		}
		return mal_cred_altr;					
	}
	
	private static DrMalattiaacreditoaltre create(Datoretributivo dato, DrCausalerecmal causale_rec) {
		DrMalattiaacreditoaltre mal_cred_altr = null;
		if (dato != null && causale_rec != null) {
			Integer iddato = dato.getIddatoretributivo();								
			// The per-dato number is read with SqlManager.getMaxIdFromTable from the paghe
			// database file. It looks at IdMalattiaACreditoAltre among rows with this
			// IdDatoretributivo, and its int result is narrowed to short by Conversion.toShort
			// below.
			int idmalattiaacreditoaltre = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(),
					"Dr_MalattiaACreditoAltre", "IdMalattiaACreditoAltre",
				    "IdDatoretributivo", iddato.intValue());  
			// The parent row is secured before the child exists; DrMalattiaacredito.getOrCreate
			// may itself create and commit that parent.
			DrMalattiaacredito dr_malattia_credito = DrMalattiaacredito.getOrCreate(dato);			
			mal_cred_altr = CayennePoConnection.getDataContext().newObject(DrMalattiaacreditoaltre.class);
			mal_cred_altr.setIddatoretributivo(iddato);								
			mal_cred_altr.setIdmalattiaacreditoaltre(Conversion.toShort(idmalattiaacreditoaltre));
			// Both the plain code column and the relationship are set from the same causale,
			// keeping them consistent.
			mal_cred_altr.setIdcausalerecmal(causale_rec.getIdcausalerecmal());			
			mal_cred_altr.setToDrCausaleRecMal(causale_rec);
			mal_cred_altr.setToDrMalattiaACredito(dr_malattia_credito);
			CayennePoConnection.myCommit(0);
		}
		return mal_cred_altr;		
	}
	
	private static DrMalattiaacreditoaltre get(Datoretributivo dato, DrCausalerecmal causale_rec) {
		DrMalattiaacreditoaltre mal_cred_altr = null;
		if (dato != null && causale_rec != null) {
			Integer iddato = dato.getIddatoretributivo();
			// Matches the numeric dato id and the causale code as a quoted string; if several rows
			// match, the first returned wins.
			String query = "SELECT * FROM Dr_MalattiaACreditoAltre WHERE IDDATORETRIBUTIVO = " + iddato
					+ " AND IDCAUSALERECMAL = '" + causale_rec.getIdcausalerecmal() + "'";
			SQLTemplate selectQuery = new SQLTemplate(DrMalattiaacreditoaltre.class, query);
			@SuppressWarnings("unchecked")
			List<DrMalattiaacreditoaltre> list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0) {
				mal_cred_altr = list.get(0);
			}
		}
		return mal_cred_altr;
	}
	
	public static DrMalattiaacreditoaltre getFirst(Datoretributivo dato_retrib) {
		DrMalattiaacreditoaltre mal_cred_altr = null;
		List<DrMalattiaacreditoaltre> list = DrMalattiaacreditoaltre.getList(dato_retrib);
		// Null or empty lists are left to ListUtils.getFirst to handle.
		mal_cred_altr = ListUtils.getFirst(list);
		return mal_cred_altr;
	}

	public static BigDecimal getTot(Datoretributivo dato_mese) {
		BigDecimal tot = null;
		List<DrMalattiaacreditoaltre> list = DrMalattiaacreditoaltre.getList(dato_mese);
		if (list != null) {
			for (DrMalattiaacreditoaltre altreacredito : list) {
				BigDecimal importo = altreacredito.getImportorecmal();
				// The total starts as null, so with no rows or a null list it stays null.
				tot = MathUtils.sumWithNull(tot, importo);
			}
		}
		return tot;
	}

	// Cancellazione a cascata
	public static void deleteAll(Posizionesubordinato posizioneSub) {
		// posizioneSub is dereferenced directly, so it must not be null. Only the altre rows are
		// removed here, not the parent DrMalattiaacredito rows.
		List<Datoretributivo> list = posizioneSub.getDatoretributivoArrayNoCache();
		if (list != null) {
			for (Datoretributivo datoretributivo : list) {
				DrMalattiaacreditoaltre.deleteAll(datoretributivo);
			}
		}
	}

}
