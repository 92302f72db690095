/*
 * Scales an ImageIcon by a factor, and copies any AWT Image into an ARGB BufferedImage.
 */
package it.galrodor.util.image;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class GraphicUtils {

	/** L'icona scalata del fattore scale (p.es. 0.75 = 75%). */
	public static ImageIcon resize(final ImageIcon icon, final float scale) {
		// Rounded and floored at 1 pixel: a 16 px side becomes 12 at 0.75 and 1 at 0.01, never 0.
		final int w = Math.max(1, Math.round(icon.getIconWidth() * scale));
		final int h = Math.max(1, Math.round(icon.getIconHeight() * scale));
		return new ImageIcon(icon.getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH));
	}

	public static BufferedImage toBufferedImage(final Image img) {
		if (img instanceof BufferedImage) {
			return (BufferedImage) img;
		}
		final Image loaded = new ImageIcon(img).getImage(); // attende il caricamento
		// ARGB keeps any transparency of the source image.
		final BufferedImage bImg = new BufferedImage(loaded.getWidth(null), loaded.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = bImg.createGraphics();
		g.drawImage(loaded, 0, 0, null);
		g.dispose();
		return bImg;
	}
}
