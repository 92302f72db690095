/*
 * Maps integer status codes to small icons for table rows: blank, error, success and warning. A
 * code that matches none of the four constants gives null.
 */
package it.galrodor.swing.components.tables;

import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.beans.images.ImageUtils;
import it.galrodor.swing.jtable.cayenne.MyDoTableWithoutDataView;

import javax.swing.Icon;

public class TableWithIcons extends MyDoTableWithoutDataView {

	public static int ICON_BLANK = 0;
	public static int ICON_ERROR = 1;
	public static int ICON_SUCCESS = 2;
	public static int ICON_WARNING = 3;

	public static Icon getIcon(int i) {
		Icon result = null;
		if (i == TableWithIcons.ICON_BLANK) {
			result = TableWithIcons.getBlankIcon();
		} else if (i == TableWithIcons.ICON_ERROR) {
			result = IconsManager.getImageSmall("delete");
		} else if (i == TableWithIcons.ICON_SUCCESS) {
			result = IconsManager.getImageSmall("check");
		} else if (i == TableWithIcons.ICON_WARNING) {
			result = IconsManager.getImageSmall("warning");
		}
		return result;
	}

	public static Icon getBlankIcon() {
		// Builds a new 10 by 10 transparent icon on every call.
		return ImageUtils.createTransparentIcon(10, 10);
	}
}
