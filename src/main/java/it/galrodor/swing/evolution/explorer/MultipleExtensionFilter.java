/*
 * Accepts a directory's entries for FileTableModel: directories according to the model's
 * show-directories flag, and files whose lowercased name ends with one of the given extensions.
 * Extensions are lowercased, trimmed and kept in a sorted set, so duplicates collapse and null
 * entries are skipped.
 */
package it.galrodor.swing.evolution.explorer;

import it.galrodor.util.Config;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

class MultipleExtensionFilter implements FilenameFilter {

    protected Set extensionsSet = null;
    private FileTableModel _model = null;

    public MultipleExtensionFilter(FileTableModel model, String[] extensions) {
        _model = model;
        if (extensions != null) {
        	extensionsSet = new TreeSet();       	
			for (Iterator iter = Arrays.asList(extensions).iterator(); iter.hasNext();) {
				Object obj = iter.next();
				String extension = "";
        		if (obj != null) {
					// E.g. " PDF " is stored as "pdf".
					extension = obj.toString().toLowerCase().trim();
					extensionsSet.add(extension);
        		}
			}
        }
    }

    public boolean accept(File dir, String name) {
		boolean result = false;
		if (extensionsSet != null) {
			Iterator exts = extensionsSet.iterator();
			// Rebuilds the full path from the directory and name to ask whether the entry is a
			// directory.
			File file = new File(dir + Config.dirSeparator + name);
			String strExtension = "";
			if (file.isDirectory()) {
				// The flag is read on each call, so changing it on the model affects the next
				// listing.
				result = _model.getBShowDir();
			} else {
				while (exts.hasNext()) {
					strExtension = exts.next().toString();
					// A plain suffix test: "pdf" matches "REPORT.PDF" and also "notapdf". Empty
					// extensions never match, and an empty set rejects all files.
					if (!(strExtension.equals("")) && (name.toLowerCase().endsWith(strExtension))) {
						result = true;
					}
				}
			}
		}
		return result;
    }
    
}
