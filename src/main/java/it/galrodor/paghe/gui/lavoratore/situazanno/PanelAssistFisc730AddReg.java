/*
 * Shows, for the worker returned by getLavoratore(), the regional surcharge withheld through
 * payroll from July to November of the year after a given income year, together with the credit,
 * debit, residual and interest fields inherited from the master panel. updateFields0 must run
 * first: it stores the income year, derives the following year as annoPosFisc and fills the
 * read-only region field. updateFields then clears the automatic fields, relabels the month
 * headers with annoPosFisc and sums each month's amount from the fiscal positions. It then lets
 * the master fill credits and debits for the M730tipo.getAddizReg() type, and save() uses that
 * same type. The constructor builds the whole grid once, so every field used later already exists.
 */
package it.galrodor.paghe.gui.lavoratore.situazanno;

import it.galrodor.common.logic.ianag.IRegione;
import it.galrodor.paghe.logic.F24Calc;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Regione;
import it.galrodor.paghe.logic.paghe.M730tipo;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;

public class PanelAssistFisc730AddReg extends PanelAssistFisc730AnnoMaster {
    
    /**
     * Month header labels, created lazily by their getters and placed in row 2; updateLabelsMese
     * later adds the year to their text.
     */
    private MyLabel labelLug = null;
    private MyLabel labelAgo = null;
    private MyLabel labelSet = null;
    private MyLabel labelOtt = null;
    private MyLabel labelNov = null;

    /**
     * Read-only region name. It is created inside getPanelCenter, so it exists only after the
     * constructor has run, and only updateFieldRegione writes to it.
     */
    private MyTextField textFieldRegione;
    
    /**
     * Per-month regional surcharge totals in row 3, columns 2 to 6. They are built directly in
     * getPanelCenter rather than lazily, so clearFields depends on the constructor having built
     * the layout.
     */
    private CurrencyFormattedTextField textFieldAddRegRedditoLug = null;
    private CurrencyFormattedTextField textFieldAddRegRedditoAgo = null;
    private CurrencyFormattedTextField textFieldAddRegRedditoSet = null;
    private CurrencyFormattedTextField textFieldAddRegRedditoOtt = null;
    private CurrencyFormattedTextField textFieldAddRegRedditoNov = null;

    /**
     * Income year. It stays 0 until updateFields0 is called, and while it is 0 updateFields only
     * clears the automatic fields and shows nothing.
     */
    private int anno = 0;
    /**
     * Year whose July–November payroll positions are read, always anno + 1. For example, income
     * year 2022 gives 2023.
     */
    private int annoPosFisc = 0;
    
    /**
     * Parent panel passed to the constructor and returned to the master through getParentPanel.
     */
    private PanelAssistFisc730 parentPanel = null;

    

    /**
     * The parent is stored before the layout is built. The layout call creates every field, so
     * later clear and update methods can use them without null checks.
     */
    public PanelAssistFisc730AddReg(PanelAssistFisc730 parentPanel) {     	
        this.parentPanel = parentPanel;
        setTitle("Addizionale regionale");
        addPanel(getPanelCenter());
    }
    
    private MyPanelBase panelCenter = null;
    /**
     * Builds the grid once and returns the cached panel afterwards. Column 0 holds row captions,
     * column 1 totals, and columns 2 to 6 the months July to November. Row 0 is the description, 1
     * the region, 2 the headers, 3 the withheld amounts (no total), 4 credit, 5 debit, 6 residual
     * (total only) and 7 interest (August to November only).
     */
    private MyPanelBase getPanelCenter(){
    	if (panelCenter == null){ 
    		panelCenter = new MyPanelBase();
            panelCenter.setLayout(new GridBagLayout());
            
            GridBagConstraints gbc_labelDesc = new GridBagConstraints();
            gbc_labelDesc.gridwidth = 7; // 7 perche' ci sono 7 colonne         	
            gbc_labelDesc.anchor = GridBagConstraints.WEST;
            gbc_labelDesc.insets = new Insets(10, 10, 5, 10);
            gbc_labelDesc.gridx = 0;
            gbc_labelDesc.gridy = 0;
            panelCenter.add(getLabelDescrizione(), gbc_labelDesc);
                        
			MyLabel labelRegione =  new MyLabel("Regione"); 
			GridBagConstraints gbc_labelRegione = new GridBagConstraints();
			gbc_labelRegione.anchor = GridBagConstraints.WEST;
			gbc_labelRegione.insets = new Insets(5, 10, 5, 10);
			gbc_labelRegione.gridx = 0;
			gbc_labelRegione.gridy = 1;
			panelCenter.add(labelRegione, gbc_labelRegione);    
			
            // Not editable: the region is derived from the worker's data by updateFieldRegione,
            // not typed by the user.
            textFieldRegione = new MyTextField(100);
            textFieldRegione.setEditable(false);
			GridBagConstraints gbc_textFieldRegione = new GridBagConstraints();
			gbc_textFieldRegione.anchor = GridBagConstraints.WEST;
			gbc_textFieldRegione.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRegione.gridx = 1;
			gbc_textFieldRegione.gridy = 1;
			panelCenter.add(textFieldRegione, gbc_textFieldRegione);    

            
            // Header for column 1, which holds only the credit, debit and residual totals. Rows 3
            // and 7 leave this column empty.
            MyLabel labelTotale = new MyLabel("Totale");
            labelTotale.setFontTitle();
            GridBagConstraints gbc_labelTotale = new GridBagConstraints();
            gbc_labelTotale.anchor = GridBagConstraints.WEST;
            gbc_labelTotale.insets = new Insets(5, 10, 5, 10);
            gbc_labelTotale.gridx = 1;
            gbc_labelTotale.gridy = 2;
            panelCenter.add(labelTotale, gbc_labelTotale);
            
            GridBagConstraints gbc_labelLuglio = new GridBagConstraints();
            gbc_labelLuglio.anchor = GridBagConstraints.WEST;
            gbc_labelLuglio.insets = new Insets(5, 10, 5, 10);
            gbc_labelLuglio.gridx = 2;
            gbc_labelLuglio.gridy = 2;
            panelCenter.add(getLabelLug(), gbc_labelLuglio);

            GridBagConstraints gbc_labelAgosto = new GridBagConstraints();
            gbc_labelAgosto.anchor = GridBagConstraints.WEST;
            gbc_labelAgosto.insets = new Insets(5, 10, 5, 10);
            gbc_labelAgosto.gridx = 3;
            gbc_labelAgosto.gridy = 2;
            panelCenter.add(getLabelAgo(), gbc_labelAgosto);
            
            GridBagConstraints gbc_labelSettembre = new GridBagConstraints();
            gbc_labelSettembre.anchor = GridBagConstraints.WEST;
            gbc_labelSettembre.insets = new Insets(5, 10, 5, 10);
            gbc_labelSettembre.gridx = 4;
            gbc_labelSettembre.gridy = 2;
            panelCenter.add(getLabelSet(), gbc_labelSettembre);
            
            GridBagConstraints gbc_labelOttobre = new GridBagConstraints();
            gbc_labelOttobre.anchor = GridBagConstraints.WEST;
            gbc_labelOttobre.insets = new Insets(5, 10, 5, 10);
            gbc_labelOttobre.gridx = 5;
            gbc_labelOttobre.gridy = 2;
            panelCenter.add(getLabelOtt(), gbc_labelOttobre);
            
            GridBagConstraints gbc_labelNovembre = new GridBagConstraints();
            gbc_labelNovembre.anchor = GridBagConstraints.WEST;
            gbc_labelNovembre.insets = new Insets(5, 10, 5, 10);
            gbc_labelNovembre.gridx = 6;
            gbc_labelNovembre.gridy = 2;
            panelCenter.add(getLabelNov(), gbc_labelNovembre);            
               
            
            MyLabel labelAddRegReddito = new MyLabel("Addizionale regionale da reddito lavoro");
            GridBagConstraints gbc_labelAddRegReddito = new GridBagConstraints();
            gbc_labelAddRegReddito.anchor = GridBagConstraints.WEST;
            gbc_labelAddRegReddito.insets = new Insets(5, 10, 5, 10);
            gbc_labelAddRegReddito.gridx = 0;
            gbc_labelAddRegReddito.gridy = 3;
            panelCenter.add(labelAddRegReddito, gbc_labelAddRegReddito);
            
            
            
            // Withheld amounts are computed by updateFieldsRedditiAddReg, so they are read-only.
            // The gridx values 2 to 6 must match the header columns from July to November.
            textFieldAddRegRedditoLug = new CurrencyFormattedTextField(100);
            textFieldAddRegRedditoLug.setEditable(false);
            GridBagConstraints gbc_textFieldAddRegRedditoLug = new GridBagConstraints();
            gbc_textFieldAddRegRedditoLug.anchor = GridBagConstraints.WEST;
            gbc_textFieldAddRegRedditoLug.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAddRegRedditoLug.gridx = 2;
            gbc_textFieldAddRegRedditoLug.gridy = 3;
            panelCenter.add(textFieldAddRegRedditoLug,gbc_textFieldAddRegRedditoLug);

            textFieldAddRegRedditoAgo = new CurrencyFormattedTextField(100);
            textFieldAddRegRedditoAgo.setEditable(false);
            GridBagConstraints gbc_textFieldAddRegRedditoAgo = new GridBagConstraints();
            gbc_textFieldAddRegRedditoAgo.anchor = GridBagConstraints.WEST;
            gbc_textFieldAddRegRedditoAgo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAddRegRedditoAgo.gridx = 3;
            gbc_textFieldAddRegRedditoAgo.gridy = 3;
            panelCenter.add(textFieldAddRegRedditoAgo,gbc_textFieldAddRegRedditoAgo);    
            
            textFieldAddRegRedditoSet = new CurrencyFormattedTextField(100);
            textFieldAddRegRedditoSet.setEditable(false);
            GridBagConstraints gbc_textFieldAddRegRedditoSet = new GridBagConstraints();
            gbc_textFieldAddRegRedditoSet.anchor = GridBagConstraints.WEST;
            gbc_textFieldAddRegRedditoSet.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAddRegRedditoSet.gridx = 4;
            gbc_textFieldAddRegRedditoSet.gridy = 3;
            panelCenter.add(textFieldAddRegRedditoSet,gbc_textFieldAddRegRedditoSet);    
            
            textFieldAddRegRedditoOtt = new CurrencyFormattedTextField(100);
            textFieldAddRegRedditoOtt.setEditable(false);
            GridBagConstraints gbc_textFieldAddRegRedditoOtt = new GridBagConstraints();
            gbc_textFieldAddRegRedditoOtt.anchor = GridBagConstraints.WEST;
            gbc_textFieldAddRegRedditoOtt.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAddRegRedditoOtt.gridx = 5;
            gbc_textFieldAddRegRedditoOtt.gridy = 3;
            panelCenter.add(textFieldAddRegRedditoOtt, gbc_textFieldAddRegRedditoOtt);      
            
            textFieldAddRegRedditoNov = new CurrencyFormattedTextField(100);
            textFieldAddRegRedditoNov.setEditable(false);
            GridBagConstraints gbc_textFieldAddRegRedditoNov = new GridBagConstraints();
            gbc_textFieldAddRegRedditoNov.anchor = GridBagConstraints.WEST;
            gbc_textFieldAddRegRedditoNov.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAddRegRedditoNov.gridx = 6;
            gbc_textFieldAddRegRedditoNov.gridy = 3;
            panelCenter.add(textFieldAddRegRedditoNov, gbc_textFieldAddRegRedditoNov);      
            
            MyLabel labelAddRegCredito = new MyLabel("Credito");
            GridBagConstraints gbcLabelAddRegCredito = new GridBagConstraints();
            gbcLabelAddRegCredito.anchor = GridBagConstraints.WEST;
            gbcLabelAddRegCredito.insets = new Insets(5, 10, 5, 10);
            gbcLabelAddRegCredito.gridx = 0;
            gbcLabelAddRegCredito.gridy = 4;
            panelCenter.add(labelAddRegCredito, gbcLabelAddRegCredito);
            
            
            // The credit and debit totals come from getters that never call setEditable(false),
            // unlike the monthly fields. They therefore keep the component's default editability.
            GridBagConstraints gbcTextFieldAddRegCreditoTot  = new GridBagConstraints();
            gbcTextFieldAddRegCreditoTot.anchor = GridBagConstraints.WEST;
            gbcTextFieldAddRegCreditoTot.insets = new Insets(5, 10, 5, 10);
            gbcTextFieldAddRegCreditoTot.gridx = 1;
            gbcTextFieldAddRegCreditoTot.gridy = 4;
            panelCenter.add(getTextFieldCreditoTot(), gbcTextFieldAddRegCreditoTot);
            
            
            // The credit, debit and interest cells come from the overridden getters below. The
            // master works with these same instances when it fills or saves values.
            GridBagConstraints gbc_textFieldAddRegCreditoLug = new GridBagConstraints();
            gbc_textFieldAddRegCreditoLug.anchor = GridBagConstraints.WEST;
            gbc_textFieldAddRegCreditoLug.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAddRegCreditoLug.gridx = 2;
            gbc_textFieldAddRegCreditoLug.gridy = 4;
            panelCenter.add(getTextFieldCreditoLug(), gbc_textFieldAddRegCreditoLug);
                        
            GridBagConstraints gbc_textFieldAddComCreditoAgo = new GridBagConstraints();
            gbc_textFieldAddComCreditoAgo.anchor = GridBagConstraints.WEST;
            gbc_textFieldAddComCreditoAgo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAddComCreditoAgo.gridx = 3;
            gbc_textFieldAddComCreditoAgo.gridy = 4;
            panelCenter.add(getTextFieldCreditoAgo(), gbc_textFieldAddComCreditoAgo);

            GridBagConstraints gbc_textFieldAddComCreditoSet = new GridBagConstraints();
            gbc_textFieldAddComCreditoSet.anchor = GridBagConstraints.WEST;
            gbc_textFieldAddComCreditoSet.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAddComCreditoSet.gridx = 4;
            gbc_textFieldAddComCreditoSet.gridy = 4;
            panelCenter.add(getTextFieldCreditoSet(), gbc_textFieldAddComCreditoSet);
            
            GridBagConstraints gbc_textFieldAddComCreditoOtt = new GridBagConstraints();
            gbc_textFieldAddComCreditoOtt.anchor = GridBagConstraints.WEST;
            gbc_textFieldAddComCreditoOtt.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAddComCreditoOtt.gridx = 5;
            gbc_textFieldAddComCreditoOtt.gridy = 4;
            panelCenter.add(getTextFieldCreditoOtt(), gbc_textFieldAddComCreditoOtt);
            
            GridBagConstraints gbc_textFieldAddComCreditoNov = new GridBagConstraints();
            gbc_textFieldAddComCreditoNov.anchor = GridBagConstraints.WEST;
            gbc_textFieldAddComCreditoNov.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAddComCreditoNov.gridx = 6;
            gbc_textFieldAddComCreditoNov.gridy = 4;
            panelCenter.add(getTextFieldCreditoNov(), gbc_textFieldAddComCreditoNov);
            
            MyLabel labelAddRegDebito = new MyLabel("Debito");
            GridBagConstraints gbcLabelAddRegDebito = new GridBagConstraints();
            gbcLabelAddRegDebito.anchor = GridBagConstraints.WEST;
            gbcLabelAddRegDebito.insets = new Insets(5, 10, 5, 10);
            gbcLabelAddRegDebito.gridx = 0;
            gbcLabelAddRegDebito.gridy = 5;
            panelCenter.add(labelAddRegDebito, gbcLabelAddRegDebito);
            
            
            GridBagConstraints gbcTextFieldAddRegDebitoTot  = new GridBagConstraints();
            gbcTextFieldAddRegDebitoTot.anchor = GridBagConstraints.WEST;
            gbcTextFieldAddRegDebitoTot.insets = new Insets(5, 10, 5, 10);
            gbcTextFieldAddRegDebitoTot.gridx = 1;
            gbcTextFieldAddRegDebitoTot.gridy = 5;
            panelCenter.add(getTextFieldDebitoTot(), gbcTextFieldAddRegDebitoTot);
            
            
            GridBagConstraints gbc_textFieldAddRegDebitoLug = new GridBagConstraints();
            gbc_textFieldAddRegDebitoLug.anchor = GridBagConstraints.WEST;
            gbc_textFieldAddRegDebitoLug.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAddRegDebitoLug.gridx = 2;
            gbc_textFieldAddRegDebitoLug.gridy = 5;
            panelCenter.add(getTextFieldDebitoLug(), gbc_textFieldAddRegDebitoLug);
                        
            GridBagConstraints gbc_textFieldAddComDebitoAgo = new GridBagConstraints();
            gbc_textFieldAddComDebitoAgo.anchor = GridBagConstraints.WEST;
            gbc_textFieldAddComDebitoAgo.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAddComDebitoAgo.gridx = 3;
            gbc_textFieldAddComDebitoAgo.gridy = 5;
            panelCenter.add(getTextFieldDebitoAgo(), gbc_textFieldAddComDebitoAgo);

            GridBagConstraints gbc_textFieldAddComDebitoSet = new GridBagConstraints();
            gbc_textFieldAddComDebitoSet.anchor = GridBagConstraints.WEST;
            gbc_textFieldAddComDebitoSet.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAddComDebitoSet.gridx = 4;
            gbc_textFieldAddComDebitoSet.gridy = 5;
            panelCenter.add(getTextFieldDebitoSet(), gbc_textFieldAddComDebitoSet);
            
            GridBagConstraints gbc_textFieldAddComDebitoOtt = new GridBagConstraints();
            gbc_textFieldAddComDebitoOtt.anchor = GridBagConstraints.WEST;
            gbc_textFieldAddComDebitoOtt.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAddComDebitoOtt.gridx = 5;
            gbc_textFieldAddComDebitoOtt.gridy = 5;
            panelCenter.add(getTextFieldDebitoOtt(), gbc_textFieldAddComDebitoOtt);
            
            GridBagConstraints gbc_textFieldAddComDebitoNov = new GridBagConstraints();
            gbc_textFieldAddComDebitoNov.anchor = GridBagConstraints.WEST;
            gbc_textFieldAddComDebitoNov.insets = new Insets(5, 10, 5, 10);
            gbc_textFieldAddComDebitoNov.gridx = 6;
            gbc_textFieldAddComDebitoNov.gridy = 5;
            panelCenter.add(getTextFieldDebitoNov(), gbc_textFieldAddComDebitoNov);
            
            MyLabel labelAddRegResiduo = new MyLabel("Residuo");
            GridBagConstraints gbcLabelAddRegResiduo = new GridBagConstraints();
            gbcLabelAddRegResiduo.anchor = GridBagConstraints.WEST;
            gbcLabelAddRegResiduo.insets = new Insets(5, 10, 5, 10);
            gbcLabelAddRegResiduo.gridx = 0;
            gbcLabelAddRegResiduo.gridy = 6;
            panelCenter.add(labelAddRegResiduo, gbcLabelAddRegResiduo);
            
            // The residual has only a total cell, so there are no per-month residual getters
            // placed in this grid.
            GridBagConstraints gbcTextFieldAddRegResiduoTot  = new GridBagConstraints();
            gbcTextFieldAddRegResiduoTot.anchor = GridBagConstraints.WEST;
            gbcTextFieldAddRegResiduoTot.insets = new Insets(5, 10, 5, 10);
            gbcTextFieldAddRegResiduoTot.gridx = 1;
            gbcTextFieldAddRegResiduoTot.gridy = 6;
            panelCenter.add(getTextFieldResiduoTot(), gbcTextFieldAddRegResiduoTot);
                     
            
            // The interest row is the last row, so it uses a bottom inset of 10 instead of 5. It
            // starts at column 3 because there is no July interest cell.
            MyLabel labelIrpefInteressi = new MyLabel("Interessi");
            GridBagConstraints gbc_labelIrpefInteressi = new GridBagConstraints();
            gbc_labelIrpefInteressi.anchor = GridBagConstraints.WEST;
            gbc_labelIrpefInteressi.insets = new Insets(5, 10, 10, 10);
            gbc_labelIrpefInteressi.gridx = 0;
            gbc_labelIrpefInteressi.gridy = 7;
            panelCenter.add(labelIrpefInteressi, gbc_labelIrpefInteressi);
         
            GridBagConstraints gbc_textFieldIrpefInteressiAgo = new GridBagConstraints();
            gbc_textFieldIrpefInteressiAgo.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefInteressiAgo.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldIrpefInteressiAgo.gridx = 3;
            gbc_textFieldIrpefInteressiAgo.gridy = 7;
            panelCenter.add(getTextFieldInteressiAgo(), gbc_textFieldIrpefInteressiAgo);
            
            GridBagConstraints gbc_textFieldIrpefInteressiSet = new GridBagConstraints();
            gbc_textFieldIrpefInteressiSet.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefInteressiSet.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldIrpefInteressiSet.gridx = 4;
            gbc_textFieldIrpefInteressiSet.gridy = 7;
            panelCenter.add(getTextFieldInteressiSet(), gbc_textFieldIrpefInteressiSet);
           
            GridBagConstraints gbc_textFieldIrpefInteressiOtt = new GridBagConstraints();
            gbc_textFieldIrpefInteressiOtt.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefInteressiOtt.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldIrpefInteressiOtt.gridx = 5;
            gbc_textFieldIrpefInteressiOtt.gridy = 7;
            panelCenter.add(getTextFieldInteressiOtt(), gbc_textFieldIrpefInteressiOtt);
    
            GridBagConstraints gbc_textFieldIrpefInteressiNov = new GridBagConstraints();
            gbc_textFieldIrpefInteressiNov.anchor = GridBagConstraints.WEST;
            gbc_textFieldIrpefInteressiNov.insets = new Insets(5, 10, 10, 10);
            gbc_textFieldIrpefInteressiNov.gridx = 6;
            gbc_textFieldIrpefInteressiNov.gridy = 7;
            panelCenter.add(getTextFieldInteressiNov(), gbc_textFieldIrpefInteressiNov);
                        
    	}
        return panelCenter;
    }

    

    /**
     * Each month label getter creates its label once with a bare month name and title font. The
     * same instance is then both placed in the grid and relabeled.
     */
    private MyLabel getLabelLug() {
        if (labelLug == null) {
            labelLug = new MyLabel("Luglio");
            labelLug.setFontTitle();
        }
        return labelLug;
    }

    private MyLabel getLabelAgo() {
        if (labelAgo == null) {
            labelAgo = new MyLabel("Agosto");
            labelAgo.setFontTitle();
        }
        return labelAgo;
    }

    private MyLabel getLabelSet() {
        if (labelSet == null) {
            labelSet = new MyLabel("Settembre");
            labelSet.setFontTitle();
        }
        return labelSet;
    }

    private MyLabel getLabelOtt() {
        if (labelOtt == null) {
            labelOtt = new MyLabel("Ottobre");
            labelOtt.setFontTitle();
        }
        return labelOtt;
    }

    private MyLabel getLabelNov() {
        if (labelNov == null) {
            labelNov = new MyLabel("Novembre");
            labelNov.setFontTitle();
        }
        return labelNov;
    }

    @Override
    protected void updateLabelsMese(int anno) {
        getLabelLug().setText("Luglio " + anno);
        getLabelAgo().setText("Agosto " + anno);
        getLabelSet().setText("Settembre " + anno);
        getLabelOtt().setText("Ottobre " + anno);
        getLabelNov().setText("Novembre " + anno);
    }

    @Override
    public void clearFields() {
    	getTextFieldCreditoTot().clear();
    	getTextFieldDebitoTot().clear();
		textFieldAddRegRedditoLug.clear();
		textFieldAddRegRedditoAgo.clear();
		textFieldAddRegRedditoSet.clear();
		textFieldAddRegRedditoOtt.clear();
		textFieldAddRegRedditoNov.clear();
        clearAutoFields(true);
    }
    
    /**
     * Clears only the region. It is the counterpart of updateFields0, which is the only caller
     * path that refills it.
     */
    public void clearFields0() {
    	textFieldRegione.clear();
    }

    /**
     * Must be called before updateFields, because updateFields reads this.anno and
     * this.annoPosFisc, which are set here. Example: anno 2022 sets annoPosFisc to 2023 and looks
     * up the region for 2023.
     */
    public void updateFields0(int anno){
        this.anno = anno;
        this.annoPosFisc = this.anno + 1;
        updateFieldRegione();               
    }
    
    @Override
    public void updateFields(int anno){
        clearAutoFields(true);
        Lavoratore lav = getLavoratore();
        if (lav != null && this.anno > 0){

            updateLabelsMese(annoPosFisc);
            // Month numbers 7 to 11 are paired with the July to November fields in the same order
            // as the grid columns.
            updateFieldsRedditiAddReg(lav, 7, this.textFieldAddRegRedditoLug);
            updateFieldsRedditiAddReg(lav, 8, this.textFieldAddRegRedditoAgo);
            updateFieldsRedditiAddReg(lav, 9, this.textFieldAddRegRedditoSet);
            updateFieldsRedditiAddReg(lav, 10, this.textFieldAddRegRedditoOtt);
            updateFieldsRedditiAddReg(lav, 11, this.textFieldAddRegRedditoNov);
            // Credit, debit and interest fields are filled by the master for the regional
            // surcharge type. save() uses the same type, so displayed and saved data refer to the
            // same records.
            updateFieldsCreditiDebiti(M730tipo.getAddizReg());
            
        }   
    }
    
    
    /**
     * Clears the field first, so a missing worker, a future year or a null region leaves it blank.
     * The lookup is skipped when annoPosFisc is after the current year. For example, with today in
     * 2024, an income year of 2024 gives annoPosFisc 2025 and an empty field.
     */
    private void updateFieldRegione(){
    	textFieldRegione.clear();
    	Lavoratore lav = getLavoratore();
        if (lav != null && this.annoPosFisc <= DateUtils.getTodayYear()){
			IRegione regione = F24Calc.getRegione(lav, this.annoPosFisc);
			if (regione != null){
				// The cast requires F24Calc.getRegione to return a Regione instance. Any other
				// IRegione implementation would raise a ClassCastException here.
				Regione regioneObj = (Regione) regione;
				textFieldRegione.setText(regioneObj.getDescrizione());
			}
        }
    }

	/**
	 * Finds the worker's payroll position for the given month in annoPosFisc and adds up
	 * getAddizregionale over all its fiscal positions with MathUtils.sumWithNull. For example, two
	 * positions of 30.00 and 12.50 give 42.50. The total starts as null, so a month with no
	 * position or an empty list passes null to the field rather than zero.
	 */
	private void updateFieldsRedditiAddReg(Lavoratore lav, int mese, CurrencyFormattedTextField textFieldAddRegRedditoMese) {
		BigDecimal totAddReg = null;
		Posizionelavoratore posLav = Posizionelavoratore.get(lav, mese, this.annoPosFisc); 
        if (posLav != null){
        	List<Posizionefiscale> posFiscList = Posizionefiscale.getAll(posLav);
        	if (ListUtils.isNotEmpty(posFiscList)){
            	for (Posizionefiscale posFisc : posFiscList){
            		totAddReg = MathUtils.sumWithNull(totAddReg, posFisc.getAddizregionale());
            	}
            }        	
        }
        textFieldAddRegRedditoMese.setBigDecimal(totAddReg);
	}
	
	@Override
	public void save(int meseInizioSel, int numRateSel) {
		M730tipo tipo = M730tipo.getAddizReg();
		save(tipo, meseInizioSel, numRateSel);
	}
	
    @Override
	protected PanelAssistFisc730 getParentPanel() {
		return this.parentPanel;
	}

	

    
	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoTot() {
		if (textFieldCreditoTot == null){
			textFieldCreditoTot = new CurrencyFormattedTextField(100);
		}
		return textFieldCreditoTot;
	}
	
	
	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoTot() {
		if (textFieldDebitoTot == null){
			textFieldDebitoTot = new CurrencyFormattedTextField(100);
		}
		return textFieldDebitoTot;
	}

	
	@Override
	protected CurrencyFormattedTextField getTextFieldResiduoTot() {
        if (textFieldResiduoTot == null) {
        	textFieldResiduoTot = new CurrencyFormattedTextField(100);
        	textFieldResiduoTot.setEditable(false);
        }
		return textFieldResiduoTot;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoLug() {
        if (textFieldCreditoLug == null) {
        	textFieldCreditoLug = new CurrencyFormattedTextField(100);
        	textFieldCreditoLug.setEditable(false);
        }
		return textFieldCreditoLug;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoAgo() {
        if (textFieldCreditoAgo == null) {
        	textFieldCreditoAgo = new CurrencyFormattedTextField(100);
        	textFieldCreditoAgo.setEditable(false);
        }
		return textFieldCreditoAgo;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoSet() {
        if (textFieldCreditoSet == null) {
        	textFieldCreditoSet = new CurrencyFormattedTextField(100);
        	textFieldCreditoSet.setEditable(false);
        }
		return textFieldCreditoSet;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoOtt() {
        if (textFieldCreditoOtt == null) {
        	textFieldCreditoOtt = new CurrencyFormattedTextField(100);
        	textFieldCreditoOtt.setEditable(false);
        }
		return textFieldCreditoOtt;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldCreditoNov() {
        if (textFieldCreditoNov == null) {
        	textFieldCreditoNov = new CurrencyFormattedTextField(100);
        	textFieldCreditoNov.setEditable(false);
        }
		return textFieldCreditoNov;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoLug() {
		if (textFieldDebitoLug == null) {
			textFieldDebitoLug = new CurrencyFormattedTextField(100);
			textFieldDebitoLug.setEditable(false);
		}
		return textFieldDebitoLug;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoAgo() {
		if (textFieldDebitoAgo == null) {
			textFieldDebitoAgo = new CurrencyFormattedTextField(100);
			textFieldDebitoAgo.setEditable(false);
		}
		return textFieldDebitoAgo;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoSet() {
		if (textFieldDebitoSet == null) {
			textFieldDebitoSet = new CurrencyFormattedTextField(100);
			textFieldDebitoSet.setEditable(false);
		}
		return textFieldDebitoSet;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoOtt() {
		if (textFieldDebitoOtt == null) {
			textFieldDebitoOtt = new CurrencyFormattedTextField(100);
			textFieldDebitoOtt.setEditable(false);
		}
		return textFieldDebitoOtt;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldDebitoNov() {
		if (textFieldDebitoNov == null) {
			textFieldDebitoNov = new CurrencyFormattedTextField(100);
			textFieldDebitoNov.setEditable(false);
		}
		return textFieldDebitoNov;
	}
	
	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiAgo() {
		if (textFieldInteressiAgo == null) {
			textFieldInteressiAgo = new CurrencyFormattedTextField(100);
			textFieldInteressiAgo.setEditable(false);
		}
		return textFieldInteressiAgo;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiSet() {
		if (textFieldInteressiSet == null) {
			textFieldInteressiSet = new CurrencyFormattedTextField(100);
			textFieldInteressiSet.setEditable(false);
		}
		return textFieldInteressiSet;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiOtt() {
		if (textFieldInteressiOtt == null) {
			textFieldInteressiOtt = new CurrencyFormattedTextField(100);
			textFieldInteressiOtt.setEditable(false);
		}
		return textFieldInteressiOtt;
	}

	@Override
	protected CurrencyFormattedTextField getTextFieldInteressiNov() {
		if (textFieldInteressiNov == null) {
			textFieldInteressiNov = new CurrencyFormattedTextField(100);
			textFieldInteressiNov.setEditable(false);
		}
		return textFieldInteressiNov;
	}

    @Override
    protected MyLabel getLabelDescrizione() {
    	if (labelDescrizione == null){
    		labelDescrizione = new MyLabel("Descrizione");
    	}
		return labelDescrizione;
	}

	
}
