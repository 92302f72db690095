/*
 * Manages the company rows of a declaration and the company "profile": a row whose declaration has
 * month 0 and year 0 and serves as a template. getOrCreate finds or builds the declaration through
 * the company's data holder. When a new row is made, it is filled from the profile, or, with no
 * profile, only the fund municipality is set from the company's central site. Deleting a row first
 * deletes its declaration workers, and the bulk deletes go through the single-row delete. Lookups
 * build SQL templates that join to the declaration tables, and the list methods return null when
 * their argument is null.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Impresaagricoltura;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.auto._DmagImpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Classe concreta del bean <code>DmagImpresa</code> collegato alla tabella <code>DMAG_IMPRESA</code>.
 * <p/>
 * È stata generata in maniera semi-automatica utilizzando lo strumento <code>ModelerTool</code> di <code>Apache CayEnne</code>
 * Questa classe rappresenta il punto in cui si dovrà inserire codice scritto manualmente
 */

@SuppressWarnings("all")
public class DmagImpresa extends _DmagImpresa implements IDataObject {

	/**
	 * The output is "Dmag impresa cod. declaration/company" plus " (month / year)" when the
	 * declaration is linked. For the profile that suffix is " (0 / 0)".
	 */
	@Override
	public String toString() {

		String result = "Dmag impresa";

		result += " cod. " + this.getIddichiarazione() + "/" + this.getIdimpresa();

		Dmag dmag = this.getToDmag();
		if (dmag != null) {
			int mese = dmag.getMese();
			int anno = dmag.getAnno();
			result += " (" + mese + " / " + anno + ")";
		}
		return result;
	}

	/**
	 * Gives the agricultural record of this row's company, through Impresaagricoltura.getOrCreate.
	 * copyFrom relies on it to move the CIDA value.
	 */
	public Impresaagricoltura toImpresaAgri() {
		return Impresaagricoltura.getOrCreate(getToImpresa_2());	  		
	}

	/**
	 * Sets only the keys and the Dmag link, then commits. Both arguments must be non-null,
	 * otherwise null is returned.
	 */
	private static DmagImpresa create(Dmag dmag, Impresa impresa) {
		DmagImpresa dmagImp = null;
		if (dmag != null && impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			Integer iddichiarazione = dmag.getIddichiarazione();
			dmagImp = CayennePoConnection.getDataContext().newObject(DmagImpresa.class);
			dmagImp.setIddichiarazione(iddichiarazione);
			dmagImp.setIdimpresa(idimpresa);
			dmagImp.setToDmag(dmag);
			CayennePoConnection.myCommit(0);
		}
		return dmagImp;
	}

	/**
	 * n counts every row handed to delete. The return value is whatever myCommit(0, n) gives back
	 * for that count, and it is 0 when there are no rows.
	 */
	public static int clearAll(Dmag dmag) {
		int n = 0;
		List<DmagImpresa> dmagImpList = getAll(dmag);
		if (ListUtils.isNotEmpty(dmagImpList)) {
			for (DmagImpresa dmagImpresa : dmagImpList) {
				DmagImpresa.delete(dmagImpresa);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}

	public static List<DmagImpresa> getAll(Dmag dmag) {
		List<DmagImpresa> list = null;
		if (dmag != null) {
			String query = "SELECT * FROM DMAG_IMPRESA WHERE IDDICHIARAZIONE = " + dmag.getIddichiarazione();
			SQLTemplate selectQuery = new SQLTemplate(DmagImpresa.class, query);
			list = (List<DmagImpresa>) CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	/**
	 * The declaration workers are removed before the company row, so no worker rows are left
	 * pointing at a deleted company row.
	 */
	public static void delete(DmagImpresa dmagImp) {
		if ((dmagImp != null) && dmagImp.canDelete()) {
			DmagLavoratore.deleteAll(dmagImp);
			CayennePoConnection.getDataContext().deleteObject(dmagImp);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

	
	/**
	 * Resolves the company by id through Impresa.get instead of through a mapped relationship.
	 */
	public Impresa getToImpresa_2() {
		return Impresa.get(getIdimpresa());
	}
	
	
	
	

	public static void deleteAll(Dmag dmag) {
		List<DmagImpresa> dmagImpList = DmagImpresa.getAll(dmag);
		if (ListUtils.isNotEmpty(dmagImpList)) {
			for (DmagImpresa dmagImp : dmagImpList) {
				DmagImpresa.delete(dmagImp);
			}
		}
	}

	/**
	 * Passing 0 and 0 adds no month or year filter. Every row of the company is deleted, the
	 * profile included.
	 */
	public static void deleteAll(Impresa impresa) {
		List<DmagImpresa> dmagImpList = getAllDmagImpresa(impresa, 0, 0);
		if (ListUtils.isNotEmpty(dmagImpList)) {
			for (DmagImpresa dmagImp : dmagImpList) {
				DmagImpresa.delete(dmagImp);
			}
		}
	}

	/**
	 * The join with DMAG keeps only rows whose declaration exists there. Only the first match is
	 * returned, or null.
	 */
	public static DmagImpresa get(Impresa impresa, Dmag dmag) {
		DmagImpresa dmagImp = null;
		if (impresa != null && dmag != null) {
			String query = "SELECT DMAG_IMPRESA.* FROM DMAG_IMPRESA, DMAG WHERE DMAG.IDDICHIARAZIONE = DMAG_IMPRESA.IDDICHIARAZIONE AND DMAG_IMPRESA.IDDICHIARAZIONE = " + dmag.getIddichiarazione()
					+ " AND DMAG_IMPRESA.IDIMPRESA = " + impresa.getIdimpresa();
			SQLTemplate rawSelect = new SQLTemplate(DmagImpresa.class, query);
			List<DmagImpresa> list = (List<DmagImpresa>) CayennePoConnection.performQuery(rawSelect);
			dmagImp = ListUtils.getFirst(list);
		}
		return dmagImp;
	}

	public static List<DmagImpresa> getAllDmagImpresa(Impresa impresa) {
		return getAllDmagImpresa(impresa, 0, 0);
	}
	
	
	/**
	 * A month or year of zero or less is left out of the filter. With both at 0 the list holds all
	 * the company's rows, including the profile.
	 */
	private static List<DmagImpresa> getAllDmagImpresa(Impresa impresa, int mese, int anno) {
		List<DmagImpresa> dmagImpList = null;
		if (impresa != null) {
			String query = "SELECT DMAG_IMPRESA.* FROM DMAG_IMPRESA, DMAG, DICHIARAZIONE WHERE DICHIARAZIONE.IDDICHIARAZIONE = DMAG.IDDICHIARAZIONE "
					+ "AND DMAG.IDDICHIARAZIONE = DMAG_IMPRESA.IDDICHIARAZIONE AND DMAG_IMPRESA.IDIMPRESA = " + impresa.getIdimpresa();
			if (mese > 0) {
				query += " AND DICHIARAZIONE.MESE = " + mese;
			}
			if (anno > 0) {
				query += " AND DICHIARAZIONE.ANNO = " + anno;
			}
			SQLTemplate rawSelect = new SQLTemplate(DmagImpresa.class, query);
			dmagImpList = (List<DmagImpresa>) CayennePoConnection.performQuery(rawSelect);
		}
		return dmagImpList;		
	}
	
	
	
	/**
	 * With month and year both 0 this returns whichever row comes first, not necessarily the
	 * profile. That is why __getOrCreate uses getProfilo for that case.
	 */
	public static DmagImpresa getDmagImpresa(Impresa impresa, int mese, int anno) {
		DmagImpresa dmagImp = null;
		List<DmagImpresa> list = getAllDmagImpresa(impresa, mese, anno);
		dmagImp = ListUtils.getFirst(list);
		return dmagImp;
	}
	
	
	/**
	 * The profile is the company row whose declaration has both month 0 and year 0.
	 */
	public static DmagImpresa getProfilo(Impresa impresa) {
		DmagImpresa dmagImp = null;
		if (impresa != null) {
			String query = "SELECT DMAG_IMPRESA.* FROM DMAG_IMPRESA, DMAG, DICHIARAZIONE WHERE DICHIARAZIONE.IDDICHIARAZIONE = DMAG.IDDICHIARAZIONE "
					+ "AND DMAG.IDDICHIARAZIONE = DMAG_IMPRESA.IDDICHIARAZIONE AND DMAG_IMPRESA.IDIMPRESA = " + impresa.getIdimpresa()
					+ " AND DICHIARAZIONE.MESE = 0 AND DICHIARAZIONE.ANNO = 0";
			SQLTemplate rawSelect = new SQLTemplate(DmagImpresa.class, query);
			List<DmagImpresa> list = (List<DmagImpresa>) CayennePoConnection.performQuery(rawSelect);
			dmagImp = ListUtils.getFirst(list);
		}
		return dmagImp;
	}
	
	
	public static DmagImpresa getOrCreateProfilo(Impresa impresa) {
		DmagImpresa dmagimpresa = __getOrCreate(impresa, 0, 0);
		return dmagimpresa;
	}
	
	/**
	 * Month 0 with year 0 is treated as a profile request. When nothing is found, the declaration
	 * is obtained or created for the company's data holder and period, and a bare row is added. A
	 * row created here is not filled from the profile.
	 */
	private static DmagImpresa __getOrCreate(Impresa impresa, int mese, int anno) {
		DmagImpresa dmagimpresa = null;
		if (impresa != null) {
			dmagimpresa = (mese == 0 && anno == 0) ? getProfilo(impresa) : getDmagImpresa(impresa, mese, anno);
			if (dmagimpresa == null) {
				// Passiamo per la titolaredati
				Titolaredati t = Titolaredati.getTitolaredatiOrDefault(impresa);
				Dmag dmag = Dmag.getDmagOrCreate(t, mese, anno); 
				dmagimpresa = create(dmag, impresa);
				CayennePoConnection.myCommit(0);
			}
		}
		return dmagimpresa;
	}	
	
	/**
	 * Unlike __getOrCreate, a newly created row is pre-filled here: from the profile when one
	 * exists, otherwise only with the fund municipality. An existing row is returned unchanged.
	 */
	public static DmagImpresa getOrCreate(Impresa impresa, int mese, int anno) {
		DmagImpresa dmagImp = null;
		if (impresa != null) {
			Titolaredati t = Titolaredati.getTitolaredatiOrDefault(impresa);
			Dmag dmag = Dmag.getDmagOrCreate(t, mese, anno);
			dmagImp = get(impresa, dmag);
			if (dmagImp == null) {
				dmagImp = create(dmag, impresa);
				// Recupero il profilo che avevo creato precedentemente
				DmagImpresa dmagImpProf = getProfilo(impresa); 
				if (dmagImpProf != null) {
					dmagImp.copyFrom(dmagImpProf);
				} else {
					euristicaIdComuneFondo(dmagImp);
				}
			}
			
		}
		return dmagImp;
	}

	/**
	 * Only the company's central-or-default site is used. If it or its municipality is missing,
	 * the field keeps its current value.
	 */
	private static void euristicaIdComuneFondo(DmagImpresa dmagImp) {
		Impresa impresa = dmagImp.getToImpresa_2();
		Sedeimpresa fondo = impresa.getSedeAccentramentoOrDefault();
		if (fondo != null) {
			Comune comune = fondo.getToSedeComune();
			if (comune != null) {
				dmagImp.setIdcomunefondo(comune.getIdcomune());
			}
		}
	}

	/**
	 * Copies the declaration settings field by field. The CIDA value is not stored on this row: it
	 * is read from the source company's agricultural record and written to this company's record,
	 * and each record is created if it is missing.
	 */
	public void copyFrom(DmagImpresa dmagImp) {
		this.setProgressivo(dmagImp.getProgressivo());
		this.setAccentramento(dmagImp.getAccentramento());
		this.setAutorizzazriscossione(dmagImp.getAutorizzazriscossione());
		this.toImpresaAgri().setCida(dmagImp.toImpresaAgri().getCida());
		this.setDichiaraanticipaz(dmagImp.getDichiaraanticipaz());
		this.setDichiaratrattquotalav(dmagImp.getDichiaratrattquotalav());
		this.setDichiarabeneficio(dmagImp.getDichiarabeneficio());
		this.setIdasscategoria(dmagImp.getIdasscategoria());
		this.setIdcomunefondo(dmagImp.getIdcomunefondo());
		this.setIdimpresasomministrata(dmagImp.getIdimpresasomministrata());
		this.setIdtipoditta1(dmagImp.getIdtipoditta1());
		this.setIdtipoditta2(dmagImp.getIdtipoditta2());
		this.setLg166lav(dmagImp.getLg166lav());
		this.setLg166retrib(dmagImp.getLg166retrib());
		this.setRiallinadesione(dmagImp.getRiallinadesione());
		this.setRiallincontratto(dmagImp.getRiallincontratto());
		this.setRiallineamento(dmagImp.getRiallineamento());
		this.setRiallinscadenza(dmagImp.getRiallinscadenza());
	}

}
