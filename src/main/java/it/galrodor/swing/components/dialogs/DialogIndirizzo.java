/*
 * Edits one Indirizzo: toponym, street, civic number and locality sit in grid row 1 under their
 * labels in row 0. The constructor stores the parent and the address, builds the panel, adds a
 * delete button to the toolbar and fills the widgets from an existing address. confirm creates and
 * commits a new Indirizzo when none was given, copies the widget values into it, passes it to the
 * parent through setDataObj and disposes the dialog. delete instead passes null to the parent.
 */
package it.galrodor.swing.components.dialogs;

import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Toponimo;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.comboboxes.ComboBoxToponimo;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.sql.data.IDataAware;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogIndirizzo extends MyJDialog {

	private MyPanelBase panelCenter = null;
	private MyTextField textFieldIndirizzo = null;
	private MyTextField textFieldLocalita = null;
	private MyTextField textFieldNumCivico = null;
	private ComboBoxToponimo comboBoxToponimo = null;

	private IDataAware parentComponent = null;
	private Indirizzo indirizzo = null;
	private MyButtonRowDelete buttonDelete = null;

	public DialogIndirizzo(IDataAware parentComponent, Indirizzo indirizzo) {
		super();
		this.parentComponent = parentComponent;
		// The address is stored before the panel is built, but the widgets are filled only by
		// updateGui below, after addPanelCenter has created them.
		setIndirizzo(indirizzo);
		addPanelCenter(getPanelCenter());
		setSize(900, 200);
		setDialogTitle("Specificare un indirizzo");
		getToolBar().addButton(getButtonDelete());
		// With no address the widgets keep their initial state, including the default toponym set
		// in getComboBoxToponimo.
		if (this.indirizzo != null) {
			updateGui();
		}
	}

	@Override
	public MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_textFieldLocalita = new GridBagConstraints();
			gbc_textFieldLocalita.fill = GridBagConstraints.NONE;
			gbc_textFieldLocalita.gridy = 1;
			gbc_textFieldLocalita.weightx = 0.0;
			gbc_textFieldLocalita.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldLocalita.anchor = GridBagConstraints.WEST;
			gbc_textFieldLocalita.gridx = 3;
			GridBagConstraints gbc_labelLocalita = new GridBagConstraints();
			gbc_labelLocalita.anchor = GridBagConstraints.WEST;
			gbc_labelLocalita.gridx = 3;
			gbc_labelLocalita.insets = new Insets(10, 10, 5, 10);
			gbc_labelLocalita.gridy = 0;
			MyLabel labelLocalita = new MyLabel("Località o frazione (non il Comune)");
			// No gridx or gridy is set, so both stay RELATIVE; because this label is added first,
			// it ends up at column 0, row 0, above the toponym combo.
			GridBagConstraints gbc_labelToponimo = new GridBagConstraints();
			gbc_labelToponimo.anchor = GridBagConstraints.WEST;
			gbc_labelToponimo.insets = new Insets(10, 10, 5, 10);
			GridBagConstraints gbc_textFieldNumCivico = new GridBagConstraints();
			gbc_textFieldNumCivico.fill = GridBagConstraints.NONE;
			gbc_textFieldNumCivico.gridy = 1;
			gbc_textFieldNumCivico.weightx = 0.0;
			gbc_textFieldNumCivico.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldNumCivico.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumCivico.gridx = 2;
			GridBagConstraints gbc_comboBoxToponimo = new GridBagConstraints();
			gbc_comboBoxToponimo.fill = GridBagConstraints.NONE;
			gbc_comboBoxToponimo.gridy = 1;
			gbc_comboBoxToponimo.weightx = 0.0;
			gbc_comboBoxToponimo.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxToponimo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxToponimo.gridx = 0;
			GridBagConstraints gbc_labelNumCivico = new GridBagConstraints();
			gbc_labelNumCivico.anchor = GridBagConstraints.WEST;
			gbc_labelNumCivico.gridx = 2;
			gbc_labelNumCivico.insets = new Insets(10, 10, 5, 10);
			gbc_labelNumCivico.gridy = 0;
			MyLabel labelNumCivico = new MyLabel("N. civico");
			GridBagConstraints gbc_labelIndirizzo = new GridBagConstraints();
			gbc_labelIndirizzo.anchor = GridBagConstraints.WEST;
			gbc_labelIndirizzo.gridx = 1;
			gbc_labelIndirizzo.insets = new Insets(10, 10, 5, 10);
			gbc_labelIndirizzo.gridy = 0;
			GridBagConstraints gbc_textFieldIndirizzo = new GridBagConstraints();
			gbc_textFieldIndirizzo.fill = GridBagConstraints.NONE;
			gbc_textFieldIndirizzo.gridy = 1;
			gbc_textFieldIndirizzo.weightx = 0.0;
			gbc_textFieldIndirizzo.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldIndirizzo.anchor = GridBagConstraints.WEST;
			gbc_textFieldIndirizzo.gridx = 1;
			MyLabel labelIndirizzo = new MyLabel("Indirizzo");
			MyLabel labelToponimo = new MyLabel("Toponimo");
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelToponimo, gbc_labelToponimo);
			panelCenter.add(labelIndirizzo, gbc_labelIndirizzo);
			panelCenter.add(getTextFieldIndirizzo(), gbc_textFieldIndirizzo);
			panelCenter.add(labelNumCivico, gbc_labelNumCivico);
			panelCenter.add(getComboBoxToponimo(), gbc_comboBoxToponimo);
			panelCenter.add(getTextFieldNumCivico(), gbc_textFieldNumCivico);
			panelCenter.add(labelLocalita, gbc_labelLocalita);			
			panelCenter.add(getTextFieldLocalita(), gbc_textFieldLocalita);
		}
		return panelCenter;
	}

	private MyTextField getTextFieldIndirizzo() {
		if (textFieldIndirizzo == null) {
			textFieldIndirizzo = new MyTextField();
		}
		return textFieldIndirizzo;
	}

	private ComboBoxToponimo getComboBoxToponimo() {
		if (comboBoxToponimo == null) {
			comboBoxToponimo = new ComboBoxToponimo();
			comboBoxToponimo.setToponimo(Toponimo.getDefault());
		}
		return comboBoxToponimo;
	}

	private MyTextField getTextFieldNumCivico() {
		if (textFieldNumCivico == null) {
			textFieldNumCivico = new MyTextField(55);
		}
		return textFieldNumCivico;
	}

	/**
	 * Resets all four inputs; updateGui relies on it so fields from a previous address never
	 * survive a refill.
	 */
	public void clear() {
		getComboBoxToponimo().reset();
		getTextFieldNumCivico().clear();
		getTextFieldIndirizzo().clear();
		getTextFieldLocalita().clear();
	}

	/**
	 * Clears first, then copies each address property into its widget.
	 */
	private void updateGui() {
		clear();
		if (indirizzo != null) {
			getComboBoxToponimo().setToponimo(indirizzo.getToToponimo());
			getTextFieldNumCivico().setText(indirizzo.getNumcivico());
			getTextFieldIndirizzo().setText(indirizzo.getIndirizzo());
			getTextFieldLocalita().setText(indirizzo.getLocalita());
		}
	}

	/**
	 * setConfirmed runs first. A new Indirizzo is created and committed before updateDataObject
	 * writes the widget values, so those values come after that commit.
	 */
	@Override
	public void confirm() {
		setConfirmed(true);
		if (this.indirizzo == null) {
			this.indirizzo = Indirizzo.create();
			CayennePoConnection.myCommit(0);
		}
		updateDataObject();
		// Without a parent, the result is still available through getIndirizzo.
		if (parentComponent != null) {
			parentComponent.setDataObj(this.indirizzo);
		}
		dispose();
	}

	/**
	 * Does nothing when there is no address, and the dialog stays open. Otherwise it clears the
	 * parent's reference and closes; the Indirizzo object itself is not removed by this method.
	 */
	protected void delete() {
		if (this.indirizzo != null) {
			if (parentComponent != null) {
				parentComponent.setDataObj(null);
			}
			dispose();
		}
	}

	/**
	 * Overwrites all four properties from the widgets, including blank text, so an emptied field
	 * clears the stored value.
	 */
	private void updateDataObject() {
		Toponimo toponimo = getComboBoxToponimo().getToponimo();
		indirizzo.setToToponimo(toponimo);
		String text = getTextFieldIndirizzo().getText();
		indirizzo.setIndirizzo(text);
		String civico = getTextFieldNumCivico().getText();
		indirizzo.setNumcivico(civico);
		String localita = getTextFieldLocalita().getText();
		indirizzo.setLocalita(localita);
	}

	public Indirizzo getIndirizzo() {
		return indirizzo;
	}

	/**
	 * Only stores the reference; the widgets are not refreshed, and confirm later overwrites this
	 * object with whatever the widgets show.
	 */
	public void setIndirizzo(Indirizzo indirizzo) {
		this.indirizzo = indirizzo;
	}

	/**
	 * Created hidden, and this class never makes it visible; a click routes to delete.
	 */
	private MyButtonRowDelete getButtonDelete() {
		if (buttonDelete == null) {
			buttonDelete = new MyButtonRowDelete();
			buttonDelete.setVisible(false);
			buttonDelete.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					delete();
				}
			});
		}
		return buttonDelete;
	}
	
	private MyTextField getTextFieldLocalita() {
		if (textFieldLocalita == null) {
			textFieldLocalita = new MyTextField();
		}
		return textFieldLocalita;
	}
}
