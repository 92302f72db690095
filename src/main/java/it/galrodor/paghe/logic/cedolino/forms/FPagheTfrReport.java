/*
 * Builds the plain-text TFR (end-of-service allowance) sheet for a payslip's worker and year.
 * getTxt takes its figures from TfrFondo, from a TfrLiquidazione built on that fund, and from
 * TfrLiquidato, TfrImposta and TfrAnno. It formats them as money or percentages and joins them
 * into labelled lines in four sections: fund data computed by the software, the average rate
 * calculation, the tax calculation and the final net amount. An extra section for fund data
 * acquired outside the software appears only when getTfrNettoCustom detects it in the first
 * TfrAnno record. Any exception during the build replaces the whole text with that exception's
 * message.
 */
package it.galrodor.paghe.logic.cedolino.forms;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.IllegalConfigException;
import it.galrodor.paghe.logic.main.TfrAnniAnte2001;
import it.galrodor.paghe.logic.main.TfrAnniPost2000;
import it.galrodor.paghe.logic.main.TfrFondo;
import it.galrodor.paghe.logic.main.TfrLiquidazione;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrImposta;
import it.galrodor.paghe.logic.paghe.TfrLiquidato;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FPagheTfrReport extends FPagheFoglioDescrittivo {

    private static final Logger LOGGER = Logger.getLogger(FPagheTfrReport.class.getName());
    private static final boolean MOSTRA_DETRAZIONI_SEPARATAMENTE = true;	// Mostra le detrazioni post 2001 separatamente invece del totale

    public FPagheTfrReport(Cedolino doc) {
        super(doc);
    }

    /**
     * Computes every value first and only then appends the text, so a failure part-way through
     * yields only the exception message, never a half-built report.
     */
    @Override
    protected String getTxt() {
        String txt = "";
        try {
            TfrFondo tfrFondo = new TfrFondo(getLavoratore(), getAnno());
            TfrImposta tfrImposta = TfrImposta.get(getLavoratore());
            String labelTfrLordo = "Tfr Lordo maturato";
            String labelOneriSociali = "Oneri sociali su TFR (0,5% all'Inps)";
            String labelAnticipi = "Anticipi lordi già riscossi";
            String labelQuoteLorde = "Quote lorde trasferite a fondi di previdenza";

            String labelRivalutazione = "Rivalutazione lorda del fondo";
            // The tax rate shown in the label is the fund's own rate, formatted as a percentage.
            String labelImpostaSost = "Imposta sostitutiva " + Percentage.formatAsString(tfrFondo.getAliquotaImpostaSost()) + " sulla rivalutazione";

            TfrLiquidazione tfrLiquidaz = new TfrLiquidazione(tfrFondo);

            // May be null when nothing has been settled for this position; the three values below
            // then stay null.
            TfrLiquidato tfrLiquidato = TfrLiquidato.get(getPosizioneSub());

            BigDecimal aliquotaMedia = null;
            BigDecimal impostaTot = null;
            BigDecimal impostaNettaAlLordoDegliAnticipi = null;

            // With no settlement, the average rate (b07), the tax due (c10) and the tax balance
            // (c12) are formatted from null, and the net in d01 is computed against a null tax.
            if (tfrLiquidato != null) {
                aliquotaMedia = tfrLiquidato.getAliquota();
                impostaTot = tfrLiquidato.getImpostasostnetta();
                impostaNettaAlLordoDegliAnticipi = tfrLiquidaz.getImpostasostnettaAlLordoDegliAnticipi(impostaTot);
            }

            final String a01 = Money.formatAsStringDefaultZero(tfrFondo.getTfrLordoMaturato());
            final String a02 = Money.formatAsStringDefaultZero(tfrFondo.getTfrOneri());
            final String a03 = Money.formatAsStringDefaultZero(tfrFondo.getTfrAnticipiLordi());
            final String a04 = Money.formatAsStringDefaultZero(tfrFondo.getTfrQuoteLordeTrasferiteLorde());
            final String a05 = Money.formatAsStringDefaultZero(tfrFondo.getTfrRivalutazioneLorda());
            final String a06 = Money.formatAsStringDefaultZero(tfrFondo.getTfrImpostaSost());

            BigDecimal tfrLordo = tfrFondo.fetchTfrFondoAz(tfrLiquidaz);
            String a99 = Money.formatAsStringDefaultZero(tfrLordo);

            TfrAnno tfrAnno = TfrAnno.get(getLavoratore(), getAnno());

            BigDecimal fondoAz = tfrAnno.getTfrnetto();

            String a99Tot = Money.formatAsStringDefaultZero(fondoAz);

            String strTfrNettoCustom = null;

            // Element 0 is the boxed int year and element 1 is a BigDecimal, which is why the
            // casts that follow hold.
            List<Number> data = getTfrNettoCustom();
            int annoCustom = (Integer) data.get(0);
            BigDecimal tfrNettCustom = (BigDecimal) data.get(1);

            // A year of 0 means no external data was found, so strTfrNettoCustom stays null and
            // the extra section is skipped.
            if (annoCustom > 0) {
                strTfrNettoCustom = Money.formatAsStringDefaultZero(tfrNettCustom);
            }

            // Service length in years, rounded to two decimals for display.
            String b02 = "" + MathUtils.roundDecimal(tfrLiquidaz.getDurataRapportoLavInAnni(), 2);

            String strB02 = "Durata del rapporto di lavoro: " + b02 + " anni";
            String strB03 = "Tfr complessivo (utile alla determinazione dell'aliquota media)";
            BigDecimal redditoAnnoMedio = tfrLiquidaz.calcRedditoRif(false);
            BigDecimal tfrComplessivo = null;

            // A configuration error here is only logged: tfrComplessivo stays null and the rest of
            // the report is still built, while other exceptions abort the whole text.
            try {
                tfrComplessivo = tfrLiquidaz.getTfrComplessivo(0);
            } catch (IllegalConfigException e) {
                LOGGER.log(Level.SEVERE, e.getMessage());
            }

            String b03 = Money.formatAsStringDefaultZero(tfrComplessivo);

            String str_b05 = "Reddito medio annuo";
            // Unlike the neighbouring values, the average income goes through the DefaultNull
            // formatter.
            String b05 = Money.formatAsStringDefaultNull(redditoAnnoMedio);

            String str_b06 = "Imposta (più conveniente) su reddito anno medio";
            String b06 = Money.formatAsStringDefaultZero(tfrLiquidaz.calcImpostaPiuConveniente(false));

            String str_b07 = "Aliquota media";

            // The flag is read after calcRedditoRif and calcImpostaPiuConveniente have run above.
            if (tfrLiquidaz.applicataClausolaSalvaguardia) {
                str_b07 = str_b07 + " (applicata clausola di salvaguardia)";
            }

            String b07 = Percentage.formatAsString(aliquotaMedia);

            String str_c02_c03_pre = "Deduzioni pre 2000";
            String c02_c03_pre = "";
            TfrAnniAnte2001 annipre = tfrLiquidaz.getTfrAnniPre();
            // Pre-2001 deductions come from the computed pre-2001 years if they exist; otherwise
            // from the stored riduzionipre of TfrImposta; otherwise the line shows an empty value.
            if (annipre != null) {
                c02_c03_pre = Money.formatAsStringDefaultZero(annipre.calDeduzione());

            } else {
                if (tfrImposta != null) {
                    BigDecimal deduzioniTotCustom = tfrImposta.getRiduzionipre();

                    if (deduzioniTotCustom != null) {
                        c02_c03_pre = Money.formatAsStringDefaultZero(deduzioniTotCustom);
                    }
                }
            }

            TfrAnniPost2000 annipost = tfrLiquidaz.getTfrAnniPost();
            String c06_c07_c08 = "";
            // Post-2000 deductions are shown only when post-2000 years exist. A stored TfrImposta
            // value takes priority; otherwise two computed amounts, detrazione 1 and detrazione 3
            // (the latter based on the average income), are shown separated by a space.
            if (annipost != null) {
                BigDecimal detrazioniTotCustom = null;
                if (tfrImposta != null) {
                    detrazioniTotCustom = tfrImposta.getDetrazioni();
                }

                if (detrazioniTotCustom != null) {
                    c06_c07_c08 = Money.formatAsStringDefaultZero(detrazioniTotCustom);
                } else {
                    BigDecimal bd1 = annipost.calcDetrazione1();

                    BigDecimal bd3 = annipost.calcDetrazione3(redditoAnnoMedio);

                    c06_c07_c08 = Money.formatAsStringDefaultZero(bd1) + " " + Money.formatAsStringDefaultZero(bd3);
                }
            }

            final String str_c04 = "Tfr imponibile netto";

            final String c04 = Money.formatAsStringDefaultZero(tfrLiquidaz.getTfrImponibileTot());

            final String str_c06_c07_c08 = "Detrazioni post 2001";

            final String strC10 = "Imposta dovuta (al netto delle detrazioni)";
            final String c10 = Money.formatAsStringDefaultZero(impostaNettaAlLordoDegliAnticipi);

            final String str_c11 = "Imposta pagata su anticipazioni";

            BigDecimal imposta_su_anticipi = tfrLiquidaz.fetchC11();
            final String c11 = Money.formatAsStringDefaultZero(imposta_su_anticipi);

            final String str_c12 = "Saldo imposta";
            final String c12 = Money.formatAsStringDefaultZero(impostaTot);

            final String str_d01 = "Tfr netto spettante";

            BigDecimal tfr_fondo_az = tfrFondo.getTfrAnno().getTfrnetto();
            // Net TFR due is the fund's net amount for the year minus the total tax balance taken
            // from the settlement.
            BigDecimal tfr_netto = MathUtils.subtractWithNull(tfr_fondo_az, impostaTot);

            final String d01 = Money.formatAsStringDefaultZero(tfr_netto);

            txt += "DATI TFR ELABORATI DAL SOFTWARE" + Consts.NEW_LINE;
            txt += Consts.NEW_LINE;
            txt += labelTfrLordo + ": " + a01 + Consts.NEW_LINE;
            txt += labelOneriSociali + ": " + a02 + Consts.NEW_LINE;
            txt += labelAnticipi + ": " + a03 + Consts.NEW_LINE;
            txt += labelQuoteLorde + ": " + a04 + Consts.NEW_LINE;
            txt += labelRivalutazione + ": " + a05 + Consts.NEW_LINE;
            txt += labelImpostaSost + ": " + a06 + Consts.NEW_LINE;
            txt += "Tfr fondo aziendale: " + a99 + Consts.NEW_LINE;

            // The externally acquired section is inserted between the software data and the
            // average-rate section only when a custom first year was found.
            if (annoCustom > 0) {
                txt += Consts.NEW_LINE;
                txt += "DATI TFR ACQUISITI ESTERNAMENTE AL SOFTWARE" + Consts.NEW_LINE;
                txt += Consts.NEW_LINE;
                txt += "Tfr fondo aziendale al 31/12/" + annoCustom + ": " + strTfrNettoCustom + Consts.NEW_LINE;
            }

            txt += Consts.NEW_LINE;
            txt += "CALCOLO ALIQUOTA MEDIA" + Consts.NEW_LINE;
            txt += Consts.NEW_LINE;
            txt += strB02 + Consts.NEW_LINE;
            txt += strB03 + ": " + b03 + Consts.NEW_LINE;
            txt += str_b05 + ": " + b05 + Consts.NEW_LINE;
            txt += str_b06 + ": " + b06 + Consts.NEW_LINE;
            txt += str_b07 + ": " + b07 + Consts.NEW_LINE;
           
            txt += Consts.NEW_LINE;
            txt += "CALCOLO IMPOSTA" + Consts.NEW_LINE;
            txt += Consts.NEW_LINE;
            txt += str_c02_c03_pre + ": " + c02_c03_pre + Consts.NEW_LINE;
            txt += str_c04 + ": " + c04 + Consts.NEW_LINE;
            txt += str_c06_c07_c08 + ": " + c06_c07_c08 + Consts.NEW_LINE;
            txt += strC10 + ": " + c10 + Consts.NEW_LINE;
            txt += str_c11 + ": " + c11 + Consts.NEW_LINE;
            txt += str_c12 + ": " + c12 + Consts.NEW_LINE;
     
            txt += Consts.NEW_LINE;
            txt += "TRATTAMENTO DI FINE RAPPORTO" + Consts.NEW_LINE;
            txt += Consts.NEW_LINE;
            txt += "Fondo aziendale: " + a99Tot + Consts.NEW_LINE;
            txt += str_d01 + ": " + d01 + Consts.NEW_LINE;
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage());
            txt = e.getMessage();
        }

        return txt;
    }

    /**
     * Returns a two-element list: the year of externally acquired fund data and its net amount, or
     * 0 and BD_ZERO when there is none.
     */
    private List<Number> getTfrNettoCustom() {
        BigDecimal tfrNettoCustom = Consts.BD_ZERO;
        int primoAnnoCustom = 0;

        List<TfrAnno> list = TfrAnno.getList(getLavoratore(), getAnno());
        // Only the first record of the list is examined; an empty list leaves the defaults in
        // place.
        TfrAnno tfrPrimoAnno = ListUtils.getFirst(list);

        if (tfrPrimoAnno != null) {
            BigDecimal tfrAccantonAnno = tfrPrimoAnno.getQuotatfr();
            BigDecimal tfrNetto = tfrPrimoAnno.getTfrnetto();

            // Primo anno senza accantonamento ma con fondo netto: dato acquisito esternamente
            if (MathUtils.isZeroOrNull(tfrAccantonAnno) && MathUtils.isGreaterThanZero(tfrNetto)) {
                // For example, a first record with no accrual (quotatfr null or zero) and a
                // positive net fund yields that record's year and net amount, while any accrual or
                // a net of zero or less yields 0 and BD_ZERO.
                primoAnnoCustom = tfrPrimoAnno.getAnno();
            }
        }

        // tfrPrimoAnno is non-null here, since primoAnnoCustom becomes positive only inside the
        // null check above.
        if (primoAnnoCustom > 0) {
            tfrNettoCustom = tfrPrimoAnno.getTfrnetto();
        }

        List<Number> data = new ArrayList<>();
        // The order of the two elements is what getTxt relies on when it casts them.
        data.add(primoAnnoCustom);
        data.add(tfrNettoCustom);
        return data;
    }
}
