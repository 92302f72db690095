/*
 * Fills the INPS section of the 2021 CU by overriding three hooks of CuInps_2020, for
 * public-sector, para-subordinate and cooperative-member workers, and adds the c53-c55 fields.
 * fetchPa acts only for companies under ex-Inpdap management. It sets the declarer identifiers,
 * then walks each subordinate position of the declaration year and each of its periods, summing
 * taxable and contribution amounts per management type before copying the totals into the c
 * fields. fillPara copies yearly compensation and contribution totals, and fillSociCoop sets a
 * period and an income total for members of a sector-119 cooperative.
 */
package it.galrodor.paghe.logic.anno.a2021;

import it.galrodor.paghe.logic.anagrafica.Entepubblico;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anno.a2020.CuInps_2020;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.ImpresaContratto;
import it.galrodor.paghe.logic.paghe.InpsAttivita;
import it.galrodor.paghe.logic.paghe.InpsSettore;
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
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class CuInps_2021 extends CuInps_2020 {
	
	public Date c53 = null; // Periodo cui si riferiscono i compensi
	public Date c54 = null; // Periodo cui si riferiscono i compensi
	/**
	 * Holds the taxable total summed by fillSociCoop; it stays null when the worker is not a
	 * qualifying member.
	 */
	public BigDecimal c55 = null;

	/**
	 * Creates an instance without a Culavoratore; no field is filled here.
	 */
	protected CuInps_2021() {
		
	}

	public CuInps_2021(Culavoratore cuLav) {
		super(cuLav);
	}

	/**
	 * Nothing is written unless the company is under ex-Inpdap management. c9 and c10 are set only
	 * for a subordinate PA worker whose declaring body exists, and they stay null if that body has
	 * no legal person.
	 */
	@Override
	protected void fetchPa() {
		Lavoratore lav = getLavoratore();
		Impresa impresa = lav.getToImpresa_2();
		if (impresa.isGestioneExInpdap()) {
			Entepubblico ente_dichiarante = Entepubblico.get(impresa.getToPersonagiuridica());
			if (ente_dichiarante != null) {
				Personagiuridica pg = ente_dichiarante.getToPersonagiuridica_2();
				
		        String cf_impresa_dich = null;
		        String progressivo = null;
				if (pg != null) {
			        cf_impresa_dich = pg.getCfOPiva();
			        progressivo = ente_dichiarante.getProgressivo();
			        // A missing progressivo falls back to 00000, but only when the legal person
			        // exists.
			        if (progressivo == null) {
			        	progressivo = "00000";
			        }
				}
				if (lav.isSubordinato() && lav.getToSubordinato().isPa()) {
					// Subordinato a contratto con Pubblica Amministrazione
			        c9 = cf_impresa_dich;
			        c10 = progressivo;
				}
			}
			// c11 is emptied for every ex-Inpdap company, even when no declaring body is found.
			c11 = "";
						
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

			int annoDenuncia = this.getAnnoDenuncia();
			List<PaPosizionesubordinato> posizioniPaSub = PaPosizionesubordinato.getAll(lav, annoDenuncia); // Posizioni subordinato nell'anno della denuncia
			// A null position list or a null period list just skips the sums, leaving the matching
			// totals null.
			if (posizioniPaSub != null) { 
				for (PaPosizionesubordinato posizionePaSub : posizioniPaSub) {
					List<PaPosizioneperiodo> posizioni_periodo = PaPosizioneperiodo.getList(posizionePaSub);
					if (posizioni_periodo != null) {
						for (PaPosizioneperiodo posizione_periodo : posizioni_periodo) {
							{
								// Each of the five blocks looks up one management type for the
								// period. The code field (c12 to c16) is overwritten on every hit,
								// so it ends as the id from the last matching period, while the
								// amounts accumulate across all positions and periods.
								PaGestione gestione = PaGestione.get(posizione_periodo, PaTipogestione.getAllPensionistica());
								PaGestpensionistica gest_pens = PaGestpensionistica.get(gestione);
								if (gest_pens != null) {
		    						Short gest = gestione.getIdtipogestione();
									c12 = String.valueOf(gest);
									BigDecimal imp = gest_pens.getImponibile();
									BigDecimal contrib = gest_pens.getContributo();
									gest_pens_imp = MathUtils.sumWithNull(gest_pens_imp, imp);
									gest_pens_contrib = MathUtils.sumWithNull(gest_pens_contrib, contrib);
								}
							}
							{
								PaGestione gestione = PaGestione.get(posizione_periodo, PaTipogestione.getAllPrevidenza());
								PaGestprevidenziale gest_prev = PaGestprevidenziale.get(gestione);
								if (gest_prev != null) {
		    						Short gest = gestione.getIdtipogestione();
									c13 = String.valueOf(gest);
									BigDecimal imp_tfr = gest_prev.getImponibiletfr();
									BigDecimal imp_tfs = gest_prev.getImponibiletfs();
									BigDecimal contrib_tfr = gest_prev.getContributotfr();
									BigDecimal contrib_tfs = gest_prev.getContributotfs();
									gest_prev_imp_tfr = MathUtils.sumWithNull(gest_prev_imp_tfr, imp_tfr);
									gest_prev_imp_tfs = MathUtils.sumWithNull(gest_prev_imp_tfs, imp_tfs);
									gest_prev_contrib_tfr = MathUtils.sumWithNull(gest_prev_contrib_tfr, contrib_tfr);
									gest_prev_contrib_tfs = MathUtils.sumWithNull(gest_prev_contrib_tfs, contrib_tfs);
								}
							}
							{
								PaGestione gestione = PaGestione.get(posizione_periodo, PaTipogestione.getAllCredito());
								PaGestcredito gest_credito = PaGestcredito.get(gestione);
								if (gest_credito != null) {
		    						Short gest = gestione.getIdtipogestione();
									c14 = String.valueOf(gest);
									BigDecimal imp = gest_credito.getImponibile();
									BigDecimal contrib = gest_credito.getContributo();
									gest_credito_imp = MathUtils.sumWithNull(gest_credito_imp, imp);
									gest_credito_contrib = MathUtils.sumWithNull(gest_credito_contrib, contrib);
								}
							}
							{
								PaGestione gestione = PaGestione.get(posizione_periodo, PaTipogestione.getAllEnpdep());
								PaGestendep gest_enpdep = PaGestendep.get(gestione);
								if (gest_enpdep != null) {
		    						Short gest = gestione.getIdtipogestione();
									c15 = String.valueOf(gest);
									BigDecimal imp = gest_enpdep.getImponibile();
									BigDecimal contrib = gest_enpdep.getContributo();
									gest_enpdep_imp = MathUtils.sumWithNull(gest_enpdep_imp, imp);
									gest_enpdep_contrib = MathUtils.sumWithNull(gest_enpdep_contrib, contrib);
								}
							}
							{
								PaGestione gestione = PaGestione.get(posizione_periodo, PaTipogestione.getAllEnam());
								PaGestenam gest_enam = PaGestenam.get(gestione);
								if (gest_enam != null) {
		    						Short gest = gestione.getIdtipogestione();
									c16 = String.valueOf(gest);
									BigDecimal imp = gest_enam.getImponibile();
									BigDecimal contrib = gest_enam.getContributo();
									gest_enam_imp = MathUtils.sumWithNull(gest_enam_imp, imp);
									gest_enam_contrib = MathUtils.sumWithNull(gest_enam_contrib, contrib);
								}

							}
						}
					}		
				}
			}
			// c17 is the declaration year as text, set even when no management was found.
			c17 = String.valueOf(annoDenuncia);
			// Each group is written only when its taxable total is non-null, and its third value
			// mirrors the contribution; for example, c20 takes c19.
			if (gest_pens_imp != null) {
				// Gestione pensionistica
				c18 = gest_pens_imp;
				c19 = gest_pens_contrib;
				c20 = c19; 
			}
			if (gest_prev_imp_tfs != null) {
				// Trattamento di fine servizio
				c21 = gest_prev_imp_tfs;
				c22 = gest_prev_contrib_tfs;
				c23 = c22;
			}
			// The TFR group sets only the taxable and contribution values, with no mirrored third
			// value.
			if (gest_prev_imp_tfr != null) {
				// Fondo per il trattamento di fine rapporto
				c24 = gest_prev_imp_tfr;
				c25 = gest_prev_contrib_tfr;
			}
			if (gest_credito_imp != null) {
				// Gestione credito
				c28 = gest_credito_imp;
				c29 = gest_credito_contrib;
				c30 = c29;
			}
			// Enam totals are written only when there is no Enpdep total; when both exist, c34 to
			// c36 stay unset.
			if (gest_enpdep_imp != null) {
				// Fondo pensioni ex Enpdep 
				c31 = gest_enpdep_imp;
				c32 = gest_enpdep_contrib;
				c33 = c32;
			} else if (gest_enam_imp != null) {
				// Fondo pensioni ex Enam
				c34 = gest_enam_imp;
				c35 = gest_enam_contrib;
				c36 = c35;
			}

		}
	}
	
	/**
	 * Reads compensation and contribution totals for the declaration year. c48 repeats c46, and
	 * c51 is the id of the INPS relationship type of the para-subordinate record.
	 */
	@Override
	protected void fillPara() {
		Lavoratore lav = getLavoratore();
		int annoDenuncia = getAnnoDenuncia();
		Parasubordinato paraSub = lav.getToParasubordinato();
		InpsTiporapporto tipoRapporto = paraSub.getToInpsTiporapporto();
		c45 = Parasubordinato.getCompensoLordoAnno(lav, annoDenuncia);
		c46 = Datoretributivo.fetchContributiInpsAnno(lav, annoDenuncia);
		c47 = Datoretributivo.fetchContributiCaricoLavAnno(lav, annoDenuncia);
		c48 = c46;
		c51 = tipoRapporto.getIdinpstiporapporto();
	}
	
	/**
	 * Runs only for a para-subordinate worker whose company has a sector-119 contract and whose
	 * INPS activity marks a member worker; otherwise c53, c54 and c55 keep their current values.
	 */
	@Override
	protected void fillSociCoop() {
		Lavoratore lav = getLavoratore();
		if (lav.isParasubordinato()) {
			Parasubordinato para = lav.getToParasubordinato();
			if (isSostitutoCooperativaArtigiana(para)) {
				InpsAttivita attivita = para.getToInpsAttivita();
				if (attivita != null && attivita.isSocioLavoratore()) {
					// Il lavoratore e' socio lavoratore della cooperativa
					int annoDenuncia = this.getAnnoDenuncia();
					List<Posizioneparasubordinato> listPos = Posizioneparasubordinato.getListPerAnno(para, annoDenuncia);
					// The list is taken to be ordered latest first, so index 0 gives the end date
					// and the last index gives the start date. An empty list leaves them unset.
					if (!listPos.isEmpty()) {
						Posizioneparasubordinato posLast = listPos.get(0);
						Posizioneparasubordinato posFirst = listPos.get(listPos.size() - 1);

						c53 = posFirst.getDal();
						c54 = posLast.getAl();
					}

					// Somma dell'imponibile IRPEF lordo di tutte le posizioni fiscali del periodo
					BigDecimal redditoTotPeriodo = null;
					// With an empty position list the loop is skipped and c55 is set to null.
					for(Posizioneparasubordinato posPara: listPos) {
						List<Posizionefiscale>  posFiscList = Posizionefiscale.getAll(posPara.getToPosizionelavoratore());
						for(Posizionefiscale posFisc:posFiscList) {
							BigDecimal bd = posFisc.getImponibileIrpefLordo();
							redditoTotPeriodo = MathUtils.sumWithNull(redditoTotPeriodo,bd);
						}						
					}
					c55 = redditoTotPeriodo; 
				}
			}
		}
	}

	/**
	 * Delegates to isSostitutoSettore with a fixed sector id; it is protected, so a subclass may
	 * override it.
	 */
	protected boolean isSostitutoCooperativaArtigiana(Parasubordinato para) {
		return isSostitutoSettore(para, 119); // CooperativaArtigiana
	}

	/**
	 * Scans the contracts of the para-subordinate record's company and stops at the first whose
	 * sector matches idSettore. It returns false when the contract list is null or no contract
	 * matches.
	 */
	private boolean isSostitutoSettore(Parasubordinato para, int idSettore) {
		boolean found = false;
		Impresa impresa = para.getToImpresa_2();
		
		List<ImpresaContratto> list2 = ImpresaContratto.getList(impresa);
		if (list2 != null) {
			for (ImpresaContratto impresaContratto2 : list2) {				
				InpsSettore settore2 = impresaContratto2.getToSettore();
				if (settore2.is(idSettore)) {
					found = true;
					break;
				}
			}
		}
		return found;
	}
	
}
