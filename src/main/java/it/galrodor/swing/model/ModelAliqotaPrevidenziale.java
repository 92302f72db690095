/*
 * Table model with fifteen columns, each typed Percentage, whose labels and method names pair up
 * by position.
 */
package it.galrodor.swing.model;

import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.types.Percentage;

public class ModelAliqotaPrevidenziale extends MyDataViewTableModel {

	public ModelAliqotaPrevidenziale() {
		String labels[] = {"Aliquota datore","Aliquota lavoratore","IVS","DS","TFR","CUAF","CIG","MALATTIA","MATERNITA","IVS2","DS2","DS3","CIGS","CIGS2","MOBILITA"  };
		// Each method name must sit at the same index as its label, so Aliquota datore uses
		// getAliquotaTotDatore2 and MOBILITA uses getMobilita.
		String methods[] = { "getAliquotaTotDatore2","getAliquotaTotLav2","getIvs","getDs","getTfr","getCuaf",
				"getCig","getMalattia","getMaternita","getIvs2","getDs2","getDs3","getCigs","getCigs2","getMobilita" };
		Class[] classes = { Percentage.class,Percentage.class,Percentage.class,Percentage.class,Percentage.class,Percentage.class, 
				Percentage.class,Percentage.class,Percentage.class,Percentage.class,
				Percentage.class,Percentage.class,Percentage.class,Percentage.class,Percentage.class };
		this.labels = labels;
		this.methods = methods;
		this.classes = classes;
		// Widths are 150 and 170 for the two Aliquota columns and 0 for the rest.
		this.sizes = new int[] { 150,170,0,0,0,0,0,0,0,0,0,0,0,0,0,0 };
	}
	

}
