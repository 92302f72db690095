package it.galrodor.swing.textpane;

import it.galrodor.swing.beans.textpane.UTextPanePrintable;

/**
 * Printable text pane that keeps long lines whole: it takes its preferred width, so the enclosing
 * scroll pane scrolls horizontally instead of wrapping.
 */
public class MyTextPaneNoWrap extends UTextPanePrintable {

	private static final long serialVersionUID = 1L;

	/**
	 * @param mode colours and hidden popup items, as for UTextPanePrintable
	 */
	public MyTextPaneNoWrap(int mode) {
		super(mode);
	}

	/**
	 * Swing asks this on every layout, so the answer flips as the viewport grows wider or narrower
	 * than the text.
	 */
	@Override
	public boolean getScrollableTracksViewportWidth() {
		// Tracks the viewport only when narrower than it, so the text never wraps.
		return getParent() == null || getUI().getPreferredSize(this).width <= getParent().getSize().width;
	}
}
