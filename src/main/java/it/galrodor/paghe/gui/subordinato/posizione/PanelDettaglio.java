/*
 * Swing panel that shows and edits the monthly detail of a subordinate worker's position. The
 * fields are the position code, the reference month and year, the workplace site, the contribution
 * type, the apprenticeship type and contract, and three INPS qualifications. updateFields loads a
 * Posizionesubordinato into the widgets: it clears them, enables them when a position is given,
 * loads the site list for the parent's selected subordinate, and then fills the values. save
 * writes the combo selections back onto the position and its worker position. Listeners on the
 * contribution-type and Qualifica 1 combos reset and enable the combos that depend on them. Every
 * widget is created lazily by its getter, and the constructor builds the grid once through
 * getPanelCenter.
 */
package it.galrodor.paghe.gui.subordinato.posizione;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Contrattoapprendistato;
import it.galrodor.paghe.logic.paghe.InpsQualifica1;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.InpsTipoapprendistato;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.Global;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica1;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica2;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsQualifica3;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoContribuzione;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoapprendistato;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresa;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
public class PanelDettaglio extends MyPanelWithTitle  {
	
	/**
	 * Tooltip for the position code field. It says that when the qualification or contribution
	 * type changes within the month, the same worker needs two separate DenunciaIndividuale
	 * elements.
	 */
	private static final String HINT3 = "Nel caso di cambio Qualifica e/o Tipo contribuzione " +
			"nell'ambito del mese, per lo stesso lavoratore vanno indicati due distinti " +
			"elementi <DenunciaIndividuale>.";
	
	/**
	 * Grid container, created once on the first getPanelCenter call and reused afterwards.
	 */
	private MyPanelBase panelCenter = null;

	/**
	 * Owner panel that loadComboBoxes asks for the selected subordinate. It is dereferenced
	 * without a null check, so it must be non-null by the time loadComboBoxes runs.
	 */
	private PanelPosSubDett panelParent = null;
	
	/**
	 * The year, month and code fields are read-only. Their text is set only by updateFields and
	 * cleared by clearFields.
	 */
	private MyTextField textFieldAnnoRif = null;
	private MyTextField textFieldMeseRif = null;
	private MyTextField textFieldCodPos = null;
	/**
	 * Apprenticeship contract text. It is always disabled and gets text only when the loaded
	 * contribution type is an apprenticeship one and a contract is found.
	 */
	private MyTextPaneWithScroll textAreaContrAppr = null;
	
	/**
	 * The Qualifica 1 selection drives Qualifica 2 and 3. Its listener resets both and enables
	 * them only when the chosen Qualifica 1 requires them.
	 */
	private ComboBoxInpsQualifica1 comboBoxQ1 = null;
	private ComboBoxInpsQualifica2 comboBoxQ2 = null;
	private ComboBoxInpsQualifica3 comboBoxQ3 = null;
	private ComboBoxInpsTipoContribuzione comboBoxTipoContrib = null;
	private ComboBoxInpsTipoapprendistato comboBoxTipoApprendist = null;
	/**
	 * Workplace site combo. loadComboBoxes fills its items with the sites of the selected
	 * subordinate's company.
	 */
	private ComboBoxSedeimpresa comboBoxLuogo = null;

	public PanelDettaglio(PanelPosSubDett panelParent) {
		super();
		this.panelParent = panelParent;
		this.setTitle("Dettaglio");
        // addPanel runs getPanelCenter, which creates textFieldCodPos through getTextFieldCodPos.
        // The tooltip line must therefore come after this call, or the field would still be null.
        this.addPanel(getPanelCenter());
        textFieldCodPos.setToolTipText(HINT3);
	}

	/**
	 * Lays out a four-column grid: columns 0 and 2 hold labels, columns 1 and 3 hold their fields.
	 * Rows run 0 code, 1 month and year, 2 site and contribution type, 3 apprenticeship type and
	 * contract, 4 Qualifica 1 and 2, 5 Qualifica 3.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_unusedRow6Col3 = new GridBagConstraints();
			gbc_unusedRow6Col3.fill = GridBagConstraints.NONE;
			gbc_unusedRow6Col3.gridy = 6;
			gbc_unusedRow6Col3.weightx = 0;
			gbc_unusedRow6Col3.insets = new Insets(5, 0, 5, 0);
			gbc_unusedRow6Col3.anchor = GridBagConstraints.WEST;
			gbc_unusedRow6Col3.gridx = 3;
			GridBagConstraints gbc_comboBoxLuogo = new GridBagConstraints();
			gbc_comboBoxLuogo.fill = GridBagConstraints.NONE;
			gbc_comboBoxLuogo.gridy = 2;
			gbc_comboBoxLuogo.weightx = 0;
			gbc_comboBoxLuogo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxLuogo.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxLuogo.gridx = 1;
			GridBagConstraints gbc_labelQ3 = new GridBagConstraints();
			gbc_labelQ3.gridx = 0;
			gbc_labelQ3.anchor = GridBagConstraints.WEST;
			gbc_labelQ3.insets = new Insets(5, 10, 5, 10);
			gbc_labelQ3.gridy = 5;
			MyLabel labelQ3 = new MyLabel("Qualifica 3");
			GridBagConstraints gbc_labelQ2 = new GridBagConstraints();
			gbc_labelQ2.gridx = 2;
			gbc_labelQ2.insets = new Insets(5, 10, 5, 10);
			gbc_labelQ2.anchor = GridBagConstraints.WEST;
			gbc_labelQ2.gridy = 4;
			MyLabel labelQ2 = new MyLabel("Qualifica 2");
			GridBagConstraints gbc_labelQ1 = new GridBagConstraints();
			gbc_labelQ1.gridx = 0;
			gbc_labelQ1.anchor = GridBagConstraints.WEST;
			gbc_labelQ1.insets = new Insets(5, 10, 5, 10);
			gbc_labelQ1.gridy = 4;
			MyLabel labelQ1 = new MyLabel("Qualifica 1");
			GridBagConstraints gbc_comboBoxQ1 = new GridBagConstraints();
			gbc_comboBoxQ1.fill = GridBagConstraints.NONE;
			gbc_comboBoxQ1.gridy = 4;
			gbc_comboBoxQ1.weightx = 0;
			gbc_comboBoxQ1.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxQ1.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQ1.gridx = 1;
			GridBagConstraints gbc_comboBoxQ2 = new GridBagConstraints();
			gbc_comboBoxQ2.fill = GridBagConstraints.NONE;
			gbc_comboBoxQ2.gridy = 4;
			gbc_comboBoxQ2.weightx = 0;
			gbc_comboBoxQ2.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxQ2.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQ2.gridx = 3;
			GridBagConstraints gbc_comboBoxQ3 = new GridBagConstraints();
			gbc_comboBoxQ3.fill = GridBagConstraints.NONE;
			gbc_comboBoxQ3.gridy = 5;
			gbc_comboBoxQ3.weightx = 0;
			gbc_comboBoxQ3.ipadx = 0;
			gbc_comboBoxQ3.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxQ3.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQ3.gridx = 1;
			GridBagConstraints gbc_labelMeseRif = new GridBagConstraints();
			gbc_labelMeseRif.gridx = 0;
			gbc_labelMeseRif.anchor = GridBagConstraints.WEST;
			gbc_labelMeseRif.insets = new Insets(5, 10, 5, 10);
			gbc_labelMeseRif.gridy = 1;
			GridBagConstraints gbc_unusedRow6Col2 = new GridBagConstraints();
			gbc_unusedRow6Col2.gridx = 2;
			gbc_unusedRow6Col2.insets = new Insets(5, 0, 5, 0);
			gbc_unusedRow6Col2.fill = GridBagConstraints.NONE;
			gbc_unusedRow6Col2.anchor = GridBagConstraints.WEST;
			gbc_unusedRow6Col2.gridy = 6;
			// The constructor arguments (column 2, row 10, left inset 20) are overwritten just
			// below, so the site label ends at column 0, row 2 with insets 5,10,5,10.
			GridBagConstraints gbc_labelLuogo = new GridBagConstraints(2,10, 1, 1, 0.0, 0.0,
		            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 5, 10), 0, 0);
			gbc_labelLuogo.gridx = 0;
			gbc_labelLuogo.insets = new Insets(5, 10, 5, 10);
			gbc_labelLuogo.gridy = 2;
			GridBagConstraints gbc_unusedRow4Col1 = new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
		            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0);
			gbc_unusedRow4Col1.gridy = 5;
			gbc_unusedRow4Col1.gridx = 1;
			gbc_unusedRow4Col1.gridy = 4;
			GridBagConstraints gbc_unusedRow5Col0 = new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
		            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
			gbc_unusedRow5Col0.gridy = 6;
			gbc_unusedRow5Col0.gridx = 0;
			gbc_unusedRow5Col0.gridy = 5;
			GridBagConstraints gbc_unusedRow4Col0 = new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
		            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
			gbc_unusedRow4Col0.gridy = 5;
			gbc_unusedRow4Col0.gridx = 0;
			gbc_unusedRow4Col0.gridy = 4;
			GridBagConstraints gbc_unusedRow6Col0 = new GridBagConstraints();
			gbc_unusedRow6Col0.gridy = 4;
			gbc_unusedRow6Col0.anchor = GridBagConstraints.WEST;
			gbc_unusedRow6Col0.insets = new Insets(5, 0, 5, 0);
			gbc_unusedRow6Col0.gridx = 0;
			gbc_unusedRow6Col0.gridy = 6;
			
			MyLabel labelCodPos = new MyLabel("Codice posizione mensile");
			// Row 0 and the site combo use a 10-pixel top inset, while the other rows use 5.
			panelCenter.add(labelCodPos, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
		            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			GridBagConstraints gbc_textFieldCodPos = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
		            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0);
			 panelCenter.add(getTextFieldCodPos(), gbc_textFieldCodPos);

			 MyLabel labelAnnoRif = new MyLabel("Anno di riferimento");
			 // The year label goes at column 2 of row 1, so month (columns 0–1) and year (columns
			 // 2–3) share the row.
			 panelCenter.add(labelAnnoRif, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
			            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));

			MyLabel labelLuogo = new MyLabel("Luogo della prestazione");
			panelCenter.add(labelLuogo, gbc_labelLuogo);
			panelCenter.add(getTextFieldMeseRif(), new GridBagConstraints(1, 1, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
							10, 5, 10), 0, 0));
			panelCenter.add(getTextFieldAnnoRif(), new GridBagConstraints(3, 1, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
							10, 5, 10), 0, 0));

			MyLabel labelMeseRif = new MyLabel("Mese di riferimento");
			panelCenter.add(labelMeseRif, gbc_labelMeseRif);
			GridBagConstraints gbc_labelTipoContrib = new GridBagConstraints();
			gbc_labelTipoContrib.gridx = 2;
			gbc_labelTipoContrib.anchor = GridBagConstraints.WEST;
			gbc_labelTipoContrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoContrib.gridy = 2;
			MyLabel labelTipoContrib = new MyLabel("Tipo contribuzione");
			panelCenter.add(labelTipoContrib, gbc_labelTipoContrib);
			GridBagConstraints gbc_comboBoxTipoContrib = new GridBagConstraints();
			gbc_comboBoxTipoContrib.gridx = 3;
			gbc_comboBoxTipoContrib.gridwidth = 1;
			gbc_comboBoxTipoContrib.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoContrib.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoContrib.gridy = 2;
			panelCenter.add(getComboBoxTipoContrib(), gbc_comboBoxTipoContrib);
			
			GridBagConstraints gbc_labelTipoAppr = new GridBagConstraints();
			gbc_labelTipoAppr.gridx = 0;
			gbc_labelTipoAppr.anchor = GridBagConstraints.WEST;
			gbc_labelTipoAppr.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoAppr.gridy = 3;
			MyLabel labelTipoAppr = new MyLabel("Tipo apprendistato");
			panelCenter.add(labelTipoAppr, gbc_labelTipoAppr);
			GridBagConstraints gbc_comboBoxTipoApprendist = new GridBagConstraints();
			gbc_comboBoxTipoApprendist.gridx = 1;
			gbc_comboBoxTipoApprendist.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoApprendist.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoApprendist.gridy = 3;
			panelCenter.add(getComboBoxTipoApprendist(), gbc_comboBoxTipoApprendist);
			MyLabel labelContrAppr = new MyLabel("Contratto apprendistato");
			GridBagConstraints gbc_labelContrAppr = new GridBagConstraints();
			gbc_labelContrAppr.gridx = 2;
			gbc_labelContrAppr.anchor = GridBagConstraints.WEST;
			gbc_labelContrAppr.insets = new Insets(5, 10, 5, 10);
			gbc_labelContrAppr.gridy = 3;
			panelCenter.add(labelContrAppr, gbc_labelContrAppr);
			GridBagConstraints gbc_textAreaContrAppr = new GridBagConstraints();
			gbc_textAreaContrAppr.fill = GridBagConstraints.NONE;
			gbc_textAreaContrAppr.gridx = 3;
			gbc_textAreaContrAppr.anchor = GridBagConstraints.WEST;
			gbc_textAreaContrAppr.insets = new Insets(5, 10, 5, 10);
			gbc_textAreaContrAppr.gridy = 3;
			panelCenter.add(getTextAreaContrApprendist(), gbc_textAreaContrAppr);
			// GridBagLayout places each component by its constraints, so the order of these add
			// calls does not change the layout.
			panelCenter.add(getComboBoxQ3(), gbc_comboBoxQ3);
			panelCenter.add(getComboBoxQ2(), gbc_comboBoxQ2);
			panelCenter.add(getComboBoxQ1(), gbc_comboBoxQ1);
			panelCenter.add(labelQ1, gbc_labelQ1);
			panelCenter.add(labelQ2, gbc_labelQ2);
			panelCenter.add(labelQ3, gbc_labelQ3);
			panelCenter.add(getComboBoxLuogo(), gbc_comboBoxLuogo);
		}
		return panelCenter;
	}
	
	private MyTextField getTextFieldAnnoRif() {
		if (textFieldAnnoRif == null) {
			textFieldAnnoRif = new MyTextField();
			textFieldAnnoRif.setEditable(false);
		}
		return textFieldAnnoRif;
	}

	private MyTextField getTextFieldMeseRif() {
		if (textFieldMeseRif == null) {
			textFieldMeseRif = new MyTextField();
			textFieldMeseRif.setEditable(false);
		}
		return textFieldMeseRif;
	}

	private MyTextField getTextFieldCodPos() {
		if (textFieldCodPos == null) {
			textFieldCodPos = new MyTextField();	
			textFieldCodPos.setEditable(false);
		}
		return textFieldCodPos;
	}
	
	/**
	 * On each action the apprenticeship combo is reset. It is then enabled only if the selected
	 * contribution type reports isApprendistatoPerTipoContrib and this combo is itself enabled. A
	 * null selection leaves it disabled.
	 */
	private ComboBoxInpsTipoContribuzione getComboBoxTipoContrib() {
		if (comboBoxTipoContrib == null) {
			comboBoxTipoContrib = new ComboBoxInpsTipoContribuzione();
			comboBoxTipoContrib.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// inpsTipoapprendistato
					getComboBoxTipoApprendist().reset();
					InpsTipocontribuzione tc = getComboBoxTipoContrib().getInpsTipocontribuzione();
					boolean appr = (tc != null) && tc.isApprendistatoPerTipoContrib();
					getComboBoxTipoApprendist().setEnabled(appr && getComboBoxTipoContrib().isEnabled());
				}
			});
		}
		return comboBoxTipoContrib;
	}
	
	/**
	 * The listener resets Qualifica 2 and 3 on every Qualifica 1 action. It enables them only when
	 * a Qualifica 1 is selected, isQ2eQ3Oblligatori is true, and the Qualifica 1 combo is enabled.
	 */
	private ComboBoxInpsQualifica1 getComboBoxQ1() {
		if (comboBoxQ1 == null) {
			comboBoxQ1 = new ComboBoxInpsQualifica1();
			comboBoxQ1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getComboBoxQ2().reset();
					getComboBoxQ3().reset();
					boolean required = false;
					InpsQualifica1 q1 = getQualifica1Sel();
					if (q1 != null) {
						required = q1.isQ2eQ3Oblligatori();
					}
					boolean q1enabled = getComboBoxQ1().isEnabled();
					getComboBoxQ2().setEnabled(required && q1enabled);
					getComboBoxQ3().setEnabled(required && q1enabled);
				}

			});

			// Starts disabled, and enableFields turns it on.
			comboBoxQ1.setEnabled(false);
		}
		return comboBoxQ1;
	}

	private ComboBoxInpsQualifica2 getComboBoxQ2() {
		if (comboBoxQ2 == null) {
			comboBoxQ2 = new ComboBoxInpsQualifica2();
			// Qualifica 2 and 3 start disabled. enableFields never touches them, so only the
			// Qualifica 1 listener can enable them.
			comboBoxQ2.setEnabled(false);
		}
		return comboBoxQ2;
	}
	
	private ComboBoxInpsQualifica3 getComboBoxQ3() {
		if (comboBoxQ3 == null) {
			comboBoxQ3 = new ComboBoxInpsQualifica3();
			comboBoxQ3.setEnabled(false);
		}
		return comboBoxQ3;
	}
	
	private MyTextPaneWithScroll getTextAreaContrApprendist() {
		if (textAreaContrAppr == null) {
			textAreaContrAppr = new MyTextPaneWithScroll();
			// Disabled at creation and never enabled in this class, so it only displays the
			// contract text.
			textAreaContrAppr.setEnabled(false);
		}
		return textAreaContrAppr;
	}
	
	private ComboBoxSedeimpresa getComboBoxLuogo() {
		if (comboBoxLuogo == null) {
			comboBoxLuogo = new ComboBoxSedeimpresa();
			// Tooltip text: site, branch, building site or production unit. If the place changes
			// during the month, the last one is given.
			String txt = "Sede, filiale, cantiere, unità produttiva.\r\nNel caso di variazione nel corso del mese, indicare l'ultimo luogo";
			comboBoxLuogo.setToolTipText(txt);
			comboBoxLuogo.setEnabled(false);
		}
		return comboBoxLuogo;
	}
	
	private ComboBoxInpsTipoapprendistato getComboBoxTipoApprendist() {
		if (comboBoxTipoApprendist == null) {
			// No initial enabled state is set here. enableFields always disables it, and only the
			// contribution-type listener or updateFields enables it.
			comboBoxTipoApprendist = new ComboBoxInpsTipoapprendistato();
		}
		return comboBoxTipoApprendist;
	}
	
	private InpsQualifica1 getQualifica1Sel() {
		return getComboBoxQ1().getInpsQualifica1();		
	}
	
	/**
	 * Q1, site and contribution type follow b, and apprenticeship is forced off whatever b is.
	 * Qualifica 2 and 3 are left as they are.
	 */
	protected void enableFields(boolean b) {
		getComboBoxQ1().setEnabled(b);
		getComboBoxLuogo().setEnabled(b);
		getComboBoxTipoContrib().setEnabled(b);
		getComboBoxTipoApprendist().setEnabled(false);
	}

	/**
	 * Resets every combo and clears every text widget, so nothing from the previous position stays
	 * visible.
	 */
	protected void clearFields() {
		getTextFieldCodPos().clear();
		getComboBoxQ1().reset();
		getComboBoxQ2().reset();
		getComboBoxQ3().reset();
		getComboBoxTipoContrib().reset();
		getComboBoxTipoApprendist().reset();
		getTextAreaContrApprendist().clear();
		getTextFieldAnnoRif().clear();
		getTextFieldMeseRif().clear();
		getComboBoxLuogo().reset();
	}

	/**
	 * The order matters. Clearing first drops the old values, and enabling follows from whether
	 * posSub is null. Site items must be loaded before setSedeimpresa can select one. A null
	 * posSub leaves everything cleared, with the combos disabled except Qualifica 2 and 3, whose
	 * state is left as it was.
	 */
	protected void updateFields(Posizionesubordinato posSub) {
	    clearFields();

	    enableFields( (posSub != null) );

	    loadComboBoxes();

	    if (posSub != null) {	    	
	    	// getIdposizione() is dereferenced directly, so a loaded position must have an id.
	    	getTextFieldCodPos().setText(posSub.getIdposizione().toString());
	    	// Qualifica 1 is set before 2 and 3 because its listener resets them. Setting them
	    	// afterwards keeps the loaded values if that listener runs.
	    	getComboBoxQ1().setInpsQualifica1(posSub.getToInpsQualifica1());
			getComboBoxQ2().setInpsQualifica2(posSub.getToInpsQualifica2());
			getComboBoxQ3().setInpsQualifica3(posSub.getToInpsQualifica3());   
	    	
	    	InpsTipocontribuzione tipoContrib = posSub.getToInpsTipocontribuzione();
	    	getComboBoxTipoContrib().setInpsTipocontribuzione(tipoContrib);
			// A null contribution type counts as not apprenticeship. The apprenticeship combo then
			// stays disabled and the contract text stays empty.
			boolean eApprendistato = (tipoContrib == null) ? false : tipoContrib.isApprendistatoPerTipoContrib();
			if (eApprendistato) {
				InpsTipoapprendistato tipoApprend = posSub.getToInpsTipoapprendistato();
				getComboBoxTipoApprendist().setInpsTipoapprendistato(tipoApprend);
				getComboBoxTipoApprendist().setEnabled(true);
				// The contract is looked up from the position and its apprenticeship type. A null
				// result leaves the contract text empty, as clearFields left it.
				Contrattoapprendistato contrAppr = Contrattoapprendistato.get(posSub, tipoApprend);			
				if (contrAppr != null) {
					getTextAreaContrApprendist().setText( contrAppr.toString() );
				}
			}
			int anno = posSub.getAnnoriferimento();
			int mese = posSub.getMeseriferimento();
			getTextFieldAnnoRif().setText(String.valueOf(anno));
			// The month number is shown through DateUtils.monthToString, while the year is shown
			// as its plain number.
			getTextFieldMeseRif().setText(DateUtils.monthToString(mese));
			
			// The site is resolved from two ids: the company id reached through subordinate, then
			// worker, then company, and the site id stored on the worker position. The
			// subordinate, its worker and the worker position must all be non-null.
			Subordinato sub = posSub.getToSubordinato();
			Impresa impresa = sub.getToLavoratore().getToImpresa();
			Short idSedeImpresa = posSub.getToPosizionelavoratore().getIdsedeimpresa();
			Integer idImpresa = impresa.getIdimpresa();
			Sedeimpresa sede = Sedeimpresa.get(idImpresa, idSedeImpresa);
			getComboBoxLuogo().setSedeimpresa(sede);
	    }
	}

	/**
	 * Does nothing for a null position. Otherwise it fills a missing data holder, reconciles the
	 * INPS registration number, copies the combo selections, recomputes part-time data when
	 * Qualifica 2 changes, and copies the worker's site onto the worker position.
	 */
	public void save(Posizionesubordinato posSub) {
		if (posSub != null) {			
			Lavoratore l = posSub.getToLavoratore();
			Subordinato s = l.getToSubordinato();
			Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
			
			// Runs only when the worker position has no data-holder id. The holder comes from the
			// subordinate's company or a default, and a null result leaves it unset.
			if (posLav.getIdtitolaredati() == null) {
				Titolaredati tit = Titolaredati.getTitolaredatiOrDefault(s.getToImpresa_2());
				if (tit != null) {
					posLav.setToTitolaredati(tit);
				}			
			}
			
			// The old Qualifica 2 is read before the setter below overwrites it, so the change
			// test can compare the two.
			InpsQualifica2 prevQ2 = posSub.getToInpsQualifica2();
					
			InpsQualifica2 q2Sel = getComboBoxQ2().getInpsQualifica2();
			
			// An empty configured number only raises a warning and leaves the position unchanged.
			// An empty stored number takes the configured one. Different numbers ask the user, and
			// a yes replaces the stored value while a no keeps it. Equal numbers need no action.
			String matricolaDaConfig = l.getMatricolainps();
			if (StringUtils.isEmpty(matricolaDaConfig)) {
				Global.showWarning("Non è stata indicata la matricola Inps del lavoratore");
			} else {			
				String matricolaDaPosizione = posLav.getMatricolainps();
				if (StringUtils.isEmpty(matricolaDaPosizione)) {
					posLav.setMatricolainps(matricolaDaConfig);
				} else if (!matricolaDaConfig.equals(matricolaDaPosizione)) {
					String qeustion = "La matricola Inps configurata " + matricolaDaConfig + " è diversa da quella salvata " + matricolaDaPosizione + "." + Consts.NEW_LINE +
							"Confermi il valore " + matricolaDaConfig + " ?";
					boolean bConfirmed = Global.showConfirm(qeustion);
					if (bConfirmed) {
						posLav.setMatricolainps(matricolaDaConfig);
					}
				}
			}

			// Every selection is written as-is, including nulls. A Qualifica 2 or 3 reset by the
			// Qualifica 1 listener is therefore stored as null.
			posSub.setToInpsQualifica1(getQualifica1Sel());
			posSub.setToInpsQualifica2(q2Sel);		
			posSub.setToInpsQualifica3(getComboBoxQ3().getInpsQualifica3());
			posSub.setToInpsTipocontribuzione(getComboBoxTipoContrib().getInpsTipocontribuzione());
			posSub.setToInpsTipoapprendistato(getComboBoxTipoApprendist().getInpsTipoapprendistato());
			// Part-time data is recomputed only when both the old and new Qualifica 2 exist and
			// their ids differ. For example, a change from id A to id B triggers it, but going
			// from null to B does not.
			if ((q2Sel != null) && (prevQ2 != null) && (!q2Sel.getIdinpsqualifica2().equals(prevQ2.getIdinpsqualifica2()))) {
				posSub.updatePartTimeDaPosizione();
			}
			// The site comes from the worker record, not from the site combo. When it is null, the
			// worker position keeps its site id, municipality and foreign state.
			Sedeimpresa sede = posLav.getToLavoratore().getToSedeimpresa();
			if (sede != null) { // Lavoratore.toSedeimpresa e' nullable
				posLav.setIdsedeimpresa( sede.getIdsedeimpresa() );
				posLav.setToComunePrestazione(sede.getToSedeComune());
				posLav.setToStatoPrestazione(sede.getToStatoestero());
			}
		}
	}

	/**
	 * Fills the site combo with all sites of the selected subordinate's company, taken from
	 * getToImpresa_2. With no selected subordinate the combo keeps whatever items it already had.
	 */
	protected void loadComboBoxes() {		
		Subordinato sub = panelParent.getSubordinatoSelezionato();
		if (sub != null) {
			Impresa impresa = sub.getToImpresa_2();
			getComboBoxLuogo().load( Sedeimpresa.getAll(impresa) );	
		}
	}

}
