package it.galrodor.swing.images;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class IconsManagerTest {

	/**
	 * As at start-up: the program's manager fills the shared registries, its own icons and the
	 * Swing layer's generic ones are then read by name through the static getters.
	 */
	@Test
	void programIconsAndGenericIconsAreFoundByName() {
		new it.galrodor.paghe.gui.images.IconsManager();

		assertEquals(24, IconsManager.getImageStandard("stop").getIconWidth());
		assertEquals(32, IconsManager.getImageBig("office-buildings").getIconWidth());
		assertEquals(16, IconsManager.getImageSmall("check").getIconWidth());
		assertEquals(32, IconsManager.getImageBig("warning").getIconHeight());
		assertEquals(89, IconsManager.getImageMisc("galrodor_small").getIconWidth());
		assertNull(IconsManager.getImageSmall("stop"));
	}
}
