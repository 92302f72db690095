/*
 * PDF document data holding a list of companies; the DbEntity constructor keeps the entity, names
 * the document Inpdap and then runs load.
 */
package it.galrodor.paghe.logic.main;

import it.galrodor.common.logic.PdfDataDocument;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.types.Consts;

import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.map.DbEntity;

public class InpdapPojo  extends PdfDataDocument {

	private List<Impresa> imprese = new ArrayList<Impresa>();
	private DbEntity dbentity_inpdap = null;

	public InpdapPojo() {
		
	}

	public InpdapPojo(Object inpdap) {

	}

	public InpdapPojo(DbEntity inpdap) {
		dbentity_inpdap = inpdap;
		this.setDocName("Inpdap");
		load();

	}

	private void load() {

	}

	/**
	 * Recreates the list if it was set to null, so addImpresa always has a list to add to.
	 */
	public List<Impresa> getImprese() {
		if (imprese == null) {
			imprese = new ArrayList<Impresa>();
		}
		return imprese;
	}

	public void addImpresa(Impresa impresa) {
		getImprese().add(impresa);
	}

	public Integer getAnno() {
		Integer anno = Consts.INTEGER_ZERO;
		return anno;
	}

	public Short getMese() {
		Short mese = Consts.SHORT_ZERO;
		return mese;
	}

	/**
	 * The holder returned is the global default from Titolaredati.
	 */
	public Titolaredati getTitolare() {
		Titolaredati titolare = Titolaredati.getPredefinitoGlobale();
		return titolare;
	}

}
