/*
 * Lists the monthly positions of the parasubordinate worker taken from Global.session and lets the
 * user add, delete, select and edit them in a master-detail layout. The table uses a
 * ModelPosizioneparasubordinato, and the detail pane is a PanelPosParaDett built with this panel
 * as its owner. Two wizard toolbar buttons either jump to the payslip or go on to the pay step for
 * the selected row. The worker comes from getParasubordinatoSelezionato, so with no worker in
 * session the table gets no list and addElement does nothing. Adding and deleting both reload the
 * table, and deleting the session's current position also disables the later wizard steps.
 */
package it.galrodor.paghe.gui.parasubordinato.posizione;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.InpsAliquotacollaboratore;
import it.galrodor.paghe.logic.paghe.InpsTiporapporto;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneparasubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.DialogDalAl;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.model.ModelPosizioneparasubordinato;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

@SuppressWarnings({ "serial"})
public class PanelPosParaElenco extends MyMasterDetailPanel {

	private PanelPosParaDett panelDett = null;

	private static final String DEFAULT_BOTTOM_TITLE = "Elenco posizioni mensili";
	
	private UFlatButton buttonCedolino = null;
	private UFlatButton buttonSeleziona = null;

	public PanelPosParaElenco() {
		super(new ModelPosizioneparasubordinato());
		// The lazy getter builds the single detail panel here, so every later getPanelDetail call
		// returns this same instance.
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
		getPanelTable().getToolBarWizard().addButton(getButtonCedolino());
		getPanelTable().getToolBarWizard().addButton(getButtonSeleziona());
	}

	// Built once on first call; the click enables the wizard buttons after the position step and
	// the outlook bar payslip button before navigating, so those buttons are active when the
	// payslip panel opens.
	public UFlatButton getButtonCedolino() {
		if (this.buttonCedolino == null) {
			this.buttonCedolino = new UFlatButton("Cedolino", "form_green");
			this.buttonCedolino.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Navigation.enableButtonsAfterPosizionePara(true);
					Global.panelsManager.getOutlookBar().btnParasubordinatiCedolino.setEnabled(true);
					Navigation.goToParaCedolino();
				}
			});
		}
		return this.buttonCedolino;
	}

	// Built once; enableWizardButtons toggles only this button, never the payslip one.
	private UFlatButton getButtonSeleziona() {
		if (this.buttonSeleziona == null) {
			this.buttonSeleziona = new UFlatButton("Seleziona e continua", "view_next");
			this.buttonSeleziona.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					goNext();
				}
			});
		}
		return this.buttonSeleziona;
	}

	private PanelPosParaDett getPanelDetail() {
		if (this.panelDett == null) {
			this.panelDett = new PanelPosParaDett(this);
		}
		return this.panelDett;
	}

	public MyTabbedPane getTabbedPane() {
		return getPanelDetail().getTabbedPane();
	}

	// Returns the selected row cast to Posizioneparasubordinato, or null when no row is selected.
	public Posizioneparasubordinato getPosizioneparasubordinato() {
		Posizioneparasubordinato posPara = null;
		IDataObject obj = getSelectedDataObject();
		if (obj != null) {
			posPara = (Posizioneparasubordinato) obj;
		}
		return posPara;
	}

	public void setPosizioneparasubordinato(Posizioneparasubordinato posPara) {
		setSelectedDataObject(posPara);
	}

	// Asks for the period through DialogDalAl, then runs its checks in order, each one only if no
	// earlier check set a warning: both dates present, an INPS relationship type on the worker, an
	// INPS rate on the worker, a rate year equal to the year of the end date, and no position
	// already covering the period. The first failing check is shown as a warning and nothing is
	// created.
	@Override
	public void addElement() {
		boolean ok = false;
		Parasubordinato para = getParasubordinatoSelezionato();
		if (para != null) {
			DialogDalAl dialog = null; 
			Date dal = null;
			Date al = null;
			InpsTiporapporto tipoRapp = null;
			InpsAliquotacollaboratore aliquota = null;
			dialog = new DialogDalAl();
			dialog.showDialog();
			if (dialog.isConfirmed()) {
				dal = dialog.getDal();
				al = dialog.getAl();
				dialog.dispose();
			}
			String warnMsg = null;
			if (dal == null || al == null) {
				warnMsg = "Date periodo non impostate";
			}
			if (StringUtils.isEmpty(warnMsg)) {
				tipoRapp = para.getToInpsTiporapporto();
				if (tipoRapp == null) {
					warnMsg = "Tipo rapporto non impostato, configurare la maschera <i>Configurazione -> Rapporto attuale</i>";
				}
			}
			if (StringUtils.isEmpty(warnMsg)) {
				aliquota = para.getToInpsAliquotacollaboratore();
				if (aliquota == null) {
					warnMsg = "Aliquota Inps non impostata, configurare la maschera <i>Configurazione -> Rapporto attuale</i>";
				} else {
					int annoAliquota = aliquota.getInpsaliquotaanno();
					// The year comes from the end date, so a period that starts in one year and
					// ends in the next is compared with the later year.
					int annoPos = DateUtils.getAnno(al);
					if (annoAliquota != annoPos) {
						warnMsg = "L'aliquota Inps selezionata nel profilo è "
								+ "riferita all'anno " + annoAliquota;
						warnMsg = warnMsg + "<br/>" + "mentre la posizione che si sta "
								+ "creando è per il " + annoPos + ".";
						warnMsg = warnMsg + "<br/>" + "<br/>" + "Prima di procedere "
								+ "selezionare l'aliquota riferita all'anno "
								+ annoPos;
						warnMsg = warnMsg + "<br/>" + "dalla maschera <i>Configurazione "
								+ "-> Rapporto attuale</i>";
					}
				}
			}

			if (StringUtils.isEmpty(warnMsg)) {
				// A matching period always stops creation here, even though the message says such
				// overlaps are legitimate after a change of relationship type or rate.
				if (Posizioneparasubordinato.esiste(para, dal, al)) {
					warnMsg = "Esiste già una posizione per il periodo dal "
							+ DateUtils.date2String(dal) + " al "
							+ DateUtils.date2String(al) + ".";
					warnMsg = warnMsg + "<br/>" + "Tale situazione è corretta solo "
							+ "se nel periodo si è verificata una variazione";
					warnMsg = warnMsg + "<br/>" + "del tipo rapporto o dell'aliquota "
							+ "contributiva.";
				}
			}

			if (StringUtils.isEmpty(warnMsg)) {
				// The table is reloaded before selecting posPara, so the new row is already in the
				// table when the selection is made.
				Posizioneparasubordinato posPara = Posizioneparasubordinato.createAndCommit(para, dal, al);
				CayennePoConnection.myCommit(0); 
				// Update table
				updateTable();
				// Select added element
				setPosizioneparasubordinato(posPara);
			} else {
				// The message holds <br/> and <i> markup, so it is wrapped with HTML tags before
				// being shown.
				it.galrodor.swing.Global.showWarning(Global.addHtmlTags(warnMsg));
			}
		}
	}

	@Override
	public void deleteElement() {
		Posizioneparasubordinato posPara = getPosizioneparasubordinato();
		if (posPara != null) {
			boolean ok = Global.showConfirm("Eliminare la posizione mensile "
					+ "selezionata ?");
			if (ok) {
				// The id is read before the delete so checkSession can still compare it with the
				// session's position afterwards.
				Integer idPos = posPara.getIdposizione();
				Posizioneparasubordinato.delete(posPara);
				checkSession(idPos);
				updateTable();
			}
		}
	}

	@Override
	public void updateTable() {
		List<Posizioneparasubordinato> list = null;
		Parasubordinato para = getParasubordinatoSelezionato();
		if (para != null) {
			list = Posizionelavoratore.getAllDescOrdered(para);
		}
		// Without a worker in session, loadTable is given null instead of a list.
		getPanelTable().loadTable(list);
	}

	@Override
	public void save() {
		getPanelDetail().save();
	}

	// Sets the title suffix from the session, reloads the table and only then reselects the
	// session's position, so the selection is made against the fresh rows; the detail pane goes
	// back to its first tab.
	public void update() {
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE +
				Global.session.getTitleForParasubordinato());
		Posizioneparasubordinato posPara = Global.session.getPosizionePara();
		updateTable();
		setPosizioneparasubordinato(posPara);
		getPanelDetail().setSelectedTab(0);
	}

	public void enableWizardButtons(boolean b) {
		getButtonSeleziona().setEnabled(b);
	}

	protected Parasubordinato getParasubordinatoSelezionato() {
		return Global.session.getParasubordinato();
	}

	// Does nothing without a selection; otherwise the later wizard buttons are set from the
	// position's payslip before moving to the pay step.
	public void goNext() {
		Posizioneparasubordinato posPara = getPosizioneparasubordinato();
		if (posPara != null) {
			Cedolino cedolino = posPara.getToCedolino();
			Navigation.updateNextButtonsAfterPosizionePara(cedolino);
			Navigation.goToParaRetribuzione();
		}
	}

	// Nel caso in cui sto cancellando 
	// la posizione attuale, devo disabilitare
	// gli step successivi del wizard
	private void checkSession(Integer idPos) {
		// With no position in session there is nothing to disable; the ids are compared with
		// equals, so matching values count as the same position.
		Posizioneparasubordinato posPara = Global.session.getPosizionePara();
		if (posPara != null) {
			Integer idPos2 = posPara.getIdposizione();
			if (idPos.equals(idPos2)) {
				// Disabilita tutti gli step successivi
				Navigation.disableAllButtonsAfterPosPara();
			}
		}
	}
}
