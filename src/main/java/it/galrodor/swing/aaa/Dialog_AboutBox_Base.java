/*
 * Base about dialog: a lazily built panel holds the subclass's tabbed pane in the centre and a
 * bottom bar with one confirm button that disposes the dialog. getProperty reads a single value
 * from a properties resource on the class path, with fixed fallbacks when the resource or key is
 * missing.
 */
package it.galrodor.swing.aaa;

import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JDialog;

public abstract class Dialog_AboutBox_Base extends JDialog {

	private MyPanelBase jPanel = null;
	private MyPanelBase jPanelBottom = null;
	private MyButtonConferma buttonOk = null;

	protected abstract MyTabbedPane getJTabbedPane1();


	public Dialog_AboutBox_Base() {
		super();
		try {
			// Closing through the window frame disposes the dialog, just like the OK button.
			this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		}catch (Exception ex) {           
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * Built once; the bottom panel and the subclass's tabbed pane are attached only on the first
	 * call, and later calls return the same panel.
	 */
	protected MyPanelBase getJPanel() {
		if(this.jPanel == null){
			this.jPanel = new MyPanelBase();
			this.jPanel.setLayout(new BorderLayout());
			this.jPanel.add(getJPanelBottom(), BorderLayout.SOUTH);
			this.jPanel.add(getJTabbedPane1(), BorderLayout.CENTER);
		}
		return this.jPanel;
	}

	protected MyPanelBase getJPanelBottom() {
		if(this.jPanelBottom == null){
			// Default constraints centre the single button, with 10 px above and 5 px below.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(10, 0, 5, 0);
			gridBagConstraints.insets = new Insets(10, 0, 5, 0);

			this.jPanelBottom = new MyPanelBase();        
			this.jPanelBottom.setLayout(new GridBagLayout());        
			this.jPanelBottom.add(getButtonOk(), gridBagConstraints);
		}
		return this.jPanelBottom;
	}

	protected MyButtonConferma getButtonOk() {
		if(this.buttonOk == null){
			this.buttonOk = new MyButtonConferma();
			buttonOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					closeWindow();
				}
			});
		}
		return this.buttonOk;
	}

	protected void closeWindow() {
		this.dispose();
	}

	/**
	 * Loads strFile with getClass().getResourceAsStream, so a name without a leading slash
	 * resolves against the package of the runtime subclass. Returns "n.d." when the resource is
	 * absent, null when the key is missing from it, and an empty string if loading fails.
	 */
	protected String getProperty(String strFile, String prop) {
		String basepath = ""; // store the base path

		String result = new String();
		Properties myProp = new Properties();
		InputStream input = null;
		try {
			String strFullFileName = basepath + strFile;
			if (getClass().getResourceAsStream(strFullFileName) != null) {
				input = getClass().getResourceAsStream(strFullFileName);
				// load a properties file
				myProp.load(input);
				// get the property value
				result = myProp.getProperty(prop);
			} else {
				result = "n.d."; // Non Disponibile
			}
		} catch (IOException ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		} finally {
			// Errors while closing are only printed, so they do not replace the value already
			// read.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}


}
