/*
 * Builds the INPS section figures of one worker's CU for the year held by a Culavoratore, storing
 * them in public fields named c1 to c51. The public constructor stores the Culavoratore and runs
 * crea at once, so the fields are filled when it returns. crea fills either the employee fields or
 * the collaborator fields only when Cu.isPrevistaCompilazioneInps accepts the worker. It then
 * always runs fetchPa, which fills the public administration fields only for companies flagged as
 * ex-INPDAP management. Worker and year always come from cuLav, through getLavoratore and
 * getAnnoDenuncia.
 */
package it.galrodor.paghe.logic.anno.a2019;

import it.galrodor.paghe.logic.anagrafica.Entepubblico;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.PaGestcredito;
import it.galrodor.paghe.logic.paghe.PaGestenam;
import it.galrodor.paghe.logic.paghe.PaGestendep;
import it.galrodor.paghe.logic.paghe.PaGestione;
import it.galrodor.paghe.logic.paghe.PaGestpensionistica;
import it.galrodor.paghe.logic.paghe.PaGestprevidenziale;
import it.galrodor.paghe.logic.paghe.PaPosizioneperiodo;
import it.galrodor.paghe.logic.paghe.PaPosizionesubordinato;
import it.galrodor.paghe.logic.paghe.PaTipogestione;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

public class CuInps_2019 {

	public String					c1;		// matricola INPS
	public boolean					c2;		// ente pensionistico INPS
	public boolean					c3;		// altro ente pensionistico
	public BigDecimal				c4;		// Parametro IP sezione inps del CU
	public BigDecimal				c5;
	public BigDecimal				c6;
	/**
	 * c9 and c10 get the declaring public body's tax code and progressive number in fetchPa, only
	 * for subordinate workers whose Subordinato record reports isPa.
	 */
	public String					c9;
	public String					c10;
	public String					c11;
	/**
	 * c12 to c16 hold, as text, the management type id found in the pension, previdenza, credit
	 * fund, ENPDEP and ENAM lookups respectively; a later period's match overwrites an earlier
	 * one.
	 */
	public String					c12;
	public String					c13;
	public String					c14;
	public String					c15;
	public String					c16;
	public String					c17;
	/**
	 * c18 to c34 receive yearly totals from fetchPa in groups of imponibile, contribution and, for
	 * most groups, a copy of the contribution: c18-c20 pension, c21-c23 TFS, c24-c25 TFR, c26-c28
	 * credit fund, c29-c31 ENPDEP, c32-c34 ENAM.
	 */
	public BigDecimal				c18;
	public BigDecimal				c19;
	public BigDecimal				c20;
	public BigDecimal				c21;
	public BigDecimal				c22;
	public BigDecimal				c23;
	public BigDecimal				c24;
	public BigDecimal				c25;
	public BigDecimal				c26;
	public BigDecimal				c27;
	public BigDecimal				c28;
	public BigDecimal				c29;
	public BigDecimal				c30;
	public BigDecimal				c31;
	public BigDecimal				c32;
	public BigDecimal				c33;
	public BigDecimal				c34;
	// dati collaboratori
	public BigDecimal				c43	= null;
	/**
	 * c43 to c46 and c49 are filled by fillPara with the gross yearly fee, the INPS contributions,
	 * the worker-borne share, a copy of c44 and the INPS relationship type id.
	 */
	public BigDecimal				c44	= null;
	public BigDecimal				c45	= null;
	public BigDecimal				c46	= null; 
	public String					c49;
	// dati soci coop non collaboratori
	public BigDecimal				c35		= null; // imponibile INAIL
	public BigDecimal				c36			= null; // contributo INAIL
	public BigDecimal				c47		= null; // imponibile INAIL socio collaboratore non dipendente
	public BigDecimal				c48			= null; // contributo INAIL socio collaboratore non dipendente
	// generico
	public String				c51	= null;

	/**
	 * Source of both worker and year; every fill method reads it through getLavoratore or
	 * getAnnoDenuncia, so it must be set before crea runs.
	 */
	protected Culavoratore					cuLav;


	/**
	 * Builds an empty instance without running crea; cuLav stays null, so a subclass must set it
	 * before calling crea or any fetch method.
	 */
	protected CuInps_2019 () {
	}
	
	/**
	 * Because crea runs inside the constructor, a subclass's overrides of crea, fetchData or the
	 * fill methods execute before that subclass's own constructor body and field initializers.
	 */
	public CuInps_2019(Culavoratore cuLav) {
		this.cuLav = cuLav;
		this.crea();
	}

	
	
	/**
	 * The INPS check gates only the employee, collaborator and coop data; fetchPa runs in every
	 * case and applies its own ex-INPDAP test.
	 */
	protected void crea() {
		Lavoratore lav = getLavoratore();
		if (Cu.isPrevistaCompilazioneInps(lav)) {
			fetchData();
		}
		fetchPa();
	}
	

	/**
	 * Maps a zero amount to null and passes anything else through, so a 0 total becomes null while
	 * 12.50 or null come back unchanged.
	 */
	protected BigDecimal toNullIfZero(BigDecimal bd) {
		if ((bd != null) && (MathUtils.isZero(bd))) {
			return null;
		} else {
			return bd;
		}
	}

	/**
	 * The employee branch is tested first, so a worker reported as both kinds gets only fillSub;
	 * other worker kinds get neither, while fillSociCoop runs in every case reached here.
	 */
	protected void fetchData() {
		Lavoratore l = getLavoratore();
		if (l.isSubordinato()) {
			fillSub();
		} else if (l.isParasubordinato()) {
			fillPara();
		}
		// dati soci coop non collaboratori
		fillSociCoop();
	}

	/**
	 * Does nothing in this class; being protected it can be overridden, and it is reached only
	 * through fetchData, after the INPS gate in crea.
	 */
	protected void fillSociCoop() {
	}
	
	/**
	 * Sets exactly one of c2 and c3 to true according to the worker's pension body, leaving the
	 * other false; c4 and c6 are the yearly INPS imponibile and worker-borne contributions.
	 */
	private void fillSub() {
		Lavoratore lav = getLavoratore();
		int annoDenuncia = this.getAnnoDenuncia();
		this.c1 = lav.getMatricolainps();
		boolean bInps = lav.isEntePensionInps();
		if (bInps) {
			this.c2 = true;
		} else {
			this.c3 = true;
		}
		this.c4 = Datoretributivo.fetchImponibileInpsAnno(lav, annoDenuncia);
		this.c6 = Datoretributivo.fetchContributiCaricoLavAnno(lav, annoDenuncia);
	}
	
	protected Lavoratore getLavoratore() {
		return this.cuLav.getLavoratore();
	}

	/**
	 * Reads the collaborator record and its INPS relationship type, then takes the gross yearly
	 * fee and contribution totals for the declaration year.
	 */
	protected void fillPara() {
		Lavoratore lav = getLavoratore();
		int annoDenuncia = getAnnoDenuncia();
		Parasubordinato paraSub = lav.getToParasubordinato();
		InpsTiporapporto tipoRapporto = paraSub.getToInpsTiporapporto();
		c43 = Parasubordinato.getCompensoLordoAnno(lav, annoDenuncia);
		c44 = Datoretributivo.fetchContributiInpsAnno(lav, annoDenuncia);
		c45 = Datoretributivo.fetchContributiCaricoLavAnno(lav, annoDenuncia);
		// BigDecimal is immutable, so c46 sharing c44's object cannot let a change to one field
		// alter the other.
		c46 = c44;
		c49 = tipoRapporto.getIdinpstiporapporto();
	}	

	/**
	 * Every yearly lookup here uses this year, and fetchPa also writes it as text into c17.
	 */
	protected int getAnnoDenuncia() {
		return cuLav.getAnno();
	}

	
	
	
	/**
	 * Collects PA pension and welfare figures across all of the worker's PA positions and periods
	 * for the year, only when the company is ex-INPDAP.
	 */
	protected void fetchPa() {
		Lavoratore l = getLavoratore();
		Impresa impresa = l.getToImpresa_2();
		if (impresa.isGestioneExInpdap()) {
			// If no public body is found for the company's legal person, c9 and c10 stay unset,
			// but c11 and the totals below are still computed.
			Entepubblico ente_dichiarante = Entepubblico.get(impresa.getToPersonagiuridica());
			if (ente_dichiarante != null) {
				Personagiuridica pg = ente_dichiarante.getToPersonagiuridica_2();
				String cf_impresa_dich = null;
				String progressivo = null;
				// Without a legal person for the body, tax code and progressive both remain null
				// and are copied as null into c9 and c10.
				if (pg != null) {
					cf_impresa_dich = pg.getCfOPiva();
					progressivo = ente_dichiarante.getProgressivo(); // probabilmente 00000
					if (progressivo == null) {
						progressivo = "00000"; // TODO: default
					}
				}
				// isSubordinato is checked before getToSubordinato, so collaborators never read a
				// Subordinato record here.
				if (l.isSubordinato()) {
					if (l.getToSubordinato().isPa()) {
						this.c9 = cf_impresa_dich;
						this.c10 = progressivo;
					}
				}
			}
			this.c11 = "";
			
			// Accumulators start at null, not zero, so a family with no record in any period
			// leaves its output fields untouched below.
			BigDecimal gest_pens_imp = null;
			BigDecimal gest_pens_contrib = null;

			BigDecimal gest_prev_imp_tfr = null;
			BigDecimal gest_prev_imp_tfs = null;
			BigDecimal gest_prev_contrib_tfr = null;
			BigDecimal gest_prev_contrib_tfs = null;

			BigDecimal gest_credito_imp = null;
			BigDecimal gest_credito_contrib = null;

			BigDecimal gest_enpdep_imp = null;
			BigDecimal gest_enpdep_contrib = null;

			BigDecimal gest_enam_imp = null;
			BigDecimal gest_enam_contrib = null;

			int annoDenuncia = getAnnoDenuncia();
			// Walks every period of every PA position for the year; a null list at either level is
			// skipped.
			List<PaPosizionesubordinato> posizioniPaSub = PaPosizionesubordinato.getAll(l, annoDenuncia);
			if (posizioniPaSub != null) {
				for (PaPosizionesubordinato posizionePaSub : posizioniPaSub) {
					List<PaPosizioneperiodo> posizioni_periodo = PaPosizioneperiodo.getList(posizionePaSub);
					if (posizioni_periodo != null) {
						for (PaPosizioneperiodo posizione_periodo : posizioni_periodo) {
							// Pensionistica
							PaGestione gestione = PaGestione.get(posizione_periodo, PaTipogestione.getAllPensionistica());
							PaGestpensionistica gest_pens = PaGestpensionistica.get(gestione);
							// Each family repeats one pattern: if the period has its record, the
							// type id goes into that family's c12-c16 field and its amounts join
							// the running totals, so pension imponibili of 1000 and 500 in two
							// periods give 1500.
							if (gest_pens != null) {
								Short gest = gestione.getIdtipogestione();
								this.c12 = String.valueOf(gest);
								BigDecimal imp = gest_pens.getImponibile(); // FIXME: sommare con l'imponibile calcolato (gest_pens_imp) ?
								BigDecimal contrib = gest_pens.getContributo();
								gest_pens_imp = MathUtils.sumWithNull(new BigDecimal[] { gest_pens_imp, imp });
								gest_pens_contrib = MathUtils.sumWithNull(new BigDecimal[] { gest_pens_contrib, contrib });
							}
							// Previdenza
							gestione = PaGestione.get(posizione_periodo, PaTipogestione.getAllPrevidenza());
							PaGestprevidenziale gest_prev = PaGestprevidenziale.get(gestione);
							// The previdenza record carries separate TFR and TFS figures, each
							// kept in its own imponibile and contribution total.
							if (gest_prev != null) {
								Short gest = gestione.getIdtipogestione();
								this.c13 = String.valueOf(gest);
								BigDecimal imp_tfr = gest_prev.getImponibiletfr();
								BigDecimal imp_tfs = gest_prev.getImponibiletfs();
								BigDecimal contrib_tfr = gest_prev.getContributotfr();
								BigDecimal contrib_tfs = gest_prev.getContributotfs();
								gest_prev_imp_tfr = MathUtils.sumWithNull(new BigDecimal[] { gest_prev_imp_tfr, imp_tfr });
								gest_prev_imp_tfs = MathUtils.sumWithNull(new BigDecimal[] { gest_prev_imp_tfs, imp_tfs });
								gest_prev_contrib_tfr = MathUtils.sumWithNull(new BigDecimal[] { gest_prev_contrib_tfr, contrib_tfr });
								gest_prev_contrib_tfs = MathUtils.sumWithNull(new BigDecimal[] { gest_prev_contrib_tfs, contrib_tfs });
							}
							// Fondo di credito
							gestione = PaGestione.get(posizione_periodo, PaTipogestione.getAllCredito());
							PaGestcredito gest_credito = PaGestcredito.get(gestione);
							if (gest_credito != null) {
								Short gest = gestione.getIdtipogestione();
								this.c14 = String.valueOf(gest);
								BigDecimal imp = gest_credito.getImponibile();
								BigDecimal contrib = gest_credito.getContributo();
								gest_credito_imp = MathUtils.sumWithNull(new BigDecimal[] { gest_credito_imp, imp });
								gest_credito_contrib = MathUtils.sumWithNull(new BigDecimal[] { gest_credito_contrib, contrib });
							}
							// ENPDEP
							gestione = PaGestione.get(posizione_periodo, PaTipogestione.getAllEnpdep());
							PaGestendep gest_enpdep = PaGestendep.get(gestione);
							if (gest_enpdep != null) {
								Short gest = gestione.getIdtipogestione();
								this.c15 = String.valueOf(gest);
								BigDecimal imp = gest_enpdep.getImponibile();
								BigDecimal contrib = gest_enpdep.getContributo();
								gest_enpdep_imp = MathUtils.sumWithNull(new BigDecimal[] { gest_enpdep_imp, imp });
								gest_enpdep_contrib = MathUtils.sumWithNull(new BigDecimal[] { gest_enpdep_contrib, contrib });
							}
							// ENAM
							gestione = PaGestione.get(posizione_periodo, PaTipogestione.getAllEnam());
							PaGestenam gest_enam = PaGestenam.get(gestione);
							if (gest_enam != null) {
								Short gest = gestione.getIdtipogestione();
								this.c16 = String.valueOf(gest);
								BigDecimal imp = gest_enam.getImponibile(); // FIXME: sommare con l'imponibile calcolato (gest_enam_imp) ?
								BigDecimal contrib = gest_enam.getContributo();
								gest_enam_imp = MathUtils.sumWithNull(new BigDecimal[] { gest_enam_imp, imp });
								gest_enam_contrib = MathUtils.sumWithNull(new BigDecimal[] { gest_enam_contrib, contrib });
							}							
						}
					}
				}
			}
			// Totals are copied below only for families whose imponibile total is non-null; the
			// contribution total is copied with it as it stands, even if null.
			this.c17 = String.valueOf(annoDenuncia);
			if (gest_pens_imp != null) {
				this.c18 = gest_pens_imp;
				this.c19 = gest_pens_contrib;
				this.c20 = this.c19;
			}
			// TFS goes into the lower fields c21-c23, while TFR gets c24-c25 with no copy of its
			// contribution.
			if (gest_prev_imp_tfs != null) {
				this.c21 = gest_prev_imp_tfs;
				this.c22 = gest_prev_contrib_tfs;
				this.c23 = this.c22;
			}
			if (gest_prev_imp_tfr != null) {
				this.c24 = gest_prev_imp_tfr;
				this.c25 = gest_prev_contrib_tfr;				
			}
			if (gest_credito_imp != null) {
				this.c26 = gest_credito_imp;
				this.c27 = gest_credito_contrib;
				this.c28 = this.c27;
			}
			if (gest_enpdep_imp != null) {
				this.c29 = gest_enpdep_imp;
				this.c30 = gest_enpdep_contrib;
				this.c31 = this.c30;
			} else if (gest_enam_imp != null) { // pare che ENPDEP ed ENAM si escludono a vicenda
				this.c32 = gest_enam_imp;
				this.c33 = gest_enam_contrib;
				this.c34 = this.c33;
			}

 		} // end if
	} // end fetchPa

}
