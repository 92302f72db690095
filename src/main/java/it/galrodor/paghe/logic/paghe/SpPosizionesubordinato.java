/*
 * Maps a Posizionesubordinato to its SP_POSIZIONESUBORDINATO row, matched by IDPOSIZIONE. getList
 * gathers the rows of all workers an SpImpresa has in force in a given month and year, by joining
 * through POSIZIONELAVORATORE. getOrCreate returns the existing row, or creates and commits a new
 * one. delete removes the position's SpDatoretribuzione rows before the position itself,
 * committing along the way.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.SpImpresa;
import it.galrodor.paghe.logic.paghe.auto._SpPosizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.cayenne.query.SQLTemplate;

public class SpPosizionesubordinato extends _SpPosizionesubordinato {

	/**
	 * Returns null when spImpresa is null, when the worker list is null, or when it yields no ids.
	 * Otherwise it returns the query rows as a set.
	 */
	public static Set<SpPosizionesubordinato> getList(SpImpresa spImpresa, int mese, int anno) {
		Set<SpPosizionesubordinato> setSp = null;
		if (spImpresa != null) {
			final Impresa impresa = spImpresa.getToImpresa_2();
			final List<Lavoratore> lavoratori = impresa.getLavoratoriInForzaPerMese(mese, anno);
			if (lavoratori != null) {
				// The set drops duplicate worker ids before they are joined into the IN list.
				Set<Integer> set = new HashSet<>();
				for (Lavoratore lavoratore : lavoratori) {
					final Integer idLav = lavoratore.getIdlavoratore();
					set.add(idLav);
				}
				if (ListUtils.isNotEmpty(set)) {
					String ids = StringUtils.list2Csv(set);
					// Both the month and the year filter POSIZIONELAVORATORE, so only positions
					// recorded for that exact period are returned.
					String query = "SELECT SP_POSIZIONESUBORDINATO.* FROM SP_POSIZIONESUBORDINATO, POSIZIONESUBORDINATO, POSIZIONELAVORATORE WHERE SP_POSIZIONESUBORDINATO.IDPOSIZIONE = POSIZIONESUBORDINATO.IDPOSIZIONE AND POSIZIONESUBORDINATO.IDPOSIZIONE = POSIZIONELAVORATORE.IDPOSIZIONE AND POSIZIONELAVORATORE.IDLAVORATORE IN ( " + ids + ")"
							+ " AND POSIZIONELAVORATORE.MESERIFERIMENTO = " + mese
							+ " AND POSIZIONELAVORATORE.ANNORIFERIMENTO = " + anno;
					query += " ORDER BY POSIZIONELAVORATORE.IDLAVORATORE";
					SQLTemplate rawSelect = new SQLTemplate(SpPosizionesubordinato.class, query);
					List<SpPosizionesubordinato> list = CayennePoConnection.performQuery(rawSelect);
					setSp = ListUtils.listToSet(list);
				}
			}
		}
		return setSp;
	}

	@Override
	public String toString() {
		String str = "SpPosizionesubordinato (idposizione = " + getIdposizione() + ")";
		return str;
	}

	public static void delete(SpPosizionesubordinato spPos) {
		if (spPos != null) {
			if (spPos.canDelete()) {
				// The child rows go first, each with its own commit, and then the position is
				// deleted and committed.
				SpDatoretribuzione.deleteAll(spPos);
				CayennePoConnection.getDataContext().deleteObject(spPos);
				CayennePoConnection.myCommit(0); // FIXME: lanciare eccezione se il commit fallisce
			}
		}

	}

	/**
	 * Always true, so delete proceeds for any non-null position.
	 */
	private boolean canDelete() {
		boolean b = true;
		return b;
	}

	/**
	 * No null check: pos_sub must be non-null. Returns the first row with its IDPOSIZIONE, or the
	 * result of ListUtils.getFirst on an empty list.
	 */
	public static SpPosizionesubordinato get(Posizionesubordinato pos_sub) {
		SpPosizionesubordinato spPos = null;
		final String query = "SELECT * FROM SP_POSIZIONESUBORDINATO WHERE IDPOSIZIONE = " + pos_sub.getIdposizione();
		final SQLTemplate rawSelect = new SQLTemplate(SpPosizionesubordinato.class, query);
		List<SpPosizionesubordinato> list = CayennePoConnection.performQuery(rawSelect);
		spPos = ListUtils.getFirst(list);
		return spPos;
	}

	public static SpPosizionesubordinato getOrCreate(Posizionesubordinato pos) {
		SpPosizionesubordinato spPos = null;
		if (pos != null) {
			spPos = get(pos);
			if (spPos == null) {
				spPos = create(pos);
				// Committed only when a new row was made; an existing row is returned untouched.
				CayennePoConnection.myCommit(0);
			}
		}
		return spPos;
	}

	private static SpPosizionesubordinato get(Datoretributivo dato) {
		SpPosizionesubordinato spPos = null;
		if (dato != null) {
			final Integer idpos = dato.getIdposizione();
			dato.getIddatoretributivo();
			// Selects by the record's IDPOSIZIONE alone, so every record of the same position
			// resolves to the same row.
			final String query = "SELECT * FROM Sp_Posizionesubordinato WHERE Sp_Posizionesubordinato.IDPOSIZIONE = " + idpos;
			final SQLTemplate rawSelect = new SQLTemplate(SpPosizionesubordinato.class, query);
			List<SpPosizionesubordinato> list = CayennePoConnection.performQuery(rawSelect);
			spPos = ListUtils.getFirst(list);
		}
		return spPos;
	}

	/**
	 * Sets both the id column and the relationship but does not commit; getOrCreate commits
	 * afterwards.
	 */
	private static SpPosizionesubordinato create(Posizionesubordinato pos) {
		SpPosizionesubordinato spPos = null;
		spPos = CayennePoConnection.getDataContext().newObject(SpPosizionesubordinato.class);
		spPos.setIdposizione(pos.getIdposizione());
		spPos.setToPosizioneSubordinato(pos);
		return spPos;
	}

}
