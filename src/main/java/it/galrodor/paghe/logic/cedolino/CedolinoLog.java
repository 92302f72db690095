/*
 * Writes a readable trace of a payslip's inputs to the logger inherited from CedolinoBase, grouped
 * into titled sections. The entry points logInfoSub and logInfoPara both start with the worker and
 * company header. They then go from the position to the worker profile and its fiscal,
 * social-security and insurance profiles, then to the position details and every retributive data
 * record. The subordinate path also logs the applied contract, and the collaborator path ends with
 * the gross items. Each helper calls logSection before its logInfo lines, so the order of calls is
 * the order of the log.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.paghe.logic.paghe.Profiloinail;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.util.date.DateUtils;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract base: the helpers read shared payslip state through inherited members such as
 * getPosizioneSub, getLavoratore, isSubordinato and the dettaglio field.
 */
public abstract class CedolinoLog extends CedolinoBase {

	/**
	 * Holiday lists for the period, split into Sunday, Saturday and weekday holidays. They are
	 * raw-typed and start null, and no method in this class reads or fills them.
	 */
	protected List listFestivitaNelPeriodo = null;
	protected List listFestivitaDiDomenica = null;
	protected List listFestivitaDiSabato = null;
	protected List listFestivitaInferasettimanali = null;

	/**
	 * Logs one retributive record as seven label/value pairs. All pairs are built first and then
	 * logged in the same order. The record must be non-null, since toString is called on it.
	 */
	protected void logDatoRetributivo(Datoretributivo dato_retrib) {
		String d1a = "Dato retributivo";
		String d1b = dato_retrib.toString();
		String d3a = "Ore retribuite di lav. ordinario";
		BigDecimal d3b = dato_retrib.getOreretribuite();
		String d4a = "Giorni retribuiti di lav. ordinario";
		BigDecimal d4b = dato_retrib.getGiorniretribuiti();
		String d5a = "Ore effettive di lav. ordinario";
		BigDecimal d5b = dato_retrib.getOreretribuite();
		String d6a = "Giorni effettivi di lav. ordinario";
		BigDecimal d6b = dato_retrib.getGiorniretribuiti();
		String d7a = "Giorni utili ai fini Inps (da db)";
		BigDecimal d7b = dato_retrib.getGiornicontribuiti();
		String d8a = "Settimane utili ai fini Inps";
		BigDecimal d8b = dato_retrib.getSettimaneinps();
		getLogger().logInfo(d1a, d1b);
		getLogger().logInfo(d3a, d3b);
		getLogger().logInfo(d4a, d4b);
		getLogger().logInfo(d5a, d5b);
		getLogger().logInfo(d6a, d6b);
		getLogger().logInfo(d7a, d7b);
		getLogger().logInfo(d8a, d8b);
	}

	/**
	 * The section title is written even when pro is null, so the log shows an empty section rather
	 * than none. The calculation mode, contract detail, rateo and coefficient lines are added only
	 * when isSubordinato is true.
	 */
	protected void logProfiloLav(Profilolavoratore pro) {
		getLogger().logSection("PROFILO LAVORATORE");
		if (pro != null) {
			getLogger().logInfo("Profilo lavoratore", pro);
			if (isSubordinato()) {
				getLogger().logInfo("Modalit\u00e0 di calcolo (attuali)", pro.getToTipocalcolo());
				getLogger().logInfo("Cod dettaglio contratto", pro.getToContrattodettaglio());
				getLogger().logInfo("Rateo", pro.getToContrattorateo());
				getLogger().logInfo("Cooef.", pro.getToContrattocoefficiente());
			}
		}
	}

	protected void logProfiloPrev(Profiloprevidenziale pro) {
		getLogger().logSection("PROFILO PREVIDENZIALE");
		if (pro != null) {
			getLogger().logInfo("Profilo previdenziale", pro);
			// These three rate lines always carry the fixed text n-d. Only the rate object, the
			// reduction code, the ceiling code and the notes come from the profile.
			getLogger().logInfo("Aliquota carico datore", "n-d");
			getLogger().logInfo("Aliquota carico lavoratore", "n-d");
			getLogger().logInfo("Aliquota carico aggiuntiva", "n-d");
			getLogger().logInfo("Aliquota previdenziale", pro.getToAliquotaprevidenziale());		
			getLogger().logInfo("Cod. riduzione Inps", pro.getIdriduzioneinps());
			getLogger().logInfo("Cod. limite imponibile", pro.getIdlimiteimponibile());
			getLogger().logInfo("Note", pro.getNote());
		}
	}

	protected void logProfiloInail(Profiloinail pro) {
		getLogger().logSection("PROFILO ASSICURATIVO");
		if (pro != null) {
			getLogger().logInfo("Profilo assicurativo", pro);
			getLogger().logInfo("Limiti", pro.getToLimitecontrib());
			getLogger().logInfo("Retrib. convenzionale", pro.getToRetribconv());
		}
	}

	/**
	 * This is the only profile logger with no null check, so pro must be non-null or the getter
	 * calls throw NullPointerException.
	 */
	protected void logProfiloFiscale(Profilofiscale pro) { 
		getLogger().logSection("PROFILO FISCALE");
		getLogger().logInfo("Profilo", pro);
		getLogger().logInfo("Figli disabili > 3 anni", pro.getFiglidisabilimaggiori3anni());
		getLogger().logInfo("Figli disabili < 3 anni", pro.getFiglidisabiliminori3anni());
		getLogger().logInfo("Figli > 3 anni", pro.getFiglimaggiori3anni());
		getLogger().logInfo("Figli < 3 anni", pro.getFigliminori3anni());
		getLogger().logInfo("Altro familiare", pro.getAltrofamiliare());
		getLogger().logInfo("Ripartizione tra i coniugi dei figli", pro.getRipartizfigli());
		getLogger().logInfo("Ripartizione tra i coniugi dei figli disabili", pro.getRipartizfiglidisabili());
		getLogger().logInfo("Ripartizione tra i coniugi dell'altro familiare", pro.getRipartizaltrofamiliare());
		getLogger().logInfo("Note", pro.getNote());
	}

	/**
	 * String.valueOf writes a null related object as the text null instead of failing, but pos_lav
	 * itself must be non-null.
	 */
	protected void logInfoPosizione(Posizionelavoratore pos_lav) {
		String s1 = String.valueOf(pos_lav.getIdposizione());
		String s2 = String.valueOf(pos_lav.getToStatoposizione());
		String s4 = String.valueOf(pos_lav.getIdprofilo());
		String s5 = String.valueOf(pos_lav.getToOrario());

		getLogger().logSection("POSIZIONE LAVORATORE");
		getLogger().logInfo("Cod posizione", s1);
		getLogger().logInfo("Stato posizione", s2);
		getLogger().logInfo("Cod profilo", s4);
		getLogger().logInfo("Cod orario", s5);
	}

	/**
	 * The overload is chosen by the static type of the argument. logInfoPara calls both this one
	 * and the Posizionelavoratore one.
	 */
	protected void logInfoPosizione(Posizioneparasubordinato pos_para) {
		String s1 = String.valueOf(pos_para.getToInpsAttivita());
		String s2 = String.valueOf(pos_para.getToInpsCalamita());
		String s3 = String.valueOf(pos_para.getToInpsAliquota());
		String s4 = String.valueOf(pos_para.getToInpsAltreass());
		String s5 = String.valueOf(pos_para.getToInpsCertificazione());
		String s6 = String.valueOf(pos_para.getToInpsTiporapporto());

		getLogger().logSection("POSIZIONE PARASUBORDINATO");
		getLogger().logInfo("Attivit\u00e0", s1);
		getLogger().logInfo("Calamit\u00e0", s2);
		getLogger().logInfo("Aliquota", s3);
		getLogger().logInfo("Altre assicurazioni", s4);
		getLogger().logInfo("Certificazioni", s5);
		getLogger().logInfo("Tipo rapporto", s6);
	}

	/**
	 * Logs the subordinate's INPS classification, contract links, part-time values, calculation
	 * mode, contribution type and rateo configuration. Nulls print as null.
	 */
	protected void logInfoPosizione(Posizionesubordinato pos_sub) {
		String s1 = String.valueOf(pos_sub.getToInpsQualifica1());
		String s2 = String.valueOf(pos_sub.getToInpsQualifica2());
		String s3 = String.valueOf(pos_sub.getToInpsQualifica3());
		String s4 = String.valueOf(pos_sub.getToInpsSettore());
		String s6 = String.valueOf(pos_sub.getToContrattodettaglio());
		String s7 = String.valueOf(pos_sub.getToContrattocoefficiente());

		String s11 = String.valueOf(pos_sub.getToContrattoDettaglioLivello());
		String s9a = String.valueOf(pos_sub.getParttimecontratto()); 
		String s9b = String.valueOf(pos_sub.getParttimeorario());  
		String s12 = String.valueOf(pos_sub.getToTipocalcolo());
		String s13 = String.valueOf(pos_sub.getToInpsTipocontribuzione());
		String s14 = String.valueOf(pos_sub.getToContrattorateo());

		getLogger().logSection("POSIZIONE SUBORDINATO");
		getLogger().logInfo("Qualifica 1", s1);
		getLogger().logInfo("Qualifica 2", s2);
		getLogger().logInfo("Qualifica 3", s3);
		getLogger().logInfo("Inps settore", s4);
		getLogger().logInfo("Dettaglio contratto", s6);
		getLogger().logInfo("Divisori contrattuali", s7);
		getLogger().logInfo("Livello", s11);
		getLogger().logInfo("Parttime contrattuale", s9a); 
		getLogger().logInfo("Parttime orario", s9b);  
		getLogger().logInfo("Modalit\u00e0 di calcolo", s12);
		getLogger().logInfo("Tipo contribuzione", s13);
		getLogger().logInfo("Cod config. rateo", s14);
	}

	/**
	 * Goes through the list from getDatoretributivoArrayNoCache, which must be non-null. Each
	 * record gets the same eight lines in list order. An empty list leaves only the section title.
	 */
	protected void logInfoDatoRetributivo(Posizionelavoratore pos_lav) {
		getLogger().logSection("DATI RETRIBUTIVI");
		List datoretributivoArray = pos_lav.getDatoretributivoArrayNoCache();
		Iterator iter = datoretributivoArray.iterator();
		while (iter.hasNext()) {
			Datoretributivo d = (Datoretributivo) iter.next();
			String s1 = String.valueOf(d.getIddatoretributivo());
			String s2 = String.valueOf(d.getToInpsTipolavoratore());
			String s3 = d.toString2();

			// Stays n.d. for positions with no subordinate part and for subordinates without a
			// fixed schedule.
			String s4 = "n.d.";

			// le ore effettive si calcolano solo con orario fisso
			Posizionesubordinato posSub = pos_lav.getToPosizionesubordinato();
			if (posSub != null) {
				Subordinato sub = posSub.getToSubordinato();
				// When a subordinate position exists, its Subordinato must be non-null here.
				if (sub.isPrevistoOrarioFisso()) {
					s4 = String.valueOf(d.countAllHhPresenzeODivisoreRiproporzionato());
				}
			}

			// Effective days are always logged as an empty string.
			String s5 = "";
			String s6 = String.valueOf(d.getOreretribuite());
			String s7 = String.valueOf(d.getGiorniretribuiti());
			String s8 = String.valueOf(d.getSettimaneinps());
			getLogger().logInfo("Cod dato retributivo", s1);
			getLogger().logInfo("Tipo lavoratore Inps", s2);
			getLogger().logInfo("Periodo retributivo", s3);
			getLogger().logInfo("Ore effettive", s4);
			getLogger().logInfo("Giorni effettivi", s5);
			getLogger().logInfo("Ore retribuite", s6);
			getLogger().logInfo("Giorni retribuiti", s7);
			getLogger().logInfo("Settimane Inps", s8);  
		}
	}

	/**
	 * Subordinate entry point. It logs the profiles, then the generic position, the applied
	 * contract, the subordinate position and finally the retributive records. The position must
	 * lead to a profile from which Profilofiscale.get returns a non-null fiscal profile.
	 */
	protected void logInfoSub() {
		logInfoLavoratore();
		getLavoratore();
		Posizionesubordinato _posizione_sub = getPosizioneSub();
		Posizionelavoratore pos_lav = _posizione_sub.getToPosizionelavoratore();
		Profilolavoratore pro_lav = pos_lav.getToProfilolavoratore();

		Profilofiscale pro_fis = Profilofiscale.get(pro_lav);
		Profiloprevidenziale pro_prev = Profiloprevidenziale.get(pro_lav);
		Profiloinail pro_inail = Profiloinail.get(pro_lav);

		logProfiloLav(pro_lav);
		logProfiloFiscale(pro_fis);
		logProfiloPrev(pro_prev);
		logProfiloInail(pro_inail);
		logInfoPosizione(pos_lav);
		logInfoContratto(_posizione_sub);
		logInfoPosizione(_posizione_sub);
		logInfoDatoRetributivo(pos_lav);
	}

	/**
	 * Collaborator entry point. When there is no worker profile, the whole profile block is
	 * skipped, so none of the four profile loggers run. Unlike the subordinate path, it ends with
	 * the gross items and logs no contract.
	 */
	protected void logInfoPara() {
		logInfoLavoratore();
		getLavoratore();
		Posizioneparasubordinato _posizione_para = getPosizionePara();
		Posizionelavoratore pos_lav = _posizione_para.getToPosizionelavoratore();
		Profilolavoratore profilo_lav = pos_lav.getToProfilolavoratore();
		if (profilo_lav != null) // il profilo lavoratore del parasubordinato e' opzionale
		{
			Profilofiscale pro_fis = Profilofiscale.get(profilo_lav);
			Profiloprevidenziale pro_prev = Profiloprevidenziale.get(profilo_lav);
			Profiloinail pro_inail = Profiloinail.get(profilo_lav);

			logProfiloLav(profilo_lav);
			logProfiloFiscale(pro_fis);
			logProfiloPrev(pro_prev);
			logProfiloInail(pro_inail);
		}
		logInfoPosizione(pos_lav);
		logInfoPosizione(_posizione_para);
		logInfoDatoRetributivo(pos_lav);
		logInfoCompetenze();
	}

	protected void logInfoCompetenze() {
		getLogger().logSection("COMPETENZE (escluse quelle sul netto)");
		// Fetches the gross items for the current position and sheet type using the
		// LORDO_PER_COMP_OR_FIG filter.
		List<CedolinoElemento> competenze = CedolinoElemento.fetchCompetenzeArrayFast(
				getPosizioneLavoratore(), getIdTipoFoglio(),
				CedolinoElemento.Tipo.LORDO_PER_COMP_OR_FIG);
		// A null result logs Nessuna competenza, while an empty list logs only the section title.
		if (competenze == null) {
			getLogger().logInfo("Nessuna competenza");
		} else {
			Iterator iter = competenze.iterator();
			while (iter.hasNext()) {
				CedolinoElemento competenza = (CedolinoElemento) iter.next();
				getLogger().logInfo("Competenza", competenza);
			}
		}
	}

	/**
	 * Contract data comes from the inherited dettaglio field, not from the argument, which is used
	 * only for the coefficients. dettaglio, its INPS contract, its first sector and getLivello
	 * must all be non-null.
	 */
	private void logInfoContratto(Posizionesubordinato _posizione_sub) {
		InpsContratto contratto = dettaglio.getToInpsContratto();
		InpsSettore settore = contratto.getFirstContrattoSettore();
		String s10 = settore.toString() + " (cod. " + settore.getIdinpssettore() + ")";
		String s11 = contratto.getDescrizione() + " (cod. " + contratto.getIdinpscontratto() + ")" ;
		String s12 = dettaglio.toString();
		String s13 = getLivello().toString();

		getLogger().logSection("CONTRATTO APPLICATO");
		getLogger().logInfo("Settore", s10);
		getLogger().logInfo("Contratto", s11);
		getLogger().logInfo("Dettaglio", s12);
		getLogger().logInfo("Livello", s13);
		Contrattocoefficiente coeff = _posizione_sub.getToContrattocoefficiente(); 
		if (coeff != null) {
			BigDecimal s1 = coeff.getOrario();
			BigDecimal s2 = coeff.getGiornaliero();
			BigDecimal s3 = coeff.getOresettimana();
			BigDecimal s4 = coeff.getOresettimana(); 
			BigDecimal s6 = coeff.getGiornisettimana(); 
			// Annual months are taken from __getDivisoreMensilita for this same position, with
			// true as the second argument.
			BigDecimal s5 = coeff.__getDivisoreMensilita(_posizione_sub, true);

			getLogger().logInfo("Divisore orario", s1);
			getLogger().logInfo("Divisore giornaliero", s2);
			getLogger().logInfo("Divisore settimanale (ore)", s3);
			getLogger().logInfo("Giorni settimana", s6);
			getLogger().logInfo("Ore settimana", s4);
			getLogger().logInfo("Mensilit\u00e0 annuali", s5);
		} else {
			getLogger().logError("Nessun coefficiente per la posizione");
		}
	}

	/**
	 * The company is taken from the site when one is set, otherwise from the worker. Without a
	 * site, the site text stays null. When neither source gives a company, the company text stays
	 * null, and these nulls are passed to logInfo as they are.
	 */
	private void logInfoLavoratore() 
	{
		Sedeimpresa _sede = getSede();
		String s1 = getLavoratore().getCognomeNome() + " (cod. " + getLavoratore().getIdlavoratore() + ")";
		String s2 = null;
		String s3 = null;
		Impresa impresa = null;
		if (_sede != null)
		{
			impresa = _sede.getToImpresa_2();
			s3 = _sede.toString();
		}
		else
		{
			impresa = getLavoratore().getToImpresa_2();
		}
		if (impresa != null) {
			s2 = impresa.getDenominazione() + " (cod. " + impresa.getIdimpresa() + ")";
		}
		// The hire date is formatted through DateUtils.date2String.
		String s4 = DateUtils.date2String(getLavoratore().getAssunzionedata());

		getLogger().logSection("LAVORATORE");
		getLogger().logInfo("Lavoratore", s1);
		getLogger().logInfo("Impresa", s2);
		getLogger().logInfo("Sede", s3);
		getLogger().logInfo("Data assunzione", s4);
		// For subordinates, qualification 1 must be non-null because toString is called on it
		// directly. Qualifications 2 and 3 are optional and skipped when null.
		if (isSubordinato()) {
			Subordinato sub = getSubordinato();
			String s5 = sub.getToInpsQualifica1().toString();
			getLogger().logInfo("Qualifica 1 (attuale)", s5);
			InpsQualifica2 q2 = sub.getToInpsQualifica2();
			if (q2 != null) {
				String s6 = q2.toString();
				getLogger().logInfo("Qualifica 2 (attuale)", s6);
			}
			InpsQualifica3 q3 = sub.getToInpsQualifica3();
			if (q3 != null) {
				String s7 = q3.toString();
				getLogger().logInfo("Qualifica 3 (attuale)", s7);
			}
		} else {
			// For collaborators, every field goes through String.valueOf, so a missing link logs
			// null instead of throwing.
			Parasubordinato para = getParasubordinato();
			String s5 = String.valueOf(para.getToInpsAttivita());
			String s6 = String.valueOf(para.getToInpsCalamita());
			String s7 = String.valueOf(para.getToInpsAliquotacollaboratore());
			String s8 = String.valueOf(para.getToInpsAltreass());
			String s9 = String.valueOf(para.getToInpsCertificazione());
			String s10 = String.valueOf(para.getToInpsTiporapporto());

			getLogger().logInfo("Attivit\u00e0", s5);
			getLogger().logInfo("Calamit\u00e0", s6);
			getLogger().logInfo("Aliquota", s7);
			getLogger().logInfo("Altre assicurazioni", s8);
			getLogger().logInfo("Certificazioni", s9);
			getLogger().logInfo("Tipo rapporto", s10);
		}
	}

}
