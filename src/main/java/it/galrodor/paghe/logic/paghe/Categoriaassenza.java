/*
 * Absence category entity whose numeric constants name IDCATEGORIA values from the list in the
 * comment below; the is... predicates compare the row's id against them. objectFromPk loads one
 * category by primary key, and getAll returns every category sorted by description.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Categoriaassenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class Categoriaassenza extends _Categoriaassenza implements IDataObject {

	/*
	 * 1 PERMESSI
	 * 2 FERIE
	 * 3 MALATTIA
	 * 4 INFORTUNIO
	 * 5 MATERNITA
	 * 6 PROMOZIONALI
	 * 7 CIG
	 * 8 CONGEDO STRAORDINARIO
	 * 9 ALTRE ASSENZE
	 */
	
	public static final int PERMESSI = 1;
	public static final int FERIE = 2;
	public static final int MALATTIA = 3;
	public static final int INFORTUNIO = 4;
	public static final int MATERNITA = 5;
	public static final int CIG = 7;
	public static final int ALTRO = 9;

	@Override
	public String toString() {
		return this.getDescrizione();
	}

	/**
	 * Si può usare una Categoriaassenza senza specificare la chiave primaria (ma solo l'oggetto)?
	 * @param pk
	 *            chiave primaria
	 * @return la categoria con la chiave indicata
	 */
	public static Categoriaassenza objectFromPk(int pk) {
		// Looks up the entity named Categoriaassenza by primary key in the shared data context and
		// casts the result.
		return (Categoriaassenza) Cayenne.objectForPK(CayennePoConnection.getDataContext(), "Categoriaassenza", pk);
	}

	public static List<Categoriaassenza> getAll() {
		String query = "SELECT * FROM CATEGORIAASSENZA ORDER BY DESCRIZIONE";
		SQLTemplate rawSelect = new SQLTemplate(Categoriaassenza.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	public boolean isPermessi() {
		// Each predicate unboxes getIdcategoria, so the id must be non-null.
		if (this.getIdcategoria().intValue() == PERMESSI) {
			return true;
		}
		return false;
	}


	public boolean isMaternita(){
		if (this.getIdcategoria().intValue() == MATERNITA) {
			return true;
		}
	 	return false;
	}

	/**
	 * True for MALATTIA, INFORTUNIO, MATERNITA and CIG, ids 3, 4, 5 and 7; for example FERIE, id
	 * 2, gives false.
	 */
	public boolean isConCoperturaInps() {
		if (this.getIdcategoria().intValue() == MALATTIA
				|| this.getIdcategoria().intValue() == INFORTUNIO
				|| this.getIdcategoria().intValue() == MATERNITA
				|| this.getIdcategoria().intValue() == CIG) {
			return true;
		}
		return false;
	}

	public boolean isMalattia() {
		if (this.getIdcategoria().intValue() == MALATTIA) {
			return true;
		}
		return false;
	}

	
}
