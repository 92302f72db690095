package it.galrodor.paghe.model.hr.legacy;

/**
 * Worker as listed by the legacy HR service: the registry data of the person.
 */
public class HrLavoratore extends JsonBModel {

	/**
	 * Filled from the nested "persona_fisica" object. It is null when the reply omits it.
	 */
	public PersonaFisica persona_fisica;

	public static class PersonaFisica {
		public String codice_fiscale;
		public String cognome;
		public String nome;
	}
}
