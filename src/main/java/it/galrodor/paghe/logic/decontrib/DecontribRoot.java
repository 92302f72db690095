/*
 * Computes INPS contribution relief (decontribuzione) for one payslip and stores it as
 * additional-contribution records. The static factory picks a subclass from the rate flags. For
 * each retributive datum of the payslip's worker position, calc builds a map from causale to
 * imponibile with getMapImponibiliDecontrib, checks the monthly and thirteenth-month amounts
 * against the rate's bounds, picks a rate per causale and writes amount and base through
 * updateDrCausalecontribaggPerDecontrib. Subclasses supply the causale codes used to read the map.
 * choose stores an element id as it runs, so getElementoRateoETredicesima reflects the last rate
 * chosen during calc.
 */
package it.galrodor.paghe.logic.decontrib;

import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.Inps;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public abstract class DecontribRoot implements IDecontrib {
	
	private static final Logger LOGGER = Logger.getLogger(Cedolino.class.getName()); // Not .class.getSimpleName() 

	/**
	 * Start year passed with month 3 to isUgualeOSuccessiva in calc; positions that fail that test
	 * get no relief at all.
	 */
	private static final int ANNO_INIZIO = 2022;
	
	/**
	 * Only year in which checkLowerBound tests a minimum; in any other year the lower check passes
	 * after a logged warning.
	 */
	private static final int ANNO_VALIDITA = 2023;
	
	/**
	 * Annual-scale bounds used by choose: an amount above this and up to UPPER_BOUND_IMPONIBILE
	 * gets 0.02, an amount up to this gets 0.03, anything above the upper bound gets no rate.
	 */
	private static final BigDecimal LOWERBOUND_IMPONIBILE = new BigDecimal("1923.00"); 
	
	private static final BigDecimal UPPER_BOUND_IMPONIBILE = new BigDecimal("2692.00"); 
	
	/**
	 * Supplies the rate flags, rate value and min/max imponibile; calc and both bound checks
	 * dereference it, so it must be non-null there.
	 */
	private InpsAliquotaaddiz inpsAliq = null;

	/**
	 * When true, bound failures are also shown as warning dialogs besides the log line; it also
	 * drives the two flags passed to Cedolino.getLastList.
	 */
	private boolean showMessages = false;

	private Cedolino cedolino = null;
	
	/**
	 * Written only by choose; it stays 0 until choose picks a rate, and a later call overwrites an
	 * earlier one.
	 */
	private int idElementoRateoETredicesima;
	
	public DecontribRoot(InpsAliquotaaddiz inpsAliq, Cedolino cedolino) { // No default ctor
		super();
		this.inpsAliq = inpsAliq;
		this.cedolino = cedolino;
	}
	
	/**
	 * Flags are tested in this order and the first true one wins; a null aliquota or one with no
	 * flag set yields null, so callers must check the result.
	 */
	public static IDecontrib factory(InpsAliquotaaddiz inpsAliquota, Cedolino cedolino) {
		IDecontrib decontrib = null;
		if (inpsAliquota != null){
			if(inpsAliquota.isDecontrib08Perc()) {
				decontrib = new Decontrib08(inpsAliquota, cedolino);				
			} else if(inpsAliquota.isDecontrib2Perc()) {
				decontrib = new Decontrib2(inpsAliquota, cedolino);
			} else if(inpsAliquota.isDecontrib3Perc()) {
				decontrib = new Decontrib3(inpsAliquota, cedolino);				
			} else if(inpsAliquota.isDecontrib6Perc()) {
				decontrib = new Decontrib6(inpsAliquota, cedolino);				
			} else if(inpsAliquota.isDecontrib7Perc()) {
				decontrib = new Decontrib7(inpsAliquota, cedolino);				
			}
		}
		return decontrib;
	}	
	
	@Override
	public void setShowMessages(boolean show) {
		this.showMessages = show;
	}
	
	protected Posizionelavoratore getPosizioneLav() { // Può restituire null
		Posizionelavoratore pos = null;
		if(cedolino != null) {
			pos = cedolino.getPosizioneLavoratore();			
		}
		return pos;
	}
	
	/**
	 * True only for an imponibile greater than zero that passes both bounds; the lower bound is
	 * tested only after the upper one passes, so at most one message is produced per call.
	 */
	private boolean isApplicaDecontribAllaRetribuzione(BigDecimal imponibileMese, ImponibileType type) {
		boolean isUpperBound = false;
		boolean isLowerBound = false;
		if(MathUtils.isGreaterThanZero(imponibileMese)) {
			isUpperBound = checkUpperBound(imponibileMese, type);
			
			if (isUpperBound) { 
				isLowerBound = checkLowerBound(imponibileMese, type);
			}
		}
		return isUpperBound && isLowerBound;
	}
	
	/**
	 * Limit comes from getImponibilemax; for TREDICESIMA it is scaled by the months matured last
	 * year, e.g. 2692 with 8 months gives about 1794.67, and for RATEO_TREDICESIMA it is a
	 * twelfth. An imponibile equal to the limit passes.
	 */
	private boolean checkUpperBound(BigDecimal imponibileMese, ImponibileType type) {
		boolean isUpperBound = false;
		String msg2 = null;
		BigDecimal upperBoundImponibileCausale = this.inpsAliq.getImponibilemax();
		String decDesc = "mensile";
		if(type == ImponibileType.TREDICESIMA) {
			decDesc = "tredicesima";
			int rateiTredicesimaMaturati = getMesiContrattualiAnnoPrecedente(1);
			msg2 = "(il calcolo ha preso come riferimento " + rateiTredicesimaMaturati + " mesi di tredicesima)";
			upperBoundImponibileCausale = MathUtils.divide(upperBoundImponibileCausale, 12).multiply(Conversion.toBigDecimal(rateiTredicesimaMaturati));
		} else if(type == ImponibileType.RATEO_TREDICESIMA) {
			decDesc = "rateo tredicesima";
			upperBoundImponibileCausale = MathUtils.divide(upperBoundImponibileCausale, 12);
		}
		
		if (MathUtils.isLess(imponibileMese, upperBoundImponibileCausale) || MathUtils.areEqual(imponibileMese, upperBoundImponibileCausale)) {						
			isUpperBound = true;
		}
		
		if(!isUpperBound) {
			String msg = "Decontribuzione " + decDesc + " non calcolata in quanto l'imponibile (" + Money.formatAsStringDefaultNull(imponibileMese) + ") supera il limite (" +  Money.formatAsStringDefaultNull(upperBoundImponibileCausale) + ") previsto dalla normativa.";
			if(msg2 != null) {
				msg = msg + " " + msg2;
			}
			LOGGER.info(msg); // Da notare che è un INFO
			if(showMessages) {
				Global.showWarning(msg);				
			}
		}
		return isUpperBound;
	}

	/**
	 * The minimum applies only in ANNO_VALIDITA, only for the 2% and 6% rates and only to MESE
	 * amounts, which must be strictly above getImponibilemin; every other combination passes.
	 */
	private boolean checkLowerBound(BigDecimal imponibileMese, ImponibileType type) {

		boolean isLowerBound = false;
		String msg2 = null;
		if(cedolino.getAnno() == ANNO_VALIDITA) {

			// Notare che Decontrib3 e Decontrib7 NON sono interessati a questa specifica
			boolean b = this.inpsAliq.isDecontrib2Perc() || this.inpsAliq.isDecontrib6Perc();
			if(b && type.equals(ImponibileType.MESE)) { // NOTA_DECONTRIB			
				BigDecimal lowerBoundImponibileCausale = this.inpsAliq.getImponibilemin();
				String decDesc = "mensile";
				if(type == ImponibileType.TREDICESIMA) {
					decDesc = "tredicesima";
				} else if(type == ImponibileType.RATEO_TREDICESIMA) {
					decDesc = "rateo tredicesima";				
				}
				if (MathUtils.isGreaterThan(imponibileMese, lowerBoundImponibileCausale)) {						
					isLowerBound = true;
				}
				
				if(!isLowerBound) {
					String msg = "Decontribuzione " + decDesc + " non calcolata in quanto l'imponibile " + Money.formatAsStringDefaultNull(imponibileMese) + " è inferiore al limite minimo previsto dalla normativa (" +  Money.formatAsStringDefaultNull(lowerBoundImponibileCausale) + ").";
					if(msg2 != null) {
						msg = msg + Consts.NEW_LINE + msg2;
					}
					LOGGER.info(msg); // Da notare che è un INFO
					if(showMessages) {
						Global.showWarning(msg);				
					}
				}
			} else {
				isLowerBound = true;
			}
		} else {
			LOGGER.warning("Anno diverso da " + ANNO_VALIDITA);
			isLowerBound = true;
		}
		
		
		return isLowerBound;
	}
	
	/**
	 * Ritorna il n° di ratei di tredicesima erogati l'anno precedente l'anno relativo al cedolino n option = 1 --> Conteggia i mesi effettivamente lavorati (almeno 15 gg)
	 */
	private int getMesiContrattualiAnnoPrecedente(int option) {
		// Loads the worker's payslips within the interval from getTiAnnoPerTredicesima; option 1
		// counts them with dummy1, and any other value counts calendar months of the interval with
		// dummy2. checkUpperBound uses option 1.
		TimeInterval tiAnno = cedolino.getTiAnnoPerTredicesima();
		List<Cedolino> cedolini = Cedolino.getLastList(cedolino.getLavoratore(), tiAnno.getCalStart(), tiAnno.getCalEnd(), !showMessages, !showMessages);
		if(option == 1) {
			return dummy1(cedolini);
		} else { // option == 2
			return dummy2(tiAnno);
		}
	}

	/**
	 * Counts a payslip when its dato-retributivo interval spans at least 15 days, or when it is
	 * intermittent whatever its days, e.g. slips of 31, 10 and 16 days give 2.
	 */
	private int dummy1(List<Cedolino> cedolini) {
		int n = 0;
		for (Cedolino c : cedolini) {
			Posizionelavoratore pos_lav = c.getPosizioneLavoratore();
			TimeInterval ti = pos_lav.getTimeIntervalDaDatoRetrib();
			// A position without an interval is reported to the user as corrupt.
			if(ti == null) {
				Global.showError("Posizione corrotta " + pos_lav.toString());					
			}
			int gg_solari = ti.countDaysBetween();
			if (gg_solari >= 15 || c.isIntermittente() ) {
				++n;
			}
		}
		return n;
	}
	
	private int dummy2(TimeInterval tiAnno) {
		Calendar calStart = tiAnno.getCalStart();
		Calendar calEnd = tiAnno.getCalEnd();
		int m1 = calStart.get(Calendar.MONTH) + 1;
		int m2 = calEnd.get(Calendar.MONTH) + 1;
		int d1 = calStart.get(Calendar.DAY_OF_MONTH);
		int d2 = calEnd.get(Calendar.DAY_OF_MONTH);
		// Months counted inclusively, then trimmed at each end: start March 20 (31-day month, 11
		// days left, no trim) to end December 10 (day below 15, trim) gives 10 - 1 = 9.
		int n = (m2 - m1) + 1;
		int giorniMaxMese = calStart.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (giorniMaxMese - d1 >= 15) {
			--n;
		}
		if (d2 < 15) {
			--n;
		}
		return n;
	}

	
	/**
	 * Restituisce una mappa che contiene l'imponibile per ciascuna possibile causale di decontribuzione
	 * 
	 * @param inpsAliq
	 * @param datoRetrib
	 * @param quattDovuta
	 * @return
	 */
	public static Map<DrTipocausalecontribagg, BigDecimal> getMapImponibiliDecontrib(InpsAliquotaaddiz inpsAliq, Datoretributivo datoRetrib, boolean quattDovuta) {
		
		// Insertion order is kept, so calc meets the monthly causale first.
		Map<DrTipocausalecontribagg, BigDecimal> map = new LinkedHashMap<DrTipocausalecontribagg, BigDecimal>();
		
		// If either argument is null the map stays empty and calc's lookups return null.
		if ( (inpsAliq != null && datoRetrib != null) ) {
			
			int anno = datoRetrib.getToPosizionesubordinato().getAnnoriferimento();
						
			BigDecimal _totImponibileEsoneroMese = null;
			
			BigDecimal totImponibileEsoneroTred = null;
			
			BigDecimal totImponibileEsoneroRateoTred = null;		
				
			BigDecimal rateoMensAggFull = CedolinoElemento.getTot(datoRetrib, 1125, -1).getValue(); // Rateo mensilità aggiuntive  Idcedolinoelemento								
							
			BigDecimal rateoMensAgg = null;

			if(quattDovuta) {
				// When the fourteenth month is due only half of the additional-months rateo
				// counts, e.g. 160 becomes 80.
				rateoMensAgg = MathUtils.divide(rateoMensAggFull, 2);
			} else {
				rateoMensAgg = rateoMensAggFull;
			}
			
			BigDecimal rateoTred = CedolinoElemento.getTot(datoRetrib, 1109, -1).getValue(); // Rateo 13ma  Idcedolinoelemento

			List<Integer> idelementiTredicesima = Arrays.asList(1117); // Da notare che in presenza di più tredicesime vogliamo prenderle in blocco 
			
			BigDecimal tred = CedolinoElemento.getTot(datoRetrib, idelementiTredicesima, -1).getValue(); // 13ma  Idcedolinoelemento

			BigDecimal arrAnnoPrec = CedolinoElemento.getTot(datoRetrib, 1175, -1).getValue();  // Arretrati dagli esercizi precedenti 			
			
			BigDecimal totArretrati = arrAnnoPrec;
			
			// Rateo imponibile is the additional-months share plus the thirteenth rateo, e.g. 80 +
			// 150 = 230.
			totImponibileEsoneroRateoTred = MathUtils.sumWithNull(rateoMensAgg, rateoTred);
			
		
			_totImponibileEsoneroMese = datoRetrib.getImponibileInpsNo13No14esima(); // Fanno parte gli arretrati						
			// Arrears from previous years are removed from the monthly imponibile, e.g. 2000 with
			// 100 of arrears gives 1900.
			_totImponibileEsoneroMese = MathUtils.subtractWithNull(_totImponibileEsoneroMese, totArretrati);
						
			// For these four flags the thirteenth counts as such only in December; in other months
			// it is merged into the rateo and totImponibileEsoneroTred stays null. For any other
			// aliquota the thirteenth is always kept apart.
			if ( inpsAliq.isDecontrib08Perc()|| inpsAliq.isDecontrib3Perc() || inpsAliq.isDecontrib6Perc() || inpsAliq.isDecontrib7Perc()) {
				if (datoRetrib.getToPosizionelavoratore().getMese()==12) {
					totImponibileEsoneroTred = tred; // Solo se si tratta del 12mo mese
				} else {
					if( MathUtils.isGreaterThanZero(tred)   &&  MathUtils.isGreaterThanZero(totImponibileEsoneroRateoTred) ) {
						LOGGER.warning("Situazione: erogazione tredicesima (per un numero di ratei < 12) contestualmente al rateo di tredicesima mensile");
					}						
					totImponibileEsoneroRateoTred = MathUtils.sumWithNull(totImponibileEsoneroRateoTred, tred);
				}
			} else {				
				totImponibileEsoneroTred = tred;
			}	
			
			// The monthly causale is always added, the thirteenth and rateo causali only for years
			// up to 2023; the 2% and 6% rates map to the same codes, as do the 3% and 7% rates.
			if(inpsAliq.isDecontrib08Perc()) {
				map.put(DrTipocausalecontribagg.get("L024"), _totImponibileEsoneroMese); 
				if(anno <= 2023) { // NOTA_DECONTRIB
					map.put(DrTipocausalecontribagg.get("L025"), totImponibileEsoneroTred); 
					map.put(DrTipocausalecontribagg.get("L026"), totImponibileEsoneroRateoTred);					
				}
			} else {
				if(inpsAliq.isDecontrib2Perc()) {
					map.put(DrTipocausalecontribagg.get("L094"), _totImponibileEsoneroMese); 
					if(anno <= 2023) { // NOTA_DECONTRIB
						map.put(DrTipocausalecontribagg.get("L025"), totImponibileEsoneroTred); 
						map.put(DrTipocausalecontribagg.get("L095"), totImponibileEsoneroRateoTred);						
					}
				} else if (inpsAliq.isDecontrib3Perc()) {
					map.put(DrTipocausalecontribagg.get("L098"), _totImponibileEsoneroMese); 
					if(anno <= 2023) { // NOTA_DECONTRIB
						map.put(DrTipocausalecontribagg.get("L099"), totImponibileEsoneroTred); 
						map.put(DrTipocausalecontribagg.get("L100"), totImponibileEsoneroRateoTred);						
					}
				} else if (inpsAliq.isDecontrib6Perc()) {
					map.put(DrTipocausalecontribagg.get("L094"), _totImponibileEsoneroMese); 
					if(anno <= 2023) { // NOTA_DECONTRIB
						map.put(DrTipocausalecontribagg.get("L025"), totImponibileEsoneroTred); 
						map.put(DrTipocausalecontribagg.get("L095"), totImponibileEsoneroRateoTred);						
					}
				} else if (inpsAliq.isDecontrib7Perc()) {
					map.put(DrTipocausalecontribagg.get("L098"), _totImponibileEsoneroMese);
					if(anno <= 2023) { // NOTA_DECONTRIB
						map.put(DrTipocausalecontribagg.get("L099"), totImponibileEsoneroTred);
						map.put(DrTipocausalecontribagg.get("L100"), totImponibileEsoneroRateoTred);						
					}
				}
			}
    	}
    	
    	return map;
	}
	
	/**
	 * Gets or creates the record keyed by datum, causale, month, year and motivo, sets amount and
	 * base, and commits right away, so each call is its own commit.
	 */
	public static void updateDrCausalecontribaggPerDecontrib(Datoretributivo dato, DrTipocausalecontribagg causale, String motivo, BigDecimal importoEsonero, BigDecimal baseRif) {
		Posizionelavoratore posLav = dato.getToPosizionelavoratore();
		int anno = posLav.getAnno();
		int mese = posLav.getMese();
		DrCausalecontribagg drContribAgg = DrCausalecontribagg.getOrCreate(dato, causale, mese, anno, motivo);
		drContribAgg.setImportoannomeserif(importoEsonero);
		drContribAgg.setBase(baseRif);
		CayennePoConnection.myCommit(0);
	}
	
	@Override
	public void calc() {
		Posizionelavoratore posLav = getPosizioneLav(); // Può restituire null!!!
		List<Datoretributivo> datoRetribList = Datoretributivo.getAll(posLav); // Nota che posLav può essere null
		// Nothing is computed unless the position passes isUgualeOSuccessiva(3, ANNO_INIZIO) and
		// has at least one datum.
		if (posLav.isUgualeOSuccessiva(3, ANNO_INIZIO) && ListUtils.isNotEmpty(datoRetribList)) {
			for (Datoretributivo datoRetrib : datoRetribList) {
				// A datum is skipped entirely when the rate has no value.
				if (this.inpsAliq.getValore() != null) {
					// GET ALL CAUSALI
					boolean quattDovuta = cedolino.isQuattordicesimaDovuta();
					Map<DrTipocausalecontribagg, BigDecimal> mapCausaleImponibil = getMapImponibiliDecontrib(this.inpsAliq, datoRetrib, quattDovuta);
					BigDecimal imponibileEsclusaTredicesima = mapCausaleImponibil.get(getCausaleMese());
					BigDecimal tredicesima = mapCausaleImponibil.get(getCausaleTredicesima());
					// Bound checks run once per datum, before the loop; the thirteenth's limit is
					// scaled by last year's months. The rateo flag stays true, so rateo causali
					// are limited only by what choose returns.
					boolean isRetribMeseNeiLimiti = isApplicaDecontribAllaRetribuzione(imponibileEsclusaTredicesima, ImponibileType.MESE);
					boolean isRateoNeiLimiti = true;
					boolean isTredicesimaNeiLimiti = isApplicaDecontribAllaRetribuzione(tredicesima, ImponibileType.TREDICESIMA);
					
					for (Map.Entry<DrTipocausalecontribagg, BigDecimal> entry : mapCausaleImponibil.entrySet()) {
						
				    	DrTipocausalecontribagg causale = entry.getKey();
				    	
				    	// Rounded to units before both the rate choice and the amount, so choose
				    	// and the stored base see the same figure.
				    	BigDecimal imponibileRounded = Inps.roundToUnit(entry.getValue());
				    	
				    	
				    	BigDecimal aliquotaValore = null;
				    	
				    	// Monthly causali use the flat rate; thirteenth causali choose on the
				    	// amount as annual, rateo causali on the amount as monthly; any other
				    	// causale is skipped.
				    	if (causale.isIn("L024", "L094", "L098")) { // Situazione di default
				    		if(isRetribMeseNeiLimiti) {
				    			aliquotaValore = this.inpsAliq.getValore(); // Default 
				    		} else {
								continue;
							}
				    	} else if (causale.isIn("L025", "L099")) { 
							if(isTredicesimaNeiLimiti) {
								aliquotaValore = choose(imponibileRounded, true);
							} else {
								continue;
							}									
				    	} else if (causale.isIn("L026", "L095", "L100")) { 
							if(isRateoNeiLimiti) {
								aliquotaValore = choose(imponibileRounded, false);
							} else {
								continue;
							}
				    	} else {
							continue; // Ad es. L015
				    	}
				    	
				    	// choose returns null above the upper bound or for a non-positive amount,
				    	// which skips the causale.
				    	if(aliquotaValore != null) {
				    		if(MathUtils.isGreaterThanZero(imponibileRounded) ) {
				    			
				    			// E.g. 1900 × 0.02 = 38; the absolute value keeps the amount
				    			// positive even for a rate stored with a negative sign.
				    			BigDecimal importoEsonero = MathUtils.multiplyWithNull(imponibileRounded, MathUtils.abs(aliquotaValore)); 							
								String motivo = null;
								BigDecimal baseRif = null;
								
								int mese = posLav.getMese();		
								int anno = posLav.getAnno();
								// Old codes keep the imponibile as text in motivo with no base,
								// new codes store "N" with the imponibile as base; a causale
								// matching neither stops calc with a RuntimeException.
								if(causale.isDecontribOldCodes(mese, anno)) {
									motivo = String.valueOf(imponibileRounded);
								} else if (causale.isDecontribNewCodes(mese, anno)) {
									motivo = "N";
									baseRif = imponibileRounded;
								} else {
									throw new RuntimeException("Situazione non prevista, causale " + causale.getIdcausale());
								}
								
								// Caps the relief at the worker's own contribution on the monthly
								// imponibile, e.g. 1900 × 0.0919 = 174.61, so an amount of 38 is
								// kept.
								if(causale.isDecontribRiferitaAlMese()) { // L015
									Posizioneprevidenziale posPrev = Posizioneprevidenziale.getDefault(datoRetrib.getToPosizionesubordinato());
									BigDecimal aliquotaInps = posPrev.getAliquotatotcaricolav();
									if(aliquotaInps != null) {
										BigDecimal contribSenzaTredicesimaERatei = imponibileEsclusaTredicesima.multiply(aliquotaInps);
										if(MathUtils.isGreaterThan(importoEsonero, contribSenzaTredicesimaERatei)) {
							            	importoEsonero = contribSenzaTredicesimaERatei;
							            }
									}
								}
								updateDrCausalecontribaggPerDecontrib(datoRetrib, causale, motivo, importoEsonero, baseRif);							                	   
		                	}
				    	}							    	
					}
				}
			}
		}

	}
	
	/**
	 * Sceglie il valore da restituire come aliquota dell'esonero contributivo in base all'imponibile
	 * 
	 * @param imponibile 
	 * @param anno - Se true l'imponibile si riferisce all'anno altrimenti al mese 
	 * 
	 * @return
	 */
	private BigDecimal choose(BigDecimal imponibile, boolean anno) {

		BigDecimal aliquota = null;

		// A zero or negative amount returns null.
		if(MathUtils.isGreaterThanZero(imponibile) ) {
			
			if(!anno) {
				// E.g. a monthly rateo of 180 becomes 2160, which lies above 1923 and within 2692,
				// giving 0.02.
				imponibile = imponibile.multiply(new BigDecimal(12)); // Porto anche il rateo mensile sulla base annuale
			}					
			
			if(MathUtils.isGreaterThan(imponibile, LOWERBOUND_IMPONIBILE) && MathUtils.isLessOrEqual(imponibile, UPPER_BOUND_IMPONIBILE)) {
				aliquota = new BigDecimal("0.02");
				// Besides the rate, this records the element used by getElementoRateoETredicesima;
				// above the upper bound the previous id is left unchanged.
				setIdElementoRateoETredicesima(1191);
			} else if(MathUtils.isLessOrEqual(imponibile, LOWERBOUND_IMPONIBILE)) {
				aliquota = new BigDecimal("0.03");
				setIdElementoRateoETredicesima(1194);
			}
							
		}
		return aliquota;
	}

	private void setIdElementoRateoETredicesima(int idElementoRateoETredicesima) {
		this.idElementoRateoETredicesima = idElementoRateoETredicesima;
	}
	
	// Ritorna o un elemento che determina il singolo rateo mensile o nel caso di presenza di tredicesima lo ritorna il predetto + l'importo di quest'ultima.
	@Override
	public Elementoretributivo getElementoRateoETredicesima() {
		// Looks up the id last stored by choose, so it only reflects a rate after calc has run.
		return Elementoretributivo.get(idElementoRateoETredicesima);
	}

}
