/*
 * Shows and edits the step (scatto) configuration of the parent's current worker profile, using a
 * CardLayout to switch between a panel for domestic workers and a default panel. The default panel
 * holds a contract-step combo box and a detail sub-panel. updateFields picks the card from the
 * subordinate's domestic flag, loads the combo with the steps of the coefficient's contract detail
 * and hands the step profile to the matching sub-panel. Changing the combo selection refreshes the
 * default sub-panel and enables a button that opens the selected step's detail. save delegates to
 * one sub-panel according to the worker's domestic flag and then asks the parent to refresh its
 * fields.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.gui.subordinato.posizione.PanelScattiLavDom;
import it.galrodor.paghe.gui.subordinato.posizione.PanelScattiNoLavDom;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattoscatto;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloscatto;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattoscatto;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComponent;

public class PanelScatti extends PanelLavConfig {

	private PanelSubConfig panelParent = null;
	/**
	 * Card layout of panelCenter. It is assigned in getPanelCenter, which the constructor calls,
	 * so it is already set when updateFields uses it.
	 */
	private CardLayout crd = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelCenterNotLavDom = null;
	private PanelScattiNoLavDom panelScattiNotLavDom = null;
	private PanelScattiLavDom panelScattiLavDom = null;
	private ComboBoxContrattoscatto comboBoxConfigScatti = null;
	private UFlatButton buttonShowDettScatto = null;

	public PanelScatti(PanelSubConfig panelParent) {
		super(1);
		this.panelParent = panelParent;
		setTitle("Scatti");
		addPanel( getPanelCenter() );
	}

	/**
	 * The two cards are registered under "default" and "lavdom"; updateFields must show them by
	 * exactly these names.
	 */
	private JComponent getPanelCenter() {
		if (panelCenter==null) {
			panelCenter = new MyPanelBase();
			crd = new CardLayout();
			panelCenter.setLayout(crd);
			panelCenter.add("default", getPanelCenterNotLavDom());
			panelCenter.add("lavdom", getPanelScattiLavDom());
		}
		return panelCenter;
	}

	/**
	 * Row 0 holds the label and combo box; row 1 holds the non-domestic sub-panel, spanning both
	 * columns.
	 */
	private MyPanelBase getPanelCenterNotLavDom() {
		if (panelCenterNotLavDom==null) {
			panelCenterNotLavDom = new MyPanelBase();
			panelCenterNotLavDom.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelScatti = new GridBagConstraints();
			gbc_panelScatti.insets = new Insets(5, 10, 10, 10);
			gbc_panelScatti.gridx = 0;
			gbc_panelScatti.gridwidth = 2;
			gbc_panelScatti.gridy = 1;
			GridBagConstraints gbc_comboBoxConfigScatti = new GridBagConstraints();
			gbc_comboBoxConfigScatti.anchor = GridBagConstraints.WEST;
			gbc_comboBoxConfigScatti.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxConfigScatti.gridy = 0;
			gbc_comboBoxConfigScatti.gridx = 1;
			GridBagConstraints gbc_labelConfigScatti = new GridBagConstraints();
			gbc_labelConfigScatti.insets = new Insets(10, 10, 5, 10);
			gbc_labelConfigScatti.gridy = 0;
			gbc_labelConfigScatti.gridx = 0;
			MyLabel labelConfigScatti = new MyLabel("Configurazione scatti");
			panelCenterNotLavDom.add(labelConfigScatti, gbc_labelConfigScatti);
			panelCenterNotLavDom.add(getComboBoxConfigScatti(), gbc_comboBoxConfigScatti);
			panelCenterNotLavDom.add(getPanelScattiNotLavDom(), gbc_panelScatti);
		}
		return panelCenterNotLavDom;
	}

	private ComboBoxContrattoscatto getComboBoxConfigScatti() {
		if (comboBoxConfigScatti==null) {
			comboBoxConfigScatti = new ComboBoxContrattoscatto();
			// Each action event from the combo runs changedScatto, which refreshes the sub-panel
			// and the detail button's enabled state.
			comboBoxConfigScatti.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedScatto();
				}
			});
			// The detail button is attached to the combo itself rather than placed in the grid.
			comboBoxConfigScatti.addButton( getButtonShowDettScatto() );
		}
		return comboBoxConfigScatti;
	}

	private UFlatButton getButtonShowDettScatto() {
		if (buttonShowDettScatto==null) {
			buttonShowDettScatto = new UFlatButton();
			buttonShowDettScatto.setSmallIcon("about");
			buttonShowDettScatto.setToolTipText("Visualizza dettaglio");
			buttonShowDettScatto.addActionListener( new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Nothing happens when no step is selected; otherwise the view navigates to
					// the selected contract step.
					Contrattoscatto contrattoscatto = getScattoSelezionato();
					if (contrattoscatto!=null) {
						Navigation.goToContrattoScatto( contrattoscatto );
					}
				}			
			});
		}
		return buttonShowDettScatto;
	}

	/**
	 * The sub-panel is refreshed only when a step is selected, a step profile exists and the
	 * session holds a subordinate position with a worker position; any missing link leaves the
	 * sub-panel unchanged. The detail button is updated in every case and is enabled only for a
	 * non-null selection.
	 */
	private void changedScatto() {
		Contrattoscatto scatto = getScattoSelezionato();
		if (scatto!=null) {
			Profiloscatto profiloscatto = getProfiloScatto();
			if (profiloscatto!=null) {				
				// The position comes from the global session, not from panelParent.
				Posizionesubordinato posSub = Global.session.getPosizioneSub();
				if (posSub!=null) {
					Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
					if (posLav!=null) {
						getPanelScattiNotLavDom().updateFields( posLav, scatto, profiloscatto);
					}
				}
			}
		}
		getButtonShowDettScatto().setEnabled( scatto!=null );
	}

	/**
	 * Resets the combo and both sub-panels, whichever card is visible.
	 */
	private void clearFields() {
		getComboBoxConfigScatti().reset();
		getPanelScattiNotLavDom().clearFields();	
		getPanelScattiLavDom().clearFields();
	}

	protected Contrattoscatto getScattoSelezionato() {
		return getComboBoxConfigScatti().getContrattoscatto();
	}

	private PanelScattiLavDom getPanelScattiLavDom() {
		if (panelScattiLavDom==null) {
			panelScattiLavDom = new PanelScattiLavDom();
		}
		return panelScattiLavDom;
	}

	private PanelScattiNoLavDom getPanelScattiNotLavDom() {
		if (panelScattiNotLavDom==null) {
			panelScattiNotLavDom = new PanelScattiNoLavDom();
		}
		return panelScattiNotLavDom;
	}

	/**
	 * Does nothing without a worker profile. The branch follows the Lavoratore's domestic flag.
	 * Domestic workers save through the domestic sub-panel together with the profile's contract
	 * detail. Other workers save only when a step is selected, so an empty combo leaves the stored
	 * data untouched. In both cases the parent then reloads its fields.
	 */
	@Override
	public void save() {
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		if (profiloLav!=null) {
			Profiloscatto profiloscatto = getProfiloScatto();
			Lavoratore l = panelParent.getLavoratore();
			if (l.isLavDomestico()) {
				getPanelScattiLavDom().save(l, profiloscatto, profiloLav.getToContrattodettaglio() );	
			} else {
				Contrattoscatto scatto = getScattoSelezionato();
				if (scatto!=null) {
					getPanelScattiNotLavDom().save(l, profiloscatto, scatto);
				}
			}
			panelParent.updateFields();
		}
	}

	/**
	 * Goes through getOrCreate on the parent's current worker profile. save and changedScatto get
	 * the step profile this way, and updateFields makes the same getOrCreate call directly.
	 */
	private Profiloscatto getProfiloScatto() {
		return Profiloscatto.getOrCreate( panelParent.getProfiloLavoratore() );
	}

	/**
	 * The steps run in a set order. The fields are cleared, then the card is chosen from the
	 * Subordinato's domestic flag. The combo is loaded before the stored step is selected, so that
	 * step can be found among the loaded items.
	 */
	public void updateFields() {
		clearFields();
		Subordinato sub = panelParent.getSubordinato();
		if (sub.isLavDomestico()) {
			crd.show(panelCenter, "lavdom");
		} else {
			crd.show(panelCenter, "default");
		}
		Profilolavoratore profiloLav = panelParent.getProfiloLavoratore();
		if (profiloLav!=null) {
			Contrattocoefficiente coeff = profiloLav.getToContrattocoefficiente();
			if (coeff!=null) {
				// The combo lists only the steps of the contract detail reached through the
				// profile's coefficient; without a coefficient it stays empty after the reset.
				List<Contrattoscatto> doListScatti = Contrattoscatto.getList( coeff.getToContrattodettaglio() );
				getComboBoxConfigScatti().load( doListScatti );
			}
			Profiloscatto profiloscatto = Profiloscatto.getOrCreate(profiloLav);
			if (profiloscatto!=null) {
				// The sub-panel is chosen by the same Subordinato flag that picked the visible
				// card, so the panel that is filled is the one on screen.
				if (sub.isLavDomestico()) {
					getPanelScattiLavDom().updateFields(profiloscatto);
				} else {
					Contrattoscatto contrattoscatto = profiloscatto.getToContrattoscatto();
					getComboBoxConfigScatti().setContrattoscatto(contrattoscatto);
					getPanelScattiNotLavDom().updateFields(profiloscatto);
				}
			} else {
				GalrodorApp.printOnStatusBar("");// TODO aggiungere un messaggio di warning significativo
			}
		}

	}

}
