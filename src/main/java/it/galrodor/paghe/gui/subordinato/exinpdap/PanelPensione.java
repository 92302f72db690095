/*
 * Shows and edits one pension-management record (PaGestpensionistica) and its list of recovery
 * rows for the position period that the parent panel supplies. updateFields looks up the stored
 * record, then sets the check box and the type combo. A change of type in the combo runs
 * changedTipoGestione, which clears the inputs, enables them, reloads the recovery list and copies
 * the stored values back in. save either writes every input onto the record of the selected type
 * and commits, or deletes the period's pension managements when the box is unchecked. The recovery
 * toolbar opens DialogPensRecupero, writes through the entity classes and then reloads the list.
 */
package it.galrodor.paghe.gui.subordinato.exinpdap;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.PaGestione;
import it.galrodor.paghe.logic.paghe.PaGestpensionistica;
import it.galrodor.paghe.logic.paghe.PaGestpensrecupero;
import it.galrodor.paghe.logic.paghe.PaPosizioneperiodo;
import it.galrodor.paghe.logic.paghe.PaTipogestione;
import it.galrodor.paghe.logic.paghe.PaTiporecupero;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonModifica;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.comboboxes.ComboBoxPaTipogestione;
import it.galrodor.swing.components.comboboxes.ComboBoxPaTipomaggiorazione;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;

/**
 * Titled panel whose whole content is the grid built by getPanelCenter and added once in the
 * constructor.
 */
public class PanelPensione extends MyPanelWithTitle {

	/**
	 * Source of the PaPosizioneperiodo used by every lookup, save and list reload; the panel keeps
	 * no period of its own, so each call uses whatever the parent returns at that moment.
	 */
	private PanelSubExInpdap panelParent = null;
	private MyPanelBase panelCenter = null;
	/**
	 * When selected, save writes the record; when cleared, save deletes. It also controls whether
	 * the type combo is enabled, through updateCombo.
	 */
	private MyCheckBox checkBoxCodice = null;
	/**
	 * Its selected PaTipogestione is the type passed to getOrCreate in both save and addRec.
	 */
	private ComboBoxPaTipogestione comboBoxCodice = null;
	/**
	 * Each currency field maps to one setter in save and one getter in changedTipoGestione; a new
	 * field needs both, plus entries in clearFields and enableFields.
	 */
	private CurrencyFormattedTextField textFieldImponibile = null;
	private CurrencyFormattedTextField textFieldContributo = null;
	private CurrencyFormattedTextField textFieldContributo1 = null;
	private CurrencyFormattedTextField textFieldMaggBasePens = null;
	private CurrencyFormattedTextField textFieldRetribVirt = null;
	private CurrencyFormattedTextField textFieldContribSospeso = null;
	private CurrencyFormattedTextField textFieldStipTabellare = null;
	private CurrencyFormattedTextField textFieldRetribInd = null;
	private CurrencyFormattedTextField textFieldQuotaDat = null;
	private CurrencyFormattedTextField textFieldContrib = null;
	private CurrencyFormattedTextField textFieldIndennImporto = null;
	private ComboBoxPaTipomaggiorazione comboBoxMagg1Cod = null;
	private ComboBoxPaTipomaggiorazione comboBoxMagg2Cod = null;
	/**
	 * Integer fields for day counts, read and written as short to match the entity's day
	 * properties.
	 */
	private IntegerFormattedTextField textFieldGiorniUtili = null;
	private IntegerFormattedTextField textFieldMagg1Giorni = null;
	private IntegerFormattedTextField textFieldMagg2Giorni = null;
	/**
	 * Holds the PaGestpensrecupero rows of the period's pension record; getRecuperoSel casts its
	 * selection back to that type.
	 */
	private MyListPanel listPanelRecSgravi = null;
	private MyToolBar toolBarRecSgravi = null;
	private MyButtonRowAdd buttonAddRec = null;
	private MyButtonModifica buttonEditRec = null;
	private MyButtonRowDelete buttonDelRec = null;

	public PanelPensione(PanelSubExInpdap panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle("Pensione");
		// getPanelCenter reaches every lazy getter, so once the constructor returns all component
		// fields are non-null.
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		// The grid is built only on the first call; later calls return the same panel.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// Outer grid: details in row 0 across two columns, maggiorazioni at column 0 row 1,
			// recovery at column 1 spanning rows 1 and 2, flight allowance at column 0 row 2.
			panelCenter.setLayout(gbl_panelCenter);
			{
				MyPanelBase panelDett = new MyPanelBase();
				GridBagConstraints gbc_panelDett = new GridBagConstraints();
				gbc_panelDett.fill = GridBagConstraints.BOTH;
				// Spanning two columns puts the details above both the left-hand sub-panels and
				// the recovery panel.
				gbc_panelDett.gridwidth = 2;
				gbc_panelDett.insets = new Insets(10, 10, 10, 10);
				gbc_panelDett.gridx = 0;
				gbc_panelDett.gridy = 0;
				panelCenter.add(panelDett, gbc_panelDett);
				{
					GridBagLayout gbl_panelDett = new GridBagLayout();
					// Four columns hold up to two label/field pairs per row (columns 0-1 and 2-3);
					// some rows fill only one pair, e.g. row 2 has only "Contributo 1%" in columns
					// 2-3, under "Contributo".
					panelDett.setLayout(gbl_panelDett);
					{
						GridBagConstraints gbc_checkBoxCodice = new GridBagConstraints();
						gbc_checkBoxCodice.anchor = GridBagConstraints.WEST;
						gbc_checkBoxCodice.insets = new Insets(10, 10, 5, 10);
						gbc_checkBoxCodice.gridx = 0;
						gbc_checkBoxCodice.gridy = 0;
						// The check box sits where a label would, in column 0 of row 0, with the
						// type combo beside it in column 1.
						panelDett.add(getCheckBoxCodice(), gbc_checkBoxCodice);
					}
					{
						GridBagConstraints gbc_comboBoxCodice = new GridBagConstraints();
						gbc_comboBoxCodice.anchor = GridBagConstraints.WEST;
						gbc_comboBoxCodice.insets = new Insets(10, 10, 5, 10);
						gbc_comboBoxCodice.gridx = 1;
						gbc_comboBoxCodice.gridy = 0;
						panelDett.add(getComboBoxCodice(), gbc_comboBoxCodice);
					}
					{
						MyLabel labelImponibile = new MyLabel("Imponibile");
						GridBagConstraints gbc_labelImponibile = new GridBagConstraints();
						gbc_labelImponibile.anchor = GridBagConstraints.WEST;
						gbc_labelImponibile.insets = new Insets(5, 10, 5, 10);
						gbc_labelImponibile.gridx = 0;
						gbc_labelImponibile.gridy = 1;
						panelDett.add(labelImponibile, gbc_labelImponibile);
					}
					{
						GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints();
						gbc_textFieldImponibile.anchor = GridBagConstraints.WEST;
						gbc_textFieldImponibile.insets = new Insets(5, 10, 5, 10);
						gbc_textFieldImponibile.gridx = 1;
						gbc_textFieldImponibile.gridy = 1;
						panelDett.add(getTextFieldImponibile(), gbc_textFieldImponibile);
					}
					{
						MyLabel labelContributo = new MyLabel("Contributo");
						GridBagConstraints gbc_labelContributo = new GridBagConstraints();
						gbc_labelContributo.anchor = GridBagConstraints.WEST;
						gbc_labelContributo.insets = new Insets(5, 10, 5, 10);
						gbc_labelContributo.gridx = 2;
						gbc_labelContributo.gridy = 1;
						panelDett.add(labelContributo, gbc_labelContributo);
					}
					{
						GridBagConstraints gbc_textFieldContributo = new GridBagConstraints();
						gbc_textFieldContributo.anchor = GridBagConstraints.WEST;
						gbc_textFieldContributo.insets = new Insets(5, 10, 5, 10);
						gbc_textFieldContributo.gridx = 3;
						gbc_textFieldContributo.gridy = 1;
						panelDett.add(getTextFieldContributo(), gbc_textFieldContributo);
					}
					{
						MyLabel labelContributo1 = new MyLabel("Contributo 1%");
						GridBagConstraints gbc_labelContributo1 = new GridBagConstraints();
						gbc_labelContributo1.anchor = GridBagConstraints.WEST;
						gbc_labelContributo1.insets = new Insets(5, 10, 5, 10);
						gbc_labelContributo1.gridx = 2;
						gbc_labelContributo1.gridy = 2;
						panelDett.add(labelContributo1, gbc_labelContributo1);
					}
					{
						GridBagConstraints gbc_textFieldContributo1 = new GridBagConstraints();
						gbc_textFieldContributo1.anchor = GridBagConstraints.WEST;
						gbc_textFieldContributo1.insets = new Insets(5, 10, 5, 10);
						gbc_textFieldContributo1.gridx = 3;
						gbc_textFieldContributo1.gridy = 2;
						panelDett.add(getTextFieldContributo1(), gbc_textFieldContributo1);
					}
					{
						MyLabel labelMaggBasePens = new MyLabel("Maggiorazione base pens L.165/97");
						GridBagConstraints gbc_labelMaggBasePens = new GridBagConstraints();
						gbc_labelMaggBasePens.anchor = GridBagConstraints.WEST;
						gbc_labelMaggBasePens.insets = new Insets(5, 10, 5, 10);
						gbc_labelMaggBasePens.gridx = 0;
						gbc_labelMaggBasePens.gridy = 3;
						panelDett.add(labelMaggBasePens, gbc_labelMaggBasePens);
					}
					{
						GridBagConstraints gbc_textFieldMaggBasePens = new GridBagConstraints();
						gbc_textFieldMaggBasePens.anchor = GridBagConstraints.WEST;
						gbc_textFieldMaggBasePens.insets = new Insets(5, 10, 5, 10);
						gbc_textFieldMaggBasePens.gridx = 1;
						gbc_textFieldMaggBasePens.gridy = 3;
						panelDett.add(getTextFieldMaggBasePens(), gbc_textFieldMaggBasePens);
					}
					{
						MyLabel labelGiorniUtili = new MyLabel("Giorni utili fini pens.");
						GridBagConstraints gbc_labelGiorniUtili = new GridBagConstraints();
						gbc_labelGiorniUtili.anchor = GridBagConstraints.WEST;
						gbc_labelGiorniUtili.insets = new Insets(5, 10, 5, 10);
						gbc_labelGiorniUtili.gridx = 0;
						gbc_labelGiorniUtili.gridy = 4;
						panelDett.add(labelGiorniUtili, gbc_labelGiorniUtili);
					}
					{
						GridBagConstraints gbc_textFieldGiorniUtili = new GridBagConstraints();
						gbc_textFieldGiorniUtili.anchor = GridBagConstraints.WEST;
						gbc_textFieldGiorniUtili.insets = new Insets(5, 10, 5, 10);
						gbc_textFieldGiorniUtili.gridx = 1;
						gbc_textFieldGiorniUtili.gridy = 4;
						panelDett.add(getTextFieldGiorniUtili(), gbc_textFieldGiorniUtili);
					}
					{
						MyLabel labelRetribVirt = new MyLabel("Retribuzione virtuale fini pens.");
						GridBagConstraints gbc_labelRetribVirt = new GridBagConstraints();
						gbc_labelRetribVirt.anchor = GridBagConstraints.WEST;
						gbc_labelRetribVirt.insets = new Insets(5, 10, 5, 10);
						gbc_labelRetribVirt.gridx = 2;
						gbc_labelRetribVirt.gridy = 4;
						panelDett.add(labelRetribVirt, gbc_labelRetribVirt);
					}
					{
						GridBagConstraints gbc_textFieldRetribVirt = new GridBagConstraints();
						gbc_textFieldRetribVirt.anchor = GridBagConstraints.WEST;
						gbc_textFieldRetribVirt.insets = new Insets(5, 10, 5, 10);
						gbc_textFieldRetribVirt.gridx = 3;
						gbc_textFieldRetribVirt.gridy = 4;
						panelDett.add(getTextFieldRetribVirt(), gbc_textFieldRetribVirt);
					}
					{
						MyLabel labelContribSospeso = new MyLabel("Contributo sospeso calamità");
						GridBagConstraints gbc_labelContribSospeso = new GridBagConstraints();
						gbc_labelContribSospeso.anchor = GridBagConstraints.WEST;
						gbc_labelContribSospeso.insets = new Insets(5, 10, 5, 10);
						gbc_labelContribSospeso.gridx = 0;
						gbc_labelContribSospeso.gridy = 5;
						panelDett.add(labelContribSospeso, gbc_labelContribSospeso);
					}
					{
						GridBagConstraints gbc_textFieldContribSospeso = new GridBagConstraints();
						gbc_textFieldContribSospeso.anchor = GridBagConstraints.WEST;
						gbc_textFieldContribSospeso.insets = new Insets(5, 10, 5, 10);
						gbc_textFieldContribSospeso.gridx = 1;
						gbc_textFieldContribSospeso.gridy = 5;
						panelDett.add(getTextFieldContribSospeso(), gbc_textFieldContribSospeso);
					}
					{
						MyLabel labelStipTabellare = new MyLabel("Stipendio tabellare");
						GridBagConstraints gbc_labelStipTabellare = new GridBagConstraints();
						gbc_labelStipTabellare.anchor = GridBagConstraints.WEST;
						gbc_labelStipTabellare.insets = new Insets(5, 10, 5, 10);
						gbc_labelStipTabellare.gridx = 0;
						gbc_labelStipTabellare.gridy = 6;
						panelDett.add(labelStipTabellare, gbc_labelStipTabellare);
					}
					{
						GridBagConstraints gbc_textFieldStipTabellare = new GridBagConstraints();
						gbc_textFieldStipTabellare.anchor = GridBagConstraints.WEST;
						gbc_textFieldStipTabellare.insets = new Insets(5, 10, 5, 10);
						gbc_textFieldStipTabellare.gridx = 1;
						gbc_textFieldStipTabellare.gridy = 6;
						panelDett.add(getTextFieldStipTabellare(), gbc_textFieldStipTabellare);
					}
					{
						MyLabel labelRetribInd = new MyLabel("Retrib. individuale anzianità");
						GridBagConstraints gbc_labelRetribInd = new GridBagConstraints();
						gbc_labelRetribInd.anchor = GridBagConstraints.WEST;
						gbc_labelRetribInd.insets = new Insets(5, 10, 5, 10);
						gbc_labelRetribInd.gridx = 2;
						gbc_labelRetribInd.gridy = 6;
						panelDett.add(labelRetribInd, gbc_labelRetribInd);
					}
					{
						GridBagConstraints gbc_textFieldRetribInd = new GridBagConstraints();
						gbc_textFieldRetribInd.anchor = GridBagConstraints.WEST;
						gbc_textFieldRetribInd.insets = new Insets(5, 10, 5, 10);
						gbc_textFieldRetribInd.gridx = 3;
						gbc_textFieldRetribInd.gridy = 6;
						panelDett.add(getTextFieldRetribInd(), gbc_textFieldRetribInd);
					}
					{
						MyLabel labelQuotaDat = new MyLabel("Quota datore L.166/91");
						GridBagConstraints gbc_labelQuotaDat = new GridBagConstraints();
						gbc_labelQuotaDat.anchor = GridBagConstraints.WEST;
						// Row 7 is the last row, so its bottom inset is 10 instead of 5, matching
						// the top inset of 10 on row 0.
						gbc_labelQuotaDat.insets = new Insets(5, 10, 10, 10);
						gbc_labelQuotaDat.gridx = 0;
						gbc_labelQuotaDat.gridy = 7;
						panelDett.add(labelQuotaDat, gbc_labelQuotaDat);
					}
					{
						GridBagConstraints gbc_textFieldQuotaDat = new GridBagConstraints();
						gbc_textFieldQuotaDat.anchor = GridBagConstraints.WEST;
						gbc_textFieldQuotaDat.insets = new Insets(5, 10, 10, 10);
						gbc_textFieldQuotaDat.gridx = 1;
						gbc_textFieldQuotaDat.gridy = 7;
						panelDett.add(getTextFieldQuotaDat(), gbc_textFieldQuotaDat);
					}
					{
						MyLabel labelContrib = new MyLabel("Contributo L.166/91");
						GridBagConstraints gbc_labelContrib = new GridBagConstraints();
						gbc_labelContrib.anchor = GridBagConstraints.WEST;
						gbc_labelContrib.insets = new Insets(5, 10, 10, 10);
						gbc_labelContrib.gridx = 2;
						gbc_labelContrib.gridy = 7;
						panelDett.add(labelContrib, gbc_labelContrib);
					}
					{
						GridBagConstraints gbc_textFieldContrib = new GridBagConstraints();
						gbc_textFieldContrib.insets = new Insets(5, 10, 10, 10);
						gbc_textFieldContrib.anchor = GridBagConstraints.WEST;
						gbc_textFieldContrib.gridx = 3;
						gbc_textFieldContrib.gridy = 7;
						panelDett.add(getTextFieldContrib(), gbc_textFieldContrib);
					}
				}
			}
			{
				MyPanelBase panelMagg = new MyPanelBase();
				panelMagg.setBorderTitle("Maggiorazioni");
				GridBagConstraints gbc_panelMagg = new GridBagConstraints();
				gbc_panelMagg.fill = GridBagConstraints.BOTH;
				gbc_panelMagg.insets = new Insets(5, 10, 5, 10);
				gbc_panelMagg.gridx = 0;
				gbc_panelMagg.gridy = 1;
				panelCenter.add(panelMagg, gbc_panelMagg);
				{
					GridBagLayout gbl_panelMagg = new GridBagLayout();
					// Two identical rows, one per maggiorazione: row 0 feeds setToPaTipoMaggioraz1
					// and setMagggiorni1 in save, row 1 feeds the "2" setters.
					panelMagg.setLayout(gbl_panelMagg);
					{
						MyLabel labelMagg1Cod = new MyLabel("Codice");
						GridBagConstraints gbc_labelMagg1Cod = new GridBagConstraints();
						gbc_labelMagg1Cod.anchor = GridBagConstraints.WEST;
						gbc_labelMagg1Cod.insets = new Insets(10, 10, 10, 10);
						gbc_labelMagg1Cod.gridx = 0;
						gbc_labelMagg1Cod.gridy = 0;
						panelMagg.add(labelMagg1Cod, gbc_labelMagg1Cod);
					}
					{
						GridBagConstraints gbc_comboBoxMagg1Cod = new GridBagConstraints();
						gbc_comboBoxMagg1Cod.anchor = GridBagConstraints.WEST;
						gbc_comboBoxMagg1Cod.insets = new Insets(10, 10, 10, 10);
						gbc_comboBoxMagg1Cod.gridx = 1;
						gbc_comboBoxMagg1Cod.gridy = 0;
						panelMagg.add(getComboBoxMagg1Cod(), gbc_comboBoxMagg1Cod);
					}
					{
						MyLabel labelMagg1Giorni = new MyLabel("Giorni");
						GridBagConstraints gbc_labelMagg1Giorni = new GridBagConstraints();
						gbc_labelMagg1Giorni.anchor = GridBagConstraints.WEST;
						gbc_labelMagg1Giorni.insets = new Insets(10, 10, 10, 10);
						gbc_labelMagg1Giorni.gridx = 2;
						gbc_labelMagg1Giorni.gridy = 0;
						panelMagg.add(labelMagg1Giorni, gbc_labelMagg1Giorni);
					}
					{
						GridBagConstraints gbc_textFieldMagg1Giorni = new GridBagConstraints();
						gbc_textFieldMagg1Giorni.anchor = GridBagConstraints.WEST;
						gbc_textFieldMagg1Giorni.insets = new Insets(10, 10, 10, 10);
						gbc_textFieldMagg1Giorni.gridx = 3;
						gbc_textFieldMagg1Giorni.gridy = 0;
						panelMagg.add(getTextFieldMagg1Giorni(), gbc_textFieldMagg1Giorni);
					}
					{
						MyLabel labelMagg2Cod = new MyLabel("Codice");
						GridBagConstraints gbc_labelMagg2Cod = new GridBagConstraints();
						gbc_labelMagg2Cod.anchor = GridBagConstraints.WEST;
						gbc_labelMagg2Cod.insets = new Insets(10, 10, 10, 10);
						gbc_labelMagg2Cod.gridx = 0;
						gbc_labelMagg2Cod.gridy = 1;
						panelMagg.add(labelMagg2Cod, gbc_labelMagg2Cod);
					}
					{
						GridBagConstraints gbc_comboBoxMagg2Cod = new GridBagConstraints();
						gbc_comboBoxMagg2Cod.anchor = GridBagConstraints.WEST;
						gbc_comboBoxMagg2Cod.insets = new Insets(10, 10, 10, 10);
						gbc_comboBoxMagg2Cod.gridx = 1;
						gbc_comboBoxMagg2Cod.gridy = 1;
						panelMagg.add(getComboBoxMagg2Cod(), gbc_comboBoxMagg2Cod);
					}
					{
						MyLabel labelMagg2Giorni = new MyLabel("Giorni");
						GridBagConstraints gbc_labelMagg2Giorni = new GridBagConstraints();
						gbc_labelMagg2Giorni.anchor = GridBagConstraints.WEST;
						gbc_labelMagg2Giorni.insets = new Insets(10, 10, 10, 10);
						gbc_labelMagg2Giorni.gridx = 2;
						gbc_labelMagg2Giorni.gridy = 1;
						panelMagg.add(labelMagg2Giorni, gbc_labelMagg2Giorni);
					}
					{
						GridBagConstraints gbc_textFieldMagg2Giorni = new GridBagConstraints();
						gbc_textFieldMagg2Giorni.insets = new Insets(10, 10, 10, 10);
						gbc_textFieldMagg2Giorni.anchor = GridBagConstraints.WEST;
						gbc_textFieldMagg2Giorni.gridx = 3;
						gbc_textFieldMagg2Giorni.gridy = 1;
						panelMagg.add(getTextFieldMagg2Giorni(), gbc_textFieldMagg2Giorni);
					}
				}
			}
			{
				MyPanelBase panelRecSgravi = new MyPanelBase();
				panelRecSgravi.setBorderTitle("Recupero sgravi");
				GridBagConstraints gbc_panelRecSgravi = new GridBagConstraints();
				// Two rows high, so the recovery panel stands beside both the maggiorazioni and
				// the flight-allowance panels.
				gbc_panelRecSgravi.gridheight = 2;
				gbc_panelRecSgravi.fill = GridBagConstraints.BOTH;
				gbc_panelRecSgravi.insets = new Insets(5, 10, 10, 10);
				gbc_panelRecSgravi.gridx = 1;
				gbc_panelRecSgravi.gridy = 1;
				panelCenter.add(panelRecSgravi, gbc_panelRecSgravi);
				{
					GridBagLayout gbl_panelRecSgravi = new GridBagLayout();
					panelRecSgravi.setLayout(gbl_panelRecSgravi);
					{
						GridBagConstraints gbc_listPanelRecSgravi = new GridBagConstraints();
						gbc_listPanelRecSgravi.insets = new Insets(10, 10, 5, 10);
						// Horizontal fill only, so the list keeps the height set in
						// getListPanelRecSgravi while stretching in width.
						gbc_listPanelRecSgravi.fill = GridBagConstraints.HORIZONTAL;
						gbc_listPanelRecSgravi.gridx = 0;
						gbc_listPanelRecSgravi.gridy = 0;
						panelRecSgravi.add(getListPanelRecSgravi(), gbc_listPanelRecSgravi);
					}
					{
						GridBagConstraints gbc_toolBarRecSgravi = new GridBagConstraints();
						gbc_toolBarRecSgravi.insets = new Insets(5, 10, 10, 10);
						gbc_toolBarRecSgravi.gridx = 0;
						gbc_toolBarRecSgravi.gridy = 1;
						panelRecSgravi.add(getToolBarRecSgravi(), gbc_toolBarRecSgravi);
					}
				}
			}
			{
				MyPanelBase panelIndenn = new MyPanelBase();
				panelIndenn.setBorderTitle("Indennità di volo (personale militare)");
				GridBagConstraints gbc_panelIndenn = new GridBagConstraints();
				gbc_panelIndenn.fill = GridBagConstraints.BOTH;
				gbc_panelIndenn.insets = new Insets(5, 10, 10, 10);
				gbc_panelIndenn.gridx = 0;
				gbc_panelIndenn.gridy = 2;
				panelCenter.add(panelIndenn, gbc_panelIndenn);
				{
					GridBagLayout gbl_panelIndenn = new GridBagLayout();
					panelIndenn.setLayout(gbl_panelIndenn);
					{
						MyLabel labelIndennImporto = new MyLabel("Importo");
						GridBagConstraints gbc_labelIndennImporto = new GridBagConstraints();
						gbc_labelIndennImporto.anchor = GridBagConstraints.WEST;
						gbc_labelIndennImporto.insets = new Insets(10, 10, 10, 10);
						// Label and field go in columns 2 and 3 with nothing in 0 and 1;
						// GridBagLayout gives empty columns no width, so they appear at the
						// panel's left edge.
						gbc_labelIndennImporto.gridx = 2;
						gbc_labelIndennImporto.gridy = 0;
						panelIndenn.add(labelIndennImporto, gbc_labelIndennImporto);
					}
					{
						GridBagConstraints gbc_textFieldIndennImporto = new GridBagConstraints();
						gbc_textFieldIndennImporto.insets = new Insets(10, 10, 10, 10);
						gbc_textFieldIndennImporto.anchor = GridBagConstraints.WEST;
						gbc_textFieldIndennImporto.gridx = 3;
						gbc_textFieldIndennImporto.gridy = 0;
						panelIndenn.add(getTextFieldIndennImporto(), gbc_textFieldIndennImporto);
					}
				}
			}
		}
		return panelCenter;
	}

	/**
	 * Resets every input except the check box and the type combo, and empties the recovery list.
	 * Callers set those two controls themselves, and clearing first stops values from an earlier
	 * period or type from staying on screen when the new one has no record.
	 */
	private void clearFields() {
		getTextFieldImponibile().clear();
		getTextFieldContributo().clear();
		getTextFieldContributo1().clear();
		getTextFieldIndennImporto().clear();
		getTextFieldMaggBasePens().clear();
		getTextFieldGiorniUtili().clear();
		getTextFieldContribSospeso().clear();
		getTextFieldRetribVirt().clear();

		getComboBoxMagg1Cod().reset();
		getTextFieldMagg1Giorni().clear();
		getComboBoxMagg2Cod().reset();
		getTextFieldMagg2Giorni().clear();

		getTextFieldStipTabellare().clear();
		getTextFieldQuotaDat().clear();
		getTextFieldRetribInd().clear();
		getTextFieldContrib().clear();

		getListPanelRecSgravi().clear();
	}

	/**
	 * Toggles the inputs and the three recovery buttons. It leaves the check box, the type combo
	 * and the list as they are; the combo's enabled state is handled by updateCombo.
	 */
	private void enableFields(boolean b) {
		getTextFieldImponibile().setEnabled(b);
		getTextFieldContributo().setEnabled(b);
		getTextFieldContributo1().setEnabled(b);
		getTextFieldIndennImporto().setEnabled(b);
		getTextFieldMaggBasePens().setEnabled(b);
		getTextFieldGiorniUtili().setEnabled(b);
		getTextFieldContribSospeso().setEnabled(b);
		getTextFieldRetribVirt().setEnabled(b);

		getComboBoxMagg1Cod().setEnabled(b);
		getTextFieldMagg1Giorni().setEnabled(b);
		getComboBoxMagg2Cod().setEnabled(b);
		getTextFieldMagg2Giorni().setEnabled(b);

		getTextFieldStipTabellare().setEnabled(b);
		getTextFieldQuotaDat().setEnabled(b);
		getTextFieldRetribInd().setEnabled(b);
		getTextFieldContrib().setEnabled(b);

		getButtonAddRec().setEnabled(b);
		getButtonEditRec().setEnabled(b);
		getButtonDelRec().setEnabled(b);
	}

	/**
	 * Save depends on the check box alone; the fields are read as they are and are not validated
	 * here.
	 */
	protected void save() {
		if (getCheckBoxCodice().isSelected()) {
			// The record is fetched, or created, for the parent's period and the type shown in the
			// combo, so the type chosen at save time decides which record receives the values.
			PaTipogestione tipo = getComboBoxCodice().getPaTipogestione();
			PaGestpensionistica gestPens = PaGestpensionistica.getOrCreate(panelParent.getPaPosizionePeriodo(), tipo);
			gestPens.setImponibile(getTextFieldImponibile().getBigDecimal());
			gestPens.setContributo(getTextFieldContributo().getBigDecimal());
			gestPens.setContrib1perc(getTextFieldContributo1().getBigDecimal());
			gestPens.setVoloimportoind(getTextFieldIndennImporto().getBigDecimal());
			gestPens.setToPaTipoMaggioraz1(getComboBoxMagg1Cod().getPaTipomaggiorazione());
			gestPens.setToPaTipoMaggioraz2(getComboBoxMagg2Cod().getPaTipomaggiorazione());
			gestPens.setStipendiotabellare(getTextFieldStipTabellare().getBigDecimal());
			// Day counts are read with getShort because the entity stores them as short values.
			gestPens.setMagggiorni1(getTextFieldMagg1Giorni().getShort());
			gestPens.setMagggiorni2(getTextFieldMagg2Giorni().getShort());
			gestPens.setContribsospcalam(getTextFieldContribSospeso().getBigDecimal());
			gestPens.setRetribvirtuale(getTextFieldRetribVirt().getBigDecimal());
			gestPens.setMaggbasepensl16597(getTextFieldMaggBasePens().getBigDecimal());
			gestPens.setGiorniutili(getTextFieldGiorniUtili().getShort());
			gestPens.setQuotadatorel16691(getTextFieldQuotaDat().getBigDecimal());
			gestPens.setContributol16691(getTextFieldContrib().getBigDecimal());
			gestPens.setRetribindivanzianita(getTextFieldRetribInd().getBigDecimal());
			// One commit after all sixteen setters, so the record and its values are committed
			// together.
			CayennePoConnection.myCommit(0);
		} else {
			// Passes the whole getAllPensionistica list rather than the combo's value, so
			// whichever pension type was stored for the period is targeted, not just the one
			// shown.
			PaGestione.deleteAll(panelParent.getPaPosizionePeriodo(), PaTipogestione.getAllPensionistica());
		}
	}

	private MyCheckBox getCheckBoxCodice() {
		if (checkBoxCodice == null) {
			checkBoxCodice = new MyCheckBox("Codice");
			// Ticking or unticking only enables or disables the combo. Fields are neither cleared
			// nor deleted here; any deletion waits for save.
			checkBoxCodice.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateCombo();
				}
			});
		}
		return checkBoxCodice;
	}

	private ComboBoxPaTipogestione getComboBoxCodice() {
		if (comboBoxCodice == null) {
			comboBoxCodice = new ComboBoxPaTipogestione();
			// Loaded once at creation from getAllPensionistica, the same list source that
			// updateFields and the delete branch of save use.
			comboBoxCodice.load(PaTipogestione.getAllPensionistica());
			comboBoxCodice.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Every selection change reloads the panel's content through
					// changedTipoGestione.
					changedTipoGestione();
				}
			});
		}
		return comboBoxCodice;
	}

	/**
	 * Lazy getter. The first call creates the component and later calls return that same instance,
	 * which layout, clearFields, enableFields and save all share.
	 */
	private CurrencyFormattedTextField getTextFieldImponibile() {
		if (textFieldImponibile == null) {
			textFieldImponibile = new CurrencyFormattedTextField();
		}
		return textFieldImponibile;
	}

	private CurrencyFormattedTextField getTextFieldContributo() {
		if (textFieldContributo == null) {
			textFieldContributo = new CurrencyFormattedTextField();
		}
		return textFieldContributo;
	}

	private CurrencyFormattedTextField getTextFieldContributo1() {
		if (textFieldContributo1 == null) {
			textFieldContributo1 = new CurrencyFormattedTextField();
		}
		return textFieldContributo1;
	}

	private CurrencyFormattedTextField getTextFieldMaggBasePens() {
		if (textFieldMaggBasePens == null) {
			textFieldMaggBasePens = new CurrencyFormattedTextField();
		}
		return textFieldMaggBasePens;
	}

	private CurrencyFormattedTextField getTextFieldRetribVirt() {
		if (textFieldRetribVirt == null) {
			textFieldRetribVirt = new CurrencyFormattedTextField();
		}
		return textFieldRetribVirt;
	}

	private CurrencyFormattedTextField getTextFieldContribSospeso() {
		if (textFieldContribSospeso == null) {
			textFieldContribSospeso = new CurrencyFormattedTextField();
		}
		return textFieldContribSospeso;
	}

	private CurrencyFormattedTextField getTextFieldStipTabellare() {
		if (textFieldStipTabellare == null) {
			textFieldStipTabellare = new CurrencyFormattedTextField();
		}
		return textFieldStipTabellare;
	}

	private CurrencyFormattedTextField getTextFieldRetribInd() {
		if (textFieldRetribInd == null) {
			textFieldRetribInd = new CurrencyFormattedTextField();
		}
		return textFieldRetribInd;
	}

	private CurrencyFormattedTextField getTextFieldQuotaDat() {
		if (textFieldQuotaDat == null) {
			textFieldQuotaDat = new CurrencyFormattedTextField();
		}
		return textFieldQuotaDat;
	}

	private CurrencyFormattedTextField getTextFieldContrib() {
		if (textFieldContrib == null) {
			textFieldContrib = new CurrencyFormattedTextField();
		}
		return textFieldContrib;
	}

	private CurrencyFormattedTextField getTextFieldIndennImporto() {
		if (textFieldIndennImporto == null) {
			textFieldIndennImporto = new CurrencyFormattedTextField();
		}
		return textFieldIndennImporto;
	}

	private ComboBoxPaTipomaggiorazione getComboBoxMagg1Cod() {
		if (comboBoxMagg1Cod == null) {
			comboBoxMagg1Cod = new ComboBoxPaTipomaggiorazione();
		}
		return comboBoxMagg1Cod;
	}

	private ComboBoxPaTipomaggiorazione getComboBoxMagg2Cod() {
		if (comboBoxMagg2Cod == null) {
			comboBoxMagg2Cod = new ComboBoxPaTipomaggiorazione();
		}
		return comboBoxMagg2Cod;
	}

	private IntegerFormattedTextField getTextFieldGiorniUtili() {
		if (textFieldGiorniUtili == null) {
			textFieldGiorniUtili = new IntegerFormattedTextField();
		}
		return textFieldGiorniUtili;
	}

	private IntegerFormattedTextField getTextFieldMagg1Giorni() {
		if (textFieldMagg1Giorni == null) {
			textFieldMagg1Giorni = new IntegerFormattedTextField();
		}
		return textFieldMagg1Giorni;
	}

	private IntegerFormattedTextField getTextFieldMagg2Giorni() {
		if (textFieldMagg2Giorni == null) {
			textFieldMagg2Giorni = new IntegerFormattedTextField();
		}
		return textFieldMagg2Giorni;
	}

	private MyListPanel getListPanelRecSgravi() {
		if (listPanelRecSgravi == null) {
			listPanelRecSgravi = new MyListPanel();
			listPanelRecSgravi.setTitle("Elenco");
			// Fixed 600 by 200 size, which together with horizontal fill sets the list's height
			// inside the recovery panel.
			listPanelRecSgravi.setAllSize(600, 200);
		}
		return listPanelRecSgravi;
	}

	private MyToolBar getToolBarRecSgravi() {
		if (toolBarRecSgravi == null) {
			toolBarRecSgravi = new MyToolBar();
			// The buttons come from their getters, so the toolbar holds the same instances that
			// enableFields switches on and off.
			toolBarRecSgravi.addButton(getButtonAddRec());
			toolBarRecSgravi.addButton(getButtonEditRec());
			toolBarRecSgravi.addButton(getButtonDelRec());
		}
		return toolBarRecSgravi;
	}

	private MyButtonRowAdd getButtonAddRec() {
		if (buttonAddRec == null) {
			buttonAddRec = new MyButtonRowAdd();
			// Each toolbar button delegates to its handler method; the editability check and
			// dialog handling live there.
			buttonAddRec.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					addRec();
				}
			});
		}
		return buttonAddRec;
	}

	private MyButtonModifica getButtonEditRec() {
		if (buttonEditRec == null) {
			buttonEditRec = new MyButtonModifica();
			buttonEditRec.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					editRec();
				}
			});
		}
		return buttonEditRec;
	}

	private MyButtonRowDelete getButtonDelRec() {
		if (buttonDelRec == null) {
			buttonDelRec = new MyButtonRowDelete();
			buttonDelRec.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					delRec();
				}
			});
		}
		return buttonDelRec;
	}

	/**
	 * Adds a recovery row through the dialog.
	 */
	private void addRec() {
		Posizionesubordinato posSub = getPosizioneSub();
		// Nothing happens unless the session has a position and it reports itself editable.
		if (posSub != null && posSub.checkEditable()) {
			// A null recovery opens the dialog for a new entry.
			DialogPensRecupero dialog = new DialogPensRecupero(posSub, null);
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				PaTiporecupero tipoCausale = dialog.getPaTiporecupero();
				if (tipoCausale != null) {
					// Uses the combo's current type, so adding a recovery can create the pension
					// record before save is pressed.
					PaGestpensionistica gestPens = PaGestpensionistica.getOrCreate(panelParent.getPaPosizionePeriodo(),
							getComboBoxCodice().getPaTipogestione());
					if (gestPens != null) {
						BigDecimal importo = dialog.getImporto();
						BigDecimal altroImponibile = dialog.getAltroImponibile();
						int mese = dialog.getMese();
						int anno = dialog.getAnno();
						// The lookup key is the pension record, the causale and the month. The
						// year is set only afterwards, so it is not part of what is passed to
						// getOrCreate.
						PaGestpensrecupero rec = PaGestpensrecupero.getOrCreate(gestPens, tipoCausale, mese);
						rec.setAnno(anno);
						rec.setImporto(importo);
						rec.setAltroimponibile(altroImponibile);
						// Commits the recovery row, and any pension record created just above, in
						// one step.
						CayennePoConnection.myCommit(0);
					}
				}
				// Dispose and reload run on every confirmed dialog, even when no causale was
				// chosen and nothing was written.
				dialog.dispose();
				loadListPaneRec();
			}
		}
	}

	/**
	 * Changes only amount and other taxable on the selected row; causale, month and year stay as
	 * they were.
	 */
	private void editRec() {
		Posizionesubordinato posSub = getPosizioneSub();
		// Same session-position and editability guard as addRec, followed by a required selection.
		if (posSub != null && posSub.checkEditable()) {
			PaGestpensrecupero rec = getRecuperoSel();
			if (rec != null) {
				DialogPensRecupero dialog = new DialogPensRecupero(posSub, rec);
				dialog.showDialog();
				if (dialog.isConfirmed()) {
					BigDecimal importo = dialog.getImporto();
					BigDecimal altroImponibile = dialog.getAltroImponibile();
					rec.setImporto(importo);
					rec.setAltroimponibile(altroImponibile);
					CayennePoConnection.myCommit(0);
					dialog.dispose();
					loadListPaneRec();
				}
			}
		}
	}

	/**
	 * Deletes the selected row after the user confirms, then refreshes the list.
	 */
	private void delRec() {
		Posizionesubordinato posSub = getPosizioneSub();
		if (posSub != null && posSub.checkEditable()) {
			PaGestpensrecupero rec = getRecuperoSel();
			// showConfirm runs only when a row is selected, because && short-circuits on a null
			// rec.
			if (rec != null && Global.showConfirm("Eliminare l'elemento selezionato ?")) {
				PaGestpensrecupero.delete(rec);
				loadListPaneRec();
			}
		}
	}

	/**
	 * The position comes from the global session, not from panelParent. It is used only for the
	 * editability check and to build the dialog.
	 */
	private Posizionesubordinato getPosizioneSub() {
		return Global.session.getPosizioneSub();
	}

	/**
	 * Returns null when nothing is selected.
	 */
	private PaGestpensrecupero getRecuperoSel() {
		PaGestpensrecupero rec = null;
		IDataObject obj = getListPanelRecSgravi().getSelectedDataObj();
		if(obj != null) {
			// The cast relies on the list being filled only by loadListPaneRec with
			// PaGestpensrecupero items.
			rec = (PaGestpensrecupero)obj;	
		}
		return rec;
	}
	
	/**
	 * Aggiorno i campi sulle ex Inpdap
	 */
	protected void updateFields() {
		// The combo is reset before the lookup, so a period without a pension record ends with an
		// empty combo and an unticked box.
		getComboBoxCodice().reset();
		clearFields();
		PaPosizioneperiodo periodo = panelParent.getPaPosizionePeriodo();
		PaTipogestione tipoGestSel = null;
		// Looks for a management of any pension type in the period, then for the pension record
		// attached to it.
		PaGestione paGest = PaGestione.get(periodo, PaTipogestione.getAllPensionistica());
		PaGestpensionistica gestPens = PaGestpensionistica.get(paGest); 
		if (gestPens != null) {
			// The type is taken only when a pension record exists; a management without one leaves
			// tipoGestSel null and the box unticked.
			tipoGestSel = paGest.getToPaTipoGestione();
		}
		// The box is ticked exactly when a stored pension record was found.
		getCheckBoxCodice().setSelected(tipoGestSel != null);
		getComboBoxCodice().setPaTipogestione(tipoGestSel);
		// Re-syncs the combo's enabled state, because setSelected on the check box is called
		// directly here.
		updateCombo();
	}

	/**
	 * Rebuilds the panel for the combo's current type.
	 */
	private void changedTipoGestione() {
		clearFields();
		PaTipogestione tipoGest = getComboBoxCodice().getPaTipogestione();
		// Inputs are editable only when a type is selected; with no selection, all of them and the
		// recovery buttons are disabled.
		enableFields(tipoGest != null);		
		// Reloads the list that clearFields just emptied.
		loadListPaneRec();
		// The record is looked up by period alone, not by the tipoGest just read from the combo.
		PaGestpensionistica gestPens = PaGestpensionistica.get(panelParent.getPaPosizionePeriodo());
		if (gestPens != null) {
			// A stored record ticks the box even if the user had unticked it.
			getCheckBoxCodice().setSelected(true);
			getTextFieldImponibile().setBigDecimal(gestPens.getImponibile());
			getTextFieldContributo().setBigDecimal(gestPens.getContributo());
			getTextFieldContributo1().setBigDecimal(gestPens.getContrib1perc());
			getTextFieldIndennImporto().setBigDecimal(gestPens.getVoloimportoind());
			getTextFieldMaggBasePens().setBigDecimal(gestPens.getMaggbasepensl16597());
			getTextFieldGiorniUtili().setShort(gestPens.getGiorniutili());			
			getTextFieldContribSospeso().setBigDecimal(gestPens.getContribsospcalam());
			getTextFieldRetribVirt().setBigDecimal(gestPens.getRetribvirtuale());			
			getComboBoxMagg1Cod().setPaTipomaggiorazione(gestPens.getToPaTipoMaggioraz1());
			getTextFieldMagg1Giorni().setShort(gestPens.getMagggiorni1());
			getComboBoxMagg2Cod().setPaTipomaggiorazione(gestPens.getToPaTipoMaggioraz2());
			getTextFieldMagg2Giorni().setShort(gestPens.getMagggiorni2());
			getTextFieldStipTabellare().setBigDecimal(gestPens.getStipendiotabellare());
			getTextFieldQuotaDat().setBigDecimal(gestPens.getQuotadatorel16691());
			getTextFieldRetribInd().setBigDecimal(gestPens.getRetribindivanzianita());
			getTextFieldContrib().setBigDecimal(gestPens.getContributol16691());
		}
		// Ticking the box above does not fire its listener, so the combo's enabled state is
		// updated here.
		updateCombo();
	}
	
	/**
	 * Fills the recovery list from the period's pension record; when the period has none, gestPens
	 * is passed to getAll as null.
	 */
	private void loadListPaneRec() {
		PaGestpensionistica gestPens = PaGestpensionistica.get(panelParent.getPaPosizionePeriodo());
		List<PaGestpensrecupero> list = PaGestpensrecupero.getAll(gestPens);
		getListPanelRecSgravi().loadData(list);
	}
	
	/**
	 * The type combo is usable only while the check box is ticked. Called from the box's listener,
	 * updateFields and changedTipoGestione.
	 */
	protected void updateCombo() {
		getComboBoxCodice().setEnabled(getCheckBoxCodice().isSelected());	
	}
			
}
