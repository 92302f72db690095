package it.galrodor.paghe.reporting.export.m770;

/**
 * Classe dell'oggetto da utilizzare nella HashMap<String, IValoreRecord> valori_record_m770
 */
public interface IValoreRecord {
	
}
