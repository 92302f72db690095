/*
 * Shows a small form for one contract detail where the user picks a coefficient (divisor) and a
 * worker type, and on confirm creates a linked record. The constructor stores the detail and the
 * record kind, builds the panel, and fills the coefficient combo from the detail's coefficients
 * with the first entry selected. confirm() reads both selections back from the panel. If no
 * coefficient is selected, it shows a warning instead of creating anything.
 */
package it.galrodor.paghe.gui.contratti;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattofestivitaretrib;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.swing.components.dialogs.MyJDialog;

import java.util.List;

public class Dialog_DettaglioCoeff extends MyJDialog {
	private Panel_DettaglioCoeff panelCenter = null;
	private Contrattodettaglio dettaglio = null;
	/**
	 * Picks what confirm() creates: RATEO builds a Contrattorateo from the detail, the coefficient
	 * and the worker type, while FESTIVITA fetches or creates the Contrattofestivitaretrib for the
	 * detail alone.
	 */
	private Type type = null;

	public enum Type {
		RATEO, FESTIVITA
	};

	public Dialog_DettaglioCoeff(Contrattodettaglio dettaglio, Type type) {
		this.dettaglio = dettaglio;
		this.type = type;
		this.addPanelCenter(this.getPanelCenter());
		this.setSize(400, 200);
		setDialogTitle("Inserimento dati");
		setConfirmButtonText("Aggiungi");
		setConfirmButtonIcon("check");
		// Runs after the panel exists; with a null detail the coefficient combo is left unloaded,
		// so confirm() finds no coefficient and only warns.
		this.updateFields();
	}

	@Override
	public Panel_DettaglioCoeff getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new Panel_DettaglioCoeff();
		}
		return this.panelCenter;
	}

	@Override
	public void confirm() {
		// The confirmed flag is set and the dialog hidden before anything is created, so they hold
		// even when the warning branch runs.
		this.setConfirmed(true);
		this.setVisible(false);
		Tipolavoratore2 tipolav2 = getTipolavoratore2();
		Contrattocoefficiente coeff = getContrattoCoefficiente();
		if (coeff != null) {
			if (type.equals(Type.RATEO)) {
				Contrattorateo.create(dettaglio, coeff, tipolav2);
			} else if (type.equals(Type.FESTIVITA)) {
				// This branch uses neither selection; the coefficient is only checked for
				// presence.
				Contrattofestivitaretrib.getOrCreate(dettaglio);
			}
		} else {
			Global.showWarning("Attenzione: procedere prima con la configurazione dei divisori contrattuali");
		}

	}

	private void updateFields() {
		if (dettaglio != null) {
			List<Contrattocoefficiente> list = dettaglio.getCoefficientiArrayNoCache();
			this.getPanelCenter().getComboBoxCoefficiente().load(list);
			this.getPanelCenter().getComboBoxCoefficiente().selectFirst();
		}
	}

	protected Contrattocoefficiente getContrattoCoefficiente() {
		return this.getPanelCenter().getComboBoxCoefficiente().getContrattocoefficiente();
	}

	protected Tipolavoratore2 getTipolavoratore2() {
		return this.getPanelCenter().getComboBoxTipoLav2().getTipolavoratore2();
	}
}
