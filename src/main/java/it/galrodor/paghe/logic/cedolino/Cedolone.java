/*
 * Builds a monthly summary of payroll amounts for one Impresa, month and year, keyed by the Type
 * constants. The static factory loads every Posizionelavoratore of the period, prints them to
 * standard output, and keeps either all of them or only the apprentice, administrator or remaining
 * subset. init then runs initMap over that subset: it walks each position, reads payslips, payslip
 * element totals, contribution records and construction-fund accrual slots, and adds each amount
 * into a running total through the null-tolerant MathUtils helpers. It then adds TFR accrual once
 * per worker gathered during the walk, plus INPS credits, debits and adjustments from the company
 * declarations of the period, and stores every total in a LinkedHashMap whose insertion order is
 * the display order. getMap returns null until init has run, and setPanelDiagnostica must be
 * called before init for the panel to receive the per-position messages.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.main.Inps;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.CncePosizioneaccantonamento;
import it.galrodor.paghe.logic.paghe.CncePosizionelavoratore;
import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
import it.galrodor.paghe.logic.paghe.DaAltrepartiteacredito;
import it.galrodor.paghe.logic.paghe.DaAltrepartiteadebito;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefisold;
import it.galrodor.paghe.logic.paghe.Posizionefondo;
import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenzialealtro;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrLiquidato;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.logic.paghe.TfrMiscompacredito;
import it.galrodor.paghe.logic.paghe.TfrMiscompadebito;
import it.galrodor.paghe.logic.paghe.Tipoelementoretributivo;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Instances come from factory, because the protected constructor stores only the company and
 * period and leaves the position list unset. One instance describes one company, month, year and
 * worker subset.
 */
public class Cedolone {

	/**
	 * Receives each non-zero amount at INFO level through logImporto, whether or not a diagnostic
	 * panel is attached.
	 */
	private static final Logger LOGGER = Logger.getLogger(Cedolone.class.getName());

	public static final boolean ICLUDIANTICIPIERESTITUZIONE = false;

	/**
	 * Selects the worker subset in factory. ALL, like any value not listed in its switch, keeps
	 * every position of the period.
	 */
	public enum TipoLavoratori {
		APPRENDISTI, AMMINISTRATORI, NON_APPRENDISTI_NON_AMMINISTRATORI, ALL
	};

	/**
	 * Optional sink for diagnostic messages. While it is null, logDiagnostica discards them and
	 * only the class logger records amounts.
	 */
	private PanelDiagnostica panelDiagnostica = null;

	/**
	 * Holds the workers met while initMap walks the positions. Because it is a set, a worker
	 * holding several positions appears once, as far as Lavoratore equality identifies them, so
	 * the TFR accrual pass after the walk adds each worker's accrual once. The set is never
	 * cleared, so a second init call keeps the workers gathered by the first.
	 */
	private Set<Lavoratore> lavoratori = new HashSet<Lavoratore>();
	private Impresa impresa = null;
	/**
	 * Month and year of the summary. Besides selecting positions in factory, they drive the TFR
	 * year lookups, the liquidation check and the company declaration query in initMap.
	 */
	private int mese = 0;
	private int anno = 0;
	/**
	 * Result of the last initMap call, null before the first. It is a LinkedHashMap so that
	 * iteration follows the order in which entries were put.
	 */
	private Map<Type, BigDecimal> map = null;
	/**
	 * Positions left after the factory filter. init reads them, and getPosizioneLavList hands out
	 * this same list.
	 */
	private List<Posizionelavoratore> posizioni = null;

	/**
	 * Keys of the summary map. Each constant carries a display label that toString returns and
	 * logImporto prints. Some labels repeat, for example in the paired with- and
	 * without-adjustment bonus constants, so consumers must tell entries apart by constant, not by
	 * text.
	 */
	public static enum Type {

		RETRIB_LORDE("Retribuzioni lorde"),

		RETRIB_NETTE("Retribuzioni nette"),

		BONUS_RENZI_SENZA_CONG("Bonus DL 66/2014 (80 €)"),

		BONUS_RENZI_CON_CONG("Bonus DL 66/2014 (80 €)"),

		BONUS_TRATT_INTEGRAT_SENZA_CONG("Tratt integrativo L.21/2020"),

		BONUS_TRATT_INTEGRAT_CON_CONG("Tratt integrativo L.21/2020"),

		BONUS_FISCALE2025_SENZA_CONG("Bonus L. 207/2024"),

		BONUS_FISCALE2025_CON_CONG("Bonus L. 207/2024"),

		RIMBORSI_NO_IRPEF("Rimborsi e indennità non soggetti a IRPEF"),

		TRATT_NETTO("Trattenute su netto"),

		TRATT_FONDI("Trattenute fondi"),

		ARROT("Arrotondamenti"),

		CRED_INPS_DATORE("Crediti INPS datore"),

		DEB_INPS_DATORE("Debiti INPS datore"),

		CRED_INPS_ALTRE_PARTITE_DATORE("Altre partite a credito INPS"),

		DEB_INPS_ALTRE_PARTITE_DATORE("Altre partite a debito INPS"),

		CRED_TFR_MISURE_COMP("Misure compensative a credito"),

		DEB_TFR_MISURE_COMP("Misure compensative a debito"),

		CRED_INPS_PRESTAZ_BUSTA_LAV("Crediti prest in busta INPS lav"),

		DEB_INPS_PRESTAZ_BUSTA_LAV("Debiti prest in busta INPS lav"),

		CRED_INPS_PRESTAZ_BUSTA_DAT("Crediti prest in busta INPS dat"),

		DEB_INPS_PRESTAZ_BUSTA_DAT("Debiti prestaz in busta INPS dat"),

		CRED_INPS_PRESTAZ_NO_BUSTA_LAV("Crediti prest non in busta INPS lav"),

		DEB_INPS_PRESTAZ_NO_BUSTA_LAV("Debiti prest non in busta INPS lav"),

		CRED_INPS_INCENTIVI("Crediti INPS incentivi"),

		CRED_ALTRI_CONTRIB("Altri contributi a credito"),

		DEB_ALTRI_CONTRIB("Altri contributi a debito"),

		CRED_CASSACOLF("CassaColf c/lav a credito"),

		DEB_CASSACOLF("CassaColf c/lav"),

		CONG_DAT("Conguagli aziendali"),

		INPS_CLAV("INPS c/lav"),

		INPS_CDAT("INPS c/dat"),

		INPS_CLAV_ALTRO("INPS altro c/lav"),

		INPS_ESONERO_DECONTRIB_2022("Decontribuzione 2022"),

		INAIL_CLAV("INAIL c/lav"),

		INAIL_CDAT("INAIL c/dat"),

		ENTI_BIL_CLAV("Enti bilaterali c/lav"),

		ENTI_BIL_CDAT("Enti bilaterali c/dat"),

		FIS_CLAV("FIS c/lav"),

		FIS_CDAT("FIS c/dat"),

		CONTRIB_PREV_COMPL_CLAV("Contributi e forme di previdenza complementare c/lav"),

		CONTRIB_PREV_COMPL_CDAT("Contributi e forme di previdenza complementare c/dat"),

		CASSA_EDILE_ACC_FGN("CE accant. fgn (14,20%)"),

		CASSA_EDILE_ACC_MAL_INF("CE accant. malattia e infortunio"),

		CASSA_EDILE_APE_CLAV("CE APE c/lav"),

		CASSA_EDILE_APE_CDAT("CE APE c/dat"),

		CASSA_EDILE_FORM_PROF_CLAV("CE Formazione professionale c/lav"),

		CASSA_EDILE_FORM_PROF_CDAT("CE Formazione professionale c/dat"),

		CASSA_EDILE_ADES_CONTR_NAZ_CLAV("CE ades contratt naz c/lav"),

		CASSA_EDILE_ADES_CONTR_NAZ_CDAT("CE ades contratt naz c/dat"),

		CASSA_EDILE_ADES_CONTR_TER_CLAV("CE ades contratt terr c/lav"),

		CASSA_EDILE_ADES_CONTR_TER_CDAT("CE ades contratt terr c/dat"),

		CASSA_EDILE_PREV_SOC_CLAV("CE prev soc c/lav"),

		CASSA_EDILE_PREV_SOC_CDAT("CE prev soc c/dat"),

		CASSA_EDILE_FONDO_SIC_CLAV("CE fondo sicurezza c/lav"),

		CASSA_EDILE_FONDO_SIC_CDAT("CE fondo sicurezza c/dat"),

		CASSA_EDILE_VESTIARIO_CLAV("CE vestiario c/lav"),

		CASSA_EDILE_VESTIARIO_CDAT("CE vestiario c/dat"),

		CASSA_EDILE_LAV_USURANTI_CLAV("CE lavori usuranti c/lav"),

		CASSA_EDILE_LAV_USURANTI_CDAT("CE lavori usuranti c/dat"),

		CASSA_EDILE_SCUOLA_CLAV("CE scuola edile c/lav"),

		CASSA_EDILE_SCUOLA_CDAT("CE scuola edile c/dat"),

		CASSA_EDILE_FONDO_INC_OCC_CLAV("CE fondo inc occupaz c/lav"),

		CASSA_EDILE_FONDO_INC_OCC_CDAT("CE fondo inc occupaz c/dat"),

		CASSA_EDILE_FONDO_PREPENS_CLAV("CE fondo prepens c/lav"),

		CASSA_EDILE_FONDO_PREPENS_CDAT("CE fondo prepens c/dat"),

		CASSA_EDILE_FONDO_TERR_QUALIF_SETT_CLAV("CE fondo terr qualif sett c/lav"),

		CASSA_EDILE_FONDO_TERR_QUALIF_SETT_CDAT("CE fondo terr qualif sett c/dat"),

		CASSA_EDILE_CONTRIB_STRAORDINARIO_CLAV("CE contrib straordinario c/lav"),

		CASSA_EDILE_CONTRIB_STRAORDINARIO_CDAT("CE contrib straordinario c/dat"),

		CASSA_EDILE_INTEG_MAL_INF_CLAV("CE integ mal inf c/lav"),

		CASSA_EDILE_INTEG_MAL_INF_CDAT("CE integ mal inf c/dat"),

		CASSA_EDILE_QUOTA_SVIL_TERR_CLAV("CE quota svil terr c/lav"),

		CASSA_EDILE_QUOTA_SVIL_TERR_CDAT("CE quota svil terr c/dat"),

		CASSA_EDILE_ANCE_PROVINCIALE_CLAV("CE Contributo associativo ANCE provinciale c/lav"),

		CASSA_EDILE_ANCE_PROVINCIALE_CDAT("CE Contributo associativo ANCE provinciale c/dat"),

		CASSA_EDILE_ANCE_NAZIONALE_CLAV("CE Contributo associativo ANCE nazionale c/lav"),

		CASSA_EDILE_ANCE_NAZIONALE_CDAT("CE Contributo associativo ANCE nazionale c/dat"),

		CASSA_EDILE_FONDO_SANIT_CLAV("CE fondo sanitario c/lav"),

		CASSA_EDILE_FONDO_SANIT_CDAT("CE fondo sanitario c/dat"),

		CASSA_EDILE_FONDO_NORMA_PREM_CDAT("CE fondo norma premiale c/dat"),

		CASSA_EDILE_FONDO_NORMA_PREM_CLAV("CE fondo norma premiale c/lav"),

		CASSA_EDILE_FONDO_RLST_CDAT("CE fondo RLST-FRS c/dat"),

		CASSA_EDILE_FONDO_RLST_CLAV("CE fondo RLST-FRS c/lav"),

		CASSA_EDILE_FONDO_PREVEDI_CDAT("CE fondo prevedi c/dat"),

		CASSA_EDILE_FONDO_PREVEDI_CLAV("CE fondo prevedi c/lav"),

		CASSA_EDILE_FONDO_REG_CDAT("CE fondo regolarità c/dat"),

		CASSA_EDILE_FONDO_REG_CLAV("CE fondo regolarità c/lav"),

		CASSA_EDILE_CREDITI_DAT("CE crediti datore"),

		CASSA_EDILE_CONTRIB("CE contributi datore"),

		IRPEF_TASS_ORD("IRPEF tassaz ord"),

		IRPEF_TASS_SEP("IRPEF tassaz sep"),

		ADD_COM_SALDO_AP("Add. com. saldo anno prec."),

		ADD_COM_SALDO_AC("Add. com. saldo anno corr."),

		ADD_COM_ACC_AC("Add. com. acconto anno corr."),

		ADD_REG_SALDO_AP("Add. reg. saldo anno prec."),

		ADD_REG_SALDO_AC("Add. reg. saldo anno corr."),

		DICH_730_IRPEF_CRED("Credito 730 IRPEF"),

		DICH_730_IRPEF_DEB("Debito 730 IRPEF"),

		DICH_730_REG_CRED("Credito 730 regione"),

		DICH_730_REG_DEB("Debito 730 regione"),

		DICH_730_COM_CRED("Credito 730 comune"),

		DICH_730_COM_DEB("Debito 730 comune"),

		DICH_730_CED_SECCA_DEB("Debito 730 ced. secca"),

		TFR_LIQUIDATO("TFR liquidato"),

		TFR_ANTICIPI_E_ACCONTI("TFR anticipi e acconti"),

		TFR_ACCANTONATO("TFR accantonamento"),

		TFR_QUOTA_FONDI_PREV_COMPL("TFR quota destinata a fondi di previdenza complementare"),

		ALTRI_COSTI("Altri costi (B.9.e)"),

		INDENNITA_INAIL("Indennità inail"),

		INDENNITA_CE("Indennità CE"),

		FONDI_CLAV("Fondi c/lav"),

		FONDI_CDAT("Fondi c/dat"),

		TRATT_PENSIONE("Trattenute pensione");

		/**
		 * Display label fixed at construction. String concatenation in logImporto prints this text
		 * rather than the constant name, because toString returns it.
		 */
		private String desc;

		private Type(String desc) {
			this.desc = desc;
		}

		@Override
		public String toString() {
			return desc;
		}
	}

	/**
	 * Only records the company and period. posizioni and map both stay null; factory is what fills
	 * the position list.
	 */
	protected Cedolone(Impresa impresa, int mese, int anno) {
		this.impresa = impresa;
		this.mese = mese;
		this.anno = anno;
	}

	/**
	 * Keeps, in input order, the positions that have a parasubordinate part whose INPS
	 * relationship type reports isAmministratore. A position without a parasubordinate part, or
	 * without a relationship type, is dropped rather than causing an error. The result is a new
	 * list, and the argument is not modified.
	 */
	public static List<Posizionelavoratore> filterPosPerAmministratori(List<Posizionelavoratore> posizioni) {
		List<Posizionelavoratore> posizioni3 = new ArrayList<>();
		for (Posizionelavoratore posLav : posizioni) {
			Posizioneparasubordinato posPara = posLav.getToPosizioneparasubordinato();
			if (posPara != null) {
				InpsTiporapporto tipoRapporto = posPara.getToInpsTiporapporto();
				if (tipoRapporto != null) {
					if (tipoRapporto.isAmministratore()) {
						posizioni3.add(posLav);
					}
				}
			}
		}
		return posizioni3;
	}

	/**
	 * Keeps, in input order, the positions whose subordinate part has an INPS qualifica reporting
	 * isApprendista. Positions without a subordinate part are dropped. The result is a new list,
	 * and the argument is not modified.
	 */
	public static List<Posizionelavoratore> filterPosPerApprendisti(List<Posizionelavoratore> posizioni) {
		List<Posizionelavoratore> posizioni3 = new ArrayList<>();
		for (Posizionelavoratore posLav : posizioni) {
			Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
			if (posSub != null) {
				InpsQualifica1 q1 = posSub.getToInpsQualifica1();
				if (q1.isApprendista()) {
					posizioni3.add(posLav);
				}
			}
		}
		return posizioni3;
	}

	/**
	 * Creates the instance, loads every position of the period through fetchPosizioneLavList
	 * (which also prints them) and stores only the subset chosen by type. For
	 * NON_APPRENDISTI_NON_AMMINISTRATORI both subsets are computed from the full list before
	 * either ListUtils.subtract call, so a position that is both apprentice and administrator
	 * appears in both subtracted lists. No totals are computed here; init must run before getMap
	 * returns anything.
	 */
	public static Cedolone factory(TipoLavoratori type, Impresa impresa, int mese, int anno) {
		Cedolone c = new Cedolone(impresa, mese, anno);
		List<Posizionelavoratore> posizioni = c.fetchPosizioneLavList(impresa, mese, anno);
		switch (type) {
			case APPRENDISTI:
				c.posizioni = filterPosPerApprendisti(posizioni);
				break;
			case AMMINISTRATORI:
				c.posizioni = filterPosPerAmministratori(posizioni);
				break;
			case NON_APPRENDISTI_NON_AMMINISTRATORI:
				List<Posizionelavoratore> posApprendisti = filterPosPerApprendisti(posizioni);
				List<Posizionelavoratore> posAmministratori = filterPosPerAmministratori(posizioni);
				c.posizioni = ListUtils.subtract(posizioni, posApprendisti);
				c.posizioni = ListUtils.subtract(c.posizioni, posAmministratori);
				break;
			default:
				c.posizioni = posizioni;
				break;
		}
		return c;
	}

	/**
	 * Computes all totals for the positions chosen by factory and stores them in map. Each call
	 * rebuilds map from scratch, while the lavoratori set keeps the workers gathered by earlier
	 * calls.
	 */
	public void init() {
		initMap(this.posizioni);
	}

	/**
	 * Runs in phases: a walk over each position that adds its amounts into local totals, a pass
	 * over the gathered workers for TFR accrual, a pass over the company declarations of the
	 * period, a final adjustment and aggregation, and the filling of the map. Every accumulator
	 * starts as null and changes only through MathUtils.sumWithNull or subtractWithNull, which
	 * receive null operands whenever a position lacks a value.
	 */
	protected Map<Type, BigDecimal> initMap(List<Posizionelavoratore> posLavList) {
	
		BigDecimal totRetribLorde = null;
		BigDecimal totBonusRenziSenzaCong = null;
		BigDecimal totBonusTrattIntegratSenzaCong = null;
		BigDecimal totBonusRenziConCong = null;
		BigDecimal totBonusTrattIntegratConCong = null;
		BigDecimal totBonusFiscale2025ConCong = null;
		BigDecimal totBonusFiscale2025SenzaCong = null;
		
		BigDecimal totInpsCLav = null;
		BigDecimal totInpsCLavAltro = null;
		// Filled only for positions that carry no element with id 1185. After all phases it is
		// subtracted from the in-payslip worker credit total and is also published under
		// INPS_ESONERO_DECONTRIB_2022.
		BigDecimal totInpsEsoneroDecontrib2022Old = null;
		BigDecimal totInpsCDat = null;
		BigDecimal totInailCLav = null;
		BigDecimal totInailCDat = null;
		BigDecimal totEnteBilCLav = null;
		BigDecimal totEnteBilCDat = null;
		BigDecimal totFisCLav = null;
		BigDecimal totFisCDat = null;


		BigDecimal totCassaEdAccFgn = null;
		BigDecimal totCassaEdAccMalInf = null;
		BigDecimal totCassaEdCredDat = null;
		BigDecimal totCassaEdileApeCLav = null;
		BigDecimal totCassaEdileApeCDat = null;
		BigDecimal totCassaEdileFormProfCLav = null;
		BigDecimal totCassaEdileFormProfCDat = null;
		BigDecimal totCassaEdileAdesContrNazCLav = null;
		BigDecimal totCassaEdileAdesContrNazCDat = null;
		BigDecimal totCassaEdileAdesContrTerCLav = null;
		BigDecimal totCassaEdileAdesContrTerCDat = null;
		BigDecimal totCassaEdilePrevSocCLav = null;
		BigDecimal totCassaEdilePrevSocCDat = null;
		BigDecimal totCassaEdileFondoSicCLav = null;
		BigDecimal totCassaEdileFondoSicCDat = null;
		BigDecimal totCassaEdileVestiarioCLav = null;
		BigDecimal totCassaEdileVestiarioCDat = null;
		BigDecimal totCassaEdileLavUsurantiCLav = null;
		BigDecimal totCassaEdileLavUsurantiCDat = null;
		BigDecimal totCassaEdileScuolaCLav = null;
		BigDecimal totCassaEdileScuolaCDat = null;
		BigDecimal totCassaEdileFondoIncOccCLav = null;
		BigDecimal totCassaEdileFondoIncOccCDat = null;
		BigDecimal totCassaEdileFondoPrepensCLav = null;
		BigDecimal totCassaEdileFondoPrepensCDat = null;
		BigDecimal totCassaEdileFondoSanitCLav = null;
		BigDecimal totCassaEdileFondoSanitCDat = null;
		BigDecimal totCassaEdileFondoNormaPremCLav = null;
		BigDecimal totCassaEdileFondoNormaPrevCDat = null;
		BigDecimal totCassaEdileFondoRlstCLav = null;
		BigDecimal totCassaEdileFondoRlstCDat = null;
		BigDecimal totCassaEdileFondoPrevediCLav = null;
		BigDecimal totCassaEdileFondoPrevediCDat = null;
		BigDecimal totCassaEdileFondoRegCLav = null;
		BigDecimal totCassaEdileFondoRegCDat = null;
		BigDecimal totContribPrevComplCLav = null;
		BigDecimal totContribPrevComplCDat = null;
		BigDecimal totIrpefTassazOrd = null;
		BigDecimal totIrpefTassazSep = null;
		BigDecimal totRimborsiNoIrpef = null;
		BigDecimal totTrattenuteNetto = null;
		BigDecimal totTfrAnticipi = null;
		BigDecimal totTfrLiq = null;
		BigDecimal totTfrQuotaFondiPrevCompl = null;
		BigDecimal totRetribNette = null;
		BigDecimal totArrot = null;
		BigDecimal totPrestazInBustaLavCred = null;
		BigDecimal totPrestazInBustaLavDeb = null;
		BigDecimal totPrestazInBustaDatCred = null;
		BigDecimal totPrestazInBustaDatDeb = null;
		BigDecimal totPrestazNoBustaLavCred = null;
		BigDecimal totPrestazNoBustaLavDeb = null;
		BigDecimal totIncentiviCredito = null;
		BigDecimal totAltriContribCred = null;
		BigDecimal totAltriContribDeb = null;
		BigDecimal totCassaColfCred = null;
		BigDecimal totCassaColfDeb = null;
		BigDecimal totAddComSaldoAp = null;
		BigDecimal totAddComSaldoAc = null;
		BigDecimal totAddComAccAc = null;
		BigDecimal totAddRegSaldoAp = null;
		BigDecimal totAddRegSaldoAc = null;
		BigDecimal totCredIrpef730 = null;
		BigDecimal totDebIrpef730 = null;
		BigDecimal totCredReg730 = null;
		BigDecimal totDebReg730 = null;
		BigDecimal totCredCom730 = null;
		BigDecimal totDebCom730 = null;
		BigDecimal totDebCedSecca730 = null;
		BigDecimal totCreditiInpsDat = null;
		BigDecimal totDebitiInpsDat = null;
		BigDecimal totCredAltrePartInpsDat = null;
		BigDecimal totDebAltrePartInpsDat = null;
		BigDecimal totConguagliDat = null;	
		BigDecimal totTfrAccantonato = null;
		BigDecimal totTrattFondi = null;
		BigDecimal totIndInail = null;
		BigDecimal totIndCE = null;
		BigDecimal totTfrMisCompCred = null;
		BigDecimal totTfrMisCompDeb = null;
		BigDecimal totFondoCLav = null;
		BigDecimal totFondoCDat = null;
		BigDecimal totTrattPensione = null;
		
		BigDecimal totCassaEdileFondoTerrQualifSettCLav = null;
		BigDecimal totCassaEdileFondoTerrQualifSettCDat = null;
		BigDecimal totCassaEdileContribStraordinarioCLav = null;
		BigDecimal totCassaEdileContribStraordinarioCDat = null;
		BigDecimal totCassaEdileIntegMalInfCLav = null;
		BigDecimal totCassaEdileIntegMalInfCDat = null;
		BigDecimal totCassaEdileQuotaSvilTerrCLav = null;
		BigDecimal totCassaEdileQuotaSvilTerrCDat = null;
		BigDecimal totCassaEdileAnceProvincialeCLav = null;
		BigDecimal totCassaEdileAnceProvincialeCDat = null;
		BigDecimal totCassaEdileAnceNazionaleCLav = null;
		BigDecimal totCassaEdileAnceNazionaleCDat = null;

		// With an empty position list the walk is skipped, but the later phases still run. The TFR
		// pass sees only workers gathered by earlier calls, and the declaration pass still queries
		// the company, month and year, so declaration totals can appear without any position.
		if (ListUtils.isNotEmpty(posLavList)) {

			// One-based counter, used only in the diagnostic message that numbers each position.
			int i = 0;
			BigDecimal arrotonamentiTotPerVerifica = null;
			for (Posizionelavoratore posLav : posLavList) {
				
				i++;

				// Declared at position level rather than inside the CNCE block, so they are logged
				// and added for every position. They stay null when the position has no CNCE
				// record or has neither fund slot 9 nor slot 10.
				BigDecimal cassaEdileFondoPrevediCLav = null;
				BigDecimal cassaEdileFondoPrevediCDat = null;

				// Written only to the diagnostic panel, not to the logger, so without a panel
				// there is no trace of which position is being processed.
				logDiagnostica(Level.INFO, "Posizione " + i + " di " + ListUtils.getSize(posLavList) + ": " + posLav.getIdlavoratore() + " - " + posLav);

				// The worker is loaded by id. isSubordinato decides below whether TFR sheets are
				// left out of the rounding total.
				Lavoratore lav = Lavoratore.get(posLav.getIdlavoratore());

				boolean isSub = lav.isSubordinato();
				
				// Collects the worker for the TFR accrual pass that follows the walk.
				this.lavoratori.add(lav);

				//////////////////////////////////
				// Totali per cedolino //
				//////////////////////////////////

				BigDecimal retribNetta = null;
				BigDecimal arrot = null;

				// Net pay is added from every payslip of the position. Rounding is added from
				// every payslip except TFR sheets of subordinate workers whose position reports
				// isArrotondamentoLiquidato. Example: a monthly payslip with net 1500.00 and
				// rounding 0.40 plus a TFR sheet with net 3000.00 and rounding 0.30 give net
				// 4500.00, with rounding 0.40 when the flag is set and 0.70 otherwise.
				List<it.galrodor.paghe.logic.paghe.Cedolino> cedolini = it.galrodor.paghe.logic.paghe.Cedolino.getList(posLav);
				for (it.galrodor.paghe.logic.paghe.Cedolino cedolino : cedolini) {
					retribNetta = MathUtils.sumWithNull(new BigDecimal[] { retribNetta, cedolino.getTotaleretribnetta() });
					// The skip needs all three conditions: a subordinate worker, a TFR sheet type
					// and the position flag. Net pay is summed before this check, so skipped
					// sheets still count toward net pay.
					if (isSub && cedolino.getToTipofoglio().isFoglioTfr() && posLav.isArrotondamentoLiquidato()) {
						continue;
					}
					arrot = MathUtils.sumWithNull(new BigDecimal[] { arrot, cedolino.getArrotondamento() });
				}
				arrotonamentiTotPerVerifica = MathUtils.sumWithNull(new BigDecimal[] { arrotonamentiTotPerVerifica, arrot });
				// Per-position amounts are logged before being added, so the log shows each
				// position's contribution while the map receives only the sums.
				logImporto(Type.RETRIB_NETTE, retribNetta);
				logImporto(Type.ARROT, arrot);
				totRetribNette = MathUtils.sumWithNull(new BigDecimal[] { totRetribNette, retribNetta });
				totArrot = MathUtils.sumWithNull(new BigDecimal[] { totArrot, arrot });

				////////////////////////
				// totPrestazInBustaLavCredDeb //
				////////////////////////

				List<BigDecimal> listCredDebPrestazInBustaLav = Denunciaaziendale.calcTotaleCreditoDebitoPrestazInBustaLavoratore(posLav);
				// The Denunciaaziendale helpers return a two-element list with the credit at index
				// 0 and the debit at index 1. The other credit/debit pairs read in this walk
				// follow the same convention.
				BigDecimal credCausaliAggInBustaLav = listCredDebPrestazInBustaLav.get(0);
				BigDecimal debCausaliAggInBustaLav = listCredDebPrestazInBustaLav.get(1);
				logImporto(Type.CRED_INPS_PRESTAZ_BUSTA_LAV, credCausaliAggInBustaLav);
				logImporto(Type.DEB_INPS_PRESTAZ_BUSTA_LAV, debCausaliAggInBustaLav);
				totPrestazInBustaLavCred = MathUtils.sumWithNull(new BigDecimal[] { totPrestazInBustaLavCred, credCausaliAggInBustaLav });
				totPrestazInBustaLavDeb = MathUtils.sumWithNull(new BigDecimal[] { totPrestazInBustaLavDeb, debCausaliAggInBustaLav });

				////////////////////////
				// totPrestazInBustaDatCredDeb //
				////////////////////////

				List<BigDecimal> listCredDebPrestazInBustaDat = Denunciaaziendale.calcTotaleCreditoDebitoPrestazInBustaDatore(posLav);
				// Same credit/debit layout, here for employer-side benefits paid in the payslip.
				// These totals reach CRED_INPS_PRESTAZ_BUSTA_DAT and DEB_INPS_PRESTAZ_BUSTA_DAT
				// without later adjustment.
				BigDecimal credCausaliAggInBustaDat = listCredDebPrestazInBustaDat.get(0);
				BigDecimal debCausaliAggInBustaDat = listCredDebPrestazInBustaDat.get(1);
				logImporto(Type.CRED_INPS_PRESTAZ_BUSTA_DAT, credCausaliAggInBustaDat);
				logImporto(Type.DEB_INPS_PRESTAZ_BUSTA_DAT, debCausaliAggInBustaDat);
				totPrestazInBustaDatCred = MathUtils.sumWithNull(new BigDecimal[] { totPrestazInBustaDatCred, credCausaliAggInBustaDat });
				totPrestazInBustaDatDeb = MathUtils.sumWithNull(new BigDecimal[] { totPrestazInBustaDatDeb, debCausaliAggInBustaDat });

				////////////////////////
				// totPrestazNoBustaLavCredDeb //
				////////////////////////

				List<BigDecimal> listCredDebPrestazNoBustaLav = Denunciaaziendale.getTotaleCredDebPrestazNonInBusta(posLav);
				// Benefits not paid in the payslip, read with the same index layout. Neither total
				// is adjusted after the walk.
				BigDecimal credCausaliAggNoBustaLav = listCredDebPrestazNoBustaLav.get(0);
				BigDecimal debCausaliAggNoBustaLav = listCredDebPrestazNoBustaLav.get(1);
				logImporto(Type.CRED_INPS_PRESTAZ_NO_BUSTA_LAV, credCausaliAggNoBustaLav);
				logImporto(Type.DEB_INPS_PRESTAZ_NO_BUSTA_LAV, debCausaliAggNoBustaLav);
				totPrestazNoBustaLavCred = MathUtils.sumWithNull(new BigDecimal[] { totPrestazNoBustaLavCred, credCausaliAggNoBustaLav });
				totPrestazNoBustaLavDeb = MathUtils.sumWithNull(new BigDecimal[] { totPrestazNoBustaLavDeb, debCausaliAggNoBustaLav });

				//////////////////////////
				// totIncentiviCredito //
				//////////////////////////

				List<BigDecimal> listCredDebIncentivi = Denunciaaziendale.getTotCredDebIncentivi(posLav);
				// Only the credit at index 0 is read. Nothing from this list feeds a debit entry
				// in the map.
				BigDecimal incentivoCred = listCredDebIncentivi.get(0);
				logImporto(Type.CRED_INPS_INCENTIVI, incentivoCred);
				totIncentiviCredito = MathUtils.sumWithNull(new BigDecimal[] { totIncentiviCredito, incentivoCred });

				////////////////////
				// totAltriContrib//
				////////////////////

				List<BigDecimal> listAltriContribCreditoDebito = Denunciaaziendale.getTotaleCreditoDebitoAltriContrib(posLav);
				// Other contributions: the credit at index 0 and the debit at index 1 are summed
				// into CRED_ALTRI_CONTRIB and DEB_ALTRI_CONTRIB.
				BigDecimal altriContribCred = listAltriContribCreditoDebito.get(0);
				BigDecimal altriContribDeb = listAltriContribCreditoDebito.get(1);
				logImporto(Type.CRED_ALTRI_CONTRIB, altriContribCred);
				logImporto(Type.DEB_ALTRI_CONTRIB, altriContribDeb);
				totAltriContribCred = MathUtils.sumWithNull(new BigDecimal[] { totAltriContribCred, altriContribCred });
				totAltriContribDeb = MathUtils.sumWithNull(new BigDecimal[] { totAltriContribDeb, altriContribDeb });

				///////////////////
				// totCassaColf //
				///////////////////

				List<BigDecimal> listCassaColfCreditoDebito = getCassaColfContoLav(posLav);
				// getCassaColfContoLav builds its list in the same credit-then-debit order. Its
				// credit element is always null, so CRED_CASSACOLF receives only null operands
				// from this loop.
				BigDecimal cassaColfCred = listCassaColfCreditoDebito.get(0);
				BigDecimal cassaColfDeb = listCassaColfCreditoDebito.get(1);
				logImporto(Type.CRED_CASSACOLF, cassaColfCred);
				logImporto(Type.DEB_CASSACOLF, cassaColfDeb);
				totCassaColfCred = MathUtils.sumWithNull(new BigDecimal[] { totCassaColfCred, cassaColfCred });
				totCassaColfDeb = MathUtils.sumWithNull(new BigDecimal[] { totCassaColfDeb, cassaColfDeb });

				//////////////////
				// totRetribLorde //
				//////////////////

				BigDecimal retribLorda = getTotRetribLorda(posLav);
				// Gross pay adds the monthly payslip and the ultramensile sheet of the position;
				// either may be absent.
				logImporto(Type.RETRIB_LORDE, retribLorda);
				totRetribLorde = MathUtils.sumWithNull(new BigDecimal[] { totRetribLorde, retribLorda });

				//////////////////////
				// totBonusRenziConCong //
				//////////////////////

				BigDecimal bonusRenziConCong = getBonusRenziCredito(posLav, true);
				// The same bonus helper is called twice with opposite flags so the map holds both
				// variants. With true, the adjustment debit element is subtracted; with false,
				// only the credits count. Example: credits of 80.00 and 20.00 with a 30.00 debit
				// give 70.00 here and 100.00 in the call below.
				logImporto(Type.BONUS_RENZI_CON_CONG, bonusRenziConCong);
				totBonusRenziConCong = MathUtils.sumWithNull(new BigDecimal[] { totBonusRenziConCong, bonusRenziConCong });

				//////////////////////////
				// totBonusRenziSenzaCong //
				//////////////////////////

				BigDecimal bonusRenziSenzaCong = getBonusRenziCredito(posLav, false);
				logImporto(Type.BONUS_RENZI_SENZA_CONG, bonusRenziSenzaCong);
				totBonusRenziSenzaCong = MathUtils.sumWithNull(new BigDecimal[] { totBonusRenziSenzaCong, bonusRenziSenzaCong });

				////////////////////////////////////
				// totBonusTrattIntegratConCong //
				////////////////////////////////////

				BigDecimal bonusTrattIntegratConCong = getBonusTrattIntegrat(posLav, true);
				// Same paired pattern for getBonusTrattIntegrat: the call with true nets off the
				// adjustment debit, and the call with false does not.
				logImporto(Type.BONUS_TRATT_INTEGRAT_CON_CONG, bonusTrattIntegratConCong);
				totBonusTrattIntegratConCong = MathUtils.sumWithNull(new BigDecimal[] { totBonusTrattIntegratConCong, bonusTrattIntegratConCong });

				///////////////////////////////////
				// totBonusTrattIntegratSenzaCong //
				///////////////////////////////////

				BigDecimal bonusTrattIntegratSenzaCong = getBonusTrattIntegrat(posLav, false);
				logImporto(Type.BONUS_TRATT_INTEGRAT_SENZA_CONG, bonusTrattIntegratSenzaCong);
				totBonusTrattIntegratSenzaCong = MathUtils.sumWithNull(new BigDecimal[] { totBonusTrattIntegratSenzaCong, bonusTrattIntegratSenzaCong });
				
				///////////////////////////////////////////
				// L.207/2024 bonus fiscale 2025
				///////////////////////////////////////////

				BigDecimal bonusFiscale2025ConCong = getBonus2025(posLav, true);
				// Same paired pattern for getBonus2025. Both variants are kept as separate map
				// entries and displayed one after the other.
				logImporto(Type.BONUS_FISCALE2025_CON_CONG, bonusFiscale2025ConCong);
				totBonusFiscale2025ConCong = MathUtils.sumWithNull(new BigDecimal[] { totBonusFiscale2025ConCong, bonusFiscale2025ConCong });

				////////////////////////////////////////////
				// L.207/2024 bonus fiscale 2025
				////////////////////////////////////////////

				BigDecimal bonusFiscale2025SenzaCong = getBonus2025(posLav, false);
				logImporto(Type.BONUS_FISCALE2025_SENZA_CONG, bonusFiscale2025SenzaCong);
				totBonusFiscale2025SenzaCong = MathUtils.sumWithNull(new BigDecimal[] { totBonusFiscale2025SenzaCong, bonusFiscale2025SenzaCong });
				
				/////////////
				// totInps //
				/////////////

				List<BigDecimal> contribInps = Posizioneprevidenziale.getContributiTotLavDat(posLav);

				// contribInps holds the worker part at index 0 and the employer part at index 1.
				// It is fetched once, and the employer part is read further down after the
				// decontribution check.
				BigDecimal inpsCLav = ListUtils.get(contribInps, 0);
				logImporto(Type.INPS_CLAV, inpsCLav);
				totInpsCLav = MathUtils.sumWithNull(new BigDecimal[] { totInpsCLav, inpsCLav });

				///////////////////////////
				// totInpsCLavAltro //
				///////////////////////////

				// Contribuzione obbligatoria in busta paga non Inps
				BigDecimal inpsCLavAltro = getInpsCLavAltro(posLav);
				// The element 7612 total from getInpsCLavAltro feeds INPS_CLAV_ALTRO and is kept
				// apart from the INPS worker contribution above.
				totInpsCLavAltro = MathUtils.sumWithNull(new BigDecimal[] { totInpsCLavAltro, inpsCLavAltro });

				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
				// In presenza delle voci di detrazione "Decontribuzione +8% Inps" NON sottrarla al conto per ottenere il netto esigibile del cedolone //
				//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

				List<CedolinoElemento> elemDecontrib08Perc = CedolinoElemento.get(posLav, 1185, -1);
				if (!ListUtils.isNotEmpty(elemDecontrib08Perc)) { // Non esiste traccia di queste voci
					BigDecimal esoneroDecontrib2022 = Inps.fetchEsoneroDecontrib08(posLav);
					totInpsEsoneroDecontrib2022Old = MathUtils.sumWithNull(new BigDecimal[] { totInpsEsoneroDecontrib2022Old, esoneroDecontrib2022 });
				}

				/////////////
				// totInps //
				/////////////

				BigDecimal inpsCDat = ListUtils.get(contribInps, 1);
				// Employer INPS part, taken from the same list as the worker part.
				logImporto(Type.INPS_CDAT, inpsCDat);
				totInpsCDat = MathUtils.sumWithNull(new BigDecimal[] { totInpsCDat, inpsCDat });

				//////////////
				// totInail //
				//////////////

				List<BigDecimal> contribInail = Posizioneinail.getInailTotLavDat(posLav);

				// INAIL totals follow the same layout: worker part at index 0, employer part at
				// index 1.
				BigDecimal inailCLav = ListUtils.get(contribInail, 0);
				logImporto(Type.INAIL_CLAV, inailCLav);
				totInailCLav = MathUtils.sumWithNull(new BigDecimal[] { totInailCLav, inailCLav });

				//////////////
				// totInail //
				//////////////

				BigDecimal inailCDat = ListUtils.get(contribInail, 1);
				logImporto(Type.INAIL_CDAT, inailCDat);
				totInailCDat = MathUtils.sumWithNull(new BigDecimal[] { totInailCDat, inailCDat });

				///////////////////
				// totEnteBil //
				///////////////////

				List<BigDecimal> contribEntiBil = Convenzbilaterale.getImportiTotLavDat(posLav);

				// Bilateral body amounts use the same layout. The employer total also enters
				// ALTRI_COSTI after the walk.
				BigDecimal enteBilCLav = ListUtils.get(contribEntiBil, 0);
				logImporto(Type.ENTI_BIL_CLAV, enteBilCLav);
				totEnteBilCLav = MathUtils.sumWithNull(new BigDecimal[] { totEnteBilCLav, enteBilCLav });

				///////////////////
				// totEnteBil //
				///////////////////

				BigDecimal enteBilCDat = ListUtils.get(contribEntiBil, 1);
				logImporto(Type.ENTI_BIL_CDAT, enteBilCDat);
				totEnteBilCDat = MathUtils.sumWithNull(new BigDecimal[] { totEnteBilCDat, enteBilCDat });

				/////////////
				// totFis //
				/////////////

				Posizionefisold posFis = Posizionefisold.get(posLav, Tipofoglio.getDefault());
				if (posFis != null) {
					BigDecimal fisCLav = posFis.getContributolav();
					BigDecimal fisCDat = posFis.getContributodat();
					logImporto(Type.FIS_CLAV, fisCLav);
					logImporto(Type.FIS_CDAT, fisCDat);

					totFisCLav = MathUtils.sumWithNull(new BigDecimal[] { totFisCLav, fisCLav });
					totFisCDat = MathUtils.sumWithNull(new BigDecimal[] { totFisCDat, fisCDat });
				}

				///////////////////////
				// totCassaEd tot //
				///////////////////////

				BigDecimal cassaEdAccFgn = getCassaEdileAccantonamentoFgn(posLav);
				// These three construction-fund totals are sums of payslip element totals computed
				// by helper methods near the end of the class, not CNCE accrual records.
				logImporto(Type.CASSA_EDILE_ACC_FGN, cassaEdAccFgn);
				totCassaEdAccFgn = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdAccFgn, cassaEdAccFgn });

				BigDecimal cassaEdMalInf = getCassaEdileAccMalInf(posLav);
				logImporto(Type.CASSA_EDILE_ACC_MAL_INF, cassaEdMalInf);
				totCassaEdAccMalInf = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdAccMalInf, cassaEdMalInf });

				BigDecimal cassaEdCredDat = getCassaEdileCreditiDatore(posLav);
				logImporto(Type.CASSA_EDILE_CREDITI_DAT, cassaEdCredDat);
				totCassaEdCredDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdCredDat, cassaEdCredDat });

				// A CNCE record exposes numbered accrual slots. Each slot read below, when
				// present, yields a worker and an employer contribution that go to the key pair of
				// its block. Missing slots add nothing, and a position without a CNCE record skips
				// all of them.
				CncePosizionelavoratore cncePosLav = CncePosizionelavoratore.get(posLav);
				if (cncePosLav != null) {

					/////////////////////////////////
					// totAccantonamenti APE //
					/////////////////////////////////

					CncePosizioneaccantonamento ape = CncePosizioneaccantonamento.get(cncePosLav, 1);
					// Slot 1 feeds the APE pair. Its employer total is also one of the components
					// of CASSA_EDILE_CONTRIB.
					if (ape != null) {
						BigDecimal cassaEdileApeCLav = ape.getContriblavoratore();
						BigDecimal cassaEdileApeCDat = ape.getContribdatore();
						logImporto(Type.CASSA_EDILE_APE_CLAV, cassaEdileApeCLav);
						logImporto(Type.CASSA_EDILE_APE_CDAT, cassaEdileApeCDat);

						totCassaEdileApeCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileApeCLav, cassaEdileApeCLav });
						totCassaEdileApeCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileApeCDat, cassaEdileApeCDat });
					}

					///////////////////////////////////////////////
					// totAccantonamenti Formaz professionale //
					///////////////////////////////////////////////

					CncePosizioneaccantonamento formProf = CncePosizioneaccantonamento.get(cncePosLav, 2);
					// Slot 2 feeds the professional training pair. Like slot 1, its employer total
					// is part of CASSA_EDILE_CONTRIB.
					if (formProf != null) {
						BigDecimal cassaEdileFormProfCLav = formProf.getContriblavoratore();
						BigDecimal cassaEdileFormProfCDat = formProf.getContribdatore();
						logImporto(Type.CASSA_EDILE_FORM_PROF_CLAV, cassaEdileFormProfCLav);
						logImporto(Type.CASSA_EDILE_FORM_PROF_CDAT, cassaEdileFormProfCDat);

						totCassaEdileFormProfCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFormProfCLav, cassaEdileFormProfCLav });
						totCassaEdileFormProfCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFormProfCDat, cassaEdileFormProfCDat });
					}

					//////////////////////////////////////////////////////
					// totAccantonamenti Adesione contrattuale naz //
					//////////////////////////////////////////////////////

					CncePosizioneaccantonamento adesContrNaz = CncePosizioneaccantonamento.get(cncePosLav, 3);
					if (adesContrNaz != null) {
						BigDecimal cassaEdileAdesContrNazCLav = adesContrNaz.getContriblavoratore();
						BigDecimal cassaEdileAdesContrNazCDat = adesContrNaz.getContribdatore();
						logImporto(Type.CASSA_EDILE_ADES_CONTR_NAZ_CLAV, cassaEdileAdesContrNazCLav);
						logImporto(Type.CASSA_EDILE_ADES_CONTR_NAZ_CDAT, cassaEdileAdesContrNazCDat);

						totCassaEdileAdesContrNazCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileAdesContrNazCLav, cassaEdileAdesContrNazCLav });
						totCassaEdileAdesContrNazCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileAdesContrNazCDat, cassaEdileAdesContrNazCDat });
					}

					//////////////////////////////////////////////////////
					// totAccantonamenti Adesione contrattuale terr //
					//////////////////////////////////////////////////////

					CncePosizioneaccantonamento adesContrTer = CncePosizioneaccantonamento.get(cncePosLav, 4);
					if (adesContrTer != null) {
						BigDecimal cassaEdileAdesContrTerCLav = adesContrTer.getContriblavoratore();
						BigDecimal cassaEdileAdesContrTerCDat = adesContrTer.getContribdatore();
						logImporto(Type.CASSA_EDILE_ADES_CONTR_TER_CLAV, cassaEdileAdesContrTerCLav);
						logImporto(Type.CASSA_EDILE_ADES_CONTR_TER_CDAT, cassaEdileAdesContrTerCDat);

						totCassaEdileAdesContrTerCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileAdesContrTerCLav, cassaEdileAdesContrTerCLav });
						totCassaEdileAdesContrTerCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileAdesContrTerCDat, cassaEdileAdesContrTerCDat });
					}

					//////////////////////////////////////////////////////
					// totAccantonamenti Previdenza sociale //
					//////////////////////////////////////////////////////

					CncePosizioneaccantonamento prevSoc = CncePosizioneaccantonamento.get(cncePosLav, 5);
					if (prevSoc != null) {
						BigDecimal cassaEdilePrevSocCLav = prevSoc.getContriblavoratore();
						BigDecimal cassaEdilePrevSocCDat = prevSoc.getContribdatore();
						logImporto(Type.CASSA_EDILE_PREV_SOC_CLAV, cassaEdilePrevSocCLav);
						logImporto(Type.CASSA_EDILE_PREV_SOC_CDAT, cassaEdilePrevSocCDat);

						totCassaEdilePrevSocCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdilePrevSocCLav, cassaEdilePrevSocCLav });
						totCassaEdilePrevSocCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdilePrevSocCDat, cassaEdilePrevSocCDat });
					}

					//////////////////////////////////////////////////////
					// totAccantonamenti Fondo sicurezza //
					//////////////////////////////////////////////////////

					CncePosizioneaccantonamento fondoSic = CncePosizioneaccantonamento.get(cncePosLav, 6);
					if (fondoSic != null) {
						BigDecimal cassaEdileFondoSicCLav = fondoSic.getContriblavoratore();
						BigDecimal cassaEdileFondoSicCDat = fondoSic.getContribdatore();
						logImporto(Type.CASSA_EDILE_FONDO_SIC_CLAV, cassaEdileFondoSicCLav);
						logImporto(Type.CASSA_EDILE_FONDO_SIC_CDAT, cassaEdileFondoSicCDat);

						totCassaEdileFondoSicCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoSicCLav, cassaEdileFondoSicCLav });
						totCassaEdileFondoSicCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoSicCDat, cassaEdileFondoSicCDat });
					}

					//////////////////////////////////////////////////////
					// totAccantonamenti Fondo vestiario //
					//////////////////////////////////////////////////////

					CncePosizioneaccantonamento vestiario = CncePosizioneaccantonamento.get(cncePosLav, 7);
					if (vestiario != null) {
						BigDecimal cassaEdileVestiarioCLav = vestiario.getContriblavoratore();
						BigDecimal cassaEdileVestiarioCDat = vestiario.getContribdatore();
						logImporto(Type.CASSA_EDILE_VESTIARIO_CLAV, cassaEdileVestiarioCLav);
						logImporto(Type.CASSA_EDILE_VESTIARIO_CDAT, cassaEdileVestiarioCDat);

						totCassaEdileVestiarioCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileVestiarioCLav, cassaEdileVestiarioCLav });
						totCassaEdileVestiarioCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileVestiarioCDat, cassaEdileVestiarioCDat });
					}

					//////////////////////////////////////////////////////
					// totAccantonamenti Fondo lav usuranti //
					//////////////////////////////////////////////////////

					CncePosizioneaccantonamento lavUsuranti = CncePosizioneaccantonamento.get(cncePosLav, 8);
					if (lavUsuranti != null) {
						BigDecimal cassaEdileLavUsurantiCLav = lavUsuranti.getContriblavoratore();
						BigDecimal cassaEdileLavUsurantiCDat = lavUsuranti.getContribdatore();
						logImporto(Type.CASSA_EDILE_LAV_USURANTI_CLAV, cassaEdileLavUsurantiCLav);
						logImporto(Type.CASSA_EDILE_LAV_USURANTI_CDAT, cassaEdileLavUsurantiCDat);

						totCassaEdileLavUsurantiCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileLavUsurantiCLav, cassaEdileLavUsurantiCLav });
						totCassaEdileLavUsurantiCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileLavUsurantiCDat, cassaEdileLavUsurantiCDat });
					}

					//////////////////////////////////////////////////////
					// totAccantonamenti Scuola edile //
					//////////////////////////////////////////////////////

					CncePosizioneaccantonamento scuola = CncePosizioneaccantonamento.get(cncePosLav, 14);
					// Slot 14 is read right after slot 8, and slots 9 to 13 are read further down.
					// Since each slot feeds only its own totals, this order affects only the order
					// of log lines.
					if (scuola != null) {
						BigDecimal cassaEdileScuolaCLav = scuola.getContriblavoratore();
						BigDecimal cassaEdileScuolaCDat = scuola.getContribdatore();
						logImporto(Type.CASSA_EDILE_SCUOLA_CLAV, cassaEdileScuolaCLav);
						logImporto(Type.CASSA_EDILE_SCUOLA_CDAT, cassaEdileScuolaCDat);

						totCassaEdileScuolaCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileScuolaCLav, cassaEdileScuolaCLav });
						totCassaEdileScuolaCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileScuolaCDat, cassaEdileScuolaCDat });
					}

					//////////////////////////////////////////////////////
					// totAccantonamenti Fondo incentivazione occupaz //
					//////////////////////////////////////////////////////

					CncePosizioneaccantonamento fondoIncOcc = CncePosizioneaccantonamento.get(cncePosLav, 15);
					if (fondoIncOcc != null) {
						BigDecimal cassaEdileFondoIncOccCLav = fondoIncOcc.getContriblavoratore();
						BigDecimal cassaEdileFondoIncOccCDat = fondoIncOcc.getContribdatore();
						logImporto(Type.CASSA_EDILE_FONDO_INC_OCC_CLAV, cassaEdileFondoIncOccCLav);
						logImporto(Type.CASSA_EDILE_FONDO_INC_OCC_CDAT, cassaEdileFondoIncOccCDat);

						totCassaEdileFondoIncOccCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoIncOccCLav, cassaEdileFondoIncOccCLav });
						totCassaEdileFondoIncOccCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoIncOccCDat, cassaEdileFondoIncOccCDat });
					}

					//////////////////////////////////////////////////////
					// totAccantonamenti Fondo prepens //
					//////////////////////////////////////////////////////

					CncePosizioneaccantonamento fondoPrepens = CncePosizioneaccantonamento.get(cncePosLav, 16);
					if (fondoPrepens != null) {
						BigDecimal cassaEdileFondoPrepensCLav = fondoPrepens.getContriblavoratore();
						BigDecimal cassaEdileFondoPrepensCDat = fondoPrepens.getContribdatore();
						logImporto(Type.CASSA_EDILE_FONDO_PREPENS_CLAV, cassaEdileFondoPrepensCLav);
						logImporto(Type.CASSA_EDILE_FONDO_PREPENS_CDAT, cassaEdileFondoPrepensCDat);

						totCassaEdileFondoPrepensCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoPrepensCLav, cassaEdileFondoPrepensCLav });
						totCassaEdileFondoPrepensCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoPrepensCDat, cassaEdileFondoPrepensCDat });
					}
					
					//////////////////////////////////////////////////////////////////////////////
					// totAccantonamenti Fondo territoriale di qualificazione del settore
					//////////////////////////////////////////////////////////////////////////////

					CncePosizioneaccantonamento fondoTerrQualifSett = CncePosizioneaccantonamento.get(cncePosLav, 21);
					// Slots 21 to 24, and slots 19 and 20 below, feed pairs that are published in
					// the map. Their employer parts are not among the components of
					// CASSA_EDILE_CONTRIB.
					if (fondoTerrQualifSett != null) {
						BigDecimal cassaEdileFondoTerrQualifSettCLav = fondoTerrQualifSett.getContriblavoratore();
						BigDecimal cassaEdileFondoTerrQualifSettCDat = fondoTerrQualifSett.getContribdatore();
						logImporto(Type.CASSA_EDILE_FONDO_TERR_QUALIF_SETT_CLAV, cassaEdileFondoTerrQualifSettCLav);
						logImporto(Type.CASSA_EDILE_FONDO_TERR_QUALIF_SETT_CDAT, cassaEdileFondoTerrQualifSettCDat);

						totCassaEdileFondoTerrQualifSettCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoTerrQualifSettCLav, cassaEdileFondoTerrQualifSettCLav });
						totCassaEdileFondoTerrQualifSettCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoTerrQualifSettCDat, cassaEdileFondoTerrQualifSettCDat });
					}			

					//////////////////////////////////////////////////////////////////////////////
					// totAccantonamenti Contribuzione straordinaria
					//////////////////////////////////////////////////////////////////////////////

					CncePosizioneaccantonamento fondoContribStraordinario = CncePosizioneaccantonamento.get(cncePosLav, 22);
					if (fondoContribStraordinario != null) {
						BigDecimal cassaEdileContribStraordinarioCLav = fondoContribStraordinario.getContriblavoratore();
						BigDecimal cassaEdileContribStraordinarioCDat = fondoContribStraordinario.getContribdatore();
						logImporto(Type.CASSA_EDILE_CONTRIB_STRAORDINARIO_CLAV, cassaEdileContribStraordinarioCLav);
						logImporto(Type.CASSA_EDILE_CONTRIB_STRAORDINARIO_CDAT, cassaEdileContribStraordinarioCDat);

						totCassaEdileContribStraordinarioCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileContribStraordinarioCLav, cassaEdileContribStraordinarioCLav });
						totCassaEdileContribStraordinarioCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileContribStraordinarioCDat, cassaEdileContribStraordinarioCDat });
					}		

					//////////////////////////////////////////////////////////////////////////////
					// totAccantonamenti Fondo integrazione malattia e infortunio
					//////////////////////////////////////////////////////////////////////////////

					CncePosizioneaccantonamento fondoIntegMalInf = CncePosizioneaccantonamento.get(cncePosLav, 23);
					if (fondoIntegMalInf != null) {
						BigDecimal cassaEdileIntegMalInfCLav = fondoIntegMalInf.getContriblavoratore();
						BigDecimal cassaEdileIntegMalInfCDat = fondoIntegMalInf.getContribdatore();
						logImporto(Type.CASSA_EDILE_INTEG_MAL_INF_CLAV, cassaEdileIntegMalInfCLav);
						logImporto(Type.CASSA_EDILE_INTEG_MAL_INF_CDAT, cassaEdileIntegMalInfCDat);

						totCassaEdileIntegMalInfCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileIntegMalInfCLav, cassaEdileIntegMalInfCLav });
						totCassaEdileIntegMalInfCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileIntegMalInfCDat, cassaEdileIntegMalInfCDat });
					}		
					
					//////////////////////////////////////////////////////////////////////////////
					// totAccantonamenti Quota sviluppo contrattazione territoriale
					//////////////////////////////////////////////////////////////////////////////

					CncePosizioneaccantonamento fondoQuotaSvilTerr = CncePosizioneaccantonamento.get(cncePosLav, 24);
					if (fondoQuotaSvilTerr != null) {
						BigDecimal cassaEdileQuotaSvilTerrCLav = fondoQuotaSvilTerr.getContriblavoratore();
						BigDecimal cassaEdileQuotaSvilTerrCDat = fondoQuotaSvilTerr.getContribdatore();
						logImporto(Type.CASSA_EDILE_QUOTA_SVIL_TERR_CLAV, cassaEdileQuotaSvilTerrCLav);
						logImporto(Type.CASSA_EDILE_QUOTA_SVIL_TERR_CDAT, cassaEdileQuotaSvilTerrCDat);

						totCassaEdileQuotaSvilTerrCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileQuotaSvilTerrCLav, cassaEdileQuotaSvilTerrCLav });
						totCassaEdileQuotaSvilTerrCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileQuotaSvilTerrCDat, cassaEdileQuotaSvilTerrCDat });
					}		

					//////////////////////////////////////////////////////////////////////////////
					// totAccantonamenti ANCE Provinciale
					//////////////////////////////////////////////////////////////////////////////

					CncePosizioneaccantonamento anceProvinciale = CncePosizioneaccantonamento.get(cncePosLav, 19);
					if (anceProvinciale != null) {
						BigDecimal cassaEdileAnceProvincialeCLav = anceProvinciale.getContriblavoratore();
						BigDecimal cassaEdileAnceProvincialeCDat = anceProvinciale.getContribdatore();
						logImporto(Type.CASSA_EDILE_ANCE_PROVINCIALE_CLAV, cassaEdileAnceProvincialeCLav);
						logImporto(Type.CASSA_EDILE_ANCE_PROVINCIALE_CDAT, cassaEdileAnceProvincialeCDat);

						totCassaEdileAnceProvincialeCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileAnceProvincialeCLav, cassaEdileAnceProvincialeCLav });
						totCassaEdileAnceProvincialeCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileAnceProvincialeCDat, cassaEdileAnceProvincialeCDat });
					}				

					//////////////////////////////////////////////////////////////////////////////
					// totAccantonamenti ANCE Nazionale
					//////////////////////////////////////////////////////////////////////////////

					CncePosizioneaccantonamento anceNazionale = CncePosizioneaccantonamento.get(cncePosLav, 20);
					if (anceNazionale != null) {
						BigDecimal cassaEdileAnceNazionaleCLav = anceNazionale.getContriblavoratore();
						BigDecimal cassaEdileAnceNazionaleCDat = anceNazionale.getContribdatore();
						logImporto(Type.CASSA_EDILE_ANCE_NAZIONALE_CLAV, cassaEdileAnceNazionaleCLav);
						logImporto(Type.CASSA_EDILE_ANCE_NAZIONALE_CDAT, cassaEdileAnceNazionaleCDat);

						totCassaEdileAnceNazionaleCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileAnceNazionaleCLav, cassaEdileAnceNazionaleCLav });
						totCassaEdileAnceNazionaleCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileAnceNazionaleCDat, cassaEdileAnceNazionaleCDat });
					}						


					//////////////////////////////////////////////////////////////////////////////
					// totAccantonamenti Fondo sanit //
					//////////////////////////////////////////////////////////////////////////////

					BigDecimal cassaEdileFondoSanitCLav = null;
					// Slots 17 and 18 are merged into one pair of totals. Example: slot 17 with
					// 5.00 worker and 10.00 employer plus slot 18 with 2.00 and 4.00 give 7.00 and
					// 14.00. The pair is logged once, after both slots.
					BigDecimal cassaEdileFondoSanitCDat = null;

					// Slot 17 is read first, then slot 18 adds into the same locals, so either
					// slot alone still produces a value.
					CncePosizioneaccantonamento fondoSanitOp = CncePosizioneaccantonamento.get(cncePosLav, 17);
					if (fondoSanitOp != null) {
						cassaEdileFondoSanitCLav = MathUtils.sumWithNull(new BigDecimal[] { cassaEdileFondoSanitCLav, fondoSanitOp.getContriblavoratore() });
						cassaEdileFondoSanitCDat = MathUtils.sumWithNull(new BigDecimal[] { cassaEdileFondoSanitCDat, fondoSanitOp.getContribdatore() });
					}
					CncePosizioneaccantonamento fondoSanitImp = CncePosizioneaccantonamento.get(cncePosLav, 18);
					if (fondoSanitImp != null) {
						cassaEdileFondoSanitCLav = MathUtils.sumWithNull(new BigDecimal[] { cassaEdileFondoSanitCLav, fondoSanitImp.getContriblavoratore() });
						cassaEdileFondoSanitCDat = MathUtils.sumWithNull(new BigDecimal[] { cassaEdileFondoSanitCDat, fondoSanitImp.getContribdatore() });
					}

					logImporto(Type.CASSA_EDILE_FONDO_SANIT_CLAV, cassaEdileFondoSanitCLav);
					logImporto(Type.CASSA_EDILE_FONDO_SANIT_CDAT, cassaEdileFondoSanitCDat);

					totCassaEdileFondoSanitCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoSanitCLav, cassaEdileFondoSanitCLav });
					totCassaEdileFondoSanitCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoSanitCDat, cassaEdileFondoSanitCDat });

					//////////////////////////////////////////////////////////////////////////////
					// totAccantonamenti Fondo norma premiale //
					//////////////////////////////////////////////////////////////////////////////

					CncePosizioneaccantonamento fondoNormaPrem = CncePosizioneaccantonamento.get(cncePosLav, 12);
					// Slot 12 feeds the norma premiale pair. Its employer total is held in
					// totCassaEdileFondoNormaPrevCDat, the variable used both for the map entry
					// and for CASSA_EDILE_CONTRIB.
					if (fondoNormaPrem != null) {
						BigDecimal cassaEdileFondoNormaPremCLav = fondoNormaPrem.getContriblavoratore();
						BigDecimal cassaEdileFondoNormaPrevCDat = fondoNormaPrem.getContribdatore();
						logImporto(Type.CASSA_EDILE_FONDO_NORMA_PREM_CLAV, cassaEdileFondoNormaPremCLav);
						logImporto(Type.CASSA_EDILE_FONDO_NORMA_PREM_CDAT, cassaEdileFondoNormaPrevCDat);

						totCassaEdileFondoNormaPremCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoNormaPremCLav, cassaEdileFondoNormaPremCLav });
						totCassaEdileFondoNormaPrevCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoNormaPrevCDat, cassaEdileFondoNormaPrevCDat });

					}

					//////////////////////////////////////////////////////////////////////////////
					// totAccantonamenti Fondo RLST /
					//////////////////////////////////////////////////////////////////////////////

					CncePosizioneaccantonamento fondoRlst = CncePosizioneaccantonamento.get(cncePosLav, 13);
					if (fondoRlst != null) {
						BigDecimal cassaEdileFondoRlstCLav = fondoRlst.getContriblavoratore();
						BigDecimal cassaEdileFondoRlstCDat = fondoRlst.getContribdatore();
						logImporto(Type.CASSA_EDILE_FONDO_RLST_CLAV, cassaEdileFondoRlstCLav);
						logImporto(Type.CASSA_EDILE_FONDO_RLST_CDAT, cassaEdileFondoRlstCDat);

						totCassaEdileFondoRlstCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoRlstCLav, cassaEdileFondoRlstCLav });
						totCassaEdileFondoRlstCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoRlstCDat, cassaEdileFondoRlstCDat });

					}

					//////////////////////////////////////////////////////////////////////////////
					// totAccantonamenti Fondo regolarità //
					//////////////////////////////////////////////////////////////////////////////

					CncePosizioneaccantonamento fondoReg = CncePosizioneaccantonamento.get(cncePosLav, 11);
					// Slot 11 feeds the regularity pair, which is published in the map but not
					// added into CASSA_EDILE_CONTRIB.
					if (fondoReg != null) {
						BigDecimal cassaEdileFondoRegCLav = fondoReg.getContriblavoratore();
						BigDecimal cassaEdileFondoRegCDat = fondoReg.getContribdatore();
						logImporto(Type.CASSA_EDILE_FONDO_REG_CLAV, cassaEdileFondoRegCLav);
						logImporto(Type.CASSA_EDILE_FONDO_REG_CDAT, cassaEdileFondoRegCDat);

						totCassaEdileFondoRegCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoRegCLav, cassaEdileFondoRegCLav });
						totCassaEdileFondoRegCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoRegCDat, cassaEdileFondoRegCDat });
					}

					//////////////////////////////////////////////////////////////////////////////
					// totAccantonamenti Fondo PREVEDI //
					//////////////////////////////////////////////////////////////////////////////

					CncePosizioneaccantonamento fondoPrevediImpresa = CncePosizioneaccantonamento.get(cncePosLav, 9);
					// Slots 9 and 10 are merged into the position-level Prevedi locals declared at
					// the top of the loop. These locals are added into the totals after the CNCE
					// block, so a position without CNCE contributes its null values.
					if (fondoPrevediImpresa != null) {
						cassaEdileFondoPrevediCLav = MathUtils.sumWithNull(new BigDecimal[] { cassaEdileFondoPrevediCLav, fondoPrevediImpresa.getContriblavoratore() });
						cassaEdileFondoPrevediCDat = MathUtils.sumWithNull(new BigDecimal[] { cassaEdileFondoPrevediCDat, fondoPrevediImpresa.getContribdatore() });
					}

					// Slot 10 adds onto whatever slot 9 left, so the Prevedi pair is the sum of
					// both when both exist.
					CncePosizioneaccantonamento fondoPrevediOperai = CncePosizioneaccantonamento.get(cncePosLav, 10);
					if (fondoPrevediOperai != null) {
						cassaEdileFondoPrevediCLav = MathUtils.sumWithNull(new BigDecimal[] { cassaEdileFondoPrevediCLav, fondoPrevediOperai.getContriblavoratore() });
						cassaEdileFondoPrevediCDat = MathUtils.sumWithNull(new BigDecimal[] { cassaEdileFondoPrevediCDat, fondoPrevediOperai.getContribdatore() });
					}

					
				}

				logImporto(Type.CASSA_EDILE_FONDO_PREVEDI_CLAV, cassaEdileFondoPrevediCLav);
				logImporto(Type.CASSA_EDILE_FONDO_PREVEDI_CDAT, cassaEdileFondoPrevediCDat);

				// Fund contributions are added directly into the running totals, so the two log
				// lines that follow print the totals reached so far rather than this position's
				// amount.
				Posizionefondo posFondo = Posizionefondo.get(posLav);
				if (posFondo != null) {
					totFondoCLav = MathUtils.sumWithNull(new BigDecimal[] { totFondoCLav, posFondo.getContributolavoratore() });
					totFondoCDat = MathUtils.sumWithNull(new BigDecimal[] { totFondoCDat, posFondo.getContributodatore() });
				}
				logImporto(Type.FONDI_CLAV, totFondoCLav);
				logImporto(Type.FONDI_CDAT, totFondoCDat);

				totCassaEdileFondoPrevediCLav = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoPrevediCLav, cassaEdileFondoPrevediCLav });
				totCassaEdileFondoPrevediCDat = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileFondoPrevediCDat, cassaEdileFondoPrevediCDat });

				/////////////////////
				// totContribPrevComplC //
				/////////////////////

				List<BigDecimal> contributiPrev = Posizioneprevidenzialealtro.getContributiTotLavDat(posLav);

				// Other pension contributions: worker part at index 0, employer part at index 1.
				BigDecimal contribPrevComplCLav = ListUtils.get(contributiPrev, 0);
				logImporto(Type.CONTRIB_PREV_COMPL_CLAV, contribPrevComplCLav);
				totContribPrevComplCLav = MathUtils.sumWithNull(new BigDecimal[] { totContribPrevComplCLav, contribPrevComplCLav });

				////////////////////
				// totContribPrevComplCDat //
				////////////////////

				BigDecimal contribPrevComplCDat = ListUtils.get(contributiPrev, 1);
				logImporto(Type.CONTRIB_PREV_COMPL_CDAT, contribPrevComplCDat);
				totContribPrevComplCDat = MathUtils.sumWithNull(new BigDecimal[] { totContribPrevComplCDat, contribPrevComplCDat });

				///////////////////////
				// totIrpefTassazOrd //
				///////////////////////

				BigDecimal irpefTassazOrd = getIrpefTassazioneOrdinaria(posLav);
				// Ordinary IRPEF combines the net tax of all fiscal positions with two adjustment
				// elements; see getIrpefTassazioneOrdinaria.
				logImporto(Type.IRPEF_TASS_ORD, irpefTassazOrd);
				totIrpefTassazOrd = MathUtils.sumWithNull(new BigDecimal[] { totIrpefTassazOrd, irpefTassazOrd });

				///////////////////////
				// totIrpefTassazSep //
				///////////////////////

				BigDecimal irpefTassazSep = getIrpefTassazioneSeparata(posLav);
				// Separate taxation also includes the substitute tax on a TFR liquidation that is
				// not an advance.
				logImporto(Type.IRPEF_TASS_SEP, irpefTassazSep);
				totIrpefTassazSep = MathUtils.sumWithNull(new BigDecimal[] { totIrpefTassazSep, irpefTassazSep });

				//////////////////////
				// totRimborsiNoIrpef //
				//////////////////////

				BigDecimal rimborsiNoIrpef = getRimborsiNoIrpef(posLav);
				// Group UNO element totals. This value also enters ALTRI_COSTI after the walk.
				logImporto(Type.RIMBORSI_NO_IRPEF, rimborsiNoIrpef);
				totRimborsiNoIrpef = MathUtils.sumWithNull(new BigDecimal[] { totRimborsiNoIrpef, rimborsiNoIrpef });

				//////////////////////
				// totTrattenuteNetto //
				//////////////////////

				BigDecimal trattNetto = getTrattenuteSulNetto(posLav);
				// A positive amount is also logged as a bare number, before the labelled line that
				// logImporto writes.
				if (MathUtils.isGreaterThanZero(trattNetto)) {
					LOGGER.log(Level.INFO, "" + trattNetto);
				}
				logImporto(Type.TRATT_NETTO, trattNetto);
				totTrattenuteNetto = MathUtils.sumWithNull(new BigDecimal[] { totTrattenuteNetto, trattNetto });

				//////////////////////////////
				// totTfrRateiEAnticipiEAcconti //
				//////////////////////////////

				BigDecimal tfrAnticipi = getTfrRateiEAnticipiEAcconti(posLav);
				// Total of the TFR rate and advance elements listed by TfrMese, plus element 3209.
				logImporto(Type.TFR_ANTICIPI_E_ACCONTI, tfrAnticipi);
				totTfrAnticipi = MathUtils.sumWithNull(new BigDecimal[] { totTfrAnticipi, tfrAnticipi });

				//////////////////////
				// totTfrLiquidatoLav //
				//////////////////////

				BigDecimal tfrLiq = getTfrLiquidato(posLav);
				// Totals element 3240, the same id whose presence makes isTfrLiquidato return true
				// in the TFR accrual pass.
				logImporto(Type.TFR_LIQUIDATO, tfrLiq);
				totTfrLiq = MathUtils.sumWithNull(new BigDecimal[] { totTfrLiq, tfrLiq });

				///////////////////////////////////////
				// totTfrQuotaDestFondiPrevComplLav //
				/////////////////////

				BigDecimal tfrQuotaFondiPrevCompl = getTfrQuotaFondiPrevCompl(posLav);
				logImporto(Type.TFR_QUOTA_FONDI_PREV_COMPL, tfrQuotaFondiPrevCompl);
				totTfrQuotaFondiPrevCompl = MathUtils.sumWithNull(new BigDecimal[] { totTfrQuotaFondiPrevCompl, tfrQuotaFondiPrevCompl });

				///////////////////////////////////
				// totAddComSaldoAp //
				///////////////////////////////////

				BigDecimal addComSaldoAp = getAddizionaleComunaleSaldoAnnoPrecedente(posLav);
				// The previous-year municipal balance includes the amount stored on the fiscal
				// positions. The current-year balance below comes only from a payslip element.
				logImporto(Type.ADD_COM_SALDO_AP, addComSaldoAp);
				totAddComSaldoAp = MathUtils.sumWithNull(new BigDecimal[] { totAddComSaldoAp, addComSaldoAp });

				///////////////////////////////////
				// totAddComSaldoAc //
				///////////////////////////////////

				BigDecimal addComSaldoAc = getAddizionaleComunaleSaldoAnnoCorrente(posLav);
				logImporto(Type.ADD_COM_SALDO_AC, addComSaldoAc);
				totAddComSaldoAc = MathUtils.sumWithNull(new BigDecimal[] { totAddComSaldoAc, addComSaldoAc });

				///////////////////////////////////
				// totAddComAccAc //
				///////////////////////////////////

				BigDecimal addComAccAc = getAddizionaleComunaleAccontoAnnoCorrente(posLav);
				logImporto(Type.ADD_COM_ACC_AC, addComAccAc);
				totAddComAccAc = MathUtils.sumWithNull(new BigDecimal[] { totAddComAccAc, addComAccAc });

				///////////////////////////////////
				// totAddRegSaldoAp //
				///////////////////////////////////

				BigDecimal addRegSaldoAp = getAddizionaleRegionaleSaldoAnnoPrecedente(posLav);
				logImporto(Type.ADD_REG_SALDO_AP, addRegSaldoAp);
				totAddRegSaldoAp = MathUtils.sumWithNull(new BigDecimal[] { totAddRegSaldoAp, addRegSaldoAp });

				///////////////////////////////////
				// totAddRegSaldoAc //
				///////////////////////////////////

				BigDecimal addRegSaldoAc = getAddizionaleRegionaleSaldoAnnoCorrente(posLav);
				logImporto(Type.ADD_REG_SALDO_AC, addRegSaldoAc);
				totAddRegSaldoAc = MathUtils.sumWithNull(new BigDecimal[] { totAddRegSaldoAc, addRegSaldoAc });

				///////////////////////////////////
				// tot730IrpefCredito //
				///////////////////////////////////

				BigDecimal credIrpef730 = get730IrpefCredito(posLav);
				// Each 730 entry is a sum of element totals for fixed ids: each credit uses one
				// id, and each debit uses two to four.
				logImporto(Type.DICH_730_IRPEF_CRED, credIrpef730);
				totCredIrpef730 = MathUtils.sumWithNull(new BigDecimal[] { totCredIrpef730, credIrpef730 });

				///////////////////////////////////
				// tot730IrpefDebito //
				///////////////////////////////////

				BigDecimal debIrpef730 = get730IrpefDebito(posLav);
				logImporto(Type.DICH_730_IRPEF_DEB, debIrpef730);
				totDebIrpef730 = MathUtils.sumWithNull(new BigDecimal[] { totDebIrpef730, debIrpef730 });

				///////////////////////////////////
				// tot730RegioneCredito //
				///////////////////////////////////

				BigDecimal credReg730 = get730RegioneCredito(posLav);
				logImporto(Type.DICH_730_REG_CRED, credReg730);
				totCredReg730 = MathUtils.sumWithNull(new BigDecimal[] { totCredReg730, credReg730 });

				///////////////////////////////////
				// tot730RegioneDebito //
				///////////////////////////////////

				BigDecimal debReg730 = get730RegioneDebito(posLav);
				logImporto(Type.DICH_730_REG_DEB, debReg730);
				totDebReg730 = MathUtils.sumWithNull(new BigDecimal[] { totDebReg730, debReg730 });

				///////////////////////////////////
				// tot730ComuneCredito //
				///////////////////////////////////

				BigDecimal credCom730 = get730ComuneCredito(posLav);
				logImporto(Type.DICH_730_COM_CRED, credCom730);
				totCredCom730 = MathUtils.sumWithNull(new BigDecimal[] { totCredCom730, credCom730 });

				///////////////////////////////////
				// tot730ComuneDebito //
				///////////////////////////////////

				BigDecimal debCom730 = get730ComuneDebito(posLav);
				logImporto(Type.DICH_730_COM_DEB, debCom730);
				totDebCom730 = MathUtils.sumWithNull(new BigDecimal[] { totDebCom730, debCom730 });

				///////////////////////////////////
				// tot730CedolareSeccaDebito//
				///////////////////////////////////

				BigDecimal debCedSecca730 = get730CedolareSeccaDebito(posLav);
				logImporto(Type.DICH_730_CED_SECCA_DEB, debCedSecca730);
				totDebCedSecca730 = MathUtils.sumWithNull(new BigDecimal[] { totDebCedSecca730, debCedSecca730 });

				////////////////
				// totTrattFondi //
				////////////////

				BigDecimal trattFondi = getFondi(posLav);
				// Fund deductions are chosen by element type rather than by id; see getFondi.
				// FONDI_CLAV comes from the Posizionefondo record instead.
				logImporto(Type.TRATT_FONDI, trattFondi);
				totTrattFondi = MathUtils.sumWithNull(new BigDecimal[] { totTrattFondi, trattFondi });

				///////////////////////////////////
				// tottrattPensione //
				///////////////////////////////////

				BigDecimal trattPensione = getTrattenutePensione(posLav);
				// Pension deductions sum the totals of elements 4507 and 7704.
				logImporto(Type.TRATT_PENSIONE, trattPensione);
				totTrattPensione = MathUtils.sumWithNull(new BigDecimal[] { totTrattPensione, trattPensione });

				///////////////////////////////////
				// totIndNonRetrib Inail //
				///////////////////////////////////

				BigDecimal indInail = getIndennitaInail(posLav);
				// INAIL indemnities sum elements 1613 and 1615. The CE indemnity below reads
				// element 7540 only.
				logImporto(Type.INDENNITA_INAIL, indInail);
				totIndInail = MathUtils.sumWithNull(new BigDecimal[] { totIndInail, indInail });

				///////////////////////////////////
				// totIndNonRetrib CE //
				///////////////////////////////////

				BigDecimal indCE = getIndennitaCE(posLav);
				logImporto(Type.INDENNITA_CE, indCE);
				totIndCE = MathUtils.sumWithNull(new BigDecimal[] { totIndCE, indCE });

				//////////////////////
				// totAnticipoStipendio //
				//////////////////////

				// Anticipi e restituzioni stipendio producono solo un avviso di diagnostica

				BigDecimal anticipoStipendio = getAnticipoStipendio(posLav);
				// Salary advances and refunds are not put in the map. A non-zero total only raises
				// a warning on the diagnostic panel, and the warning is dropped when no panel is
				// set.
				if (!MathUtils.isZero(anticipoStipendio)) {
					logDiagnostica(Level.WARNING, "Rilevata anticipazione stipendio (" + Money.formatAsStringDefaultZero(anticipoStipendio) + "), la quadratura potrebbe non essere corretta");
				}

				BigDecimal restituzioneStipendio = getRestituzioneStipendio(posLav);
				if (!MathUtils.isZero(restituzioneStipendio)) {
					logDiagnostica(Level.WARNING, "Rilevata restituzione stipendio (" + Money.formatAsStringDefaultZero(restituzioneStipendio) + "), la quadratura potrebbe non essere corretta");
				}

				// Compensating-measure totals exist only for positions with a subordinate part.
				// Unlike most amounts in the walk, they are added without being logged.
				Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
				if (posSub != null) {

					//////////////////////
					// totTfrMiscompacredito //
					//////////////////////

					BigDecimal tfrMisCompCred = TfrMiscompacredito.getTot(posSub);
					totTfrMisCompCred = MathUtils.sumWithNull(new BigDecimal[] { totTfrMisCompCred, tfrMisCompCred });

					//////////////////////
					// totTfrMiscompadebito //
					//////////////////////

					BigDecimal tfrMisCompDeb = TfrMiscompadebito.getTot(posSub);
					totTfrMisCompDeb = MathUtils.sumWithNull(new BigDecimal[] { totTfrMisCompDeb, tfrMisCompDeb });
				}

			}

		}

		////////////////////////////////////////////////////////////////////////////////
		// Totali per lavoratori, anche se non compresi nell'intervallo di cedolini //
		////////////////////////////////////////////////////////////////////////////////

		if (ListUtils.isNotEmpty(lavoratori)) {

			// Runs once per gathered worker, after the walk. Only subordinate workers with a
			// TfrAnno for the summary year contribute. If the TFR was liquidated in the summary
			// month, the current year's net TFR is taken; otherwise the current year's quota plus
			// the previous year's net. Example: quota 1200.00 and previous-year net 8000.00 give
			// 9200.00.
			for (Lavoratore lav : lavoratori) {				
				if (lav.isSubordinato()) {
					TfrAnno tfrAnno = TfrAnno.get(lav, anno);
					if (tfrAnno != null) {
						BigDecimal tfrAccantonatoAnnoPrecedente = null;
						// The previous-year net is read before the branch but used only without
						// liquidation. A missing previous year leaves it null, and it then adds
						// nothing.
						TfrAnno tfrAnnoPrec = TfrAnno.get(lav, this.anno - 1);
						if (tfrAnnoPrec != null) {
							tfrAccantonatoAnnoPrecedente = tfrAnnoPrec.getTfrnetto();
						}
						BigDecimal tfrAccantonato = null;
						TfrFondo tfrFondo = new TfrFondo(lav, this.anno);
						if (tfrFondo != null) {
							// Checks the worker's payslips of the summary month and year for
							// element 3240.
							boolean bTfrLiq = isTfrLiquidato(lav, this.mese, this.anno);
							if (bTfrLiq) {
								tfrAccantonato = tfrAnno.getTfrnetto();
							} else {
								// Quota of the summary year plus the previous year's net; either
								// may be null.
								tfrAccantonato = tfrAnno.getQuotatfr();
								tfrAccantonato = MathUtils.sumWithNull(new BigDecimal[] { tfrAccantonato, tfrAccantonatoAnnoPrecedente });
							}

							/////////////////////
							// totTfrAccantonato //
							/////////////////////

							totTfrAccantonato = MathUtils.<BigDecimal> sumWithNull(new BigDecimal[] { totTfrAccantonato, tfrAccantonato });
						}
					}
				}
			}
		}

		// Company declarations of the period are processed without regard to the position subset.
		// The INPS credit, debit and adjustment entries therefore cover the whole company even
		// when factory kept only apprentices or administrators.
		List<Denunciaaziendale> daList = Denunciaaziendale.getList(this.impresa, this.mese, this.anno);		
		if (ListUtils.isNotEmpty(daList)) {
			
			for (Denunciaaziendale da : daList) {
				
				// Altre partite credit and debit totals go to their own entries. They are also
				// removed from the INPS credit and debit totals below.
				totCredAltrePartInpsDat = MathUtils.sumWithNull(new BigDecimal[] { totCredAltrePartInpsDat, DaAltrepartiteacredito.getTotale(da) });
				totDebAltrePartInpsDat = MathUtils.sumWithNull(new BigDecimal[] { totDebAltrePartInpsDat, DaAltrepartiteadebito.getTotale(da) });
				
				// The positions of the declaration's matricola, not the factory subset, feed the
				// anticipated credit and debit calculation, which returns the credit at index 0
				// and the debit at index 1.
				List<Posizionelavoratore> posListDa = Posizionelavoratore.getPosizioniPerMatricola(da);
				List<BigDecimal> listCreditoDebito = Denunciaaziendale.calcTotaleCredDebAnticipati(posListDa, da, false, false);				
				BigDecimal credito = ListUtils.get(listCreditoDebito, 0);
				BigDecimal debito = ListUtils.get(listCreditoDebito, 1);
				
				// totCreditiInpsDat -= DaAltrepartiteacredito.getTotale(da)
				totCreditiInpsDat = MathUtils.sumWithNull(new BigDecimal[] { totCreditiInpsDat, credito });
				// The INPS credit total keeps the calculated credit less the altre partite credit
				// shown in its own entry. Example: a credit of 500.00 with altre partite of 120.00
				// adds 380.00 here and 120.00 to CRED_INPS_ALTRE_PARTITE_DATORE.
				totCreditiInpsDat = MathUtils.subtractWithNull(new BigDecimal[] { totCreditiInpsDat, DaAltrepartiteacredito.getTotale(da) });
				
				// totDebitiInpsDat -= DaAltrepartiteadebito.getTotale(da)
				totDebitiInpsDat = MathUtils.sumWithNull(new BigDecimal[] { totDebitiInpsDat, debito });
				// The debit side mirrors the credit side: the calculated debit less the altre
				// partite debit.
				totDebitiInpsDat = MathUtils.subtractWithNull(new BigDecimal[] { totDebitiInpsDat, DaAltrepartiteadebito.getTotale(da) });

				List<BigDecimal> conguagli = Denunciaaziendale.getConguagli(da);
				BigDecimal totCreditoCong = ListUtils.get(conguagli, 0);
				BigDecimal totDebitoCong = ListUtils.get(conguagli, 1);
				// Each declaration adds its adjustment balance, credit minus debit, so CONG_DAT
				// can be negative. Example: a credit of 300.00 and a debit of 450.00 add -150.00.
				BigDecimal saldoCong = MathUtils.subtractWithNull(new BigDecimal[] { totCreditoCong, totDebitoCong });
				totConguagliDat = MathUtils.sumWithNull(new BigDecimal[] { totConguagliDat, saldoCong });
			}
		}

		// totPrestazInBustaLavCred -= totInpsEsoneroDecontrib2022
		totPrestazInBustaLavCred = MathUtils.subtractWithNull(new BigDecimal[] { totPrestazInBustaLavCred, totInpsEsoneroDecontrib2022Old });

		/////////////////////////////////////////
		//
		// Aggregazioni di importi parziali //
		//
		/////////////////////////////////////////

		BigDecimal totAltriCosti = MathUtils.sumWithNull(new BigDecimal[] { totEnteBilCDat, totFisCDat, totRimborsiNoIrpef });

		// The employer CNCE total for CASSA_EDILE_CONTRIB sums fifteen employer totals. The
		// regularity, sector qualification, extraordinary contribution, illness integration,
		// territorial development and both ANCE employer totals are published separately and are
		// not part of it. By this point the decontribution total has already been subtracted from
		// the in-payslip worker credit, and ALTRI_COSTI has been formed.
		BigDecimal totDatoreCassaEdile = MathUtils.sumWithNull(new BigDecimal[] { totCassaEdileApeCDat, totCassaEdileFormProfCDat, totCassaEdileAdesContrNazCDat, totCassaEdileAdesContrTerCDat,
				totCassaEdilePrevSocCDat, totCassaEdileFondoSicCDat, totCassaEdileVestiarioCDat, totCassaEdileLavUsurantiCDat, totCassaEdileScuolaCDat, totCassaEdileFondoIncOccCDat,
				totCassaEdileFondoPrepensCDat, totCassaEdileFondoSanitCDat, totCassaEdileFondoNormaPrevCDat, totCassaEdileFondoRlstCDat, totCassaEdileFondoPrevediCDat });

		// NOTA: Nella map l'ordine con cui vengono inseriti i dati determina l'ordine
		// con cui compariranno nel cedolone
		map = new LinkedHashMap<Type, BigDecimal>();

		// Every entry is put even when its total is null, so consumers must expect null values for
		// categories no position contributed to.
		map.put(Type.RETRIB_LORDE, totRetribLorde);
		
		// Bonus con conguagli a debito inclusi 
		map.put(Type.BONUS_RENZI_CON_CONG, totBonusRenziConCong);
		map.put(Type.BONUS_TRATT_INTEGRAT_CON_CONG, totBonusTrattIntegratConCong);
		
		// Bonus con conguagli a debito esclusi
		map.put(Type.BONUS_RENZI_SENZA_CONG, totBonusRenziSenzaCong);
		map.put(Type.BONUS_TRATT_INTEGRAT_SENZA_CONG, totBonusTrattIntegratSenzaCong);
		
		map.put(Type.BONUS_FISCALE2025_CON_CONG, totBonusFiscale2025ConCong); 
		map.put(Type.BONUS_FISCALE2025_SENZA_CONG, totBonusFiscale2025SenzaCong);

		map.put(Type.INPS_CLAV, totInpsCLav);
		map.put(Type.INPS_CLAV_ALTRO, totInpsCLavAltro);
		map.put(Type.INPS_CDAT, totInpsCDat);

		// Published unchanged. The same total is also the amount subtracted from
		// CRED_INPS_PRESTAZ_BUSTA_LAV.
		map.put(Type.INPS_ESONERO_DECONTRIB_2022, totInpsEsoneroDecontrib2022Old);

		map.put(Type.INAIL_CLAV, totInailCLav);
		map.put(Type.INAIL_CDAT, totInailCDat);
		map.put(Type.ENTI_BIL_CLAV, totEnteBilCLav);
		map.put(Type.ENTI_BIL_CDAT, totEnteBilCDat);
		map.put(Type.FIS_CLAV, totFisCLav);
		map.put(Type.FIS_CDAT, totFisCDat);
		map.put(Type.CASSA_EDILE_ACC_FGN, totCassaEdAccFgn);
		map.put(Type.CASSA_EDILE_ACC_MAL_INF, totCassaEdAccMalInf);
		map.put(Type.CASSA_EDILE_APE_CLAV, totCassaEdileApeCLav);
		map.put(Type.CASSA_EDILE_APE_CDAT, totCassaEdileApeCDat);
		map.put(Type.CASSA_EDILE_FORM_PROF_CLAV, totCassaEdileFormProfCLav);
		map.put(Type.CASSA_EDILE_FORM_PROF_CDAT, totCassaEdileFormProfCDat);
		map.put(Type.CASSA_EDILE_ADES_CONTR_NAZ_CLAV, totCassaEdileAdesContrNazCLav);
		map.put(Type.CASSA_EDILE_ADES_CONTR_NAZ_CDAT, totCassaEdileAdesContrNazCDat);
		map.put(Type.CASSA_EDILE_ADES_CONTR_TER_CLAV, totCassaEdileAdesContrTerCLav);
		map.put(Type.CASSA_EDILE_ADES_CONTR_TER_CDAT, totCassaEdileAdesContrTerCDat);
		map.put(Type.CASSA_EDILE_PREV_SOC_CLAV, totCassaEdilePrevSocCLav);
		map.put(Type.CASSA_EDILE_PREV_SOC_CDAT, totCassaEdilePrevSocCDat);
		map.put(Type.CASSA_EDILE_FONDO_SIC_CLAV, totCassaEdileFondoSicCLav);
		map.put(Type.CASSA_EDILE_FONDO_SIC_CDAT, totCassaEdileFondoSicCDat);
		map.put(Type.CASSA_EDILE_VESTIARIO_CLAV, totCassaEdileVestiarioCLav);
		map.put(Type.CASSA_EDILE_VESTIARIO_CDAT, totCassaEdileVestiarioCDat);
		map.put(Type.CASSA_EDILE_LAV_USURANTI_CLAV, totCassaEdileLavUsurantiCLav);
		map.put(Type.CASSA_EDILE_LAV_USURANTI_CDAT, totCassaEdileLavUsurantiCDat);
		map.put(Type.CASSA_EDILE_SCUOLA_CLAV, totCassaEdileScuolaCLav);
		map.put(Type.CASSA_EDILE_SCUOLA_CDAT, totCassaEdileScuolaCDat);
		map.put(Type.CASSA_EDILE_FONDO_INC_OCC_CLAV, totCassaEdileFondoIncOccCLav);
		map.put(Type.CASSA_EDILE_FONDO_INC_OCC_CDAT, totCassaEdileFondoIncOccCDat);
		map.put(Type.CASSA_EDILE_FONDO_PREPENS_CLAV, totCassaEdileFondoPrepensCLav);
		map.put(Type.CASSA_EDILE_FONDO_PREPENS_CDAT, totCassaEdileFondoPrepensCDat);
		map.put(Type.CASSA_EDILE_FONDO_SANIT_CLAV, totCassaEdileFondoSanitCLav);
		map.put(Type.CASSA_EDILE_FONDO_SANIT_CDAT, totCassaEdileFondoSanitCDat);
		// For the norma premiale, RLST and Prevedi funds the employer entry is put before the
		// worker entry, so they display in that order.
		map.put(Type.CASSA_EDILE_FONDO_NORMA_PREM_CDAT, totCassaEdileFondoNormaPrevCDat);
		map.put(Type.CASSA_EDILE_FONDO_NORMA_PREM_CLAV, totCassaEdileFondoNormaPremCLav);
		map.put(Type.CASSA_EDILE_FONDO_RLST_CDAT, totCassaEdileFondoRlstCDat);
		map.put(Type.CASSA_EDILE_FONDO_RLST_CLAV, totCassaEdileFondoRlstCLav);
		map.put(Type.CASSA_EDILE_FONDO_PREVEDI_CDAT, totCassaEdileFondoPrevediCDat);
		map.put(Type.CASSA_EDILE_FONDO_PREVEDI_CLAV, totCassaEdileFondoPrevediCLav);
		
		map.put(Type.CASSA_EDILE_FONDO_REG_CDAT, totCassaEdileFondoRegCDat);
		map.put(Type.CASSA_EDILE_FONDO_REG_CLAV, totCassaEdileFondoRegCLav);
		map.put(Type.CASSA_EDILE_FONDO_TERR_QUALIF_SETT_CLAV, totCassaEdileFondoTerrQualifSettCLav);
		map.put(Type.CASSA_EDILE_FONDO_TERR_QUALIF_SETT_CDAT, totCassaEdileFondoTerrQualifSettCDat);
		map.put(Type.CASSA_EDILE_CONTRIB_STRAORDINARIO_CLAV, totCassaEdileContribStraordinarioCLav);
		map.put(Type.CASSA_EDILE_CONTRIB_STRAORDINARIO_CDAT, totCassaEdileContribStraordinarioCDat);
		map.put(Type.CASSA_EDILE_INTEG_MAL_INF_CLAV, totCassaEdileIntegMalInfCLav);
		map.put(Type.CASSA_EDILE_INTEG_MAL_INF_CDAT, totCassaEdileIntegMalInfCDat);
		map.put(Type.CASSA_EDILE_QUOTA_SVIL_TERR_CLAV, totCassaEdileQuotaSvilTerrCLav);
		map.put(Type.CASSA_EDILE_QUOTA_SVIL_TERR_CDAT, totCassaEdileQuotaSvilTerrCDat);
		map.put(Type.CASSA_EDILE_ANCE_PROVINCIALE_CLAV, totCassaEdileAnceProvincialeCLav);
		map.put(Type.CASSA_EDILE_ANCE_PROVINCIALE_CDAT, totCassaEdileAnceProvincialeCDat);
		map.put(Type.CASSA_EDILE_ANCE_NAZIONALE_CLAV, totCassaEdileAnceNazionaleCLav);
		map.put(Type.CASSA_EDILE_ANCE_NAZIONALE_CDAT, totCassaEdileAnceNazionaleCDat);
		
		map.put(Type.CASSA_EDILE_CREDITI_DAT, totCassaEdCredDat);
		// Receives the aggregated employer CNCE total, not a per-position amount.
		map.put(Type.CASSA_EDILE_CONTRIB, totDatoreCassaEdile);
		map.put(Type.CONTRIB_PREV_COMPL_CLAV, totContribPrevComplCLav);
		map.put(Type.CONTRIB_PREV_COMPL_CDAT, totContribPrevComplCDat);
		
		map.put(Type.IRPEF_TASS_ORD, totIrpefTassazOrd);
		map.put(Type.IRPEF_TASS_SEP, totIrpefTassazSep);
		map.put(Type.RIMBORSI_NO_IRPEF, totRimborsiNoIrpef);
		map.put(Type.TRATT_NETTO, totTrattenuteNetto);
		map.put(Type.TRATT_FONDI, totTrattFondi);
		map.put(Type.TFR_ANTICIPI_E_ACCONTI, totTfrAnticipi);
		map.put(Type.TFR_LIQUIDATO, totTfrLiq);
		map.put(Type.TFR_QUOTA_FONDI_PREV_COMPL, totTfrQuotaFondiPrevCompl);
		map.put(Type.RETRIB_NETTE, totRetribNette);
		map.put(Type.ARROT, totArrot);
		map.put(Type.CONG_DAT, totConguagliDat);
		map.put(Type.ADD_COM_SALDO_AP, totAddComSaldoAp);
		map.put(Type.ADD_COM_SALDO_AC, totAddComSaldoAc);
		map.put(Type.ADD_COM_ACC_AC , totAddComAccAc);
		map.put(Type.ADD_REG_SALDO_AP, totAddRegSaldoAp);
		map.put(Type.ADD_REG_SALDO_AC, totAddRegSaldoAc);
		map.put(Type.DICH_730_IRPEF_CRED, totCredIrpef730);
		map.put(Type.DICH_730_IRPEF_DEB, totDebIrpef730);
		map.put(Type.DICH_730_REG_CRED, totCredReg730);
		map.put(Type.DICH_730_REG_DEB, totDebReg730);
		map.put(Type.DICH_730_COM_CRED, totCredCom730);
		map.put(Type.DICH_730_COM_DEB, totDebCom730);
		map.put(Type.DICH_730_CED_SECCA_DEB, totDebCedSecca730);
		
		// Comes from the per-worker pass, so it counts each gathered worker once however many
		// positions they held.
		map.put(Type.TFR_ACCANTONATO, totTfrAccantonato);

		// Sum of the bilateral employer, FIS employer and group UNO refund totals.
		map.put(Type.ALTRI_COSTI, totAltriCosti);

		// These values are already net of the altre partite amounts put just below.
		map.put(Type.CRED_INPS_DATORE, totCreditiInpsDat);
		map.put(Type.DEB_INPS_DATORE, totDebitiInpsDat);
		map.put(Type.CRED_INPS_ALTRE_PARTITE_DATORE, totCredAltrePartInpsDat);
		map.put(Type.DEB_INPS_ALTRE_PARTITE_DATORE, totDebAltrePartInpsDat);
		// Holds the in-payslip worker credit after the decontribution subtraction.
		map.put(Type.CRED_INPS_PRESTAZ_BUSTA_LAV, totPrestazInBustaLavCred);
		map.put(Type.DEB_INPS_PRESTAZ_BUSTA_LAV, totPrestazInBustaLavDeb);
		map.put(Type.CRED_INPS_PRESTAZ_BUSTA_DAT, totPrestazInBustaDatCred);
		map.put(Type.DEB_INPS_PRESTAZ_BUSTA_DAT, totPrestazInBustaDatDeb);
		map.put(Type.CRED_INPS_PRESTAZ_NO_BUSTA_LAV, totPrestazNoBustaLavCred);
		map.put(Type.DEB_INPS_PRESTAZ_NO_BUSTA_LAV, totPrestazNoBustaLavDeb);
		map.put(Type.CRED_INPS_INCENTIVI, totIncentiviCredito);
		map.put(Type.CRED_ALTRI_CONTRIB, totAltriContribCred);
		map.put(Type.DEB_ALTRI_CONTRIB, totAltriContribDeb);
		map.put(Type.CRED_CASSACOLF, totCassaColfCred);
		map.put(Type.DEB_CASSACOLF, totCassaColfDeb);
		

		map.put(Type.INDENNITA_INAIL, totIndInail);
		map.put(Type.INDENNITA_CE, totIndCE);

		map.put(Type.CRED_TFR_MISURE_COMP, totTfrMisCompCred);
		map.put(Type.DEB_TFR_MISURE_COMP, totTfrMisCompDeb);

		map.put(Type.FONDI_CLAV, totFondoCLav); 
		map.put(Type.FONDI_CDAT, totFondoCDat); 

		map.put(Type.TRATT_PENSIONE, totTrattPensione); 

		// The same map is kept in the field, so getMap returns this instance.
		return map;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller affect later init calls.
	 */
	public List<Posizionelavoratore> getPosizioneLavList() {
		return this.posizioni;
	}

	/**
	 * Loads the positions through Posizionelavoratore.getList and prints each one to standard
	 * output, marking workers whose cessation date is set. The list is returned unchanged. Only
	 * the parameters are used, not the instance fields.
	 */
	public List<Posizionelavoratore> fetchPosizioneLavList(Impresa impresa, int mese, int anno) {
		List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(impresa, mese, anno);
		
		System.out.println("Elenco posizioni incluse:");		
		for (Posizionelavoratore posLav : posLavList) {
			boolean bCessato = posLav.getToLavoratore().getCessazionedata() != null;
			String str = "Posizione: " + posLav.getIdposizione() + " \\ " + posLav.toString();
			if (bCessato) {
				str += " lavoratore non più in forza";
			}	
			System.out.println(str);
		}
		System.out.println("-----");
		return posLavList;
	}

	/**
	 * Returns true when any element of any payslip of a subordinate worker for the given month and
	 * year has id 3240; non-subordinate workers always give false. At the first match, the inner
	 * break leaves the element loop and the b check leaves the payslip loop.
	 */
	private boolean isTfrLiquidato(Lavoratore lav, int mese, int anno) {

		boolean b = false;

		if (lav.isSubordinato()) {

			List<it.galrodor.paghe.logic.paghe.Cedolino> cedolini = it.galrodor.paghe.logic.paghe.Cedolino.getList(lav, mese, anno);
			if (ListUtils.isNotEmpty(cedolini)) {

				for (it.galrodor.paghe.logic.paghe.Cedolino cedolino : cedolini) {
					List<CedolinoElemento> elementi = cedolino.getCedolinoElementoArray();
					if (ListUtils.isNotEmpty(elementi)) {
						for (CedolinoElemento elemento : elementi) {
							if (elemento.getIdelemento().intValue() == 3240) {
								b = true;
								break;
							}
						}
					}
					if (b) {
						break;
					}
				}
			}
		}

		return b;
	}

	/////////////////
	// L.21/2020 
	/////////////////

	private BigDecimal getBonusTrattIntegrat(Posizionelavoratore posLav, boolean includiCongADebito) {
		
		// Adds the totals of elements 1182 and 1183 and, when includiCongADebito is true,
		// subtracts element 4528, starting from Money.ZERO_EURO. Example: 60.00 and 40.00 with a
		// 25.00 debit give 75.00 with the flag and 100.00 without.
		Money bonusTrattIntegrat = Money.ZERO_EURO;
		
		List<CedolinoElemento> competenze1 = CedolinoElemento.get(posLav, 1182, 1);
		Money subtot = CedolinoElemento.getTotRaw(competenze1);
		bonusTrattIntegrat = Money.sumWithNull(new Money[] { bonusTrattIntegrat, subtot });
		
		List<CedolinoElemento> competenze2 = CedolinoElemento.get(posLav, 1183, 1);
		Money subtot2 = CedolinoElemento.getTotRaw(competenze2);
		bonusTrattIntegrat = Money.sumWithNull(new Money[] { bonusTrattIntegrat, subtot2 });

		if (includiCongADebito) {
			List<CedolinoElemento> trattenute = CedolinoElemento.get(posLav, 4528, 1);
			Money subtot3 = CedolinoElemento.getTotRaw(trattenute);
			bonusTrattIntegrat = Money.subtractWithNull(bonusTrattIntegrat, subtot3);			
		}
		
		return bonusTrattIntegrat.getValue();
	}

	/////////////
	// L.207/2024
	/////////////
	
	private BigDecimal getBonus2025(Posizionelavoratore posLav, boolean includiCongADebito) {
		
		// Same pattern as the method above, with credit elements 1176 and 1177 and debit element
		// 4516 subtracted only when includiCongADebito is true.
		Money bonusTrattIntegrat = Money.ZERO_EURO;
		
		List<CedolinoElemento> competenze1 = CedolinoElemento.get(posLav, 1176, 1);
		Money subtot = CedolinoElemento.getTotRaw(competenze1);
		bonusTrattIntegrat = Money.sumWithNull(new Money[] { bonusTrattIntegrat, subtot });
		
		List<CedolinoElemento> competenze2 = CedolinoElemento.get(posLav, 1177, 1);
		Money subtot2 = CedolinoElemento.getTotRaw(competenze2);
		bonusTrattIntegrat = Money.sumWithNull(new Money[] { bonusTrattIntegrat, subtot2 });

		if (includiCongADebito) {
			List<CedolinoElemento> trattenute = CedolinoElemento.get(posLav, 4516, 1);
			Money subtot3 = CedolinoElemento.getTotRaw(trattenute);
			bonusTrattIntegrat = Money.subtractWithNull(bonusTrattIntegrat, subtot3);			
		}
		
		return bonusTrattIntegrat.getValue();
	}

	/////////////
	// DL 66/2014
	/////////////
	
	private BigDecimal getBonusRenziCredito(Posizionelavoratore posLav, boolean includiCongADebito) {
		
		// Same pattern again, with credit elements 1121 and 1129 and debit element 4512 subtracted
		// only when includiCongADebito is true. Example: 80.00 and 0.00 with a 10.00 debit give
		// 70.00 or 80.00.
		Money bonusRenzi = Money.ZERO_EURO;
		
		// bonus fascia 0
		List<CedolinoElemento> competenze1 = CedolinoElemento.get(posLav, 1121, 1);
		Money subtot = CedolinoElemento.getTotRaw(competenze1);
		bonusRenzi = Money.sumWithNull(new Money[] { bonusRenzi, subtot });

		// bonus fascia 1
		List<CedolinoElemento> competenze2 = CedolinoElemento.get(posLav, 1129, 1);
		Money subtot2 = CedolinoElemento.getTotRaw(competenze2);
		bonusRenzi = Money.sumWithNull(new Money[] { bonusRenzi, subtot2 });

		if (includiCongADebito) {
			List<CedolinoElemento> trattenute = CedolinoElemento.get(posLav, 4512, 1);
			Money subtot3 = CedolinoElemento.getTotRaw(trattenute);
			bonusRenzi = Money.subtractWithNull(bonusRenzi, subtot3);			
		}
		
		return bonusRenzi.getValue();
	}

	/**
	 * Sums the net tax of all fiscal positions, adds each element with id 4504 and subtracts each
	 * element with id 9601, starting from Consts.BD_ZERO. Example: net taxes of 300.00 and 250.00,
	 * a 4504 element of 40.00 and a 9601 element of 15.00 give 575.00.
	 */
	private BigDecimal getIrpefTassazioneOrdinaria(Posizionelavoratore posLav) {

		BigDecimal irpef = Consts.BD_ZERO;

		// Imposta netta.
		List<Posizionefiscale> posizioniFiscali = Posizionefiscale.getAll(posLav);
		// Every fiscal position of the position contributes its net tax.
		if (ListUtils.isNotEmpty(posizioniFiscali)) {
			for (Posizionefiscale posFisc : posizioniFiscali) {
				BigDecimal irpefNetta = posFisc.getImpostanetta();
				irpef = MathUtils.sumWithNull(new BigDecimal[] { irpef, irpefNetta });
			}
		}

		// Conguaglio d'ufficio.
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav);
		if (ListUtils.isNotEmpty(elementi)) {
			for (CedolinoElemento elemento : elementi) {
				Integer idElem = elemento.getIdelemento();
				// Each element needs a non-null id, since intValue is called on it before either
				// comparison.
				if (idElem.intValue() == 4504) {
					BigDecimal importo = elemento.getTotAsBd();
					irpef = MathUtils.sumWithNull(new BigDecimal[] { irpef, importo });
				} else if (idElem.intValue() == 9601) {
					BigDecimal importo = elemento.getTotAsBd();
					irpef = MathUtils.subtractWithNull(new BigDecimal[] { irpef, importo });

				}
			}
		}

		return irpef;
	}

	/**
	 * Totals the elements listed by Elementoretributivo.getVociImpostaTassSep. For positions with
	 * a subordinate part and a TFR liquidation that is not an advance, it adds the liquidation's
	 * net substitute tax. Example: elements of 120.00 and a liquidation tax of 900.00 give
	 * 1020.00.
	 */
	private BigDecimal getIrpefTassazioneSeparata(Posizionelavoratore posLav) {

		List<CedolinoElemento> list = CedolinoElemento.getList(posLav, Elementoretributivo.getVociImpostaTassSep(), -1);
		Money m = CedolinoElemento.getTot(list);
		BigDecimal impostaSuTfr = null;
		Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
		if (posSub != null) {
			TfrLiquidato liquidazione = TfrLiquidato.get(posSub);
			if (liquidazione != null && !liquidazione.isAnticipoTfr()) {
				impostaSuTfr = liquidazione.getImpostasostnetta();
			}
		}
		return MathUtils.sumWithNull(new BigDecimal[] { m.getValue(), impostaSuTfr });
	}

	/*
	 * Totale delle voci del gruppo UNO (rimborsi e indennità non soggetti a IRPEF).
	 */
	private BigDecimal getRimborsiNoIrpef(Posizionelavoratore posLav) {

		// Sums the element totals of group UNO, starting from Consts.BD_ZERO.
		BigDecimal rimbNoIrpefTot = Consts.BD_ZERO;
		BigDecimal debitiNoIrpefTot = Consts.BD_ZERO;

		List<CedolinoElemento> elementi = CedolinoElemento.getPerGruppo(posLav, Elementoretributivo.Gruppo.UNO);
		if (ListUtils.isNotEmpty(elementi)) {
			for (CedolinoElemento elemento : elementi) {
				rimbNoIrpefTot = MathUtils.sumWithNull(new BigDecimal[] { elemento.getTotAsBd(), rimbNoIrpefTot });
			}
		}

		return MathUtils.subtractWithNull(new BigDecimal[] { rimbNoIrpefTot, debitiNoIrpefTot });
	}

	/**
	 * Adds an element only when all three conditions hold: it is a deduction, it is not
	 * figurative, and Tipoelementoretributivo.isFondo classifies its retribution element type as a
	 * fund.
	 */
	private BigDecimal getFondi(Posizionelavoratore posLav) {
		BigDecimal totFondi = Consts.BD_ZERO;
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav);
		if (ListUtils.isNotEmpty(elementi)) {
			for (CedolinoElemento elemento : elementi) {
				boolean isFondo = Tipoelementoretributivo.isFondo(elemento.getToElementoretributivo().getIdtipoelemento());
				if (!elemento.isFigurativo() && elemento.isTrattenuta() && isFondo) {
					totFondi = MathUtils.sumWithNull(new BigDecimal[] { totFondi, elemento.getTotAsBd() });
				}
			}
		}
		return totFondi;
	}

	/**
	 * Takes the id list from TfrMese.getIdRateoTfrInBustaEAnticipi, appends 3209 to it and totals
	 * the matching elements.
	 */
	private BigDecimal getTfrRateiEAnticipiEAcconti(Posizionelavoratore posLav) {
		List<Integer> list = TfrMese.getIdRateoTfrInBustaEAnticipi();
		list.add(Integer.valueOf(3209));
		Money m = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, list, -1));
		return Money.getValue(m);
	}

	/**
	 * Totals elements with id 3240.
	 */
	private BigDecimal getTfrLiquidato(Posizionelavoratore posLav) {
		return CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 3240)).getValue();
	}

	/**
	 * Totals elements with id 3215.
	 */
	private BigDecimal getTfrQuotaFondiPrevCompl(Posizionelavoratore posLav) {
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav, 3215);
		return CedolinoElemento.getTot(elementi).getValue();
	}

	/**
	 * Adds the municipal balance stored on each fiscal position to the total of element 4524.
	 * Example: fiscal positions with 30.00 and 10.00 and an element of 5.00 give 45.00.
	 */
	private BigDecimal getAddizionaleComunaleSaldoAnnoPrecedente(Posizionelavoratore posLav) {

		BigDecimal addizComunaleSaldoTot = Consts.BD_ZERO;

		List<Posizionefiscale> posizioniFiscali = Posizionefiscale.getAll(posLav);
		if (ListUtils.isNotEmpty(posizioniFiscali)) {
			for (Posizionefiscale posFisc : posizioniFiscali) {
				BigDecimal addizComunaleSaldo = posFisc.getAddizcomunaleSaldo();
				addizComunaleSaldoTot = MathUtils.sumWithNull(new BigDecimal[] { addizComunaleSaldoTot, addizComunaleSaldo });
			}
		}

		// Dettaglio : addizionale comunale riliquidazione saldo anno
		// precedente
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav, 4524);
		return MathUtils.sumWithNull(new BigDecimal[] { addizComunaleSaldoTot, CedolinoElemento.getTot(elementi).getValue() });
	}

	/**
	 * Adds the municipal advance stored on each fiscal position to the total of element 4521.
	 */
	private BigDecimal getAddizionaleComunaleAccontoAnnoCorrente(Posizionelavoratore posLav) {

		BigDecimal addizComunaleAccontoTot = Consts.BD_ZERO;

		List<Posizionefiscale> posizioniFiscali = Posizionefiscale.getAll(posLav);
		if (ListUtils.isNotEmpty(posizioniFiscali)) {
			for (Posizionefiscale posFisc : posizioniFiscali) {
				BigDecimal addizComunaleAcconto = posFisc.getAddizcomunaleAnticipo();
				addizComunaleAccontoTot = MathUtils.sumWithNull(new BigDecimal[] { addizComunaleAccontoTot, addizComunaleAcconto });
			}
		}

		// Dettaglio : acconto addizionale comunale anno corrente
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav, 4521);
		return MathUtils.sumWithNull(new BigDecimal[] { addizComunaleAccontoTot, CedolinoElemento.getTot(elementi).getValue() });
	}

	/**
	 * Current-year municipal balance: element 4522 only, with no fiscal-position part.
	 */
	private BigDecimal getAddizionaleComunaleSaldoAnnoCorrente(Posizionelavoratore posLav) {
		// Dettaglio : saldo addizionale comunale anno corrente
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav, 4522);
		return CedolinoElemento.getTot(elementi).getValue();
	}

	/**
	 * Adds the regional amount stored on each fiscal position to the total of element 4525.
	 */
	private BigDecimal getAddizionaleRegionaleSaldoAnnoPrecedente(Posizionelavoratore posLav) {

		BigDecimal addizRegionaleTot = Consts.BD_ZERO;

		List<Posizionefiscale> posizioniFiscali = Posizionefiscale.getAll(posLav);
		if (ListUtils.isNotEmpty(posizioniFiscali)) {
			for (Posizionefiscale posFisc : posizioniFiscali) {
				BigDecimal addizRegionale = posFisc.getAddizregionale();
				addizRegionaleTot = MathUtils.sumWithNull(new BigDecimal[] { addizRegionaleTot, addizRegionale });
			}
		}

		// Dettaglio
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav, 4525);
		return MathUtils.sumWithNull(new BigDecimal[] { addizRegionaleTot, CedolinoElemento.getTot(elementi).getValue() });
	}

	/**
	 * Current-year regional balance: element 4523 only.
	 */
	private BigDecimal getAddizionaleRegionaleSaldoAnnoCorrente(Posizionelavoratore posLav) {
		// Dettaglio
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav, 4523);
		return CedolinoElemento.getTot(elementi).getValue();
	}

	/**
	 * Each 730 credit is the total of one element id: 97111 here, 97121 for the region and 97131
	 * for the municipality.
	 */
	private BigDecimal get730IrpefCredito(Posizionelavoratore posLav) {
		// Dettaglio
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav, 97111);
		return CedolinoElemento.getTot(elementi).getValue();
	}

	private BigDecimal get730RegioneCredito(Posizionelavoratore posLav) {
		// Dettaglio
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav, 97121);
		return CedolinoElemento.getTot(elementi).getValue();
	}

	private BigDecimal get730ComuneCredito(Posizionelavoratore posLav) {
		// Dettaglio
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav, 97131);
		return CedolinoElemento.getTot(elementi).getValue();
	}
	
	
	/**
	 * Sums the totals of elements 97118, 97221, 97113 and 97112, starting from Consts.BD_ZERO.
	 */
	private BigDecimal get730IrpefDebito(Posizionelavoratore posLav) {

		BigDecimal debito = Consts.BD_ZERO;

		List<CedolinoElemento> elementiDebito1 = CedolinoElemento.getList(posLav, 97118);
		debito = MathUtils.sumWithNull(new BigDecimal[] { debito, CedolinoElemento.getTot(elementiDebito1).getValue() });

		List<CedolinoElemento> elementiDebito2 = CedolinoElemento.getList(posLav, 97221);
		debito = MathUtils.sumWithNull(new BigDecimal[] { debito, CedolinoElemento.getTot(elementiDebito2).getValue() });

		List<CedolinoElemento> elementiDebito3 = CedolinoElemento.getList(posLav, 97113);
		debito = MathUtils.sumWithNull(new BigDecimal[] { debito, CedolinoElemento.getTot(elementiDebito3).getValue() });

		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav, 97112);
		debito = MathUtils.sumWithNull(new BigDecimal[] { debito, CedolinoElemento.getTot(elementi).getValue() });

		return debito;
	}

	/**
	 * Sums the totals of elements 97122 and 97123.
	 */
	private BigDecimal get730RegioneDebito(Posizionelavoratore posLav) {

		BigDecimal debito = Consts.BD_ZERO;

		List<CedolinoElemento> elementiDebito1 = CedolinoElemento.getList(posLav, 97122);
		debito = MathUtils.sumWithNull(new BigDecimal[] { debito, CedolinoElemento.getTot(elementiDebito1).getValue() });

		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav, 97123);
		debito = MathUtils.sumWithNull(new BigDecimal[] { debito, CedolinoElemento.getTot(elementi).getValue() });

		return debito;
	}

	/**
	 * Sums the totals of elements 97132, 97133 and 97211.
	 */
	private BigDecimal get730ComuneDebito(Posizionelavoratore posLav) {

		BigDecimal debito = Consts.BD_ZERO;

		List<CedolinoElemento> elementiDebito1 = CedolinoElemento.getList(posLav, 97132);
		debito = MathUtils.sumWithNull(new BigDecimal[] { debito, CedolinoElemento.getTot(elementiDebito1).getValue() });

		List<CedolinoElemento> elementiDebito2 = CedolinoElemento.getList(posLav, 97133);
		debito = MathUtils.sumWithNull(new BigDecimal[] { debito, CedolinoElemento.getTot(elementiDebito2).getValue() });

		List<CedolinoElemento> elementiDebito3 = CedolinoElemento.getList(posLav, 97211);
		debito = MathUtils.sumWithNull(new BigDecimal[] { debito, CedolinoElemento.getTot(elementiDebito3).getValue() });

		return debito;
	}

	/**
	 * Sums the totals of elements 97331 and 97321.
	 */
	private BigDecimal get730CedolareSeccaDebito(Posizionelavoratore posLav) {

		BigDecimal debito = Consts.BD_ZERO;

		List<CedolinoElemento> elementiDebito1 = CedolinoElemento.getList(posLav, 97331);
		debito = MathUtils.sumWithNull(new BigDecimal[] { debito, CedolinoElemento.getTot(elementiDebito1).getValue() });

		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav, 97321);
		debito = MathUtils.sumWithNull(new BigDecimal[] { debito, CedolinoElemento.getTot(elementi).getValue() });

		return debito;
	}

	/**
	 * Sums the totals of elements 1613 and 1615, starting from Consts.BD_ZERO.
	 */
	private BigDecimal getIndennitaInail(Posizionelavoratore posLav) {

		BigDecimal ind = Consts.BD_ZERO;
		
		List<CedolinoElemento> el1613 = CedolinoElemento.getList(posLav, 1613);
		ind = MathUtils.sumWithNull(new BigDecimal[] { ind, CedolinoElemento.getTot(el1613).getValue() });

		List<CedolinoElemento> el1615 = CedolinoElemento.getList(posLav, 1615);
		ind = MathUtils.sumWithNull(new BigDecimal[] { ind, CedolinoElemento.getTot(el1615).getValue() });

		return ind;
	}

	private BigDecimal getIndennitaCE(Posizionelavoratore posLav) {

		BigDecimal ind = Consts.BD_ZERO;

		List<CedolinoElemento> el7540 = CedolinoElemento.getList(posLav, 7540);
		ind = MathUtils.sumWithNull(new BigDecimal[] { ind, CedolinoElemento.getTot(el7540).getValue() });

		return ind;
	}

	/**
	 * Total of element 1116. initMap only checks it against zero to raise a warning.
	 */
	private BigDecimal getAnticipoStipendio(Posizionelavoratore posLav) {
		return CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 1116)).getValue();
	}
	
	/**
	 * Total of element 1119, used the same way as the advance total.
	 */
	private BigDecimal getRestituzioneStipendio(Posizionelavoratore posLav) {
		return CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 1119)).getValue();
	}

	/**
	 * Sums the totals of elements 7504, 7538 and 7514.
	 */
	private BigDecimal getCassaEdileAccantonamentoFgn(Posizionelavoratore posLav) {

		BigDecimal e7504 = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 7504)).getValue();
		BigDecimal e7505 = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 7538)).getValue();
		BigDecimal e7514 = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 7514)).getValue();

		return MathUtils.sumWithNull(new BigDecimal[] { e7504, e7505, e7514 });
	}

	/**
	 * Sums the totals of elements 7523, 7537, 7529, 7543 and 7546.
	 */
	private BigDecimal getCassaEdileAccMalInf(Posizionelavoratore posLav) {

		BigDecimal e7523 = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 7523)).getValue();
		BigDecimal e7537 = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 7537)).getValue();
		BigDecimal e7529 = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 7529)).getValue();
		BigDecimal e7543 = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 7543)).getValue();
		BigDecimal e7546 = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 7546)).getValue();

		return MathUtils.sumWithNull(new BigDecimal[] { e7523, e7537, e7529, e7543, e7546 });
	}

	/**
	 * Sums the totals of elements 7522 and 7510.
	 */
	private BigDecimal getCassaEdileCreditiDatore(Posizionelavoratore posLav) {

		BigDecimal e7522 = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 7522)).getValue();
		BigDecimal e7510 = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 7510)).getValue();

		return MathUtils.sumWithNull(new BigDecimal[] { e7522, e7510 });
	}

	/**
	 * Returns a two-element list in the credit-then-debit order that initMap reads by index. The
	 * debit is the element 7610 total, and the credit stays null.
	 */
	private List<BigDecimal> getCassaColfContoLav(Posizionelavoratore posLav) {

		BigDecimal totDebito = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 7610)).getValue();
		BigDecimal totCredito = null; // Non ancora previsto
		List<BigDecimal> res = new ArrayList<BigDecimal>();
		res.add(totCredito);
		res.add(totDebito);
		return res;
	}
	
	/**
	 * Total of element 7612.
	 */
	private BigDecimal getInpsCLavAltro(Posizionelavoratore posLav) {
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posLav, 7612);
		return CedolinoElemento.getTot(elementi).getValue();
	}

	/**
	 * Adds the gross totals of the monthly payslip and the ultramensile sheet, reading each only
	 * when present. Example: 2000.00 and 500.00 give 2500.00; with neither sheet, both operands
	 * are null.
	 */
	private BigDecimal getTotRetribLorda(Posizionelavoratore posLav) {
		BigDecimal retribLorda = null;
		BigDecimal retribLorda2 = null;
		
		it.galrodor.paghe.logic.paghe.Cedolino cedolino = posLav.getToCedolinoMensile();
		if (cedolino != null) {
			retribLorda = cedolino.getTotaleretriblorda();
		}
		
		it.galrodor.paghe.logic.paghe.Cedolino foglioUltramensile = posLav.getToFoglioUltramensile();
		if (foglioUltramensile != null) {
			retribLorda2 = foglioUltramensile.getTotaleretriblorda();
		}		
		
		return MathUtils.sumWithNull(new BigDecimal[] { retribLorda, retribLorda2 });
	}
	
	/**
	 * Total of the group DUE elements.
	 */
	private BigDecimal getTrattenuteSulNetto(Posizionelavoratore posLav) {
		List<CedolinoElemento> list = CedolinoElemento.getPerGruppo(posLav, Elementoretributivo.Gruppo.DUE);
		return CedolinoElemento.getTot(list).getValue();
		
	}
	
	/**
	 * Sums the totals of elements 4507 and 7704.
	 */
	private BigDecimal getTrattenutePensione(Posizionelavoratore posLav) {
		BigDecimal e4507 = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 4507)).getValue();
		BigDecimal e7704 = CedolinoElemento.getTot(CedolinoElemento.getList(posLav, 7704)).getValue();
		return MathUtils.sumWithNull(new BigDecimal[] { e4507, e7704 });
	}
	
	/**
	 * Returns null until init has run, and returns the live map rather than a copy.
	 */
	public Map<Type, BigDecimal> getMap() {
		return this.map;
	}

	/**
	 * Must be set before init to receive the per-position messages and amounts written during the
	 * walk.
	 */
	public void setPanelDiagnostica(PanelDiagnostica panelDiagnostica) {
		this.panelDiagnostica = panelDiagnostica;
	}

	/**
	 * Messages are dropped when no panel has been set.
	 */
	private void logDiagnostica(Level logLevel, String text) {
		if (this.panelDiagnostica != null) {
			this.panelDiagnostica.writeFromLevel(logLevel, text);
		}
	}

	/**
	 * Null and zero amounts are skipped, so a position produces log lines only for amounts it
	 * actually has. The label comes from Type.toString and the amount is formatted by Money. The
	 * message goes to the logger at INFO and to the panel at FINE.
	 */
	private void logImporto(Type type, BigDecimal valore) {
		if (type != null && valore != null && !MathUtils.isZero(valore)) {
			String msg = type + ": " + Money.formatAsStringDefaultZero(valore);
			LOGGER.log(Level.INFO, msg);
			logDiagnostica(Level.FINE, msg);
		}
	}
}
