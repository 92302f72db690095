/*
 * Links an Impresa to the INPS sector, contract and contract detail it applies, and answers
 * lookups over those links. Each finder builds a raw SQL SELECT on IMPRESA_CONTRATTO and runs it
 * through the shared Cayenne data context of CayennePoConnection. When several rows match, a
 * finder keeps the first one. getOrCreate reuses an existing link or registers a new one. The
 * sector tests such as isEdilizia(Impresa) load every link of the impresa with getList and stop at
 * the first whose sector id equals a fixed value. delete is the only method here that commits.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.auto._ImpresaContratto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class ImpresaContratto extends _ImpresaContratto implements IDoDeletable, IDataObject {

	/**
	 * Looks up the exact four-key match first, so a second call with the same arguments returns
	 * the stored row instead of building another one. A row made by create is not committed here,
	 * so the caller has to commit it.
	 */
	public static ImpresaContratto getOrCreate(Impresa impresa, InpsSettore settore, InpsContratto contratto, Contrattodettaglio dettaglio) {
		ImpresaContratto impresaContratto = ImpresaContratto.get(impresa, settore, contratto, dettaglio);
		if (impresaContratto == null) {
			impresaContratto = ImpresaContratto.create(impresa, settore, contratto, dettaglio);
		}
		return impresaContratto;
	}

	/**
	 * All four arguments must be non-null, since each one is dereferenced while the query is
	 * built. The contract id is quoted as a string literal, while the other ids go in as bare
	 * numbers.
	 */
	private static ImpresaContratto get(Impresa impresa, InpsSettore settore, InpsContratto contratto, Contrattodettaglio dettaglio) {
		ImpresaContratto result = null;
		List<ImpresaContratto> list = null;
		String query = "SELECT * FROM IMPRESA_CONTRATTO";
		query += " WHERE IDIMPRESA = " + impresa.getIdAsString();
		query += " AND IDINPSSETTORE = " + settore.getIdinpssettore();
		query += " AND IDINPSCONTRATTO = '" + contratto.getIdinpscontratto() + "'";
		query += " AND IDCONTRATTODETTAGLIO = " + dettaglio.getIdcontrattodettaglio();
		SQLTemplate rawSelect = new SQLTemplate(ImpresaContratto.class, query);
		list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		// With several matching rows, the first in result order is returned; null means no link
		// exists yet.
		if (list != null && list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

	public static ImpresaContratto create(Impresa impresa, InpsSettore settore, InpsContratto contratto, Contrattodettaglio dettaglio) {
		// Runs before the null test, so it sees the arguments exactly as passed.
		Check.checkCongruita(settore, contratto, dettaglio);
		ImpresaContratto imp_contr = null;
		// If any argument is null, nothing is created and null is returned.
		if (impresa != null && dettaglio != null && settore != null && contratto != null) {
			imp_contr = CayennePoConnection.getDataContext().newObject(ImpresaContratto.class);
			imp_contr.setToImpresa(impresa);
			imp_contr.setToSettore(settore);
			// The contract id column is set directly as well as through the toContratto
			// relationship.
			imp_contr.setIdinpscontratto(contratto.getIdinpscontratto());
			imp_contr.setToContratto(contratto);
			imp_contr.setToContrattodettaglio(dettaglio);
			imp_contr.setAttivo(Consts.SHORT_TRUE);
		}
		return imp_contr;
	}

	/**
	 * True when at least one link joins the impresa to the detail, whatever its sector and
	 * contract. Null arguments give false.
	 */
	public static boolean exist(Impresa impresa, Contrattodettaglio dettaglio) {
		boolean result = false;
		if (impresa != null && dettaglio != null) {
			Integer idimpresa = impresa.getIdimpresa();
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			String query = "SELECT * FROM IMPRESA_CONTRATTO";
			query += " WHERE IDIMPRESA = " + idimpresa;
			query += " AND IDCONTRATTODETTAGLIO = " + iddettaglio;
			SQLTemplate rawSelect = new SQLTemplate(ImpresaContratto.class, query);
			List impresacontratti = CayennePoConnection.performQuery(rawSelect);
			if (impresacontratti != null && impresacontratti.size() > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Always true, so delete never skips a link.
	 */
	public boolean canDelete() {
		return true;
	}

	/**
	 * Deletes and commits at once through myCommit(0). A null argument throws on the canDelete
	 * call.
	 */
	public static void delete(ImpresaContratto imp_contr) {
		if(imp_contr.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(imp_contr);
			CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * Returns null, not an empty list, when impresa is null; the sector tests below check for
	 * that.
	 */
	public static List<ImpresaContratto> getList(Impresa impresa) {
		List<ImpresaContratto> list = null;
		if (impresa != null) {
			String query = "SELECT * FROM IMPRESA_CONTRATTO";
			query += " WHERE IDIMPRESA = " + impresa.getIdAsString();
			SQLTemplate rawSelect = new SQLTemplate(ImpresaContratto.class, query);
			list = CayennePoConnection.getDataContext().performQuery(rawSelect);
		}
		return list;
	}

	@Override
	public String toString() {
		// All three relationships must be set, because toString is called on each of them
		// directly.
		String result = "";
		InpsSettore settore = getToSettore();
		InpsContratto contratto = getToContratto();
		Contrattodettaglio dettaglio = getToContrattodettaglio();
		result += "Dettaglio: " + dettaglio.toString();
		result += " - contratto: " + contratto.toString();
		result += " - settore: " + settore.toString();
		return result;
	}

	public static ImpresaContratto get(Subordinato subordinato) {
		// Trova il primo impresaContratto corrispondente al contratto del Subordinato.
		ImpresaContratto result = null;
		// The subordinato's impresa (via getToImpresa_2) and its detail must be set. The contract
		// is taken from the detail, so the match uses the detail's own contract.
		if (subordinato != null) {
			Integer idimpresa = subordinato.getToImpresa_2().getIdimpresa();
			Contrattodettaglio dettaglio = subordinato.getToContrattodettaglio();
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			InpsContratto contratto = dettaglio.getToInpsContratto();
			String idcontratto = contratto.getIdinpscontratto();
			String query = "SELECT * FROM IMPRESA_CONTRATTO";
			query += " WHERE IDIMPRESA = " + idimpresa;
			query += " AND IDINPSCONTRATTO = '" + idcontratto + "'";
			query += " AND IDCONTRATTODETTAGLIO = " + iddettaglio;
			SQLTemplate rawSelect = new SQLTemplate(ImpresaContratto.class, query);
			List<ImpresaContratto> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				result = list.get(0);
			}
		}
		return result;
	}

	/**
	 * impresa must be non-null. ORDER BY IDCONTRATTODETTAGLIO returns the link with the lowest
	 * detail id: with details 12 and 7, the row for 7 comes back.
	 */
	public static ImpresaContratto getFirst(Impresa impresa) {
		ImpresaContratto result = null;
		Integer idimpresa = impresa.getIdimpresa();
		String query = "SELECT * FROM IMPRESA_CONTRATTO";
		query += " WHERE IDIMPRESA = " + idimpresa;
		query += " ORDER BY IDCONTRATTODETTAGLIO";
		SQLTemplate rawSelect = new SQLTemplate(ImpresaContratto.class, query);
		List<ImpresaContratto> list = CayennePoConnection.performQuery(rawSelect);
		if (list != null && list.size() > 0) {
			result = list.get(0);
		}
		return result;
	}

	/**
	 * Matches on impresa and detail only, with no ORDER BY. If the impresa has this detail in two
	 * sectors, which sector is returned depends on the database's row order. Returns null when
	 * either argument is null or no link exists.
	 */
	public static InpsSettore getSettorePer(Impresa impresa, Contrattodettaglio dettaglio) {
		InpsSettore settore = null;
		ImpresaContratto ic = null;
		if (impresa != null && dettaglio != null) {
			Integer idimpresa = impresa.getIdimpresa();
			Integer iddettaglio = dettaglio.getIdcontrattodettaglio();
			String query = "SELECT * FROM IMPRESA_CONTRATTO";
			query += " WHERE IDIMPRESA = " + idimpresa;
			query += " AND IDCONTRATTODETTAGLIO = " + iddettaglio;
			SQLTemplate rawSelect = new SQLTemplate(ImpresaContratto.class, query);
			List<ImpresaContratto> list = CayennePoConnection.performQuery(rawSelect);
			if (list != null && list.size() > 0) {
				ic = list.get(0);
			}
			if (ic != null) {
				settore = ic.getToSettore();
			}
		}		
		return settore;
	}

	/**
	 * Scans the links in list order and breaks at the first match. found keeps the last value
	 * tested, which is false when the loop ends without a break. An empty or null list also gives
	 * false. isEdilizia, isPa, isIstruzione, isExEnpals and isSanita below use the same pattern.
	 */
	public static boolean isAgricoltura(Impresa impresa) {
		boolean found = false;
		List<ImpresaContratto> list = getList(impresa);
		if (list != null) {
			for (ImpresaContratto imp_contratto : list) {
				found = imp_contratto.isAgricoltura();
				if (found) {
					break;
				}
			}
		}
		return found;
	}
	
	public static boolean isEdilizia(Impresa impresa) {
		// E' edile?
		boolean found = false;
		List<ImpresaContratto> list = getList(impresa);
		if (list != null) {
			for (ImpresaContratto imp_contratto : list) {
				found = imp_contratto.isEdilizia();
				if (found) {
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Compares the Integer sector id with an int, which unboxes it, so the sector id must be set.
	 * The other single-link tests below compare the same way.
	 */
	private boolean isEdilizia() {
		boolean found;
		Integer id_settore = getIdinpssettore();
		found = (id_settore == 30);
		return found;
	}

	private boolean isAgricoltura() {
		boolean found;
		Integer id_settore = getIdinpssettore();
		found = (id_settore == 5);
		return found;
	}

	public static boolean isPa(Impresa impresa) {
		boolean found = false;
		List<ImpresaContratto> list = getList(impresa);
		if (list != null) {
			for (ImpresaContratto imp_contratto : list) {
				found = imp_contratto.isPa();
				if (found) {
					break;
				}
			}
		}
		return found;
	}

	public static boolean isIstruzione(Impresa impresa) {
		boolean found = false;
		List<ImpresaContratto> list = getList(impresa);
		if (list != null) {
			for (ImpresaContratto imp_contratto : list) {
				found = imp_contratto.isIstruzione();
				if (found) {
					break;
				}
			}
		}
		return found;
	}

	private boolean isPa() {
		boolean found;
		Integer id_settore = getIdinpssettore();
		found = (id_settore == 106);
		return found;
	}

	private boolean isSanita() {
		boolean found;
		Integer id_settore = getIdinpssettore();
		found = (id_settore == 90);
		return found;
	}
	
	/**
	 * Public, unlike isPa and isSanita, so a single link can be tested directly.
	 */
	public boolean isIstruzione() {
		boolean found;
		Integer id_settore = getIdinpssettore();
		found = (id_settore == 83);
		return found;
	}
	
	public boolean isExEnpals() {
		boolean found;
		Integer id_settore = getIdinpssettore();
		found = (id_settore == 96);
		return found;
	}
	


	public static boolean isExEnpals(Impresa impresa) {
		boolean found = false;
		List<ImpresaContratto> list = getList(impresa);
		if (list != null) {
			for (ImpresaContratto imp_contratto : list) {
				found = imp_contratto.isExEnpals();
				if (found) {
					break;
				}
			}
		}
		return found;
	}

	public static boolean isSanita(Impresa impresa) {
		boolean found = false;
		List<ImpresaContratto> list = getList(impresa);
		if (list != null) {
			for (ImpresaContratto imp_contratto : list) {
				found = imp_contratto.isSanita();
				if (found) {
					break;
				}
			}
		}
		return found;
	}

	// La descrizione e' quella del dettaglio del contratto.
	public String getDescrizione() {
		return getToContrattodettaglio().getDescrizione();
	}

}
