/*
 * Represents an INPS rate sector group. Fixed group ids serve as constants, and each isSettore
 * predicate compares the row's id with one of them. getAll leaves out the -1 and 0 pseudo-groups,
 * and get looks up a single group by id.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._InpsAliquotagruppo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InpsAliquotagruppo extends _InpsAliquotagruppo implements IDataObject {

	/**
	 * Same value as the -1 id that getAll filters out of its listing.
	 */
	public final static int TUTTI = -1;

	private final static int ARTIGIANATO = 7;

	private final static int COMMERCIO_E_TERZIARIO = 10;

	private final static int INDUSTRIA_LAPIDEI = 3;

	private final static int INDUSTRIA_IN_GENERE = 1;

	private final static int INDUSTRIA_EDILE  = 2;
	
	private final static int CREDITO_ASSICURAZIONI = 9;

	private final static int AGRICOLTURA = 8;
	
	private final static int SPETTACOLO = 12;
	
	@Override
	public String toString() {
		return getDescrizione();
	}

	public static List<InpsAliquotagruppo> getAll() {
		// Ids -1 and 0 never appear in this list, sorted by description, but get can still load
		// them directly.
		String query = "SELECT * FROM INPS_ALIQUOTAGRUPPO WHERE IDGRUPPO NOT IN (-1,0) ORDER BY DESCRIZIONE";
		SQLTemplate rawSelect = new SQLTemplate(InpsAliquotagruppo.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	public String getIdgruppoAsString() {
		return Conversion.toString(this.getIdgruppo());
	}

	/**
	 * Returns the first row with that id, as given by ListUtils.getFirst, even for the ids that
	 * getAll excludes.
	 */
	public static InpsAliquotagruppo get(final int idGruppo) {
		final StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM INPS_ALIQUOTAGRUPPO ");
		query.append("WHERE IDGRUPPO = ");
		query.append(idGruppo);
		final SQLTemplate rawSelect = new SQLTemplate(InpsAliquotagruppo.class, query.toString());
		final List<InpsAliquotagruppo> list = CayennePoConnection.performQuery(rawSelect);
		return ListUtils.getFirst(list);
	}

	
	/**
	 * Each sector predicate is a plain id comparison, so a group matches at most one of them.
	 */
	public boolean isSettoreCommercioETerziario(){
		return this.getIdgruppo() == COMMERCIO_E_TERZIARIO;
	}

	public boolean isSettoreArtigianato(){
		return this.getIdgruppo() == ARTIGIANATO;
	}
	
	public boolean isSettoreLapidei(){
		return this.getIdgruppo() == INDUSTRIA_LAPIDEI;
	}

	public boolean isSettoreIndustria(){
		return this.getIdgruppo() == INDUSTRIA_IN_GENERE;
	}

	public boolean isSettoreEdile(){
		return this.getIdgruppo() == INDUSTRIA_EDILE;
	}
	
	public boolean isSettoreCreditoEAssicurazioni(){
		return this.getIdgruppo() == CREDITO_ASSICURAZIONI;
	}
	
	public boolean isSettoreAgricoltura(){
		return this.getIdgruppo() == AGRICOLTURA;
	}
	
	public boolean isSettoreSpettacolo(){
		return this.getIdgruppo() == SPETTACOLO;
	}
		
}
