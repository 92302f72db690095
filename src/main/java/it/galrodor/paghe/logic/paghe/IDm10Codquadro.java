package it.galrodor.paghe.logic.paghe;

/**
 * Exposes the section code and row code for a DM10 record.
 */
public interface IDm10Codquadro {

	/**
	 * Ritorna il valore del campo che identifica la tipologia di quadro
	 * @return
	 */
	public String getDm10CodiceQuadro();

	/**
	 * Ritorna il valore dell'identificativo assegnato alla tipologia di dato
	 * @return
	 */
	public String getDm10CodiceRiga();

}
