/*
 * Shows, computes and stores how a worker's yearly 730 credit and debit are split into monthly
 * installments from July to November. calc reads the two totals, divides them by the effective
 * number of installments, fills the per-month credit, debit and interest fields from the effective
 * start month, and refreshes the residual. save runs calc, checks in custom mode that the monthly
 * parts add up to the totals, then writes an M730anno row and its M730mese rows for the parent
 * panel's yearly fiscal position and commits. updateFieldsCreditiDebiti goes the other way,
 * loading stored rows into the fields. Subclasses create the text fields and supply the parent
 * panel, and every helper tolerates a field left null.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.ConfigImpresa;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.common.F24Tributoerario;
import it.galrodor.paghe.logic.paghe.M730anno;
import it.galrodor.paghe.logic.paghe.M730mese;
import it.galrodor.paghe.logic.paghe.M730tipo;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;

/**
 * Custom 730 mode, read from the company configuration, changes three behaviours: user-editable
 * month credit fields survive recalculation, monthly parts must match the totals before saving,
 * and credit is stored per month and alone marks the year as split into installments.
 */
public abstract class PanelAssistFisc730AnnoMaster extends MyPanelWithTitle {

    /**
     * Yearly totals; the residual field is output only, written from getResiduo. All fields stay
     * null until a subclass assigns them, and the base class reaches them only through the
     * overridable getters.
     */
    protected CurrencyFormattedTextField textFieldCreditoTot = null;
    protected CurrencyFormattedTextField textFieldDebitoTot = null;
    protected CurrencyFormattedTextField textFieldResiduoTot = null;

    /**
     * Credit installment for each month from July to November, matching calendar months 7 to 11.
     */
    protected CurrencyFormattedTextField textFieldCreditoLug = null;
    protected CurrencyFormattedTextField textFieldCreditoAgo = null;
    protected CurrencyFormattedTextField textFieldCreditoSet = null;
    protected CurrencyFormattedTextField textFieldCreditoOtt = null;
    protected CurrencyFormattedTextField textFieldCreditoNov = null;

    /**
     * Debit installment for the same five months.
     */
    protected CurrencyFormattedTextField textFieldDebitoLug = null;
    protected CurrencyFormattedTextField textFieldDebitoAgo = null;
    protected CurrencyFormattedTextField textFieldDebitoSet = null;
    protected CurrencyFormattedTextField textFieldDebitoOtt = null;
    protected CurrencyFormattedTextField textFieldDebitoNov = null;

    /**
     * Interest per month. July has no field: calc computes no July interest, and load and save
     * pass null in its place.
     */
    protected CurrencyFormattedTextField textFieldInteressiAgo = null;
    protected CurrencyFormattedTextField textFieldInteressiSet = null;
    protected CurrencyFormattedTextField textFieldInteressiNov = null;
    protected CurrencyFormattedTextField textFieldInteressiOtt = null;

    /**
     * Optional label showing the stored start month and number of installments; it is emptied
     * together with the automatic fields.
     */
    protected MyLabel labelDescrizione = null;

    /**
     * The protected overload below takes an M730tipo as well and treats these two ints as the
     * user's raw selection, which it corrects through that type.
     */
    public abstract void save(int meseInizioSel, int numRateSel);

    public abstract void updateFields(int meseInizioSel);

    protected abstract void updateLabelsMese(int mese);

    protected abstract void clearFields();

    /**
     * Supplies the yearly fiscal position that loading and saving attach their rows to.
     */
    protected abstract PanelAssistFisc730 getParentPanel();

    /**
     * Read from the global session on each call, so the panel works on whichever worker the
     * session currently holds.
     */
    protected Lavoratore getLavoratore() {
        return Global.session.getLavoratore();
    }

    private Impresa getImpresa() {
        return this.getLavoratore().getToImpresa();
    }

    /**
     * force true empties every field; false empties only non-editable ones, so values the user
     * typed in editable fields survive a recalculation. The two totals are never cleared here,
     * because calc reads them right after this call.
     */
    protected void clearAutoFields(boolean force) {
        this.clearField(this.getTextFieldCreditoLug(), force);
        this.clearField(this.getTextFieldCreditoAgo(), force);
        this.clearField(this.getTextFieldCreditoSet(), force);
        this.clearField(this.getTextFieldCreditoOtt(), force);
        this.clearField(this.getTextFieldCreditoNov(), force);
        this.clearField(this.getTextFieldDebitoLug(), force);
        this.clearField(this.getTextFieldDebitoAgo(), force);
        this.clearField(this.getTextFieldDebitoSet(), force);
        this.clearField(this.getTextFieldDebitoOtt(), force);
        this.clearField(this.getTextFieldDebitoNov(), force);
        this.clearField(this.getTextFieldInteressiAgo(), force);
        this.clearField(this.getTextFieldInteressiSet(), force);
        this.clearField(this.getTextFieldInteressiOtt(), force);
        this.clearField(this.getTextFieldInteressiNov(), force);

        this.clearField(this.getTextFieldResiduoTot(), force);

        if (this.getLabelDescrizione() != null) {
            this.getLabelDescrizione().setText("");
        }
    }

    /**
     * Null fields are skipped, since a subclass need not create every field.
     */
    private void clearField(final CurrencyFormattedTextField textField, boolean force) {
        if (textField != null) {
            if (force) {
                textField.clear();
            } else {
                if (!textField.isEditable()) {
                    textField.clear();
                }
            }
        }
    }

    /**
     * Loads the stored M730anno for the given type; if there is none the fields are left as they
     * are. A missing month row likewise leaves its fields untouched, so stale values remain unless
     * the fields were cleared first.
     */
    protected void updateFieldsCreditiDebiti(M730tipo tipo730) {
        Posizionefiscaleanno posFiscAnno = this.getParentPanel().getPosizioneFiscaleAnno();
        M730anno m730anno = M730anno.get(posFiscAnno, tipo730);
        if (m730anno != null) {
            if (this.getLabelDescrizione() != null) {
                String meseStr = "";
                // A start month of 0, stored when the year is not split, leaves the month name
                // empty, giving "MESE INIZIO RATEIZZAZIONE:  - NUMERO RATE: 0".
                int meseInizio = Conversion.toInt(m730anno.getMeseiniziorateizzaz());
                if (meseInizio > 0) {
                    meseStr = ItalianBusinessCalendar.month2StringIt(meseInizio);
                }

                String desc = "Mese inizio rateizzazione: " + meseStr + " - Numero rate: " + m730anno.getRate();
                this.getLabelDescrizione().setText(desc.toUpperCase());
            }
            this.setFieldValue(this.getTextFieldCreditoTot(), m730anno.getCredito());
            this.setFieldValue(this.getTextFieldDebitoTot(), m730anno.getDebito());
            // July is loaded without an interest field; months 8 to 11 also load interest.
            this.updateFieldsCreditoDebitoInteressi(m730anno, 7, this.getTextFieldCreditoLug(), this.getTextFieldDebitoLug(), null);
            this.updateFieldsCreditoDebitoInteressi(m730anno, 8, this.getTextFieldCreditoAgo(), this.getTextFieldDebitoAgo(), this.getTextFieldInteressiAgo());
            this.updateFieldsCreditoDebitoInteressi(m730anno, 9, this.getTextFieldCreditoSet(), this.getTextFieldDebitoSet(), this.getTextFieldInteressiSet());
            this.updateFieldsCreditoDebitoInteressi(m730anno, 10, this.getTextFieldCreditoOtt(), this.getTextFieldDebitoOtt(), this.getTextFieldInteressiOtt());
            this.updateFieldsCreditoDebitoInteressi(m730anno, 11, this.getTextFieldCreditoNov(), this.getTextFieldDebitoNov(), this.getTextFieldInteressiNov());

            // The residual is computed from what is now in the fields, not read from storage.
            this.setFieldValue(this.getTextFieldResiduoTot(), this.getResiduo());

        }
    }

    /**
     * Copies one month's stored credit, debit and interest into its three fields; a null field is
     * ignored by setFieldValue.
     */
    private void updateFieldsCreditoDebitoInteressi(M730anno m730anno, int mese, final CurrencyFormattedTextField textFieldCreditoMese, final CurrencyFormattedTextField textFieldDebitoMese,
            final CurrencyFormattedTextField textFieldInteressiMese) {
        M730mese m730mese = M730mese.get(m730anno, mese);
        if (m730mese != null) {
            this.setFieldValue(textFieldCreditoMese, m730mese.getCredito());
            this.setFieldValue(textFieldDebitoMese, m730mese.getDebito());
            this.setFieldValue(textFieldInteressiMese, m730mese.getInteressi());
        }
    }

    /**
     * Residual is (debit total minus the five debit installments) minus (credit total minus the
     * five credit installments), each passed to subtractWithNull with the total first. Example:
     * debit 300 split as 100 in August, September and October with 0 elsewhere, and credit 50
     * entirely in July with 0 elsewhere, gives (300-300)-(50-50)=0. A positive result means
     * unallocated debit outweighs unallocated credit.
     */
    private BigDecimal getResiduo() {
        BigDecimal residuoCredito = MathUtils.subtractWithNull(this.getFieldValue(this.getTextFieldCreditoTot()), this.getFieldValue(this.getTextFieldCreditoLug()), this.getFieldValue(this.getTextFieldCreditoAgo()), this.getFieldValue(this.getTextFieldCreditoSet()),
                this.getFieldValue(this.getTextFieldCreditoOtt()), this.getFieldValue(this.getTextFieldCreditoNov()));
        BigDecimal residuoDebito = MathUtils.subtractWithNull(this.getFieldValue(this.getTextFieldDebitoTot()), this.getFieldValue(this.getTextFieldDebitoLug()), this.getFieldValue(this.getTextFieldDebitoAgo()), this.getFieldValue(this.getTextFieldDebitoSet()),
                this.getFieldValue(this.getTextFieldDebitoOtt()), this.getFieldValue(this.getTextFieldDebitoNov()));
        return MathUtils.subtractWithNull(residuoDebito, residuoCredito);
    }

    /**
     * Recomputes the automatic installment fields from the totals and returns whether saving may
     * go on. With both totals empty it returns true at once, after the initial clear, without
     * filling months or refreshing the residual.
     */
    private boolean calc(M730tipo tipo730, int meseInizioSel, int numRateSel) {
        boolean canSave = false;
        this.clearAutoFields(false);

        BigDecimal totCredito = this.getFieldValue(this.getTextFieldCreditoTot());
        BigDecimal totDebito = this.getFieldValue(this.getTextFieldDebitoTot());
        if (totCredito == null && totDebito == null) {
            canSave = true;
        } else {
            // The user's count capped by the type's maximum for the effective start month;
            // choosing 5 when getMaxNumeroRate allows 3 gives 3.
            int rate = this.getNumeroRateEffettive(tipo730, numRateSel, meseInizioSel);
            boolean custom = is730Custom();
            // Only custom mode blocks on a zero count; otherwise saving proceeds with no
            // installments computed. Even when blocked, calculation continues below: with rate 0
            // the installments stay null, and only the start month's fields are written, as empty.
            if (custom && rate == 0) {
                canSave = false;
                Global.showWarning("Selezionare il numero di rate");
            } else {

                canSave = true;
            }

            BigDecimal rataCredito = null;
            BigDecimal rataDebito = null;

            BigDecimal impInterAgo = null;
            BigDecimal impInterSet = null;
            BigDecimal impInterOtt = null;
            BigDecimal impInterNov = null;

            // Each installment is the total divided by rate through MathUtils.divide; a debit of
            // 400 over 4 gives 100.
            if (rate > 0) {
                if (totCredito != null) {
                    rataCredito = MathUtils.divide(totCredito, rate);
                }
                if (totDebito != null) {
                    rataDebito = MathUtils.divide(totDebito, rate);
                    if (rataDebito != null) {
                        // interest rate applied once for each month after July
                        BigDecimal percInterAgo = F24Tributoerario.INTERESSI_RATEIZZAZIONE_IRPEF;
                        // Interest grows with the calendar month, not with the installment number:
                        // August uses the base rate once, September twice, October three times and
                        // November four times. With an installment of 100 and base rate r,
                        // September interest is 100 x 2r, even when September is the first
                        // installment.
                        impInterAgo = MathUtils.multiplyWithNull(rataDebito, percInterAgo);
                        BigDecimal percInterSet = F24Tributoerario.INTERESSI_RATEIZZAZIONE_IRPEF.multiply(new BigDecimal("2"));
                        impInterSet = MathUtils.multiplyWithNull(rataDebito, percInterSet);
                        BigDecimal percInterOtt = F24Tributoerario.INTERESSI_RATEIZZAZIONE_IRPEF.multiply(new BigDecimal("3"));
                        impInterOtt = MathUtils.multiplyWithNull(rataDebito, percInterOtt);
                        BigDecimal percInterNov = F24Tributoerario.INTERESSI_RATEIZZAZIONE_IRPEF.multiply(new BigDecimal("4"));
                        impInterNov = MathUtils.multiplyWithNull(rataDebito, percInterNov);
                    }
                }
            }

            // Only start months 7 to 11 are handled; any other value from getMeseStart leaves the
            // month fields as cleared above. Each branch fills the start month and then one more
            // month per extra installment up to November, so a count above the months left has no
            // further effect.
            int meseRataStart = this.getMeseInizioEffettivo(tipo730, meseInizioSel);
            if (meseRataStart == 7) { // LUGLIO
                // Credit goes through setCustomValue, so in custom mode an editable credit field
                // keeps the typed value, while debit and interest fields are always overwritten.
                this.setCustomValue(this.getTextFieldCreditoLug(), rataCredito);
                this.setFieldValue(this.getTextFieldDebitoLug(), rataDebito);

                if (rate >= 2) {
                    this.setCustomValue(this.getTextFieldCreditoAgo(), rataCredito);
                    this.setFieldValue(this.getTextFieldDebitoAgo(), rataDebito);
                    this.setFieldValue(this.getTextFieldInteressiAgo(), impInterAgo);
                }
                if (rate >= 3) {
                    this.setCustomValue(this.getTextFieldCreditoSet(), rataCredito);
                    this.setFieldValue(this.getTextFieldDebitoSet(), rataDebito);
                    this.setFieldValue(this.getTextFieldInteressiSet(), impInterSet);
                }
                if (rate >= 4) {
                    this.setCustomValue(this.getTextFieldCreditoOtt(), rataCredito);
                    this.setFieldValue(this.getTextFieldDebitoOtt(), rataDebito);
                    this.setFieldValue(this.getTextFieldInteressiOtt(), impInterOtt);
                }
                if (rate >= 5) {
                    this.setCustomValue(this.getTextFieldCreditoNov(), rataCredito);
                    this.setFieldValue(this.getTextFieldDebitoNov(), rataDebito);
                    this.setFieldValue(this.getTextFieldInteressiNov(), impInterNov);
                }
            } else if (meseRataStart == 8) { // AGOSTO
                this.setCustomValue(this.getTextFieldCreditoAgo(), rataCredito);
                this.setFieldValue(this.getTextFieldDebitoAgo(), rataDebito);
                this.setFieldValue(this.getTextFieldInteressiAgo(), impInterAgo);

                if (rate >= 2) {
                    this.setCustomValue(this.getTextFieldCreditoSet(), rataCredito);
                    this.setFieldValue(this.getTextFieldDebitoSet(), rataDebito);
                    this.setFieldValue(this.getTextFieldInteressiSet(), impInterSet);
                }
                if (rate >= 3) {
                    this.setCustomValue(this.getTextFieldCreditoOtt(), rataCredito);
                    this.setFieldValue(this.getTextFieldDebitoOtt(), rataDebito);
                    this.setFieldValue(this.getTextFieldInteressiOtt(), impInterOtt);
                }
                if (rate >= 4) {
                    this.setCustomValue(this.getTextFieldCreditoNov(), rataCredito);
                    this.setFieldValue(this.getTextFieldDebitoNov(), rataDebito);
                    this.setFieldValue(this.getTextFieldInteressiNov(), impInterNov);
                }

            } else if (meseRataStart == 9) { // SETTEMBRE
                this.setCustomValue(this.getTextFieldCreditoSet(), rataCredito);
                this.setFieldValue(this.getTextFieldDebitoSet(), rataDebito);
                this.setFieldValue(this.getTextFieldInteressiSet(), impInterSet);
                if (rate >= 2) {
                    this.setCustomValue(this.getTextFieldCreditoOtt(), rataCredito);
                    this.setFieldValue(this.getTextFieldDebitoOtt(), rataDebito);
                    this.setFieldValue(this.getTextFieldInteressiOtt(), impInterOtt);
                }
                if (rate >= 3) {
                    this.setCustomValue(this.getTextFieldCreditoNov(), rataCredito);
                    this.setFieldValue(this.getTextFieldDebitoNov(), rataDebito);
                    this.setFieldValue(this.getTextFieldInteressiNov(), impInterNov);
                }

            } else if (meseRataStart == 10) { // OTTOBRE
                this.setCustomValue(this.getTextFieldCreditoOtt(), rataCredito);
                this.setFieldValue(this.getTextFieldDebitoOtt(), rataDebito);
                this.setFieldValue(this.getTextFieldInteressiOtt(), impInterOtt);
                if (rate >= 2) {
                    this.setCustomValue(this.getTextFieldCreditoNov(), rataCredito);
                    this.setFieldValue(this.getTextFieldDebitoNov(), rataDebito);
                    this.setFieldValue(this.getTextFieldInteressiNov(), impInterNov);
                }

            } else if (meseRataStart == 11) { // NOVEMBRE
                this.setCustomValue(this.getTextFieldCreditoNov(), rataCredito);
                this.setFieldValue(this.getTextFieldDebitoNov(), rataDebito);
                this.setFieldValue(this.getTextFieldInteressiNov(), impInterNov);
            }

            // The residual is refreshed from the fields just written, including any credit values
            // kept by setCustomValue.
            this.setFieldValue(this.getTextFieldResiduoTot(), this.getResiduo());
        }
        return canSave;
    }

    /**
     * Runs calc first so the month fields match the current totals; if calc refuses, as in custom
     * mode with no installment count, nothing is checked or stored.
     */
    protected void save(M730tipo tipo730, int meseInizioSel, int numRateSel) {

        boolean canSave = this.calc(tipo730, meseInizioSel, numRateSel);

        if (canSave) {

            BigDecimal importoCredito = this.getFieldValue(this.getTextFieldCreditoTot());
            BigDecimal importoCreditoLug = this.getFieldValue(this.getTextFieldCreditoLug());
            BigDecimal importoCreditoAgo = this.getFieldValue(this.getTextFieldCreditoAgo());
            BigDecimal importoCreditoSet = this.getFieldValue(this.getTextFieldCreditoSet());
            BigDecimal importoCreditoOtt = this.getFieldValue(this.getTextFieldCreditoOtt());
            BigDecimal importoCreditoNov = this.getFieldValue(this.getTextFieldCreditoNov());

            BigDecimal importoDebito = this.getFieldValue(this.getTextFieldDebitoTot());
            BigDecimal importoDebitoLug = this.getFieldValue(this.getTextFieldDebitoLug());
            BigDecimal importoDebitoAgo = this.getFieldValue(this.getTextFieldDebitoAgo());
            BigDecimal importoDebitoSet = this.getFieldValue(this.getTextFieldDebitoSet());
            BigDecimal importoDebitoOtt = this.getFieldValue(this.getTextFieldDebitoOtt());
            BigDecimal importoDebitoNov = this.getFieldValue(this.getTextFieldDebitoNov());

            // The count is derived the same way calc derived it, so the stored rate matches what
            // was spread across the months.
            int numeroRate = this.getNumeroRateEffettive(tipo730, numRateSel, meseInizioSel);
            Short rate = Conversion.toShort(numeroRate);

            String msgWarning = null;

            // In custom mode the months must add up to the total after roundAsEuro on both sides.
            // Credit is checked when positive, and debit only when credit is not positive.
            // Example: debit 300 with months 100, 100 and 90 sums to 290, so the warning shows
            // both amounts.
            if (this.is730Custom()) {
                if (MathUtils.isGreaterThanZero(importoCredito)) {
                    BigDecimal mesiTotCred = MathUtils.sumWithNull(importoCreditoLug, importoCreditoAgo, importoCreditoSet, importoCreditoOtt, importoCreditoNov);
                    if (!MathUtils.areEqual(MathUtils.roundAsEuro(importoCredito), MathUtils.roundAsEuro(mesiTotCred))) {
                        msgWarning = "Impostare un valore corretto per il credito";
                        msgWarning += Consts.NEW_LINE + "Credito: " + Money.formatAsStringDefaultZero(importoCredito);
                        msgWarning += Consts.NEW_LINE + "Totale rate: " + Money.formatAsStringDefaultZero(mesiTotCred);
                    }
                } else if (MathUtils.isGreaterThanZero(importoDebito)) {
                    BigDecimal mesiTotDeb = MathUtils.sumWithNull(importoDebitoLug, importoDebitoAgo, importoDebitoSet, importoDebitoOtt, importoDebitoNov);
                    if (!MathUtils.areEqual(MathUtils.roundAsEuro(importoDebito), MathUtils.roundAsEuro(mesiTotDeb))) {
                        msgWarning = "Impostare un valore corretto per il debito";
                        msgWarning += Consts.NEW_LINE + "Debito: " + Money.formatAsStringDefaultZero(importoDebito);
                        msgWarning += Consts.NEW_LINE + "Totale rate: " + Money.formatAsStringDefaultZero(mesiTotDeb);
                    }
                }
            }

            // On a mismatch the warning is shown and nothing is stored.
            if (msgWarning != null) {
                Global.showWarning(msgWarning);
            } else {

                Posizionefiscaleanno posFiscAnno = this.getParentPanel().getPosizioneFiscaleAnno();

                // With neither total positive, the year's row for this type is deleted instead of
                // saved.
                if (!MathUtils.isGreaterThanZero(importoCredito) && !MathUtils.isGreaterThanZero(importoDebito)) {
                    M730anno.delete(M730anno.get(posFiscAnno, tipo730));
                } else {
                    // Otherwise the row is fetched or created and both totals stored as read, null
                    // or zero included.
                    M730anno m730anno = M730anno.getOrCreate(posFiscAnno, tipo730);
                    if (m730anno != null) {
                        m730anno.setCredito(importoCredito);
                        m730anno.setDebito(importoDebito);

                        // The year counts as split whenever a debit value exists, or in custom
                        // mode even with credit alone; otherwise rate and start month are stored
                        // as 0, which updateFieldsCreditiDebiti shows as an empty month name.
                        boolean rateizzabile = false;
                        if (importoDebito != null) {
                            rateizzabile = true;
                        } else {
                            rateizzabile = is730Custom();
                        }

                        Short meseInizio = Conversion.toShort(this.getMeseInizioEffettivo(tipo730, meseInizioSel));
                        if (rateizzabile) {
                            m730anno.setRate(rate);
                            m730anno.setMeseiniziorateizzaz(meseInizio);
                        } else {
                            m730anno.setRate(Conversion.toShort(0));
                            m730anno.setMeseiniziorateizzaz(Conversion.toShort(0));
                        }

                        boolean b = !this.is730Custom() && (!MathUtils.isGreaterThanZero(importoCredito) && !MathUtils.isGreaterThanZero(importoDebito));
                        if (b) {
                            M730mese.deleteAllFor(m730anno);
                        } else {

                            // Each month is written, July included; July passes a null interest
                            // field, so its interest is stored as null.
                            this.saveFieldsCreditoDebitoInteressi(m730anno, 7, this.getTextFieldCreditoLug(), this.getTextFieldDebitoLug(), null);
                            this.saveFieldsCreditoDebitoInteressi(m730anno, 8, this.getTextFieldCreditoAgo(), this.getTextFieldDebitoAgo(), this.getTextFieldInteressiAgo());
                            this.saveFieldsCreditoDebitoInteressi(m730anno, 9, this.getTextFieldCreditoSet(), this.getTextFieldDebitoSet(), this.getTextFieldInteressiSet());
                            this.saveFieldsCreditoDebitoInteressi(m730anno, 10, this.getTextFieldCreditoOtt(), this.getTextFieldDebitoOtt(), this.getTextFieldInteressiOtt());
                            this.saveFieldsCreditoDebitoInteressi(m730anno, 11, this.getTextFieldCreditoNov(), this.getTextFieldDebitoNov(), this.getTextFieldInteressiNov());
                        }
                        // Commits the year row and month rows written above.
                        CayennePoConnection.myCommit(0);
                    }
                }
            }
        }
    }

    /**
     * Stores one month's values. In custom mode a month with neither credit nor debit positive has
     * its row deleted; otherwise the row is fetched or created. Debit and interest are always
     * written, and credit only in custom mode.
     */
    private void saveFieldsCreditoDebitoInteressi(M730anno m730anno, int mese, final CurrencyFormattedTextField textFieldCreditoMese, final CurrencyFormattedTextField textFieldDebitoMese,
            final CurrencyFormattedTextField textFieldInteressiMese) {

        BigDecimal importoCredito = this.getFieldValue(textFieldCreditoMese);
        BigDecimal importoDebito = this.getFieldValue(textFieldDebitoMese);
        BigDecimal importoInteressi = this.getFieldValue(textFieldInteressiMese);

        final boolean b1 = is730Custom() && !MathUtils.isGreaterThanZero(importoCredito) && !MathUtils.isGreaterThanZero(importoDebito);
        if (b1) {
            M730mese.delete(M730mese.get(m730anno, mese));
        } else {
            M730mese m730mese = M730mese.getOrCreate(m730anno, mese);
            if (m730mese != null) {
                m730mese.setDebito(importoDebito);
                m730mese.setInteressi(importoInteressi);
                if (this.is730Custom()) {
                    m730mese.setCredito(importoCredito);
                }
            }
        }
    }

    /**
     * Looked up from the worker's company configuration on every call rather than cached.
     */
    protected boolean is730Custom() {
        return ConfigImpresa.is730Custom(this.getImpresa());
    }

    /**
     * In custom mode only non-editable fields are written, so a value the user typed stays, and a
     * null field is skipped. Outside custom mode the value always goes to setFieldValue.
     */
    protected void setCustomValue(CurrencyFormattedTextField textField, BigDecimal bd) {
        if (this.is730Custom()) {
            if (textField != null && !textField.isEditable()) {
                this.setFieldValue(textField, bd);
            }
        } else {
            this.setFieldValue(textField, bd);
        }
    }

    /**
     * Null-tolerant writer behind every field update in this class.
     */
    private void setFieldValue(CurrencyFormattedTextField textField, BigDecimal bd) {
        if (textField != null) {
            textField.setBigDecimal(bd);
        }
    }

    /**
     * Returns null for a missing field; otherwise whatever getBigDecimal yields.
     */
    private BigDecimal getFieldValue(CurrencyFormattedTextField textField) {
        BigDecimal bd = null;
        if (textField != null) {
            bd = textField.getBigDecimal();
        }
        return bd;
    }

    /**
     * The cap uses the effective start month from getMeseInizioEffettivo, not the month the user
     * selected.
     */
    private int getNumeroRateEffettive(M730tipo tipo730, int numRateSel, int meseInizioSel) {
        int maxRate = tipo730.getMaxNumeroRate(this.getMeseInizioEffettivo(tipo730, meseInizioSel));
        int rate = MathUtils.getMin(maxRate, numRateSel);
        return rate;
    }

    /**
     * The type may move the selected start month; calc, save and the installment cap all use this
     * value.
     */
    private int getMeseInizioEffettivo(M730tipo tipo730, int meseInizioSel) {
        int meseInizioRateizEff = tipo730.getMeseStart(meseInizioSel);
        return meseInizioRateizEff;
    }

    /**
     * Every read and write in this class goes through these getters, so a subclass may override
     * them to supply its fields.
     */
    protected CurrencyFormattedTextField getTextFieldCreditoTot() {
        return this.textFieldCreditoTot;
    }

    protected CurrencyFormattedTextField getTextFieldDebitoTot() {
        return this.textFieldDebitoTot;
    }

    protected CurrencyFormattedTextField getTextFieldResiduoTot() {
        return this.textFieldResiduoTot;
    }

    protected CurrencyFormattedTextField getTextFieldCreditoLug() {
        return this.textFieldCreditoLug;
    }

    protected CurrencyFormattedTextField getTextFieldCreditoAgo() {
        return this.textFieldCreditoAgo;
    }

    protected CurrencyFormattedTextField getTextFieldCreditoSet() {
        return this.textFieldCreditoSet;
    }

    protected CurrencyFormattedTextField getTextFieldCreditoOtt() {
        return this.textFieldCreditoOtt;
    }

    protected CurrencyFormattedTextField getTextFieldCreditoNov() {
        return this.textFieldCreditoNov;
    }

    protected CurrencyFormattedTextField getTextFieldDebitoLug() {
        return this.textFieldDebitoLug;
    }

    protected CurrencyFormattedTextField getTextFieldDebitoAgo() {
        return this.textFieldDebitoAgo;
    }

    protected CurrencyFormattedTextField getTextFieldDebitoSet() {
        return this.textFieldDebitoSet;
    }

    protected CurrencyFormattedTextField getTextFieldDebitoOtt() {
        return this.textFieldDebitoOtt;
    }

    protected CurrencyFormattedTextField getTextFieldDebitoNov() {
        return this.textFieldDebitoNov;
    }

    protected CurrencyFormattedTextField getTextFieldInteressiAgo() {
        return this.textFieldInteressiAgo;
    }

    protected CurrencyFormattedTextField getTextFieldInteressiSet() {
        return this.textFieldInteressiSet;
    }

    protected CurrencyFormattedTextField getTextFieldInteressiNov() {
        return this.textFieldInteressiNov;
    }

    protected CurrencyFormattedTextField getTextFieldInteressiOtt() {
        return this.textFieldInteressiOtt;
    }

    protected MyLabel getLabelDescrizione() {
        return this.labelDescrizione;
    }

}
