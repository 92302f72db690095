/*
 * Builds the "Configurazione" panel: a two-column table with the debug on/off state and the
 * configuration file path, both read from it.galrodor.paghe.logic.Config. The constructor calls
 * getPanelCenter, which wraps the lazily created table in a scroll pane that fills the panel.
 */
package it.galrodor.paghe.gui;

import it.galrodor.paghe.logic.Config;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.MyTable;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.table.DefaultTableModel;

public class PanelInfoConfigurazione extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyScrollPane scrollPane = null;
	private MyTable tableConfig = null;
	
	public PanelInfoConfigurazione(){
		setTitle("Configurazione");
		addPanel(getPanelCenter());
	}
	
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// Weight 1.0 on the only row and column, together with fill BOTH, lets the scroll pane
			// grow with the panel.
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
		if(scrollPane == null){
			scrollPane = new MyScrollPane();
			scrollPane.setViewportView(getTableConfig());
		}
		return scrollPane;
	}

	/**
	 * The model is built once, on the first call. Later changes to Config are not shown in the
	 * table.
	 */
	protected MyTable getTableConfig() {
		if (tableConfig == null) {
			tableConfig = new MyTable(getModel());
		}
		return tableConfig;
	}
	
	protected DefaultTableModel getModel(){
		DefaultTableModel model = new DefaultTableModel();
		model.addColumn("Descrizione");
		model.addColumn("Valore");
		// StringUtils.booleanToOnOff turns the debug flag into the text shown. Rows appear in the
		// order they are added.
		Object[] obj1 = { "Debugging mode", StringUtils.booleanToOnOff(Config.isDebug()) };
		Object[] obj2 = { "File di configurazione", Config.getConfigFullFileName() };
		model.addRow(obj1);
		model.addRow(obj2);
		return model;
	}
	
}
