/*
 * Loads, creates, checks and deletes the taxable-base elements of a contract, and totals their
 * amount for a contract detail and level. Elements are found by IDCONTRATTODETTAGLIO or
 * IDBASEIMPONIBILE through raw SQL. create assigns the id itself and links the element to its
 * contract. getTot walks the element's voice links and sums the amounts found for a level and
 * validity period.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Elementobaseimponibile;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.types.Consts;
import it.galrodor.util.sql.data.IDataObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Elementobaseimponibile extends _Elementobaseimponibile implements
		IDataObject, Serializable {

	// calcolo con retributiva globale di fatto
	public static final int RETRIB_GLOBALE_DI_FATTO = 1;

	public String toString() {
		String str = this.getDescrizione();
		return str;
	}

	/**
	 * dettaglio must be non-null, because its id goes straight into the WHERE clause.
	 */
	public static List<Elementobaseimponibile> getList(Contrattodettaglio dettaglio) {
		Integer id = dettaglio.getIdcontrattodettaglio();
		String query = "SELECT * FROM ELEMENTOBASEIMPONIBILE WHERE IDCONTRATTODETTAGLIO = "
				+ id;
		SQLTemplate rawSelect = new SQLTemplate(Elementobaseimponibile.class,
				query);
		List<Elementobaseimponibile> list = CayennePoConnection
				.performQuery(rawSelect);
		return list;
	}


	/**
	 * Returns the first matching row, or null when none matches.
	 */
	public static Elementobaseimponibile get(int id) {
		Elementobaseimponibile base = null;
		String query = "SELECT * FROM ELEMENTOBASEIMPONIBILE WHERE IDBASEIMPONIBILE = "
				+ id;
		SQLTemplate rawSelect = new SQLTemplate(Elementobaseimponibile.class,
				query);
		List<Elementobaseimponibile> list = CayennePoConnection
				.performQuery(rawSelect);
		if (list != null && list.size() > 0) {
			base = list.get(0);
		}
		return base;
	}

	/**
	 * The id comes from SqlManager.getMaxIdFromTable on the paghe database file rather than from
	 * the database. The contract is copied from the detail so that both links agree. Nothing is
	 * committed here.
	 */
	public static Elementobaseimponibile create(Contrattodettaglio dettaglio) {
		Elementobaseimponibile base = CayennePoConnection
				.getDataContext().newObject(Elementobaseimponibile.class);
		Integer newid = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "elementobaseimponibile", "idbaseimponibile");
		base.setIdbaseimponibile(newid);
		base.setToContrattodettaglio(dettaglio);
		// imposta anche il riferimento al contratto del dettaglio
		base.setToInpsContratto(dettaglio.getToInpsContratto());
		return base;
	}

	public static Elementobaseimponibile create(InpsContratto contratto) {
		Elementobaseimponibile base = CayennePoConnection
		.getDataContext().newObject(Elementobaseimponibile.class);
		Integer newid = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "elementobaseimponibile", "idbaseimponibile");
		base.setIdbaseimponibile(newid);
		base.setToInpsContratto(contratto);
		return base;
	}

	/**
	 * Returns true as soon as at least one row has that id.
	 */
	public static boolean exist(Integer id) {
		boolean result = false;
		String query = "SELECT * FROM ELEMENTOBASEIMPONIBILE WHERE IDBASEIMPONIBILE = " + id;
		SQLTemplate rawSelect = new SQLTemplate(Elementobaseimponibile.class, query);
		List list = CayennePoConnection.performQuery(rawSelect);
		if (list != null && list.size() > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * base must be non-null. canDelete always returns true, so the row is deleted and committed at
	 * once.
	 */
	public static void delete(Elementobaseimponibile base) {
		if (base.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(base);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * For each ContrattovoceBaseimp of base, finds the level row for dettaglio and livello and
	 * then the voice amount. It uses an exact match on validoDal when validoAl is null, and the
	 * heuristic lookup over validoDal to validoAl otherwise. A link adds nothing if its level row,
	 * voice row or amount is missing. The percentage is a plain multiplier, not divided by 100:
	 * amount 1000 with percentage 0.5 adds 500, while percentage 50 would add 50000. A null
	 * percentage adds the full amount.
	 */
	public static BigDecimal getTot(Elementobaseimponibile base, Contrattodettaglio dettaglio, Contrattodettagliolivello livello, Date validoDal, Date validoAl) {
		List<ContrattovoceBaseimp> vbList = base.getVocebaseimpArray();
		Iterator iterVb = vbList.iterator();
		BigDecimal totBase = Consts.BD_ZERO;
		while(iterVb.hasNext()) {
			ContrattovoceBaseimp vb = (ContrattovoceBaseimp) iterVb.next();
			BigDecimal percentuale = vb.getPercentuale();
			Contrattovoce voce = vb.getToContrattovoce();
			Contrattodettagliolivello dettaglioLivello = Contrattodettagliolivello.get(dettaglio, livello);
			if(dettaglioLivello != null) {	
				Contrattodettagliolivellovoce liv = null;
				if(validoAl == null) {
					liv = Contrattodettagliolivellovoce.getEsatto(dettaglioLivello, voce, validoDal);
				}
				else {
					liv = Contrattodettagliolivellovoce.getEuristico(dettaglioLivello, voce, validoDal, validoAl);
				}
				if(liv != null) {
					BigDecimal bd = liv.getImporto();
					if(bd != null) {
						if(percentuale != null) {
							BigDecimal bdPerc = bd.multiply(percentuale);
							totBase = totBase.add(bdPerc);
						}
						else {
							totBase = totBase.add(bd);
						}
					}
				}
			}
		}
		return totBase;
	}

	public static List<Contrattodettaglio> getBasiContratto(Contrattodettaglio dettaglio) {
		return null;
	}

	public List getBaseimpRetributivaArray(Contrattodettaglio dettaglio) {
		// Keeps only the elements of the detail whose RETRIBUTIVO column is 1.
		String queryString = "SELECT * FROM ELEMENTOBASEIMPONIBILE WHERE IDCONTRATTODETTAGLIO = " + dettaglio.getIdcontrattodettaglio() + " AND RETRIBUTIVO = 1";
		SQLTemplate rawSelect = new SQLTemplate(Elementobaseimponibile.class, queryString);
		List list = CayennePoConnection.performQuery(rawSelect);
		return list;
	}
	
	
}
