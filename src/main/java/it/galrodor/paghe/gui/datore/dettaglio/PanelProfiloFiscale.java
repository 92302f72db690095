/*
 * Edits an enterprise's tax profile: the IRPEF adjustment month and three instalment counts for
 * the municipal and regional IRPEF surcharges. update() clears the form and then fills it from the
 * Profiloimpresa of the enterprise selected in the global session, obtained through getOrCreate.
 * save() writes the values back and commits. checkValues() caps each instalment count at a limit
 * that IrpefAddizionali derives from the month after the adjustment month. It runs whenever the
 * month combo fires an action and again at the start of save(), so the values written are the
 * capped ones. The input components are created lazily and shared between the layout code and the
 * data methods.
 */
package it.galrodor.paghe.gui.datore.dettaglio;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.main.IrpefAddizionali;
import it.galrodor.paghe.logic.paghe.Profiloimpresa;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWizard;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelProfiloFiscale extends MyPanelWizard {

	private MyPanelBase panelCenter = null;
	private IntegerFormattedTextField textFieldNumRateAddIrpefComAcc = null;
	private IntegerFormattedTextField textFieldNumRateAddIrpefComSaldo = null;
	private IntegerFormattedTextField textFieldNumRateAddIrpefRegSaldo = null;
	private MyComboBoxMese comboBoxMeseCong = null;

	public PanelProfiloFiscale() {
		setTitle("Profilo fiscale");
		addPanel(getPanelCenter());
		addToolbar(getToolBar());
	}

	/**
	 * Builds the form once and caches it in panelCenter as a two-column GridBag grid, with labels
	 * in column 0 and inputs in column 1. Rows 0 to 3 hold the month, municipal advance, municipal
	 * balance and regional balance. The first row has a larger top inset and the last row a larger
	 * bottom inset, which pads the edges of the block.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			MyLabel labelMeseCong = new MyLabel("Mese conguaglio Irpef");
			GridBagConstraints gbc_labelMeseCong = new GridBagConstraints();
			gbc_labelMeseCong.anchor = GridBagConstraints.WEST;
			gbc_labelMeseCong.insets = new Insets(10, 10, 5, 10);
			gbc_labelMeseCong.gridx = 0;
			gbc_labelMeseCong.gridy = 0;
			panelCenter.add(labelMeseCong, gbc_labelMeseCong);
			
			GridBagConstraints gbc_comboBoxMeseCong = new GridBagConstraints();
			gbc_comboBoxMeseCong.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMeseCong.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxMeseCong.gridx = 1;
			gbc_comboBoxMeseCong.gridy = 0;
			panelCenter.add(getCombooBoxMeseCong(), gbc_comboBoxMeseCong);

			MyLabel labelNumRateAddIrpefComAcc = new MyLabel("Num rate addiz. Irpef comunale acconto");
			GridBagConstraints gbc_labelNumRateAddIrpefComAcc = new GridBagConstraints();
			gbc_labelNumRateAddIrpefComAcc.anchor = GridBagConstraints.WEST;
			gbc_labelNumRateAddIrpefComAcc.insets = new Insets(5, 10, 5, 10);
			gbc_labelNumRateAddIrpefComAcc.gridx = 0;
			gbc_labelNumRateAddIrpefComAcc.gridy = 1;
			panelCenter.add(labelNumRateAddIrpefComAcc, gbc_labelNumRateAddIrpefComAcc);
			
			GridBagConstraints gbc_textFieldNumRateAddIrpefComAcc = new GridBagConstraints();
			gbc_textFieldNumRateAddIrpefComAcc.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumRateAddIrpefComAcc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldNumRateAddIrpefComAcc.gridx = 1;
			gbc_textFieldNumRateAddIrpefComAcc.gridy = 1;
			panelCenter.add(getTextFieldNumRateAddIrpefComAcc(), gbc_textFieldNumRateAddIrpefComAcc);

			MyLabel labelNumRateAddIrpefComSaldo = new MyLabel("Num rate addiz. Irpef comunale saldo");
			GridBagConstraints gbc_labelNumRateAddIrpefComSaldo = new GridBagConstraints();
			gbc_labelNumRateAddIrpefComSaldo.anchor = GridBagConstraints.WEST;
			gbc_labelNumRateAddIrpefComSaldo.insets = new Insets(5, 10, 5, 10);
			gbc_labelNumRateAddIrpefComSaldo.gridx = 0;
			gbc_labelNumRateAddIrpefComSaldo.gridy = 2;
			panelCenter.add(labelNumRateAddIrpefComSaldo, gbc_labelNumRateAddIrpefComSaldo);
			
			GridBagConstraints gbc_textFieldNumRateAddIrpefComSaldo = new GridBagConstraints();
			gbc_textFieldNumRateAddIrpefComSaldo.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumRateAddIrpefComSaldo.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldNumRateAddIrpefComSaldo.gridx = 1;
			gbc_textFieldNumRateAddIrpefComSaldo.gridy = 2;
			panelCenter.add(getTextFieldNumRateAddIrpefComSaldo(), gbc_textFieldNumRateAddIrpefComSaldo);

			MyLabel labelNumRateAddIrpefRegSaldo = new MyLabel("Num rate addiz. Irpef regionale saldo");
			GridBagConstraints gbc_labelNumRateAddIrpefRegSaldo = new GridBagConstraints();
			gbc_labelNumRateAddIrpefRegSaldo.anchor = GridBagConstraints.WEST;
			gbc_labelNumRateAddIrpefRegSaldo.insets = new Insets(5, 10, 10, 10);
			gbc_labelNumRateAddIrpefRegSaldo.gridx = 0;
			gbc_labelNumRateAddIrpefRegSaldo.gridy = 3;
			panelCenter.add(labelNumRateAddIrpefRegSaldo, gbc_labelNumRateAddIrpefRegSaldo);
			
			GridBagConstraints gbc_textFieldNumRateAddIrpefRegSaldo = new GridBagConstraints();
			gbc_textFieldNumRateAddIrpefRegSaldo.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumRateAddIrpefRegSaldo.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldNumRateAddIrpefRegSaldo.gridx = 1;
			gbc_textFieldNumRateAddIrpefRegSaldo.gridy = 3;
			panelCenter.add(getTextFieldNumRateAddIrpefRegSaldo(), gbc_textFieldNumRateAddIrpefRegSaldo);
		}
		return panelCenter;
	}

	/**
	 * Lazily creates the month combo and attaches a listener that re-runs checkValues on every
	 * action event, so changing the month at once re-caps any counts already typed. The text
	 * fields have no listener, so their values are checked only here and in save().
	 */
	public MyComboBoxMese getCombooBoxMeseCong() {
		if (comboBoxMeseCong == null) {
			comboBoxMeseCong = new MyComboBoxMese();
			comboBoxMeseCong.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					checkValues();
				}
			});			
		}
		return comboBoxMeseCong;
	}

	/**
	 * Reads the three counts and the selected month and looks up the three caps for the following
	 * month. Any count above its cap is overwritten with the cap itself. Empty fields yield null
	 * and are left as they are. A single warning is shown, however many fields were corrected.
	 */
	protected void checkValues() {
		Short numRateAddizComAcc = getTextFieldNumRateAddIrpefComAcc().getShort();
		Short numRateAddizComSaldo = getTextFieldNumRateAddIrpefComSaldo().getShort();
		Short numRateAddizRegSaldo = getTextFieldNumRateAddIrpefRegSaldo().getShort();
		int meseConguaglio = getCombooBoxMeseCong().getMeseSelezionato();
		// For example, a selected value of 11 gives (11 + 1) % 12 = 0, and a value of 5 gives 6.
		int mese = (meseConguaglio + 1) % 12; // month following the adjustment month, modulo 12
		int maxRateAddizComAcc = IrpefAddizionali.getMaxRateAddizComAcc(mese);
		int maxRateAddizComSaldo = IrpefAddizionali.getMaxRateAddizComSaldo(mese);
		int maxRateAddizRegSaldo = IrpefAddizionali.getMaxRateAddizRegSaldo(mese);
		
		boolean error = false;
		if (numRateAddizComAcc != null && numRateAddizComAcc > maxRateAddizComAcc) {
			error = true;
			getTextFieldNumRateAddIrpefComAcc().setInteger(maxRateAddizComAcc);
		}
		
		if (numRateAddizComSaldo != null && numRateAddizComSaldo > maxRateAddizComSaldo) {
			error = true;
			getTextFieldNumRateAddIrpefComSaldo().setInteger(maxRateAddizComSaldo);
		}
		
		if (numRateAddizRegSaldo != null && numRateAddizRegSaldo > maxRateAddizRegSaldo) {
			error = true;
			getTextFieldNumRateAddIrpefRegSaldo().setInteger(maxRateAddizRegSaldo);
		}
		
		// The warning comes after all three corrections, so the fields already show the corrected
		// values when the dialog appears.
		if(error) {
			Global.showWarning("Attenzione: rateizzazione addizionali non valida" + Consts.NEW_LINE + "I valori verranno corretti in automatico");
		}
	}

	@Override
	public void update() {
		// Clearing first means a missing enterprise leaves the form empty. A stored month that is
		// null or above 12 leaves the combo on the default selected by clearFields.
		clearFields();
		Impresa impresa = getImpresa();
		if (impresa != null) {
			Profiloimpresa profilo = Profiloimpresa.getOrCreate(impresa);
			getTextFieldNumRateAddIrpefComAcc().setShort(profilo.getRateaddizcomacconto());
			getTextFieldNumRateAddIrpefComSaldo().setShort(profilo.getRateaddizcomsaldo());
			getTextFieldNumRateAddIrpefRegSaldo().setShort(profilo.getRateaddizregsaldo());
			Short mesecongirpef = profilo.getMesecongirpef();
			if (mesecongirpef != null && mesecongirpef <= 12) {
				getCombooBoxMeseCong().setMese(mesecongirpef.intValue()); // verificare compatibilità tra i 2 enum (0..11) (1..12)
			}
		}
	}

	@Override
	public void save() {
		// Capping runs before the fields are read, so the saved counts are the corrected ones;
		// this may show the warning dialog in the middle of saving.
		checkValues();
		Impresa impresa = getImpresa();
		// Create the row if not exists
		Profiloimpresa profilo = Profiloimpresa.getOrCreate(impresa);
		if (profilo != null) {
			profilo.setRateaddizcomacconto(getTextFieldNumRateAddIrpefComAcc().getShort());
			profilo.setRateaddizcomsaldo(getTextFieldNumRateAddIrpefComSaldo().getShort());
			profilo.setRateaddizregsaldo(getTextFieldNumRateAddIrpefRegSaldo().getShort());
			int meseSel = getCombooBoxMeseCong().getMeseSelezionato(); // verificare compatibilità tra i 2 enum (0..11) (1..12)
			// Only values from 1 to 12 are stored as the adjustment month; any other selection
			// sets the stored month to null.
			if (meseSel >= 1 && meseSel <= 12) {
				profilo.setMesecongirpef(Conversion.intToShort(meseSel));
			} else {
				profilo.setMesecongirpef(null);
			}			
			// A single commit persists all four profile values together.
			CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * Each call reads the session's current selection, so update() and save() act on whichever
	 * enterprise is selected at that moment.
	 */
	private Impresa getImpresa(){
		return Global.session.getImpresaSelezionata();
	}

	@Override
	public void clearFields() {
		getTextFieldNumRateAddIrpefComAcc().clear();
		getTextFieldNumRateAddIrpefComSaldo().clear();
		getTextFieldNumRateAddIrpefRegSaldo().clear();
		// Selects the item at index 11, the twelfth entry of the combo, as the default month.
		getCombooBoxMeseCong().setSelectedIndex(11);
	}

	/**
	 * Each field getter creates its field on first access and returns the same instance
	 * afterwards, so the layout and checkValues, update, save and clearFields all work on the same
	 * component.
	 */
	private IntegerFormattedTextField getTextFieldNumRateAddIrpefComAcc() {
		if (textFieldNumRateAddIrpefComAcc == null) {
			textFieldNumRateAddIrpefComAcc = new IntegerFormattedTextField();
		}
		return textFieldNumRateAddIrpefComAcc;
	}

	private IntegerFormattedTextField getTextFieldNumRateAddIrpefComSaldo() {
		if (textFieldNumRateAddIrpefComSaldo == null) {
			textFieldNumRateAddIrpefComSaldo = new IntegerFormattedTextField();
		}
		return textFieldNumRateAddIrpefComSaldo;
	}

	private IntegerFormattedTextField getTextFieldNumRateAddIrpefRegSaldo() {
		if (textFieldNumRateAddIrpefRegSaldo == null) {
			textFieldNumRateAddIrpefRegSaldo = new IntegerFormattedTextField();
		}
		return textFieldNumRateAddIrpefRegSaldo;
	}
}
