/*
 * Collects a section, a record of that section and a free-text value for one model year. The
 * section combo is filled from Curecordsezione.getList(annoModello) when the panel is built. Each
 * action event from that combo runs updateRecords, which reloads the record combo with the records
 * of the chosen section. The dialog only gathers input, and callers read the three controls
 * through the getters.
 */
package it.galrodor.paghe.gui.dichiarazannuali.cu;

import it.galrodor.paghe.logic.paghe.Curecord;
import it.galrodor.paghe.logic.paghe.Curecordsezione;
import it.galrodor.swing.components.comboboxes.ComboBoxCurecord;
import it.galrodor.swing.components.comboboxes.ComboBoxCurecordsezione;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class DialogCuNuovoRecordLav extends MyJDialog {
	
	/**
	 * Model year used by both list lookups; it is assigned before addPanelCenter because
	 * getPanelCenter reads it.
	 */
	private int annoModello;
	
	private MyPanelBase panelCenter = null;
	private ComboBoxCurecordsezione comboBoxSezione = null;
	private ComboBoxCurecord comboBoxRecord = null;
	private MyTextField textFieldValore = null;

	public DialogCuNuovoRecordLav(int annoModello) {
		super();
		this.annoModello = annoModello;
		addPanelCenter(getPanelCenter());
		setSize(500, 300);
		setDialogTitle("Nuovo record");
	}
	
	@Override
	public MyPanelBase getPanelCenter() {
		if(panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			
			MyLabel labelSezione = new MyLabel("Sezione");
			GridBagConstraints gbc_labelSezione = new GridBagConstraints();
			gbc_labelSezione.insets = new Insets(10, 10, 5, 10);
			gbc_labelSezione.anchor = GridBagConstraints.WEST;
			gbc_labelSezione.gridx = 0;
			gbc_labelSezione.gridy = 0;
			panelCenter.add(labelSezione, gbc_labelSezione);
			
			comboBoxSezione = new ComboBoxCurecordsezione();
			// Every action from the section combo, including a change of selection, refills the
			// record combo, so the records shown always belong to the current section.
			comboBoxSezione.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateRecords();
				}
			});
			comboBoxSezione.load(Curecordsezione.getList(annoModello));
			GridBagConstraints gbc_comboBoxSezione = new GridBagConstraints();
			gbc_comboBoxSezione.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSezione.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxSezione.gridx = 1;
			gbc_comboBoxSezione.gridy = 0;
			panelCenter.add(comboBoxSezione, gbc_comboBoxSezione);
			
			MyLabel labelRecord = new MyLabel("Record");
			GridBagConstraints gbc_labelRecord = new GridBagConstraints();
			gbc_labelRecord.anchor = GridBagConstraints.WEST;
			gbc_labelRecord.insets = new Insets(5, 10, 5, 10);
			gbc_labelRecord.gridx = 0;
			gbc_labelRecord.gridy = 1;
			panelCenter.add(labelRecord, gbc_labelRecord);
			
			// Nothing here loads this combo; it is filled only by updateRecords.
			comboBoxRecord = new ComboBoxCurecord();
			GridBagConstraints gbc_comboBoxRecord = new GridBagConstraints();
			gbc_comboBoxRecord.anchor = GridBagConstraints.WEST;
			gbc_comboBoxRecord.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxRecord.gridx = 1;
			gbc_comboBoxRecord.gridy = 1;
			panelCenter.add(comboBoxRecord, gbc_comboBoxRecord);
			
			MyLabel labelValore = new MyLabel("Valore");
			GridBagConstraints gbc_labelValore = new GridBagConstraints();
			gbc_labelValore.anchor = GridBagConstraints.WEST;
			gbc_labelValore.insets = new Insets(5, 10, 10, 10);
			gbc_labelValore.gridx = 0;
			gbc_labelValore.gridy = 2;
			panelCenter.add(labelValore, gbc_labelValore);
			
			textFieldValore = new MyTextField();
			GridBagConstraints gbc_textFieldValore = new GridBagConstraints();
			gbc_textFieldValore.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldValore.anchor = GridBagConstraints.WEST;
			gbc_textFieldValore.gridx = 1;
			gbc_textFieldValore.gridy = 2;
			panelCenter.add(textFieldValore, gbc_textFieldValore);
		}
		return panelCenter;
	}
	
	/**
	 * These accessors let the caller read the choices and the typed value. They are non-null once
	 * the constructor has run, because it builds the panel.
	 */
	public ComboBoxCurecordsezione getComboBoxSezione() {
		return comboBoxSezione;
	}
	
	public ComboBoxCurecord getComboBoxRecord() {
		return comboBoxRecord;
	}
	
	public MyTextField getTextFieldValore() {
		return textFieldValore;
	}
	
	/**
	 * Reads the selected section. If there is one, it asks Curecord.getList for the model year and
	 * the section id; for example, year 2026 and id 3 give getList(2026, (short) 3). If no section
	 * is selected, null is passed to load, and the combo decides what to show. The id is narrowed
	 * with shortValue, so it keeps its value only within -32768 to 32767.
	 */
	private void updateRecords() {
		List<Curecord> list = null;
		Curecordsezione cuSez = getComboBoxSezione().getCurecordsezione();
		if(cuSez != null) {
			list = Curecord.getList(annoModello, cuSez.getIdcusezione().shortValue());
		}
		getComboBoxRecord().load(list);
	}

}
