/*
 * Shows, for the impresa selected in the global session, the month in which the conguaglio is made
 * and the effective number of instalments for the regional IRPEF addizionale and for the acconto
 * and saldo of the comunale one. Every field is read-only, and the panel has no save path. Values
 * come from Irpef_Anno and IrpefAddizionali and are reloaded only when update is called. The title
 * is also set only in update.
 */
package it.galrodor.paghe.gui.datore.tassazione;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.element.textfield.MyComboBoxMese;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelDatoreTassazione extends MyPanelWithTitle {

	/**
	 * Title prefix; update appends the session's impresa suffix to it.
	 */
	private final String DEFAULT_TITLE_TOP = "Tassazione";

	public PanelDatoreTassazione() {
		this.addPanel(this.getPanelCenter());

	}

	private MyPanelBase panelCenter = null;

	/**
	 * Builds the grid on first call only, with labels in column 0 and values in column 1, one
	 * setting per row. Row 0 is the conguaglio month, row 1 the regional instalments, row 2 the
	 * comunale acconto and row 3 the comunale saldo. The top row gets a 10-pixel inset above and
	 * the bottom row 10 below; fill NONE keeps fields at preferred size.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			GridBagConstraints gbc_comboBoxMeseCong = new GridBagConstraints();
			gbc_comboBoxMeseCong.fill = GridBagConstraints.NONE;
			gbc_comboBoxMeseCong.gridy = 0;
			gbc_comboBoxMeseCong.weightx = 0;
			gbc_comboBoxMeseCong.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxMeseCong.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMeseCong.gridx = 1;
			GridBagConstraints gbc_textFieldRateSaldoAddCom = new GridBagConstraints();
			gbc_textFieldRateSaldoAddCom.fill = GridBagConstraints.NONE;
			gbc_textFieldRateSaldoAddCom.gridy = 3;
			gbc_textFieldRateSaldoAddCom.weightx = 0;
			gbc_textFieldRateSaldoAddCom.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldRateSaldoAddCom.anchor = GridBagConstraints.WEST;
			gbc_textFieldRateSaldoAddCom.gridx = 1;
			GridBagConstraints gbc_textFieldRateAccAddCom = new GridBagConstraints();
			gbc_textFieldRateAccAddCom.fill = GridBagConstraints.NONE;
			gbc_textFieldRateAccAddCom.gridy = 2;
			gbc_textFieldRateAccAddCom.weightx = 0;
			gbc_textFieldRateAccAddCom.anchor = GridBagConstraints.WEST;
			gbc_textFieldRateAccAddCom.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRateAccAddCom.gridx = 1;
			GridBagConstraints gbc_textFieldRateAddReg = new GridBagConstraints();
			gbc_textFieldRateAddReg.fill = GridBagConstraints.NONE;
			gbc_textFieldRateAddReg.gridy = 1;
			gbc_textFieldRateAddReg.weightx = 0;
			gbc_textFieldRateAddReg.anchor = GridBagConstraints.WEST;
			gbc_textFieldRateAddReg.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRateAddReg.gridx = 1;
			GridBagConstraints gbc_labelRateAddReg = new GridBagConstraints();
			gbc_labelRateAddReg.gridx = 0;
			gbc_labelRateAddReg.anchor = GridBagConstraints.WEST;
			gbc_labelRateAddReg.insets = new Insets(5, 10, 5, 10);
			gbc_labelRateAddReg.gridy = 1;
			MyLabel labelRateAddReg = new MyLabel("Rate addizionale regionale");
			GridBagConstraints gbc_labelRateSaldoAddCom = new GridBagConstraints();
			gbc_labelRateSaldoAddCom.gridx = 0;
			gbc_labelRateSaldoAddCom.insets = new Insets(5, 10, 10, 10);
			gbc_labelRateSaldoAddCom.anchor = GridBagConstraints.WEST;
			gbc_labelRateSaldoAddCom.gridy = 3;
			MyLabel labelRateSaldoAddCom = new MyLabel("Rate saldo addizionale comunale");
			GridBagConstraints gbc_labelRateAccAddCom = new GridBagConstraints();
			gbc_labelRateAccAddCom.gridx = 0;
			gbc_labelRateAccAddCom.insets = new Insets(5, 10, 5, 10);
			gbc_labelRateAccAddCom.anchor = GridBagConstraints.WEST;
			gbc_labelRateAccAddCom.gridy = 2;
			MyLabel labelRateAccAddCom = new MyLabel("Rate acconto addizionale comunale");
			GridBagConstraints gbc_labelMeseCong = new GridBagConstraints();
			gbc_labelMeseCong.gridx = 0;
			gbc_labelMeseCong.anchor = GridBagConstraints.WEST;
			gbc_labelMeseCong.insets = new Insets(10, 10, 5, 10);
			gbc_labelMeseCong.gridy = 0;
			MyLabel labelMeseCong = new MyLabel("Mese in cui è effettuato il conguaglio");
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelMeseCong, gbc_labelMeseCong);
			panelCenter.add(labelRateAccAddCom, gbc_labelRateAccAddCom);
			panelCenter.add(labelRateSaldoAddCom, gbc_labelRateSaldoAddCom);
			panelCenter.add(labelRateAddReg, gbc_labelRateAddReg);
			panelCenter.add(getTextFieldRateAddReg(), gbc_textFieldRateAddReg);
			panelCenter.add(getTextFieldRateAccAddCom(), gbc_textFieldRateAccAddCom);
			panelCenter.add(getTextFieldRateSaldoAddCom(), gbc_textFieldRateSaldoAddCom);
			panelCenter.add(getComboBoxMeseCong(), gbc_comboBoxMeseCong);
		}
		return this.panelCenter;
	}

	private IntegerFormattedTextField textFieldRateAddReg = null;

	private IntegerFormattedTextField getTextFieldRateAddReg() {
		if (this.textFieldRateAddReg == null) {
			this.textFieldRateAddReg = new IntegerFormattedTextField();
			// Display only: nothing in this panel reads the value back, so it shows just what
			// IrpefAddizionali computes.
			this.textFieldRateAddReg.setEditable(false);
		}
		return this.textFieldRateAddReg;
	}

	private IntegerFormattedTextField textFieldRateAccAddCom = null;

	private IntegerFormattedTextField getTextFieldRateAccAddCom() {
		if (this.textFieldRateAccAddCom == null) {
			this.textFieldRateAccAddCom = new IntegerFormattedTextField();
			this.textFieldRateAccAddCom.setEditable(false);
		}
		return this.textFieldRateAccAddCom;
	}

	private IntegerFormattedTextField textFieldRateSaldoAddCom = null;

	private IntegerFormattedTextField getTextFieldRateSaldoAddCom() {
		if (this.textFieldRateSaldoAddCom == null) {
			this.textFieldRateSaldoAddCom = new IntegerFormattedTextField();
			this.textFieldRateSaldoAddCom.setEditable(false);
		}
		return this.textFieldRateSaldoAddCom;
	}

	private MyComboBoxMese comboBoxMeseCong = null;

	private MyComboBoxMese getComboBoxMeseCong() {
		if (this.comboBoxMeseCong == null) {
			this.comboBoxMeseCong = new MyComboBoxMese();
			// Disabled so the month selection cannot be changed from the list; the panel only
			// writes to it through setMese.
			this.comboBoxMeseCong.setEnabled(false);
		}
		return this.comboBoxMeseCong;
	}

	/**
	 * Resets all four values. update calls it first, so with no impresa selected the panel shows
	 * empty fields, not the previous impresa's.
	 */
	public void clearFields() {
		this.getComboBoxMeseCong().reset();
		this.getTextFieldRateAddReg().clear();
		this.getTextFieldRateAccAddCom().clear();
		this.getTextFieldRateSaldoAddCom().clear();
		
	}

	public void update() {
		this.clearFields();
		// The title is refreshed even when no impresa is selected, using whatever suffix the
		// session returns.
		this.setTitle(DEFAULT_TITLE_TOP + Global.session.getTitleForImpresa());
		Impresa impresa = this.getImpresaSelezionata();
		if (impresa != null) {
			// Every value is looked up for this impresa on each update; nothing is cached in the
			// panel.
			int meseCong = Irpef_Anno.getMeseConguaglio(impresa);
			
			int r1 = IrpefAddizionali.getNumEffettivoRateAddRegionale(impresa);
			// c1 holds the saldo count and c2 the acconto count, the reverse of their declaration
			// order.
			int c1 = IrpefAddizionali.getNumEffettivoRateAddcomunaleSaldo(impresa);
			int c2 = IrpefAddizionali.getNumEffettivoRateAddcomunaleAconto(impresa);
			
			this.getComboBoxMeseCong().setMese(meseCong);
			this.getTextFieldRateAddReg().setInteger(r1);
			// The acconto field in row 2 gets c2 and the saldo field in row 3 gets c1; swapping
			// them would show each count in the other row.
			this.getTextFieldRateAccAddCom().setInteger(c2);
			this.getTextFieldRateSaldoAddCom().setInteger(c1);
		}
	}
	
	private Impresa getImpresaSelezionata() {
		return Global.session.getImpresaSelezionata();
	}
}
