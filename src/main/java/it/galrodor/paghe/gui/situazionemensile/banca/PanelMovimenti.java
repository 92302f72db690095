/*
 * Shows the bank movements of the declaration held by the parent panel as up to three stacked
 * sub-panels (salaries, F24, cassa edile), each created once and then reused. update() and save()
 * pass each sub-panel a fixed movement-type code: 1 for salaries, 2 for F24 and 3 for cassa edile.
 * The cassa edile sub-panel is loaded and saved only when the declaration's company has the
 * edilizia flag set. Without that flag it is also hidden.
 */
package it.galrodor.paghe.gui.situazionemensile.banca;

import it.galrodor.paghe.logic.paghe.Denunciaaziendale;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelMovimenti extends MyPanelWithSave {

	/**
	 * Supplies the current Denunciaaziendale; when it returns null, update and save do nothing.
	 */
	private PanelSitMensBanca panelParent = null;
	
	private MyPanelBase panelCenter = null;
	private PanelMovimento panelStipendi = null;
	private PanelMovimento panelF24 = null;
	private PanelMovimento panelCassaEdile = null;

	
	/**
	 * Create the panel.
	 */
	public PanelMovimenti(PanelSitMensBanca panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle("Movimenti");
		this.addPanel(getPanelCenter());
	}



	private MyPanelBase getPanelCenter() {
		if(panelCenter == null){
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			{
				GridBagConstraints gbc_panelStipendi = new GridBagConstraints();
				gbc_panelStipendi.anchor = GridBagConstraints.WEST;
				gbc_panelStipendi.insets = new Insets(0, 0, 5, 5);
				// Unlike the F24 and cassa edile rows, the salaries row is anchored west and
				// stretches only vertically.
				gbc_panelStipendi.fill = GridBagConstraints.VERTICAL;
				gbc_panelStipendi.gridx = 0;
				gbc_panelStipendi.gridy = 0;
				panelCenter.add(getPanelStipendi(), gbc_panelStipendi);
			}
			{
				GridBagConstraints gbc_panelF24 = new GridBagConstraints();
				gbc_panelF24.insets = new Insets(0, 0, 5, 5);
				gbc_panelF24.fill = GridBagConstraints.BOTH;
				gbc_panelF24.gridx = 0;
				gbc_panelF24.gridy = 1;
				panelCenter.add(getPanelF24(), gbc_panelF24);
			}
			{
				GridBagConstraints gbc_panelCassaEdile = new GridBagConstraints();
				gbc_panelCassaEdile.insets = new Insets(0, 0, 5, 5);
				gbc_panelCassaEdile.fill = GridBagConstraints.BOTH;
				gbc_panelCassaEdile.gridx = 0;
				gbc_panelCassaEdile.gridy = 2;
				panelCenter.add(getPanelCassaEdile(), gbc_panelCassaEdile);
			}

		}
		return panelCenter;
	}

	
	private PanelMovimento getPanelStipendi() {
		if(panelStipendi == null){
			panelStipendi = new PanelMovimento("Movimento stipendi");
		}
		return panelStipendi;
	}
	
	private PanelMovimento getPanelF24() {
		if(panelF24 == null){
			panelF24 = new PanelMovimento("Movimento F24");
		}
		return panelF24;
	}

	private PanelMovimento getPanelCassaEdile() {
		if(panelCassaEdile == null){
			panelCassaEdile = new PanelMovimento("Versamento cassa edile");
		}
		return panelCassaEdile;
	}

	@Override
	protected void update() {
		Denunciaaziendale denuncia = panelParent.getDenuncia();
		if(denuncia != null){

			// The company's edilizia flag decides, on every update, whether the third movement is
			// shown and loaded.
			boolean isGestEdilizia = denuncia.getToImpresa().isGestioneEdilizia();
			// When hidden, this panel's fields are not reloaded below, so they keep what they last
			// held.
			this.getPanelCassaEdile().setVisible(isGestEdilizia);			
			// Tipi movimento: 1 = stipendi, 2 = F24, 3 = cassa edile
			this.getPanelStipendi().updateFields(denuncia, 1);
			this.getPanelF24().updateFields(denuncia, 2);
			if(isGestEdilizia){
				this.getPanelCassaEdile().updateFields(denuncia, 3);
			}
		}
	}
	
	/**
	 * Uses the same type codes as update. Without edilizia, no cassa edile save runs, so any
	 * stored type-3 movement is neither written nor deleted here.
	 */
	public void save() {
		Denunciaaziendale denuncia = panelParent.getDenuncia();
		if(denuncia != null){
			boolean isGestEdilizia = denuncia.getToImpresa().isGestioneEdilizia();
			this.getPanelStipendi().save(denuncia, 1);
			this.getPanelF24().save(denuncia, 2);
			if(isGestEdilizia){
				this.getPanelCassaEdile().save(denuncia, 3);
			}
		}
	}
	
}
