/*
 * Flattens an employer and the party that holds its filing credentials into public string fields,
 * all filled once by init when the object is built. Either constructor sets datore and
 * intermediario, then calls init. init reads the filing-channel data, the contacts and the
 * activity code. It then branches on whether the employer is a legal or a natural person, and
 * builds the address fields last from whichever address that branch picked. The accessors below
 * read datore directly, so they assume a non-null employer was supplied.
 */
package it.galrodor.paghe.logic.anno.a2016;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.paghe.logic.anagrafica.AeNaturagiuridica;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.anagrafica.Toponimo;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.string.StringUtils;

import java.util.Date;

public class Sostituto {
	
	/**
	 * When null, init falls back to the data holder that Titolaredati resolves for the employer
	 * itself.
	 */
	private Titolaredati intermediario = null;
	private Impresa datore;
	public String cf_piva = null;
	public String cf_estero = null;
	// Dati anagrafici - Persona fisica
	public String nascita_data;
	public String sesso;
	public String cognome;
	public String nome;
	public String residenza_comune;
	public String residenza_comune_cod;
	public String residenza_prov;
	public String residenza_cap;
	public String residenza_indirizzo;
	// Persona fisica o giuridica
	public String nascita_comune_denom;
	public String nascita_prov;
	public String domicilio_indirizzo;
	public String domicilio_cap;
	public String domicilio_provincia_sigla;
	public String domicilio_comune_cod;
	public String domicilio_cod_comune;
	// Persona giuridica
	public String denominaz = null;
	public String pg_natura_giuridica;
	public String sede_comune_denom;
	public String sede_comune_cod;
	public String sede_provincia_sigla;
	public String sede_cap;
	public String sede_indirizzo;
	
	// Indirizzo del datore (sede legale o residenza)
	public String indirizzo_comune = null;
	public String indirizzo_cap = null;	
	public String indirizzo_prov = null;
	public String indirizzo_via = null;
	/**
	 * init never touches stato and situazione, so they always keep these fixed default codes.
	 */
	public String stato = "1";
	public String situazione = "6";
	// Recapiti e dati ditta
	public String tel = null;
	public String fax = null;
	public String cell = null;
	public String email = null;
	public String ateco = null;
	public String cod_sede = null;
	// Altro
	public boolean abilitato_fisconline = false;	
	public String sede_entratel = null;

	/**
	 * Both the employer and the intermediary come from the CU record. The intermediary is the one
	 * configured on the record's CU group.
	 */
	public Sostituto(Cuimpresa cu_impresa){		
		datore = cu_impresa.getImpresa();
		intermediario = cu_impresa.getToCuGruppo().getIntermediario();	
		init();
	}
	
	public Sostituto(Impresa impresa, Titolaredati intermediario){		
		datore = impresa;
		this.intermediario = intermediario;
		init();
	}
	
	private void init(){
		// With a null employer init sets nothing, so every field keeps its declared default.
		if(datore!=null){
			// intermediario
			if(intermediario!=null){
				sede_entratel = intermediario.getIdsedeentratel();
				if(AeUtils.AE_ABILITAZIONE.get(intermediario.getIdaeabilitaz())==AeUtils.AE_ABILITAZIONE.ID_AE_ABILITAZIONE_FISCONLINE){
					abilitato_fisconline = true;
				}
			}else{
				Titolaredati td = Titolaredati.getTitolaredatiOrDefault(datore);
				if(td!=null){
					sede_entratel=td.getIdsedeentratel();
					if(AeUtils.AE_ABILITAZIONE.get(td.getIdaeabilitaz())==AeUtils.AE_ABILITAZIONE.ID_AE_ABILITAZIONE_FISCONLINE){
						abilitato_fisconline = true;
					}//altrimenti resta a false
				}// altrimenti non faccio nulla
			}
			// dati dell'impresa datore
			String atecoString = datore.getToCodIstatAttivitaEconomica(2025);
			if(atecoString!=null){	
				ateco = StringUtils.removeChar(atecoString, '.');
			}			
			Sedeimpresa sede_def = datore.getSedeDefault();
			if(sede_def!=null){
				cod_sede = sede_def.getIdSedeAsString();
			}

			
			Indirizzo indirizzo_datore = null;
			// Contacts start from the employer's default seat. The person-specific branches below
			// only fill tel, fax or email when the seat value is empty.
			email = datore.getEmailSedeDefault();

			tel = Cu.cleanPhoneNumber(datore.getTelSedeDefault());
			fax = Cu.cleanPhoneNumber(datore.getFaxSedeDefault());			
			
			// check type
			if(datore.isPersonaGiuridica()){
				// legale rappresentante se datore e' pg
				Personagiuridica datore_pg = datore.getToPersonagiuridica();
				if(StringUtils.isEmpty(tel)){
					tel = Cu.cleanPhoneNumber(datore_pg.getTel());
				}	

				if(StringUtils.isEmpty(fax)){
					fax = Cu.cleanPhoneNumber(datore_pg.getFax());
				}	
				// The mobile number comes from the legal representative, not from the company. It
				// stays null when no representative is linked.
				Personafisica legaleRapp = datore_pg.getToLegalerapp();
				if(legaleRapp!=null){
					cell = Cu.cleanPhoneNumber(legaleRapp.getCell());
				}
				
				// datore
				if(StringUtils.isEmpty(email)){
					email = datore_pg.getEmail();
				}	
				
				// A legal person's id comes from getCfOrPiva, while the natural-person branch
				// below uses getCf.
				cf_piva = datore.getCfOrPiva();				
				cf_estero = datore.getCfEstero();
				
				denominaz = datore_pg.getDenominazione();
				// For a legal person, the generic indirizzo_* fields are built from the registered
				// office address.
				indirizzo_datore = datore_pg.getToIndirizzosedelegale();

				// Gestione natura giuridica - inizio
				AeNaturagiuridica ng = datore_pg.getToNaturagiuridica();
				if(ng!=null){
					pg_natura_giuridica = String.valueOf(ng.getIdnaturagiuridica());
				}
				// Gestione natura giuridica - fine

				
	            // Gestione sede legale - inizio
	            Indirizzo sede_legale = datore_pg.getToIndirizzosedelegale();
	            if(sede_legale!=null){
	                Comune comune = sede_legale.getToComune();
	                if(comune!=null){          	
	                	sede_comune_denom = comune.getDenominazione();
	                    sede_comune_cod = comune.getCodcatastale();
	                    Provincia sede_provincia = comune.getToProvincia();
	                    // The province is read without a null check, unlike the birth and
	                    // residence branches.
	                    sede_provincia_sigla = sede_provincia.getSigla();
	                }
	                sede_cap = sede_legale.getCap(); //capsedelegale
	                sede_indirizzo = sede_legale.getIndirizzo(); // indirizzosedelegale
	            }
	            // Gestione sede legale - fine            
	            
	            // Gestione domicilio fiscale Persona Giuridica - inizio
            	Indirizzo contrib_pg_domicilio = datore_pg.getIndirizzoDomicilioFiscale();
	            if(contrib_pg_domicilio!=null){
	                Comune domicilio_comune = contrib_pg_domicilio.getToComune();
	                if(domicilio_comune!=null){
	                	// The municipality name goes into domicilio_cod_comune, while its
	                	// cadastral code goes into domicilio_comune_cod.
	                	domicilio_cod_comune = domicilio_comune.getDenominazione();  
	                    domicilio_comune_cod = domicilio_comune.getCodcatastale();
	                    Provincia domicilio_provincia = domicilio_comune.getToProvincia();
	                    domicilio_provincia_sigla = domicilio_provincia.getSigla();
	                }
	                domicilio_indirizzo = contrib_pg_domicilio.getIndirizzo();
	                domicilio_cap = contrib_pg_domicilio.getCap();
	            }
	            // Gestione domicilio fiscale Persona Giuridica - fine                
			}else if(datore.isPersonaFisica()){
				// datore e' pf
				Personafisica datore_pf = datore.getToPersonafisica();
				if(StringUtils.isEmpty(tel)){
					tel = Cu.cleanPhoneNumber(datore_pf.getTel());
				}
				// Unlike tel, the mobile number is always taken from the person's own record, and
				// no fax fallback exists for natural persons.
				cell = Cu.cleanPhoneNumber(datore_pf.getCell());

				if(StringUtils.isEmpty(email)){
					email = datore_pf.getEmail();
				}	
				
				cf_piva = datore.getCf();												
				cf_estero = datore.getCfEstero();
				
	            cognome = datore_pf.getCognome();
	            nome = datore_pf.getNome();
	            
	            // For a natural person, the generic indirizzo_* fields are built from the
	            // residence address, which is the same one used for residenza_* below.
	            indirizzo_datore = datore_pf.getToIndirizzoresidenza();
	            Comune comune_nascita = datore_pf.getToComuneNascita();
	            if(comune_nascita!=null){            	
	            	nascita_comune_denom = comune_nascita.getDenominazione();
	            	Provincia prov = comune_nascita.getToProvincia();
	            	if(prov!=null){
	            		nascita_prov = prov.getSigla();
					}	
	            }	// altrimenti la lascio vuota
	            
	            Date d = datore_pf.getNascitadata();
	            // The birth date is converted with DateUtils' default format. Percipiente uses an
	            // explicit dd/MM/yyyy pattern instead.
	            nascita_data = DateUtils.date2String(d);
	            sesso = datore_pf.getSessoSigla();
	            Indirizzo indirizzo_residenza = datore_pf.getToIndirizzoresidenza();
	            if(indirizzo_residenza!=null){
	            	Comune comune = indirizzo_residenza.getToComune();
	            	if(comune!=null){	            		
	            		residenza_comune = comune.getDenominazione();
						residenza_comune_cod = comune.getCodcatastale();
						Provincia prov_res = comune.getToProvincia();
						if(prov_res!=null){
							residenza_prov = prov_res.getSigla();
						}
	            	}
					residenza_cap = indirizzo_residenza.getCap();
					residenza_indirizzo = indirizzo_residenza.getIndirizzo();					
	            }	// altrimenti sono tutti null
			}
			
            // Gestione indirizzo del datore - inizio
            if(indirizzo_datore!=null){
            	// The prefix stays empty when no toponym is linked, so the street line starts
            	// directly with the street name.
            	String toponimoStr = "";
            	Toponimo toponimo = indirizzo_datore.getToToponimo();
            	if(toponimo!=null){
            		toponimoStr = toponimo.getDescrizione()+" ";
            	}
            	
            	// For example, toponym "VIA", street "ROMA" and number "10" give "VIA ROMA 10".
            	// Without a toponym the same data gives "ROMA 10".
            	indirizzo_via =toponimoStr+  indirizzo_datore.getIndirizzo()+" "+indirizzo_datore.getNumcivico();
            	indirizzo_cap = indirizzo_datore.getCap();
                Comune comune = indirizzo_datore.getToComune();
                if(comune!=null){                	
                	indirizzo_comune = comune.getDenominazione();
                	indirizzo_prov = comune.getToProvincia().getSigla();
                }
            }
            // Gestione indirizzo del datore - fine
            
		}
	}	
	
	/**
	 * A non-empty company name takes priority. Otherwise the surname is returned, which is null
	 * for a legal person with no name.
	 */
	public String getCognomeODenominaz(){
		if(StringUtils.isNotEmpty(denominaz)){
			return denominaz;
		}
		return cognome;
	}	

	/**
	 * For a natural person, surname and first name are joined with a single space.
	 */
	public String getCognomeNomeODenominaz(){
		if(StringUtils.isNotEmpty(denominaz)){
			return denominaz;
		}
		return cognome + " " + nome;
	}

	public boolean isPersonaGiuridica() {
		return datore.isPersonaGiuridica();
	}

	public Personagiuridica getToPersonagiuridica() {
		Personagiuridica pg = null;
		if(isPersonaGiuridica()){
			pg = datore.getToPersonagiuridica();
		}
		return pg;
	}	
	
	public Personafisica getToPersonafisica() {
		Personafisica pf = null;
		if(isPersonaFisica()){
			pf = datore.getToPersonafisica();
		}
		return pf;
	}
	
	public boolean isPersonaFisica() {
		return datore.isPersonaFisica();
	}
	
	/**
	 * A legal person is checked through its fiscal domicile address. Any other employer goes
	 * through the natural-person path and getIndirizzoDomicilioFiscale_2. With no address found,
	 * the result is false.
	 */
	public boolean isResidenteEstero(){
		boolean b = false;
		Indirizzo indirizzo = null;
		if(isPersonaGiuridica()){
			Personagiuridica pg = getToPersonagiuridica();
			indirizzo = pg.getIndirizzoDomicilioFiscale();
		}else{
			Personafisica pf = getToPersonafisica();
			indirizzo = pf.getIndirizzoDomicilioFiscale_2();
		}
		if(indirizzo!=null){
			b = indirizzo.isEstero();
		}
		return b;
	}

	/**
	 * Follows the same address choice as isResidenteEstero. It returns null when no address is
	 * found or when the address has no foreign state.
	 */
	public Statoestero getStatoEstero(){
		Statoestero stato = null;
		Indirizzo indirizzo = null;
		if(isPersonaGiuridica()){
			Personagiuridica pg = getToPersonagiuridica();
			indirizzo = pg.getIndirizzoDomicilioFiscale();
		}else{
			Personafisica pf = getToPersonafisica();
			indirizzo = pf.getIndirizzoDomicilioFiscale_2();
		}
		if(indirizzo!=null){
			stato = indirizzo.getToStatoestero();
		}
		return stato;
	}	
	
	/**
	 * The signatory is built entirely from the CU company record reached through cuLav, and uses
	 * none of this object's fields.
	 */
	public FirmatarioAe getFirmatario(Culavoratore cuLav) {
		return new FirmatarioAe(cuLav.getToCuImpresa());
	}


	// Codice fiscale estero del datore
	public String getIdFiscaleEstero(){
		return cf_estero;
	}
	
}
