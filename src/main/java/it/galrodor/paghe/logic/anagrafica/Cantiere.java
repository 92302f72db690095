/*
 * Manages construction sites, each keyed by its company id plus a site id that is numbered
 * separately for each company. Lookups build raw SQL on the CANTIERE table and run it through
 * CayennePoConnection. create takes the new id from the table's per-company maximum. delete
 * removes the site's situation rows, address and subcontracts before deleting the site and
 * committing, and deleteAll(Impresa) repeats this for each site. The "generic" marker is kept in
 * the note column.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.auto._Cantiere;
import it.galrodor.paghe.logic.paghe.MutCantieresituazione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Cantiere extends _Cantiere implements IDataObject {

	/**
	 * Produces "id - name - company", dropping the name part when it is empty. For example, id 3
	 * with no name gives "3 - " followed by the company text. A linked company is required.
	 */
	@Override
	public String toString() {
		String str = "" + getIdcantiere();
		String den = getDenominazione();
		if(StringUtils.isNotEmpty(den)){
			str += " - " + den;
		}
		str += " - " + getToImpresa_2().toString();
		return str;
	}

	/**
	 * Both key parts are needed because site ids repeat across companies. Returns null if either
	 * is null.
	 */
	public static Cantiere get(Integer idImpresa, Short idCantiere) {

		Cantiere cantiere = null;
		if (idImpresa != null && idCantiere != null) {
			String query = "SELECT * FROM CANTIERE";
			query += " WHERE IDIMPRESA = " + idImpresa;
			query += " AND IDCANTIERE = " + idCantiere;
			SQLTemplate rawSelect = new SQLTemplate(Cantiere.class, query);
			List<Cantiere> cantieri = CayennePoConnection.performQuery(rawSelect);
			cantiere = ListUtils.getFirst(cantieri);
		}

		return cantiere;
	}

	public static List<Cantiere> getList(Integer idImpresa) {

		String query = "SELECT * FROM CANTIERE WHERE IDIMPRESA = " + idImpresa;
		SQLTemplate rawSelect = new SQLTemplate(Cantiere.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	/**
	 * Dependent rows are removed first, in this order: situation rows, address, subcontracts. The
	 * site itself follows and the commit comes last.
	 */
	public static void delete(Cantiere cantiere) {
		if (canDelete(cantiere)) {
			MutCantieresituazione.deleteAll(cantiere);

			Indirizzo.delete(cantiere.getToIndirizzo());

			List<CnceSubappalto> subappalti = CnceSubappalto.getAll(cantiere);
			CnceSubappalto.deleteAll(subappalti);

			CayennePoConnection.getDataContext().deleteObject(cantiere);
			CayennePoConnection.myCommit(0);
		}
	}

	private static boolean canDelete(Cantiere cantiere) {
		// TODO implementare questo metodo
		return true;
	}

	public Personagiuridica getCommittenteAsPg() {
		return Personagiuridica.get(getIdcommittente());
	}

	/**
	 * The same committente id is tried against both the legal-person and natural-person tables,
	 * and the two getters differ only in the table they read.
	 */
	public Personafisica getCommittenteAsPf() {
		return Personafisica.get(getIdcommittente());
	}

	/**
	 * True when the committente id resolves to a natural person. Otherwise the committente is
	 * expected to be found through getCommittenteAsPg.
	 */
	public boolean isCommittentePf() {
		boolean b = false;
		Personafisica pf = this.getCommittenteAsPf();
		if (pf != null) {
			b = true;
		}
		return b;
	}

	public static void deleteAll(Impresa impresa) {
		List<Cantiere> list = getAll(impresa);
		if(list != null){
			for (Cantiere cantiere : list) {
				delete(cantiere);
			}
		}
	}

	/**
	 * Returns null, not an empty list, for a null company. deleteAll checks for that.
	 */
	public static List<Cantiere> getAll(Impresa impresa) {
		List<Cantiere> list = null;
		if (impresa != null) {
			String query = "SELECT * FROM CANTIERE WHERE IDIMPRESA = " + impresa.getIdimpresa();
			SQLTemplate selectQuery = new SQLTemplate(Cantiere.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public static Cantiere create(Impresa impresa) {
		Cantiere cantiere = null;
		if (impresa != null) {

			// Il nuovo id del cantiere è calcolato per impresa
			Integer idcantiere = SqlManager.getMaxIdFromTable(Config.getDbList().getDbAnag().getFilename(), Cantiere.class.getSimpleName(),
					"IdCantiere", "IdImpresa", impresa.getIdimpresa().intValue());

			// The object is registered in the data context but not committed, so the caller must
			// commit. The max-id result is narrowed to Short to fit the site id column.
			cantiere = CayennePoConnection.getDataContext().newObject(Cantiere.class);
			cantiere.setIdimpresa(impresa.getIdimpresa());
			cantiere.setToImpresa(impresa);
			cantiere.setIdcantiere(Conversion.toShort(idcantiere));
		}
		return cantiere;
	}

	public Personagiuridica getAppaltatore() {
		return Personagiuridica.get(getIdappaltatore());
	}

	/**
	 * True only when the note holds exactly "G".
	 */
	public boolean isGenerico() {
		boolean b = false;
		String str = this.getGenerico();
		if (str != null && str.equals("G")) {
			b = true;
		}
		return b;
	}

	public String getGenerico() {
		return this.getNote();
	}

	/**
	 * Writes "G" into the note column, which replaces any note text already there.
	 */
	public void setGenerico() {
		this.setNote("G");

	}

	/**
	 * The situation row's site id is converted to Short so it matches the key type get expects.
	 */
	public static Cantiere get(MutCantieresituazione mutCantiere) {
		Short idCantiere = Conversion.toShort(mutCantiere.getIdcantiere().intValue());
		Integer idImpresa = mutCantiere.getIdimpresa();
		return get(idImpresa, idCantiere);
	}

	/**
	 * Goes through the site's address, so it returns null when the site has no address.
	 */
	public Provincia getProvincia() {
		Provincia provincia = null;
		Indirizzo indirizzo = getToIndirizzo();
		if (indirizzo != null) {
			provincia = indirizzo.getToProvincia();
		}
		return provincia;
	}

	/**
	 * Returns null when there is no address. Otherwise it returns a two-element list: the address
	 * first, then the cap variable.
	 */
	public List<Object> getIndirizzoECap() {
		List<Object> list = null;
		Indirizzo indirizzo = null;
		String cap = "n.d.";
		
		indirizzo = getToIndirizzo(); 
		cap = null;

		if (indirizzo != null) {
			list = new ArrayList<Object>();
			list.add(indirizzo);
			list.add(cap);
		}
		
		return list;
	}

}
