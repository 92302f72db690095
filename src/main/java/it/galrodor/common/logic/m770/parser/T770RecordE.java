package it.galrodor.common.logic.m770.parser;

public class T770RecordE extends T770Record {

	/**
	 * The line is kept as given, and each getter slices it by position and length.
	 */
	public T770RecordE(String contenuto) {
		super();
		this.contenuto = contenuto;
	}
	
	/**
	 * Dal 2 al 17 CHAR (16) Codice Fiscale Soggetto Dichiarante
	 * @return
	 */
	public String getCodiceFiscaleSoggettoDichiarante(){
		// Start position 2 with length 16 reads positions 2 to 17, as the Javadoc lists.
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
		// All 20 characters are returned, with no trimming to the first 13 that the Javadoc
		// mentions.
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
