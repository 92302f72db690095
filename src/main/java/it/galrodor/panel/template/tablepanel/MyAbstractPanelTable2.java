/*
 * Adds a second wizard toolbar with back and continue buttons, two flags that subclasses read to
 * keep save and continue enabled, and first and last moves that select rows directly. The main
 * toolbar and the wizard toolbar share one panel, the main one on the left and the wizard one on
 * the right.
 */
package it.galrodor.panel.template.tablepanel;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.toolbar.MyToolBar;

import java.awt.BorderLayout;

@Deprecated public abstract class MyAbstractPanelTable2 extends MyAbstractPanelTable {
  
  private MyPanelBase jPanelToolbarWiz = null;
  private UFlatButton buttonContinue = null;
  private UFlatButton buttonBack = null;

  private MyToolBar jToolBarWizard = null;

  public MyAbstractPanelTable2(){
  	super();
  }
  
  /**
   * Only stored here; refreshButtons in the subclass reads it to enable save when no row is
   * selected.
   */
  private boolean buttonSaveAlwaysOn = false;
  
  
  public void setButtonSaveAlwaysOn(boolean alwaysOn){
  	buttonSaveAlwaysOn = alwaysOn;
  }
  
  public boolean isButtonSaveAlwaysOn(){
  	return buttonSaveAlwaysOn;
  }
  
  private boolean buttonContinueAlwaysOn = false;
  
  public void setButtonContinueAlwaysOn(boolean alwaysOn){
  	buttonContinueAlwaysOn = alwaysOn;
  }
  
  public boolean isButtonContinueAlwaysOn(){
  	return buttonContinueAlwaysOn;
  }

  public void removeFirstAndLast(){
  	// The buttons leave the toolbar only; they stay cached in their fields and can be added back.
  	this.getToolBar().remove(getButtonFirst());
  	this.getToolBar().remove(getButtonLast());
  }
  
  
  protected void hideWizardBar(){
  	this.getJToolBarWizard().setVisible(false);
  }
  
  
  public void addButtonToToolbar(UFlatButton button){
  	this.getToolBar().addButton(button);
  }


	/**
	 * Back is added before continue, so back sits on the left.
	 */
	public MyToolBar getJToolBarWizard() {
		if (this.jToolBarWizard == null) {
			this.jToolBarWizard = new MyToolBar();
			this.jToolBarWizard.addButton(getButtonBack());
			this.jToolBarWizard.addButton(getButtonContinue());
		}
		return this.jToolBarWizard;
	}

	protected MyPanelBase getJPanelWizardToolBar() {
		if (this.jPanelToolbarWiz == null) {
			this.jPanelToolbarWiz = new MyPanelBase();
			this.jPanelToolbarWiz.setLayout(new BorderLayout());
			this.jPanelToolbarWiz.add(getToolBar(), BorderLayout.WEST);
			this.jPanelToolbarWiz.add(getJToolBarWizard(), BorderLayout.EAST);
		}
		return this.jPanelToolbarWiz;
	}

  /**
   * Neither wizard button gets a listener here; callers attach the actions.
   */
  public UFlatButton getButtonContinue() {
	  if (this.buttonContinue == null) {
		this.buttonContinue = new UFlatButton();
		this.buttonContinue.setText("Continua");
		this.buttonContinue.setStandardIcon("view_next");
	}
	return this.buttonContinue;
  }

	public UFlatButton getButtonBack() {
		if (this.buttonBack == null) {
			this.buttonBack = new UFlatButton();
			this.buttonBack.setText("Annulla");
			this.buttonBack.setStandardIcon("view_previous");
		}
		return this.buttonBack;
	}
  
	 /**
	  * Replaces the table's own move: row 0 is selected only when the model has rows, so an empty
	  * table keeps no selection, and the table then decides whether to scroll.
	  */
	 public void goFirstAndScroll() {
		  if (getTable().getModel().getRowCount() > 0) {
			  getTable().setRowSelectionInterval(0, 0);
			  getTable().doesItNeedToScroll();
		  }
	}


	 public void goLastAndScroll() {
		 try {
			 if (getTable().getModel().getRowCount() > 0) {
				 // The last index is rowCount - 1, so with 5 rows row 4 is selected; any exception
				 // from the table is printed and not rethrown.
				 int n = getTable().getModel().getRowCount() - 1;
				 if (n >= 0) {
					 getTable().setRowSelectionInterval(n, n);
					 getTable().doesItNeedToScroll();
				 }
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	}


}
