package it.galrodor.paghe.reporting.export.m770;

/**
 * L'oggetto restituito dalla HashMap<String, IValoreRecord> valori_record_m770
 */
public class ValoriRecordD_770S extends ValoreRecord implements IValoreRecord {
	
	// queste variabili dovrebbero poi essere valorizzate con la "fotografia" dei campi del record D
	public String cod = null;
	/**
	 * Value already formatted as text for the field.
	 */
	public String value = null;
	/**
	 * Field kind, used by toString and by whoever lays out the record.
	 */
	public AeFieldType tipo = null;

	public ValoriRecordD_770S(String cod, String value, AeFieldType tipo){
    	this.cod = cod;
    	this.value = value;
    	this.tipo = tipo;
	}
	
    @Override
    public String toString() {
    	// Produces, for example, "AB001001 = 12 (NU_NON_POS)". Null members print as "null".
    	String res = this.cod + " = " + this.value + " (" + String.valueOf(this.tipo) + ")";
        return res;
    }

}
