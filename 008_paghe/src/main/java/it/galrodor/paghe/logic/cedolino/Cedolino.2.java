package it.galrodor.paghe.logic.cedolino;
import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.assenze.config.CalcException;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.paghe.Albocovip;
import it.galrodor.paghe.logic.paghe.CedolinoElemento;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.Posizionefondo;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevfondo;
import it.galrodor.paghe.logic.paghe.TfrLiquidato;
import it.galrodor.paghe.logic.paghe.UniemensPosizione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cayenne.query.SQLTemplate;

public class Cedolino extends CedolinoPresenze{

    /**
     * Shared across all instances and never cleared except per position by resetAnswer, so answers
     * persist for the lifetime of the class and are keyed by position and by the exact question
     * text.
     */
    private static Map<Posizionelavoratore, Map<String, Boolean>> mapQuestions = new HashMap<>();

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
}
