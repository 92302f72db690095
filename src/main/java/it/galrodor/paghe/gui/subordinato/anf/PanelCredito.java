/*
 * Shows, read-only, the family allowance (ANF) amounts credited to the worker for the pay record
 * held in Global.session, plus a list of other recovered credits. Components are built lazily by
 * getters that cache them in fields, so each exists once, and the constructor's call to
 * getPanelCenter assembles the whole tree. update refreshes the base amount from the worker's Anf
 * record, the current amount and extra increases from the Anfacredito record, and the list from
 * DrCausalecontribagg entries of the ANF recovery types. updateAssegnoEffettivoAndSaveOnCombo
 * instead recomputes the effective amount through InpsAnfLogic from a given base and fills the
 * count, daily, base and current fields.
 */
package it.galrodor.paghe.gui.subordinato.anf;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.InpsAnfLogic;
import it.galrodor.paghe.logic.paghe.Anf;
import it.galrodor.paghe.logic.paghe.Anfacredito;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrCausalecontribagg;
import it.galrodor.paghe.logic.paghe.DrTipocausalecontribagg;
import it.galrodor.paghe.logic.paghe.InpsClasseanf;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;

/**
 * Every component field stays null until its getter first runs, so code reaches components through
 * the getters rather than the fields.
 */
@SuppressWarnings("serial")
public class PanelCredito extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelAltro = null;
	private MyPanelBase panelAnf = null;
	private CurrencyFormattedTextField textFieldAssBase = null;
	private CurrencyFormattedTextField textFieldAssCorr = null;
	private CurrencyFormattedTextField textFieldEventRid = null;
	private CurrencyFormattedTextField textFieldAssGiorn = null;
	private CurrencyFormattedTextField textFieldAltreMagg = null;
	private DecimalFormattedTextField textFieldNumAss = null;
	private MyListPanel listPanelAltriCrediti = null;

	/**
	 * Create the panel.
	 */
	public PanelCredito() {
		 setTitle("Anf a credito");
		 // Building the center panel here creates every child component up front, so later update
		 // calls find them already laid out.
		 addPanel(getPanelCenter());
	}
	
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			// The ANF panel sits in row 0 and the other-credits panel in row 1; the add order
			// below does not matter because gridy, not insertion order, places them.
			GridBagConstraints gbc_panelAnf = new GridBagConstraints();
			gbc_panelAnf.gridx = 0;
			gbc_panelAnf.insets = new Insets(10, 10, 5, 10);
			gbc_panelAnf.anchor = GridBagConstraints.WEST;
			gbc_panelAnf.gridy = 0;
			
			GridBagConstraints gbc_panelAltro = new GridBagConstraints();
			// Only this panel fills horizontally, so the other-credits box stretches to the column
			// width set by the wider of the two panels.
			gbc_panelAltro.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelAltro.gridx = 0;
			gbc_panelAltro.insets = new Insets(10, 10, 10, 10);
			gbc_panelAltro.gridy = 1;
			
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(getPanelAltro(), gbc_panelAltro);
			panelCenter.add(getPanelAnf(), gbc_panelAnf);
		}
		return panelCenter;
	}
	
	private MyPanelBase getPanelAltro() {
		if (panelAltro == null) {
			panelAltro = new MyPanelBase();
			panelAltro.setLayout(new GridBagLayout());
			panelAltro.setBorderTitle("Altri crediti");
			
			GridBagConstraints gbc_listPanel = new GridBagConstraints();
			gbc_listPanel.anchor = GridBagConstraints.WEST;
			gbc_listPanel.insets = new Insets(10, 10, 10, 10);
			gbc_listPanel.gridx = 0;
			gbc_listPanel.gridy = 0;
			
			panelAltro.add(getListPanelAltriCrediti(), gbc_listPanel);
		}
		return panelAltro;
	}
	
	private MyListPanel getListPanelAltriCrediti() {
		if (listPanelAltriCrediti == null) {
			listPanelAltriCrediti = new MyListPanel();
			listPanelAltriCrediti.setTitle("Crediti inseriti");
			listPanelAltriCrediti.setAllSize(200, 200);
		}
		return listPanelAltriCrediti;
	}

	private MyPanelBase getPanelAnf() {
		if (panelAnf == null) {
			
			// ----
			// Anf a credito
			// ----
			
			GridBagConstraints gbc_textFieldAssBase = new GridBagConstraints();
			gbc_textFieldAssBase.anchor = GridBagConstraints.WEST;
			gbc_textFieldAssBase.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldAssBase.gridx = 1;
			gbc_textFieldAssBase.gridy = 0;
			// weightx 0 and fill NONE keep the field at its preferred width instead of absorbing
			// spare horizontal space.
			gbc_textFieldAssBase.weightx = 0.0;
			gbc_textFieldAssBase.fill = GridBagConstraints.NONE;
	
			
			// The grid holds label and field pairs over four columns: row 0 the base amount, row 1
			// the daily amount and the number of allowances, row 2 other increases, row 3 the
			// current amount and the possible reduction. Only the first row has a top inset of 10
			// and only the last row a bottom inset of 10, which pads the titled border.
			panelAnf = new MyPanelBase();
			panelAnf.setLayout(new GridBagLayout());
			panelAnf.setBorderTitle("Anf a credito");
			
			GridBagConstraints gbc_labelAssBase = new GridBagConstraints();
			gbc_labelAssBase.insets = new Insets(10, 10, 5, 10);
			gbc_labelAssBase.anchor = GridBagConstraints.WEST;
			gbc_labelAssBase.gridx = 0;
			gbc_labelAssBase.gridy = 0;
			MyLabel labelAssBase = new MyLabel("Assegno base (teorico)");
			panelAnf.add(labelAssBase, gbc_labelAssBase);
			panelAnf.add(getTextFieldAssBase(), gbc_textFieldAssBase);
			
			// ---
			
			GridBagConstraints gbc_labelAssGiorn = new GridBagConstraints();
			gbc_labelAssGiorn.anchor = GridBagConstraints.WEST;
			gbc_labelAssGiorn.insets = new Insets(5, 10, 5, 10);
			gbc_labelAssGiorn.gridx = 0;
			gbc_labelAssGiorn.gridy = 1;
			MyLabel labelAssGiorn = new MyLabel("Assegno giornaliero");
			panelAnf.add(labelAssGiorn, gbc_labelAssGiorn);
			
			GridBagConstraints gbc_textFieldAssGiorn = new GridBagConstraints();
			gbc_textFieldAssGiorn.anchor = GridBagConstraints.WEST;
			gbc_textFieldAssGiorn.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAssGiorn.gridx = 1;
			gbc_textFieldAssGiorn.gridy = 1;
			panelAnf.add(getTextFieldAssGiorn(), gbc_textFieldAssGiorn);
			
			GridBagConstraints gbc_labelNumAss = new GridBagConstraints();
			gbc_labelNumAss.anchor = GridBagConstraints.WEST;
			gbc_labelNumAss.insets = new Insets(5, 10, 5, 10);
			gbc_labelNumAss.gridx = 2;
			gbc_labelNumAss.gridy = 1;
			MyLabel labelNumAss = new MyLabel("Numero assegni");
			panelAnf.add(labelNumAss, gbc_labelNumAss);
			
			GridBagConstraints gbc_textFieldNumAss = new GridBagConstraints();
			gbc_textFieldNumAss.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumAss.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldNumAss.gridx = 3;
			gbc_textFieldNumAss.gridy = 1;
			panelAnf.add(getTextFieldNumAss(), gbc_textFieldNumAss);
		
			// ---
			
			GridBagConstraints gbc_labelAltreMagg = new GridBagConstraints();
			gbc_labelAltreMagg.anchor = GridBagConstraints.WEST;
			gbc_labelAltreMagg.gridx = 0;
			gbc_labelAltreMagg.gridy = 2;
			gbc_labelAltreMagg.insets = new Insets(5, 10, 5, 10);
			MyLabel labelAltreMagg = new MyLabel();
			labelAltreMagg.setText("Altre maggiorazioni");
			panelAnf.add(labelAltreMagg, gbc_labelAltreMagg);

			GridBagConstraints gbc_textFieldAltreMagg = new GridBagConstraints();
			gbc_textFieldAltreMagg.anchor = GridBagConstraints.WEST;
			gbc_textFieldAltreMagg.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldAltreMagg.gridx = 1;
			gbc_textFieldAltreMagg.gridy = 2;
			gbc_textFieldAltreMagg.weightx = 0.0;
			gbc_textFieldAltreMagg.fill = GridBagConstraints.NONE;

			panelAnf.add(getTextFieldAltreMagg(), gbc_textFieldAltreMagg);

			GridBagConstraints gbc_labelAssCorr = new GridBagConstraints();
			gbc_labelAssCorr.anchor = GridBagConstraints.WEST;
			gbc_labelAssCorr.gridx = 0;
			gbc_labelAssCorr.gridy = 3;
			gbc_labelAssCorr.insets = new Insets(5, 10, 10, 10);
			MyLabel labelAssCorr = new MyLabel();
			labelAssCorr.setText("Assegno corrente");
			panelAnf.add(labelAssCorr, gbc_labelAssCorr);

			GridBagConstraints gbc_textFieldAssCorr = new GridBagConstraints();
			gbc_textFieldAssCorr.anchor = GridBagConstraints.WEST;
			gbc_textFieldAssCorr.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldAssCorr.gridx = 1;
			gbc_textFieldAssCorr.gridy = 3;
			gbc_textFieldAssCorr.weightx = 0.0;
			gbc_textFieldAssCorr.fill = GridBagConstraints.NONE;

			panelAnf.add(getTextFieldAssCorr(), gbc_textFieldAssCorr);

			GridBagConstraints gbc_labelEventRid = new GridBagConstraints();
			gbc_labelEventRid.anchor = GridBagConstraints.WEST;
			gbc_labelEventRid.gridx = 2;
			gbc_labelEventRid.gridy = 3;
			gbc_labelEventRid.insets = new Insets(5, 10, 10, 10);
			MyLabel labelEventRid = new MyLabel();
			labelEventRid.setText("Eventuale riduzione");
			panelAnf.add(labelEventRid, gbc_labelEventRid);

			GridBagConstraints gbc_textFieldEventRid = new GridBagConstraints();
			gbc_textFieldEventRid.anchor = GridBagConstraints.WEST;
			gbc_textFieldEventRid.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldEventRid.gridx = 3;
			gbc_textFieldEventRid.gridy = 3;
			gbc_textFieldEventRid.weightx = 0.0;
			gbc_textFieldEventRid.fill = GridBagConstraints.NONE;

			panelAnf.add(getTextFieldEventRid(), gbc_textFieldEventRid);

		}
		return panelAnf;
	}
	
	/**
	 * Both refreshes read from Global.session, so the session's subordinate position and pay
	 * record must be set before this is called.
	 */
	public void update() {
		updateFieldsAssegni();
		updateFieldsAltriCrediti();
	}

	/**
	 * Only the base, current and extra-increase fields are set or cleared here; the daily amount,
	 * allowance count and reduction fields keep whatever they showed before.
	 */
	protected void updateFieldsAssegni() {
		// getPosizioneSub must not return null here, or this line throws NullPointerException
		// before any field is touched.
		Posizionelavoratore posLav = getPosizioneSub().getToPosizionelavoratore();
		Anf anf = Anf.get(posLav);
		// Without an ANF record the base field is cleared.
		if (anf != null) {
			InpsClasseanf classe = anf.getToInpsClasseanf();
			// The base amount is looked up for the worker position together with the ANF class
			// taken from its Anf record.
			BigDecimal assegnoBase = Cedolino.getAssegnoAnfBaseFromDb(posLav, classe);
			getTextFieldAssBase().setBigDecimal(assegnoBase);
		} else {
			getTextFieldAssBase().clear();
		}
		// Credit values are keyed by the session's pay record, while the base amount above is
		// keyed by the worker position, so the two come from different records.
		Anfacredito anfCredito = Anfacredito.get(getDatoRetributivo());
		// No credit record clears the current and extra-increase fields.
		if (anfCredito != null) {
			getTextFieldAssCorr().setBigDecimal(anfCredito.getAssegnicorrenti());
			getTextFieldAltreMagg().setBigDecimal(anfCredito.getMaggiorazione());
		} else {
			getTextFieldAssCorr().clear();
			getTextFieldAltreMagg().clear();
		}
	}
	
	private void updateFieldsAltriCrediti() {
		// Loads the DrCausalecontribagg entries of the pay record whose type is in the ANF
		// recovery list; PanelDebito runs the same query with the restitution list instead.
		getListPanelAltriCrediti().loadData( DrCausalecontribagg.getAll(getDatoRetributivo(), DrTipocausalecontribagg.getListRecuperoAnf() ) );	
	}
	
	private CurrencyFormattedTextField getTextFieldAssBase() {
		if (textFieldAssBase == null) {
			textFieldAssBase = new CurrencyFormattedTextField();
			// Read-only: this panel only displays amounts and has no save path.
			textFieldAssBase.setEditable(false);
		}
		return textFieldAssBase;
	}
	
	private CurrencyFormattedTextField getTextFieldAssCorr() {
		if (textFieldAssCorr == null) {
			textFieldAssCorr = new CurrencyFormattedTextField();
			textFieldAssCorr.setEditable(false);
		}
		return textFieldAssCorr;
	}
	
	private CurrencyFormattedTextField getTextFieldEventRid() {
		if (textFieldEventRid == null) {
			textFieldEventRid = new CurrencyFormattedTextField();
			textFieldEventRid.setEditable(false);			
		}
		return textFieldEventRid;
	}
	
	private CurrencyFormattedTextField getTextFieldAltreMagg() {
		if (textFieldAltreMagg == null) {
			textFieldAltreMagg = new CurrencyFormattedTextField();
			textFieldAltreMagg.setEditable(false);
		}
		return textFieldAltreMagg;
	}
	
	/**
	 * @return la posizione subordinata della sessione corrente
	 */
	private Posizionesubordinato getPosizioneSub() {
		return Global.session.getPosizioneSub();
	}
	
	
	private Posizionelavoratore getPosizioneLavSel() {
		return Global.session.getPosizioneSub().getToPosizionelavoratore();
	}
	
	private Datoretributivo getDatoRetributivo() {
		return Global.session.getDatoretributivo();
	}

	/**
	 * Blanks the current amount, extra increases and allowance count; the base and daily fields
	 * keep their last values.
	 */
	public void clearAssegnoEffettivo() {
		getTextFieldAssCorr().clear();
		getTextFieldAltreMagg().clear();
		getTextFieldNumAss().clear();
	}
	
	/**
	 * Calcola l'assegno effettivo e aggiorna i campi del pannello
	 * @param assegnoBase può essere <b>null</b>         
	 */
	public void updateAssegnoEffettivoAndSaveOnCombo(BigDecimal assegnoBase) {
		// Clearing first means a null base or a null result leaves the current, increase and count
		// fields empty rather than showing figures from an earlier call.
		clearAssegnoEffettivo();
		
		BigDecimal assegnoEffetivo = null;
		if (assegnoBase != null){
			// A Cedolino is obtained from the session for the selected worker position and asked
			// for its ANF logic; a null logic skips the calculation and leaves the cleared fields
			// empty.
			Cedolino cedolino = Global.session.factory(getPosizioneLavSel());
			InpsAnfLogic inpsAnf = cedolino.factoryInpsAnfLogic();
			
			// Calcola l'assegno effettivo:
			List<Number> result = null;
					
			if (inpsAnf != null) {
				Datoretributivo dato = getDatoRetributivo();
	            // The result list is read by position: index 0 the effective amount as BigDecimal,
	            // index 1 the number of allowances as Integer, index 2 the daily amount as
	            // BigDecimal; other element types make the casts below throw ClassCastException.
	            result = inpsAnf._calcAnfEffettivo(assegnoBase, dato, true);
			}
			
			if (result != null) {
				assegnoEffetivo = (BigDecimal) result.get(0);
				Integer totAssegni = (Integer)  result.get(1);
				BigDecimal importoAnfGg = (BigDecimal) result.get(2);
				
				getTextFieldNumAss().setValue(totAssegni);
				getTextFieldAssGiorn().setBigDecimal(importoAnfGg);
				getTextFieldAssBase().setBigDecimal(assegnoBase);
				// Extra increases stay cleared after this path, since the result carries no value
				// for them.
				getTextFieldAssCorr().setBigDecimal(assegnoEffetivo);
			}
		}
		

	}

	private CurrencyFormattedTextField getTextFieldAssGiorn() {
		if (textFieldAssGiorn == null) {
			textFieldAssGiorn = new CurrencyFormattedTextField();
			textFieldAssGiorn.setEditable(false);
		}
		return textFieldAssGiorn;
	}
	
	private DecimalFormattedTextField getTextFieldNumAss() {
		if (textFieldNumAss == null) {
			// A decimal field rather than a currency one, since it shows a count of allowances.
			textFieldNumAss = new DecimalFormattedTextField();
			textFieldNumAss.setEditable(false);
		}
		return textFieldNumAss;
	}
}
