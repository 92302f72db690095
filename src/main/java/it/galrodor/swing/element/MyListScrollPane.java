/*
 * A scroll pane around a lazily created JList whose model is a MyDataViewListModel of data
 * objects. Its methods read and rewrite that model to add, remove, select and load objects. Most
 * mutators fetch the model's list, build a new one through IDataObjectUtils and install it with
 * setDataObjects, while load and clear replace the whole model. Selection goes by index through
 * the JList, and object lookups go through the model. On resize the cell width follows the pane
 * width.
 */
package it.galrodor.swing.element;

import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.element.dataview.MyDataViewListModel;
import it.galrodor.swing.renderer.CellRenderer;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.data.IDataObjectUtils;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListModel;

import org.apache.cayenne.DataObject;

public class MyListScrollPane<T extends IDataObject> extends MyScrollPane {

	/**
	 * Size used by the no-argument constructor: 150 wide, 200 high.
	 */
	protected static final int DEFAULT_HEIGHT = 200;
	protected static final int DEFAULT_WIDTH = 150;
	private JList jList = null;
	/**
	 * Renderer installed on the JList by initialize.
	 */
	CellRenderer renderer = new CellRenderer();

	public MyListScrollPane() {
		super();
		initialize();
		setAllSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}

	/**
	 * Created on the first call. initialize calls it first, so every later call returns the same
	 * JList.
	 */
	public JList getJList() {
		if (jList == null) {
			jList = new JList();
		}
		return jList;
	}
	
	public void setEnabled(boolean b) {
		 
			super.setEnabled(b);
	}

	
	/**
	 * All four sizes are set equal so layouts can neither stretch nor shrink the pane.
	 */
	public void setAllSize(int x, int y) {
		setPreferredSize(new Dimension(x, y));
		setMaximumSize(new Dimension(x, y));
		setMinimumSize(new Dimension(x, y));
		setSize(new Dimension(x, y));
	}
	
	
	public void update() {
	}
	

	public void deselectAll() {
		// Index -1 leaves no row selected.
		getJList().setSelectedIndex(-1);
	}
	
	
	public void clearSelection() {
		getJList().clearSelection();
	}

	@SuppressWarnings("unchecked")
	public MyDataViewListModel getModel() {
		MyDataViewListModel m = null;
		ListModel model =  getJList().getModel();
		if( model != null){
			m = (MyDataViewListModel<T>) model;
		}
		return m;
	}
	
	
	public void setModel(MyDataViewListModel listModel) {
		 getJList().setModel(listModel);
	}
	
	/**
	 * Returns a new empty list when there is no model, otherwise whatever the model's
	 * getDataObjects returns.
	 */
	public <T> List<IDataObject> getDataObjectList() {
		List<IDataObject> result = new ArrayList<IDataObject>();
		if( getModel() != null){
			result =  getModel().getDataObjects();
		}
		return result;
	}


	private void initialize() {
		setViewportView(getJList());
		MyDataViewListModel<IDataObject> listModel = new MyDataViewListModel<IDataObject>();
		listModel.setDataObjects(new ArrayList<IDataObject>() );
		
		setModel(listModel);
		getJList().setCellRenderer(renderer);

	}

	public IDataObject getSelectedDataObject() {
		IDataObject dataObject = null;
		if( this.getModel() != null){
			int index = getJList().getSelectedIndex();
			// -1 means no row is selected.
			if (index > -1) {

				MyDataViewListModel model = this.getModel();
				model.getElementAt(index);
				dataObject = model.getDataObject(index);
			}
		}
		return dataObject;
	}
	
	
	/**
	 * Cercare se il data object ce l'ho tra il modello e se ce l'ha l'elimino.
	 * 
	 */
	public boolean deleteDataObject(IDataObject dataObject) {
		boolean b = false;
		if (dataObject != null) {
			try {
				
				List<IDataObject> doList = this.getModel().getDataObjects();
				// Installs a list without the object, then selects the last remaining row.
				// Removing one of three objects leaves two and selects index 1; with none left,
				// index -1 clears the selection.
				List<IDataObject> doList2 = IDataObjectUtils.remove(doList, dataObject);
				getModel().setDataObjects( doList2);

				int size = doList2.size();
				getJList().setSelectedIndex(size-1);
					
				if( doList.contains( dataObject) ){// dipendente dall'equals
					b= true;	
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * Removes the selected row by object through removeElement. Returns true when a row was
	 * selected.
	 */
	public boolean removeSelectedDataObject() {
		boolean b = false;
		if (this.getModel() != null) {
			int index = getJList().getSelectedIndex();
			IDataObject dataObj = this.getModel().getDataObject(index);
			if (index > -1) {
				getModel().removeElement(dataObj);
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * Removes each listed object through removeElementSilently. A null list or a missing model
	 * does nothing.
	 */
	public void removeDataObjects(List<IDataObject> list){
		if( list == null || this.getModel() == null){
			
		}else{
			for (IDataObject dataObj : list) {
				getModel().removeElementSilently(dataObj);
			}
		}
	}
	
	
	/**
	 * Removes by the selected index directly and returns false when nothing is selected.
	 */
	public boolean removeSelectedDataObject_old() {
		boolean b = false;
		if (this.getModel() != null) {
			int index = getJList().getSelectedIndex();
			if (index > -1) {
				getModel().removeElementAt(index);
				b = true;
			}
		}
		return b;
	}
	
	
	public <T extends DataObject> void removeDataObjects_old(List<IDataObject> list) {
		if (list != null) {
			if (getJList().getModel() != null) {

				int[] index = getJList().getSelectedIndices();

				for (int i = 0; i < index.length; i++) {
					int j = index[i];
					getModel().removeElementAt(j);
				}
			}
		}
	}
	
	

	/**
	 * The same removal and last-row selection as deleteDataObject, without reporting whether the
	 * object was present.
	 */
	public void removeDataObjects2(IDataObject dataObject) {
		if (dataObject != null) {
			try {
				List<IDataObject> doList = this.getModel().getDataObjects();
				List<IDataObject> doList2 = IDataObjectUtils.remove(doList, dataObject);
				getModel().setDataObjects( doList2);
				
				int size = doList2.size();
				getJList().setSelectedIndex(size-1);
					
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Appends to the model's current list and installs that list again. If the model holds no
	 * list, null is set back and the object is not added.
	 */
	public void addDataObject(IDataObject dataObject) {
		if (dataObject != null) {
			List<IDataObject> doList = this.getModel().getDataObjects();
			if( doList != null){
				doList.add( dataObject);
			}
			getModel().setDataObjects(doList);
		}
	}
	
	public void addDataObjectIfNotPresent(IDataObject dataObject) {
		if (dataObject != null) {
			List<IDataObject> doList = this.getModel().getDataObjects();
			// IDataObjectUtils.addDataObject decides whether the object is already present. A null
			// result is ignored by setDataObjectList.
			List<IDataObject> doList2 = IDataObjectUtils.addDataObject(doList, dataObject);
			setDataObjectList(doList2);
		}
	}
	
	/**
	 * A null list is ignored and the current content is kept.
	 */
	public void setDataObjectList( List<IDataObject>  doList) {
		if( doList != null){
			getModel().setDataObjects( doList);	
		}
	}
	
	/**
	 * Installs a fresh model holding the given list; a null list empties the pane through clear().
	 */
	public <T extends IDataObject>  void load( List<T>  doList) {
		if( doList != null){
			
			MyDataViewListModel<T> listModel = new MyDataViewListModel<T>();
			listModel.setDataObjects( (List) doList);
			setModel( listModel);
		
		}else {
			clear();
		}
	}

	protected void processComponentEvent(ComponentEvent e) {
		
		//ridimensionamento della lista!
		super.processComponentEvent(e);
		if (e.getID() == ComponentEvent.COMPONENT_RESIZED) {
			// Cell width tracks the pane width minus 25, so a 150-wide pane gives 125-pixel cells.
			getJList().setFixedCellWidth(this.getWidth() - 25);
		}

	}

	public int getSelectedIndex() {
		return this.getJList().getSelectedIndex();	 
	}

	public void clear() {
			
		// Installs a fresh model instead of altering the current one.
		MyDataViewListModel<?> listModel = new MyDataViewListModel<T>();
		setModel(listModel);
		
	}

	/**
	 * Null is ignored. The true argument makes the JList scroll the matching row into view.
	 */
	public void setSelectedDataObject(IDataObject doSelected) {
		if (doSelected != null) {
			if (getJList().getModel() != null) {

				getJList().setSelectedValue( doSelected, true);
			}
		}
		
	}

	/**
	 * Elements come from the JList's selected values and are cast to T unchecked.
	 */
	public <T extends IDataObject> List<T> getSelectedDataObjects() {
		List<T> doList = null;
		Object[] objs = getJList().getSelectedValues();
		if( objs != null){
			doList = new ArrayList<T>();
			for (int i = 0; i < objs.length; i++) {
				doList.add( (T) objs[i]);
			}
		}
		return doList;
	}

	
    /**
     * Selects row 0 only when the model has at least one row.
     */
    public void selectFirst() {
    	ListModel model = getJList().getModel();
    	if( model != null ){
    		int size = model.getSize();
    		if( size>0){
    			getJList().setSelectedIndex(0);
    		}
    	}
        
    }

}
