/*
 * Wraps the FREQUENZA lookup table. Integer constants name its IDFREQUENZA keys, static finders
 * load rows by raw SQL through CayennePoConnection, and the is* predicates compare an instance's
 * key against those constants. getFirst and getDefault build on getAll, and the static
 * toString(Short) builds on getById.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Frequenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Frequenza extends _Frequenza implements IDataObject {
	
	/**
	 * Key values of FREQUENZA rows; key 0 is left out by getAll.
	 */
	public static final int	NON_SPECIFICATA = 0;	
	public static final int	ORARIA = 1;	
	public static final int	GIORNALIERA = 2;
	public static final int	SETTIMANALE = 3;	
	public static final int	MENSILE = 4;
	public static final int	ANNUALE = 5;
	public static final int	UNA_TANTUM = 6;	
	

	@Override
	public String toString() {
		return this.getDescrizione();
	}	

	public static List<Frequenza> getAll() {
		List<Frequenza> list = null;
		// Key 0 is excluded, so NON_SPECIFICATA never appears in the list, and the ascending order
		// fixes which row getFirst picks.
		String query = "SELECT * FROM FREQUENZA WHERE IDFREQUENZA > 0 ORDER BY IDFREQUENZA";
		SQLTemplate selectQuery = new SQLTemplate(Frequenza.class, query );
		list = CayennePoConnection.performQuery(selectQuery);	
		return list;
	}	

	public boolean isMensile() {
		boolean b = false;
		// The key is narrowed to short before it is compared with the int constants.
		int id = this.getIdfrequenza().shortValue();
		if (id == MENSILE ) {
			b = true;
		}		
		return b;
	}

	public boolean isAnnuale() {
		boolean b = false;
		int id = this.getIdfrequenza().shortValue();
		if (id == ANNUALE ) {
			b = true;
		}		
		return b;
	}

	public boolean isOrario() {
		boolean b = false;
		int id = this.getIdfrequenza().shortValue();
		if (id == ORARIA ) {
			b = true;
		}		
		return b;
	}
	
	public static Frequenza getById(int idfreq) {
		Frequenza freq = null;
		String query = "SELECT * FROM FREQUENZA WHERE IDFREQUENZA = "+idfreq;
		SQLTemplate selectQuery = new SQLTemplate(Frequenza.class, query );
		List<Frequenza> list = CayennePoConnection.performQuery(selectQuery);	
		if (list!=null && list.size() > 0) {
			freq = list.get(0);
		}
		return freq;
	}

	public static String toString(Short idfreq) {
		// Returned when idfreq is null or no row has that key; for example, toString((short) 9)
		// with no row 9 gives "n.d.".
		String str = "n.d.";
		if (idfreq != null) {
			Frequenza freq = getById(idfreq);
			if (freq != null) {
				str = freq.toString();
			}
		}
		return str;
	}

	/**
	 * With keys 1 to 6 present this returns the ORARIA row, because getAll sorts by key and skips
	 * 0. It returns null if the table has no positive key.
	 */
	public static Frequenza getFirst() {
		Frequenza freq = null;
		List<Frequenza> list = getAll();
		if (list!=null && list.size() > 0) {
			freq = list.get(0);
		}
		return freq;
	}
	
	public static Frequenza getDefault() {
		return getFirst();
	}

	public boolean isGiornaliera() {
		boolean b = false;
		int id = this.getIdfrequenza().shortValue();
		if (id == GIORNALIERA ) {
			b = true;
		}		
		return b;
	}
		
}
