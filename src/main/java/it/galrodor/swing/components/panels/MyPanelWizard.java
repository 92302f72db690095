/*
 * Abstract base for wizard-style titled panels, offering a save toolbar and a back/continue
 * toolbar side by side. Each button and toolbar is created lazily on its first get call and cached
 * in its field. Save is wired to the abstract save, back to annulla and continue to conferma;
 * annulla and conferma are empty hooks. The constructor adds none of these components, so
 * getPanelToolBarContainer has to be added to the panel for them to appear.
 */
package it.galrodor.swing.components.panels;

import it.galrodor.swing.components.buttons.MyButtonAvanti;
import it.galrodor.swing.components.buttons.MyButtonIndietro;
import it.galrodor.swing.components.buttons.MyButtonSalva;
import it.galrodor.swing.components.toolbar.MyToolBar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

public abstract class MyPanelWizard extends MyPanelWithTitle implements Serializable {

	private static final long serialVersionUID = 1L;
	protected String titleTop = null;
	private MyToolBar toolBar = null;
	private MyToolBar toolBarWizard = null;
	private MyPanelBase panelToolBarContainer = null;
	private MyButtonSalva buttonSave = null;
	private MyButtonIndietro buttonBack = null;
	private MyButtonAvanti buttonContinue = null;

	
	public MyPanelWizard() {
		super();
		this.initialize();
	}

	private void initialize() {
		
	}
	
	/**
	 * This method initializes buttonSave
	 * 
	 * @return MyButtonSalva
	 */
	protected MyButtonSalva getButtonSave() {
		if (buttonSave == null) {
			buttonSave = new MyButtonSalva();
			buttonSave.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					save();
				}
			});
		}
		return buttonSave;
	}
	
	
	protected void conferma() {
		// utilizzato dal wizard per il pulsante continua	
	}
	

	protected void annulla() {
		// utilizzato dal wizard per il pulsante indietro	
	}


	/**
	 * With a null obj, only the default title shows; otherwise obj.toString() follows a colon, so
	 * 'Ordine' with an object printing '42' gives 'Ordine: 42'.
	 */
	protected void setTitle(Object obj, String defaultTitleTop){
		if (obj!=null)
			this.setTitle(defaultTitleTop + ": "+ obj.toString());
		else
			this.setTitle(defaultTitleTop);
	}
	
	
	/**
	 * This method initializes toolBar
	 * 
	 * @return MyToolBar
	 */
	public MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(this.getButtonSave());
		}
		return toolBar;
	}
	
	protected MyToolBar getToolBarWizard() {
		if (toolBarWizard == null) {
			toolBarWizard = new MyToolBar();
			toolBarWizard.addButton(this.getButtonBack());
			toolBarWizard.addButton(this.getButtonContinue());
		}
		return toolBarWizard;
	}
	
	protected MyPanelBase getPanelToolBarContainer() {
		if (panelToolBarContainer == null) {
			panelToolBarContainer = new MyPanelBase();
			panelToolBarContainer.setLayout(new BorderLayout());
				// Places the save toolbar on the left and the wizard navigation on the right. The
				// first call builds both toolbars and all three buttons.
				panelToolBarContainer.add(this.getToolBar(),BorderLayout.WEST);
				panelToolBarContainer.add(this.getToolBarWizard(),BorderLayout.EAST);
		}
		return panelToolBarContainer;
	}
	
	/**
	 * This method initializes buttonBack
	 * 
	 * @return MyButtonIndietro
	 */
	protected MyButtonIndietro getButtonBack() {
		if (buttonBack == null) {
			buttonBack = new MyButtonIndietro();
			// The back button starts hidden and stays hidden until something makes it visible
			// through getButtonBack().
			buttonBack.setVisible(false);
			buttonBack.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					annulla();
				}
			});
		}
		return buttonBack;
	}

	/**
	 * This method initializes buttonContinue
	 * 
	 * @return MyButtonAvanti
	 */
	protected MyButtonAvanti getButtonContinue() {
		if (buttonContinue == null) {
			buttonContinue = new MyButtonAvanti();
			// Replaces the button's own label text with this wizard-specific caption.
			buttonContinue.setText("Seleziona e continua");
			buttonContinue.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					conferma();
				}
			});
		}
		return buttonContinue;
	}
	
	/**
	 * Called when the save button is pressed.
	 */
	protected abstract void save();
	
	protected abstract void clearFields();


}
