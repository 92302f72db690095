package it.galrodor.paghe.logic.cedolino;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.main.Quantita4;
import it.galrodor.paghe.logic.main.Retribuzione;
import it.galrodor.paghe.logic.main.TimeIntervalPagheDettaglio;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Contrattorateovalore;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Lavdomestico;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Monthly payslip calculation on top of the attendance layer: adds accrual (rateo) elements and
 * 13th/14th month elements to the payslip being processed.
 */
public class Cedolino extends CedolinoPresenze {

	/**
	 * Adds one accrual element: 1 = leave/ROL/permits/ex-holidays, 7 = 13th/14th month, 9 =
	 * statutory holidays; any other value leaves importo null, so nothing is written.
	 */
	private void addRateo(int tipoRateo) {
		CedolinoElemento cedElem = null;
		Posizionesubordinato posSub = getPosizioneSub();
		Contrattocoefficiente coeff = getCoefficienti();
		Integer idElem = null;
		BigDecimal perc = null;
		BigDecimal qnt = null;
		Retribuzione retribuzione = getRetribuzione(Datoretributivo.getEuristico(posizione));
		Money importo = null;
		Short idUm = null;
		String moreNote = null;
		
		BigDecimal ptOrario = getPtOrario();

		boolean isAOre = isAOre();
		
		// Hourly workers get an hourly base and a quantity in hours (unit 1); everyone else gets a
		// daily base and a quantity in days (unit 2).
		if(isAOre) {
			importo = retribuzione.getRetribOraria();

			if(isMensilizzato()) {
				//TODO testare questa parte
				qnt = getCoeffOrario();
				if(ptOrario!=null) {
					// A null part-time ratio leaves the contract hourly coefficient unscaled, i.e.
					// treated as full time.
					qnt = qnt.multiply(ptOrario);
				}
			} else {
				if(posSub.isIntermittente()) {
					qnt = getDbEntityCedolino().getOreretribuite();
				}else {
					qnt = calcHhPerRateoMensile();
				}
			}
			idUm = 1;
		} else {
			importo = retribuzione.getRetribGiornaliera();
			if(isMensilizzato()) {
				qnt = coeff.getGiornaliero();
			}else {
				if(posSub.isIntermittente()) {
					qnt = getDbEntityCedolino().getGiorniretribuiti();
				}else {
					qnt = calcGgPerRateoMensile();
				}				
			}
			idUm = 2;
		}

		switch (tipoRateo) {
		case 1:
			idElem = 1126; // il rateo somma ferie, rol, permessi ed ex festività
						Contrattorateo rateo = getPosizioneSub().getToContrattorateo();
						
						Contrattorateovalore ferie = Contrattorateovalore.get(rateo, 1);
						
						Contrattorateovalore rol = Contrattorateovalore.get(rateo, 3);
						
						Contrattorateovalore exfestivita = Contrattorateovalore.get(rateo, 4);
						
						Contrattorateovalore permessi = Contrattorateovalore.get(rateo, 2);

						Quantita4 qFerie = null;
						Quantita4 qRol = null;
						Quantita4 qPermessi = null;
						Quantita4 qExFestivita = null;
						
						if(ferie!=null) {
							qFerie = ferie.getQuantita(posSub);
						}
						if(rol!=null) {
							qRol = rol.getQuantita(posSub);
						}
						if(permessi!=null) {
							qPermessi = permessi.getQuantita(posSub);
						}
						if(exfestivita!=null) {
							qExFestivita = exfestivita.getQuantita(posSub);
						}

						// The sum of the four leave types; a null result (no values configured)
						// makes the accrual zero instead of failing.
						Quantita4 q = Quantita4.sum(qFerie, qRol, qPermessi, qExFestivita);
						
						if(q!=null) {
							if(isAOre) {
								BigDecimal hhAnno = q.toOreAnno();
								//TODO: verificare
								BigDecimal hhMese = hhAnno.divide(new BigDecimal(12), MathUtils.defaultContext);
								BigDecimal coeffOrario = getCoeffOrario();
								//TODO: coeffOrario ATTENZIONE: è stato considerato l'orario pieno del contratto (testare)
								perc = hhMese.divide(coeffOrario, MathUtils.defaultContext); // AOre
							} else {
								BigDecimal ggAnno = q.toGiorniAnno();
								//TODO: verificare
								BigDecimal ggMese = ggAnno.divide(new BigDecimal(12), MathUtils.defaultContext);
								// Monthly accrued days over the contract daily coefficient, e.g.
								// 26 days/year / 12 = 2.1667, / 26 = 0.0833.
								perc = ggMese.divide(coeff.getGiornaliero(), MathUtils.defaultContext);
							}
						} else {
							perc = Consts.BD_ZERO;
						}
						// The base becomes the value of the accrued fraction; qnt keeps the hours
						// or days worked in the month.
						importo = importo.multiply(perc); 
			
			break;
		case 7:
			idElem = 1109; // Rateo 13a AggPos

			// The element id starts at the 13th-only accrual and is switched to the combined or
			// 14th-only id by the worker profile when a 14th is due.
			if(isQuattordicesimaDovuta()) {
				Profilolavoratore profiloLav = getLavoratore().getToProfilolavoratore();
				if(profiloLav.isTredicQuattordicComeRateo()) {
					idElem = 1125;//Rateo 13a-14a 1/12						
				}else if(profiloLav.isSoloQuattordicComeRateo()){
					idElem = 1110; // Rateo 14a AggPos
				}

			}

			if(getLavoratore().isLavDomestico()) {
				// Per i lavoratori domestici si aggiunge l'indennità al valore orario/giornaliero
				BigDecimal indennitaLavDomPtPerRateo13ma = calcIndennitaLavDomPtPerRateo13ma();
				importo = Money.addWithNull(importo, Money.euro(indennitaLavDomPtPerRateo13ma));
			}

			// Count of additional monthly salaries accrued: 0, 1 or 2; perc = mensilita/12, e.g.
			// both due gives 2/12 = 0.1667.
			int mensilita = 0;
			if(isQuattordicesimaDovuta()) {
				mensilita++;
			}
			Profilolavoratore profiloLav = getLavoratore().getToProfilolavoratore();

			// When the profile accrues only the 14th, the 13th is not counted even if due.
			if(isTredicesimaDovuta() && !profiloLav.isSoloQuattordicComeRateo()) {
				mensilita++;
			}
			
			//TODO: testare calcolo perc in caso di part time.
			if(isAOre) {
				//TODO: verificare
				perc = new BigDecimal(mensilita).divide(new BigDecimal(12), MathUtils.defaultContext);
			} else {
				perc = new BigDecimal(mensilita).divide(new BigDecimal(12), MathUtils.defaultContext);
			}
			
			int days = Datoretributivo.countDaysBetween(getLavoratore(), getMese(), getAnno());
			// Sotto i 15 giorni nel mese il rateo non matura
			if(days<15) {
				importo = null;
				break;
			}
			

			importo = importo.multiply(perc);

			// Se è stata liquidata l'indennità, sottraggo
			List<Assenzainps> assenzeInps = getAssenze().getAssenzeInps();
			if(ListUtils.isNotEmpty(assenzeInps)) {
				BigDecimal quotaPagataDaInps = null;
				for (Assenzainps assenzaInps : assenzeInps) {
					BigDecimal bd = assenzaInps.getRateomensaggIndTot();
					quotaPagataDaInps = MathUtils.sumWithNull(quotaPagataDaInps, bd);
				}
				// With INPS absences the element is switched to a single total amount: the monthly
				// accrual times qnt minus the part INPS paid, e.g. 50.00 × 20 − 120.00 = 880.00.
				Money importoTot = importo.multiply(qnt);
				importo = importoTot.subtract(quotaPagataDaInps);
				
				if(Money.isLessThanZero(importo)) {
					// The prompt is only shown interactively; in batch mode a negative result is
					// kept and shows as negative on the payslip.
					if(!isBatchMode()) {
						String question = "La quota dei ratei indennizzata dall'Inps supera l'importo" + Consts.NEW_LINE
								+ "riconosciuto mensilmente al lavoraore per la stessa voce." + Consts.NEW_LINE + "Rateo mensile = "
								+ importoTot + Consts.NEW_LINE + "Indennità inps = " + Money.euro(quotaPagataDaInps) + Consts.NEW_LINE
								+ "Vuoi azzerare il rateo ? " + Consts.NEW_LINE
								+ "Diversamente in busta verrà esposto un valore negativo.";
						boolean confirmed = Global.showConfirm(question);
						if (confirmed) {
							importo = Money.euro();
						}
					}
				}
				
				// Unit 9 with quantity 1 shows the net total as a single lump amount.
				idUm = 9;
				qnt = Consts.BD_UNO;
				moreNote = ", inps " + Money.formatAsStringDefaultZero(quotaPagataDaInps);
			}
			
			break;
		case 9:
			idElem = 1127; // Rateo FESTIVITA' GDL di aggpos
			
			// Statutory holidays of the year spread over 12 months, e.g. 10 / 12 = 0.8333 days per
			// month.
			BigDecimal festivitaAnno = new BigDecimal(Festivita.getNumFestivitaDiLegge(getAnno()));
			BigDecimal ggFestivitaMese = festivitaAnno.divide(new BigDecimal(12), MathUtils.defaultContext);
			if(isAOre) {
				BigDecimal hhGg = coeff.getOreGiornoTeroichePerRetribuzioneFt(posSub);
				BigDecimal coeffOrario = getCoeffOrario();
				//TODO: coeffOrario ATTENZIONE: è stato considerato l'orario pieno del contratto (testare)
				perc = ggFestivitaMese.multiply(hhGg).divide(coeffOrario, MathUtils.defaultContext);
			} else {
				perc = ggFestivitaMese.divide(coeff.getGiornaliero(), MathUtils.defaultContext);				
			}
						
			importo = importo.multiply(perc);
			break;

		default:
			break;
		}

		// A null importo means no accrual this month; otherwise the element is created or reused,
		// filled with perc shown as a percentage in the note, and committed.
		if(importo!=null) {
			Datoretributivo dato = posSub.getFirstDatoRetributivo();
			cedElem = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), dato, idElem, idUm);
			cedElem.setImportoAsMoney(importo);
			cedElem.setQuantita(qnt);
			String note = Percentage.formatAsString(perc);
			if(moreNote!=null) {
				note += " " + moreNote;
			}
			cedElem.setNote(note);
			CayennePoConnection.myCommit(0);
		}
		
	}

	/**
	 * Base implementation contributes nothing; Money.addWithNull in the domestic-worker branch
	 * receives it as the added indemnity.
	 */
	protected BigDecimal calcIndennitaLavDomPtPerRateo13ma() {
		return null;
	}

	/**
	 * Hours worked in the month for the hourly accrual of non-monthly workers, reduced by
	 * unjustified absence hours.
	 */
	private BigDecimal calcHhPerRateoMensile() {
		BigDecimal gg_assenza_non_giustificata = countGgAssenzaNonGiustif(false);
		BigDecimal hh_assenza_non_giustificata = countHhAssenzaNonGiustif(false);

		Contrattocoefficiente coeff = getCoefficienti();
		BigDecimal oreContrattoDaCoeff = getCoeffOrario();

		TimeInterval ti = getPosizioneSub().getTimeInterval();
		int giorniSolariContratto = ti.countDaysBetween();
		// Unjustified absence days are rounded to whole days before being subtracted from the
		// calendar days of the contract interval.
		int giorniSolariValidi = giorniSolariContratto - MathUtils.roundToUnit_(gg_assenza_non_giustificata);
		BigDecimal hhMedieGiornoSolari = MathUtils.divide(oreContrattoDaCoeff, giorniSolariContratto);

		BigDecimal oreValide = null;
		if(isMensilizzato()) {
			// Only reached for monthly workers: contract hours spread evenly across calendar days,
			// then scaled by the part-time ratio.
			oreValide = new BigDecimal(giorniSolariContratto).multiply(hhMedieGiornoSolari).multiply(getPtOrario());
		}else {
			Orario orario = getOrario();
			oreValide = orario.countOreTeoricheDiLavoroEffettiveSenzaFesteSuOrario(new TimeIntervalPagheDettaglio(getLavoratore(), getContrattodettaglio(), ti));
		}
		oreValide = MathUtils.subtractWithNull(oreValide, hh_assenza_non_giustificata);

		int giorniSolari = TimeInterval.factoryMese(getMese(), getAnno()).countDaysBetween();  // Numero dei gg solari nel mese soggetto a rateo

		// Share of the calendar month actually covered, e.g. 25 valid days of 30 = 0.8333.
		BigDecimal percDiImpiego = new BigDecimal(giorniSolariValidi).divide(new BigDecimal(giorniSolari), MathUtils.defaultContext);

		BigDecimal qnt = null;
		if(isMensilizzato() ) {
			qnt = coeff.getOrario().multiply(percDiImpiego); // es: 36.53
		}else {
			// es: 39.00, 77.17, ecc..
			qnt = oreValide;				
		}

		return qnt;
	}

	/**
	 * Days worked in the month for the daily accrual: contract daily coefficient times coverage
	 * for monthly workers, otherwise the valid calendar days.
	 */
	private BigDecimal calcGgPerRateoMensile() {
		BigDecimal gg_assenza_non_giustificata = countGgAssenzaNonGiustif(false);
		BigDecimal hh_assenza_non_giustificata = countHhAssenzaNonGiustif(false);

		Contrattocoefficiente coeff = getCoefficienti();
		BigDecimal oreContrattoDaCoeff = getCoeffOrario();
		BigDecimal giorniContrattoDaCoeff = coeff.getGiornaliero(); // usata per mensilizzati (esempio: colf)

		TimeInterval ti = getPosizioneSub().getTimeInterval();
		int giorniSolariContratto = ti.countDaysBetween();
		int giorniSolariValidi = giorniSolariContratto - MathUtils.roundToUnit_(gg_assenza_non_giustificata);
		BigDecimal hhMedieGiornoSolari = MathUtils.divide(oreContrattoDaCoeff, giorniSolariContratto);

		int giorniSolari = TimeInterval.factoryMese(getMese(), getAnno()).countDaysBetween();  // Numero dei gg solari nel mese soggetto a rateo

		BigDecimal percDiImpiego = new BigDecimal(giorniSolariValidi).divide(new BigDecimal(giorniSolari), MathUtils.defaultContext);

		BigDecimal percDiImpiego28gg = new BigDecimal(giorniSolariValidi).divide(new BigDecimal(7), MathUtils.defaultContext);

		BigDecimal qnt = null;
		if(isMensilizzato() ) {
			qnt = giorniContrattoDaCoeff.multiply(percDiImpiego); // es: 26.00
		}else {
			qnt = new BigDecimal(giorniSolariValidi); // es: 30.00
		}

		return qnt;
	}

	public BigDecimal getCoeffOrario() {
		Contrattocoefficiente coeff = getCoefficienti();
		BigDecimal coeffOrario = coeff.getOrario(); 
		return coeffOrario;
	}

	/**
	 * Static variant for use without a payslip instance; for domestic workers the coefficient is
	 * replaced by the value CedolinoColf.euristica derives from monthly status and cohabitation.
	 */
	public static BigDecimal getCoeffOrarioStatic(Posizionesubordinato posSub) {
		Lavoratore lavoratore = posSub.getToLavoratore();
		Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();
		BigDecimal coeffOrario = coeff.getOrario(); 
		if(lavoratore.isLavDomestico()) {
			// Per i lavoratori domestici il coefficiente dipende da mensilizzazione e convivenza
			boolean mensilizzato = posSub.isMensilizzato();
			Lavdomestico lavDom = Lavdomestico.get(lavoratore);
			boolean convivente = lavDom.isConvivente();
			coeffOrario = CedolinoColf.euristica(coeff, mensilizzato, convivente) ;
		}
		return coeffOrario;
	}

	/**
	 * Returns [hours, days] to exclude from accruals for each holiday alignment element (2501,
	 * 2508) whose holiday falls on a rest day of the schedule; both start at zero, so the list
	 * always has two entries.
	 */
	public static List<BigDecimal> getFestDaEscluderePerRateo(Posizionesubordinato posSub) {
		List<BigDecimal> results = new ArrayList<BigDecimal>();
		BigDecimal hhDaEscludere = Consts.BD_ZERO;
		BigDecimal ggDaEscludere = Consts.BD_ZERO;
		// 2501 "ALLINEA GGHH RIMBORSABILI"
		// 2508 "ALLINEAMENTO INPS -RIMBORSABILE-"
		List<Integer> elementi = new ArrayList<Integer>();
		elementi.add(2501);
		elementi.add(2508);
		List<CedolinoElemento> cedolinoElementi = CedolinoElemento.getElementi(posSub.getToPosizionelavoratore(), elementi);
		if(cedolinoElementi!=null) {
			Lavoratore lav = posSub.getToLavoratore();
			Orario orario = posSub.getOrario();
			if(orario!=null) {
				Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();
				BigDecimal divisoreGg = coeff.getGiornaliero(); //24.00
				BigDecimal divisoreHh = coeff.getOrario(); 
				for (CedolinoElemento cedolinoElemento : cedolinoElementi) {
					// Recupero la festività e la relativa data
					Festivita festivita = cedolinoElemento.getFestivita();
					Calendar calFest = festivita.getCalendar(posSub.getAnnoriferimento().intValue());
					if(orario.isGiornoRiposo(calFest)) {
						BigDecimal _hhDaEscludere = null;
						BigDecimal _ggDaEscludere = null;

						// EURISTICA : CoeffOrario e CoeffGiorni per colf
						if(lav.isLavDomestico()) {
							BigDecimal ggSett = coeff.getGiornisettimana();
							BigDecimal hhSett = coeff.getOresettimana();
							if(ggSett!=null && hhSett!=null) {
								// For domestic workers the hours per day are weekly hours over
								// weekly days, e.g. 40 / 6 = 6.6667; left null if either value is
								// missing.
								_hhDaEscludere = hhSett.divide(ggSett, MathUtils.defaultContext);
							}
						}else {
							_hhDaEscludere = divisoreHh.divide(divisoreGg, MathUtils.defaultContext); //es: 7.20
						}

						if(divisoreGg!=null) {
							// Each excluded holiday counts as 1/divisor of a day, e.g. 1 / 26 =
							// 0.0385.
							_ggDaEscludere = new BigDecimal("1").divide(divisoreGg, MathUtils.defaultContext);
						}
						hhDaEscludere = MathUtils.sumWithNull(hhDaEscludere, _hhDaEscludere);
						ggDaEscludere = MathUtils.sumWithNull(ggDaEscludere, _ggDaEscludere);

						List<Presenza> presenze = Presenza.getAllOreMix(lav, calFest);
						if(ListUtils.isEmpty(presenze)) {
							// TODO: gestire il caso senza presenze
						}
					}
				}				
			}
		}
		results.add(hhDaEscludere);
		results.add(ggDaEscludere);
		return results;
	}

	/**
	 * Total quantity in the given unit of wage-integration elements (idle time, sickness, hours
	 * bank, maternity) on this position, for monthly workers.
	 */
	public static BigDecimal fetchQntRetribPersaPerIntegrazioneSalarialePerMensilizzato(Posizionesubordinato posSub, int idUm){
		List<Integer> list = new ArrayList<Integer>();
		list.add(1721); // TAN
		list.add(1733); // INT DIS MALATTIA
		list.add(1739); // BANCA ORE +
		list.add(1701); // INT MAT
		list.add(1704); // INT MATERNITA' DISREGOLARE
		List<CedolinoElemento> elementiIntegrazione = CedolinoElemento.getList(posSub.getToPosizionelavoratore(), list, 1);
		Quantita3 quantitaTot = CedolinoElemento.getQntTot(posSub, idUm, elementiIntegrazione);
		return quantitaTot.getValore();
	}

	/**
	 * True only if a 14th element (1118) exists that was entered by hand, not produced by the
	 * calculation.
	 */
	private boolean isQuattordicesimaInseritaManualmente() {
		boolean found = false;
		List<CedolinoElemento> list = CedolinoElemento.getList(posizione, 1118);
		if(ListUtils.isNotEmpty(list)) {
			for (CedolinoElemento cedElem : list) {
				if(!cedElem.isCalcolato()) {
					found = true;
					break;
				}
			}
		}
		return found;
	}

	public boolean isConguaglioFineAnnoPresenteSuQuestaPosizione(Posizionelavoratore posLav) {
		boolean found = false;
		List<Integer> listIdElem = new ArrayList<Integer>();
		listIdElem.add(4504);
		listIdElem.add(9601);
		listIdElem.add(9603);
		List<CedolinoElemento> list = CedolinoElemento.getList(posLav, listIdElem, getIdTipoFoglio());
		if(ListUtils.isNotEmpty(list)) {
			found = true;
		}
		return found;
	}

	public boolean isLiquidazioneRateoPresenteSuQuestaPosizione(Posizionelavoratore posLav){
		boolean found = false;
		List<Integer> listIdElem = new ArrayList<Integer>();
		listIdElem.add(2202);
		listIdElem.add(2214);
		listIdElem.add(2102);
		listIdElem.add(2114);
		listIdElem.add(2302);
		listIdElem.add(2314);
		listIdElem.add(2127); // LIQUIDAZIONE RATEO PERMESSI
		listIdElem.add(2126); // LIQUIDAZIONE RATEO GDL
		List<CedolinoElemento> list = CedolinoElemento.getList(posLav, listIdElem, getIdTipoFoglio());
		if(ListUtils.isNotEmpty(list)) {
			found = true;
		}
		return found;
	}	

	private boolean isQuattordicesimaPresenteSuQuestoFoglio() {
		boolean found = false;
		List<CedolinoElemento> list = CedolinoElemento.get(getPosizioneLavoratore(), 1118, getIdTipoFoglio());
		if(ListUtils.isNotEmpty(list)) {
			found = true;
		}
		return found;
	}

	private boolean isQuattordicesimaSuFoglioSep() {
		boolean found = false;
		// Looks for the 14th on sheet type 2, a separate sheet from the ordinary payslip.
		List<CedolinoElemento> list = CedolinoElemento.getList(posizione, 1118, 2);
		if(ListUtils.isNotEmpty(list)) {
			found = true;
		}
		return found;		
	}

	private void calcQuattordicesima(int idTipoFoglioTarget) {
		Money importo = calcQuattordicesima();
		addCedolinoElemento(importo, idTipoFoglioTarget, 1118);
	}

	/*
	 * Calcola la tredicesima e la registra sul foglio indicato; un importo negativo viene azzerato.
	 */
	protected void calcTredicesima(int idTipoFoglioTarget) {
		Money importo = calcTredicesima();
		if (MathUtils.isNegative(importo.getValue())) {
			importo = Money.ZERO_EURO;
		}
		addCedolinoElemento(importo, idTipoFoglioTarget, 1117);
	}


	/**
	 * Gestisce la somma degli importi quindi se più elementi uguali vengono lanciati in sequenza
	 * TODO: questa logica andrebbe rivista ed implementata funzione aggiungi in Cedolino
	 */
	public CedolinoElemento sumCedolinoElemento(Money importo, int idTipoFoglio, int idElem) {
		return addOrSumCedolinoElemento(importo, idTipoFoglio, idElem, true);
	}

	public CedolinoElemento addCedolinoElemento(Money importo, int idTipoFoglio, int idElem) {
		return addOrSumCedolinoElemento(importo, idTipoFoglio, idElem, false);
	}	
	
	/**
	 * Writes one calculated amount element with quantity 1 and unit 9 on the sheet of the given
	 * type, creating that sheet if needed; with sum set, the amount is added to what the element
	 * already holds.
	 */
	private CedolinoElemento addOrSumCedolinoElemento(Money importo, int idTipoFoglio, int idElem, boolean sum) {
		Datoretributivo dato = getPosizioneLavoratore().getFirstDatoRetributivo();
		it.galrodor.paghe.logic.paghe.Cedolino dbEntity = it.galrodor.paghe.logic.paghe.Cedolino.getOrCreate(getPosizioneLavoratore(), idTipoFoglio);
		CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(dbEntity, dato, idElem, 9);
		// importo is dereferenced here, so a null amount fails before the null check further down.
		BigDecimal importoAsBd = importo.getValue();
		if(sum) {
			BigDecimal prevImporto = cedElem.getImporto();
			importoAsBd = MathUtils.sumWithNull(prevImporto, importoAsBd);
		} else {
			if(importo!=null) {
				importoAsBd = importo.getValue();
			}			
		}
		cedElem.setQuantita(it.galrodor.swing.Consts.UNO);
		cedElem.setImporto(importoAsBd);
		cedElem.setCalcolato(Consts.SHORT_TRUE);
		CayennePoConnection.myCommit(0);
		return cedElem;
	}

	private boolean isTredicesimaPresenteSuQuestoFoglio() {
		boolean found = false;
		List<Integer> idelementi = Arrays.asList(new Integer[]{1117, 1147});
		List<CedolinoElemento> list = CedolinoElemento.getListPerTipoFoglio(getPosizioneLavoratore(), idelementi, getIdTipoFoglio());
		if(ListUtils.isNotEmpty(list)) {
			found = true;
		}
		return found;
	}
	
	private boolean isTredicesimaPresenteGlobalmente() {
		boolean found = false;
		List<Integer> idelementi = Arrays.asList(new Integer[]{1117, 1147});
		// Sheet type -1 is passed to look across every sheet of the position rather than one.
		List<CedolinoElemento> list = CedolinoElemento.getListPerTipoFoglio(getPosizioneLavoratore(), idelementi, -1);
		if(ListUtils.isNotEmpty(list)) {
			found = true;
		}
		return found;
	}
	
}
