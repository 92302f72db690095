/*
 * Drives the contributor step of the F24 wizard: the user picks the contributor company, an
 * optional co-obligor, and the intermediary, which is either the contributor or a chosen data
 * holder. The panel also shows, read-only, the holder and IBAN of the account to charge. "Compila
 * in automatico" asks for month and year, checks that a legal entity has a legal representative,
 * and then runs buildF24 as a background Task. buildF24 fills the owning PanelF24, enables
 * Continue and the later tabs, and moves to the next tab. The static PanelF24.lastExport and
 * lastF24Pojo fields are shared with the other F24 panels. updateDatore must run to load the
 * combos before the intermediary and account fields mean anything.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import it.galrodor.common.logic.f24.F24;
import it.galrodor.common.logic.f24.sub.F24Intermediario;
import it.galrodor.common.logic.ianag.IPosizionebancaria;
import it.galrodor.common.logic.ianag.ITitolaredati;
import it.galrodor.paghe.gui.Navigation;
import it.galrodor.paghe.gui.dichiarazannuali.cu.PanelImpresa;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.F24Calc;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonAzzera;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.comboboxes.ComboBoxPersonafisica;
import it.galrodor.swing.components.comboboxes.ComboBoxTitolaredati;
import it.galrodor.swing.components.dialogs.DialogMeseAnno;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWizard;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ButtonGroup;

import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

public class PanelContribuente extends MyPanelWizard {

	private MyPanelBase panelCenter = null;
	private MyPanelBase panelInterm = null;
	private MyPanelBase panelContoCorr = null;
	private MyPanelBase panelContoCorrCoordinate = null;
	private MyPanelBase panelDett = null;
	private PanelF24 panelF24 = null;
	private ComboBoxPersonafisica comboBoxCoobbligato = null;
	private ComboBoxImpresa comboBoxContribuente = null;
	private MyRadioButton radioButtonIntermCoincidente = null;
	private MyRadioButton radioButtonIntermDiverso = null;
	private ComboBoxTitolaredati comboBoxIntemediario = null;
	private MyButtonAzzera buttonAzzeraDati = null;
	private UFlatButton buttonCompilaAuto = null;
	private MyRadioButton radioButtonContoContrib;
	private MyRadioButton radioButtonContoInterm;
	private MyTextPaneWithScroll textFieldContoCorrIntestat = null;
	private MyTextField textFieldContoCorrIban = null;
	private final ButtonGroup buttonGroupPersona = new ButtonGroup();
	private final ButtonGroup buttonGroupInterm = new ButtonGroup();
	private final ButtonGroup buttonGroupContoCorr = new ButtonGroup();
	/**
	 * LimitMonts is passed to the month dialog when the chosen year is the current year, and
	 * AllMonths for any other year.
	 */
	private static final int LimitMonts = 3;
	private static final int AllMonths = 11;
	private static final int CurrentMonth = 0;

	/**
	 * Continue starts disabled and only buildF24 enables it after a successful build, so the
	 * wizard cannot advance without an automatic compilation. Save and Back are hidden on this
	 * step.
	 */
	public PanelContribuente(PanelF24 panelF24 ) {
		super();
		this.panelF24 = panelF24;
		setTitle("Contribuente");
		addPanel(getPanelCenter());
		addPanelAsToolbar(getPanelToolBarContainer());
		getButtonContinue().setText("Avanti");
		getButtonContinue().setEnabled(false);
		getButtonSave().setVisible(false);
		getButtonBack().setVisible(false);
		getToolBar().addButton(getButtonAzzeraDati());
		getToolBar().addButton(getButtonCompilaAuto());
	}

	/**
	 * Every getX in this class builds its component on first call and caches it in the field, so
	 * callers never see null. This layout puts the detail panel on top across both columns, with
	 * the intermediary and account panels side by side below it.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			GridBagConstraints gbc_panelCenter = new GridBagConstraints();
			gbc_panelCenter.gridx = 1;
			gbc_panelCenter.gridy = 4;
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelDett = new GridBagConstraints();
			gbc_panelDett.gridwidth = 2;
			gbc_panelDett.fill = GridBagConstraints.BOTH;
			gbc_panelDett.insets = new Insets(10, 10, 5, 10);
			gbc_panelDett.gridx = 0;
			gbc_panelDett.gridy = 0;
			panelCenter.add(getPanelDett(), gbc_panelDett);
			GridBagConstraints gbc_panelInterm = new GridBagConstraints();
			gbc_panelInterm.fill = GridBagConstraints.BOTH;
			gbc_panelInterm.insets = new Insets(5, 10, 10, 10);
			gbc_panelInterm.gridx = 0;
			gbc_panelInterm.gridy = 1;
			panelCenter.add(getPanelInterm(), gbc_panelInterm);
			GridBagConstraints gbc_panelContoCorr = new GridBagConstraints();
			gbc_panelContoCorr.fill = GridBagConstraints.BOTH;
			gbc_panelContoCorr.insets = new Insets(5, 10, 10, 10);
			gbc_panelContoCorr.gridx = 1;
			gbc_panelContoCorr.gridy = 1;
			panelCenter.add(getPanelContoCorr(), gbc_panelContoCorr);
		}
		return panelCenter;
	}

	private MyPanelBase getPanelInterm() {
		if (panelInterm == null) {
			panelInterm = new MyPanelBase();
			panelInterm.setBorderTitle("Intermediario");
			panelInterm.setLayout(new GridBagLayout());
			GridBagConstraints gbc_radioButtonIntermCoincidente = new GridBagConstraints();
			gbc_radioButtonIntermCoincidente.anchor = GridBagConstraints.WEST;
			gbc_radioButtonIntermCoincidente.gridwidth = 2;
			gbc_radioButtonIntermCoincidente.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonIntermCoincidente.gridx = 0;
			gbc_radioButtonIntermCoincidente.gridy = 0;
			panelInterm.add(getRadioButtonIntermCoincidente(), gbc_radioButtonIntermCoincidente);
			GridBagConstraints gbc_radioButtonIntermDiverso = new GridBagConstraints();
			gbc_radioButtonIntermDiverso.anchor = GridBagConstraints.WEST;
			gbc_radioButtonIntermDiverso.insets = new Insets(5, 10, 10, 10);
			gbc_radioButtonIntermDiverso.gridx = 0;
			gbc_radioButtonIntermDiverso.gridy = 1;
			panelInterm.add(getRadioButtonIntermDiverso(), gbc_radioButtonIntermDiverso);
			GridBagConstraints gbc_comboBoxIntemediario = new GridBagConstraints();
			gbc_comboBoxIntemediario.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxIntemediario.anchor = GridBagConstraints.WEST;
			gbc_comboBoxIntemediario.gridx = 1;
			gbc_comboBoxIntemediario.gridy = 1;
			panelInterm.add(getComboBoxIntemediario(), gbc_comboBoxIntemediario);
		}
		return panelInterm;
	}

	private MyPanelBase getPanelContoCorr() {
		if (panelContoCorr == null) {
			panelContoCorr = new MyPanelBase();
			panelContoCorr.setBorderTitle("Conto corrente");
			panelContoCorr.setLayout(new GridBagLayout());
			GridBagConstraints gbc_radioButtonContoContrib = new GridBagConstraints();
			gbc_radioButtonContoContrib.anchor = GridBagConstraints.WEST;
			gbc_radioButtonContoContrib.insets = new Insets(10, 10, 5, 10);
			gbc_radioButtonContoContrib.gridx = 0;
			gbc_radioButtonContoContrib.gridy = 0;
			panelContoCorr.add(getRadioButtonContoContrib(), gbc_radioButtonContoContrib);
			GridBagConstraints gbc_radioButtonContoInterm = new GridBagConstraints();
			gbc_radioButtonContoInterm.anchor = GridBagConstraints.WEST;
			gbc_radioButtonContoInterm.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonContoInterm.gridx = 0;
			gbc_radioButtonContoInterm.gridy = 1;
			panelContoCorr.add(getRadioButtonContoInterm(), gbc_radioButtonContoInterm);
			GridBagConstraints gbc_panelContoCorrCoordinate = new GridBagConstraints();
			gbc_panelContoCorrCoordinate.insets = new Insets(5, 10, 10, 10);
			gbc_panelContoCorrCoordinate.anchor = GridBagConstraints.WEST;
			gbc_panelContoCorrCoordinate.gridx = 0;
			gbc_panelContoCorrCoordinate.gridy = 2;
			panelContoCorr.add(getPanelContoCorrCoordinate(), gbc_panelContoCorrCoordinate);
		}
		return panelContoCorr;
	}

	/**
	 * Both fields in this panel are read-only; only updateFieldsContoCorr writes them.
	 */
	private MyPanelBase getPanelContoCorrCoordinate() {
		if (panelContoCorrCoordinate == null) {
			panelContoCorrCoordinate = new MyPanelBase();
			panelContoCorrCoordinate.setLayout(new GridBagLayout());
			panelContoCorrCoordinate.setBorderTitle("Coordinate");
			GridBagConstraints gbc_labelContoCorrIntestat = new GridBagConstraints();
			gbc_labelContoCorrIntestat.insets = new Insets(10, 10, 5, 10);
			gbc_labelContoCorrIntestat.anchor = GridBagConstraints.WEST;
			gbc_labelContoCorrIntestat.gridx = 0;
			gbc_labelContoCorrIntestat.gridy = 0;
			MyLabel labelContoCorrIntestat = new MyLabel("Intestatario");
			panelContoCorrCoordinate.add(labelContoCorrIntestat, gbc_labelContoCorrIntestat);
			GridBagConstraints gbc_textFieldContoCorrIntestat = new GridBagConstraints();
			gbc_textFieldContoCorrIntestat.anchor = GridBagConstraints.WEST;
			gbc_textFieldContoCorrIntestat.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldContoCorrIntestat.gridx = 1;
			gbc_textFieldContoCorrIntestat.gridy = 0;
			panelContoCorrCoordinate.add(getTextFieldContoCorrIntestat(), gbc_textFieldContoCorrIntestat);
			GridBagConstraints gbc_labelContoCorrIban = new GridBagConstraints();
			gbc_labelContoCorrIban.anchor = GridBagConstraints.WEST;
			gbc_labelContoCorrIban.insets = new Insets(5, 10, 10, 10);
			gbc_labelContoCorrIban.gridx = 0;
			gbc_labelContoCorrIban.gridy = 1;
			MyLabel labelContoCorrIban = new MyLabel("Iban");
			panelContoCorrCoordinate.add(labelContoCorrIban, gbc_labelContoCorrIban);
			GridBagConstraints gbc_textFieldContoCorrIban = new GridBagConstraints();
			gbc_textFieldContoCorrIban.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldContoCorrIban.anchor = GridBagConstraints.WEST;
			gbc_textFieldContoCorrIban.gridx = 1;
			gbc_textFieldContoCorrIban.gridy = 1;
			panelContoCorrCoordinate.add(getTextFieldContoCorrIban(), gbc_textFieldContoCorrIban);
		}
		return panelContoCorrCoordinate;
	}

	/**
	 * The co-obligor is optional and is loaded once with all natural persons when the combo is
	 * first built.
	 */
	private ComboBoxPersonafisica getComboBoxCoobbligato() {
		if (comboBoxCoobbligato == null) {
			comboBoxCoobbligato = new ComboBoxPersonafisica();
			comboBoxCoobbligato.setRequired(false);
			comboBoxCoobbligato.load(Personafisica.getAll());
		}
		return comboBoxCoobbligato;
	}

	private ComboBoxImpresa getComboBoxContribuente() {
		if (comboBoxContribuente == null) {
			comboBoxContribuente = new ComboBoxImpresa();
			// Choosing a contributor re-derives the intermediary and the account fields through
			// afterSelImpresa.
			comboBoxContribuente.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					afterSelImpresa();
				}
			});
		}
		return comboBoxContribuente;
	}

	/**
	 * Resets the co-obligor and intermediary combos and then takes the data holder linked to the
	 * selected company, or the default one. If the helper judges that holder to be the same as the
	 * company, "Coincidente" is selected and the intermediary combo is cleared; otherwise
	 * "Diverso" is selected and the holder is preselected in the combo. radioIntermChanged is
	 * called explicitly so that the combo's enabled state and the account fields match the radios
	 * set here.
	 */
	protected void afterSelImpresa() {
		getComboBoxCoobbligato().reset();
		getComboBoxIntemediario().reset();
		Titolaredati intermediario = Titolaredati.getTitolaredatiOrDefault(getImpresaSel());
		boolean isCoincidente = PanelImpresa.isIntermediarioCoincidenteConSostituto(getImpresaSel(), intermediario);
		getRadioButtonIntermCoincidente().setSelected(isCoincidente);
		getRadioButtonIntermDiverso().setSelected(!isCoincidente);
		radioIntermChanged();
		if (!isCoincidente) {
			getComboBoxIntemediario().setSelectedItem(intermediario);
		} else {
			getComboBoxIntemediario().clear();
		}
	}

	private MyRadioButton getRadioButtonIntermCoincidente() {
		if (radioButtonIntermCoincidente == null) {
			radioButtonIntermCoincidente = new MyRadioButton("Coincidente con contribuente");
			// Both intermediary radios share buttonGroupInterm, so at most one is selected.
			buttonGroupInterm.add(radioButtonIntermCoincidente);
			radioButtonIntermCoincidente.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					radioIntermChanged();
				}
			});

		}
		return radioButtonIntermCoincidente;
	}

	private MyRadioButton getRadioButtonIntermDiverso() {
		if (radioButtonIntermDiverso == null) {
			radioButtonIntermDiverso = new MyRadioButton("Diverso da contribuente (titolare dati)");
			buttonGroupInterm.add(radioButtonIntermDiverso);
			radioButtonIntermDiverso.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					radioIntermChanged();
				}
			});
		}
		return radioButtonIntermDiverso;
	}

	private ComboBoxTitolaredati getComboBoxIntemediario() {
		if (comboBoxIntemediario == null) {
			comboBoxIntemediario = new ComboBoxTitolaredati();
			comboBoxIntemediario.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onIntermediarioChanged();
				}
			});
			// The combo is loaded with every data holder and stays disabled until "Diverso" is
			// chosen, because radioIntermChanged enables it only in that case.
			comboBoxIntemediario.load(Titolaredati.getAll());
			comboBoxIntemediario.setEnabled(false);
			comboBoxIntemediario.selectFirst();
		}
		return comboBoxIntemediario;
	}

	private MyButtonAzzera getButtonAzzeraDati() {
		if (buttonAzzeraDati == null) {
			buttonAzzeraDati = new MyButtonAzzera();
			buttonAzzeraDati.setText("Azzera dati");
			// Clearing drops the last export and the PanelF24 fields, then disables Continue and
			// the later tabs, so a new automatic compilation is needed before the wizard can go
			// on.
			buttonAzzeraDati.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					clearData();
					getButtonContinue().setEnabled(false);
					panelF24.setTabsAfterAutoEnabled(false);

				}
			});
		}
		return buttonAzzeraDati;
	}

	private UFlatButton getButtonCompilaAuto() {
		if (buttonCompilaAuto == null) {
			buttonCompilaAuto = new UFlatButton("Compila in automatico", "gear_ok");
			buttonCompilaAuto.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					compilaF24();
				}
			});
		}
		return buttonCompilaAuto;
	}

	private MyRadioButton getRadioButtonContoContrib() {
		if (radioButtonContoContrib == null) {
			radioButtonContoContrib = new MyRadioButton("Il titolare del conto corrente è il contribuente");
			buttonGroupContoCorr.add(radioButtonContoContrib);
			radioButtonContoContrib.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					radioButtonContoChanged();
				}
			});
		}
		return radioButtonContoContrib;
	}

	private MyRadioButton getRadioButtonContoInterm() {
		if (radioButtonContoInterm == null) {
			radioButtonContoInterm = new MyRadioButton("Il titolare del conto corrente è l'intermediario");
			buttonGroupContoCorr.add(radioButtonContoInterm);
			radioButtonContoInterm.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					radioButtonContoChanged();
				}
			});
		}
		return radioButtonContoInterm;
	}

	private MyTextPaneWithScroll getTextFieldContoCorrIntestat() {
		if (textFieldContoCorrIntestat == null) {
			textFieldContoCorrIntestat = new MyTextPaneWithScroll();
			textFieldContoCorrIntestat.setEditable(false);
		}
		return textFieldContoCorrIntestat;
	}

	private MyTextField getTextFieldContoCorrIban() {
		if (textFieldContoCorrIban == null) {
			textFieldContoCorrIban = new MyTextField();
			textFieldContoCorrIban.setEditable(false);
		}
		return textFieldContoCorrIban;
	}

	/**
	 * With "Coincidente" the intermediary is built from the contributor and is null when no
	 * company is selected. With "Diverso" it wraps whatever data holder the combo holds. If
	 * neither radio is selected it throws; afterSelImpresa and clearFields each select one, so one
	 * of them must have run first.
	 */
	public F24Intermediario getIntermediario() {
		F24Intermediario mittente = null;

		if (getRadioButtonIntermCoincidente().isSelected()) {

			Impresa impresa = getContribuente();
			if (impresa != null) {
				mittente = new F24Intermediario(impresa);
			}

		} else if (getRadioButtonIntermDiverso().isSelected()) {

			Titolaredati titolare = getComboBoxIntemediario().getTitolaredati();
			mittente = new F24Intermediario((ITitolaredati) titolare);

		} else {
			throw new RuntimeException("Situazione imprevista in getIntermediario()");
		}
		return mittente;
	}

	/**
	 * lastExport is static on PanelF24, so clearing it here affects every panel that reads it.
	 */
	private void clearF24() {
		PanelF24.lastExport = null;
	}

	private void clearData() {
		clearF24();
		this.panelF24.clearFields();
	}

	/**
	 * Does nothing when no contributor is selected. The month limit starts at LimitMonts and
	 * switches only when the year combo fires: for example, picking a past year sets AllMonths,
	 * and picking the current year again restores LimitMonts. isConfirmed is read after showDialog
	 * returns, then the dialog is disposed before the legal-representative check and the task
	 * launch.
	 */
	private void compilaF24() {
		clearF24();
		Impresa impresa = getImpresaSel();
		if (impresa != null) {
			final DialogMeseAnno request = new DialogMeseAnno(false);
			request.getComboBoxAnno().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (request.getAnno() == DateUtils.getAnnoCorrente()) {
						request.setLimitMonths(LimitMonts);
					} else {						
						request.setLimitMonths(AllMonths);
					}
				}
			});
			request.setLimitMonths(LimitMonts);
			request.showDialog();
			if (request.isConfirmed()) {
				int anno = request.getAnno();
				int mese = request.getMese();
				request.dispose();
				if (isOk()) {
					// The build runs as a background task; buildF24 touches Swing components and
					// shows dialogs on the event thread.
					GalrodorApp.runtTask(actionBuildF24(impresa, mese, anno));
				}
			}
		}
	}

	/**
	 * Only legal entities are checked. A persona giuridica with no legal representative gets a
	 * warning, the user is sent to the legal-entity registry, and compilation stops. Natural
	 * persons, or no selection at all, pass.
	 */
	private boolean isOk() {
		Impresa impresaSel = getContribuente();
		if (impresaSel != null && impresaSel.isPersonaGiuridica()) {
			Personagiuridica contribuentePg = impresaSel.getToPersonagiuridica();
			Personafisica legaleRapp = contribuentePg.getToLegalerapp();
			if (legaleRapp == null) {
				Global.showWarning(
						"Attenzione: configurare prima il legale rappresentante della società." + Consts.NEW_LINE +
								"In assenza non è possibile compilare il campo firmatario della delega F24.");
				Navigation.goToAnagraficaPersoneGiuridiche(1);
				return false;
			}
		}			
		return true;
	}

	/**
	 * Runs on the background thread of BackgroundTaskBuildF24. F24Calc.buildF24 returns the
	 * workers it placed in the delega, and ListUtils.differ of the in-force list against that list
	 * is reported as left out. For example, with 5 workers in force and 4 returned, the single
	 * missing worker is listed, tagged " (parasubordinato)" when applicable.
	 */
	private void buildF24(Impresa impresa, int mese, int anno) {
		try {
			F24Calc f24calc = new F24Calc();
			List<Lavoratore> lavInForza = impresa.getLavoratoriInForzaPerMese(mese, anno);
			List<Lavoratore> lavList = f24calc.buildF24(impresa, mese, anno);
			List<Lavoratore> diff = ListUtils.differ(lavInForza, lavList);
			if (ListUtils.isNotEmpty(diff)) {
				String msg = "I seguenti lavoratori non sono stati inseriti nella delega F24 dalla procedura automatica:";
				for (Lavoratore lav : diff) {
					String suffix = "";
					if (lav.isParasubordinato()) {
						suffix = " (parasubordinato)";
					}
					msg += Consts.NEW_LINE + " - " + lav.getCognomeNome() + suffix;
				}
				final String warning = msg;
				// invokeAndWait holds the background thread until the warning call returns on the
				// event thread, so the warning comes before the GUI is filled.
				javax.swing.SwingUtilities.invokeAndWait(() -> Global.showScrollWarning(warning));
			}
			// The F24 is stored in the static lastF24Pojo before the GUI update, so other panels
			// can reach the computed F24 as well as the form.
			F24 f24 = f24calc.getF24();
			PanelF24.lastF24Pojo = f24;
			// All GUI updates run in a single event-thread block: fill the form, enable Continue
			// and the later tabs, then advance. Advancing last means the next tab opens on fields
			// that are already filled.
			javax.swing.SwingUtilities.invokeAndWait(() -> {
				this.panelF24.fromPojoToGui(f24);
				getButtonContinue().setEnabled(true);
				this.panelF24.setTabsAfterAutoEnabled(true);
				conferma();
			});
		} catch (Exception e) {
			// The catch also receives the checked exceptions that invokeAndWait can throw. Error
			// reporting uses invokeLater, so the background thread does not wait for it.
			String error = e.getMessage();
			// Messages containing "Attenzione" reach the user as a warning; any other
			// exception, including one with a null message, is shown as an error.
			if (error != null && error.contains("Attenzione")) {
				javax.swing.SwingUtilities.invokeLater(() -> Global.showWarning(error));
			} else {
				javax.swing.SwingUtilities.invokeLater(() -> ErrorHandler.handleException(e, Consts.SHOW_ERROR));
			}
		}
	}

	/**
	 * Returns the same company as getContribuente.
	 */
	public Impresa getImpresaSel() {
		Impresa impresa = getContribuente();
		return impresa;
	}

	/**
	 * Task factory for the application framework; compilaF24 passes the result to
	 * GalrodorApp.runtTask.
	 */
	@Action
	public Task actionBuildF24(Impresa impresa, int mese, int anno) {
		return new BackgroundTaskBuildF24(impresa, mese, anno);
	}

	/**
	 * Holds the month, year and company chosen in the dialog so that doInBackground can pass them
	 * to buildF24.
	 */
	private class BackgroundTaskBuildF24 extends Task<Object, Void> {

		private Impresa impresa = null;
		private int mese = 0;
		private int anno = 0;

		public BackgroundTaskBuildF24(Impresa impresa, int mese, int anno) {
			super(GalrodorApp.getApp());
			this.impresa = impresa;
			this.mese = mese;
			this.anno = anno;

		}

		@Override
		protected Object doInBackground() {
			GalrodorApp.printOnStatusBar("Compilazione F24 " + ItalianBusinessCalendar.month2StringIt(mese) + " " + anno + " in corso...");
			buildF24(impresa, mese, anno);
			return null;
		}

		@Override
		protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar("");
		}
	}

	/**
	 * Called from buildF24 after a successful build to move PanelF24 to its next tab.
	 */
	protected void conferma() {
		this.panelF24.nextTab();
	}

	/**
	 * Returns the panel to its starting state: intermediary equal to the contributor, which
	 * disables the intermediary combo and the account-holder radios, then empties every combo and
	 * the account fields.
	 */
	protected void clearFields() {
		getRadioButtonIntermCoincidente().setSelected(true);
		radioIntermChanged();
		getComboBoxContribuente().reset();
		getComboBoxCoobbligato().reset();
		getComboBoxIntemediario().reset();				
		clearFieldsContoCorr();
	}

	protected void save() {
	}

	/**
	 * Disables Continue and the later tabs, so any refresh forces a new automatic compilation
	 * before moving on.
	 */
	public void update() {
		getButtonContinue().setEnabled(false);
		this.panelF24.setTabsAfterAutoEnabled(false);
	}

	protected Impresa getContribuente() {
		Impresa impresa = getComboBoxContribuente().getImpresa();
		return impresa;
	}
	
	/**
	 * The intermediary combo and both account-holder radios are enabled only with "Diverso". The
	 * account choice goes back to the contributor and the holder and IBAN are then recomputed.
	 */
	private void radioIntermChanged() {
		boolean bIntermDiverso = getRadioButtonIntermDiverso().isSelected();
		getComboBoxIntemediario().setEnabled(bIntermDiverso);
		clearFieldsContoCorr();
		getRadioButtonContoContrib().setEnabled(bIntermDiverso);
		getRadioButtonContoInterm().setEnabled(bIntermDiverso);		
		updateFieldsContoCorr();
	}

	/**
	 * The account-holder radios are usable only when a data holder is selected in the combo; the
	 * account fields are then reset to the contributor and recomputed.
	 */
	private void onIntermediarioChanged() {
		Titolaredati interm = getComboBoxIntemediario().getTitolaredati();
		boolean hasIntermediario = (interm!=null);
		clearFieldsContoCorr();
		getRadioButtonContoContrib().setEnabled(hasIntermediario);
		getRadioButtonContoInterm().setEnabled(hasIntermediario);		
		updateFieldsContoCorr();
	}

	/**
	 * The default holder is the contributor. Both radios are set explicitly, so the state is
	 * consistent even though the group already makes them exclusive.
	 */
	private void clearFieldsContoCorr() {
		getRadioButtonContoContrib().setSelected(true);
		getRadioButtonContoInterm().setSelected(false);
		getTextFieldContoCorrIntestat().clear();
		getTextFieldContoCorrIban().clear();
	}

	/**
	 * The account owner is chosen as follows. With "Coincidente" it is the contributor. With
	 * "Diverso" it is the contributor or the data holder, depending on the account radio. For
	 * example, "Diverso" with the intermediary's account and holder T shows T.toString() and the
	 * IBAN of T's bank position. When there is no contributor, no owner, or no bank position, null
	 * text is written, which empties the fields.
	 */
	private void updateFieldsContoCorr() {
		String intestat = null;
		String iban = null;
		IPosizionebancaria posizione = null;
		IDataObject contrib = getContribuente();
		if (contrib!=null) {
			Impresa impresa = null;
			Titolaredati interm = null;
			if (getRadioButtonIntermCoincidente().isSelected()) {
				impresa = getImpresaSel();
			} else if (getRadioButtonIntermDiverso().isSelected()) {
				if (getRadioButtonContoContrib().isSelected()) {
					impresa = getImpresaSel();
				} else if (getRadioButtonContoInterm().isSelected()) {
					interm = getComboBoxIntemediario().getTitolaredati();
				}
			}
			if (impresa!=null) {
				intestat = impresa.toString();
				posizione = impresa.getPosizioneBancariaDefault();
			} else if (interm!=null) {
				intestat = interm.toString();
				posizione = interm.getToPosizionebancaria();
			}		
		}
		if (posizione!=null) {
			iban = posizione.getIban();
		}
		getTextFieldContoCorrIntestat().setText(intestat);
		getTextFieldContoCorrIban().setText(iban);
	}
	
	private void radioButtonContoChanged() {
		updateFieldsContoCorr();
	}

	/**
	 * Returns "" unless "Diverso" is selected. In that case it returns "E" when the contributor
	 * holds the account and "Y" otherwise, including when neither account radio is selected.
	 */
	protected String getFlagOrigine() {
		String flagOrigine = "";
		if (getRadioButtonIntermDiverso().isSelected()) {
			if (getRadioButtonContoContrib().isSelected()) {				
				flagOrigine = "E";
			} else {
				flagOrigine = "Y";
			}
		}
		return flagOrigine;
	}

	/**
	 * Rows for the contributor and co-obligor combos. The contributor combo's listener drives
	 * afterSelImpresa.
	 */
	private MyPanelBase getPanelDett() {
		if (panelDett == null) {
			panelDett = new MyPanelBase();
			panelDett.setLayout(new GridBagLayout());
			MyLabel labelContribuente = new MyLabel("Contribuente");
			GridBagConstraints gbc_labelContribuente = new GridBagConstraints();
			gbc_labelContribuente.anchor = GridBagConstraints.WEST;
			gbc_labelContribuente.insets = new Insets(5, 10, 5, 10);
			gbc_labelContribuente.gridx = 0;
			gbc_labelContribuente.gridy = 0;
			panelDett.add(labelContribuente, gbc_labelContribuente);
			GridBagConstraints gbc_comboBoxContribuente = new GridBagConstraints();
			gbc_comboBoxContribuente.anchor = GridBagConstraints.WEST;
			gbc_comboBoxContribuente.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxContribuente.gridx = 1;
			gbc_comboBoxContribuente.gridy = 0;
			panelDett.add(getComboBoxContribuente(), gbc_comboBoxContribuente);
			MyLabel labelCoobligato = new MyLabel("Coobbligato o curatore fallim.");
			GridBagConstraints gbc_labelCoobligato = new GridBagConstraints();
			gbc_labelCoobligato.anchor = GridBagConstraints.WEST;			
			gbc_labelCoobligato.insets = new Insets(5, 10, 10, 10);
			gbc_labelCoobligato.gridx = 0;
			gbc_labelCoobligato.gridy = 1;
			panelDett.add(labelCoobligato, gbc_labelCoobligato);
			GridBagConstraints gbc_comboBoxCoobbligato = new GridBagConstraints();
			gbc_comboBoxCoobbligato.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxCoobbligato.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCoobbligato.gridx = 1;
			gbc_comboBoxCoobbligato.gridy = 1;
			panelDett.add(getComboBoxCoobbligato(), gbc_comboBoxCoobbligato);
		}
		return panelDett;
	}
	
	/**
	 * Reloads the active companies for the session user and all data holders. The session's
	 * company is read before the reload and then reselected. afterSelImpresa is called explicitly
	 * so the intermediary and account fields follow it; without a session company the combo stays
	 * reset.
	 */
	public void updateDatore() {
		getComboBoxContribuente().reset();
		Impresa impresa = Global.session.getImpresaSelezionata();
		getComboBoxContribuente().load(Impresa.getAllAttive(Global.session.getUtente()));
		getComboBoxIntemediario().load(Titolaredati.getAll());
		if (impresa!=null) {
			getComboBoxContribuente().setImpresa(impresa);
			afterSelImpresa();
		}
	}
	
}
