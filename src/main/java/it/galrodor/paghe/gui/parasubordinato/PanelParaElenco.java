/*
 * Read-only table of the parasubordinate workers of the company selected in the session, filtered
 * by a combo: in force, no longer in force, or all. The add, save and delete buttons are hidden
 * and their overrides do nothing. The only action is jumping to the selected worker's detail page.
 * A filter change and update() both go through loadTable, which sets the title and loads the list.
 */
package it.galrodor.paghe.gui.parasubordinato;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Parasubordinato;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelTable;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelParasubordinato;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class PanelParaElenco extends MyPanelTable {

	private UFlatButton buttonDett = null;

	/**
	 * These values are combo indexes. They must match the order in which the constructor adds the
	 * filter items.
	 */
	private static final int SOLO_PARA_IN_FORZA = 0;
	private static final int SOLO_PARA_NON_IN_FORZA = 1;
	private static final int TUTTI_I_PARA = 2;

	private static final String TITLE_IN_FORZA = "Parasubordinati in forza";
	private static final String TITLE_NON_IN_FORZA = "Parasubordinati non più in forza";
	private static final String TITLE_TUTTI = "Tutti i parasubordinati";

	private MyJComboBox comboBoxFilter = null;


	public PanelParaElenco() {
		super((MyDataViewTableModel) new ModelParasubordinato());
		setTitle("Elenco");

		getButtonAggiungi().setVisible(false);
		getButtonSalva().setVisible(false);
		getButtonElimina().setVisible(false);
		getToolBarWizard().addButton(getButtonDett());

		comboBoxFilter = new MyJComboBox();
		comboBoxFilter.addItem("Solo parasubordinati in forza");
		comboBoxFilter.addItem("Parasubordinati non più in forza");
		comboBoxFilter.addItem("Tutti i parasubordinati");
		// The selection is set before the listener is added, so the constructor does not trigger a
		// table load.
		comboBoxFilter.setSelectedIndex(0);
		comboBoxFilter.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				loadTable();
			}
		});
		getPanelTitle().addFilterComboBox("Visualizza", comboBoxFilter);
	}

	private UFlatButton getButtonDett() {
		if (buttonDett == null) {
			buttonDett = new UFlatButton("Vai al dettaglio", "view_next");
			buttonDett.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					goToDettaglio();
				}
			});
		}
		return buttonDett;
	}

	/**
	 * Joins the label for the current filter with the session's company suffix. An index outside
	 * 0..2 yields "Errore" plus that suffix.
	 */
	protected String getTitleForImpresa() {
		String str = null;
		int option = comboBoxFilter.getSelectedIndex();
		switch (option) {
		case SOLO_PARA_IN_FORZA:
			str = TITLE_IN_FORZA;
			break;
		case SOLO_PARA_NON_IN_FORZA:
			str = TITLE_NON_IN_FORZA;
			break;
		case TUTTI_I_PARA:
			str = TITLE_TUTTI;
			break;
		default:
			str = "Errore";
			break;
		}
		str = str + Global.session.getTitleForImpresa();
		return str;
	}

	public Parasubordinato getParasubordinato() {
		Parasubordinato para = null;
		// Returns null when no row is selected. The cast relies on the rows coming from
		// ModelParasubordinato.
		IDataObject obj=getSelectedDataObject();
		if(obj!=null) {
			para=(Parasubordinato)obj;
		}
		return para;
	}

	/**
	 * With no company selected in the session, the list stays null and null is passed to
	 * loadTable(List).
	 */
	private void loadTable() {
		List<Parasubordinato> list = null;
		setTitle(getTitleForImpresa());
		Impresa impresa = getImpresaSelezionata();
		if (impresa != null) {
			final int index = comboBoxFilter.getSelectedIndex();
			Impresa.Tipo tipo = null;
			switch (index) {
			case SOLO_PARA_IN_FORZA:
				tipo = Impresa.Tipo.IN_FORZA;
				break;
			case SOLO_PARA_NON_IN_FORZA:
				tipo = Impresa.Tipo.CESSATI;
				break;
			case TUTTI_I_PARA:
				tipo = Impresa.Tipo.TUTTI;
				break;
			default:
				// An unexpected index falls back to showing all workers.
				tipo = Impresa.Tipo.TUTTI;
				break;
			}
			// The filter is decided by tipo, whatever the method's name says.
			list = impresa.getParasubordinatiInForzaArray(tipo);
		}
		loadTable(list);
	}


	public void update() {
		// Each update starts again from the "in force" filter.
		comboBoxFilter.setSelectedIndex(0);
		loadTable();
	}


	@Override
	public void addElement() {
	}

	@Override
	public void deleteElement() {
	}

	@Override
	public void save() {
	}

	@Override
	public void onSelect() {
		super.onSelect();
		// The detail button is enabled only while a Parasubordinato row is selected.
		enableButtons(this.getParasubordinato() != null);
	}

	private void goToDettaglio() {
		Parasubordinato para = getParasubordinato();
		if (para != null) {
			Navigation.goToParaDettaglio(para, true);
		}
	}

	private void enableButtons(boolean b) {
		getButtonDett().setEnabled(b);
	}

	private Impresa getImpresaSelezionata() {
		return Global.session.getImpresaSelezionata();
	}
}
