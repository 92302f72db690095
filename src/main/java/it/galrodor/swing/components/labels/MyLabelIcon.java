/*
 * Shows a status icon chosen from the ICON enum in place of text. The no-arg constructor leaves
 * the label showing a dash and no icon. setIconImage first resets to that state, then sets the
 * icon that getIconImage resolves and blanks the text, so an icon state never shows the dash.
 */
package it.galrodor.swing.components.labels;

import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.beans.images.ImageUtils;

import javax.swing.Icon;

public class MyLabelIcon extends MyLabel {

	private static final long serialVersionUID = 1L;
	private static final String EMPTY_TEXT = "-";

	public enum ICON {BLANK, ERROR, SUCCESS, WARNING};

	public MyLabelIcon() {
		super();
		clear();
	}

	/**
	 * @param icon
	 */
	public MyLabelIcon(ICON icon) {
		super();
		this.setIconImage(icon);
	}
	
	/**
	 * @param icon
	 * @return
	 */
	private Icon getIconImage(ICON icon) {
		// Any value not matched below, null included, leaves the result null, so the label ends up
		// with no icon and empty text.
		Icon result = null;
		if (icon == ICON.BLANK) {
			result = getBlankIcon();
		} else if (icon == ICON.ERROR) {
			result = IconsManager.getImageSmall("delete");
		} else if (icon == ICON.SUCCESS) {
			result = IconsManager.getImageSmall("check");
		} else if (icon == ICON.WARNING) {
			result = IconsManager.getImageSmall("warning");
		}
		return result;
	}
	
	/**
	 * @return
	 */
	public static Icon getBlankIcon() {
		return ImageUtils.createTransparentIcon(10, 10);
	}
	
	public void clear() {
		this.setIcon(null);
		this.setText(EMPTY_TEXT);
	}

	/**
	 * Imposta l'icona per questo componente
	 * 
	 * @param icon
	 */
	public void setIconImage(ICON icon) {
		this.clear();
		this.setIcon(getIconImage(icon));
		this.setText("");
	}
	

}
