/*
 * Shows and partly edits a worker's tax deductions for employment income. The monthly,
 * presumed-annual and progressive figures sit side by side in one grid. The owning
 * PanelLavDetrazFiscali supplies every source object: the selected position, the Irpef_Mese and
 * the Posizionefiscaledetraz record. The parent drives the panel through clearFields, updateFields
 * and save, while the button triggers a confirmed recount of the monthly days. The monthly days
 * field is the only value a user can type. Both save and the recount write it back to the record
 * and commit at once.
 */
package it.galrodor.paghe.gui.lavoratore.detrazfiscali;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.Session;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;

/**
 * Titled panel whose content is a single lazily built grid; widgets are created on first access by
 * their getters, so the getters rather than the fields should be used to reach them.
 */
public class PanelDetrazRedditoLav extends MyPanelWithTitle {


	/**
	 * Source of the record, selected position and IRPEF month object; every read and write of data
	 * in this panel goes through it, so it must be set before any method other than the builders
	 * runs.
	 */
	private PanelLavDetrazFiscali panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyCheckBox checkBoxDetrazMin = null;
	/**
	 * Holds the monthly days of deduction due; unlike the other fields it is never made
	 * non-editable, and save persists whatever it contains.
	 */
	private IntegerFormattedTextField textFieldGgDetrazSpettMese = null;
	private IntegerFormattedTextField textFieldGgDetrazSpettAnnoPres = null;
	private IntegerFormattedTextField textFieldGgDetrazSpettAnnoProg = null;
	private CurrencyFormattedTextField textFieldUlterioreDetraz = null;
	private CurrencyFormattedTextField textFieldDetrazRedditoLavMese = null;
	private CurrencyFormattedTextField textFieldDetrazRedditoLavAnnoPres = null;
	private CurrencyFormattedTextField textFieldDetrazRedditoLavAnnoProg = null;
	/**
	 * Recount button; its enabled state is decided in updateFields, not at creation.
	 */
	private JButton buttonRicalcolaGiorni = null;

	/**
	 * The parent is stored before the grid is built so later callbacks can reach it; the grid is
	 * built once here through getPanelCenter.
	 */
	public PanelDetrazRedditoLav(PanelLavDetrazFiscali panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle("Detrazioni per reddito da lavoro");
		addPanel(getPanelCenter());
	}

	/**
	 * Grid layout: row 0 the minimum-deduction box, row 1 the column headings (Mese in column 1,
	 * progressive year in column 2, presumed year in column 3), row 2 the days, row 3 the button
	 * under the month column, row 4 the deduction amounts, row 5 the further deduction in columns
	 * 2 and 3.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
						
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());

			// Constraint objects ending in 2 belong to the amounts row (gridy 4); fields in column
			// 3 use a zero right inset to stay aligned with their heading.
			GridBagConstraints gbc_textFieldDetrazRedditoLavAnnoProg2 = new GridBagConstraints();
			gbc_textFieldDetrazRedditoLavAnnoProg2.fill = GridBagConstraints.NONE;
			gbc_textFieldDetrazRedditoLavAnnoProg2.gridy = 4;
			gbc_textFieldDetrazRedditoLavAnnoProg2.weightx = 0.0D;
			gbc_textFieldDetrazRedditoLavAnnoProg2.insets = new Insets(5, 10, 5, 5);
			gbc_textFieldDetrazRedditoLavAnnoProg2.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazRedditoLavAnnoProg2.gridx = 2;

			GridBagConstraints gbc_textFieldGgDetrazSpettAnnoProg = new GridBagConstraints();
			gbc_textFieldGgDetrazSpettAnnoProg.fill = GridBagConstraints.NONE;
			gbc_textFieldGgDetrazSpettAnnoProg.gridy = 2;
			gbc_textFieldGgDetrazSpettAnnoProg.weightx = 0.0D;
			gbc_textFieldGgDetrazSpettAnnoProg.insets = new Insets(5, 10, 5, 5);
			gbc_textFieldGgDetrazSpettAnnoProg.anchor = GridBagConstraints.WEST;
			gbc_textFieldGgDetrazSpettAnnoProg.gridx = 2;

			GridBagConstraints gbc_labelAnnoProg = new GridBagConstraints();
			gbc_labelAnnoProg.anchor = GridBagConstraints.WEST;
			gbc_labelAnnoProg.gridx = 2;
			gbc_labelAnnoProg.insets = new Insets(5, 10, 5, 5);
			gbc_labelAnnoProg.gridy = 1;
			MyLabel labelAnnoProg = new MyLabel("Anno (progressivi)");

			GridBagConstraints gbc_textFieldGgDetrazSpettAnnoPres = new GridBagConstraints();
			gbc_textFieldGgDetrazSpettAnnoPres.fill = GridBagConstraints.NONE;
			gbc_textFieldGgDetrazSpettAnnoPres.gridy = 2;
			gbc_textFieldGgDetrazSpettAnnoPres.weightx = 0.0D;
			gbc_textFieldGgDetrazSpettAnnoPres.anchor = GridBagConstraints.WEST;
			gbc_textFieldGgDetrazSpettAnnoPres.insets = new Insets(5, 10, 5, 0);
			gbc_textFieldGgDetrazSpettAnnoPres.gridx = 3;
			
			GridBagConstraints gbc_textFieldGgDetrazSpettMese = new GridBagConstraints();
			gbc_textFieldGgDetrazSpettMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldGgDetrazSpettMese.insets = new Insets(5, 10, 5, 5);
			gbc_textFieldGgDetrazSpettMese.gridx = 1;
			gbc_textFieldGgDetrazSpettMese.gridy = 2;
			gbc_textFieldGgDetrazSpettMese.weightx = 0.0D;
			gbc_textFieldGgDetrazSpettMese.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc_textFieldDetrazRedditoLavAnnoPres2 = new GridBagConstraints();
			gbc_textFieldDetrazRedditoLavAnnoPres2.fill = GridBagConstraints.NONE;
			gbc_textFieldDetrazRedditoLavAnnoPres2.gridx = 3;
			gbc_textFieldDetrazRedditoLavAnnoPres2.gridy = 4;
			gbc_textFieldDetrazRedditoLavAnnoPres2.weightx = 0.0D;
			gbc_textFieldDetrazRedditoLavAnnoPres2.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazRedditoLavAnnoPres2.insets = new Insets(5, 10, 5, 0);

			GridBagConstraints gbc_textFieldDetrazRedditoLavMese = new GridBagConstraints();
			gbc_textFieldDetrazRedditoLavMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazRedditoLavMese.insets = new Insets(5, 10, 5, 5);
			gbc_textFieldDetrazRedditoLavMese.gridx = 1;
			gbc_textFieldDetrazRedditoLavMese.gridy = 4;
			gbc_textFieldDetrazRedditoLavMese.weightx = 0.0D;
			gbc_textFieldDetrazRedditoLavMese.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc_checkBoxDetrazMin = new GridBagConstraints();
			gbc_checkBoxDetrazMin.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDetrazMin.gridx = 0;
			gbc_checkBoxDetrazMin.gridy = 0;
			gbc_checkBoxDetrazMin.insets = new Insets(10, 10, 5, 5);

			GridBagConstraints gbc_labelGgDetrazSpett = new GridBagConstraints();
			gbc_labelGgDetrazSpett.anchor = GridBagConstraints.WEST;
			gbc_labelGgDetrazSpett.gridx = 0;
			gbc_labelGgDetrazSpett.gridy = 2;
			gbc_labelGgDetrazSpett.insets = new Insets(5, 10, 5, 5);
			MyLabel labelGgDetrazSpett = new MyLabel("Giorni di detrazione spettanti");

			GridBagConstraints gbc_labelAnnoPres = new GridBagConstraints();
			gbc_labelAnnoPres.anchor = GridBagConstraints.WEST;
			gbc_labelAnnoPres.insets = new Insets(5, 10, 5, 0);
			gbc_labelAnnoPres.gridy = 1;
			gbc_labelAnnoPres.gridx = 3;
			MyLabel labelAnnoPres = new MyLabel("Anno (presunti)");

			GridBagConstraints gbc_labelMese = new GridBagConstraints();
			gbc_labelMese.anchor = GridBagConstraints.WEST;
			gbc_labelMese.insets = new Insets(5, 10, 5, 5);
			gbc_labelMese.gridy = 1;
			gbc_labelMese.gridx = 1;
			MyLabel labelMese = new MyLabel("Mese");

			GridBagConstraints gbc_labelDetrazRedditoLav = new GridBagConstraints();
			gbc_labelDetrazRedditoLav.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazRedditoLav.gridx = 0;
			gbc_labelDetrazRedditoLav.gridy = 4;
			gbc_labelDetrazRedditoLav.insets = new Insets(5, 10, 5, 5);
			MyLabel labelDetrazRedditoLav = new MyLabel("Detrazione per reddito da lavoro");

			GridBagConstraints gbc_buttonRicalcolaGiorni = new GridBagConstraints();
			gbc_buttonRicalcolaGiorni.anchor = GridBagConstraints.WEST;
			gbc_buttonRicalcolaGiorni.insets = new Insets(5, 10, 5, 5);
			gbc_buttonRicalcolaGiorni.gridx = 1;
			gbc_buttonRicalcolaGiorni.gridy = 3;

			// Adding order has no effect on placement; each widget's cell comes solely from its
			// own constraint object.
			this.panelCenter.add(getButtonRicalcolaGiorni(), gbc_buttonRicalcolaGiorni);
			this.panelCenter.add(labelDetrazRedditoLav, gbc_labelDetrazRedditoLav);
			this.panelCenter.add(labelMese, gbc_labelMese);
			this.panelCenter.add(labelAnnoPres, gbc_labelAnnoPres);
			this.panelCenter.add(labelGgDetrazSpett, gbc_labelGgDetrazSpett);
			this.panelCenter.add(getCheckBoxDetrazMin(), gbc_checkBoxDetrazMin);
			this.panelCenter.add(getTextFieldDetrazRedditoLavMese(), gbc_textFieldDetrazRedditoLavMese);
			this.panelCenter.add(getTextFieldDetrazRedditoLavAnnoPres(), gbc_textFieldDetrazRedditoLavAnnoPres2);
			this.panelCenter.add(getTextFieldGgDetrazSpettMese(), gbc_textFieldGgDetrazSpettMese);
			this.panelCenter.add(getTextFieldGgDetrazSpettAnnoPres(), gbc_textFieldGgDetrazSpettAnnoPres);
			this.panelCenter.add(labelAnnoProg, gbc_labelAnnoProg);
			this.panelCenter.add(getTextFieldGgDetrazSpettAnnoProg(), gbc_textFieldGgDetrazSpettAnnoProg);
			this.panelCenter.add(getTextFieldDetrazRedditoLavAnnoProg(), gbc_textFieldDetrazRedditoLavAnnoProg2);

			// Last row gets a larger bottom inset, closing the panel with extra space below the
			// further-deduction field.
			GridBagConstraints gbc_labelUlterioreDetraz = new GridBagConstraints();
			gbc_labelUlterioreDetraz.anchor = GridBagConstraints.WEST;
			gbc_labelUlterioreDetraz.insets = new Insets(5, 10, 10, 5);
			gbc_labelUlterioreDetraz.gridx = 2;
			gbc_labelUlterioreDetraz.gridy = 5;
			MyLabel labelUlterioreDetraz = new MyLabel("Ulteriore detrazione");
			this.panelCenter.add(labelUlterioreDetraz, gbc_labelUlterioreDetraz);

			GridBagConstraints gbc_textFieldUlterioreDetraz = new GridBagConstraints();
			gbc_textFieldUlterioreDetraz.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldUlterioreDetraz.anchor = GridBagConstraints.WEST;
			gbc_textFieldUlterioreDetraz.gridx = 3;
			gbc_textFieldUlterioreDetraz.gridy = 5;
			this.panelCenter.add(getTextFieldUlterioreDetraz(), gbc_textFieldUlterioreDetraz);
			
		}
		return this.panelCenter;
	}

	/**
	 * Pressing the button only calls recalcGgDetrazSpett, which asks for confirmation before
	 * changing anything.
	 */
	private JButton getButtonRicalcolaGiorni() {
		if (this.buttonRicalcolaGiorni == null) {
			this.buttonRicalcolaGiorni = new JButton("Ricalcola giorni");
			this.buttonRicalcolaGiorni.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					recalcGgDetrazSpett();
				}
			});
		}
		return this.buttonRicalcolaGiorni;
	}

	/**
	 * Disabled so the user cannot toggle it; its state is only a result computed in updateFields.
	 */
	private MyCheckBox getCheckBoxDetrazMin() {
		if (this.checkBoxDetrazMin == null) {
			this.checkBoxDetrazMin = new MyCheckBox();
			this.checkBoxDetrazMin.setText("Detrazione minima");
			this.checkBoxDetrazMin.setEnabled(false);
		}
		return this.checkBoxDetrazMin;
	}

	private CurrencyFormattedTextField getTextFieldDetrazRedditoLavMese() {
		if (this.textFieldDetrazRedditoLavMese == null) {
			this.textFieldDetrazRedditoLavMese = new CurrencyFormattedTextField();
			this.textFieldDetrazRedditoLavMese.setEditable(false);
		}
		return this.textFieldDetrazRedditoLavMese;
	}

	private CurrencyFormattedTextField getTextFieldDetrazRedditoLavAnnoPres() {
		if (this.textFieldDetrazRedditoLavAnnoPres == null) {
			this.textFieldDetrazRedditoLavAnnoPres = new CurrencyFormattedTextField();
			this.textFieldDetrazRedditoLavAnnoPres.setEditable(false);
		}
		return this.textFieldDetrazRedditoLavAnnoPres;
	}

	/**
	 * Left editable on purpose; updateFields enables or disables it together with the recount
	 * button.
	 */
	private IntegerFormattedTextField getTextFieldGgDetrazSpettMese() {
		if (this.textFieldGgDetrazSpettMese == null) {
			this.textFieldGgDetrazSpettMese = new IntegerFormattedTextField();
		}
		return this.textFieldGgDetrazSpettMese;
	}

	private IntegerFormattedTextField getTextFieldGgDetrazSpettAnnoPres() {
		if (this.textFieldGgDetrazSpettAnnoPres == null) {
			this.textFieldGgDetrazSpettAnnoPres = new IntegerFormattedTextField();
			this.textFieldGgDetrazSpettAnnoPres.setEditable(false);
		}
		return this.textFieldGgDetrazSpettAnnoPres;
	}

	private IntegerFormattedTextField getTextFieldGgDetrazSpettAnnoProg() {
		if (this.textFieldGgDetrazSpettAnnoProg == null) {
			this.textFieldGgDetrazSpettAnnoProg = new IntegerFormattedTextField();
			this.textFieldGgDetrazSpettAnnoProg.setEditable(false);
		}
		return this.textFieldGgDetrazSpettAnnoProg;
	}

	private CurrencyFormattedTextField getTextFieldDetrazRedditoLavAnnoProg() {
		if (this.textFieldDetrazRedditoLavAnnoProg == null) {
			this.textFieldDetrazRedditoLavAnnoProg = new CurrencyFormattedTextField();
			this.textFieldDetrazRedditoLavAnnoProg.setEditable(false);
		}
		return this.textFieldDetrazRedditoLavAnnoProg;
	}

	private CurrencyFormattedTextField getTextFieldUlterioreDetraz() {
		if (this.textFieldUlterioreDetraz == null) {
			this.textFieldUlterioreDetraz = new CurrencyFormattedTextField();
			this.textFieldUlterioreDetraz.setEditable(false);
		}
		return this.textFieldUlterioreDetraz;
	}

	/**
	 * Richiede esplicitamente, tramite dialog di conferma, di ritornare a ricalcolare i giorni di detrazione spettanti per un lavoratore.
	 */
	private void recalcGgDetrazSpett() {
		// If the user declines the confirmation nothing is read or written.
		if (Global.showConfirm("Ricalcolare i giorni di detrazione spettanti ?")) {
			// Recounting is allowed only when the selected position is not flagged as never
			// calculated; otherwise the user only gets a warning and the record is left untouched.
			if (!Session.isMaiCalcolato(this.panelParent.getPosizioneLavSel())) {
				Irpef_Mese irpefMese = this.panelParent.getIrpefMese();
				// The day count comes from the IRPEF month object as an int and is narrowed to
				// Short, the type the record's gglavoro property takes.
				Short ggLav = Conversion.intToShort(irpefMese.calcGiorniLavoroIrpefPerPeriodo());
				Posizionefiscaledetraz pfDetraz = this.panelParent.getPosizionefiscaledetraz();
				// The record is changed and committed before the field is refreshed, so the
				// displayed value matches what was stored.
				pfDetraz.setGglavoro(ggLav);
				CayennePoConnection.myCommit(0);
				getTextFieldGgDetrazSpettMese().setShort(ggLav);
			} else {
				Global.showWarning("Prima di ricalcolare i giorni è necessario elaborare la busta paga");
			}
		}
	}

	/**
	 * Empties every value widget and unchecks the box; the enabled state of the button and of the
	 * monthly days field is left as it was.
	 */
	protected void clearFields() {
		getCheckBoxDetrazMin().setSelected(false);
		getTextFieldGgDetrazSpettMese().clear();
		getTextFieldGgDetrazSpettAnnoPres().clear();
		getTextFieldDetrazRedditoLavMese().clear();
		getTextFieldDetrazRedditoLavAnnoPres().clear();
		getTextFieldUlterioreDetraz().clear();
		getTextFieldGgDetrazSpettAnnoProg().clear();
		getTextFieldDetrazRedditoLavAnnoProg().clear();
	}

	/**
	 * values, when not null, carries the progressive days as a Short at index 0 and the
	 * progressive deduction as a Money at index 1; a null list leaves both progressive fields set
	 * from null. The presumed annual amounts are computed here from impIrpefNettoAnno with the
	 * ANNO_PRESUNTO mode.
	 */
	protected void updateFields(List<Object> values, Money impIrpefNettoAnno, Irpef_Anno irpef) {
		// The record is dereferenced below without a null check, so the parent must hold one
		// whenever this runs.
		Posizionefiscaledetraz pfDetraz = this.panelParent.getPosizionefiscaledetraz();
		Short ggProg = null;
		if(values != null) {
			ggProg = (Short) values.get(0);			
		}
		Money detrazRedditoAnnoPresunte = irpef._calcDetrazioneRedditoLavoroAnno(impIrpefNettoAnno, Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO);
		Money detrazUlteriorePresunta = irpef._calcDetrazioneUlterioreAnno(impIrpefNettoAnno, Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO);
		boolean detrazMinima = false;
		// The box is checked when the presumed annual deduction is at or below irpef's minimum;
		// equality counts, because compareTo returning 0 passes the test. A null deduction leaves
		// the box unchecked.
		if (detrazRedditoAnnoPresunte != null && detrazRedditoAnnoPresunte.compareTo(irpef.getDetrazioneLavoroMinima()) <= 0) {
			detrazMinima = true;
		}
		getCheckBoxDetrazMin().setSelected(detrazMinima);
		// Monthly days and monthly deduction are taken from the stored record, while presumed
		// annual figures are recomputed on each call.
		getTextFieldGgDetrazSpettMese().setShort(pfDetraz.getGglavoro());
		getTextFieldGgDetrazSpettAnnoPres().setInteger(irpef.getGgLavoroAnnoPresunti());
		getTextFieldDetrazRedditoLavAnnoPres().setMoney(detrazRedditoAnnoPresunte);
		getTextFieldUlterioreDetraz().setMoney(detrazUlteriorePresunta);
		getTextFieldDetrazRedditoLavMese().setBigDecimal(pfDetraz.getDetrazredditolavoro());
		getTextFieldGgDetrazSpettAnnoProg().setInteger(MathUtils.short2Int(ggProg));
		Money detrazLavAnnoProg = null;
		if(values != null) {
			detrazLavAnnoProg = (Money) values.get(1);						
		}			
		getTextFieldDetrazRedditoLavAnnoProg().setMoney(detrazLavAnnoProg);
		// Same condition as in recalcGgDetrazSpett: editing days and recounting them are enabled
		// together, only when the position has been calculated at least once.
		boolean enabledGgDetraz = false;
		if (!Session.isMaiCalcolato(this.panelParent.getPosizioneLavSel())) {
			enabledGgDetraz = true;
		}
		getButtonRicalcolaGiorni().setEnabled(enabledGgDetraz);
		getTextFieldGgDetrazSpettMese().setEnabled(enabledGgDetraz);
	}

	/**
	 * Persists only the monthly days from the editable field and commits immediately; computed
	 * figures are never written back. When the parent has no record nothing is saved.
	 */
	protected void save() {
		Posizionefiscaledetraz posFiscDetr = this.panelParent.getPosizionefiscaledetraz();
		if (posFiscDetr != null) {
			posFiscDetr.setGglavoro(getTextFieldGgDetrazSpettMese().getShort());
			CayennePoConnection.myCommit(0);
		}
	}

}
