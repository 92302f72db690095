/*
 * Shows and edits one SpDatoretribuzione record tied to the session's current Datoretributivo, in
 * a Swing form of labelled combo boxes, text fields and currency fields. The constructor builds
 * the layout once through getPanelCenter, and every widget comes from a lazy getter, so the layout
 * code, update, clearFields and save all work on the same instances. update empties the form,
 * reloads the record if one exists, and enables the tipo rapporto combo only when the worker's
 * SpProfilolavoratore allows it. save takes one of two paths, chosen by isExEnpalsOrTroupe on the
 * subordinato: it writes every widget into the record (creating it if needed) and commits, or it
 * removes the record. Either way it then calls update so the form matches what is stored.
 */
package it.galrodor.paghe.gui.subordinato.exenpals;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.SpDatoretribuzione;
import it.galrodor.paghe.logic.paghe.SpProfilolavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxSpAgevolazione;
import it.galrodor.swing.components.comboboxes.ComboBoxSpAliquota;
import it.galrodor.swing.components.comboboxes.ComboBoxSpQualifica;
import it.galrodor.swing.components.comboboxes.ComboBoxSpTiporapportolav;
import it.galrodor.swing.components.comboboxes.ComboBoxSpTiporetribuzione;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

/**
 * Has no data of its own beyond its widgets: the record is looked up again from Global.session on
 * every update and save, so the panel always follows the session's current selection.
 */
public class PanelSubExEnpals extends MyPanelWithSave {

	/**
	 * Created on the first call to getPanelCenter and reused afterwards, so the grid is built only
	 * once.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Display-only field for the record's date range; save never reads it back.
	 */
	private MyTextField textFieldPeriodo = null;
	private MyTextField textFieldNumGiorniLav = null;
	private ComboBoxSpQualifica comboBoxQualifica = null;
	private ComboBoxSpTiporapportolav comboBoxTipoRapp = null;
	private ComboBoxSpTiporetribuzione comboBoxTipoRetribuzione = null;
	private ComboBoxSpAliquota comboBoxCodAliquota = null;
	private ComboBoxSpAgevolazione comboBoxAgevCod = null;
	/**
	 * Unlike its neighbours it has no explicit initializer, but a Java field defaults to null, so
	 * the lazy getter still creates it on first use.
	 */
	private CurrencyFormattedTextField textFieldImportoRetrib;
	private CurrencyFormattedTextField textFieldTrattPens = null;
	private CurrencyFormattedTextField textFieldAgevImporto = null;
	private CurrencyFormattedTextField textFieldContribSol = null;
	private CurrencyFormattedTextField textFieldContribAgg = null;
	private CurrencyFormattedTextField textFieldContribNorm = null;
	private MyTextField textFieldCodBrano = null;
	
	/**
	 * update appends Global.session.getTitleForPosizioneSubordinato() to this prefix, so the
	 * constructor's plain title is replaced once data is loaded.
	 */
	private static final String TITLE_TOP = "Ex Enpals";
	 
	/**
	 * Builds the widgets but loads no data; a caller must invoke update before the fields show the
	 * current record.
	 */
	public PanelSubExEnpals() {		
		super();
		setTitle(TITLE_TOP);		
		addPanel(getPanelCenter());
	}

	/**
	 * Lays out label/value pairs in four columns: label at gridx 0 or 2, its widget at gridx 1 or
	 * 3, every cell anchored WEST. Rows 0 to 4 hold the single fields. Row 5 holds two bordered
	 * sub-panels, each spanning two columns: Agevolazione at gridx 0 covers columns 0-1, and
	 * Contributo at gridx 2 covers columns 2-3. The first row gets a top inset of 10 and later
	 * rows 5, which gives extra space above the grid.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);	
			MyLabel labelQualifica = new MyLabel("Qualifica");
			GridBagConstraints gbc_labelQualifica = new GridBagConstraints();
			gbc_labelQualifica.anchor = GridBagConstraints.WEST;	
			gbc_labelQualifica.insets = new Insets(10, 10, 5, 10);
			gbc_labelQualifica.gridx = 0;
			gbc_labelQualifica.gridy = 0;
			panelCenter.add(labelQualifica, gbc_labelQualifica);
			GridBagConstraints gbc_comboBoxQualifica = new GridBagConstraints();
			gbc_comboBoxQualifica.anchor = GridBagConstraints.WEST;
			gbc_comboBoxQualifica.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxQualifica.gridx = 1;
			gbc_comboBoxQualifica.gridy = 0;
			panelCenter.add(getComboBoxQualifica(), gbc_comboBoxQualifica);
			MyLabel labelTipoRapporto = new MyLabel("Tipo rapporto");
			GridBagConstraints gbc_labelTipoRapporto = new GridBagConstraints();
			gbc_labelTipoRapporto.anchor = GridBagConstraints.WEST;
			gbc_labelTipoRapporto.insets = new Insets(10, 10, 5, 10);
			gbc_labelTipoRapporto.gridx = 2;
			gbc_labelTipoRapporto.gridy = 0;
			panelCenter.add(labelTipoRapporto, gbc_labelTipoRapporto);
			GridBagConstraints gbc_comboBoxTipoRapp = new GridBagConstraints();
			gbc_comboBoxTipoRapp.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoRapp.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoRapp.gridx = 3;
			gbc_comboBoxTipoRapp.gridy = 0;
			panelCenter.add(getComboBoxTipoRapp(), gbc_comboBoxTipoRapp);
			MyLabel labelTipoRetribuzione = new MyLabel("Tipo retribuzione");
			GridBagConstraints gbc_labelTipoRetribuzione = new GridBagConstraints();
			gbc_labelTipoRetribuzione.anchor = GridBagConstraints.WEST;
			gbc_labelTipoRetribuzione.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoRetribuzione.gridx = 0;
			gbc_labelTipoRetribuzione.gridy = 1;
			panelCenter.add(labelTipoRetribuzione, gbc_labelTipoRetribuzione);
			GridBagConstraints gbc_comboBoxTipoRetribuzione = new GridBagConstraints();
			gbc_comboBoxTipoRetribuzione.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoRetribuzione.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoRetribuzione.gridx = 1;
			gbc_comboBoxTipoRetribuzione.gridy = 1;
			panelCenter.add(getComboBoxTipoRetribuzione(), gbc_comboBoxTipoRetribuzione);
			MyLabel labelCodAliquota = new MyLabel("Codice aliquota");
			GridBagConstraints gbc_labelCodAliquota = new GridBagConstraints();
			gbc_labelCodAliquota.anchor = GridBagConstraints.WEST;
			gbc_labelCodAliquota.insets = new Insets(5, 10, 5, 10);
			gbc_labelCodAliquota.gridx = 2;
			gbc_labelCodAliquota.gridy = 1;
			panelCenter.add(labelCodAliquota, gbc_labelCodAliquota);
			GridBagConstraints gbc_comboBoxCodAliquota = new GridBagConstraints();
			gbc_comboBoxCodAliquota.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCodAliquota.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxCodAliquota.gridx = 3;
			gbc_comboBoxCodAliquota.gridy = 1;
			panelCenter.add(getComboBoxCodAliquota(), gbc_comboBoxCodAliquota);
			MyLabel labelImportoRetrib = new MyLabel("Importo retribuzione");
			GridBagConstraints gbc_labelImportoRetrib = new GridBagConstraints();
			gbc_labelImportoRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelImportoRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelImportoRetrib.gridx = 0;
			gbc_labelImportoRetrib.gridy = 2;
			panelCenter.add(labelImportoRetrib, gbc_labelImportoRetrib);
			GridBagConstraints gbc_text_field_importo_retrib = new GridBagConstraints();
			gbc_text_field_importo_retrib.anchor = GridBagConstraints.WEST;
			gbc_text_field_importo_retrib.insets = new Insets(5, 10, 5, 10);
			gbc_text_field_importo_retrib.gridx = 1;
			gbc_text_field_importo_retrib.gridy = 2;
			panelCenter.add(getTextFieldImportoRetrib(), gbc_text_field_importo_retrib);
			MyLabel labelTrattPens = new MyLabel("Trattenute pensioni");
			GridBagConstraints gbc_labelTrattPens = new GridBagConstraints();
			gbc_labelTrattPens.anchor = GridBagConstraints.WEST;
			gbc_labelTrattPens.insets = new Insets(5, 10, 5, 10);
			gbc_labelTrattPens.gridx = 2;
			gbc_labelTrattPens.gridy = 2;
			panelCenter.add(labelTrattPens, gbc_labelTrattPens);
			GridBagConstraints gbc_textFieldTrattPens = new GridBagConstraints();
			gbc_textFieldTrattPens.anchor = GridBagConstraints.WEST;
			gbc_textFieldTrattPens.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTrattPens.gridx = 3;
			gbc_textFieldTrattPens.gridy = 2;
			panelCenter.add(getTextFieldTrattPens(), gbc_textFieldTrattPens);
			// Row 3: codice brano on the left, the read-only period on the right.
			MyLabel labelCodBrano = new MyLabel("Codice brano");
			GridBagConstraints gbc_labelCodBrano = new GridBagConstraints();
			gbc_labelCodBrano.anchor = GridBagConstraints.WEST;
			gbc_labelCodBrano.insets = new Insets(5, 10, 5, 10);
			gbc_labelCodBrano.gridx = 0;
			gbc_labelCodBrano.gridy = 3;
			panelCenter.add(labelCodBrano, gbc_labelCodBrano);
			GridBagConstraints gbc_text_field_cod_brano = new GridBagConstraints();
			gbc_text_field_cod_brano.anchor = GridBagConstraints.WEST;
			gbc_text_field_cod_brano.insets = new Insets(5, 10, 5, 10);
			gbc_text_field_cod_brano.gridx = 1;
			gbc_text_field_cod_brano.gridy = 3;
			panelCenter.add(getTextFieldCodBrano(), gbc_text_field_cod_brano);
			MyLabel labelPeriodo = new MyLabel("Periodo");
			GridBagConstraints gbc_labelPeriodo = new GridBagConstraints();
			gbc_labelPeriodo.insets = new Insets(5, 10, 5, 10);
			gbc_labelPeriodo.anchor = GridBagConstraints.WEST;
			gbc_labelPeriodo.gridx = 2;
			gbc_labelPeriodo.gridy = 3;
			panelCenter.add(labelPeriodo, gbc_labelPeriodo);
			GridBagConstraints gbc_combo_box = new GridBagConstraints();
			gbc_combo_box.anchor = GridBagConstraints.WEST;
			gbc_combo_box.insets = new Insets(5, 10, 5, 10);
			gbc_combo_box.gridx = 3;
			gbc_combo_box.gridy = 3;
			panelCenter.add(getTextFieldPeriodo(), gbc_combo_box);
			// Row 4 has only the left pair, so columns 2-3 stay empty on that line.
			MyLabel labelNumGiorniLav = new MyLabel("Numero giorni lavorati");
			GridBagConstraints gbc_labelNumGiorniLav = new GridBagConstraints();
			gbc_labelNumGiorniLav.insets = new Insets(5, 10, 5, 10);
			gbc_labelNumGiorniLav.anchor = GridBagConstraints.WEST;
			gbc_labelNumGiorniLav.gridx = 0;
			gbc_labelNumGiorniLav.gridy = 4;
			panelCenter.add(labelNumGiorniLav, gbc_labelNumGiorniLav);			
			GridBagConstraints gbc_textFieldNumGiorniLav = new GridBagConstraints();
			gbc_textFieldNumGiorniLav.anchor = GridBagConstraints.WEST;
			gbc_textFieldNumGiorniLav.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldNumGiorniLav.gridx = 1;
			gbc_textFieldNumGiorniLav.gridy = 4;
			panelCenter.add(getTextFieldNumGiorniLav(), gbc_textFieldNumGiorniLav);			
			// Sub-panel for the agevolazione code and amount, stretched horizontally across its
			// two grid columns.
			MyPanelBase panelAgev = new MyPanelBase();
			panelAgev.setBorderTitle("Agevolazione");
			GridBagConstraints gbc_panelAgev = new GridBagConstraints();
			gbc_panelAgev.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelAgev.gridwidth = 2;
			gbc_panelAgev.insets = new Insets(5, 10, 10, 10);
			gbc_panelAgev.gridx = 0;
			gbc_panelAgev.gridy = 5;
			panelCenter.add(panelAgev, gbc_panelAgev);			
			// The sub-panel gets its own GridBagLayout before its children are added; children
			// must be added after this point, because constraints passed to add are handed to the
			// layout present at that moment.
			GridBagLayout gbl_panelAgev = new GridBagLayout();			
			panelAgev.setLayout(gbl_panelAgev);
			// Inside the sub-panel the grid restarts at gridx 0 and gridy 0, independent of the
			// outer panel's coordinates.
			MyLabel labelAgevCod = new MyLabel("Codice");
			GridBagConstraints gbc_labelAgevCod = new GridBagConstraints();
			gbc_labelAgevCod.anchor = GridBagConstraints.WEST;
			gbc_labelAgevCod.insets = new Insets(10, 10, 5, 10);
			gbc_labelAgevCod.gridx = 0;
			gbc_labelAgevCod.gridy = 0;
			panelAgev.add(labelAgevCod, gbc_labelAgevCod);
			GridBagConstraints gbc_comboBoxAgevCod = new GridBagConstraints();
			gbc_comboBoxAgevCod.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAgevCod.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxAgevCod.gridx = 1;
			gbc_comboBoxAgevCod.gridy = 0;
			panelAgev.add(getComboBoxAgevCod(), gbc_comboBoxAgevCod);
			MyLabel labelAgevImporto = new MyLabel("Importo agevolato");
			GridBagConstraints gbc_labelAgevImporto = new GridBagConstraints();			
			gbc_labelAgevImporto.anchor = GridBagConstraints.WEST;
			gbc_labelAgevImporto.insets = new Insets(5, 10, 10, 10);
			gbc_labelAgevImporto.gridx = 0;
			gbc_labelAgevImporto.gridy = 1;
			panelAgev.add(labelAgevImporto, gbc_labelAgevImporto);
			GridBagConstraints gbc_textFieldAgevImporto = new GridBagConstraints();
			gbc_textFieldAgevImporto.anchor = GridBagConstraints.WEST;
			gbc_textFieldAgevImporto.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldAgevImporto.gridx = 1;
			gbc_textFieldAgevImporto.gridy = 1;
			panelAgev.add(getTextFieldAgevImporto(), gbc_textFieldAgevImporto);
			// Same pattern as the agevolazione sub-panel, for the three contribution amounts,
			// placed to its right in row 5.
			MyPanelBase panelContrib = new MyPanelBase();
			panelContrib.setBorderTitle("Contributo");
			GridBagConstraints gbc_panelContrib = new GridBagConstraints();
			gbc_panelContrib.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelContrib.insets = new Insets(5, 10, 10, 10);
			gbc_panelContrib.gridwidth = 2;
			gbc_panelContrib.gridx = 2;
			gbc_panelContrib.gridy = 5;
			panelCenter.add(panelContrib, gbc_panelContrib);			
			// As with panelAgev, the layout must be set before the labelled fields below are
			// added, or their constraints are not applied.
			GridBagLayout gbl_panelContrib = new GridBagLayout();			
			panelContrib.setLayout(gbl_panelContrib);	
			MyLabel labelContribNorm = new MyLabel("Normale");
			GridBagConstraints gbc_labelContribNorm = new GridBagConstraints();
			gbc_labelContribNorm.insets = new Insets(10, 10, 5, 10);
			gbc_labelContribNorm.anchor = GridBagConstraints.WEST;
			gbc_labelContribNorm.gridx = 0;
			gbc_labelContribNorm.gridy = 0;
			panelContrib.add(labelContribNorm, gbc_labelContribNorm);
			GridBagConstraints gbc_textFieldContribNorm = new GridBagConstraints();
			gbc_textFieldContribNorm.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribNorm.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldContribNorm.gridx = 1;
			gbc_textFieldContribNorm.gridy = 0;
			panelContrib.add(getTextFieldContribNorm(), gbc_textFieldContribNorm);
			MyLabel labelContribAgg = new MyLabel("Aggiuntivo");
			GridBagConstraints gbc_labelContribAgg = new GridBagConstraints();
			gbc_labelContribAgg.anchor = GridBagConstraints.WEST;
			gbc_labelContribAgg.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribAgg.gridx = 0;
			gbc_labelContribAgg.gridy = 1;
			panelContrib.add(labelContribAgg, gbc_labelContribAgg);
			GridBagConstraints gbc_textFieldContribAgg = new GridBagConstraints();
			gbc_textFieldContribAgg.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribAgg.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldContribAgg.gridx = 1;
			gbc_textFieldContribAgg.gridy = 1;
			panelContrib.add(getTextFieldContribAgg(), gbc_textFieldContribAgg);
			MyLabel lableContribSol = new MyLabel("Solidariet\u00e0");
			GridBagConstraints gbc_lableContribSol = new GridBagConstraints();
			gbc_lableContribSol.anchor = GridBagConstraints.WEST;			
			gbc_lableContribSol.insets = new Insets(5, 10, 10, 10);
			gbc_lableContribSol.gridx = 0;
			gbc_lableContribSol.gridy = 2;
			panelContrib.add(lableContribSol, gbc_lableContribSol);
			GridBagConstraints gbc_textFieldContribSol = new GridBagConstraints();
			gbc_textFieldContribSol.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribSol.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContribSol.gridx = 1;
			gbc_textFieldContribSol.gridy = 2;
			panelContrib.add(getTextFieldContribSol(), gbc_textFieldContribSol);
			
		}
		return panelCenter;
	}

	
	
	
	/**
	 * Requires Global.session to hold a Datoretributivo whose posizione and subordinato are set; a
	 * null anywhere in that chain throws NullPointerException before anything is written.
	 */
	public void save() {
		Datoretributivo datoRetrib = Global.session.getDatoretributivo();
		boolean my = datoRetrib.getToPosizionesubordinato().getToSubordinato().isExEnpalsOrTroupe();
		if(my){
			// Returns the record already bound to datoRetrib, or a new one bound to it, so
			// repeated saves update one record rather than adding more.
			SpDatoretribuzione retrib = SpDatoretribuzione.getOrCreate(datoRetrib);
			// The days text is converted to int and then narrowed to short with Conversion.toShort
			// before it is stored.
			retrib.setGglavorati(Conversion.toShort(Conversion.toInt(getTextFieldNumGiorniLav().getText())));				
			// Each combo hands back its currently selected entity; whatever the combo returns when
			// nothing is selected is stored as is.
			retrib.setToSpQualifica(getComboBoxQualifica().getSpQualifica());
			retrib.setToSpTiporapportolav(getComboBoxTipoRapp().getSpTiporapportolav());
			retrib.setToSpTiporetribuzione(getComboBoxTipoRetribuzione().getSpTiporetribuzione());
			retrib.setToSpAliquota(getComboBoxCodAliquota().getSpAliquota());
			// Currency fields give their values as BigDecimal, so amounts move between widget and
			// record with no string parsing here.
			retrib.setImportoretribuzione(getTextFieldImportoRetrib().getBigDecimal());
			retrib.setTrattenutepensioni(getTextFieldTrattPens().getBigDecimal());
			// Codice brano is stored as raw text, without conversion or checks.
			retrib.setIdbrano(getTextFieldCodBrano().getText());			
			retrib.setToSpAgevolazione(getComboBoxAgevCod().getSpAgevolazione());
			retrib.setImportoagevolazione(getTextFieldAgevImporto().getBigDecimal());			
			retrib.setContributonormale(getTextFieldContribNorm().getBigDecimal());
			retrib.setContributoaggiuntivo(getTextFieldContribAgg().getBigDecimal());
			retrib.setContributosolidarieta(getTextFieldContribSol().getBigDecimal());
			// The commit comes after all setters, so the changed fields are sent together rather
			// than one at a time.
			CayennePoConnection.myCommit(0);
		} 
		else {
			// Cancella
			SpDatoretribuzione retrib = SpDatoretribuzione.get(datoRetrib);				
			SpDatoretribuzione.delete(retrib);
		}
		// Reloading from storage makes the form show the saved state; after a delete the fields
		// end up cleared and the title is recomputed.
		this.update();
	}

	
	/**
	 * Can run with no record present; in that case the form stays empty apart from the title and
	 * the tipo rapporto enable state.
	 */
	public void update() {
		// Clearing first matters: without it, values from the previously shown record would stay
		// visible when the new Datoretributivo has no record, or when it leaves some fields unset.
		clearFields();
		setTitle(TITLE_TOP + Global.session.getTitleForPosizioneSubordinato());						
		Datoretributivo datoRetrib = Global.session.getDatoretributivo();
		// Returns null when no record exists, in which case the whole fill-in block is skipped.
		SpDatoretribuzione retrib = SpDatoretribuzione.get(datoRetrib);
		if (retrib != null) {
			Date dal = retrib.getDal();
			Date al = retrib.getAl();
			// The period is shown only when both ends are set; for example dal and al produce "Dal
			// " + date2String(dal) + " al " + date2String(al). If either end is null, the field
			// keeps the empty value from clearFields.
			if (dal != null && al != null) {
				String str = "Dal " + DateUtils.date2String(dal) + " al " + DateUtils.date2String(al);
				getTextFieldPeriodo().setText(str);
			}						
			// The short day count is turned back into text for the plain text field; save performs
			// the reverse conversion.
			getTextFieldNumGiorniLav().setText(Conversion.toString(retrib.getGglavorati()));			
			getComboBoxQualifica().setSpQualifica(retrib.getToSpQualifica());
			getComboBoxTipoRapp().setSpTiporapportolav(retrib.getToSpTiporapportolav());			
			getComboBoxTipoRetribuzione().setSpTiporetribuzione(retrib.getToSpTiporetribuzione());
			getComboBoxCodAliquota().setSpAliquota(retrib.getToSpAliquota());
			getTextFieldImportoRetrib().setBigDecimal(retrib.getImportoretribuzione());
			getTextFieldTrattPens().setBigDecimal(retrib.getTrattenutepensioni());
			getTextFieldCodBrano().setText(retrib.getIdbrano());
			getComboBoxAgevCod().setSpAgevolazione(retrib.getToSpAgevolazione());
			getTextFieldAgevImporto().setBigDecimal(retrib.getImportoagevolazione());															
			getTextFieldContribNorm().setBigDecimal(retrib.getContributonormale());
			getTextFieldContribAgg().setBigDecimal(retrib.getContributoaggiuntivo());
			getTextFieldContribSol().setBigDecimal(retrib.getContributosolidarieta());			
		}
		// Disabled by default; it becomes enabled only when a profile exists for the worker and
		// canInsertTipoRapportoLav returns true. This runs even when no record was found, so the
		// combo's state always follows the worker profile.
		boolean tipoRappEnabled = false; 
		// datoRetrib is dereferenced here without a null check, so update has the same
		// precondition as save: the session must hold a Datoretributivo.
		SpProfilolavoratore spProfilo = SpProfilolavoratore.get(datoRetrib.getLavoratore());
		if(spProfilo != null){
			tipoRappEnabled = spProfilo.canInsertTipoRapportoLav();
		}				
		getComboBoxTipoRapp().setEnabled(tipoRappEnabled);								
	}

	/**
	 * Resets every widget that update may fill, including the period field, which update sets only
	 * in some cases. Combos go through reset, currency and plain fields through clear.
	 */
	private void clearFields() {
		getTextFieldNumGiorniLav().clear();
		getComboBoxQualifica().reset();
		getComboBoxTipoRapp().reset();		
		getComboBoxTipoRetribuzione().reset();
		getComboBoxCodAliquota().reset();
		getTextFieldImportoRetrib().clear();
		getTextFieldTrattPens().clear();
		// Codice brano is emptied by setting null text rather than through clear.
		getTextFieldCodBrano().setText(null);
		getComboBoxAgevCod().reset();
		getTextFieldAgevImporto().clear();		
		getTextFieldContribNorm().clear();
		getTextFieldContribAgg().clear();
		getTextFieldContribSol().clear();				
		getTextFieldPeriodo().clear();								
	}

	/**
	 * Made read-only on creation; its text is only ever set by update.
	 */
	public MyTextField getTextFieldPeriodo() {
		if (textFieldPeriodo == null) {
			textFieldPeriodo = new MyTextField();
			textFieldPeriodo.setEditable(false);
		}
		return textFieldPeriodo;
	}

	/**
	 * Plain text field: no input filtering is set here, so its content is converted only when save
	 * runs.
	 */
	public MyTextField getTextFieldNumGiorniLav() {
		if (textFieldNumGiorniLav == null) {
			textFieldNumGiorniLav = new MyTextField();
		}
		return textFieldNumGiorniLav;
	}

	/**
	 * Single instance that the layout, clearFields, update and save all share; the same lazy
	 * pattern is used by every getter below.
	 */
	public ComboBoxSpQualifica getComboBoxQualifica() {
		if (comboBoxQualifica == null) {
			comboBoxQualifica = new ComboBoxSpQualifica();
		}
		return comboBoxQualifica;
	}

	/**
	 * update enables or disables this combo on each refresh, so its enabled state depends on the
	 * worker shown last.
	 */
	public ComboBoxSpTiporapportolav getComboBoxTipoRapp() {
		if (comboBoxTipoRapp == null) {
			comboBoxTipoRapp = new ComboBoxSpTiporapportolav();
		}
		return comboBoxTipoRapp;
	}

	public ComboBoxSpTiporetribuzione getComboBoxTipoRetribuzione() {
		if (comboBoxTipoRetribuzione == null) {
			comboBoxTipoRetribuzione = new ComboBoxSpTiporetribuzione();
		}
		return comboBoxTipoRetribuzione;
	}

	/**
	 * Holds the SpAliquota entity that save copies into the record and update selects again.
	 */
	public ComboBoxSpAliquota getComboBoxCodAliquota() {
		if (comboBoxCodAliquota == null) {
			comboBoxCodAliquota = new ComboBoxSpAliquota();
		}
		return comboBoxCodAliquota;
	}

	/**
	 * Currency field read and written as BigDecimal through getBigDecimal and setBigDecimal.
	 */
	public CurrencyFormattedTextField getTextFieldImportoRetrib() {
		if (textFieldImportoRetrib == null) {
			textFieldImportoRetrib = new CurrencyFormattedTextField();
		}
		return textFieldImportoRetrib;
	}

	/**
	 * Same BigDecimal exchange as the retribuzione amount, mapped to trattenutepensioni.
	 */
	public CurrencyFormattedTextField getTextFieldTrattPens() {
		if (textFieldTrattPens == null) {
			textFieldTrattPens = new CurrencyFormattedTextField();
		}
		return textFieldTrattPens;
	}

	/**
	 * Free-text field whose content goes straight into the record's idbrano.
	 */
	public MyTextField getTextFieldCodBrano() {
		if (textFieldCodBrano == null) {
			textFieldCodBrano = new MyTextField();
		}
		return textFieldCodBrano;
	}

	/**
	 * Placed inside the Agevolazione sub-panel rather than the main grid.
	 */
	public ComboBoxSpAgevolazione getComboBoxAgevCod() {
		if (comboBoxAgevCod == null) {
			comboBoxAgevCod = new ComboBoxSpAgevolazione();
		}
		return comboBoxAgevCod;
	}

	/**
	 * Agevolazione amount, stored as importoagevolazione; not tied in code to whether an
	 * agevolazione code is selected.
	 */
	public CurrencyFormattedTextField getTextFieldAgevImporto() {
		if (textFieldAgevImporto == null) {
			textFieldAgevImporto = new CurrencyFormattedTextField();
		}
		return textFieldAgevImporto;
	}

	/**
	 * Bottom row (gridy 2) of the Contributo sub-panel, mapped to contributosolidarieta.
	 */
	public CurrencyFormattedTextField getTextFieldContribSol() {
		if (textFieldContribSol == null) {
			textFieldContribSol = new CurrencyFormattedTextField();
		}
		return textFieldContribSol;
	}

	/**
	 * Middle row of the Contributo sub-panel, mapped to contributoaggiuntivo.
	 */
	public CurrencyFormattedTextField getTextFieldContribAgg() {
		if (textFieldContribAgg == null) {
			textFieldContribAgg = new CurrencyFormattedTextField();
		}
		return textFieldContribAgg;
	}

	/**
	 * Top row of the Contributo sub-panel, mapped to contributonormale; the getters are declared
	 * in the reverse of their on-screen order.
	 */
	public CurrencyFormattedTextField getTextFieldContribNorm() {
		if (textFieldContribNorm == null) {
			textFieldContribNorm = new CurrencyFormattedTextField();
		}
		return textFieldContribNorm;
	}

}
