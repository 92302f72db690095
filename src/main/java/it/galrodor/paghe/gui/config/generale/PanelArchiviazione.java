/*
 * Lets the user choose how payslip PDFs are filed in the archive folder. There are five mutually
 * exclusive layouts, from one shared folder to per-company subfolders split by year, month and
 * workplace. A second choice sets whether a company folder is named by its denomination or by its
 * VAT number or tax code. updateFields copies the options read from Titolaredati onto the radio
 * buttons, and save turns the selection back into option keys written through Configtitolaredati
 * before calling GalrodorApp.boot.saveConfig(). Each component is built lazily by its getter, so
 * the layout, the button groups and the listeners share one instance each.
 */
package it.galrodor.paghe.gui.config.generale;

import it.galrodor.common.logic.CommonConfig;
import it.galrodor.paghe.logic.anagrafica.Configtitolaredati;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

/**
 * 
 * Per il salvataggio dei PDF in archivio nella cartella 
 * 
 *
 */
@SuppressWarnings("serial")
public class PanelArchiviazione extends MyPanelWithSave {

	/**
	 * Container for the two option panels, built on first call of getPanelCenter.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelSalvCedolini = null;
	private MyPanelBase panelNomeCartAzienda = null;


	/**
	 * Layout choices; each is created by its getter and joined to the first button group in the
	 * constructor.
	 */
	private MyRadioButton radioButtonCedoliniCartellaUnica = null;
	private MyRadioButton radioButtonCedoliniCartellaAzienda = null;
	private MyRadioButton radioButtonCedoliniCartellaAziendaAnnoMese = null;
	private MyRadioButton radioButtonCedoliniCartellaAziendaAnnoMeseSede = null;
	private MyRadioButton radioButtonCedoliniCartellaAziendaAnno = null;
	
	/**
	 * Naming choices for a company folder; they apply only while a per-company layout is selected.
	 */
	private MyRadioButton radioButtonCartellaPiva  = null;
	private MyRadioButton radioButtonCartellaDenom  = null;

	/**
	 * This is the default constructor
	 */
	public PanelArchiviazione() {
		super();
		setTitle("Archiviazione");
		// Building the center panel creates all seven radio buttons through their getters, and the
		// group calls below get those same instances back.
		addPanel(getPanelCenter());
		// The five layouts are mutually exclusive. The naming pair has its own group, so one
		// layout and one naming choice can be selected at the same time.
		ButtonGroup bgArch1 = new ButtonGroup();
		bgArch1.add(getRadioButtonCedoliniCartellaUnica());
		bgArch1.add(getRadioButtonCedoliniCartellaAzienda());
		bgArch1.add(getRadioButtonCedoliniCartellaAziendaAnno());
		bgArch1.add(getRadioButtonCedoliniCartellaAziendaAnnoMese());
		bgArch1.add(getRadioButtonCedoliniCartellaAziendaAnnoMeseSede());
		
		ButtonGroup bgArch2 = new ButtonGroup();
		bgArch2.add(getRadioButtonCartellaPiva());
		bgArch2.add(getRadioButtonCartellaDenom());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();

			panelCenter.setLayout(new GridBagLayout());

			// Column 0 stacks the two option panels, layouts in row 0 and naming in row 1. The
			// 5-pixel bottom inset here plus the 5-pixel top inset below leave 10 pixels between
			// them.
			GridBagConstraints gbc_panelSalvCedolini = new GridBagConstraints();
			gbc_panelSalvCedolini.anchor = GridBagConstraints.NORTHWEST;
			gbc_panelSalvCedolini.insets = new Insets(10, 10, 5, 10);
			gbc_panelSalvCedolini.gridx = 0;
			gbc_panelSalvCedolini.gridy = 0;
			panelCenter.add(getPanelSalvCedolini(), gbc_panelSalvCedolini);

			GridBagConstraints gbc_panelNomeCartAzienda  = new GridBagConstraints();
			// Only the naming panel fills horizontally, so it stretches to the full width of the
			// column.
			gbc_panelNomeCartAzienda.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelNomeCartAzienda.anchor = GridBagConstraints.NORTH;
			gbc_panelNomeCartAzienda.insets = new Insets(5, 10, 10, 10);
			gbc_panelNomeCartAzienda.gridx = 0;
			gbc_panelNomeCartAzienda.gridy = 1;
			panelCenter.add(getPanelNomeCartAzienda(), gbc_panelNomeCartAzienda);

		}
		return panelCenter;
	}

	private MyPanelBase getPanelSalvCedolini() {
		if (panelSalvCedolini == null) {

			panelSalvCedolini = new MyPanelBase();

			panelSalvCedolini.setBorderTitle("Salva i cedolini");

			panelSalvCedolini.setLayout(new GridBagLayout());

			// Rows 0 to 4 run from the coarsest split to the finest. The outer insets are 10
			// pixels and each gap between buttons is 5 + 5, so the spacing matches the 10-pixel
			// margins.
			GridBagConstraints gbc_radioButtonCedoliniCartellaUnica  = new GridBagConstraints();
			gbc_radioButtonCedoliniCartellaUnica.anchor = GridBagConstraints.WEST;
			gbc_radioButtonCedoliniCartellaUnica.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonCedoliniCartellaUnica.gridx = 0;
			gbc_radioButtonCedoliniCartellaUnica.gridy = 0;
			panelSalvCedolini.add(getRadioButtonCedoliniCartellaUnica(), gbc_radioButtonCedoliniCartellaUnica);

			GridBagConstraints gbc_radioButtonCedoliniCartellaAzienda  = new GridBagConstraints();
			gbc_radioButtonCedoliniCartellaAzienda.anchor = GridBagConstraints.WEST;
			gbc_radioButtonCedoliniCartellaAzienda.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonCedoliniCartellaAzienda.gridx = 0;
			gbc_radioButtonCedoliniCartellaAzienda.gridy = 1;
			panelSalvCedolini.add(getRadioButtonCedoliniCartellaAzienda(), gbc_radioButtonCedoliniCartellaAzienda);

			GridBagConstraints gbc_radioButtonCedoliniCartellaAziendaAnno  = new GridBagConstraints();
			gbc_radioButtonCedoliniCartellaAziendaAnno.anchor = GridBagConstraints.WEST;
			gbc_radioButtonCedoliniCartellaAziendaAnno.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonCedoliniCartellaAziendaAnno.gridx = 0;
			gbc_radioButtonCedoliniCartellaAziendaAnno.gridy = 2;
			panelSalvCedolini.add(getRadioButtonCedoliniCartellaAziendaAnno(), gbc_radioButtonCedoliniCartellaAziendaAnno);

			GridBagConstraints gbc_radioButtonCedoliniCartellaAziendaAnnoMese  = new GridBagConstraints();
			gbc_radioButtonCedoliniCartellaAziendaAnnoMese.anchor = GridBagConstraints.WEST;
			gbc_radioButtonCedoliniCartellaAziendaAnnoMese.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonCedoliniCartellaAziendaAnnoMese.gridx = 0;
			gbc_radioButtonCedoliniCartellaAziendaAnnoMese.gridy = 3;
			panelSalvCedolini.add(getRadioButtonCedoliniCartellaAziendaAnnoMese(), gbc_radioButtonCedoliniCartellaAziendaAnnoMese);

			GridBagConstraints gbc_radioButtonCedoliniCartellaAziendaAnnoMeseSede  = new GridBagConstraints();
			gbc_radioButtonCedoliniCartellaAziendaAnnoMeseSede.anchor = GridBagConstraints.WEST;
			gbc_radioButtonCedoliniCartellaAziendaAnnoMeseSede.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonCedoliniCartellaAziendaAnnoMeseSede.gridx = 0;
			gbc_radioButtonCedoliniCartellaAziendaAnnoMeseSede.gridy = 4;
			panelSalvCedolini.add(getRadioButtonCedoliniCartellaAziendaAnnoMeseSede(), gbc_radioButtonCedoliniCartellaAziendaAnnoMeseSede);

		}
		return panelSalvCedolini;
	}

	private MyPanelBase getPanelNomeCartAzienda() {
		if (panelNomeCartAzienda  == null) {

			panelNomeCartAzienda  = new MyPanelBase();
			panelNomeCartAzienda .setBorderTitle("Nome della cartella azienda su disco");
			panelNomeCartAzienda .setLayout(new GridBagLayout());

			// Denomination is shown first, in row 0, although the constructor adds the
			// VAT/tax-code button to the group first; the order within the group does not change
			// the display.
			GridBagConstraints gbc_radioButtonCartellaDenom  = new GridBagConstraints();
			gbc_radioButtonCartellaDenom.anchor = GridBagConstraints.WEST;
			gbc_radioButtonCartellaDenom.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonCartellaDenom.gridx = 0;
			gbc_radioButtonCartellaDenom.gridy = 0;
			panelNomeCartAzienda.add(getRadioButtonCartellaDenom(), gbc_radioButtonCartellaDenom);

			GridBagConstraints gbc_radioButtonCartellaPiva  = new GridBagConstraints();
			gbc_radioButtonCartellaPiva.anchor = GridBagConstraints.WEST;
			gbc_radioButtonCartellaPiva.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonCartellaPiva.gridx = 0;
			gbc_radioButtonCartellaPiva.gridy = 1;
			panelNomeCartAzienda.add(getRadioButtonCartellaPiva(), gbc_radioButtonCartellaPiva);

		}
		return panelNomeCartAzienda ;
	}

	/**
	 * Lazy getter: the null check makes every call return the one button used by the layout, the
	 * group and save.
	 */
	private MyRadioButton getRadioButtonCedoliniCartellaUnica() {
		if (radioButtonCedoliniCartellaUnica == null) {
			radioButtonCedoliniCartellaUnica = new MyRadioButton("Tutti in un'unica cartella (default)");
			// All five layout buttons register this same listener, so any pick the user makes
			// re-evaluates whether the naming pair applies.
			radioButtonCedoliniCartellaUnica.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					updateRadioArchivioImpresa();
				}
			});
		}
		return radioButtonCedoliniCartellaUnica;
	}

	private MyRadioButton getRadioButtonCedoliniCartellaAzienda() {
		if (radioButtonCedoliniCartellaAzienda == null) {
			radioButtonCedoliniCartellaAzienda = new MyRadioButton("Crea una sottocartella per ogni azienda");
			radioButtonCedoliniCartellaAzienda.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					updateRadioArchivioImpresa();
				}
			});
		}
		return radioButtonCedoliniCartellaAzienda;
	}

	private MyRadioButton getRadioButtonCedoliniCartellaAziendaAnno() {
		if (radioButtonCedoliniCartellaAziendaAnno == null) {
			radioButtonCedoliniCartellaAziendaAnno = new MyRadioButton("Crea una sottocartella per ogni azienda e suddividili per anno");
			radioButtonCedoliniCartellaAziendaAnno.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					updateRadioArchivioImpresa();
				}
			});
		}
		return radioButtonCedoliniCartellaAziendaAnno;
	}


	private MyRadioButton getRadioButtonCedoliniCartellaAziendaAnnoMese() {
		if (radioButtonCedoliniCartellaAziendaAnnoMese == null) {
			radioButtonCedoliniCartellaAziendaAnnoMese = new MyRadioButton("Crea una sottocartella per ogni azienda e suddividili per anno e mese");
			radioButtonCedoliniCartellaAziendaAnnoMese.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					updateRadioArchivioImpresa();
				}
			});
		}
		return radioButtonCedoliniCartellaAziendaAnnoMese;
	}


	private MyRadioButton getRadioButtonCedoliniCartellaAziendaAnnoMeseSede() {
		if (radioButtonCedoliniCartellaAziendaAnnoMeseSede == null) {
			radioButtonCedoliniCartellaAziendaAnnoMeseSede = new MyRadioButton("Crea una sottocartella per ogni azienda e suddividili per anno, mese e sede");
			radioButtonCedoliniCartellaAziendaAnnoMeseSede.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					updateRadioArchivioImpresa();
				}
			});
		}
		return radioButtonCedoliniCartellaAziendaAnnoMeseSede;
	}

	/**
	 * No listener is added here: picking a naming option changes nothing else in the panel.
	 */
	private MyRadioButton getRadioButtonCartellaDenom() {
		if (radioButtonCartellaDenom == null) {
			radioButtonCartellaDenom = new MyRadioButton("Usa la denominazione dell'azienda");
		}
		return radioButtonCartellaDenom;
	}

	private MyRadioButton getRadioButtonCartellaPiva() {
		if (radioButtonCartellaPiva == null) {
			radioButtonCartellaPiva = new MyRadioButton("Usa la partita iva o il codice fiscale");
		}
		return radioButtonCartellaPiva;
	}

	/**
	 * Enables and selects the folder name options according to the single folder choice.
	 */
	private void updateRadioArchivioImpresa () {
		// The folder-name options stay enabled only while a per-company subfolder option is on;
		// the single-folder choice disables both.
		boolean b = getRadioButtonCedoliniCartellaUnica().isSelected(); 
		getRadioButtonCartellaDenom().setEnabled(!b);
		getRadioButtonCartellaPiva().setEnabled(!b);
		// Both buttons belong to one ButtonGroup, which ignores setSelected(false): the pair is
		// cleared through the group while the single-folder choice is on, so no name option left
		// from it is saved once a subfolder option is chosen again.
		if (b) {
			getRadioButtonCartellaPiva().getModel().getGroup().clearSelection();
		}
	}

	private void clearFields() {
	}

	@Override
	protected void updateFields() {
		clearFields();
		// Titolare 
		CommonConfig.FolderDocsOption option1 = Titolaredati.getOptionFolderPath();
		if( option1 == CommonConfig.FolderDocsOption.STORE_DOCS_ON_ROOT){
			getRadioButtonCedoliniCartellaUnica().setSelected(true);
		}
		else if( option1 == CommonConfig.FolderDocsOption.STORE_DOCS_ON_COMPANY_SUBFOLDER){
			getRadioButtonCedoliniCartellaAzienda().setSelected(true);
		}
		else if( option1 == CommonConfig.FolderDocsOption.STORE_DOCS_ON_COMPANY_SUBFOLDER_FOR_YEAR){
			getRadioButtonCedoliniCartellaAziendaAnno().setSelected(true);
		}
		else if( option1 == CommonConfig.FolderDocsOption.STORE_DOCS_ON_COMPANY_SUBFOLDER_FOR_YEAR_AND_MONTH){
			getRadioButtonCedoliniCartellaAziendaAnnoMese().setSelected(true);
		} 
		else if( option1 == CommonConfig.FolderDocsOption.STORE_DOCS_ON_COMPANY_SUBFOLDER_FOR_YEAR_MONTH_AND_WORKPLACE){
			getRadioButtonCedoliniCartellaAziendaAnnoMeseSede().setSelected(true);
		}
		// A stored UNDEFINED, which save writes for the single-folder layout, matches neither
		// branch, so the naming pair keeps whatever selection it already had.
		CommonConfig.ExportFilenameOption option2 = Titolaredati.getOptionFolderName();
		if( option2 == CommonConfig.ExportFilenameOption.COMPANY_PATH_IS_DENOMINAZIONE){
			getRadioButtonCartellaDenom().setSelected(true);
		} else if( option2 == CommonConfig.ExportFilenameOption.COMPANY_PATH_IS_PIVA_OR_CF){
			getRadioButtonCartellaPiva().setSelected(true);
		} 
	}


	@Override
	protected void save() {
		// STORE_DOCS_ON_ROOT is the fallback when no layout button is selected, the same value the
		// first branch gives.
		CommonConfig.FolderDocsOption option1 = CommonConfig.FolderDocsOption.STORE_DOCS_ON_ROOT;
		if( getRadioButtonCedoliniCartellaUnica().isSelected()){
			option1 = CommonConfig.FolderDocsOption.STORE_DOCS_ON_ROOT; 
		} else if( getRadioButtonCedoliniCartellaAzienda().isSelected()){
			option1 = CommonConfig.FolderDocsOption.STORE_DOCS_ON_COMPANY_SUBFOLDER;
		} else if( getRadioButtonCedoliniCartellaAziendaAnno().isSelected()){
			option1 = CommonConfig.FolderDocsOption.STORE_DOCS_ON_COMPANY_SUBFOLDER_FOR_YEAR;
		} else if( getRadioButtonCedoliniCartellaAziendaAnnoMese().isSelected()){
			option1 = CommonConfig.FolderDocsOption.STORE_DOCS_ON_COMPANY_SUBFOLDER_FOR_YEAR_AND_MONTH;
		} else if( getRadioButtonCedoliniCartellaAziendaAnnoMeseSede().isSelected()){
			option1 = CommonConfig.FolderDocsOption.STORE_DOCS_ON_COMPANY_SUBFOLDER_FOR_YEAR_MONTH_AND_WORKPLACE;
		}
		// For example, choosing the per-company, per-year layout stores the key of
		// STORE_DOCS_ON_COMPANY_SUBFOLDER_FOR_YEAR here.
		Configtitolaredati.save(CommonConfig.IdConfig.FOLDER_DOCS_OPTION, option1.getKey());

		CommonConfig.ExportFilenameOption option2 = CommonConfig.ExportFilenameOption.COMPANY_PATH_IS_DENOMINAZIONE;
		// The single-folder layout takes precedence over the naming buttons and stores UNDEFINED.
		// Otherwise, if neither naming button is selected, the denomination default set above is
		// kept. For example, a per-year layout with the VAT/tax-code button stores
		// COMPANY_PATH_IS_PIVA_OR_CF.
		if( getRadioButtonCedoliniCartellaUnica().isSelected()){
			option2 = CommonConfig.ExportFilenameOption.UNDEFINED; 
		} else if( getRadioButtonCartellaDenom().isSelected()){
			option2 = CommonConfig.ExportFilenameOption.COMPANY_PATH_IS_DENOMINAZIONE;
		} else if( getRadioButtonCartellaPiva().isSelected()){
			option2 = CommonConfig.ExportFilenameOption.COMPANY_PATH_IS_PIVA_OR_CF;
		} 
		Configtitolaredati.save(CommonConfig.IdConfig.EXPORT_FILENAME_OPTION, option2.getKey());

        // Called only after both options have been stored, so it runs with both new values already
        // written.
        GalrodorApp.boot.saveConfig();

	}

}
