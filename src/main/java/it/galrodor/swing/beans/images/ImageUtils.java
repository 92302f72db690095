package it.galrodor.swing.beans.images;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Image helpers for the Swing components.
 */
public class ImageUtils {

	/**
	 * A fully transparent icon, used to keep cells and labels aligned with the ones showing an icon.
	 */
	public static Icon createTransparentIcon(int width, int height) {
		// New ARGB pixels start fully transparent; a width or height of zero or less throws
		// IllegalArgumentException.
		return new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
	}
}
