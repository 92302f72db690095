/*
 * A Swing panel that shows one row per worker and one icon per month, telling for a chosen company
 * and year whether a UniemensPosizione exists for that worker and month. Sub-components are built
 * lazily by their getters, and the constructor triggers the whole tree through getPanelCenter.
 * update() resets the filters and reloads the company combo. The Applica button starts a
 * background Task, and that Task runs applyFilters back on the EDT. applyFilters checks the
 * selections and calls updateTable, which rebuilds every row through getIconMese.
 */
package it.galrodor.paghe.gui.attivitamensili.situazione;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.UniemensPosizione;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.labels.MyLabelIcon;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.TableWithIcons;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.jtable.cayenne.MyDataTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Icon;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PanelUniemens extends MyPanelWithTitle {

	/**
	 * Each component field stays null until its getter first runs, so each getter creates one
	 * instance and returns the same one afterwards.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelTop = null;
	private MyPanelBase panelLegenda = null;
	private MyScrollPane scrollPane = null;
	private TableWithIcons table = null;
	private MyComboBoxAnno comboBoxAnno;
	private ComboBoxImpresa comboBoxImpresa;
	private MyButtonConferma buttonApplica = null;
	

	public PanelUniemens(){
		super();
		this.setTitle("Uniemens");
		// Only the center panel is attached directly; building it also builds the filter area, the
		// legend and the table.
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new BorderLayout(0, 0));
			// The filters sit above the table and keep their own height, while the scrolling table
			// takes the remaining space.
			panelCenter.add(getPanelTop(), BorderLayout.NORTH);
			panelCenter.add(getScrollPane(), BorderLayout.CENTER);
		}
		return panelCenter;
	}

	/**
	 * Two-column grid: labels in column 0 and controls in column 1 for rows 0–1, the button alone
	 * in column 1 of row 2, and the legend on row 3.
	 */
	private MyPanelBase getPanelTop() {
		if (panelTop == null) {
			panelTop = new MyPanelBase();
			GridBagLayout gbl_panelTop = new GridBagLayout();
			panelTop.setLayout(gbl_panelTop);
			
			GridBagConstraints gbc_labelImpresa = new GridBagConstraints();
			gbc_labelImpresa.anchor = GridBagConstraints.WEST;
			gbc_labelImpresa.insets = new Insets(10, 10, 5, 10);
			gbc_labelImpresa.gridx = 0;
			gbc_labelImpresa.gridy = 0;
			MyLabel labelImpresa = new MyLabel("Impresa");
			panelTop.add(labelImpresa, gbc_labelImpresa);

			GridBagConstraints gbc_comboBoxImpresa = new GridBagConstraints();
			gbc_comboBoxImpresa.anchor = GridBagConstraints.WEST;
			gbc_comboBoxImpresa.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxImpresa.gridx = 1;
			gbc_comboBoxImpresa.gridy = 0;
			panelTop.add(getComboBoxImpresa(), gbc_comboBoxImpresa);
			
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.insets = new Insets(5, 10, 5, 10);
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 1;
			MyLabel labelAnno = new MyLabel("Anno");
			panelTop.add(labelAnno, gbc_labelAnno);

			GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
			gbc_comboBoxAnno.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAnno.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAnno.gridx = 1;
			gbc_comboBoxAnno.gridy = 1;
			panelTop.add(getComboBoxAnno(), gbc_comboBoxAnno);

			GridBagConstraints gbc_buttonApplica = new GridBagConstraints();
			gbc_buttonApplica.anchor = GridBagConstraints.WEST;
			gbc_buttonApplica.insets = new Insets(5, 10, 5, 10);
			gbc_buttonApplica.gridx = 1;
			gbc_buttonApplica.gridy = 2;
			panelTop.add(getButtonApplica(), gbc_buttonApplica);

			GridBagConstraints gbc_panelLegenda = new GridBagConstraints();
			// Spanning both columns and filling lets the legend take the full width under the
			// label and control columns.
			gbc_panelLegenda.gridwidth = 2;
			gbc_panelLegenda.fill = GridBagConstraints.BOTH;
			gbc_panelLegenda.insets = new Insets(5, 10, 10, 10);
			gbc_panelLegenda.gridx = 0;
			gbc_panelLegenda.gridy = 3;
			

			panelTop.add(getPanelLegenda(), gbc_panelLegenda);			
		}
		return panelTop;
	}

	private MyScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new MyScrollPane();
			scrollPane.setViewportView(getTable());
		}
		return scrollPane;
	}

	private TableWithIcons getTable() {
		if (table == null) {
			// Thirteen columns: the worker name at index 0, then one column per month, so column
			// index equals month number (Gennaio = 1 … Dicembre = 12); updateTable fills rows in
			// exactly this order.
			MyDataTableModel model = new MyDataTableModel();
			model.addColumn("Lavoratore");
			model.addColumn("Gennaio");
			model.addColumn("Febbraio");
			model.addColumn("Marzo");
			model.addColumn("Aprile");
			model.addColumn("Maggio");
			model.addColumn("Giugno");
			model.addColumn("Luglio");
			model.addColumn("Agosto");
			model.addColumn("Settembre");
			model.addColumn("Ottobre");
			model.addColumn("Novembre");
			model.addColumn("Dicembre");

			// Swing reuses the same renderer component for many cells, so the background is set on
			// every call: even rows (0, 2, 4…) get light gray and odd rows get white.
			table = new TableWithIcons(){
			 	@Override
			    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
			         Component c = super.prepareRenderer(renderer, row, column);
			         Color color = Color.WHITE;
			         if (row % 2 ==  0) {
			        	 color = Color.LIGHT_GRAY;
			         }
			         c.setBackground(color);
			         return c;
			    }
			};
			
			// Row selection is switched off, so clicking a row does not select it.
			table.setRowSelectionAllowed(false);
			table.setRowHeight(30);
			table.setModel(model);
			// Only the name column gets a preferred width; the twelve month columns keep the
			// default.
			table.getColumnModel().getColumn(0).setPreferredWidth(200);
		}
		return table;
	}
	
	private MyComboBoxAnno getComboBoxAnno(){
		if (comboBoxAnno == null){
			comboBoxAnno = new MyComboBoxAnno(200);
		}
		return comboBoxAnno;
	}
	
	private ComboBoxImpresa getComboBoxImpresa(){
		if (comboBoxImpresa == null){
			comboBoxImpresa = new ComboBoxImpresa();
		}
		return comboBoxImpresa;
	}

	/**
	 * Puts the year back to the current one, resets the company combo and empties the table rows.
	 */
	private void clearFields(){
		getComboBoxAnno().setSelectedAnnoCorrente();
		getComboBoxImpresa().reset();
		getTable().getDataModel().clearData();
	}

	/**
	 * The order matters: clearing first means load() starts from an empty combo, and the session's
	 * selected company, when there is one, is applied only after the list is loaded. With no
	 * session company the combo stays reset.
	 */
	public void update() {
		clearFields();
		getComboBoxImpresa().load(Impresa.getAllAttive(Global.session.getUtente()));
		Impresa impresa = Global.session.getImpresaSelezionata();
		if (impresa != null){
			getComboBoxImpresa().setImpresa(impresa);
		}
	}

	public void updateFields() {
	}

	
	private Impresa getSelectedImpresa(){
		Impresa impresa;
		impresa = getComboBoxImpresa().getImpresa();
		return impresa;
	}
	
	/**
	 * The company is checked before the year, so when both are missing only the company warning
	 * appears; a year of 0 or less counts as no year selected.
	 */
	private void applyFilters(){
		Impresa impresa = getSelectedImpresa();
		int anno = getComboBoxAnno().getAnnoSelezionato();
		if (impresa == null){
			Global.showWarning("Selezionare l'impresa");
		} else if (anno <= 0){
			Global.showWarning("Selezionare l'anno");
		} else {
			updateTable(impresa, anno);
		}
	}
	
	/**
	 * Clears and re-adds every row on each call. The null and year guard is repeated here, so a
	 * direct call with no company or year still leaves an empty table, and fireTableDataChanged
	 * runs in both cases so the view refreshes.
	 */
	private void updateTable(Impresa impresa, int anno){
		MyDataTableModel model = getTable().getDataModel();
		model.clearData();
		if (impresa != null && anno > 0){
			// Workers come from Lavoratore.getLavoratori for this company and year; an empty list
			// yields an empty table.
			List<Lavoratore> lavList = Lavoratore.getLavoratori(impresa, anno); 
			for (Lavoratore lav:lavList){
				String col1 = Global.addHtmlTags(lav.getCognomeNome());
				// The month argument is col index minus one; for example, getIconMese(lav, 3,
				// anno) fills col4, which is column 3, "Marzo".
				Icon col2 = getIconMese(lav, 1, anno);
				Icon col3 = getIconMese(lav, 2, anno);
				Icon col4 = getIconMese(lav, 3, anno);
				Icon col5 = getIconMese(lav, 4, anno);
				Icon col6 = getIconMese(lav, 5, anno);
				Icon col7 = getIconMese(lav, 6, anno);
				Icon col8 = getIconMese(lav, 7, anno);
				Icon col9 = getIconMese(lav, 8, anno);
				Icon col10 = getIconMese(lav, 9, anno);
				Icon col11 = getIconMese(lav, 10, anno);
				Icon col12 = getIconMese(lav, 11, anno);
				Icon col13 = getIconMese(lav, 12, anno);
				model.addRow(new Object[]{col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13});
			}
		}
		model.fireTableDataChanged();
	}

	
	/**
	 * Checks run in order of priority. An existing position gives success, even when isInForza
	 * would be false. With no position, an in-force month gives error, and any other month gives
	 * blank. For example, a worker with no positions who is in force only from month 6 on shows
	 * blank for months 1–5 and error for months 6–12.
	 */
	private Icon getIconMese(Lavoratore lavoratore, int mese, int anno){
		Icon icon = null;
		if (UniemensPosizione.exists(lavoratore, mese, anno)){
			icon = TableWithIcons.getIcon(TableWithIcons.ICON_SUCCESS);
		} else if (lavoratore.isInForza(mese, anno)){
			icon = TableWithIcons.getIcon(TableWithIcons.ICON_ERROR);
		} else {
			icon = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
		}
		return icon;
	}
	
	
	/**
	 * One row of icon/text pairs: the success icon and its text in columns 0–1, the error icon and
	 * its text in columns 2–3, matching two of the three icons that getIconMese can return.
	 */
	private MyPanelBase getPanelLegenda() {
		if (panelLegenda == null) {
			panelLegenda = new MyPanelBase();
			panelLegenda.setBorderTitle("Legenda");
			GridBagLayout gbl_panelLegenda = new GridBagLayout();
			panelLegenda.setLayout(gbl_panelLegenda);

			GridBagConstraints gbc_labelIconDichCompleta = new GridBagConstraints();
			gbc_labelIconDichCompleta.anchor = GridBagConstraints.WEST;
			gbc_labelIconDichCompleta.insets = new Insets(10, 10, 10, 10);
			gbc_labelIconDichCompleta.gridx = 0;
			gbc_labelIconDichCompleta.gridy = 0;
			MyLabelIcon labelIconDichCompleta = new MyLabelIcon(MyLabelIcon.ICON.SUCCESS);
			panelLegenda.add(labelIconDichCompleta, gbc_labelIconDichCompleta);

			GridBagConstraints gbc_labelDichCompleta = new GridBagConstraints();
			gbc_labelDichCompleta.anchor = GridBagConstraints.WEST;
			gbc_labelDichCompleta.insets = new Insets(10, 10, 10, 10);
			gbc_labelDichCompleta.gridx = 1;
			gbc_labelDichCompleta.gridy = 0;
			MyLabel labelDichCompleta = new MyLabel("dichiarazione completa");
			panelLegenda.add(labelDichCompleta, gbc_labelDichCompleta);

			GridBagConstraints gbc_lblLeg2 = new GridBagConstraints();
			gbc_lblLeg2.anchor = GridBagConstraints.WEST;
			gbc_lblLeg2.insets = new Insets(5, 10, 0, 5);
			gbc_lblLeg2.gridx = 2;
			gbc_lblLeg2.gridy = 0;

			GridBagConstraints gbc_labelIconDichAssente = new GridBagConstraints();
			gbc_labelIconDichAssente.anchor = GridBagConstraints.WEST;
			gbc_labelIconDichAssente.insets = new Insets(10, 10, 10, 10);
			gbc_labelIconDichAssente.gridx = 2;
			gbc_labelIconDichAssente.gridy = 0;
			MyLabelIcon labelIconDichAssente = new MyLabelIcon(MyLabelIcon.ICON.ERROR);
			panelLegenda.add(labelIconDichAssente, gbc_labelIconDichAssente);

			GridBagConstraints gbc_labelDichAssente = new GridBagConstraints();
			gbc_labelDichAssente.anchor = GridBagConstraints.WEST;
			gbc_labelDichAssente.insets = new Insets(10, 10, 10, 10);
			gbc_labelDichAssente.gridx = 3;
			gbc_labelDichAssente.gridy = 0;
			MyLabel labelDichAssente = new MyLabel("dichiarazione assente");
			panelLegenda.add(labelDichAssente, gbc_labelDichAssente);
			
		}
		return panelLegenda;
	}
	
	
	/////////////////////////////////////////////////////////////////////// async task

	@Action
	public Task actionApplyFilters() {
		// Returns a new Task on every call, because a Task, like the SwingWorker it extends, can
		// be executed only once.
		return new BackgroundTaskApplyFilters();
	}

	private class BackgroundTaskApplyFilters extends Task<Object, Void> {
	
		public BackgroundTaskApplyFilters() {
			// The Task is bound to the running application instance taken from GalrodorApp.
			super(GalrodorApp.getApp());
		}
	
		@Override
		protected Object doInBackground() throws Exception {
			GalrodorApp.printOnStatusBar("Caricamento dati in corso...");
			// applyFilters reads the combos, shows warnings and changes the table model, so it is
			// handed to the EDT with invokeAndWait. The whole lookup therefore runs on the EDT,
			// while this worker thread blocks until it returns.
			javax.swing.SwingUtilities.invokeAndWait(() -> applyFilters());
			return null;
		}
	
		/**
		 * Clears the loading message written at the start of doInBackground.
		 */
		@Override
		protected void succeeded(Object result) {
			// Runs on the EDT. Update the GUI based on the result computed by doInBackground().
			GalrodorApp.printOnStatusBar("");
		}
	}
	
	private MyButtonConferma getButtonApplica() {
		if (buttonApplica == null) {
			buttonApplica = new MyButtonConferma();
			buttonApplica.setText("Applica");
			buttonApplica.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each click builds a fresh Task through actionApplyFilters and hands it to
					// GalrodorApp.runtTask.
					GalrodorApp.runtTask(actionApplyFilters());
				}
			});
		}
		return buttonApplica;
	}
}
