/*
 * Persistent monthly employment position of a subordinate worker, keyed by worker and reference
 * month, with more than one position allowed in the same month, and tied to a Posizionelavoratore
 * that supplies month, year, worker, schedule and wage records. Static finders build SQL text over
 * the POSIZIONESUBORDINATO and POSIZIONELAVORATORE join and run it through CayennePoConnection.
 * creaPosEDato and creaPrimaPosizione create a position by copying INPS qualifications, contract
 * detail, coefficients, part-time and seniority-step data from the worker's Subordinato and
 * Profilolavoratore, committing after each stage. delete removes the dependent rows before the
 * position and then its Posizionelavoratore. Most other methods derive flags and totals, such as
 * hire or cessation in the month, part-time type, monthly versus actual-time pay, and sums over
 * the month's Datoretributivo rows.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Appalto;
import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaCodinpslav;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.AltroEnte;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.Presenze;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.main.TimeIntervalPagheDettaglio;
import it.galrodor.paghe.logic.main.TipoParttime;
import it.galrodor.paghe.logic.paghe.auto._Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.HtmlMessageWithLinkListener;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Month;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

// TODO: Individuare i casi in cui vengono lanciate eccezioni che potrebbero essere evitate (se vengono controllati i parametri di input delle chiamate a funzioni, ecc)
public class Posizionesubordinato extends _Posizionesubordinato implements IDoDeletable, IDataObject {
	
	private static final Logger LOGGER = Logger.getLogger(Posizionesubordinato.class.getName());
	
	public static final boolean CREA_PRIMA_POSIZIONE = false;
	
	public Posizionesubordinato() {
		super();
	}

	/**
	 * Builds a label from the month name and the year. When a Posizionelavoratore is linked, it
	 * adds the worker's name. If Datoretributivo reports several wage records in the month, or
	 * another position, it also adds the absolute first and last wage dates, for example "<mese>
	 * 2020 - <name> (dal 01/03/2020 al 15/03/2020)".
	 */
	public String toString() {
		String str = this.getMeseNome() + " " + this.getAnnoriferimento();
		Posizionelavoratore posLav = this.getToPosizionelavoratore();
		if(posLav != null) {
			Lavoratore lav = Lavoratore.get(posLav.getIdlavoratore());
			if (lav != null) {
				str += " - " + lav.getToPersonafisica_2().toString();
			} 
			boolean b = Datoretributivo.isThereMoreOnSameMonth(this) || Datoretributivo.isThereMoreDiffPosition(this);
			if(b) {
				Calendar calStart = posLav.getCalDatoRetribMinAssolutoMese();
				Calendar calEnd = posLav.getCalDatoRetribMaxAssolutoMese();
				str += " (dal " + DateUtils.calendar2String(calStart, "dd/MM/yyyy") + " al " + DateUtils.calendar2String(calEnd, "dd/MM/yyyy") + ")"; 				
			}
		}
		return str;
	}
	
	/**
	 * Loads the position by primary key with a raw SQL query. A null id or no matching row gives
	 * null, and when several rows come back the first one is used.
	 */
	public static Posizionesubordinato getFromId(Integer idposizione) {
		Posizionesubordinato denunciaindividuale = null;
		if(idposizione !=null) {
			List<Posizionesubordinato> list = null;
			String query = "SELECT * FROM POSIZIONESUBORDINATO WHERE IDPOSIZIONE = " + idposizione;
			SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
			if(list !=null && list.size() > 0) {
				denunciaindividuale = list.get(0);
			}
		}
		return denunciaindividuale;
	}

	/**
	 * Among the worker's positions for the month and year of d, taken in query order (year, month,
	 * id), returns the first whose wage-record interval contains d. Returns null when d is null or
	 * no position matches.
	 */
	public static Posizionesubordinato getFirst(Subordinato sub, Date d) {
		Posizionesubordinato posSub = null;
		if(d!=null) {
			int anno = DateUtils.getAnno(d);
			int mese = DateUtils.getMese(d);
			List<Posizionesubordinato> list = getList(sub, mese, anno);
			if(list !=null) {
				for (Posizionesubordinato _posSub : list) {
					TimeInterval ti = _posSub.getTimeInterval();
					if(ti.isDateInRange(d)) {
						posSub = _posSub;
						break;
					}
				}
			}
		}
		return posSub;
	}
	
	/**
	 * Returns the last element of getList for the month, ordered by year, month and id. With two
	 * positions in one month, the one with the higher id is returned.
	 */
	public static Posizionesubordinato getLast(Subordinato sub, int mese, int anno) {		
		Posizionesubordinato pos_sub = null;
		List<Posizionesubordinato> list = getList(sub, mese, anno);
		pos_sub = ListUtils.getLast(list);
		return pos_sub;
	}

	/**
	 * Creates the Posizionelavoratore through Posizionelavoratore.crea and a new
	 * Posizionesubordinato in the shared data context, then links them without committing. Returns
	 * null and logs a warning when the worker has no Lavoratore or when the month or year is zero.
	 */
	private static Posizionesubordinato createOnlyDbEntities(Subordinato s, int meseRif, int annoRif) {
		LOGGER.log(Level.FINE, "createOnlyDbEntities()...");
		Posizionesubordinato pos_sub = null;
		Posizionelavoratore posizione = null;
		Lavoratore l = s.getToLavoratore();
		if(l != null && meseRif!= 0 && annoRif!=0) {
			LOGGER.log(Level.FINE, "..." + s.toString());
			posizione = Posizionelavoratore.crea(s, meseRif, annoRif);
			LOGGER.log(Level.FINE, "Posizionelavoratore created");
			pos_sub = CayennePoConnection.getDataContext().newObject(Posizionesubordinato.class);
			LOGGER.log(Level.FINE, "Posizionesubordinato created");
			pos_sub.setToPosizionelavoratore(posizione);
		} else {
			LOGGER.log(Level.WARNING, "...null..");
		}
		return pos_sub;
	}

	/**
	 * Copies INPS qualifications 1 to 3, the contribution type, the apprenticeship type, the
	 * contract detail, the level and the sector from the Subordinato onto the new position. It
	 * then applies profile data, part-time and seniority steps. Returns 1 when the Subordinato has
	 * no contract detail, after rolling back the pending changes and showing an error; otherwise
	 * returns 0. A missing Subordinato gives 0 and copies nothing.
	 */
	private static int updateDatiPosizione(Posizionesubordinato pos_sub) {
		int error = 0;
		Subordinato s = pos_sub.getToSubordinato();
		if(s!=null) {
			pos_sub.setToInpsQualifica1(s.getToInpsQualifica1());
			pos_sub.setToInpsQualifica2(s.getToInpsQualifica2());
			pos_sub.setToInpsQualifica3(s.getToInpsQualifica3());
			InpsTipocontribuzione tipocontrib = s.getToInpsTipocontribuzione();
			pos_sub.setToInpsTipocontribuzione(tipocontrib);
			InpsTipoapprendistato tipoapprendist = InpsTipoapprendistato.get(s.getIdinpstipoapprendistato());
			pos_sub.setToInpsTipoapprendistato(tipoapprendist);
			Contrattodettaglio dettaglio = s.getToContrattodettaglio();
			if(dettaglio!=null) {
				// The sector is the first one linked to the INPS contract of the detail.
				InpsSettore settore = dettaglio.getToInpsContratto().getFirstContrattoSettore();
				pos_sub.setToInpsSettore(settore);
				// The detail is set before the level because setToContrattodettaglio clears any
				// level or coefficient id that the new detail does not contain.
				pos_sub.setToContrattodettaglio(dettaglio);
				Contrattodettagliolivello contrattolivello = s.getToContrattodettagliolivello();
				pos_sub.setToContrattoDettaglioLivello(contrattolivello);
				pos_sub._updateDaProfilo();
				// Part-time figures are copied from the profile only when the Posizionelavoratore
				// has a schedule.
				if(pos_sub.getOrario() != null) {
					pos_sub.update2PartTimeDaProfilo();					
				}
				// Seniority-step data is copied after the profile step, and each commits on its
				// own before the final commit here.
				pos_sub.createPosizioneScatto();
				CayennePoConnection.myCommit(0);
			} else {
				CayennePoConnection.myRollBack(0);
				error++;
				Global.showError("Non è stato possibile determinare il contratto di riferimento");
			}
		}
		return error;
	}

	/**
	 * Copies the seniority-step settings of the worker's profile (count, dates, step ids,
	 * frequency, values) onto the position's Posizionescatto, creating it if absent. The
	 * single-step value falls back to the contract step's importo when the profile leaves it null,
	 * and the total is copied only for custom profiles. Any exception is printed and not rethrown,
	 * so callers go on without the step data.
	 */
	private void createPosizioneScatto() {
		Profilolavoratore profilo_lav = this.getToLavoratore().getToProfilolavoratore();
		if(profilo_lav != null) {
			Integer idprofilo = profilo_lav.getIdprofilo();
			Profiloscatto profiloScatto = Profiloscatto.get(idprofilo);
			if(profiloScatto != null) {
				try {
					Posizionescatto pos_scatto = Posizionescatto.getOrCreate(this);
					Contrattoscatto contratto_scatto = profiloScatto.getToContrattoscatto();
					int nuovo_liv_scatti = Conversion.toInt(profiloScatto.getNumero());
					pos_scatto.setNumero(Conversion.intToShort(nuovo_liv_scatti));
					Date date_last = profiloScatto.getDataultimoscatto();
					pos_scatto.setDataultimoscatto(date_last);
					Short idscatto1 = profiloScatto.getIdscatto();					
					pos_scatto.setIdscatto(idscatto1);
					Short idscatto2 = profiloScatto.getIdscatto2();
					pos_scatto.setIdscatto2(idscatto2);
					pos_scatto.setToContrattoscatto(contratto_scatto);
					Short freq = profiloScatto.getIdfrequenza();
					pos_scatto.setIdfrequenza(freq);
					Date dataPrecLiv = profiloScatto.getDataprecliv();
					pos_scatto.setDataprecliv(dataPrecLiv);
					BigDecimal valore_singolo = profiloScatto.getValore();
					if(valore_singolo == null && contratto_scatto!= null) {
						valore_singolo = contratto_scatto.getImporto();	
					}
					pos_scatto.setValore(valore_singolo);
					BigDecimal valore2 = profiloScatto.getValoretotprecliv();
					pos_scatto.setValoretotprecliv(valore2);
					if(profiloScatto.isCustom()) {
						BigDecimal valoreTot = profiloScatto.getValoretot();
						pos_scatto.setValoretot(valoreTot);
					}
					pos_scatto.setCustom(profiloScatto.getCustom());
					Date prox = profiloScatto.getProssimoscatto();
					pos_scatto.setProssimoscatto(prox);
					CayennePoConnection.myCommit(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}		
	}

	/**
	 * Derives the hourly part-time ratio from the schedule with Orario.calcParttimeOrario and the
	 * contract coefficient. Without a schedule it returns null, but it throws when the Subordinato
	 * requires a fixed schedule and is not ex-Enpals. For a Lavoratore that is not subordinate it
	 * always throws.
	 */
	public BigDecimal calcParttimeOrario() {
		BigDecimal pt = null;
		Lavoratore l = this.getToLavoratore();
		if (l.isSubordinato()) {
			Subordinato sub = l.getToSubordinato();
			Contrattocoefficiente coeff = this.getToContrattocoefficiente();
			Orario orario = this.getOrario();
			if (orario != null) {
				pt = orario.calcParttimeOrario(coeff, null, this);				
			} else {
				if(sub.isPrevistoOrarioFisso() && !sub.isExEnpals()) {
					String ERROR_MSG = "Impossibile calcolare la percentuale di part-time poichè al lavoratore non è associato alcun orario.";
					throw new RuntimeException(ERROR_MSG);
				}
			}		
			return pt;
		} else {
			String ERROR_MSG = "Impossibile calcolare la percentuale di part-time per un parasubordinato.";
			throw new RuntimeException(ERROR_MSG);
		}
	} 

	/**
	 * Recomputes the stored hourly part-time from the schedule; it is null unless INPS
	 * qualification 2 is part-time. The contract part-time is set to the same value for horizontal
	 * part-time and cleared for full-time. It is left unchanged for vertical or mixed part-time,
	 * or when no qualification 2 is set.
	 */
	public void updatePartTimeDaPosizione() {
		InpsQualifica2 q2 = this.getToInpsQualifica2();
		boolean b = false;
		if (q2 != null) {
			b = q2.isPartTime();			
		}
		BigDecimal pt_orario = null;
		if (b) {
			pt_orario = this.calcParttimeOrario();			
		} 
		this.setParttimeorario(pt_orario);
		// Reading the hourly value later through getParttimeorario gives 1 when it was stored as
		// null.
		if (this.isPartTimeOrizzontale()) {
			this.setParttimecontratto(pt_orario);
		} else if (!this.isParttimeMisto() && !this.isParttimeVerticale() && this.isFulltime()) {
			this.setParttimecontratto(null);			
		}
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Works like updatePartTimeDaPosizione, but takes the qualification from the Subordinato and
	 * the ratio from its profile. It copies the Subordinato's contract part-time unchanged in
	 * every case. The profile must exist when qualification 2 is part-time, and each value is
	 * committed separately.
	 */
	public void update2PartTimeDaProfilo() {
		Subordinato s = this.getToSubordinato();
		InpsQualifica2 q2 = s.getToInpsQualifica2();
		boolean b = false;
		if (q2 != null) {
			b = q2.isPartTime();			
		}
		BigDecimal pt_orario = null;
		Profilolavoratore profilo = s.getToProfilolavoratore();
		if (b) {
			pt_orario = profilo.calcParttimeOrario();			
		} 
		this.setParttimeorario(pt_orario);
		CayennePoConnection.myCommit(0);

		BigDecimal pt_contratto = s.getParttimecontratto();
		this.setParttimecontratto(pt_contratto);	
		CayennePoConnection.myCommit(0);
	}		

	/**
	 * Applies the worker profile. When the profile's contract detail matches the Subordinato's,
	 * the profile's coefficient, accrual and holiday settings are copied. Otherwise the profile is
	 * cleared for the Subordinato and realigned to the Subordinato's detail, and the position gets
	 * that detail's first coefficient. The profile's calculation type is stored in either case.
	 */
	private void _updateDaProfilo() {
		Contrattocoefficiente coeff = null;
		Tipocalcolo tipoCalcolo = null;
		Contrattorateo rateo = null;
		Contrattoferie ferie = null;
		Contrattodettaglio dettaglio = null;
		Subordinato s = this.getToSubordinato();
		Profilolavoratore profilo = s.getToProfilolavoratore();
		if(profilo!= null) {
			tipoCalcolo = profilo.getToTipocalcolo();
			dettaglio = profilo.getToContrattodettaglio();
			if(dettaglio != null) {
				Integer _idDettaglioDaProfilo = dettaglio.getIdcontrattodettaglio(); 
				if(_idDettaglioDaProfilo!= null) {
					Integer _idDettaglio = s.getIdcontrattodettaglio();
					// Example: profile detail 12 against Subordinato detail 12 copies the profile
					// values. Detail 12 against 15 resets the profile to 15 and picks the first
					// coefficient of 15.
					if(_idDettaglioDaProfilo.intValue() == _idDettaglio.intValue()) {
						coeff = profilo.getToContrattocoefficiente();
						rateo = profilo.getToContrattorateo();
						ferie = profilo.getToContrattoferie();
						this.setToContrattocoefficiente(dettaglio, coeff);
						this.setToContrattorateo(dettaglio, rateo);
						this.setToContrattoferie(ferie);
					} else {
						profilo.clear(s);
						Contrattodettaglio dettaglioCorretto = s.getToContrattodettaglio();
						profilo.setToContrattodettaglio(dettaglioCorretto);
						coeff = Contrattocoefficiente.getFirst(dettaglioCorretto);
						this.setToContrattocoefficiente(dettaglioCorretto, coeff);
					}
				} 
			}
			this.setToTipocalcolo(tipoCalcolo);
		} else {
			tipoCalcolo = Tipocalcolo.getDefault();
		}
		
		// Individual-contract and allowance entries are added with a commit before them and a
		// commit after them.
		CayennePoConnection.myCommit(0);
		Posizionecontrattindividuale.add(this);
		Posizioneindennita.add(this);
		CayennePoConnection.myCommit(0);
	}

	private static boolean esiste(Posizionelavoratore denuncia) {
		boolean result = true;
		
		List list = null;
		if (denuncia != null) {
			list = denuncia.getPosizionesubordinatoArray();
		}

		if (list != null && list.size() > 0)
			result = true;
		else
			result = false;

		return result;
	}

    /**
     * Requires a linked Posizionelavoratore, which holds the schedule; a null result means no
     * schedule is set.
     */
    public Orario getOrario() {
		Posizionelavoratore pos_lav = this.getToPosizionelavoratore();
		Orario orario = pos_lav.getToOrario();
		return orario;
	}

	/**
	 * Deletes the position and the rows that depend on it, when canDelete allows. Those rows are
	 * absences, presences, the seniority step, the TFR month, ANF, the cessation and hire links,
	 * and the rows of the other position-level classes listed below. An empty DbResults means
	 * nothing was attempted because the input was null or not deletable.
	 */
	public static DbResults delete(Posizionesubordinato pos_sub) {
		DbResults results = new DbResults();
		if (pos_sub != null && pos_sub.canDelete()) {
			Posizionelavoratore pos_lav = pos_sub.getToPosizionelavoratore();
			Posizionelavoratore.beginDel(pos_lav);
			Assenza.deleteAll(pos_sub);
			Presenza.deleteAll(pos_sub);
			Posizionescatto pos_scatto = Posizionescatto.get(pos_sub);
			Posizionescatto.delete(pos_scatto);
			TfrMese tfrmese = pos_sub.getToTfrMese();
			TfrMese.delete(tfrmese);
    		Anf anf = pos_sub.getToAnf();
			Anf.delete(anf);
			Cessazione.clearAndDelete(pos_sub.getToCessazione());
			Assunzione.__clearAndDeletePosSub(pos_sub);
			Posizionecontrattindividuale.delete(pos_sub);
			Posizioneindennita.delete(pos_sub);
			DmagLavoratore.delete(pos_sub.getToPosizionelavoratore());
			SpPosizionesubordinato.delete(SpPosizionesubordinato.get(pos_sub));
			MutPosizionelav.delete(MutPosizionelav.get(pos_sub));
			CncePosizionelavoratore.delete(pos_sub);
			PaPosizionesubordinato.delete(pos_sub);
			Posizionefisold.delete(pos_lav, Tipofoglio.getDefault());
			Posizionefondo.delete(Posizionefondo.get(pos_lav));
			Posizioneintegrazsalariale.delete(Posizioneintegrazsalariale.get(pos_sub));
			Posizioneprevfondo.delete(Posizioneprevfondo.get(pos_lav));
			// The position is removed and committed before the Posizionelavoratore it points to
			// and that worker's M730mese rows, so the child row is gone when the parent is
			// deleted.
			CayennePoConnection.getDataContext().deleteObject(pos_sub);
			CayennePoConnection.myCommit(0);
			M730mese.deleteAll(pos_lav);
			CayennePoConnection.getDataContext().deleteObject(pos_lav);
			// Only this last commit goes into the returned results; the earlier commits report
			// nothing.
			results.add(CayennePoConnection.myCommit(0));
		}
		return results;
	}

	/**
	 * True when getMesePrecedente finds a position, which also requires the worker, month and year
	 * to be set.
	 */
	public boolean esisteMesePrecedente() {
		Posizionesubordinato d = this.getMesePrecedente();
		if(d !=null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Looks the worker up again by the id stored on the Posizionelavoratore instead of following
	 * the relationship. Returns null when no Posizionelavoratore is linked.
	 */
	public Lavoratore getToLavoratore() {
		Lavoratore l = null;
		Posizionelavoratore poslav = this.getToPosizionelavoratore();
		if (poslav != null) {
			l = Lavoratore.get(poslav.getIdlavoratore());
		}
		return l;		
	}

	/**
	 * Finds the worker's position for the calendar month before this one. gc.clear() resets all
	 * fields so the date becomes the 1st at midnight, which keeps the month subtraction from
	 * depending on today's day. For example, month 1 of 2020 gives month 12 of 2019. Returns the
	 * first matching row, or null when the worker, month or year is missing or zero.
	 */
	public Posizionesubordinato getMesePrecedente() {
		Posizionesubordinato denunciaindividualeMesePrecedente = null;

		if (this.getToPosizionelavoratore() != null && this.getMeseriferimento() != null && this.getAnnoriferimento() != null) {
			Lavoratore l = this.getToPosizionelavoratore().getToLavoratore();
			int meseRif = this.getMeseriferimento().shortValue();
			int annoRif = this.getAnnoriferimento();
			if (l == null || meseRif == 0 || annoRif == 0) {
				denunciaindividualeMesePrecedente = null;
			} else {
				GregorianCalendar gc = new GregorianCalendar();
				gc.clear();
				gc.set(Calendar.YEAR, annoRif);
				gc.set(Calendar.MONTH, meseRif - 1);
				gc.add(Calendar.MONTH, -1);
				int mese_prec = gc.get(Calendar.MONTH) + 1;
				int anno_prec = gc.get(Calendar.YEAR);
				Integer idLavoratore = l.getIdlavoratore();
				String query = "SELECT POSIZIONESUBORDINATO.* FROM POSIZIONELAVORATORE, POSIZIONESUBORDINATO WHERE POSIZIONELAVORATORE.IDPOSIZIONE = POSIZIONESUBORDINATO.IDPOSIZIONE AND POSIZIONELAVORATORE.IDLAVORATORE = " + idLavoratore + " AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese_prec + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno_prec;
				SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
				List<Posizionesubordinato> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
				denunciaindividualeMesePrecedente = ListUtils.getFirst(list);
			}
		}
		return denunciaindividualeMesePrecedente;
	}

	/**
	 * Same lookup as getMesePrecedente, but one month ahead: month 12 of 2019 gives month 1 of
	 * 2020.
	 */
	public Posizionesubordinato getMeseSucc() {
		Posizionesubordinato denunciaindividualeMesePrecedente = null;

		if (this.getToPosizionelavoratore() != null && this.getMeseriferimento() != null && this.getAnnoriferimento() != null) {
			Lavoratore l = this.getToPosizionelavoratore().getToLavoratore();
			int meseRif = this.getMeseriferimento().shortValue();
			int annoRif = this.getAnnoriferimento();
			if (l == null || meseRif == 0 || annoRif == 0) {
				denunciaindividualeMesePrecedente = null;
			} else {
				GregorianCalendar gc = new GregorianCalendar();
				gc.clear();
				gc.set(Calendar.YEAR, annoRif);
				gc.set(Calendar.MONTH, meseRif - 1);
				gc.add(Calendar.MONTH, 1);
				int mese_prec = gc.get(Calendar.MONTH) + 1;
				int anno_prec = gc.get(Calendar.YEAR);
				Integer idLavoratore = l.getIdlavoratore();
				String query = "SELECT POSIZIONESUBORDINATO.* FROM POSIZIONELAVORATORE, POSIZIONESUBORDINATO WHERE POSIZIONELAVORATORE.IDPOSIZIONE = POSIZIONESUBORDINATO.IDPOSIZIONE AND POSIZIONELAVORATORE.IDLAVORATORE = " + idLavoratore + " AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese_prec + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno_prec;
				SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
				List<Posizionesubordinato> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
				denunciaindividualeMesePrecedente = ListUtils.getFirst(list);
			}
		}
		return denunciaindividualeMesePrecedente;
	}

	public boolean modificareDatiMesePrecedente() {
		return false;
	}

	/**
	 * Always allows deletion, so delete goes ahead for any non-null position.
	 */
	public boolean canDelete() {
		return true;
	}	

	/**
	 * Resolves the Subordinato by refetching the Lavoratore from the id stored on the
	 * Posizionelavoratore. When that id is null it follows the relationship instead. Returns null
	 * without a Posizionelavoratore, or when the refetch finds nothing.
	 */
	public Subordinato getToSubordinato2() {
		Subordinato sub = null;
		Posizionelavoratore poslav = this.getToPosizionelavoratore();
		if (poslav != null) {
			Integer idlav = poslav.getIdlavoratore();
			if (idlav != null) {
				Lavoratore l_refetched = Lavoratore.get(idlav);	
				if(l_refetched != null) {
					sub = Subordinato.getSubordinato(l_refetched.getIdlavoratore());										
				}
			} else {
				Lavoratore lav = poslav.getToLavoratore();
				sub = Subordinato.getSubordinato(lav.getIdlavoratore());
			}
		}
		return sub;
	}

	/**
	 * Resolves the Subordinato through the Lavoratore relationship. If that throws a
	 * RuntimeException, it logs the error and retries by refetching the Lavoratore by id, logging
	 * a second failure too. Returns null rather than throwing when nothing can be resolved.
	 */
	public Subordinato getToSubordinato() {
		Subordinato sub = null;
		Posizionelavoratore poslav = this.getToPosizionelavoratore();
		if (poslav != null) {			
			try {
				Lavoratore lav = poslav.getToLavoratore();
				if(lav!=null) {
					sub = Subordinato.getSubordinato(lav.getIdlavoratore());									
				}
			} catch(RuntimeException ex) {
				LOGGER.log(Level.SEVERE, "*** Eccezione: " + ex.toString());
				Integer idlav = poslav.getIdlavoratore();
				if (idlav != null) {
					try {
						Lavoratore l_refetched = Lavoratore.get(idlav);	
						if(l_refetched != null) {
							sub = Subordinato.getSubordinato(l_refetched.getIdlavoratore());										
						}	
					} catch(RuntimeException ex2) {
						LOGGER.log(Level.SEVERE, "*** Eccezione: " + ex2.toString());
					}
				}
			}
		} else {
			LOGGER.log(Level.SEVERE, "getToPosizionelavoratore() ha restituito null");
		}
		return sub;
	}

	/**
	 * Month-year labels come from the Posizionelavoratore, which must be linked.
	 */
	public String getMeseAnnoRiferimento() {
		return this.getToPosizionelavoratore().getMeseAnnoRiferimento();
	}
	
	public String getMeseAnnoRiferimentoShort() {
		return this.getToPosizionelavoratore().getMeseAnnoRiferimentoShort();
	}

	/**
	 * Loads the company by the id on the Posizionelavoratore. If that lookup throws, it falls back
	 * to the company of the refetched worker. Returns null when no Posizionelavoratore is linked.
	 */
	public Impresa getToImpresa_2() {
		Impresa impresa = null;
		Posizionelavoratore posizione = this.getToPosizionelavoratore();
		if (posizione != null) {
			try {
				impresa = Impresa.get(posizione.getIdimpresa());
			} catch(Exception ex) {
				Integer idlav = posizione.getIdlavoratore();
				Lavoratore l_refetched = Lavoratore.get(idlav);	
				if(l_refetched != null) {
					impresa = l_refetched.getToImpresa_2();
				}
			}
		}
		return impresa;
	} 

	/**
	 * Follows the position and worker links without null checks, so both must be present.
	 */
	public Sedeimpresa getToSedeImpresa() {
		Posizionelavoratore posizione = this.getToPosizionelavoratore();
		Lavoratore lavoratore = posizione.getToLavoratore(); 
		Sedeimpresa sede = lavoratore.getToSedeimpresa();
		return sede;
	}
		
	/**
	 * Creates the position for the month of the hire date, links it to the hire and stores its id
	 * on the Lavoratore. On failure the pending changes are rolled back and a warning is shown.
	 * The first wage record is then created for the resulting position. Missing input shows an
	 * error and returns null.
	 */
	public static Posizionesubordinato creaPrimaPosizione(Subordinato sub, Assunzione a) {
		Posizionesubordinato pos = null;
		if(sub!=null && a!=null) {
			final Date dataAssunzione = a.getAssunzionedataFixed();
			final int meseRif = DateUtils.getMese(dataAssunzione);
			final int annoRif = DateUtils.getAnno(dataAssunzione);
			pos = create(sub, meseRif, annoRif);
			if(pos != null) {
				sub.getToLavoratore().setAssunzioneidposizione(pos.getIdposizione());
				pos.setToAssunzione(a);						
			} else {
				CayennePoConnection.myRollBack(0);
				Global.showWarning("Errore durante la creazione della prima posizione." + Consts.NEW_LINE + "Contattare l'assistenza per chiarimenti (assistenza@software.example).");
			}				
			Datoretributivo._createAndCommitDatoRetribEApplicaEuristica(pos);								
		} else {
			Global.showError("Impossibile creare la posizione mensile relativa all'assunzione in corso");
		}	
		return pos;	
	}

	/**
	 * Month and year are read from the Posizionelavoratore, not from this row.
	 */
	public Integer getAnnoriferimento() {
		return this.getToPosizionelavoratore().getAnnoriferimento();
	}
	
	public Short getMeseriferimento() {
		return this.getToPosizionelavoratore().getMeseriferimento();
	}		
	
	/**
	 * Appends " (cod. <id>)" to the month-year label; for example, id 123 gives "... (cod. 123)".
	 */
	public String getDescrizione() {
		String result = null;
		result = this.getMeseAnnoRiferimento();
		result += " (cod. " +  this.getIdposizione().toString() + ")";
		return result;
	}

	/**
	 * Sums the INPS taxable amount of every wage record of the month, skipping null values.
	 * Returns zero when there are none.
	 */
	private BigDecimal getTotImponibileInps() {
		BigDecimal tot = Consts.BD_ZERO;
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		for (Datoretributivo dato : list) {
			BigDecimal imponibile = dato.getImponibileinps();
			if (imponibile != null) {
				tot = tot.add(imponibile);				
			}
		}
		return tot;
	}

	/**
	 * The previous month's position must exist, since its wage records are read directly.
	 */
	public List<Datoretributivo> getDatiRetribMesePrecArray() {
		Posizionesubordinato pos_precedente = this.getMesePrecedente();
		List<Datoretributivo> list = pos_precedente.getDatoretributivoArrayNoCache();
		return list;
	}

	/**
	 * Creates in two stages, first the entities and then the data copy. Any error counted by
	 * updateDatiPosizione turns the result into null, after the count is logged.
	 */
	private static Posizionesubordinato create(Subordinato s, int meseRif, int annoRif) {
		Posizionesubordinato pos = createOnlyDbEntities(s, meseRif, annoRif);
		int errorCount = updateDatiPosizione(pos);
		if (errorCount > 0) {
			pos = null;
			LOGGER.log(Level.WARNING, "Rilevati #" + errorCount + " errori, impossibile creare l'entità Posizionesubordinato per " + s.getCognomeNome() + " " + meseRif + "/" + annoRif);
		}
    	return pos;
	}

	/**
	 * Accepts the month only when DateUtils.checkElapsedYears allows it against today within 90
	 * years. Otherwise it shows a warning and returns false.
	 */
	private static boolean checkPeriodoPosizione(Calendar calPos) {
		boolean b = false;
		int maxYears = 90;
		Date todayDate = DateUtils.getTodayDate();
		if(!DateUtils.checkElapsedYears(calPos.getTime(), todayDate, maxYears)) {
			it.galrodor.paghe.logic.Global.showWarning("Impossibile creare la posizione: periodo non valido");
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * Entry point taking a plain month and year. It builds the first day of the month, checks the
	 * period, then delegates to the MeseAnno overload, and logs a warning when nothing was
	 * created.
	 */
	public static Posizionesubordinato creaPosEDato(Subordinato sub, int mese, int anno) {
		Posizionesubordinato posSub = null;
		Calendar cal = DateUtils.getFirstDayOfTheMonth(mese, anno);
		boolean b = checkPeriodoPosizione(cal);
		LOGGER.log(Level.WARNING, "checkPeriodoPosizione " + b);

		if(b) {
			posSub = creaPosEDato(sub, new MeseAnno(mese, anno));
		}
		if(posSub == null) {
			LOGGER.log(Level.WARNING, "Creazione della posizione mensile non riuscita");
		}
		return posSub;
	}
	
	/**
	 * Full monthly set-up. It creates the position, links the hiring and termination when their
	 * date falls in this month, and adds the other-body record when needed. It then copies the
	 * contract id, creates the first wage record, adds home-worker entries, and adds the sector
	 * records. Returns null when the position cannot be created.
	 */
	public static Posizionesubordinato creaPosEDato(Subordinato sub, MeseAnno meseAnno) {
		int anno = meseAnno.anno;
		int mese = meseAnno.mese;
		// A null result from create stops the set-up here, before any link is made.
		Posizionesubordinato pos_sub = create(sub, mese, anno);
		if(pos_sub == null) {
			return null;
		}
		LOGGER.log(Level.INFO, "pos_sub created");
		Lavoratore l = sub.getToLavoratore();
		// A hire in this month links the hire record. If the Subordinato has none and the
		// Lavoratore has a hire date, one is created with the default INPS hire type. The position
		// is also stored on the Lavoratore as its hire position.
		if (isPosizioneAssunzione(sub, mese, anno)) {
			Assunzione a = sub.getToAssunzione();
			if(a == null) {
				Date assunzionedata = sub.getToLavoratore().getAssunzionedata();
				InpsTipoassunzione tipoAssunzione = InpsTipoassunzione.getDefault();
				if(assunzionedata != null && tipoAssunzione != null) {
					a = Assunzione.create(assunzionedata, tipoAssunzione);
					sub.setToAssunzione(a);					
				}
			}
			pos_sub.setToAssunzione(a);
			l.setToAssunzionePosizione(pos_sub.getToPosizionelavoratore());
			l.setAssunzioneidposizione(pos_sub.getIdposizione());
			LOGGER.log(Level.INFO, "assunzione");
		}
		// Cessation follows the same steps, using the default INPS cessation type.
		if (isPosizioneCessazione(sub, mese, anno)) {
			Cessazione c = sub.getToCessazione();
			if(c == null) {
				Date cessazionedata = sub.getToLavoratore().getCessazionedata();
				if(cessazionedata != null) {
					InpsTipocessazione tipoCessazione = InpsTipocessazione.getDefault();
					if(cessazionedata != null && tipoCessazione != null) {
						c = Cessazione.create(cessazionedata, tipoCessazione);
						sub.setToCessazione(c);					
					}					
				}
			}
			pos_sub.setToCessazione(c);
			l.setCessazioneidposizione(pos_sub.getIdposizione());
			l.setToCessazionePosizione(pos_sub.getToPosizionelavoratore());
			LOGGER.log(Level.INFO, "cessazione");
		}
		// This commit saves the hire and cessation links before the other-body record and the wage
		// record are made.
		CayennePoConnection.myCommit(0);
		// The other-body record is created, with 1 as the second argument, only when AltroEnte
		// requires it and the worker has a matching Profiloprevidenzialealtro.
		if(AltroEnte.isNeededPosPrevAltro(l)) {
			Profiloprevidenzialealtro profilo = Profiloprevidenzialealtro.get(l.getIdprofilo());
			if(profilo != null) {
				Posizioneprevidenzialealtro.getOrCreate(pos_sub.getToPosizionelavoratore(), 1);
			}
			LOGGER.log(Level.INFO, "altro ente");
		}	
		pos_sub.setIdappalto(sub.getIdappalto());
		// The first wage record is created and committed here; its isSpett flag drives the sector
		// branch below.
		Datoretributivo dato_new = Datoretributivo._createAndCommitDatoRetribEApplicaEuristica(pos_sub);
		if(dato_new != null) {
			LOGGER.log(Level.INFO, "dato_new created");			
		} else {
			LOGGER.log(Level.SEVERE, "dato_new NOT created");
		}
		// Home-worker entries are added when qualification 1 says the worker is a home worker.
		InpsQualifica1 q1 = pos_sub.getToInpsQualifica1();
		if(q1 != null) {
			if(q1.isLavoratoreDomicilio()) {
				Posizionesubordinato.creaVociLavDomicilio(pos_sub);
			}
		}
		CayennePoConnection.myCommit(0);
		Contrattodettaglio dettaglio = pos_sub.getToContrattodettaglio();
		boolean isTroupe = it.galrodor.paghe.logic.cedolino.Cedolino.isTroupe(dettaglio);
		// Only one sector record is added. The isSpett or troupe branch is checked first, then
		// isExInpdap, then isAgricoltura, so a worker matching several gets only the first.
		if(dato_new.isSpett() || isTroupe) {
			SpDatoretribuzione.getOrCreate(dato_new);
		} else if(sub.isExInpdap()) {
			PaPosizionesubordinato.getOrCreateDaPrecedente(pos_sub);
		} else if(sub.isAgricoltura()) {
			DmagLavoratore.getOrCreateDaPrecedente(pos_sub);
		}
		CayennePoConnection.myCommit(0);
		// Wage-integration data is updated last, after all the other rows are committed.
		Posizioneintegrazsalariale.updateFromPosSub(pos_sub);
		return pos_sub;
	}

	/**
	 * Adds two manual payslip entries to cedolino 1 of the month, for element ids 1001 and 1145,
	 * both tied to the first wage record. Each entry has quantity 1 and is not calculated. The
	 * first entry notes the domicile address, or the residence address when no domicile is set, or
	 * nothing.
	 */
	private static void creaVociLavDomicilio(Posizionesubordinato posSub) {
		Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
		Datoretributivo dato = posSub.getFirstDatoRetributivo();
		Cedolino cedolino = Cedolino.getOrCreate(posLav, 1);
		String domLavStr = "";
		Personafisica pf = posLav.getToLavoratore().getToPersonafisica_2();
		Indirizzo indirizzo = pf.getToIndirizzodomicilio();
		if(indirizzo == null) {
			indirizzo = pf.getToIndirizzoresidenza();
		}
		if(indirizzo != null) {
			domLavStr = indirizzo.toString();
		}
		int elemDomLav = 1001;
		// The progressive is getProgressivo plus one; for example, when getProgressivo returns 2
		// for element 1001, the new entry gets 3.
		int progrElemDomLav = CedolinoElemento.getProgressivo(posLav, elemDomLav) + 1;
		CedolinoElemento cedElemDomLav = CedolinoElemento.create(cedolino, dato, Elementoretributivo.get(elemDomLav), progrElemDomLav);
		cedElemDomLav.setQuantita(Consts.BD_UNO);
		cedElemDomLav.setCalcolato(Consts.SHORT_FALSE);
		cedElemDomLav.setNote("Domicilio lavoratore: " + domLavStr);

		int elemRetribLav = 1145;
		int progrElemRetribLav = CedolinoElemento.getProgressivo(posLav, elemRetribLav) + 1;
		CedolinoElemento cedElemRetribLav = CedolinoElemento.create(cedolino, dato, Elementoretributivo.get(elemRetribLav), progrElemRetribLav);
		cedElemRetribLav.setQuantita(Consts.BD_UNO);
		cedElemRetribLav.setCalcolato(Consts.SHORT_FALSE);
		
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Checks the Subordinato's hire date first, and the Lavoratore's only when the first does not
	 * fall in the given month and year. Returns false for a null Subordinato.
	 */
	private static boolean isPosizioneAssunzione(Subordinato sub, int mese, int anno) {
		boolean b = false;
		if(sub!=null) {
			Date d = sub.getAssunzionedata();
			b = DateUtils.isDateMeseAnno(d, mese, anno);	
			if(!b) {
				d = sub.getToLavoratore().getAssunzionedata();
				b = DateUtils.isDateMeseAnno(d, mese, anno);	
			}				
		}

		return b;
	}

	/**
	 * Same two-step check as isPosizioneAssunzione, applied to the cessation dates.
	 */
	private static boolean isPosizioneCessazione(Subordinato sub, int mese, int anno) {
		boolean b = false;
		if(sub!=null) {
			Date d = sub.getCessazionedata();
			b = DateUtils.isDateMeseAnno(d, mese, anno);	
			if(!b) {
				d = sub.getToLavoratore().getCessazionedata();
				b = DateUtils.isDateMeseAnno(d, mese, anno);	
			}				
		}
		return b;
	}

	/**
	 * Returns the first ANF row for this position id, or null when none exists.
	 */
	public Anf getToAnf() {
		Anf anf = null;
		List<Anf> list = null;

		Integer idposizione = this.getIdposizione();
        String query = "SELECT * FROM ANF WHERE IDPOSIZIONE = " + idposizione;
		SQLTemplate rawSelect = new SQLTemplate(Anf.class, query);
		list = CayennePoConnection.performQuery(rawSelect);

		if(list !=null && list.size() > 0) {
			anf = list.get(0);
		}
		
		return anf;
	}

	/**
	 * Hourly divisor of the contract coefficient; null when no coefficient matches.
	 */
	public BigDecimal getDivisoreContrattualeOrario() {
		BigDecimal ore = null;
		Contrattocoefficiente coeff = this.getToContrattocoefficiente();		
		if(coeff != null) {
			ore = coeff.getOrario();
		}
		return ore;
	}

	/**
	 * Daily divisor of the contract coefficient; null when no coefficient matches.
	 */
	public BigDecimal getDivisoreContrattualeGiornaliero() {
		BigDecimal gg = null;
		Contrattocoefficiente coeff = this.getToContrattocoefficiente();		
		if(coeff != null) {
			gg = coeff.getGiornaliero();
		}
		return gg;
	}

	/**
	 * Reads the same getOrario value of the coefficient as getDivisoreContrattualeOrario.
	 */
	public BigDecimal getDivisoreContrattualeOrarioMese() {
		BigDecimal ss = null;
		Contrattocoefficiente coeff = this.getToContrattocoefficiente();		
		if(coeff != null) {
			ss = coeff.getOrario();
		}
		return ss;
	}

	/**
	 * Wraps the summed INPS taxable amount as euro Money.
	 */
	public Money fetchTotImponibileInpsAsMoney() {
		Money result = null;
		BigDecimal bd = getTotImponibileInps();
		result = Money.euro(bd);
		return result;
	}

	/**
	 * First day of the reference month; for example, month 3 of 2020 gives 1 March 2020.
	 */
	public Date getDataSolarePrimoDelMese() {
		int mese = this.getMeseriferimento().shortValue();
		int anno = this.getAnnoriferimento();
		GregorianCalendar gc = DateUtils.getCalFirstDayOfMonth(mese, anno);
		Date d = gc.getTime();
		return d;
	}

	/**
	 * Filters by contract id, compared as a quoted string. Returns null when no contract is given.
	 */
	public static List<Posizionesubordinato> getAllByAppalto(Appalto appalto) {
		List<Posizionesubordinato> list = null;

		if (appalto != null) {
			String query = "SELECT * FROM POSIZIONESUBORDINATO WHERE IDAPPALTO = '" + appalto.getIdappalto() + "'";
			SQLTemplate selectQuery = new SQLTemplate(Posizionesubordinato.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}

		return list;
	}

	/**
	 * Runs one month query for each month listed by MeseAnno.listFactory for the interval, and
	 * merges the results in that order.
	 */
	public static List<Posizionesubordinato> getAll(Subordinato subordinato, TimeInterval _ti) {		
		List<Posizionesubordinato> posizioni = new ArrayList<Posizionesubordinato>();
		List<MeseAnno> mesiAnni = MeseAnno.listFactory(_ti);
		for (MeseAnno meseAnno : mesiAnni) {
			List<Posizionesubordinato> list = getAll(subordinato, meseAnno.getMese(), meseAnno.getAnno());
			posizioni = ListUtils.merge(posizioni, list);			
		}
		return posizioni;
	}

	/**
	 * Adds the month and year filters only when they are positive, so 0 for both returns all the
	 * worker's positions, ordered by year, month and id. A null Subordinato gives null.
	 */
	public static List<Posizionesubordinato> getAll(Subordinato subordinato, int mese, int anno) {
		List<Posizionesubordinato> list = null;

		if (subordinato != null) {
			Lavoratore l = subordinato.getToLavoratore();
			Integer idlavoratore = l.getIdlavoratore();
			String query = getQueryForLavoratore(idlavoratore);
			if(mese > 0) {
				query += " AND MESERIFERIMENTO = " + mese;				
			}
			if(anno > 0) {
				query += " AND ANNORIFERIMENTO = " + anno;
			}
			query += " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";
			SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
			list = CayennePoConnection.performQuery(rawSelect);	
		}

		return list;
	}
	
	/**
	 * All positions of the company, across every month and year.
	 */
	public static List<Posizionesubordinato> getAll(Impresa impresa) {
		return getAll(impresa, 0, 0);
	}
	
	/**
	 * Adds the company filter to getQueryMeseAnno, where 0 skips the month or year filter.
	 */
	public static List<Posizionesubordinato> getAll(Impresa impresa, int mese, int anno) {
		List<Posizionesubordinato> list = null;
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			String query = getQueryMeseAnno(mese, anno) + " AND POSIZIONELAVORATORE.IDIMPRESA = " + idimpresa + " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";
			SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	/**
	 * The site id is matched together with the company id, not on its own.
	 */
	public static List<Posizionesubordinato> getAll(Sedeimpresa sedeimpresa, int mese, int anno) {
		List<Posizionesubordinato> list = null;
		if (sedeimpresa != null) {
			Short idsede = sedeimpresa.getIdsedeimpresa();
			Integer idimpresa = sedeimpresa.getIdimpresa();
			String query = getQueryMeseAnno(mese, anno) + " AND POSIZIONELAVORATORE.IDSEDEIMPRESA = " + idsede + " AND POSIZIONELAVORATORE.IDIMPRESA = " + idimpresa + " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";
			SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}
	
	/**
	 * All non-simulation positions of the worker, newest first.
	 */
	public static List<Posizionesubordinato> getAll(Subordinato s) {
		List<Posizionesubordinato> list = null;
		if (s != null) {
			Lavoratore l = s.getToLavoratore();
			list = getAllDescOrdered(l, false);
		}
		return list;
	}
	
	/**
	 * Only simulation positions of the worker, newest first.
	 */
	public static List<Posizionesubordinato> getAllSimulazioni(Subordinato s) {
		List<Posizionesubordinato> list = null;
		if (s != null) {
			Lavoratore l = s.getToLavoratore();
			list = getAllDescOrdered(l, true);
		}
		return list;
	}
	
	/**
	 * A SIMULAZIONE of NULL counts as a normal position. Rows are ordered by year, month and id,
	 * each descending, so the newest comes first.
	 */
	public static List<Posizionesubordinato> getAllDescOrdered(Lavoratore l, boolean simulazione) {

		List<Posizionesubordinato> list = null;
		if (l != null) {
			Integer idlavoratore = l.getIdlavoratore();
			String query = "SELECT POSIZIONESUBORDINATO.* FROM POSIZIONESUBORDINATO, POSIZIONELAVORATORE WHERE  POSIZIONESUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND POSIZIONELAVORATORE.IDLAVORATORE = " + idlavoratore;
			if(simulazione) {
				query += " AND POSIZIONELAVORATORE.SIMULAZIONE = 1";
			} else {
				query += " AND (POSIZIONELAVORATORE.SIMULAZIONE IS NULL OR POSIZIONELAVORATORE.SIMULAZIONE = 0)";
			}
			query += " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO DESC, POSIZIONELAVORATORE.MESERIFERIMENTO DESC, POSIZIONELAVORATORE.IDPOSIZIONE DESC";
			SQLTemplate selectQuery = new SQLTemplate(Posizionesubordinato.class, query);
			list = CayennePoConnection.performQuery(selectQuery);			
		}

		return list;
	}
	
	/**
	 * Takes the last of the positions strictly before this month; because they come in ascending
	 * order, that is the latest one. Throws when it does not start strictly before this one's
	 * first day. Logs a warning and returns null when there is none.
	 */
	public Posizionesubordinato getPrevious() {
		Posizionesubordinato pos_sub_prev = null;
		List<Posizionesubordinato> posizioni = getPosizioniPregresse(false);
		pos_sub_prev = ListUtils.getLast(posizioni);
		if(pos_sub_prev != null) {
			boolean b = Posizionesubordinato.isPreviousDateValid(pos_sub_prev, this);
			if(!b) {
				throw new RuntimeException("Errore nella sequenza temporale delle posizioni: " + DateUtils.calendar2String(pos_sub_prev.getFirstDayCal()) + " >= " + DateUtils.calendar2String(this.getFirstDayCal()));
			} 
		} else {
			LOGGER.log(Level.WARNING, "Nessuna posizione pregressa individuata rispetto : " + this.toString());
		}
		return pos_sub_prev;
	}

	/**
	 * True only when prev's first day is strictly earlier, the case where Calendar.compareTo
	 * returns -1. The same month gives 0 and therefore false.
	 */
	private static boolean isPreviousDateValid(Posizionesubordinato pos_sub_prev, Posizionesubordinato pos_sub) {
		boolean b = false;
		if(pos_sub_prev != null && pos_sub != null) {
			GregorianCalendar cal1 = pos_sub_prev.getFirstDayCal();
			GregorianCalendar cal2 = pos_sub.getFirstDayCal();
			if(cal1.compareTo(cal2) == -1) {
				b = true;
			}
		}
		return b;
	}

	public List<Posizionesubordinato> getPosizioniPregresse(boolean lessOrEqual) {
		return getPosizioniPregresse(lessOrEqual, false);
	}
	
	/**
	 * Without the year limit, the filter keeps earlier months of the same year plus any earlier
	 * year; with the limit, only the same year. Example for March 2021: lessOrEqual false gives
	 * January and February 2021 and all of 2020 and before. lessOrEqual true also adds March 2021,
	 * this position included. Returns null when the Subordinato is missing or the month or year is
	 * zero.
	 */
	public List<Posizionesubordinato> getPosizioniPregresse(boolean lessOrEqual, boolean limititatoAnnoRif) {
		List<Posizionesubordinato> list = null;
		Subordinato s = getToSubordinato();
		Short meseRif = this.getMeseriferimento();
		Integer annoRif = getAnnoriferimento();
		if(s !=null && meseRif != 0 && annoRif != 0) {
			String comparisonOperator = "<";
			if(lessOrEqual) {
				comparisonOperator = "<=";
			}
			Lavoratore l = s.getToLavoratore();
			Integer idlavoratore = l.getIdlavoratore();
			String query = "SELECT POSIZIONESUBORDINATO.* FROM POSIZIONESUBORDINATO, POSIZIONELAVORATORE WHERE  POSIZIONESUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND POSIZIONELAVORATORE.IDLAVORATORE = " + idlavoratore;
			if(!limititatoAnnoRif) {
				query += " AND ( (POSIZIONELAVORATORE.MESERIFERIMENTO " + comparisonOperator + meseRif + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + annoRif + ") OR ( POSIZIONELAVORATORE.ANNORIFERIMENTO < " + annoRif  + "))";
			} else {
				query += " AND  (POSIZIONELAVORATORE.MESERIFERIMENTO " + comparisonOperator + meseRif + " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + annoRif + ")";					
			}
			query += " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";
			SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
			list = CayennePoConnection.performQuery(rawSelect);			
		}
		return list;
	}

	/**
	 * First day of the reference month as a calendar; the month and year must be set.
	 */
	private GregorianCalendar getFirstDayCal() {
		Short mese = this.getMeseriferimento();
		Integer anno = this.getAnnoriferimento();
		GregorianCalendar cal = DateUtils.getCalFirstDayOfMonth(mese.shortValue(), anno);
		return cal;
	}	

	/**
	 * Weekly hours of the contract coefficient, which must exist.
	 */
	public BigDecimal getOreSettimanaDaContratto() {
		Contrattocoefficiente coeff = this.getToContrattocoefficiente();
		BigDecimal bd = coeff.getOresettimana();
		return bd;
	}

	/**
	 * Date overload of getEuristica; a null date gives null.
	 */
	public static Posizionesubordinato getEuristica(Subordinato sub, Date date) {
		Posizionesubordinato pos_sub = null;
		if(date != null) {
			Calendar cal = DateUtils.date2Calendar(date);
			pos_sub = Posizionesubordinato.getEuristica(sub, cal);
		}
		return pos_sub;
	}

	/**
	 * First wage record, by id, whose DAL to AL range contains the date, compared as a Firebird
	 * date string. Returns null when none matches or the date is null.
	 */
	private Datoretributivo getDatoRetribFor(Date date) {
		Datoretributivo dato = null;
		if(date != null) {
			String d = FirebirdSQL.date2StringFirebird(date);
			String query = "SELECT * FROM DATORETRIBUTIVO WHERE IDPOSIZIONE = " + this.getIdposizione() + " AND DAL <= '" + d + "' AND AL >= '" + d + "' ORDER BY IDDATORETRIBUTIVO";
			SQLTemplate selectQuery = new SQLTemplate(Datoretributivo.class, query);
			List list = CayennePoConnection.performQuery(selectQuery);
			if(list!=null && list.size() > 0) {
				dato = (Datoretributivo)list.get(0);
			}
		}
		return dato;
	}

	private int countDatoRetributivi() {
		List<Datoretributivo> list = Datoretributivo.getAll(this);
		int n = list.size();
		return n;
	}

	/**
	 * With exactly one wage record, that record is used directly. Otherwise the record covering
	 * the presence date is chosen, falling back to the first record when none covers it.
	 */
	public Datoretributivo getDatoRetributivoEuristico(Presenza presenza) {
		Datoretributivo dato = null;
		int n = countDatoRetributivi();
		if(n==1) {
			dato = this.getFirstDatoRetributivo();
		} else {
			Date date = presenza.getData();
			dato = getDatoRetribFor(date);
		}
		if(dato==null) {
			dato = getFirstDatoRetributivo();
		}
		return dato;
	}

	/**
	 * Same choice as getDatoRetributivoEuristico, using the holiday's date in the position's year.
	 */
	public Datoretributivo getDatoRetributivo(Festivita festa) {
		Datoretributivo dato = null;
		int n = countDatoRetributivi();
		if(n==1) {
			dato = this.getFirstDatoRetributivo();
		} else {
			int anno = this.getAnnoriferimento();
			Date date = festa.getDataPerAnno(anno);
			dato = getDatoRetribFor(date);
		}
		if(dato==null) {
			dato = getFirstDatoRetributivo();
		}
		return dato;
	}
	
	/**
	 * Filters year and month together. Example: from November 2019 to February 2020 covers
	 * November and December 2019 and January and February 2020.
	 */
	private static List<Posizionesubordinato> getAllFromTo(Subordinato s, Calendar from, Calendar to) {
		// Converts both calendars to 1-based month and year, and keeps positions whose year and
		// month lie between them inclusive. A null Subordinato gives null.
		List<Posizionesubordinato> list = null;
		if (s != null) {
			Lavoratore l = s.getToLavoratore();
			int from_month = from.get(Calendar.MONTH)+1;
			int from_year = from.get(Calendar.YEAR);
			int to_month = to.get(Calendar.MONTH)+1;
			int to_year = to.get(Calendar.YEAR);
			Integer idlavoratore = l.getIdlavoratore();
			String query = getQueryForLavoratore(idlavoratore);
			query += " AND (POSIZIONELAVORATORE.ANNORIFERIMENTO > " + from_year + " OR (POSIZIONELAVORATORE.ANNORIFERIMENTO = " + from_year + " AND POSIZIONELAVORATORE.MESERIFERIMENTO >= " + from_month + ")) AND (POSIZIONELAVORATORE.ANNORIFERIMENTO < " + to_year + " OR (POSIZIONELAVORATORE.ANNORIFERIMENTO = " + to_year + " AND POSIZIONELAVORATORE.MESERIFERIMENTO <= " + to_month + ")) ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";
			SQLTemplate selectQuery = new SQLTemplate(Posizionesubordinato.class, query);
			list = CayennePoConnection.performQuery(selectQuery);			
		}
		return list;
	}
	
	/**
	 * Reads the worker id from the primary-key snapshot of the Lavoratore's Cayenne ObjectId,
	 * under IDLAVORATORE. Returns null when the worker is not found.
	 */
	public Integer getIdlavoratore() {
		Integer idlavoratore = null;
		Lavoratore l = this.getToLavoratore();
		if(l != null) {
			idlavoratore = (Integer)l.getObjectId().getIdSnapshot().get("IDLAVORATORE");			
		}
		return idlavoratore;
	}

	/**
	 * Delegates to the Lavoratore; a null worker gives null.
	 */
	public static Posizionesubordinato getLastAbs(Lavoratore lav) {
		Posizionesubordinato posSub = null;
		if(lav !=null) {
			posSub = lav.getLastPosizionesubordinatoAbs();
		}
		return posSub;
	}
	
	/**
	 * Delegates to the Lavoratore; sub must be non-null and linked to a Lavoratore, as in the
	 * getFirst overloads below.
	 */
	public static Posizionesubordinato getLastInForza(Subordinato sub, int anno) {		
		Lavoratore l = sub.getToLavoratore();
		Posizionesubordinato pos_sub = l.getLastPosizionesubordinatoInForza(anno);
		return pos_sub;
	}


	public static Posizionesubordinato getFirst(Subordinato sub) {		
		Lavoratore l = sub.getToLavoratore();
		Posizionesubordinato pos_sub = l.getFirstPosizionesubordinato();
		return pos_sub;
	}
	
	public static Posizionesubordinato getFirst(Subordinato sub, int anno) {		
		Lavoratore l = sub.getToLavoratore();
		Posizionesubordinato pos_sub = l.getFirstPosizionesubordinato(anno);
		return pos_sub;
	}

	/**
	 * For monthly pay, paid days are the contract daily divisor; otherwise they are the days
	 * counted from presences over the wage-record period. isMensilizzato throws when the
	 * calculation type is missing or unknown.
	 */
	public BigDecimal countGiorniRetribuitiDaPresenzeODefault() {
		BigDecimal giorniretribuiti = Consts.BD_ZERO;
		Contrattocoefficiente coeff = this.getToContrattocoefficiente();
		if(isMensilizzato()) {
			giorniretribuiti = coeff.getGiornaliero();
		} else {
			BigDecimal gg_effettivi = Conversion.toBigDecimal(countGgDaPresenze());
			giorniretribuiti = gg_effettivi;
		}
		return giorniretribuiti;
	}

	/**
	 * For monthly pay, paid hours are the contract hourly divisor; otherwise they are the hours of
	 * all presences.
	 */
	public BigDecimal countOreRetribuiteDaPresenzeODefault() {
		BigDecimal oreretribuite = Consts.BD_ZERO;
		Contrattocoefficiente coeff = this.getToContrattocoefficiente();
		if(isMensilizzato()) {
			oreretribuite = coeff.getOrario();
		} else {
			BigDecimal hh_effettive = countOreDaPresenze();
			oreretribuite = hh_effettive;
		}
		return oreretribuite;
	}

	/**
	 * The opposite of isMensilizzato, and throws in the same cases.
	 */
	public boolean isEffettivo() {
		return !isMensilizzato();
	}

	/**
	 * Ids 1 and 2 give monthly pay, 3 and 4 do not. Any other id, or no calculation type on either
	 * the position or the profile, throws. Read together with isAOre and isAGiorni: id 1 is
	 * monthly and by day, 2 monthly and by hour, 3 by day and 4 by hour.
	 */
	public boolean isMensilizzato() {
		boolean b = false;
		Tipocalcolo tipoCalcolo = this.getTipocalcolo();
		
		if (tipoCalcolo != null) {
			int tipo_calcolo = tipoCalcolo.getIdtipocalcolo().shortValue();
			if (tipo_calcolo == 2 || tipo_calcolo == 1) {
				b = true;
			} else if (tipo_calcolo == 4 || tipo_calcolo == 3) {
				b = false;
			} else {
				throw new RuntimeException("Situazione imprevista. tipo_calcolo = " + tipo_calcolo); 
			}
		} else {
			throw new RuntimeException("Tipocalcolo non specificato");
		}
		
		return b;
	}

	/**
	 * Uses the position's calculation type, falling back to the worker profile's when it is unset.
	 */
	public Tipocalcolo getTipocalcolo() {
		Tipocalcolo tipo = this.getToTipocalcolo();		
		if (tipo == null) {
			Profilolavoratore profilo = this.getToLavoratore().getToProfilolavoratore();
			if (profilo != null) {
				tipo = profilo.getToTipocalcolo();
			}
		}
		return tipo;
	}
	
	/**
	 * Delegates to the Posizionelavoratore; every sum below reads the wage records through this
	 * call.
	 */
	public List<Datoretributivo> getDatoretributivoArrayNoCache() {
		List<Datoretributivo> list = this.getToPosizionelavoratore().getDatoretributivoArrayNoCache();
		return list;
	}

	/**
	 * This sum and the next three skip null values and give zero for a missing or empty list.
	 */
	public BigDecimal getTotSettimaneUtili() {
		BigDecimal tot = Consts.BD_ZERO;
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		if(list != null) {
			for (Datoretributivo dato : list) {
				BigDecimal sett = dato.getSettimaneinps(); 
				if (sett != null) {
					tot = tot.add(sett);	
				}
			}			
		}
		return tot;
	}

	public BigDecimal getTotGiorniUtili() {
		BigDecimal tot = Consts.BD_ZERO;
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		if(list != null) {
			for (Datoretributivo dato : list) {
				BigDecimal gg = dato.getGiorniinps(); 
				if (gg != null) {
					tot = tot.add(gg);
				}
			}			
		}
		return tot;
	}

	public BigDecimal getTotGiorniContribuiti() {
		BigDecimal tot = Consts.BD_ZERO;
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		if(list != null) {
			for (Datoretributivo dato : list) {
				BigDecimal gg = dato.getGiornicontribuiti(); 
				if (gg != null) {
					tot = tot.add(gg);
				}
			}			
		}
		return tot;
	}

	public BigDecimal getTotOreContribuite() {		
		BigDecimal tot = Consts.BD_ZERO;
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		if(list != null) {
			for (Datoretributivo dato : list) {
				BigDecimal gg = dato.getOrecontribuite(); 
				if (gg != null) {
					tot = tot.add(gg);
				}
			}			
		}
		return tot;
	}

	/**
	 * Builds a date from '01', the month and the year of each row, and keeps rows BETWEEN the
	 * first days of the start and end months. Example: start 15 March 2020 and end 10 May 2020
	 * compare against 01.3.2020 and 01.5.2020, covering March, April and May. A null Subordinato
	 * returns every worker's positions in that span, and a null calendar gives null.
	 */
	public static List<Posizionesubordinato> getList(Subordinato sub, Calendar cal_start, Calendar cal_end) {
		List <Posizionesubordinato> list = null;
        if (cal_start != null && cal_end != null) {
        	int annoStart = cal_start.get(Calendar.YEAR);
    		int annoEnd = cal_end.get(Calendar.YEAR);
    		int meseStart = cal_start.get(Calendar.MONTH) + 1;
    		int meseEnd = cal_end.get(Calendar.MONTH)+ 1;
            String query = "SELECT POSIZIONESUBORDINATO.* FROM POSIZIONELAVORATORE, POSIZIONESUBORDINATO WHERE POSIZIONELAVORATORE.IDPOSIZIONE = POSIZIONESUBORDINATO.IDPOSIZIONE AND (cast ('01' || '.' || POSIZIONELAVORATORE.MESERIFERIMENTO  || '.' || POSIZIONELAVORATORE.ANNORIFERIMENTO as date) BETWEEN '01." + meseStart + "." + annoStart + "' AND '01." + meseEnd + "." + annoEnd + "')";
            if (sub != null) {
                query = query.concat(" AND POSIZIONELAVORATORE.IDLAVORATORE = " + sub.getIdlavoratore());
            }
            SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
            list = CayennePoConnection.performQuery(rawSelect);
        }
        return list;
	}

	/**
	 * Payslip entries with CONTRATTUALIZZATO = 1 from all the worker's positions in the year,
	 * using the id list from Posizionelavoratore.getListIdPosizioni.
	 */
	@Deprecated
	public static List<CedolinoElemento> getListElementiContrattualizzatiAnno(Lavoratore l, int anno) {
		String idposizioni = Posizionelavoratore.getListIdPosizioni(l, anno);
		String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE IN (" + idposizioni + ") AND CONTRATTUALIZZATO = 1";
		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
		List<CedolinoElemento> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}


	/**
	 * Totals the year's contractualised entries as euro Money.
	 */
	@Deprecated
	public static Money getTotElementiContrattualizzatiAnno(Lavoratore l, int anno) {
		Money tot = Money.euro();
		List<CedolinoElemento> list = Posizionesubordinato.getListElementiContrattualizzatiAnno(l, anno);
		tot = sumElementi(list);		
		return tot;
	}

	/**
	 * Totals the month's contractualised entries as euro Money.
	 */
	@Deprecated
	public static Money getTotElementiContrattualizzatiMese(Subordinato sub, int mese, int anno) {
		Money tot = Money.euro();
		List<CedolinoElemento> list = Posizionesubordinato.getListElementiContrattualizzatiMese(sub, mese, anno);
		tot = sumElementi(list);		
		return tot;
	}

	/**
	 * A Posizionelavoratore must exist for that month.
	 */
	@Deprecated
	public static List<CedolinoElemento> getListElementiContrattualizzatiMese(Subordinato sub, int mese, int anno) {
		Posizionelavoratore pos_lav = Posizionelavoratore.get(sub.getToLavoratore(), mese, anno);
		Integer idposizione = pos_lav.getIdposizione();
		String query = "SELECT * FROM CEDOLINO_ELEMENTO WHERE IDPOSIZIONE = " + idposizione + " AND CONTRATTUALIZZATO = 1";
		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
		List<CedolinoElemento> list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	/**
	 * Adds each entry's total with addWithNull, starting from zero euro; a null list gives zero.
	 */
	private static Money sumElementi(List<CedolinoElemento> list) {
		Money tot = Money.euro();
		if(list != null) {
			for (CedolinoElemento cedolinoElemento : list) {
				Money m = cedolinoElemento.getTot();
				tot = tot.addWithNull(m);
			}
		}
		return tot;
	}

	/**
	 * Month 0 disables the month filter, giving all the positions of the year.
	 */
	public static List<Posizionesubordinato> getList(Subordinato sub, int anno) {
		return getList(sub, 0, anno);
	}

	/**
	 * A positive year or month adds that filter, and rows are ordered by year, month and id
	 * ascending. A null Subordinato gives null.
	 */
	public static List<Posizionesubordinato> getList(Subordinato sub, int mese, int anno) {		
		List<Posizionesubordinato> list = null;
		if(sub != null) {
			Integer idlavoratore = sub.getIdlavoratore();
			String query = "SELECT POSIZIONESUBORDINATO.* FROM POSIZIONESUBORDINATO, POSIZIONELAVORATORE WHERE POSIZIONESUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND POSIZIONELAVORATORE.IDLAVORATORE = " + idlavoratore;
			if (anno > 0) {
				query += " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;				
			}
			if (mese > 0) {
				query += " AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese;				
			}
			query += " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";
			SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
			list = CayennePoConnection.performQuery(rawSelect);			
		}
		return list;
	}

	/**
	 * True for calculation type ids 2 and 4, read from the position's own column without
	 * getTipocalcolo's fallback to the profile.
	 */
	public boolean isAOre() {
        boolean b = false;
		Short s = this.getIdtipocalcolo();
        int idtipocalc = MathUtils.short2Int(s);
        if (idtipocalc == 4 || idtipocalc == 2) {
        	b = true;
        }
        return b;
	}

	/**
	 * True for calculation type ids 1 and 3, likewise read from the position's own column.
	 */
	public boolean isAGiorni() {
        boolean b = false;
        Short s = this.getIdtipocalcolo();
        int idtipocalc = MathUtils.short2Int(s);
        if (idtipocalc == 3 || idtipocalc == 1) {
        	b = true;
        }
        return b;
	}

	/**
	 * Looks the position up by the Posizionelavoratore's id, since both share IDPOSIZIONE; null
	 * input gives null.
	 */
	public static Posizionesubordinato get(Posizionelavoratore pos) {
		Integer idpos = null;
		if(pos != null) {
			idpos = pos.getIdposizione();
		}
		return getFromId(idpos);
	}

	/**
	 * Delegates to the Posizionelavoratore, which must be linked.
	 */
	@Deprecated
	public Datoretributivo getFirstDatoRetributivo() {
		Datoretributivo dato = null;
		dato = this.getToPosizionelavoratore().getFirstDatoRetributivo();
		return dato;
	}

	/**
	 * Treats an unset hourly part-time as 1, so callers that multiply by it get the full value;
	 * the stored column stays null.
	 */
	public BigDecimal getParttimeorario() {
		BigDecimal pt = super.getParttimeorario();
		if(pt == null) {
			pt = Consts.BD_UNO;
		}
		return pt;
	}

	/**
	 * Compares only the month number, not the year.
	 */
	public boolean isMeseCompetenza(int mese) {
		boolean b = false;
		Short s = this.getMeseriferimento();
		if(s != null) {
			if (s.intValue() == mese) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * True when this position's id equals that of the worker's first position from getFirst.
	 * Returns false for null input, a missing worker or no first position.
	 */
	public static boolean isPrima(Posizionesubordinato pos_sub) {
		boolean b = false;
		if(pos_sub != null) {
            Lavoratore l = pos_sub.getToLavoratore();
            if(l != null) {
            	Posizionesubordinato pos_sub_first = Posizionesubordinato.getFirst(pos_sub.getToSubordinato());
            	if(pos_sub_first != null) {
            		Integer id1 = pos_sub_first.getIdposizione();
                	Integer id2 = pos_sub.getIdposizione();
            		if(id1.equals(id2)) {
            			b = true;
                	}
            	}
            }
		}
		return b;
	}

	//
	// CSV Stuffs
	//
	
	public static String getCognomiLavoratoriList(List<Posizionesubordinato> list) {
		// Joins one text per position, such as "<surname name> (mese 3 anno 2020 cod. 123)", with
		// StringUtils.list2Csv and 10 as its second argument. Positions without a Subordinato, or
		// whose lookup throws, are left out after the exception is printed. A null list gives
		// null.
		String str = null;
		if (list != null) {
			ArrayList<String> array = new ArrayList<String>();
			for (Posizionesubordinato pos : list) {
				try {
					Subordinato sub = pos.getToSubordinato();
					if(sub !=null) {
						String cognome_e_nome = sub.getCognomeNome();					
						String text = cognome_e_nome + " (mese " + pos.getMeseriferimento() + " anno " + pos.getAnnoriferimento() + " cod. " + pos.getIdposizione() + ")";
						array.add(text);
					}					
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			str = StringUtils.list2Csv(array, 10);
		}
	    return str;
	}

	/**
	 * The ForQuery variants pass 10 and the plain variants pass 0 as the second argument of
	 * StringUtils.list2Csv.
	 */
	public static String getIdPosFromPosLavListForQuery(List<Posizionelavoratore> posizioni) {
		return getIdPosFromPosLavList_(posizioni, 10);
	}

	public static String getIdPosFromPosLavList_(List<Posizionelavoratore> posizioni) {
		return getIdPosFromPosLavList_(posizioni, 0);
	}
	
	/**
	 * Collects the position ids in list order; an empty or null list gives null, not an empty
	 * string.
	 */
	public static String getIdPosFromPosLavList_(List<Posizionelavoratore> posizioni, final int n) {
		String str = null;
		if (posizioni != null) {
			List<Integer> list = new ArrayList<Integer>();
			for (Iterator iter = posizioni.iterator(); iter.hasNext();) {
				Posizionelavoratore element = (Posizionelavoratore) iter.next();
				Integer id = element.getIdposizione();
				list.add(id);
			}
			if (list.size() > 0) {
				str = StringUtils.list2Csv(list, n);
			}
		}
		return str;
	}

	public static String getIdPosFromPosListForQuery(List<Posizionesubordinato> posizioni) {
		return getIdPosFromPosList_(posizioni, 10);
	}

	public static String getIdPosFromPosList_(List<Posizionesubordinato> posizioni) {
		return getIdPosFromPosList_(posizioni, 0);
	}

	/**
	 * Same as the Posizionelavoratore version, for a list of Posizionesubordinato.
	 */
	public static String getIdPosFromPosList_(List<Posizionesubordinato> posizioni, final int n) {
		String str = null;
		if (posizioni != null) {
			List<Integer> list = new ArrayList<Integer>();
			for (Iterator iter = posizioni.iterator(); iter.hasNext();) {
				Posizionesubordinato element = (Posizionesubordinato) iter.next();
				Integer id = element.getIdposizione();
				list.add(id);
			}
			if (list.size() > 0) {
				str = StringUtils.list2Csv(list, n);
			}
		}
		return str;
	}

	public Calendar getCalAssunzione() {
		Calendar cal = null;
		cal = DateUtils.date2Calendar(this.getDataassunzioneFromLav());
		return cal;
	}

	/**
	 * The cessation date as a calendar, or null when the worker has none.
	 */
	public Calendar getCalCessazione() {
		Calendar cal = null;
		Date d = this.getDatacessazioneFromLav();
		if(d!=null) {
			cal = DateUtils.date2Calendar(d);			
		}
		return cal;
	}

	/**
	 * The cessation-month test runs first, so getToCessazione is read only then; that link must
	 * then exist and have an INPS cessation type.
	 */
	public boolean isDimessoNelMese() {
		return (this.isCessatoNelMese() && this.getToCessazione().getToInpsTipocessazione().isDimesso());
	}	

	@Deprecated
	public List<Posizionesubordinato> getListPosizioniCigpregressa() {
		List<Posizionesubordinato> posizioni_cig_pregresse_list = null;

		throw new RuntimeException("Metodo non implementato");
	}

	/**
	 * Collects, across all wage records, the credit differences whose INPS event is CIG or FIS
	 * according to InpsEvento; each event id must resolve to an InpsEvento.
	 */
	public List<Diffaccredito> getDifferenzaAccreditoCigArray() {
		List<Diffaccredito> differenzeAccreditoCig = new ArrayList<Diffaccredito>();
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		if(list != null) {
			for (Datoretributivo datoretrib : list) {
				List<Diffaccredito> differenzeAccredito = datoretrib.getDiffaccreditoArray();
				if(differenzeAccredito != null) {
					for (Diffaccredito diff : differenzeAccredito) {
						String idinpsevento = diff.getIdinpsevento();
						boolean isCig = InpsEvento.get(idinpsevento).isCig();
						boolean isFis = InpsEvento.get(idinpsevento).isFis();
						if(isCig || isFis) {
							differenzeAccreditoCig.add(diff);
						}
					}					
				}
			}
		}
		return differenzeAccreditoCig;
	}

	/**
	 * These payslip getters delegate to the Posizionelavoratore and return null when none is
	 * linked.
	 */
	public Cedolino getToCedolinoMensile() {
		Cedolino c = null;
		Posizionelavoratore pos_lav = this.getToPosizionelavoratore();
		if(pos_lav != null) {
			c = pos_lav.getToCedolinoMensile();
		}
		return c;
	}
	
	public Cedolino getToFoglioUltramensile() {
		Cedolino c = null;
		Posizionelavoratore pos_lav = this.getToPosizionelavoratore();
		if(pos_lav != null) {
			c = pos_lav.getToFoglioUltramensile();
		}
		return c;
	}

	public Cedolino getToFoglioTfr() {
		Cedolino c = null;
		Posizionelavoratore pos_lav = this.getToPosizionelavoratore();
		if(pos_lav != null) {
			c = pos_lav.getToFoglioTfr();
		}
		return c;
	}

	/**
	 * Concatenates the per-worker results in the order of getSubordinatiSortedArray; impresa must
	 * be non-null.
	 */
	public static List<Posizionesubordinato> get(Impresa impresa, int mese, int anno) {
		List<Posizionesubordinato> list = new ArrayList<Posizionesubordinato>();
		List<Subordinato> subordinati = impresa.getSubordinatiSortedArray(); 
		for (Subordinato sub : subordinati) {
			List<Posizionesubordinato> posizioni = Posizionesubordinato.getList(sub, mese, anno);
			if(posizioni != null) {
				list = ListUtils.merge(list, posizioni);				
			}
		}
		return list;
	}

	/**
	 * Earliest DAL among the wage records, or null when there are none; every record must have a
	 * DAL.
	 */
	public Calendar getFirstDayCalFromDatoretrib() {
		Calendar cal = null;
		Date dal_assoluto = null;
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		if(ListUtils.isNotEmpty(list)) {
			for (Datoretributivo dato : list) {
				Date dal = dato.getDal();
				if(dal_assoluto != null) {
					if(dal.compareTo(dal_assoluto) < 0) {
						dal_assoluto = dal;
					}					
				} else {
					dal_assoluto = dal;
				}
			}
			cal = DateUtils.date2Calendar(dal_assoluto);
		}
		return cal;
	}

	private Date getFirstDayCalDate() {
		Date d = null;
		Calendar cal = this.getFirstDayCal();
		if(cal!=null) {
			d = cal.getTime();
		}
		return d;
	}
	
	/**
	 * The first working day comes from the wage records read here, and the last from the
	 * Posizionelavoratore.
	 */
	private Calendar getFirstDayLav() {
		return this.getFirstDayCalFromDatoretrib();
	}
	
	private Calendar getLastDayLav() {
		return this.getToPosizionelavoratore().getLastDayCalFromDatoretrib();
	}
	
	public Date getFirstDayLavDate() {
		Date d = null;
		Calendar cal = getFirstDayLav();
		if(cal!=null) {
			d = cal.getTime();
		}
		return d;
	}
	
	public Date getLastDayLavDate() {
		Date d = null;
		Calendar cal = getLastDayLav();
		if(cal!=null) {
			d = cal.getTime();
		}
		return d;
	}
	
	/**
	 * Day of the month of the first working day, or 0 when it is unknown; getLastDayLavNum works
	 * the same way.
	 */
	public int getFirstDayLavNum() {
		int n = 0;
		Calendar cal = getFirstDayLav();
		if(cal!=null) {
			n = cal.get(Calendar.DAY_OF_MONTH);
		}
		return n;
	}
	
	public int getLastDayLavNum() {
		int n = 0;
		Calendar cal = getLastDayLav();
		if(cal!=null) {
			n = cal.get(Calendar.DAY_OF_MONTH);
		}
		return n;
	}
	
	/**
	 * The company, month and year filters always apply. A non-empty matricola is first passed
	 * through SedeimpresaCodinpslav.escapeMatricola and then matched as a quoted string.
	 */
	public static List<Posizionesubordinato> getList(Impresa impresa, String matricola, int mese, int anno) {
		List<Posizionesubordinato> list = null;
		if(impresa !=null) {
			String query = "SELECT POSIZIONESUBORDINATO.* " + 
						   "FROM POSIZIONESUBORDINATO, POSIZIONELAVORATORE " + 
						   "WHERE POSIZIONESUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE " + 
						   "AND POSIZIONELAVORATORE.IDIMPRESA = " + impresa.getIdimpresa() + 
						   " AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese + 
						   " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
			if (StringUtils.isNotEmpty(matricola)) {
				matricola = SedeimpresaCodinpslav.escapeMatricola(matricola);
				query += " AND POSIZIONELAVORATORE.MATRICOLAINPS = '" + matricola + "'";
			}				
			query += " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";  
			SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
	        list = CayennePoConnection.performQuery(rawSelect);					
		}			
		return list;
	}

	public List<Posizionecontrattindividuale> getContrattIndividElements() {
		List<Posizionecontrattindividuale> list = Posizionecontrattindividuale.getList(this);
		return list;
	}
	
	/**
	 * Default value for date fields: the first day of the reference month.
	 */
	public Date initDateField() {
		return getFirstDayCalDate();
	}

	/**
	 * Moves a wage-period start forward to the hire date when both fall in the same month and the
	 * start is earlier. Example: start 1 March 2020 with hire 10 March 2020 gives 10 March, while
	 * a hire in February leaves 1 March.
	 */
	public static Date normalizzaConAssunzione(Posizionesubordinato posizione_sub, final Date dal) {
		Date result = dal;
		Lavoratore lav = posizione_sub.getToLavoratore();
		Date data_assunzione = lav.getAssunzionedata();
		if (data_assunzione != null) { // assunzione = case when EXTRACT(MONTH FROM posizioneallavoro.datoretributivo.dal) = EXTRACT(MONTH FROM subordinato.assunzionedata) AND EXTRACT(YEAR FROM posizioneallavoro.datoretributivo.dal) = EXTRACT(YEAR FROM subordinato.assunzionedata) AND posizioneallavoro.datoretributivo.dal < subordinato.assunzionedata then subordinato.assunzionedata else posizioneallavoro.datoretributivo.dal end
			if (DateUtils.isStessoMeseStessoAnno(dal, data_assunzione)) {
				if(dal.before(data_assunzione)) {
					result = data_assunzione;					
				}
			}
		}
		return result;
	}

	/**
	 * Moves a wage-period end back to the cessation date when both fall in the same month and the
	 * end is later. Example: end 31 March 2020 with cessation 20 March 2020 gives 20 March.
	 */
	public static Date normalizzaConCessazione(Posizionesubordinato posizione_sub, final Date al) {
		Date result = al;
		Date data_cessazione = posizione_sub.getToLavoratore().getCessazionedata();
    	if (data_cessazione != null) { // cessazione = case when EXTRACT(MONTH FROM posizioneallavoro.datoretributivo.al) = EXTRACT(MONTH FROM subordinato.cessazionedata) AND EXTRACT(YEAR FROM posizioneallavoro.datoretributivo.al) = EXTRACT(YEAR FROM subordinato.cessazionedata) AND subordinato.cessazionedata < posizioneallavoro.datoretributivo.al then subordinato.cessazionedata else posizioneallavoro.datoretributivo.al  end
    		if (DateUtils.isStessoMeseStessoAnno(al, data_cessazione)) {
    			if(al.after(data_cessazione)) {
    				result = data_cessazione;    				
    			}
    		}	
    	}
    	return	result;
    }
	
	/**
	 * True when the worker has more than one position in the month.
	 */
	public static boolean isPosizioniMultiplePerMese(Subordinato sub, int mese, int anno) {
		boolean bPosizioniMultiple = false;
		List<Posizionesubordinato> list = getList(sub, mese, anno);
		if(list!= null && list.size() > 1) {
			bPosizioniMultiple = true;
	    } 
		return bPosizioniMultiple;
	}
	
	/**
	 * Checks in order qualification 1 for domestic interim work, qualification 2 for part-time,
	 * then the contribution type for intermittent work, stopping at the first true. A null link
	 * counts as false.
	 */
	public boolean isParttimeOrIntermittenteOrLavDomesticoInterinale() {
		boolean b = false;
		InpsQualifica1 q1 = getToInpsQualifica1();
		InpsQualifica2 q2 = getToInpsQualifica2();
		InpsTipocontribuzione tipocontrib = getToInpsTipocontribuzione();
		if(q1 != null) {
			b = q1.isLavDomesticoInterinale();			
		}
		if(!b && q2 != null) {
			b = q2.isPartTime();						
		}
		if(!b && tipocontrib != null) {
			b = tipocontrib.isIntermittente();						
		}
		return b;
	}
	
	/**
	 * True for part-time by qualification 2, or else for an intermittent contribution type.
	 */
	public boolean isParttimeOrIntermittente() {
		boolean b = false;
		b = this.isParttime();
		InpsTipocontribuzione tipocontrib = getToInpsTipocontribuzione();
		if(!b && tipocontrib != null) {
			b = (b || tipocontrib.isIntermittente());						
		}
		return b;
	}

	public boolean isIntermittente() {
		boolean b = false;
		InpsTipocontribuzione tipocontrib= getToInpsTipocontribuzione();
		if(tipocontrib != null) {
			b = tipocontrib.isIntermittente();			
		}
		return b;
	}

	/**
	 * Reads the flag from the first wage record, which must exist.
	 */
	public boolean isSpett() {
		Datoretributivo dato = this.getFirstDatoRetributivo();
		return dato.isSpett();
	}

	public String getMatricolaAziendale() {
		Posizionelavoratore pos_lav = this.getToPosizionelavoratore();
		return pos_lav.getMatricolaaziendale();
	}
	
	/**
	 * The part-time type comes from the Subordinato, not from the position's qualification. For
	 * horizontal part-time it divides full-time weekly hours by the schedule's weekly hours, so 40
	 * and 20 give 2. The result goes through Orario.fixPt in every case, null included.
	 */
	public BigDecimal calcPercPartTimeContrattuale() {	
		BigDecimal perc = null;	
		Subordinato sub = this.getToSubordinato();
		if(sub.isPartTimeOrizzontale()) {
			Orario orario = this.getOrario();
			if(orario!=null) {
				BigDecimal ore_settimana_fulltime = Orario.getOreSettimanaFullTime(this);
				BigDecimal ore_settimana_pt = orario.getOresettimana();
				perc = ore_settimana_fulltime.divide(ore_settimana_pt, MathUtils.defaultContext);				
			}
		} else if (sub.isPartTimeVerticale() || sub.isPartTimeMisto()) {
			Contrattocoefficiente coeff = this.getToContrattocoefficiente();
			BigDecimal ore_anno_fulltime = Orario.calcOreAnnoFullTime(coeff);
			BigDecimal ore_anno_pt = null; // TODO = sub.getProfilo!getOreAnnoProiettate????
			if(MathUtils.isGreaterThanZero(ore_anno_pt)) {
				perc = ore_anno_fulltime.divide(ore_anno_pt, MathUtils.defaultContext);
			}
		}
		perc = Orario.fixPt(perc);
		return perc;
	}		

	/**
	 * Decides day-based work in this order: an OTD worker gives true, while isGestioneCassaEdile
	 * or an agricultural worker gives false. Otherwise it is true only for qualification 3 ids "D"
	 * or "S" whose contract passes isPrestazioneAGiornata2. The last branch needs qualification 3
	 * and the contract detail to be set.
	 */
	public boolean isPrestazioneAGiornata() {
		boolean b = false;
		// TODO: !lavoratore_non_in_forza()) THEN -- Per registrare il n gg lav per gli N/For
	    if(this.isOtd()){
	    	b = true;
	    } else if(this.isGestioneCassaEdile()) {
	    	b = false;
	   	} else if(this.isOperaioAgricolo()) {
	    	b = false;
	    } else {
	    	InpsQualifica3 q3 = this.getToInpsQualifica3();
	    	String idq3 = q3.getIdinpsqualifica3();
	        if (idq3.equals("D") || idq3.equals("S")) {
	        	if (this.isPrestazioneAGiornata2()) {
	        		b = true;
	        	}
	        }
	    }
		return b;
	}

	/**
	 * True for the building sector (isSettoreEdilizia) with an operaio or equivalent
	 * qualification; isGestioneCassaEdile applies the same test.
	 */
	public boolean isEdiliziaOperaioOApprendistaOperaio() {
		Subordinato sub = this.getToSubordinato();
		if(sub !=null) {
			return sub.isSettoreEdilizia() && this.isOperaioOEquiparato();			
		}
		return false;
	}

	public boolean isGestioneCassaEdile() {
		Subordinato sub = this.getToSubordinato();
		if(sub != null) {
			return sub.isSettoreEdilizia() && this.isOperaioOEquiparato();
		}
		return false;
	}

	// Vero se l'unità di misura del contratto è la giornata
	private boolean isPrestazioneAGiornata2() {
	    // Unit id 2 gives true; id 1, any other id or null gives false.
	    boolean b = false;
    	Short idum = this.getToContrattodettaglio().getIdunitamisura();
    	if (idum != null) {
    		if (idum.shortValue() == 2) {
    			b = true;
    		} else if (idum.shortValue() == 1) {
    			b = false;
    		}
	    }
	    return b;
	}

	/**
	 * Truncates the daily divisor to an int, so 26.5 becomes 26; returns 0 when no coefficient
	 * matches.
	 */
	private int getCoeffGgAsInt() {
		int coegg_gg_as_int = 0;
		BigDecimal coeff_gg = null;
		Contrattocoefficiente coeff = this.getToContrattocoefficiente();
        if (coeff != null) {
            coeff_gg = coeff.getGiornaliero();
            coegg_gg_as_int = coeff_gg.intValue();
        }
        return coegg_gg_as_int;
	}

	/**
	 * Part-time type from qualification 2, or null when it is not set.
	 */
	public TipoParttime getTipoPartTime() {
		TipoParttime type = null;
		InpsQualifica2 q2 = this.getToInpsQualifica2(); 
		if (q2 != null) {
			type = q2.getTipoPartTime();
		}	
		return type;
	}

	/**
	 * Returns the ids in list order; a null list gives an empty list.
	 */
	public static List<Integer> listToIdList(List<Posizionesubordinato> posizioni) {
		List<Integer> list = new ArrayList<Integer>();
		if(posizioni != null) { 
			Iterator iter = posizioni.iterator();  
			while(iter.hasNext()) {  
				Posizionesubordinato pos_sub = (Posizionesubordinato)iter.next();  
				list.add(pos_sub.getIdposizione());
			}			
		}
		return list;
	}
	
	/**
	 * Uses the schedule's weekly hours when a schedule exists. Otherwise it multiplies the
	 * contract weekly hours by the hourly part-time, which reads as 1 when unset; for example, 40
	 * contract hours at 0.5 give 20.
	 */
	public BigDecimal getOreSettimanaEffettiveOContrattualiConPt() {
		BigDecimal ore = null;
		Orario orario = this.getOrario();
		if (orario != null) {
			ore = orario.getOresettimana();
		} else {
			ore = this.getToContrattocoefficiente().getOresettimana();
			BigDecimal parttime = this.getParttimeorario();
			ore = ore.multiply(parttime);
		}
		return ore;
	}

	/**
	 * First of the month's positions in id order; see getLast.
	 */
	public static Posizionesubordinato getFirst(Subordinato sub, int mese, int anno) {
		Posizionesubordinato pos_sub = null;
		List<Posizionesubordinato> list = getList(sub, mese, anno);
		pos_sub = ListUtils.getFirst(list);
		return pos_sub;
	}

	/**
	 * Each of these full-time and part-time tests reads INPS qualification 2 and gives false when
	 * it is missing.
	 */
	public boolean isFulltime() {
        boolean b = false;
        InpsQualifica2 q2 = this.getToInpsQualifica2(); 
        if (q2 != null) {
            b = q2.isFullTime();
        }
        return b;
	}

	public boolean isParttime() {
        boolean b = false;
        InpsQualifica2 q2 = this.getToInpsQualifica2(); 
        if (q2 != null) {
            b = q2.isPartTime();
        }
        return b;
	}

	public boolean isParttimeVerticale() {
        boolean b = false;
        InpsQualifica2 q2 = this.getToInpsQualifica2(); 
        if (q2 != null) {
            b = q2.isPartTimeVerticale();
        }
        return b;
	}

	public boolean isParttimeMisto() {
        boolean b = false;
        InpsQualifica2 q2 = this.getToInpsQualifica2(); 
        if (q2 != null) {
            b = q2.isPartTimeMisto();
        }
        return b;
	}

	public boolean isPartTimeOrizzontale() {
        boolean b = false;
        InpsQualifica2 q2 = this.getToInpsQualifica2(); 
        if (q2 != null) {
            b = q2.isPartTimeOrizzontale();
        }
        return b;
	}

	/**
	 * Splits the hire-to-cessation interval into calendar years and runs one query per year with
	 * an IN list of that year's months, merging the results in year order. Example: 15 November
	 * 2019 to 10 February 2020 queries months 11 and 12 of 2019, then 1 and 2 of 2020. A year with
	 * no months is skipped.
	 */
	public static List<Posizionesubordinato> getListFromTo(Subordinato subordinato, Date assunzionedata, Date cessazionedata) {
    	List<Posizionesubordinato> list2 = new ArrayList<Posizionesubordinato>();
    	TimeInterval ti = TimeInterval.factory(assunzionedata, cessazionedata);
    	List<TimeInterval> ti_list = ti.splitInYears();
    	if (ti_list != null) {
    		Iterator iterator = ti_list.iterator();
    		while (iterator.hasNext()) {
    			final TimeInterval anno = (TimeInterval) iterator.next();    			
    			final int year = anno.getCalStart().get(Calendar.YEAR);
    			final int year2 = anno.getCalStart().get(Calendar.YEAR);
    			if(year != year2) {
    				throw new RuntimeException("Asserzione fallita: " + year + " <> " +  year2);
    			}
				List<Short> months = anno.getMonthsList();
				String mesi_as_csv = StringUtils.list2Csv(months);
				if(StringUtils.isNotEmpty(mesi_as_csv)) {
					String query = "SELECT POSIZIONESUBORDINATO.* FROM POSIZIONELAVORATORE, POSIZIONESUBORDINATO WHERE POSIZIONESUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND POSIZIONELAVORATORE.IDLAVORATORE = " + subordinato.getIdlavoratore() + " AND POSIZIONELAVORATORE.MESERIFERIMENTO IN (" + mesi_as_csv + ") AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + year +  " ORDER BY POSIZIONELAVORATORE.ANNORIFERIMENTO, POSIZIONELAVORATORE.MESERIFERIMENTO, POSIZIONELAVORATORE.IDPOSIZIONE";
					SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
					List<Posizionesubordinato> list = CayennePoConnection.performQuery(rawSelect);
					list2 = ListUtils.merge(list2, list); 
				}	
			}    		
    	}
		return list2;
	}
	
	/**
	 * This sum and the next two need a non-null list of wage records; null values are skipped.
	 */
	public BigDecimal getTotOrePresenzeLavOrdDaDatoRetrib() {
		BigDecimal tot = Consts.BD_ZERO;
		List list = this.getDatoretributivoArrayNoCache();
		Iterator iter = list.iterator();
		while(iter.hasNext()) {  
			Datoretributivo dato = (Datoretributivo)iter.next();
			BigDecimal hh = dato.getOrelavord();
			if(hh != null) {
				tot = tot.add(hh);
			}
		}
		return tot;
	}

	public BigDecimal getTotGiorniPresenzeLavOrdDaDatoRetrib() {
		BigDecimal tot = Consts.BD_ZERO;
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		for (Datoretributivo datoretributivo : list) {
			BigDecimal gg = datoretributivo.getGiornilavord();
			if(gg != null) {
				tot = tot.add(gg);
			}
		}
		return tot;
	}

	public BigDecimal getTotOreRetribuiteDaDatoRetrib() {
		BigDecimal tot = Consts.BD_ZERO;
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		for (Datoretributivo datoretributivo : list) {
			BigDecimal hh = datoretributivo.getOreretribuite();
			if(hh != null) {
				tot = tot.add(hh);
			}
		}
		return tot;
	}

	
	/**
	 * Paid days, summed like the totals above and tolerating a null list.
	 */
	public BigDecimal getTotGiorniRetribuitiDaDatoRetrib() {
		BigDecimal tot = Consts.BD_ZERO;
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		if(list != null) {
			for (Datoretributivo dato : list) {
				BigDecimal gg = dato.getGiorniretribuiti(); 
				if (gg != null) {
					tot = tot.add(gg);
				}
			}			
		}
		return tot;
	}

	/**
	 * The INPS paid days of each record are a Short and are added as an int.
	 */
	public int getTotGiorniRetribuitiInpsDaDatoRetrib() {
		int tot = 0;
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		if(list != null) {
			for (Datoretributivo dato : list) {
				Short gg = dato.getGiorniretribinps(); 
				if (gg != null) {
					tot += Conversion.toInt(gg);
				}
			}			
		}
		return tot;
	}

	/**
	 * Paid days here, and paid hours below, come from payslip number 1 of this position; null when
	 * that payslip does not exist.
	 */
	public BigDecimal getGiorniRetribuiti() {
		BigDecimal gg = null;
		Cedolino cedolino = Cedolino.get(this, 1);
		if(cedolino != null) {
			gg = cedolino.getGiorniretribuiti();
		}
		return gg;		
	}

	public BigDecimal getOreRetribuite() {
		BigDecimal hh = null;
		Cedolino cedolino = Cedolino.get(this, 1);
		if(cedolino != null) {
			hh = cedolino.getOreretribuite();
		}
		return hh;
	}
	
	/**
	 * Counts the days actually paid according to the presences in the wage-record period.
	 */
	public int countGgDaPresenze() {
		TimeIntervalPaghe tip = this.getTimeIntervalPaghe();
		int n = Presenze.countGgEffettivamenteRetribuiti(tip);
		return n;
	}

	/**
	 * Total hours of all presences of this position.
	 */
	public BigDecimal countOreDaPresenze() {
		BigDecimal bd = Presenze.countAllHhPresenze(this);
		return bd;
	}
	
	/**
	 * True when the wage-record interval spans at least 15 days as counted by countDaysBetween;
	 * isMaggiore15Gg applies the same test.
	 */
	public boolean haLavoratoPiuDi15gg() {
		boolean b = false;
		TimeInterval ti = this.getTimeInterval();
		int gg = ti.countDaysBetween();		
		if(gg>=15) {
			b = true;
		}
		return b;
	}

	/**
	 * Narrows from and to to the hire and cessation dates when those fall inside the range. It
	 * then compares the number of months between them with the number of rows
	 * Posizionelavoratore.getLastList returns for that span. The parameters are only reassigned,
	 * so the caller's calendars are left unchanged.
	 */
	public static boolean isTutte(Subordinato sub, Calendar from, Calendar to) {
		boolean b = false;
		Date date = sub.getAssunzionedata();
		Calendar assunzione = DateUtils.date2Calendar(date);
		Date date2 = sub.getCessazionedata();
		Calendar cessazione = DateUtils.date2Calendar(date2);
		if(cessazione != null) {
			if(DateUtils.isDateInRange(cessazione, from, to)) {
				to = cessazione;
			}
		}			
		int mese_end = to.get(Calendar.MONTH)+1;
		int anno_end = to.get(Calendar.YEAR);
		if(DateUtils.isDateInRange(assunzione, from, to)) {
			from = assunzione;
		}					
		int mese_start = from.get(Calendar.MONTH)+1;
		int anno_start = from.get(Calendar.YEAR);
		TimeInterval ti = new TimeInterval(from, to);
		List<Month> list = ti.getMonthsBetween();
		int mesi = ListUtils.getSize(list);
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getLastList(sub.getToLavoratore(), mese_start, anno_start, mese_end, anno_end);
		int n = ListUtils.getSize(posizioni);
		if(mesi == n) {
			b = true;
		}
		return b;
	}

	/**
	 * Looks the coefficient up by the contract detail id and coefficient id stored on the
	 * position.
	 */
	public Contrattocoefficiente getToContrattocoefficiente() {
		Integer iddettaglio = this.getIdcontrattodettaglio();
		Short idcoeff = this.getIdcoefficiente();
		Contrattocoefficiente coeff = Contrattocoefficiente.get(iddettaglio, idcoeff);
		return coeff;
	}

	/**
	 * Stores the coefficient id and keeps the detail consistent. When the passed detail has no id
	 * yet, the coefficient's detail id is copied onto this position; when it has a different id,
	 * the method throws. Example: a coefficient of detail 12 with passed detail 12 is stored,
	 * while with detail 15 it throws. A null coefficient clears the id.
	 */
	public void setToContrattocoefficiente(Contrattodettaglio dettaglio, Contrattocoefficiente coeff) {
		Short idcoefficiente = null;
		
		if(coeff != null) {
			Integer iddettaglio = coeff.getIdcontrattodettaglio();
			idcoefficiente = coeff.getIdcoefficiente();				
			Integer iddettaglio2 = dettaglio.getIdcontrattodettaglio();
			if(iddettaglio2 == null) {
				this.setIdcontrattodettaglio(iddettaglio);
			} else {
				if(!iddettaglio.equals(iddettaglio2)) {
					throw new RuntimeException("Violazione integrità refrenziale = new: " + iddettaglio + " | old: " + this.getIdcontrattodettaglio());				
				}			
			}
		}

		this.setIdcoefficiente(idcoefficiente);
	}
	
	/**
	 * Accrual looked up by the detail id and the accrual id.
	 */
	public Contrattorateo getToContrattorateo() {
		Integer iddettaglio = this.getIdcontrattodettaglio();
		Short idrateo = this.getIdrateo();
		Contrattorateo rateo = Contrattorateo.get(iddettaglio, idrateo);
		return rateo;
	}

	/**
	 * Same consistency rule as setToContrattocoefficiente; the relationship is also set in the
	 * superclass.
	 */
	public void setToContrattorateo(Contrattodettaglio dettaglio, Contrattorateo rateo) {
		Short idrateo = null;
		if(rateo!=null) {
			Integer iddettaglio = rateo.getIdcontrattodettaglio();
			Integer iddettaglio2 = dettaglio.getIdcontrattodettaglio();
			if(iddettaglio2 == null) {
				this.setIdcontrattodettaglio(iddettaglio);
			} else {
				if(!iddettaglio.equals(iddettaglio2)) {
					throw new RuntimeException("Violazione integrità refrenziale = new: " + iddettaglio + " | old: " + this.getIdcontrattodettaglio());
				}
			}
			idrateo = rateo.getIdrateo();
		}
		this.setIdrateo(idrateo);
		super.setToContrattorateo(rateo);
	}

	
	/**
	 * Level looked up by the detail id and the level id.
	 */
	public Contrattodettagliolivello getToContrattoDettaglioLivello() {
		Integer iddettaglio = this.getIdcontrattodettaglio();
		String idlivello = this.getIdlivello();
		Contrattodettagliolivello livello = Contrattodettagliolivello.get(iddettaglio, idlivello);
		return livello;
	}
	
	/*
	 * Azzera livello e coefficiente se non appartengono al nuovo dettaglio contrattuale
	 */
	public void setToContrattodettaglio(Contrattodettaglio toContrattodettaglio) {
		if (toContrattodettaglio != null) {
			super.setToContrattodettaglio(toContrattodettaglio);
			String idLivello = this.getIdlivello();			
			Contrattodettagliolivello livello = Contrattodettagliolivello.get(toContrattodettaglio, idLivello);
			if(livello == null) {
				this.setIdlivello(null);
			}
			Short idcoeff = this.getIdcoefficiente();
			Contrattocoefficiente coeff = Contrattocoefficiente.get(toContrattodettaglio, idcoeff);
			if(coeff == null) { 
				this.setIdcoefficiente(null);					
			}
		} else {
			// A null detail clears the relationship and both ids unconditionally.
			super.setToContrattodettaglio(null);
			this.setIdlivello(null);
			this.setIdcoefficiente(null);
		}
	}

	/**
	 * After setting the level, drops any coefficient, holiday or accrual id that the level's
	 * contract detail does not contain; a null level clears all three.
	 */
	public void setToContrattoDettaglioLivello(Contrattodettagliolivello cliv) {
		super.setToContrattoDettaglioLivello(cliv);
		
		if(cliv != null) {			
			Short idcoeff = this.getIdcoefficiente();
			Contrattodettaglio dettaglio = cliv.getToContrattodettaglio();
			Contrattocoefficiente coeff = Contrattocoefficiente.get(dettaglio, idcoeff);
			if(coeff == null) { 
				this.setIdcoefficiente(null);
			}
			Contrattoferie ferie = Contrattoferie.get(dettaglio.getIdcontrattodettaglio(), this.getIdferie());
			if(ferie == null) {
				this.setIdferie(null);
			}
			Contrattorateo rateo = Contrattorateo.get(dettaglio.getIdcontrattodettaglio(), this.getIdrateo());
			if(rateo == null) {
				this.setIdrateo(null);
			}			
		} else {
			this.setIdcoefficiente(null);
			this.setIdferie(null);
			this.setIdrateo(null);
		}
	}

	/**
	 * Qualification 1 id "Z" always counts. An operaio (id "1") in agriculture, by sector or by
	 * the company's agriculture management, with any other id also counts but shows a warning on
	 * each such call. Qualification 1 must be set.
	 */
	public boolean isOperaioAgricolo() {
		boolean b = false;
		String idQualifica1 = this.getToInpsQualifica1().getIdinpsqualifica1();
		Impresa impresa = this.getToImpresa_2();
        if (impresa == null) {
        	LOGGER.log(Level.SEVERE, "getToImpresa() ha restituito null");
        }
		
		if ((isAgricoltura() || (impresa != null && impresa.isGestioneAgricoltura()))
				&& isOperaio() && !idQualifica1.equals("Z")) {
            Global.showWarning("Attenzione: qualifica1 \"" + idQualifica1 + "\" errata per la posizione " + this.getMeseAnnoRiferimento() + " del lavoratore " + this.getToSubordinato().getCognome() + "." + Consts.NEW_LINE + "Usare il valore \"Z\" per OTD e OTI");
            b = true;
        }
        if (idQualifica1.equals("Z")) {
            b = true;
        }
		return b;
	}

	/**
	 * When the contract extends the Sunday holiday to Saturday, a zero-hour day or a Saturday
	 * qualifies; in every case a rest day in the schedule or any Sunday also qualifies. Returns
	 * false without a schedule.
	 */
	public boolean _isTrattamentoDomenicale(GregorianCalendar cal) {
        boolean b = false;
        boolean bEstensioneSabato = this.getToContrattodettaglio().isEstensioneAlSabatoDellaFestDomenicale();
        int anno = this.getAnnoriferimento().intValue();
        Orario orario = this.getOrario();
        if (orario != null) {
            if (bEstensioneSabato && (orario.isGiornoZeroOre(cal) || DateUtils.isSaturday(cal))) {
                b = true;
            } else if (orario.isGiornoRiposo(cal) || DateUtils.isSunday(cal)) { // Considero tutte le domeniche come festive, indifferentemente dal fatto che nell'orario siano segnati o meno come festive.
                b = true;
            }
        }
        return b;
	}

	/**
	 * For monthly pay, it starts from the contract hourly divisor and multiplies by the part-time
	 * ratio for horizontal part-time. Vertical or mixed part-time throws, and so does a missing
	 * qualification 2 when qualification 1 requires it. For actual-time pay it returns the
	 * schedule hours over the position, or null without a schedule.
	 */
	public BigDecimal getOreLavorabili() {
		BigDecimal ore = null;
		InpsQualifica2 q2 = this.getToInpsQualifica2();
		Orario orario = this.getOrario();
		if (this.isMensilizzato()) {
			TimeIntervalPaghe tip;
			Contrattocoefficiente coeff = this.getToContrattocoefficiente();
			ore = coeff.getOrario();
			Lavoratore l = this.getToLavoratore();
			tip = this.getTimeIntervalPaghe();
			// A hire or cessation during the month, or a change of qualification, replaces the
			// divisor with the schedule's theoretical hours without holidays over the wage period.
			// In that case the schedule must exist.
			if(this.isAssuntoInCorsoDiMese() || this.isCessatoInCorsoDiMese() || this.isCambioQualificaOTipoContribuzione()) {
				ore = orario.countOreTeoricheDiLavoroEffettiveSenzaFesteSuOrario(new TimeIntervalPagheDettaglio(this.getToContrattodettaglio(), tip));
			}
			if (q2 != null) {
				if (q2.isPartTimeOrizzontale()) {
					BigDecimal pt = this.getParttimeorario();
					ore = ore.multiply(pt);
				} else if (q2.isPartTimeVerticale()) {
					throw new RuntimeException("Situazione imprevista: pt verticale e calcolo mensilizzato");
				} else if (q2.isPartTimeMisto()) {
					throw new RuntimeException("Situazione imprevista: pt misto e calcolo mensilizzato");
				}
			} else {
				if(this.getToInpsQualifica1().isQ2eQ3Oblligatori()) {
					throw new RuntimeException("Qualifica 2 non può essere nullo");
				}
			}
		} else {
			if(orario != null) {
				ore = orario.countOreTeoricheDiLavoroEffettivoSenzaFeste(this);
			} else {
				ore = null;
			}
		}
		return ore;
	}

	/* TODO: Creare il metodo gestione_cambio_qualifica */
	private boolean isCambioQualificaOTipoContribuzione() {
		// Compares the month's positions in id order, each with the one before, and returns true
		// at the first change of qualification 1, 2 or 3 or of contribution type. A null
		// qualification 2 or 3 skips that comparison, but throws when qualification 1 makes it
		// mandatory. With a single position the result is false.
		boolean b = false;		
		Subordinato sub = this.getToSubordinato();
		int mese = this.getMeseriferimento().shortValue();
		int anno = this.getAnnoriferimento();
		List<Posizionesubordinato> posizioni = Posizionesubordinato.getList(sub, mese, anno);
		if(posizioni != null) {
			if(posizioni.size()>1) {
				InpsQualifica1 last_q1 = null;
				InpsQualifica2 last_q2 = null;
				InpsQualifica3 last_q3 = null;
				InpsTipocontribuzione last_tipocontrib = null;				
				for (Posizionesubordinato posizione : posizioni) {
					InpsQualifica1 q1 = posizione.getToInpsQualifica1();
					if(last_q1 != null) {
						if(!(last_q1.getIdinpsqualifica1().equals(q1.getIdinpsqualifica1()))) {
							b = true;
							break;
						}						
					}
					last_q1 = q1;
					InpsQualifica2 q2 = posizione.getToInpsQualifica2();
					if(last_q2 != null && q2 !=null) {
						if(!(last_q2.getIdinpsqualifica2().equals(q2.getIdinpsqualifica2()))) {
							b = true;
							break;
						}
					}
					if(q2 == null && q1.isQ2eQ3Oblligatori()) {
						throw new RuntimeException("Qualifica 2 non può essere nullo: " + posizione.toString());
					}
					last_q2 = q2;
					InpsQualifica3 q3 = posizione.getToInpsQualifica3();
					if(last_q3 != null  && q3!=null){
						if(!(last_q3.getIdinpsqualifica3().equals(q3.getIdinpsqualifica3()))) {
							b = true;
							break;
						}						
					} 
					if(q3==null && q1.isQ2eQ3Oblligatori()) {
						throw new RuntimeException("Qualifica 3 non può essere nullo: " + posizione.toString());
					}
					last_q3 = q3;
					InpsTipocontribuzione tipocontrib = posizione.getToInpsTipocontribuzione();
					if(last_tipocontrib != null) {
						if(!(last_tipocontrib.getIdinpstipocontribuzione().equals(tipocontrib.getIdinpstipocontribuzione()))) {
							b = true;
							break;
						}	
					} 
					last_tipocontrib = tipocontrib;
				}
			}			
		}
		return b;
	}

	/**
	 * Returns the first of the month's positions that has a wage record whose range covers cal.
	 * Returns null for a null cal or when nothing matches.
	 */
	public static Posizionesubordinato getEuristica(Subordinato sub, Calendar cal) {		
		if(cal != null) {
			int meseRif = cal.get(Calendar.MONTH) + 1;
			int annoRif = cal.get(Calendar.YEAR);
			List<Posizionesubordinato> posizioni = getList(sub, meseRif, annoRif);
			if(posizioni != null) {
				for (Posizionesubordinato pos_sub : posizioni) {
					List<Datoretributivo> dati = pos_sub.getDatoretributivoArrayNoCache();
					for (Datoretributivo dato : dati) {
						if(dato.inRange(cal)) {
							return pos_sub;
						}
					}
				}							
			}
													
		}
		return null;
	}

	/**
	 * Shared base query with optional month and year filters, where 0 means no filter.
	 */
	private static String getQueryMeseAnno(int mese, int anno) {
		String query = "SELECT POSIZIONESUBORDINATO.* FROM POSIZIONELAVORATORE, POSIZIONESUBORDINATO WHERE POSIZIONELAVORATORE.IDPOSIZIONE = POSIZIONESUBORDINATO.IDPOSIZIONE";
		if (mese > 0) {
			query += " AND MESERIFERIMENTO = " + mese;				
		}
		if (anno > 0) {
			query += " AND ANNORIFERIMENTO = " + anno;
		}
		return query;		
	}
	
	/**
	 * Base join for one worker; callers append their filters and the ORDER BY clause.
	 */
	public static String getQueryForLavoratore(Integer idlavoratore) {
		String query = "SELECT POSIZIONESUBORDINATO.* FROM POSIZIONELAVORATORE, POSIZIONESUBORDINATO WHERE POSIZIONELAVORATORE.IDPOSIZIONE = POSIZIONESUBORDINATO.IDPOSIZIONE AND POSIZIONELAVORATORE.IDLAVORATORE = " + idlavoratore;		
		return query;
	}

	/**
	 * Also joins the wage records, so a position appears once for each matching record.
	 */
	public static String getQueryForLavoratoreEDatoRetrib(Integer idlavoratore) {
		String query = "SELECT POSIZIONESUBORDINATO.* FROM POSIZIONELAVORATORE, POSIZIONESUBORDINATO, DATORETRIBUTIVO WHERE POSIZIONELAVORATORE.IDPOSIZIONE = POSIZIONESUBORDINATO.IDPOSIZIONE AND POSIZIONESUBORDINATO.IDPOSIZIONE = DATORETRIBUTIVO.IDPOSIZIONE AND POSIZIONELAVORATORE.IDLAVORATORE = " + idlavoratore;		
		return query;
	}

	/**
	 * First position of the worker with a wage record that starts exactly on d, compared as a
	 * Firebird date string.
	 */
	public static Posizionesubordinato getEuristicaDal(Subordinato sub, Date d) {
		Posizionesubordinato posSub = null;
		if(sub!=null && d!= null) {
			
			String strDate = FirebirdSQL.date2StringFirebird(d);		
			String query = Posizionesubordinato.getQueryForLavoratoreEDatoRetrib(sub.getIdlavoratore());
			query += " AND DATORETRIBUTIVO.DAL = '" + strDate + "'";
			SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
			List<Posizionesubordinato> list = CayennePoConnection.performQuery(rawSelect);
			posSub = ListUtils.getFirst(list);
		}
		return posSub;
	}

	/**
	 * Same as getEuristicaDal, for a wage record that ends exactly on d.
	 */
	public static Posizionesubordinato getEuristicaAl(Subordinato sub, Date d) {
		Posizionesubordinato posSub = null;
		if(sub!=null && d!=null) {
			String strDate = FirebirdSQL.date2StringFirebird(d);		
			String query = Posizionesubordinato.getQueryForLavoratoreEDatoRetrib(sub.getIdlavoratore());
			query += " AND DATORETRIBUTIVO.AL = '" + strDate + "'";
			SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
			List<Posizionesubordinato> list = CayennePoConnection.performQuery(rawSelect);
			posSub = ListUtils.getFirst(list);
		}
		return posSub;
	}

	/**
	 * Exact comparison of the qualification 1 id; false when it is not set.
	 */
	public boolean isQualifica1(String idQualifica1) {
		boolean b = false;
		InpsQualifica1 q1 = this.getToInpsQualifica1();
		if(q1!=null) {
			b = q1.getIdinpsqualifica1().equals(idQualifica1);
		}
		return b;
	}
	
	/**
	 * Positions linked to the cessation, newest id first; a null cessation gives null.
	 */
	public static List<Posizionesubordinato> getListForCessazione(Cessazione cessazione) {
		List<Posizionesubordinato> list = null;	
		if (cessazione != null) {
			Integer idCess = null;
			try {
				idCess = cessazione.getIdcessazione();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String query = "SELECT POSIZIONESUBORDINATO.* FROM POSIZIONESUBORDINATO WHERE IDCESSAZIONE = " + idCess + " ORDER BY POSIZIONESUBORDINATO.IDPOSIZIONE DESC";
			SQLTemplate rawSelect = new SQLTemplate(Posizionesubordinato.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * Walks the earlier positions newest first and collects the fully worked ones. It stops at the
	 * first one that is not fully worked, or once maxResults are collected. Example: maxResults 3
	 * with months fully, fully and partly worked gives two positions.
	 */
	public List<Posizionesubordinato> getLastInteramenteLavorate(int maxResults) {
		List<Posizionesubordinato> list = new ArrayList<Posizionesubordinato>();
		List<Posizionelavoratore> posizioniLav = this.getToPosizionelavoratore().getPosizioniPrevedentiReverseOrdered();
		if(posizioniLav !=null) {
			List<Posizionesubordinato> posizioniSub = Posizionesubordinato.listFactory(posizioniLav);
			for (Posizionesubordinato posSub : posizioniSub) {
				if(posSub.isMeseInteramenteLavorato()) {
					list.add(posSub);
				} else {
					break;
				}
				if(list.size() >= maxResults) {
					break;
				}
			}			
		}
		return list;
	}

	/**
	 * Counts all the worker's positions over every year, since year 0 turns off both filters.
	 */
	public static int countPosizioniFor(Subordinato sub) {
		int size = 0;
		List<Posizionesubordinato> list = getList(sub, 0);
		if(list!=null) {
			size = list.size();
		}
		return size;
	}

	/**
	 * Compares position ids, with -1 and -2 as the defaults, so two null arguments are not equal.
	 */
	public static boolean isEqual(Posizionesubordinato pos_sub, Posizionesubordinato pos_sub2) {
 		int id1 = -1;
		int id2 = -2;
		if(pos_sub!=null) {
			id1 = pos_sub.getIdposizione();
		}
		if(pos_sub2!=null) {
			id2 = pos_sub2.getIdposizione();
		}
		return id1 == id2;
	}

	/**
	 * Simulation flag of the Posizionelavoratore; false when none is linked.
	 */
	public boolean isSimulazione() {
		boolean b = false;
		Posizionelavoratore posLav = this.getToPosizionelavoratore();
		if(posLav!=null) {
			b = posLav.isSimulazione();
		}
		return b;
	}

	/**
	 * Excludes agricultural workers, with the warning side effect of isOperaioAgricolo.
	 */
	public boolean isDaEscludereDaUniemens() {
		return isOperaioAgricolo();
	}

	/**
	 * Needs a schedule.
	 */
	public boolean isGiornoRiposo(GregorianCalendar day) {		
		return this.getOrario().isGiornoRiposo(day);
	}

	public boolean isLavoratoreDomicilio() {
		return this.getToInpsQualifica1().isLavoratoreDomicilio();
	}
	
	/* 
	 * Attenzione: non confondere "OTD" con "operaio agricolo"
	 */
	public boolean isOtd() {
		// Reads the OTD flag from the DmagTipomanodopera of the position's DmagLavoratore. Returns
		// false when either is missing, and logs a warning when the worker is agricultural.
		boolean b = false;
		DmagLavoratore dmagLav = DmagLavoratore.get(this);
		DmagTipomanodopera dmagTipomanodopera = null; 
    	if(dmagLav != null) {
    		dmagTipomanodopera = dmagLav.getToDmagTipomanodopera();
    		if(dmagTipomanodopera != null) {
    			b = dmagTipomanodopera.isOtd();			
    		}
    	}

		if (this.isOperaioAgricolo() && (dmagLav == null || dmagTipomanodopera == null)) {
        	String msg = "E'necessario aggiornare i dati nel pannello Agricoltura per la mensilità in oggetto.";
        	LOGGER.log(Level.WARNING, msg); 
		}
		return b;
	}

	/* 
	 * Attenzione: non confondere "OTI" con "operaio agricolo"
	 */
	public boolean isOti() {
		// Same as isOtd, for the OTI flag.
		boolean b = false;
		DmagLavoratore dmagLav = DmagLavoratore.get(this);
		DmagTipomanodopera dmagTipomanodopera = null;
    	if(dmagLav != null) {
    		dmagTipomanodopera = dmagLav.getToDmagTipomanodopera();
    		if(dmagTipomanodopera != null) {
    			b = dmagTipomanodopera.isOti();			
    		}
    	}

		if (this.isOperaioAgricolo() && (dmagLav == null || dmagTipomanodopera == null)) {
        	String msg = "E'necessario aggiornare i dati nel pannello Agricoltura per la mensilità in oggetto.";
        	LOGGER.log(Level.WARNING, msg); 
		}
		return b;
	}

	public boolean isOperaio() {
		boolean b = false;
		// Compares the raw qualification 1 id with "1", unlike isOperaioOEquiparato, which also
		// counts apprentices.
		String id = this.getIdinpsqualifica1();
		if(id !=null) {
			if(id.equals("1")) {
				b = true;
			}			
		}
		return b;
	}

	public boolean isTempoIndeterminato() {
		boolean b = false;
		InpsQualifica3 q3 = this.getToInpsQualifica3();
		if(q3!= null) {
			b = q3.isTempoIndeterminato();			
		}
		return b;
	}

	/*
	 * Non confondere la gestione ginerale con la classificazione dei singoli Subordinati
	 */
	public boolean isAgricoltura() {
		// True only when the INPS sector id is 5; isOperaioAgricolo also accepts the company's
		// agriculture management.
		boolean b = false;
		InpsSettore settore = this.getToInpsSettore();
		if (settore != null) {			
			Integer idsettore = settore.getIdinpssettore();
			if(idsettore.intValue() == 5) {
				b = true;				
			}
		}
		return b;
	}

	/*
	 * Controllare la definizione di impiegato in maniera fissa !!!!!: Qual è??
	 */
	public boolean isImpiegatoInManieraFissa() {
		// Needs both an impiegato Subordinato and monthly pay.
		return this.getToSubordinato().isImpiegato() && this.isMensilizzato();
	}
	
	/**
	 * Delegates to getAllFromTo with the interval's start and end.
	 */
	public static List<Posizionesubordinato> getList(Subordinato sub, TimeInterval ti) {
		Calendar from = ti.getCalStart();
		Calendar to = ti.getCalEnd();
		return getAllFromTo(sub, from, to);
	}
	
	/**
	 * Maps each Posizionelavoratore to its Posizionesubordinato, skipping those without one; a
	 * null list gives an empty list.
	 */
	public static List<Posizionesubordinato> listFactory(List<Posizionelavoratore> posizioniLav) {
		List<Posizionesubordinato> list = new ArrayList<Posizionesubordinato>();
		if(posizioniLav!=null) {
			for (Posizionelavoratore posizioneLav : posizioniLav) {
				Posizionesubordinato posizioneSub = posizioneLav.getToPosizionesubordinato();
				if(posizioneSub!=null) {
					list.add(posizioneSub);
				}
			}
		}
		return list;
	}

	/**
	 * Sums with MathUtils.sumWithNull over the wage records, starting from zero;
	 * fetchGiorniretribuiti below does the same.
	 */
	public BigDecimal fetchOreretribuite() {
		BigDecimal hh = Consts.BD_ZERO;
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		for (Datoretributivo dato : list) {
			hh = MathUtils.sumWithNull(hh, dato.getOreretribuite());
		}
		return hh;
	}

	public BigDecimal fetchGiorniretribuiti() {
		BigDecimal hh = Consts.BD_ZERO;
		List<Datoretributivo> list = this.getDatoretributivoArrayNoCache();
		for (Datoretributivo dato : list) {
			hh = MathUtils.sumWithNull(hh, dato.getGiorniretribuiti());
		}
		return hh;
	}

	/**
	 * Operaio, apprentice counted as operaio under the calculation type, or apprentice operaio
	 * kept in service; qualification 1 must be set, as in the next method.
	 */
	public boolean isOperaioOEquiparato() {
		InpsQualifica1 q1 = this.getToInpsQualifica1();
		Tipocalcolo tipoCalcolo = this.getTipocalcolo();
		return q1.isOperaio() || q1.isApprendistaComeOperaio(tipoCalcolo) || q1.isApprendistaOperaioMantenutoInServizio();
	}
	
	public boolean isImpiegatoOEquiparato() {
		InpsQualifica1 q1 = this.getToInpsQualifica1();
		return q1.isImpiegato() || q1.isApprendistaComeImpiegato(this.getTipocalcolo()) || q1.isApprendistaImpiegatoMantenutoInServizio() || q1.isEquiparatoImpiegato();
	}

	/**
	 * Builds one pay interval, from DAL to AL, for each absence for which
	 * isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione holds, in absence order.
	 */
	public List<TimeIntervalPaghe> getPeriodoNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione() {
		List<TimeIntervalPaghe> list = new ArrayList<TimeIntervalPaghe>();
		List<Assenza> assenze = this.getAssenzaArray();
		if(assenze!=null) {
			for (Assenza assenza : assenze) {
				if(assenza.isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione()) {
					TimeIntervalPaghe tip = new TimeIntervalPaghe(this.getToLavoratore(), assenza.getDal(), assenza.getAl());
					list.add(tip);
				}
				
			}
		}
		return list;
	}

	/**
	 * True when there is a schedule and the Subordinato is ex-Enpals.
	 */
	public boolean isImpiegatoDelSettoreSpett() {
		boolean b1 = this.getOrario()!=null;
		boolean b2 = this.getToSubordinato().isExEnpals();
		return b1 && b2;
	}

	public boolean isUgualeOSuccessivaA(int mese, int anno) {
		return getToPosizionelavoratore().isUgualeOSuccessiva(mese, anno);
	}

	public boolean isUgualeOPrecedente(int mese, int anno) {
		return getToPosizionelavoratore().isUgualeOPrecedente(mese, anno);
	}

	/**
	 * Checks in this order: an agricultural worker, a home worker, a worker not in force according
	 * to the first wage record, or no schedule each give false. Otherwise the result is true.
	 */
	public boolean isVerificaPreliminareRequired() {
		boolean b = false;
		if(this.isOperaioAgricolo()) {
			b = false;
		} else if(this.isLavoratoreDomicilio()) {
			b = false;
		} else if(this.getFirstDatoRetributivo().isLavoratoreNonInForza()) {
			b = false;
		} else if(this.getOrario()==null) {
			b = false;
		} else {
			b = true;
		}
		return b;
	}

	/**
	 * Italian name of the reference month, from ItalianBusinessCalendar.
	 */
	public String getMeseNome() {		
		return ItalianBusinessCalendar.month2StringIt(Conversion.toInt(this.getMeseriferimento()));
	}

	/**
	 * Text of qualification 1, 2 or 3 in these getters, or null when it is not set.
	 */
	public String getStrQ1() {
		String str = null;
		InpsQualifica1 q1 = this.getToInpsQualifica1();
		if(q1 != null) {
			str = q1.toString();
		}
		return str;
	}

	public String getStrQ2() {
		String str = null;
		InpsQualifica2 q2 = this.getToInpsQualifica2();
		if(q2 != null) {
			str = q2.toString();
		}
		return str;
	}
	
	public String getStrQ3() {
		String str = null;
		InpsQualifica3 q3 = this.getToInpsQualifica3();
		if(q3 != null) {
			str = q3.toString();
		}
		return str;
	}

	/**
	 * Taken from the first wage record, which must exist.
	 */
	public boolean isNfor() {
	    return this.getFirstDatoRetributivo().isLavoratoreNonInForza();
	}

	/**
	 * When the position is not editable, shows an HTML warning with the unlock steps and a guide
	 * link. Returns the editable state either way.
	 */
	public boolean checkEditable() {
		boolean b = this.isEditable();
		if(!b) {
			String str = "Attenzione: impossibile modificare la posizione in quanto protetta da scrittura";
			str += "<br/>" + "Per sbloccare l'elaborazione posizionarsi prima nel menu <i>Subordinati -> Altra posizione mensile -> Manutenzione dati</i>";
			str += "<br/>" + "Impostare il campo <i>Stato posizione</i> in <b><i>Aperto</i></b> e salvare";
			str += "<br/>" + "Per maggiori informazioni consultare la <a href=\"" + "https://www.software.example/wiki/index.php/Howto:Rielaborare_una_posizione_chiusa" + "\">guida</a>";
			HtmlMessageWithLinkListener message = new HtmlMessageWithLinkListener(str);
    		it.galrodor.paghe.logic.Global.showWarning(message);
		}
		return b;
	}
	
	/**
	 * Delegates to the Posizionelavoratore; false when none is linked.
	 */
	public boolean isEditable() {
		boolean b = false;
		Posizionelavoratore posLav = this.getToPosizionelavoratore();
		if(posLav!=null) {
			b = posLav.isEditable();
		}
		return b;
	}
	
	public boolean isPesca() {
		boolean b = false;
		InpsSettore settore = this.getToInpsSettore();
		if(settore != null) {
			b = settore.isPesca();
		}
		return b;
	}
	
	/**
	 * Covers apprentices and apprentice impiegati kept in service.
	 */
	public boolean isApprendista() {
		boolean b = false;
		InpsQualifica1 q1 = this.getToInpsQualifica1();
		if(q1!=null) {
			b = q1.isApprendista() || q1.isApprendistaImpiegatoMantenutoInServizio();
		}
		return b;
	}
	
	public boolean isApprendistaPerTipoContrib() {
		boolean b = false;
		InpsTipocontribuzione tipoContrib = this.getToInpsTipocontribuzione();
		if(tipoContrib!=null) {
			b = tipoContrib.isApprendistatoPerTipoContrib();
		}
		return b;
	}

	/**
	 * True unless the hire falls after the 1st or the cessation falls before the last day of this
	 * month. Example: hired 1 March and ceased 31 March is a whole month, while hired 2 March is
	 * not.
	 */
	public boolean isRetribuitoPerInteroMese() {
		boolean b = false;
		boolean b1 = this.isAssuntoInCorsoDiMese();
		boolean b2 = this.isCessatoInCorsoDiMese();
		b = !b1 && !b2; 
		return b;
	}
	
	/**
	 * Same test as isRetribuitoPerInteroMese.
	 */
	public boolean isMeseInteramenteLavorato() {
		return isRetribuitoPerInteroMese();
	}

	/**
	 * True when the cessation date is on or before the end of the position's contractual pay
	 * period, so a cessation in an earlier month also counts.
	 */
	public boolean isCessato() {
		boolean b = false;
		Date date = this.getToLavoratore().getCessazionedata();
		if (date != null) {		
			Calendar calCess = DateUtils.date2Calendar(date);
			Calendar calEndPos = this.getToPosizionelavoratore().getTimeIntervalPagheFromPeriodoContrattuale().getCalEnd();
			if(calEndPos.compareTo(calCess)>=0) {
				b = true;
			}
		} 
		return b;
	}
	
	/**
	 * True only for a cessation in this month before its last day: 29 April gives true and 30
	 * April gives false.
	 */
	public boolean isCessatoInCorsoDiMese() {
		boolean b = false;
		Date data_cessazione = this.getToLavoratore().getCessazionedata();
		if(data_cessazione != null) {
			boolean bCessato = DateUtils.isStessoMese(this.getMeseriferimento().shortValue(), this.getAnnoriferimento().intValue(), data_cessazione);
			if(bCessato) {
				Calendar cal = DateUtils.date2Calendar(data_cessazione);
				int day = cal.get(Calendar.DAY_OF_MONTH);
				int last_day_of_month = DateUtils.getGiornoFineMese(cal);
				if(day < last_day_of_month) {
					b = true;
				}
			}
		}
		return b;
	}

	/**
	 * True with a linked Cessazione, or else when the worker's cessation date falls in the
	 * reference month and year.
	 */
	public boolean isCessazione() {
		boolean b = false;
		Cessazione cessazione_fatto = this.getToCessazione();
		if(cessazione_fatto != null) {
			b = true;
		} else {
			Date d = this.getDatacessazioneFromLav();
			if(d!=null) {
				Short mese = this.getMeseriferimento();
				Integer anno = this.getAnnoriferimento();
				if(DateUtils.isDateMeseAnno(d, mese.shortValue(), anno)) {
					b = true;
				}
			}
		}
		return b;
	}
	
	/**
	 * Any cessation day in the reference month counts, the last day included.
	 */
	public boolean isCessatoNelMese() {
		boolean b = false;
		Date data_cessazione = this.getDatacessazioneFromLav();
		if(data_cessazione != null) {
			b = DateUtils.isStessoMese(this.getMeseriferimento().shortValue(), this.getAnnoriferimento().intValue(), data_cessazione);
		}
		return b;
	}
	
	/**
	 * Any hire day in the reference month counts; a missing hire date shows a warning and gives
	 * false.
	 */
	public boolean isAssuntoNelMese() {
		boolean b = false;
		Date data_assunzione = this.getDataassunzioneFromLav();
		if(data_assunzione != null) {
			b = DateUtils.isStessoMese(this.getMeseriferimento().shortValue(), this.getAnnoriferimento().intValue(), data_assunzione);
		} else {
			Global.showWarning("La data di assunzione è assente");
		}
		return b;
	}
	
	/**
	 * True when hired in this month after the 1st: 1 March gives false and 2 March gives true.
	 */
	public boolean isAssuntoInCorsoDiMese() {
		boolean b = false;
		boolean bAssunto = false;
		Date data_assunzione = this.getDataassunzioneFromLav();
		if(data_assunzione != null) {
			bAssunto = DateUtils.isStessoMese(this.getMeseriferimento().shortValue(), this.getAnnoriferimento().intValue(), data_assunzione);
			if(bAssunto) {
				Calendar cal = DateUtils.date2Calendar(data_assunzione);
	            int day = cal.get(Calendar.DAY_OF_MONTH);
	            if(day > 1) {
	            	b = true;
	            }			
			}
		}
		return b;
	}
	
	/**
	 * True when hired in the reference year on any day except 1 January.
	 */
	public boolean isAssuntoInCorsoDiAnno() {
		boolean b = false;
		Date data_assunzione = this.getDataassunzioneFromLav();
		if(data_assunzione != null) {
			Calendar cal = DateUtils.date2Calendar(data_assunzione);
			if(!DateUtils.isPrimoDellAnno(cal)) {
				b = DateUtils.isStessoAnno(this.getAnnoriferimento().intValue(), cal);						
			}
		}
		return b;
	}

	public Date getDataassunzioneFromLav() {
		Date date = this.getToLavoratore().getAssunzionedata();
		return date;
	}

	public Date getDatacessazioneFromLav() {
		Date date = this.getToLavoratore().getCessazionedata();
		return date;
	}

	/**
	 * True whenever the worker has a cessation date, in any month.
	 */
	public boolean haCessatoLavoro() {
		boolean b = false;
		Date d = this.getDatacessazioneFromLav();
		if(d!=null) {
			b = true;
		}
		return b;
	}

	/**
	 * Checks the linked hire, then the linked cessation, then the hire date, then the cessation
	 * date in the reference year.
	 */
	public boolean isAnnoAssunzOCessaz() {
		boolean b = false;
		Integer anno = this.getAnnoriferimento();
		Assunzione assunzione = this.getToAssunzione();
		if(assunzione != null) {
			b = true;
		} else {
			Cessazione cessazione = this.getToCessazione();
			if(cessazione!=null) {
				b = true;
			} else {
				Date data_assunzione = this.getDataassunzioneFromLav();
				if(data_assunzione!=null) {
					if(DateUtils.isStessoAnno(anno, data_assunzione)) {
						b = true;
					}					
				}
				if(!b) {
					Date data_cessazione = this.getDatacessazioneFromLav();
					if(data_cessazione!=null) {
						if(DateUtils.isStessoAnno(anno, data_cessazione)) {
							b = true;
						}					
					}
				}				
			}
		}
		return b;
	}
	
	/**
	 * Same order as isAnnoAssunzOCessaz, with the dates matched against the month and year of the
	 * 1st of the reference month.
	 */
	public boolean isMeseAssunzOCessaz() {
		boolean b = false;
		Assunzione assunzione = this.getToAssunzione();
		if(assunzione != null) {
			b = true;
		} else {
			Cessazione cessazione = this.getToCessazione();
			if(cessazione!=null) {
				b = true;
			} else {
				Date data_assunzione = this.getDataassunzioneFromLav();
				if(data_assunzione!=null) {
					if(DateUtils.isStessoMeseStessoAnno(this.getDataSolarePrimoDelMese(), data_assunzione)) {
						b = true;
					}					
				}
				if(!b) {
					Date data_cessazione = this.getDatacessazioneFromLav();
					if(data_cessazione!=null) {
						if(DateUtils.isStessoMeseStessoAnno(this.getDataSolarePrimoDelMese(), data_cessazione)) {
							b = true;
						}					
					}
				}				
			}
		}
		return b;
	}

	
	/**
	 * Hire date in the reference year, 1 January included.
	 */
	public boolean isAssuntoInAnno() {
		boolean b = false;
		Date data_assunzione = this.getDataassunzioneFromLav();
		if(data_assunzione!=null) {
			Calendar cal = DateUtils.date2Calendar(data_assunzione);
			b = DateUtils.isStessoAnno(this.getAnnoriferimento().intValue(), cal);
		} 
		return b;
	}

	/**
	 * Interval spanned by the wage records; null when no Posizionelavoratore is linked.
	 */
	public TimeInterval getTimeInterval() {
		TimeInterval ti = null;
		Posizionelavoratore posLav = this.getToPosizionelavoratore();
		if(posLav != null) {
			ti = posLav.getTimeIntervalDaDatoRetrib();
		}
		return ti;
	}
	
	public TimeIntervalPaghe getTimeIntervalPaghe() {
		TimeIntervalPaghe tip = this.getToPosizionelavoratore().getTimeIntervalPagheDaDatoRetri();
		return tip;
	}

	public Mese getTimeMese() {
		return Mese.factory(this);
	}
	
	/**
	 * True only when a Cessazione is linked, whatever the dates.
	 */
	public boolean isFineRapporto() {
		return this.getToCessazione() != null;
	}
	

	public boolean isMaggiore15Gg() {
		TimeInterval ti = this.getTimeInterval();
		int gg_solari = ti.countDaysBetween();
		if(gg_solari >= 15) {	// TODO: Perchè non (gg_solari > 15) ???
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True when the position's year and month are the given ones or later. Example for 3/2020:
	 * position 2/2021 gives true, 3/2020 true and 2/2020 false.
	 */
	public boolean isNotBefore(int mese, int anno) {
		int mesePos = this.getMeseriferimento().shortValue();
		int annoPos = this.getAnnoriferimento();
		if(annoPos > anno) {
		} else if(annoPos == anno) {
			if(mesePos >= mese) {
			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}
	
	public BigDecimal getQuoteAiFondiDiPrevCompl() {
		return Consts.BD_ZERO; // TODO: fixare il bug
	}
}
