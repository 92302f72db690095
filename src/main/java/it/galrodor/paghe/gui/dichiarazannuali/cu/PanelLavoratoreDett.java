/*
 * Shows the detail of the CU worker record selected in the parent PanelLavoratore, lets the user
 * save its progressive number, and lets them compile or clear CU data for that worker or for every
 * worker of the company. updateFields reads the parent's current Culavoratore and Cuimpresa, fills
 * the read-only name, surname and tax-code fields, and decides which toolbar buttons are enabled.
 * Each toolbar button gets a BackgroundTaskCu from runBackgroundActionCu and hands it to
 * GalrodorApp.runtTask. The task builds the CU through Cu.factory or deletes the worker's records
 * and annotations. Then, on the event thread, it refreshes the buttons, the parent table, the
 * parent's selection and the diagnostics panel.
 */
package it.galrodor.paghe.gui.dichiarazannuali.cu;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavannotaz;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.logic.paghe.Culavrecord;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyTextFieldWithButton;
import it.galrodor.swing.evolution.UFixedLengthTextField;
import it.galrodor.swing.evolution.UTextFieldCf;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

@SuppressWarnings("serial")
public class PanelLavoratoreDett extends MyPanelDetail {

	/**
	 * Chooses the work BackgroundTaskCu does: compile or clear, either for the selected worker
	 * only or for every worker that getLavoratoriInForzaPerAnno returns for the company CU's year.
	 */
	public static enum TipoAzione {
		COMPILAZIONE_SINGOLA, COMPILAZIONE_MASSIVA, AZZERAMENTO_SINGOLO, AZZERAMENTO_MASSIVO
	}

	/**
	 * Owner panel. It supplies the current Culavoratore and Cuimpresa, and it gets a table refresh
	 * and a re-selection after save or after a CU action.
	 */
	private PanelLavoratore panelParent = null;

	/**
	 * Shown when no worker is selected; updateFields appends " - " and the worker's toString to
	 * it.
	 */
	private static final String DEFAULT_TITLE = "Dettaglio lavoratore";

	private MyPanelBase panelCenter = null;

	private MyToolBar toolBar = null;

	private MyTextField textFieldNome = null;

	private MyTextField textFieldCognome = null;

	private UFixedLengthTextField textFieldProgrAnnOld = null;

	/**
	 * Editable progressive field whose button triggers save; this is the field that the layout,
	 * clearFields, updateFields and save all use.
	 */
	private MyTextFieldWithButton textFieldProgrAnn2 = null;
	
	private UTextFieldCf textFieldCodFisc = null;

	private UFlatButton buttonCompilaCu = null;

	private UFlatButton buttonCompilaCuAll = null;

	private UFlatButton buttonAzzeraCu = null;

	private UFlatButton buttonAzzeraCuAll = null;

	private UFixedLengthTextField textFieldProtocollo = null;

	/**
	 * This is the default constructor
	 */
	public PanelLavoratoreDett(final PanelLavoratore panelParent) {
		super();
		this.panelParent = panelParent;
		// Builds the centre panel and the toolbar once; the fields stay empty until updateFields
		// runs.
		setTitle(DEFAULT_TITLE);
		addPanel(getPanelCenter());
		addToolbar(getToolBar());
	}

	/**
	 * This method initializes panelCenter
	 * 
	 * @return MyPanelBase
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {

			this.panelCenter = new MyPanelBase();

			final GridBagLayout gbl_panelCenter = new GridBagLayout();
			// Four columns (label, value, label, value), all with zero weight, so extra width
			// isn't spread to any column.
			gbl_panelCenter.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0 };
			this.panelCenter.setLayout(gbl_panelCenter);

			final MyLabel labelNome = new MyLabel("Nome");
			this.panelCenter.add(labelNome, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 5, 10), 0, 0));
			this.panelCenter.add(this.getTextFieldNome(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0));

			final MyLabel labelProgrAnn = new MyLabel("Progressivo per annullamento");
			labelProgrAnn.setVerticalAlignment(SwingConstants.BOTTOM);
			this.panelCenter.add(labelProgrAnn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0));

			final GridBagConstraints gbc_textFieldProgrAnn = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
			this.panelCenter.add(this.getTextFieldProgrAnn(), gbc_textFieldProgrAnn);
			
			final MyLabel labelCognome = new MyLabel("Cognome");
			this.panelCenter.add(labelCognome, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 5, 10), 0, 0));

			final GridBagConstraints gbc_textFieldCognome = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
			this.panelCenter.add(this.getTextFieldCognome(), gbc_textFieldCognome);

			final MyLabel labelCodFisc = new MyLabel("Codice fiscale");
			this.panelCenter.add(labelCodFisc, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.WEST, new Insets(5, 0, 0, 10), 0, 0));

			final GridBagConstraints gbc_textFieldCodFisc = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 10), 0, 0);
			this.panelCenter.add(this.getTextFieldCodFisc(), gbc_textFieldCodFisc);

		}
		return this.panelCenter;
	}

	/**
	 * This method initializes textFieldCodFisc
	 * 
	 * @return UTextFieldCf
	 */
	private UTextFieldCf getTextFieldCodFisc() {
		if (this.textFieldCodFisc == null) {
			this.textFieldCodFisc = new UTextFieldCf();
			// Read-only, like name and surname: these values come from the worker's Personafisica
			// and are only displayed here.
			this.textFieldCodFisc.setEditable(false);
		}
		return this.textFieldCodFisc;
	}

	/**
	 * This method initializes textFieldNome
	 * 
	 * @return MyTextField
	 */
	private MyTextField getTextFieldNome() {
		if (this.textFieldNome == null) {
			this.textFieldNome = new MyTextField();
			this.textFieldNome.setEditable(false);
		}
		return this.textFieldNome;
	}

	/**
	 * This method initializes textFieldCognome
	 * 
	 * @return MyTextField
	 */
	private MyTextField getTextFieldCognome() {
		if (this.textFieldCognome == null) {
			this.textFieldCognome = new MyTextField();
			this.textFieldCognome.setEditable(false);
		}
		return this.textFieldCognome;
	}

	/**
	 * This method initializes textFieldProgrAnnOld
	 * 
	 * @return UFixedLengthTextField
	 */
	private UFixedLengthTextField getTextFieldProgrAnnOld() {
		if (this.textFieldProgrAnnOld == null) {
			this.textFieldProgrAnnOld = new UFixedLengthTextField();
			this.textFieldProgrAnnOld.setToolTipText("Progressivo attribuito dal servizio telematico. Il dato \u00e8 riportato nella ricevuta fornita dall'AE (6 caratteri)");
			// Sets the field's character limit to 6, matching the tooltip.
			this.textFieldProgrAnnOld.setMinMaxChars(6);
		}
		return this.textFieldProgrAnnOld;
	}

	private MyTextFieldWithButton getTextFieldProgrAnn() {
		if (this.textFieldProgrAnn2 == null) {
			this.textFieldProgrAnn2 = new MyTextFieldWithButton(3);
			this.textFieldProgrAnn2.getJTextField().setEditable(true);
			this.textFieldProgrAnn2.setToolTipText("Progressivo attribuito dal servizio telematico. Il dato \u00e8 riportato nella ricevuta fornita dall'AE (6 caratteri)");
			// The edit button runs save(), which writes the typed text to the current Culavoratore
			// and commits.
			this.textFieldProgrAnn2.getJButtonEdit().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelLavoratoreDett.this.save();
				}
			});
		}
		return this.textFieldProgrAnn2;
	}

	/**
	 * This method initializes toolBar
	 * 
	 * @return MyToolBar
	 */
	private MyToolBar getToolBar() {
		if (this.toolBar == null) {
			this.toolBar = new MyToolBar();
			// Single-worker compile and clear come first, then the two mass actions, which ask for
			// confirmation before starting.
			this.toolBar.addButton(this.getButtonCompilaCu());
			this.toolBar.addButton(this.getButtonAzzeraCu());
			this.toolBar.addButton(this.getButtonCompilaCuAll());
			this.toolBar.addButton(this.getButtonAzzeraCuAll());
		}
		return this.toolBar;
	}

	/**
	 * This method initializes buttonAzzeraCu
	 * 
	 * @return UFlatButton
	 */
	public UFlatButton getButtonAzzeraCu() {
		if (this.buttonAzzeraCu == null) {
			this.buttonAzzeraCu = new UFlatButton("Azzera singola CU");
			this.buttonAzzeraCu.setStandardIcon("form_yellow_delete");
			this.buttonAzzeraCu.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// No confirmation here, unlike the mass clear, because only the selected
					// worker's records are deleted.
					GalrodorApp.runtTask(PanelLavoratoreDett.this.runBackgroundActionCu(TipoAzione.AZZERAMENTO_SINGOLO));
				}
			});
		}
		return this.buttonAzzeraCu;
	}

	/**
	 * This method initializes buttonCompilaCu
	 * 
	 * @return UFlatButton
	 */
	public UFlatButton getButtonCompilaCu() {
		if (this.buttonCompilaCu == null) {
			this.buttonCompilaCu = new UFlatButton("Compila singola CU");
			this.buttonCompilaCu.setStandardIcon("form_yellow_add");
			this.buttonCompilaCu.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Only exceptions raised while building or submitting the task reach this
					// catch; exceptions thrown inside doInBackground are not caught here.
					try {
						GalrodorApp.runtTask(PanelLavoratoreDett.this.runBackgroundActionCu(TipoAzione.COMPILAZIONE_SINGOLA));
					} catch (final Exception e2) {
						e2.printStackTrace();
					}
				}
			});
		}
		return this.buttonCompilaCu;
	}

	/**
	 * This method initializes buttonCompilaCuAll
	 * 
	 * @return UFlatButton
	 */
	public UFlatButton getButtonCompilaCuAll() {
		if (this.buttonCompilaCuAll == null) {
			this.buttonCompilaCuAll = new UFlatButton("Compila tutte le CU");
			this.buttonCompilaCuAll.setStandardIcon("gear_run");
			this.buttonCompilaCuAll.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Starts only if the user confirms; the task then walks every worker in force
					// for the CU company's year.
					if (Global.showConfirm("Verr\u00e0 compilata la CU per tutti i lavoratori" + Consts.NEW_LINE + "Vuoi continuare ?")) {
						GalrodorApp.runtTask(PanelLavoratoreDett.this.runBackgroundActionCu(TipoAzione.COMPILAZIONE_MASSIVA));
					}
				}
			});
		}
		return this.buttonCompilaCuAll;
	}

	/**
	 * This method initializes buttonAzzeraCuAll
	 * 
	 * @return UFlatButton
	 */
	public UFlatButton getButtonAzzeraCuAll() {
		if (this.buttonAzzeraCuAll == null) {
			this.buttonAzzeraCuAll = new UFlatButton("Azzera tutte le CU");
			this.buttonAzzeraCuAll.setStandardIcon("garbage_empty");
			this.buttonAzzeraCuAll.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					if (Global.showConfirm("Verr\u00e0 azzerata la CU per tutti i lavoratori" + Consts.NEW_LINE + "Vuoi continuare ?")) {
						GalrodorApp.runtTask(PanelLavoratoreDett.this.runBackgroundActionCu(TipoAzione.AZZERAMENTO_MASSIVO));
					}
				}
			});
		}
		return this.buttonAzzeraCuAll;
	}

	/**
	 * Compilazione dei dati della CU
	 * 
	 * @param cuLavList
	 *            la lista delle CU del lavoratore
	 * @return la CU compilata, oppure null se la lista e' vuota
	 */
	protected Cu compilaCu(final List<Culavoratore> cuLavList) {
		// A null or empty list gives null, and callers treat a null Cu as contributing no
		// messages. Otherwise Cu.factory builds one CU from the whole list, with true as its
		// second argument.
		if (ListUtils.isNotEmpty(cuLavList)) {
			final Cu cu = Cu.factory(cuLavList, true);

			return cu;
		}
		return null;
	}

	/**
	 * For each Culavoratore in the list, deletes all of its Culavrecord and Culavannotaz rows; a
	 * null or empty list does nothing.
	 */
	protected void azzeraCu(final List<Culavoratore> cuLavList) {
		if (ListUtils.isNotEmpty(cuLavList)) {			
			for (Culavoratore cuLav : cuLavList) {
				Culavrecord.deleteAll(cuLav);
				Culavannotaz.deleteAll(cuLav);
			}
		}
	}

	/**
	 * Both single buttons start disabled. With a worker, exactly one is re-enabled: clear if
	 * hasRecords is true, compile otherwise. With no worker, both stay off.
	 */
	private void updateStatusButtons(final Culavoratore cuLav) {
		this.getButtonAzzeraCu().setEnabled(false);
		this.getButtonCompilaCu().setEnabled(false);
		if (cuLav != null) {
			if (cuLav.hasRecords()) { // Se non ci sono record il modello CU deve ancora essere compilato
				this.getButtonAzzeraCu().setEnabled(true);
			} else {
				this.getButtonCompilaCu().setEnabled(true);
			}
		}
	}

	/**
	 * Called on the event thread after a CU action. It refreshes the buttons for cuLav, reloads
	 * the parent table, then selects cuLav again; for mass actions cuLav is null.
	 */
	private void afterCuRecompile(final Culavoratore cuLav) {
		this.updateStatusButtons(cuLav);
		this.panelParent.updateTable();
		this.panelParent.setCulavoratore(cuLav);
	}

	/**
	 * Resets the four fields and the title; button states are left to updateStatusButtons.
	 */
	protected void clearFields() {
		this.getTextFieldCodFisc().clear();
		this.getTextFieldCognome().clear();
		this.getTextFieldNome().clear();
		this.getTextFieldProgrAnn().clear();
		this.setTitle(DEFAULT_TITLE);
	}

	/**
	 * Only the progressive field is toggled, because the other three fields are never editable.
	 */
	private void enableFields(final boolean b) {
		this.getTextFieldProgrAnn().setEnabled(b);
	}

	@Override
	public void updateFields() { // Non e' detto che al lavoratore sia associata una persona fisica
		final Culavoratore cuLav = this.panelParent.getCulavoratore();
		// Clearing first means a worker with no Lavoratore or no Personafisica shows blank name,
		// surname and tax code, not the previous worker's values.
		this.clearFields();
		this.enableFields(cuLav != null);
		if (cuLav != null) {
			this.setTitle(DEFAULT_TITLE + " - " + cuLav.toString());
			final Lavoratore lav = cuLav.getLavoratore();
			if (lav != null) {
				final Personafisica pf = lav.getToPersonafisica();
				if (pf != null) {
					this.getTextFieldNome().setText(pf.getNome());
					this.getTextFieldCodFisc().setText(pf.getCf());
					this.getTextFieldCognome().setText(pf.getCognome());
				}
			}
			// Filled even when no Personafisica is linked, since the progressive belongs to the
			// Culavoratore itself.
			this.getTextFieldProgrAnn().setText(cuLav.getProgressivoae());
		}

		this.updateStatusButtons(cuLav);

		// The mass buttons depend only on a company CU being present, not on a worker being
		// selected.
		boolean b = this.panelParent.getCuImpresa() != null;
		this.getButtonCompilaCuAll().setEnabled(b);
		this.getButtonAzzeraCuAll().setEnabled(b);
	}

		@Override
		public void save() {
			final Culavoratore cuLav = this.panelParent.getCulavoratore();
			if (cuLav != null) {
				// Blank text is stored as null, so emptying the field clears progressivoae. The
				// commit persists the change and updateTable shows it.
				final String progressivoAe = StringUtils.toNullIfEmpty(this.getTextFieldProgrAnn().getText());
				cuLav.setProgressivoae(progressivoAe);
				CayennePoConnection.myCommit(0);
				this.panelParent.updateTable();
			}
		}

	/**
	 * Fase di compilazione o azzeramento dei dati della CU
	 * 
	 * @return il task da eseguire in background
	 */
	@Action
	public Task runBackgroundActionCu(final TipoAzione tipoComp) {
		// Each call makes a new, unstarted task; the buttons start it through
		// GalrodorApp.runtTask.
		return new BackgroundTaskCu(tipoComp);
	}

	/**
	 * Runs the chosen CU action off the event thread, then updates the screen and reports errors
	 * in the diagnostics panel on the event thread.
	 */
	private class BackgroundTaskCu extends Task<Object, Void> {

		private TipoAzione tipoComp = null;

		/**
		 * Constructor of the <code>BackgroundTaskCu</code>
		 * 
		 * @param tipoComp
		 *            the action to perform
		 */

		public BackgroundTaskCu(final TipoAzione tipoComp) {
			// Binds the task to the application instance from GalrodorApp.getApp.
			super(GalrodorApp.getApp());
			this.tipoComp = tipoComp;
		}

		/**
		 * doInBackground
		 * 
		 * @return Object
		 * @see org.jdesktop.application.Task#doInBackground()
		 */
		@Override
		protected Object doInBackground() throws Exception {

			// Collects error messages from each compiled Cu; clear actions add none.
			List<String> errors = new ArrayList<String>();
			// With merge true, single actions work on Culavoratore.getOrderedList of the selected
			// record, not on a one-element list holding only that record.
			boolean merge = true;

			GalrodorApp.printOnStatusBar("Compilazione CU in corso ...");

			final Cuimpresa cuImpresa = PanelLavoratoreDett.this.panelParent.getCuImpresa();
			Culavoratore cuLav = null;
			List<Lavoratore> lavoratori = null;
			List<Culavoratore> cuLavList = null;

			// Mass actions dereference cuImpresa, so they rely on the parent having a company CU;
			// updateFields enables their buttons only in that case.
			if (tipoComp.equals(TipoAzione.COMPILAZIONE_MASSIVA) || tipoComp.equals(TipoAzione.AZZERAMENTO_MASSIVO)) {
				final Impresa imrpesa = cuImpresa.getImpresa();
				lavoratori = imrpesa.getLavoratoriInForzaPerAnno(cuImpresa.getAnno());
			} else if (tipoComp.equals(TipoAzione.COMPILAZIONE_SINGOLA) || tipoComp.equals(TipoAzione.AZZERAMENTO_SINGOLO)) {
				cuLav = PanelLavoratoreDett.this.panelParent.getCulavoratore();
				if (merge) {
					cuLavList = Culavoratore.getOrderedList(cuLav);
				} else {
					cuLavList = new ArrayList<Culavoratore>();
					cuLavList.add(cuLav);
				}
			}
						
			if (tipoComp.equals(TipoAzione.COMPILAZIONE_MASSIVA) || tipoComp.equals(TipoAzione.COMPILAZIONE_SINGOLA)) {
				GalrodorApp.printOnStatusBar("Compilazione CU in corso...");
			} else if (tipoComp.equals(TipoAzione.AZZERAMENTO_MASSIVO) || tipoComp.equals(TipoAzione.AZZERAMENTO_SINGOLO)) {
				GalrodorApp.printOnStatusBar("Azzeramento CU in corso...");
			}

			if (tipoComp.equals(TipoAzione.COMPILAZIONE_MASSIVA) || tipoComp.equals(TipoAzione.AZZERAMENTO_MASSIVO)) {
				if (ListUtils.isNotEmpty(lavoratori)) {
					for (Lavoratore lav : lavoratori) {
						// Looks up each worker's Culavoratore for this company CU and expands it
						// to the ordered list; workers whose list is empty are skipped.
						final Culavoratore cuLavTmp = Culavoratore.get(cuImpresa, lav);
						List<Culavoratore> cuLavListTmp = Culavoratore.getOrderedList(cuLavTmp);
						if (ListUtils.isNotEmpty(cuLavListTmp)) {
							if (tipoComp.equals(TipoAzione.COMPILAZIONE_MASSIVA)) {
								// A failure for one worker is printed and the loop moves on to the
								// next worker; that worker contributes no messages.
								try {
									Cu _cu = compilaCu(cuLavListTmp);
									List<String> _errors = _cu != null ? _cu.getErrors() : null;
									// Appends this CU's messages to the running list through
									// ListUtils.merge; a null _cu passes null.
									errors = ListUtils.merge(errors, _errors);
								} catch (final Exception e) {
									e.printStackTrace();
								}
							} else if (tipoComp.equals(TipoAzione.AZZERAMENTO_MASSIVO)) {
								azzeraCu(cuLavListTmp);
							}
						}
					}
				}
			} else if (tipoComp.equals(TipoAzione.COMPILAZIONE_SINGOLA)) {
				// Outside any try, so an exception here ends the task before afterCuRecompile
				// runs.
				Cu _cu = compilaCu(cuLavList);
				List<String> _errors = _cu != null ? _cu.getErrors() : null;
				errors = ListUtils.merge(errors, _errors);
			} else if (tipoComp.equals(TipoAzione.AZZERAMENTO_SINGOLO)) {
				azzeraCu(cuLavList);
			}

			// Final copies so the lambda can capture these values.
			final Culavoratore cuLavDone = cuLav;
			final List<String> errorsDone = errors;
			// invokeAndWait blocks this background thread until the screen update finishes, so the
			// status text set in succeeded appears after the refresh.
			javax.swing.SwingUtilities.invokeAndWait(() -> {
				afterCuRecompile(cuLavDone);

				// Cleared on every run, so only this run's messages remain; with no errors the
				// panel ends empty and no warning is shown.
				Global.panelsManager.getJPanelCu().getPanelDiagnostica().clear();
				if (ListUtils.isNotEmpty(errorsDone)) {
					String tip = "Fare riferimento alla scheda \"Dati lavoro dipendente\" della sezione CU, per eventuali personalizzazioni.";
					// The hint is added to the end of the list, so it is the last line written to
					// diagnostics.
					errorsDone.add(tip);
					Global.panelsManager.getJPanelCu().getPanelDiagnostica().writeErrors(errorsDone);
					String msg = "Verifica i messaggi nella finestra di Diagnostica";
					it.galrodor.paghe.logic.Global.showWarning(msg);
				}
			});

			return null;
		}

		/**
		 * succeeded
		 * 
		 * @param result
		 *            the result of the task
		 * @see org.jdesktop.application.Task#succeeded(java.lang.Object)
		 */
		@Override
		protected void succeeded(final Object result) {
			// Runs on the event thread once doInBackground returns without throwing.
			GalrodorApp.printOnStatusBar("..fatto");
		}
	}

}
