/*
 * Lets the user pick an INPS contract in two steps: the top table lists every sector, and the
 * bottom table lists the contracts linked to the selected sector. Picking a sector rebuilds the
 * contract table, and picking a contract enables the wizard's Continue button. Continue hands the
 * chosen contract to the contract editor and moves there. update() prepares the screen each time
 * it is shown: it reloads the sectors and disables Continue until a contract is picked again.
 */
package it.galrodor.paghe.gui.contratti.seleziona;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.paghe.logic.paghe.InpsSettoreContratto;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDual;
import it.galrodor.swing.components.panels.MyPanelTable;
import it.galrodor.swing.components.toolbar.MyToolbarWizard;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.DefaultModel;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class PanelContrattoSelezione extends MyPanelDual {

	/**
	 * Built lazily by getToolBarWizard; onSelectContratto and update switch its Continue button on
	 * and off.
	 */
	private MyToolbarWizard toolBarWizard = null;

	public PanelContrattoSelezione() {
		super();
		this.setTitle("Seleziona un contratto");
		addToolbarAndNavBar(null, getToolBarWizard());
	}

	private MyToolbarWizard getToolBarWizard() {
		if (toolBarWizard == null) {
			toolBarWizard = new MyToolbarWizard();
			toolBarWizard.getButtonContinua().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					goNext();
				}
			});
		}
		return toolBarWizard;
	}

	/**
	 * Builds the sector table once; save, delete and add are empty and their buttons hidden, so
	 * the table only serves for selection.
	 */
	public MyPanelBase getPanelTop() {
		if (panelTop == null) {
			MyPanelTable panelSettori = new MyPanelTable((MyDataViewTableModel) new DefaultModel()) {
				public void save() {
				};

				public void deleteElement() {
				};

				public void addElement() {
				};

				// The base selection handling runs first, then the contract table is rebuilt for
				// the new sector.
				public void onSelect() {
					super.onSelect();
					onSelectSettore();
				};
			};
			panelSettori.setTitle("Settori");
			panelSettori.getButtonAggiungi().setVisible(false);
			panelSettori.getButtonSalva().setVisible(false);
			panelSettori.getButtonElimina().setVisible(false);
			panelTop = panelSettori;
		}
		return panelTop;
	}

	/**
	 * Same read-only table pattern as the sector table, here chaining selection to
	 * onSelectContratto.
	 */
	public MyPanelBase getPanelBottom() {
		if (panelBottom == null) {
			MyPanelTable panelContratti = new MyPanelTable((MyDataViewTableModel) new DefaultModel()) {
				public void save() {
				};

				public void deleteElement() {
				};

				public void addElement() {
				};

				public void onSelect() {
					super.onSelect();
					onSelectContratto();
				};
			};
			panelContratti.setTitle("Contratti");
			panelContratti.getButtonAggiungi().setVisible(false);
			panelContratti.getButtonSalva().setVisible(false);
			panelContratti.getButtonElimina().setVisible(false);
			panelBottom = panelContratti;
		}
		return panelBottom;
	}

	/**
	 * The cast holds because getPanelTop only ever assigns a MyPanelTable to panelTop.
	 */
	private MyPanelTable getPanelSettori() {
		return (MyPanelTable) getPanelTop();
	}

	private MyPanelTable getPanelContratti() {
		return (MyPanelTable) getPanelBottom();
	}

	/**
	 * One contract row per sector link, in link order, so two links to the same contract give two
	 * rows; with no sector selected or no links, an empty list is loaded and no contracts of an
	 * earlier sector remain.
	 */
	private void onSelectSettore() {
		List<InpsContratto> contrattoList = new ArrayList<InpsContratto>();
		InpsSettore settore = this.getInpsSettore();
		if (settore != null) {
			List<InpsSettoreContratto> inpsSettoreList = settore.getInpsSettoreContrattoArray();
			if (ListUtils.isNotEmpty(inpsSettoreList)) {
				for (InpsSettoreContratto inpsSettore : inpsSettoreList) {
					contrattoList.add(inpsSettore.getToInpsContratto());
				}
			}
		}
		getPanelContratti().loadTable(contrattoList);
	}

	private void onSelectContratto() {
		this.enableButtons(this.getInpsContratto() != null);
	}

	/**
	 * Returns null when no row is selected; the cast relies on the table being filled by update
	 * with InpsSettore.getAll().
	 */
	public InpsSettore getInpsSettore() {
		InpsSettore settore = null;
		IDataObject obj = this.getPanelSettori().getSelectedDataObject();
		if (obj != null) {
			settore = (InpsSettore) obj;
		}
		return settore;
	}

	public InpsContratto getInpsContratto() {
		InpsContratto contratto = null;
		IDataObject obj = this.getPanelContratti().getSelectedDataObject();
		if (obj != null) {
			contratto = (InpsContratto) obj;
		}
		return contratto;
	}

	@Override
	public void update() {
		Navigation.initEditorContrattiFromDettaglio(null);
		// Continue stays off because the reload leaves no contract chosen.
		this.enableButtons(false);
		getPanelSettori().loadTable(InpsSettore.getAll());
	}

	private void enableButtons(boolean b) {
		getToolBarWizard().getButtonContinua().setEnabled(b);
	}

	private void goNext() {
		Navigation.initEditorContratti(this.getInpsContratto());
		Navigation.goToEditorContratti();
	}
}
