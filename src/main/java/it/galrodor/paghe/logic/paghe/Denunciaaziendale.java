/*
 * Keeps the monthly company-level contribution declaration for one employer INPS code and derives
 * its figures. It looks up, creates and deletes DENUNCIAAZIENDALE rows through Cayenne SQLTemplate
 * queries and writes changes with CayennePoConnection.myCommit. The Uniemens entry point first
 * stores the head count and workforce on the existing record for the Uniemens month. Then
 * calcAndSave2 totals credits and debits over the subordinate positions into the linked quadrature
 * row. Every total travels as a two-element list, index 0 credit and index 1 debit, built up with
 * MathUtils.sumWithNull from null starting values.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Denunciaaziendale;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

public class Denunciaaziendale extends _Denunciaaziendale implements IDataObject {

	@SuppressWarnings("unused")
	private static final Logger LOGGER = Logger.getLogger(Denunciaaziendale.class.getName());

	/**
	 * Threshold for the unprocessed-positions warning: with 14 or fewer such positions each worker
	 * is named, and with 15 or more a generic message is shown instead.
	 */
	private static final int MAX_LAVORATORI_ERROR = 15;

	@Override
	public String toString() {
		// Produces month name, year, INPS code and company text; getToImpresa_2 runs a fresh
		// company lookup on every call.
		String str = this.getMeseNome() + " " + this.getAnno();
		str += " - matricola " + this.getInpscodditta();
		str += " - " + this.getToImpresa_2();
		return str;
	}

	public static List<Denunciaaziendale> getList(Impresa impresa) {
		// Returns null, not an empty list, when impresa is null; otherwise all rows of the company
		// in database order.
		List<Denunciaaziendale> list = null;
		if (impresa != null) {
			String query = "SELECT * FROM DENUNCIAAZIENDALE WHERE IDIMPRESA = " + impresa.getIdimpresa();
			SQLTemplate selectQuery = new SQLTemplate(Denunciaaziendale.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	protected List<Denunciaaziendale> getPrecedentiOrderedList() {
		// Selects strictly earlier periods of the same company whatever their INPS code: a lower
		// year, or the same year with a lower month. For March 2020, February 2020 sorts before
		// December 2019, and rows for the same month are ordered by highest id first.
		String query = "SELECT * FROM DENUNCIAAZIENDALE WHERE  IDIMPRESA = " + this.getIdimpresa() + " AND ( (ANNO < " + this.getAnno() + ") OR (ANNO = " + this.getAnno() + " AND MESE < " + this.getMese() + ") ) ORDER BY ANNO DESC, MESE DESC, IDDENUNCIAAZIENDALE DESC";
		SQLTemplate rawSelect = new SQLTemplate(Denunciaaziendale.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	public Denunciaaziendale getPrecedente() {
		// Takes the head of the newest-first list, which is the closest earlier declaration.
		return ListUtils.getFirst(this.getPrecedentiOrderedList());
	}

	@SuppressWarnings("unused")
	private static Denunciaaziendale create(Impresa impresa, String inpsCodDitta, int mese, int anno) {
		// Returns null without touching the database when inpsCodDitta is null; impresa must not
		// be null because its id is read directly.
		Denunciaaziendale da = null;
		if (inpsCodDitta != null) {
			// The new id comes from SqlManager.getMaxIdFromTable on the paghe database file
			// configured in Config.
			Integer iddenunciaaziendale = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "Denunciaaziendale", "iddenunciaaziendale");
			da = CayennePoConnection.getDataContext().newObject(Denunciaaziendale.class);
			da.setIddenunciaaziendale(iddenunciaaziendale);
			da.setInpscodditta(inpsCodDitta);
			da.setMese(it.galrodor.util.lang.Conversion.intToShort(mese));
			da.setAnno(anno);
			// Stores the same "S" default that getIdtrattquotalav reports for a null value.
			da.setIdtrattquotalav("S");
			da.setIdimpresa(impresa.getIdimpresa());
			// The row is committed before DaIntegrazsalariale.updateFromDenunDenuncia receives it.
			CayennePoConnection.myCommit(0);

			DaIntegrazsalariale.updateFromDenunDenuncia(da);
		}
		return da;
	}

	public static DbResults delete(Denunciaaziendale denAz) {
		// Returns an empty DbResults when denAz is null or canDelete refuses; otherwise only the
		// final commit result is added.
		DbResults results = new DbResults();
		if (denAz != null && denAz.canDelete()) {
			// Dependent rows are removed in this order before the record itself is marked deleted;
			// nothing reaches the database until the single commit below.
			DaInfostat.deleteAll(denAz);
			DaFondointerprof.delete(DaFondointerprof.get(denAz));
			DaContribassistcontrat.deleteAll(denAz);
			DaAziendatfr.delete(DaAziendatfr.get(denAz));
			DaPrestazbancari.delete(DaPrestazbancari.get(denAz));
			DaAltrepartiteadebito.deleteAll(denAz);
			DaRecuperoprestfondisol.deleteAll(denAz);
			DaAltrepartiteacredito.deleteAll(denAz);
			DaDatiquadraturaretrcontr.delete(DaDatiquadraturaretrcontr.get(denAz));
			Conguagliocig.delete(denAz);
			DaIntegrazsalariale.delete(DaIntegrazsalariale.get(denAz));

			CayennePoConnection.getDataContext().deleteObject(denAz);
			results.add(CayennePoConnection.myCommit(0));
		}
		return results;
	}

	public boolean canDelete() {
		// delete consults this gate before removing anything; it accepts every record.
		boolean b = true;
		return b;
	}

	@Override
	public String getIdtrattquotalav() {
		// A null stored value is read as "S", so callers never get null from this getter.
		String idTratt = super.getIdtrattquotalav();
		if (idTratt == null) {
			idTratt = "S";
		}
		return idTratt;
	}

	public static Denunciaaziendale get(Impresa impresa, String inpscodditta, int mese, int anno) {
		Denunciaaziendale denAz = null;
		// Returns null when inpscodditta is null. impresa must not be null, since its id is
		// concatenated into the query.
		if (inpscodditta != null) {
			// Only the INPS code is bound as a parameter through #bind; month, year and company id
			// are written into the SQL text. If several rows match, the first one returned is
			// used.
			String query = "SELECT * FROM DENUNCIAAZIENDALE WHERE MESE = " + mese + " AND ANNO = " + anno + " AND INPSCODDITTA = #bind($inpscodditta) AND IDIMPRESA = " + impresa.getIdimpresa();
			SQLTemplate selectQuery = new SQLTemplate(Denunciaaziendale.class, query);
			selectQuery.setParameters(Collections.singletonMap("inpscodditta", inpscodditta));
			List<Denunciaaziendale> list = CayennePoConnection.performQuery(selectQuery);
			denAz = ListUtils.getFirst(list);
		}
		return denAz;
	}

	public static Denunciaaziendale get(Posizionelavoratore posLav) {
		Denunciaaziendale denAz = null;
		// Builds the lookup key from the worker position: its company, INPS code, month and year.
		// A null position gives null.
		if (posLav != null) {
			Impresa impresa = posLav.getToImpresa_2();
			String inpsCodDitta = posLav.getMatricolainps();
			int mese = posLav.getMese();
			int anno = posLav.getAnno();
			denAz = get(impresa, inpsCodDitta, mese, anno);
		}
		return denAz;
	}

	public static Denunciaaziendale getOrCreate(Impresa impresa, String inpscodditta, int mese, int anno) {
		// Creates a row only when the lookup finds none. A null INPS code still yields null,
		// because both get and create return null for it.
		Denunciaaziendale da = get(impresa, inpscodditta, mese, anno);
		if (da == null) {
			da = create(impresa, inpscodditta, mese, anno);
			CayennePoConnection.myCommit(0);
		}
		return da;
	}

	public Impresa getToImpresa_2() {
		return Impresa.get(this.getIdimpresa());
	}

	public static boolean exist(Impresa impresa, String matricola, int mese, int anno) {
		boolean b = false;
		// True exactly when get finds a row, so a null matricola gives false.
		Denunciaaziendale denAz = Denunciaaziendale.get(impresa, matricola, mese, anno);
		if (denAz != null) {
			b = true;
		}
		return b;
	}

	public static void calcAndSave(Impresa impresa, String inpscodditta, Uniemens uniemens) throws GalrodorException {
		// The period is the Uniemens competence month and year. The record must already exist; if
		// it does not, nothing is calculated. Header counts are committed before the position
		// totals are computed.
		int anno = uniemens.getAnnoCompetenza();
		int mese = uniemens.getMeseCompetenza();
		Denunciaaziendale denAz = Denunciaaziendale.calcAndSave(impresa, inpscodditta, mese, anno);
		if (denAz != null) {
			List<Posizionesubordinato> list = uniemens._getPosizioniSub(inpscodditta);
			Denunciaaziendale.calcAndSave2(list, denAz);
		}
	}

	private static Denunciaaziendale calcAndSave(Impresa impresa, String inpscodditta, int mese, int anno) throws GalrodorException {
		// Only updates an existing row and returns null otherwise; the worker count is narrowed to
		// short through Conversion.intToShort.
		Denunciaaziendale denAz = get(impresa, inpscodditta, mese, anno);
		if (denAz != null) {
			int numlavoratori = impresa.countNumLavoratoriInForza(inpscodditta, mese, anno);
			BigDecimal forzaaziendale = impresa.calcForzaAziendale(inpscodditta, mese, anno);
			denAz.setNumlavoratori(it.galrodor.util.lang.Conversion.intToShort(numlavoratori));
			denAz.setForzaaziendale(forzaaziendale);
			CayennePoConnection.myCommit(0);
		}
		return denAz;
	}

	public static List<BigDecimal> getTotCredDebIncentivi(Posizionelavoratore posLav) {
		// Adds the incentive credit of each Datoretributivo of the position into slot 0, keeping
		// the credit/debit pair shape shared by every total here.
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;
		if (posLav != null) {
			List<Datoretributivo> datoRetribList = posLav.getDatoretributivoArrayNoCache();
			for (Datoretributivo datoRetrib : datoRetribList) {
				BigDecimal credito = Posizioneprevidenziale.getTotContribCreditoIncent(datoRetrib);
				totCredito = MathUtils.sumWithNull(totCredito, credito);
			}
		}
		List<BigDecimal> res = new ArrayList<BigDecimal>();
		res.add(totCredito);
		res.add(totDebito);
		return res;
	}

	public static List<BigDecimal> getTotaleTfrMisureComp(Posizionelavoratore posLav) {
		// Credits come from the TfrMiscompacredito rows and debits from the TfrMiscompadebito rows
		// of the position's subordinate record. Each amount is logged with its cause code.
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;
		if (posLav != null) {
			Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
			List<TfrMiscompacredito> misCompCredList = TfrMiscompacredito.getList(posSub);
			if (ListUtils.isNotEmpty(misCompCredList)) {
				for (TfrMiscompacredito misCompCred : misCompCredList) {
					BigDecimal importo = misCompCred.getImporto();
					LOGGER.log(Level.INFO, misCompCred.getIdcausalemcacred() + " importo : " + it.galrodor.types.Money.formatAsStringDefaultNull(importo));
					totCredito = MathUtils.sumWithNull(totCredito, importo);
				}
			}
			List<TfrMiscompadebito> misCompDebList = TfrMiscompadebito.getList(posSub);
			if (ListUtils.isNotEmpty(misCompDebList)) {
				for (TfrMiscompadebito misCompDeb : misCompDebList) {
					BigDecimal importo = misCompDeb.getImporto();
					LOGGER.log(Level.INFO, misCompDeb.getIdcausalemcadeb() + " importo : " + it.galrodor.types.Money.formatAsStringDefaultNull(importo));
					totDebito = MathUtils.sumWithNull(totDebito, importo);
				}
			}
		}
		List<BigDecimal> res = new ArrayList<BigDecimal>();
		res.add(totCredito);
		res.add(totDebito);
		return res;
	}

	public static List<BigDecimal> getTotalePensione(Posizionelavoratore posLav) {
		// For each pensioner row of the subordinate position, adds the quotafpld of its
		// withholding to the debit slot. Pensioners without a Lavpenstrattenuta add nothing.
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;
		if (posLav != null) {
			List<Lavpensionato> lavPensList = Lavpensionato.getList(posLav.getToPosizionesubordinato());
			if (ListUtils.isNotEmpty(lavPensList)) {
				for (Lavpensionato lavPens : lavPensList) {
					Lavpenstrattenuta lavPensTratt = Lavpenstrattenuta.get(lavPens);
					if (lavPensTratt != null) {
						totDebito = MathUtils.sumWithNull(totDebito, lavPensTratt.getQuotafpld());
					}
				}
			}
		}
		List<BigDecimal> res = new ArrayList<BigDecimal>();
		res.add(totCredito);
		res.add(totDebito);
		return res;
	}

	public static List<BigDecimal> getTotaleCredDebPrestazNonInBusta(Posizionelavoratore posLav) {
		// Adds the credit for benefits paid outside the payslip of each Datoretributivo into slot
		// 0.
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;
		if (posLav != null) {
			List<Datoretributivo> datoRetribList = posLav.getDatoretributivoArrayNoCache();
			for (Datoretributivo datoRetrib : datoRetribList) {
				BigDecimal credito = Posizioneprevidenziale.getTotaleCreditoPrestazNonInBusta(datoRetrib);
				totCredito = MathUtils.sumWithNull(totCredito, credito);
			}
		}
		List<BigDecimal> res = new ArrayList<BigDecimal>();
		res.add(totCredito);
		res.add(totDebito);
		return res;
	}

	public static List<BigDecimal> getTotaleCreditoDebitoAltriContrib(Posizionelavoratore posLav) {
		// For each Datoretributivo, the other-contribution debit and credit are added into their
		// own slots.
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;
		if (posLav != null) {
			List<Datoretributivo> dati = posLav.getDatoretributivoArrayNoCache();
			for (Datoretributivo dato : dati) {
				BigDecimal debito = Posizioneprevidenziale.getTotaleDebitoAltriContrib(dato);
				totDebito = MathUtils.sumWithNull(totDebito, debito);

				BigDecimal credito = Posizioneprevidenziale.getTotaleCreditoAltriContrib(dato);
				totCredito = MathUtils.sumWithNull(totCredito, credito);
			}
		}
		List<BigDecimal> res = new ArrayList<BigDecimal>();
		res.add(totCredito);
		res.add(totDebito);
		return res;
	}

	private static List<BigDecimal> calcTotaleCredDebNonAnticipati(List<Posizionelavoratore> posizioni) {
		// Both slots stay null for a null or empty list, since the loop never runs.
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;
		if (ListUtils.isNotEmpty(posizioni)) {
			// For each position, six component pairs are added to the running totals: worker and
			// employer in-payslip benefits, incentives, benefits outside the payslip, TFR
			// compensatory measures and pension withholdings.
			for (Posizionelavoratore posLav : posizioni) {

				List<BigDecimal> listCredDebPrestazAnticipLav = calcTotaleCreditoDebitoPrestazInBustaLavoratore(posLav);
				BigDecimal credPrestazAnticipLav = listCredDebPrestazAnticipLav.get(0);
				BigDecimal debPrestazAnticipLav = listCredDebPrestazAnticipLav.get(1);
				totCredito = MathUtils.sumWithNull(totCredito, credPrestazAnticipLav);
				totDebito = MathUtils.sumWithNull(totDebito, debPrestazAnticipLav);

				List<BigDecimal> listCredDebPrestazDat = calcTotaleCreditoDebitoPrestazInBustaDatore(posLav);
				BigDecimal credPrestazDat = listCredDebPrestazDat.get(0);
				BigDecimal debPrestazDat = listCredDebPrestazDat.get(1);
				totCredito = MathUtils.sumWithNull(totCredito, credPrestazDat);
				totDebito = MathUtils.sumWithNull(totDebito, debPrestazDat);

				List<BigDecimal> listCredDebIncent = getTotCredDebIncentivi(posLav);
				BigDecimal credIncent = listCredDebIncent.get(0);
				BigDecimal debIncent = listCredDebIncent.get(1);
				totCredito = MathUtils.sumWithNull(totCredito, credIncent);
				totDebito = MathUtils.sumWithNull(totDebito, debIncent);

				List<BigDecimal> listCredDebPrestNonInBusta = getTotaleCredDebPrestazNonInBusta(posLav);
				BigDecimal credPrestNonInBusta = listCredDebPrestNonInBusta.get(0);
				BigDecimal debPrestNonInBusta = listCredDebPrestNonInBusta.get(1);
				totCredito = MathUtils.sumWithNull(totCredito, credPrestNonInBusta);
				totDebito = MathUtils.sumWithNull(totDebito, debPrestNonInBusta);

				List<BigDecimal> listCredDebTfrMisCom = getTotaleTfrMisureComp(posLav);
				BigDecimal credTfrMisComp = listCredDebTfrMisCom.get(0);
				BigDecimal debTfrMisComp = listCredDebTfrMisCom.get(1);
				totCredito = MathUtils.sumWithNull(totCredito, credTfrMisComp);
				totDebito = MathUtils.sumWithNull(totDebito, debTfrMisComp);

				List<BigDecimal> listCredDebPensione = getTotalePensione(posLav);
				BigDecimal credPensione = listCredDebPensione.get(0);
				BigDecimal debPensione = listCredDebPensione.get(1);
				totCredito = MathUtils.sumWithNull(totCredito, credPensione);
				totDebito = MathUtils.sumWithNull(totDebito, debPensione);

				LOGGER.log(Level.INFO, "Posizione " + posLav.toString());

				// Only non-zero, non-null components are logged; the pension pair is added to the
				// totals but not logged.
				if (!MathUtils.isZeroOrNull(credPrestazAnticipLav)) {
					LOGGER.log(Level.INFO, "credPrestazAnticipLav: " + it.galrodor.types.Money.formatAsStringDefaultNull(credPrestazAnticipLav));
				}
				if (!MathUtils.isZeroOrNull(debPrestazAnticipLav)) {
					LOGGER.log(Level.INFO, "debPrestazAnticipLav: " + it.galrodor.types.Money.formatAsStringDefaultNull(debPrestazAnticipLav));
				}
				if (!MathUtils.isZeroOrNull(credPrestazDat)) {
					LOGGER.log(Level.INFO, "credPrestazDat: " + it.galrodor.types.Money.formatAsStringDefaultNull(credPrestazDat));
				}
				if (!MathUtils.isZeroOrNull(debPrestazDat)) {
					LOGGER.log(Level.INFO, "debPrestazDat: " + it.galrodor.types.Money.formatAsStringDefaultNull(debPrestazDat));
				}
				if (!MathUtils.isZeroOrNull(credIncent)) {
					LOGGER.log(Level.INFO, "credIncent: " + it.galrodor.types.Money.formatAsStringDefaultNull(credIncent));
				}
				if (!MathUtils.isZeroOrNull(debIncent)) {
					LOGGER.log(Level.INFO, "debIncent: " + it.galrodor.types.Money.formatAsStringDefaultNull(debIncent));
				}
				if (!MathUtils.isZeroOrNull(credPrestNonInBusta)) {
					LOGGER.log(Level.INFO, "credPrestNonInBusta: " + it.galrodor.types.Money.formatAsStringDefaultNull(credPrestNonInBusta));
				}
				if (!MathUtils.isZeroOrNull(debPrestNonInBusta)) {
					LOGGER.log(Level.INFO, "debPrestNonInBusta: " + it.galrodor.types.Money.formatAsStringDefaultNull(debPrestNonInBusta));
				}
				if (!MathUtils.isZeroOrNull(credTfrMisComp)) {
					LOGGER.log(Level.INFO, "credTfrMisComp: " + it.galrodor.types.Money.formatAsStringDefaultNull(credTfrMisComp));
				}
				if (!MathUtils.isZeroOrNull(debTfrMisComp)) {
					LOGGER.log(Level.INFO, "debTfrMisComp: " + it.galrodor.types.Money.formatAsStringDefaultNull(debTfrMisComp));
				}
			}
		}
		List<BigDecimal> res = new ArrayList<BigDecimal>();
		res.add(totCredito);
		res.add(totDebito);
		return res;
	}

	private static List<BigDecimal> calcTotaleCredDebAnticipati(List<Posizionelavoratore> posLavList, boolean includiContrib) {
		// Both slots stay null for a null or empty list. Otherwise the unprocessed-positions
		// warning is shown first, and the totals are then computed anyway.
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;
		if (ListUtils.isNotEmpty(posLavList)) {
			checkPosizioniNonElaborate(posLavList);
			for (Posizionelavoratore posLav : posLavList) {
				BigDecimal expected = null;
				List<Datoretributivo> datoRetribList = posLav.getDatoretributivoArrayNoCache();
				Posizioneprevidenziale posPrev = ListUtils.getFirst(Posizioneprevidenziale.getList(posLav));

				BigDecimal contribDat = null;
				BigDecimal contribLav = null;
				BigDecimal contribAltroDat = null;
				BigDecimal contribAltroLav = null;

				// Positions without a Posizioneprevidenziale keep null employer and worker
				// contribution totals and only produce a warning.
				if (posPrev != null) {
					contribDat = posPrev.getContribtotcaricodat();
					contribLav = posPrev.getContribtotcaricolav();
				} else {
					LOGGER.log(Level.WARNING, "Posizioneprevidenziale is null for Posizioneprevidenziale " + posLav);
				}
				boolean isPara = posLav.isPara();
				// The && keeps getToPosizioneparasubordinato from being called for positions that
				// are not parasubordinate.
				boolean isSportivoPara = isPara && posLav.getToPosizioneparasubordinato().isSportivo();
				if (isSportivoPara) {
					Posizioneprevidenzialealtro posAltro = ListUtils.getFirst(Posizioneprevidenzialealtro.getList(posLav));
					if (posAltro != null) {
						contribAltroDat = posAltro.getContribtotcaricodat();
						contribAltroLav = posAltro.getContribtotcaricolav();
					}
					// For sports parasubordinate positions, the expected contribution combines the
					// employer and worker totals of both the main and the altro previdential
					// records.
					expected = MathUtils.sumWithNull(contribDat, contribLav, contribAltroDat, contribAltroLav);
				}
				for (Datoretributivo datoRetrib : datoRetribList) {
					if (includiContrib) {
						if (isSportivoPara) {
							// This sports case supports exactly one Datoretributivo with a
							// non-null expected amount; anything else aborts the whole calculation
							// with a RuntimeException.
							if (datoRetribList.size() != 1 || expected == null) {
								throw new RuntimeException("Situazione non prevista");
							}
							totDebito = MathUtils.sumWithNull(totDebito, expected);
						} else {
							// Other positions add the INPS worker and employer contributions of
							// each Datoretributivo.
							BigDecimal bd1 = datoRetrib.getContributiinpsLav();
							BigDecimal bd2 = datoRetrib.getContributiinpsDat();
							totDebito = MathUtils.sumWithNull(totDebito, bd1, bd2);
						}
					}
					// includiContrib is forwarded, so the same flag also shapes this debit
					// excluding INPS contributions.
					BigDecimal debito = Posizioneprevidenziale.getTotContribiDebitoEsclusiContribInps(datoRetrib, includiContrib);
					totDebito = MathUtils.sumWithNull(totDebito, debito);

					if (includiContrib) {
						// Other debit and credit items are counted only when contributions are
						// included, and the running totals are printed through Global.print.
						BigDecimal altreDebito = Altreadebito.getTot(datoRetrib);
						BigDecimal altreCredito = Altreacredito.getTot(datoRetrib);
						totCredito = MathUtils.sumWithNull(totCredito, altreCredito);
						totDebito = MathUtils.sumWithNull(totDebito, altreDebito);
						Global.print(posLav.toString() + " - " + "totCredito: " + totCredito);
						Global.print(posLav.toString() + " - " + "totDebito: " + totDebito);
					}
					// The anticipated credit is recalculated with false on every pass and is
					// always added to the credit slot.
					BigDecimal credito = Posizioneprevidenziale.getTotContribCreditoAnticipati(datoRetrib, false);
					Global.print(posLav.toString() + " - " + "credito ricalcolato: " + credito);
					totCredito = MathUtils.sumWithNull(totCredito, credito);
				}

				// The Posizionefisold total is added once per position, outside the
				// Datoretributivo loop.
				BigDecimal contributiFis = Posizionefisold.fetchTot(posLav);
				totDebito = MathUtils.sumWithNull(totDebito, contributiFis);
			}
		}
		List<BigDecimal> res = new ArrayList<BigDecimal>();
		res.add(totCredito);
		res.add(totDebito);
		return res;
	}

	private static void checkPosizioniNonElaborate(List<Posizionelavoratore> posLavList) {
		// Collects the positions whose first Posizioneprevidenziale is missing, which is treated
		// as not yet processed.
		List<Posizionelavoratore> nullList = new ArrayList<Posizionelavoratore>();
		for (Posizionelavoratore posLav : posLavList) {
			Posizioneprevidenziale posPrev = ListUtils.getFirst(Posizioneprevidenziale.getList(posLav));
			if (posPrev == null) {
				nullList.add(posLav);
			}
		}
		if (ListUtils.isNotEmpty(nullList)) {
			String lavoratori = "";
			String message = "";
			// For example, 14 unprocessed positions list 14 names, one per line, while 15 switch
			// to the message that points to the monthly overview screen.
			if (nullList.size() < MAX_LAVORATORI_ERROR) {
				for (Posizionelavoratore posLav : nullList) {
					lavoratori += posLav.getToLavoratore().getCognomeNome() + "\n";
				}
				message = "Attenzione: Sono presenti posizioni mensili non elaborate per i seguenti lavoratori:\n" + lavoratori;
			} else {
				message = "Sono state rilevate posizioni mensili non elaborate.\nPuò verificare dalla schermata 'Attività mensili/Situazione anno'\nla situazione dei cedolini dei lavoratori.\n";
			}
			message += "Verificare che tutte le posizioni incluse siano state elaborate.\n";
			// Only warns the user; nothing is thrown, so the caller goes on with the incomplete
			// positions.
			Global.showWarning(message);
		}
	}

	@Deprecated
	public static List<BigDecimal> calcTotaleCredDebAnticipati(List<Posizionelavoratore> posizioni, Denunciaaziendale denAz, boolean includiContrib, boolean includiConguagli) {
		// Starts from the position totals and, when denAz is given, adds the declaration-level
		// items. With a null denAz the result equals the two-argument private overload.
		List<BigDecimal> dati1 = calcTotaleCredDebAnticipati(posizioni, includiContrib);
		BigDecimal totCredito = dati1.get(0);
		BigDecimal totDebito = dati1.get(1);

		if (denAz != null) {
			// Assistance contributions and other debit items go to the debit side; other credit
			// items go to the credit side.
			BigDecimal moreDebito1 = DaContribassistcontrat.getTotale(denAz);
			BigDecimal moreDebito2 = DaAltrepartiteadebito.getTotale(denAz);
			totDebito = MathUtils.sumWithNull(totDebito, moreDebito1);
			totDebito = MathUtils.sumWithNull(totDebito, moreDebito2);

			BigDecimal moreCredito1 = DaAltrepartiteacredito.getTotale(denAz);
			totCredito = MathUtils.sumWithNull(totCredito, moreCredito1);

			// Conguagli are added only on request, with their credit and debit kept on their own
			// sides.
			if (includiConguagli) {
				List<BigDecimal> conguagli = getConguagli(denAz);
				totCredito = MathUtils.sumWithNull(totCredito, conguagli.get(0));
				totDebito = MathUtils.sumWithNull(totDebito, conguagli.get(1));
			}
		}
		List<BigDecimal> res = new ArrayList<BigDecimal>();
		res.add(totCredito);
		res.add(totDebito);
		return res;
	}

	/**
	 * Somma i conguagli CIGD, fondo di solidarieta', CIGS e CIGO della
	 * denuncia: restituisce il totale a credito e il totale a debito.
	 */
	public static List<BigDecimal> getConguagli(Denunciaaziendale da) {
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;

		// conguagliocigd
		BigDecimal cigdCredito1 = Congcigdacredito.getTotale(da);
		BigDecimal cigdCredito2 = Congcigdaltro.getTotale(da);
		BigDecimal cigdDebito = Congcigdadebito.getTotale(da);
		// The altro totals are counted on the credit side together with the acredito ones; the
		// solidarity-fund block has no altro component.
		totCredito = MathUtils.sumWithNull(totCredito, cigdCredito1, cigdCredito2);
		totDebito = MathUtils.sumWithNull(totDebito, cigdDebito);

		// conguagliocigd_solid
		BigDecimal solCredito = Congcigfsolacredito.getTotale(da);
		BigDecimal solDebito = Congcigfsoladebito.getTotale(da);
		totCredito = MathUtils.sumWithNull(totCredito, solCredito);
		totDebito = MathUtils.sumWithNull(totDebito, solDebito);

		// conguagliocigs
		BigDecimal cigsCredito1 = Congcigsacredito.getTotale(da);
		BigDecimal cigsCredito2 = Congcigsaltro.getTotale(da);
		BigDecimal cigsDebito = Congcigsadebito.getTotale(da);
		totCredito = MathUtils.sumWithNull(totCredito, cigsCredito1, cigsCredito2);
		totDebito = MathUtils.sumWithNull(totDebito, cigsDebito);

		// conguagliocigo
		BigDecimal cigoCredito1 = Congcigoacredito.getTotale(da);
		BigDecimal cigoCredito2 = Congcigoaltro.getTotale(da);
		BigDecimal cigoDebito = Congcigoadebito.getTotale(da);
		totCredito = MathUtils.sumWithNull(totCredito, cigoCredito1, cigoCredito2);
		totDebito = MathUtils.sumWithNull(totDebito, cigoDebito);

		List<BigDecimal> res = new ArrayList<BigDecimal>();
		res.add(totCredito);
		res.add(totDebito);
		return res;
	}

	private static List<BigDecimal> calcAndSave2(List<Posizionesubordinato> list, Denunciaaziendale da) {
		// The number of subordinate positions becomes the count of individual declarations stored
		// on the quadrature row.
		int num = ListUtils.getSize(list);
		int numDenunceInd = num;

		// getOrCreate on the quadrature row means a record without one gains it here.
		DaDatiquadraturaretrcontr quadratura = DaDatiquadraturaretrcontr.getOrCreate(da);
		quadratura.setNumdenindiv(it.galrodor.util.lang.Conversion.intToShort(num));
		// Passing da means the declaration-level items and conguagli are included in the stored
		// totals.
		List<BigDecimal> dati = calcTotaleCreditoDebitoAnticipatoENon(Posizionelavoratore.listFactory2(list), da);
		BigDecimal totCredito = dati.get(0);
		BigDecimal totDebito = dati.get(1);
		quadratura.setTotaleadebito(totDebito);
		quadratura.setTotaleacredito(totCredito);
		quadratura.setNumdenindiv(it.galrodor.util.lang.Conversion.intToShort(numDenunceInd));

		// A single commit writes the count and both totals together.
		CayennePoConnection.myCommit(0);

		List<BigDecimal> res = new ArrayList<BigDecimal>();
		res.add(totCredito);
		res.add(totDebito);
		return res;
	}

	public static boolean isLavorato(Posizionesubordinato posSub, int giorno) {
		boolean b = false;
		// Builds the calendar date from giorno and the position's reference month and year.
		int mese = posSub.getMeseriferimento().shortValue();
		int anno = posSub.getAnnoriferimento();
		Orario orario = posSub.getOrario();
		Calendar cal = DateUtils.createCal(giorno, mese, anno);

		// A day counts as worked when the presence data says so for the subordinate on that date.
		boolean lavoratoPresenza = Presenza.isGiornoLavorato(posSub.getToSubordinato(), cal);
		boolean bRiposo = false;
		if (orario != null) {
			int giorno_di_riposo = orario.getGiornoRiposo();
			// The rest day is compared with Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday
			// 7, so Orario.getGiornoRiposo must use that numbering to match.
			int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
			if (giorno_di_riposo == day_of_week) {
				bRiposo = true;
			}
		}
		boolean bCompensativo = false;
		b = lavoratoPresenza || (bRiposo && bCompensativo);
		return b;
	}

	public static List<Denunciaaziendale> getList(Impresa impresa, TimeInterval ti) {
		List<Denunciaaziendale> list = new ArrayList<Denunciaaziendale>();
		// Runs one query per month of the interval and merges the results in the order
		// MeseAnno.listFactory yields the months.
		List<MeseAnno> mesiAnni = MeseAnno.listFactory(ti);

		for (MeseAnno meseAnno : mesiAnni) {
			List<Denunciaaziendale> list2 = getList(impresa, meseAnno.getMese(), meseAnno.getAnno());
			list = ListUtils.merge(list, list2);
		}

		return list;
	}

	public static List<Denunciaaziendale> getList(Impresa impresa, int mese, int anno) {
		List<Denunciaaziendale> list = null;
		// Returns null for a null impresa.
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT * FROM DENUNCIAAZIENDALE WHERE IDIMPRESA = " + idimpresa;
			// A month or year of 0 or less drops that filter. Month 0 with year 2021 returns every
			// 2021 declaration, newest first; both 0 return every row of the company.
			if (mese > 0) {
				query += " AND MESE = " + mese;
			}
			if (anno > 0) {
				query += " AND ANNO = " + anno;
			}
			query += " ORDER BY ANNO DESC, MESE DESC";
			SQLTemplate selectQuery = new SQLTemplate(Denunciaaziendale.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static List<BigDecimal> calcTotaleCreditoDebitoAnticipatoENon(List<Posizionelavoratore> posizioni, Denunciaaziendale da) {

		// Both passes recompute from the positions, so the unprocessed warning can appear each
		// time. The second pass also adds declaration-level items and conguagli from da.
		List<BigDecimal> list1 = calcTotaleCredDebNonAnticipati(posizioni);
		List<BigDecimal> list2 = calcTotaleCredDebAnticipati(posizioni, da, true, true);
		List<BigDecimal> res = new ArrayList<BigDecimal>();
		BigDecimal credito1 = list1.get(0);
		BigDecimal credito2 = list2.get(0);
		BigDecimal debito1 = list1.get(1);
		BigDecimal debito2 = list2.get(1);
		res.add(MathUtils.sumWithNull(credito1, credito2));
		res.add(MathUtils.sumWithNull(debito1, debito2));
		return res;
	}

	public static List<BigDecimal> calcTotaleCreditoDebitoAnticipatoENon(List<Posizionelavoratore> posizioni) {
		// Same sum of non-anticipated and anticipated position totals, but with no
		// declaration-level items or conguagli.
		List<BigDecimal> list1 = Denunciaaziendale.calcTotaleCredDebNonAnticipati(posizioni);
		List<BigDecimal> list2 = Denunciaaziendale.calcTotaleCredDebAnticipati(posizioni, true);
		List<BigDecimal> res = new ArrayList<BigDecimal>();
		res.add(MathUtils.sumWithNull(list1.get(0), list2.get(0)));
		res.add(MathUtils.sumWithNull(list1.get(1), list2.get(1)));
		return res;
	}

	public String getMeseNome() {
		// getMese must be non-null; the name comes from ItalianBusinessCalendar.month2StringIt.
		return ItalianBusinessCalendar.month2StringIt(this.getMese().shortValue());
	}

	public static List<BigDecimal> calcTotaleCreditoDebitoPrestazInBustaLavoratore(Posizionelavoratore posLav) {
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;
		if (posLav != null) {
			List<Datoretributivo> dati = posLav.getDatoretributivoArrayNoCache();
			for (Datoretributivo dato : dati) {
				// The value 1 feeds the credit slot and 2 the debit slot, both with the worker
				// quota.
				BigDecimal creditoLav = Posizioneprevidenziale.getTotContribInBusta(dato, 1, DrTipocausalecontribagg.Quota.LAVORATORE);
				BigDecimal debitoLav = Posizioneprevidenziale.getTotContribInBusta(dato, 2, DrTipocausalecontribagg.Quota.LAVORATORE);
				totCredito = MathUtils.sumWithNull(totCredito, creditoLav);
				totDebito = MathUtils.sumWithNull(totDebito, debitoLav);
			}
		}
		List<BigDecimal> res = new ArrayList<BigDecimal>();
		res.add(totCredito);
		res.add(totDebito);
		return res;
	}

	public static List<BigDecimal> calcTotaleCreditoDebitoPrestazInBustaDatore(Posizionelavoratore posLav) {
		BigDecimal totCredito = null;
		BigDecimal totDebito = null;

		if (posLav != null) {
			List<Datoretributivo> dati = posLav.getDatoretributivoArrayNoCache();
			for (Datoretributivo dato : dati) {
				// Same pairing as the worker variant, with the employer quota: 1 feeds credit and
				// 2 feeds debit.
				BigDecimal creditoDat = Posizioneprevidenziale.getTotContribInBusta(dato, 1, DrTipocausalecontribagg.Quota.DATORE);
				BigDecimal debitoDat = Posizioneprevidenziale.getTotContribInBusta(dato, 2, DrTipocausalecontribagg.Quota.DATORE);
				totCredito = MathUtils.sumWithNull(totCredito, creditoDat);
				totDebito = MathUtils.sumWithNull(totDebito, debitoDat);
			}
		}
		List<BigDecimal> res = new ArrayList<BigDecimal>();
		res.add(totCredito);
		res.add(totDebito);
		return res;
	}

}
