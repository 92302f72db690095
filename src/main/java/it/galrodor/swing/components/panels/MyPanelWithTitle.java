package it.galrodor.swing.components.panels;

import it.galrodor.swing.beans.old.StatusBar;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;

import java.awt.BorderLayout;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * Questo tipo di component può accogliere un PanelTitle.
 */
public class MyPanelWithTitle extends MyPanelBase implements Serializable {

	protected BorderLayout borderLayout = new BorderLayout();

	private PanelTitle panelTitle = null;
	
	/**
	 * This is the default constructor
	 */
	public MyPanelWithTitle() {
		super();
		this.initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Every add call in this class relies on BorderLayout regions; if this layout changes,
		// those calls break.
		this.setLayout(borderLayout);
	}
	
	public void setTitle(String title) {
		this.getPanelTitle().setTitle(title);
	}
	
	public void hideTitle() {
		this.getPanelTitle().setVisible(false);
	}

	/**
	 * This method initializes panelTitle
	 * 
	 * @return PanelTitle
	 */
	public PanelTitle getPanelTitle() {
		// The title panel is added to NORTH only on first access, so a panel whose title is never
		// touched has no title area at all.
		if (panelTitle == null) {
			panelTitle = new PanelTitle();
			this.add(panelTitle, BorderLayout.NORTH);
		}
		return panelTitle;
	}

	public void addPanel(JComponent component) {
		// BorderLayout keeps one component per region, so a second addPanel replaces the earlier
		// CENTER component.
		this.add(component, BorderLayout.CENTER);
	}
	

	public void addPanel(MyPanelBase panel) {
		this.add(panel, BorderLayout.CENTER);
	}
	
	/**
	 * Accoglie un MyTabbedPane al centro.
	 * 
	 * @param tabbedPane
	 */
	public void addPanel(MyTabbedPane tabbedPane) {
		this.add(tabbedPane, BorderLayout.CENTER);
	}
	
	/**
	 * Accoglie in basso una toolbar con sotto la status bar
	 * 
	 * @param pToolbar
	 * @param pStatusBar
	 */
	public void addToolbarAndStatusBar(JToolBar pToolbar, StatusBar pStatusBar) {
		// With a null toolbar, the status bar is not added either.
		if (pToolbar != null)
		{
			MyPanelBase panelSouth = new MyPanelBase();
			panelSouth.setLayout(new BorderLayout());
			panelSouth.add(pToolbar, BorderLayout.CENTER);
			panelSouth.add(pStatusBar,BorderLayout.SOUTH);
			this.add(panelSouth, BorderLayout.SOUTH);
		}
	}

	public void addToolbar(JToolBar toolbar) {
		// All the toolbar variants use SOUTH, so only the last one called stays visible.
		if (toolbar != null)
			this.add(toolbar, BorderLayout.SOUTH);
	}

	public void addPanelAsToolbar(MyPanelBase panel) {
		if (panel != null)
			this.add(panel, BorderLayout.SOUTH);
	}
	
	/**
	 * Accoglie al posto della vera toolbar, un toolbar predisposto per la navigazione
	 * 
	 * @param toolbar
	 */
	public void  addNavToolbar(JToolBar toolbar) {
		MyPanelBase panelToolbar = new MyPanelBase ();
		panelToolbar.setLayout(new BorderLayout());
		// Placing the toolbar at EAST right-aligns it at its preferred width instead of stretching
		// it.
		panelToolbar.add(toolbar, BorderLayout.EAST);
		
		this.add(panelToolbar, BorderLayout.SOUTH);
	}
	
	/**
	 * Accoglie più toolbar sulla stessa barra
	 * 
	 * @param toolbar1
	 * @param toolbar2
	 */
	public void  addToolbarAndNavBar(JToolBar toolbar1, JToolBar toolbar2) {
		MyPanelBase panelToolbar = new MyPanelBase ();
		panelToolbar.setLayout(new BorderLayout());
		if (toolbar1 != null){
			panelToolbar.add(toolbar1, BorderLayout.WEST);	
		}
		if (toolbar2 != null){
			panelToolbar.add(toolbar2, BorderLayout.EAST);
		}
		
		this.add(panelToolbar, BorderLayout.SOUTH);
	}
	
	/**
	 * Ricarica il pannello; le sottoclassi che mostrano dati lo ridefiniscono.
	 */
	protected void update() {
	}

}
