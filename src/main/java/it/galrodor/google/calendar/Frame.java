/*
 * Runs a Swing desktop window that signs a user in to Google Calendar and then lets them list,
 * open, add and delete calendars, and add, replace or delete events. The constructor builds four
 * tabs from the getPanel* builders, then brings field enablement into line with the preselected
 * radio button and checkbox. connect() chooses where the client id, secret and redirect come from
 * (the bundled JSON resource or the Id/Secret/Uri fields) and gets a Credential by one of three
 * OAuth routes. It then installs that credential as CalendarClient's global instance and fills the
 * calendar combo. Most later actions read the combo's selected entry and fetch the full Calendar
 * again by id through CalendarClient.getClient(), so they only work after a successful connect.
 */
package it.galrodor.google.calendar;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialStore;
import com.google.api.client.extensions.java6.auth.oauth2.AuthorizationCodeInstalledApp;
import com.google.api.client.extensions.java6.auth.oauth2.VerificationCodeReceiver;
import com.google.api.client.extensions.jetty.auth.oauth2.LocalServerReceiver;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeRequestUrl;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeTokenRequest;
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.auth.oauth2.GoogleTokenResponse;
import com.google.api.services.calendar.model.Calendar;
import com.google.api.services.calendar.model.CalendarList;
import com.google.api.services.calendar.model.CalendarListEntry;
import com.google.api.services.calendar.model.Event;

import it.galrodor.google.calendar.swing.JGCalendarsComboBox;
import it.galrodor.google.calendar.util.DateUtils;
import it.galrodor.google.calendar.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXDatePicker;

public class Frame extends JFrame {

	/**
	 * java.util.logging logger shared by every method here; showWarning logs at SEVERE and
	 * showInfo at INFO, so each dialog message also reaches the log.
	 */
	private static final Logger LOGGER = Logger.getLogger(Frame.class.getName());
	/**
	 * Put into the auth code field, inside brackets, by getCredential and
	 * getCredentialLowLevelClasses when a credential is obtained without a new code exchange.
	 */
	private static final String message1 = "End-user's credentials are already known. The auth code request is not needed.";
	/**
	 * Put into the auth code field by the high-level route, because CalendarClient.authorize does
	 * not return the code it exchanged.
	 */
	private static final String message2 = "The AuthorizationCodeInstalledApp class is hiding the auth code request. So the auth code calue is unknown.";

	private JPanel contentPane;
	/**
	 * Static handle to the single window, assigned only in main on the event dispatch thread; it
	 * stays null if construction throws.
	 */
	static Frame frame = null;
	private JTextField textFieldDesc;
	/**
	 * Event date criterion: a search key for the delete modes, the day for a new all-day event,
	 * and the old day in changeEvent. updateGui clears it with setDate(null) in modes that do not
	 * use it.
	 */
	private JXDatePicker textFieldDate;

	private JTextField textFieldIdCal;
	private JTextField textFieldDescCal;
	private JTextField textFieldTitolo;
	/**
	 * Delete mode selector. Its model order (exact match, date, title, description, all) is the
	 * index that switchCase and updateGui switch on, so reordering the strings changes which
	 * delete runs.
	 */
	private JComboBox comboEventDelType;
	/**
	 * Holds CalendarListEntry items filled by loadCombo; getCalendarIdSelected casts the selected
	 * item back to that type.
	 */
	private JGCalendarsComboBox comboBoxCalendars;
	private JTextField textFieldNewTitle;
	private JTextField textFieldNewDesc;
	/**
	 * Replacement date, read only by changeEvent together with the new title and new description
	 * fields.
	 */
	private JXDatePicker textFieldNewDate;
	/**
	 * Access and refresh token fields only display what updateGui(Credential) copies from the
	 * credential; they are made non-editable when created and again in updateAuthenticationType.
	 */
	private JTextField textFieldAccessToken;
	private JTextField textFieldId;
	private JTextField textFieldSecret;
	private JTextField textFieldUri;
	private JTextField textFieldRefreshToken;
	private JTextField textFieldFileDataStore;
	/**
	 * The three OAuth radio buttons share one ButtonGroup, so at most one is selected;
	 * getAuthTypeSel maps the selected one to an AuthType.
	 */
	private JRadioButton rdbtnOauthLowLevel;
	private JRadioButton rdbtnOauthHighLevel;
	private JRadioButton rdbtnOauthSimple;
	private JEditorPane dtrpnJson;
	/**
	 * Selected means FROM_FILE (client values come from the JSON config); cleared means FROM_GUI
	 * (values typed into Id/Secret/Uri). It starts selected.
	 */
	private JCheckBox chckbxUseAuthFile;
	private JToolBar toolBar_3;
	private JPanel panel_3;
	private JTabbedPane tabbedPane_1;
	private JTextField textFieldAuthCode;
	private JPanel panel_actions_1;
	private JTextField textFieldCalTz;
	private JTextField textFieldSysTz;
	private JTextField textFieldTzDiff;

	/**
	 * Source of the OAuth client id, secret and redirect URI; getSecurityTypeSel derives it from
	 * the checkbox on every call, so a value is never cached.
	 */
	public enum ClientSecurityType {
		FROM_FILE, FROM_GUI
	};

	/**
	 * OAUTH2_LOWLEVEL builds the request URL and token request by hand with a pasted code; OAUTH2
	 * drives a GoogleAuthorizationCodeFlow with a local redirect receiver; OAUTH2_HIGHLEVEL hands
	 * the whole exchange to CalendarClient.authorize.
	 */
	public enum AuthType {
		OAUTH2_LOWLEVEL, OAUTH2, OAUTH2_HIGHLEVEL
	};

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Building and showing the frame inside invokeLater keeps all Swing work on the event
		// dispatch thread; a constructor failure is only printed, and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					frame = new Frame();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public Frame() {
		// The look and feel is installed before any component exists, because Swing components
		// take their UI delegate from the current look and feel when they are created.
		setLookAndFeel();
		setTitle("VENDOR_DOT_EXAMPLE-GOOGLE_CALENDAR_DESKTOP_INTEGRATION/0.2");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 739, 624);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);

		// Tab order matters: index 1 must stay the Actions tab, since the update-list button calls
		// setSelectedIndex(1) to reveal the calendar combo.
		tabbedPane_1 = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane_1.addTab("Authentication", null, getPanelAuth(), null);
		tabbedPane_1.addTab("Actions", null, getPanelAction(), null);
		tabbedPane_1.addTab("Other", null, getPanelTest(), null);
		tabbedPane_1.addTab("About", null, getPanelAbout(), null);
		contentPane.add(tabbedPane_1, BorderLayout.CENTER);

		// This runs after the tabs are built, because textFieldFileDataStore and the other fields
		// are created inside getPanelAuth and getPanelAction and are null before then.
		File file = Config.getDataStoreFullFileName();
		textFieldFileDataStore.setText(file.toString());

		// setSelected does not fire the radio button's ActionListener, so updateAuthenticationType
		// is called explicitly two lines below to match the token fields to this default.
		rdbtnOauthHighLevel.setSelected(true); 
		
		// textFieldSysTz is created in getPanelAction; the system zone is filled once here, while
		// the calendar zone changes with every combo selection.
		textFieldSysTz.setText(Utils.getSystemTimeZoneAsString());
		updateAuthenticationType(); 
		// Because the checkbox starts selected, this call disables the manual client fields and
		// loads the JSON text into the editor pane at startup.
		updateAuthFields();
	}

	/**
	 * Builds the About tab as a two-row GridBag grid, with the labels in column 1 and their values
	 * in column 2, both anchored west.
	 */
	private Component getPanelAbout() {
		JPanel panel = new JPanel();
		GridBagLayout gbl_panel = new GridBagLayout();
		panel.setLayout(gbl_panel);
		
		JLabel lblHomePage = new JLabel("Home page");
		GridBagConstraints gbc_lblHomePage = new GridBagConstraints();
		gbc_lblHomePage.anchor = GridBagConstraints.WEST;
		gbc_lblHomePage.insets = new Insets(0, 0, 5, 5);
		gbc_lblHomePage.gridx = 1;
		gbc_lblHomePage.gridy = 1;
		panel.add(lblHomePage, gbc_lblHomePage);
		
		JLabel lblWwwiubarit = new JLabel("www.vendor.example");
		GridBagConstraints gbc_lblWwwiubarit = new GridBagConstraints();
		gbc_lblWwwiubarit.anchor = GridBagConstraints.WEST;
		gbc_lblWwwiubarit.insets = new Insets(0, 0, 5, 0);
		gbc_lblWwwiubarit.gridx = 2;
		gbc_lblWwwiubarit.gridy = 1;
		panel.add(lblWwwiubarit, gbc_lblWwwiubarit);
		
		JLabel lblEmail = new JLabel("Email");
		GridBagConstraints gbc_lblEmail = new GridBagConstraints();
		gbc_lblEmail.anchor = GridBagConstraints.WEST;
		gbc_lblEmail.insets = new Insets(0, 0, 0, 5);
		gbc_lblEmail.gridx = 1;
		gbc_lblEmail.gridy = 2;
		panel.add(lblEmail, gbc_lblEmail);
		
		JLabel lblBorgogelliatiubarit = new JLabel("contact(at)vendor.example");
		GridBagConstraints gbc_lblBorgogelliatiubarit = new GridBagConstraints();
		gbc_lblBorgogelliatiubarit.anchor = GridBagConstraints.WEST;
		gbc_lblBorgogelliatiubarit.gridx = 2;
		gbc_lblBorgogelliatiubarit.gridy = 2;
		panel.add(lblBorgogelliatiubarit, gbc_lblBorgogelliatiubarit);
		
		return panel;
	}

	/**
	 * In file mode the Id/Secret/Uri fields are disabled and the JSON pane is enabled and reloaded
	 * from Config each time; in GUI mode the pane is only disabled, so the last JSON text stays
	 * visible.
	 */
	protected void updateAuthFields() {
		boolean b = chckbxUseAuthFile.isSelected();
		textFieldId.setEnabled(!b);
		textFieldSecret.setEnabled(!b);
		textFieldUri.setEnabled(!b);
		dtrpnJson.setEnabled(b);
		if (b) {
			String msg = Config.getStringFromInputStreamReader();
			dtrpnJson.setText(msg);
		}
	}

	/**
	 * Flow: clear the token fields, read the chosen auth type, copy file values into the client
	 * fields, get a credential, display its tokens, install it into CalendarClient, and fill the
	 * combo only when the credential is not null. Any exception along the way is printed, and the
	 * GUI keeps whatever it had reached.
	 */
	protected void connect() {
		clearGui();

		AuthType auth_type = getAuthTypeSel();

		if (auth_type != null) {
			// Since the high-level radio is preselected and the group keeps one button chosen,
			// getAuthTypeSel normally returns a value and this branch just logs it.
			LOGGER.info("Autentication choice:" + auth_type);
		}
		else {
			showWarning("Authentication is not performed, choose the type of authentication");
		}
		
		try {
			// In file mode this copies the id, secret and redirect from the JSON into the visible
			// fields before any route reads them.
			updateGuiClientSecurity();
			Credential credential = null;
			switch (auth_type) {
			case OAUTH2_LOWLEVEL:
				credential = getCredentialLowLevelClasses();
				break;
			case OAUTH2:
				credential = getCredential();
				break;
			case OAUTH2_HIGHLEVEL:
				credential = getCredentialHighLevelClasses();
				break;
			default:
				LOGGER.severe("unknown user choice");
			}

			// Shows the new access and refresh tokens; with a null credential both fields stay
			// empty.
			updateGui(credential);
			LOGGER.info("setting up global Calendar instance...");
			// The credential is handed over even when it is null, so CalendarClient's global
			// instance always reflects the latest connect attempt.
			CalendarClient.setUpGlobalCalendarInstance(credential); // Authorization.
			if (credential != null) {
				loadCombo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Only the user credential fields are reset; the client Id/Secret/Uri fields keep their
	 * contents between attempts.
	 */
	private void clearGui() {
		textFieldAuthCode.setText("");
		textFieldAccessToken.setText("");
		textFieldRefreshToken.setText("");
	}

	/**
	 * Reads the checkbox on every call, so a toggle takes effect on the next connect without any
	 * other refresh.
	 */
	private ClientSecurityType getSecurityTypeSel() {
		ClientSecurityType security_type = null;
		if (chckbxUseAuthFile.isSelected()) {
			security_type = ClientSecurityType.FROM_FILE;
		}
		else {
			security_type = ClientSecurityType.FROM_GUI;
		}
		return security_type; 		
	}

	/**
	 * The checks run in the order high, low, simple; with the ButtonGroup in place at most one can
	 * match, and null only comes back when none is selected.
	 */
	private AuthType getAuthTypeSel() {
		AuthType authtype = null;
		if (rdbtnOauthHighLevel.isSelected()) {
			authtype = AuthType.OAUTH2_HIGHLEVEL;
		}
		else if (rdbtnOauthLowLevel.isSelected()) {
			authtype = AuthType.OAUTH2_LOWLEVEL;
		}
		else if (rdbtnOauthSimple.isSelected()) {
			authtype = AuthType.OAUTH2;
		}
		else {
			LOGGER.severe("unknow auth type");
		}
		return authtype;
	}

	/**
	 * The selected calendar is fetched here only as a gate; each delete method fetches it again.
	 * Each mode is chosen by combo index (example: index 2 runs deleteForTitle with the title
	 * field's text). Index 4 asks for confirmation first, and "No" leaves n at 0. The info dialog
	 * appears after any mode, even when n is 0.
	 */
	protected void switchCase() {
		Calendar cal = getCalendarSelected();
		if (cal != null) {
			int n = 0;
			int option = getSelectedOption();
			switch (option) {
			case 0: // deleteEventsForDateTitleAndDescription
				n = deleteEventsForDateTitleAndDescription();
				break;
			case 1: // deleteEventsForDate
				n = deleteEventsForDate();
				break;
			case 2: // deleteForTitle
				n = deleteForTitle();
				break;
			case 3: // deleteForDescription
				n = deleteForDescription();
				break;
			case 4: // deleteAllEvents
				int response = JOptionPane.showConfirmDialog(this, "Are you sure that you want to permanently delete ALL events ?", "WARNING !!!", JOptionPane.YES_NO_OPTION);
				if (response == JOptionPane.YES_OPTION) {
					n = deleteAllEvents();
				}
				break;
			}
			showInfo("" + n + " events were deleted successfully from the calendar: " + n);
		}
		else {
			showWarning("Please first select a calendar.");
		}
	}

	/**
	 * All three credential fields are first disabled and made read-only, and then the chosen route
	 * re-enables its fields. The high-level route leaves the auth code field disabled because that
	 * route never sees the code. The fields are only enabled for display; setEditable stays false.
	 */
	protected void updateAuthenticationType() { 
		textFieldAuthCode.setEditable(false);
		textFieldAuthCode.setEnabled(false);
		textFieldAccessToken.setEditable(false);
		textFieldAccessToken.setEnabled(false);
		textFieldRefreshToken.setEditable(false);
		textFieldRefreshToken.setEnabled(false);
		if (rdbtnOauthHighLevel.isSelected()) {
			textFieldAccessToken.setEnabled(true);	
			textFieldRefreshToken.setEnabled(true);
		}
		else if (rdbtnOauthSimple.isSelected()) {
			textFieldAuthCode.setEnabled(true);
			textFieldAccessToken.setEnabled(true);	
			textFieldRefreshToken.setEnabled(true);
		}
		else if (rdbtnOauthLowLevel.isSelected()) {		
			textFieldAuthCode.setEnabled(true);
			textFieldAccessToken.setEnabled(true);	
			textFieldRefreshToken.setEnabled(true);
		}
	}

	/**
	 * Installs the classic Windows look and feel by class name; on a runtime without that class,
	 * one of the caught exceptions is printed and Swing keeps its default look and feel.
	 */
	private void setLookAndFeel() {
		try {
			String look1 = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
			String look2 = "com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel";
			UIManager.setLookAndFeel(look2);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (UnsupportedLookAndFeelException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Builds the Actions tab on a GridBag whose column 2 has weight 1.0, so value fields stretch
	 * with the window. Rows 0 to 5 show calendar details, row 6 holds the calendar toolbar, rows 7
	 * to 10 hold event criteria and their buttons, and rows 11 to 14 hold the replacement values
	 * and the Replace button.
	 */
	private JPanel getPanelAction() {
		JPanel panel_actions = null;
		panel_actions_1 = new JPanel();
		GridBagLayout gbl_panel_actions = new GridBagLayout();
		gbl_panel_actions.columnWeights = new double[] { 0.0, 0.0, 1.0, 0.0 };
		panel_actions_1.setLayout(gbl_panel_actions);

		JLabel lblCalendatio = new JLabel("Calendar");
		GridBagConstraints gbc_lblCalendatio = new GridBagConstraints();
		gbc_lblCalendatio.anchor = GridBagConstraints.EAST;
		gbc_lblCalendatio.insets = new Insets(0, 0, 5, 5);
		gbc_lblCalendatio.gridx = 1;
		gbc_lblCalendatio.gridy = 0;
		panel_actions_1.add(lblCalendatio, gbc_lblCalendatio);

		comboBoxCalendars = new JGCalendarsComboBox();
		// Each action on the calendar combo, such as a selection change, refreshes the Id,
		// description and time zone fields through updateCalInfo().
		comboBoxCalendars.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateCalInfo();
			}
		});
		GridBagConstraints gbc_comboBoxCalendars = new GridBagConstraints();
		gbc_comboBoxCalendars.insets = new Insets(0, 0, 5, 5);
		gbc_comboBoxCalendars.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBoxCalendars.gridx = 2;
		gbc_comboBoxCalendars.gridy = 0;
		panel_actions_1.add(comboBoxCalendars, gbc_comboBoxCalendars);

		JLabel lblIdCalendario = new JLabel("Id");
		GridBagConstraints gbc_lblIdCalendario = new GridBagConstraints();
		gbc_lblIdCalendario.anchor = GridBagConstraints.EAST;
		gbc_lblIdCalendario.insets = new Insets(0, 0, 5, 5);
		gbc_lblIdCalendario.gridx = 1;
		gbc_lblIdCalendario.gridy = 1;
		panel_actions_1.add(lblIdCalendario, gbc_lblIdCalendario);

		textFieldIdCal = new JTextField();
		textFieldIdCal.setEditable(false);
		GridBagConstraints gbc_textFieldIdCal = new GridBagConstraints();
		gbc_textFieldIdCal.insets = new Insets(0, 0, 5, 5);
		gbc_textFieldIdCal.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldIdCal.gridx = 2;
		gbc_textFieldIdCal.gridy = 1;
		panel_actions_1.add(textFieldIdCal, gbc_textFieldIdCal);
		textFieldIdCal.setColumns(10);

		JLabel lblDescrizione = new JLabel("Description");
		GridBagConstraints gbc_lblDescrizione = new GridBagConstraints();
		gbc_lblDescrizione.anchor = GridBagConstraints.EAST;
		gbc_lblDescrizione.insets = new Insets(0, 0, 5, 5);
		gbc_lblDescrizione.gridx = 1;
		gbc_lblDescrizione.gridy = 2;
		panel_actions_1.add(lblDescrizione, gbc_lblDescrizione);

		textFieldDescCal = new JTextField();
		textFieldDescCal.setEditable(false);
		GridBagConstraints gbc_textFieldDescCal = new GridBagConstraints();
		gbc_textFieldDescCal.insets = new Insets(0, 0, 5, 5);
		gbc_textFieldDescCal.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldDescCal.gridx = 2;
		gbc_textFieldDescCal.gridy = 2;
		panel_actions_1.add(textFieldDescCal, gbc_textFieldDescCal);
		textFieldDescCal.setColumns(10);

		JLabel lblCalendarTimezone = new JLabel("Calendar Time Zone");
		GridBagConstraints gbc_lblCalendarTimezone = new GridBagConstraints();
		gbc_lblCalendarTimezone.anchor = GridBagConstraints.EAST;
		gbc_lblCalendarTimezone.insets = new Insets(0, 0, 5, 5);
		gbc_lblCalendarTimezone.gridx = 1;
		gbc_lblCalendarTimezone.gridy = 3;
		panel_actions_1.add(lblCalendarTimezone, gbc_lblCalendarTimezone);

		textFieldCalTz = new JTextField();
		textFieldCalTz.setEditable(false);
		textFieldCalTz.setColumns(10);
		GridBagConstraints gbc_textFieldCalTz = new GridBagConstraints();
		gbc_textFieldCalTz.insets = new Insets(0, 0, 5, 5);
		gbc_textFieldCalTz.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldCalTz.gridx = 2;
		gbc_textFieldCalTz.gridy = 3;
		panel_actions_1.add(textFieldCalTz, gbc_textFieldCalTz);

		JLabel lblSystem = new JLabel("System Time Zone");
		GridBagConstraints gbc_lblSystem = new GridBagConstraints();
		gbc_lblSystem.anchor = GridBagConstraints.EAST;
		gbc_lblSystem.insets = new Insets(0, 0, 5, 5);
		gbc_lblSystem.gridx = 1;
		gbc_lblSystem.gridy = 4;
		panel_actions_1.add(lblSystem, gbc_lblSystem);

		textFieldSysTz = new JTextField();
		textFieldSysTz.setEditable(false);
		textFieldSysTz.setColumns(10);
		GridBagConstraints gbc_textFieldSysTz = new GridBagConstraints();
		gbc_textFieldSysTz.insets = new Insets(0, 0, 5, 5);
		gbc_textFieldSysTz.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldSysTz.gridx = 2;
		gbc_textFieldSysTz.gridy = 4;
		panel_actions_1.add(textFieldSysTz, gbc_textFieldSysTz);

		JLabel lblTimeZone = new JLabel("Time zones difference");
		GridBagConstraints gbc_lblTimeZone = new GridBagConstraints();
		gbc_lblTimeZone.anchor = GridBagConstraints.EAST;
		gbc_lblTimeZone.insets = new Insets(0, 0, 5, 5);
		gbc_lblTimeZone.gridx = 1;
		gbc_lblTimeZone.gridy = 5;
		panel_actions_1.add(lblTimeZone, gbc_lblTimeZone);

		textFieldTzDiff = new JTextField();
		textFieldTzDiff.setEditable(false);
		textFieldTzDiff.setColumns(10);
		GridBagConstraints gbc_textFieldTzDiff = new GridBagConstraints();
		gbc_textFieldTzDiff.insets = new Insets(0, 0, 5, 5);
		gbc_textFieldTzDiff.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldTzDiff.gridx = 2;
		gbc_textFieldTzDiff.gridy = 5;
		panel_actions_1.add(textFieldTzDiff, gbc_textFieldTzDiff);

		JToolBar toolBar_4 = new JToolBar();
		toolBar_4.setFloatable(false);
		GridBagConstraints gbc_toolBar_4 = new GridBagConstraints();
		gbc_toolBar_4.insets = new Insets(0, 0, 5, 5);
		gbc_toolBar_4.gridx = 2;
		gbc_toolBar_4.gridy = 6;
		panel_actions_1.add(toolBar_4, gbc_toolBar_4);

		JButton btnOpen = new JButton("Open");
		btnOpen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Open needs a fetched Calendar, so it fails with a warning both when nothing is
				// selected and when the fetch by id returns null.
				Calendar calendar = getCalendarSelected();
				if (calendar != null) {
					CalendarClient.openTheCalendar(calendar);
				}
				else {
					showWarning("Please first select a calendar.");
				}
			}
		});

		JButton btnPrintOnConsole = new JButton("Log on console");
		btnPrintOnConsole.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// These buttons check only that CalendarClient has a client, meaning a connect has
				// run; the methods they call check the combo selection themselves.
				if (CalendarClient.getClient()!=null) {
					showEvents();
				}
				else {
					showWarning("Please first select a calendar.");
				}
			}
		});

		JButton btnDeleteCal = new JButton("Delete");
		btnDeleteCal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(CalendarClient.getClient()!=null) {
					// Frame.this is used as the dialog parent because, inside the anonymous
					// listener, plain this would be the listener and not a Component.
					int response = JOptionPane.showConfirmDialog(Frame.this, "Are you sure that you want to permanently delete the selected calendar ?", "Please confirm your choice", JOptionPane.YES_NO_OPTION);
					if (response == JOptionPane.YES_OPTION) {
						deleteACalendar();
					}
				}
				else {
					showWarning("Please first select a calendar.");
				}
			}
		});
		
		JButton btnAddCal = new JButton("Add");
		btnAddCal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Adding a calendar needs a connection but no selection; the new calendar appears
				// in the combo only after loadCombo runs again.
				if(CalendarClient.getClient()!=null) {
					addCalendarForTesting();
				}
				else {
					showWarning("Please first select a calendar.");
				}
			}
		});		
		
		toolBar_4.add(btnOpen);
		toolBar_4.add(btnPrintOnConsole);
		toolBar_4.add(btnAddCal);
		toolBar_4.add(btnDeleteCal);

		// Event
		JLabel lblTitolo = new JLabel("Event title");
		GridBagConstraints gbc_lblTitolo = new GridBagConstraints();
		// The 30-pixel top inset on this row visually separates the event criteria block from the
		// calendar block above it.
		gbc_lblTitolo.insets = new Insets(30, 0, 5, 5);
		gbc_lblTitolo.anchor = GridBagConstraints.EAST;
		gbc_lblTitolo.gridx = 1;
		gbc_lblTitolo.gridy = 7;
		panel_actions_1.add(lblTitolo, gbc_lblTitolo);

		textFieldTitolo = new JTextField();
		GridBagConstraints gbc_textFieldTitolo = new GridBagConstraints();
		gbc_textFieldTitolo.insets = new Insets(30, 0, 5, 5);
		gbc_textFieldTitolo.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldTitolo.gridx = 2;
		gbc_textFieldTitolo.gridy = 7;
		panel_actions_1.add(textFieldTitolo, gbc_textFieldTitolo);
		textFieldTitolo.setColumns(10);

		JLabel lblNewLabel = new JLabel("Event date");
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel.gridx = 1;
		gbc_lblNewLabel.gridy = 8;
		panel_actions_1.add(lblNewLabel, gbc_lblNewLabel);

		JLabel lblNewLabel_1 = new JLabel("Event description");
		GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
		gbc_lblNewLabel_1.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel_1.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_1.gridx = 1;
		gbc_lblNewLabel_1.gridy = 9;
		panel_actions_1.add(lblNewLabel_1, gbc_lblNewLabel_1);

		textFieldDesc = new JTextField();
		// These constraints place the event description field at row 9, column 2, beside its
		// label.
		GridBagConstraints gbc_textFieldRefreshToken = new GridBagConstraints();
		gbc_textFieldRefreshToken.insets = new Insets(0, 0, 5, 5);
		gbc_textFieldRefreshToken.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldRefreshToken.gridx = 2;
		gbc_textFieldRefreshToken.gridy = 9;
		panel_actions_1.add(textFieldDesc, gbc_textFieldRefreshToken);
		textFieldDesc.setColumns(10);

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		GridBagConstraints gbc_toolBar = new GridBagConstraints();
		gbc_toolBar.insets = new Insets(0, 0, 5, 0);
		gbc_toolBar.gridwidth = 2;
		gbc_toolBar.gridx = 2;
		gbc_toolBar.gridy = 10;
		panel_actions_1.add(toolBar, gbc_toolBar);

		JButton btnAddEvent = new JButton("Add event");
		btnAddEvent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Adding uses the same title, date and description fields that serve as delete
				// criteria, so the current delete mode may already have cleared some of them.
				addAnAllDayEvent();
			}
		});

		final JButton btnDelEvent = new JButton("Delete event");
		btnDelEvent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				switchCase();
			}
		});

		comboEventDelType = new JComboBox();
		// Display strings in index order 0 to 4; the switches in switchCase and updateGui rely on
		// exactly this order.
		comboEventDelType.setModel(new DefaultComboBoxModel(new String[] { "Exact match", "Match for date", "Match for title", "Match for description", "All events" }));
		comboEventDelType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Changing the delete mode re-enables or clears the criteria fields so that only
				// the ones the mode uses stay active.
				updateGui();
			}
		});

		toolBar.add(btnAddEvent);
		toolBar.add(btnDelEvent);
		toolBar.add(comboEventDelType);

		// New date
		textFieldNewDate = new JXDatePicker();
		GridBagConstraints gbc_textFieldNewDate = new GridBagConstraints();
		gbc_textFieldNewDate.insets = new Insets(0, 0, 5, 5);
		gbc_textFieldNewDate.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldNewDate.gridx = 2;
		gbc_textFieldNewDate.gridy = 12;
		panel_actions_1.add(textFieldNewDate, gbc_textFieldNewDate);

		// New title

		JLabel lblNuovoTitolo = new JLabel("New event title");
		GridBagConstraints gbc_lblNuovoTitolo = new GridBagConstraints();
		gbc_lblNuovoTitolo.anchor = GridBagConstraints.EAST;
		gbc_lblNuovoTitolo.insets = new Insets(30, 0, 5, 5);
		gbc_lblNuovoTitolo.gridx = 1;
		gbc_lblNuovoTitolo.gridy = 11;
		panel_actions_1.add(lblNuovoTitolo, gbc_lblNuovoTitolo);

		textFieldNewTitle = new JTextField();
		GridBagConstraints gbc_textFieldNewTitle = new GridBagConstraints();
		gbc_textFieldNewTitle.insets = new Insets(30, 0, 5, 5);
		gbc_textFieldNewTitle.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldNewTitle.gridx = 2;
		gbc_textFieldNewTitle.gridy = 11;
		panel_actions_1.add(textFieldNewTitle, gbc_textFieldNewTitle);
		textFieldNewTitle.setColumns(10);
				

		// Data tf

		JLabel lblNuovaData = new JLabel("New event date");
		GridBagConstraints gbc_lblNuovaData = new GridBagConstraints();
		gbc_lblNuovaData.insets = new Insets(0, 0, 5, 5);
		gbc_lblNuovaData.anchor = GridBagConstraints.EAST;
		gbc_lblNuovaData.gridx = 1;
		gbc_lblNuovaData.gridy = 12;
		panel_actions_1.add(lblNuovaData, gbc_lblNuovaData);

		// Desc tf

		JLabel lblNuovaDescrizione = new JLabel("New event desc.");
		GridBagConstraints gbc_lblNuovaDescrizione = new GridBagConstraints();
		gbc_lblNuovaDescrizione.anchor = GridBagConstraints.EAST;
		gbc_lblNuovaDescrizione.insets = new Insets(0, 0, 5, 5);
		gbc_lblNuovaDescrizione.gridx = 1;
		gbc_lblNuovaDescrizione.gridy = 13;
		panel_actions_1.add(lblNuovaDescrizione, gbc_lblNuovaDescrizione);

		textFieldNewDesc = new JTextField();
		GridBagConstraints gbc_textFieldNewDesc = new GridBagConstraints();
		gbc_textFieldNewDesc.insets = new Insets(0, 0, 5, 5);
		gbc_textFieldNewDesc.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldNewDesc.gridx = 2;
		gbc_textFieldNewDesc.gridy = 13;
		panel_actions_1.add(textFieldNewDesc, gbc_textFieldNewDesc);
		textFieldNewDesc.setColumns(10);

		// The event date picker is created last in this method but sits at row 8 between the title
		// and description rows.
		textFieldDate = new JXDatePicker();
		GridBagConstraints gbc_dateField = new GridBagConstraints();
		gbc_dateField.insets = new Insets(0, 0, 5, 5);
		gbc_dateField.fill = GridBagConstraints.HORIZONTAL;
		gbc_dateField.gridx = 2;
		gbc_dateField.gridy = 8;
		panel_actions_1.add(textFieldDate, gbc_dateField);

		JToolBar toolBar_1 = new JToolBar();
		toolBar_1.setFloatable(false);
		GridBagConstraints gbc_toolBar_1 = new GridBagConstraints();
		gbc_toolBar_1.insets = new Insets(0, 0, 0, 5);
		gbc_toolBar_1.gridx = 2;
		gbc_toolBar_1.gridy = 14;
		panel_actions_1.add(toolBar_1, gbc_toolBar_1);

		JButton btnSostituisciEvento = new JButton("Replace event");
		btnSostituisciEvento.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeEvent();
			}
		});
		toolBar_1.add(btnSostituisciEvento);

		// The GridBag panel is wrapped in a BorderLayout panel at CENTER so the tab fills the
		// available space.
		JPanel panel_action = new JPanel();
		panel_action.setLayout(new BorderLayout(0, 0));
		panel_action.add(panel_actions_1, BorderLayout.CENTER);
		return panel_action;
	}

	/**
	 * Every criteria field is re-enabled first, so switching away from a restrictive mode undoes
	 * its disabling. Then the fields the chosen mode ignores are disabled and cleared. Example:
	 * index 3 (match for description) disables the date and title and empties them, leaving only
	 * the description active. Index 0 re-enables what was already enabled, and an index of -1
	 * matches no case and leaves all three enabled.
	 */
	protected void updateGui() {
		textFieldDate.setEnabled(true);
		textFieldDesc.setEnabled(true);
		textFieldTitolo.setEnabled(true);
		int option = getSelectedOption();
		switch (option) {
		case 0:
			textFieldDate.setEnabled(true);
			textFieldDesc.setEnabled(true);
			textFieldTitolo.setEnabled(true);
			break;
		case 1:
			textFieldDesc.setEnabled(false);
			textFieldDesc.setText("");
			textFieldTitolo.setEnabled(false);
			textFieldTitolo.setText("");
			break;
		case 2:
			textFieldDate.setEnabled(false);
			textFieldDate.setDate(null);
			textFieldDesc.setEnabled(false);
			textFieldDesc.setText("");
			break;
		case 3:
			textFieldDate.setEnabled(false);
			textFieldDate.setDate(null);
			textFieldTitolo.setEnabled(false);
			textFieldTitolo.setText("");
			break;
		case 4:
			textFieldDate.setEnabled(false);
			textFieldDate.setDate(null);
			textFieldTitolo.setEnabled(false);
			textFieldTitolo.setText("");
			textFieldDesc.setEnabled(false);
			textFieldDesc.setText("");
			break;
		}
	}
	
	/**
	 * Builds the Authentication tab as two titled sections stacked in one column: client settings
	 * (Id/Secret/Uri plus a JSON preview spanning three rows in column 4) and user settings (route
	 * radios, a token subpanel and the data store path). A toolbar holding the Connect and
	 * maintenance buttons is placed south of them.
	 */
	private JPanel getPanelAuth() {
		JPanel panel_auth = null;
		panel_auth = new JPanel();
		GridBagLayout gbl_panel_auth = new GridBagLayout();
		gbl_panel_auth.rowWeights = new double[] { 0.0, 0.0 };
		gbl_panel_auth.columnWeights = new double[] { 1.0 };
		panel_auth.setLayout(gbl_panel_auth);

		panel_3 = new JPanel();
		panel_3.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Client authentication", TitledBorder.LEADING, TitledBorder.TOP,
				null, new Color(0, 0, 0)));
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		gbc_panel_3.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_3.insets = new Insets(0, 0, 5, 0);
		gbc_panel_3.anchor = GridBagConstraints.NORTH;
		gbc_panel_3.gridx = 0;
		gbc_panel_3.gridy = 0;
		panel_auth.add(panel_3, gbc_panel_3);
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		gbl_panel_3.columnWeights = new double[] { 0.0, 1.0, 0.0, 0.0, 1.0 };
		panel_3.setLayout(gbl_panel_3);

		JLabel lblClientId = new JLabel("Id");
		GridBagConstraints gbc_lblClientId = new GridBagConstraints();
		gbc_lblClientId.anchor = GridBagConstraints.EAST;
		gbc_lblClientId.insets = new Insets(0, 0, 5, 5);
		gbc_lblClientId.gridx = 0;
		gbc_lblClientId.gridy = 0;
		panel_3.add(lblClientId, gbc_lblClientId);

		textFieldId = new JTextField();
		textFieldId.setColumns(10);
		GridBagConstraints gbc_textField_4 = new GridBagConstraints();
		gbc_textField_4.weightx = 0.5;
		gbc_textField_4.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_4.insets = new Insets(0, 0, 5, 5);
		gbc_textField_4.gridx = 1;
		gbc_textField_4.gridy = 0;
		panel_3.add(textFieldId, gbc_textField_4);

		chckbxUseAuthFile = new JCheckBox("Use json authentication file");
		// Selected before its listener is attached, so no updateAuthFields call happens here; the
		// constructor makes that call once all fields exist.
		chckbxUseAuthFile.setSelected(true);
		chckbxUseAuthFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateAuthFields();
			}
		});
		GridBagConstraints gbc_chckbxNewCheckBox = new GridBagConstraints();
		gbc_chckbxNewCheckBox.insets = new Insets(0, 0, 5, 5);
		gbc_chckbxNewCheckBox.gridx = 3;
		gbc_chckbxNewCheckBox.gridy = 0;
		panel_3.add(chckbxUseAuthFile, gbc_chckbxNewCheckBox);

		// Read-only preview of the JSON config text; updateAuthFields enables it and sets its text
		// only in file mode.
		dtrpnJson = new JEditorPane();
		dtrpnJson.setEditable(false);
		dtrpnJson.setPreferredSize(new Dimension(300, 100));
		GridBagConstraints gbc_dtrpnJson = new GridBagConstraints();
		gbc_dtrpnJson.fill = GridBagConstraints.HORIZONTAL;
		gbc_dtrpnJson.weightx = 0.5;
		gbc_dtrpnJson.anchor = GridBagConstraints.NORTH;
		gbc_dtrpnJson.gridheight = 3;
		gbc_dtrpnJson.gridx = 4;
		gbc_dtrpnJson.gridy = 0;
		panel_3.add(dtrpnJson, gbc_dtrpnJson);

		JLabel lblSecret = new JLabel("Secret");
		GridBagConstraints gbc_lblSecret = new GridBagConstraints();
		gbc_lblSecret.anchor = GridBagConstraints.EAST;
		gbc_lblSecret.insets = new Insets(0, 0, 5, 5);
		gbc_lblSecret.gridx = 0;
		gbc_lblSecret.gridy = 1;
		panel_3.add(lblSecret, gbc_lblSecret);

		textFieldSecret = new JTextField();
		textFieldSecret.setColumns(10);
		GridBagConstraints gbc_textField_6 = new GridBagConstraints();
		gbc_textField_6.insets = new Insets(0, 0, 5, 5);
		gbc_textField_6.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_6.gridx = 1;
		gbc_textField_6.gridy = 1;
		panel_3.add(textFieldSecret, gbc_textField_6);

		JLabel lblUri = new JLabel("Uri");
		GridBagConstraints gbc_lblUri = new GridBagConstraints();
		gbc_lblUri.insets = new Insets(0, 0, 0, 5);
		gbc_lblUri.anchor = GridBagConstraints.NORTHEAST;
		gbc_lblUri.gridx = 0;
		gbc_lblUri.gridy = 2;
		panel_3.add(lblUri, gbc_lblUri);

		textFieldUri = new JTextField();
		textFieldUri.setColumns(10);
		GridBagConstraints gbc_textField_5 = new GridBagConstraints();
		gbc_textField_5.anchor = GridBagConstraints.NORTH;
		gbc_textField_5.insets = new Insets(0, 0, 0, 5);
		gbc_textField_5.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_5.gridx = 1;
		gbc_textField_5.gridy = 2;
		panel_3.add(textFieldUri, gbc_textField_5);

		JPanel panel_2 = new JPanel();
		panel_2.setBorder(new TitledBorder(null, "User authentication", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.anchor = GridBagConstraints.NORTH;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 1;
		panel_auth.add(panel_2, gbc_panel_2);
		GridBagLayout gbl_panel_2 = new GridBagLayout();
		gbl_panel_2.columnWeights = new double[] { 0.0, 1.0 };
		panel_2.setLayout(gbl_panel_2);

		// Each radio listener calls updateAuthenticationType so the token fields follow the chosen
		// route at once.
		rdbtnOauthLowLevel = new JRadioButton("OAuth (low level api code)");
		rdbtnOauthLowLevel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateAuthenticationType();
			}
		});

		rdbtnOauthHighLevel = new JRadioButton("OAuth (using the AuthorizationCodeInstalledApp class)");
		rdbtnOauthHighLevel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateAuthenticationType();
			}
		});
		GridBagConstraints gbc_rdbtnOauthHighLevel = new GridBagConstraints();
		gbc_rdbtnOauthHighLevel.gridwidth = 2;
		gbc_rdbtnOauthHighLevel.anchor = GridBagConstraints.WEST;
		gbc_rdbtnOauthHighLevel.insets = new Insets(0, 0, 5, 0);
		gbc_rdbtnOauthHighLevel.gridx = 0;
		gbc_rdbtnOauthHighLevel.gridy = 0;
		panel_2.add(rdbtnOauthHighLevel, gbc_rdbtnOauthHighLevel);

		rdbtnOauthSimple = new JRadioButton("OAuth");
		rdbtnOauthSimple.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateAuthenticationType();
			}
		});
		GridBagConstraints gbc_rdbtnOauthSimple = new GridBagConstraints();
		gbc_rdbtnOauthSimple.gridwidth = 2;
		gbc_rdbtnOauthSimple.anchor = GridBagConstraints.WEST;
		gbc_rdbtnOauthSimple.insets = new Insets(0, 0, 5, 0);
		gbc_rdbtnOauthSimple.gridx = 0;
		gbc_rdbtnOauthSimple.gridy = 1;
		panel_2.add(rdbtnOauthSimple, gbc_rdbtnOauthSimple);
		GridBagConstraints gbc_rdbtnOauthLowLevel = new GridBagConstraints();
		gbc_rdbtnOauthLowLevel.gridwidth = 2;
		gbc_rdbtnOauthLowLevel.anchor = GridBagConstraints.NORTHWEST;
		gbc_rdbtnOauthLowLevel.insets = new Insets(0, 0, 5, 0);
		gbc_rdbtnOauthLowLevel.gridx = 0;
		gbc_rdbtnOauthLowLevel.gridy = 2;
		panel_2.add(rdbtnOauthLowLevel, gbc_rdbtnOauthLowLevel);

		JPanel panel = new JPanel();
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.gridwidth = 2;
		gbc_panel.insets = new Insets(0, 0, 5, 0);
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 4;
		panel_2.add(panel, gbc_panel);
		// Nested panel that holds the auth code, access token and refresh token rows, placed at
		// row 4 of the user section.
		panel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "User credential", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[] { 0, 0, 0 };
		gbl_panel.rowHeights = new int[] { 0, 0, 0, 0 };
		gbl_panel.columnWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 0.0, 0.0, 0.0, Double.MIN_VALUE };
		panel.setLayout(gbl_panel);

		JLabel lblAuthCode = new JLabel("Auth code");
		GridBagConstraints gbc_lblAuthCode = new GridBagConstraints();
		gbc_lblAuthCode.anchor = GridBagConstraints.EAST;
		gbc_lblAuthCode.insets = new Insets(0, 0, 5, 5);
		gbc_lblAuthCode.gridx = 0;
		gbc_lblAuthCode.gridy = 0;
		panel.add(lblAuthCode, gbc_lblAuthCode);

		textFieldAuthCode = new JTextField();
		textFieldAuthCode.setEnabled(false);
		textFieldAuthCode.setEditable(false);
		textFieldAuthCode.setColumns(10);
		GridBagConstraints gbc_textFieldAuthCode = new GridBagConstraints();
		gbc_textFieldAuthCode.insets = new Insets(0, 0, 5, 0);
		gbc_textFieldAuthCode.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldAuthCode.gridx = 1;
		gbc_textFieldAuthCode.gridy = 0;
		panel.add(textFieldAuthCode, gbc_textFieldAuthCode);

		JLabel lblNewLabel_2 = new JLabel("Access Token");
		GridBagConstraints gbc_lblNewLabel_2 = new GridBagConstraints();
		gbc_lblNewLabel_2.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_2.anchor = GridBagConstraints.EAST;
		gbc_lblNewLabel_2.gridx = 0;
		gbc_lblNewLabel_2.gridy = 1;
		panel.add(lblNewLabel_2, gbc_lblNewLabel_2);

		textFieldAccessToken = new JTextField();
		textFieldAccessToken.setEditable(false);
		GridBagConstraints gbc_textField_1 = new GridBagConstraints();
		gbc_textField_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField_1.insets = new Insets(0, 0, 5, 0);
		gbc_textField_1.gridx = 1;
		gbc_textField_1.gridy = 1;
		panel.add(textFieldAccessToken, gbc_textField_1);
		textFieldAccessToken.setColumns(10);

		JLabel lblRefreshToken = new JLabel("Refresh Token");
		GridBagConstraints gbc_lblRefreshToken = new GridBagConstraints();
		gbc_lblRefreshToken.insets = new Insets(0, 0, 0, 5);
		gbc_lblRefreshToken.anchor = GridBagConstraints.EAST;
		gbc_lblRefreshToken.gridx = 0;
		gbc_lblRefreshToken.gridy = 2;
		panel.add(lblRefreshToken, gbc_lblRefreshToken);

		textFieldRefreshToken = new JTextField();
		textFieldRefreshToken.setEditable(false);
		GridBagConstraints gbc_textFieldRefreshToken1 = new GridBagConstraints();
		gbc_textFieldRefreshToken1.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldRefreshToken1.gridx = 1;
		gbc_textFieldRefreshToken1.gridy = 2;
		panel.add(textFieldRefreshToken, gbc_textFieldRefreshToken1);
		textFieldRefreshToken.setColumns(10);

		JLabel lblNewLabel_3 = new JLabel("File data store");
		GridBagConstraints gbc_lblNewLabel_3 = new GridBagConstraints();
		gbc_lblNewLabel_3.fill = GridBagConstraints.VERTICAL;
		gbc_lblNewLabel_3.insets = new Insets(20, 0, 0, 5);
		gbc_lblNewLabel_3.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel_3.gridx = 0;
		gbc_lblNewLabel_3.gridy = 5;
		panel_2.add(lblNewLabel_3, gbc_lblNewLabel_3);

		// Shows the path from Config.getDataStoreFullFileName, set by the constructor; it is never
		// editable.
		textFieldFileDataStore = new JTextField();
		textFieldFileDataStore.setEditable(false);
		GridBagConstraints gbc_textFieldFileDataStore = new GridBagConstraints();
		gbc_textFieldFileDataStore.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldFileDataStore.insets = new Insets(20, 0, 0, 0);
		gbc_textFieldFileDataStore.gridx = 1;
		gbc_textFieldFileDataStore.gridy = 5;
		panel_2.add(textFieldFileDataStore, gbc_textFieldFileDataStore);
		textFieldFileDataStore.setColumns(10);

		toolBar_3 = new JToolBar();
		toolBar_3.setFloatable(false);
		JButton btnConnect = new JButton("Connect to the service");
		btnConnect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				connect();
			}
		});

		JButton btnViewCalemdars = new JButton("View calendars");
		// Created invisible and held only in a local variable, so these two buttons stay hidden
		// while still sitting in the toolbar.
		btnViewCalemdars.setVisible(false);
		btnViewCalemdars.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showCalendars();
			}
		});
		
		final JButton btnUpdateCalList = new JButton("Update the calendar list");
		btnUpdateCalList.setVisible(false);
		btnUpdateCalList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadCombo(); 
				// Index 1 is the Actions tab where the refreshed combo lives.
				tabbedPane_1.setSelectedIndex(1); // Show the combo
			}
		});
		
		final JButton btnClearDataStore = new JButton("Clear the data store");
		btnClearDataStore.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearDataStore();
			}
		});

		// The group makes the three radios mutually exclusive; a selection is then kept once made,
		// because clicking a selected radio does not clear it.
		ButtonGroup radiogroup = new ButtonGroup();
		radiogroup.add(rdbtnOauthLowLevel);
		radiogroup.add(rdbtnOauthHighLevel);
		radiogroup.add(rdbtnOauthSimple);

		toolBar_3.add(btnConnect);
		toolBar_3.add(btnUpdateCalList);
		toolBar_3.add(btnViewCalemdars);
		toolBar_3.add(btnClearDataStore);
		JPanel panel_toolbar = new JPanel();
		panel_toolbar.setLayout(new FlowLayout());
		panel_toolbar.add(toolBar_3);

		final JButton btnGoToTheDashboard = new JButton("Open the dev console");
		btnGoToTheDashboard.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Opens the Google developer console in the system browser through
				// Utils.openWebpage, where the client id and secret are managed.
				String url = "https://console.developers.google.com";
				Utils.openWebpage(url);
			}
		});
		toolBar_3.add(btnGoToTheDashboard);

		JPanel panel_auth2 = new JPanel();
		panel_auth2.setLayout(new BorderLayout(0, 0));
		panel_auth2.add(panel_auth, BorderLayout.CENTER);
		panel_auth2.add(panel_toolbar, BorderLayout.SOUTH);
		return panel_auth2;
	}

	/**
	 * Only the file-based store is handled: it deletes the file at Config's data store path and
	 * reports success or failure in a dialog. Any other store type only logs at SEVERE.
	 */
	protected void clearDataStore() {
		if (Config.getStoreType() == Config.STORE_TYPE.ON_FILE) {
			File f = Config.getDataStoreFullFileName();
			boolean b = Utils.deleteFile(f);
			if (b) {
				showInfo("Done");
			}
			else {
				showWarning("Can't delete the file " + f);
			}
		}
		else {
			LOGGER.severe("clearDataStore(): unimplemented code");
		}		
	}

	/**
	 * Load the combo with the content of the calendar feed
	 */
	protected void loadCombo() {
		LOGGER.info("Loading the combobox...");
		comboBoxCalendars.clear();
		CalendarList feed = CalendarClient.getCalFeed();
		if (feed != null) {
			if (feed.getItems() != null) {
				for (CalendarListEntry entry : feed.getItems()) {
					try {
						LOGGER.info("Add to combo: " + entry.toPrettyString());
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					LOGGER.info("Id = " + entry.getId());
					comboBoxCalendars.addItem(entry);
				}
			}
		}
		else {
			showWarning("Unable to get the calendars feed. Please check the connection");
		}
	}

	/**
	 * Builds the Other tab, which holds just the delete-all-calendars button at grid cell (1, 2).
	 */
	private JPanel getPanelTest() {
		JPanel panel_test = null;
		panel_test = new JPanel();
		GridBagLayout gbl_panel_test = new GridBagLayout();
		panel_test.setLayout(gbl_panel_test);

		JButton btnDeleteAllCalendars = new JButton("Delete all calendars");
		btnDeleteAllCalendars.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if(CalendarClient.getClient()!=null) {
					// Needs a connection and explicit confirmation, because deleteAllCalendars
					// removes every calendar that the list call returns.
					int response = JOptionPane.showConfirmDialog(Frame.this, "Are you sure that you want to permanently delete ALL calendars ?", "WARNING !!!", JOptionPane.YES_NO_OPTION);
					if (response == JOptionPane.YES_OPTION) {
						deleteAllCalendars();
					}
				}
				else {
					showWarning("Please check the connection.");
				}
			}
		});

		GridBagConstraints gbc_btnDeleteAllCalendars = new GridBagConstraints();
		gbc_btnDeleteAllCalendars.gridx = 1;
		gbc_btnDeleteAllCalendars.gridy = 2;
		panel_test.add(btnDeleteAllCalendars, gbc_btnDeleteAllCalendars);
		return panel_test;
	}

	/**
	 * Fills the four info fields from the fetched Calendar, or clears all four when it is null.
	 * The zone difference comes from Utils.getTimeZonesOffset against the current time, is
	 * converted by DateUtils.millisecondsToHours, and is shown with an " hh" suffix.
	 */
	protected void updateCalInfo(Calendar cal) {
		if (cal != null) {
			String calendar_tz = cal.getTimeZone();
			int diff = Utils.getTimeZonesOffset(cal, DateUtils.getNowCal());
			diff = DateUtils.millisecondsToHours(diff);
			String diff_str = String.valueOf(diff) + " hh";
			textFieldDescCal.setText(cal.getDescription());
			textFieldIdCal.setText(cal.getId());
			textFieldCalTz.setText(calendar_tz);
			textFieldTzDiff.setText(diff_str);
		}
		else {
			textFieldDescCal.setText("");
			textFieldIdCal.setText("");
			textFieldCalTz.setText("");
			textFieldTzDiff.setText("");
		}
	}

	/**
	 * Passes null for day, title and description, so no criterion narrows the deletion. The count
	 * comes from CalendarClient.deleteEvents; if it throws, n stays 0 and the same warning appears
	 * as for a real zero.
	 */
	protected int deleteAllEvents() {
		int n = 0;
		Calendar cal = getCalendarSelected();
		if (cal != null) {			
			try {
				n = CalendarClient.deleteEvents(cal, null, null, null, false, false);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (n >0) {
				LOGGER.info("Some events were successfully deleted from the calendar " + cal.getId());
			}
			else {
				showWarning("Can't delete any events: causes are unknown.");
			}
		}
		else {
			showWarning("Can't delete any events: no calendar was selected.");
		}
		return n;
	}

	/**
	 * Description-only delete: an empty field raises a warning and makes no API call. A count of 0
	 * from the call and an IOException both end in the "causes are unknown" warning.
	 */
	protected int deleteForDescription() {
		int n = 0;
		Calendar cal = getCalendarSelected();
		if (cal != null) {
			String desc = textFieldDesc.getText();
			if (desc!=null && desc.length()>0) {
				try {
					n = CalendarClient.deleteEvents(cal, null, null, desc, false, false);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (n > 0) {
					LOGGER.info("Events deleted successfully from the calendar: " + n);
				}
				else {
					showWarning("Can't delete any events: causes are unknown.");
				}
			}
			else {
				showWarning("Can't delete any events: desc is null or empty.");
			}
		}
		else {
			showWarning("Can't delete any events: no calendar was selected.");
		}
		return n;
	}

	/**
	 * Title-only delete with the same pattern: an empty title stops before any API call, and title
	 * is the only criterion passed to CalendarClient.
	 */
	protected int deleteForTitle() {
		int n = 0;
		Calendar cal = getCalendarSelected();
		if (cal != null) {
			String title = textFieldTitolo.getText();
			if (title!=null && title.length()>0) {
				try {
					n = CalendarClient.deleteEvents(cal, null, title, null, false, false);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (n > 0) {
					LOGGER.info("Events deleted successfully from the calendar: " + n);
				}
				else {
					showWarning("Can't delete any events: causes are unknown.");
				}
			}
			else {
				showWarning("Can't delete any events: title is null or empty");
			}
		}
		else {
			showWarning("Can't delete any events: no calendar was selected.");
		}
		return n;
	}

	/**
	 * Date-only delete: the picker's Date becomes a java.util.Calendar through
	 * DateUtils.dateToCalendar, and a null date stops with a warning before any API call.
	 */
	protected int deleteEventsForDate() {
		int n = 0;
		Calendar cal = getCalendarSelected();
		if (cal != null) {
			Date date = textFieldDate.getDate();
			if (date != null) {
				java.util.Calendar day = DateUtils.dateToCalendar(date);
				try {
					n = CalendarClient.deleteEvents(cal, day, null, null, false, false);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (n > 0) {
					LOGGER.info("Events deleted successfully from the calendar: " + n);
				}
				else {
					showWarning("Can't delete any events: causes are unknown.");
				}
			}
			else {
				showWarning("Can't delete any events: date is null.");
			}
		}
		else {
			showWarning("Can't delete any events: no calendar was selected.");
		}
		return n;
	}

	/**
	 * Returns the combo's selected index, or -1 when nothing is selected; -1 matches no case in
	 * switchCase, so n stays 0.
	 */
	protected int getSelectedOption() {
		int option = comboEventDelType.getSelectedIndex();
		return option;
	}

	/**
	 * @return null if no date were selected
	 */
	protected java.util.Calendar getSelectedDay() {
		java.util.Calendar day = null;
		Date date = textFieldDate.getDate();
		if (date != null) {
			day = DateUtils.dateToCalendar(date);
		}
		return day;
	}

	/**
	 * Exact match requires all three criteria: non-empty title and description (checked with
	 * Utils.isNotEmpty) and a chosen date. Missing any one gives the invalid parameters warning
	 * without an API call.
	 */
	protected int deleteEventsForDateTitleAndDescription() {
		int n = 0;
		Calendar cal = getCalendarSelected();
		if (cal != null) {
			java.util.Calendar day = getSelectedDay();
			String title = textFieldTitolo.getText();
			String desc = textFieldDesc.getText();
			if (Utils.isNotEmpty(title) && Utils.isNotEmpty(desc) && day != null) {
				try {
					n = CalendarClient.deleteEvents(cal, day, title, desc, false, false);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (n > 0) {
					LOGGER.info("Events deleted successfully from the calendar: " + n);
				}
				else {
					showWarning("Unable to delete any events: causes are unknown.");
				}
			}
			else {
				showWarning("Unable to delete any events: invalid parameters");
			}
		}
		else {
			showWarning("Unable to delete any events: no calendar was selected.");
		}
		return n;
	}

	/**
	 * The dialog is modal, so the caller waits until it is dismissed and the log line is written
	 * only afterwards; callers run on the event dispatch thread from listeners.
	 */
	public void showWarning(String msg) {
		JOptionPane.showMessageDialog(this, msg, "Attention", JOptionPane.WARNING_MESSAGE);
		LOGGER.severe(msg);
	}

	public void showInfo(String msg) {
		JOptionPane.showMessageDialog(this, msg, "Information", JOptionPane.INFORMATION_MESSAGE);
		LOGGER.info(msg);
	}

	/**
	 * Add an all day event
	 */
	protected void addAnAllDayEvent() {
		Date date = textFieldDate.getDate();
		String title = textFieldTitolo.getText();
		Calendar cal = getCalendarSelected();
		if (cal!=null) {
			if (date!=null) {
				java.util.Calendar day = DateUtils.dateToCalendar(date);
				String desc = textFieldDesc.getText();
				// Create a new event
				try {
					Event event = CalendarClient.addNewEventAllDay(cal, day, title, desc);
					if (event != null) {
						LOGGER.info("Added new event daily");
					}
					else {
						showWarning("Unable to create the event.");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				LOGGER.info("A daily event was successfully created on the calendar " + cal.getId());
			}
			else {
				showWarning("No date selected");
			}
		}
		else {
			showWarning("Please first select a calendar.");
		}
	}

	/**
	 * All six values are required: old and new date, title and description. existEvent confirms a
	 * match first. The first event from findEvents is captured before editEvent runs, so the final
	 * dialog can show the event both before and after the change.
	 */
	protected void changeEvent() {
		try {
			boolean b = false;
			Calendar cal = getCalendarSelected();
			if (cal != null) {
				Date old_date = textFieldDate.getDate();
				Date new_date = textFieldNewDate.getDate();
				java.util.Calendar old_day = DateUtils.dateToCalendar(old_date);
				java.util.Calendar new_day = DateUtils.dateToCalendar(new_date);
				String old_description = textFieldDesc.getText();
				String new_description = textFieldNewDesc.getText();
				String old_summary = textFieldTitolo.getText();
				String new_summary = textFieldNewTitle.getText();
				boolean bContinue = false;
				// bContinue becomes true only when the old triple and the new triple are both
				// complete; otherwise nothing is sent to CalendarClient.
				if (Utils.isNotEmpty(old_description) && Utils.isNotEmpty(old_summary) && old_date != null) {
					if (Utils.isNotEmpty(new_description) && Utils.isNotEmpty(new_summary) && new_date != null) {
						bContinue = true;
					}
				}
				if (!bContinue) {
					showWarning("The required data are missing. Can't replace the event on the calendar.");
				}
				else {
					b = CalendarClient.existEvent(cal, old_day, old_summary, old_description);
					if (b) {
						List<Event> oldEventList = CalendarClient.findEvents(cal, old_day, old_summary, old_description);
						Event oldEvent = oldEventList.get(0);
						Event newEvent = CalendarClient.editEvent(cal, old_day, old_summary, old_description, new_day, new_summary, new_description);
						String msg1 = "The event was successfully replaced on the calendar.";
						String msg2 = "Old event is: " + Utils.toString(oldEvent);
						String msg3 = "New event is: " + Utils.toString(newEvent);
						// The three message parts are joined with CR LF, and JOptionPane shows
						// each line break as a separate line.
						String NL = "\r\n";
						showInfo(msg1 + NL + msg2 + NL + msg3);
					}
					else {
						showWarning("Can't replace the calendar event.");
					}
				}
			}
			else {
				showWarning("Unable to delete any events: no calendar was selected.");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each id from the list is fetched again and passed to CalendarClient.deleteCalendar. The try
	 * wraps the whole loop, so an exception from one calendar stops the remaining deletions.
	 */
	protected void deleteAllCalendars() {
		try {
			List<String> list = getCalendarIdList();
			if (list != null) {
				for (String idcalendar : list) {
					Calendar _cal = getCalendarFromId(idcalendar);
					if (_cal!=null) {
						CalendarClient.deleteCalendar(_cal); 
						LOGGER.info("A calendar was deleted successfully: " + idcalendar);
					}
					else {
						showWarning("Unable to delete the calendar: " + idcalendar);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The result of deleteCalendar only decides whether a success line is logged; the combo keeps
	 * the deleted entry until loadCombo runs again.
	 */
	protected void deleteACalendar() {
		try {
			boolean b = false;
			Calendar cal = getCalendarSelected();
			if (cal != null) {
				b = CalendarClient.deleteCalendar(cal);
				if (b == true) {
					LOGGER.info("Calendar successfully deleted: " + cal.getId());
				}
			}
			else {
				showWarning("Please first select a calendar."); 
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * CalendarClient.showEvents does the listing; this method only resolves the selected calendar
	 * and reports when none is selected.
	 */
	protected void showEvents() {
		try {
			Calendar cal = getCalendarSelected();
			if (cal != null) {
				CalendarClient.showEvents(cal);
			}
			else {
				 showWarning("Please first select a calendar.");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on each combo action: it logs the selection through Utils.toString, which may receive
	 * null, and then refreshes or clears the info fields.
	 */
	protected void updateCalInfo() {
		try {
			Calendar cal = getCalendarSelected();
			String msg = Utils.toString(cal);
			LOGGER.info("Calendar selected: " + msg);
			updateCalInfo(cal);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void addCalendarForTesting() {
		try {
			// showInputDialog returns null on cancel, which skips creation; an empty string is
			// still passed on as the summary.
			String summary = JOptionPane.showInputDialog(this, "What is the calendar summary ?", "Please enter a summary for the new calendar", JOptionPane.QUESTION_MESSAGE);
			if (summary != null) {
				Calendar cal = CalendarClient.addCalendarForTesting(summary);
				LOGGER.info("A calendar was added successfully: " + cal.getId());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void showCalendars() {
		try {
			CalendarClient.showCalendars();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * CalendarClient.preInitClient runs before either authorize call. In GUI mode the typed values
	 * are turned into a client secrets JSON string; in file mode authorize() uses its own source.
	 * The message2 placeholder is written only when authorize does not throw.
	 */
	private Credential getCredentialHighLevelClasses() {
		Credential credential = null;
		CalendarClient.preInitClient();
		ClientSecurityType security_type = getSecurityTypeSel();
		try {
			if (security_type == ClientSecurityType.FROM_GUI) {
				String client_secret_raw_string = getClientSecretsRawStringFromTextField();
				credential = CalendarClient.authorize(client_secret_raw_string);
			}
			else {
				credential = CalendarClient.authorize();
			}
			textFieldAuthCode.setText("[" + message2 + "]");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return credential;
	}

	/**
	 * Only whether each token exists is logged, not its value. A null token passed to setText
	 * leaves the field empty.
	 */
	private void updateGui(Credential credential) {
		textFieldAccessToken.setText("");
		textFieldRefreshToken.setText("");
		if (credential != null) {
			String last_access_token = credential.getAccessToken();
			String last_refresh_token = credential.getRefreshToken();
			LOGGER.info("last_access_token received: " + (last_access_token != null));
			LOGGER.info("last_refresh_token received: " + (last_refresh_token != null));
			textFieldAccessToken.setText(last_access_token);
			textFieldRefreshToken.setText(last_refresh_token);
		}
	}

	/**
	 * In file mode the JSON is read as UTF-8 from the classpath resource named by
	 * Config.getConfigFilename, resolved against CalendarClient's class. In GUI mode it is parsed
	 * from the string built out of the three fields.
	 */
	private GoogleClientSecrets getClientSecrets() throws IOException {
		GoogleClientSecrets clientSecrets = null;
		// Load client secrets. 
		ClientSecurityType security_type = getSecurityTypeSel();
		if (security_type == ClientSecurityType.FROM_FILE) {
			clientSecrets = GoogleClientSecrets.load(CalendarClient.JSON_FACTORY, new InputStreamReader(CalendarClient.class.getResourceAsStream(Config.getConfigFilename()), StandardCharsets.UTF_8));
		}
		else if (security_type == ClientSecurityType.FROM_GUI) {
			String client_secret_str = getClientSecretsRawStringFromTextField();
			clientSecrets = GoogleClientSecrets.load(CalendarClient.JSON_FACTORY, new StringReader(client_secret_str));
		}
		return clientSecrets;
	}

	/**
	 * Reuses a credential stored under the id "user" when the flow can load one. Otherwise it
	 * opens the consent URL, blocks until the local receiver gets the code, exchanges it, and
	 * stores the result under that same id, so the next connect skips the browser. The wait
	 * happens on the event dispatch thread, so the window does not respond until the redirect
	 * arrives.
	 */
	private Credential getCredential() {
		Credential credential = null;
		try {
			GoogleClientSecrets clientSecrets = null;
			try {
				clientSecrets = getClientSecrets();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Google's OAuth
			if (clientSecrets != null) {
				// Start of authentication
				GoogleAuthorizationCodeFlow _flow = CalendarClient.getFlow(clientSecrets);
				credential = _flow.loadCredential("user");
				if (credential != null) {
					LOGGER.info(message1);
					textFieldAuthCode.setText("[" + message1 + "]");
				}
				else {
					// Get the authorization url
					GoogleAuthorizationCodeRequestUrl authorizationUrl = _flow.newAuthorizationUrl();
					VerificationCodeReceiver receiver = new LocalServerReceiver();
					// LocalServerReceiver starts its local server when asked for the redirect URI,
					// and this same URI must then go into both the authorization URL and the token
					// request.
					String redirectUri = receiver.getRedirectUri();
					authorizationUrl.setRedirectUri(redirectUri);

					// Wait for auth code
					String url1 = authorizationUrl.build(); 
					AuthorizationCodeInstalledApp.browse(url1);
					String code = receiver.waitForCode(); // Return the auth code
					textFieldAuthCode.setText(code);
					LOGGER.info("auth code received");
					GoogleAuthorizationCodeTokenRequest req = _flow.newTokenRequest(code);
					// OAuth 2.0 requires the token request to carry the same redirect URI used in
					// the authorization request, or the exchange is refused.
					req.setRedirectUri(redirectUri);
					GoogleTokenResponse response = req.execute();
					credential = _flow.createAndStoreCredential(response, "user");
				}
			}
			else {
				LOGGER.warning("getCredential(): clientSecrets is null");
			}
		} catch (IOException e) {
			e.printStackTrace(); 
		}
		return credential;
	}

	/**
	 * The user is warned before anything else. Client id, secret and redirect are read from the
	 * fields or from the JSON file, depending on the checkbox. When a store type is configured, an
	 * anonymous CredentialStore is created whose three methods only log. The consent URL opens in
	 * the browser and the user pastes the code into a dialog. The code is exchanged through a
	 * hand-built token request, and a GoogleCredential is assembled with the returned tokens.
	 */
	private Credential getCredentialLowLevelClasses() {		
		String msg = "The following code is experimental. This function is nor fully operative.";
		showWarning(msg);
		Credential credential = null;
		CredentialStore credStore = null;
		String redirectUrl = getRedirectUrl();
		String clientId = getClientId();
		String clientSecret = getClientSecret();
		
		try {

			if (Config.getStoreType() != Config.STORE_TYPE.NONE) {

				credStore = new CredentialStore() {

					public void store(String userId, Credential credential) throws IOException {
						LOGGER.info("store(): TODO Auto-generated method stub");
					}

					public boolean load(String userId, Credential credential) throws IOException {
						LOGGER.info("load(): TODO Auto-generated method stub");
						return false;
					}

					public void delete(String userId, Credential credential) throws IOException {
						LOGGER.info("delete(): TODO Auto-generated method stub");
					}
				};

				// load returns false and gets the local credential by value, so credential is
				// still null afterwards.
				credStore.load("user", credential);
				// There is nothing to get from the store
				
			}

			// Credential is null at this point on every path through the code above, so the manual
			// code exchange in the else branch runs.
			if (credential != null) {
				LOGGER.info(message1);
				textFieldAuthCode.setText("["+message1+"]");
			}
			else {
				final GoogleAuthorizationCodeRequestUrl requrl = new GoogleAuthorizationCodeRequestUrl(clientId, redirectUrl, Config.SCOPES);
				final String url = requrl.build(); 
				Utils.openWebpage(url);
				String authCode = null;
				// The pasted code is also shown in the auth code field, so the user can see what
				// was sent in the token request.
				authCode = JOptionPane.showInputDialog(Frame.this, "What is the auth code ?", "Please enter the auth code", JOptionPane.QUESTION_MESSAGE);
				textFieldAuthCode.setText(authCode);

				// The client is pre-initialised before getHttpTransport is used for the token
				// request and the credential builder below.
				CalendarClient.preInitClient();

				final GoogleAuthorizationCodeTokenRequest req = new GoogleAuthorizationCodeTokenRequest(CalendarClient.getHttpTransport(), CalendarClient.JSON_FACTORY, clientId, clientSecret, authCode, redirectUrl);
				GoogleTokenResponse respone = req.execute();
				String accessToken = respone.getAccessToken();
				String refreshToken = respone.getRefreshToken();
				GoogleCredential.Builder builder = new GoogleCredential.Builder();
				builder.setJsonFactory(CalendarClient.JSON_FACTORY);
				builder.setTransport(CalendarClient.getHttpTransport());
				builder.setClientSecrets(clientId, clientSecret);
				GoogleCredential gcredential = builder.build(); // GoogleCredential extends Credential
				gcredential.setAccessToken(accessToken);
				gcredential.setRefreshToken(refreshToken);
				credential = gcredential;
				// Uses the same condition that created credStore, so store is only called when the
				// anonymous store exists.
				if (Config.getStoreType() != Config.STORE_TYPE.NONE) {
					credStore.store("user", gcredential);
				}
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns the credential built from the token exchange, or null if the exchange did not
		// complete.
		return credential;
	}

	/**
	 * Redirect URI taken from the Uri field in GUI mode, or from Config's JSON reader in file
	 * mode.
	 */
	private String getRedirectUrl() {
		String uri = null;
		ClientSecurityType security_type = getSecurityTypeSel();
		if (security_type == ClientSecurityType.FROM_GUI) {
			uri = textFieldUri.getText();			
		}
		else {
			uri = Config.getRedirectUrlFromJsonFile();
		}
		return uri;
	}

	/**
	 * Client id taken from the Id field in GUI mode, or from the JSON config in file mode.
	 */
	private String getClientId() {
		String clientId = null;
		ClientSecurityType security_type = getSecurityTypeSel();
		if (security_type == ClientSecurityType.FROM_GUI) {
			clientId = textFieldId.getText();			
		}
		else {
			clientId = Config.getClientIdFromJsonFile();
		}
		return clientId;
	}

	/**
	 * Client secret taken from the Secret field in GUI mode, or from the JSON config in file mode.
	 */
	private String getClientSecret() {
		String clientSecret = null;
		ClientSecurityType security_type = getSecurityTypeSel();
		if (security_type == ClientSecurityType.FROM_GUI) {
			clientSecret = textFieldSecret.getText();			
		}
		else {
			clientSecret = Config.getClientSecretFromJsonFile();			
		}
		return clientSecret;
	}
	
	/**
	 * Config.buildString turns the three typed values into the client secrets JSON string, which
	 * feeds both CalendarClient.authorize and GoogleClientSecrets.load in GUI mode.
	 */
	private String getClientSecretsRawStringFromTextField() {
		String clientId = textFieldId.getText();
		String clientSecret = textFieldSecret.getText();
		String redirectUrl = textFieldUri.getText();		
		String client_secret_str = Config.buildString(clientId, clientSecret, redirectUrl);
		return client_secret_str;
	}
	
	/**
	 * Only file mode does anything: the JSON text is split by Config.splitString, and items 0, 1
	 * and 2 are read as id, secret and redirect URI, in that order, into the visible fields.
	 */
	private void updateGuiClientSecurity() {
		ClientSecurityType security_type = getSecurityTypeSel();
		if (security_type == ClientSecurityType.FROM_FILE) {
			String json = Config.getStringFromInputStreamReader();
			List<String> list = Config.splitString(json);
			String client_id = list.get(0);
			String client_secret = list.get(1);
			String redirect_uri = list.get(2);
			textFieldId.setText(client_id);
			textFieldSecret.setText(client_secret);
			textFieldUri.setText(redirect_uri);			
		}		
	}

	/**
	 * Calls the calendar list endpoint directly on CalendarClient's client instead of using
	 * getCalFeed. An IOException is printed and leaves an empty list.
	 */
	private List<String> getCalendarIdList() {
		List<String> list = new ArrayList<String>();
		com.google.api.services.calendar.Calendar client = CalendarClient.getClient();
		CalendarList feed = null;
		try {
			feed = client.calendarList().list().execute(); 
		} catch (IOException e) {
			e.printStackTrace();
		}
		String calendarId = null;
		if (feed != null) {
			for (CalendarListEntry entry : feed.getItems()) {
				LOGGER.info("Entry:  " + entry);
				calendarId = entry.getId();
				list.add(calendarId);
			}
		}
		return list;
	}
	
	/**
	 * Turns the combo selection into a fresh Calendar fetched by id. It returns null when nothing
	 * is selected or the fetch fails, so every caller must check for null.
	 */
	private Calendar getCalendarSelected() { 
		Calendar _cal = null;
		String id = getCalendarIdSelected();
		if (id!=null) {
			_cal = getCalendarFromId(id);
		}
		return _cal;
	}

	/**
	 * Calendars.get is built on CalendarClient's current client and executed at once. An
	 * IOException is logged at SEVERE with the id and gives null instead of being thrown.
	 */
	private Calendar getCalendarFromId(String idcalendar) {
		com.google.api.services.calendar.Calendar client = CalendarClient.getClient();
		Calendar _cal = null;
		try {
			com.google.api.services.calendar.Calendar.Calendars.Get get = client.calendars().get(idcalendar);
			if (get != null) {
				_cal = get.execute();
			} else {
				LOGGER.warning("getCalendarFromId(): get value is null");
			}
		} catch (IOException e) {
			LOGGER.severe("Unable to retrieve the calendar " + idcalendar);
		}
		return _cal;
	}
	
	/**
	 * Reads the selected item's id; the combo holds only CalendarListEntry items from loadCombo,
	 * which this cast depends on.
	 */
	private String getCalendarIdSelected() { 
		String calendarId = null;
		CalendarListEntry entry = null;
		Object obj = comboBoxCalendars.getSelectedItem();
		if (obj != null) {
			entry = (CalendarListEntry) obj;
			calendarId = entry.getId();
		}
		return calendarId;
	}
}
