/*
 * Detail form for one worker record value, with a section combo, a record combo whose entries
 * depend on the chosen section, and a value text field. updateFields reads the selected
 * Culavrecord from PanelDatiLavDip, then clears and reloads the widgets and selects the record's
 * section and record. save validates the text through checkValore, writes it, commits and reloads
 * the parent table. Changing the section fires updateRecords, which reloads the record list.
 */
package it.galrodor.paghe.gui.dichiarazannuali.cu;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.cu.FModelloCu;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Curecord;
import it.galrodor.paghe.logic.paghe.Curecordsezione;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxCurecord;
import it.galrodor.swing.components.comboboxes.ComboBoxCurecordsezione;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PanelDatiLavDipDett extends MyPanelDetail {

	private PanelDatiLavDip panelParent = null;
	private static final String DEFAULT_TITLE = "Dettaglio record";
	private MyPanelBase panelCenter = null;
	private MyTextField textFieldValore = null;
	private ComboBoxCurecordsezione comboBoxSezione = null;
	private ComboBoxCurecord pickerRecord = null;

	public PanelDatiLavDipDett(PanelDatiLavDip panelParent) {
		this.panelParent= panelParent;        
        setTitle(DEFAULT_TITLE);
        addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// Both columns have zero weight, so any extra width is not given to either column.
			gbl_panelCenter.columnWeights = new double[] { 0.0, 0.0 };
			panelCenter.setLayout(gbl_panelCenter);
			MyLabel labelSezione = new MyLabel("Sezione");
			GridBagConstraints gbc_labelSezione = new GridBagConstraints();
			gbc_labelSezione.anchor = GridBagConstraints.WEST;
			gbc_labelSezione.insets = new Insets(10, 10, 5, 10);
			gbc_labelSezione.gridx = 0;
			gbc_labelSezione.gridy = 0;
			panelCenter.add(labelSezione, gbc_labelSezione);
			GridBagConstraints gbc_comboBoxSezione = new GridBagConstraints();
			gbc_comboBoxSezione.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSezione.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxSezione.gridx = 1;
			gbc_comboBoxSezione.gridy = 0;
			panelCenter.add(getComboBoxSezione(), gbc_comboBoxSezione);
			GridBagConstraints gbc_labelRecord = new GridBagConstraints();
			gbc_labelRecord.anchor = GridBagConstraints.WEST;
			gbc_labelRecord.insets = new Insets(5, 10, 5, 10);
			gbc_labelRecord.gridx = 0;
			gbc_labelRecord.gridy = 1;
			MyLabel labelRecord = new MyLabel("Campo");
			panelCenter.add(labelRecord, gbc_labelRecord);
			GridBagConstraints gbc_pickerRecord = new GridBagConstraints();
			gbc_pickerRecord.anchor = GridBagConstraints.WEST;
			gbc_pickerRecord.insets = new Insets(5, 10, 5, 10);
			gbc_pickerRecord.gridx = 1;
			gbc_pickerRecord.gridy = 1;
			panelCenter.add(getComboBoxRecord(), gbc_pickerRecord);			
			GridBagConstraints gbc_labelValore = new GridBagConstraints();
			gbc_labelValore.anchor = GridBagConstraints.WEST;
			gbc_labelValore.insets = new Insets(5, 10, 10, 10);
			gbc_labelValore.gridx = 0;
			gbc_labelValore.gridy = 2;
			MyLabel labelValore = new MyLabel("Valore");
			panelCenter.add(labelValore, gbc_labelValore);
			GridBagConstraints gbc_textFieldValore = new GridBagConstraints();
			gbc_textFieldValore.anchor = GridBagConstraints.WEST;
			gbc_textFieldValore.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldValore.gridx = 1;
			gbc_textFieldValore.gridy = 2;
			panelCenter.add(getTextFieldValore(), gbc_textFieldValore);			
		}
		return panelCenter;
	}

	private ComboBoxCurecordsezione getComboBoxSezione() {
		if (comboBoxSezione == null) {
			comboBoxSezione = new ComboBoxCurecordsezione();
			// Every section action reloads the record combo for that section.
			comboBoxSezione.addActionListener(new ActionListener() {				 
				public void actionPerformed(ActionEvent e) {
					updateRecords();					
				}
			});
		}
		return comboBoxSezione;
	}
	
	private ComboBoxCurecord getComboBoxRecord() {
		if (pickerRecord == null) {
			pickerRecord = new ComboBoxCurecord();
		}
		return pickerRecord;
	}	

	private MyTextField getTextFieldValore() {
		if (textFieldValore == null) {
			textFieldValore = new MyTextField();
		}
		return textFieldValore;
	}	

	/**
	 * Loads the records for the chosen section's anno and id, with the id narrowed to short. With
	 * no section selected, null is passed to load.
	 */
	private void updateRecords() {
		List<Curecord> list = null;
		Curecordsezione cuSez = getComboBoxSezione().getCurecordsezione();
		if (cuSez != null) {
			list = Curecord.getList(cuSez.getAnno(), cuSez.getIdcusezione().shortValue());			
		}		
		getComboBoxRecord().load(list);
	}
	
	protected void clearFields() {
		getComboBoxSezione().reset();
		getComboBoxRecord().reset();
		getTextFieldValore().clear();
		setTitle(DEFAULT_TITLE);
	}

	/**
	 * Only the value field is toggled; the combos are left as they are.
	 */
	private void enableFields(boolean b) {
		getTextFieldValore().setEnabled(b);
	}
	
	/**
	 * Sections come from the year after the record's anno, so a record with anno N lists the
	 * sections of N+1. With no record, null is passed to load.
	 */
	private void loadComboBoxes(Culavrecord cuLavRec) {
		List<Curecordsezione> cuSezList = null;
		if (cuLavRec != null) {
			cuSezList = Curecordsezione.getList(cuLavRec.getAnno()+1);					
		}
		getComboBoxSezione().load(cuSezList);
	}

	/**
	 * Clearing first keeps a previous record's values from lingering. The value field is enabled
	 * only when a record is selected.
	 */
	public void updateFields() {
		Culavrecord cuLavRec = panelParent.getCulavrecord();
		clearFields();
		enableFields(cuLavRec != null);
		loadComboBoxes(cuLavRec);
		if (cuLavRec != null) {
			setTitle(DEFAULT_TITLE + " - "+cuLavRec.toString());
			Curecord cuRec = cuLavRec.getToCuRecord();
			// The section is set before the record because updateRecords fills the record combo
			// from the selected section.
			getComboBoxSezione().setCurecordsezione(cuRec.getToCuRecordSezione());
			getComboBoxRecord().setCurecord(cuRec);
			getTextFieldValore().setText(cuLavRec.getValore());
		}
	}
	
	/**
	 * Does nothing without a selected row. Empty text clears the value to null. Non-empty text is
	 * stored trimmed only if checkValore accepts it; otherwise the stored value stays unchanged.
	 * The commit and the table reload run in every case.
	 */
	public void save() {
		Culavrecord cuLavRec = panelParent.getCulavrecord();
		if (cuLavRec != null) {
			String valore = getTextFieldValore().getText();
			if (StringUtils.isNotEmpty(valore)) {		
				if (checkValore(cuLavRec.getAnno(), cuLavRec.getIdcurecord(), valore)) {
					cuLavRec.setValore(StringUtils.trimString(valore));	
				}
			} else {
				cuLavRec.setValore(null);
			}
			CayennePoConnection.myCommit(0);
			panelParent.updateTable();
		}	
	}
	
	/**
	 * Checks only two anno values and returns true for any other. In both branches, the listed
	 * record ids need a value containing a slash: "01/03" passes, while "0103" shows the periods
	 * warning and returns false.
	 */
	private boolean checkValore(int anno, int idRecord, String valore) {
		if (anno == 2019) {
			switch (idRecord) {
			case 820:
			case 821:
			case 822:
			case 835:
			case 836:
			case 837:
			case 857:
			case 858:
			case 859:
			case 875:
			case 883:
				// Reached from save only with non-empty text, so the null test always passes
				// there.
				if (valore != null) {
					if (valore.indexOf("/") == -1) {
						Global.showWarning(FModelloCu.getErrorMsgPeriodi(valore));
						return false;
					}
				}
				break;				
			default:
			}
		} else if (anno == 2020) {
			switch (idRecord) {
			case 489:
			case 820:
			case 821:
			case 822:
			case 835:
			case 836:
			case 837:
			case 857:
			case 858:
			case 859:
			case 875:
			case 883:
				if (valore != null) {
					if (valore.indexOf("/") == -1) {
						Global.showWarning(FModelloCu.getErrorMsgPeriodi(valore));
						return false;
					}
				}
				break;
			case 896:
			case 897:
				Global.showWarning(FModelloCu.getErrorMsgAliquote(valore));
				return false;
			}
		}
		return true;
	}	
	
}
