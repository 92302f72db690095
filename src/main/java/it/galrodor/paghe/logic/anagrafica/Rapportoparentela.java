/*
 * Represents a persistent kinship-relation row identified by a numeric id, and classifies it with
 * fixed id constants. The instance predicates read getIdrapportoparentela and sort ids into
 * spouse, child, ascendant, nephew and other-relative groups. isAltriFamiliari and
 * isAltriFamiliariNonAscendente are built on isFiglio and isConiuge. The static finders build raw
 * SQL over RAPPORTOPARENTELA and run it through CayennePoConnection.performQuery, and the
 * getListTipo* variants reuse the same constant groups.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._Rapportoparentela;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Rapportoparentela extends _Rapportoparentela implements IDataObject {

	private static final long serialVersionUID = 1L;
	/**
	 * Ids of RAPPORTOPARENTELA rows: spouse is 3 or 13, child is 8, 9 or 10, and the remaining six
	 * constants make up getListTipoAltro.
	 */
	public static final int CONIUGE = 3;
	public static final int FIGLIO_LEGITTIMO = 8; 
	public static final int FIGLIO_NATURALE = 9; 
	public static final int FIGLIO_PRECMATRIM = 10; 
	public static final int ASCENDENTE = 2; 
	public static final int NIPOTE_COLLATERALE = 11; 
	public static final int FRATELLO_SORELLA = 6;  
	public static final int NIPOTE_DIRETTO = 7; 
	public static final int GENERO_NUORA = 4; 
	public static final int SUOCERO_SUOCERA = 5;
	public static final int CONIUGE_SEPARATO = 13;
	
	/**
	 * Every predicate unboxes the stored Short id, so the id must be set; a null id throws
	 * NullPointerException.
	 */
	public boolean isAscendente(){
		boolean result = false;
		Short idRapporto = this.getIdrapportoparentela();
		int id = idRapporto.intValue();
		
		if (id == ASCENDENTE) {
			result = true;
		}
		
		return result;
	}

	/**
	 * Rapporti di parenta ai fini della determinazione del coefficiente ANF
	 * @return
	 *            true se è un altro familiare a carico,
	 *            false se è un coniuge o un figlio
	 */
	public boolean isAltriFamiliari() {
		boolean result = false;		
		Short idRapporto = this.getIdrapportoparentela();
		int id = idRapporto.intValue();
		
		// Any id that is neither child nor spouse counts, including ids with no constant here, so
		// this is wider than the six ids of getListTipoAltro. Example: id 5 gives true, id 13
		// gives false.
		if (!isFiglio()) { 
			if (!isConiuge()) {
				result = true;
			}
		}
		
		return result;
	}
	/**
	 * @return 
	 *         true se è un coniuge o un coniuge separato
	 */
	private boolean isConiuge() {
		boolean result = false;
		
		Short idRapporto = this.getIdrapportoparentela();
		int id = idRapporto.intValue();
		
		// The current and the separated spouse both count, so isAltriFamiliari returns false for
		// either.
		if ( (id == CONIUGE) || (id == CONIUGE_SEPARATO) ) {
			result = true;
		}
		
		return result;
	}

	public boolean isFiglio() {
		boolean result = false;
		
		Short idRapporto = this.getIdrapportoparentela();
		int id = idRapporto.intValue();
		
		if (id == FIGLIO_LEGITTIMO) { 
			result = true;
		} else if (id == FIGLIO_NATURALE) { 
			result = true;
		} else if (id == FIGLIO_PRECMATRIM) {
			result = true;			
		}
		
		return result;
	}
	
	/**
	 * Other relatives minus ascendants: id 2 makes result false, so the method returns false
	 * although isAltriFamiliari is true, while id 6 returns true.
	 */
	public boolean isAltriFamiliariNonAscendente() {
		boolean result = false;
		
		Short idRapporto = this.getIdrapportoparentela();
		int id = idRapporto.intValue();
		
		if (id != ASCENDENTE) { 
			result = true;
		}
		
		return isAltriFamiliari() && result;
	}
	
	@Override
	public String toString() {
		String result = getDescrizione();
		return result;
	}
	
	public static List<Rapportoparentela> getListTipoConiuge() {
		// Builds the literal "3, 13" that getListTipo places inside IN (...).
		String ids = CONIUGE + ", " + CONIUGE_SEPARATO;
		List<Rapportoparentela> list = getListTipo(ids);
		return list;
	}
	
	public static List<Rapportoparentela> getListTipoFiglio() {
		String ids = FIGLIO_LEGITTIMO + ", " + FIGLIO_NATURALE + ", " + FIGLIO_PRECMATRIM;
		List<Rapportoparentela> list = getListTipo(ids);
		return list;
	}
	
	public static List<Rapportoparentela> getListTipoAltro() {
		List<Rapportoparentela> list = getListTipo(ASCENDENTE + ", " + GENERO_NUORA + ", " + SUOCERO_SUOCERA + ", " + FRATELLO_SORELLA + ", " + NIPOTE_DIRETTO + ", " + NIPOTE_COLLATERALE);
		return list;
	}
	
	/**
	 * ids is inserted verbatim into the IN clause, so it must be a non-empty comma-separated list
	 * of numbers such as "8, 9, 10".
	 */
	public static List<Rapportoparentela> getListTipo(String ids) {
		String query = "SELECT * FROM RAPPORTOPARENTELA WHERE IDRAPPORTOPARENTELA IN (" + ids + ")";
		SQLTemplate rawSelect = new SQLTemplate(Rapportoparentela.class, query);
		List<Rapportoparentela> list = (List<Rapportoparentela>) CayennePoConnection.performQuery(rawSelect);
		return list;
	}

	public static List<Rapportoparentela> getListAll() {
		String query = "SELECT * FROM RAPPORTOPARENTELA";
		SQLTemplate rawSelect = new SQLTemplate(Rapportoparentela.class, query);
		List<Rapportoparentela> list = (List<Rapportoparentela>) CayennePoConnection.performQuery(rawSelect);
		return list;
	}
	
	public static Rapportoparentela get(Short idtipo) {
		Rapportoparentela rapporto = null;
		// Returns the first row matching idtipo, or null when the query yields null or no rows.
		String query = "SELECT * FROM RAPPORTOPARENTELA WHERE IDRAPPORTOPARENTELA = " + idtipo;
		SQLTemplate rawSelect = new SQLTemplate(Rapportoparentela.class, query);
		List<Rapportoparentela> list = (List<Rapportoparentela>) CayennePoConnection.performQuery(rawSelect);
		if (list != null && list.size() > 0) {
			rapporto = list.get(0);
		}
		return rapporto;
	}

	/**
	 * True for both nephew kinds, direct (7) and collateral (11).
	 */
	public boolean isNipoteInSensoLato() {
		boolean result = false;
		Short idRapporto = this.getIdrapportoparentela();
		int id = idRapporto.intValue();
		if (id == NIPOTE_COLLATERALE) {
			result = true;
		} else if (id == NIPOTE_DIRETTO) {
			result = true;		
		}		
		return result;
	}

}
