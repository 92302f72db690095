/*
 * Builds the "Java" panel: a two-column table of Java runtime, AWT, Web Start, proxy and
 * desktop-support values. Most values are static fields of it.galrodor.util.Config, and a few are
 * read at build time from System properties or from java.awt.Desktop. The constructor creates the
 * centre panel, which lazily creates the scroll pane and the table, and getModel fills the table's
 * model once.
 */
package it.galrodor.paghe.gui;

import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.MyTable;
import it.galrodor.util.Config;
import it.galrodor.util.lang.Conversion;

import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.table.DefaultTableModel;

public class PanelInfoJava extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyScrollPane scrollPane = null;
	private MyTable tableJava = null;

	public PanelInfoJava() {
		setTitle("Java");
		addPanel(getPanelCenter());
	}

	/**
	 * One cell with weight 1.0 in both directions and fill BOTH, so the scroll pane and the long
	 * table inside it use all the space available.
	 */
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
		if(scrollPane == null){
			scrollPane = new MyScrollPane();
			scrollPane.setViewportView(getTableJava());
		}
		return scrollPane;
	}

	/**
	 * Created on the first call with a model from getModel. Later calls return the same table, so
	 * its values are a snapshot taken at creation.
	 */
	protected MyTable getTableJava() {
		if (tableJava == null) {
			tableJava = new MyTable(getModel());
		}
		return tableJava;
	}
	
	/**
	 * Rows are appended in the order listed, as "Descrizione"/"Valore" pairs. Most values come
	 * from fields of it.galrodor.util.Config. The temporary directory and the last row read the
	 * system property directly when the model is built.
	 */
	protected DefaultTableModel getModel(){
		DefaultTableModel model = new DefaultTableModel();
		model.addColumn("Descrizione");
		model.addColumn("Valore");
		// Each row is an Object array of exactly two elements, matching the two columns added
		// above.
		model.addRow(new Object[]{"Java VM", Config.javaVmInfo});
		model.addRow(new Object[]{"Java Version", Config.javaVersion});
		model.addRow(new Object[]{"Java Runtime Name", Config.javaRuntimeName});
		model.addRow(new Object[]{"Java Runtime Version", Config.javaRuntimeVersion});
		model.addRow(new Object[]{"Sun Boot Library Path", Config.sunBootLibraryPath});
		model.addRow(new Object[]{"Java Vm Name", Config.javaVmName});
		model.addRow(new Object[]{"Java Vm Version", Config._javaVmVersion});
		model.addRow(new Object[]{"Java Vendor", Config.javaVmVendor});		
		model.addRow(new Object[]{"Java Vendor Url", Config.javaVendorUrl});
		model.addRow(new Object[]{"Java File Encoding Pkg", Config.fileEncodingPkg});
		model.addRow(new Object[]{"Java File Encoding", Config.fileEncoding});
		model.addRow(new Object[]{"Java Vm Specification Name", Config.javaVmSpecificationName});
		model.addRow(new Object[]{"Java Vm Specification Vendor", Config.javaVmSpecificationVendor});
		model.addRow(new Object[]{"Java Vm Specification Version", Config.javaVmSpecificationVersion});
		model.addRow(new Object[]{"Java Ext Dirs", Config.javaExtDirs});
		// System.getProperty returns null when the property is unset, which leaves this row with
		// no value.
		model.addRow(new Object[]{"Java I/O Temp Dir", System.getProperty("java.io.tmpdir")});
		model.addRow(new Object[]{"Java Library Path", Config.javaLibraryPath});
		model.addRow(new Object[]{"Jna Library Path", Config.jnaLibraryPath});
		model.addRow(new Object[]{"Java Awt Graphics Env", Config.javaAwtGraphicsenv});
		model.addRow(new Object[]{"Java Awt Printer Job", Config.javaAwtPrinterjob});
		model.addRow(new Object[]{"Java Awt Fonts", Config.javaAwtFonts});
		model.addRow(new Object[]{"Java Awt Toolkit", Config.javaAwtToolkit});
		model.addRow(new Object[]{"Java Class Path", Config.classPath});
		model.addRow(new Object[]{"Java Class Version", Config.javaClassVersion});
		model.addRow(new Object[]{"Java Home", Config.javaHome});
		model.addRow(new Object[]{"Java WebStart Version", Config.javaWebStartVersion});
		model.addRow(new Object[]{"Java Security Policy", Config.javaSecurityPolicy});
		model.addRow(new Object[]{"Java Crypro Policy", Config.javaCryptoPolicy});
		model.addRow(new Object[]{"Java Crypro JCE Security", Config.javaCryptoJceSecurity});
		model.addRow(new Object[]{"Java Use system Proxies", Config.javaUseSystemProxies});
		model.addRow(new Object[]{"Jnlpx Heap Size", Config.jnlpxHeapSize});
		model.addRow(new Object[]{"Jnlpx Home", Config.jnlpxHome});
		model.addRow(new Object[]{"Jnlpx Jvm", Config.jnlpJvm});
		model.addRow(new Object[]{"Jnlpx Remove", Config.jnlpxRemove});
		model.addRow(new Object[]{"Jnlpx Splashport", Config.jnlpxSplashport});
        // Desktop.isDesktopSupported tells whether java.awt.Desktop can be used on this platform.
        // Conversion.toSiNo turns the result into the text shown.
        boolean isDesktopSupported = Desktop.isDesktopSupported();
		model.addRow(new Object[]{"Desktop class support", Conversion.toSiNo(isDesktopSupported)});
		// The two proxy rows come from Config fields, separate from the system-proxies flag shown
		// above.
		model.addRow(new Object[]{"Http Proxy host", Config.httpProxyHost});
		model.addRow(new Object[]{"Http Proxy port", Config.httpProxyPort});
		// Labelled with the raw property name. It is a separate row from "Java Library Path",
		// which takes its value from Config.javaLibraryPath instead.
		model.addRow(new Object[]{"java.library.path", System.getProperty("java.library.path")});
		
		return model;
	}	
	
}
