/*
 * Shows a read-only heading for the current pay document: company, surname, name, a two-value
 * period and a numbering field, laid out in a GridBagLayout grid of four rows and four columns.
 * Each input is created lazily by its getter, made non-editable, and exposed as protected so
 * subclasses or same-package code can fill it. updateFields fills everything from Global.session
 * and relabels the period pair by worker kind: month and year for a subordinate worker, a date
 * range for a parasubordinate one, and dashes otherwise. clearFields empties the inputs but leaves
 * the labels as they are.
 */
package it.galrodor.paghe.gui.lavoratore.cedolino;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.util.date.DateUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelIntestazione extends MyPanelWithTitle {
	private MyPanelBase panelCenter = null;
	/**
	 * Kept as fields, unlike the other labels, which are locals, because updateFields changes
	 * their text.
	 */
	private MyLabel labelA = null;
	private MyLabel labelDa = null;
	private MyTextField textFieldCognome = null;
	private MyTextField textFieldNome = null;
	private MyTextField textFieldImpresa = null;
	private MyTextField textFieldDa = null;
	private MyTextField textFieldA = null;
	private MyTextFieldInteger textFieldNumerazione = null;

	/**
	 * Crea il pannello che contiene le intestazioni dei dati principali della paga e della ditta.
	 */
	public PanelIntestazione() {
		setTitle("Intestazione");
		addPanel(getPanelCenter());

	}

	/**
	 * Layout by gridy: row 0 holds Cognome and Nome, row 1 holds Impresa, row 2 holds the Da/a
	 * pair and row 3 holds Numerazione. Labels sit in columns 0 and 2, inputs in columns 1 and 3.
	 * Placement comes only from gridx and gridy, so the order of the add calls at the end does not
	 * affect the layout.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			GridBagConstraints gbc_textFieldNome = new GridBagConstraints();
			// With fill NONE and weightx 0, each input keeps its preferred width and stays against
			// the west side of its cell instead of stretching.
			gbc_textFieldNome.fill = GridBagConstraints.NONE;
			gbc_textFieldNome.gridy = 0;
			gbc_textFieldNome.weightx = 0.0;
			// Insets run top, left, bottom, right. Row 0 gets a top gap of 10 and row 3 a bottom
			// gap of 10, while inner rows use 5, so the grid has a wider outer margin than the
			// spacing between rows.
			gbc_textFieldNome.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldNome.anchor = GridBagConstraints.WEST;
			gbc_textFieldNome.gridx = 3;
			GridBagConstraints gbc_textFieldImpresa = new GridBagConstraints();
			gbc_textFieldImpresa.fill = GridBagConstraints.NONE;
			gbc_textFieldImpresa.gridy = 1;
			gbc_textFieldImpresa.weightx = 0.0;
			gbc_textFieldImpresa.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImpresa.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpresa.gridx = 1;
			GridBagConstraints gbc_textFieldCognome = new GridBagConstraints();
			gbc_textFieldCognome.fill = GridBagConstraints.NONE;
			gbc_textFieldCognome.gridy = 0;
			gbc_textFieldCognome.weightx = 0.0;
			gbc_textFieldCognome.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCognome.anchor = GridBagConstraints.WEST;
			gbc_textFieldCognome.gridx = 1;
			GridBagConstraints gbc_labelImpresa = new GridBagConstraints();
			gbc_labelImpresa.gridx = 0;
			gbc_labelImpresa.insets = new Insets(5, 10, 5, 10);
			gbc_labelImpresa.anchor = GridBagConstraints.WEST;
			gbc_labelImpresa.gridy = 1;
			MyLabel labelImpresa = new MyLabel("Impresa");
			GridBagConstraints gbc_labelNome = new GridBagConstraints();
			gbc_labelNome.gridx = 2;
			gbc_labelNome.insets = new Insets(10, 10, 5, 10);
			gbc_labelNome.anchor = GridBagConstraints.WEST;
			gbc_labelNome.gridy = 0;
			MyLabel labelNome = new MyLabel("Nome");
			GridBagConstraints gbc_labelCognome = new GridBagConstraints();
			gbc_labelCognome.gridx = 0;
			gbc_labelCognome.insets = new Insets(10, 10, 5, 10);
			gbc_labelCognome.anchor = GridBagConstraints.WEST;
			gbc_labelCognome.gridy = 0;
			MyLabel labelCognome = new MyLabel("Cognome");
			GridBagConstraints gbc_spacer = new GridBagConstraints();
			gbc_spacer.fill = GridBagConstraints.NONE;
			gbc_spacer.gridy = 1;
			gbc_spacer.weightx = 0.0;
			gbc_spacer.insets = new Insets(5, 0, 0, 5);
			gbc_spacer.anchor = GridBagConstraints.WEST;
			gbc_spacer.gridx = 2;
			GridBagConstraints gbc_labelDa = new GridBagConstraints();
			gbc_labelDa.gridx = 0;
			gbc_labelDa.anchor = GridBagConstraints.WEST;
			gbc_labelDa.insets = new Insets(5, 10, 5, 10);
			gbc_labelDa.gridy = 2;

			GridBagConstraints gbc_textFieldDa = new GridBagConstraints();
			gbc_textFieldDa.fill = GridBagConstraints.NONE;
			gbc_textFieldDa.gridy = 2;
			gbc_textFieldDa.weightx = 0.0;
			gbc_textFieldDa.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDa.anchor = GridBagConstraints.WEST;
			gbc_textFieldDa.gridx = 1;

			GridBagConstraints gbc_labelA = new GridBagConstraints();
			gbc_labelA.gridx = 2;
			gbc_labelA.anchor = GridBagConstraints.WEST;
			gbc_labelA.insets = new Insets(5, 10, 5, 10);
			gbc_labelA.gridy = 2;

			GridBagConstraints gbc_textFieldA = new GridBagConstraints();
			gbc_textFieldA.anchor = GridBagConstraints.WEST;
			gbc_textFieldA.gridx = 3;
			gbc_textFieldA.fill = GridBagConstraints.NONE;
			gbc_textFieldA.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldA.gridy = 2;
			gbc_textFieldA.weightx = 0.0;

			GridBagConstraints gbc_labelNumerazione = new GridBagConstraints();
			gbc_labelNumerazione.anchor = GridBagConstraints.WEST;
			gbc_labelNumerazione.insets = new Insets(5, 10, 10, 10);
			gbc_labelNumerazione.gridx = 0;
			gbc_labelNumerazione.gridy = 3;

			GridBagConstraints gbc_textFieldNumerazione = new GridBagConstraints();
			gbc_textFieldNumerazione.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumerazione.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldNumerazione.gridx = 1;
			gbc_textFieldNumerazione.gridy = 3;
			MyLabel labelNumerazione = new MyLabel("Numerazione");
			panelCenter.add(getLabelA(), gbc_labelA);
			panelCenter.add(getTextFieldA(), gbc_textFieldA);
			panelCenter.add(getTextFieldDa(), gbc_textFieldDa);
			panelCenter.add(getLabelDa(), gbc_labelDa);
			panelCenter.add(labelCognome, gbc_labelCognome);
			panelCenter.add(labelNome, gbc_labelNome);
			panelCenter.add(labelImpresa, gbc_labelImpresa);
			panelCenter.add(getTextFieldCognome(), gbc_textFieldCognome);
			panelCenter.add(getTextFieldImpresa(), gbc_textFieldImpresa);
			panelCenter.add(getTextFieldNome(), gbc_textFieldNome);
			panelCenter.add(labelNumerazione, gbc_labelNumerazione);
			panelCenter.add(getTextFieldNumerazione(), gbc_textFieldNumerazione);

		}
		return panelCenter;
	}

	private MyLabel getLabelDa() {
		if (labelDa == null) {
			labelDa = new MyLabel("Da");
		}
		return labelDa;
	}

	private MyLabel getLabelA() {
		if (labelA == null) {
			labelA = new MyLabel("a");
		}
		return labelA;
	}

	/**
	 * All six inputs are read-only, so their text changes only through setText calls such as those
	 * in updateFields.
	 */
	protected MyTextField getTextFieldA() {
		if (textFieldA == null) {
			textFieldA = new MyTextField();
			textFieldA.setEditable(false);
		}
		return textFieldA;
	}

	protected MyTextField getTextFieldDa() {
		if (textFieldDa == null) {
			textFieldDa = new MyTextField();
			textFieldDa.setEditable(false);
		}
		return textFieldDa;
	}

	protected MyTextField getTextFieldCognome() {
		if (textFieldCognome == null) {
			textFieldCognome = new MyTextField();
			textFieldCognome.setEditable(false);
		}
		return textFieldCognome;
	}

	protected MyTextField getTextFieldImpresa() {
		if (textFieldImpresa == null) {
			textFieldImpresa = new MyTextField();
			textFieldImpresa.setEditable(false);
		}
		return textFieldImpresa;
	}

	protected MyTextField getTextFieldNome() {
		if (textFieldNome == null) {
			textFieldNome = new MyTextField();
			textFieldNome.setEditable(false);
		}
		return textFieldNome;
	}

	protected MyTextFieldInteger getTextFieldNumerazione() {
		if (textFieldNumerazione == null) {
			textFieldNumerazione = new MyTextFieldInteger();
			textFieldNumerazione.setEditable(false);
		}
		return textFieldNumerazione;
	}

	/**
	 * The Da and a labels are not reset here, so they keep the wording chosen by the last
	 * updateFields call.
	 */
	protected void clearFields() {
		getTextFieldImpresa().clear();
		getTextFieldCognome().clear();
		getTextFieldNome().clear();
		getTextFieldDa().clear();
		getTextFieldA().clear();
		getTextFieldNumerazione().clear();
	}

	/**
	 * The session worker, its Personafisica and its Impresa are dereferenced without checks, so
	 * all must be non-null when this runs. Numerazione is not touched here.
	 */
	public void updateFields() {
		Lavoratore lavoratore = Global.session.getLavoratore();
		Personafisica pf = lavoratore.getToPersonafisica();
		getTextFieldImpresa().setText(lavoratore.getToImpresa().getDenominazione());
		getTextFieldCognome().setText(pf.getCognome());
		getTextFieldNome().setText(pf.getNome());
		// These dashes remain when the worker is neither subordinate nor parasubordinate, or when
		// the session has no matching position.
		String textLabelDal = "-";
		String textLabelAl = "-";
		String textDal = "-";
		String textAl = "-";
		// The subordinate case is tested first. For example, a subordinate position gives the
		// labels "Mese" and "Anno". The first input gets DateUtils.monthToString of
		// meseriferimento, and the second gets annoriferimento.toString(), so that year must be
		// non-null.
		if (lavoratore.isSubordinato()) {
			Posizionesubordinato posSub = Global.session.getPosizioneSub();
			if (posSub != null) {
				textLabelDal = "Mese";
				textLabelAl = "Anno";
				textDal = DateUtils.monthToString( posSub.getMeseriferimento());
				textAl = posSub.getAnnoriferimento().toString();
				
			}
		} else if (lavoratore.isParasubordinato()) {
			Posizioneparasubordinato posPara = Global.session.getPosizionePara();
			if (posPara != null) {
				// For a parasubordinate position, the labels read "Periodo da" and "a", and both
				// inputs get their dates formatted by DateUtils.date2String.
				textLabelDal = "Periodo da";
				textLabelAl = "a";
				textDal = DateUtils.date2String(posPara.getDal());
				textAl = DateUtils.date2String(posPara.getAl());
			}
		}
		// The branches only set local strings, so labels and inputs are written once here. The
		// pair always shows either the defaults or one consistent case.
		getLabelDa().setText(textLabelDal);
		getLabelA().setText(textLabelAl);
		getTextFieldDa().setText(textDal);
		getTextFieldA().setText(textAl);
	}
}
