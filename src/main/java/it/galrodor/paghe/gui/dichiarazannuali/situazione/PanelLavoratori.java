/*
 * Swing panel that lists, for a chosen company and reference year, each worker in force that year
 * with three status icons: year-end IRPEF adjustment, TFR revaluation or liquidation, and presence
 * of the CU record. The Applica button and the bulk-close button start background Tasks, and both
 * reach applyFilters on the EDT through invokeAndWait; applyFilters rebuilds the table through
 * updateTable and the icon helpers. Year closing goes through the static chiudiAnno(Lavoratore,
 * int, boolean), which aggregates annual fiscal data through OperazioniAnnuali. The bulk close
 * runs it on every worker of the company, and the single close runs it on the selected row.
 * Components are built lazily by their getters and kept in fields, so code reaches them through
 * those getters.
 */
package it.galrodor.paghe.gui.dichiarazannuali.situazione;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.OperazioniAnnuali;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.TfrAnno;
import it.galrodor.paghe.logic.paghe.TfrLiquidato;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.TableWithIcons;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.jtable.cayenne.MyDataTableModel;
import it.galrodor.swing.legacy.IPanelGui;
import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

/**
 * Implements IPanelGui; update() is the entry point that resets the filters, and updateButtons
 * follows table selection.
 */
public class PanelLavoratori extends MyPanelWithTitle implements IPanelGui {

	private static final Logger LOGGER = Logger.getLogger(PanelLavoratori.class.getName());

	/**
	 * Lazily created components; each stays null until its getter first runs and is then reused.
	 */
	private MyPanelBase panel = null;
	private MyPanelBase panelTop = null;
	private MyPanelBase panelLegenda = null;
	private MyPanelBase panelCenter = null;
	private MyToolBar toolBar = null;

	private MyButtonConferma buttonApplica = null;
	private UFlatButton btnChiusuraAnnuale = null;
	private UFlatButton btnChiusuraSingola = null;

	private TableWithIcons table = null;
	private ComboBoxImpresa comboBoxImpresa;
	private MyComboBoxAnno comboBoxAnnoDenuncia = null;

	/**
	 * Only panel and toolbar are attached here; their getters create the children in turn, so the
	 * whole tree exists once the constructor returns.
	 */
	public PanelLavoratori() {
		setTitle("Lavoratori");
		addPanel(getPanel());
		addToolbar(getToolBar());
	}

	private MyPanelBase getPanel() {
		if (panel == null) {
			panel = new MyPanelBase();
			panel.setLayout(new BorderLayout(0, 0));
			panel.add(getPanelTop(), BorderLayout.NORTH);
			panel.add(getPanelCenter(), BorderLayout.CENTER);
		}
		return panel;
	}

	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getBtnChiusuraAnnuale());
			toolBar.addButton(getBtnChiusuraAnnualeSingoloLav());
		}
		return toolBar;
	}

	/**
	 * Bulk-close button; it starts disabled and updateTable enables it only when the chosen
	 * company has at least one worker for the year.
	 */
	private UFlatButton getBtnChiusuraAnnuale() {
		if (btnChiusuraAnnuale == null) {
			btnChiusuraAnnuale = new UFlatButton("Chiudi tutti");
			btnChiusuraAnnuale.setEnabled(false); // Finché non viene caricata l'impresa
			btnChiusuraAnnuale.setStandardIcon("magic-wand");
			final String msg2 = "Verrà eseguita la chiusura annuale dei lavoratori per cui non è stato già calcolaro il conguaglio Irpef.";
			btnChiusuraAnnuale.setToolTipText(msg2);
			btnChiusuraAnnuale.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The year is read when the button is clicked, so the confirmation text names
					// the year the task will actually use.
					final int anno = getComboBoxAnnoDenuncia().getAnnoSelezionato();
					String msg = "Verrà eseguita la chiusura annuale (anno " + anno + ") dei lavoratori per cui non è stato già calcolaro il conguaglio Irpef.";
					msg += Consts.NEW_LINE + "Continuare ?";
					boolean b = Global.showConfirm(msg);
					if (b == true) {
						// The close runs as a background Task so the UI stays responsive while
						// every worker is processed; the task reloads the table when it ends.
						GalrodorApp.runtTask(actionChiusuraAnnuale());
					}
				}
			});
		}
		return btnChiusuraAnnuale;
	}

	/**
	 * Single-close button; updateButtons enables it only while a table row is selected.
	 */
	private UFlatButton getBtnChiusuraAnnualeSingoloLav() {
		if (btnChiusuraSingola == null) {
			btnChiusuraSingola = new UFlatButton("Chiudi selezionato");
			btnChiusuraSingola.setEnabled(false); // Finché non viene selezionato il lavoratore !
			btnChiusuraSingola.setStandardIcon("lock");
			final String msg2 = "Verrà eseguita la chiusura annuale del solo lavoratore selezionato.";
			btnChiusuraSingola.setToolTipText(msg2);
			btnChiusuraSingola.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					final int anno = getComboBoxAnnoDenuncia().getAnnoSelezionato();
					String msg = "Verrà eseguita la chiusura annuale (anno " + anno + ") del lavoratore.";
					msg += Consts.NEW_LINE + "Continuare ?";
					boolean b = Global.showConfirm(msg);
					if (b == true) {
						// The row's entity is the Lavoratore stored as the extra fifth value of
						// each row by updateTable, so the cast holds for rows built there.
						IDataObject entity = getTable().getSelectedEntity();
						if (entity != null) {
							final Lavoratore lav = (Lavoratore) entity;
							// forced is true here, so a subordinate worker whose last position is
							// neither December nor end of employment is still closed; unlike the
							// bulk path, this runs synchronously on the EDT.
							b = chiudiAnno(lav, anno, true);
							if (b) {
								Global.showWarning("OK");
							}
							// The table is rebuilt whether or not the close succeeded, so the
							// icons show the current state; "OK" appears only when chiudiAnno
							// returns true.
							updateTable(getSelectedImpresa(), anno);
						}
					}
				}
			});
		}
		return btnChiusuraSingola;
	}

	/**
	 * Grid: company label and combo on row 0, year on row 1, Applica on row 3, and the legend
	 * spanning both columns on row 4.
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

			MyLabel labelAnnoRiferimento = new MyLabel("Anno riferimento");
			GridBagConstraints gbc_labelAnnoRiferimento = new GridBagConstraints();
			gbc_labelAnnoRiferimento.insets = new Insets(5, 10, 5, 10);
			gbc_labelAnnoRiferimento.anchor = GridBagConstraints.WEST;
			gbc_labelAnnoRiferimento.gridx = 0;
			gbc_labelAnnoRiferimento.gridy = 1;
			panelTop.add(labelAnnoRiferimento, gbc_labelAnnoRiferimento);
			GridBagConstraints gbc_comboBoxAnnoRif = new GridBagConstraints();
			gbc_comboBoxAnnoRif.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAnnoRif.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAnnoRif.gridx = 1;
			gbc_comboBoxAnnoRif.gridy = 1;
			panelTop.add(getComboBoxAnnoDenuncia(), gbc_comboBoxAnnoRif);

			GridBagConstraints gbc_buttonApplica = new GridBagConstraints();
			gbc_buttonApplica.anchor = GridBagConstraints.WEST;
			gbc_buttonApplica.insets = new Insets(5, 10, 5, 10);
			gbc_buttonApplica.gridx = 1;
			gbc_buttonApplica.gridy = 3;
			panelTop.add(getButtonApplica(), gbc_buttonApplica);

			GridBagConstraints gbc_panelLegenda = new GridBagConstraints();
			gbc_panelLegenda.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelLegenda.gridwidth = 2;
			gbc_panelLegenda.insets = new Insets(5, 10, 10, 10);
			gbc_panelLegenda.gridx = 0;
			gbc_panelLegenda.gridy = 4;
			panelTop.add(getPanelLegenda(), gbc_panelLegenda);
		}

		return panelTop;
	}

	/**
	 * The single row and column weights of 1.0 let the scroll pane, and with it the table, take
	 * all the space left in the center.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			gbl_panelCenter.rowWeights = new double[] { 1.0 };
			gbl_panelCenter.columnWeights = new double[] { 1.0 };
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(gbl_panelCenter);

			MyScrollPane scrollPane = new MyScrollPane();
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.gridx = 0;
			gbc_scrollPane.gridy = 0;
			panelCenter.add(scrollPane, gbc_scrollPane);

			scrollPane.setViewportView(getTable());
		}
		return panelCenter;
	}

	private TableWithIcons getTable() {
		if (table == null) {

			MyDataTableModel model = new MyDataTableModel();
			model.addColumn("Lavoratore");
			model.addColumn("Conguaglio");
			model.addColumn("Rivalutaz. Tfr");
			model.addColumn("Certificazione unica");

			// Renderers are shared across cells, so the background is set on every call in both
			// branches; otherwise a colour from one cell would leak into the next.
			table = new TableWithIcons() {
				public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
					Component c = super.prepareRenderer(renderer, row, column);

					if (isCellSelected(row, column)) {
						final Color active = ThemeFactory.getInstance().getColorActiveBackground();
						c.setBackground(active);
					} else {
						Color color = Color.WHITE;
						// Even rows (0, 2, 4…) are light gray and odd rows white, giving
						// alternating stripes; selected cells use the theme's active colour
						// instead.
						if (row % 2 == 0) {
							color = Color.LIGHT_GRAY;
						}
						c.setBackground(color);
					}

					return c;
				}
			};

			table.setRowSelectionAllowed(true);
			table.setRowHeight(30);
			table.setModel(model);
			// The first column holds the name and fiscal code, so it gets a wider preferred width
			// than the three icon columns.
			table.getColumnModel().getColumn(0).setPreferredWidth(200);
			// Registers this panel as the table's listener, which is how selection changes reach
			// updateButtons.
			table.addListener(this);
		}
		return table;
	}

	public MyComboBoxAnno getComboBoxAnnoDenuncia() {
		if (comboBoxAnnoDenuncia == null) {
			comboBoxAnnoDenuncia = new MyComboBoxAnno(200, 1, 0);
			comboBoxAnnoDenuncia.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateAnni();
				}
			});
			comboBoxAnnoDenuncia.fillYears(DateUtils.getAnnoCorrente(), 3, 0);
		}
		return comboBoxAnnoDenuncia;
	}

	private void updateAnni() {
	}

	private ComboBoxImpresa getComboBoxImpresa() {
		if (comboBoxImpresa == null) {
			comboBoxImpresa = new ComboBoxImpresa();
		}
		return comboBoxImpresa;
	}

	/**
	 * Only the company combo and the table rows are cleared here; the year is reset separately by
	 * update().
	 */
	private void clearFields() {
		getComboBoxImpresa().reset();
		MyDataTableModel model = getTable().getDataModel();
		model.clearData();
	}

	private Impresa getSelectedImpresa() {
		return getComboBoxImpresa().getImpresa();
	}

	/**
	 * Reads both filters at call time; the background tasks run this on the EDT, so the Swing
	 * combos are read there.
	 */
	private void applyFilters() {
		Impresa impresa = getSelectedImpresa();
		int annoRif = getComboBoxAnnoDenuncia().getAnnoSelezionato();
		updateTable(impresa, annoRif);
	}

	/**
	 * Always clears the model first, so a missing company or a non-positive year leaves an empty
	 * table and a disabled bulk button.
	 */
	private void updateTable(Impresa impresa, int annoRif) {

		MyDataTableModel model = getTable().getDataModel();
		model.clearData();

		if ((impresa != null) && (annoRif > 0)) {
			// Looked up once for the company and year and reused for every row; a null result
			// gives every worker the error icon in the CU column.
			Cuimpresa cuImpresa = Cuimpresa.getFirst(annoRif, impresa);
			List<Lavoratore> lavoratori = impresa.getLavoratoriInForzaPerAnno(annoRif);
			for (Lavoratore lavoratore : lavoratori) {
				String cognomenome = lavoratore.getCognomeNome();
				String cf = lavoratore.getCf();
				String col1 = Global.addHtmlTags(cognomenome + " (" + cf + ")");

				Icon col2 = getIconConguaglio(lavoratore, annoRif);
				Icon col3 = getIconTfr(lavoratore, annoRif);
				Icon col4 = getCuContent(cuImpresa, lavoratore);

				// The row carries five values for four declared columns; the trailing Lavoratore
				// is the entity the single-close action reads back.
				model.addRow(new Object[] { col1, col2, col3, col4, lavoratore });
			}
			if (ListUtils.isNotEmpty(lavoratori)) {
				getBtnChiusuraAnnuale().setEnabled(true);
			} else {
				getBtnChiusuraAnnuale().setEnabled(false);
			}
		} else {
			getBtnChiusuraAnnuale().setEnabled(false);
		}

		// A single change event is fired after all rows are added, instead of one per row.
		model.fireTableDataChanged();
	}

	/**
	 * Adjustment status takes priority: if the adjustment is done the icon is success even when
	 * closure would also match; closure alone gives warning; neither gives error.
	 */
	private Icon getIconConguaglio(Lavoratore lav, int anno) {
		int iconKey = TableWithIcons.ICON_ERROR;
		if (isConguaglioEffettuato(lav, anno)) {
			iconKey = TableWithIcons.ICON_SUCCESS; // Ok in verde
		} else if (isChiusuraAnnoEffettuata(lav, anno)) {
			iconKey = TableWithIcons.ICON_WARNING; // Warning in giallo
		}
		return TableWithIcons.getIcon(iconKey);
	}

	/**
	 * Success if any of these holds: TFR liquidated and the worker ceased in the year, worker
	 * hired in the year, or positive gross revaluation. Example: a worker ceased in the year, with
	 * no liquidation, not hired that year and with no revaluation, falls into the first branch
	 * with b12 true and b11 false, and gets warning.
	 */
	private Icon getIconTfr(Lavoratore lav, int anno) {
		int iconKey = TableWithIcons.ICON_ERROR; // Null in rosso
		boolean b11 = isTfrLiqidato(lav, anno); // Tfr già stato liquidato
		boolean b12 = lav.isCessato(anno); // Cessato
		boolean b1 = b11 && b12;

		boolean b2 = lav.isAssunto(anno); // Assunto
		boolean b3 = isTfrRivalutato(lav, anno);

		boolean b4 = isTuttoAFondoTfr(lav, anno);

		// With none of the success conditions true, the icon stays error unless the worker ceased
		// without a liquidated TFR.
		if (!b1 && !b2 && !b3 && !b4) {
			if (b12 && !b11) {
				iconKey = TableWithIcons.ICON_WARNING; // Warning in giallo. Cessato ma Tfr non liquidato.
			}
		} else {
			iconKey = TableWithIcons.ICON_SUCCESS; // Caso OK.
		}

		return TableWithIcons.getIcon(iconKey);
	}

	private boolean isTuttoAFondoTfr(Lavoratore lav, int anno) {
		// TODO: implementare
		return false;
	}

	/**
	 * Revaluation counts only when a TfrAnno exists for the worker and year and its gross
	 * revaluation is greater than zero.
	 */
	private boolean isTfrRivalutato(Lavoratore lav, int anno) {
		TfrAnno tfrAnno = TfrAnno.get(lav, anno);
		if (tfrAnno != null) {
			BigDecimal rivalutaz = tfrAnno.getRivalutazlorda();
			return MathUtils.isGreaterThanZero(rivalutaz);
		}
		return false;
	}

	/**
	 * Adds the gross TFR of every TFR_LIQUIDATO record for the year, starting from null; with no
	 * records the total is null. Example: two records of 1000 and -1000 give a total of 0, which
	 * is not greater than zero, so this returns false.
	 */
	private boolean isTfrLiqidato(Lavoratore lav, int anno) {
		BigDecimal totTfrLiquidato = null;
		List<TfrLiquidato> tfrLiquidati = TfrLiquidato.getList(lav, anno, TfrLiquidato.TipoTfrLiquidato.TFR_LIQUIDATO);
		if (ListUtils.isNotEmpty(tfrLiquidati)) {
			for (TfrLiquidato tfrLiquidato : tfrLiquidati) {
				BigDecimal tfrLordo = tfrLiquidato.getTfrlordo();
				totTfrLiquidato = MathUtils.sumWithNull(new BigDecimal[] { totTfrLiquidato, tfrLordo });
			}
		}
		return MathUtils.isGreaterThanZero(totTfrLiquidato);
	}

	/**
	 * Three outcomes: no CU for the company or worker gives error, a worker CU with no records
	 * gives warning, and a worker CU with at least one record gives success.
	 */
	private Icon getCuContent(Cuimpresa cuImpresa, Lavoratore lav) {
		int iconKey = TableWithIcons.ICON_ERROR; // Null in rosso
		if ((cuImpresa != null) && (lav != null)) {
			Culavoratore cuLav = Culavoratore.get(cuImpresa, lav);
			if (cuLav != null) {
				List<Culavrecord> records = Culavrecord.getList(cuLav);
				if (ListUtils.isNotEmpty(records)) {
					LOGGER.fine("La cu per il lavoratore è stata creata e compilata");
					iconKey = TableWithIcons.ICON_SUCCESS; // ok in verde
				} else {
					LOGGER.fine("La cu per il lavoratore è stata creata ma NON è stata compilata");
					iconKey = TableWithIcons.ICON_WARNING; // warning in giallo
				}
			}
		}
		return TableWithIcons.getIcon(iconKey);
	}

	/**
	 * Three rows, one per icon key (success, warning, error); each row has a text label that sums
	 * up what that icon means across the three columns.
	 */
	private MyPanelBase getPanelLegenda() {
		if (panelLegenda == null) {
			panelLegenda = new MyPanelBase();
			panelLegenda.setBorderTitle("Legenda");
			panelLegenda.setLayout(new GridBagLayout());

			GridBagConstraints gbc_lblLeg1 = new GridBagConstraints();
			gbc_lblLeg1.anchor = GridBagConstraints.WEST;
			gbc_lblLeg1.insets = new Insets(5, 5, 5, 5);
			gbc_lblLeg1.gridx = 0;
			gbc_lblLeg1.gridy = 0;
			final MyLabel lblLeg1 = new MyLabel(TableWithIcons.getIcon(TableWithIcons.ICON_SUCCESS));
			lblLeg1.setText("");
			panelLegenda.add(lblLeg1, gbc_lblLeg1);

			GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
			gbc_lblNewLabel_1.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_1.insets = new Insets(5, 2, 5, 0);
			gbc_lblNewLabel_1.gridx = 1;
			gbc_lblNewLabel_1.gridy = 0;
			final MyLabel lblNewLabel_1 = new MyLabel("Conguaglio effettuato - Tfr rivalutato o liquidato - Cu elaborata");
			panelLegenda.add(lblNewLabel_1, gbc_lblNewLabel_1);

			GridBagConstraints gbc_lblLeg2 = new GridBagConstraints();
			gbc_lblLeg2.anchor = GridBagConstraints.WEST;
			gbc_lblLeg2.insets = new Insets(5, 5, 5, 5);
			gbc_lblLeg2.gridx = 0;
			gbc_lblLeg2.gridy = 1;
			final MyLabel lblLeg2 = new MyLabel(TableWithIcons.getIcon(TableWithIcons.ICON_WARNING));
			lblLeg2.setText("");
			panelLegenda.add(lblLeg2, gbc_lblLeg2);

			GridBagConstraints gbc_lblNewLabel_3 = new GridBagConstraints();
			gbc_lblNewLabel_3.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_3.insets = new Insets(5, 2, 5, 0);
			gbc_lblNewLabel_3.gridx = 1;
			gbc_lblNewLabel_3.gridy = 1;
			final MyLabel lblNewLabel_3 = new MyLabel("Chiusura annuale effettuata - Tfr non liquidato - Cu non compilata");
			panelLegenda.add(lblNewLabel_3, gbc_lblNewLabel_3);

			GridBagConstraints gbc_lblLeg3 = new GridBagConstraints();
			gbc_lblLeg3.anchor = GridBagConstraints.WEST;
			gbc_lblLeg3.insets = new Insets(5, 5, 0, 5);
			gbc_lblLeg3.gridx = 0;
			gbc_lblLeg3.gridy = 2;
			final MyLabel lblLeg3 = new MyLabel(TableWithIcons.getIcon(TableWithIcons.ICON_ERROR));
			lblLeg3.setText("");
			panelLegenda.add(lblLeg3, gbc_lblLeg3);

			GridBagConstraints gbc_lblNewLabel_5 = new GridBagConstraints();
			gbc_lblNewLabel_5.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel_5.insets = new Insets(5, 2, 0, 0);
			gbc_lblNewLabel_5.gridx = 1;
			gbc_lblNewLabel_5.gridy = 2;
			final MyLabel lblNewLabel_5 = new MyLabel("Conguaglio o chiusura non effettuati - Tfr non rivalutato - Cu assente");
			panelLegenda.add(lblNewLabel_5, gbc_lblNewLabel_5);
		}
		return panelLegenda;
	}

	/**
	 * Used by the Applica button; returns a new Task each time, so earlier runs do not share state
	 * with later ones.
	 */
	@Action
	public Task actionApplyFilters() {
		return new BackgroundTaskApplyFilters();
	}

	@Action
	public Task actionChiusuraAnnuale() {
		return new BackgroundTaskChiusuraAnnuale();
	}

	private class BackgroundTaskApplyFilters extends Task<Object, Void> {
		public BackgroundTaskApplyFilters() {
			super(GalrodorApp.getApp());
		}

		@Override
		protected Object doInBackground() throws Exception {
			// doInBackground runs off the EDT, so the table update is passed to the EDT with
			// invokeAndWait, which blocks until applyFilters has finished.
			GalrodorApp.printOnStatusBar("Caricamento dati in corso...");
			javax.swing.SwingUtilities.invokeAndWait(() -> applyFilters());
			return null;
		}

		@Override
		protected void succeeded(Object result) {
			// Runs on the EDT.
			GalrodorApp.printOnStatusBar("");
		}
	}

	private class BackgroundTaskChiusuraAnnuale extends Task<Object, Void> {
		public BackgroundTaskChiusuraAnnuale() {
			super(GalrodorApp.getApp());
		}

		@Override
		protected Object doInBackground() throws Exception {
			// The closing runs on the worker thread, then the table is reloaded on the EDT in the
			// same way as Applica, so the icons show the new state once the task ends.
			GalrodorApp.printOnStatusBar("Chiusura annuale in corso...");
			chiudiAnno();
			GalrodorApp.printOnStatusBar("Caricamento dati in corso...");
			javax.swing.SwingUtilities.invokeAndWait(() -> applyFilters());
			return null;
		}

		@Override
		protected void succeeded(Object result) {
			// Runs on the EDT.
			GalrodorApp.printOnStatusBar("");
		}
	}

	private MyButtonConferma getButtonApplica() {
		if (buttonApplica == null) {
			buttonApplica = new MyButtonConferma();
			buttonApplica.setText("Applica");
			buttonApplica.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					GalrodorApp.runtTask(actionApplyFilters());
				}
			});
		}
		return buttonApplica;
	}

	/**
	 * Public static so other code can query the closure state without an instance; it only
	 * forwards to OperazioniAnnuali.
	 */
	public static boolean isChiusuraAnnoEffettuata(Lavoratore lav, int anno) {
		return OperazioniAnnuali.isChiusuraAnnoEffettuata(lav, anno);
	}

	/**
	 * Checks only the last position of the year for a year-end adjustment; chiudiAnno uses the
	 * same test to skip workers already adjusted.
	 */
	public static boolean isConguaglioEffettuato(Lavoratore lav, int anno) {
		return OperazioniAnnuali.isConguaglioFineAnnoPresenteInUltimaPosizioneAnno(lav, anno); // Calcolo conguaglio fine anno effettuato.
	}

	/**
	 * Bulk close with forced false, so subordinate workers whose last position is neither December
	 * nor end of employment are skipped with a warning.
	 */
	private void chiudiAnno() {
		Impresa impresa = getSelectedImpresa();
		final int anno = getComboBoxAnnoDenuncia().getAnnoSelezionato();
		// Workers come from Lavoratore.getLavoratori, not from the in-force list used to build the
		// table; a null or empty list does nothing.
		List<Lavoratore> lavoratori = Lavoratore.getLavoratori(impresa, anno);
		if (ListUtils.isNotEmpty(lavoratori)) {
			for (Lavoratore lav : lavoratori) {
				try {
					// Each worker runs in its own try, so an exception is printed and the loop
					// goes on with the next worker.
					chiudiAnno(lav, anno, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns true when annual data were aggregated. The parasubordinate branch always returns
	 * true; the subordinate branch returns true only when it aggregates. forced affects only
	 * subordinate workers.
	 */
	public static boolean chiudiAnno(Lavoratore lav, final int anno, boolean forced) {
		boolean b = false;
		if (lav.isParasubordinato()) {
			Parasubordinato para = lav.getToParasubordinato();
			Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, anno);
			OperazioniAnnuali.aggregaDatiAnnuali(pfa);
			LOGGER.log(Level.INFO, "Ho chiuso la posizione " + anno + " per " + lav.getCognomeNome() + ". Sono state ricalcolate irpef dovuta e addizionali");
			// Besides the competence year, any other cash year of the positions is aggregated too,
			// since those positions belong to a different year's fiscal record.
			List<Posizioneparasubordinato> list = Posizioneparasubordinato.getPerCompetenza(para, anno);
			if (list != null) {
				// The set removes repeated years. Example: competence year N with positions paid
				// in N, N+1 and N+1 gives anni = {N+1}, so N+1 is aggregated once after N; a cash
				// year of 0 or less is ignored.
				Set<Integer> anni = new HashSet<Integer>();
				for (Posizioneparasubordinato posPara : list) {
					final Posizionelavoratore posizioneLav = posPara.getToPosizionelavoratore();
					final int annoCassa = posizioneLav.getAnno();
					if ((annoCassa > 0) && (annoCassa != anno)) {
						anni.add(annoCassa);
					}
				}
				for (Integer anno2 : anni) {
					pfa = Posizionefiscaleanno.get(lav, anno2);
					OperazioniAnnuali.aggregaDatiAnnuali(pfa);
					LOGGER.log(Level.INFO, "Ho chiuso la posizione " + anno2 + " per " + lav.getCognomeNome() + ". Sono state ricalcolate irpef dovuta e addizionali");
				}
			}
			b = true;
		} else {
			Subordinato sub = lav.getToSubordinato();
			// Only the last position in force for the year decides whether a subordinate worker
			// can be closed; with none, a warning is logged and false is returned.
			Posizionesubordinato lastPosSub = Posizionesubordinato.getLastInForza(sub, anno);
			if (lastPosSub == null) {
				LOGGER.log(Level.WARNING, "Per il lavorarore " + lav.getCognomeNome() + " non esiste alcuna posizione per l'anno " + anno);
			} else {
				Mese mese = lastPosSub.getTimeMese();
				// A December position or an end-of-employment position allows closing; forced
				// overrides both.
				if (mese.isDicembre() || lastPosSub.isFineRapporto() || forced) {
					// An existing year-end adjustment blocks re-aggregation and makes the method
					// return false with no log line.
					if (!isConguaglioEffettuato(lav, anno)) {
						Posizionefiscaleanno pfa = Posizionefiscaleanno.get(lav, anno);
						OperazioniAnnuali.aggregaDatiAnnuali(pfa);
						LOGGER.log(Level.INFO, "Ho chiuso posizione annuale per " + lav.getCognomeNome() + ". Sono state ricalcolate irpef dovuta e addizionali");
						b = true;
					}
				} else {
					LOGGER.log(Level.WARNING, "Per il lavorarore " + lav.getCognomeNome() + " non esiste posizione di fine rapporto o di fine anno. Quindi non verrà chiusa la situazioen annuale.");
				}
			}
		}

		return b;
	}

	public void setGuiEnabled(boolean b) {

	}

	public void setGuiEditable(boolean b) {

	}

	/**
	 * Reads the table field directly; the constructor has already built it through getPanel, so it
	 * is not null once the panel exists.
	 */
	public void updateButtons() {
		IDataObject entity = table.getSelectedEntity();
		boolean b = (entity != null);
		getBtnChiusuraAnnualeSingoloLav().setEnabled(b);
	}

	public void updateFields() {

	}

	/**
	 * Resets the view: clears rows, preselects the previous calendar year, loads the user's active
	 * companies and then selects the session company if there is one. The table stays empty until
	 * Applica is pressed.
	 */
	public void update() {
		clearFields();
		int anno = DateUtils.getAnnoCorrente();
		// The previous year is the default, since annual closing, adjustment and CU normally refer
		// to the year that has just ended.
		getComboBoxAnnoDenuncia().setYear(anno - 1);
		getComboBoxImpresa().load(Impresa.getAllAttive(Global.session.getUtente()));
		Impresa impresa = Global.session.getImpresaSelezionata();
		if (impresa != null) {
			getComboBoxImpresa().setImpresa(impresa);
		}
	}

}
