/*
 * Shows an options dialog for batch processing of worker positions for one company. The period is
 * either a time interval or a site plus month and year. The constructors build the control panel
 * once through getPanelCenter, then set which dependent options are enabled. On confirm, getCm
 * reads every checkbox and radio group into a GestionePosizioni. That object is handed to a
 * background task while a diagnostics dialog blocks the caller. When the task completes, it writes
 * a closing message and calls the abstract afterDone, which concrete subclasses must supply.
 */
package it.galrodor.paghe.gui.operazionimassive.cedolini;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

/**
 * Subclasses only need to implement afterDone; everything else, from building the controls to
 * launching the task, is done here.
 */
public abstract class DialogElaborazionePosizioni extends MyJDialog {

	/**
	 * Used by elabora2 to log progress lines for workers and positions.
	 */
	private static final Logger LOGGER = Logger.getLogger(DialogElaborazionePosizioni.class.getName());

	/**
	 * Master switch for the options group; enableOptionsAvvisi is driven by its selection, and it
	 * starts selected.
	 */
	private MyCheckBox checkBoxIgnoraAvvisi = null;
	/**
	 * Must be non-null: both constructors read its denomination for the title.
	 */
	private Impresa impresa = null;
	/**
	 * Set only by the month/year constructor; in interval mode it stays null and is never passed
	 * on.
	 */
	private Sedeimpresa sede = null;
	/**
	 * Stays 0 in interval mode; getCm uses mese and anno only when ti is null.
	 */
	private int mese = 0;
	private int anno = 0;
	/**
	 * Package-private; a non-null value makes getCm choose the interval-based GestionePosizioni
	 * constructor.
	 */
	TimeInterval ti = null;
	private MyPanelBase panelCenter = null;
	/**
	 * Each of the three groups makes its three radios mutually exclusive, so each getOption method
	 * sees at most one selected.
	 */
	private final ButtonGroup buttonGroupTredicesima = new ButtonGroup();
	private final ButtonGroup buttonGroupQuattordicesima = new ButtonGroup();
	private final ButtonGroup buttonGroupTrf = new ButtonGroup();
	/**
	 * Its action listener enables or disables checkBoxCaricaPresenze to match its own selection.
	 */
	private MyCheckBox checkBoxCreaPosizioniMancanti = null;
	private MyCheckBox checkBoxCaricaPresenze = null;

	private MyCheckBox checkBoxRielaboraPosChiuse = null;
	private MyCheckBox checkBoxLiquidaRateiFerieResidue= null;
	private MyCheckBox checkBoxLiquidaRestantiRatei= null;
	private MyCheckBox checkBoxCalcolaIrpef = null;
	private MyRadioButton radioTredNonCalc = null;
	private MyRadioButton radioTredFoglioPaga = null;
	private MyRadioButton radioTredFoglioSep = null;
	private MyRadioButton radioQuattNonCalc = null;
	private MyRadioButton radioQuattFoglioPaga = null;
	private MyRadioButton radioQuattFoglioSep = null;
	private MyRadioButton radioTfrNonCalc = null;
	private MyRadioButton radioTfrFoglioPaga = null;
	private MyRadioButton radioTfrFoglioSep = null;

	/**
	 * Interval mode: sede stays null, and mese and anno stay 0. The enableOptions calls must
	 * follow getPanelCenter, because the controls they touch are created there and would still be
	 * null before it.
	 */
	public DialogElaborazionePosizioni(Impresa impresa, TimeInterval ti) {
		this.impresa = impresa;
		this.ti = ti;
		this.addPanelCenter(this.getPanelCenter()); 
		this.setSize(800, 700);
		String title = null;
		title = "Elaborazione posizioni - " + this.impresa.getDenominazione() + " - " + this.ti.toString2();
		this.setDialogTitle(title);
		// Starts disabled to match the creation checkbox, which starts unselected.
		this.enableOptionsPosizioni(false);
		// Enabled to match checkBoxIgnoraAvvisi, which starts selected, so the initial state
		// agrees with the checkbox before any click.
		this.enableOptionsAvvisi(true);
	}
	
	/**
	 * Month/year mode: ti stays null, so getCm takes the site, year and month path. The title
	 * turns mese into its Italian name in lower case, followed by the year.
	 */
	public DialogElaborazionePosizioni(Impresa impresa, Sedeimpresa sede, int mese, int anno) {
		this.impresa = impresa;
		this.sede = sede;
		this.mese = mese;
		this.anno = anno;
		this.addPanelCenter(this.getPanelCenter()); 
		this.setSize(800, 700);
		String title = null;
		title = "Elaborazione posizioni - " + this.impresa.getDenominazione() + " - " + ItalianBusinessCalendar.month2StringIt(this.mese).toLowerCase() + " " + this.anno ;
		this.setDialogTitle(title);
		this.enableOptionsPosizioni(false);
		this.enableOptionsAvvisi(true);
	}

	/**
	 * Builds the panel only on the first call and returns the same instance afterwards. It holds
	 * two stacked sections: the creation options in row 0 and the options section in row 1.
	 */
	@Override
	public MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			final GridBagLayout gbl_panelCenter = new GridBagLayout();
			// A single column with weight 1.0 lets both sections stretch across the dialog's
			// width.
			gbl_panelCenter.columnWeights = new double[]{1.0};
			panelCenter.setLayout(gbl_panelCenter);
			
			MyPanelBase panelGenerale = new MyPanelBase();
			GridBagConstraints gbc_panelGenerale = new GridBagConstraints();
			gbc_panelGenerale.insets = new Insets(0, 0, 5, 0);
			gbc_panelGenerale.fill = GridBagConstraints.BOTH;
			gbc_panelGenerale.gridx = 0;
			gbc_panelGenerale.gridy = 0;
			panelCenter.add(panelGenerale, gbc_panelGenerale);
			GridBagLayout gbl_panelGenerale = new GridBagLayout();
			gbl_panelGenerale.columnWidths = new int[]{0, 0};
			gbl_panelGenerale.rowHeights = new int[]{0, 0, 0};
			// The trailing Double.MIN_VALUE entries are the usual GridBagLayout padding slot after
			// the real columns and rows.
			gbl_panelGenerale.columnWeights = new double[]{1.0, Double.MIN_VALUE};
			gbl_panelGenerale.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			panelGenerale.setLayout(gbl_panelGenerale);
			
			checkBoxCreaPosizioniMancanti = new MyCheckBox("Crea automaticamente le posizioni mensili mancanti (solo per subordinati)");
			// Keeps the dependent presence checkbox enabled only while automatic creation is
			// selected.
			checkBoxCreaPosizioniMancanti.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DialogElaborazionePosizioni.this.enableOptionsPosizioni(DialogElaborazionePosizioni.this.checkBoxCreaPosizioniMancanti.isSelected());
				}
			});
			GridBagConstraints gbc_checkBoxCreaPosizioniMancanti = new GridBagConstraints();
			gbc_checkBoxCreaPosizioniMancanti.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCreaPosizioniMancanti.insets = new Insets(0, 0, 5, 0);
			gbc_checkBoxCreaPosizioniMancanti.gridx = 0;
			gbc_checkBoxCreaPosizioniMancanti.gridy = 0;
			panelGenerale.add(checkBoxCreaPosizioniMancanti, gbc_checkBoxCreaPosizioniMancanti);
						
			checkBoxCaricaPresenze = new MyCheckBox("Carica presenze da orario di lavoro (solo per posizioni create in automatico)");
			// Starts disabled but selected. isSelected ignores the enabled state, so getCm passes
			// true to setCaricaPresenzeDaOrario even when creation stays off.
			checkBoxCaricaPresenze.setEnabled(false);
			checkBoxCaricaPresenze.setSelected(true);
			GridBagConstraints gbc_checkBoxCaricaPresenze = new GridBagConstraints();
			// The 20-pixel left inset indents the option under the checkbox it depends on.
			gbc_checkBoxCaricaPresenze.insets = new Insets(0, 20, 0, 0);
			gbc_checkBoxCaricaPresenze.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCaricaPresenze.gridx = 0;
			gbc_checkBoxCaricaPresenze.gridy = 1;
			panelGenerale.add(checkBoxCaricaPresenze, gbc_checkBoxCaricaPresenze);			
			
			MyPanelBase panelAvvisi = new MyPanelBase();
			GridBagConstraints gbc_panelAvvisi = new GridBagConstraints();
			gbc_panelAvvisi.fill = GridBagConstraints.BOTH;
			gbc_panelAvvisi.gridx = 0;
			gbc_panelAvvisi.gridy = 1;
			panelCenter.add(panelAvvisi, gbc_panelAvvisi);
						
			GridBagLayout gbl_panelAvvisi = new GridBagLayout();
			gbl_panelAvvisi.columnWidths = new int[]{0, 0, 0, 0};
			gbl_panelAvvisi.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
			gbl_panelAvvisi.columnWeights = new double[]{1.0, 1.0, 1.0, Double.MIN_VALUE};
			gbl_panelAvvisi.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
			panelAvvisi.setLayout(gbl_panelAvvisi);
						
			checkBoxIgnoraAvvisi = new MyCheckBox("Ignora avvisi");
			// Selected by default, so the dependent options below start enabled; unticking it
			// disables all of them.
			checkBoxIgnoraAvvisi.setSelected(true);
			checkBoxIgnoraAvvisi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Passes the new selection straight to enableOptionsAvvisi, so the dependent
					// controls follow each click.
					DialogElaborazionePosizioni.this.enableOptionsAvvisi(DialogElaborazionePosizioni.this.checkBoxIgnoraAvvisi.isSelected());
				}
			});
			GridBagConstraints gbc_checkBoxIgnoraAvvisi = new GridBagConstraints();
			gbc_checkBoxIgnoraAvvisi.anchor = GridBagConstraints.WEST;
			gbc_checkBoxIgnoraAvvisi.insets = new Insets(0, 0, 5, 5);
			gbc_checkBoxIgnoraAvvisi.gridx = 0;
			gbc_checkBoxIgnoraAvvisi.gridy = 0;
			panelAvvisi.add(checkBoxIgnoraAvvisi, gbc_checkBoxIgnoraAvvisi);

			// Placed at gridy 2, which leaves row 1 empty. Row heights are 0 there, so the empty
			// row takes no space.
			checkBoxRielaboraPosChiuse = new MyCheckBox("Rielabora posizioni chiuse");
			GridBagConstraints gbc_checkBoxRielaboraPosChiuse = new GridBagConstraints();
			gbc_checkBoxRielaboraPosChiuse.anchor = GridBagConstraints.WEST;
			gbc_checkBoxRielaboraPosChiuse.insets = new Insets(0, 20, 5, 5);
			gbc_checkBoxRielaboraPosChiuse.gridx = 0;
			gbc_checkBoxRielaboraPosChiuse.gridy = 2;
			panelAvvisi.add(checkBoxRielaboraPosChiuse, gbc_checkBoxRielaboraPosChiuse);
			// Starts selected. As with every control here, getCm forwards this value even while
			// the control is disabled.
			checkBoxRielaboraPosChiuse.setSelected(true);
			
			checkBoxLiquidaRateiFerieResidue = new MyCheckBox("Liquida ratei ferie residue");
			GridBagConstraints gbc_checkBoxLiquidaRateiFerieResidue = new GridBagConstraints();
			gbc_checkBoxLiquidaRateiFerieResidue.anchor = GridBagConstraints.WEST;
			gbc_checkBoxLiquidaRateiFerieResidue.insets = new Insets(0, 20, 5, 5);
			gbc_checkBoxLiquidaRateiFerieResidue.gridx = 0;
			gbc_checkBoxLiquidaRateiFerieResidue.gridy = 3;
			panelAvvisi.add(checkBoxLiquidaRateiFerieResidue, gbc_checkBoxLiquidaRateiFerieResidue);
			
			checkBoxLiquidaRestantiRatei = new MyCheckBox("Liquida i restanti ratei");
			GridBagConstraints gbc_checkBoxLiquidaRestantiRatei = new GridBagConstraints();
			gbc_checkBoxLiquidaRestantiRatei.anchor = GridBagConstraints.WEST;
			gbc_checkBoxLiquidaRestantiRatei.insets = new Insets(0, 20, 5, 5);
			gbc_checkBoxLiquidaRestantiRatei.gridx = 0;
			gbc_checkBoxLiquidaRestantiRatei.gridy = 4;
			panelAvvisi.add(checkBoxLiquidaRestantiRatei, gbc_checkBoxLiquidaRestantiRatei);
			
			checkBoxCalcolaIrpef = new MyCheckBox("Calcola conguaglio irpef (fine anno o fine rapporto)");
			GridBagConstraints gbc_checkBoxCalcolaIrpef = new GridBagConstraints();
			gbc_checkBoxCalcolaIrpef.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCalcolaIrpef.insets = new Insets(0, 20, 5, 5);
			gbc_checkBoxCalcolaIrpef.gridx = 0;
			gbc_checkBoxCalcolaIrpef.gridy = 5;
			panelAvvisi.add(checkBoxCalcolaIrpef, gbc_checkBoxCalcolaIrpef);			
		
			// The Tfr, Tredicesima and Quattordicesima panels share row 6 in columns 0, 1 and 2.
			// The equal 1.0 column weights split the width evenly.
			MyPanelBase panelTfr = new MyPanelBase();
			GridBagConstraints gbc_panelTfr = new GridBagConstraints();
			gbc_panelTfr.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelTfr.insets = new Insets(0, 20, 5, 5);
			gbc_panelTfr.gridx = 0;
			gbc_panelTfr.gridy = 6;
			panelAvvisi.add(panelTfr, gbc_panelTfr);
			panelTfr.setBorderTitle("Tfr");
			GridBagLayout gbl_panelTfr = new GridBagLayout();
			gbl_panelTfr.columnWidths = new int[]{0, 0};
			gbl_panelTfr.rowHeights = new int[]{0, 0, 0, 0};
			gbl_panelTfr.columnWeights = new double[]{1.0, Double.MIN_VALUE};
			gbl_panelTfr.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
			panelTfr.setLayout(gbl_panelTfr);
			
			radioTfrNonCalc = new MyRadioButton("Non calcolare");
			// buttonGroupTrf is the group for the Tfr radios; the other two groups hold the
			// Tredicesima and Quattordicesima radios.
			this.buttonGroupTrf.add(radioTfrNonCalc);
			GridBagConstraints gbc_radioTfrNonCalc = new GridBagConstraints();
			gbc_radioTfrNonCalc.anchor = GridBagConstraints.WEST;
			gbc_radioTfrNonCalc.insets = new Insets(0, 0, 5, 0);
			gbc_radioTfrNonCalc.gridx = 0;
			gbc_radioTfrNonCalc.gridy = 0;
			panelTfr.add(radioTfrNonCalc, gbc_radioTfrNonCalc);			
			
			radioTfrFoglioPaga = new MyRadioButton("Calcola su foglio paga mensile");
			// The default choice, which getOptionTfr maps to 0.
			radioTfrFoglioPaga.setSelected(true);
			this.buttonGroupTrf.add(radioTfrFoglioPaga);
			GridBagConstraints gbc_radioTfrFoglioPaga = new GridBagConstraints();
			gbc_radioTfrFoglioPaga.anchor = GridBagConstraints.WEST;
			gbc_radioTfrFoglioPaga.insets = new Insets(0, 0, 5, 0);
			gbc_radioTfrFoglioPaga.gridx = 0;
			gbc_radioTfrFoglioPaga.gridy = 1;
			panelTfr.add(radioTfrFoglioPaga, gbc_radioTfrFoglioPaga);			
			
			radioTfrFoglioSep = new MyRadioButton("Calcola su foglio separato");
			this.buttonGroupTrf.add(radioTfrFoglioSep);
			GridBagConstraints gbc_radioTfrFoglioSep = new GridBagConstraints();
			gbc_radioTfrFoglioSep.anchor = GridBagConstraints.WEST;
			gbc_radioTfrFoglioSep.gridx = 0;
			gbc_radioTfrFoglioSep.gridy = 2;
			panelTfr.add(radioTfrFoglioSep, gbc_radioTfrFoglioSep);						
			
			MyPanelBase panelTredicesime = new MyPanelBase();
			GridBagConstraints gbc_panelTredicesime = new GridBagConstraints();
			gbc_panelTredicesime.insets = new Insets(0, 0, 5, 5);
			gbc_panelTredicesime.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelTredicesime.gridx = 1;
			gbc_panelTredicesime.gridy = 6;
			panelAvvisi.add(panelTredicesime, gbc_panelTredicesime);
			panelTredicesime.setBorderTitle("Tredicesima");
			GridBagLayout gbl_panelTredicesime = new GridBagLayout();
			gbl_panelTredicesime.columnWidths = new int[]{0, 0};
			gbl_panelTredicesime.rowHeights = new int[]{0, 0, 0, 0};
			gbl_panelTredicesime.columnWeights = new double[]{1.0, Double.MIN_VALUE};
			gbl_panelTredicesime.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
			panelTredicesime.setLayout(gbl_panelTredicesime);
			
			radioTredNonCalc = new MyRadioButton("Non calcolare");
			this.buttonGroupTredicesima.add(radioTredNonCalc);
			GridBagConstraints gbc_radioTredNonCalc = new GridBagConstraints();
			gbc_radioTredNonCalc.anchor = GridBagConstraints.WEST;
			gbc_radioTredNonCalc.insets = new Insets(0, 0, 5, 0);
			gbc_radioTredNonCalc.gridx = 0;
			gbc_radioTredNonCalc.gridy = 0;
			panelTredicesime.add(radioTredNonCalc, gbc_radioTredNonCalc);			
			
			radioTredFoglioPaga = new MyRadioButton("Calcola su foglio paga mensile");
			// The default choice, which getOptionTredicesima maps to 0.
			radioTredFoglioPaga.setSelected(true);
			this.buttonGroupTredicesima.add(radioTredFoglioPaga);
			GridBagConstraints gbc_radioTredFoglioPaga = new GridBagConstraints();
			gbc_radioTredFoglioPaga.anchor = GridBagConstraints.WEST;
			gbc_radioTredFoglioPaga.insets = new Insets(0, 0, 5, 0);
			gbc_radioTredFoglioPaga.gridx = 0;
			gbc_radioTredFoglioPaga.gridy = 1;
			panelTredicesime.add(radioTredFoglioPaga, gbc_radioTredFoglioPaga);			
			
			radioTredFoglioSep = new MyRadioButton("Calcola su foglio separato");
			this.buttonGroupTredicesima.add(radioTredFoglioSep);
			GridBagConstraints gbc_radioTredFoglioSep = new GridBagConstraints();
			gbc_radioTredFoglioSep.anchor = GridBagConstraints.WEST;
			gbc_radioTredFoglioSep.gridx = 0;
			gbc_radioTredFoglioSep.gridy = 2;
			panelTredicesime.add(radioTredFoglioSep, gbc_radioTredFoglioSep);						
			
			MyPanelBase panelQuattordicesima = new MyPanelBase();
			GridBagConstraints gbc_panelQuattordicesima = new GridBagConstraints();
			gbc_panelQuattordicesima.insets = new Insets(0, 0, 5, 0);
			gbc_panelQuattordicesima.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelQuattordicesima.gridx = 2;
			gbc_panelQuattordicesima.gridy = 6;
			panelAvvisi.add(panelQuattordicesima, gbc_panelQuattordicesima);
			panelQuattordicesima.setBorderTitle("Quattordicesima");
			GridBagLayout gbl_panelQuattordicesima = new GridBagLayout();
			gbl_panelQuattordicesima.columnWidths = new int[]{0, 0};
			gbl_panelQuattordicesima.rowHeights = new int[]{0, 0, 0, 0};
			gbl_panelQuattordicesima.columnWeights = new double[]{1.0, Double.MIN_VALUE};
			gbl_panelQuattordicesima.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
			panelQuattordicesima.setLayout(gbl_panelQuattordicesima);
			
			radioQuattNonCalc = new MyRadioButton("Non calcolare");
			this.buttonGroupQuattordicesima.add(radioQuattNonCalc);
			GridBagConstraints gbc_radioQuattNonCalc = new GridBagConstraints();
			gbc_radioQuattNonCalc.anchor = GridBagConstraints.WEST;
			gbc_radioQuattNonCalc.insets = new Insets(0, 0, 5, 0);
			gbc_radioQuattNonCalc.gridx = 0;
			gbc_radioQuattNonCalc.gridy = 0;
			panelQuattordicesima.add(radioQuattNonCalc, gbc_radioQuattNonCalc);			
			
			radioQuattFoglioPaga = new MyRadioButton("Calcola su foglio paga mensile");
			// The default choice, which getOptionQuattordicesima maps to 0.
			radioQuattFoglioPaga.setSelected(true);
			this.buttonGroupQuattordicesima.add(radioQuattFoglioPaga);
			GridBagConstraints gbc_radioQuattFoglioPaga = new GridBagConstraints();
			gbc_radioQuattFoglioPaga.anchor = GridBagConstraints.WEST;
			gbc_radioQuattFoglioPaga.insets = new Insets(0, 0, 5, 0);
			gbc_radioQuattFoglioPaga.gridx = 0;
			gbc_radioQuattFoglioPaga.gridy = 1;
			panelQuattordicesima.add(radioQuattFoglioPaga, gbc_radioQuattFoglioPaga);			
			
			radioQuattFoglioSep = new MyRadioButton("Calcola su foglio separato");
			this.buttonGroupQuattordicesima.add(radioQuattFoglioSep);
			GridBagConstraints gbc_radioQuattFoglioSep = new GridBagConstraints();
			gbc_radioQuattFoglioSep.anchor = GridBagConstraints.WEST;
			gbc_radioQuattFoglioSep.gridx = 0;
			gbc_radioQuattFoglioSep.gridy = 2;
			panelQuattordicesima.add(radioQuattFoglioSep, gbc_radioQuattFoglioSep);						

		}
		return panelCenter;
	}
		
	/**
	 * Hides this dialog first and reads the controls through getCm before the task starts. The
	 * task is launched before showDialog, so it runs while the diagnostics dialog blocks this
	 * method. Clearing the status bar and disposing happen only after that dialog is closed.
	 */
	@Override
	public void confirm() {
		this.setVisible(false);
		
		final Dialog_Diagnostica dialogDiag = new Dialog_Diagnostica();
		final PanelDiagnostica panelDiag = dialogDiag.getPanelCenter();
		GalrodorApp.printOnStatusBar("Elaborazione posizioni in corso...");
		// getCm is evaluated here, before the task starts, so the task works on a snapshot of the
		// choices made at confirm time.
		GalrodorApp.runtTask(this.runBackgroundAction(this.getCm(panelDiag), dialogDiag));
		dialogDiag.showDialog(); // Blocco l'esecuzione
		GalrodorApp.printOnStatusBar("");
		dispose();		
	}
	
	/**
	 * Walks every worker from gestPos. For each one it first calls createPosSub, then fetches that
	 * worker's positions and passes each to elaboraPosizione. The try covers a whole worker: an
	 * exception is printed and the loop moves on to the next worker. The remaining positions of
	 * the failing worker are skipped.
	 */
	private void elabora2(GestionePosizioni gestPos) {
		List<Lavoratore> lavoratori = gestPos.getLavoratori();
		// An empty list, as judged by ListUtils.isEmpty, yields a single warning and no
		// processing.
		if(ListUtils.isEmpty(lavoratori)){
			gestPos.writeWarning("Nessun lavoratore");
		}else{
			int countLav = 0;
			int sizeLav = lavoratori.size();
			for(Lavoratore lavoratore : lavoratori){
				try{
					countLav++;
					// The float arithmetic avoids integer division. For worker 1 of 3, 1/3*100
					// gives 33.33, which is logged as 33 after the int cast; with ints it would be
					// 0.
					float percLav = (float)countLav/(float)sizeLav*(float)100;					
					LOGGER.log(Level.INFO, "Elaboro lavoratore #" + countLav + " di " + sizeLav + " ("+(int)percLav+"%)" + "\n");
					gestPos.createPosSub(lavoratore);
					List<Posizionelavoratore> posLavList = gestPos.getPosizioni(lavoratore);
					// A worker with no positions only gets the createPosSub step.
					if(ListUtils.isNotEmpty(posLavList)){
						int countPos = 0;
						int sizePos = posLavList.size();
						for(Posizionelavoratore posLav : posLavList){
							countPos++;
							float percPos = (float)countPos/(float)sizePos*(float)100;
							LOGGER.log(Level.INFO, "Elaboro posizioni #" + countPos + " di " + sizePos + " ("+(int)percPos+"%)" + "\n");
							gestPos.elaboraPosizione(posLav);
						}
					}
				}catch(Exception e){e.printStackTrace();}					
			}
		}		
	}
	
	/**
	 * Only the presence-loading checkbox depends on automatic creation.
	 */
	private void enableOptionsPosizioni(boolean b) {
		this.checkBoxCaricaPresenze.setEnabled(b);
	}

	/**
	 * Toggles all 13 controls under the ignore-warnings box: the four checkboxes and the nine
	 * radios in the three groups.
	 */
	private void enableOptionsAvvisi(boolean b) {
		this.checkBoxRielaboraPosChiuse.setEnabled(b);
		this.checkBoxLiquidaRateiFerieResidue.setEnabled(b);
		this.checkBoxLiquidaRestantiRatei.setEnabled(b);
		this.checkBoxCalcolaIrpef.setEnabled(b);
		this.radioTredNonCalc.setEnabled(b);
		this.radioTredFoglioPaga.setEnabled(b);
		this.radioTredFoglioSep.setEnabled(b);
		this.radioQuattNonCalc.setEnabled(b);
		this.radioQuattFoglioPaga.setEnabled(b);
		this.radioQuattFoglioSep.setEnabled(b);
		this.radioTfrNonCalc.setEnabled(b);
		this.radioTfrFoglioPaga.setEnabled(b);
		this.radioTfrFoglioSep.setEnabled(b);
	}
	
	/**
	 * Maps the choice to 0 for the monthly pay sheet and 1 for a separate sheet. Anything else
	 * gives -1, which covers "Non calcolare" and also the case where no radio is selected.
	 */
	private int getOptionTredicesima() {
		int option = -1;
		if(this.radioTredFoglioPaga.isSelected()){
			option = 0;
		}else if(this.radioTredFoglioSep.isSelected()){
			option = 1;
		}
		return option;
	}
	
	/**
	 * Same mapping as getOptionTredicesima: 0 for the monthly sheet, 1 for a separate sheet, -1
	 * otherwise.
	 */
	private int getOptionQuattordicesima() {
		int option = -1;
		if(this.radioQuattFoglioPaga.isSelected()){
			option = 0;
		}else if(this.radioQuattFoglioSep.isSelected()){
			option = 1;
		}
		return option;
	}
	
	/**
	 * Same mapping applied to the Tfr radios: 0, 1, or -1 when "Non calcolare" or nothing is
	 * selected.
	 */
	private int getOptionTfr() {
		int option = -1;
		if(this.radioTfrFoglioPaga.isSelected()){
			option = 0;
		}else if(this.radioTfrFoglioSep.isSelected()){
			option = 1;
		}
		return option;
	}
	
	/**
	 * A non-null ti selects the interval constructor; otherwise the site constructor is used. That
	 * constructor takes anno before mese, the reverse of this dialog's constructor. Every option
	 * is then copied from the current control state, including controls that are disabled.
	 */
	private GestionePosizioni getCm(PanelDiagnostica panelDiag) {
		GestionePosizioni cm = null;
		if(this.ti != null){
			cm = new GestionePosizioni(panelDiag, this.impresa, this.ti);
		}else{
			cm = new GestionePosizioni(panelDiag, this.impresa, this.sede, this.anno, this.mese);
		}
		cm.setIgnoraAvvisi(this.checkBoxIgnoraAvvisi.isSelected());
		cm.setCreaPosizioniMancanti(this.checkBoxCreaPosizioniMancanti.isSelected());
		cm.setCaricaPresenzeDaOrario(this.checkBoxCaricaPresenze.isSelected());
		cm.setRielaboraPosChiuse(this.checkBoxRielaboraPosChiuse.isSelected());
		cm.setLiquidaRateiRes(this.checkBoxLiquidaRateiFerieResidue.isSelected());
		cm.setLiquidaRateiRes2(this.checkBoxLiquidaRestantiRatei.isSelected());
		cm.setCalcolaIrpef(this.checkBoxCalcolaIrpef.isSelected());
		cm.setOptionTredicesima(this.getOptionTredicesima());
		cm.setOptionQuattordicesima(this.getOptionQuattordicesima());
		cm.setOptionTfr(this.getOptionTfr());
		return cm;
	}

    /**
     * Returns an anonymous BackgroundTaskPdfCedolini subclass bound to cm and dialogDiag. Its
     * afterDone first writes the completion message to the diagnostics output, then delegates to
     * this dialog's abstract afterDone.
     */
    @Action
    public Task runBackgroundAction(final GestionePosizioni cm, final Dialog_Diagnostica dialogDiag) {
        return new BackgroundTaskPdfCedolini(cm, dialogDiag) {
        	@Override
			public void afterDone() {
				cm.writeInfo("Operazione terminata");
				DialogElaborazionePosizioni.this.afterDone(); // Estendo il metodo
        	}
        };
    }
    
    /**
     * Hook for subclasses, run from the task's completion handler after "Operazione terminata" has
     * been written.
     */
    public abstract void afterDone();

}
