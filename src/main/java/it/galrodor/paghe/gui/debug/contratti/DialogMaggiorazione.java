/*
 * Lets a user enter or edit one surcharge row of a contract: a percentage, a category, an optional
 * worker type, daily, weekly and monthly hour limits, and a description. The no-argument
 * constructor leaves the widgets at their defaults, while the other one keeps the given record and
 * copies its values into the widgets. Each widget is created on first use by its getter, so
 * layout, prefill and the public read methods all share one instance. The dialog never writes back
 * into the record; callers read the entered values through the public getters.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Tipoelementoretributivo;
import it.galrodor.swing.components.comboboxes.ComboBoxTipoelementoretributivo;
import it.galrodor.swing.components.comboboxes.ComboBoxTipolavoratore2;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class DialogMaggiorazione extends MyJDialog {

	/**
	 * Record being edited; null means the dialog was opened to add a new row, and init uses that
	 * to decide whether to prefill the widgets.
	 */
	private Contrattomaggiorazione contrMagg = null;
	private MyPanelBase panelCenter = null;

	private PercentFormattedTextField textFieldMagg = null;
	private MyTextPaneWithScroll textFieldDesc = null;

	private DecimalFormattedTextField textFieldLimgiorn = null;
	private DecimalFormattedTextField textFieldLimSett = null;
	private DecimalFormattedTextField textFieldLimMens = null;

	private ComboBoxTipolavoratore2 comboBoxTipoLav = null;
	private ComboBoxTipoelementoretributivo comboBoxCat = null;

	/**
	 * Constructor per nuova maggiorazione
	 */
	public DialogMaggiorazione() {
		// No record is stored, so init skips the prefill and the combos keep the first entry that
		// selectFirst chose.
		init();
	}

	/**
	 * Constructor per editing di maggiorazioni
	 */
	public DialogMaggiorazione(Contrattomaggiorazione contrMagg) {
		this.contrMagg = contrMagg;
		init();
	}

	/**
	 * Builds and attaches the panel first, which creates every widget through the lazy getters;
	 * the prefill below then writes into those same instances.
	 */
	private void init() {
		addPanelCenter(getPanelCenter());
		
		// The 900-pixel width leaves room for the four-column grid built in getPanelCenter.
		this.setSize(900, 500);
		this.setDialogTitle("Maggiorazione");
		
		// Se non sono in modalita' di aggiunta, carica i campi
		if (this.contrMagg != null) {
			this.getTextFieldDesc().setText(this.contrMagg.getDescrizione());
			this.getTextFieldMagg().setValue(this.contrMagg.getMaggiorazione());
			// The category combo was already loaded and preselected by getComboBoxCat, so this
			// replaces that default with the record's element type.
			this.getComboBoxCat().setTipoelementoretributivo( this.contrMagg.getToTipoelementoretributivo() );
			// A record with no worker type empties the combo, which selectFirst() preselects, so
			// saving that unchanged dialog keeps the worker type null.
			if (this.contrMagg.getIdtipolavoratore2() != null){
				// The stored id is narrowed with shortValue() because the lookup takes a short;
				// getIdTipoLavoratore2 hands the id back as a Short.
				this.getComboBoxTipoLav().setTipolavoratore2(Tipolavoratore2.get(this.contrMagg.getIdtipolavoratore2().shortValue()));
			} else {
				this.getComboBoxTipoLav().setTipolavoratore2(null);
			}
			// Each hour limit goes into its own decimal field; getLimiteOreMese,
			// getLimiteOreSettimana and getLimiteOreGiorno read the same fields back.
			this.getTextFieldLimMens().setBigDecimal(this.contrMagg.getLimiteoremese());
			this.getTextFieldLimSett().setBigDecimal(this.contrMagg.getLimiteoresettimana());
			this.getTextFieldLimgiorn().setBigDecimal(this.contrMagg.getLimiteoregiorno());
		}
	}

	@Override
	public MyPanelBase getPanelCenter() {
		// The panel is built only once, so repeated calls return the same panel and never add the
		// widgets a second time.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			// Four-column grid with labels in columns 0 and 2 and inputs in 1 and 3. Row 0 holds
			// worker type and category, row 1 the percentage, row 2 the daily and weekly limits,
			// row 3 the monthly limit and row 4 the description.
			panelCenter.setLayout(new GridBagLayout());

			GridBagConstraints gbc_labelTipoLav = new GridBagConstraints();
			gbc_labelTipoLav.gridx = 0;
			gbc_labelTipoLav.anchor = GridBagConstraints.WEST;
			// Row 0 gets a top inset of 10 and row 4 a bottom inset of 10, against 5 elsewhere,
			// which gives the grid a wider margin at its top and bottom edges.
			gbc_labelTipoLav.insets = new Insets( 10, 10, 5, 10);
			gbc_labelTipoLav.gridy = 0;
			MyLabel labelTipoLav = new MyLabel("Tipo lavoratore");

			GridBagConstraints gbc_labelMagg = new GridBagConstraints();
			gbc_labelMagg.gridx = 0;
			gbc_labelMagg.gridy = 1;
			gbc_labelMagg.anchor = GridBagConstraints.WEST;
			gbc_labelMagg.insets = new Insets(5, 10, 5, 10);

			// Inputs use fill NONE and weightx 0, so each keeps its preferred width and stays
			// anchored to the left of its cell instead of stretching with the dialog.
			GridBagConstraints gbc_comboBoxTipoLav = new GridBagConstraints();
			gbc_comboBoxTipoLav.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoLav.gridy = 0;
			gbc_comboBoxTipoLav.weightx = 0;
			gbc_comboBoxTipoLav.insets = new Insets( 10, 10, 5, 10);
			gbc_comboBoxTipoLav.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoLav.gridx = 1;

			GridBagConstraints gbc_filler = new GridBagConstraints();
			gbc_filler.fill = GridBagConstraints.VERTICAL;
			gbc_filler.gridy = 1;
			gbc_filler.gridx = 3;
			gbc_filler.weightx = 1;

			GridBagConstraints gbc_textFieldMagg = new GridBagConstraints();
			gbc_textFieldMagg.gridx = 1;
			gbc_textFieldMagg.fill = GridBagConstraints.NONE;
			gbc_textFieldMagg.gridy = 1;
			gbc_textFieldMagg.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMagg.anchor = GridBagConstraints.WEST;
			gbc_textFieldMagg.weightx = 0;
			MyLabel labelMagg = new MyLabel("Maggiorazione (%)");


			GridBagConstraints gbc_labelCat = new GridBagConstraints();
			gbc_labelCat.gridx = 2;
			gbc_labelCat.anchor = GridBagConstraints.WEST;
			gbc_labelCat.insets = new Insets(10, 10, 5, 10);
			gbc_labelCat.gridy = 0;
			MyLabel labelCat = new MyLabel("Categoria");
			
			// Components are added out of row order; GridBagLayout places each one by its explicit
			// gridx and gridy, so moving these add calls does not move anything on screen.
			panelCenter.add(labelCat, gbc_labelCat);
			GridBagConstraints gbc_comboBoxCat = new GridBagConstraints();
			gbc_comboBoxCat.fill = GridBagConstraints.NONE;
			gbc_comboBoxCat.gridy = 0;
			gbc_comboBoxCat.weightx = 0;
			gbc_comboBoxCat.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCat.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCat.gridx = 3;
			panelCenter.add(getComboBoxCat(), gbc_comboBoxCat );

			// Aggiungi componenti al panel
			panelCenter.add(labelMagg, gbc_labelMagg);
			panelCenter.add(getTextFieldMagg(), gbc_textFieldMagg);
			panelCenter.add(getComboBoxTipoLav(), gbc_comboBoxTipoLav);
			panelCenter.add(labelTipoLav, gbc_labelTipoLav);

			GridBagConstraints gbc_labelLimgiorn = new GridBagConstraints();
			gbc_labelLimgiorn.gridx = 0;
			gbc_labelLimgiorn.insets = new Insets(5, 10, 5, 10);
			gbc_labelLimgiorn.anchor = GridBagConstraints.WEST;
			gbc_labelLimgiorn.gridy = 2;
			MyLabel labelLimgiorn = new MyLabel("Limite giornaliero");

			GridBagConstraints gbc_labelLimSett = new GridBagConstraints();
			gbc_labelLimSett.gridx = 2;
			gbc_labelLimSett.insets = new Insets(5, 10, 5, 10);
			gbc_labelLimSett.anchor = GridBagConstraints.WEST;
			gbc_labelLimSett.gridy = 2;
			MyLabel labelLimSett = new MyLabel("Limite settimanale");

			GridBagConstraints gbc_textFieldLimgiorn = new GridBagConstraints();
			gbc_textFieldLimgiorn.fill = GridBagConstraints.NONE;
			gbc_textFieldLimgiorn.gridy = 2;
			gbc_textFieldLimgiorn.weightx = 0;
			gbc_textFieldLimgiorn.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldLimgiorn.anchor = GridBagConstraints.WEST;
			gbc_textFieldLimgiorn.gridx = 1;

			GridBagConstraints gbc_spacer = new GridBagConstraints();
			gbc_spacer.fill = GridBagConstraints.NONE;
			gbc_spacer.gridy = 7;
			gbc_spacer.weightx = 0;
			gbc_spacer.insets = new Insets(5, 0, 5, 0);
			gbc_spacer.anchor = GridBagConstraints.WEST;
			gbc_spacer.gridx = 1;

			panelCenter.add(labelLimgiorn, gbc_labelLimgiorn);
			panelCenter.add(labelLimSett, gbc_labelLimSett);
			panelCenter.add(getTextFieldLimgiorn(), gbc_textFieldLimgiorn);

			GridBagConstraints gbc_textFieldLimSett = new GridBagConstraints();
			gbc_textFieldLimSett.fill = GridBagConstraints.NONE;
			gbc_textFieldLimSett.gridy = 2;
			gbc_textFieldLimSett.weightx = 0;
			gbc_textFieldLimSett.anchor = GridBagConstraints.WEST;
			gbc_textFieldLimSett.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldLimSett.gridx = 3;
			panelCenter.add(getTextFieldLimSett(), gbc_textFieldLimSett);

			GridBagConstraints gbc_labelLimMens = new GridBagConstraints();
			gbc_labelLimMens.gridx = 0;
			gbc_labelLimMens.insets = new Insets(5, 10, 5, 10);
			gbc_labelLimMens.anchor = GridBagConstraints.WEST;
			gbc_labelLimMens.gridy = 3;
			MyLabel labelLimMens = new MyLabel("Limite mensile");

			panelCenter.add(labelLimMens, gbc_labelLimMens);

			GridBagConstraints gbc_textFieldLimMens = new GridBagConstraints();
			gbc_textFieldLimMens.fill = GridBagConstraints.NONE;
			gbc_textFieldLimMens.gridy = 3;
			gbc_textFieldLimMens.weightx = 0;
			gbc_textFieldLimMens.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldLimMens.anchor = GridBagConstraints.WEST;
			gbc_textFieldLimMens.gridx = 1;
			panelCenter.add(getTextFieldLimMens(), gbc_textFieldLimMens);
			
			GridBagConstraints gbc_labelDesc = new GridBagConstraints();
			gbc_labelDesc.gridx = 0;
			gbc_labelDesc.anchor = GridBagConstraints.WEST;
			gbc_labelDesc.insets = new Insets(5, 10, 10, 10);
			gbc_labelDesc.gridy = 4;
			MyLabel labelDesc = new MyLabel("Descrizione");
			
			panelCenter.add(labelDesc, gbc_labelDesc );
			GridBagConstraints gbc_textFieldDesc = new GridBagConstraints();
			gbc_textFieldDesc.anchor = GridBagConstraints.WEST;
			gbc_textFieldDesc.fill = GridBagConstraints.NONE;
			gbc_textFieldDesc.gridx = 1;
			gbc_textFieldDesc.gridy = 4;
			gbc_textFieldDesc.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDesc.weightx = 0;
			
			// With fill NONE the description pane keeps its preferred size rather than filling the
			// rest of row 4.
			panelCenter.add(getTextFieldDesc(), gbc_textFieldDesc );
			
		}
		// Returns the shared panel; init passes it to addPanelCenter, so this getter must have
		// built it before the prefill runs.
		return panelCenter;
	}

	/**
	 * Created lazily and preselected. getIdTipoLavoratore2 therefore returns null only if the
	 * combo has no entries, the edited record has no worker type or the user clears the selection.
	 */
	protected ComboBoxTipolavoratore2 getComboBoxTipoLav() {
		if (comboBoxTipoLav == null) {
			comboBoxTipoLav = new ComboBoxTipolavoratore2();
			comboBoxTipoLav.selectFirst();
		}
		return comboBoxTipoLav;
	}

	private PercentFormattedTextField getTextFieldMagg() {
		if (textFieldMagg == null) {
			textFieldMagg = new PercentFormattedTextField();
		}
		return textFieldMagg;
	}

	private MyTextPaneWithScroll getTextFieldDesc() {
		if (textFieldDesc == null) {
			textFieldDesc = new MyTextPaneWithScroll();
		}
		return textFieldDesc;
	}

	private DecimalFormattedTextField getTextFieldLimgiorn() {
		if (textFieldLimgiorn == null) {
			textFieldLimgiorn = new DecimalFormattedTextField();
		}
		return textFieldLimgiorn;
	}

	private DecimalFormattedTextField getTextFieldLimSett() {
		if (textFieldLimSett == null) {
			textFieldLimSett = new DecimalFormattedTextField();
		}
		return textFieldLimSett;
	}

	private DecimalFormattedTextField getTextFieldLimMens() {
		if (textFieldLimMens == null) {
			textFieldLimMens = new DecimalFormattedTextField();
		}
		return textFieldLimMens;
	}

	private ComboBoxTipoelementoretributivo getComboBoxCat() {
		if (comboBoxCat == null) {
			comboBoxCat = new ComboBoxTipoelementoretributivo();
			// Only the element types returned by getMaggiorazioniEStraordinari are offered, and
			// the first is preselected so getTipoElemento has a value from the start when that
			// list has entries.
			comboBoxCat.load(Tipoelementoretributivo.getMaggiorazioniEStraordinari());
			comboBoxCat.selectFirst();
		}
		return comboBoxCat;
	}

	/**
	 * Metodi per ottenere i dati inseriti.
	 */
	public String getDescrizione() {
		return this.getTextFieldDesc().getText();
	}

	public BigDecimal getMaggiorazione() {
		// The percentage is returned as the field parses it; no range check is applied here.
		return this.getTextFieldMagg().getBigDecimal();
	}

	/**
	 * @return the tipoElemento
	 */
	public Tipoelementoretributivo getTipoElemento() {
		// For a new dialog this is the first element type in the loaded list unless the user picks
		// another.
		return this.getComboBoxCat().getTipoelementoretributivo();
	}

	/**
	 * @return the id del tipolavoatore2
	 */
	public Short getIdTipoLavoratore2() {
		// Starting at null lets an empty selection yield null instead of dereferencing a missing
		// worker type.
		Short id = null;
		Tipolavoratore2 tipoLav2 = this.getComboBoxTipoLav().getTipolavoratore2();
		if (tipoLav2 != null) {
			id = tipoLav2.getIdtipolavoratore2();
		}
		return id;
	}

	/**
	 * @return the lime ore mensile
	 */
	public BigDecimal getLimiteOreMese() {
		// The three limit getters read their fields independently; no relation between the daily,
		// weekly and monthly values is checked here.
		return this.getTextFieldLimMens().getBigDecimal();
	}

	/**
	 * @return the limiteOreSettimana
	 */
	public BigDecimal getLimiteOreSettimana() {
		return this.getTextFieldLimSett().getBigDecimal();
	}

	/**
	 * @return the limiteOreGiorno
	 */
	public BigDecimal getLimiteOreGiorno() {
		return this.getTextFieldLimgiorn().getBigDecimal();
	}
}
