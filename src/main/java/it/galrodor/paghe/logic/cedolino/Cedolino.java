package it.galrodor.paghe.logic.cedolino;
import it.galrodor.common.logic.CommonConfig;
import it.galrodor.common.logic.ExportDoTextFormat;
import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.GuiPaths;
import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.ConfigImpresa;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.anno.a2007.IrpefAddizException;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Addizionali;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.anno.a2014.AltroRoot;
import it.galrodor.paghe.logic.anno.a2014.Altro_2014;
import it.galrodor.paghe.logic.assenze.AOA_Giornata;
import it.galrodor.paghe.logic.assenze.AOA_Giornate;
import it.galrodor.paghe.logic.assenze.AOR_Giornata;
import it.galrodor.paghe.logic.assenze.AOR_Giornate;
import it.galrodor.paghe.logic.assenze.Altro2;
import it.galrodor.paghe.logic.assenze.Altro;
import it.galrodor.paghe.logic.assenze.Assenze;
import it.galrodor.paghe.logic.assenze.CIGD_Giornata;
import it.galrodor.paghe.logic.assenze.CIGD_Giornate;
import it.galrodor.paghe.logic.assenze.CIGO_Giornata;
import it.galrodor.paghe.logic.assenze.CIGO_Giornate;
import it.galrodor.paghe.logic.assenze.CIGS_Giornata;
import it.galrodor.paghe.logic.assenze.CIGS_Giornate;
import it.galrodor.paghe.logic.assenze.CalcoloAssenza;
import it.galrodor.paghe.logic.assenze.CalcoloAssenzaInps;
import it.galrodor.paghe.logic.assenze.CalcoloAssenzaMX;
import it.galrodor.paghe.logic.assenze.DON_DonazioneSangue;
import it.galrodor.paghe.logic.assenze.DON_DonazioniSangue;
import it.galrodor.paghe.logic.assenze.Ferie;
import it.galrodor.paghe.logic.assenze.InfortuniCalcolo;
import it.galrodor.paghe.logic.assenze.InfortunioCalcolo;
import it.galrodor.paghe.logic.assenze.MA0_MaternitaFacoltativa2;
import it.galrodor.paghe.logic.assenze.MA0_MaternitaFacoltative2;
import it.galrodor.paghe.logic.assenze.MA1_MaternitaObbligatoria;
import it.galrodor.paghe.logic.assenze.MA2_MaternitaFacoltativa;
import it.galrodor.paghe.logic.assenze.MA3_Permessi;
import it.galrodor.paghe.logic.assenze.MA3_Permesso;
import it.galrodor.paghe.logic.assenze.MA5_PermessiFigliConHandicap;
import it.galrodor.paghe.logic.assenze.MA5_PermessoFigliConHandicap;
import it.galrodor.paghe.logic.assenze.MA6_Permessi;
import it.galrodor.paghe.logic.assenze.MA6_Permesso;
import it.galrodor.paghe.logic.assenze.MA7_PermessiParentiConHandicap;
import it.galrodor.paghe.logic.assenze.MA7_PermessoParentiConHandicap;
import it.galrodor.paghe.logic.assenze.MA8_CongediDelPadre;
import it.galrodor.paghe.logic.assenze.MA8_CongedoDelPadre;
import it.galrodor.paghe.logic.assenze.MB0_Congediparentali;
import it.galrodor.paghe.logic.assenze.MB0_CongedoParentale;
import it.galrodor.paghe.logic.assenze.MB1_Allattamenti;
import it.galrodor.paghe.logic.assenze.MB1_Allattamento;
import it.galrodor.paghe.logic.assenze.MB2_CongediParentali;
import it.galrodor.paghe.logic.assenze.MB2_CongedoParentale;
import it.galrodor.paghe.logic.assenze.MB3_RiposiFigloConHandicap;
import it.galrodor.paghe.logic.assenze.MB3_RiposoFigloConHandicap;
import it.galrodor.paghe.logic.assenze.MB4_MalattiaDelBambino;
import it.galrodor.paghe.logic.assenze.MB4_MalattieDelBambino;
import it.galrodor.paghe.logic.assenze.MB5_RiposiLavConHandicap;
import it.galrodor.paghe.logic.assenze.MB5_RiposoLavConHandicap;
import it.galrodor.paghe.logic.assenze.MC1_Permessi;
import it.galrodor.paghe.logic.assenze.MC1_Permesso;
import it.galrodor.paghe.logic.assenze.MD1_Congedi;
import it.galrodor.paghe.logic.assenze.MD1_Congedo;
import it.galrodor.paghe.logic.assenze.MalattiaCalcolo;
import it.galrodor.paghe.logic.assenze.MalattieCalcolo;
import it.galrodor.paghe.logic.assenze.PD0_CongediParentali;
import it.galrodor.paghe.logic.assenze.PD0_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PE1_Congedi;
import it.galrodor.paghe.logic.assenze.PE1_Congedo;
import it.galrodor.paghe.logic.assenze.PF1_Permessi;
import it.galrodor.paghe.logic.assenze.PF1_Permesso;
import it.galrodor.paghe.logic.assenze.PG0_CongediParentali;
import it.galrodor.paghe.logic.assenze.PG0_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG1_CongediParentali;
import it.galrodor.paghe.logic.assenze.PG1_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG2_CongediParentali;
import it.galrodor.paghe.logic.assenze.PG2_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG3_CongediParentali;
import it.galrodor.paghe.logic.assenze.PG3_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG4_CongediParentali;
import it.galrodor.paghe.logic.assenze.PG4_CongedoParentale;
import it.galrodor.paghe.logic.assenze.PG5_CongediParentali;
import it.galrodor.paghe.logic.assenze.PG5_CongedoParentale;
import it.galrodor.paghe.logic.assenze.Permesso;
import it.galrodor.paghe.logic.assenze.QB5_RiposiLavConHandicap;
import it.galrodor.paghe.logic.assenze.QB5_RiposoLavConHandicap;
import it.galrodor.paghe.logic.assenze.RA1_Permessi;
import it.galrodor.paghe.logic.assenze.RA1_Permesso;
import it.galrodor.paghe.logic.assenze.TA1_Permessi;
import it.galrodor.paghe.logic.assenze.TA1_Permesso;
import it.galrodor.paghe.logic.assenze.XB3_RiposiFigloConHandicap;
import it.galrodor.paghe.logic.assenze.XB3_RiposoFigloConHandicap;
import it.galrodor.paghe.logic.assenze.YA1_ProlungCong;
import it.galrodor.paghe.logic.assenze.YA1_ProlungCongedi;
import it.galrodor.paghe.logic.assenze.YA2_ProlungCong;
import it.galrodor.paghe.logic.assenze.YA2_ProlungCongedi;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.assenze.config.edilizia.InfortunioCalcoloEdilizia;
import it.galrodor.paghe.logic.assenze.config.edilizia.MalattiaCalcoloEdilizia;
import it.galrodor.paghe.logic.assenze.covid1.MV2_CongediParentali;
import it.galrodor.paghe.logic.assenze.covid1.MV2_CongedoParentale;
import it.galrodor.paghe.logic.assenze.covid1.MV3_CongediParentali;
import it.galrodor.paghe.logic.assenze.covid1.MV3_CongedoParentale;
import it.galrodor.paghe.logic.assenze.covid1.MV4_Congedi;
import it.galrodor.paghe.logic.assenze.covid1.MV4_Congedo;
import it.galrodor.paghe.logic.assenze.covid2.MV6_Quarantena;
import it.galrodor.paghe.logic.assenze.covid2.MV6_Quarantene;
import it.galrodor.paghe.logic.assenze.covid2.MV7_CongediDisabile;
import it.galrodor.paghe.logic.assenze.covid2.MV7_CongedoDisabile;
import it.galrodor.paghe.logic.assenze.covid2.MV8_MalattiaCovid;
import it.galrodor.paghe.logic.assenze.covid2.MV8_MalattieCovid;
import it.galrodor.paghe.logic.assenze.covid2.MV9_QuarantenaFiglio;
import it.galrodor.paghe.logic.assenze.covid2.MV9_QuaranteneFiglio;
import it.galrodor.paghe.logic.cedolino.forms.FPaghe;
import it.galrodor.paghe.logic.cedolino.forms.FPagheM1;
import it.galrodor.paghe.logic.cedolino.forms.FPagheM1somm;
import it.galrodor.paghe.logic.cedolino.forms.FPagheM2;
import it.galrodor.paghe.logic.common.F24Tributoerario;
import it.galrodor.paghe.logic.decontrib.DecontribRoot;
import it.galrodor.paghe.logic.decontrib.IDecontrib;
import it.galrodor.paghe.logic.main.AltroEnte;
import it.galrodor.paghe.logic.main.CalcoloFestivita;
import it.galrodor.paghe.logic.main.CedolinoElementoPojo;
import it.galrodor.paghe.logic.main.GiornoUniemens;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.main.Inail;
import it.galrodor.paghe.logic.main.Inps;
import it.galrodor.paghe.logic.main.InpsAnfLogic;
import it.galrodor.paghe.logic.main.InpsLavDomestico;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.main.Presenze;
import it.galrodor.paghe.logic.main.Quantita0;
import it.galrodor.paghe.logic.main.Quantita3;
import it.galrodor.paghe.logic.main.Quantita4;
import it.galrodor.paghe.logic.main.Retribuzione;
import it.galrodor.paghe.logic.main.Ritenute;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.main.TfrLiquidazione;
import it.galrodor.paghe.logic.main.TimeIntervalPaghe;
import it.galrodor.paghe.logic.main.TimeIntervalPagheDettaglio;
import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.Altreacredito;
import it.galrodor.paghe.logic.paghe.Anf;
import it.galrodor.paghe.logic.paghe.Anfacredito;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.Categoriaassenza;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.CedolinoNumerazione;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattofestivitaretrib;
import it.galrodor.paghe.logic.paghe.Contrattoindennita;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.Contrattorateovalore;
import it.galrodor.paghe.logic.paghe.Convenzbilaterale;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Diffaccredito;
import it.galrodor.paghe.logic.paghe.DmagLavoratore;
import it.galrodor.paghe.logic.paghe.DmagTipomanodopera;
import it.galrodor.paghe.logic.paghe.DrCausaleacredito;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrCausaletrattpens;
import it.galrodor.paghe.logic.paghe.DrContribaggiuntiva;
import it.galrodor.paghe.logic.paghe.DrIncentivo;
import it.galrodor.paghe.logic.paghe.DrMalattiaacredito;
import it.galrodor.paghe.logic.paghe.DrMalattiaadebito;
import it.galrodor.paghe.logic.paghe.DrMaternitaacredito;
import it.galrodor.paghe.logic.paghe.DrTipocausaleValore;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipoincentivo;
import it.galrodor.paghe.logic.paghe.Elementoretributivo;
import it.galrodor.paghe.logic.paghe.Fondidiversi;
import it.galrodor.paghe.logic.paghe.Gestioneanf;
import it.galrodor.paghe.logic.paghe.Giorno;
import it.galrodor.paghe.logic.paghe.Impresafisold;
import it.galrodor.paghe.logic.paghe.Incentivovalore;
import it.galrodor.paghe.logic.paghe.InpsAliquotaaddiz;
import it.galrodor.paghe.logic.paghe.InpsAliquotacolldettaglio;
import it.galrodor.paghe.logic.paghe.InpsClasseanf;
import it.galrodor.paghe.logic.paghe.InpsCodconv;
import it.galrodor.paghe.logic.paghe.InpsCodconvvalore;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsQualifica3;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.InpsTipolavoratore;
import it.galrodor.paghe.logic.paghe.IrpefScaglione;
import it.galrodor.paghe.logic.paghe.IstatFoi;
import it.galrodor.paghe.logic.paghe.Lavdomestico;
import it.galrodor.paghe.logic.paghe.Lavpensionato;
import it.galrodor.paghe.logic.paghe.Lavpenstrattenuta;
import it.galrodor.paghe.logic.paghe.M730anno;
import it.galrodor.paghe.logic.paghe.M730mese;
import it.galrodor.paghe.logic.paghe.M730tipo;
import it.galrodor.paghe.logic.paghe.Numerazioneunica;
import it.galrodor.paghe.logic.paghe.Posizionefamiliare;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionefisold;
import it.galrodor.paghe.logic.paghe.Posizionefondo;
import it.galrodor.paghe.logic.paghe.Posizioneinail;
import it.galrodor.paghe.logic.paghe.Posizioneindennita;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.PosizioneprevAliquotaadd;
import it.galrodor.paghe.logic.paghe.Posizioneprevfondo;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionerateo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloconfig;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.ProfiloprevDrtipocontribagg;
import it.galrodor.paghe.logic.paghe.ProfiloprevInpscodconv;
import it.galrodor.paghe.logic.paghe.Profiloprevfondo;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.logic.paghe.Profiloprevidenzialepensione;
import it.galrodor.paghe.logic.paghe.Progressivoanno;
import it.galrodor.paghe.logic.paghe.Settimana;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrDestinazione;
import it.galrodor.paghe.logic.paghe.TfrLiquidato;
import it.galrodor.paghe.logic.paghe.TfrMese;
import it.galrodor.paghe.logic.paghe.TfrSceltadestinazione;
import it.galrodor.paghe.logic.paghe.TfrTipoquota;
import it.galrodor.paghe.logic.paghe.TfrTiposcelta;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.paghe.logic.paghe.Tipocalcolo;
import it.galrodor.paghe.logic.paghe.Tipoelementoretributivo;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.paghe.logic.paghe.Tiporateo;
import it.galrodor.paghe.logic.paghe.UniemensPosizione;
import it.galrodor.paghe.logic.paghe.Unitamisura;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.logic.presenze.Tipofestivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.lang.CollectionUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.lang.MapUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Payslip calculation layered on the attendance data of CedolinoPresenze: manages the leave
 * accruals, the thirteenth and fourteenth months, the Irpef adjustment and items under separate
 * taxation.
 *
 * Payslip that groups each absence into a typed calculator list, keyed by absence category and
 * INPS event code.
 *
 * Monthly payslip calculation on top of the attendance layer: adds accrual (rateo) elements and
 * 13th/14th month elements to the payslip being processed.
 */
public class Cedolino extends CedolinoPresenze {

	protected Irpef_Mese irpef_mese = null;
	private Irpef_Anno irpef_anno = null;
	
	private static final Logger LOGGER = java.util.logging.Logger.getLogger(Cedolino.class.getName());

	// ***************************************************************************************************
	public final static boolean COMMENT_FOR_DECONTRIB = false;	
	public final static boolean OPERAZIONI_DI_FINE_ANNO	= true; 
	// ***************************************************************************************************


	private final int fromMeseQuat = 7;
	private final int toMeseQuat = 6;

	@Deprecated
	public static final BigDecimal DUE_TERZI = new BigDecimal("2").divide(new BigDecimal("3"), MathUtils.defaultContext);

	@Deprecated
	public static final BigDecimal UN_TERZO = new BigDecimal("1").divide(new BigDecimal("3"), MathUtils.defaultContext);

    public static enum Error {
        ORE_PRESENZA_NO_ASSENZE_DIVERSE_DA_ORARIO, 
        ORE_PRESENZA_E_ASSENZA_DIVERSE_DA_ORARIO, 
        PRESENZA_CON_DATORETRIB_INESISTENTE, 
        PRESENZA_CON_DATORETRIB_NULLO, 
        NON_USATO_PRESENZE_E_ASSENZE_SOVRAPPOSTE, 
        PRESENZE_DURANTE_FESTIVITA, 
        PRESENZE_IN_GIORNO_RIPOSO_O_ZEROORE, 
        PRESENZA_DURANTE_GIORNO_DI_ASSENZA;
    }

	public FPaghe.Layout pdf_layout = FPaghe.Layout.LAYOUT_1;	

	/**
	 * Last calculation time per position id, then per sheet type, shared by all instances and not
	 * synchronized.
	 */
	public static Map<Integer, Map<Integer, Long>> mapElaborazioni = new HashMap<Integer, Map<Integer, Long>>();


	public List<CedolinoElementoPojo> festivitaVigentiList = null;

    /**
     * Passed to calcDaIncludere for accrual type 3. Null when it has not been set.
     */
    public BigDecimal hh_roll_to_add = null;

    /**
     * Shared across all instances and never cleared except per position by resetAnswer, so answers
     * persist for the lifetime of the class and are keyed by position and by the exact question
     * text.
     */
    private static Map<Posizionelavoratore, Map<String, Boolean>> mapQuestions = new HashMap<>();

	public final static boolean defaultAnswerForBatchMode = true;

	public static final int INPS = 1;
	public static final int INAIL = 2;
	private static final int NUM_INDENNITA_IN_CCNL_ROW = 3;
	public static final int META_MESE = 15;

	private final static boolean visualizzaInBustaPagaAncheFestivitaNonDovute = true;

	public final static boolean PROVA = true;
        
    /**
     * Cleared in clearCommon, but only for the ordinary payslip.
     */
    private Map<Integer, Integer> mapIndexCommenti = new HashMap<>();

	private Assenze assenze;
	public long last_time_calc = 0;

	private AltroRoot irpefAltro;
	/**
	 * The value -1 means no answer yet. Otherwise 0 is the monthly sheet and 1 is the separate
	 * sheet, following the option order in gestisciRetribuzioneIndiretta.
	 */
	private int aggiunta_tredicesima = -1;
	private int aggiunta_quattordicesima = -1;

	private boolean assegnaProgrNumUnica = false;
	private boolean liquidaRateiRes = false;
	private boolean liquidaRateiRes2 = false;
	private boolean calcolaCongIrpef = false;
	private int optionTredicesima = -1;
	private int optionQuattordicesima = -1;
	private int optionTfr = -1;

	private InpsAnfLogic inps_anf_logic = null;
	private TfrAnno tfrAnno = null;
	private TfrMese tfrMese = null;

	private Cedolino() {
	}

	/**
	 * Chooses the Cedolino subclass from the worker's position. The tests run in order, so the
	 * first match wins. For example, an OTD worker is never given an edilizia or colf slip. An OTD
	 * worker without TFR in the payslip gets a plain Cedolino. The method returns null when pos is
	 * null.
	 */
	public static Cedolino factory(Posizionelavoratore pos, int idtipofoglio) {

		Cedolino c = null;
		if (pos != null) {
			if (pos.isSub()) {
				Posizionesubordinato posSub = pos.getToPosizionesubordinato();
				Subordinato sub = posSub.getToSubordinato();
				Contrattodettaglio dettaglio = posSub.getToContrattodettaglio();

				if (posSub.isOtd()) {
					if (Cedolino.isTfrInBusta(sub)) {
						c = new CedolinoOtd(posSub, idtipofoglio);
					} else {
						c = new Cedolino(posSub, idtipofoglio);
					}
				} else if (posSub.isIntermittente()) {
					c = new CedolinoIntermittente(posSub, idtipofoglio);
				} else if (sub.isLavDomestico()) {
					if (pos.getToImpresa_2().isSostitutoDiImposta()) {
						c = new CedolinoColfSostituto(posSub, idtipofoglio);
					} else {
						c = new CedolinoColf(posSub, idtipofoglio);
					}
				} else if (posSub.isGestioneCassaEdile()) {
					c = new CedolinoEdilizia(posSub, idtipofoglio);
				} else if (InpsTipolavoratore.isSpett(posSub)) {						
					c = new CedolinoExEnpals(posSub, idtipofoglio);
				} else if (Cedolino.isTroupe(dettaglio)) {
					c = new CedolinoSpettacolo(posSub, idtipofoglio);
				} else if (posSub.getFirstDatoRetributivo() != null && posSub.getFirstDatoRetributivo().isLavoratoreNonInForza()) {
					c = new CedolinoNonInForza(posSub, idtipofoglio);
				} else {
					c = new Cedolino(posSub, idtipofoglio);
				}
			} else {
				Posizioneparasubordinato posPara = pos.getToPosizioneparasubordinato();
				
				if(posPara.isSportivo()){
					c = new CedolinoSportivo(posPara, idtipofoglio);
				} else {
					c = new Cedolino(posPara, idtipofoglio);				
				}
			}
		}
		return c;


	}

	/**
	 * Verifica la posizione prima di generare il cedolino
	 * 
	 * @param posLav
	 */
	public static void checkPosSubBeforeFactoryCedolino(Posizionelavoratore posLav) {
		// This only warns. The payslip can still be created even when the agriculture data are
		// missing.
		if (posLav.isSub()) {
			Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
			if (posSub.isOperaioAgricolo()) {
				DmagLavoratore dmagLav = DmagLavoratore.get(posSub);
				DmagTipomanodopera dmagTipomanodopera = null;
				if (dmagLav != null) {
					dmagTipomanodopera = dmagLav.getToDmagTipomanodopera();
				}
				if (dmagLav == null || dmagTipomanodopera == null ) {
					String msg = "E'necessario aggiornare i dati nel pannello Agricoltura per la mensilità in oggetto.";
					Global.showWarning(msg);
					// non si impedisce la creazione del cedolino
				}
			}
		}

	}

	public static boolean isTfrInBusta(Subordinato sub) {
		return sub.getToProfilolavoratore().isTfrInBusta();
	}

	public boolean isTfrInBusta() {
		return getProfilolavoratore().isTfrInBusta();
	}

	public boolean isTfrInBustaCalcoloSempreMensilizzato() {
		return getProfilolavoratore().isTfrInBustaCalcoloSempreMensilizzato();
	}

	public boolean isTfrInRetribContrattuale() {
		return getProfilolavoratore().isTfrInRetribContrattuale();
	}


	/**
	 * Resetta i dati Irpef annuali e mensili, cosi' da non riutilizzare valori che nel frattempo sono cambiati
	 */
	private void clearIrpef() {
		irpef_anno = null;
		irpef_mese = null;
	}



	// Costruttore per Subordinati
	public Cedolino(Posizionesubordinato posizioneSub, int idtipofoglio) {

		// On a null position, or on any exception during setup, the error is only logged. The
		// object is still returned with its fields partly or fully unset.
		if (posizioneSub != null) {

			try {

				initPosizioneSub(posizioneSub);

				// The company's denuncia for this month and year is created if missing, before
				// init runs.
				intiDenunciaAziendale(posizioneSub);
								
				init(idtipofoglio);
				
				setLivello(posizioneSub.getToContrattoDettaglioLivello());

				setProfiloSub(getSubordinato().getToProfilolavoratore());
				
				dettaglio = posizioneSub.getToContrattodettaglio();
				
				retribuzioneMap = Retribuzione.factoryMap(getDbEntityCedolino());
				
				if (getSubordinato().isLavDomestico()) {
					inps = new InpsLavDomestico(this);
				} else {
					inps = new Inps(this);
				}

				if (this.isAltroEnte()) {
					this.altro_ente = new AltroEnte(this);
				}

				// Fishing positions get no TFR year, TFR month or TFR fund, so getTfr() may be
				// null for them.
				if (!this.isPesca()) {
					this.tfrAnno = TfrAnno.getOrCreate(getLavoratore(), getAnno());
					this.tfrMese = TfrMese.getOrCreate(getPosizioneSub());
					this.setTfr(new TfrFondo(this));
				}
				
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
				e.printStackTrace();
			}
		}
		else {
			LOGGER.log(Level.SEVERE, "posizioneSub == null");
		}
	}


	private void init(int idtipofoglio) {
		
		// The worker must be set up first, because the db entity and the profiles are looked up
		// through getLavoratore().
		initLavoratore();
		// ***************************************************************************************************

		initDbEntity(idtipofoglio);

		initProfili();
		
		// ***************************************************************************************************
	}


	private void initProfili() {
		// The fiscal and social-security profiles hang off the worker profile, so that profile has
		// to exist first.
		Profilolavoratore profiloLav = Profilolavoratore.getOrCreate(getLavoratore());
		
		Profiloprevidenziale.getOrCreate(profiloLav);
		Profilofiscale.getOrCreate(profiloLav);
	}


	private void intiDenunciaAziendale(Posizionesubordinato posizioneSub) {

		int mese = getMese();
		int anno = getAnno();
		String inpscodditta = posizioneSub.getToPosizionelavoratore().getMatricolainps();
		Impresa impresa = posizioneSub.getToImpresa_2();
		Denunciaaziendale.getOrCreate(impresa, inpscodditta, mese, anno);
	}


	// Costruttore per Parasubordinati
	public Cedolino(Posizioneparasubordinato posizionePara, int idtipofoglio) {

		if (posizionePara != null) {

			try {
				initPosizionePara(posizionePara);

				init(idtipofoglio);

				inps = new Inps(this);

				if (AltroEnte.isNeededPosPrevAltro(getLavoratore())) {
					this.altro_ente = new AltroEnte(this);
				}

				String logtext3 = "Inizializzo i dati relativi al parasubordinato...";
				getLogger().logInfo(logtext3);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
				e.printStackTrace();
			}
		}
	}

	// ****************************************************************************************************

	public boolean calc() throws Exception {

		boolean bDone = false;

		// The timing and the two updates below run even when no calculation was done, because the
		// user declined or the slip is not editable.
		long start = logStart();
		boolean b = true;
		// Preliminary checks and the confirm dialog appear only in interactive mode with warnings
		// shown. In batch mode the calculation always goes ahead.
		if (!isBatchMode() && !isHideWarnings()) {
			b = testPreliminare();
			if (!b) {
				b = it.galrodor.swing.beans.Global.showConfirm("Nonostante gli errori segnalati vuoi continuare ?" + Consts.NEW_LINE + "Confermando, la busta paga generata potrebbe non essere corretta.");
			}
		}
		if (b) {
			if (isEditable()) {
				last_time_calc = System.currentTimeMillis();
				if (isSubordinato()) {
					// Subordinates may produce several sheets, while parasubordinates always
					// produce exactly one.
					num_fogli = getTipiFogliSize();
				} else {
					num_fogli = 1;
				}
				calcPosizione();
				bDone = true;
			}
		}
		logEnd(start);
		// Dopo aver fatto il calcolo, devo aggiornare la mappa delle "statistiche" per le elaborazioni
		updateMapElaborazioni();
		// Dopo aver fatto il calcolo, devo aggiornare la lista degli elementi elaborati
		updateElementiElaborati();

		return bDone;
	}

	
	protected boolean testPreliminarePerPara() {
		return true;
	}
	
	protected boolean testPreliminare() {

		boolean continueWithChecks = true;

		if (isSubordinato()) {
			// These two checks only warn or adjust the data. Their result never stops the chain
			// below.
			checkModalitaCalcolo();

			checkSpettacolo();

			if (continueWithChecks) {
				continueWithChecks = getPosizioneLavoratore().checkMatricolaInps();
			}
			if (continueWithChecks) {
				continueWithChecks = checkAgricoltura();
			}

			int idtipofoglio = getIdTipoFoglio();
			if (idtipofoglio == 1 && !isBatchMode() && !isHideWarnings()) {

				Posizionesubordinato posSub = getPosizioneSub();
				if (!posSub.isVerificaPreliminareRequired()) {
					// If no preliminary check is required, the method returns true straight away,
					// and the INPS and apprentice tests are skipped.
					return true;
				}

				if (continueWithChecks && (idtipofoglio == 1)) {
					List<String> errors = CedolinoVerificaPreliminare.verificaPreliminare(posSub);
					if (ListUtils.isNotEmpty(errors)) {
						continueWithChecks = false;
						printError2(errors);
					}
				}

				if (idtipofoglio == 1 && continueWithChecks) {
					
					// The answer is fixed at true, so the heuristic check always runs here.
					boolean answer = true;
					if (answer) {
						Map<Calendar, Error> map = CedolinoVerificaPreliminare.correzioneEuristica3(getPosizioneSub());
						if (MapUtils.isNotEmpty(map)) {
							continueWithChecks = false;
							printError(map);
						}
					}
				}

				if (continueWithChecks) {
					continueWithChecks = getInps().testInps();
				}

				if (continueWithChecks) {
					String errorMsg = getInps().testApprendista(posSub);
					if (errorMsg != null) {
						Global.showWarning(errorMsg);
						continueWithChecks = false;
					}
				}
			}
		} else { // parasubordinato
			continueWithChecks = testPreliminarePerPara();
		}
		return continueWithChecks;
	}

	private void checkSpettacolo() {
		
		String msg = null;

		boolean b = getSubordinato().isExEnpals();

		if (b) {
			Posizionesubordinato posSub = this.getPosizioneSub();
			boolean isSpett = InpsTipolavoratore.isSpett(posSub);
			Orario orario = this.getOrario();
			if (orario == null) {
				if (!isSpett) {
					msg = "Sembra che si stia tentando di gestire un lavoratore dello spettacolo." + Consts.NEW_LINE + "In tal caso deve essere modificato il valore della Particolarità Contributiva.";
				}
			} else {
				if (isSpett) {
					msg = "Sembra che si stia tentando di gestire un lavoratore dello spettacolo." + Consts.NEW_LINE + "In tal caso non è previsto alcun orario di lavoro. Verificare dal menu Configurazione/Profilo Orario.";
				}
			}
			if (msg == null) {
				// Verifico che TipoContribuzione e TipoLavoratore siano coerenti
				InpsTipocontribuzione tipoContrib = posSub.getToInpsTipocontribuzione();
				if ((tipoContrib != null) && tipoContrib.isSpett() && !isSpett) {
					InpsTipolavoratore tipoLav = posSub.getFirstDatoRetributivo().getToInpsTipolavoratore();
					// The getFirstDatoRetributivo() result is not checked for null here.
					msg = "Incongrunza nella configurazione del lavoratore: TipoContribuzione vale " + tipoContrib.getIdinpstipocontribuzione() + " (" + tipoContrib.getDescrizione() + ")"
							+ Consts.NEW_LINE + "mentre TipoLavoratore vale " + tipoLav.getIdinpstipolavoratore() + " (" + tipoLav.getDescrizione() + ")";
				}
			}
			if ((msg != null) && !isBatchMode() && !isHideWarnings()) {
				Global.showWarning(msg);
			}
		}
	}

	private boolean checkAgricoltura() {
		boolean b = true;
		Posizionesubordinato posSub = this.getPosizioneSub();

		if (posSub.isOperaioAgricolo()) {
			DmagLavoratore dmagLav = DmagLavoratore.get(posSub);
			if (dmagLav == null) {
				b = false;
				String error = "Impossibile proseguire con il calcolo. Prima di continuare";
				error += Consts.NEW_LINE + "confermare o aggiornare i dati presenti nel pannello Agricoltura per la mensilità in oggetto.";
				Global.showError(error);
			}
		}
		return b;
	}

	private void checkModalitaCalcolo() {
		// If the worker was not paid for the whole month, the monthly calculation mode is swapped
		// for the actual one. In batch mode this happens without asking. Tipocalcolo 3 is used for
		// workers paid by the day, and 4 otherwise.
		if (!this.getPosizioneSub().isRetribuitoPerInteroMese()) {
			if (this.isMensilizzato()) {
				boolean confirmed = true;
				if (!isBatchMode() && !isHideWarnings()) {
					String question = "Attenzione, il lavoratore non ha lavorato l'intero mese." + Consts.NEW_LINE + "Non si consiglia di utilizzare il calcolo mensilizzato." + Consts.NEW_LINE + "Vuoi passare al calcolo effettivo ?";
					confirmed = it.galrodor.swing.beans.Global.showConfirm(question);
				} else {
					confirmed = true;
				}
				if (confirmed) {
					Tipocalcolo tipoCalcolo = null;
					if (this.isRetribuitoAGiorni()) {
						tipoCalcolo = Tipocalcolo.get(3);
					} else {
						tipoCalcolo = Tipocalcolo.get(4);

					}
					this.getPosizioneSub().setToTipocalcolo(tipoCalcolo);
					// Forzo il commit, così la variazione è salvata anche nel caso in cui non salvo il cedolino
					CayennePoConnection.myCommit(0);
				}
			}
		}
	}


	private void logEnd(long start) {
		long end = System.currentTimeMillis();
		long t = end - start; // in ms
		String strTime = t + " ms";
		// Integer division truncates, so 1999 ms is shown as "1 s (1999 ms)".
		String strTime2 = (t / 1000) + " s";
		String logtext2 = strTime2 + " (" + strTime + ")";
		getLogger().logInfo("Tempo impiegato per l'elaborazione", logtext2);
	}

	private long logStart() {
		long start = System.currentTimeMillis();
		Date d = new Date(start);
		String time = DateUtils.date2TimeString(d);

		// The timing is still returned when there is no logger, so logEnd can still be paired with
		// this call.
		if (getLogger() != null) {
			if (GalrodorApp.appinfo != null) {
				getLogger().logInfo("Versione programma", GalrodorApp.appinfo.getAppVersion() + " del " + GalrodorApp.appinfo.getAppVersionDate());
			}
			getLogger().logInfo("Versione tabelle", Config.getDbList().getDbPaghe().getVersion());
			getLogger().logInfo("Ora inizio elaborazione", time);
		}
		return start;
	}

	public void calcPosizione() throws Exception {

		// Read once here; calcPara later receives this value, not a fresh call to
		// getIdTipoFoglio().
		int _idtipofoglio = this.getIdTipoFoglio();

		if (isFoglioPagaOrdinario()) {
			resetAnswer();
		}
		// Every cached or computed state is reset first, so a recalculation of the same payslip
		// never reuses amounts from an earlier run.
		clearCommon();
		// ********************************************************
		clearIrpef();
		getInps().clearDbEntities();
		getIrpefAnno().clearAttributes();
		// *****************************************************
		invalidateCache();

		try {

			// ********************************************************
			boolean askConguaglio = true;
			if (this.isSubordinato()) {
				logInfoSub();
				if (this.getSubordinato().isLavDomestico() && !this.getImpresa().isSostitutoDiImposta()) {
					/* Nel caso del lavoro domestico con datore non sostituto d'imposta
					 * non si propone alcuna opzione di conguaglio */
					askConguaglio = false;
				}
			} else {
				logInfoPara();
			}

			// Automatically calculated items are cleared only on the sheet of type 1, so other
			// sheets keep the items they already have.
			if (this.getIdTipoFoglio() == 1) {
				clearVociSubCalcolateInAutomatico();
			}
			// ********************************************************
			// opzione conguaglio
			if (askConguaglio) {
				this.initOpzioneCalcolaConguaglio();
			}
			// ********************************************************
			boolean bContinue = isCalcConfirmed();
			if(bContinue) {
				
				if (isSubordinato()) {
					if (isNFOR()) {
						calcNFor();
					} else {
						calcSub();
						if (!isBatchMode() && !isHideWarnings()) {
							// un altro giro per la verifica preliminare:
							// sono stati aggiunti tutti gli elementi retributivi e posso riproporre gli errori
							CedolinoVerificaPreliminare.verificaElementiRetributivi(this.getPosizioneSub());
						}
					}
					// Con piu' posizioni nel mese, si annota il periodo a cui si riferisce la retribuzione
					List<Posizionesubordinato> posizioni = Posizionesubordinato.getList(this.getSubordinato(), this.getMese(), this.getAnno());
					// With more than one position in the same month, a note is added to the first
					// dato retributivo. It states the period the pay covers.
					if (ListUtils.getSize(posizioni) > 1) {
						TimeInterval ti = getTimeIntervalPagheDaDatoRetrib();
						String nota = "Retribuzione riferita al solo periodo " + ti.toString2();
						creaCommentoUnivoco(this.getPosizioneSub().getFirstDatoRetributivo(), nota);
					}
				} else {
					addElementiRicorrenti();
					calcPara(_idtipofoglio);
				}

				calcContribFacoltativoFondo();
				// The handling of "altro" on the net runs only on sheet 1, and only for
				// parasubordinates or for workers who are not NFOR.
				if ((isParasubordinato() || !isNFOR()) && getIdTipoFoglio() == 1) {
					this.gestisciAltroSuNettoLavInForza();
				}

				// The net is recomputed after every item, including the optional fund
				// contribution, has been added.
				aggiornaNetto();
				
				// ********************************************************
				updateTimestamp();
				// The commit is the last step, so a CalcException thrown earlier leaves the
				// timestamp and the net uncommitted. The exception is logged and then rethrown to
				// the caller.
				commit();
			}
			
		} catch (CalcException ex) {
			getLogger().logError(ex.getMessage());
			throw ex;
		}
	}


	public void aggiornaNetto() {

		Money netto_a_pagare = calcNettoAPagareFoglio();

		// ***** GESTIONE CESSIONE

		Money pignoramenti = calcCessionePignoramento(netto_a_pagare);
		// Assignments and garnishments are worked out from the net before roundings, and then
		// taken away from it. With a null net or a null deduction, the null-tolerant subtraction
		// is used.
		netto_a_pagare = Money.subtractWithNull(netto_a_pagare, pignoramenti);

		// ********************************************

		if (getIdTipoFoglio() == 1) {
			// The roundings carried over from earlier payslips must be calculated and saved before
			// liquidaArrotondamenti reads them.
			calcAndSaveArrotondamentiPrec();
		}

		// ****	SALDO NETTO (ARROTONDAMENTI)
		if (!isNFOR() && getIdTipoFoglio() == 1) {
			BigDecimal arrotondamentiLiquidati = liquidaArrotondamenti();
			netto_a_pagare = Money.sumWithNull(netto_a_pagare, Money.euro(arrotondamentiLiquidati));
		}
		// **** END SALDO NETTO (ARROTONDAMENTI)

		storeTotaleNetto(netto_a_pagare);
		logNetto();
	}

	
	
	/**
	 * Le entity in cache vanno invalidate prima di ogni ri-calcolo del cedolino
	 */
	private void invalidateCache() {
		Posizionefiscaleanno pfa = getPosizionefiscaleanno();
		if(pfa!=null) {
			pfa.invalidateCache();
		}
		TfrFondo tfr = getTfr();
		if(tfr!=null) {
			tfr.clearCache();
		}
	}

    private Money calcCessionePignoramento(Money nettoAPagare) {

        BigDecimal totImporto = null;

        /***********************************************************************
         * Gli importi di trattenute in forma di cessione, pignoramento o
         * differenza stipendio, assegni cassa nozze, etc... si applicano sul
         * netto da pagare al lavoratore. Quindi dal netto da pagare bisogna
         * escludere gli importi netti dei tipi elemento 11, 19, 89 e 95.
         **********************************************************************/
        Money importiSuNettoDaEscludere = getImportiNettiDaEscluderePerPignoramento();
        // A null amount to exclude leaves the net unchanged; the result can be negative if the
        // excluded amounts exceed the net.
        Money nettoImponibile = MathUtils.subtractWithNull(nettoAPagare, importiSuNettoDaEscludere);

        // Only the first deduction is conditional: it is written only when a fifth of the net is
        // zero or null, so a manually entered amount is kept otherwise. The other three always
        // overwrite with their computed share.
        totImporto = calcolaQuotaPignoramento(4514, 5, nettoImponibile, totImporto, true);
        totImporto = calcolaQuotaPignoramento(4515, 5, nettoImponibile, totImporto, false);
        totImporto = calcolaQuotaPignoramento(4541, 7, nettoImponibile, totImporto, false);
        totImporto = calcolaQuotaPignoramento(4542, 10, nettoImponibile, totImporto, false);


        return Money.euro(totImporto);
    }

    /**
     * Returns the running total unchanged when the element is not present on this sheet type; the
     * total may stay null if no element exists, and Money.euro then receives null.
     */
    private BigDecimal calcolaQuotaPignoramento(int idElemento, int divisore, Money nettoImponibile, BigDecimal totImporto, boolean soloSeZero) {
        CedolinoElemento elem = ListUtils.getFirst(CedolinoElemento.getList(getPosizioneLavoratore(), idElemento, getIdTipoFoglio()));
        if( elem == null) {
            return totImporto;
        }
        // The share is the reduced net divided by the given divisor, e.g. a net of 1500 with
        // divisor 5 gives 300, with divisor 7 about 214.29, with divisor 10 gives 150.
        BigDecimal importo = MathUtils.divide(nettoImponibile.getValue(), divisore);
        if( !soloSeZero || MathUtils.isZeroOrNull(importo) ){
            totImporto = MathUtils.sumWithNull(totImporto, importo);
            elem.setImporto(importo);
            elem.setCalcolato(Consts.SHORT_TRUE);
        }
        return totImporto;
    }

    /**
     * Restituisce la somma degli importi netti, non soggetti a IRPEF, da
     * escludere dal netto su cui si calcolano le trattenute.
     */
    private Money getImportiNettiDaEscluderePerPignoramento() {

        // Only net, non-IRPEF items of type 11, 19, 89 and 95 with secondary type 1 are summed;
        // the position id is concatenated into the SQL text, so it must be a numeric id.
        String query = new StringBuilder()
                .append("SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO, ELEMENTORETRIBUTIVO WHERE CEDOLINO_ELEMENTO.IDELEMENTO = ELEMENTORETRIBUTIVO.IDELEMENTO AND CEDOLINO_ELEMENTO.IDPOSIZIONE = ")
                .append(this.getPosizioneLavoratore().getIdposizione())
                .append(" AND IDTIPOELEMENTO IN (" + 11 + "," + 19 + "," + 89 + "," + 95 + ") AND IDTIPOELEMENTO2 = 1 AND NETTO = 1 AND IRPEF = 0").toString();
        final SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);

        final List<CedolinoElemento> list = CayennePoConnection.performQuery(rawSelect);

        Money tot = CedolinoElemento.getTot(list);

        return tot;
    }

    /**
     * Azzera l'importo delle trattenute calcolate automaticamente.
     */
    private void azzeraTrattenuteConCalcoloautomatico() {
        // Element 4514 is not reset here, matching its conditional handling in
        // calcolaQuotaPignoramento where an existing non-zero amount is preserved.
        List<Integer> idList = new ArrayList<Integer>();
        idList.add(4515);
        idList.add(4541);
        idList.add(4542);

        for (Integer idElem : idList) {
            List<CedolinoElemento> elementi = CedolinoElemento.getList(getPosizioneLavoratore(),idElem, this.getIdTipoFoglio());
            if( ListUtils.isNotEmpty(elementi)){
                for (CedolinoElemento elemento : elementi) {
                    elemento.setImporto(null);
                    // Commits once per element rather than once at the end.
                    CayennePoConnection.myCommit(0);
                }
            }
        }
    }

    /**
     * Aggiunta per bonus 200€ (giugno / luglio 2022) e bonus 150€ (novembre /
     * dicembre 2022)
     */
    private void calcUnaTantum2022() {

        final int anno = this.getAnno();
        int mese = this.getMese();

        List<CedolinoElemento> elementi200 = CedolinoElemento.getList(getPosizioneLavoratore(), 9522);
        List<CedolinoElemento> elementi150 = CedolinoElemento.getList(getPosizioneLavoratore(), 9523);

        String idCausale = null;
        BigDecimal importo = null;
        BigDecimal baseRif = null;

        /***********************************************************************
         * BONUS 200 EURO (giugno / luglio 2022)
         **********************************************************************/
        if (ListUtils.isNotEmpty(elementi200)) {
            CedolinoElemento cedElem = elementi200.get(0);
            // The 200 bonus is valid only for June or July 2022; in any other month the element is
            // deleted, so it never survives a recalculation outside that window.
            if ((anno == 2022) && ((mese == 6) || (mese == 7))) {
                idCausale = "L031";
                importo = cedElem.getTotAsBd();
            } else {
                if (!this.isBatchMode() && !this.isHideWarnings()) {
                    String message = "Non è possibile aggiungere il bonus 200€ a mensilità diverse da quelle di giugno o luglio 2022";
                    Global.showWarning(message);
                }
                // When the 200 bonus element exists, the 150 bonus branch is skipped entirely,
                // even if both are present.
                CedolinoElemento.delete(cedElem);
            }
        } /***********************************************************************
         * BONUS 150 EURO (novembre / dicembre 2022)
         **********************************************************************/
        else if (ListUtils.isNotEmpty(elementi150)) {
            CedolinoElemento cedElem = elementi150.get(0);
            if ((anno == 2022) && ((mese == 11) || (mese == 12))) {
                idCausale = "L033";
                importo = cedElem.getTotAsBd();
                // The 150 bonus is always recorded on November, even when calculated in December,
                // so both months write the same causal record.
                mese = 11;
                Datoretributivo datoRetrib = this.getPosizioneLavoratore().getFirstDatoRetributivo();
                if (datoRetrib != null) {
                    // The base is set only for the 150 bonus; for the 200 bonus it stays null and
                    // is written as null.
                    baseRif = datoRetrib.getImponibileInpsNoRetribAgg();
                }
            } else {
                if (!this.isBatchMode() && !this.isHideWarnings()) {
                    String message = "Non è possibile aggiungere il bonus 150€ a mensilità diverse da novembre o dicembre 2022";
                    Global.showWarning(message);
                }
                CedolinoElemento.delete(cedElem);
            }
        }

        /***********************************************************************
         * Se idCausale valorizzato, gestisco il dato retributivo
         **********************************************************************/
        if (idCausale != null) {
            DrTipocausalecontribagg tipoCausale = DrTipocausalecontribagg.get(idCausale);
            final String motivo = "N";
            Datoretributivo dato = this.getPosizioneLavoratore().getFirstDatoRetributivo();
            // The record is found or created by causal, month, year and reason "N", so
            // recalculating updates the same row instead of adding a new one.
            DrCausalecontribagg info = DrCausalecontribagg.getOrCreate(dato, tipoCausale, mese, anno, motivo);
            info.setImportoannomeserif(importo);
            info.setBase(baseRif);
            CayennePoConnection.myCommit(0);
        }
    }

    private void calcTrattSindacale() {

        List<Integer> elemTrattSind = new ArrayList<Integer>();
        elemTrattSind.add(4506);

        // Only FT sheet elements (type 1) are considered for the union deduction.
        List<CedolinoElemento> elementi = CedolinoElemento.getList(getPosizioneLavoratore(), elemTrattSind, 1);

        if( ListUtils.isNotEmpty(elementi)){
            for (CedolinoElemento elemento : elementi) {
                Datoretributivo dato = elemento.getToDatoretributivo();
                Money retrib = this.getRetribuzione(dato).getRetribGlobaleDiFattoMensileFt();
                BigDecimal perc = elemento.getToElementoretributivo().getPercentuale();
                // The amount is the monthly global actual pay times the element's percentage.
                elemento.setImportoAsMoney(retrib.multiply(perc));
            }
            CayennePoConnection.myCommit(0);
        }
    }

    /**
     * Se la posizione è già inclusa in F24, Uniemens, CU o in un conguaglio di
     * fine anno, chiede conferma del ricalcolo; restituisce false se l'utente
     * rifiuta.
     */
    private boolean isCalcConfirmed() {

        boolean b = true;

        String question = null;

        boolean annoBloccato = false;
        boolean meseBloccato = false;

        boolean posizioneInclusaInF24 = this.isPosizioneInclusaInF24();
        boolean posizioneInclusaInUniemens = this.isPosizioneInclusaInUniemens();
        boolean posizioneInclusaInCu = this.isLavoratoreInclusoInCu();

        // F24 takes precedence over Uniemens for the message; CU inclusion then overrides both,
        // and a prior year-end adjustment overrides all, so only the last applicable question is
        // asked.
        if (posizioneInclusaInF24) {
            meseBloccato = true;
            question = "I dati di questa busta paga sono già stati inseriti in una delega F24." + Consts.NEW_LINE + "Procedere al ricalcolo ?" + Consts.NEW_LINE + "(in caso affermativo, si potrebbero generare delle discordanze tra quanto è già stato eventualmente versato," + Consts.NEW_LINE + "e quanto è effettivamente dovuto)";
        } else if (posizioneInclusaInUniemens) {
            meseBloccato = true;
            question = "I dati di questa busta paga sono già stati inseriti in un file Uniemens." + Consts.NEW_LINE + "Procedere al ricalcolo ?" + Consts.NEW_LINE + "(in caso affermativo, si dovrà rielaborare e inviare il flusso Uniemens)";
        }

        if (posizioneInclusaInCu) {
            meseBloccato = true;
            question = "I dati di questa busta paga sono già stati inseriti nella CU del lavoratore." + Consts.NEW_LINE + "Procedere al ricalcolo ?" + Consts.NEW_LINE + "(in caso affermativo, si dovrà rielaborare e inviare la CU)";
        }

        final int anno = this.getAnno();
        final int mese = this.getMese();
        final int _meseConguaglio = getMeseConguaglio();

        final Lavoratore lav = posizione.getToLavoratore();
        lav.getGiornoCessazione();

        final boolean conguaglioGiaCalcolatoInAnnoCorrente = OperazioniAnnuali.isConguaglioFineAnnoPresenteInUltimaPosizioneAnno(this.getLavoratore(), anno);

        // Only months before the adjustment month are blocked by an existing year-end adjustment;
        // the adjustment month itself and later ones are not.
        if (mese < _meseConguaglio && conguaglioGiaCalcolatoInAnnoCorrente) {
            annoBloccato = true;
            question = "Per questo lavoratore era già stato elaborato il conguaglio di fine anno (" + anno + ")" + Consts.NEW_LINE + "se si procede al ricalcolo della posizione mensile, questo verrà invalidato" + Consts.NEW_LINE
                    + "e sarà necessario ricalcolarlo elaborando la posizione di fine anno." + Consts.NEW_LINE + "Procedere al ricalcolo della busta paga ?";
        }

        /*
         * Se né il mese né l'anno sono bloccati, per un lavoratore cessato si
         * avvisa sullo stato del conguaglio di fine rapporto.
         */
        if (!annoBloccato && !meseBloccato) {

            boolean isCessato = getPosizioneLavoratore().isMeseCessazioneOSuccessivo();
            if (isCessato) {
                boolean b2 = this.isCedolinoSuccessivoFineRapporto();
                if (b2) { // Cedolino successivo al fine rapporto

                    boolean b3 = this.isConguaglioFineRapportoPresenteInAltriMeseiDal();
                    if (b3) { // E' già stato elaborato un cedolino di conguaglio di fine rapporto per questo lavoratore
                        String msg = "Attenzione, per questo lavoratore è già stato elaborato il conguaglio di fine rapporto.";
                        if( !isNFOR()){
                            msg += Consts.NEW_LINE + "Si consiglia di impostare il flag NFOR (non in forza)";
                        }
                        if (!this.isBatchMode() && !this.isHideWarnings()) {
                            Global.showWarning(msg);
                        }
                    }else
                    {
                        String msg = "Attenzione, per questo lavoratore NON è ancora stato elaborato il conguaglio di fine rapporto.";
                        if (!this.isBatchMode() && !this.isHideWarnings()) {
                            Global.showWarning(msg);
                        }
                    }
                }
            }
        } else { // Mese o anno bloccato: si chiede conferma (una sola volta per domanda)
            // In batch mode or with warnings hidden the calculation always proceeds, since b keeps
            // its initial true.
            if (!this.isBatchMode() && !this.isHideWarnings()) {
                // Each distinct question is shown at most once per position; later calls reuse the
                // stored answer.
                if (!this.alreadyAsked(question)) {
                    b = Global.showConfirm(question);
                    this.saveAnswer(question, b);
                } else {
                    // getAnswer cannot return null here because alreadyAsked just checked it is
                    // non-null.
                    b = this.getAnswer(question);
                }
            }
        }

        return b;
    }


    /**
     * Replaces any stored answers for this position with an empty map, so the next confirmation is
     * asked again.
     */
    private void resetAnswer() {
        final Posizionelavoratore posLav = this.getPosizioneLavoratore();
        final Map<String, Boolean> subMapQuestions = new HashMap<>();
        mapQuestions.put(posLav, subMapQuestions);
    }

    private Boolean getAnswer(String question) {
        final Posizionelavoratore posLav = this.getPosizioneLavoratore();
        final Map<String, Boolean> subMapQuestions = mapQuestions.get(posLav);
        // Throws NullPointerException if no answers were ever stored for this position, unless
        // resetAnswer or saveAnswer ran first.
        return subMapQuestions.get(question);
    }

    private void saveAnswer(String question, boolean b) {
        final Posizionelavoratore posLav = this.getPosizioneLavoratore();
        Map<String, Boolean> subMapQuestions = mapQuestions.get(posLav);
        // Creates the inner map on first use so saveAnswer works even without a prior resetAnswer.
        if (subMapQuestions == null) {
            subMapQuestions = new HashMap<>();
        }
        subMapQuestions.put(question, b);
        mapQuestions.put(posLav, subMapQuestions);
    }

    private boolean alreadyAsked(String question) {
        final Boolean answer = this.getAnswer(question);
        if (answer == null) {
            return false;
        }
        return true;
    }

    /**
     * Restituisce True se la posizione è inclusa nel grafico UNIEMENS
     */
    private boolean isPosizioneInclusaInUniemens() {
        return UniemensPosizione.exists(this.getPosizioneLavoratore());
    }

    private boolean isLavoratoreInclusoInCu() {

        boolean b = false;

        final Posizionelavoratore posLav = this.getPosizioneLavoratore();

        if (posLav != null) {

            final Impresa impresa = posLav.getImpresa();
            final Lavoratore lav = posLav.getToLavoratore();
            int annoDen = posLav.getAnno();
            Cuimpresa cuImpresa = Cuimpresa.getFirst(annoDen, impresa);

            if (cuImpresa != null) {
                if (lav != null) {

                    /***********************************************************
                     * Una CU impresa provvisoria non impedisce il ricalcolo
                     **********************************************************/
                    boolean isProvvisoria = cuImpresa.isProvvisoria(annoDen);

                    if (!isProvvisoria) {

                        final Culavoratore cuLav = Culavoratore.get(cuImpresa, lav);
                        if (cuLav != null) {
                            // Esiste la CU del lavoratore

                            final List<Culavrecord> records = Culavrecord.getList(cuLav);
                            if (ListUtils.isNotEmpty(records)) {
                                b = true;
                            }
                        }
                    }
                }
            }
        }

        return b;
    }

    private boolean isPosizioneInclusaInF24() {
        final Posizionelavoratore posLav = this.getPosizioneLavoratore();
        Date data = posLav.getDataf24();
        if (data != null) {
            return true;
        }
        return false;
    }

    private boolean isNFOR() {
        boolean b = false;
        final Posizionesubordinato posSub = this.getPosizioneSub();
        if (posSub != null) {
            b = posSub.isNfor();
        }
        return b;
    }

    private void beforeSubCalcContributi1() throws Exception {

        /*******************************************************
         * Esclusi i lavoratori a domicilio
         *******************************************************/
        if (!getPosizioneSub().isLavoratoreDomicilio()) {

            /*******************************************
             * Calcolo della retribuzione (foglio FT)
             ******************************************/
            if (getIdTipoFoglio() == 1){
                this.calcRetribuzioneSub();
                this.addElementiPerSettoriSpecifici();
            }

            /*******************************************
             * GESTIONE DELLA RETRIBUZIONE INDIRETTA (esclusi OTD)
             ******************************************/
            if (!getPosizioneSub().isOtd()) {
                this.gestisciRetribuzioneIndiretta();
            }

            Check.checkApprendista(getPosizioneSub());

            // The flat-tax items for overtime and raises apply only from 2026 onward.
            if(getAnno()>=2026) {
            	this.calcVociFlatTaxStraordinariEAumenti();
            }
        }

    }

    private void beforeSubCalcContributi2() throws CalcException, IllegalConfigException {

        /***********************************************************************
         * Ratei: a fine rapporto (se non già liquidati in altri mesi) o a
         * dicembre
         **********************************************************************/
        if (getIdTipoFoglio() == 1){
            if (isCalcoloRateiPrevisto()) {
                // Accruals are settled at end of employment only if not already settled in another
                // month; December always triggers the settlement.
                final boolean nonLiquidateDopoCessazione = this.isCedolinoFineRapportoOSuccessivo() && !this.isLiquidazioneRateoPresenteInAltriMeseiDal();
                if (nonLiquidateDopoCessazione || getMese() == 12) {
                    this.gestisciRateiPerFineRapporto();
                    this.calcRateoResiduo();
                    this.logRateo();
                }
            }

            /*******************************************
             * Calcolo imponibile e quota TFR del mese
             ******************************************/
            if (getTfr() != null) {
                // Only for FT sheets and only when a TFR context exists.
                getTfr().calcImponibileTfrMeseAndSave(getTfrMese(), false);
            }
        }
    }


    private void calcPara(int idtipofoglio) {

        this.getLogger().logInfo("Recupero di dati del cedolino dal db");

        // IRPEF fields are cleared before gross and contributions are recomputed, so stale tax
        // values do not feed the new totals.
        this.clearEntitiesIrpef();

        /*******************************************
         * CALCOLO LORDO
         ******************************************/
        this.lordo();

        /*******************************************
         * CALCOLO CONTRIBUTI
         ******************************************/
        this.calcContributi();

        /*******************************************
         * Voci a tassazione separata
         ******************************************/
        this.calcParaTs();

        this.commit();
    }

    /*******************************************
     * Calcolo del cedolino di un subordinato
     ******************************************/
    private void calcSub() throws Exception {

        // Azzero i campi IRPEF
        this.clearEntitiesIrpef();

        if (this.getIdTipoFoglio() == 1){
            /************************************************
             * Se il cedolino è di tipo FT azzero le presenze nel dato
             * retributivo e nel cedolino
             ***********************************************/
            this.clearPresenzeInDatoECedolino();
            // Attendance is cleared and recomputed before the contribution steps, which depend on
            // current attendance values.
            this.updatePresenze0();
        }

        /*******************************************************
         * MODULI DI ESCLUSIVO UTILIZZO SUBORDINATI
         *******************************************************/

        this.beforeSubCalcContributi1();
        // The two preparatory steps must run before fund calculation and gross, since fund
        // contributions read the INPS taxable from the pay record.
        this.beforeSubCalcContributi2();

        /*******************************************
         * Calcolo del fondo di previdenza
         ******************************************/
        if (this.getIdTipoFoglio() == 1){
            // Pension fund and retired-worker handling apply only to FT sheets.
            this.calcFondi();

            this.calcLavPensionato();
        }

        /*******************************************
         * CALCOLO LORDO
         ******************************************/
        this.lordo();

        /*******************************************
         * CALCOLO CONTRIBUTI
         ******************************************/
        this.calcContributi();

        this.calcSubTs();
    }

    /**
     * For workers not in force, the pay and indirect-pay steps are skipped; only family allowance,
     * sickness debt, the 730 adjustment and accruals run before gross.
     */
    private void calcNFor() throws Exception {

        if (this.getIdTipoFoglio() == 1) {
            this.calcAnf();
            /*******************************************
             * Calcolo malattia debito
             ******************************************/
            this.calcMalDebito();
        }

        // Azzero i campi IRPEF
        this.clearEntitiesIrpef();

        if (this.getIdTipoFoglio() == 1){
            this.addConguaglio730();
        }

        this.beforeSubCalcContributi2();

        this.lordo();

        /**
         * Calcolo contributi
         */
        this.calcContributi();

        this.calcSubTs();
    }

    /*******************************************
     * Calcolo della quota previdenziale
     ******************************************/
    private void calcFondi() {

        final Profilolavoratore profiloLav = this.getProfilolavoratore();

        if(profiloLav!=null){

        final Profiloprevfondo profPrevFondo = Profiloprevfondo.get(profiloLav);
            if (profPrevFondo != null) {

                final Albocovip fondo = profPrevFondo.getToAlbocovip();
                if (fondo != null) {

                    final Datoretributivo datoRetrib = this.getPosizioneLavoratore().getFirstDatoRetributivo();

                    BigDecimal contribDat = null;
                    BigDecimal contribLav = null;
                    BigDecimal contribAss = null;
                    int elemFondoId = 0;
                    String elemFondoLavNote = null;

                    final BigDecimal fondoContribDat = profPrevFondo.getContribdatimporto();
                    final BigDecimal fondoContribLav = profPrevFondo.getContriblavimporto();
                    final BigDecimal fondoContribAss = profPrevFondo.getContribassicimporto();

                    // Percentage rates are used only when all three fixed amounts are null; if any
                    // fixed amount is set, all three fixed values are used, including the null
                    // ones.
                    if (fondoContribDat == null && fondoContribLav == null && fondoContribAss == null) {

                        final BigDecimal fondoImpConvAnno = profPrevFondo.getBaseimponibile();
                        final BigDecimal fondoAliqDat = profPrevFondo.getContribdatperc();
                        final BigDecimal fondoAliqLav = profPrevFondo.getContriblavperc();
                        final BigDecimal fondoAliqAss = profPrevFondo.getContribassicperc();

                        // Monthly base is the agreed yearly base divided by 12, e.g. 24000 gives
                        // 2000; the taxable used is the smaller of that and the monthly INPS
                        // taxable.
                        final BigDecimal fondoImpConvMese = MathUtils.divide(fondoImpConvAnno, 12);
                        // Throws NullPointerException if the position has no pay record.
                        final BigDecimal imponibilePrevMese = datoRetrib.getImponibileInpsNonArrotondato();

                        final BigDecimal imponibile = MathUtils.min(fondoImpConvMese, imponibilePrevMese);

                        contribDat = MathUtils.multiplyWithNull(imponibile, fondoAliqDat);
                        contribLav = MathUtils.multiplyWithNull(imponibile, fondoAliqLav);
                        contribAss = MathUtils.multiplyWithNull(imponibile, fondoAliqAss);

                        elemFondoLavNote = Percentage.formatAsString(fondoAliqLav) + " di " + Money.formatAsStringDefaultZero(imponibile);

                        // An employee element is written only for this fund; for others
                        // elemFondoId stays 0 and no payslip element is created, though the fund
                        // position is still updated.
                        if (fondo.isMarioNegri()) {
                            elemFondoId = 7801;
                        }

                    } else {
                        contribDat = fondoContribDat;
                        contribLav = fondoContribLav;
                        contribAss = fondoContribAss;
                    }

                    // With fixed amounts elemFondoId is always 0, so the employee element is
                    // created only on the percentage path.
                    if (MathUtils.isGreaterThanZero(contribLav) && elemFondoId > 0) {

                        final CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), datoRetrib, elemFondoId, 9);
                        cedElem.setQuantita(Consts.BD_UNO);
                        cedElem.setImporto(contribLav);
                        if (StringUtils.isNotEmpty(elemFondoLavNote)) {
                            cedElem.setNote(elemFondoLavNote);
                        }
                        CayennePoConnection.myCommit(0);
                    }

                    // The fund position is overwritten on every calculation, so null contributions
                    // clear previous values.
                    final Posizionefondo posFondo = Posizionefondo.getOrCreate(this.getPosizioneLavoratore());

                    posFondo.setContributodatore(contribDat);
                    posFondo.setContributolavoratore(contribLav);
                    posFondo.setContributodatore2(contribAss);

                    this.commit();
                }
            }
        }
    }

    private void calcParaTs() {

        /*******************************************************
         * Liquida le voci con tassazione separata
         *******************************************************/
        this.liquidaVociTassazioneSeparata();

        this.aggiornaTs();
    }

    private void calcSubTs() throws Exception {

        if (this.getIdTipoFoglio() == 1){
            // Cancellazione del TFR liquidato della posizione
            TfrLiquidato.delete(TfrLiquidato.get(this.getPosizioneSub()));
        }

        if (this.getIdTipoFoglio() == 1 && this.isTfrAnticipoSuFoglioSep()) {

            // The TFR advance is calculated on a separate sheet of type 11, inheriting batch and
            // warning settings, with the IRPEF adjustment disabled on that sheet.
            final Cedolino c = Cedolino.factory(this.getPosizioneLavoratore(), 11);
            c.setBatchMode(this.isBatchMode());
            c.getIrpefMese().setCalcolaConguaglio(false);
            c.setHideWarnings(this.isHideWarnings());
            c.calc();
        }

        if (this.getTfr() != null) {
            /**
             * Gestisco l'eventuale quota trasferita e calcolo i dati TFR di
             * competenza
             */
            this.gestisciEAggiornaTfr();

            if (this.getIdTipoFoglio() == 1){
                /**
                 * calcolo saldo rivalutazione TFR e aggiornamento indice e saldo
                 */
                this.gestisciRivalutazTfrELiquida();
            }
        }

        /*******************************************************
         * Calcola le voci con tassazione separata
         *******************************************************/
        this.calcVociTassazioneSeparata();

        this.aggiornaTs();
    }

    public void gestisciEAggiornaTfr() throws CalcException, IllegalConfigException {

        Integer idForma = null;

        /*******************************************
         * Gestione delle quote trasferite
         ******************************************/
        if (this.getIdTipoFoglio() == 1 || this.getIdTipoFoglio() == 2){
            // Transferred quotas are handled for sheet types 1 and 2; the returned form id is
            // passed to the monthly entitlement step only for type 1.
            idForma = this.gestisciQuoteTfrTrasferiteMese(false);
        }

        /*******************************************
         * Gestione del TFR spettante del mese
         ******************************************/
        if (this.getIdTipoFoglio() == 1){
            this.gestisciTfrSpettanteMese(idForma, true);
            this.aggiornaQuotaTfrAnno();
        }
    }

    private void aggiornaQuotaTfrAnno() {

        final Short custom = this.getTfrAnno().getCustomacclordo();
        // A custom yearly gross accrual flag prevents the TFR quota from being overwritten by the
        // computed value.
        if (!Conversion.toBoolean(custom)) {

            final BigDecimal quota_tfr_anno = this.getTfr().calcA01SoloQuotaAnnoCorr();
            this.getTfrAnno().setQuotatfr(quota_tfr_anno);
            CayennePoConnection.myCommit(0);
        }
    }
	
	/**
	 * Which additional monthly payments gestisciRetribuzioneIndiretta still has to ask about:
	 * both, only the thirteenth, or none because they are already paid as an accrual.
	 */
	enum QUESTION_TYPE {
		ASK_ALL, ASK_TREDICESIMA_ONLY, DONT_ASK
	}

	// TODO Gestire come metodo protetto
	public void initOpzioneCalcolaConguaglio() {
		// Applies only to sheet type 1. On any other sheet type the adjustment flag of
		// getIrpefMese() is left untouched.
		if (this.getIdTipoFoglio()==1) {
			boolean bCalcolaCong = false; 
			this.isCedolinoFineRapportoOSuccessivo();
			isConguaglioFineRapportoPresenteInAltriMeseiDal();
			// An adjustment for the end of the employment is proposed only on the
			// end-of-employment payslip or a later one, and only when no other month already holds
			// one.
			boolean nonConguaglioDopoCessazione = this.isCedolinoFineRapportoOSuccessivo() && !isConguaglioFineRapportoPresenteInAltriMeseiDal();
			boolean b1 = isConguaglioFineAnnoPresenteSuQuestaPosizione(getPosizioneLavoratore());
			boolean b2 = isConguaglioFineRapportoPresenteSuQuestaPosizione();
			// The order of the branches fixes priority: a new end-of-employment adjustment, then
			// recalculating an existing end-of-employment one, then recalculating the year-end
			// one, then the year-end month. Only the first matching question is asked.
			if (nonConguaglioDopoCessazione) { 
				bCalcolaCong = askCalcolaConguaglio("Vuoi calcolare il conguaglio Irpef per la cessazione del rapporto ?");
			} else if (b2) {
				bCalcolaCong = askCalcolaConguaglio("Vuoi ricalcolare il conguaglio Irpef per la cessazione del rapporto ?");
			} else if (b1) {
				bCalcolaCong = askCalcolaConguaglio("Vuoi ricalcolare il conguaglio Irpef di fine anno ?");
			} else if (this.isMeseConguaglio()) { 
				bCalcolaCong = askCalcolaConguaglio("Vuoi calcolare il conguaglio Irpef di fine anno ?");
			} 
			// Always overwritten. If no branch matches, the adjustment is switched off for this
			// payslip.
			getIrpefMese().setCalcolaConguaglio(bCalcolaCong); 
		}
	}

    /**
     * Settles the remaining holiday and leave accruals, on sheet type 1 only and not for workers
     * where isOtd() holds. The residual items are cleared first, so a repeated calculation does
     * not stack them.
     */
    protected void gestisciRateiPerFineRapporto() {
        if (getIdTipoFoglio()==1) { 
            if (!getPosizioneSub().isOtd()) {
                CedolinoElemento.clearFeriePermessiResidui(getPosizioneLavoratore());
                boolean confirmed = false;
                boolean confirmed2 = false;
                // Batch mode never asks: both kinds are paid only from the end-of-employment
                // payslip onward. With warnings hidden, the flags preset in liquidaRateiRes and
                // liquidaRateiRes2 decide instead.
                if (isBatchMode()) {
                	if (isCedolinoFineRapportoOSuccessivo()) {
						confirmed = true;
						confirmed2 = true;
					} else {
	                    confirmed = false;
	                    confirmed2 = false;
					}
                } else if (isHideWarnings()) {
                    if (liquidaRateiRes) {
                        confirmed = true;
                    } else { confirmed = false; }
                    if (liquidaRateiRes2) {
                        confirmed2 = true;
                    } else { confirmed2 = false; }
                } else {
                    String question = "Vuoi liquidare i ratei di ferie residue ?";
					confirmed = it.galrodor.swing.beans.Global.showConfirm(question, false);
                    // Domestic workers are not asked about the other accruals, so confirmed2 stays
                    // false for them.
                    if (!getLavoratore().isLavDomestico()) {
                        String question2 = "Vuoi liquidare i restanti ratei ?";
						confirmed2 = it.galrodor.swing.beans.Global.showConfirm(question2, false);
                    }
                }
                if (confirmed) {
                    liquidaFerie(getPosizioneSub());
                }
                if (confirmed2) {
                    liquidaPermessiResidui(getPosizioneSub());
                }
                // Only ever set to true here and never reset in this method, so it records that at
                // least one settlement happened.
                if (confirmed || confirmed2) {
                	liquidareAlmenoUnTipoDiRateo  = true;
                }
            }
        }
    }

    private void gestisciRetribuzioneIndiretta() throws Exception {
        // Starts at ASK_ALL, so on sheet types other than 1 both additional months may still be
        // handled below.
        QUESTION_TYPE askMensilitaAgg = QUESTION_TYPE.ASK_ALL; 
        if (getIdTipoFoglio()==1) {
            Profilolavoratore profiloLav = getProfilolavoratore();
            boolean tredicesimaQuattordicesimaComeRateo = profiloLav.isTredicQuattordicComeRateo();
            boolean quattordicesimaComeRateo = profiloLav.isSoloQuattordicComeRateo();
            // For intermittent workers, accrual 7 (additional months) goes in the pay slip only
            // when neither opt-out flag is set. In that case nothing is asked about the thirteenth
            // or fourteenth month.
            if (getSubordinato().isIntermittente()) {
                boolean noRateiTutti = profiloLav.isNonErogareRatei();
                boolean noRateiMensAgg = profiloLav.isNonErogareRateiRetribAggiuntiva();
                if (noRateiTutti) {
                    askMensilitaAgg = QUESTION_TYPE.ASK_ALL;
                } else if (noRateiMensAgg) {
                    addRateo(1);
                    addRateo(9);
                    askMensilitaAgg = QUESTION_TYPE.ASK_ALL;
                } else {
                    addRateo(1);
                    addRateo(9);
                    addRateo(7);
                    askMensilitaAgg = QUESTION_TYPE.DONT_ASK;
                }
            } else {
                boolean contraLegemRateiFeriePerm = profiloLav.isRateoFeriePermessiInBusta();
                if (contraLegemRateiFeriePerm) {
                    addRateo(1);
                }
                boolean contraLegemRateiFest = profiloLav.isRateoFestivitaInBusta();
                if (contraLegemRateiFest) {
                    addRateo(9);
                }
                askMensilitaAgg = QUESTION_TYPE.ASK_ALL;
            }
            // Applied after the branch above and overrides its question type: paying both months
            // as an accrual asks nothing, paying only the fourteenth as an accrual still asks
            // about the thirteenth.
            if (tredicesimaQuattordicesimaComeRateo) {
                addRateo(7);
                askMensilitaAgg = QUESTION_TYPE.DONT_ASK;
            } else if (quattordicesimaComeRateo) {
            	addRateo(7);
                askMensilitaAgg = QUESTION_TYPE.ASK_TREDICESIMA_ONLY;
            }
        }
        if (askMensilitaAgg==QUESTION_TYPE.ASK_ALL || askMensilitaAgg==QUESTION_TYPE.ASK_TREDICESIMA_ONLY) {
            String question = "";
			// The answer index maps to these options: 0 adds to the monthly sheet (calc mode 1), 1
			// adds to a separate sheet (calc mode 2), 2 or a cancelled dialog adds nothing.
			Object[] options = {"S\u00ec, nel foglio paga mensile", "S\u00ec, su foglio paga separato", "No, non calcolarla"};

            // Always true here, because the enclosing condition is the same.
            if (askMensilitaAgg==QUESTION_TYPE.ASK_ALL || askMensilitaAgg==QUESTION_TYPE.ASK_TREDICESIMA_ONLY) {
                if (getIdTipoFoglio()==1) {
                    // Offered only when the thirteenth is due, in its month or the month the
                    // employment ends, and not already present anywhere. This keeps it from being
                    // paid twice.
                    if (isTredicesimaDovuta() && (isMeseTredicesima() || isMeseCessazione()) && !isTredicesimaPresenteGlobalmente()) {
                        if (isBatchMode()) {
                        	// Batch mode always picks the separate sheet, index 1.
                        	aggiunta_tredicesima = 1;
                        } else if (isHideWarnings()) {
                            aggiunta_tredicesima = optionTredicesima;
                        } else {
                            question = "Vuoi aggiungere la tredicesima ?";
                            aggiunta_tredicesima  = it.galrodor.swing.beans.Global.showQuestion(question, options);
                        }
                        if (aggiunta_tredicesima==0) {
                            calcTredicesima(1);
                        } else if (aggiunta_tredicesima==1) {
                            calcTredicesima(2);
                        } 
                    }
                } else if (isBatchMode() && getIdTipoFoglio()==2 && isTredicesimaDovuta() && (isMeseTredicesima() || isMeseCessazione())) {
                    calcTredicesima(2);
                }
            }
            if (askMensilitaAgg==QUESTION_TYPE.ASK_ALL) {
                if (getIdTipoFoglio()==1) {
                    if (isQuattordicesimaDovuta() && (isMeseQuattordicesima() || isMeseCessazione()) && !isQuattordicesimaPresenteGlobalmente()) {
                        if (isBatchMode()) {
                        	aggiunta_quattordicesima = 1;
                        } else if (isHideWarnings()) {
                            aggiunta_quattordicesima = optionQuattordicesima;
                        } else {
                            question = "Vuoi aggiungere la quattordicesima ?";
                            aggiunta_quattordicesima  = it.galrodor.swing.beans.Global.showQuestion(question, options);
                        }
                        if (aggiunta_quattordicesima==0) {
                            calcQuattordicesima(1);
                        } else if (aggiunta_quattordicesima==1) {
                            calcQuattordicesima(2);
                        } 
                    }
                } else if (isBatchMode() && getIdTipoFoglio()==2 && isQuattordicesimaDovuta() && (isMeseQuattordicesima() || isMeseCessazione())) {
                    calcQuattordicesima(2);
                }
            }
        }
        // When either month went to a separate sheet, a type 2 payslip is built and calculated
        // now. It inherits the batch and warning mode and the choices already made, so the user is
        // not asked again. The Irpef adjustment is switched off there, so it is done only once, on
        // the monthly sheet.
        if (getIdTipoFoglio()==1 && (isTredicesimaSuFoglioSep() || isQuattordicesimaSuFoglioSep())) {
            Cedolino c = factory(getPosizioneLavoratore(), 2);
            c.setBatchMode(isBatchMode());
            c.setHideWarnings(isHideWarnings());
            c.getIrpefMese().setCalcolaConguaglio(false);
            if (isTredicesimaSuFoglioSep())     { c.setAggiuntaTredicesima(aggiunta_tredicesima);        }
            if (isQuattordicesimaSuFoglioSep()) { c.setAggiuntaQuattordicesima(aggiunta_quattordicesima);}
            c.calc();
        }
    }

    private void calcVociTassazioneSeparata() {
    	// Runs before the table-rate items, because the TFR accrual it may settle has to exist
    	// first.
    	calcVociTsAdAliquotaMedia(); // Imponibile e imposta a un'aliquota IRPEF media.
        if (!isPesca()) {
            // Nel settore pesca le voci ad aliquota da tabella non si calcolano.
        	calcVociTsAdAliquotaDaTabella(); // Imponibile e imposta a un'aliquota IRPEF fissa, da tabella.
        }
    }

    private void calcVociFlatTaxStraordinariEAumenti() {
        // Only for an employer acting as withholding agent and only on the ordinary payslip.
        // Option 114 adds item 1016 at 15% on the sum of item types 57, 58, 59 and 61. Option 115
        // adds item 1017 at 5% using the amount stored in option 116.
        if (getImpresa().isSostitutoDiImposta() && isFoglioPagaOrdinario()) {
            // Inserisco in automatico le voci di detassazione straordinari e aumenti.
            Profilolavoratore profiloLav = getProfilolavoratore();
            boolean b1 = Profiloconfig.isOpzioneEnabled(profiloLav,114);
            boolean b2 = Profiloconfig.isOpzioneEnabled(profiloLav,115);
            if (b1) {
                Money importoTot = Money.euro();
                List<CedolinoElemento> elementi = CedolinoElemento.getList(getPosizioneLavoratore());
                for (CedolinoElemento cedolinoElemento : elementi) {
                    boolean b3 = false;
                    Tipoelementoretributivo tipo = cedolinoElemento.getToTipoelementoretributivo();
                    int idTipoInt = 0;
                    if (tipo!=null) {
                        idTipoInt = tipo.getIdtipoelemento().intValue();
                    } 
                    // A missing type gives id 0, so that item is never counted.
                    if (idTipoInt>0) {
                        // Classificazione per Tipo di voce.
                        if (idTipoInt==57) {
                            b3 = true;
                        } else if (idTipoInt==59) {
                            b3 = true;
                        } else if (idTipoInt==61) {
                            b3 = true;
                        } else if (idTipoInt==58) {
                            b3 = true;
                        }
                    }
                    if (b3) {
                        Money _importo = cedolinoElemento.getTot();
                        // Money.sumWithNull lets items with no total be skipped. For example,
                        // 120.00 plus null plus 30.00 gives 150.00.
                        importoTot = Money.sumWithNull(importoTot, _importo);
                    }
                }
                // A zero or negative total creates no item.
                if (importoTot.isGreaterThanZero()) {
                    // Aggiungo in automatico la voce di detassazione straordinari.
                    BigDecimal FLAT_TAX_15 = new BigDecimal("0.15");
                    CedolinoElemento cedelem3 = creaElemRetribNonUnivoco(getDatoEuristico(), 1016);
                    cedelem3.setIdtipofoglio(Conversion.toShort(getIdTipoFoglio()));
                    cedelem3.setImportoAsMoney(importoTot);
                    cedelem3.setNote2(Percentage.formatAsString(FLAT_TAX_15));
                }
            }
            if (b2) {
                BigDecimal FLAT_TAX_5 = new BigDecimal("0.05");
                String importoStr = Profiloconfig.getOpzioneValore(profiloLav,116);
                if (StringUtils.isNotEmpty(importoStr)) {
                    // Throws NumberFormatException if option 116 holds text that is not a plain
                    // decimal number.
                    BigDecimal importo = new BigDecimal(importoStr);
                    CedolinoElemento cedelem3 = creaElemRetribNonUnivoco(getDatoEuristico(), 1017);
                    cedelem3.setIdtipofoglio(Conversion.toShort(getIdTipoFoglio()));
                    cedelem3.setImporto(importo);
                    cedelem3.setNote2(Percentage.formatAsString(FLAT_TAX_5));
                }
            }
            // Commits even when neither option added anything.
            CayennePoConnection.myCommit(0);
        }
    }
    
	private void calcVociTsAdAliquotaMedia() {
        boolean b1 = isTfrFineRapportoLiquidato(getPosizioneLavoratore());
        if (!b1) {
        	// Non ancora liquidato su questa posizione il rateo di TFR del mese.
			try {
				liquidazRateoTfr();
			} catch (CalcException | IllegalConfigException e) {
				e.printStackTrace();
			}
			TfrLiquidazione.gestisciAnticipiTfr(this);
        }
        List<Integer> listTsAltro = new ArrayList<>();
        listTsAltro.add(Integer.valueOf(1175));
        listTsAltro.add(Integer.valueOf(1176));
        listTsAltro.add(Integer.valueOf(8808));
        listTsAltro.add(Integer.valueOf(1136));
        // Always true, because the list is filled just above, so the average rate is always
        // computed.
        if (ListUtils.isNotEmpty(listTsAltro)) {
            BigDecimal aliquota_media_per_arretrati = calcAliquotaMediaPerArretrati();
            liquidaVociTassazioneSeparata(aliquota_media_per_arretrati);
        }
    }
    
    private void calcVociTsAdAliquotaDaTabella() {
        liquidaVociTassazioneSeparata();
    }

    /**
     * Average Irpef rate for arrears. With income from the years before, half of it is looked up
     * in this year's brackets. Without that income, the first-bracket rate is used. Example:
     * 60,000 over two years gives a quota of 30,000, and the rate is taken from the bracket that
     * contains 30,000.
     */
    private BigDecimal calcAliquotaMediaPerArretrati() {
        BigDecimal aliquota = null;
        boolean b1, b2;
        b1 = haLavoratoNeiDueAnniPrecedenti();
        b2 = false;
        // The one-year check is reached only when the two-year check fails.
        if (!b1) {
        	// Se ha lavorato nell'anno precedente...
            b2 = haLavoratoNellAnnoPrecedente();
        }
        if (b1) {
            // Caso 1: Nel biennio precedente a quello di pagamento il lavoratore ha lavorato.
            BigDecimal redditoImponibileIrpefDelBiennio = getRedditoBiennioPrecedente();
            if (redditoImponibileIrpefDelBiennio==null) {
                aliquota = getAliquotaVigentePrimaFascia();
            } else {
                BigDecimal quota = MathUtils.divide(redditoImponibileIrpefDelBiennio, 2);
                aliquota = getAliquotaPerImporto(quota);
            }            
        } else if (b2) {
            // Caso 2: Nell’anno precedente a quello di pagamento il lavoratore ha lavorato.
            BigDecimal redditoImponibileIrpefAnnoPrec = getRedditoAnnoPrecedente();
            if (redditoImponibileIrpefAnnoPrec==null) {
                aliquota = getAliquotaVigentePrimaFascia();
            } else {
                BigDecimal quota = MathUtils.divide(redditoImponibileIrpefAnnoPrec, 2);
                aliquota = getAliquotaPerImporto(quota);
            }
        } else {
            // Caso 3: il lavoratore non ha lavorato né nel biennio, né nell’anno precedenti a quello di pagamento degli arretrati.
            aliquota = getAliquotaVigentePrimaFascia();
        }
        return aliquota;
    }
    
    private boolean haLavoratoNellAnnoPrecedente() {
        int anno = getPosizioneLavoratore().getAnno() - 1;
        return haLavoratoNellAnno(anno);
    }

    private boolean haLavoratoNeiDueAnniPrecedenti() {
        int anno = getPosizioneLavoratore().getAnno() - 2;
        return haLavoratoNellAnno(anno);
    }
    
    /**
     * True whenever hiring happened in the given year or later. An employee hired before that year
     * gives false.
     */
    private boolean haLavoratoNellAnno(int anno) {
        boolean b = false;
        int annoAss = DateUtils.getAnno(getLavoratore().getAssunzionedata());
        if (annoAss >= anno) {
            b = true;
        }        
        return b;
    }

    private BigDecimal getRedditoAnnoPrecedente() {
        int anno = this.getAnno();
        Posizionefiscaleanno pfa1 = Posizionefiscaleanno.get(this.getLavoratore(), anno-1);
        Posizionefiscaleanno pfa2 = Posizionefiscaleanno.get(this.getLavoratore(), anno-2);
        BigDecimal imponibileLordo1 = null;
        BigDecimal imponibileLordo2 = null;
        if (pfa1!=null) {
            imponibileLordo1 = pfa1.getImponibileIrpefLordo();
            if (pfa2!=null) {
                imponibileLordo2 = pfa2.getImponibileIrpefLordo();
                // Both years must exist. If either is missing the result is null, and the caller
                // falls back to the first bracket.
                return MathUtils.sumWithNull(imponibileLordo1,imponibileLordo2);
            }
            return null;
            
        }
        return null;
    }

    private BigDecimal getRedditoBiennioPrecedente() {
        int anno = this.getAnno();
        Posizionefiscaleanno pfa1 = Posizionefiscaleanno.get(this.getLavoratore(), anno-1);
        BigDecimal imponibileLordo1 = null;
        if (pfa1!=null) {
            imponibileLordo1 = pfa1.getImponibileIrpefLordo();
            return imponibileLordo1;
        }
        return null;
    }

    /**
     * Brackets are scanned in list order and the last match wins. A bracket with no upper limit
     * matches any amount above its lower bound. Returns null when nothing matches.
     */
    private BigDecimal getAliquotaPerImporto(BigDecimal importo) {
        BigDecimal aliquota = null;
        List<IrpefScaglione> scaglioni = IrpefScaglione.getScaglioni(this.getAnno());
        for (IrpefScaglione scaglione : scaglioni) {
            BigDecimal da = scaglione.getRedditoda();
            BigDecimal a = scaglione.getRedditoa();
            if (MathUtils.isGreaterThan(importo,da) && a==null) {
                aliquota = scaglione.getAliquota();
            } else {
               boolean b = MathUtils.isBetween(da,importo,a);
               if (b) {
                    aliquota = scaglione.getAliquota();
               }
            }
        }
        return aliquota;
    }

    private BigDecimal getAliquotaVigentePrimaFascia() {
        List<IrpefScaglione> scaglioni = IrpefScaglione.getScaglioni(this.getAnno());
        // Assumes the list is non-empty and that the first entry is the lowest bracket. An empty
        // list throws.
        IrpefScaglione scaglione = scaglioni.get(0);
        return scaglione.getAliquota();
    }

    private void liquidaVociTassazioneSeparata() {
    	Posizionelavoratore posLav = getPosizioneLavoratore();
        List<CedolinoElemento> cedElemList = CedolinoElemento.getVociATs(posLav, getIdTipoFoglio());
        if (cedElemList!=null) {
        	for (CedolinoElemento cedElem : cedElemList) {
        		Elementoretributivo elem = cedElem.getToElementoretributivo();
        		BigDecimal _aliquota = cedElem.getToElementoretributivo().getIrpefaliquotasost();
        		// Each item code maps to fixed codes passed to calcTs. Items 1076, 1075 and the
        		// tourism-tips codes use the variant with the extra false argument. Any other code
        		// under separate taxation is ignored here.
        		if (elem.is("1053")) {
        			calcTs(cedElem, _aliquota,1015,4531);
        		} else if (elem.is("1012")) {
        			calcTs(cedElem, _aliquota,1015,3212);
        		} else if (elem.is("1076")) {
                    calcTs(cedElem, _aliquota,1016,4533, false);
        		} else if (elem.is("1075")) {
                    calcTs(cedElem, _aliquota,1017,4534, false);
        		} else if (elem.is(F24Tributoerario.getCodiciTributoManceTursimo())) {
                    calcTs(cedElem, _aliquota,8615, 4535, false);
        		}
			}
        }
    }

    @Deprecated
    protected void addElementiPerSettoriSpecifici() {
    }

	private void aggiornaTs() {
		int idTipoFoglio = getIdTipoFoglio();
		Posizionelavoratore posLav = getPosizioneLavoratore();
		boolean b = this.isTfrFineRapportoLiquidatoSuQuestoFoglio(true);
		BigDecimal bd1 = posLav.getDebitoIrpefTsTotPerGestioneTfr(idTipoFoglio, b);        
        BigDecimal bd2 = posLav.getDebitoIrpefTsAltroTot("1002",idTipoFoglio);        
        BigDecimal bd3 = posLav.getDebitoIrpefTsAltroTot("1053",idTipoFoglio);        
        BigDecimal bd4 = posLav.getDebitoIrpefTsAltroTot("1075",idTipoFoglio);        
        BigDecimal bd5 = posLav.getDebitoIrpefTsAltroTot("1076",idTipoFoglio);
        BigDecimal bd6 = posLav.getDebitoIrpefTsAltroTot("1067",idTipoFoglio);        
        BigDecimal bd7 = posLav.getDebitoIrpefTsAltroTot("1605",idTipoFoglio);
        BigDecimal bd8 = posLav.getDebitoIrpefTsAltroTot("1917",idTipoFoglio);                        
        BigDecimal bd9 = posLav.getDebitoIrpefTsAltroTot("1918",idTipoFoglio);        
        BigDecimal bd10 = posLav.getDebitoIrpefTsAltroTot("1306",idTipoFoglio);        
        // Of the tips-type amounts, only the last one that is not null counts. They are not added
        // together. The result is then summed with the TFR amount and the other separately taxed
        // amounts.
        BigDecimal imposta_sost_mance = ListUtils.getLastNotNull(Arrays.asList(bd6,bd7,bd8,bd9, bd10));
        BigDecimal imposta_sost_tot = MathUtils.sumWithNull(bd1,bd2,bd3,bd4,bd5,imposta_sost_mance);
        Posizionefiscale sf = getPosizionefiscale();
        // Overwrites the net substitute tax on the fiscal position and commits at once.
        sf.setImpostasostitutivanetta(imposta_sost_tot);
        CayennePoConnection.myCommit(0);
	}

    private void clearVociSubCalcolateInAutomatico() {
    	Posizionelavoratore posLav = getPosizioneLavoratore();
    	CedolinoElemento.clearAnticipiAuto(posLav);
        CedolinoElemento.clearRatei(posLav);
        CedolinoElemento.clearTfrEAltroATassSep(posLav);
        CedolinoElemento.clearTrattenuteFineAnnoOFineRapporto(posLav);
    }
    public boolean liquidareAlmenoUnTipoDiRateo = false;
    
    /**
     * Hidden items and comments are cleared on every sheet type. Comment indexes, roundings and
     * automatic deductions are reset only on the ordinary payslip.
     */
    public void clearCommon() {
    	Posizionelavoratore posLav = getPosizioneLavoratore();
    	Tipofoglio tipoFoglio = getTipoFoglio();
        CedolinoElemento.clearElementiNascosti(posLav, tipoFoglio);
        CedolinoElemento.clearCommenti(posLav, tipoFoglio);
        if (tipoFoglio.isFoglioPagaOrdinario()) {
        	mapIndexCommenti.clear();
            clearArrotondamenti();
            azzeraTrattenuteConCalcoloautomatico();
        }
    }
	
	public boolean isConguaglioFineRapportoPresenteSuQuestaPosizione() {
		return isCedolinoFineRapportoOSuccessivo() && isConguaglioFineAnnoPresenteSuQuestaPosizione(getPosizioneLavoratore());
	}
	
	private boolean isConguaglioFineRapportoPresenteInAltriMeseiDal() {
		boolean ret = false;
		Calendar calCess = getLavoratore().getCalCessazione();
		if (calCess != null) {
			List<Posizionelavoratore> posLavAnnoList = Posizionelavoratore.getListDal(getLavoratore(), calCess);
			if (ListUtils.isNotEmpty(posLavAnnoList)) {
				// Stops at the first position from the termination date onward that has the
				// year-end adjustment.
				for (Posizionelavoratore posLav : posLavAnnoList)  {
					ret = isConguaglioFineAnnoPresenteSuQuestaPosizione(posLav);
					if (ret) {
						break;
					}
				}
			}			
		}
		return ret;
	}
	
	private boolean isLiquidazioneTfrPresenteInAltriMeseiDal() {
		boolean ret = false;
		Calendar calCess = getLavoratore().getCalCessazione();
		if (calCess != null) {
			List<Posizionelavoratore> posLavAnnoList = Posizionelavoratore.getListDal(getLavoratore(), calCess);
			if (ListUtils.isNotEmpty(posLavAnnoList)) {
				for (Posizionelavoratore posLav : posLavAnnoList)  {
					ret = isTfrFineRapportoLiquidato(posLav);
					if (ret) {
						break;
					}
				}
			}			
		}
		return ret;
	}

	public boolean isTfrFineRapportoLiquidatoSuQuestoFoglio(boolean ancheAnticipo) {
		boolean trovato = false;
		List<Integer> elementi = new ArrayList<Integer>();
		elementi.add(Integer.valueOf(3240));
		if (ancheAnticipo) {
			elementi.add(Integer.valueOf(3208)); // anticipo
		}
		// Searches only the current sheet type. Element 3208 is included only when the advance is
		// requested.
		List<CedolinoElemento> list2 = CedolinoElemento.getElementi(getPosizioneLavoratore(), elementi, getTipoFoglio().getIdtipofoglio().shortValue());
		trovato = ListUtils.isNotEmpty(list2);
		return trovato;
	}

	

	public boolean isTfrFineRapportoLiquidato(Posizionelavoratore posLav) {
		boolean trovato = false;
		List<Integer> elementi = new ArrayList<Integer>();
		elementi.add(Integer.valueOf(3240));
		List<CedolinoElemento> list2 = CedolinoElemento.getElementi(posLav, elementi);
		trovato = ListUtils.isNotEmpty(list2);
		return trovato;
	}

	

	public boolean isTfrLiquidato() {
		boolean trovato = false;
		return isTfrFineRapportoLiquidato(getPosizioneLavoratore());
	}
	
	public boolean isTfrLiquidatoSuFoglioSep() {
		boolean trovato = false;
		List<CedolinoElemento> list = CedolinoElemento.getList(posizione, Arrays.asList(new Integer[]{Integer.valueOf(3204), Integer.valueOf(3240)}), 12);
		if (ListUtils.isNotEmpty(list)) {
			trovato = true;
		}
		return trovato;
	}

	

	private boolean isTfrAnticipoSuFoglioSep() {
		boolean trovato = false;
		List<CedolinoElemento> list = CedolinoElemento.getList(posizione, 3208, 11); // anticipo
		if (ListUtils.isNotEmpty(list)) {
			trovato = true;
		}
		return trovato;
	}

	
	
	private boolean isLiquidazioneRateoPresenteInAltriMeseiDal() {
		boolean ret = false;
		Calendar calCess = getLavoratore().getCalCessazione();
		if (calCess != null) {
			List<Posizionelavoratore> posLavAnnoList = Posizionelavoratore.getListDal(getLavoratore(), calCess);
			if (ListUtils.isNotEmpty(posLavAnnoList)) {
				for (Posizionelavoratore posLav : posLavAnnoList)  {
					ret = isLiquidazioneRateoPresenteSuQuestaPosizione(posLav);
					if (ret) {
						break;
					}
				}
			}			
		}
		return ret;
	}
		
	public boolean askCalcolaConguaglio(String question) {
		boolean risposta = false;
		if (isBatchMode()) {
			risposta = true;
		} else if (isHideWarnings()) {
			risposta = calcolaCongIrpef;
		} else {
			risposta = it.galrodor.swing.beans.Global.showConfirm(question);
		}
		return risposta;
	}

	private void gestisciTfrSpettanteMese(Integer idForma, boolean bComplessivo) {
		if (isFoglioPagaOrdinario()) {
			if (idForma != null) {
				// Quota destinata alla previdenza complementare
				List<BigDecimal> valuesTot = dummy2(bComplessivo);
				BigDecimal quotaNettaMeseAPrevcompl = valuesTot.get(0);
				BigDecimal basePrevCompl = valuesTot.get(2);
				BigDecimal perc = valuesTot.get(3);
				tfrMese.setIdformaprevcompl(idForma);
				tfrMese.setBasecalcoloprevcompl(basePrevCompl);
				tfrMese.setPercprevcompl(perc);
				tfrMese.setQuotaprevcompl(quotaNettaMeseAPrevcompl);
				CayennePoConnection.myCommit(0);
			}
			// Fondo azienda e oneri sociali
			List<BigDecimal> values2 = calcTfrSpettante(bComplessivo);
			BigDecimal fondoAzienda = values2.get(0);
			BigDecimal quotaLordaTfr = values2.get(1);
			BigDecimal imponibileTfr = values2.get(2);
			BigDecimal oneriSociali = values2.get(4);
			tfrMese.setTfrspettante(fondoAzienda);
			tfrMese.setOnerisociali(oneriSociali);
			tfrMese.setImponibiletfr(imponibileTfr);
			tfrMese.setTfrlordo(quotaLordaTfr);
			CayennePoConnection.myCommit(0);
		}
	}

	private Integer gestisciQuoteTfrTrasferiteMese(boolean bComplessivo) {
		Integer idForma = null;
		// Returns null when there is no destination, choice or quota type. In that case
		// gestisciTfrSpettanteMese skips the complementary pension part.
		TfrDestinazione tfr_dest = TfrDestinazione.getLast(getProfilolavoratore());
		if (tfr_dest != null) {
			TfrSceltadestinazione tfr_scelta = TfrSceltadestinazione.getOrCreate(tfr_dest);
			if (tfr_scelta != null) {
				TfrTipoquota tipo_quota = tfr_scelta.getToTfrTipoquota();
				if (tipo_quota != null) {
					idForma = tfr_scelta.getIdformaprevcompl();
					Albocovip albo_covip = tfr_scelta.getToAlbocovip();
					List<BigDecimal> valuesFoglio = dummy2(bComplessivo);
					BigDecimal quotaNettaMeseAPrevcompl = valuesFoglio.get(0);
					creaElementoCedolinoPerQuotaTfrTrasferita(tipo_quota, albo_covip, quotaNettaMeseAPrevcompl);
				}
			}
		}
		return idForma;
	}

	private void creaElementoCedolinoPerQuotaTfrTrasferita(TfrTipoquota tipo_quota, Albocovip albo_covip, BigDecimal quotaNettaMeseAPrevcompl) {
		// A zero or negative quota creates no 3215 element. An element left over from an earlier
		// calculation is not removed here.
		if (MathUtils.isGreaterThanZero(quotaNettaMeseAPrevcompl)) {
			String desc = albo_covip.getDescrizione2();
			if (StringUtils.isEmpty(desc)) {
				desc = albo_covip.getDescrizione();
			}
			// The fund's second description is preferred, and the result is cut to 20 characters
			// for the note field.
			String note = StringUtils.abbreviate(desc, 20);
			String note2 = tipo_quota.getIdtipoquotaprevcompl();
			CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), getPosizioneSub().getFirstDatoRetributivo(), 3215, 9);
			cedElem.setImporto(quotaNettaMeseAPrevcompl);
			cedElem.setQuantita(it.galrodor.swing.Consts.UNO);
			cedElem.setNote(note);
			cedElem.setNote2(note2);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * @return posizione 0 = quota netta destinata alla previdenza complementare,
	 * posizione 1 = non usata, posizione 2 = base di calcolo, posizione 3 = percentuale
	 */
	private List<BigDecimal> dummy2(boolean bComplessivo) {
		final String WARN_MSG = "Contattare il servizio di assistenza per la configurazione del trattamento complementare Tfr.";
		TfrDestinazione tfr_dest = TfrDestinazione.getLast(getProfilolavoratore());
		// This has no null checks, unlike gestisciQuoteTfrTrasferiteMese. Callers reach it only
		// after a destination and a quota type were found, or when idForma is not null.
		TfrSceltadestinazione tfr_scelta = TfrSceltadestinazione.getOrCreate(tfr_dest);
		TfrTipoquota tipo_quota = tfr_scelta.getToTfrTipoquota();
		// Stays zero unless the fund has social charges and a taxable base is found. In that case
		// it is the base times the guarantee fund rate.
		BigDecimal _oneriSociali = Consts.BD_ZERO;
		BigDecimal quotaNettaMeseAPrevcompl = null;
		BigDecimal base_prev_compl = null;
		BigDecimal perc = tfr_scelta.getMisurapercprevcompl();
		if (getTfr().isOneriSociali()) {
			BigDecimal imponibileOneriSociali = calcImponibileOneriSociali(bComplessivo);
			if (getTfrAnno().isCustomOneriSociali()) {}
			if (imponibileOneriSociali != null) {
				_oneriSociali = imponibileOneriSociali.multiply(TfrFondo.ALIQUOTA_FONDO_GARANZIA);
			}
		}
		if (tipo_quota.isQuotaFissa()) {
			BigDecimal quotaEffettivamenteVersata = tfrMese.getBasecalcoloprevcompl();
			quotaNettaMeseAPrevcompl = quotaEffettivamenteVersata;
			// If a thirteenth or fourteenth month is present anywhere, the monthly amount is
			// doubled. So a fixed base of 100 gives 200 in that month.
			if (isTredicesimaPresenteGlobalmente() || isQuattordicesimaPresenteGlobalmente()) {
				quotaNettaMeseAPrevcompl = quotaNettaMeseAPrevcompl.multiply(new BigDecimal("2"));
			}
			if (!isBatchMode() && !isHideWarnings()) {
				Global.showWarning(WARN_MSG);
			}
		} else if (tipo_quota.isPercRetribUTile() || tipo_quota.isPercTfr()) {
			boolean bMostraMsg = !isBatchMode() && !isHideWarnings();
			Check.checkPerc(perc, bMostraMsg);
			TfrFondo tfrFondo = getTfr();
			if (tipo_quota.isPercRetribUTile()) {
				Money retrib_utile = getRetribuzione(getDatoEuristico()).getRetribGlobaleDiFattoMensileFtPc();
				// Same doubling as the fixed quota: a useful pay of 1500 becomes 3000 before the
				// percentage is applied.
				if (isTredicesimaPresenteGlobalmente() || isQuattordicesimaPresenteGlobalmente()) {
					retrib_utile = retrib_utile.multiply(new BigDecimal("2"));
				}
				base_prev_compl = Money.toBigDecimal(retrib_utile);
				if (base_prev_compl != null && perc != null) {
					quotaNettaMeseAPrevcompl = base_prev_compl.multiply(perc);
				}
				if (!isBatchMode() && !isHideWarnings()) {
					Global.showWarning(WARN_MSG);
				}
			} else if (tipo_quota.isPercTfr()) {
				BigDecimal imp_tfr = null;
				int idTipoFoglio = getIdTipoFoglio();
				if ( bComplessivo ) {
					idTipoFoglio = -1;
				}
				// A bComplessivo request passes -1 as the sheet type, so the base is taken over
				// all the sheets of the position instead of the current one only.
				imp_tfr = tfrFondo.calcImponibileTfrFoglio(getTfrMese(), false, idTipoFoglio);
				if (imp_tfr != null) {
					BigDecimal tfrLordoFoglio = null;
					// For an OTD position the monthly TFR is a percentage of the base; for the
					// others it is the base divided by the accrual divisor. The social charges are
					// then subtracted to give the net base.
					if (getPosizioneSub().isOtd()) {
						tfrLordoFoglio = imp_tfr.multiply(TfrFondo.TFR_PERC_OTD, MathUtils.defaultContext);
					} else {
						tfrLordoFoglio = imp_tfr.divide(TfrFondo.TFR_RATEO, MathUtils.defaultContext);
					}
					BigDecimal tfrNettoFoglio = tfrLordoFoglio.subtract(_oneriSociali);
					base_prev_compl = tfrNettoFoglio;
				}
				// If the TFR taxable base is null, base_prev_compl stays null here and the
				// multiply throws a NullPointerException; a null perc throws the same way.
				quotaNettaMeseAPrevcompl = base_prev_compl.multiply(perc);
			}
		}
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		list.add(quotaNettaMeseAPrevcompl);
		list.add(null);
		list.add(base_prev_compl);
		list.add(perc);
		return list;
	}
	
	protected Datoretributivo getDatoEuristico() {
		return Datoretributivo.getEuristico(posizione);
	}
	
	private BigDecimal calcImponibileOneriSociali(boolean bComplessivo) {
		BigDecimal imponibileOneriSociali = null;
		if ( bComplessivo ) {
			imponibileOneriSociali = getTfr().calcImponibileOneriSocialiDiTuttiIFogli(getPosizioneLavoratore());	
		} else {
			imponibileOneriSociali = getTfr().calcImponibileOneriSocialiFoglio(getPosizioneLavoratore(), getIdTipoFoglio());
		}
		return imponibileOneriSociali;
	}

	private void setAggiuntaQuattordicesima(int m) {
		aggiunta_quattordicesima = m;
	}

	private void setAggiuntaTredicesima(int n) {
		aggiunta_tredicesima = n;
	}

	// Copia sul foglio ordinario gli elementi ricorrenti del mese precedente
	private int addElementiRicorrenti() {
		int n = 0;
		Posizionelavoratore pos_lav = getPosizioneLavoratore();
		// Clears the current recurring elements first, so that running this again does not leave
		// copies from an earlier run.
		CedolinoElemento.clearElemntiRicorrenti(pos_lav);
		Posizionelavoratore pos_lav_prec = pos_lav.getPrecedente();
		// Copies only onto sheet type 1 and only when a previous position exists. Otherwise it
		// returns 0.
		if (pos_lav_prec != null && getIdTipoFoglio() == 1) {
			List<CedolinoElemento> list = CedolinoElemento.fetchElementiRicorrenti(pos_lav_prec);
			if (list != null) {
				Datoretributivo dato = getPosizioneLavoratore().getFirstDatoRetributivo();
				for (CedolinoElemento cedElemPrev : list) {
					CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), dato, cedElemPrev.getIdelemento(), cedElemPrev.getToUnitamisura().getIdunitamisura().shortValue());
					cedElem.setQuantita(cedElemPrev.getQuantita());
					// An element with automatic calculation keeps its own amount, because that
					// amount is recomputed. Only manual amounts are copied over.
					if (!cedElem.getToElementoretributivo().isCalcoloAutomatico()) {
						cedElem.setImporto(cedElemPrev.getImporto());
					}
					cedElem.setNote(cedElemPrev.getNote());
					cedElem.setNote2(cedElemPrev.getNote2());
					cedElem.setPercentuale(cedElemPrev.getPercentuale());
					cedElem.setRicorrente(cedElemPrev.getRicorrente());
					n++;
				}
			}
		}
		return n;
	}

	protected void gestisciTfrInBusta(int idElem, Datoretributivo datoRetrib, int progressivo) {
		if (getIdTipoFoglio() == 1) {
			BigDecimal imponibile = calcImponibilePerTfr(datoRetrib);
			if (imponibile != null) {
				BigDecimal tfr = imponibile.divide(TfrFondo.TFR_RATEO, MathUtils.defaultContext);
				BigDecimal qnt = getQntRetribuita(datoRetrib);
				gestisciTfrInBusta2(datoRetrib, idElem, progressivo, tfr, qnt);
			}
		}
	}

	protected void gestisciTfrInBusta2(Datoretributivo datoRetrib, int idElem, int progressivo, BigDecimal tfr, BigDecimal qnt) {
		it.galrodor.paghe.logic.paghe.Cedolino dbEntity = getDbEntityCedolino();
		if (MathUtils.isGreaterThanZero(qnt)) {
			// The amount is stored per unit, with the quantity beside it. So a TFR of 300 over a
			// quantity of 30 is saved as 10 × 30.
			tfr = tfr.divide(qnt, MathUtils.defaultContext);
			CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(dbEntity, datoRetrib, idElem, 9);
			cedElem.setImporto(tfr);
			cedElem.setQuantita(qnt);
			CayennePoConnection.myCommit(0);
		} else {
			CedolinoElemento.delete(CedolinoElemento.get(dbEntity, datoRetrib, idElem, progressivo));
		}
	}

	protected BigDecimal calcImponibilePerTfr(Datoretributivo dato) {
		BigDecimal imponibile = null;
		if (isTfrInBustaCalcoloSempreMensilizzato()) {
			int days = dato.getTimeIntervalPaghe().countDaysBetween();
			// Under forced monthly calculation, a period shorter than 15 days accrues no TFR.
			// Otherwise the monthly part-time actual pay is used.
			if (days < 15) {
				imponibile = Consts.BD_ZERO;
			} else {
				imponibile = Money.getValue(getRetribGlobaleDiFattoMensilePt(dato));
			}
		} else {
			imponibile = getTfrMese().getImponibiletfr();
		}
		return imponibile;
	}

	protected void liquidazRateoTfr() throws CalcException, IllegalConfigException {
		if (isTfrInBusta()) {
			// The progressive number follows the order of the pay data, starting at 1. It is used
			// to find the element to delete.
			int progressivo = 1;
			Posizionesubordinato posSub = getPosizioneSub();
			List<Datoretributivo> dati = posSub.getDatoretributivoArrayNoCache();
			if (dati != null) {
				for (Datoretributivo dato : dati) {
					gestisciTfrInBusta(getIdElementoPerTfrInBusta(), dato, progressivo);
					progressivo++;
				}
			}
		}
	}

	protected int getIdElementoPerTfrInBusta() {
		int idElem = 3220;
		Profilolavoratore profiloLav = getProfilolavoratore();
		// Element 3221 is used when TFR in the pay slip is taxed ordinarily; otherwise 3220 is
		// used.
		if (profiloLav.isTfrInBustaATassazioneOrdinaria()) {
			idElem = 3221;
		}
		return idElem;
	}

	protected void gestisciRivalutazTfrELiquida() throws Exception {
		if (!isTfrInBusta()) {
			gestisciRivalutazTfrELiquida2();
		}
	}

	protected void gestisciRivalutazTfrELiquida2() throws Exception {
		TfrFondo tfrFondo = getTfr();
		boolean haCessato = getPosizioneSub().isCessato();
		initOpzioneCalcolaTfr();
		Calendar ultimoGiornoDelMeseCorrente = getPosizioneLavoratore().getCalendarUltimoDelMese();
		boolean liquidaSaldo = tfrFondo.isLiquidaSaldo();
		// Revaluation runs only in December for a position that has not ended. Paying out the
		// balance takes priority over it.
		boolean rivalutaFineAnno = !haCessato && getMese() == 12;
		if (liquidaSaldo) {
			tfrFondo.calcFondoAzAndSave(ultimoGiornoDelMeseCorrente);
			if (verificaConfigTfr()) {
				TfrLiquidazione.check(this);
				TfrLiquidazione.liquidaTfrPerCessazione(this);
			}
		} else if (rivalutaFineAnno) {
			IstatFoi istat = IstatFoi.getLastFor(ultimoGiornoDelMeseCorrente);
			istat.getAnno().intValue();
			int meseIstat = istat.getMese();
			boolean confirmed = false;
			// A December index is accepted at once. An older index needs the user's confirmation,
			// and batch or hidden-warning mode proceeds without asking.
			if (meseIstat == 12) {
				confirmed = true;
			} else if (!isBatchMode() && !isHideWarnings()) {
				String question = "L'ultimo indice Istat utile disponibile \u00e8 quello relativo al mese di " + DateUtils.monthToString(meseIstat) + ")";
				question = question + Consts.NEW_LINE + "Vuoi comunque procedere a rivalutare il fondo aziendale ?";
				confirmed = Global.showConfirm(question);
			} else {
				confirmed = true;
			}
			if (confirmed) {
				tfrFondo.calcFondoAzAndSave(getPosizioneLavoratore().getCalendarUltimoDelMese());
			}
		}
		// After revaluation or payout, the separate sheet 12 that already carries TFR is
		// recalculated in the same mode. Its IRPEF adjustment is turned off.
		if (isTfrLiquidatoSuFoglioSep()) {
			// Ricalcola il foglio separato su cui e' stato liquidato il tfr
			Cedolino c = factory(getPosizioneLavoratore(), 12);
			c.setBatchMode(isBatchMode());
			c.setHideWarnings(isHideWarnings());
			c.getIrpefMese().setCalcolaConguaglio(false);
			c.calc();
		}
	}


	/**
	 * For each of the separately taxed items 1136, 8808, 1175, 1176 and 1106, only the first
	 * element found is taxed at the average rate, and the result is added to the taxable item 1015
	 * and the tax item 4511. When the rate is null, nothing is posted.
	 */
	private void liquidaVociTassazioneSeparata(final BigDecimal aliquota_media) {

		Posizionelavoratore posLav = this.getPosizioneSub()
				.getToPosizionelavoratore();

		int idTipoFoglio = this.getIdTipoFoglio();

		int vocePerImponibile = 1015;
		int vocePerImposta = 4511;

		if (aliquota_media != null) {

			List<CedolinoElemento> list1 = CedolinoElemento.get(posLav, 1136,
					idTipoFoglio);
			if (ListUtils.isNotEmpty(list1)) {
				check2(list1);
				CedolinoElemento elem1136 = ListUtils.getFirst(list1);
				if (elem1136 != null) {
					calcTs(elem1136, aliquota_media, vocePerImponibile,
							vocePerImposta);
				}
			}

			List<CedolinoElemento> list2 = CedolinoElemento.get(posLav, 8808,
					idTipoFoglio);
			if (ListUtils.isNotEmpty(list2)) {
				check2(list2);
				CedolinoElemento elem8808 = ListUtils.getFirst(list2);
				if (elem8808 != null) {
					calcTs(elem8808, aliquota_media, vocePerImponibile,
							vocePerImposta);
				}
			}

			List<CedolinoElemento> list3 = CedolinoElemento.get(posLav, 1175,
					idTipoFoglio);
			if (ListUtils.isNotEmpty(list3)) {
				CedolinoElemento elem1175 = ListUtils.getFirst(list3);
				check2(list3);
				if (elem1175 != null) {
					calcTs(elem1175, aliquota_media, vocePerImponibile,
							vocePerImposta);
				}
			}

			List<CedolinoElemento> list4 = CedolinoElemento.get(posLav, 1176,
					idTipoFoglio);
			if (ListUtils.isNotEmpty(list4)) {
				CedolinoElemento elem1176 = ListUtils.getFirst(list4);
				check2(list4);
				if (elem1176 != null) {
					calcTs(elem1176, aliquota_media, vocePerImponibile,
							vocePerImposta);
				}
			}

			List<CedolinoElemento> list5 = CedolinoElemento.get(posLav, 1106,
					idTipoFoglio);
			if (ListUtils.isNotEmpty(list5)) {
				CedolinoElemento elem1106 = ListUtils.getFirst(list5);
				check2(list5);
				if (elem1106 != null) {
					calcTs(elem1106, aliquota_media, vocePerImponibile,
							vocePerImposta);
				}
			}
		}
	}

	/**
	 * Logs an error when more than one element of the same item exists, because only the first one
	 * in the list is processed.
	 */
	private void check2(List<CedolinoElemento> list) {
		if (list.size() > 1) {
			String msg = "Questo metodo potrebbe non gestire correttamente più voci a tassazione separata, dello stesso tipo. Infatti i valori potrebbero essere sovrascritti ad ogni ciclo del loop. Verificare la correttezza del calcolo.";
			LOGGER.severe(msg);
		}
	}

	/**
	 * @param aliquota
	 *            L'aliquota (0 < aliquota <= 1)
	 */
	private void calcTs(final CedolinoElemento elem,
			final BigDecimal aliquota, int voceImponibile, int voceTassaz) {
		calcTs(elem, aliquota, voceImponibile, voceTassaz, true);
	}

	/**
	 * @param changeDescription
	 *            Se false non inserisce la voce imponibile e non modifica le
	 *            note degli elementi contabili
	 */
	private void calcTs(final CedolinoElemento elem, final BigDecimal aliquota, final int voceImponibile, final int voceTassaz, boolean changeDescription) {

		BigDecimal valore = elem.getTotAsBd();

		// ===================================
		// Scorporo i contributi
		// ===================================
		Money contibuti = Money.euro();
		if (elem.isImpInps()) {
			contibuti = this.getInps().calcContributiCaricoLavoratore(Money.euro(valore));
		}

		// The taxable amount is the gross value net of the employee's INPS contributions, and only
		// for elements subject to INPS. For example, a value of 1000 with 91.90 in contributions
		// and a rate of 0.23 gives a taxable amount of 908.10 and a tax of about 208.86.
		BigDecimal imponibile = valore.subtract(Money.getValue(contibuti));

		// ===================================
		// Inserisco la voce imponibile
		// ===================================
		if (changeDescription) {
			sumCedolinoElemento(Money.euro(imponibile), this.getIdTipoFoglio(), voceImponibile);
		}

		// ===================================
		// Inserisco la voce tassabile
		// ===================================
		BigDecimal trattenuta = imponibile.multiply(aliquota);

		// sumCedolinoElemento accumulates into the item, so several separately taxed elements add
		// up to the same 4511 item.
		CedolinoElemento cedElemperTrattenuta = sumCedolinoElemento(Money.euro(trattenuta), this.getIdTipoFoglio(), voceTassaz);

		// ===================================
		// Inserisco le note
		// ===================================
		String note = Percentage.formatAsString(aliquota);

		if (changeDescription) {
			cedElemperTrattenuta.setNote(note);
			elem.setNote(note);
		}

		CayennePoConnection.myCommit(0);

	}

	public void initOpzioneCalcolaTfr() {
		TfrFondo tfrFondo = this.getTfr();
		// The setting is reset on every call, so a value chosen in an earlier calculation never
		// survives if the conditions no longer hold.
		tfrFondo.setLiquidaSaldo(0); // Reset
		if (isTfrFineRapportoLiquidatoSuQuestoFoglio(false)) {
			tfrFondo.setLiquidaSaldo(this.getIdTipoFoglio());
		} else if (isTfrLiquidato()) {
			int idtipofoglio = getIdFoglioLiquidazioneTfr();
			// A value of 0 means no sheet holds item 3240, and in that case the setting stays
			// reset.
			if (idtipofoglio > 0) {
				tfrFondo.setLiquidaSaldo(idtipofoglio);
			}
		} else {
			boolean nonLiquidazioneDopoCessazione = (isCedolinoFineRapportoOSuccessivo() && !isLiquidazioneTfrPresenteInAltriMeseiDal());
			if (nonLiquidazioneDopoCessazione) {
				Calendar calCess = this.getLavoratore().getCalCessazione();
				IstatFoi istat = IstatFoi.getLastFor(calCess);
				istat.getAnno().intValue();
				int meseIstat = istat.getMese();

				String msg = "Verrà calcolato il conguaglio con l'ultimo indice Istat disponibile che è quello relativo al mese di "
						+ DateUtils.monthToString(meseIstat);

				// Answer 0 means the monthly sheet, 1 a separate sheet, 2 no settlement. In batch
				// mode the separate sheet is always chosen. With warnings hidden the preset
				// optionTfr is used instead, and at its default of -1 nothing is settled.
				int answer = 0;
				if (isBatchMode()) {
					answer = 1; // LIQUIDA SU FOGLIO SEPARATO
					LOGGER.warning(msg);
				} else if (isHideWarnings()) {
					answer = this.optionTfr;
					if (this.optionTfr >= 0) {
						LOGGER.warning(msg);
					}
				} else {
					String more = "(L'ultimo indice Istat utile disponibile è quello relativo al mese di " + DateUtils.monthToString(meseIstat) + ")";
					String question = "Vuoi liquidare il Tfr ?" + Consts.NEW_LINE + "" + more;
					Object[] options = { "Sì, nel foglio paga mensile", "Sì, su foglio paga separato", "No, non liquidarlo" };
					answer = it.galrodor.swing.beans.Global.showQuestion(question, options);
				}
				// Any settlement also requires the Tfr destination to be fully configured.
				// Otherwise the setting stays 0.
				if ((answer == 0 || answer == 1) && this.verificaConfigTfr()) {
					if (answer == 0) {
						// Saldo codes used here: 1 is the current monthly sheet, 12 is the
						// separate sheet.
						tfrFondo.setLiquidaSaldo(1); // LIQUIDA SU QUESTO FOGLIO PAGA
					} else if (answer == 1) {
						tfrFondo.setLiquidaSaldo(12); // LIQUIDA SU UN FOGLIO SEPARATO
					}
				}
			}
		}
	}

	/**
	 * Returns the sheet type of the first 3240 element for the position, or 0 when there is none.
	 */
	public int getIdFoglioLiquidazioneTfr() {
		int idtipofoglio = 0;
		List<CedolinoElemento> list = CedolinoElemento.getList(this.getPosizioneLavoratore(), 3240);
		if (ListUtils.isNotEmpty(list)) {
			idtipofoglio = list.get(0).getIdtipofoglio();
		}
		return idtipofoglio;
	}

	/**
	 * Returns false when there is no last destination, or when it lacks the choice type or the
	 * choice date. The warning dialog appears only in interactive mode.
	 */
	protected boolean verificaConfigTfr() {
		boolean b3 = true;
		String more = " nel pannello \"Tfr\" di Configurazione Subordinato." + Consts.NEW_LINE + "Impossibile procedere con il calcolo";
		TfrDestinazione destinazione = TfrDestinazione.getLast(this.getProfilolavoratore());
		if (destinazione != null) {
			Date datascelta = destinazione.getDatascelta();
			TfrTiposcelta tiposcelta = destinazione.getToTfrTiposcelta();
			if (tiposcelta == null) {
				b3 = false;
				if (!isBatchMode() && !isHideWarnings()) {
					Global.showWarning("Attenzione: indicare la tipologia della destinazione del Tfr" + more);
				}
			} else if (datascelta == null) {
				b3 = false;
				if (!isBatchMode() && !isHideWarnings()) {
					Global.showWarning("Attenzione: indicare la data di scelta della destinazione del Tfr" + more);
				}
			}
		} else {
			b3 = false;
			if (!isBatchMode() && !isHideWarnings()) {
				Global.showWarning("Attenzione: specificare le informazioni sulla destinazione del Tfr" + more);
			}
		}
		return b3;
	}

	private void addConguaglio730() {
		// Only idTipoFoglio 1, the ordinary monthly sheet, carries the 730 adjustment, and only
		// for the months July through November.
		if (this.getIdTipoFoglio() == 1) { // Solo nei fogli mensili (non nelle mensilità aggiuntive)
			int mese = this.getMese();
			if (mese == 7 || mese == 8 || mese == 9 || mese == 10 || mese == 11) {
				this.calcConguaglio730();
			}
		}
	}

	/**
	 * The order matters: bonus deductions are recalculated before the 730 adjustment, then come
	 * the one-off amount and the union deduction.
	 */
	private void gestisciAltroSuNettoLavInForza() {
		this.addAltreDetrazioniFiscali();
		this.addConguaglio730();
		this.calcUnaTantum2022();
		this.calcTrattSindacale();
	}

	private void addAltreDetrazioniFiscali() {

		// The "altro su netto" elements are cleared and recomputed only outside the no-tax area,
		// so inside it any existing elements are left untouched.
		if (!isNoTaxArea()) {
			// Cancello gli elementi "altro su netto" prima di ricalcolarli
			CedolinoElemento.clearAltroSuNetto(this.getPosizioneLavoratore());

			if (this.getAnno() >= 2014) {
				this.getIrpefAltro().calcMeseAndAddElement(this); // Gestione bonus
			}
		}
	}

	public void calcConguaglio730() {

		// Removes the type-97 elements from earlier runs before recreating them. Without this
		// step, addImporto on the interest elements would keep adding to the previous total at
		// every recalculation.
		CedolinoElemento.deleteAllForIdTipoElemento(this.getDbEntityCedolino(), 97, 0);
		CayennePoConnection.myCommit(0);

		// ===================
		// Creo elements
		// ===================
		int annoPrec = this.getAnno() - 1;
		Posizionefiscaleanno posFiscaleAnnoPrec = Posizionefiscaleanno.get(this.getLavoratore(), annoPrec);

		List<M730anno> listM730anno = M730anno.getList(posFiscaleAnnoPrec);
		if (ListUtils.isNotEmpty(listM730anno)) {

			int mese = this.getMese();

			List<Posizionefiscale> posizioniFiscali = Posizionefiscale.getAll(this.getPosizioneLavoratore());

			// These totals stay null when there are no fiscal positions. The sumWithNull calls are
			// what allow a null accumulator, and a null monthly value, to be summed.
			BigDecimal irpefMeseTot = null;
			BigDecimal addizRegMeseTot = null;
			BigDecimal addizComMeseTot = null;
			if (posizioniFiscali != null) {
				for (Posizionefiscale posizionefiscale : posizioniFiscali) {
					BigDecimal irpefMese = posizionefiscale.getImpostanetta();
					BigDecimal addizRegMese = posizionefiscale.getAddizregionale();
					BigDecimal addizComMese = MathUtils.sumWithNull(posizionefiscale.getAddizcomunaleAnticipo(), posizionefiscale.getAddizcomunaleSaldo());

					irpefMeseTot = MathUtils.sumWithNull(irpefMeseTot, irpefMese);
					addizRegMeseTot = MathUtils.sumWithNull(addizRegMeseTot, addizRegMese);
					addizComMeseTot = MathUtils.sumWithNull(addizComMeseTot, addizComMese);
				}
			}

			// Every 730 element created below hangs off the first Datoretributivo of the position
			// and uses element type 9.
			Datoretributivo dato = this.getPosizioneLavoratore().getFirstDatoRetributivo(); // Con questo Datoretributivo verranno creati i nuovi Elementi Contabili 9*

			List<M730tipo> m730tipi = M730tipo.getAll();
			for (M730tipo m730tipo : m730tipi) {
				M730anno m730anno = M730anno.get(posFiscaleAnnoPrec, m730tipo);
				if (m730anno != null) {

					BigDecimal creditoResiduoTotAlMese = M730mese.calcCreditoResiduo(m730anno, mese);

					M730mese m730mese = null;
					// In custom 730 mode the monthly record is never created automatically. Only
					// records the user entered are processed, and their credit is taken as it
					// stands.
					if (!is730Custom()) {
						m730mese = M730mese.getOrCreate(m730anno, mese);
					} else {
						m730mese = M730mese.get(m730anno, mese);
					}
					if (m730mese != null) {
						int idtipo = m730mese.getIdtipo();
						BigDecimal creditoMese = m730mese.getCredito();
						BigDecimal debitoMese = m730mese.getDebito();
						BigDecimal interesse = m730mese.getInteressi();
						// Types 5 and 7 post only debits and, for type 7, credits, each one read
						// directly from the monthly record without any cap. Only type 7 has a
						// credit element, because idElemCred stays 0 for type 5.
						if (idtipo == 5 || idtipo == 7) {
							Short s = m730anno.getRate();
							Conversion.toInt(s);

							int idElemCred = 0;
							int idElemDeb = 0;

							if (idtipo == 5) {
								idElemDeb = 97331;
							} else if (idtipo == 7) {
								idElemCred = 97359;
								idElemDeb = 97321;
							}

							if (MathUtils.isGreaterThanZero(creditoMese) && idElemCred > 0) {
								CedolinoElemento cedElemCred = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, idElemCred, 9);
								cedElemCred.setQuantita(it.galrodor.swing.Consts.UNO);
								cedElemCred.setImporto(creditoMese);
							}

							if (MathUtils.isGreaterThanZero(debitoMese) && idElemDeb > 0) {
								CedolinoElemento cedElemDeb = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, idElemDeb, 9);
								cedElemDeb.setQuantita(it.galrodor.swing.Consts.UNO);
								cedElemDeb.setImporto(debitoMese);
								if (MathUtils.isGreaterThanZero(interesse)) {
									CedolinoElemento cedElemInt = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97113, 9);
									cedElemInt.setQuantita(it.galrodor.swing.Consts.UNO);
									// Interest uses addImporto rather than setImporto, because
									// element 97113 is shared by the Irpef branch and by types 5
									// and 7, so their interest amounts add up on it.
									cedElemInt.addImporto(interesse);
								}
							}
						} else if (idtipo == 6) {
							CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97331, 9);
							ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
							ced_elem.setImporto(debitoMese);
						} else if (idtipo == 1) { // Irpef

							BigDecimal credito = null;
							if (is730Custom()) {
								credito = m730mese.getCredito(); // L'utente può inserire e modificare il valore del credito a suo piacimento
							} else if (MathUtils.isGreaterThanZero(creditoResiduoTotAlMese)) {
								// The non-custom credit is capped at the Irpef actually withheld
								// this month across all fiscal positions. For example, a residual
								// of 300 against 120 withheld gives 120, leaving 180 for the
								// following months. If irpefMeseTot is null because there are no
								// fiscal positions, the result depends on MathUtils.min.
								credito = MathUtils.min(creditoResiduoTotAlMese, irpefMeseTot);

								// With the year-end adjustment active the whole residual is
								// posted, overriding the cap just computed.
								if (this.getIrpefMese().isCalcolaConguaglio()) { // Gestione Detrazione di Conguaglio
									credito = creditoResiduoTotAlMese;
								}

								// The computed credit is written back to the monthly 730 record,
								// so the residual for later months is calculated net of what was
								// granted here.
								m730mese.setCredito(credito);
								CayennePoConnection.myCommit(0);
							}

							if (MathUtils.isGreaterThanZero(credito)) {
								CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97111, 9);
								ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
								ced_elem.setImporto(credito);
								// The residual shown in the note is the remaining credit after
								// this month's posting. When the credit equals the whole residual,
								// no note is written.
								BigDecimal creditoResiduoDopo = MathUtils.subtractWithNull(creditoResiduoTotAlMese, credito);
								if (MathUtils.isGreaterThanZero(creditoResiduoDopo)) {
									ced_elem.setNote("residuo " + Money.formatAsStringDefaultEmpty(creditoResiduoDopo));
								}
							}

							if (MathUtils.isGreaterThanZero(debitoMese)) {
								CedolinoElemento ced_elem = null;
								int _rate = Conversion.toInt(m730anno.getRate());
								boolean acconto = isIrpefRateizzato(_rate, mese);

								if (acconto) {
									ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97118, 9);
								} else {
									ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97112, 9);
								}
								ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
								ced_elem.setImporto(debitoMese);

								if (MathUtils.isGreaterThanZero(interesse)) {
									CedolinoElemento ced_elem2 = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97113, 9);
									ced_elem2.setQuantita(it.galrodor.swing.Consts.UNO);
									ced_elem2.addImporto(interesse);
								}
							}
						} else if (idtipo == 2) { // Addizionale Regionale
							// The credit is handled only while a residual remains, even in custom
							// mode. With no residual, a credit entered by the user is ignored.
							if (MathUtils.isGreaterThanZero(creditoResiduoTotAlMese)) {
								BigDecimal credito = null;
								if (is730Custom()) {
									credito = m730mese.getCredito(); // L'utente può inserire e modificare il valore del credito a suo piacimento
								} else if (MathUtils.isGreaterThanZero(creditoResiduoTotAlMese)) {
									credito = MathUtils.min(creditoResiduoTotAlMese, addizRegMeseTot);
									m730mese.setCredito(credito);
									CayennePoConnection.myCommit(0);
								}

								if (MathUtils.isGreaterThanZero(credito)) {
									CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97121, 9);
									ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
									ced_elem.setImporto(credito);
								}
							}

							if (MathUtils.isGreaterThanZero(debitoMese)) {
								CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97122, 9);
								ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
								ced_elem.setImporto(debitoMese);

								if (MathUtils.isGreaterThanZero(interesse)) {
									CedolinoElemento ced_elem2 = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97123, 9);
									ced_elem2.setQuantita(it.galrodor.swing.Consts.UNO);
									ced_elem2.setImporto(interesse);
								}
							}
						} else if (idtipo == 3) { // Addizionale Comunale [Anticipo Saldo]

							if (MathUtils.isGreaterThanZero(creditoResiduoTotAlMese)) {
								BigDecimal credito = null;
								if (is730Custom()) {
									credito = m730mese.getCredito(); // L'utente può inserire e modificare il valore del credito a suo piacimento
								} else if (MathUtils.isGreaterThanZero(creditoResiduoTotAlMese)) {
									credito = MathUtils.min(creditoResiduoTotAlMese, addizComMeseTot);
									m730mese.setCredito(credito);
									CayennePoConnection.myCommit(0);
								}
								if (MathUtils.isGreaterThanZero(credito)) {
									CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97131, 9);
									ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
									ced_elem.setImporto(credito);
								}
							}

							if (MathUtils.isGreaterThanZero(debitoMese)) {
								CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97132, 9);
								ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
								ced_elem.setImporto(debitoMese);

								if (MathUtils.isGreaterThanZero(interesse)) {
									CedolinoElemento ced_elem2 = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97133, 9);
									ced_elem2.setQuantita(it.galrodor.swing.Consts.UNO);
									ced_elem2.setImporto(interesse);
								}
							}
						} else if (idtipo == 8 || idtipo == 9) {
							if (MathUtils.isGreaterThanZero(debitoMese)) {
								CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97221, 9);
								ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
								ced_elem.setImporto(debitoMese);
							}
						} else if (idtipo == 10) {
							if (MathUtils.isGreaterThanZero(debitoMese)) {
								CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 97211, 9);
								ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
								ced_elem.setImporto(debitoMese);
							}
						}
					}

					CayennePoConnection.myCommit(0);
				}
			}
		}
	}

	private boolean is730Custom() {
		return ConfigImpresa.is730Custom(this.getLavoratore().getToImpresa_2());
	}

	/**
	 * Returns true when the month still falls within the instalment period for the given number of
	 * instalments, starting in July: 2 instalments cover July only, 3 cover July and August, 4 run
	 * through September and 5 through October. Any other value, including 0 or 1, returns false,
	 * so the debit is then posted as a single-payment item.
	 */
	private boolean isIrpefRateizzato(int rate, int mese) {
		boolean acconto = false; // Default
		switch (rate) {
		case 2:
			if (mese == 7) {
				acconto = true;
			}
			break;
		case 3:
			if (mese == 7 || mese == 8) {
				acconto = true;
			}
			break;
		case 4:
			if (mese == 7 || mese == 8 || mese == 9) {
				acconto = true;
			}
			break;
		case 5:
			if (mese == 7 || mese == 8 || mese == 9 || mese == 10) {
				acconto = true;
			}
			break;
		}
		return acconto;
	}
	
	public String getArrotondamentoString() {
		String text = "";
		text = Money.formatAsStringDefaultZero(getDbEntityCedolino().getArrotondamento());
		// The running total is appended only on ordinary sheets where rounding is not paid out.
		if (this.isFoglioPagaOrdinario() && getPosizioneLavoratore().isArrotondamentoLiquidato() == false) {
			text +=  " (tot "+Money.formatAsStringDefaultZero(this.getArrotondamentoResiduo()) + ")";
		}
		return text;
	}
	
	private void calcAndSaveArrotondamentiPrec() {
		it.galrodor.paghe.logic.paghe.Cedolino dbentity = getDbEntityCedolino();
		BigDecimal arr_prec = null;
		BigDecimal arr_attuale = null;
		if (this.isFoglioPagaOrdinario()) {
			// Rounding from earlier positions is carried only from February on; in January, or for
			// non-ordinary sheets, the previous value is set to null.
			boolean isNotFirstMonth = (this.getMese() != 1);
			if (isNotFirstMonth){
				// non è il primo mese dell'anno
				arr_prec = fetchArrotondamentoPosPrec();
			}
		}
		dbentity.setArrotondamentoprec(arr_prec);
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Restituisce l'arrotondamento del mese sommato all'arrotondamento dei mesi precedenti.
	 * @return
	 */
	public BigDecimal getArrotondamentoResiduo(){
		BigDecimal bd1 = getDbEntityCedolino().getArrotondamento();
		BigDecimal bd2 = getDbEntityCedolino().getArrotondamentoprec();
		// Null parts are summed as if absent, so a missing previous rounding yields just the
		// month's rounding.
		BigDecimal tot = MathUtils.sumWithNull(bd1, bd2);
		return tot;		
	}

	public BigDecimal fetchArrotondamentoPosPrec(){
		BigDecimal tot = Consts.BD_ZERO;
		Posizionelavoratore _pos_lav = getPosizioneLavoratore();	
		 //Cerco la vecchia posizionelavoratore
		Posizionelavoratore pos_lav_prec = _pos_lav.getPrecedente();
		if (pos_lav_prec != null) {
			// Every payslip of the previous position is summed: a monthly-pay slip contributes its
			// whole residual rounding, any other only its own month's rounding.
			List<it.galrodor.paghe.logic.paghe.Cedolino> list = it.galrodor.paghe.logic.paghe.Cedolino.getList(pos_lav_prec);
			if (list != null) {
				for (it.galrodor.paghe.logic.paghe.Cedolino dbEntityCedolino : list) {
					if (dbEntityCedolino.isRetribMensile() == true) {
						// ultimo mese lavorato  senza liquidazione  ---> sverso arrotondamento residuo
						BigDecimal residuo = dbEntityCedolino.getTotArrotondamentoResiduo();
						tot = MathUtils.sumWithNull(tot, residuo);
					} else {
						// ho fatto una liquidazione nell'ultimo mese  ---> sverso solo arrotondamento di tale mese
						BigDecimal arrotondamento = dbEntityCedolino.getArrotondamento();
						tot = MathUtils.sumWithNull(tot, arrotondamento);
					}
				}
			}
		}
		return tot;
	}

	
	private void calcContributi() {
		try {
			Posizionelavoratore pos_lav = getPosizioneLavoratore();
			
			// Order matters: INPS first, then FIS and INAIL, then IRPEF and progressives, since
			// later steps read the contributions saved by earlier ones.
			calcInps2();
			if (isParasubordinato() == false) {
				calcFis();
			}
			calcInail2();
	
			if (getIdTipoFoglio() == 1) { 
				// stampo sulla tabella il carico fiscale
				Posizionefamiliare.logAll(pos_lav);				
			}
	
			if (getAltroEnte()!=null){
				// calcolo la situazione mensile dell'altro ente
				getAltroEnte().calcAndSaveSituazioneMensile();
			}
	
			// IRPEF
			calcIrpef();
	
	
			// AGGIORNO IL PROGRESSIVO
			calcProgressivi();
	
			// LOG
			Progressivoanno progressivo = null;
			// The progressive passed to the log is always null here.
			logProgressivoAnno(progressivo);
			
			if (getIdTipoFoglio() == 1) { 
				updateRetribTeorica();
			}
			
		} catch (Exception e){
			getLogger().logError(e.getMessage());
			e.printStackTrace();
		}
	}

	private void calcFis() {
		BigDecimal aliquotaFis = null;
		BigDecimal contributoTot;
		BigDecimal contributoDat;
		BigDecimal contributoLav;
		Posizioneprevidenziale posPrev;
		BigDecimal imponibile;

		// The rate comes from the worker's own FIS position first and falls back to the company's
		// rate for the year; with neither, the FIS record is deleted.
		Posizionefisold posFis = Posizionefisold.get(getPosizioneLavoratore(), getTipoFoglio());
		if (posFis != null){
			aliquotaFis = posFis.getAliquota();
		} else {
			Impresafisold impresaFis = Impresafisold.get(getImpresa(), getAnno());
			if (impresaFis != null) {
				aliquotaFis = impresaFis.getAliquota();
			}
		}

		if (aliquotaFis != null){
			posPrev = getSituazionePrevidenziale(false);
			imponibile = posPrev.getImponibile();
			// The total is split two thirds to the employer and one third to the worker. With a
			// taxable base of 1000 and rate 0.02, total 20, employer about 13.33, worker about
			// 6.67; the parts are not rounded, so their sum may differ slightly from the total.
			contributoTot = imponibile.multiply(aliquotaFis);
			contributoDat = contributoTot.multiply(DUE_TERZI);
			contributoLav = contributoTot.multiply(UN_TERZO);
			Posizionefisold posizioneFis = Posizionefisold.getOrCreate(getPosizioneLavoratore(), getTipoFoglio());
			posizioneFis.setImponibile(imponibile);
			posizioneFis.setAliquota(aliquotaFis);
			posizioneFis.setContributodat(contributoDat);
			posizioneFis.setContributolav(contributoLav);
		} else {
			Posizionefisold.delete(getPosizioneLavoratore(), getTipoFoglio());
		}
		commit();
	}

	private void calcAnf(Datoretributivo dato) {
		//Gestione anf è nel dato retributivo
		if (dato.isSoggettoAnf()) {
			boolean batchMode = this.isBatchMode();
			boolean hideWarnings = this.isHideWarnings();
			
			inps_anf_logic = factoryInpsAnfLogic();
			inps_anf_logic._calcAndSaveOnDb(dato, batchMode, hideWarnings);
		} 
	}

	private void calcMalDebito() {
		Posizionesubordinato posSub;
		getLogger().logSection("MAL");

		CedolinoElemento.clearElementiMal(getPosizioneLavoratore());
		
		posSub = getPosizioneSub();
		List<Datoretributivo> dati = posSub.getDatoretributivoArrayNoCache();
		int progressivo = 0;
		if (dati != null) {
			for (Datoretributivo dato : dati) {
				progressivo++;
				saveElementiPerMal(dato, progressivo);
			}
		}
	}
	
	private void calcContrib1PerCento() {
		getLogger().logSection("CONTRIBUTO AGGIUNTIVO 1%");

		Datoretributivo datoRetrib = this.getPosizioneLavoratore().getFirstDatoRetributivo();
		
		// calcoli automatici se abilitati
		boolean bCalcAuto = this.getProfilolavoratore().isCalcoloAutomaticoContribuzioneAggiuntiva1Perc();
		// With automatic calculation, a non-positive contribution deletes the additional
		// contribution record instead of storing zero.
		if (bCalcAuto == true) {
			CedolinoElemento.clearElementiContribuzioneAggiuntiva(getPosizioneLavoratore());
			int anno = this.getAnno();
			BigDecimal imponibilePrevMese = datoRetrib.getImponibileInpsNonArrotondato();
			ContribuzioneAggiuntiva1Perc ca = new ContribuzioneAggiuntiva1Perc(anno, imponibilePrevMese);
			if (ca.isCalcoloAutomaticoPrevisto() == true) {
				ca.calc();
				// salvato in drcontribaggiuntiva
				BigDecimal contrib = ca.getContributoAgg();
				if (MathUtils.isGreaterThanZero(contrib)) {
					DrContribaggiuntiva contribAgg = DrContribaggiuntiva.getOrCreate(datoRetrib);
					contribAgg.setContrib1percentoimpctragg(ca.getImponibileAgg());
					contribAgg.setContrib1percentocontribaggcorr(contrib);
					CayennePoConnection.myCommit(0);
				} else {
					DrContribaggiuntiva.delete(DrContribaggiuntiva.get(datoRetrib));
				}
			} else {
				if (this.isBatchMode() == false) {
					// The warning is shown only outside batch mode and only when warnings are not
					// hidden; existing contribution rows are left as they are.
					if (this.isHideWarnings() == false) {
						String msg = "Calcolo automatico contributi aggiuntivo 1% per l'anno " + anno + " non disponibile";	
						msg += "<br/>Valorizzare manualmente la maschera <i>"+GuiPaths.SUBORDINATI_PART_CONTRIB_CONTRIB_AGG+"</i>";  
						msg = Global.addHtmlTags(msg);
						Global.showWarning(msg);
					}
				}
			}
		}

		// elemento del cedolino per il contributo aggiuntivo
		if (this.getIdTipoFoglio() == 1) { 
			int idElem = 7612;
			DrContribaggiuntiva contribAgg = DrContribaggiuntiva.get(datoRetrib);
			// On ordinary sheets the payslip element reflects whatever record exists, whether
			// computed above or entered manually.
			if (contribAgg != null) {
				CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), datoRetrib, idElem, 9);
				cedElem.setQuantita(Consts.BD_UNO);
				cedElem.setImporto(contribAgg.getContrib1percentocontribaggcorr());
				cedElem.setNote("di " + Money.formatAsStringDefaultZero(contribAgg.getContrib1percentoimpctragg()));
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private void calcAnf() {
		getLogger().logSection("ANF");

		// ANF elements are cleared before recalculation so that removed pay data leave no elements
		// behind; the progressive numbers each pay datum from 1.
		CedolinoElemento.clearElementiAnf(getPosizioneLavoratore());
		
		Posizionesubordinato pos_sub = getPosizioneSub();
		List<Datoretributivo> dati = pos_sub.getDatoretributivoArrayNoCache();
		int progressivo = 0;
		if (dati != null) {
			for (Datoretributivo dato : dati) {
				progressivo++;
				// calcAnf must run before saveElementiPerAnf, which reads the day count from
				// inps_anf_logic set here.
				calcAnf(dato);
				saveElementiPerAnf(dato, progressivo);
				saveInfoStatPerAnfCorrente(dato); // aggiunge info statistica per gli ANF correnti
			}
		}
	}

    private void saveInfoStatPerAnfCorrente(Datoretributivo dato) {
    	DrTipocausalecontribagg causale0035 = DrTipocausalecontribagg.get("0035");
    	DrTipocausalecontribagg causale0036 = DrTipocausalecontribagg.get("0036");
		Gestioneanf gestione_anf = Gestioneanf.get(dato);
		Anfacredito anf_credito = Anfacredito.get(gestione_anf);
		BigDecimal anfACredito = Consts.BD_ZERO;
		BigDecimal anfMagg = null;
		if (anf_credito != null) {
			anfACredito = anf_credito.getAssegnicorrenti();
			anfMagg = anf_credito.getMaggiorazione();
		} 
		// Causal 0036 for the increase is kept only while current allowances are positive; with no
		// credit both 0035 and 0036 are removed.
		if (MathUtils.isGreaterThanZero(anfACredito)) {
			// salvo causale su DRCausalecontribagg
			saveDrCausalecontribaggPerAnf(dato, causale0035, anfACredito);
			if (MathUtils.isGreaterThanZero(anfMagg)) {
				// salvo causale su DRCausalecontribagg
				saveDrCausalecontribaggPerAnf(dato, causale0036, anfMagg);
			} else {
				// elimino causalecontribagg precedenti
				DrCausalecontribagg.deleteAll(DrCausalecontribagg.getAll(dato, causale0036));
			}
		} else {
			// elimino causalecontribagg precedenti
			DrCausalecontribagg.deleteAll(DrCausalecontribagg.getAll(dato, causale0035));
			DrCausalecontribagg.deleteAll(DrCausalecontribagg.getAll(dato, causale0036));
		}
    }

    private void saveDrCausalecontribaggPerAnf(Datoretributivo dato, DrTipocausalecontribagg causale, BigDecimal importo) {
	    int anno = getPosizioneLavoratore().getAnno(); 
	    int mese = getPosizioneLavoratore().getMese(); 
	    String cf = getLavoratore().getCf();  
	    // The record is keyed by pay datum, causal, month, year and tax code, so a rerun for the
	    // same month updates it instead of adding one.
	    DrCausalecontribagg infoAggcausaliContrib = DrCausalecontribagg.getOrCreate(dato, causale, Conversion.intToShort(mese).shortValue(), anno, cf); 
	    infoAggcausaliContrib.setImportoannomeserif(importo); 
	    CayennePoConnection.myCommit(0);
    }
    
	private void saveElementiPerMal(Datoretributivo dato, int progressivo) {
		DrMalattiaadebito malADebito = DrMalattiaadebito.getFirst(dato);
		if (malADebito != null) {
			BigDecimal debito = malADebito.getImportoversmal();
			if (MathUtils.isGreaterThanZero(debito)) {
				// Only the first sick-pay debt record is used and always with progressive 1, so
				// the progressive argument is not applied.
				int progressivo_debito = 1;
				CedolinoElemento ced_elem = CedolinoElemento.getOrCreate(
						getDbEntityCedolino(), dato, 1471, progressivo_debito, 9);
				ced_elem.setImporto(debito);
				ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
			}
		}
	}

	private void saveElementiPerAnf(Datoretributivo dato, int progressivo) {
		Gestioneanf gestioneanf = Gestioneanf.get(dato);
		Anf anf = Anf.get(getPosizioneLavoratore());
		CedolinoElemento ced_elem = null;
		if (anf != null && gestioneanf != null) {
			// le componenti dell'ANF possono essere solo positive
			BigDecimal assegni;
			BigDecimal magg;
			Anfacredito anft_credito = Anfacredito.get(gestioneanf);
			if (anft_credito != null) {
				assegni = anft_credito.getAssegnicorrenti();
				magg = anft_credito.getMaggiorazione();
				if (MathUtils.isGreaterThanZero(assegni)) {
					ced_elem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), dato, 3301, progressivo, 9);
					ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
					// The element amount is allowances plus increase, written only when allowances
					// are positive.
					ced_elem.setImporto(MathUtils.sumWithNull(assegni,magg));
					String nota = "";
					InpsClasseanf classe = anf.getToInpsClasseanf();
					// With no ANF class the note marks inconsistent data and no class note is set.
					if (classe == null) {
						nota = "dato incongruente";
					} else {
						Short idclasse = classe.getIdclasseanf();
						Integer comp = Parentela.getNumComponentiNucleoAnf(getPersonaFisica(), dato.getTimeInterval());
						nota = "tab. " + classe.getIdinpstipoanf() + "/" + idclasse + "/" + comp + " " + inps_anf_logic.giorniAnf + "gg";
						if (it.galrodor.swing.beans.Config.isDebug()) {
							BigDecimal reddito_a = classe.getRedditoa();
							String nota2 = "Reddito rif. " + Money.formatAsStringDefaultNull(reddito_a);
							ced_elem.setNote2(nota2);
						}
						ced_elem.setNote(nota);
					}
					CayennePoConnection.myCommit(0);
				}
			}
		}		
		
		// altri crediti ANF
		List<DrCausalecontribagg> recAnfList = DrCausalecontribagg.getAll(dato, DrTipocausalecontribagg.getListRecuperoAnf());
		if (ListUtils.isNotEmpty(recAnfList)){
			int progressivo_altro_credito = 0;
			// Progressive numbers count every listed record, including skipped non-positive ones,
			// so numbering stays aligned with list order.
			for (DrCausalecontribagg recAnf : recAnfList ){
				progressivo_altro_credito++;
				BigDecimal credito_altro = recAnf.getImportoannomeserif();
				if (MathUtils.isGreaterThanZero(credito_altro)) {
					ced_elem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), dato, 3302, progressivo_altro_credito, 9);
					ced_elem.setImporto(credito_altro);
					ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
					ced_elem.setNote(recAnf.getStrMese() + " " + recAnf.getAnno());
				}
			}
		}
			
		// restituzioni ANF
		List<DrCausalecontribagg> restAnfList = DrCausalecontribagg.getAll(dato, DrTipocausalecontribagg.getListRestituzioneAnf());
		if (ListUtils.isNotEmpty(restAnfList)){
			int progressivo_debito = 0;
			for (DrCausalecontribagg restAnf : restAnfList ){
				progressivo_debito++;
				BigDecimal debito = restAnf.getImportoannomeserif();
				if (MathUtils.isGreaterThanZero(debito)) {
					ced_elem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), dato, 3303,progressivo_debito, 9);
					ced_elem.setImporto(debito);
					ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
					ced_elem.setNote(restAnf.getStrMese() + " " + restAnf.getAnno());
				}
			}
		}
	}

	private void clearEntitiesIrpef() {
		Irpef_Mese irpef_mese;
		  // CANCELLO LE VECCHIE ENTITA GENERATE
        irpef_mese = getIrpefMese();
        // Old IRPEF entities are cleared before the family loads are refreshed, which happens only
        // on ordinary sheets.
        irpef_mese.clearDbEntities1();
        irpef_mese.clearDeadRecords();
        irpef_mese.clearDbEntities2();
        // AGGIORNO I CARICHI FAMILIARI
		if (getIdTipoFoglio() == 1) { 
			Posizionefiscale.updateSituazioneFamiliare(getPosizionefiscale());
		}
	}

    public void calcInps2() {
    	Inps inps;
    	inps = getInps();

    	if (inps != null) {
    		inps.calcAndSaveSituazioneMensile();
    		
    		if (this.isSubordinato()) {
    			// Causals for the mothers' bonus and decontribution of the current month are
    			// deleted before being recalculated, so a rerun does not leave stale rows from the
    			// previous calculation.
    			if (getTipoFoglio().getIdtipofoglio().shortValue() == 1) { //// BONUS MAMME
    				// Cancello le causali contributive per bonus mamme salvate in precedenza
    				// in quanto non sono possibili autoreferenze tra la busta paga (calcolata con maschera conferma ritenute)
    				// e la busta paga arretrati (calcolata con maschera retribuzioni e ferie / ratei).
    				List<Datoretributivo> datoRetribList = Datoretributivo.getAll(this.getPosizioneSub());
    				for (Datoretributivo datoRetrib : datoRetribList) {
    					DrCausalecontribagg.deleteAll(DrCausalecontribagg.getAllMeseCorrente(datoRetrib, DrTipocausalecontribagg.getListBonusMamma()));
    					
    					//cancello causali per decontribuzione
    					DrCausalecontribagg.deleteAll(DrCausalecontribagg.getAllMeseCorrente(datoRetrib, DrTipocausalecontribagg.getListAllDecontrib()));
    				}
    			}

    			// These steps run only for subordinate workers, after the monthly INPS situation
    			// has been saved, because they read from it.
    			calcAndSaveEnteBilat();
    			calcAndSaveImportoIncentivi();
    			calcAndSaveCausaliInps();
    			
    			addCommentoPerEsonero();

    			String idDrTipoCausaleBonusMamma = haDirittoBonusMamma();
    			
    			if (getTipoFoglio().getIdtipofoglio().shortValue() == 1) { //// BONUS MAMME
	    			// Decontribution counts as configured only when the INPS position of type 1
	    			// has a decontribution rate whose additional rate is flagged as IVS
	    			// decontribution.
	    			boolean hasDecontribConfig = (isDecontribConfig() != null);
	    			// When both the mothers' bonus and decontribution apply, the warning is
	    			// informative only: the branch below then picks decontribution, not the bonus.
	    			if (idDrTipoCausaleBonusMamma != null && hasDecontribConfig) {
	    				// bonus mamme e decontribuzione sono alternativi
	    				if (isBatchMode() == false) { 
		    				if (isHideWarnings() == false) {
		    					String msg = "La lavoratrice ha diritto al \"bonus mamme\", tuttavia questo è alterantivo" + Consts.NEW_LINE +
		    							"all'esonero contributivo del 6%/7%." + Consts.NEW_LINE +
		    							"Scegliere quale applicare in configurazione, diversaemente verrà applicata la decontribuzione 6%/7%.";
		    					Global.showWarning(msg);
		    				}
	    				}
	    			}
	    				
	    			// The mothers' bonus is applied only when no decontribution is configured;
	    			// otherwise decontribution is calculated, and from 2025 on neither is.
	    			if (hasDecontribConfig == false
	    			&& idDrTipoCausaleBonusMamma != null) {
	    				this.calcBonusMamme(idDrTipoCausaleBonusMamma);
	    			} else {
	    				if (getAnno() < 2025) {
	    					this.calcDecontrib();
	    				}
	    			}
    			}
    			// aggiungo eventuali restituzioni di decontribuzione IVS
    			aggiungiRestituzDecontribInBustaPaga();
    			
    			calcContrib1PerCento(); ////CONTRIBUTO AGGIUNTIVO 1%
    			
    			if (getTipoFoglio().getIdtipofoglio().shortValue() == 1) { ////FONDO INTEGRAZIONE
    				calcFondoIntegrazione();
    			}
    			
    			calcAndSaveAltriContribACredito();
    			
    		}
    		
    		inps.logAll();
    	}
    }

	private void aggiungiRestituzDecontribInBustaPaga() { 
		Datoretributivo datoRetr = this.getPosizioneLavoratore().getFirstDatoRetributivo();
		BigDecimal totImportoMese = null;
		List<DrTipocausalecontribagg> tipoCausaleList = DrTipocausalecontribagg.gedListRestituzDecontribuz();
		List<DrCausalecontribagg> causaliList = DrCausalecontribagg.getAll(datoRetr, tipoCausaleList);
		if (causaliList != null) {
			for (DrCausalecontribagg causale : causaliList) {
				BigDecimal importoEsonero = causale.getImportoannomeserif();
				totImportoMese = MathUtils.sumWithNull(totImportoMese, importoEsonero);
			}
		}
		// The element is written only for a positive total; a null or zero total leaves any
		// existing element untouched.
		if (MathUtils.isGreaterThanZero(totImportoMese)) {
			int idElemMese = 4532;
			CedolinoElemento cedElem = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), datoRetr, idElemMese, 9);
			cedElem.setImporto(totImportoMese);
			cedElem.setQuantita(1);
			CayennePoConnection.myCommit(0);
		}
	}

	private InpsAliquotaaddiz isDecontribConfig() {
		Posizioneprevidenziale posPrev = Posizioneprevidenziale.get(this.getPosizioneLavoratore(), 1);
		if (posPrev != null) {
			PosizioneprevAliquotaadd posPrevDec = PosizioneprevAliquotaadd.getDecontrib(posPrev);
			if (posPrevDec != null) {
				InpsAliquotaaddiz aliquotaAddiz = posPrevDec.getToInpsAliquotaaddiz();
				if (aliquotaAddiz != null) {
					if (aliquotaAddiz.isDecontribIvs() == true) {
						return aliquotaAddiz;
					}
				}
			}
		}
		return null;
	}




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

    
	/**
	 * Recomputes pension-retention items from scratch: existing 4507 and 7704 elements are cleared
	 * first so a total that drops to zero leaves none behind.
	 */
	private void calcLavPensionato() {		
		calcTrattPens();

		this.clearLavPensionato();
		
		BigDecimal importoTot = null;
		BigDecimal quotaFpld = null;
		
		List<Datoretributivo> dati = getPosizioneLavoratore().getDatoretributivoArray();		
		for (Datoretributivo datoRetrib : dati) {
			List<Lavpensionato> lavPensList = datoRetrib.getLavPensionatoArray();
			if (lavPensList != null){
				for (Lavpensionato lavPens : lavPensList) {
					List<Lavpenstrattenuta> listTratt = lavPens.getLavPensTrattenutaArray();
					if (listTratt != null){
			        	
			        	for (Lavpenstrattenuta tratt : listTratt) {
			        		// Accumulates with null handling, so rows without values do not turn
			        		// the total into null.
			        		quotaFpld = MathUtils.sumWithNull(quotaFpld, tratt.getQuotafpld());
			        		
			        		List<Fondidiversi> fondiList = Fondidiversi.getList(tratt);
			        		if (fondiList != null){
								
			        			for (Fondidiversi fondo : fondiList) {
			        				BigDecimal importo = fondo.getImportotrattpens();
			        				importoTot = MathUtils.sumWithNull(importoTot, importo);
			        			}
							}
						}
						
					}
				}
			}
		}
		
		// Each element is written only for a positive total; null or zero totals leave it absent
		// after the clear.
		if (MathUtils.isGreaterThanZero(importoTot)){
			CedolinoElemento cedElem  = CedolinoElemento.getOrCreate(getDbEntityCedolino(),getPosizioneLavoratore().getFirstDatoRetributivo(), 4507, 1, 9);
			cedElem.setQuantita(Consts.BD_UNO);
			cedElem.setImporto(importoTot);
			CayennePoConnection.myCommit(0);
		}
		
		
		if (MathUtils.isGreaterThanZero(quotaFpld)){
			
			CedolinoElemento cedElem  = CedolinoElemento.getOrCreate(getDbEntityCedolino(),getPosizioneLavoratore().getFirstDatoRetributivo(), 7704, 1, 9);
			cedElem.setQuantita(Consts.BD_UNO);
			cedElem.setImporto(quotaFpld);
			CayennePoConnection.myCommit(0);
		}
		
	}

	private void clearLavPensionato() {
		CedolinoElemento.clearElemento(getPosizioneLavoratore(), 4507);
		CedolinoElemento.clearElemento(getPosizioneLavoratore(), 7704);
	}


	public void calcAndSaveAltriContribACredito() {

			List<Datoretributivo> dati = getPosizioneLavoratore().getDatoretributivoArray();
			if (dati != null){
				for (Datoretributivo datoRetrib : dati) {
						List<Altreacredito> altreACreditoList = Altreacredito.getList(datoRetrib);
						if (altreACreditoList != null){

							BigDecimal contribDat = datoRetrib.getContributiinpsDat();
							
							for (Altreacredito altreACredito : altreACreditoList) {
								DrCausaleacredito causale = altreACredito.getToDrCausaleACredito();
								BigDecimal perc = causale.getPercentuale();
								// For causal L431 a worker aged 50 or more gets one hundred
								// percent regardless of the configured percentage.
								if (causale.getIdcausaleacredito().equals("L431")){
									int eta = this.getLavoratore().getToPersonafisica_2().getEta(this.getMese(), this.getAnno());
									if (eta >= 50){
										perc = Consts.BD_CENTO_PER_CENTO;
									}
								}
								BigDecimal importoACredito = null;
								// The credit amount is computed and saved only when the causal has
								// a positive percentage; otherwise the stored amount, possibly
								// null, is used as is.
								if ( (contribDat != null) && (isCalcoloAltreACreditoAutomatico(causale)) ){
									// Example: contributions 1000 with percentage 0.30 give 300,
									// assuming the percentage is stored as a fraction.
									importoACredito = contribDat.multiply(perc);
									altreACredito.setImportoacredito(importoACredito);
									CayennePoConnection.myCommit(0);
								} else {
									// Si presume che venga indicato l'importo dall'utente...
									importoACredito = altreACredito.getImportoacredito();
								}			

								addElementoSuNettoPerContribACredito(datoRetrib, causale, importoACredito);
								
							}
							
						}														
					}
				}
			
			}
		
		
	public void addCommentoPerContribACredito_(Datoretributivo datoRetrib, DrCausaleacredito causale, BigDecimal importoIncentivoFoglio) {
		CedolinoElemento cedElem = creaCommentoNonUnivoco(datoRetrib, causale.getDescrizione());
		cedElem.setImporto(importoIncentivoFoglio);
		CayennePoConnection.myCommit(0);
	}
	
	private void addElementoSuNettoPerContribACredito(Datoretributivo datoRetrib, DrCausaleacredito causale, BigDecimal importoIncentivoFoglio) {

		CedolinoElemento cedElem = creaCompetenzaSuNetto(datoRetrib, causale.getDescrizione());
		cedElem.setImporto(importoIncentivoFoglio);
		CayennePoConnection.myCommit(0);
	}
	

	/**
	 * Adds one comment per exemption causal for every retribution datum; comments are not unique,
	 * so rerunning adds them again unless cleared elsewhere.
	 */
	public void addCommentoPerEsonero() {
	
		List<Datoretributivo> dati = getPosizioneLavoratore().getDatoretributivoArray();
		if (dati != null){
			for (Datoretributivo datoRetrib : dati) {
					List<DrCausalecontribagg> list = DrCausalecontribagg.getAll(datoRetrib, DrTipocausalecontribagg.getListEsonero());
					if (list != null){
						for (DrCausalecontribagg causale : list) {
						    BigDecimal importoIncentivoFoglio = causale.getImportoannomeserif();
							DrTipocausalecontribagg tipoCausale = causale.getToTipocausalecontribagg();
							CedolinoElemento cedElem = creaCommentoNonUnivoco(datoRetrib, tipoCausale.getDescrizione());
							cedElem.setImporto(importoIncentivoFoglio);
							CayennePoConnection.myCommit(0);
						}
					}
			}
		}		
		
	}


	/**
	 * Shown only when configured, or in batch mode with debug on.
	 */
	public void addCommentoPerIncentivo(Datoretributivo datoRetrib, DrTipoincentivo tipoIncentivo, BigDecimal importoIncentivoFoglio) {	
		if ( (it.galrodor.paghe.logic.paghe.Config.isMostraIncentiviDatoreInBusta()) || 
				(this.isBatchMode() && Config.isDebug())) {
			CedolinoElemento cedElem = creaCommentoNonUnivoco(datoRetrib, tipoIncentivo.getDescrizione());
			cedElem.setImporto(importoIncentivoFoglio);    
			CayennePoConnection.myCommit(0);
		}
	}

	
	public void calcAndSaveImportoIncentivi() {		

		List<Datoretributivo> dati = getPosizioneLavoratore().getDatoretributivoArray();
		if (dati != null){
			for (Datoretributivo datoRetrib : dati) {
				List<DrIncentivo> incentivi = DrIncentivo.getList(datoRetrib);
				if (incentivi != null){
					
					Posizioneprevidenziale posPrev = getPosizionePrevidenziale();

					BigDecimal contribDat = posPrev.getContribtotcaricodat();
					
					for (DrIncentivo drIncentivo : incentivi) {

						boolean custom = drIncentivo.isCustom();
						DrTipoincentivo tipoIncentivo = drIncentivo.getToTipoincentivo();
						drIncentivo.getToEntefinanziatore();


						Incentivovalore incentivoValore = Incentivovalore.get(tipoIncentivo, this.getAnno());

						if ((contribDat != null) && (isCalcoloIncentivoAutomatico(incentivoValore))){							
							
							boolean calc = true;
							
							BigDecimal importoIncentivoFoglio = null;
							
							// A manually set amount is kept unless the user confirms
							// recalculation, which also clears the custom flag so later runs
							// recalculate without asking.
							if (custom){								
								importoIncentivoFoglio = drIncentivo.getImportocorr();
								String msg = "L'importo dell'incentivo <b>" + drIncentivo.getIdtipoincentivo() + "</b> è stato valorizzato manualmente";
								msg += "<br/>" + "Vuoi ricalcolarlo ?";
								msg = Global.addHtmlTags(msg);
								calc = Global.showConfirm(msg);
								if (calc){
									drIncentivo.setCustom(Conversion.toShort(false));
									CayennePoConnection.myCommit(0);
								}
							}
							
							if (calc){
							
								importoIncentivoFoglio =  incentivoValore.calc(contribDat, this.getTipoFoglio());

							}
							
							
							// On a tredicesima or quattordicesima sheet the amount is stored
							// negated, marking it as pending for the next ordinary sheet instead
							// of as a final value.
							if (this.isFoglioTredOQuatt()){
								
								
								// Throws if importoIncentivoFoglio is null, which happens when the
								// user declines recalculation and no manual amount was stored.
								BigDecimal dummyValue = importoIncentivoFoglio.multiply(new BigDecimal("-1"));  
								drIncentivo.setImportocorr(dummyValue);
								
								CayennePoConnection.myCommit(0);  // Aggiorna direttamente il db
								
								
								
							} else if (this.isFoglioPagaOrdinario()){
								
								// A negative importocorr is read as an amount parked by an
								// extra-pay sheet and is added to this month, e.g. parked -30 plus
								// 100 computed gives 130 before the monthly cap.
								BigDecimal incentivoValorePerFoglioRetribAggiuntiva = null;
								BigDecimal dummyValue = drIncentivo.getImportocorr();
								if (MathUtils.isLessThanZero(dummyValue)){
									incentivoValorePerFoglioRetribAggiuntiva = MathUtils.abs(dummyValue);
								}									
								
								BigDecimal importoIncentivoTot = MathUtils.sumWithNull(importoIncentivoFoglio, incentivoValorePerFoglioRetribAggiuntiva);

								BigDecimal incentivomaxmese = incentivoValore.getIncentivomaxmese();
								// Caps the combined amount at the monthly maximum when one is set;
								// with cap 120, a total of 130 is stored as 120.
								if ( (incentivomaxmese != null) && (importoIncentivoTot != null) && (importoIncentivoTot.compareTo(incentivomaxmese) > 0) ){
									importoIncentivoTot = incentivomaxmese;
								}
								
								drIncentivo.setImportocorr(importoIncentivoTot);
								
								CayennePoConnection.myCommit(0);  // Aggiorna direttamente il db
								
							}

							this.addCommentoPerIncentivo(datoRetrib, tipoIncentivo, importoIncentivoFoglio);
							
						}
						
						
						// Only ordinary sheets copy incentives into the contribution causals; each
						// incentive code maps to one fixed causal code, and unmapped codes are
						// skipped.
						if (this.isFoglioPagaOrdinario()){
							// Merge DrIncentivi nella Contrib.agg !!!
							DrTipocausalecontribagg causale = null;
							if (drIncentivo.is("IOLA")){
								causale = DrTipocausalecontribagg.get("L529");
							}
							else if (drIncentivo.is("ILAV")){
								causale = DrTipocausalecontribagg.get("L531");
							}
							else if (drIncentivo.is("IOLC")){
								causale = DrTipocausalecontribagg.get("L533");
							}							
							else if (drIncentivo.is("ILAC")){
								causale = DrTipocausalecontribagg.get("L535");
							}
							else if (drIncentivo.is("IREC")){
								causale = DrTipocausalecontribagg.get("L537");
							}							
							else if (drIncentivo.is("IRST")){
								causale = DrTipocausalecontribagg.get("L539");
							}
							else if (drIncentivo.is("ACAS")){
								causale = DrTipocausalecontribagg.get("L543");
							}
							
							if (causale != null){
								updateDrCausalecontribaggPerIncentivi(datoRetrib, drIncentivo, causale);	
							}													
							
						}

					}

				}		
			}							
		}
		
	}
	
	
	public void calcAndSaveCausaliInps() {
		
	    List<ProfiloprevDrtipocontribagg> causali = ProfiloprevDrtipocontribagg.getAll(getProfilolavoratore());
	    if (ListUtils.isNotEmpty(causali)){

	    	Date dataAssunzione = this.getLavoratore().getAssunzionedata();
    		String str = ExportDoTextFormat.formatDate(dataAssunzione, ExportDoTextFormat.FORMAT_AAAA_MM_GG);	  						    
	    				    

			for (ProfiloprevDrtipocontribagg causale : causali) {

				DrTipocausalecontribagg tipoCausale = causale.getToDrTipoCausalecontribagg();
				DrTipocausaleValore causaleValore = DrTipocausaleValore.get(tipoCausale, this.getAnno());
				
				Posizioneprevidenziale posPrev = getPosizionePrevidenziale();
				BigDecimal contribDat = posPrev.getContribtotcaricodat();
				


				// Skips causals without employer contributions or without a value row for the
				// current year.
				if ( (contribDat != null) && 
					 (causaleValore != null)){
						
						BigDecimal imponibileInps = posPrev.getImponibile();
						BigDecimal importoCausaleFoglio =  causaleValore.calc(imponibileInps, contribDat, this.getTipoFoglio());
						
						String motivo = null;
							
						// Only these two causal types carry the hiring date, formatted with
						// pattern 6, as their reason; others get a null reason.
						if (tipoCausale.is("DESU") || tipoCausale.is("DPMI")){
							motivo = str; 
						}
						
						
						Datoretributivo datoRetrib = getPosizioneLavoratore().getFirstDatoRetributivo(); 
						
						DrCausalecontribagg contribAgg = DrCausalecontribagg.getOrCreate(datoRetrib, tipoCausale, getMese(), getAnno(), motivo); 
						
						if (contribAgg != null){
							
							// Same parking scheme as for incentives: extra-pay sheets store the
							// negated amount, and the next ordinary sheet adds its absolute value
							// back before the monthly cap.
							if (this.isFoglioTredOQuatt()){
																
								// Throws if calc returns null for this sheet type.
								BigDecimal dummyValue = importoCausaleFoglio.multiply(new BigDecimal("-1"));  
								contribAgg.setImportoannomeserif(dummyValue);
								
								CayennePoConnection.myCommit(0);  // Aggiorna direttamente il db
								
							} else if (this.isFoglioPagaOrdinario()){
								
								BigDecimal importoCausaleFoglioRetribAggiuntiva = null;
								BigDecimal dummyValue = contribAgg.getImportoannomeserif();
								if (MathUtils.isLessThanZero(dummyValue)){
									importoCausaleFoglioRetribAggiuntiva = MathUtils.abs(dummyValue);
								}									
								
								BigDecimal importoCausaleTot = MathUtils.sumWithNull(importoCausaleFoglio, importoCausaleFoglioRetribAggiuntiva);

								BigDecimal maxMese = causaleValore.getMaxmese();
								if ( (maxMese != null) && (importoCausaleTot != null) && (importoCausaleTot.compareTo(maxMese) > 0) ){
									importoCausaleTot = maxMese;
								}
								
								contribAgg.setImportoannomeserif(importoCausaleTot);
								
								CayennePoConnection.myCommit(0);  // Aggiorna direttamente il db
								
							}
							
						}				
						
					}


			}
	    	
	    }
	    
	    
	}


	@SuppressWarnings("unused")
	private boolean isSuperaLimite(BigDecimal importoCausaleFoglio) {
		getAnno();
		// FIXME Limiti
		return false;
	}


	private Posizioneprevidenziale getPosizionePrevidenziale() {
		return this.getInps().getPosizionePrevidenzialeFoglio(false);
	}


	/**
	 * Writes the arrears amount into the causal for the current month with reason "N", only when
	 * it is positive.
	 */
	private void updateDrCausalecontribaggPerIncentivi(Datoretributivo datoRetrib, DrIncentivo drIncentivo,
			DrTipocausalecontribagg causale) {
		
		
		BigDecimal importoArrAnnoMese = MathUtils.sumWithNull(drIncentivo.getImportoarr());
		if (MathUtils.isGreaterThanZero(importoArrAnnoMese)){
			int anno = getPosizioneLavoratore().getAnno();
			int mese = getPosizioneLavoratore().getMese();
			DrCausalecontribagg infoAggcausaliContrib = DrCausalecontribagg.getOrCreate(datoRetrib, causale, Conversion.intToShort(mese), anno, "N");
			infoAggcausaliContrib.setImportoannomeserif(importoArrAnnoMese);
			CayennePoConnection.myCommit(0);
		}		
		
	}
	

    /**
     * Automatic when a positive percentage or a positive fixed amount exists; a null value row
     * means manual.
     */
    public static boolean isCalcoloIncentivoAutomatico(Incentivovalore incentivoValore){
    	boolean b = false;
    	if (incentivoValore != null){
    		if (MathUtils.isGreaterThanZero(incentivoValore.getPercentuale())){
    			b = true;
    		} else if (MathUtils.isGreaterThanZero(incentivoValore.getImporto())){
    			b = true;
    		} 
    	}
    	return b;
    }
	
    /**
     * Automatic only with a positive percentage; a null causal counts as manual.
     */
    public static boolean isCalcoloAltreACreditoAutomatico(DrCausaleacredito causale) {
    	boolean b = false;
    	if ( (causale != null) && (MathUtils.isGreaterThanZero(causale.getPercentuale())) ){
    		b = true;
    	}
    	return b;
    }

    /**
     * Does nothing when no INAIL object is available; the position row is ensured after the
     * monthly situation is saved.
     */
    public void calcInail2() {

    	Inail inail = getInail();
    	if (inail != null){
    		inail.calcAndSaveSituazioneMensile();
    		inail.logAll();
    		Posizioneinail.getOrCreate(getPosizioneLavoratore(), getIdTipoFoglio());
    	}
		
    }

		
	/**
	 * Nothing runs inside the no-tax area. The cleanup must precede the monthly calculation so the
	 * year-end adjustment elements are rebuilt, not duplicated.
	 */
	protected void calcIrpef() {
		
		
		
		this.getLogger().logSection("CALCOLO IRPEF");


		if (!isNoTaxArea()){
		

			
		    /******************************************/
		    /******** CONGUAGLIO ***********************/
		    /******************************************/		
	
		    if ((this.getIdTipoFoglio() == 1) && ((this.isMeseConguaglio()) || this.isCedolinoFineRapportoOSuccessivo())){ // NB: Solo i fogli ordinari
		    	// Restricted to ordinary sheets (type 1), in adjustment month or at and after end
		    	// of employment.
		    	CedolinoElemento.clearElementiConguaglio(getPosizioneLavoratore());  // Pulizia
		    }


			irpef_mese.calcAndSaveSituazioneMensile();

			// The adjustment result feeds the elements, then checks and the next-year surtax
			// split; end-of-employment extras come last and only from the end month on.
			if ((this.getIdTipoFoglio() == 1) && (irpef_mese.isCalcolaConguaglio())){ // NB: Solo i fogli ordinari

				getPosizioneLavoratore().isMeseCessazioneOSuccessivo();

				BigDecimal credito_debito_irpef = getIrpefAnno().calcConguaglioAndSave(this.getMese());
				
				/**********************************************************************************************/
				/********************************* Sportivo, Franchigia incongruente !*************************/
				/**********************************************************************************************/				
				this.showInfoConguaglioSportivo();
				
				
				this.getIrpefMese().addElementiConguaglio(credito_debito_irpef, this.getIdTipoFoglio());
				
				/**********************************************************************************************/
				/********************************* Addizionali ********************************************************/
				/***********************************************************************************************/				
				this.checkAddizionali();

				
				/**********************************************************************************************/
				/***********************************Saldo e anticipo *******************************************/
				/**********************************************************************************************/		

		    	this.calcolaAddizionaliDovuteASaldoEAnticipoPerNuovoAnno();
				
				
				/**********************************************************************************************/
				/***********************************Fine Rapporto **********************************************/
				/**********************************************************************************************/		
		    	if (this.isCedolinoFineRapportoOSuccessivo()){
		    		this.addAltriElementiFineRapportoNonImponinibili();
		    	}
		    	
			}						

		}	
		
	}


	/**
	 * Warns for sportsmen when gross minus net taxable income differs from other deductions, or
	 * when either exceeds the franchise limit.
	 */
	private void showInfoConguaglioSportivo() {
		
		Posizioneparasubordinato posPara = this.getPosizionePara();
		if ( (posPara != null) && (posPara.isSportivo()) ){
			Posizionefiscaleanno pfa = this.getPosizionefiscaleanno();
			BigDecimal imponibile_lordo = pfa.getImponibileIrpefLordo();
			BigDecimal imponibile_fiscale = pfa.getImponibileIrpefNetto();
			pfa.getImpostalordaDovuta();  
			pfa.getImpostanettaDovuta();
			BigDecimal deduzAltre = pfa.getDeduzaltre();
			
			boolean showInfoSportivo = false;
			BigDecimal LIMITE =  CedolinoSportivo.franchigiaImponibileFiscale;
			
			BigDecimal diff = MathUtils.subtractWithNull(imponibile_lordo, imponibile_fiscale);
			BigDecimal diff2 = MathUtils.subtractWithNull(diff, deduzAltre);
			// Throws if both taxable incomes and deductions are null, since the difference would
			// then be null.
			diff2 = diff2.abs();
			
			if (MathUtils.isGreaterThanZero(diff2)){
				showInfoSportivo = true;
			} else if ( (diff != null) && (diff.compareTo(LIMITE) > 0)  ){
				showInfoSportivo = true;
			} else if ( (deduzAltre != null) && (deduzAltre.compareTo(LIMITE) > 0)  ){
				showInfoSportivo = true;
			}
			
			if (showInfoSportivo){
				
				String msg = "E' stata rilevata un'incongruenza nella verifica della franchigia per il lavoratore sportivo." + Consts.NEW_LINE;
				msg += "Deduzione anno applicate : " + deduzAltre + Consts.NEW_LINE;
				msg += "Differenza reddito imponibile lordo e netto : " + diff + Consts.NEW_LINE;		
				msg += "(i precedenti valori non possono superare il valore massimo di € " + LIMITE + ")";
				// Batch or hidden-warning runs log instead of opening a dialog.
				if (this.isBatchMode() || this.isHideWarnings()){
					LOGGER.log(Level.WARNING, msg);
				} else {
					Global.showWarning(msg); 						
				}				

			}
			
			
		}
		
	}


	/**
	 * At end of employment only the municipal balance is checked; otherwise balance and advance
	 * together, always with the regional surtax.
	 */
	protected void checkAddizionali(){
		EnumSet<IrpefAddizionali.TipoAddiz> enumSet = null;
		if (this.isCedolinoFineRapportoOSuccessivo()){
			enumSet = EnumSet.of(IrpefAddizionali.TipoAddiz.ADDIZ_REGIONALE, IrpefAddizionali.TipoAddiz.ADDIZ_COMUNALE_SALDO);
		} else {
			enumSet = EnumSet.of(IrpefAddizionali.TipoAddiz.ADDIZ_REGIONALE, IrpefAddizionali.TipoAddiz.ADDIZ_COMUNALE_SALDO_E_ANTICIPO);
		}
		String msg = this.getIrpefAnno().checkConfigAddizionali(enumSet, this.isBatchMode(), this.isHideWarnings());
		if (msg != null){
			if (this.isBatchMode() || this.isHideWarnings()){
				LOGGER.warning(msg);
			} else {
				Global.showWarning(msg); 						
			}				
		}
	}

    /**
     * Liquidates the residual accrual (rateo) of the given type as a payslip element. It returns
     * without writing anything when the position has no rateo of this type or its unit of measure
     * is null or not positive.
     */
    private void subLiquidaResidui(final Tiporateo tipo, int idYear12Elem) {
        // ATTENZIONE A NON CONFONDERE I DUE CONCETTI
        final it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();

        final Datoretributivo dato = Datoretributivo.getEuristico(getPosizioneLavoratore());
        final Posizionerateo pos_rateo = Posizionerateo.get(getPosizioneLavoratore(), tipo);
        if (pos_rateo == null) {
            return;
        }
        final Short idUm = pos_rateo.getIdunitamisura();
        if ((idUm == null) || (idUm <= 0)) {
            return;
        }

        BigDecimal _importo = null;
        Quantita3 q3 = pos_rateo.getResiduoTotAsQuantitaObj();
       
        final BigDecimal liquidatoTot = q3.getValore();
       
        // The residual total is stored as the liquidated total before any unit conversion, so it
        // keeps the rateo's own unit.
        pos_rateo.setLiquidatoTot(liquidatoTot);
       
        if (q3 == null) {
            return;
        }
        	
        // Quantity and unit price must use the same unit: days pair with the daily pay and hours
        // with the hourly pay. If the payslip is neither, the amount stays null.
        if (isAGiorni()) {
            q3 = q3.toGiorni();
            _importo = Money.toBigDecimal(getRetribGiornaliera(dato));
        } else if (isAOre()) {
            q3 = q3.toOre();
            _importo = Money.toBigDecimal(getRetribOraria(dato));
        }
        String note = null;
        // The progressive number is computed from the element id passed in, before the id may be
        // switched below. Adding 1 puts the new row after the existing ones.
        int progressivo = CedolinoElemento.getProgressivo(getPosizioneLavoratore(), idYear12Elem) + 1;
        if (!q3.isGreaterThanZero()) {
            // <residuo <= 0>
            q3.valore = q3.getValore().abs();

            note = "rateo " + tipo.getDescrizione();
            boolean bCalcolaCong = this.getIrpefMese().isCalcolaConguaglio();
            // With year-end adjustment the id is 4537, otherwise 4536. In both branches the unit
            // amount is reduced by the employee-side INPS contributions.
            if (bCalcolaCong) {
                idYear12Elem = 4537;
                _importo = toNettoAlLordoIrpef(_importo);
            }else{
                idYear12Elem = 4536;
                _importo = toNetto(_importo);
            }
        }

        // getOrCreate reuses the element with the same id and progressive number, so a rerun
        // updates that row.
        CedolinoElemento cedElem2 = CedolinoElemento.getOrCreate(_dbentitycedolino, dato, idYear12Elem, progressivo, 9);
        cedElem2.setQuantitaObj(q3);
        cedElem2.setImporto(_importo);
        cedElem2.setNote(note);

        CayennePoConnection.myCommit(0);
    }

    private BigDecimal toNetto(final BigDecimal _importo) {
        Inps _inps = getInps();
        Money contrib = _inps.calcContributiCaricoLavoratore(Money.euro(_importo));
        BigDecimal _importo2  = MathUtils.subtractWithNull(_importo, contrib.getValue());
        return _importo2;
    }

    private BigDecimal toNettoAlLordoIrpef(final BigDecimal _importo) {
        Inps _inps = getInps();
        Money contrib = _inps.calcContributiCaricoLavoratore(Money.euro(_importo));
        BigDecimal _importo2  = MathUtils.subtractWithNull(_importo, contrib.getValue());
        return _importo2;
    }

    public boolean isPtVerticaleOMisto() {
        boolean b = false;
        if (isSubordinato()) {
            InpsQualifica2 q2 = getPosizioneSub().getToInpsQualifica2();
            if (q2 != null) {
                if (q2.isPartTimeVerticaleOppureMisto()) {
                    b = true;
                }
            }
        }
        return b;
    }

    protected void liquidaFerie(final Posizionesubordinato pos_sub) {
        // 2202 is the holiday element. On domestic-work contracts its quantities, together with
        // 2214, are added to paid hours and days.
        final int id_year_12_elem = 2202;
        
        subLiquidaResidui(Tiporateo.get(1), id_year_12_elem);
        if (pos_sub.getToContrattodettaglio().isLavoroDomestico()) {
            // elementi le cui quantita' si sommano a ore e giorni retribuiti
            final List<Integer> listIdElem = new ArrayList<Integer>();
            listIdElem.add(2202);
            listIdElem.add(2214);
            updateAltro(listIdElem);
        }
    }

    protected void liquidaPermessiResidui(final Posizionesubordinato pos_sub) {
        // Positions managed through Cassa Edile do not liquidate permits here. The domestic-work
        // update below still runs for them.
        if (!pos_sub.isGestioneCassaEdile()) {
            subLiquidaResidui(Tiporateo.get(2), 2102);
            subLiquidaResidui(Tiporateo.get(3), 2302);
            subLiquidaResidui(Tiporateo.get(4), 2127);
            subLiquidaResidui(Tiporateo.get(5), 5620);
        }
        if (pos_sub.getToContrattodettaglio().isLavoroDomestico()) {
            // elementi le cui quantita' si sommano a ore e giorni retribuiti
            final List<Integer> listIdElem = new ArrayList<Integer>();
            listIdElem.add(2102);
            listIdElem.add(2114);
            listIdElem.add(2302);
            listIdElem.add(2314);
            listIdElem.add(2127);
            listIdElem.add(2126);
            updateAltro(listIdElem);
        }
    }

    /**
     * Adds the hours (type 1) and days (type 2) of the listed elements, taken from all months of
     * the position, to the paid hours and days of the first retribution datum. Null values on
     * either side are handled by sumWithNull.
     */
    private void updateAltro(final List<Integer> listIdElem) {
        Posizionesubordinato pos_sub = getPosizioneSub();
    	List<CedolinoElemento> listMerged = CedolinoElemento.getList(getPosizioneLavoratore(), listIdElem, -1);
        Quantita3 qntRateoHh = CedolinoElemento.getQntTot(pos_sub, 1, listMerged);
        Quantita3 qntRateiGg = CedolinoElemento.getQntTot(pos_sub, 2, listMerged);
        final BigDecimal hhFerie = qntRateoHh.getValore();

        final Datoretributivo dato = pos_sub.getFirstDatoRetributivo();
        BigDecimal hh_retribuite = dato.getOreretribuite();
        BigDecimal gg_retribuiti = dato.getGiorniretribuiti();
        hh_retribuite = MathUtils.sumWithNull(hh_retribuite, hhFerie);
        final BigDecimal ggFerie = qntRateiGg.getValore();
        gg_retribuiti = MathUtils.sumWithNull(gg_retribuiti, ggFerie);

        dato.setGiorniretribuiti(gg_retribuiti);
        dato.setOreretribuite(hh_retribuite);
        // The datum is committed first, and only then are the contribution and INPS days
        // recomputed from the updated paid days.
        commit();

        getPresenze().aggiornaGiorniContribEGiorniInps(dato);
    }


    protected void calcolaAddizionaliDovuteASaldoEAnticipoPerNuovoAnno() {
        /*
         * NON modifica gli importi da addebitare al lavoratore, salvo i seguenti campi:
         * PosizioneFiscaleAnno.addizcomunaleSaldoResiduo
         * PosizioneFiscaleAnno.addizregionale
         * PosizioneFiscaleAnno.getOrCreateAnnoSuccessivo.addizcomunaleAnticipoDovuto
         */
        IrpefAddizionali irpef_addiz_corr = getIrpefAddizAnnoCorr();
        if (irpef_addiz_corr == null) {
        	return;
        }
        Posizionefiscaleanno _pfa = getPosizionefiscaleanno();
        BigDecimal addiz_comu_saldo_residuo = Consts.BD_ZERO;
        BigDecimal addiz_reg_saldo = Consts.BD_ZERO;
        BigDecimal addiz_comu_anticipo = Consts.BD_ZERO;
        // If the calculation throws, the error is shown and the value stays zero. That zero is
        // still written to the fiscal position below.
        try {
            addiz_comu_saldo_residuo = irpef_addiz_corr.recalcAddizComunaleAlNettoDellAnticipo(isBatchMode(), isHideWarnings());
            // The advance for the following year stays zero when the employment ended in this year
            // or earlier.
            if (!_pfa.isCessatoInAnnoOPrima()) {
                addiz_comu_anticipo = Money.toBigDecimal(irpef_addiz_corr.calcAddComunaleAcconto()); // anticipo dovuto
            }
        } catch (IrpefAddizException e) {
            e.showWError(null);
        }
        try {
            addiz_reg_saldo = irpef_addiz_corr.__calcAddRegionale(); // Non serve inserire qui alcun parametro
        } catch (IrpefAddizException e) {
            e.showWError(null);
        }
        _pfa.__setAddizcomunaleSaldoResiduo(addiz_comu_saldo_residuo);
        _pfa._setAddizregionale(addiz_reg_saldo);
        // The advance is stored on the next year's fiscal position, which is created if it does
        // not exist yet.
        _pfa.getOrCreateAnnoSuccessivo().__setAddizcomunaleAnticipoDovuto(addiz_comu_anticipo);
        CayennePoConnection.myCommit(0);
    }

    /**
     * Inserisce gli elementi dell'addizionale regionale e dell'addizionale comunale
     * relative all'anno corrente.
     *
     * @throws IrpefAddizException
     */
    private void addAltriElementiPerNFOR() throws IrpefAddizException {
        // ATTENZIONE A NON CONFONDERE I DUE CONCETTI
        it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();

        // Inizializzazione
        final Datoretributivo dato = getPosizioneLavoratore().getFirstDatoRetributivo();
        getPosizionefiscaleanno();

        // Init variabili
        final CedolinoElemento cedelem_addiz_reg_sald_anno_corr = CedolinoElemento.getOrCreateDefault(_dbentitycedolino, dato, 4523, 9);
        final CedolinoElemento cedelem_addiz_com_sald_anno_corr = CedolinoElemento.getOrCreateDefault(_dbentitycedolino, dato, 4522, 9);

        final int anno = getAnno();
        final String nota_corr = "anno " + anno;

        cedelem_addiz_reg_sald_anno_corr.setNote(nota_corr);

        cedelem_addiz_com_sald_anno_corr.setNote(nota_corr);

        IrpefAddizionali irpef_addiz_corr = getIrpefAddizAnnoCorr();
        BigDecimal imponibile = getPosizionefiscale().getImponibileIrpefNetto();
        // Both surcharges are computed on the net IRPEF taxable income of the current position.
        BigDecimal addizCom = irpef_addiz_corr.calcAddizComunaleTot(imponibile, true);
        // The cast requires the current-year object to be an Irpef_2007_Addizionali; any other
        // implementation throws ClassCastException here.
        BigDecimal addizReg = ((Irpef_2007_Addizionali) irpef_addiz_corr).__calcAddRegionale(imponibile);

        cedelem_addiz_reg_sald_anno_corr.setImporto(addizReg);

        cedelem_addiz_com_sald_anno_corr.setImporto(addizCom);

        CayennePoConnection.myCommit(0);
    }

    protected void addAltriElementiFineRapportoNonImponinibili() {
        // ATTENZIONE A NON CONFONDERE I DUE CONCETTI
        it.galrodor.paghe.logic.paghe.Cedolino _dbentitycedolino = getDbEntityCedolino();

        final Datoretributivo dato = getPosizioneLavoratore().getFirstDatoRetributivo();
        final Posizionefiscaleanno pfa = getPosizionefiscaleanno();
        pfa.getPrecedente();
        // Without a previous-year object, a and b stay null, and the previous-year elements get a
        // null amount.
        final IrpefAddizionali addizAnnoPrec = getIrpefAddizAnnoPrec();
        Money a = null;
        Money b = null;
        if (addizAnnoPrec != null) {
            // The previous year is read as a full year (month 12, flag false), while the current
            // year uses the payslip month with the flag set. Index 3 of the municipal list and
            // index 2 of the regional list are the values placed on the payslip.
            List<Money> list1 = addizAnnoPrec.getAddizComAnno(12, false); // TODO: creare un caso di test per 'addizAnnoPrec'
            List<Money> list2 = addizAnnoPrec.getAddizRegAnno(12, false); // TODO: creare un caso di test per 'addizAnnoPrec'
            a = list1.get(3);
            b = list2.get(2);
        }

        final IrpefAddizionali addizAnnoCorr = getIrpefAddizAnnoCorr();
        final List<Money> list3 = addizAnnoCorr.getAddizComAnno(getMese(), true);
        final List<Money> list4 = addizAnnoCorr.getAddizRegAnno(getMese(), true);

        // Init variabili
        final CedolinoElemento cedelem_addiz_reg_sald_anno_prec = CedolinoElemento.getOrCreateDefault(_dbentitycedolino, dato, 4525, 9);
        final CedolinoElemento cedelem_addiz_reg_sald_anno_corr = CedolinoElemento.getOrCreateDefault(_dbentitycedolino, dato, 4523, 9);

        final CedolinoElemento cedelem_addiz_com_sald_anno_prec = CedolinoElemento.getOrCreateDefault(_dbentitycedolino, dato, 4524, 9);
        final CedolinoElemento cedelem_addiz_com_sald_anno_corr = CedolinoElemento.getOrCreateDefault(_dbentitycedolino, dato, 4522, 9);
        final int anno = getAnno();
        final String nota_corr = "anno " + anno;
        final String nota_prec = "anno " + (anno - 1);
        cedelem_addiz_reg_sald_anno_prec.setNote(nota_prec);
        cedelem_addiz_reg_sald_anno_corr.setNote(nota_corr);
        cedelem_addiz_com_sald_anno_prec.setNote(nota_prec);
        cedelem_addiz_com_sald_anno_corr.setNote(nota_corr);

        // Imposto la quantita': 1
        cedelem_addiz_reg_sald_anno_prec.setQuantita(it.galrodor.swing.Consts.UNO); // TODO: confermare l'Agenzia delle Entrate
        cedelem_addiz_reg_sald_anno_corr.setQuantita(it.galrodor.swing.Consts.UNO);
        cedelem_addiz_com_sald_anno_prec.setQuantita(it.galrodor.swing.Consts.UNO);
        cedelem_addiz_com_sald_anno_corr.setQuantita(it.galrodor.swing.Consts.UNO);
        // Imposto l'importo dell'anno precedente
        cedelem_addiz_com_sald_anno_prec.setImportoAsMoney(a);
        cedelem_addiz_reg_sald_anno_prec.setImportoAsMoney(b);
        // Imposto l'importo dell'anno corrente
        cedelem_addiz_com_sald_anno_corr.setImportoAsMoney(list3.get(3));
        cedelem_addiz_reg_sald_anno_corr.setImportoAsMoney(list4.get(2));

        // Commit DB
        CayennePoConnection.myCommit(0);

    }


    public boolean isCedolinoFineRapportoOSuccessivo() {
        boolean b = false;
        // Only sheet type 1 can qualify.
        if (getIdTipoFoglio() == 1) {
            Date date = getLavoratore().getCessazionedata();
            if (date != null) {
                Calendar calCess = DateUtils.date2Calendar(date);
                TimeIntervalPaghe ti = getPosizioneLavoratore().getTimeIntervalPagheDaDatoRetri();
                if (ti == null) {
                    LOGGER.log(Level.WARNING, "TimeIntervalPaghe è null per la posizione " + getPosizioneLavoratore()); // TODO rendere parlante questo messaggio di warning
                } else {
                    Calendar calEndPos = ti.getCalEnd();
                    // True when the termination date falls on or before the end of the position's
                    // pay interval.
                    if (calCess.compareTo(calEndPos) <= 0) {
                        b = true;
                    }
                }
            }
        }
        return b;
    }

    public boolean isCedolinoSuccessivoFineRapporto() {
        if (getIdTipoFoglio() == 1) {
            return getPosizioneLavoratore().isPosizioneSuccessivaFineRapporto();
        }
        return false;
    }

    public boolean isMeseCessazione() {
        int mese = getMese();
        int anno = getAnno();
        Lavoratore l = getLavoratore();
        boolean b = l.isCessato(mese, anno);
        return b;
    }


    public Money calcQuattordicesima() {
        int mese = getMese();
        int anno = getAnno();
        boolean confirmed = true;
        MeseAnno meseAnnoQuatt = getMeseAnnoQuattord();
        int meseQuatt = meseAnnoQuatt.mese;
        int annoQuatt = meseAnnoQuatt.anno;
        // This applies only in the month right after the fourteenth-salary month. The check
        // meseQuatt < 12 excludes a December setting, whose following month would be 13.
        if (((meseQuatt + 1) == mese) && (meseQuatt < 12)) {
            boolean isCessatoInCorsoDiMese = getPosizioneSub().isCessatoInCorsoDiMese();
            if (!isCessatoInCorsoDiMese) {
                // In batch mode, or with warnings hidden, confirmation defaults to true.
                if (!isBatchMode() && !isHideWarnings()) {
                    confirmed = Global.showConfirm("Intendi erogare la quattordicesima relativa all'anno " + annoQuatt + "-" + anno + " prevista per il mese di " + DateUtils.monthToString(meseQuatt) + " ?");
                }
            }
        }
        TimeInterval tiAnno = getTiAnnoPerQuattordicesima(confirmed);
        // A warning is given when the position does not have every payslip of the period.
        if (!Posizionesubordinato.isTutte(getSubordinato(), tiAnno.getCalStart(), tiAnno.getCalEnd())) {
            showErrorRetribAgg();
        }

        final List<Cedolino> cedolini = Cedolino.getLastList(getLavoratore(), tiAnno.getCalStart(), tiAnno.getCalEnd(), isBatchMode(), isHideWarnings());
        return calcMensilitaAggiuntiva(cedolini, tiAnno, Tipofoglio.RetribAgg.QUATTORDICESIMA);
    }

    /**
     * The fourteenth-salary month comes from the contract and defaults to 6. The reference year is
     * the current one only when the current month is past that month and is not the month right
     * after it. Example: with month 6, month 9 gives anno, while month 7 or month 3 gives anno -
     * 1.
     */
    private MeseAnno getMeseAnnoQuattord() {
        int mese = getMese();
        int anno = getAnno();
        int mese_quatt = 0;
        int annoQuatt = 0;
        Short quattordMese = getContrattodettaglio().getQuattordicesimamese();
        if (quattordMese != null) {
            mese_quatt = quattordMese.intValue();
        } else {
            mese_quatt = 6;
        }
        if ((mese > mese_quatt) && (mese != (mese_quatt + 1))) {
            annoQuatt = anno;
        } else {
            annoQuatt = anno - 1;
        }
        return new MeseAnno(mese_quatt, annoQuatt);
    }

    private TimeInterval getTiAnnoPerQuattordicesima(final boolean confirmed) {
        Calendar from = null;
        Calendar to = null;
        final int mese = getMese();
        final int anno = getAnno();
        MeseAnno meseAnnoQuatt = getMeseAnnoQuattord();
        int mese_quatt = meseAnnoQuatt.mese;
        int annoQuatt = meseAnnoQuatt.anno;
        // createCal takes day, month, year. The period always starts on 1 July of the reference
        // year.
        from = DateUtils.createCal(1, 7, annoQuatt);
        // In the month after the fourteenth-salary month, the period normally ends with the
        // previous month.
        if (mese == (mese_quatt + 1)) {
            to = DateUtils.getLastDayOfTheMonth(getMese() - 1, getAnno());
        } else {
            to = DateUtils.getLastDayOfTheMonth(getMese(), getAnno());
        }
        if (((mese_quatt + 1) == mese) && (mese_quatt < 12)) {
            boolean isCessatoInCorsoDiMese = getPosizioneSub().isCessatoInCorsoDiMese();
            if (!isCessatoInCorsoDiMese) {
                // When the user confirms and the employment was not terminated during the month,
                // the period ends with the fourteenth-salary month of the current year. If it was
                // terminated during the month, the period runs through the termination month
                // instead.
                if (confirmed) {
                    to = DateUtils.getLastDayOfTheMonth(mese_quatt, anno);
                }
            } else {
            	LOGGER.log(Level.INFO, "Aggiungo alla quattordicesima maturata nell'anno precedente, la quota di retribuzione aggiuntiva del mese di cessazione del rapporto di lavoro"); // TODO rendere parlante questo messaggio di warning
            	to = DateUtils.getLastDayOfTheMonth(getMese(), getAnno());
            }
        }
        Date assunzData = getSubordinato().getAssunzionedata();
        Calendar assunzCal = DateUtils.date2Calendar(assunzData);
        // A hiring date inside the period moves its start forward to that date.
        if (DateUtils.isDateInRange(assunzCal, from, to)) {
            from = assunzCal;
        }
        return new TimeInterval(from, to);
    }

    public Money calcTredicesima() {
        TimeInterval tiAnno = getTiAnnoPerTredicesima();
        if (!Posizionesubordinato.isTutte(getSubordinato(), tiAnno.getCalStart(), tiAnno.getCalEnd())) {
            showErrorRetribAgg();
        }
        final List<Cedolino> cedolini = Cedolino.getLastList(getLavoratore(), tiAnno.getCalStart(), tiAnno.getCalEnd(), isBatchMode(), isHideWarnings());
        return calcMensilitaAggiuntiva(cedolini, tiAnno, Tipofoglio.RetribAgg.TREDICESIMA);
    }

    /**
     * The period is the calendar year of the payslip, starting at the hiring date if hiring falls
     * within that year.
     */
    public TimeInterval getTiAnnoPerTredicesima() {
        Calendar from = DateUtils.createCal(1, 1, getAnno());
        final Calendar to = DateUtils.createCal(31, 12, getAnno());
        Date assunzData = getSubordinato().getAssunzionedata();
        Calendar assunzCal = DateUtils.date2Calendar(assunzData);
        if (DateUtils.isDateInRange(assunzCal, from, to)) {
            from = assunzCal;
        }
        return new TimeInterval(from, to);
    }

    private void showErrorRetribAgg() {
    	String msg1 = "Il risultato potrebbe essere sottostimato perchè mancano delle buste paga del lavoratore in oggetto all'interno della base dati.";
        String msg2 = "Si consiglia di verificare il risultato del calcolo ed eventualmente personalizzare manualmente l'importo della tredicesima.";
        LOGGER.warning(msg1 + "\r\n" + msg2);
        if (!isBatchMode() && !isHideWarnings()) {
            Global.showWarning(msg1 + "\r\n" + msg2);
        }
    }

    /**
     * Estimate of the year's additional monthly pay: the monthly actual pay, times the per-month
     * rateo share, times the months with more than 15 contractual days in the period.
     */
    protected Money calcApprossimatoMensilitaAggiuntivaDaDatiMese(Calendar from, Calendar to) {
        Money retribAggiuntivaAnno = null;
        int mesiTeoriciDiLavoroConPiuDi15GgContrattuali = Altro_2014.calcMesiTeoriciAiFiniTfr(getLavoratore(), from, to);
        Money retribDiBaseMese = null;

        Retribuzione retrib = getRetribuzione(getDatoEuristico());
        retribDiBaseMese = retrib.getRetribGlobaleDiFattoMensileFtPc();

        Money rateoRetribAggiuntivaUltimoMese = retribDiBaseMese.multiply(CalcoloAssenza.RATEO_MENSILITA_AGGIUNTIVA);
        retribAggiuntivaAnno = rateoRetribAggiuntivaUltimoMese.multiply(mesiTeoriciDiLavoroConPiuDi15GgContrattuali);

        return retribAggiuntivaAnno;
    }

    /*
     * Applica il part time contrattuale
     */
    public static Money _applicaPtContrattuale(final Posizionesubordinato posSub, Money m) {
        BigDecimal bd = null;
        if (posSub != null) {
            if (m != null) {
                bd = m.getValue();
                bd = _applicaPtContrattuale(posSub, bd);
                m = Money.euro(bd);
            }
        }
        return m;
    }

    /**
     * Multiplies by the contractual part-time factor only when it is greater than zero. A null or
     * zero factor leaves the value as it is.
     */
    public static BigDecimal _applicaPtContrattuale(final Posizionesubordinato posSub, BigDecimal value) {
        if (posSub != null) {
            BigDecimal parttimecontrattuale = posSub.getParttimecontratto();
            if (MathUtils.isGreaterThanZero(parttimecontrattuale)) {
                value = value.multiply(parttimecontrattuale);
            }
        }
        return value;
    }

	/**
	 * Adds up the additional-month quota over the given payslips and logs the per-month messages.
	 * The running total starts at zero euro, so a list where no month qualifies still returns
	 * zero.
	 */
	public Money calcMensilitaAggiuntiva(List<Cedolino> cedolini, TimeInterval tiAnno, Tipofoglio.RetribAgg tipo) {
		Money retrib_aggiuntiva = Money.euro(); 
		Calendar from = tiAnno.getCalStart();
		Calendar to = tiAnno.getCalEnd();
		Map<Cedolino, List<String>> messageMap = new HashMap<Cedolino, List<String>>(); 
		if(cedolini==null) {
			// With no payslips available, the year's amount is estimated from the current month's
			// data over the interval.
			retrib_aggiuntiva = calcApprossimatoMensilitaAggiuntivaDaDatiMese(from, to); 
		} else {
			for(Cedolino c: cedolini) {
				Posizionelavoratore pos_lav = c.getPosizioneLavoratore();
				TimeInterval ti = pos_lav.getTimeIntervalDaDatoRetrib();
				// showError does not stop execution, so a null interval still leads to a
				// NullPointerException on the next line.
				if(ti==null) {
					it.galrodor.swing.Global.showError("Posizione corrotta " + pos_lav.toString());
				}
				int gg_solari = ti.countDaysBetween();
				// Months with fewer than 15 calendar days on the pay record accrue nothing, except
				// for intermittent workers, who always accrue.
				if(gg_solari>=15 || c.isIntermittente() ) {
					List data = calcRetribAggiuntivaMese(c, from, to, tipo);
					Money retrib_aggiuntiva_mese = (Money) data.get(0);
					List<String> messages = (List) data.get(1);
					messageMap.put(c, messages);
					retrib_aggiuntiva = Money.sumWithNull(retrib_aggiuntiva, retrib_aggiuntiva_mese);
				}
			}
			logMessageMap(messageMap);
		}
		return retrib_aggiuntiva;
	}

	protected void logMessageMap(Map<Cedolino, List<String>> messageMap) {
		getLogger().logInfo("Calcolo della retribuzione aggiuntiva");
		for(Map.Entry<Cedolino, List<String>> entry: messageMap.entrySet()) {
			Cedolino c = entry.getKey();
			getLogger().logInfo("Quota mese " + c.getMese() + "/" + c.getAnno());
			List<String> messages = entry.getValue();
			for(String message: messages) {
				getLogger().logInfo(message);
			}		
		}

	}

	public boolean isIntermittente() {
		return getPosizioneSub().isIntermittente();
	}

	protected List<Object> calcRetribAggiuntivaMese(Cedolino cedolino, Calendar from, Calendar to, Tipofoglio.RetribAgg tipo) {
		Money retribAggiuntivaMese = Money.ZERO_EURO; 
		List<String> messages = new ArrayList<String>();
		// The pay figures always come from the first pay record of the position, even when the
		// position has more than one.
		Retribuzione retrib = cedolino.getRetribuzione(cedolino.getPosizioneSub().getFirstDatoRetributivo());
		Money rgf = retrib.getRetribGlobaleDiFattoMensilePt();	
		BigDecimal integrazioneRateiTot = null;
		// Skips the monthly quota when the matching accrual is already paid in the payslip: the
		// 13th is skipped if either element 1109 or 1125 is present, the 14th only if 1125 is
		// present. In that case the method returns zero with no messages.
		if( 		(!(		tipo.equals(Tipofoglio.RetribAgg.TREDICESIMA) 
					&& 	(cedolino.isRateo13InBusta() || cedolino.isRateo1314InBusta())))  
				&& 	(!(		tipo.equals(Tipofoglio.RetribAgg.QUATTORDICESIMA) 
					&& 	cedolino.isRateo1314InBusta()))							) {

			// Sums the additional-month accruals already paid inside INPS indemnities. The total
			// stays null when no INPS absences exist, and null totals are skipped further down.
			List<Assenzainps> assenzeInps = Assenzainps.getList(getPosizioneSub());
			if(ListUtils.isNotEmpty(assenzeInps)) {
				for(Assenzainps assenzaInps : assenzeInps ) {
					BigDecimal integrato = assenzaInps.getRateomensaggIndTot();
					integrazioneRateiTot = MathUtils.sumWithNull(integrazioneRateiTot, integrato);
				}		
			}

			// Elementi relativi ad assenze per cui il lavoratore non matura retribuzione aggiuntiva
			List<Integer> listElem = new ArrayList<Integer>();		
			listElem.add(1554);
			listElem.add(1555);
			listElem.add(1513);
			listElem.add(1514);
			listElem.add(1519);
			listElem.add(1520);
			listElem.add(1525);
			listElem.add(1526);
			listElem.add(1531);
			listElem.add(1532);
			listElem.add(1534);
			listElem.add(1535);
			listElem.add(1537);
			listElem.add(1538);
			listElem.add(2402);
			listElem.add(2403);
			listElem.add(2409);
			listElem.add(2410);
			listElem.add(2413);
			listElem.add(2414);
			listElem.add(2415);
			listElem.add(2416);
			listElem.add(2106);
			listElem.add(2107);
			listElem.add(2124);
			listElem.add(2125);
			listElem.add(2401);
			listElem.add(2405);
			listElem.add(2404);
			listElem.add(2406);
			listElem.add(2704);
			listElem.add(2407);
			listElem.add(2408);

			List<Assenza> assenzeCigList = Assenza.getCigList(getPosizioneSub());
			if(assenzeCigList!=null) {	
				for(Assenza assenza : assenzeCigList) {
					List<CedolinoElemento> elementi = CedolinoElemento.getList(getPosizioneSub(), assenza);
					for(CedolinoElemento cedElem : elementi) {
						// These codes are added once for each CIG element that is a deduction or
						// figurative, so the list can hold duplicates. The -1 entries are added
						// along with them.
						if(cedElem.isTrattenuta() || cedElem.isFigurativo()) {
							listElem.add(1721);
							listElem.add(1722);
							listElem.add(1733);
							listElem.add(1734);
							listElem.add(1739);
							listElem.add(1740);
							listElem.add(1701);
							listElem.add(1702);
							listElem.add(1704);
							listElem.add(1705);
							listElem.add(-1);
							listElem.add(-1);
						}	
					}
				}				
			}		

			Money base  = null;		
			LOGGER.log(Level.INFO, "Rgf rapportata al pt: " + rgf);	
			messages.add("Rgf rapportata al pt : " + rgf);
			List<CedolinoElemento> elementi = CedolinoElemento.getElementi(cedolino.getPosizioneLavoratore(), listElem);
			Money e4 = CedolinoElemento.getTot(elementi);
			if(Money.isGreaterThanZero(e4)) {
				messages.add("retribuzione relativa ad assenze dove il lavoratore non matura retribuzione aggiuntiva: " + e4);	
			}
			// The base is the monthly global pay scaled to part-time, minus the pay for absences
			// that do not accrue the additional month. If e4 is null, the base stays equal to rgf.
			base = Money.subtractWithNull(rgf, e4);
			Money quotaRetribAgg = base.multiply(CalcoloAssenza.RATEO_MENSILITA_AGGIUNTIVA);
			messages.add("calcolo : " + base + " * rateo " + CalcoloAssenza.RATEO_MENSILITA_AGGIUNTIVA + " = " + quotaRetribAgg);			
			if(MathUtils.isGreaterThanZero(integrazioneRateiTot)) {
				BigDecimal mensilita_aggiuntive = getNumMesiAggiuntivi();
				// The INPS total covers all additional months, so it is divided by
				// getNumMesiAggiuntivi() to get the part that belongs to this single month before
				// it is subtracted.
				integrazioneRateiTot = MathUtils.divide(integrazioneRateiTot, mensilita_aggiuntive);
				messages.add("valore dei ratei già riconosciuti nelle indennità Inps: " + integrazioneRateiTot);	
			}
			// Net quota = base * rateo minus the INPS share. For example, a base of 2000 with a
			// rateo of 1/12 gives 166.67; with an INPS total of 240 over 12 additional months, 20
			// is subtracted, leaving 146.67.
			retribAggiuntivaMese = Money.subtractWithNull(quotaRetribAgg, Money.euro(integrazioneRateiTot));
			messages.add("retribuzione aggiuntiva netta: " + retribAggiuntivaMese);						
		}
		// Returns a list of exactly two items: index 0 is the Money quota and index 1 is the list
		// of log messages. calcMensilitaAggiuntiva reads them by these positions.
		return Arrays.asList(retribAggiuntivaMese, messages);
	}

	private boolean isRateo13InBusta() {
		List<Integer> list = new ArrayList<Integer>();
		list.add(1109);
		List<CedolinoElemento> elem = CedolinoElemento.getList(getPosizioneLavoratore(), list, -1); 
		return ListUtils.isNotEmpty(elem);		
	}

	private boolean isRateo1314InBusta() {
		List<Integer> list = new ArrayList<Integer>();
		list.add(1125);
		List<CedolinoElemento> elem = CedolinoElemento.getList(getPosizioneLavoratore(), list, -1); 
		return ListUtils.isNotEmpty(elem);		
	}

	public static List<Cedolino> getLastList(Lavoratore lav, Calendar from, Calendar to, boolean batchMode, boolean hideWarnings) {
		List<Cedolino> cedolini = null;
		int mese_start = from.get(Calendar.MONTH) + 1;
		int anno_start = from.get(Calendar.YEAR);
		int mese_end = to.get(Calendar.MONTH) + 1;
		int anno_end = to.get(Calendar.YEAR);
		List<Posizionelavoratore> posizioni = Posizionelavoratore.getLastList(lav, mese_start, anno_start, mese_end, anno_end);
		if(posizioni!=null) {
			cedolini = new ArrayList<Cedolino>();
			for(Posizionelavoratore pos_lav : posizioni) {
				// One payslip is built for each position returned; a null position list gives a
				// null result rather than an empty one.
				Cedolino c = Cedolino.factory(pos_lav, 1);
				c.setBatchMode(batchMode);
				c.setHideWarnings(hideWarnings);
				cedolini.add(c); 
			}
		}
		return cedolini;
	}

	private void calcPresenze() {
		getLogger().logInfo("Recupero dal DB gli elementi relativi alle presenze");
		getLogger().logInfo("Creo/Aggiorno nel DB gli elementi relativi alle presenze.");
		// Holidays are handled before ordinary work elements are created, and maggiorazioni and
		// overtime are stored only after buildMapMaggiorazioni has filled the maps.
		if(isCalcoloFestivitaPrevisto()) {
			getLogger().logInfo("Elaboro le festività...");
			gestisciFestivita();
		}
		List<Datoretributivo> datoretributivoArray = getPosizioneSub().getDatoretributivoArrayNoCache();
		if(datoretributivoArray!=null) {		
			String logtext = "Elaboro gli straordinari e le maggiorazioni....";
			getLogger().logInfo(logtext);
			getPresenze().buildMapMaggiorazioni();
			int progressivo = 0;
			int size = datoretributivoArray.size();
			for (Datoretributivo dato_retrib : datoretributivoArray) {				
				getLogger().logInfo("Creo voci per lavoro ordinario...");
				progressivo++;
				creaElementiRetribOrdinaria(dato_retrib, progressivo, size);
			}
		}
		getLogger().logInfo("Creo voci per lavoro straordinario e maggiorazioni...");
		Map<Datoretributivo, Map<Short, List<BigDecimal>>> map1 = getPresenze().getPresenzeMapMaggiorazioni();
		Map<Datoretributivo, Map<Short, List<BigDecimal>>> map2 = getPresenze().getPresenzeMapStraordinari();
		storeMaggiorazioniEStraordinari(map1); 
		storeMaggiorazioniEStraordinari(map2); 
		logDettaglioMaggiorazioni(map1, 2); 
		logDettaglioMaggiorazioni(map2, 1);
		updatePresenze1();
	}

	public Assenze getAssenze() {
		if(assenze == null) {
			assenze = new Assenze(this);
		}
		return assenze;
	}

	@Override
	public Presenze getPresenze() {
		if(presenze == null) {
			presenze = new Presenze(this);
		} return presenze;
	}

	private void gestisciFestivita() {
		getLogger().logSection("GESTIONE FESTIVITA");
		if(isSubordinato()) {
			// Old holiday elements are deleted and committed before the current ones are
			// recomputed, so that running the calculation again does not add them twice.
			CedolinoElemento.clearRetribFestivita(getPosizioneLavoratore());
			CayennePoConnection.myCommit(0); 
			if(getContrattodettaglio().isCalcolareFestivitaDiLegge()) {
				festivitaVigentiList = calcPuntualeDelleFestivitaVigenti();
				_addFestivitaFromList(festivitaVigentiList);
			}
			List<CedolinoElementoPojo> list5 = calcFestivitaSoppresse();
			if(ListUtils.isNotEmpty(list5)) {
				_addFestivitaFromList(list5);
			}
		}
	}

	private void clearDatiInCedolinoElemRelativiAllePresenze(Posizionelavoratore pos) {
		try {
			CedolinoElemento.clearRetribOrdinarie(pos);
			CedolinoElemento.clearRetribStraordinari(pos);
			CedolinoElemento.clearRetribMaggiorazioni(pos);
			CayennePoConnection.myCommit(0); 
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}

	public void calcRetribuzioneSub() throws CalcException {
		getLogger().logSection("CALCOLO RETRIBUZIONE");
		getLogger().logInfo("...azzero, e recupero i nuovi dati");
		getLogger().logSection("ASSENZE");
		// Absences are processed first. When element 1140 marks the pay as custom, the attendance
		// calculation and the contract-validity warning are skipped, but recurring elements,
		// indemnities and accruals still run.
		gestisciAssenze(); 
		if(!isRetribPersonalizzata()) {
			calcPresenze();
			Subordinato sub = getSubordinato();
			TimeIntervalPaghe tip = getPosizioneLavoratore().getTimeIntervalPagheDaDatoRetri();
			boolean b = TimeIntervalPaghe.isInPeriodoDiValiditaContratto(sub, tip); 
			if(!b) {
				if(!isBatchMode()) {
					if(!isHideWarnings()) { 
						Global.showWarning("Attenzione: posizione mensile non coincidente con periodo di validità contrattuale");
					}
				}
			}
		}
		addElementiRicorrenti(); 
		addIndennita();
		
		// Pending changes are committed before the coverage calculation and the later steps, which
		// work on the saved data.
		CayennePoConnection.myCommit(0); 
		Datoretributivo.calcCoperture(this);
		
		fixGgUniemens();
		calcRatei();
		calcAnf();
		calcMalDebito();
	}

	public void calcRatei() {
		if(isCalcoloRateiPrevisto()) {
			calcRateo();
			calcRateoResiduo();
			logRateo();
		}
	}

	private boolean isRetribPersonalizzata() {
		boolean b = false;
		CedolinoElemento ced_elem = CedolinoElemento.get(getDbEntityCedolino(), null, 1140, 0);
		if(ced_elem!=null) {
			b = true;
		}
		return b;
	}

	private void clearArrotondamenti() {
		List<Integer> idList = new ArrayList<>();
		idList.add(1162);  
		idList.add(1163); 
		CedolinoElemento.deleteById(getPosizioneLavoratore(), idList);
	}

	private BigDecimal liquidaArrotondamenti() { 
		BigDecimal arr_tot = null;
		// Rounding balances are settled only in December or on the end-of-contract payslip and the
		// ones after it, and only on the monthly sheet.
		if(getMese()==12 || isCedolinoFineRapportoOSuccessivo()) {
			if(getDbEntityCedolino().isRetribMensile()) { // Ha senso solo sul mensile
				BigDecimal arr_prec = getDbEntityCedolino().getArrotondamentoprec();
				BigDecimal arr_attuali = it.galrodor.paghe.logic.paghe.Cedolino.fetchArrotondamentoAltriFogliPaga(getPosizioneLavoratore());
				arr_tot = MathUtils.sumWithNull(arr_prec, arr_attuali);	
				Datoretributivo dato = getPosizioneLavoratore().getFirstDatoRetributivo();
				String nota = null;
				CedolinoElemento ced_elem = null;
				// Elements 1162 and 1163 are chosen by the sign of the previous balance alone.
				// When that balance is zero or null, no element is written, even if arr_tot is not
				// zero.
				if(MathUtils.isGreaterThanZero(arr_prec)) {
					ced_elem = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), dato, 1162, 9);		
				} else if(MathUtils.isLessThanZero(arr_prec)){
					ced_elem = CedolinoElemento.getOrCreateDefault(getDbEntityCedolino(), dato, 1163, 9);					
				}
				if(ced_elem!=null) {
					ced_elem.setQuantita(it.galrodor.swing.Consts.UNO);
					ced_elem.setImporto(arr_tot);
					ced_elem.setNote(nota);
					CayennePoConnection.myCommit(0);
				}
			}
		}
		return arr_tot;
	}

	/**
	 * Holidays are not calculated for OTD workers, home workers, or when the holiday accrual is
	 * already paid in the payslip.
	 */
	public boolean isCalcoloFestivitaPrevisto() {
		boolean b = true;
		if(getPosizioneSub().isOtd()) {
			b = false;
		} else if(getPosizioneSub().isLavoratoreDomicilio()){
			b = false;
		} else if(getProfilolavoratore().isRateoFestivitaInBusta()) {
			b = false;
		}
		return b;
	}

	protected boolean isCalcoloRateiPrevisto() {
		boolean b = true;
		Posizionesubordinato posSub = getPosizioneSub();
		if(posSub.isOtd()) {
			b = false;
		} else if(posSub.isLavoratoreDomicilio()){
			b = false;
		}
		return b;
	}

	/**
	 * Any exception is only printed, and the method always returns false.
	 */
	protected boolean clearPresenzeInDatoECedolino() {
		try {
			clearPresenzeInDatoRetributivo(); 
			clearPresenzeInCedolino(); 	
			clearDatiInCedolinoElemRelativiAllePresenze(getPosizioneLavoratore()); 
			Giorno.deleteAll(getPosizioneSub());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	protected void updatePresenze0() {
		getPresenze().aggiornaPresenzeInDatoRetributivo0(this);
		getPresenze().aggiornaPresenzeInCedolino0();
		getPresenze().saveOnDb0();
		updateRecordsGiorni();
	}

	private void updateRecordsGiorni() {
		Posizionesubordinato posSub = getPosizioneSub();
		// Day records are created before they are read, and each day is marked as worked according
		// to the company report.
		Giorno.createAll(getPosizioneSub());
		List<Giorno> giorni = Giorno.getAll(posSub);
		for(Giorno giorno : giorni) {
			boolean bLavorato = Denunciaaziendale.isLavorato(posSub, giorno.getGg());
			giorno.setLavorato(Conversion.toShort(bLavorato));
		}
		commit();
	}

	protected void updatePresenze1() {
		getPresenze().aggiornaPresenzeInDatoRetributivo1(this);
		getPresenze().aggiornaPresenzeInCedolino1();
		getPresenze().saveOnDb1();
	}

	private void logProgressivoAnno(Progressivoanno progressivo) {
		getLogger().logSection("PROGRESSIVO ANNO");
		if(progressivo!=null) {
			getLogger().logInfo("Oneride deducibili", progressivo.getOnerideducibili());
			getLogger().logInfo("Contributi sociali(", progressivo.getContributisociali());
			getLogger().logInfo("Detrazioni", progressivo.getDetrazioni());
			getLogger().logInfo("Imponibile contrib. sociali", progressivo.getImponibilecontribsociali());
			getLogger().logInfo("Imponibile Inail", progressivo.getImponibileinail());
			getLogger().logInfo("Imponibile Irpef(", progressivo.getImponibileirpef());
			getLogger().logInfo("Irpef credito", progressivo.getIrpefcredito());
			getLogger().logInfo("Irpef pagata", progressivo.getIrpefpagata());
			getLogger().logInfo("Irpef lorda", progressivo.getIrpeflorda());
		} else {
			getLogger().logInfo("Nessun progressivo");
		}
	}

	private void logRateo() {
		Posizionesubordinato posSub = getPosizioneSub();
		List<Posizionerateo> list = Posizionerateo.getList(posSub);
		if(list!=null) {
			for(Posizionerateo posizionerateo: list) { 
				posizionerateo.logAll();
			}
		}
	}

	private void lordo() {
		storeTotaleLordo();
		logLordo(); 
	}

	private void logLordo() {
		getLogger().logSection("RETRIBUZIONE LORDA");
		Money m1 = Money.subtractWithNull(getTotRetribLorda(), getTrattenuteSpecifiche(true));
		BigDecimal bd1 = getDbEntityCedolino().getTotaleretriblorda();
		getLogger().logInfo("Retribuzione lorda (pojo)", m1);
		getLogger().logInfo("Retribuzione lorda (db)", bd1);
	}

	private void logNetto() {
		getLogger().logSection("RETRIBUZIONE NETTA");
		BigDecimal bd1 = getDbEntityCedolino().getTotaleretribnetta();
		getLogger().logInfo("Retribuzione netta (db)", bd1);
	}

	private List<CedolinoElementoPojo> calcFestivitaSoppresse() {
		List<CedolinoElementoPojo> _list = null;
		Mese ti = getTimeIntervalPagheDaDatoRetrib();
		if(ti!=null){
			try{
				Posizionesubordinato _pos_sub = getPosizioneSub();
				Contrattodettaglio _dettaglio = getContrattodettaglio();
				Set<Festivita> soppresse = ti.getAllFestivitaSoppresse();
				getLogger().logInfo("Festività soppresse", CollectionUtils.getSize(soppresse));
				_list = new ArrayList<CedolinoElementoPojo>();
				if(soppresse!=null) {
					for(Festivita f : soppresse) {					
						if (f.isPrevista(_pos_sub, _dettaglio)) {
							Tipofestivita tipo_festivita = f.getToTipofestivita();
							// Only holiday types 40 and 41 are accepted; any other type throws,
							// and the outer catch drops the whole list built so far after logging.
							if(Tipofestivita.equals(40, tipo_festivita) || Tipofestivita.equals(41, tipo_festivita)) {
								Contrattofestivitaretrib festretrib = Contrattofestivitaretrib.get(_dettaglio);
								CedolinoElementoPojo cedElemPojo = Contrattofestivitaretrib.getLiquidazione(festretrib, this, f, false); 
								String note = f.getGiorno() + " " + DateUtils.monthToString(getMese());
								boolean skip = false;
								// When the contract calculates suppressed holidays they are paid
								// as 2505; otherwise they are paid only as compensatory rest, and
								// every other case is recorded as 2507 and not added.
								if(_dettaglio.isCalcolareFestivitaSoppresse(_pos_sub, f)) {
									int idElem = 2505;
									cedElemPojo.setToElementoretributivo(Elementoretributivo.get(idElem));								
								} else {
									if(cedElemPojo.isRiposCompensativo()) {
										// Si effettua la liquidazione.
									} else {
										int idElem = 2507;
										cedElemPojo.setToElementoretributivo(Elementoretributivo.get(idElem));
										skip = true; // Non si effettua la liquidazione.
									}								
								}
								if(!skip) {
									cedElemPojo.setNote(note);
									cedElemPojo.setNote2(null);
									cedElemPojo.setFestivita(f);
									_list.add(cedElemPojo);
								}
							} else {
								throw new RuntimeException("Situazione imprevista durante il calcolo dele festività soppresse (step 1)");
							}
						} 
					}
				}
			} catch(Exception e) {
				LOGGER.log(Level.SEVERE, e.getMessage());
				e.printStackTrace();
			}
		}
 		// Returns null when no pay period is available, and an empty or partial list when the
 		// contract does not foresee the holidays or an exception occurs.
 		return _list;
	}
	
	public List<CedolinoElementoPojo> calcPuntualeDelleFestivitaVigenti() {
		List<CedolinoElementoPojo> _festivitaVigentiList = new ArrayList<CedolinoElementoPojo>();
		Mese ti = getTimeIntervalPagheDaDatoRetrib();
		if(ti!=null){
			Posizionesubordinato _pos_sub = getPosizioneSub();
			Contrattodettaglio _dettaglio = _pos_sub.getToContrattodettaglio(); 

			String note2Dovuta = "Festività da retribuire"; 
			String _note2NonDovuta = "Non è prevista alcuna quota aggiuntiva poichè è già compresa in retribuzione globale";
			String _note2NonDovuta2 = "Non è prevista alcuna quota aggiuntiva poichè cadente in giorno a zero ore (es: sabato)";
			String _note2NonDovuta3 = "Non è prevista alcuna quota aggiuntiva poichè cadente in giorno non lavorativo";

			String _note2DuranteAssenzaInps = "Retribuita poichè cadente in giorno di assenza con copertura Inps";

			int anno = getAnno();

			Set<Festivita> festivitaVigenti = ti.getAllFestivitaVigenti();
			if(festivitaVigenti != null){
				getLogger().logInfo("Festività di legge vigenti", festivitaVigenti.size());

				Festivita festivitaPrecElaborata = null;
				// Each holiday is processed in its own try block, so one failure is printed and
				// skipped without stopping the remaining holidays.
				for (Festivita festa : festivitaVigenti) {
					try{
						int codElemento = 0;
						getLogger().logInfo("Festività: " + festa.toString());
						List<String> notes2 = new ArrayList<String>();
						boolean bPrevista = festa.isPrevista(getPosizioneSub(), _dettaglio);
						Orario orario = getOrario();
						boolean trattamentoDomenicale = _isTrattamentoDomenicale(festa);
						// Double-holiday detection relies on the iteration order of the set,
						// because each holiday is compared only with the one processed just before
						// it.
						boolean _bDoppiaFestivita =  CalcoloFestivita.isDoppiaFestivita(festa, festivitaPrecElaborata, anno);
						boolean bContinue = true;
						Calendar calFesta = festa.getCalendar(anno);
						{
							String str = "Giorno festivo: " + DateUtils.calendar2String(calFesta);
							LOGGER.log(Level.INFO, str);
						}
						GiornoUniemens giornoUniemens = new GiornoUniemens(_pos_sub, calFesta);
		                List<Assenza> assenzeNelGiorno = giornoUniemens.getAssenze();
						// The first matching condition decides the element code; clearing
						// bContinue keeps the ordinary schedule-based rules below from overwriting
						// it.
						if(!bPrevista) {
							codElemento = 2512;
							notes2.add(null);							
							bContinue = false; // IMPORTANTE 
						} else if(giornoUniemens.isInPeriodoIntegrazioneSalariale(calFesta)) {
							Assenza assenzaCig = giornoUniemens.getAssenzaConIntegrazioneSalariale();
							codElemento = getCodElementoPerFesitvitaInPeriodoIntegrazioneSalariale(festa, assenzaCig, notes2);
							bContinue = false; // IMPORTANTE
						} else if (ListUtils.isNotEmpty(assenzeNelGiorno) 
								&& GiornoUniemens.isFestivitaDaRetribuire(calFesta, assenzeNelGiorno) 
								&& isMensilizzato()) {
							boolean b = giornoUniemens.isNessunEventoConAccreditoFigurativo();
							if(b && !trattamentoDomenicale) {
								codElemento = 2503;
								notes2.add(_note2DuranteAssenzaInps);
								bContinue = false; // IMPORTANTE
							}
						}
						if(bContinue) {
							// Without a work schedule the holiday is always coded 2504, whatever
							// the contract or attendance.
							if(orario == null){
								codElemento = 2504;
							} else {
								if (trattamentoDomenicale) {
									if(festa.isDomenica(anno)){
										codElemento = 2501; 
										if(_dettaglio != null){
											boolean entePubblico = _dettaglio.getToInpsContratto().isEntePubblico();
											if(entePubblico) {
												codElemento = 2504; 
											}
										}						
									} else {
										codElemento = 2508;  // quindi es. sabato
									}
									notes2.add(note2Dovuta);
								} else if(orario != null && orario.isGiornoZeroOre(festa, anno)){
									if(isMensilizzato() && _bDoppiaFestivita) {
										codElemento = 2503;
										notes2.add("Più festività cadenti nello stesso giorno");
									} else if(isEffettivo() && _bDoppiaFestivita) {
										codElemento = 2503;
										notes2.add("Più festività cadenti nello stesso giorno");
									} else if(isEffettivo()) {
										// The initial 2503 is always replaced by the attendance
										// check that follows; only the note stays.
										codElemento = 2503;
										notes2.add(note2Dovuta); 
										if(Presenza.is(getLavoratore(), festa.getCalendar(getAnno()))) {
											codElemento = 2508;
										} else {
											codElemento = 2503; 
										}
									} else if(isMensilizzato()) {
										codElemento = 2504; 
										notes2.add(_note2NonDovuta2); 
									}
								} else {

									// Domestic workers never take this branch, so their holidays
									// are always treated as falling on a working day.
									if(!festa.isCoincidenteConGiornoLavoro(getPosizioneSub()) && !getSubordinato().isLavDomestico()) {								
										getLogger().logInfo("Festività cadente in giorno non lavorativo");
										if(isMensilizzato()) {
											codElemento = 2504;
											notes2.add("Non è prevista alcuna quota aggiuntiva poichè è già compresa in retribuzione globale (giorno non lavorativo)"); 
										} else {
											codElemento = 2504; 
											notes2.add(_note2NonDovuta3);
										}
									} else { 
										// Festività cadente in giorno lavorativo
										getLogger().logInfo("Festività goduta");
										if(isMensilizzato()) {
											if(!_bDoppiaFestivita) {
												// la festività cade normalmente
												if(Presenza.is(getLavoratore(), festa.getCalendar(getAnno()))) {
													notes2.add(note2Dovuta);
													codElemento = 2508; // "FL" 
												} else {
													codElemento = 2504; 
													notes2.add(_note2NonDovuta); 
												}
											} else {
												codElemento = 2503;
												notes2.add("Più festività cadenti nello stesso giorno");
											}
										} else {
											if(getImpresa().isGestioneAgricoltura() && getPosizioneSub().isOtd()) {
												notes2.add(_note2NonDovuta);
												if(Presenza.is(getLavoratore(), festa.getCalendar(getAnno()))) {
													codElemento = 2512; 
												} else {
													codElemento = 2504;
												}
												
											} else if(getImpresa().isGestioneAgricoltura() && getPosizioneSub().isOti()) {
												notes2.add(note2Dovuta);
												if(Presenza.is(getLavoratore(), festa.getCalendar(getAnno()))) {
													codElemento = 2508;
												} else {
													codElemento = 2503;
												}												
											} else {
												notes2.add(note2Dovuta); 
												if(Presenza.is(getLavoratore(), festa.getCalendar(getAnno()))) {
													codElemento = 2508;
												} else {
													codElemento = 2503;
												}
											}
										}
									} 	                	
								}
							}
						}
						getLogger().logInfo("Liquido la festività");
						
						Contrattofestivitaretrib festretrib = Contrattofestivitaretrib.get(_dettaglio);
						CedolinoElementoPojo cedElemPojo = Contrattofestivitaretrib.getLiquidazione(festretrib, this, festa, _bDoppiaFestivita); 
						Elementoretributivo elem = Elementoretributivo.get(codElemento);
						// Elements with id 2113 leave the liquidation pojo as returned by
						// getLiquidazione, without element, notes or holiday attached; the pojo is
						// still added to the list below when not null.
						if(!isRiposoCompensPerFestivita(elem)) {
							cedElemPojo.setToElementoretributivo(elem);
							String _note = festa.getGiorno() + " " + DateUtils.monthToString(getMese());
							cedElemPojo.setNote(_note);
							cedElemPojo.setNote2(StringUtils.list2Csv(notes2));
							cedElemPojo.setFestivita(festa);
						}
						if(cedElemPojo != null){
							_festivitaVigentiList.add(cedElemPojo);
						}
						// The previous holiday is updated only after a successful pass; if an
						// exception is thrown the next holiday is compared with the last one that
						// completed, which affects the double-holiday check.
						festivitaPrecElaborata = festa;
					} catch(Exception e){
						e.printStackTrace();
					}
				}
			} else {
				String logtext = "La gestione contrattuale delle festività non risulta configurata";
				getLogger().logWarning(logtext);
			}	
		}
		return _festivitaVigentiList;
	}
	
	/**
	 * FSBA absences follow separate rules; all other integration periods are split first on fixed
	 * pay, then on the specific holiday dates, then on the 15-day threshold.
	 */
	public static int getCodElementoPerFesitvitaInPeriodoIntegrazioneSalariale(Festivita festa, Assenza assenza, List<String> notes2) {
		
		if(assenza.isFsba()) {
			return getCodElementoPerFesitvitaInPeriodoIntegrazioneSalariale2(festa, assenza, notes2);
		}
		
		// The year is taken from the end of the absence interval, so the holiday date is resolved
		// in the year the absence ends.
		int anno = assenza.getTimeInterval().getCalEnd().get(Calendar.YEAR); 
		
		int codElemento = 0;
		
		// Workers paid a fixed amount always get 2504, whatever the date or how long the absence
		// lasts.
		if(isImpegatoORetribuitoInMisuraFissa(assenza.getToPosizionesubordinato())) {
			codElemento = 2504;
			if(notes2 != null) {
				notes2.add("Festività in periodo di integrazione salariale (lavoratore retribuito in misura fissa)");
			}
		} else {
			Calendar calFestivita = festa.getCalendar(anno);			
			
			if(festa.is25Aprile1Maggio2Giugno(anno)) {
				codElemento = 2503;
			} else {
				Calendar calInizioAssolutoEvento = assenza.getCalInizioAssolutoEvento();
				TimeInterval ti = new TimeInterval(calInizioAssolutoEvento, calFestivita);
				// countDaysBetween is measured from the absolute start of the absence event to the
				// holiday, so a holiday on day 14 of the suspension still gets 2503 and one on day
				// 15 or later gets 2504.
				if(ti.countDaysBetween()<15) {
					codElemento = 2503;
					if(notes2 != null) {
						notes2.add("Festività in periodo di integrazione salariale (entro i primi quindi giorni) (lavoratore non retribuito in misura fissa)");
					}
				} else {
					codElemento = 2504;
					if(notes2 != null) {
						notes2.add("Festività in periodo di integrazione salariale (oltre i primi quindici giorni) (lavoratore non retribuito in misura fissa)");
					}
				}
			}
		}
		return codElemento;
	}
	
	/**
	 * For FSBA the specific holiday dates and the first 15 days give 2503; beyond 15 days only
	 * monthly-paid workers still get 2503, all others get 2504.
	 */
	private static int getCodElementoPerFesitvitaInPeriodoIntegrazioneSalariale2(Festivita festa, Assenza assenza, List<String> notes2) {
		int codElemento = 0;
		int anno = assenza.getTimeInterval().getCalEnd().get(Calendar.YEAR); 
		if(festa.is25Aprile1Maggio2Giugno(anno)) {
			codElemento = 2503;
		} else {
			Calendar calFestivita = festa.getCalendar(anno);
			Calendar calInizioAssolutoEvento = assenza.getCalInizioAssolutoEvento();
			TimeInterval ti = new TimeInterval(calInizioAssolutoEvento, calFestivita);
			if(ti.countDaysBetween()<15) {
				codElemento = 2503;
				if(notes2 != null) {
					notes2.add("Festività in periodo di sospensione/riduzione attività lavorativa con intervento FASBA");
				}
			} else {
				if(assenza.getToPosizionesubordinato().isMensilizzato()) {
					codElemento = 2503;
					if(notes2 != null) {
						notes2.add("Festività in periodo di sospensione/riduzione attività lavorativa con intervento FASBA (entro le prime due settimane) (lavoratore retribuito in misura fissa)");
					}
				} else {				
					codElemento = 2504;
					if(notes2 != null) {
						notes2.add("Festività in periodo di sospensione/riduzione attività lavorativa con intervento FASBA (oltre le due settimane) (lavoratore non retribuito in misura fissa)");
					}
				}
			}
		}
		return codElemento;
	}
	
	private boolean isRiposoCompensPerFestivita(Elementoretributivo elem) {
		boolean b = false;
		Integer idelem = elem.getIdelemento();
		if(idelem != null && idelem.intValue() == 2113) {
			b = true;
		}
		return b;
	}
	
	/**
	 * Sunday treatment applies when the holiday falls on a rest day or a Sunday, or, if the
	 * contract extends Sunday treatment to Saturday, on a zero-hour day or a Saturday; with no
	 * work schedule it never applies.
	 */
	public boolean _isTrattamentoDomenicale(Festivita festa) {
		boolean b = false;
		boolean bEstensioneSabato = getContrattodettaglio().isEstensioneAlSabatoDellaFestDomenicale();
		int anno = getAnno();
		Orario orario = getOrario();
		if(orario != null){
			// The Saturday-extension test is checked first, so a zero-hour day is reported as such
			// even when it is also a rest day.
			if(bEstensioneSabato && (orario.isGiornoZeroOre(festa, anno) || festa.isSabato(anno))) {
				getLogger().logInfo("Festività non goduta cadente in giorno zero ore");
				b = true;
			} else if(orario.isGiornoRiposo(festa, anno) || festa.isDomenica(anno)){
				getLogger().logInfo("Festività non goduta cadente in giorno di riposo");
				b = true;
			}
		}
		return b;
	}
	
	protected void _addFestivitaFromList(List<CedolinoElementoPojo> elementi) {
		if(ListUtils.isNotEmpty(elementi)){
    		List<Integer> list = new ArrayList<Integer>();
    		for (CedolinoElementoPojo cedElemPojo : elementi) {
    			Festivita f = cedElemPojo.getFestivita();
    			Calendar cal = f.getCalendar(getAnno());
    			// Holidays with no Datoretributivo valid on their date are skipped, so no row is
    			// created for them.
    			Datoretributivo dato = Datoretributivo.getPer(getPosizioneSub(), cal.getTime());
    			if(dato != null){
    				Elementoretributivo elem = cedElemPojo.elementoretributivo;
    				Integer searchIdElem = elem.getIdelemento();
    				// The progressive number counts how many elements with the same id were
    				// already created in this loop, plus one: for three holidays all mapped to
    				// 2508 the values are 1, 2 and 3, keeping each row distinct.
    				int idprogressivo = ListUtils.count_in_array(searchIdElem, list) + 1;
    				it.galrodor.paghe.logic.paghe.Cedolino ced = getDbEntityCedolino(); 
    				Unitamisura um = cedElemPojo.um;
					CedolinoElemento cedElem = CedolinoElemento.create(ced , dato, elem, Conversion.toShort(idprogressivo).shortValue(), um.getIdunitamisura().shortValue());
    				cedElem.setFestivita(f);
    				cedElem.setQuantita(cedElemPojo.qnt);
    				cedElem.setImporto(cedElemPojo.importo);
    				cedElem.setNote(cedElemPojo.note);
    				cedElem.setNote2(cedElemPojo.note2);
    				// The id is added only after a row is created, so holidays skipped for lack of
    				// a Datoretributivo do not consume a progressive number.
    				list.add(searchIdElem);
    			}
			}
    		// A single commit follows the loop, so every row created for the list is committed
    		// together and nothing is committed when the list is empty.
    		CayennePoConnection.myCommit(0);
		}
	}

    private void calcRateo() {
        Posizionesubordinato posSub = this.getPosizioneSub();
        try {
            List<Tiporateo> list = Tiporateo.getAll();
            if (null != list) {
                // Contratto, prendo tutti i valori dei rateo
                Contrattorateo rateo = posSub.getToContrattorateo();
                if (rateo != null) {

                    for (Tiporateo tipo : list) {

                        // Contrattorateovalore con idrateo, idunitamisura1 (sx) e idunitamisura2 (dx)
                        Contrattorateovalore crv = Contrattorateovalore.get(rateo, tipo);

                        if (crv != null) {

                            Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
                            Posizionerateo _pos_rateo = Posizionerateo.getOrCreate(posLav, tipo);

                            if (null != _pos_rateo) {

                                String s1 = "Posizione rateo: " + _pos_rateo.getDescrizione() + " um " + _pos_rateo.getIdunitamisura();
                                String s2 = "Rateo id: " + crv.getIdrateo() + " espresso in " + Unitamisura.toString(crv.getIdunitamisura1()) + " al " + Unitamisura.toString(crv.getIdunitamisura2());
                                String s3 = "Tipo calcolo busta paga: " + Tipocalcolo.toFullString(posSub.getIdtipocalcolo());
                                LOGGER.log(Level.INFO, s1);
                                LOGGER.log(Level.INFO, s2);
                                LOGGER.log(Level.INFO, s3);

                                // When the norecalc flag converts to true, this accrual position
                                // is left untouched and no commit is made for it.
                                Short sNoRecalc = _pos_rateo.getNorecalc();
                                boolean bNoRecalc = Conversion.toBoolean(sNoRecalc);

                                if (!bNoRecalc) {
                                    Quantita3 goduto = null;
                                    Quantita3 liquidato = null;

                                    Quantita3 _maturato = null;
                                    _maturato = _pos_rateo.calcRateoMaturato(crv, this);
                                    // Accrual type 3 adds the quantity from calcDaIncludere, which
                                    // receives hh_roll_to_add, to the computed accrual. It is
                                    // skipped when the accrual is null, so a null accrual stays
                                    // null.
                                    if (tipo.getIdtiporateo() == 3) {
                                        Quantita3 _da_includere = _pos_rateo.calcDaIncludere(posLav, tipo, this.hh_roll_to_add);
                                        if (_maturato != null) {
                                            _maturato = Quantita3.add(_maturato, _da_includere);
                                        }
                                    } else if (tipo.getIdtiporateo() == 5) {
                                        _maturato = Quantita3.factory(Presenza.countOreToBancaOre(posSub), 1, posSub);
                                    }

                                    boolean bStop = false;

                                    // Il residuo e' sempre espresso nella stessa um
                                    // della maturazione
                                    int idunitamisura = crv.getIdunitamisura1();
                                    Unitamisura um = Unitamisura.get(idunitamisura);

                                    goduto = _pos_rateo.calcGodute(um);

                                    liquidato = _pos_rateo.calcLiquidate();

                                    if (!bStop) {
                                        if (_maturato != null) {
                                            // A null accrual is not normalized. toBigDecimal then
                                            // receives null.
                                            if (!Quantita0.isSameUm(_maturato, idunitamisura)) {
                                                _maturato = Quantita3.normalize(_maturato, idunitamisura);
                                            }
                                        }

                                        _pos_rateo.setIdunitamisura(Conversion.intToShort(idunitamisura));
                                        _pos_rateo.setMaturato(Quantita0.toBigDecimal(_maturato));
                                        _pos_rateo.setGoduto(Quantita0.toBigDecimal(goduto));
                                        _pos_rateo.setLiquidatoTot(Quantita0.toBigDecimal(liquidato));

                                        Quantita3 residuo_anni_prec = _pos_rateo.calcResiduoAnnoprec();
                                        if (residuo_anni_prec != null) {
                                            if (!Quantita0.isSameUm(residuo_anni_prec, idunitamisura)) {
                                                residuo_anni_prec = Quantita3.normalize(residuo_anni_prec, idunitamisura);
                                            }
                                        }
                                        _pos_rateo.setAnnoprecedente(Quantita0.toBigDecimal(residuo_anni_prec));
                                    }
                                    // The commit runs once per accrual type that was recalculated,
                                    // so types processed earlier stay saved even if a later type
                                    // throws.
                                    CayennePoConnection.myCommit(0);
                                }
                            }
                        }
                    }
                    // Positions whose accrual type no longer has a value in the worker's contract
                    // are deleted, so only types configured in the contract remain.
                    List<Posizionerateo> posRateoList = Posizionerateo.getList(posSub);
                    if (ListUtils.isNotEmpty(posRateoList)) {
                        for (Posizionerateo posRateo : posRateoList) {
                            Short idTipoRateo = posRateo.getIdtiporateo();
                            Contrattorateovalore valore = Contrattorateovalore.get(rateo, idTipoRateo.shortValue());
                            if (valore == null) {
                                // Il tipo di rateo e' stato rimosso dal contratto, elimino anche la posizionerateo
                                Posizionerateo.delete(posRateo);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Recomputes the current-year residue for each contract accrual type, using the stored
     * previous-year residue and the result of calcResiduoAnnoRispettoMesePrec.
     */
    private void calcRateoResiduo() {
        // Per ogni tipo di rateo del contratto ricalcola il residuo dell'anno corrente
        Posizionesubordinato posSub = this.getPosizioneSub();
        try {
            List<Tiporateo> list = Tiporateo.getAll();
            if (null != list) {
                Posizionelavoratore pos_lav = posSub.getToPosizionelavoratore();
                Contrattorateo rateo = posSub.getToContrattorateo();
                if (rateo != null) {
                    for (Tiporateo tipo : list) {
                        Contrattorateovalore crv = Contrattorateovalore.get(rateo, tipo);
                        if (crv != null) {

                            Posizionerateo _pos_rateo = Posizionerateo.getOrCreate(pos_lav, tipo);
                            if (_pos_rateo != null) {
                                Short sNoRecalc = _pos_rateo.getNorecalc();
                                boolean bNoRecalc = Conversion.toBoolean(sNoRecalc);
                                if (!bNoRecalc) {
                                    // This quantity is normalized below but is not used again in
                                    // this method.
                                    Quantita3 _residuo_anni_prec = Quantita3.factory(_pos_rateo.getResiduoAnnoPrecedente(), _pos_rateo.getIdunitamisura(), posSub);

                                    Quantita3 residuo_mese_qnt = _pos_rateo.calcResiduoAnnoRispettoMesePrec();

                                    int _idunitamisura = _pos_rateo.getIdunitamisura();
                                    // A unit id of zero or less means none was stored when the
                                    // position was created. The contract's accrual unit is used
                                    // instead, so the normalization below has a valid target.
                                    if (_idunitamisura <= 0) {
                                        // Nel caso non fosse stata scritta all'atto
                                        // del primo tentativo di busta paga, in _idunitamisura va sempre inserita
                                        // l'um su cui e' basata la maturazione (crv.IdUnitamisura1)
                                        _idunitamisura = MathUtils.short2Int(crv.getIdunitamisura1());
                                    }

                                    if (_residuo_anni_prec != null) {
                                        if (!Quantita0.isSameUm(_residuo_anni_prec, _idunitamisura)) {
                                            _residuo_anni_prec = Quantita3.normalize(_residuo_anni_prec, _idunitamisura);
                                        }
                                    }
                                    if (residuo_mese_qnt != null) {
                                        if (!Quantita0.isSameUm(residuo_mese_qnt, _idunitamisura)) {
                                            residuo_mese_qnt = Quantita3.normalize(residuo_mese_qnt, _idunitamisura);
                                        }
                                    }

                                    BigDecimal residuo = Quantita0.toBigDecimal(residuo_mese_qnt);
                                    _pos_rateo.setResiduoAnnoCorr(residuo);

                                    // This guard admits only a non-negative residue, so the nested
                                    // isLessThanZero check on getResiduoAnnoCorr, which holds the
                                    // same value just set, can never be true and the transfer
                                    // below is not reached.
                                    if (!MathUtils.isLessThanZero(residuo)) {
                                        boolean isNonLiquidatoAnnoPrec = !_pos_rateo.isLiquidatoAnnoPrec();
                                        boolean isGennaio = pos_lav.getMese() == 1;
                                        // b is false only in January when the previous year's
                                        // accrual was not paid out; in every other month, or in
                                        // January after payout, it is true. In that one case a
                                        // negative residue is not moved onto the previous-year
                                        // balance.
                                        boolean b = (isGennaio && isNonLiquidatoAnnoPrec) == false || isGennaio == false;
                                        if (b && MathUtils.isLessThanZero(_pos_rateo.getResiduoAnnoCorr())) {
                                            BigDecimal rateoAnnoPrec = _pos_rateo.getAnnoprecedente();
                                            if (MathUtils.isAnyGreaterThanZero(rateoAnnoPrec)) {
                                                // The negative current-year residue is added to the
                                                // previous-year balance, for example 5 + (-2) = 3,
                                                // and the current-year residue is set to zero so the
                                                // deficit is counted only once.
                                                _pos_rateo.setAnnoprecedente(MathUtils.sumWithNull(rateoAnnoPrec, _pos_rateo.getResiduoAnnoCorr()));
                                                _pos_rateo.setResiduoAnnoCorr(Consts.BD_ZERO);

                                                String sLog = "Rilevati ratei residui < 0, verranno scalati dai ratei dell'anno precedente";
                                                LOGGER.log(Level.WARNING, sLog);
                                            }
                                        }
                                    }

                                    // The payslip fetched with 1 for this worker position is
                                    // committed after each accrual type.
                                    it.galrodor.paghe.logic.paghe.Cedolino cedolino = it.galrodor.paghe.logic.paghe.Cedolino.get(pos_lav, 1);
                                    this.commit(cedolino);

                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Adds a second set of amounts to each yearly running total. The second set is always null
     * here, so each total becomes its stored value, with null turned into zero.
     */
    private void calcProgressivi() {

        // Changes are only set on the Progressivoanno object. No commit is made in this method.
        Progressivoanno p = Progressivoanno.getOrCreate(this.getPosizioneLavoratore());

        BigDecimal impcontribsociali = p.getImponibilecontribsociali();
        BigDecimal contribsociali = p.getContributisociali();
        BigDecimal impinail = p.getImponibileinail();
        BigDecimal impirpef = p.getImponibileirpef();
        BigDecimal irpeflorda = p.getIrpeflorda();
        BigDecimal detrazioni = p.getDetrazioni();

        BigDecimal impcontribsociali2 = null; 
        BigDecimal contribsociali2 = null; 
        BigDecimal impinail2 = null; 
        BigDecimal impirpef2 = null; 
        BigDecimal irpeflorda2 = null; 
        BigDecimal detrazioni2 = null; 
        
        BigDecimal impcontribsociali3 = sum(impcontribsociali, impcontribsociali2);
        BigDecimal contribsociali3 = sum(contribsociali, contribsociali2);
        BigDecimal impinail3 = sum(impinail, impinail2);
        BigDecimal impirpef3 = sum(impirpef, impirpef2);
        BigDecimal irpeflorda3 = sum(irpeflorda, irpeflorda2);
        BigDecimal detrazioni3 = sum(detrazioni, detrazioni2);

        p.setImponibilecontribsociali(impcontribsociali3);
        p.setContributisociali(contribsociali3);
        p.setImponibileinail(impinail3);
        p.setImponibileirpef(impirpef3);
        p.setIrpeflorda(irpeflorda3);
        p.setDetrazioni(detrazioni3);

    }

    /**
     * Null operands count as zero, and the result is never null. For example, sum(null, 3) gives 3
     * and sum(null, null) gives zero.
     */
    private BigDecimal sum(BigDecimal bd1, BigDecimal bd2) {
        BigDecimal result = Consts.BD_ZERO;
        if (bd1 != null) {
            result = result.add(bd1);
        }
        if (bd2 != null) {
            result = result.add(bd2);
        }
        return result;
    }

    /**
     * The result starts from Money.euro() and adds each operand that is not null.
     */
    private Money sum(Money m1, Money m2) {
        Money result = Money.euro();
        if (m1 != null) {
            result = result.add(m1);
        }
        if (m2 != null) {
            result = result.add(m2);
        }
        return result;
    }

	// Assenze postali
    private List<MA1_MaternitaObbligatoria> matObbList = null;     // Maternità obbligatoria
    private List<MA2_MaternitaFacoltativa> matFacList = null;      // Maternità facoltativa
    private List<MA0_MaternitaFacoltativa2> matFacAOreList = null; // Maternità facoltativa a ore
    private List<MA8_CongedoDelPadre> ma8List = null; // CONGEDO DI PATERNITA'
	private List<MB1_Allattamento> allattamentoList = null; // PAT. Allattamento
    private List<MA3_Permesso> ma3List = null; //PAT.	permesso x allattamento
    private List<YA1_ProlungCong> ya1List = null; //PAT.	YA1_ProlungCong x allattamento
    private List<YA2_ProlungCong> ya2List = null; //PAT.	YA2_ProlungCong x allattamento
	private List<MA5_PermessoFigliConHandicap> ma5List = null; //PAT.	permesso x figli con handicap MA5
	private List<MA6_Permesso> ma6List = null; //PAT.	permesso x figli senza handicap MA6
	private List<MA7_PermessoParentiConHandicap> ma7List = null; //PAT.	permesso x parenti con handicap MA7
	
	
	   // Assenze covid
	private List<MV2_CongedoParentale> mv2list = null;
    private List<MV3_CongedoParentale> mv3list = null;
    private List<MV4_Congedo> mv4list = null;
	    
    // Gestione postale
    private List<MB2_CongedoParentale> mb2list = null;  // CONGEDO PARENTALE
    private List<MB0_CongedoParentale> mb0list = null;
    private List<MB3_RiposoFigloConHandicap> mb3list = null; // Riposi giornalieri figli portatoti handicap
    private List<XB3_RiposoFigloConHandicap> xb3list = null; // Riposi giornalieri figli portatoti handicap
    private List<MB4_MalattiaDelBambino> mb4list = null;

    private List<MB5_RiposoLavConHandicap> mb5list = null;
    private List<QB5_RiposoLavConHandicap> qb5list = null;

    private List<PD0_CongedoParentale> pd0list = null; // CONGEDO PARENTALE
    private List<PG0_CongedoParentale> pg0list = null; // CONGEDO PARENTALE
    private List<PG1_CongedoParentale> pg1list = null; // CONGEDO PARENTALE
    private List<PG2_CongedoParentale> pg2list = null; // CONGEDO PARENTALE
    private List<PG3_CongedoParentale> pg3list = null; // CONGEDO PARENTALE
    private List<PG4_CongedoParentale> pg4list = null; // CONGEDO PARENTALE
    private List<PG5_CongedoParentale> pg5list = null; // CONGEDO PARENTALE
    private List<RA1_Permesso> ra1list = null; // PERMESSO
    private List<TA1_Permesso> ta1list = null; // PERMESSO
    private List<PF1_Permesso> pf1list = null; // PERMESSO
    private List<MD1_Congedo> md1list = null; // CONGEDO
    private List<PE1_Congedo> pe1list = null; // CONGEDO
    private List<DON_DonazioneSangue> sangueList = null;

    /**
     * These two lists are public, unlike the others, so callers outside the class can read or
     * change them directly.
     */
    public List<MalattiaCalcolo> malList = null;
    public List<InfortunioCalcolo> infList = null;

    private List<CIGS_Giornata> cigsList = null;
    private List<CIGO_Giornata> cigoList = null;
    /**
     * Filled from the CDR event.
     */
    private List<CIGD_Giornata> cigdRichiestaList = null;
    /**
     * Filled from the CGD event.
     */
    private List<CIGD_Giornata> cigdAutorizzList = null;
    
    /**
     * Filled from the AOR event.
     */
    private List<AOR_Giornata> fisOrdList = null;
    /**
     * Filled from the AOA event.
     */
    private List<AOA_Giornata> fsbaOrdList = null;

    

	/**
	 * Used only for MV6 absences before October 2020. From then on those go to malList.
	 */
	private List<MV6_Quarantena> mv6List = null;
    private List<MV7_CongedoDisabile> mv7List = null;
	/**
	 * Used only for MV8 absences before October 2020. From then on those go to malList.
	 */
	private List<MV8_MalattiaCovid> mv8List = null;
    private List<MV9_QuarantenaFiglio> mv9List = null;

    private List<Ferie> ferieList = null;
    private List<Permesso> permessoList = null;
    private List<Altro> altroList = null;

    private List<MC1_Permesso> mc1List = null;
    private IrpefAddizionali irpef_addiz_corr = null;
    private IrpefAddizionali irpef_addiz_prec = null;
	
	/**
	 * Definisce se, in modalità batch, nel caso non ci siano numerazioni sulla busta paga,
	 * debba essere assegnato un numero ex-novo.
	 */
	public boolean aggiungiSempreNumerazInModalitaBatch = false;
	private Impresa impresaUtilizzatrice;
	private BigDecimal __parttime;

    /**
     * Sorts one absence into the list for its category and INPS event code. It needs initAssenze
     * to have run first. It throws for an unknown category 5 or 3 code, and for a category 1
     * absence that carries an event.
     */
    private void gestisciAssenza(Assenza assenza) throws CalcException {
    	
    	// The INPS day event is created before any category check. It happens even for absences
    	// that end up in no list, or that throw further down.
    	CalcoloAssenzaInps.creaEventoGiorno(assenza); 
    	
    	Tipoassenza tipo = assenza.getToTipoassenza();
        String idevento = tipo.getIdinpsevento();
        
        Categoriaassenza categoria = tipo.getToCategoriaassenza();
        // With no category the absence is logged nowhere and stored in no list. Only the event
        // created above is left.
        if (categoria != null) {
	        // The category id is narrowed to short and then widened back to int. The branches
	        // below compare it only with the small constants 1, 2, 3, 4, 5 and 7.
	        int idcategoria = categoria.getIdcategoria().shortValue();
	        
	        // The logger is optional. Without it the section header and the absence dump are
	        // skipped, and nothing else changes.
	        if(getLogger() != null) {
	        	getLogger().logSection("ASSENZE CON COPERTURA INPS");
				assenza.log();
	        }
	        
	        // Category 5 is split by the INPS event code. idevento must not be null here, because
	        // equals is called on it. Each known code builds its own calculator and appends it to
	        // the matching list, so duplicates are kept as separate entries.
	        if (idcategoria == 5) {
	
	            if (idevento.equals("MA1")) {
	                MA1_MaternitaObbligatoria mat1 = new MA1_MaternitaObbligatoria(this, assenza);
	                matObbList.add(mat1);
	            } else if (idevento.equals("MA2")) {
	                MA2_MaternitaFacoltativa mat2 = new MA2_MaternitaFacoltativa(this, assenza);
	                matFacList.add(mat2);
	            } else if (idevento.equals("MA0")) { 
	                MA0_MaternitaFacoltativa2 mat2 = new MA0_MaternitaFacoltativa2(this, assenza);
	                matFacAOreList.add(mat2);                
	            } else if (idevento.equals("MV2")) {
	            	MV2_CongedoParentale mv2 = new MV2_CongedoParentale(this, assenza);
	            	mv2list.add(mv2);
	            } else if (idevento.equals("MV3")) {
	            	MV3_CongedoParentale mv3 = new MV3_CongedoParentale(this, assenza);
	            	mv3list.add(mv3);
	            } else if (idevento.equals("MV4")) {
	            	MV4_Congedo mv4 = new MV4_Congedo(this, assenza);
	            	mv4list.add(mv4);
	            } else if (idevento.equals("MB1")) {
	            	MB1_Allattamento mb1 = new MB1_Allattamento(this, assenza);
	                allattamentoList.add(mb1);
	            } else if (idevento.equals("MB2")) {
	                MB2_CongedoParentale mb2 = new MB2_CongedoParentale(this, assenza);
	                mb2list.add(mb2);
	            } else if (idevento.equals("MB0")) {
	                MB0_CongedoParentale mb0 = new MB0_CongedoParentale(this, assenza);
	                mb0list.add(mb0);
	            } else if (idevento.equals("MB3")) {
	                MB3_RiposoFigloConHandicap mb3 = new MB3_RiposoFigloConHandicap(this, assenza);
	                mb3list.add(mb3);
	            } else if (idevento.equals("XB3")) {
	                XB3_RiposoFigloConHandicap xb3 = new XB3_RiposoFigloConHandicap(this, assenza);
	                xb3list.add(xb3);
	            } else if (idevento.equals("MB4")) {
	                MB4_MalattiaDelBambino mb4 = new MB4_MalattiaDelBambino(this, assenza);
	                mb4list.add(mb4);
	            } else if (idevento.equals("MC1")) {
	            	MC1_Permesso mc1 = new MC1_Permesso(this, assenza);
	            	mc1List.add(mc1);	                
	            } else if (idevento.equals("MB5")) {
	                MB5_RiposoLavConHandicap mb5 = new MB5_RiposoLavConHandicap(this, assenza);
	                mb5list.add(mb5);
	            } else if (idevento.equals("QB5")) {
	                QB5_RiposoLavConHandicap qb5 = new QB5_RiposoLavConHandicap(this, assenza);
	                qb5list.add(qb5);
	            } else if (idevento.equals("PD0")) {
	                PD0_CongedoParentale pd0 = new PD0_CongedoParentale(this, assenza);
	                pd0list.add(pd0);
	            } else if (idevento.equals("PG0")) {
	                PG0_CongedoParentale pg0 = new PG0_CongedoParentale(this, assenza);
	                pg0list.add(pg0);
	            } else if (idevento.equals("PG1")) {
	                PG1_CongedoParentale pg1 = new PG1_CongedoParentale(this, assenza);
	                pg1list.add(pg1);
	            } else if (idevento.equals("PG2")) {
	                PG2_CongedoParentale pg2 = new PG2_CongedoParentale(this, assenza);
	                pg2list.add(pg2);
	            } else if (idevento.equals("PG3")) {
	                PG3_CongedoParentale pg3 = new PG3_CongedoParentale(this, assenza);
	                pg3list.add(pg3);
	            } else if (idevento.equals("PG4")) {
	                PG4_CongedoParentale pg4 = new PG4_CongedoParentale(this, assenza);
	                pg4list.add(pg4);
	            } else if (idevento.equals("PG5")) {
	                PG5_CongedoParentale pg5 = new PG5_CongedoParentale(this, assenza);
	                pg5list.add(pg5);
	            } else if (idevento.equals("RA1")) {
	                RA1_Permesso ra1 = new RA1_Permesso(this, assenza);
	                ra1list.add(ra1);
	            } else if (idevento.equals("TA1")) {
	                TA1_Permesso ta1 = new TA1_Permesso(this, assenza);
	                ta1list.add(ta1);
	            } else if (idevento.equals("PF1")) {
	                PF1_Permesso ta1 = new PF1_Permesso(this, assenza);
	                pf1list.add(ta1);	                
	            } else if (idevento.equals("MD1")) {
	                MD1_Congedo md1 = new MD1_Congedo(this, assenza);
	                md1list.add(md1);
	            } else if (idevento.equals("PE1")) {
	                PE1_Congedo pe1 = new PE1_Congedo(this, assenza);
	                pe1list.add(pe1);
	            } else if (idevento.equals("MA3")) {
	            	MA3_Permesso ma3 = new MA3_Permesso(this, assenza);
					ma3List.add(ma3);
	            } else if (idevento.equals("YA1")) {
	            	YA1_ProlungCong ya1 = new YA1_ProlungCong(this, assenza);
	            	ya1List.add(ya1);
	            } else if (idevento.equals("YA2")) {
	            	YA2_ProlungCong ya2 = new YA2_ProlungCong(this, assenza);
	                ya2List.add(ya2);
	            } else if (idevento.equals("MA5")) {
	                MA5_PermessoFigliConHandicap ma5 = new MA5_PermessoFigliConHandicap(this, assenza);
	            	ma5List.add(ma5);
	            } else if (idevento.equals("MA6")) {
	                MA6_Permesso ma6 = new MA6_Permesso(this, assenza);
	            	ma6List.add(ma6);			
	            } else if (idevento.equals("MA7")) {
	            	MA7_PermessoParentiConHandicap ma7 = new MA7_PermessoParentiConHandicap(this, assenza);
	            	ma7List.add(ma7);		                
	            } else if (idevento.equals("MA8")) {
	            	MA8_CongedoDelPadre ma8 = new MA8_CongedoDelPadre(this, assenza);
	            	ma8List.add(ma8);	
	            } else {
                    // An unknown code in category 5 always ends the call with an exception. The
                    // warning dialog is only an extra for interactive runs.
                    String msg = "Evento di assenza " + idevento + " non gestibile" + Consts.NEW_LINE + "Contattare l'assistenza. Per maggiori informazioni www.assistenza.example";
                    // The warning is shown only outside batch mode and only when warnings are not
                    // hidden. The exception below is thrown in every case.
                    if (!this.isBatchMode() && !this.isHideWarnings()) {
                        Global.showWarning(msg);
                    }
	                throw new RuntimeException(msg);
	            }        
	        } else if (idcategoria == 3) {
	        	
	        	int anno = getAnno();
				int mese = getMese();
				// dall'ottobre 2020 quarantena e malattia covid sono calcolate come malattia
				boolean nuovaGestione = ((anno >= 2021) || (((mese == 10) || (mese == 11) || (mese == 12)) && (anno == 2020)));
				
	            if (idevento.equals("MAL")) {
	                malList.add(createMal(assenza));
	            } else if (idevento.equals("DON")) {
	                DON_DonazioneSangue don = new DON_DonazioneSangue(this, assenza);
	                sangueList.add(don);
	            } else if (idevento.equals("MV6")) {
	            	// This is before October 2020, so the old quarantine calculation is used. From
	            	// then on the absence is handled as sickness through createMal, which also
	            	// picks the construction-sector variant.
	            	if(!nuovaGestione) {
		                MV6_Quarantena mv6 = new MV6_Quarantena(this, assenza); 
		                mv6List.add(mv6);
	            	} else {
	            		malList.add(createMal(assenza));
	            	}
	            } else if (idevento.equals("MV7")) {
	            	MV7_CongedoDisabile mv7 = new MV7_CongedoDisabile(this, assenza);
	            	mv7List.add(mv7);
	            } else if (idevento.equals("MV8")) {
	            	// The switch here is the same as for MV6. Before October 2020 the COVID
	            	// sickness calculator is used, and afterwards the ordinary sickness path.
	            	if(!nuovaGestione) {
	            		MV8_MalattiaCovid mv8 = new MV8_MalattiaCovid(this, assenza); 
	            		mv8List.add(mv8);
	            	} else {
	            		malList.add(createMal(assenza));
	            	}
	            } else if (idevento.equals("MV9")) {
	            	MV9_QuarantenaFiglio mv9 = new MV9_QuarantenaFiglio(this, assenza);
	            	mv9List.add(mv9);
	            } else {
	                // Any category 3 code other than MAL, DON, MV6, MV7, MV8 and MV9 is rejected.
	                throw new RuntimeException("Situazione imprevista");
	            }
	        } else if (idcategoria == 4) {
	        	// Category 4 is never split by event code. createInf chooses the calculator
	        	// through the factory.
	        	infList.add(createInf(assenza));
	        } else if (idcategoria == 7) { 
	            
	            // CDR and CGD both build a CIGD_Giornata, but they are kept apart. CDR goes to the
	            // requested list and CGD to the authorised list.
	            if (idevento.equals("CDR")) {
	            	CIGD_Giornata cigdcovid = new CIGD_Giornata(this, assenza);
	            	cigdRichiestaList.add(cigdcovid);
	            } else if (idevento.equals("COR")) {
	                // COR and CGO both go to cigoList. CSR and CGS both go to cigsList.
	                CIGO_Giornata cigo = new CIGO_Giornata(this, assenza);
	                cigoList.add(cigo);
	            } else if (idevento.equals("CSR")) {
	                CIGS_Giornata cigs = new CIGS_Giornata(this, assenza);
	                cigsList.add(cigs);
	            } else if (idevento.equals("CGO")) {
	                CIGO_Giornata cigo = new CIGO_Giornata(this, assenza);
	                cigoList.add(cigo);
	            } else if (idevento.equals("CGS")) {
	                CIGS_Giornata cigs = new CIGS_Giornata(this, assenza);
	                cigsList.add(cigs);
	            } else if (idevento.equals("CGD")) {
	            	CIGD_Giornata cigdcovid = new CIGD_Giornata(this, assenza);
	            	cigdAutorizzList.add(cigdcovid);
	            } else if (idevento.equals("SOL") || idevento.equals("SLR")) {
	                // CONTRATTI DI SOLIDARIETA' (evento non utilizzato)
	            } else if (idevento.equals("AOR")) {	                
	            	AOR_Giornata aor = new AOR_Giornata(this, assenza);
	                fisOrdList.add(aor);
	            } else if (idevento.equals("ASO") || idevento.equals("ASR")) {	                
	                // CONTRATTI DI SOLIDARIETA' FISO
	            } else if (idevento.equals("AOA")) {	                
	            	AOA_Giornata aoa = new AOA_Giornata(this, assenza);
	                fsbaOrdList.add(aoa);
	            } else if (idevento.equals("ASA")) {	                
	                // CONTRATTI DI SOLIDARIETA' FSBA                       
	            }
	        } else if (idcategoria == 2) {
	            Ferie ferie = new Ferie(this, assenza);
	            ferieList.add(ferie); 
	        } else if (idcategoria == 1) {
	            // Category 1 must have no INPS event. A non-null idevento means the absence type
	            // is set up inconsistently, so the call stops.
	            if (idevento != null) {
	                throw new RuntimeException("Situazione imprevista: idevento = " + idevento + " idcategoria = " + idcategoria + " idTipo = " + tipo.getIdtipoassenza() + " assenza " + assenza.toString());
	            }
	            Permesso permesso = new Permesso(this, assenza);

	            permessoList.add(permesso);
	        } else {
	        	// Every category not handled above goes to Altro, always with the rounded
	        	// calculation.
	        	boolean calcoloArrotondato = true;
	            Altro altro = new Altro(this, assenza, calcoloArrotondato);
	            altroList.add(altro);
	        }
        }
    }

	/**
	 * Both the construction-sector and the standard sickness calculator end up in the same
	 * malList. The sub-position alone decides which one is built.
	 */
	private MalattiaCalcolo createMal(Assenza assenza) throws CalcException {
		MalattiaCalcolo mal = null;
        if(this.getPosizioneSub().isGestioneCassaEdile()) {
        	mal = new MalattiaCalcoloEdilizia(this, assenza);
        } else {
        	mal = new MalattiaCalcolo(this, assenza);
        }
		return mal;
	}

	/**
	 * Same choice as createMal, but through the factory methods rather than constructors.
	 */
	private InfortunioCalcolo createInf(Assenza assenza) {
		InfortunioCalcolo inf = null;	
		if(this.getPosizioneSub().isGestioneCassaEdile()) {
			inf = InfortunioCalcoloEdilizia.factory(this, assenza);
        } else {
        	inf = InfortunioCalcolo.factory(this, assenza);
        }
		return inf;
	}

    /**
     * This must run before gestisciAssenza, because every list field starts as null and adding to
     * it would fail. Calling it again replaces all lists and drops absences gathered earlier.
     */
    private void initAssenze() {
        this.matObbList = new ArrayList<MA1_MaternitaObbligatoria>();
        this.matFacList = new ArrayList<MA2_MaternitaFacoltativa>();
        this.matFacAOreList = new ArrayList<MA0_MaternitaFacoltativa2>(); 
        this.allattamentoList =  new ArrayList<MB1_Allattamento>();
        this.ma3List =  new ArrayList<MA3_Permesso>(); 
        this.ya1List =  new ArrayList<YA1_ProlungCong>();
        this.ya2List = new ArrayList<YA2_ProlungCong>();
        this.ma5List = new ArrayList<MA5_PermessoFigliConHandicap>();
        this.ma6List = new ArrayList<MA6_Permesso>();               
        this.ma7List = new ArrayList<MA7_PermessoParentiConHandicap>();
        this.ma8List = new ArrayList<MA8_CongedoDelPadre>();
        this.mb2list = new ArrayList<MB2_CongedoParentale>();  
        this.mv2list = new ArrayList<MV2_CongedoParentale>();  
        this.mv3list = new ArrayList<MV3_CongedoParentale>();  
        this.mv4list = new ArrayList<MV4_Congedo>();
        this.mb0list = new ArrayList<MB0_CongedoParentale>();
        this.mb3list = new ArrayList<MB3_RiposoFigloConHandicap>();
        this.xb3list = new ArrayList<XB3_RiposoFigloConHandicap>();
        this.mb4list = new ArrayList<MB4_MalattiaDelBambino>();
        this.mb5list = new ArrayList<MB5_RiposoLavConHandicap>();        
        this.qb5list = new ArrayList<QB5_RiposoLavConHandicap>();        
        this.pd0list = new ArrayList<PD0_CongedoParentale>();
        this.pg0list = new ArrayList<PG0_CongedoParentale>();
        this.pg1list = new ArrayList<PG1_CongedoParentale>();
        this.pg2list = new ArrayList<PG2_CongedoParentale>();
        this.pg3list = new ArrayList<PG3_CongedoParentale>();
        this.pg4list = new ArrayList<PG4_CongedoParentale>();
        this.pg5list = new ArrayList<PG5_CongedoParentale>();
        this.ra1list = new ArrayList<RA1_Permesso>();
        this.ta1list = new ArrayList<TA1_Permesso>();
        this.pf1list = new ArrayList<PF1_Permesso>();
        this.md1list = new ArrayList<MD1_Congedo>();
        this.pe1list = new ArrayList<PE1_Congedo>();
        this.sangueList = new ArrayList<DON_DonazioneSangue>();
        
        this.malList = new ArrayList<MalattiaCalcolo>();
        this.infList = new ArrayList<InfortunioCalcolo>();

        this.cigoList = new ArrayList<CIGO_Giornata>();
        this.cigsList = new ArrayList<CIGS_Giornata>();
        this.cigdRichiestaList = new ArrayList<CIGD_Giornata>();
        this.cigdAutorizzList = new ArrayList<CIGD_Giornata>();
        
        this.ferieList = new ArrayList<Ferie>();
        this.permessoList = new ArrayList<Permesso>();
        this.altroList = new ArrayList<Altro>();        
        this.mv6List = new ArrayList<MV6_Quarantena>();
        this.mv7List = new ArrayList<MV7_CongedoDisabile>();
        this.mv8List = new ArrayList<MV8_MalattiaCovid>();
        this.mv9List = new ArrayList<MV9_QuarantenaFiglio>();        
        this.mc1List =  new ArrayList<MC1_Permesso>();
        
        this.fisOrdList = new ArrayList<AOR_Giornata>();
        this.fsbaOrdList = new ArrayList<AOA_Giornata>();
    }
	
	
	protected void gestisciAssenze() throws CalcException {
		
		Posizionelavoratore pos_lav = getPosizioneLavoratore();
		
		// Every run first clears what earlier runs derived from absences (credit records, payslip
		// elements, extra contribution causes). Without this step, a repeated calculation would
		// add the same amounts a second time.
		clearAssenze();
		
		// The per-type lists are prepared here, before any absence is dispatched. gestisciAssenza
		// then fills them, so this call must stay after clearAssenze and before the loop.
		initAssenze();
		
		// If the list is null, nothing below runs. The lists stay as initAssenze left them and
		// nothing is paid, but the clearing above has already happened.
		final List<Assenza> assenzaList = Assenza.getList(getPosizioneSub());
		if (assenzaList != null) {
			// First every absence is sorted into its list, then each list is paid as a whole. This
			// lets each payer see all absences of its type together.
			for (Assenza assenza :  assenzaList) {
				gestisciAssenza(assenza);
			}
			
			// maternita' obbligatoria (al alcuni permessi retribuiti facoltativi)
			CalcoloAssenzaMX.liquida(pos_lav, matObbList);
			
			
			// Payers run in a fixed order. Ones that read what an earlier payer wrote to the same
			// position depend on that order, so reorder with care.
			MA3_Permessi.liquida(pos_lav, ma3List);
			
			
		// Si prolunga a tutti	
			YA1_ProlungCongedi.liquida(pos_lav, ya1List);
			YA2_ProlungCongedi.liquida(pos_lav, ya2List);
	
			// Figli con handicap		
			
			MA5_PermessiFigliConHandicap.liquida(pos_lav, ma5List);
	
			// genitori prematuro o handicap << e altri casi>>
		
			
			MA6_Permessi.liquida(pos_lav, ma6List);
			
			
			//Parono-Affini con handicap
			
			
			MA7_PermessiParentiConHandicap.liquida(pos_lav, ma7List);

			//Commercio
			
			MC1_Permessi.liquida(pos_lav, mc1List);
		
			
			
			// This line and the lines above hand the position and a list to static payers. From
			// RA1 on, some payers are built with this payslip, which gives them the whole payslip
			// and not just the position.
			MA8_CongediDelPadre.liquida(pos_lav, ma8List);
			
			// maternità facoltativa
			CalcoloAssenzaMX.liquida(pos_lav, matFacList);
			
			MA0_MaternitaFacoltative2.liquida(pos_lav, matFacAOreList);
			
			
			// allattamento
			MB1_Allattamenti.liquida(pos_lav, allattamentoList);
			
			// congedi parentali
			MB2_CongediParentali.liquida(pos_lav, mb2list);
			// Two kinds of parental leave with separate lists and payers. They are paid one after
			// the other.
			MB0_Congediparentali.liquida(pos_lav, mb0list);
			
			// riposi figlio con handicap
			MB3_RiposiFigloConHandicap.liquida(pos_lav, mb3list);
			// A second kind of rest for a child with a handicap, kept in its own list and paid
			// right after the first.
			XB3_RiposiFigloConHandicap.liquida(pos_lav, xb3list);
			
			// malattie del bambino
			MB4_MalattieDelBambino.liquida(pos_lav, mb4list);
			
			MB5_RiposiLavConHandicap.liquida(pos_lav, mb5list);
			
			//riposi lav con handicap
			QB5_RiposiLavConHandicap.liquida(pos_lav, qb5list);
			
			
			// The parental-leave codes PD0 and PG0 to PG5 each have their own list and are paid in
			// the order written.
			PD0_CongediParentali.liquida(pos_lav, pd0list);
			
			PG0_CongediParentali.liquida(pos_lav, pg0list);
			PG1_CongediParentali.liquida(pos_lav, pg1list);
			PG2_CongediParentali.liquida(pos_lav, pg2list);
			PG3_CongediParentali.liquida(pos_lav, pg3list);
			PG4_CongediParentali.liquida(pos_lav, pg4list);
			PG5_CongediParentali.liquida(pos_lav, pg5list);
			
			// These payers are built with the whole payslip, not just the worker position, and
			// then asked to pay.
			RA1_Permessi ra1Permessi = new RA1_Permessi(this, ra1list);
			ra1Permessi.liquida();
			
			TA1_Permessi ta1Permessi = new TA1_Permessi(this, ta1list);
			ta1Permessi.liquida();
			
			PF1_Permessi pf1Permessi = new PF1_Permessi(this, pf1list);
			pf1Permessi.liquida();
			
			MD1_Congedi md1Congedi = new MD1_Congedi(this, md1list);
			md1Congedi.liquida();
			
			PE1_Congedi pe1Congedi = new PE1_Congedi(this, pe1list);
			pe1Congedi.liquida();
			
			MV2_CongediParentali.liquida(pos_lav, mv2list);
			MV3_CongediParentali.liquida(pos_lav, mv3list);
			MV4_Congedi.liquida(pos_lav, mv4list);
			
			// donazione sangue
			DON_DonazioniSangue.liquida(pos_lav, sangueList);
			
			// Sickness and injury use public lists, so other code may read or fill them.
			MalattieCalcolo.liquida(pos_lav, malList);

			InfortuniCalcolo.liquida(pos_lav, infList);
			
			MV6_Quarantene.liquida(pos_lav, mv6List);
			MV7_CongediDisabile.liquida(pos_lav, mv7List);
			MV8_MalattieCovid.liquida(pos_lav, mv8List);
			MV9_QuaranteneFiglio.liquida(pos_lav, mv9List);
			
			// Leave and permits get the payslip itself rather than the position.
			Ferie.liquida(this, ferieList);

			// The same permit list passes through three payers in this order. Each one handles its
			// own share of the entries.
			Permesso.liquidaRol(this, permessoList);

			Permesso.liquidaPermesso(this, permessoList);

			Permesso.liquidaPermessoAltro(this, permessoList);
			
			CIGS_Giornate.liquida(pos_lav, cigsList);
			CIGO_Giornate.liquida(pos_lav, cigoList);
			
			// Wage-fund days that were requested and days that were authorized go through the same
			// payer as two separate lists.
			CIGD_Giornate.liquida(pos_lav, cigdRichiestaList);
			
			CIGD_Giornate.liquida(pos_lav, cigdAutorizzList);
			
			AOR_Giornate.liquida(pos_lav, fisOrdList);
			
			AOA_Giornate.liquida(pos_lav, fsbaOrdList);
			
			
			// Gestione altro
			
			Altro2 altro = new Altro2();
			
			altro.liquida(pos_lav, altroList);
			
		}
			
	}
	
	private void clearAssenze() {
		
		Posizionelavoratore pos_lav = getPosizioneLavoratore();
		
		Posizionesubordinato pos_sub = getPosizioneSub();
		
		DrMalattiaacredito.deleteAll(pos_sub);
		DrMaternitaacredito.deleteAll(pos_sub);
		Diffaccredito.deleteAll(pos_lav);
		
		// azzera gli elementi del cedolino calcolati dalle assenze
		CalcoloAssenza.clearCedolinoElemento(pos_lav, 16);
		CalcoloAssenza.clearCedolinoElemento(pos_lav, 14);
		CalcoloAssenza.clearCedolinoElemento(pos_lav, 18);
		CalcoloAssenza.clearCedolinoElemento(pos_lav, 15);
		CalcoloAssenza.clearCedolinoElemento(pos_lav, 24);
		CalcoloAssenza.clearCedolinoElemento(pos_lav, 20);
		
		// Only some extra contribution causes are removed, unlike the deleteAll calls above. The
		// rest are kept.
		DrCausalecontribagg.deleteSome(pos_sub);
		
	}
	
	/**
	 * Picks the printable form for the payslip. Staffing-agency firms always get their own form,
	 * whatever layout is configured.
	 */
	public void initForm() {
		
		Impresa impresa = getImpresa();
		
		// The stored layout key is changed to an int. If it maps to no known layout, the default
		// LAYOUT_1 stays.
		int cedolino_layout_key = Conversion.toInt(ConfigImpresa.load(CommonConfig.IdConfig.PDF_PAGHE_LAYOUT, impresa));
		FPaghe.Layout cedolino_layout = FPaghe.Layout.fromKey(cedolino_layout_key);
		
		if (cedolino_layout != null){
			pdf_layout = cedolino_layout;
		}
		if (impresa.isSomministratore()) {
			FPaghe formM1 = new FPagheM1somm(this);
			Impresa impresaUtilizzante = getImpresaUtilizzatrice();
			// The user firm is read from the field at the time of this call. If it is set after
			// initForm, the form does not see it.
			formM1.getCedolinoPojo().setImpresaUtilizzatrice(impresaUtilizzante);
			setForm(formM1);
		} else {
			// Only LAYOUT_2 selects the second form. Every other layout uses the first one.
			if ( (pdf_layout == FPaghe.Layout.LAYOUT_2) ) {
				FPaghe formM2 = new FPagheM2(this);
				setForm(formM2);
			} else {
				FPaghe formM1 = new FPagheM1(this);
				setForm(formM1);
			}
		}
		
	}
	
	public Impresa getImpresaUtilizzatrice() {
		return impresaUtilizzatrice;
	}

	public void setImpresaUtilizzatrice(Impresa impresaUtilizzatrice) {
		this.impresaUtilizzatrice = impresaUtilizzatrice;
	}

	@Override
	public FPaghe getForm() {
		// The cast relies on initForm having put in place an FPaghe form.
		return (FPaghe)super.getForm();
	}
	
	public Progressivoanno getProgressivoAnno() {
		return (getPosizioneLavoratore().getToProgressivoanno());
	}
	
	public Centrodicosto getCentroDiCosto() {
		return (getLavoratore().getCentrodicosto());
	}
	
	/**
	 * Returns the cost-centre id as text. When the worker has no cost centre, it returns an empty
	 * string.
	 */
	public String getCodCentroDiCosto() {
		String cod = "";
		Centrodicosto c = getCentroDiCosto();
		if (c != null) {
			Short id = c.getIdcentrodicosto();
			cod = Conversion.toString(id);
		}
		return cod;
	}
	
	
	/**
	 * Returns null for workers who are not employees, or when the first pay record has no
	 * particular data. Callers must check for null.
	 */
	public List<Convenzbilaterale> getEntibilaterali(int idTipoFoglio) {
		List<Convenzbilaterale> list = null;
		if (isSubordinato()) {
			// This assumes an employee always has a first pay record. Otherwise the next line
			// throws.
			Datoretributivo datoRetrib = getPosizioneSub().getFirstDatoRetributivo();
			Datoparticolare dato_part = datoRetrib.getToDatoparticolare();
			if (dato_part != null) {
				list = Convenzbilaterale.getList(dato_part, idTipoFoglio);
			}
		}
		return list;
	}
	
	
	@Deprecated
	public Money getTotTrattenuteLavoratoreDiLegge() {
		Money _tot_trattenute = Money.euro();
		
		try {
			
			BigDecimal irpef_netta = null;
			BigDecimal irpef_sost_netta = null;
			BigDecimal bd1 = null;
			Money m2 = null;
			Posizionefiscale pos_fisc = getPosizionefiscale();
			// With no tax position, the tax parts stay null and only the other parts are added.
			if (pos_fisc == null) {
				LOGGER.log(Level.WARNING, "Posizione fiscale è nulla. Come mai ?");
			} else {
				irpef_netta = pos_fisc.getImpostanetta();
				irpef_sost_netta = pos_fisc.getImpostasostitutivanetta();
				bd1 = pos_fisc.getAddizregionale();
				m2 = pos_fisc.getAddizComSaldoEAcconto();
			}
			
			BigDecimal inail_clav = getInail().fetchPremioLavoratore();
			
			BigDecimal contrib_prev_tot = getContribPrevidenziTotMeseCaricoLav();
			BigDecimal totEntiBilaterali = null;
			totEntiBilaterali = fetchTotEnteBilaterale();
			Posizionefisold posizioneFis = Posizionefisold.get(getPosizioneLavoratore(), getTipoFoglio());
			BigDecimal contributoFis = null;
			if (posizioneFis != null) {
				contributoFis = posizioneFis.getContributolav();
			}
			
			List<BigDecimal> list = MathUtils.factoryList(irpef_netta, irpef_sost_netta, bd1, Money.toBigDecimal(m2), inail_clav, contrib_prev_tot, totEntiBilaterali, contributoFis);
			// Rounding each part before summing can give a different total than rounding once at
			// the end. For example, 0.004 + 0.004 makes 0.00 one way and 0.01 the other.
			if (bRoundBeforeSum) {
				_tot_trattenute = Money.euro( MathUtils.roundAndSum(list.toArray(new BigDecimal[list.size()])) );
			} else {
				_tot_trattenute = Money.euro( MathUtils.sumWithNull(list.toArray(new BigDecimal[list.size()])) );
			}
			
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
			e.printStackTrace();
		}
		
		return _tot_trattenute;
	}
	
	/**
	 * When warnings are hidden, the payslip can always be edited. Non-employees can also always be
	 * edited; for employees, the worker position decides.
	 */
	public boolean isEditable() {
		boolean b = false;
		if (isHideWarnings()) {
			b = true;
		} else {
			if (isSubordinato()) {
				b = getPosizioneLavoratore().isEditable();
			} else {
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * The INAIL helper is built the first time it is asked for and then reused. Resetting the
	 * field to null makes it be built again.
	 */
	public Inail getInail() {
		if (inail == null) {
			inail = Inail.factory(this);
		}
		return inail;
	}

  

    public Money getTrattenuteSuNetto() {
        Money tot = Money.euro();
        // Adesso ricavo tutte le ritenute da applicare sul netto:
        List<CedolinoElemento> list = CedolinoElemento.getTrattenuteSuNetto(getPosizioneLavoratore(), getIdTipoFoglio());
        // Escludo le voci di imposta a tassazione separata
        List<Integer> excludeIdList = Elementoretributivo.getVociImpostaTassSep();
        // Items of separately taxed tax entries are removed before summing, so they are not
        // counted among the deductions taken from the net.
        list = CedolinoElemento.removeFromList(list, excludeIdList);
        tot = CedolinoElemento.getTot(list, this.bRoundBeforeSum);
        return tot;
    }

    public Money getTotTrattenuteFoglio() {
        Money m = null;
        Money m2 = getTrattenuteSpecifiche(false);
        Money m3;
        m3 = getTotTrattenuteLavoratoreDiLegge();
        Money m4 = getTrattenuteSuNetto();
        // Same rule as the other totals: with bRoundBeforeSum each of the three deductions is
        // rounded before the sum, otherwise they are added as they are and null parts are
        // tolerated.
        if (this.bRoundBeforeSum) {
            m = Money.roundAndSum(new Money[]{m2, m3, m4});
        } else {
            m = Money.sumWithNull(new Money[]{m2, m3, m4});
        }
        return m;
    }

    /** 
     * Questa funzione calcola il netto per l'intero foglio.
     */
    public Money calcNettoAPagareFoglio() {
    	// alcune informazioni per un primo debug della funzione
        if (isSubordinato()) {
            Subordinato sub = getSubordinato();
            Posizionesubordinato posSub = getPosizioneSub();
            LOGGER.log(Level.FINE, "Datore : " + sub.getToImpresa_2().getDenominazione());
            LOGGER.log(Level.FINE, "Lavoratore : " + sub.getCognomeNome());
            LOGGER.log(Level.FINE, "Periodo : " + posSub.getDescrizione() + " foglio : " + Tipofoglio.toString(getIdTipoFoglio()));
        }
        Money netto_a_apagare = Money.euro();
        Money competenze = fetchTotCompetenzeFoglio();
        Money trattenute = getTotTrattenuteFoglio();
        
        // Net = competences - deductions; subtractWithNull tolerates a missing operand.
        netto_a_apagare = Money.subtractWithNull(competenze, trattenute);
 
        return netto_a_apagare;
    }


    protected void storeTotaleNetto(Money netto_a_pagare) {
    	it.galrodor.paghe.logic.paghe.Cedolino _dbentity =  this.getDbEntityCedolino();
    	boolean nonArrotondare = this.isNonArrotondare();
    	boolean arrotonda = !nonArrotondare;
    	//
    	// Inserisco tale totale nel cedolino:
		if (arrotonda) {
	    	// With rounding on, the stored net is truncated to the whole unit and the cut-off part
	    	// is stored apart as the rounding amount. Example: 1234.56 is stored as 1234.00 with a
	    	// rounding of 0.56, so the two fields still add up to the computed net.
	    	Money netto_a_pagare_truncated = netto_a_pagare.truncDecimalsToUnit();
			Money diff = MathUtils.subtractWithNull(new Money[] { netto_a_pagare, netto_a_pagare_truncated });
	        _dbentity.setArrotondamento(Money.getValue(diff));
	        _dbentity.setTotaleretribnetta(Money.toBigDecimal(netto_a_pagare_truncated));
		} else {
			// a) nel caso NON si voglia fare l'arrotondamento
	        _dbentity.setTotaleretribnetta(Money.toBigDecimal(netto_a_pagare));
	        // Without rounding the rounding field is set to zero explicitly, so a value left over
	        // from an earlier calculation of the same record is not kept.
	        _dbentity.setArrotondamento(Consts.BD_ZERO);
		}
    }
    
	/**
	 * Rounding is skipped when either the worker profile or the company setting asks for it; one
	 * of the two is enough.
	 */
	private boolean isNonArrotondare() {
		boolean nonArrotondareDaOpzioneLav = this.getProfilolavoratore().isNoArrotondamentoNettoBustaPaga();
	    boolean nonArrotondareDaOpzioneAzienda = ConfigImpresa.isNonArrotondareNetto(this.getImpresa());
	    return nonArrotondareDaOpzioneLav || nonArrotondareDaOpzioneAzienda;
	}


    public Posizionefiscaleannodetraz getToDetrazioniAnno() {
        Integer idlav = getIdLavoratore();
        Integer anno = getAnno();
        Posizionefiscaleannodetraz pfad = Posizionefiscaleannodetraz.get(idlav, anno);
        return pfad;
    }

    private Integer getIdLavoratore() {
        Integer idlav = getLavoratore().getIdanagrafica();
        return idlav;
    }

    /**
     * Somma gli elementi contrattualizzati dell'anno specificato.
     * 
     * @param anno
     */
    public Money getMediaGiornalieraAltriElementiContrattualizzati(int anno) {
        List list = getElementiContrattualizzatiInAnno(anno);
        Iterator iter = list.iterator();
        Money tot = Money.euro();
        while (iter.hasNext()) {
            CedolinoElemento element = (CedolinoElemento) iter.next();
            Money t = element.getTot();
            tot = tot.addWithNull(t);
        }
        return tot;
    }

    private List getElementiContrattualizzatiInAnno(int anno) {
        String idposizioni = Posizionelavoratore.getListIdPosizioni(getLavoratore(), anno);
        // idposizioni is pasted into the IN clause as it is, so it must be a comma separated list
        // of ids. An empty list yields "IN ()", which is not valid SQL.
        String query = "SELECT CEDOLINO_ELEMENTO.* FROM CEDOLINO_ELEMENTO, ELEMENTORETRIBUTIVO WHERE CEDOLINO_ELEMENTO.IDELEMENTO = ELEMENTORETRIBUTIVO.IDELEMENTO " + "AND ELEMENTORETRIBUTIVO.CONTRATTUALIZZATO = 1 AND CEDOLINO_ELEMENTO.IDPOSIZIONE IN (" + idposizioni + ")";
        SQLTemplate selectQuery = new SQLTemplate(CedolinoElemento.class, query);
        List list = CayennePoConnection.performQuery(selectQuery);
        return list;
    }

    public boolean isEffettivo() {
        boolean b = true;
        // Only defined for employees: the result is true when the calculation type is not monthly
        // based, and any other worker throws.
        if (isSubordinato()) {
            Posizionesubordinato pos_sub = getPosizioneSub();
            b = pos_sub.getToTipocalcolo().isMensilizzato();
            b = !b;
        } else {
            String msg = "Situazione indecidibile";
            throw new RuntimeException(msg);
        }
        return b;
    }

	public InpsAliquotacolldettaglio getAliquotaDettaglioCollab() {
		InpsAliquotacolldettaglio aliquoa_dett = null; 
		Posizioneparasubordinato pos_para = getPosizionePara();
		if (pos_para != null) {
			aliquoa_dett = InpsAliquotacolldettaglio.get(pos_para);
		}
		return aliquoa_dett;
	}
    
    public Posizionefiscaleanno getPosizionefiscaleanno() {
        Posizionefiscaleanno pfa = getIrpefAnno().getPosizionefiscaleanno();
        return pfa;
    }
    
    
    
    /**
     * Questo metodo restituisce la somma dei contributi a carico del lavoratore (Inps e AltroEnte) del mese.
     * 
     * @return BigDecimal
     */
    public BigDecimal getContribPrevidenziTotMeseCaricoLav() {
        BigDecimal contrib = null;
		BigDecimal m1 = Consts.BD_ZERO;
		if (getInps() != null) {
	        int idTipoFoglio = getIdTipoFoglio();
	        boolean b = false;
	        // Only a diagnostic: for sheet types above 1 it looks up the pension position with
	        // true and logs a warning when none exists. The value used below is always fetched
	        // with b, which stays false.
	        if (idTipoFoglio > 0 && idTipoFoglio != 1) {
	            Posizioneprevidenziale posPrevTemp = getInps().getPosizionePrevidenzialeFoglio(false);
	            if (posPrevTemp == null) {
	                LOGGER.log(Level.WARNING, "Cerca il bug !"); 
	            }
	        }
	        Posizioneprevidenziale posPrev = getInps().getPosizionePrevidenzialeFoglio(b);
	        // Throws if no pension position is found for the sheet, since posPrev is used without
	        // a null check.
	        m1 = posPrev.getContribtotcaricolav();
		}
        BigDecimal m2 = Consts.BD_ZERO;
        AltroEnte _altroEnte = getAltroEnte();
        if (_altroEnte != null) {
        	m2 = _altroEnte.fetchContributiCaricoLavoratore();
        }
        // bRoundBeforeSum decides whether each part is rounded before being added or the raw
        // values are added; the two can differ by a cent.
        if (this.bRoundBeforeSum) {
            contrib = MathUtils.roundAndSum(new BigDecimal[]{m1, m2});
        } else {
            contrib = MathUtils.sumWithNull(new BigDecimal[]{m1, m2});
        }
        return contrib;
    }


   public Irpef_Mese getIrpefMese() {
        // Lazily built and cached for the life of this object, so later changes to the underlying
        // data are not seen here. The same holds for the other cached getters below.
        if (irpef_mese == null) {
            irpef_mese = Irpef_Mese.factory(this);
        }
        return irpef_mese;
    }

    public IrpefAddizionali getIrpefAddizAnnoCorr() {
        // Stays null, and is looked up again on the next call, when there is no fiscal position
        // for the year.
        if (irpef_addiz_corr == null) {
            Posizionefiscaleanno pfa = getPosizionefiscaleanno();
            if (pfa != null) {
                irpef_addiz_corr = IrpefAddizionali.factory(pfa);
            }
        }
        return irpef_addiz_corr;
    }

    public IrpefAddizionali getIrpefAddizAnnoPrec() {
        if (irpef_addiz_prec == null) {
            Posizionefiscaleanno pfa = getPosizionefiscaleanno();
            if (pfa != null) {
                // Needs both the current fiscal position and the previous one; if either is
                // missing the result is null.
                Posizionefiscaleanno pfa_prec = pfa.getPrecedente();
                if (pfa_prec != null) {
                    irpef_addiz_prec = IrpefAddizionali.factory(pfa_prec);
                }
            }
        }
        return irpef_addiz_prec;
    }

    public Irpef_Anno getIrpefAnno() {
        if (irpef_anno == null) {
            int anno = getAnno();
            Lavoratore l = getLavoratore();
            irpef_anno = Irpef_Anno.factory(l, anno);
        }
        return irpef_anno;
    }

    public boolean isFoglioPagaOrdinario() {
        return getTipoFoglio().isFoglioPagaOrdinario();
    }

    public boolean isFoglioTredOQuatt() {
        boolean b = false;
        int idtipofoglio = getIdTipoFoglio();
        // Only sheet type id 2 counts as a thirteenth or fourteenth month sheet.
        if (idtipofoglio == 2) {
            b = true;
        }
        return b;
    }

    /**
     * Restituisce l'orario part-time della posizione del subordinato
     * 
     * @return BigDecimal
     */
    public BigDecimal getPtOrario() {
        return getPosizioneSub().getParttimeorario();
    }

    public List<Assenza> getListAssenza() {
        List<Assenza> list = Assenza.getList(getPosizioneSub());
        return list;
    }

    /**
     * Restituisce i Euro/Gg rilevanti solo per fini contributivi
     * 
     * @return Money
     */
    public Money getMinRetribGgContrib() {
        return getInps().getMinRetribGgContrib(); 
    }

    /**
     * Restituisce i Euro/Gg rilevanti solo per fini contributivi
     * 
     * @return Money
     */
    public Money getRetribConvenzGgContrib() {
        return getInps().getRetribConvenzGgContrib();
    }

    public static void printError2(List<String> errors) {
        String txt = "Sono stati individuati degli errori";
        txt += Consts.NEW_LINE + StringUtils.stringListToString(errors);
        Global.showWarning(txt);
    }
    
    protected void printError(Map<Calendar, Cedolino.Error> map) {
    	List<Calendar> list1 = new ArrayList<Calendar>();
    	List<Calendar> list2 = new ArrayList<Calendar>();
    	List<Calendar> list3 = new ArrayList<Calendar>();
    	List<Calendar> list4 = new ArrayList<Calendar>();
    	List<Calendar> list5 = new ArrayList<Calendar>();
    	List<Calendar> list6 = new ArrayList<Calendar>();
    	List<Calendar> list7 = new ArrayList<Calendar>();
    	List<Calendar> list8 = new ArrayList<Calendar>();
    	// Days are grouped by error kind. A map holds one error per day, so each day shows up in
    	// only one group.
    	for (Iterator it = map.entrySet().iterator(); it.hasNext() ;) {
    	    Map.Entry<Calendar, Error> pair = (Map.Entry) it.next();
    	    //
    	    Calendar key = pair.getKey();
    	    Error value = pair.getValue();
    	    // -----
    	    switch (value) {
    	    case ORE_PRESENZA_NO_ASSENZE_DIVERSE_DA_ORARIO:
    	    	list1.add(key);
    	    	break;
    	    case ORE_PRESENZA_E_ASSENZA_DIVERSE_DA_ORARIO: 
    	    	list2.add(key);
    	    	break;
    	    case PRESENZA_CON_DATORETRIB_INESISTENTE:
    	    	list3.add(key);
    	    	break;
    	    case PRESENZA_CON_DATORETRIB_NULLO:
    	    	list4.add(key);
    	    	break;
    	    case NON_USATO_PRESENZE_E_ASSENZE_SOVRAPPOSTE:
    	    	list5.add(key);
    	    	break;
    	    case PRESENZE_DURANTE_FESTIVITA:
    	    	list6.add(key);
    	    	break;
    	    case PRESENZE_IN_GIORNO_RIPOSO_O_ZEROORE: 
    	    	list7.add(key);
    	    	break;
    	    case PRESENZA_DURANTE_GIORNO_DI_ASSENZA: 
    	    	list8.add(key);
    	    	break;
    	    }
    	}
		// ----
    	boolean bContinue = true;
    	// Only the first non-empty group, in enum order, is shown to the user; the other groups
    	// are not reported until it is resolved.
    	if (ListUtils.isNotEmpty(list1)) {
    		String str1 = "Nelle seguenti giornate risultano ore di lavoro ordinario differenti da quelle previste dall'orario di lavoro:";
    		str1 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list1);
			Global.showWarning(str1);
            bContinue = false;
        }
        if (bContinue && ListUtils.isNotEmpty(list2)) {
    		String str2 = "Nelle seguenti giornate la somma delle ore di lavoro ordinario e delle ore di assenza è diversa dall'orario di lavoro previsto:";
    		str2 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list2);
    		Global.showWarning(str2);
            bContinue = false;
        }
        if (bContinue && ListUtils.isNotEmpty(list3)) {
    		String str3 = "Nelle seguenti giornate sono state rilevate presenze associate a un dato retributivo eliminato:";
    		str3 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list3);
    		str3 += Consts.NEW_LINE + "Per risolvere, ricaricare le presenze per le giornate indicate.";
    		Global.showWarning(str3);
            bContinue = false;
        }
        if (bContinue && ListUtils.isNotEmpty(list4)) {
    		String str4 = "Nelle seguenti giornate sono state rilevate presenze con dato retributivo nullo:";
    		str4 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list4);
    		str4 += Consts.NEW_LINE + "Per risolvere, ricaricare le presenze per le giornate indicate.";
    		Global.showWarning(str4);
            bContinue = false;
        }
        if (bContinue && ListUtils.isNotEmpty(list5)) {
    		String str5 = "Nelle seguenti giornate risultano sovrapposte ore di assenza e di presenza:";
    		str5 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list5);
    		Global.showWarning(str5);
            bContinue = false;
        }
        if (bContinue && ListUtils.isNotEmpty(list6)) {
    		String str6 = "Nelle seguenti giornate di festa risultano ore di presenze ordinarie:";
    		str6 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list6);
    		Global.showWarning(str6);
            bContinue = false;
        }
        if (bContinue && ListUtils.isNotEmpty(list7)) {
    		String str7 = "Risultano presenze ordinarie in giornate di riposo o a zero ore:";
    		str7 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list7);
    		Global.showWarning(str7);
            bContinue = false;
        }
        if (bContinue && ListUtils.isNotEmpty(list8)) {
    		String str8 = "Risultano presenze durante giornata di assenza:";
    		str8 += Consts.NEW_LINE + "\t" + StringUtils.calendarListToString(list8);
    		Global.showWarning(str8);
            bContinue = false;
        }
    }

    
    public boolean isAOre() {
        // Hourly means effective-hourly or monthly-hourly; every other case is treated as daily.
        return this.isEffettivoAOre() || this.isMensilizzatoAOre();
    }

    public boolean isAGiorni() {
        return ! this.isAOre();
    }
 
    public InpsAnfLogic factoryInpsAnfLogic() {
        InpsAnfLogic inps_anf = new InpsAnfLogic(this);
        return inps_anf;
    }
    
	public Mese getTimeIntervalPagheDaDatoRetrib() {
	    return getPosizioneLavoratore().getTimeIntervalPagheDaDatoRetrib();
	}
	
    /**
     * Calendar month of the sheet, first day to last day; only valid for employees, any other
     * worker throws.
     */
    @Deprecated
    protected TimeInterval getTimeIntervalSolareMesePerSub() {
        int mese = getMese();
        int anno = getAnno();
        TimeInterval ti = null;
        if (isSubordinato()) {
            Calendar start = DateUtils.getCalFirstDayOfMonth(mese, anno);
            Calendar end = DateUtils.getCalLastDayOfMonth(mese, anno);
            ti = new TimeInterval(start, end);
        } else {
            throw new RuntimeException("Metodo non valido per parasubordinati");
        }
        return ti;
    }

	public static BigDecimal getAssegnoAnfBaseFromDb(Posizionelavoratore posLav, InpsClasseanf classe){
	    BigDecimal assegno = null;
	    // Returns null when the position or the class is missing, rather than zero.
	    if (posLav != null && classe != null) {
	        Integer componenti = posLav.getComponentiNucleoFiniAnf();
	        assegno = InpsClasseanf.getAssegno(classe, componenti);
	    }
	    return assegno;
	}

	public BigDecimal countGgAssenzaNonGiustif(boolean effettivi) {
		BigDecimal gg_tot = Consts.BD_ZERO;
		// With no absence list loaded the count is zero.
		if (altroList != null) {
			for (Iterator it = altroList.iterator(); it.hasNext();) {
				Altro altro = (Altro) it.next();
				// Only absences that are unjustified, unpaid, or with no notional contribution and
				// no pay are counted.
				boolean b = altro.isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione();
				if (b) {
					Assenza assenza = altro.getAssenza();
					Mese ti = assenza.getPeriodoAssenza();
					BigDecimal gg = null;
					if (effettivi) {
						// Effective days are the working days of the employee schedule without
						// holidays; otherwise calendar days are counted.
						int ggAsInt = ti.countGiorniLavorativiEffettiviSenzaFeste(getPosizioneSub());
						gg = new BigDecimal(ggAsInt);
					} else {
						int ggAsInt = ti.countDaysBetween();
						gg = new BigDecimal(ggAsInt);
					}
					// sottraggo le frazioni di giorno lavorate nel primo giorno di assenza
					BigDecimal frazioni = Datoretributivo.countFrazioniDiGgPresenzeInPrimoGiornoAssenza(altro.getAssenza(), false);
					// Fractions of the first absence day that were worked are removed. Example: 3
					// days with half of the first day worked gives 2.5.
					gg = gg.subtract(frazioni);
					gg_tot = MathUtils.sumWithNull(new BigDecimal[] { gg_tot, gg });
				}
			}
		}
		return gg_tot;
	}

	public BigDecimal countHhAssenzaNonGiustif(boolean effettivi) {
		BigDecimal hh_tot = Consts.BD_ZERO;
		if (altroList != null) {
			for (Iterator it = altroList.iterator(); it.hasNext();) {
				Altro altro = (Altro) it.next();
				boolean b = altro.isNonGiustificataONonRetribuitaONoFigurativoNoRetribuzione();
				if (b) {
					BigDecimal hh = null;
					if (effettivi) {
						// Effective hours ignore holidays (NESSUNA); contractual hours are counted
						// with no holiday type.
						hh = altro.getAssenza().countOreAssenzaEffettiveTot(Mese.TipoFestivita.NESSUNA);
					} else {
						hh = altro.getAssenza().countOreAssenzaContrattualiTot(null);
					}
					hh_tot = MathUtils.sumWithNull(new BigDecimal[] { hh_tot, hh });
				}
			}
		}
		return hh_tot;
	}
	
	public boolean isAssuntoECessatoStessoMese() {
		boolean b = false;
		Date data_ass = getLavoratore().getAssunzionedata();
		Date data_cess = getLavoratore().getCessazionedata();
		// With no termination date the result is false; the hiring date is then not looked at.
		if (data_cess != null) {
			Calendar cal_ass = DateUtils.date2Calendar(data_ass);
			Calendar cal_cess = DateUtils.date2Calendar(data_cess);
			// Hiring and termination must fall in the same month and year, and that month must be
			// the one of this pay slip.
			boolean b2 = DateUtils.isSameMonthAndYear(cal_ass, cal_cess);
			if (b2) {
				// a) stesso mese/anno, che deve coincidere con quello del cedolino
				int anno = getAnno();
				boolean by1 = DateUtils.isYear(cal_ass, anno);
				if (by1) {
					int mese = getMese();
					boolean bm1 = DateUtils.isMonth(cal_ass, mese);
					if (bm1) {
						b = true;
					}
				}
			}
		}
		return b;
	}

	
	
	public BigDecimal getGiorniPresenzeSubFromDb() {
		it.galrodor.paghe.logic.paghe.Cedolino cedolino = getDbEntityCedolino();
		// Reads the effective days already stored on the pay slip record; nothing is recalculated
		// here.
		BigDecimal gg_lav_eff = cedolino.getGiornieffettivi();
		return gg_lav_eff;
	}

	public BigDecimal calcDivisoreGgSuGgSolari() {
		BigDecimal bd = null;
		// ---
		BigDecimal divisore_gg_mese = this.getCoefficienti().getGiornaliero();
		if (divisore_gg_mese != null) {
			// Average solar days per month: 365 / 12 = 30.4166..., computed with
			// MathUtils.defaultContext because the exact quotient is non-terminating and
			// BigDecimal.divide without a context would throw.
			BigDecimal gg_mese_solari = new BigDecimal(365).divide(new BigDecimal(12), MathUtils.defaultContext);
			// Ratio of the contractual daily divisor to solar days per month; a divisor of 26
			// gives 26 / 30.4166... ≈ 0.8548. Stays null when the coefficients carry no daily
			// divisor.
			bd = divisore_gg_mese.divide(gg_mese_solari, MathUtils.defaultContext);
		}
		return bd;
	}
	
	public AltroRoot getIrpefAltro() {
		if (irpefAltro == null) {
            int anno = getAnno();
            irpefAltro = AltroRoot.factory(getLavoratore(), anno);
		}
		return irpefAltro;
	}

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

	/**
	 * @return true se sulla posizione sono presenti gli elementi 1117 o 1147 sul foglio di tipo 2
	 */
	public boolean isTredicesimaSuFoglioSep() {
		boolean b = false;
		List<Integer> idelementi = Arrays.asList(1117, 1147);
		List<CedolinoElemento> list = CedolinoElemento.getListPerTipoFoglio(this.getPosizioneLavoratore(), idelementi, 2);
		if (ListUtils.isNotEmpty(list)) {
			b = true;
		}
		return b;
	}

	/**
	 * @return true se sulla posizione è presente l'elemento 1118 (quattordicesima lorda)
	 */
	private boolean isQuattordicesimaPresenteGlobalmente() {
		boolean b = false;
		List<CedolinoElemento> list = CedolinoElemento.getList(posizione, 1118);
		if (ListUtils.isNotEmpty(list)) {
			b = true;
		}
		return b;
	}

	/**
	 * @return vero se deve essere calcolata automaticamente la tredicesima
	 */
	public boolean isTredicesimaDovuta() {
		boolean b = false;
		Short mensilita = getCoefficienti().getMensilita();
		// A null number of monthly payments means no automatic thirteenth; construction workers'
		// fund cases and OTD positions are excluded too.
		if (mensilita != null && mensilita > 12) {
			if (!isGestioneCassaEdile()) {
				if (!getPosizioneSub().isOtd()) {
					b = true;
				}
			}
		}
		return b;
	}
	
	/**
	 * @return vero se deve essere calcolata automaticamente la quattordicesima
	 */
	public boolean isQuattordicesimaDovuta() {
		boolean b = false;
		Contrattocoefficiente coeff = getCoefficienti();
		Short mensilita = coeff.getMensilita();
		// The fourteenth needs more than 13 monthly payments, with the same exclusions as the
		// thirteenth.
		if (mensilita != null && mensilita > 13) {
			if (!isGestioneCassaEdile()) {
				if (!getPosizioneSub().isOtd()) {
					b = true;
				}
			}
		}
		return b;
	}

	/**
	 * @return true se il mese del cedolino è quello della tredicesima previsto dal contratto (dicembre se non indicato)
	 */
	private boolean isMeseTredicesima() {
		boolean b = false;
		Contrattodettaglio dett = getPosizioneSub().getToContrattodettaglio();
		Short tredicesimaMese = dett.getTredicesimamese();
		if (tredicesimaMese != null && tredicesimaMese.intValue() == getMese()) {
			b = true;
		} else if (tredicesimaMese == null && getMese() == 12) {
			b = true;
		}
		return b;
	}

	public boolean isMeseConguaglio() {
		boolean b = false;
		// Only sheet type 1 can fall in the adjustment month.
		if (getIdTipoFoglio() == 1) {
			int meseCong = getMeseConguaglio();
			if (getMese() == meseCong) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * @return il mese di conguaglio: quello Irpef se impostato, altrimenti dicembre;
	 * per i subordinati cessati nell'anno, il mese di cessazione
	 */
	private int getMeseConguaglio() {
		// December is the default; an Irpef month above zero replaces it, and an employee who
		// leaves during the sheet's year overrides both with the leaving month.
		int meseCong = 12;
		if (getIrpefMese().getMeseConguaglio() > 0) {
			meseCong = getIrpefMese().getMeseConguaglio();
		}
		if (isSubordinato()) {
			Date dataCess = getSubordinato().getCessazionedata();
			if (dataCess != null) {
				int annoCessaz = DateUtils.getAnno(dataCess);
				if (getAnno() == annoCessaz) {
					int meseCessaz = DateUtils.getMese(dataCess);
					meseCong = meseCessaz;
				}
			}
		}
		return meseCong;
	}

	/**
	 * @return true se il mese del cedolino è quello della quattordicesima (giugno se non indicato),
	 * oppure il mese successivo se nel mese della quattordicesima non è stata calcolata
	 */
	private boolean isMeseQuattordicesima() {
		boolean b = false;
		Posizionesubordinato posSub = getPosizioneSub();
		Contrattodettaglio dett = posSub.getToContrattodettaglio();
		Short quattordMese = dett.getQuattordicesimamese();
		int meseQuatt = 6;
		if (quattordMese != null) {
			meseQuatt = quattordMese.intValue();
		}
		if (getMese() == meseQuatt) {
			b = true;
		} else if (getMese() - meseQuatt == 1) {
			b = noQuattordicesimaSuBustaPagaPrecedente(meseQuatt);
		}
		return b;
	}

	private boolean noQuattordicesimaSuBustaPagaPrecedente(int meseQuatt) {
		boolean b = false;
		Posizionelavoratore posQuatt = Posizionelavoratore.get(getLavoratore(), meseQuatt, getAnno());
		List<CedolinoElemento> elementi = CedolinoElemento.getList(posQuatt, 1118);
		if (ListUtils.isEmpty(elementi)) {
			b = true;
		}
		return b;
	}
	
	/**
	 * Aggiunge al cedolino un elemento 1030 per ciascuna indennità della posizione,
	 * quando le indennità non sono tutte esprimibili in voci CCNL.
	 * 
	 * @return il numero di elementi aggiunti
	 */
	protected int addIndennita() {
		int m = 0;
		// Existing 1030 items are cleared first, so a run with three or fewer allowances leaves
		// none behind.
		clearIndennita();
		if(!isAllIndennitaInVociCcnl()) {
			List<Posizioneindennita> indennita_list = Posizioneindennita.getList(getPosizioneSub());
			if (indennita_list != null) {
				int idprogressivo = 0;
				for (Posizioneindennita posizioneindennita : indennita_list) {
					Contrattoindennita indennita = posizioneindennita.getToContrattoindennita();
					if (indennita != null) {
						{
							BigDecimal importo = posizioneindennita.getImportoTot();
							Datoretributivo dato = getPosizioneSub().getFirstDatoRetributivo();
							String descrizione = indennita.getDescrizione2o1();
							// Progressives count from 0 only for allowances whose contract
							// allowance is present, so skipped entries leave no gaps.
							CedolinoElemento cedElem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), dato, 1030, idprogressivo++, 9);
							cedElem.setNote(descrizione);
							cedElem.setImporto(importo);
							cedElem.setQuantita(it.galrodor.swing.Consts.UNO);
							// The commit runs after each item, so items already written stay saved
							// even if a later one fails.
							CayennePoConnection.myCommit(0);							
							m++;
						}
					}
				}
			}
		}
		return m;
	}

	private void clearIndennita() {
		CedolinoElemento.clearElemento(this.getPosizioneLavoratore(), 1030);
	}

	/**
	 * @return true se la posizione ha al massimo tre indennità
	 */
	public boolean isAllIndennitaInVociCcnl() {
		boolean b = true;
		List<Posizioneindennita> indennita_list = Posizioneindennita.getList(getPosizioneSub());
		int n = ListUtils.getSize(indennita_list);
		// More than three allowances cannot all go into contract items and are written as 1030
		// items instead.
		if(n>3){
			b = false;
		}
		return b;
	}

	protected void calcAndSaveEnteBilat() {
		int idTipoFoglio = getIdTipoFoglio();
		Posizionesubordinato posSub = getPosizioneSub();
		Posizionelavoratore posLav = getPosizioneLavoratore();

		// Sui fogli di tredicesima/quattordicesima crea le convenzioni bilaterali del profilo previdenziale
		// del lavoratore che hanno imponibile previdenziale
		if (isFoglioTredOQuatt()) {
			Profilolavoratore profiloLav = getLavoratore().getToProfilolavoratore();
			if (profiloLav != null){
				Profiloprevidenziale profiloPrev = Profiloprevidenziale.get(profiloLav);
				List<ProfiloprevInpscodconv> listPc = ProfiloprevInpscodconv.getList(profiloPrev);
				if (listPc != null) {
					InpsContratto contratto = this.dettaglio.getToInpsContratto();
					Datoparticolare datoPart = posSub.getFirstDatoRetributivo().getToDatoparticolare();
					for (ProfiloprevInpscodconv pc : listPc) {
						InpsCodconv inpsCodconv = pc.getToInpsCodConv();
						InpsCodconvvalore codConvValoreDaProfilo = InpsCodconvvalore.get(inpsCodconv, contratto, posLav);
						if (codConvValoreDaProfilo != null) {
							boolean flagResp = !codConvValoreDaProfilo.isImponibilePrevidenziale();
							if(flagResp) {
								continue;
							} else {
								Convenzbilaterale.getOrCreate(datoPart, inpsCodconv, idTipoFoglio);
							}
						}
					}
				}
			}
		}
		
		InpsContratto contratto= this.dettaglio.getToInpsContratto();
		
		// Each pay item's agreements for this sheet type get their taxable amount and, when
		// automatic calculation is on, their amounts, committed one by one.
		List<Datoretributivo> dati = posLav.getDatoretributivoArray();
		for (Datoretributivo datoRetrib : dati) {
			Datoparticolare dato_part = datoRetrib.getToDatoparticolare();
			List<Convenzbilaterale> listConvbilat = Convenzbilaterale.getList(dato_part, idTipoFoglio);
			if (listConvbilat != null) {
				for (Convenzbilaterale convbilat : listConvbilat) {
					InpsCodconv codConv = convbilat.getToCodconv();
					InpsCodconvvalore codConvValore = InpsCodconvvalore.get(codConv, contratto, posLav);
					if(codConvValore!=null) {
						BigDecimal imponibileEb = calcImponibileEnteBilaterale(codConv, codConvValore, datoRetrib, idTipoFoglio);
						convbilat.setImponibileMese(imponibileEb);
						// A null taxable amount is still stored on the agreement, but no amounts
						// are computed, so amounts from an earlier run stay as they were.
						if (imponibileEb != null) {
							if(codConv.isCalcoloEnteBilatAutomatico(contratto, posLav)) {
								List<BigDecimal> values = calcImportoEnteBilaterale(codConv, codConvValore, imponibileEb);
								BigDecimal importoTot = values.get(0);
								BigDecimal importoLav = values.get(1);
								BigDecimal importoDat=  values.get(2);

								String id = codConv.getIdcodconv();
								// EBNA and ART1 skip the generic contribution warning, and EBNA
								// warns only for contract detail 116. All other codes show the
								// configured contribution every time amounts are computed.
								if (id.toLowerCase().equals("ebna")) {
									Integer idc = dettaglio.getIdcontrattodettaglio();
									if(idc==116){
										Global.showWarning("Contattare assistenza per aggiornamento su contribuzione EBNA");
									}
								} else
								if (id.toLowerCase().equals("art1") ) {
									; // nessun avviso per ART1
								} else {
									BigDecimal importoDatAnno = codConvValore.getImportodat();

									BigDecimal importoLavAnno = codConvValore.getImportolav();
									BigDecimal percCLav = codConvValore.getPerclav();
									BigDecimal percCDat = codConvValore.getPercdat();

									// The message shows the annual fixed amounts divided by 12,
									// matching the monthly share added in
									// calcImportoEnteBilaterale.
									BigDecimal importoDatMese = MathUtils.divide(importoDatAnno, 12);
									BigDecimal importoLavMese = MathUtils.divide(importoLavAnno, 12);

									String msg = "";
									msg += "Per l'ente " + id + " risulta configurata la seguente contribuzione :" + Consts.NEW_LINE;
									msg += "c/datore: " + Money.formatAsStringDefaultEmpty(importoDatMese) + " pi\u00F9 " + Percentage.formatAsString(percCDat) + Consts.NEW_LINE;
									msg += "c/lavoratore: " + Money.formatAsStringDefaultEmpty(importoLavMese) + " pi\u00F9 " + Percentage.formatAsString(percCLav) + Consts.NEW_LINE;
									msg += "Si consiglia di controllare se la contribuzione \u00e8 variata per l'anno in corso ed" + Consts.NEW_LINE + "eventualmente contatta il servizio di assistenza per richiederne l'aggiornamento.";
									Global.showWarning(msg);
								}

								convbilat.setImporto(importoTot);
								convbilat.setImportolav(importoLav);								
								convbilat.setImportodat(importoDat);
							}
						}
						CayennePoConnection.myCommit(0);
					}
				}
			}
		}
	}

	/**
	 * Calcola le quote dell'ente bilaterale: percentuali sull'imponibile e importi fissi annuali ripartiti su 12 mesi.
	 * 
	 * @return la lista [importo totale, importo c/lavoratore, importo c/datore]
	 */
	public List<BigDecimal> calcImportoEnteBilaterale(InpsCodconv codConv, InpsCodconvvalore codConvValore, BigDecimal imponibileEnteBil) {
		BigDecimal importoTot = Consts.BD_ZERO;
		BigDecimal importoLav = Consts.BD_ZERO;
		BigDecimal importoDat = Consts.BD_ZERO;
		// With a null code all three values stay zero, and codConvValore is read without a null
		// check, so callers must pass a non-null value whenever codConv is set.
		if (codConv != null) {
			BigDecimal mesiAnno = new BigDecimal(12);
			BigDecimal percCLav = codConvValore.getPerclav();
			BigDecimal importoCLavFissoAnnuale = codConvValore.getImportolav();
			BigDecimal percCDat = codConvValore.getPercdat();
			BigDecimal importoCDatFissoAnnuale = codConvValore.getImportodat();
			// The percentage applies on the ordinary sheet, or on any sheet when the code is
			// subject to social-security contribution; a null, zero or negative percentage leaves
			// the share at zero.
			if ((isFoglioPagaOrdinario() || codConvValore.isImponibilePrevidenziale()) && percCLav != null && MathUtils.isGreaterThanZero(percCLav)) {
				importoLav = imponibileEnteBil.multiply(percCLav);
			}
			if (isFoglioPagaOrdinario() && importoCLavFissoAnnuale != null && MathUtils.isGreaterThanZero(importoCLavFissoAnnuale)) {
				BigDecimal importoCLavFissoMensile = importoCLavFissoAnnuale.divide(mesiAnno, MathUtils.defaultContext);
				importoLav = MathUtils.sumWithNull(new BigDecimal[]{importoLav, importoCLavFissoMensile});
			}
			if ((isFoglioPagaOrdinario() || codConvValore.isImponibilePrevidenziale()) && percCDat != null && MathUtils.isGreaterThanZero(percCDat)) {
				importoDat = imponibileEnteBil.multiply(percCDat);
			}
			if (isFoglioPagaOrdinario() && importoCDatFissoAnnuale != null && MathUtils.isGreaterThanZero(importoCDatFissoAnnuale)) {
				BigDecimal importoCDatFissoMensile = importoCDatFissoAnnuale.divide(mesiAnno, MathUtils.defaultContext);
				importoDat = MathUtils.sumWithNull(new BigDecimal[]{importoDat, importoCDatFissoMensile});
			}
			// The total is always the worker share plus the employer share, so callers can rely on
			// index 0 equalling index 1 plus index 2.
			importoTot = MathUtils.sumWithNull(new BigDecimal[]{importoLav, importoDat});
		}
		List<BigDecimal> values = new ArrayList<BigDecimal>();
		values.add(importoTot);
		values.add(importoLav);
		values.add(importoDat);
		return values;
	}
	
	/**
	 * Calcola l'imponibile dell'ente bilaterale: l'imponibile previdenziale del mese se il codice lo prevede,
	 * altrimenti, sul foglio di tipo 1, paga base + contingenza + terzo elemento rapportata al part time,
	 * alla modalità del contratto e alle mensilità del codice.
	 */
	public BigDecimal calcImponibileEnteBilaterale(InpsCodconv codconv, InpsCodconvvalore codConvValore, Datoretributivo dato, int idTipoFoglio) {
		BigDecimal imponibile = null;

		if (codConvValore != null) {
			if (!codConvValore.isImponibilePrevidenziale()) {

				// On sheets other than type 1 a code not subject to contribution yields null, and
				// the caller then stores a null taxable amount and computes no amounts.
				if (idTipoFoglio == 1) {

					// Paga base + Contingenza + Terzo elemento
					imponibile = getRetribuzione(dato).getPagaBaseEContingenzaETerzoElemento();
					// Part Time
					BigDecimal ptOrario = getPtOrario();
					// The part-time ratio applies only when it is above zero; a zero or null ratio
					// is treated as full time and leaves the base unchanged.
					if (MathUtils.isGreaterThanZero(ptOrario)) {
						imponibile = imponibile.multiply(ptOrario);
					}

					// Hourly and daily contracts hold a unit rate, so it is multiplied by the
					// hours or days in the coefficients; a monthly contract already holds the
					// monthly total.
					if (getContrattodettaglio().isEspressoAOre()) {
						// Ore mensili
						imponibile = imponibile.multiply(getCoefficienti().getOrario());

					} else if (getContrattodettaglio().isEspressoAGiorni()) {
						imponibile = imponibile.multiply(getCoefficienti().getGiornaliero());

					} else if (getContrattodettaglio().isEspressoAMese()) {
						// Conosco gia' il totale mensile

					}
					// The base counts as monthly and is rescaled by the code's monthly payments
					// over 12. Example: 1,200.00 with 14 payments gives 1,200 × 14 / 12 =
					// 1,400.00.
					BigDecimal quattordici = codConvValore.getMensilitaOrDefault();
					imponibile = imponibile.multiply(quattordici).divide(new BigDecimal(12), MathUtils.defaultContext);
				}
			} else {
				imponibile = calcImpobileInpseMese(dato, idTipoFoglio);
			}
			
		}
		return imponibile;
	}
	
	private BigDecimal calcImpobileInpseMese(Datoretributivo dato, int idTipoFoglio) {
		
		List<Object> list = this.getInps()._calcImponibileNettoPerSingoloFoglio(dato, idTipoFoglio, Ritenute.FILTRO_ELEMENTI.TUTTI_GLI_ELEMENTI);
		Money m = (Money) list.get(0);
		// The monthly social-security taxable amount is rounded to the unit before it becomes the
		// bilateral body's taxable amount.
		BigDecimal bd = Ritenute.roundToUnit(Money.getValue(m));
		return bd;
	}
	
	public static void updateMapElaborazioniAfterDel(Posizionelavoratore posLav, int idTipoFoglio) {
		Integer idpos = posLav.getIdposizione();
		Map<Integer, Long> map2 = Cedolino.mapElaborazioni.get(idpos);
		if (map2 == null) {
			map2 = new HashMap<Integer, Long>();
		}
		// A missing inner map is created empty and put back, so after a delete the position always
		// has an entry, possibly empty.
		map2.remove(idTipoFoglio);
		Cedolino.mapElaborazioni.put(idpos, map2);
	}
	
	public void updateMapElaborazioni() {
		Integer idpos = this.getPosizioneLavoratore().getIdposizione();
		Map<Integer, Long> map2 = Cedolino.mapElaborazioni.get(idpos);
		if (map2 == null) {
			map2 = new HashMap<Integer, Long>();
		}
		map2.put(this.getIdTipoFoglio(), this.last_time_calc);
		Cedolino.mapElaborazioni.put(idpos, map2);
	}

	private void updateElementiElaborati() {
		List<CedolinoElemento> cedElemList = CedolinoElemento.fetchCompetenzeTrattenuteFigurativi(this.getPosizioneLavoratore(), -1);
		if (ListUtils.isNotEmpty(cedElemList)) {
			for (CedolinoElemento cedElem : cedElemList) {
				// Every fetched item is marked as processed and committed one at a time.
				cedElem.setElaborato(Consts.SHORT_TRUE);
				CayennePoConnection.myCommit(0);
			}
		}

	}

	/**
	 * @return true se la posizione risulta già elaborata per il tipo di foglio indicato
	 * (per il foglio di tipo 2 basta che sia elaborato il foglio di tipo 1)
	 */
	public static boolean checkMapElaborazioni(Posizionelavoratore posLav, int idTipoFoglio) {
		boolean b = false;
		Integer idpos = posLav.getIdposizione();
		Map<Integer, Long> map2 = mapElaborazioni.get(idpos);
		if (map2 != null) {

			Long last_time_calc_foglio_selez = map2.get(idTipoFoglio);

			Long last_time_calc_foglio_retrib = map2.get(1);

			// A type 2 sheet also counts as processed when sheet type 1 has a positive timestamp,
			// while any other type needs its own entry. A stored null or zero timestamp still
			// counts for the sheet it belongs to.
			if (last_time_calc_foglio_selez != null || (idTipoFoglio == 2 && last_time_calc_foglio_retrib != null && last_time_calc_foglio_retrib > 0)) {
				b = true;
			}
		}
		return b;
	}

	public void verificaEAssegnaNumerazione() {
		boolean numerazioneGiaAssegnata = false;
		
		boolean confirmed = false;

		boolean isLavDom = isLavDomestico();
		if (!isLavDom) {
			
			if(verificaTitolare()) {
			
				// Verifico se bisogna assegnare una numerazione
				it.galrodor.paghe.logic.paghe.Cedolino dbEntity = getDbEntityCedolino();
				FPaghe form = getForm();
				int fogliRichiesti = form.getPagesNeeded();
				LOGGER.log(Level.INFO, "Fogli richiesti per stampare la busta paga : " + fogliRichiesti);
				int numeri = ListUtils.getSize(CedolinoNumerazione.getListPerCedolino(dbEntity));
				// The numbering counts as already assigned only when the stored numbers equal the
				// pages needed, so a sheet that has grown to more pages is numbered again.
				numerazioneGiaAssegnata = (numeri == fogliRichiesti);
				if (!numerazioneGiaAssegnata) {

					confirmed = vuoiApplicareNumerazione(dbEntity);
					
					// Interactively, pages are numbered only after confirmation. In batch mode
					// they are numbered only when aggiungiSempreNumerazInModalitaBatch is set,
					// whatever the confirmation says.
					for (int page = 1; page <= fogliRichiesti; page++) {
						boolean b = CedolinoNumerazione.hasNumerazione(this.getDbEntityCedolino(), page);

						if (!isBatchMode()) {
							if (!b) {
								if (confirmed) {
									// Pagina senza numerazione: ne assegno una nuova
									assegnaNuovaNumerazione(dbEntity, page);
								}
							}
						} else {
							if (aggiungiSempreNumerazInModalitaBatch && !b) {
								assegnaNuovaNumerazione(dbEntity, page);
							}
						}

					}
				}
			} // end if (verificaTitolare())
		} else {
			confirmed = Global.showConfirm("Vuoi chiudere la posizione dopo la creazione del pdf ?" + Consts.NEW_LINE + "Si consiglia di rispondere: " + Consts.NEW_LINE + "- NO, per verificare i risultati" + Consts.NEW_LINE + "- S\u00CC, quando la busta paga \u00E8 definitiva", false);
		}
		// The position is closed only when it is still editable and numbering was confirmed,
		// already complete or, for domestic workers, the user agreed to close it.
		if ((confirmed || numerazioneGiaAssegnata) && this.getPosizioneLavoratore().isEditable()) {
			this.getPosizioneLavoratore().setChiusa();
		}
	}
	
	/**
	 * Mostra un messaggio di warning (o lo registra nel log) se manca il titolare del trattamento dati
	 * @return false se il titolare manca
	 */
	private boolean verificaTitolare() {
		it.galrodor.paghe.logic.paghe.Cedolino ced = getDbEntityCedolino();
		Titolaredati titolare = ced.getToTitolaredati();
		if(titolare==null) {
			
			String msg = "Attenzione: non è stato configurato alcun titolare del trattamento dati."+Consts.NEW_LINE+"Il cedolino verrà creato senza numerazione nella cartella "+Consts.NEW_LINE+Global.getCedoliniTempDirFullName();
			
			// In batch mode, or when warnings are hidden, the missing owner is only logged, so no
			// dialog blocks unattended processing.
			if(isBatchMode()|| isHideWarnings()) {
				LOGGER.log(Level.WARNING, msg);				
			} else {
				Global.showWarning(msg);				
			}
			return false;
		}
		return true;
		
	}

	private boolean vuoiApplicareNumerazione(it.galrodor.paghe.logic.paghe.Cedolino ced) {
		boolean b = false;
		if (isLavDomestico()) {
			return false;
		}
		// If the sheet already has some numbering, it counts as confirmed without asking.
		boolean hasNumerazione = CedolinoNumerazione.hasNumerazioneLazy(ced);
		if (!hasNumerazione) {
			if (isBatchMode()) {
				b = true;
			} else {
				if (isHideWarnings()) {
					// With warnings hidden, the answer comes from assegnaProgrNumUnica, which
					// starts as false and is never changed in this class.
					b = assegnaProgrNumUnica;
				} else {
					String question = "A questo foglio paga non è assegnato alcun numero progressivo.<br/>Devo procedere assegnandone uno, seguendo la numerazione unica ?<br/>(rispondere \"Sì\" in caso di elaborazione definitiva del foglio paga,<br/>rispondere \"No\" in caso si voglia elaborare un cedolino di prova)";					
					b = it.galrodor.swing.beans.Global.showConfirm(Global.addHtmlTags(question), false);
				}
			}
		} else {
			b = true;
		}
		if (!isBatchMode() && !isHideWarnings()) {
			if (!b) {
				String msg = "Attenzione: il cedolino verrà creato senza numerazione"+Consts.NEW_LINE+"nella cartella "+Global.getCedoliniTempDirFullName();
				Global.showWarning(msg);
			}
		}
		return b;
	}

	private void assegnaNuovaNumerazione(it.galrodor.paghe.logic.paghe.Cedolino ced, int page) {
		boolean bAssegnaNuovaNum = false;
		boolean hasNum = CedolinoNumerazione.hasNumerazione(ced, page);
		// A new numbering is created only when the page has none. With old-style numbering it is
		// also skipped when page 1 is already numbered.
		if (!hasNum) {
			boolean usaVecchiaNumerazione = ced.usaVecchiaNumerazione();
			if (usaVecchiaNumerazione) {
				boolean hasFirstNum = CedolinoNumerazione.hasNumerazione(ced, 1);
				if (!hasFirstNum) {
					bAssegnaNuovaNum = true;
				}
			} else {
				bAssegnaNuovaNum = true;
			}
		}
		if (bAssegnaNuovaNum) {
			Numerazioneunica.createAll(ced, page);
			// The commit makes the new numbering persistent right away, independent of any later
			// step of the calculation.
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * A payslip counts as calculated once a last-processing timestamp is stored; no other field is
	 * looked at.
	 */
	public boolean isAlreadyCalculated() {
		boolean calculated = false;
		Timestamp ts = getDbEntityCedolino().getUltimaelaborazione();
		if (ts != null) {
			calculated = true;
		}
		return calculated;
	}

	public int getAnniAnzianitaDiLavoro() {
		Date dateAss = getLavoratore().getAssunzionedata();
		Calendar calAss = DateUtils.date2Calendar(dateAss);
		// Seniority counts whole years from the hiring date to the last day of the payslip month.
		// For example, hired 15 March with payslip month February three years later gives 2 years.
		Calendar calTo = DateUtils.getCalLastDayOfMonth(getMese(), getAnno());
		int years = DateUtils.getElapsedYears(calAss, calTo);
		return years;
	}

	/**
	 * Unlike creaCommentoUnivoco, identical texts are never merged: every call takes the next
	 * progressivo for the dato, for example 1, 2, 3 for three calls.
	 */
	public CedolinoElemento creaCommentoNonUnivoco(Datoretributivo datoRetrib, String txt) {
		Integer idDato = datoRetrib.getIddatoretributivo();
		Integer progressivoCommento = mapIndexCommenti.get(idDato);
		if (progressivoCommento == null) {
			progressivoCommento = 1;
		} else {
			progressivoCommento++;
		}
		CedolinoElemento elem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), datoRetrib, 1001, progressivoCommento,
				9);
		elem.setNote(txt);
		mapIndexCommenti.put(idDato, progressivoCommento);
		return elem;
	}
	
	public CedolinoElemento creaElemRetribNonUnivoco(Datoretributivo datoRetrib, int idElem) {
		// The next progressivo is one more than the highest already stored for this element on the
		// worker's position, so each call adds a new row rather than reusing one.
		int progressivoCommento = CedolinoElemento.getProgressivo(getPosizioneLavoratore(), idElem) + 1;
		CedolinoElemento elem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), datoRetrib, idElem, progressivoCommento, 9);
		return elem;
	}

	
	
	private CedolinoElemento creaCompetenzaSuNetto(Datoretributivo datoRetrib, String desc) {
		int idElem = 7620;
		int progressivoElemento = CedolinoElemento.getProgressivo(getPosizioneLavoratore(),
				idElem) + 1;
		CedolinoElemento elem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), datoRetrib, idElem, progressivoElemento,
				9);
		// The placeholder note is overwritten straight away by desc, so only desc is stored.
		elem.setNote("Nota1");
		elem.setNote(desc);		
		return elem;
	}
	
	public CedolinoElemento creaCommentoUnivoco(Datoretributivo datoRetrib, String txt) {
		Integer idDato = datoRetrib.getIddatoretributivo();
		// riusa il progressivo di un commento con lo stesso testo, se già presente
		Integer progressivoCommento = getProgressivoPerCommento(datoRetrib, txt);
		if (progressivoCommento == null) {
			// Progressivi are counted per dato retributivo in this instance's map, starting at 1.
			// The map only knows comments created through this object.
			progressivoCommento = mapIndexCommenti.get(idDato);
			if (progressivoCommento == null) {
				progressivoCommento = 1;
			} else {
				progressivoCommento++;
			}
		}
		CedolinoElemento elem = CedolinoElemento.getOrCreate(getDbEntityCedolino(), datoRetrib, 1001, progressivoCommento,
				9);
		elem.setNote(txt);
		mapIndexCommenti.put(idDato, progressivoCommento);
		return elem;
	}

	private Integer getProgressivoPerCommento(Datoretributivo dato, String note) {
		// @formatter:off
		Integer prg = null;
		// Single quotes are doubled because the note is spliced straight into the SQL text; a null
		// note becomes the literal text null inside the quotes, so it never matches a stored null
		// NOTE.
		String safeNote = (note != null) ? note.replace("'", "''") : null;
		String query = new StringBuilder()
						.append("SELECT * FROM CEDOLINO_ELEMENTO")
						.append(" WHERE IDDATORETRIBUTIVO = ").append(dato.getIddatoretributivo())
						.append(" AND IDELEMENTO = ").append(1001)
						.append(" AND NOTE = '").append(safeNote).append("'")
						.append(" ORDER BY IDPROGRESSIVO DESC").toString();
		// @formatter:on
		SQLTemplate rawSelect = new SQLTemplate(CedolinoElemento.class, query);
		List<CedolinoElemento> list = CayennePoConnection.performQuery(rawSelect);
		CedolinoElemento cedElem = ListUtils.getFirst(list);
		if (cedElem != null) {
			prg = Conversion.toInt(cedElem.getIdprogressivo());
		}
		return prg;
	}

	/**
	 * The IRPEF adjustment counts as present when any of elements 4504, 9601 or 9603 exists on the
	 * worker's position.
	 */
	public boolean isConguaglioIrpef() {
		boolean conguaglio = false;
		List<Integer> elementi = new ArrayList<Integer>();
		elementi.add(4504);
		elementi.add(9601);
		elementi.add(9603);		
		List<CedolinoElemento> listElementi = CedolinoElemento.getElementi(getPosizioneLavoratore(), elementi);
		conguaglio = ListUtils.isNotEmpty(listElementi);
		return conguaglio;
	}
	
	public boolean isElemento(int idElemento) {
		boolean found = false;
		List<Integer> elementi = new ArrayList<Integer>();
		elementi.add(idElemento);
		List<CedolinoElemento> listElementi = CedolinoElemento.getElementi(getPosizioneLavoratore(), elementi);
		found = ListUtils.isNotEmpty(listElementi);
		return found;
	}

	public Money fetchTotCompetenzeFoglio() {
		return fetchTotCompetenzeSpecifiche(getIdTipoFoglio(), bRoundBeforeSum, true, false, true);
	}

	public boolean isOperaioOEquiparato() {
		return getPosizioneSub().isOperaioOEquiparato();
	}

	public boolean isImpiegato() {
		return getPosizioneSub().getToInpsQualifica1().isImpiegato();
	}

	public boolean isImpiegatoOEquiparato() {
		return getPosizioneSub().isImpiegatoOEquiparato();
	}
	
	private static boolean isImpegatoORetribuitoInMisuraFissa(Posizionesubordinato posSub) {
		return isImpiegatoOEquiparato(posSub) || posSub.isMensilizzato();
	}

	public static boolean isImpiegatoOEquiparato(Posizionesubordinato posSub) {
		InpsQualifica1 q1 = posSub.getToInpsQualifica1();
		return q1.isImpiegato() || q1.isApprendistaComeImpiegato(posSub.getTipocalcolo()) || q1.isApprendistaImpiegatoMantenutoInServizio();
	}

	public boolean isGestioneCassaEdile() {
		if (isParasubordinato()) {
			return false;
		}
		return getPosizioneSub().isGestioneCassaEdile();
	}

	public boolean isMoreInfo() {
		return false;
	}

	public void setAssegnaProgrNumUnica(boolean b) {
		this.assegnaProgrNumUnica = b;
	}

	public void setLiquidaRateiRes(boolean b) {
		this.liquidaRateiRes = b;
	}

	public void setLiquidaRateiRes2(boolean b) {
		this.liquidaRateiRes2 = b;
	}

	public void setCalcolaIrpef(boolean b) {
		this.calcolaCongIrpef = b;
	}

	public void setOptionTredicesima(int option) {
		this.optionTredicesima = option;
	}

	public void setOptionQuattordicesima(int option) {
		this.optionQuattordicesima = option;
	}

	public void setOptionTfr(int option) {
		this.optionTfr = option;
	}

	public Money getRetribGlobaleDiFattoMensilePt(Datoretributivo dato) {
		return getRetribuzione(dato).getRetribGlobaleDiFattoMensilePt();
	}

	public Map<Calendar, CoperturaGiorno> _copertureGiorno = null;

	public Map<Calendar, CoperturaGiorno> getCopertureGiorno() {
		// Daily coverage is built on first use and cached for the life of this object;
		// calcCopertureSett instead rebuilds it on every call.
		if (_copertureGiorno == null) {
			CopertureGiorno coperture = new CopertureGiorno(getPosizioneSub());
			_copertureGiorno = coperture.getCopertureGiorno();
		}
		return _copertureGiorno;
	}

	public Map<TimeInterval, String> calcCopertureSett() {
		CopertureGiorno coperture = new CopertureGiorno(getPosizioneSub());
		Map<TimeInterval, String> copertureSett = coperture.calcCopertureSett();
		return copertureSett;
	}

	private void fixGgUniemens() {
		Posizionesubordinato posSub = getPosizioneSub();
		List<Datoretributivo> datiretributivi = posSub.getDatoretributivoArrayNoCache();
		// The adjustment runs only when the position has exactly one dato retributivo; with
		// several, the INPS days are left as they are.
		if (datiretributivi.size() == 1) {
			Datoretributivo datoretrib = posSub.getFirstDatoRetributivo();
			int ggRetribInps = datoretrib.getGiorniretribinps().shortValue();
			int mese = getPosizioneSub().getMeseriferimento().shortValue();
			int settRetribuite = getSettRetribuite(datoretrib);
			// azzera i pochi giorni INPS residui quando non risultano settimane retribuite
			if (ggRetribInps == 1 && settRetribuite == 0) {
				ggRetribInps = 0;
			} else if (mese == 2 && ggRetribInps > 0 && ggRetribInps <= 2 && settRetribuite == 0) {
				ggRetribInps = 0;
			}
			// The value is written back and committed even when it did not change.
			datoretrib.setGiorniretribinps(Conversion.toShort(ggRetribInps));
			CayennePoConnection.myCommit(0);
		}
	}
	
	
	private static int getSettRetribuite(Datoretributivo datoretrib) {
		int settRetribuite = 0;
		List<Settimana> settArray = Settimana.getAll(datoretrib, false);
		if (ListUtils.isNotEmpty(settArray)) {
			for (Settimana settimana : settArray) {
				boolean isRetribuita = settimana.isRetribuita();
				if (isRetribuita) {
					settRetribuite++;
				}
			}
		}
		return settRetribuite;
	}

	
	/**
	 * TODO: verificare
	 */
	public int getGgIrpef() {
		Posizionefiscaledetraz posDetraz = Posizionefiscaledetraz.get(getPosizioneLavoratore().getIdposizione()); 
		int ggIrpef = Conversion.toInt(posDetraz.getGglavoro());
		return ggIrpef;
	}
	
	/**
	 * TODO: verificare
	 */
	public BigDecimal getRapportoGgIrpefGgSolariPerSubordinato() {
		
		Posizionefiscaledetraz posDetraz = Posizionefiscaledetraz.get(getPosizioneLavoratore().getIdposizione());
		int ggIrpef = Conversion.toInt(posDetraz.getGglavoro());
		// Zero IRPEF days are only logged; the ratio is still computed with zero.
		if (ggIrpef == 0) {
			LOGGER.log(Level.WARNING, "I gg irpef sono zero: verificare");
		}

		TimeIntervalPaghe tip = new TimeIntervalPaghe(getLavoratore(),
				getTimeIntervalSolareMesePerSub());		
		
		BigDecimal rapporto = Irpef_Anno.__rapportaAllPeriodo(ggIrpef, tip);
		
		return rapporto;
	}

	/**
	 * The order of the returned list is fixed and read by position: 0 amount accrued at 31/12 of
	 * the previous year, 1 social charges, 2 advances, 3 transfers, 4 revaluation, 5 tax on
	 * revaluation, 6 company fund, 7 taxable amount, 8 average rate, 9 deductions, 10 tax on TFR,
	 * 11 tax paid on advances, 12 amount due. Entries that do not apply stay null.
	 */
	public List<BigDecimal> getDatiTfrAnnoPerVisualizzazioneSuBustaPaga(TfrMese tfr_mese, TfrAnno tfr_anno) {
		// @formatter:off
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		BigDecimal maturato_3112 = null;
		BigDecimal oneriSocialiTot = null;
		BigDecimal anticipazioni = null;
		BigDecimal trasferimenti = null;
		BigDecimal rivalutaz = null;
		BigDecimal imposta_rivalutaz = null;
		BigDecimal fondo_az = null;
		BigDecimal imponibile = null;
		BigDecimal aliquota_media = null;
		BigDecimal detrazioni = null;
		BigDecimal imposta_su_tfr = null;
		BigDecimal imposta_pagata_su_anticipi = null;
		BigDecimal spettante = null;
		
		if (tfr_anno != null) {
			TfrAnno tfr_anno_prec = tfr_anno.getPrecedente();
			if (tfr_anno_prec != null) {
				maturato_3112 = tfr_anno_prec.getTfrnetto();
			}
			anticipazioni = tfr_anno.getAnticipi();
			trasferimenti = tfr_anno.getQuotetrasferite();
			// Revaluation and its tax are shown only in December or when the TFR has been paid
			// out.
			if (getMese() == 12 || isTfrLiquidato()) {
				rivalutaz = tfr_anno.getRivalutazlorda();
				imposta_rivalutaz = tfr_anno.getImpostasurivalutazione();
			} 
		}
		// When the TFR has been paid out, tfr_anno is read here without a null check, so a TFR
		// year record must exist in that case.
		if (isTfrLiquidato()) {
			TfrFondo tfrFondo = getTfr();
			TfrLiquidazione tfrLiquidazione = new TfrLiquidazione(tfrFondo);
			TfrLiquidato liquidazione = TfrLiquidato.get(getPosizioneSub());			
			fondo_az = tfr_anno.getTfrnetto();
			imposta_su_tfr = liquidazione.getImpostasostnetta();
			detrazioni = liquidazione.getDetrazioni();
			aliquota_media = liquidazione.getAliquota();
			imponibile = MathUtils.sumWithNull(liquidazione.getImponibilepre(),liquidazione.getImponibilepost());
			spettante = MathUtils.subtractWithNull(liquidazione.getTfrlordo(), liquidazione.getImpostasostnetta());
			imposta_pagata_su_anticipi = tfrLiquidazione.fetchC11();
			oneriSocialiTot = tfrFondo.getTfrOneri();
			BigDecimal oneri_sociali_solo_ultimo_anno = tfr_anno.getOnerisociali();
			// The total social charges of the fund are shown; a difference from the last year's
			// amount is only logged.
			if (oneriSocialiTot != null && oneri_sociali_solo_ultimo_anno != null && oneriSocialiTot.compareTo(oneri_sociali_solo_ultimo_anno) != 0) {
				LOGGER.log(Level.WARNING, "oneri sociali: " + oneriSocialiTot + " <> " + oneri_sociali_solo_ultimo_anno);
			}
		
		} else if (!isPesca()) {
			List<BigDecimal> listSpettante = calcTfrSpettante(false); 
			// Index 4 of calcTfrSpettante is the social charges and index 0 the net company fund.
			oneriSocialiTot = MathUtils.sumWithNull(listSpettante.get(4)); 			 
			fondo_az = listSpettante.get(0);
		}

		list.add(maturato_3112);
		list.add(oneriSocialiTot);
		list.add(anticipazioni);
		list.add(trasferimenti);
		list.add(rivalutaz);
		list.add(imposta_rivalutaz);
		list.add(fondo_az);
		list.add(imponibile);
		list.add(aliquota_media);
		list.add(detrazioni);
		list.add(imposta_su_tfr);
		list.add(imposta_pagata_su_anticipi);
		list.add(spettante);

		// @formatter:on
		
		return list;
	}
	
	private boolean isPesca() {
		return getPosizioneSub().isPesca();
	}


	/**
	 * Returned in this order: 0 net company fund, 1 gross TFR quota, 2 TFR taxable amount, 3
	 * taxable amount for social charges, 4 social charges. Any of them can be null.
	 */
	private List<BigDecimal> calcTfrSpettante(boolean bComplessivo) {
		// @formatter:off
		List<BigDecimal> list = new ArrayList<BigDecimal>();
		BigDecimal quotaLordaTfr = null;
		BigDecimal quotaNettaMeseAPrevcompl = null;	
		BigDecimal oneriSociali = null; 
		
		if (isFoglioPagaOrdinario() || isFoglioTredOQuatt()) {
			TfrDestinazione tfr_dest = TfrDestinazione.getLast(getProfilolavoratore());
			if (tfr_dest != null) {
				TfrSceltadestinazione tfr_scelta = TfrSceltadestinazione.getOrCreate(tfr_dest);
				if (tfr_scelta != null) {
					TfrTipoquota tipo_quota = tfr_scelta.getToTfrTipoquota();
					if (tipo_quota != null) {
						// The quota sent to complementary pension is looked up only for ordinary
						// or thirteenth/fourteenth-month sheets, and only when a destination
						// choice with a quota type exists.
						List<BigDecimal> valuesFoglio = dummy2(bComplessivo);						
						quotaNettaMeseAPrevcompl = valuesFoglio.get(0);
					}
				}
			}			
		}
		
		BigDecimal imponibileTfr = getImponibileTfr(bComplessivo);
		BigDecimal imponibileOneriSociali = getImponibileOneriSocialiAlLordoDelleQuoteTrasferite(bComplessivo);

		if (imponibileTfr != null) {
			if (isTfrInBusta()) {
				// TFR paid in the payslip accrues no gross quota, so no social charges are
				// computed for it either.
				quotaLordaTfr = null;
			} else {
				if (getPosizioneSub().isOtd()) {
					// OTD workers use a percentage of the taxable amount; everyone else divides by
					// the TFR rateo.
					quotaLordaTfr = imponibileTfr.multiply(TfrFondo.TFR_PERC_OTD, MathUtils.defaultContext);
				} else if (getSubordinato().isLavDomestico()) {
					quotaLordaTfr = imponibileTfr.divide(TfrFondo.TFR_RATEO, MathUtils.defaultContext);
				} else {
					quotaLordaTfr = imponibileTfr.divide(TfrFondo.TFR_RATEO, MathUtils.defaultContext);				
				}				
			}
		}
		
		if (quotaLordaTfr != null && getTfr().isOneriSociali()) {
			// Social charges exist only when there is a gross quota and the fund has them enabled;
			// the taxable amount for them is then expected to be non-null.
			oneriSociali = imponibileOneriSociali.multiply(TfrFondo.ALIQUOTA_FONDO_GARANZIA);
		}
		// Net fund = gross quota minus the quota sent to complementary pension minus social
		// charges, rounded to 6 decimals at each step. A null operand counts as missing in the
		// null-aware subtraction.
		BigDecimal fondoAziendaLordo = MathUtils.roundDecimal(MathUtils.subtractWithNull(quotaLordaTfr, quotaNettaMeseAPrevcompl), 6);
		BigDecimal fondoAziendaNetto = MathUtils.subtractWithNull(fondoAziendaLordo, oneriSociali);
		fondoAziendaNetto = MathUtils.roundDecimal(fondoAziendaNetto, 6);
		list.add(fondoAziendaNetto);
		list.add(quotaLordaTfr);
		list.add(imponibileTfr);
		list.add(imponibileOneriSociali);
		list.add(oneriSociali);
		// @formatter:on
		return list;
	}

	public TfrMese getTfrMese() {
		return tfrMese;
	}

	public TfrAnno getTfrAnno() {
		return tfrAnno;
	}


	public BigDecimal getImponibileTfrFoglio() {
		BigDecimal imponibileTfr = null;
		// Without TFR due, or without a TFR month record, the taxable amount is null.
		if (TfrFondo.isTfrDovuto(getPosizioneSub())) {
			TfrMese tfr_mese = getTfrMese();
			if (tfr_mese != null) {
				if (getPosizioneSub().isOtd()) {
					imponibileTfr = tfr_mese.getImponibiletfr();
					BigDecimal baseCalcolo = getTfrMese().getBasecalcolo();
					// For OTD workers the stored taxable amount is compared with the calculation
					// base, using a tolerance of 1.
					MathUtils.checkIncongruenza(imponibileTfr, baseCalcolo, 1);
				} else {
					TfrFondo tfrFondo = getTfr();
					if (tfrFondo != null) {
						imponibileTfr = tfrFondo.getImponibileTfrFoglioNoOtd(getPosizioneLavoratore(),getIdTipoFoglio(), false);
					}
				}				
			}
		}
		return imponibileTfr;
	}

	
	
	public BigDecimal getImponibileTfr(boolean bComplessivo) {
		BigDecimal imponibileTfr = null;
		if (bComplessivo) {
			// The full amount takes the calculation base of the TFR month, so a TFR month record
			// is required.
			imponibileTfr = getTfrMese().getBasecalcolo(); // TODO: verificare molto bene questa cosa (valutare getImponibileTfrFoglioNoOtd(...) di TfrFondo)
		} else {
			imponibileTfr = getImponibileTfrFoglio();
		}
		return imponibileTfr;
	}

	public BigDecimal getImponibileOneriSocialiAlLordoDelleQuoteTrasferite(boolean bComplessivo) {
		BigDecimal imponibileOneriSociali = null;
		if (bComplessivo) {
			imponibileOneriSociali = getTfr().calcImponibileOneriSocialiDiTuttiIFogli(getPosizioneLavoratore()); 	// NB: computa l'intero ammontare del TFR PER CIASCUN foglio 
		} else {
			imponibileOneriSociali = TfrFondo.fetchImponibileSocialeFoglioAlLordoDelleQuoteTrasferite(getPosizioneLavoratore(), getIdTipoFoglio());
		}
		return imponibileOneriSociali;
	}

	

	public boolean isServiziDiPulizia() {
		String idInpsContratto = getContrattodettaglio().getToInpsContratto().getIdinpscontratto();
		if (idInpsContratto.equals(InpsContratto.IDCONTRATTO_SERVIZI_DI_PULIZIA)) {
			return true;
		}
		return false;
	}

	protected BigDecimal _getQntRetribuita(Datoretributivo datoRetrib) {
		BigDecimal qnt = Consts.BD_ZERO;
		// Quantities are hours unless the worker is paid by the day; a null stored value is
		// returned as is, not as zero.
		if (!isRetribuitoAGiorni()) {
			BigDecimal hh = datoRetrib.getOreretribuite();
			qnt = hh;
		} else {
			BigDecimal gg = datoRetrib.getGiorniretribuiti();
			qnt = gg;
		}
		return qnt;
	}



	/**
	 * Quantity paid for the period. Zero by default, also when there is no data or no subordinate
	 * position.
	 */
	protected BigDecimal getQntRetribuita(Datoretributivo datoRetrib) {
		BigDecimal qnt = Consts.BD_ZERO;
		if (datoRetrib!=null) {
			Posizionesubordinato posSub = datoRetrib.getToPosizionesubordinato();
			if (posSub!=null) {
				if (posSub.isEffettivo()) {
					// For an actual-time position the quantity is the part-time hours multiplied
					// by the calendar days. Example: 4 hours over 30 days gives 120. A null or
					// non-positive part-time value leaves it at zero.
					int gg = datoRetrib.getTimeIntervalPaghe().countGiorniSolari();
					BigDecimal pt = posSub.getParttimeorario();
					if (MathUtils.isGreaterThanZero(pt)) {
						qnt = pt.multiply(new BigDecimal(gg));
					}
				} else {
					if (posSub.isMensilizzato()) {
						// Posso distinguere il caso "qnt retribuita <= max" dal caso "qnt retribuita <= effettivi"
						CedolinoElemento cedElem1101 = ListUtils.getFirst(CedolinoElemento.getList(datoRetrib, 1101, getIdTipoFoglio())); // Decontribuzione Qnt retribuita <= max
						if (cedElem1101!=null) {
							qnt = cedElem1101.getQuantita();
						} else {
							CedolinoElemento cedElem1102 = ListUtils.getFirst(CedolinoElemento.getList(datoRetrib, 1102, getIdTipoFoglio())); // Decontribuzione Qnt retribuita <= effettiva
							if (cedElem1102 != null) {
								qnt = cedElem1102.getQuantita();
							}
						}
					}
				}
			}
		}
		return qnt;
	}

	/**
	 * Relief is applied only for sheet types 1 and 2.
	 */
	public boolean isPrevistaDecontribInQuestoFoglio() {
		int idTipoFoglio = getIdTipoFoglio();
		return (idTipoFoglio == 1 || idTipoFoglio == 2); // TODO usare caratteristica tipofoglio
	}

	public boolean areVociTs() {
		List<CedolinoElemento> listTs = CedolinoElemento.getVociATs(this.getPosizioneLavoratore(), this.getIdTipoFoglio());
		return ListUtils.isNotEmpty(listTs);
	}

	public boolean isApprendistaSgraviContribDat() {
		boolean b = false;
		Posizionesubordinato posSub = this.getPosizioneSub();
		if (posSub != null) {
			InpsTipocontribuzione tipoContrib = posSub.getToInpsTipocontribuzione();
			if (tipoContrib != null) {
				b = tipoContrib.isApprendistaSgraviContribDat();
			}
		}
		return b;
	}

	/**
	 * Extra monthly payments beyond twelve, taken from a value stored in thousandths. Example:
	 * 14000 gives 14 - 12 = 2. Returns null when no value is set.
	 */
	public BigDecimal getNumMesiAggiuntivi() {
		BigDecimal mensilita_agg_teoriche_as_bd = null;
		// numero di mensilità teoriche aggiuntive previste per il contratto
		Integer mensilita1000 = getCoefficienti().getMensilita1000();
		if (mensilita1000 != null) {
			BigDecimal mensilita_tot = new BigDecimal(mensilita1000).divide(it.galrodor.swing.Consts.MILLE, MathUtils.defaultContext);
			mensilita_agg_teoriche_as_bd = mensilita_tot.subtract(it.galrodor.swing.Consts.DODICI, MathUtils.defaultContext);
		}
		return mensilita_agg_teoriche_as_bd;
	}

	/**
	 * Writes the employee, employer and insurance contributions to the pension fund as payslip
	 * elements 3216, 3217 and 3218. It does nothing when the worker has no fund position. It
	 * commits at the end.
	 */
	private void calcContribFacoltativoFondo() {
		Posizioneprevfondo posFondo = Posizioneprevfondo.get(this.getPosizioneLavoratore());
		if (posFondo != null) {
			BigDecimal percLav = posFondo.getContriblavperc();
			BigDecimal percDat = posFondo.getContribdatperc();
			BigDecimal percAss = posFondo.getContribassicperc();
			BigDecimal impLav = posFondo.getContriblavimporto();
			BigDecimal impDat = posFondo.getContribdatimporto();
			BigDecimal impAss = posFondo.getContribassicimporto();

			// se è indicata almeno una percentuale, i contributi si calcolano sull'imponibile INPS
			boolean isPerc = false;
			// A single non-null percentage makes every contribution percentage-based. Any fixed
			// amounts are then ignored, even for parties that have no percentage.
			if ((percLav != null) || (percDat != null) || (percAss != null)) {
				isPerc = true;
			}

			BigDecimal contribLav = null;
			BigDecimal contribDat = null;
			BigDecimal contribAss = null;
			if (isPerc) {
				BigDecimal base = this.getPosizioneLavoratore().getFirstDatoRetributivo().getImponibileinps();
				// A null rate yields a null contribution, and the element for that party is
				// skipped below. Example: base 2000 and rate 0.01 give 20.
				contribLav = MathUtils.multiplyWithNull(base, percLav);
				contribDat = MathUtils.multiplyWithNull(base, percDat);
				contribAss = MathUtils.multiplyWithNull(base, percAss);
			} else {
				contribLav = impLav;
				contribDat = impDat;
				contribAss = impAss;
			}

			Datoretributivo dato = this.getPosizioneSub().getFirstDatoRetributivo();
			String note = null;
			Albocovip fondo = posFondo.getToAlbocovip();
			if (fondo != null) {
				String desc = fondo.getDescrizione2();
				if (StringUtils.isEmpty(desc)) {
					desc = fondo.getDescrizione();
				}
				// The note holds at most 20 characters of the fund description. The short
				// description is used first, then the full one.
				note = StringUtils.abbreviate(desc, 20);
			}
			posFondo.getToAlbocovip();

			// An element is created or updated only when its rate or amount is positive. An
			// element left over from an earlier run is not cleared when the value drops to zero.
			if (MathUtils.isGreaterThanZero(percLav) || MathUtils.isGreaterThanZero(impLav)) {
				final CedolinoElemento cedElem3216 = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 3216, 9);
				cedElem3216.setImporto(contribLav);
				cedElem3216.setQuantita(it.galrodor.swing.Consts.UNO);
				cedElem3216.setNote(note);
			}
			if (MathUtils.isGreaterThanZero(percDat) || MathUtils.isGreaterThanZero(impDat)) {
				final CedolinoElemento cedElem3217 = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 3217, 9);
				cedElem3217.setImporto(contribDat);
				cedElem3217.setQuantita(it.galrodor.swing.Consts.UNO);
				cedElem3217.setNote(note);
			}
			if (MathUtils.isGreaterThanZero(percAss) || MathUtils.isGreaterThanZero(impAss)) {
				final CedolinoElemento cedElem3218 = CedolinoElemento.getOrCreateDefault(this.getDbEntityCedolino(), dato, 3218, 9);
				cedElem3218.setImporto(contribAss);
				cedElem3218.setQuantita(it.galrodor.swing.Consts.UNO);
				cedElem3218.setNote(note);
			}
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * True only when the assumed annual income option, or its default, is the no-tax-area option.
	 */
	public boolean isNoTaxArea() {
		boolean b = false;
		Profilofiscale profilofiscale = getProfilofiscale();
		Profilofiscale.STRATEGIA_REDDITO_ANNUO idStrategia = Profilofiscale.getOpzioneRedditoPresuntoOrDef(getLavoratore(), profilofiscale);
		if (idStrategia != null) {
			if (idStrategia.equals(Profilofiscale.STRATEGIA_REDDITO_ANNUO.NO_TAX_AREA)) {
				b = true;
			}
		}
		return b;
	}

	public boolean isLavDomestico() {
		return getLavoratore().isLavDomestico();
	}
	
	public static boolean isTroupe(Contrattodettaglio dettaglio) {
		// Only contract detail 1056 counts. A null detail returns false.
		boolean b = (dettaglio != null && dettaglio.getIdcontrattodettaglio() == 1056);
		return b;
	}

	public BigDecimal fetchTotEnteBilaterale() {
		return fetchTotEnteBilaterale(getIdTipoFoglio());
	}



	/**
	 * Adds up the employee amounts of the bilateral bodies. The result is null when there are no
	 * bodies, or when every amount is null.
	 */
	public BigDecimal fetchTotEnteBilaterale(int idTipoFoglio) {
		BigDecimal totEntiBilat = null;
		List<Convenzbilaterale> entibialterali = getEntibilaterali(idTipoFoglio);
		if (entibialterali != null) {
			for (Convenzbilaterale convenzbilaterale : entibialterali) {
				BigDecimal bd3 = convenzbilaterale.getImportolav();
				totEntiBilat = MathUtils.sumWithNull(totEntiBilat, bd3);
			}
		}
		return totEntiBilat;
	}

	public boolean isCedaiierOSimili() {
		return false;
	}

}
