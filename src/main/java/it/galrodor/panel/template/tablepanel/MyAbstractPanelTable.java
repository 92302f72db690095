/*
 * Builds a titled panel around a table and a navigation toolbar whose buttons act on the table
 * that subclasses supply through getTable. Each component is created on the first call to its
 * getter and cached in a field, so later calls return the same instance and listeners are attached
 * only once. The toolbar getter adds the first, previous, next, last, print and update buttons in
 * that order; print and update start hidden. Buttons call the goXAndScroll and print methods,
 * which forward to the table, so subclasses can override the public ones to change what the
 * buttons do.
 */
package it.galrodor.panel.template.tablepanel;

import it.galrodor.swing.Global;
import it.galrodor.swing.components.buttons.MyButtonPrecedente;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.buttons.MyButtonSuccessivo;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.MyTable;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.text.MessageFormat;

import javax.swing.JTable;

@Deprecated public abstract class MyAbstractPanelTable extends MyPanelWithTitle {
	
	protected MyScrollPane jScrollPane1 = null;
	private MyToolBar toolBar = null;
	private MyButtonSalva buttonSave = null;
	private MyButtonRowDelete buttonDelete = null;
	private MyButtonRowAdd buttonNew = null;
	private UFlatButton buttonLast = null;
	private UFlatButton buttonPrint = null;
	private UFlatButton buttonFirst = null;
	private MyButtonSuccessivo buttonRight = null;
	private MyButtonPrecedente buttonLeft = null;
	private UFlatButton buttonUpdate = null;

	public MyAbstractPanelTable(){
		super();
	}
	
	/**
	 * The save, delete and add-row buttons get no listener and are not put on the toolbar here;
	 * callers or subclasses wire them and place them.
	 */
	public MyButtonSalva getButtonSave() {
		if (this.buttonSave == null) {
			this.buttonSave = new MyButtonSalva();
		}
		return this.buttonSave;
	}

	public MyButtonRowDelete getButtonDelete() {
		if (this.buttonDelete == null) {
			this.buttonDelete = new MyButtonRowDelete();
		}
		return this.buttonDelete;
	}

	public MyButtonRowAdd getButtonNew() {
		if (this.buttonNew == null) {
			this.buttonNew = new MyButtonRowAdd();
		}
		return this.buttonNew;
	}

	protected UFlatButton getButtonLast() {
		if (this.buttonLast == null) {
			this.buttonLast = new UFlatButton();
			this.buttonLast.setText("Ultimo");
			this.buttonLast.setStandardIcon("right2");
			this.buttonLast.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					goLastAndScroll();
				}
			});
		}
		return this.buttonLast;
	}

	protected UFlatButton getButtonPrint() {
		if (this.buttonPrint == null) {
			this.buttonPrint = new UFlatButton();
			this.buttonPrint.setText("Stampa");
			this.buttonPrint.setStandardIcon("printer");
			this.buttonPrint.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					print();
				}
			});
		}
		return this.buttonPrint;
	}

	protected UFlatButton getButtonFirst() {
		if (this.buttonFirst == null) {
			this.buttonFirst = new UFlatButton();
			this.buttonFirst.setText("Primo");
			this.buttonFirst.setStandardIcon("left2");
			this.buttonFirst.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					goFirstAndScroll();
				}
			});
		}
		return this.buttonFirst;
	}

	public MyButtonSuccessivo getButtonRight() {
		if (this.buttonRight == null) {
			this.buttonRight = new MyButtonSuccessivo();
			this.buttonRight.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					goNextAndScroll();
				}
			});
		}
		return this.buttonRight;
	}

	/**
	 * These forwards are what the toolbar listeners call, so overriding the public ones changes
	 * the buttons' behavior without touching the listeners.
	 */
	public void goFirstAndScroll() {
		getTable().goFirstAndScroll();
	}

	public void goLastAndScroll() {
		getTable().goLastAndScroll();
	}

	public void goNextAndScroll() {
		getTable().goNextAndScroll();
	}

	/**
	 * Private, so the previous button keeps the table's own behavior even when a subclass
	 * overrides the other moves.
	 */
	private void goPreviousAndScroll() {
		getTable().goPreviousAndScroll();
	}

	public MyButtonPrecedente getButtonLeft() {
		if (this.buttonLeft == null) {
			this.buttonLeft = new MyButtonPrecedente();
			this.buttonLeft.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					goPreviousAndScroll();
				}
			});
		}
		return this.buttonLeft;
	}

	/**
	 * It has no listener and starts hidden, so a caller must make it visible and attach an action
	 * before it does anything.
	 */
	public UFlatButton getButtonUpdate() {
		if (this.buttonUpdate == null) {
			this.buttonUpdate = new UFlatButton();
			this.buttonUpdate.setText("Aggiorna");
			this.buttonUpdate.setStandardIcon("refresh");
			this.buttonUpdate.setVisible(false);
		}
		return this.buttonUpdate;
	}

	/**
	 * If this runs before getToolBar has built the toolbar, getToolBar hides the print button
	 * again, so call it after the toolbar exists.
	 */
	public void setPrintIconVisible(boolean visible) {
		getButtonPrint().setVisible(visible);
	}

	public MyToolBar getToolBar() {
		if (this.toolBar == null) {
			this.toolBar = new MyToolBar();
			this.toolBar.addButton(this.getButtonFirst());
			this.toolBar.addButton(this.getButtonLeft());
			this.toolBar.addButton(this.getButtonRight());
			this.toolBar.addButton(this.getButtonLast());
			this.toolBar.addButton(this.getButtonPrint());
			// Hidden here rather than in getButtonPrint, so the button keeps its default
			// visibility when it is used outside this toolbar.
			this.getButtonPrint().setVisible(false);
			this.toolBar.addButton(this.getButtonUpdate());
		}
		return this.toolBar;
	}

	/**
	 * Stampa table.
	 */
	private void print() {
		// JTable fills {0} in both formats with the page number, and FIT_WIDTH shrinks the columns
		// to the page width; a PrinterException goes to the error handler instead of propagating.
		try {
			Global.showInfo("Printing...");
			MessageFormat headerFormat = new MessageFormat("Pagina {0}");
			MessageFormat footerFormat = new MessageFormat("- {0} -");
			getTable().print(JTable.PrintMode.FIT_WIDTH, headerFormat, footerFormat);
		} catch (PrinterException ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * Every navigation, print and scroll-pane method goes through this, and the scroll pane wraps
	 * the table returned on its first call.
	 */
	public abstract MyTable getTable();

	protected MyScrollPane getMyScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new MyScrollPane(getTable());
		}
		return jScrollPane1;
	}

	public abstract void removeFirstAndLast();

}
