/*
 * Models the payer and signer of an F24 as a natural person, linked to the owning F24 and to an
 * optional account holder, and builds Entratel values from them. factory creates the object and
 * attaches the F24. Methods that read the contribuente dereference f24, so setF24 must run before
 * them. The person getters override the base class to read pf directly and return null instead of
 * throwing. The origin flag and titolareDelCc decide whose tax code, holder type and IBAN are
 * reported.
 */
package it.galrodor.common.logic.f24.sub;

import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.ianag.IAnagrafica;
import it.galrodor.common.logic.ianag.IComune;
import it.galrodor.common.logic.ianag.IImpresa;
import it.galrodor.common.logic.ianag.IIndirizzo;
import it.galrodor.common.logic.ianag.IPersonafisica;
import it.galrodor.common.logic.ianag.IPosizionebancaria;
import it.galrodor.util.Global;

import java.util.Calendar;

public class F24Versantefirmatario extends F24Anag {

	private static final int TIPO_TUTORE = 2;
	private static final int TIPO_EREDE = 7;
	private static final int TIPO_CURATOREFALL = 3;
	public static final int TIPO_RAPPLEGALE = 1;
	public static final int TIPO_DEFAULT = 0;
	
	/**
	 * Only values above zero appear in getTipoCoobbligatoAsString; TIPO_DEFAULT (0) yields an
	 * empty string.
	 */
	public int coobligato_tipo = TIPO_DEFAULT;
	private F24 f24 = null;
	public IPersonafisica coobbligato = null; //TODO: proteggere
	
	protected String entratelFlagOrigine;

	/**
	 * Set through setTitolareDelCc; when present it takes precedence over this signer in getIban
	 * and getEntratelTipoTitolareCc.
	 */
	private F24Anag titolareDelCc;
	
	
	/**
	 * Sets only pf, so isPersonaFisica is true whenever firmatario is non-null.
	 */
	public F24Versantefirmatario(IPersonafisica firmatario) {
		pf = firmatario; 
	}
	
	public void setFlagOrigine(final String entratelFlagOrigine) {
		this.entratelFlagOrigine = entratelFlagOrigine;
	}

	public String getFlagOrigine() {
		return this.entratelFlagOrigine;
	}

	/**
	 * Widens the base method to public and accepts only pf; it throws if pf is null or has no tax
	 * code.
	 */
	@Override
	public String getCf() {
		String cf = null;
		if(pf==null) {
			throw new RuntimeException("Il versante/firmatario può essere solo una persona fisica");
		}
		cf = pf.getCf();
		if(cf == null) {
			final String str = "getCf(): Impossibile determinare il cod fiscale per il soggetto " + getIdAnagrafica();
			Global.print(str);
			throw new RuntimeException(str);
		}
		return cf;
	}

	public IAnagrafica getContribuente() {
		return f24.getContribuente();
	}

	
	/**
	 * Returns 1 when the F24's contribuente is not a natural person, else 0; it needs f24 set and
	 * a non-null contribuente.
	 */
	public int getFlagFirmatarioEntratel() {
		int flag = 0;
		IAnagrafica contrib = getContribuente();
		if(! contrib.isPersonaFisica()) {
			flag = 1;
		}
		return flag;
	}
	
	private IAnagrafica getAnagrafica() {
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
	 * Returns true only when both codes are non-null, the type equals the local constant 4 and the
	 * codes differ. For example, ("A", 4, "B") gives true, while ("A", 3, "B") and ("A", 4, "A")
	 * give false.
	 */
	public static boolean confronta(final String cfContrib, final int idTipoAnagIntermediario, final String cfIntermediario) {
		boolean b = false;
		if(cfContrib !=null && cfIntermediario!=null) {
			final int tipoTitolareDati = 4;
			if(idTipoAnagIntermediario == tipoTitolareDati) {
				if(! cfContrib.equals(cfIntermediario) ) {
					b = true;
				}
			}
		}
		return b;
	}  
	
	/**
	 * Codice del tipo di coobbligato; stringa vuota se non indicato.
	 */
	public String getTipoCoobbligatoAsString() {
		String str = "";
		final int tipo = coobligato_tipo;
		if(tipo>0) {
			str = String.valueOf(tipo);
		}
		return str;
	}

	public void setF24(F24 f24) {
		this.f24 = f24;
	}
	
	/**
	 * Sets f24 at creation, which getContribuente and the Entratel getters dereference.
	 */
	public static F24Versantefirmatario factory(final F24 pojoF24, IPersonafisica firmatario) {
		F24Versantefirmatario vf = new F24Versantefirmatario(firmatario);
		vf.setF24(pojoF24);
		return vf;
	}
	
	@Override
	public String getCognome() {
		String cognome = null;
		if(pf!=null) {
			cognome = pf.getCognome();
		}
		return cognome;
	}
	
	public String getTel() {
		String tel = null;
		if(pf!=null) {
			tel = pf.getTel();
		}
		return tel;
	}

	@Override
	public String getNome() {
		String nome = null;
		if(pf!=null) {
			nome = pf.getNome();
		}
		return nome;
	}

	/**
	 * Reads the code through getToSesso rather than pf.getSessoSigla, and returns null instead of
	 * throwing when pf is null.
	 */
	@Override
	public String getSessoSigla() {
		String sesso = null;
		if(pf!=null) {
			sesso = pf.getToSesso().getSigla();
		}
		return sesso;
	}

	public IComune getToComuneNascita() {
		IComune comune = null;
		if(pf!=null) {
			comune = pf.getToComuneNascita();
		}
		return comune;
	}

	@Override
	public Calendar getDataDiNascita() {
		Calendar c = null;
		if(pf!=null) {
			c = pf.getDataDiNascita();
		}
		return c;
	}

	public String getResidenzacap() {
		String cap = null;
		if(pf!=null) {
			cap = pf.getResidenzacap();
		}
		return cap;
	}

	public IIndirizzo getToIndirizzoresidenza() {
		IIndirizzo indirizzo = null;
		if(pf!=null) {
			indirizzo = pf.getToIndirizzoresidenza();
		}		
		return indirizzo;
	}

	public IComune getToComuneResidenza() {
		IComune comune = null;
		if(pf!=null) {
			comune = pf.getToComuneResidenza();
		}				
		return comune;
	}

	/**
	 * Titolare del pagamento.
	 */
	public String getEntratelCfTitolareCc() {
		String cfOPiva = null;
		// With flag "Y" the account holder must already be set, or a RuntimeException is thrown.
		// Any other flag, including null, uses the F24's contribuente.
		if(entratelFlagOrigine!=null && entratelFlagOrigine.equals("Y")) {
			if(titolareDelCc==null) {
				throw new RuntimeException("Errore: l'attributo deve essere valorizzato");
			}
			cfOPiva = titolareDelCc.getCfOPiva();
		} else {
			cfOPiva = f24.contribuente.getCfOPiva();
		}		
		return cfOPiva;
	}

	/**
	 * Returns "14" for a legal person and "04" otherwise. Unlike getEntratelCfTitolareCc it
	 * ignores the flag, using titolareDelCc whenever it is set and otherwise the contribuente.
	 */
	public String getEntratelTipoTitolareCc() {
		if(titolareDelCc!=null) {
			if(titolareDelCc.isPersonaGiuridica()) {
				return "14";
			} else {
				return "04";
			}
		} else {
			if(f24.contribuente.isPersonaGiuridica()) {
				return "14";
			} else {
				return "04";
			}
		}
	}

	/**
	 * Dovrebbe essere del titolare del c/c
	 */
	public String getIban() {
		String iban = null;
		IPosizionebancaria coordinate = null;
		// The search order is titolareDelCc by its kind, where a legal person goes through its
		// impresa's default position; then this signer's pf; then pg. The result is null when no
		// position is found.
		if(titolareDelCc!=null) {
			if(titolareDelCc.isPersonaFisica()) {
				coordinate = titolareDelCc.pf.getToPosizionebancaria();
			} else if(titolareDelCc.isPersonaGiuridica()) {
				IImpresa impresa = titolareDelCc.pg.getToImpresa();
				if(impresa!=null) {
					coordinate = impresa.getPosizioneBancariaDefault();
				}
			} else if(titolareDelCc.isTitolaredati()) {
				coordinate = titolareDelCc.titolare.getToPosizionebancaria();
			}
		} else if(pf!=null) {
			coordinate = pf.getToPosizionebancaria();
		} else if(pg!=null) {
			IImpresa impresa = pg.getToImpresa();
			if(impresa!=null) {
				coordinate = impresa.getPosizioneBancariaDefault();
			}
		}
		if(coordinate!=null) {
			iban = coordinate.getIban();
		}
		return iban;
	}

	/**
	 * Mirrors getFlagFirmatarioEntratel: 1 for a contribuente that is not a natural person,
	 * otherwise 0.
	 */
	public int getTipoVersante() {
		final int tipo;
		if(getFlagFirmatarioEntratel()==1) {
			tipo = 1;
		} else {
			tipo = 0;
		}
		return tipo;
	}

	public void setTitolareDelCc(F24Anag anag) {
		this.titolareDelCc = anag;
	}

}
