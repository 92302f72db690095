/*
 * Table model listing one directory's files, filtered by extension and sorted newest first, with
 * columns for a type icon, the name and the last-modified date. The extensions given to the
 * constructor or setExtensions feed a lazily built MultipleExtensionFilter, which setDirAndData
 * uses to fill the row array; the filter in turn reads the show-directories flag back from this
 * model. getValueAt turns each row's File into the value for the asked column, and maxFileSize
 * tracks the largest file length.
 */
package it.galrodor.swing.evolution.explorer;

import it.galrodor.swing.images.IconsManager;
import it.galrodor.util.file.FileIO;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

public class FileTableModel
extends AbstractTableModel 
{

	/**
	 * One entry per row; null until a directory has been listed, and getRowCount then reports 0.
	 */
	private File[] data = null;

	private String[] columnNames = { 
			"Tipo",
			"Nome",  
			"Data",
	}; 
	public static final int COL_INDEX_NOME = 1;
	private boolean bShowDir = true;

	/**
	 * Indexed by column like columnNames, but getColumnCount counts columnNames only, so the
	 * fourth entry is never reached through the table.
	 */
	private Class[] columnClasses = { 
			ImageIcon.class, 
			String.class, 
			Date.class,
			FileSize.class 
	}; 

	private ImageIcon folder;
	private ImageIcon files_pdf;
	private ImageIcon files_csv;
	private ImageIcon files_text;
	private ImageIcon files_plain;
	private ImageIcon files_xml;
	private ImageIcon files_unknown;
	private ImageIcon files_f24;
	private ImageIcon files_t24;
	private ImageIcon files_log;
	private ImageIcon files_sql;


	private long maxSize = 0;
	private String currentDir = "";
	private String[] _ext = null;

	private MultipleExtensionFilter extensionFilter = null;

	public FileTableModel() {
		super();
		initialize();
	}

	/**
	 * setExtensions must run before setDirAndData, because listing needs the filter built from
	 * those extensions; with null extensions no listing happens and the model stays empty.
	 */
	public FileTableModel(String cd, String[] ext, boolean showDir) {
		super();
		bShowDir = showDir;
		setExtensions(ext);
		if (! (cd == null)){
			setDirAndData(cd);
		}
		initialize();
	}

	/**
	 * Built once, from the extensions present at first use; later setExtensions calls don't
	 * replace an existing filter. Returns null while no extensions are set.
	 */
	protected MultipleExtensionFilter getExtensionFilter() {
		if (extensionFilter == null) {
			if (getExtensions() != null) {
				extensionFilter = new MultipleExtensionFilter(this, getExtensions());
			}
		}
		return extensionFilter;
	}

	protected String[] getExtensions() {
		return _ext;
	}

	private void initialize() {

		folder = IconsManager.getImageStandard("folder");
		files_plain = IconsManager.getImageStandard("document_plain");
		files_text = IconsManager.getImageStandard("document_text");
		files_pdf = IconsManager.getImageStandard("document_pdf");
		files_csv = IconsManager.getImageStandard("document_csv");
		files_xml = IconsManager.getImageStandard("document_xml");
		files_unknown = IconsManager.getImageStandard("document_warning");
		files_f24 = IconsManager.getImageStandard("form_f24_verified");
		files_t24 = IconsManager.getImageStandard("form_f24");
		files_log = IconsManager.getImageStandard("document_notebook");
		files_sql = IconsManager.getImageStandard("document_gear");

	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		int c = 0;
		if (! (data == null)){
			c = data.length;
		}
		return c;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	/**
	 * Rows at or past the row count, null files and columns other than 0 to 2 all yield null.
	 */
	public Object getValueAt(int r, int col) {

		Object obj = null;

		int len = getRowCount();

		if (r < len) {
			File file = data[r];

			if (!(file == null)) {
				switch (col) {
				case 0:
					if (file.isDirectory()) {
						obj = folder;
					} else {
						// Compares against exact lowercase literals, so only an extension returned
						// by FileIO in that form gets its specific icon; any other non-empty
						// extension gets the plain icon.
						if ((FileIO.getExtension(file) == null) || (FileIO.getExtension(file).equals(""))) {
							obj = files_unknown;
						} else if (FileIO.getExtension(file).equals("pdf")) {
							obj = files_pdf;
						} else if (FileIO.getExtension(file).equals("csv")) {
							obj = files_csv;
						} else if (FileIO.getExtension(file).equals("txt")) {
							obj = files_text;
						} else if (FileIO.getExtension(file).equals("xml")) {
							obj = files_xml;
						} else if (FileIO.getExtension(file).equals("t24")) {
							obj = files_t24;
						} else if (FileIO.getExtension(file).equals("f24")) {
							obj = files_f24;
						} else if (FileIO.getExtension(file).equals("log")) {
							obj = files_log;
						} else if (FileIO.getExtension(file).equals("sql")) {
							obj = files_sql;
						} else {
							obj = files_plain;
						}
					}
					break;
				case 1:
					obj = file.getName();
					break;
				case 2:
					obj = new Date(file.lastModified());
					break;
				}
			}
		}
		return obj;
	}

	public Class getColumnClass(int column) {
		return columnClasses[column];
	}

	/**
	 * Every cell is read-only.
	 */
	public boolean isCellEditable(int row, int col) {
		switch (col) {
		default:
			return false;
		}
	}

	public void setValueAt(Object value, int row, int col) {
		if (value instanceof String & col == 3) {
			File thefile = data[row];
			thefile.renameTo(new File((String) value));
			fireTableCellUpdated(row, col);
		}
	}

	/**
	 * Returns 0 for a null or empty listing; otherwise the largest File.length of the listed
	 * entries.
	 */
	protected long maxFileSize() {

		long size = 0;

		if (!(data == null)) {
			for (File element: data) {
				size = Math.max(size, element.length());
			}
		}

		return size;
	}

	public void setCurrentDir(String cd) {
		this.currentDir = cd;
	}

	public void setExtensions(String[] ext) {
		maxSize = maxFileSize();
		_ext = ext;
	}

	protected boolean getBShowDir() {
		return bShowDir;
	}

	public void setBShowDir(boolean showDir) {
		bShowDir = showDir;
	}

	/**
	 * The directory is listed only when a filter exists; otherwise the previous rows stay.
	 * listFiles returns null for a path that is not a readable directory, which leaves the model
	 * empty.
	 */
	public void setDirAndData(String dirName) {

		this.currentDir = dirName;

		File dir = new File(dirName);
		if (getExtensionFilter() != null) {
			data = dir.listFiles(getExtensionFilter());
			if (!(data == null)) {
				// Most recently modified files first
				Arrays.sort(data, Comparator.comparingLong(File::lastModified).reversed());				
			}
		}
		// Recomputed after every listing so the maximum follows the rows currently held.
		maxSize = maxFileSize();
	}
}
