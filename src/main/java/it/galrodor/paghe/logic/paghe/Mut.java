package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.auto._Mut;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Mut extends _Mut implements IDataObject {

	@Override
	public String toString() {
		String str = null;
		str = "Mut cod. " + this.getIddichiarazione();
		return str;
	}

	/**
	 * @param t titolare che si occupa della compilazione del documento.
	 * @param mese valore compreso nell'intervallo intero [1,12] oppure zero se l'MUT è annuale
	 * @param anno maggiore di zero
	 */
	public static Mut create(Titolaredati t, int mese, int anno){
		Mut mut = null;
		if(t != null){
			Integer idtipo = Tipodichiarazione.TIPO_MUT;
			Dichiarazione d = Dichiarazione.create(t, idtipo);
			d.setMese(Conversion.toShort(mese));
			d.setAnno(anno);
			Integer iddichiarazione = d.getIddichiarazione();
			mut = CayennePoConnection.getDataContext().newObject(Mut.class);
			mut.setToDichiarazione(d);
			mut.setIddichiarazione(iddichiarazione);

			CayennePoConnection.myCommit(0);
		}
		return mut;
	}

	public static Mut getOrCreate(Titolaredati t, int mese, int anno){
		Mut mut = null;
		if(t!=null){
			mut = get(t, mese, anno);
			if(mut==null){
				mut = create(t, mese, anno);
				CayennePoConnection.myCommit(0);
			}
		}
		return mut;
	}

	public static void delete(Mut mut){
		if(mut!=null && mut.canDelete()){
			Dichiarazione d = mut.getToDichiarazione();
			CayennePoConnection.getDataContext().deleteObject(mut);
			CayennePoConnection.myCommit(0);
			// The MUT is removed and committed before its declaration is deleted.
			Dichiarazione.delete(d);
		}
	}

	private boolean canDelete() {
		return true;
	}

	/**
	 * Estrae la prima mut presente nel DB che corrisponde alle chiavi primarie parziali che vengono passate
	 */
	public static Mut get(Titolaredati t, int mese, int anno){
		List<Mut> list = Mut.getList(t,mese,anno);
		Mut mut = ListUtils.getFirst(list);
		return mut;
	}

	/**
	 * Zero or negative mese or anno drops that filter, except that mese and anno both 0 select the
	 * profile (year 0); a null titolare drops the author filter entirely, so every MUT can be
	 * returned. With a titolare, declarations without author also match.
	 */
	public static List<Mut> getList(Titolaredati t, int mese, int anno) {
		String query = "SELECT MUT.* FROM MUT, DICHIARAZIONE WHERE MUT.IDDICHIARAZIONE = DICHIARAZIONE.IDDICHIARAZIONE";
		if(mese>0){
			query += " AND DICHIARAZIONE.MESE = " + mese;
		}
		if(anno>0 || (mese==0 && anno==0)){
			query += " AND DICHIARAZIONE.ANNO = " + anno;
		}
		if(t != null){
			Integer idtitolare = t.getIdtitolaredati();

			query += " AND (DICHIARAZIONE.IDAUTORE = " + idtitolare; // Accetta anche le dichiarazioni senza IDAUTORE
			query += " OR DICHIARAZIONE.IDAUTORE IS NULL)";
		}
		SQLTemplate selectQuery = new SQLTemplate(Mut.class, query);
		List<Mut> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	public int getMeseCompetenza() {
		int mese = this.getToDichiarazione().getMeseCompetenza();
		return mese;
	}

	public int getAnnoCompetenza() {
		int anno = this.getToDichiarazione().getAnnoCompetenza();
		return anno;
	}


	public Titolaredati getTitolaredati() {
		Titolaredati t = this.getToDichiarazione().getToTitolaredati();
		return t;
	}


	public void setTitolaredati(Titolaredati t) {
		this.getToDichiarazione().setToTitolaredati(t);
	}

	/**
	 * Torna il numero di imprese interessate da questa Mut
	 */
	public int countImprese() {
		List<MutImpresa> imprese = this.getMutImpresaArray();
		int n = ListUtils.getSize(imprese);
		return n;
	}

	/**
	 * Torna il numero di lavoratori dell'impresa passata
	 */
	public int countLavoratori(MutImpresa mutimpresa) {
		List<MutLavoratore> posizioni = mutimpresa.getMutLavoratoreArray();
		int n = ListUtils.getSize(posizioni);
		return n;
	}

	/**
	 * Returns null rather than an empty list when no rows are found.
	 */
	public List<Impresa> getImprese(){
		List<Impresa> list2 = null;
		List<MutImpresa> list = MutImpresa.getAll(this);
		if(list!=null){
			list2 = new ArrayList<Impresa>();
			for(MutImpresa mut_imp : list){
				Impresa impresa = mut_imp.getToImpresa_2();
				list2.add(impresa);
			}
		}
		return list2;
	}

	public static Mut getFromIdDichiarazione(Integer iddichiarazione) { // TODO: spostare in Dichiarazione. Estrarre direttamente via HashMap!
		Mut mut = null;
		if(iddichiarazione!=null){
			String query = "SELECT * FROM MUT WHERE IDDICHIARAZIONE = " + iddichiarazione;
			SQLTemplate selectQuery = new SQLTemplate(Mut.class, query);
			List<Mut> list = CayennePoConnection.performQuery(selectQuery);
			mut = ListUtils.getFirst(list);
		}
		return mut;
	}

	public String getAnno() {
		Dichiarazione dic = this.getToDichiarazione();
		Integer anno = dic.getAnno();
		String anno_str = String.valueOf(anno);
		return anno_str;
	}

	/**
	 * A null month yields the text "null", not an empty string.
	 */
	public String getMese() {
		Dichiarazione dic = this.getToDichiarazione();
		Short mese = dic.getMese();
		String mese_str = String.valueOf(mese);
		return mese_str;
	}

}
