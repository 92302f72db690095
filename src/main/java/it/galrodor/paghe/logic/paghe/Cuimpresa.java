/*
 * Manages the per-company CU header for a data year, linked to a Cugruppo. getOrCreate returns an
 * existing header for the year and company, or creates a new group and header. It then records the
 * intermediary on the group, the signer on the header and the supplier found by AeUtils on the
 * group. createCuLavoratori then adds a Culavoratore for each relevant worker. delete removes the
 * workers' records, the header and finally its group.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Anagrafica;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.m770.AeUtils;
import it.galrodor.paghe.logic.paghe.auto._Cuimpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.cayenne.query.SQLTemplate;

public class Cuimpresa extends _Cuimpresa implements IDataObject {
	
	private static final Logger LOGGER = Logger.getLogger(Cuimpresa.class.getName());

	public Cuimpresa() {
	}
	
	/**
	 * Both arguments must be non-null. The match is on year, group id and company id, and the
	 * first row is kept.
	 */
	public static Cuimpresa get(Cugruppo cu_gruppo, Impresa impresa) {
		Cuimpresa cuImpresa = null;
		Integer anno_denuncia = cu_gruppo.getAnno();
		Integer idcugruppo = cu_gruppo.getIdcugruppo();
		Integer idimpresa = impresa.getIdimpresa();
		String query = "SELECT * FROM CUIMPRESA WHERE ANNO = " + anno_denuncia + " AND IDCUGRUPPO = " + idcugruppo + " AND IDIMPRESA = " + idimpresa;
		SQLTemplate selectQuery = new SQLTemplate(Cuimpresa.class, query);
		List<Cuimpresa> list = CayennePoConnection.performQuery(selectQuery);
		cuImpresa = ListUtils.getFirst(list); 
		return cuImpresa;
	}

	public static List<Cuimpresa> getList(Cugruppo cu_gruppo) {
		List<Cuimpresa> list = null;
		Integer anno_denuncia = cu_gruppo.getAnno();
		Integer idcugruppo = cu_gruppo.getIdcugruppo();
		String query = "SELECT * FROM CUIMPRESA WHERE ANNO = " + anno_denuncia + " AND IDCUGRUPPO = " + idcugruppo;
		SQLTemplate selectQuery = new SQLTemplate(Cuimpresa.class, query);
		list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}
	
	/**
	 * An existing header for the year and company is returned as it is, whatever its group, and
	 * the intermediary and signer arguments are then ignored. Only when none exists is a new group
	 * created for the header. The ids set after the two creating commits (intermediary, signer,
	 * supplier) are stored by the final commit.
	 */
	public static Cuimpresa getOrCreate(int annoDenuncia, Impresa impresa, Titolaredati intermediario, Personafisica firmatario) {
		Cuimpresa cuImpresa = null;
		if (impresa != null) {			
			cuImpresa = getFirst(annoDenuncia, impresa);
			if (cuImpresa == null) {
				Cugruppo cuGruppo = Cugruppo.create(annoDenuncia);
				cuImpresa = create(annoDenuncia, cuGruppo, impresa);
				if (intermediario != null) {
					Integer idintermediario = intermediario.getIdtitolaredati();
					cuGruppo.setIdintermediario(idintermediario);	
				}
				if (firmatario != null) {
					Integer idfirmatario = firmatario.getIdanagrafica();
					cuImpresa.setIdfirmatario(idfirmatario);
				}
				List<Object> list = AeUtils.getData2(impresa, intermediario, firmatario);
				if (list != null) {
					// The first element of the getData2 list is taken as the supplier's
					// Anagrafica.
					Anagrafica fornitore = (Anagrafica) list.get(0);
					cuGruppo.setIdfornitore(fornitore.getIdanagrafica());
				}				
				CayennePoConnection.myCommit(0);
			}
		}
		return cuImpresa;
	}
	
	/**
	 * Sets both the relationship to the group and the copied year, group id and company id that
	 * the SQL lookups filter on.
	 */
	private static Cuimpresa create(int annoDenuncia, Cugruppo cuGruppo, Impresa impresa) {
		Cuimpresa cuImpresa = null;
		if (impresa != null) {
			cuImpresa = CayennePoConnection.getDataContext().newObject(Cuimpresa.class);
			cuImpresa.setAnno(annoDenuncia);
			cuImpresa.setToCuGruppo(cuGruppo);
			cuImpresa.setIdcugruppo(cuGruppo.getIdcugruppo());
			cuImpresa.setIdimpresa(impresa.getIdimpresa());
			CayennePoConnection.myCommit(0);
		}
		return cuImpresa;
	}
	
	/**
	 * The year-and-company match does not look at the group, so with several groups the first row
	 * returned wins.
	 */
	public static Cuimpresa getFirst(int annoDenuncia, Impresa impresa) {
		Cuimpresa cuImpresa = null;
		cuImpresa = ListUtils.getFirst(getList(annoDenuncia, impresa));
		return cuImpresa;
	}
	
	private static List<Cuimpresa> getList(int annoDenuncia, Impresa impresa) {
		List<Cuimpresa> list = null;
		if (impresa != null) {
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT * FROM CUIMPRESA WHERE ANNO = " + annoDenuncia + " AND IDIMPRESA = " + idimpresa;
			SQLTemplate selectQuery = new SQLTemplate(Cuimpresa.class, query);
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

	public Personafisica getFirmatario() {
		Personafisica firmatario = null;
		Integer idFirmatario = getIdfirmatario();
		if (idFirmatario != null) {
			firmatario = Personafisica.get(idFirmatario);
		}
		return firmatario;
	}

	public Impresa getSostituto() {
		Impresa sostituto = null;
		Integer idSostituto = getIdimpresa();
		if (idSostituto != null) {
			sostituto = Impresa.get(idSostituto);
		}
		return sostituto;
	}

	/**
	 * The header's company must resolve to an Impresa. Culavoratore.getOrCreate is called for each
	 * worker in the set, and a null set creates nothing.
	 */
	public void createCuLavoratori() {
		Impresa impresa = getSostituto();
		int annoDenuncia = this.getAnno();
		Set<Lavoratore> lavoratori = impresa.getLavoratoriInForzaPerAnnoOConReddito(annoDenuncia, false);
		if (lavoratori != null) {
			LOGGER.log(Level.INFO, "createCuLavoratori() per lavoratori: " + ListUtils.getSize(lavoratori));
			for (Lavoratore lavoratore :  lavoratori) {
				Culavoratore.getOrCreate(this, lavoratore);
			}
		}
	}

	/**
	 * The group is read before the header is deleted. Worker records go first, then the header is
	 * committed, then the group is deleted through Cugruppo.delete. Other headers that may share
	 * that group are not checked.
	 */
	public static void delete(Cuimpresa cuImpresa) {
		if (cuImpresa != null && cuImpresa.canDelete()) {
			Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
			List<Culavoratore> cuLavoratoriList = cuImpresa.getCuLavoratoreArray();
			Culavoratore.deleteAll(cuLavoratoriList);
			CayennePoConnection.getDataContext().deleteObject(cuImpresa);
			CayennePoConnection.myCommit(0);
			Cugruppo.delete(cuGruppo);
			CayennePoConnection.myCommit(0);
		}
	}
	
	private boolean canDelete() {
		return true;
	}
	
	
	/**
	 * Uses model year 0 when there is no group and "?" when the company cannot be resolved.
	 */
	@Override
	public String toString() {
		int annoDenuncia = getAnno();
		int annoModello = 0;
		Cugruppo cuGruppo = getToCuGruppo();
		if (cuGruppo != null) {
			annoModello = cuGruppo.getAnnoModello(); 
		}
		String denominaz = "?";
		Impresa impresa = getImpresa();
		if (impresa != null) {
			denominaz = impresa.getDenominazione();
		}
        String str = "CU " + annoModello + " (dati " + annoDenuncia + ") Impresa " + denominaz;
		return str;
	}

	public Impresa getImpresa() {
		Impresa impresa = null;
		Integer idImpresa = getIdimpresa();
		if (idImpresa != null) {
			impresa = Impresa.get(idImpresa);
		}
		return impresa;
	}

	
	
	/**
	 * Counts the worker records whose progressivoae is not empty.
	 */
	public int countLavConProgressivo() {
		int n = 0;
		List<Culavoratore> list = this.getCuLavoratoreArray();
		if (list != null) {
			for (Culavoratore culavoratore : list) {
				if (StringUtils.isNotEmpty(culavoratore.getProgressivoae())) {
					n++;
				}
			}
		}
		return n;
	}

	/** 
	 * @return true se e solo se la CU per un dato annoPosizione è ancora provvisoria, 
	 *         cioè l'anno dei dati è uguale all'anno della posizione.
	 */
	public boolean isProvvisoria(int annoPosizione) {
		// Example: with data year 2023, position year 2023 gives true and 2024 gives false.
		boolean isProvvisoria = false;
		int annoRedditi = this.getAnno();
		if (annoPosizione == annoRedditi) {
			isProvvisoria = true;
		}
		return isProvvisoria;
	}
	
	
}
