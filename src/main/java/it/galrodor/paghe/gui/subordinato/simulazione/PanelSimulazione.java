/*
 * Runs payroll simulations for the session's subordinate over a date range and deletes earlier
 * simulated positions. Avvia starts a background task that handles each month between the two
 * dates in turn. For each month it recreates a simulated position with its data, auto-fills
 * attendance and calculates the payslip. When at least one position was made, the task opens the
 * monthly positions view for the last one. The toolbar opens that view directly or deletes every
 * simulated position after confirmation, and update resets the title and clears both dates.
 */
package it.galrodor.paghe.gui.subordinato.simulazione;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.types.Consts;
import it.galrodor.types.Month;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.MeseAnno;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PanelSimulazione extends MyPanelWithTitle {

	private static final Logger LOGGER = Logger.getLogger(PanelSimulazione.class.getName());

	private MyPanelBase panelCenter = null;
	private MyToolBar toolBar = null;
	private UFlatButton buttonAvvia = null;
	private UFlatButton buttonListView = null;
	private MyButtonRowDelete buttonDelete = null;

	private MyDatePicker datePickerDal = null;
	private MyDatePicker datePickerAl = null;

	/**
	 * Create the panel.
	 */
	public PanelSimulazione() {
		super();
		addPanel(getPanelCenter());
		addToolbar(getToolBar());
	}

	/**
	 * Lays out the Dal and Al pickers and the Avvia button once, in a three-row grid built the
	 * same way as the other forms.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			MyLabel labelDal = new MyLabel("Dal");
			GridBagConstraints gbc_labelDal = new GridBagConstraints();
			gbc_labelDal.anchor = GridBagConstraints.WEST;
			gbc_labelDal.insets = new Insets(10, 10, 5, 10);
			gbc_labelDal.gridx = 0;
			gbc_labelDal.gridy = 0;
			panelCenter.add(labelDal, gbc_labelDal);
			GridBagConstraints gbc_datePickerDal = new GridBagConstraints();
			gbc_datePickerDal.anchor = GridBagConstraints.WEST;
			gbc_datePickerDal.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerDal.gridx = 1;
			gbc_datePickerDal.gridy = 0;
			panelCenter.add(getDatePickerDal(), gbc_datePickerDal);

			MyLabel labelAl = new MyLabel("Al");
			GridBagConstraints gbc_labelAl = new GridBagConstraints();
			gbc_labelAl.anchor = GridBagConstraints.WEST;
			gbc_labelAl.insets = new Insets(5, 10, 5, 10);
			gbc_labelAl.gridx = 0;
			gbc_labelAl.gridy = 1;
			panelCenter.add(labelAl, gbc_labelAl);
			GridBagConstraints gbc_datePickerAl = new GridBagConstraints();
			gbc_datePickerAl.anchor = GridBagConstraints.WEST;
			gbc_datePickerAl.insets = new Insets(5, 10, 5, 10);
			gbc_datePickerAl.gridx = 1;
			gbc_datePickerAl.gridy = 1;
			panelCenter.add(getDatePickerAl(), gbc_datePickerAl);

			GridBagConstraints gbc_buttonAvvia = new GridBagConstraints();
			gbc_buttonAvvia.anchor = GridBagConstraints.WEST;
			gbc_buttonAvvia.insets = new Insets(5, 10, 10, 10);
			gbc_buttonAvvia.gridx = 1;
			gbc_buttonAvvia.gridy = 2;
			panelCenter.add(getButtonAvvia(), gbc_buttonAvvia);

		}
		return panelCenter;
	}

	private MyDatePicker getDatePickerDal() {
		if (datePickerDal == null) {
			datePickerDal = new MyDatePicker(MyDatePicker.NAVIGABILE);
			datePickerDal.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// Fires on any property change of the start picker, not only its date. It
					// makes the start date the end picker's lower bound and copies it into the end
					// date, so the range starts as a single day and the end cannot be picked
					// before the start.
					Date dateDal = getDatePickerDal().getDate();
					getDatePickerAl().getMonthView().setLowerBound(dateDal);
					getDatePickerAl().setDate(dateDal);
				}
			});
		}
		return datePickerDal;
	}

	private MyDatePicker getDatePickerAl() {
		if (datePickerAl == null) {
			datePickerAl = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerAl;
	}

	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonListView());
			toolBar.addButton(getButtonDelete());
		}
		return toolBar;
	}

	private UFlatButton getButtonAvvia() {
		if (buttonAvvia == null) {
			buttonAvvia = new UFlatButton();
			buttonAvvia.setText("Avvia");
			buttonAvvia.setStandardIcon("gear_run");
			buttonAvvia.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each click builds a new BackgroundTaskSimulazione through the @Action method
					// and hands it to GalrodorApp.runtTask.
					GalrodorApp.runtTask(actionStartSimulazione());
				}
			});
		}
		return buttonAvvia;
	}

	private UFlatButton getButtonListView() {
		if (buttonListView == null) {
			buttonListView = new UFlatButton();
			buttonListView.setText("Elenco");
			buttonListView.setStandardIcon("document");
			buttonListView.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Opens the monthly positions view for the session's subordinate.
					Navigation.goToSubPosizioneMensile(getSubordinato(), true);
				}
			});
		}
		return buttonListView;
	}

	private MyButtonRowDelete getButtonDelete() {
		if (buttonDelete == null) {
			buttonDelete = new MyButtonRowDelete("Elimina simulazioni");
			buttonDelete.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					deleteSimulazioni();
				}
			});
		}
		return buttonDelete;
	}

	private void deleteSimulazioni() {
		// Collects every simulated position of the subordinate. For two of them the message reads
		// "Verranno eliminate 2 posizioni simulate per …" followed by one "- " line per month and
		// year.
		final List<Posizionesubordinato> posizioni = Posizionesubordinato.getAllSimulazioni(getSubordinato());
		final int itemsCount = ListUtils.getSize(posizioni);
		if (itemsCount > 0) {
			String message = "Verranno eliminate " + itemsCount + " posizioni simulate per " + getSubordinato().getCognomeNome();
			for (Posizionesubordinato posizione : posizioni) {
				message += Consts.NEW_LINE + "- " + posizione.getMeseAnnoRiferimento();
			}
			message += Consts.NEW_LINE + Consts.NEW_LINE + "Vuoi procedere ?";
			// Nothing is deleted unless the user confirms; positions are then deleted one by one
			// in list order.
			if (Global.showConfirm(message)) {
				for (Posizionesubordinato posizione : posizioni) {
					Posizionesubordinato.delete(posizione);
				}
				Global.showInfo("Eliminazione terminata");
				Navigation.disableAllButtonsAfterPosSub();
			}
		} else {
			Global.showInfo("Nessuna posizione simulata da eliminare per " + getSubordinato().getCognomeNome());
		}
	}

	@Action
	public Task actionStartSimulazione() {
		return new BackgroundTaskSimulazione();
	}

	/**
	 * A missing start date, a missing end date or a bad interval each shows one warning and
	 * returns an empty list. Otherwise every month between the dates gets its own position. A
	 * month whose position comes back null is skipped and left out of the result.
	 */
	private List<Posizionesubordinato> startSimulazione() {
		final List<Posizionesubordinato> posizioni = new ArrayList<>();
		try {
			Date dataDal = getDatePickerDal().getDate();
			Date dataAl = getDatePickerAl().getDate();

			if (dataDal == null) {
				Global.showWarning("Inserire la data di inizio della simulazione");
			} else if (dataAl == null) {
				Global.showWarning("Inserire la data di fine della simulazione");
			} else if (!DateUtils.isIntervalCorrect(dataDal, dataAl)) {
				Global.showWarning("Intervallo di date non corretto");
			} else {
				final List<Month> months = DateUtils.getMonthsBetween(DateUtils.date2Calendar(dataDal), DateUtils.date2Calendar(dataAl));
				for (Month month : months) {
					Posizionesubordinato posSub = this.createPosizioneSubordinato(month.getMeseAnno());
					if (posSub != null) {
						this.fillPresenze(posSub);
						this.elaboraCedolino(posSub);
						posizioni.add(posSub);
					}
				}
			}
		} catch (RuntimeException ex) {
			// Any RuntimeException stops the month loop and is shown to the user. This includes
			// the one createPosizioneSubordinato throws for an existing non-simulated position.
			// Months handled before it stay in the returned list and were already committed.
			LOGGER.severe(ex.getMessage());
			Global.showError(ex.getMessage());
		} catch (Exception ex) {
			// Any other exception is only logged, with no message to the user.
			LOGGER.severe(ex.getMessage());
		}

		return posizioni;
	}

	/**
	 * Crea la posizione e il dato per la simulazione. Se la posizione esiste già ed è una simulazione
	 * la cancella e la reinserisce, altrimenti solleva un'eccezione.
	 */
	private Posizionesubordinato createPosizioneSubordinato(MeseAnno meseAnno) throws RuntimeException {
		Posizionesubordinato posSubCreated = null;
		boolean canContinue = false;
		final int mese = meseAnno.mese;
		final int anno = meseAnno.anno;
		// Looks up the first existing position of this subordinate for the same month and year.
		final Posizionesubordinato posSub = Posizionesubordinato.getFirst(this.getSubordinato(), mese, anno);
		if (posSub != null) {
			// A real position is never overwritten; the exception aborts the whole run in
			// startSimulazione.
			if (posSub.isSimulazione() == false) {
				// non va bene
				canContinue = false;
				throw new RuntimeException("Impossibile continuare perchè esiste già la posizione (mese: " + mese + ", anno: " + anno + ")");
			} else {
				// cancella la precedente
				DbResults result = Posizionesubordinato.delete(posSub);
				// If deleting the earlier simulation fails, canContinue is false and the method
				// returns null, so that month is skipped.
				canContinue = result.isOk();
			}
		} else {
			canContinue = true;
		}

		if (canContinue) {
			posSubCreated = Posizionesubordinato.creaPosEDato(this.getSubordinato(), mese, anno);
			// Sets the simulation flag on the linked worker position of the new position.
			posSubCreated.getToPosizionelavoratore().setSimulazione(Consts.SHORT_TRUE);
			// Commits right away, so each month is stored before the next one starts.
			CayennePoConnection.myCommit(0);
		}
		return posSubCreated;
	}

	private List<Presenza> fillPresenze(Posizionesubordinato posSub) {
		List<Presenza> presenze = null;
		if (posSub != null) {
			// Returns null when there is no position; otherwise the result of Presenza.fillAuto
			// for it.
			presenze = Presenza.fillAuto(posSub, 1);
		}
		return presenze;
	}

	private Cedolino elaboraCedolino(Posizionesubordinato posSub) {
		Cedolino pojoCedolino = null;
		try {
			if (posSub != null) {
				// Builds the payslip from the worker position, switches it to batch mode and
				// calculates it. Any exception is logged, and the method returns what was built so
				// far, or null if the factory failed.
				pojoCedolino = Cedolino.factory(posSub.getToPosizionelavoratore(), 1);
				pojoCedolino.setBatchMode(true);
				pojoCedolino.calc();
			}
		} catch (Exception ex) {
			LOGGER.severe(ex.getMessage());
		}
		return pojoCedolino;
	}

	private void clearFields() {
		// Clearing the start date first may also reset the end picker through its listener;
		// clearing the end date explicitly leaves it null either way.
		this.getDatePickerDal().setDate(null);
		this.getDatePickerAl().setDate(null);
	}
	
	public void update() {
		setTitle("Simulazione" + Global.session.getTitleForSubordinato());
		this.clearFields();
	}

	/**
	 * Simulazione in background.
	 */
	private class BackgroundTaskSimulazione extends Task<Object, Void> {

		/**
		 * Written by doInBackground and read by succeeded, which the task framework calls only
		 * after doInBackground has returned.
		 */
		private List<Posizionesubordinato> posizioni = null;

		/**
		 * Costruttore.
		 */
		public BackgroundTaskSimulazione() {
			super(GalrodorApp.getApp());
		}

		@Override
		protected Object doInBackground() {
			GalrodorApp.printOnStatusBar("Simulazione in corso...");
			posizioni = startSimulazione();
			// The result value is not used; the outcome travels through posizioni.
			return null;
		}

		@Override
		protected void succeeded(Object result) {
			// If the last element comes back null, for example because validation failed, there is
			// no message or navigation and the status bar keeps "Simulazione in corso...".
			Posizionesubordinato posSubLast = ListUtils.getLast(posizioni);
			if (posSubLast != null) {
				GalrodorApp.printOnStatusBar("");
				Global.showInfo("Simulazione terminata");
				// Opens the monthly view for the subordinate of the last created position.
				Navigation.goToSubPosizioneMensile(posSubLast.getToSubordinato(), true);
			}
		}

	}

	/**
	 * Read from the session on every call, so it follows the subordinate currently selected.
	 */
	private Subordinato getSubordinato() {
		return Global.session.getSubordinato();
	}
}
