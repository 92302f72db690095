/*
 * The screen for the 770 declaration: a tabbed pane with General, Summary and Diagnostics tabs.
 * PanelGenerale collects the inputs, and PanelRiepilogo receives this panel so it can reach its
 * selections and export. export() picks an exporter by model and reference year and fills it from
 * both pages. It then writes the file, refreshes the file view, copies exporter warnings to
 * Diagnostics and offers validation or PDF creation through an external launcher. Switching tabs
 * refreshes General or Summary. The Summary tab starts disabled and is turned on by PanelGenerale
 * through showTab.
 */
package it.galrodor.paghe.gui.dichiarazannuali.m770;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.Launcher2;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.common.M770Statosocperiodoimposta;
import it.galrodor.paghe.reporting.export.m770.ExportM770;
import it.galrodor.swing.aaa.Launcher;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

public class PanelM770 extends MyPanelWithTitle {

	private static final Logger LOGGER = Logger.getLogger(PanelM770.class.getName());
	/**
	 * These indices must match the insertion order in getTabbedPane. onTabChanged switches on the
	 * literals 0 and 1 and writeDiagnostica jumps to 2, so reordering tabs means changing those
	 * too.
	 */
	public static final int TAB_INDEX_GENERALE = 0;
	public static final int TAB_INDEX_RIEPILOGO = 1;
	public static final int TAB_INDEX_DIAGNOSTICA = 2;
	public static final String ERROR_MSG = "Attenzione: connessione internet non rilevata.\rImpossibile avviare il software 770online.";
	private MyTabbedPane tabbedPane = null;
	private PanelGenerale panelGenerale = null;
	private PanelRiepilogo panelRiepilogo = null;
	private PanelDiagnostica panelDiagnostica = null;

	/**
	 * This is the default constructor
	 */
	public PanelM770() {
		super();
		this.setTitle("Dichiarazione 770");
		this.addPanel(getTabbedPane());
	}

	/**
	 * This method initializes tabbedPane
	 * 
	 * @return MyTabbedPane
	 */
	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane() {
				@Override
				public void onTabChanged() {
					int index = tabbedPane.getSelectedTabIndex();
					switch (index) {
					case 0:
						getPanelGenerale().update();
						break;
					case 1:
						getPanelRiepilogo().update();
						break;
					default:
						break;
					}
				}
			};
			tabbedPane.insertTab(TAB_INDEX_GENERALE, "Generale", getPanelGenerale());
			tabbedPane.insertTab(TAB_INDEX_RIEPILOGO, "Riepilogo", getPanelRiepilogo());
			tabbedPane.insertTab(TAB_INDEX_DIAGNOSTICA, "Diagnostica", getPanelDiagnostica());
			// Summary stays unreachable until a company is chosen on General.
			tabbedPane.setEnabledAt(TAB_INDEX_RIEPILOGO, false);
		}
		return tabbedPane;
	}

	/**
	 * Called by PanelGenerale to enable or disable the Summary tab as its company selection
	 * changes.
	 */
	protected void showTab(int tabIndex, boolean enabled) {
		Global.showTab(getTabbedPane(), tabIndex, enabled);
	}

	private PanelGenerale getPanelGenerale() {
		if (panelGenerale == null) {
			panelGenerale = new PanelGenerale();
		}
		return panelGenerale;
	}

	protected PanelRiepilogo getPanelRiepilogo() {
		if (panelRiepilogo == null) {
			// This panel is passed in so the summary page can read the General selections through
			// it.
			panelRiepilogo = new PanelRiepilogo(this);
		}
		return panelRiepilogo;
	}

	protected PanelDiagnostica getPanelDiagnostica() {
		if (panelDiagnostica == null) {
			panelDiagnostica = new PanelDiagnostica();
		}
		return panelDiagnostica;
	}

	public void update() {
		goTo(TAB_INDEX_GENERALE);
		// This explicit update covers the case where General was already selected, so goTo
		// triggers no tab change and no refresh.
		getPanelGenerale().update();
	}

	protected int getAnnoModelloSel() {
		return getPanelGenerale().getAnnoModelloSel();
	}

	protected int getAnnoRiferimentoSel() {
		return getPanelGenerale().getAnnoRiferimentoSel();
	}

	protected Impresa getImpresa() {
		return getPanelGenerale().getImpresa();
	}

	protected Titolaredati getIntermediario() {
		return getPanelGenerale().getIntermediarioSel();
	}
	protected Personafisica getFirmatarioSel() {
		return getPanelGenerale().getFirmatarioSel();
	}

	protected void goTo(int tabIndex) {
		getTabbedPane().setSelectedIndex(tabIndex);

	}

	/**
	 * If no signer is selected, this only shows a warning and leaves the export object unfilled,
	 * and export() then stops without writing the file.
	 */
	private void fillData(ExportM770 m770Pojo) {
		Impresa impresa = getImpresa();
		Titolaredati intermediario = getIntermediario();
		Personafisica firmatario = getPanelGenerale().getFirmatarioSel();
		// The test is made once, on the same value that export() checks again afterwards.
		if (firmatario == null) {
			Global.showWarning("Selezionare il firmatario");
		} else {

			M770Statosocperiodoimposta situaz  = panelGenerale.getSituazioneSel();
			PanelRiepilogoDett panelRiep = getPanelRiepilogo().getTopPanel();
			Date dataImpegno = panelRiep.getDataImpegnoSel();
			// With no commitment date chosen, today's date is used.
			if (dataImpegno == null) {
				dataImpegno = DateUtils.getTodayDate();
			}
			ExportM770.TipoDichiarazione tipoDich = panelRiep.getTipoDichiarazione();
			String protIdInvio = panelRiep.getIdentificativoInvio();
			String protProgrAttr = panelRiep.getProgressivoAttribuito();
			
			m770Pojo.setImpresa(impresa);
			m770Pojo.setTipoSostituto(1);
			m770Pojo.setIntermediario(intermediario);
			m770Pojo.setFirmatario(firmatario);
			m770Pojo.setSituazPeriodoImposta(situaz);
			m770Pojo.setTipoDichiarazione(tipoDich);
			m770Pojo.setProtocolloIdentificativoInvio(protIdInvio);
			m770Pojo.setProtocolloProgressivoAttribuito(protProgrAttr);
			m770Pojo.setDataImpegno(DateUtils.date2Calendar(dataImpegno));
			
			// Section codes are added in the fixed order DI, ST, SV, SX, SY; the list is empty
			// when nothing is checked.
			List<String> quadri = new ArrayList<String>();
			if(panelRiep.getCheckBoxQuadroDI().isSelected()){
				quadri.add("DI");
			}
			if(panelRiep.getCheckBoxQuadroST().isSelected()){
				quadri.add("ST");		
			}
			if(panelRiep.getCheckBoxQuadroSV().isSelected()){
				quadri.add("SV");
			}
			if(panelRiep.getCheckBoxQuadroSX().isSelected()){
				quadri.add("SX");
			}
			if(panelRiep.getCheckBoxQuadroSY().isSelected()){
				quadri.add("SY");
			}						
			m770Pojo.setQuadri(quadri);
		}
	}
	
	public void export() {
		// Old diagnostics are cleared first, so after the run the tab shows only this export's
		// warnings.
		getPanelDiagnostica().clear();
		int annoModello = getAnnoModelloSel();
		int annoRif = getAnnoRiferimentoSel();
		String fileName = null;
		ExportM770 exportM770s = ExportM770.factory(annoModello, annoRif);
		// factory returns null for a year pair without an exporter. The message shows it as
		// reference/model, for example 2023/2024.
		if (exportM770s == null) {
			it.galrodor.swing.Global.showWarning("L'esportazione per i dati relativi all'anno " + annoRif + "/" + annoModello + " non è ancora disponibile");
		} else {
			this.fillData(exportM770s);
			// fillData reports no status, so a missing signer is detected here by repeating its
			// check. In that case nothing is written and no further dialog is shown.
			if (getFirmatarioSel() == null) {
				return;
			}
			try {
				exportM770s.exportToFile();
				this.getPanelRiepilogo().getPanelExplorer().updateView2();
				// fileName is assigned only after the file is written and the view refreshed. Any
				// exception before this leaves it null, which leads to the error dialog below.
				fileName = exportM770s.getFullFileName();
				this.writeDiagnostica(exportM770s);				
			} catch (InterruptedException e) {
				e.printStackTrace();
				// The interrupt flag is restored after the stack trace is printed.
				Thread.currentThread().interrupt();
			} catch (Exception e) {
				e.printStackTrace();
				Global.showWarning(e.getMessage());
			}

			if (fileName != null) {
				String question = "Il file è stato salvato in " + fileName;
				File file = new File(exportM770s.getFullFileName());
				question += Consts.NEW_LINE + "Come vuoi procedere ?";
				Object[] options = { "Valida", "Crea pdf", "Esci" };
				// Option 0 validates and option 1 creates a PDF. Any other answer, including Esci,
				// ends without launching anything.
				int option = Global.showQuestion(question, options, 0);
				try {
					if (option == 0) {
						Launcher2.start770Validator(file, Launcher.Action.VALIDATE, annoModello);
					} else if (option == 1) {
						Launcher2.start770Validator(file, Launcher.Action.PRINT, annoModello);
					}
				} catch (IOException e) {
					String error = e.getMessage();
					Global.showWarning(error);
				}
			} else {
				Global.showError("Operazione non riuscita");
			}

		}
	}

	private void writeDiagnostica(ExportM770 exportM770s) {
		List<String> msgList = exportM770s.exportLogger.getMessages();
		// The view switches to the Diagnostics tab only when the exporter logged at least one
		// message.
		if (ListUtils.isNotEmpty(msgList)){
			for (String msg : msgList) {
				getPanelDiagnostica().writeWarning(msg);
			}
			goTo(2);
		}
	}
}
