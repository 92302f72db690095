/*
 * Builds a settings panel where the user sets paths for external programs and the PDF viewer
 * choice, then stores them in Config. getPanelCenter lays out each row with GridBagLayout, and
 * each component comes from a lazy getter that creates it once and reuses it. updateFields clears
 * the inputs and refills them from Config's static fields and from the detected remote-assistance
 * install. save copies the values back into Config and persists them through
 * GalrodorApp.boot.saveConfig. The system-viewer checkbox and the PDF viewer path field are kept
 * in step by updateOnCheckbox: the path is editable only while the checkbox is cleared.
 */
package it.galrodor.paghe.gui.config.generale;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.Launcher2;
import it.galrodor.swing.RemoteSupport;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.aaa.Launcher;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.MyTextFieldWithFilePicker;
import it.galrodor.swing.element.MyTextFieldWithFilePicker3Buttons;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JCheckBox;

/**
 * Classe che permette di impostare i percorsi dei software che interagiscono con il programma.
 *
 */
@SuppressWarnings("serial")
public class PanelSwEsterni extends MyPanelWithSave {

	/**
	 * Built on first call to getPanelCenter and reused afterwards; every other component is added
	 * into it.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Holds a full file path (SHOW_FILE), unlike the other pickers, which hold folders.
	 */
	private MyTextFieldWithFilePicker3Buttons textFieldPercAcrobat = null;
	private MyTextFieldWithFilePicker3Buttons textFieldPercFileTelF24 = null;
	private MyTextFieldWithFilePicker3Buttons textFieldPercFileTel770 = null;
	private MyTextFieldWithFilePicker3Buttons textFieldPercFileTelCu = null;
	private MyTextFieldWithFilePicker3Buttons textFieldPercSwUniemens = null;
	private MyTextFieldWithFilePicker3Buttons textFieldPercSwAssistRemota = null;
	/**
	 * When selected, the path in textFieldPercAcrobat is disabled and Config.pdfViewerSysDef is
	 * saved as true.
	 */
	private MyCheckBox checkBoxAcrobatAppSistema = null;
	private JCheckBox chckbxNewCheckBox;
	private MyLabel labelPercFileTelCu_1;
	/**
	 * Offers three fixed entries; its selection is neither loaded in updateFields nor written in
	 * save.
	 */
	private MyJComboBox comboBoxIntegrazioneCon;
	
	/**
	 * The title is set before the content panel is added, and building that panel also creates
	 * every input component.
	 */
	public PanelSwEsterni() {
		
		this.setTitle("Software esterni");		
		this.addPanel(getPanelCenter());		 
	}
	
	private MyPanelBase getPanelCenter() {
		
		// The null check makes construction run once, so later calls return the same panel and no
		// components are added twice.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();

			GridBagLayout layout = new GridBagLayout();
			panelCenter.setLayout(layout);

			// Grid rows by gridy: 0 remote assistance, 1 PDF viewer with its checkbox in column 2,
			// 2 Uniemens, 3 F24 with the intermediaries checkbox in column 2, 4 770, 5 CU, 6
			// integration combo.
			GridBagConstraints assistRemotaFieldConstraints = new GridBagConstraints();
			assistRemotaFieldConstraints.anchor = GridBagConstraints.WEST;
			// Row 0 uses a top inset of 10 instead of 5, so the first row sits further from the
			// panel edge.
			assistRemotaFieldConstraints.insets = new Insets(10, 10, 5, 10);
			assistRemotaFieldConstraints.gridx = 1;
			assistRemotaFieldConstraints.gridy = 0;

			GridBagConstraints assistRemotaLabelConstraints = new GridBagConstraints();
			assistRemotaLabelConstraints.gridx = 0;
			assistRemotaLabelConstraints.anchor = GridBagConstraints.WEST;
			assistRemotaLabelConstraints.insets = new Insets(10, 10, 5, 10);
			assistRemotaLabelConstraints.gridy = 0;

			GridBagConstraints uniemensFieldConstraints = new GridBagConstraints();
			uniemensFieldConstraints.gridx = 1;
			uniemensFieldConstraints.insets = new Insets(5, 10, 5, 10);
			uniemensFieldConstraints.anchor = GridBagConstraints.WEST;
			uniemensFieldConstraints.gridy = 2;

			GridBagConstraints uniemensLabelConstraints = new GridBagConstraints();
			uniemensLabelConstraints.gridx = 0;
			uniemensLabelConstraints.anchor = GridBagConstraints.WEST;
			uniemensLabelConstraints.insets = new Insets(5, 10, 5, 10);
			uniemensLabelConstraints.gridy = 2;

			// The constructor places the field at column 1, row 1, anchored west with no fill and
			// ipadx 300; the next line sets ipadx back to 0, so no padding is added and the width
			// comes from setFixedSize(300).
			GridBagConstraints acrobatFieldConstraints = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 300, 0);
			acrobatFieldConstraints.ipadx = 0;

			GridBagConstraints telematici770FieldConstraints = new GridBagConstraints();
			telematici770FieldConstraints.fill = GridBagConstraints.NONE;
			telematici770FieldConstraints.gridy = 4;
			telematici770FieldConstraints.weightx = 0.0;
			telematici770FieldConstraints.insets = new Insets(5, 10, 5, 10);
			telematici770FieldConstraints.ipadx = 0;
			telematici770FieldConstraints.anchor = GridBagConstraints.WEST;
			telematici770FieldConstraints.gridx = 1;

			GridBagConstraints telematici770LabelConstraints = new GridBagConstraints();
			telematici770LabelConstraints.gridx = 0;
			telematici770LabelConstraints.anchor = GridBagConstraints.WEST;
			telematici770LabelConstraints.insets = new Insets(5, 10, 5, 10);
			telematici770LabelConstraints.gridy = 4;

			GridBagConstraints spacerConstraints = new GridBagConstraints();
			spacerConstraints.gridx = 5;
			spacerConstraints.ipadx = 30;
			spacerConstraints.anchor = GridBagConstraints.WEST;
			spacerConstraints.insets = new Insets(5, 10, 5, 0);
			spacerConstraints.gridy = 3;

			GridBagConstraints wideSpacerConstraints = new GridBagConstraints();
			wideSpacerConstraints.anchor = GridBagConstraints.WEST;
			wideSpacerConstraints.insets = new Insets(5, 0, 5, 0);
			wideSpacerConstraints.gridx = 2;
			wideSpacerConstraints.gridy = 12;
			wideSpacerConstraints.ipadx = 300;
			wideSpacerConstraints.weightx = 0.0;
			wideSpacerConstraints.fill = GridBagConstraints.NONE;

			GridBagConstraints f24FieldConstraints = new GridBagConstraints();
			f24FieldConstraints.anchor = GridBagConstraints.WEST;
			f24FieldConstraints.insets = new Insets(5, 10, 5, 10);
			f24FieldConstraints.gridx = 1;
			f24FieldConstraints.gridy = 3;
			f24FieldConstraints.ipadx = 0;
			f24FieldConstraints.weightx = 0.0;
			f24FieldConstraints.fill = GridBagConstraints.NONE;

			GridBagConstraints f24LabelConstraints = new GridBagConstraints();
			f24LabelConstraints.anchor = GridBagConstraints.WEST;
			f24LabelConstraints.gridx = 0;
			f24LabelConstraints.gridy = 3;
			f24LabelConstraints.insets = new Insets(5, 10, 5, 10);

			// Placement comes from each constraints object's gridx and gridy, not from the order
			// of the add calls, so rows can be added out of sequence.
			panelCenter.add(getJTextFieldAcrobatPath(), acrobatFieldConstraints);

			MyLabel labelPercAcrobat = new MyLabel("Percorso Acrobat Reader");
			panelCenter.add(labelPercAcrobat, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));

			GridBagConstraints acrobatCheckBoxConstraints = new GridBagConstraints();
			acrobatCheckBoxConstraints.anchor = GridBagConstraints.WEST;
			acrobatCheckBoxConstraints.insets = new Insets(5, 10, 5, 10);
			acrobatCheckBoxConstraints.gridx = 2;
			acrobatCheckBoxConstraints.gridy = 1;
			panelCenter.add(getCheckBoxAcrobatAppSistema(), acrobatCheckBoxConstraints);

			MyLabel labelPercFileTelF24 = new MyLabel("Percorso file telematici F24Online");
			panelCenter.add(labelPercFileTelF24, f24LabelConstraints);
			panelCenter.add(getJTextFieldF24OnlinePath(), f24FieldConstraints);

			GridBagConstraints intermediariCheckBoxConstraints = new GridBagConstraints();
			intermediariCheckBoxConstraints.anchor = GridBagConstraints.WEST;
			intermediariCheckBoxConstraints.insets = new Insets(5, 10, 5, 10);
			intermediariCheckBoxConstraints.gridx = 2;
			intermediariCheckBoxConstraints.gridy = 3;
			panelCenter.add(getChckbxNewCheckBox(), intermediariCheckBoxConstraints);

			MyLabel labelPercFileTel770 = new MyLabel("Percorso file telematici 770Online");
			panelCenter.add(labelPercFileTel770, telematici770LabelConstraints);
			panelCenter.add(getJTextField770OnlinePath(), telematici770FieldConstraints);

			GridBagConstraints cuLabelConstraints = new GridBagConstraints();
			cuLabelConstraints.anchor = GridBagConstraints.WEST;
			cuLabelConstraints.insets = new Insets(5, 10, 5, 10);
			cuLabelConstraints.gridx = 0;
			cuLabelConstraints.gridy = 5;
			panelCenter.add(getLabelPercFileTelCu_1(), cuLabelConstraints);

			GridBagConstraints cuFieldConstraints = new GridBagConstraints();
			cuFieldConstraints.fill = GridBagConstraints.NONE;
			cuFieldConstraints.gridy = 5;
			cuFieldConstraints.weightx = 0.0;
			// A bottom inset of 10 instead of 5 leaves extra space under the CU row; the combo in
			// row 6 uses the same bottom inset.
			cuFieldConstraints.insets = new Insets(5, 10, 10, 10);
			cuFieldConstraints.ipadx = 0;
			cuFieldConstraints.anchor = GridBagConstraints.WEST;
			cuFieldConstraints.gridx = 1;
			panelCenter.add(getJTextFieldCuOnlinePath(), cuFieldConstraints);

			GridBagConstraints integrazioneLabelConstraints = new GridBagConstraints();
			integrazioneLabelConstraints.anchor = GridBagConstraints.WEST;
			integrazioneLabelConstraints.insets = new Insets(5, 10, 5, 10);
			integrazioneLabelConstraints.gridx = 0;
			integrazioneLabelConstraints.gridy = 6;
			MyLabel labelIntegrazioneCon = new MyLabel("Integazione con");
			panelCenter.add(labelIntegrazioneCon, integrazioneLabelConstraints);

			
			MyLabel labelPercSwUniemens = new MyLabel("Percorso software Uniemens");
			panelCenter.add(labelPercSwUniemens, uniemensLabelConstraints);
			panelCenter.add(getJTextFieldEmens(), uniemensFieldConstraints);

			
			MyLabel labelPercSwAssistRemota = new MyLabel("Percorso software assistenza remota");
			panelCenter.add(labelPercSwAssistRemota, assistRemotaLabelConstraints);
			panelCenter.add(getTextFieldPercSwAssistRemota(), assistRemotaFieldConstraints);

			GridBagConstraints integrazioneComboConstraints = new GridBagConstraints();
			integrazioneComboConstraints.anchor = GridBagConstraints.WEST;
			integrazioneComboConstraints.insets = new Insets(5, 10, 10, 10);
			integrazioneComboConstraints.gridx = 1;
			integrazioneComboConstraints.gridy = 6;
			panelCenter.add(getComboBoxIntegrazioneCon(), integrazioneComboConstraints);
		}
		return panelCenter;
	}

	private MyTextFieldWithFilePicker3Buttons getJTextFieldAcrobatPath() {

		if (textFieldPercAcrobat == null) {
			textFieldPercAcrobat = new MyTextFieldWithFilePicker3Buttons();
			// Hides the auto button and starts disabled, which matches the checkbox being created
			// selected in getCheckBoxAcrobatAppSistema.
			textFieldPercAcrobat.setOption(MyTextFieldWithFilePicker.SHOW_FILE);
			textFieldPercAcrobat.setFixedSize(300);
			textFieldPercAcrobat.getJButtonAuto().setVisible(false);
			textFieldPercAcrobat.setEnabled(false);
		}
		return textFieldPercAcrobat;
	}

	private MyCheckBox getCheckBoxAcrobatAppSistema() {
		if (this.checkBoxAcrobatAppSistema == null) {
			this.checkBoxAcrobatAppSistema = new MyCheckBox("Usa applicazione predefinita del sistema");
			// Starts selected; updateFields then overwrites this with Config.pdfViewerSysDef.
			this.checkBoxAcrobatAppSistema.setSelected(true);
			this.checkBoxAcrobatAppSistema.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Runs on user clicks and re-enables or disables the path field to match the
					// new checkbox state.
					updateOnCheckbox();
				}
			});
		}
		return this.checkBoxAcrobatAppSistema;
	}

	private MyTextFieldWithFilePicker3Buttons getJTextFieldF24OnlinePath() {

		if (textFieldPercFileTelF24 == null) {
			// The anonymous subclass overrides start() to open the F24 editor, and an IOException
			// appears as a warning dialog instead of propagating.
			textFieldPercFileTelF24 = new MyTextFieldWithFilePicker3Buttons() {
				@Override
				protected void start() {
					boolean doNotKeepWindowOpened = false;
					try {
						Launcher2.startF24EditorOnline(doNotKeepWindowOpened, null);
					} catch (IOException e) {
						Global.showWarning(e.getMessage());
					}
				}
			};
			textFieldPercFileTelF24.setOption(MyTextFieldWithFilePicker.SHOW_FOLDER);
			textFieldPercFileTelF24.setFixedSize(300);
			textFieldPercFileTelF24.setSearchDir(Consts.DefaultPath.getDefF24OnlineLocalPath());
			// The start button is hidden, so the picker only offers the path-choosing buttons.
			textFieldPercFileTelF24.getJButtonStart().setVisible(false);
		}
		return textFieldPercFileTelF24;
	}

	private MyTextFieldWithFilePicker3Buttons getJTextField770OnlinePath() {

		if (textFieldPercFileTel770 == null) {
			textFieldPercFileTel770 = new MyTextFieldWithFilePicker3Buttons() {
				@Override
				protected void start() {
					// The current calendar year from DateUtils is passed as the model year to the
					// 770 editor launcher.
					int annoModello = DateUtils.getAnnoCorrente();
					try {
						Launcher2.startM770EditorOnline(null, annoModello);
					} catch (IOException e) {
						Global.showWarning(e.getMessage());
					}
				}
			};
			textFieldPercFileTel770.setOption(MyTextFieldWithFilePicker.SHOW_FOLDER);
			textFieldPercFileTel770.setFixedSize(300);
			textFieldPercFileTel770.setSearchDir(Consts.DefaultPath.getDefM770OnlineLocalPath());
			textFieldPercFileTel770.getJButtonStart().setVisible(false);			
		}
		return textFieldPercFileTel770;
	}

	private MyTextFieldWithFilePicker3Buttons getJTextFieldCuOnlinePath() {

		if (textFieldPercFileTelCu == null) {
			// Works like the 770 field but calls the CU launcher with Launcher.Action.MENU and the
			// current year; IOException becomes a warning.
			textFieldPercFileTelCu = new MyTextFieldWithFilePicker3Buttons() {
				@Override
				protected void start() {
					int annoModello = DateUtils.getAnnoCorrente();
					try {
						Launcher2.startCuOnline(null, Launcher.Action.MENU, annoModello);
					} catch (IOException e) {
						Global.showWarning(e.getMessage());
					}
				}
			};
			textFieldPercFileTelCu.setOption(MyTextFieldWithFilePicker.SHOW_FOLDER);
			textFieldPercFileTelCu.setFixedSize(300);
			textFieldPercFileTelCu.setSearchDir(Consts.DefaultPath.getDefCuOnlineLocalPath());
			textFieldPercFileTelCu.getJButtonStart().setVisible(false);
		}
		return textFieldPercFileTelCu;
	}

	private MyTextFieldWithFilePicker3Buttons getJTextFieldEmens() {

		if (textFieldPercSwUniemens == null) {
			textFieldPercSwUniemens = new MyTextFieldWithFilePicker3Buttons();
			textFieldPercSwUniemens.setOption(MyTextFieldWithFilePicker.SHOW_FOLDER);
			textFieldPercSwUniemens.setFixedSize(300);
			// Besides the default search folder, this picker is given an application name to look
			// for, taken from the DEFAULT_INPS_EMENS_V3_APP constant.
			textFieldPercSwUniemens.setSearchApp(Consts.DefaultPath.DEFAULT_INPS_EMENS_V3_APP.getValue());
			textFieldPercSwUniemens.setSearchDir(Consts.getDefaultInpsEmensPath());

			
		}
		return textFieldPercSwUniemens;
	}
	
	private MyTextFieldWithFilePicker3Buttons getTextFieldPercSwAssistRemota() {

		if (textFieldPercSwAssistRemota == null) {
			textFieldPercSwAssistRemota = new MyTextFieldWithFilePicker3Buttons();
			// The auto, clear and select buttons are hidden, so this field only shows the folder
			// that updateFields detects.
			textFieldPercSwAssistRemota.setOption(MyTextFieldWithFilePicker.SHOW_FOLDER);
			textFieldPercSwAssistRemota.setFixedSize(300);
			textFieldPercSwAssistRemota.getJButtonAuto().setVisible(false);
			textFieldPercSwAssistRemota.getJButtonClear().setVisible(false);
			textFieldPercSwAssistRemota.getJButtonSelect().setVisible(false);
		}
		return textFieldPercSwAssistRemota;
	}

	private void updateOnCheckbox() {
		// Example: selected gives setEnabled(false) on the path field, so the system default
		// viewer is used; cleared gives setEnabled(true).
		boolean selected = getCheckBoxAcrobatAppSistema().isSelected();
		getJTextFieldAcrobatPath().setEnabled(!selected);
	}

	private void clearFields() {
		// Clears the checkbox and empties five path fields; the remote-assistance field is not
		// cleared here but is always overwritten in updateFields.
		getCheckBoxAcrobatAppSistema().setSelected(false);
		getJTextFieldAcrobatPath().clear();
		getJTextFieldF24OnlinePath().clear();
		getJTextField770OnlinePath().clear();
		getJTextFieldCuOnlinePath().clear();
		getJTextFieldEmens().clear();
	}

	@Override
	protected void updateFields() {
		// Clearing first means no stale value survives even if a later setter gets an empty Config
		// value.
		clearFields();

		String anyDeskPathStr = "";
		File anyDeskPath = RemoteSupport.getHelpDeskAppInstalled(RemoteSupport.HelpDeskApp.ANYDESK);
		// A null result means nothing was detected and the field stays empty; otherwise only the
		// parent folder is shown, e.g. a detected file C:\Tools\app.exe shows C:\Tools.
		if (anyDeskPath != null) {
			anyDeskPathStr = anyDeskPath.getParent();
		}
		getTextFieldPercSwAssistRemota().setText(anyDeskPathStr);
		getJTextFieldAcrobatPath().setText(Config._swAcrobatReaderFullPath);
		getJTextFieldF24OnlinePath().setText(Config.swF24OnlinePath);
		getJTextField770OnlinePath().setText(Config.sw770OnlinePath);
		getJTextFieldCuOnlinePath().setText(Config.swCuOnlinePath);
		getJTextFieldEmens().setText(Config.swInpsEmensPath);

		// The checkbox is set from code here rather than by a click, so the path field's enabled
		// state is synced explicitly on the next line.
		getCheckBoxAcrobatAppSistema().setSelected(Config.pdfViewerSysDef);

		updateOnCheckbox();
	}

	@Override
	protected void save() {
		// The PDF viewer path is written first, so the existence check below runs on the value
		// just stored.
		Config._swAcrobatReaderFullPath = getJTextFieldAcrobatPath().getText();
		// An empty path skips the check and is saved as is; a non-empty path that FileIO.exist
		// rejects triggers a warning and the reset below.
		if (StringUtils.isNotEmpty(Config._swAcrobatReaderFullPath)) {
			boolean exists = FileIO.exist(Config._swAcrobatReaderFullPath);
			if (!exists) {
				Global.showWarning("Attenzione impossibile trovare il percorso" + it.galrodor.types.Consts.NEW_LINE + Config._swAcrobatReaderFullPath);
				// The reset blanks both Config and the field, re-selects the checkbox and syncs
				// the field, so a missing path falls back to the system viewer.
				Config._swAcrobatReaderFullPath = "";
				getJTextFieldAcrobatPath().setText("");
				getCheckBoxAcrobatAppSistema().setSelected(true);
				updateOnCheckbox();
			}
		}
		// These four folder paths are copied as typed, with no existence check.
		Config.swF24OnlinePath = getJTextFieldF24OnlinePath().getText();
		Config.sw770OnlinePath = getJTextField770OnlinePath().getText();
		Config.swCuOnlinePath = getJTextFieldCuOnlinePath().getText();
		Config.swInpsEmensPath = getJTextFieldEmens().getText();

		// This is read after the possible reset above, so a rejected path is saved with
		// pdfViewerSysDef set to true.
		Config.pdfViewerSysDef = getCheckBoxAcrobatAppSistema().isSelected();

		// Until this call the new values exist only in Config's static fields; this call persists
		// them.
		GalrodorApp.boot.saveConfig();
	}

	private JCheckBox getChckbxNewCheckBox() {
		if (this.chckbxNewCheckBox == null) {
			// A plain JCheckBox created unselected; its state is not read in save or set in
			// updateFields.
			this.chckbxNewCheckBox = new JCheckBox("Per intermediari");
		}
		return this.chckbxNewCheckBox;
	}
	private MyLabel getLabelPercFileTelCu_1() {
		if (this.labelPercFileTelCu_1 == null) {
			this.labelPercFileTelCu_1 = new MyLabel("Percorso file telematici CU online");
		}
		return this.labelPercFileTelCu_1;
	}
	private MyJComboBox getComboBoxIntegrazioneCon() {
		if (this.comboBoxIntegrazioneCon == null) {
			this.comboBoxIntegrazioneCon = new MyJComboBox();
			// Items are added once, on first creation, so repeated getter calls do not duplicate
			// entries.
			this.comboBoxIntegrazioneCon.addItem("Niente");
			this.comboBoxIntegrazioneCon.addItem("GalrodorHR");
			this.comboBoxIntegrazioneCon.addItem("Bizneo");
		}
		return this.comboBoxIntegrazioneCon;
	}
}
