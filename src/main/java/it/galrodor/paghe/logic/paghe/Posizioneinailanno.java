/*
 * Holds the yearly INAIL figures of a worker, one POSIZIONEINAILANNO row per worker id and
 * reference year, and provides lookup, creation, logging and premium selection for them.
 * getOrCreate uses get, and when no row exists it calls create and then commits; create alone only
 * registers the object in the data context. getPremio prefers the custom premium over the stored
 * one.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.log.LogXmlPaghe;
import it.galrodor.paghe.logic.paghe.auto._Posizioneinailanno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Posizioneinailanno extends _Posizioneinailanno {
	

	@Override
	public String toString() {
		String str = "Situazione annuale inail per lavoratore: " + getIdlavoratore() + " anno " + getAnnoriferimento();
		return str;
	}
	
	
	/**
	 * Like the position variant, nothing is logged when the worker has no
	 * logger.
	 */
	public static void logAll(Posizioneinailanno pos_anno_inail) {
		// The worker is reloaded by the stored id, so pos_anno_inail must be non-null and that
		// worker must exist.
		Lavoratore l = pos_anno_inail.getLavoratore();
		LogXmlPaghe logger = l.getLogger();
		if (logger == null) {
			return;
		}
			logger.logInfo("Posizione inail", pos_anno_inail);
				logger.logInfo("Addizionale anno corrente", pos_anno_inail.getAddizionaleac());
				logger.logInfo("Addizionale anno precedente", pos_anno_inail.getAddizionaleap());
				logger.logInfo("Premio dovuto anno precedenti", pos_anno_inail.getPremiodovutoap());
				logger.logInfo("Premio inail", pos_anno_inail.getPremioinail());
				logger.logInfo("Rata anticipata anno corrente", pos_anno_inail.getRataanticipataac());
				logger.logInfo("Rata anticipata anno precedente", pos_anno_inail.getRataanticipataap());
				logger.logInfo("Rata anticipata dovuta anno corrente", pos_anno_inail.getRataanticipatadovutaac());
				logger.logInfo("Regolazione anno precendete", pos_anno_inail.getRegolazioneap());
				logger.logInfo("Retribuzione anno corrente", pos_anno_inail.getRetribuzioneap());
				logger.logInfo("Retribuzione presunta anno corrente", pos_anno_inail.getRetribpresuntaac());
				logger.logInfo("Tasso anno corrente", pos_anno_inail.getTassoac());
				logger.logInfo("Tasso di rischio", pos_anno_inail.getTassorischio());
	}

	
	private Lavoratore getLavoratore() {
		Lavoratore l = Lavoratore.get(this.getIdlavoratore());
		return l;
	}

	
	/**
	 * Returns null for a null worker or a year of zero or less; a commit happens only after a
	 * fresh create.
	 */
	public static Posizioneinailanno getOrCreate(Lavoratore lav, int anno){
		Posizioneinailanno pos = null;
		if(lav != null && anno > 0){
			pos = get(lav, anno);
			if(pos == null){
				pos = create(lav, anno);
				CayennePoConnection.myCommit(0);
			}
		}
		return pos;
	}


	/**
	 * Both the year and the worker id filter the raw query; if several rows share the pair, only
	 * the first is used.
	 */
	public static Posizioneinailanno get(Lavoratore lav, int anno) {
		Posizioneinailanno pos = null;
		if(lav != null && anno > 0){
			Integer idLav = lav.getIdlavoratore();
	    	String query = "SELECT * FROM POSIZIONEINAILANNO WHERE ANNORIFERIMENTO = " + anno + " AND IDLAVORATORE = " + idLav; 
	    	SQLTemplate rawSelect = new SQLTemplate(Posizioneinailanno.class, query);
	    	List<Posizioneinailanno> list = CayennePoConnection.performQuery(rawSelect);
	    	if(ListUtils.isNotEmpty(list)){
	    		pos = list.get(0);
	    	}
		}
		return pos;
	}


	/**
	 * Unlike getOrCreate, this does not commit, so any other caller must commit to persist the new
	 * row.
	 */
	public static Posizioneinailanno create(Lavoratore lav, int anno) {
		Posizioneinailanno pos = null;
		if(lav != null && anno > 0){
			Integer idLav = lav.getIdlavoratore();
			pos = CayennePoConnection.getDataContext().newObject(Posizioneinailanno.class);
			pos.setIdlavoratore(idLav);
			pos.setAnnoriferimento(anno);
		}
		return pos;
	}

	/**
	 * Nella tabella sono presenti i campi PREMIOINAIL e PREMIOINAILCUSTOM.
	 * Ritorna il primo valore non nullo nel seguente ordine: - PREMIOINAILCUSTOM - PREMIOINAIL
	 */
	public BigDecimal getPremio() {
		BigDecimal premio = getPremioinailcustom();
		// A custom value of zero still wins, because only null falls through to PREMIOINAIL.
		if (premio == null) {
			premio = getPremioinail();
		}
		return premio;
	}
	
}
