/*
 * Handles PA_POSIZIONEPERIODO rows, each holding a dal to al date range under a
 * PaPosizionesubordinato's IDPOSIZIONE. All periods of a position are loaded with raw SQL. A
 * period for a given TimeInterval is then picked in Java by rebuilding a TimeInterval from each
 * row's dates. create takes its id from Datoretributivo.getNewId and commits at once, and
 * getOrCreate calls it only when no period matches. Before a period is removed, the delete methods
 * remove its dependent PaGestione rows. deleteAll also removes its PaInquadramento and
 * PaAltroenteversante rows.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaPosizioneperiodo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaPosizioneperiodo extends _PaPosizioneperiodo {

	public PaPosizioneperiodo() {}
	
	@Override
	public String toString(){
		String str = "PaPosizioneperiodo"; 
		
		Date dal = this.getDal();	
		Date al = this.getAl();				
		str += " dal " + DateUtils.date2String(dal) + " al " + DateUtils.date2String(al);
		return str;
	}
	
	public static PaPosizioneperiodo create(PaPosizionesubordinato pa_pos_sub, TimeInterval ti) {
		PaPosizioneperiodo pa_pos_periodo = null;
		if(pa_pos_sub != null && ti != null){
			Date dal = ti.getDateStart();
			Date al = ti.getDateEnd();
			Integer idpos = pa_pos_sub.getIdposizione();
			// The new period id comes from Datoretributivo.getNewId for the position, not from
			// this table.
			Integer idperiodo = Datoretributivo.getNewId(idpos);

			pa_pos_periodo = CayennePoConnection.getDataContext().newObject(PaPosizioneperiodo.class);
			pa_pos_periodo.setIdpaperiodo(idperiodo);
			pa_pos_periodo.setIdposizione(idpos);
			pa_pos_periodo.setDal(dal);
			pa_pos_periodo.setAl(al);
			CayennePoConnection.myCommit(0);
		}
		return pa_pos_periodo;			
	}
	
	public static PaPosizioneperiodo get(PaPosizionesubordinato pa_pos_sub, TimeInterval ti) {
		PaPosizioneperiodo result = null;
		if(pa_pos_sub != null && ti != null){
			List<PaPosizioneperiodo> periodi = getList(pa_pos_sub);
			// pa_pos_sub is non-null at this point, so getList runs its query instead of returning
			// null.
			for(PaPosizioneperiodo pa_periodo: periodi){
				Date dal = pa_periodo.getDal();
				Date al = pa_periodo.getAl();
				TimeInterval ti2 = TimeInterval.factory(dal, al);
				// Matching uses TimeInterval.equals on intervals rebuilt from each row's dates.
				// The first equal period wins and the loop stops.
				if(ti.equals(ti2)){					
					result = pa_periodo;
					break;
				}
			}
		}
		return result;			
	}

	@SuppressWarnings("boxing")
	public static List<PaPosizioneperiodo> getList(PaPosizionesubordinato pa_pos_sub) {
		List<PaPosizioneperiodo> list = null;
		if (pa_pos_sub != null) {
			String query = "SELECT * FROM PA_POSIZIONEPERIODO WHERE IDPOSIZIONE = " + pa_pos_sub.getIdposizione();
			SQLTemplate selectQuery = new SQLTemplate(PaPosizioneperiodo.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static void deleteAll(PaPosizionesubordinato pa_pos_sub) {
		List<PaPosizioneperiodo> list = getList(pa_pos_sub);
		if(list!=null){
			// Dependent rows are removed before the period itself. Each helper commits its own
			// deletions.
			for (PaPosizioneperiodo periodo : list) {
				PaGestione.delete(periodo);
				PaInquadramento.delete(periodo);
				PaAltroenteversante.deleteAll(periodo);
				delete(periodo);
			}
		}		
	}

	/**
	 * Only the PaGestione rows of the period are removed here before the period. The
	 * PaInquadramento and PaAltroenteversante cleanup that deleteAll performs is not done.
	 */
	public static void delete(PaPosizionesubordinato pa_pos_sub, TimeInterval ti) {
		PaPosizioneperiodo periodo = get(pa_pos_sub, ti);
		if(periodo!=null){
			PaGestione.delete(periodo);			
			delete(periodo);
		}
	}

	private static void delete(PaPosizioneperiodo periodo) {
		// There is no null check, so callers pass a period they already found.
		CayennePoConnection.getDataContext().deleteObject(periodo);
		CayennePoConnection.myCommit(0);				
	}

	public static PaPosizioneperiodo getOrCreate(PaPosizionesubordinato posizionePaSub, TimeInterval ti) {				
		PaPosizioneperiodo pos_periodo = get(posizionePaSub, ti);
		if (pos_periodo == null) {
			pos_periodo = create(posizionePaSub, ti);
		}
		return pos_periodo;
	}

}
