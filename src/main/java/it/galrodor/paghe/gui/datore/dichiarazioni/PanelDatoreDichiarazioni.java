/*
 * Builds a titled panel with a year selector above a PanelF24Uniemens, and keeps that child in
 * step with the session's selected Impresa and the chosen year. update() refreshes the title,
 * moves the combo to the current year and pushes the pair down to the child. Any later action on
 * the combo pushes the pair down again through its listener. Components are created lazily on
 * first use and then cached in fields.
 */
package it.galrodor.paghe.gui.datore.dichiarazioni;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelDatoreDichiarazioni extends MyPanelWithTitle 
{
	private static final int TAB_INDEX_UNIEMENS = 0;
	private static final int TAB_INDEX_F24 = 1;
	private MyPanelBase panelCenter = null;
	private PanelF24Uniemens panelF24Uniemens = null;
	private MyComboBoxAnno comboBoxAnno = null;

	/**
	 * Create the panel.
	 */
	public PanelDatoreDichiarazioni() 
	{
		addPanel(getPanelCenter());
	}

	/**
	 * Built once and cached. A top row holds the "Anno" label in column 0 and the combo in column
	 * 1, both anchored WEST, and the F24/UniEmens child fills the BorderLayout center.
	 */
	private MyPanelBase getPanelCenter() 
	{
		if (panelCenter == null) 
		{
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new BorderLayout(0, 0));
			MyPanelBase panelTop = new MyPanelBase();
			panelCenter.add(panelTop, BorderLayout.NORTH);
			panelTop.setLayout(new GridBagLayout());

			{
				MyLabel labelAnno = new MyLabel("Anno");
				GridBagConstraints gbc_labelAnno = new GridBagConstraints();
				gbc_labelAnno.anchor = GridBagConstraints.WEST;
				gbc_labelAnno.insets = new Insets(10, 10, 10, 10);
				gbc_labelAnno.gridx = 0;
				gbc_labelAnno.gridy = 0;
				panelTop.add(labelAnno, gbc_labelAnno);
			}
			{
				GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
				gbc_comboBoxAnno.anchor = GridBagConstraints.WEST;
				gbc_comboBoxAnno.insets = new Insets(10, 10, 10, 10);
				gbc_comboBoxAnno.gridx = 1;
				gbc_comboBoxAnno.gridy = 0;
				panelTop.add(getComboBoxAnno(), gbc_comboBoxAnno);
			}
			
			panelCenter.add(getPanelF24Uniemens(), BorderLayout.CENTER);
		}
		return panelCenter;
	}

	private MyComboBoxAnno getComboBoxAnno() 
	{
		if (comboBoxAnno == null) 
		{
			comboBoxAnno = new MyComboBoxAnno();
			// Each action event of the combo re-runs updateFields, so the child follows the year
			// currently selected.
			comboBoxAnno.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					updateFields();
				}
			});
		}
		return comboBoxAnno;
	}

	private PanelF24Uniemens getPanelF24Uniemens() 
	{
		if (panelF24Uniemens == null) 
		{
			panelF24Uniemens = new PanelF24Uniemens();
		}
		return panelF24Uniemens;
	}
	
	/**
	 * The year is set before updateFields runs, so the refresh uses the current year rather than
	 * whatever was selected earlier.
	 */
	public void update() 
	{
		setTitle("Dichiarazioni" + Global.session.getTitleForImpresa());
		getComboBoxAnno().selectCurrentYear();
		updateFields();
	}

	/**
	 * Both inputs are read fresh on each call. A null Impresa or a non-positive year is passed
	 * through unchanged, and the child decides how to handle it.
	 */
	private void updateFields()
	{
		Impresa impresa = Global.session.getImpresaSelezionata();
		int anno = getComboBoxAnno().getAnnoSelezionato();
		getPanelF24Uniemens().updateFields(impresa, anno);
	}	
}
