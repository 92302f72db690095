/*
 * Eight-column String table model whose labels and method names pair by index.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelCedolinoElemento extends MyDataViewTableModel {

	public ModelCedolinoElemento() {
		String labels[] = {"Codice", "Descrizione", "Quantit\u00e0", "Base", "Competenze", "Trattenute", "Figurativi", "Foglio" };
		String methods[] = { "getIdelemento", "getDescrizioneConNote","getStrQuantita","getStrBase","getStrCompetenza","getStrTrattenuta","getStrFigurativo", "getTipofoglio" };
		Class[] classes = { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
		// Widths are 70 for Codice, 400 for Descrizione and 150 for Foglio, with 0 for the five
		// columns between them.
		this.sizes = new int[] { 70, 400,0,0,0,0,0,150 };
	}
	

}
