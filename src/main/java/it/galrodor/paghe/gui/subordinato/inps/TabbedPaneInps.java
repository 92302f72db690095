/*
 * Shows a position's contribution rates in two tabs, each holding a three-column table of rate
 * code, description and value. loadAliquote fills the total-contributions table from the rate's
 * employer-side map and the worker-share table from its worker-side map. Each load first clears
 * its table and re-adds the columns, so repeated loads replace the rows rather than adding to
 * them.
 */
package it.galrodor.paghe.gui.subordinato.inps;

import it.galrodor.paghe.logic.paghe.Aliquotaprevidenziale;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.components.tables.MyTable;
import it.galrodor.swing.evolution.jtable.misc.TableUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class TabbedPaneInps extends MyTabbedPane {

	private MyScrollPane scrollPaneContribTot = null;
	private MyScrollPane scrollPaneCarLav = null;
	private MyTable tableContribTot = null;
	private MyTable tableCarLav = null;

	/**
	 * No columns are added here, so the tables get their columns only on the first load or clear.
	 */
	public TabbedPaneInps() {
		super();
		addTab("Contributi totali", null, getScrollPaneContribTot(), null);
		addTab("Di cui a carico lavoratore", null, getScrollPaneCarLav(), null);
	}

	private void addColumnsContribTot() {
		getTableContribTot().addColumn("Aliquota");
		getTableContribTot().addColumn("Descrizione");
		getTableContribTot().addColumn("Valore");
	}

	private void addColumnsCarLav() {
		getTableCarLav().addColumn("Aliquota");
		getTableCarLav().addColumn("Descrizione");
		getTableCarLav().addColumn("Valore");
	}

	private MyScrollPane getScrollPaneContribTot() {
		if (scrollPaneContribTot == null) {
			scrollPaneContribTot = new MyScrollPane();
			scrollPaneContribTot.setViewportView(getTableContribTot());
		}
		return scrollPaneContribTot;
	}

	private MyTable getTableContribTot() {
		if (tableContribTot == null) {
			tableContribTot = new MyTable();
		}
		return tableContribTot;
	}

	private MyScrollPane getScrollPaneCarLav() {
		if (scrollPaneCarLav == null) {
			scrollPaneCarLav = new MyScrollPane();
			scrollPaneCarLav.setViewportView(getTableCarLav());
		}
		return scrollPaneCarLav;
	}

	private MyTable getTableCarLav() {
		if (tableCarLav == null) {
			tableCarLav = new MyTable();
		}
		return tableCarLav;
	}

	/**
	 * Rows follow the map's key order. A null value leaves an empty value cell, and a key with no
	 * description gets an empty string. For example, a key with value 0.30 and no description
	 * becomes the row key, "", 0.30.
	 */
	private void loadAliquoteCaricoDatore(Aliquotaprevidenziale aliquota) {
		clearAliquoteCaricoDatore();
		TreeMap map = aliquota.getMapCaricoDatore();
		HashMap descMap = Aliquotaprevidenziale.getDescrizioni();
		Iterator iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			BigDecimal bd = null;
			Object value = map.get(key);
			if (value != null) {
				bd = (BigDecimal) value;
			}
			String description = "";
			Object objDesc = descMap.get(key);
			if (objDesc != null) {
				description = (String) objDesc;
			}
			getTableContribTot().addRow(new Object[] { key, description, bd });
		}
		// Index 2 is the value column, and it is set after all rows are added.
		TableUtil.setPercentageField(getTableContribTot(), 2);
	}

	/**
	 * Works the same way as the employer-side load but fills the worker-share table. A value that
	 * is not a BigDecimal, or a description that is not a String, fails the cast.
	 */
	public void loadAliquoteCaricoLavoratore(Aliquotaprevidenziale aliquota) {
		clearAliquoteCaricoLavoratore();
		TreeMap map = aliquota.getMapCaricoLavoratore();
		HashMap descMap = Aliquotaprevidenziale.getDescrizioni();
		Iterator iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			BigDecimal bd = null;
			Object value = map.get(key);
			if (value != null) {
				bd = (BigDecimal) value;
			}
			String description = "";
			Object objDesc = descMap.get(key);
			if (objDesc != null) {
				description = (String) objDesc;
			}
			getTableCarLav().addRow(new Object[] { key, description, bd });
		}
		TableUtil.setPercentageField(getTableCarLav(), 2);
	}

	/**
	 * Columns are re-added after every clear, so a cleared table is ready to receive rows with the
	 * same three columns.
	 */
	public void clearAliquoteCaricoDatore() {
		getTableContribTot().clear();
		addColumnsContribTot();
	}

	public void clearAliquoteCaricoLavoratore() {
		getTableCarLav().clear();
		addColumnsCarLav();
	}

	/**
	 * A null rate is ignored and both tables keep their current rows. Otherwise the worker-share
	 * table is filled before the total-contributions table.
	 */
	public void loadAliquote(Aliquotaprevidenziale aliquota) {
		if (aliquota != null) {
			loadAliquoteCaricoLavoratore(aliquota);
			loadAliquoteCaricoDatore(aliquota);
		}
	}

}
