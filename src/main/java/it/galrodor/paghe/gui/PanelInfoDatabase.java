/*
 * Builds the "Database" panel: a table with the DBMS host and port, the type, server and JDBC
 * metadata, the database path, and one version row per entry of DbList.dblist. Every fixed row
 * reads the static DbConfig.dbconfig instance, and all values are read once, when the
 * constructor's lazy chain creates the table.
 */
package it.galrodor.paghe.gui;

import it.galrodor.db.DbConfig;
import it.galrodor.swing.aaa.Db;
import it.galrodor.swing.aaa.DbList;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.MyTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.table.DefaultTableModel;

public class PanelInfoDatabase  extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyScrollPane scrollPane = null;
	private MyTable tableDb = null;

	public PanelInfoDatabase() {
		setTitle("Database");
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			gbl_panelCenter.rowWeights = new double[] { 1.0 };
			gbl_panelCenter.columnWeights = new double[] { 1.0 };
			panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.gridx = 0;
			gbc_scrollPane.gridy = 0;
			panelCenter.add(getScrollPane(), gbc_scrollPane);
		}
		return panelCenter;
	}

	private MyScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new MyScrollPane();
			scrollPane.setViewportView(getTableDb());
		}
		return scrollPane;
	}

	protected MyTable getTableDb() {
		if (tableDb == null) {
			tableDb = new MyTable(getModel());
		}
		return tableDb;
	}
	
	/**
	 * Seven fixed rows come first, in the order added, followed by the database rows in the
	 * iteration order of DbList.dblist. An empty list leaves only the seven fixed rows.
	 */
	protected DefaultTableModel getModel(){
		DefaultTableModel model = new DefaultTableModel();
		model.addColumn("Descrizione");
		model.addColumn("Valore");
		// Host and port are joined into one value. For example, host db1 and port 5432 give "db1
		// (porta 5432)".
		Object[] obj1 = { "Dbms server", DbConfig.dbconfig.getDbHost() + " (porta " + DbConfig.dbconfig.getDbPort() + ")" };
		// Shows the configured type, followed by the value of the meta_dbms_name field in
		// parentheses.
		Object[] obj2 = { "Dbms name", DbConfig.dbconfig.getDbType() + " (" + DbConfig.dbconfig.meta_dbms_name + ")" };
        Object[] obj3 = {"Dbms version", DbConfig.dbconfig.meta_dbms_version};
        Object[] obj4 = {"Jdbc version", DbConfig.dbconfig.meta_jdbc_version};
        Object[] obj5 = {"Jdbc driver name", DbConfig.dbconfig.meta_jdbc_driver_name};
        Object[] obj6 = {"Jdbc driver version", DbConfig.dbconfig.meta_jdbc_driver_version};
		model.addRow(obj1);
		model.addRow(obj2);
		model.addRow(obj3);
		model.addRow(obj4);
		model.addRow(obj5);
		model.addRow(obj6);
		String dbpath = DbConfig.dbconfig.getDbPath();
		Object[] objpath = { "Database path", dbpath  };
		model.addRow(objpath);
		for (Db db : DbList.dblist) {
			// The label is "Database " followed by the entry's short name, and the value is that
			// entry's version.
			Object[] obj = { "Database " + db.getShortname(), db.getVersion() };
			model.addRow(obj);
		}
		return model;
	}

}
