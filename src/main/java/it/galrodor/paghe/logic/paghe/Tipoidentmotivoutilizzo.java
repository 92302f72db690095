/*
 * Cayenne data object with six string keys and a deprecated lookup. getByCausale maps the code of
 * a DrTipocausalecontribagg to one of those keys through a fixed switch, then loads that row with
 * the private string-keyed get. A null argument or an unmapped code returns null without running
 * any query.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipoidentmotivoutilizzo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Tipoidentmotivoutilizzo extends _Tipoidentmotivoutilizzo {

    /**
     * getByCausale only ever yields DATA, PUC, PROTOCOLLO or CF_PERS_FIS; MATRICOLA_AZIENDA and
     * CF_PERS_GIU are not reached from it.
     */
    public static final String PUC = "PUC";
    public static final String DATA = "DATA";
    public static final String CF_PERS_FIS = "CF_PERS_FIS";
    public static final String PROTOCOLLO = "PROTOCOLLO";
    public static final String MATRICOLA_AZIENDA = "MATRICOLA_AZIENDA";
    public static final String CF_PERS_GIU = "CF_PERS_GIU";

    /**
     * Wraps the key in quotes as a string literal in the WHERE clause, then returns the first row
     * of the result through ListUtils.getFirst.
     */
    private static Tipoidentmotivoutilizzo get(final String id) {
		String query = "SELECT * FROM TIPOIDENTMOTIVOUTILIZZO WHERE IDTIPOIDENTMOTIVOUTILIZZO = '" + id + "'";
		SQLTemplate selectQuery = new SQLTemplate(Tipoidentmotivoutilizzo.class, query);
		List<Tipoidentmotivoutilizzo> list = CayennePoConnection.performQuery(selectQuery); 
    	return ListUtils.getFirst(list);
    }

    @Deprecated
    public static Tipoidentmotivoutilizzo getByCausale(final DrTipocausalecontribagg tipoCausale) {
		Tipoidentmotivoutilizzo tipo = null;
		if (tipoCausale != null) {
			// A switch on a String needs a non-null code. Matching uses equals, so case matters:
			// "DESU" matches but "desu" falls to default.
			String idCausale = tipoCausale.getIdcausale();
			String idTipo = null;
			switch(idCausale) {
				// Example: code DESU gives DATA, so the row whose key is "DATA" is loaded and
				// returned.
				case "DESU":  { idTipo = Tipoidentmotivoutilizzo.DATA; break; }
				case "0058":  { idTipo = Tipoidentmotivoutilizzo.PUC;  break; }
				case "DPMI":  { idTipo = Tipoidentmotivoutilizzo.DATA; break; }

				case "ES35":  { idTipo = Tipoidentmotivoutilizzo.PROTOCOLLO; break; }
				case "EGZS":  { idTipo = Tipoidentmotivoutilizzo.PROTOCOLLO; break; }
				case "ED25":  { idTipo = Tipoidentmotivoutilizzo.PROTOCOLLO; break; }
				case "EDZS":  { idTipo = Tipoidentmotivoutilizzo.PROTOCOLLO; break; }
				case "ED26":  { idTipo = Tipoidentmotivoutilizzo.PROTOCOLLO; break; }
				case "EDZE":  { idTipo = Tipoidentmotivoutilizzo.PROTOCOLLO; break; }

				case "EG35":  { idTipo = Tipoidentmotivoutilizzo.PROTOCOLLO; break; }
				case "EG26":  { idTipo = Tipoidentmotivoutilizzo.PROTOCOLLO; break; }
				case "EG36":  { idTipo = Tipoidentmotivoutilizzo.DATA;       break; }
				case "EG48":  { idTipo = Tipoidentmotivoutilizzo.DATA;       break; }
				
				case "ED23":  { idTipo = Tipoidentmotivoutilizzo.DATA;       break; }

				// All L3xx codes listed here, and ELA2 and ELA3 below, map to CF_PERS_FIS.
				case "L300":  { idTipo = Tipoidentmotivoutilizzo.CF_PERS_FIS; break; }
				case "L301":  { idTipo = Tipoidentmotivoutilizzo.CF_PERS_FIS; break; }
				case "L302":  { idTipo = Tipoidentmotivoutilizzo.CF_PERS_FIS; break; }
				case "L303":  { idTipo = Tipoidentmotivoutilizzo.CF_PERS_FIS; break; }
				case "L306":  { idTipo = Tipoidentmotivoutilizzo.CF_PERS_FIS; break; }
				case "L307":  { idTipo = Tipoidentmotivoutilizzo.CF_PERS_FIS; break; }
				case "L308":  { idTipo = Tipoidentmotivoutilizzo.CF_PERS_FIS; break; }
				case "L331":  { idTipo = Tipoidentmotivoutilizzo.CF_PERS_FIS; break; }

				case "L577":  { idTipo = Tipoidentmotivoutilizzo.PROTOCOLLO; break; }
				case "L578":  { idTipo = Tipoidentmotivoutilizzo.PROTOCOLLO; break; }

				case "ELA2":  { idTipo = Tipoidentmotivoutilizzo.CF_PERS_FIS; break; }
				case "ELA3":  { idTipo = Tipoidentmotivoutilizzo.CF_PERS_FIS; break; }
				// EZE1 causale senza soggetto
				case "EZE1":  { idTipo = Tipoidentmotivoutilizzo.PROTOCOLLO; break; } 
				// Any other code leaves idTipo null, so no query runs and the method returns null.
				default: {
					break;
				}
			}
			if (idTipo != null) {
				tipo = Tipoidentmotivoutilizzo.get(idTipo);
			}
		}
		return tipo;
    }

}
