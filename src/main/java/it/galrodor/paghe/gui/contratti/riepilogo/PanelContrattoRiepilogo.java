/*
 * Builds the contract summary panel: a center panel holding a tabbed pane with three lazily
 * created child tabs (detail, pay items, divisors), each given this panel as parent. When the base
 * class reports a detail change, onChangeDettaglio refreshes the detail tab, then the divisors
 * tab, passes the coefficient that tab now selects to the pay tab together with the detail, and
 * finally updates the outlook bar buttons. updateFieldsTop repeats the divisors-then-pay step only
 * when a detail is selected.
 */
package it.galrodor.paghe.gui.contratti.riepilogo;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.contratti.PanelContrattoBase;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

import java.awt.BorderLayout;

public class PanelContrattoRiepilogo extends PanelContrattoBase {
	private static final String DEFAULT_TITLE_TOP = "Riepilogo";
	/**
	 * Tab positions shared by insertTab and setSelectedIndex; only indexes 0 to 2 receive a tab in
	 * getTabbedPane.
	 */
	public static final int TAB_INDEX_DETT = 0;
	public static final int TAB_INDEX_RETRIB = 1;
	public static final int TAB_INDEX_COEFF = 2;
	public static final int TAB_INDEX_ALTRO = 3;

	private MyPanelBase panelCenter = null;
	private MyTabbedPane tabbedPane = null;
	private PanelDettaglio panelDett = null;
	private PanelRetributivi panelRetrib = null;
	private PanelCoefficienti panelCoeff = null;

	public PanelContrattoRiepilogo() {
		super();
		setTitle(DEFAULT_TITLE_TOP);
		// Building the center panel here creates the tabbed pane and all three child panels during
		// construction, before the detail combo box is enabled.
		setPanelCenter(getPanelCenter());
		getComboBoxDettaglio().setEnabled(true);
	}

	@Override
	public MyPanelBase getPanelCenter() {
		// Created once; later calls return the same instance, so the tabs are added a single time.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new BorderLayout());
			panelCenter.add(getTabbedPane(), BorderLayout.CENTER);

		}
		return panelCenter;
	}

	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			// Inserting at 0, 1, 2 on an empty pane keeps the visible order in line with the index
			// constants.
			tabbedPane.insertTab(TAB_INDEX_DETT, "Dettaglio", getPanelDett()); 
			tabbedPane.insertTab(TAB_INDEX_RETRIB, "Retributivi", getPanelRetrib());
			tabbedPane.insertTab(TAB_INDEX_COEFF, "Divisori", getPanelCoeff());
		}
		return tabbedPane;
	}

	private PanelDettaglio getPanelDett() {
		if (panelDett == null) {
			panelDett = new PanelDettaglio(this);
		}
		return panelDett;
	}

	public PanelRetributivi getPanelRetrib() {
		if (panelRetrib == null) {
			panelRetrib = new PanelRetributivi(this);
		}
		return panelRetrib;
	}

	public PanelCoefficienti getPanelCoeff() {
		if (panelCoeff == null) {
			panelCoeff = new PanelCoefficienti(this);
		}
		return panelCoeff;
	}

	/**
	 * Calls the base refresh, not the override below, then shows the first tab.
	 */
	public void update() {
		super.updateFieldsTop();
		setSelectedTab(0);
	}

	@Override
	public void onChangeDettaglio() {
		Contrattodettaglio dettaglio = getContrattoDettaglio();
		getPanelDett().updateTable();
		getPanelDett().updateDettaglio(dettaglio);
		// The divisors tab must be refreshed before its selection is read, so the pay tab is
		// filled with the current coefficient.
		getPanelCoeff().updateFields(); // Aggiorna il pannello dei coefficienti
		Contrattocoefficiente coeff = getPanelCoeff().getCoefficienteSelezionato();
		getPanelRetrib().updateFields(dettaglio, coeff);
		Navigation.getOutlookBar().updateButtonsPerContrattoDettaglio(getContrattoDettaglio());
	}

	public void setSelectedTab(int index) {
		getTabbedPane().setSelectedIndex(index);
	}

	/**
	 * Does nothing without a selected detail; otherwise it follows the same divisors-then-pay
	 * order as onChangeDettaglio.
	 */
	@Override
	public void updateFieldsTop() {
		Contrattodettaglio dettaglio = getDettaglioSelezionato();
		if (dettaglio != null) {
			getPanelCoeff().updateFields(); // Aggiorna il pannello dei coefficienti
			Contrattocoefficiente coeff = getPanelCoeff().getCoefficienteSelezionato();
			getPanelRetrib().updateFields(dettaglio, coeff);
		}
	}

	public void updateDettaglio() {
		Contrattodettaglio dettaglio = getDettaglioSelezionato();
		if (dettaglio != null) {
			updateFieldsTop();
		}
		// The table is refreshed even when no detail is selected; the null check guards only the
		// field refresh.
		getPanelDett().updateTable();
	}

	public void setData(InpsSettore settore, InpsContratto contratto, Contrattodettaglio dettaglio) {

		// The table is emptied before new data arrives so rows from the previous selection do not
		// remain.
		getPanelDett().getJPanelTable().getTable().clear();

		getPanelDett().setData(settore, contratto, dettaglio);
		String title = DEFAULT_TITLE_TOP;
		// Example: a sector whose toString gives X yields "Riepilogo (settore contratto X)"; a
		// null sector keeps plain "Riepilogo".
		if (settore != null) {
			title += " (settore contratto " + settore.toString() + ")";
		}
		setTitle(title);
	}

	public void setDettaglioSelezionato(Contrattodettaglio dettaglio) {
		setDettaglio(dettaglio);
	}

	public Contrattodettaglio getDettaglioSelezionato() {
		return getContrattoDettaglio();
	}

	public void setSelectedCoefficiente(Contrattocoefficiente coeff) {
		// Only the divisors combo box is set; the pay tab is not refreshed by this call.
		getPanelCoeff().getComboBoxOpzione().setContrattocoefficiente(coeff);
	}

}
