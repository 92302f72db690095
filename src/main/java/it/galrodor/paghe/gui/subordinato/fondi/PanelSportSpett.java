/*
 * Edits the sport-and-entertainment fund data of the employee selected in the parent PanelFondi: a
 * count of days from the earlier band, one ordinary pay record and one special pay record, all
 * tied to the parent's selected Datoparticolare. Every widget is built lazily by its getter, so
 * the constructor's single call to getPanelCenter creates the whole tree and later calls reuse the
 * same instances. updateFields clears the widgets, loads the three records and sets the checkbox,
 * whose ticked state drives enableFields. save writes or deletes each record according to which
 * fields are filled, or deletes all three when the box is unticked, and then calls updateFields so
 * the form shows what was stored.
 */
package it.galrodor.paghe.gui.subordinato.fondi;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Fondosportspett;
import it.galrodor.paghe.logic.paghe.FondosportspettOrdinaria;
import it.galrodor.paghe.logic.paghe.FondosportspettSpeciale;
import it.galrodor.paghe.logic.paghe.SpCausaleretrspec;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxSpCausaleretrspec;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

/**
 * Titled panel whose only non-widget field is panelParent; between updateFields and save the
 * record values live only in the widgets below.
 */
public class PanelSportSpett extends MyPanelWithTitle {

	/**
	 * Supplies the current Subordinato and the Datoparticolare that all three records hang off; it
	 * must be non-null, since updateFields and save dereference it without a check.
	 */
	private PanelFondi panelParent = null;
	/**
	 * Root container; it and the three sections below stay null until their getters first run, and
	 * are then created once.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelGenerale = null;
	private MyPanelBase panelRetribOrd = null;
	private MyPanelBase panelRetribSpec = null;
	private MyCheckBox checkBoxAttivo = null;
	private IntegerFormattedTextField textFieldGenGiorniFasciaPrec = null;
	private IntegerFormattedTextField textFieldRetribOrdNumGiorniLav = null;
	private IntegerFormattedTextField textFieldRetribOrdGiorniUtili = null;
	private CurrencyFormattedTextField textFieldRetribOrdImporto = null;
	private CurrencyFormattedTextField textFieldRetribSpecImporto = null;
	private MyDatePicker datePickerRetribOrdDataInizio = null;
	private MyDatePicker datePickerRetribOrdDataFine = null;
	private MyDatePicker datePickerRetribSpecDataInizio = null;
	private MyDatePicker datePickerRetribSpecDataFine = null;
	private ComboBoxSpCausaleretrspec comboBoxRetribSpecCausale = null;

	/**
	 * Building the panel loads no data; updateFields fills the widgets from the parent's current
	 * selection.
	 */
	public PanelSportSpett(PanelFondi panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle("Sport e spettacolo");
		// Calling getPanelCenter here triggers the lazy creation of every section and widget, so
		// after construction all getters return existing instances.
		addPanel(getPanelCenter());
	}

	/**
	 * This method initializes panelCenter
	 * 
	 * @return it.galrodor.swing.components.panels.MyPanelBase
	 */
	private MyPanelBase getPanelCenter() {
		// Layout: the checkbox spans both columns of row 0, the general section sits in column 0
		// of row 1, and the ordinary and special sections sit side by side in row 2, columns 0 and
		// 1.
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());

			GridBagConstraints gbc_checkBoxAttivo = new GridBagConstraints();
			// Spanning two columns puts the checkbox centered above both pay sections, since no
			// anchor is set and GridBagConstraints defaults to CENTER.
			gbc_checkBoxAttivo.gridwidth = 2;
			gbc_checkBoxAttivo.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxAttivo.gridx = 0;
			gbc_checkBoxAttivo.gridy = 0;
			this.panelCenter.add(getCheckBoxAttivo(), gbc_checkBoxAttivo);

			GridBagConstraints gbc_panelGenerale = new GridBagConstraints();
			// HORIZONTAL fill stretches the general section to the width of column 0, which the
			// wider of it and the ordinary section sets.
			gbc_panelGenerale.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelGenerale.insets = new Insets(5, 10, 5, 10);
			gbc_panelGenerale.gridx = 0;
			gbc_panelGenerale.gridy = 1;
			this.panelCenter.add(getPanelGenerale(), gbc_panelGenerale);

			GridBagConstraints gbc_panelRetribOrd = new GridBagConstraints();
			gbc_panelRetribOrd.insets = new Insets(5, 10, 10, 10);
			// WEST anchor keeps the section against the left edge of its cell when the
			// neighbouring section makes the row taller.
			gbc_panelRetribOrd.anchor = GridBagConstraints.WEST;
			gbc_panelRetribOrd.gridx = 0;
			gbc_panelRetribOrd.gridy = 2;
			this.panelCenter.add(getPanelRetribOrd(), gbc_panelRetribOrd);

			GridBagConstraints gbc_panelRetribSpec = new GridBagConstraints();
			gbc_panelRetribSpec.insets = new Insets(5, 10, 10, 10);
			gbc_panelRetribSpec.anchor = GridBagConstraints.WEST;
			gbc_panelRetribSpec.gridx = 1;
			gbc_panelRetribSpec.gridy = 2;
			this.panelCenter.add(getPanelRetribSpec(), gbc_panelRetribSpec);

		}
		return this.panelCenter;
	}

	/**
	 * This method initializes panelGenerale
	 * 
	 * @return it.galrodor.swing.components.panels.MyPanelBase
	 */
	private MyPanelBase getPanelGenerale() {
		// Single-row section holding only the days count, which save persists as its own
		// Fondosportspett record.
		if (this.panelGenerale == null) {
			this.panelGenerale = new MyPanelBase();
			this.panelGenerale.setLayout(new GridBagLayout());

			GridBagConstraints gbc_labelGenGiorniFasciaPrec = new GridBagConstraints();
			gbc_labelGenGiorniFasciaPrec.anchor = GridBagConstraints.WEST;
			gbc_labelGenGiorniFasciaPrec.insets = new Insets(10, 10, 10, 10);
			gbc_labelGenGiorniFasciaPrec.gridx = 0;
			gbc_labelGenGiorniFasciaPrec.gridy = 0;
			MyLabel labelGenGiorniFasciaPrec = new MyLabel("Giorni fascia precedente");
			this.panelGenerale.add(labelGenGiorniFasciaPrec, gbc_labelGenGiorniFasciaPrec);

			GridBagConstraints gbc_textFieldGenGiorniFasciaPrec = new GridBagConstraints();
			gbc_textFieldGenGiorniFasciaPrec.anchor = GridBagConstraints.WEST;
			gbc_textFieldGenGiorniFasciaPrec.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldGenGiorniFasciaPrec.gridx = 1;
			gbc_textFieldGenGiorniFasciaPrec.gridy = 0;
			this.panelGenerale.add(getTextFieldGenGiorniFasciaPrec(), gbc_textFieldGenGiorniFasciaPrec);

		}
		return this.panelGenerale;
	}

	/**
	 * This method initializes panelRetribOrd
	 * 
	 * @return it.galrodor.swing.components.panels.MyPanelBase
	 */
	private MyPanelBase getPanelRetribOrd() {
		// Five label and field rows, 0 to 4; the outer insets are 10 on the first and last rows
		// and 5 between, giving an even gap inside the titled border.
		if (this.panelRetribOrd == null) {
			this.panelRetribOrd = new MyPanelBase();
			this.panelRetribOrd.setBorderTitle("Retribuzione ordinaria");
			this.panelRetribOrd.setLayout(new GridBagLayout());

			MyLabel labelRetribOrdNumGiorniLav = new MyLabel("Numero giorni lavorati");
			GridBagConstraints gbc_labelRetribOrdNumGiorniLav = new GridBagConstraints();
			gbc_labelRetribOrdNumGiorniLav.anchor = GridBagConstraints.WEST;
			gbc_labelRetribOrdNumGiorniLav.insets = new Insets(10, 10, 5, 10);
			gbc_labelRetribOrdNumGiorniLav.gridx = 0;
			gbc_labelRetribOrdNumGiorniLav.gridy = 0;
			this.panelRetribOrd.add(labelRetribOrdNumGiorniLav, gbc_labelRetribOrdNumGiorniLav);

			GridBagConstraints gbc_textFieldRetribOrdNumGiorniLav = new GridBagConstraints();
			gbc_textFieldRetribOrdNumGiorniLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldRetribOrdNumGiorniLav.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldRetribOrdNumGiorniLav.gridx = 1;
			gbc_textFieldRetribOrdNumGiorniLav.gridy = 0;
			this.panelRetribOrd.add(getTextFieldRetribOrdNumGiorniLav(), gbc_textFieldRetribOrdNumGiorniLav);

			MyLabel labelRetribOrdImporto = new MyLabel("Importo retribuzione");
			GridBagConstraints gbc_labelRetribOrdImporto = new GridBagConstraints();
			gbc_labelRetribOrdImporto.anchor = GridBagConstraints.WEST;
			gbc_labelRetribOrdImporto.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetribOrdImporto.gridx = 0;
			gbc_labelRetribOrdImporto.gridy = 1;
			this.panelRetribOrd.add(labelRetribOrdImporto, gbc_labelRetribOrdImporto);

			GridBagConstraints gbc_textFieldRetribOrdImporto = new GridBagConstraints();
			gbc_textFieldRetribOrdImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldRetribOrdImporto.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRetribOrdImporto.gridx = 1;
			gbc_textFieldRetribOrdImporto.gridy = 1;
			this.panelRetribOrd.add(getTextFieldRetribOrdImporto(), gbc_textFieldRetribOrdImporto);

			MyLabel labelRetribOrdGiorniUtili = new MyLabel("Giorni utili");
			GridBagConstraints gbc_labelRetribOrdGiorniUtili = new GridBagConstraints();
			gbc_labelRetribOrdGiorniUtili.anchor = GridBagConstraints.WEST;
			gbc_labelRetribOrdGiorniUtili.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetribOrdGiorniUtili.gridx = 0;
			gbc_labelRetribOrdGiorniUtili.gridy = 2;
			this.panelRetribOrd.add(labelRetribOrdGiorniUtili, gbc_labelRetribOrdGiorniUtili);

			GridBagConstraints gbc_textFieldRetribOrdGiorniUtili = new GridBagConstraints();
			gbc_textFieldRetribOrdGiorniUtili.anchor = GridBagConstraints.WEST;
			gbc_textFieldRetribOrdGiorniUtili.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRetribOrdGiorniUtili.gridx = 1;
			gbc_textFieldRetribOrdGiorniUtili.gridy = 2;
			this.panelRetribOrd.add(getTextFieldRetribOrdGiorniUtili(), gbc_textFieldRetribOrdGiorniUtili);

			MyLabel labelRetribOrdDataInizio = new MyLabel("Data inizio");
			GridBagConstraints gbc_labelRetribOrdDataInizio = new GridBagConstraints();
			gbc_labelRetribOrdDataInizio.anchor = GridBagConstraints.WEST;
			gbc_labelRetribOrdDataInizio.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetribOrdDataInizio.gridx = 0;
			gbc_labelRetribOrdDataInizio.gridy = 3;
			this.panelRetribOrd.add(labelRetribOrdDataInizio, gbc_labelRetribOrdDataInizio);

			GridBagConstraints gbc_datePickerRetribOrdDataInizio = new GridBagConstraints();
			gbc_datePickerRetribOrdDataInizio.anchor = GridBagConstraints.WEST;
			gbc_datePickerRetribOrdDataInizio.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerRetribOrdDataInizio.gridx = 1;
			gbc_datePickerRetribOrdDataInizio.gridy = 3;
			this.panelRetribOrd.add(getDatePickerRetribOrdDataInizio(), gbc_datePickerRetribOrdDataInizio);

			MyLabel labelRetribOrdDataFine = new MyLabel("Data fine");
			GridBagConstraints gbc_labelRetribOrdDataFine = new GridBagConstraints();
			gbc_labelRetribOrdDataFine.anchor = GridBagConstraints.WEST;
			gbc_labelRetribOrdDataFine.insets = new Insets(5, 10, 10, 10);
			gbc_labelRetribOrdDataFine.gridx = 0;
			gbc_labelRetribOrdDataFine.gridy = 4;
			this.panelRetribOrd.add(labelRetribOrdDataFine, gbc_labelRetribOrdDataFine);

			GridBagConstraints gbc_datePickerRetribOrdDataFine = new GridBagConstraints();
			gbc_datePickerRetribOrdDataFine.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerRetribOrdDataFine.anchor = GridBagConstraints.WEST;
			gbc_datePickerRetribOrdDataFine.gridx = 1;
			gbc_datePickerRetribOrdDataFine.gridy = 4;
			this.panelRetribOrd.add(getDatePickerRetribOrdDataFine(), gbc_datePickerRetribOrdDataFine);

		}
		return this.panelRetribOrd;
	}

	/**
	 * This method initializes panelRetribSpec
	 * 
	 * @return it.galrodor.swing.components.panels.MyPanelBase
	 */
	private MyPanelBase getPanelRetribSpec() {
		// Same pattern as the ordinary section with four rows; the causale combo in row 0 and the
		// start date in row 2 are the two values save requires before it keeps a special record.
		if (this.panelRetribSpec == null) {
			this.panelRetribSpec = new MyPanelBase();
			this.panelRetribSpec.setBorderTitle("Retribuzione speciale");
			this.panelRetribSpec.setLayout(new GridBagLayout());

			GridBagConstraints gbc_labelRetribSpecCausale = new GridBagConstraints();
			gbc_labelRetribSpecCausale.anchor = GridBagConstraints.WEST;
			gbc_labelRetribSpecCausale.insets = new Insets(10, 10, 5, 10);
			gbc_labelRetribSpecCausale.gridx = 0;
			gbc_labelRetribSpecCausale.gridy = 0;
			MyLabel labelRetribSpecCausale = new MyLabel("Causale");
			this.panelRetribSpec.add(labelRetribSpecCausale, gbc_labelRetribSpecCausale);

			GridBagConstraints gbc_comboBoxRetribSpecCausale = new GridBagConstraints();
			gbc_comboBoxRetribSpecCausale.anchor = GridBagConstraints.WEST;
			gbc_comboBoxRetribSpecCausale.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxRetribSpecCausale.gridx = 1;
			gbc_comboBoxRetribSpecCausale.gridy = 0;
			this.panelRetribSpec.add(getComboBoxRetribSpecCausale(), gbc_comboBoxRetribSpecCausale);

			GridBagConstraints gbc_labelRetribSpecImporto = new GridBagConstraints();
			gbc_labelRetribSpecImporto.anchor = GridBagConstraints.WEST;
			gbc_labelRetribSpecImporto.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetribSpecImporto.gridx = 0;
			gbc_labelRetribSpecImporto.gridy = 1;
			MyLabel labelRetribSpecImporto = new MyLabel("Importo");
			this.panelRetribSpec.add(labelRetribSpecImporto, gbc_labelRetribSpecImporto);

			GridBagConstraints gbc_textFieldRetribSpecImporto = new GridBagConstraints();
			gbc_textFieldRetribSpecImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldRetribSpecImporto.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRetribSpecImporto.gridx = 1;
			gbc_textFieldRetribSpecImporto.gridy = 1;
			this.panelRetribSpec.add(getTextFieldRetribSpecImporto(), gbc_textFieldRetribSpecImporto);

			GridBagConstraints gbc_labelRetribSpecDataInizio = new GridBagConstraints();
			gbc_labelRetribSpecDataInizio.anchor = GridBagConstraints.WEST;
			gbc_labelRetribSpecDataInizio.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetribSpecDataInizio.gridx = 0;
			gbc_labelRetribSpecDataInizio.gridy = 2;
			MyLabel labelRetribSpecDataInizio = new MyLabel("Data inizio");
			this.panelRetribSpec.add(labelRetribSpecDataInizio, gbc_labelRetribSpecDataInizio);

			GridBagConstraints gbc_datePickerRetribSpecDataInizio = new GridBagConstraints();
			gbc_datePickerRetribSpecDataInizio.anchor = GridBagConstraints.WEST;
			gbc_datePickerRetribSpecDataInizio.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerRetribSpecDataInizio.gridx = 1;
			gbc_datePickerRetribSpecDataInizio.gridy = 2;
			this.panelRetribSpec.add(getDatePickerRetribSpecDataInizio(), gbc_datePickerRetribSpecDataInizio);

			GridBagConstraints gbc_labelRetribSpecDataFine = new GridBagConstraints();
			gbc_labelRetribSpecDataFine.anchor = GridBagConstraints.WEST;
			gbc_labelRetribSpecDataFine.insets = new Insets(5, 10, 10, 10);
			gbc_labelRetribSpecDataFine.gridx = 0;
			gbc_labelRetribSpecDataFine.gridy = 3;
			MyLabel labelRetribSpecDataFine = new MyLabel("Data fine");
			this.panelRetribSpec.add(labelRetribSpecDataFine, gbc_labelRetribSpecDataFine);

			GridBagConstraints gbc_datePickerRetribSpecDataFine = new GridBagConstraints();
			gbc_datePickerRetribSpecDataFine.anchor = GridBagConstraints.WEST;
			gbc_datePickerRetribSpecDataFine.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerRetribSpecDataFine.gridx = 1;
			gbc_datePickerRetribSpecDataFine.gridy = 3;
			this.panelRetribSpec.add(getDatePickerRetribSpecDataFine(), gbc_datePickerRetribSpecDataFine);

		}
		return this.panelRetribSpec;
	}

	/**
	 * This method initializes checkBoxAttivo
	 * 
	 * @return it.galrodor.swing.components.input.MyCheckBox
	 */
	private MyCheckBox getCheckBoxAttivo() {
		// Created once, so the listener is attached only one time however often the getter is
		// called.
		if (this.checkBoxAttivo == null) {
			this.checkBoxAttivo = new MyCheckBox("Attivo");
			// Reacts to user toggles; updateFields does not rely on it and calls
			// changedCheckBoxAttivo itself after setting the box programmatically.
			this.checkBoxAttivo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBoxAttivo();
				}
			});
		}
		return this.checkBoxAttivo;
	}

	/**
	 * This method initializes textFieldGenGiorniFasciaPrec
	 * 
	 * @return it.galrodor.swing.element.textfield.IntegerFormattedTextField
	 */
	private IntegerFormattedTextField getTextFieldGenGiorniFasciaPrec() {
		// Read back with getShort in save, where a null result removes the days record.
		if (this.textFieldGenGiorniFasciaPrec == null) {
			this.textFieldGenGiorniFasciaPrec = new IntegerFormattedTextField();
			this.textFieldGenGiorniFasciaPrec
					.setToolTipText("Indica il totale dei giorni pensionabili maturati dal lavoratore a partire dall’01/01 dell’anno di calendario sino alla data di inizio del periodo di lavoro denunciato");
		}
		return this.textFieldGenGiorniFasciaPrec;
	}

	/**
	 * This method initializes textFieldRetribOrdNumGiorniLav
	 * 
	 * @return it.galrodor.swing.element.textfield.IntegerFormattedTextField
	 */
	public IntegerFormattedTextField getTextFieldRetribOrdNumGiorniLav() {
		// The value goes to setNumgiornilav in save with no null check, so the ordinary record can
		// be stored with this count empty.
		if (this.textFieldRetribOrdNumGiorniLav == null) {
			this.textFieldRetribOrdNumGiorniLav = new IntegerFormattedTextField();
			this.textFieldRetribOrdNumGiorniLav.setToolTipText("Numero dei giorni di svolgimento della prestazione lavorativa");
		}
		return this.textFieldRetribOrdNumGiorniLav;
	}

	/**
	 * This method initializes textFieldRetribOrdImporto
	 * 
	 * @return it.galrodor.swing.element.textfield.CurrencyFormattedTextField
	 */
	public CurrencyFormattedTextField getTextFieldRetribOrdImporto() {
		// Read with getBigDecimal and stored as is on the ordinary record; nothing here checks it
		// against the dates or day counts.
		if (this.textFieldRetribOrdImporto == null) {
			this.textFieldRetribOrdImporto = new CurrencyFormattedTextField();
			this.textFieldRetribOrdImporto.setToolTipText("Importo della retribuzione riferita alla prestazione lavorativa afferente il periodo");
		}
		return this.textFieldRetribOrdImporto;
	}

	/**
	 * This method initializes datePickerRetribOrdDataInizio
	 * 
	 * @return it.galrodor.swing.components.input.MyDatePicker
	 */
	public MyDatePicker getDatePickerRetribOrdDataInizio() {
		// The start date is the key field of the ordinary record: save keeps the record only when
		// it is set, and passes it to getOrCreate alongside the Datoparticolare.
		if (this.datePickerRetribOrdDataInizio == null) {
			this.datePickerRetribOrdDataInizio = new MyDatePicker(MyDatePicker.NAVIGABILE);
			this.datePickerRetribOrdDataInizio.setToolTipText("Data inizio del periodo di riferimento");
		}
		return this.datePickerRetribOrdDataInizio;
	}

	/**
	 * This method initializes datePickerRetribOrdDataFine
	 * 
	 * @return it.galrodor.swing.components.input.MyDatePicker
	 */
	public MyDatePicker getDatePickerRetribOrdDataFine() {
		// The end date is optional in save; a null is stored as it comes.
		if (this.datePickerRetribOrdDataFine == null) {
			this.datePickerRetribOrdDataFine = new MyDatePicker(MyDatePicker.NAVIGABILE);
			this.datePickerRetribOrdDataFine.setToolTipText("Data fine del periodo di riferimento");
		}
		return this.datePickerRetribOrdDataFine;
	}

	/**
	 * This method initializes textFieldRetribOrdGiorniUtili
	 * 
	 * @return it.galrodor.swing.element.textfield.IntegerFormattedTextField
	 */
	public IntegerFormattedTextField getTextFieldRetribOrdGiorniUtili() {
		// Read with getShort and stored as is; nothing in this panel enforces the part-time
		// condition the tooltip describes.
		if (this.textFieldRetribOrdGiorniUtili == null) {
			this.textFieldRetribOrdGiorniUtili = new IntegerFormattedTextField();
			this.textFieldRetribOrdGiorniUtili
					.setToolTipText("Da indicarsi solo per i lavoratori in Part Time o di tipo intermittente. Indica il numero dei giorni utili ai fini della misura delle prestazioni pensionistiche determinati dividendo il numero di ore complessivamente retribuite nel periodo per l’orario contrattuale giornaliero del corrispettivo lavoratore a tempo pieno");
		}
		return this.textFieldRetribOrdGiorniUtili;
	}

	/**
	 * This method initializes comboBoxRetribSpecCausale
	 * 
	 * @return it.galrodor.swing.components.comboboxes.ComboBoxSpCausaleretrspec
	 */
	private ComboBoxSpCausaleretrspec getComboBoxRetribSpecCausale() {
		// The selection is read in save via getSpCausaleretrspec; a null selection makes save
		// delete the special record even if the other special fields are filled.
		if (this.comboBoxRetribSpecCausale == null) {
			this.comboBoxRetribSpecCausale = new ComboBoxSpCausaleretrspec();
		}
		return this.comboBoxRetribSpecCausale;
	}

	/**
	 * This method initializes textFieldRetribSpecImporto
	 * 
	 * @return it.galrodor.swing.element.textfield.CurrencyFormattedTextField
	 */
	private CurrencyFormattedTextField getTextFieldRetribSpecImporto() {
		// Stored on the special record only when both causale and start date are set; otherwise
		// the typed amount is not saved and is cleared when save calls updateFields.
		if (this.textFieldRetribSpecImporto == null) {
			this.textFieldRetribSpecImporto = new CurrencyFormattedTextField();
			this.textFieldRetribSpecImporto
					.setToolTipText("Importo della competenze retributive che, ancorché assoggettate a contribuzione nel mese in corso (principio di cassa), derivano da istituti retributivi o prestazioni lavorative afferenti a periodi precedenti a quello di erogazione");
		}
		return this.textFieldRetribSpecImporto;
	}

	/**
	 * This method initializes datePickerRetribSpecDataInizio
	 * 
	 * @return it.galrodor.swing.components.input.MyDatePicker
	 */
	private MyDatePicker getDatePickerRetribSpecDataInizio() {
		// Together with the causale, this date is passed to getOrCreate to locate the special
		// record.
		if (this.datePickerRetribSpecDataInizio == null) {
			this.datePickerRetribSpecDataInizio = new MyDatePicker(MyDatePicker.NAVIGABILE);
			this.datePickerRetribSpecDataInizio.setToolTipText("Data inizio del periodo di riferimento");
		}
		return this.datePickerRetribSpecDataInizio;
	}

	/**
	 * This method initializes datePickerRetribSpecDataFine
	 * 
	 * @return it.galrodor.swing.components.input.MyDatePicker
	 */
	private MyDatePicker getDatePickerRetribSpecDataFine() {
		// Optional, like the ordinary end date; save stores whatever getDate returns.
		if (this.datePickerRetribSpecDataFine == null) {
			this.datePickerRetribSpecDataFine = new MyDatePicker(MyDatePicker.NAVIGABILE);
			this.datePickerRetribSpecDataFine.setToolTipText("Data fine del periodo di riferimento");
		}
		return this.datePickerRetribSpecDataFine;
	}

	/**
	 * Shared by the checkbox listener and updateFields so both paths apply the same rule: fields
	 * are editable exactly when the box is ticked, whether or not the box itself is enabled.
	 */
	private void changedCheckBoxAttivo() {
		enableFields(getCheckBoxAttivo().isSelected());
	}

	private void clearFields() {
		// Only values are reset here; the enabled state of every widget is left for updateFields
		// to set afterwards.
		getTextFieldGenGiorniFasciaPrec().clear();
		getCheckBoxAttivo().setSelected(false);
		getTextFieldRetribOrdNumGiorniLav().clear();
		getTextFieldRetribOrdGiorniUtili().clear();
		getTextFieldRetribOrdImporto().clear();
		getDatePickerRetribOrdDataInizio().clear();
		getDatePickerRetribOrdDataFine().clear();
		// The combo is reset rather than cleared, the one widget here that exposes a different
		// call.
		getComboBoxRetribSpecCausale().reset();
		getTextFieldRetribSpecImporto().clear();
		getDatePickerRetribSpecDataInizio().clear();
		getDatePickerRetribSpecDataFine().clear();
	}

	/**
	 * Covers every data widget but not the checkbox, whose enabled state comes from isExEnpals in
	 * updateFields; a new input widget needs adding both here and in clearFields to follow the
	 * same rules.
	 */
	private void enableFields(boolean b) {
		getTextFieldGenGiorniFasciaPrec().setEnabled(b);
		getTextFieldRetribOrdNumGiorniLav().setEnabled(b);
		getTextFieldRetribOrdGiorniUtili().setEnabled(b);
		getTextFieldRetribOrdImporto().setEnabled(b);
		getDatePickerRetribOrdDataInizio().setEnabled(b);
		getDatePickerRetribOrdDataFine().setEnabled(b);
		getComboBoxRetribSpecCausale().setEnabled(b);
		getTextFieldRetribSpecImporto().setEnabled(b);
		getDatePickerRetribSpecDataInizio().setEnabled(b);
		getDatePickerRetribSpecDataFine().setEnabled(b);
	}

	/**
	 * Rebuilds the panel from the selected employee. Fields are cleared first so that values from
	 * a previously shown employee never survive when a record is missing. The checkbox is enabled
	 * only when isExEnpals() is true, and it is ticked when the days record, an ordinary or a
	 * special pay record exists.
	 */
	protected void updateFields() {
		clearFields();
		// Both start false, so with no employee the box ends disabled and unticked and every field
		// disabled.
		boolean attivoEnabled = false;
		boolean attivoSelected = false;
		// Read from the parent on every call, so a change of employee shows here only after
		// updateFields runs again.
		Subordinato sub = this.panelParent.getSubordinato();
		if (sub != null) {
			attivoEnabled = sub.isExEnpals();
			// Passes false, as the unticked branch of save does; only the ticked branch of save
			// passes true.
			Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(false);
			// Each of the three lookups is independent, so any mix of records can be shown; a null
			// result leaves that section as clearFields left it.
			Fondosportspett fondoSport = Fondosportspett.get(datoPart);
			if (fondoSport != null) {
				// The days count is loaded even when no pay record exists, and it ticks the
				// checkbox on its own.
				attivoSelected = true;
				getTextFieldGenGiorniFasciaPrec().setShort(fondoSport.getGiornifasciaprec());
			}
			// Looked up by the Datoparticolare alone, while save locates it with the start date as
			// well.
			FondosportspettOrdinaria fondoOrd = FondosportspettOrdinaria.get(datoPart);
			if (fondoOrd != null) {
				attivoSelected = true;
				getDatePickerRetribOrdDataInizio().setDate(fondoOrd.getDatainizio());
				getDatePickerRetribOrdDataFine().setDate(fondoOrd.getDatafine());
				getTextFieldRetribOrdNumGiorniLav().setShort(fondoOrd.getNumgiornilav());
				getTextFieldRetribOrdGiorniUtili().setShort(fondoOrd.getGiorniutili());
				getTextFieldRetribOrdImporto().setBigDecimal(fondoOrd.getImportoretrib());
			}
			FondosportspettSpeciale fondoSpec = FondosportspettSpeciale.get(datoPart);
			if (fondoSpec != null) {
				attivoSelected = true;
				getDatePickerRetribSpecDataInizio().setDate(fondoSpec.getDatainizio());
				getDatePickerRetribSpecDataFine().setDate(fondoSpec.getDatafine());
				// The combo is set from the record's relation; save writes both that relation and
				// the separate id field.
				getComboBoxRetribSpecCausale().setSpCausaleretrspec(fondoSpec.getToSpcausaleretrspec());
				getTextFieldRetribSpecImporto().setBigDecimal(fondoSpec.getImportoretrib());
			}
		}
		// Worked cases: an ex-Enpals employee with no records gets an enabled, unticked box and
		// disabled fields; an employee that is not ex-Enpals but has a special record gets a
		// disabled, ticked box whose fields still become editable, because enableFields follows
		// only isSelected.
		getCheckBoxAttivo().setEnabled(attivoEnabled);
		getCheckBoxAttivo().setSelected(attivoSelected);
		// Must come after setSelected, since it reads the box's current state.
		changedCheckBoxAttivo();
	}

	/**
	 * Each record is kept or removed on its own according to its fields, and the panel is reloaded
	 * at the end.
	 */
	protected void save() {
		if (getCheckBoxAttivo().isSelected()) {
			// Passes true here, against false in the unticked branch and in updateFields; what the
			// argument changes is decided by the parent.
			Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(true);
			Short genGiorniFasciaPrec = getTextFieldGenGiorniFasciaPrec().getShort();
			// Fondosportspett
			if (genGiorniFasciaPrec != null) {
				Fondosportspett fondoSport = Fondosportspett.getOrCreate(datoPart);
				fondoSport.setGiornifasciaprec(genGiorniFasciaPrec);
				// Each write block calls myCommit(0) on its own after its setters, rather than
				// once at the end, and the delete branches do not call it here.
				CayennePoConnection.myCommit(0);
			} else {
				// The result of get goes straight to delete with no null check here, also when no
				// record was stored.
				Fondosportspett.delete(Fondosportspett.get(datoPart));
			}
			// FondosportspettOrdinaria
			Date retribOrdDataInizio = getDatePickerRetribOrdDataInizio().getDate();
			// The start date alone decides whether the ordinary record is kept; for example, a
			// start date with everything else blank stores a record with null end date, counts and
			// amount.
			if (retribOrdDataInizio != null) {
				FondosportspettOrdinaria fondoOrd = FondosportspettOrdinaria.getOrCreate(datoPart, retribOrdDataInizio);
				// Written again after getOrCreate, which already received the same date.
				fondoOrd.setDatainizio(retribOrdDataInizio);
				fondoOrd.setDatafine(getDatePickerRetribOrdDataFine().getDate());
				fondoOrd.setNumgiornilav(getTextFieldRetribOrdNumGiorniLav().getShort());
				fondoOrd.setGiorniutili(getTextFieldRetribOrdGiorniUtili().getShort());
				fondoOrd.setImportoretrib(getTextFieldRetribOrdImporto().getBigDecimal());
				CayennePoConnection.myCommit(0);
			} else {
				FondosportspettOrdinaria.delete(FondosportspettOrdinaria.get(datoPart));
			}
			// FondosportspettSpeciale
			SpCausaleretrspec retribSpecCausale = getComboBoxRetribSpecCausale().getSpCausaleretrspec();
			Date retribSpecDataInizio = getDatePickerRetribSpecDataInizio().getDate();
			// Both values are needed: a causale with a blank start date, or a start date with no
			// causale, deletes any stored special record.
			if (retribSpecCausale != null && retribSpecDataInizio != null) {
				FondosportspettSpeciale fondoSpec = FondosportspettSpeciale.getOrCreate(datoPart, retribSpecCausale, retribSpecDataInizio);
				fondoSpec.setDatainizio(retribSpecDataInizio);
				fondoSpec.setDatafine(getDatePickerRetribSpecDataFine().getDate());
				fondoSpec.setToSpcausaleretrspec(retribSpecCausale);
				// The relation and the id column are set from the same causale object so the two
				// agree on this record.
				fondoSpec.setIdcausaleretrspecc(retribSpecCausale.getIdcausaleretrspec());
				fondoSpec.setImportoretrib(getTextFieldRetribSpecImporto().getBigDecimal());
				CayennePoConnection.myCommit(0);
			} else {
				FondosportspettSpeciale.delete(FondosportspettSpeciale.get(datoPart));
			}
		} else {
			Datoparticolare datoPart = this.panelParent.getDatoParticolareSelezionato(false);
			FondosportspettOrdinaria.delete(FondosportspettOrdinaria.get(datoPart));
			FondosportspettSpeciale.delete(FondosportspettSpeciale.get(datoPart));
			Fondosportspett.delete(Fondosportspett.get(datoPart));
		}
		// The form then shows only what the three lookups return, not what was typed, so values
		// that no branch saved are cleared from view.
		updateFields();
	}
}
