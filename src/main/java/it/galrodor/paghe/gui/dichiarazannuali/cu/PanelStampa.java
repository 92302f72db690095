/*
 * Shows the CU print step: a detail panel on top and, below it, a file browser opened on the CU
 * output directory and filtered to the extensions set in inizialize2. The constructor links the
 * detail panel to the browser, then runs the base initialize and the local setup, in that order.
 * Back and forward buttons added to the browser's navigation bar call the parent PanelCu's goTo
 * with 3 and 5. update refreshes the detail fields and points the browser at the CU directory
 * again.
 */
package it.galrodor.paghe.gui.dichiarazannuali.cu;

import it.galrodor.paghe.gui.PanelFileExplorer;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.buttons.MyButtonAvanti;
import it.galrodor.swing.components.buttons.MyButtonIndietro;
import it.galrodor.swing.components.panels.MyPanelWithFileExplorer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
public class PanelStampa extends MyPanelWithFileExplorer {

	public static final String TITLE = "Stampa per percipiente";

	private PanelFileExplorer panelExplorer = null;

	private PanelCu panelParent = null;

	private MyButtonIndietro buttonIndietro = null;

	private MyButtonAvanti buttonAvanti = null;

	public PanelStampa(final PanelCu panelParent) {
		super();

		this.panelParent = panelParent;
		PanelStampaDett panel = new PanelStampaDett();
		// The detail panel gets this panel's own browser, the same instance that inizialize2
		// configures.
		panel.setFileExplorer(this.getPanelExplorer());
		this.setTop(panel);

		// The base setup runs after setTop; inizialize2 then edits the browser's buttons and
		// navigation bar.
		super.initialize();
		this.inizialize2();

	}

	@Override
	protected PanelFileExplorer getPanelExplorer() {
		if (this.panelExplorer == null) {
			this.panelExplorer = new PanelFileExplorer();
		}
		return this.panelExplorer;
	}

	private void inizialize2() {
		// The browser's own print button is hidden in this step.
		this.getPanelExplorer().getButtonStampa().setVisible(false);
		this.getPanelExplorer().getNavBar().addButton(this.getButtonIndietro());
		this.getPanelExplorer().getNavBar().addButton(this.getButtonAvanti());
        String dir = Global.getCuDirFullName();
        this.getPanelExplorer().setCurrentDir(dir);		
		this.getPanelExplorer().setCurrentExtensions(new String[] { ".pdf", ".csv", "" });
		this.getPanelExplorer().updateView2();
	}


	public PanelStampaDett getTopPanel() {
		// The cast holds because the constructor passes a PanelStampaDett to setTop.
		final PanelStampaDett panel = (PanelStampaDett) this.topPanel;
		return panel;
	}

	public void update() {

		this.getTopPanel().updateFields();

        // The directory is read again on every update, so newly written files are listed.
        String defaultPath = Global.getCuDirFullName();
        this.getPanelExplorer().setCurrentDir(defaultPath);
        this.getPanelExplorer().updateView2();
	}

	/**
	 * This method initializes buttonIndietro
	 * 
	 * @return MyButtonIndietro
	 */
	private MyButtonIndietro getButtonIndietro() {
		if (this.buttonIndietro == null) {
			this.buttonIndietro = new MyButtonIndietro();
			this.buttonIndietro.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelStampa.this.goBack();
				}
			});
		}
		return this.buttonIndietro;
	}

	/**
	 * This method initializes buttonAvanti
	 * 
	 * @return MyButtonAvanti
	 */
	private MyButtonAvanti getButtonAvanti() {
		if (this.buttonAvanti == null) {
			this.buttonAvanti = new MyButtonAvanti();
			this.buttonAvanti.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelStampa.this.goNext();
				}
			});
		}
		return this.buttonAvanti;
	}

	/**
	 * Vai indietro
	 */
	private void goBack() {
		// goBack and goNext use fixed step indexes, 3 and 5, for PanelCu.goTo.
		panelParent.goTo(3);
	}

	/**
	 * Vai avanti
	 */
	private void goNext() {
		panelParent.goTo(5);
	}



}
