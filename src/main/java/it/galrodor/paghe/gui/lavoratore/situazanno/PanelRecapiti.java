/*
 * Edits the tax-domicile comuni at 01/01 and 31/12 for the worker chosen by the subclass and the
 * year given to setAnno. updateFields clears the form, loads that year's Posizionefiscaleanno and
 * fills each province/comune pair, and each province box refreshes its comune box when it changes.
 * The checkbox turns the 31/12 pair on or off. save gets or creates the year record, writes both
 * comuni and the flag into it, and commits.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxComune;
import it.galrodor.swing.components.comboboxes.ComboBoxProvincia;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBarSave;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Comuni del domicilio fiscale del lavoratore al 01/01 e al 31/12 dell'anno, usati per le
 * addizionali IRPEF (Posizionefiscaleanno). Il lavoratore e' fornito dalla sottoclasse.
 */
public abstract class PanelRecapiti extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyToolBarSave toolBar = null;
	/**
	 * Year of the record shown. It is 0 until setAnno is called, and both load and save read it.
	 */
	private int anno = 0;
	private MyLabel labelAnno = null;
	private ComboBoxProvincia comboBoxProv0101 = null;
	private ComboBoxComune comboBoxComune0101 = null;
	private ComboBoxProvincia comboBoxProv3112 = null;
	private ComboBoxComune comboBoxComune3112 = null;
	private MyCheckBox checkBoxCambioScaglione = null;

	/**
	 * Supplies the worker that each load and save works on. It is asked again on every call, so
	 * changing the selection and then calling updateFields is enough to show the new worker.
	 */
	protected abstract Lavoratore getLavoratoreSel();

	public PanelRecapiti() {
		super();
		this.setTitle("Recapiti");
		this.addPanel(getPanelCenter());
		this.addToolbar(getToolBar());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			addCell(getLabelAnno(), 0, 0);
			addCell(new MyLabel("Provincia (al 01/01)"), 0, 1);
			addCell(getComboBoxProv0101(), 1, 1);
			addCell(new MyLabel("Comune (al 01/01)"), 2, 1);
			addCell(getComboBoxComune0101(), 3, 1);
			addCell(getCheckBoxCambioScaglione(), 0, 2);
			addCell(new MyLabel("Provincia (al 31/12)"), 0, 3);
			addCell(getComboBoxProv3112(), 1, 3);
			addCell(new MyLabel("Comune (al 31/12)"), 2, 3);
			addCell(getComboBoxComune3112(), 3, 3);
		}
		return panelCenter;
	}

	/**
	 * Places one component in the grid, left-aligned with fixed padding. Row 2 holds only the
	 * checkbox, so it spans all four columns (gridwidth 4); every other cell takes one column.
	 */
	private void addCell(java.awt.Component c, int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 10, 5, 10);
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = (y == 2) ? 4 : 1;
		panelCenter.add(c, gbc);
	}

	private MyLabel getLabelAnno() {
		if (labelAnno == null) {
			labelAnno = new MyLabel("Anno");
			labelAnno.setFontTitle();
		}
		return labelAnno;
	}

	private MyToolBarSave getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBarSave();
			toolBar.getButtonSave().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PanelRecapiti.this.save();
				}
			});
		}
		return toolBar;
	}

	private ComboBoxProvincia getComboBoxProv0101() {
		if (comboBoxProv0101 == null) {
			comboBoxProv0101 = new ComboBoxProvincia();
			comboBoxProv0101.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Choosing a 01/01 province refills the 01/01 comune box for that province.
					getComboBoxComune0101().update(getComboBoxProv0101());
				}
			});
		}
		return comboBoxProv0101;
	}

	private ComboBoxComune getComboBoxComune0101() {
		if (comboBoxComune0101 == null) {
			comboBoxComune0101 = new ComboBoxComune();
		}
		return comboBoxComune0101;
	}

	private ComboBoxProvincia getComboBoxProv3112() {
		if (comboBoxProv3112 == null) {
			comboBoxProv3112 = new ComboBoxProvincia();
			comboBoxProv3112.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getComboBoxComune3112().update(getComboBoxProv3112());
				}
			});
		}
		return comboBoxProv3112;
	}

	private ComboBoxComune getComboBoxComune3112() {
		if (comboBoxComune3112 == null) {
			comboBoxComune3112 = new ComboBoxComune();
		}
		return comboBoxComune3112;
	}

	/**
	 * Il comune al 31/12 conta solo con un cambio di scaglione delle addizionali al 31/12.
	 */
	private MyCheckBox getCheckBoxCambioScaglione() {
		if (checkBoxCambioScaglione == null) {
			checkBoxCambioScaglione = new MyCheckBox("Cambio scaglione addizionali al 31/12");
			checkBoxCambioScaglione.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					enable3112(getCheckBoxCambioScaglione().isSelected());
				}
			});
		}
		return checkBoxCambioScaglione;
	}

	/**
	 * The 31/12 province follows the flag, and the 31/12 comune also needs a province chosen. For
	 * example, with the flag on and no province, the comune stays disabled.
	 */
	private void enable3112(boolean enabled) {
		getComboBoxProv3112().setEnabled(enabled);
		getComboBoxComune3112().setEnabled(enabled && getComboBoxProv3112().getProvincia() != null);
	}

	/**
	 * Stores the year and reloads at once, so every year change shows that year's record.
	 */
	public void setAnno(final int annoSel) {
		this.anno = annoSel;
		this.updateFields();
	}

	/**
	 * A null comune leaves both boxes as cleared. Otherwise the province is set from the comune
	 * before the comune itself is selected.
	 */
	private void setComune(ComboBoxProvincia comboBoxProv, ComboBoxComune comboBoxComune, Comune comune) {
		if (comune != null) {
			comboBoxProv.setProvincia(comune.getToProvincia());
			comboBoxComune.setComune(comune);
		}
	}

	public void clearFields() {
		getComboBoxProv0101().reset();
		getComboBoxComune0101().clear2();
		getComboBoxProv3112().reset();
		getComboBoxComune3112().clear2();
		getCheckBoxCambioScaglione().setSelected(false);
	}

	/**
	 * Clears first, so a worker or year with no record shows empty boxes instead of the previous
	 * values. The checkbox is ticked exactly when the record has a 31/12 comune. enable3112 then
	 * runs in both branches, so the 31/12 pair matches the checkbox as loaded.
	 */
	public void updateFields() {
		clearFields();
		getLabelAnno().setText("Anno " + this.anno);
		// May be null when no record exists for this worker and year. Nothing is created while
		// loading.
		Posizionefiscaleanno pfa = Posizionefiscaleanno.get(getLavoratoreSel(), this.anno);
		if (pfa != null) {
			setComune(getComboBoxProv0101(), getComboBoxComune0101(), Comune.getFromId(pfa.getAddizidcomune0101()));
			Comune comune3112 = Comune.getFromId(pfa.getAddizidcomune3112());
			getCheckBoxCambioScaglione().setSelected(comune3112 != null);
			setComune(getComboBoxProv3112(), getComboBoxComune3112(), comune3112);
		}
		enable3112(getCheckBoxCambioScaglione().isSelected());
	}

	public void save() {
		// Unlike updateFields, this creates the year record when it is missing. The 31/12 comune
		// is passed even with the flag off, together with the flag, so
		// updateComuneERegioneAddizDaLavoratore decides how it is used.
		Posizionefiscaleanno pfa = Posizionefiscaleanno.getOrCreate(getLavoratoreSel(), this.anno);
		if (pfa != null) {
			pfa.updateComuneERegioneAddizDaLavoratore(getComboBoxComune0101().getComune(),
					getComboBoxComune3112().getComune(), getCheckBoxCambioScaglione().isSelected());
			CayennePoConnection.myCommit(0);
		}
	}
}
