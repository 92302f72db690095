/*
 * A dialog for entering a new absence, with two tabs: detailed insertion and quick load. The
 * quick-load tab starts hidden, and updateTabs shows it when the insertion tab's selected category
 * or absence type calls for it. confirm validates according to the selected tab, running check1
 * then check2 for insertion or check3 for quick load. It marks the dialog confirmed and hides it
 * only when every check passes. The public getters then let the caller read the entered values,
 * mostly by delegating to the insertion panel. Context such as the current position and pay data
 * comes from the shared Global.session.
 */
package it.galrodor.paghe.gui.subordinato.assenze;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Assenzainps;
import it.galrodor.paghe.logic.paghe.Categoriaassenza;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Eventocig;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.business.CodiceFiscale;
import it.galrodor.util.business.PartitaIva;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.math.NumberExpression;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@SuppressWarnings("serial")
public class DialogNuovaAssenza extends MyJDialog {

	private static final Logger LOGGER = Logger.getLogger(DialogNuovaAssenza.class.getName());
	/**
	 * These indices must match the insertTab positions, because confirm, hideTabs and updateTabs
	 * address the tabs by them.
	 */
	public static final int TAB_INDEX_INS_ASSENZA = 0;
	public static final int TAB_INDEX_CARIC_RAPIDO = 1;
	private MyTabbedPane tabbedPane = null;
	private PanelNuovaAssenzaInserimento panelInserimentoAssenza = null;
	private PanelNuovaAssenzaCaricamRapido panelCaricamRapido = null;

	/**
	 * hideTabs runs after the tabbed pane exists, so the quick-load tab is hidden from the start.
	 */
	public DialogNuovaAssenza() {
		super();
		addPanelCenter(getPanelCenter());
		setSize(700, 550);
		setDialogTitle("Nuova assenza");
		hideTabs();		
	}

	@Override
	public MyTabbedPane getPanelCenter() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_INS_ASSENZA, "Inserimento assenza", getPanelInserimentoAssenza());
			tabbedPane.insertTab(TAB_INDEX_CARIC_RAPIDO, "Caricamento rapido", getPanelCaricamRapido());		
		}
		return tabbedPane;
	}

	public PanelNuovaAssenzaInserimento getPanelInserimentoAssenza() {
		if (panelInserimentoAssenza == null) {
			panelInserimentoAssenza = new PanelNuovaAssenzaInserimento(this);
		}
		return panelInserimentoAssenza;
	}

	public PanelNuovaAssenzaCaricamRapido getPanelCaricamRapido() {
		if (panelCaricamRapido == null) {
			panelCaricamRapido = new PanelNuovaAssenzaCaricamRapido();
		}
		return panelCaricamRapido;
	}

	public void initDialog(Posizionesubordinato posSub) {
		// posSub must not be null. Both pickers get the same first day from the position.
		getPanelInserimentoAssenza().getDatePickerDataDal().setFirstDay(posSub.initDateField());
		getPanelInserimentoAssenza().getDatePickerDataAl().setFirstDay(posSub.initDateField());
	}

	@Override
	public void confirm() {
		// Any other index leaves the dialog open without a warning. check2 runs only after check1
		// passes.
		int index = getPanelCenter().getSelectedIndex();
		if (index == TAB_INDEX_INS_ASSENZA) {
			boolean b1 = check1();// Controlla l'inserimento
			if (b1) {
				boolean b2 = check2();// Controlla l'inserimento
				if (b2) {
					setConfirmed(true);
					setVisible(false);
				}
			}
		} else if (index == TAB_INDEX_CARIC_RAPIDO) {
			boolean b3 = check3();// Controlla il caricamento rapido
			if (b3) {
				setConfirmed(true);
				setVisible(false);
			}
		}
	}

	/**
	 * Controlla il Caricamento Rapido
	 */
	private boolean check3() {
		// The first missing input, checked in the order period, category, type, hours, decides the
		// single warning shown. Zero hours count as missing. The period text is parsed only after
		// those checks pass, and it is rejected when NumberExpression yields an empty list.
		boolean bContinue = true;
		String msgErr = null;
		final String tip = "(es: elencare i singoli giorni 1,3,5 oppure indicare un intervallo 1-5)";
		String periodoAsStr = getPanelCaricamRapido().getTextFieldPeriodo().getText();
		Categoriaassenza categoria = getCategoriaTab2Sel();
		Tipoassenza tipo = getTipoassenzaSel();
		BigDecimal ore = getPanelCaricamRapido().getTextFieldOre().getBigDecimal();
		if (StringUtils.isEmpty(periodoAsStr)) {
			msgErr = "Specificare il periodo" + Consts.NEW_LINE + tip;
			bContinue = false;
		} else if (categoria == null) {
			msgErr = "Specificare la categoria";
			bContinue = false;
		} else if (tipo == null) {
			msgErr = "Specificare il tipo assenza";
			bContinue = false;
		} else if (MathUtils.isZeroOrNull(ore)) {
			msgErr = "Specificare le ore";
			bContinue = false;
		}
		if (bContinue && StringUtils.isNotEmpty(periodoAsStr)) {
			NumberExpression express = new NumberExpression(periodoAsStr);
			List<Number> list = express.getList(); 					
			if (ListUtils.isEmpty(list)) {
				msgErr = "Periodo non valido" + Consts.NEW_LINE + tip;
				bContinue = false;
			}
		}
		if (StringUtils.isNotEmpty(msgErr)) {
			Global.showWarning(msgErr, this);
		}
		return bContinue;
	}

	private Categoriaassenza getCategoriaTab2Sel() {
		return getPanelCaricamRapido().getCategoriaSel();
	}

	/**
	 * Reads the quick-load panel. The private getTipoAssenzaSel, with a capital A, reads the
	 * insertion panel instead, so the two are not interchangeable.
	 */
	public Tipoassenza getTipoassenzaSel() {
		return getPanelCaricamRapido().getTipoassenzaSel();
	}

	/**
	 * Controlla l'inserimento
	 */
	private boolean check1() {
		// Checks run in the order category, type, both dates, the absence inside the working
		// period, and then, for CIG or FIS types, the presence of a ticket event.
		boolean bContinue = true;
		String msgErr = null;
		Date dal = getDal();
		Date al = getAl();
		Tipoassenza tipoAss = getTipoAssenzaSel();
		int opzioneAssenza = getSelectedOpzioneAssenza();
		getPanelInserimentoAssenza().isParticolaritaRichieta();
		Categoriaassenza categoria = getCategoriaTab1Sel();
		if (categoria == null) {
			msgErr = "Specificare la categoria";
			bContinue = false;
		} else if (tipoAss == null) {
			msgErr = "Specificare il tipo";
			bContinue = false;
		} else if (dal == null || al == null) {
			msgErr = "Periodo specificato non valido.";
			bContinue = false;
		} else {
			boolean bInPeriodo = false;

			TimeInterval ti = getPosizioneSub().getTimeInterval();
			// Verifica se il periodo dell'assenza cade all'interno del periodo di lavoro
			TimeInterval tiAssenza = TimeInterval.factory(dal, al);
			if (tiAssenza != null) {
				bInPeriodo = tiAssenza.isIn(ti);
			}
			if (!bInPeriodo) {
				msgErr = "Il giorno selezionato non coincide con il periodo di lavoro.";
				bContinue = false;
			}
			// Se si vuole inserire un cig o un fis bisogna controllare
			// che sia stato inserito prima un ticket
			if (StringUtils.isEmpty(msgErr) && tipoAss != null && (tipoAss.isCig() || tipoAss.isFis())) {
				// Only whether at least one event exists matters here; the content of the first
				// event is not inspected.
				List<Eventocig> eventi = Eventocig.getList(getDatoRetributivo());
				Eventocig eventoCig = ListUtils.getFirst(eventi);
				if (eventoCig == null) {
					if (opzioneAssenza == 10) {
						// Se si vuole creare un UniEmens-CIG senza aver prima
						// specificato il Ticket
						msgErr = "Se si vuole compilare il file Uniemens-CIG è necessario inserire anche il ticket richiesto" + Consts.NEW_LINE + "Verificare dal menu Subordinato, pannello Cig.";
						// With option 10 the warning is shown but validation still passes, so
						// confirm goes on to check2.
						bContinue = true;
					} else {
						msgErr = "Impossibile caricare l'assenza " + tipoAss.getSigla() + " specificata," + Consts.NEW_LINE + "se prima non è stato indicato il ticket di richiesta relativo." + Consts.NEW_LINE + "Verificare dal menu Subordinato, pannello Cig.";
						bContinue = false;
					}
				}
			}

		}
		if (StringUtils.isNotEmpty(msgErr)) {
			Global.showWarning(msgErr, this);
		}
		return bContinue;
	}

	private Categoriaassenza getCategoriaTab1Sel() {
		return getPanelInserimentoAssenza().getCategoriaSel();
	}

	private int getSelectedOpzioneAssenza() {
		return getPanelInserimentoAssenza().getSelectedOpzioneAssenza();
	}

	private Tipoassenza getTipoAssenzaSel() {
		return getPanelInserimentoAssenza().getTipoAssenzaSel();
	}

	public String getDescMotivo(){
		return getPanelInserimentoAssenza().getDescMotivo();
	}
	
	public String getMotivo() {
		return getPanelInserimentoAssenza().getMotivo();
	}

	public Date getDal() {
		return getPanelInserimentoAssenza().getDal();
	}

	public Date getAl() {
		return getPanelInserimentoAssenza().getAl();
	}

	private PanelNuovaAssenzaInserimento.InfoAggType getInfoAggType() {
		return getPanelInserimentoAssenza().getInfoAggType();
	}

	/**
	 * Both values come from the shared session, so the checks apply to whichever position and pay
	 * data are currently selected there.
	 */
	private Datoretributivo getDatoRetributivo() {
		return Global.session.getDatoretributivo();
	}

	protected Posizionesubordinato getPosizioneSub() {
		return Global.session.getPosizioneSub();
	}

	/**
	 * Controlla l'inserimento
	 */
	private boolean check2() {
		// If a description is set but the motive is empty, the user's answer to the question
		// decides the result, and no format check runs. Otherwise the motive is validated by the
		// info type, and a null type passes.
		boolean bContinue = true;
		String msgErr = null;
		String motivo = getMotivo();
		String descMotivo = getDescMotivo();
		
		if(StringUtils.isNotEmpty(descMotivo) && StringUtils.isEmpty(motivo)) {
			String question = "Non è stato valorizzato il campo <i>" + descMotivo + "</i>";
			question += "<br/>" + "Vuoi proseguire comunque con la creazione dell'assenza ?";
			question += "<br/>" + "(potresti avere poi problemi con la generazione del flusso UniEmens)";
			bContinue = Global.showConfirm(Global.addHtmlTags(question), this);
		} else {
			PanelNuovaAssenzaInserimento.InfoAggType infoAggType = getInfoAggType();
			if (infoAggType != null) {		
				switch (infoAggType) {
				// A valid partita IVA is accepted as a fallback, although the warning mentions
				// only the codice fiscale.
				case CF:
					boolean b1 = isAValidCf(motivo);
					if (!b1) {
						boolean b2 = isAValidPiva(motivo);
						if (!b2) {
							msgErr = "Codice fiscale non valido";
							bContinue = false;
						}
					}
					break;
				case DATE:
					boolean b2 = isAValidDate(motivo);
					if (!b2) {
						msgErr = "Data assente o non valida (formato ammesso AAAA-MM-GG).";
						bContinue = false;
					}
					break;
				case DATE_OR_CF:
					// Unlike the CF case, this case does not try a partita IVA.
					boolean b3 = isAValidCf(motivo);
					boolean b4 = isAValidDate(motivo);
					if (!b3 && !b4) {
						msgErr = "Indicare un codice fiscale valido" + Consts.NEW_LINE + "oppure una data nel formato AAAA-MM-GG." + Consts.NEW_LINE + "a seconda del tipo di assenza.";
						bContinue = false;
					}
					break;
				case PUC:
					boolean b5 = isAValidPuc(motivo);
					if (!b5) {
						msgErr = "Indicare il codice PUC del protocollo.";
						bContinue = false;
					}
					break;
				case CM:
					Date dal = getPanelInserimentoAssenza().getDatePickerDataDal().getDate();
					Date al = getPanelInserimentoAssenza().getDatePickerDataAl().getDate();

					// Il certificato medico è richiesto oltre i due giorni di malattia
					long giorniMalattia = DateUtils.daysBetween(dal, al);
					// The +1 counts both end days. A difference of 1 gives 2 days and needs no
					// certificate, while a difference of 2 gives 3 days and needs one.
					if (giorniMalattia + 1L > 2L) {
						boolean b6 = isAValidCm(motivo);
						if (!b6) {
							msgErr = "Indicare il Certificato Medico.";
							bContinue = false;
						}
					}
					break;
				default:
					break;
				}
				if (StringUtils.isNotEmpty(msgErr)) {
					Global.showWarning(msgErr, this);
				}
			}	
		}
		return bContinue;
	}

	@Deprecated
	private boolean isAValidPuc(String motivo) {
		if (StringUtils.isEmpty(motivo)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Any non-empty text is accepted as a certificate.
	 */
	private boolean isAValidCm(String motivo) {
		if (StringUtils.isEmpty(motivo)) {
			return false;
		}
		return true;
	}
	
	/**
	 * SimpleDateFormat is lenient by default, so out-of-range month or day values roll over
	 * instead of failing. parse(String) also ignores text after a valid date prefix.
	 */
	private boolean isAValidDate(String dateText) {
		if (StringUtils.isEmpty(dateText)) {
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = sdf.parse(dateText);
			if (date == null) {
				return false;
			}
			return true;
		} catch (ParseException e) {
			LOGGER.log(Level.WARNING, e.getMessage());
			return false;
		}
	}

	/**
	 * An empty or null code returns false without building a CodiceFiscale. The validator's reason
	 * for a failure is logged at WARNING.
	 */
	private boolean isAValidCf(String cf) {
		boolean b = false;
		if (StringUtils.isNotEmpty(cf)) {

			CodiceFiscale cf_obj = new CodiceFiscale(cf);
			b = cf_obj.isValid();
			if (!b) {
				String message = cf_obj.getError();
				LOGGER.log(Level.WARNING, message);
			}
		}
		return b;
	}

	/**
	 * Works like isAValidCf but uses the partita IVA validator.
	 */
	private boolean isAValidPiva(String cf) {
		boolean b = false;
		if (StringUtils.isNotEmpty(cf)) {

			PartitaIva cf_obj = new PartitaIva(cf);
			b = cf_obj.isValid();
			if (!b) {
				String message = cf_obj.getError();
				LOGGER.log(Level.WARNING, message);
			}
		}
		return b;
	}

	/**
	 * The tab is hidden first, then shown again if either condition holds. When both hold, the
	 * quick-load panel receives both the category and the type, which are read from the insertion
	 * tab.
	 */
	public void updateTabs() {
		Categoriaassenza categoria = getCategoriaTab1Sel();
		Tipoassenza tipoassenza = getTipoAssenzaSel();
		hideTabs();
		if (categoria != null && categoria.isPermessi()) {
			Global.showTab(getPanelCenter(), TAB_INDEX_CARIC_RAPIDO, true);
			getPanelCaricamRapido().setCategoria(categoria);
		}
		if (tipoassenza != null && tipoassenza.isPermessoOrario()) {
			Global.showTab(getPanelCenter(), TAB_INDEX_CARIC_RAPIDO, true);
			getPanelCaricamRapido().setTipo(tipoassenza);
		}
	}

	private void hideTabs() {
		Global.showTab(getPanelCenter(), TAB_INDEX_CARIC_RAPIDO, false);
	}

	public Assenzainps.OpzioneRmg getOpzioneRmg() {
		// Maps the selected index to the enum through its factory; an unknown index produces
		// whatever the factory returns.
		int index = this.getPanelInserimentoAssenza().getOpzioneRmgSelected();
		return Assenzainps.OpzioneRmg.factory(index);
	}
	
	public BigDecimal getCustomRmgValue() {
		return this.getPanelInserimentoAssenza().getCustomRmgValue();
	}
}
