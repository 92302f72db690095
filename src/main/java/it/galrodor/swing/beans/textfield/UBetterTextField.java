package it.galrodor.swing.beans.textfield;

import it.galrodor.swing.theme.ThemeFactory;
import it.galrodor.swing.theme.ThemeRoot;
import it.galrodor.util.string.StringUtils;

import java.awt.Color;

import javax.swing.JTextField;

/**
 * Text field that shows a validation state through its colours.
 */
public class UBetterTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	public enum ErrorStatus {
		NONE, NONE_SELECTED, ERROR, WARNING, NOTICE, VALIDATED
	};

	/**
	 * Fixed state colours, independent of the theme; setError pairs each with black text.
	 */
	private static final Color COLOR_ERROR = new Color(255, 200, 200);
	private static final Color COLOR_WARNING = new Color(255, 255, 190);
	private static final Color COLOR_NOTICE = new Color(210, 230, 255);
	private static final Color COLOR_VALIDATED = new Color(210, 255, 210);

	/**
	 * The last state set, applied again by subclasses when the field loses the focus.
	 */
	protected ErrorStatus p = ErrorStatus.NONE;

	public UBetterTextField() {
		super();
	}

	public ErrorStatus getError() {
		return p;
	}

	/**
	 * NONE uses the normal input colours, NONE_SELECTED its active ones; the other states
	 * colour the background.
	 */
	public void setError(ErrorStatus e) {
		// Null is stored as NONE, so getError never returns null.
		this.p = (e == null) ? ErrorStatus.NONE : e;
		ThemeRoot theme = ThemeFactory.getInstance();
		switch (this.p) {
			case ERROR:
				setBackground(COLOR_ERROR);
				setForeground(Color.BLACK);
				break;
			case WARNING:
				setBackground(COLOR_WARNING);
				setForeground(Color.BLACK);
				break;
			case NOTICE:
				setBackground(COLOR_NOTICE);
				setForeground(Color.BLACK);
				break;
			case VALIDATED:
				setBackground(COLOR_VALIDATED);
				setForeground(Color.BLACK);
				break;
			case NONE_SELECTED:
				setBackground(theme.getColorActiveBackground());
				setForeground(theme.getColorActiveForeground());
				break;
			default:
				// NONE restores the theme's input colours, chosen by whether the field is both
				// enabled and editable.
				theme.setInputActiveColors(this, isEnabled() && isEditable());
				break;
		}
	}

	public void clear() {
		setText("");
		// Clearing also drops any validation state, not only the text.
		setError(ErrorStatus.NONE);
	}

	public boolean isEmpty() {
		return StringUtils.isEmpty(getText());
	}
}
