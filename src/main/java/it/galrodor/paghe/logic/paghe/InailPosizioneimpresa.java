/*
 * Manages one INAIL position row per company, year and PAT code. getOrCreate looks the row up by
 * those three values and builds and commits a new one only when none matches. delete first removes
 * every linked InailSconto, InailInfmal, InailSilasb, InailArtigiano and InailContribassociativo
 * row, then removes the position itself and commits. getDescrizione supplies the text that child
 * rows reuse in their own toString.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._InailPosizioneimpresa;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailPosizioneimpresa extends _InailPosizioneimpresa {

	/**
	 * Builds "cod. <idimpresa> pat <pat> anno <anno>". A null field shows as "null", so idimpresa
	 * 7 with no PAT and no year gives "cod. 7 pat null anno null".
	 */
	public String getDescrizione() {
		String result = "";
		
		String pat = this.getPat();
		Integer anno = this.getAnno();
		Integer idimpresa = this.getIdimpresa();
		result = "cod. " + idimpresa + " pat " + pat + " anno " + anno;
		
		return result;
	}

	@Override
	public String toString() {
		String result = "Inail posiz. impresa";
		result += ": " + this.getDescrizione();
		return result;
	}

	/**
	 * Returns null without touching the database when impresa or anno is null. When pat is null,
	 * create refuses to build a row, so the result is whatever the lookup returned.
	 */
	public static InailPosizioneimpresa getOrCreate(Integer anno, Impresa impresa, String pat) {
		
		InailPosizioneimpresa pos_inail = null;
		
		if (impresa != null && anno != null) {
			
			pos_inail = InailPosizioneimpresa.get(anno, impresa, pat);

			if (pos_inail == null) {
				pos_inail = create(anno, impresa, pat);
				CayennePoConnection.myCommit(0);
			}
			
		}
		
		return pos_inail;
		
	}

	/**
	 * Matches on the same IDIMPRESA, ANNO and PAT values that create stores, so a row made by
	 * create is found on the next call. If several rows match, the first one returned is used. The
	 * company id and year are written into the SQL text, while pat is bound as a VARCHAR
	 * parameter.
	 */
	private static InailPosizioneimpresa get(Integer anno, Impresa impresa, String pat) {

		InailPosizioneimpresa pos_inail = null;
		
		if (impresa != null && anno != null) {
			
			Integer idimpresa = impresa.getIdimpresa();
			
			String query = "SELECT * FROM INAIL_POSIZIONEIMPRESA WHERE IDIMPRESA = " + idimpresa + " AND ANNO = " + anno + " AND PAT = #bind($pat 'VARCHAR')"; 

			SQLTemplate rawSelect = new SQLTemplate(InailPosizioneimpresa.class, query);
			rawSelect.setParameters(Collections.singletonMap("pat", pat));
			List list = CayennePoConnection.performQuery(rawSelect);
			
			if (list != null && list.size() > 0) {
				pos_inail = (InailPosizioneimpresa)list.get(0);
			}
		}
		
		return pos_inail;

	}

	/**
	 * Needs all three of impresa, anno and pat; if any is null it returns null and creates
	 * nothing. The new object is registered in the shared data context and committed at once.
	 */
	private static InailPosizioneimpresa create(Integer anno, Impresa impresa, String pat) {

		InailPosizioneimpresa pos_inail = null;
		
		if (impresa != null && anno != null && pat != null) {
			
			Integer idimpresa = impresa.getIdimpresa();

			pos_inail = CayennePoConnection.getDataContext().newObject(InailPosizioneimpresa.class);

			pos_inail.setIdimpresa(idimpresa);
			pos_inail.setAnno(anno);
			pos_inail.setPat(pat);

			CayennePoConnection.myCommit(0);
		}

		return pos_inail;

	}

	/**
	 * Child rows are removed before the position; discounts and InailSilasb rows hold a link to
	 * it, set when they are created. InailSconto.delete and InailSilasb.delete each commit per
	 * row, so children are removed one commit at a time before the position goes.
	 */
	public static void delete(InailPosizioneimpresa pos_inail) {
		
		if (pos_inail != null && pos_inail.canDelete()) {

			// Cancello prima tutti i dati collegati alla posizione

			List<InailSconto> sconti         = pos_inail.getInailScontoArray();
			List<InailInfmal> infmali        = pos_inail.getInailInfmalArray();
			List<InailSilasb> silasbs        = pos_inail.getInailSilasbArray();
			List<InailArtigiano> artigiani   = pos_inail.getInailArtigianoArray();
			List<InailContribassociativo> contribAssociativi = pos_inail.getInailContribassociativoArray();

			if (sconti != null) {
				Iterator iter = sconti.iterator();
				while( iter.hasNext() ) {
					InailSconto.delete((InailSconto) iter.next());
				}			
			}

			if (infmali != null) {
				Iterator iter = infmali.iterator();
				while( iter.hasNext() ) {
					InailInfmal.delete((InailInfmal) iter.next());
				}			
			}

			if (silasbs != null) {
				Iterator iter = silasbs.iterator();
				while( iter.hasNext() ) {
					InailSilasb.delete((InailSilasb) iter.next());
				}			
			}

			if (artigiani != null) {
				Iterator iter = artigiani.iterator();
				while( iter.hasNext() ) {
					InailArtigiano.delete((InailArtigiano) iter.next());
				}			
			}

			
			if (contribAssociativi != null) {
				Iterator iter = contribAssociativi.iterator();
				while( iter.hasNext() ) {
					InailContribassociativo.delete((InailContribassociativo) iter.next());
				}			
			}

			// Rimuovo la posizione 
			CayennePoConnection.getDataContext().deleteObject(pos_inail);
			// Commits the removal of the position after all its children have been handled.
			CayennePoConnection.myCommit(0);

		}		
	}

	private boolean canDelete() {
		return true;
	}

    /**
     * Fetches the company through Impresa.get, using the idimpresa stored on this row.
     */
    public Impresa getToImpresa_2(){
    	Integer idimpresa = getIdimpresa();
    	Impresa impresa = Impresa.get(idimpresa);
    	return impresa;
    }

	
}
