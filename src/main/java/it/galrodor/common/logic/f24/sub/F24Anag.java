/*
 * Wraps one registry subject for F24 data and answers tax-code, address, contact and birth queries
 * by forwarding to whichever of three fields is set. The subject is held as a natural person (pf),
 * a legal person (pg) or a titolare record. The constructors here set at most one of the three.
 * Each getter tests the fields in a fixed order through the is... methods and delegates to the
 * first non-null one. When none is set, most lookups return null or an empty string, but the
 * tax-code getters throw; name and birth getters throw RuntimeException for legal persons.
 */
package it.galrodor.common.logic.f24.sub;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.common.logic.ianag.IAnagrafica;
import it.galrodor.common.logic.ianag.IComune;
import it.galrodor.common.logic.ianag.IImpresa;
import it.galrodor.common.logic.ianag.IIndirizzo;
import it.galrodor.common.logic.ianag.IPersonafisica;
import it.galrodor.common.logic.ianag.IPersonagiuridica;
import it.galrodor.common.logic.ianag.IStatoestero;
import it.galrodor.common.logic.ianag.ITitolaredati;
import it.galrodor.util.Global;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Calendar;

public abstract class F24Anag {

	/**
	 * The constructors here assign at most one of pf, pg and titolare; subclasses may also assign
	 * them directly.
	 */
	protected IPersonafisica pf = null;
	protected IPersonagiuridica pg = null;
	protected ITitolaredati titolare = null;

	/**
	 * Leaves all three fields null, so every is... check returns false until a subclass assigns
	 * one.
	 */
	public F24Anag() {
		// This method is intentionally empty.
	}
	
	protected F24Anag(final ITitolaredati titolare) {
		this.titolare = titolare;		
	}

	public F24Anag(IPersonafisica pf) {
		this.pf = pf;
	}
	protected F24Anag(IPersonagiuridica pg) {
		this.pg = pg;
	}
	
	/**
	 * Chooses the field from the runtime type. IImpresa is tested first, so such an object goes to
	 * pf or pg according to its own isPersonaFisica, even if it also implements another of the
	 * checked interfaces. A null argument or an unhandled type is printed through Global.print and
	 * then thrown as RuntimeException.
	 */
	protected F24Anag(IDataObject anag) {
		if(anag != null) {
			if(anag instanceof IImpresa) {
				IImpresa impresa = (IImpresa)anag;
				if(impresa.isPersonaFisica()) {
					pf = impresa.getToPersonafisica();
				} else {
					pg = impresa.getToPersonagiuridica();
				}
			} else if(anag instanceof IPersonafisica) {
				pf = (IPersonafisica)anag;
			} else if(anag instanceof IPersonagiuridica) {
				pg = (IPersonagiuridica)anag;
			} else if(anag instanceof ITitolaredati) {
				titolare = (ITitolaredati)anag;
			} else {				
				final String str = "Situazione imoprevista in F24Intermediario(...) l'argomento \u00e8 " + anag.getClass().getCanonicalName();
				Global.print(str);
				throw new RuntimeException(str);
			}
		} else {
			final String str = "Situazione imoprevista in F24Intermediario(...) l'argomento \u00e8 nullo";
			Global.print(str);
			throw new RuntimeException(str);
		}
	}

	public boolean isPersonaFisica() {
		boolean b = false;
		if(pf!=null) {
			b =true;
		}
		return b;
	}

	public boolean isTitolaredati() {
		boolean b = false;
		if(titolare!=null) {
			b =true;
		}
		return b;
	}	

	public boolean isPersonaGiuridica() {
		boolean b = false;
		if(pg!=null) {
			b =true;
		}
		return b;
	}

	public IPersonagiuridica getPersonagiuridica() {
		return pg;
	}

	public IPersonafisica getPersonafisica() {
		return pf;
	}

	public ITitolaredati getTitolaredati() {
		return titolare;
	}

	/**
	 * Returns null when no field is set or the linked anagrafica is null.
	 */
	public Integer getIdAnagrafica() {
		Integer id = null;		
		IAnagrafica anag = getToAnagrafica();
		if(anag!=null) {
			id = anag.getIdanagrafica();
		}		
		return id;
	}

	/**
	 * The order is pg, then pf, then titolare; toString checks pf before pg, which matters only if
	 * more than one field is set.
	 */
	public IAnagrafica getToAnagrafica() {
		IAnagrafica anag = null;
		if(isPersonaGiuridica()) {
			anag = pg.getToAnagrafica();
		} else if(isPersonaFisica()) {
			anag = pf.getToAnagrafica();
		} else if(isTitolaredati()) {
			anag = titolare.getToAnagrafica();
		}
		return anag;
	}

	/**
	 * A legal person skips both branches, so cf stays null and the method throws; getCfOPiva is
	 * the lookup that covers pg. It also throws when the chosen source returns null.
	 */
	protected String getCf() {
		String cf = null;
		if(! isPersonaGiuridica()) {
			if(isPersonaFisica()) {
				cf = pf.getCf();
			} else if(isTitolaredati()) {
				cf = titolare.getCf();
			}
		}
		if(cf == null) {
			final String str = "getCf(): Impossibile determinare il cod fiscale per il soggetto " + getIdAnagrafica();
			Global.print(str);
			throw new RuntimeException(str);
		}
		return cf;	
	}

	/**
	 * Uses the same order as getToAnagrafica, taking pg's combined code-or-VAT value. It throws,
	 * with the anagrafica id in the message, when no field yields a value.
	 */
	public String getCfOPiva() {
		String cf = null;
		if(isPersonaGiuridica()) {
			cf = pg.getCfOPiva();
		} else if(isPersonaFisica()) {
			cf = pf.getCf();
		} else if(isTitolaredati()) {
			cf = titolare.getCf();
		}
		if(cf == null) {
			final String str = "getCfOPiva(): Impossibile determinare il cod fiscale per il soggetto " + getIdAnagrafica();
			Global.print(str);
			throw new RuntimeException(str);
		}	
		return cf;
	}

	public IComune getComuneDomicilioFiscale() {
		IComune comune = null;
		IIndirizzo indirizzo = getIndirizzoDomicilioFiscale();
		if(indirizzo!=null) {
			comune = indirizzo.getToComune();
		}
		return comune;
	}

	/**
	 * The source differs by kind: pg gives its fiscal domicile, pf its residence address and
	 * titolare its domicile address.
	 */
	public IIndirizzo getIndirizzoDomicilioFiscale() {
		IIndirizzo indirizzo = null;
		if(isPersonaGiuridica()) {
			indirizzo = pg.getIndirizzoDomicilioFiscale();
		} else if(isPersonaFisica()) {
			indirizzo = pf.getToIndirizzoresidenza();
		} else if(isTitolaredati()) {
			indirizzo = titolare.getToIndirizzodomicilio();
		}
		return indirizzo;
	}

	/**
	 * Returns an empty string only when there is no address; otherwise it returns whatever getCap
	 * gives, which may be null.
	 */
	public String getCapDomicilioFiscale() {
		String cap = "";
		IIndirizzo indirizzo = getIndirizzoDomicilioFiscale();
		if(indirizzo!=null) {
			cap = indirizzo.getCap();
		}
		return cap;
	}
	
	public String getIndirizzoDomicilioFiscaleAsString() {
		String str_indirizzo = "";
		IIndirizzo indirizzo = getIndirizzoDomicilioFiscale();
		if(indirizzo!=null) {
			str_indirizzo = indirizzo.getIndirizzoECivico();
		} 
		return str_indirizzo;
	}

	/**
	 * Returns an empty string when no field is set.
	 */
	public String getTelDomicilioFiscale() {
		String tel = "";
		if(isPersonaGiuridica()) {
			tel = pg.getTel();
		} else if(isPersonaFisica()) {
			tel = pf.getTel();
		} else if(isTitolaredati()) {
			tel = titolare.getTel();
		} 
		return tel;
	}

	public String getEmail() {
		String tel = "";
		if(isPersonaGiuridica()) {
			tel = pg.getEmail();
		} else if(isPersonaFisica()) {
			tel = pf.getEmail();
		} else if(isTitolaredati()) {
			tel = titolare.getEmailindirizzo();
		} 
		return tel;
	}
	
	public String getEmailDomicilioFiscale() {
		return getEmail();
	}

	/**
	 * Throws for a legal person and returns an empty string when no field is set; getCognome and
	 * getSessoSigla follow the same pattern.
	 */
	public String getNome() {
		String nome = "";
		if(isPersonaGiuridica()) {
			throw new RuntimeException("Metodo non valido per persona giuridica");
		} else if(isPersonaFisica()) {
			nome = pf.getNome();
		} else if(isTitolaredati()) {
			nome = titolare.getNome();
		} 
		return nome;
	}

	public String getCognome() {
		String cognome = "";
		if(isPersonaGiuridica()) {
			throw new RuntimeException("Metodo non valido per persona giuridica");
		} else if(isPersonaFisica()) {		
			cognome =  pf.getCognome();
		} else if(isTitolaredati()) {
			cognome =  titolare.getCognome();
		}
		return cognome;
	}

	public String getSessoSigla() {
		String sigla = "";
		if(isPersonaGiuridica()) {
			throw new RuntimeException("Metodo non valido per persona giuridica");
		} else if(isPersonaFisica()) {		
			sigla = pf.getSessoSigla();
		} else if(isTitolaredati()) {
			sigla = titolare.getSessoSigla();
		}
		return sigla;
	}
	
	public IComune getComuneDiNascita() {
		IComune comune = null;
		if(isPersonaGiuridica()) {
			throw new RuntimeException("getComuneDiNascita(): Metodo non valido per persona giuridica");
		} else if(isPersonaFisica()) {		
			comune = pf.getToComuneNascita();
		} else if(isTitolaredati()) {
			comune = titolare.getComuneDiNascita();
		} 
		return comune;
	}
	
	public Calendar getDataDiNascita() {
		Calendar cal = null;
		if(isPersonaGiuridica()) {
			throw new RuntimeException("getDataDiNascita(): Metodo non valido per persona giuridica");
		} else if(isPersonaFisica()) {		
			cal = pf.getDataDiNascita();
		} else if(isTitolaredati()) {
			// For titolare the date comes from getDataDiNascitaF24 rather than a plain birth-date
			// getter.
			cal = titolare.getDataDiNascitaF24();
		} 
		return cal;
	}

	@Override
	public String toString() {
		// Appends surname and name for pf or titolare, or the denomination for pg; with no field
		// set, only the simple class name is returned.
		String result = getClass().getSimpleName();
		if(isPersonaFisica()) {
			result += " " + pf.getCognomeNome();
		} else if(isPersonaGiuridica()) {
			result += " " + pg.getDenominazione();
		} else if(isTitolaredati()) {
			result += " " + titolare.getCognomeNome();
		} 
		return result;		
	}

	public boolean isPersonaFisicaOrTitolare() {
		return isPersonaFisica() || isTitolaredati();
	}

	/**
	 * Solo per titolare e Personafisica!!!
	 */
	public String getSiglaProvinciaDiNascitaAE() {
		// Stays empty for a legal person or when no field is set, since neither branch runs.
		String sigla = "";
		if(isTitolaredati()) {
			final ITitolaredati titolare = getTitolaredati();
			final IComune comune = titolare.getComuneDiNascita();
			// For titolare the helper is called with the birth comune and a null foreign state.
			final IStatoestero stato = null;
			sigla = AeUtils.getSiglaProvinciaDiNascitaAE(comune, stato);
		} else if(isPersonaFisica()) {
			final IPersonafisica pf = getPersonafisica();
			sigla = AeUtils.getSiglaProvinciaDiNascitaAE(pf);
		} 
		return sigla;
	}
	
	/**
	 * Solo per titolare e Personafisica!!!
	 */
	public String getDenomComuneOStatoNascitaAE() {
		String desc = "";
		if(isTitolaredati()) {
			final ITitolaredati titolare = getTitolaredati();
			final IComune comune = titolare.getComuneDiNascita();
			// As in getSiglaProvinciaDiNascitaAE, titolare passes a null foreign state alongside
			// its birth comune.
			final IStatoestero stato = null;
			desc = AeUtils.getDenomComuneOStatoNascitaAE(comune, stato);
		} else if(isPersonaFisica()) {
			final IPersonafisica pf = getPersonafisica();
			desc = AeUtils.getDenomComuneOStatoNascitaAE(pf);
		} 
		return desc;
	}
	
}
