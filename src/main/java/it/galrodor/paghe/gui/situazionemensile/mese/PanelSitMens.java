/*
 * Shows the company positions (Denunciaaziendale) of the impresa currently selected in the global
 * session as a master table, with PanelSitMensDett as the detail area and a wizard button that
 * moves on to the monthly INPS view for the selected row. update() refreshes the title, reloads
 * the list and puts the detail back on its first tab. The detail panel reads the selection through
 * getDenunciaaziendale and turns the wizard button on or off through enableWizardButtons. Saving
 * is handed to the detail panel, which commits and then asks this panel to reload the table.
 */
package it.galrodor.paghe.gui.situazionemensile.mese;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelDenunciaaziendale;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelSitMens extends MyMasterDetailPanel {

	private PanelSitMensDett panelDett = null;
	private static final String DEFAULT_BOTTOM_TITLE = "Elenco posizioni aziendali";
	private UFlatButton buttonSeleziona = null;

	public PanelSitMens() {
		// The table model is created here and handed to the superclass as a MyDataViewTableModel,
		// so every row the table holds comes from ModelDenunciaaziendale.
		super((MyDataViewTableModel) new ModelDenunciaaziendale());
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
		// Rows are never added from this panel, so the add button is hidden to match the empty
		// addElement.
		getPanelTable().getButtonAggiungi().setVisible(false);

		// The wizard button is built lazily by getButtonSeleziona and placed on the toolbar only
		// here, once per panel.
		getPanelTable().getToolBarWizard().addButton(getButtonSeleziona());
	}

	// -----------------------------------------------------------------------------

	private UFlatButton getButtonSeleziona() {
		if (buttonSeleziona == null) {
			buttonSeleziona = new UFlatButton("Seleziona e continua", "view_next");
			buttonSeleziona.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Passes the current selection on, which is null when no row is selected; the
					// detail panel keeps the button disabled in that case.
					goToRiepilogoInps();
				}
			});
		}

		return buttonSeleziona;
	}

	// -----------------------------------------------------------------------------

	private PanelSitMensDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelSitMensDett(this);
		}
		return panelDett;
	}

	// -----------------------------------------------------------------------------

	public Denunciaaziendale getDenunciaaziendale() {
		Denunciaaziendale da = null;
		// Null when no row is selected; otherwise the selected object is cast, which throws
		// ClassCastException if the table ever holds another type.
		IDataObject obj = getSelectedDataObject();
		if (obj != null) {
			da = (Denunciaaziendale) obj;
		}
		return da;
	}

	public void setDenunciaaziendale(Denunciaaziendale da) {
		setSelectedDataObject(da);
	}

	// -----------------------------------------------------------------------------

	@Override
	public void addElement() {
	}

	@Override
	public void deleteElement() {
		Denunciaaziendale da = getDenunciaaziendale();
		if (da != null) {
			// The delete runs only after the user confirms, and the table is then reloaded so the
			// removed row disappears.
			if (Global.showConfirm("Eliminare la denuncia selezionata ?")) {
				Denunciaaziendale.delete(da);
				updateTable();

			}
		}
	}

	@Override
	public void updateTable() {
		// The list is filtered by the impresa chosen in the global session, so it changes whenever
		// that session selection changes.
		getPanelTable().loadTable(Denunciaaziendale.getList(this.getImpresaSelezionata(), 0, 0));
	}

	@Override
	public void save() {
		// The detail panel writes the visible tab into the selected row, commits and reloads this
		// table.
		getPanelDetail().save();
	}

	public void update() {
		// The session supplies the impresa-specific suffix that is appended to the fixed title.
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE + Global.session.getTitleForImpresa());
		updateTable();
		// Always returns the detail to the Generale tab after a refresh.
		getPanelDetail().setSelectedTab(0);
	}

	// -----------------------------------------------------------------------------

	public void enableWizardButtons(boolean b) {
		getButtonSeleziona().setEnabled(b);
	}

	protected Impresa getImpresaSelezionata() {
		return Global.session.getImpresaSelezionata();
	}

	protected void goToRiepilogoInps() {
		Navigation.goToSituazMensileInps(this.getDenunciaaziendale());
	}

}
