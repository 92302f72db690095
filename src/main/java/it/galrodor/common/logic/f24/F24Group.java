package it.galrodor.common.logic.f24;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.common.logic.f24.export.ExportF24;
import it.galrodor.common.logic.f24.sub.F24Intermediario;
import it.galrodor.types.Money;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the single disposals (F24) of one cumulative submission, together with the banks, the
 * carrier subject, the intermediary and the export format chosen for it.
 */
public class F24Group extends PdfDataDocument {

    /**
     * Stays null until the first add(), so every reader has to handle a null list;
     * getNumDisposizioni and the sign counters treat null as zero disposals.
     */
    public List<F24> f24list = null;

    // -----------------------------------
 	// Indica la provenienza di un f24 secondo il formato entratel
 	// -----------------------------------
 	//
 	//   1 = se il codice fiscale del soggetto che ha inviato le deleghe a favore del contribuente coincide con il codice fiscale del contribuente stesso,
 	//   2 = se diverso da 1,
 	//   3 = se nel campo "CODICE FISCALE DEL CONTRIBUENTE" e' indicato un codice fiscale sostitutivo
 	//   4 = se si tratta di un modello F24 elementi identificativi multipli,
 	//   5 = se si tratta di un modello F24 Enti pluricomposti
 	protected String entratelFlagOrigine;

 	/**
 	 * Setta il flag origine del modello F24 secondo il formato entratel
 	 * @param flagOrigine
 	 */
 	public void setFlagOrigine(String flagOrigine) {
 		entratelFlagOrigine = flagOrigine;
 	}

 	public String getFlagOrigine() {
 	    return entratelFlagOrigine;
 	}
 	/**
     * Ritorna il numero di disposizioni presenti
     * @return
     */
    public int getNumDisposizioni() {
        int num = 0;
        // A group that has never been given an F24 has a null list and reports 0 here rather than
        // throwing.
        if (f24list !=null) {
            num = f24list.size();
        }
        return num;
    }

	/**
	 * The inner classes expose only getters, and abi and cab start as empty strings with no setter
	 * shown, so a bank object built here always reports "" for both.
	 */
	public class BancaProponente {
        private String abi="";
        private String cab="";
        public String getAbi() {return abi;}
        public String getCab() {return cab;}
    }

	public class BancaPassiva {
        private String abi="";
        private String cab="";
        public String getAbi() {return abi;}
        public String getCab() {return cab;}
    }

	/**
	 * Both banks stay null unless set from outside; getSoggettoVeicolatoreCbi dereferences
	 * bancaproponente, so it must be set whenever soggettoveicolatore is null or empty.
	 */
	public BancaPassiva bancapassiva = null;
	public BancaProponente bancaproponente = null;

    /**
     * Il soggetto veicolatore di questo cumulativo.
     * Se vuoto, per l'export CBI si usa l'ABI della banca proponente.
     */
    public String soggettoveicolatore=null;

    /**
     * Descrizione humanreadable del F24Group
     * @return
     */
    @Override
    public String getDescription() {
        return "F24 cumulativo";
    }

    /**
     * Ritorna la lista delle disposizioni
     * @return lista di ausiliari (F24)
     */
    public List<F24> getF24List() {
        // Returns the live list, not a copy, and null when nothing has been added yet.
        return f24list;
    }

    /**
     * Deprecato: ritorna sempre null
     * @return
     */
    @Override
    @Deprecated
    public ExportF24 getExport() {
        // Always returns null, so callers must obtain the export object some other way.
        ExportF24 export = null;
        return export;
    }

    /**
     * Setta l'intermediario
     * @param intermediario
     */
    public void setIntermediario(F24Intermediario intermediario) {
        this.intermediario = intermediario;
    }

    private F24Intermediario intermediario=null;

    public F24Intermediario getIntermediario() {
        return intermediario;
    }

    /**
     * Indica il formato di export selezionato per questo f24Group
     * @see ExportF24#FORMATO_ENTRATEL
     * @see ExportF24#FORMATO_CBI
     */
    public int formatoexport = 0;

    /**
     * Aggiunge un F24
     *
     * @param f24
     */
    public void add(F24 f24) {
        // The list is created lazily, so a group only gets a list once something is added; null
        // entries are accepted and appended too.
        if (f24list == null) f24list = new ArrayList<F24>();
        f24list.add(f24);
    }

    /**
     * Ritorna il numero di disposizioni con saldo finale positivo o nullo
     * @return
     */
    public int getTotImportiPositiviCbi() {
        // A disposal with a null final balance is counted neither here nor in
        // getTotImportiNegativiCbi, so the two totals can add up to less than getNumDisposizioni.
        int count=0;
        if (f24list!=null) {
            Iterator iter = f24list.iterator();
            while(iter.hasNext()) {
                F24 f24 = (F24)iter.next();
                Money saldo = f24.getSaldoFinale();
                if (saldo!=null) {
                    if (f24.getSaldoFinale()!=null) {
                        // A zero balance (sign 0) is counted as positive, so it never shows up in
                        // the negative count.
                        if (f24.getSaldoFinale().getSegno()>=0) count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Ritorna il numero di disposizioni con saldo finale negativo
     * @return
     */
    public int getTotImportiNegativiCbi() {
        int count=0;
        if (f24list!=null) {
            Iterator iter = f24list.iterator();
            while(iter.hasNext()) {
                F24 f24 = (F24)iter.next();
                Money saldo = f24.getSaldoFinale();
                if (saldo!=null) {
                    if (f24.getSaldoFinale()!=null) {
                        if (f24.getSaldoFinale().getSegno()<0) count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Ritorna il soggetto veicolatore per l'export CBI
     * @return
     */
    public String getSoggettoVeicolatoreCbi() {
        String result="";
        // An empty string counts as unset just like null; in that case the ABI of the proposing
        // bank is used, and a NullPointerException is thrown if that bank is null.
        if (soggettoveicolatore!=null && soggettoveicolatore.length()>0) result = soggettoveicolatore;
        else result=bancaproponente.abi;
        return result;
    }

}
