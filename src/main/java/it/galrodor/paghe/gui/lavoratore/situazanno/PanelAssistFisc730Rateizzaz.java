/*
 * Lets the user choose the month an installment plan starts in and how many installments it has,
 * and exposes both as plain numbers. The months offered are July to October, plus November only
 * when maxNumRate is 5. Changing the month rebuilds the installment list, so a later start offers
 * fewer installments. Because of that rebuild, the month must be set before the count.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class PanelAssistFisc730Rateizzaz extends MyPanelBase {

	/**
	 * Holds month names; the position maps to month number 7 + index (0 → 7, 4 → 11).
	 */
	private JComboBox comboBoxMese;
	/**
	 * Holds Integer items 1..n, so getNumeroRate can unbox the selected item directly.
	 */
	private JComboBox comboBoxNumRate;
	/**
	 * Number of installments offered for a July start; a value of exactly 5 also adds November to
	 * the month list.
	 */
	private int maxNumRate = 0;

	public PanelAssistFisc730Rateizzaz(int maxNumRate) {
		this.maxNumRate = maxNumRate;
		GridBagLayout gridBagLayout = new GridBagLayout();
		setLayout(gridBagLayout);
		MyLabel labelMese = new MyLabel("Rateizzazione dal mese di");
		GridBagConstraints gbc_labelMese = new GridBagConstraints();
		gbc_labelMese.insets = new Insets(10, 10, 5, 5);
		gbc_labelMese.anchor = GridBagConstraints.WEST;
		gbc_labelMese.gridx = 0;
		gbc_labelMese.gridy = 0;
		add(labelMese, gbc_labelMese);
		comboBoxMese = new JComboBox();
		// Runs on every selection, including those set from code by setMeseInizio and clearGui, so
		// the count list is rebuilt then too.
		comboBoxMese.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				eventComboMese();
			}
		});
		GridBagConstraints gbc_comboBoxMese = new GridBagConstraints();
		gbc_comboBoxMese.insets = new Insets(10, 10, 5, 0);
		gbc_comboBoxMese.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBoxMese.gridx = 1;
		gbc_comboBoxMese.gridy = 0;
		add(comboBoxMese, gbc_comboBoxMese);
		MyLabel labelNumeroRate = new MyLabel("Numero rate");		
		GridBagConstraints gbc_labelNumeroRate = new GridBagConstraints();
		gbc_labelNumeroRate.insets = new Insets(5, 10, 10, 5);
		gbc_labelNumeroRate.anchor = GridBagConstraints.WEST;
		gbc_labelNumeroRate.gridx = 0;
		gbc_labelNumeroRate.gridy = 1;
		add(labelNumeroRate, gbc_labelNumeroRate);
		comboBoxNumRate = new JComboBox();
		GridBagConstraints gbc_comboBoxNumRate = new GridBagConstraints();
		gbc_comboBoxNumRate.insets = new Insets(5, 10, 10, 0);
		gbc_comboBoxNumRate.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBoxNumRate.gridx = 1;
		gbc_comboBoxNumRate.gridy = 1;
		add(comboBoxNumRate, gbc_comboBoxNumRate);

		initGui();
	}

	private void initGui() {
		loadComboMese();
		loadComboNumRate(maxNumRate);
	}

	private void loadComboMese() {
		comboBoxMese.addItem("Luglio");
		comboBoxMese.addItem("Agosto");
		comboBoxMese.addItem("Settembre");
		comboBoxMese.addItem("Ottobre");
		if (maxNumRate == 5) {
			comboBoxMese.addItem("Novembre");
		}
	}
	
	/**
	 * Empties the list first, so any earlier choice is lost. On an empty JComboBox the first added
	 * item becomes selected, so after a reload the count shows 1. A maxRate of 0 or less leaves
	 * the list empty.
	 */
	private void loadComboNumRate(int maxRate) {
		comboBoxNumRate.removeAllItems();
		for (int i=1; i<=maxRate; i++) {
			comboBoxNumRate.addItem(i);
		}
	}

	/**
	 * Each month after July removes one installment. For example, with maxNumRate 5 a September
	 * start gives 5 - 2 = 3 and the list 1..3. With no month selected, getMeseInizio returns 0 and
	 * the list is left as it is.
	 */
	private void eventComboMese() {
		int meseInizio = getMeseInizio();
		if (meseInizio == 7) {
			loadComboNumRate(maxNumRate);
		} else if (meseInizio == 8) {
			loadComboNumRate(maxNumRate-1);
		} else if (meseInizio == 9) {
			loadComboNumRate(maxNumRate-2);
		} else if (meseInizio == 10) {
			loadComboNumRate(maxNumRate-3);
		} else if (meseInizio == 11) {
			loadComboNumRate(maxNumRate-4);
		}
	}

	/**
	 * Clearing the month fires eventComboMese with month 0, which keeps the count list; the count
	 * selection is then cleared as well.
	 */
	public void clearGui() {
		comboBoxMese.setSelectedIndex(-1);
		comboBoxNumRate.setSelectedIndex(-1);
	}

	/*
	 * GETTER E SETTER
	 */

	public int getMeseInizio() {
		// Stays 0 when nothing is selected (index -1).
		int mese = 0;
		int index = comboBoxMese.getSelectedIndex();
		if (index == 0) {
			mese = 7;
		} else if (index == 1) {
			mese = 8;
		} else if (index == 2) {
			mese = 9;
		} else if (index == 3) {
			mese = 10;
		} else if (index == 4) {
			mese = 11;
		}		
		return mese;
	}

	public int getNumeroRate() {
		int numRate = 0;
		// Null when the list is empty or cleared. The items are Integer, so the cast unboxes them.
		Object item = comboBoxNumRate.getSelectedItem();
		if (item != null) {
			numRate = (int)(item);
		}
		return numRate;
	}

	/**
	 * A month outside 7..11 gives index -1 and clears the selection. Index 4 exists only when
	 * November was loaded, so with any other maxNumRate JComboBox rejects it with
	 * IllegalArgumentException. The selection fires the listener, which rebuilds the count list,
	 * so call this before setNumeroRate.
	 */
	public void setMeseInizio(int mese) {
		int index = -1;
		if (mese == 7) {
			index = 0;
		} else if (mese == 8) {
			index = 1;
		} else if (mese == 9) {
			index = 2;
		} else if (mese == 10) {
			index = 3;
		} else if (mese == 11) {
			index = 4;
		}		
		comboBoxMese.setSelectedIndex(index);
	}

	public void setNumeroRate(int numRate) {
		// The int is autoboxed to Integer to match the items. Because the combo is not editable, a
		// value not in the list leaves the selection unchanged.
		comboBoxNumRate.setSelectedItem(numRate);
	}
}
