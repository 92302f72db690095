/*
 * Edits four overtime hour limits (daily, weekly, monthly, yearly) of the contract detail held by
 * the parent PanelDebugContratto, and hosts a PanelListMaggiorazioni below them. The panel keeps
 * no detail of its own. update and save both ask the parent for it at call time, so update must
 * run after the parent changes its detail for the fields to match. update clears the fields, sets
 * whether they can be edited, fills them when a detail exists, and passes the same detail,
 * possibly null, to the list panel. save writes the four values back and commits only when the
 * detail exists and checkEditable returns true.
 */
package it.galrodor.paghe.gui.debug.contratti;

import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class PanelMaggiorazioni extends MyPanelWithSave
{
	/**
	 * Source of the current contract detail for both update and save.
	 */
	private PanelDebugContratto panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelListContainer = null;
	private MyPanelBase panelConfig = null;
	private PanelListMaggiorazioni panelListMaggiorazioni = null;
	private DecimalFormattedTextField textFieldLimOreAnn = null;
	private DecimalFormattedTextField textFieldLimOreSett = null;
	private DecimalFormattedTextField textFieldLimOreMens = null;
	private DecimalFormattedTextField textFieldLimOreGiorn = null;
	public PanelMaggiorazioni(PanelDebugContratto pParent)
	{
		this.panelParent = pParent;
		this.setTitle("Maggiorazioni");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Lays out two stacked cells in column 0: configuration at gridy 1 and the list container at
	 * gridy 2. No component uses row 0, so the two cells are adjacent. Their insets (5 bottom,
	 * then 5 top) leave a 10-pixel gap between them.
	 */
	private MyPanelBase getPanelCenter()
	{
		if (panelCenter == null)
		{
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelConfig = new GridBagConstraints();
			gbc_panelConfig.insets = new Insets(10, 10, 5, 10);
			gbc_panelConfig.anchor = GridBagConstraints.WEST;
			gbc_panelConfig.gridx = 0;
			gbc_panelConfig.gridy = 1;
			panelCenter.add(getPanelConfig(), gbc_panelConfig);
			GridBagConstraints gbc_panelListContainer = new GridBagConstraints();
			gbc_panelListContainer.insets = new Insets(5, 10, 10, 10);
			// BOTH stretches the list container to fill its grid cell. The column is as wide as
			// the wider of the two children, so the container matches the configuration panel's
			// width when that panel is wider.
			gbc_panelListContainer.fill = GridBagConstraints.BOTH;
			gbc_panelListContainer.gridx = 0;
			gbc_panelListContainer.gridy = 2;
			panelCenter.add(getPanelListContainer(), gbc_panelListContainer);
		}
		return panelCenter;
	}


	/**
	 * A 2 by 4 grid of label and field pairs. Row 0 holds weekly at columns 0-1 and daily at
	 * columns 2-3; row 1 holds monthly and yearly. Top-row insets are 10 above and 5 below, and
	 * bottom-row insets are 5 above and 10 below. That gives a 10-pixel outer margin and a 5 + 5 =
	 * 10 pixel gap between the rows.
	 */
	private MyPanelBase getPanelConfig() {
		if (panelConfig == null) {
			panelConfig = new MyPanelBase();
			panelConfig.setBorderTitle("Configurazione");
			panelConfig.setLayout(new GridBagLayout());
			MyLabel labelLimOreSett = new MyLabel("Limite ore settimanali");
			GridBagConstraints gbc_labelLimOreSett = new GridBagConstraints();
			gbc_labelLimOreSett.anchor = GridBagConstraints.WEST;
			gbc_labelLimOreSett.insets = new Insets(10, 10, 5, 10);
			gbc_labelLimOreSett.gridx = 0;
			gbc_labelLimOreSett.gridy = 0;
			panelConfig.add(labelLimOreSett, gbc_labelLimOreSett);
			GridBagConstraints gbc_textFieldLimOreSett = new GridBagConstraints();
			gbc_textFieldLimOreSett.anchor = GridBagConstraints.WEST;
			gbc_textFieldLimOreSett.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldLimOreSett.gridx = 1;
			gbc_textFieldLimOreSett.gridy = 0;
			panelConfig.add(getTextFieldLimOreSett(), gbc_textFieldLimOreSett);
			MyLabel labelLimOreGiorn = new MyLabel("Limite ore giornaliere");
			GridBagConstraints gbc_labelLimOreGiorn = new GridBagConstraints();
			gbc_labelLimOreGiorn.insets = new Insets(10, 10, 5, 10);
			gbc_labelLimOreGiorn.anchor = GridBagConstraints.WEST;
			gbc_labelLimOreGiorn.gridx = 2;
			gbc_labelLimOreGiorn.gridy = 0;
			panelConfig.add(labelLimOreGiorn, gbc_labelLimOreGiorn);
			GridBagConstraints gbc_textFieldLimOreGiorn = new GridBagConstraints();
			gbc_textFieldLimOreGiorn.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldLimOreGiorn.anchor = GridBagConstraints.WEST;
			gbc_textFieldLimOreGiorn.gridx = 3;
			gbc_textFieldLimOreGiorn.gridy = 0;
			panelConfig.add(getTextFieldLimOreGiorn(), gbc_textFieldLimOreGiorn);
			MyLabel labelLimOreMens = new MyLabel("Limite ore mensili");
			GridBagConstraints gbc_labelLimOreMens = new GridBagConstraints();
			gbc_labelLimOreMens.anchor = GridBagConstraints.WEST;
			gbc_labelLimOreMens.insets = new Insets(5, 10, 10, 10);
			gbc_labelLimOreMens.gridx = 0;
			gbc_labelLimOreMens.gridy = 1;
			panelConfig.add(labelLimOreMens, gbc_labelLimOreMens);
			GridBagConstraints gbc_textFieldLimOreMens = new GridBagConstraints();
			gbc_textFieldLimOreMens.anchor = GridBagConstraints.WEST;
			gbc_textFieldLimOreMens.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldLimOreMens.gridx = 1;
			gbc_textFieldLimOreMens.gridy = 1;
			panelConfig.add(getTextFieldLimOreMens(), gbc_textFieldLimOreMens);
			MyLabel labelLimOreAnn = new MyLabel("Limite ore annuali");
			GridBagConstraints gbc_labelLimOreAnn = new GridBagConstraints();
			gbc_labelLimOreAnn.anchor = GridBagConstraints.WEST;
			gbc_labelLimOreAnn.insets = new Insets(5, 10, 10, 10);
			gbc_labelLimOreAnn.gridx = 2;
			gbc_labelLimOreAnn.gridy = 1;
			panelConfig.add(labelLimOreAnn, gbc_labelLimOreAnn);
			GridBagConstraints gbc_textFieldLimOreAnn = new GridBagConstraints();
			gbc_textFieldLimOreAnn.anchor = GridBagConstraints.WEST;
			gbc_textFieldLimOreAnn.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldLimOreAnn.gridx = 3;
			gbc_textFieldLimOreAnn.gridy = 1;
			panelConfig.add(getTextFieldLimOreAnn(), gbc_textFieldLimOreAnn);
		}
		return panelConfig;
	}
	
	/**
	 * The four field getters create their field lazily. clearFields, enableFields, update, save
	 * and the layout all reach the same instance through them.
	 */
	private DecimalFormattedTextField getTextFieldLimOreAnn()
	{
		if( textFieldLimOreAnn == null)
		{
			textFieldLimOreAnn = new DecimalFormattedTextField();
		}
		return textFieldLimOreAnn;
	}
	
	private DecimalFormattedTextField getTextFieldLimOreSett()
	{
		if( textFieldLimOreSett == null)
		{
			textFieldLimOreSett = new DecimalFormattedTextField();
		}
		return textFieldLimOreSett;
	}
	
	private DecimalFormattedTextField getTextFieldLimOreMens()
	{
		if( textFieldLimOreMens == null)
		{
			textFieldLimOreMens = new DecimalFormattedTextField();
		}
		return textFieldLimOreMens;
	}

	private DecimalFormattedTextField getTextFieldLimOreGiorn()
	{
		if( textFieldLimOreGiorn == null)
		{
			textFieldLimOreGiorn = new DecimalFormattedTextField();
		}
		return textFieldLimOreGiorn;
	}
	
	/**
	 * Runs first in update so that a null detail leaves the fields empty instead of showing the
	 * previous detail's values.
	 */
	private void clearFields()
	{
		getTextFieldLimOreAnn().clear();
		getTextFieldLimOreMens().clear();
		getTextFieldLimOreSett().clear();
		getTextFieldLimOreGiorn().clear();
	}

	/**
	 * The fields are made read-only rather than disabled. Save is enabled or disabled together
	 * with them.
	 */
	private void enableFields(boolean b)
	{
		getTextFieldLimOreAnn().setEditable(b);
		getTextFieldLimOreMens().setEditable(b);
		getTextFieldLimOreSett().setEditable(b);
		getTextFieldLimOreGiorn().setEditable(b);
		getButtonSalva().setEnabled(b);
	}

	
	/**
	 * The detail is read once and used both to fill the fields and to update the list. With no
	 * detail, the fields stay empty and read-only, Save is off, and the list panel receives null.
	 */
	protected void update()
	{
		clearFields();
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		enableFields( dett != null);
		if( dett != null)
		{
			getTextFieldLimOreAnn().setValue(dett.getStraordinarilimiteoreanno());
			getTextFieldLimOreMens().setValue(dett.getStraordinarilimiteoremese());
			getTextFieldLimOreSett().setValue(dett.getStraordinarilimiteoresettimana());
			getTextFieldLimOreGiorn().setValue(dett.getStraordinarilimiteoregiorno());
		}
		// Called even when dett is null so the list also clears.
		getPanelListMaggiorazioni().update(dett);
	}
	
	/**
	 * The detail is read again from the parent, so values go to whichever detail the parent holds
	 * now. Nothing is written or committed when there is no detail or checkEditable returns false.
	 */
	protected void save()
	{
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		if( dett != null && dett.checkEditable())
		{
			// Each field's current content is read with getBigDecimal and stored into the matching
			// limit. Yearly, monthly, weekly and daily are written in that order, before a single
			// commit.
			dett.setStraordinarilimiteoreanno( getTextFieldLimOreAnn().getBigDecimal() );
			dett.setStraordinarilimiteoremese( getTextFieldLimOreMens().getBigDecimal() );
			dett.setStraordinarilimiteoresettimana( getTextFieldLimOreSett().getBigDecimal() );
			dett.setStraordinarilimiteoregiorno( getTextFieldLimOreGiorn().getBigDecimal() );
			CayennePoConnection.myCommit(0);
		}
	}

	private MyPanelBase getPanelListContainer() {
		if (panelListContainer == null) {
			panelListContainer = new MyPanelBase();
			panelListContainer.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelListMaggiorazioni = new GridBagConstraints();
			gbc_panelListMaggiorazioni.insets = new Insets(10, 10, 10, 10);
			// VERTICAL lets the list panel take its cell's full height while it keeps its
			// preferred width.
			gbc_panelListMaggiorazioni.fill = GridBagConstraints.VERTICAL;
			gbc_panelListMaggiorazioni.gridx = 0;
			gbc_panelListMaggiorazioni.gridy = 0;
			panelListContainer.add(getPanelListMaggiorazioni(), gbc_panelListMaggiorazioni);
		}
		return panelListContainer;
	}

	/**
	 * Created once. update reaches this same instance to pass it the current detail.
	 */
	private PanelListMaggiorazioni getPanelListMaggiorazioni() {
		if (panelListMaggiorazioni == null) {
			panelListMaggiorazioni = new PanelListMaggiorazioni();
		}
		return panelListMaggiorazioni;
	}
}
