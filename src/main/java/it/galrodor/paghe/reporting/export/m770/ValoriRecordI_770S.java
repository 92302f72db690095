package it.galrodor.paghe.reporting.export.m770;

/**
 * L'oggetto restituito dalla HashMap<String, IValoreRecord> valori_record_m770 per il record ITOTALE
 */
public class ValoriRecordI_770S extends ValoriRecordD_770S implements IValoreRecord {
	
	/**
	 * Same content as a record D value. The subtype exists so that ITOTALE entries can be told
	 * apart.
	 */
	public ValoriRecordI_770S(String cod, String value, AeFieldType tipo) {
		super(cod, value, tipo);
	}	

}
