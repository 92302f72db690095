/*
 * Stores bank movements for a Denunciaaziendale, one per movement type as get reads it: salary
 * payment, F24 payment or building fund payment. get finds a movement by declaration id and type.
 * create inserts one with an IBAN and commits it. getOrCreate returns an existing movement or
 * makes one. getAll gathers, for one company and month/year, the movement of a given type from
 * each of its declarations, and the three typed wrappers fix that type.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._DaBancamovimento;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;
import org.apache.commons.lang3.StringUtils;

public class DaBancamovimento extends _DaBancamovimento {
	
	/**
	 * The values stored in IDTIPOMOVIMENTO. get and create reject any type id of zero or less.
	 */
	public static final int ID_TIPO_MOVIMENTO_PAGAMENTO_STIPENDI = 1;
	public static final int ID_TIPO_MOVIMENTO_PAGAMENTO_F24 = 2;
	public static final int ID_TIPO_MOVIMENTO_VERSAMENTO_CASSA_EDILE = 3;
	
	public static DaBancamovimento get(Denunciaaziendale denuncia, int idTipoMov) {
		DaBancamovimento movimento = null;
		// A zero or negative type id returns null without running a query.
		if (denuncia != null && idTipoMov > 0) {
			Integer idDen = denuncia.getIddenunciaaziendale();
			String query = "SELECT * FROM DA_BANCAMOVIMENTO WHERE IDDENUNCIAAZIENDALE = " + idDen + " AND IDTIPOMOVIMENTO = " + idTipoMov;
			SQLTemplate selectQuery = new SQLTemplate(DaBancamovimento.class, query);
			List<DaBancamovimento> list = CayennePoConnection.performQuery(selectQuery);
			movimento = ListUtils.getFirst(list);
		}
		return movimento;
	}
	
	public static DaBancamovimento create(Denunciaaziendale denuncia, int idTipoMov, String iban) {
		DaBancamovimento movimento = null;
		// The IBAN must be non-null and non-empty, following commons-lang3 isNotEmpty; otherwise
		// nothing is inserted.
		if (denuncia != null && idTipoMov > 0 && StringUtils.isNotEmpty(iban)) {
			Integer iddichiarazione = denuncia.getIddenunciaaziendale();
			movimento = CayennePoConnection.getDataContext().newObject(DaBancamovimento.class);
			movimento.setIddenunciaaziendale(iddichiarazione);
			// The type id is narrowed to a short for the column setter through
			// Conversion.intToShort.
			movimento.setIdtipomovimento(Conversion.intToShort(idTipoMov));
			movimento.setIban(iban);
			movimento.setToDenunciaAziendale(denuncia);
			CayennePoConnection.myCommit(0);
		}
		return movimento;
	}
	
	public static DaBancamovimento getOrCreate(Denunciaaziendale denuncia, int idTipoMov, String iban) {
		DaBancamovimento movimento = null;
		// The IBAN check comes before the lookup, so an empty IBAN returns null even when a
		// movement already exists.
		if (denuncia != null && idTipoMov > 0 && StringUtils.isNotEmpty(iban)) {
			movimento = get(denuncia, idTipoMov);
			// The IBAN is not compared: an existing movement with a different IBAN is returned
			// unchanged.
			if (movimento == null) {
				movimento = create(denuncia, idTipoMov, iban);
			}
		}
		return movimento;
	}
	
	private boolean canDelete() {
		return true;
	}
	
	public static void delete(DaBancamovimento movimento) {
		if (movimento != null && movimento.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(movimento);
			CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * Runs one lookup per declaration of the company for that month and year and skips
	 * declarations with no movement of this type. The result is never null.
	 */
	public static List<DaBancamovimento> getAll(Impresa impresa, int mese, int anno, int idTipoMov) {
		List<DaBancamovimento> movimenti = new ArrayList<DaBancamovimento>();
		final List<Denunciaaziendale> denAzList = Denunciaaziendale.getList(impresa, mese, anno);
		if (ListUtils.isNotEmpty(denAzList)) {
			for (Denunciaaziendale denuncia : denAzList) {
				final DaBancamovimento movimento = get(denuncia, idTipoMov);
				if (movimento != null) {
					movimenti.add(movimento);
				}
			}
		}
		return movimenti;
	}

	public static List<DaBancamovimento> getAllStipendi(Impresa impresa, int mese, int anno) {
		return getAll(impresa, mese, anno, ID_TIPO_MOVIMENTO_PAGAMENTO_STIPENDI);
	}
	
	public static List<DaBancamovimento> getAllF24(Impresa impresa, int mese, int anno) {
		return getAll(impresa, mese, anno, ID_TIPO_MOVIMENTO_PAGAMENTO_F24);
	}
	
	public static List<DaBancamovimento> getAllVersamentiCassaEdile(Impresa impresa, int mese, int anno) {
		return getAll(impresa, mese, anno, ID_TIPO_MOVIMENTO_VERSAMENTO_CASSA_EDILE);
	}

}
