/*
 * Computes the construction fund (cassa edile) items of a payslip and writes them as payslip
 * elements. The constructor resolves the fund configuration by starting from the payslip's company
 * profile. When the base payslip asks for sector-specific elements, calcEdilizia checks the
 * payslip and the worker, stores the contribution base on the worker's fund position, and calls
 * addElements. Nearly every amount is the cached base from calcImponibileCe times either a fixed
 * rate or a rate read from the fund percentage record with key 2. The markup and accrual rates
 * used depend on the configuration's fund id, and add commits each element as soon as it is
 * written.
 */
package it.galrodor.paghe.logic.cedolino;

import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.Cassaedile;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.main.Ritenute;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.CnceAccantonamento;
import it.galrodor.paghe.logic.paghe.CnceCassaedileconfig;
import it.galrodor.paghe.logic.paghe.CnceCassaedileperc;
import it.galrodor.paghe.logic.paghe.CnceImponibile;
import it.galrodor.paghe.logic.paghe.CnceLavcantiere;
import it.galrodor.paghe.logic.paghe.CncePosizionelavoratore;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.MutImpresa;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Festivita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Payslip subclass for construction workers. It holds the payslip entity and fund configuration,
 * both resolved once in the constructor, plus the cached contribution base.
 */
public class CedolinoEdilizia extends Cedolino {

	private static final Logger LOGGER = Logger.getLogger(CedolinoEdilizia.class.getName());	
	
    /**
     * Fixed rates applied to the contribution base, written as decimals, so 0.1850 is 18.50%.
     * BD_1500 is instead a factor applied to a sum of percentages in getPercContribCe.
     */
    public static final BigDecimal BD_1850_MAGGIORAZIONE = new BigDecimal("0.1850");
    public static final BigDecimal BD_1540_MAGGIORAZIONE = new BigDecimal("0.1540"); // 15,4 %  per Ferrara
    public static final BigDecimal BD_1000_MAGGIORAZIONE = new BigDecimal("0.1000"); // 10,0 %  per CEDAIIER o simili
    public static final BigDecimal BD_1420_ACCANTONAMENTO = new BigDecimal("0.1420");
    public static final BigDecimal BD_1135_ACCANTONAMENTO = new BigDecimal("0.1135"); // 11,35 % per Ferrara
    public static final BigDecimal BD_1000_ACCANTONAMENTO = new BigDecimal("0.1000"); // 10,00% per cedaiier o simili
    public static final BigDecimal BD_0495_PERMESSI = new BigDecimal("0.0495");
    public static final BigDecimal BD_1500 = new BigDecimal("0.1500");

    /**
     * Stays null when the payslip entity, company profile or fund is missing. The methods that
     * check it for null then return null or false.
     */
    private CnceCassaedileconfig cassa_config = null;
    private it.galrodor.paghe.logic.paghe.Cedolino dbentitycedolino = null;
    /**
     * Cache for calcImponibileCe, filled on the first call and kept for the life of the object, so
     * later changes to pay data are not picked up.
     */
    private BigDecimal imponibileCe = null;

    public CedolinoEdilizia(Posizionesubordinato posizioneSub, int idtipofoglio) {
        super(posizioneSub, idtipofoglio);
        // The payslip entity must be set before fetchCassaEdileConfig runs, because the lookup
        // starts from it.
        dbentitycedolino = getDbEntityCedolino();
        this.cassa_config = fetchCassaEdileConfig();
    }

    private void calcEdilizia(boolean save) {

        // The payslip-level check comes first; the worker-level check then uses this payslip's
        // month and year.
        boolean isEdilizia	= Check.checkEdilizia(this);

        if (isEdilizia) {
            // Se lavoratore ha il flag edilizia abilitato
            boolean isEdiliziaSubordinato = Check.checkEdilizia(getSubordinato(), getMese(), getAnno());

            if (isEdiliziaSubordinato) {
                // Se lavoratore è da gestire per cassa edile
                // CALCOLO L'IMPONIBILE CASSA EDILE
                BigDecimal imponibileCe = calcImponibileCe();
                // The base is stored on the worker's fund position record, and the record is
                // created if it is missing.
                CncePosizionelavoratore cnecePpos = CncePosizionelavoratore.getOrCreate(getPosizioneLavoratore());
                CnceImponibile x = CnceImponibile.getOrCreate(cnecePpos);
                x.setImponibilecontrib(imponibileCe);

                // Passes the same base, together with the position, to the fund configuration.
                this.getConfigCassa().pumpData(cnecePpos, imponibileCe); // TODO (TEMP DA CANCELLARE  !?) 

                addElements();
            }
        }
    }

	@Override
	protected void addElementiPerSettoriSpecifici() {
		// Hook called by the base payslip to add sector-specific elements; it always passes true
		// for save.
		calcEdilizia(true);
	}
    
    private CnceCassaedileconfig getCassaconfig() {
        return this.cassa_config;
    }

    /**
     * Public twin of getCassaconfig that returns the same field.
     */
    public CnceCassaedileconfig getConfigCassa() {
        return this.cassa_config;
    }

    @Deprecated
    private CnceCassaedileconfig fetchCassaEdileConfig() {
        CnceCassaedileconfig cassa_config = null;
        Impresa impresa = null;
        if (this.dbentitycedolino != null) {
            impresa = this.dbentitycedolino.getToImpresa_2(); // TODO Verificare se occorre chiamare this.dbentitycedolino.getToImpresa_1()
            MutImpresa profilo = MutImpresa.getProfilo(impresa);
            if (profilo != null) {
                Cassaedile cassa_edile = profilo.getCassaEdile();
                if (cassa_edile != null) {
                    cassa_config = CnceCassaedileconfig.get(cassa_edile);
                }
            }
        }
        return cassa_config;
    }

    /**
     * The national and territorial membership bases are both the whole contribution base.
     */
    public BigDecimal calcBaseContribAdesioneContrattNaz() {
        return calcImponibileCe();
    }

    public BigDecimal calcBaseContribAdesioneContrattTerr() {
        return calcImponibileCe();
    }


    public BigDecimal calcImponibileCe() {

        // A null total is not cached, so the sum is computed again on every call until it yields a
        // value.
        if (this.imponibileCe == null) {

            BigDecimal imponibileTot = null;
            Posizionesubordinato posSub = getPosizioneSub();
            // Hourly rate times hours from attendance for each pay record, plus holidays and
            // hour-bank items once. Example: 10.00 x 160 h = 1600, plus 80 of holidays gives 1680.
            List<Datoretributivo> dati = posSub.getDatoretributivoArrayNoCache();

            // Holidays and hour-bank items are added only when the pay data list exists.
            if (dati != null) {
                for (Datoretributivo dato : dati) {
                    BigDecimal importo_hh = Money.toBigDecimal(getRetribuzione(dato).getRetribOraria());
                    BigDecimal hh_lav_mese = dato.getOredapresenze();
                    dato.getOreretribuite();
                    posSub.getOreRetribuite();
                    getDbEntityCedolino().getOreretribuite();
                    dato.getGiorniretribuiti();
                    posSub.getGiorniRetribuiti();
                    getDbEntityCedolino().getGiorniretribuiti();
                    // Rate and attendance hours are taken per pay record, so records with
                    // different hourly rates each add their own product.
                    BigDecimal _imponibile = MathUtils.multiplyWithNull(importo_hh, hh_lav_mese);
                    imponibileTot = MathUtils.sumWithNull(_imponibile, imponibileTot);
                }
                // Festivita
                BigDecimal totFestivita = this.fetchFestivita();
                imponibileTot = MathUtils.sumWithNull(imponibileTot, totFestivita);
                // Banca ore
                BigDecimal totBancaOre = this.fetchBancaOre();
                imponibileTot = MathUtils.sumWithNull(imponibileTot, totBancaOre);
            }
            // Rounding is applied once to the grand total, not per record, so fractions from
            // separate records add up before rounding.
            imponibileTot = Ritenute.roundToUnit(imponibileTot);
            this.imponibileCe = imponibileTot;
        }
        return this.imponibileCe;
    }

    /**
     * Sums the total of each competence element of type 25 on the worker position. It skips
     * elements tied to the 4 November holiday and stays null when nothing qualifies.
     */
    private BigDecimal fetchFestivita() {

        BigDecimal tot = null;
        
        List<CedolinoElemento> list = CedolinoElemento.getListPerTipoelem(this.dbentitycedolino.getToPosizionelavoratore(), 25);
        if (list != null) {
            for (CedolinoElemento ced_elem : list) {
                final Festivita f = ced_elem.getFestivita();
                //Non conteggio la festività del 4 novembre
                if (f != null && f.is4Novembre()) {
                    continue;
                }
                if (ced_elem.isCompetenza()) {
                    BigDecimal bd = Money.toBigDecimal(ced_elem.getTot());
                    tot = MathUtils.sumWithNull(tot, bd);
                }
            }
        }
        return tot;
    }
    
    /**
     * Same summing as fetchFestivita but over element types 5620 and 2129, with -1 as the third
     * filter and no holiday exclusion.
     */
    private BigDecimal fetchBancaOre() {

        BigDecimal tot = null;        
        List<Integer> tipi = new ArrayList<>();
        tipi.add(5620);
        tipi.add(2129);
        List<CedolinoElemento> list = CedolinoElemento.getList(this.dbentitycedolino.getToPosizionelavoratore(), tipi, -1);
        if (list != null) {
            for (CedolinoElemento ced_elem : list) {
                if (ced_elem.isCompetenza()) {
                    BigDecimal bd = Money.toBigDecimal(ced_elem.getTot());
                    tot = MathUtils.sumWithNull(tot, bd);
                }
            }
        }
        return tot;
    }
    
    /**
     * National union share is the base times the worker's national membership rate from the
     * percentage record with key 2. It is null when that record is missing.
     */
    public BigDecimal calcContribSindacaliNaz() {
        BigDecimal quota = null;
        CnceCassaedileperc cassa_perc = CnceCassaedileperc.get(getCassaconfig(), 2);
        if (cassa_perc != null) {
            BigDecimal perc1 = cassa_perc.getAdesionecontrattnaz(); // Contribuzione Nazionale a carico del lavoratore
            BigDecimal base1 = calcBaseContribAdesioneContrattNaz();
            quota = MathUtils.multiplyWithNull(base1, perc1);
        }
        return quota;
    }


    /**
     * Territorial counterpart of calcContribSindacaliNaz, using the territorial membership rate
     * from the same record.
     */
    public BigDecimal calcContribSindacaliTerr() {
        BigDecimal quota = null;
        CnceCassaedileperc cassa_perc = CnceCassaedileperc.get(getCassaconfig(), 2);
        if (cassa_perc != null) {
            BigDecimal perc1 = cassa_perc.getAdesionecontrattterr(); // Contribuzione Territoriale a carico del lavoratore
            BigDecimal base1 = calcBaseContribAdesioneContrattTerr();
            quota = MathUtils.multiplyWithNull(base1, perc1);
        }
        return quota;
    }

    /**
     * Total union deduction, the national and territorial shares added together.
     */
    public BigDecimal calcTotContribSindacali() {
        BigDecimal bd1 = calcContribSindacaliNaz();
        BigDecimal bd2 = calcContribSindacaliTerr();
        BigDecimal quota = MathUtils.sumWithNull(bd1, bd2);
        return quota;
    }

    /**
     * Worker's social security share, the base times the record's social security rate.
     */
    public BigDecimal calcPrevidenzeSocialiLav() {
        BigDecimal quota = null;
        CnceCassaedileperc cassa_perc = CnceCassaedileperc.get(getCassaconfig(), 2);
        if (cassa_perc != null) {
            BigDecimal perc = cassa_perc.getPrevidenzasociale(); // Previdenza sociale a carico del lavoratore
            BigDecimal imponibile = calcImponibileCe();
            quota = MathUtils.multiplyWithNull(imponibile, perc);
        }
        return quota;
    }

    /**
     * Health fund share, the base times the record's health fund rate. addElements skips the
     * element when this is null.
     */
    public BigDecimal calcFondoSanitario() {
        BigDecimal quota = null;
        CnceCassaedileperc cassa_perc = CnceCassaedileperc.get(getCassaconfig(), 2);
        if (cassa_perc != null) {
            BigDecimal perc = cassa_perc.getFondosanitario(); // Fondo sanitario
            BigDecimal imponibile = calcImponibileCe();
            quota = MathUtils.multiplyWithNull(imponibile, perc);
        }
        return quota;
    }

    /**
     * Sunday-hours markup at a fixed 8%: hourly rate times 0.08 times hours, for example 12.50 x
     * 0.08 x 10 = 10.00. It uses plain multiply, so both the rate and the hours must be non-null.
     */
    public BigDecimal calcMaggioraz8(BigDecimal hh_lav_domenicale, Datoretributivo dato) {
        BigDecimal importo_hh = Money.toBigDecimal(getRetribuzione(dato).getRetribOraria());
        BigDecimal perc8 = new BigDecimal("0.08");
        BigDecimal tot = importo_hh.multiply(perc8).multiply(hh_lav_domenicale);
        return tot;
    }

    /**
     * Each of the three markup helpers multiplies the base by its fixed rate; for example, a base
     * of 1680 gives 1680 x 0.1850 = 310.80. They call multiply directly, so the base must not be
     * null.
     */
    private BigDecimal calcMaggiorazCe1850() {
        BigDecimal bd = null;
        BigDecimal imponibile = calcImponibileCe();
        bd = imponibile.multiply( BD_1850_MAGGIORAZIONE );
        return bd;
    }

    private BigDecimal calcMaggiorazCe1540() {
        BigDecimal bd = null;
        BigDecimal imponibile = calcImponibileCe();
        bd = imponibile.multiply( BD_1540_MAGGIORAZIONE );
        return bd;
    }

    private BigDecimal calcMaggiorazCe1000() {
        BigDecimal bd = null;
        BigDecimal imponibile = calcImponibileCe();
        bd = imponibile.multiply( BD_1000_MAGGIORAZIONE );
        return bd;
    }

    /**
     * Public accrual entry points, each binding one fixed rate to calcAccantonamCe.
     */
    public BigDecimal calcAccantonamCe1420(boolean save) {
        return calcAccantonamCe(save, BD_1420_ACCANTONAMENTO);
    }

    public BigDecimal calcAccantonamCe1000(boolean save) {
        return calcAccantonamCe(save, BD_1000_ACCANTONAMENTO);
    }

    public BigDecimal calcAccantonamCe1135(boolean save) {
        return calcAccantonamCe(save, BD_1135_ACCANTONAMENTO);
    }

    /**
     * Accrual is the base times the rate, for example 1680 x 0.1420 = 238.56. With save set, the
     * amount is written to the worker's accrual record, which is created if missing.
     */
    private BigDecimal calcAccantonamCe(boolean save, BigDecimal aliquota) {
        BigDecimal accantongnf = null;
        BigDecimal imponibilegnf = calcImponibileCe();
        accantongnf = imponibilegnf.multiply(aliquota);

        if (save) {
            CnceAccantonamento accantonamento = CnceAccantonamento.getOrCreate(getCncePosLav());
            accantonamento.setAccantongnf(accantongnf);

            Cantiere cantiere = null; // cantiere è sempre null: non viene mai valorizzato

            if (cantiere != null) {
                // Salvo su [cnce_lavcantiere] l'imponibile usato per il calcolo di questo accantonamento
                CnceLavcantiere lavCantiere = CnceLavcantiere.getOrCreate(getCncePosLav(), cantiere);
                lavCantiere.setImponibilegnf(imponibilegnf);
                lavCantiere.setAccantongnf(accantongnf);
            }
            // This commit is separate from the per-element commits made in add.
            CayennePoConnection.myCommit(0);
        }
        return accantongnf;
    }

    /**
     * Permits at 4.95% of the base, for example 1680 x 0.0495 = 83.16.
     */
    public BigDecimal calcPermessi495() {
        BigDecimal bd = null;
        BigDecimal imponibile = calcImponibileCe();
        bd = imponibile.multiply( BD_0495_PERMESSI );
        return bd;
    }

    /**
     * Fund contribution is the base times the rate from getPercContribCe; it is null when no rate
     * is found.
     */
    public BigDecimal calcContribCe15() {
        BigDecimal quota = null;
        BigDecimal perc = getPercContribCe();
        BigDecimal imponibile = calcImponibileCe();
        quota = MathUtils.multiplyWithNull(imponibile, perc);
        return quota;
    }

    /**
     * A positive getCoeffraccordo value is used as the rate as it stands. Otherwise the rate is
     * derived from the position's contribution percentages, and the result is null without a
     * configuration or a percentage record with key 2.
     */
    public BigDecimal getPercContribCe() {
        BigDecimal percContribCe = null;
        final CnceCassaedileconfig cassaConfig = getCassaconfig();
        if (cassaConfig != null){
            CnceCassaedileperc cassaPerc = CnceCassaedileperc.get(cassaConfig, 2);
            if (cassaPerc != null) {

                final BigDecimal coeffRaccordo = cassaConfig.getCoeffraccordo();
                if (!MathUtils.isGreaterThanZero(coeffRaccordo)) {
                    final CncePosizionelavoratore cncePosLav = getCncePosLav();
                    BigDecimal totPercContributi = cassaConfig.fetchTotPercContributi(cncePosLav);
                    BigDecimal totAdesioneTerritoriale = cassaConfig.getAdesioneTerritoriale(cncePosLav);
                    BigDecimal totAdesioneNazionale = cassaConfig.getAdesioneNazionale(cncePosLav);
                    // Removes the territorial and national membership percentages from the total
                    // before scaling.
                    totPercContributi = MathUtils.subtractWithNull(totPercContributi, totAdesioneTerritoriale, totAdesioneNazionale);
                    // Contributo Cassa Edile al 15% dei contributi, al netto della previdenza sociale del lavoratore
                    final BigDecimal percBD_1500 = MathUtils.multiplyWithNull(totPercContributi, BD_1500);
                    final BigDecimal percPrevSocCLav = cassaPerc.getPrevidenzasociale();
                    // Example: a total of 10.00 less 0.50 and 0.30 leaves 9.20; 9.20 x 0.15 =
                    // 1.38, and subtracting a worker social security rate of 0.30 gives 1.08.
                    percContribCe =  MathUtils.subtractWithNull(percBD_1500, percPrevSocCLav);
                } else {
                    percContribCe = coeffRaccordo;
                }
            }
        }
        return percContribCe;
    }
    
    public void addElements() {

        // The markup and accrual codes depend on the fund: CEDAIIER-like funds, Ferrara, or the
        // default rates. Each accrual call saves and commits.
        if (this.isCedaiierOSimili()) {
            add(7505, this.calcMaggiorazCe1000(), null, null);
            add(7538, this.calcAccantonamCe1000(true), null, null);
        } else if (this.isFerrara()) {
            add(7515, this.calcMaggiorazCe1540(), null, null);
            add(7514, this.calcAccantonamCe1135(true), null, null);
        } else {
            add(7503, this.calcMaggiorazCe1850(), null, null);
            add(7504, this.calcAccantonamCe1420(true), null, null);
        }

        // The permits, social security, health fund and union elements are added only for funds
        // that are not CEDAIIER-like.
        if (!isCedaiierOSimili()) {
            add(7521, calcPermessi495(), null, null);
            final String notaPercPrevSocLav = Percentage.formatAsString(getPercPrevSocLav());
            add(7513, calcPrevidenzeSocialiLav(), notaPercPrevSocLav, null);
            final String notaPercFondoSanitario = Percentage.formatAsString(getPercFondoSanitarioLav());
            final BigDecimal fondoSanitario = calcFondoSanitario();
            // Only the health fund element is skipped when its amount is null; the others are
            // written even with a null amount.
            if (fondoSanitario != null) {
                add(7547, fondoSanitario, notaPercFondoSanitario, null);
            }
            final String notaPercAdesioneContratt = Percentage.formatAsString(getPercAdesContratLav());
            add(7517, calcTotContribSindacali(), notaPercAdesioneContratt, null);
        }

        // The fund contribution is added for every fund, with its rate formatted into the note.
        final String notaPerc1 = Percentage.formatAsString(getPercContribCe(), 4);
        add(7507, calcContribCe15(), notaPerc1, null);
        // Detrazione cassa edile a reddito solo per posizioni precedenti al 01/06/2021
        final Calendar cal = DateUtils.createCal(1, 6, 2021);
        // The check uses the start of the worker position linked to the fund position, not the
        // payslip month.
        if (this.getCncePosLav().getToPosizioneLavoratore().isBefore(cal)) {
        	final String notaPerc2 = Percentage.formatAsString(this.getCassaconfig().getPerccassaedileareddito());
        	add (7526, calcImpContribDaCassaEdile(), notaPerc2, null);
        }
    }

    /*
     * Cedai o simili non vogliono le ex casse edili oppure vogliono ex cassa edili=> vogliono maggiorazioni e previdenze
     */
    @Override
	public boolean isCedaiierOSimili(){
        // True when the fund id matches the code checked by either isCedaiier or isFcr.
        return isCedaiier() || isFcr();
    }

    /**
     * Each fund check compares the configuration's fund id with a fixed code and returns false
     * when there is no configuration.
     */
    public boolean isCedaiier(){
        boolean result = false;
        final CnceCassaedileconfig config = getCassaconfig();
        if (config != null && config.getIdcassaedile().equals("BO11")){ // TODO Hardcoded value
            result = true;
        }
        return result;
    }

    public boolean isFcr(){
        boolean result = false;
        final CnceCassaedileconfig config = getCassaconfig();
        if (config != null && config.getIdcassaedile().equals("FO03")){ // TODO Hardcoded value
            result = true;
        }
        return result;
    }


    public boolean isFerrara() {
        boolean result = false;
        final CnceCassaedileconfig config = getCassaconfig();
        if (config != null && config.getIdcassaedile().equals("FE00")) { // TODO Hardcoded value
            result = true;
        }
        return result;
    }

    /*
     * Questo valore andrebbe memorizzato su DB, insieme alle altre aliquote di Cassa Edile del dipendente.
     */
    private BigDecimal getPercPrevSocLav() {
        // These three rate getters read the configuration with no null check, so callers need a
        // non-null configuration.
        final CnceCassaedileconfig cassa_config = getCassaconfig();
        return cassa_config.getPercPrevSocLav();
    }

    /*
     * Questo valore andrebbe memorizzato su DB, insieme alle altre aliquote di Cassa Edile del dipendente.
     */
    private BigDecimal getPercFondoSanitarioLav() {
        final CnceCassaedileconfig cassa_config = getCassaconfig();
        return cassa_config.getPercFondoSanitarioLav();
    }


    /*
     * Questo valore andrebbe memorizzato su DB, insieme alle altre aliquote di Cassa Edile del dipendente.
     */
    private BigDecimal getPercAdesContratLav() {
        final CnceCassaedileconfig cassa_config = getCassaconfig();
        return cassa_config.getPercAdesContratLav();
    }

    /**
     * Income share paid by the fund is the base times the configuration's percentage. It is null
     * when either the configuration or the percentage is missing.
     */
    private BigDecimal calcImpContribDaCassaEdile() {
        BigDecimal ce_quota_reddito = null;
        final CnceCassaedileconfig cassa_config = getCassaconfig();
        final BigDecimal imponibile_ce = calcImponibileCe();
        if (cassa_config != null) {
            final BigDecimal perc = cassa_config.getPerccassaedileareddito();
            if (perc != null) {
                ce_quota_reddito = imponibile_ce.multiply(perc);
            }
        }
        return ce_quota_reddito;
    }

    /**
     * Writes one payslip element with quantity one, the amount and both notes. The element is tied
     * to the first pay record of the worker position and is created with default argument 9 if
     * missing. Nothing happens without a payslip entity.
     */
    private void add(int cod_elem, BigDecimal importo, String note, String note2) {
        if (this.dbentitycedolino != null) {

            final Datoretributivo dato = getCncePosLav().getToPosizioneLavoratore().getFirstDatoRetributivo();
            final CedolinoElemento ced_elem = CedolinoElemento.getOrCreateDefault(this.dbentitycedolino, dato, cod_elem, 9);
            if (ced_elem != null) {
                ced_elem.setQuantita(Consts.UNO);
                ced_elem.setImporto(importo);
                ced_elem.setNote(note);
                ced_elem.setNote2(note2);
                // Each element is committed on its own.
                CayennePoConnection.myCommit(0);
            }

        }
    }

    /**
     * Resolves the fund position from the payslip's worker position on every call, creating it if
     * it is missing.
     */
    private CncePosizionelavoratore getCncePosLav() {
        final Posizionelavoratore posLav = this.dbentitycedolino.getToPosizionelavoratore();
        final CncePosizionelavoratore cncePosLav = CncePosizionelavoratore.getOrCreate(posLav);
        return cncePosLav;
    }

    /**
     * Gross accrual percentage is the default markup plus permits, 0.1850 + 0.0495 = 0.2345,
     * whatever the fund.
     */
    public BigDecimal getPercAccantomanetoLordo() {
        return MathUtils.sumWithNull(BD_1850_MAGGIORAZIONE, BD_0495_PERMESSI);
    }
    
    /**
     * Returns the payslip cast to this class when it already is one, and null otherwise. A payslip
     * of another class that still manages the fund is logged as severe.
     */
    public static CedolinoEdilizia getFrom(Cedolino cedolino) {
    	CedolinoEdilizia result = null;
    	if (cedolino instanceof CedolinoEdilizia) {
    		result = (CedolinoEdilizia) cedolino;
    	} else {
    		if(cedolino.isGestioneCassaEdile()) {
                LOGGER.log(Level.SEVERE, "E stato istanziato un cedolino della classe " + cedolino.getClass().getSimpleName() + " ma il lavoratore è un " + cedolino.getSubordinato().getToInpsQualifica1().getDescrizione() + " dell'edilizia.");
    		} else {
    			// Può essere un ex edile!
    		}
    	}
    	return result;
    }
    
}
