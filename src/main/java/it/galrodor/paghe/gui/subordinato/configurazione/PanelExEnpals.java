/*
 * Shows and edits the entertainment-sector profile (SpProfilolavoratore) of the worker held by the
 * parent PanelSubConfig. The constructor builds a grid of combo boxes and currency fields, and
 * each widget comes from a null-checked getter, so the layout, clear, enable, load and save code
 * all share the same instances. updateFields clears the form, enables it only when isSpett is
 * true, and loads any stored profile. save either writes the selections and commits, or deletes
 * the profile, then calls updateFields so the form matches what is stored.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.SpProfilolavoratore;
import it.galrodor.paghe.logic.paghe.SpQualifica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxSpAgevolazione;
import it.galrodor.swing.components.comboboxes.ComboBoxSpAliquota;
import it.galrodor.swing.components.comboboxes.ComboBoxSpQualifica;
import it.galrodor.swing.components.comboboxes.ComboBoxSpTiporapportolav;
import it.galrodor.swing.components.comboboxes.ComboBoxSpTiporetribuzione;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Plugs into the worker configuration screens through PanelLavConfig, overriding save; the caller
 * must invoke updateFields to fill the form, since the constructor only builds widgets.
 */
@SuppressWarnings("serial")
public class PanelExEnpals extends PanelLavConfig {

	/**
	 * Passed to setTitle in the constructor as the panel's heading.
	 */
	private static final String TITLE = "Spettacolo";
	
	/**
	 * Source of the Lavoratore on every call to save, isSpett and updateFields; it is read fresh
	 * each time, so the panel always acts on whichever worker the parent currently holds.
	 */
	private PanelSubConfig panelParent = null;
	private MyPanelBase panelCenter = null;
	private ComboBoxSpQualifica comboBoxQualifica = null;
	private ComboBoxSpTiporapportolav comboBoxTipoRapp = null;
	private ComboBoxSpTiporetribuzione comboBoxTipoRetrib = null;
	private ComboBoxSpAliquota comboBoxCodAliquota = null;
	private ComboBoxSpAgevolazione comboBoxAgevCodice = null;
	private CurrencyFormattedTextField textFieldAgevImporto = null;
	private CurrencyFormattedTextField textFieldContribSolid = null;
	private CurrencyFormattedTextField textFieldContribAgg = null;
	private CurrencyFormattedTextField textFieldContribNorm = null;

	/**
	 * Builds the layout only; no profile is read here, so fields stay empty until updateFields
	 * runs.
	 */
	public PanelExEnpals(PanelSubConfig panelParent) {
		super(1);
		this.panelParent = panelParent;
		setTitle(TITLE);
		addPanel(getPanelCenter());
	}

	/**
	 * Built once and cached. Rows 0 and 1 hold two label/widget pairs across columns 0 to 3; row 2
	 * holds the Agevolazione box in columns 0 to 1 and the Contributo box in columns 2 to 3.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelCenter.setLayout(gridBagLayout);

			MyLabel labelQualifica = new MyLabel("Qualifica");
			GridBagConstraints gbc_labelQualifica = new GridBagConstraints();
			gbc_labelQualifica.anchor = GridBagConstraints.WEST;
			// The first row uses a top inset of 10 and later rows 5, so the grid has a wider
			// margin against the panel edge than between rows.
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

			MyLabel labelTipoRapp = new MyLabel("Tipo rapporto");
			GridBagConstraints gbc_labelTipoRapp = new GridBagConstraints();
			gbc_labelTipoRapp.anchor = GridBagConstraints.WEST;
			gbc_labelTipoRapp.insets = new Insets(10, 10, 5, 10);
			gbc_labelTipoRapp.gridx = 2;
			gbc_labelTipoRapp.gridy = 0;
			panelCenter.add(labelTipoRapp, gbc_labelTipoRapp);
			GridBagConstraints gbc_comboBoxTipoRapp = new GridBagConstraints();
			gbc_comboBoxTipoRapp.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoRapp.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoRapp.gridx = 3;
			gbc_comboBoxTipoRapp.gridy = 0;
			panelCenter.add(getComboBoxTipoRapp(), gbc_comboBoxTipoRapp);

			MyLabel labelTipoRetrib = new MyLabel("Tipo retribuzione");
			GridBagConstraints gbc_labelTipoRetrib = new GridBagConstraints();
			gbc_labelTipoRetrib.anchor = GridBagConstraints.WEST;
			gbc_labelTipoRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_labelTipoRetrib.gridx = 0;
			gbc_labelTipoRetrib.gridy = 1;
			panelCenter.add(labelTipoRetrib, gbc_labelTipoRetrib);
			GridBagConstraints gbc_comboBoxTipoRetrib = new GridBagConstraints();
			gbc_comboBoxTipoRetrib.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoRetrib.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxTipoRetrib.gridx = 1;
			gbc_comboBoxTipoRetrib.gridy = 1;
			panelCenter.add(getComboBoxTipoRetrib(), gbc_comboBoxTipoRetrib);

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

			// A nested box with its own GridBagLayout; gridwidth 2 with horizontal fill lets it
			// span the label and combo columns above it.
			MyPanelBase panelAgev = new MyPanelBase();
			panelAgev.setBorderTitle("Agevolazione");
			GridBagConstraints gbc_panelAgev = new GridBagConstraints();
			gbc_panelAgev.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelAgev.gridwidth = 2;
			gbc_panelAgev.insets = new Insets(5, 10, 10, 10);
			gbc_panelAgev.gridx = 0;
			gbc_panelAgev.gridy = 2;
			panelCenter.add(panelAgev, gbc_panelAgev);
			GridBagLayout gbl_panelAgev = new GridBagLayout();
			panelAgev.setLayout(gbl_panelAgev);

			MyLabel labelAgevCodice = new MyLabel("Codice");
			GridBagConstraints gbc_labelAgevCodice = new GridBagConstraints();
			gbc_labelAgevCodice.anchor = GridBagConstraints.WEST;
			// Inside the nested box the first row again gets a top inset of 10 and the last row a
			// bottom inset of 10.
			gbc_labelAgevCodice.insets = new Insets(10, 10, 5, 10);
			gbc_labelAgevCodice.gridx = 0;
			gbc_labelAgevCodice.gridy = 0;
			panelAgev.add(labelAgevCodice, gbc_labelAgevCodice);
			GridBagConstraints gbc_comboBoxAgevCodice = new GridBagConstraints();
			gbc_comboBoxAgevCodice.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAgevCodice.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxAgevCodice.gridx = 1;
			gbc_comboBoxAgevCodice.gridy = 0;
			panelAgev.add(getComboBoxAgevCodice(), gbc_comboBoxAgevCodice);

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
			
			
			MyPanelBase panelContrib = new MyPanelBase();
			panelContrib.setBorderTitle("Contributo");
			// Hidden from the start; its three fields are still reset and enabled by clearFields
			// and enableFields, but no code in this class loads or saves them.
			panelContrib.setVisible(false);
			GridBagConstraints gbc_panelContrib = new GridBagConstraints();
			gbc_panelContrib.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelContrib.insets = new Insets(5, 10, 10, 10);
			gbc_panelContrib.gridwidth = 2;
			gbc_panelContrib.gridx = 2;
			gbc_panelContrib.gridy = 2;
			panelCenter.add(panelContrib, gbc_panelContrib);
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
			
			MyLabel labelContribSol = new MyLabel("Solidarietà");
			GridBagConstraints gbc_labelContribSol = new GridBagConstraints();
			gbc_labelContribSol.anchor = GridBagConstraints.WEST;
			gbc_labelContribSol.insets = new Insets(5, 10, 10, 10);
			gbc_labelContribSol.gridx = 0;
			gbc_labelContribSol.gridy = 2;
			panelContrib.add(labelContribSol, gbc_labelContribSol);
			GridBagConstraints gbc_textFieldContribSolid = new GridBagConstraints();
			gbc_textFieldContribSolid.anchor = GridBagConstraints.WEST;
			gbc_textFieldContribSolid.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContribSolid.gridx = 1;
			gbc_textFieldContribSolid.gridy = 2;
			panelContrib.add(getTextFieldContribSolid(), gbc_textFieldContribSolid);			
			
		}
		return panelCenter;
	}

	/**
	 * Persists the form for the current worker. Case one: isSpett is true and a Qualifica is
	 * chosen, so the profile is fetched or created, every combo value and the agevolazione amount
	 * are copied onto it, and the change is committed. Case two, covering every other input: the
	 * stored profile is looked up and passed to delete. Example: a qualifying worker whose
	 * Qualifica combo is empty takes the delete branch, so clearing Qualifica is how a user
	 * removes the profile.
	 */
	@Override
	public void save() {
		Lavoratore lav = panelParent.getLavoratore();
		SpQualifica qualifica = getComboBoxQualifica().getSpQualifica();
		if (isSpett() && (qualifica != null)) {
			SpProfilolavoratore spProfilo = SpProfilolavoratore.getOrCreate(lav);
			spProfilo.setToSpQualifica(qualifica);
			spProfilo.setToSpTiporapportolav(getComboBoxTipoRapp().getSpTiporapportolav());
			spProfilo.setToSpTiporetribuzione(getComboBoxTipoRetrib().getSpTiporetribuzione());
			spProfilo.setToSpAliquota(getComboBoxCodAliquota().getSpAliquota());
			spProfilo.setToSpAgevolazione(getComboBoxAgevCodice().getSpAgevolazione());
			// The amount is read as a BigDecimal from the currency field; what an empty field
			// yields depends on CurrencyFormattedTextField.
			spProfilo.setImportoagevolazione(getTextFieldAgevImporto().getBigDecimal());
			CayennePoConnection.myCommit(0);
		} else {
			SpProfilolavoratore spProfilo = SpProfilolavoratore.get(lav);
			SpProfilolavoratore.delete(spProfilo);
		}
		// Reloading after saving or deleting shows the stored state, so after a delete the form
		// comes back empty.
		updateFields();
	}


	/**
	 * Returns false when the worker has no Subordinato; otherwise the answer comes from
	 * isExEnpalsOrTroupe. The Lavoratore from the parent is dereferenced directly, so it must not
	 * be null here.
	 */
	private boolean isSpett() {
		boolean enable = false;
		Lavoratore lav = panelParent.getLavoratore();
		Subordinato sub = lav.getToSubordinato();
		if (sub != null) {
			enable = sub.isExEnpalsOrTroupe(); 			
		}
		return enable;
	}
	
	/**
	 * Resets all nine widgets, including the hidden contribution fields, so values from a
	 * previously shown worker never survive when the next one has no profile.
	 */
	private void clearFields() {
		getComboBoxQualifica().reset();
		getComboBoxTipoRapp().reset();
		getComboBoxTipoRetrib().reset();
		getComboBoxCodAliquota().reset();
		getComboBoxAgevCodice().reset();
		getTextFieldAgevImporto().clear();
		getTextFieldContribNorm().clear();
		getTextFieldContribAgg().clear();
		getTextFieldContribSolid().clear();
	}

	/**
	 * Sets the same enabled state on every widget; updateFields later overrides only the Tipo
	 * rapporto combo.
	 */
	private void enableFields(boolean b) {
		getComboBoxQualifica().setEnabled(b);
		getComboBoxTipoRapp().setEnabled(b);
		getComboBoxTipoRetrib().setEnabled(b);
		getComboBoxCodAliquota().setEnabled(b);
		getComboBoxAgevCodice().setEnabled(b);
		getTextFieldAgevImporto().setEnabled(b);
		getTextFieldContribNorm().setEnabled(b);
		getTextFieldContribAgg().setEnabled(b);
		getTextFieldContribSolid().setEnabled(b);
	}
	

	/**
	 * The order matters: clearing first empties widgets the profile does not fill, enabling
	 * follows isSpett, and loading comes last so stored values overwrite the cleared state.
	 */
	public void updateFields() {
		clearFields();
		boolean isSpett = isSpett();
		enableFields(isSpett);
		boolean tipoRappEnabled = false;
		// A stored profile is loaded even for a worker that does not qualify; in that case its
		// values appear in disabled widgets, read-only until save deletes it.
		SpProfilolavoratore spProfilo = SpProfilolavoratore.get(panelParent.getLavoratore());
		if (spProfilo != null) {
			getComboBoxQualifica().setSpQualifica(spProfilo.getToSpQualifica());
			getComboBoxTipoRapp().setSpTiporapportolav(spProfilo.getToSpTiporapportolav());
			getComboBoxTipoRetrib().setSpTiporetribuzione(spProfilo.getToSpTiporetribuzione());
			getComboBoxCodAliquota().setSpAliquota(spProfilo.getToSpAliquota());
			getComboBoxAgevCodice().setSpAgevolazione(spProfilo.getToSpAgevolazione());
			getTextFieldAgevImporto().setBigDecimal(spProfilo.getImportoagevolazione());
			// Computed from the profile, but the only later use is the non-qualifying branch,
			// where the value is replaced by false.
			tipoRappEnabled = spProfilo.canInsertTipoRapportoLav();
		}
		// For a worker that does not qualify, the Tipo rapporto combo ends disabled; a qualifying
		// worker keeps the state set by enableFields.
		if (!isSpett) {
			tipoRappEnabled = false;
			getComboBoxTipoRapp().setEnabled(tipoRappEnabled);
		}
	}

	/**
	 * Lazy getter, like all the widget getters below: the first call creates the component and
	 * later calls return the same one, so it is placed in the layout once and then reused by
	 * clear, enable, load and save.
	 */
	private ComboBoxSpQualifica getComboBoxQualifica() {
		if (comboBoxQualifica == null) {
			comboBoxQualifica = new ComboBoxSpQualifica();
		}
		return comboBoxQualifica;
	}

	private ComboBoxSpTiporapportolav getComboBoxTipoRapp() {
		if (comboBoxTipoRapp == null) {
			comboBoxTipoRapp = new ComboBoxSpTiporapportolav();
		}
		return comboBoxTipoRapp;
	}

	private ComboBoxSpTiporetribuzione getComboBoxTipoRetrib() {
		if (comboBoxTipoRetrib == null) {
			comboBoxTipoRetrib = new ComboBoxSpTiporetribuzione();
		}
		return comboBoxTipoRetrib;
	}

	private ComboBoxSpAliquota getComboBoxCodAliquota() {
		if (comboBoxCodAliquota == null) {
			comboBoxCodAliquota = new ComboBoxSpAliquota();
		}
		return comboBoxCodAliquota;
	}

	private ComboBoxSpAgevolazione getComboBoxAgevCodice() {
		if (comboBoxAgevCodice == null) {
			comboBoxAgevCodice = new ComboBoxSpAgevolazione();
		}
		return comboBoxAgevCodice;
	}
	
	/**
	 * Holds the agevolazione amount; setBigDecimal fills it in updateFields and getBigDecimal
	 * reads it back in save.
	 */
	private CurrencyFormattedTextField getTextFieldAgevImporto() {
		if (textFieldAgevImporto == null) {
			textFieldAgevImporto = new CurrencyFormattedTextField();
		}
		return textFieldAgevImporto;
	}

	/**
	 * Belongs to the hidden Contributo box and is touched only by clearFields and enableFields.
	 */
	private CurrencyFormattedTextField getTextFieldContribSolid() {
		if (textFieldContribSolid == null) {
			textFieldContribSolid = new CurrencyFormattedTextField();			
		}
		return textFieldContribSolid;
	}
	
	/**
	 * Belongs to the hidden Contributo box and is touched only by clearFields and enableFields.
	 */
	private CurrencyFormattedTextField getTextFieldContribAgg() {
		if (textFieldContribAgg == null) {
			textFieldContribAgg = new CurrencyFormattedTextField();			
		}
		return textFieldContribAgg;
	}

	/**
	 * Belongs to the hidden Contributo box and is touched only by clearFields and enableFields.
	 */
	private CurrencyFormattedTextField getTextFieldContribNorm() {
		if (textFieldContribNorm == null) {
			textFieldContribNorm = new CurrencyFormattedTextField();			
		}
		return textFieldContribNorm;
	}
	

}
