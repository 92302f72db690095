/*
 * Builds a titled data-entry panel for an extra-contribution causale: a four-column form with
 * causale and aliquota combos, start and end date pickers, a reference amount and a boxed pair of
 * debit/credit amounts. A toolbar with one save button sits below the form. The constructor builds
 * the form through getPanelCenter, and that call also creates the input fields. The save button's
 * listener calls save on the enclosing panel. update only recomputes the panel title from the
 * session; it does not touch the form fields.
 */
package it.galrodor.paghe.gui.situazionemensile.exenpals;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.SpCausaleextracontrib;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.comboboxes.ComboBoxSpAliquota;
import it.galrodor.swing.components.comboboxes.ComboBoxSpTipoextracontrib;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Titled panel that holds the form and the save toolbar. Each child component is built lazily and
 * only once, so it is never added to its container twice.
 */
public class PanelSitMensExEnpals extends MyPanelWithTitle {
	
	/**
	 * Base title. update appends a session-provided suffix to it and always starts from this
	 * constant, so repeated calls replace the suffix rather than stacking it.
	 */
	private static final String TOP_TITLE = "Spettacolo";
	
	/**
	 * Built on the first call to getPanelCenter. The combo, picker and amount fields below are
	 * also assigned inside that method, so they stay null until it has run.
	 */
	private MyPanelBase panelCenter = null;
	private ComboBoxSpTipoextracontrib comboBoxCodCausale = null;
	private ComboBoxSpAliquota comboBoxCodAliquota = null;
	private CurrencyFormattedTextField textFieldImportoRif = null;
	private CurrencyFormattedTextField textFieldImportoDare = null;
	private CurrencyFormattedTextField textFieldImportoAvere = null;
	private MyDatePicker pickerDataInizio = null;
	private MyDatePicker pickerDataFine = null;	
	private MyToolBar toolBar = null;
	private MyButtonSalva buttonSave = null;

	/**
	 * Order matters: the title is set first, then the form is built and added, then the toolbar.
	 * Building the form here is what gives the input fields their values before the save button
	 * can be pressed.
	 */
	public PanelSitMensExEnpals() {
		setTitle(TOP_TITLE);
		addPanel(getPanelCenter());
		addToolbar(getToolBar());
	}
	
	/**
	 * Lays the form out on a GridBagLayout, with labels in columns 0 and 2 and inputs in columns 1
	 * and 3. Rows 0 to 2 hold label/input pairs, and row 3 holds a nested titled panel. Later
	 * calls return the existing panel unchanged.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();		
			panelCenter.setLayout(new GridBagLayout());
			
			// riga 0
				
			MyLabel labelCodCausale = new MyLabel("Codice causale");
			GridBagConstraints gbc_labelCodCausale = new GridBagConstraints();
			// Only row 0 uses a top inset of 10, and the later rows use 5. This gives the form a
			// wider margin at the top than between its rows.
			gbc_labelCodCausale.insets = new Insets(10, 10, 5, 10);
			gbc_labelCodCausale.anchor = GridBagConstraints.WEST;
			gbc_labelCodCausale.gridx = 0;
			gbc_labelCodCausale.gridy = 0;
			panelCenter.add(labelCodCausale, gbc_labelCodCausale);
			
			// Kept in a field rather than a local so that save can read the selected causale from
			// it.
			comboBoxCodCausale = new ComboBoxSpTipoextracontrib();
			GridBagConstraints gbc_comboBoxCodCausale = new GridBagConstraints();
			gbc_comboBoxCodCausale.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCodCausale.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCodCausale.gridx = 1;
			gbc_comboBoxCodCausale.gridy = 0;
			panelCenter.add(comboBoxCodCausale, gbc_comboBoxCodCausale);
			
			MyLabel labelCodAliquota = new MyLabel("Codice aliquota");
			GridBagConstraints gbc_labelCodAliquota = new GridBagConstraints();
			gbc_labelCodAliquota.anchor = GridBagConstraints.WEST;
			gbc_labelCodAliquota.insets = new Insets(10, 10, 5, 10);
			gbc_labelCodAliquota.gridx = 2;
			gbc_labelCodAliquota.gridy = 0;
			panelCenter.add(labelCodAliquota, gbc_labelCodAliquota);
			
			comboBoxCodAliquota = new ComboBoxSpAliquota();
			GridBagConstraints gbc_comboBoxCodAliquota = new GridBagConstraints();
			gbc_comboBoxCodAliquota.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCodAliquota.insets = new Insets(10, 10 ,5, 10);
			gbc_comboBoxCodAliquota.gridx = 3;
			gbc_comboBoxCodAliquota.gridy = 0;
			panelCenter.add(comboBoxCodAliquota, gbc_comboBoxCodAliquota);
			
			// riga 1
			
			MyLabel labelDataInizio = new MyLabel("Data inizio");
			GridBagConstraints gbc_labelDataInizio = new GridBagConstraints();
			gbc_labelDataInizio.anchor = GridBagConstraints.WEST;
			gbc_labelDataInizio.insets = new Insets(5, 10, 5, 10);
			gbc_labelDataInizio.gridx = 0;
			gbc_labelDataInizio.gridy = 1;
			panelCenter.add(labelDataInizio, gbc_labelDataInizio);
			
			// Both date pickers are built NAVIGABILE, so start and end dates behave
			// alike. Keep them in step if one is changed.
			pickerDataInizio = new MyDatePicker(MyDatePicker.NAVIGABILE);
			GridBagConstraints gbc_pickerDataInizio = new GridBagConstraints();
			gbc_pickerDataInizio.anchor = GridBagConstraints.WEST;
			gbc_pickerDataInizio.insets = new Insets(5, 10, 5, 10);
			gbc_pickerDataInizio.gridx = 1;
			gbc_pickerDataInizio.gridy = 1;
			panelCenter.add(pickerDataInizio, gbc_pickerDataInizio);	
		
			MyLabel labelDataFine = new MyLabel("Data fine");
			GridBagConstraints gbc_labelDataFine = new GridBagConstraints();
			gbc_labelDataFine.anchor = GridBagConstraints.WEST;
			gbc_labelDataFine.insets = new Insets(5, 10, 5, 10);
			gbc_labelDataFine.gridx = 2;
			gbc_labelDataFine.gridy = 1;
			panelCenter.add(labelDataFine, gbc_labelDataFine);
			
			pickerDataFine = new MyDatePicker(MyDatePicker.NAVIGABILE);
			GridBagConstraints gbc_pickerDataFine = new GridBagConstraints();
			gbc_pickerDataFine.anchor = GridBagConstraints.WEST;
			gbc_pickerDataFine.insets = new Insets(5, 10, 5, 10);
			gbc_pickerDataFine.gridx = 3;
			gbc_pickerDataFine.gridy = 1;
			panelCenter.add(pickerDataFine, gbc_pickerDataFine);
			
			// riga 2
			
			MyLabel labelImportoRif = new MyLabel("Importo riferimento");
			GridBagConstraints gbc_labelImportoRif = new GridBagConstraints();
			gbc_labelImportoRif.anchor = GridBagConstraints.WEST;
			gbc_labelImportoRif.insets = new Insets(5, 10, 5, 10);
			gbc_labelImportoRif.gridx = 0;
			gbc_labelImportoRif.gridy = 2;
			panelCenter.add(labelImportoRif, gbc_labelImportoRif);
			
			// Row 2 has a single label/input pair, so columns 2 and 3 of that row stay empty.
			textFieldImportoRif = new CurrencyFormattedTextField();
			GridBagConstraints gbc_textFieldImportoRif = new GridBagConstraints();
			gbc_textFieldImportoRif.anchor = GridBagConstraints.WEST;
			gbc_textFieldImportoRif.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImportoRif.gridx = 1;
			gbc_textFieldImportoRif.gridy = 2;
			panelCenter.add(textFieldImportoRif, gbc_textFieldImportoRif);
			
			// riga 3
			
				MyPanelBase panelImporto = new MyPanelBase();
				
				// The nested panel has its own GridBagLayout, so its Dare/Avere columns size
				// independently of the outer four columns.
				panelImporto.setLayout(new GridBagLayout());
				panelImporto.setBorderTitle("Importo");
				
				// gridwidth 4 stretches the nested panel across all four outer columns, and fill
				// BOTH lets it grow in both directions. Its bottom inset of 10 closes off the
				// form.
				GridBagConstraints gbc_panelImporto = new GridBagConstraints();
				gbc_panelImporto.fill = GridBagConstraints.BOTH;
				gbc_panelImporto.gridwidth = 4;
				gbc_panelImporto.insets = new Insets(5, 10, 10, 10);
				gbc_panelImporto.gridx = 0;
				gbc_panelImporto.gridy = 3;
				panelCenter.add(panelImporto, gbc_panelImporto);
				
				// riga 0 del panel
				
				MyLabel labelImportoDare = new MyLabel("Dare");
				GridBagConstraints gbc_labelImportoDare = new GridBagConstraints();
				gbc_labelImportoDare.insets = new Insets(10, 10, 10, 10);
				gbc_labelImportoDare.anchor = GridBagConstraints.WEST;
				gbc_labelImportoDare.gridx = 0;
				gbc_labelImportoDare.gridy = 0;
				panelImporto.add(labelImportoDare, gbc_labelImportoDare);
				
				// The Dare and Avere fields share row 0 of the nested grid and use its columns 1
				// and 3, with their labels in columns 0 and 2.
				textFieldImportoDare = new CurrencyFormattedTextField();
				GridBagConstraints gbc_textFieldImportoDare = new GridBagConstraints();
				gbc_textFieldImportoDare.anchor = GridBagConstraints.WEST;
				gbc_textFieldImportoDare.insets = new Insets(10, 10, 10, 10);
				gbc_textFieldImportoDare.gridx = 1;
				gbc_textFieldImportoDare.gridy = 0;
				panelImporto.add(textFieldImportoDare, gbc_textFieldImportoDare);
				
				MyLabel labelImportoAvere = new MyLabel("Avere");
				GridBagConstraints gbc_labelImportoAvere = new GridBagConstraints();
				gbc_labelImportoAvere.insets = new Insets(10, 10, 10, 10);
				gbc_labelImportoAvere.anchor = GridBagConstraints.WEST;
				gbc_labelImportoAvere.gridx = 2;
				gbc_labelImportoAvere.gridy = 0;
				panelImporto.add(labelImportoAvere, gbc_labelImportoAvere);
				
				textFieldImportoAvere = new CurrencyFormattedTextField();
				GridBagConstraints gbc_textFieldImportoAvere = new GridBagConstraints();
				gbc_textFieldImportoAvere.anchor = GridBagConstraints.WEST;
				gbc_textFieldImportoAvere.insets = new Insets(10, 10, 10, 10);
				gbc_textFieldImportoAvere.gridx = 3;
				gbc_textFieldImportoAvere.gridy = 0;
				panelImporto.add(textFieldImportoAvere, gbc_textFieldImportoAvere);
		}
		return panelCenter;
	}

	/**
	 * Refreshes only the title, computing it as TOP_TITLE plus the suffix returned by the session.
	 */
	public void update(Impresa impresaSelezionata) {
		setTitle(TOP_TITLE + Global.session.getTitleForImpresa(null));	
	}

	/**
	 * Reached from the save button's listener built in getButtonSave.
	 */
	public void save() {
		SpCausaleextracontrib causale = null;
		if (causale != null) {
			causale.setToSpTipoextracontrib(comboBoxCodCausale.getSpTipoextracontrib());
			causale.setToSpAliquota(comboBoxCodAliquota.getSpAliquota());
	        causale.setDal(pickerDataInizio.getDate());
	        causale.setAl(pickerDataFine.getDate());
	        causale.setImportoriferimento(textFieldImportoRif.getBigDecimal());
	        causale.setImportoavere(textFieldImportoAvere.getBigDecimal());
	        causale.setImportodare(textFieldImportoDare.getBigDecimal());
			CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * The toolbar is created once and holds only the save button. The constructor adds it to the
	 * panel.
	 */
	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonSave());
		}
		return toolBar;
	}
	
	private MyButtonSalva getButtonSave() {
		if (buttonSave == null) {
			buttonSave = new MyButtonSalva();
			// Inside the anonymous listener, the qualified PanelSitMensExEnpals.this names the
			// enclosing panel, so the call goes to the panel's save and not to a member of the
			// listener.
			buttonSave.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelSitMensExEnpals.this.save();
				}
			});	
		}
		return buttonSave;
	}
}
