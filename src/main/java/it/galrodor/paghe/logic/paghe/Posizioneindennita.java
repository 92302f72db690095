/*
 * Manages the allowance rows of a subordinate position, copying each allowance from the worker's
 * profile into a POSIZIONEINDENNITA row and computing its total amount. add walks the profile's
 * allowance list and calls getOrCreate for each entry. getOrCreate matches on position, allowance
 * id and contract detail, so a second add reuses existing rows. Rows can be removed one at a time,
 * per position through getList, or with a single SQL DELETE in delete2. The contract detail is
 * stored only as an id and is resolved through Contrattodettaglio.get.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Posizioneindennita;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Posizioneindennita extends _Posizioneindennita {

    /**
     * Joins the contract allowance text, the formatted amount and the quantity with " - ", leaving
     * out null parts; with all three null the result is an empty string.
     */
    @Override
    public String toString() {
        String str = "";
        Contrattoindennita ci = getToContrattoindennita();
        if(ci != null){
            str += ci.toString();
        }
        BigDecimal importo = getImporto();
        if(importo != null){
            str += " - importo " + Money.formatAsStringDefaultZero(importo);
        }
        BigDecimal qnt = getQuantita();
        if(qnt != null){
            str += " - quantita " + MathUtils.formatNumber(qnt, false);
        }
        return str;
    }

    /**
     * Removes every row of the position in one statement without loading objects, and returns the
     * update counts of the first result; pos_sub must be non-null.
     */
    public static int[] delete2(Posizionesubordinato pos_sub) {
        String query = "DELETE FROM Posizioneindennita WHERE  IDPOSIZIONE =  " + pos_sub.getIdposizione();
        SQLTemplate deleteQuery = new SQLTemplate(Posizioneindennita.class, query);
        int[] deleteCounts = CayennePoConnection.getDataContext().performGenericQuery(deleteQuery).firstUpdateCount();
        CayennePoConnection.myCommit(0);
        return deleteCounts;
    }
    
    /**
     * Does nothing when no allowance list comes back. Otherwise the profile's contract detail is
     * passed to each lookup so rows are keyed by it too. The worker and profile are used without
     * null checks.
     */
    public static void add(Posizionesubordinato pos_sub) {
      Profilolavoratore profilo = pos_sub.getToLavoratore().getToProfilolavoratore();
      List<Profiloindennita> list = Profiloindennita.getContrattoindennitaList(profilo);
      if (list != null) {
          Contrattodettaglio dettaglio = profilo.getToContrattodettaglio();
          for (Profiloindennita profiloInd : list) {
              profiloInd.getIdindennita();
              Posizioneindennita.getOrCreate(pos_sub, profiloInd, dettaglio);
          }
          CayennePoConnection.myCommit(0);
      }
  }
    
    private static Posizioneindennita getOrCreate(Posizionesubordinato pos_sub, Profiloindennita profiloInd, Contrattodettaglio dettaglio){
        Posizioneindennita pos_ind = get(pos_sub, profiloInd, dettaglio);
        if( pos_ind == null){
            pos_ind =  create(pos_sub, profiloInd, dettaglio);
        }
        return pos_ind;
    }

    /**
     * Ritorna il primo oggetto corrispondente ai parametri in ingresso o NULL
     * @param pos_sub
     * @param profiloInd
     * @param dettaglio
     * @return
     */
    private static Posizioneindennita get(Posizionesubordinato pos_sub, Profiloindennita profiloInd, Contrattodettaglio dettaglio){
        Posizioneindennita pi = null;
        if(pos_sub != null){
            Integer idpos = pos_sub.getIdposizione(); 
            String query = "SELECT * FROM PosizioneIndennita WHERE IDPOSIZIONE = " + idpos + " AND IDINDENNITA = " + profiloInd.getIdindennita()+ " AND IDCONTRATTODETTAGLIO" + (dettaglio != null ? " = " + dettaglio.getIdcontrattodettaglio() : " IS NULL");
            SQLTemplate rawSelect = new SQLTemplate(Posizioneindennita.class, query);
            List<Posizioneindennita> list = CayennePoConnection.performQuery(rawSelect);
            pi = ListUtils.getFirst(list);
        }
        return pi;
    }
    
    /**
     * Quantity and amount are copied from the profile as starting values. The detail goes through
     * setToContrattodettaglio, which keeps only its id, and the row is committed at once.
     */
    private static Posizioneindennita create(Posizionesubordinato pos_sub, Profiloindennita profiloInd, Contrattodettaglio dettaglio) {
		Contrattoindennita contrattoInd = profiloInd.getToContrattoindennita();
		Posizioneindennita pos_ind = CayennePoConnection.getDataContext().newObject(Posizioneindennita.class);
		pos_ind.setIdposizione(pos_sub.getIdposizione());
		pos_ind.setToPosizionesubordinato(pos_sub);
		pos_ind.setIdindennita(profiloInd.getIdindennita());
		pos_ind.setToContrattodettaglio(dettaglio);
		pos_ind.setToContrattoindennita(contrattoInd);
		pos_ind.setQuantita(profiloInd.getQuantita());
		pos_ind.setImporto(profiloInd.getImporto());
		CayennePoConnection.myCommit(0);
        return pos_ind;
    }

    public static void delete(Posizioneindennita posizione_ind) {
        if(posizione_ind!= null && posizione_ind.canDelete()){
            CayennePoConnection.getDataContext().deleteObject(posizione_ind);
            CayennePoConnection.myCommit(0);
        }
    }
    
    private boolean canDelete(){
        return true;
    }
    
    /**
     * Deletes row by row and commits after each one, whereas delete2 issues a single statement.
     */
    public static void delete(Posizionesubordinato pos_sub) {
        List<Posizioneindennita> list = getList(pos_sub);
        if(list != null){
            for (Posizioneindennita posizione_ind : list) {
                Posizioneindennita.delete(posizione_ind);
            }
        }
    }
    
    public static List<Posizioneindennita> getList(Posizionesubordinato pos_sub) {
        List<Posizioneindennita> list = null;
        if(pos_sub != null){
            Integer idpos = pos_sub.getIdposizione(); 
            String query = "SELECT * FROM Posizioneindennita WHERE IDPOSIZIONE = " + idpos;
            SQLTemplate rawSelect = new SQLTemplate(Posizioneindennita.class, query);
            list = CayennePoConnection.performQuery(rawSelect);
        }
        return list;
    }

    /**
     * Ritorna l'oggetto Contrattodettaglio oppure NULL.
     * @return
     */
    public Contrattodettaglio getToContrattodettaglio() {    	
        // The detail is looked up from the stored id on each call.
        Integer iddettaglio = getIdcontrattodettaglio();
		Contrattodettaglio dettaglio = Contrattodettaglio.get(iddettaglio);
		return dettaglio;
    }

    public void setToContrattodettaglio(Contrattodettaglio dettaglio) {
    	Integer iddettaglio = null;
    	if(dettaglio != null) {
    		iddettaglio = dettaglio.getIdcontrattodettaglio();
    	}
    	this.setIdcontrattodettaglio(iddettaglio);
    }

	/**
	 * Falls back to the contract allowance amount when the row's own amount is null, and
	 * multiplies by quantity only when quantity is above zero. For example, a null importo with a
	 * contract amount of 12.50 and quantita 4 gives 50. With quantita 0 or null the result stays
	 * 12.50, and with no amount anywhere it is null.
	 */
	public BigDecimal getImportoTot() {
		Profiloindennita profiloIndennita = null;
		Contrattoindennita contrattoIdennita = this.getToContrattoindennita();
		BigDecimal importo = this.getImporto();
		if(importo == null && contrattoIdennita != null){
			importo = contrattoIdennita.getImporto();
		}
		BigDecimal qnt = this.getQuantita();
		BigDecimal importoTot = importo;
		if(importo != null && MathUtils.isGreaterThanZero(qnt) ){
			importoTot = importo.multiply(qnt); 
		}
		return importoTot;
	}

}
