/*
 * Lets the user pick up to three bilateral funds (InpsCodconv) for a company, either in its
 * standing setup (Impresafondoalternativo) or for one monthly declaration (DaFondoalternativo).
 * The update methods reset the three combos and then copy the record's three references into them
 * in order. The save methods copy the combos back into the record. The first combo alone decides
 * whether the record is kept or deleted.
 */
package it.galrodor.paghe.gui.datore.inps;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.DaFondoalternativo;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.logic.paghe.Impresafondoalternativo;
import it.galrodor.paghe.logic.paghe.InpsCodconv;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsCodConv;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelIntegrazSalarialeFondiAlt extends MyPanelBase {

		/**
		 * These three combos match the record's Codconv1, Codconv2 and Codconv3 references, in
		 * that order.
		 */
		private ComboBoxInpsCodConv comboEnteBil1 = null;
		private ComboBoxInpsCodConv comboEnteBil2 = null;
		private ComboBoxInpsCodConv comboEnteBil3 = null;
		
		public PanelIntegrazSalarialeFondiAlt() {
			setBorderTitle("Fondi alternativi");
			setLayout(new GridBagLayout());
			
			MyLabel labelEnteBil1 = new MyLabel("Ente bilaterale");
	        GridBagConstraints gbc_labelEnteBil = new GridBagConstraints();
	        // Every cell has 10 px on all sides, so adjacent rows are 20 px apart.
	        gbc_labelEnteBil.insets = new Insets(10, 10, 10, 10);
	        gbc_labelEnteBil.anchor = GridBagConstraints.WEST;
	        gbc_labelEnteBil.gridx = 0;
	        gbc_labelEnteBil.gridy = 0;
	        add(labelEnteBil1, gbc_labelEnteBil);

	        GridBagConstraints gbc_comboEnteBil1 = new GridBagConstraints();
	        gbc_comboEnteBil1.anchor = GridBagConstraints.WEST;
	        gbc_comboEnteBil1.insets = new Insets(10, 10, 10, 10);
	        gbc_comboEnteBil1.gridx = 1;
	        gbc_comboEnteBil1.gridy = 0;
	        add(getComboEnteBil1(), gbc_comboEnteBil1);	        
	        	  		
	        MyLabel labelEnteBil2 = new MyLabel("Ente bilaterale");
	        GridBagConstraints gbc_labelEnteBil2 = new GridBagConstraints();
	        gbc_labelEnteBil2.insets = new Insets(10, 10, 10, 10);
	        gbc_labelEnteBil2.anchor = GridBagConstraints.WEST;
	        gbc_labelEnteBil2.gridx = 0;
	        gbc_labelEnteBil2.gridy = 1;
	        add(labelEnteBil2, gbc_labelEnteBil2);
	        
	        GridBagConstraints gbc_comboEnteBil2 = new GridBagConstraints();
	        gbc_comboEnteBil2.anchor = GridBagConstraints.WEST;
	        gbc_comboEnteBil2.insets = new Insets(10, 10, 10, 10);
	        gbc_comboEnteBil2.gridx = 1;
	        gbc_comboEnteBil2.gridy = 1;
	        add(getComboEnteBil2(), gbc_comboEnteBil2);
	        
	        MyLabel labelEnteBil3 = new MyLabel("Ente bilaterale");
	        GridBagConstraints gbc_labelEnteBil3 = new GridBagConstraints();
	        gbc_labelEnteBil3.insets = new Insets(10, 10, 10, 10);
	        gbc_labelEnteBil3.anchor = GridBagConstraints.WEST;
	        gbc_labelEnteBil3.gridx = 0;
	        gbc_labelEnteBil3.gridy = 2;
	        add(labelEnteBil3, gbc_labelEnteBil3);
	        
	        GridBagConstraints gbc_comboEnteBil3 = new GridBagConstraints();
	        gbc_comboEnteBil3.anchor = GridBagConstraints.WEST;
	        gbc_comboEnteBil3.insets = new Insets(10, 10, 10, 10);
	        gbc_comboEnteBil3.gridx = 1;
	        gbc_comboEnteBil3.gridy = 2;
	        add(getComboEnteBil3(), gbc_comboEnteBil3);
	        
		}
		
		/**
		 * The combo is built lazily once and receives no items here, so its choices come from
		 * ComboBoxInpsCodConv itself.
		 */
		private ComboBoxInpsCodConv getComboEnteBil1() {
			if (comboEnteBil1 == null){
				comboEnteBil1 = new ComboBoxInpsCodConv();
			}
			return comboEnteBil1;
		}
		
		private ComboBoxInpsCodConv getComboEnteBil2() {			
			if (comboEnteBil2 == null){
				comboEnteBil2 = new ComboBoxInpsCodConv();
			}
			return comboEnteBil2;
		}
		
		private ComboBoxInpsCodConv getComboEnteBil3() {			
			if (comboEnteBil3 == null){
				comboEnteBil3 = new ComboBoxInpsCodConv();
			}
			return comboEnteBil3;
		}
		
		/**
		 * All three combos are reset so that a later load starts from an empty selection.
		 */
		private void clearFields() {
			getComboEnteBil1().reset();
			getComboEnteBil2().reset();
			getComboEnteBil3().reset();
		}

		/**
		 * Resetting first means a company with no Impresafondoalternativo record shows three empty
		 * combos instead of stale picks.
		 */
		public void updateFieldsConfig(Impresa impresa) {
			clearFields();
			Impresafondoalternativo impresaFondoAlt = Impresafondoalternativo.get(impresa);
			if (impresaFondoAlt != null) {
				getComboEnteBil1().setInpsCodconv(impresaFondoAlt.getToInpsCodconv1());
				getComboEnteBil2().setInpsCodconv(impresaFondoAlt.getToInpsCodconv2());
				getComboEnteBil3().setInpsCodconv(impresaFondoAlt.getToInpsCodconv3());
			}
		}

		/**
		 * The declaration's DaFondoalternativo record, when present, fills the three combos in
		 * order; otherwise they stay empty.
		 */
		public void updateFieldsMese(Denunciaaziendale den) {
			clearFields();
			DaFondoalternativo denFondoAlt = DaFondoalternativo.get(den);
			if (denFondoAlt != null) {
				getComboEnteBil1().setInpsCodconv(denFondoAlt.getToInpsCodconv1());
				getComboEnteBil2().setInpsCodconv(denFondoAlt.getToInpsCodconv2());
				getComboEnteBil3().setInpsCodconv(denFondoAlt.getToInpsCodconv3());
			}
		}

		/**
		 * With a first fund selected, the record is created if needed, all three references are
		 * stored and the change is committed; the second and third are stored as they are,
		 * including null. With no first fund, the record is deleted even if the second or third
		 * combo holds a value.
		 */
		public void saveConfig(final Impresa impresa) {
			final InpsCodconv ente1 = getComboEnteBil1().getInpsCodconv();
			if (ente1 != null) {			
				Impresafondoalternativo impresaFondoAlt = Impresafondoalternativo.getOrCreate(impresa);				
				impresaFondoAlt.setToInpsCodconv1(ente1);
				impresaFondoAlt.setToInpsCodconv2(getComboEnteBil2().getInpsCodconv());
				impresaFondoAlt.setToInpsCodconv3(getComboEnteBil3().getInpsCodconv());
				CayennePoConnection.myCommit(0);
			} else {
				Impresafondoalternativo.delete(Impresafondoalternativo.get(impresa));			
			}		
		}

		/**
		 * This follows the same rule as saveConfig for the declaration's DaFondoalternativo.
		 */
		public void saveMese(Denunciaaziendale den) {
			final InpsCodconv ente1 = getComboEnteBil1().getInpsCodconv();
			if (ente1 != null) {
				DaFondoalternativo denFondoAlt = DaFondoalternativo.getOrCreate(den);
				// The fields are set and the commit is made only when getOrCreate returned a
				// record.
				if (denFondoAlt != null) {				
					denFondoAlt.setToInpsCodconv1(ente1);
					denFondoAlt.setToInpsCodconv2(getComboEnteBil2().getInpsCodconv());
					denFondoAlt.setToInpsCodconv3(getComboEnteBil3().getInpsCodconv());
					CayennePoConnection.myCommit(0);
				}
			} else {
				DaFondoalternativo.delete(DaFondoalternativo.get(den));
			}
		}	

}
