/*
 * Validates payroll configuration before payroll runs: employees, monthly positions, worker
 * profiles, contracts and construction-fund setup. Most checks are static methods that read linked
 * records through entity getters. They return a warning string (null when fine), a boolean, a
 * result object or a list of flagged messages; some show warnings directly through Global instead.
 * The overloads of checkTipocalcolo and checkPt reduce a position, employee or qualification to a
 * calculation mode and a part-time type, then delegate to one private rule.
 * isConfigPosizioneOkSilent combines these rules and can call tryToFixPosizione, which copies
 * missing links from the worker profile, commits, and calls back once with fixing turned off.
 */
package it.galrodor.paghe.logic;

import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.CantiereCncelav;
import it.galrodor.paghe.logic.anagrafica.Cassaedile;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.cedolino.CedolinoEdilizia;
import it.galrodor.paghe.logic.cedolino.forms.FPagheM0;
import it.galrodor.paghe.logic.main.TipoParttime;
import it.galrodor.paghe.logic.paghe.Aliquotaprevidenziale;
import it.galrodor.paghe.logic.paghe.Bonus;
import it.galrodor.paghe.logic.paghe.Cessazione;
import it.galrodor.paghe.logic.paghe.CnceCassaedileconfig;
import it.galrodor.paghe.logic.paghe.CnceCassaedileperc;
import it.galrodor.paghe.logic.paghe.CoEnteprevidenziale;
import it.galrodor.paghe.logic.paghe.Contrattoapprendistato;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Contrattoriallineamento;
import it.galrodor.paghe.logic.paghe.Contribatipica;
import it.galrodor.paghe.logic.paghe.Contribsindacalista;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Dispintermittente;
import it.galrodor.paghe.logic.paghe.ImpresaContratto;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.logic.paghe.InpsTipoapprendistato;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.MutImpresa;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloinail;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.BooleanAndMessage;
import it.galrodor.types.Consts;
import it.galrodor.types.SimpleResult;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds only static checks. No state is shared between calls apart from the logger, so the methods
 * can be called in any order.
 */
public class Check {

	private static final Logger LOGGER = Logger.getLogger(Check.class.getName());

	/**
	 * @param sub
	 * @param coeff
	 *            divisori contrattuali
	 * @param _orario
	 *            orario assegnato al lavoratore
	 * @return Messaggio di avvertimento
	 */
	public static String checkOrario(Subordinato sub, Contrattocoefficiente coeff, Orario _orario) {
		// null is the "no warning" result. It survives when there is no timetable, for ex-Enpals
		// employees, when no fixed timetable is expected, and for every accepted combination
		// below.
		String str = null;
		if (_orario != null) {
			if (coeff == null) {
				str = "Attenzione: Verificare la presenza dei divisori contrattuali nella gestione dei contratti";
			} else {
				// isOrarioCorretto returns a raw list with the timetable kind at index 0 and the
				// evaluation outcome at index 1. Both casts below depend on that order.
				List list = _orario.isOrarioCorretto(coeff, sub);
				Orario.TIPO_ORARIO tipo_orario = (Orario.TIPO_ORARIO) list.get(0);
				Orario.VALUTA_ORARIO errore_orario = (Orario.VALUTA_ORARIO) list.get(1);
				// A missing coefficient is reported before any part-time rule. The coefficient
				// description is appended so the user can see which divisor set must be completed.
				if (errore_orario == Orario.VALUTA_ORARIO.COEFFICIENTE_ASSENTE) {
					 str = "Attenzione: Verificare la presenza dei divisori contrattuali nella gestione dei contratti" + Consts.NEW_LINE + "(" + coeff.getDescrizione() + ")";
				} else if (sub.isPrevistoOrarioFisso()) {
					if (!sub.isExEnpals()) {
						boolean isPartVert = sub.isPartTimeVerticale(); // sub è part-time verticale?
						boolean isPartOriz = sub.isPartTimeOrizzontale(); // sub è part-time orizzontale?
						boolean isPartMist = sub.isPartTimeMisto(); // sub è part-time misto?
						boolean isFull = !sub.isPartTime(); // sub è full-time?
						// Branch order decides the message, since each branch runs only when every
						// earlier one failed, and missing weekly hours come first. Example: a
						// full-time employee has a five-day full-time timetable and a coefficient
						// flagged for the long week. That employee fails the full-time OK branch
						// (week mismatch) and the part-time branch, and then gets the 5-day
						// message.
						if (errore_orario == Orario.VALUTA_ORARIO.DATO_ASSENTE_ORE_SETTIMANA) {
							str = "Prima di continuare selezionare i divisori contrattuali per il dipendente.";
						} else if (isPartOriz && tipo_orario == Orario.TIPO_ORARIO.PART_TIME) {// sub è part time orizzontale e l'orario è part-time --> OK
							;
						} else if (isPartOriz && tipo_orario == Orario.TIPO_ORARIO.FULL_TIME) {
							// sub è part-time orizzontale ma l'orario non è part-time
							str = "Attenzione impossibile utilizzare un orario di lavoro full-time per un lavoratore part-time";
						} else if (isPartVert) {
							// Il part-time verticale può utilizzare sia orario di lavoro part time, sia orario di lavoro full time
							;
						} else if (isPartMist && tipo_orario == Orario.TIPO_ORARIO.PART_TIME) {
							// Il part-time misto può utilizzare sia orario di lavoro part time, sia orario di lavoro full time
							;
						} else if (isPartMist && tipo_orario == Orario.TIPO_ORARIO.FULL_TIME) {
							// sub è part-time misto ma l'orario non è part-time
							str = "Attenzione impossibile utilizzare un orario di lavoro full-time per un lavoratore part-time";
						} else if (isFull && tipo_orario == Orario.TIPO_ORARIO.FULL_TIME && !(_orario.isOrarioSettCorta() && coeff.isSettimanaLungaPerGiorniSett()) && !(_orario.isOrarioSettLunga() && coeff.isSettimanaCortaPerGiorniSett())) {
							// sub è full-time e l'orario è full-time --> OK
							;
						} else if (isFull && tipo_orario == Orario.TIPO_ORARIO.PART_TIME) {
							// sub è full-time ma l'orario è part-time
							str = "Attenzione impossibile utilzzare un orario di lavoro part-time per un lavoratore full-time";
						} else if (_orario.isOrarioSettCorta() && coeff.isSettimanaLungaPerGiorniSett()) {
							// l'azienda ha specificato nei divisori (per il dipendente) la settimana lunga ma ha associato un orario settimale su cinque giorni
							str = "Attenzione impossibile utilzzare un orario settimanale su 5 giorni quando il contratto (nei divisori mensili) prevede la settimana lunga";
						} else if (_orario.isOrarioSettLunga() && coeff.isSettimanaCortaPerGiorniSett()) {
							// l'azienda ha specificato nei divisori (per il dipendente) la settimana corta ma ha associato un orario settimale su sei giorni
							str = "Attenzione impossibile utilzzare un orario settimanale su 6 giorni quando il contratto (nei divisori mensili) prevede la settimana corta";
						}
					}
				}
			}
		}
		return str;
	}

	/**
	 * Only warns and never blocks: a warning is shown when Titolaredati.getPredefinitoGlobale
	 * returns null, and execution continues.
	 */
	public static void startCheck() {
		// Verifica che sia registrato il titolare del trattamento dati
		Titolaredati titolare = Titolaredati.getPredefinitoGlobale();
		if (titolare == null) {
			Global.showWarning("Ricordati di efettuare la registrazione del titolare del trattamento dati." + Consts.NEW_LINE + "Se i relativi dati anagrafici non sono presenti non sarà possibile effetture le trasmissioni telematiche.");
		}
	}

	/**
	 * La modalità di calcolo del profilo è incompatibile con gli importi contrattuali espressi in ore
	 */
	public static String checkTipoCalcolo2(Subordinato sub, Profilolavoratore profilo) {
		// Returns null unless the employee's contract detail uses unit of measure id 1 and the
		// profile's calculation mode id is anything other than 4. Example: unit 1 with mode 3
		// gives the incompatibility message, while unit 2 gives null with any mode.
		String str = null;
		// No null checks are made here: sub and its contract detail must be present, and the
		// profile with its calculation mode must be present whenever the unit id is 1.
		int idum_ccnl = MathUtils.short2Int(sub.getToContrattodettaglio().getIdunitamisura());
		if (idum_ccnl == 1) {
			Tipocalcolo tipo_calcolo = profilo.getToTipocalcolo();
			int id_tipo_calcolo = tipo_calcolo.getIdtipocalcolo();
			if (id_tipo_calcolo != 4) {
				String desc = tipo_calcolo.getDescrizione();
				str = "La modalità di calcolo " + desc + " è incompatibile con gli importi contrattuali espressi in ore";
			}
		}
		return str;
	}

	/**
	 * Il tipo di part-time selezionato è incompatibile con la modalità di calcolo selezionata
	 */
	private static String checkTipocalcolo(Tipocalcolo tipo_calcolo, boolean pt_verticale_o_misto) {
		// Shared rule for every checkTipocalcolo overload: with vertical or mixed part-time, only
		// calculation mode id 4 is accepted. A null mode, or an employee who is not vertical or
		// mixed, yields null. Example: vertical part-time with mode 3 returns the message naming
		// mode 3 through Tipocalcolo.toFullString.
		String str = null;
		if (pt_verticale_o_misto) {
			if (tipo_calcolo != null) {
				Short id_tipo_calcolo = tipo_calcolo.getIdtipocalcolo();
				if (id_tipo_calcolo != 4) {
					str = "Il tipo di part-time selezionato è incompatibile con" + Consts.NEW_LINE + "la modalità di calcolo " + Tipocalcolo.toFullString(id_tipo_calcolo);
				}
			}
		}
		return str;
	}

	/**
	 * Il tipo di part-time selezionato è incompatibile con la modalità di calcolo selezionata
	 */
	private static String checkTipocalcolo(Posizionesubordinato pos_sub) {
		// A null position gives null. Otherwise the position's second qualification and
		// calculation mode are passed to the InpsQualifica2 overload.
		String error = null;
		if (pos_sub != null) {
			InpsQualifica2 q2 = pos_sub.getToInpsQualifica2();
			Tipocalcolo tipo_calcolo = pos_sub.getToTipocalcolo();
			error = checkTipocalcolo(tipo_calcolo, q2);
		}
		return error;
	}

	/**
	 * Il tipo di part-time selezionato è incompatibile con la modalità di calcolo selezionata
	 */
	public static String checkTipocalcolo(Tipocalcolo tipo_calcolo, InpsQualifica2 q2) {
		// A missing second qualification carries no part-time information, so no error is
		// reported.
		String error = null;
		if (q2 != null) {
			boolean pt_verticale_o_misto = q2.isPartTimeVerticaleOppureMisto();
			error = checkTipocalcolo(tipo_calcolo, pt_verticale_o_misto);
		}
		return error;
	}

	/**
	 * Il tipo di part-time/subordinato selezionato è incompatibile con la modalità di calcolo del profilo
	 */
	public static String checkTipocalcolo(Subordinato sub, Profilolavoratore profilo) {
		// Applies the same rule as the position overload, but reads the part-time flag from the
		// employee and the mode from the worker profile. Either argument being null gives null.
		String str = null;
		if (sub != null && profilo != null) {
			boolean pt_verticale_o_misto = sub.isPartTimeVerticaleOppureMisto();
			Tipocalcolo tipo_calcolo = profilo.getToTipocalcolo();
			str = checkTipocalcolo(tipo_calcolo, pt_verticale_o_misto);
		}
		return str;
	}

	/**
	 * Combines four checks: a timetable is present or not needed, a coefficient is present, the
	 * part-time settings are valid, and part-time is compatible with the calculation mode. A null
	 * position returns false.
	 */
	public static boolean isConfigPosizioneOkSilent(Posizionesubordinato pos_sub, boolean bFix) {

		boolean result = false;

		if (pos_sub != null) {

			boolean isOrarioOk = checkOrarioNotNull(pos_sub); // L'orario e' nullo?
			boolean isProfiloOk = checkProfiloContrattuale(pos_sub); // Il profilo contrattuale e' nullo?
			boolean isPtOk = StringUtils.isEmpty(checkPt(pos_sub)); // Le impostazioni part-time sono valide?
			boolean isTipoCalcoloOk = StringUtils.isEmpty(checkTipocalcolo(pos_sub)); // Il tipo di part-time selezionato e' incompatibile con la modalita' di calcolo?

			result = isOrarioOk && isProfiloOk && isPtOk && isTipoCalcoloOk;

			// With bFix, the combined result computed above is discarded and replaced by the
			// outcome of tryToFixPosizione. That method repairs the position and re-runs this one
			// with bFix false, so the recursion goes only one level deep.
			if (bFix) {
				result = tryToFixPosizione(pos_sub);
			}
		}

		return result;
	}

	/**
	 * True only when the position exists and has a calculation mode linked; a null position gives
	 * false.
	 */
	public static boolean isTipoCalcoloNotNull(Posizionesubordinato pos_sub) {
		boolean result = false;
		if (pos_sub != null) {
			Tipocalcolo tipo = pos_sub.getToTipocalcolo();
			if (tipo != null) { // Esiste le modalità di calcolo per la posizione?
				result = true;
			}
		}
		return result;
	}

	/**
	 * A missing timetable is accepted for intermittent positions and for ex-Enpals employees. The
	 * employee link is read only when the timetable is missing and the position is not
	 * intermittent.
	 */
	private static boolean checkOrarioNotNull(Posizionesubordinato pos_sub) {
		boolean result = false;
		Orario orario = pos_sub.getOrario();
		if (orario != null) {
			result = true;
		} else if (pos_sub.isIntermittente()) {
			result = true;
		} else if (pos_sub.getToSubordinato().isExEnpals()) {
			result = true;
		}
		return result;
	}

	/** 
	 * Eventualmente recupera l'associazione con l'orario di lavoro e/o il contratto dal profilo del lavoratore
	 */
	private static boolean tryToFixPosizione(Posizionesubordinato pos_sub) {
		
		// The three flags are computed before any change, so only the fields found missing are
		// overwritten below. Part-time settings are not repaired directly, but the re-check at the
		// end still evaluates them.
		boolean isOrarioOk = checkOrarioNotNull(pos_sub); // L'orario e' nullo?
		boolean isProfiloOk = checkProfiloContrattuale(pos_sub); // Il profilo contrattuale e' nullo?
		boolean isTipoCalcoloOk = StringUtils.isEmpty(checkTipocalcolo(pos_sub)); // Il tipo di part-time selezionato e' incompatibile con la modalita' di calcolo?

		Profilolavoratore profilo = pos_sub.getToLavoratore().getToProfilolavoratore();
		// Without a worker profile nothing is copied and myCommit is not called, but the re-check
		// below still runs.
		if (profilo != null) {
			Posizionelavoratore pos_lav = pos_sub.getToPosizionelavoratore();
			if (!isOrarioOk) {
				// The profile timetable is set on the Posizionelavoratore even when it is null;
				// idorario is written only for a non-null timetable.
				Orario orario = profilo.getToOrario();
				pos_lav.setToOrario(orario);
				if (orario != null) {
					Integer idorario = orario.getIdorario();
					pos_lav.setIdorario(idorario);
				}
			}
			if (!isProfiloOk) {
				Contrattocoefficiente coeff = profilo.getToContrattocoefficiente();
				// The coefficient taken from the profile is paired with the position's own
				// contract detail, not with the profile's.
				pos_sub.setToContrattocoefficiente(pos_sub.getToContrattodettaglio(), coeff);
			}
			if (!isTipoCalcoloOk) {
				// An incompatible or missing mode is replaced by Tipocalcolo.getDefault(), not by
				// the profile's mode.
				Tipocalcolo tipo_calcolo = Tipocalcolo.getDefault();
				pos_sub.setToTipocalcolo(tipo_calcolo);
			}
			CayennePoConnection.myCommit(0);
		}

		// Grazie agli eventuali tentativi di recupero fatti sopra, eseguo una nuova verifica:
		final boolean doFix = false;
		// Passing false stops the mutual recursion with isConfigPosizioneOkSilent after this
		// single re-check.
		boolean result = isConfigPosizioneOkSilent(pos_sub, doFix);

		return result;
	}

	/**
	 * Returns false for a null argument and throws RuntimeException when the worker has no
	 * profile. Profiloprevidenziale.getOrCreate and checkProfiloInail may create the missing
	 * sub-profiles. The result is true only when both end up non-null.
	 */
	public static boolean tryToFixProfilo(Parasubordinato para) {
		boolean isPrevidenzialeOk = false;
		boolean isInailOk = false;
		if (para != null) {
			Lavoratore l = para.getToLavoratore();
			Profilolavoratore profilo_lav = l.getToProfilolavoratore();
			if (profilo_lav == null) {
				throw new RuntimeException("tryToFixPosizione(...): Profilolavoratore is null");
			}
			Profiloprevidenziale prof_inps = Profiloprevidenziale.getOrCreate(profilo_lav);
			if (prof_inps != null) isPrevidenzialeOk = true;
			isInailOk = checkProfiloInail(profilo_lav);
		}

		boolean result = isPrevidenzialeOk && isInailOk;
		return result;
	}

	@Deprecated
	public static List<BooleanAndMessage> checkTableIntegrity(Orario orario) {
		// Deprecated. Adds one false entry for each profile linked to the timetable whose
		// lavoratore is null; a null timetable gives an empty list.
		List<BooleanAndMessage> list2 = new ArrayList<BooleanAndMessage>();
		if (orario != null) {
			List<Profilolavoratore> list = orario.getProfilolavoratoreArrayNoCache();
			if (list != null) {
				for (Profilolavoratore profilo : list) {
					Lavoratore lavoratore = profilo.getLavoratore();
					if ( lavoratore == null) {
						String msg = "Record corrotto per profilo: " + profilo.getIdprofilo();
						BooleanAndMessage bm = new BooleanAndMessage(false, msg );
						list2.add(bm);
					}
				}
			}
		}
		return list2;
	}
	
	public static List<BooleanAndMessage> checkTableIntegrity(Impresa impresa) {
		// A null company returns null rather than an empty list. Otherwise each employee's list
		// from the per-employee overload is merged through ListUtils.merge.
		List<BooleanAndMessage> list = null;
		if (impresa != null) {
			list = new ArrayList<BooleanAndMessage>();
			List<Subordinato> subordinati = Subordinato.getAll(impresa);
			if (subordinati != null) {
				for (Subordinato subordinato : subordinati) {
					List<BooleanAndMessage> list2 = Check.checkTableIntegrity(impresa, subordinato);
					list = ListUtils.merge(list, list2);
				}
			}
		}
		return list;
	}
	
	public static List<BooleanAndMessage> checkTableIntegrity(Impresa impresa, Subordinato sub) {
		// Flags the employee's profile when its timetable is not among Orario.getAll for the same
		// company. A null argument gives null; a missing profile or timetable gives an empty list.
		List<BooleanAndMessage> list2 = null;
		if (impresa != null && sub != null) {
			list2 = new ArrayList<BooleanAndMessage>();
			List<Orario> orari = Orario.getAll(impresa);
			Profilolavoratore profilo = sub.getToLavoratore().getToProfilolavoratore();
			if (profilo != null) {
				Orario orario = profilo.getToOrario();
				if (orario != null) {
					boolean isInOrari = ListUtils.isElementInArray(orari, orario);
					if (!isInOrari) {
						String msg = "Field orario in violazione integrità referenziale per il profilo: " + profilo.getIdprofilo();
						BooleanAndMessage bm = new BooleanAndMessage(false, msg);
						list2.add(bm);
					}
				}
			}
		}
		return list2;
	}

	public static List<BooleanAndMessage> checkTableIntegrity2(List<Posizionelavoratore> posizioni) {
		// Turns each non-null message from the Posizionelavoratore check into a false entry. A
		// null input gives null; a list with no problems gives an empty list.
		List<BooleanAndMessage> list = null;
		if (posizioni != null) {
			list = new ArrayList<BooleanAndMessage>();
			for (Posizionelavoratore pos : posizioni) {
				String str = Check.checkTableIntegrity(pos);
				if (str != null) {
					BooleanAndMessage bm = new BooleanAndMessage(false, str);
					list.add(bm);
				}
			}
		}
		return list;
	}
	
	public static List<BooleanAndMessage> checkTableIntegrity(List<Lavoratore> lavoratori) {
		// Same conversion as checkTableIntegrity2, applied to workers: null input gives null, and
		// workers with no problem add nothing.
		List<BooleanAndMessage> list = null;
		if (lavoratori != null) {
			list = new ArrayList<BooleanAndMessage>();
			for (Lavoratore l : lavoratori) {
				String str = Check.checkTableIntegrity(l);
				if (str != null) {
					BooleanAndMessage bm = new BooleanAndMessage(false, str);
					list.add(bm);
				}
			}
		}
		return list;
	}

	public static String checkTableIntegrity(Lavoratore l) {
		String str = null;
		if (l != null) {
			// The same idlavoratore is used to look up both subtypes. A worker who is neither
			// subordinate nor parasubordinate is reported; a null worker gives null.
			Integer idlavoratore = l.getIdlavoratore();
			Subordinato sub = Subordinato.getSubordinato(idlavoratore);
			Parasubordinato para = Parasubordinato.getParasubordinato(idlavoratore);
			if ((sub == null) && (para == null)) {
				str = "Errore integrità referenziale tra record lavoratore e subordinato/parasubordinato (idlavoratore = " + idlavoratore + ")";
			}
		}
		return str;
	}

	public static String checkTableIntegrity(Posizionelavoratore pos) {
		String str = null;
		if (pos != null) {
			// The same idposizione is looked up as a subordinate and as a parasubordinate
			// position. A message is produced only when both lookups return null.
			Integer idpos = pos.getIdposizione();
			Posizionesubordinato pos_sub = Posizionesubordinato.getFromId(idpos);
			Posizioneparasubordinato pos_para = Posizioneparasubordinato.get(idpos);
			if ((pos_sub == null) && (pos_para == null)) {
				str = "Errore integrità referenziale tra record lavoratore e posizionesubordinato/posizioneparasubordinato (idposizione = " + idpos + ")";
			}
		}
		return str;
	}

	@Deprecated
	public static List isOrario(Orario orario, Contrattocoefficiente coeff, Subordinato sub) {
		// Deprecated. Returns a two-element list holding the Integer code and then the message.
		// Code -1 means undetermined, 2 a configuration problem, 1 a part-time/full-time mismatch
		// and 0 accepted.
		int code = -1;
		String str = "n.d.";
		List list = orario.isOrarioCorretto(coeff, sub);
		Orario.TIPO_ORARIO tipo_orario = (Orario.TIPO_ORARIO) list.get(0);
		Orario.VALUTA_ORARIO errore_orario = (Orario.VALUTA_ORARIO) list.get(1);
		if (errore_orario == Orario.VALUTA_ORARIO.COEFFICIENTE_ASSENTE) {
			code = 2;
			str = "Verificare la presenza dei divisori contrattuali nella gestione dei contratti<br/>(" + coeff.getDescrizione() + ")";
		} else if (errore_orario == Orario.VALUTA_ORARIO.DATO_ASSENTE_ORE_SETTIMANA) {
			code = 2;
			str = "Prima di continuare selezionare i divisori contrattuali per il dipendente.";
		} else if (errore_orario == Orario.VALUTA_ORARIO.DATO_ASSENTE_TOT_ORE || errore_orario == Orario.VALUTA_ORARIO.DATI_ASSENTI_TOT_ORE_E_ORE_SETTIMANA) {
			code = 2;
			str = "Nessun orario specificato nel profilo del lavoratore";
		} else if (errore_orario == Orario.VALUTA_ORARIO.ERRORE_IMPREVISTO) {
			code = 2;
			str = "Errore imprevisto";
		} else {
			str = "Indeterminabile";
		}
		// sub è part-time verticale?
		boolean isPartVert = sub.isPartTimeVerticale();
		// sub è part-time orizzontale?
		boolean isPartOriz = sub.isPartTimeOrizzontale();
		// sub è part-time misto?
		boolean isPartMist = sub.isPartTimeMisto();
		// sub è full-time?
		boolean isFull = !sub.isPartTime();
		// This second chain runs regardless of the first, so its code replaces any code set above,
		// while a branch that sets no message keeps the earlier one. Example: COEFFICIENTE_ASSENTE
		// for a vertical part-time employee ends with code 0 and the divisor message. Unlike
		// checkOrario, week length and ex-Enpals are not considered.
		if (isPartOriz && tipo_orario == Orario.TIPO_ORARIO.PART_TIME) {
			// sub è part time orizzontale e l'orario è part-time --> OK
			code = 0;
		} else if (isPartOriz && tipo_orario == Orario.TIPO_ORARIO.FULL_TIME) {
			// sub è part-time orizzontale ma l'orario è full-time
			str = "Attenzione: l'orario di lavoro selezionato non è congruo con la qualifica part-time orizzontale del lavoratore.";
			code = 1;
		} else if (isPartVert) {
			// Il part-time verticale può utilizzare sia orario di lavoro part time, sia orario di lavoro full time
			code = 0;
		} else if (isPartMist && tipo_orario == Orario.TIPO_ORARIO.PART_TIME) {
			// Il part-time misto può utilizzare sia orario di lavoro part time, sia orario di lavoro full time
			code = 0;
		} else if (isPartMist && tipo_orario == Orario.TIPO_ORARIO.FULL_TIME) {
			// sub è part-time misto ma l'orario è full-time
			str = "Attenzione: l'orario di lavoro selezionato non è congruo con la qualifica part-time misto del lavoratore.";
			code = 1;
		} else if (isFull && tipo_orario == Orario.TIPO_ORARIO.FULL_TIME) {
			code = 0;
		} else if (isFull && tipo_orario == Orario.TIPO_ORARIO.PART_TIME) {
			// sub è full-time ma l'orario è part-time
			str = "Attenzione: l'orario di lavoro selezionato non è congruo con la qualifica tempo pieno del lavoratore.";
			code = 1;
		}
		List<Object> list2 = new ArrayList<Object>();
		list2.add(new Integer(code));
		list2.add(str);
		return list2;
	}

	/** 
	 * Verifica le impostazioni di part-time 
	 * @param sub Subordinato da verificare
	 * @param profilo profilo del lavoratore da cui si legge la modalita' di calcolo
	 */
	public static String checkPt(Subordinato sub, Profilolavoratore profilo) {
		// sub and profilo must be non-null. A missing second qualification leaves tipo_pt null,
		// which the private rule treats as not part-time.
		TipoParttime tipo_pt = null;
		Tipocalcolo tipo_calcolo = null;
		InpsQualifica2 q2 = sub.getToInpsQualifica2();
		if (q2 != null) {
			tipo_pt = q2.getTipoPartTime();
		}
		tipo_calcolo = profilo.getToTipocalcolo();
		return checkPt(tipo_calcolo, tipo_pt);
	}
	
	/** 
	 * Verifica le impostazioni di part-time 
	 * @param pos_sub Posizione da verificare
	 */
	public static String checkPt(Posizionesubordinato pos_sub) {
		// A null position passes two nulls, so the private rule reports the missing calculation
		// mode.
		TipoParttime tipo_pt = null;
		Tipocalcolo tipo_calcolo = null;
		if (pos_sub != null) {
			tipo_pt = pos_sub.getTipoPartTime();
			tipo_calcolo = pos_sub.getToTipocalcolo();
		}
		return checkPt(tipo_calcolo, tipo_pt);
	}

	/** 
	 * Verifica le impostazioni di part-time
	 * @param q2
	 * @param tipo_calcolo
	 */
	public static String checkPt(Tipocalcolo tipo_calcolo, InpsQualifica2 q2) {
		// A null q2 gives null without looking at the mode, unlike the position overload, which
		// reports a missing mode.
		String str = null;
		if (q2 != null) {
			TipoParttime type = q2.getTipoPartTime();
			str = checkPt(tipo_calcolo, type);
		}
		return str;
	}

	/** 
	 * Verifica le impostazioni di part-time
	 * @param type tipo di part time
	 * @param tipo_calcolo modalita' di calcolo associata
	 */
	private static String checkPt(Tipocalcolo tipo_calcolo, TipoParttime type) {
		// A calculation mode is required even for full-time: a null tipo_calcolo always yields the
		// missing-mode message. After that, horizontal part-time accepts any mode, vertical
		// accepts ids 3 and 4, and mixed accepts only id 4. Example: vertical with mode 2 returns
		// msg_default, and so does mixed with mode 3.
		String msg = null;
		if (tipo_calcolo == null) {
			msg = "Attenzione: per la posizione selezionata non è stato specificato alcuna modalità di calcolo";
		} else {
			if (type != null) { // Part-time in questione?
				int id_tipo_calcolo = tipo_calcolo.getIdtipocalcolo();
				String desc_tipo_parttime = type.getDescrizione();
				String msg_default = "Attenzione: impossibile gestire part-time " + desc_tipo_parttime + Consts.NEW_LINE + "con modalità di calcolo " + Tipocalcolo.toFullString(id_tipo_calcolo);
				if (type == TipoParttime.pt_orizzontale) {
					// OK con qualsiasi modalità di calcolo
				} else if (type == TipoParttime.pt_verticale) {
					if (id_tipo_calcolo != 4 && id_tipo_calcolo != 3) {
						msg = msg_default;
					}
				} else if (type == TipoParttime.pt_misto) {
					if (id_tipo_calcolo != 4) {
						msg = msg_default;
					}
				}
			}
		}
		return msg;
	}

	/**
	 * True when the social-security profile has a rate, or else when both retribdomda and
	 * idtipocontribdom are set, or else when the worker's ente is known and is not INPS. A missing
	 * Profiloprevidenziale row or an unknown ente gives false.
	 */
	public static boolean isProfiloPrevidenziale(Profilolavoratore profilo) {
		boolean result = false;
		if (profilo != null) {
			Integer idprofilo = profilo.getIdprofilo();
			Profiloprevidenziale pro_prev = Profiloprevidenziale.get(idprofilo);
			if (pro_prev != null) {
				Aliquotaprevidenziale aliquota = pro_prev.getToAliquotaprevidenziale();
				if (aliquota != null) { // E' stata definita una aliquota previdenziale per questo lavoratore?
					result = true;
				} else {
					BigDecimal retribDomDa = pro_prev.getRetribdomda();
					Short idTipoContrib = pro_prev.getIdtipocontribdom();
					if (retribDomDa != null && idTipoContrib != null) { // Sono stati definiti retribuzione e aliquota previdenziale per questo lavoratore?
						result = true;
					} else {
						// This last fallback reads the ente id from the worker reached through
						// profilo.getLavoratore().
						Short idEnte = profilo.getLavoratore().getIdenteprevidenziale();
						CoEnteprevidenziale entePrev = CoEnteprevidenziale.get(idEnte);
						if (entePrev != null) {
							result = !CoEnteprevidenziale.isInps(entePrev);
						}
					}
				}
			}	
		}
		return result;
	}

	public static boolean isProfiloRatei(Profilolavoratore profilo) {
		boolean result = false;
		if (profilo != null) {
			// A profile passes only when it has a Contrattorateo linked; a null profile gives
			// false.
			Contrattorateo rateo = profilo.getToContrattorateo();
			if (rateo != null) { // NOT NULL = OK
				result = true;
			}
		}
		return result;
	}

	/**
	 * Verifica che la cassa edile per il datore di lavoro sia stata configurata correttamente
	 * @param edilizia
	 * @return true se configurata correttamente, oppure false se e' andato tutto storto
	 */
	public static boolean checkEdilizia(CedolinoEdilizia edilizia) {
		// Each failure shows its own warning and returns false. Success needs a MutImpresa
		// profile, a linked cassa edile, a configuration on the edilizia object and both
		// percentage rows.
		boolean result = false;
		Cassaedile cassa_edile = null;
		MutImpresa profilo = MutImpresa.getProfilo(edilizia.getImpresa());
		if (profilo != null) {
			cassa_edile = profilo.getCassaEdile();
			CnceCassaedileconfig configCassa = edilizia.getConfigCassa();
			if (cassa_edile == null) {
				String msg = "Attenzione: non è stata associata alcuna Cassa edile al datore di lavoro.";
				Global.showWarning(msg);
			} else if(configCassa == null) {
				String str = cassa_edile.getDenominazione();
				String msg2 = "Attenzione: la Cassa edile '" + str + "' non risulta configurata correttamente." + Consts.NEW_LINE + 
						"Impossibile calcolare in automatico gli accantonamenti" + Consts.NEW_LINE + 
						"Si consiglia di specificare le aliquote previste prima di continuare." + Consts.NEW_LINE + 
						"In alternativa contattare l'assistenza tecnica.";
				Global.showWarning(msg2);
			} else {
				// getOrCreate for keys 1 and 2 (held as cassa_perc_dat and cassa_perc_lav) may
				// create the rows. A null from either one is reported as a serious configuration
				// error.
				CnceCassaedileperc cassa_perc_dat = CnceCassaedileperc.getOrCreate(configCassa, 1);
				CnceCassaedileperc cassa_perc_lav = CnceCassaedileperc.getOrCreate(configCassa, 2);
				if (cassa_perc_dat == null || cassa_perc_lav == null) {
					String str = cassa_edile.getDenominazione();
					String msg3 = "Attenzione: errore grave nella configurazione della Cassa edile '" + str + "'" + Consts.NEW_LINE + "Contattare l'assistenza tecnica.";
					Global.showWarning(msg3);
				} else {
					result = true;
				}
			}
		} else {
			String msg = "Attenzione: non è stato configurato il profilo Cassa edile per il datore di lavoro.";
			Global.showWarning(msg);
		}
		return result;
	}
	
	public static Map<Integer, Contrattodettaglio.ErroreContratto> checkContratti(Impresa impresa) {
		// Maps each contract detail id to the first error level found for each company contract.
		// Contracts without problems get no entry, so an empty map means everything passed.
		Map<Integer, Contrattodettaglio.ErroreContratto> map = new HashMap<Integer, Contrattodettaglio.ErroreContratto>();
		List<ImpresaContratto> contrattiList = ImpresaContratto.getList(impresa);
		if (contrattiList != null && contrattiList.size() > 0) {
			Iterator<ImpresaContratto> iter = contrattiList.iterator();
			while (iter.hasNext()) {
				ImpresaContratto ic = iter.next();
				if (ic != null) {
					Contrattodettaglio dettaglio = ic.getToContrattodettaglio();
					if (dettaglio == null) {
						Contrattodettaglio.ErroreContratto errorLevel = Contrattodettaglio.ErroreContratto.CONTRATTO_IN_VIOLAZIONE_INTEGRITA_CON_IMPRESA;
						// Links with no contract detail are all stored under key 0, so several of
						// them collapse into one entry. Likewise, a later entry for the same
						// detail id replaces an earlier one.
						map.put(0, errorLevel);
					} else {
						InpsSettore settore = ic.getToSettore();
						InpsContratto contratto = ic.getToContratto();
						if (settore == null) {
							Contrattodettaglio.ErroreContratto errorLevel = Contrattodettaglio.ErroreContratto.CONTRATTO_IN_VIOLAZIONE_INTEGRITA;
							map.put(dettaglio.getIdcontrattodettaglio(), errorLevel);
						} else if (contratto == null) {
							Contrattodettaglio.ErroreContratto errorLevel = Contrattodettaglio.ErroreContratto.CONTRATTO_IN_VIOLAZIONE_INTEGRITA;
							map.put(dettaglio.getIdcontrattodettaglio(), errorLevel);
						} else {
							// verificaDettaglio returns a raw list whose first element is taken as
							// the error level; a null or empty list means the detail passed.
							List list = impresa.verificaDettaglio(dettaglio);
							if (list != null && list.size() > 0) {
								Contrattodettaglio.ErroreContratto errorLevel = (Contrattodettaglio.ErroreContratto) list.get(0);
								map.put(dettaglio.getIdcontrattodettaglio(), errorLevel);
							}
						}
					}
				}
			}
		}
		return map;
	}
	
	/**
	 * Verifica se e' specificato un profilo contrattuale per la posizione
	 * @return true se l'utente ha specificato il profilo contrattuale, oppure false se il campo risulta ancora vuoto
	 */
	public static boolean checkProfiloContrattuale(Posizionesubordinato pos_sub) {
		boolean result = false;
		// pos_sub must be non-null. The combined position check and tryToFixPosizione both use
		// this result; tryToFixPosizione relies on it to decide whether to copy the coefficient
		// from the profile.
		Contrattocoefficiente coeff = pos_sub.getToContrattocoefficiente();
		if (coeff != null) {
			result = true;
		}
		return result;
	}
	
	
	/**
	 * Verifica se settore, contratto e dettaglio sono congruenti tra loro e mostra un avviso per ogni incongruenza
	 * @return sempre false
	 */
	public static boolean checkCongruita(InpsSettore settore, InpsContratto contratto, Contrattodettaglio dettaglio) {
		// Runs two independent checks, each with its own warning. The sector must be among those
		// listed for the contract, and the contract's id must equal the id of the INPS contract
		// linked to the detail. The comparison calls equals on the first id, so that id must be
		// non-null.
		List<InpsSettore> settori = InpsSettore.getList(contratto);
		boolean isSettoreInList = ListUtils.isElementInArray(settori, settore);
		if (!isSettoreInList) {
			String msg = "incongruenza 1: settore " + settore + " / contratto " + contratto;
			Global.showWarning(msg);
		}
		String idInpsContratto = contratto.getIdinpscontratto();
		InpsContratto contratto2 = dettaglio.getToInpsContratto();
		String idInpsContratto2 = contratto2.getIdinpscontratto();
		boolean isIdMatching = idInpsContratto.equals(idInpsContratto2);
		if (!isIdMatching) {
			String msg = "incongruenza 2: contratto " + idInpsContratto + " / contratto " + idInpsContratto2;
			Global.showWarning(msg);
		}
		return false;
	}

	public static boolean checkDivisori() {
		boolean result = true;
		return result;
	}

	/**
	 * Outcomes of check(Subordinato). INDEFINITO is only the initial value there, because every
	 * path reassigns it.
	 */
	public static enum StatoCessazione {
		CESSAZIONE_IS_NULL,
		DATA_CESSAZIONE_IS_NULL,
		DATA_CESSAZIONE2_IS_NULL,
		DATE_OK,
		DATE_DISCORDANTI,
		ERRORE_INTEGRITA_SUB,
		INDEFINITO
	};

	/**
	 * Verifica lo stato della cessazione: in particolare, la data di cessazione specificata nel record cessazione e
	 * la data di cessazione specificata nel record previsto per il subordinato (in Configurazione / Rapporto Attuale)
	 * @param s Subordinato da controllare
	 * @return Codice stato della cessazione
	 */
	public static StatoCessazione check(Subordinato s) {
		Check.StatoCessazione error_code = Check.StatoCessazione.INDEFINITO;
		Cessazione c = s.getToCessazione();
		if (c != null) {
			Date data_cessazione = c.getCessazionedata();
			Date data_cessazione2 = s.getCessazionedata();
			// The Cessazione date is checked first, then the employee's own date. Date.equals
			// compares exact instants, so the same day stored with different times gives
			// DATE_DISCORDANTI.
			if (data_cessazione == null) {
				error_code = Check.StatoCessazione.DATA_CESSAZIONE_IS_NULL;
			} else if (data_cessazione2 == null) {
				error_code = Check.StatoCessazione.DATA_CESSAZIONE2_IS_NULL;
			} else if (data_cessazione.equals(data_cessazione2)) {
				error_code = Check.StatoCessazione.DATE_OK;
			} else {
				error_code = Check.StatoCessazione.DATE_DISCORDANTI;
			}
		} else {
			// No linked Cessazione while an idcessazione is stored means the id points to no
			// record. That case is reported as ERRORE_INTEGRITA_SUB instead of CESSAZIONE_IS_NULL.
			error_code = Check.StatoCessazione.CESSAZIONE_IS_NULL;
			Integer idcess_from_sub = s.getIdcessazione();
			if (idcess_from_sub != null) {
				error_code = Check.StatoCessazione.ERRORE_INTEGRITA_SUB;
			}
		}
		return error_code;
	}

	public static SimpleResult check1(Datoparticolare particolare) {
		boolean bError = false;
		String txtEror = null;
		// The particolare, its Datoretributivo, the position and the worker must all be non-null,
		// since they are dereferenced without checks.
		Datoretributivo dato = particolare.getToDatoretributivo();
		Posizionesubordinato pos_sub = dato.getToPosizionesubordinato();
		Lavoratore lav = pos_sub.getToLavoratore();
		String cognomeNome = lav.getCognomeNome();
		InpsTipocontribuzione tipo_contrib = pos_sub.getToInpsTipocontribuzione();
		InpsTipolavoratore tipo_lav = dato.getToInpsTipolavoratore();
		String idtipolav = null;
		if (tipo_lav != null) {
			idtipolav = tipo_lav.getIdinpstipolavoratore();
		} else {
			bError = true;
			// The message starts with the position's toString and an HTML line break, followed by
			// the worker's name.
			txtEror = new StringBuilder().append(pos_sub.toString()).append("<br/>").append("Tipo lavoratore assente per il dipendente ").append(cognomeNome).toString();
			txtEror = txtEror + Consts.NEW_LINE + "Vericare dalla maschera 'Particolarità contributive'";
		}
		String idtipocontrib = null;
		if (tipo_contrib != null) {
			idtipocontrib = tipo_contrib.getIdinpstipocontribuzione();
		} else {
			bError = true;
			// When both types are missing, this message replaces the worker-type message, but
			// bError stays true.
			txtEror = new StringBuilder().append(pos_sub.toString()).append("<br/>").append("Tipo contribuzione assente per il dipendente ").append(cognomeNome).toString();
			txtEror = txtEror + Consts.NEW_LINE + "Correggere dalla maschere 'Posizione Mensile' / Dettaglio";
		}
		SimpleResult error = new SimpleResult(bError, txtEror);
		return error;
	}

	public static SimpleResult check2(Datoparticolare particolare) {
		// Checks that each optional element of the particular data suits the worker type or
		// contribution type. Every failing check sets bError and overwrites txtEror, so only the
		// message of the last failing check is returned.
		boolean bError = false;
		String txtEror = null;
		Datoretributivo dato = particolare.getToDatoretributivo();
		Posizionesubordinato pos_sub = dato.getToPosizionesubordinato();
		InpsTipocontribuzione tipo_contrib = pos_sub.getToInpsTipocontribuzione();
		String idtipocontrib = null;
		if (tipo_contrib != null) {
			idtipocontrib = tipo_contrib.getIdinpstipocontribuzione();
		}
		pos_sub.getToSubordinato();
		InpsTipolavoratore tipo_lav = dato.getToInpsTipolavoratore();
		String idtipolav = null;
		if (tipo_lav != null) {
			idtipolav = tipo_lav.getIdinpstipolavoratore();
		}
		// The four element rules run only when both codes are known. The intermittent-availability
		// rule below runs even when they are not.
		if (idtipolav != null && idtipocontrib != null) {
			Bonus bonus = particolare.getToBonus();
			// The bonus fails only when the worker type is not BN and the contribution type is not
			// 80, so either one matching passes. Example: type BN with contribution 10 passes.
			if (bonus != null && !idtipolav.equals("BN") && !idtipocontrib.equals("80")) { // Elemento Bonus ?
				bError = true;
				txtEror = "Elemento Bonus presente ma il lavoratore non è di tipo BN oppure la contribuzione non è di tipo 80";
			}
			Contribatipica contribatipica = particolare.getToContribatipica();
			if (contribatipica != null  && !idtipolav.equals("AT")) { // Elemento Contribuzione Atipica ?
				bError = true;
				txtEror = "elemento Contribuzione Atipica presente, ma il lavoratore non è di tipo AT";
			}
			List<Contribsindacalista> contribsindacalistaArray = particolare.getContribSindacalistaArray();
			// Fails when at least one trade-union contribution row exists and the worker type is
			// not CS, CX or FX.
			if (contribsindacalistaArray != null && contribsindacalistaArray.size() > 0 && !idtipolav.equals("CS") && !idtipolav.equals("CX") && !idtipolav.equals("FX")) { // Elemento Contribuzione Sindacalista ?
				bError = true;
				txtEror = "Elemento Contribuzione Sindacalista presente, ma il lavoratore non è di tipo CS, CX o FX";
			}
			Contrattoriallineamento riallineamento = particolare.getToContrattoriallineamento();
			if (riallineamento != null && !idtipolav.equals("D")) {// Elemento Contratto Riallineamento ?
				bError = true;
				txtEror = "Elemento Contratto Riallineamento presente, ma il lavoratore non è di tipo D";
			}
		}
		Dispintermittente dispintermittente = particolare.getToDispintermittente();
		// Putting the constants first handles a null idtipocontrib, which then fails the rule
		// whenever an intermittent element exists.
		if (dispintermittente != null && !"G0".equals(idtipocontrib) && !"H0".equals(idtipocontrib)) {
			bError = true;
			txtEror = "Elemento Disponibilità Intermittente presente, ma il tipo contribuzione non è G0 o H0";
		}
		SimpleResult error = new SimpleResult(bError, txtEror);
		return error;
	}

	public static void checkPerc(BigDecimal perc, boolean isBatchMode) {
		// Warns only in interactive mode. In batch mode a missing percentage produces nothing, and
		// nothing is returned to the caller either way.
		if (perc == null) {
			if (!isBatchMode) {
				Global.showWarning("Non è stata specificata la percentuale di Tfr a previdenza complementare (vedere Profilo Tfr in Configurazione)");
			}
		}
	}
	
	public static boolean checkContratto(Contrattodettaglio dettaglio, int mese, int anno) {
		String more = "Contattare l'assistenza per chiarimenti (info@vendor.example).";
		// isValid is true here when the INPS code is valid for the given month; an expired
		// code is logged and true is returned, which callers read as an error.
		boolean isValid = dettaglio.getToInpsContratto().isCodiceValido(mese, anno);
		if (!isValid) {
			// The expiry date is formatted with DateUtils, and the message is only written to the
			// log at WARNING level, not shown to the user.
			Date dateAl = dettaglio.getToInpsContratto().getValidoal();
			String str = "Il codice Inps agganciato al contratto del lavoratore è scaduto in data "+ DateUtils.date2String(dateAl);
			str += Consts.NEW_LINE + more;
			Check.LOGGER.log(Level.WARNING, str);
		}
		return !isValid;
	}
	
	public static boolean checkProfiloInail(Profilolavoratore profilo_lav) {
		boolean result = false;
		// Tries a plain lookup first and falls back to getOrCreate. The result is true when either
		// one yields a profile.
		Profiloinail pro_inail = Profiloinail.get(profilo_lav);
		if (pro_inail == null) {
			pro_inail = Profiloinail.getOrCreate(profilo_lav);
			if (pro_inail != null) {
				result = true;
			}
		} else {
			result = true;
		}
		return result;
	}

	public static boolean isPosizioniMultiple(Subordinato sub, int mese, int anno) {
		boolean result = false;
		List<Posizionesubordinato> list = Posizionesubordinato.getList(sub, mese, anno);
		// True only when the month has more than one position; a null list or a single position
		// gives false.
		if (list != null && list.size() > 1) {
			result = true;
		}
		return result;
	}
	
	public static boolean isMeseAssunzOCessaz(Subordinato sub, int mese, int anno) {
		boolean bMeseAssunzOCessaz = false;
		List<Posizionesubordinato> list = Posizionesubordinato.getList(sub, mese, anno);
		// Stops at the first position flagged as a month of hiring or termination; an empty or
		// null list gives false.
		if (list != null && list.size() > 0) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				Posizionesubordinato pos_sub = (Posizionesubordinato) iterator.next();
				if (pos_sub.isMeseAssunzOCessaz()) {
					bMeseAssunzOCessaz = true;
					break;
				}
			}
		}
		return bMeseAssunzOCessaz;
	}

	public static boolean checkApprendistato(Subordinato sub) {
		// Returns true when a problem was found and a warning was shown, so true means failure
		// here.
		boolean result = false;
		InpsQualifica1 q1 = sub.getToInpsQualifica1();
		Contrattodettagliolivello livello = sub.getToContrattodettagliolivello();
		String str = Check.checkApprendistato(q1, livello);
		if (!StringUtils.isEmpty(str)) {
			result = true;
			Global.showWarning(str);
		}
		return result;
	}
	
	private static String checkApprendistato(InpsQualifica1 q1, Contrattodettagliolivello livello) {
		String str = null;
		// Applies only when the first qualification is an apprentice and a level is set. It fails
		// when no Contrattoapprendistato rows exist for that level.
		if (q1 != null && livello != null && q1.isApprendista()) {
			List<Contrattoapprendistato> livelli = Contrattoapprendistato.getAll(livello);
			if (ListUtils.isEmpty(livelli)) {
				str = "Nel contratto associato al lavoratore non sono state specificate le percentuali per l'apprendistato.";
			}
		}
		return str;
	}
	
	/**
	 * Verifica che i campi della posizione mensile siano stati valorizzati nella maniera coerente
	 * @param posSub Posizione mensile da controllare
	 * @return true se la posizione e' coerente, altrimenti avverte l'utente del problema mostrando il messaggio ed e' false
	 */
	public static boolean checkApprendista(Posizionesubordinato posSub) {
		String errorMsg = null;
		boolean tipoLavoratoreAlmenoUnoNonNullo = false;
		boolean isQualificaApprendista = posSub.isApprendista();
		InpsTipoapprendistato tipoApprendistato = posSub.getToInpsTipoapprendistato();
		// The position must have a Posizionelavoratore. A null datoretributivo list counts as
		// having no apprentice worker type.
		List<Datoretributivo> datoretribList = posSub.getToPosizionelavoratore().getDatoretributivoArray();
		if(datoretribList != null){
			for (Datoretributivo dato : datoretribList) {
				InpsTipolavoratore tipolavoratore = dato.getToInpsTipolavoratore();
				boolean isTipoLavoratorePerApprendista = tipolavoratore != null && tipolavoratore.isApprendista();
				// One Datoretributivo with an apprentice worker type is enough; the loop stops
				// there.
				if(isTipoLavoratorePerApprendista) {
					tipoLavoratoreAlmenoUnoNonNullo = true;
					break;
				}
			}
		}
		// Qualification-versus-worker-type mismatches are checked first, so tipo apprendistato is
		// judged only when those two agree. Example: an apprentice qualification with an
		// apprentice worker type but no tipo apprendistato gets the third message.
		if(isQualificaApprendista && !tipoLavoratoreAlmenoUnoNonNullo){
			errorMsg = "Incongruenza nei dati: il tipo lavoratore non è apprendista, mentre la qualifica è apprendista.";
		}else if(!isQualificaApprendista && tipoLavoratoreAlmenoUnoNonNullo){
			errorMsg = "Incongruenza nei dati: il tipo lavoratore è apprendista mentre la qualifica no.";
		}else if(isQualificaApprendista && tipoApprendistato==null){
			errorMsg = "Incongruenza nei dati: il tipo apprendistato non è valorizzato mentre la qualifica è apprendista.";
		}else if(!isQualificaApprendista && tipoApprendistato!=null){
			errorMsg = "Incongruenza nei dati: il tipo apprendistato è valorizzato mentre la qualifica non è apprendista.";
		}
		if (errorMsg != null) {
			Global.showWarning(errorMsg + Consts.NEW_LINE + "Verificare i dati inseriti rispettivamente nelle maschere \"Configurazione\\Rapporto Attuale\" e \"Particolarità Contributiva\".");
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Verifica che la configurazione logica di Edilizia corrisponda alla configurazione fisica dei cantieri
	 * @param sub
	 * @param mese
	 * @param anno
	 * @return true se la configurazione edile e' stata eseguita correttamente, false altrimenti 
	 */
	public static boolean checkEdilizia(Subordinato sub, int mese, int anno) {
		boolean ok = true;
		
		// Only the month's first position is used to find site assignments. No position, or no
		// sites, returns true without any warning.
		Posizionesubordinato posizioneSub = Posizionesubordinato.getFirst(sub, mese, anno);
		
		if (posizioneSub != null && ok) {
			
			List<CantiereCncelav> cantieriLav = CantiereCncelav.getList(posizioneSub);
			List<Provincia> province = new ArrayList<Provincia>();
			int numCantieri = ListUtils.getSize(cantieriLav);
			if (numCantieri > 0) {
				for(CantiereCncelav cantiereLav : cantieriLav) {
					// Loads each site by company and site id, and records its province. The loop
					// stops at the first site whose cassa edile has no configuration, or whose
					// configured contract detail is missing; it shows a warning and the method
					// returns false.
					Cantiere cantiere =  Cantiere.get(cantiereLav.getIdimpresa(), cantiereLav.getIdcantiere());
					Provincia provinciaCantiere = cantiere.getProvincia();
					String descProvincia = provinciaCantiere.getDenominazione();
					province.add(provinciaCantiere);
					CnceCassaedileconfig cassaedileConfig = CnceCassaedileconfig.get(cantiere.getToCassaEdile());
					if (cassaedileConfig == null) {
						String msg = "Il lavoratore è stato assegnato a un cantiere nella provincia di " + descProvincia + Consts.NEW_LINE + "Tuttavia non sono state configurate le aliquote contributive della relativa cassa edile." + Consts.NEW_LINE + "Verificare da menu Contratti, Cassa Edile.";
						ok = false;
						Global.showWarning(msg);
						break;
					}
					
					Contrattodettaglio dettaglio = Contrattodettaglio.get(cassaedileConfig.getIdcontrattodettaglio());
					if (dettaglio == null) {
						String msg = "La retribuzione sarà collegata al ccnl della provincia di " + descProvincia + Consts.NEW_LINE + "Tuttavia non risultano caricati gli importi retributivi per tale ccnl." + Consts.NEW_LINE + "Verificare da menu Contratti, Cassa Edile.";
						ok = false;
						Global.showWarning(msg);
						break;
					}
				}
				// Informational only. It suggests per-site header printing when the company's
				// option is not INTESTAZIONE_COMPLETA_PER_CANTIERE, and does not change the
				// result.
				if (ok && numCantieri > 0) {
					Impresa impresa = sub.getToImpresa_2();
					Impresa.Header print_headertype = FPagheM0.getOpzioneIntestazione(impresa);
					if (print_headertype != Impresa.Header.INTESTAZIONE_COMPLETA_PER_CANTIERE) {
						String msg = "Per visualizzare i dati del cantiere sul frontespizio della busta paga"  + Consts.NEW_LINE + "è possibile modificare le modalità di stampa dal menu" + Consts.NEW_LINE + "Datore di Lavoro -> Opzioni";
						Global.showInfo(msg);
					}
				}
				int numPosizioniMese = 0;
				if (ok) {
					String nomeMese = DateUtils.monthToString(mese);
					numPosizioniMese = ListUtils.getSize(Posizionesubordinato.getList(sub, mese, anno));
					// Example: with 3 sites and 2 positions in the month, the info message asks
					// for at least 3 positions.
					if (numPosizioniMese < numCantieri) {
						String message = "Il lavoratore risulta assegnato a più cantieri nel corso del mese di " + nomeMese;
						message +=  Consts.NEW_LINE + "Si consiglia di creare almeno " + numCantieri + " posizioni mensili distinte.";
						message += Consts.NEW_LINE + "(attualmente soso state inserite " + numPosizioniMese + " posizioni)";
						Global.showInfo(message);
					}
				}
				if (ok) {
					// province holds one entry per site, so a province that repeats is counted
					// again. With three entries, the warning appears when fewer than two positions
					// exist in the month. Neither this warning nor the one above changes the
					// result.
					int numProvinceDiLavoro = ListUtils.getSize(province);
					if (numProvinceDiLavoro > 1) {
						if (numPosizioniMese < numProvinceDiLavoro - 1) {
							String warn = "Attenzione il lavoratore ha lavorato nel corso di mese in province diverse." + Consts.NEW_LINE + "Occorre quindi elaborare la retribuzione su buste paga separate, creando posizioni mensili differenti per lo stesso mese.";
							Global.showWarning(warn);
						}
					}
				}
			}
		}
		return ok;
	}
}
