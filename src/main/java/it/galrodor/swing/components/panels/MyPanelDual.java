/*
 * Abstract titled panel whose centre holds two subclass-supplied panels stacked vertically. The
 * constructor builds the centre panel once, and building it calls the abstract getPanelTop and
 * getPanelBottom. Those calls therefore run during superclass construction, before the subclass's
 * own field initialisers have run.
 */
package it.galrodor.swing.components.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Componente con doppio JPanel
 */
public abstract class MyPanelDual extends MyPanelWithTitle{

	private static final long serialVersionUID = 1L;

	private MyPanelBase panelCenter = null;
	
	public MyPanelBase panelTop = null;
	public MyPanelBase panelBottom = null;

	public MyPanelDual() {
		super();
		this.addPanel(this.getPanelCenter());  
	}
	
	/**
	 * This method initializes panelCenter
	 * 
	 * @return MyPanelBase
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			{
				GridBagConstraints gbc_panelTop = new GridBagConstraints();
				gbc_panelTop.gridy = 0;
				gbc_panelTop.fill = GridBagConstraints.BOTH;
				// Both rows have weight 1.0 in each direction, so they share extra height equally
				// and fill the full width.
				gbc_panelTop.weightx = 1.0;
				gbc_panelTop.weighty = 1.0;
				gbc_panelTop.gridx = 0;
				panelCenter.add(getPanelTop(), gbc_panelTop);
			}
			{
				GridBagConstraints gbc_panelBottom = new GridBagConstraints();
				gbc_panelBottom.gridy = 1;
				gbc_panelBottom.weightx = 1.0;
				gbc_panelBottom.weighty = 1.0;
				gbc_panelBottom.fill = GridBagConstraints.BOTH;
				gbc_panelBottom.gridx = 0;
				panelCenter.add(getPanelBottom(), gbc_panelBottom);
			}
		}
		return panelCenter;
	}

	abstract public MyPanelBase getPanelTop();
	abstract public MyPanelBase getPanelBottom();
	
}
