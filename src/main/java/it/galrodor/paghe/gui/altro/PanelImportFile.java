/*
 * Provides the shared screen for importing data from a single file or a folder. Subclasses supply
 * the title, the allowed extensions, the picker filter code, the information panel and the
 * importFiles step. The user picks a mode, selects a path through the picker and presses Import.
 * importa then checks the path, collects the files, passes them to importFiles and switches the
 * parent to its diagnostics view. Import stays disabled until the picker reports a non-empty
 * selection, and each mode change clears the path and disables it again.
 */
package it.galrodor.paghe.gui.altro;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.swing.element.MyTextFieldWithFilePicker;
import it.galrodor.util.lang.ListUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ButtonGroup;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class PanelImportFile extends MyPanelWithTitle {

	/**
	 * Supplies the diagnostics panel that importa clears and passes to importFiles, and the view
	 * switch that follows the import.
	 */
	protected PanelImportaDati panelParent = null;
	private MyTextFieldWithFilePicker textFieldFile = null;
	private MyLabel labelImport = null;
	private UFlatButton btnImporta = null;
	private MyRadioButton radioBtnSingleFile = null;
	private MyRadioButton radioBtnFolder = null;
	private final ButtonGroup buttonGroup = new ButtonGroup();
	
	
	/**
	 * The constructor calls the abstract getTitle, isFolderImportAllowed, getTextFieldFilterOption
	 * (through getTextFieldFile) and getPanelInfo before the subclass constructor body has run.
	 * Overrides must therefore not rely on subclass instance fields; the subclasses shown return
	 * constants or build new objects.
	 */
	public PanelImportFile(PanelImportaDati panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle(getTitle());

		MyPanelBase panel = new MyPanelBase();
		add(panel, BorderLayout.CENTER);
		GridBagLayout gbl_panel = new GridBagLayout();
		panel.setLayout(gbl_panel);

		MyPanelBase panelImport = new MyPanelBase();
		
		GridBagConstraints gbc_panelImport = new GridBagConstraints();
		gbc_panelImport.fill = GridBagConstraints.BOTH;
		gbc_panelImport.insets = new Insets(0, 0, 5, 0);
		gbc_panelImport.gridx = 0;
		gbc_panelImport.gridy = 0;
		panel.add(panelImport, gbc_panelImport);
		GridBagLayout gbl_panelImport = new GridBagLayout();
		panelImport.setLayout(gbl_panelImport);
		
		radioBtnSingleFile = new MyRadioButton("Importa un file");
		buttonGroup.add(radioBtnSingleFile);
		// Single-file mode is the default. importOptionChanged, at the end of the constructor,
		// applies it to the picker and the label.
		radioBtnSingleFile.setSelected(true);
		radioBtnSingleFile.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				importOptionChanged();
			}
		});
		GridBagConstraints gbc_radioBtnSingleFile = new GridBagConstraints();
		gbc_radioBtnSingleFile.anchor = GridBagConstraints.WEST;
		gbc_radioBtnSingleFile.insets = new Insets(10, 10, 5, 10);
		gbc_radioBtnSingleFile.gridx = 1;
		gbc_radioBtnSingleFile.gridy = 0;
		panelImport.add(radioBtnSingleFile, gbc_radioBtnSingleFile);
		
		radioBtnFolder = new MyRadioButton("Importa una cartella");
		// When the subclass disallows folders, this radio button is hidden, so single-file is the
		// only mode the user can reach.
		radioBtnFolder.setVisible(this.isFolderImportAllowed());  
		buttonGroup.add(radioBtnFolder);
		radioBtnFolder.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				importOptionChanged();				
			}
		});
		GridBagConstraints gbc_radioBtnFolder = new GridBagConstraints();
		gbc_radioBtnFolder.anchor = GridBagConstraints.WEST;
		gbc_radioBtnFolder.insets = new Insets(5, 10, 10, 10);
		gbc_radioBtnFolder.gridx = 1;
		gbc_radioBtnFolder.gridy = 1;
		panelImport.add(radioBtnFolder, gbc_radioBtnFolder);

		labelImport = new MyLabel();
		
		GridBagConstraints gbc_labelFile = new GridBagConstraints();
		gbc_labelFile.anchor = GridBagConstraints.WEST;
		gbc_labelFile.insets = new Insets(5, 10, 5, 5);
		gbc_labelFile.gridx = 0;
		gbc_labelFile.gridy = 2;
		panelImport.add(labelImport, gbc_labelFile);
		GridBagConstraints gbc_textFieldXml = new GridBagConstraints();
		gbc_textFieldXml.anchor = GridBagConstraints.WEST;
		gbc_textFieldXml.insets = new Insets(5, 5, 5, 10);
		gbc_textFieldXml.gridx = 1;
		gbc_textFieldXml.gridy = 2;
		panelImport.add(getTextFieldFile(), gbc_textFieldXml);

		GridBagConstraints gbc_btnImporta = new GridBagConstraints();
		gbc_btnImporta.insets = new Insets(10, 0, 10, 0);
		gbc_btnImporta.gridx = 1;
		gbc_btnImporta.gridy = 3;
		panelImport.add(getButtonImporta(), gbc_btnImporta);

		GridBagConstraints gbc_panelInfo = new GridBagConstraints();
		gbc_panelInfo.fill = GridBagConstraints.BOTH;
		gbc_panelInfo.gridx = 0;
		gbc_panelInfo.gridy = 1;
		panel.add(getPanelInfo(), gbc_panelInfo);

		// Runs once all components exist, so labelImport, the picker mode and the disabled Import
		// button all match the initial selection.
		importOptionChanged();
		
	}
	
	
	public abstract String getTitle();
	
	public abstract boolean isFolderImportAllowed();
	
	public abstract String[] getAllowedExtensions();
	
	public abstract int getTextFieldFilterOption();
	
	public abstract void importFiles(Collection<File> files, PanelDiagnostica panelDiag);
	
	public abstract MyPanelBase getPanelInfo();
	

	/**
	 * SHOW_FILE is used for single-file picking and SHOW_FOLDER for folder picking, matching the
	 * default SHOW_FILE set in getTextFieldFile(). Changing the mode clears the path and disables
	 * Import until a new selection is made.
	 */
	private void importOptionChanged() {
		int option = 0;
		if(radioBtnSingleFile.isSelected()) {
			option = MyTextFieldWithFilePicker.SHOW_FILE;		
		}
		else {
			option = MyTextFieldWithFilePicker.SHOW_FOLDER;		
		}
		getTextFieldFile().setOption(option);
		getTextFieldFile().clear();
		getButtonImporta().setEnabled(false);
		// The label copies the tooltip of the picker's select button, so its wording follows the
		// mode just set.
		String labelText = getTextFieldFile().getJButtonSelect().getToolTipText();
		labelImport.setText(labelText); // set label at the left of the text field
	}

	private String getFilePath() {
		return getTextFieldFile().getText();
	}

	private void importa() {
		Collection<File> filesToImport = new ArrayList<>();
		String filePath = getFilePath();

		// Pulisco l'area di testo di stampa
		panelParent.getPanelDiag().clear();

		boolean ok = false;
		// An empty path warns "Campo vuoto", and in single-file mode a path naming a folder warns
		// that it is not a file. In both cases ok stays false and nothing is imported.
		if (StringUtils.isEmpty(filePath)) {
			Global.showWarning("Campo vuoto");
		} else if (radioBtnSingleFile.isSelected()) {
			File file = new File(filePath);
			if (file.isFile()) {
				ok = true;
				filesToImport.add(file);
			} else {
				Global.showWarning("'" + filePath + "' non è un file");
			}
		} else if (radioBtnFolder.isSelected()) {
			File dir = new File(filePath);
			if (dir.isDirectory()) {
				ok = true;
				String[] extensions = getAllowedExtensions();
				
				// NOTE: The extensions should not have a leading . (period);
				// clients should specify "xml", not ".xml".
				boolean recursive = false;
				// Lists only the files directly inside dir whose extension matches, and replaces
				// the empty ArrayList. For example, with {"xml"} and a folder holding a.xml, b.txt
				// and sub/c.xml, only a.xml is returned.
				filesToImport = FileUtils.listFiles(dir, extensions, recursive);
			} else {
				Global.showWarning("'" + filePath + "' non è una cartella");
			}
		}

		if (ok) {
			// A valid folder with no matching files reaches here with an empty collection and gets
			// "Nessun file da importare".
			if (ListUtils.isNotEmpty(filesToImport)) {
				// importFiles runs inside the button's action listener, and the view switches to
				// diagnostics only after it returns.
				importFiles(filesToImport, panelParent.getPanelDiag());
				panelParent.goToDiagnostica();
			} else {
				Global.showWarning("Nessun file da importare");
			}
		}
	}

	private MyTextFieldWithFilePicker getTextFieldFile() {
		if (textFieldFile == null) {
			textFieldFile = new MyTextFieldWithFilePicker() {
			
				@Override
				public void afterSelection() {
					String filePath = PanelImportFile.this.getFilePath();
					// Enables Import for any non-empty path. Whether the path exists, and whether
					// it is a file or a folder, is checked later in importa.
					PanelImportFile.this.getButtonImporta().setEnabled(StringUtils.isNotEmpty(filePath));
				}

			};
			textFieldFile.setOption(MyTextFieldWithFilePicker.SHOW_FILE); // default
			// The subclass's filter code is applied once, when the picker is first created.
			textFieldFile.setOption2(getTextFieldFilterOption());
		}
		return textFieldFile;
	}

	private UFlatButton getButtonImporta() {
		if (btnImporta == null) {
			btnImporta = new UFlatButton("Importa");
			btnImporta.setStandardIcon("data_down");
			// Starts disabled. Only afterSelection enables it, and importOptionChanged disables it
			// again.
			btnImporta.setEnabled(false);
			btnImporta.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					importa();
				}
			});
		}
		return btnImporta;
	}
	
}
