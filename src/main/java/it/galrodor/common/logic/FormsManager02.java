/*
 * Document manager for a list of PDF documents: its task length equals the list size, and it can
 * list the output file path of each document's form in list order.
 */
package it.galrodor.common.logic;

import it.galrodor.swing.Global;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public abstract class FormsManager02 extends DocumentManager {

	boolean merge_conguaglio = true;
	boolean merge_tfr_report = false;

	protected List<PdfDataDocument> formDataObjectList = null;
	private Timestamp timestamp;

	/**
	 * The list must be non-null, since its size is read at once.
	 */
	public FormsManager02(List<PdfDataDocument> dataObjectList) {
		this.formDataObjectList = dataObjectList;
		this.lengthOfTask = this.formDataObjectList.size();
	}

	private String getSingleFileFullPath(int index) {
		String result = "";
		PdfDataDocument dataObj = this.formDataObjectList.get(index);
		PdfForm2 form = dataObj.getForm();
		if (form != null) {
			result = form.getFullFileName();
		} else {
			// getFileList still adds this empty path, so its result stays aligned one-to-one with
			// the document list.
			Global.showError("Errore: form is null");
		}
		return result;
	}

	public List<String> getFileList() {
		List<String> list = new ArrayList<String>();
		if (this.formDataObjectList != null) {
			for (int i = 0; i < this.formDataObjectList.size(); i++) {
				String filename = getSingleFileFullPath(i);
				list.add(filename);
			}
		}
		return list;
	}

	public Timestamp getTimeStamp() {
		return this.timestamp;
	}

	public void setTimeStamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}
}
