/*
 * Shows the totals of a payslip as a titled grid of labels beside read-only currency fields. The
 * constructor builds the grid once through getPanelCenter, which gets each field from a lazy
 * getter. clearFields and updateFields later write to those same field instances. updateFields
 * takes a Cedolino, blanks the second-column fields, then fills the Inps worker contribution, the
 * Irpef withholding and the net pay from the worker position it carries. Since no field is
 * editable, values reach the grid only through these two methods.
 */
package it.galrodor.paghe.gui.lavoratore.cedolino;

import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Posizionefiscale;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizioneprevidenziale;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * The Class PanelTotali.
 */
public class PanelTotali extends MyPanelWithTitle
{

	/** The panel center. */
	private MyPanelBase panelCenter = null;

	/** The text field comp lordo. */
	private CurrencyFormattedTextField textFieldCompLordo = null;

	/** The text field contrib inps lav. */
	private CurrencyFormattedTextField textFieldContribInpsLav = null;

	/** The text field contrib inps dat. */
	private CurrencyFormattedTextField textFieldContribInpsDat = null;

	/** The text field contrib inail lav. */
	private CurrencyFormattedTextField textFieldContribInailLav = null;

	/** The text field contrib inail dat. */
	private CurrencyFormattedTextField textFieldContribInailDat = null;

	/** The text field tratt irpef. */
	private CurrencyFormattedTextField textFieldTrattIrpef = null;

	/** The text field tratt irpef ts. */
	private CurrencyFormattedTextField textFieldTrattIrpefTs = null;

	/** The text field cong irpef. */
	private CurrencyFormattedTextField textFieldCongIrpef = null;

	/** The text field comp netto. */
	private CurrencyFormattedTextField textFieldCompNetto = null;

	/**
	 * Instantiates a new panel totali.
	 */
	public PanelTotali()
	{
		// The superclass must be set up before the title is set and a panel is added to it.
		super();
		this.setTitle("Totali");
		// This is the first call to getPanelCenter, so the grid and all nine fields exist once
		// construction ends.
		addPanel(this.getPanelCenter());
	}

	/**
	 * Gets the panel center.
	 *
	 * @return the panel center
	 */
	private MyPanelBase getPanelCenter()
	{
		// The grid is built only on the first call; later calls return the same panel, so
		// components are never added to it twice.
		if (panelCenter == null)
		{
			panelCenter = new MyPanelBase();
			// The grid has four columns. Column 0 holds labels for rows 0 to 6 (lordo, Inps,
			// Inail, Irpef, Irpef t.s., conguaglio, netto) and column 1 holds their fields.
			// Columns 2 and 3 hold the committente label and field for rows 1 and 2 only.
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelCenter.setLayout(gridBagLayout);

			// 1^ riga
			GridBagConstraints gbc_labelCompLordo = new GridBagConstraints();
			gbc_labelCompLordo.gridx = 0;
			gbc_labelCompLordo.anchor = GridBagConstraints.WEST;
			// Row 0 gets a top inset of 10 where the other rows use 5. Neighbouring rows sit 5 + 5
			// = 10 pixels apart, so the outer top edge gets the same 10-pixel gap.
			gbc_labelCompLordo.insets = new Insets(10, 10, 5, 10);
			gbc_labelCompLordo.gridy = 0;
			MyLabel labelCompLordo = new MyLabel("Compenso lordo");
			panelCenter.add(labelCompLordo, gbc_labelCompLordo);

			GridBagConstraints gbc_textFieldCompLordo = new GridBagConstraints();
			// With fill NONE and weightx 0, the field keeps its preferred width and takes no extra
			// horizontal space when the panel grows. The WEST anchor keeps it left-aligned in its
			// cell.
			gbc_textFieldCompLordo.fill = GridBagConstraints.NONE;
			gbc_textFieldCompLordo.gridy = 0;
			gbc_textFieldCompLordo.weightx = 0;
			gbc_textFieldCompLordo.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldCompLordo.anchor = GridBagConstraints.WEST;
			gbc_textFieldCompLordo.gridx = 1;
			panelCenter.add(getTextFieldCompLordo(), gbc_textFieldCompLordo);

			// 4^ riga
			GridBagConstraints gbc_labelTrattIrpef = new GridBagConstraints();
			// The rows are declared out of order (4th, 3rd, 2nd). Placement comes only from gridx
			// and gridy, so the order of these blocks does not change the layout.
			gbc_labelTrattIrpef.gridx = 0;
			gbc_labelTrattIrpef.insets = new Insets(5, 10, 5, 10);
			gbc_labelTrattIrpef.anchor = GridBagConstraints.WEST;
			gbc_labelTrattIrpef.gridy = 3;
			MyLabel labelTrattIrpef = new MyLabel("Trattenute Irpef");
			panelCenter.add(labelTrattIrpef, gbc_labelTrattIrpef);

			GridBagConstraints gbc_textFieldTrattIrpef = new GridBagConstraints();
			gbc_textFieldTrattIrpef.fill = GridBagConstraints.NONE;
			gbc_textFieldTrattIrpef.gridy = 3;
			gbc_textFieldTrattIrpef.weightx = 0;
			gbc_textFieldTrattIrpef.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTrattIrpef.anchor = GridBagConstraints.WEST;
			// This constraint is built here but used only when its field is added further down,
			// after all the column 0 labels.
			gbc_textFieldTrattIrpef.gridx = 1;

			// 3^ riga
			GridBagConstraints gbc_labelContribInailLav = new GridBagConstraints();
			gbc_labelContribInailLav.gridx = 0;
			gbc_labelContribInailLav.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribInailLav.anchor = GridBagConstraints.WEST;
			gbc_labelContribInailLav.gridy = 2;
			MyLabel labelContribInailLav = new MyLabel("Contributi Inail a carico del lavoratore");
			panelCenter.add(labelContribInailLav, gbc_labelContribInailLav);

			GridBagConstraints gbc_textFieldContribInailLav = new GridBagConstraints();
			gbc_textFieldContribInailLav.fill = GridBagConstraints.NONE;
			gbc_textFieldContribInailLav.gridy = 2;
			gbc_textFieldContribInailLav.weightx = 0;
			gbc_textFieldContribInailLav.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribInailLav.anchor = GridBagConstraints.WEST;
			// Row 2, column 1 pairs the Inail worker field with its label above.
			gbc_textFieldContribInailLav.gridx = 1;

			// 2^ riga
			GridBagConstraints gbc_labelContribInpsLav = new GridBagConstraints();
			gbc_labelContribInpsLav.gridx = 0;
			gbc_labelContribInpsLav.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribInpsLav.anchor = GridBagConstraints.WEST;
			gbc_labelContribInpsLav.gridy = 1;
			MyLabel labelContribInpsLav = new MyLabel("Contributi Inps a carico del lavoratore");
			panelCenter.add(labelContribInpsLav, gbc_labelContribInpsLav);

			GridBagConstraints gbc_textFieldContribInpsLav = new GridBagConstraints();
			gbc_textFieldContribInpsLav.fill = GridBagConstraints.NONE;
			gbc_textFieldContribInpsLav.gridy = 1;
			gbc_textFieldContribInpsLav.weightx = 0;
			gbc_textFieldContribInpsLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribInpsLav.insets = new Insets(5, 10, 5, 10);
			// This constraint stays unused until the Inps worker field is added after the labels.
			gbc_textFieldContribInpsLav.gridx = 1;

			GridBagConstraints gbc_labelTrattIrpefTs = new GridBagConstraints();
			gbc_labelTrattIrpefTs.gridx = 0;
			gbc_labelTrattIrpefTs.insets = new Insets(5, 10, 5, 10);
			gbc_labelTrattIrpefTs.anchor = GridBagConstraints.WEST;
			// Row 4 carries the Irpef t.s. label.
			gbc_labelTrattIrpefTs.gridy = 4;
			MyLabel labelTrattIrpefTs = new MyLabel("Trattenute Irpef t.s.");
			panelCenter.add(labelTrattIrpefTs, gbc_labelTrattIrpefTs);

			GridBagConstraints gbc_labelCongIrpef = new GridBagConstraints();
			gbc_labelCongIrpef.gridx = 0;
			gbc_labelCongIrpef.insets = new Insets(5, 10, 5, 10);
			gbc_labelCongIrpef.anchor = GridBagConstraints.WEST;
			gbc_labelCongIrpef.gridy = 5;
			MyLabel labelCongIrpef = new MyLabel("Conguaglio Irpef");
			panelCenter.add(labelCongIrpef, gbc_labelCongIrpef);

			GridBagConstraints gbc_labelCompNetto = new GridBagConstraints();
			gbc_labelCompNetto.gridx = 0;
			// The last row gets a bottom inset of 10, matching the 10-pixel top margin of row 0.
			gbc_labelCompNetto.insets = new Insets(5, 10, 10, 10);
			gbc_labelCompNetto.anchor = GridBagConstraints.WEST;
			gbc_labelCompNetto.gridy = 6;
			MyLabel labelCompNetto = new MyLabel("Compenso netto");
			panelCenter.add(labelCompNetto, gbc_labelCompNetto);

			// the fields follow all the labels of the first column
			panelCenter.add(getTextFieldContribInpsLav(), gbc_textFieldContribInpsLav);
			// GridBagLayout places each component by its constraints, not by the order of add
			// calls, so these fields land in rows 1, 2 and 3 of column 1.
			panelCenter.add(getTextFieldContribInailLav(), gbc_textFieldContribInailLav);
			panelCenter.add(getTextFieldTrattIrpef(), gbc_textFieldTrattIrpef);

			GridBagConstraints gbc_textFieldTrattIrpefTs = new GridBagConstraints();
			gbc_textFieldTrattIrpefTs.fill = GridBagConstraints.NONE;
			gbc_textFieldTrattIrpefTs.gridy = 4;
			gbc_textFieldTrattIrpefTs.weightx = 0;
			gbc_textFieldTrattIrpefTs.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTrattIrpefTs.anchor = GridBagConstraints.WEST;
			gbc_textFieldTrattIrpefTs.gridx = 1;
			// Row 4, column 1 holds the Irpef t.s. field.
			panelCenter.add(getTextFieldTrattIrpefTs(), gbc_textFieldTrattIrpefTs);

			GridBagConstraints gbc_textFieldCongIrpef = new GridBagConstraints();
			gbc_textFieldCongIrpef.fill = GridBagConstraints.NONE;
			gbc_textFieldCongIrpef.gridy = 5;
			gbc_textFieldCongIrpef.weightx = 0;
			gbc_textFieldCongIrpef.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCongIrpef.anchor = GridBagConstraints.WEST;
			gbc_textFieldCongIrpef.gridx = 1;
			// Row 5, column 1 holds the conguaglio field.
			panelCenter.add(getTextFieldCongIrpef(), gbc_textFieldCongIrpef);

			GridBagConstraints gbc_textFieldCompNetto = new GridBagConstraints();
			gbc_textFieldCompNetto.fill = GridBagConstraints.NONE;
			gbc_textFieldCompNetto.gridy = 6;
			gbc_textFieldCompNetto.weightx = 0;
			// Same 10-pixel bottom inset as its label, so the label and field in the last row stay
			// aligned.
			gbc_textFieldCompNetto.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldCompNetto.anchor = GridBagConstraints.WEST;
			gbc_textFieldCompNetto.gridx = 1;
			panelCenter.add(getTextFieldCompNetto(), gbc_textFieldCompNetto);

			GridBagConstraints gbc_labelContribInpsDat = new GridBagConstraints();
			// Column 2 puts the committente labels on rows 1 and 2, the same rows as the worker
			// Inps and Inail lines, so each pair of contributions shares a row.
			gbc_labelContribInpsDat.gridx = 2;
			gbc_labelContribInpsDat.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribInpsDat.anchor = GridBagConstraints.WEST;
			gbc_labelContribInpsDat.gridy = 1;
			MyLabel labelContribInpsDat = new MyLabel("Contributi Inps a carico del committente");
			panelCenter.add(labelContribInpsDat, gbc_labelContribInpsDat);

			GridBagConstraints gbc_labelContribInailDat = new GridBagConstraints();
			gbc_labelContribInailDat.gridx = 2;
			gbc_labelContribInailDat.anchor = GridBagConstraints.WEST;
			gbc_labelContribInailDat.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribInailDat.gridy = 2;
			MyLabel labelContribInailDat = new MyLabel("Contributi Inail a carico del committente");
			panelCenter.add(labelContribInailDat, gbc_labelContribInailDat);

			GridBagConstraints gbc_textFieldContribInpsDat = new GridBagConstraints();
			gbc_textFieldContribInpsDat.fill = GridBagConstraints.NONE;
			gbc_textFieldContribInpsDat.gridy = 1;
			gbc_textFieldContribInpsDat.weightx = 0;
			gbc_textFieldContribInpsDat.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribInpsDat.anchor = GridBagConstraints.WEST;
			// Column 3 holds the committente fields to the right of their labels.
			gbc_textFieldContribInpsDat.gridx = 3;
			panelCenter.add(getTextFieldContribInpsDat(), gbc_textFieldContribInpsDat);
			
			GridBagConstraints gbc_textFieldContribInailDat = new GridBagConstraints();
			gbc_textFieldContribInailDat.fill = GridBagConstraints.NONE;
			gbc_textFieldContribInailDat.gridy = 2;
			gbc_textFieldContribInailDat.weightx = 0;
			gbc_textFieldContribInailDat.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribInailDat.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribInailDat.gridx = 3;
			panelCenter.add(getTextFieldContribInailDat(), gbc_textFieldContribInailDat);
		}
		// The same panel instance is returned every time, already filled.
		return panelCenter;
	}

	/**
	 * Gets the text field comp lordo.
	 *
	 * @return the text field comp lordo
	 */
	protected CurrencyFormattedTextField getTextFieldCompLordo()
	{
		// This getter is protected while the others are private, so subclasses can reach this
		// field. It is created on first use like the rest.
		if (textFieldCompLordo == null)
		{
			textFieldCompLordo = new CurrencyFormattedTextField();
			// Being read-only, the field shows only what setBigDecimal or setMoney put into it.
			textFieldCompLordo.setEditable(false);
		}
		return textFieldCompLordo;
	}

	/**
	 * Gets the text field contrib inps lav.
	 *
	 * @return the text field contrib inps lav
	 */
	private CurrencyFormattedTextField getTextFieldContribInpsLav()
	{
		// Row 1, column 1 of the grid; updateFields writes the Inps worker contribution here.
		if (textFieldContribInpsLav == null)
		{
			textFieldContribInpsLav = new CurrencyFormattedTextField();
			textFieldContribInpsLav.setEditable(false);
		}
		return textFieldContribInpsLav;
	}

	/**
	 * Gets the text field contrib inail lav.
	 *
	 * @return the text field contrib inail lav
	 */
	private CurrencyFormattedTextField getTextFieldContribInailLav()
	{
		// Row 2, column 1; updateFields does not set this field, so it keeps whatever clearFields
		// left.
		if (textFieldContribInailLav == null)
		{
			textFieldContribInailLav = new CurrencyFormattedTextField();
			textFieldContribInailLav.setEditable(false);
		}
		return textFieldContribInailLav;
	}

	/**
	 * Gets the text field tratt irpef.
	 *
	 * @return the text field tratt irpef
	 */
	private CurrencyFormattedTextField getTextFieldTrattIrpef()
	{
		// Row 3, column 1; updateFields fills this field from the fiscal position.
		if (textFieldTrattIrpef == null)
		{
			textFieldTrattIrpef = new CurrencyFormattedTextField();
			textFieldTrattIrpef.setEditable(false);
		}
		return textFieldTrattIrpef;
	}

	/**
	 * Gets the text field tratt irpef ts.
	 *
	 * @return the text field tratt irpef ts
	 */
	private CurrencyFormattedTextField getTextFieldTrattIrpefTs()
	{
		// Row 4, column 1.
		if (textFieldTrattIrpefTs == null)
		{
			textFieldTrattIrpefTs = new CurrencyFormattedTextField();
			textFieldTrattIrpefTs.setEditable(false);
		}
		return textFieldTrattIrpefTs;
	}

	/**
	 * Gets the text field cong irpef.
	 *
	 * @return the text field cong irpef
	 */
	private CurrencyFormattedTextField getTextFieldCongIrpef()
	{
		// Row 5, column 1.
		if (textFieldCongIrpef == null)
		{
			textFieldCongIrpef = new CurrencyFormattedTextField();
			textFieldCongIrpef.setEditable(false);
		}
		return textFieldCongIrpef;
	}

	/**
	 * Gets the text field comp netto.
	 *
	 * @return the text field comp netto
	 */
	private CurrencyFormattedTextField getTextFieldCompNetto()
	{
		// Row 6, column 1; the only field written through setMoney rather than setBigDecimal.
		if (textFieldCompNetto == null)
		{
			textFieldCompNetto = new CurrencyFormattedTextField();
			textFieldCompNetto.setEditable(false);
		}
		return textFieldCompNetto;
	}

	/**
	 * Gets the text field contrib inps dat.
	 *
	 * @return the text field contrib inps dat
	 */
	private CurrencyFormattedTextField getTextFieldContribInpsDat()
	{
		// Row 1, column 3.
		if (textFieldContribInpsDat == null)
		{
			textFieldContribInpsDat = new CurrencyFormattedTextField();
			textFieldContribInpsDat.setEditable(false);
		}
		return textFieldContribInpsDat;
	}

	/**
	 * Gets the text field contrib inail dat.
	 *
	 * @return the text field contrib inail dat
	 */
	private CurrencyFormattedTextField getTextFieldContribInailDat()
	{
		// Row 2, column 3.
		if (textFieldContribInailDat == null)
		{
			textFieldContribInailDat = new CurrencyFormattedTextField();
			textFieldContribInailDat.setEditable(false);
		}
		return textFieldContribInailDat;
	}

	/**
	 * Clear fields.
	 */
	protected void clearFields()
	{
		// Passing null to setBigDecimal empties a field. The seven calls here cover column 1, rows
		// 0 to 6; the two column 3 fields are not touched.
		this.getTextFieldCompLordo().setBigDecimal(null);

		this.getTextFieldContribInpsLav().setBigDecimal(null);
		this.getTextFieldContribInailLav().setBigDecimal(null);

		this.getTextFieldTrattIrpef().setBigDecimal(null);
		this.getTextFieldTrattIrpefTs().setBigDecimal(null);
		this.getTextFieldCongIrpef().setBigDecimal(null);

		this.getTextFieldCompNetto().setBigDecimal(null);

	}

	/**
	 * Update fields.
	 *
	 * @param pojoCedolino
	 *            the pojo cedolino
	 */
	protected void updateFields(final Cedolino pojoCedolino)
	{
		// Clearing comes first so that values from a previously shown Cedolino do not stay on
		// screen when the worker position, or one of its sub-positions, turns out to be null.
		this.clearFields();

		// pojoCedolino must not be null; a null argument throws NullPointerException here, after
		// the fields have already been cleared.
		Posizionelavoratore posLav = pojoCedolino.getPosizioneLavoratore();
		// When there is no worker position, every column 1 field stays empty after the clear.
		if (posLav != null)
		{
			// The social-security position is looked up on the worker position with the argument
			// 1. If the lookup returns null, the Inps worker field stays empty.
			Posizioneprevidenziale posPrev = posLav._getToSituazioneprevidenziale(1);
			if (posPrev != null)
			{
				// The contribution total charged to the worker goes into row 1, column 1.
				getTextFieldContribInpsLav().setBigDecimal(posPrev.getContribtotcaricolav());
			}
			// The fiscal position is looked up with the same argument 1 and handled independently
			// of the social-security one, so either can be missing without affecting the other.
			Posizionefiscale situazionefiscale = posLav._getToSituazionefiscale(1);
			if (situazionefiscale != null)
			{
				// The net tax value of the fiscal position fills the Trattenute Irpef field in row
				// 3.
				getTextFieldTrattIrpef().setBigDecimal(situazionefiscale.getImpostanetta());
			}
			getTextFieldCompLordo().setBigDecimal(null);
			// Net pay is written only inside this branch, so a Cedolino without a worker position
			// leaves it blank even if fetchTotRetribErogataNetta would return a value.
			getTextFieldCompNetto().setMoney(pojoCedolino.fetchTotRetribErogataNetta());
		}
	}
}
