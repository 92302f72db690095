/*
 * A worker-configuration tab that shows and edits two flat-tax switches and a contractual-increase
 * amount for the worker held in the session, all stored as numbered options of that worker's
 * profile. updateFields reads options 114 and 115 into the two check boxes and, when the second is
 * on, fills the amount field through calcAumentoContrattuale. save writes the check boxes back to
 * the same options and the amount to option 116. Each component is built lazily by its getter on
 * first use, so the layout code and the load, save and event code all share the same instances.
 */
package it.galrodor.paghe.gui.lavoratore;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.main.Retribuzione;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivellovoce;
import it.galrodor.paghe.logic.paghe.Contrattodettagliovoce;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloconfig;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;

public class PanelLavConfigFiscalita2 extends PanelLavConfig {

	/**
	 * Passed to setTitle in initialize as the tab caption.
	 */
	public static final String TITLE = "Tassazione 2";

	private MyPanelBase panelFlatTax = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelContainer;

	private int tipoLavoratore = 0; // subordinato/parasubordinato

	private JCheckBox chckbxFlatTax1;
	private JCheckBox chckbxFlatTax2;
	private  CurrencyFormattedTextField currencyFormattedTextField;
	
	private Profilofiscale getProfilofiscale(Profilolavoratore profiloLav){
		return Profilofiscale.getOrCreate(profiloLav);
	}

	public PanelLavConfigFiscalita2(int tipoLavoratore) {
		super(tipoLavoratore);
		initialize();
	}

	/**
	 * The title and the center panel are added once, from the constructor after the superclass has
	 * been set up.
	 */
	private void initialize() {

		this.setTitle(PanelLavConfigFiscalita2.TITLE);
		
		this.addPanel(getPanelCenter());
		
		
	}

	/**
	 * Builds a two-row grid: the container panel fills row 0 in both directions, and the flat-tax
	 * panel sits in row 1, anchored to the east and stretched only vertically.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelContainer = new GridBagConstraints();
			gbc_panelContainer.fill = GridBagConstraints.BOTH;
			gbc_panelContainer.insets = new Insets(10, 10, 5, 10);
			gbc_panelContainer.gridx = 0;
			gbc_panelContainer.gridy = 0;
			panelCenter.add(getPanelContainer(), gbc_panelContainer);
			GridBagConstraints gbc_panelFlatTax = new GridBagConstraints();
			gbc_panelFlatTax.anchor = GridBagConstraints.EAST;	
			gbc_panelFlatTax.fill = GridBagConstraints.VERTICAL;
			gbc_panelFlatTax.insets = new Insets(5, 10, 10, 10);
			gbc_panelFlatTax.gridx = 0;
			gbc_panelFlatTax.gridy = 1;
			panelCenter.add(getPanelFlatTax(), gbc_panelFlatTax);
		}
		return panelCenter;
	}

	/**
	 * Resets every input so nothing from a previous worker stays on screen when the profile is
	 * missing or an option is off.
	 */
	private void clear() {
		
		this.getChckbxFlatTax1().setSelected(false);
		this.getChckbxFlatTax2().setSelected(false);
		this.getCurrencyFormattedTextField().clear();
		this.getCurrencyFormattedTextField().setToolTipText("");

	}

	/**
	 * clear runs first, so with no profile the panel is left blank rather than showing stale
	 * values.
	 */
	public void updateFields() {
		this.clear();
		Profilolavoratore profiloLav = this.getProfiloLavoratore();
		if (profiloLav != null) {
			boolean b1 = Profiloconfig.isOpzioneEnabled(profiloLav, 114);
			boolean b2 = Profiloconfig.isOpzioneEnabled(profiloLav, 115);
			this.getChckbxFlatTax1().setSelected(b1);
			this.getChckbxFlatTax2().setSelected(b2);
			// The amount field is editable only while the second check box is ticked, the same
			// rule the check-box listener applies.
			this.getCurrencyFormattedTextField().setEnabled(this.getChckbxFlatTax2().isSelected());
			boolean flatTaxOn = this.getChckbxFlatTax2().isSelected();
			if(flatTaxOn){ 
				calcAumentoContrattuale(profiloLav);
			}
		}
	}

	/**
	 * A non-empty option 116 is shown as is; only when it is empty is the amount derived from
	 * positions. The derived value is current GF minus GF in 2024, each scaled by its part-time
	 * fraction, e.g. 2100 now against 2000 then gives 100.
	 */
	private void calcAumentoContrattuale(
			Profilolavoratore profiloLav) {
		String importoStr = Profiloconfig.getOpzioneValore(profiloLav, 116);
		if(StringUtils.isEmpty(importoStr)){
			String tooltip = "";
			Subordinato sub = this.getLavoratore().getToSubordinato();
			Money retribGfAttuale = null;
			Money retribGf2024 = null;
			boolean isApprendista2024 = false;
			boolean isApprendista2026 = false;
			boolean isPt2024 = false;
			boolean isPt2026 = false;
			BigDecimal pt2024 = null;
			BigDecimal pt2026 = null;
			// Takes the first position of 2024 and the last of 2026 as the two points to compare;
			// either may be null.
			Posizionesubordinato firstPosizione2024 = Posizionesubordinato.getFirst(sub, 0, 2024);
			if(firstPosizione2024 != null){
				isApprendista2024 = firstPosizione2024.getFirstDatoRetributivo().getToInpsTipolavoratore().isApprendista();
				isPt2024 = firstPosizione2024.isParttime(); 
				if(isPt2024){
					pt2024 = firstPosizione2024.getParttimeorario();
				}
			}
			Posizionesubordinato lastPosizione2026 = Posizionesubordinato.getLast(sub, 0, 2026);
			if(lastPosizione2026 != null){
				isApprendista2026 = lastPosizione2026.getFirstDatoRetributivo().getToInpsTipolavoratore().isApprendista();
				isPt2026 = lastPosizione2026.isParttime();
				if(isPt2026){
					pt2026 = lastPosizione2026.getParttimeorario();
				}				
			}
			boolean ok = false;
			boolean ptOk = false;
			// An apprentice in either position skips the whole calculation, leaving both amounts
			// null, so neither branch at the end runs and the field stays empty.
			ok = isApprendista2024 == false && isApprendista2026 == false;
			if(ok) {
				try {
					Retribuzione retribLast = null;
					if(lastPosizione2026 != null){
						retribLast = Retribuzione.factory(lastPosizione2026.getFirstDatoRetributivo());
						Money[] voci = retribLast.getVociRetribuzione(0);
						// The first entry of the pay items is the GF amount. With part-time it is
						// multiplied by the part-time fraction, e.g. 2000 × 0.5 gives 1000.
						retribGfAttuale = voci[0]; // GF
						if(isPt2026) {
							retribGfAttuale = retribGfAttuale.multiply(pt2026);
						}
					}
					if(firstPosizione2024 != null  ) {						
						Retribuzione retrib2024 = Retribuzione.factory(firstPosizione2024.getFirstDatoRetributivo());
						Money[] voci = retrib2024.getVociRetribuzione(0);
						retribGf2024 = voci[0]; // GF
						if(isPt2024) {
							retribGf2024 = retribGf2024.multiply(pt2024);
						}
					} else {
						// il lav non risulterebbe nel 2024 anche se fosse stato assunto prima di quella data. 
						// si tenta comunque di determinare la retrib Gf nel 2024 in base alla categoriacontratto
						tooltip = "Verificare che il lavoratore non abbia cambiato livello dal 2024. Diversamente il risultato va personalizzato.";
						Date ccnl_dal = DateUtils.createCal(1, 1, 2024).getTime();
						// A level whose detail code is 208 uses a different start date for the
						// contract amounts.
						if(lastPosizione2026.getToContrattoDettaglioLivello().getCodDettaglio() == 208){
							ccnl_dal = DateUtils.createCal(1, 11, 2024).getTime();
						}
						List<List<IDataObject>> importiMultiList = retribLast.getContrattoDettaglioImportiDateDal(ccnl_dal);
						if(importiMultiList != null){
							retribGf2024 = Money.euro();
							for(List<IDataObject> array : importiMultiList){
								// Each row is a pair: the level item at index 0 and the item
								// definition at index 1. Rows missing either one are skipped.
								Contrattodettagliolivellovoce cdlv = (Contrattodettagliolivellovoce)array.get(0);
								Contrattodettagliovoce cdv = (Contrattodettagliovoce)array.get(1);
								if(cdlv != null && cdv != null){
									int idcat1 = cdlv.getIdCategoria1();
									BigDecimal bd = cdlv.getImporto();
									if(idcat1 == 1){ // GF
										Money rowGf = Money.euro(bd);
										// The 2026 part-time status and fraction stand in for 2024
										// here. For example, GF rows of 1500 and 300 at 0.5 add up
										// to 750 + 150 = 900.
										isPt2024 = isPt2026;
										if(isPt2024){
											pt2024 = pt2026;
										}
										if(isPt2024){
											// The part-time factor is applied to each GF row
											// before it is added to the total.
											rowGf = rowGf.multiply(pt2024);
										}
										retribGf2024 = retribGf2024.addWithNull(rowGf);
									}
								}
							}
						}						
					}					
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The fallback path already set a warning tooltip; otherwise the tooltip lists the
				// current and 2024 GF amounts separated by " - ".
				if(StringUtils.isEmpty(tooltip)){
					tooltip = "" +
							Money.formatAsString(retribGfAttuale) + " - " + Money.formatAsString(retribGf2024);	
				}
				
				
			}
		
			// Only a positive difference is written into the field. When both amounts exist but
			// current pay is not higher, only an explanatory tooltip is set and the field keeps
			// its value.
			if(retribGf2024 != null && retribGfAttuale != null && retribGfAttuale.compareTo(retribGf2024) > 0 ){
				BigDecimal importo = MathUtils.subtractWithNull(new BigDecimal[]{Money.toBigDecimal(retribGfAttuale), Money.toBigDecimal(retribGf2024)});
				this.getCurrencyFormattedTextField().setBigDecimal(importo);
				this.getCurrencyFormattedTextField().setToolTipText(tooltip);
			} else if(retribGf2024 != null && retribGfAttuale != null && retribGfAttuale.compareTo(retribGf2024) <= 0 ){
				String tootltip = "Retribuzione attuale non superiore a quella del 2024";
				this.getCurrencyFormattedTextField().setToolTipText(tootltip);
			}
		} else {
			// A stored value must parse as a BigDecimal; otherwise the constructor throws
			// NumberFormatException.
			BigDecimal importo = new BigDecimal(importoStr);
			this.getCurrencyFormattedTextField().setEnabled(this.getChckbxFlatTax2().isSelected()); 
			this.getCurrencyFormattedTextField().setBigDecimal(importo);			
		}
	}
	
	
	
	/**
	 * Nothing is saved when no worker is in the session.
	 */
	@Override
	public void save() {
		Profilolavoratore profiloLav = this.getProfiloLavoratore();
		if (profiloLav != null) {
			boolean b1 = this.getChckbxFlatTax1().isSelected();
			boolean b2 = this.getChckbxFlatTax2().isSelected();
			BigDecimal importo = this.getCurrencyFormattedTextField().getBigDecimal();
			Profiloconfig.setOpzioneEnabled(profiloLav, 114, b1);
			Profiloconfig.setOpzioneEnabled(profiloLav, 115, b2);
			// An empty field writes nothing, so a previously stored option 116 stays and from then
			// on takes precedence over the computed amount in calcAumentoContrattuale.
			if(importo != null){
				Profiloconfig.setOpzioneValore(profiloLav, 116, String.valueOf(importo));
			}			
		}	
		
	}
	
	/**
	 * The first check box sits alone in row 0. The second check box shares row 1 with the amount
	 * field in column 1, which matches the label ending in a colon that introduces the amount.
	 */
	private MyPanelBase getPanelFlatTax() {
		if (panelFlatTax == null) {
			panelFlatTax = new MyPanelBase();
			panelFlatTax.setBorderTitle("Flat tax maggiorazioni e indennità (anno 2026)");
			GridBagLayout gbl_panelFlatTax = new GridBagLayout();
			gbl_panelFlatTax.columnWidths = new int[]{0, 0, 0};
			gbl_panelFlatTax.rowWeights = new double []{0.0, 0.0};
			gbl_panelFlatTax.columnWeights = new double []{1.0, 1.0, 0.0};
			panelFlatTax.setLayout(gbl_panelFlatTax);
			GridBagConstraints gbc_chckbxNoUlteriore = new GridBagConstraints();
			gbc_chckbxNoUlteriore.anchor = GridBagConstraints.WEST;
			gbc_chckbxNoUlteriore.insets = new Insets(10, 5, 10, 5);
			gbc_chckbxNoUlteriore.gridx = 0;
			gbc_chckbxNoUlteriore.gridy = 0;
			panelFlatTax.add(getChckbxFlatTax1(), gbc_chckbxNoUlteriore);

			GridBagConstraints gbc_chckbxNoUlteriore_1 = new GridBagConstraints();
			gbc_chckbxNoUlteriore_1.insets = new Insets(10, 5, 10, 5);
			gbc_chckbxNoUlteriore_1.anchor = GridBagConstraints.WEST;
			gbc_chckbxNoUlteriore_1.gridx = 0;
			gbc_chckbxNoUlteriore_1.gridy = 1;
			panelFlatTax.add(getChckbxFlatTax2(), gbc_chckbxNoUlteriore_1);

			GridBagConstraints gbc_textField = new GridBagConstraints();
			gbc_textField.insets = new Insets(10, 5, 10, 5);
			gbc_textField.gridx = 1;
			gbc_textField.gridy = 1;
			panelFlatTax.add(getCurrencyFormattedTextField(), gbc_textField);			
		}
		return panelFlatTax;
	}

	private MyPanelBase getPanelContainer() {
		if (panelContainer == null) {
			panelContainer = new MyPanelBase();
			GridBagLayout gbl_panelContainer = new GridBagLayout();
			gbl_panelContainer.columnWeights = new double[]{};
			panelContainer.setLayout(gbl_panelContainer);
		}
		return panelContainer;
	}

	/**
	 * A subordinate in the session takes precedence over a parasubordinate. With neither one
	 * present it returns null, and callers then skip loading and saving.
	 */
	protected Profilolavoratore getProfiloLavoratore() {
		Profilolavoratore profiloLav = null;
		Lavoratore lav = null;
		Subordinato sub = Global.session.getSubordinato();
		if(sub != null){
			lav = sub.getToLavoratore(); 
		} else {
			Parasubordinato para = Global.session.getParasubordinato();
			if (para != null) {
				lav = para.getToLavoratore(); 
			}
		}
		if(lav != null){			
			// getOrCreate gives the caller a profile even for a worker that has none yet, so the
			// options can be read and set.
			profiloLav = Profilolavoratore.getOrCreate(lav);
		}		
		return profiloLav;	
	}


	private JCheckBox getChckbxFlatTax1() {
		if (chckbxFlatTax1 == null) {
			chckbxFlatTax1 = new JCheckBox("Applica flat tax al 15% su maggiorazioni e indennità per lavoro notturno, festivo e a turni");
		}
		return chckbxFlatTax1;
	}
	private JCheckBox getChckbxFlatTax2() {
		if (chckbxFlatTax2 == null) {
			// Its listener keeps the amount field in step with the box whenever the user toggles
			// it.
			chckbxFlatTax2 = new JCheckBox("Applica flat tax al 5% sui seguenti aumenti contrattuali dal 1° gennaio 2024: ");
			chckbxFlatTax2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onChckbxFlatTax2Changed();
				}
			});
		}
		return chckbxFlatTax2;
	}
	/**
	 * Ticking enables the field and recomputes the amount from the current profile, while
	 * unticking clears the field. The stored option changes only on save.
	 */
	private void onChckbxFlatTax2Changed() {
		boolean flatTaxOn = this.getChckbxFlatTax2().isSelected();
		this.getCurrencyFormattedTextField().setEnabled(flatTaxOn);
		if(flatTaxOn){ 
			calcAumentoContrattuale(getProfiloLavoratore());
		} else {
			this.getCurrencyFormattedTextField().clear();
		}
	}
	
	/**
	 * The field's initial enabled state copies the second check box, creating that box if it does
	 * not exist yet.
	 */
	private  CurrencyFormattedTextField getCurrencyFormattedTextField() {
		if (currencyFormattedTextField == null) {
			currencyFormattedTextField = new CurrencyFormattedTextField();
			currencyFormattedTextField.setEnabled(false);
			currencyFormattedTextField.setEnabled(this.getChckbxFlatTax2().isSelected());
		}
		return currencyFormattedTextField;
	}


}
