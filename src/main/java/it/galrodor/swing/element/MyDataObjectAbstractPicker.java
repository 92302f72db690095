/*
 * A text pane with pick and clean buttons in a FlowLayout, where each subclass supplies the
 * selection dialog through openDialog. Construction adds the text pane, registers both buttons
 * through addButton and then wires the listeners. The pick button and a click on the text pane
 * call openDialog, the clean button calls clear, and text insertions call the onTextChange hook.
 * setEnabled and isEnabled work on a flag kept in this class together with every button in
 * buttonList.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataAware;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class MyDataObjectAbstractPicker extends MyTextAbstractPicker implements IDataAware {

	/**
	 * Fixed text pane sizes in pixels, width then height, given to Utils.setFixedSize; for example
	 * MEDIUM fixes the pane at 200x48.
	 */
	public enum Size {SMALL(200,24), MEDIUM(200,48);
		private int width = 0;
		private int height = 0;
		private Size(int width, int height) {
			this.width = width;
			this.height = height; 
		}
		public int getWidth() {
			return this.width;
		}
		public int getHeight() {
			return this.height;
		}
	};

	private UFlatButton buttonPick = null;
	private UFlatButton buttonClean = null;
	private MyDataViewTableModel model = null;
	/**
	 * Read by isEnabled and by the text pane click handler; setEnabled changes it without calling
	 * super, so the Swing enabled state of the panel is left as it was.
	 */
	private boolean enabled = true;
	/**
	 * Every button passed to addButton, pick and clean first, kept in insertion order for
	 * setEnabled and hideButtons.
	 */
	private List<UFlatButton> buttonList = new LinkedList<UFlatButton>();

	public MyDataObjectAbstractPicker(MyDataViewTableModel model) {
		this.model = model;
		initialize(Size.MEDIUM);
	}

	public MyDataObjectAbstractPicker(MyDataViewTableModel model, Size size) {
		this.model = model;
		initialize(size);
	}

	protected MyDataViewTableModel getModel() {
		return this.model;
	}

	/**
	 * Runs once per instance: each call to setDefaultActionlistener registers a new set of
	 * listeners. A null size leaves the text pane at its natural size.
	 */
	private void initialize(Size size) {
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(0);
		this.setLayout(flowLayout);
		this.add(getTextPane(), null);
		this.addButton(getButtonPick());
		this.addButton(getButtonClean());
		// This runs from the constructor, so an override in a subclass executes before that
		// subclass's own field initializers have run.
		this.setDefaultActionlistener();
		this.getTextPane().setToolTipText("Clicca per selezionare");
		if (size != null) {
			Utils.setFixedSize(getTextPane(), size.getWidth(), size.getHeight());
		}
	}

	public void hideButtons() {
		if (ListUtils.isNotEmpty(buttonList)) {
			for (UFlatButton button : buttonList) {
				button.setVisible(false);
			}
		}

	}

	private UFlatButton getButtonPick() {
		if (buttonPick == null) {
			buttonPick = new UFlatButton();
			buttonPick.setSmallIcon("magic-wand");
			buttonPick.setToolTipText("Seleziona");
		}
		return buttonPick;
	}

	private UFlatButton getButtonClean() {
		if (buttonClean == null) {
			buttonClean = new UFlatButton();
			buttonClean.setSmallIcon("brush");
			buttonClean.setToolTipText("Azzera");
		}
		return buttonClean;
	}

	/**
	 * Subclasses can append extra buttons, which follow pick and clean in the flow and are enabled
	 * and hidden together with them.
	 */
	public void addButton(UFlatButton button) {
		buttonList.add(button);
		this.add(button, null);
	}

	public abstract void openDialog();
	
	public void setEnabled(boolean b) {
		this.enabled = b;
		if (ListUtils.isNotEmpty(buttonList)) {
			for (UFlatButton button : buttonList) {
				button.setEnabled(b);
			}
		}
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void updateButtons() {
		
	}

	/**
	 * Override this method if you intend to customize the action when the user clicks on the picker widget
	 */
	public void setDefaultActionlistener() {

		this.getButtonPick().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openDialog();
			}
		});

		this.getButtonClean().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear();
			}
		});
		
		// onTextChange fires only for inserted text; removals and attribute changes reach the two
		// empty methods below.
		this.getTextPane().getJTextPane1().getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				onTextChange();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});
		
		this.getTextPane().getJTextPane1().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Clicks on the text only open the dialog while the flag from setEnabled is true,
				// matching the disabled buttons.
				if (isEnabled()) {
					openDialog();
				}
			}
		});
	}

	public void onTextChange() {

	}

}
