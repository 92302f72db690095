package it.galrodor.swing.components;

import it.galrodor.util.sys.SystemUtils;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;

/**
 * HTML message for dialogs whose links open in the system browser. It is passed as the message
 * component of a JOptionPane, so it looks like a label: not editable, same font and background.
 */
public class HtmlMessageWithLinkListener extends JEditorPane {

	private static final long serialVersionUID = 1L;

	private final String htmlText;

	public HtmlMessageWithLinkListener(String htmlText) {
		super();
		this.htmlText = htmlText;
		JLabel label = new JLabel();
		setContentType("text/html");
		// Makes the HTML use the component font set below instead of the default HTML font.
		putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		setFont(label.getFont());
		// htmlText is inserted as markup and is not escaped.
		setText("<html><body>" + htmlText + "</body></html>");
		setEditable(false);
		setOpaque(false);
		setBackground(label.getBackground());
		addHyperlinkListener(e -> {
			if (HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType())) {
				// A link with no parseable URL, such as a relative href, passes its raw text from
				// getDescription instead.
				SystemUtils.openInBrowser(e.getURL() != null ? e.getURL().toString() : e.getDescription());
			}
		});
	}

	/**
	 * The message as given, without the html and body tags added for display.
	 */
	public String getHtmlText() {
		return htmlText;
	}
}
