/*
 * Detail form for the ImpresaContratto selected in the parent PanelContratto. updateFields clears
 * every combo, then fills the display-only settore, contratto and dettaglio combos from the
 * record, followed by the gruppo/area and categoria/sottocategoria pairs. save writes only area
 * and sottocategoria back into the record, commits and asks the parent to reload. Listeners chain
 * the combos: a settore change reloads the contract list, a gruppo change reloads the area list,
 * and a dettaglio change enables the button that opens the contract editor on that dettaglio.
 */
package it.galrodor.paghe.gui.datore.dettaglio;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.ImpresaContratto;
import it.galrodor.paghe.logic.paghe.InpsAliquotaarea;
import it.galrodor.paghe.logic.paghe.InpsAliquotagruppo;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsLimitecategoria;
import it.galrodor.paghe.logic.paghe.InpsLimitecategoria2;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettaglio;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAliquotaarea;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAliquotagruppo;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsContratto;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsLimitecategoria;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsLimitecategoria2;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsSettore;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PanelContrattoDett extends MyPanelDetail {

	/**
	 * Used both to read the record being edited and to refresh the master table after saving.
	 */
	private PanelContratto panelParent = null;

	private static final String DEFAULT_TITLE = "Dettaglio contratto";

	private MyPanelBase panelCenter = null;

	private ComboBoxInpsContratto comboBoxContratto = null;
	private ComboBoxInpsSettore comboBoxSettore = null;
	private ComboBoxContrattodettaglio comboBoxDettaglio = null;
	private ComboBoxInpsAliquotaarea comboBoxAreaContrib = null;
	
	private ComboBoxInpsLimitecategoria comboBoxSottocategMinimaliRetrib = null;
	private ComboBoxInpsLimitecategoria2 comboBoxCategMinimaliRetrib = null;
	private ComboBoxInpsAliquotagruppo comboBoxGruppoContrib = null;
	private UFlatButton buttonShowDett = null;
	
	public PanelContrattoDett(PanelContratto panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle(DEFAULT_TITLE);
		addPanel(getPanelCenter());
	}

	/**
	 * Lays out a four-column grid of label, combo, label, combo. Row 0 holds settore and
	 * contratto, row 1 holds only dettaglio in columns 2–3, row 2 holds gruppo and area, and row 3
	 * holds categoria and sottocategoria. It is built once; later calls return the same panel.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {

			// Row-3 items get a bottom inset of 10 instead of 5, which leaves extra space below
			// the last row; row 0 likewise gets a top inset of 10.
			GridBagConstraints gbc_comboBoxSottocategMinimaliRetrib = new GridBagConstraints();
			gbc_comboBoxSottocategMinimaliRetrib.fill = GridBagConstraints.NONE;
			gbc_comboBoxSottocategMinimaliRetrib.gridy = 3;
			gbc_comboBoxSottocategMinimaliRetrib.weightx = 0;
			gbc_comboBoxSottocategMinimaliRetrib.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSottocategMinimaliRetrib.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxSottocategMinimaliRetrib.gridx = 3;

			GridBagConstraints gbc_comboBoxGruppoContrib = new GridBagConstraints();
			gbc_comboBoxGruppoContrib.fill = GridBagConstraints.NONE;
			gbc_comboBoxGruppoContrib.gridy = 2;
			gbc_comboBoxGruppoContrib.weightx = 0;
			gbc_comboBoxGruppoContrib.anchor = GridBagConstraints.WEST;
			gbc_comboBoxGruppoContrib.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxGruppoContrib.gridx = 1;

			GridBagConstraints gbc_comboBoxCategMinimaliRetrib = new GridBagConstraints();
			gbc_comboBoxCategMinimaliRetrib.fill = GridBagConstraints.NONE;
			gbc_comboBoxCategMinimaliRetrib.gridy = 3;
			gbc_comboBoxCategMinimaliRetrib.weightx = 0;
			gbc_comboBoxCategMinimaliRetrib.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCategMinimaliRetrib.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxCategMinimaliRetrib.gridx = 1;
			
			GridBagConstraints gbc_labelSottocategMinimaliRetrib = new GridBagConstraints();
			gbc_labelSottocategMinimaliRetrib.gridx = 2;
			gbc_labelSottocategMinimaliRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelSottocategMinimaliRetrib.insets = new Insets(5, 10, 10, 10);
			gbc_labelSottocategMinimaliRetrib.gridy = 3;
			MyLabel labelSottocategMinimaliRetrib = new MyLabel("Sottocategoria minimali retrib.");

			GridBagConstraints gbc_labelCategMinimaliRetrib = new GridBagConstraints();
			gbc_labelCategMinimaliRetrib.gridx = 0;
			gbc_labelCategMinimaliRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelCategMinimaliRetrib.insets = new Insets(5, 10, 10, 10);
			gbc_labelCategMinimaliRetrib.gridy = 3;
			MyLabel labelCategMinimaliRetrib = new MyLabel("Categoria minimali retrib.");
			
			GridBagConstraints gbc_labelGruppoContrib = new GridBagConstraints();
			gbc_labelGruppoContrib.gridx = 0;
			gbc_labelGruppoContrib.anchor = GridBagConstraints.WEST;
			gbc_labelGruppoContrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelGruppoContrib.gridy = 2;			
			MyLabel labelGruppoContrib = new MyLabel("Gruppo contributivo");
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 2;
			
			// The field is assigned inside the null-check block, so a second call skips the whole
			// construction.
			panelCenter = new MyPanelBase();			

			GridBagConstraints gbc_comboBoxDettaglio = new GridBagConstraints();
			gbc_comboBoxDettaglio.fill = GridBagConstraints.NONE;
			gbc_comboBoxDettaglio.gridy = 1;
			gbc_comboBoxDettaglio.weightx = 0;
			gbc_comboBoxDettaglio.anchor = GridBagConstraints.WEST;
			gbc_comboBoxDettaglio.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxDettaglio.gridx = 3;
			
			GridBagConstraints gbc_comboBoxContratto = new GridBagConstraints();
			gbc_comboBoxContratto.fill = GridBagConstraints.NONE;
			gbc_comboBoxContratto.gridy = 0;
			gbc_comboBoxContratto.weightx = 0;
			gbc_comboBoxContratto.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxContratto.anchor = GridBagConstraints.WEST;
			gbc_comboBoxContratto.gridx = 3;
			
			GridBagConstraints gbc_comboBoxSettore = new GridBagConstraints();
			gbc_comboBoxSettore.fill = GridBagConstraints.NONE;
			gbc_comboBoxSettore.gridy = 0;
			gbc_comboBoxSettore.weightx = 0;
			gbc_comboBoxSettore.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxSettore.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSettore.gridx = 1;

			GridBagConstraints gbc_labelContratto = new GridBagConstraints();
			gbc_labelContratto.gridx = 2;
			gbc_labelContratto.anchor = GridBagConstraints.WEST;
			gbc_labelContratto.insets = new Insets(10, 10, 5, 10);
			gbc_labelContratto.gridy = 0;
			MyLabel labelContratto = new MyLabel("Contratto");

			GridBagConstraints gbc_labelSettore = new GridBagConstraints();
			gbc_labelSettore.gridx = 0;
			gbc_labelSettore.insets = new Insets(10, 10, 5, 10);
			gbc_labelSettore.anchor = GridBagConstraints.WEST;
			gbc_labelSettore.gridy = 0;
			MyLabel labelSettore = new MyLabel("Settore");

			GridBagConstraints gbc_labelDettaglio = new GridBagConstraints();
			gbc_labelDettaglio.gridx = 2;
			gbc_labelDettaglio.anchor = GridBagConstraints.WEST;
			gbc_labelDettaglio.insets = new Insets(5, 10, 5, 10);
			gbc_labelDettaglio.gridy = 1;
			MyLabel labelDettaglio = new MyLabel("Dettaglio");

			// The layout must be set before the add calls, because each add passes
			// GridBagConstraints that only GridBagLayout understands.
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelDettaglio, gbc_labelDettaglio);
			panelCenter.add(labelSettore, gbc_labelSettore);
			panelCenter.add(labelContratto, gbc_labelContratto);
			panelCenter.add(getComboBoxSettore(), gbc_comboBoxSettore);
			panelCenter.add(getComboBoxContratto(), gbc_comboBoxContratto);
			panelCenter.add(getComboBoxDettaglio(), gbc_comboBoxDettaglio);
			panelCenter.add(labelGruppoContrib, gbc_labelGruppoContrib);

			GridBagConstraints gbc_labelAreaContrib = new GridBagConstraints();
			gbc_labelAreaContrib.gridx = 2;
			gbc_labelAreaContrib.anchor = GridBagConstraints.WEST;
			gbc_labelAreaContrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelAreaContrib.gridy = 2;
			MyLabel labelAreaContrib = new MyLabel("Area contributiva");
			
			panelCenter.add(labelAreaContrib, gbc_labelAreaContrib);

			GridBagConstraints gbc_comboBoxAreaContrib = new GridBagConstraints();
			gbc_comboBoxAreaContrib.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAreaContrib.gridy = 2;
			gbc_comboBoxAreaContrib.weightx = 0;
			gbc_comboBoxAreaContrib.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAreaContrib.gridx = 3;

			panelCenter.add(getComboBoxAreaContrib(), gbc_comboBoxAreaContrib);

			panelCenter.add(labelCategMinimaliRetrib, gbc_labelCategMinimaliRetrib);
			panelCenter.add(labelSottocategMinimaliRetrib, gbc_labelSottocategMinimaliRetrib);
			panelCenter.add(getComboBoxCategMinimaliRetrib(), gbc_comboBoxCategMinimaliRetrib);
			panelCenter.add(getComboBoxGruppoContrib(), gbc_comboBoxGruppoContrib);
			panelCenter.add(getComboBoxSottocategMinimaliRetrib(), gbc_comboBoxSottocategMinimaliRetrib);
		}
		return panelCenter;
	}
	
	/**
	 * Settore is display-only: it is disabled here and never re-enabled by enableFields. The
	 * listener still reacts to any action event the combo fires, for example when updateFields
	 * sets a value.
	 */
	private ComboBoxInpsSettore getComboBoxSettore() {
		if (comboBoxSettore == null) {
			comboBoxSettore = new ComboBoxInpsSettore();
			comboBoxSettore.setEnabled(false);
			comboBoxSettore.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent e) {
					onComboBoxSettoreChanged();
				}
			});
		}
		return comboBoxSettore;
	}
	
	/**
	 * Replaces the contract choices with those of the settore now shown, so contratto depends on
	 * settore.
	 */
	private void onComboBoxSettoreChanged() {
		InpsSettore inpsSettore = getComboBoxSettore().getInpsSettore();
		List<InpsContratto> listInpsContratti = InpsContratto.getAll(inpsSettore);
		getComboBoxContratto().load(listInpsContratti);
	}

	/**
	 * Disabled for good; its content comes only from updateFields and from the settore listener.
	 */
	private ComboBoxInpsContratto getComboBoxContratto() {
		if (comboBoxContratto == null) {
			comboBoxContratto = new ComboBoxInpsContratto();
			comboBoxContratto.setEnabled(false);
		}
		return comboBoxContratto;
	}
	
	/**
	 * The combo is disabled but carries the info button. The button's own enabled state is handled
	 * separately by onComboBoxDettaglioChanged.
	 */
	private ComboBoxContrattodettaglio getComboBoxDettaglio() {
		if (comboBoxDettaglio == null) {
			comboBoxDettaglio = new ComboBoxContrattodettaglio();
			comboBoxDettaglio.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent e) {
					onComboBoxDettaglioChanged();
				}
			});
			
			comboBoxDettaglio.setEnabled(false);
			comboBoxDettaglio.addButton(getButtonShowDett());
		}
		return comboBoxDettaglio;
	}

	/**
	 * The button is enabled only while a dettaglio is shown. Because updateFields also calls this
	 * at its end, the button follows programmatic loads as well as action events.
	 */
	private void onComboBoxDettaglioChanged() {
		Contrattodettaglio dettaglio = getContrattodettaglio();
		getButtonShowDett().setEnabled(dettaglio != null);
	}

	private UFlatButton getButtonShowDett() {
		if(buttonShowDett == null) {
			buttonShowDett = new UFlatButton();
			buttonShowDett.setSmallIcon("about");
			buttonShowDett.setToolTipText("Visualizza dettaglio");
			buttonShowDett.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onButtonShowDettPressed();
				}
			});
		}		
		return buttonShowDett;
	}
	
	/**
	 * The editor is given the dettaglio first and only then navigated to. Nothing happens when no
	 * dettaglio is shown.
	 */
	private void onButtonShowDettPressed() {
		Contrattodettaglio dettaglio = getContrattodettaglio();
		if(dettaglio != null) {
			Navigation.initEditorContrattiFromDettaglio(dettaglio);
			Navigation.goToEditorContratti();
		}
	}
	
	/**
	 * A single read point for the dettaglio, shared by the button-state and navigation handlers.
	 */
	private Contrattodettaglio getContrattodettaglio() {
		return getComboBoxDettaglio().getContrattodettaglio();
	}
	
	/**
	 * Categoria is display-only and has no listener. The list of sottocategorie is therefore
	 * loaded in updateFields from the record, not when this combo changes.
	 */
	private ComboBoxInpsLimitecategoria2 getComboBoxCategMinimaliRetrib() {
		if (comboBoxCategMinimaliRetrib == null) {
			comboBoxCategMinimaliRetrib = new ComboBoxInpsLimitecategoria2();
			comboBoxCategMinimaliRetrib.setEnabled(false);
		}
		return comboBoxCategMinimaliRetrib;
	}
	
	/**
	 * Gruppo is editable through enableFields. Its listener replaces the area choices, so the user
	 * narrows the area by first picking a gruppo.
	 */
	private ComboBoxInpsAliquotagruppo getComboBoxGruppoContrib() {
		if (comboBoxGruppoContrib == null) {
			comboBoxGruppoContrib = new ComboBoxInpsAliquotagruppo();
			comboBoxGruppoContrib.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(final java.awt.event.ActionEvent e) {
					onComboBoxGruppoContribChanged();
				}
			});			
		}
		return comboBoxGruppoContrib;
	}
	
	/**
	 * Each gruppo change reloads the area list for that gruppo, so an area picked before the
	 * change has to be chosen again from the new list.
	 */
	private void onComboBoxGruppoContribChanged() {
		InpsAliquotagruppo inpsAliquotagruppo = getComboBoxGruppoContrib().getInpsAliquotagruppo();
		List<InpsAliquotaarea> listInpsAliquotaAree = InpsAliquotaarea.getList(inpsAliquotagruppo);
		getComboBoxAreaContrib().load(listInpsAliquotaAree);		
	}
	
	/**
	 * Area and sottocategoria are the two values that save() writes back; both are enabled or
	 * disabled by enableFields.
	 */
	private ComboBoxInpsAliquotaarea getComboBoxAreaContrib() {
		if (comboBoxAreaContrib == null) {
			comboBoxAreaContrib = new ComboBoxInpsAliquotaarea();
		}
		return comboBoxAreaContrib;
	}

	private ComboBoxInpsLimitecategoria getComboBoxSottocategMinimaliRetrib() {
		if (comboBoxSottocategMinimaliRetrib == null) {
			comboBoxSottocategMinimaliRetrib = new ComboBoxInpsLimitecategoria();
		}
		return comboBoxSottocategMinimaliRetrib;
	}

	/**
	 * Empties every combo, disables the info button and restores the bare title. It does not
	 * change any combo's enabled state.
	 */
	public void clearFields() {
		
		getComboBoxAreaContrib().reset();
		getComboBoxContratto().reset();
		getComboBoxSettore().reset();
		getComboBoxDettaglio().reset();
		getComboBoxGruppoContrib().reset();
		getComboBoxCategMinimaliRetrib().reset();
		getComboBoxSottocategMinimaliRetrib().reset();
		
		getButtonShowDett().setEnabled(false);
		
		setTitle(DEFAULT_TITLE);		
	}

	/**
	 * Only gruppo, area and sottocategoria are toggled. Settore, contratto, dettaglio and
	 * categoria stay disabled as set in their getters.
	 */
	public void enableFields(boolean b) {
		getComboBoxSottocategMinimaliRetrib().setEnabled(b);
		getComboBoxAreaContrib().setEnabled(b);
		getComboBoxGruppoContrib().setEnabled(b);
	}

	@Override
	public void updateFields() {
		// Fields are cleared first, so with no selected row the form ends up empty, its editable
		// combos disabled and the button off.
		ImpresaContratto impContr = panelParent.getImpresaContratto();
		clearFields();
		enableFields(impContr != null);
		if(impContr != null) {
			setTitle(DEFAULT_TITLE + " - " + impContr.toString());
			
			InpsSettore settore = impContr.getToSettore();
			InpsContratto contratto = impContr.getToContratto();
			Contrattodettaglio dettaglio = impContr.getToContrattodettaglio();
			
			// Settore is set before contratto because a settore action event reloads the contract
			// list, which could otherwise replace the contratto just set.
			getComboBoxSettore().setInpsSettore(settore);
			getComboBoxContratto().setInpsContratto(contratto);
			
			// The dettaglio choices come from the record's contratto. When contratto or its list
			// is null, the dettaglio combo stays empty after clearFields.
			List<Contrattodettaglio> list = contratto != null ? contratto.getContrattodettaglioArray() : null;
			if(list != null) {
				getComboBoxDettaglio().load(list);
				getComboBoxDettaglio().setContrattodettaglio(dettaglio);
			}
			InpsAliquotaarea area = impContr.getToArea();
			// Gruppo is derived from the area and set before it, because the gruppo listener
			// reloads the area list. Setting area first would let that reload replace it.
			if(area != null) {
				InpsAliquotagruppo gruppo = area.getToAliquotagruppo();
				getComboBoxGruppoContrib().setInpsAliquotagruppo(gruppo);
				getComboBoxAreaContrib().setInpsAliquotaarea(area);
			}
			InpsLimitecategoria categoria = impContr.getToCategoria();
			// Categoria is derived from the saved sottocategoria. The list of sottocategorie is
			// loaded only when categoria2 is not null, while the saved sottocategoria is selected
			// in either case.
			if(categoria != null) {
				InpsLimitecategoria2 categoria2 = categoria.getToLimitecategoria2();
				getComboBoxCategMinimaliRetrib().setInpsLimitecategoria2(categoria2);
				if(categoria2 != null) {
					List<InpsLimitecategoria> doList = InpsLimitecategoria.getAll(categoria2);
					getComboBoxSottocategMinimaliRetrib().load(doList);
				}
				getComboBoxSottocategMinimaliRetrib().setInpsLimitecategoria(categoria);						
			}				
		}
		// Placed outside the null check so the button is also turned off when no row is selected.
		onComboBoxDettaglioChanged();
	}

	@Override
	public void save() {
		// Does nothing when the parent has no selected row.
		ImpresaContratto impContr = panelParent.getImpresaContratto();
		if(impContr != null) {
			// Only area and sottocategoria are written. Settore, contratto and dettaglio are fixed
			// when the link is created in PanelContratto.addElement, and categoria is derived from
			// the sottocategoria.
			InpsAliquotaarea area = getComboBoxAreaContrib().getInpsAliquotaarea();
			InpsLimitecategoria categoria = getComboBoxSottocategMinimaliRetrib().getInpsLimitecategoria();
			
			impContr.setToCategoria(categoria);
			impContr.setToArea(area);
			
			CayennePoConnection.myCommit(0);
			CayennePoConnection.myCommit(0);
			// The reload keeps the current selection, following the rule in
			// PanelContratto.updateTable, so the edited row stays selected.
			panelParent.updateTable();
		}
	}

}
