/*
 * Shows rows held in a MyDataTableModel and keeps, for each row, a data object in the model cell
 * just past the last displayed column. A SelectionListener added through addListener reads that
 * hidden cell once the selection settles, stores it as the selected entity and tells the IPanelGui
 * to refresh fields and buttons. getSelectedDataObjs reads the same hidden cell for every selected
 * row, and clear swaps in a fresh model from createModel. getDataModel casts the current model, so
 * addRow, addColumn and getDataModel need that model to be a MyDataTableModel, also when one is
 * passed to the second constructor.
 */
package it.galrodor.swing.jtable.cayenne;

import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.components.tables.MyTable;
import it.galrodor.swing.legacy.IPanelGui;
import it.galrodor.util.sql.data.IDataObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class MyDoTableWithoutDataView<T extends IDataObject> extends MyTable implements ListSelectionListener {

	/**
	 * Counts SelectionListener instances made for this table; each listener constructor adds one.
	 */
	protected int istanze = 0;

	/**
	 * Entity last taken from the hidden cell by the listener or set through setSelectedEntity;
	 * clear resets it to null.
	 */
	protected T _dataObj = null;
	
	public MyDoTableWithoutDataView() {
		super();
		setModel( createModel() );
	}
	
	public MyDoTableWithoutDataView(TableModel model) {
		super(model);
	}
	
	protected TableModel createModel()
	{
		MyDataTableModel model = new MyDataTableModel();
		return model;
	}
		
	public void addListener(IPanelGui panel)
	{
        ListSelectionModel listMod = this.getSelectionModel();
    	// With single selection the listener's minimum selection index is the one selected row.
    	listMod.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
     
        SelectionListener listener = new SelectionListener(panel,this);
        listMod.addListSelectionListener(listener);
		
	}
	
	public T getSelectedEntity()
	{
		return _dataObj;
	}
	
	/**
	 * Non-static, so it writes the enclosing table's _dataObj and istanze, and the unqualified
	 * getColumnCount and getModel below resolve to that table.
	 */
	public class SelectionListener implements ListSelectionListener {
	    IPanelGui panel = null;
	    MyDoTableWithoutDataView table = null;
	    
	    // It is necessary to keep the table since it is not possible
	    // to determine the table from the event's source
	    SelectionListener(IPanelGui panel,MyDoTableWithoutDataView table) {
	        this.panel = panel;
	        this.table = table;
	        istanze++;
	    }
	    public void valueChanged(ListSelectionEvent e) {
	       
			boolean b = false;

	        if (e.getValueIsAdjusting()) {
	            return;   // changement en cours, attendre que la sélection soit finalisée.
	        }
	        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
	        if (lsm.isSelectionEmpty()) {
	        	setSelectedEntity(null);
	        } else {
	        	
	        	int selectedRow = lsm.getMinSelectionIndex();
	            if (selectedRow>-1) {

	                try {
						
		        		// Recupera l'oggetto associato alla riga selezionata (colonna nascosta oltre quelle visibili)
			            int columns = getColumnCount();
			            
			            // getColumnCount is the count of displayed columns, so it is the index of
			            // the hidden cell; with columns Codice and Descrizione, a row {code, text,
			            // obj} yields obj at index 2. The view row is converted first because
			            // sorting can reorder rows.
			            int modelRow = table.convertRowIndexToModel(selectedRow);
			            Object obj = getModel().getValueAt(modelRow, columns);
			            // A null hidden cell leaves _dataObj as it was and only makes b false,
			            // which disables the panel below.
			            if (obj != null)
			            {
			            	b = true;
			            	_dataObj = (T) (IDataObject)obj;
			            }
			            else
			            {
			            	b = false;
			            }
			            
			            
		            	if (panel != null)
		            	{
		            		panel.updateFields();
		            	}
	                } catch (Exception ex) {
	                    ex.printStackTrace();
	                }
	            }
	        }
	        // Runs for empty, failed and successful selections alike; b is true only when a data
	        // object was found.
	        if (panel != null)
	        {
    			panel.setGuiEnabled(b);
    			panel.updateButtons();	
	        }
	    }
	}

	public void addRow(Object[] objects)
	{
		getDataModel().addRow(objects);
	}

	public void addColumn(String string) {
		getDataModel().addColumn(string);
	}
	
	public void clear()
	{
		// createModel is the hook a subclass overrides to supply its own model type; the old model
		// and its rows are dropped.
		setModel( createModel() );
		_dataObj = null;
	}

	public MyDataTableModel getDataModel() {
		MyDataTableModel model = null;
		TableModel m = super.getModel();
		if (m != null)
		{
			// Throws ClassCastException if the model is not a MyDataTableModel.
			model = (MyDataTableModel)m;
		}
		return model;
	}
	
	public List<T> getSelectedDataObjs() {
		List<T> list = new ArrayList<T>();
		
        // Same hidden-cell index the listener uses: one past the last displayed column.
        int column_index = getColumnCount();
        
		// Determina le righe selezionate
		int[] rows = getSelectedRows();
		for (int i = 0; i< rows.length;i++)
		{
			int row = convertRowIndexToModel(rows[i]);
            // Converts the view row to a model row, like the listener above.
            Object obj = getModel().getValueAt(row, column_index);
            if (obj != null)
            {
            	list.add((T) obj);
            }
		}
		return list;
		
	}

	public List<Integer> getSelectedRows2() {
		
		List<Integer> rows = new ArrayList<Integer>();
		
        // Collects view row indexes, not model ones, adding a row once per selected cell in the
        // span from the first to the last selected row and column; with rows 2 and 3 and columns 0
        // and 1 selected the result is [2, 2, 3, 3].
        int rowIndexStart = this.getSelectedRow();
        int rowIndexEnd = this.getSelectionModel().getMaxSelectionIndex();

        int colIndexStart = this.getSelectedColumn();
        int colIndexEnd = this.getColumnModel().getSelectionModel().getMaxSelectionIndex();

        for(int r=rowIndexStart; r<=rowIndexEnd; r++) {
           for(int c=colIndexStart; c<=colIndexEnd; c++) {
        	   if (this.isCellSelected(r, c))
        	   {
        		   rows.add(r);
        	   }
           }
        }
        return rows;
	}

	public void selectFirstRow(MyScrollPane scrollpane) {
		// Selecting row 0 goes through the selection model, so an attached SelectionListener
		// updates the selected entity and the panel.
		if (super.getModel().getRowCount() > 0)
		{
			setRowSelectionInterval(0,0);			
			doesItNeedToScroll();
		}
		
	}
	public void setColumnWidth(int columnIndex, int width) {
		
		// Equal preferred, minimum and maximum widths fix the column width; a width of 0 or less,
		// or an index outside the column model, changes nothing.
		if (width > 0)
		{
			TableColumnModel model = getColumnModel();
			if (columnIndex > -1 && columnIndex < model.getColumnCount())
			{
				TableColumn col = model.getColumn(columnIndex);
				col.setPreferredWidth(width);
				col.setMaxWidth(width);
				col.setMinWidth(width);
			}
		}
	}

	public void setSelectedEntity(T dataObj) {
		_dataObj = dataObj;
		
	}
}
