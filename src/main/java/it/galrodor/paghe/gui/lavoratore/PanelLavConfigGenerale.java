/*
 * A Swing form for a worker's general data: read-only identity fields, the company site, the
 * company INPS registration number ("matricola"), the workplace province and municipality, the
 * ISTAT profession and its coding version, the SEPA flag and the profile code. updateFields clears
 * every widget and refills it from the inherited getLavoratore(). Choosing a site runs
 * updateDatiSede, which refreshes the location fields and reloads the matricola combo for that
 * site's company. save copies the site, the matricola, the ISTAT profession and the SEPA flag back
 * into the Lavoratore and commits through CayennePoConnection. The add and delete buttons on the
 * matricola combo create or remove matricola records through PanelConfig helpers.
 */
package it.galrodor.paghe.gui.lavoratore;

import it.galrodor.paghe.gui.datore.inps.PanelConfig;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.GuiPaths;
import it.galrodor.paghe.logic.anagrafica.Comune;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.ImpresaCodInpsLav;
import it.galrodor.paghe.logic.anagrafica.IstatProfessione;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Provincia;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaCodinpslav;
import it.galrodor.paghe.logic.anagrafica.Sedeinps;
import it.galrodor.paghe.logic.anagrafica.Statoestero;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxAddDelImpresaCodInpsLav;
import it.galrodor.swing.components.comboboxes.ComboBoxComune;
import it.galrodor.swing.components.comboboxes.ComboBoxIstatProfessione;
import it.galrodor.swing.components.comboboxes.ComboBoxProvincia;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresa;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.input.MyTextFieldInteger;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Relies on the superclass for tipoLavoratore, getLavoratore(), setTitle and addPanel. Every
 * widget is built lazily by its getter, so all code paths share the same instance, including the
 * layout code and the listeners.
 */
public class PanelLavConfigGenerale extends PanelLavConfig {

	private static final Logger LOGGER = Logger.getLogger(PanelLavConfigGenerale.class.getName());

	/**
	 * Built once by getPanelCenter. The constructor reaches it through initialize before it hides
	 * any matricola widgets.
	 */
	private MyPanelBase panelCenter = null;

	/**
	 * Both matricola labels carry the same text. Each sits at grid column 2, in row 3 and row 4
	 * respectively, and the constructor hides one of the two pairs.
	 */
	private MyLabel labelMatricolaAzSub = null;
	private MyLabel labelMatricolaAzPara = null;

	private MyTextField textFieldNome = null;
	private MyTextField textFieldImpresa = null;
	private MyTextField textFieldCf = null;
	private MyTextField textFieldCognome = null;
	private MyTextField textFieldCodLav = null;
	private MyTextField textFieldStato = null;
	private MyTextField textFieldCodImpresa = null;
	/**
	 * Read-only field. It is filled in updateFields only for workers that are not subordinato, and
	 * it shows the matricola stored on the worker.
	 */
	private MyTextField textFieldMatricolaAzPara = null;
	/**
	 * Shows the worker profile id through setInteger. It stays empty when the worker has no
	 * Profilolavoratore.
	 */
	private MyTextFieldInteger textFieldCodProfilo = null;

	private ComboBoxProvincia comboBoxProv = null;
	private ComboBoxComune comboBoxComune = null;
	private ComboBoxSedeimpresa comboBoxSede = null;
	private ComboBoxIstatProfessione comboBoxCodIstat = null;
	/**
	 * Lists the ISTAT coding versions. It is disabled, so only code changes its selection:
	 * updateFields and setComboBoxCodIstatVers set it from the selected profession.
	 */
	private MyJComboBox comboBoxCodIstatVers = null;
	/**
	 * Matricola selector for subordinate workers. Its add and delete buttons call addMatricola and
	 * delMatricola.
	 */
	private ComboBoxAddDelImpresaCodInpsLav comboBoxMatricolaAzSub = null;
	
	private MyCheckBox checkBoxInclusoSepa = null;

	/**
	 * tipoLavoratore must be set by super before the check below. initialize must run first,
	 * because the visibility calls act on widgets that getPanelCenter has already placed in the
	 * grid.
	 */
	public PanelLavConfigGenerale(int tipoLavoratore) {
		super(tipoLavoratore);
		initialize();		
		// A value of 2 hides the combo row (row 3) and leaves the read-only text row (row 4).
		// Every other value does the reverse, so exactly one matricola row is visible.
		if (this.tipoLavoratore == 2) {
			getLabelMatricolaAzSub().setVisible(false);
			getComboBoxMatricolaAzSub().setVisible(false);
		} else {
			getLabelMatricolaAzPara().setVisible(false);
			getTextFieldMatricolaAzPara().setVisible(false);			
		}	
	}

	private void initialize() {
		setTitle("Generale");
		addPanel(getPanelCenter());
	}

	/**
	 * Places the widgets on a four-column grid, with labels in columns 0 and 2 and values in
	 * columns 1 and 3, over rows 0 to 8. Insertion order does not affect placement. Only the gridx
	 * and gridy values in each constraint decide the cell.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_textFieldCodProfilo = new GridBagConstraints();
			gbc_textFieldCodProfilo.fill = GridBagConstraints.NONE;
			gbc_textFieldCodProfilo.gridy = 8;
			gbc_textFieldCodProfilo.weightx = 0.0;
			gbc_textFieldCodProfilo.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldCodProfilo.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodProfilo.gridx = 1;
			GridBagConstraints gbc_labelCodProfilo = new GridBagConstraints();
			gbc_labelCodProfilo.gridx = 0;
			gbc_labelCodProfilo.anchor = GridBagConstraints.WEST;
			gbc_labelCodProfilo.insets = new Insets(5, 10, 10, 10);
			gbc_labelCodProfilo.gridy = 8;
			MyLabel labelCodProfilo = new MyLabel("Codice profilo lavoratore");
			GridBagConstraints gbc_comboBoxCodIstatVers = new GridBagConstraints();
			gbc_comboBoxCodIstatVers.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCodIstatVers.fill = GridBagConstraints.NONE;
			gbc_comboBoxCodIstatVers.gridy = 7;
			gbc_comboBoxCodIstatVers.weightx = 0.0;
			gbc_comboBoxCodIstatVers.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxCodIstatVers.gridx = 3;
			GridBagConstraints gbc_labelCodIstatVers = new GridBagConstraints();
			gbc_labelCodIstatVers.gridx = 2;
			gbc_labelCodIstatVers.insets = new Insets(5, 10, 5, 10);
			gbc_labelCodIstatVers.anchor = GridBagConstraints.WEST;
			gbc_labelCodIstatVers.gridy = 7;
			MyLabel labelCodIstatVers = new MyLabel("Codice Istat versione");
			GridBagConstraints gbc_comboBoxCodIstat = new GridBagConstraints();
			gbc_comboBoxCodIstat.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCodIstat.fill = GridBagConstraints.NONE;
			gbc_comboBoxCodIstat.gridy = 7;
			gbc_comboBoxCodIstat.weightx = 0.0;
			gbc_comboBoxCodIstat.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxCodIstat.gridx = 1;
			GridBagConstraints gbc_labelCodIstat = new GridBagConstraints();
			gbc_labelCodIstat.gridx = 0;
			gbc_labelCodIstat.anchor = GridBagConstraints.WEST;
			gbc_labelCodIstat.insets = new Insets(5, 10, 5, 10);
			gbc_labelCodIstat.gridy = 7;
			MyLabel labelCodIstat = new MyLabel("Tipo lavoratore Istat");
			GridBagConstraints gbc_textFieldCodImpresa = new GridBagConstraints();
			gbc_textFieldCodImpresa.fill = GridBagConstraints.NONE;
			gbc_textFieldCodImpresa.gridy = 2;
			gbc_textFieldCodImpresa.weightx = 0.0;
			gbc_textFieldCodImpresa.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCodImpresa.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodImpresa.gridx = 1;
			GridBagConstraints gbc_comboBoxSede = new GridBagConstraints();
			gbc_comboBoxSede.fill = GridBagConstraints.NONE;
			gbc_comboBoxSede.gridy = 3;
			gbc_comboBoxSede.weightx = 0.0;
			gbc_comboBoxSede.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSede.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxSede.gridx = 1;
			GridBagConstraints gbc_comboBoxComune = new GridBagConstraints();
			gbc_comboBoxComune.fill = GridBagConstraints.NONE;
			gbc_comboBoxComune.gridy = 5;
			gbc_comboBoxComune.weightx = 0.0;
			gbc_comboBoxComune.anchor = GridBagConstraints.WEST;
			gbc_comboBoxComune.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxComune.gridx = 3;
			GridBagConstraints gbc_comboBoxProv = new GridBagConstraints();
			gbc_comboBoxProv.fill = GridBagConstraints.NONE;
			gbc_comboBoxProv.gridy = 5;
			gbc_comboBoxProv.weightx = 0.0;
			gbc_comboBoxProv.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxProv.anchor = GridBagConstraints.WEST;
			gbc_comboBoxProv.gridx = 1;
			GridBagConstraints gbc_labelComune = new GridBagConstraints();
			gbc_labelComune.gridx = 2;
			gbc_labelComune.anchor = GridBagConstraints.WEST;
			gbc_labelComune.insets = new Insets(5, 10, 5, 10);
			gbc_labelComune.gridy = 5;
			MyLabel labelComune = new MyLabel("Comune di lavoro");
			GridBagConstraints gbc_labelProv = new GridBagConstraints();
			gbc_labelProv.gridx = 0;
			gbc_labelProv.anchor = GridBagConstraints.WEST;
			gbc_labelProv.insets = new Insets(5, 10, 5, 10);
			gbc_labelProv.gridy = 5;
			MyLabel labelProv = new MyLabel("Provincia di lavoro");
			GridBagConstraints gbc_labelSede = new GridBagConstraints();
			gbc_labelSede.gridx = 0;
			gbc_labelSede.anchor = GridBagConstraints.WEST;
			gbc_labelSede.insets = new Insets(5, 10, 5, 10);
			gbc_labelSede.gridy = 3;
			MyLabel labelSede = new MyLabel("Sede, filiale o cantiere");
			GridBagConstraints gbc_labelImpresa = new GridBagConstraints();
			gbc_labelImpresa.gridx = 2;
			gbc_labelImpresa.anchor = GridBagConstraints.WEST;
			gbc_labelImpresa.insets = new Insets(5, 10, 5, 10);
			gbc_labelImpresa.gridy = 2;
			MyLabel labelImpresa = new MyLabel("Impresa");
			GridBagConstraints gbc_textFieldStato = new GridBagConstraints();
			gbc_textFieldStato.fill = GridBagConstraints.NONE;
			gbc_textFieldStato.gridy = 6;
			gbc_textFieldStato.weightx = 0.0;
			gbc_textFieldStato.anchor = GridBagConstraints.WEST;
			gbc_textFieldStato.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldStato.gridx = 3;
			GridBagConstraints gbc_labelStato = new GridBagConstraints();
			gbc_labelStato.gridx = 2;
			gbc_labelStato.insets = new Insets(5, 10, 5, 10);
			gbc_labelStato.anchor = GridBagConstraints.WEST;
			gbc_labelStato.gridy = 6;
			MyLabel labelStato = new MyLabel("Stato");
			GridBagConstraints gbc_filler = new GridBagConstraints();
			gbc_filler.fill = GridBagConstraints.VERTICAL;
			gbc_filler.gridy = 4;
			gbc_filler.weightx = 1.0;
			gbc_filler.gridx = 3;
			// The constraints built with the full constructor often get their gridx or insets
			// reassigned afterwards, and the later assignment is the one in effect.
			GridBagConstraints gbc_textFieldCodLav = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0);
			gbc_textFieldCodLav.gridx = 1;
			// The constructor sets insets (0, 20, 0, 10), but they are replaced here by (5, 10, 5,
			// 10).
			GridBagConstraints gbc_labelCognome = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 10), 0, 0);
			gbc_labelCognome.insets = new Insets(5, 10, 5, 10);
			gbc_labelCognome.gridx = 2;
			MyLabel labelCognome = new MyLabel("Cognome");
			GridBagConstraints gbc_labelCf = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0);
			gbc_labelCf.gridx = 2;
			MyLabel labelCf = new MyLabel("Codice fiscale");
			GridBagConstraints gbc_textFieldCognome = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_textFieldCognome.gridx = 3;
			GridBagConstraints gbc_textFieldCf = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0);
			gbc_textFieldCf.gridx = 3;
			// Built at column 1, then moved to column 3. The company name therefore sits at (3,
			// 2), next to labelImpresa at (2, 2), while the company code takes (1, 2).
			GridBagConstraints gbc_textFieldImpresa = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_textFieldImpresa.gridx = 3;
			GridBagConstraints gbc_textFieldNome = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_textFieldNome.gridx = 1;
			// Built at column 1, then moved to column 0. The insets are also replaced, so the
			// label lines up with the code-lavoratore field at (1, 0).
			GridBagConstraints gbc_labelCodLav = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0);
			gbc_labelCodLav.insets = new Insets(10, 10, 5, 10);
			gbc_labelCodLav.gridx = 0;
			MyLabel labelCodLav = new MyLabel("Codice lavoratore");
			GridBagConstraints gbc_labelCodImpresa = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_labelCodImpresa.gridx = 0;
			MyLabel labelCodImpresa = new MyLabel("Codice impresa");
			GridBagConstraints gbc_labelNome = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_labelNome.gridx = 0;
			MyLabel labelNome = new MyLabel("Nome");
			// Row 3, column 2, paired with the combo at (3, 3) further down. The non-subordinate
			// label and field use the same columns in row 4.
			GridBagConstraints gbc_labelMatricolaAzSub = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_labelMatricolaAzSub.gridx = 2;
			panelCenter.add(getLabelMatricolaAzSub(), gbc_labelMatricolaAzSub);
			panelCenter.add(getTextFieldNome(), gbc_textFieldNome);
			panelCenter.add(getTextFieldImpresa(), gbc_textFieldImpresa);
			panelCenter.add(getTextFieldCf(), gbc_textFieldCf);
			panelCenter.add(getTextFieldCognome(), gbc_textFieldCognome);
			panelCenter.add(getTextFieldCodLav(), gbc_textFieldCodLav);
			panelCenter.add(labelNome, gbc_labelNome);
			panelCenter.add(labelCodImpresa, gbc_labelCodImpresa);
			panelCenter.add(labelCodLav, gbc_labelCodLav);
			panelCenter.add(labelCf, gbc_labelCf);
			panelCenter.add(labelCognome, gbc_labelCognome);
			GridBagConstraints gbc_comboBoxMatricolaAzSub = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_comboBoxMatricolaAzSub.gridx = 3;
			panelCenter.add(getComboBoxMatricolaAzSub(), gbc_comboBoxMatricolaAzSub);
			GridBagConstraints gbc_labelMatricolaAzPara = new GridBagConstraints();
			gbc_labelMatricolaAzPara.anchor = GridBagConstraints.WEST;
			gbc_labelMatricolaAzPara.insets = new Insets(5, 10, 5, 10);
			gbc_labelMatricolaAzPara.gridx = 2;
			gbc_labelMatricolaAzPara.gridy = 4;
			panelCenter.add(getLabelMatricolaAzPara(), gbc_labelMatricolaAzPara);
			GridBagConstraints gbc_textFieldMatricolaAzPara = new GridBagConstraints();
			gbc_textFieldMatricolaAzPara.anchor = GridBagConstraints.WEST;
			gbc_textFieldMatricolaAzPara.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMatricolaAzPara.gridx = 3;
			gbc_textFieldMatricolaAzPara.gridy = 4;
			panelCenter.add(getTextFieldMatricolaAzPara(), gbc_textFieldMatricolaAzPara);
			panelCenter.add(labelStato, gbc_labelStato);
			panelCenter.add(getTextFieldStato(), gbc_textFieldStato);
			panelCenter.add(labelImpresa, gbc_labelImpresa);
			panelCenter.add(labelSede, gbc_labelSede);
			panelCenter.add(labelProv, gbc_labelProv);
			panelCenter.add(labelComune, gbc_labelComune);
			panelCenter.add(getComboBoxProv(), gbc_comboBoxProv);
			panelCenter.add(getComboBoxComune(), gbc_comboBoxComune);
			panelCenter.add(getComboBoxSedeImpresa(), gbc_comboBoxSede);
			panelCenter.add(getTextFieldCodImpresa(), gbc_textFieldCodImpresa);
			panelCenter.add(labelCodIstat, gbc_labelCodIstat);
			panelCenter.add(getComboBoxCodIstat(), gbc_comboBoxCodIstat);
			panelCenter.add(labelCodIstatVers, gbc_labelCodIstatVers);
			panelCenter.add(getComboBoxCodIstatVers(), gbc_comboBoxCodIstatVers);
			panelCenter.add(labelCodProfilo, gbc_labelCodProfilo);
			panelCenter.add(getTextFieldCodProfilo(), gbc_textFieldCodProfilo);
			// Shares row 8 with the profile code, in the right-hand value column. Like the profile
			// field, it has a 10-pixel bottom inset.
			GridBagConstraints gbc_checkBoxInclusoSepa = new GridBagConstraints();
			gbc_checkBoxInclusoSepa.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxInclusoSepa.anchor = GridBagConstraints.WEST;
			gbc_checkBoxInclusoSepa.gridx = 3;
			gbc_checkBoxInclusoSepa.gridy = 8;
			panelCenter.add(getCheckBoxInclusoSepa(), gbc_checkBoxInclusoSepa);
		}
		return panelCenter;
	}

	private MyTextField getTextFieldNome() {
		if (textFieldNome == null) {
			textFieldNome = new MyTextField();
			textFieldNome.setEditable(false);
		}
		return textFieldNome;
	}

	private MyTextField getTextFieldImpresa() {
		if (textFieldImpresa == null) {
			textFieldImpresa = new MyTextField();
			textFieldImpresa.setEditable(false);
		}
		return textFieldImpresa;
	}

	/**
	 * Wires the add and delete buttons to the panel methods. The search button only gets the
	 * "view" icon here; it receives no listener in this class.
	 */
	private ComboBoxAddDelImpresaCodInpsLav getComboBoxMatricolaAzSub() {
		if (comboBoxMatricolaAzSub == null) {
			comboBoxMatricolaAzSub = new ComboBoxAddDelImpresaCodInpsLav();
			comboBoxMatricolaAzSub.getButtonAdd().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelLavConfigGenerale.this.addMatricola();
				}
			});
			comboBoxMatricolaAzSub.getButtonDel().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelLavConfigGenerale.this.delMatricola();
				}
			});
			comboBoxMatricolaAzSub.getButtonSearch().setSmallIcon("view");
		}
		return comboBoxMatricolaAzSub;
	}

	/**
	 * Removes the link between the selected matricola and the selected site, or the matricola
	 * itself, or both. Each is deleted only when its own canDelete allows it. Nothing happens when
	 * no matricola is selected or when no link record exists for the pair. When neither can be
	 * deleted, a warning names the workers still using the matricola.
	 */
	protected void delMatricola() {
		ImpresaCodInpsLav impresaCodInpsLav = this.getMatricolaSel();
		Sedeimpresa sede = getComboBoxSedeImpresa().getSedeimpresa();
		SedeimpresaCodinpslav sedeimpresaCodinpslav = SedeimpresaCodinpslav.get(impresaCodInpsLav, sede);
		if (impresaCodInpsLav != null && sedeimpresaCodinpslav != null) {
			// One deletable record is enough to take this branch. The inner checks then delete
			// only the records that allow it, so a matricola that is still in use can survive
			// while its link to the site is removed.
			if (impresaCodInpsLav.canDelete() || sedeimpresaCodinpslav.canDelete()) {
				if (sedeimpresaCodinpslav.canDelete()) {
					SedeimpresaCodinpslav.delete(sedeimpresaCodinpslav);
				}
				if (impresaCodInpsLav.canDelete()) {
					ImpresaCodInpsLav.delete(impresaCodInpsLav);
				}
				PanelConfig.fixSyncBug(sede.getToImpresa());
				// The list is reloaded from the matricola's company, not from the site. After
				// reload the first entry is selected, or the combo is reset when the list is
				// empty.
				List<ImpresaCodInpsLav> listImpresaCodInpsLav = ImpresaCodInpsLav.getList(impresaCodInpsLav.getToImpresa_2());
				this.getComboBoxMatricolaAzSub().load(listImpresaCodInpsLav);
				if (ListUtils.isNotEmpty(listImpresaCodInpsLav)) {
					this.getComboBoxMatricolaAzSub().setSelectedItem(listImpresaCodInpsLav.get(0));
				} else {
					this.getComboBoxMatricolaAzSub().reset();
				}
			} else {
				String str = "Impossibile eliminarla la matricola Inps " + impresaCodInpsLav + Consts.NEW_LINE;
				// The worker list is added only when it is non-empty. Each name goes on its own
				// line after the header.
				List<Lavoratore> list = ImpresaCodInpsLav.getLavoratoreList(impresaCodInpsLav);
				if (ListUtils.isNotEmpty(list)) {
					str += "E' in uso per i seguenti lavoratori: " + Consts.NEW_LINE;
					for (Lavoratore lavoratore : list) {
						str += Consts.NEW_LINE + lavoratore.getCognomeNome();
					}
				}
				Global.showWarning(str);
			}
		}
	}

	/**
	 * Adds a new matricola for the company of the selected site. The order of checks is:
	 * PanelConfig.checkData must return null, the user must type a non-empty value, the value must
	 * be exactly 10 characters, a site must be selected, and ImpresaCodInpsLav.isMatricolaValid
	 * must accept the value. For example, a 9-character entry stops at the length error and never
	 * reaches the site check.
	 */
	protected void addMatricola() {
		String error = PanelConfig.checkData();
		if (error != null) {
			Global.showWarning("Incongruenza durante il salvataggio della matricola Inps (cod. 6). Contattare l'assistenza tecnica.");
		} else {
			Global.resetButtonsColor();
			String strMatricola = JOptionPane.showInputDialog(null, "Matricola Inps aziendale", "Matricola Inps aziendale", JOptionPane.QUESTION_MESSAGE);
			if (StringUtils.isEmpty(strMatricola)) { // Operazione annullata dall'utente.
			} else {
				if (strMatricola.length() != 10) {
					Global.showError("Matricola non valida: la lunghezza deve essere" + Consts.NEW_LINE + "pari a " + 10 + " caratteri");
				} else {
					// Without a selected site the method ends silently, with no message and no
					// reload.
					Sedeimpresa sedeImpresa = getSedeSelezionata();
					if (sedeImpresa != null) {
						Impresa impresa = sedeImpresa.getToImpresa();
						ImpresaCodInpsLav impresaCodInpsLav = null;
						String error2 = ImpresaCodInpsLav.isMatricolaValid(strMatricola);
						if (error2 != null) {
							Global.showWarning("Matricola inps non valida." + Consts.NEW_LINE + error2);
						} else {
							// The new record is tied to the company, to the site and to the site's
							// INPS office.
							Sedeinps sedeInps = sedeImpresa.getToSedeInps();
							PanelConfig.addMatricolaInps(impresa, sedeImpresa, sedeInps, strMatricola);
						}
						// The combo is reloaded from the company list even when validation failed,
						// so it always reflects the stored records after an attempt.
						getComboBoxMatricolaAzSub().load(ImpresaCodInpsLav.getList(impresa));
						getComboBoxMatricolaAzSub().setImpresaCodInpsLav(impresaCodInpsLav);
					}
				}
			}
		}
	}

	private MyTextField getTextFieldCf() {
		if (textFieldCf == null) {
			textFieldCf = new MyTextField();
			textFieldCf.setEditable(false);
		}
		return textFieldCf;
	}

	private MyTextField getTextFieldCognome() {
		if (textFieldCognome == null) {
			textFieldCognome = new MyTextField();
			textFieldCognome.setEditable(false);
		}
		return textFieldCognome;
	}

	private MyTextField getTextFieldCodLav() {
		if (textFieldCodLav == null) {
			textFieldCodLav = new MyTextField();
			textFieldCodLav.setEditable(false);
		}
		return textFieldCodLav;
	}

	/**
	 * Resets every widget, including the site-dependent ones through clearDatiSede. This keeps a
	 * previous worker's values from showing when the next worker lacks them.
	 */
	private void clearFields() {
		getTextFieldImpresa().clear();
		getTextFieldCodImpresa().clear();
		getTextFieldNome().clear();
		getTextFieldCognome().clear();
		getTextFieldCf().clear();
		getComboBoxSedeImpresa().reset();
		getTextFieldCodLav().clear();
		getTextFieldMatricolaAzPara().clear();
		getComboBoxCodIstat().reset();
		getCheckBoxInclusoSepa().setSelected(false);
		getComboBoxCodIstatVers().reset();
		getTextFieldCodProfilo().clear();
		clearDatiSede();
	}

	/**
	 * Filling order matters. The site is set and updateDatiSede runs before the worker's own
	 * matricola and municipality are applied. updateDatiSede clears and reloads the matricola
	 * combo and writes the site's municipality, so the worker's values must come afterwards to
	 * stay visible. Nothing is filled when getLavoratore() returns null.
	 */
	public void updateFields() {
		clearFields();
		Lavoratore lav = getLavoratore();
		if (lav != null) {
			// The "-" survives only when the worker has no site. updateDatiSede clears this field
			// and then writes the foreign-state name, if the site has one.
			getTextFieldStato().setText("-");
			Impresa impresa = lav.getToImpresa();
			getTextFieldCodImpresa().setText(impresa.getIdAsString());
			Sedeimpresa sede = lav.getToSedeimpresa();
			// The combo is loaded with every site of the worker's company before the worker's site
			// is selected, so that site must be among them to be shown.
			getComboBoxSedeImpresa().load(Sedeimpresa.getAll(impresa));
			if (sede != null) {
				getComboBoxSedeImpresa().setSedeimpresa(sede);
				updateDatiSede();
			} else {
				getComboBoxSedeImpresa().clear();
			}
			
		    // Lettura da lavoratore
            String matricolalav = lav.getMatricolainps();
            // The selection is looked up by company and matricola string. An empty stored
            // matricola leaves the combo as updateDatiSede loaded it.
            if(StringUtils.isNotEmpty(matricolalav)) {
                getComboBoxMatricolaAzSub().setImpresaCodInpsLav(ImpresaCodInpsLav.get(impresa, matricolalav));
            }
			
			// The worker's workplace municipality takes precedence over the site's municipality
			// that updateDatiSede just displayed.
			Comune comune = lav.getToComunedilavoro();
			if (comune != null) {
				getComboBoxProv().setProvincia(comune.getToProvincia());
				getComboBoxComune().setComune(comune);
			}
			getTextFieldCodLav().setText(String.valueOf(lav.getIdlavoratore()));
			getTextFieldNome().setText(lav.getToPersonafisica().getNome());
			getTextFieldCognome().setText(lav.getToPersonafisica().getCognome());
			getTextFieldCf().setText(lav.getToPersonafisica().getCf());
			getTextFieldImpresa().setText(lav.getToImpresa().getRagionesocialeODenominazione());
			IstatProfessione prof = lav.getToIstatProfessione();
			// When the stored profession's coding has expired, the first 9 characters of its id
			// are looked up under CP2021. For example, an id of 12 characters keeps only its first
			// 9. The match is only shown in the combos; it is written to the worker by save.
			if (prof != null) {
				IstatProfessione.CodificaIstatProfessione profCodifica = prof.getCodificaIstat();				
				if(profCodifica != null && profCodifica.isExpired()) {
					String oldCod = prof.getIdprofessione();
					String newCod = StringUtils.left(oldCod, 9);
					IstatProfessione.CodificaIstatProfessione profCodificaLatest = IstatProfessione.CodificaIstatProfessione.ISTAT_CP2021;
					IstatProfessione profLatest = IstatProfessione.get(newCod, profCodificaLatest);
					// When no CP2021 code matches, the profession combos stay as clearFields left
					// them, so the user has to pick a profession before saving.
					if (profLatest != null) {
						String msg = "" +
					"Il codice Istat della professione è stato aggiornato\n"+
					"in automatico e con successo alla versione CP2021.\n"+
					"Salvare per confermare le modifiche.";
						getComboBoxCodIstat().setIstatProfessione(profLatest);
						getComboBoxCodIstatVers().setSelectedItem(profLatest.getCodificaIstat());
					} else {
						String s = "" +
					"Specificare il codice Istat della professione\n" +
					"in quanto quello precedente non è più valido secondo il nuovo standard CP2021.";
					}
				} else {
					getComboBoxCodIstat().setIstatProfessione(prof);
					getComboBoxCodIstatVers().setSelectedItem(prof.getCodificaIstat());
				}
			}
			// inclusosepa is stored as a number and converted to the checkbox state. The reverse
			// conversion happens in setComboBoxCodIstatVers.
			getCheckBoxInclusoSepa().setSelected(Conversion.toBoolean(lav.getInclusosepa()));
			Profilolavoratore profilo = lav.getToProfilolavoratore();
			if (profilo != null) {
				getTextFieldCodProfilo().setInteger(profilo.getIdprofilo());
			}
			// The field is reached directly, which relies on the constructor having built it
			// through getPanelCenter.
			if(!lav.isSubordinato()) {
			    String str = lav.getMatricolainps();
			    this.textFieldMatricolaAzPara.setText(str);
			}
		}
	}

	private MyTextField getTextFieldStato() {
		if (textFieldStato == null) {
			textFieldStato = new MyTextField();
			textFieldStato.setEditable(false);
		}
		return textFieldStato;
	}

	/**
	 * The province is shown, not edited. Any change of selection, including one set by code,
	 * repopulates the municipality combo for the newly selected province.
	 */
	private ComboBoxProvincia getComboBoxProv() {
		if (comboBoxProv == null) {
			comboBoxProv = new ComboBoxProvincia();
			comboBoxProv.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelLavConfigGenerale.this.getComboBoxComune().update(PanelLavConfigGenerale.this.getComboBoxProv());
				}
			});
			comboBoxProv.setEnabled(false);
		}
		return comboBoxProv;
	}

	private ComboBoxComune getComboBoxComune() {
		if (comboBoxComune == null) {
			comboBoxComune = new ComboBoxComune();
			comboBoxComune.setEnabled(false);
		}
		return comboBoxComune;
	}

	/**
	 * Only the site and matricola selectors are switched. Everything else stays read-only whatever
	 * the caller passes.
	 */
	public void enableSomeFields(boolean enabled) {
		this.getComboBoxSedeImpresa().setEnabled(enabled);
		this.getComboBoxMatricolaAzSub().setEnabled(enabled);
	}

	/**
	 * Every action on the site combo, including a selection made by code, runs updateDatiSede.
	 * updateFields therefore can trigger it in addition to its explicit call.
	 */
	private ComboBoxSedeimpresa getComboBoxSedeImpresa() {
		if (comboBoxSede == null) {
			comboBoxSede = new ComboBoxSedeimpresa();
			comboBoxSede.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelLavConfigGenerale.this.updateDatiSede();
				}
			});

		}
		return comboBoxSede;
	}

	/**
	 * Clears the location fields and the matricola combo first. Stale data therefore does not
	 * remain when the new site has no municipality or foreign state. With no site selected,
	 * everything stays cleared.
	 */
	protected void updateDatiSede() {
		clearDatiSede();
		Sedeimpresa sede = getSedeSelezionata();
		if (sede != null) {
			Comune comune = sede.getToSedeComune();
			Statoestero stato = sede.getToStatoestero();
			if (stato != null) {
				getTextFieldStato().setText(stato.getDenominazione());
			}
			if (comune != null) {
				Provincia provincia = comune.getToProvincia();
				getComboBoxProv().setProvincia(provincia);
				// The municipality combo is kept disabled because its value always follows the
				// site.
				getComboBoxComune().setEnabled(false);
				getComboBoxComune().setComune(comune);
			}
			loadComboMatricole(sede);
		}
	}

    /**
     * Loads matricole only for sites that pass Sedeimpresa.isValid. For other sites the combo
     * stays as clearDatiSede left it. The combo ends with the list from getAll(impresa, null),
     * which is loaded last.
     */
    private void loadComboMatricole(Sedeimpresa sede) {
		if (Sedeimpresa.isValid(sede)) {
			Impresa impresa = sede.getToImpresa();
			getComboBoxMatricolaAzSub().load(ImpresaCodInpsLav.getList(impresa));
			List<ImpresaCodInpsLav> list = ImpresaCodInpsLav.getAll(impresa, null);
			getComboBoxMatricolaAzSub().load(list);
		}
	}

	/**
	 * Shared by clearFields and updateDatiSede. It resets the province, the municipality, the
	 * state and the matricola combo.
	 */
	protected void clearDatiSede() {
		getComboBoxProv().reset();
		getComboBoxComune().clear2();
		getTextFieldStato().clear();
		getComboBoxMatricolaAzSub().clear2();
	}

	private MyTextField getTextFieldCodImpresa() {
		if (textFieldCodImpresa == null) {
			textFieldCodImpresa = new MyTextField();
			textFieldCodImpresa.setEditable(false);
		}
		return textFieldCodImpresa;
	}

	/**
	 * Returns null when no site is selected. addMatricola and save both rely on that null check.
	 */
	private Sedeimpresa getSedeSelezionata() {
		return getComboBoxSedeImpresa().getSedeimpresa();
	}

	@Override
	public void save() {
		Lavoratore lavoratore = getLavoratore();
		if (lavoratore != null) {
			Sedeimpresa sedeimpresa = getSedeSelezionata();
			if (sedeimpresa != null) {
				lavoratore.setToSedeimpresa(sedeimpresa);
			}
			// Subordinate workers take the matricola chosen in the combo. When
			// PanelConfig.checkData reports an inconsistency, the matricola is left untouched but
			// the rest of save still runs.
			if(lavoratore.isSubordinato()) {
	            String error =  PanelConfig.checkData();
	            if(error != null) {
	            	Global.showWarning("Incongruenza durante il salvataggio della matricola Inps (cod. 7). Contattare l'assistenza tecnica.");
	            } else {
	                // No selection clears the worker's matricola to null, and the
	                // missing-matricola warning below may then appear.
	                ImpresaCodInpsLav matricola = this.getMatricolaSel();
	                if (matricola != null) {
	                    String strMatricola =  matricola.getMatricolainps();
                        lavoratore.setMatricolainps(strMatricola);
                        // This warning is only informational: the matricola has already been set
                        // and the save carries on.
                        if(lavoratore.getToImpresa().isGestioneExInpdap()) {
                            Global.showWarning("Attenzione: " + 
                                    "trattandosi di lavoratore del settore pubblico, " + Consts.NEW_LINE + 
                                    "con matricola Inps valorizzata, verificare che sia corretto che lo stesso versi contribuzione Inps."
                                    + Consts.NEW_LINE + "Diversamente indicare la matricola " + "0000000000");
                        }
	                } else {
	                    lavoratore.setMatricolainps(null);
	                }
	                 // The matricola is re-read from the worker after being set. When non-empty
	                 // and valid, it is stored against the site and the site's INPS office. When
	                 // empty, a warning pointing to the general configuration screen appears only
	                 // if the Subordinato is not PA.
	                 Subordinato subordinato = lavoratore.getToSubordinato();
	                 String matricolalav = lavoratore.getMatricolainps();             
	                 if(StringUtils.isNotEmpty(matricolalav)) {
	                     String error2 = ImpresaCodInpsLav.isMatricolaValid(matricolalav);
	                     if (error2 != null) {
	                         Global.showWarning("Matricola inps non valida." + Consts.NEW_LINE + error2);
	                     } else {
	                         Sedeinps sedeInps = sedeimpresa.getToSedeInps();
	                         PanelConfig.saveMatricola(sedeimpresa, sedeInps, matricolalav);
	                     }
	                 } else if (!subordinato.isPa()) {
	                     String msg = "Attenzione: al lavoratore non è stata associata alcuna matricola Inps.<br/>Inserire il dato mancante nella maschera " + GuiPaths.toHtml(GuiPaths.SUBORDINATI_CONFIG_GENERALE);
	                     Global.showWarning(Global.addHtmlTags(msg));
	                 }
	            }
			} else {
			    // Non-subordinate workers get the matricola recomputed from the F24
			    // separate-management code of the selected sede. Nothing changes unless a
			    // sede is selected.
			    boolean saveMatricola = false;
			    String matricolaOld = lavoratore.getMatricolainps();
			    // Recomputed from the site's F24 separate-management code. An empty old value is
			    // replaced without asking. A different old value is replaced only after
			    // confirmation: old "A" with site code "B" asks, and confirming stores "B". A null
			    // site code against a non-empty old value also asks, and confirming stores null.
			    String matricolaRicalcolata = sedeimpresa != null ? sedeimpresa.getCodF24GestioneSeparata() : null;
			    if(sedeimpresa!=null) {
	                if(StringUtils.isEmpty(matricolaOld)) {
	                    saveMatricola = true;
	                } else {
	                    if(!matricolaOld.equals(matricolaRicalcolata)) {
	                        String question = "La matricola per il lavoratore era: " + matricolaOld  + Consts.NEW_LINE + 
	                            "E' stata rideterminata come : " +  matricolaRicalcolata  + Consts.NEW_LINE + 
	                            "Vuoi aggiornare il dato oppure no ? ";
	                        boolean confirmed = Global.showConfirm(question);
	                        if(confirmed) {
	                            saveMatricola = true;
	                        }
	                    }
	                }
	                if(saveMatricola) {
                        lavoratore.setMatricolainps(matricolaRicalcolata);
	                }
			    }
			}
			// Runs for both worker types. It performs the single commit that persists the changes
			// made above.
			setComboBoxCodIstatVers(lavoratore);
		}
	}

	/**
	 * Called by save with the worker, it writes the profession and the SEPA flag and then commits.
	 * Called by the profession combo listener with null, it only syncs the version combo. The
	 * version combo keeps its last selection when no profession is selected.
	 */
	private void setComboBoxCodIstatVers(Lavoratore lavoratore) {
		IstatProfessione voceprof = this.getProfessioneSel();
		if (lavoratore != null) {
			lavoratore.setToIstatProfessione(voceprof);
			lavoratore.setInclusosepa(Conversion.toShort(this.getCheckBoxInclusoSepa().isSelected()));
			// This commit also persists the site and matricola changes made earlier in save.
			CayennePoConnection.myCommit(0);
		}
		if (voceprof != null) {
			getComboBoxCodIstatVers().setSelectedItem(voceprof.getCodificaIstat());
		}
	}

	private ImpresaCodInpsLav getMatricolaSel() {
		return getComboBoxMatricolaAzSub().getImpresaCodInpsLav();
	}

	/**
	 * Returns null when nothing is selected. Otherwise it casts the combo's data object, which
	 * must be an IstatProfessione.
	 */
	private IstatProfessione getProfessioneSel() {
		IstatProfessione prof = null;
		IDataObject dataObj = getComboBoxCodIstat().getDataObj();
		if (dataObj != null) {
			prof = (IstatProfessione) dataObj;
		}
		return prof;
	}

	private ComboBoxIstatProfessione getComboBoxCodIstat() {
		if (comboBoxCodIstat == null) {
			comboBoxCodIstat = new ComboBoxIstatProfessione();
			// Each profession change shows its coding version straight away, without touching the
			// worker.
			comboBoxCodIstat.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					PanelLavConfigGenerale.this.setComboBoxCodIstatVers(null);
				}
			});
		}
		return comboBoxCodIstat;
	}

	private MyTextFieldInteger getTextFieldCodProfilo() {
		if (textFieldCodProfilo == null) {
			textFieldCodProfilo = new MyTextFieldInteger();
			textFieldCodProfilo.setEditable(false);
		}
		return textFieldCodProfilo;
	}

	/**
	 * Holds the three coding versions. Index -1 leaves no version selected until a profession sets
	 * it.
	 */
	private MyJComboBox getComboBoxCodIstatVers() {
		if (comboBoxCodIstatVers == null) {
			comboBoxCodIstatVers = new MyJComboBox();
			comboBoxCodIstatVers.addItem(IstatProfessione.CodificaIstatProfessione.ISTAT_CP2011);
			comboBoxCodIstatVers.addItem(IstatProfessione.CodificaIstatProfessione.ISTAT_CP2021);
			comboBoxCodIstatVers.addItem(IstatProfessione.CodificaIstatProfessione.ISTAT_ERROR);
			comboBoxCodIstatVers.setSelectedIndex(-1);
			comboBoxCodIstatVers.setEnabled(false);
		}
		return comboBoxCodIstatVers;
	}
	
	private MyLabel getLabelMatricolaAzSub() {
		if (labelMatricolaAzSub == null) {
			 labelMatricolaAzSub = new MyLabel("Matricola Inps aziendale");
		}
		return labelMatricolaAzSub;
	}
	
	private MyLabel getLabelMatricolaAzPara() {
		if (labelMatricolaAzPara == null) {
			labelMatricolaAzPara = new MyLabel("Matricola Inps aziendale");
		}
		return labelMatricolaAzPara;
	}

	private MyTextField getTextFieldMatricolaAzPara() {
		if (textFieldMatricolaAzPara == null) {
			textFieldMatricolaAzPara = new MyTextField();
			textFieldMatricolaAzPara.setEditable(false);
		}
		return textFieldMatricolaAzPara;
	}
	
	/**
	 * The state is read in setComboBoxCodIstatVers and written in updateFields. clearFields
	 * unchecks it.
	 */
	private MyCheckBox getCheckBoxInclusoSepa() {
		if (checkBoxInclusoSepa == null) {
			checkBoxInclusoSepa = new MyCheckBox("Abilitato disposizioni S.E.P.A."); 
		}
		return checkBoxInclusoSepa;
	}

}
