/*
 * Swing panel for viewing and editing the general data of a Cantiere: code, name, address with
 * province and comune, cassa edile, start and end month and year, plus bordered "Appalto" and
 * "Opera" groups. The constructor builds the whole field grid once, so every field exists before
 * any public method runs. Callers load a record with updateFields, switch editing on or off with
 * enableFields, and write the edits back with save, which also commits. Choosing a province
 * reloads both the comune combo and the list of casse edili. A detail button next to the cassa
 * edile combo opens the editor for the selected cassa edile.
 */
package it.galrodor.paghe.gui.datore.cassaedile;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Cantiere;
import it.galrodor.paghe.logic.anagrafica.Cassaedile;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Tipoindirizzo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxCassaedile;
import it.galrodor.swing.components.comboboxes.ComboBoxComune;
import it.galrodor.swing.components.comboboxes.ComboBoxProvincia;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.textfields.MyTextFieldIndirizzo;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JLabel;

/**
 * Holds one Cantiere's general data on screen, but keeps no reference to the Cantiere itself: the
 * caller passes the same object to updateFields and later to save.
 */
public class PanelCantieriGenerale extends MyPanelWithTitle {

	/**
	 * Built once by getPanelCenter and reused; it holds every field, and the Appalto and Opera
	 * subpanels sit inside it.
	 */
	private MyPanelBase panelCenter = null;
	private MyTextFieldInteger textFieldCodice = null;
	private MyTextField textFieldDenominazione = null;
	private MyTextField textFieldAppaltoCip = null;
	private MyTextField textFieldAppaltoProt = null;
	private MyTextFieldIndirizzo textFieldIndirizzo = null;
	private MyDatePicker datePickerOperaDataFine = null;
	private MyDatePicker datePickerAppaltoData = null;
	private IntegerFormattedTextField datePickerMeseInizio = null;
	private IntegerFormattedTextField datePickerMeseFine = null;
	private IntegerFormattedTextField datePickerAnnoInizio = null;
	private IntegerFormattedTextField datePickerAnnoFine = null;
	private CurrencyFormattedTextField textFieldOperaValore = null;
	private CurrencyFormattedTextField textFieldOperaImporto = null;
	private ComboBoxCassaedile comboBoxCassaEdile = null;
	/**
	 * Created lazily by getButtonShowDettCe, which the cassa edile combo setup and its listener
	 * both call, so all of them get the same button instance.
	 */
	private UFlatButton buttonShowDettCe = null;
	private ComboBoxProvincia comboBoxProvincia = null;
	/**
	 * Created lazily by getComboBoxComune, because the province listener can ask for it before the
	 * layout code reaches the comune cell.
	 */
	private ComboBoxComune comboBoxComune;

	/**
	 * Building the center panel here makes the fields non-null for the panel's whole life, so
	 * clearFields, enableFields, updateFields and save can call the getters without null checks.
	 */
	public PanelCantieriGenerale() {
		super();
		setTitle("Generale");
		addPanel(getPanelCenter());
	}

	/**
	 * Lazily builds the grid: four columns of label/field pairs across rows 0 to 4, then row 5
	 * holds the Appalto and Opera subpanels, each spanning two columns. A second call returns the
	 * existing panel without rebuilding anything.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// Six zero row weights match rows 0 to 5 and four zero column weights match the four
			// columns, so extra space is not given to any cell; only column 0 gets a minimum
			// width.
			gbl_panelCenter.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
			gbl_panelCenter.columnWidths = new int[] { 78, 0, 0, 0 };
			gbl_panelCenter.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0 };
			this.panelCenter.setLayout(gbl_panelCenter);
			MyLabel labelCodice = new MyLabel("Codice");
			GridBagConstraints gbc_labelCodice = new GridBagConstraints();
			gbc_labelCodice.insets = new Insets(10, 10, 5, 10);
			gbc_labelCodice.anchor = GridBagConstraints.WEST;
			gbc_labelCodice.gridx = 0;
			gbc_labelCodice.gridy = 0;
			this.panelCenter.add(labelCodice, gbc_labelCodice);
			this.textFieldCodice = new MyTextFieldInteger();
			// The code is shown but cannot be typed into; save never writes it back.
			this.textFieldCodice.setEditable(false);
			GridBagConstraints gbc_textFieldCodice = new GridBagConstraints();
			gbc_textFieldCodice.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodice.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCodice.gridx = 1;
			gbc_textFieldCodice.gridy = 0;
			this.panelCenter.add(this.textFieldCodice, gbc_textFieldCodice);
			MyLabel labelDenominazione = new MyLabel("Denominazione");
			GridBagConstraints gbc_labelDenominazione = new GridBagConstraints();
			gbc_labelDenominazione.insets = new Insets(10, 10, 5, 10);
			gbc_labelDenominazione.anchor = GridBagConstraints.WEST;
			gbc_labelDenominazione.gridx = 2;
			gbc_labelDenominazione.gridy = 0;
			this.panelCenter.add(labelDenominazione, gbc_labelDenominazione);
			this.textFieldDenominazione = new MyTextField();
			GridBagConstraints gbc_textFieldDenominazione = new GridBagConstraints();
			gbc_textFieldDenominazione.anchor = GridBagConstraints.WEST;
			gbc_textFieldDenominazione.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldDenominazione.gridx = 3;
			gbc_textFieldDenominazione.gridy = 0;
			this.panelCenter.add(this.textFieldDenominazione, gbc_textFieldDenominazione);
			JLabel lblProvincia = new JLabel("Provincia");
			GridBagConstraints gbc_lblProvincia = new GridBagConstraints();
			gbc_lblProvincia.anchor = GridBagConstraints.WEST;
			gbc_lblProvincia.insets = new Insets(10, 10, 5, 10);
			gbc_lblProvincia.gridx = 0;
			gbc_lblProvincia.gridy = 1;
			this.panelCenter.add(lblProvincia, gbc_lblProvincia);
			// Taken from the getter rather than constructed here, so the province listener that
			// drives the comune and cassa edile lists is attached at creation.
			this.comboBoxProvincia = getComboBoxProvincia();
			GridBagConstraints gbc_comboBoxProvincia = new GridBagConstraints();
			gbc_comboBoxProvincia.anchor = GridBagConstraints.WEST;
			gbc_comboBoxProvincia.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxProvincia.gridx = 1;
			gbc_comboBoxProvincia.gridy = 1;
			this.panelCenter.add(this.comboBoxProvincia, gbc_comboBoxProvincia);
			JLabel lblComune = new JLabel("Comune");
			GridBagConstraints gbc_lblComune = new GridBagConstraints();
			gbc_lblComune.anchor = GridBagConstraints.WEST;
			gbc_lblComune.insets = new Insets(10, 10, 5, 10);
			gbc_lblComune.gridx = 2;
			gbc_lblComune.gridy = 1;
			this.panelCenter.add(lblComune, gbc_lblComune);
			this.comboBoxComune = getComboBoxComune();
			GridBagConstraints gbc_comboBoxComune = new GridBagConstraints();
			gbc_comboBoxComune.anchor = GridBagConstraints.WEST;
			gbc_comboBoxComune.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxComune.gridx = 3;
			gbc_comboBoxComune.gridy = 1;
			this.panelCenter.add(this.comboBoxComune, gbc_comboBoxComune);
			MyLabel lblIndirizzo = new MyLabel("Indirizzo");
			GridBagConstraints gbc_lblIndirizzo = new GridBagConstraints();
			gbc_lblIndirizzo.anchor = GridBagConstraints.WEST;
			gbc_lblIndirizzo.insets = new Insets(5, 10, 5, 10);
			gbc_lblIndirizzo.gridx = 0;
			gbc_lblIndirizzo.gridy = 2;
			this.panelCenter.add(lblIndirizzo, gbc_lblIndirizzo);
			// The hook clearIndirizzoComuneProvinciaCap is overridden with an empty body, so calls
			// to it do nothing in this panel; province and comune live in this panel's own combo
			// boxes and are cleared by clearFields.
			this.textFieldIndirizzo = new MyTextFieldIndirizzo() {
				@Override
				protected void clearIndirizzoComuneProvinciaCap() {
				}
			};
			GridBagConstraints gbc_textFieldIndirizzo = new GridBagConstraints();
			gbc_textFieldIndirizzo.anchor = GridBagConstraints.WEST;
			gbc_textFieldIndirizzo.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldIndirizzo.gridx = 1;
			gbc_textFieldIndirizzo.gridy = 2;
			this.panelCenter.add(this.textFieldIndirizzo, gbc_textFieldIndirizzo);
			MyLabel mlblCassaEdile = new MyLabel("Cassa Edile");
			GridBagConstraints gbc_mlblCassaEdile = new GridBagConstraints();
			gbc_mlblCassaEdile.anchor = GridBagConstraints.WEST;
			gbc_mlblCassaEdile.insets = new Insets(10, 10, 5, 10);
			gbc_mlblCassaEdile.gridx = 2;
			gbc_mlblCassaEdile.gridy = 2;
			this.panelCenter.add(mlblCassaEdile, gbc_mlblCassaEdile);
			this.comboBoxCassaEdile = new ComboBoxCassaedile();
			// The detail button is attached to the combo, and the listener below enables it only
			// while a cassa edile is selected, so clicking it with no selection is not possible
			// once the combo has fired.
			this.comboBoxCassaEdile.addButton(getButtonShowDettCe());
			this.comboBoxCassaEdile.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Cassaedile ce = PanelCantieriGenerale.this.comboBoxCassaEdile.getCassaedile();
					getButtonShowDettCe().setEnabled(ce != null);
				}
			});
			GridBagConstraints gbc_comboBoxCassaEdile = new GridBagConstraints();
			gbc_comboBoxCassaEdile.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCassaEdile.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCassaEdile.gridx = 3;
			gbc_comboBoxCassaEdile.gridy = 2;
			this.panelCenter.add(this.comboBoxCassaEdile, gbc_comboBoxCassaEdile);
			// The label is created with "Indirizzo" and then given its real text "Mese inizio" on
			// the next line; only the second text is displayed.
			MyLabel lblMeseInizio = new MyLabel("Indirizzo");
			lblMeseInizio.setText("Mese inizio");
			GridBagConstraints gbc_lblMeseInizio = new GridBagConstraints();
			gbc_lblMeseInizio.insets = new Insets(10, 10, 5, 10);
			gbc_lblMeseInizio.gridx = 0;
			gbc_lblMeseInizio.gridy = 3;
			this.panelCenter.add(lblMeseInizio, gbc_lblMeseInizio);
			this.datePickerMeseInizio = new IntegerFormattedTextField();
			GridBagConstraints gbc_datePickerMeseInizio = new GridBagConstraints();
			gbc_datePickerMeseInizio.anchor = GridBagConstraints.WEST;
			gbc_datePickerMeseInizio.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerMeseInizio.gridx = 1;
			gbc_datePickerMeseInizio.gridy = 3;
			this.panelCenter.add(this.datePickerMeseInizio, gbc_datePickerMeseInizio);
			JLabel lblMeseFine = new JLabel("Mese fine");
			GridBagConstraints gbc_lblMeseFine = new GridBagConstraints();
			gbc_lblMeseFine.anchor = GridBagConstraints.WEST;
			gbc_lblMeseFine.insets = new Insets(10, 10, 5, 10);
			gbc_lblMeseFine.gridx = 2;
			gbc_lblMeseFine.gridy = 3;
			this.panelCenter.add(lblMeseFine, gbc_lblMeseFine);
			this.datePickerMeseFine = new IntegerFormattedTextField();
			GridBagConstraints gbc_datePickerMeseFine = new GridBagConstraints();
			gbc_datePickerMeseFine.anchor = GridBagConstraints.WEST;
			gbc_datePickerMeseFine.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerMeseFine.gridx = 3;
			gbc_datePickerMeseFine.gridy = 3;
			this.panelCenter.add(this.datePickerMeseFine, gbc_datePickerMeseFine);
			JLabel lblAnnoInizio = new JLabel("Anno inizio");
			GridBagConstraints gbc_lblAnnoInizio = new GridBagConstraints();
			gbc_lblAnnoInizio.insets = new Insets(10, 10, 5, 10);
			gbc_lblAnnoInizio.gridx = 0;
			gbc_lblAnnoInizio.gridy = 4;
			this.panelCenter.add(lblAnnoInizio, gbc_lblAnnoInizio);
			this.datePickerAnnoInizio = new IntegerFormattedTextField();
			GridBagConstraints gbc_datePickerAnnoInizio = new GridBagConstraints();
			gbc_datePickerAnnoInizio.anchor = GridBagConstraints.WEST;
			gbc_datePickerAnnoInizio.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerAnnoInizio.gridx = 1;
			gbc_datePickerAnnoInizio.gridy = 4;
			this.panelCenter.add(this.datePickerAnnoInizio, gbc_datePickerAnnoInizio);
			JLabel lblAnnoFine = new JLabel("Anno fine");
			GridBagConstraints gbc_lblAnnoFine = new GridBagConstraints();
			gbc_lblAnnoFine.anchor = GridBagConstraints.WEST;
			gbc_lblAnnoFine.insets = new Insets(10, 10, 5, 10);
			gbc_lblAnnoFine.gridx = 2;
			gbc_lblAnnoFine.gridy = 4;
			this.panelCenter.add(lblAnnoFine, gbc_lblAnnoFine);
			this.datePickerAnnoFine = new IntegerFormattedTextField();
			GridBagConstraints gbc_datePickerAnnoFine = new GridBagConstraints();
			gbc_datePickerAnnoFine.anchor = GridBagConstraints.WEST;
			gbc_datePickerAnnoFine.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerAnnoFine.gridx = 3;
			gbc_datePickerAnnoFine.gridy = 4;
			this.panelCenter.add(this.datePickerAnnoFine, gbc_datePickerAnnoFine);
			// The Appalto group spans columns 0 and 1 under the left label/field pairs; fill
			// VERTICAL lets it match the height of the Opera group beside it.
			MyPanelBase panelAppalto = new MyPanelBase();
			panelAppalto.setBorderTitle("Appalto");
			GridBagConstraints gbc_panelAppalto = new GridBagConstraints();
			gbc_panelAppalto.anchor = GridBagConstraints.WEST;
			gbc_panelAppalto.insets = new Insets(5, 10, 10, 10);
			gbc_panelAppalto.gridwidth = 2;
			gbc_panelAppalto.fill = GridBagConstraints.VERTICAL;
			gbc_panelAppalto.gridx = 0;
			gbc_panelAppalto.gridy = 5;
			this.panelCenter.add(panelAppalto, gbc_panelAppalto);
			GridBagLayout gbl_panelAppalto = new GridBagLayout();
			panelAppalto.setLayout(gbl_panelAppalto);
			MyLabel labelAppaltoCip = new MyLabel("Cip");
			GridBagConstraints gbc_labelAppaltoCip = new GridBagConstraints();
			gbc_labelAppaltoCip.anchor = GridBagConstraints.WEST;
			gbc_labelAppaltoCip.insets = new Insets(10, 10, 5, 10);
			gbc_labelAppaltoCip.gridx = 0;
			gbc_labelAppaltoCip.gridy = 0;
			panelAppalto.add(labelAppaltoCip, gbc_labelAppaltoCip);
			this.textFieldAppaltoCip = new MyTextField();
			GridBagConstraints gbc_textFieldAppaltoCip = new GridBagConstraints();
			gbc_textFieldAppaltoCip.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldAppaltoCip.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldAppaltoCip.gridx = 1;
			gbc_textFieldAppaltoCip.gridy = 0;
			panelAppalto.add(this.textFieldAppaltoCip, gbc_textFieldAppaltoCip);
			MyLabel labelAppaltoProt = new MyLabel("Protocollo");
			GridBagConstraints gbc_labelAppaltoProt = new GridBagConstraints();
			gbc_labelAppaltoProt.insets = new Insets(5, 10, 5, 10);
			gbc_labelAppaltoProt.anchor = GridBagConstraints.WEST;
			gbc_labelAppaltoProt.gridx = 0;
			gbc_labelAppaltoProt.gridy = 1;
			panelAppalto.add(labelAppaltoProt, gbc_labelAppaltoProt);
			this.textFieldAppaltoProt = new MyTextField();
			GridBagConstraints gbc_textFieldAppaltoProt = new GridBagConstraints();
			gbc_textFieldAppaltoProt.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldAppaltoProt.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAppaltoProt.gridx = 1;
			gbc_textFieldAppaltoProt.gridy = 1;
			panelAppalto.add(this.textFieldAppaltoProt, gbc_textFieldAppaltoProt);
			MyLabel labelAppaltoData = new MyLabel("Data");
			GridBagConstraints gbc_labelAppaltoData = new GridBagConstraints();
			gbc_labelAppaltoData.anchor = GridBagConstraints.WEST;
			gbc_labelAppaltoData.insets = new Insets(5, 10, 10, 10);
			gbc_labelAppaltoData.gridx = 0;
			gbc_labelAppaltoData.gridy = 2;
			panelAppalto.add(labelAppaltoData, gbc_labelAppaltoData);
			// Both date pickers are built NAVIGABILE.
			this.datePickerAppaltoData = new MyDatePicker(MyDatePicker.NAVIGABILE);
			GridBagConstraints gbc_datePickerAppaltoData = new GridBagConstraints();
			gbc_datePickerAppaltoData.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerAppaltoData.gridx = 1;
			gbc_datePickerAppaltoData.gridy = 2;
			panelAppalto.add(this.datePickerAppaltoData, gbc_datePickerAppaltoData);
			// The Opera group mirrors the Appalto group in columns 2 and 3: value, amount and an
			// end date in its own three-row grid.
			MyPanelBase panelOpera = new MyPanelBase();
			panelOpera.setBorderTitle("Opera");
			GridBagConstraints gbc_panelOpera = new GridBagConstraints();
			gbc_panelOpera.insets = new Insets(5, 10, 10, 10);
			gbc_panelOpera.anchor = GridBagConstraints.WEST;
			gbc_panelOpera.gridwidth = 2;
			gbc_panelOpera.fill = GridBagConstraints.VERTICAL;
			gbc_panelOpera.gridx = 2;
			gbc_panelOpera.gridy = 5;
			this.panelCenter.add(panelOpera, gbc_panelOpera);
			GridBagLayout gbl_panelOpera = new GridBagLayout();
			panelOpera.setLayout(gbl_panelOpera);
			MyLabel labelOperaValore = new MyLabel("Valore");
			GridBagConstraints gbc_labelOperaValore = new GridBagConstraints();
			gbc_labelOperaValore.anchor = GridBagConstraints.WEST;
			gbc_labelOperaValore.insets = new Insets(10, 10, 5, 10);
			gbc_labelOperaValore.gridx = 0;
			gbc_labelOperaValore.gridy = 0;
			panelOpera.add(labelOperaValore, gbc_labelOperaValore);
			this.textFieldOperaValore = new CurrencyFormattedTextField();
			GridBagConstraints gbc_textFieldOperaValore = new GridBagConstraints();
			gbc_textFieldOperaValore.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldOperaValore.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldOperaValore.gridx = 1;
			gbc_textFieldOperaValore.gridy = 0;
			panelOpera.add(this.textFieldOperaValore, gbc_textFieldOperaValore);
			MyLabel labelOperaImporto = new MyLabel("Importo");
			GridBagConstraints gbc_labelOperaImporto = new GridBagConstraints();
			gbc_labelOperaImporto.anchor = GridBagConstraints.WEST;
			gbc_labelOperaImporto.insets = new Insets(5, 10, 5, 10);
			gbc_labelOperaImporto.gridx = 0;
			gbc_labelOperaImporto.gridy = 1;
			panelOpera.add(labelOperaImporto, gbc_labelOperaImporto);
			this.textFieldOperaImporto = new CurrencyFormattedTextField();
			GridBagConstraints gbc_textFieldOperaImporto = new GridBagConstraints();
			gbc_textFieldOperaImporto.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldOperaImporto.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldOperaImporto.gridx = 1;
			gbc_textFieldOperaImporto.gridy = 1;
			panelOpera.add(this.textFieldOperaImporto, gbc_textFieldOperaImporto);
			MyLabel labelOperaDataFine = new MyLabel("Data fine");
			GridBagConstraints gbc_labelOperaDataFine = new GridBagConstraints();
			gbc_labelOperaDataFine.anchor = GridBagConstraints.WEST;
			gbc_labelOperaDataFine.insets = new Insets(5, 10, 10, 10);
			gbc_labelOperaDataFine.gridx = 0;
			gbc_labelOperaDataFine.gridy = 2;
			panelOpera.add(labelOperaDataFine, gbc_labelOperaDataFine);
			this.datePickerOperaDataFine = new MyDatePicker(MyDatePicker.NAVIGABILE);
			GridBagConstraints gbc_datePickerOperaDataFine = new GridBagConstraints();
			gbc_datePickerOperaDataFine.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerOperaDataFine.gridx = 1;
			gbc_datePickerOperaDataFine.gridy = 2;
			panelOpera.add(this.datePickerOperaDataFine, gbc_datePickerOperaDataFine);
		}
		return this.panelCenter;
	}

	/**
	 * Lazy getter shared by the layout code, the province listener, clearFields, enableFields,
	 * updateFields and save, so they all see the same instance whichever runs first.
	 */
	private ComboBoxComune getComboBoxComune() {
		if (this.comboBoxComune == null) {
			this.comboBoxComune = new ComboBoxComune();
		}
		return this.comboBoxComune;
	}

	/**
	 * The public getters expose the fields so clearFields, enableFields, updateFields and save can
	 * share one way of reaching them.
	 */
	public MyTextFieldInteger getTextFieldCodice() {
		return this.textFieldCodice;
	}

	/**
	 * The button is built once, with its tooltip and a click handler that opens the selected cassa
	 * edile in its editor.
	 */
	private UFlatButton getButtonShowDettCe() {
		if (this.buttonShowDettCe == null) {
			this.buttonShowDettCe = new UFlatButton();
			this.buttonShowDettCe.setSmallIcon("about");
			this.buttonShowDettCe.setToolTipText("Visualizza dettaglio");
			this.buttonShowDettCe.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onButtonShowDettCeChanged();
				}
			});
		}
		return this.buttonShowDettCe;
	}

	/**
	 * Reads the selection again at click time rather than trusting the button's enabled state;
	 * with no selection it does nothing. Otherwise the shared cassa edile panel is loaded with the
	 * selection before navigation, so the editor opens on that record.
	 */
	private void onButtonShowDettCeChanged() {
		Cassaedile ce = this.comboBoxCassaEdile.getCassaedile();
		if (ce != null) {
			Global.panelsManager.getJPanelContrattoEdilizia2().update(ce);
			Navigation.goToEditorCassaEdile();
		}
	}

	public MyTextField getTextFieldDenominazione() {
		return this.textFieldDenominazione;
	}

	public MyTextFieldIndirizzo getTextFieldIndirizzo() {
		return this.textFieldIndirizzo;
	}

	public MyDatePicker getDatePickerOpera() {
		return this.datePickerOperaDataFine;
	}

	public MyDatePicker getDatePickerAppalto() {
		return this.datePickerAppaltoData;
	}

	public MyTextField getTextFieldAppaltoCip() {
		return this.textFieldAppaltoCip;
	}
	
	public MyTextField getTextFieldAppaltoProt() {
		return this.textFieldAppaltoProt;
	}

	public CurrencyFormattedTextField getTextFieldOperaValore() {
		return this.textFieldOperaValore;
	}

	public CurrencyFormattedTextField getTextFieldOperaImporto() {
		return this.textFieldOperaImporto;
	}
	
	/**
	 * Empties every field that updateFields fills except the month and year fields, which
	 * updateFields overwrites whenever a Cantiere is given. The combos are reset through their own
	 * methods instead of clear.
	 */
	public void clearFields() {
		getTextFieldCodice().clear();
		getTextFieldDenominazione().clear();
		getTextFieldIndirizzo().clear();
		getDatePickerOpera().clear();
		getDatePickerAppalto().clear();
		getTextFieldAppaltoCip().clear();
		getTextFieldAppaltoProt().clear();
		getTextFieldOperaValore().clear();
		getTextFieldOperaImporto().clear();
		getComboBoxCassaEdile().reset();
		getComboBoxProvincia().reset();
		getComboBoxComune().clear2();
	}

	/**
	 * The month and year fields are not touched here. Passing true enables the comune and cassa
	 * edile combos only when a province is selected: with provincia null both stay disabled even
	 * while the other fields become editable. Passing false disables them regardless of the
	 * province.
	 */
	public void enableFields(boolean b) {
		getTextFieldCodice().setEnabled(b);
		getTextFieldDenominazione().setEnabled(b);
		getTextFieldIndirizzo().setEnabled(b);
		getDatePickerOpera().setEnabled(b);
		getDatePickerAppalto().setEnabled(b);
		getTextFieldAppaltoCip().setEnabled(b);
		getTextFieldAppaltoProt().setEnabled(b);
		getTextFieldOperaValore().setEnabled(b);
		getTextFieldOperaImporto().setEnabled(b);
		if (b) {
			getComboBoxComune().setEnabled(getComboBoxProvincia().getProvincia() != null); 
			getComboBoxCassaEdile().setEnabled(getComboBoxProvincia().getProvincia() != null);
		} else {
			getComboBoxComune().setEnabled(b);
			getComboBoxCassaEdile().setEnabled(b);
		}
	}

	/**
	 * Clears first, so a null cantiere leaves every cleared field empty and disabled. The order
	 * afterwards matters: the province and comune combos are set before enableFields checks the
	 * province, and onComboBoxProvinciaChanged runs last to reload the comune and cassa edile
	 * lists for whatever province is now selected.
	 */
	public void updateFields(Cantiere cantiere) {
		clearFields();
		if (cantiere != null) {
			// The id goes through Conversion.toInt before being shown in the integer field.
			getTextFieldCodice().setInteger(Conversion.toInt(cantiere.getIdcantiere()));
			getTextFieldDenominazione().setText(cantiere.getDenominazione());
			getTextFieldAppaltoCip().setText(cantiere.getAppaltocip());
			getTextFieldAppaltoProt().setText(cantiere.getAppaltoprotocollo());
			getDatePickerAppalto().setDate(cantiere.getAppaltodata());
			getTextFieldOperaValore().setBigDecimal(cantiere.getOperavalore());
			getTextFieldOperaImporto().setBigDecimal(cantiere.getOperaimporto());
			getDatePickerOpera().setDate(cantiere.getOperadatafine());
			// Months are stored as short values and years as integers, so each pair uses the
			// matching setter and the matching getter in save.
			getTextFieldMeseInizio().setShort(cantiere.getIniziomese());
			getTextFieldMeseFine().setShort(cantiere.getFinemese());
			getTextFieldAnnoInizio().setInteger(cantiere.getInizioanno());
			getTextFieldAnnoFine().setInteger(cantiere.getFineanno());
			// The province is reached through indirizzo, then comune, then provincia; a null at
			// any step leaves comune and/or provincia null, and the combos are then set to null.
			Indirizzo indirizzo = cantiere.getToIndirizzo();
			getTextFieldIndirizzo().setIndirizzo(indirizzo);
			Comune comune = null;
			Provincia provincia = null;
			if (indirizzo != null) {
				comune =  cantiere.getToIndirizzo().getToComune();
				if (comune != null) {  
					provincia =  comune.getProvincia();
				}
			}
			getComboBoxProvincia().setProvincia(provincia);
			getComboBoxComune().setComune(comune);
			getComboBoxCassaEdile().setCassaedile(cantiere.getToCassaEdile());
		}
		// Editing is enabled only when a Cantiere was loaded; enableFields also decides whether
		// the comune and cassa edile combos are usable based on the province just set.
		enableFields(cantiere != null);
		onComboBoxProvinciaChanged();
	}

	/**
	 * With a null cantiere nothing is written and nothing is committed. Otherwise every editable
	 * field is copied into the Cantiere, the address is reconciled with the selected comune, and
	 * the change is committed with myCommit(0).
	 */
	public void save(Cantiere cantiere) {
		if (cantiere != null) {
			// La chiave (Idcantiere) non è editabile
			cantiere.setDenominazione(getTextFieldDenominazione().getText());
			cantiere.setAppaltocip(getTextFieldAppaltoCip().getText());
			cantiere.setAppaltoprotocollo(getTextFieldAppaltoProt().getText());
			cantiere.setAppaltodata(getDatePickerAppalto().getDate());
			cantiere.setOperavalore(getTextFieldOperaValore().getBigDecimal());
			cantiere.setOperaimporto(getTextFieldOperaImporto().getBigDecimal());
			cantiere.setOperadatafine(getDatePickerOpera().getDate());
			cantiere.setIniziomese(getTextFieldMeseInizio().getShort());
			cantiere.setFinemese(getTextFieldMeseFine().getShort());
			cantiere.setInizioanno(getTextFieldAnnoInizio().getInteger());
			cantiere.setFineanno(getTextFieldAnnoFine().getInteger());
			
			// Address handling covers three cases. Comune chosen but no address in the field: a
			// new Indirizzo is created with 11, typed and linked. Neither comune nor address: the
			// Cantiere's current address is detached and deleted. Address present: it is kept and
			// its comune is overwritten, with null if no comune is selected.
			Comune comune = getComboBoxComune().getComune();
			Indirizzo indirizzo = getTextFieldIndirizzo().getIndirizzo();
			if (indirizzo == null) { 
				if (comune != null) {
					// The new address is created with the same code 11 that the block below uses
					// as its Tipoindirizzo, so new and existing addresses end up with the same
					// type.
					indirizzo = Indirizzo.create(11);	
				} else {
					// Rimuovi l'indirizzo del cantiere se non ho il comune!
					Indirizzo obj = cantiere.getToIndirizzo();
					// The link is cleared before the delete, so the Cantiere is never left
					// pointing at a deleted Indirizzo.
					cantiere.setToIndirizzo(null);
					Indirizzo.delete(obj);
				}
			} 
			if (indirizzo != null) {
				// Runs for both an existing address and one just created above; it re-applies type
				// 11 and the selected comune, then attaches the address to the Cantiere.
				indirizzo.setToTipoindirizzo(Tipoindirizzo.get(11));
				indirizzo.setToComune(comune);
				cantiere.setToIndirizzo(indirizzo);
			}
			// The cassa edile is written as selected, so no selection stores null on the Cantiere.
			cantiere.setToCassaEdile(getComboBoxCassaEdile().getCassaedile());
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * The lazy getter also registers the change listener, so there is exactly one listener however
	 * many times the getter is called.
	 */
	private ComboBoxProvincia getComboBoxProvincia() {
		if (this.comboBoxProvincia == null) {
			this.comboBoxProvincia = new ComboBoxProvincia();
			this.comboBoxProvincia.addActionListener(e -> onComboBoxProvinciaChanged());
		}
		return this.comboBoxProvincia;
	}

	/**
	 * Runs on every province change and at the end of updateFields. The comune combo is rebuilt
	 * from the province combo first, then the cassa edile list is reloaded for the same province.
	 */
	private void onComboBoxProvinciaChanged() {
		getComboBoxComune().update(getComboBoxProvincia());
		Provincia prov = getComboBoxProvincia().getProvincia();
		// With no province the list stays null and load receives null, so the cassa edile combo
		// gets no entries for that case.
		List<Cassaedile> casse = null;
		if (prov != null) {
			casse = Cassaedile.getList(prov); 
		}
		getComboBoxCassaEdile().load(casse);		
	}
	
	/**
	 * These accessors are private: month and year values enter and leave the panel only through
	 * updateFields and save.
	 */
	private IntegerFormattedTextField getTextFieldMeseInizio() {
		return this.datePickerMeseInizio;
	}
	
	private IntegerFormattedTextField getTextFieldMeseFine() {
		return this.datePickerMeseFine;
	}
	
	private IntegerFormattedTextField getTextFieldAnnoInizio() {
		return this.datePickerAnnoInizio;
	}

	private IntegerFormattedTextField getTextFieldAnnoFine() {
		return this.datePickerAnnoFine;
	}
	
	/**
	 * No lazy creation here: the combo is built in getPanelCenter, which the constructor runs, so
	 * this never returns null after construction.
	 */
	private ComboBoxCassaedile getComboBoxCassaEdile() {
		return this.comboBoxCassaEdile;
	}
}
