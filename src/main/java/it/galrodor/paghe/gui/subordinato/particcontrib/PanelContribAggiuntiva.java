/*
 * Edits the single contribuzione aggiuntiva record tied to the dato retributivo selected in
 * another panel, through four currency fields: imponibile and contribution, plus the
 * regolarizzazione amount and the recovered amount inside a titled sub-panel. updateFields clears
 * the fields and fills them from DrContribaggiuntiva.get. save writes all four values back when at
 * least one is positive, and deletes the record otherwise. Both reading and writing follow the
 * externally selected dato retributivo, and save also needs an editable subordinate position from
 * the global session.
 */
package it.galrodor.paghe.gui.subordinato.particcontrib;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.DrContribaggiuntiva;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.labels.MyLabelToolTipButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;

public class PanelContribAggiuntiva extends MyPanelWithSave {

	private MyPanelBase panelCenter = null;
	private CurrencyFormattedTextField textFieldImponibile;
	private CurrencyFormattedTextField textFieldContrib;
	private CurrencyFormattedTextField textFieldRegolarizzazImporto;
	private CurrencyFormattedTextField textFieldRegolarizzazImportoRec;

	public PanelContribAggiuntiva() {
		super();
		this.setTitle("Contribuzione aggiuntiva");
		this.addPanel(getPanelCenter());
	}

	/**
	 * Builds the form lazily as a two-column grid. Column 0 holds labels with tooltip buttons and
	 * column 1 the currency fields; at row 2 a nested panel spans both columns and lays out the
	 * two regolarizzazione fields in its own two-row grid.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			{
				MyLabelToolTipButton labelImponibile = new MyLabelToolTipButton("Imponibile");
				// The HTML tooltip marks this amount as included in the DatiRetributivi
				// Imponibile. The next label's tooltip marks the contribution as not included in
				// Contributo.
				labelImponibile.setToolTipText("Importo dell’imponibile soggetto a contribuzione aggiuntiva 1%.<br/>Tale importo è \u201cun di cui\u201d del valore indicato nell’elemento <i>Imponibile</i> di <i>DatiRetributivi</i>");
				GridBagConstraints gbc_labelImponibile = new GridBagConstraints();
				gbc_labelImponibile.anchor = GridBagConstraints.WEST;
				gbc_labelImponibile.insets = new Insets(10, 10, 5, 10);
				gbc_labelImponibile.gridx = 0;
				gbc_labelImponibile.gridy = 0;
				panelCenter.add(labelImponibile, gbc_labelImponibile);
			}
			{
				GridBagConstraints gbc_textFieldImponibile = new GridBagConstraints();
				// Zero weight and no fill keep the field at its preferred width instead of
				// stretching with the panel.
				gbc_textFieldImponibile.weightx = 0.0;
				gbc_textFieldImponibile.fill = GridBagConstraints.NONE;
				gbc_textFieldImponibile.anchor = GridBagConstraints.WEST;
				gbc_textFieldImponibile.insets = new Insets(10, 10, 5, 10);
				gbc_textFieldImponibile.gridx = 1;
				gbc_textFieldImponibile.gridy = 0;
				panelCenter.add(getTextFieldImponibile(), gbc_textFieldImponibile);
			}
			{
				MyLabelToolTipButton labelContrib = new MyLabelToolTipButton("Contribuzione");
				labelContrib.setToolTipText("Importo della contribuzione aggiuntiva dell’1%.<br/>Tale importo <b>NON</b> è \u201cun di cui\u201d del valore indicato nell’elemento <i>Contributo</i> di <i>DatiRetributivi</i>");
				GridBagConstraints gbc_labelContrib = new GridBagConstraints();
				gbc_labelContrib.anchor = GridBagConstraints.WEST;
				gbc_labelContrib.insets = new Insets(5, 10, 5, 10);
				gbc_labelContrib.gridx = 0;
				gbc_labelContrib.gridy = 1;
				panelCenter.add(labelContrib, gbc_labelContrib);
			}
			{
				GridBagConstraints gbc_textFieldContrib = new GridBagConstraints();
				gbc_textFieldContrib.weightx = 0.0;
				gbc_textFieldContrib.fill = GridBagConstraints.NONE;
				gbc_textFieldContrib.anchor = GridBagConstraints.WEST;
				gbc_textFieldContrib.insets = new Insets(5, 10, 5, 10);
				gbc_textFieldContrib.gridx = 1;
				gbc_textFieldContrib.gridy = 1;
				panelCenter.add(getTextFieldContrib(), gbc_textFieldContrib);
			}
			{
				MyPanelBase panelRegolarizz = new MyPanelBase();
				panelRegolarizz.setBorderTitle("Regolarizzazione");
				GridBagConstraints gbc_panelRegolarizz = new GridBagConstraints();
				gbc_panelRegolarizz.insets = new Insets(5, 10, 10, 10);
				gbc_panelRegolarizz.anchor = GridBagConstraints.WEST;
				// Spanning both columns places the sub-panel under the label and field columns.
				// Its own GridBagLayout sizes its inner columns apart from the outer grid.
				gbc_panelRegolarizz.gridwidth = 2;
				gbc_panelRegolarizz.gridx = 0;
				gbc_panelRegolarizz.gridy = 2;
				panelCenter.add(panelRegolarizz, gbc_panelRegolarizz);
				GridBagLayout gbl_panelRegolarizz = new GridBagLayout();
				panelRegolarizz.setLayout(gbl_panelRegolarizz);
				{
					MyLabelToolTipButton labelRegolarizzazImporto = new MyLabelToolTipButton("Importo regolarizzazione");
					labelRegolarizzazImporto.setToolTipText("Importo della regolarizzazione della contribuzione aggiuntiva.");
					GridBagConstraints gbc_labelRegolarizzazImporto = new GridBagConstraints();
					gbc_labelRegolarizzazImporto.anchor = GridBagConstraints.WEST;
					gbc_labelRegolarizzazImporto.insets = new Insets(10, 10, 5, 10);
					gbc_labelRegolarizzazImporto.gridx = 0;
					gbc_labelRegolarizzazImporto.gridy = 0;
					panelRegolarizz.add(labelRegolarizzazImporto, gbc_labelRegolarizzazImporto);
				}
				{
					GridBagConstraints gbc_textFieldRegolarizzazImporto = new GridBagConstraints();
					gbc_textFieldRegolarizzazImporto.weightx = 0.0;
					gbc_textFieldRegolarizzazImporto.fill = GridBagConstraints.NONE;
					gbc_textFieldRegolarizzazImporto.anchor = GridBagConstraints.WEST;
					gbc_textFieldRegolarizzazImporto.insets = new Insets(10, 10, 5, 10);
					gbc_textFieldRegolarizzazImporto.gridx = 1;
					gbc_textFieldRegolarizzazImporto.gridy = 0;
					panelRegolarizz.add(getTextFieldRegolarizzazImporto(), gbc_textFieldRegolarizzazImporto);
				}
				{
					MyLabelToolTipButton labelRegolarizzazImportoRec = new MyLabelToolTipButton("Importo recuperato");
					labelRegolarizzazImportoRec.setToolTipText("Importo del recupero della contribuzione aggiuntiva dell’1%.");
					GridBagConstraints gbc_labelRegolarizzazImportoRec = new GridBagConstraints();
					gbc_labelRegolarizzazImportoRec.anchor = GridBagConstraints.WEST;
					gbc_labelRegolarizzazImportoRec.insets = new Insets(5, 10, 10, 10);
					gbc_labelRegolarizzazImportoRec.gridx = 0;
					gbc_labelRegolarizzazImportoRec.gridy = 1;
					panelRegolarizz.add(labelRegolarizzazImportoRec, gbc_labelRegolarizzazImportoRec);
				}
				{
					GridBagConstraints gbc_textFieldRegolarizzazImportoRec = new GridBagConstraints();
					gbc_textFieldRegolarizzazImportoRec.weightx = 0.0;
					gbc_textFieldRegolarizzazImportoRec.insets = new Insets(5, 10, 10, 10);
					gbc_textFieldRegolarizzazImportoRec.fill = GridBagConstraints.NONE;
					gbc_textFieldRegolarizzazImportoRec.anchor = GridBagConstraints.WEST;
					gbc_textFieldRegolarizzazImportoRec.gridx = 1;
					gbc_textFieldRegolarizzazImportoRec.gridy = 1;
					panelRegolarizz.add(getTextFieldRegolarizzazImportoRec(), gbc_textFieldRegolarizzazImportoRec);
				}
			}			
		}
		return panelCenter;
	}

	/**
	 * Each field getter creates its component on first call and returns that same instance
	 * afterwards, so the layout, updateFields and save all work on one component per field.
	 */
	private CurrencyFormattedTextField getTextFieldImponibile() {
		if (textFieldImponibile == null) {
			textFieldImponibile = new CurrencyFormattedTextField();
		}
		return textFieldImponibile;
	}

	private CurrencyFormattedTextField getTextFieldContrib() {
		if (textFieldContrib == null) {
			textFieldContrib = new CurrencyFormattedTextField();
		}
		return textFieldContrib;
	}

	private CurrencyFormattedTextField getTextFieldRegolarizzazImporto() {
		if (textFieldRegolarizzazImporto == null) {
			textFieldRegolarizzazImporto = new CurrencyFormattedTextField();
		}
		return textFieldRegolarizzazImporto;
	}

	private CurrencyFormattedTextField getTextFieldRegolarizzazImportoRec() {
		if (textFieldRegolarizzazImportoRec == null) {
			textFieldRegolarizzazImportoRec = new CurrencyFormattedTextField();
		}
		return textFieldRegolarizzazImportoRec;
	}

	/**
	 * With a null argument or no stored record, every field stays empty as clearFields left it.
	 */
	public void updateFields(Datoretributivo datoRetrib) {
		// Clearing first keeps values from the previously shown dato retributivo out of the form.
		this.clearFields();
		if (datoRetrib != null) {
			DrContribaggiuntiva contribAgg = DrContribaggiuntiva.get(datoRetrib);
			if(contribAgg != null) {
				this.getTextFieldImponibile().setBigDecimal(contribAgg.getContrib1percentoimpctragg());
				this.getTextFieldContrib().setBigDecimal(contribAgg.getContrib1percentocontribaggcorr());
				this.getTextFieldRegolarizzazImporto().setBigDecimal(contribAgg.getRegolarizz1percentocontribagg());
				this.getTextFieldRegolarizzazImportoRec().setBigDecimal(contribAgg.getRegolarizz1percentorecaggreg());
			}
		}
	}

	private void clearFields() {
		this.getTextFieldImponibile().clear();
		this.getTextFieldContrib().clear();
		this.getTextFieldRegolarizzazImporto().clear();
		this.getTextFieldRegolarizzazImportoRec().clear();
	}

	/**
	 * Reads the selection at call time from the dato retributivo panel, so save targets whatever
	 * is selected there when it runs.
	 */
	public Datoretributivo getDatoRetributivoSelezionato() {
		return Global.panelsManager.getJPanelDatoRetributivo().getDatoRetributivoSelezionato();
	}

	/**
	 * Nothing happens unless a dato retributivo is selected and the session's subordinate position
	 * exists and passes checkEditable.
	 */
	protected void save() {
		
		Datoretributivo datoRetrib = getDatoRetributivoSelezionato();
		Posizionesubordinato posSub = getPosizionesSub();

		if ((datoRetrib != null) && (posSub != null) && posSub.checkEditable()) {		
			BigDecimal bd1 = this.getTextFieldImponibile().getBigDecimal();
			BigDecimal bd2 = this.getTextFieldContrib().getBigDecimal();
			BigDecimal bd3 = this.getTextFieldRegolarizzazImporto().getBigDecimal();
			BigDecimal bd4 = this.getTextFieldRegolarizzazImportoRec().getBigDecimal();

			// One positive value is enough to keep the record, and then all four values are stored
			// as read, zero or empty ones included. For example, imponibile 0, an empty
			// contribution, regolarizzazione 12.50 and an empty recovered amount save a record
			// whose only positive amount is 12.50. If no value is greater than zero per MathUtils,
			// the record is deleted.
			if ((MathUtils.isGreaterThanZero(bd1)) || (MathUtils.isGreaterThanZero(bd2)) || (MathUtils.isGreaterThanZero(bd3))
					|| (MathUtils.isGreaterThanZero(bd4))) {
				DrContribaggiuntiva contribAgg = DrContribaggiuntiva.getOrCreate(datoRetrib); // update/create
				contribAgg.setContrib1percentoimpctragg(bd1);
				contribAgg.setContrib1percentocontribaggcorr(bd2);
				contribAgg.setRegolarizz1percentocontribagg(bd3);
				contribAgg.setRegolarizz1percentorecaggreg(bd4);				
				// The commit persists the four values just set on the record.
				CayennePoConnection.myCommit(0);
			} else {
				DrContribaggiuntiva.delete(datoRetrib);
			}
		}
	}
	
	/**
	 * Supplies the position whose checkEditable result decides whether save may write.
	 */
	private Posizionesubordinato getPosizionesSub(){
		return Global.session.getPosizioneSub();
	}
}
