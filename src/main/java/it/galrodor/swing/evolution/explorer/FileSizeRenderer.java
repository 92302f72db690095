/*
 * Paints a file-size cell as a progress bar filled to the file's share of the largest size and
 * labelled with its size as Formatter renders it.
 */
package it.galrodor.swing.evolution.explorer;

import it.galrodor.util.string.Formatter;

import java.awt.Component;

import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class FileSizeRenderer extends Component 
implements TableCellRenderer
{
	
	private static final long serialVersionUID = -4920842570200323598L;
	
	public Component getTableCellRendererComponent(JTable table, 
			Object obj,
			boolean isSelected, 
			boolean hasFocus, 
			int row, 
			int column) {

		TableModel model = table.getModel();

		// Reads column 3 of the given row whatever column is being painted, so that model value
		// must be a FileSize or the cast throws; the row index goes to the model unconverted.
		FileSize file = (FileSize) model.getValueAt(row, 3);

		// A new bar is built for each paint; its 0 to 100 range matches the percentage from
		// FileSize.intValue.
		JProgressBar bar = new JProgressBar(0, 100);
		bar.setOpaque(true);
		bar.setValue(file.intValue());
		bar.setStringPainted(true);
		bar.setString(Formatter.toByteUnitsString(file.longValue()));

		return bar;
	}
}
