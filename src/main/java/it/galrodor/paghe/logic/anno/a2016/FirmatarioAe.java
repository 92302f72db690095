package it.galrodor.paghe.logic.anno.a2016;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.paghe.logic.anagrafica.Firmatario;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.string.StringUtils;

/**
 * Flattens the signer's data into the public string fields used to fill the declaration. The
 * fields are filled once in the constructor.
 */
public class FirmatarioAe {

	private Personafisica firmatario;
	private Sostituto sostituto;

	public String firm_cf = null;
	public String firm_cod_carica = null;
	public String firm_cogn = null;
	public String firm_nome = null;
	public String firm_comune_o_stato_nascita = null;
	public String firm_nascita_data = null;
	public String comune_o_stato_nascita;
	public String provincia_nascita;
	public String firm_sesso;
	public String rappr_piva_ente_societa;
	public String firm_tel_cell;
	public String residenza_estero_stato_cod; 
	public String firm_residenza_estero_provincia; 
	public String firm_residenza_estero_local; 
	public String firm_residenza_estero_indirizzo; 
		
	/**
	 * Firmatario dichiarazione di proprietà.
	 * @param cu_impresa
	 */
	public FirmatarioAe(Cuimpresa cu_impresa) {
		// The sostituto must be set before init(), because init() reads it.
		this.firmatario = cu_impresa.getFirmatario();
		this.sostituto = new Sostituto(cu_impresa);
		init();
	}

	/**
	 * Firmatario ad uno dei quadri compilabili in interattivo.
	 * @param firmatario
	 * @param sostituto
	 */
	public FirmatarioAe(Personafisica firmatario, Sostituto sostituto) {
		this.firmatario = firmatario;
		this.sostituto = sostituto;
		init();
	}

	/**
	 * Firmatario ad uno dei quadri compilabili in interattivo (sostituto = impresa).
	 * @param firmatario
	 * @param impresa
	 * @param intermediario
	 */
	public FirmatarioAe(Personafisica firmatario, Impresa impresa, Titolaredati intermediario) {
		this.firmatario = firmatario;
		this.sostituto = new Sostituto(impresa, intermediario);
		init();
	}

	/**
	 * With a null firmatario every field stays null and init() does nothing.
	 */
	private void init() {
		if (firmatario != null) {
			firm_cf = firmatario.getCf();
			firm_cogn = firmatario.getCognome();
			firm_nome = firmatario.getNome();
			firm_sesso = firmatario.getSessoSigla();
			firm_tel_cell = firmatario.getTelOrCell();
			firm_nascita_data = DateUtils.calendar2String(firmatario.getDataDiNascita(), "dd/MM/yyyy");
			// For a legal entity, the role code from the signer's configuration takes priority.
			if (sostituto.isPersonaGiuridica()) {
				final Firmatario firmatario2 = Firmatario.get(firmatario);
				if (firmatario2 != null) {
					final Short id_tipo_carica = firmatario2.getIdtipocarica();
					if (id_tipo_carica != null) {
						firm_cod_carica = String.valueOf(id_tipo_carica);
					}
				}
			}
			// Fallback when no role is configured: 1 if the signer is the entity's legal
			// representative, otherwise the code stays null. A natural-person sostituto always
			// gets 0.
			if (StringUtils.isEmpty(firm_cod_carica)) {
				if (sostituto.isPersonaGiuridica()) {
					final Personagiuridica pg = sostituto.getToPersonagiuridica();
					if (pg.isLegaleRapp(firmatario)) {
						firm_cod_carica = String.valueOf(1);
					}
				} else {
					firm_cod_carica = "0"; // 0 CODICE CARICA: codice che individua la carica del soggetto che firma la dichiarazione se persona giuridica o ente (1 legale rappresentante; 2 rappresentante con codice fiscale; 3 commissario giudiziale).Il campo deve essere obbligatoriamente valorizzato qualora l'oggetto della comunicazione sia la presenza di un soggetto con partita IVA diversa da quella comunicata nella sezione precedente.
				}
			}
			provincia_nascita = AeUtils.getSiglaProvinciaDiNascitaAE(firmatario);
			comune_o_stato_nascita = AeUtils.getDenomComuneOStatoNascitaAE(firmatario);
			final Indirizzo indirzzo = firmatario.getIndirizzoDomicilioFiscale_2();
			if (indirzzo != null) {
				final Statoestero residenza_estero_stato = indirzzo.getToStatoestero();
				if ((residenza_estero_stato != null) && residenza_estero_stato.isEstero()) {
					residenza_estero_stato_cod = residenza_estero_stato.getIdAgenziaEntrateAsString(); 
					// For a foreign residence the province is always set empty rather than null.
					firm_residenza_estero_provincia = "";
					firm_residenza_estero_local = indirzzo.getLocalita();
					firm_residenza_estero_indirizzo = indirzzo.getIndirizzo();
				}
			} 
			// This field is never set earlier in init(), so a signer always gets the 11-zero
			// default.
			if (rappr_piva_ente_societa == null) {
				rappr_piva_ente_societa = "00000000000";
			}
		} else if (sostituto.isPersonaGiuridica()) {
		}
	}

	/**
	 * Throws when the instance was built with a null firmatario.
	 */
	public String getNomeCognome() {
		return firmatario.getNomeCognome();
	}

}
