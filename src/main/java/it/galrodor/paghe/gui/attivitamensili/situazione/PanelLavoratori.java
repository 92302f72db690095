/*
 * Shows Lavoratore records with their Posizionelavoratore entries and Cedolino payslips in a
 * table, filtered by Impresa, optional Sedeimpresa, optional single Lavoratore, and either a
 * month/year or a date range. Widgets are created lazily by their getters, and the constructor's
 * call to getPanelCenter builds the whole tree. Selection changes cascade: the Impresa combo
 * reloads the Sedeimpresa combo, and both reload the Lavoratore combo. The Applica button runs a
 * background Task that reads every filter, clears the table, asks GestionePosizioni for workers
 * and positions, and adds rows. It then rebuilds the protected map and calls the afterTableUpdate
 * hook. update() must be called to fill the Impresa combo and reset the filters before the panel
 * is useful.
 */
package it.galrodor.paghe.gui.attivitamensili.situazione;

import it.galrodor.paghe.gui.operazionimassive.cedolini.GestionePosizioni;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Tipofoglio;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.comboboxes.ComboBoxLavoratore;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresa;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.TableWithIcons;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.swing.jtable.cayenne.MyDataTableModel;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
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
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JRadioButton;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

/**
 * Subclasses can read map after each refresh, override afterTableUpdate to react to new rows, and
 * override radioButtonClicked or isPerMese to change how the month/period choice is handled.
 */
public class PanelLavoratori extends MyPanelWithTitle  {

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelTop = null;
	private MyComboBoxMese comboBoxMese = null;
	private MyComboBoxAnno comboBoxAnno = null;
	private ComboBoxImpresa comboBoxImpresa = null;
	private ComboBoxSedeimpresa comboBoxSede = null;
	private TableWithIcons table = null;
	private MyScrollPane scrollPane = null;
	private MyButtonConferma buttonApplica = null;
	private MyPanelBase panelFilters;
	private MyLabel mlblAl;
	private MyDatePicker comboBoxDal;
	private MyDatePicker comboBoxAl;
	private JRadioButton rdbtnNewRadioButton1;
	private JRadioButton rdbtnNewRadioButton2;

	/**
	 * Replaced by a fresh map on every updateTable call, so earlier results are dropped. Keys
	 * follow the order in which workers are processed. Only workers whose position list is
	 * non-empty are put here, so workers shown with an "nessuna posizione" row are absent. Null
	 * until the first refresh.
	 */
	protected LinkedHashMap<Lavoratore, List<Posizionelavoratore>> map = null; // Lavoratore -> posizioni lavoratore

	private MyCheckBox checkBoxLavoratore;
	private ComboBoxLavoratore comboBoxLavoratore;

	/**
	 * Only the center panel is added here, but its getters build every filter widget, so all
	 * fields exist once the constructor returns. The combos stay empty until update() runs.
	 */
	public PanelLavoratori(String title) {
		super();
		setTitle(title);
		addPanel(this.getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new BorderLayout(0, 0));
			this.panelCenter.add(this.getPanelTop(), BorderLayout.NORTH);
			this.panelCenter.add(getScrollPane(), BorderLayout.CENTER);
		}
		return this.panelCenter;
	}

	private MyScrollPane getScrollPane() {
		if (this.scrollPane == null) {
			this.scrollPane = new MyScrollPane();
			this.scrollPane.setViewportView(getTable());
		}
		return this.scrollPane;
	}

	/**
	 * The five columns must keep the order of the Object arrays built in gestioneLavoratore.
	 * Column 1 holds an Icon, not text.
	 */
	protected TableWithIcons getTable() {
		if (this.table == null) {
			MyDataTableModel model = new MyDataTableModel();
			model.addColumn("Lavoratore");
			model.addColumn("Posizione");
			model.addColumn("Foglio");
			model.addColumn("Data elaborazione");
			model.addColumn("Retribuzione netta");
			this.table = new TableWithIcons() {
				// Colors rows by view index, whatever the selection state. Row 0 is light gray,
				// row 1 white, row 2 light gray, and so on.
				public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
				{
					Component c = super.prepareRenderer(renderer, row, column);

					Color color = Color.WHITE;
					if(row % 2 == 0){
						color = Color.LIGHT_GRAY;
					}
					c.setBackground(color);

					return c;
				}
			};

			this.table.setRowSelectionAllowed(true);
			this.table.setRowHeight(30);
			this.table.setModel(model);
			// Only the Lavoratore column gets a preferred width. The other columns keep the
			// table's default sizing.
			TableColumn column = this.table.getColumnModel().getColumn(0);
			column.setPreferredWidth(200);


		}
		return this.table;
	}

	/**
	 * The Lavoratore combo is read only when its checkbox is ticked; a null value makes
	 * updateTable query all workers of the Impresa/Sedeimpresa instead. In month mode the dal/al
	 * pickers are read but not passed on. In period mode mese and anno are passed as 0 together
	 * with the TimeInterval.
	 */
	private void applyFilters() {
		Impresa impresa = getImpresaSelezionata();
		Sedeimpresa sede = getSedeSelezionata();
		Lavoratore lavoratore = this.getCheckBoxLavoratore().isSelected() ? getLavoratoreSelezionato() : null;

		int mese = getMeseSelezionato();
		int anno = getAnnoSelezionato();
		Calendar dal = getDalSelezionato();
		Calendar al = getAlSelezionato();
		if (isPerMese()) {
			updateTable(impresa, sede, lavoratore, mese, anno, null);
		} else {
			TimeInterval ti = new TimeInterval(dal, al);
			updateTable(impresa, sede, lavoratore, 0, 0, ti);
		}
	}

	/**
	 * Clears the model and the map first, so nothing from an earlier run survives. A single chosen
	 * Lavoratore skips the GestionePosizioni.getLavoratori query entirely. The worker count
	 * reaches the status bar only when that list is non-empty. fireTableDataChanged is sent once
	 * after all rows are added, and afterTableUpdate runs only after that.
	 */
	private void updateTable(Impresa impresa, Sedeimpresa sede, Lavoratore lavoratore, int mese, int anno, TimeInterval ti) {
		MyDataTableModel model = getTable().getDataModel();
		model.clearData();

		this.map = new LinkedHashMap<Lavoratore, List<Posizionelavoratore>>(); // multimap chiave->valore(i)

		if (lavoratore != null) {
			gestioneLavoratore(mese, anno, ti, model, lavoratore);
		} else {
			List<Lavoratore> lavList = GestionePosizioni.getLavoratori(impresa, sede, mese, anno, ti);
			if (ListUtils.isNotEmpty(lavList)) {
				for (Lavoratore lav : lavList) {
					gestioneLavoratore(mese, anno, ti, model, lav);
				}
				GalrodorApp.printOnStatusBar("Lavoratori: " + lavList.size());
			}
		}
		model.fireTableDataChanged();

		afterTableUpdate();

	}

	/**
	 * Adds at least one row per worker, all sharing the same first cell. Each Cedolino of each
	 * position gives one ICON_SUCCESS row. A position with no Cedolino gives one ICON_WARNING row
	 * with "nessun cedolino". A worker with no positions gives one ICON_ERROR row. For example,
	 * two positions, the first with three Cedolino and the second with none, give four rows: three
	 * success and one warning.
	 */
	private void gestioneLavoratore(int mese, int anno, TimeInterval ti, MyDataTableModel model, Lavoratore lav) {

		String col1 = null;
		Icon col2;
		String col3 = null;
		String col4 = null;
		String col5 = null;

		// The label is CognomeNome, then the hire date as dd/MM/yy in parentheses when present,
		// then " (para)" when isSubordinato() is false. The result is wrapped by
		// Global.addHtmlTags.
		String str = lav.getCognomeNome();
		Date dataAssunzione = lav.getAssunzionedata();
		if (dataAssunzione != null) {
			str += " (" + DateUtils.date2String(dataAssunzione, "dd/MM/yy") + ")";
		}
		if (!lav.isSubordinato()) {
			str += " (para)";
		}
		col1 = Global.addHtmlTags(str);

		// These defaults are overwritten on every branch below before any row is added.
		col2 = TableWithIcons.getIcon(TableWithIcons.ICON_ERROR);
		col3 = "";
		col4 = "";
		col5 = "";

		// Gets mese/anno or ti exactly as applyFilters chose them, so month and period mode share
		// this path.
		List<Posizionelavoratore> posLavList = GestionePosizioni.getPosizioni(lav, mese, anno, ti);
		if (ListUtils.isNotEmpty(posLavList)) {
			this.map.put(lav, posLavList);
			for (Posizionelavoratore posLav : posLavList) {
				List<Cedolino> cedolini = posLav.getCedolinoArray();
				if (ListUtils.isNotEmpty(cedolini)) {
					for (Cedolino cedolino : cedolini) {
						col2 = TableWithIcons.getIcon(TableWithIcons.ICON_SUCCESS);
						col3 = getCellContentFoglio(cedolino);
						col4 = getCellContentDataElab(cedolino);
						col5 = getCellContentRetribNetta(cedolino);
						model.addRow(new Object[]{col1, col2, col3, col4, col5});
					}
					
				} else {
					col2 = TableWithIcons.getIcon(TableWithIcons.ICON_WARNING);
					final String nessunCed = "nessun cedolino";
					model.addRow(new Object[]{col1, col2, nessunCed, nessunCed, nessunCed});
				}
			}
		} else {
			col2 = TableWithIcons.getIcon(TableWithIcons.ICON_ERROR);
			final String nessunaPos = "nessuna posizione";
			model.addRow(new Object[]{col1, col2, nessunaPos, nessunaPos, nessunaPos});
		}

	}

	protected void afterTableUpdate() {
		// Hook for subclasses
	}

	/**
	 * Returns an empty cell when the Cedolino has no Tipofoglio.
	 */
	private String getCellContentFoglio(Cedolino cedolino) {
		String desc = "";
		Tipofoglio tipoFoglio = cedolino.getToTipofoglio();
		if (tipoFoglio != null) {
			desc = tipoFoglio.getDescrizione();
		}
		return desc;
	}

	/**
	 * Formats the last elaboration timestamp in DateFormat.SHORT style. Returns an empty string
	 * when it is null.
	 */
	private String getCellContentDataElab(Cedolino cedolino) {
		String str = "";
		Timestamp tsElab = cedolino.getUltimaelaborazione();
		if (tsElab != null) {
			str = DateUtils.dateToString(DateUtils.timestampToDate(tsElab), DateFormat.SHORT);
		}
		return str;
	}

	/**
	 * Returns an empty cell when there is no net total. Otherwise the formatting is left to
	 * Money.formatAsStringDefaultNull.
	 */
	private String getCellContentRetribNetta(Cedolino cedolino) {
		String str = "";
		BigDecimal importo = cedolino.getTotaleretribnetta();
		if (importo != null) {
			str = Money.formatAsStringDefaultNull(importo);
		}
		return str;
	}

	/**
	 * Resets the year and month to the current ones and clears both cascading combos. Sedeimpresa
	 * and Lavoratore stay disabled until changedImpresa or the checkbox enables them again. The
	 * map is not touched here.
	 */
	private void clearFields() {
		this.getComboBoxAnno().setSelectedAnnoCorrente();
		this.getComboBoxMese().selectCurrentMonth();
		this.getComboBoxImpresa().reset();
		
		this.getComboBoxSede().reset();
		this.getComboBoxSede().setEnabled(false);
		
		this.getCheckBoxLavoratore().setSelected(false);
		this.getComboBoxLavoratore().reset();
		this.getComboBoxLavoratore().setEnabled(false);
		
		this.getTable().getDataModel().clearData();
	}

	/**
	 * Order matters here. clearFields runs first, then the Impresa combo is loaded with the active
	 * firms of the session user, and the session's selected Impresa is preselected if there is
	 * one. changedImpresa is then called explicitly, so the Sedeimpresa and Lavoratore combos
	 * match that choice. Finally the Lavoratore combo's enabled state is re-synced with the
	 * unticked checkbox.
	 */
	public void update() {
		clearFields();
		this.getComboBoxImpresa().load(Impresa.getAllAttive(Global.session.getUtente()));
		Impresa impresa = Global.session.getImpresaSelezionata();
		if(impresa != null){
			this.getComboBoxImpresa().setImpresa(impresa);
		}
		changedImpresa();
		onCheckBoxLavoratoreSelected();
	}

	private MyPanelBase getPanelTop() {
		if (this.panelTop == null) {
			this.panelTop = new MyPanelBase();
			GridBagLayout gbl_panelTop = new GridBagLayout();
			gbl_panelTop.columnWeights = new double[]{0.0};
			this.panelTop.setLayout(gbl_panelTop);
			
			GridBagConstraints gbc_panelFilters = new GridBagConstraints();
			gbc_panelFilters.anchor = GridBagConstraints.WEST;
			gbc_panelFilters.insets = new Insets(10, 10, 5, 10);
			gbc_panelFilters.gridx = 0;
			gbc_panelFilters.gridy = 0;
			// Row 0 holds the filter grid and row 1 the Applica button.
			this.panelTop.add(getPanelFilters(), gbc_panelFilters);
			
			GridBagConstraints gbc_buttonApplica = new GridBagConstraints();
			gbc_buttonApplica.insets = new Insets(5, 10, 10, 10);
			gbc_buttonApplica.gridx = 0;
			gbc_buttonApplica.gridy = 1;
			this.panelTop.add(getButtonApplica(), gbc_buttonApplica);
		}
		return this.panelTop;
	}

	private ComboBoxImpresa getComboBoxImpresa() {
		if (this.comboBoxImpresa == null) {
			this.comboBoxImpresa = new ComboBoxImpresa();
			// Choosing an Impresa starts the cascade that reloads Sedeimpresa and then Lavoratore.
			this.comboBoxImpresa.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelLavoratori.this.changedImpresa();
				}
			});
		}
		return this.comboBoxImpresa;
	}

	private ComboBoxSedeimpresa getComboBoxSede() {
		if (this.comboBoxSede == null) {
			this.comboBoxSede = new ComboBoxSedeimpresa();
			this.comboBoxSede.setRequired(false);
			// A Sedeimpresa change only reloads the Lavoratore list. The table is refreshed only
			// through Applica.
			this.comboBoxSede.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelLavoratori.this.changedLavoratore();
				}
			});
		}
		return this.comboBoxSede;
	}

	private MyComboBoxMese getComboBoxMese() {
		if (this.comboBoxMese == null) {
			this.comboBoxMese = new MyComboBoxMese();
		}
		return this.comboBoxMese;
	}

	private MyComboBoxAnno getComboBoxAnno() {
		if (this.comboBoxAnno == null) {
			this.comboBoxAnno = new MyComboBoxAnno(200);
		}
		return this.comboBoxAnno;
	}

	/**
	 * Loads the sites of the chosen Impresa and enables the site combo only when an Impresa is
	 * selected. It then reloads the Lavoratore combo, which falls back to the Impresa list when no
	 * site is chosen.
	 */
	private void changedImpresa() {
		Impresa impresa = getImpresaSelezionata();
		this.getComboBoxSede().load(Sedeimpresa.getAll(impresa));
		this.getComboBoxSede().setEnabled(impresa != null);
		changedLavoratore();
	}

	public Impresa getImpresaSelezionata() {
		return this.getComboBoxImpresa().getImpresa();
	}

	public Sedeimpresa getSedeSelezionata() {
		return this.getComboBoxSede().getSedeimpresa();
	}

	public Lavoratore getLavoratoreSelezionato() {
		return this.getComboBoxLavoratore().getLavoratore();
	}

	public int getMeseSelezionato() {
		return this.getComboBoxMese().getMeseSelezionato();
	}

	public int getAnnoSelezionato() {
		return this.getComboBoxAnno().getAnnoSelezionato();
	}
	
	/**
	 * Converts the picker's Date to a Calendar for building the TimeInterval in applyFilters.
	 */
	public Calendar getDalSelezionato() {
		return DateUtils.date2Calendar(this.getComboBoxDal().getDate());
	}
	
	public Calendar getAlSelezionato() {
		return DateUtils.date2Calendar(this.getComboBoxAl().getDate());
	}

	/**
	 * Returns a new Task on every call, because a SwingWorker-based Task runs only once and cannot
	 * be reused for a second click.
	 */
	@Action
	public Task actionApplyFilters() {
		return new BackgroundTaskApplyFilters();
	}

	/**
	 * doInBackground posts a loading message and then does the whole refresh through applyFilters.
	 * succeeded clears the status bar once it completes.
	 */
	private class BackgroundTaskApplyFilters extends Task<Object, Void> {
		public BackgroundTaskApplyFilters() {
			super(GalrodorApp.getApp());
		}
		@Override
		protected Object doInBackground() {
			GalrodorApp.printOnStatusBar("Caricamento dati in corso...");
			PanelLavoratori.this.applyFilters();
			return null;
		}
		@Override
		protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar("");
		}
	}

	private MyButtonConferma getButtonApplica() {
		if (this.buttonApplica == null) {
			this.buttonApplica = new MyButtonConferma();
			this.buttonApplica.setText("Applica");
			// Each click builds a new task through actionApplyFilters and hands it to
			// GalrodorApp.runtTask.
			this.buttonApplica.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					GalrodorApp.runtTask(actionApplyFilters());
				}
			});
		}
		return this.buttonApplica;
	}
	
	/**
	 * Lays out a three-row grid. Row 0 holds Impresa, Sede, the Lavoratore checkbox and its combo.
	 * Row 1 holds the Mese radio with the month and Anno combos. Row 2 holds the Periodo radio
	 * with the dal/al pickers. Columns 1, 3 and 5 have weight 1.0, so they absorb extra width.
	 */
	private MyPanelBase getPanelFilters() {
		if (this.panelFilters == null) {
			this.panelFilters = new MyPanelBase();
			GridBagLayout gbl_panelFilters = new GridBagLayout();
			gbl_panelFilters.columnWidths = new int[]{0, 0, 0, 0, 0, 0, 0};
			gbl_panelFilters.rowHeights = new int[]{0, 0, 0, 0};
			gbl_panelFilters.columnWeights = new double[]{0.0, 1.0, 0.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
			gbl_panelFilters.rowWeights = new double[]{1.0, 0.0, 0.0, Double.MIN_VALUE};
			this.panelFilters.setLayout(gbl_panelFilters);
			
			MyLabel labelImpresa = new MyLabel("Impresa");
			GridBagConstraints gbc_labelImpresa = new GridBagConstraints();
			gbc_labelImpresa.anchor = GridBagConstraints.WEST;
			gbc_labelImpresa.insets = new Insets(10, 10, 5, 10);
			gbc_labelImpresa.gridx = 0;
			gbc_labelImpresa.gridy = 0;
			this.panelFilters.add(labelImpresa, gbc_labelImpresa);
			
			GridBagConstraints gbc_comboBoxImpresa = new GridBagConstraints();
			gbc_comboBoxImpresa.anchor = GridBagConstraints.WEST;
			gbc_comboBoxImpresa.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxImpresa.gridx = 1;
			gbc_comboBoxImpresa.gridy = 0;
			this.panelFilters.add(getComboBoxImpresa(), gbc_comboBoxImpresa);
			
			MyLabel labelSede = new MyLabel("Sede");
			GridBagConstraints gbc_labelSede = new GridBagConstraints();
			gbc_labelSede.anchor = GridBagConstraints.WEST;
			gbc_labelSede.insets = new Insets(10, 10, 5, 10);
			gbc_labelSede.gridx = 2;
			gbc_labelSede.gridy = 0;
			this.panelFilters.add(labelSede, gbc_labelSede);
			
			GridBagConstraints gbc_comboBoxSede = new GridBagConstraints();
			gbc_comboBoxSede.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSede.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxSede.gridx = 3;
			gbc_comboBoxSede.gridy = 0;
			this.panelFilters.add(getComboBoxSede(), gbc_comboBoxSede);
			
			GridBagConstraints gbc_checkBoxLavoratore = new GridBagConstraints();
			gbc_checkBoxLavoratore.anchor = GridBagConstraints.WEST;
			gbc_checkBoxLavoratore.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxLavoratore.gridx = 4;
			gbc_checkBoxLavoratore.gridy = 0;
			this.panelFilters.add(getCheckBoxLavoratore(), gbc_checkBoxLavoratore);
			
			GridBagConstraints gbc_comboBoxLavoratore = new GridBagConstraints();
			gbc_comboBoxLavoratore.anchor = GridBagConstraints.WEST;
			gbc_comboBoxLavoratore.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxLavoratore.gridx = 5;
			gbc_comboBoxLavoratore.gridy = 0;
			this.panelFilters.add(getComboBoxLavoratore(), gbc_comboBoxLavoratore);
			
			GridBagConstraints gbc_rdbtnNewRadioButton1 = new GridBagConstraints();
			gbc_rdbtnNewRadioButton1.anchor = GridBagConstraints.WEST;
			gbc_rdbtnNewRadioButton1.insets = new Insets(10, 10, 5, 10);
			gbc_rdbtnNewRadioButton1.gridx = 0;
			gbc_rdbtnNewRadioButton1.gridy = 1;
			this.panelFilters.add(getRdbtnNewRadioButton1(), gbc_rdbtnNewRadioButton1);
			
			GridBagConstraints gbc_comboBoxMese = new GridBagConstraints();
			gbc_comboBoxMese.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMese.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxMese.gridx = 1;
			gbc_comboBoxMese.gridy = 1;
			this.panelFilters.add(getComboBoxMese(), gbc_comboBoxMese);
			
			MyLabel labelAnno = new MyLabel("Anno");
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.insets = new Insets(10, 10, 5, 10);
			gbc_labelAnno.gridx = 2;
			gbc_labelAnno.gridy = 1;
			this.panelFilters.add(labelAnno, gbc_labelAnno);
			
			GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
			gbc_comboBoxAnno.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAnno.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAnno.gridx = 3;
			gbc_comboBoxAnno.gridy = 1;
			this.panelFilters.add(getComboBoxAnno(), gbc_comboBoxAnno);
			
			GridBagConstraints gbc_rdbtnNewRadioButton2 = new GridBagConstraints();
			gbc_rdbtnNewRadioButton2.anchor = GridBagConstraints.WEST;
			gbc_rdbtnNewRadioButton2.insets = new Insets(10, 10, 5, 10);
			gbc_rdbtnNewRadioButton2.gridx = 0;
			gbc_rdbtnNewRadioButton2.gridy = 2;
			this.panelFilters.add(getRdbtnNewRadioButton2(), gbc_rdbtnNewRadioButton2);
			
			GridBagConstraints gbc_comboBoxDal = new GridBagConstraints();
			gbc_comboBoxDal.anchor = GridBagConstraints.WEST;
			gbc_comboBoxDal.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxDal.gridx = 1;
			gbc_comboBoxDal.gridy = 2;
			this.panelFilters.add(getComboBoxDal(), gbc_comboBoxDal);
			
			GridBagConstraints gbc_mlblAl = new GridBagConstraints();
			gbc_mlblAl.anchor = GridBagConstraints.WEST;
			gbc_mlblAl.insets = new Insets(10, 10, 5, 10);
			gbc_mlblAl.gridx = 2;
			gbc_mlblAl.gridy = 2;
			this.panelFilters.add(getMlblAl(), gbc_mlblAl);
			
			GridBagConstraints gbc_comboBoxAl = new GridBagConstraints();
			gbc_comboBoxAl.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAl.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxAl.gridx = 3;
			gbc_comboBoxAl.gridy = 2;
			this.panelFilters.add(getComboBoxAl(), gbc_comboBoxAl);

			// The grouping uses the fields directly. This works only because
			// getRdbtnNewRadioButton1 and getRdbtnNewRadioButton2 were already called above in
			// this method; moving these lines earlier would add null buttons.
			ButtonGroup bg = new ButtonGroup();
			bg.add(this.rdbtnNewRadioButton1);
			bg.add(this.rdbtnNewRadioButton2);
		}
		return this.panelFilters;
	}

	private MyLabel getMlblAl() {
		if (this.mlblAl == null) {
			this.mlblAl = new MyLabel("al");
		}
		return this.mlblAl;
	}
	private MyDatePicker getComboBoxDal() {
		if (this.comboBoxDal == null) {
			this.comboBoxDal = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return this.comboBoxDal;
	}
	private MyDatePicker getComboBoxAl() {
		if (this.comboBoxAl == null) {
			this.comboBoxAl = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return this.comboBoxAl;
	}
	/**
	 * Month mode is the default, so isPerMese is true at startup. setSelected does not fire an
	 * ActionEvent, so radioButtonClicked does not run here. The enabled state of the pickers
	 * changes only when the user clicks a radio button.
	 */
	private JRadioButton getRdbtnNewRadioButton1() {
		if (this.rdbtnNewRadioButton1 == null) {
			this.rdbtnNewRadioButton1 = new JRadioButton("Mese");
			this.rdbtnNewRadioButton1.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					PanelLavoratori.this.radioButtonClicked();
				}
				
			});
			this.rdbtnNewRadioButton1.setSelected(true);
		}
		return this.rdbtnNewRadioButton1;
	}
	private JRadioButton getRdbtnNewRadioButton2() {
		if (this.rdbtnNewRadioButton2 == null) {
			this.rdbtnNewRadioButton2 = new JRadioButton("Periodo dal");
			this.rdbtnNewRadioButton2.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					PanelLavoratori.this.radioButtonClicked();
				}
				
			});
		}
		return this.rdbtnNewRadioButton2;
	}

	/**
	 * Month mode enables the mese/anno combos and disables the dal/al pickers; period mode does
	 * the reverse. These widgets are only enabled or disabled, never hidden.
	 */
	protected void radioButtonClicked() {
		boolean perMese = isPerMese();
		this.getComboBoxDal().setEnabled(!perMese);
		this.getComboBoxAl().setEnabled(!perMese);
		this.getComboBoxAnno().setEnabled(perMese);
		this.getComboBoxMese().setEnabled(perMese);
		if(perMese){
			int mese = getMeseSelezionato();
			int anno = getAnnoSelezionato();
		}
	}

	/**
	 * Reads the field without its getter, so it relies on the constructor having built the
	 * filters. When it returns false, applyFilters uses period mode.
	 */
	protected boolean isPerMese() {
		return this.rdbtnNewRadioButton1.isSelected();
	}
	
	/**
	 * Hides the period row and disables its radio button, so the month radio selected by default
	 * stays in effect. mlblAl is used directly, which requires the panel to have been constructed
	 * first.
	 */
	public void hidePeriodo(){
		this.rdbtnNewRadioButton2.setEnabled(false);
		this.getComboBoxDal().setVisible(false);
		this.getComboBoxAl().setVisible(false);
		this.mlblAl.setVisible(false);
		this.getRdbtnNewRadioButton2().setVisible(false);
	}

	/**
	 * Ticking the box only enables the Lavoratore combo. applyFilters reads the same flag to
	 * decide whether to query a single worker.
	 */
	private MyCheckBox getCheckBoxLavoratore() {
		if (this.checkBoxLavoratore == null) {
			this.checkBoxLavoratore = new MyCheckBox("Lavoratore");
			this.checkBoxLavoratore.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelLavoratori.this.onCheckBoxLavoratoreSelected();
				}
			});
		}
		return this.checkBoxLavoratore;
	}
	private ComboBoxLavoratore getComboBoxLavoratore() {
		if (this.comboBoxLavoratore == null) {
			this.comboBoxLavoratore = new ComboBoxLavoratore();
			this.comboBoxLavoratore.setRequired(false);
		}
		return this.comboBoxLavoratore;
	}
	/**
	 * Lists the workers of the chosen Sedeimpresa when one is set, and otherwise those of the
	 * Impresa.
	 */
	private void changedLavoratore() {
		Sedeimpresa sedeImpresa = getSedeSelezionata();
		Impresa impresa = getImpresaSelezionata();
		if (sedeImpresa != null) {
			this.getComboBoxLavoratore().load(Lavoratore.getList(sedeImpresa));
		} else {
			this.getComboBoxLavoratore().load(Lavoratore.getList(impresa));
		}
	}
	/**
	 * Unticking keeps the chosen Lavoratore in the combo, but applyFilters then ignores it.
	 */
	private void onCheckBoxLavoratoreSelected() {
		boolean selected = this.getCheckBoxLavoratore().isSelected();
		this.getComboBoxLavoratore().setEnabled(selected);
	}
}
