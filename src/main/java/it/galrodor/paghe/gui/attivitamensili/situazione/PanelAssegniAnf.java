/*
 * Shows a table for one chosen employer and year, with a row per worker and an icon per month
 * telling whether an Anfassegno record exists for that month. Every widget is built lazily by its
 * getter, and the constructor builds the whole tree through getPanelCenter. update() refills the
 * employer combo from the session and empties the table. The table is only filled when Applica is
 * pressed. That starts a background task, which hands applyFilters to the Swing event thread;
 * applyFilters reads both combos and rebuilds the rows through updateTable and getIconMese.
 */
package it.galrodor.paghe.gui.attivitamensili.situazione;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Anfassegno;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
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
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.Icon;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PanelAssegniAnf extends MyPanelWithTitle {

	/**
	 * Each component field stays null until its getter first runs, so code should reach components
	 * through the getters rather than the fields.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelTop = null;
	private MyPanelBase panelLegenda = null;
	private MyScrollPane scrollPane = null;
	private TableWithIcons table = null;
	private MyComboBoxAnno comboBoxAnno = null;
	private ComboBoxImpresa comboBoxImpresa = null;
	private MyButtonConferma buttonApplica = null;

	/**
	 * Create the panel
	 */
	public PanelAssegniAnf() {
		this.setTitle("Assegni nucleo familiare");
		// getPanelCenter pulls in the top panel, the scroll pane and the table, so the whole
		// component tree exists once the constructor returns.
		this.addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new BorderLayout(0, 0));
			panelCenter.add(getPanelTop(), BorderLayout.NORTH);
			panelCenter.add(getScrollPane(), BorderLayout.CENTER);
		}
		return panelCenter;
	}

	private MyPanelBase getPanelTop() {
		if (panelTop == null) {
			panelTop = new MyPanelBase();
			// Column 0 holds the labels and column 1 the controls. Row 2 puts the button under the
			// controls, and row 3 holds the legend.
			panelTop.setLayout(new GridBagLayout());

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
			gbc_panelLegenda.anchor = GridBagConstraints.WEST;
			// Spanning two columns lets the legend sit under both the labels and the controls.
			gbc_panelLegenda.gridwidth = 2;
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
			// There are thirteen columns: the worker name at index 0 and months 1 to 12 at indexes
			// 1 to 12. updateTable must add rows of exactly this length and order.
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
			// Stripes the rows: even rows (0, 2, 4…) are light gray and odd rows are white. White
			// is set explicitly because renderer components are reused between cells, so a gray
			// background would otherwise carry over to the next row painted.
			table = new TableWithIcons(){
				@Override
				public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
					Component c = super.prepareRenderer(renderer, row, column);
					Color color = Color.WHITE;
					if( row % 2 == 0){
						color =  Color.LIGHT_GRAY;
					}
					c.setBackground(color);
					return c;
				} 
			};
			table.setRowSelectionAllowed(false);
			table.setRowHeight(30);
			table.setModel(model);
			// Only the name column gets a preferred width; the twelve month columns share the rest
			// of the space.
			table.getColumnModel().getColumn(0).setPreferredWidth(200);
		}
		return table;
	}

	private MyComboBoxAnno getComboBoxAnno() {
		if (comboBoxAnno == null) {
			comboBoxAnno = new MyComboBoxAnno(200);
		}
		return comboBoxAnno;
	}

	private ComboBoxImpresa getComboBoxImpresa() {
		if (comboBoxImpresa == null) {
			comboBoxImpresa = new ComboBoxImpresa();
		}
		return comboBoxImpresa;
	}

	/**
	 * Resets the year to the current one, resets the employer combo and drops every table row.
	 * update() relies on this before it reloads the combo.
	 */
	private void clearFields() {
		getComboBoxAnno().setSelectedAnnoCorrente();
		getComboBoxImpresa().reset();
		MyDataTableModel model = getTable().getDataModel();
		model.clearData();
	}

	/**
	 * Aggiorna il pannello con i dati del DB
	 */
	@Override
	public void update() {
		// The order matters: clear first, then load the employers active for the session user,
		// then preselect the session's employer if there is one. With no session employer, the
		// combo keeps whatever state reset() left. The table stays empty until Applica is pressed.
		this.clearFields();
		getComboBoxImpresa().load(Impresa.getAllAttive(Global.session.getUtente()));		
		Impresa impresa = Global.session.getImpresaSelezionata();
		if( impresa != null ){
			getComboBoxImpresa().setImpresa(impresa);
		}
	}
	
	/**
	 * Empty; nothing here changes any field.
	 */
	public void updateFields() {
	}

	private Impresa getSelectedImpresa(){
		return getComboBoxImpresa().getImpresa();
	}

	/**
	 * Azione per il tasto di conferma
	 */
	private void applyFilters() {
		// The background task runs this on the Swing event thread, because it reads the combo
		// boxes and rewrites the table model.
		Impresa impresa = getSelectedImpresa();
		int anno = getComboBoxAnno().getAnnoSelezionato();
		updateTable( impresa, anno );
	}

	private void updateTable(Impresa impresa, int anno) {
		MyDataTableModel model = getTable().getDataModel();
		model.clearData();
		// With no employer or a year of 0 or less, no rows are added. The change event below still
		// fires, so the view shows an empty table instead of stale rows.
		if( impresa != null && anno > 0 ){
			// One row per worker that Lavoratore.getLavoratori returns for this employer and year,
			// in the order it returns them.
			List<Lavoratore> lavList = Lavoratore.getLavoratori(impresa, anno);
			for( Lavoratore lav : lavList ){
				// 1) LAVORATORE
				String col1 = Global.addHtmlTags( lav.getCognomeNome() );
				// 2) GENNAIO
				Icon col2 = getIconMese(lav, 1, anno);
				// 3) FEBBRAIO
				Icon col3 = getIconMese(lav, 2, anno);
				// 4) MARZO
				Icon col4 = getIconMese(lav, 3, anno);
				// 5) APRILE
				Icon col5 = getIconMese(lav, 4, anno);
				// 6) MAGGIO
				Icon col6 = getIconMese(lav, 5, anno);
				// 7) GIUGNO
				Icon col7 = getIconMese(lav, 6, anno);
				// 8) LUGLIO
				Icon col8 = getIconMese(lav, 7, anno);
				// 9) AGOSTO
				Icon col9 = getIconMese(lav, 8, anno);
				// 10) SETTEMBRE
				Icon col10 = getIconMese(lav, 9, anno);
				// 11) OTTOBRE
				Icon col11 = getIconMese(lav, 10, anno);
				// 12) NOVEMBRE
				Icon col12 = getIconMese(lav, 11, anno);
				// 13) DICEMBRE
				Icon col13 = getIconMese(lav, 12, anno);
				// Array positions follow the column order set in getTable: name first, then
				// January through December.
				model.addRow(new Object[]{ col1, col2, col3, col4, col5, col6, col7, col8, col9, col10, col11, col12, col13 });
			}
		}
		// Fired once after all rows are added, so the view repaints a single time per refresh.
		model.fireTableDataChanged();
	}
	
	/**
	 * Picks one of three icons for a worker-month. The month is blank if its first day is not
	 * after the hiring date. This is the case the comment below calls not yet hired: for a worker
	 * hired on 15 March, 1 March gives blank and 1 April goes on to the checks. Otherwise a stored
	 * Anfassegno gives success. Missing that, an error icon shows when the first
	 * Posizioneprevidenziale of the month meets the requirements, and blank shows when it doesn't.
	 */
	private Icon getIconMese(Lavoratore lav, int mese /*1,...,12*/, int anno){
		Icon icon = null;
		Date dataAss = lav.getAssunzionedata();
		GregorianCalendar cal = DateUtils.getCalFirstDayOfMonth( mese, anno );
		if( DateUtils.isDateAfter( cal, dataAss ) ){
		Anfassegno assegno = Anfassegno.get(lav, mese, anno);
			if( assegno != null ){
				icon = TableWithIcons.getIcon(TableWithIcons.ICON_SUCCESS);
			} else {
				// Only the first position in the month's list is checked; any later ones do not
				// affect the icon.
				Posizioneprevidenziale posPrev = ListUtils.getFirst( Posizioneprevidenziale.getList(lav, mese, anno) );
				// A null position counts the same as one without requirements and yields the blank
				// icon.
				if( (posPrev != null) && posPrev.haRequisitiAnf() ){
					icon = TableWithIcons.getIcon(TableWithIcons.ICON_ERROR);
				} else { // nessuna posizione previdenziale con requisiti ANF
					icon = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
				}
			}
		} else { // il lavoratore non era assunto in quel mese
			icon = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
		}
		return icon;
	}
	
	

	/**
	 * The legend explains only the success and error icons used by getIconMese. The blank icon has
	 * no entry.
	 */
	private MyPanelBase getPanelLegenda() {
		if (panelLegenda == null) {
			panelLegenda = new MyPanelBase();
			panelLegenda.setBorderTitle("Legenda");
			panelLegenda.setLayout(new GridBagLayout());

			GridBagConstraints gbc_labelIconAssegnoCaricato = new GridBagConstraints();
			gbc_labelIconAssegnoCaricato.anchor = GridBagConstraints.WEST;
			gbc_labelIconAssegnoCaricato.insets = new Insets(10, 10, 10, 10);
			gbc_labelIconAssegnoCaricato.gridx = 0;
			gbc_labelIconAssegnoCaricato.gridy = 0;
			MyLabelIcon labelIconAssegnoCaricato = new MyLabelIcon(MyLabelIcon.ICON.SUCCESS);
			panelLegenda.add(labelIconAssegnoCaricato, gbc_labelIconAssegnoCaricato);

			GridBagConstraints gbc_labelAssegnoCaricato = new GridBagConstraints();
			gbc_labelAssegnoCaricato.anchor = GridBagConstraints.WEST;
			gbc_labelAssegnoCaricato.insets = new Insets(10, 10, 10, 10);
			gbc_labelAssegnoCaricato.gridx = 1;
			gbc_labelAssegnoCaricato.gridy = 0;
			MyLabel labelAssegnoCaricato = new MyLabel("assegno caricato");
			panelLegenda.add(labelAssegnoCaricato, gbc_labelAssegnoCaricato);

			GridBagConstraints gbc_labelIconAssegnoNonCaricato = new GridBagConstraints();
			gbc_labelIconAssegnoNonCaricato.anchor = GridBagConstraints.WEST;
			gbc_labelIconAssegnoNonCaricato.insets = new Insets(10, 10, 10, 10);
			gbc_labelIconAssegnoNonCaricato.gridx = 2;
			gbc_labelIconAssegnoNonCaricato.gridy = 0;
			MyLabelIcon labelIconAssegnoNonCaricato = new MyLabelIcon(MyLabelIcon.ICON.ERROR);
			panelLegenda.add(labelIconAssegnoNonCaricato, gbc_labelIconAssegnoNonCaricato);

			GridBagConstraints gbc_labelAssegnoNonCaricato = new GridBagConstraints();
			gbc_labelAssegnoNonCaricato.anchor = GridBagConstraints.WEST;
			gbc_labelAssegnoNonCaricato.insets = new Insets(10, 10, 10, 10);
			gbc_labelAssegnoNonCaricato.gridx = 3;
			gbc_labelAssegnoNonCaricato.gridy = 0;
			MyLabel labelAssegnoNonCaricato = new MyLabel("assegno non caricato");
			panelLegenda.add(labelAssegnoNonCaricato, gbc_labelAssegnoNonCaricato);
		}

		return panelLegenda;
	}
	
	/**
	 * This is the task created by {@code actionApplyFilters}
	 */
	private class BackgroundTaskApplyFilters extends Task<Object, Void> {

		public BackgroundTaskApplyFilters() {
			super(GalrodorApp.getApp());
		}

		@Override
		protected Object doInBackground() throws Exception {
			GalrodorApp.printOnStatusBar("Caricamento dati in corso...");
			// If applyFilters throws, invokeAndWait rethrows it wrapped in an
			// InvocationTargetException. That ends doInBackground with an exception, so succeeded
			// is not called.
			javax.swing.SwingUtilities.invokeAndWait(() -> applyFilters());
			return null;
		}

		@Override
		protected void succeeded(Object result) {
			// Clears the loading message once applyFilters has returned normally.
			GalrodorApp.printOnStatusBar("");
		}
	}

	/**
	 * Each call returns a fresh task, because a Task instance runs only once; the button's
	 * listener asks for a new one on every click.
	 */
	@Action
	public Task actionApplyFilters() {
		return new BackgroundTaskApplyFilters();
	}
	

	private MyButtonConferma getButtonApplica() {
		if (buttonApplica == null) {
			buttonApplica = new MyButtonConferma();
			buttonApplica.setText("Applica");
			buttonApplica.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Every click builds a new task and passes it to GalrodorApp.runtTask to be
					// run.
					GalrodorApp.runtTask(actionApplyFilters());
				}
			});
		}
		return buttonApplica;
	}
}
