/*
 * Shows and edits a weekly working-hours schedule held in an Orario object: seven decimal fields
 * for the days labelled Lunedì to Domenica, a read-only weekly total, a rest-day selector and a
 * zero-hours-day selector switched by a check box. updateFields copies an Orario into the widgets.
 * save copies them back, refusing with a warning unless all seven hours and the rest day are
 * present, and then calls CayennePoConnection.myCommit(0). The lazy getters make sure the same
 * widget instances go into the layout and into listFields, which clearFields, setEnabledAll and
 * setEditable hand to the Global helpers. setEnabledAll and setEditable enable the zero-hours
 * selector only when both flags are true and the box is ticked; user clicks and updateFields go
 * through updateGuiGgZeroOre instead.
 */
package it.galrodor.paghe.gui.anagrafica;

import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JComponent;

public class Panel_Week extends MyPanelBase {

	/**
	 * Hour fields, one per weekday label, read and written as BigDecimal; each is created on first
	 * use by its getter.
	 */
	private DecimalFormattedTextField textFieldLun = null;
	private DecimalFormattedTextField textFieldMar = null;
	private DecimalFormattedTextField textFieldMer = null;
	private DecimalFormattedTextField textFieldGio = null;
	private DecimalFormattedTextField textFieldVen = null;
	private DecimalFormattedTextField textFieldSab = null;
	private DecimalFormattedTextField textFieldDom = null;	
	/**
	 * Display only: filled from Orario.getOresettimana in updateFields and never read back by
	 * save.
	 */
	private DecimalFormattedTextField textFieldOreTotSett = null;
	private MyComboDayOfWeek comboBoxGiornoRiposo = null;
	private MyComboDayOfWeek comboBoxGiornoZeroOre = null;
	private MyCheckBox checkBoxGiornoZeroOre = null;
	/**
	 * Widgets that the Global clear, enable and editable helpers act on together; built by the
	 * constructor and never includes the weekly total field.
	 */
	private ArrayList<JComponent> listFields = null;
	/**
	 * Last values passed to setEditable and setEnabledAll; both start true and are combined to
	 * decide whether the two selectors and the check box are enabled.
	 */
	private boolean editable = true;
	private boolean enabled = true;


	/**
	 * Both steps get widgets through the lazy getters, so listFields holds the very instances
	 * added to the layout.
	 */
	public Panel_Week() {
		initialize();
		initListFields();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Four-column grid: labels sit in columns 0 and 2 and their fields in columns 1 and 3.
		// Rows 0 to 2 pair two days each, and row 3 holds Domenica and the weekly total. Row 4
		// holds the rest-day label and selector, then the zero-hours check box, which serves as
		// its own label, and its selector. The first row has a 10-pixel top inset and the last row
		// a 10-pixel bottom inset.
		GridBagConstraints gbc_comboBoxGiornoZeroOre = new GridBagConstraints();
		gbc_comboBoxGiornoZeroOre.anchor = GridBagConstraints.WEST;
		gbc_comboBoxGiornoZeroOre.fill = GridBagConstraints.NONE;
		gbc_comboBoxGiornoZeroOre.gridy = 4;
		gbc_comboBoxGiornoZeroOre.weightx = 0.0D;
		gbc_comboBoxGiornoZeroOre.insets = new Insets(5, 10, 10, 10);
		gbc_comboBoxGiornoZeroOre.gridx = 3;

		GridBagConstraints gbc_comboBoxGiornoRiposo = new GridBagConstraints();
		gbc_comboBoxGiornoRiposo.fill = GridBagConstraints.NONE;
		gbc_comboBoxGiornoRiposo.gridy = 4;
		gbc_comboBoxGiornoRiposo.weightx = 0.0D;
		gbc_comboBoxGiornoRiposo.anchor = GridBagConstraints.WEST;
		gbc_comboBoxGiornoRiposo.insets = new Insets(5, 10, 10, 10);
		gbc_comboBoxGiornoRiposo.gridx = 1;

		GridBagConstraints gbc_labelGiornoRiposo = new GridBagConstraints();
		gbc_labelGiornoRiposo.gridx = 0;
		gbc_labelGiornoRiposo.insets = new Insets(5, 10, 10, 10);
		gbc_labelGiornoRiposo.anchor = GridBagConstraints.WEST;
		gbc_labelGiornoRiposo.gridy = 4;
		MyLabel labelGiornoRiposo = new MyLabel("Giorno di riposo");

		GridBagConstraints gbc_textFieldOreTotSett = new GridBagConstraints();
		gbc_textFieldOreTotSett.anchor = GridBagConstraints.WEST;
		gbc_textFieldOreTotSett.fill = GridBagConstraints.NONE;
		gbc_textFieldOreTotSett.gridy = 3;
		gbc_textFieldOreTotSett.weightx = 0.0D;
		gbc_textFieldOreTotSett.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldOreTotSett.gridx = 3;

		GridBagConstraints gbc_labelOreTotSett = new GridBagConstraints();
		gbc_labelOreTotSett.gridx = 2;
		gbc_labelOreTotSett.anchor = GridBagConstraints.WEST;
		gbc_labelOreTotSett.insets = new Insets(5, 10, 5, 10);
		gbc_labelOreTotSett.gridy = 3;
		MyLabel labelOreTotSett = new MyLabel("Ore tot settimana");

		GridBagConstraints gbc_textFieldDom = new GridBagConstraints();
		gbc_textFieldDom.anchor = GridBagConstraints.WEST;
		gbc_textFieldDom.fill = GridBagConstraints.NONE;
		gbc_textFieldDom.gridy = 3;
		gbc_textFieldDom.weightx = 0.0D;
		gbc_textFieldDom.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldDom.gridx = 1;

		GridBagConstraints gbc_textFieldSab = new GridBagConstraints();
		gbc_textFieldSab.anchor = GridBagConstraints.WEST;
		gbc_textFieldSab.fill = GridBagConstraints.NONE;
		gbc_textFieldSab.gridy = 2;
		gbc_textFieldSab.weightx = 0.0D;
		gbc_textFieldSab.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldSab.gridx = 3;

		GridBagConstraints gbc_textFieldVen = new GridBagConstraints();
		gbc_textFieldVen.anchor = GridBagConstraints.WEST;
		gbc_textFieldVen.fill = GridBagConstraints.NONE;
		gbc_textFieldVen.gridy = 2;
		gbc_textFieldVen.weightx = 0.0D;
		gbc_textFieldVen.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldVen.gridx = 1;

		GridBagConstraints gbc_textFieldGio = new GridBagConstraints();
		gbc_textFieldGio.anchor = GridBagConstraints.WEST;
		gbc_textFieldGio.fill = GridBagConstraints.NONE;
		gbc_textFieldGio.gridy = 1;
		gbc_textFieldGio.weightx = 0.0D;
		gbc_textFieldGio.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldGio.gridx = 3;

		GridBagConstraints gbc_textFieldMer = new GridBagConstraints();
		gbc_textFieldMer.anchor = GridBagConstraints.WEST;
		gbc_textFieldMer.fill = GridBagConstraints.NONE;
		gbc_textFieldMer.gridy = 1;
		gbc_textFieldMer.weightx = 0.0D;
		gbc_textFieldMer.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldMer.gridx = 1;

		GridBagConstraints gbc_textFieldMar = new GridBagConstraints();
		gbc_textFieldMar.anchor = GridBagConstraints.WEST;
		gbc_textFieldMar.fill = GridBagConstraints.NONE;
		gbc_textFieldMar.gridy = 0;
		gbc_textFieldMar.weightx = 0.0D;
		gbc_textFieldMar.insets = new Insets(10, 10, 5, 10);
		gbc_textFieldMar.gridx = 3;

		GridBagConstraints gbc_textFieldLun = new GridBagConstraints();
		gbc_textFieldLun.anchor = GridBagConstraints.WEST;
		gbc_textFieldLun.fill = GridBagConstraints.NONE;
		gbc_textFieldLun.gridy = 0;
		gbc_textFieldLun.weightx = 0.0D;
		gbc_textFieldLun.insets = new Insets(10, 10, 5, 10);
		gbc_textFieldLun.gridx = 1;

		GridBagConstraints gbc_labelDom = new GridBagConstraints();
		gbc_labelDom.gridx = 0;
		gbc_labelDom.anchor = GridBagConstraints.WEST;
		gbc_labelDom.insets = new Insets(5, 10, 5, 10);
		gbc_labelDom.gridy = 3;
		MyLabel labelDom = new MyLabel("Domenica");

		GridBagConstraints gbc_labelSab = new GridBagConstraints();
		gbc_labelSab.gridx = 2;
		gbc_labelSab.insets = new Insets(5, 10, 5, 10);
		gbc_labelSab.anchor = GridBagConstraints.WEST;
		gbc_labelSab.gridy = 2;
		MyLabel labelSab = new MyLabel("Sabato");

		GridBagConstraints gbc_labelVen = new GridBagConstraints();
		gbc_labelVen.gridx = 0;
		gbc_labelVen.insets = new Insets(5, 10, 5, 10);
		gbc_labelVen.anchor = GridBagConstraints.WEST;
		gbc_labelVen.gridy = 2;
		MyLabel labelVen = new MyLabel("Venerdì");

		GridBagConstraints gbc_labelGio = new GridBagConstraints();
		gbc_labelGio.gridx = 2;
		gbc_labelGio.insets = new Insets(5, 10, 5, 10);
		gbc_labelGio.anchor = GridBagConstraints.WEST;
		gbc_labelGio.gridy = 1;
		MyLabel labelGio = new MyLabel("Giovedì");

		GridBagConstraints gbc_labelMer = new GridBagConstraints();
		gbc_labelMer.gridx = 0;
		gbc_labelMer.insets = new Insets(5, 10, 5, 10);
		gbc_labelMer.anchor = GridBagConstraints.WEST;
		gbc_labelMer.gridy = 1;
		MyLabel labelMer = new MyLabel("Mercoledì");

		GridBagConstraints gbc_labelMar = new GridBagConstraints();
		gbc_labelMar.gridx = 2;
		gbc_labelMar.insets = new Insets(10, 10, 5, 10);
		gbc_labelMar.anchor = GridBagConstraints.WEST;
		gbc_labelMar.gridy = 0;
		MyLabel labelMar = new MyLabel("Martedì");

		GridBagConstraints gbc_labelLun = new GridBagConstraints();
		gbc_labelLun.gridx = 0;
		gbc_labelLun.anchor = GridBagConstraints.WEST;
		gbc_labelLun.insets = new Insets(10, 10, 10, 10);
		gbc_labelLun.gridy = 0;
		MyLabel labelLun = new MyLabel("Lunedì");

		this.setLayout(new GridBagLayout());
		this.setBorderTitle("Settimana");
		this.add(labelLun, gbc_labelLun);
		this.add(labelMar, gbc_labelMar);
		this.add(labelMer, gbc_labelMer);
		this.add(labelGio, gbc_labelGio);
		this.add(labelVen, gbc_labelVen);
		this.add(labelSab, gbc_labelSab);
		this.add(labelDom, gbc_labelDom);
		this.add(getTextFieldLun(), gbc_textFieldLun);
		this.add(getTextFieldMar(), gbc_textFieldMar);
		this.add(getTextFieldMer(), gbc_textFieldMer);
		this.add(getTextFieldGio(), gbc_textFieldGio);
		this.add(getTextFieldVen(), gbc_textFieldVen);
		this.add(getTextFieldSab(), gbc_textFieldSab);
		this.add(getTextFieldDom(), gbc_textFieldDom);
		this.add(labelOreTotSett, gbc_labelOreTotSett);
		this.add(getTextFieldOreTotSett(), gbc_textFieldOreTotSett);
		this.add(labelGiornoRiposo, gbc_labelGiornoRiposo);
		this.add(getComboBoxGiornoRiposo(), gbc_comboBoxGiornoRiposo);

		GridBagConstraints gbc_checkBoxGiornoZeroOre = new GridBagConstraints();
		gbc_checkBoxGiornoZeroOre.anchor = GridBagConstraints.WEST;
		gbc_checkBoxGiornoZeroOre.insets = new Insets(5, 10, 10, 10);
		gbc_checkBoxGiornoZeroOre.gridx = 2;
		gbc_checkBoxGiornoZeroOre.gridy = 4;
		this.add(getCheckBoxGiornoZeroOre(), gbc_checkBoxGiornoZeroOre);
		this.add(getComboBoxGiornoZeroOre(), gbc_comboBoxGiornoZeroOre);
	}

	/**
	 * This method clears all fields in this panel.
	 */
	public void clearFields() {
		// Only the widgets in listFields are cleared, so the read-only weekly total keeps whatever
		// value it had.
		Global.clearGui(listFields);
	}

	/**
	 * This method initializes textFieldLun
	 * 
	 * @return DecimalFormattedTextField
	 */
	private DecimalFormattedTextField getTextFieldLun() {
		if (textFieldLun == null) {
			textFieldLun = new DecimalFormattedTextField();
		}
		return textFieldLun;
	}

	/**
	 * This method initializes textFieldMar
	 * 
	 * @return DecimalFormattedTextField
	 */
	private DecimalFormattedTextField getTextFieldMar() {
		if (textFieldMar == null) {
			textFieldMar = new DecimalFormattedTextField();
		}
		return textFieldMar;
	}

	/**
	 * This method initializes textFieldMer
	 * 
	 * @return DecimalFormattedTextField
	 */
	private DecimalFormattedTextField getTextFieldMer() {
		if (textFieldMer == null) {
			textFieldMer = new DecimalFormattedTextField();
		}
		return textFieldMer;
	}

	/**
	 * This method initializes textFieldGio
	 * 
	 * @return DecimalFormattedTextField
	 */
	private DecimalFormattedTextField getTextFieldGio() {
		if (textFieldGio == null) {
			textFieldGio = new DecimalFormattedTextField();
		}
		return textFieldGio;
	}

	/**
	 * This method initializes textFieldVen
	 * 
	 * @return DecimalFormattedTextField
	 */
	private DecimalFormattedTextField getTextFieldVen() {
		if (textFieldVen == null) {
			textFieldVen = new DecimalFormattedTextField();
		}
		return textFieldVen;
	}

	/**
	 * This method initializes textFieldSab
	 * 
	 * @return DecimalFormattedTextField
	 */
	private DecimalFormattedTextField getTextFieldSab() {
		if (textFieldSab == null) {
			textFieldSab = new DecimalFormattedTextField();
		}
		return textFieldSab;
	}

	/**
	 * This method initializes textFieldDom
	 * 
	 * @return DecimalFormattedTextField
	 */
	private DecimalFormattedTextField getTextFieldDom() {
		if (textFieldDom == null) {
			textFieldDom = new DecimalFormattedTextField();
		}
		return textFieldDom;
	}

	/**
	 * This method initializes textFieldOreTotSett
	 * 
	 * @return DecimalFormattedTextField
	 */
	private DecimalFormattedTextField getTextFieldOreTotSett() {
		if (textFieldOreTotSett == null) {
			textFieldOreTotSett = new DecimalFormattedTextField();
			// Set once here; setEditable goes through listFields, which omits this field, so it
			// stays read-only.
			textFieldOreTotSett.setEditable(false);
		}
		return textFieldOreTotSett;
	}

	/**
	 * This method save. Save all input data in given object.
	 * @return true if the data has been saved
	 */
	public boolean save(Orario orario) {
		// A null orario returns false without any warning.
		boolean saved = false;
		if (orario != null) {

			BigDecimal oreLun = getTextFieldLun().getBigDecimal();
			BigDecimal oreMar = getTextFieldMar().getBigDecimal();
			BigDecimal oreMer = getTextFieldMer().getBigDecimal();
			BigDecimal oreGio = getTextFieldGio().getBigDecimal();
			BigDecimal oreVen = getTextFieldVen().getBigDecimal();
			BigDecimal oreSab = getTextFieldSab().getBigDecimal();
			BigDecimal oreDom = getTextFieldDom().getBigDecimal();
			
			// The two days are written to orario just below, before any check, so they stay on the
			// object even when save then returns false and nothing is committed.
			Short s1 = getComboBoxGiornoRiposo().getSelectedDay();
			Short s2 = getComboBoxGiornoZeroOre().getSelectedDay();			

			orario.setGiornoriposo(s1);
			orario.setGiornozeroore(s2);		

			// Complete only when all seven values are non-null; a zero counts as present. For
			// example, six days entered and Domenica giving null yields the "tutti i giorni"
			// warning and a false result.
			boolean orarioCompleto =
				(oreLun != null) && (oreMar != null) && (oreMer != null)
				&& (oreGio != null) && (oreVen != null) && (oreSab != null)
				&& (oreDom != null);

			if (orarioCompleto ) {

				// Only the rest day is required here; the zero-hours day may be null and is saved
				// as it is.
				if (s1 != null) {

					orario.setLun(oreLun);
					orario.setMar(oreMar);
					orario.setMer(oreMer);
					orario.setGio(oreGio);
					orario.setVen(oreVen);
					orario.setSab(oreSab);
					orario.setDom(oreDom);
					// resetMap runs after all seven setters and before myCommit(0); saved becomes
					// true only after the commit call returns.
					orario.resetMap();
					CayennePoConnection.myCommit(0);
					saved = true;

				} else {
					it.galrodor.swing.beans.Global.showWarning("Inserire il giorno di riposo");
				}

			} else {
				it.galrodor.swing.beans.Global.showWarning("Inserire le ore per tutti i giorni");
			}

		}
		return saved;
	}

	/**
	 * This method updateFields. Fill the view components with data from the given object.
	 */
	public void updateFields(Orario orario) {
		// A null orario leaves every widget unchanged.
		if (orario != null) {

			getTextFieldLun().setBigDecimal(orario.getLun());
			getTextFieldMar().setBigDecimal(orario.getMar());
			getTextFieldMer().setBigDecimal(orario.getMer());
			getTextFieldGio().setBigDecimal(orario.getGio());
			getTextFieldVen().setBigDecimal(orario.getVen());
			getTextFieldSab().setBigDecimal(orario.getSab());
			getTextFieldDom().setBigDecimal(orario.getDom());
			getComboBoxGiornoRiposo().setSelectedDay(orario.getGiornoriposo());
			getComboBoxGiornoZeroOre().setSelectedDay(orario.getGiornozeroore());

			// The box is ticked exactly when a zero-hours day is stored. setSelected fires no
			// ActionEvent in Swing, so updateGuiGgZeroOre is called explicitly to enable or
			// disable the selector. When the panel is editable and the box is unticked, that call
			// also resets the day just loaded.
			boolean b = true;
			if (orario.getGiornozeroore() == null) {
				b = false;
			}
			getCheckBoxGiornoZeroOre().setSelected(b);
			updateGuiGgZeroOre();

			// Taken as stored on orario, not summed from the seven day fields.
			getTextFieldOreTotSett().setBigDecimal(orario.getOresettimana());
		}
	}

	/**
	 * This method initializes comboBoxGiornoRiposo
	 * 
	 * @return MyComboDayOfWeek
	 */
	private MyComboDayOfWeek getComboBoxGiornoRiposo() {
		// Both selectors are marked required, yet save itself enforces only the rest day.
		if (comboBoxGiornoRiposo == null) {
			comboBoxGiornoRiposo = new MyComboDayOfWeek();
			comboBoxGiornoRiposo.setRequired(true);
		}
		return comboBoxGiornoRiposo;
	}

	/**
	 * This method initializes comboBoxGiornoZeroOre
	 * 
	 * @return MyComboDayOfWeek
	 */
	private MyComboDayOfWeek getComboBoxGiornoZeroOre() {
		if (comboBoxGiornoZeroOre == null) {
			comboBoxGiornoZeroOre = new MyComboDayOfWeek();
			comboBoxGiornoZeroOre.setRequired(true);
		}
		return comboBoxGiornoZeroOre;
	}

	/**
	 * Returns the weekly total hours of the given object, or null if the object is null.
	 */
	public BigDecimal getOreSettimanaTot(Orario orario) {
		// Uses none of the panel's widgets: it returns the stored total, or null for a null
		// orario.
		BigDecimal totOre = null;
		if (orario != null) {
			totOre = orario.getOresettimana();
		}
		return totOre;
	}

	public void setEnabledAll(boolean b)
	{
		// The generic call runs first over the whole list, including the selectors and the check
		// box. The three lines after it then override those widgets, so swapping the order would
		// let the generic call undo them. Example: enabled and editable true with the box unticked
		// leaves the rest-day selector enabled and the zero-hours selector disabled.
		enabled = b;
		Global.setEnabledGui(this.listFields, enabled);
		this.getComboBoxGiornoRiposo().setEnabled(enabled && editable); 
		boolean b2 = this.getCheckBoxGiornoZeroOre().isSelected();
		this.getComboBoxGiornoZeroOre().setEnabled(enabled && editable && b2); 
		this.getCheckBoxGiornoZeroOre().setEnabled(enabled && editable);
	}

	public void setEditable(boolean b)
	{
		// Same override scheme as setEnabledAll; the selectors and check box are switched with
		// setEnabled, not setEditable.
		editable = b;
		Global.setEditableGui(this.listFields, editable);
		this.getComboBoxGiornoRiposo().setEnabled(editable && enabled); 
		boolean b2 = this.getCheckBoxGiornoZeroOre().isSelected();		
		this.getComboBoxGiornoZeroOre().setEnabled(editable && enabled && b2); 
		this.getCheckBoxGiornoZeroOre().setEnabled(editable && enabled);
	}

	private void initListFields()
	{
		// Ten widgets: the seven day fields, both selectors and the check box; the weekly total is
		// left out.
		listFields = new ArrayList<JComponent>();
		listFields.add(this.getTextFieldLun());
		listFields.add(this.getTextFieldMar());
		listFields.add(this.getTextFieldMer());
		listFields.add(this.getTextFieldGio());
		listFields.add(this.getTextFieldVen());
		listFields.add(this.getTextFieldSab());
		listFields.add(this.getTextFieldDom());
		listFields.add(this.getComboBoxGiornoRiposo());
		listFields.add(this.getComboBoxGiornoZeroOre());
		listFields.add(this.getCheckBoxGiornoZeroOre());
	}

	/**
	 * This method initializes checkBoxGiornoZeroOre
	 * @return MyCheckBox	
	 */
	private MyCheckBox getCheckBoxGiornoZeroOre() {
		if (checkBoxGiornoZeroOre == null) {
			checkBoxGiornoZeroOre = new MyCheckBox("Giorno zero ore");
			// Keeps the zero-hours selector in step with user clicks on the box.
			checkBoxGiornoZeroOre.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Panel_Week.this.updateGuiGgZeroOre();
				}
			});
		}
		return checkBoxGiornoZeroOre;
	}
	
	/**
	 * Acts only when editable and does not consult the enabled flag. A ticked box enables the
	 * selector; an unticked box disables it and calls reset() on it.
	 */
	protected void updateGuiGgZeroOre() {
		if (editable)
		{
			if (getCheckBoxGiornoZeroOre().isSelected()) {
				this.getComboBoxGiornoZeroOre().setEnabled(true);
			} else {
				this.getComboBoxGiornoZeroOre().setEnabled(false);
				this.getComboBoxGiornoZeroOre().reset();
			}
		}
	}
	

}
