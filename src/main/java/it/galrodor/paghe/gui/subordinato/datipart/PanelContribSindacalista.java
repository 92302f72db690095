/*
 * Edits the additional contribution records of the Datoparticolare selected in the parent
 * PanelDatoPart, with one record per year. updateFields fills the year combo with the years of the
 * stored records and loads the first of them. Picking another year runs updateFields2, which shows
 * that year's dates and imponibile. save writes the inputs back to the selected year's record,
 * creating it when needed, or deletes that record when the imponibile is not greater than zero.
 * clearFields also resets the year, while clearFields2 empties only the three inputs, so a year
 * change keeps its selection.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Contribsindacalista;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;

public class PanelContribSindacalista extends MyPanelWithSave {

	/**
	 * Source of the selected Datoparticolare; each load and save asks it again instead of keeping
	 * the record.
	 */
	private PanelDatoPart panelParent = null;

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelAspett = null;	
	private CurrencyFormattedTextField textFieldImponibile = null;
	private MyDatePicker datePickerDal = null;
	private MyDatePicker datePickerAl = null;
	private MyComboBoxAnno comboBoxAnno = null;
	
	/**
	 * costruttore
	 * @param panelParent
	 */
	public PanelContribSindacalista(PanelDatoPart panelParent) {
		// Assigned before any component is built, because updateFields2, reached from the year
		// combo's listener, reads it.
		this.panelParent = panelParent;
		this.setTitle("Contribuzione sindacalista");
		addPanel(getPanelCenter());
	}

	/**
	 * Wraps the bordered panel in a single grid cell that fills both directions.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_panelAspett = new GridBagConstraints();
			gbc_panelAspett.fill = GridBagConstraints.BOTH;
			gbc_panelAspett.gridx = 0;
			gbc_panelAspett.gridy = 0;
			panelCenter.add(getPanelAspett(), gbc_panelAspett);
		}
		return panelCenter;
	}

	private CurrencyFormattedTextField getTextFieldImponibile() {
		if (textFieldImponibile == null) {
			textFieldImponibile = new CurrencyFormattedTextField();
			textFieldImponibile.setToolTipText("Indicare l’imponibile sul quale è stata calcolata la contribuzione aggiuntiva.");
		}
		return textFieldImponibile;
	}

	private MyDatePicker getDatePickerDal() {
		if (datePickerDal == null) {
			datePickerDal = new MyDatePicker(MyDatePicker.NAVIGABILE);
			datePickerDal.setToolTipText("Inizio periodo relativo alla contribuzione");
		}
		return datePickerDal;
	}

	private MyDatePicker getDatePickerAl() {
		if (datePickerAl == null) {
			datePickerAl = new MyDatePicker(MyDatePicker.NAVIGABILE);
			datePickerAl.setToolTipText("Fine periodo relativo alla contribuzione");
		}
		return datePickerAl;
	}

	private MyComboBoxAnno getComboBoxAnno() {
		if (comboBoxAnno == null) {
			comboBoxAnno = new MyComboBoxAnno();
			comboBoxAnno.setToolTipText("Anno di riferimento della contribuzione aggiuntiva");
			comboBoxAnno.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only a positive year reloads the fields; a selection reporting zero or less
					// leaves the inputs as they are.
					if (getComboBoxAnno().getAnnoSelezionato() > 0) {
						updateFields2();
					}
				}
			});
		}
		return comboBoxAnno;
	}

	/**
	 * Full reset used before a reload: the year combo first, then the three inputs.
	 */
	private void clearFields() {
		getComboBoxAnno().reset();
		clearFields2();
	}

	
	/**
	 * Clears the dates and the imponibile but not the year, so updateFields2 can run after a year
	 * change without losing the selection.
	 */
	private void clearFields2() {
		getDatePickerAl().clear();
		getDatePickerDal().clear();
		getTextFieldImponibile().clear();		
	}

	public void save() {
		// Passes true here, while the read paths pass false. Nothing is saved when the parent
		// returns null, when the session has no subordinate position, or when the position reports
		// that it is not editable.
		Datoparticolare datoPart = panelParent.getDatoParticolareSelezionato(true);
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		if (datoPart != null && posSub != null && posSub.checkEditable()) {
			BigDecimal imponibile = getTextFieldImponibile().getBigDecimal();
			Integer anno = getAnnoSelezionato();
			// The imponibile decides between write and delete. With 1500.00 entered, the selected
			// year's record is fetched or created, filled from the inputs and committed. With 0
			// entered, that year's record is deleted instead and the dates are not read.
			if (MathUtils.isGreaterThanZero(imponibile)) {
				// Looked up by Datoparticolare and year, so the year shown in the combo decides
				// which record is overwritten.
				Contribsindacalista cs = Contribsindacalista.getOrCreate(datoPart, anno);				
				cs.setAl(getDatePickerAl().getDate());
				cs.setDal(getDatePickerDal().getDate());
				cs.setAnno(anno);
				cs.setImponibile(imponibile);
				CayennePoConnection.myCommit(0);
			} else {
				Contribsindacalista.delete( datoPart.getToContribsindacalista(anno) );
			}
		}
	}

	
	/**
	 * Rebuilds the year combo from the stored records and shows the first one; with no records the
	 * combo is reset.
	 */
	public void updateFields() {
		// Resets the year and the inputs first, so a null Datoparticolare, or one without records,
		// ends with an empty form.
		clearFields();
		Datoparticolare datoPart = panelParent.getDatoParticolareSelezionato(false);
		if (datoPart != null) {
			// Removes the years of the previous Datoparticolare before adding the new ones; the
			// combo lists one year per record, in the order getAll returns them.
			this.getComboBoxAnno().clear();
			List<Contribsindacalista> arrayList = Contribsindacalista.getAll(datoPart);
			if (ListUtils.isNotEmpty(arrayList)) {
				for (Contribsindacalista contribsind : arrayList) {
					Integer year = contribsind.getAnno();
					this.getComboBoxAnno().addItem( year );
				}
				// Selecting the first entry and then calling updateFields2 directly makes the form
				// show the first listed record, whether or not the selection change reached the
				// listener.
				getComboBoxAnno().selectFirst();
				this.updateFields2();
			} else {
				// This reset runs only when no records exist.
				getComboBoxAnno().reset();
			}
		}
	}

	
	public void updateFields2() {
		// Starts from empty inputs, so a year with no stored record shows blanks and not the
		// previous year's values.
		clearFields2();
		Datoparticolare datoPart = panelParent.getDatoParticolareSelezionato(false);
		if (datoPart != null) {
			Integer anno = getAnnoSelezionato();
			// When no record exists for the selected year, cs is null and the inputs stay cleared.
			Contribsindacalista cs = datoPart.getToContribsindacalista(anno);
			if (cs != null) {
				this.getDatePickerAl().setDate( cs.getAl() );
				this.getDatePickerDal().setDate( cs.getDal() );
				this.getTextFieldImponibile().setBigDecimal( cs.getImponibile() );
			}
		}
	}


	/**
	 * Single place where the selected year is read, shared by save and updateFields2 so both act
	 * on the same record.
	 */
	private Integer getAnnoSelezionato() {		
		return getComboBoxAnno().getAnnoSelezionato();
	}

	/**
	 * Two rows of label and input pairs: row 0 holds Anno and Imponibile, and row 1 holds Dal and
	 * Al in the same columns 0 to 3. The first row uses one Insets with 10 pixels at the top and 5
	 * at the bottom. The second row uses 5 at the top and 10 at the bottom, so the gap between the
	 * rows is 5 plus 5 pixels.
	 */
	private MyPanelBase getPanelAspett() {
		if (panelAspett == null) {
			panelAspett = new MyPanelBase();
			panelAspett.setBorderTitle("Aspettativa o distacco sindacale");
			Insets insets = new Insets(10,10,5,10);
			GridBagLayout gbl_panelAspett = new GridBagLayout();
			panelAspett.setLayout(gbl_panelAspett);

			MyLabel labelAnno = new MyLabel("Anno");
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.insets = insets;
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 0;
			panelAspett.add(labelAnno, gbc_labelAnno);
			GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
			gbc_comboBoxAnno.fill = GridBagConstraints.HORIZONTAL;
			gbc_comboBoxAnno.insets = insets;
			gbc_comboBoxAnno.gridx = 1;
			gbc_comboBoxAnno.gridy = 0;
			panelAspett.add(getComboBoxAnno(), gbc_comboBoxAnno);

			MyLabel labelImponibile = new MyLabel("Imponibile");
			GridBagConstraints gbc_labelImponibile = new GridBagConstraints();
			gbc_labelImponibile.anchor = GridBagConstraints.WEST;
			gbc_labelImponibile.insets = insets;
			gbc_labelImponibile.gridx = 2;
			gbc_labelImponibile.gridy = 0;
			panelAspett.add(labelImponibile, gbc_labelImponibile);
			GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints();
			gbc_textFieldImponibile.anchor = GridBagConstraints.WEST;
			gbc_textFieldImponibile.insets = insets;
			gbc_textFieldImponibile.gridx = 3;
			gbc_textFieldImponibile.gridy = 0;
			panelAspett.add(getTextFieldImponibile(), gbc_textFieldImponibile);

			MyLabel labelDal = new MyLabel("Dal");
			GridBagConstraints gbc_labelDal = new GridBagConstraints();
			gbc_labelDal.anchor = GridBagConstraints.WEST;
			gbc_labelDal.insets = new Insets(5, 10, 10, 10);
			gbc_labelDal.gridx = 0;
			gbc_labelDal.gridy = 1;
			panelAspett.add(labelDal, gbc_labelDal);
			GridBagConstraints gbc_datePickerDal = new GridBagConstraints();
			gbc_datePickerDal.anchor = GridBagConstraints.WEST;
			gbc_datePickerDal.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerDal.gridx = 1;
			gbc_datePickerDal.gridy = 1;
			panelAspett.add(getDatePickerDal(), gbc_datePickerDal);

			MyLabel labelAl = new MyLabel("Al");
			GridBagConstraints gbc_labelAl = new GridBagConstraints();
			gbc_labelAl.anchor = GridBagConstraints.WEST;
			gbc_labelAl.insets = new Insets(5, 10, 10, 10);
			gbc_labelAl.gridx = 2;
			gbc_labelAl.gridy = 1;
			panelAspett.add(labelAl, gbc_labelAl);
			GridBagConstraints gbc_datePickerAl = new GridBagConstraints();
			gbc_datePickerAl.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerAl.anchor = GridBagConstraints.WEST;
			gbc_datePickerAl.gridx = 3;
			gbc_datePickerAl.gridy = 1;
			panelAspett.add(getDatePickerAl(), gbc_datePickerAl);
		}
		return panelAspett;
	}
}
