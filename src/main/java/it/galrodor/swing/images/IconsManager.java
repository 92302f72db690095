package it.galrodor.swing.images;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * Registry of icons by name at three sizes (x16 small, x24 standard, x32 big) plus the misc
 * pictures. The registries are shared by all instances: building an IconsManager (or a subclass,
 * which adds its own icons through the put methods) fills them, the static getters read them.
 * The constructor registers the generic icons of the Swing layer, read below BASEPATH.
 */
public class IconsManager {

	private static final Logger LOGGER = Logger.getLogger(IconsManager.class.getName());

	private static final String BASEPATH = "/it/galrodor/swing/images/";

	private static final String[] SMALL_NAMES = { "about", "add", "brush", "calculator", "check", "check2", "copy", "delete",
			"disk_blue", "environment_information", "flash", "folder", "information", "magic-wand", "mail", "pencil", "pin_red",
			"redo", "view", "warning" };
	private static final String[] STANDARD_NAMES = { "brush", "check", "check2", "clipboard", "cup", "document_warning",
			"garbage_empty", "help", "information", "lock", "magic-wand", "pencil", "plug", "plug_add", "plug_delete", "printer",
			"satellite_dish", "server_from_client", "server_to_client", "undo", "view" };
	private static final String[] BIG_NAMES = { "bug_yellow", "check", "client_network", "cloud-from", "environment", "error",
			"forbidden", "home", "information", "server_client_exchange", "warning" };
	private static final String[] MISC_NAMES = { "toolbox", "galrodor_small" };

	private static final Map<String, ImageIcon> SMALL = new HashMap<>();
	private static final Map<String, ImageIcon> STANDARD = new HashMap<>();
	private static final Map<String, ImageIcon> BIG = new HashMap<>();
	private static final Map<String, ImageIcon> MISC = new HashMap<>();

	public IconsManager() {
		register(SMALL, SMALL_NAMES, "x16/");
		register(STANDARD, STANDARD_NAMES, "x24/");
		register(BIG, BIG_NAMES, "x32/");
		register(MISC, MISC_NAMES, "misc/");
	}

	private static void register(Map<String, ImageIcon> map, String[] names, String folder) {
		synchronized (map) {
			for (String name : names) {
				map.put(name, load(BASEPATH + folder + name + ".png"));
			}
		}
	}

	/**
	 * Returns null, after logging, when the resource is missing.
	 */
	private static ImageIcon load(String fullfilename) {
		URL url = IconsManager.class.getResource(fullfilename);
		if (url == null) {
			LOGGER.log(Level.SEVERE, "Errore nel caricamento dell'immagine " + fullfilename);
			return null;
		}
		return new ImageIcon(url);
	}

	private static ImageIcon get(Map<String, ImageIcon> map, String name) {
		synchronized (map) {
			ImageIcon icon = map.get(name);
			if (icon == null) {
				LOGGER.log(Level.FINE, "Icona non registrata: " + name);
			}
			return icon;
		}
	}

	private static void put(Map<String, ImageIcon> map, String name, ImageIcon icon) {
		synchronized (map) {
			map.put(name, icon);
		}
	}

	protected void putSmall(String name, ImageIcon icon) {
		put(SMALL, name, icon);
	}

	protected void putStandard(String name, ImageIcon icon) {
		put(STANDARD, name, icon);
	}

	protected void putBig(String name, ImageIcon icon) {
		put(BIG, name, icon);
	}

	public static ImageIcon getImageSmall(String name) {
		return get(SMALL, name);
	}

	public static ImageIcon getImageStandard(String name) {
		return get(STANDARD, name);
	}

	public static ImageIcon getImageBig(String name) {
		return get(BIG, name);
	}

	public static ImageIcon getImageMisc(String name) {
		return get(MISC, name);
	}
}
