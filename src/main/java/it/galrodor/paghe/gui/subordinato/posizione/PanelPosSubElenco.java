/*
 * Shows, in a master-detail layout, the monthly positions of the subordinate held in
 * Global.session, with PanelPosSubDett as the detail. A combo box switches the table between all
 * positions and simulations only. updateTable reloads the rows and selects the first one only when
 * nothing is selected yet. addElement asks for a month and year, then runs a chain of checks and
 * confirmations before creating the position; a failed check or a declined answer stops creation.
 * The toolbar buttons move on to later screens only after canContinue accepts the selected
 * position, and "Ricalcola anno" recomputes accruals for the whole year.
 */
package it.galrodor.paghe.gui.subordinato.posizione;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.legacy.CheckFromGui;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.Session;
import it.galrodor.paghe.logic.Check;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Tipolavoratorestat;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.main.ScattiGestioneAutomatia;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.ProfiloprevAliquotaadd;
import it.galrodor.paghe.logic.paghe.Profiloprevidenziale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.DialogMeseAnno;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.element.combobox.MyJComboBox;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelPosizionesubordinato;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The master table uses a ModelPosizionesubordinato model, and the detail panel receives this
 * panel as its owner.
 */
public class PanelPosSubElenco extends MyMasterDetailPanel {
	
	/**
	 * Built lazily by getPanelDetail. The constructor forces its creation when it registers the
	 * detail.
	 */
	private PanelPosSubDett panelDett = null;

	private static final String DEFAULT_BOTTOM_TITLE = "Elenco posizioni mensili";
	private UFlatButton buttonCedolino = null;
	private UFlatButton buttonSeleziona = null;
	private UFlatButton buttonRicalcolaAnno = null;

	/**
	 * Index 0 lists all positions and index 1 lists simulations only. Any selection change
	 * triggers updateTable.
	 */
	private MyJComboBox comboBoxFilter = null;

	public PanelPosSubElenco() {
		super((MyDataViewTableModel) new ModelPosizionesubordinato());
		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
		getPanelTable().getToolBar().addButton(getButtonRicalcolaAnno());
		getPanelTable().getToolBarWizard().addButton(getButtonCedolino());
		getPanelTable().getToolBarWizard().addButton(getButtonSeleziona());

		comboBoxFilter = new MyJComboBox();
		comboBoxFilter.addItem("Posizioni mensili");
		comboBoxFilter.addItem("Simulazioni");		
		// The index is set before the listener is attached, so this initial selection does not
		// reach updateTable.
		comboBoxFilter.setSelectedIndex(0);
		comboBoxFilter.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				updateTable();
			}
			
		});
		getPanelTable().getPanelTitle().addFilterComboBox("Visualizza", comboBoxFilter);


	}

	public UFlatButton getButtonRicalcolaAnno() {
		if (buttonRicalcolaAnno == null) {
			buttonRicalcolaAnno = new UFlatButton("Ricalcola anno", "gear_run");
			// Hidden from the start; this class never makes it visible.
			buttonRicalcolaAnno.setVisible(false);
			buttonRicalcolaAnno.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					ricalcolaRateiAnno();

				}				
			});
		}
		return buttonRicalcolaAnno;
	}
	
	/**
	 * Needs a selected row and returns silently without one. It reuses that row's year and
	 * subordinate, loads every position of the year, recomputes accruals for each, and then
	 * refreshes the panel. A null list skips the refresh. Declining the prompt only shows a
	 * notice.
	 */
	protected void ricalcolaRateiAnno() {

		final Posizionesubordinato posSubSel = getPosizionesubordinato();
		if (posSubSel != null) {			
			final int anno= posSubSel.getAnnoriferimento();
			final String question = "Sei sicuro di voler rielaborare tutti i ratei di tutte le mensilità dell'anno " + anno + " ?";
			boolean confirmed = Global.showConfirm(question);
			if (confirmed) {
				Subordinato sub = posSubSel.getToSubordinato();
				final List<Posizionesubordinato> posizioni = Posizionesubordinato.getList(sub, anno);
				if (posizioni != null) {
					for (Posizionesubordinato posSub : posizioni) {
						// Each position is reached through its posizionelavoratore, so accruals
						// are recomputed for every month of the year, not only for the selected
						// row.
						Cedolino.factory(posSub.getToPosizionelavoratore(), 1).calcRatei();
					}
					update();
				}
			} else {
				Global.showInfo("Operazione annullata");		
			}

		}
	}

	public UFlatButton getButtonCedolino() {
		if (buttonCedolino == null) {
			buttonCedolino = new UFlatButton("Cedolino", "form_green");
			buttonCedolino.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try {
						// The same validation as goNext. Any exception during navigation is only
						// printed, and the user is not told.
						if (canContinue()) {
							// Enables the later navigation buttons and refreshes the
							// retributive-data panel before the payslip button is enabled and
							// shown.
							Navigation.updateNextButtonsAfterPosSub();
							Global.panelsManager.getJPanelDatoRetributivo().updateOnNavigated();
							Global.panelsManager.getOutlookBar().btnSubordinatiCedolino.setEnabled(true);
							Navigation.goToSubCedolino();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}			
			});
		}
		return buttonCedolino;
	}

	private UFlatButton getButtonSeleziona() {
		if (buttonSeleziona == null) {
			buttonSeleziona = new UFlatButton("Seleziona e continua", "view_next");
			buttonSeleziona.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					goNext();					
				}
			});
		}
		return buttonSeleziona;
	}


	private PanelPosSubDett getPanelDetail() {
		if (panelDett == null) {
			panelDett = new PanelPosSubDett(this);
		}
		return panelDett;
	}

	public MyTabbedPane getTabbedPane() {
		return getPanelDetail().getTabbedPane();
	}

	/**
	 * Restituisce la posizione selezionata nella tabella
	 * 
	 * @return
	 */
	public Posizionesubordinato getPosizionesubordinato() {

		Posizionesubordinato posSub = null;
		final IDataObject obj = this.getSelectedDataObject();
		if (obj != null) {
			posSub = (Posizionesubordinato) obj;
		}
		return posSub;
	}

	/**
	 * Seleziona la posizione passata come argomento nella tabella a sinistra
	 * 
	 * @param posSub
	 */
	public void setPosizionesubordinato(Posizionesubordinato posSub) {
		this.setSelectedDataObject(posSub);
	}

	/**
	 * Se nessuna posizione è selezionata, seleziona la prima della lista
	 * 
	 * @param listPosizioniSubordinato
	 */
	public void setPosizionesubordinato(List<Posizionesubordinato> listPosizioniSubordinato) {

		// Changes the selection only when the table has none. A reload therefore keeps the current
		// row, and a null or empty list leaves the selection untouched.
		boolean isNotEmpty = listPosizioniSubordinato != null && !listPosizioniSubordinato.isEmpty();

		Posizionesubordinato selectedPosizioneSubordinato = (Posizionesubordinato) getPanelTable().getSelectedDataObject();

		if (isNotEmpty && selectedPosizioneSubordinato == null) {
			getPanelTable().setSelectedDataObject(listPosizioniSubordinato.get(0));
		}

	}

	/**
	 * Seleziona la posizione di un dato lavoratore per un dato mese/anno nella
	 * tabella a sinistra
	 * 
	 * @param sub
	 * @param mese
	 * @param anno
	 */
	public void setPosizionesubordinato(final Subordinato sub, final int mese, final int anno) {
		// Picks the last position of that month, so a month with several positions selects the
		// most recent one.
		this.setPosizionesubordinato(Posizionesubordinato.getLast(sub, mese, anno));
	}

	/**
	 * ATTENZIONE: return solo nei check.
	 * 
	 */
	@Override
	public void addElement() {

		// ok carries the outcome from one check to the next. Once it is false, every later block
		// is skipped and no position is created.
		boolean ok = false;
		final Subordinato sub = getSubordinatoSelezionato();

		if (sub != null) {
			// An incomplete profile configuration ends the method before the date dialog is shown.
			final boolean checked = CheckFromGui.isConfigProfiloOk(sub);
			if (checked) {
				// Stays null unless the chosen month falls after the termination date. In that
				// case it is applied to the new position's first retributive data.
				Tipolavoratorestat tipoLavStat = null;


				final DialogMeseAnno request = new DialogMeseAnno(false);
				request.showDialog();
				if (request.isConfirmed()) {
					final int meseNuovaDenuncia = request.getMese();
					final int annoNuovaDenuncia = request.getAnno();
					request.dispose();
					// A zero month or year from the dialog means no valid date was given, so
					// nothing happens.
					if (meseNuovaDenuncia != 0 && annoNuovaDenuncia != 0) {
						{
							final ScattiGestioneAutomatia getioneScatti = new ScattiGestioneAutomatia(sub);

							// When verificaScatti reports a pending seniority step, answer 0 opens
							// the seniority profile and aborts. Any other answer continues without
							// the step.
							boolean userShouldConfirm = getioneScatti.verificaScatti(meseNuovaDenuncia, annoNuovaDenuncia);
							boolean bContinue = true;
							if (userShouldConfirm) {

								String txtOption1 = "Modificare la configurazione del lavoratore";
								txtOption1 += "<br/>" + "(Impostare <b>Data ultimo scatto</b> prima di creare la posizione)";
								String txtOption2 = "Continuare con la creazione della posizione";
								txtOption2 += "<br/>" + "(Lo scatto contrattuale <b>non</b> verrà applicato)";
								Object[] options= {Global.addHtmlTags(txtOption1), Global.addHtmlTags(txtOption2)};
								int option = Global.showQuestion("Come vuoi procedere ?", options);
								if (option == 0) {
									bContinue = false;
									Navigation.goToProfiloScatti(sub);
								}
							}

							if (!bContinue) {
								return;
							}
						}

						// Primo giorno del mese della nuova posizione
						final Calendar calPos = DateUtils.createCal(1, meseNuovaDenuncia, annoNuovaDenuncia);
						final Calendar calCess = DateUtils.date2Calendar(sub.getCessazionedata());

						// Compares the first day of the month with the termination date.
						// Termination on 15 March with an April position gives 1 April after 15
						// March, so the prompt appears. A March position gives 1 March, which is
						// before the date, so there is no prompt.
						if (calCess != null && calPos.compareTo(calCess) > 0) {
							tipoLavStat = Tipolavoratorestat.getNfor();
							String question = "Attenzione: stai elaborando una posizione (" + DateUtils.monthToString(meseNuovaDenuncia) + ") per una data successiva alla fine del rapporto di lavoro";
							question += Consts.NEW_LINE + "Verrà creata con la particolarità " + tipoLavStat;
							question += Consts.NEW_LINE + Consts.NEW_LINE + "Procedere ?";

							ok = it.galrodor.swing.beans.Global.showConfirm(question);
						} else {
							ok = true;
						}

						if (ok) {
							// Months already started need no prompt. A future month asks only when
							// its first day is more than 120 days away. From 10 January, 1 May is
							// 110 days ahead and passes silently, while 1 June is 141 days ahead
							// and asks.
							if (DateUtils.getTodayCal().compareTo(calPos) >= 0) {
								ok = true;
							} else if (DateUtils.getElapsedDays(DateUtils.getTodayCal(), calPos) > 120) {
								final String question = "Attenzione: stai elaborando una posizione per una data futura (" + DateUtils.monthToString(meseNuovaDenuncia) + " " + annoNuovaDenuncia + ")." + Consts.NEW_LINE + "E' corretto ?";
								ok = it.galrodor.swing.beans.Global.showConfirm(question);
							} else {
								ok = true;
							}


						}

						if (ok) {
							final Date scad = sub.getScadenzaqualifica2();
							if (scad != null) {
								final Calendar scadCal = DateUtils.date2Calendar(scad);
								// Accepted silently only when the expiry falls in a later month
								// than the position. With expiry on 20 June, a May position passes
								// silently. A June position asks because the month is the same,
								// and a July position asks because the date is earlier.
								if (! DateUtils.isSameMonthAndYear(scadCal, calPos) && scadCal.compareTo(calPos) >= 0) {
									ok = true;
								} else {
									final String question = "Attenzione: stai elaborando una posizione per una data in cui è scaduta la qualifica 2." + Consts.NEW_LINE + "E' corretto ?";
									ok = it.galrodor.swing.beans.Global.showConfirm(question);
								}
							} else {
								ok = true;
							}
						}

						if (ok) {
							final Date scad = sub.getScadenzaqualifica3();
							if (scad != null) {
								final Calendar scadCal = DateUtils.date2Calendar(scad);
								// Same month rule as qualification 2, applied to the qualification
								// 3 expiry.
								if (! DateUtils.isSameMonthAndYear(scadCal, calPos) && scadCal.compareTo(calPos) >= 0) {
									ok = true;
								} else {
									final String question = "Attenzione: stai elaborando una posizione per una data in cui è scaduta la qualifica 3." + Consts.NEW_LINE + "E' corretto ?";
									ok = it.galrodor.swing.beans.Global.showConfirm(question);
								}
							} else {
								ok = true;
							}
						}

						if (ok) {
							final Date scad = sub.getScadenzatipocontrib();
							if (scad != null) {
								final Calendar scadCal = DateUtils.date2Calendar(scad);
								// Same month rule again, applied to the expiry of the contribution
								// type.
								if (! DateUtils.isSameMonthAndYear(scadCal, calPos) && scadCal.compareTo(calPos) >= 0) {
									ok = true;
								} else {
									final String question = "Attenzione: stai elaborando una posizione per una data in cui è scaduto il tipo di contribuzione." + Consts.NEW_LINE + "E' corretto ?";
									ok = it.galrodor.swing.beans.Global.showConfirm(question);
								}
							} else {
								ok = true;
							}
						}
						final Profilolavoratore profiloLav = sub.getToProfilolavoratore();
						final boolean isSoggettoCassaEdile = sub.isSoggettoCassaEdile();
						// The construction-fund check runs only for workers subject to it, and its
						// result replaces ok.
						if (ok && isSoggettoCassaEdile) {
							ok = Check.checkEdilizia(sub, meseNuovaDenuncia, annoNuovaDenuncia);

						}
						if (ok) {

							// An existing position in the same month triggers a warning whose text
							// depends on whether it is a simulation. Confirming still requires
							// check() to pass, and that needs effective calculation mode on both
							// the worker and the month's last position.
							Posizionesubordinato posFound = Posizionesubordinato.getFirst(sub, meseNuovaDenuncia, annoNuovaDenuncia);
							if (posFound != null) {
								String question = "Attenzione: esiste già una posizione per il mese di " + DateUtils.monthToString(meseNuovaDenuncia) + Consts.NEW_LINE;
								if (posFound.isSimulazione()) {
									question += "La posizione trovata è una simulazione, si consiglia di rimuoverla prima di crearne una nuova.";
									question += Consts.NEW_LINE + "Continuare ?";
								} else {
									question += "Tale situazione è corretta solo se nel mese si è verificata una variazione";
									question += Consts.NEW_LINE + "della qualifica del lavoratore oppure dell'aliquota contributiva.";
									question += Consts.NEW_LINE + "Continuare ?";									
								}
								boolean confirmed = it.galrodor.swing.beans.Global.showConfirm(question);
								if (confirmed) {
									ok = check(sub, meseNuovaDenuncia, annoNuovaDenuncia);
								} else {
									ok = false;
									Global.showWarning("Operazione annullata");
								}


							}
							if (ok) {

								final Contrattodettaglio dettaglio = profiloLav.getToContrattodettaglio();
								// checkContratto returns true on error, so the value is inverted
								// into ok.
								final boolean bError = Check.checkContratto(dettaglio, meseNuovaDenuncia, annoNuovaDenuncia);
								ok = !bError;

							}
						}

						// January positions also trigger checkNuovoAnno. That method only warns
						// and never changes ok.
						if (ok && meseNuovaDenuncia == 1) {
							checkNuovoAnno(annoNuovaDenuncia);
						}

						if (ok) {
							try {
								// The data is committed again only when a special worker type was
								// chosen. The table is then reloaded and the new position
								// selected. Exceptions are printed and the table stays unchanged.
								final Posizionesubordinato posSub = Posizionesubordinato.creaPosEDato(sub, meseNuovaDenuncia, annoNuovaDenuncia);																
								if (posSub != null) {
									if (tipoLavStat != null) {
										final Datoretributivo dato = posSub.getFirstDatoRetributivo();
										if (dato != null) {
											dato.setIdtipolavoratorestat(tipoLavStat.getIdtipolavoratorestat());
											CayennePoConnection.myCommit(0);
										}
									}									
									updateTable();
									setPosizionesubordinato(posSub);
								}
							} catch (final Exception e) {
								e.printStackTrace();
							}
						}					
					}
				}
			}
		}
	}

	/**
	 * Dipende da Session.getSubordinato()
	 * 
	 * @return
	 */
	protected Profilolavoratore getProfiloLavoratore() {
		// Returns null without a subordinate in session. Otherwise getOrCreate supplies a profile
		// even when the worker has none.
		Lavoratore lav;
		Profilolavoratore profiloLav = null;
		Subordinato sub = getSubordinatoSelezionato();
		if (sub != null) {
			lav = sub.getToLavoratore();
			profiloLav = Profilolavoratore.getOrCreate(lav);
		}

		return profiloLav;
	}

	/**
	 * @param anno
	 *            anno della nuova posizione
	 */
	private void checkNuovoAnno(int anno) {

		// Only the year 2025 is checked. It warns when the IVS decontribution rate is still linked
		// to the worker's social-security profile.
		if (anno == 2025) {
			final Profilolavoratore profiloLav = getProfiloLavoratore();
			final Profiloprevidenziale profPrev = Profiloprevidenziale.getOrCreate(profiloLav);
			final ProfiloprevAliquotaadd decProf = ProfiloprevAliquotaadd.getDecontrib(profPrev);
			if (decProf != null) {
				Global.showWarning("Per l'anno 2025 NON è stata confermata la decontribuzione IVS che invece risulta ancora associata al lavoratore.\n" + "Verificare dal menu Configurazione, scheda \"Altri contributi\"");
			}
		}
	}

	@Override
	public void deleteElement() {
		// The flag, id and worker are read before the delete because the position is removed in
		// the next steps.
		final Posizionesubordinato posSub = getPosizionesubordinato();

		if (posSub != null && Global.showConfirm("Eliminare la posizione mensile selezionata ?")) {
			final boolean b1 = posSub.isCessatoNelMese();
			final Integer idPos = posSub.getIdposizione();
			final Lavoratore lav = posSub.getToLavoratore();
			Posizionesubordinato.delete(posSub);
			// Clearing the worker's termination date is offered only when the deleted position
			// recorded a termination in its month.
			if (b1) {
				final boolean b = Global.showConfirm("Vuoi azzerare anche la data di fine rapporto ?");
				if (b) {
					lav.setCessazionedata(null);
					CayennePoConnection.myCommit(0);
				}
			}

			// Runs before updateTable, while the table still holds the old selection. If that row
			// has the deleted id, the navigation buttons after this step are disabled.
			checkSession(idPos);
			updateTable();
		}
	}

	@Override
	public void updateTable() {
		List<Posizionesubordinato> listPosizioniSubordinato = null;
		final Subordinato subordinato = getSubordinatoSelezionato();
		if (subordinato != null) {
			// Resets the detail's remembered accrual type, so each reload starts from type 0.
			getPanelDetail().getPanelSitRatei().utimoTipoRateoSelezionato = 0;
			int option = comboBoxFilter.getSelectedIndex();
			if (option == 0) {
				listPosizioniSubordinato = Posizionesubordinato.getAll(subordinato);
			} else {
				listPosizioniSubordinato = Posizionesubordinato.getAllSimulazioni(subordinato);
			}		


		}
		// With no subordinate in session, a null list is loaded.
		getPanelTable().loadTable(listPosizioniSubordinato);
		this.setPosizionesubordinato(listPosizioniSubordinato);
	}

	@Override
	public void save() {
		getPanelDetail().save();
	}

	/**
	 * Aggiorna il pannello
	 * 
	 */
	public void update() {
		// The table title gets the session's suffix for the current subordinate.
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE + Global.session.getTitleForSubordinato());
		Global.session.getPosizioneSub();
		updateTable();
		// Returns the detail to its first tab after every refresh.
		getPanelDetail().setSelectedTab(0);
	}

	public void enableWizardButtons(boolean b) {
		// Only the "Seleziona e continua" button is affected; the payslip button is not.
		getButtonSeleziona().setEnabled(b);
	}

	protected Subordinato getSubordinatoSelezionato() {
		return Global.session.getSubordinato();
	}

	/**
	 * Compares the deleted id with the currently selected row. Navigation is disabled only when
	 * they match.
	 */
	private void checkSession(Integer idPos) {
		Posizionesubordinato currentPosSub = getPosizionesubordinato();
		if (currentPosSub != null) {
			Integer idPos2 = currentPosSub.getIdposizione();
			if (idPos.equals(idPos2)) {
				Navigation.disableAllButtonsAfterPosSub();
			}
		}
	}

	public void goNext() {
		if (canContinue()) {
			Navigation.updateNextButtonsAfterPosSub();
			goAhead();		
		}
	}

	/**
	 * Returns false silently when nothing is selected. It warns only when the silent configuration
	 * check fails.
	 */
	private boolean canContinue() {

		boolean b = false;

		Posizionesubordinato posSub = getPosizionesubordinato();
		if (posSub != null) {				
			if (Check.isConfigPosizioneOkSilent(posSub, true)) {
				b = true;
			} else {
				Global.showWarning("Configurazione posizione incompleta: correzione automatica non possibile");
			}
		}	
		return b;
	}

	private void goAhead() {

		Posizionesubordinato posSub = getPosizionesubordinato();
		// goAhead runs only after canContinue, so posSub is not null here. A never-calculated
		// position that is alone in its month goes to absences. A never-calculated position that
		// shares its month goes to retributive data, and so does any position already calculated.
		if (Session.isMaiCalcolato(posSub.getToPosizionelavoratore())) {
			List<Posizionesubordinato> posSubList = Posizionesubordinato.getList(posSub.getToSubordinato(), posSub.getMeseriferimento().shortValue(), posSub.getAnnoriferimento().intValue());
			if (ListUtils.getSize(posSubList) > 1) { // altrimenti si tratta della prima
				Navigation.goToDatoRetributivo();
			} else { 
				Global.panelsManager.getJPanelDatoRetributivo().updateOnNavigated();
				Navigation.goToSubAssenzaMalattia();
			}					
		} else {
			Navigation.goToDatoRetributivo();
		}

		
	}

	/**
	 * The worker's own mode is checked first. If it is not effective, the method goes to the
	 * worker's detail and never looks at the month's last position.
	 */
	private boolean check(final Subordinato sub, int mese, int anno) {

		boolean ok = true;

		if (!sub.isEffettivo()) {
			ok = false;
			Global.showWarning("Attenzione: impostare prima la modalità di calcolo effettiva in Dettaglio Lavoratore" + Consts.NEW_LINE + "(maschera profilo contrattuale)");
			int index = 4;
			Navigation.goToSubDettaglio(index, true);						
		} else {

			final Posizionesubordinato pos = Posizionesubordinato.getLast(sub, mese, anno);
			if (pos != null && !pos.isEffettivo()) {
				ok = false;
				Global.showWarning("Attenzione: prima di creare la seconda posizione, impostare la modalità di calcolo effettiva" + Consts.NEW_LINE + "per la posizione esistente di " + DateUtils.monthToString(mese) + " " + anno);
				setPosizionesubordinato(pos);
				// Selects the existing position and opens detail tab 3, so the user can set its
				// calculation mode.
				getPanelDetail().getTabbedPane().setSelectedIndex(3);
			}
		}

		return ok;
	}

}
