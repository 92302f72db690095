/*
 * Holds the int IDTIPO codes of EXIPOST_TIPO and loads one type by code with raw SQL on
 * CayennePoConnection.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._ExipostTipo;
import it.galrodor.paghe.sql.CayennePoConnection;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class ExipostTipo extends _ExipostTipo {

	/**
	 * These are plain int codes compared with IDTIPO. They fit the int idtipo argument of
	 * ExipostRetrib.get(Datoretributivo, int).
	 */
	public static final int RETRIB_ULTIMO_GIORNO = 4;
	public static final int DATI_MESE = 1;
	public static final int FIGURATIVI = 2;
	public static final int PREAVVISO = 3;

	public static ExipostTipo get(Short id) {
		ExipostTipo tipo = null;
		// A null id returns null without running any query.
		if (id != null) {
			String query = "SELECT * FROM EXIPOST_TIPO WHERE IDTIPO = " + id;
			SQLTemplate rawSelect = new SQLTemplate(ExipostTipo.class, query);
			List list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				tipo = (ExipostTipo) list.get(0);
			}
		}
		return tipo;
	}

	@Override
	public String toString() {
		String desc = "ExipostTipo: " + this.getDescrizione();
		desc += " (cod. " + this.getIdtipo() + ")";
		return desc;
	}

}
