/*
 * Swing panel for editing the "Inquadramento" record of the position period that the parent
 * PanelSubExInpdap exposes through getPaPosizionePeriodo. The constructor builds one grid of combo
 * boxes and formatted fields, and every control is created lazily by its own getter and then
 * reused. updateFields first blanks every control, then fills them from the stored record and
 * fills the two part-time fields from the session's subordinate position. save writes the editable
 * controls back into a record that is fetched or created from the previous one, then commits. A
 * listener on the contract combo reloads and enables the qualification combo, so the contract and
 * the qualification stay linked.
 */
package it.galrodor.paghe.gui.subordinato.exinpdap;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.InpsQualifica2;
import it.galrodor.paghe.logic.paghe.PaContratto;
import it.galrodor.paghe.logic.paghe.PaInquadramento;
import it.galrodor.paghe.logic.paghe.PaQualifica;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxPaContratto;
import it.galrodor.swing.components.comboboxes.ComboBoxPaQualifica;
import it.galrodor.swing.components.comboboxes.ComboBoxPaRegimefineservizio;
import it.galrodor.swing.components.comboboxes.ComboBoxPaTipoimpiego;
import it.galrodor.swing.components.comboboxes.ComboBoxPaTiposervizio;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelInquadramento extends MyPanelWithTitle {

	/**
	 * Source of the position period that both save and updateFields read, so it must be non-null
	 * before either is called.
	 */
	private PanelSubExInpdap panelParent = null;
	private MyPanelBase panelCenter = null;
	/**
	 * The two part-time fields are display only: they are disabled, filled from the session's
	 * position in updateFields, and never read by save.
	 */
	private MyTextField textFieldPartTimeTipo = null;
	private PercentFormattedTextField textFieldPartTimePerc = null;
	private PercentFormattedTextField textFieldPercRetrib = null;
	private PercentFormattedTextField textFieldPercAspett = null;
	/**
	 * The two school-staff fields hold weekly hours as decimals, not percentages, so they use the
	 * decimal field instead of the percent field.
	 */
	private DecimalFormattedTextField textFieldPersScolOrarioSettCompl = null;
	private DecimalFormattedTextField textFieldPersScolOrarioSettRid = null;
	private ComboBoxPaContratto comboBoxContratto = null;
	private ComboBoxPaQualifica comboBoxQualifica = null;
	private ComboBoxPaTiposervizio comboBoxTipoServizio = null;
	private ComboBoxPaTipoimpiego comboBoxTipoImpiego = null;
	private ComboBoxPaRegimefineservizio comboBoxRegime = null;
	
	/**
	 * The title is set before the centre panel is added, and the centre grid is built here eagerly
	 * through getPanelCenter rather than on first display.
	 */
	public PanelInquadramento(PanelSubExInpdap panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle("Inquadramento");
		addPanel(getPanelCenter());
	}

	/**
	 * Builds the centre grid once and returns the same panel on later calls. Rows 0 to 3 hold
	 * label and control pairs in four columns, with labels in columns 0 and 2 and controls in
	 * columns 1 and 3. For example, "Tipo impiego" sits at (0,0) with its combo at (1,0), and
	 * "Tipo servizio" sits at (2,0) with its combo at (3,0). Row 4 holds two bordered sub-panels,
	 * each two columns wide.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelCenter.setLayout(gridBagLayout);
			{
				MyLabel labelTipoImpiego = new MyLabel("Tipo impiego");
				GridBagConstraints gbc_labelTipoImpiego = new GridBagConstraints();
				gbc_labelTipoImpiego.anchor = GridBagConstraints.WEST;
				// Only row 0 uses a top inset of 10; the other rows use 5, so the first row gets
				// extra space under the panel title.
				gbc_labelTipoImpiego.insets = new Insets(10, 10, 5, 10);
				gbc_labelTipoImpiego.gridx = 0;
				gbc_labelTipoImpiego.gridy = 0;
				panelCenter.add(labelTipoImpiego, gbc_labelTipoImpiego);
			}
			{
				GridBagConstraints gbc_comboBoxTipoImpiego = new GridBagConstraints();
				gbc_comboBoxTipoImpiego.anchor = GridBagConstraints.WEST;
				gbc_comboBoxTipoImpiego.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxTipoImpiego.gridx = 1;
				gbc_comboBoxTipoImpiego.gridy = 0;
				// Controls are added through their getters, so the component placed here is the
				// same instance that clearFields, save and updateFields later use.
				panelCenter.add(getComboBoxTipoImpiego(), gbc_comboBoxTipoImpiego);
			}
			{
				MyLabel labelTipoServizio = new MyLabel("Tipo servizio");	
				GridBagConstraints gbc_labelTipoServizio = new GridBagConstraints();
				gbc_labelTipoServizio.anchor = GridBagConstraints.WEST;
				gbc_labelTipoServizio.insets = new Insets(10, 10, 5, 10);
				gbc_labelTipoServizio.gridx = 2;
				gbc_labelTipoServizio.gridy = 0;
				panelCenter.add(labelTipoServizio, gbc_labelTipoServizio);
			}
			{
				GridBagConstraints gbc_comboBoxTipoServizio = new GridBagConstraints();
				gbc_comboBoxTipoServizio.anchor = GridBagConstraints.WEST;
				gbc_comboBoxTipoServizio.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxTipoServizio.gridx = 3;
				gbc_comboBoxTipoServizio.gridy = 0;
				panelCenter.add(getComboBoxTipoServizio(), gbc_comboBoxTipoServizio);
			}
			{
				MyLabel labelContratto = new MyLabel("Contratto");
				GridBagConstraints gbc_labelContratto = new GridBagConstraints();
				gbc_labelContratto.anchor = GridBagConstraints.WEST;
				gbc_labelContratto.insets = new Insets(5, 10, 5, 10);
				gbc_labelContratto.gridx = 0;
				gbc_labelContratto.gridy = 1;
				panelCenter.add(labelContratto, gbc_labelContratto);
			}
			{
				GridBagConstraints gbc_comboBoxContratto = new GridBagConstraints();
				gbc_comboBoxContratto.anchor = GridBagConstraints.WEST;
				gbc_comboBoxContratto.insets = new Insets(5, 10, 5, 10);
				gbc_comboBoxContratto.gridx = 1;
				gbc_comboBoxContratto.gridy = 1;
				// Adding the contract combo here creates it through getComboBoxContratto, which
				// also attaches the listener that refreshes the qualification combo.
				panelCenter.add(getComboBoxContratto(), gbc_comboBoxContratto);
			}
			{
				MyLabel labelQualifica = new MyLabel("Qualifica");	
				GridBagConstraints gbc_labelQualifica = new GridBagConstraints();
				gbc_labelQualifica.anchor = GridBagConstraints.WEST;
				gbc_labelQualifica.insets = new Insets(5, 10, 5, 10);
				gbc_labelQualifica.gridx = 2;
				gbc_labelQualifica.gridy = 1;
				panelCenter.add(labelQualifica, gbc_labelQualifica);
			}
			{
				GridBagConstraints gbc_comboBoxQualifica = new GridBagConstraints();
				gbc_comboBoxQualifica.anchor = GridBagConstraints.WEST;
				gbc_comboBoxQualifica.insets = new Insets(5, 10, 5, 10);
				gbc_comboBoxQualifica.gridx = 3;
				gbc_comboBoxQualifica.gridy = 1;
				panelCenter.add(getComboBoxQualifica(), gbc_comboBoxQualifica);
			}
			{
				MyLabel labelRegime = new MyLabel("Regime fine servizio");
				GridBagConstraints gbc_labelRegime = new GridBagConstraints();
				gbc_labelRegime.anchor = GridBagConstraints.WEST;
				gbc_labelRegime.insets = new Insets(5, 10, 5, 10);
				gbc_labelRegime.gridx = 0;
				gbc_labelRegime.gridy = 2;
				panelCenter.add(labelRegime, gbc_labelRegime);				
			}
			{
				GridBagConstraints gbc_comboBoxRegime = new GridBagConstraints();
				gbc_comboBoxRegime.anchor = GridBagConstraints.WEST;
				gbc_comboBoxRegime.insets = new Insets(5, 10, 5, 10);
				gbc_comboBoxRegime.gridx = 1;
				gbc_comboBoxRegime.gridy = 2;
				panelCenter.add(getComboBoxRegime(), gbc_comboBoxRegime);
			}
			{
				MyLabel labelPercRetrib = new MyLabel("Percentuale retribuzione");
				GridBagConstraints gbc_labelPercRetrib = new GridBagConstraints();
				gbc_labelPercRetrib.anchor = GridBagConstraints.WEST;
				gbc_labelPercRetrib.insets = new Insets(5, 10, 5, 10);
				gbc_labelPercRetrib.gridx = 2;
				gbc_labelPercRetrib.gridy = 2;
				panelCenter.add(labelPercRetrib, gbc_labelPercRetrib);				
			}
			{
				GridBagConstraints gbc_textFieldPercRetrib = new GridBagConstraints();
				gbc_textFieldPercRetrib.anchor = GridBagConstraints.WEST;
				gbc_textFieldPercRetrib.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldPercRetrib.gridx = 3;
				gbc_textFieldPercRetrib.gridy = 2;
				panelCenter.add(getTextFieldPercRetrib(), gbc_textFieldPercRetrib);
			}
			{
				// This long label is the only pair on row 3, so columns 2 and 3 of that row stay
				// empty.
				MyLabel labelPercAspett = new MyLabel("Percentuale aspettativa sindacale L.300/1970");
				GridBagConstraints gbc_labelPercAspett = new GridBagConstraints();
				gbc_labelPercAspett.anchor = GridBagConstraints.WEST;
				gbc_labelPercAspett.insets = new Insets(5, 10, 5, 10);
				gbc_labelPercAspett.gridx = 0;
				gbc_labelPercAspett.gridy = 3;
				panelCenter.add(labelPercAspett, gbc_labelPercAspett);						
			}
			{
				GridBagConstraints gbc_textFieldPercAspett = new GridBagConstraints();
				gbc_textFieldPercAspett.anchor = GridBagConstraints.WEST;
				gbc_textFieldPercAspett.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldPercAspett.gridx = 1;
				gbc_textFieldPercAspett.gridy = 3;
				panelCenter.add(getTextFieldPercAspett(), gbc_textFieldPercAspett);
			}
			{
				// The part-time sub-panel takes columns 0 and 1 of row 4 (gridwidth 2). With fill
				// BOTH it stretches to the full height and width of those cells, so its border
				// lines up with the school-staff panel beside it.
				MyPanelBase panelPartTime = new MyPanelBase();
				panelPartTime.setBorderTitle("Part time");
				GridBagConstraints gbc_panelPartTime = new GridBagConstraints();
				gbc_panelPartTime.fill = GridBagConstraints.BOTH;
				gbc_panelPartTime.gridwidth = 2;
				gbc_panelPartTime.insets = new Insets(5, 10, 10, 10);
				gbc_panelPartTime.gridx= 0;
				gbc_panelPartTime.gridy = 4;
				panelCenter.add(panelPartTime, gbc_panelPartTime);
				{
					// Each sub-panel has its own GridBagLayout, so its inner gridx and gridy
					// values count from zero independently of the centre grid.
					GridBagLayout gridBagLayout_PartTime = new GridBagLayout();
					panelPartTime.setLayout(gridBagLayout_PartTime);
					{
						MyLabel labelPartTimeTipo = new MyLabel("Tipo (appendice B)");
						GridBagConstraints gbc_labelPartTimeTipo = new GridBagConstraints();
						gbc_labelPartTimeTipo.anchor = GridBagConstraints.WEST;
						gbc_labelPartTimeTipo.insets = new Insets(10, 10, 5, 10);
						gbc_labelPartTimeTipo.gridx = 0;
						gbc_labelPartTimeTipo.gridy = 0;
						panelPartTime.add(labelPartTimeTipo, gbc_labelPartTimeTipo);
					}
					{
						GridBagConstraints gbc_textFieldPartTimeTipo = new GridBagConstraints();
						gbc_textFieldPartTimeTipo.anchor = GridBagConstraints.WEST;
						gbc_textFieldPartTimeTipo.insets = new Insets(10, 10, 5, 10);
						gbc_textFieldPartTimeTipo.gridx = 1;
						gbc_textFieldPartTimeTipo.gridy = 0;
						panelPartTime.add(getTextFieldPartTimeTipo(), gbc_textFieldPartTimeTipo);
					}
					{
						MyLabel labelPartTimePerc = new MyLabel("Percentuale");
						GridBagConstraints gbc_labelPartTimePerc = new GridBagConstraints();
						// The bottom row of each sub-panel swaps the insets (top 5, bottom 10) so
						// the last row keeps space above the border.
						gbc_labelPartTimePerc.insets = new Insets(5, 10, 10, 10);
						gbc_labelPartTimePerc.anchor = GridBagConstraints.WEST;
						gbc_labelPartTimePerc.gridx = 0;
						gbc_labelPartTimePerc.gridy = 1;
						panelPartTime.add(labelPartTimePerc, gbc_labelPartTimePerc);						
					}
					{
						GridBagConstraints gbc_textFieldPartTimePerc = new GridBagConstraints();
						gbc_textFieldPartTimePerc.insets = new Insets(5, 10, 10, 10);
						gbc_textFieldPartTimePerc.anchor = GridBagConstraints.WEST;
						gbc_textFieldPartTimePerc.gridx = 1;
						gbc_textFieldPartTimePerc.gridy = 1;
						panelPartTime.add(getTextFieldPartTimePerc(), gbc_textFieldPartTimePerc);
					}
				}
			}
			{
				// Sits beside the part-time panel, starting at column 2 and also two columns wide,
				// so together the two panels cover all four columns of row 4.
				MyPanelBase panelPersScol = new MyPanelBase();
				panelPersScol.setBorderTitle("Personale scolastico");
				GridBagConstraints gbc_panelPersScol = new GridBagConstraints();
				gbc_panelPersScol.fill = GridBagConstraints.BOTH;
				gbc_panelPersScol.insets = new Insets(5, 10, 10, 10);
				gbc_panelPersScol.gridwidth = 2;
				gbc_panelPersScol.gridx = 2;
				gbc_panelPersScol.gridy = 4;
				panelCenter.add(panelPersScol, gbc_panelPersScol);
				{
					GridBagLayout gridBagLayout_PersScol = new GridBagLayout();
					panelPersScol.setLayout(gridBagLayout_PersScol);
					{
						MyLabel labelPersScolOrarioSettCompl = new MyLabel("Orario settimanale completo");
						GridBagConstraints gbc_labelPersScolOrarioSettCompl = new GridBagConstraints();
						gbc_labelPersScolOrarioSettCompl.anchor = GridBagConstraints.WEST;
						gbc_labelPersScolOrarioSettCompl.insets = new Insets(10, 10, 5, 10);
						gbc_labelPersScolOrarioSettCompl.gridx = 0;
						gbc_labelPersScolOrarioSettCompl.gridy = 0;
						panelPersScol.add(labelPersScolOrarioSettCompl, gbc_labelPersScolOrarioSettCompl);
					}
					{
						GridBagConstraints gbc_textFieldPersScolOrarioSettCompl = new GridBagConstraints();
						gbc_textFieldPersScolOrarioSettCompl.anchor = GridBagConstraints.WEST;
						gbc_textFieldPersScolOrarioSettCompl.insets = new Insets(10, 10, 5, 10);
						gbc_textFieldPersScolOrarioSettCompl.gridx = 1;
						gbc_textFieldPersScolOrarioSettCompl.gridy = 0;
						panelPersScol.add(getTextFieldPersScolOrarioSettCompl(), gbc_textFieldPersScolOrarioSettCompl);
					}
					{
						MyLabel labelPersScolOrarioSettRid = new MyLabel("Orario settimanale personale ridotto");
						GridBagConstraints gbc_labelPersScolOrarioSettRid = new GridBagConstraints();
						gbc_labelPersScolOrarioSettRid.anchor = GridBagConstraints.WEST;
						gbc_labelPersScolOrarioSettRid.insets = new Insets(5, 10, 10, 10);
						gbc_labelPersScolOrarioSettRid.gridx = 0;
						gbc_labelPersScolOrarioSettRid.gridy = 1;
						panelPersScol.add(labelPersScolOrarioSettRid, gbc_labelPersScolOrarioSettRid);						
					}
					{
						GridBagConstraints gbc_textFieldPersScolOrarioSettRid = new GridBagConstraints();
						gbc_textFieldPersScolOrarioSettRid.anchor = GridBagConstraints.WEST;
						gbc_textFieldPersScolOrarioSettRid.insets = new Insets(5, 10, 10, 10);
						gbc_textFieldPersScolOrarioSettRid.gridx = 1;
						gbc_textFieldPersScolOrarioSettRid.gridy = 1;
						panelPersScol.add(getTextFieldPersScolOrarioSettRid(), gbc_textFieldPersScolOrarioSettRid);
					}
				}
			}
		}
		return panelCenter;
	}

	/**
	 * Blanks every control, including the disabled part-time ones. If the new position is not
	 * part-time, or has no record, no values from the previously shown position remain on screen.
	 */
	private void clearFields(){
		getComboBoxTipoImpiego().reset();
		getComboBoxTipoServizio().reset();
		getComboBoxContratto().reset();
		getComboBoxQualifica().reset();
		getComboBoxRegime().reset();
		getTextFieldPercRetrib().clear();
		getTextFieldPercAspett().clear();
		getTextFieldPartTimeTipo().clear();
		getTextFieldPartTimePerc().clear();
		getTextFieldPersScolOrarioSettCompl().clear();
		getTextFieldPersScolOrarioSettRid().clear();
	}		

	/**
	 * Saving always targets a record for the current period, created from the preceding one when
	 * missing. When getOrCreateDaPrecedente returns null, nothing is written and no commit
	 * happens. The part-time fields are not copied because they belong to the position, not to
	 * this record.
	 */
	protected void save() {
		PaInquadramento inquad = PaInquadramento.getOrCreateDaPrecedente(panelParent.getPaPosizionePeriodo());
		if (inquad != null) {
			// The contract comes through getPaContrattoSel, the same accessor the listener uses,
			// so save stores exactly the contract that drove the current qualification list.
			inquad.setToPaContratto(getPaContrattoSel());
			inquad.setToPaQualifica(getComboBoxQualifica().getPaQualifica());
			inquad.setToRegimeFineServ(getComboBoxRegime().getPaRegimefineservizio());
			inquad.setToTipoImpiego(getComboBoxTipoImpiego().getPaTipoimpiego());
			inquad.setToTipoServizio(getComboBoxTipoServizio().getPaTipoServizio());
			inquad.setOresettpersscuolac(getTextFieldPersScolOrarioSettCompl().getBigDecimal());
			inquad.setOresettpersscuolar(getTextFieldPersScolOrarioSettRid().getBigDecimal());
			inquad.setPercaspettativa(getTextFieldPercAspett().getBigDecimal());
			inquad.setPercretribuzione(getTextFieldPercRetrib().getBigDecimal());
			// The commit runs only after all the setters, so the whole record is written in one
			// commit rather than field by field.
			CayennePoConnection.myCommit(0);					
		}
	}

	/**
	 * Fields are cleared before the lookup, so when no record exists for the period the panel is
	 * left fully empty instead of showing old data. Unlike save, this uses get, so viewing a
	 * period never creates a record.
	 */
	protected void updateFields() {
		clearFields();
		PaInquadramento inquad = PaInquadramento.get(panelParent.getPaPosizionePeriodo());
		if (inquad != null) {
			// The part-time values come from the session's current subordinate position, not from
			// the record, which is why they are shown only here and ignored by save.
			Posizionesubordinato posSub = Global.session.getPosizioneSub();
			InpsQualifica2 q2 = posSub.getToInpsQualifica2();
			// The part-time fields stay blank, as cleared above, when the position has no second
			// INPS qualification or that qualification is not part-time.
			if (q2 != null && q2.isPartTime()) {
				getTextFieldPartTimeTipo().setText(q2.getSiglaPartTime(false));
				getTextFieldPartTimePerc().setBigDecimal(posSub.getParttimeorario());
			}
			getComboBoxRegime().setPaRegimefineservizio(inquad.getToRegimeFineServ());
			getComboBoxTipoImpiego().setPaTipoimpiego(inquad.getToTipoImpiego());
			getComboBoxTipoServizio().setPaTipoServizio(inquad.getToTipoServizio());
			// The contract is set before the qualification. If setting the contract fires the
			// combo's action event, the listener reloads the qualification list, and setting the
			// qualification afterwards keeps that reload from wiping the selection.
			getComboBoxContratto().setPaContratto(inquad.getToPaContratto());
			getComboBoxQualifica().setPaQualifica(inquad.getToPaQualifica());
			getTextFieldPercRetrib().setBigDecimal(inquad.getPercretribuzione());
			getTextFieldPercAspett().setBigDecimal(inquad.getPercaspettativa());
			getTextFieldPersScolOrarioSettCompl().setBigDecimal(inquad.getOresettpersscuolac());
			getTextFieldPersScolOrarioSettRid().setBigDecimal(inquad.getOresettpersscuolar());
		}		
	}

	/**
	 * Returns the contract currently chosen in the combo, which can be null when none is selected;
	 * the listener below handles that case explicitly.
	 */
	protected PaContratto getPaContrattoSel() {
		return getComboBoxContratto().getPaContratto();
	}
	
	private MyTextField getTextFieldPartTimeTipo(){
		if (textFieldPartTimeTipo == null) {
			textFieldPartTimeTipo = new MyTextField();
			// Disabled because its value is read from the session's position, not typed by the
			// user.
			textFieldPartTimeTipo.setEnabled(false);
		}
		return textFieldPartTimeTipo;		
	}
	
	private PercentFormattedTextField getTextFieldPartTimePerc(){
		if (textFieldPartTimePerc == null) {
			textFieldPartTimePerc = new PercentFormattedTextField();
			// Disabled for the same reason as the part-time type field: the percentage comes from
			// the position's part-time hours.
			textFieldPartTimePerc.setEnabled(false);
		}
		return textFieldPartTimePerc;		
	}
	
	/**
	 * Created on first use and then reused, so the layout, clearFields, save and updateFields all
	 * work on one instance; the remaining getters follow the same pattern.
	 */
	private PercentFormattedTextField getTextFieldPercRetrib() {
		if (textFieldPercRetrib == null) {
			textFieldPercRetrib = new PercentFormattedTextField();
		}
		return textFieldPercRetrib;
	}
	
	private PercentFormattedTextField getTextFieldPercAspett() {
		if (textFieldPercAspett == null) {
			textFieldPercAspett = new PercentFormattedTextField();
		}
		return textFieldPercAspett;
	}

	private DecimalFormattedTextField getTextFieldPersScolOrarioSettCompl(){
		if (textFieldPersScolOrarioSettCompl == null) {
			textFieldPersScolOrarioSettCompl = new DecimalFormattedTextField();
		}
		return textFieldPersScolOrarioSettCompl;		
	}

	private DecimalFormattedTextField getTextFieldPersScolOrarioSettRid(){
		if (textFieldPersScolOrarioSettRid == null) {
			textFieldPersScolOrarioSettRid = new DecimalFormattedTextField();
		}
		return textFieldPersScolOrarioSettRid;		
	}

	/**
	 * Its contents depend on the contract, so it is loaded only by the contract listener, never at
	 * creation time.
	 */
	private ComboBoxPaQualifica getComboBoxQualifica(){
		if (comboBoxQualifica == null) {
			comboBoxQualifica = new ComboBoxPaQualifica();
		}
		return comboBoxQualifica;		
	}

	/**
	 * The listener is attached once, when the combo is first created, so it is never registered
	 * twice even though this getter is called repeatedly.
	 */
	private ComboBoxPaContratto getComboBoxContratto(){
		if (comboBoxContratto == null) {
			comboBoxContratto = new ComboBoxPaContratto();
			// Reload the qualifications whenever the selected contract changes
			comboBoxContratto.addActionListener(new ActionListener() {					
				public void actionPerformed(ActionEvent e) {
					PaContratto contratto = getPaContrattoSel();
					// getAll is passed the contract even when it is null. What list comes back in
					// that case depends on PaQualifica.
					getComboBoxQualifica().load(PaQualifica.getAll(contratto));
					// With no contract selected the qualification combo is disabled, so a
					// qualification cannot be picked without a contract.
					getComboBoxQualifica().setEnabled(contratto != null);
				}
			});
		}
		return comboBoxContratto;		
	}
	
	private ComboBoxPaTiposervizio getComboBoxTipoServizio(){
		if (comboBoxTipoServizio == null) {
			comboBoxTipoServizio = new ComboBoxPaTiposervizio();
		}
		return comboBoxTipoServizio;		
	}

	private ComboBoxPaTipoimpiego getComboBoxTipoImpiego(){
		if (comboBoxTipoImpiego == null) {
			comboBoxTipoImpiego = new ComboBoxPaTipoimpiego();
		}
		return comboBoxTipoImpiego;		
	}
	
	/**
	 * The regime combo is read and written like the other lookup combos: set from the record in
	 * updateFields and read back in save.
	 */
	private ComboBoxPaRegimefineservizio getComboBoxRegime(){
		if (comboBoxRegime == null) {
			comboBoxRegime = new ComboBoxPaRegimefineservizio();
		}
		return comboBoxRegime;		
	}

}
