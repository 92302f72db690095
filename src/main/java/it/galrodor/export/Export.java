/*
 * Abstract base for exporters. It adds file-extension constants, a public periodicity value,
 * log-level codes and a debug flag to the file naming and path handling inherited from MyDocument.
 * Subclasses still have to supply getDefaultPath.
 */
package it.galrodor.export;

public abstract class Export extends MyDocument {
	public static final String FILE_EXT_TXT = ".txt";		
	public static final String FILE_EXT_CSV = ".csv";		
	public static final String FILE_EXT_XML = ".xml";		
	public static final String FILE_EXT_AE_REPORT = ".wri";
	public static final String FILE_EXT_TCU = ".tcu";
	public static final String FILE_EXT_M770 = ".770";		
	public static final String FILE_EXT_PDF = ".pdf";	
	public static final String FILE_EXT_DIZ = ".diz"; // file di controllo	
	public static final String FILE_EXT_T24 = ".t24";	
	public static final String FILE_EXT_F24 = ".f24";		

	
	/**
	 * Starts at 0. It is public, so callers may set it directly.
	 */
	public int periodicita = 0;		
	protected static final int LOG_WARNING = 1;
	protected static final int LOG_INFO = 2;
	protected static final int LOG_ERROR = 3;
	
	protected boolean debug=false;
}
