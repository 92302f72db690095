/*
 * Puts together the construction-company settings screen: a split pane with a vertical bar of
 * toggle buttons on the left and a CardLayout on the right. Each button shows its card by name:
 * general data, building sites or subcontracts. Sub-panels are created lazily and only once, so
 * the buttons, the public getters and update all act on the same instances. update passes a
 * company to the general panel and to the contributions panel. For the contributions panel it
 * first finds the company's profile, then that profile's Cassa Edile.
 */
package it.galrodor.paghe.gui.datore.cassaedile;

import com.l2fprod.common.swing.JButtonBar;
import com.l2fprod.common.swing.plaf.misc.IconPackagerButtonBarUI;

import it.galrodor.paghe.gui.contratti.edilizia.PanelContrattoEdilizia;
import it.galrodor.paghe.logic.anagrafica.Cassaedile;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.MutImpresa;
import it.galrodor.swing.images.IconsManager;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;

@SuppressWarnings("serial")
public class PanelDatoreEdilizia extends MyPanelWithTitle {

	private PanelGenerale panelGenerale = null;
	private PanelCantieri panelCantieri = null;
	private PanelSubappalti panelSubappalti = null;
	private PanelContrattoEdilizia panelContributo = null;

	private JButtonBar panelLeft = null;
	private MyPanelBase panelRight = null;

	/**
	 * Set by the field initializer before the constructor runs, so getPanelRight can use it right
	 * away. The same instance drives every button's card switch.
	 */
	private CardLayout cardLayout = new CardLayout();
	/**
	 * These strings are both button labels and card names; a button switches correctly only while
	 * its label matches a name passed to add on the right panel.
	 */
	private static final String GENERALE = "Generale";
	private static final String CANTIERI = "Cantieri";
	private static final String SUBAPPALTI = "Subappalti";
	private static final String CONTRIBUTI = "Contributi";
	
	/** 
	 * Create the panel.
	 */
	public PanelDatoreEdilizia() {
		setLayout(new BorderLayout(0, 0));
		JSplitPane panel = new JSplitPane();
		panel.setLeftComponent(getPanelLeft());
		panel.setRightComponent(getPanelRight());
		// The left bar starts 150 pixels wide.
		panel.setDividerLocation(150);
		add(panel, BorderLayout.CENTER);		
	}

	private MyPanelBase getPanelRight() {
		// CardLayout first shows the first card added, so GENERALE is added first to match the
		// toggle button selected at start.
		if (panelRight==null){
			panelRight = new MyPanelBase(cardLayout);			
			panelRight.add(getPanelGenerale(),GENERALE);			
			panelRight.add(getPanelCantieri(), CANTIERI);
			panelRight.add(getPanelSubappalti(), SUBAPPALTI);
		}
		return panelRight;
	}
	
	private JButtonBar getPanelLeft() {
		if (panelLeft==null){
			JButtonBar buttonBar = new JButtonBar();
			buttonBar.setOrientation(JButtonBar.VERTICAL);						
			
			JToggleButton buttonGenerale = new JToggleButton(GENERALE);
		    buttonGenerale.setSelected(true);
		    buttonGenerale.setIcon(IconsManager.getImageBig("wrench"));					
		    buttonGenerale.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cardLayout.show(getPanelRight(), GENERALE);
				}
			});
			
			JToggleButton buttonCantieri = new JToggleButton(CANTIERI);			
		    buttonCantieri.setIcon(IconsManager.getImageBig("worker2"));
		    buttonCantieri.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cardLayout.show(getPanelRight(), CANTIERI);
				}
			});
			
		    JToggleButton tglbtnNewToggleButton4 = new JToggleButton(PanelDatoreEdilizia.SUBAPPALTI);
		    tglbtnNewToggleButton4.setIcon(IconsManager.getImageBig("environment"));
		    tglbtnNewToggleButton4.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cardLayout.show(getPanelRight(), SUBAPPALTI);
				}
			});	
		    
		    List<JToggleButton> buttonList = new ArrayList<JToggleButton>();
		    buttonList.add(buttonGenerale);
		    buttonList.add(buttonCantieri);
		    buttonList.add(tglbtnNewToggleButton4);
		    
			// The ButtonGroup lets only one toggle stay pressed, so the highlighted button follows
			// the visible card.
			ButtonGroup group = new ButtonGroup();
			for (JToggleButton jToggleButton : buttonList) {			    
				jToggleButton.setHorizontalAlignment(JToggleButton.CENTER);
				buttonBar.add(jToggleButton);
				group.add(jToggleButton);
			}
			// The UI delegate is set after the buttons are added to the bar.
			buttonBar.setUI(new IconPackagerButtonBarUI());
			panelLeft = buttonBar;
		}
		return panelLeft;
	}
	
	/**
	 * Public and lazy, so callers outside this panel get the same instance shown in the card
	 * layout.
	 */
	public PanelCantieri getPanelCantieri() {
		if (panelCantieri==null){
			panelCantieri = new PanelCantieri();
		}
		return panelCantieri;
	}
	
	public PanelSubappalti getPanelSubappalti(){
		if (panelSubappalti==null){
			panelSubappalti = new PanelSubappalti();
		}
		return panelSubappalti;		
	}
		
	/**
	 * This panel is not added to the card layout; it is created here and refreshed through update.
	 */
	public PanelContrattoEdilizia getPanelContributi(){
		if (panelContributo==null){
			panelContributo = new PanelContrattoEdilizia();
		}
		return panelContributo;		
	}
	
	private PanelGenerale getPanelGenerale() {
		if (panelGenerale==null){
			panelGenerale = new PanelGenerale();
		}
		return panelGenerale;
	}

	public void update(Impresa impresa) {
		getPanelGenerale().updateFields(impresa);
		Cassaedile cassaEdile= null;
		// With no profile for the company, cassaEdile stays null and the contributions panel is
		// updated with null.
		MutImpresa mutImpresa = MutImpresa.getProfilo(impresa);		
		if (mutImpresa!=null){
			cassaEdile = mutImpresa.getCassaEdile();
		}			
		getPanelContributi().update(cassaEdile);
	}
	    
}
