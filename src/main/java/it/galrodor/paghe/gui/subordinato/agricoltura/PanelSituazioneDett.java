/*
 * Shows and edits one agricultural pay data record (DmagDatoretrib), taken from the parent
 * PanelSituazione, together with the type and classification held on its linked DmagLavoratore.
 * updateFields reads the parent's current record, clears every control, enables them only when a
 * record exists, copies the stored values in, and then runs the dependent refreshes: label text,
 * retribution fallback, day zeroing, hours field state and the emersione combo. save reads the
 * controls back and shows warnings for missing or conflicting choices without returning early. It
 * then writes every value to the record, commits through CayennePoConnection.myCommit(0) and asks
 * the parent to refresh its table. Listeners on tipo manodopera, tipo retribuzione, the Gor
 * checkbox and the emersione checkbox keep dependent controls in step while the user edits.
 */
package it.galrodor.paghe.gui.subordinato.agricoltura;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.DmagArealav;
import it.galrodor.paghe.logic.paghe.DmagDatoretrib;
import it.galrodor.paghe.logic.paghe.DmagLavoratore;
import it.galrodor.paghe.logic.paghe.DmagTipocategoria;
import it.galrodor.paghe.logic.paghe.DmagTipoclassific;
import it.galrodor.paghe.logic.paghe.DmagTipocontratto;
import it.galrodor.paghe.logic.paghe.DmagTipomanodopera;
import it.galrodor.paghe.logic.paghe.DmagTiporetribuzione1;
import it.galrodor.paghe.logic.paghe.DmagTiporetribuzione2;
import it.galrodor.paghe.logic.paghe.DmagZt;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxDmagArealav;
import it.galrodor.swing.components.comboboxes.ComboBoxDmagTipocategoria;
import it.galrodor.swing.components.comboboxes.ComboBoxDmagTipoclassific;
import it.galrodor.swing.components.comboboxes.ComboBoxDmagTipocontratto;
import it.galrodor.swing.components.comboboxes.ComboBoxDmagTipomanodopera;
import it.galrodor.swing.components.comboboxes.ComboBoxDmagTiporetribuzione1;
import it.galrodor.swing.components.comboboxes.ComboBoxDmagTiporetribuzione2;
import it.galrodor.swing.components.comboboxes.ComboBoxDmagZt;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyCheckBoxReadOnly;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.combobox.MyJComboBoxWithClear;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField2;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.swing.evolution.UFixedLengthTextField;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

/**
 * Detail panel whose updateFields and save overrides are the entry points used by its
 * MyPanelDetail base; all other methods are helpers that read or adjust the controls created in
 * getPanelCenter.
 */
public class PanelSituazioneDett extends MyPanelDetail {

	/**
	 * Source of the current record, the subordinato and its posizione; it is dereferenced without
	 * a null check throughout, so it must be non-null for any refresh or save to work.
	 */
	private PanelSituazione panelParent = null;
	
	private static final String DEFAULT_TITLE = "Dettaglio dato retributivo agricoltura";
	
	/**
	 * updateFields ticks the Gor checkbox only when the stored part-time code equals this value,
	 * and save writes it back whenever the checkbox is selected.
	 */
	private static final String GOR = "7"; // Cod. parttime per gor
	
	/**
	 * Built lazily by getPanelCenter; the constructor triggers the build, so every control field
	 * below is non-null once construction ends.
	 */
	private MyPanelBase panelCenter = null;
	
	/**
	 * Kept as a field because editRetribTeorLabel rewrites its text to say daily or monthly
	 * depending on the chosen tipo manodopera.
	 */
	private MyLabel labelRetribTeor = null;
	private MyCheckBox checkBoxRiall = null;
	private MyCheckBox checkBoxGor = null;
	private MyTextField textFieldTipoPartTime = null;
	private MyTextField textFieldCodAgevolaz = null;
	private MyTextField textFieldLivello = null;
	private CurrencyFormattedTextField textFieldRetribuzione = null;
	private CurrencyFormattedTextField textFieldRetribTeorPersa = null;
	private CurrencyFormattedTextField textFieldRetribTeor = null;
	private UFixedLengthTextField textFieldCodIstatFondo = null;
	private PercentFormattedTextField textFieldQuotaTfrPrevCompl = null;
	
	private ComboBoxDmagTipomanodopera comboBoxTipoManodopera = null;
	private ComboBoxDmagTipoclassific comboBoxClassificaz = null;
	private ComboBoxDmagZt comboBoxZonaTariffaria = null;
	private ComboBoxDmagTipocontratto comboBoxTipoContratto = null;
	private ComboBoxDmagTiporetribuzione1 comboBoxTipoRetribuzione = null;
	private ComboBoxDmagArealav comboBoxAreaLav = null;
	private ComboBoxDmagTipocategoria comboBoxCategoriaContrattuale = null;
	private ComboBoxDmagTiporetribuzione2 comboBoxTipoRetribuzionePart = null;
	private DecimalFormattedTextField2 textFieldNumGiornate = null;
	private DecimalFormattedTextField2 textFieldOreLavOrarioRid = null;
	/**
	 * Its selection decides, through updateComboEmersione, whether comboBoxEmersione is usable;
	 * updateFields ticks it when the stored emersione value is greater than zero.
	 */
	private MyCheckBoxReadOnly checkBoxEmersione = null;
	/**
	 * Holds the codes N, P and T; the selected index itself is what save stores as emersione, and
	 * updateFields selects the index equal to the stored value.
	 */
	private MyJComboBoxWithClear comboBoxEmersione = null;

	
	/**
	 * Adding getPanelCenter() here creates every control, so clearFields, enableGUI and
	 * updateFields can use the fields without null checks.
	 */
	public PanelSituazioneDett(PanelSituazione panelParent) {
		super();
		this.panelParent =  panelParent;
		this.setTitle(DEFAULT_TITLE); 
		this.addPanel(getPanelCenter());
	}
	
	/**
	 * Lays the controls out as label/control pairs in a four-column GridBagLayout, rows 0 to 10,
	 * and wires the listeners; the null check keeps repeated calls from rebuilding the grid.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			MyLabel labelTipoManodopera = new MyLabel("Tipo manodopera");
			GridBagConstraints gbc_labelTipoManodopera = new GridBagConstraints();
			gbc_labelTipoManodopera.insets = new Insets(10, 10, 5, 10);
			gbc_labelTipoManodopera.anchor = GridBagConstraints.WEST;
			gbc_labelTipoManodopera.gridx = 0;
			gbc_labelTipoManodopera.gridy = 0;
			panelCenter.add(labelTipoManodopera, gbc_labelTipoManodopera);
			comboBoxTipoManodopera = new ComboBoxDmagTipomanodopera();
			// Changing tipo manodopera only rewrites the theoretical retribution label; the value
			// in textFieldRetribTeor is left untouched until save stores it as daily or monthly.
			comboBoxTipoManodopera.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					editRetribTeorLabel(getTipoManodoperaSel());
				}
			});
			GridBagConstraints gbc_comboBoxTipoManodopera = new GridBagConstraints();
			gbc_comboBoxTipoManodopera.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoManodopera.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoManodopera.gridx = 1;
			gbc_comboBoxTipoManodopera.gridy = 0;
			panelCenter.add(comboBoxTipoManodopera, gbc_comboBoxTipoManodopera);
			MyLabel labelClassificaz = new MyLabel("Classificazione");
			GridBagConstraints gbc_labelClassificaz = new GridBagConstraints();
			gbc_labelClassificaz.anchor = GridBagConstraints.WEST;
			gbc_labelClassificaz.insets = new Insets(10, 10, 5, 10);
			gbc_labelClassificaz.gridx = 2;
			gbc_labelClassificaz.gridy = 0;
			panelCenter.add(labelClassificaz, gbc_labelClassificaz);
			comboBoxClassificaz = new ComboBoxDmagTipoclassific();
			GridBagConstraints gbc_comboBoxClassificaz = new GridBagConstraints();
			gbc_comboBoxClassificaz.anchor = GridBagConstraints.WEST;
			gbc_comboBoxClassificaz.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxClassificaz.gridx = 3;
			gbc_comboBoxClassificaz.gridy = 0;
			panelCenter.add(comboBoxClassificaz, gbc_comboBoxClassificaz);
			MyLabel labelZonaTariffaria = new MyLabel("Zona tariffaria");
			GridBagConstraints gbc_labelZonaTariffaria = new GridBagConstraints();
			gbc_labelZonaTariffaria.anchor = GridBagConstraints.WEST;
			gbc_labelZonaTariffaria.insets = new Insets(5, 10, 5, 10);
			gbc_labelZonaTariffaria.gridx = 0;
			gbc_labelZonaTariffaria.gridy = 1;
			panelCenter.add(labelZonaTariffaria, gbc_labelZonaTariffaria);
			comboBoxZonaTariffaria = new ComboBoxDmagZt();
			GridBagConstraints gbc_comboBoxZonaTariffaria = new GridBagConstraints();
			gbc_comboBoxZonaTariffaria.anchor = GridBagConstraints.WEST;
			gbc_comboBoxZonaTariffaria.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxZonaTariffaria.gridx = 1;
			gbc_comboBoxZonaTariffaria.gridy = 1;
			panelCenter.add(comboBoxZonaTariffaria, gbc_comboBoxZonaTariffaria);
			MyLabel labelTipoContratto = new MyLabel("Tipo contratto");
			GridBagConstraints gbc_labelTipoContratto = new GridBagConstraints();
			gbc_labelTipoContratto.anchor = GridBagConstraints.WEST;
			gbc_labelTipoContratto.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoContratto.gridx = 0;
			gbc_labelTipoContratto.gridy = 2;
			panelCenter.add(labelTipoContratto, gbc_labelTipoContratto);
			comboBoxTipoContratto = new ComboBoxDmagTipocontratto();
			GridBagConstraints gbc_comboBoxTipoContratto = new GridBagConstraints();
			gbc_comboBoxTipoContratto.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoContratto.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoContratto.gridx = 1;
			gbc_comboBoxTipoContratto.gridy = 2;
			panelCenter.add(comboBoxTipoContratto, gbc_comboBoxTipoContratto);
			MyLabel labelCategoriaContrattuale = new MyLabel("Categoria contrattuale");
			GridBagConstraints gbc_labelCategoriaContrattuale = new GridBagConstraints();
			gbc_labelCategoriaContrattuale.anchor = GridBagConstraints.WEST;
			gbc_labelCategoriaContrattuale.insets = new Insets(5, 10, 5, 10);
			gbc_labelCategoriaContrattuale.gridx = 2;
			gbc_labelCategoriaContrattuale.gridy = 2;
			panelCenter.add(labelCategoriaContrattuale, gbc_labelCategoriaContrattuale);
			comboBoxCategoriaContrattuale = new ComboBoxDmagTipocategoria();
			GridBagConstraints gbc_comboBoxCategoriaContrattuale = new GridBagConstraints();
			gbc_comboBoxCategoriaContrattuale.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCategoriaContrattuale.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxCategoriaContrattuale.gridx = 3;
			gbc_comboBoxCategoriaContrattuale.gridy = 2;
			panelCenter.add(comboBoxCategoriaContrattuale, gbc_comboBoxCategoriaContrattuale);
			MyLabel labelTipoRetribuzione = new MyLabel("Tipo retribuzione");
			GridBagConstraints gbc_labelTipoRetribuzione = new GridBagConstraints();
			gbc_labelTipoRetribuzione.anchor = GridBagConstraints.WEST;
			gbc_labelTipoRetribuzione.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoRetribuzione.gridx = 0;
			gbc_labelTipoRetribuzione.gridy = 3;
			panelCenter.add(labelTipoRetribuzione, gbc_labelTipoRetribuzione);
			comboBoxTipoRetribuzione = new ComboBoxDmagTiporetribuzione1();
			// A new tipo retribuzione can replace the retribution with the gross amount, zero the
			// number of days and change whether the hours field is enabled, all through
			// onComboChanged.
			comboBoxTipoRetribuzione.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					onComboChanged();
				}
			});
			GridBagConstraints gbc_comboBoxTipoRetribuzione = new GridBagConstraints();
			gbc_comboBoxTipoRetribuzione.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoRetribuzione.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoRetribuzione.gridx = 1;
			gbc_comboBoxTipoRetribuzione.gridy = 3;
			panelCenter.add(comboBoxTipoRetribuzione, gbc_comboBoxTipoRetribuzione);
			MyLabel labelTipoRetribuzionePart = new MyLabel("Tipo retribuzione particolare");
			GridBagConstraints gbc_labelTipoRetribuzionePart = new GridBagConstraints();
			gbc_labelTipoRetribuzionePart.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoRetribuzionePart.anchor = GridBagConstraints.WEST;
			gbc_labelTipoRetribuzionePart.gridx = 2;
			gbc_labelTipoRetribuzionePart.gridy = 3;
			panelCenter.add(labelTipoRetribuzionePart, gbc_labelTipoRetribuzionePart);
			comboBoxTipoRetribuzionePart = new ComboBoxDmagTiporetribuzione2();
			GridBagConstraints gbc_comboBoxTipoRetribuzionePart = new GridBagConstraints();
			gbc_comboBoxTipoRetribuzionePart.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoRetribuzionePart.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoRetribuzionePart.gridx = 3;
			gbc_comboBoxTipoRetribuzionePart.gridy = 3;
			panelCenter.add(comboBoxTipoRetribuzionePart, gbc_comboBoxTipoRetribuzionePart);
			MyLabel labelRetribuzione = new MyLabel("Retribuzione");
			GridBagConstraints gbc_labelRetribuzione = new GridBagConstraints();
			gbc_labelRetribuzione.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetribuzione.anchor = GridBagConstraints.WEST;
			gbc_labelRetribuzione.gridx = 0;
			gbc_labelRetribuzione.gridy = 4;
			panelCenter.add(labelRetribuzione, gbc_labelRetribuzione);
			textFieldRetribuzione = new CurrencyFormattedTextField();
			textFieldRetribuzione.setToolTipText("Retribuzione corrisposta nel mese");
			GridBagConstraints gbc_textFieldRetribuzione = new GridBagConstraints();
			gbc_textFieldRetribuzione.anchor = GridBagConstraints.WEST;
			gbc_textFieldRetribuzione.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRetribuzione.gridx = 1;
			gbc_textFieldRetribuzione.gridy = 4;
			panelCenter.add(textFieldRetribuzione, gbc_textFieldRetribuzione);
			labelRetribTeor = new MyLabel("Retribuzione teorica");
			GridBagConstraints gbc_labelRetribTeor = new GridBagConstraints();
			gbc_labelRetribTeor.anchor = GridBagConstraints.WEST;
			gbc_labelRetribTeor.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetribTeor.gridx = 2;
			gbc_labelRetribTeor.gridy = 4;
			panelCenter.add(labelRetribTeor, gbc_labelRetribTeor);
			textFieldRetribTeor = new CurrencyFormattedTextField();
			GridBagConstraints gbc_textFieldRetribTeor = new GridBagConstraints();
			gbc_textFieldRetribTeor.anchor = GridBagConstraints.WEST;
			gbc_textFieldRetribTeor.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRetribTeor.gridx = 3;
			gbc_textFieldRetribTeor.gridy = 4;
			panelCenter.add(textFieldRetribTeor, gbc_textFieldRetribTeor);
			MyLabel labelRetribTeorPersa = new MyLabel("Retribuzione teorica persa");
			GridBagConstraints gbc_labelRetribTeorPersa = new GridBagConstraints();
			gbc_labelRetribTeorPersa.anchor = GridBagConstraints.WEST;
			gbc_labelRetribTeorPersa.insets = new Insets(5, 10, 5, 10);
			gbc_labelRetribTeorPersa.gridx = 0;
			gbc_labelRetribTeorPersa.gridy = 5;
			panelCenter.add(labelRetribTeorPersa, gbc_labelRetribTeorPersa);
			textFieldRetribTeorPersa = new CurrencyFormattedTextField();
			textFieldRetribTeorPersa.setToolTipText("Retribuzione persa per i contributi figurativi rapportata al numero giornate dell’evento. (messaggio n. 1653/2019).");
			GridBagConstraints gbc_textFieldRetribTeorPersa = new GridBagConstraints();
			gbc_textFieldRetribTeorPersa.anchor = GridBagConstraints.WEST;
			gbc_textFieldRetribTeorPersa.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRetribTeorPersa.gridx = 1;
			gbc_textFieldRetribTeorPersa.gridy = 5;
			panelCenter.add(textFieldRetribTeorPersa, gbc_textFieldRetribTeorPersa);
			MyLabel labelNumGiornate = new MyLabel("Numero giornate");
			GridBagConstraints gbc_labelNumGiornate = new GridBagConstraints();
			gbc_labelNumGiornate.anchor = GridBagConstraints.WEST;
			gbc_labelNumGiornate.insets = new Insets(5, 10, 5, 10);
			gbc_labelNumGiornate.gridx = 2;
			gbc_labelNumGiornate.gridy = 5;
			panelCenter.add(labelNumGiornate, gbc_labelNumGiornate);
			textFieldNumGiornate = new DecimalFormattedTextField2();
			GridBagConstraints gbc_textFieldNumGiornate = new GridBagConstraints();
			gbc_textFieldNumGiornate.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumGiornate.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldNumGiornate.gridx = 3;
			gbc_textFieldNumGiornate.gridy = 5;
			panelCenter.add(textFieldNumGiornate, gbc_textFieldNumGiornate);
			// Starts disabled; enableGUI later enables it whenever a record is loaded, so this
			// only matters before the first updateFields with a record.
			textFieldNumGiornate.setEnabled(false);
			checkBoxGor = new MyCheckBox("Giornate a orario ridotto (Gor)");
			// Toggling Gor discards any hours typed so far and recomputes whether the hours field
			// may be edited.
			checkBoxGor.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					clicGor();
				}
			});
			GridBagConstraints gbc_checkBoxGor = new GridBagConstraints();
			gbc_checkBoxGor.anchor = GridBagConstraints.WEST;
			gbc_checkBoxGor.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxGor.gridx = 0;
			gbc_checkBoxGor.gridy = 6;
			panelCenter.add(checkBoxGor, gbc_checkBoxGor);
			MyLabel labelTipoPartTime = new MyLabel("Tipo part time");
			GridBagConstraints gbc_labelTipoPartTime = new GridBagConstraints();
			gbc_labelTipoPartTime.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoPartTime.anchor = GridBagConstraints.WEST;
			gbc_labelTipoPartTime.gridx = 2;
			gbc_labelTipoPartTime.gridy = 6;
			panelCenter.add(labelTipoPartTime, gbc_labelTipoPartTime);
			textFieldTipoPartTime = new MyTextField();
			// Not editable: it only displays the code stored on the record, while save derives the
			// code from the Gor checkbox and the subordinato's part-time kind.
			textFieldTipoPartTime.setEditable(false);
			GridBagConstraints gbc_textFieldTipoPartTime = new GridBagConstraints();
			gbc_textFieldTipoPartTime.anchor = GridBagConstraints.WEST;
			gbc_textFieldTipoPartTime.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTipoPartTime.gridx = 3;
			gbc_textFieldTipoPartTime.gridy = 6;
			panelCenter.add(textFieldTipoPartTime, gbc_textFieldTipoPartTime);
			MyLabel labelOreLavOrarioRid = new MyLabel("Ore lavorate a orario ridotto o part-time");
			GridBagConstraints gbc_labelOreLavOrarioRid = new GridBagConstraints();
			gbc_labelOreLavOrarioRid.anchor = GridBagConstraints.WEST;
			gbc_labelOreLavOrarioRid.insets = new Insets(5, 10, 5, 10);
			gbc_labelOreLavOrarioRid.gridx = 0;
			gbc_labelOreLavOrarioRid.gridy = 7;
			panelCenter.add(labelOreLavOrarioRid, gbc_labelOreLavOrarioRid);
			textFieldOreLavOrarioRid = new DecimalFormattedTextField2();
			GridBagConstraints gbc_textFieldOreLavOrarioRid = new GridBagConstraints();
			gbc_textFieldOreLavOrarioRid.anchor = GridBagConstraints.WEST;
			gbc_textFieldOreLavOrarioRid.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldOreLavOrarioRid.gridx = 1;
			gbc_textFieldOreLavOrarioRid.gridy = 7;
			panelCenter.add(textFieldOreLavOrarioRid, gbc_textFieldOreLavOrarioRid);
			MyLabel labelCodIstatFondo = new MyLabel("Cod Istat fondo");
			GridBagConstraints gbc_labelCodIstatFondo = new GridBagConstraints();
			gbc_labelCodIstatFondo.anchor = GridBagConstraints.WEST;
			gbc_labelCodIstatFondo.insets = new Insets(5, 10, 5, 10);
			gbc_labelCodIstatFondo.gridx = 2;
			gbc_labelCodIstatFondo.gridy = 7;
			panelCenter.add(labelCodIstatFondo, gbc_labelCodIstatFondo);
			// Exactly six characters are required, because the minimum and the maximum are both
			// set to 6.
			textFieldCodIstatFondo = new UFixedLengthTextField();
			textFieldCodIstatFondo.setEditable(true);
			textFieldCodIstatFondo.setMaxChars(6);
			textFieldCodIstatFondo.setMinChars(6);
			textFieldCodIstatFondo.setEditable(true);
			GridBagConstraints gbc_textFieldCodIstatFondo = new GridBagConstraints();
			gbc_textFieldCodIstatFondo.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodIstatFondo.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCodIstatFondo.gridx = 3;
			gbc_textFieldCodIstatFondo.gridy = 7;
			panelCenter.add(textFieldCodIstatFondo, gbc_textFieldCodIstatFondo);
			MyLabel labelAreaLav = new MyLabel("Area lavoratore");
			GridBagConstraints gbc_labelAreaLav = new GridBagConstraints();
			gbc_labelAreaLav.anchor = GridBagConstraints.WEST;
			gbc_labelAreaLav.insets = new Insets(5, 10, 5, 10);
			gbc_labelAreaLav.gridx = 0;
			gbc_labelAreaLav.gridy = 8;
			panelCenter.add(labelAreaLav, gbc_labelAreaLav);
			comboBoxAreaLav = new ComboBoxDmagArealav();
			GridBagConstraints gbc_comboBoxAreaLav = new GridBagConstraints();
			gbc_comboBoxAreaLav.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAreaLav.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAreaLav.gridx = 1;
			gbc_comboBoxAreaLav.gridy = 8;
			panelCenter.add(comboBoxAreaLav, gbc_comboBoxAreaLav);
			MyLabel labelLivello = new MyLabel("Livello");
			GridBagConstraints gbc_labelLivello = new GridBagConstraints();
			gbc_labelLivello.anchor = GridBagConstraints.WEST;
			gbc_labelLivello.insets = new Insets(5, 10, 5, 10);
			gbc_labelLivello.gridx = 2;
			gbc_labelLivello.gridy = 8;
			panelCenter.add(labelLivello, gbc_labelLivello);
			textFieldLivello = new MyTextField();
			GridBagConstraints gbc_textFieldLivello = new GridBagConstraints();
			gbc_textFieldLivello.anchor = GridBagConstraints.WEST;
			gbc_textFieldLivello.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldLivello.gridx = 3;
			gbc_textFieldLivello.gridy = 8;
			panelCenter.add(textFieldLivello, gbc_textFieldLivello);
			// Spans two columns; its state is saved as a short through Conversion.toShort(boolean)
			// and read back with Conversion.toBoolean defaulting to false.
			checkBoxRiall = new MyCheckBox("Riallineamento");
			GridBagConstraints gbc_checkBoxRiall = new GridBagConstraints();
			gbc_checkBoxRiall.gridwidth = 2;
			gbc_checkBoxRiall.anchor = GridBagConstraints.WEST;
			gbc_checkBoxRiall.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxRiall.gridx = 0;
			gbc_checkBoxRiall.gridy = 9;
			panelCenter.add(checkBoxRiall, gbc_checkBoxRiall);
			
			// Order matters: position 0 ("N") is the stored emersione value 0, the only value that
			// leaves the checkbox unticked. For example, a stored 2 ticks the checkbox and selects
			// "T".
			List<String> stringsArray = new LinkedList<String>();
			stringsArray.add("N");
			stringsArray.add("P");
			stringsArray.add("T");
			
			checkBoxEmersione = new MyCheckBoxReadOnly();
			checkBoxEmersione.setToolTipText("N significa NO");
			checkBoxEmersione.setText("Emersione");
			// Ticking or unticking the checkbox enables or resets the code combo through
			// updateComboEmersione.
			checkBoxEmersione.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					updateComboEmersione();
				}
			});
			
			GridBagConstraints gbc_checkBoxEmersione = new GridBagConstraints();
			gbc_checkBoxEmersione.anchor = GridBagConstraints.WEST;
			gbc_checkBoxEmersione.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxEmersione.gridx = 2;
			gbc_checkBoxEmersione.gridy = 9;
			panelCenter.add(checkBoxEmersione, gbc_checkBoxEmersione);
			comboBoxEmersione = new MyJComboBoxWithClear(MyJComboBoxWithClear.HEIGHT_S);
			comboBoxEmersione.loadComboWithString(stringsArray);
			GridBagConstraints gbc_comboBoxEmersione = new GridBagConstraints();
			gbc_comboBoxEmersione.anchor = GridBagConstraints.WEST;
			gbc_comboBoxEmersione.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxEmersione.gridx = 3;
			gbc_comboBoxEmersione.gridy = 9;
			panelCenter.add(comboBoxEmersione, gbc_comboBoxEmersione);
			MyLabel labelQuotaTfrPrevCompl = new MyLabel("Quota Tfr destinata a previdenza compl.");
			GridBagConstraints gbc_labelQuotaTfrPrevCompl = new GridBagConstraints();
			gbc_labelQuotaTfrPrevCompl.anchor = GridBagConstraints.WEST;
			gbc_labelQuotaTfrPrevCompl.insets = new Insets(5, 10, 10, 10);
			gbc_labelQuotaTfrPrevCompl.gridx = 0;
			gbc_labelQuotaTfrPrevCompl.gridy = 10;
			panelCenter.add(labelQuotaTfrPrevCompl, gbc_labelQuotaTfrPrevCompl);
			textFieldQuotaTfrPrevCompl = new PercentFormattedTextField();
			textFieldQuotaTfrPrevCompl.setToolTipText("Indicante la percentuale di conferimento della quota TFR mensile destinata alla previdenza complementare.");
			GridBagConstraints gbc_textFieldQuotaTfrPrevCompl = new GridBagConstraints();
			gbc_textFieldQuotaTfrPrevCompl.anchor = GridBagConstraints.WEST;
			gbc_textFieldQuotaTfrPrevCompl.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldQuotaTfrPrevCompl.gridx = 1;
			gbc_textFieldQuotaTfrPrevCompl.gridy = 10;
			panelCenter.add(textFieldQuotaTfrPrevCompl, gbc_textFieldQuotaTfrPrevCompl);
			MyLabel labelCodAgevolaz = new MyLabel("Codice agevolazione");
			GridBagConstraints gbc_labelCodAgevolaz = new GridBagConstraints();
			gbc_labelCodAgevolaz.anchor = GridBagConstraints.WEST;
			gbc_labelCodAgevolaz.insets = new Insets(5, 10, 10, 10);
			gbc_labelCodAgevolaz.gridx = 2;
			gbc_labelCodAgevolaz.gridy = 10;
			panelCenter.add(labelCodAgevolaz, gbc_labelCodAgevolaz);
			textFieldCodAgevolaz = new MyTextField();
			// Display only, like the part-time type; clearFields empties it on every refresh.
			textFieldCodAgevolaz.setEditable(false);
			textFieldCodAgevolaz.setToolTipText("Riferimento circolare Inps n. 131 / 2013");
			GridBagConstraints gbc_textFieldCodAgevolaz = new GridBagConstraints();
			gbc_textFieldCodAgevolaz.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodAgevolaz.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldCodAgevolaz.gridx = 3;
			gbc_textFieldCodAgevolaz.gridy = 10;
			panelCenter.add(textFieldCodAgevolaz, gbc_textFieldCodAgevolaz);
		}
		return panelCenter;
	}
	
	/**
	 * Order is retribution first, then days, then the hours field state; each step reads the tipo
	 * retribuzione selection independently.
	 */
	protected void onComboChanged() {
		updateRetribuzione();
		updateNumGiornate();
		updateOrePtGor();		
	}
	
	/**
	 * Resets every control and the title before a record is loaded. clicGor runs after the Gor
	 * checkbox is unticked and after the tipo retribuzione combo is reset. It therefore clears the
	 * hours field and recomputes its enabled state with Gor off, and it leaves the field disabled
	 * if the combo has no selection.
	 */
	protected void clearFields() {
		checkBoxGor.setSelected(false);
		comboBoxTipoManodopera.reset();
		comboBoxClassificaz.reset();
		textFieldRetribuzione.clear();
		textFieldRetribTeorPersa.clear();
		textFieldRetribTeor.clear();
		comboBoxZonaTariffaria.reset();
		comboBoxTipoContratto.reset();
		comboBoxTipoRetribuzione.reset();
		comboBoxTipoRetribuzionePart.reset();
		clicGor();
		textFieldTipoPartTime.clear();
		textFieldNumGiornate.clear();
		textFieldCodIstatFondo.clear();
		comboBoxCategoriaContrattuale.reset();
		comboBoxAreaLav.reset();
		textFieldLivello.clear();
		checkBoxEmersione.setSelected(false);
		checkBoxRiall.setSelected(false);
		comboBoxEmersione.reset();
		textFieldQuotaTfrPrevCompl.clear();
		textFieldCodAgevolaz.clear();
		this.setTitle(DEFAULT_TITLE);
	}

	/**
	 * The hours field is deliberately absent from this list: its enabled state is decided only by
	 * updateOrePtGor, so enabling everything here cannot make it editable for the wrong contract
	 * kind.
	 */
	private void enableGUI(boolean b) {
		checkBoxGor.setEnabled(b);	
		comboBoxTipoManodopera.setEnabled(b);			
		comboBoxClassificaz.setEnabled(b);
		textFieldRetribTeorPersa.setEnabled(b);
		textFieldRetribTeor.setEnabled(b);
		comboBoxZonaTariffaria.setEnabled(b);
		comboBoxTipoContratto.setEnabled(b);
		comboBoxTipoRetribuzione.setEnabled(b);
		comboBoxTipoRetribuzionePart.setEnabled(b);
		textFieldTipoPartTime.setEnabled(b);
		textFieldNumGiornate.setEnabled(b);
		textFieldCodIstatFondo.setEnabled(b);
		comboBoxCategoriaContrattuale.setEnabled(b);
		comboBoxAreaLav.setEnabled(b);
		textFieldLivello.setEnabled(b);
		checkBoxEmersione.setEnabled(b);
		checkBoxRiall.setEnabled(b);
		comboBoxEmersione.setEnabled(b);
		textFieldQuotaTfrPrevCompl.setEnabled(b);
		textFieldCodAgevolaz.setEnabled(b);
		textFieldRetribuzione.setEnabled(b);
	}
	
	@Override
	public void updateFields() {
		DmagDatoretrib dmagDr = panelParent.getDmagDatoretrib();
		clearFields();
		enableGUI(dmagDr != null);
		if (dmagDr != null) {		
			this.setTitle(DEFAULT_TITLE + " - " + dmagDr.toString());
			DmagLavoratore dmagLav = dmagDr.getToDmagLavoratore();
			// Read from the lavoratore rather than from the combo, so the daily or monthly choice
			// below follows the stored type even if the combo cannot show it.
			DmagTipomanodopera tipoMan = dmagLav.getToDmagTipomanodopera();
			comboBoxTipoManodopera.setDmagTipomanodopera(dmagLav.getToDmagTipomanodopera());	
			editRetribTeorLabel(getTipoManodoperaSel());
			comboBoxClassificaz.setDmagTipoclassific(dmagLav.getToDmagTipoClassific());							
			// Theoretical retribution, lost retribution and the number of days are loaded only for
			// the record flagged first; for the others these fields stay cleared. save applies the
			// same rule when writing them.
			if (dmagDr.isFirst()) {		
				BigDecimal retribuzPersa = dmagDr.getRetribteoricapersa();
				BigDecimal retribuzTeo = null;
				if (tipoMan != null) {
					editRetribTeorLabel(tipoMan);
					// OTD workers keep a daily theoretical amount and all other types keep a
					// monthly one; with no tipo manodopera the field is left empty.
					if (tipoMan.isOtd()) {
						retribuzTeo = dmagDr.getRetribteoricagiorno();
					} else {
						retribuzTeo = dmagDr.getRetribteoricamese();
					}
				}
				textFieldRetribTeorPersa.setBigDecimal(retribuzPersa);
				textFieldRetribTeor.setBigDecimal(retribuzTeo);
				textFieldNumGiornate.setBigDecimal(dmagLav.getGiorniRetribuiti());
			}
			// This value is replaced moments later when onComboChanged runs updateRetribuzione.
			// For example, a record with no retribution and tipo retribuzione "O" ends up showing
			// fetchRetribuzioneLorda().
			textFieldRetribuzione.setBigDecimal(dmagDr.getRetribuzione());
			boolean bRiallineam = Conversion.toBoolean(dmagDr.getRiallineamento(), false);
			comboBoxZonaTariffaria.setDmagZt(dmagDr.getToDmagZt());
			comboBoxTipoContratto.setDmagTipocontratto(dmagDr.getToDmagTipocontratto());
			comboBoxTipoRetribuzione.setDmagTiporetribuzione1(dmagDr.getToDmagTiporetribuzione1());
			// Runs after the tipo retribuzione is set, so the gross fallback, the day zeroing for
			// types F, H, G, K and Z, and the hours field state all use the loaded type.
			onComboChanged();
			comboBoxTipoRetribuzionePart.setDmagTiporetribuzione2(dmagDr.getToDmagTiporetribuzione2());						
			comboBoxAreaLav.setDmagArealav(dmagDr.getToDmagArealav());
			textFieldLivello.setText(dmagDr.getLivello());			
			checkBoxRiall.setSelected(bRiallineam);
			textFieldOreLavOrarioRid.setBigDecimal(dmagDr.getOreparttimegor());
			textFieldCodIstatFondo.setText(dmagDr.getIdcomunefondo());
			textFieldQuotaTfrPrevCompl.setBigDecimal(dmagDr.getPercretrib());
			comboBoxCategoriaContrattuale.setDmagTipocategoria(dmagDr.getToDmagTipocategoria());
			// A null stored value counts as 0, which selects "N" and leaves the checkbox unticked.
			int emersioneInt = 0;
			Short flagEmersione = dmagDr.getEmersione();
			if(flagEmersione != null){
				emersioneInt = flagEmersione;				
			}
			boolean bEmersione = false;
			if (emersioneInt > 0) {
				bEmersione = true;
			}
			checkBoxEmersione.setSelected(bEmersione);
			// The first call enables the combo for a ticked checkbox before the index is set. The
			// second call applies the checkbox rule again afterwards, so an unticked box ends with
			// the combo reset and disabled. Both calls act only because enableGUI(true) has
			// already enabled the checkbox.
			updateComboEmersione();
			comboBoxEmersione.setSelectedIndex(emersioneInt);
			updateComboEmersione();
			String idPtGor = dmagDr.getIdparttimegor();
			// When no code is stored, the part-time field stays empty and Gor stays unticked, as
			// left by clearFields.
			if (idPtGor != null) {
				textFieldTipoPartTime.setText(idPtGor);
				if (idPtGor.equals(GOR)) {
					checkBoxGor.setSelected(true);
					// updateOrePtGor is called directly instead of clicGor, because clicGor would
					// also erase the hours just loaded from the record.
					updateOrePtGor();
				}
			}
		}
	}

	/**
	 * A null type falls into the monthly wording, matching save, which stores the amount as
	 * monthly whenever the type is not OTD.
	 */
	private void editRetribTeorLabel(DmagTipomanodopera tipoMan) {
		if (tipoMan != null && tipoMan.isOtd()) {
			labelRetribTeor.setText("Retrib. teorica giornaliera");			
		} else {
			labelRetribTeor.setText("Retrib. teorica mensile");
		}
	}
		
	@Override
	public void save() {
		// cambia i dati retributivi della singola DmagDatoretrib		
		DmagDatoretrib dmagDr = panelParent.getDmagDatoretrib();
		if (dmagDr != null) {
			DmagLavoratore dmagLav = dmagDr.getToDmagLavoratore();
			DmagTipomanodopera tipoMan = getTipoManodoperaSel();
			if (tipoMan != null) {		
				Subordinato sub = panelParent.getSubordinato();
				Posizionesubordinato pos_sub = panelParent.getPosizioneSub();
			    // A worker type of OTI or OTD conflicts with a position that is not an
			    // agricultural labourer; the message names the subordinato's INPS qualification.
			    boolean isOperaioAgricolo = pos_sub.isOperaioAgricolo();
				boolean b = (tipoMan.isOti() || tipoMan.isOtd()) && !isOperaioAgricolo;
				if (b) {
					Global.showWarning("Attenzione: il tipo manodopera " + tipoMan + Consts.NEW_LINE + "è in conflitto con la qualifica inps " + sub.getToInpsQualifica3());										
				}
			}
			// Only the first record writes tipo manodopera and classification back to the shared
			// lavoratore, mirroring updateFields, which loads the theoretical values only for that
			// record.
			if (dmagDr.isFirst()) {
				dmagLav.setToDmagTipomanodopera(tipoMan);
				dmagLav.setToDmagTipoClassific(getTipoClassificSel());				
			}
			DmagArealav areaLav = getArealav();
			// A missing area is only reported; a null area is still stored further down.
			if (areaLav == null) {
				Global.showWarning("Attenzione: area lavoratore obbligatorio");
			}
			String livello = textFieldLivello.getText();
			BigDecimal perprevcompl = textFieldQuotaTfrPrevCompl.getBigDecimal();		
			boolean bRiallineam = checkBoxRiall.isSelected();			
			int emersioneInt = comboBoxEmersione.getSelectedIndex();
			// With no selection the combo reports -1, which is stored as 0, the same as "N".
			if(emersioneInt == -1){
				emersioneInt = 0;	
			}
			DmagTiporetribuzione1 tipoRetrib1 = getTipoRetrib1();
			DmagTiporetribuzione2 tipoRetrib2 = getTipoRetrib2();
			DmagTipocontratto tipoContr = getTipoContratto();
			DmagTipocategoria tipoCat = getTipoCategoria();
			
			// Because of the else-if chain only the first missing choice is reported; for example,
			// if both the contract and the category are empty, only the contract message appears.
			if(tipoContr == null) {
				Global.showWarning("Selezionare il tipo di contratto");				
			} else if(tipoRetrib1 == null) {
				Global.showWarning("Selezionare il tipo di retribuzione");
			} else if(tipoCat == null) {
				Global.showWarning("Selezionare il tipo di categoria contrattuale");
			}
			
			if (dmagDr.isFirst()) {
				BigDecimal retribuzPersa = textFieldRetribTeorPersa.getBigDecimal();
				BigDecimal retribuzTeo = textFieldRetribTeor.getBigDecimal();		
				dmagDr.setRetribteoricapersa(retribuzPersa);
				// Exactly one of the two theoretical amounts is kept and the other is cleared. For
				// example, an OTD worker with 50 in the field gets 50 as the daily amount and null
				// as the monthly one.
				if (tipoMan != null && tipoMan.isOtd()) {
					dmagDr.setRetribteoricagiorno(retribuzTeo);
					dmagDr.setRetribteoricamese(null);								
				} else {
					dmagDr.setRetribteoricagiorno(null);
					dmagDr.setRetribteoricamese(retribuzTeo);											
				}
			}	
			dmagDr.setRetribuzione(textFieldRetribuzione.getBigDecimal());
			dmagDr.setOreparttimegor(textFieldOreLavOrarioRid.getBigDecimal());
			dmagDr.setEmersione(Conversion.toShort(emersioneInt));
			dmagDr.setRiallineamento(Conversion.toShort(bRiallineam));
			dmagDr.setPercretrib(perprevcompl);
			dmagDr.setIdcomunefondo(textFieldCodIstatFondo.getText());
			dmagDr.setToDmagTipocategoria(tipoCat);
			dmagDr.setToDmagTiporetribuzione1(tipoRetrib1);
			dmagDr.setToDmagTiporetribuzione2(tipoRetrib2);
			dmagDr.setToDmagTipocontratto(tipoContr);
			dmagDr.setToDmagArealav(areaLav);
            dmagDr.setToDmagZt(getDmagZt());
            dmagDr.setLivello(livello);
			Subordinato sub = panelParent.getSubordinato();
            boolean bOrarioRidotto = checkBoxGor.isSelected();
			// Gor takes precedence over the subordinato's part-time kind; when none applies a
			// stored Gor code is cleared and any other stored code is left as it was.
			if(bOrarioRidotto){
				dmagDr.setIdparttimegor(GOR);				
			} else if (sub.isPartTimeOrizzontale()) {
				dmagDr.setIdparttimegor("3"); // Pt orizzontale
			} else if (sub.isPartTimeVerticale()) {
				dmagDr.setIdparttimegor("4"); // Pt verticale				
			} else if (GOR.equals(dmagDr.getIdparttimegor())) {
				dmagDr.setIdparttimegor(null);
			}	
			// The commit comes after every setter, so the record and the lavoratore changes go out
			// together, and the table refresh then shows the committed values.
			CayennePoConnection.myCommit(0);	
			panelParent.updateTable();
		}
	}

	/**
	 * Thin readers of the current combo selections; save and the refresh helpers use these rather
	 * than the stored record, so they reflect unsaved edits.
	 */
	private DmagTiporetribuzione2 getTipoRetrib2() {
		return comboBoxTipoRetribuzionePart.getDmagTiporetribuzione2();
	}

	private DmagTiporetribuzione1 getTipoRetrib1() {
		return comboBoxTipoRetribuzione.getDmagTiporetribuzione1();
	}

	private DmagTipocontratto getTipoContratto() {
		return comboBoxTipoContratto.getDmagTipocontratto();
	}

	private DmagTipocategoria getTipoCategoria() {
		return comboBoxCategoriaContrattuale.getDmagTipocategoria();
	}

	private DmagTipoclassific getTipoClassificSel() {
		return comboBoxClassificaz.getDmagTipoclassific();
	}

	private DmagTipomanodopera getTipoManodoperaSel() {
		return comboBoxTipoManodopera.getDmagTipomanodopera();
	}

	private DmagArealav getArealav() {
		return comboBoxAreaLav.getDmagArealav();
	}

	private DmagZt getDmagZt() {
		return comboBoxZonaTariffaria.getDmagZt();
	}
	
	/**
	 * Called on every Gor click and from clearFields; any hours already entered are discarded
	 * before the enabled state is recomputed.
	 */
	protected void clicGor() {
		textFieldOreLavOrarioRid.clear();
		updateOrePtGor();
	}

	/**
	 * Shows the stored retribution, falling back to the record's gross retribution only when
	 * nothing is stored and the tipo retribuzione is missing or "O". With no current record the
	 * field is emptied.
	 */
	private void updateRetribuzione() {
		BigDecimal retribuzione = null;
		DmagTiporetribuzione1 tipoRetrib = comboBoxTipoRetribuzione.getDmagTiporetribuzione1();
		DmagDatoretrib dmagDr = panelParent.getDmagDatoretrib();
		if (dmagDr != null) {
			retribuzione = dmagDr.getRetribuzione();
			if (retribuzione == null && (tipoRetrib == null || tipoRetrib.is("O"))) { // Se la retribuzione è vuota, si usa la retribuzione lorda
				retribuzione = dmagDr.fetchRetribuzioneLorda();
			}
		}
		textFieldRetribuzione.setBigDecimal(retribuzione);					
	}
	
	/**
	 * Only ever zeroes the days: for the listed types the field becomes 0, while for any other
	 * type, or with no type, the current value is left as it is.
	 */
	protected void updateNumGiornate() {	
		DmagTiporetribuzione1 tipoRetrib1 = getTipoRetrib1(); 
		if (tipoRetrib1 != null) {
			String id = tipoRetrib1.getIdtiporetribuzione1();				
			if (id.equals("F") || id.equals("H") || id.equals("G") || id.equals("K") || id.equals("Z")){ // Per questi tipi retribuzione le giornate vanno azzerate
				textFieldNumGiornate.setBigDecimal(Consts.BD_ZERO);
			}
		}												
	}
	
	/**
	 * The field is disabled first and re-enabled only when a tipo retribuzione is chosen and
	 * either OTI applies with type T or R, or horizontal part-time applies, or Gor is ticked for
	 * an OTD worker. Because && binds tighter than ||, an OTD worker with Gor and type X gets an
	 * editable field, while an OTI worker with Gor, type X and no horizontal part-time does not.
	 */
	private void updateOrePtGor() {
		textFieldOreLavOrarioRid.setEnabled(false);
		DmagTiporetribuzione1 tipoRetrib1 = getTipoRetrib1(); 
		if (tipoRetrib1 != null) {
			String id = tipoRetrib1.getIdtiporetribuzione1();
			if (isOti() && (id.equals("T") || id.equals("R"))) {
				textFieldOreLavOrarioRid.setEnabled(true);			
			} else if (isPartTimeOrizzontale() || isPtGor() && isOtd() ) {
				textFieldOreLavOrarioRid.setEnabled(true);			
			}					
		}					
	}

	/**
	 * OTD and OTI come from the posizione, while the part-time kind below comes from the
	 * subordinato itself.
	 */
	private boolean isOtd() {
		return panelParent.getPosizioneSub().isOtd();
	}

	private boolean isOti() {
		return panelParent.getPosizioneSub().isOti();
	}
	
	private boolean isPartTimeOrizzontale() {
		return panelParent.getSubordinato().isPartTimeOrizzontale();
	}
	
	/**
	 * Reflects the checkbox as currently shown, not the code stored on the record, so an unsaved
	 * Gor tick already affects the hours field.
	 */
	private boolean isPtGor() {
		return checkBoxGor.isSelected();
	}
	
	/**
	 * While the checkbox is ticked the combo is usable; unticking it resets the combo and disables
	 * it. If the checkbox itself is disabled, as after clearFields with no record, the combo is
	 * left exactly as it is.
	 */
	protected void updateComboEmersione() {				
		if(checkBoxEmersione.isEnabled()){
			// Se checkBoxEmersione è disabilitato, comboBoxEmersione non viene toccata
			boolean b = checkBoxEmersione.isSelected();
			if(!b){
				comboBoxEmersione.reset();
			}
			comboBoxEmersione.setEnabled(b);					
		}
	}
	
}
