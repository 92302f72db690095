/*
 * Read-only Swing panel that shows a monthly summary for the subordinate position held in
 * Global.session: contract parameters, part-time data, the pay calculation type, and day and hour
 * totals for theoretical, effective, ordinary and paid work. Every widget is created lazily by its
 * getter, and getPanelCenter stacks four bordered sub-panels built the same way. update() refills
 * the widgets in three steps: contract and theoretical figures from the position, totals from
 * presences and pay data, and the figures of the session's Datoretributivo. Each step clears its
 * own fields before writing them. The panel keeps only widgets and reads the position again from
 * the session on every refresh.
 */
package it.galrodor.paghe.gui.subordinato.presenze;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.main.Mese;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.swing.components.comboboxes.ComboBoxTipocalcolo;
import it.galrodor.swing.components.input.MyCheckBoxReadOnly;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class PanelRiepilogo extends MyPanelWithTitle {
	/**
	 * Sub-panels of the layout, each created once by its getter and reused afterwards; null only
	 * until the first call.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelContr = null;
	private MyPanelBase panelRiep = null;
	private MyPanelBase panelTempoParz = null;
	private MyPanelBase panelAltro = null;
	/**
	 * Display-only checkbox, ticked by updateInfoRiepilogo1 when the position is part-time or
	 * intermittent.
	 */
	private MyCheckBoxReadOnly checkBoxTempoParzLavInt = null;
	/**
	 * Days and hours taken from the session's Datoretributivo; only updateInfoRiepilogo3 writes
	 * them and only clearFieldsRiepilogo3 clears them.
	 */
	private DecimalFormattedTextField textFieldRiepGiorniLavDr = null;
	private DecimalFormattedTextField textFieldRiepOreLavDr = null;
	/**
	 * Effective days and hours counted from presences, written by updateInfoRiepilogo2.
	 */
	private DecimalFormattedTextField textFieldRiepGiorniLavTot = null;
	private DecimalFormattedTextField textFieldRiepOreLavTot = null;
	/**
	 * Theoretical hours and days of the month, written by updateInfoRiepilogo1 from either the
	 * contract or the calendar and working schedule.
	 */
	private DecimalFormattedTextField textFieldRiepOreLavTeor = null;
	private DecimalFormattedTextField textFieldRiepGiorniLavTeor = null;
	private DecimalFormattedTextField textFieldRiepGiorniLavOrd = null;
	/**
	 * Contract values (days per week, days per month, hours per day, hours per month) copied from
	 * the position's Contrattocoefficiente in updateInfoRiepilogo1.
	 */
	private DecimalFormattedTextField textFieldContrGiorniSett = null;
	private DecimalFormattedTextField textFieldContrGiorniMese = null;
	private DecimalFormattedTextField textFieldContrOreGiorno = null;
	private DecimalFormattedTextField textFieldContrOreMese = null;
	/**
	 * Ordinary-work hours from the pay data totals, written together with the ordinary days by
	 * updateInfoRiepilogo2.
	 */
	private DecimalFormattedTextField textFieldRiepOreLavOrd = null;
	/**
	 * Paid days and hours, counted from presences or a default, written by updateInfoRiepilogo2.
	 */
	private DecimalFormattedTextField textFieldRiepGiorniLavRet = null;
	private DecimalFormattedTextField textFieldRiepOreLavRet = null;
	/**
	 * Part-time share of the month, shown as a percentage.
	 */
	private PercentFormattedTextField textFieldTempoParzPtOrario = null;
	/**
	 * Disabled combo that only displays the position's calculation type, set in
	 * updateInfoRiepilogo1.
	 */
	private ComboBoxTipocalcolo comboBoxAltroTipoCalcolo = null;

	/**
	 * Building the center panel calls every lazy getter, so all widgets exist once the constructor
	 * returns and later update calls never create new ones.
	 */
	public PanelRiepilogo() {
		super();
		setTitle("Riepilogo");
		addPanel(getPanelCenter());
	}

	/**
	 * Row order comes from gridy, not from the order of the add calls: summary at row 0, part-time
	 * at 1, contract at 2, other at 3. All rows except the summary stretch horizontally; the
	 * summary is anchored west at its natural width. The first row has a top inset of 10 and the
	 * last a bottom inset of 10, so the outer margin stays even.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_panelAltro = new GridBagConstraints();
			gbc_panelAltro.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelAltro.gridx = 0;
			gbc_panelAltro.insets = new Insets(5, 10, 10, 10);
			gbc_panelAltro.gridy = 3;

			GridBagConstraints gbc_panelTempoParz = new GridBagConstraints();
			gbc_panelTempoParz.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelTempoParz.gridx = 0;
			gbc_panelTempoParz.insets = new Insets(5, 10, 5, 10);
			gbc_panelTempoParz.gridy = 1;

			GridBagConstraints gbc_panelRiep = new GridBagConstraints();
			gbc_panelRiep.gridx = 0;
			gbc_panelRiep.anchor = GridBagConstraints.WEST;
			gbc_panelRiep.insets = new Insets(10, 10, 5, 10);
			gbc_panelRiep.gridy = 0;

			GridBagConstraints gbc_panelContr = new GridBagConstraints();
			gbc_panelContr.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelContr.gridx = 0;
			gbc_panelContr.insets = new Insets(5, 10, 5, 10);
			gbc_panelContr.gridy = 2;

			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(getPanelContr(), gbc_panelContr);
			panelCenter.add(getPanelRiep(), gbc_panelRiep);
			panelCenter.add(getPanelTempoParz(), gbc_panelTempoParz);
			panelCenter.add(getPanelAltro(), gbc_panelAltro);
		}
		return panelCenter;
	}

	/**
	 * Lazy getter, the same pattern as the other text-field getters: build the field on first
	 * call, make it non-editable so the panel stays display-only, then return the same instance
	 * every time.
	 */
	private DecimalFormattedTextField getTextFieldRiepGiorniLavDr() {
		if (textFieldRiepGiorniLavDr == null) {
			textFieldRiepGiorniLavDr = new DecimalFormattedTextField(50);
			textFieldRiepGiorniLavDr.setEditable(false);
		}
		return textFieldRiepGiorniLavDr;
	}

	private DecimalFormattedTextField getTextFieldRiepOreLavDr() {
		if (textFieldRiepOreLavDr == null) {
			textFieldRiepOreLavDr = new DecimalFormattedTextField(50);
			textFieldRiepOreLavDr.setEditable(false);
		}
		return textFieldRiepOreLavDr;
	}

	/**
	 * MyCheckBoxReadOnly shows state without user editing; its label covers both the intermittent
	 * and the part-time case because updateInfoRiepilogo1 merges them into one flag.
	 */
	private MyCheckBoxReadOnly getCheckBoxTempoParzLavInt() {
		if (checkBoxTempoParzLavInt == null) {
			checkBoxTempoParzLavInt = new MyCheckBoxReadOnly();
			checkBoxTempoParzLavInt.setText("Lavoratore intermittente o a tempo parziale");
		}
		return checkBoxTempoParzLavInt;
	}

	private DecimalFormattedTextField getTextFieldRiepGiorniLavTot() {
		if (textFieldRiepGiorniLavTot == null) {
			textFieldRiepGiorniLavTot = new DecimalFormattedTextField(50);
			textFieldRiepGiorniLavTot.setEditable(false);
		}
		return textFieldRiepGiorniLavTot;
	}

	private DecimalFormattedTextField getTextFieldRiepOreLavTot() {
		if (textFieldRiepOreLavTot == null) {
			textFieldRiepOreLavTot = new DecimalFormattedTextField(50);
			textFieldRiepOreLavTot.setEditable(false);
		}
		return textFieldRiepOreLavTot;
	}

	private DecimalFormattedTextField getTextFieldRiepOreLavTeor() {
		if (textFieldRiepOreLavTeor == null) {
			textFieldRiepOreLavTeor = new DecimalFormattedTextField(50);
			textFieldRiepOreLavTeor.setEditable(false);
		}
		return textFieldRiepOreLavTeor;
	}

	private DecimalFormattedTextField getTextFieldRiepGiorniLavTeor() {
		if (textFieldRiepGiorniLavTeor == null) {
			textFieldRiepGiorniLavTeor = new DecimalFormattedTextField(50);
			textFieldRiepGiorniLavTeor.setEditable(false);
		}
		return textFieldRiepGiorniLavTeor;
	}

	private DecimalFormattedTextField getTextFieldRiepGiorniLavOrd() {
		if (textFieldRiepGiorniLavOrd == null) {
			textFieldRiepGiorniLavOrd = new DecimalFormattedTextField(50);
			textFieldRiepGiorniLavOrd.setEditable(false);
		}
		return textFieldRiepGiorniLavOrd;
	}

	private DecimalFormattedTextField getTextFieldContrGiorniSett() {
		if (textFieldContrGiorniSett == null) {
			textFieldContrGiorniSett = new DecimalFormattedTextField(50);
			textFieldContrGiorniSett.setEditable(false);
		}
		return textFieldContrGiorniSett;
	}

	private DecimalFormattedTextField getTextFieldContrGiorniMese() {
		if (textFieldContrGiorniMese == null) {
			textFieldContrGiorniMese = new DecimalFormattedTextField(50);
			textFieldContrGiorniMese.setEditable(false);
		}
		return textFieldContrGiorniMese;
	}

	private DecimalFormattedTextField getTextFieldContrOreGiorno() {
		if (textFieldContrOreGiorno == null) {
			textFieldContrOreGiorno = new DecimalFormattedTextField(50);
			textFieldContrOreGiorno.setEditable(false);
		}
		return textFieldContrOreGiorno;
	}

	private DecimalFormattedTextField getTextFieldContrOreMese() {
		if (textFieldContrOreMese == null) {
			textFieldContrOreMese = new DecimalFormattedTextField(50);
			textFieldContrOreMese.setEditable(false);
		}
		return textFieldContrOreMese;
	}

	private DecimalFormattedTextField getTextFieldRiepOreLavOrd() {
		if (textFieldRiepOreLavOrd == null) {
			textFieldRiepOreLavOrd = new DecimalFormattedTextField(50);
			textFieldRiepOreLavOrd.setEditable(false);
		}
		return textFieldRiepOreLavOrd;
	}

	/**
	 * Unlike the decimal fields, this percent field is built with the argument 75 rather than 50.
	 */
	private PercentFormattedTextField getTextFieldTempoParzPtOrario() {
		if (textFieldTempoParzPtOrario == null) {
			textFieldTempoParzPtOrario = new PercentFormattedTextField(75);
			textFieldTempoParzPtOrario.setEditable(false);
		}
		return textFieldTempoParzPtOrario;
	}

	private DecimalFormattedTextField getTextFieldRiepGiorniLavRet() {
		if (textFieldRiepGiorniLavRet == null) {
			textFieldRiepGiorniLavRet = new DecimalFormattedTextField(50);
			textFieldRiepGiorniLavRet.setEditable(false);
		}
		return textFieldRiepGiorniLavRet;
	}

	private DecimalFormattedTextField getTextFieldRiepOreLavRet() {
		if (textFieldRiepOreLavRet == null) {
			textFieldRiepOreLavRet = new DecimalFormattedTextField(50);
			textFieldRiepOreLavRet.setEditable(false);
		}
		return textFieldRiepOreLavRet;
	}

	/**
	 * Clears the fields that updateInfoRiepilogo1 writes: the flag, the four contract values, the
	 * part-time share and the two theoretical values. The combo is not cleared here because that
	 * step always sets it.
	 */
	private void clearFieldsRiepilogo1() {
		getCheckBoxTempoParzLavInt().clear();
		getTextFieldContrOreMese().clear();
		getTextFieldContrOreGiorno().clear();
		getTextFieldContrGiorniMese().clear();
		getTextFieldContrGiorniSett().clear();
		getTextFieldTempoParzPtOrario().clear();
		getTextFieldRiepOreLavTeor().clear();
		getTextFieldRiepGiorniLavTeor().clear();
	}

	/**
	 * Clears the four fields written by updateInfoRiepilogo2 from presence and pay totals.
	 */
	private void clearFieldsRiepilogo2() {
		getTextFieldRiepOreLavTot().clear();
		getTextFieldRiepGiorniLavTot().clear();
		getTextFieldRiepGiorniLavOrd().clear();
		getTextFieldRiepOreLavOrd().clear();
	}

	/**
	 * Clears the two Datoretributivo fields; when the session has no Datoretributivo, this
	 * clearing is what leaves them empty instead of showing the previous position's values.
	 */
	private void clearFieldsRiepilogo3() {
		getTextFieldRiepGiorniLavDr().clear();
		getTextFieldRiepOreLavDr().clear();
	}
	
    /**
     * Expects a position in the session with a Contrattocoefficiente: posSub and coeff are used
     * without null checks. It fills the calculation type, the part-time flag, the contract values
     * and the theoretical days and hours, in that order, after clearing its fields.
     */
    private void updateInfoRiepilogo1() {
            this.clearFieldsRiepilogo1();
            Posizionesubordinato posSub = this.getPosizione();
            getComboBoxAltroTipoCalcolo().setTipocalcolo(posSub.getTipocalcolo());
            InpsQualifica2 qualifica2 = posSub.getToInpsQualifica2();
            boolean bIntermittente = posSub.isIntermittente();
            // The flag starts as the intermittent value and is widened with the part-time flag
            // only when an INPS qualification exists. For example, no qualification and not
            // intermittent gives false; a part-time qualification gives true whatever the
            // intermittent value.
            boolean tempoParzOIntermittente = bIntermittente;
            if (qualifica2!=null){
                    tempoParzOIntermittente = qualifica2.isPartTime() || bIntermittente; // tempoparziale o intermittente
            }
            getCheckBoxTempoParzLavInt().setSelected(tempoParzOIntermittente);

            Contrattocoefficiente coeff = posSub.getToContrattocoefficiente();

            // Monthly hours and days come straight from the contract, while hours per day are
            // computed by the coefficient for this position, so two positions on the same contract
            // can show different daily hours.
            BigDecimal hhMeseCcnl = coeff.getOrario();
            BigDecimal hhGiornoCcnl = coeff.getOreGiornoTeroichePerRetribuzioneFt(posSub);
            BigDecimal giorniMeseCcnl = coeff.getGiornaliero();
            
            BigDecimal giorniSettimanaCcnl = coeff.getGiornisettimana();
            BigDecimal partTime = posSub.getParttimeorario();

            getTextFieldContrOreMese().setBigDecimal(hhMeseCcnl);
            getTextFieldContrOreGiorno().setBigDecimal(hhGiornoCcnl);
            getTextFieldContrGiorniMese().setBigDecimal(giorniMeseCcnl);
            getTextFieldContrGiorniSett().setBigDecimal(giorniSettimanaCcnl);
            getTextFieldTempoParzPtOrario().setBigDecimal(partTime);
            
            // The month is built from the position before the branch, but only the hourly branch
            // below reads it.
            Mese month = Mese.factory(posSub);
            BigDecimal ggDisponibiliMese = null, hhDisponibiliMese = null;

            // Calcola il numero di ore e di giorni retribuiti teoricamente 
            // (cioè escluso ferie, permessi...)
            if (posSub.isMensilizzato()){
                    ggDisponibiliMese = giorniMeseCcnl;
                    hhDisponibiliMese = hhMeseCcnl;
            } else {
                    int totGgDisponibiliMese = month._countGiorniLavorativiEffettiviSenzaFeste();
                    ggDisponibiliMese = new BigDecimal(totGgDisponibiliMese);
                    Orario orario = posSub.getOrario();
                    if (orario != null){
                        hhDisponibiliMese = orario.countOreTeoricheDiLavoroEffettivoSenzaFeste(posSub);
                    }
            }

            getTextFieldRiepOreLavTeor().setBigDecimal(hhDisponibiliMese);
            getTextFieldRiepGiorniLavTeor().setBigDecimal(ggDisponibiliMese);
    }

    /**
     * Public so it can refresh only the pay-data figures. It reads the Datoretributivo from the
     * session, not from the position, and writes its paid hours and days only when one exists;
     * otherwise the fields stay cleared.
     */
    public void updateInfoRiepilogo3() {
            clearFieldsRiepilogo3();
            
            Datoretributivo dato = Global.session.getDatoretributivo();
            if (dato!=null){
                    getTextFieldRiepOreLavDr().setBigDecimal(dato.getOreretribuite());
                    getTextFieldRiepGiorniLavDr().setBigDecimal(dato.getGiorniretribuiti());
            }
    }
    
    /**
     * Expects a position in the session, as its first getter call is dereferenced directly. It
     * writes three pairs: effective values counted from presences into the Tot fields, ordinary
     * values from the pay-data totals into the Ord fields, and paid values from presences or the
     * default into the Ret fields.
     */
    public void updateInfoRiepilogo2() {
            clearFieldsRiepilogo2();

            Posizionesubordinato posSub = this.getPosizione();
            Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
            Cedolino.get(posLav, 1);
            
            BigDecimal hhLavOrd = posSub.getTotOrePresenzeLavOrdDaDatoRetrib();
            BigDecimal ggLavOrd = posSub.getTotGiorniPresenzeLavOrdDaDatoRetrib();

            BigDecimal hhRetribTot = posSub.countOreRetribuiteDaPresenzeODefault();
            BigDecimal ggRetribTot = posSub.countGiorniRetribuitiDaPresenzeODefault();

            BigDecimal hhLavEff = posSub.countOreDaPresenze();
            // The presence day count goes through Conversion.toBigDecimal before reaching the
            // field's BigDecimal setter, unlike the hour count, which is used as returned.
            BigDecimal ggLavEff = Conversion.toBigDecimal(posSub.countGgDaPresenze());

            getTextFieldRiepOreLavTot().setBigDecimal(hhLavEff);
            getTextFieldRiepGiorniLavTot().setBigDecimal(ggLavEff);

            getTextFieldRiepGiorniLavOrd().setBigDecimal(ggLavOrd);
            getTextFieldRiepOreLavOrd().setBigDecimal(hhLavOrd);      

            getTextFieldRiepGiorniLavRet().setBigDecimal(ggRetribTot);
            getTextFieldRiepOreLavRet().setBigDecimal(hhRetribTot);  
    }

    /**
     * Reads the position from the session on every call rather than caching it, so each update
     * reflects whatever position the session currently holds.
     */
    public Posizionesubordinato getPosizione() {
    	return Global.session.getPosizioneSub();
    }

	/**
	 * Disabled right after creation, so the combo only displays the type set by
	 * updateInfoRiepilogo1 and the user cannot change it.
	 */
	private ComboBoxTipocalcolo getComboBoxAltroTipoCalcolo(){
		if (comboBoxAltroTipoCalcolo == null){
			comboBoxAltroTipoCalcolo = new ComboBoxTipocalcolo();
			comboBoxAltroTipoCalcolo.setEnabled(false);
		}
		return comboBoxAltroTipoCalcolo;
	}

	/**
	 * Two rows of label and field pairs: days per week and hours per day on row 0, days per month
	 * and hours per month on row 1; labels sit in columns 0 and 2, fields in columns 1 and 3. Row
	 * 0 gets a top inset of 10 and row 1 a top inset of 5, and every cell has a bottom inset of
	 * 10.
	 */
	private MyPanelBase getPanelContr() {
		if (panelContr == null) {
			GridBagConstraints gbc_textFieldContrOreMese = new GridBagConstraints();
			gbc_textFieldContrOreMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldContrOreMese.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContrOreMese.gridx = 3;
			gbc_textFieldContrOreMese.gridy = 1;
			gbc_textFieldContrOreMese.weightx = 0.0;
			gbc_textFieldContrOreMese.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			GridBagConstraints gbc_textFieldContrOreGiorno = new GridBagConstraints();
			gbc_textFieldContrOreGiorno.anchor = GridBagConstraints.WEST;
			gbc_textFieldContrOreGiorno.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldContrOreGiorno.gridx = 3;
			gbc_textFieldContrOreGiorno.gridy = 0;
			gbc_textFieldContrOreGiorno.weightx = 0.0;
			gbc_textFieldContrOreGiorno.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			GridBagConstraints gbc_labelContrOreMese = new GridBagConstraints();
			gbc_labelContrOreMese.anchor = GridBagConstraints.WEST;
			gbc_labelContrOreMese.gridx = 2;
			gbc_labelContrOreMese.gridy = 1;
			gbc_labelContrOreMese.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints gbc_labelContrOreGiorno = new GridBagConstraints();
			gbc_labelContrOreGiorno.anchor = GridBagConstraints.WEST;
			gbc_labelContrOreGiorno.gridx = 2;
			gbc_labelContrOreGiorno.gridy = 0;
			gbc_labelContrOreGiorno.insets = new Insets(10, 10, 10, 10);
			GridBagConstraints gbc_textFieldContrGiorniMese = new GridBagConstraints();
			gbc_textFieldContrGiorniMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldContrGiorniMese.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContrGiorniMese.gridx = 1;
			gbc_textFieldContrGiorniMese.gridy = 1;
			gbc_textFieldContrGiorniMese.weightx = 0.0;
			gbc_textFieldContrGiorniMese.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			GridBagConstraints gbc_labelContrGiorniMese = new GridBagConstraints();
			gbc_labelContrGiorniMese.anchor = GridBagConstraints.WEST;
			gbc_labelContrGiorniMese.gridx = 0;
			gbc_labelContrGiorniMese.gridy = 1;
			gbc_labelContrGiorniMese.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints gbc_textFieldContrGiorniSett = new GridBagConstraints();
			gbc_textFieldContrGiorniSett.anchor = GridBagConstraints.WEST;
			gbc_textFieldContrGiorniSett.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldContrGiorniSett.gridx = 1;
			gbc_textFieldContrGiorniSett.gridy = 0;
			gbc_textFieldContrGiorniSett.weightx = 0.0;
			gbc_textFieldContrGiorniSett.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			GridBagConstraints gbc_labelContrGiorniSett = new GridBagConstraints();
			gbc_labelContrGiorniSett.anchor = GridBagConstraints.WEST;
			gbc_labelContrGiorniSett.gridx = 0;
			gbc_labelContrGiorniSett.gridy = 0;
			gbc_labelContrGiorniSett.insets = new Insets(10, 10, 10, 10);
			panelContr = new MyPanelBase();
			panelContr.setLayout(new GridBagLayout());
			panelContr.setBorderTitle("Da contratto");
			MyLabel labelContrGiorniSett = new MyLabel("Giorni settimana");
			panelContr.add(labelContrGiorniSett, gbc_labelContrGiorniSett);
			panelContr.add(getTextFieldContrGiorniSett(), gbc_textFieldContrGiorniSett);
			MyLabel labelContrGiorniMese = new MyLabel("Giorni mese");
			panelContr.add(labelContrGiorniMese, gbc_labelContrGiorniMese);
			panelContr.add(getTextFieldContrGiorniMese(), gbc_textFieldContrGiorniMese);
			MyLabel labelContrOreGiorno = new MyLabel("Ore giorno");
			panelContr.add(labelContrOreGiorno, gbc_labelContrOreGiorno);
			MyLabel labelContrOreMese = new MyLabel("Ore mese");
			panelContr.add(labelContrOreMese, gbc_labelContrOreMese);
			panelContr.add(getTextFieldContrOreGiorno(), gbc_textFieldContrOreGiorno);
			panelContr.add(getTextFieldContrOreMese(), gbc_textFieldContrOreMese);
		}
		return panelContr;
	}

	/**
	 * Five rows with days on the left (label column 0, field column 1) and hours on the right
	 * (label column 2, field column 3): pay data at row 0, effective totals at 1, theoretical at
	 * 2, ordinary at 3 and paid at 4. Only the first row has a top inset of 10 and only the last a
	 * bottom inset of 10.
	 */
	private MyPanelBase getPanelRiep() {
		if (panelRiep == null) {
			GridBagConstraints gbc_textFieldRiepOreLavRet = new GridBagConstraints();
			gbc_textFieldRiepOreLavRet.anchor = GridBagConstraints.WEST;
			gbc_textFieldRiepOreLavRet.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldRiepOreLavRet.gridx = 3;
			gbc_textFieldRiepOreLavRet.gridy = 4;
			gbc_textFieldRiepOreLavRet.weightx = 0.0;
			gbc_textFieldRiepOreLavRet.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			GridBagConstraints gbc_labelRiepOreLavRet = new GridBagConstraints();
			gbc_labelRiepOreLavRet.anchor = GridBagConstraints.WEST;
			gbc_labelRiepOreLavRet.gridx = 2;
			gbc_labelRiepOreLavRet.gridy = 4;
			gbc_labelRiepOreLavRet.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints gbc_textFieldRiepOreLavOrd = new GridBagConstraints();
			gbc_textFieldRiepOreLavOrd.anchor = GridBagConstraints.WEST;
			gbc_textFieldRiepOreLavOrd.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRiepOreLavOrd.gridx = 3;
			gbc_textFieldRiepOreLavOrd.gridy = 3;
			gbc_textFieldRiepOreLavOrd.weightx = 0.0;
			gbc_textFieldRiepOreLavOrd.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			GridBagConstraints gbc_labelRiepOreLavOrd = new GridBagConstraints();
			gbc_labelRiepOreLavOrd.anchor = GridBagConstraints.WEST;
			gbc_labelRiepOreLavOrd.gridx = 2;
			gbc_labelRiepOreLavOrd.gridy = 3;
			gbc_labelRiepOreLavOrd.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_textFieldRiepOreLavTeor = new GridBagConstraints();
			gbc_textFieldRiepOreLavTeor.anchor = GridBagConstraints.WEST;
			gbc_textFieldRiepOreLavTeor.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRiepOreLavTeor.gridx = 3;
			gbc_textFieldRiepOreLavTeor.gridy = 2;
			gbc_textFieldRiepOreLavTeor.weightx = 0.0;
			gbc_textFieldRiepOreLavTeor.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			GridBagConstraints gbc_labelRiepOreLavTeor = new GridBagConstraints();
			gbc_labelRiepOreLavTeor.anchor = GridBagConstraints.WEST;
			gbc_labelRiepOreLavTeor.gridx = 2;
			gbc_labelRiepOreLavTeor.gridy = 2;
			gbc_labelRiepOreLavTeor.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_textFieldRiepOreLavTot = new GridBagConstraints();
			gbc_textFieldRiepOreLavTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldRiepOreLavTot.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRiepOreLavTot.gridx = 3;
			gbc_textFieldRiepOreLavTot.gridy = 1;
			gbc_textFieldRiepOreLavTot.weightx = 0.0;
			gbc_textFieldRiepOreLavTot.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			GridBagConstraints gbc_labelRiepOreLavTot = new GridBagConstraints();
			gbc_labelRiepOreLavTot.anchor = GridBagConstraints.WEST;
			gbc_labelRiepOreLavTot.gridx = 2;
			gbc_labelRiepOreLavTot.gridy = 1;
			gbc_labelRiepOreLavTot.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_textFieldRiepOreLavDr = new GridBagConstraints();
			gbc_textFieldRiepOreLavDr.anchor = GridBagConstraints.WEST;
			gbc_textFieldRiepOreLavDr.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldRiepOreLavDr.gridx = 3;
			gbc_textFieldRiepOreLavDr.gridy = 0;
			gbc_textFieldRiepOreLavDr.weightx = 0.0;
			gbc_textFieldRiepOreLavDr.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			// The full constructor sets anchor WEST and fill NONE; its grid position and insets
			// are replaced by the three assignments below, which put the label at row 0, column 2.
			GridBagConstraints gbc_labelRiepOreLavDr = new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
			gbc_labelRiepOreLavDr.insets = new Insets(10, 10, 5, 10);
			gbc_labelRiepOreLavDr.gridy = 0;
			gbc_labelRiepOreLavDr.gridx = 2;
			GridBagConstraints gbc_textFieldRiepGiorniLavRet = new GridBagConstraints();
			gbc_textFieldRiepGiorniLavRet.anchor = GridBagConstraints.WEST;
			gbc_textFieldRiepGiorniLavRet.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldRiepGiorniLavRet.gridx = 1;
			gbc_textFieldRiepGiorniLavRet.gridy = 4;
			gbc_textFieldRiepGiorniLavRet.weightx = 0.0;
			gbc_textFieldRiepGiorniLavRet.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			GridBagConstraints gbc_labelRiepGiorniLavRet = new GridBagConstraints();
			gbc_labelRiepGiorniLavRet.anchor = GridBagConstraints.WEST;
			gbc_labelRiepGiorniLavRet.gridx = 0;
			gbc_labelRiepGiorniLavRet.gridy = 4;
			gbc_labelRiepGiorniLavRet.insets = new Insets(5, 10, 10, 10);
			GridBagConstraints gbc_textFieldRiepGiorniLavOrd = new GridBagConstraints();
			gbc_textFieldRiepGiorniLavOrd.anchor = GridBagConstraints.WEST;
			gbc_textFieldRiepGiorniLavOrd.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRiepGiorniLavOrd.gridx = 1;
			gbc_textFieldRiepGiorniLavOrd.gridy = 3;
			gbc_textFieldRiepGiorniLavOrd.weightx = 0.0;
			gbc_textFieldRiepGiorniLavOrd.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			GridBagConstraints gbc_labelRiepGiorniLavOrd = new GridBagConstraints();
			gbc_labelRiepGiorniLavOrd.anchor = GridBagConstraints.WEST;
			gbc_labelRiepGiorniLavOrd.gridx = 0;
			gbc_labelRiepGiorniLavOrd.gridy = 3;
			gbc_labelRiepGiorniLavOrd.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_textFieldRiepGiorniLavTeor = new GridBagConstraints();
			gbc_textFieldRiepGiorniLavTeor.anchor = GridBagConstraints.WEST;
			gbc_textFieldRiepGiorniLavTeor.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRiepGiorniLavTeor.gridx = 1;
			gbc_textFieldRiepGiorniLavTeor.gridy = 2;
			gbc_textFieldRiepGiorniLavTeor.weightx = 0.0;
			gbc_textFieldRiepGiorniLavTeor.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			GridBagConstraints gbc_labelRiepGiorniLavTeor = new GridBagConstraints();
			gbc_labelRiepGiorniLavTeor.anchor = GridBagConstraints.WEST;
			gbc_labelRiepGiorniLavTeor.gridx = 0;
			gbc_labelRiepGiorniLavTeor.gridy = 2;
			gbc_labelRiepGiorniLavTeor.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_textFieldRiepGiorniLavTot = new GridBagConstraints();
			gbc_textFieldRiepGiorniLavTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldRiepGiorniLavTot.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRiepGiorniLavTot.gridx = 1;
			gbc_textFieldRiepGiorniLavTot.gridy = 1;
			gbc_textFieldRiepGiorniLavTot.weightx = 0.0;
			gbc_textFieldRiepGiorniLavTot.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			GridBagConstraints gbc_labelRiepGiorniLavTot = new GridBagConstraints();
			gbc_labelRiepGiorniLavTot.anchor = GridBagConstraints.WEST;
			gbc_labelRiepGiorniLavTot.gridx = 0;
			gbc_labelRiepGiorniLavTot.gridy = 1;
			gbc_labelRiepGiorniLavTot.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_textFieldRiepGiorniLavDr = new GridBagConstraints();
			gbc_textFieldRiepGiorniLavDr.anchor = GridBagConstraints.WEST;
			gbc_textFieldRiepGiorniLavDr.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldRiepGiorniLavDr.gridx = 1;
			gbc_textFieldRiepGiorniLavDr.gridy = 0;
			gbc_textFieldRiepGiorniLavDr.weightx = 0.0;
			gbc_textFieldRiepGiorniLavDr.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			// The row 6 and the width and height of 1 given to the constructor are followed by
			// assignments that move the label to column 0, row 0, keeping the WEST anchor, NONE
			// fill and insets from the constructor.
			GridBagConstraints gbc_labelRiepGiorniLavDr = new GridBagConstraints(0, 6 /* riga */, 1 /* quante colonne */, 1 /* quante righe */, 0., 0.,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0);
			gbc_labelRiepGiorniLavDr.gridx = 0;
			gbc_labelRiepGiorniLavDr.gridy = 0;
			panelRiep = new MyPanelBase();
			panelRiep.setLayout(new GridBagLayout());
			panelRiep.setBorderTitle("Riepilogo");
			MyLabel labelRiepGiorniLavDr = new MyLabel("Giorni lavoro effettivo per dato retrib.");
			panelRiep.add(labelRiepGiorniLavDr, gbc_labelRiepGiorniLavDr);
			panelRiep.add(getTextFieldRiepGiorniLavDr(), gbc_textFieldRiepGiorniLavDr);
			MyLabel labelRiepGiorniLavTot = new MyLabel("Giorni lavoro effettivi totali");
			panelRiep.add(labelRiepGiorniLavTot, gbc_labelRiepGiorniLavTot);
			panelRiep.add(getTextFieldRiepGiorniLavTot(), gbc_textFieldRiepGiorniLavTot);
			MyLabel labelRiepGiorniLavTeor = new MyLabel("Giorni lavoro teorici nel mese");
			panelRiep.add(labelRiepGiorniLavTeor, gbc_labelRiepGiorniLavTeor);
			panelRiep.add(getTextFieldRiepGiorniLavTeor(), gbc_textFieldRiepGiorniLavTeor);
			MyLabel labelRiepGiorniLavOrd = new MyLabel("Giorni lavoro ordinario");
			panelRiep.add(labelRiepGiorniLavOrd, gbc_labelRiepGiorniLavOrd);
			panelRiep.add(getTextFieldRiepGiorniLavOrd(), gbc_textFieldRiepGiorniLavOrd);
			MyLabel labelRiepGiorniLavRet = new MyLabel("Giorni di lavoro retribuiti");
			panelRiep.add(labelRiepGiorniLavRet, gbc_labelRiepGiorniLavRet);
			panelRiep.add(getTextFieldRiepGiorniLavRet(), gbc_textFieldRiepGiorniLavRet);
			MyLabel labelRiepOreLavDr = new MyLabel("Ore lavoro effettivo per dato retrib.");
			panelRiep.add(labelRiepOreLavDr, gbc_labelRiepOreLavDr);
			panelRiep.add(getTextFieldRiepOreLavDr(), gbc_textFieldRiepOreLavDr);
			MyLabel labelRiepOreLavTot = new MyLabel("Ore lavoro effettive svolte");
			panelRiep.add(labelRiepOreLavTot, gbc_labelRiepOreLavTot);
			panelRiep.add(getTextFieldRiepOreLavTot(), gbc_textFieldRiepOreLavTot);
			MyLabel labelRiepOreLavTeor = new MyLabel("Ore lavoro teoriche nel mese");
			panelRiep.add(labelRiepOreLavTeor, gbc_labelRiepOreLavTeor);
			panelRiep.add(getTextFieldRiepOreLavTeor(), gbc_textFieldRiepOreLavTeor);
			MyLabel labelRiepOreLavOrd = new MyLabel("Ore lavoro ordinario");
			panelRiep.add(labelRiepOreLavOrd, gbc_labelRiepOreLavOrd);
			panelRiep.add(getTextFieldRiepOreLavOrd(), gbc_textFieldRiepOreLavOrd);
			MyLabel labelRiepOreLavRet = new MyLabel("Ore di lavoro retribuite");
			panelRiep.add(labelRiepOreLavRet, gbc_labelRiepOreLavRet);
			panelRiep.add(getTextFieldRiepOreLavRet(), gbc_textFieldRiepOreLavRet);
		}
		return panelRiep;
	}

        /**
         * Runs the three refresh steps in order. Each step clears and rewrites only its own
         * fields, so the order does not change the result, but the first two need a position in
         * the session and the third needs nothing beyond the session itself.
         */
        public void update() {
            this.updateInfoRiepilogo1();
            this.updateInfoRiepilogo2();
            this.updateInfoRiepilogo3();
            
        }
	/**
	 * A single row: the part-time or intermittent checkbox in column 0, then the label and the
	 * percent field in columns 1 and 2.
	 */
	private MyPanelBase getPanelTempoParz() {
		if (panelTempoParz == null) {
			GridBagConstraints gbc_textFieldTempoParzPtOrario = new GridBagConstraints();
			gbc_textFieldTempoParzPtOrario.anchor = GridBagConstraints.WEST;
			gbc_textFieldTempoParzPtOrario.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldTempoParzPtOrario.gridx = 2;
			gbc_textFieldTempoParzPtOrario.gridy = 0;
			gbc_textFieldTempoParzPtOrario.weightx = 0.0;
			gbc_textFieldTempoParzPtOrario.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			GridBagConstraints gbc_labelTempoParzPtOrario = new GridBagConstraints();
			gbc_labelTempoParzPtOrario.anchor = GridBagConstraints.WEST;
			gbc_labelTempoParzPtOrario.gridx = 1;
			gbc_labelTempoParzPtOrario.gridy = 0;
			gbc_labelTempoParzPtOrario.insets = new Insets(10, 10, 10, 10);
			GridBagConstraints gbc_checkBoxTempoParzLavInt = new GridBagConstraints();
			gbc_checkBoxTempoParzLavInt.anchor = GridBagConstraints.WEST;
			gbc_checkBoxTempoParzLavInt.gridwidth = 1;
			gbc_checkBoxTempoParzLavInt.gridx = 0;
			gbc_checkBoxTempoParzLavInt.gridy = 0;
			gbc_checkBoxTempoParzLavInt.insets = new Insets(10, 10, 10, 10);
			panelTempoParz = new MyPanelBase();
			panelTempoParz.setLayout(new GridBagLayout());
			panelTempoParz.setBorderTitle("Tempo parziale");
			panelTempoParz.add(getCheckBoxTempoParzLavInt(), gbc_checkBoxTempoParzLavInt);
			MyLabel labelTempoParzPtOrario = new MyLabel("Part-time orario nel mese");
			panelTempoParz.add(labelTempoParzPtOrario, gbc_labelTempoParzPtOrario);
			panelTempoParz.add(getTextFieldTempoParzPtOrario(), gbc_textFieldTempoParzPtOrario);
		}
		return panelTempoParz;
	}

	/**
	 * One row holding the label and the disabled calculation-type combo; the combo keeps its
	 * natural width because fill is NONE and weightx is 0.
	 */
	private MyPanelBase getPanelAltro() {
		if (panelAltro == null) {
			GridBagConstraints gbc_comboBoxAltroTipoCalcolo = new GridBagConstraints();
			gbc_comboBoxAltroTipoCalcolo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAltroTipoCalcolo.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxAltroTipoCalcolo.gridx = 1;
			gbc_comboBoxAltroTipoCalcolo.gridy = 0;
			gbc_comboBoxAltroTipoCalcolo.weightx = 0.0;
			gbc_comboBoxAltroTipoCalcolo.fill = GridBagConstraints.NONE; // per evitare di prendere il massimo spazio
			GridBagConstraints gbc_labelAltroTipoCalcolo = new GridBagConstraints();
			gbc_labelAltroTipoCalcolo.anchor = GridBagConstraints.WEST;
			gbc_labelAltroTipoCalcolo.gridx = 0;
			gbc_labelAltroTipoCalcolo.gridy = 0;
			gbc_labelAltroTipoCalcolo.insets = new Insets(10, 10, 10, 10);
			panelAltro = new MyPanelBase();
			panelAltro.setLayout(new GridBagLayout());
			panelAltro.setBorderTitle("Altro");
			MyLabel labelAltroTipoCalcolo = new MyLabel("Tipo calcolo retribuzione");
			panelAltro.add(labelAltroTipoCalcolo, gbc_labelAltroTipoCalcolo);
			panelAltro.add(getComboBoxAltroTipoCalcolo(), gbc_comboBoxAltroTipoCalcolo);
		}
		return panelAltro;
	}
}
