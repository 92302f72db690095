/*
 * Holds the naming and location of a generated document: a file name, a display name and extension
 * shown by toString, and an optional directory. getFullFileName joins the set directory, or
 * getDefaultPath from the subclass when none is set, with Config.dirSeparator and the file name.
 * isFileNameRight checks that joined name and whether a directory was set explicitly.
 */
package it.galrodor.export;

import it.galrodor.util.Config;

import org.apache.commons.lang3.StringUtils;

public abstract class MyDocument {
	
	public static final String spaceSeparator = "_";
	public static final int TEMPORANEO = 1;
	public static final int NON_TEMPORANEO = 0;

	public enum FormatType {
	    PDF,
	    CSV,
	    TXT,
	    ODT
	}
	
	private String docName = "n.d.";
	private String extension = "";	 
	private String filename = "";
	/**
	 * null means no directory was chosen, and getSelectedPathOrDefault then asks getDefaultPath.
	 */
	private String path = null;

	/**
	 * Path "out", separator "/" and file name "a.txt" give "out/a.txt". If no file name was set,
	 * the result ends with the separator.
	 */
	public String getFullFileName() {
		String fullfilename = null;
		fullfilename = getSelectedPathOrDefault() + Config.dirSeparator + filename;
		return fullfilename;
	}
	
	public void setFileNameWithoutPath(String filename) {
		this.filename = filename;
	}
	
	public String getFilenameOnly() {
		return filename;
	}
	
	protected String getSelectedPathOrDefault() {
		String _path = path;
		if (_path == null) {
			_path = getDefaultPath();
		}
		return _path;
	}

	protected abstract String getDefaultPath();

	public void setName(String name) {
		this.docName = name;		
	}
	
	public String getName() {
		return this.docName;		
	}
	
	@Override
	public String toString() {
		return "Documento " + getName() + " con estensione " + extension;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	protected String getPath() {
		return this.path;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
	
	/**
	 * Returns true only when the full name does not end with the separator, which needs a file
	 * name, and does not start with it, and a path was set explicitly. A default path alone never
	 * passes.
	 */
	public boolean isFileNameRight() {
		boolean b1=false,b2=false,b3=false;
		String path = getPath();
		String fullfilename = getFullFileName();
		if(!StringUtils.endsWith(fullfilename, Config.dirSeparator)) {
			b1 = true;
		}
		if(!StringUtils.startsWith(fullfilename, Config.dirSeparator)) {
			b2 = true;
		}
		if(path!=null) {
			b3 = true;
		}
		return (b1 && b2 && b3);
	}
	
}
