/*
 * Lists the subordinates of the company selected in the session in a table, and a three-way filter
 * combo (in force, no longer in force, all) chooses which ones are shown. The inherited add, save
 * and delete buttons are hidden and their methods do nothing. The only action is a button that
 * onSelect enables when a row is selected, and it opens that subordinate's detail through
 * Navigation. Changing the combo reloads the table and its title, and update resets the filter to
 * in-force before reloading.
 */
package it.galrodor.paghe.gui.subordinato;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelTable;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.model.ModelSubordinato;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Panel SubordinatoElenco
 *
 */
public class PanelSubElenco extends MyPanelTable {

	public static enum HrActionType{ESPORTAZIONE_DATI, IMPORTAZIONE_DATI};

	private UFlatButton buttonSeleziona = null;

	/**
	 * These constants are the combo's item indices, so they must stay in the same order as the
	 * three items added in the constructor.
	 */
	private static final int SOLO_SUB_IN_FORZA  = 0;
	private static final int SOLO_SUB_NON_IN_FORZA = 1;
	private static final int TUTTI_I_SUB = 2;

	private static final String TITLE_IN_FORZA = "Subordinati in forza";
	private static final String TITLE_NON_IN_FORZA = "Subordinati non più in forza";
	private static final String TITLE_TUTTI = "Tutti i subordinati";

	private MyJComboBox comboBoxFilter = null;



	public PanelSubElenco() {

		super(new ModelSubordinato());

		setTitle("Elenco");

		getButtonAggiungi().setVisible(false);
		getButtonSalva().setVisible(false);
		getButtonElimina().setVisible(false);

		getToolBarWizard().addButton(getButtonSeleziona());

		comboBoxFilter = new MyJComboBox();
		comboBoxFilter.addItem("Solo subordinati in forza");
		comboBoxFilter.addItem("Subordinati non più in forza");
		comboBoxFilter.addItem("Tutti i subordinati");
		comboBoxFilter.setSelectedIndex(SOLO_SUB_IN_FORZA); // Default: 0
		// The listener is attached after the default index is set, so building the panel does not
		// load the table; loading starts with update or a later filter change.
		comboBoxFilter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadTable();
			}
		});
		getPanelTitle().addFilterComboBox("Visualizza", comboBoxFilter);
	}

	private UFlatButton getButtonSeleziona() {
		if (buttonSeleziona == null) {
			buttonSeleziona = new UFlatButton("Seleziona e continua", "view_next"); //$NON-NLS-1$ //$NON-NLS-2$
			buttonSeleziona.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					goToDettaglio();
				}
			});
		}
		return buttonSeleziona;
	}

	protected String getTitleForImpresa() {

		String str = null;

		// An index outside 0..2, such as -1 when nothing is selected, falls to the default branch
		// and yields "Errore" followed by the session's company suffix.
		int option = comboBoxFilter.getSelectedIndex();

		switch (option) {
		case SOLO_SUB_IN_FORZA:
			str = TITLE_IN_FORZA;
			break;
		case SOLO_SUB_NON_IN_FORZA:
			str = TITLE_NON_IN_FORZA;
			break;
		case TUTTI_I_SUB:
			str = TITLE_TUTTI;
			break;
		default:
			str = "Errore";
		}

		str += Global.session.getTitleForImpresa();

		return str;
	}



	/**
	 * Returns the selected row cast to Subordinato, or null when nothing is selected; the cast
	 * relies on the table model holding only Subordinato objects.
	 */
	public Subordinato getSubordinato() {
		Subordinato sub = null;
		IDataObject obj = getSelectedDataObject();
		if (obj != null) {
			sub = (Subordinato) obj;
		}
		return sub;
	}



	private void loadTable() {

		// The list stays null when no company is selected or the index is unknown, and null is
		// then passed to loadTable(List).
		List<Subordinato> list = null;

		setTitle(getTitleForImpresa());

		Impresa impresa = getImpresaSelezionata();
		if (impresa != null) {

			int index = comboBoxFilter.getSelectedIndex();
			switch (index) {
			case SOLO_SUB_IN_FORZA:
				list = impresa.getSubordinatiInForzaArray(Impresa.Tipo.IN_FORZA); //List<Subordinato>
				break;
			case SOLO_SUB_NON_IN_FORZA:
				list = impresa.getSubordinatiInForzaArray(Impresa.Tipo.CESSATI); //List<Subordinato>
				break;
			case TUTTI_I_SUB: //nota: impresa.getSubordinatiSortedArray() restituisce tutti i subordinati senza filtrare quelli in forza
				list = impresa.getSubordinatiSortedArray(); //List<Subordinato>
				break;
			default:
				break;
			}
		}

		loadTable(list);
	}

	public void update() {


		comboBoxFilter.setSelectedIndex(SOLO_SUB_IN_FORZA); // forza la condizione di default: visualizza solo i subordinati in forza
		loadTable(); // Carica la lista dei subordinati
	}

	@Override
	public void addElement() {
		// Nothing to do
	}

	@Override
	public void deleteElement() {
		// Nothing to do
	}

	@Override
	public void save() {
		// Nothing to do
	}

	@Override
	public void onSelect() {

		super.onSelect();

		boolean enabled = ((getSubordinato() != null));
		enableButtons(enabled);
	}

	private void goToDettaglio(){
		final Subordinato sub = getSubordinato();
		if(sub != null){
		Navigation._goToSubDettaglio(sub, true);
		}
	}

	private void enableButtons(boolean b) {
		getButtonSeleziona().setEnabled(b);
	}

	private Impresa getImpresaSelezionata() {
		return Global.session.getImpresaSelezionata();
	}

}
