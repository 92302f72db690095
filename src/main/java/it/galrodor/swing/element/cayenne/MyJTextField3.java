/*
 * Text field bound to one IDataObject; it shows that object's toString and empties when the object
 * is null or cleared.
 */
package it.galrodor.swing.element.cayenne;

import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.util.sql.data.IDataObject;

public class MyJTextField3 extends MyTextField {

	protected IDataObject dataObj = null;

	public void setDataObj(IDataObject dataObjIn) {
		this.dataObj = dataObjIn;
		updateText();
	}

	public IDataObject getDataObj() {
		return dataObj;
	}

	private void updateText() {
		if (dataObj != null) {
			this.setText(dataObj.toString());
		} else {
			this.setText("");
		}
	}

	@Override
	public void clear() {
		// The object is dropped before the text is cleared, so getDataObj returns null afterwards.
		dataObj = null;
		super.clear(); 
	}
}
