/*
 * Nine-column String table model, from Anno to Data annullamento, whose labels and method names
 * pair by index. For example, Mese uses getStrMeseriferimento and Impresa uses getToImpresa_2. No
 * sizes are set here.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;

public class ModelCedolinoNumerazione extends MyDataViewTableModel {

	public ModelCedolinoNumerazione() {
		String labels[] = {"Anno", "Mese", "Lavoratore", "Impresa", "Posizione", "Foglio", "Numerazione", "Elaborato", "Data annullamento" };
		String methods[] = { "getAnnoriferimento", "getStrMeseriferimento", "getToLavoratore", "getToImpresa_2", 
				"getIdposizione", "getToTipofoglio", "getNumerazioniAsText", "getStrUltimaelaborazione", "getDateAnnullamentoAsText"};
		Class[] classes = { String.class, String.class, String.class,String.class,String.class,String.class,String.class,String.class,String.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
	}
	

}
