/*
 * Builds the "Assistenza" panel: a description/value table listing support contacts, the
 * configuration file path, a summary of the SSL certificate of two fixed hosts and, in debug mode,
 * a debug row. The constructor starts the lazy chain getPanelCenter, getScrollPane,
 * getTableAssist, getModel, so the model and its certificate lookups run once, when the panel is
 * created. A selection listener copies the value of the selected row into the table's tooltip.
 */
package it.galrodor.paghe.gui;

import it.galrodor.cert.CertUtils;
import it.galrodor.swing.aaa.Config;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.MyTable;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class PanelInfoAssistenza extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyScrollPane scrollPane = null;
	private MyTable tableAssist = null;

	public PanelInfoAssistenza() {
		setTitle("Assistenza");
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// The single row and column get weight 1.0, and fill is BOTH below, so the scroll pane
			// takes all the space the panel is given.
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
			scrollPane.setViewportView(getTableAssist());
		}
		return scrollPane;
	}

	protected MyTable getTableAssist() {
		if (tableAssist == null) {
			tableAssist = new MyTable(getModel());
			// The listener keeps a reference to this table and reads its selection on each change.
			SelectionListener listener = new SelectionListener(tableAssist);
			tableAssist.getSelectionModel().addListSelectionListener(listener);
		}
		return tableAssist;
	}

	/**
	 * Each call builds a new model and repeats both certificate lookups. Rows are added in a fixed
	 * order: phone, email, configuration file, first host certificate, second host certificate,
	 * then the debug row. The debug row is prepared early but added last, and only when
	 * Config.isDebug returns true.
	 */
	protected DefaultTableModel getModel() {
		DefaultTableModel model = new DefaultTableModel();
		model.addColumn("Descrizione");
		model.addColumn("Valore");
		Object[] objPhone = { "Numero assistenza telefonica", "0123456789" };
		Object[] objEmail = { "Email assistenza", "help@acme.example" };
		Object[] objConfigFile = { "Percorso file di configurazione", Config.getConfigFullFileName() };
		Object[] objDebugMode = null;
		boolean isDebug = Config.isDebug();
		if (isDebug) {
			objDebugMode = new Object[] { "Debug mode", StringUtils.booleanToOnOff(isDebug) };
		}
		model.addRow(objPhone);
		model.addRow(objEmail);
		model.addRow(objConfigFile);
		String protocol = "https"; //"http" oppure "https"
		String host1 = "www.payroll-product.example";
		String url1 = protocol + "://" + host1;
		Object[] objCert1 = { "Certificato ssl", getCertInfo(url1) };
		model.addRow(objCert1);
		String host2 = "common.acme.example";
		String url2 = protocol + "://" + host2;
		Object[] objCert2 = { "Certificato ssl", getCertInfo(url2) };
		model.addRow(objCert2);
		if (objDebugMode != null) {
			model.addRow(objDebugMode);
		}
		return model;
	}
	
	/**
	 * Asks CertUtils for the first certificate of url and formats its subject, issuer and expiry
	 * date into one line. Any exception, including one from the lookup, is printed and replaced by
	 * a message naming the url, so a host that fails does not stop the model from being built.
	 */
	private String getCertInfo(String url){
		try {
			X509Certificate x509 = CertUtils.getFirstCert(url);
			String subject = CertUtils.getSubject(x509);
			Date date = CertUtils.getExpireDate(x509);
			String issuer = CertUtils.getIssuer(x509);
			// The pattern gives day/month/four-digit year. A new formatter is built on each call,
			// using the default locale.
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			String strDate = formatter.format(date);
			return  "" + subject + " rilasciato da " + issuer + " scadenza " + strDate;
		} catch (Exception e1) {
			e1.printStackTrace();
			return "Impossibile ottenere le informazioni del certificato per " + url;
		}
	}
	
    /**
     * Sets the table's tooltip to the "Valore" cell of the selected row. The tooltip belongs to
     * the whole table, and nothing here resets it, so it keeps the last value after the selection
     * is cleared.
     */
    public class SelectionListener implements ListSelectionListener {
        JTable table = null;

        SelectionListener(JTable table) {
            this.table = table;
        }

        @Override
		public void valueChanged(ListSelectionEvent e) {
            // Ignore intermediate events while the selection is still changing
            if (e.getValueIsAdjusting()) {
                return;
            }
            // getSelectedRow returns -1 when no row is selected, and the check below skips that
            // case.
            int rowIndex = table.getSelectedRow();
            if (rowIndex > -1) {
                Object obj = table.getModel().getValueAt(rowIndex, 1); // presume di essere interessato alla seconda colonna della tabella
                // A null value leaves the previous tooltip in place.
                if (obj != null) {
                	table.setToolTipText(String.valueOf(obj));
                }
            }
        }
    }

	
}
