/*
 * Clearable combo box offering fixed reduction percentages from 0% to 40% in steps of 10%. The
 * constructor adds the PercentualeRiduzione items to the inner combo box obtained from the base
 * class, each item renders its own label through toString, and getPercentualeSelezionata turns the
 * selection back into a fraction.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.swing.element.combobox.MyJComboBoxWithClear;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ComboPercRid extends MyJComboBoxWithClear {

	/**
	 * Create the panel.
	 */
	public ComboPercRid() {		
		super(HEIGHT_S);	
		setToolTipText("Il campo deve essere utilizzato per indicare la percentuale di riduzione che, a partire dal secondo anno consecutivo di CIG (in deroga), viene applicata ai beneficiari.");
		
		List<PercentualeRiduzione> items = PercentualeRiduzione.factoryList();
		for(PercentualeRiduzione item : items) {
			super.getComboBox().addItem(item);
		}
	}

	public double getPercentualeSelezionata() {
		// -1 is the sentinel for no selection, outside the listed range 0.0 to 0.4.
		double perc = -1;  // Non selezionato
		Object obj = super.getComboBox().getSelectedItem();
		if(obj!=null) {
			PercentualeRiduzione percObj = (PercentualeRiduzione) obj;
			perc = percObj.getPerc();
		}
		return perc;
	}

	// ######################################################################
	// PercentualeRiduzione
	// ###################################################################### 

	static class PercentualeRiduzione {

		private double perc = 0;		

		public PercentualeRiduzione(double perc) {
			this.perc = perc;
		}

		public double getPerc() {
			return perc;
		}

		@Override
		public String toString() {
			String str = null;
			// Matches the 0.0 item built by factoryList, which gets a text label instead of a
			// percentage.
			if(perc==0) {
				str = "Nessuna ulteriore riduzione";
			} else {
				// The % pattern multiplies by 100, so 0.1 formats as 10% and 0.3 as 30%.
				DecimalFormat df = new DecimalFormat("##%");
				String formattedPercent = df.format(perc);
				str = "Ulteriore riduzione del " + formattedPercent;
			}
			return str;		
		}

		public static List<PercentualeRiduzione> factoryList() {
			List<PercentualeRiduzione> list = new ArrayList<PercentualeRiduzione>();
			list.add(new PercentualeRiduzione(0.0));
			list.add(new PercentualeRiduzione(0.1));
			list.add(new PercentualeRiduzione(0.2));
			list.add(new PercentualeRiduzione(0.3));
			list.add(new PercentualeRiduzione(0.4));
			return list;
		}		


	}
}
