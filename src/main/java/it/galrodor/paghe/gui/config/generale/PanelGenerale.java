/*
 * Lets the user view and edit application paths, font size and theme in a GridBagLayout grid, with
 * labels in column 0 and values in column 1 on rows 0 to 6. updateFields clears the controls and
 * refills them from two configuration classes: the swing-level it.galrodor.swing.aaa.Config for
 * paths and the imported application Config for font and theme. The font and theme listeners write
 * straight into the application Config as soon as the user changes a control, and each shows a
 * restart warning. save writes only the three directory settings and then calls
 * GalrodorApp.boot.saveConfig. Only the documents folder can be edited; the temp and log paths are
 * rebuilt from it on save.
 */
package it.galrodor.paghe.gui.config.generale;

import it.galrodor.paghe.gui.reporting.OOModel;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.Config;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.MyTextFieldWithFilePicker;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ButtonGroup;

public class PanelGenerale extends MyPanelWithSave {

	private MyPanelBase panelCenter = null;
	private MyTextFieldWithFilePicker textFieldPercCartFileTemp = null;
	private MyTextFieldWithFilePicker textFieldPercCartDoc = null;
	private MyTextFieldWithFilePicker textFieldPercFileLog = null;
	private MyTextFieldWithFilePicker textFieldPercCartMod = null;
	private MyJComboBox comboBoxDimCaratteri = null;
	private MyRadioButton radiobuttonTemaChiaro = null;
	private MyRadioButton radiobuttonTemaScuro = null;
	/**
	 * Groups the two theme radio buttons so selecting one deselects the other; each getter adds
	 * its button here when it first creates it.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();

	public PanelGenerale() {
		this.setTitle("Generale");
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * Builds the grid once. The constructor calls it, so every field made by the getters below
	 * exists before updateOtherPaths or save read those fields directly. The rows are: 0 temp
	 * folder, 1 documents folder, 2 log path, 3 models path, 4 font size, 5 and 6 the two theme
	 * buttons.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());
			
			GridBagConstraints gbc_textFieldPercCartMod = new GridBagConstraints();
			gbc_textFieldPercCartMod.gridx = 1;
			gbc_textFieldPercCartMod.anchor = GridBagConstraints.WEST;
			gbc_textFieldPercCartMod.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldPercCartMod.gridy = 3;
			
			GridBagConstraints gbc_labelPercCartMod = new GridBagConstraints();
			gbc_labelPercCartMod.gridx = 0;
			gbc_labelPercCartMod.anchor = GridBagConstraints.WEST;
			gbc_labelPercCartMod.insets = new Insets(5, 10, 5, 10);
			gbc_labelPercCartMod.gridy = 3;		

			//ROW 12:
			GridBagConstraints gbcRow12 = new GridBagConstraints();
			gbcRow12.fill = GridBagConstraints.NONE;
			gbcRow12.gridy = 12;
			gbcRow12.weightx = 0;
			gbcRow12.ipadx = 300;
			gbcRow12.anchor = GridBagConstraints.WEST;
			gbcRow12.insets = new Insets(5, 0, 5, 0);
			gbcRow12.gridx = 2;
			
			//ROW 10:
			GridBagConstraints gbcRow10 = new GridBagConstraints();
			gbcRow10.fill = GridBagConstraints.NONE;
			gbcRow10.gridy = 10;
			gbcRow10.weightx = 0;
			gbcRow10.insets = new Insets(5, 0, 5, 0);
			gbcRow10.anchor = GridBagConstraints.WEST;
			gbcRow10.ipadx = 300;
			gbcRow10.gridx = 2;

			GridBagConstraints gbc_textFieldPercFileLog = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), PanelConfigGenerale.TEXT_FIELD_WIDTH, 0);
			// ipadx is reset to 0 after the constructor set it to TEXT_FIELD_WIDTH, so no internal
			// padding is added on top of the width given by setFixedSize.
			gbc_textFieldPercFileLog.ipadx = 0;
			GridBagConstraints gbc_textFieldPercCartDoc = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), PanelConfigGenerale.TEXT_FIELD_WIDTH, 0);
			gbc_textFieldPercCartDoc.ipadx = 0;
			
			//Se alzi la Y alza il labels e lascia sto fermo
			GridBagConstraints gbc_labelPercFileLog = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_labelPercCartDoc = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_labelPercCartFileTemp = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0);
			
			final MyLabel labelPercCartFileTemp = new MyLabel("Percorso cartella file temporanei");
			this.panelCenter.add(labelPercCartFileTemp, gbc_labelPercCartFileTemp);
			
			final GridBagConstraints gbc_textFieldPercCartFileTemp = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), PanelConfigGenerale.TEXT_FIELD_WIDTH, 0);
			gbc_textFieldPercCartFileTemp.ipadx = 0;

			this.panelCenter.add(this.getTextFieldPercCartFileTemp(), gbc_textFieldPercCartFileTemp);

			final MyLabel labelDimCaratteri = new MyLabel("Dimensione caratteri applicazione");
			final GridBagConstraints gbc_labelDimCaratteri = new GridBagConstraints();
			gbc_labelDimCaratteri.anchor = GridBagConstraints.WEST;
			gbc_labelDimCaratteri.insets = new Insets(5, 10, 5, 10);
			gbc_labelDimCaratteri.gridx = 0;
			gbc_labelDimCaratteri.gridy = 4;
			this.panelCenter.add(labelDimCaratteri, gbc_labelDimCaratteri);

			final GridBagConstraints gbc_comboBoxDimCaratteri = new GridBagConstraints();
			gbc_comboBoxDimCaratteri.anchor = GridBagConstraints.WEST;
			gbc_comboBoxDimCaratteri.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxDimCaratteri.gridx = 1;
			gbc_comboBoxDimCaratteri.gridy = 4;

			this.panelCenter.add(this.getComboBoxDimCaratteri(), gbc_comboBoxDimCaratteri);
			final MyLabel labelTema = new MyLabel("Tema");
			
			GridBagConstraints gbc_labelTema = new GridBagConstraints();
			gbc_labelTema.anchor = GridBagConstraints.WEST;
			gbc_labelTema.insets = new Insets(5, 10, 5, 10);
			gbc_labelTema.gridx = 0;
			gbc_labelTema.gridy = 5;
			
			this.panelCenter.add(labelTema, gbc_labelTema);
			
			final GridBagConstraints gbcRadioButtonTema = new GridBagConstraints();
			gbcRadioButtonTema.anchor = GridBagConstraints.WEST;
			gbcRadioButtonTema.insets = new Insets(5, 10, 5, 10);
			gbcRadioButtonTema.gridx = 1;
			gbcRadioButtonTema.gridy = 5;
						
			this.panelCenter.add(this.getRadiobuttonTemaChiaro(), gbcRadioButtonTema);

			final GridBagConstraints gbc_radiobuttonTemaScuro = new GridBagConstraints();
			gbc_radiobuttonTemaScuro.anchor = GridBagConstraints.WEST;
			gbc_radiobuttonTemaScuro.insets = new Insets(5, 10, 5, 10);
			gbc_radiobuttonTemaScuro.gridx = 1;
			gbc_radiobuttonTemaScuro.gridy = 6;

			this.panelCenter.add(this.getRadiobuttonTemaScuro(), gbc_radiobuttonTemaScuro);

			this.panelCenter.add(this.getTextFieldPercCartDoc(), gbc_textFieldPercCartDoc);
			this.panelCenter.add(this.getTextFieldPercFileLog(), gbc_textFieldPercFileLog);
			
			final MyLabel labelPercFileLog = new MyLabel("Percorso file di log");
			this.panelCenter.add(labelPercFileLog, gbc_labelPercFileLog);
			


			final MyLabel labelPercCartDoc = new MyLabel("Percorso cartella documenti");
			this.panelCenter.add(labelPercCartDoc, gbc_labelPercCartDoc);
			
			final MyLabel labelPercCartMod = new MyLabel("Percorso cartella modelli");
			labelPercCartMod.setToolTipText("Percorso cartella modelli di OpenOffice");
			this.panelCenter.add(labelPercCartMod, gbc_labelPercCartMod);
			
			this.panelCenter.add(this.getTextFieldPercCartMod(), gbc_textFieldPercCartMod);
		}
		return this.panelCenter;
	}
	
	private MyTextFieldWithFilePicker getTextFieldPercCartFileTemp() {
		if (this.textFieldPercCartFileTemp == null) {
			this.textFieldPercCartFileTemp = new MyTextFieldWithFilePicker();
			this.textFieldPercCartFileTemp.setOption(MyTextFieldWithFilePicker.SHOW_FOLDER);
			this.textFieldPercCartFileTemp.setFixedSize(PanelConfigGenerale.TEXT_FIELD_WIDTH);
			// Disabled because the temp folder is not chosen directly; save rebuilds it from the
			// documents folder.
			this.textFieldPercCartFileTemp.setEnabled(false);
		}
		return this.textFieldPercCartFileTemp;
	}

	private MyJComboBox getComboBoxDimCaratteri() {
		if (this.comboBoxDimCaratteri == null) {
			// Only these three sizes are offered. They are strings so they can be compared
			// directly with the string Config.appFontSize.
			final List<String> allowedSizes = new LinkedList<String>();
			allowedSizes.add("10");
			allowedSizes.add("12");
			allowedSizes.add("14");
			this.comboBoxDimCaratteri = new MyJComboBox();
			this.comboBoxDimCaratteri.loadComboWithString(allowedSizes);
			this.comboBoxDimCaratteri.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// The warning appears only when the choice differs from Config.appFontSize:
					// choosing 14 while 12 is stored warns, choosing 12 again does not. Either way
					// the value is written to Config here, not in save.
					final Object selected = getComboBoxDimCaratteri().getSelectedItem();
					if (selected != null) {
						if (!selected.equals(Config.appFontSize)) {
							Global.showWarning("Per applicare il cambiamento della dimensione dei caratteri è necessario, dopo aver salvato, riavviare l'applicazione");
						}
						final String selectedSize = (String) selected;
						Config.appFontSize = selectedSize;
					}
				}
				
			});
			
			
		}
		return this.comboBoxDimCaratteri;
	}

	private MyTextFieldWithFilePicker getTextFieldPercCartDoc() {
		if (this.textFieldPercCartDoc == null) {
			this.textFieldPercCartDoc = new MyTextFieldWithFilePicker();
			this.textFieldPercCartDoc.setOption(MyTextFieldWithFilePicker.SHOW_FOLDER);
			this.textFieldPercCartDoc.setFixedSize(PanelConfigGenerale.TEXT_FIELD_WIDTH);
			// The only path field left enabled; the other three are for display only.
			this.textFieldPercCartDoc.setEnabled(true);
		}
		return this.textFieldPercCartDoc;
	}

	private MyTextFieldWithFilePicker getTextFieldPercFileLog() {
		if (this.textFieldPercFileLog == null) {
			this.textFieldPercFileLog = new MyTextFieldWithFilePicker();
			this.textFieldPercFileLog.setOption(MyTextFieldWithFilePicker.SHOW_FOLDER);
			this.textFieldPercFileLog.setFixedSize(PanelConfigGenerale.TEXT_FIELD_WIDTH);
			this.textFieldPercFileLog.setEnabled(false);
		}
		return this.textFieldPercFileLog;
	}

	/**
	 * Derives the two dependent paths by appending a backslash and a folder name to the documents
	 * path, e.g. C:\Dati gives C:\Dati\Temp and C:\Dati\Logs. It reads the fields directly rather
	 * than through the getters, so it relies on getPanelCenter having created them.
	 */
	private void updateOtherPaths(){
		final String docsPath = this.textFieldPercCartDoc.getText();
		final String tempPath = docsPath + "\\Temp";
		final String logPath = docsPath + "\\Logs";

		this.textFieldPercCartFileTemp.setText(tempPath);
		this.textFieldPercFileLog.setText(logPath);
	}
	
	private MyTextFieldWithFilePicker getTextFieldPercCartMod() {
		if (this.textFieldPercCartMod == null) {
			this.textFieldPercCartMod = new MyTextFieldWithFilePicker();
			this.textFieldPercCartMod.setOption(MyTextFieldWithFilePicker.SHOW_FOLDER);
			this.textFieldPercCartMod.setFixedSize(PanelConfigGenerale.TEXT_FIELD_WIDTH);
			// Shows the index-file path from OOModel; save never reads this field, so the value is
			// for display only.
			this.textFieldPercCartMod.setEnabled(false);
		}
		return this.textFieldPercCartMod;
	}
	

	private MyRadioButton getRadiobuttonTemaChiaro() {
		if (this.radiobuttonTemaChiaro == null) {
			this.radiobuttonTemaChiaro = new MyRadioButton("Chiaro");
			// Both theme buttons call changedRadioTheme, which checks the final selection state
			// instead of which button fired.
			this.radiobuttonTemaChiaro.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					changedRadioTheme();
				}
			});
			
			this.buttonGroup.add(this.radiobuttonTemaChiaro);
		}
		return this.radiobuttonTemaChiaro;
	}

	private MyRadioButton getRadiobuttonTemaScuro() {
		if (this.radiobuttonTemaScuro == null) {
			this.radiobuttonTemaScuro = new MyRadioButton("Scuro");
			this.radiobuttonTemaScuro.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					changedRadioTheme();
				}
			});
			this.buttonGroup.add(this.radiobuttonTemaScuro);
		}
		return this.radiobuttonTemaScuro;
		

	}

	/**
	 * Both theme buttons are deselected here, and updateFields then selects exactly one of them,
	 * because the theme it computes is never null.
	 */
	private void clearFields() {
		this.getTextFieldPercCartDoc().clear();
		this.getTextFieldPercCartFileTemp().clear();
		this.getTextFieldPercFileLog().clear();
		this.getTextFieldPercCartMod();
		this.getRadiobuttonTemaChiaro().setSelected(false);
		this.getRadiobuttonTemaScuro().setSelected(false);
	}

	@Override
	protected void updateFields() {
		this.clearFields();

		// Paths come from the swing-level Config, named in full because the imported Config is the
		// application one used for font and theme.
		this.getTextFieldPercCartDoc().setText(it.galrodor.swing.aaa.Config.getDocsDirFullName());
		this.getTextFieldPercCartFileTemp().setText(it.galrodor.swing.aaa.Config.PathType.DefTemp.getFullPath());
		this.getTextFieldPercFileLog().setText(it.galrodor.swing.aaa.Config.PathType.DefLog.getFullPath());
		this.getTextFieldPercCartMod().setText(OOModel.getModelsXmlIndexFileFullPath());

		this.getComboBoxDimCaratteri().setSelectedItem(Config.appFontSize);

		// The stored theme name is matched case-insensitively, so "Dark" gives DARK, while an
		// empty or unrecognised value such as "blue" falls back to LIGHT.
		ThemeFactory.Type theme = null;
		if (StringUtils.isNotEmpty(Config.appTheme)) {
			if (Config.appTheme.equalsIgnoreCase("light")) {
				theme = ThemeFactory.Type.LIGHT;
			} else if (Config.appTheme.equalsIgnoreCase("dark")) {
				theme = ThemeFactory.Type.DARK;
			}
		}
		if (theme == null) {
			theme = ThemeFactory.Type.LIGHT;
		}
		
		final boolean bLight = theme.equals(ThemeFactory.Type.LIGHT);
		final boolean bDark = theme.equals(ThemeFactory.Type.DARK);
		
		this.getRadiobuttonTemaChiaro().setSelected(bLight);
		this.getRadiobuttonTemaScuro().setSelected(bDark);
	}

	/**
	 * The warning is shown on every click, even when the same theme is selected again. The choice
	 * goes into Config.appTheme at once, and if neither button is selected nothing is written.
	 */
	private void changedRadioTheme() {
		Global.showWarning("Per applicare il cambiamento del tema è necessario, dopo aver salvato, riavviare l'applicazione");
		if (getRadiobuttonTemaChiaro().isSelected()) {
			Config.appTheme = "light";
		} else if (getRadiobuttonTemaScuro().isSelected()) {
			Config.appTheme = "dark";
		}
	}



	@Override
	protected void save() {
		// Rebuilds the temp and log texts from the documents path first, so any earlier text in
		// those two fields is replaced before it is read below.
		this.updateOtherPaths();
		
		
		String tempPath = textFieldPercCartFileTemp.getText();
		String docsPath = textFieldPercCartDoc.getText();
		String logsPath = textFieldPercFileLog.getText();
		
		String extra1 = "\\Temp";
		String extra2 = "\\Logs";
		
		// Only the trailing suffix added by updateOtherPaths() is removed
		if (tempPath.endsWith(extra1)) {
			tempPath = tempPath.substring(0, tempPath.length() - extra1.length());
		}
		if (logsPath.endsWith(extra2)) {
			logsPath = logsPath.substring(0, logsPath.length() - extra2.length());
		}
		
		// saveConfig runs only after all three directory setters. The font and theme values were
		// already placed in the application Config by the listeners.
		it.galrodor.swing.aaa.Config.setDocsDirFullName(docsPath);
		it.galrodor.swing.aaa.Config.setTempDirFullName(tempPath);
		it.galrodor.swing.aaa.Config.setLogsDirFullName(logsPath);
		
		GalrodorApp.boot.saveConfig();
	}

}
