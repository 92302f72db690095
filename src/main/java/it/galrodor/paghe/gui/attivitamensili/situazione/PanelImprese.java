/*
 * Shows one row per active company returned for the session user, with icons telling whether the
 * Uniemens and the F24 for a chosen year and month were produced and whether the F24 document is
 * archived; in debug configuration two extra columns show the balance of credit and debit totals.
 * Pressing Applica starts a Task whose background step runs applyFilters on the event thread,
 * which reads the two combos and rebuilds the table through updateTable. update only resets the
 * combos to the current year and month and empties the table, so data appears only after Applica.
 * The column count and the row length both depend on Config.isDebug, so the two places must stay
 * in step.
 */
package it.galrodor.paghe.gui.attivitamensili.situazione;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.paghe.logic.paghe.F24;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.paghe.reporting.html2pdf.impresa.notacontabile.QuadraturaCedoliniF24;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.beans.Config;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.TableWithIcons;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.swing.jtable.cayenne.MyDataTableModel;
import it.galrodor.types.Money;
import it.galrodor.util.lang.Conversion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.Icon;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PanelImprese extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelTop = null;
	private MyScrollPane scrollPane = null;
	private TableWithIcons table = null;
	private MyComboBoxAnno comboBoxAnno = null;
	private MyComboBoxMese comboBoxMese = null;
	private MyButtonConferma buttonApplica = null;

	/**
	 * Create the panel.
	 */
	public PanelImprese() {
		setTitle("Imprese");
		addPanel(getPanelCenter());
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
			panelTop.setLayout(new GridBagLayout());
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.insets = new Insets(10, 10, 5, 10);
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 0;
			MyLabel labelAnno = new MyLabel("Anno");
			panelTop.add(labelAnno, gbc_labelAnno);
			GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
			gbc_comboBoxAnno.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAnno.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxAnno.gridx = 1;
			gbc_comboBoxAnno.gridy = 0;
			panelTop.add(getComboBoxAnno(), gbc_comboBoxAnno);
			GridBagConstraints gbc_labelMese = new GridBagConstraints();
			gbc_labelMese.insets = new Insets(5, 10, 5, 10);
			gbc_labelMese.anchor = GridBagConstraints.WEST;
			gbc_labelMese.gridx = 0;
			gbc_labelMese.gridy = 1;
			MyLabel labelMese = new MyLabel("Mese");
			panelTop.add(labelMese, gbc_labelMese);
			GridBagConstraints gbc_comboBoxMese = new GridBagConstraints();
			gbc_comboBoxMese.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMese.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxMese.gridx = 1;
			gbc_comboBoxMese.gridy = 1;
			panelTop.add(getComboBoxMese(), gbc_comboBoxMese);
			GridBagConstraints gbc_buttonApplica = new GridBagConstraints();
			gbc_buttonApplica.insets = new Insets(5, 10, 10, 10);
			gbc_buttonApplica.anchor = GridBagConstraints.WEST;
			gbc_buttonApplica.gridx = 1;
			gbc_buttonApplica.gridy = 2;
			panelTop.add(getButtonApplica(), gbc_buttonApplica);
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
			MyDataTableModel model = new MyDataTableModel();
			model.addColumn("Impresa");
			model.addColumn("Uniemens elaborato");
			model.addColumn("F24 elaborato");
			model.addColumn("F24 archiviato");
			// These two columns exist only in debug mode; updateTable then adds six-value rows
			// instead of four, matching the model.
			if (Config.isDebug()) {
				model.addColumn("Quadratura buste paga");
				model.addColumn("Quadratura f24");
			}
			// Rows get alternating backgrounds: even view rows (0, 2, 4…) light gray, odd rows
			// white; the colour is set after super.prepareRenderer so it overrides whatever the
			// base renderer chose.
			table = new TableWithIcons() {
				@Override
				public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
					Component c = super.prepareRenderer(renderer, row, column);
					Color color = Color.WHITE;
					if ((row % 2) == 0) {
						color = Color.LIGHT_GRAY;
					}
					c.setBackground(color);
					return c;
				}
			};
			table.setRowSelectionAllowed(false);
			table.setRowHeight(30);
			table.setModel(model);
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

	private MyComboBoxMese getComboBoxMese() {
		if (comboBoxMese == null) {
			comboBoxMese = new MyComboBoxMese();
		}
		return comboBoxMese;
	}

	/**
	 * Resets the filters to the current year and month and drops all rows without querying
	 * anything.
	 */
	private void clearFields() {
		getComboBoxAnno().setSelectedAnnoCorrente();
		getComboBoxMese().selectCurrentMonth();
		getTable().getDataModel().clearData();
	}

	/**
	 * Called by PanelSituazioneMensile.update; it clears rather than reloads, so the table stays
	 * empty until the user presses Applica.
	 */
	public void update() {
		clearFields();
	}

	public void updateFields() {
		// noop
	}

	/**
	 * Runs on the event thread (through invokeAndWait in the background task), so reading the
	 * combos and touching the model here is done on the Swing thread.
	 */
	private void applyFilters() {

		int mese = getComboBoxMese().getMeseSelezionato();
		int anno = getComboBoxAnno().getAnnoSelezionato();
		updateTable(anno, mese);
	}

	private void updateTable(int anno, int mese) {
		MyDataTableModel model = getTable().getDataModel();
		model.clearData();
		// Any non-positive year or month skips the queries; the table is still emptied and the
		// change is still fired.
		if ((anno > 0) && (mese > 0)) {
			try {
				// Each active company gives exactly one row; every row issues its own F24,
				// document and Uniemens lookups, plus a QuadraturaCedoliniF24 build in debug mode.
				List<Impresa> impresaList = Impresa.getAllAttive(Global.session.getUtente());
				for (Impresa impresa : impresaList) {
					String col1 = Global.addHtmlTags(impresa.getDenominazione());
					Icon col2 = getIconUniemensElab(impresa, mese, anno);
					Icon col3 = getIconF24Elab(impresa, mese, anno);
					Icon col4 = getIconF24Arch(impresa, mese, anno);
					if (Config.isDebug()) {
						final QuadraturaCedoliniF24 nc = new QuadraturaCedoliniF24(impresa, mese, anno);
						String col5 = getContentQuadratura(nc.totAvereBustePaga, nc.totDareBustePaga);
						String col6 = getContentQuadratura(nc.totAvereF24, nc.totDareF24);
						model.addRow(new Object[] { col1, col2, col3, col4, col5, col6 });
					} else {
						model.addRow(new Object[] { col1, col2, col3, col4 });
					}
				}
			} catch (InterruptedException e) { // TODO Questo (ed altri punti) andrebbe reso un Task
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
		}
		// Fired once after all rows are added rather than per row.
		model.fireTableDataChanged();
	}

	/**
	 * Success only when F24.get returns a record for this company and period; the month is passed
	 * as a short via Conversion.intToShort.
	 */
	private Icon getIconF24Elab(Impresa impresa, int mese, int anno) {
		int iconKey = TableWithIcons.ICON_ERROR;
		F24 f24 = F24.get(impresa, Conversion.intToShort(mese), anno);
		if (f24 != null) {
			iconKey = TableWithIcons.ICON_SUCCESS;
		}
		return TableWithIcons.getIcon(iconKey);
	}

	/**
	 * Archived means Documento.getT24 returns a document for this company, month and year; null
	 * gives the error icon.
	 */
	private Icon getIconF24Arch(Impresa impresa, int mese, int anno) {
		int iconKey = TableWithIcons.ICON_ERROR;
		Documento doc = Documento.getT24(impresa, mese, anno);
		if (doc != null) {
			iconKey = TableWithIcons.ICON_SUCCESS;
		}
		return TableWithIcons.getIcon(iconKey);
	}

	/**
	 * Uniemens records are looked up by the company's getToTitolaredati, and one record can list
	 * several companies, so success needs this company inside some record's getImprese. Example:
	 * three records with the company in the second; the inner loop breaks on the match and the
	 * flag makes the third record skip its scan, though the outer loop still visits it.
	 */
	private Icon getIconUniemensElab(Impresa impresa, int mese, int anno) {
		int iconKey = TableWithIcons.ICON_ERROR;
		boolean bFounded = false;
		List<Uniemens> uniemensList = Uniemens.getList(impresa.getToTitolaredati(), mese, anno);
		for (Uniemens uniemens : uniemensList) {
			if (!bFounded) { // Appena trova questa impresa
				List<Impresa> imprese = uniemens.getImprese();
				for (Impresa impresaUniemens : imprese) {
					if (impresaUniemens.equals(impresa)) {
						bFounded = true;
						iconKey = TableWithIcons.ICON_SUCCESS;
						break;
					}
				}
			}
		}
		return TableWithIcons.getIcon(iconKey);
	}

	/**
	 * Green only when both amounts are non-null and BigDecimal.equals holds, which also compares
	 * scale: 100.00 against 100.00 is green, 100.0 against 100.00 is red, and a null on either
	 * side is red.
	 */
	private String getContentQuadratura(BigDecimal avere, BigDecimal dare) {
		String fontColor = "red";
		if ((avere != null) && (dare != null) && (avere.equals(dare))) {
			fontColor = "green";
		}
		String str = "<font color=\"" + fontColor + "\">";
		str = str + "Avere: " + Money.formatAsStringDefaultEmpty(avere);
		str = str + " | Dare: " + Money.formatAsStringDefaultEmpty(dare);
		str = str + "</font>";
		str = Global.addHtmlTags(str);
		return str;
	}

	/**
	 * Each call returns a fresh Task, so every click gets its own instance.
	 */
	@org.jdesktop.application.Action()
	public Task actionApplyFilters() {
		return new BackgroundTaskApplyFilters();
	}

	/**
	 * The worker thread only posts the status message and then blocks while applyFilters runs on
	 * the event thread; succeeded, which clears the message, is called only when doInBackground
	 * completes normally.
	 */
	private class BackgroundTaskApplyFilters extends Task<Object, Void> {
		public BackgroundTaskApplyFilters() {
			super(GalrodorApp.getApp());
		}

		@Override
		protected Object doInBackground() throws Exception {
			GalrodorApp.printOnStatusBar("Caricamento dati in corso...");
			// invokeAndWait must not be called from the event thread; it is safe here only because
			// doInBackground runs on a worker, and any exception from applyFilters comes back
			// wrapped and fails the task.
			javax.swing.SwingUtilities.invokeAndWait(() -> applyFilters());
			return null;
		}

		@Override
		protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar("");
		}
	}

	/**
	 * The button is the only trigger that loads table data.
	 */
	private MyButtonConferma getButtonApplica() {
		if (buttonApplica == null) {
			buttonApplica = new MyButtonConferma();
			buttonApplica.setText("Applica");
			buttonApplica.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each click starts a new task; the loads run one at a time on the event thread.
					GalrodorApp.runtTask(actionApplyFilters());
				}
			});
		}
		return buttonApplica;
	}

}
