/*
 * Static labels that describe where a screen sits in the menus, used as breadcrumbs. Each child
 * label is its parent's text plus " -> " and its own name, so SUBORDINATI_CONFIG_GENERALE reads
 * "Subordinati -> Configurazione -> Generale". The fields are not final and the children are
 * computed once when the class loads. Reassigning a parent later therefore leaves its children
 * unchanged.
 */
package it.galrodor.paghe.logic;

public class GuiPaths {
	
	
	public static String SUBORDINATI = "Subordinati";

	public static String SUBORDINATI_CONFIG = SUBORDINATI + " -> Configurazione";
	public static String SUBORDINATI_CONFIG_GENERALE = SUBORDINATI_CONFIG + " -> Generale";
			public static String SUBORDINATI_CONFIG_FISCALITA = SUBORDINATI_CONFIG + " -> Tassazione";
			public static String SUBORDINATI_CONFIG_CONTRATTO = SUBORDINATI_CONFIG + " -> Contratto";
			public static String SUBORDINATI_CONFIG_ORARIO = SUBORDINATI_CONFIG + " -> Orario";
			
	public static String SUBORDINATI_PART_CONTRIB = SUBORDINATI + " -> Particolarità contributive";
		public static String SUBORDINATI_PART_CONTRIB_CONTRIB_AGG = SUBORDINATI_PART_CONTRIB + " -> Contribuzione aggiuntiva";
		/**
		 * Built from SUBORDINATI directly, so it reads "Subordinati -> Agricoltura", one level
		 * deep.
		 */
		public static String SUBORDINATI_AGRICOLTURA = SUBORDINATI + " -> Agricoltura";
	public static String SUBORDINATI_SITUAZ_ANNO = SUBORDINATI + " -> Situazione anno";	
	
	public static String CONFIG = "Configurazione";
		public static String CONFIG_TITOLARE_DATI = CONFIG + " -> Titolare trattamento dati";
			
	public static String CALENDARI = "Calendari";
		public static String CALENDARI_FESTIVITA = CALENDARI + " -> Festività";
	
	/**
	 * Wraps the text in bold and italic tags without escaping it.
	 */
	public static String toHtml(String path){
		return "<b><i>" + path + "</i></b>";
	}

	
}
