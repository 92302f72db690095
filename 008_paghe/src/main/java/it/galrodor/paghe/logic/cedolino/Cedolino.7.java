package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.decontrib.DecontribRoot;
import it.galrodor.paghe.logic.decontrib.IDecontrib;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrCausaletrattpens;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.Fondidiversi;
import it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.Lavpensionato;
import it.galrodor.paghe.logic.paghe.Lavpenstrattenuta;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevidenzialepensione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public class Cedolino extends CedolinoPresenze {
	private static final Logger LOGGER = Logger.getLogger(Cedolino.class.getName());
	@Deprecated
	public static final BigDecimal UN_TERZO = new BigDecimal("1").divide(new BigDecimal("3"), MathUtils.defaultContext);




	/**
	 * Gestione Bonus Mamma
	 * 
	 * Verifica se la lavoratrice (non domestica, a tempo indeterminato) ha diritto al bonus mamma
	 * in base all'anno di riferimento, al numero di figli e alla loro età.
	 * Restituisce il codice della causale ("ELA2" o "ELA3"), altrimenti null.
	 */
	private String haDirittoBonusMamma() { 
		Personafisica pfLav = this.getPersonaFisica();
		String idBonusMamma = null;
		if(isLavDomestico()) {
			return null;
		}
		// Only women who are not domestic workers, are employed and hold a permanent-contract INPS
		// qualification are checked; anyone else gets null.
		if(pfLav.isDonna()) {
			Subordinato sub = getSubordinato();
			if(sub!=null) {
				InpsQualifica3 q3 = sub.getToInpsQualifica3();
				if(  q3 != null && q3.isTempoIndeterminato()) {
					Mese tiMonth = this.getTimeIntervalPagheDaDatoRetrib(); // Suppongo sia mensile
					int numFigli = Parentela.getNumFigliAnf(pfLav, tiMonth);
					int anno = getPosizioneSub().getAnnoriferimento();
					// Outside 2024..2027 no causale is returned, whatever the number of children.
					if(anno>=2024 && anno<=2027) {
						// In 2024 exactly two children qualify only when at least one minor child
						// is younger than 10 at the end of the month.
						if(anno==2024 && numFigli==2) {
							if(isFiglioMinoreDiAnni(pfLav, tiMonth, 10)) {
								return "ELA2";
							}
						} else if(anno==2024 && numFigli>=3) {
							List<Personafisica> figli_minori = Parentela.getFigliMinoriAsPf(pfLav, tiMonth);
							// With three or more children in 2024, one minor child of any age is
							// enough.
							if(figli_minori!=null && figli_minori.size()>=1) { // Almeno un figlio deve essere minore
								return "ELA3"; 
							}
						} else if(anno>=2025 && numFigli>=3) {
							if(isFiglioMinoreDiAnni(pfLav, tiMonth, 10)) {
								Money limiteRedditoImponibile = Money.euro("40000");
								// For 2025 onward the result is always null: the under-40000
								// branch returns null and falling through also returns
								// idBonusMamma, which is never reassigned.
								Money reddito_anno = this.getIrpefAltro().getRedditoAnnuo(getPosizioneLavoratore(), Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO, true);
								if(reddito_anno.compareTo(limiteRedditoImponibile)<0) {
									return null;
								}
							}
						}
					}
				}
			}
		}
		return idBonusMamma;
	}

	private boolean isFiglioMinoreDiAnni(Personafisica pfLav, Mese tiMonth, int anni) {
		List<Personafisica> figli_minori = Parentela.getFigliMinoriAsPf(pfLav, tiMonth);
		if(ListUtils.isNotEmpty(figli_minori)) {
			for(Personafisica pfFiglio : figli_minori) {
				int eta = pfFiglio.getEta( tiMonth.getDateEnd() );
				if(eta<anni) {
					return true;
				}
			}			
		}
		return false;
	}

	/**
	 * Order matters: the current month's causale must be written and committed before the two
	 * payslip totals read the stored causali back.
	 */
	private void calcBonusMamme(String idDrTipoCausale) {
		this.calcolaBonusMammaMese(idDrTipoCausale);
		this.aggiungiInBustaBonusMammaMese();
		this.aggiungiInBustaBonusMammaArretrato();
	}

	private void aggiungiInBustaBonusMammaMese() {
		// Every element and causale is tied to the first retributive datum of the worker's
		// position.
		Datoretributivo datoRetr = this.getPosizioneLavoratore().getFirstDatoRetributivo();
		BigDecimal totImportoMese = null;
		List<DrTipocausalecontribagg> tipoCausaleList = DrTipocausalecontribagg.getListBonusMamma();
		// Only causali of the current month go into element 1155; those of earlier months go into
		// element 1156 as arrears.
		List<DrCausalecontribagg> causaliList = DrCausalecontribagg.getAllMeseCorrente(datoRetr, tipoCausaleList);
		for(DrCausalecontribagg causale: causaliList) {
			BigDecimal importoEsonero = causale.getImportoannomeserif();
			totImportoMese = MathUtils.sumWithNull(totImportoMese, importoEsonero);
		}
		// A null total (no causali) or a total of zero or less writes no element, so an existing
		// element keeps its old amount.
		if(MathUtils.isGreaterThanZero(totImportoMese)) {
			int idElemMese = 1155;
			CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), datoRetr, idElemMese, 9);
			cedElem.setImporto(totImportoMese);
			cedElem.setQuantita(1);
			CayennePoConnection.myCommit(0);			
		}
	}

	private void aggiungiInBustaBonusMammaArretrato() {
		List<DrTipocausalecontribagg> tipoCausaleList = DrTipocausalecontribagg.getListBonusMamma();
		if(ListUtils.isNotEmpty(tipoCausaleList)) {
			Datoretributivo datoRetr = this.getPosizioneLavoratore().getFirstDatoRetributivo();

			int idElemArretrato = 1156;
			if(idElemArretrato>0) {
				List<DrCausalecontribagg> causaliList = DrCausalecontribagg.getAllNoMeseCorrente(datoRetr, tipoCausaleList);
				if(ListUtils.isNotEmpty(causaliList)) {
					BigDecimal totImportoArretrati = null;
					for(DrCausalecontribagg causaleArr: causaliList) {
						BigDecimal importoEsonero = causaleArr.getImportoannomeserif();
						totImportoArretrati = MathUtils.sumWithNull(totImportoArretrati, importoEsonero);				
					}
					if(MathUtils.isGreaterThanZero(totImportoArretrati)) {
						CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), datoRetr, idElemArretrato, 9);
						cedElem.setImporto(totImportoArretrati);
						cedElem.setQuantita( Consts.BD_UNO );
						CayennePoConnection.myCommit(0);
					}
				}
			}
		}

	}

	private void calcolaBonusMammaMese(String idDrTipoCausale) {

		Posizioneprevidenziale posPrev = this.getPosizionePrevidenziale();
		Datoretributivo datoRetr = this.getPosizioneLavoratore().getFirstDatoRetributivo();

		DrTipocausalecontribagg tipoCausale = DrTipocausalecontribagg.get(idDrTipoCausale);
		Personafisica pfLav = this.getPersonaFisica();
		Mese tiMonth = this.getTimeIntervalPagheDaDatoRetrib(); // Suppongo sia mensile
		String motivo = "";
		// Concatena in motivo eventuali CF dei figli minori, separandoli da una virgola senza spazi
		List<Personafisica> figli = Parentela.getFigliMinoriAsPf(pfLav, tiMonth);
		for(Personafisica figlio : figli) {
			if( StringUtils.isEmpty(motivo) ) {				
				motivo = figlio.getCf();
			} else {				
				motivo = motivo + "," + figlio.getCf();
			}
		}

		Posizionelavoratore posLav = this.getPosizioneLavoratore();
		Posizionesubordinato posSub = this.getPosizioneSub();
		BigDecimal MAX_MESE = Consts.BD_ZERO;
		BigDecimal _MAX_MESE_2024 = new BigDecimal("250");
		BigDecimal _MAX_MESE_2025 = new BigDecimal("250");
		// Before 2024 the cap stays zero, so the exemption can never exceed zero.
		if(getAnno()>=2024) {
			MAX_MESE = _MAX_MESE_2024;
		}

		int anno = posLav.getAnno();
		int mese = posLav.getMese();

		BigDecimal esoneroMax = null;		
		if( posSub.isRetribuitoPerInteroMese()) {
			esoneroMax = MAX_MESE;
		} else {
			int ggIrpefMese = getIrpefMese().calcGiorniLavoroIrpefPerPeriodo();

			TimeInterval tiSolare = TimeInterval.factoryMese(mese, anno);
			int ggSolariMese = tiSolare.countCalendarDays();
			// Pro-rata cap for a partly paid month: with a 250 monthly cap, a 30-day month and 12
			// IRPEF days, the result is 250 / 30 * 12 = 100.
			esoneroMax = MathUtils.divide(MAX_MESE, ggSolariMese); // calcola l'esonero max del giorno				
			esoneroMax = esoneroMax.multiply(new BigDecimal(ggIrpefMese));			
		}

		BigDecimal contribLavTotInclusoRateoAgg = posPrev.getContribtotcaricolav(); // Leggo le contribuzioni INPS totali (a carico lavoratore) senza togliere l'eventuale Rateo aggiuntivo
		BigDecimal contributiRateoMensilitaAgg = Consts.BD_ZERO;
		List<Integer> elementiDaEscluderaDaImponibile = Arrays.asList(1109, 1110, 1125);
		if(ListUtils.isNotEmpty(elementiDaEscluderaDaImponibile)) {
			// The elements 1109, 1110 and 1125 are read from every sheet type (-1), and their INPS
			// share is taken off the worker's contributions so that additional-month accruals stay
			// out of the exemption.
			BigDecimal valoreRateoMensilitaAgg = this.getTotElementi(elementiDaEscluderaDaImponibile, -1);
			if(valoreRateoMensilitaAgg!=null) {
				BigDecimal aliquotaLav = posPrev.getAliquotatotcaricolav(); // Ricavo le contribuzioni INPS relative all'eventuale Rateo Mensilita aggiuntiva
				// Worked number: 300 of accruals at a rate of 0.0919 removes 27.57 from the
				// contribution total.
				contributiRateoMensilitaAgg = valoreRateoMensilitaAgg.multiply(aliquotaLav);				
			}			
		}
		BigDecimal contribLavTotEsclusoRateoMensilitaAgg = MathUtils.subtractWithNull(contribLavTotInclusoRateoAgg, contributiRateoMensilitaAgg);// Calcolo contribuzione totale "senza" Rateo mensilità aggiuntiva (che non deve rientrare nell'esonero contributivo)
		// Verifico se l'importo dell'esonero contrib. è maggiore o uguale a quello massimo, se è maggiore metto il massimo, altrimenti la parte complessiva 
		BigDecimal diff = MathUtils.subtractWithNull(contribLavTotEsclusoRateoMensilitaAgg, esoneroMax);
		BigDecimal importoEsonero = null;
		// This takes the smaller of net contributions and cap; equality falls to the cap, which is
		// the same value.
		if(MathUtils.isNegative(diff)) { // Se la differenza è negativa (<0) allora il totale delle contribuzioni lavoratore è minore dell'esonero max, prendo le contribuzioni
			importoEsonero = contribLavTotEsclusoRateoMensilitaAgg;
		}  else {
			importoEsonero = esoneroMax; // Altrimenti prendo esonero massimo
		}

		// Motivo is part of the lookup key, so a change in the list of minor children's tax codes
		// can lead to a different record for the same month.
		DrCausalecontribagg drContribAgg = DrCausalecontribagg.getOrCreate(datoRetr, tipoCausale, mese, anno, motivo);
		drContribAgg.setImportoannomeserif(importoEsonero);
		// The base is cleared because the exemption amount is the only value stored.
		drContribAgg.setBase(null);
		CayennePoConnection.myCommit(0);	
	}


	/**
	 * Returns null when Money.getValue gives null for the total; callers check for null before
	 * using it.
	 */
	protected BigDecimal getTotElementi(List<Integer> list, int idtipofoglio) {
		BigDecimal bd = null;
		Posizionelavoratore posLav = this.getPosizioneLavoratore(); 
		Money tot = CedolinoElemento.getTot(  CedolinoElemento.getList(posLav, list, idtipofoglio)    );
		bd = Money.getValue(tot); 
		return bd;
	}

	private void calcFondoIntegrazione() {
		// The list is read by position: index 0 is CIGS, 1 is ordinary CIG, 2 is FIS and 3 is the
		// solidarity fund, so it must hold at least four entries.
		List<BigDecimal> list = this.getInps().calcFondoIntegrazione();
		BigDecimal bdCigs = list.get(0);
		BigDecimal bdCigo = list.get(1);
		BigDecimal bdFis = list.get(2);
		BigDecimal bdFondoSol = list.get(3);
		this.createElemIntSal(bdCigs, 1187, Cedolino.UN_TERZO); // cig specifici
		this.createElemIntSal(bdCigo, 1188, Cedolino.UN_TERZO); // cig ordinaria
		this.createElemIntSal(bdFis, 1186, Cedolino.UN_TERZO); // fis
		this.createElemIntSal(bdFondoSol, 1189, Cedolino.UN_TERZO); // fondo solidarietà
	}

	private void createElemIntSal(BigDecimal totImportoArretrati, int idElemento, BigDecimal rapporto) {
		// A null, zero or negative total creates no element.
		if(MathUtils.isGreaterThanZero(totImportoArretrati)) {
			// The rapporto parameter is not used; the amount is always one third of the total,
			// e.g. 300 becomes 100.
			BigDecimal importo = MathUtils.multiplyWithNull(totImportoArretrati, Cedolino.UN_TERZO);
			Datoretributivo dato = this.getPosizioneLavoratore().getFirstDatoRetributivo();
			CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, idElemento, 9);
			cedElem.setImporto(importo);
			CayennePoConnection.myCommit(0);
		}
	}

	private void calcDecontrib() {
		Datoretributivo datoRetr = this.getPosizioneLavoratore().getFirstDatoRetributivo();

		InpsAliquotaaddiz aliquotaAddiz = this.isDecontribConfig();
		// A null configuration skips both the decontribution and the L096/L097 totals.
		if(aliquotaAddiz!=null) { // Se null non bisogna gestire in alcun modo eventuali decontribuzioni
			List<DrTipocausalecontribagg> causaliList = DrTipocausalecontribagg.getListByInpsAliquota(aliquotaAddiz);
			if(ListUtils.isNotEmpty(causaliList)) {
				IDecontrib decontrib = DecontribRoot.factory(aliquotaAddiz, this);
				decontrib.setShowMessages(!this.isBatchMode() && !this.isHideWarnings() ); // Se non siamo in modalità Batch visualizza pure i messaggi eventuali
				decontrib.calc(); // Esegue il calcolo automatico dei vari oggetti
				Elementoretributivo elementoMese = decontrib.getElementoMese(); // Recupera l'elemento relativo al "Totale decontribuzione mese"
				// getElementoMese and getElementoArretrato are dereferenced without a check, so
				// the implementation must always return them.
				int idElemMese = elementoMese.getIdelemento();
				// A zero id means no rateo and tredicesima element; its total is then written
				// against element id 0.
				int idElemRateoETredicesima = 0;
				Elementoretributivo elementoRateoETredicesima = decontrib.getElementoRateoETredicesima(); // Recupera l'elemento relativo al "Totale decontribuzione rateo e tredicesima"
				if(elementoRateoETredicesima!=null) {					
					idElemRateoETredicesima = elementoRateoETredicesima.getIdelemento();
				}
				Elementoretributivo elemArretrato = decontrib.getElementoArretrato(); // Recupero elementoRetributivo "Totale decontribuzione arretrati"
				int idElemArretrato = elemArretrato.getIdelemento();

				String idCausaleTred = null;
				DrTipocausalecontribagg causaleTred = decontrib.getCausaleTredicesima();
				if(causaleTred!=null) { // Verifica che sia stato settato il codice della Causale della Decontribuzione Tredicesima solo se specificata 
					idCausaleTred = causaleTred.getIdcausale();
				}

				// Arrears (causali outside the current month) are summed into one element, but
				// only when the element id is positive.
				if(idElemArretrato>0) {					
					List<DrCausalecontribagg> causaliArr = DrCausalecontribagg.getAllNoMeseCorrente(datoRetr, causaliList);
					if(ListUtils.isNotEmpty(causaliArr)) {
						BigDecimal totImportoArretrati = null;
						for(DrCausalecontribagg causaleArr: causaliArr) {
							BigDecimal importoEsonero = causaleArr.getImportoannomeserif();
							totImportoArretrati = MathUtils.sumWithNull(totImportoArretrati, importoEsonero);				
						}
						if(MathUtils.isGreaterThanZero(totImportoArretrati)) {
							CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), datoRetr, idElemArretrato, 9);
							cedElem.setImporto(totImportoArretrati);
							cedElem.setQuantita( Consts.BD_UNO );
							CayennePoConnection.myCommit(0);
						}
					}
				}
				if(idElemMese>0) {
					BigDecimal totImportoMese = null;
					BigDecimal totImportoRateoETredicesima = null;
					List<DrCausalecontribagg> causali = DrCausalecontribagg.getAllMeseCorrente(datoRetr, causaliList);
					for(DrCausalecontribagg causale: causali) {
						// The tredicesima causale is kept off the sheet where it does not belong,
						// so the same amount is never counted on both sheets.
						boolean bContinue = this.isItToBeAddedToThisSheet(causale, idCausaleTred);
						if(bContinue) {
							BigDecimal importoEsonero = causale.getImportoannomeserif();
							// A causale referred to neither the month nor the tredicesima is
							// counted in neither total.
							if( causale.getToTipocausalecontribagg().isDecontribRiferitaAlMese() ) {
								totImportoMese = MathUtils.sumWithNull(totImportoMese, importoEsonero);
							} else if( causale.getToTipocausalecontribagg().isDecontribRiferitaATredicesima() ) {
								totImportoRateoETredicesima = MathUtils.sumWithNull(totImportoRateoETredicesima, importoEsonero);
							} 
						}											
					}
					if(MathUtils.isGreaterThanZero(totImportoMese)) {
						CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), datoRetr, idElemMese, 9);
						cedElem.setImporto(totImportoMese);
						cedElem.setQuantita(1);
						CayennePoConnection.myCommit(0);
					}
					if(MathUtils.isGreaterThanZero(totImportoRateoETredicesima)) {
						CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), datoRetr, idElemRateoETredicesima, 9);
						cedElem.setImporto(totImportoRateoETredicesima);
						cedElem.setQuantita(1);
						CayennePoConnection.myCommit(0);
					}
				}
			}
			
			// Somma le causali di integrazione L096 e L097 in un unico elemento del cedolino
			BigDecimal totCausIntegraz = null;
			// L096 and L097 are read for every month, not only the current one, and their sum goes
			// into element 1192.
			List<DrCausalecontribagg> causIntegrazList = DrCausalecontribagg.getAll(datoRetr, DrTipocausalecontribagg.get("L096"));
			if(ListUtils.isNotEmpty(causIntegrazList)) {
				for(DrCausalecontribagg causIntegraz : causIntegrazList) {
					totCausIntegraz = MathUtils.sumWithNull(totCausIntegraz, causIntegraz.getImportoannomeserif());
				}				
			}
			// Leggo eventuali causali di integrazione da considerare nella tredicesima
			List<DrCausalecontribagg> causIntegrazListTred = DrCausalecontribagg.getAll(datoRetr, DrTipocausalecontribagg.get("L097"));
			if(ListUtils.isNotEmpty(causIntegrazListTred)) {
				for(DrCausalecontribagg causIntegraz : causIntegrazListTred) {
					totCausIntegraz = MathUtils.sumWithNull(totCausIntegraz, causIntegraz.getImportoannomeserif());
				}				
			}
			if(MathUtils.isGreaterThanZero(totCausIntegraz)) {
				CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), datoRetr, 1192, 9);
				cedElem.setImporto( totCausIntegraz );
				CayennePoConnection.myCommit(0);
			}

		}
	}

	/**
	 * On the normal sheet (1) everything is taken, except the tredicesima causale when the
	 * tredicesima has its own sheet. On the tredicesima sheet (2) only that causale is taken, and
	 * only then. Any other sheet type takes nothing.
	 */
	private boolean isItToBeAddedToThisSheet(DrCausalecontribagg causale, String causaleTred) {
		boolean bContinue = false;
		int idTipoFoglio = getIdTipoFoglio();
		boolean tredFoglioSep = isTredicesimaSuFoglioSep();
		if(idTipoFoglio == 1) { // Se sto trattando il foglio normale
			// With no tredicesima causale set, every causale belongs to the normal sheet.
			if(StringUtils.isNotEmpty(causaleTred) && causale.is(causaleTred)  ) {
				if(!tredFoglioSep) {
					// Significa che la causale tredicesima è da elaborare assieme alla busta ordinaria
					bContinue = true;
				}
			} else {
				bContinue = true;
			}				
		} else if(idTipoFoglio == 2) { // Se sto trattando il foglio tredicesima
			if(StringUtils.isNotEmpty(causaleTred) && causale.is(causaleTred)) {
				if(tredFoglioSep) {
					bContinue = true;					
				}
			}
		}
		return bContinue;
	}

	/**
	 * Calcola la trattenuta sulla pensione (assegno non cumulabile per giorni retribuiti);
	 * se differisce dall'importo indicato manualmente chiede quale usare.
	 */
	public void calcTrattPens() {
		Datoretributivo dato = this.getPosizioneLavoratore().getFirstDatoRetributivo();
		Profilolavoratore profilo = this.getProfilolavoratore();
		Profiloprevidenzialepensione profiloPervPens = Profiloprevidenzialepensione.get(profilo);
		if(profiloPervPens!=null) {
			BigDecimal assegno = profiloPervPens.getAssegnononcomulabile();
			if(MathUtils.isGreaterThanZero(assegno)) {

				Lavpensionato lavPensionato = Lavpensionato.getOrCreate(dato);
				Lavpenstrattenuta trattPens = Lavpenstrattenuta.getOrCreate(lavPensionato);
				DrCausaletrattpens drCausaleTrattPens = profiloPervPens.getToDrCausaletrattpens();
				Fondidiversi fondo = Fondidiversi.getOrCreate(trattPens, drCausaleTrattPens);
				if(fondo!=null) {
					BigDecimal importoManuale = fondo.getImportotrattpens();
					BigDecimal ggRetribuiti = getPresenze().getGiorniRetribuiti();
					// Worked number: a non-cumulable allowance of 10 per day with 22 paid days
					// gives 220.
					BigDecimal importo = MathUtils.multiplyWithNull(assegno, ggRetribuiti);					
					// The user is asked only when a positive manual amount differs from a non-null
					// computed amount; otherwise the computed value is stored, even when it is
					// null.
					if ( MathUtils.isGreaterThanZero(importoManuale) && importo != null && importoManuale.compareTo(importo) != 0 ) {
						String msg = "Gli importi a credito specificati per la trattenuta di pensione (" + importoManuale + ")" + Consts.NEW_LINE + "sono differentti da quelli calcolati in automatico (" + importo + ")";
						boolean confirmed = false;
						// In batch mode, or when warnings are hidden, confirmed stays false, so
						// the manual amount is kept and the difference is only logged.
						if( this.isBatchMode() || this.isHideWarnings() ) {
							LOGGER.warning(msg);
						} else {
							confirmed = Global.showConfirm(msg + Consts.NEW_LINE + 	"Vuoi usare l'importo calcolato in automatico (" +	importo + ") ?");
						}
						// Declining the prompt keeps the manual amount.
						if(!confirmed) {
							importo = importoManuale;
						}
					}
					fondo.setImportotrattpens( importo );
					CayennePoConnection.myCommit(0);
				}
			}
		}
	}

}
