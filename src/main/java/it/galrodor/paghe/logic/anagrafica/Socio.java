/*
 * Represents one SOCIO row, which links an Impresa to a Personafisica as a member, and provides
 * static helpers that create, find and delete these rows through the shared data context of
 * CayennePoConnection. The finders run raw SQL filtered by IDIMPRESA and/or IDANAGRAFICA. Deletion
 * commits in different ways: delete(Socio) and deleteAll commit at once, while delete(List) only
 * marks objects for deletion and leaves the commit to the caller. The display getters read through
 * the linked Personafisica returned by getToPersonafisica_2.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.logic.anagrafica.auto._Socio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * The persistent class for the SOCIO database table.
 * 
 */
public class Socio extends _Socio implements IDoDeletable, IDataObject {

	public  Socio() {
		super();
	}
	
	@Override
	public String toString() {
		// The text comes entirely from the linked Personafisica, so a Socio prints the same as its
		// person.
		return getToPersonafisica_2().toString();	
	}
	
	/**
	 * Crea un nuovo oggetto <code>Socio</code> con la persistenza gestita da CayenneDoman
	 * @return il socio appena creato
	 */
	public static Socio crea(){
		// The object is registered in the shared data context, and both relationships are then
		// explicitly cleared. The caller sets them later, whereas create does both steps at once.
		Socio socio = CayennePoConnection.getDataContext().newObject(Socio.class);
		socio.setToPersonafisica(null);
		socio.setToImpresa(null);
		return socio;
	}
	
	public static void delete(Socio socio){
		// canDelete in this class always returns true, so the object is deleted and committed in
		// the same call.
		if(socio.canDelete()){
			CayennePoConnection.getDataContext().deleteObject(socio);
			CayennePoConnection.myCommit(0);
		}
	}
	
	
	public boolean canDelete(){
		return true;
	}
	
	/**
	 * Verifica se per l'impresa specificata l'utente indicato è già stato inserito tra soci
	 * @param impresa
	 * @param pf
	 * @return boolean
	 */
	public static boolean exist(Impresa impresa, Personafisica pf){
		// Both arguments are dereferenced to read their ids, so neither may be null. The method
		// returns true when at least one row matches the id pair.
		boolean result = false;
		Integer idimpresa = impresa.getIdimpresa();
		Integer idsoggetto = pf.getIdanagrafica();
		String query = "SELECT * FROM SOCIO WHERE IDIMPRESA = " + idimpresa + " AND IDANAGRAFICA = " + idsoggetto;
		SQLTemplate rawSelect = new SQLTemplate(Socio.class, query);
		List<Socio> soci = CayennePoConnection.performQuery(rawSelect);
		if ( soci != null && soci.size() > 0){
			result = true;
		}
		return result;
	}
	
	public static Socio create(Impresa impresa, Personafisica pf){
		Socio socio = CayennePoConnection.getDataContext().newObject(Socio.class);
		socio.setToImpresa(impresa);
		socio.setToPersonafisica(pf);
		return socio;	
	}


	/**
	 * Objects are only marked deleted in the data context and nothing is committed here, so the
	 * deletion reaches the database only when the caller commits. A null list does nothing.
	 */
	public static void delete(List<Socio> soci) {
		if (soci != null) {
			Iterator<Socio> iter = soci.iterator();
			while (iter.hasNext()) {
				Socio element = iter.next();
				CayennePoConnection.getDataContext().deleteObject(element);
			}
		}
		
	}


	/**
	 * Returns null, not an empty list, when impresa is null; otherwise the rows come back ordered
	 * by IDANAGRAFICA.
	 */
	public static List<Socio> getAll(Impresa impresa) {
		List<Socio> list = null;
		if (impresa != null){
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT * FROM SOCIO WHERE IDIMPRESA = " + idimpresa + " ORDER BY IDANAGRAFICA";			
			SQLTemplate rawSelect = new SQLTemplate(Socio.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}


	/**
	 * As in getAll, a null person yields null instead of an empty list.
	 */
	public static List<Socio> getList(Personafisica pf) {
		List<Socio> list = null;
		if (pf != null){
			Integer idanag = pf.getIdanagrafica();
			String query = "SELECT * FROM SOCIO WHERE IDANAGRAFICA = " + idanag;
			SQLTemplate rawSelect = new SQLTemplate(Socio.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	}


	/**
	 * Collects the ragione sociale or denominazione of each member's impresa and joins them with
	 * StringUtils.list2Csv. For example, two soci give a two-name list to join. A null input or an
	 * empty list returns null.
	 */
	public static String getImpresaFromSocioList(List<Socio> soci) {
		String str = null;
		if ( soci != null ){
			List<String> list = new ArrayList<String>();
			Iterator<Socio> iter = soci.iterator();
			while (iter.hasNext()) {
				Socio element = iter.next();
				Impresa impresa = element.getToImpresa_2();
				String rag = impresa.getRagionesocialeODenominazione();
				list.add( rag );
			}
			if (list.size() > 0){
				str = StringUtils.list2Csv( list, 10);
			}
		}
		return str;
	}

	public String getCognome() {
		return getToPersonafisica_2().getCognome();
	}


	public String getNome() {
		return getToPersonafisica_2().getNome();
	}

	
	public String getCf(){
		return getToPersonafisica_2().getCf();		
	}

	/**
	 * Deletes every member of the impresa on an all-or-nothing basis: each deletable socio is
	 * counted. The commit happens only if the count equals the list size, e.g. 3 of 3. Otherwise
	 * rollbackChanges discards all uncommitted changes in the context and an exception is raised.
	 * A null impresa or no members returns without any change.
	 */
	public static void deleteAll(Impresa impresa) throws GalrodorException{
		if (impresa == null){
			return;
		}
		List<Socio> listSoci = Socio.getAll(impresa);
		if (ListUtils.isEmpty(listSoci)){
			return;
		}
		int numeroSoci = listSoci.size();
		int numeroSociEliminate = 0;
		for (Socio socio : listSoci) {
			if (!socio.canDelete()) {
				continue;
			}
			CayennePoConnection.getDataContext().deleteObject(socio);
			numeroSociEliminate++;
		}
		if (numeroSociEliminate == numeroSoci){
			CayennePoConnection.myCommit(0);
		} else {
			CayennePoConnection.getDataContext().rollbackChanges();
			throw new GalrodorException("Impossibile eliminare Soci");
		}
	}

}
