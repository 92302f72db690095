/*
 * Manages Dr_MalattiaADebito rows, several per Datoretributivo. Each is numbered within its dato,
 * tied to one DrCausaleversmal, and linked to the DrMalattia of the same dato. getOrCreate finds
 * the row for a dato and causale code or builds it through create, which fetches or creates the
 * DrMalattia first. getList is the common source for getFirst, getTot and deleteAll. Each delete
 * commits on its own before deleteAll commits again with the count.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrMalattiaadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrMalattiaadebito extends _DrMalattiaadebito {

	@Override
	public String toString() {
		String result = "Malatti a adebito";
		result += " cod. " + this.getIddatoretributivo() + ", " + this.getIdmalattiaadebito();
		return result;		
	}
	
	public static List<DrMalattiaadebito> getList(Datoretributivo dato) {
		List<DrMalattiaadebito> list = null;
		if (dato != null) {
			// FIXME: sostituire con select by key
			Integer iddato = dato.getIddatoretributivo();
			// A null dato yields a null list, which getFirst, getTot and deleteAll receive as is.
			String query = "SELECT * FROM Dr_MalattiaADebito WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(DrMalattiaadebito.class, query);
			@SuppressWarnings("unchecked")
			List<DrMalattiaadebito> aList = CayennePoConnection.performQuery(selectQuery);
			list = aList;
		}
		return list;
	}
	
	public static void delete(DrMalattiaadebito mal_adebito) {
		if (mal_adebito != null && mal_adebito.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(mal_adebito);
			CayennePoConnection.myCommit(0);
		}		
	}
	
	public static int deleteAll(Datoretributivo dato) {
		int n = 0;
		// Raw List and Iterator are used here, so each element is cast back to DrMalattiaadebito.
		List list = DrMalattiaadebito.getList(dato);
		if (list != null) {
			for(Iterator iter = list.iterator(); iter.hasNext();) {
				DrMalattiaadebito element = (DrMalattiaadebito) iter.next();
				DrMalattiaadebito.delete(element);
				n++;
			}
			// The returned count is the value of myCommit(0, n), not necessarily n; a null list
			// returns 0.
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}
	private boolean canDelete() {
		return true;		
	}
	
	public static DrMalattiaadebito getOrCreate(Datoretributivo dato, DrCausaleversmal causale_vers) {			
		DrMalattiaadebito mal_debito = null;			
		if (dato != null) {
			// An existing row for the dato and causale is reused; a null causale_vers makes both
			// get and create return null.
			mal_debito = DrMalattiaadebito.get(dato, causale_vers);
			if (mal_debito == null) {
				mal_debito = DrMalattiaadebito.create(dato, causale_vers);																			
				CayennePoConnection.myCommit(0);
			}
		}
		return mal_debito;					
	}
	
	private static DrMalattiaadebito create(Datoretributivo dato, DrCausaleversmal causale_vers) {
		DrMalattiaadebito mal_a_debito = null;
		if (dato != null && causale_vers != null) {
			Integer iddato = dato.getIddatoretributivo();							
			// The DrMalattia of the same dato is obtained before the new row is built, so the
			// relationship set below has a target.
			DrMalattia mal = DrMalattia.getOrCreate(dato);			
			mal_a_debito = CayennePoConnection.getDataContext().newObject(DrMalattiaadebito.class);
			mal_a_debito.setIddatoretributivo(iddato);			
			// The number comes from getMaxIdFromTable over IdMalattiaADebito for rows of this
			// IdDatoretributivo in the paghe database file, and is narrowed to short by
			// Conversion.toShort.
			int idmalattiaadebito = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(),
					"Dr_MalattiaADebito", "IdMalattiaADebito",
				    "IdDatoretributivo", iddato.intValue());  
			mal_a_debito.setIdmalattiaadebito(Conversion.toShort(idmalattiaadebito));
			// The causale code column and the relationship are set from the same causale object.
			mal_a_debito.setIdcausaleversmal(causale_vers.getIdcausaleversmal());
			mal_a_debito.setToDrCausaleVersMal(causale_vers);
			mal_a_debito.setToDrMalattia(mal);
			CayennePoConnection.myCommit(0);
		}
		return mal_a_debito;
	}
	
	private static DrMalattiaadebito get(Datoretributivo dato, DrCausaleversmal causale_vers) {
		DrMalattiaadebito mal_debito = null;
		if (dato != null && causale_vers != null) {
			Integer iddato = dato.getIddatoretributivo();
			// Filters on the numeric dato id and the quoted causale code; only the first matching
			// row is returned.
			String query = "SELECT * FROM Dr_MalattiaADebito WHERE IDDATORETRIBUTIVO = " + iddato
					+ " AND IDCAUSALEVERSMAL = '" + causale_vers.getIdcausaleversmal() + "'";
			SQLTemplate selectQuery = new SQLTemplate(DrMalattiaadebito.class, query);
			@SuppressWarnings("unchecked")
			List<DrMalattiaadebito> list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0) {
				mal_debito = list.get(0);
			}
		}
		return mal_debito;
	}
	
	public static DrMalattiaadebito getFirst(Datoretributivo dato_retrib) {
		DrMalattiaadebito mal_debito = null;			
		List<DrMalattiaadebito> list = DrMalattiaadebito.getList(dato_retrib);
		mal_debito = ListUtils.getFirst(list);
		return mal_debito;		
	}
	
	public static BigDecimal getTot(Datoretributivo dato_mese) {
		BigDecimal tot = null;		
		List<DrMalattiaadebito> list = DrMalattiaadebito.getList(dato_mese);
		if (list != null) {
			for (DrMalattiaadebito adebito: list) {
				BigDecimal importo = adebito.getImportoversmal(); 					
				// Accumulation starts from null, so a month with no rows, or a null list, returns
				// null.
				tot = MathUtils.sumWithNull(tot, importo);						
		}
		}		
		return tot;
	}
	
	
}
