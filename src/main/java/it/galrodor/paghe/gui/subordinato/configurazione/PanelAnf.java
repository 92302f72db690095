/*
 * Swing panel that shows and edits the family-allowance settings of the worker profile supplied by
 * the parent PanelSubConfig. updateFields is the load path: it clears every field, then reads
 * Profiloanf and Profiloprevidenziale for the parent's Profilolavoratore and fills the option
 * combo, the two INPS pickers, the income field, the read-only dependant counts and the
 * information radio buttons. It finally runs update1 and update2 so the read-only fields derived
 * from the pickers match them. save is the write path: it creates the two profile records if
 * needed, stores the selections and commits. The option combo gates the two INPS pickers, since
 * only HA_REQUISITI enables them. Its listener undoes that choice with a warning when InpsAnfLogic
 * denies the worker's type.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.main.InpsAnfLogic;
import it.galrodor.paghe.logic.paghe.InpsClasseanf;
import it.galrodor.paghe.logic.paghe.InpsTipoanf;
import it.galrodor.paghe.logic.paghe.InpsTipoanf2;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Profiloanf;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoanf;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoanf2;
import it.galrodor.swing.components.comboboxes.ComboBoxOpzioneProfiloAnf;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.types.TimeInterval;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.ButtonGroup;

public class PanelAnf extends PanelLavConfig {
	/**
	 * Source of the Profilolavoratore, Subordinato and Lavoratore used by updateFields, save and
	 * the option listener; set once in the constructor and never replaced.
	 */
	private PanelSubConfig panelParent = null;
	private MyPanelBase panelInfo = null;
	private MyPanelBase panelCenter = null;
	private MyLabel labelRedditoAnnuo = null;
	/**
	 * Selects the InpsTipoanf; each action event runs update1, which shows the type's code and
	 * reloads comboBoxTipoImporto with that type's monthly InpsTipoanf2 entries.
	 */
	private ComboBoxInpsTipoanf pickerNucleoFam = null;
	/**
	 * Created disabled and enabled only while the option is HA_REQUISITI; its action events run
	 * update2.
	 */
	private ComboBoxInpsTipoanf2 comboBoxTipoImporto = null;
	private ComboBoxOpzioneProfiloAnf comboBoxOpzione = null;
	private MyTextField textFieldTabellaInps = null;
	private MyTextField textFieldValidoNucleoConiugi = null;
	private MyRadioButton radioButtonInfoLavServiziDom = null;
	private MyRadioButton radioButtonInfoLavAgricolo = null;
	private MyRadioButton radioButtonInfoInsegnanteScuolaPrivata = null;
	private MyRadioButton radioButtonInfoLavDittaCessata = null;
	private CurrencyFormattedTextField textFieldRedditoAnnuo = null;
	private MyTextFieldInteger textFieldConiugeCarico = null;
	private MyTextFieldInteger textFieldFigliCarico = null;
	/**
	 * Groups the four display-only information radio buttons so that at most one appears selected.
	 */
	private ButtonGroup bg = null;

	/**
	 * getPanelCenter builds the layout and, through the lazy getters, creates every component, so
	 * the radio buttons added to bg afterwards are the same instances already placed in panelInfo.
	 * No data is loaded here; updateFields must be called to show a profile.
	 */
	public PanelAnf(PanelSubConfig panelParent) {
		super(1);
		this.panelParent = panelParent;
		setTitle("Anf");
		addPanel(getPanelCenter());
		bg = new ButtonGroup();
		bg.add(getRadioButtonInfoLavServiziDom());
		bg.add(getRadioButtonInfoLavAgricolo());
		bg.add(getRadioButtonInfoInsegnanteScuolaPrivata());
		bg.add(getRadioButtonInfoLavDittaCessata());
	}

	/**
	 * Turns both INPS pickers on or off together; turning them off also resets both, so no
	 * selection stays visible while they are locked.
	 */
	protected void setFieldsEnabled(boolean b) {
		getPickerNucleoFam().setEnabled(b);
		getComboBoxTipoImporto().setEnabled(b);
		if (!b) {
			getPickerNucleoFam().reset();
			getComboBoxTipoImporto().reset();
		}
	}

	@Override
	public void save() {
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		if (profiloLav != null) {
			boolean bRequisiti = false;
			Profiloanf profiloAnf = Profiloanf.getOrCreate(profiloLav);
			Profiloanf.TIPO_OPZIONE opzione = getComboBoxOpzione().getOpzione();
			if (opzione != null) {
				bRequisiti = opzione.equals(Profiloanf.TIPO_OPZIONE.HA_REQUISITI);
			}
			String idinpstipoanf = null;
			Short idinpstipoanf2 = null;
			if (bRequisiti) {
				InpsTipoanf tipoanf = getTipoAnfSelezionato();
				InpsTipoanf2 tipoanf2 = getTipoAnf2Selezionato();
				if (tipoanf != null) {
					idinpstipoanf = tipoanf.getIdinpstipoanf();
				}
				if (tipoanf2 != null) {
					idinpstipoanf2 = tipoanf2.getIdinpstipoanf2();
				}	
			}
			// Written unconditionally, so saving with any option other than HA_REQUISITI (or none)
			// clears the stored type ids even if values were stored before.
			profiloAnf.setIdinpstipoanf(idinpstipoanf);
			profiloAnf.setIdinpstipoanf2(idinpstipoanf2);
			Profiloprevidenziale profiloPrev = Profiloprevidenziale.getOrCreate(profiloLav);
			// The option is kept on Profiloprevidenziale, not on Profiloanf; updateFields reads it
			// back from there.
			profiloPrev.setOpzione(getComboBoxOpzione().getOpzione());
			
			// The income is saved whatever the option is, so it survives switching the option away
			// from HA_REQUISITI.
			BigDecimal redditoFam = getTextFieldRedditoNucleo().getBigDecimal(); 
			profiloAnf.setRedditofamiliare(redditoFam);
			// A single commit after both objects are modified covers the changes to Profiloanf and
			// Profiloprevidenziale together.
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Returns every control to its empty state, with the income label reset to generic text;
	 * updateFields calls it first so nothing from a previously shown profile lingers in fields it
	 * does not overwrite.
	 */
	private void clearFields() {
		getLabelRedditoAnnuo().setText("Reddito nucleo familiare annuo");
		getTextFieldRedditoNucleo().clear();
		
		getComboBoxOpzione().reset();
		getPickerNucleoFam().reset();
		getComboBoxTipoImporto().reset(); 
		getTextFieldTabellaInps().clear();
		getTextFieldValidoNucleoConiugi().clear();
		
		getRadioButtonInfoLavServiziDom().setSelected(false);
		getRadioButtonInfoLavAgricolo().setSelected(false);
		getRadioButtonInfoInsegnanteScuolaPrivata().setSelected(false);
		getRadioButtonInfoLavDittaCessata().setSelected(false);
		// In a Swing ButtonGroup, setSelected(false) on the selected member is ignored, so
		// clearSelection is what actually leaves all four buttons unselected.
		bg.clearSelection();
		
		getTextFieldConiugeCarico().clear();
		getTextFieldFigliCarico().clear();
	}

	/**
	 * Built once and then cached. The grid has four columns: row 0 holds the option, row 1 the
	 * spouse and children counts, row 2 the family unit and INPS table, row 3 the amount type and
	 * the valid-for-spouses value, row 4 the income, and row 5 the information panel.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_labelValidoNucleoConiugi = new GridBagConstraints();
			gbc_labelValidoNucleoConiugi.gridx = 2;
			gbc_labelValidoNucleoConiugi.anchor = GridBagConstraints.WEST;
			gbc_labelValidoNucleoConiugi.insets = new Insets(5, 10, 5, 10);
			gbc_labelValidoNucleoConiugi.gridy = 3;
			MyLabel labelValidoNucleoConiugi = new MyLabel("Valido per nucleo con coniugi");

			
			GridBagConstraints gbc_textFieldValidoNucleoConiugi = new GridBagConstraints();
			gbc_textFieldValidoNucleoConiugi.anchor = GridBagConstraints.WEST;
			gbc_textFieldValidoNucleoConiugi.fill = GridBagConstraints.NONE;
			gbc_textFieldValidoNucleoConiugi.gridy = 3;
			gbc_textFieldValidoNucleoConiugi.weightx = 0.0;
			gbc_textFieldValidoNucleoConiugi.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldValidoNucleoConiugi.gridx = 3;

			GridBagConstraints gbc_labelTabellaInps = new GridBagConstraints();
			gbc_labelTabellaInps.gridx = 2;
			gbc_labelTabellaInps.insets = new Insets(5, 10, 5, 10);
			gbc_labelTabellaInps.anchor = GridBagConstraints.WEST;
			gbc_labelTabellaInps.gridy = 2;
			MyLabel labelTabellaInps = new MyLabel("Tabella Inps di riferimento");
			
			GridBagConstraints gbc_textFieldTabellaInps = new GridBagConstraints();
			gbc_textFieldTabellaInps.anchor = GridBagConstraints.WEST;
			gbc_textFieldTabellaInps.fill = GridBagConstraints.NONE;
			gbc_textFieldTabellaInps.gridy = 2;
			gbc_textFieldTabellaInps.weightx = 0.0;
			gbc_textFieldTabellaInps.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTabellaInps.gridx = 3;
	
			GridBagConstraints gbc_comboBoxTipoImporto = new GridBagConstraints();
			gbc_comboBoxTipoImporto.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoImporto.gridy = 3;
			gbc_comboBoxTipoImporto.weightx = 0.0;
			gbc_comboBoxTipoImporto.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoImporto.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoImporto.gridx = 1;
			
			GridBagConstraints gbc_labelTipoImporto = new GridBagConstraints();
			gbc_labelTipoImporto.gridx = 0;
			gbc_labelTipoImporto.anchor = GridBagConstraints.WEST;
			gbc_labelTipoImporto.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoImporto.gridy = 3;
			MyLabel labelTipoImporto = new MyLabel("Tipo importo");
			
			GridBagConstraints gbc_pickerNucleoFam = new GridBagConstraints();
			gbc_pickerNucleoFam.fill = GridBagConstraints.NONE;
			gbc_pickerNucleoFam.gridy = 2;
			gbc_pickerNucleoFam.weightx = 0.0;
			gbc_pickerNucleoFam.insets = new Insets(5, 10, 5, 10);
			gbc_pickerNucleoFam.anchor = GridBagConstraints.WEST;
			gbc_pickerNucleoFam.gridx = 1;
			GridBagConstraints gbc_labelNucleoFam = new GridBagConstraints();
			gbc_labelNucleoFam.gridx = 0;
			gbc_labelNucleoFam.insets = new Insets(5, 10, 5, 10);
			gbc_labelNucleoFam.anchor = GridBagConstraints.WEST;
			gbc_labelNucleoFam.gridy = 2;
			MyLabel labelNucleoFam = new MyLabel("Nucleo familiare");

			
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// All column weights are zero, so every column keeps its preferred width and extra
			// horizontal space goes to no column.
			gbl_panelCenter.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0};
			panelCenter.setLayout(gbl_panelCenter);
			
			GridBagConstraints gbc_labelOpzione = new GridBagConstraints();
			gbc_labelOpzione.anchor = GridBagConstraints.WEST;
			gbc_labelOpzione.insets = new Insets(10, 10, 5, 10);
			gbc_labelOpzione.gridx = 0;
			gbc_labelOpzione.gridy = 0;
			MyLabel labelOpzione = new MyLabel("Opzione");
			panelCenter.add(labelOpzione, gbc_labelOpzione);

			GridBagConstraints gbc_comboBoxOpzione = new GridBagConstraints();
			gbc_comboBoxOpzione.anchor = GridBagConstraints.WEST;
			gbc_comboBoxOpzione.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxOpzione.gridx = 1;
			gbc_comboBoxOpzione.gridy = 0;
			panelCenter.add(this.getComboBoxOpzione(), gbc_comboBoxOpzione);
			
			GridBagConstraints gbc_labelConiugeCarico = new GridBagConstraints();
			gbc_labelConiugeCarico.anchor = GridBagConstraints.WEST;
			gbc_labelConiugeCarico.insets = new Insets(5, 10, 5, 10);
			gbc_labelConiugeCarico.gridx = 0;
			gbc_labelConiugeCarico.gridy = 1;
			MyLabel labelConiugeCarico = new MyLabel("Coniuge a carico (oggi)");
			panelCenter.add(labelConiugeCarico, gbc_labelConiugeCarico);

			GridBagConstraints gbc_textFieldConiugeCarico = new GridBagConstraints();
			gbc_textFieldConiugeCarico.anchor = GridBagConstraints.WEST;
			gbc_textFieldConiugeCarico.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldConiugeCarico.gridx = 1;
			gbc_textFieldConiugeCarico.gridy = 1;
			panelCenter.add(this.getTextFieldConiugeCarico(), gbc_textFieldConiugeCarico);		
		
			GridBagConstraints gbc_labelFigliCarico = new GridBagConstraints();
			gbc_labelFigliCarico.anchor = GridBagConstraints.WEST;
			gbc_labelFigliCarico.insets = new Insets(5, 10, 5, 10);
			gbc_labelFigliCarico.gridx = 2;
			gbc_labelFigliCarico.gridy = 1;
			MyLabel labelFigliCarico = new MyLabel("Figli a carico (oggi)");
			panelCenter.add(labelFigliCarico, gbc_labelFigliCarico);

			GridBagConstraints gbc_textFieldFigliCarico = new GridBagConstraints();
			gbc_textFieldFigliCarico.anchor = GridBagConstraints.WEST;
			gbc_textFieldFigliCarico.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldFigliCarico.gridx = 3;
			gbc_textFieldFigliCarico.gridy = 1;
			panelCenter.add(this.getTextFieldFigliCarico(), gbc_textFieldFigliCarico);		
		
			// The order of the add calls does not affect placement; each component's gridx and
			// gridy decide its cell.
			panelCenter.add(labelNucleoFam, gbc_labelNucleoFam);
			panelCenter.add(this.getPickerNucleoFam(), gbc_pickerNucleoFam);
			
			panelCenter.add(labelTipoImporto, gbc_labelTipoImporto);
			panelCenter.add(this.getComboBoxTipoImporto(), gbc_comboBoxTipoImporto);	
			
			panelCenter.add(getTextFieldTabellaInps(), gbc_textFieldTabellaInps);
			panelCenter.add(labelTabellaInps, gbc_labelTabellaInps);			
			
			panelCenter.add(getTextFieldValidoNucleoConiugi(), gbc_textFieldValidoNucleoConiugi);
			panelCenter.add(labelValidoNucleoConiugi, gbc_labelValidoNucleoConiugi);					
			
			
			GridBagConstraints gbc_labelRedditoAnnuo = new GridBagConstraints();
			gbc_labelRedditoAnnuo.insets = new Insets(5, 10, 5, 10);
			gbc_labelRedditoAnnuo.anchor = GridBagConstraints.WEST;
			gbc_labelRedditoAnnuo.gridx = 0;
			gbc_labelRedditoAnnuo.gridy = 4;
			panelCenter.add(this.getLabelRedditoAnnuo(), gbc_labelRedditoAnnuo);
			GridBagConstraints gbc_textFieldRedditoAnnuo = new GridBagConstraints();
			gbc_textFieldRedditoAnnuo.anchor = GridBagConstraints.WEST;
			gbc_textFieldRedditoAnnuo.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRedditoAnnuo.gridx = 1;
			gbc_textFieldRedditoAnnuo.gridy = 4;
			panelCenter.add(this.getTextFieldRedditoNucleo(), gbc_textFieldRedditoAnnuo);	
			
			
			GridBagConstraints gbc_panelInfo = new GridBagConstraints();
			gbc_panelInfo.fill = GridBagConstraints.BOTH;
			// Spanning four columns with fill BOTH lets the information panel stretch under the
			// whole grid.
			gbc_panelInfo.gridwidth = 4;
			gbc_panelInfo.insets = new Insets(5, 10, 5, 10);
			gbc_panelInfo.gridx = 0;
			gbc_panelInfo.gridy = 5;
			panelCenter.add(this.getPanelInformazioni(), gbc_panelInfo);
		}
		return panelCenter;
	}
	
	/**
	 * Read-only; updateFields fills it with the count from Parentela, and it stays empty when the
	 * worker has no position.
	 */
	private MyTextFieldInteger getTextFieldConiugeCarico() {
		if (textFieldConiugeCarico == null) {
			textFieldConiugeCarico = new MyTextFieldInteger();
			textFieldConiugeCarico.setEditable(false);
		}
		return textFieldConiugeCarico;
	}
	
	private MyTextFieldInteger getTextFieldFigliCarico() {
		if (textFieldFigliCarico == null) {
			textFieldFigliCarico = new MyTextFieldInteger();
			textFieldFigliCarico.setEditable(false);
		}
		return textFieldFigliCarico;
	}	
	
	/**
	 * The listener calls update1 on every action event of this combo, not only on user clicks.
	 */
	private ComboBoxInpsTipoanf getPickerNucleoFam() {
		if (pickerNucleoFam == null) {
			pickerNucleoFam = new ComboBoxInpsTipoanf();
			pickerNucleoFam.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					update1();
				}
			});
		}
		return pickerNucleoFam;
	}	
	
	/**
	 * The listener refreshes the valid-for-spouses field through update2; the combo starts
	 * disabled until the option allows editing.
	 */
	private ComboBoxInpsTipoanf2 getComboBoxTipoImporto() {
		if (comboBoxTipoImporto == null) {
			comboBoxTipoImporto = new ComboBoxInpsTipoanf2();
			comboBoxTipoImporto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					update2();
				}
			});
			comboBoxTipoImporto.setEnabled(false);
		}
		return comboBoxTipoImporto;
	}
	
	/**
	 * Clears the INPS table field first, so with no type selected it stays empty and the
	 * amount-type combo is left untouched. With a type selected, it shows the type's id and
	 * reloads the amount-type combo with InpsTipoanf2.getMensili for that type.
	 */
	protected void update1() {
		this.clear1();
		InpsTipoanf tipoAnf = getPickerNucleoFam().getInpsTipoanf();
		String cod = "";
		if (tipoAnf != null) {
			cod = tipoAnf.getIdinpstipoanf();
			getTextFieldTabellaInps().setText(cod);
		}
		if (tipoAnf != null) {
			getComboBoxTipoImporto().load(InpsTipoanf2.getMensili(tipoAnf));
		}
	}

	private void clear1() {
		getTextFieldTabellaInps().clear();
	}

	/**
	 * Single source of the selected amount type for save and update2.
	 */
	private InpsTipoanf2 getTipoAnf2Selezionato() {
		return getComboBoxTipoImporto().getInpsTipoanf2();
	}

	/**
	 * Single source of the selected family-unit type for save.
	 */
	private InpsTipoanf getTipoAnfSelezionato() {
		return getPickerNucleoFam().getInpsTipoanf();
	}
	
	/**
	 * Clears the valid-for-spouses field first. With an amount type selected, the combo's tooltip
	 * is set to its numeric id, and the field shows getConiugiAsInt of its parent InpsTipoanf. For
	 * example, id 12 gives the tooltip "12".
	 */
	protected void update2() {
		this.clear2();
		InpsTipoanf2 tipoAnf2 = getTipoAnf2Selezionato();
		if (tipoAnf2 != null) {
			Short idtipo2 = tipoAnf2.getIdinpstipoanf2();
			getComboBoxTipoImporto().setToolTipText(String.valueOf(idtipo2));
			InpsTipoanf tipoAnf = tipoAnf2.getToInpsTipoanf();
			if (tipoAnf != null) {
				int genitori = tipoAnf.getConiugiAsInt();
				getTextFieldValidoNucleoConiugi().setText(String.valueOf(genitori));
			}
		}
	}
	
	/**
	 * Read-only; written only by update1 and emptied by clear1 and clearFields.
	 */
	private MyTextField getTextFieldTabellaInps() {
		if (textFieldTabellaInps == null) {
			textFieldTabellaInps = new MyTextField();
			textFieldTabellaInps.setEditable(false);
		}
		return textFieldTabellaInps;
	}
	
	/**
	 * Left enabled but not editable, so its text reads normally yet cannot be typed over; written
	 * only by update2.
	 */
	private MyTextField getTextFieldValidoNucleoConiugi() {
		if (textFieldValidoNucleoConiugi == null) {
			textFieldValidoNucleoConiugi = new MyTextField();
			textFieldValidoNucleoConiugi.setEnabled(true);
			textFieldValidoNucleoConiugi.setEditable(false);
		}
		return textFieldValidoNucleoConiugi;
	}

	private void clear2() {
		getTextFieldValidoNucleoConiugi().clear();
	}

	/**
	 * Whether the pickers are filled and enabled depends on Profiloprevidenziale.haRequisitiAnf,
	 * not on the option combo. When no Profiloanf exists, the option stays null, the pickers stay
	 * reset and the income label keeps the generic text set by clearFields.
	 */
	public void updateFields() {
		clearFields();
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		Profiloanf profiloAnf = Profiloanf.get(profiloLav);
		Profiloprevidenziale profPrev = Profiloprevidenziale.get(profiloLav);
		Profiloanf.TIPO_OPZIONE opzione = null;
		boolean bRequisiti = false;
		if (profPrev != null && profPrev.haRequisitiAnf()) {
			bRequisiti = true;
		}
		if (profiloAnf != null) {
			if (bRequisiti) {
				getPickerNucleoFam().setInpsTipoanf(profiloAnf.getToInpsTipoanf());
				getComboBoxTipoImporto().setInpsTipoanf2( InpsTipoanf2.get(profiloAnf.getIdinpstipoanf2()) );
			}
			// The reference year comes from InpsClasseanf with a null argument and is only shown
			// in the label; it does not change the stored income.
			int annoRif = InpsClasseanf.getAnnoRifPerRedditoFamiliare(null);
			getLabelRedditoAnnuo().setText("Reddito nucleo familiare anno " + annoRif);
			BigDecimal redditoFam = profiloAnf.getRedditofamiliare();
			getTextFieldRedditoNucleo().setBigDecimal(redditoFam);
			if (profPrev != null) {
				opzione = profPrev.getOpzione();
				// Fallback for profiles with no stored option. For example, when getOpzione
				// returns null but Profiloanf holds an idinpstipoanf, the combo shows
				// HA_REQUISITI; with no stored type id it stays null.
				if (opzione == null) {
					if (profiloAnf.getIdinpstipoanf() != null) {
						opzione = Profiloanf.TIPO_OPZIONE.HA_REQUISITI;
					}
				}
			}
		}
		getComboBoxOpzione().setOpzione(opzione);
		// setEnabled is called directly rather than through setFieldsEnabled, so locking the
		// pickers here does not trigger the reset that setFieldsEnabled(false) performs.
		getPickerNucleoFam().setEnabled(bRequisiti);
		getComboBoxTipoImporto().setEnabled(bRequisiti);	
		
		// Only the school-teacher button reflects stored data; the other three are always shown
		// unselected here.
		boolean bScuola = panelParent.getSubordinato().isInsegnanteSucolaPrivata();

		getRadioButtonInfoLavServiziDom().setSelected(false);
		getRadioButtonInfoLavAgricolo().setSelected(false);
		getRadioButtonInfoInsegnanteScuolaPrivata().setSelected(bScuola);
		getRadioButtonInfoLavDittaCessata().setSelected(false);
		
		Personafisica pf = this.getLavoratore().getToPersonafisica();
		// The dependant counts are computed over the time interval of the worker's last position;
		// with no position, both count fields keep the empty value left by clearFields.
		Posizionelavoratore posLav = Posizionelavoratore.getLastAbs(profiloLav.getLavoratore());
		if (posLav != null) {
			TimeInterval ti = posLav.getTimeIntervalDaDatoRetrib();
			int n1 = Parentela.getNumConiugeACarico(pf, ti);
			int n2 = Parentela.getNumFigliACarico(pf, ti);
			getTextFieldConiugeCarico().setInteger(n1);
			getTextFieldFigliCarico().setInteger(n2);
		}

		// Runs after all pickers are restored, so the INPS table code and the valid-for-spouses
		// value are derived from the selections just loaded.
		update1();
		update2();
	}	
	
	/**
	 * Built once and then cached; the four buttons are stacked in a single column, and the first
	 * and last have a larger outer inset to pad them from the titled border.
	 */
	private MyPanelBase getPanelInformazioni() {
		if (panelInfo == null) {
			panelInfo = new MyPanelBase();
			panelInfo.setBorderTitle("Informazioni");
			
			panelInfo.setLayout(new GridBagLayout());

				GridBagConstraints gbc_radioButtonInfoLavServiziDom = new GridBagConstraints();
				gbc_radioButtonInfoLavServiziDom.anchor = GridBagConstraints.WEST;
				gbc_radioButtonInfoLavServiziDom.insets = new Insets(10, 10, 5, 10);
				gbc_radioButtonInfoLavServiziDom.gridx = 0;
				gbc_radioButtonInfoLavServiziDom.gridy = 0;
				panelInfo.add(getRadioButtonInfoLavServiziDom(), gbc_radioButtonInfoLavServiziDom);
									
				GridBagConstraints gbc_radioButtonInfoLavAgricolo = new GridBagConstraints();
				gbc_radioButtonInfoLavAgricolo.anchor = GridBagConstraints.WEST;
				gbc_radioButtonInfoLavAgricolo.insets = new Insets(5, 10, 5, 10);
				gbc_radioButtonInfoLavAgricolo.gridx = 0;
				gbc_radioButtonInfoLavAgricolo.gridy = 1;
				panelInfo.add(getRadioButtonInfoLavAgricolo(), gbc_radioButtonInfoLavAgricolo);			
				
				GridBagConstraints gbc_radioButtonInfoInsegnanteScuolaPrivata = new GridBagConstraints();
				gbc_radioButtonInfoInsegnanteScuolaPrivata.anchor = GridBagConstraints.WEST;
				gbc_radioButtonInfoInsegnanteScuolaPrivata.insets = new Insets(5, 10, 5, 10);
				gbc_radioButtonInfoInsegnanteScuolaPrivata.gridx = 0;
				gbc_radioButtonInfoInsegnanteScuolaPrivata.gridy = 2;
				panelInfo.add(getRadioButtonInfoInsegnanteScuolaPrivata(), gbc_radioButtonInfoInsegnanteScuolaPrivata);	
				
				GridBagConstraints gbc_radioButtonInfoLavDittaCessata = new GridBagConstraints();
				gbc_radioButtonInfoLavDittaCessata.anchor = GridBagConstraints.WEST;
				gbc_radioButtonInfoLavDittaCessata.insets = new Insets(5, 10, 10, 10);
				gbc_radioButtonInfoLavDittaCessata.gridx = 0;
				gbc_radioButtonInfoLavDittaCessata.gridy = 3;
				panelInfo.add(getRadioButtonInfoLavDittaCessata(), gbc_radioButtonInfoLavDittaCessata);	
						
			}
		return panelInfo;
	}
	
	/**
	 * Disabled, like the other three information buttons, so it only displays state and the user
	 * cannot toggle it.
	 */
	private MyRadioButton getRadioButtonInfoLavServiziDom() {
		if (radioButtonInfoLavServiziDom == null) {
			radioButtonInfoLavServiziDom = new MyRadioButton("Lavoratore addetto ai servizi domestici e familiari");
			radioButtonInfoLavServiziDom.setEnabled(false);
		}
		return radioButtonInfoLavServiziDom;
	}	
	
	private MyRadioButton getRadioButtonInfoLavAgricolo() {
		if (radioButtonInfoLavAgricolo == null) {
			radioButtonInfoLavAgricolo = new MyRadioButton("Lavoratore agricolo");
			radioButtonInfoLavAgricolo.setEnabled(false);
		}
		return radioButtonInfoLavAgricolo;
	}	
	
	private MyRadioButton getRadioButtonInfoInsegnanteScuolaPrivata() {
		if (radioButtonInfoInsegnanteScuolaPrivata == null) {
			radioButtonInfoInsegnanteScuolaPrivata = new MyRadioButton("Insegnante di scuola privata");
			radioButtonInfoInsegnanteScuolaPrivata.setEnabled(false);
		}
		return radioButtonInfoInsegnanteScuolaPrivata;
	}	

	private MyRadioButton getRadioButtonInfoLavDittaCessata() {
		if (radioButtonInfoLavDittaCessata == null) {
			radioButtonInfoLavDittaCessata = new MyRadioButton("Lavoratore di ditta cessata o fallita");
			radioButtonInfoLavDittaCessata.setEnabled(false);
		}
		return radioButtonInfoLavDittaCessata;
	}	
	
	/**
	 * Holds the family income that save writes to Profiloanf.redditofamiliare and updateFields
	 * reads back.
	 */
	private CurrencyFormattedTextField getTextFieldRedditoNucleo() {
		if (textFieldRedditoAnnuo == null) {
			textFieldRedditoAnnuo = new CurrencyFormattedTextField();
		}		
		return textFieldRedditoAnnuo;
	}
	
	/**
	 * The initial text is soon replaced: clearFields sets a generic caption, and updateFields adds
	 * the reference year when a Profiloanf exists.
	 */
	private MyLabel getLabelRedditoAnnuo() {
		if (labelRedditoAnnuo == null) {
			labelRedditoAnnuo = new MyLabel("Reddito annuo");
		}		
		return labelRedditoAnnuo;
	}
	
	/**
	 * The listener recomputes whether the option is HA_REQUISITI and enables the pickers to match.
	 * If the parent's worker has no right by type according to InpsAnfLogic, it shows the warning,
	 * resets the combo and locks the pickers again. For example, choosing HA_REQUISITI for such a
	 * worker leaves the combo reset and both pickers disabled and cleared.
	 */
	private ComboBoxOpzioneProfiloAnf getComboBoxOpzione() {
		if (comboBoxOpzione == null) {
			comboBoxOpzione = new ComboBoxOpzioneProfiloAnf();
			comboBoxOpzione.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					boolean bRequisiti = false;
					Profiloanf.TIPO_OPZIONE opzione = getComboBoxOpzione().getOpzione();
					if (opzione != null) {
						bRequisiti = opzione.equals(Profiloanf.TIPO_OPZIONE.HA_REQUISITI);
					}
					// Enabling happens before the eligibility check, so on rejection the pickers
					// are enabled and then immediately disabled and reset.
					setFieldsEnabled(bRequisiti);
					if (bRequisiti) {
						if (!InpsAnfLogic.haDirittoComeTipologia(panelParent.getLavoratore())) {
							Global.showWarning(InpsAnfLogic.ERROR_MSG);
							getComboBoxOpzione().reset();
							setFieldsEnabled(false);
						}
					}
				}
			});
		}
		return comboBoxOpzione;
	}
}
