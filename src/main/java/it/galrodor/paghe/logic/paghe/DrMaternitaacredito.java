/*
 * Holds the single Dr_Maternitaacredito row per Datoretributivo, with four values: two fascia
 * indemnities, congedo parentale and allattamento. create links the row to the DrMaternita fetched
 * or created for the same dato. Deleting by dato removes the DrMaternitaacreditoaltre rows first
 * and then the row. getTot combines the four values. deleteAll with a Tipo clears only that type's
 * columns in every month of a Posizionelavoratore, and drops a row once none of its values passes
 * MathUtils.isGreaterThanZero.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._DrMaternitaacredito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DrMaternitaacredito extends _DrMaternitaacredito {
	
	/**
	 * Chooses the columns cleared by deleteAll: OBBLIGTORIA the two fascia values, FACOLTATIVA
	 * congedo parentale, ALLATTAMENTO allattamento.
	 */
	public static enum Tipo {
		OBBLIGTORIA,
		FACOLTATIVA,
		ALLATTAMENTO
	};	
	
	@Override
	public String toString() {
		String result = "Maternita a credito";
		result += " cod. " + this.getIddatoretributivo();	
		return result;
	}
	
	public static DrMaternitaacredito getOrCreate(Datoretributivo dato) {		
		DrMaternitaacredito mat_cred = null;
		if (dato != null) {
			mat_cred = DrMaternitaacredito.get(dato);
			if (mat_cred == null) {
				// create commits itself, so no further commit follows here.
				mat_cred = DrMaternitaacredito.create(dato);
			}
		}
		return mat_cred;
	}
	
	public static DrMaternitaacredito get(Datoretributivo dato) {
		DrMaternitaacredito mat_cred = null;
		if (dato != null) {
			Integer iddato = dato.getIddatoretributivo();
			String query = "SELECT * FROM Dr_Maternitaacredito WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(DrMaternitaacredito.class, query);
			@SuppressWarnings("unchecked")
			List<DrMaternitaacredito> list = CayennePoConnection.performQuery(selectQuery);
			if (list != null && list.size() > 0) {
				mat_cred = list.get(0);
			}
		}
		return mat_cred;
	}
	
	private static DrMaternitaacredito create(Datoretributivo dato) {
		DrMaternitaacredito mat_cred = null;
		if (dato != null) {
			DrMaternita mat = DrMaternita.getOrCreate(dato);
			Integer iddato = dato.getIddatoretributivo();
			mat_cred = CayennePoConnection.getDataContext().newObject(DrMaternitaacredito.class);
			mat_cred.setIddatoretributivo(iddato);
			mat_cred.setToDrMaternita(mat);
			CayennePoConnection.myCommit(0);
		}
		return mat_cred;
	}
	
	/**
	 * Private: outside code deletes through delete(Datoretributivo), which also removes the altre
	 * rows.
	 */
	private static void delete(DrMaternitaacredito mat_cred) {
		if (mat_cred != null && mat_cred.canDelete()) {			
			CayennePoConnection.getDataContext().deleteObject(mat_cred);
			CayennePoConnection.myCommit(0);
		} 
	}

	// Cancellazione a cascata
	public static void delete(Datoretributivo dato) {
		// The cascade runs only when dato.canDelete() agrees; the altre rows go before the row
		// that owns them.
		if (dato != null && dato.canDelete()) {			
			DrMaternitaacreditoaltre.deleteAll(dato);
			DrMaternitaacredito mat_acred = DrMaternitaacredito.get(dato);
			DrMaternitaacredito.delete(mat_acred);
		}
	}

	private boolean canDelete() {
		return true;		
	}
	
	public static BigDecimal getTot(Datoretributivo dato_mese) {	
		BigDecimal indennita_tot = null;
		DrMaternitaacredito mat_cred = DrMaternitaacredito.get(dato_mese);
		if (mat_cred != null) {
			BigDecimal indennita_fascia1 = mat_cred.getIndmat1fascia();
			BigDecimal indennita_fascia2 = mat_cred.getIndmat2fascia();
			BigDecimal congedo_parentale = mat_cred.getIndcongedoparentale();
			BigDecimal indennita_allat = mat_cred.getIndallattamento();
			// With no row for the month the result is null; otherwise it is what
			// MathUtils.sumWithNull returns for the four values.
			indennita_tot = MathUtils.sumWithNull(indennita_allat, indennita_fascia1, indennita_fascia2, congedo_parentale);						
		}
		return indennita_tot;
	}
	
	// Cancellazione a cascata
	public static void deleteAll(Posizionesubordinato posSub) {
		if (posSub != null) {
			// This overload walks getDatoretributivoArrayNoCache, while the Tipo overload below
			// walks getDatoretributivoArray.
			List<Datoretributivo> dati_retrib = posSub.getDatoretributivoArrayNoCache();
			if (dati_retrib != null) {
				for (Datoretributivo dato : dati_retrib) {
					DrMaternitaacredito.delete(dato);
				}
			}		
		}
	}
	
	
	public static void deleteAll(Posizionelavoratore pos_lav, Tipo tipo) {
		if (pos_lav != null) {
			List<Datoretributivo> dati_retrib = pos_lav.getDatoretributivoArray();
			if (dati_retrib != null) {
				for (Datoretributivo dato : dati_retrib) {
					DrMaternitaacredito dr_mat = DrMaternitaacredito.get(dato);
					// Mesi senza maternita a credito
					if (dr_mat == null) {
						continue;
					}
					// A null tipo makes this switch throw NullPointerException, but only for
					// months that have a row.
					switch(tipo) {
						case OBBLIGTORIA: {
							dr_mat.setIndmat1fascia(null);
							dr_mat.setIndmat2fascia(null);
							break;
						}
						case FACOLTATIVA: {
							dr_mat.setIndcongedoparentale(null);
							break;
						}
						case ALLATTAMENTO: {
							dr_mat.setIndallattamento(null);
							break;
						}										
					}
					// The changed columns are committed directly when the row is kept; otherwise
					// the delete that follows commits them.
					List<BigDecimal> list = new ArrayList<BigDecimal>();
					list.add(dr_mat.getIndmat1fascia());
					list.add(dr_mat.getIndmat2fascia());
					list.add(dr_mat.getIndcongedoparentale());
					list.add(dr_mat.getIndallattamento());
					if (!MathUtils.isGreaterThanZero(list)) {
						// Deleting by dato also removes that month's DrMaternitaacreditoaltre
						// rows, not just this row.
						DrMaternitaacredito.delete(dato);
					} else {
						CayennePoConnection.myCommit(0);
					}
				}
			}
		}		
	}
}
