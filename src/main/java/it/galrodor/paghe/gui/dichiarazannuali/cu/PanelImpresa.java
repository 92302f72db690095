/*
 * Edits the Cuimpresa record picked out by the reference year and the selected substitute company.
 * The year combo and the provisional checkbox feed updateAnni, which derives the reference year.
 * updateCuImpresa then looks the record up again through getCuImpresa, reloads the signatory and
 * intermediary lists, fills the fields from the record and sets which toolbar buttons are enabled.
 * No record is cached: the combo selections are the only state, so every action rebuilds its
 * result from them. update() has to run before a substitute can be chosen, because it fills the
 * substitute list. save() writes the user fields back and commits the connection.
 */
package it.galrodor.paghe.gui.dichiarazannuali.cu;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Anagrafica;
import it.galrodor.paghe.logic.anagrafica.Firmatario;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.m770.AeUtils;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonAvanti;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.comboboxes.ComboBoxPersonafisica;
import it.galrodor.swing.components.comboboxes.ComboBoxTitolaredati;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Titled panel with one grid of inputs in the centre, a toolbar for add, delete and save, and a
 * navigation bar holding the next button.
 */
public class PanelImpresa extends MyPanelWithTitle {

	/**
	 * The owning PanelCu, used only by goNext to switch to page 1.
	 */
	private PanelCu panelParent = null;
	private MyPanelBase panelCenter = null;	
	/**
	 * Reference-year combo; it is disabled and set only by updateAnni, initCombobox or a loaded
	 * record.
	 */
	private MyComboBoxAnno comboBoxAnnoDenuncia = null;
	private MyComboBoxAnno comboBoxAnnoModello = null;
	private MyCheckBox checkBoxCertProvvisioria = null;
	private ComboBoxImpresa comboBoxSostituto = null;
	private ComboBoxPersonafisica comboBoxFirmatario = null;	
	private ComboBoxTitolaredati comboBoxTitolare = null;
	private MyDatePicker datePickerImpegno = null;
	private MyToolBar toolBar = null;
	private MyToolBar navBar = null;
	private MyButtonAvanti buttonAvanti = null;
	private MyButtonRowAdd buttonAggiungiSostituto = null;
	private MyButtonRowDelete buttonEliminaSostituto = null;
	private MyButtonSalva buttonSalva = null;
	private UFlatButton buttonShowFirm = null;

	/**
	 * The centre panel and the bars are built first, so the year combos exist when initCombobox
	 * sets their starting values.
	 */
	public PanelImpresa(PanelCu panelParent) {
		super();
		this.panelParent = panelParent;
		this.setTitle("Impresa");
		super.addPanel(this.getPanelCenter());
		super.addToolbarAndNavBar(this.getToolBar(), this.getNavBar());	
		this.initCombobox();
	}

	/**
	 * Lazily builds a two-column GridBagLayout with labels in column 0 and inputs in column 1, on
	 * rows 0 to 6. The first row has a larger top inset and the last row a larger bottom inset,
	 * which frames the block.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelCenter.setLayout(gridBagLayout);
			GridBagConstraints gbc_labelAnnoModello = new GridBagConstraints();

			MyLabel labelAnnoModello = new MyLabel("Anno modello");
			gbc_labelAnnoModello.anchor = GridBagConstraints.WEST;
			gbc_labelAnnoModello.insets = new Insets(10, 10, 5, 10);
			gbc_labelAnnoModello.gridx = 0;
			gbc_labelAnnoModello.gridy = 0;
			panelCenter.add(labelAnnoModello, gbc_labelAnnoModello);
			GridBagConstraints gbc_comboBoxAnnoModello = new GridBagConstraints();
			gbc_comboBoxAnnoModello.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAnnoModello.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxAnnoModello.gridx = 1;
			gbc_comboBoxAnnoModello.gridy = 0;
			panelCenter.add(this.getComboBoxAnnoModello(), gbc_comboBoxAnnoModello);

			GridBagConstraints gbc_labelAnnoRiferimento = new GridBagConstraints();
			MyLabel labelAnnoRiferimento = new MyLabel("Anno riferimento");
			gbc_labelAnnoRiferimento.anchor = GridBagConstraints.WEST;
			gbc_labelAnnoRiferimento.insets = new Insets(5, 10, 5, 10);
			gbc_labelAnnoRiferimento.gridx = 0;
			gbc_labelAnnoRiferimento.gridy = 1;
			panelCenter.add(labelAnnoRiferimento, gbc_labelAnnoRiferimento);

			GridBagConstraints gbc_comboBoxAnnoDenuncia = new GridBagConstraints();
			gbc_comboBoxAnnoDenuncia.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAnnoDenuncia.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAnnoDenuncia.gridx = 1;
			gbc_comboBoxAnnoDenuncia.gridy = 1;
			panelCenter.add(this.getComboBoxAnnoDenuncia(), gbc_comboBoxAnnoDenuncia);

			// The checkbox sits in column 1 of row 2 with no label beside it, since its own text
			// serves as the label.
			GridBagConstraints gbc_checkBoxCertProvvisioria = new GridBagConstraints();
			gbc_checkBoxCertProvvisioria.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCertProvvisioria.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxCertProvvisioria.gridx = 1;
			gbc_checkBoxCertProvvisioria.gridy = 2;
			panelCenter.add(this.getCheckBoxCertProvvisioria(), gbc_checkBoxCertProvvisioria);

			//** SOSTITUTO INIZIO*/

			GridBagConstraints gbc_labelSostituto = new GridBagConstraints();
			MyLabel labelSostituto = new MyLabel("Sostituto");
			gbc_labelSostituto.anchor = GridBagConstraints.WEST;
			gbc_labelSostituto.insets = new Insets(5, 10, 5, 10);
			gbc_labelSostituto.gridx = 0;
			gbc_labelSostituto.gridy = 3;
			panelCenter.add(labelSostituto, gbc_labelSostituto);

			GridBagConstraints gbc_comboBoxSostituto = new GridBagConstraints();
			gbc_comboBoxSostituto.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSostituto.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxSostituto.gridx = 1;
			gbc_comboBoxSostituto.gridy = 3;
			panelCenter.add(this.getComboBoxSostituto(), gbc_comboBoxSostituto);
			//** SOSTITUTO FINE*/

			GridBagConstraints gbc_labelFirmatario = new GridBagConstraints();
			MyLabel labelFirmatario = new MyLabel("<html>Legale rappresentante<br>o firmatario</html>");
			gbc_labelFirmatario.anchor = GridBagConstraints.WEST;
			gbc_labelFirmatario.insets = new Insets(5, 10, 5, 10);
			gbc_labelFirmatario.gridx = 0;
			gbc_labelFirmatario.gridy = 4;
			panelCenter.add(labelFirmatario, gbc_labelFirmatario);

			GridBagConstraints gbc_comboBoxFirmatario = new GridBagConstraints();
			gbc_comboBoxFirmatario.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFirmatario.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxFirmatario.gridx = 1;
			gbc_comboBoxFirmatario.gridy = 4;
			panelCenter.add(this.getComboBoxFirmatario(), gbc_comboBoxFirmatario);

			//** INTERMEDIARIO INIZIO */		
			GridBagConstraints gbc_labelIntermediario = new GridBagConstraints();
			MyLabel labelIntermediario = new MyLabel("Intermediario");
			gbc_labelIntermediario.insets = new Insets(5, 10, 5, 10);
			gbc_labelIntermediario.anchor = GridBagConstraints.WEST;
			gbc_labelIntermediario.gridx = 0;
			gbc_labelIntermediario.gridy = 5;
			panelCenter.add(labelIntermediario, gbc_labelIntermediario);

			GridBagConstraints gbc_comboBoxTitolare = new GridBagConstraints();
			gbc_comboBoxTitolare.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTitolare.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTitolare.gridx = 1;
			gbc_comboBoxTitolare.gridy = 5;
			panelCenter.add(this.getComboBoxIntermediario(), gbc_comboBoxTitolare);
			//** INTERMEDIARIO FINE */

			GridBagConstraints gbc_labelDataImpegno = new GridBagConstraints();
			MyLabel labelDataImpegno = new MyLabel(Global.addHtmlTags("Data impegno trasmissione"));
			gbc_labelDataImpegno.anchor = GridBagConstraints.WEST;
			gbc_labelDataImpegno.insets = new Insets(5, 10, 10, 10);
			gbc_labelDataImpegno.gridx = 0;
			gbc_labelDataImpegno.gridy = 6;
			panelCenter.add(labelDataImpegno, gbc_labelDataImpegno);

			GridBagConstraints gbc_datePickerImpegno = new GridBagConstraints();
			gbc_datePickerImpegno.anchor = GridBagConstraints.WEST;
			gbc_datePickerImpegno.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerImpegno.gridx = 1;
			gbc_datePickerImpegno.gridy = 6;
			panelCenter.add(this.getDatePickerImpegno(), gbc_datePickerImpegno);
		}
		return panelCenter;
	}

	/**
	 * The buttons are only added here; updateToolbarButtons controls their enabled state after
	 * every refresh.
	 */
	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(this.getButtonAggiungiSostituto());
			toolBar.addButton(this.getButtonEliminaSostituto());
			toolBar.addButton(this.getButtonSalva());
		}
		return toolBar;
	}

	private MyToolBar getNavBar() {
		if (navBar == null) {
			navBar = new MyToolBar();
			navBar.addButton(this.getButtonAvanti());
		}
		return navBar;
	}

	/**
	 * Public so the owner can reach it; it is enabled only while a record exists for the current
	 * year and substitute.
	 */
	public MyButtonAvanti getButtonAvanti() {
		if (buttonAvanti == null) {
			buttonAvanti = new MyButtonAvanti();
			buttonAvanti.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					goNext();
				}
			});
		}
		return buttonAvanti;
	}

	public MyButtonSalva getButtonSalva() {
		if (buttonSalva == null) {
			buttonSalva = new MyButtonSalva();
			buttonSalva.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					save();
				}
			});
		}
		return buttonSalva;
	}	

	private MyCheckBox getCheckBoxCertProvvisioria() {
		if (checkBoxCertProvvisioria == null) {
			checkBoxCertProvvisioria = new MyCheckBox("Certificazione provvisoria a seguito di licenziamento o dimissioni");
			// updateAnni runs first so that the record lookup in updateCuImpresa already uses the
			// new reference year.
			checkBoxCertProvvisioria.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {	
					PanelImpresa.this.updateAnni();
					PanelImpresa.this.updateCuImpresa();
				}
			});
		}
		return checkBoxCertProvvisioria;
	}

	/**
	 * Looks the record up again from the current combos, then refreshes the whole panel with it;
	 * the record can be null.
	 */
	protected void updateCuImpresa() {
		Cuimpresa cuImpresa = this.getCuImpresa();
		this.updateCuImpresa(cuImpresa);		
	}

	/**
	 * Derives the reference year from the model year. For example, model year 2024 with the box
	 * unchecked gives 2023, and with the box checked gives 2024. A model year of 0 or less, or 1
	 * with the box unchecked, gives a result of 0 or less, and the reference combo is then left
	 * unchanged.
	 */
	private void updateAnni() {
		int annoMod = this.getComboBoxAnnoModello().getAnnoSelezionato();
		int annoDen = annoMod;
		if (annoMod>0 && !this.getCheckBoxCertProvvisioria().isSelected()) {
			annoDen--;
		}
		if (annoDen>0) {
			this.getComboBoxAnnoDenuncia().setYear(annoDen);
		}
	}

	private MyButtonRowAdd getButtonAggiungiSostituto() {
		if (buttonAggiungiSostituto == null) {
			buttonAggiungiSostituto = new MyButtonRowAdd("Aggiungi sostituto");
			// Starts disabled; updateToolbarButtons enables it only when a substitute is selected
			// and no record exists yet.
			buttonAggiungiSostituto.setEnabled(false);
			buttonAggiungiSostituto.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					PanelImpresa.this.addCuImpresa();
				}
			});
		}
		return buttonAggiungiSostituto;
	}

	private MyButtonRowDelete getButtonEliminaSostituto() {
		if (buttonEliminaSostituto == null) {
			buttonEliminaSostituto = new MyButtonRowDelete("Elimina sostituto");
			buttonEliminaSostituto.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					PanelImpresa.this.delCuImpresa();
				}
			});
		}
		return buttonEliminaSostituto;
	}

	/**
	 * Obtains a record through Cuimpresa.getOrCreate, using the reference year, substitute,
	 * intermediary and signatory currently selected. It stores the chosen commitment date on the
	 * record's group. When the record is not provisional it calls createCuLavoratori, and it
	 * finally refreshes the panel so the buttons reflect the new record.
	 */
	protected void addCuImpresa() {
		Impresa sostituto = this.getSostitutoSel();			

		int annoDenuncia = this.getAnnoDenunciaSel();

		Personafisica firmatario = this.getFirmatarioSel();
		Titolaredati intermediario = this.getIntermediarioSel();
		Cuimpresa cuImpresa = Cuimpresa.getOrCreate(annoDenuncia, sostituto, intermediario, firmatario);	
		Date dataImpegno = this.getDatePickerImpegno().getDate();	
		Cugruppo gruppo = cuImpresa.getToCuGruppo();
		gruppo.setDataimpegno(dataImpegno);

		if (!this.isCuProvvisoria()) {
			cuImpresa.createCuLavoratori();
		}

		this.updateCuImpresa(cuImpresa);
	}

	/**
	 * Decides from the two combos, not from the checkbox. Reference 2024 with model 2024 is
	 * provisional; reference 2023 with model 2024 is not. A record loaded with equal years
	 * therefore counts as provisional even if the box is unchecked.
	 */
	private boolean isCuProvvisoria() {
		int annoDenuncia = this.getAnnoDenunciaSel();
		int annoModello = this.getAnnoModelloSel();
		return (annoDenuncia == annoModello && annoDenuncia > 0); // annoDenuncia > 0 esclude il caso in cui entrambi gli anni siano uguali a zero
	}

	protected void delCuImpresa() {
		// Nothing is deleted unless the user confirms. On confirm, the record for the current year
		// and substitute is removed and the panel is reloaded.
		boolean b = it.galrodor.swing.beans.Global.showConfirm("Se prosegui perderai eventuali personalizzazioni apportate manualmente" + Consts.NEW_LINE + "alle CU dell'azienda selezionata. Sei sicuro di voler continuare ?");
		if (b) {
			Cuimpresa cuImpresa = this.getCuImpresa();
			Cuimpresa.delete(cuImpresa);
			this.update();
			this.updateToolbarButtons();
		} 		
	}

	/**
	 * Clears only the user-editable fields. The years and the substitute stay as they are, because
	 * they are the key used to find the record.
	 */
	private void clearFieldsUser() {				
		this.getComboBoxIntermediario().clear2();
		this.getComboBoxFirmatario().clear2();
		this.getDatePickerImpegno().clear();
	}

	/**
	 * The same three fields as clearFieldsUser. Callers enable them only when a substitute is
	 * available.
	 */
	private void enableFieldsUser(boolean b) {
		this.getComboBoxIntermediario().setEnabled(b);
		this.getComboBoxFirmatario().setEnabled(b);
		this.getDatePickerImpegno().setEnabled(b);
	}

	/**
	 * With a current year of 2025, the model year becomes 2025 and the reference year 2024, the
	 * same pair updateAnni gives with the box unchecked.
	 */
	private void initCombobox() {
		int anno = DateUtils.getAnnoCorrente();
		this.getComboBoxAnnoModello().setYear(anno);
		this.getComboBoxAnnoDenuncia().setYear(anno-1);		
	}

	/**
	 * Keeps the substitute already chosen. It falls back to the session's selected company only
	 * when the combo is empty, then reloads the active companies for the session user and restores
	 * the selection. The enable call here uses the fallback company, but updateCuImpresa
	 * recomputes it from the actual combo selection.
	 */
	public void update() {
		Impresa impresa = this.getSostitutoSel();
		if (impresa==null) {
			impresa = Global.session.getImpresaSelezionata();
		}
		this.getComboBoxSostituto().setEnabled(true);
		this.enableFieldsUser(impresa!=null);

		this.getComboBoxSostituto().load(Impresa.getAllAttive(Global.session.getUtente()));
		this.getComboBoxSostituto().setImpresa(impresa);

		this.updateCuImpresa();
	}

	/**
	 * Add is enabled only with a substitute and no record. Delete, save and next are enabled only
	 * when a record exists, so save and goNext are reachable only with a record present.
	 */
	private void updateToolbarButtons() {
		boolean cuImpresaNotNull = (this.getCuImpresa()!=null);
		Impresa sostituoSel = this.getSostitutoSel();
		this.getButtonAggiungiSostituto().setEnabled(sostituoSel != null && this.getCuImpresa() == null);
		this.getButtonEliminaSostituto().setEnabled(cuImpresaNotNull);
		this.getButtonSalva().setEnabled(cuImpresaNotNull);
		this.getButtonAvanti().setEnabled(cuImpresaNotNull);	
	}

	/**
	 * Clears the user fields first so that values from the previous substitute or year do not
	 * linger. The signatory list is reloaded only when a substitute is selected, while the
	 * intermediary list is reloaded with every Titolaredati each time. Fields and buttons are
	 * updated last, after the lists hold their items.
	 */
	protected void updateCuImpresa(Cuimpresa cuImpresa) {
		this.clearFieldsUser();
		Impresa sostituto = this.getSostitutoSel();
		this.enableFieldsUser(sostituto != null);

		if (sostituto != null) {
			Set<Personafisica>  pfSet = this.getFirmatariSet(sostituto);
			this.getComboBoxFirmatario().load(new ArrayList<Personafisica>(pfSet));
		}
		this.getComboBoxIntermediario().load(Titolaredati.getAll());
		this.updateFields(cuImpresa);
		this.updateToolbarButtons();
	}

	/**
	 * Handles two cases. With a record, the years, date, signatory and intermediary come from the
	 * record and its group. Without a record but with a substitute, only the substitute's default
	 * intermediary is preselected. With neither, the cleared fields stay empty.
	 */
	protected void updateFields(Cuimpresa cuImpresa) {
		Impresa sostituto = this.getSostitutoSel();
		if (cuImpresa != null) {
			Cugruppo cuGruppo = cuImpresa.getToCuGruppo();

			Titolaredati intermediario = cuGruppo.getIntermediario();			
			Personafisica cuFirmatario = cuImpresa.getFirmatario();

			int annoDenuncia = cuGruppo.getAnno();
			// Both year combos are overwritten from the group, so the combos show the years
			// actually stored on the record.
			this.getComboBoxAnnoDenuncia().setYear(annoDenuncia);

			int annoModello = cuGruppo.getAnnoModello();
			this.getComboBoxAnnoModello().setYear(annoModello);

			Date dataImpegno = cuGruppo.getDataimpegno();			
			this.getDatePickerImpegno().setDate(dataImpegno);	

			if (sostituto != null) {
				if (cuFirmatario != null) {
					this.getComboBoxFirmatario().setPersonafisica(cuFirmatario);
				} else {
					// With no stored signatory, the first entry of the list built by
					// getFirmatariSet is proposed.
					this.getComboBoxFirmatario().selectFirst();
				}
				if (intermediario != null) {
					// An intermediary matching the substitute is not shown. The combo is reset and
					// the user is told through the status bar instead.
					if (PanelImpresa.isIntermediarioCoincidenteConSostituto(sostituto, intermediario)) {
						String msg = "Intermediario coincidente con sostituto";
						GalrodorApp.printOnStatusBar(msg);
						this.getComboBoxIntermediario().reset();
					} else {
						this.getComboBoxIntermediario().setTitolaredati(intermediario);
					}
				} else {
					this.getComboBoxIntermediario().reset();
				}
			}
		} else if (sostituto!=null) {			
			// With no record yet, the default intermediary is proposed unless it matches the
			// substitute itself.
			Titolaredati intermediario = Titolaredati.getTitolaredatiOrDefault(sostituto);
			if (!PanelImpresa.isIntermediarioCoincidenteConSostituto(sostituto, intermediario)) {
				this.getComboBoxIntermediario().setSelectedItem(intermediario);
			}
		}
	}

	/**
	 * A null intermediary is replaced by the substitute's default before comparing. They match
	 * when both VAT numbers are non-empty and equal, or when both tax codes are non-empty and
	 * equal. Equal VAT numbers alone therefore give true. Two empty VAT numbers with different tax
	 * codes give false. A null substitute, or an intermediary still null after the fallback, gives
	 * false.
	 */
	public static boolean isIntermediarioCoincidenteConSostituto(Impresa sostituto, Titolaredati intermediario) {
		if (intermediario == null) {
			intermediario = Titolaredati.getTitolaredatiOrDefault(sostituto);
		}
		if (sostituto!=null && intermediario!=null) {
			boolean b = (StringUtils.isNotEmpty(intermediario.getPiva()) && StringUtils.isNotEmpty(sostituto.getPiva()) && intermediario.getPiva().equals(sostituto.getPiva())) 
					|| (StringUtils.isNotEmpty(intermediario.getCf()) && StringUtils.isNotEmpty(sostituto.getCf()) && intermediario.getCf().equals(sostituto.getCf()));
					return b;
		} else {
			return false;
		}
	}

	/**
	 * Returns at most one person. A legal person with a Firmatario contributes that signatory's
	 * natural person. Any other case contributes the legal representative. A null substitute or a
	 * missing person gives an empty set.
	 */
	private Set<Personafisica> getFirmatariSet(Impresa sostituto) {
		Set<Personafisica>  pfSet = new HashSet<Personafisica>();
		if (sostituto != null) {			
			Personafisica legaleRapp = sostituto.getLegaleRappr(); 
			Personafisica firmatarioPf = null;
			if (sostituto.isPersonaGiuridica()) {
				Personagiuridica pg = sostituto.getToPersonagiuridica();	
				Firmatario firmatario = pg.getToFirmatario();
				if (firmatario != null) {
					firmatarioPf = firmatario.getToPersonaFisica();
				} else {
					firmatarioPf = legaleRapp;
				}
			} else {
				firmatarioPf = legaleRapp;
			}
			if (firmatarioPf != null) {
				pfSet.add(firmatarioPf);
			}			
		}
		return pfSet;
	}

	/**
	 * Null when no company is selected in the substitute combo.
	 */
	protected Impresa getSostitutoSel() {
		return this.getComboBoxSostituto().getImpresa();
	}

	public MyComboBoxAnno getComboBoxAnnoDenuncia() {
		if (comboBoxAnnoDenuncia == null) {
			comboBoxAnnoDenuncia = new MyComboBoxAnno(200);
			comboBoxAnnoDenuncia.setEnabled(false);
		}
		return comboBoxAnnoDenuncia;
	}

	public MyComboBoxAnno getComboBoxAnnoModello() {
		if (comboBoxAnnoModello == null) {
			// The listener derives the reference year before refreshing, so the record lookup uses
			// the updated pair of years.
			comboBoxAnnoModello = new MyComboBoxAnno(200, 2, 0);
			comboBoxAnnoModello.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					PanelImpresa.this.updateAnni();
					PanelImpresa.this.updateCuImpresa();
				}
			});
		}
		return comboBoxAnnoModello;
	}	

	public ComboBoxImpresa getComboBoxSostituto() {
		if (comboBoxSostituto == null) {
			comboBoxSostituto = new ComboBoxImpresa();
			// Changing the substitute refreshes the record and the lists but leaves both years as
			// they were.
			comboBoxSostituto.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					PanelImpresa.this.updateCuImpresa();
				}
			});
			comboBoxSostituto.setEnabled(true);
		}
		return comboBoxSostituto;
	}

	private ComboBoxPersonafisica getComboBoxFirmatario() {
		if (comboBoxFirmatario == null) {
			comboBoxFirmatario = new ComboBoxPersonafisica();
			// Adds the info button inside the signatory combo.
			comboBoxFirmatario.addButton(this.getButtonShowFirm());
		}
		return comboBoxFirmatario;
	}

	private UFlatButton getButtonShowFirm() {
		if (buttonShowFirm == null) {
			buttonShowFirm = new UFlatButton();
			buttonShowFirm.setSmallIcon("about");
			buttonShowFirm.setToolTipText("Visualizza firmatario");
			buttonShowFirm.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Opens the legal-person record of the currently selected substitute through
					// Navigation.
					Personagiuridica personaGiuridica = PanelImpresa.this.getSostitutoSel().getToPersonagiuridica();					
					Navigation.goToPersonaGiuridica(personaGiuridica, 1);
				}
			});
		}
		return buttonShowFirm;
	}
	
	private ComboBoxTitolaredati getComboBoxIntermediario() {
		if (comboBoxTitolare == null) {
			comboBoxTitolare = new ComboBoxTitolaredati();
		}
		return comboBoxTitolare;
	}

	private MyDatePicker getDatePickerImpegno() {
		if (datePickerImpegno == null) {
			datePickerImpegno = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerImpegno;
	}

	/**
	 * Returns the Titolaredati linked to the selected substitute, not the intermediary chosen in
	 * the combo, and null when no substitute is selected.
	 */
	public IDataObject getTitolaredati() {
		Titolaredati titolare = null;
		Impresa impresa = this.getSostitutoSel();
		if (impresa != null) {
			titolare = impresa.getToTitolaredati();
		}
		return titolare;
	}

	public int getAnnoDenunciaSel() {
		return this.getComboBoxAnnoDenuncia().getAnnoSelezionato();
	}

	public int getAnnoModelloSel() {
		return this.getComboBoxAnnoModello().getAnnoSelezionato();
	}

	/**
	 * Does nothing when no record exists for the current year and substitute. A missing signatory
	 * or intermediary is stored as a null id, clearing any earlier value.
	 */
	private void save() {
		Cuimpresa cuImpresa = this.getCuImpresa();
		if (cuImpresa != null) {

			Personafisica firmatario = this.getFirmatarioSel();
			Integer idfirmatario = null;
			if (firmatario != null) {
				idfirmatario = firmatario.getIdanagrafica();
			}

			Titolaredati intermediario = this.getIntermediarioSel();			 
			Integer idintermediario = null;
			if (intermediario != null) {
				idintermediario = intermediario.getIdtitolaredati();
			}			

			Date dataImpegno = this.getDatePickerImpegno().getDate();
			// The signatory id belongs to the record itself, while the commitment date,
			// intermediary and supplier belong to its group.
			cuImpresa.setIdfirmatario(idfirmatario);
			Cugruppo cuGruppo = cuImpresa.getToCuGruppo();
			cuGruppo.setDataimpegno(dataImpegno);
			cuGruppo.setIdintermediario(idintermediario);

			Integer idFornitore = null;
			// The supplier id is taken from the first element of the list returned by
			// AeUtils.getData2, read as an Anagrafica. A null list stores a null supplier.
			List<Object> list = AeUtils.getData2(cuImpresa.getImpresa(), intermediario, firmatario);
			if (list != null) {
				Anagrafica fornitore = (Anagrafica) list.get(0);
				idFornitore = fornitore.getIdanagrafica();
			} 
			cuGruppo.setIdfornitore(idFornitore);	

			// Commits the record and group changes made above together.
			CayennePoConnection.myCommit(0);
		}
	}	

	protected Titolaredati getIntermediarioSel() {
		return this.getComboBoxIntermediario().getTitolaredati();
	}

	protected Personafisica getFirmatarioSel() {
		return this.getComboBoxFirmatario().getPersonafisica();
	}

	/**
	 * Looks the record up again from the reference year and the substitute on every call, with no
	 * caching. It returns null when none exists, and many refresh paths depend on this.
	 */
	public Cuimpresa getCuImpresa() {
		int annoDenuncia = this.getAnnoDenunciaSel();
		Impresa sostituto = this.getSostitutoSel();
		return Cuimpresa.getFirst(annoDenuncia, sostituto);
	}
	
	/**
	 * Moves the parent PanelCu to its page 1.
	 */
	private void goNext() {
		panelParent.goTo(1);
	}	

}
