/*
 * Edits a worker's INAIL insurance settings. Four combo boxes cover the professional
 * qualification, the insurance qualification, its CU variant and the relationship type, and a PAT
 * combo lists the PATs of the worker's company. updateFields resets every combo, then loads values
 * from the worker's Profiloinail and the worker's inailcod. save, fired by the inherited save
 * button, writes the combos back to the same objects and commits. Both resolve the worker through
 * getProfiloLavoratore, which reads the subordinate from Global.session, falls back to the
 * para-subordinate, and does not look at tipoLavoratore.
 */
package it.galrodor.paghe.gui.lavoratore;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.ImpresaPat;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.InailProfessione;
import it.galrodor.paghe.logic.paghe.InailQualifica;
import it.galrodor.paghe.logic.paghe.InailQualificacu;
import it.galrodor.paghe.logic.paghe.InailTiporapporto;
import it.galrodor.paghe.logic.paghe.Profiloinail;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresaPat;
import it.galrodor.swing.components.comboboxes.ComboBoxInailProfessione;
import it.galrodor.swing.components.comboboxes.ComboBoxInailQualifica;
import it.galrodor.swing.components.comboboxes.ComboBoxInailQualificacu;
import it.galrodor.swing.components.comboboxes.ComboBoxInailTiporapporto;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

public class PanelLavConfigAssicurazione extends PanelLavConfig {
	
	private MyPanelBase panelCenter = null;
	private ComboBoxInailProfessione comboBoxQualProfInail = null;
	private ComboBoxInailTiporapporto comboBoxTipoRappInail = null;
	private ComboBoxInailQualifica comboBoxQualAssInail = null;
	private ComboBoxInailQualificacu comboBoxQualAssInailCu = null;
	/**
	 * Lists the company's ImpresaPat entries; the PAT code of the selected entry is stored on the
	 * worker as inailcod.
	 */
	private ComboBoxImpresaPat comboBoxPat = null;
	
	public PanelLavConfigAssicurazione(int tipoLavoratore){
		super(tipoLavoratore);
		// The superclass constructor has already added the toolbars; the title is set afterwards
		// and the form is added through addPanel.
		this.setTitle("Assicurazione");
		this.addPanel(getPanelCenter());
	}
	

	/**
	 * Lays out two columns, labels on the left and combos on the right, in five rows: professional
	 * qualification (row 0), insurance qualification (1), its CU variant (2), relationship type
	 * (3) and PAT (4). Every cell anchors west. The first row gets 10-pixel insets all round and
	 * the last row a 10-pixel bottom inset; the other rows use 5 pixels vertically.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_comboBoxTipoRappInail = new GridBagConstraints();
			gbc_comboBoxTipoRappInail.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoRappInail.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoRappInail.gridx = 1;
			gbc_comboBoxTipoRappInail.gridy = 3;
			gbc_comboBoxTipoRappInail.weightx = 0.0;
			gbc_comboBoxTipoRappInail.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_comboBoxQualAssInail = new GridBagConstraints();
			gbc_comboBoxQualAssInail.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQualAssInail.fill = GridBagConstraints.NONE;
			gbc_comboBoxQualAssInail.gridx = 1;
			gbc_comboBoxQualAssInail.gridy = 1;
			gbc_comboBoxQualAssInail.weightx = 0.0;
			gbc_comboBoxQualAssInail.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_comboBoxQualProfInail = new GridBagConstraints();
			gbc_comboBoxQualProfInail.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQualProfInail.fill = GridBagConstraints.NONE;
			gbc_comboBoxQualProfInail.gridx = 1;
			gbc_comboBoxQualProfInail.gridy = 0;
			gbc_comboBoxQualProfInail.weightx = 0.0;
			gbc_comboBoxQualProfInail.insets = new Insets(10, 10, 10, 10);
			GridBagConstraints gbc_labelTipoRappInail = new GridBagConstraints();
			gbc_labelTipoRappInail.anchor = GridBagConstraints.WEST;
			gbc_labelTipoRappInail.gridx = 0;
			gbc_labelTipoRappInail.gridy = 3;
			gbc_labelTipoRappInail.insets = new Insets(5, 10, 5, 10);
			MyLabel labelTipoRappInail = new MyLabel("Tipo rapporto inail");
			GridBagConstraints gbc_labelQualAssInail = new GridBagConstraints();
			gbc_labelQualAssInail.anchor = GridBagConstraints.WEST;
			gbc_labelQualAssInail.gridx = 0;
			gbc_labelQualAssInail.gridy = 1;
			gbc_labelQualAssInail.insets = new Insets(5, 10, 5, 10);
			MyLabel labelQualAssInail = new MyLabel("Qualifica assicurativa inail");
			GridBagConstraints gbc_labelQualProfInail = new GridBagConstraints();
			gbc_labelQualProfInail.anchor = GridBagConstraints.WEST;
			gbc_labelQualProfInail.gridx = 0;
			gbc_labelQualProfInail.gridy = 0;
			gbc_labelQualProfInail.insets = new Insets(10, 10, 10, 10);
			MyLabel labelQualProfInail = new MyLabel("Qualifica professionale Inail");
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(labelQualProfInail, gbc_labelQualProfInail);
			panelCenter.add(labelQualAssInail, gbc_labelQualAssInail);
			GridBagConstraints gbc_labelQualAssInailCu = new GridBagConstraints();
			gbc_labelQualAssInailCu.anchor = GridBagConstraints.WEST;
			gbc_labelQualAssInailCu.insets = new Insets(5, 10, 5, 10);
			gbc_labelQualAssInailCu.gridx = 0;
			gbc_labelQualAssInailCu.gridy = 2;
			MyLabel labelQualAssInailCu = new MyLabel("Qualifica assicurativa inail cu");
			panelCenter.add(labelQualAssInailCu, gbc_labelQualAssInailCu);
			// The CU and PAT constraints leave fill and weightx at their defaults (NONE and 0), so
			// they size the same way as the explicitly set combos.
			GridBagConstraints gbc_comboBoxQualAssInailCu = new GridBagConstraints();
			gbc_comboBoxQualAssInailCu.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQualAssInailCu.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxQualAssInailCu.gridx = 1;
			gbc_comboBoxQualAssInailCu.gridy = 2;
			panelCenter.add(getComboBoxQualAssInailCu(), gbc_comboBoxQualAssInailCu);
			panelCenter.add(labelTipoRappInail, gbc_labelTipoRappInail);
			panelCenter.add(getComboBoxQualProfInail(), gbc_comboBoxQualProfInail);
			panelCenter.add(getComboBoxQualAssInail(), gbc_comboBoxQualAssInail);
			panelCenter.add(getComboBoxTipoRappInail(), gbc_comboBoxTipoRappInail);
			GridBagConstraints gbc_labelPat = new GridBagConstraints();
			gbc_labelPat.anchor = GridBagConstraints.WEST;
			gbc_labelPat.insets = new Insets(5, 10, 10, 10);
			gbc_labelPat.gridx = 0;
			gbc_labelPat.gridy = 4;
			MyLabel labelPat = new MyLabel("PAT");
			panelCenter.add(labelPat, gbc_labelPat);
			GridBagConstraints gbc_comboBoxPat = new GridBagConstraints();
			gbc_comboBoxPat.anchor = GridBagConstraints.WEST;
			gbc_comboBoxPat.gridx = 1;
			gbc_comboBoxPat.gridy = 4;
			gbc_comboBoxPat.insets = new Insets(5, 10, 10, 10);
			panelCenter.add(getComboBoxPat(), gbc_comboBoxPat);
		}
		return panelCenter;
	}

	private ComboBoxInailProfessione getComboBoxQualProfInail() {
		if (comboBoxQualProfInail == null) {
			comboBoxQualProfInail = new ComboBoxInailProfessione();
		}
		return comboBoxQualProfInail;
	}
	
	private ComboBoxInailQualifica getComboBoxQualAssInail() {
		if (comboBoxQualAssInail == null) {
			comboBoxQualAssInail = new ComboBoxInailQualifica();			
		}
		return comboBoxQualAssInail;
	}

	private ComboBoxInailQualificacu getComboBoxQualAssInailCu() {
		if (comboBoxQualAssInailCu == null) {
			comboBoxQualAssInailCu = new ComboBoxInailQualificacu();			
		}
		return comboBoxQualAssInailCu;
	}
	
	private ComboBoxInailTiporapporto getComboBoxTipoRappInail() {
		if (comboBoxTipoRappInail == null) {
			comboBoxTipoRappInail = new ComboBoxInailTiporapporto();
		}
		return comboBoxTipoRappInail;
	}

	/**
	 * Called at the start of updateFields, so when no profile is found every combo stays reset
	 * rather than showing the previous worker's values.
	 */
	private void clearFields() {
		this.getComboBoxQualProfInail().reset();
		this.getComboBoxQualAssInail().reset();
		this.getComboBoxQualAssInailCu().reset();
		this.getComboBoxTipoRappInail().reset();
		this.getComboBoxPat().reset();
	}		

	/**
	 * Takes no argument because the worker comes from the session. When no worker is selected, it
	 * returns with all combos reset.
	 */
	public void updateFields() {
		this.clearFields();
		Profilolavoratore profiloLav = this.getProfiloLavoratore();
		if (profiloLav != null) {
			
			// lav and its company are dereferenced without checks, so the Profilolavoratore must
			// carry a worker and that worker must belong to a company.
			Lavoratore lav = profiloLav.getLavoratore();
			
			// The four combos mirror the four references of this Profiloinail, and save writes the
			// same four references back.
			Profiloinail profilo = Profiloinail.getOrCreate(profiloLav);
			this.getComboBoxQualProfInail().setInailProfessione(profilo.getToInailprofessione());
			this.getComboBoxQualAssInail().setInailQualifica(profilo.getToInailqualifica());
			this.getComboBoxQualAssInailCu().setInailQualificacu(profilo.getToInailqualificacu());
			this.getComboBoxTipoRappInail().setInailTiporapporto(profilo.getToInailTiporapporto());
			
			Impresa impresa = lav.getToImpresa();
			// The PAT combo lists only this company's PATs and is loaded before its selection is
			// set. ImpresaPat.get resolves the stored inailcod against this company, and its
			// result becomes the selection.
			List<ImpresaPat> patImpresaPat = impresa.getImpresaPatArray();
			this.getComboBoxPat().load(patImpresaPat);
			
			String pat = lav.getInailcod();
			ImpresaPat impresaPat = ImpresaPat.get(impresa, pat);
			this.getComboBoxPat().setImpresaPat(impresaPat);
			
		}
	}

	@Override
	public void save() {
		// Does nothing when the session has no worker. Otherwise each combo's current choice,
		// including a null one, replaces the matching profile reference.
		Profilolavoratore profiloLavoratore = this.getProfiloLavoratore();
		if (profiloLavoratore != null) {
			Lavoratore lavoratore = profiloLavoratore.getLavoratore();
			Profiloinail profiloInail = Profiloinail.getOrCreate(profiloLavoratore);
			InailProfessione inailProfessione = this.getComboBoxQualProfInail().getInailProfessione();
			InailQualifica inailQualifica = this.getComboBoxQualAssInail().getInailQualifica();
			InailTiporapporto inailTipoRapporto = this.getComboBoxTipoRappInail().getInailTiporapporto();
			InailQualificacu inailQualificaCU = this.getComboBoxQualAssInailCu().getInailQualificacu();			
			profiloInail.setToInailprofessione(inailProfessione);
			profiloInail.setToInailqualifica(inailQualifica);
			profiloInail.setToInailTiporapporto(inailTipoRapporto);
			profiloInail.setToInailqualificacu(inailQualificaCU);
			// With no PAT selected, inailcod is set to null. Otherwise it takes the selected
			// entry's PAT code, which updateFields later resolves back to an entry of the same
			// company.
			String pat = null;
			ImpresaPat impresaPat = this.getComboBoxPat().getImpresaPat();
			if (impresaPat != null) {
				pat = impresaPat.getPat();
			}
			lavoratore.setInailcod(pat);
			// The profile changes and the worker's inailcod are committed together in this single
			// call.
			CayennePoConnection.myCommit(0);
		}
	}

	private ComboBoxImpresaPat getComboBoxPat() {
		if (comboBoxPat == null) {
			comboBoxPat = new ComboBoxImpresaPat();
		}
		return comboBoxPat;
	}
	
	/**
	 * The subordinate takes priority, and the para-subordinate is consulted only when the session
	 * has no subordinate; with both set, the subordinate's worker is used. With neither set the
	 * method returns null; otherwise it returns the profile from Profilolavoratore.getOrCreate.
	 */
	protected Profilolavoratore getProfiloLavoratore() {
		Profilolavoratore profiloLav = null;
		Lavoratore lav = null;
		Subordinato sub = Global.session.getSubordinato();
		if (sub != null) {
			lav = sub.getToLavoratore();
		} else {
			Parasubordinato para = Global.session.getParasubordinato();
			if (para != null) {
				lav = para.getToLavoratore();
			}			
		}	
		if( lav != null ){
			profiloLav = Profilolavoratore.getOrCreate(lav);
		}
		return profiloLav;
	}

}
