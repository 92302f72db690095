/*
 * Concrete table panel that shows a MyDoTableWithoutDataView with the combined toolbar panel below
 * it, its wizard part hidden until a button configuration or onlyContinue shows it. refreshButtons
 * enables buttons from the row count and the current selection, and setSelectedDataObj finds a row
 * by the object held in column dataobject_index.
 */
package it.galrodor.panel.template.tablepanel;

import it.galrodor.swing.components.panels.MyScrollPane;
import it.galrodor.swing.jtable.cayenne.MyDoTableWithoutDataView;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.BorderLayout;

import org.apache.cayenne.DataObject;

@Deprecated public class MyDefaultPanelDoTableWoDataView extends MyAbstractPanelTable2 {
	
	/**
	 * The model column that holds each row's DataObject; while it is -1, setSelectedDataObj never
	 * finds a match.
	 */
	public int dataobject_index=-1;
	
	protected MyDoTableWithoutDataView table;
	
	public MyDefaultPanelDoTableWoDataView(){
		initialize();
	}
	
	/**
	 * The wizard toolbar is hidden right after it is added, so only the main toolbar shows until
	 * onlyContinue runs.
	 */
	private void initialize() {
		BorderLayout borderLayout = new BorderLayout();
		this.setLayout(borderLayout);
		add(getMyScrollPane1(), BorderLayout.CENTER);
		add(getJPanelWizardToolBar(), BorderLayout.SOUTH);
		hideWizardBar();
	}
	
	
	protected MyScrollPane getMyScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new MyScrollPane(getTable());
		}
		return jScrollPane1;
	}
	
	
	/**
	 * Back is always enabled. Navigation and print need at least one row, while delete, and
	 * continue and save unless their always-on flag is set, need a selected row. With 3 rows and
	 * none selected, navigation is on and delete and continue are off.
	 */
	public void refreshButtons(){
		boolean enabled = false;

		getButtonBack().setEnabled(true);
	
		if (getTable().getRowCount() < 1) {
			enabled = false;
		} else {
			enabled = true;
		}
		
		
		getButtonFirst().setEnabled(enabled);
		getButtonLeft().setEnabled(enabled);
		getButtonRight().setEnabled(enabled);
		getButtonLast().setEnabled(enabled);
		getButtonPrint().setEnabled(enabled);
		
		if (getTable().getSelectedRow() > -1){
			enabled = true;
		}else {
			enabled = false;
		}
		
		getButtonDelete().setEnabled(enabled);
		
		if (isButtonContinueAlwaysOn()){
			getButtonContinue().setEnabled(true);
		}else{
			getButtonContinue().setEnabled(enabled);	
		}
		
		if (isButtonSaveAlwaysOn()){
			getButtonSave().setEnabled(true);
		}else{
			getButtonSave().setEnabled(enabled);	
		}

	}


	
	public MyDoTableWithoutDataView getTable() {
		if (table == null){
			table = new MyDoTableWithoutDataView();
			// The default renderer is set once, when the table is first created.
			table.initDefaultRenderer();
		}
		return table;
	}
	
	
	/**
	 * Reloads the table; subclasses that fill it from data override this.
	 */
	public void updateTable() {
	}
	
	/**
	 * Shows the wizard bar with continue only, hiding back.
	 */
	public void onlyContinue(){
		getButtonContinue().setVisible(true);
		getButtonBack().setVisible(false);
		this.getJToolBarWizard().setVisible(true);
	}
	
	
		/**
		 * Possibile configurazione
		 * 
		 * 8 lascia i bottoni immediatamente prima di cercare, tranne quello di crea, seguiti dal wizard.
		 * 9 lascia i bottoni di default seguiti dal wizard.
		 * 
		 * @param config
		 */
	  public void setButtonConfig(int config){
		  // Update and save are taken out and added back so that they follow the buttons added
		  // here; any config other than 8 or 9 leaves the toolbar unchanged.
		  if (config == 8){
				this.getToolBar().remove(getButtonUpdate());
				this.getToolBar().remove(getButtonSave());
				this.getToolBar().addButton(getButtonDelete());
				this.getToolBar().addButton(getButtonUpdate());
				this.getToolBar().addButton(getButtonSave());
				this.getButtonSave().setVisible(false);
				onlyContinue();
		  }else if (config == 9){
			  this.getToolBar().remove(getButtonUpdate());
				this.getToolBar().remove(getButtonSave());
				this.getToolBar().addButton(getButtonNew());
				this.getToolBar().addButton(getButtonDelete());
				this.getToolBar().addButton(getButtonUpdate());
				this.getToolBar().addButton(getButtonSave());
				onlyContinue();
		  }
	  }
	
	 /**
	  * Clears the selection, then checks each row's object in column dataobject_index with equals
	  * and selects and scrolls to the first match. If dataObj is null, the index is -1 or nothing
	  * matches, the table scrolls to the top with no selection. A cell that is not a DataObject
	  * throws on the cast, and that or any other exception is printed and ends the search.
	  */
	 public final void setSelectedDataObj(DataObject dataObj){
		 DataObject candidate = null;
		try{
		 getTable().clearSelection();
		 if(getTable().getModel()!=null){
			 boolean bFound = false;
			 if (dataObj != null){
				 int rows = getTable().getModel().getRowCount();
				 for (int i=0;i<rows && !bFound;i++){
					 Object obj = null;
					 if (dataobject_index > -1){
						 obj = getTable().getModel().getValueAt(i,dataobject_index);
					 }
					
					 if (obj != null){
						 candidate = (DataObject)obj;
						 if (candidate.equals(dataObj)){
							 getTable().setRowSelectionInterval(i,i);
							 getTable().doesItNeedToScroll();
							 bFound = true;
							 break;
						 }
					 }
				 }
			 }
			 
			 if (!bFound){
				 getTable().scrollToFirst();
			 }
			 
		 }
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	  
	  public IDataObject getSelectedDataObj() {
		  IDataObject obj = getTable().getSelectedEntity();
			return obj;
		}
	

}
