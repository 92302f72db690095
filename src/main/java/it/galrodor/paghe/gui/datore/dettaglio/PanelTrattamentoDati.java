/*
 * Lets the user choose the data controller (Titolaredati) of the enterprise selected in the
 * session. updateFields() resets the combo, loads every Titolaredati into it and selects the
 * enterprise's current one; save() stores the selection. Saving can replace a different existing
 * titolare on an enterprise that already has worker positions. In that case save first offers two
 * independent, separately committed steps: clearing the payslip numbering of those positions, and
 * moving the positions to the new titolare.
 */
package it.galrodor.paghe.gui.datore.dettaglio;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.CedolinoNumerazione;
import it.galrodor.paghe.logic.paghe.Numerazioneunica;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxTitolaredati;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWizard;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PanelTrattamentoDati extends MyPanelWizard {

	private MyPanelBase panelCenter = null;

	private ComboBoxTitolaredati comboBoxTitolare = null;

	public PanelTrattamentoDati() {
		setTitle("Trattamento dati");
		addPanel(getPanelCenter());
		addToolbar(getToolBar());
	}

	@Override
	public void clearFields() {
		getComboBoxTitolare().reset();
	}

	/**
	 * Only this overload reloads the combo's item list. The two overloads below only change the
	 * selection, so they rely on the list being loaded already.
	 */
	public void updateFields() {
		clearFields();
		
		getComboBoxTitolare().load(Titolaredati.getAll());
		
		Impresa impresa = Global.session.getImpresaSelezionata();
		updateFields(impresa);
	}

	/**
	 * Resolves the enterprise of a legal person through Impresa.get and delegates to the Impresa
	 * overload.
	 */
	public void updateFields(Personagiuridica pg) {
		Impresa impresa = Impresa.get(pg);
		updateFields(impresa);
	}
	
	/**
	 * A null enterprise leaves the combo unchanged, for example still in the reset state set by
	 * updateFields().
	 */
	public void updateFields(Impresa impresa) {
		if (impresa != null) {
			Titolaredati titolare = impresa.getToTitolaredati();
			getComboBoxTitolare().setTitolaredati(titolare);
		}
	}
	
	@Override
	public void save() {
		Impresa impresa = Global.session.getImpresaSelezionata();
		save(impresa);
	}
	
	/**
	 * Nothing happens unless an enterprise is given and an item is selected in the combo, so an
	 * empty selection never clears the stored titolare.
	 */
	public void save(Impresa impresa) {
		if (impresa != null) {
			Titolaredati titolare = getTitolareSelezionato();
			if (titolare != null) {
				boolean bAggiorna = true;
				// Se il titolare è cambiato...
				Titolaredati oldTitolare = impresa.getToTitolaredati();
				// Titolari are compared by id, not by object identity, and an enterprise with no
				// previous titolare skips both questions and is simply assigned. For example, old
				// id 4 and new id 9 on an enterprise with at least one position lead to the two
				// dialogs, while old id 4 and new id 4 go straight to the assignment.
				if ((oldTitolare != null) && (!oldTitolare.getIdtitolaredati().equals(titolare.getIdtitolaredati()))) {
					// ...e l'azienda ha già delle posizioni:
					if (ListUtils.isNotEmpty(Posizionelavoratore.getList(impresa))) {
						String question = "Vuoi azzerare la numerazione progressiva dei cedolini " + Consts.NEW_LINE + "già elaborati per l'azienda " + impresa.getDenominazione() + " ?";
						boolean b = it.galrodor.swing.beans.Global.showConfirm(question);
						if (b) {
							// Caso 1: azzera la numerazione progressiva dei cedolini
							azzeraNumerazione(impresa);
							// Committed right away, so the numbering reset stays persisted
							// whatever the user answers to the next question.
							CayennePoConnection.myCommit(0);
						}
						String question2 = "Vuoi associare il nuovo titolare" + Consts.NEW_LINE + "alle posizioni già elaborate ?";
						boolean b2  = it.galrodor.swing.beans.Global.showConfirm(question2);
						if(b2){
							// Caso 2: associa le posizioni esistenti al nuovo titolare trattamento dati
							aggiornaPosizioni(impresa, titolare);
							CayennePoConnection.myCommit(0);
						}
					}
				}
				// Reached in every branch after the optional steps; it stores the new titolare on
				// the enterprise with its own commit.
				if (bAggiorna) {
					impresa.setToTitolaredati(titolare);
					CayennePoConnection.myCommit(0);
				}
			}
		}
	}

	public MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panel = new GridBagLayout();
			panelCenter.setLayout(gbl_panel);

			MyLabel labelTitolare = new MyLabel();
			GridBagConstraints gbc_labelTitolare = new GridBagConstraints();
			gbc_labelTitolare.anchor = GridBagConstraints.WEST;
			gbc_labelTitolare.insets = new Insets(10, 10, 10, 10);
			gbc_labelTitolare.gridx = 0;
			gbc_labelTitolare.gridy = 0;
			panelCenter.add(labelTitolare, gbc_labelTitolare);
			labelTitolare.setText("Titolare del trattamento dati");

			GridBagConstraints gbc_comboBoxTitolare = new GridBagConstraints();
			gbc_comboBoxTitolare.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxTitolare.anchor = GridBagConstraints.NORTHWEST;
			gbc_comboBoxTitolare.gridx = 1;
			gbc_comboBoxTitolare.gridy = 0;
			panelCenter.add(getComboBoxTitolare(), gbc_comboBoxTitolare);
		}
		return panelCenter;
	}

	public ComboBoxTitolaredati getComboBoxTitolare() {
		if (comboBoxTitolare == null) {
			comboBoxTitolare = new ComboBoxTitolaredati();
		}
		return comboBoxTitolare;
	}

	private Titolaredati getTitolareSelezionato() {
		return getComboBoxTitolare().getTitolaredati();
	}

	/**
	 * Loads each position of the enterprise by id and sets its titolare. Nothing is committed
	 * here; the caller commits.
	 */
	private void aggiornaPosizioni(Impresa impresa, Titolaredati titolare) {
		List<Integer> ids = Posizionelavoratore.getIdList(impresa);
		if (ids != null && ids.size() > 0) {
			for (Integer id : ids) {
				Posizionelavoratore pos = Posizionelavoratore.get(id);
				pos.setToTitolaredati(titolare);
			}
		}
	}

    private void azzeraNumerazione(Impresa impresa) {
		List<Integer> ids = Posizionelavoratore.getIdList(impresa);
		// The guard skips both statements when the enterprise has no positions, so an empty IN
		// list is never built.
		if (ids != null && ids.size() > 0) {
			String ids_as_csv = StringUtils.list2Csv(ids);
			// Nulls the NUMERAZIONE column of every CEDOLINO row that belongs to these positions,
			// in one raw SQL statement.
			String q1 = "UPDATE CEDOLINO SET NUMERAZIONE = NULL WHERE IDPOSIZIONE IN ("+ids_as_csv+")";
			SQLTemplate updateQuery = new SQLTemplate(
					Cedolino.class, q1);			
			CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount(); // Operation successful, if there's no exception
			// The numbering link rows are fetched as CedolinoNumerazione objects so that each
			// related Numerazioneunica can be reached and passed to Numerazioneunica.deleteAll.
			String q2 = "SELECT * FROM CEDOLINO_NUMERAZIONE WHERE IDPOSIZIONE IN ("+ids_as_csv+")";
			SQLTemplate rawSelect = new SQLTemplate(CedolinoNumerazione.class, q2);		
			List<CedolinoNumerazione> cedNumList = CayennePoConnection.getDataContext().performQuery(rawSelect);
			if (ListUtils.isNotEmpty(cedNumList)) {				
				for (CedolinoNumerazione cedNum : cedNumList) {
					Numerazioneunica.deleteAll(cedNum.getToNumerazioneunica());
				}
			}
			// Commits the deletions made through the data context.
			CayennePoConnection.myCommit(0);
		}
	}
}
