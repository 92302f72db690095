/*
 * Shows and edits a worker's taxation settings in one Swing panel and stores them in that worker's
 * Profilofiscale. The worker comes from the session: a Subordinato is checked first, then a
 * Parasubordinato. updateFields() first resets every control with clear() and then loads the
 * stored options, falling back to the defaults supplied by Profilofiscale. save() turns the
 * controls back into enum options and commits them. Listeners keep related controls consistent.
 * Choosing the no tax area strategy clears "Applica detrazioni". Clearing "Applica detrazioni"
 * forces the two "non applicare" deduction choices and hides their panels. Tooltips on the income
 * strategy controls are built from an example Cedolino of the same worker.
 */
package it.galrodor.paghe.gui.lavoratore;

import static it.galrodor.paghe.legacy.Global.addHtmlTags;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.GuiPaths;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Mese;
import it.galrodor.paghe.logic.anno.a2014.Altro_2014.OPZIONE_CALCOLO_BONUS_2025;
import it.galrodor.paghe.logic.anno.a2014.Altro_2014.OPZIONE_CALCOLO_BONUS_FISCALE;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleanno;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilofiscale;
import it.galrodor.paghe.logic.paghe.Profilofiscale.OPZIONI_DEDUZIONI;
import it.galrodor.paghe.logic.paghe.Profilofiscale.OPZIONI_GLOBAL_DETRAZIONI;
import it.galrodor.paghe.logic.paghe.Profilofiscale.STRATEGIA_DETRAZ_FAMILIARE;
import it.galrodor.paghe.logic.paghe.Profilofiscale.STRATEGIA_DETRAZ_LAVORO;
import it.galrodor.paghe.logic.paghe.Profilofiscale.STRATEGIA_REDDITO_ANNUO;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxOpzioneCalcoloBonusFiscale;
import it.galrodor.swing.components.comboboxes.ComboBoxOpzioneCalcoloBonusFiscale2;
import it.galrodor.swing.components.comboboxes.ComboBoxOpzioneDeduzioni;
import it.galrodor.swing.components.comboboxes.ComboBoxStrategiaRedditoAnnuo;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;

public class PanelLavConfigFiscalita extends PanelLavConfig {
	
	// *****************************************************************************************
	
	public static final String TITLE = "Tassazione";
	
	// *****************************************************************************************

	private MyPanelBase panelAddizIrpef = null;
	private MyPanelBase panelCalcoloIrpef = null;
	private MyPanelBase panelDetrazIrpef = null;
	private MyPanelBase panelDetrazLavoro = null;
	private MyPanelBase panelStrategiaReddito = null;
	private MyPanelBase panelDetrazFamiglia = null;
	private MyPanelBase panelAltro = null;
	
	/**
	 * Top-level content of the panel. The container with the four upper sub-panels sits in row 0
	 * and the deductions block sits in row 1.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Holds a 2x2 grid: Irpef calculation and additional Irpef in the top row, the income strategy
	 * and "Altro" in the bottom row.
	 */
	private MyPanelBase panelContainer;

	/**
	 * The three strategy radios declared here and radioButtonStrategiaNoTaxArea share one
	 * ButtonGroup. Each of them calls radioUpdated() when clicked.
	 */
	private MyRadioButton radioButtonStrategiaRedditoUltimoMese = null;
	private MyRadioButton radioButtonStrategiaRedditoAnnoPrec = null;	
	private MyRadioButton radioButtonStrategiaRedditoRgf = null;

	/**
	 * These work-deduction radios share a ButtonGroup with the three declared further down. Only
	 * some of the five have a listener that calls updateRadio3().
	 */
	private MyRadioButton radioButtonDetrazLavoroStandard = null;
	private MyRadioButton radioButtonDetrazLavoroNonApplicare = null;
	
	private MyRadioButton radioButtonDetrazFamigliaNonApplicare = null;
	
	/**
	 * The choice between monthly brackets and a fixed rate is not stored as an enum. save() writes
	 * it as a null or non-null aliquotairpef.
	 */
	private MyRadioButton radioButtonCalcoloIrpefScaglioniMensili = null;
	private MyRadioButton radioButtonCalcoloIrpefAliquotaFissa = null;
	
	/**
	 * Riproporz has no action listener. The two "minima" radios call updateRadio3() like the
	 * standard radio does.
	 */
	private MyRadioButton radioButtonDetrazLavoroRiproporz = null;
	private MyRadioButton radioButtonDetrazLavoroMinimaMesiLav = null;
	private MyRadioButton radioButtonDetrazLavoroMinimaCong = null;
	private MyRadioButton radioButtonDetrazFamigliaStandard = null;
	private MyRadioButton radioButtonDetrazFamigliaMesiLav = null;
	private MyRadioButton radioButtonDetrazFamigliaImpFiscAnn = null;
	
	/**
	 * Made invisible in the constructor. It is created selected and disabled, so it only displays
	 * a fixed setting.
	 */
	private MyCheckBox checkBoxCalcoloIrpefParasubScaglioniMensili = null;
	/**
	 * Created selected and disabled, and save() never reads it.
	 */
	private MyCheckBox checkBoxAddizIrpefPosticipaRata = null;
	
	/**
	 * Master switch for all deductions. When unchecked, save() stores _DETRAZ_TUTTE_NON_APPLICARE
	 * together with the "non applicare" options for work and family.
	 */
	private MyCheckBox checkBoxApplicaDetrazioni = null;
	private MyCheckBox checkBoxDetrazFamigliaConiugeAlFiglio = null;

	/**
	 * Read-only display of the previous year's taxable income, filled by updateFields().
	 */
	private MyTextField textFieldStrategiaRedditoAnnoPrec = null;
	
	/**
	 * Lists the strategies held in list. Its value is the one saved when the "ultimo mese" radio
	 * is selected.
	 */
	private ComboBoxStrategiaRedditoAnnuo comboBoxStrategiaRedditoUltimoMese = null;	
	private ComboBoxOpzioneCalcoloBonusFiscale comboBoxAltroModalitaCalcoloBonusIrpef = null;
	private ComboBoxOpzioneDeduzioni comboBoxAltroModalitaDeduzioni;

	/**
	 * Read only by updateTooltip(), which rebuilds the combo tooltip just for the values 1 and 2.
	 */
	private int tipoLavoratore = 0;
	/**
	 * Strategies offered by the combo box. The constructor must assign it before initialize(),
	 * because the combo is built lazily inside initialize() and loads this list only once.
	 */
	private List<Profilofiscale.STRATEGIA_REDDITO_ANNUO> list = new ArrayList<STRATEGIA_REDDITO_ANNUO>();
	
	private PercentFormattedTextField textFieldCalcoloIrpefAliquotaFissa = null;
	
	/**
	 * Example payslip for the current worker, rebuilt on each updateFields(). getExample() and
	 * getExample2() read it to fill tooltips, and they add no figures while it is null.
	 */
	private Cedolino cedolinoEsempio = null;
	/**
	 * Enabled only for a Subordinato that is not tempo indeterminato. The same condition gates the
	 * write in save().
	 */
	private MyCheckBox checkBoxAltroSoggIrap;
	private MyRadioButton radioButtonStrategiaNoTaxArea;
	private MyLabel mlblBonusFiscale;
	private ComboBoxOpzioneCalcoloBonusFiscale2 comboBoxAltroModalitaCalcoloBonus2025;
	/**
	 * Wraps the single "Non applicare" box, stored as opzioneulterioredetraz.
	 */
	private MyPanelBase panelUlterioreDetraz;
	private JCheckBox chckbxNoUlteriore;

	/**
	 * Delegates to Profilofiscale.getOrCreate, so callers get an existing or new fiscal profile
	 * for the worker profile.
	 */
	private Profilofiscale getProfilofiscale(Profilolavoratore profiloLav) {
		return Profilofiscale.getOrCreate(profiloLav);
	}

	// *****************************************************************************************
	
	public PanelLavConfigFiscalita(int tipoLavoratore) {
		// Any value other than 1, including 2, gets the list meant for parasubordinati.
		super(tipoLavoratore);
		if(tipoLavoratore==1) {
			this.list = STRATEGIA_REDDITO_ANNUO.getListForSub();
		} else {
			this.list = STRATEGIA_REDDITO_ANNUO.getListForPara();
		}		
		// These visibility settings are made before initialize() adds the panels. Each getter
		// builds its widget on first call, so later layout code reuses these same instances.
		getRadioButtonCalcoloIrpefScaglioniMensili().setVisible(true);
		getRadioButtonCalcoloIrpefAliquotaFissa().setVisible(true);
		getTextFieldCalcoloIrpefAliquotaFissa().setVisible(true);
		getCheckBoxCalcoloIrpefParasubScaglioniMensili().setVisible(false);
		// Builds the widget tree and the button groups. The list field must already be set at this
		// point.
		initialize();
	}

	// *****************************************************************************************
	
	private void initialize() {
		// Each ButtonGroup makes its radios mutually exclusive. Selecting one through
		// setSelected(true) drops the previous choice in that group, and updateFields() relies on
		// this. The Calcolo Irpef pair forms its own group, so a fixed rate and monthly brackets
		// can't both be selected.
		this.setTitle(TITLE);
		this.addPanel(this.getPanelCenter());		
		ButtonGroup bg = new ButtonGroup();
		bg.add(this.getRadioButtonStrategiaRedditoUltimoMese());
		bg.add(this.getRadioButtonStrategiaRedditoAnnoPrec());
		bg.add(this.getRadioButtonStrategiaRedditoRgf());
		bg.add(this.getRadioButtonStrategiaNoTaxArea());
		ButtonGroup bg2 = new ButtonGroup();
		bg2.add(this.getRadioButtonDetrazLavoroStandard());
		bg2.add(this.getRadioButtonDetrazLavoroRiproporz());
		bg2.add(this.getRadioButtonDetrazLavoroNonApplicare());
		bg2.add(this.getRadioButtonDetrazLavoroMinimaMesiLav());
		bg2.add(this.getRadioButtonDetrazLavoroMinimaCong());
		ButtonGroup bg4 = new ButtonGroup();
		bg4.add(this.getRadioButtonDetrazFamigliaStandard());
		bg4.add(this.getRadioButtonDetrazFamigliaNonApplicare());
		bg4.add(this.getRadioButtonDetrazFamigliaMesiLav());
		bg4.add(this.getRadioButtonDetrazFamigliaImpFiscAnn());
		ButtonGroup bg5 = new ButtonGroup();
		bg5.add(this.getRadioButtonCalcoloIrpefScaglioniMensili());
		bg5.add(this.getRadioButtonCalcoloIrpefAliquotaFissa());
	}

	// *****************************************************************************************
	
	private MyPanelBase getPanelCenter() {
		// Built once and cached. GridBag row 0 holds the four-panel container and row 1 holds the
		// deductions block, both filling their cells.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelContainer = new GridBagConstraints();
			gbc_panelContainer.fill = GridBagConstraints.BOTH;
			gbc_panelContainer.insets = new Insets(10, 10, 5, 10);
			gbc_panelContainer.gridx = 0;
			gbc_panelContainer.gridy = 0;
			panelCenter.add(getPanelContainer(), gbc_panelContainer);
			GridBagConstraints gbc_panelDetrazIrpef = new GridBagConstraints();
			gbc_panelDetrazIrpef.fill = GridBagConstraints.BOTH;
			gbc_panelDetrazIrpef.insets = new Insets(5, 10, 10, 10);
			gbc_panelDetrazIrpef.gridx = 0;
			gbc_panelDetrazIrpef.gridy = 1;
			panelCenter.add(getPanelDetrazIrpef(), gbc_panelDetrazIrpef);			
		}
		return panelCenter;
	}

	// *****************************************************************************************
	
	private void clear() {
		// Puts every control back to its default: monthly brackets, standard work and family
		// deductions, deductions applied, the "ultimo mese" strategy and reset combos. Because the
		// grouped radios change only through setSelected(true), the setSelected(false) lines don't
		// clear the group choice. The Irap box is also disabled here, so it stays off unless
		// updateFields() re-enables it for a fixed-term subordinato.
		this.getRadioButtonCalcoloIrpefScaglioniMensili().setSelected(true);
		this.getRadioButtonCalcoloIrpefAliquotaFissa().setSelected(false);
		this.getTextFieldCalcoloIrpefAliquotaFissa().clear();
		this.getRadioButtonDetrazLavoroStandard().setSelected(true);
		this.getRadioButtonDetrazLavoroRiproporz().setSelected(false);
		this.getRadioButtonDetrazLavoroNonApplicare().setSelected(false);
		this.getRadioButtonDetrazLavoroMinimaMesiLav().setSelected(false);
		this.getRadioButtonDetrazLavoroMinimaCong().setSelected(false);
		this.getCheckBoxApplicaDetrazioni().setSelected(true);
		this.getRadioButtonStrategiaRedditoUltimoMese().setSelected(true);
		this.getRadioButtonStrategiaRedditoAnnoPrec().setSelected(false);
		this.getRadioButtonStrategiaRedditoRgf().setSelected(false);
		this.getRadioButtonStrategiaNoTaxArea().setSelected(false);
		this.getRadioButtonDetrazFamigliaStandard().setSelected(true);
		this.getRadioButtonDetrazFamigliaNonApplicare().setSelected(false);
		this.getRadioButtonDetrazFamigliaMesiLav().setSelected(false);
		this.getRadioButtonDetrazFamigliaImpFiscAnn().setSelected(false);
		this.getTextFieldStrategiaRedditoAnnoPrec().clear();
		this.getComboBoxStrategiaRedditoUltimoMese().reset();
		this.getComboBoxAltroModalitaCalcoloBonusIrpef().reset();
		this.getComboBoxAltroModalitaCalcoloBonus2025().reset();
		this.getCheckBoxDetrazFamigliaConiugeAlFiglio().setSelected(false);
		this.getCheckBoxAltroSoggIrap().setSelected(false);
		this.getCheckBoxAltroSoggIrap().setEnabled(false);
		this.getChckbxNoUlteriore().setSelected(false);		
	}

	// *****************************************************************************************
	
	public void updateFields() {
		// Starts from clear(), so when no worker is selected in the session the panel shows the
		// defaults and not the previous worker's data.
		clear();
		Profilolavoratore profiloLav = getProfiloLavoratore();
		if (profiloLav != null) {
			Lavoratore lav = profiloLav.getLavoratore();
			Profilofiscale profilofiscale = getProfilofiscale(profiloLav);			
			
			// Must be built before radioUpdated() runs below, because the RGF tooltip produced by
			// getExample2() reads this payslip.
			this.cedolinoEsempio = creaCedolinoEsempioPerTooltip(lav);
			
			boolean b = false;
			boolean b2 = false;
			boolean b3 = false;
			boolean b4 = false;
			
			// Parasubordinati can't use the RGF strategy and only they can choose no tax area. For
			// a subordinato the rule is reversed.
			if(profiloLav.getLavoratore().isParasubordinato()) {
				this.getRadioButtonStrategiaRedditoRgf().setEnabled(false);
				this.getRadioButtonStrategiaNoTaxArea().setEnabled(true);
			} else {			
				this.getRadioButtonStrategiaRedditoRgf().setEnabled(true);	
				this.getRadioButtonStrategiaNoTaxArea().setEnabled(false);
			}
			
			// The stored strategy, or a default that depends on the worker, is also pushed into
			// the combo. When the strategy is one of the other three, radioUpdated() resets the
			// combo again afterwards.
			STRATEGIA_REDDITO_ANNUO intIdstrategia = Profilofiscale.getOpzioneRedditoPresuntoOrDef(lav, profilofiscale);
			this.getComboBoxStrategiaRedditoUltimoMese().setStrategiaRedditoAnnuo(intIdstrategia);

			// Turns the strategy into exactly one true flag. Every value not named here, such as
			// one of the combo's monthly options, selects the "ultimo mese" radio.
			if (intIdstrategia == Profilofiscale.STRATEGIA_REDDITO_ANNUO.REDDITO_ANNO_PREC) {
				b = true;
			} else if (intIdstrategia == Profilofiscale.STRATEGIA_REDDITO_ANNUO.RGF_ANNO_X_PT_CONTRATTUALE) {
				b3 = true;
			} else if (intIdstrategia == Profilofiscale.STRATEGIA_REDDITO_ANNUO.NO_TAX_AREA) {
				b4 = true;
			} else {
				b2 = true;
			}
			this.getRadioButtonStrategiaRedditoAnnoPrec().setSelected(b);
			this.getRadioButtonStrategiaRedditoUltimoMese().setSelected(b2);
			this.getRadioButtonStrategiaRedditoRgf().setSelected(b3);
			this.getRadioButtonStrategiaNoTaxArea().setSelected(b4);
			// setSelected does not fire ActionListeners, so the tooltip, combo and "Applica
			// detrazioni" updates are triggered here by hand. radioUpdated() also re-checks
			// "Applica detrazioni", and the stored global option set further down overrides that
			// result.
			radioUpdated();
									                                
			Money redditoImponibileAnnuoPresunto = null;
			// Reads the fiscal position for the year before the current one. The income shown is
			// element 1 of the list returned for month 12. A missing position or a null list
			// leaves the value null, and a list shorter than 2 only prints an error.
			Posizionefiscaleanno pfaAnnoPrec = Posizionefiscaleanno.get(lav, DateUtils.getAnnoCorrente() - 1);
			if (pfaAnnoPrec != null) {
				final List<Money> list = pfaAnnoPrec.getImponibileIrpefEffettivoPiuCustom(12);
				if (list != null) {
					if(list.size()<2) {
						System.out.println("ERROR: List size is " + list.size() + " expected >= 2");
					} else {
						redditoImponibileAnnuoPresunto = list.get(1);
					}
				}
			}								
			// A null Money is passed straight to Money.formatAsString, so whatever it returns for
			// null is shown when no previous-year figure exists.
			String txt = Money.formatAsString(redditoImponibileAnnuoPresunto);
			this.getTextFieldStrategiaRedditoAnnoPrec().setText(txt);
			boolean b21 = false;
			boolean b21b = false;
			boolean b22 = false;
			boolean b23 = false;
			boolean b24 = false;
			boolean b12 = false;
			boolean b31 = false;
			boolean b32 = false;
			boolean b33 = false;
			boolean b34 = false;
			// Maps the five work-deduction strategies to flags. If the option matches none of
			// them, every flag stays false and the standard radio keeps the selection made by
			// clear().
			STRATEGIA_DETRAZ_LAVORO opzionedetrazione = Profilofiscale.getOpzioneDetrazLavOrDef(profilofiscale); 
			if (opzionedetrazione == STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_SU_REDDITO_MESE) {
				b21 = true;
			} else if (opzionedetrazione == STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_SU_REDDITO_ANNO_PRESUNTO) {
				b21b = true;
			} else if (opzionedetrazione == STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_NON_APPLICARE) {
				b22 = true;
			} else if (opzionedetrazione == STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_MINIMA) {
				b23 = true;
			} else if (opzionedetrazione == STRATEGIA_DETRAZ_LAVORO._DETRAZ_LAVORO_MINIMA_100x100) {
				b24 = true;
			}
			this.getRadioButtonDetrazLavoroStandard().setSelected(b21);
			this.getRadioButtonDetrazLavoroRiproporz().setSelected(b21b);
			this.getRadioButtonDetrazLavoroNonApplicare().setSelected(b22);
			this.getRadioButtonDetrazLavoroMinimaMesiLav().setSelected(b23);
			this.getRadioButtonDetrazLavoroMinimaCong().setSelected(b24);
			
			// Family-deduction mapping. The "Standard" radio stands for
			// DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_MESE and the "MesiLav" radio for
			// DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_ANNO, so the radio names do not match the enum
			// names one for one.
			STRATEGIA_DETRAZ_FAMILIARE opzionedetrazioneF = Profilofiscale.getOpzioneDetrazFamOrDef(profilofiscale);
			if (opzionedetrazioneF == STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_NON_APPLICARE) {
				b32 = true;
			} else if (opzionedetrazioneF == STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_MESE) {
				b31 = true;
			} else if (opzionedetrazioneF == STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_ANNO) {
				b33 = true;
			} else if (opzionedetrazioneF == STRATEGIA_DETRAZ_FAMILIARE._DETRAZ_FAMILIARE_100x100) {
				b34 = true;
			}
			this.getRadioButtonDetrazFamigliaStandard().setSelected(b31);
			this.getRadioButtonDetrazFamigliaNonApplicare().setSelected(b32);
			this.getRadioButtonDetrazFamigliaMesiLav().setSelected(b33);
			this.getRadioButtonDetrazFamigliaImpFiscAnn().setSelected(b34);
			
			// Only _DETRAZ_TUTTE_NON_APPLICARE turns the master switch off. updateAllRadio(true)
			// then forces both "non applicare" radios and hides the two panels, even if the stored
			// work or family option differs.
			OPZIONI_GLOBAL_DETRAZIONI opzionedetrazioneG = Profilofiscale.getOpzioneDetrazGlobaleOrDef(profilofiscale);
			if (opzionedetrazioneG == OPZIONI_GLOBAL_DETRAZIONI._DETRAZ_TUTTE_NON_APPLICARE) {
				b12 = true;
			}
			this.getCheckBoxApplicaDetrazioni().setSelected(!b12);
			updateAllRadio(b12);
			
			boolean b50 = false;
			// A non-null aliquotairpef means a fixed rate is in force. For example, 23 stored
			// selects "aliquota fissa" and shows 23 in the percent field, while null selects
			// monthly brackets.
			final BigDecimal aliquotaIrpef = profilofiscale.getAliquotairpef();
			if(aliquotaIrpef!=null) {
				this.getTextFieldCalcoloIrpefAliquotaFissa().setBigDecimal(aliquotaIrpef);
				b50 = true;
			} 
			this.getRadioButtonCalcoloIrpefScaglioniMensili().setSelected(!b50);
			this.getRadioButtonCalcoloIrpefAliquotaFissa().setSelected(b50);
			
			// Called by hand for the same reason as radioUpdated(): it enables the rate field only
			// when the fixed-rate radio ended up selected.
			updateRadio5();
			
			final OPZIONE_CALCOLO_BONUS_FISCALE tipoCalcoloRenzi = Profilofiscale.getOpzioneBonusRenziOrDef(profilofiscale);
			this.getComboBoxAltroModalitaCalcoloBonusIrpef().setOpzioneCalcoloBonusFiscale(tipoCalcoloRenzi);
			
			final OPZIONE_CALCOLO_BONUS_2025 tipoCalcoloBonus2025 = Profilofiscale.getOpzioneBonus2025OrDef(lav, profilofiscale);
			this.getComboBoxAltroModalitaCalcoloBonus2025().setOpzioneCalcoloBonusFiscale(tipoCalcoloBonus2025);
			
			final OPZIONI_DEDUZIONI modalitaDeduz = Profilofiscale.getOpzioneDeduzioniOrDef(profilofiscale);
			this.getComboBoxAltroModalitaDeduzioni().setOpzioneDeduzioni(modalitaDeduz);
			
			// The spouse-to-child option can be edited only when the person has children today. No
			// worker or person leaves it disabled, and save() then keeps the stored value.
			boolean checkBoxDetrConEnabled = false;
			final Personafisica pf = lav.getToPersonafisica();
			if(pf!=null) {
				checkBoxDetrConEnabled = pf.hasFigliOggi();
			}
			this.getCheckBoxDetrazFamigliaConiugeAlFiglio().setEnabled(checkBoxDetrConEnabled);

			// A worker with no Subordinato record gets the box disabled and unchecked. A permanent
			// contract shows the box disabled, although it may still be checked from the stored
			// value.
			boolean bEnabledSoggIrap = false;
			boolean bSelectedSoggIrap = false;
			final Subordinato sub = lav.getToSubordinato();
			if(sub!=null) {
				bEnabledSoggIrap = !sub.isTempoIndeterminato();
				bSelectedSoggIrap = sub.isSoggettoIrap();
			}			
			this.getCheckBoxAltroSoggIrap().setEnabled(bEnabledSoggIrap);
			this.getCheckBoxAltroSoggIrap().setSelected(bSelectedSoggIrap);

			// The flag b is reused. Only a stored value of exactly 0 checks "Non applicare", and
			// null or any other number leaves it unchecked.
			b = false;
			final Short s = profilofiscale.getOpzioneulterioredetraz();
			if(s!=null && s.intValue()==0) {
				b = true;
			} 
			this.getChckbxNoUlteriore().setSelected(b);
		}
	}

	// *****************************************************************************************
	
	private Cedolino creaCedolinoEsempioPerTooltip(Lavoratore l ) {
		// Builds the example payslip used by the tooltips. It prefers the posizione currently
		// selected in the session, but only when it belongs to the same worker, and otherwise uses
		// the worker's last absolute posizione.
		Cedolino c = null;
		
		Posizionesubordinato posSubSel = Global.session.getPosizioneSub();
		if( posSubSel!=null && posSubSel.getToLavoratore().equals(l)) {
			// uso l'ultima posizione selezionata
			c = Global.session.factory(posSubSel.getToPosizionelavoratore());
		}
		
		// Also reached when the session's position matched but the factory returned null.
		if( c==null) {
			// uso l'ultima posizione in assoluto
			Posizionelavoratore posLav = Posizionelavoratore.getLastAbs(l);
			c = Global.session.factory(posLav);				
		}
		
		return c;
	}

	// *****************************************************************************************
	
	private void updateAllRadio(boolean b) {
		// b true means deductions are switched off. Both "non applicare" radios are forced on,
		// every radio in the two groups is disabled, and the two panels are hidden. With b false
		// the controls are re-enabled and shown again, but the forced "non applicare" choices are
		// not undone.
		if (b) {
			getRadioButtonDetrazFamigliaNonApplicare().setSelected( b );
			getRadioButtonDetrazLavoroNonApplicare().setSelected( b );
		}
		getRadioButtonDetrazLavoroStandard().setEnabled(!b);
		getRadioButtonDetrazLavoroRiproporz().setEnabled(!b);
		getRadioButtonDetrazLavoroNonApplicare().setEnabled(!b);
		getRadioButtonDetrazLavoroMinimaMesiLav().setEnabled(!b);
		getRadioButtonDetrazLavoroMinimaCong().setEnabled(!b);
		
		getRadioButtonDetrazFamigliaStandard().setEnabled(!b);
		getRadioButtonDetrazFamigliaNonApplicare().setEnabled(!b);
		getRadioButtonDetrazFamigliaMesiLav().setEnabled(!b);
		getRadioButtonDetrazFamigliaImpFiscAnn().setEnabled(!b);
		
		getPanelDetrazLavoro().setVisible(!b);
		getPanelDetrazFamiglia().setVisible(!b);
	}

	// *****************************************************************************************
	
	@Override
	public void save() {
		// Does nothing without a selected worker. Each option is read from the controls with a
		// default fallback, written to the profile, and committed once at the end.
		Profilolavoratore profiloLav = getProfiloLavoratore();
		if (profiloLav != null) {
			Profilofiscale profilo = getProfilofiscale(profiloLav);
			if(profilo!=null) {
				Lavoratore lav = profiloLav.getLavoratore();
				
				// Used only when none of the four strategy radios is selected. Choosing "ultimo
				// mese" saves whatever strategy the combo holds, which may itself be null.
				STRATEGIA_REDDITO_ANNUO idstrategia = STRATEGIA_REDDITO_ANNUO.getDefault(lav);
				if (this.getRadioButtonStrategiaRedditoUltimoMese().isSelected()) {
					idstrategia = this.getIdStrategia();
				} else if (this.getRadioButtonStrategiaRedditoAnnoPrec().isSelected()) {
					idstrategia = STRATEGIA_REDDITO_ANNUO.REDDITO_ANNO_PREC;
				} else if (this.getRadioButtonStrategiaRedditoRgf().isSelected()) {
					idstrategia = STRATEGIA_REDDITO_ANNUO.RGF_ANNO_X_PT_CONTRATTUALE;
				} else if (this.getRadioButtonStrategiaNoTaxArea().isSelected()) {					
					idstrategia = STRATEGIA_REDDITO_ANNUO.NO_TAX_AREA;
				} 
				profilo.setOpzioneRedditoPresunto(idstrategia);
				
				// These defaults survive only when a selected radio is missing from the chain
				// below. When the master switch is on, the global option keeps its default.
				STRATEGIA_DETRAZ_LAVORO opzionedetrazioneL = STRATEGIA_DETRAZ_LAVORO._getDefault();
				STRATEGIA_DETRAZ_FAMILIARE opzionedetrazioneF = STRATEGIA_DETRAZ_FAMILIARE.getDefault();
				OPZIONI_GLOBAL_DETRAZIONI opzionedetrazioneG = OPZIONI_GLOBAL_DETRAZIONI.getDefault();
				if (this.getCheckBoxApplicaDetrazioni().isSelected()) {
					if (this.getRadioButtonDetrazLavoroStandard().isSelected()) {
						opzionedetrazioneL = STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_SU_REDDITO_MESE;
					} else if (this.getRadioButtonDetrazLavoroRiproporz().isSelected()) {
						opzionedetrazioneL = STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_SU_REDDITO_ANNO_PRESUNTO;
					} else if (this.getRadioButtonDetrazLavoroNonApplicare().isSelected()) {
						opzionedetrazioneL = STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_NON_APPLICARE;
					} else if (this.getRadioButtonDetrazLavoroMinimaMesiLav().isSelected()) {
						opzionedetrazioneL = STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_MINIMA;
					} else if (this.getRadioButtonDetrazLavoroMinimaCong().isSelected()) {
						opzionedetrazioneL = STRATEGIA_DETRAZ_LAVORO._DETRAZ_LAVORO_MINIMA_100x100;
					}
					
						// The family choice is read only while deductions are applied. For
						// example, with the box checked and "Mesi lav" selected,
						// DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_ANNO is stored.
						if (this.getRadioButtonDetrazFamigliaStandard().isSelected()) {
							opzionedetrazioneF = STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_MESE;
						} else if (this.getRadioButtonDetrazFamigliaNonApplicare().isSelected()) {
							opzionedetrazioneF = STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_NON_APPLICARE;
						}  else if (this.getRadioButtonDetrazFamigliaMesiLav().isSelected()) {
							opzionedetrazioneF = STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_ANNO;
						} else if (this.getRadioButtonDetrazFamigliaImpFiscAnn().isSelected()) {
							opzionedetrazioneF = STRATEGIA_DETRAZ_FAMILIARE._DETRAZ_FAMILIARE_100x100;
						}
				} else if (!this.getCheckBoxApplicaDetrazioni().isSelected()) {
					opzionedetrazioneG = OPZIONI_GLOBAL_DETRAZIONI._DETRAZ_TUTTE_NON_APPLICARE;
					opzionedetrazioneL = STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_NON_APPLICARE;
					opzionedetrazioneF = STRATEGIA_DETRAZ_FAMILIARE.DETRAZ_FAMILIARE_NON_APPLICARE;
				}				
				profilo.setOpzioneDetrazioneGlobale(opzionedetrazioneG);				
				profilo.setOpzioneDetrazLav(opzionedetrazioneL);
				profilo.setOpzioneDetrazFamil(opzionedetrazioneF);
				
				// While disabled, because the person has no children today, the stored
				// spouse-to-child value is kept unchanged.
				if (this.getCheckBoxDetrazFamigliaConiugeAlFiglio().isEnabled()) {
					profilo.setDetrazconiugealfiglio(this.getCheckBoxDetrazFamigliaConiugeAlFiglio().isSelected());
				}
				
				// With monthly brackets selected, null is stored, and that null is what
				// updateFields() reads back as "no fixed rate". An empty percent field returns
				// whatever getBigDecimal gives for no input.
				BigDecimal aliquotaIrpef = null;
				if(this.getRadioButtonCalcoloIrpefAliquotaFissa().isSelected()) {
					aliquotaIrpef = this.getTextFieldCalcoloIrpefAliquotaFissa().getBigDecimal();
				}
				profilo.setAliquotairpef(aliquotaIrpef);
								
				// An empty combo selection is replaced by the enum default, so the profile is
				// written with a non-null option.
				OPZIONE_CALCOLO_BONUS_FISCALE opzioneCalcoloRenzi = getSelectedOpzioneRenzi();
				if(opzioneCalcoloRenzi==null) {
					opzioneCalcoloRenzi = OPZIONE_CALCOLO_BONUS_FISCALE.getDefault();
				}				
				profilo.setOpzioneBonusRenzi(opzioneCalcoloRenzi);
				
				OPZIONE_CALCOLO_BONUS_2025 opzioneCalcoloBonus2025 = getSelectedOpzioneBonsu2025();
				if(opzioneCalcoloBonus2025==null) {
					opzioneCalcoloBonus2025 = OPZIONE_CALCOLO_BONUS_2025.getDefault();
				}				
				profilo.setOpzioneBonus2025(opzioneCalcoloBonus2025);
				
				// The bonus value is stored first and then overwritten. For a parasubordinato, any
				// choice other than MAI shows a warning and MAI is saved, so the combo and the
				// stored value can differ until the next updateFields().
				if(getLavoratore().isParasubordinato() && opzioneCalcoloBonus2025!=OPZIONE_CALCOLO_BONUS_2025.MAI) {
					Global.showWarning("Attenzione, il bonus fiscale non può essere riconosciuto a lavoratori parasubordinati");
					// correggo
					opzioneCalcoloBonus2025 = OPZIONE_CALCOLO_BONUS_2025.MAI;
					profilo.setOpzioneBonus2025(opzioneCalcoloBonus2025);
				}
				
				OPZIONI_DEDUZIONI opzioneDeduzioni = getSelectedOpzioneDeduzioni();
				if(opzioneDeduzioni==null) {
					opzioneDeduzioni = OPZIONI_DEDUZIONI.getDefault();
				}				
				profilo.setOpzioneDeduzioni(opzioneDeduzioni);
				
				// Written only for a fixed-term subordinato, matching the rule that enables the
				// box. For other workers the stored Irap value is kept.
				final Subordinato sub = lav.getToSubordinato();
				if(sub!=null && !sub.isTempoIndeterminato()) {
					final boolean bSoggIrap = getCheckBoxAltroSoggIrap().isSelected();
					profilo.setSoggettoirap(Conversion.toShort(bSoggIrap));
				}				
				// Checked stores Consts.SHORT_ZERO and unchecked stores null. This matches the
				// read in updateFields(), which treats only 0 as checked.
				final boolean b = getChckbxNoUlteriore().isSelected();
				if(b) {
					profilo.setOpzioneulterioredetraz(Consts.SHORT_ZERO); 
				} else {
					profilo.setOpzioneulterioredetraz(null);
				}
				
				// All the setters above only change the profile object. Nothing is persisted until
				// this commit, and if getProfilofiscale returns null the method commits nothing.
				CayennePoConnection.myCommit(0);					
			}
		}
	}
	
	// *****************************************************************************************
	
	private OPZIONE_CALCOLO_BONUS_FISCALE getSelectedOpzioneRenzi() {
		// Returns the combo's current option, which may be null when nothing is chosen. save()
		// replaces null with the default.
		return this.getComboBoxAltroModalitaCalcoloBonusIrpef().getOpzioneCalcoloBonusFiscale();
	}
	
	// *****************************************************************************************
	
	private OPZIONE_CALCOLO_BONUS_2025 getSelectedOpzioneBonsu2025() {
		return this.getComboBoxAltroModalitaCalcoloBonus2025().getOpzioneCalcoloBonusFiscale();
	}
	
	// *****************************************************************************************
	
	private STRATEGIA_REDDITO_ANNUO getIdStrategia() {
		// Reads the strategy from the combo, not from the radios. save() uses it only when the
		// "ultimo mese" radio is selected.
		return this.getComboBoxStrategiaRedditoUltimoMese().getStrategiaRedditoAnnuo();
	}

	// *****************************************************************************************
	
	private MyPanelBase getPanelStrategiaReddito() {
		// Grid of radios in column 0. The combo sits beside the "ultimo mese" radio and the
		// read-only income field beside the "anno precedente" radio. The RGF and no tax area
		// radios have nothing next to them.
		if (panelStrategiaReddito == null) {
			panelStrategiaReddito = new MyPanelBase();
			GridBagLayout gbl_panelStrategiaReddito = new GridBagLayout();
			panelStrategiaReddito.setLayout(gbl_panelStrategiaReddito);
			panelStrategiaReddito.setBorderTitle("Strategia per stimare il reddito annuo imponibile presunto");
			
			GridBagConstraints gbc_radioButtonStrategiaRedditoUltimoMese = new GridBagConstraints();
			gbc_radioButtonStrategiaRedditoUltimoMese.anchor = GridBagConstraints.WEST;
			gbc_radioButtonStrategiaRedditoUltimoMese.gridx = 0;
			gbc_radioButtonStrategiaRedditoUltimoMese.gridy = 0;
			gbc_radioButtonStrategiaRedditoUltimoMese.insets = new Insets(10, 10, 5, 10);
			panelStrategiaReddito.add(getRadioButtonStrategiaRedditoUltimoMese(),gbc_radioButtonStrategiaRedditoUltimoMese);
						
			GridBagConstraints gbc_comboBoxStrategiaRedditoUltimoMese = new GridBagConstraints();
			gbc_comboBoxStrategiaRedditoUltimoMese.fill = GridBagConstraints.HORIZONTAL;
			gbc_comboBoxStrategiaRedditoUltimoMese.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxStrategiaRedditoUltimoMese.gridx = 1;
			gbc_comboBoxStrategiaRedditoUltimoMese.gridy = 0;
			panelStrategiaReddito.add(getComboBoxStrategiaRedditoUltimoMese(), gbc_comboBoxStrategiaRedditoUltimoMese);
			GridBagConstraints gbc_radioButtonStrategiaRedditoAnnoPrec = new GridBagConstraints();
			gbc_radioButtonStrategiaRedditoAnnoPrec.anchor = GridBagConstraints.WEST;
			gbc_radioButtonStrategiaRedditoAnnoPrec.gridx = 0;
			gbc_radioButtonStrategiaRedditoAnnoPrec.gridy = 1;
			gbc_radioButtonStrategiaRedditoAnnoPrec.insets = new Insets(5, 10, 5, 10);
			panelStrategiaReddito.add(getRadioButtonStrategiaRedditoAnnoPrec(), gbc_radioButtonStrategiaRedditoAnnoPrec);
			
			GridBagConstraints gbc_textFieldStrategiaRedditoAnnoPrec = new GridBagConstraints();
			gbc_textFieldStrategiaRedditoAnnoPrec.fill = GridBagConstraints.NONE;
			gbc_textFieldStrategiaRedditoAnnoPrec.gridy = 1;
			gbc_textFieldStrategiaRedditoAnnoPrec.weightx = 0.0;
			gbc_textFieldStrategiaRedditoAnnoPrec.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldStrategiaRedditoAnnoPrec.anchor = GridBagConstraints.WEST;
			gbc_textFieldStrategiaRedditoAnnoPrec.gridx = 1;
			panelStrategiaReddito.add(getTextFieldStrategiaRedditoAnnoPrec(), gbc_textFieldStrategiaRedditoAnnoPrec);
			
			GridBagConstraints gbc_radioButtonStrategiaRedditoRgf = new GridBagConstraints();
			gbc_radioButtonStrategiaRedditoRgf.anchor = GridBagConstraints.WEST;
			gbc_radioButtonStrategiaRedditoRgf.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonStrategiaRedditoRgf.gridx = 0;
			gbc_radioButtonStrategiaRedditoRgf.gridy = 2;
			panelStrategiaReddito.add(getRadioButtonStrategiaRedditoRgf(),gbc_radioButtonStrategiaRedditoRgf);

			GridBagConstraints gbc_radioButtonStrategiaNoTaxArea = new GridBagConstraints();
			gbc_radioButtonStrategiaNoTaxArea.anchor = GridBagConstraints.WEST;
			gbc_radioButtonStrategiaNoTaxArea.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonStrategiaNoTaxArea.gridx = 0;
			gbc_radioButtonStrategiaNoTaxArea.gridy = 3;
			panelStrategiaReddito.add(getRadioButtonStrategiaNoTaxArea(),gbc_radioButtonStrategiaNoTaxArea);
		}
		return panelStrategiaReddito;
	}
	
	// *****************************************************************************************
	
	private MyRadioButton getRadioButtonStrategiaRedditoUltimoMese() {
		// Every strategy radio goes through radioUpdated(), so a user click and a load by
		// updateFields() follow the same rules.
		if (radioButtonStrategiaRedditoUltimoMese == null) {
			radioButtonStrategiaRedditoUltimoMese = new MyRadioButton();
			radioButtonStrategiaRedditoUltimoMese.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelLavConfigFiscalita.this.radioUpdated();
				}
			});
			radioButtonStrategiaRedditoUltimoMese.setText("Reddito annuo pari a quello dell'ultimo mese per le mensilità");
		}
		return radioButtonStrategiaRedditoUltimoMese;
	}
	
	// *****************************************************************************************
	
	protected void radioUpdated() {
		// Syncs the dependent controls with the selected strategy. The combo is enabled only for
		// "ultimo mese" and is reset for "anno precedente" and RGF. RGF also gets an example
		// tooltip. "Applica detrazioni" is checked for every strategy except no tax area, so
		// switching strategy overwrites a manual uncheck.
		boolean bEnabledComboUltimoMese = false;
		boolean bSelectedApplicaDetraz = true;
		
		// Cleared first so the RGF example stays only while RGF is the selected strategy.
		this.getRadioButtonStrategiaRedditoRgf().setToolTipText("");
		
		if (this.getRadioButtonStrategiaRedditoUltimoMese().isSelected()) {
			bEnabledComboUltimoMese = true;
		} else if( this.getRadioButtonStrategiaRedditoAnnoPrec().isSelected()) {
			bEnabledComboUltimoMese = false;
			this.getComboBoxStrategiaRedditoUltimoMese().reset();
		} else if( this.getRadioButtonStrategiaRedditoRgf().isSelected()) {
			bEnabledComboUltimoMese = false;
			this.getComboBoxStrategiaRedditoUltimoMese().reset();
			// If the example payslip is null, getExample2 returns an empty string and the tooltip
			// is just the wrapped empty text.
			String tooltip = getExample2(STRATEGIA_REDDITO_ANNUO.RGF_ANNO_X_PT_CONTRATTUALE);
			this.getRadioButtonStrategiaRedditoRgf().setToolTipText( addHtmlTags(tooltip) );
		} else if (this.getRadioButtonStrategiaNoTaxArea().isSelected()) {
			bSelectedApplicaDetraz = false;
		}
		
		this.getComboBoxStrategiaRedditoUltimoMese().setEnabled(bEnabledComboUltimoMese);
		
		// setSelected fires no ActionEvent, so changedApplicaDetrazioni() is called here to hide
		// or show the deduction panels to match.
		this.getCheckBoxApplicaDetrazioni().setSelected(bSelectedApplicaDetraz);
		this.changedApplicaDetrazioni();		
	}
	
	// *****************************************************************************************
	
	private MyRadioButton getRadioButtonStrategiaRedditoAnnoPrec() {
		if (radioButtonStrategiaRedditoAnnoPrec == null) {
			radioButtonStrategiaRedditoAnnoPrec = new MyRadioButton();
			radioButtonStrategiaRedditoAnnoPrec.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelLavConfigFiscalita.this.radioUpdated();
				}
			});
			radioButtonStrategiaRedditoAnnoPrec.setText("Reddito annuo pari a quello dell'anno precedente");
		}
		return radioButtonStrategiaRedditoAnnoPrec;
	}
		
	// *****************************************************************************************

	private MyTextField getTextFieldStrategiaRedditoAnnoPrec() {
		// Not editable because it only shows the previous-year figure computed in updateFields().
		if (textFieldStrategiaRedditoAnnoPrec == null) {
			textFieldStrategiaRedditoAnnoPrec = new MyTextField();
			textFieldStrategiaRedditoAnnoPrec.setEditable(false);
		}
		return textFieldStrategiaRedditoAnnoPrec;
	}
	
	// *****************************************************************************************

	private MyPanelBase getPanelDetrazLavoro() {
		// Five radios stacked in one column, one per row. The column weight of 1.0 lets them
		// stretch across the panel width.
		if (panelDetrazLavoro == null) {
			panelDetrazLavoro = new MyPanelBase();
			panelDetrazLavoro.setBorderTitle("Detrazioni reddito da lavoro");
			GridBagLayout gbl_panelDetrazLavoro = new GridBagLayout();
			gbl_panelDetrazLavoro.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0};
			gbl_panelDetrazLavoro.columnWeights = new double[]{1.0};
			panelDetrazLavoro.setLayout(gbl_panelDetrazLavoro);
			GridBagConstraints gbc_radioButtonDetrazLavoroStandard = new GridBagConstraints();
			gbc_radioButtonDetrazLavoroStandard.fill = GridBagConstraints.HORIZONTAL;
			gbc_radioButtonDetrazLavoroStandard.anchor = GridBagConstraints.NORTH;
			gbc_radioButtonDetrazLavoroStandard.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonDetrazLavoroStandard.gridx = 0;
			gbc_radioButtonDetrazLavoroStandard.gridy = 0;
			panelDetrazLavoro.add(getRadioButtonDetrazLavoroStandard(), gbc_radioButtonDetrazLavoroStandard);
			GridBagConstraints gbc_radioButtonDetrazLavoroRiproporz = new GridBagConstraints();
			gbc_radioButtonDetrazLavoroRiproporz.fill = GridBagConstraints.HORIZONTAL;
			gbc_radioButtonDetrazLavoroRiproporz.anchor = GridBagConstraints.NORTH;
			gbc_radioButtonDetrazLavoroRiproporz.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonDetrazLavoroRiproporz.gridx = 0;
			gbc_radioButtonDetrazLavoroRiproporz.gridy = 1;
			panelDetrazLavoro.add(getRadioButtonDetrazLavoroRiproporz(), gbc_radioButtonDetrazLavoroRiproporz);
			GridBagConstraints gbc_radioButtonDetrazLavoroNonApplicare = new GridBagConstraints();
			gbc_radioButtonDetrazLavoroNonApplicare.fill = GridBagConstraints.HORIZONTAL;
			gbc_radioButtonDetrazLavoroNonApplicare.anchor = GridBagConstraints.NORTH;
			gbc_radioButtonDetrazLavoroNonApplicare.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonDetrazLavoroNonApplicare.gridx = 0;
			gbc_radioButtonDetrazLavoroNonApplicare.gridy = 2;
			panelDetrazLavoro.add(getRadioButtonDetrazLavoroNonApplicare(), gbc_radioButtonDetrazLavoroNonApplicare);
			GridBagConstraints gbc_radioButtonDetrazLavoroMinimaMesiLav = new GridBagConstraints();
			gbc_radioButtonDetrazLavoroMinimaMesiLav.fill = GridBagConstraints.HORIZONTAL;
			gbc_radioButtonDetrazLavoroMinimaMesiLav.anchor = GridBagConstraints.NORTH;
			gbc_radioButtonDetrazLavoroMinimaMesiLav.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonDetrazLavoroMinimaMesiLav.gridx = 0;
			gbc_radioButtonDetrazLavoroMinimaMesiLav.gridy = 3;
			panelDetrazLavoro.add(getRadioButtonDetrazLavoroMinimaMesiLav(), gbc_radioButtonDetrazLavoroMinimaMesiLav);
			GridBagConstraints gbc_radioButtonDetrazLavoroMinimaCong = new GridBagConstraints();
			gbc_radioButtonDetrazLavoroMinimaCong.fill = GridBagConstraints.HORIZONTAL;
			gbc_radioButtonDetrazLavoroMinimaCong.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonDetrazLavoroMinimaCong.anchor = GridBagConstraints.NORTH;
			gbc_radioButtonDetrazLavoroMinimaCong.gridx = 0;
			gbc_radioButtonDetrazLavoroMinimaCong.gridy = 4;
			panelDetrazLavoro.add(getRadioButtonDetrazLavoroMinimaCong(), gbc_radioButtonDetrazLavoroMinimaCong);
		}
		return panelDetrazLavoro;
	}
	
	// *****************************************************************************************
	
	private MyRadioButton getRadioButtonDetrazLavoroStandard() {
		if (radioButtonDetrazLavoroStandard == null) {
			// The label is HTML-wrapped by addHtmlTags so the <br/> breaks the line. This radio
			// maps to DETRAZ_LAVORO_SU_REDDITO_MESE in updateFields() and save().
			radioButtonDetrazLavoroStandard = new MyRadioButton( addHtmlTags("Calcola le detrazioni da lavoro mensili sul reddito fiscale imponibile del mese<br/>(opzione standard)") );
			radioButtonDetrazLavoroStandard.setToolTipText("Nota che le detrazioni annue presunte saranno sempre calcolate sul reddito annuo presunto");
			radioButtonDetrazLavoroStandard.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					// Keeps "non applicare" selected while the master switch is off, should this
					// radio fire while deductions are disabled.
					updateRadio3();
				}
			});
		}
		return radioButtonDetrazLavoroStandard;
	}
	
	// *****************************************************************************************
	
	private MyRadioButton getRadioButtonDetrazLavoroNonApplicare() {
		if (radioButtonDetrazLavoroNonApplicare == null) {
			radioButtonDetrazLavoroNonApplicare = new MyRadioButton("Non applicare detrazioni da lavoro");
			radioButtonDetrazLavoroNonApplicare.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					updateRadio3();
				}
			});
		}
		return radioButtonDetrazLavoroNonApplicare;
	}
	
	// *****************************************************************************************
	
	private MyRadioButton getRadioButtonDetrazLavoroMinimaMesiLav() {
		if (radioButtonDetrazLavoroMinimaMesiLav == null) {
			// Maps to DETRAZ_LAVORO_MINIMA when read and saved.
			String text = "Applica sempre la detrazione da lavoro <b>minima</b> per i mesi lavorati<br/>(indipendentemente dal reddito mensile)";
			text = addHtmlTags(text);
			radioButtonDetrazLavoroMinimaMesiLav = new MyRadioButton(text);
			radioButtonDetrazLavoroMinimaMesiLav.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					updateRadio3();
				}
			});
		}
		return radioButtonDetrazLavoroMinimaMesiLav;
	}
	
	// *****************************************************************************************
	
	private MyRadioButton getRadioButtonDetrazLavoroMinimaCong() {
		if (radioButtonDetrazLavoroMinimaCong == null) {
			// Maps to _DETRAZ_LAVORO_MINIMA_100x100 when read and saved.
			String text = "Applica sempre la detrazione da lavoro <b>minima</b> e in fase di conguaglio applica la detrazione per 12 mesi<br/>(indipendentemente dal periodo lavorato)";
			text = addHtmlTags(text);
			radioButtonDetrazLavoroMinimaCong = new MyRadioButton(text);
			radioButtonDetrazLavoroMinimaCong.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					updateRadio3();
				}
			});
		}
		return radioButtonDetrazLavoroMinimaCong;
	}
	
	// *****************************************************************************************
	
	private MyPanelBase getPanelDetrazIrpef() {
		// Row 0 holds the master checkbox. Row 1 puts the work and family deduction panels side by
		// side in two equally weighted columns. Row 2 holds the "Ulteriore detrazione" panel,
		// which updateAllRadio() does not hide.
		if (panelDetrazIrpef == null) {
			panelDetrazIrpef = new MyPanelBase();
			panelDetrazIrpef.setBorderTitle("Detrazioni Irpef");
			GridBagLayout gbl_panelDetrazIrpef = new GridBagLayout();
			gbl_panelDetrazIrpef.columnWidths = new int[]{0, 0};
			gbl_panelDetrazIrpef.rowWeights = new double[]{0.0, 0.0, 0.0};
			gbl_panelDetrazIrpef.columnWeights = new double[]{1.0, 1.0};
			panelDetrazIrpef.setLayout(gbl_panelDetrazIrpef);
			GridBagConstraints gbc_checkBoxApplicaDetrazioni = new GridBagConstraints();
			gbc_checkBoxApplicaDetrazioni.anchor = GridBagConstraints.WEST;
			gbc_checkBoxApplicaDetrazioni.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxApplicaDetrazioni.gridx = 0;
			gbc_checkBoxApplicaDetrazioni.gridy = 0;
			panelDetrazIrpef.add(getCheckBoxApplicaDetrazioni(), gbc_checkBoxApplicaDetrazioni);
			GridBagConstraints gbc_panelUlterioreDetraz = new GridBagConstraints();
			gbc_panelUlterioreDetraz.fill = GridBagConstraints.BOTH;
			gbc_panelUlterioreDetraz.insets = new Insets(5, 10, 5, 5);
			gbc_panelUlterioreDetraz.gridx = 0;
			gbc_panelUlterioreDetraz.gridy = 2;
			panelDetrazIrpef.add(getPanelUlterioreDetraz(), gbc_panelUlterioreDetraz);
			GridBagConstraints gbc_panelDetrazLavoro = new GridBagConstraints();
			gbc_panelDetrazLavoro.fill = GridBagConstraints.BOTH;
			gbc_panelDetrazLavoro.insets = new Insets(5, 10, 0, 10);
			gbc_panelDetrazLavoro.gridx = 0;
			gbc_panelDetrazLavoro.gridy = 1;
			panelDetrazIrpef.add(getPanelDetrazLavoro(), gbc_panelDetrazLavoro);
			GridBagConstraints gbc_panelDetrazFamiglia = new GridBagConstraints();
			gbc_panelDetrazFamiglia.fill = GridBagConstraints.BOTH;
			gbc_panelDetrazFamiglia.insets = new Insets(5, 0, 0, 10);
			gbc_panelDetrazFamiglia.gridx = 1;
			gbc_panelDetrazFamiglia.gridy = 1;
			panelDetrazIrpef.add(getPanelDetrazFamiglia(), gbc_panelDetrazFamiglia);			
		}
		return panelDetrazIrpef;
	}
		
	// *****************************************************************************************
	
	private MyCheckBox getCheckBoxApplicaDetrazioni() {
		// A user toggle goes through changedApplicaDetrazioni(). Code that calls setSelected must
		// invoke that method itself, as radioUpdated() does.
		if (checkBoxApplicaDetrazioni == null) {
			checkBoxApplicaDetrazioni = new MyCheckBox("Applica detrazioni");
			checkBoxApplicaDetrazioni.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedApplicaDetrazioni();
				}
			});
		}
		return checkBoxApplicaDetrazioni;
	}
	
	// *****************************************************************************************

	private void changedApplicaDetrazioni() {
		// Inverts the checkbox, because updateAllRadio expects true when deductions are off.
		boolean b = !this.getCheckBoxApplicaDetrazioni().isSelected();
		updateAllRadio(b);
	}
	
	// *****************************************************************************************
	
	protected void updateRadio3() {
		// Guard for the work-deduction radios. While deductions are disabled, any of their action
		// events snaps the group back to "non applicare", so save() never sees another choice
		// there.
		if (!this.getCheckBoxApplicaDetrazioni().isSelected()) {
			this.getRadioButtonDetrazLavoroNonApplicare().setSelected(true);
		}
	}
	
	// *****************************************************************************************
	
	private ComboBoxStrategiaRedditoAnnuo getComboBoxStrategiaRedditoUltimoMese() {
		// Marked as required. It is filled from list only when list is non-null, and it rebuilds
		// its tooltip through MyItemListener2 each time an item becomes selected.
		if (comboBoxStrategiaRedditoUltimoMese == null) {
			comboBoxStrategiaRedditoUltimoMese = new ComboBoxStrategiaRedditoAnnuo();
			comboBoxStrategiaRedditoUltimoMese.setRequired(true);
			if(list!=null) {
				comboBoxStrategiaRedditoUltimoMese.load(this.list);
			}
			final ItemListener itemListener = new MyItemListener2();
			comboBoxStrategiaRedditoUltimoMese.addItemListener(itemListener);			
		}
		return comboBoxStrategiaRedditoUltimoMese;
	}
	
	// *****************************************************************************************
	
	private ComboBoxOpzioneCalcoloBonusFiscale getComboBoxAltroModalitaCalcoloBonusIrpef() {
		if (comboBoxAltroModalitaCalcoloBonusIrpef == null) {
			comboBoxAltroModalitaCalcoloBonusIrpef = new ComboBoxOpzioneCalcoloBonusFiscale();
			comboBoxAltroModalitaCalcoloBonusIrpef.setRequired(true);
		}
		return comboBoxAltroModalitaCalcoloBonusIrpef;
	}
	
	// *****************************************************************************************
	
	private ComboBoxOpzioneDeduzioni getComboBoxAltroModalitaDeduzioni() {
		if (comboBoxAltroModalitaDeduzioni == null) {
			comboBoxAltroModalitaDeduzioni = new ComboBoxOpzioneDeduzioni();
			comboBoxAltroModalitaDeduzioni.setRequired(true);
		}
		return comboBoxAltroModalitaDeduzioni;
	}
	
	// *****************************************************************************************
	
	protected void updateTooltip() {
		// Acts only for the values 1 and 2. The tooltip is blanked first and then replaced with
		// the HTML-wrapped example from getExample(), which is empty when no example can be built.
		boolean bOk = false;
		if(tipoLavoratore==1) {
			bOk = true;
		} else if(tipoLavoratore==2) {
			bOk = true;
		}
		if(bOk) {			
			this.getComboBoxStrategiaRedditoUltimoMese().setToolTipText("");
			String text = getExample();
			this.getComboBoxStrategiaRedditoUltimoMese().setToolTipText( addHtmlTags(text) );			
		}		
	}
		
	// *****************************************************************************************
	
	protected String getExample2(STRATEGIA_REDDITO_ANNUO strategia) {
		// Builds the HTML lines for a given strategy from the example payslip. The calculation
		// returns a list read by position: 0 approximated monthly taxable, 1 effective monthly
		// taxable, 2 presumed annual taxable, 3 expected monthly payments. A list shorter than 4
		// only prints an error and the text stays empty.
		String text = "";		
		
		if (this.cedolinoEsempio != null) {												
			int anno = this.cedolinoEsempio.getAnno();
			Irpef_Mese irpefMese = Irpef_Mese.factory(this.cedolinoEsempio);
			List<Object> list = irpefMese.calcImponibileLordoAnnoPresunto(strategia);
			if (list != null) {
				if(list.size()<4) {
					System.out.println("ERROR: List size is " + list.size() + " expected >= 4");
				} else {
					Money imponibileLordoMeseApprossimato = (Money) list.get(0);						
					Money imponibileLordoMeseEffettivo = (Money) list.get(1);
					Money imponibileLordoPresunto = (Money) list.get(2);
					BigDecimal mmPrevisti = (BigDecimal) list.get(3);
					// For a subordinato the effective monthly figure wins whenever it is above
					// zero, and otherwise the approximated one is shown. For example, an effective
					// value of 0 shows the theoretical value instead.
					if (this.cedolinoEsempio.isSubordinato()) {
						if (Money.isGreaterThanZero(imponibileLordoMeseEffettivo)) {
							text += "Imponibile lordo mensile effettivo: " + imponibileLordoMeseEffettivo + "<br/>";
						} else {
							text += "Imponibile lordo mensile teorico: " + imponibileLordoMeseApprossimato + "<br/>";
						}								
						text += "Mensilità anno previste: " + mmPrevisti + "<br/>";
					}
					text += "Imponibile lordo annuo presunto per il " + anno + ": " + Money.toString(imponibileLordoPresunto) +"<br/>";						
				}
			}
		}
		return text;
	}
	
	// *****************************************************************************************
	
	/**
	 * utilizzato per il tooltip della combo box
	 */
	protected String getExample() {
		// Builds the HTML example for the combo tooltip. It first describes the worker's last
		// posizione, parasubordinato or subordinato, including its day count. The figures are
		// added only if that posizione exists, has a positive year and an example payslip is
		// present. With no strategy selected the text is empty.
		String text = "";
		boolean bOk = false;
		
		STRATEGIA_REDDITO_ANNUO strategia = this.getComboBoxStrategiaRedditoUltimoMese().getStrategiaRedditoAnnuo();
		int anno = 0;
		int ggPeriodo = 0;
		if(strategia!=null) {
			Lavoratore l = this.getProfiloLavoratore().getLavoratore();
			Posizionelavoratore posLav = Posizionelavoratore.getLastAbs(l);
			if(posLav!=null) {
				anno = posLav.getAnnoriferimento();
				if(anno>0) {
					text = "Esempio<br/>";
					if(l.isParasubordinato()) {
						// parasubordinato		
						Posizioneparasubordinato posPara = Posizioneparasubordinato.getLastAbs(l);
						if(posPara!=null) {
							// Day count of the payment period, so a period from the 1st to the
							// 30th counts 30 days. For subordinati the posizione's own interval is
							// used instead.
							ggPeriodo = posPara.getTimeIntervalPaghe().countCalendarDays();
							String dalal = posPara.getPeriodoDalAl();
							text += "Con riferimento al periodo di retribuzione " + dalal + "<br/>";
							bOk = true;
						}
					} else {
						// subordinato	
						Posizionesubordinato posSub = Posizionesubordinato.getLastAbs(l);
						if( posSub!=null) {
							ggPeriodo = posSub.getTimeInterval().countCalendarDays();
							text += "Con riferimento alla posizione " + posSub.getMeseAnnoRiferimento() + "<br/>";
							bOk = true;
						}
					}					
				}				
			}
			if (bOk && this.cedolinoEsempio != null) {					
				boolean isSub = this.cedolinoEsempio.isSubordinato();				
				Irpef_Mese irpefMese = Irpef_Mese.factory(this.cedolinoEsempio);
				// Uses the same combo value as strategia. This list needs six entries: the four
				// read by getExample2, then 4 expected paid days and 5 the excluded amount
				// mmDelta.
				List<Object> list = irpefMese.calcImponibileLordoAnnoPresunto(this.getIdStrategia());
				if (list != null) {
					if(list.size()<6) {
						System.out.println("ERROR: List size is " + list.size() + "expected >= 6");
					} else {
						Money imponibileLordoMeseApprossimato = (Money) list.get(0);						
						Money imponibileLordoMeseEffettivo = (Money) list.get(1);
						Money imponibileLordoPresunto = (Money) list.get(2);
						BigDecimal mmPrevisti = (BigDecimal) list.get(3);
						BigDecimal ggPrevisti = (BigDecimal) list.get(4);
						Money mmDelta = (Money) list.get(5);
						
						text += "Giorni periodo: " + ggPeriodo + "<br/>";
						String nota = "";
						// The note is added only when the example payslip's own profile uses
						// monthly-income work deductions, because only then does the period figure
						// feed them.
						STRATEGIA_DETRAZ_LAVORO optionL = Profilofiscale.getOpzioneDetrazLavOrDef( this.cedolinoEsempio.getProfilofiscale() );
						if(optionL==STRATEGIA_DETRAZ_LAVORO.DETRAZ_LAVORO_SU_REDDITO_MESE) {
							nota = " (utilizzato per il calcolo delle detrazioni da Lavoro)";
						}					
						// The opposite precedence to getExample2: here the approximated figure is
						// shown whenever it is above zero, and the effective one only otherwise.
						if (Money.isGreaterThanZero(imponibileLordoMeseApprossimato)) {
							text += "Imponibile lordo teorico del periodo: " + Money.toString(imponibileLordoMeseApprossimato) + nota + "<br/>";
						} else {
							text += "Imponibile lordo effettivo del periodo: " + Money.toString(imponibileLordoMeseEffettivo) + nota + "<br/>";												
						}		
						text += "Giornate di retribuzione previste nell'anno: " + ggPrevisti + "<br/>";
						if(isSub) {
							text += "Mensilità anno previste: " + mmPrevisti + "<br/>";
						}					
						text += "Reddito imponibile annuo presunto per il " + anno + ": " + Money.toString(imponibileLordoPresunto) + "<br/>";						
						// Shown only for subordinati with a positive excluded amount. It names the
						// payslip month and the taxable amount of non-periodic items left out of
						// the estimate.
						if (isSub && Money.isGreaterThanZero(mmDelta)) {
							text += "Concorrono all'appossimazione precedente, tutte le voci di retribuzione non periodiche del mese di " + DateUtils.monthToString(this.cedolinoEsempio.getMese()) + " (ovvero sono esclusi importi per un imponibile totale di " + mmDelta + ")";
						}
					}
				}
			}
		}
		return text;
	}
	
	// *****************************************************************************************
	
	private MyPanelBase getPanelCalcoloIrpef() {
		// Row 0 holds the brackets radio. Row 1 has the fixed-rate radio with its percent field
		// beside it. Row 2 holds the parasubordinati checkbox across both columns, which the
		// constructor hides.
		if (panelCalcoloIrpef == null) {
			panelCalcoloIrpef = new MyPanelBase();
			panelCalcoloIrpef.setBorderTitle("Calcolo Irpef");
			panelCalcoloIrpef.setLayout(new GridBagLayout());
			
			GridBagConstraints gbc_radioButtonCalcoloIrpefScaglioniMensili = new GridBagConstraints();
			gbc_radioButtonCalcoloIrpefScaglioniMensili.anchor = GridBagConstraints.WEST;			
			gbc_radioButtonCalcoloIrpefScaglioniMensili.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonCalcoloIrpefScaglioniMensili.gridx = 0;
			gbc_radioButtonCalcoloIrpefScaglioniMensili.gridy = 0;
			panelCalcoloIrpef.add(getRadioButtonCalcoloIrpefScaglioniMensili(), gbc_radioButtonCalcoloIrpefScaglioniMensili);
						
			GridBagConstraints gbc_radioButtonCalcoloIrpefAliquotaFissa = new GridBagConstraints();
			gbc_radioButtonCalcoloIrpefAliquotaFissa.anchor = GridBagConstraints.WEST;
			gbc_radioButtonCalcoloIrpefAliquotaFissa.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonCalcoloIrpefAliquotaFissa.gridx = 0;
			gbc_radioButtonCalcoloIrpefAliquotaFissa.gridy = 1;
			panelCalcoloIrpef.add(getRadioButtonCalcoloIrpefAliquotaFissa(), gbc_radioButtonCalcoloIrpefAliquotaFissa);
			
			GridBagConstraints gbc_textFieldCalcoloIrpefAliquotaFissa = new GridBagConstraints();
			gbc_textFieldCalcoloIrpefAliquotaFissa.anchor = GridBagConstraints.WEST;
			gbc_textFieldCalcoloIrpefAliquotaFissa.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCalcoloIrpefAliquotaFissa.gridx = 1;
			gbc_textFieldCalcoloIrpefAliquotaFissa.gridy = 1;
			panelCalcoloIrpef.add(getTextFieldCalcoloIrpefAliquotaFissa(), gbc_textFieldCalcoloIrpefAliquotaFissa);
	
			GridBagConstraints gbc_checkBoxCalcoloIrpefParasubScaglioniMensili = new GridBagConstraints();
			gbc_checkBoxCalcoloIrpefParasubScaglioniMensili.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCalcoloIrpefParasubScaglioniMensili.gridwidth = 2;
			gbc_checkBoxCalcoloIrpefParasubScaglioniMensili.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxCalcoloIrpefParasubScaglioniMensili.gridx = 0;
			gbc_checkBoxCalcoloIrpefParasubScaglioniMensili.gridy = 2;
			panelCalcoloIrpef.add(getCheckBoxCalcoloIrpefParasubScaglioniMensili(), gbc_checkBoxCalcoloIrpefParasubScaglioniMensili);
			
		}		
		return panelCalcoloIrpef;
	}
	
	// *****************************************************************************************
	
	private MyCheckBox getCheckBoxCalcoloIrpefParasubScaglioniMensili() {
		// Fixed and read-only: created selected and disabled, made invisible in the constructor,
		// and never read by save().
		if (checkBoxCalcoloIrpefParasubScaglioniMensili == null) {
			String text = "Per lavoratori parasubordinati applica scaglioni irpef mensili";
			checkBoxCalcoloIrpefParasubScaglioniMensili = new MyCheckBox(text );
			checkBoxCalcoloIrpefParasubScaglioniMensili.setSelected(true);
			checkBoxCalcoloIrpefParasubScaglioniMensili.setEnabled(false);
		}
		return checkBoxCalcoloIrpefParasubScaglioniMensili;
	}
	
	// *****************************************************************************************
	
	class MyItemListener2 implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent itemEvent) {
			int state = itemEvent.getStateChange();
			if (state == ItemEvent.SELECTED) {
				try {
					PanelLavConfigFiscalita.this.updateTooltip();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// *****************************************************************************************
	
	private MyPanelBase getPanelDetrazFamiglia() {
		// Four radios in rows 0 to 3, with "non applicare" on top, followed by the spouse-to-child
		// checkbox in row 4.
		if (panelDetrazFamiglia == null) {
			panelDetrazFamiglia = new MyPanelBase();
			panelDetrazFamiglia.setBorderTitle("Detrazioni per carichi di famiglia");
			panelDetrazFamiglia.setLayout(new GridBagLayout());
			GridBagConstraints gbc_radioButtonDetrazFamigliaNonApplicare = new GridBagConstraints();
			gbc_radioButtonDetrazFamigliaNonApplicare.fill = GridBagConstraints.HORIZONTAL;
			gbc_radioButtonDetrazFamigliaNonApplicare.anchor = GridBagConstraints.NORTH;
			gbc_radioButtonDetrazFamigliaNonApplicare.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonDetrazFamigliaNonApplicare.gridx = 0;
			gbc_radioButtonDetrazFamigliaNonApplicare.gridy = 0;
			panelDetrazFamiglia.add(getRadioButtonDetrazFamigliaNonApplicare(), gbc_radioButtonDetrazFamigliaNonApplicare);
			GridBagConstraints gbc_radioButtonDetrazFamigliaStandard = new GridBagConstraints();
			gbc_radioButtonDetrazFamigliaStandard.fill = GridBagConstraints.HORIZONTAL;
			gbc_radioButtonDetrazFamigliaStandard.anchor = GridBagConstraints.NORTH;
			gbc_radioButtonDetrazFamigliaStandard.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonDetrazFamigliaStandard.gridx = 0;
			gbc_radioButtonDetrazFamigliaStandard.gridy = 1;
			panelDetrazFamiglia.add(getRadioButtonDetrazFamigliaStandard(), gbc_radioButtonDetrazFamigliaStandard);
			GridBagConstraints gbc_radioButtonDetrazFamigliaMesiLav = new GridBagConstraints();
			gbc_radioButtonDetrazFamigliaMesiLav.fill = GridBagConstraints.HORIZONTAL;
			gbc_radioButtonDetrazFamigliaMesiLav.anchor = GridBagConstraints.NORTH;
			gbc_radioButtonDetrazFamigliaMesiLav.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonDetrazFamigliaMesiLav.gridx = 0;
			gbc_radioButtonDetrazFamigliaMesiLav.gridy = 2;
			panelDetrazFamiglia.add(getRadioButtonDetrazFamigliaMesiLav(), gbc_radioButtonDetrazFamigliaMesiLav);
			GridBagConstraints gbc_radioButtonDetrazFamigliaImpFiscAnn = new GridBagConstraints();
			gbc_radioButtonDetrazFamigliaImpFiscAnn.fill = GridBagConstraints.HORIZONTAL;
			gbc_radioButtonDetrazFamigliaImpFiscAnn.anchor = GridBagConstraints.NORTH;
			gbc_radioButtonDetrazFamigliaImpFiscAnn.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonDetrazFamigliaImpFiscAnn.gridx = 0;
			gbc_radioButtonDetrazFamigliaImpFiscAnn.gridy = 3;
			panelDetrazFamiglia.add(getRadioButtonDetrazFamigliaImpFiscAnn(), gbc_radioButtonDetrazFamigliaImpFiscAnn);
			GridBagConstraints gbc_checkBoxDetrazFamigliaConiugeAlFiglio = new GridBagConstraints();
			gbc_checkBoxDetrazFamigliaConiugeAlFiglio.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxDetrazFamigliaConiugeAlFiglio.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDetrazFamigliaConiugeAlFiglio.gridx = 0;
			gbc_checkBoxDetrazFamigliaConiugeAlFiglio.gridy = 4;
			panelDetrazFamiglia.add(getCheckBoxDetrazFamigliaConiugeAlFiglio(), gbc_checkBoxDetrazFamigliaConiugeAlFiglio);
		}
		return panelDetrazFamiglia;
	}
	
	// *****************************************************************************************
	
	private MyRadioButton getRadioButtonDetrazFamigliaStandard() {
		if (radioButtonDetrazFamigliaStandard == null) {
			// Maps to DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_MESE. None of the family radios have
			// listeners, so choosing one changes nothing until save().
			String text = "Applica detrazioni per carichi familiari sui mesi effettivi di lavoro (calcolo standard)";
			radioButtonDetrazFamigliaStandard = new MyRadioButton( text );
		}
		return radioButtonDetrazFamigliaStandard;
	}
	
	// *****************************************************************************************
	
	private MyRadioButton getRadioButtonDetrazFamigliaMesiLav() {
		if (radioButtonDetrazFamigliaMesiLav == null) {
			// The HTML label points the user to the screen given by
			// GuiPaths.SUBORDINATI_SITUAZ_ANNO. This radio maps to
			// DETRAZ_FAMILIARE_EFFETTIVA_CONFIG_ANNO.
			String text = addHtmlTags("Applica detrazioni per carichi familiari sui mesi effettivi di lavoro e in fase di conguaglio applica la detrazione presunta<br/>(da utilizzare se durante l'anno il lavoratore è stato parzialmente gestito con altro software paghe).<br/>Per configurare il totale delle detrazioni applicate con altro software, fare riferimento alla maschera "+GuiPaths.toHtml(GuiPaths.SUBORDINATI_SITUAZ_ANNO));
			radioButtonDetrazFamigliaMesiLav = new MyRadioButton(text);
		}
		return radioButtonDetrazFamigliaMesiLav;
	}

	// *****************************************************************************************
	
	private MyRadioButton getRadioButtonDetrazFamigliaImpFiscAnn() {
		if (radioButtonDetrazFamigliaImpFiscAnn == null) {
			// Maps to _DETRAZ_FAMILIARE_100x100.
			radioButtonDetrazFamigliaImpFiscAnn = new MyRadioButton("Applica detrazioni per carichi familiari su imponibile fiscale annuo");
		}
		return radioButtonDetrazFamigliaImpFiscAnn;
	}

	// *****************************************************************************************
	
	private MyRadioButton getRadioButtonDetrazFamigliaNonApplicare() {
		if (radioButtonDetrazFamigliaNonApplicare == null) {
			radioButtonDetrazFamigliaNonApplicare = new MyRadioButton("Non applicare detrazione per carichi di famiglia");
		}
		return radioButtonDetrazFamigliaNonApplicare;
	}
		
	// *****************************************************************************************
	
	private MyPanelBase getPanelAddizIrpef() {
		// Holds only the fixed "posticipa rata" checkbox.
		if (panelAddizIrpef == null) {
			panelAddizIrpef = new MyPanelBase();
			panelAddizIrpef.setBorderTitle("Addizionali Irpef");
			panelAddizIrpef.setLayout(new GridBagLayout());
			GridBagConstraints gbc_checkBoxAddizIrpefPosticipaRata = new GridBagConstraints();
			gbc_checkBoxAddizIrpefPosticipaRata.anchor = GridBagConstraints.WEST;
			gbc_checkBoxAddizIrpefPosticipaRata.insets = new Insets(10, 10, 10, 10);
			gbc_checkBoxAddizIrpefPosticipaRata.gridx = 0;
			gbc_checkBoxAddizIrpefPosticipaRata.gridy = 0;
			panelAddizIrpef.add(getCheckBoxAddizIrpefPosticipaRata(), gbc_checkBoxAddizIrpefPosticipaRata);			
		}		
		return panelAddizIrpef;
	}
	
	// *****************************************************************************************
	
	public MyCheckBox getCheckBoxAddizIrpefPosticipaRata() {
		// Public, unlike the other getters. The box is created selected and disabled, so it shows
		// a fixed behaviour and not a stored option.
		if (checkBoxAddizIrpefPosticipaRata == null) {
			checkBoxAddizIrpefPosticipaRata = new MyCheckBox("Posticipa rata addizionale quando il reddito mensile è zero");
			checkBoxAddizIrpefPosticipaRata.setSelected(true);
			checkBoxAddizIrpefPosticipaRata.setEnabled(false);
		}
		return checkBoxAddizIrpefPosticipaRata;
	}
	
	// *****************************************************************************************
	
	private MyRadioButton getRadioButtonStrategiaRedditoRgf() {
		if (radioButtonStrategiaRedditoRgf == null) {
			// Enabled only for subordinati by updateFields(). Selecting it shows an income example
			// built by getExample2 as its tooltip.
			radioButtonStrategiaRedditoRgf = new MyRadioButton("Reddito annuo pari alla \"retribuzione globale di fatto\"");
			radioButtonStrategiaRedditoRgf.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelLavConfigFiscalita.this.radioUpdated();
				}
			});
		}
		return radioButtonStrategiaRedditoRgf;
	}
	
	// *****************************************************************************************
	
	private MyRadioButton getRadioButtonStrategiaNoTaxArea() {
		if (radioButtonStrategiaNoTaxArea == null) {
			// Enabled only for parasubordinati. Selecting it makes radioUpdated() uncheck "Applica
			// detrazioni", which hides both deduction panels.
			radioButtonStrategiaNoTaxArea = new MyRadioButton("No tax area");
			radioButtonStrategiaNoTaxArea.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelLavConfigFiscalita.this.radioUpdated();
				}
			});
		}
		return radioButtonStrategiaNoTaxArea;
	}

	// *****************************************************************************************
	
	private MyRadioButton getRadioButtonCalcoloIrpefScaglioniMensili() {
		if (radioButtonCalcoloIrpefScaglioniMensili == null) {
			radioButtonCalcoloIrpefScaglioniMensili = new MyRadioButton("Applica scaglioni irpef mensili");
			radioButtonCalcoloIrpefScaglioniMensili.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					updateRadio5();
				}
			});
		}
		return radioButtonCalcoloIrpefScaglioniMensili;
	}
	
	// *****************************************************************************************
	
	private MyRadioButton getRadioButtonCalcoloIrpefAliquotaFissa() {
		if (radioButtonCalcoloIrpefAliquotaFissa == null) {
			radioButtonCalcoloIrpefAliquotaFissa = new MyRadioButton("Applica sempre l'aliquota fissa");
			radioButtonCalcoloIrpefAliquotaFissa.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					updateRadio5();
				}
			});
		}
		return radioButtonCalcoloIrpefAliquotaFissa;
	}
	
	// *****************************************************************************************
	
	protected void updateRadio5() {
		// The rate field is editable only while the fixed-rate radio is selected. Any value left
		// in it is ignored by save() when brackets are chosen.
		boolean b = false;
		if (this.getRadioButtonCalcoloIrpefAliquotaFissa().isSelected()) {
			b = true;
		}
		this.getTextFieldCalcoloIrpefAliquotaFissa().setEnabled(b);
	}

	
	// *****************************************************************************************
	
	private PercentFormattedTextField getTextFieldCalcoloIrpefAliquotaFissa() {
		// Percent input for the fixed Irpef rate. It is filled from aliquotairpef by
		// updateFields() and emptied by clear().
		if (textFieldCalcoloIrpefAliquotaFissa == null) {
			textFieldCalcoloIrpefAliquotaFissa = new PercentFormattedTextField();
			textFieldCalcoloIrpefAliquotaFissa.setToolTipText("Attenzione, utilizzare questa opzione solo in casi particolari");
		}
		return textFieldCalcoloIrpefAliquotaFissa;
	}
	
	// *****************************************************************************************
	
	private MyRadioButton getRadioButtonDetrazLavoroRiproporz() {
		if (radioButtonDetrazLavoroRiproporz == null) {
			// No listener is attached. It maps to DETRAZ_LAVORO_SU_REDDITO_ANNO_PRESUNTO.
			radioButtonDetrazLavoroRiproporz = new MyRadioButton( addHtmlTags("Calcola le detrazioni da lavoro mensili sul reddito presunto annuale<br/>(riproprozionato ai giorni lavorati nel mese)") );
		}
		return radioButtonDetrazLavoroRiproporz;
	}

	// *****************************************************************************************

	private MyPanelBase getPanelAltro() {
		// Two columns of label and control pairs: the trattamento integrativo combo, the bonus
		// fiscale combo, the deductions combo, and then the Irap checkbox alone in row 3. Column 1
		// takes the extra width.
		if (panelAltro == null) {
			panelAltro = new MyPanelBase();
			panelAltro.setBorderTitle("Altro");
			GridBagLayout gbl_panelAltro = new GridBagLayout();
			gbl_panelAltro.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0};
			gbl_panelAltro.columnWeights = new double[]{0.0, 1.0};
			panelAltro.setLayout(gbl_panelAltro);
			
			GridBagConstraints gbc_labelAltroModalitaCalcoloBonusIrpef = new GridBagConstraints();
			gbc_labelAltroModalitaCalcoloBonusIrpef.insets = new Insets(10, 10, 5, 10); 
			gbc_labelAltroModalitaCalcoloBonusIrpef.anchor = GridBagConstraints.WEST;
			gbc_labelAltroModalitaCalcoloBonusIrpef.gridx = 0;
			gbc_labelAltroModalitaCalcoloBonusIrpef.gridy = 0;
			
			// The constructor text is replaced right away, so "Trattamento integrativo" is the
			// text shown.
			MyLabel labelAltroModalitaCalcoloBonusIrpef = new MyLabel("Modalità di calcolo del bonus irpef");
			labelAltroModalitaCalcoloBonusIrpef.setText("Trattamento integrativo");
			panelAltro.add(labelAltroModalitaCalcoloBonusIrpef, gbc_labelAltroModalitaCalcoloBonusIrpef);
			
			GridBagConstraints gbc_comboBoxAltroModalitaCalcoloBonusIrpef = new GridBagConstraints();
			gbc_comboBoxAltroModalitaCalcoloBonusIrpef.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAltroModalitaCalcoloBonusIrpef.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxAltroModalitaCalcoloBonusIrpef.gridx = 1;
			gbc_comboBoxAltroModalitaCalcoloBonusIrpef.gridy = 0;
			panelAltro.add(getComboBoxAltroModalitaCalcoloBonusIrpef(), gbc_comboBoxAltroModalitaCalcoloBonusIrpef);			
			
			GridBagConstraints gbc_mlblBonusFiscale = new GridBagConstraints();
			gbc_mlblBonusFiscale.anchor = GridBagConstraints.WEST;
			gbc_mlblBonusFiscale.insets = new Insets(5, 10, 5, 10);
			gbc_mlblBonusFiscale.gridx = 0;
			gbc_mlblBonusFiscale.gridy = 1;
			panelAltro.add(getMlblBonusFiscale(), gbc_mlblBonusFiscale);
			
			GridBagConstraints gbc_comboBoxAltroModalitaCalcoloBonus2025 = new GridBagConstraints();
			gbc_comboBoxAltroModalitaCalcoloBonus2025.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAltroModalitaCalcoloBonus2025.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAltroModalitaCalcoloBonus2025.gridx = 1;
			gbc_comboBoxAltroModalitaCalcoloBonus2025.gridy = 1;
			panelAltro.add(getComboBoxAltroModalitaCalcoloBonus2025(), gbc_comboBoxAltroModalitaCalcoloBonus2025);	
			
			GridBagConstraints gbc_labelAltroModalitaDeduzioni = new GridBagConstraints();
			gbc_labelAltroModalitaDeduzioni.anchor = GridBagConstraints.WEST;
			gbc_labelAltroModalitaDeduzioni.insets = new Insets(5, 10, 5, 10);
			gbc_labelAltroModalitaDeduzioni.gridx = 0;
			gbc_labelAltroModalitaDeduzioni.gridy = 2;
			
			MyLabel labelAltroModalitaDeduzioni = new MyLabel("Modalità deduzioni");
			labelAltroModalitaDeduzioni.setText("Deduzioni");
			panelAltro.add(labelAltroModalitaDeduzioni, gbc_labelAltroModalitaDeduzioni);
			
			{
				GridBagConstraints gbc_comboBoxAltroModalitaDeduzioni = new GridBagConstraints();
				gbc_comboBoxAltroModalitaDeduzioni.anchor = GridBagConstraints.WEST;
				gbc_comboBoxAltroModalitaDeduzioni.insets = new Insets(5, 10, 5, 10); 
				gbc_comboBoxAltroModalitaDeduzioni.gridx = 1;
				gbc_comboBoxAltroModalitaDeduzioni.gridy = 2;
				panelAltro.add(getComboBoxAltroModalitaDeduzioni(), gbc_comboBoxAltroModalitaDeduzioni);
			}
			
			{
				GridBagConstraints gbc_checkBoxAltroSoggIrap = new GridBagConstraints();
				gbc_checkBoxAltroSoggIrap.anchor = GridBagConstraints.WEST;
				gbc_checkBoxAltroSoggIrap.insets = new Insets(5, 10, 10, 10);
				gbc_checkBoxAltroSoggIrap.gridx = 0;
				gbc_checkBoxAltroSoggIrap.gridy = 3;
				panelAltro.add(getCheckBoxAltroSoggIrap(), gbc_checkBoxAltroSoggIrap);
			}						
		}
		return panelAltro;
	}
	
	// *****************************************************************************************

	private MyPanelBase getPanelContainer() {
		// Both columns are weighted 1.0, so the left and right panels share the extra width
		// equally.
		if (panelContainer == null) {
			panelContainer = new MyPanelBase();
			GridBagLayout gbl_panelContainer = new GridBagLayout();
			gbl_panelContainer.columnWeights = new double[]{1.0, 1.0};
			panelContainer.setLayout(gbl_panelContainer);
			GridBagConstraints gbc_panelCalcoloIrpef = new GridBagConstraints();
			gbc_panelCalcoloIrpef.fill = GridBagConstraints.BOTH;
			gbc_panelCalcoloIrpef.insets = new Insets(0, 0, 5, 5);
			gbc_panelCalcoloIrpef.gridx = 0;
			gbc_panelCalcoloIrpef.gridy = 0;
			panelContainer.add(getPanelCalcoloIrpef(), gbc_panelCalcoloIrpef);
			GridBagConstraints gbc_panelAddizIrpef = new GridBagConstraints();
			gbc_panelAddizIrpef.fill = GridBagConstraints.BOTH;
			gbc_panelAddizIrpef.insets = new Insets(0, 0, 5, 0);
			gbc_panelAddizIrpef.gridx = 1;
			gbc_panelAddizIrpef.gridy = 0;
			panelContainer.add(getPanelAddizIrpef(), gbc_panelAddizIrpef);
			GridBagConstraints gbc_panelStrategiaReddito = new GridBagConstraints();
			gbc_panelStrategiaReddito.fill = GridBagConstraints.BOTH;
			gbc_panelStrategiaReddito.insets = new Insets(0, 0, 0, 5);
			gbc_panelStrategiaReddito.gridx = 0;
			gbc_panelStrategiaReddito.gridy = 1;
			panelContainer.add(getPanelStrategiaReddito(), gbc_panelStrategiaReddito);
			GridBagConstraints gbc_panelAltro = new GridBagConstraints();
			gbc_panelAltro.fill = GridBagConstraints.BOTH;
			gbc_panelAltro.gridx = 1;
			gbc_panelAltro.gridy = 1;
			panelContainer.add(getPanelAltro(), gbc_panelAltro);
		}
		return panelContainer;
	}
	
	// *****************************************************************************************

	private MyCheckBox getCheckBoxDetrazFamigliaConiugeAlFiglio() {
		// Disabled until updateFields() finds that the person has children today.
		if (checkBoxDetrazFamigliaConiugeAlFiglio == null) {
			checkBoxDetrazFamigliaConiugeAlFiglio = new MyCheckBox("Detrazioni coniuge al figlio");
			checkBoxDetrazFamigliaConiugeAlFiglio.setEnabled(false);
		}
		return checkBoxDetrazFamigliaConiugeAlFiglio;
	}

	// *****************************************************************************************
	
	private OPZIONI_DEDUZIONI getSelectedOpzioneDeduzioni() {
		// May return null when nothing is selected. save() then stores
		// OPZIONI_DEDUZIONI.getDefault().
		OPZIONI_DEDUZIONI ret = this.getComboBoxAltroModalitaDeduzioni().getOpzioneDeduzioni();
		return ret;
	}
	
	// *****************************************************************************************

	private MyCheckBox getCheckBoxAltroSoggIrap() {
		if (checkBoxAltroSoggIrap == null) {
			checkBoxAltroSoggIrap = new MyCheckBox("Soggetto Irap");
		}
		return checkBoxAltroSoggIrap;
	}

	// *****************************************************************************************
		
	protected Profilolavoratore getProfiloLavoratore() {
		// Reads the session's current worker, trying the Subordinato before the Parasubordinato,
		// and returns null only when neither is set. Otherwise Profilolavoratore.getOrCreate
		// returns an existing or new profile, so opening this panel can create one.
		Profilolavoratore profiloLav = null;
		Lavoratore lav = null;
		final Subordinato sub = Global.session.getSubordinato();
		if (sub != null) {
			lav = sub.getToLavoratore();
		} else {
			final Parasubordinato para = Global.session.getParasubordinato();
			if (para != null ) {
				lav = para.getToLavoratore();
			}
		}
		if ( lav != null) {
			profiloLav = Profilolavoratore.getOrCreate(lav);
		}
		return profiloLav;
	}
	
	// *****************************************************************************************

	private MyLabel getMlblBonusFiscale() {
		if (mlblBonusFiscale == null) {
			// As with the other label, the constructor text is replaced by "Bonus fiscale".
			mlblBonusFiscale = new MyLabel("Modalità di calcolo del bonus irpef");
			mlblBonusFiscale.setText("Bonus fiscale");
		}
		return mlblBonusFiscale;
	}
	
	// *****************************************************************************************
	
	private ComboBoxOpzioneCalcoloBonusFiscale2 getComboBoxAltroModalitaCalcoloBonus2025() {
		if (comboBoxAltroModalitaCalcoloBonus2025 == null) {
			comboBoxAltroModalitaCalcoloBonus2025 = new ComboBoxOpzioneCalcoloBonusFiscale2();
			comboBoxAltroModalitaCalcoloBonus2025.setRequired(true);
		}
		return comboBoxAltroModalitaCalcoloBonus2025;
	}
	/**
	 * Single-cell GridBag holding the "Non applicare" box. The trailing Double.MIN_VALUE entries
	 * are weights for an extra column and row beyond that cell.
	 */
	private MyPanelBase getPanelUlterioreDetraz() {
		if (panelUlterioreDetraz == null) {
			panelUlterioreDetraz = new MyPanelBase();
			panelUlterioreDetraz.setBorderTitle("Ulteriore detrazione");
			GridBagLayout gbl_panelUlterioreDetraz = new GridBagLayout();
			gbl_panelUlterioreDetraz.columnWidths = new int[]{0, 0};
			gbl_panelUlterioreDetraz.rowHeights = new int[]{0, 0};
			gbl_panelUlterioreDetraz.columnWeights = new double[]{0.0, Double.MIN_VALUE};
			gbl_panelUlterioreDetraz.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			panelUlterioreDetraz.setLayout(gbl_panelUlterioreDetraz);
			GridBagConstraints gbc_chckbxNoUlteriore = new GridBagConstraints();
			gbc_chckbxNoUlteriore.fill = GridBagConstraints.HORIZONTAL;
			gbc_chckbxNoUlteriore.anchor = GridBagConstraints.NORTH;
			gbc_chckbxNoUlteriore.insets = new Insets(5, 10, 5, 10);
			panelUlterioreDetraz.add(getChckbxNoUlteriore(), gbc_chckbxNoUlteriore);
		}
		return panelUlterioreDetraz;
	}
	/**
	 * A plain JCheckBox without a listener. Its state is read only by save() and set only by
	 * clear() and updateFields().
	 */
	private JCheckBox getChckbxNoUlteriore() {
		if (chckbxNoUlteriore == null) {
			chckbxNoUlteriore = new JCheckBox("Non applicare");
		}
		return chckbxNoUlteriore;
	}
}
