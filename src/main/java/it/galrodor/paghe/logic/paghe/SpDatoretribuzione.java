/*
 * Keeps Sp_Datoretribuzione rows, each tied to an SpPosizionesubordinato and keyed by the
 * Datoretributivo id held in IDDATORETRIBUZIONE. getOrCreate looks a row up by position and record
 * id. If none exists, create builds it (getting or creating the parent position on the way),
 * updateFromProfile copies the worker's SpProfilolavoratore references, and then a single commit
 * stores the result. delete and deleteAll remove rows, committing after each one.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._SpDatoretribuzione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class SpDatoretribuzione extends _SpDatoretribuzione {

	public static List<SpDatoretribuzione> getList(SpPosizionesubordinato spPosSub) {
		List<SpDatoretribuzione> list = null;
		if (spPosSub != null) {
			final Integer idpos = spPosSub.getIdposizione();
			final String query = "SELECT * FROM Sp_Datoretribuzione WHERE Sp_Datoretribuzione.IDPOSIZIONE = " + idpos;
			final SQLTemplate rawSelect = new SQLTemplate(SpDatoretribuzione.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	/**
	 * A null position yields a null list, and nothing is deleted.
	 */
	public static void deleteAll(SpPosizionesubordinato spPosSub) {
		List<SpDatoretribuzione> list = getList(spPosSub);
		if(list != null) {
			for (SpDatoretribuzione spDato : list) {
				delete(spDato);
			}
		}
	}

	/**
	 * canDelete always allows deletion, so any non-null row is removed and committed.
	 */
	public static void delete(SpDatoretribuzione spDato) {
		if (spDato != null) {
			if (spDato.canDelete()) {
				CayennePoConnection.getDataContext().deleteObject(spDato);				
				CayennePoConnection.myCommit(0);
			}
		}
	}

	private boolean canDelete() {
		boolean b = true;
		return b;
	}

	public static SpDatoretribuzione getOrCreate(Datoretributivo dato) {
		SpDatoretribuzione spDato = null;
		if(dato != null) {			
			spDato = get(dato);
			if(spDato == null) {
				spDato = create(dato);
				// The new row is filled from the profile before the commit, so it is stored with
				// those values in one step.
				updateFromProfile(spDato);				
				CayennePoConnection.myCommit(0);
			}
		}
		return spDato;
	}

	private static void updateFromProfile(SpDatoretribuzione spDato) {
		// Follows the chain position, Posizionesubordinato, Lavoratore; each link must be
		// non-null. If the worker has no profile, the six references stay unset.
		final Lavoratore lav = spDato.getToSpPosizione().getToPosizioneSubordinato().getToLavoratore();
		final SpProfilolavoratore profilo = SpProfilolavoratore.get(lav);
		if(profilo != null) {
			spDato.setToSpAliquota(profilo.getToSpAliquota());
			spDato.setToSpAgevolazione(profilo.getToSpAgevolazione());
			spDato.setToSpQualifica(profilo.getToSpQualifica());
			spDato.setToSpTiporapporto(profilo.getToSpTiporapporto());
			spDato.setToSpTiporapportolav(profilo.getToSpTiporapportolav());
			spDato.setToSpTiporetribuzione(profilo.getToSpTiporetribuzione());
		}
	}

	public static SpDatoretribuzione get(Datoretributivo dato) {
		SpDatoretribuzione spDato = null;
		if(dato != null) {
			final Integer idpos = dato.getIdposizione();
			final Integer iddato = dato.getIddatoretributivo();
			// Matches on both the position and the record id. For example, position 8 and record
			// 21 give "... IDPOSIZIONE = 8 AND ... IDDATORETRIBUZIONE = 21".
			final String query = "SELECT * FROM Sp_Datoretribuzione WHERE Sp_Datoretribuzione.IDPOSIZIONE = " + idpos + " AND Sp_Datoretribuzione.IDDATORETRIBUZIONE = " + iddato;
			final SQLTemplate rawSelect = new SQLTemplate(SpDatoretribuzione.class, query);
			final List<SpDatoretribuzione> list = CayennePoConnection.performQuery(rawSelect);
			spDato = ListUtils.getFirst(list);
		}
		return spDato;
	}

	/**
	 * Does not commit; getOrCreate does that after filling in the profile. The parent position may
	 * already have been committed by SpPosizionesubordinato.getOrCreate.
	 */
	private static SpDatoretribuzione create(Datoretributivo dato) {
		SpDatoretribuzione spDato = null;
		final Posizionesubordinato pos = dato.getToPosizionesubordinato();
		final SpPosizionesubordinato spPos = SpPosizionesubordinato.getOrCreate(pos);
		spDato = CayennePoConnection.getDataContext().newObject(SpDatoretribuzione.class);
		spDato.setIddatoretribuzione(dato.getIddatoretributivo());
		spDato.setToSpPosizione(spPos);
		// The validity dates are copied from the record only at creation; later lookups do not
		// refresh them.
		spDato.setDal(dato.getDal());
		spDato.setAl(dato.getAl());
		return spDato;
	}

}
