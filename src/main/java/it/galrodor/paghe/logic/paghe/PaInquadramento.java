/*
 * Manages the PA_INQUADRAMENTO row of a PaPosizioneperiodo, found by IDPAPERIODO.
 * getOrCreateDaPrecedente looks the row up. Only when it is missing does it create the row with
 * the period id, commit, and then fill it from the previous position. The previous row is reached
 * through Posizionesubordinato.getPrevious, that position's PaPosizionesubordinato, and its
 * PaPosizioneperiodo with the same time interval. delete(PaPosizioneperiodo) removes the period's
 * row and commits.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaInquadramento;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaInquadramento extends _PaInquadramento {

	public static void delete(PaPosizioneperiodo periodo) {
		// A null period or a missing row means nothing is deleted and no commit runs.
		PaInquadramento inquadramento = get(periodo);
		delete(inquadramento);
	}
	
	@SuppressWarnings({ "boxing" })
	public static PaInquadramento get(PaPosizioneperiodo periodo) {
		PaInquadramento inquadramento = null;
		if(periodo != null){
			String query = "SELECT * FROM PA_INQUADRAMENTO" 
			+ " WHERE IDPAPERIODO = " + periodo.getIdpaperiodo();
			SQLTemplate selectQuery = new SQLTemplate(PaInquadramento.class, query);
			List<PaInquadramento> list = CayennePoConnection.performQuery(selectQuery);
			// If several rows share the period id, only the first is used.
			inquadramento = ListUtils.getFirst(list);
		}
		return inquadramento;
	}

	private static void delete(PaInquadramento inquadramento) {
		if(inquadramento != null){
			CayennePoConnection.getDataContext().deleteObject(inquadramento);
			CayennePoConnection.myCommit(0);
		}		
	}

	public static PaInquadramento getOrCreateDaPrecedente(PaPosizioneperiodo periodo) {
		PaInquadramento inquadramento = get(periodo);
		if(inquadramento==null){
			inquadramento = create(periodo);
			// Copying happens only for a freshly created row, so an existing row is returned
			// unchanged. create returns null for a null period.
			if(inquadramento!=null){
				inquadramento.copyFromPrecedente(periodo);
			}
		}
		return inquadramento;
	}

	@SuppressWarnings("boxing")
	private static PaInquadramento create(PaPosizioneperiodo periodo) {
		PaInquadramento inquadramento = null;
		
		if(periodo != null){
			Integer idpaperiodo = periodo.getIdpaperiodo() ;

			inquadramento = CayennePoConnection.getDataContext().newObject(PaInquadramento.class);
			// Se mettiamo qui, è ancora prima del commit
			inquadramento.setIdpaperiodo(idpaperiodo);
			CayennePoConnection.myCommit(0);			
		}
				
		return inquadramento;
	}

	private void copyFromPrecedente(PaPosizioneperiodo periodo) {
		// periodo is non-null here, because create returns an object only for a non-null period.
		Posizionesubordinato posSub = Posizionesubordinato.getFromId(periodo.getIdposizione());
		if(posSub!=null){
			Posizionesubordinato posSubPrec = posSub.getPrevious();
			if(posSubPrec!=null){
				PaPosizionesubordinato paPosSubPrec = PaPosizionesubordinato.get(posSubPrec);

				// The previous period is the one whose dates equal the previous position's
				// interval. If any step yields null, get(null) returns null and nothing is copied.
				TimeInterval timeInterval = posSubPrec.getTimeInterval();
				PaPosizioneperiodo periodoPrec = PaPosizioneperiodo.get(paPosSubPrec, timeInterval);
				
				PaInquadramento inquadramPrec = get (periodoPrec);
				if(inquadramPrec!=null){
					// Only the fields listed here carry over from the previous period. Any other
					// column keeps its value from creation.
					this.setToPaContratto(inquadramPrec.getToPaContratto());
					this.setToPaQualifica(inquadramPrec.getToPaQualifica());
					this.setToRegimeFineServ(inquadramPrec.getToRegimeFineServ());
					this.setToTipoImpiego(inquadramPrec.getToTipoImpiego());
					this.setToTipoServizio(inquadramPrec.getToTipoServizio());
					this.setOresettpersscuolac(inquadramPrec.getOresettpersscuolac());
					this.setOresettpersscuolar(inquadramPrec.getOresettpersscuolar());
					this.setPercaspettativa(inquadramPrec.getPercaspettativa());
					this.setPercretribuzione(inquadramPrec.getPercretribuzione());
					// This commit runs only when a previous row was found. Otherwise the new row
					// stays committed with just its period id.
					CayennePoConnection.myCommit(0);
				}
			}
		}
	}
}
