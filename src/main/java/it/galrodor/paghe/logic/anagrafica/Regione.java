/*
 * Represents a persistent REGIONE row and looks regions up by id or by tax-agency code, using
 * bound SQL parameters run by CayennePoConnection. Instance helpers walk the capoluogo and
 * province relationships to reach Comune objects. The is* checks compare getIdregione with
 * two-digit string constants.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.ianag.IRegione;
import it.galrodor.paghe.logic.anagrafica.auto._Regione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Regione extends _Regione implements IRegione {
	
	/**
	 * Region ids are two-character strings compared with equals, so the leading zero matters: "6"
	 * would not match "06".
	 */
	public static String ID_FRIULI_VENEZIA_GIULIA = "06";
	public static String ID_PIEMONTE = "01";
	public static String ID_VALLEDAOSTA = "02";
	public static String ID_SARDEGNA = "20";
	public static String ID_SICILIA = "19";

	@Override
	public String toString() {
		return getDescrizione();
	}

	/**
	 * Get Codice Agenzia Entrate, completato con zeri iniziali fino a 2 caratteri
	 * 
	 * @see getIdregione(). 
	 * @return Il codice
	 */
	@Override
	public String getCodagenziaentrate() {
		// Left-pads the stored code with '0' to two characters, so a stored "6" is returned as
		// "06".
		String id = super.getCodagenziaentrate();
		id = StringUtils.addPrefix(id, '0', 2);
		return id;
	}	
	
	/**
	 * The bound value is compared with the column as stored, not with the padded form
	 * getCodagenziaentrate returns; the first matching row, or null, is returned.
	 */
	public static Regione getFromIdAgenziaEntrate(final String cod) {
		Regione regione = null;
		String query = "SELECT * FROM REGIONE WHERE CODAGENZIAENTRATE = #bind($cod)";
		final SQLTemplate selectQuery = new SQLTemplate(Regione.class, query);
		selectQuery.setParameters(Collections.singletonMap("cod", cod));
		final List<Regione> list = (List<Regione>) CayennePoConnection.performQuery(selectQuery);
		if (list != null && list.size() > 0) {
			regione = list.get(0);
		}
		return regione;
	}

	public static Regione getFromId(final String idregione) {
		Regione regione = null;
		String query = "SELECT * FROM REGIONE WHERE IDREGIONE = #bind($idregione)";
		final SQLTemplate selectQuery = new SQLTemplate(Regione.class, query);
		selectQuery.setParameters(Collections.singletonMap("idregione", idregione));
		final List<Regione> list = (List<Regione>) CayennePoConnection.performQuery(selectQuery);
		if (list != null && list.size() > 0) {
			regione = list.get(0);
		}
		return regione;
	}

	public static List<Regione> getAll() {
		// Ordered by IDREGIONE, so the string ids sort lexically.
		String query = "SELECT * FROM REGIONE ORDER BY IDREGIONE";
		final SQLTemplate selectQuery = new SQLTemplate(Regione.class, query);
		final List<Regione> list = (List<Regione>) CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public Comune getToCapoluogoAsComune() {
		Comune comune = null;
		// Takes the first element of the capoluogo relationship, or null when that list is empty
		// or null.
		List list = getCapoluogoArray();
		if (list != null && list.size() > 0) {
			comune = (Comune) list.get(0);
		}
		return comune;
	}

	public static String idToDescrizione(final String idregione) {
		// Falls back to "n.d." when idregione is null or no region has that id.
		String regione_nome ="n.d.";
		if (idregione != null) {
			Regione regione = Regione.getFromId(idregione);
			if (regione != null) {
				regione_nome = regione.getDescrizione();
			}
		}
		return regione_nome;
	}
	
	/**
	 * @return Tutti i comuni delle province della regione
	 */
	public List<Comune> getComuneList() {		
		// Concatenates the comuni of each province in province order; no duplicates are removed.
		final List<Provincia> province = getProvinciaArray();
		final List<Comune> comuni = new ArrayList<>();		
		for (Provincia provincia : province) {
			comuni.addAll(provincia.getComuneArray());
		}		
		return comuni;
	}

	public boolean isFriuliVeneziaGiulia() {
		// Calls equals on the id, so the id must be non-null; the same holds for the other is*
		// checks below.
		return this.getIdregione().equals(ID_FRIULI_VENEZIA_GIULIA);  
	}
	
	public boolean isPiemonte() {
		return this.getIdregione().equals(ID_PIEMONTE);
	}
	
	public boolean isSicilia() {
		return this.getIdregione().equals(ID_SICILIA);
	}
	
	public boolean isSardegna() {
		return this.getIdregione().equals(ID_SARDEGNA);
	}
	
	public boolean isValleDAosta() {
		return this.getIdregione().equals(ID_VALLEDAOSTA);
	}
}
