/*
 * Panel that pairs a text label with a small flat information button in a two-column grid. Text
 * given to setToolTipText is stored rather than shown as a hover tooltip. Clicking the button
 * calls showInfo, which builds an HTML message from the label text in bold plus that stored text.
 * It then shows the message through Global.showInfo, passing the window when one was given to the
 * constructor.
 */
package it.galrodor.swing.components.labels;

import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Un componente dotato di Label + Button (il quale appare simile ad un ToolTipIcon)
 */
public class MyLabelToolTipButton extends MyPanelBase {

	private String labelText = null; 
	private String toolTipText = null; 
	private MyLabel label = null;
	private UFlatButton buttonInfo = null;
	private Window win = null;

	/**
	 * @param text
	 */
	public MyLabelToolTipButton(String text) {
		super();
		labelText = text;
		init();
	}

	/**
	 * @param text
	 * @param win
	 */
	public MyLabelToolTipButton(String text, Window win) {
		super();
		labelText = text;
		this.win = win;
		init();
	}
	
	
	private void init() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 1 is at least 33 pixels wide. Column 0 takes all extra width (weight 1.0), so the
		// label stretches while the button keeps its size; the trailing MIN_VALUE entries are the
		// usual GridBagLayout filler.
		gridBagLayout.columnWidths = new int[]{0, 33, 0};
		gridBagLayout.rowHeights = new int[]{9, 0};
		gridBagLayout.columnWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		this.setLayout(gridBagLayout);

		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.fill = GridBagConstraints.HORIZONTAL;
		// The 5-pixel right inset keeps the label text from touching the button.
		gbc_label.insets = new Insets(0, 0, 0, 5);
		gbc_label.gridx = 0;
		gbc_label.gridy = 0;
		this.add(this.getLabel(), gbc_label);

		GridBagConstraints gbc_buttonInfo = new GridBagConstraints();
		gbc_buttonInfo.anchor = GridBagConstraints.EAST;
		gbc_buttonInfo.gridx = 1;
		gbc_buttonInfo.gridy = 0;
		this.add(getButtonInfo(), gbc_buttonInfo);
	}

	/**
	 * @return
	 */
	private MyLabel getLabel() {
		if (label == null) {
			label = new MyLabel(labelText);

		}
		return label;
	}

	public UFlatButton getButtonInfo() {
		if (buttonInfo == null) {
			buttonInfo = new UFlatButton();
			buttonInfo.setSmallIcon("information");
			buttonInfo.removeBorder();
			buttonInfo.removeBackground();
			buttonInfo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					showInfo();
				}
			});
		}
		return buttonInfo;
	}
	

	public void setText(String str){
		// labelText is kept in step with the label because showInfo reads it for the bold heading.
		labelText = str;
		this.getLabel().setText(labelText);
	}
	
	public String getText() {
		return this.getLabel().getText();
	}
	
	@Override
	public void setToolTipText(String text){
		// Does not call super, so Swing registers no hover tooltip; the text is used only when the
		// info button is clicked.
		toolTipText = text;
	}
	
	private void showInfo(){
		// With no tooltip text, a click does nothing. Example: label 'Codice' with text 'max 10'
		// gives '<b>Codice</b><br/><br/>max 10' before Global.addHtmlTags wraps it.
		if (StringUtils.isNotEmpty(toolTipText))
		{
			String html = "<b>" + labelText + "</b>";
			html += "<br/>" + "<br/>";
			html += toolTipText;
			html = Global.addHtmlTags( html );
			if (win != null){
				Global.showInfo( html, win );
			}else{
				Global.showInfo( html );
			}
		}
     }


}
