/*
 * Defines the deadline messages raised for workers, each pairing a numeric message id with a fixed
 * Italian text that getText turns into one message string.
 */
package it.galrodor.paghe.gui.calendari.scadenzario;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.util.sql.firebird.FirebirdSQL;

public class CodiciScadenze {

	public enum MSG {

		QUALIFICA_2(100, "Scadenza Inps Qualifica 2"),
		QUALIFICA_3(101, "Scadenza Inps Qualifica 3"),
		TIPO_CONTRIBUZIONE(102, "Scadenza Inps Tipo Contribuzione"),
		APPRENDISTATO_PERIODO_1(103, "Scadenza Apprendistato Periodo 1"),
		APPRENDISTATO_PERIODO_2(104, "Scadenza Apprendistato Periodo 2"),
		APPRENDISTATO_PERIODO_3(105, "Scadenza Apprendistato Periodo 3"),
		APPRENDISTATO_CONTRATTO(106, "Scadenza Apprendistato Contratto");

		private final int idmsg;
		private final String txt;

		private MSG(int idmsg, String txt) {
			this.idmsg = idmsg;
			this.txt = txt;
		}

		public String getText(Lavoratore lavoratore) {
			// The worker's name is passed through FirebirdSQL.escapeSql, then a self-closing msg
			// tag holding the worker id and the message id is appended; for QUALIFICA_2 the result
			// ends with id="100"/>.
			String result = txt + " per il lavoratore " + FirebirdSQL.escapeSql(lavoratore.getNomeCognome()) + "";
			result += " <msg lav=\"" + lavoratore.getIdlavoratore() + "\"";
			result += " id=\"" + idmsg + "\"/>";
			return result;
		}
	}
}
