/*
 * Handles CU group records, each tied to a data year (ANNO) with an IdCuGruppo numbered inside
 * that year. It looks groups up by year or by the year-and-id pair, creates them with an id taken
 * from SqlManager, and deletes them. It resolves the stored supplier and intermediary ids into
 * records and works out the model year shown in toString.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Anagrafica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.auto._Cugruppo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Cugruppo extends _Cugruppo {

	public Cugruppo() {
	}

	/**
	 * Returns every group of the given data year, as the query returns them.
	 */
	public static List<Cugruppo> getList(int annoDenuncia) {
		List<Cugruppo> list = null;
		String query = "SELECT * FROM CUGRUPPO WHERE ANNO = " + annoDenuncia;
		SQLTemplate selectQuery = new SQLTemplate(Cugruppo.class, query);
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	/** 
	 * Nota: il primo record potrebbe non essere quello desiderato 
	 */
	public static Cugruppo getFirst(int annoDenuncia) {
		Cugruppo cuGruppo = null;
		cuGruppo = ListUtils.getFirst(getList(annoDenuncia));
		return cuGruppo;
	}
	
	public static Cugruppo get(int annoDenuncia, int idCuGruppo) {
		Cugruppo cuGruppo = null;
		// A group is identified by the pair of year and id, because ids are only unique within a
		// year.
		String query = "SELECT * FROM CUGRUPPO WHERE ANNO = " + annoDenuncia + " AND IDCUGRUPPO = " + idCuGruppo;
		SQLTemplate selectQuery = new SQLTemplate(Cugruppo.class, query);
		List<Cugruppo> list = CayennePoConnection.performQuery(selectQuery);
		cuGruppo = ListUtils.getFirst(list);
		return cuGruppo;
	}
	
	public static Cugruppo create(int annoDenuncia) {
		Cugruppo cuGruppo = null;
		cuGruppo = CayennePoConnection.getDataContext().newObject(Cugruppo.class);
		// getMaxIdFromTable is scoped to CuGruppo rows with the same Anno, so the id comes from
		// that year's records only.
		Integer idcugruppo = SqlManager.getMaxIdFromTable(
				it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(), "CuGruppo","IdCuGruppo","Anno", annoDenuncia);
		cuGruppo.setIdcugruppo(idcugruppo);
		cuGruppo.setAnno(annoDenuncia);		
		CayennePoConnection.myCommit(0);
		return cuGruppo;
	}

	/**
	 * The model year is the data year plus one, capped at the current year. With data 2022 in 2024
	 * it gives 2023. With data 2024 in 2024, 2025 is greater than 2024, so it gives 2024.
	 */
	public int getAnnoModello() {
		int annoModello = 0;
		Integer annoDenuncia = getAnno();
		annoModello = annoDenuncia + 1; 
		int annoCorrente = DateUtils.getAnnoCorrente();
		if (annoModello > annoCorrente) {
			annoModello = annoDenuncia;
		}
		return annoModello;
	}

	public Anagrafica getFornitore() {
		Integer idFornitore = getIdfornitore();
		Anagrafica anag = Anagrafica.get(idFornitore);
		return anag;
	}

	/**
	 * Returns null without a lookup when no intermediary id is stored.
	 */
	public Titolaredati getIntermediario() {
		Titolaredati intermediario = null;
		Integer idIntermediario = getIdintermediario();
		if (idIntermediario != null) {
			intermediario = Titolaredati.get(idIntermediario);
		}
		return intermediario;
	}
	
	public static void delete(Cugruppo cuGruppo) {
		if (cuGruppo != null && cuGruppo.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(cuGruppo);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete() {
		return true;
	}
	
	@Override
	public String toString() {
		int annoDenuncia = getAnno();
		int annoModello = getAnnoModello();
		String denominaz = "?";
        String str = "CU " + annoModello + " (dati " + annoDenuncia + ") cod. gruppo " + denominaz;
		return str;
	}

	/**
	 * Returns the first Cuimpresa linked to this group, in the order of the relationship list.
	 */
	public Cuimpresa getFirstCuImpresa() {
		Cuimpresa cuImpresa = null;
		List<Cuimpresa> list = getCuImpresaArray();
		cuImpresa = ListUtils.getFirst(list);
		return cuImpresa;
	}
	
}
