/*
 * Builds the settings page for the deadline schedule: two checkboxes, a spinner for the number of
 * notice days, and a toolbar button that deletes every deadline. Every widget is created lazily by
 * its getter, so the constructor's call to getPanelCenter builds the whole component tree once.
 * updateFields fills the checkboxes from the stored option and the in-memory compatibility flag.
 * save writes all three values back through Config, the Config class's static field and
 * Scadenzario, and then calls GalrodorApp.boot.saveConfig.
 */
package it.galrodor.paghe.gui.config.generale;

import it.galrodor.common.logic.CommonConfig;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Config;
import it.galrodor.paghe.logic.paghe.Scadenza;
import it.galrodor.paghe.logic.paghe.Scadenzario;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonElimina;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSpinner;

/**
 * The base class supplies the title, the toolbar, addPanel and the updateFields/save hooks that
 * this panel overrides.
 */
public class PanelScadenzario extends MyPanelWithSave {

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelNotifica;
	private MyCheckBox checkBoxAltaComp = null;
	private MyCheckBox checkBoxVisualizzaScadAvvio = null;
	private JSpinner spinnerNotificaGiorni = null;
	private MyButtonElimina buttonCancellaTutto = null;
	
	public PanelScadenzario() {

		setTitle("Scadenzario");
		// getPanelCenter creates the checkboxes and the notice panel on its way, so all fields
		// exist once the constructor returns.
		addPanel(getPanelCenter());
		
		this.getToolBar().addButton(getButtonCancellaTutto());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelCenter.setLayout(gridBagLayout);
			GridBagConstraints gbc_checkBoxAltaComp = new GridBagConstraints();
			gbc_checkBoxAltaComp.anchor = GridBagConstraints.WEST;
			gbc_checkBoxAltaComp.insets = new Insets(10, 10, 5, 10); //top, left, bottom, right
			gbc_checkBoxAltaComp.gridx = 0;
			gbc_checkBoxAltaComp.gridy = 0;
			panelCenter.add(getCheckBoxAltaComp(), gbc_checkBoxAltaComp);
			GridBagConstraints gbc_checkBoxVisualizzaScadAvvio = new GridBagConstraints();
			gbc_checkBoxVisualizzaScadAvvio.anchor = GridBagConstraints.WEST;
			gbc_checkBoxVisualizzaScadAvvio.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxVisualizzaScadAvvio.gridx = 0;
			gbc_checkBoxVisualizzaScadAvvio.gridy = 1;
			panelCenter.add(getCheckBoxVisualizzaScadAvvio(), gbc_checkBoxVisualizzaScadAvvio);
			// HORIZONTAL fill lets the bordered notice panel stretch to the column width, while
			// the checkboxes above keep their natural size anchored WEST.
			GridBagConstraints gbc_panelNotifica = new GridBagConstraints();
			gbc_panelNotifica.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelNotifica.insets = new Insets(5, 10, 10, 10);
			gbc_panelNotifica.gridx = 0;
			gbc_panelNotifica.gridy = 2;
			panelCenter.add(getPanelNotifica(), gbc_panelNotifica);
			
		}
		return panelCenter;
	}

	private MyCheckBox getCheckBoxAltaComp() {
		if (checkBoxAltaComp == null) {
			checkBoxAltaComp = new MyCheckBox();
			checkBoxAltaComp.setText("Alta compatibilità Java");
		}
		return checkBoxAltaComp;
	}
	
	private MyCheckBox getCheckBoxVisualizzaScadAvvio() {
		if (checkBoxVisualizzaScadAvvio == null) {
			checkBoxVisualizzaScadAvvio = new MyCheckBox("Visualizza scadenzario all'avvio dell'applicazione");
		}
		return checkBoxVisualizzaScadAvvio;
	}

	private MyPanelBase getPanelNotifica() {
		if (panelNotifica == null) {
			panelNotifica = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelNotifica.setLayout(gridBagLayout);
			MyLabel labelNotificaGiorni = new MyLabel("Giorni notifica");
			GridBagConstraints gbc_labelNotificaGiorni = new GridBagConstraints();
			gbc_labelNotificaGiorni.anchor = GridBagConstraints.WEST;
			gbc_labelNotificaGiorni.insets = new Insets(10, 10, 10, 10);
			gbc_labelNotificaGiorni.gridx = 0;
			gbc_labelNotificaGiorni.gridy = 0;
			panelNotifica.add(labelNotificaGiorni, gbc_labelNotificaGiorni);
			GridBagConstraints gbc_spinnerNotificaGiorni = new GridBagConstraints();
			gbc_spinnerNotificaGiorni.anchor = GridBagConstraints.WEST;
			gbc_spinnerNotificaGiorni.insets = new Insets(10, 10, 10, 10);
			gbc_spinnerNotificaGiorni.gridx = 1;
			gbc_spinnerNotificaGiorni.gridy = 0;
			panelNotifica.add(getSpinnerNotificaGiorni(), gbc_spinnerNotificaGiorni);
		}
		return panelNotifica;
	}
	
	/**
	 * The stored value is read only here, when the spinner is first built; updateFields never sets
	 * it again.
	 */
	private JSpinner getSpinnerNotificaGiorni() {
		if (spinnerNotificaGiorni == null) {			
			spinnerNotificaGiorni = new JSpinner();
			Short notifica = Scadenzario.getNotificaGiorni(Scadenzario.SCADENZARIO_DEFAULT);
			// A stored Short is placed straight into the spinner, so its value can be a Short or
			// an Integer, and save has to handle both types.
			if (notifica != null){
				spinnerNotificaGiorni.setValue(notifica);
			} else {
				int defaultValue = 3; // uso un default in caso il valore in db non ci sia
				spinnerNotificaGiorni.setValue(defaultValue);
				// Writing the fallback back at once means that Scadenzario.SCADENZARIO_DEFAULT
				// holds 3 even if the user never presses save.
				Scadenzario.setNotificaGiorniPerDefault(defaultValue); //salvo immediatamente nell'oggetto Scadenzario.SCADENZARIO_DEFAULT il valore di default
			}			
		}
		return spinnerNotificaGiorni;
	}
		
	private MyButtonElimina getButtonCancellaTutto() {
		if (buttonCancellaTutto == null) {
			buttonCancellaTutto = new MyButtonElimina();
			buttonCancellaTutto.setText("Cancella tutto");
			// The confirm dialog comes first, and deleteAll runs only on a yes; the panel's own
			// fields are left as they are.
			buttonCancellaTutto.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(final ActionEvent e) {					
					if (Global.showConfirm("Eliminare tutte le scadenze ?")){
						Scadenza.deleteAll();
					}
				}
			});		
		}		
		return buttonCancellaTutto;
	}
		
	/**
	 * Resets only the two checkboxes, so a flag that is not loaded below cannot keep its previous
	 * selection.
	 */
	private void clearFields() {			
		this.getCheckBoxVisualizzaScadAvvio().setSelected(false);
		this.getCheckBoxAltaComp().setSelected(false);
	}
	
	@Override
	protected void updateFields() {
		
		// Clearing first gives each checkbox a known state before the stored values are applied.
		this.clearFields();
		final boolean showOnStartup = Config.loadBoolean(CommonConfig.IdConfig.SHOW_CALENDARIO_PRESENZE_ON_STARTUP);
		this.getCheckBoxVisualizzaScadAvvio().setSelected(showOnStartup);
		// This is a static field on it.galrodor.paghe.logic.Config, a different class from the
		// imported Config. It holds the current in-memory value, not a stored key.
		final boolean jreMaxCompatibility = it.galrodor.paghe.logic.Config.JRE_MAX_COMPATIBILITY;		
		this.getCheckBoxAltaComp().setSelected(jreMaxCompatibility);
		
	}

	@Override
	protected void save() {
		// The checkbox stores its value under the SHOW_CALENDARIO_PRESENZE_ON_STARTUP key, the
		// same key that updateFields reads.
		Config.save(CommonConfig.IdConfig.SHOW_CALENDARIO_PRESENZE_ON_STARTUP, this.getCheckBoxVisualizzaScadAvvio().isSelected());
		it.galrodor.paghe.logic.Config.JRE_MAX_COMPATIBILITY = this.getCheckBoxAltaComp().isSelected();
		// Turns any Number into an int by way of its text, for example Short 5 → "5" → 5, because
		// the spinner value can be a Short or an Integer.
		Scadenzario.setNotificaGiorniPerDefault(Integer.valueOf(String.valueOf(this.getSpinnerNotificaGiorni().getValue())));
		// Every value has been set on Config and Scadenzario by this point, so saveConfig is
		// called last.
		GalrodorApp.boot.saveConfig();
	}

}
