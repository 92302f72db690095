/*
 * Shows and edits the legal-form data of a Personagiuridica: form category and detailed form,
 * legal nature, legal representative, signer with role, and founding date. Every input is created
 * lazily by its getter, and getPanelCenter places them in a GridBagLayout grid with labels in
 * columns 0 and 2 and inputs in columns 1 and 3. updateFields clears the inputs, enables them only
 * for a non-null entity and copies its values in; save copies them back. The category combo's
 * listener reloads and resets the detail combo, so the detail must be set after the category.
 */
package it.galrodor.paghe.gui.anagrafica.pg;

import it.galrodor.paghe.logic.anagrafica.AeNaturagiuridica;
import it.galrodor.paghe.logic.anagrafica.Firmatario;
import it.galrodor.paghe.logic.anagrafica.Formagiuridica;
import it.galrodor.paghe.logic.anagrafica.Formagiuridicacategoria;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.swing.components.comboboxes.ComboBoxAeNaturagiuridica;
import it.galrodor.swing.components.comboboxes.ComboBoxAeTipocarica;
import it.galrodor.swing.components.comboboxes.ComboBoxFormagiuridica;
import it.galrodor.swing.components.comboboxes.ComboBoxFormagiuridicacategoria;
import it.galrodor.swing.components.comboboxes.ComboBoxPersonafisica;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PanelPgFormaGiuridica extends MyPanelWithTitle{
	
	/**
	 * Created once by getPanelCenter; building it also creates every input through its getter.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Despite its name, this combo holds form categories, and its selection drives what the detail
	 * combo offers.
	 */
	private ComboBoxFormagiuridicacategoria comboBoxFormaGiuridica = null;
	/**
	 * Starts empty; it receives the forms of a category only through the category combo's
	 * listener.
	 */
	private ComboBoxFormagiuridica comboBoxFormaGiuridicaDett = null;
	private ComboBoxAeNaturagiuridica comboBoxNaturaGiuridica = null;
	private ComboBoxAeTipocarica comboBoxTipoCarica = null;
	private ComboBoxPersonafisica comboBoxLegaleRapp = null;
	private ComboBoxPersonafisica comboBoxFirmatario = null;
	private MyDatePicker datePickerDataCost = null;
	

	/**
	 * The title is set before the lazily built center panel is added, so the section shows all its
	 * inputs from construction on.
	 */
	public PanelPgFormaGiuridica() {
		this.setTitle("Forma giuridica");
		this.addPanel(getPanelCenter());
	}
	
	
	 /**
	  * Builds the grid only on the first call and returns the cached panel afterwards. Rows: 0
	  * holds category and detail, 1 holds legal nature and legal representative, 2 holds signer
	  * and role, 3 holds founding date.
	  */
	 private MyPanelBase getPanelCenter() {
         if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());

			GridBagConstraints gbcRow5 = new GridBagConstraints();
			gbcRow5.fill = GridBagConstraints.NONE;
			gbcRow5.gridy = 5;
			gbcRow5.weightx = 0.0D;
			// With anchor WEST and fill NONE each cell keeps its preferred size and is
			// left-aligned.
			gbcRow5.anchor = GridBagConstraints.WEST;
			gbcRow5.insets = new Insets(5, 0, 5, 0);
			gbcRow5.gridx = 1;

			GridBagConstraints gbcFiller = new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
			gbcFiller.weighty = 1.0D;
			gbcFiller.ipady = 0;
			gbcFiller.weightx = 1.0D;

			GridBagConstraints gbcSpacer = new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 25);
			gbcSpacer.fill = GridBagConstraints.BOTH;
			gbcSpacer.weightx = 1.0D;
			gbcSpacer.anchor = GridBagConstraints.NORTH;
			gbcSpacer.weighty = 1.0D;

			GridBagConstraints gbcRow3 = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0);
			gbcRow3.ipadx = 0;

			GridBagConstraints gbcRow1 = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0);
			gbcRow1.ipadx = 0;

			 
			// Row 1 uses 5-pixel top and bottom insets and 10-pixel side insets, the spacing
			// shared by the middle rows.
			GridBagConstraints gbc_labelNaturaGiuridica = new GridBagConstraints();
			gbc_labelNaturaGiuridica.gridx = 0;
			gbc_labelNaturaGiuridica.anchor = GridBagConstraints.WEST;
			gbc_labelNaturaGiuridica.insets = new Insets(5, 10, 5, 10);
			gbc_labelNaturaGiuridica.gridy = 1;
			MyLabel labelNaturaGiuridica = new MyLabel();
			labelNaturaGiuridica.setText("Natura giuridica (Agenzia entrate)");
			GridBagConstraints gbc_comboBoxNaturaGiuridica = new GridBagConstraints();
			gbc_comboBoxNaturaGiuridica.fill = GridBagConstraints.NONE;
			gbc_comboBoxNaturaGiuridica.gridy = 1;
			gbc_comboBoxNaturaGiuridica.weightx = 0.0D;
			gbc_comboBoxNaturaGiuridica.anchor = GridBagConstraints.WEST;
			gbc_comboBoxNaturaGiuridica.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxNaturaGiuridica.gridx = 1;
			 
			 
			GridBagConstraints gbcRow4 = new GridBagConstraints();
			gbcRow4.fill = GridBagConstraints.NONE;
			gbcRow4.gridy = 4;
			gbcRow4.weightx = 0.0D;
			gbcRow4.anchor = GridBagConstraints.WEST;
			gbcRow4.insets = new Insets(5, 0, 5, 0);
			gbcRow4.gridx = 1;
			 
			// Row 0 has a 10-pixel top inset instead of 5, which leaves a wider gap between the
			// panel title and the first row.
			GridBagConstraints gbc_comboBoxFormaGiuridica = new GridBagConstraints();
			gbc_comboBoxFormaGiuridica.fill = GridBagConstraints.NONE;
			gbc_comboBoxFormaGiuridica.gridy = 0;
			gbc_comboBoxFormaGiuridica.weightx = 0.0D;
			gbc_comboBoxFormaGiuridica.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFormaGiuridica.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxFormaGiuridica.gridx = 1;
			 
			GridBagConstraints gbc_labelFormaGiuridica = new GridBagConstraints();
			gbc_labelFormaGiuridica.gridx = 0;
			gbc_labelFormaGiuridica.anchor = GridBagConstraints.WEST;
			gbc_labelFormaGiuridica.insets = new Insets(10, 10, 5, 10);
			gbc_labelFormaGiuridica.gridy = 0;
			MyLabel labelFormaGiuridica = new MyLabel();
			labelFormaGiuridica.setText("Forma giuridica");
			 

			// Columns 2 and 3 repeat the label and input pattern of columns 0 and 1, giving two
			// field pairs per row.
			GridBagConstraints gbc_labelFormaGiuridicaDett = new GridBagConstraints();
			gbc_labelFormaGiuridicaDett.gridx = 2;
			gbc_labelFormaGiuridicaDett.anchor = GridBagConstraints.WEST;
			gbc_labelFormaGiuridicaDett.insets = new Insets(10, 10, 5, 10);
			gbc_labelFormaGiuridicaDett.gridy = 0;
			MyLabel labelFormaGiuridicaDett = new MyLabel();
			labelFormaGiuridicaDett.setText("Forma giuridica dettaglio");
			this.panelCenter.add(labelFormaGiuridicaDett, gbc_labelFormaGiuridicaDett);
			GridBagConstraints gbc_comboBoxFormaGiuridicaDett = new GridBagConstraints();
			gbc_comboBoxFormaGiuridicaDett.fill = GridBagConstraints.NONE;
			gbc_comboBoxFormaGiuridicaDett.gridy = 0;
			gbc_comboBoxFormaGiuridicaDett.weightx = 0.0D;
			gbc_comboBoxFormaGiuridicaDett.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxFormaGiuridicaDett.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFormaGiuridicaDett.gridx = 3;
			 this.panelCenter.add(getComboBoxFormaGiuridicaDett(), gbc_comboBoxFormaGiuridicaDett);
			 
			GridBagConstraints gbc_labelLegaleRapp = new GridBagConstraints();
			gbc_labelLegaleRapp.gridx = 2;
			gbc_labelLegaleRapp.anchor = GridBagConstraints.WEST;
			gbc_labelLegaleRapp.insets = new Insets(5, 10, 5, 10);
			gbc_labelLegaleRapp.gridy = 1;
			MyLabel labelLegaleRapp = new MyLabel();
			labelLegaleRapp.setText("Legale rappresentante");
			this.panelCenter.add(labelLegaleRapp, gbc_labelLegaleRapp);
			// No fill or weight is set, so the defaults apply: NONE and 0. The legal
			// representative combo keeps its preferred width like the other combos.
			GridBagConstraints gbc_comboBoxLegaleRapp = new GridBagConstraints();
			gbc_comboBoxLegaleRapp.anchor = GridBagConstraints.WEST;
			gbc_comboBoxLegaleRapp.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxLegaleRapp.gridx = 3;
			gbc_comboBoxLegaleRapp.gridy = 1;
			 this.panelCenter.add(getComboBoxLegaleRapp(), gbc_comboBoxLegaleRapp);
			 
			GridBagConstraints gbc_labelFirmatario = new GridBagConstraints();
			gbc_labelFirmatario.anchor = GridBagConstraints.WEST;
			gbc_labelFirmatario.insets = new Insets(5, 10, 5, 10);
			gbc_labelFirmatario.gridx = 0;
			gbc_labelFirmatario.gridy = 2;
			MyLabel labelFirmatario = new MyLabel("Firmatario");
			this.panelCenter.add(labelFirmatario, gbc_labelFirmatario);
			GridBagConstraints gbc_comboBoxFirmatario = new GridBagConstraints();
			gbc_comboBoxFirmatario.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFirmatario.insets = new Insets(5, 10, 5, 10);
			// Fill VERTICAL makes the signer combo stretch to the row height but not to the
			// column width.
			gbc_comboBoxFirmatario.fill = GridBagConstraints.VERTICAL;
			gbc_comboBoxFirmatario.gridx = 1;
			gbc_comboBoxFirmatario.gridy = 2;
			this.panelCenter.add(getComboBoxFirmatario(), gbc_comboBoxFirmatario);
			
			 
			GridBagConstraints gbc_labelTipoCarica = new GridBagConstraints();
			gbc_labelTipoCarica.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoCarica.anchor = GridBagConstraints.WEST;
			gbc_labelTipoCarica.gridx = 2;
			gbc_labelTipoCarica.gridy = 2;
			MyLabel labelTipoCarica = new MyLabel("Tipo carica");
			this.panelCenter.add(labelTipoCarica, gbc_labelTipoCarica);
			GridBagConstraints gbc_comboBoxTipoCarica = new GridBagConstraints();
			gbc_comboBoxTipoCarica.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoCarica.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoCarica.gridx = 3;
			gbc_comboBoxTipoCarica.gridy = 2;
			this.panelCenter.add(getComboBoxTipoCarica(), gbc_comboBoxTipoCarica);
			 
			 // GridBagLayout places each component by its gridx and gridy, so adding the category
			 // and nature widgets after the others does not change where they appear.
			 this.panelCenter.add(labelFormaGiuridica, gbc_labelFormaGiuridica);
			 this.panelCenter.add(getComboBoxFormaGiuridica(), gbc_comboBoxFormaGiuridica);
			 
			 
			 this.panelCenter.add(getComboBoxNaturaGiuridica(), gbc_comboBoxNaturaGiuridica);
			 this.panelCenter.add(labelNaturaGiuridica, gbc_labelNaturaGiuridica);
			 
			 // The last row has a 10-pixel bottom inset to close the grid with the same margin
			 // used above row 0.
			 GridBagConstraints gbc_labelDataCost = new GridBagConstraints();
			gbc_labelDataCost.gridx = 0;
			gbc_labelDataCost.anchor = GridBagConstraints.WEST;
			gbc_labelDataCost.insets = new Insets(5, 10, 10, 10);
			gbc_labelDataCost.gridy = 3;
			MyLabel labelDataCost = new MyLabel();
			labelDataCost.setText("Data costituzione");
			 this.panelCenter.add(labelDataCost, gbc_labelDataCost);
			 
			GridBagConstraints gbc_datePickerDataCost = new GridBagConstraints();
			gbc_datePickerDataCost.fill = GridBagConstraints.NONE;
			gbc_datePickerDataCost.gridy = 3;
			gbc_datePickerDataCost.weightx = 0.0D;
			gbc_datePickerDataCost.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataCost.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerDataCost.gridx = 1;
			 this.panelCenter.add(getDatePickerDataCost(), gbc_datePickerDataCost);
		 }
		 return this.panelCenter;
	}



	/**
	 * Resets all six combos and clears the date. It does not change enabled state or reload any
	 * list.
	 */
	public void clearFields() {
		getComboBoxFormaGiuridica().reset();
		getComboBoxFormaGiuridicaDett().reset();
		getDatePickerDataCost().setDate(null);
		getComboBoxLegaleRapp().reset();
		getComboBoxNaturaGiuridica().reset();
		getComboBoxTipoCarica().reset();
		getComboBoxFirmatario().reset();
	}

	
	/**
	 * Applies one flag to all seven inputs. The category listener can still disable the detail
	 * combo later, when it fires with no category selected.
	 */
	public void enableFields(boolean enable) {
		getComboBoxFormaGiuridicaDett().setEnabled(enable);
		getComboBoxFormaGiuridica().setEnabled(enable);
		getComboBoxTipoCarica().setEnabled(enable);
		getDatePickerDataCost().setEnabled(enable);
		getComboBoxNaturaGiuridica().setEnabled(enable);
		getComboBoxLegaleRapp().setEnabled(enable);
		getComboBoxFirmatario().setEnabled(enable);
	}
	
	
	/**
	 * Clearing first keeps no value from a previously shown entity. With a null entity the inputs
	 * end up empty and disabled.
	 */
	protected void updateFields(Personagiuridica pg) {
		clearFields();
		enableFields(pg!=null);
		if (pg != null) {
			// Both person combos are reloaded on each call, from one shared list, so persons added
			// since the combos were created can be chosen.
			List<Personafisica> persone = Personafisica.getAllAndHided();
			getComboBoxLegaleRapp().load(persone);
			getComboBoxFirmatario().load(persone);
			// With no legal representative, the combo stays at the reset state that clearFields
			// gave it.
			if (pg.getToLegalerapp() != null) {
				getComboBoxLegaleRapp().setPersonafisica(pg.getToLegalerapp());
			}
			AeNaturagiuridica naturaGiuridica = pg.getToNaturagiuridica();
			// The nature is set even when it is null, unlike the legal representative.
			getComboBoxNaturaGiuridica().setAeNaturagiuridica(naturaGiuridica);
			Impresa impresa = pg.getToImpresa();
			// The form comes from the entity's Impresa. If there is no Impresa, or it has no form,
			// the category combo is reset and the detail stays at its cleared state.
			if(impresa != null){
				Formagiuridica formaGiuridica = impresa.getToFormagiuridica();
				if(formaGiuridica!=null){
					// The category is set before the detail. If this fires the category listener,
					// the listener loads that category's forms and resets the detail, and the
					// following line then selects the entity's form.
					getComboBoxFormaGiuridica().setFormagiuridicacategoria(formaGiuridica.getToFormagiuridicacategoria());
					getComboBoxFormaGiuridicaDett().setFormagiuridica(formaGiuridica);
				}else {
					getComboBoxFormaGiuridica().reset();
				}
			} else {
				getComboBoxFormaGiuridica().reset();
			}
			// A null founding date leaves the picker empty, the same as the clear done at the
			// start.
			getDatePickerDataCost().setDate(pg.getCostituzionedata());
			Firmatario firmatario = pg.getToFirmatario();
			if (firmatario != null) {
				// The signer person is looked up by the Firmatario's id. If no person is found,
				// neither the signer nor the role is shown, so the role appears only together with
				// its person.
				Personafisica pf = Personafisica.get(firmatario.getIdfirmatario()); 
				if (pf!=null) {
					getComboBoxFirmatario().setPersonafisica(pf);
					getComboBoxTipoCarica().setAeTipocarica(firmatario.getToTipoCarica());	
				}				
			}
		}
	}	
	

	/**
	 * Does nothing for a null entity. The form and category are not written here; callers read the
	 * detail selection through getFormaGiuridicaSel.
	 */
	protected void save(Personagiuridica pg) {
		if (pg!=null) {
			pg.setToLegalerapp(getComboBoxLegaleRapp().getPersonafisica());	
			pg.setToNaturagiuridica(getNaturaGiuridicaSel());
			pg.setCostituzionedata(getDatePickerDataCost().getDate());
			// Stays null when no signer is selected, so the entity's signer link is then set to
			// null.
			Firmatario firmatario = null;
			Personafisica firmatarioPf = getComboBoxFirmatario().getPersonafisica();
			if (firmatarioPf != null) {
				// Firmatario.getOrCreate supplies the Firmatario for the chosen person. The role
				// selected in the combo is written onto it, not onto the entity.
				firmatario = Firmatario.getOrCreate(firmatarioPf);
				firmatario.setToTipoCarica(this.getComboBoxTipoCarica().getAeTipocarica());
			}
			pg.setToFirmatario(firmatario);
		}
	}

	/**
	 * Loads all persons when first created and is marked as not required, so an empty selection is
	 * accepted.
	 */
	private ComboBoxPersonafisica getComboBoxFirmatario() {
		if (this.comboBoxFirmatario == null) {
			this.comboBoxFirmatario = new ComboBoxPersonafisica();
			this.comboBoxFirmatario.load(Personafisica.getAllAndHided());
			this.comboBoxFirmatario.setRequired(false);
		}
		return this.comboBoxFirmatario;
	}

	private ComboBoxAeTipocarica getComboBoxTipoCarica() {
		if (this.comboBoxTipoCarica == null) {

			this.comboBoxTipoCarica = new ComboBoxAeTipocarica();
		}
		return this.comboBoxTipoCarica;
	}

	/**
	 * The listener loads the detail combo only for a non-null category. It always resets the
	 * detail, and enables it only when a category is selected. Example: choosing no category
	 * leaves the earlier forms loaded but unselected and disabled.
	 */
	private ComboBoxFormagiuridicacategoria getComboBoxFormaGiuridica() {
		if (this.comboBoxFormaGiuridica == null) {
			this.comboBoxFormaGiuridica = new ComboBoxFormagiuridicacategoria();
			this.comboBoxFormaGiuridica.addActionListener(new ActionListener() {	
				public void actionPerformed(ActionEvent e) {
					Formagiuridicacategoria cat = getComboBoxFormaGiuridica().getFormagiuridicacategoria();
					if (cat!=null) {
						getComboBoxFormaGiuridicaDett().load(cat.getFormagiuridicaArray());
					}
					getComboBoxFormaGiuridicaDett().reset();
					getComboBoxFormaGiuridicaDett().setEnabled(cat!=null);
				}
			});
			// The listener is attached before the categories are loaded, so it is already in place
			// for any event that the load raises.
			this.comboBoxFormaGiuridica.load(Formagiuridicacategoria.getAllPerPg());
			
		}
		return this.comboBoxFormaGiuridica;
	}
	private MyDatePicker getDatePickerDataCost() {
		if (this.datePickerDataCost == null) {
			// Built with the MyDatePicker.NAVIGABILE mode; the picker is created only once and
			// then shared by clear, enable, update and save.
			this.datePickerDataCost = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}

		return this.datePickerDataCost;
	}

	/**
	 * Created empty; only the category listener fills it, so it can offer forms only after a
	 * category has been chosen.
	 */
	private ComboBoxFormagiuridica getComboBoxFormaGiuridicaDett() {
		if (this.comboBoxFormaGiuridicaDett == null) {
			this.comboBoxFormaGiuridicaDett = new ComboBoxFormagiuridica();
	}
		return this.comboBoxFormaGiuridicaDett;
	}
	
	private ComboBoxAeNaturagiuridica getComboBoxNaturaGiuridica() {
		if (this.comboBoxNaturaGiuridica == null) {
			this.comboBoxNaturaGiuridica = new ComboBoxAeNaturagiuridica();
		}

		return this.comboBoxNaturaGiuridica;
	}
	
	/**
	 * Loads all persons when first created; updateFields reloads the same list again for each
	 * entity it shows.
	 */
	private ComboBoxPersonafisica getComboBoxLegaleRapp() {
		if (this.comboBoxLegaleRapp == null) {
			this.comboBoxLegaleRapp = new ComboBoxPersonafisica();
			this.comboBoxLegaleRapp.load(Personafisica.getAllAndHided());
		}

		return this.comboBoxLegaleRapp;
	}


	/**
	 * Returns the nature currently selected in the combo, which save also reads when writing the
	 * entity.
	 */
	protected AeNaturagiuridica getNaturaGiuridicaSel() {
		return getComboBoxNaturaGiuridica().getAeNaturagiuridica();
	}
	
	/**
	 * Returns the selected detailed form, or whatever the detail combo returns when it has been
	 * reset. save never writes this value, so callers must read it here.
	 */
	protected Formagiuridica getFormaGiuridicaSel() {
		return getComboBoxFormaGiuridicaDett().getFormagiuridica();
	}
	
}
