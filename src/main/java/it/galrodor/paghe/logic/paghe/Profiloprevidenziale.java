/*
 * Reads, creates and deletes the Profiloprevidenziale row that shares its IDPROFILO with a worker
 * profile, using raw SQL selects through CayennePoConnection and committing after each change.
 * getOrCreate looks the row up by the worker profile id and, if absent, builds a new object and
 * links it to the InpsCodconv entries of the employer's Impresafondoalternativo. Deletion removes
 * the dependent link rows first and then the profile itself. The ANF option is kept as a Short
 * column and exposed as a Profiloanf.TIPO_OPZIONE value.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Profiloprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.sql.data.IDataObject;

import java.util.Arrays;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Profiloprevidenziale extends _Profiloprevidenziale implements IDataObject {

	@Override
	public String toString() {
		Integer id = getIdprofilo();
		String str = "Profilo previdenziale (cod: " + id + ")";
		return str;
	}

	/**
	 * A null profile gives an empty DbResults. Otherwise the ProfiloprevInpscodconv,
	 * ProfiloprevDrcausaleacredito, ProfiloprevDrtipoincentivo and ProfiloprevAliquotaadd rows are
	 * removed before the profile, so no link rows are left pointing at the deleted IDPROFILO.
	 */
	public static DbResults delete(Profiloprevidenziale profilo) {
		DbResults results = new DbResults();
		if (profilo != null) {
			DbResults r = profilo.canDelete();
			if (r.isOk()) {
				// The results of these four child deletions are not collected; only the final
				// commit's outcome ends up in the returned DbResults.
				ProfiloprevInpscodconv.delete(profilo);
				ProfiloprevDrcausaleacredito.delete(profilo);
				ProfiloprevDrtipoincentivo.delete(profilo);
				ProfiloprevAliquotaadd.deleteAll(profilo);
				CayennePoConnection.getDataContext().deleteObject(profilo);
				results.add(CayennePoConnection.myCommit(0));
			}
		}
		return results;
	}

	/**
	 * Returns a new DbResults with nothing added. delete goes ahead only when this result reports
	 * isOk.
	 */
	private DbResults canDelete() {
		DbResults results = new DbResults();
		return results;
	}

	/**
	 * Ottiene (se presente) oppure crea il profilo previdenziale collegato al
	 * profilo lavoratore ricevuto in ingresso
	 *
	 * @param profilo_lav
	 *            il profilo lavoratore associato al profilo previdenziale
	 * @return il profilo previdenziale associato
	 */
	public static Profiloprevidenziale getOrCreate(Profilolavoratore profilo_lav) {
		Profiloprevidenziale profilo = null;
		if (profilo_lav != null) {
			// The lookup uses the shared IDPROFILO, which is the same key create assigns, so a
			// second call finds the row made by the first.
			profilo = Profiloprevidenziale.get(profilo_lav);
			if (profilo == null) {
				profilo = create(profilo_lav);
				CayennePoConnection.myCommit(0);
			}
		}
		return profilo;
	}

	/**
	 * The new row takes the worker profile's IDPROFILO as its key, which is what
	 * get(Profilolavoratore) later queries. The InpsCodconv links are filled in through updateData
	 * before the commit.
	 */
	private static Profiloprevidenziale create(Profilolavoratore profilo_lav) {
		Profiloprevidenziale profilo = null;
		if (profilo_lav != null) {
			profilo = CayennePoConnection.getDataContext().newObject(Profiloprevidenziale.class);
			profilo.setIdprofilo(profilo_lav.getIdprofilo());
			profilo.updateData(profilo_lav.getLavoratore());
			CayennePoConnection.myCommit(0);
		}
		return profilo;
	}

    /**
     * For the worker's employer (getToImpresa_2), fetches its Impresafondoalternativo and requests
     * one ProfiloprevInpscodconv link for each of its three InpsCodconv slots. Nothing happens
     * when the worker is null or the employer has no such fund. For example, a fund with only the
     * first and third codes set produces two links.
     */
    private void updateData(final Lavoratore l) {
        if (l != null) {
            final Impresa impresa = l.getToImpresa_2();
            final Impresafondoalternativo fondoAlt = Impresafondoalternativo.get(impresa);
            if (fondoAlt != null) {
                final InpsCodconv codConv1 = fondoAlt.getToInpsCodconv1();
                final InpsCodconv codConv2 = fondoAlt.getToInpsCodconv2();
                final InpsCodconv codConv3 = fondoAlt.getToInpsCodconv3();
                // Arrays.asList keeps null elements, so the null check inside the loop is what
                // drops empty slots.
                final List<InpsCodconv> list = Arrays.asList(codConv1, codConv2, codConv3);
                for (final InpsCodconv inpsCodconv : list) {
                    if (inpsCodconv != null) {
                        ProfiloprevInpscodconv.getOrCreate(this, inpsCodconv);
                    }
                }
            }
        }
    }

	/**
	 * Returns the first row whose IDPROFILO equals pk. It returns null for a null pk or when
	 * nothing matches.
	 */
	public static Profiloprevidenziale get(final Integer pk) {
		Profiloprevidenziale profilo = null;
		if (pk != null) {
			final String query = "SELECT * FROM PROFILOPREVIDENZIALE WHERE IDPROFILO = " + pk;
			final SQLTemplate rawSelect = new SQLTemplate(Profiloprevidenziale.class, query);
			final List<Profiloprevidenziale> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				profilo = list.get(0);
			}
		}
		return profilo;
	}

	/**
	 * Goes through the worker's own IDPROFILO and the full delete(Profiloprevidenziale), so
	 * dependent rows go too. A worker with no profile leads to delete(null), which returns an
	 * empty DbResults.
	 */
	public static DbResults delete(final Lavoratore l) {
		DbResults results = new DbResults();
		if (l != null) {
			Profiloprevidenziale profilo = Profiloprevidenziale.get(l.getIdprofilo());
			results = Profiloprevidenziale.delete(profilo);
		}
		return results;
	}

	/**
	 * Unlike get, this returns every matching row, and it returns null when sub is null. sub must
	 * have a linked Lavoratore, because getToLavoratore() is dereferenced without a check.
	 */
	public static List<Profiloprevidenziale> getListPer(final Subordinato sub) {
		List<Profiloprevidenziale> list = null;
		if (sub != null) {
			final Integer idprofilo = sub.getToLavoratore().getIdprofilo();
			final String query = "SELECT * FROM PROFILOPREVIDENZIALE WHERE IDPROFILO = " + idprofilo;
			final SQLTemplate rawSelect = new SQLTemplate(Profiloprevidenziale.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public static List<Profiloprevidenziale> getAll() {
		final String query = "SELECT * FROM PROFILOPREVIDENZIALE";
		final SQLTemplate rawSelect = new SQLTemplate(Profiloprevidenziale.class, query);
		return CayennePoConnection.performQuery(rawSelect);
	}

	/**
	 * Selects profiles by their IDALIQUOTAPREVIDENZIALE column and returns null for a null
	 * aliquota.
	 */
	public static List<Profiloprevidenziale> getAllByAliquota(final Aliquotaprevidenziale aliquota) {
		List<Profiloprevidenziale> list = null;
		if (aliquota != null) {
			final String query = "SELECT * FROM PROFILOPREVIDENZIALE WHERE IDALIQUOTAPREVIDENZIALE = " + aliquota.getIdaliquotaprevidenziale();
			final SQLTemplate rawSelect = new SQLTemplate(Profiloprevidenziale.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}

	public static Profiloprevidenziale get(Profilolavoratore profilo_lav) {
		Profiloprevidenziale profilo = null;
		if (profilo_lav != null) {
			final Integer idprofilo = profilo_lav.getIdprofilo();
			profilo = Profiloprevidenziale.get(idprofilo);
		}
		return profilo;
	}

	@Deprecated
	public boolean isContribFisso() {
		boolean b = false;
		final Short s = getContribfisso();
		b = Conversion.toBoolean(s);
		return b;
	}

	/**
	 * When the option in this row is set, the result is true only for HA_REQUISITI. When the
	 * option is null, the method falls back to the Profiloanf of the worker profile with the same
	 * id and answers true if that Profiloanf has an IDINPSTIPOANF. For example, an option of null
	 * plus a Profiloanf with a type id gives true, while any other non-null option gives false
	 * regardless of Profiloanf.
	 */
	public boolean haRequisitiAnf() {
		boolean b = false;
		final Profiloanf.TIPO_OPZIONE opzione = getOpzione();
		if (opzione != null) {
			b = opzione.equals(Profiloanf.TIPO_OPZIONE.HA_REQUISITI);
		} else {
			final Profiloanf profiloAnf = Profiloanf.get(Profilolavoratore.get(this.getIdprofilo()));
			if (profiloAnf != null && profiloAnf.getIdinpstipoanf() != null) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Stores the option's id as a Short. Passing null clears the column, which makes
	 * haRequisitiAnf use the Profiloanf fallback.
	 */
	public void setOpzione(final Profiloanf.TIPO_OPZIONE opzione) {
		Short value = null;
		if (opzione != null) {
			value = Conversion.toShort(opzione.getId());
		}
		this.setOpzioneanf(value);
	}

	/**
	 * This is the inverse of setOpzione: the stored Short is mapped back through
	 * TIPO_OPZIONE.factory.
	 */
	public Profiloanf.TIPO_OPZIONE getOpzione() {
		return Profiloanf.TIPO_OPZIONE.factory(this.getOpzioneanf());
	}
}
