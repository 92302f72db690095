/*
 * Computes the INPS allowance for one absence on a payslip and writes the INPS per-day,
 * credit-difference and absence records that depend on it. Subclasses implement
 * calcIndennitaInps() and call one of two protected helpers. calcIndennitaInpsDaRetrib works from
 * the period's quantity and pay. calcIndennitaInps(perc, ...) derives a daily or hourly rate from
 * an Rmg total. Both store their result on the absence's Assenzainps record when the absence is an
 * INPS event. updateDiffAccredito, updateEventoGiorno and the static creaEventoGiorno persist
 * Diffaccredito, Giorno and Eventogiorno rows and commit. The parent grouping must be set through
 * setParent before calcIndennitaInps(perc, ...) runs, because that method reads the parent's
 * worker position.
 */
package it.galrodor.paghe.logic.assenze;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.assenze.config.Rmg;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.cedolino.CoperturaGiorno;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Diffaccredito;
import it.galrodor.paghe.logic.paghe.Eventocig;
import it.galrodor.paghe.logic.paghe.Eventogiorno;
import it.galrodor.paghe.logic.paghe.Giorno;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.InpsInfoevento;
import it.galrodor.paghe.logic.paghe.InpsTipocopertura;
import it.galrodor.paghe.logic.paghe.InpsTipoeventocig;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public abstract class CalcoloAssenzaInps extends CalcoloAssenza {
	
	private static final Logger LOGGER = Logger.getLogger(CalcoloAssenzaInps.class.getName());
	
	/**
	 * Holds the Rmg built by the last call to calcIndennitaInps(perc, retribConv, addRatei);
	 * creaElementoInfoRmg reads its total from this field.
	 */
	protected Rmg rmg = null;

	public BigDecimal _indennita_inps_parziale;
	
	protected boolean applicatoMassimaleCig = false;
	
	/**
	 * Grouping this calculation belongs to, assigned by setParent; calcIndennitaInps reads its
	 * worker position to get the contract's average daily hours.
	 */
	private AssenzeInpsRaggruppate0 parent;
	
	public abstract List<Number> calcIndennitaInps();
	
	public BigDecimal getNumMesiAggiuntivi() {
		return getCedolino().getNumMesiAggiuntivi();
	}

	/**
	 * Multiplies the class constant RATEO_MENSILITA_AGGIUNTIVA by the payslip's count of
	 * additional months, so with 2 additional months the factor is twice the constant.
	 */
	protected BigDecimal getRateoMensilitaAggiuntive(){
		BigDecimal mensilita_aggiuntive = getNumMesiAggiuntivi();
		BigDecimal k_mensilita_aggiuntive = CalcoloAssenza.RATEO_MENSILITA_AGGIUNTIVA.multiply(mensilita_aggiuntive);
		return k_mensilita_aggiuntive;
	}

	/**
	 * Returns a list of unit of measure, quantity and pay taken from the period data. With
	 * addRatei the pay is raised by pay × rateo, so pay 100 with a factor of 0.2 becomes 120.
	 */
	protected List<Number> calcIndennitaInpsDaRetrib(boolean addRatei) {
		List<Number> data = __getQntERetribPeriodoNelMese();
		Short um = (Short) data.get(0);
		BigDecimal qnt = (BigDecimal) data.get(1);
		BigDecimal retrib = (BigDecimal) data.get(2);
		
		BigDecimal rateo;
		BigDecimal retribAgg = null;
		if (addRatei) {
			rateo = getRateoMensilitaAggiuntive();
			retribAgg = retrib.multiply(rateo);
			retrib = MathUtils.sumWithNull(new BigDecimal[] { retrib, retribAgg });
		}
		List<Number> result = new ArrayList<Number>();
		result.add(um);
		result.add(qnt);
		result.add(retrib);
		// Only INPS-event absences persist the result. The saved extra amount is retribAgg, which
		// stays null when addRatei is false, and the stored allowance is pay × quantity.
		if (assenza.isEventoInps()) {
			Assenzainps assenzaInps = Assenzainps.getOrCreate(assenza);
			assenzaInps.save(retribAgg, qnt, um.shortValue());
			assenzaInps.setIndennita(retrib.multiply(qnt));
		}
		return result;
	}

	protected List<Number> calcIndennitaInps(BigDecimal perc, boolean addRatei) {
		return calcIndennitaInps(perc, false, addRatei);
	}

	/**
	 * Builds a fresh Rmg and takes rmg total × perc as the daily allowance. In hours the daily
	 * allowance is divided by the contract's average daily hours: total 80, perc 0.5 and 8 hours
	 * give 40 per day and 5 per hour. The result is a list of unit, quantity, rate and effective
	 * hours.
	 */
	protected List<Number> calcIndennitaInps(BigDecimal perc, boolean retribConv, boolean addRatei) {

		// Stored in the field rather than a local so that creaElementoInfoRmg can read the same
		// Rmg afterwards.
		this.rmg = calcRmg(addRatei); 

		List<Number> datiPeriodo = __getQntERetribPeriodoNelMeseAGiorni();
		Short um = (Short) datiPeriodo.get(0);
			
		Money indennita = null;
		Money rmgTot = rmg.getTot();
		Money indennitaGiorno = rmgTot.multiply(perc);
		
		BigDecimal qnt = (BigDecimal) datiPeriodo.get(1);
		BigDecimal hhMedieGiorno = getHhMedieGiorno(getParent().getPosizioneLavoratore().getToPosizionesubordinato());
		BigDecimal qntHhEff = (BigDecimal) datiPeriodo.get(3);
		
		// Unit code 1 means hours and 2 means days; any other code aborts with a RuntimeException.
		if (um.shortValue() == 1) {
			// unità di misura in ore: indennità oraria
			indennita = indennitaGiorno.divide(hhMedieGiorno);
		} else if (um.shortValue() == 2) {
			// unità di misura in giorni
			indennita = indennitaGiorno;
		} else {
			throw new RuntimeException("Situazione imprevista. Unità di misura non valida: " + um);
		}

		List<Number> result = new ArrayList<Number>();
		result.add(um);
		result.add(qnt);
		result.add(Money.toBigDecimal(indennita));
		result.add(qntHhEff);
		// Reads the absence's existing Assenzainps instead of creating one. It records rateo ×
		// perc, combined with multiplyWithNull, as the extra amount, and rate × quantity as the
		// allowance.
		if (assenza.isEventoInps()) {
			Assenzainps assenzaInps = assenza.getToAssenzainps();
			BigDecimal rateo = rmg.getRateoMensAgg();
			assenzaInps.save(MathUtils.multiplyWithNull(new BigDecimal[] { rateo, perc }),
					qnt, um.shortValue());
			assenzaInps.setIndennita(Money.getValue(indennita.multiply(qnt)));
		}
		return result;
	}

	/**
	 * Ore medie giornaliere da contratto (anche part time) della posizione.
	 * 
	 * @param posSub
	 * @return
	 */
	public static BigDecimal getHhMedieGiorno(Posizionesubordinato posSub) {

		BigDecimal hhMedieGiorno = posSub.getToContrattocoefficiente().getOreMedieGgDaContrattoPt(posSub);

		return hhMedieGiorno;

	}

	/**
	 * calc() must run before the Rmg is returned so that getTot and getRateoMensAgg hold computed
	 * values.
	 */
	protected Rmg calcRmg(boolean addRatei) {
		Rmg rmg = new Rmg(cedolino, assenza, addRatei);		
		rmg.calc();
		return rmg;
	}

	public CalcoloAssenzaInps(Cedolino cedolino, Assenza assenza) {
		super(cedolino, assenza, false);
	}
	
	protected String getIdInpsEvento() {
		Assenza assenza = getAssenza();
		String idInpsEvento = assenza.getToTipoassenza().getIdinpsevento();
		return idInpsEvento;
	}

	/**
	 * Adds the lost taxable amount to the running Diffaccredito total for this payroll record and
	 * INPS event, so an existing 100 plus a loss of 30 becomes 130. The total is committed before
	 * sickness absences get their per-reason info.
	 */
	protected void updateDiffAccredito(Assenza assenza, BigDecimal imponibile_perso) {

		String idevento = assenza.getToTipoassenza().getIdinpsevento();
		InpsEvento evento = InpsEvento.get(idevento);
		Diffaccredito diff_accredito = Diffaccredito.getOrCreate(datoRetrib, evento);
		BigDecimal old_value = diff_accredito.getDiffaccredito();
		BigDecimal new_value = MathUtils.sumWithNull(new BigDecimal[] { imponibile_perso, old_value });
		diff_accredito.setDiffaccredito(new_value);
		CayennePoConnection.myCommit(0);
		if (assenza.isMalattia()) {
			updateGestioneMal(diff_accredito, assenza, imponibile_perso);
		}
	}

	/**
	 * Fetches or creates the info row keyed by the credit difference, "MAL", "CM" and the absence
	 * reason, then sets, rather than adds, this absence's lost amount on it.
	 */
	private void updateGestioneMal(Diffaccredito diff_accredito, Assenza assenza, BigDecimal imponibile_perso) {
		String motivo = assenza.getMotivo(); // Recupera il motivo come stringa
		InpsInfoevento infoEvento = InpsInfoevento.getOrCreate(diff_accredito, "MAL", "CM", motivo);
		
		if (infoEvento != null) {
			infoEvento.setMotivo(motivo);
			infoEvento.setDiffaccredito(imponibile_perso);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * When isRequired holds for the event and worker type, copies each absence day's coverage type
	 * from the payslip's coverage map onto that day's Giorno. The map must hold an entry for every
	 * day of the interval, since a missing one leaves copertura null.
	 */
	protected void updateEventoGiorno() {

		InpsTipolavoratore tipoLav = datoRetrib.getToInpsTipolavoratore();
		List<Calendar> giorniCal = getAssenza().getTimeInterval().getDaysBetween();
		InpsEvento inpsEvento = getAssenza().getToInpsEvento();
		Map<Calendar, CoperturaGiorno> copertureGiorno = cedolino.getCopertureGiorno();

		boolean required = isRequired(inpsEvento, tipoLav);

		for (Calendar giornoCal : giorniCal) {
			int giornoDelMese = giornoCal.get(Calendar.DAY_OF_MONTH);
			Giorno giorno = Giorno.get(datoRetrib, giornoDelMese);

			if (required) {
				CoperturaGiorno copertura = copertureGiorno.get(giornoCal);
				String idTipoCopertura = copertura.getIdTipoCopertura();
				InpsTipocopertura tipoCopertura = InpsTipocopertura.get(idTipoCopertura);
				giorno.setToInpsTipocopertura(tipoCopertura);
			}
		}

		CayennePoConnection.myCommit(0);
	}
	
	/**
	 * Writes one Eventogiorno per qualifying absence day. This happens only for absences with an
	 * INPS event whose event passes isRequired or whose id is "MAL". A single commit covers all
	 * rows written.
	 */
	public static void creaEventoGiorno(Assenza assenza) {

		InpsEvento inpsEvento = assenza.getToInpsEvento();
		if (inpsEvento != null) {
			Datoretributivo datoRetrib = assenza.getToDatoretributivo();
			InpsTipolavoratore tipoLav = datoRetrib.getToInpsTipolavoratore();
			boolean numOreEventoRequired = InpsEvento.isNumOreRequired(inpsEvento, tipoLav);
			boolean required = isRequired(inpsEvento, tipoLav) || inpsEvento.getIdinpsevento().equals("MAL");
			if (required) {
				Subordinato sub = datoRetrib.getToPosizionesubordinato().getToSubordinato();
				List<Calendar> giorniCal = assenza.getTimeInterval().getDaysBetween();
				for (Calendar giornoCal : giorniCal) {
					int giornoDelMese = giornoCal.get(Calendar.DAY_OF_MONTH);
					
					BigDecimal hh = assenza.getOreAssenzaEffettiveTot(giornoCal);					
					Tipoassenza tipo = assenza.getToTipoassenza();					
					
					boolean includi = true;
					
					// MV6 and MV8 absences are excluded unless the employer does not pay them in
					// full and the absolute interval spans at least 7 days or the relapse test
					// holds. A 5-day absolute absence with no relapse is therefore left out.
					if (tipo.isMv6() || tipo.isMv8()) {
						includi = false;
						TimeInterval ti_assoluto = assenza.getTimeIntervalAssoluto();						
						int gg_assoluti = ti_assoluto.countDaysBetween();
						if (assenza.isRetribuitaInteramenteDaDatore()) {
							includi = false; // le assenze retribuite per intero dal datore non sono trattate da inps
						} else if (gg_assoluti >= 7 || assenza.isRicadutaEMaggiore7GiorniTot()) {
							includi = true;
						}
					} else {
						// For other types, when the event needs a number of hours, only days with
						// more than zero absence hours are included.
						if (numOreEventoRequired) {
							includi = MathUtils.isGreaterThanZero(hh);
						}
					}
									
					if (includi) {
						
						int giornoDelMese2 = 0;
						boolean bContinue = false;
						// Ordinary absences use the day of the month as the slot. Absences paid by
						// INPS get a slot only when the payroll record has at least one CIG
						// absence with direct payment; otherwise the day is skipped.
						if (!assenza.isPagamentoInps()) {
							// CASO 1: ORDINARIO
							giornoDelMese2 = giornoDelMese;
							bContinue = true;
						} else  {
							// CASO 2: CONGUAGLIO
							if (datoRetrib.isAlmenoUnaAssenzaCigAPagDiretto()) {
								// The +31 offset keeps adjustment slots (32 to 62) apart from
								// ordinary slots (1 to 31) for the same date, so day 15 becomes
								// slot 46.
								giornoDelMese2 = giornoDelMese + 31;
								bContinue = true;
							}
						}
						
						if (bContinue) {
							
							Eventogiorno eventoGiorno = Eventogiorno.getOrCreate(datoRetrib, inpsEvento, giornoDelMese2);
							
							// Adjustment slots also take the worked-day flag from the employee's
							// attendance records for that date.
							if (giornoDelMese2 > 31) {
								boolean bLavorato = Presenza.isGiornoLavorato(sub, giornoCal);						
								eventoGiorno.getToGiorno().setLavorato(Conversion.toShort(bLavorato));
							}					
							eventoGiorno.setOre(hh);
							pumpEventoGiorno(assenza, inpsEvento, eventoGiorno);
						}
					}
				}
			}
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * True when the event is CIG, FIS or FSBA, when it requires a coverage type, or when the
	 * worker type's isSportSpett flag is set.
	 */
	private static boolean isRequired(InpsEvento inpsEvento, InpsTipolavoratore tipoLav) {
		boolean sportSpett = tipoLav.isSportSpett();
		boolean tipoCoperturaRequired = inpsEvento.isTipoCoperturaRequired();
		boolean isAssegnoOrdinarioFis = inpsEvento.isFis();	
		boolean isCig = inpsEvento.isCig();
		boolean isFsba = inpsEvento.isFsba();	
		
		final boolean required = isCig || isAssegnoOrdinarioFis || tipoCoperturaRequired || sportSpett || isFsba;
		return required;
	}

	/**
	 * Fills the event-specific extra fields of one Eventogiorno according to the INPS event
	 * family; codes not matched by any branch leave it unchanged.
	 */
	private static void pumpEventoGiorno(Assenza assenza, InpsEvento inpsEvento, Eventogiorno eventoGiorno) {

		Datoretributivo datoRetrib = assenza.getToDatoretributivo();
		
		boolean isAssegnoOrdinarioFis = inpsEvento.isFis();	
		boolean isCig = inpsEvento.isCig();
		boolean isFsba = inpsEvento.isFsba();	
		boolean isCigRichiesta = inpsEvento.isCigRichiesta();	
		
		if (isCig || isAssegnoOrdinarioFis || isFsba) {
			InpsTipoeventocig tipoEventoCig  = null;
			// FSBA and requested-CIG events use the requested CIG type and all others use the
			// authorized type. The first Eventocig of that type is linked, and nothing is set when
			// none exists.
			if (!isCigRichiesta &&  !isFsba) {
				
				// In questo caso stiamo parlando sempre di CIG autorizzata...
				
				tipoEventoCig = InpsTipoeventocig.getCigAutorizzata(); 
			} else {
				tipoEventoCig = InpsTipoeventocig.getCigRichiesta();
			}
			Eventocig eventoCig = Eventocig.getFirst(datoRetrib, tipoEventoCig);
			if (eventoCig != null) {
				eventoGiorno.setIdeventocig(eventoCig.getIdeventocig());
				eventoGiorno.setToInpsTipoEventoCig(tipoEventoCig);
			}
		} else if (inpsEvento.is("MV2", "MV3", "MV4", "MV5", "MV9")) {
			String motivo = assenza.getMotivo();
			eventoGiorno.setInfoaggevento(motivo);
			eventoGiorno.setIdtipoinfoaggevento("CF");
		} else if (inpsEvento.is("MV6", "MV7", "MV8") ) {
			String motivo = assenza.getMotivo();
			eventoGiorno.setInfoaggevento(motivo);
			eventoGiorno.setIdtipoinfoaggevento("CM");
		} else if (inpsEvento.isCongedoParentale() || inpsEvento.is("TA1") || 
							inpsEvento.is("RA1") || inpsEvento.is("QB5") || 
							inpsEvento.is("MD1")
							|| inpsEvento.is("YA1")
							|| inpsEvento.is("YA2")
							|| inpsEvento.is("XB3")							
							|| inpsEvento.is("MB1")
							) {
			String motivo = assenza.getMotivo();
			eventoGiorno.setInfoaggevento(motivo);
			eventoGiorno.setIdtipoinfoaggevento("CF");
		} else if (inpsEvento.is("MA1") || inpsEvento.is("PF1")) { // Si applica alle assenze che hanno"causale MA1" o PF1
			String motivo = assenza.getMotivo();
			eventoGiorno.setInfoaggevento(motivo);
			String tipoEvento = "DT";
			// An MA1 reason of exactly 16 characters is typed "CF"; every other MA1 or PF1 reason
			// is typed "DT".
			if (inpsEvento.is("MA1") && StringUtils.getSize(motivo) == 16) {
				tipoEvento = "CF";
			}
			eventoGiorno.setIdtipoinfoaggevento(tipoEvento);	
		} else if (inpsEvento.is("MAL")) {
			Posizionesubordinato posSub = assenza.getToPosizionesubordinato();
			// MAL events get the reason only when the position's period is not before the fixed
			// month and year passed to isNotBefore.
			if (posSub.isNotBefore(4, 2026)) {
				String motivo = assenza.getMotivo();
				eventoGiorno.setInfoaggevento(motivo);
				eventoGiorno.setIdtipoinfoaggevento("CM");	
			}
		}

	}

	public void setParent(AssenzeInpsRaggruppate0 assenzeInpsRaggruppate) {
		parent = assenzeInpsRaggruppate;		
	}
	
	public AssenzeInpsRaggruppate0 getParent() {
		return parent;
	}

	protected void creaElementoInfoRmg(Rmg rmg) {
		creaElementoInfoRmg(rmg, null);
	}
	
	/**
	 * With a non-null Rmg, adds a unique comment line to the payslip carrying rmg.getInfo(0). Its
	 * amount is set from the total of the rmg field.
	 */
	protected void creaElementoInfoRmg(Rmg rmg, Short idOpzione) {
		CedolinoElemento ced_elem = null;
		if (rmg != null) {
			
			String rmgInfo = rmg.getInfo(0);
			ced_elem = getCedolino().creaCommentoUnivoco(getAssenza().getToDatoretributivo(), rmgInfo);
			Money rmgTot = this.rmg.getTot();
			ced_elem.setImporto(Money.getValue(rmgTot));				
		}
	}
	
	/**
	 * Adds a unique payslip comment saying the 12-month limit on paid days was exceeded, with the
	 * given quantity on it.
	 */
	protected void creaElementoInfoLavDom(int quantita) {
		String info = "Superato il limite massimo dei giorni retribuiti previsti nell’arco dei dodici mesi!";
		CedolinoElemento ced_elem = getCedolino().creaCommentoUnivoco(getAssenza().getToDatoretributivo(), info);
		ced_elem.setQuantita(quantita);
	}
	
}
