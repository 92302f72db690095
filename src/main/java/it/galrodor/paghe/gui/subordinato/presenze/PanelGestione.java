/*
 * Manages the monthly attendance entries (Presenza) of the subordinate position in Global.session,
 * with a master table and a PanelGestioneDett detail. Every editing action first reads the
 * position through getPosizioneSub and goes on only when checkEditable is true. It then writes
 * through Presenza static methods, commits with CayennePoConnection.myCommit(0) and reloads the
 * table. Importing justifications runs as a background Task, and the Continue button picks the
 * next wizard page from the position's calculation state.
 */
package it.galrodor.paghe.gui.subordinato.presenze;

import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.config.iubarhr.apiclient.service.AttendanceService;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.legacy.Session;
import it.galrodor.paghe.legacy.WebServicesGui;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Anf;
import it.galrodor.paghe.logic.paghe.Assenza;
import it.galrodor.paghe.logic.paghe.Contrattomaggiorazione;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.logic.presenze.Presenza;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonAzzera;
import it.galrodor.swing.components.buttons.MyButtotImportFromServer;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.dialogs.DialogClonePresenza;
import it.galrodor.swing.components.dialogs.Dialog_Diagnostica;
import it.galrodor.swing.components.panels.MyMasterDetailPanel;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.model.ModelPresenza;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.math.NumberExpression;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PanelGestione extends MyMasterDetailPanel {

	private PanelGestioneDett panelDett = null;
	private static final String DEFAULT_BOTTOM_TITLE = "Elenco presenze";

	private MyButtonAzzera buttonAzzera = null;
	private UFlatButton buttonAutomatico = null;
	private UFlatButton buttonClona = null;
	private MyButtotImportFromServer buttonImportGiust = null;
	private UFlatButton buttonAvanti = null;
	/**
	 * Holds the last entry created by addPresenza; addElement clears it before opening the dialog
	 * and selects it afterwards, so it stays null when nothing was added.
	 */
	private Presenza lastPres = null;
	
	public PanelGestione() {
		super((MyDataViewTableModel) new ModelPresenza());

		addPanelDetail(getPanelDetail());
		getPanelTable().setTitle(DEFAULT_BOTTOM_TITLE);
		
		getPanelTable().getToolBar().addButton(getButtonAzzera());		
		getPanelTable().getToolBar().addButton(getButtonAutomatico());
		getPanelTable().getToolBar().addButton(getButtonClona());
		getPanelTable().getToolBar().addButton(getButtonImportGiust());
		getPanelTable().getToolBarWizard().addButton( getButtonAvanti() );
	}

	/**
	 * The clone button follows the flag, while the import button's state is left to WebServicesGui
	 * whatever the flag is.
	 */
	public void enableButtons(boolean b) {
		getButtonClona().setEnabled(b);
		WebServicesGui.webServices.updateButtonGalrodorHr(getButtonImportGiust(), "Importa giustificativi da Galrodor HR");
	}

	private MyButtonAzzera getButtonAzzera() {
		if(buttonAzzera==null) {
	        buttonAzzera = new MyButtonAzzera();
	        buttonAzzera.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
		        	clear();
	            }
	        });
		}
		return buttonAzzera;
	}

	private UFlatButton getButtonAutomatico() {
		if(buttonAutomatico==null) {
			buttonAutomatico = new UFlatButton("Automatico","column_preferences");		
			buttonAutomatico.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	        		fillPresenzaAuto();
	            }
			});		
		}
		return buttonAutomatico;
	}

	private UFlatButton getButtonClona() {
		if(buttonClona==null) {
			buttonClona = new UFlatButton("Clona","column_add");		
	        buttonClona.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	        		doClone();
	            }
			});		
		}
		return buttonClona;
	}
	
	private MyButtotImportFromServer getButtonImportGiust() {
		if(buttonImportGiust==null) {
			buttonImportGiust = new MyButtotImportFromServer("Importa giustificativi");
			buttonImportGiust.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	onButtonImportGiustPressed();
	        	}
	        });
		}
		return buttonImportGiust;
	}
	
	/**
	 * Asks for confirmation naming the worker, then runs the import as a background Task; the
	 * Dialog_Diagnostica is created here and shown by the task only if the import throws.
	 */
	private void onButtonImportGiustPressed() {
        Posizionesubordinato posSub = getPosizioneSub();
        if(posSub!=null && posSub.checkEditable()) {
			String msg = "Importare i giustificativi per " + posSub.getToLavoratore().getCognomeNome() + " ?";
			msg += Consts.NEW_LINE + "Le presenze e le assenze già inserite verranno eliminate";
			if(Global.showConfirm(msg)) {
				Dialog_Diagnostica dialog = new Dialog_Diagnostica();
				GalrodorApp.runtTask( backgroundImportGiustificativi(dialog) );
			}
        }
	}
	
	private UFlatButton getButtonAvanti() {
		if(buttonAvanti==null) {
			buttonAvanti = new UFlatButton("Continua","view_next");		
			buttonAvanti.addActionListener(new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	        		goNext();
	            }
			});		
		}
		return buttonAvanti;
	}
	
	private PanelGestioneDett getPanelDetail() {
		if(panelDett == null) {
			panelDett = new PanelGestioneDett(this);
		}
		return panelDett;
	}

	public Presenza getPresenza() {
		Presenza presenza = null;
		IDataObject obj = getSelectedDataObject();
		if(obj!=null) {
			presenza = (Presenza)obj;
		}			
		return presenza;
	}

	public void setPresenza(Presenza presenza) {
		this.setSelectedDataObject(presenza);
	}
	
	/**
	 * Clones the selected entry over the position's working days, from getFirstDayLavNum to
	 * getLastDayLavNum. Option 1 clones to each of those days, and option 2 only to days on the
	 * source's weekday. For example, a Monday source in a month starting on Monday with days 1 to
	 * 30 gives clones on 1, 8, 15, 22 and 29. Any other option, or a cancelled dialog, creates
	 * nothing.
	 */
	private void doClone() {
		Presenza presenza2 = null;
        Posizionesubordinato posSub = getPosizioneSub();
        if(posSub!=null && posSub.checkEditable()) {
			Presenza presenza = getPresenza();
			if(presenza!=null) {
				DialogClonePresenza dialog = new DialogClonePresenza(presenza);
				dialog.showDialog(); 
				if(dialog.isConfirmed()) {			
					int option = dialog.getOption();
					dialog.dispose();
					if(option>0) {
						int first_day = posSub.getFirstDayLavNum();
						int last_day = posSub.getLastDayLavNum();
						Calendar cal = presenza.getCalendar();
						if(option==1) {
							for(int i=first_day;i<=last_day;i++) {
								Presenza.createClone(presenza, posSub, i);
								// Each clone is committed as soon as it is created, so an
								// exception midway leaves the earlier clones saved.
								CayennePoConnection.myCommit(0);
							}
						} else if(option==2) {
							int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
							// Each candidate day's weekday is computed in the position's reference
							// month and year, not from the source entry's calendar.
							int mese = posSub.getMeseriferimento().shortValue();
							int anno = posSub.getAnnoriferimento();
							for(int i=first_day;i<=last_day;i++) {
								Calendar cal2 = DateUtils.createCal(i,mese,anno);
								int dayOfWeek2 = cal2.get(Calendar.DAY_OF_WEEK);
								if(dayOfWeek==dayOfWeek2) {
									presenza2 = Presenza.createClone(presenza, posSub, i);
									CayennePoConnection.myCommit(0);
								}
							}
						} 
					}
				}
				updateTable();
				setPresenza(presenza2);
			}
        }
	}

	/**
	 * Asks for confirmation showing the month name, then delegates to delAllPresenze.
	 */
	protected void clear() {
        Posizionesubordinato posSub = getPosizioneSub();
        if(posSub!=null && posSub.checkEditable()) {
			String msg = "Azzerare le presenza del mese di " + posSub.getMeseNome() + " ?";
			if(Global.showConfirm(msg)) {
				delAllPresenze(posSub);
			}
        }
	}

	/**
	 * Deletes, commits and reloads in that order, so the table shows the committed state.
	 */
	private void delAllPresenze(Posizionesubordinato posSub) {
		Presenza.deleteAll( posSub );
		CayennePoConnection.myCommit(0);
		updateTable();
	}

	private void delAllAssenze(Posizionesubordinato posSub) {
		Assenza.deleteAll( posSub ); 
		CayennePoConnection.myCommit(0);
		updateTable();
	}

	/**
	 * Generates entries with the unit currently selected in the detail panel's quantity field; a
	 * unit id of zero or below falls back to 1.
	 */
	protected void fillPresenzaAuto() {
        Posizionesubordinato posSub = getPosizioneSub();
        if(posSub!=null && posSub.checkEditable()) {
	        int idUm = getPanelDetail().getTextFieldQuantita().getIdUnitaSelezionata();
	        if(idUm<=0) {
	        	idUm = 1;
	        }
			Presenza.fillAuto(posSub, idUm);
			updateTable();
        }
	}
	
	/**
	 * Opens DialogNuovaPresenza with its calendar starting at the position's initDateField date,
	 * and on confirmation acts on the selected tab. The single-day tab adds one entry. The rapid
	 * tab parses its period text with NumberExpression and adds one entry per listed day in the
	 * reference month and year, each with the same quantity, unit and type.
	 */
	@Override
	public void addElement() {
		lastPres = null;
        Posizionesubordinato posSub = getPosizioneSub();
        if(posSub!=null && posSub.checkEditable()) {
			DialogNuovaPresenza dialog = new DialogNuovaPresenza();
			PanelNuovaPresenzaGiornata panel1 = dialog.getPanelGiornata();
			panel1.getMonthViewGiorno().setFirstDisplayedDay( posSub.initDateField() );
			dialog.showDialog(); 
			if( dialog.isConfirmed() ) {
				int index = dialog.getPanelCenter().getSelectedIndex();
				PanelNuovaPresenzaCaricamRapido panel2 = dialog.getPanelCaricamRapido();
				boolean hasErrors=false;
				if(index==DialogNuovaPresenza.TAB_INDEX_GIORNATA) {
					BigDecimal qnt = panel1.getTextFieldQuantita().getBigDecimal();
					Date date = panel1.getMonthViewGiorno().getSelectionDate();
					Contrattomaggiorazione magg = panel1.getTipo();
					int idUm = panel1.getTextFieldQuantita().getIdUnitaSelezionata(); 
					hasErrors = addPresenza(date,qnt,idUm,magg);
				} else if(index==DialogNuovaPresenza.TAB_INDEX_CARICAMENTO_RAPIDO) {
					BigDecimal qnt = panel2.getTextFieldOre().getBigDecimal();
					int idUm = panel2.getTextFieldOre().getIdUnitaSelezionata();
					Contrattomaggiorazione magg2 = panel2.getTipo();
					Posizionesubordinato pos = getPosizioneSub();
					String str = panel2.getTextFieldPeriodo().getText();
					NumberExpression express = new NumberExpression(str);
						List<Number> list = express.getList();
						for(Number number : list) {
							int mese = pos.getMeseriferimento().shortValue(); 
							int anno = pos.getAnnoriferimento();
							Date date = DateUtils.giornomeseannoToDate(number.intValue(), mese, anno);
							hasErrors = addPresenza(date,qnt,idUm,magg2);
						}
				}
				// hasErrors holds the result of the latest addPresenza call, and the dialog is
				// disposed only when it is false; the table is reloaded and lastPres selected
				// either way.
				if(!hasErrors) {				
					dialog.setVisible(false);
					dialog.dispose();
				}
				updateTable();
				setPresenza(lastPres);
			}
        }
	}

	/**
	 * Validates one entry and, if it is valid, creates and commits it; it returns true when a
	 * warning was shown instead. For unit 1, a missing quantity or one of 25 or more fails (24
	 * passes, since only isLess against 25 is tested), and a missing type then replaces that
	 * message. The duplicate check and the TimeInterval range check run only when nothing has
	 * failed before them, so the first of those two to fail sets the message.
	 */
	protected boolean addPresenza(Date date, BigDecimal qnt, int idUm, Contrattomaggiorazione magg) {
		boolean bError = false;
		Short tipo = null;
		if(magg!=null)
		 tipo = magg.getIdmaggiorazione();
		String msg = "Errore: situzione imprevista"; 
		if(date==null) {
			bError = true;
			msg = "Selezionare un giorno nel calendario.";
		} else {
			if( idUm==1 ) {				
				if(qnt==null) {
					bError = true;
					msg = "Specificare il numero di ore lavorate.";
				} else {
					if( !MathUtils.isLess(qnt, new BigDecimal("25")) ) {
						bError = true;
						msg = "Il numero di ore deve essere minore di 24.";
					}
				}
				if(tipo==null) {
					bError = true;
					msg = "Specificare la tipologia delle ore lavorate.";
				}
			} else if( idUm==2 ) {
				Orario orario = getPosizioneSub().getOrario();
				if(orario!=null) {
					Calendar cal = DateUtils.date2Calendar(date); 
					qnt = orario.getOreGiorno(cal);
				}
			}
			if(!bError) {
				if( isAlready(date,magg) ) {
					bError = true;
					msg = "Elemento già specificato. Impossibile inserirlo nuovamente.";
				}
			}
			TimeInterval ti = getPosizioneSub().getTimeInterval();
			boolean bInPeriodo = ti.isDateInRange(date);
			if(!bError) {
				if( !bInPeriodo ) {
					bError = true;
					msg = "Il giorno selezionato non coincide con il periodo di lavoro.";
				}
			}
		} 
		if(bError) {
			Global.showWarning(msg);
		} else {
			// tipo can be null here only for units other than 1, because a null type already
			// failed validation for unit 1.
			Presenza presenza = Presenza.create(getPosizioneSub(), date);
			presenza.setIdmaggiorazione( tipo );
			if(magg!=null) {
				presenza.setIdcontrattodettaglio( magg.getIdcontrattodettaglio() );
			}
			presenza.setIddatoretributivo(Global.session.getDatoretributivo().getIddatoretributivo());
			presenza.setOre(qnt);
			CayennePoConnection.myCommit(0);
			lastPres = presenza;
		}
		return bError;
	}
	
	/**
	 * True when Presenza.getPresenza finds an entry for the position's Subordinato on that date
	 * with that type; the lookup goes by subordinate, not by position.
	 */
	private boolean isAlready(Date data, Contrattomaggiorazione straordinario) {
		boolean b = true;
		Subordinato sub = getPosizioneSub().getToSubordinato();
		Presenza presenza = Presenza.getPresenza(sub, data, straordinario);
		if(presenza==null) {
			b = false;
		}
		return b;
	}

	/**
	 * Deletes the selected entry after confirmation; nothing happens without a selection or an
	 * editable position.
	 */
	@Override
	public void deleteElement() {
        Posizionesubordinato posSub = getPosizioneSub();        
        if(posSub!=null && posSub.checkEditable()) {
			Presenza presenza = getPresenza();
			if(presenza!=null) {
				if(Global.showConfirm("Eliminare la presenza selezionata ?")) {
					Presenza.delete(presenza);
					updateTable();
				}
			}
        }
	}

	/**
	 * Every mutating method calls this after writing, so the table reloads from
	 * Presenza.getPresenzeMix for the current position.
	 */
	@Override
	public void updateTable() { 
		getPanelTable().loadTable( Presenza.getPresenzeMix( getPosizioneSub() ) );
	}

	/**
	 * Saving is delegated to the detail panel, and only for an editable position.
	 */
	@Override
	public void save() {
		Posizionesubordinato posSub = getPosizioneSub();        
        if(posSub!=null && posSub.checkEditable()) {
			getPanelDetail().save();
        }
	}
	
	/**
	 * Sets the table title with the session's subordinate position suffix, then reloads the
	 * entries.
	 */
	public void update() {
		getPanelTable().setTitle( DEFAULT_BOTTOM_TITLE + Global.session.getTitleForPosizioneSubordinato() );
		updateTable();
	}
	
	protected Posizionesubordinato getPosizioneSub() {
		return Global.session.getPosizioneSub();
	}

	@Action
	public Task backgroundImportGiustificativi(Dialog_Diagnostica dialog) {
		return new BackgroundTask(dialog);
	}

	/**
	 * This is a Swing Application Framework Task: doInBackground runs on a worker thread, and
	 * succeeded runs on the EDT after it completes normally.
	 */
	private class BackgroundTask extends Task<Object, Void> {
		private Dialog_Diagnostica dialog = null;
		
		public BackgroundTask(Dialog_Diagnostica dialog) {
			super(GalrodorApp.getApp());
			this.dialog = dialog;
		}
		
		@Override
		protected Object doInBackground() {
			GalrodorApp.printOnStatusBar("Importazione giustificativi in corso...");
			try {
				// The position is read through getPosizioneSubSafe, so a failure there becomes an
				// error message and a cancelled import rather than an exception.
				Posizionesubordinato posizioneSubordinato = getPosizioneSubSafe();
				if (posizioneSubordinato == null) {
					Global.showError("imporGiustificativi annullato: Nessuna posizione subordinato trovata o selezionata. ");
					return null;
				}
				AttendanceService.importaGiustificativi(posizioneSubordinato);
				updateTableSafe();
			} catch (Exception e) {
				e.printStackTrace();
				dialog.showDialog();
				dialog.getPanelCenter().writeError(e.getMessage());
			}
			return null;
		}

		protected void succeeded(Object result) {
			// Runs on the EDT.
			GalrodorApp.printOnStatusBar("");
		}
	}

	/**
	 * Returns null instead of throwing, after showing an error.
	 */
	private Posizionesubordinato getPosizioneSubSafe() {
		try {
			return getPosizioneSub();			
		} catch(Exception e) {
			Global.showError("Errore durante il recupero della posizione subordinato corrente");
			return null;
		}
	}

	/**
	 * Shows an error instead of letting a refresh failure propagate.
	 */
	private void updateTableSafe() {
		try {
			updateTable();			
		} catch(Exception e) {
			Global.showError("Errore durante l'aggiornamento della tabella UI (updateTable)");
		}
	}
	
	/**
	 * Picks the next wizard page. If the Posizionelavoratore was never calculated, it enables the
	 * Cedolino button and goes to Cedolino. Otherwise it goes to the ANF page when Anf.get finds a
	 * record for the position, and to Competenze when it does not.
	 */
	private void goNext() {
		Posizionesubordinato posSub = getPosizioneSub();
		Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
		if(Session.isMaiCalcolato(posLav)) {
			Global.panelsManager.getOutlookBar().btnSubordinatiCedolino.setEnabled(true);
			Navigation.goToSubCedolino();			
		} else {
			Anf anf = Anf.get( posSub );
			if(anf!=null) {
				Navigation.goToSubAnf();
			} else {
				Navigation.goToSubCompetenze();
			}
		}		
	}

}
