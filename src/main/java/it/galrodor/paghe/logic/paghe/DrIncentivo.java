/*
 * Manages incentive rows attached to retributive data. Each row is identified by its datum,
 * incentive type and funding body. get, getOrCreate and create work on that triple, while the
 * getList overloads select rows by position, by datum, or by datum and type using concatenated
 * SQL. The totals either sum current amounts across a worker's positions through a four-table
 * join, or sum arrears plus current amounts over the data of one worker position. Deletion works
 * one row at a time, and every create and delete commits the shared Cayenne context at once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._DrIncentivo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Dati relativi ad incentivi di qualsiasi tipo
 * (Parti variabili spettanti sia al sostituto che al lavoratore)
 */
public class DrIncentivo extends _DrIncentivo {

	@Override
	public String toString() {
		String result = "Incentivo";
		// Shows datum id and type id, for example "Incentivo cod. 42, T1".
		result += " cod. " + getIddatoretributivo() + ", " + this.getIdtipoincentivo();
		return result;
	}

	/**
	 * Unlike the other getOrCreate methods, this one adds no commit of its own; it relies on
	 * create committing. If tipoincentivo or ente is null, both get and create return null, so the
	 * result is null even for a non-null datum.
	 */
	public static DrIncentivo getOrCreate(Datoretributivo dato, DrTipoincentivo tipoincentivo, DrEntefinanziatore ente){
		DrIncentivo incentivo = null;
		if(dato != null){
			incentivo = get(dato, tipoincentivo, ente);
			if(incentivo == null){
				incentivo = create(dato, tipoincentivo, ente);
			}
		}
		return incentivo;
	}
	
	
	/**
	 * Collects the datum ids of the position and queries them in one IN clause, for example ids 3
	 * and 7 become IN (3,7) when list2Csv joins them with commas. It returns null, not an empty
	 * list, when the position is null or has no data.
	 */
	public static List<DrIncentivo> getList(Posizionesubordinato pos_sub) {
		List<DrIncentivo> list = null;
		if(pos_sub != null){
			List<Integer> ids = Datoretributivo.getIdList(pos_sub);
			if(ListUtils.isNotEmpty(ids)){
				String ids_as_csv = StringUtils.list2Csv(ids);
				String query = "SELECT * FROM Dr_Incentivo WHERE IDDATORETRIBUTIVO IN ( " + ids_as_csv + ")";
				SQLTemplate selectQuery = new SQLTemplate(DrIncentivo.class, query);
				@SuppressWarnings("unchecked")
				List<DrIncentivo> tmp = CayennePoConnection.performQuery(selectQuery);
				list = tmp;
			}
		}
		return list;
	}
	
	
	public static List<DrIncentivo> getList(Datoretributivo dato){
		List<DrIncentivo> list = null;
		if(dato != null){
			Integer iddato = dato.getIddatoretributivo();		
			// Returns null for a null datum; otherwise it returns whatever list performQuery gives
			// for that datum's id.
			String query = "SELECT * FROM " + "Dr_Incentivo" +" WHERE IDDATORETRIBUTIVO = " + iddato;
			SQLTemplate selectQuery = new SQLTemplate(DrIncentivo.class, query);
			@SuppressWarnings("unchecked")
			List<DrIncentivo> tmp = CayennePoConnection.performQuery(selectQuery);
			list = tmp;
		}							
		return list;
	}
	

	public static List<DrIncentivo> getList(Datoretributivo dato, DrTipoincentivo tipo){
		List<DrIncentivo> list = null;
		if(dato != null){
			Integer iddato = dato.getIddatoretributivo();		
			// tipo is dereferenced without a null check, so it must be non-null whenever dato is
			// non-null. The type id is wrapped in single quotes as a string literal.
			String query = "SELECT * FROM " + "Dr_Incentivo" +" WHERE IDDATORETRIBUTIVO = " + iddato + " AND IDTIPOINCENTIVO = '" + tipo.getIdtipoincentivo() + "'";
			SQLTemplate selectQuery = new SQLTemplate(DrIncentivo.class, query);
			@SuppressWarnings("unchecked")
			List<DrIncentivo> tmp = CayennePoConnection.performQuery(selectQuery);
			list = tmp;
		}							
		return list;
	}	
	
	
	public static DrIncentivo get(Datoretributivo dato, DrTipoincentivo tipo, DrEntefinanziatore ente){
		DrIncentivo incentivo = null;
		// All three keys are required; if any is null the query is skipped.
		if(dato != null && tipo != null && ente != null){
			Integer iddato = dato.getIddatoretributivo();		
			String query = "SELECT * FROM " + "Dr_Incentivo" +" WHERE IDDATORETRIBUTIVO = " + iddato 
					+ " AND IDTIPOINCENTIVO = '" + tipo.getIdtipoincentivo() + "'"
					+ " AND IDENTEFINANZIATORE = '" + ente.getIdentefinanziatore() + "'";
			SQLTemplate selectQuery = new SQLTemplate(DrIncentivo.class, query);
			@SuppressWarnings("unchecked")
			List<DrIncentivo> list = CayennePoConnection.performQuery(selectQuery);
			incentivo = ListUtils.getFirst(list);
		}							
		return incentivo;
	}	
	
	private static DrIncentivo create(Datoretributivo dato, DrTipoincentivo tipoincentivo, DrEntefinanziatore ente) {
		DrIncentivo incentivo = null;
		if(dato != null && tipoincentivo != null && ente != null){
			Integer iddato = dato.getIddatoretributivo();		
			incentivo = CayennePoConnection.getDataContext().newObject(DrIncentivo.class);
			incentivo.setIddatoretributivo(iddato);
			// Each key is set both as a raw id column and as a relationship so the stored columns
			// and the object graph agree when committed.
			incentivo.setToDatoretributivo(dato);
			incentivo.setIdtipoincentivo(tipoincentivo.getIdtipoincentivo());
			incentivo.setToTipoincentivo(tipoincentivo);
			incentivo.setIdentefinanziatore(ente.getIdentefinanziatore());
			incentivo.setToEntefinanziatore(ente);
			CayennePoConnection.myCommit(0);
		}
	    return incentivo;
	}

	
	public static BigDecimal getTotaleAdOggi(Lavoratore lav, DrTipoincentivo tipoIncentivo){
		BigDecimal tot = null;
		if(lav != null && tipoIncentivo != null){
			Integer idLav = lav.getIdlavoratore();
			String idTipoIncentivo = tipoIncentivo.getIdtipoincentivo();
			// Joins incentive to datum to subordinate position to worker position in order to
			// reach every incentive of the worker with the given type, across all positions.
			String query = "SELECT DR_INCENTIVO.* "
					+ "FROM DR_INCENTIVO, DATORETRIBUTIVO, POSIZIONESUBORDINATO, POSIZIONELAVORATORE "
					+ "WHERE "
					+ "DR_INCENTIVO.IDDATORETRIBUTIVO = DATORETRIBUTIVO.IDDATORETRIBUTIVO "
					+ "AND DATORETRIBUTIVO.IDPOSIZIONE = POSIZIONESUBORDINATO.IDPOSIZIONE "
					+ " AND POSIZIONESUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE "
					+ "AND POSIZIONELAVORATORE.IDLAVORATORE = '" + idLav + "' "
					+ "AND DR_INCENTIVO.IDTIPOINCENTIVO = '" + idTipoIncentivo + "'";
			
			SQLTemplate selectQuery = new SQLTemplate(DrIncentivo.class, query);
			@SuppressWarnings("unchecked")
			List<DrIncentivo> incentivi = CayennePoConnection.performQuery(selectQuery);
			if(ListUtils.isNotEmpty(incentivi)){
				// Only the current amount (importocorr) is summed here, not arrears. tot starts
				// null, so with no matching rows the method returns null.
				for(DrIncentivo incentivo : incentivi){
					tot = MathUtils.sumWithNull(tot, incentivo.getImportocorr());
				}
			}
		}
		return tot;
	}

	
	public static void delete(DrIncentivo incentivo){
		if(incentivo != null && incentivo.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(incentivo);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete(){
		return true;
	}

	/**
	 * Each row is deleted and committed separately, so a failure partway through leaves the
	 * earlier deletions already committed.
	 */
	public static void deleteAll(Datoretributivo dato_retrib) {
		List<DrIncentivo> list = getList(dato_retrib);
		if(list != null){
			for(DrIncentivo drIncentivo : list){
				delete(drIncentivo);
			}
		}				
	}
	
	public boolean is(String idCausale) {
		DrTipoincentivo tipo = getToTipoincentivo();
		// Compares through the type relationship, not the idtipoincentivo column, so the
		// relationship must be set or this throws a NullPointerException.
		return tipo.getIdtipoincentivo().equals(idCausale);
	}

	/**
	 * Walks every datum of the position and, for each incentive, adds both arrears and current
	 * amounts. For example, an incentive with arrears 20 and current 100 contributes 120. The
	 * result stays null when no datum or incentive is found.
	 */
	public static BigDecimal getTotale(Posizionelavoratore posLav) {
		BigDecimal importoIncentivi = null;
		List<Datoretributivo> datoRetribList = Datoretributivo.getAll(posLav);
		if (ListUtils.isNotEmpty(datoRetribList)) {
			for (Datoretributivo datoRetrib : datoRetribList) {
				List<DrIncentivo> incentivi = DrIncentivo.getList(datoRetrib);
				if (ListUtils.isNotEmpty(incentivi)) {
					for (DrIncentivo incentivo : incentivi) {
						BigDecimal incentivoArretrato = incentivo.getImportoarr();
						BigDecimal incentivoCorrente = incentivo.getImportocorr();
						importoIncentivi = MathUtils.sumWithNull(importoIncentivi, incentivoArretrato, incentivoCorrente);		
					}
				}
			}
		}
		return importoIncentivi;
	}

	public boolean isCustom() {
		// A null custom flag is read as false.
		return Conversion.toBoolean(getCustom(), false);
	}

}
