package it.galrodor.swing.components.panels;

import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.toolbar.MyToolBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Questo tipo di component provvede una toolbar + button salva.
 */
public abstract class MyPanelWithSave extends MyPanelWithTitle {

	private MyToolBar toolBar = null;
	private MyButtonSalva buttonSalva = null;

	/**
	 * This is the default constructor
	 */
	public MyPanelWithSave() {
		super();
		// The toolbar is built during construction, so the save button exists before any subclass
		// code runs.
		this.addToolbar(this.getToolBar());
	}

	/**
	 * This method initializes toolBar
	 * 
	 * @return MyToolBar
	 */
	public MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(this.getButtonSalva());
		}
		return toolBar;
	}

	
	
	/**
	 * This method initializes buttonSalva
	 * 
	 * @return MyButtonSalva
	 */
	public MyButtonSalva getButtonSalva() {
		if (buttonSalva == null) {
			buttonSalva = new MyButtonSalva();
			buttonSalva.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The click goes to the subclass's save, which may run before the subclass
					// constructor has finished only if the button is clicked that early.
					save();
				}
			});
		}
		return buttonSalva;
	}
	

	/**
	 *  Ad una delle sottoclassi di MyPanelWithSave bisogna declassare (override) questo metodo
	 */
	abstract protected void save();

	/**
	 * Riempie i campi con i dati che save() poi riscrive; le sottoclassi con campi lo ridefiniscono.
	 */
	protected void updateFields() {
	}
	
}
