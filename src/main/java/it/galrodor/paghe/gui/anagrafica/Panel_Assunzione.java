/*
 * Panel that starts hiring a person. It shows the person in its title, offers a combo of the
 * session user's active employers, and lets the user choose a subordinate or a para-subordinate
 * relationship. updateFields must run first, because it stores the person and preselects the first
 * employer and the subordinate option. On continue, both relationship types require a data
 * controller and an employer with at least one branch, and only the subordinate type also checks
 * every contract of the employer. A failed check warns the user, usually rolls back the Cayenne
 * context and resets the outlook bar, then navigates to the screen where the missing configuration
 * is entered.
 */
package it.galrodor.paghe.gui.anagrafica;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.SwingUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ButtonGroup;

public class Panel_Assunzione extends MyPanelWithTitle {
	
	private static final String DEFAULT_TITLE = "Assunzione";
	private Personafisica pf = null;
	private MyPanelBase panelCenter = null;
	private ComboBoxImpresa comboBoxImpresa = null;
	private MyRadioButton radioButtonTipoRappSub = null;
	private MyRadioButton radioButtonTipoRappPara = null;
	private ToolbarContinuaAnnulla toolBar = null;
	/**
	 * Shared by both radio buttons, so selecting one deselects the other; each getter adds its
	 * button only once, when it first creates it.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();

	public Panel_Assunzione() {
		this.setTitle(DEFAULT_TITLE);
		// Building the centre panel also creates the employer combo and both radio buttons through
		// their lazy getters.
		this.addPanel(getPanelCenter());
		this.addNavToolbar(getToolBar());
	}

	/**
	 * Built once: row 0 holds the label and the employer combo, and row 1 holds a titled sub-panel
	 * that spans both columns and stacks the two radio buttons.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			{
				MyLabel labelImpresa = new MyLabel("Impresa");
				GridBagConstraints gbc_labelImpresa = new GridBagConstraints();
				gbc_labelImpresa.anchor = GridBagConstraints.WEST;
				gbc_labelImpresa.insets = new Insets(10, 10, 5, 10);
				gbc_labelImpresa.gridx = 0;
				gbc_labelImpresa.gridy = 0;
				panelCenter.add(labelImpresa, gbc_labelImpresa);
			}
			{
				GridBagConstraints gbc_comboBoxImpresa = new GridBagConstraints();
				gbc_comboBoxImpresa.anchor = GridBagConstraints.WEST;
				gbc_comboBoxImpresa.insets = new Insets(10, 10, 5, 10);
				gbc_comboBoxImpresa.gridx = 1;
				gbc_comboBoxImpresa.gridy = 0;
				panelCenter.add(getComboBoxImpresa(), gbc_comboBoxImpresa);
			}
			{
				MyPanelBase panelTipoRapp = new MyPanelBase();
				panelTipoRapp.setBorderTitle("Tipo rapporto");
				GridBagConstraints gbc_panelTipoRapp = new GridBagConstraints();
				gbc_panelTipoRapp.insets = new Insets(5, 10, 10, 10);
				gbc_panelTipoRapp.anchor = GridBagConstraints.WEST;
				gbc_panelTipoRapp.gridwidth = 2;
				gbc_panelTipoRapp.gridx = 0;
				gbc_panelTipoRapp.gridy = 1;
				panelCenter.add(panelTipoRapp, gbc_panelTipoRapp);
				{
					GridBagLayout gbl_panelTipoRapp = new GridBagLayout();
					// The single column has a minimum width of 109 and the first row a minimum
					// height of 23; the trailing entries are the extra slots GridBagLayout reads,
					// and their Double.MIN_VALUE weights take any leftover space so the real cells
					// do not stretch.
					gbl_panelTipoRapp.columnWidths = new int[] {109, 0};
					gbl_panelTipoRapp.rowHeights = new int[] {23, 0, 0};
					gbl_panelTipoRapp.columnWeights = new double[] {0.0, Double.MIN_VALUE};
					gbl_panelTipoRapp.rowWeights = new double[] {0.0, 0.0, Double.MIN_VALUE};
					panelTipoRapp.setLayout(gbl_panelTipoRapp);
				}
				{
					GridBagConstraints gbc_radioButtonTipoRappSub = new GridBagConstraints();
					gbc_radioButtonTipoRappSub.insets = new Insets(10, 10, 5, 10);
					gbc_radioButtonTipoRappSub.anchor = GridBagConstraints.WEST;
					gbc_radioButtonTipoRappSub.gridx = 0;
					gbc_radioButtonTipoRappSub.gridy = 0;
					panelTipoRapp.add(getRadioButtonTipoRappSub(), gbc_radioButtonTipoRappSub);
				}
				{
					GridBagConstraints gbc_radioButtonTipoRappPara = new GridBagConstraints();
					gbc_radioButtonTipoRappPara.insets = new Insets(5, 10, 10, 10);
					gbc_radioButtonTipoRappPara.anchor = GridBagConstraints.WEST;
					gbc_radioButtonTipoRappPara.gridx = 0;
					gbc_radioButtonTipoRappPara.gridy = 1;
					panelTipoRapp.add(getRadioButtonTipoRappPara(), gbc_radioButtonTipoRappPara);
				}
			}
		}
		return panelCenter;
	}

	private ToolbarContinuaAnnulla getToolBar() {
		if (toolBar == null) {
			toolBar = new ToolbarContinuaAnnulla();
			toolBar.getButtonCancel().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Cancelling rolls back pending changes and always returns to the person
					// screen.
					boolean mustGoToDatagrid = true;
					annullaAssunzione(mustGoToDatagrid);
				}
			});
			toolBar.getButtonOk().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					continua();
				}
			});
		}
		return toolBar;
	}

	private ComboBoxImpresa getComboBoxImpresa() {
		if (comboBoxImpresa == null) {
			comboBoxImpresa = new ComboBoxImpresa();
		}
		return comboBoxImpresa;
	}

	private MyRadioButton getRadioButtonTipoRappSub() {
		if (radioButtonTipoRappSub == null) {
			radioButtonTipoRappSub = new MyRadioButton(SwingUtils.toHtmlText("Subordinato <br />(lavoratori dipendenti)"));
			buttonGroup.add(radioButtonTipoRappSub);
		}
		return radioButtonTipoRappSub;
	}

	private MyRadioButton getRadioButtonTipoRappPara() {
		if (radioButtonTipoRappPara == null) {
			radioButtonTipoRappPara = new MyRadioButton(SwingUtils.toHtmlText("Parasubordinato <br />(cococo, occasionali, incaricati vendita domicilio,"
					+ "<br/>lav. aut. occasionali, associati in partecipazione)"));
			buttonGroup.add(radioButtonTipoRappPara);
		}
		return radioButtonTipoRappPara;
	}

	/**
	 * Reloads the active employers on each call and selects the first one. With a person the title
	 * becomes "Assunzione - " followed by pf.toString(); with null it stays "Assunzione", and
	 * continua then passes null on to the hiring screens.
	 */
	public void updateFields(Personafisica pf) {
		this.pf = pf;
		String title = DEFAULT_TITLE;
		if (this.pf != null) {
			title += " - " + this.pf.toString();
		}
		this.setTitle(title);
		getComboBoxImpresa().load(Impresa.getAllAttive(Global.session.getUtente()));
		getComboBoxImpresa().setDataObj(getComboBoxImpresa().getFirst());
		getRadioButtonTipoRappSub().setSelected(true);
	}

	/**
	 * @param b
	 *            indica se bisogna andare in Navigation.goToPersonaFisica()
	 */
	public static void annullaAssunzione(boolean b) {
		// Discards the pending changes of the shared Cayenne context before leaving, so an
		// abandoned hiring keeps none of the objects created so far.
		CayennePoConnection.myRollBack(0);
		Global.panelsManager.getOutlookBar().__resetButtons();
		if (b) {
			Navigation.goToPersonaFisica();
		}
	}
	
	/** Se il datore di lavoro non ha sedi, gestisce l'errore
	 * 
	 * @param impresa
	 * @return true se il datore di lavoro ha almeno una sede
	 */
	private boolean checkImpresaConfig(final Impresa impresa) {
		boolean b;
		// With zero branches, error rolls back without navigating. The employer is then stored as
		// the session's selected one, so that the branch screen opens on it.
		if (impresa.getNumeroFilialiNoCache() > 0) {
			b = true;
		} else {
			b = false;
			String errorMessage2 = "Al datore di lavoro selezionato non è stato ancora associata alcuna sede." + Consts.NEW_LINE
					+ "Prima procedere con la configurazione delle sedi.";
			error(errorMessage2, false);
			Global.session.setImpresaSelezionata(impresa);
			Navigation.goToDatoreSedi();
		}
		return b;
	}

	
	private boolean checkAssunzioneSub(final Impresa impresa) {
		// Starts false, and ends true only when the contract map is non-empty and every entry it
		// visits reports NESSUN_ERRORE.
		boolean b = false;

		String errorMessage6 = "Il contratto associato al datore di lavoro ha un errore di integrità." + Consts.NEW_LINE
				+ "Occorre deselezionarlo e riprocedere a una nuova selezione.";
		String errorMessage7 = "Il contratto selezionato presenta un grave errore di integrità." + Consts.NEW_LINE
				+ "Occorre deselezionarlo e riprocedere a una nuova selezione.";

		Contrattodettaglio.ErroreContratto errorLevel = Contrattodettaglio.ErroreContratto.GENERICO;
		// Maps each contract detail id to its error code. A null or empty map means no contract is
		// set, which only shows a warning and opens the employer's contract list, with no
		// rollback.
		Map<Integer, Contrattodettaglio.ErroreContratto> map = Check.checkContratti(impresa);
		if (map == null || map.size() == 0) {
			String errorMsg = "Al datore di lavoro selezionato non è stato ancora associato un contratto di riferimento valido." + Consts.NEW_LINE
					+ "Prima procedere alla configurazione del contratto per l'impresa selezionata.";
			Global.showWarning(errorMsg);
			errorLevel = Contrattodettaglio.ErroreContratto.NESSUN_CONTRATTO_ASSOCIATO_A_IMPRESA;
			Global.panelsManager.getOutlookBar().__resetButtons();
			Navigation.goToImpresaDettaglioContratti(impresa);
		} else {
			Iterator it1 = map.entrySet().iterator();
			Integer iddettaglio = null;
			// Stops at the first entry with an error, keeping its id in iddettaglio and its code
			// in errorLevel. For example, {5: NESSUN_ERRORE, 8: CONTRATTO_SENZA_IMPORTI} visited
			// in that order ends with b false, iddettaglio 8 and errorLevel
			// CONTRATTO_SENZA_IMPORTI.
			while (it1.hasNext()) {
				Map.Entry<Integer, Contrattodettaglio.ErroreContratto> pairs = (Map.Entry<Integer, Contrattodettaglio.ErroreContratto>) it1.next();
				iddettaglio = pairs.getKey();
				Contrattodettaglio.ErroreContratto value = pairs.getValue();
				Contrattodettaglio.ErroreContratto iderror = value;
				if (iderror != Contrattodettaglio.ErroreContratto.NESSUN_ERRORE) {
					errorLevel = value;
					b = false;
					break;
				}
				b = true;
			}

			if (!b) {
				boolean bDefaultMsg = false;
				if (errorLevel != Contrattodettaglio.ErroreContratto.NESSUN_ERRORE) {
					// The generic message goes back to the person screen, and annullaAssunzione
					// repeats the rollback and that navigation. The branches below then navigate
					// again to the screen that fixes the specific error.
					error("Un contratto associato al datore di lavoro non è correttamente configurato (errore cod." + errorLevel + ")."
							+ it.galrodor.paghe.logic.Consts.NEW_LINE + "Impossibile procedere all'assunzione." + it.galrodor.paghe.logic.Consts.NEW_LINE
							+ "L'utente verrà indirizzato alla maschera dove è richiesto l'inserimento o la modifica dei dati.", true);
					annullaAssunzione(true);
					// Loaded by id so that the three missing-data branches can open the contract
					// editors on the failing detail.
					Contrattodettaglio dettaglio = Contrattodettaglio.get(iddettaglio);
					if (errorLevel == Contrattodettaglio.ErroreContratto.CONTRATTO_IN_VIOLAZIONE_INTEGRITA) {
						bDefaultMsg = false;
						error(errorMessage7, false);
						Navigation.goToImpresaDettaglioContratti(impresa);
					} else if (errorLevel == Contrattodettaglio.ErroreContratto.CONTRATTO_IN_VIOLAZIONE_INTEGRITA_CON_IMPRESA) {
						bDefaultMsg = false;
						error(errorMessage6, false);
						Navigation.goToImpresaDettaglioContratti(impresa);
					} else if (errorLevel == Contrattodettaglio.ErroreContratto.CONTRATTO_SENZA_DIVISORI) {
						// For a missing divisor, amount or level, the editor is first initialised
						// from the detail and then opened on the matching page. bDefaultMsg is set
						// so that the extra error below is shown.
						bDefaultMsg = true;
						Navigation.initEditorContrattiFromDettaglio(dettaglio);
						Navigation.goToCoefficiente(dettaglio, null, false);
					} else if (errorLevel == Contrattodettaglio.ErroreContratto.CONTRATTO_SENZA_IMPORTI) {
						bDefaultMsg = true;
						Navigation.initEditorContrattiFromDettaglio(dettaglio);
						Navigation.goToEditorContrattiImporti();
					} else if (errorLevel == Contrattodettaglio.ErroreContratto.CONTRATTO_SENZA_LIVELLO) {
						bDefaultMsg = true;
						Navigation.initEditorContrattiFromDettaglio(dettaglio);
						Navigation.goToEditorContrattoLivelli();
					} else {
						bDefaultMsg = false;
					}
				} else {
					b = true;
				}

				// b is still false here, so the follow-up message appears only for the
				// missing-data cases and not for the integrity errors.
				if (!b && bDefaultMsg) {
					Global.showError("Prima di continuare con l'assunzione," + it.galrodor.paghe.logic.Consts.NEW_LINE
							+ "procedere alla configurazione del contratto di lavoro");
				}
			}
		}

		return b;
	}

	/**
	 * Any exception, including the one for an unexpected relationship type, is printed and passed
	 * to ErrorHandler, so a failed check never leaves this method by throwing.
	 */
	private void continua() {

		String errorMessage1 = "Prima di procedere all'assunzione occorre" + Consts.NEW_LINE + "configurare il titolare del trattamento dati";

		try {
			// Null when no employer is selected; that case only shows a warning, with no rollback
			// or navigation.
			final Impresa impresa = getComboBoxImpresa().getImpresa();
			
			if (impresa == null) {
				Global.showWarning("Verifica di aver selezionato un datore di lavoro");
			} else {
				boolean b1, b2, b3;
				if (getRadioButtonTipoRappSub().isSelected()) {
					b1 = Titolaredati.isPresent();
					if (!b1) {
						error(errorMessage1, false);
						Navigation.goToTitolare();
					} else {
						// Contract checks run only after the branch check passes, so an employer
						// without branches is sent to the branch setup before any contract problem
						// is reported.
						b2 = checkImpresaConfig(impresa);
						if (b2) {
							b3 = checkAssunzioneSub(impresa);
							if (b3) {
								Navigation.goToAssunzioneSub(pf, impresa);
							}
						}
					}
				} else if (getRadioButtonTipoRappPara().isSelected()) {
					b1 = Titolaredati.isPresent();
					if (!b1) {
						error(errorMessage1, false);
						Navigation.goToTitolare();
					} else {
						// The para-subordinate path skips checkAssunzioneSub entirely and goes
						// straight to its hiring screen once the employer has a branch.
						b2 = checkImpresaConfig(impresa);
						if (b2) {
							Navigation.goToAssunzionePara(pf, impresa);
						}
					}
				} else {
					throw new Exception("Tipo rapporto imprevisto");
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}
	}
	
	/**
	 * Shared failure handling: it warns, rolls back pending changes and resets the outlook bar.
	 * Only with the flag true does it also go back to the person screen; otherwise the caller
	 * picks the next screen.
	 */
	private void error(String message, boolean bGoToPersoneFisiche) {
		Global.showWarning(message);
		CayennePoConnection.myRollBack(0);
		Global.panelsManager.getOutlookBar().__resetButtons();
		if (bGoToPersoneFisiche) {
			Navigation.goToPersonaFisica();
		}
	}

	/**
	 * Ends a hiring by telling the user the operation is complete and opening the detail screen of
	 * the given worker, where the worker's position is configured next.
	 */
	public static void confermaAssunzione2(Lavoratore l) {
		it.galrodor.swing.Global.showInfo("L'operazione di assunzione è terminata." + Consts.NEW_LINE + "E' ora possibile procedere alla configurazione della posizione del lavoratore.");
		Global.panelsManager.getOutlookBar().__resetButtons();
		Navigation.goToLavDettaglio(l);
	}

}
