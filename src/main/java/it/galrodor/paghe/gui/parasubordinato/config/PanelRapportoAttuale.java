/*
 * Edits the INPS relationship data of the session's parasubordinato through six combo boxes laid
 * out as label/combo pairs in a three-row, four-column grid. updateFields copies the record's
 * references into the combos and shows the parent's Tirocinio tab only for a tirocinio
 * relationship type. save writes the selections back and commits them, but only when an INPS rate
 * is selected; otherwise it warns and navigates back to this panel. All record access goes through
 * the PanelParaConfig passed to the constructor.
 */
package it.galrodor.paghe.gui.parasubordinato.config;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.paghe.InpsAliquotacollaboratore;
import it.galrodor.paghe.logic.paghe.InpsAltreass;
import it.galrodor.paghe.logic.paghe.InpsAttivita;
import it.galrodor.paghe.logic.paghe.InpsCalamita;
import it.galrodor.paghe.logic.paghe.InpsCertificazione;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAliquotacollaboratore;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAltreass;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsAttivita;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsCalamita;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsCertificazione;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTiporapporto;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.date.DateUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelRapportoAttuale extends PanelLavConfig {
	
	/**
	 * Every updateFields and save call dereferences this parent, so the constructor argument must
	 * not be null.
	 */
	private PanelParaConfig panelParent = null;

	private MyPanelBase panelCenter = null;
	private ComboBoxInpsTiporapporto comboBoxTipoRapp = new ComboBoxInpsTiporapporto(true); //required
	private ComboBoxInpsCalamita comboBoxCalam = new ComboBoxInpsCalamita();
	/**
	 * DateUtils.getAnnoCorrente() is evaluated once, when the field is initialised. The parent
	 * reuses this panel through its lazy getter, so that year stays fixed for as long as the panel
	 * lives.
	 */
	private ComboBoxInpsAliquotacollaboratore comboBoxAliquotaInps = new ComboBoxInpsAliquotacollaboratore(DateUtils.getAnnoCorrente()); //required
	private ComboBoxInpsAttivita comboBoxAttivita = new ComboBoxInpsAttivita();
	private ComboBoxInpsCertificazione comboBoxCertificazione = new ComboBoxInpsCertificazione();
	private ComboBoxInpsAltreass comboBoxAltreAss = new ComboBoxInpsAltreass();
	
	/**
	 * Create the panel.
	 */
	public PanelRapportoAttuale(PanelParaConfig panelParent) {
		// Passes the same argument 2 that PanelParaConfig gives the shared worker configuration
		// panels.
		super(2);
		this.panelParent = panelParent;
		setTitle("Rapporto attuale");
		addPanel(getPanelCenter());
	}
	
	/**
	 * Labels sit in columns 0 and 2 and combos in columns 1 and 3. Rows 0 to 2 use a top inset of
	 * 10 on the first row and a bottom inset of 10 on the last, giving a 10-pixel outer margin and
	 * 5+5 between rows.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			
			MyLabel labelTipoRapp = new MyLabel("Tipo rapporto");
			panelCenter.add(labelTipoRapp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			
			GridBagConstraints gbc_comboBoxTipoRapp = new GridBagConstraints();
			gbc_comboBoxTipoRapp.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoRapp.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoRapp.gridx = 1;
			gbc_comboBoxTipoRapp.gridy = 0;
			comboBoxTipoRapp.setEnabled(true);
			panelCenter.add(comboBoxTipoRapp, gbc_comboBoxTipoRapp);
			
			GridBagConstraints gbc_labelAliquotaInps = new GridBagConstraints();
			gbc_labelAliquotaInps.anchor = GridBagConstraints.WEST;
			gbc_labelAliquotaInps.insets = new Insets(10, 10, 5, 10);
			gbc_labelAliquotaInps.gridx = 2;
			gbc_labelAliquotaInps.gridy = 0;
			MyLabel labelAliquotaInps = new MyLabel("Aliquota Inps");
			panelCenter.add(labelAliquotaInps, gbc_labelAliquotaInps);
			
			GridBagConstraints gbc_comboBoxAliquotaInps = new GridBagConstraints();
			gbc_comboBoxAliquotaInps.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAliquotaInps.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxAliquotaInps.gridx = 3;
			gbc_comboBoxAliquotaInps.gridy = 0;
			comboBoxAliquotaInps.setEnabled(true);
			panelCenter.add(comboBoxAliquotaInps, gbc_comboBoxAliquotaInps);
			
			GridBagConstraints gbc_labelAttivita = new GridBagConstraints();
			gbc_labelAttivita.insets = new Insets(5, 10, 5, 10);
			gbc_labelAttivita.anchor = GridBagConstraints.WEST;
			gbc_labelAttivita.gridx = 0;
			gbc_labelAttivita.gridy = 1;
			MyLabel labelAttivita = new MyLabel("Attività");
			panelCenter.add(labelAttivita, gbc_labelAttivita);
			
			GridBagConstraints gbc_comboBoxAttivita = new GridBagConstraints();
			gbc_comboBoxAttivita.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAttivita.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAttivita.gridx = 1;
			gbc_comboBoxAttivita.gridy = 1;
			panelCenter.add(comboBoxAttivita, gbc_comboBoxAttivita);
			
			GridBagConstraints gbc_labelCertificazione = new GridBagConstraints();
			gbc_labelCertificazione.anchor = GridBagConstraints.WEST;
			gbc_labelCertificazione.insets = new Insets(5, 10, 5, 10);
			gbc_labelCertificazione.gridx = 2;
			gbc_labelCertificazione.gridy = 1;
			MyLabel labelCertificazione = new MyLabel("Certificazione");
			panelCenter.add(labelCertificazione, gbc_labelCertificazione);
			
			GridBagConstraints gbc_comboBoxCertificazione = new GridBagConstraints();
			gbc_comboBoxCertificazione.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCertificazione.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxCertificazione.gridx = 3;
			gbc_comboBoxCertificazione.gridy = 1;
			panelCenter.add(comboBoxCertificazione, gbc_comboBoxCertificazione);
			
			GridBagConstraints gbc_labelAltreAss = new GridBagConstraints();
			gbc_labelAltreAss.anchor = GridBagConstraints.WEST;
			gbc_labelAltreAss.insets = new Insets(5, 10, 10, 10);
			gbc_labelAltreAss.gridx = 0;
			gbc_labelAltreAss.gridy = 2;
			MyLabel labelAltreAss = new MyLabel("Altre assicurazioni");
			panelCenter.add(labelAltreAss, gbc_labelAltreAss);
			
			GridBagConstraints gbc_comboBoxAltreAss = new GridBagConstraints();
			gbc_comboBoxAltreAss.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAltreAss.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxAltreAss.gridx = 1;
			gbc_comboBoxAltreAss.gridy = 2;
			// Other insurances is the only combo explicitly marked not required here.
			comboBoxAltreAss.setRequired(false);
			panelCenter.add(comboBoxAltreAss, gbc_comboBoxAltreAss);
			
			GridBagConstraints gbc_labelCalam = new GridBagConstraints();
			gbc_labelCalam.anchor = GridBagConstraints.WEST;
			gbc_labelCalam.insets = new Insets(5, 10, 10, 10);
			gbc_labelCalam.gridx = 2;
			gbc_labelCalam.gridy = 2;
			MyLabel labelCalam = new MyLabel("Calamità");
			panelCenter.add(labelCalam, gbc_labelCalam);
			
			GridBagConstraints gbc_comboBoxCalam = new GridBagConstraints();
			gbc_comboBoxCalam.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCalam.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxCalam.gridx = 3;
			gbc_comboBoxCalam.gridy = 2;
			panelCenter.add(comboBoxCalam, gbc_comboBoxCalam);
		}
		return panelCenter;
	}
	
	/**
	 * Resets all six combos. updateFields never calls this, so values from a previous record
	 * remain when the session holds none.
	 */
	public void clearFields() {
		comboBoxTipoRapp.reset();
		comboBoxCertificazione.reset();
		comboBoxAttivita.reset();
		comboBoxAltreAss.reset();
		comboBoxAliquotaInps.reset();
		comboBoxCalam.reset();
	}
	
	public void updateFields() {
		Parasubordinato para = panelParent.getParasubordinato();
		// With no record in the session, nothing is touched and the combos keep whatever they
		// showed before.
		if (para != null) {
			InpsTiporapporto tipoRapp = para.getToInpsTiporapporto();
			comboBoxTipoRapp.setInpsTiporapporto(tipoRapp);
			// When the record has no relationship type, the Tirocinio tab keeps its current
			// visibility, whereas save hides it in that case.
			if (tipoRapp != null) {
				panelParent.enableTabTirocinio(tipoRapp.isTirocinio());
			}
			comboBoxAttivita.setInpsAttivita(para.getToInpsAttivita());
			comboBoxAliquotaInps.setInpsAliquotacollaboratore(para.getToInpsAliquotacollaboratore());
			comboBoxAltreAss.setInpsAltreass(para.getToInpsAltreass());
			comboBoxCertificazione.setInpsCertificazione(para.getToInpsCertificazione());
			comboBoxCalam.setInpsCalamita(para.getToInpsCalamita());
		}		
	}

	@Override
	public void save() {
		// Precondition: the session holds a parasubordinato, because p is used without a null
		// check once a rate is selected.
		Parasubordinato p = panelParent.getParasubordinato();
		
		InpsAliquotacollaboratore aliquota = comboBoxAliquotaInps.getInpsAliquotacollaboratore();
		// The INPS rate gates the whole save: without it no field of the record is written.
		if (aliquota != null) {
			InpsTiporapporto tipoRapp = getSelectedInpsRapporto();
			
			p.setToInpsAttivita(getSelectedInpsAttivita());
			p.setToInpsTiporapporto(getSelectedInpsRapporto());
			
			// A missing relationship type hides the Tirocinio tab, so the tab is shown only for a
			// type whose isTirocinio() is true.
			if (tipoRapp != null) {
				panelParent.enableTabTirocinio(tipoRapp.isTirocinio());
			}
			else {
				panelParent.enableTabTirocinio(false);
			}
			
			// Azzera e salva i riferimenti all'aliquota precedente prima di impostare quella selezionata.
			p.setIdinpsaliquota(null);
			p.setInpsaliquotaanno(null);
			// This commit also persists the activity and type set above. If the later commit
			// fails, the record stays stored with those values and with no rate ids.
			CayennePoConnection.myCommit(0);
			// The id and year are copied from the chosen rate, and then the object reference is
			// set as well, so all three point at the same rate.
			p.setIdinpsaliquota(aliquota.getIdinpsaliquota());
			p.setInpsaliquotaanno(aliquota.getInpsaliquotaanno());
			p.setToInpsAliquotacollaboratore(aliquota);
			
			p.setToInpsCalamita(getCalamitaSel());
			p.setToInpsCertificazione(getCertificSel());
			p.setToInpsAltreass(getAltreAssSel());
			// The second commit persists the new rate together with the calamity, certification
			// and other-insurance selections.
			CayennePoConnection.myCommit(0);
		}
		else {
			// Nothing is written or committed on this path, so none of the other selections are
			// saved either.
			Global.showWarning("Attenzione: selezionare l'aliquota Inps");
			// Sends the user back to this panel so a rate can be chosen before saving again.
			Navigation.goToParaRapportoAttuale();
		}
	}
	
	/**
	 * These private getters only return each combo's current selection, which may be null, for use
	 * by save.
	 */
	private InpsAttivita getSelectedInpsAttivita() {
		return comboBoxAttivita.getInpsAttivita();
	}

	private InpsTiporapporto getSelectedInpsRapporto() {
		return comboBoxTipoRapp.getInpsTiporapporto();
	}

	private InpsCalamita getCalamitaSel() {
		return comboBoxCalam.getInpsCalamita();
	}
	
	private InpsCertificazione getCertificSel() {
		return comboBoxCertificazione.getInpsCertificazione();
	}
	
	private InpsAltreass getAltreAssSel() {
		return comboBoxAltreAss.getInpsAltreass();
	}
	
}
