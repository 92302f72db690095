/*
 * Builds the dialog where the user sets up a new Uniemens: composition type, single-company or
 * multi-company mode, year, month and sender (Titolaredati). The two radio buttons drive
 * updateOnRadioButton, which switches which combo the user may edit. In single-company mode the
 * sender is derived from the chosen company through updateComboTitolare and cannot be edited; in
 * multi-company mode the user picks it directly. The confirm button is kept in step with whether
 * the sender combo has a selection. Callers read the result through the four getters at the end,
 * and the selected company itself is not exposed.
 */
package it.galrodor.paghe.gui.attivitamensili.uniemens;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Tipouniemens;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.comboboxes.ComboBoxTipouniemens;
import it.galrodor.swing.components.comboboxes.ComboBoxTitolaredati;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class DialogNewUniemensReloaded extends MyJDialog { 

	private MyPanelBase panelMulti = null;
	private MyComboBoxMese comboBoxMese = null;
	private MyComboBoxAnno comboBoxAnno = null;
	private ComboBoxTipouniemens comboBoxTipoComposizione = null;
	private ComboBoxTitolaredati comboBoxMittente = null;
	private JRadioButton rdbtnMultiAzienda = null;
	private JRadioButton rdbtnSingolaAzienda = null;
	private ComboBoxImpresa comboBoxAziende = null;

	public DialogNewUniemensReloaded(Titolaredati titolare, int anno) {
		// getPanelCenter must run before the lines below, because it creates comboBoxAnno,
		// comboBoxMittente, comboBoxTipoComposizione and the radio buttons; calling them earlier
		// would throw NullPointerException.
		this.addPanelCenter(getPanelCenter());
		this.setSize(500, 600);
		this.setDialogTitle("Creazione uniemens");
		// Confirm starts disabled and is enabled only by the listeners and update methods once the
		// sender combo holds a selection.
		getButtonConferma().setEnabled(false);
		this.comboBoxAnno.setYear(anno);
		this.comboBoxMittente.load(Titolaredati.getAll());
		this.comboBoxMittente.setTitolaredati(titolare);
		// The composition type defaults to the Tipouniemens looked up by the code "CP".
		this.comboBoxTipoComposizione.setTipouniemens(Tipouniemens.get("CP"));
		// The ButtonGroup makes the two radios mutually exclusive, so updateOnRadioButton only
		// needs to read rdbtnSingolaAzienda to know the mode.
		ButtonGroup rbGroup = new ButtonGroup();
		rbGroup.add(this.rdbtnMultiAzienda);
		rbGroup.add(this.rdbtnSingolaAzienda);		
		// In Swing, setSelected does not fire the button's ActionListener, so updateOnRadioButton
		// is called explicitly to apply single-company mode; that call clears the sender combo
		// loaded on the lines above.
		rdbtnSingolaAzienda.setSelected(true);
		updateOnRadioButton();
	}

	/**
	 * Created lazily and loaded once with the active companies for the session user;
	 * getPanelCenter and updateOnRadioButton both rely on it existing.
	 */
	public ComboBoxImpresa getComboBoxAziende() {
		if (comboBoxAziende == null) {
			comboBoxAziende = new ComboBoxImpresa();
			comboBoxAziende.load(Impresa.getAllAttive(Global.session.getUtente()));
			comboBoxAziende.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each selection change re-derives the sender from the company; with no
					// company selected, confirm is disabled.
					Impresa impresaSelezionata = getImpresaSelezionata();
					if (impresaSelezionata != null) {						
						updateComboTitolare();
					} else {
						getButtonConferma().setEnabled(false);
					}
				}
			});
			comboBoxAziende.setEnabled(true);
		}
		return comboBoxAziende;
	}

	/**
	 * Returns null when nothing is selected; the cast assumes the combo holds only Impresa items,
	 * as loaded above.
	 */
	protected Impresa getImpresaSelezionata() {
		Impresa impresa = null;
		Object obj = getComboBoxAziende().getSelectedItem();
		if (obj != null) {
			impresa = (Impresa) obj;
		}
		return impresa;
	}
	
	/**
	 * The sender is not chosen here but derived from the selected company by
	 * Titolaredati.getTitolaredatiOrDefault, then confirm is enabled only if the sender combo ends
	 * up with a selection.
	 */
	protected void updateComboTitolare() {
		this.comboBoxMittente.clear();
		Impresa impresaSelezionata = getImpresaSelezionata();
		Titolaredati titolare = Titolaredati.getTitolaredatiOrDefault(impresaSelezionata);
		this.comboBoxMittente.setSelectedItem(titolare);
		getButtonConferma().setEnabled(this.comboBoxMittente.getSelectedItem() != null);
	}

	@Override
	public MyPanelBase getPanelCenter() {
		// Built once; labels go in column 0 and inputs in column 1, rows 0 to 5. Row 1 holds only
		// the multi-company radio, while the company combo sits beside the single-company radio on
		// row 2.
		if (panelMulti == null) {
			panelMulti = new MyPanelBase();			
			GridBagLayout gbl_panelMulti = new GridBagLayout();			
			panelMulti.setLayout(gbl_panelMulti);

			MyLabel labelTipoComposizione = new MyLabel("Tipo composizione");
			GridBagConstraints gbc_labelTipoComposizione = new GridBagConstraints();
			gbc_labelTipoComposizione.anchor = GridBagConstraints.WEST;
			gbc_labelTipoComposizione.insets = new Insets(10, 10, 5, 10);
			gbc_labelTipoComposizione.gridx = 0;
			gbc_labelTipoComposizione.gridy = 0;			
			panelMulti.add(labelTipoComposizione, gbc_labelTipoComposizione);

			this.comboBoxTipoComposizione = new ComboBoxTipouniemens();

			GridBagConstraints gbc_comboBoxTipoComposizione = new GridBagConstraints();
			gbc_comboBoxTipoComposizione.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoComposizione.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoComposizione.gridx = 1;
			gbc_comboBoxTipoComposizione.gridy = 0;
			panelMulti.add(this.comboBoxTipoComposizione, gbc_comboBoxTipoComposizione);

			rdbtnMultiAzienda = new JRadioButton("Più aziende diverse");
			rdbtnMultiAzienda.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateOnRadioButton();
				}
			});
			GridBagConstraints gbc_rdbtnMultiAzienda = new GridBagConstraints();
			gbc_rdbtnMultiAzienda.anchor = GridBagConstraints.WEST;
			gbc_rdbtnMultiAzienda.insets = new Insets(5, 10, 5, 10);
			gbc_rdbtnMultiAzienda.gridx = 0;
			gbc_rdbtnMultiAzienda.gridy = 1;
			panelMulti.add(rdbtnMultiAzienda, gbc_rdbtnMultiAzienda);

			rdbtnSingolaAzienda = new JRadioButton("Singola azienda");
			rdbtnSingolaAzienda.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateOnRadioButton();
				}
			});
			GridBagConstraints gbc_rdbtnSingolaAzienda = new GridBagConstraints();
			gbc_rdbtnSingolaAzienda.anchor = GridBagConstraints.WEST;
			gbc_rdbtnSingolaAzienda.insets = new Insets(5, 10, 5, 10);
			gbc_rdbtnSingolaAzienda.gridx = 0;
			gbc_rdbtnSingolaAzienda.gridy = 2;
			panelMulti.add(rdbtnSingolaAzienda, gbc_rdbtnSingolaAzienda);

			GridBagConstraints gbc_comboBoxAziende = new GridBagConstraints();
			gbc_comboBoxAziende.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAziende.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAziende.gridx = 1;
			gbc_comboBoxAziende.gridy = 2;
			// Going through getComboBoxAziende rather than creating a new combo keeps a single
			// instance with a single listener.
			panelMulti.add(getComboBoxAziende(), gbc_comboBoxAziende);

			MyLabel labelAnno = new MyLabel("Anno");
			
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.insets = new Insets(5, 10, 5, 10);
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 3;
			panelMulti.add(labelAnno, gbc_labelAnno);

			comboBoxAnno = new MyComboBoxAnno(200);
			GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
			gbc_comboBoxAnno.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAnno.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxAnno.gridx = 1;
			gbc_comboBoxAnno.gridy = 3;
			panelMulti.add(comboBoxAnno, gbc_comboBoxAnno);

			MyLabel labelMese = new MyLabel("Mese");
			
			GridBagConstraints gbc_labelMese = new GridBagConstraints();
			gbc_labelMese.anchor = GridBagConstraints.WEST;
			gbc_labelMese.insets = new Insets(5, 10, 10, 10);
			gbc_labelMese.gridx = 0;
			gbc_labelMese.gridy = 4;
			panelMulti.add(labelMese, gbc_labelMese);

			comboBoxMese = new MyComboBoxMese();
			
			GridBagConstraints gbc_comboBoxMese = new GridBagConstraints();
			gbc_comboBoxMese.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMese.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxMese.gridx = 1;
			gbc_comboBoxMese.gridy = 4;
			panelMulti.add(comboBoxMese, gbc_comboBoxMese);

			MyLabel labelMittente = new MyLabel("Mittente");
			GridBagConstraints gbc_labelMittente = new GridBagConstraints();
			gbc_labelMittente.anchor = GridBagConstraints.WEST;
			gbc_labelMittente.insets = new Insets(5, 10, 0, 10);
			gbc_labelMittente.gridx = 0;
			gbc_labelMittente.gridy = 5;
			panelMulti.add(labelMittente, gbc_labelMittente);

			comboBoxMittente = new ComboBoxTitolaredati();
			// In multi-company mode this is the combo the user edits, so this listener keeps
			// confirm tied to having a sender selected.
			comboBoxMittente.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					getButtonConferma().setEnabled(comboBoxMittente.getSelectedItem() != null);					
				}
			});

			GridBagConstraints gbc_comboBoxMittente = new GridBagConstraints();
			gbc_comboBoxMittente.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMittente.insets = new Insets(5, 10, 0, 10);
			gbc_comboBoxMittente.gridx = 1;
			gbc_comboBoxMittente.gridy = 5;
			panelMulti.add(comboBoxMittente, gbc_comboBoxMittente);
		}	
		return panelMulti;
	}

	/**
	 * Applies the current mode to both combos: in single mode the company combo is editable and
	 * the sender is derived; in multi mode the reverse.
	 */
	protected void updateOnRadioButton() {
		String tip = null;
		boolean singleSelection = this.rdbtnSingolaAzienda.isSelected();
		if(singleSelection){
			this.comboBoxMittente.clear();
			// Example: with exactly one active company it is selected automatically and the sender
			// derived, so confirm can be enabled without any user action; with two or more, the
			// user must pick one.
			if(this.comboBoxAziende.getItemCount()==1){
				this.comboBoxAziende.selectFirst();
				updateComboTitolare();							
			}						
			tip = "Per associare all'azeinda un titolare dati differente, vedere\n" +
				  "menu Datori di lavoro -> Dettaglio -> scheda \"Trattamento dati\""; 	        
		} else {
			// In multi mode the company selection is dropped and confirm depends only on the
			// sender combo.
			tip = "";
			this.comboBoxAziende.clear();
			getButtonConferma().setEnabled(this.comboBoxMittente.getSelectedItem()!=null);
		}		
		// The sender is editable only in multi mode and the company combo only in single mode, so
		// the user never edits both.
		this.comboBoxMittente.setEnabled(!singleSelection);
		this.comboBoxMittente.setToolTipText(tip);
		this.comboBoxAziende.setEnabled(singleSelection);
	}

	/**
	 * The getters read the combos at call time, so they reflect whatever is selected when the
	 * caller asks.
	 */
	public int getMese() {
		return comboBoxMese.getMeseSelezionato();
	}

	public Integer getAnno() {
		return comboBoxAnno.getAnnoSelezionato();
	}

	public Titolaredati getTitolare() {
		return comboBoxMittente.getTitolaredati();
	}

	public Tipouniemens getTipoComposizione() {
		return this.comboBoxTipoComposizione.getTipouniemens();
	}

}
