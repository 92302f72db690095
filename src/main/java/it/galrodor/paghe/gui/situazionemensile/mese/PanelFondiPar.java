/*
 * Shows and edits, for one Denunciaaziendale, up to two fund adhesions and two fund revocations,
 * each made of a checkbox that unlocks a combo and, for adhesions, an employee-count text field.
 * Every widget is created lazily by its getter and kept in a field, so any method can reach any
 * widget in any order. updateFields first clears and enables the panel, then copies the linked
 * DaFondointerprof into the widgets. save works the other way: it calls
 * DaFondointerprof.deleteAll, rebuilds the links from whichever checkboxes are ticked, and
 * commits. The checkbox listeners and enableFields keep each combo and text field enabled only
 * while its checkbox is ticked.
 */
package it.galrodor.paghe.gui.situazionemensile.mese;

import it.galrodor.paghe.logic.paghe.DaFondointeradesione;
import it.galrodor.paghe.logic.paghe.DaFondointerprof;
import it.galrodor.paghe.logic.paghe.DaFondointerrevoca;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDaFondointeradesione;
import it.galrodor.swing.components.comboboxes.ComboBoxDaFondointerrevoca;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelFondiPar extends MyPanelWithTitle {

	/**
	 * Built once by getPanelCenter and handed to the titled container in the constructor.
	 */
	private MyPanelBase panelCenter = null;
	private MyCheckBox checkBoxRevoca1 = null;
	private MyCheckBox checkBoxRevoca2 = null;
	private MyCheckBox checkBoxAdesione1 = null;
	private MyCheckBox checkBoxAdesione2 = null;
	private MyTextField textFieldAdesione1NumDip = null;
	private MyTextField textFieldAdesione2NumDip = null;
	private ComboBoxDaFondointerrevoca comboBoxRevoca1 = null;
	private ComboBoxDaFondointerrevoca comboBoxRevoca2 = null;
	private ComboBoxDaFondointeradesione comboBoxAdesione1 = null;
	private ComboBoxDaFondointeradesione comboBoxAdesione2 = null;

	/**
	 * This is the default constructor
	 */
	public PanelFondiPar() {
		super();
		this.setTitle("Fondi paritetici interprofessionali"); 
		this.addPanel(getPanelCenter());
	}

	/**
	 * This method initializes panelCenter	
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {

			// The grid has four parts. Row 0 holds the info label across four columns. Rows 1 and
			// 2 hold the two adhesions: checkbox in column 0, combo in column 1, "Numero
			// dipendenti" label in column 2 and count field in column 3. Rows 3 and 4 hold the two
			// revocations, with a checkbox and a combo only.
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_textFieldAdesione2NumDip = new GridBagConstraints();
			gbc_textFieldAdesione2NumDip.fill = GridBagConstraints.NONE;
			gbc_textFieldAdesione2NumDip.gridy = 2;
			gbc_textFieldAdesione2NumDip.weightx = 0.0D;
			gbc_textFieldAdesione2NumDip.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAdesione2NumDip.anchor = GridBagConstraints.WEST;
			gbc_textFieldAdesione2NumDip.gridx = 3;

			GridBagConstraints gbc_textFieldAdesione1NumDip = new GridBagConstraints();
			gbc_textFieldAdesione1NumDip.fill = GridBagConstraints.NONE;
			gbc_textFieldAdesione1NumDip.gridy = 1;
			gbc_textFieldAdesione1NumDip.weightx = 0.0D;
			gbc_textFieldAdesione1NumDip.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAdesione1NumDip.anchor = GridBagConstraints.WEST;
			gbc_textFieldAdesione1NumDip.gridx = 3;
			
			
			
			
			GridBagConstraints gbc_labelInfo = new GridBagConstraints();
			gbc_labelInfo.anchor = GridBagConstraints.WEST;
			gbc_labelInfo.insets = new Insets(10, 10, 5, 10);
			gbc_labelInfo.gridx = 0;
			// Spanning columns 0 to 3 keeps the long label from widening column 0 alone.
			gbc_labelInfo.gridwidth = 4;
			gbc_labelInfo.gridy = 0;
			MyLabel labelInfo = new MyLabel("Informazioni relative alle comunicazioni di adesione e revoca ai Fondi Paritetici Interprofessionali nazionali per la formazione continua");

			GridBagConstraints gbc_labelAdesione2NumDip = new GridBagConstraints();
			gbc_labelAdesione2NumDip.gridx = 2;
			gbc_labelAdesione2NumDip.insets = new Insets(5, 10, 5, 10);
			gbc_labelAdesione2NumDip.anchor = GridBagConstraints.WEST;
			gbc_labelAdesione2NumDip.gridy = 2;			
			MyLabel labelAdesione2NumDip = new MyLabel("Numero dipendenti");

			GridBagConstraints gbc_labelAdesione1NumDip = new GridBagConstraints();
			gbc_labelAdesione1NumDip.gridx = 2;
			gbc_labelAdesione1NumDip.insets = new Insets(5, 10, 5, 10);
			gbc_labelAdesione1NumDip.anchor = GridBagConstraints.WEST;
			gbc_labelAdesione1NumDip.gridy = 1;
			MyLabel labelAdesione1NumDip = new MyLabel("Numero dipendenti");

			GridBagConstraints gbc_comboBoxAdesione2 = new GridBagConstraints();
			gbc_comboBoxAdesione2.fill = GridBagConstraints.NONE;
			gbc_comboBoxAdesione2.gridy = 2;
			gbc_comboBoxAdesione2.weightx = 0.0D;
			gbc_comboBoxAdesione2.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAdesione2.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAdesione2.gridx = 1;

			GridBagConstraints gbc_comboBoxRevoca2 = new GridBagConstraints();
			gbc_comboBoxRevoca2.fill = GridBagConstraints.NONE;
			gbc_comboBoxRevoca2.gridy = 4;
			gbc_comboBoxRevoca2.weightx = 0.0D;
			// The bottom inset of 10, instead of 5, is used only on row 4, the last row, to leave
			// a margin under the grid.
			gbc_comboBoxRevoca2.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxRevoca2.anchor = GridBagConstraints.WEST;
			gbc_comboBoxRevoca2.gridx = 1;

			GridBagConstraints gbc_comboBoxRevoca1 = new GridBagConstraints();
			gbc_comboBoxRevoca1.fill = GridBagConstraints.NONE;
			gbc_comboBoxRevoca1.gridy = 3;
			gbc_comboBoxRevoca1.weightx = 0.0D;
			gbc_comboBoxRevoca1.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxRevoca1.anchor = GridBagConstraints.WEST;
			gbc_comboBoxRevoca1.gridx = 1;

			GridBagConstraints gbc_checkBoxRevoca2 = new GridBagConstraints();
			gbc_checkBoxRevoca2.gridx = 0;
			gbc_checkBoxRevoca2.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxRevoca2.anchor = GridBagConstraints.WEST;
			gbc_checkBoxRevoca2.gridy = 4;

			GridBagConstraints gbc_checkBoxRevoca1 = new GridBagConstraints();
			gbc_checkBoxRevoca1.gridx = 0;
			gbc_checkBoxRevoca1.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxRevoca1.anchor = GridBagConstraints.WEST;
			gbc_checkBoxRevoca1.gridy = 3;

			GridBagConstraints gbc_checkBoxAdesione2 = new GridBagConstraints();
			gbc_checkBoxAdesione2.gridx = 0;
			gbc_checkBoxAdesione2.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxAdesione2.anchor = GridBagConstraints.WEST;
			gbc_checkBoxAdesione2.gridy = 2;

			GridBagConstraints gbc_checkBoxAdesione1 = new GridBagConstraints();
			gbc_checkBoxAdesione1.gridx = 0;
			gbc_checkBoxAdesione1.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxAdesione1.anchor = GridBagConstraints.WEST;
			gbc_checkBoxAdesione1.gridy = 1;

			// GridBagLayout places each component by its gridx/gridy constraints, so the order of
			// these add calls does not decide where it appears.
			panelCenter.add(getCheckBoxAdesione1(), gbc_checkBoxAdesione1);
			panelCenter.add(getCheckBoxAdesione2(), gbc_checkBoxAdesione2);
			panelCenter.add(getCheckBoxRevoca1(), gbc_checkBoxRevoca1);
			panelCenter.add(getCheckBoxRevoca2(), gbc_checkBoxRevoca2);
			panelCenter.add(getComboBoxRevoca1(), gbc_comboBoxRevoca1);
			panelCenter.add(getComboBoxRevoca2(), gbc_comboBoxRevoca2);
			panelCenter.add(getComboBoxAdesione2(), gbc_comboBoxAdesione2);


			panelCenter.add(labelAdesione1NumDip, gbc_labelAdesione1NumDip);
			panelCenter.add(labelAdesione2NumDip, gbc_labelAdesione2NumDip);
			
			panelCenter.add(labelInfo, gbc_labelInfo);
			
			panelCenter.add(getTextFieldAdesione1NumDip(), gbc_textFieldAdesione1NumDip);
			panelCenter.add(getTextFieldAdesione2NumDip(), gbc_textFieldAdesione2NumDip);
			
			
			// These constraints put comboBoxAdesione1 in cell (1,1), next to checkBoxAdesione1 in
			// row 1.
			GridBagConstraints gbc_comboBoxAdesione1 = new GridBagConstraints();
			gbc_comboBoxAdesione1.fill = GridBagConstraints.NONE;
			gbc_comboBoxAdesione1.gridy = 1;
			gbc_comboBoxAdesione1.weightx = 0.0D;
			gbc_comboBoxAdesione1.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAdesione1.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAdesione1.gridx = 1;
			panelCenter.add(getComboBoxAdesione1(), gbc_comboBoxAdesione1);

		}
		return panelCenter;
	}

	/**
	 * This method initializes checkBoxRevoca1	
	 */
	private MyCheckBox getCheckBoxRevoca1() {
		if (checkBoxRevoca1 == null) {
			checkBoxRevoca1 = new MyCheckBox("Revoca 1");
			// The listener runs on user clicks and calls eventRevoca1, which enables or resets the
			// paired combo.
			checkBoxRevoca1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					eventRevoca1();
				}
			});
		}
		return checkBoxRevoca1;
	}

	/**
	 * This method initializes checkBoxRevoca2	
	 */
	private MyCheckBox getCheckBoxRevoca2() {
		if (checkBoxRevoca2 == null) {
			checkBoxRevoca2 = new MyCheckBox("Revoca 2");
			checkBoxRevoca2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					eventRevoca2();
				}
			});
		}
		return checkBoxRevoca2;
	}

	/**
	 * This method initializes checkBoxAdesione1	
	 */
	private MyCheckBox getCheckBoxAdesione1() {
		if (checkBoxAdesione1 == null) {
			checkBoxAdesione1 = new MyCheckBox("Adesione 1");
			checkBoxAdesione1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					eventAdesione1();
				}
			});
		}
		return checkBoxAdesione1;
	}

	/**
	 * This method initializes checkBoxAdesione2	
	 */
	private MyCheckBox getCheckBoxAdesione2() {
		if (checkBoxAdesione2 == null) {
			checkBoxAdesione2 = new MyCheckBox("Adesione 2");
			checkBoxAdesione2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					eventAdesione2();
				}
			});
		}
		return checkBoxAdesione2;
	}

	/**
	 * This method initializes comboBoxRevoca1	
	 */
	private ComboBoxDaFondointerrevoca getComboBoxRevoca1() {
		if (comboBoxRevoca1 == null) {
			comboBoxRevoca1 = new ComboBoxDaFondointerrevoca();
			// Starts disabled. Only eventRevoca1, enableFields or updateFields turn it on.
			comboBoxRevoca1.setEnabled(false);
		}
		return comboBoxRevoca1;
	}

	/**
	 * This method initializes comboBoxRevoca2	
	 */
	private ComboBoxDaFondointerrevoca getComboBoxRevoca2() {
		if (comboBoxRevoca2 == null) {
			comboBoxRevoca2 = new ComboBoxDaFondointerrevoca();
			comboBoxRevoca2.setEnabled(false);
		}
		return comboBoxRevoca2;
	}

	/**
	 * This method initializes comboBoxAdesione1	
	 */
	private ComboBoxDaFondointeradesione getComboBoxAdesione1() {
		if (comboBoxAdesione1 == null) {
			// Unlike the other combos and fields, it is not disabled here. Its enabled state is
			// first set when eventAdesione1, clearFields or enableFields runs.
			comboBoxAdesione1 = new ComboBoxDaFondointeradesione();
		}
		return comboBoxAdesione1;
	}

	/**
	 * This method initializes comboBoxAdesione2	
	 */
	private ComboBoxDaFondointeradesione getComboBoxAdesione2() {
		if (comboBoxAdesione2 == null) {
			comboBoxAdesione2 = new ComboBoxDaFondointeradesione();
			comboBoxAdesione2.setEnabled(false);
		}
		return comboBoxAdesione2;
	}

	/**
	 * This method initializes textFieldAdesione1NumDip	
	 */
	private MyTextField getTextFieldAdesione1NumDip() {
		if (textFieldAdesione1NumDip == null) {
			textFieldAdesione1NumDip = new MyTextField();
			textFieldAdesione1NumDip.setEnabled(false);
		}
		return textFieldAdesione1NumDip;
	}

	/**
	 * This method initializes textFieldAdesione2NumDip	
	 */
	private MyTextField getTextFieldAdesione2NumDip() {
		if (textFieldAdesione2NumDip == null) {
			textFieldAdesione2NumDip = new MyTextField();
			textFieldAdesione2NumDip.setEnabled(false);
		}
		return textFieldAdesione2NumDip;
	}

	/**
	 * Ticking the box enables the combo. Unticking it resets the selection before disabling it, so
	 * re-ticking starts from an empty choice.
	 */
	protected void eventRevoca1() {
		boolean enabled = false;
		if (getCheckBoxRevoca1().isSelected()) {
			enabled = true;
		} else {
			getComboBoxRevoca1().reset();
		}
		getComboBoxRevoca1().setEnabled(enabled);
	}

	protected void eventRevoca2() {
		boolean enabled = false;
		if (getCheckBoxRevoca2().isSelected()) {
			enabled = true;
		} else {
			getComboBoxRevoca2().reset();
		}
		getComboBoxRevoca2().setEnabled(enabled);
	}

	/**
	 * Same rule as eventRevoca1. Unticking also clears the count field, so an old number does not
	 * reappear when the box is ticked again.
	 */
	protected void eventAdesione1() {
		boolean enabled = false;
		if (getCheckBoxAdesione1().isSelected()) {
			enabled = true;
		} else {
			getComboBoxAdesione1().reset();
			getTextFieldAdesione1NumDip().clear();
		}
		getComboBoxAdesione1().setEnabled(enabled);
		getTextFieldAdesione1NumDip().setEnabled(enabled);
	}

	protected void eventAdesione2() {
		boolean enabled = false;
		if (getCheckBoxAdesione2().isSelected()) {
			enabled = true;
		} else {
			getComboBoxAdesione2().reset();
			getTextFieldAdesione2NumDip().clear();
		}
		getComboBoxAdesione2().setEnabled(enabled);
		getTextFieldAdesione2NumDip().setEnabled(enabled);
	}

	/**
	 * Unticking through setSelected does not go through the checkbox listeners in this code, so
	 * every reset, clear and disable is written out here.
	 */
	public void clearFields() {
		getCheckBoxAdesione1().setSelected(false);
		getCheckBoxAdesione2().setSelected(false);
		getCheckBoxRevoca1().setSelected(false);
		getCheckBoxRevoca2().setSelected(false);
		getComboBoxRevoca1().reset();
		getComboBoxRevoca2().reset();
		getComboBoxAdesione2().reset();
		getComboBoxAdesione1().reset();
		getTextFieldAdesione1NumDip().clear();
		getTextFieldAdesione2NumDip().clear();
		getComboBoxRevoca1().setEnabled(false);
		getComboBoxRevoca2().setEnabled(false);
		getComboBoxAdesione2().setEnabled(false);
		getComboBoxAdesione1().setEnabled(false);
		getTextFieldAdesione1NumDip().setEnabled(false);
		getTextFieldAdesione2NumDip().setEnabled(false);
	}

	/**
	 * After forcing every widget to b, the event methods set each combo and field again from its
	 * own checkbox. For example, with b true and Adesione 1 unticked, eventAdesione1 resets and
	 * disables comboBoxAdesione1 and its count field.
	 */
	public void enableFields(boolean b) {
		getCheckBoxAdesione1().setEnabled(b);
		getCheckBoxAdesione2().setEnabled(b);
		getCheckBoxRevoca1().setEnabled(b);
		getCheckBoxRevoca2().setEnabled(b);

		getComboBoxRevoca1().setEnabled(b);
		getComboBoxRevoca2().setEnabled(b);
		getComboBoxAdesione2().setEnabled(b);
		getComboBoxAdesione1().setEnabled(b);

		getTextFieldAdesione1NumDip().setEnabled(b);
		getTextFieldAdesione2NumDip().setEnabled(b);

		eventAdesione1();
		eventAdesione2();

		eventRevoca1();
		eventRevoca2();
	}

	public void updateFields(Denunciaaziendale den) {

		// Clearing first leaves every box unticked, so enableFields then enables only the
		// checkboxes. With den null, everything ends disabled.
		clearFields();
		enableFields(den != null);
		
		if (den != null) {
			// If no record exists, the panel stays blank but editable.
			DaFondointerprof fondoInterprof = DaFondointerprof.get(den);
			if (fondoInterprof != null) {

				// Adesione1
				DaFondointeradesione adesione1 = fondoInterprof.getToDaFondoInterAdesione1();
				if (adesione1 != null){
					// Ticking the box here does not call eventAdesione1, so the combo and field
					// are enabled by hand below.
					getCheckBoxAdesione1().setSelected(true);
					getComboBoxAdesione1().setDaFondointeradesione(adesione1);
					// Conversion.toString turns the stored short into the field text.
					getTextFieldAdesione1NumDip().setText( Conversion.toString(fondoInterprof.getAdesione1numdip()) );
					getComboBoxAdesione1().setEnabled(true);
					getTextFieldAdesione1NumDip().setEnabled(true);
				}

				// Adesione2
				DaFondointeradesione adesione2 = fondoInterprof.getToDaFondoInterAdesione2();
				if (adesione2 != null){
					getCheckBoxAdesione2().setSelected(true);
					getComboBoxAdesione2().setDaFondointeradesione(adesione2);
					getTextFieldAdesione2NumDip().setText( Conversion.toString(fondoInterprof.getAdesione2numdip()) );
					getComboBoxAdesione2().setEnabled(true);
					getTextFieldAdesione2NumDip().setEnabled(true);
				}

				// Revoca1
				DaFondointerrevoca revoca1 = fondoInterprof.getToDaFondoInterRevoca1();
				if (revoca1 != null){
					getCheckBoxRevoca1().setSelected(true);
					// As with the adhesions, the combo is filled and enabled directly, because
					// ticking the box does not trigger eventRevoca1.
					getComboBoxRevoca1().setDaFondointerrevoca(revoca1);
					getComboBoxRevoca1().setEnabled(true);
				}

				// Revoca2
				DaFondointerrevoca revoca2 = fondoInterprof.getToDaFondoInterRevoca2();
				if (revoca2 != null){
					getCheckBoxRevoca2().setSelected(true);
					getComboBoxRevoca2().setDaFondointerrevoca(revoca2);
					getComboBoxRevoca2().setEnabled(true);
				}

			}


		}

	}


	/**
	 * With den null nothing is deleted or committed. Otherwise the old links are always removed
	 * first, so unticked entries disappear on save.
	 */
	public void save(Denunciaaziendale den) {
		if (den != null) {

			DaFondointerprof.deleteAll(den);

			// getOrCreate is called only inside a ticked branch. If nothing is ticked, save only
			// deletes and commits.
			if (getCheckBoxAdesione1().isSelected()){
				DaFondointerprof fondoInterprof = DaFondointerprof.getOrCreate(den);
				// The combo may have no choice. The link is then set to null and the count is not
				// read.
				DaFondointeradesione adesione1 = getComboBoxAdesione1().getDaFondointeradesione();
				fondoInterprof.setToDaFondoInterAdesione1(adesione1); // Aggiunge il nesso
				if(adesione1 != null) {
					String numDip = getTextFieldAdesione1NumDip().getText();
					if(numDip != null) {
						// Short.valueOf throws NumberFormatException on empty or non-numeric text
						// and on values outside -32768..32767, for example "40000". In that case
						// the count is left unset, so the commit below still runs after deleteAll.
						try {
							fondoInterprof.setAdesione1numdip(Short.valueOf(numDip));
						} catch (NumberFormatException ex) {
							// count left unset
						}
					}
				}
			}

			if (getCheckBoxAdesione2().isSelected()){
				DaFondointerprof fondoInterprof = DaFondointerprof.getOrCreate(den);
				DaFondointeradesione adesione2 = getComboBoxAdesione2().getDaFondointeradesione();
				fondoInterprof.setToDaFondoInterAdesione2(adesione2); // Aggiunge il nesso
				if(adesione2 != null) {
					String numDip = getTextFieldAdesione2NumDip().getText();
					// Same parsing rule as Adesione 1: unparsable or out-of-range text leaves the
					// count unset.
					if(numDip != null) {
						try {
							fondoInterprof.setAdesione2numdip(Short.valueOf(numDip));
						} catch (NumberFormatException ex) {
							// count left unset
						}
					}
				}
			}


			if (getCheckBoxRevoca1().isSelected()){
				DaFondointerprof fondoInterprof = DaFondointerprof.getOrCreate(den);
				DaFondointerrevoca revoca1 = getComboBoxRevoca1().getDaFondointerrevoca();
				// A ticked revocation with nothing chosen still stores the combo's result,
				// possibly null.
				fondoInterprof.setToDaFondoInterRevoca1(revoca1);
			}

			if (getCheckBoxRevoca2().isSelected()){
				DaFondointerprof fondoInterprof = DaFondointerprof.getOrCreate(den);
				DaFondointerrevoca revoca2 = getComboBoxRevoca2().getDaFondointerrevoca();
				fondoInterprof.setToDaFondoInterRevoca2(revoca2);
			}

			// One commit covers the deletion and all four link updates made above.
			CayennePoConnection.myCommit(0);
		}
	}

}
