/*
 * Static checks run on a worker's configuration before payroll work. Each check that finds missing
 * or inconsistent data shows a warning, usually opens the screen or tab where that data is
 * entered, and returns false. isConfigProfiloOk(Subordinato) chains the profile checks in a fixed
 * order and stops at the first failure, so only one warning is shown. The table-integrity checks
 * look for corrupted positions and offer automatic repair. Each asked worker id is recorded in the
 * shared static _questionMap, and later calls for a recorded id report failure without asking
 * again.
 */
package it.galrodor.paghe.legacy;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.GuiPaths;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.CedolinoVerificaPreliminare;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.TfrDestinazione;
import it.galrodor.paghe.logic.paghe.TfrTiposcelta;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.logic.paghe.Tipocalcolomalattia1;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.util.Config;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CheckFromGui {

	/**
	 * Stored only to mark a worker id as already asked; the checks test for a null lookup and
	 * never read the value.
	 */
	private static final Integer DUMMY_PAYLOAD = Consts.INTEGER_UNO;

    /**
     * Worker ids that were already shown a repair question. All three integrity checks share it,
     * and no method here removes entries.
     */
    static private Map<Integer, Integer> _questionMap = new HashMap<Integer, Integer>();

	private static void goToAnagPfRecapiti(Personafisica pf) {
		Navigation.goToPersonaFisica(pf,
        1);
	}

	private static void goToSubConfigRappAttuale(Subordinato sub) {
		Navigation.goToSubRapportoAttuale(sub);
	}

	private static void goToSubDatiAssunzione(Subordinato sub) {
		Navigation.goToSubDatiAssunzione(sub);
	}

    /**
     * Two-step check: first that at least one Datoretributivo row exists, then that the position
     * reports valid intervals. The second runs only if the first passes, so at most one warning is
     * shown, and both failures open the Datoretributivo screen.
     */
    public static boolean checkDatiRetribPerSub(Posizionesubordinato posSub) {
        boolean result = false;

        // 1) check per 'DATORETRIBUTIVO'
        boolean retribOk = canContinueDatoRetrib(posSub);
        if (!retribOk) {
            Global.showWarning("Verificare di avere inserito almeno una Particolarità Contributiva");
            Navigation.goToDatoRetributivo();
        } else {
            // 2) check degli intervalli per 'DATORETRIBUTIVO'
            boolean retrib2Ok = canContinueDatoRetrib2(posSub);
            if (retrib2Ok) {
                result = true;
            } else {
                Global.showWarning("Verificare gli intervalli specificati (dal/al)" + it.galrodor.types.Consts.NEW_LINE
                        + "per i differenti elementi retributivi.");
                Navigation.goToDatoRetributivo();
            }
        }
        return result;
    }

    private static boolean canContinueDatoRetrib(Posizionesubordinato posSub) {
        boolean result = false;
        List<Datoretributivo> list = posSub.getDatoretributivoArrayNoCache();
        // Any size above zero passes; an empty list fails the first step.
        int size = ListUtils.getSize(list);
        if (size > 0) {
            result = true;
        }
        return result;
    }

    private static boolean canContinueDatoRetrib2(Posizionesubordinato posSub) {
        // The interval validity comes from the flag on the owning Posizionelavoratore; no
        // intervals are compared here.
        boolean ok = posSub.getToPosizionelavoratore().isDatiRetribOk();
        return ok;
    }

    /**
     * Returns the result of the worker-level check combined with the sub-position outcome set
     * above.
     */
    static public boolean checkTableIntegritySub(Subordinato sub) {
        boolean result = true;
        boolean already_answered = false;
        boolean bQuestion = false;
        if (sub != null) {
            List<Posizionesubordinato> posizioni = Lavoratore.checkTableIntegrityByQuery(sub);
            if (ListUtils.isNotEmpty(posizioni)) {
                // Corrupted positions make the result false unless repair is accepted and
                // succeeds; for an id already in the map, no dialog appears and it stays false.
                result = false;
                Integer existing = _questionMap.get(sub.getIdlavoratore());
                if (existing == null) {
                    String csv_list1 = Posizionesubordinato.getIdPosFromPosList_(posizioni);
                    String question = "Le seguenti posizioni risultano corrotte: " + it.galrodor.types.Consts.NEW_LINE + csv_list1;
                    question += it.galrodor.types.Consts.NEW_LINE + "Vuoi tentare la riparazione automatica ? (cod. 1)";
                    bQuestion = it.galrodor.swing.beans.Global.showConfirm(question);
                    if (bQuestion) {
                        // Tells the worker-level check not to show a second question after this
                        // one was accepted.
                        already_answered = true;
                        result = Posizionelavoratore.forceDeletePosSub(posizioni, true);
                    }

                    // Recorded whether the answer was yes or no, so a refusal is not asked again
                    // either.
                    _questionMap.put(sub.getIdlavoratore(), DUMMY_PAYLOAD);
                }
            }
            // The worker-level call is the left operand of &&, so it always runs even when result
            // is already false.
            result = checkTableIntegrityLav(sub.getToLavoratore(), already_answered) && result;
        }
        return result;
    }

    /**
     * Worker-level counterpart of the position checks: finds corrupted Posizionelavoratore rows
     * and asks once whether to force their deletion. When already_answered is true, no dialog
     * appears and bQuestion stays false. The rows are then reported as a failure but not deleted,
     * and the id is still recorded.
     */
    static private boolean checkTableIntegrityLav(Lavoratore lavoratore, boolean already_answered) {
        boolean result = true;
        boolean bQuestion = false;

        List<Posizionelavoratore> posizioni = Lavoratore.checkTableIntegrity3(lavoratore);
        if (ListUtils.isNotEmpty(posizioni)) {
            result = false;
            Integer existing = _questionMap.get(lavoratore.getIdlavoratore());
            if (existing == null) {
                String csv_list3 = Posizionelavoratore.getIdPosFromPosList(posizioni);
                if (!already_answered) {
                    String question = "Le seguenti posizioni risultano corrotte: " + csv_list3;
                    question += it.galrodor.types.Consts.NEW_LINE + "Vuoi tentare la riparazione automatica ? (cod. 2)";
                    bQuestion = it.galrodor.swing.beans.Global.showConfirm(question);
                }
                if (bQuestion) {
                    result = Posizionelavoratore.forceDeletePosLav(posizioni);
                }
                _questionMap.put(lavoratore.getIdlavoratore(), DUMMY_PAYLOAD);
            }
        }
        return result;
    }

    // Verifica che sia configurato l'indirizzo di residenza con relativo comune di residenza e, per i subordinati, il contratto
    static public boolean checkConfigLavoratore(Lavoratore l) {
        boolean ok = false;
        // Any exception, for example a NullPointerException when the worker has no Personafisica,
        // is printed and the method returns false with no warning.
        try {
            Personafisica pf = l.getToPersonafisica();
            Indirizzo indirizzo_residenza = pf.getToIndirizzoresidenza();

            if (indirizzo_residenza == null) {
                Global.showWarning("Prima di continuare indicare l'indirizzo di residenza della persona fisica." + Config.lineSeparator + "Se la persona è un datore di lavoro occorre indicare l'indirizzo della sede di lavoro");
                goToAnagPfRecapiti(pf);
            } else {
                // An address with no resolvable comune fails like a missing address and opens the
                // same recapiti tab.
                Comune comune = Indirizzo.toComune(indirizzo_residenza);
                if (comune == null) {
                    Global.showWarning("Prima di continuare indicare il Comune di residenza.");
                    goToAnagPfRecapiti(pf);
                } else {
                    // Only subordinate workers also need a contract detail id; other workers pass
                    // once the comune is set.
                    if (l.isSubordinato()) {
                        Subordinato sub = l.getToSubordinato();
                        if (sub.getIdcontrattodettaglio() != null) {
                            ok = true;
                        } else {
                            Global.showWarning("Prima di continuare indicare un contratto.");
                            goToSubConfigRappAttuale(sub);
                        }
                    } else {
                        ok = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }

	/**
	 * Runs four checks in order: calculation type, hire date, part-time value, company number.
	 * Each runs only when the earlier ones passed. With a null profilo, ok stays false, nothing is
	 * shown and every later step is skipped.
	 */
	static public boolean checkSubordinato(Subordinato sub, Profilolavoratore profilo) {
		boolean ok = false;

		if (profilo != null) {
			Tipocalcolo tipo = profilo.getToTipocalcolo();
			if (tipo != null) {
				ok = true;
			}
			if (!ok) { // must be ok
				String message = "Prima di continuare specificare le modalità di calcolo (es: lavoratore mensilizzato o effettivo.)";
				Global.showWarning(message);
				goToProfiloContr(sub);
			}
		}

		if (ok) {
			// If the profile has no Lavoratore, the hire-date check is skipped and ok stays true.
			Lavoratore lav = profilo.getLavoratore();
			if (lav != null) {
				if (lav.getAssunzionedata() != null) {
					ok = true;
				} else {
					ok = false;
				}
				if (!ok) {
					// must be ok
					String message = "Prima di continuare specificare la data di assunzione del lavoratore";
					Global.showWarning(message);
					goToSubDatiAssunzione(sub);
				}
			}
		}

		if (ok) {
			BigDecimal pt_contrattuale = sub.getParttimecontratto();
			boolean bPtVertOMisto = sub.isPartTimeVerticale() || sub.isPartTimeMisto();
			// A vertical or mixed part-time worker fails when the contractual part-time value is
			// zero or missing; other workers pass this step with any value. Only a warning is
			// shown here, with no navigation.
			if (MathUtils.isZeroOrNull(pt_contrattuale) && bPtVertOMisto) {
				ok = false;
				Global.showWarning("Attenzione il lavoratore risulta essere un part-time verticale o misto. " + it.galrodor.types.Consts.NEW_LINE + "Accertarsi di specificare un valore per la voce part-time contrattuale.");
			}
		}

		if (ok) {
			String matricola = sub.getMatricolaAziendale();
			if (StringUtils.isEmpty(matricola)) {
				// An empty company number is accepted only for public-administration and domestic
				// workers; everyone else is sent to the general configuration tab.
				if (sub.isPa() || sub.isLavDomestico()) {
					ok = true;
				} else {
					ok = false;
				}
			} else {
				ok = true;
			}

			if (!ok) { // must be ok
				Global.showWarning("Prima di continuare associare la matricola aziendale al lavoratore");
				goToConfigGenerale(sub);
			}
		}

		return ok;
	}

	/**
	 * A missing number of monthly payments stops the check and opens the contract coefficient
	 * editor. Otherwise, any non-empty message from the divisor check through
	 * CedolinoVerificaPreliminare fails it and opens the contract tab. profilo and its coefficient
	 * are dereferenced without null checks, so callers must pass a configured profile.
	 */
	public static boolean isContrattoOk(Subordinato sub, Profilolavoratore profilo) {
		boolean ok = false;

		boolean stop = false;

		Tipocalcolo tipocalcolo = profilo.getToTipocalcolo();
		Contrattocoefficiente coeff = profilo.getToContrattocoefficiente();

		Integer mensilita = coeff.getMensilita1000();
		if (mensilita == null) {
			Global.showWarning("Prima di continuare verificare il numero delle mensilità nella configurazione del contratto.");
			Navigation.goToContrattoRetributivi(coeff.getToContrattodettaglio(), coeff);
			stop = true;
		} else {
			ok = true;
		}

		if (!stop) {
			ok = true; // Non stoppare ma proseguire

			CedolinoVerificaPreliminare verifica = new CedolinoVerificaPreliminare(coeff, tipocalcolo);
			String errorMessage = verifica.checkDivisori(tipocalcolo);
			if (it.galrodor.util.string.StringUtils.isNotEmpty(errorMessage)) {
				ok = false;
				stop = true; // noop 
				Global.showWarning(errorMessage);
				goToProfiloContr(sub);
			}
		}

		return ok;
	}

	/**
	 * Chains the profile checks. Each is nested so it runs only after the previous one returned
	 * true, which keeps the warning and navigation limited to the first problem. A null sub or
	 * missing profile returns false without a warning.
	 */
	public static boolean isConfigProfiloOk(Subordinato sub) {
		boolean configLavOk = false;
		boolean contrattoOk = false;
		boolean profiloContrOk = false;
		boolean previdenzialeOk = false;
		boolean inailOk = false;
		boolean orarioOk = false;
		boolean ratei = false;
		boolean subOk = false;
		boolean partTimeOk = false;
		boolean tipoCalcoloOk = false;
		if (sub != null) {
			Lavoratore l = sub.getToLavoratore();
			configLavOk = CheckFromGui.checkConfigLavoratore(l);
			if (configLavOk) {
				Profilolavoratore profilo = l.getToProfilolavoratore();
				if (profilo != null) {
					profiloContrOk = checkProfiloContrattuale(profilo);
					if (profiloContrOk) {
						contrattoOk = isContrattoOk(sub, profilo);
						if (contrattoOk) {
							tipoCalcoloOk = checkTipoCalcolo2(sub, profilo);
							if (tipoCalcoloOk) {
								Contrattocoefficiente coeff = profilo.getToContrattocoefficiente();
								orarioOk = checkProfiloOrario(profilo, sub, coeff);
								if (orarioOk) {
									partTimeOk = checkPartTime(sub, profilo);
									if (partTimeOk) {
										previdenzialeOk = checkProfiloPrevidenziale(profilo);
										if (previdenzialeOk) {
											ratei = checkProfiloRatei(profilo);
											if (ratei) {
												subOk = checkSubordinato(sub, profilo);
												if (subOk) {
													inailOk = Check.checkProfiloInail(profilo);
													// A null coefficient does not fail the chain; it
													// only skips the divisor check, whose outcome does
													// not affect the result.
													if (inailOk && (coeff != null)) {
														Check.checkDivisori();
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// configLavOk is not part of the conjunction, but each flag in it stays false unless its
		// step was reached and passed. The result is therefore true only when the whole chain
		// reaches the INAIL check and that passes.
		boolean ok = (profiloContrOk && contrattoOk && orarioOk && subOk
				&& previdenzialeOk && inailOk && ratei && partTimeOk && tipoCalcoloOk);
		return ok;
	}

	/**
	 * Uses the most recent TFR destination. A missing destination, a missing choice type or a
	 * missing choice date each show a warning and open the TFR tab. Type is tested before date, so
	 * only one warning appears.
	 */
	private static boolean checkTfr(Profilolavoratore profilo) {
		boolean bOk = true;
		Subordinato sub = profilo.getLavoratore().getToSubordinato();
		TfrDestinazione destinazione = TfrDestinazione.getLast(profilo);
		if (destinazione != null) {
			Date datascelta = destinazione.getDatascelta();
			TfrTiposcelta tiposcelta = destinazione.getToTfrTiposcelta();
			if (tiposcelta == null) {
				bOk = false;
				Global.showWarning("Attenzione: indicare la tipologia della destinazione del Tfr");
				goToProfiloTfr(sub);
			} else if (datascelta == null) {
				bOk = false;
				Global.showWarning("Attenzione: indicare la data di scelta della destinazione del Tfr");
				goToProfiloTfr(sub);
			}
		} else {
			bOk = false;
			Global.showWarning("Attenzione: specificare le informazioni sulla destinazione del Tfr");
			goToProfiloTfr(sub);
		}

		return bOk;
	}

	public static boolean checkTfr(Posizionesubordinato possub) {
		// Position-level entry point that resolves the profile through the owning
		// Posizionelavoratore.
		return checkTfr(possub.getToPosizionelavoratore().getToProfilolavoratore());
	}

	public static boolean checkProfiloPrevidenziale(Profilolavoratore profilo) {
		boolean ok = Check.isProfiloPrevidenziale(profilo);
		if (!ok) {
			Global.showWarning("Prima di continuare specificare le aliquote previdenziali per il lavoratore.");
			Subordinato sub = profilo.getLavoratore().getToSubordinato();
			goToProfiloPrev(sub);
		}
		return ok;
	}

	private static void goToProfiloPrev(Subordinato sub) {
		int index = 6;
		// Opens the employee detail for sub first, then selects tab 6 in that panel.
		Navigation._goToSubDettaglio(sub, true);
		Global.panelsManager.getJPanelDipendente().setSelectedTab(index);
	}

	private static boolean checkTipoCalcolo2(Subordinato sub, Profilolavoratore profilo) {
		boolean ok = true;
		// Check.checkTipoCalcolo2 reports problems as a message; null or empty means the
		// calculation type is acceptable.
		String message = Check.checkTipoCalcolo2(sub, profilo);
		if (!StringUtils.isEmpty(message)) {
			ok = false;
			Global.showWarning(message);
			goToProfiloContr(sub);
		}
		return ok;
	}

	/**
	 * Codes of 0 or below pass. Code 1 opens the work-schedule tab, code 2 opens the contract
	 * editor on the coefficient, and any other positive code throws. Workers without a fixed
	 * schedule, or flagged ex-Enpals, get code 0 with no check. A null profilo returns true.
	 */
	public static boolean checkProfiloOrario(Profilolavoratore profilo, Subordinato sub, Contrattocoefficiente coeff) {
		boolean ok = true;

		int code = -1;
		String message = "Errore imprecisato";

		if (profilo != null) {
			Orario orario = profilo.getToOrario();
            if (sub.isPrevistoOrarioFisso() && !sub.isExEnpals()) {
                if (orario != null) { // codiceOrario viene verificato solo se abbiamo un orario
					// Check.isOrario returns a two-element list: the Integer code at index 0 and
					// the message at index 1. The casts depend on that layout.
					List list = Check.isOrario(orario, coeff, sub);
					code = (Integer) list.get(0);
					message = (String) list.get(1);
                } else if (orario == null && sub.isPrevistoOrarioFisso()) {
                    code = 1;
					message = "Prima di continuare selezionare l'orario di lavoro per il dipendente.<br/>(vedi maschera " + GuiPaths.toHtml(GuiPaths.SUBORDINATI_CONFIG_ORARIO) + ")";
                }
            } else {
                code = 0;
            }

            if (code > 0) {
                ok = false;
				Global.showWarning(Global.addHtmlTags(message));
                if (code == 2) {
					Contrattodettaglio dett = sub.getToContrattodettaglio();
					// Initializes the contract editor for the INPS contract before moving to the
					// coefficient, so the coefficient screen opens on the right contract.
					Navigation.initEditorContratti(dett.getToInpsContratto());
					Navigation.goToCoefficiente(coeff.getToContrattodettaglio(), coeff, false);
                } else if (code == 1) {
					goToProfiloOrario(sub);
                } else {
					// Reached only for a positive code other than 1 or 2, which can come only from
					// Check.isOrario.
					throw new RuntimeException("Situazione imprevista: n = " + code);
                }
            }
		}

		return ok;
	}

	public static boolean checkProfiloRatei(Profilolavoratore profilo) {
		boolean ok = Check.isProfiloRatei(profilo);
		if (!ok) {
			Global.showWarning("Prima di continuare procedere alla configurazione dei ratei.");
			Subordinato sub = profilo.getLavoratore().getToSubordinato();
			goToProfiloContr(sub);
		}
		return ok;
	}

	/**
	 * Returns true for a null profilo. Contract and level are both checked even if the first
	 * fails, so two warnings can appear. The coefficient and sickness-calculation checks run only
	 * after both have passed.
	 */
	public static boolean checkProfiloContrattuale(Profilolavoratore profilo) {
		boolean bContinue = true;
		if (profilo != null) {
			Subordinato sub = profilo.getLavoratore().getToSubordinato();
			if (sub.getToContrattodettaglio() == null) {
				bContinue = false;
				String message = "Prima di continuare, configurare il contratto da applicare."
						+ it.galrodor.types.Consts.NEW_LINE
						+ "Spuntare la casella \"Dettaglio Contratto\" per poter variare la configurazione.";
				Global.showWarning(message);
				goToSubConfigRappAttuale(sub);
			}
			// Not guarded by bContinue, so a missing contract and a missing level each show their
			// own warning and navigation.
			if (sub.getIdlivello() == null) {
				bContinue = false;
				String message = "Prima di continuare, configurare il livello da applicare.";
				Global.showWarning(message);
				goToSubConfigRappAttuale(sub);
			}

			if (bContinue) {
				if (!Contrattocoefficiente.isValid(profilo)) {
					bContinue = false;
					String message = "Prima di continuare, configurare il divisore contrattuale da applicare.";
					Global.showWarning(message);
					goToProfiloContr(sub);
				}
			}

			if (bContinue) {
				Tipocalcolomalattia1 tipoCalcMalattia1 = profilo.getToTipoCalcMalattia1();
				if (tipoCalcMalattia1 == null) {
					bContinue = false;
					String message = "Prima di continuare, configurare le modalità di calcolo della malattia.";
					Global.showWarning(message);
					goToProfiloContr(sub);
				} else {
					boolean isSoggettoCassaEdile = sub.isSoggettoCassaEdile();
					// The sickness-calculation type must match cassa edile status. A worker in the
					// cassa edile with a non-edilizia type fails, and so does a worker outside it
					// with an edilizia type. Both mismatches show a warning with no navigation.
					if (isSoggettoCassaEdile) {
						if (!tipoCalcMalattia1.isEdilizia()) {
							String msg = "Modificare le modalità di calcolo della malattia"
									+ " in quanto il lavoratore è soggetto alla gestione operai edilizia."
									+ Consts.NEW_LINE
									+ "Procedere da menu Subordinato, pannello Configurazione, scheda Contratto.";
							bContinue = false;
							Global.showWarning(msg);
						}
					} else {
						if (tipoCalcMalattia1.isEdilizia()) {
							String msg = "Modificare le modalità di calcolo della malattia"
									+ " in quanto il lavoratore non è soggetto alla gestione operai edilizia."
									+ Consts.NEW_LINE
									+ "Procedere da menu Subordinato, pannello Configurazione, scheda Contratto.";
							bContinue = false;
							Global.showWarning(msg);
						}
					}
				}
			}

		}
		return bContinue;
	}

	private static void goToProfiloContr(Subordinato sub) {
		// Tab 4 is the target for the contract, calculation-type, ratei and part-time failures.
		int index = 4;
		Navigation._goToSubDettaglio(sub, true);
		Global.panelsManager.getJPanelDipendente().setSelectedTab(index);
	}

	private static void goToProfiloOrario(Subordinato sub) {
		int index = 9;
		Navigation._goToSubDettaglio(sub, true);
		Global.panelsManager.getJPanelDipendente().setSelectedTab(index);
	}

	private static void goToProfiloTfr(Subordinato sub) {
		int index = 15;
		Navigation._goToSubDettaglio(sub, true);
		Global.panelsManager.getJPanelDipendente().setSelectedTab(index);
	}

	private static void goToConfigGenerale(Subordinato sub) {
		int index = 0;
		Navigation._goToSubDettaglio(sub, true);
		Global.panelsManager.getJPanelDipendente().setSelectedTab(index);
	}

	/**
	 * Parasubordinates only need the residence address and comune checks; a null para returns
	 * false without a warning.
	 */
	public static boolean isConfigProfiloOk(Parasubordinato para) {
		boolean lavOk = false;
		boolean ok = false;
		if (para != null) {
			Lavoratore l = para.getToLavoratore();
			lavOk = checkConfigLavoratore(l);
		}

		if (lavOk) {
			ok = true;
		}

		return ok;
	}

	public static boolean checkPartTime(Subordinato sub, Profilolavoratore profilo) {
		boolean ok = true;
		// Check.checkPt reports part-time problems as a message; null or empty means the part-time
		// settings pass.
		String message = Check.checkPt(sub, profilo);
		if (!StringUtils.isEmpty(message)) {
			ok = false;
			Global.showWarning(message);
			goToProfiloContr(sub);
		}
		return ok;
	}

    /**
     * Same flow as checkTableIntegritySub, except that already_answered becomes true once the
     * question is shown, whatever the answer. The worker-level check then never opens a second
     * dialog after this one.
     */
    static public boolean checkTableIntegrityPara(Parasubordinato para) {
        boolean result = true;
        boolean already_answered = false;
        boolean bQuestion = false;
        if (para != null) {
            List<Posizioneparasubordinato> posizioni = Lavoratore.checkTableIntegrityByQuery(para);
            if (ListUtils.isNotEmpty(posizioni)) {
                result = false;
                Object existing = _questionMap.get(para.getIdlavoratore());
                if (existing == null) {
                    String csv_list1 = Posizioneparasubordinato.getIdPosFromPosList_(posizioni);
                    String question = "Le seguenti posizioni risultano corrotte: " + csv_list1;
                    question += it.galrodor.types.Consts.NEW_LINE + "Vuoi tentare la riparazione automatica ? (cod. 3)";
                    bQuestion = it.galrodor.swing.beans.Global.showConfirm(question);

                    if (bQuestion) {
                        already_answered = true;
                        result = Posizionelavoratore.forceDeletePosPara(posizioni, true);
                    }
                    // Set even when the user declined, so a refusal here also suppresses the
                    // worker-level question.
                    already_answered = true;

                    _questionMap.put(para.getIdlavoratore(), DUMMY_PAYLOAD);
                }
            }
            // The worker-level call is evaluated first, so it runs even when the positions already
            // failed.
            result = checkTableIntegrityLav(para.getToLavoratore(), already_answered) && result;
        }
        return result;
    }
}
