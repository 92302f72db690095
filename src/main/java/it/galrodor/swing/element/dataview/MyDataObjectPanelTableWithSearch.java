/*
 * Shows a titled panel with a search bar above a table of data objects and filters the table as
 * the user types. setDefaultItems stores the full list in defaultItems, which remains the source
 * for every search. Each key release either loads the elements whose toString matches the text or,
 * when the field is empty, reloads defaultItems; in both cases the data goes into the shared model
 * and the table is reloaded. The selection mode must be set before initialize, because the table
 * reads it once when it is first built.
 */
package it.galrodor.swing.element.dataview;

import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.reloaded.GalrodorEntityTable;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

public class MyDataObjectPanelTableWithSearch extends MyPanelWithTitle {

	private MyScrollPane scrollPane = null;
	private GalrodorEntityTable table = null;
	private MyDataViewTableModel model = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelSearch = null;
	private MyTextField textFieldRicerca = null;
	/**
	 * Read only when getTable first creates the table, so a later change has no effect.
	 */
	private int selectionMode = ListSelectionModel.SINGLE_SELECTION;

	/**
	 * Holds the full unfiltered list; filtered results go into the model but never replace this
	 * field.
	 */
	private List<? extends IDataObject> defaultItems = null;

	private UFlatButton buttonCancel = null;

	public MyDataObjectPanelTableWithSearch(MyDataViewTableModel model) {
		this.model = model;
		initialize();
	}

	public MyDataObjectPanelTableWithSearch(MyDataViewTableModel model, int selectionMode) {
		this.model = model;
		// Set before initialize so the table built there uses it.
		this.selectionMode = selectionMode;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new BorderLayout());
			panelCenter.add(getPanelSearch(), BorderLayout.NORTH);
			panelCenter.add(getScrollPane(), BorderLayout.CENTER);
		}
		return panelCenter;
	}

	private MyPanelBase getPanelSearch() {
		if (panelSearch == null) {
			GridBagLayout gbl_panelSearch = new GridBagLayout();
			// Only the middle column, which holds the text field, takes extra width, so the label
			// and the clear button keep their preferred sizes.
			gbl_panelSearch.columnWeights = new double[] { 0.0, 1.0, 0.0};
			panelSearch = new MyPanelBase();
			panelSearch.setLayout(gbl_panelSearch);

			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.insets = new Insets(10, 10, 10, 5);
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 0;
			MyLabel labelRicerca = new MyLabel("Ricerca");
			panelSearch.add(labelRicerca, gbc_labelAnno);

			GridBagConstraints gbc_textFieldRicerca = new GridBagConstraints();
			gbc_textFieldRicerca.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldRicerca.insets = new Insets(10, 5, 10, 5);
			gbc_textFieldRicerca.gridx = 1;
			gbc_textFieldRicerca.gridy = 0;
			panelSearch.add(getTextFieldRicerca(), gbc_textFieldRicerca);

			GridBagConstraints gbc_buttonCancel = new GridBagConstraints();
			gbc_buttonCancel.insets = new Insets(10, 5, 10, 10);
			gbc_buttonCancel.anchor = GridBagConstraints.WEST;
			gbc_buttonCancel.gridx = 2;
			gbc_buttonCancel.gridy = 0;
			panelSearch.add(getButtonCancel(), gbc_buttonCancel);
		}
		return panelSearch;
	}

	public void addToolBar(MyToolBar toolBar) {
		// Places the toolbar in the SOUTH region of this panel's own layout.
		this.add(toolBar, BorderLayout.SOUTH);
	}

	public void hideSearch() {
		getPanelSearch().setVisible(false);
	}

	private MyTextField getTextFieldRicerca() {
		if (textFieldRicerca == null) {
			textFieldRicerca = new MyTextField();
			textFieldRicerca.addKeyListener(new KeyAdapter() {
				// Runs on every key release, so each edit filters defaultItems again.
				public void keyReleased(KeyEvent e) {
					search();
					afterSearch();
				}
			});
		}
		return textFieldRicerca;
	}

	public MyScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new MyScrollPane();
			scrollPane.setViewportView(getTable());
		}
		return scrollPane;
	}

	public GalrodorEntityTable getTable() {
		if (table == null) {
			table = new GalrodorEntityTable(model);
			table.setSelectionMode(selectionMode);
		}
		return table;
	}

	public IDataObject getSelectedDataObject() {
		return getTable().getSelectedEntity();
	}

	public List<IDataObject> getSelectedDataObjects() {
		return getTable().getSelectedEntities();
	}

	public void setSelectedDataObject(IDataObject obj) {
		getTable().setSelectedEntity(obj);
	}

	private void loadTable() {
		getTable().loadModel();
	}

	private String getSearchText() {
		return getTextFieldRicerca().getText();
	}

	private <T extends IDataObject> void load(List<T> list) {
		// The raw List cast lets a list of any IDataObject subtype go into the model's
		// setDataObjects.
		model.setDataObjects((List) list);
		loadTable();
	}

	public <T extends IDataObject> void setDefaultItems(List<T> list) {
		defaultItems = list;
		// The search text is cleared first so the field does not show a filter that no longer
		// matches the loaded items.
		getTextFieldRicerca().clear();
		load(list);
	}

	public List<? extends IDataObject> getDefaultItems() {
		return defaultItems;
	}

	private boolean canSearch() {
		boolean b = false;
		String searchText = getSearchText();
		if (StringUtils.isNotEmpty(searchText)) {
			b = true;
		}
		return b;
	}

	private void search() {
		// Non-empty text filters defaultItems; empty text restores the full list.
		if (canSearch()) {
			String searchText = getSearchText();
			load(getFilteredList(searchText, defaultItems));
		} else {
			load(defaultItems);
		}
	}

	private List<? extends IDataObject> getFilteredList(String searchText, List<? extends IDataObject> elements) {
		List<IDataObject> filtered = new LinkedList<IDataObject>();
		// Returns an empty list, not null, when the text or the source list is empty.
		if (StringUtils.isNotEmpty(searchText) && ListUtils.isNotEmpty(elements)) {
			for (IDataObject element : elements) {
				String elemStr = element.toString();
				// Matching uses StringUtils.contains on each element's toString, so how an object
				// prints decides whether it is found.
				if (StringUtils.contains(elemStr, searchText)) {
					filtered.add(element);
				}
			}
		}
		return filtered;
	}

	public void afterSearch() {
		// Public step run after each search; it reloads the table from the model's current
		// contents.
		loadTable();
	}

	private UFlatButton getButtonCancel() {
		if (buttonCancel == null) {
			buttonCancel = new UFlatButton();
			buttonCancel.setSmallIcon("brush");
			buttonCancel.setToolTipText("Azzera");
			buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Clearing the text and then searching empties the filter and reloads
					// defaultItems into the table.
					getTextFieldRicerca().clear();
					search();
				}
			});
		}
		return buttonCancel;
	}

	public void addListSelectionListener(ListSelectionListener listener) {
		// Listeners are attached to the table's selection model, so they see row selection changes
		// rather than data changes.
		this.getTable().getSelectionModel().addListSelectionListener(listener);
	}

	public IDataObject getSelectedEntity() {
		return this.getTable().getSelectedEntity();
	}

	public List<IDataObject> getSelectedEntities() {
		return this.getTable().getSelectedEntities();
	}

	public void setSelectedEntity(IDataObject obj) {
		this.getTable().setSelectedEntity(obj);
	}

	public void bindEnterKeyPress(AbstractAction action) {
		getTable().bindEnterKeyPress(action);
	}

	public void deselectRow() {
		getTable().deselectRow();
	}

	public void clear() {
		// defaultItems is left as it was, so the next search reloads the previous full list.
		this.load(null);
	}

	public void setTitle(String title) {
		getPanelTitle().setTitle(title);
	}

}
