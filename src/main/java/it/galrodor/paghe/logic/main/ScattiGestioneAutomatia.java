/*
 * Checks a subordinate worker's contractual steps (scatti) for a payroll month and can advance
 * them. The constructor loads the worker's step profile, creating it when absent, and caches the
 * contract step rule and the current step count. verificaScatti warns when the stored next-step
 * date falls before the 15th of the month. For non-domestic workers, it also compares the stored
 * count with the count implied by seniority. If the user accepts the prompt, aggiornaProfiloScatti
 * advances the profile by one step and commits it, and showScattiInfo reports the new state.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattoscatto;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloscatto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ScattiGestioneAutomatia {

    private Subordinato sub = null;
    private int scattiAttuali = 0;
    private Contrattoscatto contrattoScatto = null;
    private Profiloscatto profiloScatto = null;

    public ScattiGestioneAutomatia(Subordinato sub) {
        this.sub = sub;
        Profilolavoratore profiloLav = this.sub.getToProfilolavoratore();
        profiloScatto = Profiloscatto.getOrCreate(profiloLav);
        contrattoScatto = profiloScatto.getToContrattoscatto();
        // scattiAttuali is a cached copy of the profile's number; aggiornaProfiloScatti updates
        // both so they stay equal within this object.
        scattiAttuali = Conversion.toInt(profiloScatto.getNumero());
    }

    //Verifica se i parametri del lavoratore sul profilo scatti sono corretti
    //Return true se è necessario chiedere conferma all'utente
    public boolean verificaScatti(int mese, int anno) {
        boolean userShouldConfirm = false; // Indica se è necessario chiedere conferma all'utente.
        boolean skip = false; // Se true i controlli non vengono eseguiti.
        GregorianCalendar calendarPrimoDelMese = DateUtils.getCalFirstDayOfMonth(mese, anno);
        Date primoDelMese = calendarPrimoDelMese.getTime();
        Date dataProssimoScatto = profiloScatto.getProssimoscatto();
        if (dataProssimoScatto != null) {
            //Calcolo il quindicesimo giorno del mese
            Calendar calPrimoDelMese = DateUtils.date2Calendar(primoDelMese);
            Calendar calQuindiciDelMese = (Calendar) calPrimoDelMese.clone();
            // Adding 14 days to the 1st gives the 15th; a next-step date on any earlier day of the
            // month, or in an earlier month, triggers the warning.
            calQuindiciDelMese.add(Calendar.DAY_OF_MONTH, 14);
            Date quindiciDelMese = calQuindiciDelMese.getTime();
            //Confronto se "dataProssimoScatto" e' inferiore al "quindiciDelMese" e invito l'addetto a controlare
            if (dataProssimoScatto.compareTo(quindiciDelMese) < 0) {
                String message = "Per il lavoratore era previsto uno scatto contrattuale con scadenza "
                        + DateUtils.date2String(dataProssimoScatto);
                Global.showWarning(message);
                userShouldConfirm = true;
            }
        }
        if (!skip) {
            boolean lavDom = sub.isLavDomestico();
            if (!lavDom && contrattoScatto != null) {
                Short scattiMesi = contrattoScatto.getScattimesi(); // Scatti ogni x mesi.
                int scattiPerLivello = Conversion.toInt(scattiMesi);
                //Verifica di coerenza con la gestione manuale
                Contrattodettaglio dettaglio = sub.getToContrattodettaglio();
                List<Contrattoscatto> list = dettaglio.getScattiArrayNoCache();
                int maxNumScattii = ListUtils.getSize(list);
                //Se e' permesso un certo numero di scatti
                if (maxNumScattii > 0 && scattiAttuali < maxNumScattii) {
                    int mesiAnzianita = sub.calcAnzianitaMesi(primoDelMese);
                    // Integer division gives whole steps earned: 50 months of seniority with a
                    // step every 24 months gives 2. scattimesi must be non-zero, or this division
                    // throws ArithmeticException.
                    int scattiTeoriciAParitaDiLivello = mesiAnzianita / scattiPerLivello;
                    //Se gli scatti effettivi (scattiAttuali) sono minori rispetto a quelli teorici (scattiTeorici), invita l'addetto ad
                    //aggiornare
                    if (scattiAttuali < scattiTeoriciAParitaDiLivello) {
                        String question = "Rilevato nuovo scatto contrattuale per il lavoratore." + Consts.NEW_LINE
                                + "Vuoi aggiornare il dato in automatico ?";
                        boolean confirmed = Global.showConfirm(question);
                        if (confirmed) {
                            // Only one step is added per call, so a worker two steps behind is
                            // prompted again on a later check.
                            aggiornaProfiloScatti(scattiPerLivello);
                            showScattiInfo();
                            userShouldConfirm = true; // forza una conferma
                        }
                    }
                }
            }
        }
        return userShouldConfirm;
    }

    //updater
    private void aggiornaProfiloScatti(int scattiPerLivello) {
        scattiAttuali++;
        Date dataInizioLivello = sub.getAssunzionedata();
        // Both dates count whole step periods from the hiring date. After the update to step 2,
        // with a step every 24 months, the last step falls 48 months after hiring and the next one
        // 72 months after, each taken as the first of its month.
        MeseAnno meseanno2 = MeseAnno.addMesi(dataInizioLivello, scattiPerLivello * scattiAttuali);
        Date date = meseanno2.getDatePrimoDelMese();
        MeseAnno meseanno = MeseAnno.addMesi(dataInizioLivello, scattiPerLivello * (scattiAttuali + 1));
        Date date_next = meseanno.getDatePrimoDelMese();
        profiloScatto.setDataultimoscatto(date);
        profiloScatto.setNumero(Conversion.intToShort(scattiAttuali));
        profiloScatto.setProssimoscatto(date_next);
        // Commits at once, so the new count is persisted before verificaScatti returns.
        CayennePoConnection.myCommit(0);
    }

    private void showScattiInfo() {
        String msg = "Di seguito è riportata la configurazione attuale degli scatti." + Consts.NEW_LINE;
        msg += "Data ultimo scatto: " + DateUtils.date2String(profiloScatto.getDataultimoscatto()) + Consts.NEW_LINE;
        msg += "Data prossimo scatto: " + DateUtils.date2String(profiloScatto.getProssimoscatto()) + Consts.NEW_LINE;
        msg += "Numero di scatti attuali: " + scattiAttuali + Consts.NEW_LINE;
        Global.showInfo(msg);
    }
}
