/*
 * Builds the "Recapiti" panel for a Personafisica. It holds phone, mobile and email fields, and
 * two address blocks (residence and domicile), each with a provincia combo, a comune combo, a
 * 5-character CAP field and an address field. updateFields clears everything, loads the entity's
 * values and then sets the enabled state. save writes the values back, creating, reusing or
 * deleting the linked Indirizzo objects. Components are created lazily by their getters. Each
 * provincia combo reloads its comune combo through an action listener, and each address field's
 * clear hook empties the comune, provincia and CAP of its own block.
 */
package it.galrodor.paghe.gui.anagrafica.pf;

import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Indirizzo;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Tipoindirizzo;
import it.galrodor.swing.components.comboboxes.ComboBoxComune;
import it.galrodor.swing.components.comboboxes.ComboBoxProvincia;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.textfields.MyTextFieldIndirizzo;
import it.galrodor.swing.element.UTextFieldWithEmailLink;
import it.galrodor.swing.evolution.UFixedLengthTextField;
import it.galrodor.swing.evolution.UTextFieldPhone;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
public class PanelPfRecapiti extends MyPanelWithTitle {

	/**
	 * Every component field stays null until its getter first runs; getPanelCenter triggers all of
	 * them, so code should go through the getters rather than the fields.
	 */
	private MyPanelBase panelCenter = null;
	private UTextFieldPhone textFieldTel = null;
	private UTextFieldPhone textFieldCell = null;
	private UTextFieldWithEmailLink textFieldEmail = null;

	/**
	 * The residence and domicile widgets come in parallel pairs; each pair is wired to its own
	 * block in the getters and in save, and the two must not be crossed.
	 */
	private UFixedLengthTextField textFieldCapResidenza = null;
	private UFixedLengthTextField textFieldCapDomicilio = null;
	private MyTextFieldIndirizzo textFieldIndirizzoResidenza = null;
	private MyTextFieldIndirizzo textFieldIndirizzoDomicilio = null;
	private ComboBoxProvincia comboBoxProvinciaResidenza = null;
	private ComboBoxComune comboBoxComuneResidenza = null;
	private ComboBoxProvincia comboBoxProvinciaDomicilio = null;
	private ComboBoxComune comboBoxComuneDomicilio = null;

	/**
	 * The title and the grid are built eagerly here, so every component exists as soon as the
	 * panel is constructed.
	 */
	public PanelPfRecapiti() {
		initialize();
	}

	private void initialize() {
		setTitle("Recapiti");
		addPanel(getPanelCenter());
	}

	/**
	 * Lays out a 4-column grid: labels in columns 0 and 2, inputs in columns 1 and 3. Row 1 holds
	 * the residence address and its CAP, row 2 the residence provincia and comune, row 3 the
	 * domicile address and CAP, row 4 the domicile provincia and comune, row 5 phone and mobile,
	 * and row 6 email; row 0 is empty. All weights are 0 and fill is NONE, so components keep
	 * their preferred size and sit to the west.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			// The 11-argument constructor order is gridx, gridy, gridwidth, gridheight, weightx,
			// weighty, anchor, fill, insets, ipadx, ipady; here the phone field goes at column 1,
			// row 5.
			GridBagConstraints gbc_textFieldTel = new GridBagConstraints(1, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			// The email row gets a 10-pixel bottom inset, matching the 10-pixel top inset of row
			// 1, to pad the grid's last row.
			GridBagConstraints gbc_textFieldEmail = new GridBagConstraints(1, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0);
			GridBagConstraints gbc_textFieldCell = new GridBagConstraints(3, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_textFieldCell.gridx = 3;
			GridBagConstraints gbc_labelComuneDomicilio = new GridBagConstraints(2, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_labelTel = new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_labelProvinciaDomicilio = new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_labelCell = new GridBagConstraints(2, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_labelCell.gridx = 2;
			GridBagConstraints gbc_labelEmail = new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0);
			GridBagConstraints gbc_labelIndirizzoDomicilio = new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			// Built with the no-argument constructor and filled in field by field; everything not
			// set keeps the GridBagConstraints defaults (width and height 1, weighty 0, no
			// padding).
			GridBagConstraints gbc_textFieldIndirizzoDomicilio = new GridBagConstraints();
			gbc_textFieldIndirizzoDomicilio.anchor = GridBagConstraints.WEST;
			gbc_textFieldIndirizzoDomicilio.fill = GridBagConstraints.NONE;
			gbc_textFieldIndirizzoDomicilio.gridy = 3;
			gbc_textFieldIndirizzoDomicilio.weightx = 0.0;
			gbc_textFieldIndirizzoDomicilio.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldIndirizzoDomicilio.gridx = 1;
			GridBagConstraints gbc_textFieldIndirizzoResidenza = new GridBagConstraints();
			gbc_textFieldIndirizzoResidenza.anchor = GridBagConstraints.WEST;
			gbc_textFieldIndirizzoResidenza.fill = GridBagConstraints.NONE;
			gbc_textFieldIndirizzoResidenza.gridy = 1;
			gbc_textFieldIndirizzoResidenza.weightx = 0.0;
			gbc_textFieldIndirizzoResidenza.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldIndirizzoResidenza.gridx = 1;
			GridBagConstraints gbc_comboBoxComuneDomicilio = new GridBagConstraints(3, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_comboBoxProvinciaDomicilio = new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			GridBagConstraints gbc_textFieldCapDomicilio = new GridBagConstraints();
			gbc_textFieldCapDomicilio.fill = GridBagConstraints.NONE;
			gbc_textFieldCapDomicilio.gridy = 3;
			gbc_textFieldCapDomicilio.weightx = 0.0;
			gbc_textFieldCapDomicilio.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCapDomicilio.anchor = GridBagConstraints.WEST;
			gbc_textFieldCapDomicilio.gridx = 3;
			// Sets no fill or weight, so the defaults apply; these are NONE and 0, which matches
			// the other labels.
			GridBagConstraints gbc_labelCapResidenza = new GridBagConstraints();
			gbc_labelCapResidenza.gridx = 2;
			gbc_labelCapResidenza.insets = new Insets(10, 10, 5, 10);
			gbc_labelCapResidenza.anchor = GridBagConstraints.WEST;
			gbc_labelCapResidenza.gridy = 1;
			GridBagConstraints gbc_labelCapDomicilio = new GridBagConstraints();
			gbc_labelCapDomicilio.gridx = 2;
			gbc_labelCapDomicilio.anchor = GridBagConstraints.WEST;
			gbc_labelCapDomicilio.insets = new Insets(5, 10, 5, 10);
			gbc_labelCapDomicilio.gridy = 3;
			GridBagConstraints gbc_textFieldCapResidenza = new GridBagConstraints();
			gbc_textFieldCapResidenza.fill = GridBagConstraints.NONE;
			gbc_textFieldCapResidenza.gridy = 1;
			gbc_textFieldCapResidenza.weightx = 0.0;
			gbc_textFieldCapResidenza.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCapResidenza.anchor = GridBagConstraints.WEST;
			gbc_textFieldCapResidenza.gridx = 3;
			// Calling the getters here creates each component on first use and registers the
			// provincia listeners before the components are added.
			panelCenter.add(getTextFieldTel(), gbc_textFieldTel);
			panelCenter.add(getTextFieldEmail(), gbc_textFieldEmail);
			panelCenter.add(getTextFieldCell(), gbc_textFieldCell);
			MyLabel labelComuneResidenza = new MyLabel("Comune di residenza");
			panelCenter.add(labelComuneResidenza, new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			MyLabel labelComuneDomicilio = new MyLabel("Comune domicilio anagrafico");
			panelCenter.add(labelComuneDomicilio, gbc_labelComuneDomicilio);
			MyLabel labelCell = new MyLabel("Cellulare");
			panelCenter.add(labelCell, gbc_labelCell);
			MyLabel labelTel = new MyLabel("Telefono");
			panelCenter.add(labelTel, gbc_labelTel);
			MyLabel labelProvinciaDomicilio = new MyLabel("Provincia domicilio anagrafico");
			panelCenter.add(labelProvinciaDomicilio, gbc_labelProvinciaDomicilio);
			MyLabel labelEmail = new MyLabel("Email");
			panelCenter.add(labelEmail, gbc_labelEmail);
			MyLabel labelIndirizzoDomicilio = new MyLabel("Indirizzo domicilio anagrafico");
			panelCenter.add(labelIndirizzoDomicilio, gbc_labelIndirizzoDomicilio);
			MyLabel labelProvinciaResidenza = new MyLabel("Provincia di residenza");
			panelCenter.add(labelProvinciaResidenza, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			MyLabel labelIndirizzoResidenza = new MyLabel("Indirizzo residenza");
			panelCenter.add(labelIndirizzoResidenza, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			panelCenter.add(getComboBoxComuneResidenza(), new GridBagConstraints(3, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			panelCenter.add(getComboBoxComuneDomicilio(), gbc_comboBoxComuneDomicilio);
			panelCenter.add(getComboBoxProvinciaDomicilio(), gbc_comboBoxProvinciaDomicilio);
			panelCenter.add(getComboBoxProvinciaResidenza(), new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			MyLabel labelCapDomicilio = new MyLabel("Cap domicilio anagrafico");
			panelCenter.add(labelCapDomicilio, gbc_labelCapDomicilio);
			MyLabel labelCapResidenza = new MyLabel("Cap residenza");
			panelCenter.add(labelCapResidenza, gbc_labelCapResidenza);
			panelCenter.add(getTextFieldCapDomicilio(), gbc_textFieldCapDomicilio);
			panelCenter.add(getTextFieldCapResidenza(), gbc_textFieldCapResidenza);
			panelCenter.add(getTextFieldIndirizzoResidenza(), gbc_textFieldIndirizzoResidenza);
			panelCenter.add(getTextFieldIndirizzoDomicilio(), gbc_textFieldIndirizzoDomicilio);
		}
		return panelCenter;
	}

	/**
	 * Resets all values but not the enabled state; updateFields calls this first and then calls
	 * enableFields.
	 */
	public void clearFields() {
		getTextFieldTel().clear();
		getTextFieldEmail().clear();
		getTextFieldCell().clear();
		
		getComboBoxProvinciaResidenza().reset();
		// clear2 runs after the provincia reset, so the comune combo ends up cleared even if the
		// reset fires the provincia listener that reloads it.
		getComboBoxComuneResidenza().clear2();
		getTextFieldCapResidenza().clear(); // non impostare il cap del comune
		getTextFieldIndirizzoResidenza().clear();

		getComboBoxProvinciaDomicilio().reset();
		getComboBoxComuneDomicilio().clear2();
		getTextFieldCapDomicilio().clear();
		getTextFieldIndirizzoDomicilio().clear();
		
	}

	/**
	 * Turns editing on or off for all fields. A comune combo is only enabled when its provincia
	 * has a selection, so a comune can't be picked without a loaded list.
	 */
	public void enableFields(final boolean pEnable) {
		getTextFieldTel().setEnabled(pEnable);
		getTextFieldEmail().setEnabled(pEnable);
		getTextFieldCell().setEnabled(pEnable);
		getComboBoxProvinciaResidenza().setEnabled(pEnable);
		getTextFieldCapResidenza().setEnabled(pEnable);
		getTextFieldIndirizzoResidenza().setEnabled(pEnable);
		getComboBoxProvinciaDomicilio().setEnabled(pEnable);
		getTextFieldCapDomicilio().setEnabled(pEnable);
		getTextFieldIndirizzoDomicilio().setEnabled(pEnable);
		// Example: with pEnable true and no domicile provincia chosen, getProvincia() is null, so
		// the domicile comune combo stays disabled while the rest become editable.
		if (pEnable) {
			getComboBoxComuneDomicilio().setEnabled(getComboBoxProvinciaDomicilio().getProvincia() != null);
			getComboBoxComuneResidenza().setEnabled(getComboBoxProvinciaResidenza().getProvincia() != null);
		} else {
			getComboBoxComuneDomicilio().setEnabled(pEnable);
			getComboBoxComuneResidenza().setEnabled(pEnable);
		}
	}

	/**
	 * Loads pPf into the panel. A null pPf leaves every field cleared and disabled, because the
	 * final enableFields(false) runs either way.
	 */
	public void updateFields(final Personafisica pPf) {
		clearFields();
		if (pPf != null) {
			getTextFieldTel().setText(pPf.getTel());
			getTextFieldEmail().setText(pPf.getEmail());
			getTextFieldCell().setText(pPf.getCell());
			
			Indirizzo indirizzoResidenza = pPf.getToIndirizzoresidenza();
			// The address field receives the Indirizzo object itself (possibly null), so save
			// later reads back the same instance through getIndirizzo.
			getTextFieldIndirizzoResidenza().setIndirizzo(indirizzoResidenza);
			if(indirizzoResidenza != null){
				Comune comune = indirizzoResidenza.getToComune();
				if (comune != null) {
					// Order matters here: the provincia is selected first, update reloads the
					// comune list for that provincia, and only then does setComune select the
					// entity's comune from that list.
					getComboBoxProvinciaResidenza().setProvincia(comune.getToProvincia());
					getComboBoxComuneResidenza().update(getComboBoxProvinciaResidenza());
					getComboBoxComuneResidenza().setComune(comune);
				}
			}
			// The CAP shown comes from the person's own residenzacap property, not from the
			// Indirizzo, while save writes the CAP onto the Indirizzo.
			getTextFieldCapResidenza().setText(pPf.getResidenzacap());
			
			Indirizzo indirizzoDomicilio = pPf.getToIndirizzodomicilio();
			getTextFieldIndirizzoDomicilio().setIndirizzo(indirizzoDomicilio);
			if(indirizzoDomicilio != null){
				Comune comune = indirizzoDomicilio.getToComune();
				if (comune != null) {
					getComboBoxProvinciaDomicilio().setProvincia(comune.getToProvincia());
					getComboBoxComuneDomicilio().update(getComboBoxProvinciaDomicilio());
					getComboBoxComuneDomicilio().setComune(comune);
				}
			}
			// Loaded like the residence CAP, from the person's domiciliocap property rather than
			// from the domicile Indirizzo.
			getTextFieldCapDomicilio().setText(pPf.getDomiciliocap());
		}
		enableFields(pPf != null);
	}

	/**
	 * Copies the panel back into pPf; a null pPf is ignored. The contact fields are copied as
	 * plain text, while the two addresses follow a create, reuse or delete rule that depends on
	 * whether the address field holds an Indirizzo and whether a comune is selected.
	 */
	public void save(final Personafisica pPf) {
		if (pPf != null) {
			pPf.setTel(getTextFieldTel().getText());
			pPf.setEmail(getTextFieldEmail().getText());
			pPf.setCell(getTextFieldCell().getText());

			// Without an address: create one if a comune is chosen, otherwise drop the stored one
			Comune comuneresidenza = getComboBoxComuneResidenza().getComune();
			// This is the Indirizzo the field was given in updateFields (or one it obtained
			// later); null means the field has no address object.
			Indirizzo indirizzoResidenza = getTextFieldIndirizzoResidenza().getIndirizzo(); 
			if(indirizzoResidenza == null){
				if(comuneresidenza != null){
					// The residence block uses 1 both here and for Tipoindirizzo.get below; the
					// domicile block uses 2 in the same two places.
					indirizzoResidenza = Indirizzo.create(1);
				}else{
					// The link on pPf is cleared before the previous Indirizzo is handed to
					// delete, so the entity no longer refers to the object being removed.
					Indirizzo obj = pPf.getToIndirizzoresidenza();
					pPf.setToIndirizzoresidenza(null);
					Indirizzo.delete(obj);
				}
			}
			// Runs for both a reused and a newly created address. The comune is always
			// overwritten, so an existing address with no comune selected gets setToComune(null),
			// and the CAP is taken from the residence CAP field.
			if(indirizzoResidenza != null){
				indirizzoResidenza.setToTipoindirizzo(Tipoindirizzo.get(1));
				indirizzoResidenza.setToComune(comuneresidenza);
				indirizzoResidenza.setCap(getTextFieldCapResidenza().getText());
				pPf.setToIndirizzoresidenza(indirizzoResidenza);
			}
			
			// Same rule as the residence block, applied to the domicile widgets and the domicile
			// link, with 2 in place of 1.
			Comune comunedomicilio = getComboBoxComuneDomicilio().getComune();
			Indirizzo indirizzoDomicilio = getTextFieldIndirizzoDomicilio().getIndirizzo(); 
			if(indirizzoDomicilio == null){
				if(comunedomicilio != null){
					indirizzoDomicilio = Indirizzo.create(2);
				}else{
					Indirizzo obj = pPf.getToIndirizzodomicilio();
					pPf.setToIndirizzodomicilio(null);
					Indirizzo.delete(obj);
				}
			}
			if(indirizzoDomicilio != null){
				indirizzoDomicilio.setToTipoindirizzo(Tipoindirizzo.get(2));
				indirizzoDomicilio.setToComune(comunedomicilio);
				indirizzoDomicilio.setCap(getTextFieldCapDomicilio().getText());
				pPf.setToIndirizzodomicilio(indirizzoDomicilio);
			}

		}
	}

	/**
	 * The phone and mobile fields are separate instances of the same phone component type.
	 */
	private UTextFieldPhone getTextFieldTel() {
		if (textFieldTel == null) {
			textFieldTel = new UTextFieldPhone();
		}
		return textFieldTel;
	}

	private UTextFieldWithEmailLink getTextFieldEmail() {
		if (textFieldEmail == null) {
			textFieldEmail = new UTextFieldWithEmailLink();
		}
		return textFieldEmail;
	}

	private UTextFieldPhone getTextFieldCell() {
		if (textFieldCell == null) {
			textFieldCell = new UTextFieldPhone();
		}
		return textFieldCell;
	}

	private ComboBoxComune getComboBoxComuneResidenza() {
		if (comboBoxComuneResidenza == null) {
			comboBoxComuneResidenza = new ComboBoxComune();
		}
		return comboBoxComuneResidenza;
	}

	private ComboBoxProvincia getComboBoxProvinciaResidenza() {
		if (comboBoxProvinciaResidenza == null) {
			comboBoxProvinciaResidenza = new ComboBoxProvincia();
			// Any action on the provincia combo reloads the residence comune list for the current
			// provincia; updateFields also calls update explicitly after setProvincia.
			comboBoxProvinciaResidenza.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getComboBoxComuneResidenza().update(getComboBoxProvinciaResidenza());
				}
			});
		}
		return comboBoxProvinciaResidenza;
	}

	/**
	 * setMinMaxChars(5) makes the CAP a fixed 5-character field, the same limit as the domicile
	 * CAP.
	 */
	private UFixedLengthTextField getTextFieldCapResidenza() {
		if (textFieldCapResidenza == null) {
			textFieldCapResidenza = new UFixedLengthTextField();
			textFieldCapResidenza.setMinMaxChars(5);
		}
		return textFieldCapResidenza;
	}

	private MyTextFieldIndirizzo getTextFieldIndirizzoResidenza() {
		if (textFieldIndirizzoResidenza == null) {
			textFieldIndirizzoResidenza = new MyTextFieldIndirizzo(){
				// Overrides the address field's hook so that clearing it also empties the
				// residence comune, provincia and CAP. The comune is cleared before the provincia,
				// the same order clearFields uses.
				@Override
				protected void clearIndirizzoComuneProvinciaCap(){
					getComboBoxComuneResidenza().clear2();
					getComboBoxProvinciaResidenza().clear();
					getTextFieldCapResidenza().clear();
				}
			};
		}
		return textFieldIndirizzoResidenza;
	}

	private ComboBoxComune getComboBoxComuneDomicilio() {
		if (comboBoxComuneDomicilio == null) {
			comboBoxComuneDomicilio = new ComboBoxComune();
		}
		return comboBoxComuneDomicilio;
	}

	/**
	 * Mirrors the residence provincia combo: any action reloads the domicile comune list for the
	 * selected provincia.
	 */
	private ComboBoxProvincia getComboBoxProvinciaDomicilio() {
		if (comboBoxProvinciaDomicilio == null) {
			comboBoxProvinciaDomicilio = new ComboBoxProvincia();
			comboBoxProvinciaDomicilio.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getComboBoxComuneDomicilio().update(getComboBoxProvinciaDomicilio());
				}
			});
		}
		return comboBoxProvinciaDomicilio;
	}

	/**
	 * Built the same way as the residence CAP field, with the same 5-character limit.
	 */
	private UFixedLengthTextField getTextFieldCapDomicilio() {
		if (textFieldCapDomicilio == null) {
			textFieldCapDomicilio = new UFixedLengthTextField();
			textFieldCapDomicilio.setMinMaxChars(5);
		}
		return textFieldCapDomicilio;
	}

	private MyTextFieldIndirizzo getTextFieldIndirizzoDomicilio() {
		if (textFieldIndirizzoDomicilio == null) {
			textFieldIndirizzoDomicilio = new MyTextFieldIndirizzo(){
				// Same hook as the residence address field, but bound to the domicile comune,
				// provincia and CAP; changing one block's wiring without the other would clear the
				// wrong widgets.
				@Override
				protected void clearIndirizzoComuneProvinciaCap(){
					getComboBoxComuneDomicilio().clear2();
					getComboBoxProvinciaDomicilio().clear();
					getTextFieldCapDomicilio().clear();
				}
			};
		}
		return textFieldIndirizzoDomicilio;
	}
}
