package it.galrodor.paghe.reporting.export.m770;

/*
 * Classificazione dei dati utilizzata nel file della dichiarazione da trasmettere all'Agenzia delle Entrate
 * 
 */
public enum AeFieldType {
	/**
	 * Field kinds for the Agenzia delle Entrate file. The _POS and _NON_POS suffixes split each
	 * kind into positional and non-positional variants, so their order or names must not be
	 * changed casually.
	 */
	AN_POS,
	AN_NON_POS,
	NU_POS,
	DATA_POS,
	DATA_NON_POS,
	// importo in formato cifra con due decimali, sempre in lunghezza fissa di 13 caratteri. Ci possono essere spazi prima della cifra per gli importi monetari, 
	// mentre le percentuali hanno sempre lo "0" a sinistra
	PC_NON_POS, 
	CB_POS, // codici alfanumerici con lunghezza variabile ma posizionali (not obbligatori)
	CB_NON_POS, // codici fiscali numerici con lunghezza variabile (obbligatori)
	CB12_NON_POS, // codici fiscali numerici di 12 caratteri (INPS o INAIL) (obbligatori)
	CF_POS, // codice fiscale ridotto posizionale (not obbligatorio)
	CF_NON_POS, // codice fiscale ridotto posizionale (obbligatorio)
	CN_POS,
	CN_NON_POS,
	ANNO_NON_POS,
	D6_NON_POS, // Mese su due cifre + Anno su 4 cifre + GG "01"
	D4_NON_POS, // Mese su due cifre + Anno su 2 cifre
	VP_NON_POS, // Importo a debito con possibilità di segno negativo (valore forzato a 0 se negativo)
	VN_NON_POS, // Importo a debito con possibilità di segno negativo (valore forzato a 0 se positivo)
	/**
	 * Numeric non-positional kinds. The digit in N1..N11 distinguishes the variants, so keep these
	 * names as they are.
	 */
	NU_NON_POS, N1_NON_POS, N2_NON_POS, N3_NON_POS, N10_NON_POS, N11_NON_POS
}
