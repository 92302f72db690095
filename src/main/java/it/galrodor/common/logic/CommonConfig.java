/*
 * Holds the numeric keys that identify configuration settings, and the choices for how exported
 * files are named and where documents are stored. Each enum pairs a constant with an int key. The
 * option enums turn a stored key back into a constant by a linear search through values().
 */
package it.galrodor.common.logic;

public class CommonConfig {

	public static enum IdConfig {

		CEDOLINO_HEADER(31), 
		CEDOLINO_STAMP(32), 
		CEDOLINO_COMMENTS_INCENTIVI(33), 
		CEDOLINO_LOGO(21), 
		CEDOLINO_LOGO_PATH(22), 
		CEDOLINO_NO_CALENDARIO(23),
		
		PDF_SIGN(11), 
		PDF_PAGHE_LAYOUT(12),

		FOLDER_DOCS_OPTION(15), 
		EXPORT_FILENAME_OPTION(17), 
		
		SHOW_CALENDARIO_PRESENZE_ON_STARTUP(51), 
		
		PDF_NON_EDIT(5), 
		DATA_OPTION(2), 
		
		NO_ARROTONDAMENTO_NETTO_BUSTA_PAGA(50),
		
		M730_CUSTOM(51),
		DIRITTO_CONGEDO_MATRIMONIALE_INPS(52),
		OPTION_REPORT_FONT_SIZE(53)
		
		;

		/**
		 * The number under which this setting is stored; the groups of keys are not contiguous.
		 */
		private int key = 0;

		public int getKey() {
			return key;
		}

		private IdConfig(int key) {
			this.key = key;
		}
	}

	public enum ExportFilenameOption {
		COMPANY_PATH_IS_DENOMINAZIONE(1), COMPANY_PATH_IS_PIVA_OR_CF(2), UNDEFINED(0);

		private int key = 0;

		public int getKey() {
			return key;
		}

		private ExportFilenameOption(int key) {
			this.key = key;
		}

		/**
		 * Returns null, not UNDEFINED, when no constant has the key; UNDEFINED is returned only
		 * for key 0.
		 */
		public static ExportFilenameOption fromKey(int key) {
			for (ExportFilenameOption h : ExportFilenameOption.values()) {
				if (h.getKey() == key) {
					return h;
				}
			}
			return null;
		}
	}

	public enum FolderDocsOption {
		STORE_DOCS_ON_ROOT(1), STORE_DOCS_ON_COMPANY_SUBFOLDER(2), //
		STORE_DOCS_ON_COMPANY_SUBFOLDER_FOR_YEAR(3), STORE_DOCS_ON_COMPANY_SUBFOLDER_FOR_YEAR_AND_MONTH(4), STORE_DOCS_ON_COMPANY_SUBFOLDER_FOR_YEAR_MONTH_AND_WORKPLACE(5), //
		UNDEFINED(0);

		private int key = 0;

		public int getKey() {
			return key;
		}

		private FolderDocsOption(int key) {
			this.key = key;
		}

		/**
		 * Same lookup as ExportFilenameOption.fromKey: keys 1 to 5 pick a folder layout, 0 gives
		 * UNDEFINED and any other key gives null.
		 */
		public static FolderDocsOption fromKey(int key) {
			for (FolderDocsOption h : FolderDocsOption.values()) {
				if (h.getKey() == key) {
					return h;
				}
			}
			return null;
		}
	}
}
