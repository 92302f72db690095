package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Cigord;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Keyed by the pair IDCIGAUTORIZZATA and IDDENUNCIAAZIENDALE, both copied from the Cigautorizzata.
 */
public class Cigord extends _Cigord{

	public Cigord() {
		super();
	}

	public static Cigord get(Cigautorizzata cigautorizz) {

		Cigord cigord = null;
		
		if (cigautorizz != null){
			String query = "SELECT * FROM CIGORD WHERE IDCIGAUTORIZZATA = " + cigautorizz.getIdcigautorizzata() + " AND IDDENUNCIAAZIENDALE = " + cigautorizz.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(Cigord.class, query);
			List<Cigord> list = CayennePoConnection.performQuery(rawSelect);
			cigord = ListUtils.getFirst(list);
		}
		
		return cigord;
	}

	public static Cigord create(Cigautorizzata cigAut) {
		
		Cigord cigOrd = null;

		if (cigAut != null) {
			
			cigOrd = CayennePoConnection.getDataContext().newObject(Cigord.class);
			
			cigOrd.setIdcigautorizzata(cigAut.getIdcigautorizzata());
			cigOrd.setIddenunciaaziendale(cigAut.getIddenunciaaziendale());

			cigOrd.setToConguagliocig(cigAut.getToConguagliocig()); // Notare che un cigOrd e' associato ad un conguagliocig tramite la cigAut!
			
			CayennePoConnection.myCommit(0);
		}

		return cigOrd;
	}

	/**
	 * A null cigAut makes both get and create return null.
	 */
	public static Cigord getOrCreate(Cigautorizzata cigAut) {

		Cigord cigOrd = Cigord.get(cigAut);
		if (cigOrd == null){
			cigOrd = Cigord.create(cigAut);
		}
		return cigOrd;
	}

	public String toString(){
		String result = "Cigord";
		return result;
	}

	/**
	 * Returns the result of the commit; false also when cigord is null.
	 */
	public static boolean delete(Cigord cigord) {

		boolean b = false;

		if ( cigord != null){
			if (canDelete(cigord)){
				// Linked credit and debit adjustments are removed first so no reference to cigord
				// is left behind.
				Congcigoacredito.delete(cigord);
				Congcigoadebito.deleteAll(cigord);
				CayennePoConnection.getDataContext().deleteObject(cigord);
				b = CayennePoConnection.myCommit(0);
			}
		}
		return b;
	}

	
	private static boolean canDelete(Cigord cigord) {

		boolean result = true;
		
		// TODO: verifica l'esistenza di elementi collegati (orecongcigo! )
		
		return result;

	}

	/**
	 * The checks run in order: credit amount set, then credit used by other adjustments, then any
	 * debit entries.
	 */
	public boolean isOk() {

		// Una certa disposizione e' OK se e' stato valorizzato l'importo
		// a credito oppure se la disposizione e' stata utilizzata per
		// altri conguagli o per saldare un debito
		
		boolean b = false; 
		
		Congcigoacredito congCredito = Congcigoacredito.get(this);
		
		if (congCredito != null){

			b = (congCredito.getImporto() != null);// Controlla che sia stato valorizzato l'importo

			if (! b){
				b = ListUtils.isNotEmpty(Congcigoaltro.getList(congCredito));
			}

		}
		
		if (! b){
			b = ListUtils.isNotEmpty( Congcigoadebito.getList(this) );
		}

		return b;
	}



}
