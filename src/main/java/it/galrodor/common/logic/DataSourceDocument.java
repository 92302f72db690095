package it.galrodor.common.logic;

import it.galrodor.util.sql.data.IDataObject;

import java.util.Map;

/**
 * Class representing a data source that can be exported.
 * 
 * This class uses a IDataObject as a DTO.
 *
 * @param <T>
 *            the type of the DTO
 */
public abstract class DataSourceDocument<T extends IDataObject> {

	private boolean batchMode = false;
	private boolean hideWarnings = false;
	/**
	 * Stays null until set, so callers of getMapMessages must handle null.
	 */
	private Map<String,Integer> mapMessages = null; 

	public static final String FILENAME_SEP = "-";

	/*
	 * The name of the related document.
	 */
	protected String docName = "n.d.";
	protected IExportable export = null;
	private T objEntity = null;

	public T getDataEntity() {
		return this.objEntity;
	}

	public void setDataEntity(T objEntity) {
		this.objEntity = objEntity;
	}

	public void setDocName(String name) {
		this.docName = name;
	}

	public String getDocName() {
		return this.docName;
	}

	/**
	 * Converts this document to a string made of the document name and its description.
	 */
	@Override
	public String toString() {
		// With no override this yields the name, "-" and "Unknown", as in "n.d.-Unknown".
		return this.docName + FILENAME_SEP + getDescription();
	}
	
	@Deprecated
	public String getDescription() {
		return "Unknown";
	}

	public void setExport(IExportable export) {
		this.export = export;
	}

	public IExportable getExport() {
		return this.export;
	}

	public boolean isBatchMode() {
		return batchMode;
	}

	public void setBatchMode(boolean batchMode) {
		this.batchMode = batchMode;
	}

	public boolean isHideWarnings() {
		return hideWarnings;
	}

	public void setHideWarnings(boolean hideWarnings) {
		this.hideWarnings = hideWarnings;
	}

	public Map<String, Integer> getMapMessages() {
		return mapMessages;
	}

	public void setMapMessages(Map<String, Integer> mapMessages) {
		this.mapMessages = mapMessages;
	}

}
