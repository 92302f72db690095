/*
 * Builds the "Recapiti" panel for editing a titolare's domicile address and contact details, and
 * moves those values to and from a Titolaredati object. Each widget is created lazily by its own
 * getter and kept in a field, so the layout code, the clear and enable helpers and the save/load
 * methods all work on the same instances. updateFields fills the widgets from a titolare and
 * enables them only when one is given. save writes the widgets back, creating, updating or
 * deleting the domicile Indirizzo as needed. Choosing a Provincia refreshes the Comune combo
 * through a listener, and clearing the address field also clears the Comune, Provincia and Cap
 * widgets.
 */
package it.galrodor.paghe.gui.config.titolare;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Tipoindirizzo;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.swing.components.comboboxes.ComboBoxComune;
import it.galrodor.swing.components.comboboxes.ComboBoxProvincia;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.textfields.MyTextFieldIndirizzo;
import it.galrodor.swing.element.UTextFieldWithEmailLink;
import it.galrodor.swing.evolution.UTextFieldPhone;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelRecapiti extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyTextField textFieldCap = null;
	private UTextFieldPhone textFieldTel = null;
	private UTextFieldPhone textFieldCell = null;
	private UTextFieldPhone textFieldFax = null;
	private UTextFieldWithEmailLink textFieldEmail = null;
	private UTextFieldWithEmailLink textFieldPec = null;
	private MyTextFieldIndirizzo textFieldIndirizzo = null;
	private ComboBoxProvincia comboBoxProvincia = null;
	private ComboBoxComune comboBoxComune = null;

	/**
	 * The title is set before the grid panel is added; the grid and all its widgets are built on
	 * this first call to getPanelCenter.
	 */
	public PanelRecapiti() {
		super();
		this.setTitle("Recapiti");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Lays out a five-row, four-column grid whose pairs sit in columns 0-1 and 2-3: row 0 holds
	 * Indirizzo, row 1 Cap and Provincia, row 2 Comune and Telefono, row 3 Fax and Cellulare, and
	 * row 4 Email and Pec. The panel is built once and the same instance is returned afterwards.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			// These constraints place the Indirizzo label and field in row 0, but both are added
			// near the end of the method; grid position comes only from the constraints, not from
			// the order of add calls.
			GridBagConstraints gridBagConstraints_18 = new GridBagConstraints();
			gridBagConstraints_18.anchor = GridBagConstraints.WEST;
			gridBagConstraints_18.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints_18.gridx = 1;
			gridBagConstraints_18.gridy = 0;
			GridBagConstraints gridBagConstraints_17 = new GridBagConstraints();
			gridBagConstraints_17.anchor = GridBagConstraints.WEST;
			gridBagConstraints_17.gridx = 0;
			gridBagConstraints_17.gridy = 0;
			gridBagConstraints_17.insets = new Insets(5, 10, 5, 10);
			MyLabel labelIndirizzo = new MyLabel("Indirizzo");
			GridBagConstraints gridBagConstraints_20 = new GridBagConstraints();
			gridBagConstraints_20.anchor = GridBagConstraints.WEST;
			gridBagConstraints_20.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints_20.gridx = 0;
			gridBagConstraints_20.gridy = 1;
			MyLabel labelCap = new MyLabel("Cap");
			panelCenter.add(labelCap, gridBagConstraints_20);
			GridBagConstraints gridBagConstraints_21 = new GridBagConstraints();
			gridBagConstraints_21.anchor = GridBagConstraints.WEST;
			gridBagConstraints_21.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints_21.gridx = 1;
			gridBagConstraints_21.gridy = 1;
			panelCenter.add(this.getTextFieldCap(), gridBagConstraints_21);
			GridBagConstraints gridBagConstraints_26 = new GridBagConstraints();
			gridBagConstraints_26.anchor = GridBagConstraints.WEST;
			gridBagConstraints_26.gridx = 2;
			gridBagConstraints_26.gridy = 1;
			gridBagConstraints_26.insets = new Insets(5, 10, 5, 10);
			MyLabel labelProv = new MyLabel("Provincia");
			panelCenter.add(labelProv, gridBagConstraints_26);
			GridBagConstraints gridBagConstraints_27 = new GridBagConstraints();
			gridBagConstraints_27.anchor = GridBagConstraints.WEST;
			gridBagConstraints_27.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints_27.gridx = 3;
			gridBagConstraints_27.gridy = 1;
			gridBagConstraints_27.weightx = 0.0;
			panelCenter.add(this.getComboBoxProvincia(), gridBagConstraints_27);
			GridBagConstraints gridBagConstraints_22 = new GridBagConstraints();
			gridBagConstraints_22.anchor = GridBagConstraints.WEST;
			gridBagConstraints_22.gridx = 0;
			gridBagConstraints_22.gridy = 2;
			gridBagConstraints_22.insets = new Insets(5, 10, 5, 10);
			MyLabel labelComune = new MyLabel("Comune");
			panelCenter.add(labelComune, gridBagConstraints_22);
			GridBagConstraints gridBagConstraints_25 = new GridBagConstraints();
			gridBagConstraints_25.anchor = GridBagConstraints.WEST;
			gridBagConstraints_25.insets = new Insets(5, 10, 5, 10);
			gridBagConstraints_25.gridx = 1;
			gridBagConstraints_25.gridy = 2;
			gridBagConstraints_25.weightx = 0.0;
			panelCenter.add(this.getComboBoxComune(), gridBagConstraints_25);
			// The full constructor sets gridy to 7, but the next line overrides it to 2, so
			// Telefono sits in row 2, column 2.
			GridBagConstraints gridBagConstraints_1 = new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gridBagConstraints_1.gridy = 2;
			MyLabel labelTel = new MyLabel("Telefono");
			panelCenter.add(labelTel, gridBagConstraints_1);
			GridBagConstraints gridBagConstraints_3 = new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gridBagConstraints_3.gridy = 2;
			panelCenter.add(getTextFieldTel(), gridBagConstraints_3);
			GridBagConstraints gridBagConstraints_12 = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			MyLabel labelFax = new MyLabel("Fax");
			panelCenter.add(labelFax, gridBagConstraints_12);
			GridBagConstraints gridBagConstraints_4 = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			panelCenter.add(getTextFieldFax(), gridBagConstraints_4);
			 // Starts as column 0 with a left inset of 0; both are overridden below, giving column
			 // 2 of row 3 with the usual 10-pixel left inset, beside Fax.
			 GridBagConstraints gridBagConstraints = new GridBagConstraints (0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 0, 5, 10), 0, 0);
			 gridBagConstraints.insets = new Insets (5, 10, 5, 10);
			 gridBagConstraints.gridx = 2;
			 MyLabel labelCell = new MyLabel("Cellulare");
			 panelCenter.add (labelCell, gridBagConstraints);
			 GridBagConstraints gridBagConstraints_ = new GridBagConstraints (1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (5, 10, 5, 10), 0, 0);
			 gridBagConstraints_.gridx = 3;
			 panelCenter.add (this.getTextFieldCell(), gridBagConstraints_);
			 GridBagConstraints gridBagConstraints_11 = new GridBagConstraints();
			 gridBagConstraints_11.anchor = GridBagConstraints.WEST;
			 gridBagConstraints_11.gridx = 0;
			 // Row 4 is the last row, so its bottom inset is 0 instead of 5.
			 gridBagConstraints_11.insets = new Insets(5, 10, 0, 10);
			 gridBagConstraints_11.gridy = 4;
			MyLabel labelEmail = new MyLabel("Email");
			 panelCenter.add(labelEmail, gridBagConstraints_11);
			 GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
			 gridBagConstraints_2.anchor = GridBagConstraints.WEST;
			 gridBagConstraints_2.gridy = 4;
			 gridBagConstraints_2.weightx = 0.0;
			 gridBagConstraints_2.insets = new Insets(5, 10, 0, 10);
			 gridBagConstraints_2.gridx = 1;
			 panelCenter.add(this.getTextFieldEmail(), gridBagConstraints_2);
			 panelCenter.add(labelIndirizzo, gridBagConstraints_17);
			 GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
			 gridBagConstraints_5.anchor = GridBagConstraints.WEST;
			 gridBagConstraints_5.insets = new Insets(5, 10, 0, 10);
			 gridBagConstraints_5.gridx = 2;
			 gridBagConstraints_5.gridy = 4;
			MyLabel labelPec = new MyLabel("Pec");
			 panelCenter.add(labelPec, gridBagConstraints_5);
			 GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
			 gridBagConstraints_6.anchor = GridBagConstraints.WEST;
			 gridBagConstraints_6.insets = new Insets(5, 10, 0, 10);
			 gridBagConstraints_6.gridx = 3;
			 gridBagConstraints_6.gridy = 4;
			 panelCenter.add(this.getTextFieldPec(), gridBagConstraints_6);
			 panelCenter.add(getTextFieldIndirizzo(), gridBagConstraints_18);
		}
		return panelCenter;
	}

	/**
	 * The address field is built as an anonymous subclass whose hook empties Comune, Provincia and
	 * Cap. This keeps those widgets consistent whenever the address field calls the hook.
	 */
	private MyTextFieldIndirizzo getTextFieldIndirizzo() {
		if (textFieldIndirizzo == null) {
			textFieldIndirizzo = new MyTextFieldIndirizzo() {
				@Override
				protected void clearIndirizzoComuneProvinciaCap() {
					getComboBoxComune().clear2();
					getComboBoxProvincia().clear();
					getTextFieldCap().clear();
				}
			};
		}
		return textFieldIndirizzo;
	}

	private MyTextField getTextFieldCap() {
		if (textFieldCap == null) {
			textFieldCap = new MyTextField();
		}
		return textFieldCap;
	}

	private ComboBoxProvincia getComboBoxProvincia() {
		if (comboBoxProvincia == null) {
			comboBoxProvincia = new ComboBoxProvincia();
			// Each action event on the Provincia combo, such as a new selection, reloads the
			// Comune combo from the chosen Provincia.
			comboBoxProvincia.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getComboBoxComune().update(getComboBoxProvincia());
				}
			});
		}
		return comboBoxProvincia;
	}

	private ComboBoxComune getComboBoxComune() {
		if (comboBoxComune == null) {
			comboBoxComune = new ComboBoxComune();
		}
		return comboBoxComune;
	}

	private UTextFieldPhone getTextFieldTel() {
		if (textFieldTel == null)
			textFieldTel = new UTextFieldPhone();
		return textFieldTel;
	}
	
	private UTextFieldPhone getTextFieldCell() {
		if (textFieldCell == null) 
			textFieldCell = new UTextFieldPhone();
		return textFieldCell;
	}
	
	private UTextFieldPhone getTextFieldFax() {
		if (textFieldFax == null) 
			textFieldFax = new UTextFieldPhone();
		return textFieldFax;
	}
	
	
	private UTextFieldWithEmailLink getTextFieldEmail() {
		if (textFieldEmail == null) {
			textFieldEmail = new UTextFieldWithEmailLink();
		}
		return textFieldEmail;
	}

	private UTextFieldWithEmailLink getTextFieldPec() {
		if (textFieldPec == null) {
			textFieldPec = new UTextFieldWithEmailLink();
			// Only the Pec field hides its select button; the plain Email field keeps it.
			textFieldPec.getJButtonSelect().setVisible(false);
		}
		return textFieldPec;
	}

	/**
	 * The Comune comes from the Comune combo's current selection, which save uses for the
	 * domicile.
	 */
	private Comune getComune() {
		return this.getComboBoxComune().getComune();
	}

	/**
	 * Passing true enables every widget except the Comune combo, which follows the Provincia.
	 * Passing false disables them all.
	 */
	private void enableFields(boolean enabled) {
		this.getTextFieldIndirizzo().setEnabled(enabled);
		this.getTextFieldCap().setEnabled(enabled);
		this.getComboBoxProvincia().setEnabled(enabled);
		// the Comune combo is usable only once a Provincia is selected
		if (enabled) {
			this.getComboBoxComune().setEnabled(this.getComboBoxProvincia().getProvincia() != null);
		} else {
			this.getComboBoxComune().setEnabled(enabled);
		}
		getTextFieldTel().setEnabled(enabled);
		getTextFieldCell().setEnabled(enabled);
		getTextFieldEmail().setEnabled(enabled);
		getTextFieldFax().setEnabled(enabled);
		this.getTextFieldPec().setEnabled(enabled);
	}

	/**
	 * The Provincia combo is reset rather than cleared, and the Comune combo uses clear2; the
	 * other widgets use clear.
	 */
	private void clearFields() {
		this.getTextFieldIndirizzo().clear();
		this.getTextFieldCap().clear();
		this.getComboBoxProvincia().reset();
		this.getComboBoxComune().clear2();
		getTextFieldTel().clear();
		getTextFieldCell().clear();
		getTextFieldEmail().clear();
		getTextFieldFax().clear();
		getTextFieldPec().clear();
	}

	/***************************************************************************
	 * Save the data in the titolare
	 * 
	 * @param titolare
	 *            : Titolaredati
	 **************************************************************************/
	public void save(Titolaredati titolare) {
		// A null titolare is ignored, so nothing is written and no Indirizzo is created or
		// deleted.
		if (titolare != null) {
			Indirizzo indirizzoDomicilio = this.getTextFieldIndirizzo().getIndirizzo();
			Comune comune = this.getComune();
			// With no address from the field, a selected Comune still needs a record to hold it,
			// so a new Indirizzo is created. With no Comune either, the domicile is removed.
			if (indirizzoDomicilio == null) {
				if (comune != null) {
					indirizzoDomicilio = Indirizzo.create(3);
				} else {
					// The titolare's link to the old address is set to null before the record is
					// deleted, so the titolare no longer points to it once Indirizzo.delete runs.
					Indirizzo vecchioIndirizzo = titolare.getToIndirizzodomicilio();
					titolare.setToIndirizzodomicilio(null);
					Indirizzo.delete(vecchioIndirizzo);
				}
			}
			// Reached both for the address from the field and for a newly created one. For
			// example, with an empty address field, Comune selected and Cap "00100", a new
			// Indirizzo gets type 3, Cap "00100" and that Comune, and is attached as the domicile.
			if (indirizzoDomicilio != null) {
				// The type is set even on an existing address, so the saved domicile always
				// carries type 3.
				indirizzoDomicilio.setToTipoindirizzo(Tipoindirizzo.get(3));
				// The Cap text is stored without any check, so an empty field stores its text as
				// it is.
				indirizzoDomicilio.setCap(this.getTextFieldCap().getText());
				indirizzoDomicilio.setToComune(comune);
				titolare.setToIndirizzodomicilio(indirizzoDomicilio);
			}
			// Contact fields are copied as raw text on every save, whatever their contents and
			// whatever happened to the address.
			titolare.setCell(getTextFieldCell().getText());
			titolare.setTel(getTextFieldTel().getText());
			titolare.setEmailindirizzo(getTextFieldEmail().getText());
			titolare.setFax(this.getTextFieldFax().getText());
			titolare.setPec(this.getTextFieldPec().getText());
		}
	}
	
	/**
	 * Fills the widgets from the given titolare, or leaves them empty and disabled when it is
	 * null.
	 */
	public void updateFields(Titolaredati titolare) {
		// clean up the fields
		clearFields();
		if (titolare != null) {
			Indirizzo indirizzo = titolare.getToIndirizzodomicilio();
			this.getTextFieldIndirizzo().setIndirizzo(indirizzo);
			// The Cap is read only from an existing address; with no domicile the Cap field stays
			// empty after clearFields.
			if (indirizzo != null) {
				this.getTextFieldCap().setText(indirizzo.getCap());
			}
			// The Comune is read through getToComunedomicilio rather than from the Indirizzo
			// loaded above.
			Comune comune = titolare.getToComunedomicilio();
			if (comune != null) {
				// updating the Provincia ComboBox
				this.getComboBoxProvincia().setProvincia(comune.getToProvincia());
				// The Comune is selected after the Provincia, so any Comune-list refresh caused by
				// the Provincia change happens before the selection and does not undo it.
				this.getComboBoxComune().setComune(comune);
			}
			this.getTextFieldCell().setText(titolare.getCell());
			this.getTextFieldEmail().setText(titolare.getEmailindirizzo());
			this.getTextFieldTel().setText(titolare.getTel());
			this.getTextFieldFax().setText(titolare.getFax());
			this.getTextFieldPec().setText(titolare.getPec());
		}
		// Enabling runs after loading, so the Comune combo's enabled state depends on the
		// Provincia just set: a titolare without a Comune leaves the Comune combo disabled.
		this.enableFields(titolare != null);
	}



}
