/*
 * Base for modal list dialogs: a table of data objects above a toolbar with confirm and cancel
 * buttons. The constructor builds the content pane, sizes the dialog to 400x500, hooks the close
 * events, sets the table's selection mode and centers it. Confirm only hides the window, while
 * cancel and closing set aborted and dispose it, so once the modal setVisible(true) returns the
 * caller reads aborted to tell the two apart. Subclasses add the scroll pane and button panel to
 * jPanel; the table, scroll pane, button panel and toolbar are created lazily by their getters.
 */
package it.galrodor.swing.dialog;

import it.galrodor.swing.Global;
import it.galrodor.swing.components.buttons.MyButtonAnnulla;
import it.galrodor.swing.components.buttons.MyButtonConferma;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.jtable.cayenne.MyDoTableWithoutDataView;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JDialog;

public abstract class Dialog_ElencoObjectBase<T extends IDataObject> extends JDialog{

	protected MyPanelBase jPanel = new MyPanelBase();
	
	private MyButtonConferma jButtonOk = new MyButtonConferma();
	private MyButtonAnnulla jButtonAnnulla = new MyButtonAnnulla();

	private MyToolBar jToolBar = null;
	private MyScrollPane jScrollPane = null;
	private MyDoTableWithoutDataView table = null;
	private MyPanelBase panelParent = null;
	protected List<T> doList = null;
	private MyPanelBase jPanel1 = null;

	protected String title_base = "Elenco";
	/**
	 * Set only by annulla; nothing here resets it to false.
	 */
	protected boolean aborted = false;

	public String getTitleBase() {
		return title_base;
	}

	public void setTitleBase(String title_base) {
		this.title_base = title_base;
	}



	@SuppressWarnings("unused")
    
	private Dialog_ElencoObjectBase() {
	}

	public Dialog_ElencoObjectBase(MyPanelBase parent, int sel_mode) {
		
		//costruttore a cui passare il panel da cui stiamo lanciando
		panelParent = parent;
		try {
			this.setModal(true);
			// The title is read from title_base once, here, so a later setTitleBase does not
			// change the shown title.
			this.setTitle(title_base);
			initialize();
			setSize(new Dimension(400, 500));
			addOnFrameCloseEvent();
			// This first getTable call creates the table, before any subclass adds it to the
			// panel.
			getTable().setSelectionMode(sel_mode);
			Global.centerDialogOnScreen(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void addOnFrameCloseEvent() {
		this.addWindowListener( new WindowAdapter() {
			
			public void windowClosed(WindowEvent e){
				annulla();
			}

			// The close button only hides the dialog, so treat it as a cancel here.
			public void windowClosing(WindowEvent e){
				annulla();
			}
		});
	}

	public void setDataObject(List<T> doList) {
		
		this.doList = doList;
	}

	/** 
	 * This method initializes this
	 */
	private void initialize() throws Exception {
		
		jPanel.setLayout(new java.awt.BorderLayout());
		
		jButtonOk.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				
				confirm();
			}

		});
		
		jButtonAnnulla.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				
				annulla();
			}

		});
		
		
		setContentPane(jPanel);
	}

 

	/**
	 * Marks the dialog as cancelled before disposing, which also ends the modal wait in the
	 * caller.
	 */
	protected void annulla() {
		aborted = true;
		dispose();
	}


	/**
	 * Hiding a modal dialog returns control to the caller with aborted still false, which it reads
	 * as a confirm.
	 */
	protected void confirm() {
		
		//sto usando il modal
		this.setVisible(false);
	}
	





	
	/**
	 * With zero rows the OK button is disabled, so there is nothing to confirm.
	 */
	protected void refreshButtons() {
		
		if (getTable().getRowCount() < 1) {
			
			jButtonOk.setEnabled(false);
		} else {
			
			jButtonOk.setEnabled(true);
		}
	}







	protected MyScrollPane getJScrollPane() {
		
		if (jScrollPane == null) {
			
			jScrollPane = new MyScrollPane();
			jScrollPane.setViewportView(getTable());
		}
		return jScrollPane;
	}

	protected MyDoTableWithoutDataView getTable() {
		
		if (table == null) {
			
			table = new MyDoTableWithoutDataView<T>();
		}
		return table;
	}

	public void setList(List<T> list) {
		this.doList = list;
	}

	/** This method closes the dialog*/
	public void closeDialog() {

		dispose();
	}




	
	/**
	 * Places the toolbar at the south edge of this panel, which the subclass then puts at the
	 * south of jPanel.
	 */
	protected MyPanelBase getJPanel1() {
		
		if (jPanel1 == null) {
			
			jPanel1 = new MyPanelBase();
			jPanel1.setLayout(new BorderLayout());
			jPanel1.add(getJToolBar(), BorderLayout.SOUTH);
		}
		return jPanel1;
	}

	private MyToolBar getJToolBar() {
		
		if (jToolBar == null) {
			
			jToolBar = new MyToolBar();
		}
		// The buttons are added each time this getter runs, not only when the toolbar is created.
		jToolBar.addButton(jButtonOk);
        jToolBar.addButton(jButtonAnnulla);
		return jToolBar;
	}
}
