/*
 * Shows a titled, read-only summary of a worker's monthly tax deductions as eleven currency fields
 * in a two-column grid. The constructor keeps the parent panel and builds the grid once through a
 * lazily created centre panel, whose getters also create each field on first use. Data enters only
 * through updateFields, which pulls the deduction record and the selected position's fiscal
 * entries from the parent and pushes amounts into the fields. clearFields empties them all. Both
 * methods reach the fields through the getters rather than the raw fields, so they never touch a
 * null field.
 */
package it.galrodor.paghe.gui.lavoratore.detrazfiscali;

import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;

/**
 * Extends the titled panel base, so the title set in the constructor and the panel passed to
 * addPanel are handled by the superclass.
 */
public class PanelRiepilogo extends MyPanelWithTitle {

	/**
	 * Source of all displayed data: updateFields reads the current deduction record and the
	 * selected position from it on each call, so it must be non-null by the time updateFields
	 * runs.
	 */
	private PanelLavDetrazFiscali panelParent = null;
	/**
	 * Built once by getPanelCenter; the null check there is what stops the grid from being filled
	 * a second time with duplicate components.
	 */
	private MyPanelBase panelCenter = null;

	/**
	 * Every field below is created lazily by its own getter and made read-only, so it only
	 * displays values computed elsewhere and the user cannot type into it.
	 */
	private CurrencyFormattedTextField textFieldDetrazReddLavDip = null;
	private CurrencyFormattedTextField textFieldDetrazFamCarico = null;
	private CurrencyFormattedTextField textFieldDetrazConCarico = null;
	private CurrencyFormattedTextField textFieldDetrazFigliCarico = null;
	private CurrencyFormattedTextField textFieldTotDetrazMese = null;
	private CurrencyFormattedTextField textFieldDetrazOneriSost = null;
	private CurrencyFormattedTextField textFieldAltreDetraz = null;
	private CurrencyFormattedTextField textFieldDetrazAltriRedditi = null;
	private CurrencyFormattedTextField textFieldImpFiscMese = null;
	/**
	 * Has no explicit initializer but, as an object field, still starts as null, which is the
	 * state getTextFieldDetrazFamNum checks for.
	 */
	private CurrencyFormattedTextField textFieldDetrazFamNum;
	private CurrencyFormattedTextField textFieldUltDetraz=null;

	/**
	 * getPanelCenter calls every field getter, so once the constructor returns all fields exist
	 * and later getter calls return the same instances.
	 */
	public PanelRiepilogo(final PanelLavDetrazFiscali panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Riepilogo detrazioni totali");
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * Lays out labels in column 0 and fields in column 1, one row per amount: row 0 is the taxable
	 * income, rows 1 to 9 the single deductions and row 10 the total. Because each constraint sets
	 * gridx and gridy explicitly, the order of the add calls further down does not decide
	 * placement, so a row moves only by changing its gridy.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {

			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());

			// LABEL E TEXT FIELD IMPONIBILE FISCALE DEL MESE
			GridBagConstraints gbc_textFieldImpFiscMese = new GridBagConstraints();
			// Fill NONE with a WEST anchor keeps each field at its preferred width, left-aligned
			// beside its label, instead of stretching across the cell.
			gbc_textFieldImpFiscMese.fill = GridBagConstraints.NONE;
			gbc_textFieldImpFiscMese.gridy = 0;
			gbc_textFieldImpFiscMese.anchor = GridBagConstraints.WEST;
			// Row 0 uses a top inset of 10 instead of 5 to leave extra space above the first row;
			// row 10 mirrors this with a bottom inset of 10.
			gbc_textFieldImpFiscMese.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldImpFiscMese.gridx = 1;

			GridBagConstraints gbc_labelImpFiscMese = new GridBagConstraints();
			gbc_labelImpFiscMese.gridx = 0;
			gbc_labelImpFiscMese.anchor = GridBagConstraints.WEST;
			gbc_labelImpFiscMese.insets = new Insets(10, 10, 5, 10);
			gbc_labelImpFiscMese.gridy = 0;
			MyLabel labelImpFiscMese = new MyLabel("Imponibile fiscale mese");

			// LABEL E TEXT FIELD DETRAZIONI ALTRI REDDITI
			GridBagConstraints gbc_textFieldDetrazAltriRedditi = new GridBagConstraints();
			gbc_textFieldDetrazAltriRedditi.fill = GridBagConstraints.NONE;
			// Altri redditi sits in row 7, after the family-related rows 3 to 6 and before oneri
			// in row 8.
			gbc_textFieldDetrazAltriRedditi.gridy = 7;
			gbc_textFieldDetrazAltriRedditi.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazAltriRedditi.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazAltriRedditi.gridx = 1;

			GridBagConstraints gbc_labelDetrazAltriRedditi = new GridBagConstraints();
			gbc_labelDetrazAltriRedditi.gridx = 0;
			gbc_labelDetrazAltriRedditi.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazAltriRedditi.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazAltriRedditi.gridy = 7;
			MyLabel labelDetrazAltriRedditi = new MyLabel("Detrazioni altri redditi");

			// LABEL E TEXT FIELD ALTRE DETRAZIONI
			GridBagConstraints gbc_textFieldAltreDetraz = new GridBagConstraints();
			gbc_textFieldAltreDetraz.fill = GridBagConstraints.NONE;
			gbc_textFieldAltreDetraz.gridy = 9;
			gbc_textFieldAltreDetraz.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAltreDetraz.anchor = GridBagConstraints.WEST;
			gbc_textFieldAltreDetraz.gridx = 1;

			// Oneri sostenuti goes in row 8, between altri redditi (7) and altre detrazioni (9),
			// even though its constraint is declared after row 9's.
			GridBagConstraints gbc_textFieldDetrazOneriSost = new GridBagConstraints();
			gbc_textFieldDetrazOneriSost.fill = GridBagConstraints.NONE;
			gbc_textFieldDetrazOneriSost.gridy = 8;
			gbc_textFieldDetrazOneriSost.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazOneriSost.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazOneriSost.gridx = 1;

			GridBagConstraints gbc_labelAltreDetraz = new GridBagConstraints();
			gbc_labelAltreDetraz.gridx = 0;
			gbc_labelAltreDetraz.insets = new Insets(5, 10, 5, 10);
			gbc_labelAltreDetraz.anchor = GridBagConstraints.WEST;
			gbc_labelAltreDetraz.gridy = 9;
			MyLabel labelAltreDetraz = new MyLabel("Altre detrazioni");

			GridBagConstraints gbc_labelDetrazOneriSost = new GridBagConstraints();
			gbc_labelDetrazOneriSost.gridx = 0;
			gbc_labelDetrazOneriSost.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazOneriSost.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazOneriSost.gridy = 8;
			MyLabel labelDetrazOneriSost = new MyLabel("Detrazione per oneri sostenuti");

			// LABEL E TEXT FIELD TOTALE DETRAZIONI MESE
			GridBagConstraints gbc_textFieldTotDetrazMese = new GridBagConstraints();
			gbc_textFieldTotDetrazMese.fill = GridBagConstraints.NONE;
			gbc_textFieldTotDetrazMese.gridy = 10;
			// The bottom inset of 10, matched by its label, leaves extra space below the total,
			// which is the last row of the grid.
			gbc_textFieldTotDetrazMese.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldTotDetrazMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldTotDetrazMese.gridx = 1;

			GridBagConstraints gbc_textFieldDetrazFigliCarico = new GridBagConstraints();
			gbc_textFieldDetrazFigliCarico.fill = GridBagConstraints.NONE;
			gbc_textFieldDetrazFigliCarico.gridy = 5;
			gbc_textFieldDetrazFigliCarico.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazFigliCarico.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazFigliCarico.gridx = 1;

			GridBagConstraints gbc_textFieldDetrazConCarico = new GridBagConstraints();
			gbc_textFieldDetrazConCarico.fill = GridBagConstraints.NONE;
			gbc_textFieldDetrazConCarico.gridy = 4;
			gbc_textFieldDetrazConCarico.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazConCarico.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazConCarico.gridx = 1;

			GridBagConstraints gbc_textFieldDetrazFamCarico = new GridBagConstraints();
			gbc_textFieldDetrazFamCarico.fill = GridBagConstraints.NONE;
			gbc_textFieldDetrazFamCarico.gridy = 3;
			gbc_textFieldDetrazFamCarico.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazFamCarico.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazFamCarico.gridx = 1;

			GridBagConstraints gbc_textFieldDetrazReddLavDip = new GridBagConstraints();
			gbc_textFieldDetrazReddLavDip.fill = GridBagConstraints.NONE;
			gbc_textFieldDetrazReddLavDip.gridy = 1;
			gbc_textFieldDetrazReddLavDip.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazReddLavDip.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazReddLavDip.gridx = 1;

			GridBagConstraints gbc_labelTotDetrazMese = new GridBagConstraints();
			gbc_labelTotDetrazMese.gridx = 0;
			gbc_labelTotDetrazMese.insets = new Insets(5, 10, 10, 10);
			gbc_labelTotDetrazMese.anchor = GridBagConstraints.WEST;
			gbc_labelTotDetrazMese.gridy = 10;
			MyLabel labelTotDetrazMese = new MyLabel("Totale detrazioni mese");

			GridBagConstraints gbc_labelDetrazFigliCarico = new GridBagConstraints();
			gbc_labelDetrazFigliCarico.gridx = 0;
			gbc_labelDetrazFigliCarico.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazFigliCarico.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazFigliCarico.gridy = 5;
			MyLabel labelDetrazFigliCarico = new MyLabel("Detrazione figli a carico");

			GridBagConstraints gbc_labelDetrazConCarico = new GridBagConstraints();
			gbc_labelDetrazConCarico.gridx = 0;
			gbc_labelDetrazConCarico.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazConCarico.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazConCarico.gridy = 4;
			MyLabel labelDetrazConCarico = new MyLabel("Detrazione coniuge a carico");

			GridBagConstraints gbc_labelDetrazFamCarico = new GridBagConstraints();
			gbc_labelDetrazFamCarico.gridx = 0;
			gbc_labelDetrazFamCarico.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazFamCarico.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazFamCarico.gridy = 3;
			MyLabel labelDetrazFamCarico = new MyLabel("Detrazione familiari a carico");

			GridBagConstraints gbc_labelDetrazReddLavDip = new GridBagConstraints();
			gbc_labelDetrazReddLavDip.gridx = 0;
			gbc_labelDetrazReddLavDip.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazReddLavDip.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazReddLavDip.gridy = 1;
			MyLabel labelDetrazReddLavDip = new MyLabel("Detrazione reddito da lavoro dipendente");

			// Famiglie numerose uses row 6 and leaves fill unset; GridBagConstraints defaults fill
			// to NONE, so it lays out like the other rows.
			GridBagConstraints gbc_labelDetrazFamNum = new GridBagConstraints();
			gbc_labelDetrazFamNum.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazFamNum.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazFamNum.gridx = 0;
			gbc_labelDetrazFamNum.gridy = 6;

			GridBagConstraints gbc_textFieldDetrazFamNum = new GridBagConstraints();
			gbc_textFieldDetrazFamNum.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazFamNum.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazFamNum.gridx = 1;
			gbc_textFieldDetrazFamNum.gridy = 6;

			this.panelCenter.add(labelDetrazReddLavDip, gbc_labelDetrazReddLavDip);
			
			// Ulteriore detrazione occupies row 2, between the employment-income deduction in row
			// 1 and the family deductions starting at row 3.
			MyLabel labelUltDetraz = new MyLabel("Ulteriore detrazione");
			GridBagConstraints gbc_labelUltDetraz = new GridBagConstraints();
			gbc_labelUltDetraz.anchor = GridBagConstraints.WEST;
			gbc_labelUltDetraz.insets = new Insets(5, 10, 5, 10);
			gbc_labelUltDetraz.gridx = 0;
			gbc_labelUltDetraz.gridy = 2;
			this.panelCenter.add(labelUltDetraz, gbc_labelUltDetraz);
			
			GridBagConstraints gbc_textFieldUltDetraz = new GridBagConstraints();
			gbc_textFieldUltDetraz.anchor = GridBagConstraints.WEST;
			gbc_textFieldUltDetraz.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldUltDetraz.gridx = 1;
			gbc_textFieldUltDetraz.gridy = 2;
			// The field is added right after its label here, but only gridx and gridy decide where
			// it shows.
			this.panelCenter.add(this.getTextFieldUltDetraz(),gbc_textFieldUltDetraz);
			
			this.panelCenter.add(labelDetrazFamCarico, gbc_labelDetrazFamCarico);
			this.panelCenter.add(labelDetrazConCarico, gbc_labelDetrazConCarico);
			this.panelCenter.add(labelDetrazFigliCarico, gbc_labelDetrazFigliCarico);
			MyLabel labelDetrazFamNum = new MyLabel("Detrazioni famiglie numerose");
			this.panelCenter.add(labelDetrazFamNum, gbc_labelDetrazFamNum);
			this.panelCenter.add(this.getTextFieldDetrazFamNum(), gbc_textFieldDetrazFamNum);
			
			this.panelCenter.add(labelTotDetrazMese, gbc_labelTotDetrazMese);
			this.panelCenter.add(this.getTextFieldDetrazReddLavDip(), gbc_textFieldDetrazReddLavDip);
			this.panelCenter.add(this.getTextFieldDetrazFamCarico(), gbc_textFieldDetrazFamCarico);
			this.panelCenter.add(this.getTextFieldDetrazConCarico(), gbc_textFieldDetrazConCarico);
			this.panelCenter.add(this.getTextFieldDetrazFigliCarico(), gbc_textFieldDetrazFigliCarico);
			this.panelCenter.add(this.getTextFieldTotDetrazMese(), gbc_textFieldTotDetrazMese);
			this.panelCenter.add(labelDetrazOneriSost, gbc_labelDetrazOneriSost);
			this.panelCenter.add(labelAltreDetraz, gbc_labelAltreDetraz);
			this.panelCenter.add(this.getTextFieldDetrazOneriSost(), gbc_textFieldDetrazOneriSost);
			this.panelCenter.add(this.getTextFieldAltreDetraz(), gbc_textFieldAltreDetraz);
			this.panelCenter.add(labelDetrazAltriRedditi, gbc_labelDetrazAltriRedditi);
			this.panelCenter.add(this.getTextFieldDetrazAltriRedditi(), gbc_textFieldDetrazAltriRedditi);
			// The taxable-income label and field are added last yet still appear at the top,
			// because their constraints put them in row 0.
			this.panelCenter.add(labelImpFiscMese, gbc_labelImpFiscMese);
			this.panelCenter.add(this.getTextFieldImpFiscMese(), gbc_textFieldImpFiscMese);
		}
		return this.panelCenter;
	}
	
	/**
	 * Lazy getter: creates the field on the first call and returns the same instance afterwards;
	 * setEditable(false) makes it display-only.
	 */
	private CurrencyFormattedTextField getTextFieldUltDetraz() {
		if (textFieldUltDetraz == null) {
			textFieldUltDetraz = new CurrencyFormattedTextField();
			textFieldUltDetraz.setEditable(false);
		}
		return textFieldUltDetraz;
	}
	
	/**
	 * Same lazy, read-only pattern as the other getters; the field shows the large-family
	 * deduction set in updateFields.
	 */
	private CurrencyFormattedTextField getTextFieldDetrazFamNum() {
		if (textFieldDetrazFamNum == null) {
			textFieldDetrazFamNum = new CurrencyFormattedTextField();
			textFieldDetrazFamNum.setEditable(false);
		}
		return textFieldDetrazFamNum;
	}

	private CurrencyFormattedTextField getTextFieldDetrazReddLavDip() {
		if (this.textFieldDetrazReddLavDip == null) {
			this.textFieldDetrazReddLavDip = new CurrencyFormattedTextField();
			this.textFieldDetrazReddLavDip.setEditable(false);
		}
		return this.textFieldDetrazReddLavDip;
	}

	private CurrencyFormattedTextField getTextFieldDetrazFamCarico() {
		if (this.textFieldDetrazFamCarico == null) {
			this.textFieldDetrazFamCarico = new CurrencyFormattedTextField();
			this.textFieldDetrazFamCarico.setEditable(false);
		}
		return this.textFieldDetrazFamCarico;
	}

	private CurrencyFormattedTextField getTextFieldDetrazConCarico() {
		if (this.textFieldDetrazConCarico == null) {
			this.textFieldDetrazConCarico = new CurrencyFormattedTextField();
			this.textFieldDetrazConCarico.setEditable(false);
		}
		return this.textFieldDetrazConCarico;
	}

	private CurrencyFormattedTextField getTextFieldDetrazFigliCarico() {
		if (this.textFieldDetrazFigliCarico == null) {
			this.textFieldDetrazFigliCarico = new CurrencyFormattedTextField();
			this.textFieldDetrazFigliCarico.setEditable(false);
		}
		return this.textFieldDetrazFigliCarico;
	}

	private CurrencyFormattedTextField getTextFieldTotDetrazMese() {
		if (this.textFieldTotDetrazMese == null) {
			this.textFieldTotDetrazMese = new CurrencyFormattedTextField();
			this.textFieldTotDetrazMese.setEditable(false);
		}
		return this.textFieldTotDetrazMese;
	}

	private CurrencyFormattedTextField getTextFieldDetrazOneriSost() {
		if (this.textFieldDetrazOneriSost == null) {
			this.textFieldDetrazOneriSost = new CurrencyFormattedTextField();
			this.textFieldDetrazOneriSost.setEditable(false);
		}
		return this.textFieldDetrazOneriSost;
	}

	private CurrencyFormattedTextField getTextFieldAltreDetraz() {
		if (this.textFieldAltreDetraz == null) {
			this.textFieldAltreDetraz = new CurrencyFormattedTextField();
			this.textFieldAltreDetraz.setEditable(false);
		}
		return this.textFieldAltreDetraz;
	}

	private CurrencyFormattedTextField getTextFieldDetrazAltriRedditi() {
		if (this.textFieldDetrazAltriRedditi == null) {
			this.textFieldDetrazAltriRedditi = new CurrencyFormattedTextField();
			this.textFieldDetrazAltriRedditi.setEditable(false);
		}
		return this.textFieldDetrazAltriRedditi;
	}

	/**
	 * This field shows the gross taxable income summed in updateFields over the position's fiscal
	 * entries, not a value read straight from the deduction record.
	 */
	private CurrencyFormattedTextField getTextFieldImpFiscMese() {
		if (this.textFieldImpFiscMese == null) {
			this.textFieldImpFiscMese = new CurrencyFormattedTextField();
			this.textFieldImpFiscMese.setEditable(false);
		}
		return this.textFieldImpFiscMese;
	}

	/**
	 * Empties all eleven fields, the same set that updateFields fills; a field added to the grid
	 * needs a line here too, or it would keep its old value after a clear.
	 */
	protected void clearFields() {
		this.getTextFieldDetrazReddLavDip().clear();
		this.getTextFieldUltDetraz().clear();
		this.getTextFieldImpFiscMese().clear();
		this.getTextFieldDetrazFamCarico().clear();
		this.getTextFieldTotDetrazMese().clear();
		this.getTextFieldDetrazFigliCarico().clear();
		this.getTextFieldDetrazFamNum().clear();
		this.getTextFieldDetrazOneriSost().clear();
		this.getTextFieldAltreDetraz().clear();
		this.getTextFieldDetrazConCarico().clear();
		this.getTextFieldDetrazAltriRedditi().clear();
	}

	/**
	 * Refreshes the fields from the parent. If the parent has no deduction record, the method
	 * returns without touching any field, so they keep whatever they showed before; callers that
	 * want an empty view call clearFields.
	 */
	protected void updateFields() {
		Posizionefiscaledetraz posFiscDetr = panelParent.getPosizionefiscaledetraz(); 
		if (posFiscDetr != null) {
			// Both totals start as null and are folded through MathUtils.sumWithNull; if the list
			// is null or empty they stay null, and that null is what setBigDecimal then receives.
			BigDecimal redditoImpLordoTot = null;
			BigDecimal redditoImpNettoTot = null;
			// Loads every fiscal entry for the position selected in the parent, so the taxable
			// amount shown combines all of them: with two entries whose gross amounts are 1000 and
			// 500, the accumulator becomes sumWithNull(sumWithNull(null, 1000), 500).
			List<Posizionefiscale> posFiscList = Posizionefiscale.getAll(panelParent.getPosizioneLavSel());
			if (posFiscList != null) {
				for (Posizionefiscale posFisc : posFiscList) {
					redditoImpLordoTot = MathUtils.sumWithNull(redditoImpLordoTot, posFisc.getImponibileIrpefLordo());
					redditoImpNettoTot = MathUtils.sumWithNull(redditoImpNettoTot, posFisc.getImponibileIrpefNetto());
				}
			}
			if (posFiscDetr != null) {
				// The gross (lordo) total, not the net one, is what this row shows as the month's
				// taxable income.
				this.getTextFieldImpFiscMese().setBigDecimal(redditoImpLordoTot);
				// Each field maps to one getter of the deduction record, and that mapping, not the
				// label text, decides what a row shows; for example the familiari a carico row
				// shows getDetrazaltrifamiliari.
				this.getTextFieldDetrazReddLavDip().setBigDecimal(posFiscDetr.getDetrazredditolavoro());
				this.getTextFieldUltDetraz().setBigDecimal(posFiscDetr.getDetrazulteriore());
				this.getTextFieldDetrazFamCarico().setBigDecimal(posFiscDetr.getDetrazaltrifamiliari());
				this.getTextFieldDetrazConCarico().setBigDecimal(posFiscDetr.getDetrazconiuge());
				this.getTextFieldDetrazFigliCarico().setBigDecimal(posFiscDetr.getDetrazfigli());
				this.getTextFieldDetrazFamNum().setBigDecimal(posFiscDetr.getDetrazfamiglianumerosa());
				this.getTextFieldDetrazOneriSost().setBigDecimal(posFiscDetr.getDetrazoneri());
				this.getTextFieldDetrazAltriRedditi().setBigDecimal(posFiscDetr.getDetrazredditoaltro());
				this.getTextFieldAltreDetraz().setBigDecimal(posFiscDetr.getDetrazaltre());
				// The total comes from the record's own sumDetrazioni instead of adding the
				// displayed values here, so it does not depend on what the other fields show.
				this.getTextFieldTotDetrazMese().setBigDecimal(posFiscDetr.sumDetrazioni());
			}
		}
	}

}
