package it.galrodor.common.logic.m770.parser;

public class T770RecordD extends T770Record {

	/**
	 * The raw line is stored unchanged, and every getter reads it by fixed position and length.
	 */
	public T770RecordD(String contenuto) {
		super();
		this.contenuto = contenuto;
	}


	/**
	 * Dal 2 al 17 CHAR (16) Codice Fiscale Soggetto Dichiarante
	 * @return
	 */
	public String getCodiceFiscaleSoggettoDichiarante(){
		// getValore takes a start position and a length, so (2, 16) covers positions 2 to 17 as in
		// the Javadoc.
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
		return getValore(54, 20);
	}
	
	
	/**
	 * Dal 74 al 89 CHAR (16) Identificativo del Produttore del Software (fisso)																	
	 * @return
	 */
	public String getIdentificativoProduttoreSoftware(){
		return getValore(74, 16);
	}
	
	/**
	 * Dal 90 al 113 Codice Fiscal Sostiuto d'imposta
	 * @return
	 */
	public String getCodiceFiscalSostiutoImposta(){
		
		String ret = null;
		
		String tmp = getValore(90, 8);
		// The block at 90 is an 8-character key followed by its value, and the fiscal code is read
		// only when the key is ST001001. Otherwise the result is null.
		if(tmp.equals("ST001001")){
			// 98 is 90 + 8, the first position after the key.
			ret = getValore(98, 16);
		}
		
		return ret;
		
	}

	
	/**
	 * Ritorna il codice relativo agli eventi eccezionali (ST001002), cercato dal 90 e poi dal 114
	 * @return
	 */
	public String getEventiEccezionali(){
		
		String ret = null;
		
		// The key is looked for in the first block at 90 and, if it is not there, in a second
		// block at 114 (90 + 24). The result is null if neither block holds ST001002.
		String tmp = getValore(90, 8);
		if(tmp.equals("ST001002")){
			// The 2-character code sits at offset 22 from the start of the block: 90 + 22 = 112.
			ret = getValore(112, 2);
		}else{ //Controllo anche il secondo giro
			tmp = getValore(114, 8);
				if(tmp.equals("ST001002") ){
					// The same offset applies in the second block: 114 + 22 = 136.
					ret = getValore(136, 2);
				}
		}
		
		return ret;
		
	}
	
}
