/*
 * Builds a catalogue of Swing icons read from classpath resources under one base folder, filing
 * each icon under a string key in one of three groups through the putSmall, putStandard and putBig
 * methods inherited from the parent IconsManager. The constructor runs initialize once, and
 * initialize calls getImageFromJAR for each file in source order, handing each result straight to
 * the matching put method. getImageFromJAR turns a path relative to BASEPATH into a resource URL
 * and then an ImageIcon. When the file is missing or cannot be read, it logs the problem and
 * returns null instead of throwing. Exceptions inside initialize go to
 * ErrorHandler.handleException with Consts.SHOW_ERROR rather than being rethrown by this class.
 */
package it.galrodor.paghe.gui.images;

import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * Shares its simple name with the swing library parent, which is why the parent is written with
 * its full package name here. This class adds no storage of its own: every registration goes
 * through the inherited put methods, and this subclass only decides which files and keys are
 * filed.
 */
public class IconsManager extends it.galrodor.swing.images.IconsManager {

	/**
	 * Named after this class and used only by getImageFromJAR: a FINE trace for each resolved URL
	 * and a SEVERE line for each failed load.
	 */
	private static final Logger LOGGER = Logger.getLogger(IconsManager.class.getName());
	/**
	 * Absolute classpath prefix. The leading slash makes Class.getResource resolve from the
	 * classpath root rather than from this class's package. The trailing slash lets callers pass
	 * names such as x24/stop.png without a separator. Example: x24/stop.png becomes
	 * /it/galrodor/paghe/gui/images/x24/stop.png.
	 */
	private static final String BASEPATH = "/it/galrodor/paghe/gui/images/";
	
	/**
	 * Loads every icon eagerly while the object is being built, so all the resource reads happen
	 * on the constructing thread before the manager is handed back to its caller.
	 */
	public IconsManager() {
		try {
			// initialize already catches Exception around its whole body, so the catch below is
			// reached only if something escapes that inner handler.
			this.initialize();
		} catch (final Exception ex) {
			// Reports through the shared handler with the SHOW_ERROR flag instead of rethrowing,
			// so the caller still receives a constructed manager holding whatever was registered
			// before the failure.
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * Files icons by folder: files from x16 go through putSmall, from x24 through putStandard and
	 * from x32 through putBig. The key is passed separately from the path, so a key need not match
	 * its file name.
	 */
	private void initialize() throws Exception {
		// All calls share one try block. Because getImageFromJAR catches its own errors and
		// returns null, a missing file reaches the put method as a null icon rather than stopping
		// the sequence at this level. An exception raised by a put call would end the block at
		// that point.
		try {
			
			// x16
			this.putSmall("flag_eu", this.getImageFromJAR("x16/flag_eu.png"));
			// Only four keys are filed through putSmall, all of them flag images. A small icon
			// asked for under any other key gets nothing from this class.
			this.putSmall("flag_italy", this.getImageFromJAR("x16/flag_italy.png"));
			this.putSmall("flag_red", this.getImageFromJAR("x16/flag_red.png"));			
			this.putSmall("flag_green", this.getImageFromJAR("x16/flag_green.png"));
	
			// x24
			this.putStandard("stop", this.getImageFromJAR("x24/stop.png"));
			// The same key appears in more than one group. For example, trafficlight_red is passed
			// to putStandard with the x24 file here and to putBig with the x32 file below. The
			// group chosen, not the key, decides which file size is used.
			this.putStandard("trafficlight_red", this.getImageFromJAR("x24/trafficlight_red.png"));
			this.putStandard("trafficlight_green", this.getImageFromJAR("x24/trafficlight_green.png"));
			this.putStandard("devil", this.getImageFromJAR("x24/devil.png"));
			this.putStandard("businessman_preferences", this.getImageFromJAR("x24/businessman_preferences.png"));
			// Key and file name differ here: key left maps to arrow_left_green.png, and right, up
			// and down follow the same pattern. The x32 group repeats this mapping only for left
			// and right.
			this.putStandard("left", this.getImageFromJAR("x24/arrow_left_green.png"));
			this.putStandard("right", this.getImageFromJAR("x24/arrow_right_green.png"));
			this.putStandard("up", this.getImageFromJAR("x24/arrow_up_green.png"));
			this.putStandard("down", this.getImageFromJAR("x24/arrow_down_green.png"));
			this.putStandard("businessman_add", this.getImageFromJAR("x24/businessman_add.png"));
			this.putStandard("businessman_delete", this.getImageFromJAR("x24/businessman_delete.png"));
			this.putStandard("users1", this.getImageFromJAR("x24/users1.png"));
			this.putStandard("users2", this.getImageFromJAR("x24/users2.png"));
			this.putStandard("users3", this.getImageFromJAR("x24/users3.png"));
			this.putStandard("users4", this.getImageFromJAR("x24/users4.png"));			
			this.putStandard("user3", this.getImageFromJAR("x24/user3.png"));			
			this.putStandard("user1", this.getImageFromJAR("x24/user1.png"));
			this.putStandard("user1_view", this.getImageFromJAR("x24/user1_view.png"));
			this.putStandard("user1_add", this.getImageFromJAR("x24/user1_add.png"));
			this.putStandard("user1_delete", this.getImageFromJAR("x24/user1_delete.png"));
			this.putStandard("user1_preferences", this.getImageFromJAR("x24/user1_preferences.png"));
			this.putStandard("refresh", this.getImageFromJAR("x24/refresh.png"));
			this.putStandard("disk_blue", this.getImageFromJAR("x24/disk_blue.png"));
			this.putStandard("factory", this.getImageFromJAR("x24/factory.png"));
			this.putStandard("factory_add", this.getImageFromJAR("x24/factory_add.png"));
			this.putStandard("factory_delete", this.getImageFromJAR("x24/factory_delete.png"));
			// The left2, right2, up2 and down2 keys map to the navigate_*2.png files, not to arrow
			// files. The x32 group registers only left2 and right2.
			this.putStandard("left2", this.getImageFromJAR("x24/navigate_left2.png"));
			this.putStandard("right2", this.getImageFromJAR("x24/navigate_right2.png"));
			this.putStandard("up2", this.getImageFromJAR("x24/navigate_up2.png"));
			this.putStandard("down2", this.getImageFromJAR("x24/navigate_down2.png"));
			this.putStandard("clock", this.getImageFromJAR("x24/clock.png"));
			this.putStandard("delete", this.getImageFromJAR("x24/delete.png"));
			this.putStandard("delete2", this.getImageFromJAR("x24/delete2.png"));
			// Key moneybag maps to moneybag_euro.png, and the x32 group uses the same pairing.
			// Lookups must use moneybag, not the file's name.
			this.putStandard("moneybag", this.getImageFromJAR("x24/moneybag_euro.png"));
			this.putStandard("money", this.getImageFromJAR("x24/money.png"));
			this.putStandard("money2", this.getImageFromJAR("x24/money2.png"));
			this.putStandard("document", this.getImageFromJAR("x24/document.png"));
			this.putStandard("percent", this.getImageFromJAR("x24/percent.png"));
			this.putStandard("certificate", this.getImageFromJAR("x24/certificate.png"));
			this.putStandard("cashier", this.getImageFromJAR("x24/cashier.png"));		
			this.putStandard("calendar", this.getImageFromJAR("x24/calendar.png"));
			this.putStandard("businessmen", this.getImageFromJAR("x24/businessmen.png"));
			this.putStandard("document_out", this.getImageFromJAR("x24/document_out.png"));
			this.putStandard("folder_view", this.getImageFromJAR("x24/folder_view.png"));
			this.putStandard("folder_out", this.getImageFromJAR("x24/folder_out.png"));
			this.putStandard("calendar_down", this.getImageFromJAR("x24/calendar_down.png"));
			this.putStandard("calendar_up", this.getImageFromJAR("x24/calendar_up.png"));
			this.putStandard("document_edit", this.getImageFromJAR("x24/document_edit.png"));
			this.putStandard("document_text", this.getImageFromJAR("x24/document_text.png"));
			this.putStandard("document_csv", this.getImageFromJAR("x24/document_csv.png"));
			this.putStandard("document_pdf", this.getImageFromJAR("x24/document_pdf.png"));
			this.putStandard("document_xml", this.getImageFromJAR("x24/document_xml.png"));
			this.putStandard("document_plain", this.getImageFromJAR("x24/document_plain.png"));						
			this.putStandard("document_gear", this.getImageFromJAR("x24/document_gear.png"));
			this.putStandard("document_view", this.getImageFromJAR("x24/document_view.png"));
			this.putStandard("form_f24_verified", this.getImageFromJAR("x24/form_f24_verified.png"));
			this.putStandard("form_f24", this.getImageFromJAR("x24/form_f24.png"));
			this.putStandard("document_notebook", this.getImageFromJAR("x24/document_notebook.png"));
			this.putStandard("document_time", this.getImageFromJAR("x24/document_time.png"));
			this.putStandard("document_connection", this.getImageFromJAR("x24/document_connection.png"));
			this.putStandard("document_satellite", this.getImageFromJAR("x24/document_satellite.png"));			
			this.putStandard("document_ok", this.getImageFromJAR("x24/document_ok.png"));
			this.putStandard("text_code_colored", this.getImageFromJAR("x24/text_code_colored.png"));			
			this.putStandard("user_headset", this.getImageFromJAR("x24/user_headset.png"));
			this.putStandard("folder_document", this.getImageFromJAR("x24/folder_document.png"));						
			this.putStandard("businessman", this.getImageFromJAR("x24/businessman.png"));
			this.putStandard("businessman_view", this.getImageFromJAR("x24/businessman_view.png"));				
			this.putStandard("home", this.getImageFromJAR("x24/home.png"));	
			this.putStandard("earth_view", this.getImageFromJAR("x24/earth_view.png"));	
			this.putStandard("error", this.getImageFromJAR("x24/error.png"));
			this.putStandard("gear_ok", this.getImageFromJAR("x24/gear_ok.png"));
			this.putStandard("bug_yellow", this.getImageFromJAR("x24/bug_yellow.png"));
			this.putStandard("environment", this.getImageFromJAR("x24/environment.png"));				
			this.putStandard("note_edit", this.getImageFromJAR("x24/note_edit.png"));
			this.putStandard("question_and_answer", this.getImageFromJAR("x24/question_and_answer.png"));	
			// In this group portal reuses x24/earth_view.png, the same file as the earth_view key
			// above, so both keys carry icons of one image. In the x32 group, portal has its own
			// portal.png.
			this.putStandard("portal", this.getImageFromJAR("x24/earth_view.png"));	
			this.putStandard("hammer", this.getImageFromJAR("x24/hammer.png"));
			this.putStandard("wrench", this.getImageFromJAR("x24/wrench.png"));
			this.putStandard("form_red", this.getImageFromJAR("x24/form_red.png"));	
			this.putStandard("form_yellow", this.getImageFromJAR("x24/form_yellow.png"));
			this.putStandard("form_yellow_add", this.getImageFromJAR("x24/form_yellow_add.png"));
			this.putStandard("form_yellow_delete", this.getImageFromJAR("x24/form_yellow_delete.png"));
			this.putStandard("form_yellow_edit", this.getImageFromJAR("x24/form_yellow_edit.png"));
			this.putStandard("document_attachment", this.getImageFromJAR("x24/document_attachment.png"));
			this.putStandard("form_blue", this.getImageFromJAR("x24/form_blue.png"));	
			this.putStandard("form_green", this.getImageFromJAR("x24/form_green.png"));
			this.putStandard("box_software", this.getImageFromJAR("x24/box_software.png"));
			this.putStandard("note_pinned", this.getImageFromJAR("x24/note_pinned.png"));
			this.putStandard("mail", this.getImageFromJAR("x24/mail.png"));
			this.putStandard("mail_attachment", this.getImageFromJAR("x24/mail_attachment.png"));
			this.putStandard("mailbox_full", this.getImageFromJAR("x24/mailbox_full.png"));
			this.putStandard("lock_warning", this.getImageFromJAR("x24/lock_warning.png"));
			this.putStandard("folder", this.getImageFromJAR("x24/folder.png"));
			this.putStandard("server_document", this.getImageFromJAR("x24/server_document.png"));
			this.putStandard("gear_stop", this.getImageFromJAR("x24/gear_stop.png"));
			this.putStandard("gear_run", this.getImageFromJAR("x24/gear_run.png"));
			this.putStandard("folder_up", this.getImageFromJAR("x24/folder_up.png"));
			// Key stop is passed to putStandard a second time with the same x24/stop.png path as
			// the first call at the top of this group, so both calls supply an icon of one file
			// under one key.
			this.putStandard("stop", this.getImageFromJAR("x24/stop.png"));
			this.putStandard("help_earth", this.getImageFromJAR("x24/help_earth.png"));
			this.putStandard("row_add", this.getImageFromJAR("x24/row_add.png"));
			this.putStandard("row_delete", this.getImageFromJAR("x24/row_delete.png"));
			this.putStandard("row_save", this.getImageFromJAR("x24/row_save.png"));
			this.putStandard("row_clone", this.getImageFromJAR("x24/row_clone.png"));
			this.putStandard("row_preferences", this.getImageFromJAR("x24/row_preferences.png"));
			this.putStandard("row", this.getImageFromJAR("x24/row.png"));
			this.putStandard("column_preferences", this.getImageFromJAR("x24/column_preferences.png"));
			this.putStandard("column_add", this.getImageFromJAR("x24/column_add.png"));
			this.putStandard("creditcards", this.getImageFromJAR("x24/creditcards.png"));
			this.putStandard("creditcards_add", this.getImageFromJAR("x24/creditcards_add.png"));
			this.putStandard("creditcards_delete", this.getImageFromJAR("x24/creditcards_delete.png"));
			this.putStandard("view_next", this.getImageFromJAR("x24/view_next.png"));
			this.putStandard("view_previous", this.getImageFromJAR("x24/view_previous.png"));
			// Keys keep hyphens exactly as they appear in the file names, as in bug-mail,
			// dot-chart_add and office-building_view. A lookup must match hyphen versus underscore
			// character for character.
			this.putStandard("bug-mail", this.getImageFromJAR("x24/bug-mail.png"));
			this.putStandard("debug_view", this.getImageFromJAR("x24/debug_view.png"));
			this.putStandard("component", this.getImageFromJAR("x24/component.png"));
			this.putStandard("component_green", this.getImageFromJAR("x24/component_green.png"));
			this.putStandard("component_red", this.getImageFromJAR("x24/component_red.png"));
			this.putStandard("component_yellow", this.getImageFromJAR("x24/component_yellow.png"));
			this.putStandard("dot-chart_delete", this.getImageFromJAR("x24/dot-chart_delete.png"));
			this.putStandard("dot-chart_add", this.getImageFromJAR("x24/dot-chart_add.png"));
			this.putStandard("office-building_delete", this.getImageFromJAR("x24/office-building_delete.png"));
			this.putStandard("office-building_add", this.getImageFromJAR("x24/office-building_add.png"));
			this.putStandard("office-building_view", this.getImageFromJAR("x24/office-building_view.png"));
			this.putStandard("calendar_delete", this.getImageFromJAR("x24/calendar_delete.png"));
			this.putStandard("calendar_add", this.getImageFromJAR("x24/calendar_add.png"));
			this.putStandard("house_delete", this.getImageFromJAR("x24/house_delete.png"));
			this.putStandard("house_add", this.getImageFromJAR("x24/house_add.png"));
			this.putStandard("id_card_ok", this.getImageFromJAR("x24/id_card_ok.png"));
			this.putStandard("id_card_error", this.getImageFromJAR("x24/id_card_error.png"));
			this.putStandard("id_card_add", this.getImageFromJAR("x24/id_card_add.png"));
			this.putStandard("first_aid_box", this.getImageFromJAR("x24/first_aid_box.png"));
			this.putStandard("first_aid", this.getImageFromJAR("x24/first_aid.png"));
			this.putStandard("contract", this.getImageFromJAR("x24/contract.png"));
			this.putStandard("flash", this.getImageFromJAR("x24/flash.png"));
			this.putStandard("replace2", this.getImageFromJAR("x24/replace2.png"));
			this.putStandard("note_add", this.getImageFromJAR("x24/note_add.png"));
			this.putStandard("note_delete", this.getImageFromJAR("x24/note_delete.png"));
			// Keys are case sensitive as written: PCI-card is mixed case here and again in the x32
			// group, so a lower-case spelling is a different key.
			this.putStandard("PCI-card", this.getImageFromJAR("x24/PCI-card.png"));
			this.putStandard("data_up", this.getImageFromJAR("x24/data_up.png"));
			this.putStandard("data_down", this.getImageFromJAR("x24/data_down.png"));
			this.putStandard("target", this.getImageFromJAR("x24/target.png"));
			this.putStandard("target3", this.getImageFromJAR("x24/target3.png"));
			this.putStandard("pen_blue", this.getImageFromJAR("x24/pen_blue.png"));
			
			// x32	
			this.putBig("column-chart", this.getImageFromJAR("x32/column-chart.png"));
			// From here on, files come from the x32 folder and go through putBig. Many keys mirror
			// the x24 group with the matching x32 file, while others such as safe, lifebelt or the
			// note_* keys are filed only in this group.
			this.putBig("date-time", this.getImageFromJAR("x32/date-time.png"));
			this.putBig("PCI-card", this.getImageFromJAR("x32/PCI-card.png"));
			this.putBig("trafficlight_red", this.getImageFromJAR("x32/trafficlight_red.png"));
			this.putBig("trafficlight_green", this.getImageFromJAR("x32/trafficlight_green.png"));   			
			this.putBig("safe", this.getImageFromJAR("x32/safe.png"));
			this.putBig("lifebelt", this.getImageFromJAR("x32/lifebelt.png"));
			this.putBig("office-building", this.getImageFromJAR("x32/office-building.png"));
			this.putBig("office-building_info", this.getImageFromJAR("x32/office-building_info.png"));
			// Key office-buildings (plural) maps to office-buildings6.png, while office-building
			// (singular) above maps to office-building.png, so the two keys load different files.
			this.putBig("office-buildings", this.getImageFromJAR("x32/office-buildings6.png"));
			this.putBig("office-building_delete", this.getImageFromJAR("x32/office-building_delete.png"));
			this.putBig("factories", this.getImageFromJAR("x32/factories.png"));
			this.putBig("cubes", this.getImageFromJAR("x32/cubes.png"));
			this.putBig("chest", this.getImageFromJAR("x32/chest.png"));
			this.putBig("goldbar_delete", this.getImageFromJAR("x32/goldbar_delete.png"));
			this.putBig("goldbar_add", this.getImageFromJAR("x32/goldbar_add.png"));
			this.putBig("document_certificate", this.getImageFromJAR("x32/document_certificate.png"));
			this.putBig("document_preferences", this.getImageFromJAR("x32/document_preferences.png"));
			this.putBig("document_view", this.getImageFromJAR("x32/document_view.png"));
			this.putBig("document_chart", this.getImageFromJAR("x32/document_chart.png"));
			this.putBig("document_out", this.getImageFromJAR("x32/document_out.png"));
			this.putBig("document_edit", this.getImageFromJAR("x32/document_edit.png"));
			this.putBig("document_text", this.getImageFromJAR("x32/document_text.png"));
			this.putBig("document_csv", this.getImageFromJAR("x32/document_csv.png"));
			this.putBig("document_pdf", this.getImageFromJAR("x32/document_pdf.png"));
			this.putBig("document_xml", this.getImageFromJAR("x32/document_xml.png"));
			this.putBig("document_plain", this.getImageFromJAR("x32/document_plain.png"));						
			this.putBig("preferences", this.getImageFromJAR("x32/preferences.png"));    
			this.putBig("shield_green", this.getImageFromJAR("x32/shield_green.png"));
			this.putBig("first_aid_box", this.getImageFromJAR("x32/first_aid_box.png"));
			this.putBig("first_aid", this.getImageFromJAR("x32/first_aid.png"));
			this.putBig("dot-chart", this.getImageFromJAR("x32/dot-chart.png"));
			this.putBig("chart", this.getImageFromJAR("x32/chart.png"));
			this.putBig("line-chart", this.getImageFromJAR("x32/line-chart.png"));
			this.putBig("shoppingcart", this.getImageFromJAR("x32/shoppingcart.png"));
			this.putBig("houses", this.getImageFromJAR("x32/houses.png"));
			this.putBig("id_card_ok", this.getImageFromJAR("x32/id_card_ok.png"));
			this.putBig("id_card_error", this.getImageFromJAR("x32/id_card_error.png"));
			this.putBig("view_next", this.getImageFromJAR("x32/view_next.png"));
			this.putBig("view_previous", this.getImageFromJAR("x32/view_previous.png"));			 
			this.putBig("house", this.getImageFromJAR("x32/house.png"));		
			this.putBig("users_family", this.getImageFromJAR("x32/users_family.png"));   
			this.putBig("money_envelope", this.getImageFromJAR("x32/money_envelope.png"));
			this.putBig("import2", this.getImageFromJAR("x32/import2.png"));
			this.putBig("export2", this.getImageFromJAR("x32/export2.png"));
			this.putBig("data_up", this.getImageFromJAR("x32/data_up.png"));
			this.putBig("data_down", this.getImageFromJAR("x32/data_down.png"));
			// The x32 group reuses the arrow mapping for left and right only, so up and down have
			// no big icon from this class.
			this.putBig("left", this.getImageFromJAR("x32/arrow_left_green.png"));
			this.putBig("right", this.getImageFromJAR("x32/arrow_right_green.png"));
			this.putBig("businessman_add", this.getImageFromJAR("x32/businessman_add.png"));
			this.putBig("businessman_delete", this.getImageFromJAR("x32/businessman_delete.png"));
			this.putBig("user1", this.getImageFromJAR("x32/user1.png"));
			this.putBig("user1_add", this.getImageFromJAR("x32/user1_add.png"));
			this.putBig("user1_delete", this.getImageFromJAR("x32/user1_delete.png"));
			this.putBig("users3", this.getImageFromJAR("x32/users3.png"));
			this.putBig("users4", this.getImageFromJAR("x32/users4.png"));			
			this.putBig("user3", this.getImageFromJAR("x32/user3.png"));			
			this.putBig("refresh", this.getImageFromJAR("x32/refresh.png"));
			this.putBig("disk_blue", this.getImageFromJAR("x32/disk_blue.png"));	
			this.putBig("factory_add", this.getImageFromJAR("x32/factory_add.png"));
			this.putBig("factory_delete", this.getImageFromJAR("x32/factory_delete.png"));
			this.putBig("left2", this.getImageFromJAR("x32/navigate_left2.png"));
			this.putBig("right2", this.getImageFromJAR("x32/navigate_right2.png"));
			this.putBig("delete", this.getImageFromJAR("x32/delete.png"));
			this.putBig("moneybag", this.getImageFromJAR("x32/moneybag_euro.png"));	
			this.putBig("money", this.getImageFromJAR("x32/money.png"));
			this.putBig("folder_document", this.getImageFromJAR("x32/folder_document.png"));
			this.putBig("folder_out", this.getImageFromJAR("x32/folder_out.png"));
			this.putBig("businessman", this.getImageFromJAR("x32/businessman.png"));
			this.putBig("factory", this.getImageFromJAR("x32/factory.png"));
			this.putBig("users1", this.getImageFromJAR("x32/users1.png"));
			this.putBig("users2", this.getImageFromJAR("x32/users2.png"));				
			this.putBig("gear_ok", this.getImageFromJAR("x32/gear_ok.png"));
			this.putBig("note_edit", this.getImageFromJAR("x32/note_edit.png"));
			this.putBig("clock", this.getImageFromJAR("x32/clock.png"));	 
			// Unlike the x24 group, portal here loads x32/portal.png, so at this size portal and
			// any earth_view icon are different images.
			this.putBig("portal", this.getImageFromJAR("x32/portal.png"));	
			this.putBig("hammer", this.getImageFromJAR("x32/hammer.png"));
			this.putBig("wrench", this.getImageFromJAR("x32/wrench.png"));			
			this.putBig("form_red", this.getImageFromJAR("x32/form_red.png"));		
			this.putBig("form_yellow", this.getImageFromJAR("x32/form_yellow.png"));
			this.putBig("form_blue", this.getImageFromJAR("x32/form_blue.png"));	
			this.putBig("form_green", this.getImageFromJAR("x32/form_green.png"));
			this.putBig("cabinet", this.getImageFromJAR("x32/cabinet.png"));
			this.putBig("box_software", this.getImageFromJAR("x32/box_software.png"));
			this.putBig("note_pinned", this.getImageFromJAR("x32/note_pinned.png"));
			this.putBig("mail", this.getImageFromJAR("x32/mail.png"));
			this.putBig("mail_attachment", this.getImageFromJAR("x32/mail_attachment.png"));
			this.putBig("mailbox_full", this.getImageFromJAR("x32/mailbox_full.png"));
			this.putBig("lock_warning", this.getImageFromJAR("x32/lock_warning.png"));
			// Key wrench is passed to putBig a second time with the same x32/wrench.png path as
			// its earlier call in this group.
			this.putBig("wrench", this.getImageFromJAR("x32/wrench.png"));	
			this.putBig("lock", this.getImageFromJAR("x32/lock.png"));		
			this.putBig("folder_view", this.getImageFromJAR("x32/folder_view.png"));
			this.putBig("money2", this.getImageFromJAR("x32/money2.png"));
			this.putBig("target", this.getImageFromJAR("x32/target.png"));
			this.putBig("target3", this.getImageFromJAR("x32/target3.png"));
			this.putBig("school", this.getImageFromJAR("x32/school.png"));
			this.putBig("id_card_information", this.getImageFromJAR("x32/id_card_information.png"));
			this.putBig("document", this.getImageFromJAR("x32/document.png"));
			this.putBig("percent", this.getImageFromJAR("x32/percent.png"));
			this.putBig("certificate", this.getImageFromJAR("x32/certificate.png"));
			this.putBig("cashier", this.getImageFromJAR("x32/cashier.png"));		
			this.putBig("calendar", this.getImageFromJAR("x32/calendar.png"));	
			this.putBig("calendar_up", this.getImageFromJAR("x32/calendar_up.png"));	
			this.putBig("calendar_down", this.getImageFromJAR("x32/calendar_down.png"));	
			this.putBig("folder", this.getImageFromJAR("x32/folder.png"));	
			this.putBig("businessmen", this.getImageFromJAR("x32/businessmen.png"));	
			this.putBig("help_earth", this.getImageFromJAR("x32/help_earth.png"));
			this.putBig("creditcards", this.getImageFromJAR("x32/creditcards.png"));
			this.putBig("table_view", this.getImageFromJAR("x32/table_view.png"));
			this.putBig("note_info", this.getImageFromJAR("x32/note_info.png"));			
			this.putBig("note_clock2", this.getImageFromJAR("x32/note_clock2.png"));			
			this.putBig("note_first_aid", this.getImageFromJAR("x32/note_first_aid.png"));				
			this.putBig("note_percent", this.getImageFromJAR("x32/note_percent.png"));			
			this.putBig("note_calendar", this.getImageFromJAR("x32/note_calendar.png"));		
			this.putBig("note_paperclip", this.getImageFromJAR("x32/note_paperclip.png"));		
			this.putBig("note_moneybag", this.getImageFromJAR("x32/note_moneybag.png"));		
			this.putBig("note_up", this.getImageFromJAR("x32/note_up.png"));		
			this.putBig("note_redo", this.getImageFromJAR("x32/note_redo.png"));		
			this.putBig("note_view", this.getImageFromJAR("x32/note_view.png"));		
			this.putBig("note_pen2", this.getImageFromJAR("x32/note_pen2.png"));		
			this.putBig("note_thermometer", this.getImageFromJAR("x32/note_thermometer.png"));		
			this.putBig("note_factory", this.getImageFromJAR("x32/note_factory.png"));		
			this.putBig("apple", this.getImageFromJAR("x32/apple.png"));		
			this.putBig("information2", this.getImageFromJAR("x32/information2.png"));		
			this.putBig("masks", this.getImageFromJAR("x32/masks.png"));		
			this.putBig("senior_citizen1", this.getImageFromJAR("x32/senior_citizen1.png"));		
			this.putBig("worker2", this.getImageFromJAR("x32/worker2.png"));		
			
		} catch (final Exception ex) {
			// Any exception escaping the body ends registration at the call that raised it. Keys
			// passed before that call have already reached the parent, and every later key is
			// never passed. The error goes to ErrorHandler with SHOW_ERROR instead of being
			// rethrown.
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}

	/**
	 * Returns an icon for a path relative to BASEPATH, or null when the name is null, the resource
	 * is absent, or building the icon throws. No Exception reaches the caller. It is public, so
	 * callers can load a one-off image from the same folder without filing it under a key.
	 */
	public ImageIcon getImageFromJAR(String fileName) {
		// Stays null on every failure path, so null is the single signal the caller gets for a
		// null name, a missing file or a load error.
		ImageIcon image = null;
		// A null name skips lookup and logging and returns null silently, unlike a missing file,
		// which is logged as SEVERE.
		if(fileName!=null){
			// Plain concatenation, so fileName is expected in the relative form used by
			// initialize, such as x24/stop.png, with the folder and extension included.
			String fullfilename = BASEPATH + fileName;
			try {				
				// Uses the runtime class's loader. Because the path is absolute, the package of
				// that class does not affect where the resource is searched for.
				URL url = this.getClass().getResource(fullfilename);
				// Class.getResource reports a missing resource by returning null, not by throwing.
				// Turning that into an exception sends it down the same logged path as every other
				// failure.
				if(url == null){
					// Caught by the handler below in this same method, so this never leaves
					// getImageFromJAR. The message carries the full classpath path that was
					// searched.
					throw new IllegalArgumentException("Immagine non trovata: " + fullfilename);
				}
				// Logged at FINE, which the default java.util.logging configuration does not
				// print, so this trace appears only when the level for this logger is lowered.
				LOGGER.log(Level.FINE, "Url " + url);				
				// ImageIcon waits for the image to load. A URL that exists but holds data that
				// cannot be decoded does not throw here, so such an icon is returned with a failed
				// load status rather than null.
				image = new ImageIcon(url);
			} catch (final Exception ex) {
				// The stack trace goes to standard error. The SEVERE log line below carries only
				// the message with the full path and not the exception, so the cause is visible
				// only on standard error.
				ex.printStackTrace();
				final String message = "Errore nel caricamento dell'immagine " + fullfilename;
				LOGGER.log(Level.SEVERE, message);
			}
		}
		// Either a loaded icon or null. initialize passes the value to the put methods unchecked,
		// so a null here is what the parent receives for that key.
		return image;
	}
}
