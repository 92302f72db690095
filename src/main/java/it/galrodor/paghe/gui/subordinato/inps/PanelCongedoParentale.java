/*
 * Shows and edits how hourly parental leave is applied for the session's subordinate position,
 * using a type combo box and an hours field laid out in a two-row grid. updateFields reads the
 * position's default social security position and fills both controls. It enables them only when
 * such a position exists. Changing the combo's selection enables the hours field only for the type
 * whose id is "C". save validates the hours, writes the type and the hours back to the same
 * default position, and commits.
 */
package it.galrodor.paghe.gui.subordinato.inps;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.InpsTipoapplcongedoparore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoapplcongedoparore;
import it.galrodor.swing.components.labels.MyLabelToolTipButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

public class PanelCongedoParentale extends MyPanelWithTitle {

	private static final String DEFAULT_TITLE = "Congedo parentale";

	private static final String TOOLTIP_TIPO_APPLICAZIONE = "Indica la modalità di fruizione del congedo parentale ad ore in assenza ovvero in presenza di una contrattazione<br/>collettiva che disciplini compiutamente il medesimo su base oraria.";
	private static final String TOOLTIP_MONTE_ORE = "Indica il numero di ore che compongono l’intera giornata di congedo parentale come contrattualmente stabilite.<br/>Il valore dovrà essere commisurato all’intera giornata se il lavoratore presta l’attività in regime di full time,<br/>commisurato al diverso valore giornaliero in caso di part time.";

	/**
	 * Built lazily by getPanelCenter. Every control is reached through its getter, so the
	 * constructor and the update and save methods do not depend on the order in which controls are
	 * created.
	 */
	private MyPanelBase panelCenter = null;

	private ComboBoxInpsTipoapplcongedoparore comboBoxTipoApp = null;
	private DecimalFormattedTextField textFieldMonteOre = null;

	public PanelCongedoParentale() {
		addPanel(getPanelCenter());
	}

	/**
	 * Builds a two-column grid: labels sit in column 0 and stretch horizontally, and inputs sit in
	 * column 1 anchored to the left. The top row has the larger top inset and the bottom row has
	 * the larger bottom inset, giving even outer padding.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();

			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);

			MyLabelToolTipButton labelTipoApp = new MyLabelToolTipButton("Tipo applicazione");
			labelTipoApp.setToolTipText(TOOLTIP_TIPO_APPLICAZIONE);
			GridBagConstraints gbc_labelTipoApp = new GridBagConstraints();
			gbc_labelTipoApp.fill = GridBagConstraints.HORIZONTAL;
			gbc_labelTipoApp.insets = new Insets(10, 10, 5, 10);
			gbc_labelTipoApp.gridx = 0;
			gbc_labelTipoApp.gridy = 0;
			panelCenter.add(labelTipoApp, gbc_labelTipoApp);

			GridBagConstraints gbc_comboBoxTipoAppCongedo = new GridBagConstraints();
			gbc_comboBoxTipoAppCongedo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoAppCongedo.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoAppCongedo.gridx = 1;
			gbc_comboBoxTipoAppCongedo.gridy = 0;
			panelCenter.add(getComboBoxTipoApp(), gbc_comboBoxTipoAppCongedo);

			MyLabelToolTipButton labelMonteOre = new MyLabelToolTipButton("Monte ore");
			labelMonteOre.setToolTipText(TOOLTIP_MONTE_ORE);
			GridBagConstraints gbc_labelMonteOre = new GridBagConstraints();
			gbc_labelMonteOre.fill = GridBagConstraints.HORIZONTAL;
			gbc_labelMonteOre.insets = new Insets(5, 10, 10, 10);
			gbc_labelMonteOre.gridx = 0;
			gbc_labelMonteOre.gridy = 1;
			panelCenter.add(labelMonteOre, gbc_labelMonteOre);

			GridBagConstraints gbc_textFieldMonteOre = new GridBagConstraints();
			gbc_textFieldMonteOre.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldMonteOre.anchor = GridBagConstraints.WEST;
			gbc_textFieldMonteOre.gridx = 1;
			gbc_textFieldMonteOre.gridy = 1;
			panelCenter.add(getTextFieldMonteOre(), gbc_textFieldMonteOre);
		}
		return panelCenter;
	}

	private ComboBoxInpsTipoapplcongedoparore getComboBoxTipoApp() {
		if (comboBoxTipoApp == null) {
			comboBoxTipoApp = new ComboBoxInpsTipoapplcongedoparore();
			// The combo is not required, so an empty selection is allowed and save then stores a
			// null type id and a null type.
			comboBoxTipoApp.setRequired(false);
			comboBoxTipoApp.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onComboBoxTipoAppChanged();
				}
			});
		}
		return comboBoxTipoApp;
	}

	private void onComboBoxTipoAppChanged() {
		try {
			// If the selection, or its id, is null, the hours field keeps whatever enabled state
			// it already had. Any exception, such as a failed cast, is printed and then ignored.
			InpsTipoapplcongedoparore inspTipoApplCongedoParOre = (InpsTipoapplcongedoparore) getComboBoxTipoApp().getSelectedItem();
			if (inspTipoApplCongedoParOre != null) {
				String idTipoApplCongedoParOre = inspTipoApplCongedoParOre.getIdtipoapplcongedoparore();
				if (idTipoApplCongedoParOre != null) {
					boolean monteOre = idTipoApplCongedoParOre.equals("C");
					// Any other id disables the field but leaves its value in place. save still
					// validates and stores that value, so a disabled field holding 30 still
					// triggers the warning.
					getTextFieldMonteOre().setEnabled(monteOre);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private DecimalFormattedTextField getTextFieldMonteOre() {
		if (textFieldMonteOre == null) {
			textFieldMonteOre = new DecimalFormattedTextField();
		}
		return textFieldMonteOre;
	}

	private void clearFields() {
		getComboBoxTipoApp().reset();
		getTextFieldMonteOre().clear();
	}

	private void enableFields(boolean b) {
		getComboBoxTipoApp().setEnabled(b);
		getTextFieldMonteOre().setEnabled(b);
	}

	protected void updateFields(Posizionesubordinato posSub) {
		clearFields(); // Per sicurezza
		// The title is rebuilt on every update from the session's current subordinate position, so
		// it never keeps the previous position's suffix.
		setTitle(DEFAULT_TITLE + Global.session.getTitleForPosizioneSubordinato());

		// Caricare dati
		Posizioneprevidenziale posPrev = Posizioneprevidenziale.getDefault(posSub);

		// Fields are enabled only when a default social security position exists. Without one,
		// they stay cleared and disabled.
		enableFields(posPrev != null);
		if (posPrev != null) {
			InpsTipoapplcongedoparore tipoApp = posPrev.getToInpsTipoapplcongedoparore();
			getComboBoxTipoApp().setInpsTipoapplcongedoparore(tipoApp);
			// A position without a type also resets the combo, so no earlier selection remains
			// visible.
			if (tipoApp == null) {
				getComboBoxTipoApp().reset();
			}
			getTextFieldMonteOre().setBigDecimal(posPrev.getMonteoregiornequiv());
		}
		// Runs after enableFields, because enableFields(true) turns the hours field on and this
		// call then turns it off again unless the loaded type's id is "C". Swapping these two
		// steps would leave the hours field enabled for every type.
		onComboBoxTipoAppChanged();
	}

	/**
	 * Writes only when the hours value truncates to 1 through 23. For example, 7.5 becomes 7 and
	 * is accepted, while 0.5 becomes 0 and is rejected with a warning. An empty enabled field saves
	 * nothing and shows no message, and the type is then not saved either. An empty disabled field
	 * saves the type with no hours.
	 */
	public void save(Posizionesubordinato posSub) {
		Posizioneprevidenziale posPrev = Posizioneprevidenziale.getDefault(posSub);
		if (posPrev != null) {
			BigDecimal value = getTextFieldMonteOre().getBigDecimal();
			// The field's enabled flag decides whether an empty value is acceptable.
			if (value != null || !getTextFieldMonteOre().isEnabled()) {
				// intValue drops the fraction, so 23.9 becomes 23 and is saved, 24.0 becomes 24
				// and is rejected, and -0.5 becomes 0 and is rejected.
				if (value == null || (value.intValue() > 0 && value.intValue() < 24)) {
					InpsTipoapplcongedoparore tipoApp = getComboBoxTipoApp().getInpsTipoapplcongedoparore();
					String idTipoApp = null;
					if (tipoApp != null) {
						idTipoApp = tipoApp.getIdtipoapplcongedoparore();
					}
					// Both the id column and the related type object are set, so the two stay
					// consistent, and both become null when nothing is selected.
					posPrev.setIdtipoapplcongedoparore(idTipoApp);
					posPrev.setToInpsTipoapplcongedoparore(tipoApp);
					posPrev.setMonteoregiornequiv(getTextFieldMonteOre().getBigDecimal());
					CayennePoConnection.myCommit(0);
				} else {
					Global.showWarning("Attenzione: inserire un numero di ore valido (> 0 e < 24)");
				}
			}
		}
	}

}
