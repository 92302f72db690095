/*
 * Keeps one TfrImposta row per worker in TFR_IMPOSTA, found by the worker id and created on demand
 * through the shared Cayenne context. The Riduzionipost getter and setter are deprecated but still
 * pass through to the base class, while the Redditorif pair stores and returns nothing. Create and
 * delete commit at once.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._TfrImposta;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

@SuppressWarnings("deprecation")
public class TfrImposta extends _TfrImposta {
	
	public TfrImposta() {
		super();
	}
		
	@Deprecated
	@Override
	public BigDecimal getRiduzionipost() {
		return super.getRiduzionipost();
	}

	@Deprecated
	@Override
	public void setRiduzionipost(BigDecimal riduzionipost) {
		super.setRiduzionipost(riduzionipost);
	}

	/**
	 * The value is discarded and no field is set.
	 */
	public void setRedditorif(BigDecimal redditoRiferimento) {
	}
	
	/**
	 * Always returns null, whatever was passed to setRedditorif.
	 */
	public BigDecimal getRedditorif() {
		return null;
	}
	
	
	public boolean canDelete() {
		return true;
	}

	public static TfrImposta getOrCreate(Lavoratore lav) {
		TfrImposta tfrImposta = get(lav);	
	    if (tfrImposta == null)	{
	    	tfrImposta = create(lav);
	    }
		return tfrImposta;
	}

	public static TfrImposta get(Lavoratore lav) {
		TfrImposta tfrImposta = null;
		if (lav != null) {			
			Integer idlavoratore = lav.getIdlavoratore();	
			String query = "SELECT * FROM TFR_IMPOSTA WHERE IDLAVORATORE = " + idlavoratore;
			SQLTemplate rawSelect  = new SQLTemplate(TfrImposta.class, query);
			List<TfrImposta> list = CayennePoConnection.performQuery(rawSelect);
			// If several rows share the worker id, getFirst picks one.
			tfrImposta = ListUtils.getFirst(list);
		}
		return tfrImposta;
	}

	/**
	 * create does not look for an existing row; getOrCreate calls get first so that a second row
	 * is not added.
	 */
	public static TfrImposta create(Lavoratore lav) {
		TfrImposta tfrImposta = null;
		if (lav != null) {
			tfrImposta = CayennePoConnection.getDataContext().newObject(TfrImposta.class);
			Integer idlavoratore = lav.getIdlavoratore();	
			tfrImposta.setIdlavoratore(idlavoratore);
			CayennePoConnection.myCommit(0);
		}
		return tfrImposta;		
	}

	/**
	 * There is no canDelete check here, and a null argument is ignored.
	 */
	public static void delete(TfrImposta tfrImposta) {		
		if (tfrImposta != null) {
			CayennePoConnection.getDataContext().deleteObject(tfrImposta);
			CayennePoConnection.myCommit(0);
		}
	}
	
		
}
