/*
 * Holds the special data of a pay record (Datoretributivo) under the same IDDATORETRIBUTIVO and
 * owns a set of dependent records. create links both sides and builds bilateral-body entries from
 * the worker's social security profile. The getOrCreate methods return an existing dependent, or
 * create and commit a new one. delete removes the listed dependents through their own classes
 * before the record itself. Estero (by contribution type) and Contribsindacalista (by year) are
 * fetched with raw SQL, and the first match is taken.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Datoparticolare;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Datoparticolare extends _Datoparticolare implements IDataObject {

	@Override
	public String toString() {
		// A record without an id prints "errore" instead of failing on null.
		Integer id = getIddatoretributivo();
		String str = "errore";
		if (id != null) {
			str = id.toString();
		}		
		return str;
	}

	public static void delete(Datoparticolare datoparticolare) {
		// Dependents are removed first, each through its own class's delete. Only then is this
		// record marked for deletion and committed.
		if (datoparticolare != null && datoparticolare.canDelete()) {

			// elimina prima le entità dipendenti
			Datoretributivo datoretributivo = datoparticolare.getToDatoretributivo();			
			Premioris premioris = datoparticolare.getToPremioris();
			Premioris.delete(premioris);
			
			List<Convenzbilaterale> convenzList = datoparticolare.getConvenzbilateraleArray();
			Convenzbilaterale.delete(convenzList);
			
			Formazcig formazcig = datoparticolare.getToFormazcig();
			Formazcig.delete(formazcig);
			
			Eccedenzamassimale eccedenza = datoparticolare.getToEccedenzaMassim();
			Eccedenzamassimale.delete(eccedenza);

			Preavviso preavviso = datoparticolare.getToPreavviso();
			Preavviso.delete(preavviso);
			
			Bonus bonus = datoparticolare.getToBonus();
			Bonus.delete(bonus);
			
			// Estero rows are keyed by contribution type and Contribsindacalista rows by year, so
			// there can be several per record. Both are therefore removed with deleteAll instead
			// of a single delete.
			Estero.deleteAll(datoparticolare);
			
			// Contribatipica is fetched through Contribatipica.get instead of a relationship
			// getter before it is deleted.
			Contribatipica contribatipica = Contribatipica.get(datoparticolare);
			Contribatipica.delete(contribatipica);
			
			Contribsindacalista.deleteAll(datoparticolare);	
		
			Contrattoriallineamento contratto = datoparticolare.getToContrattoriallineamento();
			Contrattoriallineamento.delete(contratto);
			
			Lavdomicilio lavdom = datoparticolare.getToLavdomicilio();
			Lavdomicilio.delete(lavdom);			
		
			Dispintermittente dispintermittente = datoparticolare.getToDispintermittente();
			Dispintermittente.delete(dispintermittente);
			
			Dispsomministrati dispsomministrati = datoparticolare.getToDispSomministrati();
			Dispsomministrati.delete(dispsomministrati);
			
			Fondospeciale fondo = datoparticolare.getToFondospeciale();
			Fondospeciale.delete(fondo);
			
			CayennePoConnection.getDataContext().deleteObject(datoparticolare);
			CayennePoConnection.myCommit(0);
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * Each getOrCreate method commits only when it has to create the dependent. An existing one is
	 * returned as it is.
	 */
	public Preavviso getOrCreatePreavviso() {
		Preavviso p = getToPreavviso();
		if (p == null) {
			p = Preavviso.create(this);
			CayennePoConnection.myCommit(0);
		}
		return p;
	}

	public Bonus getOrCreateBonus() {
		Bonus b = getToBonus();
		if (b == null) {
			b = Bonus.create(this);
			CayennePoConnection.myCommit(0);
		}
		return b;
	}

	/**
	 * The lookup combines this record's id with the contribution type. A miss creates and commits
	 * a new Estero for that type.
	 */
	public Estero getOrCreateEstero(Tipocontribestero tipo) {
		Estero e = this.getToEstero(tipo);
		if (e == null) {
			e = Estero.create(this, tipo);
			CayennePoConnection.myCommit(0);
		}
		return e;
	}

	/**
	 * Returns the first row whose IDDATORETRIBUTIVO and IDTIPOCONTRIBESTERO match, with the type
	 * code quoted as a string. A null type returns null without querying.
	 */
	private Estero getToEstero(Tipocontribestero tipo) {
		Estero estero = null;
		if (tipo != null) {
			Integer iddato = getIddatoretributivo();
			String query = "SELECT * FROM ESTERO WHERE IDDATORETRIBUTIVO = " + iddato + " AND IDTIPOCONTRIBESTERO = '" + tipo.getIdtipocontribestero() + "'";
			SQLTemplate rawSelect = new SQLTemplate(Estero.class, query);
			List<Estero> list = CayennePoConnection.performQuery(rawSelect);
			estero = ListUtils.getFirst(list);
		}
		return estero;
	}

	public Contribatipica getOrCreateContribatipica() {
		Contribatipica ca = this.getToContribatipica();
		if (ca == null) {
			ca = Contribatipica.create(this);
			CayennePoConnection.myCommit(0);
		}
		return ca;
	}

	/**
	 * The int year is boxed when passed on, so it is never null in getToContribsindacalista and
	 * the query always runs.
	 */
	public Contribsindacalista getOrCreateContribsindacalista(int anno) {
		Contribsindacalista cs = this.getToContribsindacalista(anno);
		if (cs == null) {
			cs = Contribsindacalista.create(this, anno);
			CayennePoConnection.myCommit(0);
		}
		return cs;
	}

	/**
	 * Selects by record id and year and takes the first match. A null year returns null.
	 */
	public Contribsindacalista getToContribsindacalista(Integer anno) {
		Contribsindacalista contrib_sind = null;
		if (anno != null) {
			Integer iddato = getIddatoretributivo();
			String query = "SELECT * FROM CONTRIBSINDACALISTA WHERE IDDATORETRIBUTIVO = " + iddato + " AND ANNO = " + anno;
			SQLTemplate rawSelect = new SQLTemplate(Contribsindacalista.class, query);
			List<Contribsindacalista> list = CayennePoConnection.performQuery(rawSelect);
			contrib_sind = ListUtils.getFirst(list);
		}
		return contrib_sind;
	}

	public Contrattoriallineamento getOrCreateContrattoriallineamento() {
		Contrattoriallineamento cr = this.getToContrattoriallineamento();
		if (cr == null) {
			cr = Contrattoriallineamento.create(this);
			CayennePoConnection.myCommit(0);
		}
		return cr;
	}

	public Lavdomicilio getOrCreateLavdomicilio() {
		Lavdomicilio ld = this.getToLavdomicilio();
		if (ld == null) {
			ld = Lavdomicilio.create(this);
			CayennePoConnection.myCommit(0);
		}
		return ld;
	}

	/**
	 * Walks from the record through its Datoretributivo and Lavoratore to the worker profile, and
	 * creates nothing if there is no profile. For each INPS convention code on the social security
	 * profile, a matching Convenzbilaterale is fetched or created with the value 1.
	 */
	private static void createEntiBilaterali(Datoparticolare dato_part) {
		Profilolavoratore profiloLav = dato_part.getToDatoretributivo().getLavoratore().getToProfilolavoratore();
		if (profiloLav != null) {
			Profiloprevidenziale profiloPrev = Profiloprevidenziale.get(profiloLav);
			List<ProfiloprevInpscodconv> listPc = ProfiloprevInpscodconv.getList(profiloPrev);
			if (listPc != null) { 
				for (ProfiloprevInpscodconv pc : listPc) {
					InpsCodconv codConv = pc.getToInpsCodConv();
					// Creo l'ente bilaterale corrispondente
					Convenzbilaterale.getOrCreate(dato_part, codConv, 1);
				}
			}
		}
	}
	
	/**
	 * Gives the record the Datoretributivo's id and links both sides. It does not commit, and a
	 * null Datoretributivo returns null.
	 */
	public static Datoparticolare create(Datoretributivo dato_retrib) {
		Datoparticolare dato_part = null;
		if (dato_retrib != null) {
			dato_part = CayennePoConnection.getDataContext().newObject(Datoparticolare.class);
			dato_part.setIddatoretributivo(dato_retrib.getIddatoretributivo());
			dato_part.setToDatoretributivo(dato_retrib);
			dato_retrib.setToDatoparticolare(dato_part);
			// This must come after the links above, because createEntiBilaterali reaches the
			// worker through getToDatoretributivo.
			Datoparticolare.createEntiBilaterali(dato_part);
		}
		return dato_part;
	}

	/**
	 * Runs the same query as the private getToEstero. A null type returns null.
	 */
	public Estero getEstero(Tipocontribestero tipo) {
		Estero estero = null;
		if (tipo != null) {
			Integer iddato = getIddatoretributivo();
			String idtipocontrib = tipo.getIdtipocontribestero();
			String query = "SELECT * FROM ESTERO WHERE IDDATORETRIBUTIVO = " + iddato + " AND IDTIPOCONTRIBESTERO = '" + idtipocontrib + "'";
			SQLTemplate rawSelect = new SQLTemplate(Estero.class, query);
			List<Estero> list = CayennePoConnection.performQuery(rawSelect);
			estero = ListUtils.getFirst(list);
		}
		return estero;
	}
}
