/*
 * Builds the monthly F24 payment form for one company from that month's worker payroll positions
 * and returns the workers involved. The private buildF24 creates a fresh F24 in the f24 field,
 * then runs a fixed sequence of steps that fill it: INPS contribution rows, IRPEF withholding,
 * regional and municipal surcharges, bonus credits and their year-end conguaglio, TFR taxes,
 * bilateral-body contributions, 730 credits and debits, and rettifiche premio. Most steps sum
 * CedolinoElemento totals per element id across positions and merge them into an erario, region or
 * municipal row fetched with a getOrAdd call, so the order of steps decides which amounts are
 * overwritten and which are added. Finally the rows are sorted and the signatory and payment date
 * are attached.
 */
package it.galrodor.paghe.logic;

import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.f24.sub.Erario;
import it.galrodor.common.logic.f24.sub.F24Versamento;
import it.galrodor.common.logic.f24.sub.F24Versantefirmatario;
import it.galrodor.common.logic.f24.sub.Imu;
import it.galrodor.common.logic.f24.sub.Inps;
import it.galrodor.common.logic.ianag.IComune;
import it.galrodor.common.logic.ianag.IRegione;
import it.galrodor.common.logic.icommon.IF24Causaleinps;
import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.logic.anagrafica.Anagrafica;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.anagrafica.Sedeinps;
import it.galrodor.paghe.logic.anno.a2007.IrpefAnnoRoot;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.anno.a2014.Altro_2014;
import it.galrodor.paghe.logic.common.F24Causaleinps;
import it.galrodor.paghe.logic.common.F24Tributoentelocale;
import it.galrodor.paghe.logic.common.F24Tributoerario;
import it.galrodor.paghe.logic.common.F24Tributoregione;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.main.TfrAzienda;
import it.galrodor.paghe.logic.main.TfrLiquidazione;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
import it.galrodor.paghe.logic.paghe.InpsCodconv;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloimpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.lang.MapUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every buildF24 call replaces the f24 field, so getF24 reflects only the latest build, and the
 * public elabora methods work only after a build has set that field.
 */
public class F24Calc {

	private static final Logger LOGGER = Logger.getLogger(F24Calc.class.getName());

	/**
	 * Null until the first buildF24 call; every elabora method dereferences it without a check.
	 */
	private F24 f24 = null;

	/**
	 * Runs outside batch mode, so each position gets today's date as its F24 date and is
	 * committed, and negative surcharge amounts are zeroed after a warning.
	 */
	public List<Lavoratore> buildF24(final Impresa impresa, final int mese, final int anno) throws Exception {
		return buildF24(impresa, mese, anno, false);
	}

	/**
	 * Loads the worker positions of the company for the month, derives their fiscal positions, and
	 * passes both lists to the shared builder.
	 */
	public List<Lavoratore> buildF24(final Impresa impresa, final int mese, final int anno, final boolean batchMode) throws Exception {
		final List<Posizionelavoratore> posizioniLav = Posizionelavoratore.getAll(impresa, mese, anno);
		final List<Posizionefiscale> posizioniFisc = Posizionefiscale.getList(posizioniLav);
		return buildF24(impresa, mese, anno, posizioniLav, posizioniFisc, batchMode);
	}

	/**
	 * Batch mode here also changes surcharge handling: check records negative amounts as errors
	 * but keeps them instead of zeroing them and shows no warning dialog.
	 */
	public List<Lavoratore> buildF24ForTest(final List<Posizionelavoratore> posizioniLav, final Impresa impresa, final int mese, final int anno) throws Exception {
		final List<Posizionefiscale> posizioniFisc = Posizionefiscale.getList(posizioniLav);
		return buildF24(impresa, mese, anno, posizioniLav, posizioniFisc, true); // batchMode=true per evitare di tentare il setDataf24 per i lavoratori (visto che sono istanze scollegate dal modello)
	}

	/**
	 * The order of steps matters: elaboraIrpef sets the 1001 debit outright, and elaboraConguaglio
	 * later adds to that same row. The monthly bonus steps fill the 1655, 1701 and 1704 rows
	 * before their conguaglio counterparts net against them. Moving a conguaglio step before its
	 * monthly step would change the totals.
	 */
	private List<Lavoratore> buildF24(final Impresa impresa, final int mese, final int anno, final List<Posizionelavoratore> posizioniLav, 
			final List<Posizionefiscale> posizioniFisc, final boolean batchMode) throws Exception {

		final List<Lavoratore> lavList = new ArrayList<Lavoratore>();

		// A new F24 built from the company's anagrafica replaces any form left over from an
		// earlier call on this instance.
		this.f24 = new F24(impresa.getToAnagrafica());
		this.f24.setBatchMode(batchMode);
		this.f24.setMeseRif(mese);
		this.f24.setAnnoRif(anno);
		// Contribution rows go in first; their order in f24.inps is kept, because sortAll does not
		// sort that list.
		calcDm10(posizioniLav, impresa, mese, anno);
		// genera f24
		this.elaboraIrpef(posizioniFisc, impresa, mese, anno);
		this.elaboraIrpefAddizReg(posizioniFisc, mese, anno);
		this.elaboraIrpefAddizCom(posizioniFisc, mese, anno);
		// The returned list has one entry per position, in input order, so a worker with several
		// positions appears more than once.
		for (final Posizionelavoratore posPre : posizioniLav) {
			lavList.add(posPre.getToLavoratore());
			// Outside batch mode each position is stamped and committed one at a time. A later
			// exception, such as the missing legal representative, therefore leaves the positions
			// already stamped.
			if(!f24.isBatchMode()){
				posPre.setDataf24(DateUtils.getTodayDate());
				CayennePoConnection.myCommit(0);
			}
		}

		// July 2020 runs the 1655 step even when it falls outside the credit period.
		if(AltroRoot.isInPeriodoCreditoRenzi(mese, anno) || Altro_2014.isLuglio2020(mese, anno)){
			final String info = "COD_1655 per : " + impresa + " mese " + mese + " anno " + anno;
			LOGGER.log(Level.FINE, info);
			elabora80EuroDiRenzi(posizioniLav, mese, anno);
		}
		if(AltroRoot.isInPeriodoBonusCuneoFiscale(mese, anno)){
			elaboraBonusCuneoFiscale(posizioniLav, impresa, mese, anno);
			elaboraDebitoRateizzatoCuneoFiscale(posizioniLav, impresa, mese, anno);
		}
		if(AltroRoot.isInPeriodoBonusFiscale2025(mese, anno)){
			elaboraBonusBonus2025(posizioniLav, impresa, mese, anno);
		}
		// At most one of these two runs: year 2020 takes the covid bonus, and December 2024 takes
		// the Christmas bonus.
		if(anno==2020){
			elabora100BonusCovid(posizioniLav, impresa, mese, anno);
		}
		else if(anno==2024 && mese==12){
			// Month 0 is passed on purpose, so the 1703 row gets period month 0 of the year rather
			// than month 12.
			elaboraBonusNatale(posizioniLav, impresa, 0, anno);
		}
		// Example: with a profile conguaglio month of 11, December counts as a conguaglio month
		// only if some workers ceased or the isDipendentiNFor check holds for the company.
		final boolean bF24Cong = isF24Conguaglio(impresa, mese) || impresa.isDipendentiCessati(mese, anno) || impresa.isDipendentiNFor(mese, anno);
		// In July 2020 the block is entered even without a conguaglio. elaboraConguaglio is then
		// skipped, the 1655 conguaglio runs, and the cuneo fiscale conguaglio is always excluded
		// for that month.
		if(bF24Cong || Altro_2014.isLuglio2020(mese, anno)){
			if(bF24Cong){
				elaboraConguaglio(posizioniLav, impresa, mese, anno);
			}
			if(AltroRoot.isInPeriodoCreditoRenzi(mese, anno) || Altro_2014.isLuglio2020(mese, anno)){
				elaboraConguaglioRenzi(posizioniLav, impresa, mese, anno);
			}
			if(AltroRoot.isInPeriodoBonusCuneoFiscale(mese, anno) && !Altro_2014.isLuglio2020(mese, anno)){
				elaboraConguaglioBonusCuneoFiscale(posizioniLav, impresa, mese, anno);
			}
			if(AltroRoot.isInPeriodoBonusFiscale2025(mese, anno)){
				elaboraConguaglioBonus2025(posizioniLav, impresa, mese, anno);
			}
		}

		// //////////////////////
		// TFR e ACCONTI
		// /////////////////

		if( (mese==11 || mese==1) && impresa.isSubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.UNDEFINED) ){
			// In November the TFR advance tax is computed at 30 November and written as the 1712
			// debit for period month 12 of the same year. It replaces, not adds to, any amount
			// already on that row.
			if(mese==11){
				final TfrAzienda tfrAzienda = new TfrAzienda(impresa, anno);
				final Calendar cal3011 = DateUtils.createCal(30, 11, anno); // Tasse versate sull'acconto TFR
				final BigDecimal acconto = tfrAzienda.calcAcconto1712(cal3011);
				final F24Tributoerario tributo_1712 = F24Tributoerario.get("1712"); // Tasse sull'acconto del TFR
				final Erario f24irpef_1712 = this.f24.getOrAddErario(tributo_1712, 12, anno);
				f24irpef_1712.setImportoADebito(Money.euro(acconto));
			}
			else if(mese==1){
				// In January the TFR balance of the previous year is settled, so both the
				// computation and the row periods use anno-1.
				final TfrAzienda tfrAzienda = new TfrAzienda(impresa, anno-1);
				// Tasse versate sul saldo TFR
				final BigDecimal saldo = tfrAzienda.calcSaldo1713();
				// saldo positivo o nullo: debito (1713); saldo negativo: credito (6781)
				final F24Tributoerario tributo_1713 = F24Tributoerario.get("1713");
				// The 1713 row is fetched before the sign test, so it is present in the form even
				// when the balance is negative and only the 6781 row receives an amount.
				final Erario f24irpef_1713 = this.f24.getOrAddErario(tributo_1713, 12, anno-1);
				// A zero balance is written as a zero 1713 debit. Example: a balance of -120
				// leaves 1713 without an amount and writes a 120 credit on 6781 for period month 0
				// of the previous year.
				if(MathUtils.isGreaterThanZero(saldo) || MathUtils.isZero(saldo)){
					f24irpef_1713.setImportoADebito(Money.euro(saldo));
				}
				else if(MathUtils.isLessThanZero(saldo)){
					final F24Tributoerario tributo_6781 = F24Tributoerario.get("6781");
					final Erario f24irpef_6781 = this.f24.getOrAddErario(tributo_6781, 0, anno-1);
					f24irpef_6781.setImportoACredito(Money.euro(MathUtils.abs(saldo)));
				}
			}
		}

		//////////////////////////
		// ENTI BILATERALI 
		//////////////////////////
		if(isAnyLavConEnteBilaterale(impresa, mese, anno)){
			// Bilateral rows are appended to f24.inps after the DM10 rows from calcDm10.
			this.elaboraEntiBilat(posizioniLav, impresa, mese, anno);
		}
		
		// /////////////////
		// TFR
		TfrLiquidazione.calcF24ArretratiTsEAltreVoci(this.f24, impresa, mese, anno);
		// /////////////////
		// Tassazione anticipi e liquidazione TFR
		TfrLiquidazione.calcF24TassazAnticipiELiquidazTfr(this.f24, impresa, mese, anno);
		////////////////////////////////////////////////////////
		this.elaboraConguaglio730(posizioniLav, impresa, mese, anno);
		////////////////////////////////////////////////////////
		this.altro2026(posizioniLav, impresa, mese, anno);
		////////////////////////////////////////////////////////
		this.sortAll();
		// By this point the TFR, 730 and rettifiche steps have run and sortAll has ordered the
		// erario, regioni and imu lists. The form is complete except for signatory and payment
		// data.
		final Anagrafica contribuente = impresa.getToAnagrafica();
		final Personafisica firmatario = contribuente.getLegaleRappresentante();
		// A company without a legal representative aborts the build here, after all rows have been
		// computed.
		if (firmatario==null){
			throw new GalrodorException("Legale rappresentante della società non configurato");
		}
		final F24Versantefirmatario versante = F24Versantefirmatario.factory(this.f24, firmatario);
		this.f24.setVersantefirmatario(versante);
		final F24Versamento versamento = new F24Versamento();
		versamento.initDataVersamento(mese, anno); // Data prossima
		f24.setVersamento(versamento);
		// Creates or fetches the stored F24 record for the company and period; the returned record
		// is not used here.
		it.galrodor.paghe.logic.paghe.F24.getOrCreate(impresa, Conversion.intToShort(mese), anno);
		return lavList;
	}

	/**
	 * For each position, adds three kinds of payslip elements (4533, 4534 and 4535) to erario
	 * debit rows for period month 0 of the build year. annoImposta never differs from anno here.
	 * Each element kind goes to its own tributo code, and amounts from several positions
	 * accumulate on the same row.
	 */
	private void altro2026(final List<Posizionelavoratore> posizioni, final Impresa impresa, final int mese, final int anno) {
		if (posizioni!=null) {
			int annoImposta = anno;
			for (Posizionelavoratore posizione : posizioni) {
				
				// 4533 - Rettifiche Premio(*)
				final List<CedolinoElemento> el4533 = CedolinoElemento.get(posizione, 4533, -1);
				// Positions without the element are skipped, so the tributo row is created only
				// when some payslip actually carries it.
				if (ListUtils.isNotEmpty(el4533)) {
					// COD.1076 F24 Imposte sostitutive relative a 'rettifiche premio' (4533)
					final F24Tributoerario tributo = F24Tributoerario.get("1076");
					final Erario f24irpef_1076 = this.f24.getOrAddErario(tributo, 0, annoImposta);
					final Money _debito = f24irpef_1076.getImportoDebito();
					final Money debitoInBustaPaga = CedolinoElemento.getTotRaw(el4533);
					// Adding to the existing debit means several workers end up on one row.
					// Example: 40 and 25 give a 1076 debit of 65.
					final Money debitoTot = Money.sumWithNull(_debito, debitoInBustaPaga);
					f24irpef_1076.setImportoADebito( debitoTot );
				}
				
				// 4534 - Ore Rec. Produt.(*)
				final List<CedolinoElemento> el4534 = CedolinoElemento.get(posizione, 4534, -1);
				if (ListUtils.isNotEmpty(el4534)) {
					// COD.1075 F24 Imposte sostitutive relative a 'ore recupero produttività' (4534)
					final F24Tributoerario tributo = F24Tributoerario.get("1075");
					final Erario f24irpef_1075 = this.f24.getOrAddErario(tributo, 0, annoImposta);
					final Money _debito = f24irpef_1075.getImportoDebito();
					final Money debitoInBustaPaga = CedolinoElemento.getTotRaw(el4534);
					final Money debitoTot = Money.sumWithNull(_debito, debitoInBustaPaga);
					f24irpef_1075.setImportoADebito( debitoTot );
				}
				
				// 4535 - Imposte  Rettifiche Premio(*)
				final List<CedolinoElemento> el4535 = CedolinoElemento.get(posizione, 4535, -1);
				if (ListUtils.isNotEmpty(el4535)) {
					// Recupero la regione inserita nell'anagrafica della sede di lavoro del dipendente
					Regione regione = el4535.get(0).getToCedolino().getToPosizionelavoratore().getToSedeimpresa().getToSedeRegione();
					// Only Sicilia, Sardegna and Valle d'Aosta change the code. Any other region,
					// whatever its identity, uses 1067.
					String codF24 = "1067"; // default
					if (regione.isSicilia()) {
						codF24 = "1605"; // Regione Sicilia
					} 
					else if (regione.isSardegna()) {
						codF24 = "1917"; // Regione Sardegna
					} 
					else if (regione.isValleDAosta()) {
						codF24 = "1918"; // Regione Valle D'Aosta
					}					
					final F24Tributoerario tributo = F24Tributoerario.get(codF24);
					final Erario f24irpef = this.f24.getOrAddErario(tributo, 0, annoImposta);
					final Money _debito = f24irpef.getImportoDebito();
					final Money debitoInBustaPaga = CedolinoElemento.getTotRaw( el4535 );
					final Money debitoTot = Money.sumWithNull(_debito, debitoInBustaPaga);
					f24irpef.setImportoADebito( debitoTot );
				}
				
			}
		}
	}
	
	/**
	 * Orders the three row lists by their natural ordering, so rows appended by different steps
	 * end up grouped consistently. f24.inps is left in insertion order.
	 */
	private void sortAll() {
		Collections.sort(this.f24.erario);
		Collections.sort(this.f24.regioni);
		Collections.sort(this.f24.imu);
	}

	/**
	 * Sums element 1181 on payslip type 1 into a credit on tributo 1699 for the build month.
	 */
	public void elabora100BonusCovid(final List<Posizionelavoratore> posizioni, final Impresa impresa, final int mese, final int anno) {
		elaboraTributoACredito(posizioni, impresa, mese, anno, 1181, "1699", 1);
	}
	
	/**
	 * Sums element 1180 over all payslip types, since -1 is the type filter the other calls use
	 * for every type, into a credit on tributo 1703.
	 */
	public void elaboraBonusNatale(final List<Posizionelavoratore> posizioni, final Impresa impresa, final int mese, final int anno) {
		elaboraTributoACredito(posizioni, impresa, mese, anno, 1180, "1703", -1);
	}
	
	/**
	 * Totals element idElem over the positions. Only a positive total touches the form: it is
	 * added to the row's existing credit, and the row's debit is cleared. Example: positions with
	 * 50 and 30 and an existing credit of 20 give a credit of 100 and no debit. With a null list
	 * or no amounts the total stays null and nothing is written.
	 */
	private void elaboraTributoACredito(final List<Posizionelavoratore> posizioni, final Impresa impresa, final int mese, final int anno, final int idElem, final String codF24, final int tipoFoglio) {
		Money tot_bonus = null;
		if (posizioni != null) {
			for (final Posizionelavoratore posizione : posizioni) {
				final Money credito = CedolinoElemento.getTot(posizione, idElem, tipoFoglio);
				tot_bonus = Money.sumWithNull(tot_bonus, credito);
			}
		}
		if ( Money.isGreaterThanZero(tot_bonus)) {
			final F24Tributoerario tributo = F24Tributoerario.get(codF24);
			final Erario f24irpef = this.f24.getOrAddErario(tributo, mese, anno);
			final Money _credito = f24irpef.getImportoCredito();
			final Money f24_tot_bonus = MathUtils.sumWithNull(tot_bonus, _credito);
			// Clearing the debit makes the row purely a credit, even if an earlier step had put a
			// debit on it.
			f24irpef.setImportoADebito(null);
			f24irpef.setImportoACredito(f24_tot_bonus);
		}
	}

	/**
	 * Routes each 730 credit and debit recorded on a position to the tributo that matches its
	 * payroll element id. Credits are booked on period month 0 of the tax year. Debits are booked
	 * on the month of the position, and some use the following year. Element ids not listed in a
	 * switch are ignored, and each case adds to whatever its row already holds.
	 */
	private void elaboraConguaglio730(final List<Posizionelavoratore> posizioni, final Impresa impresa, final int mese, final int anno) {
		if (posizioni != null) {
			for (final Posizionelavoratore posizione : posizioni) {
				final List<Credito730> credito730List = posizione.getCrediti730();
				if (ListUtils.isNotEmpty(credito730List)) {
					for (final Credito730 credito730 : credito730List) {
						final int idElementoRetrib = credito730.getIdElemento();
						final Money creditoInBustaPaga = Money.euro(credito730.getImporto());
						final int annoImposta = credito730.getAnnoImposta();
						switch (idElementoRetrib) {
						case 97111:
						case 97359:
							// COD.1631 : F24 per 'Dividendo' (bonus) del mod. 730 (Irpef)
							final F24Tributoerario tributo = F24Tributoerario.get("1631");
							// Credits use month 0 so that all 1631 credits of a tax year collect
							// on one row regardless of the payroll month.
							final Erario f24irpef_1631 = this.f24.getOrAddErario(tributo, 0, annoImposta);
							final Money _credito = f24irpef_1631.getImportoCredito();
							final Money credito730Tot = Money.sumWithNull(_credito, creditoInBustaPaga);
							LOGGER.log(Level.FINE, "credito730Tot: " + credito730Tot);
							f24irpef_1631.setImportoACredito(credito730Tot);
							break;
						case 97121:
							// COD.3796 : F24 del credito (bonus/rimborso) del mod. 730 (addizionale regionale)
							final F24Tributoregione tributoReg = F24Tributoregione.get("3796");
							// The region is resolved from the previous year's surcharge data when
							// that exists (see getRegione), so the credit goes to the region the
							// tax was owed to.
							final IRegione regione = getRegione(posizione);
							final it.galrodor.common.logic.f24.sub.Regione f24irpef_3796 = this.f24.getOrAddRegione(tributoReg, regione, 0, annoImposta);
							final Money _creditoReg = f24irpef_3796.getImportoCredito();
							final Money credito730Tot2 = Money.sumWithNull(_creditoReg, creditoInBustaPaga);
							f24irpef_3796.setImportoACredito(credito730Tot2);
							break;
						case 97131:
							// COD.3797 : F24 del credito (bonus/rimborso) del mod. 730 (addizionale comunale)
							final F24Tributoentelocale tributoComune = F24Tributoentelocale.get("3797");
							// true selects the comune used for the saldo.
							final IComune comune = getComuneIrpef(posizione, true);
							final Imu f24irpef_3797 = this.f24.getOrAddImu(tributoComune, comune, 0, annoImposta);
							final Money _creditoCom = f24irpef_3797.getImportoCredito();
							final Money credito730Tot3 = Money.sumWithNull(_creditoCom, creditoInBustaPaga);
							f24irpef_3797.setImportoACredito(credito730Tot3);
							break;
						default:
							break;
						}
					}
				}
				final List<Debito730> debito730List = posizione.getDebiti730();
				if (ListUtils.isNotEmpty(debito730List)) {
					for (final Debito730 debito730 : debito730List) {
						final int idElementoRetrib = debito730.getIdElemento();
						final Money debitoInBustaPaga = Money.euro(debito730.getImporto());
						final int annoImposta = debito730.getAnnoImposta();
						// The payroll month of the position becomes the row month, so the same
						// tributo in different months gives separate rows.
						final int meseTrattenuta = posizione.getMese();
						// Three acconto cases (1845, 4730 and 3845) use the year after the tax
						// year. Example: annoImposta 2023 puts the 1845 debit on period 2024.
						int annoImpostaSucc = annoImposta + 1 ;
						switch (idElementoRetrib) {
						case 97331:
							// COD.1845 : F24 Acconto addizionale comunale a debito del mod. 730 (in busta paga)
							final F24Tributoerario tributo = F24Tributoerario.get("1845");
							final Erario f24irpef_1845 = this.f24.getOrAddErario(tributo, meseTrattenuta, annoImpostaSucc);
							final Money _debito = f24irpef_1845.getImportoDebito();
							final Money debito1845Tot = Money.sumWithNull(_debito, debitoInBustaPaga);
							f24irpef_1845.setImportoADebito(debito1845Tot);
							break;
						case 97321:
							// COD.1846 : F24 Acconto addizionale comunale a debito del mod. 730 (tramite CAF/professionista)
							final F24Tributoerario tributoCaf46 = F24Tributoerario.get("1846");
							final Erario f24irpef_1846 = this.f24.getOrAddErario(tributoCaf46, meseTrattenuta, annoImposta);
							final Money _debitoCaf46 = f24irpef_1846.getImportoDebito();
							final Money debito1846Tot = Money.sumWithNull(_debitoCaf46, debitoInBustaPaga);
							f24irpef_1846.setImportoADebito(debito1846Tot);
							break;
						case 97221:
							// COD.4730 : F24 per l'addizionale regionale a debito del mod. 730
							final F24Tributoerario tributoAddizReg = F24Tributoerario.get("4730");
							final Erario f24irpef_4730 = this.f24.getOrAddErario(tributoAddizReg, meseTrattenuta, annoImpostaSucc);
							final Money _debito4730 = f24irpef_4730.getImportoDebito();
							final Money debito730Tot = Money.sumWithNull(_debito4730, debitoInBustaPaga);
							f24irpef_4730.setImportoADebito(debito730Tot);
							break;
						case 97112:
						case 97118:
							// COD.4731 : F24 per l'addizionale regionale a debito del mod. 730
							final F24Tributoerario tributoSaldoReg = F24Tributoerario.get("4731");
							final Erario f24irpef_4731 = this.f24.getOrAddErario(tributoSaldoReg, meseTrattenuta, annoImposta);
							final Money _debitoSaldo = f24irpef_4731.getImportoDebito();
							final Money debito730TotSaldo = Money.sumWithNull(_debitoSaldo, debitoInBustaPaga);
							f24irpef_4731.setImportoADebito(debito730TotSaldo);
							break;				
						case 97113:
							// COD.1630 : F24 per l'acconto ritenute a debito del mod. 730
							final F24Tributoerario tributoAccRit = F24Tributoerario.get("1630");
							final Erario f24irpef_1630 = this.f24.getOrAddErario(tributoAccRit, meseTrattenuta, annoImposta);
							final Money _debito1630 = f24irpef_1630.getImportoDebito();
							final Money debito730Tot1630 = Money.sumWithNull(_debito1630, debitoInBustaPaga);
							f24irpef_1630.setImportoADebito(debito730Tot1630);
							break;
						case 97122:
							// COD.3803 : F24 per l'acconto addizionale regionale a debito del mod. 730
							final F24Tributoregione tributoRegAccAddizReg = F24Tributoregione.get("3803");
							final IRegione regione2 = getRegione(posizione);
							final it.galrodor.common.logic.f24.sub.Regione f24irpef_3803 = this.f24.getOrAddRegione(tributoRegAccAddizReg, regione2, meseTrattenuta, annoImposta);
							final Money _debito3803 = f24irpef_3803.getImportoDebito();
							final Money debito730Tot2 = Money.sumWithNull(_debito3803, debitoInBustaPaga);
							f24irpef_3803.setImportoADebito(debito730Tot2);
							break;
						case 97211:
							// COD.3845 : F24 per l'acconto addizionale comunale a debito del mod. 730 (DA BUSTA)
							final F24Tributoentelocale tributoRegAccAddizCom = F24Tributoentelocale.get("3845");
							final IComune comuneSaldo = getComuneIrpef(posizione, true);
							final Imu f24irpef_3845 = this.f24.getOrAddImu(tributoRegAccAddizCom, comuneSaldo, meseTrattenuta, annoImpostaSucc);
							final Money _debito3845 = f24irpef_3845.getImportoDebito();
							final Money debito730Tot3 = Money.sumWithNull(_debito3845, debitoInBustaPaga);
							f24irpef_3845.setImportoADebito(debito730Tot3);
							break;
						case 97132:
							// COD.3846 : F24 per il saldo addizionale comunale a debito del mod. 730 (DA BUSTA)
							final F24Tributoentelocale tributoRegAccAddizCom2 = F24Tributoentelocale.get("3846");
							// false selects the comune used for the acconto, unlike the saldo
							// credit, which passes true.
							final IComune comuneAcconto = getComuneIrpef(posizione, false);
							final Imu f24irpef_3846 = this.f24.getOrAddImu(tributoRegAccAddizCom2, comuneAcconto, meseTrattenuta, annoImposta);
							final Money _debito3846 = f24irpef_3846.getImportoDebito();
							final Money debito730Tot4 = Money.sumWithNull(_debito3846, debitoInBustaPaga);
							f24irpef_3846.setImportoADebito(debito730Tot4);
							break;
						case 97133:
							final F24Tributoentelocale tributoInteResSec = F24Tributoentelocale.get("3795");
							// The 3795 debit uses the same acconto comune lookup as 3846.
							final IComune comuneImu = getComuneIrpef(posizione, false);
							final Imu f24irpef_3795 = this.f24.getOrAddImu(tributoInteResSec, comuneImu, meseTrattenuta, annoImposta);
							final Money _debito3795 = f24irpef_3795.getImportoDebito();
							final Money interesse730Tot = Money.sumWithNull(_debito3795, debitoInBustaPaga);
							f24irpef_3795.setImportoADebito(interesse730Tot);
							break;
						case 97123:
							// The 3790 debit is booked on the worker's region, resolved the same
							// way as the 3796 credit.
							final F24Tributoregione tributoRegAddizReg = F24Tributoregione.get("3790");
							final IRegione regione3 = getRegione(posizione);
							final it.galrodor.common.logic.f24.sub.Regione f24irpef_3790 = this.f24.getOrAddRegione(tributoRegAddizReg, regione3, meseTrattenuta, annoImposta);
							final Money _debito3790 = f24irpef_3790.getImportoDebito();
							final Money interesse730Tot1 = Money.sumWithNull(_debito3790, debitoInBustaPaga);
							f24irpef_3790.setImportoADebito(interesse730Tot1);
							break;
						default:
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Uses the worker and the year of the position.
	 */
	public static IRegione getRegione(final Posizionelavoratore pl) {
		return getRegione(pl.getToLavoratore(), pl.getAnno());
	}
	
	/**
	 * Prefers the surcharge data of the previous fiscal year, which the fiscal year reaches
	 * through getPrecedente, and falls back to the current year only when there is none. It
	 * returns null when the worker has no fiscal position for the year.
	 */
	public static IRegione getRegione(final Lavoratore l, final int anno) {
		Regione regione = null;
		final Posizionefiscaleanno pfa = Posizionefiscaleanno.get(l, anno);
		if (pfa!=null) {
			final Posizionefiscaleanno pfaPrec = pfa.getPrecedente();
			if (pfaPrec!=null) {				
				final IrpefAddizionali irpefAnnoPrec = IrpefAddizionali.factory(pfaPrec);
				regione = irpefAnnoPrec.getRegione();
			}
			else {
				final IrpefAddizionali irpefAnno = IrpefAddizionali.factory(pfa);
				if (irpefAnno!=null) {
					regione = irpefAnno.getRegione();
				}				
			}
		}
		return regione;
	}
	
	public static IComune getComuneIrpef(final Posizionelavoratore pl, final boolean comuneSaldo) {
		return getComuneIrpef(pl.getToLavoratore(), pl.getAnno(), comuneSaldo);
	}
	
	/**
	 * Reads only the current year's surcharge data. It returns null when IrpefAddizionali.factory
	 * yields null for that year. The flag is passed to getComune to choose between the saldo and
	 * acconto comune.
	 */
	public static IComune getComuneIrpef(final Lavoratore l, final int anno, final boolean comuneSaldo) {
		IComune comune = null;
		final Posizionefiscaleanno pfa = Posizionefiscaleanno.get(l, anno);
		final IrpefAddizionali irpefAnno = IrpefAddizionali.factory(pfa);
		if (irpefAnno!=null) {
			comune = irpefAnno.getComune(comuneSaldo);
		}
		return comune;
	}

	/**
	 * Stops at the first subordinate position that has at least one bilateral convention. No
	 * positions, or a null list, gives false.
	 */
	private boolean isAnyLavConEnteBilaterale(final Impresa impresa, final int mese, final int anno) {
		boolean b = false;
		final List<Posizionesubordinato> posizioniSub = Posizionesubordinato.getAll(impresa, mese, anno);
		if(posizioniSub!=null){
			for(final Posizionesubordinato posizioneSub : posizioniSub){
				List<Convenzbilaterale> listConvenzBilat = Convenzbilaterale.getList(posizioneSub);
				if (ListUtils.isNotEmpty(listConvenzBilat)){
					b = true;
					break;
				}
			}
		}
		return b;
	}

	/**
	 * True in December when the company profile has no conguaglio month, otherwise only in the
	 * configured month. Example: a profile month of 11 makes November true and December false.
	 */
	private boolean isF24Conguaglio(final Impresa impresa, final int mese) {
		boolean b = false;
		if (mese == 12) {
			b = true;
		}
		final Profiloimpresa profilo = Profiloimpresa.get(impresa);
		// Without a profile, or with a profile that has no month set, the December default from
		// above stands.
		if(profilo != null) { // potrebbe non essere stato configurato x impresa
			final Short s_mese_cong = profilo.getMesecongirpef();
			if (s_mese_cong != null) {
				b = mese == s_mese_cong.intValue();
			}
		}
		return b;
	}

	/**
	 * Sums element 1176 on payslip type 1 as credit, with a zero debit per position, and nets the
	 * totals against row 1704 for the build month. Example: credits of 300 against an existing
	 * 1704 debit of 100 give a delta of 200, written as a 200 credit with no debit. A zero delta
	 * leaves the row as it was.
	 */
	public void elaboraBonusBonus2025(final List<Posizionelavoratore> posizioni, final Impresa impresa, final int mese, final int anno) {

		Money tot_credito_bonus = null;
		Money tot_debito_bonus = null;

		LOGGER.log(Level.FINE, "BONUS_2025 per : " + impresa);
		LOGGER.log(Level.FINE, "Periodo : " + mese + "/" + anno);

		if (posizioni != null) {
			for (Posizionelavoratore posizione : posizioni) {
				Money credito = CedolinoElemento.getTot(posizione, 1176, 1 );
				Money debito = Money.euro();
				LOGGER.log(Level.FINE, "posizione: " + posizione.getToLavoratore().getCognomeNome() );
				LOGGER.log(Level.FINE, "credito: " + credito);
				LOGGER.log(Level.FINE, "debito: " + debito);
				tot_credito_bonus = Money.sumWithNull(tot_credito_bonus, credito);
				tot_debito_bonus = Money.sumWithNull(tot_debito_bonus, debito);
			}
			LOGGER.log(Level.FINE, "tot. credito: " + tot_credito_bonus);
			LOGGER.log(Level.FINE, "tot. debito: " + tot_debito_bonus);
		}

		if ( 
				Money.isGreaterThanZero(tot_credito_bonus)
				||
				Money.isGreaterThanZero(tot_debito_bonus)
			){
			final F24Tributoerario tributo_bonus = F24Tributoerario.get("1704"); // F24 per l'accredito del bonus 2025
			if(isF24EntiPubblici()){
				
			}
			// The conguaglio step for this bonus later looks up the same code and period, so it
			// nets against what is written here.
			final Erario f24irpef_bonus = this.f24.getOrAddErario(tributo_bonus, mese, anno);
			final Money _credito = f24irpef_bonus.getImportoCredito();
			final Money _debito = f24irpef_bonus.getImportoDebito();
			final Money f24_tot_credito_bonus = MathUtils.sumWithNull(tot_credito_bonus, _credito);
			final Money f24_tot_debito_bonus = MathUtils.sumWithNull(tot_debito_bonus, _debito);
			final Money deltaSub = Money.subtractWithNull(f24_tot_credito_bonus, f24_tot_debito_bonus);
			LOGGER.log(Level.FINE, "COD_1701 per : " + impresa);
			LOGGER.log(Level.FINE, "f24_tot_credito_bonus : " + f24_tot_credito_bonus);
			LOGGER.log(Level.FINE, "f24_tot_debito_bonus : " + f24_tot_debito_bonus);
			if(deltaSub!=null){
				// A positive delta becomes a credit. A negative one becomes a debit of its
				// absolute value with a zero credit, not a null one as in elaboraConguaglioBonus.
				if(deltaSub.getSegno()==1){
					f24irpef_bonus.setImportoADebito(null);
					f24irpef_bonus.setImportoACredito( deltaSub);
				}
				else if(deltaSub.getSegno()==-1){
					// rata a debito
					f24irpef_bonus.setImportoACredito(Money.euro());
					f24irpef_bonus.setImportoADebito(deltaSub.abs());
				}
			}
		}
	}

	private boolean isF24EntiPubblici() {
		return false;
	}

	/**
	 * Same netting as elaboraBonusBonus2025, but it takes element 1182 on payslip type 1 and
	 * writes to tributo 1701.
	 */
	public void elaboraBonusCuneoFiscale(final List<Posizionelavoratore> posizioni, final Impresa impresa, final int mese, final int anno) {

		Money tot_credito_bonus = null;
		Money tot_debito_bonus = null;

		LOGGER.log(Level.FINE, "BONUS_CUNEO_FISCALE per : " + impresa);
		LOGGER.log(Level.FINE, "Periodo : " + mese + "/" + anno);

		if (posizioni != null) {
			for (Posizionelavoratore posizione : posizioni) {
				// Only type 1 payslips count here, unlike the conguaglio steps, which read every
				// payslip type.
				Money credito = CedolinoElemento.getTot(posizione, 1182, 1 );
				Money debito = Money.euro();
				LOGGER.log(Level.FINE, "posizione: " + posizione.getToLavoratore().getCognomeNome() );
				LOGGER.log(Level.FINE, "credito: " + credito);
				LOGGER.log(Level.FINE, "debito: " + debito);
				tot_credito_bonus = Money.sumWithNull(tot_credito_bonus, credito);
				tot_debito_bonus = Money.sumWithNull(tot_debito_bonus, debito);
			}
			LOGGER.log(Level.FINE, "tot. credito: " + tot_credito_bonus);
			LOGGER.log(Level.FINE, "tot. debito: " + tot_debito_bonus);
		}

		if ( 
				Money.isGreaterThanZero(tot_credito_bonus)
				||
				Money.isGreaterThanZero(tot_debito_bonus)
			){
			final F24Tributoerario tributo_bonus = F24Tributoerario.get("1701"); // F24 per l'accredito del bonus cuneo fiscale
			final Erario f24irpef_bonus = this.f24.getOrAddErario(tributo_bonus, mese, anno);
			final Money _credito = f24irpef_bonus.getImportoCredito();
			final Money _debito = f24irpef_bonus.getImportoDebito();
			final Money f24_tot_credito_bonus = MathUtils.sumWithNull(tot_credito_bonus, _credito);
			final Money f24_tot_debito_bonus = MathUtils.sumWithNull(tot_debito_bonus, _debito);
			final Money deltaSub = Money.subtractWithNull(f24_tot_credito_bonus, f24_tot_debito_bonus);
			LOGGER.log(Level.FINE, "COD_1701 per : " + impresa);
			LOGGER.log(Level.FINE, "f24_tot_credito_bonus : " + f24_tot_credito_bonus);
			LOGGER.log(Level.FINE, "f24_tot_debito_bonus : " + f24_tot_debito_bonus);
			if(deltaSub!=null){
				if(deltaSub.getSegno()==1){
					f24irpef_bonus.setImportoADebito(null);
					f24irpef_bonus.setImportoACredito( deltaSub);
				}
				else if(deltaSub.getSegno()==-1){
					// rata a debito
					f24irpef_bonus.setImportoACredito(Money.euro());
					f24irpef_bonus.setImportoADebito(deltaSub.abs());
				}
			}
		}
	}

	/**
	 * Compares the build month with the conguaglio month that IrpefAnnoRoot reports for the
	 * company.
	 */
	private boolean isMeseConguaglio(final Impresa impresa, final int mese) {
		return IrpefAnnoRoot.getMeseConguaglio(impresa) == mese;
	}

	/**
	 * Sums element 4529 on payslip type 1 as the debit of the cuneo fiscale and nets it on tributo
	 * 1701. In the conguaglio month the row period is the build year, the same row
	 * elaboraBonusCuneoFiscale just filled, so the monthly credit and this debit offset each
	 * other. In any other month it goes to a separate 1701 row dated the previous year.
	 */
	public void elaboraDebitoRateizzatoCuneoFiscale(final List<Posizionelavoratore> posizioni, final Impresa impresa, final int mese, final int anno) {

		Money tot_credito_bonus = null;
		Money tot_debito_bonus = null;

		LOGGER.log(Level.FINE, "BONUS_CUNEO_FISCALE per : " + impresa);
		LOGGER.log(Level.FINE, "Periodo : " + mese + "/" + anno);

		if (posizioni != null) {
			for (Posizionelavoratore posizione : posizioni) {
				Money credito = Money.euro();
				Money debito = CedolinoElemento.getTot(posizione, 4529, 1 );
				LOGGER.log(Level.FINE, "posizione: " + posizione.getToLavoratore().getCognomeNome() );
				LOGGER.log(Level.FINE, "credito: " + credito);
				LOGGER.log(Level.FINE, "debito: " + debito);
				tot_credito_bonus = Money.sumWithNull(tot_credito_bonus, credito);
				tot_debito_bonus = Money.sumWithNull(tot_debito_bonus, debito);
			}
			LOGGER.log(Level.FINE, "tot. credito: " + tot_credito_bonus);
			LOGGER.log(Level.FINE, "tot. debito: " + tot_debito_bonus);
		}
		
		// fuori dal mese di conguaglio il debito rateizzato si riferisce all'anno precedente
		int anno2 = anno;
		// Example: a March 2024 build with a December conguaglio month writes to the 1701 row for
		// 3/2023, while a December 2024 build writes to 12/2024.
		if(!isMeseConguaglio(impresa, mese)){
			anno2 -= 1;
		}
		if ( 
				Money.isGreaterThanZero(tot_credito_bonus)
				||
				Money.isGreaterThanZero(tot_debito_bonus)
			){
			final F24Tributoerario tributo_bonus = F24Tributoerario.get("1701"); // F24 per l'accredito del bonus cuneo fiscale
			final Erario f24irpef_bonus = this.f24.getOrAddErario(tributo_bonus, mese, anno2);
			final Money _credito = f24irpef_bonus.getImportoCredito();
			final Money _debito = f24irpef_bonus.getImportoDebito();
			final Money f24_tot_credito_bonus = MathUtils.sumWithNull(tot_credito_bonus, _credito);
			final Money f24_tot_debito_bonus = MathUtils.sumWithNull(tot_debito_bonus, _debito);
			final Money deltaSub = Money.subtractWithNull(f24_tot_credito_bonus, f24_tot_debito_bonus);
			LOGGER.log(Level.FINE, "COD_1701 per : " + impresa);
			LOGGER.log(Level.FINE, "f24_tot_credito_bonus : " + f24_tot_credito_bonus);
			LOGGER.log(Level.FINE, "f24_tot_debito_bonus : " + f24_tot_debito_bonus);
			if(deltaSub!=null){
				if(deltaSub.getSegno()==1){
					f24irpef_bonus.setImportoADebito(null);
					f24irpef_bonus.setImportoACredito( deltaSub);
				}
				else if(deltaSub.getSegno()==-1){
					// rata a debito
					f24irpef_bonus.setImportoACredito(Money.euro());
					f24irpef_bonus.setImportoADebito(deltaSub.abs());
				}
			}
		}
	}

	/**
	 * Sums element 1121 on payslip type 1 into tributo 1655 and applies the same
	 * credit-minus-debit netting as the other monthly bonus steps. The per-position debit is
	 * always zero, so only existing debits on the row can turn the result into a debit.
	 */
	public void elabora80EuroDiRenzi(final List<Posizionelavoratore> posizioni, final int mese, final int anno) {

		Money tot_credito_renzi = null;
		Money tot_debito_renzi = null;

		if (posizioni != null) {
			for (Posizionelavoratore posizione : posizioni) {
				Money credito = CedolinoElemento.getTot(posizione, 1121, 1 );
				Money debito = Money.euro();
				LOGGER.log(Level.FINE, "Mese anno : " + posizione.getMeseAnnoRiferimento() + " " + posizione.getToLavoratore().getCognomeNome() );
				LOGGER.log(Level.FINE, "Credito : " + credito);
				tot_credito_renzi = Money.sumWithNull(tot_credito_renzi, credito);
				tot_debito_renzi = Money.sumWithNull(tot_debito_renzi, debito);
			}
		}
		if ( 
				Money.isGreaterThanZero(tot_credito_renzi)
				||
				Money.isGreaterThanZero(tot_debito_renzi)
			){
			final F24Tributoerario tributo_renzi = F24Tributoerario.get("1655"); // Rimborso e/o compensazione del bonus 80 euro
			final Erario f24irpef_renzi = this.f24.getOrAddErario(tributo_renzi, mese, anno);
			final Money _credito = f24irpef_renzi.getImportoCredito();
			final Money _debito = f24irpef_renzi.getImportoDebito();
			final Money f24_tot_credito_renzi = MathUtils.sumWithNull(tot_credito_renzi, _credito);
			final Money f24_tot_debito_renzi = MathUtils.sumWithNull(tot_debito_renzi, _debito);
			// Example: credits of 240 and an existing 1655 row with credit 0 and debit 60 give a
			// delta of 180, written as a credit of 180 with no debit.
			final Money deltaSub = Money.subtractWithNull(f24_tot_credito_renzi, f24_tot_debito_renzi);
			if(deltaSub!=null){
				if(deltaSub.getSegno()==1){
					f24irpef_renzi.setImportoADebito(null);
					f24irpef_renzi.setImportoACredito( deltaSub);
				}
				else if(deltaSub.getSegno()==-1){
					// rata a debito
					f24irpef_renzi.setImportoACredito(Money.euro());
					f24irpef_renzi.setImportoADebito(deltaSub.abs());
				}
				// else zero -> non faccio niente
				LOGGER.log(Level.FINE, "f24_tot_credito_bonus : " + _credito);
				LOGGER.log(Level.FINE, "f24_tot_debito_bonus : " + _debito);
			}
		}
	}

	/**
	 * Builds municipal surcharge rows for one kind: acconto gives 3847 and saldo gives 3848.
	 * Amounts are grouped by comune in two maps, one for the previous tax year and one for the
	 * current year. Only positions on a monthly payslip count. The previous-year rows are listed
	 * first, then the current-year rows. Their order within each group follows HashMap iteration,
	 * and sortAll later sorts f24.imu.
	 */
	private List<Imu> getMapForIrpefAddizCom(final List<Posizionefiscale> posizioni, final int mese, final int anno, final IrpefAddizionali.TipoAddiz tipo) {
		final List<Imu> list = new ArrayList<Imu>();
		final Map<Comune, Imu> mapAnnoCorr = new HashMap<Comune, Imu>();
		final Map<Comune, Imu> mapAnnoPrec = new HashMap<Comune, Imu>();
		if (posizioni != null) {
			for (Posizionefiscale posizione : posizioni) {
				 if(posizione.isFoglioRetribMensile()){
					 
					F24Tributoentelocale tributo = null;

					if (tipo == IrpefAddizionali.TipoAddiz.ADDIZ_COMUNALE_ANTICIPO) {
						tributo = F24Tributoentelocale.get("3847"); // Acconto addizionale comunale
					} 
					else if (tipo == IrpefAddizionali.TipoAddiz.ADDIZ_COMUNALE_SALDO) {
						tributo = F24Tributoentelocale.get("3848"); // Saldo addizionale comunale
					} 
					else {
						// Only the two comunale kinds are accepted; passing the regional kind
						// throws.
						throw new IllegalArgumentException("Argomento non valido: " + tipo);
					}
					BigDecimal importoDebitoAp = null;
					BigDecimal importoDebitoAc = null;
					final Lavoratore l = posizione.getToLavoratore();
					final Posizionelavoratore posLav = posizione.getToPosizionelavoratore();
					final Posizionefiscaleanno pfa = Posizionefiscaleanno.get(l, anno);
					final IrpefAddizionali irpefAnnoCorr = IrpefAddizionali.factory(pfa);
					// pfa is dereferenced here, so the worker must have a fiscal position for the
					// year.
					final Posizionefiscaleanno pfaPrec = pfa.getPrecedente();

					// Saldo: previous-year debt is the position's saldo plus elements 4524, and
					// current-year debt is elements 4522. Example: a saldo of 40 plus 10 from 4524
					// gives 50 for the previous year.
					if (tipo == IrpefAddizionali.TipoAddiz.ADDIZ_COMUNALE_SALDO) {
						importoDebitoAp = posizione.getAddizcomunaleSaldo();
						
						final List<CedolinoElemento> el4524Sal = CedolinoElemento.get(posLav, 4524,-1);
						final Money totEl4524SalAp = CedolinoElemento.getTot(el4524Sal);
						
						final List<CedolinoElemento> el4522Sal = CedolinoElemento.get(posLav, 4522,-1);
						final Money totEl4522SalAc = CedolinoElemento.getTot(el4522Sal);
						
						importoDebitoAp = MathUtils.sumWithNull( importoDebitoAp, totEl4524SalAp.getValue());
						importoDebitoAc = totEl4522SalAc.getValue();						
					}
					else {
					 	// Acconto: the whole amount, the position's anticipo plus elements 4521,
					 	// belongs to the current year. The previous-year amount is zero, so no
					 	// previous-year acconto row is ever produced.
					 	importoDebitoAc = posizione.getAddizcomunaleAnticipo();
						final List<CedolinoElemento> el4521Acc = CedolinoElemento.get(posLav, 4521,-1);
						final Money totEl4521Acc = CedolinoElemento.getTot(el4521Acc);
						importoDebitoAp = Consts.BD_ZERO;
						importoDebitoAc = MathUtils.sumWithNull( importoDebitoAc, totEl4521Acc.getValue());
					}

					// The amount is zeroed only when check reports a negative value outside batch
					// mode. In batch mode a negative amount is kept and then fails the
					// greater-than-zero tests below.
					if (check(l, anno, importoDebitoAp, tipo)) {
						importoDebitoAp = Consts.BD_ZERO;
					}
					if (check(l, anno, importoDebitoAc, tipo)) {
						importoDebitoAc = Consts.BD_ZERO;
					}				
					// A previous-year row needs both a fiscal year before this one and a positive
					// amount, and it uses that year's saldo comune.
					if (pfaPrec!=null) {
						// IMPORTO CREDITO / DEBITO ANNO PREC.
						final IrpefAddizionali irpefAnnoPrec = IrpefAddizionali.factory(pfaPrec);
						if(MathUtils.isAnyGreaterThanZero(importoDebitoAp)){
							final Comune comunePrec = irpefAnnoPrec.getComune(true);
							final int annoRif = anno - 1;
							// Workers sharing a comune are merged into one row. Example: 30 and 20
							// for the same comune give a single debit of 50.
							Imu iciPrec = mapAnnoPrec.get(comunePrec);
							if (iciPrec != null) {
								final Money m = iciPrec.getImportoDebito();
								iciPrec.setImportoADebito(Money.sumWithNull(m, Money.euro(importoDebitoAp)));
							} else {
								iciPrec  = new Imu();
								iciPrec.setImportoACredito(null);
								iciPrec.setImportoADebito(Money.euro(importoDebitoAp));
								iciPrec.setF24Tributoentelocale( tributo );
								iciPrec.setF24Entelocale(null);
								iciPrec.setComune(comunePrec);
								iciPrec.setNumimmobili(0);
								iciPrec.setIsRavvedimento(false);
								iciPrec.setIsSaldo(false);
								iciPrec.setIsAcconto(false);
								iciPrec.setIsVariazione(false);
								iciPrec.setMese(mese);
								iciPrec.setAnno(annoRif);
							}
							mapAnnoPrec.put(comunePrec, iciPrec);
						}
					}
					// IMPORTO CREDITO / DEBITO ANNO CORR.
					// recuperato dalla posizione fiscale corrente!!!					
					if(MathUtils.isAnyGreaterThanZero(importoDebitoAc)){
						final Comune comuneCorr = irpefAnnoCorr.getComune(true);
						final int annoRif = anno;
						Imu iciCorr = mapAnnoCorr.get(comuneCorr);
						if(iciCorr!=null){
							final Money m = iciCorr.getImportoDebito();
							iciCorr.setImportoADebito( Money.sumWithNull(m, Money.euro(importoDebitoAc)));
						}
						else{
							iciCorr = new Imu();
							iciCorr.setImportoACredito(null);
							iciCorr.setImportoADebito(Money.euro(importoDebitoAc));
							iciCorr.setF24Tributoentelocale(tributo);
							iciCorr.setF24Entelocale(null);
							iciCorr.setComune(comuneCorr);
							iciCorr.setNumimmobili(0);
							iciCorr.setIsRavvedimento(false);
							iciCorr.setIsSaldo(false);
							iciCorr.setIsAcconto(false);
							iciCorr.setIsVariazione(false);
							iciCorr.setMese(mese);
							iciCorr.setAnno(annoRif);
						}							
						mapAnnoCorr.put(comuneCorr, iciCorr);
					}					
				}
			}
		}
		// Previous-year entries are added before current-year entries.
		for (Map.Entry<Comune, Imu> entry : mapAnnoPrec.entrySet()) {
			list.add(entry.getValue());
		}
		for (Map.Entry<Comune, Imu> entry : mapAnnoCorr.entrySet()) {
			list.add(entry.getValue());
		}
		return list;
	}

	/**
	 * Builds regional surcharge rows, coded 3802 for both years and grouped by region, separately
	 * for the previous and the current year. LinkedHashMap keeps regions in order of first
	 * appearance. The previous-year amount is the position's addizregionale plus elements 4525,
	 * and the current-year amount is elements 4523.
	 */
	private List<it.galrodor.common.logic.f24.sub.Regione> getMapForIrpefAddizReg(final List<Posizionefiscale> posizioni, final int mese, final int anno) {
		final List<it.galrodor.common.logic.f24.sub.Regione> f24regList = new ArrayList<it.galrodor.common.logic.f24.sub.Regione>();
		final Map<Regione, it.galrodor.common.logic.f24.sub.Regione> mapAnnoCorr = new LinkedHashMap<Regione, it.galrodor.common.logic.f24.sub.Regione>();
		final Map<Regione, it.galrodor.common.logic.f24.sub.Regione> mapAnnoPrec = new LinkedHashMap<Regione, it.galrodor.common.logic.f24.sub.Regione>();
		if(posizioni!=null){
			for (Posizionefiscale posizione : posizioni) {
				 if(posizione.isFoglioRetribMensile()){
					BigDecimal importoADebitoAp = null;
					BigDecimal importoADebitoAc = null;
					final Lavoratore l = posizione.getToLavoratore();
					final Posizionelavoratore posLav = posizione.getToPosizionelavoratore();
					final Posizionefiscaleanno pfa = Posizionefiscaleanno.get(l, anno);
					// ADDIZ. REG. CORR. / PREC.
					importoADebitoAp = posizione.getAddizregionale(); // riferito all'anno prec.
					final List<CedolinoElemento> el4523 = CedolinoElemento.get(posLav, 4523,-1);
					final Money totEl4523 = CedolinoElemento.getTot(el4523);
					
					final List<CedolinoElemento> el4525 = CedolinoElemento.get(posLav, 4525,-1);
					final Money totEl4525 = CedolinoElemento.getTot(el4525);
					importoADebitoAp = MathUtils.sumWithNull( importoADebitoAp, totEl4525.getValue());
					importoADebitoAc = totEl4523.getValue() ;
					
					// The previous-year amount is checked against anno-1, which only affects the
					// year shown in the error message.
					if (check(l, anno-1, importoADebitoAp, IrpefAddizionali.TipoAddiz.ADDIZ_REGIONALE)) {
						importoADebitoAp = Consts.BD_ZERO;
					}
					if (check(l, anno, importoADebitoAc, IrpefAddizionali.TipoAddiz.ADDIZ_REGIONALE)) {
						importoADebitoAc = Consts.BD_ZERO;
					}
					final Posizionefiscaleanno pfaPrec = pfa.getPrecedente();
					// Unlike the current year, a previous-year row is created whenever a previous
					// fiscal year exists, even for a zero or null amount. elaboraIrpefAddizReg
					// then drops rows that amount to zero.
					if (pfaPrec!=null) {
						final IrpefAddizionali irpefAnnoPrec = IrpefAddizionali.factory(pfaPrec);
					    final Regione regionePrec = irpefAnnoPrec.getRegione();
						it.galrodor.common.logic.f24.sub.Regione f24regPrec = mapAnnoPrec.get(regionePrec);
						if(f24regPrec!=null){
							final Money m = f24regPrec.getImportoDebito();
							f24regPrec.setImportoADebito(Money.sumWithNull(m, Money.euro(importoADebitoAp)));
						}
						else{
							f24regPrec = new it.galrodor.common.logic.f24.sub.Regione();
							f24regPrec.setRegione(regionePrec);
							f24regPrec.setTributo(F24Tributoregione.get("3802")); // Addizionale regionale saldo
							f24regPrec.setMese(mese);
							f24regPrec.setAnno(anno-1);
							f24regPrec.setImportoADebito(Money.euro(importoADebitoAp));
							f24regPrec.setImportoACredito(null);						
						}
						mapAnnoPrec.put(regionePrec, f24regPrec);
					}
					// The current-year row is created only for a positive amount, using the region
					// from this year's surcharge data.
					if(MathUtils.isAnyGreaterThanZero(importoADebitoAc)){
						final IrpefAddizionali irpefAnnoCorr = IrpefAddizionali.factory(pfa);
					    final Regione regioneCorr = irpefAnnoCorr.getRegione();
					    it.galrodor.common.logic.f24.sub.Regione f24regCorr = mapAnnoCorr.get(regioneCorr);
						if(f24regCorr!=null){
							final Money m = f24regCorr.getImportoDebito();
							f24regCorr.setImportoADebito( Money.sumWithNull(m, Money.euro(importoADebitoAc)));
						}
						else{
							f24regCorr = new it.galrodor.common.logic.f24.sub.Regione();
							f24regCorr.setRegione(regioneCorr);
							f24regCorr.setTributo(F24Tributoregione.get("3802")); // Addizionale regionale saldo
							f24regCorr.setMese(mese);
							f24regCorr.setAnno(anno);
							f24regCorr.setImportoADebito(Money.euro(importoADebitoAc));
							f24regCorr.setImportoACredito(null);						
						}
						mapAnnoCorr.put(regioneCorr, f24regCorr);
					}
				}
			}
		}
		for (Map.Entry<Regione, it.galrodor.common.logic.f24.sub.Regione> entry : mapAnnoPrec.entrySet()) {
			f24regList.add(entry.getValue());
		}
		for (Map.Entry<Regione, it.galrodor.common.logic.f24.sub.Regione> entry : mapAnnoCorr.entrySet()) {
			f24regList.add(entry.getValue());
		}
		return f24regList;
	}
	
	/**
	 * For a negative amount it always records an error on the form. Outside batch mode it also
	 * shows a warning and returns true, so the caller zeroes the amount. In batch mode it returns
	 * false and the negative value is kept.
	 */
	private boolean check(final Lavoratore l, final int anno, final BigDecimal importoADebito, final IrpefAddizionali.TipoAddiz tipo) {
		boolean b = false;
		if (MathUtils.isNegative(importoADebito)) {
			String error = "L'importo a debito di " + Money.formatAsStringDefaultEmpty(importoADebito) + " per " + tipo + " "+ anno + "<br/>";
			error += "riferito a " + l.getCognomeNome() + " non può essere negativo" + "<br/>";
			error += "Si consiglia di verificare la corretta esposizione dei dati nel pannello " + GuiPaths.toHtml(GuiPaths.SUBORDINATI_SITUAZ_ANNO) + "<br/>";
			this.f24.addError(error);
			if (!this.f24.isBatchMode()) {
				b = true;
				// This sentence is appended only for the interactive warning, after the error text
				// has already been stored on the form.
				error += "Il valore verrà azzerato in quanto necessario per generare la delega";
				Global.showWarning(Global.addHtmlTags(error));
			}
		}
		return b;
	}

	/**
	 * Appends the regional rows straight to f24.regioni, skipping rows whose amounts are zero,
	 * rather than merging them through getOrAddRegione.
	 */
	public void elaboraIrpefAddizReg(final List<Posizionefiscale> posizioni, final int mese, final int anno) {
		final List<it.galrodor.common.logic.f24.sub.Regione> f24regList = this.getMapForIrpefAddizReg(posizioni, mese, anno);
		if (f24regList != null) {
			for (it.galrodor.common.logic.f24.sub.Regione f24reg : f24regList) {
				if(f24reg.isDiversaDaZero()){
					this.f24.regioni.add(f24reg);
				}
			}
		}
	}

	/**
	 * Groups subordinate positions by the company's INPS registration number, then groups their
	 * bilateral conventions by convention id. It sums the amounts and builds one INPS row per
	 * registration number and convention. The period starts at the build month and year and has no
	 * end period (0/0). A convention whose causale cannot be found produces no row and only a
	 * warning.
	 */
	private List<Inps> getListPerEntiBilat(final List<Posizionelavoratore> posizioni, final Impresa impresa, final int mese, final int anno) {
		final List<Inps> listInps = new ArrayList<Inps>();

		// step 1
		// matricola impresa X posizioni subordinati

		final Map<String, List<Posizionesubordinato>> map2 = new HashMap<String, List<Posizionesubordinato>>();
		if (posizioni != null) {
			for (Posizionelavoratore posLav : posizioni) {
				if (posLav.isSub()) {
					Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
					// Upper-casing makes registration numbers that differ only in letter case fall
					// into the same group.
					final String matricola_inps = posSub.getMatricolaAziendale().toUpperCase();
					List<Posizionesubordinato> posizioni2 = map2.get(matricola_inps);
					if(posizioni2==null){
						posizioni2 = new ArrayList<Posizionesubordinato>();	
					}
					posizioni2.add(posSub);
					map2.put(matricola_inps, posizioni2);
				}
			}
		}

		// step 2
		// matricola impresa X conv bilaterale X TOTALE

		final Map<String, Map<String, List<Convenzbilaterale>>> mapEntiBilat = new HashMap<String, Map<String, List<Convenzbilaterale>>>();
		for (Map.Entry<String, List<Posizionesubordinato>> entry : map2.entrySet()) {
			Map<String, List<Convenzbilaterale>> map3 = new HashMap<String, List<Convenzbilaterale>>();
			final String matricola_inps = entry.getKey();
			List<Posizionesubordinato> posizioniSub = entry.getValue();
			for(Posizionesubordinato pos_sub : posizioniSub){
				List<Convenzbilaterale> listConvenzBilatPos = Convenzbilaterale.getList(pos_sub);
				for(Convenzbilaterale convenzBilat : listConvenzBilatPos){
					List<Convenzbilaterale> listConvenzBilat = map3.get(convenzBilat.getIdcodconv());
					if(listConvenzBilat==null){
						listConvenzBilat = new ArrayList<Convenzbilaterale>();	
					}
					listConvenzBilat.add(convenzBilat);
					map3.put(convenzBilat.getIdcodconv(), listConvenzBilat);
				}
			}
			mapEntiBilat.put(matricola_inps, map3);
		}

		for (Map.Entry<String, Map<String, List<Convenzbilaterale>>> entry : mapEntiBilat.entrySet()) { 
			String matricola_inps = entry.getKey();
			Map<String, List<Convenzbilaterale>> mapEntiBilat2 = entry.getValue();
			for (Map.Entry<String, List<Convenzbilaterale >> entry2 : mapEntiBilat2.entrySet()) { 
				String idEnteBilat = entry2.getKey();
				List<Convenzbilaterale> listEntiBilat2 = entry2.getValue();
				Money importodebito= null;
				if (listEntiBilat2!=null) {
					for(Convenzbilaterale convenzBilat : listEntiBilat2){
						BigDecimal bd = convenzBilat.getImporto();
						importodebito = MathUtils.sumWithNull(importodebito , Money.euro(bd));
					}
					final Sedeinps sedeinps = Posizioneprevidenziale.getSedeInps(impresa, matricola_inps);
					final Inps inps = new Inps();
					InpsCodconv codConv = InpsCodconv.getFromId(idEnteBilat);
					// When the convention has no F24 code, its own id is used as the causale code.
					String codf24 = codConv.getF24codconv();
					if(StringUtils.isEmpty(codf24)){
						codf24 = idEnteBilat;
					}
					IF24Causaleinps causale = F24Causaleinps.get(codf24);
					if (causale == null) {
						LOGGER.log(Level.WARNING, "Impossibile recuperare il recordo corrispondente al codice " + codf24 + " nella tabella IF24Causaleinps");
					}
					// Conventions with an unknown causale are dropped from the form, and their
					// amounts are lost from the total.
					if (causale != null) {
						inps.setSede(sedeinps);
						inps.setCausale(causale);
						inps.setMatricolaOCodInps(matricola_inps);
						inps.setMeseDa(mese);
						inps.setAnnoDa(anno);
						inps.setMeseA(0);
						inps.setAnnoA(0);
						inps.setImportoDebito(importodebito);						
						listInps.add(inps);
					}
				}
			}
		} 
		return listInps;	
	}
	
	/**
	 * Year-end netting for the 2025 bonus: element 4516 as debit and element 1177 as credit, on
	 * tributo 1704.
	 */
	public void elaboraConguaglioBonus2025(final List<Posizionelavoratore> posLavList, final Impresa impresa, final int mese, final int anno) {
		LOGGER.log(Level.FINE, "elaboraConguaglioBonusCuneoFiscale()");
		elaboraConguaglioBonus(posLavList, 4516, 1177, "1704", impresa, mese, anno);
	}
	
	
	/**
	 * Year-end netting for the cuneo fiscale: element 4528 as debit and element 1183 as credit, on
	 * tributo 1701.
	 */
	public void elaboraConguaglioBonusCuneoFiscale(final List<Posizionelavoratore> posLavList, final Impresa impresa, final int mese, final int anno) {
		LOGGER.log(Level.FINE, "elaboraConguaglioBonusCuneoFiscale()");
		elaboraConguaglioBonus(posLavList, 4528, 1183, "1701", impresa, mese, anno);
	}

	/**
	 * Year-end netting for the 1655 credit: element 4512 as debit and element 1129 as credit.
	 */
	public void elaboraConguaglioRenzi(final List<Posizionelavoratore> posLavList, final Impresa impresa, final int mese, final int anno) {
		LOGGER.log(Level.FINE, "elaboraConguaglioRenzi()");
		elaboraConguaglioBonus(posLavList, 4512, 1129, "1655", impresa, mese, anno);
	}
		
	/**
	 * Sums the debit and credit elements over every payslip type and adds them to the amounts
	 * already on the tributo row for the build month. The signed difference is then written back
	 * as either a credit or a debit, with the other side null. Example: debits of 80 and credits
	 * of 30, added to a row already holding a 100 credit from the monthly step, give 130 minus 80,
	 * so a credit of 50. A zero difference leaves the row unchanged.
	 */
	public void elaboraConguaglioBonus(final List<Posizionelavoratore> posLavList, int elemDebito, int elemCredito,
			final String codTributo, final Impresa impresa, final int mese, final int anno) {

		Money tot_credito = null;
		Money tot_debito = null;

		if (ListUtils.isNotEmpty(posLavList)) {
			final int idtipofoglio = -1;
			for (Posizionelavoratore posLav : posLavList) {
				LOGGER.log(Level.FINE, "Chiamo elaboraConguaglioBonus() : cod posizione " + posLav.getIdposizione()
						+ " " + mese + "/" + anno + " " + posLav.getToLavoratore().getCognomeNome());

				// DEBITO
				final Money debito = CedolinoElemento.getTot(posLav, elemDebito, idtipofoglio);

				// CREDITO
				final Money credito = CedolinoElemento.getTot(posLav, elemCredito, idtipofoglio);

				LOGGER.log(Level.FINE, "Debito : " + debito);
				LOGGER.log(Level.FINE, "Credito : " + credito);

				tot_credito = MathUtils.sumWithNull(tot_credito, credito);
				tot_debito = MathUtils.sumWithNull(tot_debito, debito);
			}
			// An empty list or totals that are not positive leave the form untouched.
			if (Money.isGreaterThanZero(tot_credito) || Money.isGreaterThanZero(tot_debito)) {
				final F24Tributoerario tributo = F24Tributoerario.get(codTributo);
				final Erario f24irpef = this.f24.getOrAddErario(tributo, mese, anno);
				final Money _credito = f24irpef.getImportoCredito();
				final Money _debito = f24irpef.getImportoDebito();
				final Money f24_tot_credito = MathUtils.sumWithNull(tot_credito, _credito);
				final Money f24_tot_debito = MathUtils.sumWithNull(tot_debito, _debito);

				final Money deltaSub = Money.subtractWithNull(f24_tot_credito, f24_tot_debito);

				LOGGER.log(Level.FINE, "deltaSub: " + deltaSub);

				if (deltaSub != null) {
					if (deltaSub.getSegno() == 1) {
						// credito
						f24irpef.setImportoACredito(deltaSub);
						f24irpef.setImportoADebito(null);
					} else if (deltaSub.getSegno() == -1) {
						// rata a debito
						f24irpef.setImportoACredito(null);
						f24irpef.setImportoADebito(deltaSub.abs());
					}
					// else zero -> non faccio niente
					LOGGER.log(Level.FINE, "f24irpef vale: " + f24irpef.getImportoCredito() + " | " + f24irpef.getImportoDebito());
					// The row is fetched again only so the log can show what the form now holds.
					final Erario f24irpef2 = this.f24.getOrAddErario(tributo, mese, anno);
					LOGGER.log(Level.FINE, "f24irpef refetched vale: " + f24irpef2.getImportoCredito() + " | " + f24irpef2.getImportoDebito());
				}
			}
		}
	
	}

	/**
	 * Uses element 9601 as the IRPEF conguaglio credit and element 4504 as the debit. The credit
	 * is added to tributo 1627 on period month 0. The debit is added to the 1001 row of the build
	 * month, which elaboraIrpef may already have set. Example: a 1001 row of 500 plus a conguaglio
	 * debit of 70 becomes 570.
	 */
	@SuppressWarnings("unused")
	public void elaboraConguaglio(final List<Posizionelavoratore> posLavList, final Impresa impresa, final int mese, final int anno) {

		Money tot_credito = null;
		Money tot_debito = null;

		if (ListUtils.isNotEmpty(posLavList)) {

			final int idtipofoglio = -1;
			for (Posizionelavoratore posLav : posLavList) {

				final Money credito = CedolinoElemento.getTot(posLav, 9601, idtipofoglio);
				final Money debito = CedolinoElemento.getTot(posLav, 4504, idtipofoglio);

				tot_credito = MathUtils.sumWithNull(tot_credito, credito);
				tot_debito = MathUtils.sumWithNull(tot_debito, debito);
			}

			Money f24_tot_credito = null;
			Money f24_tot_debito = null;
			if (Money.isGreaterThanZero(tot_credito) || Money.isGreaterThanZero(tot_debito)) {

				if (Money.isGreaterThanZero(tot_credito)) {
					// credito
					final F24Tributoerario f24irpef_cred_tributo = F24Tributoerario.get("1627");
					final Erario f24irpef_cred = this.f24.getOrAddErario(f24irpef_cred_tributo, 0, anno);

					final Money _credito = f24irpef_cred.getImportoCredito();

					f24_tot_credito = MathUtils.sumWithNull(tot_credito, _credito);
					LOGGER.log(Level.FINE, "COD_1627 credito: " + _credito);
					LOGGER.log(Level.FINE, "f24_tot_credito: " + f24_tot_credito);

					f24irpef_cred.setImportoACredito(f24_tot_credito);
				}
				if (Money.isGreaterThanZero(tot_debito)) {
					// debito
					final F24Tributoerario f24irpef_deb_tributo = F24Tributoerario.get("1001");
					final Erario f24irpef_deb = this.f24.getOrAddErario(f24irpef_deb_tributo, mese, anno);

					final Money _debito = f24irpef_deb.getImportoDebito();
					LOGGER.log(Level.FINE, "COD_1001 _debito: " + _debito);
					f24_tot_debito = MathUtils.sumWithNull(tot_debito, _debito);
					LOGGER.log(Level.FINE, "f24_tot_debito: " + f24_tot_debito);
					f24irpef_deb.setImportoADebito(f24_tot_debito);
				}

				final Money deltaPara = Money.subtractWithNull(f24_tot_credito, f24_tot_debito);

				if (deltaPara != null) {

					if (deltaPara.getSegno() == 1) {
						// credito
					} else if (deltaPara.getSegno() == -1) {
						// rata a debito
					}

					// else zero -> non faccio niente
				}

			}
		}	
	}

	/**
	 * Collects subordinate and parasubordinate positions, with trainees removed, into INPS rows
	 * keyed by a registration number or a cap/sede/comune string. Each key loses its CXX or C10
	 * marker before it is stored as the row's code, and the rows are appended to f24.inps in map
	 * iteration order.
	 */
	protected void calcDm10(final List<Posizionelavoratore> posizioniLav, final Impresa impresa, final int mese, final int anno) {
		final List<Posizionesubordinato> posizioniSub = Posizionesubordinato.listFactory(posizioniLav);
		List<Posizioneparasubordinato> posizioniPara = Posizioneparasubordinato.listFactory(posizioniLav);
		posizioniPara = Posizioneparasubordinato.filterNoTirocinanti(posizioniPara);
		final Map<String, Inps> posizioni_dm10 = this.getMapForDm10(posizioniSub, posizioniPara, impresa, mese, anno);
		String matricola_inps_o_capsedeconcomune;
		if (posizioni_dm10 != null) {
			for (Map.Entry<String, Inps> entry : posizioni_dm10.entrySet()) {
				matricola_inps_o_capsedeconcomune = entry.getKey();
				// Example: a key of ABCCXX is stored as ABC. replaceAll removes every occurrence
				// of the marker, not only the trailing one.
				if (matricola_inps_o_capsedeconcomune.endsWith("CXX")) {
					matricola_inps_o_capsedeconcomune = matricola_inps_o_capsedeconcomune.replaceAll("CXX", "");
				}
				if (matricola_inps_o_capsedeconcomune.endsWith("C10")) {
					matricola_inps_o_capsedeconcomune = matricola_inps_o_capsedeconcomune.replaceAll("C10", "");
				}
				final Inps inps = entry.getValue();
				inps.setMatricolaOCodInps(matricola_inps_o_capsedeconcomune);
				this.f24.inps.add(inps);
			}
		}
	}

	/**
	 * The parasubordinate map is first merged into a new empty map, and the result is merged with
	 * the subordinate map into a single map keyed by registration code.
	 */
	private Map<String, Inps> getMapForDm10(final List<Posizionesubordinato> posizioniSub, final List<Posizioneparasubordinato> posizioniPara, final Impresa impresa, final int mese, final int anno) {

		final Map<String, Inps> map_per_sub = Posizioneprevidenziale.getMapPerSub(posizioniSub, impresa, mese, anno);
		Map<String, Inps> map_per_para = new HashMap<String, Inps>();
		final Map<String, Inps> tmp_map = Posizioneprevidenziale.getMapPerPara(impresa, posizioniPara, mese, anno);
		map_per_para = MapUtils.merge(map_per_para, tmp_map);
		final Map<String, Inps> map = MapUtils.merge(map_per_sub, map_per_para);
		return map;
	}

	/**
	 * Saldo rows are appended before acconto rows, and rows whose amounts are zero are skipped.
	 * Both lists go straight into f24.imu without merging with existing rows.
	 */
	public void elaboraIrpefAddizCom(final List<Posizionefiscale> posizioni, final int mese, final int anno) {

		final List<Imu> saldi = getMapForIrpefAddizCom(posizioni, mese, anno, IrpefAddizionali.TipoAddiz.ADDIZ_COMUNALE_SALDO);

		if (saldi != null) {
			for (Imu _ici : saldi) {
				if(_ici.isDiversoDaZero()){
					this.f24.imu.add(_ici);
				}
			}
		}

		final List<Imu> acconti = getMapForIrpefAddizCom(posizioni, mese, anno, IrpefAddizionali.TipoAddiz.ADDIZ_COMUNALE_ANTICIPO);

		if (acconti != null) {
			for (Imu _ici : acconti) {
				if(_ici.isDiversoDaZero()){
					this.f24.imu.add(_ici);
				}
			}
		}
	}

	/**
	 * Sums net IRPEF separately for subordinate and other positions, then writes the combined
	 * total as the 1001 debit for the build month. This happens only when the company has
	 * subordinate or parasubordinate workers in service and the total is positive. Example: 300
	 * from subordinates and 200 from others give a 1001 debit of 500 with no credit.
	 */
	public void elaboraIrpef(final List<Posizionefiscale> posizioni, final Impresa impresa, final int mese, final int anno) {

		// sommo separatamente i debiti IRPEF di subordinati e parasubordinati

		Money debito_sub = null;
		Money debito_para = null;

		if (posizioni != null) {
			for (Posizionefiscale posizione : posizioni) {
				// Every position that is not subordinate is counted as parasubordinate.
				if(posizione.getToPosizionelavoratore().isSub()){
					final BigDecimal imposta = posizione.getImpostanetta();
					debito_sub = Money.sumWithNull(debito_sub, Money.euro(imposta));
				}
				else{
					final BigDecimal imposta = posizione.getImpostanetta();
					debito_para = Money.sumWithNull(debito_para, Money.euro(imposta));
				}
			}
		}

		// un unico tributo per subordinati e parasubordinati in forza presso l'impresa
		if( impresa.isSubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.UNDEFINED) || impresa.isParasubordinatiInForza(mese, anno, Parasubordinato.OpzioneReportParasub.UNDEFINED) ){
			final Money debitoTot = Money.sumWithNull(debito_sub, debito_para);
			if(Money.isGreaterThanZero(debitoTot)){
				// Caso 1: sussistenza IRPEF - COD. 1001
				final F24Tributoerario tributo_lav = F24Tributoerario.get("1001"); // F24 lavoratori
				final Erario f24irpef = this.f24.getOrAddErario(tributo_lav, mese, anno);
				// The debit is set, not added, so any earlier amount on this row is replaced. This
				// is why the step must run before elaboraConguaglio adds its debit.
				f24irpef.setImportoADebito(debitoTot);
				f24irpef.setImportoACredito(null);
			}
		}
	}

	/**
	 * Appends one INPS row per registration number and bilateral convention after the contribution
	 * rows already in the form.
	 */
	public void elaboraEntiBilat(final List<Posizionelavoratore> posizioni, final Impresa impresa, final int mese, final int anno) {
		
		final List<Inps> list = getListPerEntiBilat(posizioni, impresa, mese, anno);
		
		if (list != null) {
			for (Inps inps : list) {
				this.f24.inps.add(inps);
			}
		}
	}

	/**
	 * Returns the form from the latest build, or null if none has run.
	 */
	public F24 getF24() {
		return this.f24;
	}
}
