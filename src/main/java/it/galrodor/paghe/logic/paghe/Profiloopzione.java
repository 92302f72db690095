/*
 * Catalogue of worker-profile options. It holds the integer ids used as keys when per-profile
 * settings are read, the allowed values of the TFR_IN_BUSTA option, and a lookup of a single
 * option row by its id.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Profiloopzione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profiloopzione extends _Profiloopzione {
	
 
    /**
     * Identificativi delle opzioni del profilo lavoratore
     */

	public static final int TREDIC_E_QUATTORDIC_COME_RATEO = 101;  
	public static final int QUATTORDIC_COME_RATEO = 102;
	public static final int TFR_IN_BUSTA_TASSAZIONE_ORD = 103;
	public static final int TFR_IN_BUSTA = 104;
	public static final int RETRIB_CONTRATTUALE_COMPRENSIVA_DI_TFR = 105;
	public static final int NO_RATEI_LAV_INTERM = 106;
	public static final int NO_RATEI_RETRIB_AGGIUNTIVA_LAV_INTERM = 107;
	public static final int DECONTRIB_0_8_ANNO_2022 = 108;
	/**
	 * This id lies outside the 101–116 run used by the others, so the ids are not contiguous.
	 */
	public static final int MATERNITA_SENZA_INTEGRAZIONE_DATORE_100 = 202;
	public static final int RATEO_FERIE_PERMESSI_IN_BUSTA = 109;
	public static final int RATEO_FESTIVITA_IN_BUSTA = 110;
	public static final int NO_ARROTONDAMENTO_NETTO_BUSTA_PAGA = 111;
	public static final int CALCOLO_AUTOMATICO_CONTRIBUZIONE_AGGIUNTIVA_1_PERC = 112;
	public static final int TFR_NO_DETRAZ = 113;
	public static final int FLAT_TAX_15_SU_MAGGIORAZIONI_LAV_NOTTURNO_E_FESTIVO = 114;
	public static final int FLAT_TAX_15_SU_AUMENTI_CONTRATTUALI = 115;
	public static final int FLAT_TAX_15_SU_AUMENTI_CONTRATTUALI_IMPORTO = 116;
	
	/**
	 * Valori ammessi per l'opzione TFR_IN_BUSTA
	 */
	public static enum OPTIONS_TFR_IN_BUSTA {
		/**
		 * These ids are compared with the stored TFR_IN_BUSTA value in Profilolavoratore's TFR
		 * checks; for example, SEMPRE_MENSILIZZATO is 2.
		 */
		DISATTIVATO(0), CALCOLO_AUTOMATICO(1), SEMPRE_MENSILIZZATO(2); 
		private int id = 0;
		private OPTIONS_TFR_IN_BUSTA(int id){
			this.id = id;
		}
		public int getId(){
			return this.id;
		}	
	}

	public String toString(){
		// Produces text such as "Opzione '<descrizione>' (104) per il profilo lavoratore".
		String result = "Opzione '" + this.getDescrizione() + "' (" + getIdopzione() + ") per il profilo lavoratore";
		return result;
	}
		
	public static Profiloopzione get(int idProfiloopzione) {
		Profiloopzione po = null;
		// Ids of zero or below skip the query and return null; otherwise the first matching row is
		// returned, as given by ListUtils.getFirst.
		if(idProfiloopzione > 0){
			String query = "SELECT * FROM " + "PROFILOOPZIONE" + " WHERE  "  + "IDOPZIONE = " + idProfiloopzione;
			SQLTemplate rawSelect = new SQLTemplate(Profiloopzione.class, query);
			@SuppressWarnings("unchecked")
			final List<Profiloopzione> list = CayennePoConnection.performQuery(rawSelect);
			po = ListUtils.getFirst(list);			
		}
		return po;
	}	
}
