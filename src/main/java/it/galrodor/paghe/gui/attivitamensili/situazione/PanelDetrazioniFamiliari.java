/*
 * Shows, for the workers of a chosen company and optional site, whether the family deductions on
 * their payroll positions agree with the assegno unico flag. The user sets the company, site, year
 * and optional month in the top panel. Applica starts a background task, which hands the table
 * rebuild back to the event thread. Each rebuild installs a fresh table model whose columns depend
 * on the month checkbox. In month mode there is one row per position with dependent children, and
 * in year mode one row per worker with one outcome icon per month. update() resets the filters and
 * reloads the companies, and every company change reloads the site combo.
 */
package it.galrodor.paghe.gui.attivitamensili.situazione;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.paghe.Posizionefamiliare;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresa;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.TableWithIcons;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.swing.jtable.cayenne.MyDataTableModel;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.Icon;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PanelDetrazioniFamiliari extends MyPanelWithTitle {

	/**
	 * Every component field below stays null until its getter first runs, so code must always go
	 * through the getter rather than read the field directly.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelTop = null;
	private MyCheckBox checkBoxMese = null;
	private MyComboBoxMese comboBoxMese = null;
	private MyComboBoxAnno comboBoxAnno = null;
	private ComboBoxImpresa comboBoxImpresa = null;
	private ComboBoxSedeimpresa comboBoxSede = null;
	private TableWithIcons table = null;
	private MyScrollPane scrollPane = null;
	private MyButtonConferma buttonApplica = null;
	private MyPanelBase panelFilters;

	/**
	 * Costruttore.
	 */
	public PanelDetrazioniFamiliari() {
		// addPanel(getPanelCenter()) builds the whole component tree. This reaches initTableModel
		// while the checkbox is still unselected, so the first model has the twelve-month layout.
		super();
		setTitle("Detrazioni familiari");
		addPanel(getPanelCenter());
	}

	// === PANEL CENTER ===

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new BorderLayout(0, 0));
			panelCenter.add(getPanelTop(), BorderLayout.NORTH);
			panelCenter.add(getScrollPane(), BorderLayout.CENTER);
		}
		return panelCenter;
	}

	// === SCROLL PANE ===

	private MyScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new MyScrollPane();
			scrollPane.setViewportView(getTable());
		}
		return scrollPane;
	}

	// === TABLE ===

	protected TableWithIcons getTable() {
		if (table == null) {
			table = new TableWithIcons() {
				@Override
				public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
					Component c = super.prepareRenderer(renderer, row, column);
					Color color = Color.WHITE;
					// Rows are shaded by row index, so rows 0, 2, 4 are light gray and rows 1, 3,
					// 5 are white.
					if ((row % 2) == 0) {
						color = Color.LIGHT_GRAY;
					}
					c.setBackground(color);
					return c;
				}
			};
			// The table field is assigned on the line above before this call, because
			// initTableModel calls getTable() itself and would otherwise create the table again.
			initTableModel();
			table.setRowSelectionAllowed(false);
			table.setRowHeight(30);
		}
		return table;
	}

	/**
	 * Each call creates an empty model and installs it on the table, which discards the previous
	 * rows and columns, and returns the model for the caller to fill. Month layout needs the
	 * checkbox checked and a month greater than 0, giving 6 columns. Otherwise there are 13
	 * columns, the worker plus twelve months. updateTable tests the same condition, so the row
	 * arrays it builds always match the column count.
	 */
	private MyDataTableModel initTableModel() {
		MyDataTableModel model = new MyDataTableModel();
		model.addColumn("Lavoratore");
		if (getCheckBoxMese().isSelected() && getComboBoxMese().getMeseSelezionato() > 0) {
			model.addColumn("Figli a carico");
			model.addColumn("Assegno unico");
			model.addColumn("Detrazioni figli");
			model.addColumn("Detrazioni famiglie numerose");
			model.addColumn("Esito verifica");
		} else {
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
		}
		getTable().setModel(model);
		// Set width of the first column (e.g. html codes might be long)
		getTable().getColumnModel().getColumn(0).setPreferredWidth(200);
		return model;
	}

	/**
	 * This runs on the event thread through invokeAndWait in the background task, since it reads
	 * the combos and replaces the table model.
	 */
	private void applyFilters() {
		Impresa impresa = getImpresaSelezionata();
		Sedeimpresa sede = getSedeSelezionata();

		int mese = getMeseSelezionato();
		int anno = getAnnoSelezionato();
		updateTable(impresa, sede, mese, anno);
	}

	/**
	 * If the company is null or the year is not positive, no rows are added, but the new empty
	 * model is still installed, so the table ends up cleared.
	 */
	private void updateTable(Impresa impresa, Sedeimpresa sede, int mese, int anno) {
		MyDataTableModel model = initTableModel();
		if (impresa != null && anno > 0) {
			if (mese > 0 && getCheckBoxMese().isSelected()) {
				// This is month mode: one row is added for each position of the month that has at
				// least one dependent child.
				List<Lavoratore> lavList = impresa.getLavoratoriInForzaPerMese(mese, anno, sede);
				if (ListUtils.isNotEmpty(lavList)) {
					for (Lavoratore lav : lavList) {
						String str = lav.getCognomeNome();
						// The label is the worker's name plus the hire date as dd/MM/yy for a
						// subordinate worker, or "(parasub)" for anyone else.
						if (lav.isSubordinato()) {
							str += " (" + DateUtils.date2String(lav.getAssunzionedata(), "dd/MM/yy") + ")";
						} else {
							str += " (parasub)";
						}
						String col1 = Global.addHtmlTags(str);
						int col2 = 0;
						Icon col3 = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
						String col4 = "";
						String col5 = "";
						Icon col6 = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);

						// A worker with two positions with children in the month gets two rows. A
						// worker with no such position gets no row at all.
						List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(lav, mese, anno);
						if (ListUtils.isNotEmpty(posLavList)) {
							for (Posizionelavoratore posLav : posLavList) {
								int figliACarico = ListUtils.getSize(Posizionefamiliare.getFigliACaricoFromPosFam(posLav));
								if (figliACarico > 0) {
									// Every row overwrites col2 through col6 here, so values from
									// an earlier position of the same worker never leak into the
									// next row.
									col2 = figliACarico;
									boolean bAssegnoUnico = Posizioneprevidenziale.isAssegnoUnico(posLav);
									BigDecimal detrazFigli = null;
									BigDecimal detrazFamNum = null;
									List<Posizionefiscaledetraz> posFiscaleDetrazList = Posizionefiscaledetraz.get(posLav);
									if (ListUtils.isNotEmpty(posFiscaleDetrazList)) {
										for (Posizionefiscaledetraz posFiscaleDetraz : posFiscaleDetrazList) {
											// The amounts are summed across all deduction records
											// with sumWithNull, starting from null. For example,
											// records of 100 and 50 give 150. With no records the
											// sum stays null.
											detrazFigli = MathUtils.sumWithNull(new BigDecimal[] { detrazFigli, posFiscaleDetraz.getDetrazfigli() });
											detrazFamNum = MathUtils.sumWithNull(new BigDecimal[] { detrazFamNum, posFiscaleDetraz.getDetrazfamiglianumerosa() });
										}
									}
									col4 = Money.formatAsStringDefaultZero(detrazFigli);
									col5 = Money.formatAsStringDefaultZero(detrazFamNum);
									boolean bEsito = false;
									// col3 only displays the assegno unico flag, as a success icon
									// when it is set and an error icon when it is not. The verdict
									// is bEsito. With the flag set, it passes only if both sums
									// are zero or null, so detrazFigli = 150 fails. Without the
									// flag, it passes if at least one sum is non-zero, so both
									// zero fails.
									if (bAssegnoUnico) {
										col3 = TableWithIcons.getIcon(TableWithIcons.ICON_SUCCESS);
										bEsito = MathUtils.isZeroOrNull(detrazFigli) && MathUtils.isZeroOrNull(detrazFamNum);
									} else {
										col3 = TableWithIcons.getIcon(TableWithIcons.ICON_ERROR);
										bEsito = !MathUtils.isZeroOrNull(detrazFigli) || !MathUtils.isZeroOrNull(detrazFamNum);
									}
									if (bEsito) {
										col6 = TableWithIcons.getIcon(TableWithIcons.ICON_SUCCESS);
									} else {
										col6 = TableWithIcons.getIcon(TableWithIcons.ICON_ERROR);
									}
									model.addRow(new Object[] { col1, col2, col3, col4, col5, col6 });
								}
							}
						}

					}
				}
			} else {
				// This is year mode: one row per worker in force during the year, with an outcome
				// icon for each month.
				List<Lavoratore> lavList = impresa.getLavoratoriInForzaPerAnno(anno, sede);
				if (ListUtils.isNotEmpty(lavList)) {
					for (Lavoratore lav : lavList) {
						String str = lav.getCognomeNome();
						if (lav.isSubordinato()) {
							str += " (" + DateUtils.date2String(lav.getAssunzionedata(), "dd/MM/yy") + ")";
						} else {
							str += " (parasub)";
						}

						// colonna per ogni mese dell'anno
						boolean hasFigliNellAnno = false;
						String col1 = Global.addHtmlTags(str);
						Icon colGen = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
						Icon colFeb = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
						Icon colMar = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
						Icon colApr = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
						Icon colMag = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
						Icon colGiu = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
						Icon colLug = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
						Icon colAgo = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
						Icon colSet = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
						Icon colOtt = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
						Icon colNov = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
						Icon colDic = TableWithIcons.getIcon(TableWithIcons.ICON_BLANK);
						// Positions are queried month by month, from 1 to 12. A month with no
						// positions, or only positions without children, keeps the blank icon.
						for (int i = 1; i <= 12; i++) {
							List<Posizionelavoratore> posLavList = Posizionelavoratore.getList(lav, i, anno);
							if (ListUtils.isNotEmpty(posLavList)) {
								for (Posizionelavoratore posLav : posLavList) {
									int figliACarico = ListUtils.getSize(Posizionefamiliare.getFigliACaricoFromPosFam(posLav));
									// This flag becomes true as soon as any position in any month
									// has children. Workers for whom it never becomes true are
									// left out of the table.
									hasFigliNellAnno = hasFigliNellAnno || figliACarico > 0;
									if (figliACarico > 0) {
										boolean bAssegnoUnico = Posizioneprevidenziale.isAssegnoUnico(posLav);
										BigDecimal detrazFigli = null;
										BigDecimal detrazFamNum = null;
										List<Posizionefiscaledetraz> posFiscaleDetrazList = Posizionefiscaledetraz.get(posLav);
										if (ListUtils.isNotEmpty(posFiscaleDetrazList)) {
											for (Posizionefiscaledetraz posFiscaleDetraz : posFiscaleDetrazList) {
												detrazFigli = MathUtils.sumWithNull(new BigDecimal[] { detrazFigli, posFiscaleDetraz.getDetrazfigli() });
												detrazFamNum = MathUtils.sumWithNull(new BigDecimal[] { detrazFamNum, posFiscaleDetraz.getDetrazfamiglianumerosa() });
											}
										}
										// The pass rule is the same as in month mode. If one month
										// has several positions with children, the last one
										// processed decides that month's icon.
										boolean bEsito = false;
										if (bAssegnoUnico) {
											bEsito = MathUtils.isZeroOrNull(detrazFigli) && MathUtils.isZeroOrNull(detrazFamNum);
										} else {
											bEsito = !MathUtils.isZeroOrNull(detrazFigli) || !MathUtils.isZeroOrNull(detrazFamNum);
										}
										Icon colEsito = null;
										if (bEsito) {
											colEsito = TableWithIcons.getIcon(TableWithIcons.ICON_SUCCESS);
										} else {
											colEsito = TableWithIcons.getIcon(TableWithIcons.ICON_ERROR);
										}

										// i always runs from 1 to 12, so exactly one of these
										// branches stores the icon in its month's column.
										if (i == 1) {
											colGen = colEsito;
										} else if (i == 2) {
											colFeb = colEsito;
										} else if (i == 3) {
											colMar = colEsito;
										} else if (i == 4) {
											colApr = colEsito;
										} else if (i == 5) {
											colMag = colEsito;
										} else if (i == 6) {
											colGiu = colEsito;
										} else if (i == 7) {
											colLug = colEsito;
										} else if (i == 8) {
											colAgo = colEsito;
										} else if (i == 9) {
											colSet = colEsito;
										} else if (i == 10) {
											colOtt = colEsito;
										} else if (i == 11) {
											colNov = colEsito;
										} else if (i == 12) {
											colDic = colEsito;
										}
									}
								}
							}
						}
						if (hasFigliNellAnno) {
							// The 13 cells match the year layout that initTableModel created for
							// this same condition.
							model.addRow(new Object[] { col1, colGen, colFeb, colMar, colApr, colMag, colGiu, colLug, colAgo, colSet, colOtt, colNov, colDic });
						}
					}
				}
			}
		}
		// Listeners are notified only once, after all rows have been added.
		model.fireTableDataChanged();
		// This hook does nothing here. Subclasses can override it, and it is called after every
		// rebuild, including one that produced no rows.
		afterTableUpdate();
	}

	protected void afterTableUpdate() {
	}

	/**
	 * After this reset the checkbox is unchecked and the month combo disabled, so the next apply
	 * uses year mode. The site combo stays disabled until changedImpresa enables it.
	 */
	private void clearFields() {
		getComboBoxAnno().setSelectedAnnoCorrente();
		getComboBoxMese().selectCurrentMonth();
		getComboBoxMese().setEnabled(false);
		getCheckBoxMese().setSelected(false);
		getComboBoxImpresa().reset();
		getComboBoxSede().reset();
		getComboBoxSede().setEnabled(false);
		getTable().getDataModel().clearData();
	}

	/**
	 * Aggiorna la pagina
	 */
	public void update() {
		// The order matters: reset the filters, load the active companies for the session user,
		// preselect the session's company, then call changedImpresa directly so the site list
		// matches the selection. The table is not rebuilt here; that happens only on Applica.
		clearFields();
		getComboBoxImpresa().load(Impresa.getAllAttive(Global.session.getUtente()));
		Impresa impresa = Global.session.getImpresaSelezionata();
		if (impresa != null) {
			getComboBoxImpresa().setImpresa(impresa);
		}
		changedImpresa();
	}

	// === PANEL TOP ===

	private MyPanelBase getPanelTop() {
		if (panelTop == null) {
			panelTop = new MyPanelBase();
			GridBagLayout gbl_panelTop = new GridBagLayout();
			// The filters sit in row 0, anchored west. The Applica button sits in row 1 with the
			// default centered anchor.
			gbl_panelTop.columnWeights = new double[] { 0.0 };
			panelTop.setLayout(gbl_panelTop);
			GridBagConstraints gbc_panelFilters = new GridBagConstraints();
			gbc_panelFilters.anchor = GridBagConstraints.WEST;
			gbc_panelFilters.insets = new Insets(10, 10, 5, 10);
			gbc_panelFilters.gridx = 0;
			gbc_panelFilters.gridy = 0;
			panelTop.add(getPanelFilters(), gbc_panelFilters);
			GridBagConstraints gbc_buttonApplica = new GridBagConstraints();
			gbc_buttonApplica.insets = new Insets(5, 10, 10, 10);
			gbc_buttonApplica.gridx = 0;
			gbc_buttonApplica.gridy = 1;
			panelTop.add(getButtonApplica(), gbc_buttonApplica);
		}
		return panelTop;
	}

	/**
	 * This method initializes comboBoxImpresa
	 * 
	 * @return ComboBoxImpresa
	 */
	private ComboBoxImpresa getComboBoxImpresa() {
		if (comboBoxImpresa == null) {
			comboBoxImpresa = new ComboBoxImpresa();
			// Every action event from the company combo reloads the site list for the newly
			// selected company.
			comboBoxImpresa.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					changedImpresa();
				}
			});
		}
		return comboBoxImpresa;
	}

	private ComboBoxSedeimpresa getComboBoxSede() {
		if (comboBoxSede == null) {
			comboBoxSede = new ComboBoxSedeimpresa();
			// The site can be left empty, and its null value then reaches updateTable as the sede
			// argument.
			comboBoxSede.setRequired(false);
		}
		return comboBoxSede;
	}

	/**
	 * This method initializes checkBoxMese
	 * 
	 * @return MyCheckBox
	 */
	private MyCheckBox getCheckBoxMese() {
		if (checkBoxMese == null) {
			checkBoxMese = new MyCheckBox("Mese");
			checkBoxMese.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Toggling the checkbox only enables or disables the month combo. The table's
					// layout changes at the next apply, not here.
					getComboBoxMese().setEnabled(getCheckBoxMese().isSelected());
				}
			});
		}
		return checkBoxMese;
	}

	private MyComboBoxMese getComboBoxMese() {
		if (comboBoxMese == null) {
			comboBoxMese = new MyComboBoxMese();
		}
		return comboBoxMese;
	}

	private MyComboBoxAnno getComboBoxAnno() {
		if (comboBoxAnno == null) {
			comboBoxAnno = new MyComboBoxAnno(200);
		}
		return comboBoxAnno;
	}

	// === EVENTS ===

	private void changedImpresa() {
		// The site combo is reloaded from the selected company and is enabled only while a company
		// is selected.
		Impresa impresa = getImpresaSelezionata();
		getComboBoxSede().load(Sedeimpresa.getAll(impresa));
		getComboBoxSede().setEnabled(impresa != null);
	}

	/**
	 * These four getters read the current combo values, and applyFilters uses them to build its
	 * query.
	 */
	public Impresa getImpresaSelezionata() {
		return getComboBoxImpresa().getImpresa();
	}

	public Sedeimpresa getSedeSelezionata() {
		return getComboBoxSede().getSedeimpresa();
	}

	public int getMeseSelezionato() {
		return getComboBoxMese().getMeseSelezionato();
	}

	public int getAnnoSelezionato() {
		return getComboBoxAnno().getAnnoSelezionato();
	}

	// === BACKGROUND TASK ===

	@Action
	public Task actionApplyFilters() {
		// A new task is returned on each call because a SwingWorker-based Task can run only once.
		return new BackgroundTaskApplyFilters();
	}

	private class BackgroundTaskApplyFilters extends Task<Object, Void> {

		public BackgroundTaskApplyFilters() {
			super(GalrodorApp.getApp());
		}

		@Override
		protected Object doInBackground() throws Exception {
			// doInBackground runs off the event thread, and invokeAndWait blocks it until
			// applyFilters has finished on the event thread. The status message therefore stays
			// visible for the whole rebuild. If applyFilters throws, the task fails, succeeded is
			// not called, and the message is not cleared.
			GalrodorApp.printOnStatusBar("Caricamento dati in corso...");
			javax.swing.SwingUtilities.invokeAndWait(() -> applyFilters());
			return null;
		}

		@Override
		protected void succeeded(Object result) {
			// The status bar is cleared only after a successful rebuild.
			GalrodorApp.printOnStatusBar("");
		}
	}

	// === BUTTON APPLICA ===

	private MyButtonConferma getButtonApplica() {
		if (buttonApplica == null) {
			buttonApplica = new MyButtonConferma();
			buttonApplica.setText("Applica");
			buttonApplica.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Each click starts a fresh task from actionApplyFilters through
					// GalrodorApp.runtTask.
					GalrodorApp.runtTask(actionApplyFilters());
				}
			});
		}
		return buttonApplica;
	}

	private MyPanelBase getPanelFilters() {
		if (panelFilters == null) {
			panelFilters = new MyPanelBase();
			GridBagLayout gbl_panelFilters = new GridBagLayout();
			// The grid has four columns and two rows, with a trailing Double.MIN_VALUE weight. Row
			// 0 holds the Impresa and Sede labels and combos, and row 1 holds the Mese checkbox,
			// the month combo, and the Anno label and combo.
			gbl_panelFilters.columnWidths = new int[] { 0, 0, 0, 0, 0 };
			gbl_panelFilters.rowHeights = new int[] { 0, 0, 0 };
			gbl_panelFilters.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
			gbl_panelFilters.rowWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
			panelFilters.setLayout(gbl_panelFilters);
			MyLabel labelImpresa = new MyLabel("Impresa");
			GridBagConstraints gbc_labelImpresa = new GridBagConstraints();
			gbc_labelImpresa.anchor = GridBagConstraints.WEST;
			gbc_labelImpresa.insets = new Insets(10, 10, 5, 10);
			gbc_labelImpresa.gridx = 0;
			gbc_labelImpresa.gridy = 0;
			panelFilters.add(labelImpresa, gbc_labelImpresa);
			GridBagConstraints gbc_comboBoxImpresa = new GridBagConstraints();
			gbc_comboBoxImpresa.anchor = GridBagConstraints.WEST;
			gbc_comboBoxImpresa.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxImpresa.gridx = 1;
			gbc_comboBoxImpresa.gridy = 0;
			panelFilters.add(getComboBoxImpresa(), gbc_comboBoxImpresa);
			MyLabel labelSede = new MyLabel("Sede");
			GridBagConstraints gbc_labelSede = new GridBagConstraints();
			gbc_labelSede.anchor = GridBagConstraints.WEST;
			gbc_labelSede.insets = new Insets(10, 10, 5, 10);
			gbc_labelSede.gridx = 2;
			gbc_labelSede.gridy = 0;
			panelFilters.add(labelSede, gbc_labelSede);
			GridBagConstraints gbc_comboBoxSede = new GridBagConstraints();
			gbc_comboBoxSede.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSede.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxSede.gridx = 3;
			gbc_comboBoxSede.gridy = 0;
			panelFilters.add(getComboBoxSede(), gbc_comboBoxSede);
			GridBagConstraints gbc_checkBoxMese = new GridBagConstraints();
			gbc_checkBoxMese.anchor = GridBagConstraints.WEST;
			gbc_checkBoxMese.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxMese.gridx = 0;
			gbc_checkBoxMese.gridy = 1;
			panelFilters.add(getCheckBoxMese(), gbc_checkBoxMese);
			GridBagConstraints gbc_comboBoxMese = new GridBagConstraints();
			gbc_comboBoxMese.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMese.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxMese.gridx = 1;
			gbc_comboBoxMese.gridy = 1;
			panelFilters.add(getComboBoxMese(), gbc_comboBoxMese);
			MyLabel labelAnno = new MyLabel("Anno");
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.insets = new Insets(5, 10, 10, 10);
			gbc_labelAnno.gridx = 2;
			gbc_labelAnno.gridy = 1;
			panelFilters.add(labelAnno, gbc_labelAnno);
			GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
			gbc_comboBoxAnno.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxAnno.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAnno.gridx = 3;
			gbc_comboBoxAnno.gridy = 1;
			panelFilters.add(getComboBoxAnno(), gbc_comboBoxAnno);
		}
		return panelFilters;
	}

}
