/*
 * Finds or makes the monthly Anfassegno row for one worker. get builds a raw SQL select on worker
 * id, year and month and runs it through CayennePoConnection. create inserts a new row and commits
 * at once, and getOrCreate tries the lookup before creating. The Datoretributivo overload takes
 * worker, month and year from that record.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._Anfassegno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Anfassegno extends _Anfassegno {
	
	public static Anfassegno get(Datoretributivo datoRetrib) {
		Anfassegno assegno = null;
		if (datoRetrib!=null) {
			Lavoratore lav = datoRetrib.getLavoratore();
			int mese = datoRetrib.getMeseRif();
			int anno = datoRetrib.getAnnoRif();
			assegno = get(lav, mese, anno);
		}
		return assegno;
	}

	public static Anfassegno get(Lavoratore lav, int mese, int anno) {
		Anfassegno assegno = null;
		// A null worker, or a month or year of zero or less, skips the query and returns null.
		if (lav!=null && mese>0 && anno>0) {
			String query = "SELECT * FROM ANFASSEGNO";
			query += " WHERE IDLAVORATORE = "+lav.getIdlavoratore();
			query += " AND ANNO = "+anno;
			query += " AND MESE = "+mese;
			SQLTemplate selectQuery = new SQLTemplate(Anfassegno.class, query);
			List<Anfassegno> list = (List<Anfassegno>) CayennePoConnection.performQuery(selectQuery);
			// Only the first matching row is kept.
			assegno = ListUtils.getFirst(list);
		}
		return assegno;
	}
		
	public static Anfassegno create(Lavoratore lav, int mese, int anno) {
		Anfassegno assegno = null;
		if (lav!=null && mese>0 && anno>0) {
			assegno = CayennePoConnection.getDataContext().newObject(Anfassegno.class);
			assegno.setIdlavoratore(lav.getIdlavoratore());
			assegno.setAnno(anno);
			// The month column is stored as a short.
			assegno.setMese(Conversion.intToShort(mese));
			CayennePoConnection.myCommit(0);
		}
		return assegno;
	}
	

	public static Anfassegno getOrCreate(Lavoratore lav, int mese, int anno) {		
		Anfassegno assegno = get(lav, mese, anno);
		if (assegno==null) {
			assegno = create(lav, mese, anno);
		}
		return assegno;
	}

}
