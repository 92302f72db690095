/*
 * Shows and edits the statistical CIG data (causale, number of hours, imponibile) of the dato
 * retributivo held in Global.session. The container first calls clearFields, then updateFields,
 * which fills the editors from the first Cigsdatistat of that dato retributivo. It calls save when
 * the user saves, and save writes the editor values into the Cigsdatistat returned by getOrCreate
 * for the selected causale. The getters create each widget lazily, so a getter always returns the
 * same instance that sits in the grid.
 */
package it.galrodor.paghe.gui.subordinato.cig;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Cigsdatistat;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalestatcigs;
import it.galrodor.swing.components.comboboxes.ComboBoxDrCausalestatcigs;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class PanelDatiStat extends MyPanelWithTitle {

    private MyPanelBase panelCenter = null;
    private ComboBoxDrCausalestatcigs comboBoxCausale = null;
    private DecimalFormattedTextField textFieldNumOre = null;
    private CurrencyFormattedTextField textFieldImponibile = null;

	/**
	 * Create the panel.
	 */
	public PanelDatiStat() {
		setTitle("Dati statistici");
		addPanel(getPanelCenter());
	}

	/**
	 * Lays out a three-row, two-column grid with labels in column 0 and editors in column 1, all
	 * anchored west. The first row has a larger top inset and the last row a larger bottom inset,
	 * so the block is padded evenly inside the titled border.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_buttonPanel = new GridBagLayout();
			panelCenter.setLayout(gbl_buttonPanel);
			MyLabel labelCausale = new MyLabel("Causale");
			GridBagConstraints gbc_labelCausale = new GridBagConstraints();
			gbc_labelCausale.anchor = GridBagConstraints.WEST;
			gbc_labelCausale.insets = new Insets(10, 10, 5, 10);
			gbc_labelCausale.gridx = 0;
			gbc_labelCausale.gridy = 0;
			panelCenter.add(labelCausale, gbc_labelCausale);
			GridBagConstraints gbc_comboBoxCausale = new GridBagConstraints();
			gbc_comboBoxCausale.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCausale.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxCausale.gridx = 1;
			gbc_comboBoxCausale.gridy = 0;
			// The editor is added through its getter, so the instance placed in the grid is the
			// same one that updateFields writes and save reads.
			panelCenter.add(getComboBoxCausale(), gbc_comboBoxCausale);
			MyLabel labelNumOre = new MyLabel("Numero ore");
			GridBagConstraints gbc_labelNumOre = new GridBagConstraints();
			gbc_labelNumOre.insets = new Insets(5, 10, 5, 10);
			gbc_labelNumOre.anchor = GridBagConstraints.WEST;
			gbc_labelNumOre.gridx = 0;
			gbc_labelNumOre.gridy = 1;
			panelCenter.add(labelNumOre, gbc_labelNumOre);
			GridBagConstraints gbc_textFieldNumOre = new GridBagConstraints();
			gbc_textFieldNumOre.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumOre.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldNumOre.gridx = 1;
			gbc_textFieldNumOre.gridy = 1;
			panelCenter.add(getTextFieldNumOre(), gbc_textFieldNumOre);
			MyLabel labelImponibile = new MyLabel("Imponibile");
			GridBagConstraints gbc_labelImponibile = new GridBagConstraints();
			gbc_labelImponibile.insets = new Insets(5, 10, 10, 10);
			gbc_labelImponibile.anchor = GridBagConstraints.WEST;
			gbc_labelImponibile.gridx = 0;
			gbc_labelImponibile.gridy = 2;
			panelCenter.add(labelImponibile, gbc_labelImponibile);
			GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints();
			gbc_textFieldImponibile.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldImponibile.anchor = GridBagConstraints.WEST;
			gbc_textFieldImponibile.gridx = 1;
			gbc_textFieldImponibile.gridy = 2;
			panelCenter.add(getTextFieldImponibile(), gbc_textFieldImponibile);
		}
		return panelCenter;
	}

    private ComboBoxDrCausalestatcigs getComboBoxCausale() {
        if (comboBoxCausale == null) {
            comboBoxCausale = new ComboBoxDrCausalestatcigs();
        }
        return comboBoxCausale;
    }

    private DecimalFormattedTextField getTextFieldNumOre() {
        if (textFieldNumOre == null) {
            textFieldNumOre = new DecimalFormattedTextField();
        }
        return textFieldNumOre;
    }

    private CurrencyFormattedTextField getTextFieldImponibile() {
        if (textFieldImponibile == null) {
            textFieldImponibile = new CurrencyFormattedTextField();
        }
        return textFieldImponibile;
    }

    /**
     * The dato retributivo is read from the session on every call rather than cached, so the panel
     * always works on the session's current one.
     */
    private Datoretributivo getDatoRetributivo() {
        return Global.session.getDatoretributivo();
    }

    /**
     * Resets all three editors. The container calls this before updateFields, so a record with no
     * statistical data shows empty fields instead of the previous record's values.
     */
    public void clearFields() {
        getComboBoxCausale().reset();
        getTextFieldNumOre().clear();
        getTextFieldImponibile().clear();
    }

    /**
     * Only the first record from Cigsdatistat.getList is shown. If there is no dato retributivo or
     * no first record, the fields are left untouched, which is why the container clears them
     * first.
     */
    public void updateFields() {
        final Datoretributivo datoRetrib = getDatoRetributivo();
        if (datoRetrib != null) {
            final Cigsdatistat datiStat = ListUtils.getFirst(Cigsdatistat.getList(datoRetrib));
            if (datiStat != null) {
                getComboBoxCausale().setDrCausalestatcigs(datiStat.getToDrCausaleStatCigs());
                getTextFieldNumOre().setBigDecimal(datiStat.getNumorestatcigs());
                getTextFieldImponibile().setBigDecimal(datiStat.getImponibilestatcigs());
            }
        }
    }

    /**
     * Nothing is written unless a dato retributivo exists and both the hours and a causale are
     * set. The imponibile is copied as its field returns it, with no null check of its own.
     * Nothing is committed here; the caller commits afterwards.
     */
    protected void save() {
        final Datoretributivo datoRetrib = getDatoRetributivo();
        if (datoRetrib != null) {
        	final BigDecimal numOre = getTextFieldNumOre().getBigDecimal();
            final DrCausalestatcigs causale = getComboBoxCausale().getDrCausalestatcigs();
            if (numOre != null && causale != null) {
                // The lookup uses the causale selected now, which may differ from the causale of
                // the first record that updateFields displayed.
                final Cigsdatistat datiStat = Cigsdatistat.getOrCreate(datoRetrib, causale);
                if (datiStat != null) {
                    datiStat.setNumorestatcigs(numOre);
                    datiStat.setImponibilestatcigs(getTextFieldImponibile().getBigDecimal());
                }
            }
        }
    }

}
