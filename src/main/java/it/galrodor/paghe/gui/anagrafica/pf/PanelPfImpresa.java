/*
 * Builds a titled Swing panel that shows and edits the Impresa record linked to the selected
 * Personafisica. The panel holds an employer check box, a Tipodatore combo, name and partita iva
 * fields, and a two-level legal-form picker in which choosing a category loads the detail combo.
 * updateFields fills the widgets from a Personafisica, and save writes them back, creating and
 * committing a new Impresa when the person has none. Unticking the employer box can delete the
 * stored Impresa after two confirmations. Getters build each widget on first call and cache it, so
 * every method works on the same instances.
 */
package it.galrodor.paghe.gui.anagrafica.pf;

import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.ImpresaUtils;
import it.galrodor.paghe.logic.anagrafica.Formagiuridica;
import it.galrodor.paghe.logic.anagrafica.Formagiuridicacategoria;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Tipodatore;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxFormagiuridica;
import it.galrodor.swing.components.comboboxes.ComboBoxFormagiuridicacategoria;
import it.galrodor.swing.components.comboboxes.ComboBoxTipodatore;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.types.Consts;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

public class PanelPfImpresa extends MyPanelWithTitle {

	private static final Logger LOGGER = Logger.getLogger(PanelPfImpresa.class.getName());

	/**
	 * Each widget field stays null until its getter first runs; reach them through the getters,
	 * not directly, except where the widget is already built.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Built disabled and ticked, so the user cannot change it; no other method reads its state.
	 */
	private MyCheckBox checkBoxDomicilioFiscale = null;
	private MyCheckBox checkBoxDatoreLavoro = null;
	private MyTextField textFieldDenominazione = null;
	private MyTextField textFieldPiva = null;
	private ComboBoxTipodatore comboBoxTipoDatore = null;
	private ComboBoxFormagiuridicacategoria comboBoxFormaGiuridicaIstat = null;
	private ComboBoxFormagiuridica comboBoxFormaGiuridicaIstatDett = null;

	public PanelPfImpresa() {
		super();
		setTitle("Impresa individuale e lavoro domestico");
		addPanel(getPanelCenter());
	}

	/**
	 * Lays out two columns, labels in column 0 and inputs in column 1, on rows 0 to 5: employer
	 * box and Tipodatore combo, name, partita iva, category, detail, then the domicilio box
	 * spanning both columns.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gridBagLayout = new GridBagLayout();
			panelCenter.setLayout(gridBagLayout);
			// The constructor's gridx, gridy and insets are overwritten just below, so the
			// effective cell is column 0, row 5, width 2; the later assignments decide placement,
			// not the constructor arguments.
			GridBagConstraints gbc_checkBoxDomicilioFiscale = new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0);
			gbc_checkBoxDomicilioFiscale.gridwidth = 2;
			gbc_checkBoxDomicilioFiscale.gridy = 5;
			gbc_checkBoxDomicilioFiscale.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxDomicilioFiscale.gridx = 0;
			GridBagConstraints gbc_textFieldDenominazione = new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_textFieldDenominazione.gridy = 1;
			gbc_textFieldDenominazione.gridx = 1;
			GridBagConstraints gbc_textFieldPiva = new GridBagConstraints(3, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_textFieldPiva.gridy = 2;
			gbc_textFieldPiva.gridx = 1;
			GridBagConstraints gbc_labelFormaGiuridicaIstat = new GridBagConstraints();
			gbc_labelFormaGiuridicaIstat.gridx = 0;
			gbc_labelFormaGiuridicaIstat.anchor = GridBagConstraints.WEST;
			gbc_labelFormaGiuridicaIstat.insets = new Insets(5, 10, 5, 10);
			gbc_labelFormaGiuridicaIstat.gridy = 3;
			GridBagConstraints gbc_labelDenominazione = new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
			gbc_labelDenominazione.gridy = 1;
			gbc_labelDenominazione.gridx = 0;
			gbc_labelDenominazione.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_labelPiva = new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 0, 5, 10), 0, 0);
			gbc_labelPiva.gridy = 2;
			gbc_labelPiva.gridx = 0;
			gbc_labelPiva.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_checkBoxDatoreLavoro = new GridBagConstraints();
			gbc_checkBoxDatoreLavoro.gridx = 0;
			gbc_checkBoxDatoreLavoro.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxDatoreLavoro.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDatoreLavoro.gridy = 0;
			GridBagConstraints gbc_comboBoxFormaGiuridicaIstat = new GridBagConstraints();
			gbc_comboBoxFormaGiuridicaIstat.fill = GridBagConstraints.NONE;
			gbc_comboBoxFormaGiuridicaIstat.gridy = 3;
			gbc_comboBoxFormaGiuridicaIstat.weightx = 0.0;
			gbc_comboBoxFormaGiuridicaIstat.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxFormaGiuridicaIstat.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFormaGiuridicaIstat.gridx = 1;
			GridBagConstraints gbc_comboBoxFormaGiuridicaIstatDett = new GridBagConstraints();
			gbc_comboBoxFormaGiuridicaIstatDett.fill = GridBagConstraints.NONE;
			gbc_comboBoxFormaGiuridicaIstatDett.gridy = 4;
			gbc_comboBoxFormaGiuridicaIstatDett.weightx = 0.0;
			gbc_comboBoxFormaGiuridicaIstatDett.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxFormaGiuridicaIstatDett.anchor = GridBagConstraints.WEST;
			gbc_comboBoxFormaGiuridicaIstatDett.gridx = 1;
			GridBagConstraints gbc_labelFormaGiuridicaIstatDett = new GridBagConstraints();
			gbc_labelFormaGiuridicaIstatDett.gridx = 0;
			gbc_labelFormaGiuridicaIstatDett.anchor = GridBagConstraints.WEST;
			gbc_labelFormaGiuridicaIstatDett.insets = new Insets(5, 10, 5, 10);
			gbc_labelFormaGiuridicaIstatDett.gridy = 4;
			GridBagConstraints gbc_comboBoxTipoDatore = new GridBagConstraints();
			gbc_comboBoxTipoDatore.fill = GridBagConstraints.NONE;
			gbc_comboBoxTipoDatore.gridy = 0;
			gbc_comboBoxTipoDatore.weightx = 0.0;
			gbc_comboBoxTipoDatore.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoDatore.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxTipoDatore.gridx = 1;
			panelCenter.add(getCheckBoxDomicilioFiscale(), gbc_checkBoxDomicilioFiscale);
			panelCenter.add(getTextFieldDenominazione(), gbc_textFieldDenominazione);
			panelCenter.add(getTextFieldPiva(), gbc_textFieldPiva);
			MyLabel labelDenominazione = new MyLabel("Denominazione attività");
			panelCenter.add(labelDenominazione, gbc_labelDenominazione);
			MyLabel labelPiva = new MyLabel("Partita iva");
			panelCenter.add(labelPiva, gbc_labelPiva);
			panelCenter.add(getComboBoxFormaGiuridicaIstat(), gbc_comboBoxFormaGiuridicaIstat);
			panelCenter.add(getComboBoxFormaGiuridicaIstatDett(), gbc_comboBoxFormaGiuridicaIstatDett);
			MyLabel labelFormaGiuridicaIstat = new MyLabel("Forma giuridica (Istat)");
			panelCenter.add(labelFormaGiuridicaIstat, gbc_labelFormaGiuridicaIstat);
			MyLabel labelFormaGiuridicaIstatDett = new MyLabel("Forma giuridica dettaglio (Istat)");
			panelCenter.add(labelFormaGiuridicaIstatDett, gbc_labelFormaGiuridicaIstatDett);
			panelCenter.add(getCheckBoxDatoreLavoro(), gbc_checkBoxDatoreLavoro);
			panelCenter.add(getComboBoxTipoDatore(), gbc_comboBoxTipoDatore);
		}
		return panelCenter;
	}

	/**
	 * Empties the values and unticks the employer box, then disables and resets the Tipodatore
	 * combo. It leaves the enabled state of the text fields and legal-form combos as it was.
	 */
	public void clearFields() {
		getTextFieldDenominazione().clear();
		getTextFieldPiva().clear();
		getComboBoxFormaGiuridicaIstat().reset();
		getComboBoxFormaGiuridicaIstatDett().reset();
		getCheckBoxDatoreLavoro().setSelected(false);
		getComboBoxTipoDatore().setEnabled(false);
		getComboBoxTipoDatore().reset();
	}

	public void enableFields(boolean enabled) {
		getTextFieldDenominazione().setEnabled(enabled);
		Tipodatore tipo = getTipodatoreSel();
		getComboBoxFormaGiuridicaIstat().reset();
		getComboBoxFormaGiuridicaIstatDett().reset();
		getTextFieldPiva().clear();

		boolean datoreLavoro = getCheckBoxDatoreLavoro().isSelected();
		boolean richiestaPiva = false;
		if (tipo != null) {
			// Partita iva and legal form become editable only for the Tipodatore that
			// isRichiestaPiva accepts. Id 2 enables them; any other id, or no selection, disables
			// them.
			richiestaPiva = this.isRichiestaPiva(tipo.getIdtipodatore().shortValue());
		}

		getTextFieldDenominazione().setEnabled(datoreLavoro);
		getComboBoxFormaGiuridicaIstat().setEnabled(richiestaPiva);
		getComboBoxFormaGiuridicaIstatDett().setEnabled(richiestaPiva);
		getTextFieldPiva().setEnabled(richiestaPiva);
	}

	/**
	 * Starts from a cleared, disabled state and then fills in the values. The order is needed
	 * because enableFields and the combo listeners clear values that were set earlier.
	 */
	public void updateFields(Personafisica pf) {
		this.clearFields();
		enableFields(false);
		if (pf != null) {
			// The employer box can be used only while a person is loaded.
			getCheckBoxDatoreLavoro().setEnabled(true);
			Impresa impresa = pf.getImpresa();
			if (impresa != null) {
				enableFields(true);
				getCheckBoxDatoreLavoro().setSelected(true);
				getComboBoxTipoDatore().setEnabled(true);
				// The combo's listener runs enableFields, which clears the partita iva and resets
				// the legal form. This is why the text fields and legal form are set only after
				// the Tipodatore.
				getComboBoxTipoDatore().setTipodatore(pf.getToTipoDatore());
				getTextFieldDenominazione().setText(impresa.getDenominazione());
				getTextFieldPiva().setText(impresa.getPiva());
				Formagiuridica fg = impresa.getToFormagiuridica();
				if (fg != null) {
					// The category listener loads the matching details and resets the detail
					// combo, so the detail is selected second; reversing these two calls would
					// lose the detail.
					getComboBoxFormaGiuridicaIstat().setFormagiuridicacategoria(fg.getToFormagiuridicacategoria());
					getComboBoxFormaGiuridicaIstatDett().setFormagiuridica(fg);
				} else {
					getComboBoxFormaGiuridicaIstat().reset();
				}
			}
		}
	}

	/**
	 * Only the branch that creates a new Impresa commits. For an Impresa that already exists, the
	 * values are just set on the objects here.
	 */
	public void save(Personafisica pf) {
		if (pf != null) {
			boolean datoreLavoro = getCheckBoxDatoreLavoro().isSelected();
			if (datoreLavoro) {
				Tipodatore tipo = this.getTipodatoreSel();
				if (tipo == null) {
					Global.showWarning("Selezionare il tipo di ditta individuale che la persona rappresenta");
				} else {
					Formagiuridica fg = this.getFormaGiuridicaSel();
					String piva = textFieldPiva.getText();
					Impresa impresa = null;
					// For a person without an Impresa, the first matching branch wins. For
					// example, id 2 with a legal form and partita iva "123" creates and commits a
					// record. Id 3 with no legal form creates one. Id 3 with a legal form but an
					// empty partita iva matches no branch, so impresa stays null and nothing is
					// written.
					if (!pf.isImpresa()) {
						Short idTipoDatore = tipo.getIdtipodatore();
						// Converts the Short id so it can be compared with the int ids below and
						// passed to isRichiestaPiva.
						int idTipo = MathUtils.short2Int(idTipoDatore);
						if (idTipo == 1) {
							String msg = "La persona fisica non è un datore di lavoro.";
							Global.showWarning(msg);
						} else if (fg==null && isRichiestaPiva(idTipo)) {
							String msg = "Specificare la forma e la natura giuridica.";
							// Switches the persons view to index 2 before showing the warning.
							Navigation.goToAnagraficaPersoneFisiche(2);
							Global.showWarning(msg);
						} else if (StringUtils.isEmpty(piva) && isRichiestaPiva(idTipo)) {
							String msg = "Indicare la partita iva.";
							Global.showWarning(msg);
						} else if (fg != null && StringUtils.isNotEmpty(piva)) {
							// Looks up an existing Impresa by codice fiscale so that a second
							// record for the same person is not created.
							impresa = Impresa.getForCf(pf.getCf());
							if (impresa == null) {
								impresa = Impresa.create(pf);
								// The commit runs right after creation, before the widget values
								// are copied at the end of the method. Those later settings are
								// left to whatever commits next.
								CayennePoConnection.myCommit(0);
							} else {
								String msg = "Salvataggio non riuscito." + Consts.NEW_LINE + "Esiste già un'impresa con lo stesso codice fiscale : " + pf.getCf();
								Global.showScrollWarning(msg);
							}
						} else if (fg == null && !isRichiestaPiva(idTipo)) {
							impresa = Impresa.create(pf);
							CayennePoConnection.myCommit(0);
						}
					} else {
						// The person is already flagged as an Impresa, so its record is reused. A
						// missing record is only logged, which leaves impresa null and skips the
						// copy below.
						impresa = pf.getImpresa();
						if (impresa == null) {
							String msg = "Probabile errore di integrità referenziale tra record in PersonaFisica e Impresa. Impostare a NULL il camnpo IdTipoDatore di PersonaFisica";
							LOGGER.warning(msg);
						}
					}

					// Copies the widget values onto the Impresa, then links the Tipodatore to the
					// person and sets the impresa flag on its anagrafica.
					if (impresa != null) {
						impresa.setCf(pf.getCf());
						impresa.setPiva(piva);
						impresa.setDenominazione(this.getTextFieldDenominazione().getText());
						impresa.setToTipodatore(tipo);
						impresa.setToFormagiuridica(fg);

						pf.setToTipoDatore(tipo);
						pf.getToAnagrafica().setImpresa(Consts.SHORT_TRUE);
					}
				}
			} else {
				// Unticked: clears only the person's link and flag here. Deleting the Impresa
				// record is done by setDatoreDiLavoro when the box is unticked.
				pf.setToTipoDatore(null);
				pf.getToAnagrafica().setImpresa(Consts.SHORT_FALSE);
			}
		}
	}

	/**
	 * Runs on every click of the employer box. It syncs the other widgets and, when the box is
	 * unticked, offers to delete the stored Impresa.
	 */
	protected void setDatoreDiLavoro() {
		boolean enabled = false;
		if (getCheckBoxDatoreLavoro().isSelected()) {
			enabled = true;
		} else { // Reset (Cleanup)
			getComboBoxTipoDatore().reset();
			getTextFieldDenominazione().clear();
			getTextFieldDenominazione().setEnabled(enabled);
			getTextFieldPiva().clear();
			getTextFieldPiva().setEnabled(enabled);
		}
		// The Tipodatore combo is editable exactly while the box is ticked.
		getComboBoxTipoDatore().setEnabled(enabled);

		// Verifico se devo procedere all'eliminazione dei dati relativi all'impresa individuale che e' stata deselezionata

		Personafisica pf = this.getPersonaFisicaSel();
		if (pf != null) {
			// Deletion is offered only when the box has just been unticked for a person who is an
			// employer and whose Impresa exists.
			if (!getCheckBoxDatoreLavoro().isSelected() && pf.isDatoreDiLavoro()) {
				Impresa impresa = pf.getImpresa();
				if (impresa != null) { // Impresa gia' salvata in database
					String question = "Eliminare la persona dall'elenco dei datori di lavoro ?" + Consts.NEW_LINE + "Tutti i dati relativi saranno eliminati definitivamente.";
					// Two separate confirmations are required. A No at either step reloads the
					// person through updateFields, which ticks the box again and restores the
					// saved values.
					if (Global.showConfirm(question)) {
						question = "Per favore, conferma nuovamente la scelta." + Consts.NEW_LINE + "Vuoi cancellare in modo definitvo tutti i dati elaborati relativi a " + pf.getCognomeNome() + " ?" + Consts.NEW_LINE
								+ "(assicurarsi sempre di avere effettuato un backup dei dati)";
						if (Global.showConfirm(question)) {
							try {
								// If the normal delete fails, ImpresaUtils.tryToForceDelete is
								// attempted. afterDeleteDittaIndividuale runs only when one of the
								// two deletes succeeds.
								DbResults results = Impresa.delete(impresa, false);
								results.showError();
								if (results.isOk()) {
									it.galrodor.swing.Global.showInfo("Operazione completata");
									afterDeleteDittaIndividuale();
								} else {
									results.showError();
									boolean forced = ImpresaUtils.tryToForceDelete(impresa, false);									
									if (forced) {
										afterDeleteDittaIndividuale();
									} else {
										results.showError();
										Global.showWarning("Contattare l'assistenza per chiarimenti (info@support.example).");
									}
								}
								// Runs after either outcome, whether the delete succeeded or
								// failed.
								getComboBoxTipoDatore().selectFirst();
							} catch (GalrodorException t) {
								t.printStackTrace();
								Global.showWarning(t.getMessage());
							}
						} else {
							Global.showWarning("Operazione annullata");
							updateFields(pf); // resetta i dati agli valori originali (Undo)
						}
					} else {
						Global.showWarning("Operazione annullata");
						updateFields(pf); // resetta i dati agli valori originali (Undo)
					}					
				}
			}
		}
	}

	private MyCheckBox getCheckBoxDomicilioFiscale() {
		if (checkBoxDomicilioFiscale == null) {
			checkBoxDomicilioFiscale = new MyCheckBox();
			checkBoxDomicilioFiscale.setEnabled(false);
			checkBoxDomicilioFiscale.setSelected(true);
			checkBoxDomicilioFiscale.setText("Domicilio fiscale = residenza anagrafica (art. 58-59 dpr 600/73)");
		}
		return checkBoxDomicilioFiscale;
	}

	private MyTextField getTextFieldDenominazione() {
		if (textFieldDenominazione == null) {
			textFieldDenominazione = new MyTextField();
		}
		return textFieldDenominazione;
	}

	private MyTextField getTextFieldPiva() {
		if (textFieldPiva == null) {
			textFieldPiva = new MyTextField();
		}
		return textFieldPiva;
	}

	private ComboBoxFormagiuridicacategoria getComboBoxFormaGiuridicaIstat() {
		if (comboBoxFormaGiuridicaIstat == null) {
			comboBoxFormaGiuridicaIstat = new ComboBoxFormagiuridicacategoria();
			comboBoxFormaGiuridicaIstat.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Formagiuridicacategoria cat = getComboBoxFormaGiuridicaIstat().getFormagiuridicacategoria();
					if (cat != null) {
						// Detail items are reloaded only for a non-null category. The detail combo
						// is still reset and its enabled state follows the category, so clearing
						// the category disables the detail.
						getComboBoxFormaGiuridicaIstatDett().load(cat.getFormagiuridicaArray());
					}
					getComboBoxFormaGiuridicaIstatDett().reset();
					getComboBoxFormaGiuridicaIstatDett().setEnabled(cat != null); // Abilita il campo solo se
																					// cat!=null
				}
			});
			// The listener is registered before the items are loaded, so any action event that
			// load fires already reaches it.
			comboBoxFormaGiuridicaIstat.load(Formagiuridicacategoria.getAllPerPf());
		}
		return comboBoxFormaGiuridicaIstat;
	}

	private ComboBoxFormagiuridica getComboBoxFormaGiuridicaIstatDett() {
		if (comboBoxFormaGiuridicaIstatDett == null) {
			comboBoxFormaGiuridicaIstatDett = new ComboBoxFormagiuridica();
		}
		return comboBoxFormaGiuridicaIstatDett;
	}

	private MyCheckBox getCheckBoxDatoreLavoro() {
		if (checkBoxDatoreLavoro == null) {
			checkBoxDatoreLavoro = new MyCheckBox("La persona è datore di lavoro");
			checkBoxDatoreLavoro.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setDatoreDiLavoro();
				}
			});
		}
		return checkBoxDatoreLavoro;
	}

	private ComboBoxTipodatore getComboBoxTipoDatore() {
		if (comboBoxTipoDatore == null) {
			comboBoxTipoDatore = new ComboBoxTipodatore();
			// Every selection change reruns enableFields. That clears the partita iva and resets
			// the legal form, so changing the Tipodatore discards those values.
			comboBoxTipoDatore.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Tipodatore tipoDat = getComboBoxTipoDatore().getTipodatore();
					enableFields(tipoDat != null);
				}
			});
		}
		return comboBoxTipoDatore;
	}

	private Formagiuridica getFormaGiuridicaSel() {
		return getComboBoxFormaGiuridicaIstatDett().getFormagiuridica();
	}

	private Tipodatore getTipodatoreSel() {
		return getComboBoxTipoDatore().getTipodatore();
	}
	
	/**
	 * Clears the person's impresa flag and Tipodatore link, commits the change, then empties the
	 * panel.
	 */
	private void afterDeleteDittaIndividuale() {
		Personafisica pf = this.getPersonaFisicaSel();
		if (pf != null) {
			pf.getToAnagrafica().setImpresa(Consts.SHORT_FALSE);
			pf.setToTipoDatore(null);		
			CayennePoConnection.myCommit(0);
		}
		this.clearFields();
	}

	/**
	 * The person is read from the shared persone-fisiche panel, not passed in, so it must be the
	 * same one this panel last showed.
	 */
	private Personafisica getPersonaFisicaSel() {
		return Global.panelsManager.getJPanelPersoneFisiche().getPersonafisica();
	}

	// Solo il tipo datore 2 richiede la partita iva
	private boolean isRichiestaPiva(int idTipo) {
		boolean richiesta = false;
		// Callers pass a widened short id: save converts it with MathUtils, and enableFields uses
		// shortValue.
		if (idTipo == 2) {
			richiesta = true;
		}
		return richiesta;
	}

}
