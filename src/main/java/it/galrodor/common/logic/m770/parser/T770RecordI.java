package it.galrodor.common.logic.m770.parser;

public class T770RecordI extends T770Record {

	// --------------------------------------
	// Constructors
	// --------------------------------------

	public T770RecordI(String contenuto) {
		// The record line is stored as is, and the getters below extract fields from it by fixed
		// position and length.
		super();
		this.contenuto = contenuto;
	}


	/**
	 * Dal 2 al 17 CHAR (16) Codice Fiscale Soggetto Dichiarante
	 * @return
	 */
	public String getCodiceFiscaleSoggettoDichiarante(){
		// The arguments are the start position and the length: (2, 16) spans positions 2 to 17.
		return getValore(2, 16);
	}

	/**
	 * Dal 18 al 25 CHAR (8) Progressivo record di tipo A con stesso CF del record B
	 * Va posta uguale a progressivo record presente nei record (A,B,C,H,G,F,L,M,N,O)
	 * @return
	 */
	public String getProgressivoModulo(){
		return getValore(18, 8);
	}
	
	
	/**
	 * Dal 26 al 53 CHAR (28) Spazio a disposizione dell'utente																						
	 * @return
	 */
	public String getSpazioDispozioneUtente(){
		return getValore(26, 3);
	}
	
	
	/**
	 * Dal 54 al 73 CHAR (20) Identificazione della dichiarazione	
	 * ZIIIIIIIIIIIIIXXXX
	 * Z=T(modello Base) - IIIIIII=Iniziativa (prendo i primi 13 car)
	 * @return
	 */
	public String getIdentificazioneDichiarazione(){
		// The full 20-character identification is returned, and any splitting into parts is left
		// to the caller.
		return getValore(54, 20);
	}
	
	
	/**
	 * Dal 74 al 89 CHAR (16) Identificativo del Produttore del Software (fisso)																	
	 * @return
	 */
	public String getIdentificativoProduttoreSoftware(){
		return getValore(74, 16);
	}
	
	
}
