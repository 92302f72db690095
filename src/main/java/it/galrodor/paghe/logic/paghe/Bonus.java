/*
 * Persistent bonus row tied to a Datoparticolare and stored under its IDDATORETRIBUTIVO. Static
 * helpers find, create and delete rows through the shared CayennePoConnection data context, and
 * each change is committed straight away. setDecorrenza allows a start date only while the
 * previous position has no bonus rows. It reaches that position by walking Datoparticolare,
 * Datoretributivo and Posizionesubordinato.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Bonus;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Bonus extends _Bonus {

	@Override
	public String toString() {
		String result = "Bonus";
		result = result + " cod. " + this.getIddatoretributivo();
		return result;
	}

	/**
	 *	elimina il bonus indicato
	 */
	public static void delete(Bonus dat) {
		// A null argument is ignored; canDelete returns true, so any non-null bonus is deleted and
		// committed at once.
		if ((dat != null) && (dat.canDelete())) {
			CayennePoConnection.getDataContext().deleteObject(dat);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

	public static Bonus create(Datoparticolare datoPart) {
		Bonus dat = CayennePoConnection.getDataContext().newObject(Bonus.class);
		dat.setToDatoparticolare(datoPart);
		return dat;
	}

	@Override
	public void setDecorrenza(Date decorrenza) {
		// When the previous position already has a bonus, the date is first set to null and then a
		// RuntimeException is thrown, so the caller gets both the cleared value and the error.
		if (this.getFirstPrecedente() == null) {
			super.setDecorrenza(decorrenza);
		} else {
			super.setDecorrenza(null);
			throw new RuntimeException("Errore: La decorrenza va espressa solo la prima volta, anche se diversa dal mese corrente");
		}
		
	}

	private Bonus getFirstPrecedente() {
		List<Bonus> bonusList = this.getPrecedenti();
		return ListUtils.getFirst(bonusList);
	}
	
	/**
	 * Needs the bonus to have a Datoparticolare with a Datoretributivo and a position; getList
	 * returns null when there is no previous position.
	 */
	private List<Bonus> getPrecedenti() {
		Datoparticolare datoPart = this.getToDatoparticolare();
		Datoretributivo datoRetrib = datoPart.getToDatoretributivo();
		Posizionesubordinato posSub = datoRetrib.getToPosizionesubordinato();
		Posizionesubordinato posSubPrec = posSub.getPrevious(); // TODO: come uso questo?
		return Bonus.getList(posSubPrec);
	}

	private static List<Bonus> getList(Posizionesubordinato posSub) {
		List<Bonus> list = null;
		if (posSub != null) {
			Integer idpos = posSub.getIdposizione();
			// Joins the position to its Datoretributivo rows and those to BONUS, so it returns
			// every bonus of any retributive datum of that position.
			String query = "SELECT BONUS.* FROM POSIZIONESUBORDINATO, DATORETRIBUTIVO, BONUS WHERE POSIZIONESUBORDINATO.IDPOSIZIONE = " + idpos + " AND POSIZIONESUBORDINATO.IDPOSIZIONE = DATORETRIBUTIVO.IDPOSIZIONE AND DATORETRIBUTIVO.IDDATORETRIBUTIVO = BONUS.IDDATORETRIBUTIVO";
			SQLTemplate rawSelect = new SQLTemplate(Bonus.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public static Bonus getOrCreate(Datoparticolare datoPart) {
		Bonus bonus = null;
		if (datoPart != null) {
			// A new bonus is created and committed only when the lookup finds none; a null
			// Datoparticolare returns null without any query.
			bonus = get(datoPart);
			if (bonus == null) {
				bonus = create(datoPart);
				CayennePoConnection.myCommit(0);
			}
		}
		return bonus;
	}

	public static Bonus get(Datoparticolare datoPart) {
		Bonus bonus = null;
		if (datoPart != null) {
			Integer idDato = datoPart.getIddatoretributivo();
			String query = "SELECT * FROM Bonus WHERE IDDATORETRIBUTIVO = " + idDato;
			SQLTemplate selectQuery = new SQLTemplate(Bonus.class, query);
			List<Bonus> list = CayennePoConnection.performQuery(selectQuery);
			bonus = ListUtils.getFirst(list);
		}
		return bonus;
	}

}
