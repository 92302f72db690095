package it.galrodor.common.logic.f24.parser;

/**
 * Il record di tipo "M" contiene i dati identificativi del contribuente.
 * Il record di tipo "M" è obbligatorio per ciascun contribuente
 */
public class T24RecordM extends T24Record {

	public T24RecordM(String contenuto) {
		this.contenuto = contenuto;
	}

	public String getContribuenteCodiceFiscale() {
		return this.getValore(2, 16);
	}

	/**
	 * Progressivo assegnato da SOGEI (Ma non tutti i progressivi corrispondono ai moduli F24 presenti)
	 */
	public String getProgressivoModulo() {
		return this.getValore(18, 8);
	}

	/**
	 * Codice fiscale del versante
	 */
	public String getVersanteCodiceFiscale() {
		return this.getValore(94, 16);
	}

	/**
	 * Tipo di contribuente (F/S). X -> Errore
	 */
	public String getVersanteTipo() {
		return this.getValore(110, 1);
	}

	public String getVersanteCognome() {
		return this.getValore(111, 24);
	}

	public String getVersanteNome() {
		return this.getValore(135, 20);
	}

	public String getVersanteSesso() {
		return this.getValore(155, 1);
	}

	public String getVersanteNascitaData() {
		return this.getValore(156, 8);
	}

	public String getVersanteNascitaComune() {
		return this.getValore(164, 40);
	}

	public String getVersanteNascitaProvincia() {
		return this.getValore(204, 2);
	}

	public String getVersanteResidenzaComune() {
		return this.getValore(206, 40);
	}

	public String getVersanteResidenzaProvincia() {
		return this.getValore(246, 2);
	}

	public String getVersanteResidenzaCap() {
		return this.getValore(248, 5);
	}

	public String getVersanteResidenzaIndirizzo() {
		return this.getValore(253, 35);
	}

	public String getContribuenteResidenzaComune() {
		return this.getValore(288, 40);
	}

	public String getContribuenteResidenzaProvincia() {
		return this.getValore(328, 2);
	}

	public String getContribuenteResidenzaCap() {
		return this.getValore(330, 5);
	}
	
	public String getContribuenteResidenzaIndirizzo() {
		return this.getValore(335, 35);
	}

	/**
	 * Telefono, solo in caso di errore
	 */
	public String getContribuenteTelefono() {
		return this.getValore(370, 12);
	}

	/**
	 * Solo per errore
	 */
	public String getContribuenteCognome() {
		return this.getValore(438, 24);
	}

	/**
	 * Solo per errore
	 */
	public String getContribuenteNome() {
		return this.getValore(462, 20);
	}

	/**
	 * Solo per errore
	 */
	public String getContribuenteNascitaData() {
		return this.getValore(482, 8);
	}

	/**
	 * Solo per errore
	 */
	public String getContribuenteSesso() {
		return this.getValore(490, 1);
	}

	/**
	 * Solo per errore
	 */
	public String getContribuenteNascitaComune() {
		return this.getValore(491, 25);
	}

	/**
	 * Solo per errore
	 */
	public String getContribuenteNascitaProvincia() {
		return this.getValore(516, 2);
	}

	/**
	 * Solo per errore
	 */
	public String getContribuenteDenominazione() {
		return this.getValore(518, 55);
	}

	/**
	 * Solo per MAV
	 */
	public String getCoobbligatoCodiceIdentificativo() {
		return this.getValore(573, 2);
	}

	/**
	 * Solo per MAV
	 */
	public String getCoobbligatoCodiceFiscale() {
		return this.getValore(575, 16);
	}

	/**
	 * In euro.
	 * Tale importo è esposto anche nei singoli record "V", il campo coincide
	 * con la somma di tutti i record "V", rappresenta la somma degli importi
	 * a debito esposti della corrispondente sezione, individuata dal tipo 
	 * record, relativa alla delega. Se il tipo record è diverso da "S" sono
	 * presenti 13 ulteriori caratteri che devono essere saltati
	 * Solo se tipo record versamento (V+IF1…IF3) = S
	 * L’importo è comprensivo della commissione e del servizio a valore 
	 * aggiunto.
	 */
	public String getSaldoTotaleDebito() {
		return this.getValore(1873, 15);
	}

	/**
	 * Il campo riporta la data di versamento che diventa DATA
	 * FINE VALIDITÀ del M24 Solo se tipo record versamento (V+IF1 IF3) = S
	 */
	public String getVersamentoData() {
		return this.getValore(1888, 10);
	}

}
