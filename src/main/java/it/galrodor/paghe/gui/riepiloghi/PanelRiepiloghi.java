/*
 * A Swing panel that lets the user pick a subject, a report type and a period, then builds a PDF
 * summary report in the background and opens it. The subject is either a company, a worker, a
 * person or a cost centre, and the subject radio buttons decide which report types the list
 * offers. Choosing a report type turns on only the period inputs it needs: the year, the year and
 * month, or a date range. The Crea button starts a task that runs generate, which checks the
 * inputs in getReportModel, asks ReportModelFactory for a model, writes the PDF with
 * ReportGenerator and opens the file. Every component is created lazily by its getter and kept in
 * a field. Nothing is loaded until update() is called, which fills the company combo and then
 * syncs the radios and the report list.
 */
package it.galrodor.paghe.gui.riepiloghi;

import it.galrodor.paghe.errors.GalrodorException;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Centrodicosto;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.reporting.AcrobatReader;
import it.galrodor.paghe.reporting.html2pdf.ReportGenerator;
import it.galrodor.paghe.reporting.html2pdf.ReportModel;
import it.galrodor.paghe.reporting.html2pdf.ReportModelFactory;
import it.galrodor.paghe.reporting.html2pdf.TipoReport;
import it.galrodor.swing.aaa.GalrodorApp;
import it.galrodor.swing.components.buttons.MyButtonPdf;
import it.galrodor.swing.components.comboboxes.ComboBoxCentrodicosto;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.comboboxes.ComboBoxLavoratore;
import it.galrodor.swing.components.comboboxes.ComboBoxPersonafisica;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.panels.PanelDiagnostica;
import it.galrodor.swing.components.tabbedpane.MyTabbedPane;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.types.Consts;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang3.StringUtils;
import org.jdesktop.application.Action;
import org.jdesktop.application.Task;

/**
 * Titled panel whose child components are built on first use by getters, so code should reach a
 * component through its getter rather than its field, which may still be null.
 */
public class PanelRiepiloghi extends MyPanelWithTitle {

	private static final Logger LOGGER = Logger.getLogger(PanelRiepiloghi.class.getName()); 
	
	/**
	 * Tab positions used both when the tabs are inserted and when update() reselects the
	 * generation tab, so they must follow the order of insertion.
	 */
	private static final int TAB_INDEX_GENERAZIONE = 0;
	private static final int TAB_INDEX_DIAG = 1;
	
	private MyPanelBase panelMain = null;

	private MyPanelBase panelTop = null;
	private MyPanelWithTitle panelGenerazione = null;
	private MyListPanel panelListTipoReport = null;
	private PanelDiagnostica panelDiag = null;

	private MyTabbedPane tabbedPane = null;
	private MyToolBar toolBar = null;
	private MyButtonPdf buttonCrea = null;
	/**
	 * Filled by bindAction, which makes the four subject radio buttons mutually exclusive.
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();
	private MyRadioButton radioButtonSoggImpresa;
	private MyRadioButton radioButtonSoggLavoratore;
	private MyRadioButton radioButtonSoggPersona;
	private MyRadioButton radioButtonSoggCentroCosto;
	
	private ComboBoxImpresa comboBoxImpresa;
	private ComboBoxLavoratore comboBoxSoggLavoratore;
	private ComboBoxPersonafisica comboBoxSoggPersona;
	private ComboBoxCentrodicosto comboBoxSoggCentroCosto = null;

	private MyComboBoxAnno comboBoxAnno = null;
	private MyComboBoxMese comboBoxMese = null;

	private MyDatePicker datePickerDal = null;
	private MyDatePicker datePickerAl = null;

	/**
	 * Caption shown next to the company combo in the subject box.
	 */
	private JLabel lblNewLabel;

	/**
	 * Builds only the component tree; no data is loaded until update() runs.
	 */
	public PanelRiepiloghi() {
		super();
		setTitle("Riepiloghi");
		addPanel(getPanelMain());
	}

	/**
	 * Lazily creates the root panel with the tabbed pane filling its centre.
	 */
	private MyPanelBase getPanelMain() {
		if (panelMain == null) {
			panelMain = new MyPanelBase();
			panelMain.setLayout(new BorderLayout(0, 0));
			panelMain.add(getTabbedPane(), BorderLayout.CENTER);
		}
		return panelMain;
	}

	@SuppressWarnings("unused")
	private MyPanelBase getPanelTop() {
		if (panelTop == null) {
			panelTop = new MyPanelBase();
			panelTop.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
			panelTop.setLayout(new GridBagLayout());
			MyLabel labelImpresa = new MyLabel("Impresa");
			GridBagConstraints gbc_labelImpresa = new GridBagConstraints();
			gbc_labelImpresa.anchor = GridBagConstraints.WEST;
			gbc_labelImpresa.insets = new Insets(10, 10, 10, 10);
			gbc_labelImpresa.gridx = 0;
			gbc_labelImpresa.gridy = 0;
			panelTop.add(labelImpresa, gbc_labelImpresa);
			GridBagConstraints gbc_comboBoxImpresa = new GridBagConstraints();
			gbc_comboBoxImpresa.anchor = GridBagConstraints.WEST;
			gbc_comboBoxImpresa.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxImpresa.gridx = 1;
			gbc_comboBoxImpresa.gridy = 0;
			panelTop.add(getComboBoxImpresa(), gbc_comboBoxImpresa);
		}
		return panelTop;
	}

	/**
	 * Inserts the generation and diagnostics tabs at their fixed indices.
	 */
	private MyTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new MyTabbedPane();
			tabbedPane.insertTab(TAB_INDEX_GENERAZIONE, "Generazione", getPanelGenerazione());
			tabbedPane.insertTab(TAB_INDEX_DIAG, "Diagnostica", getPanelDiag());
		}
		return tabbedPane;
	}

	/**
	 * Lays out the generation tab on a grid: the subject box at column 0 row 0, the period box at
	 * column 0 row 1, and the report list at column 2 spanning both rows, with the toolbar
	 * attached to the titled panel.
	 */
	private MyPanelWithTitle getPanelGenerazione() {
		if (panelGenerazione == null) {
			panelGenerazione = new MyPanelWithTitle();
			panelGenerazione.setTitle("Generazione");
			MyPanelBase panel = new MyPanelBase();
			GridBagLayout gbl_panel = new GridBagLayout();
			// Zero weights keep every cell at its preferred size instead of sharing out extra
			// space.
			gbl_panel.rowWeights = new double[] { 0.0, 0.0 };
			gbl_panel.columnWeights = new double[] { 0.0, 0.0, 0.0 };
			panel.setLayout(gbl_panel);

			MyPanelBase panelSoggetto = new MyPanelBase();
			panelSoggetto.setBorderTitle("Soggetto");
			panelSoggetto.setLayout(new GridBagLayout());
			final GridBagConstraints gbc_panelSoggetto = new GridBagConstraints();
			gbc_panelSoggetto.insets = new Insets(10, 10, 5, 10);
			gbc_panelSoggetto.fill = GridBagConstraints.BOTH;
			gbc_panelSoggetto.gridx = 0;
			gbc_panelSoggetto.gridy = 0;
			panel.add(panelSoggetto, gbc_panelSoggetto);

			// Inside the subject box the company label and combo sit on row 1, and each radio with
			// its combo takes rows 2 to 5, in the order company, worker, person, cost centre.
			GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
			gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel.insets = new Insets(5, 10, 5, 10);
			gbc_lblNewLabel.gridx = 0;
			gbc_lblNewLabel.gridy = 1;
			panelSoggetto.add(getLblNewLabel(), gbc_lblNewLabel);
			GridBagConstraints gbc_comboBoxImpresa = new GridBagConstraints();
			gbc_comboBoxImpresa.anchor = GridBagConstraints.WEST;
			gbc_comboBoxImpresa.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxImpresa.gridx = 1;
			gbc_comboBoxImpresa.gridy = 1;
			panelSoggetto.add(getComboBoxImpresa(), gbc_comboBoxImpresa);

			// Placement comes from gridy, so the worker radio still appears below the company
			// radio although it is added first.
			GridBagConstraints gbc_radioButtonSoggLavoratore = new GridBagConstraints();
			gbc_radioButtonSoggLavoratore.anchor = GridBagConstraints.WEST;
			gbc_radioButtonSoggLavoratore.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonSoggLavoratore.gridx = 0;
			gbc_radioButtonSoggLavoratore.gridy = 3;
			panelSoggetto.add(getRadioButtonSoggLavoratore(), gbc_radioButtonSoggLavoratore);
			GridBagConstraints gbc_radioButtonSoggImpresa = new GridBagConstraints();
			gbc_radioButtonSoggImpresa.anchor = GridBagConstraints.WEST;
			gbc_radioButtonSoggImpresa.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonSoggImpresa.gridx = 0;
			gbc_radioButtonSoggImpresa.gridy = 2;
			panelSoggetto.add(getRadioButtonSoggImpresa(), gbc_radioButtonSoggImpresa);
			GridBagConstraints gbc_comboBoxSoggLavoratore = new GridBagConstraints();
			gbc_comboBoxSoggLavoratore.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSoggLavoratore.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxSoggLavoratore.gridx = 1;
			gbc_comboBoxSoggLavoratore.gridy = 3;
			panelSoggetto.add(getComboBoxSoggLavoratore(), gbc_comboBoxSoggLavoratore);

			GridBagConstraints gbc_radioButtonSoggPersona = new GridBagConstraints();
			gbc_radioButtonSoggPersona.anchor = GridBagConstraints.WEST;
			gbc_radioButtonSoggPersona.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonSoggPersona.gridx = 0;
			gbc_radioButtonSoggPersona.gridy = 4;
			panelSoggetto.add(getRadioButtonSoggPersona(), gbc_radioButtonSoggPersona);
			GridBagConstraints gbc_comboBoxSoggPersona = new GridBagConstraints();
			gbc_comboBoxSoggPersona.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSoggPersona.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxSoggPersona.gridx = 1;
			gbc_comboBoxSoggPersona.gridy = 4;
			panelSoggetto.add(getComboBoxSoggPersona(), gbc_comboBoxSoggPersona);

			GridBagConstraints gbc_radioButtonSoggCentroCosto = new GridBagConstraints();
			gbc_radioButtonSoggCentroCosto.anchor = GridBagConstraints.WEST;
			gbc_radioButtonSoggCentroCosto.insets = new Insets(5, 10, 5, 10);
			gbc_radioButtonSoggCentroCosto.gridx = 0;
			gbc_radioButtonSoggCentroCosto.gridy = 5;
			panelSoggetto.add(getRadioButtonSoggCentroCosto(), gbc_radioButtonSoggCentroCosto);
			GridBagConstraints gbc_comboBoxSoggCentroCosto = new GridBagConstraints();
			gbc_comboBoxSoggCentroCosto.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSoggCentroCosto.insets = new Insets(5, 10, 5, 10);
			gbc_comboBoxSoggCentroCosto.gridx = 1;
			gbc_comboBoxSoggCentroCosto.gridy = 5;
			panelSoggetto.add(getComboBoxSoggCentroCosto(), gbc_comboBoxSoggCentroCosto);
			final GridBagConstraints gbc_panelTipoReport = new GridBagConstraints();
			// Spanning two rows lets the report list stand beside both the subject box and the
			// period box.
			gbc_panelTipoReport.gridheight = 2;
			gbc_panelTipoReport.insets = new Insets(15, 10, 15, 10);
			gbc_panelTipoReport.fill = GridBagConstraints.BOTH;
			gbc_panelTipoReport.gridx = 2;
			gbc_panelTipoReport.gridy = 0;
			panel.add(getPanelListTipoReport(), gbc_panelTipoReport);

			MyPanelBase panelPeriodo = new MyPanelBase();
			panelPeriodo.setBorderTitle("Periodo di riferimento");
			GridBagLayout gbl_panelPeriodo = new GridBagLayout();
			// Period box: year and "from" date on row 1, month and "to" date on row 2.
			gbl_panelPeriodo.columnWeights = new double[] { 0, 0, 0, 0 };
			panelPeriodo.setLayout(gbl_panelPeriodo);

			MyLabel labelAnno = new MyLabel("Anno");
			GridBagConstraints gbc_labelAnno = new GridBagConstraints();
			gbc_labelAnno.insets = new Insets(10, 10, 5, 10);
			gbc_labelAnno.anchor = GridBagConstraints.WEST;
			gbc_labelAnno.gridx = 0;
			gbc_labelAnno.gridy = 1;
			panelPeriodo.add(labelAnno, gbc_labelAnno);
			GridBagConstraints gbc_comboBoxAnno = new GridBagConstraints();
			gbc_comboBoxAnno.fill = GridBagConstraints.HORIZONTAL;
			gbc_comboBoxAnno.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxAnno.gridx = 1;
			gbc_comboBoxAnno.gridy = 1;
			panelPeriodo.add(getComboBoxAnno(), gbc_comboBoxAnno);

			MyLabel labelDal = new MyLabel("Dal");
			GridBagConstraints gbc_labelDal = new GridBagConstraints();
			gbc_labelDal.anchor = GridBagConstraints.WEST;
			gbc_labelDal.insets = new Insets(10, 10, 5, 10);
			gbc_labelDal.gridx = 2;
			gbc_labelDal.gridy = 1;
			panelPeriodo.add(labelDal, gbc_labelDal);
			GridBagConstraints gbc_datePickerDal = new GridBagConstraints();
			gbc_datePickerDal.anchor = GridBagConstraints.WEST;
			gbc_datePickerDal.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerDal.gridx = 3;
			gbc_datePickerDal.gridy = 1;
			panelPeriodo.add(getDatePickerDal(), gbc_datePickerDal);

			MyLabel labelMese = new MyLabel("Mese");
			GridBagConstraints gbc_labelMese = new GridBagConstraints();
			gbc_labelMese.anchor = GridBagConstraints.WEST;
			gbc_labelMese.insets = new Insets(5, 10, 10, 10);
			gbc_labelMese.gridx = 0;
			gbc_labelMese.gridy = 2;
			panelPeriodo.add(labelMese, gbc_labelMese);
			GridBagConstraints gbc_comboBoxMese = new GridBagConstraints();
			gbc_comboBoxMese.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMese.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxMese.gridx = 1;
			gbc_comboBoxMese.gridy = 2;
			panelPeriodo.add(getComboBoxMese(), gbc_comboBoxMese);

			GridBagConstraints gbc_panelPeriodo = new GridBagConstraints();
			gbc_panelPeriodo.insets = new Insets(5, 10, 10, 10);
			gbc_panelPeriodo.fill = GridBagConstraints.BOTH;
			gbc_panelPeriodo.gridx = 0;
			gbc_panelPeriodo.gridy = 1;
			panel.add(panelPeriodo, gbc_panelPeriodo);

			MyLabel labelAl = new MyLabel("Al");
			GridBagConstraints gbc_labelAl = new GridBagConstraints();
			gbc_labelAl.anchor = GridBagConstraints.WEST;
			gbc_labelAl.insets = new Insets(5, 10, 10, 5);
			gbc_labelAl.gridx = 2;
			gbc_labelAl.gridy = 2;
			panelPeriodo.add(labelAl, gbc_labelAl);
			GridBagConstraints gbc_datePickerAl = new GridBagConstraints();
			gbc_datePickerAl.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerAl.anchor = GridBagConstraints.WEST;
			gbc_datePickerAl.gridx = 3;
			gbc_datePickerAl.gridy = 2;
			panelPeriodo.add(getDatePickerAl(), gbc_datePickerAl);
			panelGenerazione.addPanel(panel);
			panelGenerazione.addToolbar(getToolBar());
			// setSelected does not fire ActionListeners, so the combo enablement and report list
			// are not synced here; that happens when radioChanged runs, for example from update().
			getRadioButtonSoggImpresa().setSelected(true);
		}
		return panelGenerazione;
	}

	/**
	 * Report type list limited to one selection; its listener turns the period inputs on or off
	 * for the chosen type.
	 */
	private MyListPanel getPanelListTipoReport() {
		if (panelListTipoReport == null) {
			panelListTipoReport = new MyListPanel();
			panelListTipoReport.getJList().getJList().addListSelectionListener(new ListenerTipoReport());
			panelListTipoReport.getJList().getJList().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			panelListTipoReport.setTitle("Report");
			panelListTipoReport.setAllSize(400, 400);
		}
		return panelListTipoReport;
	}

	/**
	 * Public so the diagnostics panel can also be passed to ReportModelFactory, which writes into
	 * it while a company report is built.
	 */
	public PanelDiagnostica getPanelDiag() {
		if (panelDiag == null) {
			panelDiag = new PanelDiagnostica();
		}
		return panelDiag;
	}

	private MyToolBar getToolBar() {
		if (this.toolBar == null) {
			this.toolBar = new MyToolBar();
			this.toolBar.addButton(this.getButtonCrea());
		}
		return this.toolBar;
	}

	/**
	 * Each click gets a fresh task from actionCreaPdf and hands it to the application to run.
	 */
	private MyButtonPdf getButtonCrea() {
		if (buttonCrea == null) {
			buttonCrea = new MyButtonPdf("Crea");
			buttonCrea.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					GalrodorApp.runtTask(actionCreaPdf());
				}
			});
		}
		return buttonCrea;
	}

	/**
	 * Any action on the company combo reloads the dependent worker, person and cost centre combos
	 * through changedImpresa.
	 */
	private ComboBoxImpresa getComboBoxImpresa() {
		if (comboBoxImpresa == null) {
			comboBoxImpresa = new ComboBoxImpresa();
			comboBoxImpresa.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					changedImpresa();
				}
			});
		}
		return comboBoxImpresa;
	}

	/**
	 * Preselects the current year, so yearly and monthly reports have a year without user input.
	 */
	private MyComboBoxAnno getComboBoxAnno() {
		if (comboBoxAnno == null) {
			comboBoxAnno = new it.galrodor.swing.element.textfield.MyComboBoxAnno();
			comboBoxAnno.selectCurrentYear();
		}
		return comboBoxAnno;
	}

	/**
	 * Preselects the current month; changedTipoReport later replaces or clears this selection each
	 * time the report type changes.
	 */
	private MyComboBoxMese getComboBoxMese() {
		if (comboBoxMese == null) {
			comboBoxMese = new it.galrodor.swing.element.textfield.MyComboBoxMese();
			comboBoxMese.selectCurrentMonth();
		}
		return comboBoxMese;
	}

	/**
	 * Created enabled, but changedTipoReport turns both date pickers on only for period reports.
	 */
	private MyDatePicker getDatePickerDal() {
		if (datePickerDal == null) {
			datePickerDal = new it.galrodor.swing.components.input.MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerDal;
	}

	private MyDatePicker getDatePickerAl() {
		if (datePickerAl == null) {
			datePickerAl = new it.galrodor.swing.components.input.MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return datePickerAl;
	}

	/**
	 * The text passed to the constructor is replaced right away by "Per datore".
	 */
	private MyRadioButton getRadioButtonSoggImpresa() {
		if (radioButtonSoggImpresa == null) {
			this.radioButtonSoggImpresa = new MyRadioButton("Impresa");
			this.radioButtonSoggImpresa.setText("Per datore");
			// Called once per radio because the null check guards it; a second call would add a
			// duplicate listener.
			bindAction(radioButtonSoggImpresa);
		}
		return radioButtonSoggImpresa;
	}

	private MyRadioButton getRadioButtonSoggLavoratore() {
		if (radioButtonSoggLavoratore == null) {
			this.radioButtonSoggLavoratore = new MyRadioButton("Lavoratore");
			bindAction(this.radioButtonSoggLavoratore);
		}
		return radioButtonSoggLavoratore;
	}

	private ComboBoxLavoratore getComboBoxSoggLavoratore() {
		if (comboBoxSoggLavoratore == null) {
			comboBoxSoggLavoratore = new ComboBoxLavoratore();
			comboBoxSoggLavoratore.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					changedSoggLavoratore();
				}
			});
		}
		return comboBoxSoggLavoratore;
	}

	private MyRadioButton getRadioButtonSoggPersona() {
		if (radioButtonSoggPersona == null) {
			this.radioButtonSoggPersona = new MyRadioButton("Persona");
			this.radioButtonSoggPersona.setText("Per persona");
			bindAction(this.radioButtonSoggPersona);
		}
		return radioButtonSoggPersona;
	}

	private ComboBoxPersonafisica getComboBoxSoggPersona() {
		if (comboBoxSoggPersona == null) {
			comboBoxSoggPersona = new ComboBoxPersonafisica();
			comboBoxSoggPersona.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					changedSoggPersona();
				}
			});
		}
		return comboBoxSoggPersona;
	}

	private MyRadioButton getRadioButtonSoggCentroCosto() {
		if (radioButtonSoggCentroCosto == null) {
			radioButtonSoggCentroCosto = new MyRadioButton("Centro di costo");
			this.radioButtonSoggCentroCosto.setText("Per centro di costo");
			bindAction(this.radioButtonSoggCentroCosto);
		}
		return radioButtonSoggCentroCosto;
	}

	private ComboBoxCentrodicosto getComboBoxSoggCentroCosto() {
		if (comboBoxSoggCentroCosto == null) {
			comboBoxSoggCentroCosto = new ComboBoxCentrodicosto();
			comboBoxSoggCentroCosto.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					changedSoggCentroCosto();
				}
			});
		}
		return comboBoxSoggCentroCosto;
	}

	/**
	 * Each radio click runs radioChanged, and joining the shared group keeps only one subject
	 * selected.
	 */
	private void bindAction(MyRadioButton radioButton) {
		radioButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				radioChanged();
			}
		});
		this.buttonGroup.add(radioButton);
	}

	/**
	 * Enables only the combo that belongs to the selected radio, while the company combo stays
	 * enabled, then rebuilds the report list for the new subject.
	 */
	private void radioChanged() {
		this.getComboBoxSoggLavoratore().setEnabled(this.getRadioButtonSoggLavoratore().isSelected());
		this.getComboBoxSoggPersona().setEnabled(this.getRadioButtonSoggPersona().isSelected());
		this.getComboBoxSoggCentroCosto().setEnabled(this.getRadioButtonSoggCentroCosto().isSelected());
		updateComboTipoReport();
	}

	/**
	 * Chooses the report types by subject. Company, worker and cost centre need a company in the
	 * combo, while person reports do not. The list is enabled only when the subject itself is
	 * chosen: for a company that is the company, for the others the entry in their own combo. For
	 * example, worker radio on, a company chosen and no worker chosen gives the worker report
	 * list, but disabled and with no selection. When a company is needed and none is chosen, no
	 * branch matches, so null is loaded and the list stays disabled.
	 */
	private void updateComboTipoReport() {
		boolean comboEnabled = false;
		List<TipoReport> tipoReportList = null;
		Impresa impresaSel = getImpresaSel();
		if (this.getRadioButtonSoggImpresa().isSelected() && impresaSel != null) {
			// Always true here, since the branch condition already checks that the company is not
			// null.
			comboEnabled = (impresaSel != null);
			tipoReportList = it.galrodor.paghe.reporting.html2pdf.TipoReport.getAllForImpresa(impresaSel);
			// Clears the subject combos that are not in use; the combo of the active subject keeps
			// its selection.
			getComboBoxSoggLavoratore().reset();
			getComboBoxSoggPersona().reset();
			getComboBoxSoggCentroCosto().reset();
		} else if (this.getRadioButtonSoggLavoratore().isSelected() && impresaSel != null) {
			comboEnabled = (getComboBoxSoggLavoratore().getLavoratore() != null);
			tipoReportList = it.galrodor.paghe.reporting.html2pdf.TipoReport.getAllForLavoratore(impresaSel);
			getComboBoxSoggPersona().reset();
			getComboBoxSoggCentroCosto().reset();
		} else if (this.getRadioButtonSoggPersona().isSelected()) {
			comboEnabled = (this.getComboBoxSoggPersona().getPersonafisica() != null);
			tipoReportList = it.galrodor.paghe.reporting.html2pdf.TipoReport.getAllForPersonaFisica();
			getComboBoxSoggLavoratore().reset();
			getComboBoxSoggCentroCosto().reset();
		} else if (this.getRadioButtonSoggCentroCosto().isSelected() && impresaSel != null) {
			comboEnabled = (this.getComboBoxSoggCentroCosto().getCentrodicosto() != null);
			tipoReportList = it.galrodor.paghe.reporting.html2pdf.TipoReport.getAllForCentroCosto(impresaSel);
			getComboBoxSoggLavoratore().reset();
			getComboBoxSoggPersona().reset();
		}
		// The list's enabled state reflects the combos as they stand when this runs; the subject
		// combos' own listeners do not call it.
		this.getPanelListTipoReport().loadData(tipoReportList);
		this.getPanelListTipoReport().setEnabled(comboEnabled);
		// Selecting the first entry lets the period inputs follow the first offered report type;
		// when the list is disabled, clearing the selection turns those inputs off.
		if (comboEnabled) {
			this.getPanelListTipoReport().getJList().selectFirst();
		} else {
			this.getPanelListTipoReport().getJList().deselectAll();
		}
	}

	private Impresa getImpresaSel() {
		return this.getComboBoxImpresa().getImpresa();
	}

	private void clearFieldsSoft() {
		getComboBoxSoggLavoratore().clear2();
		getComboBoxSoggPersona().clear2();
		getComboBoxSoggCentroCosto().clear2();
	}

	/**
	 * Empties the three subject combos before changedImpresa reloads them for the new company.
	 */
	private void clearFieldsHard() {
		getComboBoxSoggLavoratore().clear2();
		getComboBoxSoggPersona().clear2();
		getComboBoxSoggCentroCosto().clear2();
	}

	/**
	 * Returns to the generation tab, reloads the companies and then resyncs the radios and report
	 * list; the company load comes first so the list is built against the fresh company.
	 */
	public void update() {
		this.getTabbedPane().setSelectedTab(TAB_INDEX_GENERAZIONE);
		updateDatore();
		radioChanged();
	}

	// Reloads the active companies; preselects the session's company only if nothing is selected
	private void updateDatore() {
		this.getComboBoxImpresa().load(Impresa.getAllAttive(Global.session.getUtente()));
		if (getRadioButtonSoggImpresa().isSelected()) {
			Impresa impresa = Global.session.getImpresaSelezionata();
			if (impresa != null) {
				if (getComboBoxImpresa().getSelectedItem() == null) {
					getComboBoxImpresa().setImpresa(impresa);
					// Called directly so the worker, person and cost centre combos are filled for
					// the preselected company.
					changedImpresa();
				}
			}
		}
	}

	/**
	 * Empties the subject combos, then, if a company is chosen, fills them with its workers, the
	 * persons behind those workers, and its cost centres. radioChanged runs whatever the outcome,
	 * so clearing the company also disables the report list for any subject except person.
	 */
	private void changedImpresa() {
		clearFieldsHard();
		Impresa impresa = getComboBoxImpresa().getImpresa();
		if (impresa != null) {
			List<Lavoratore> lavList = null;
			Set<Personafisica> pfList = null;
			List<Centrodicosto> centroCostoList = null;
			List<String> patList = null;

			if (impresa != null) {
				lavList = impresa.getAllLavoratori();
				// Workers are turned into a Set of persons, so a person behind more than one
				// worker record appears once.
				pfList = Lavoratore.toPersonaFisica(impresa.getAllLavoratori());
				centroCostoList = impresa.getCentrodicostoArrayNoCache();
				patList = impresa.getPatList();
			}

			List<Impresa> impList = new LinkedList<Impresa>();
			impList.add(impresa);

			this.getComboBoxSoggLavoratore().load(lavList);
			// The Set is copied into a list because the combo loads a List; the order is whatever
			// the Set iterates in.
			this.getComboBoxSoggPersona().load(new ArrayList<Personafisica>(pfList));
			this.getComboBoxSoggCentroCosto().load(centroCostoList);
		}
		radioChanged();
	}

	/**
	 * Works out from the selected type which period inputs it needs. A yearly type needs the year,
	 * a monthly type the year and month, and a period type the two dates. With no type selected
	 * all of them are off. The year combo keeps its value when disabled, but the month combo is
	 * reset.
	 */
	private void changedTipoReport() {
		boolean enabledAnno = false;
		boolean enabledMese = false;
		boolean enabledPeriodo = false;
		it.galrodor.paghe.reporting.html2pdf.TipoReport tipoReport = getTipoReport();
		if (tipoReport != null) {
			if (tipoReport.isAnnuale()) {
				enabledAnno = true;
			} else if (tipoReport.isMensile()) {
				enabledAnno = true;
				enabledMese = true;
			} else if (tipoReport.isPeriodo()) {
				enabledPeriodo = true;
			}
		}
		getComboBoxAnno().setEnabled(enabledAnno);
		getComboBoxMese().setEnabled(enabledMese);
		if (enabledMese == false) {
			getComboBoxMese().reset();
		} else {
			// Index is the current month minus two, e.g. a current month of 5 gives mesePrec 4 and
			// index 3; a current month of 1 passes index -1.
			int mesePrec = DateUtils.getMeseCorrente() - 1;
			getComboBoxMese().setSelectedIndex((mesePrec - 1));
		}
		getDatePickerDal().setEnabled(enabledPeriodo);
		getDatePickerAl().setEnabled(enabledPeriodo);
	}

	/**
	 * Empty handlers; the subject combo listeners call some of these, so picking an entry in those
	 * combos has no further effect in this panel.
	 */
	@SuppressWarnings("unused")
	private void changedSoggImpresa() {
	}

	@SuppressWarnings("unused")
	private void changedSoggLavoratore() {
	}

	@SuppressWarnings("unused")
	private void changedSoggPersona() {
	}

	@SuppressWarnings("unused")
	private void changedSoggCentroCosto() {
	}

	@SuppressWarnings("unused")
	private void changedPat() {
	}

	/**
	 * The cast relies on the list being loaded only with TipoReport lists, which is what
	 * updateComboTipoReport gives it.
	 */
	private it.galrodor.paghe.reporting.html2pdf.TipoReport getTipoReport() {
		TipoReport tipoReport = null;
		IDataObject obj = this.getPanelListTipoReport().getSelectedDataObj();
		if (obj != null) {
			tipoReport = (it.galrodor.paghe.reporting.html2pdf.TipoReport) obj;
		}
		return tipoReport;
	}

	/**
	 * Task entry point for the application framework; each call returns a new task, so runs do not
	 * share task state.
	 */
	@Action
	public Task actionCreaPdf() {
		return new BackgroundTask();
	}

	/**
	 * Shows a progress message on the status bar, runs generate, and clears the message in
	 * succeeded; generate catches its own exceptions, so doInBackground returns normally even when
	 * the report fails.
	 */
	private class BackgroundTask extends Task<Object, Void> {

		public BackgroundTask() {
			super(GalrodorApp.getApp());
		}

		protected Object doInBackground() {
			GalrodorApp.printOnStatusBar("Creazione documento in corso...");
			generate();
			return null;
		}

		protected void succeeded(Object result) {
			GalrodorApp.printOnStatusBar("");
		}

	}

	/**
	 * Checks the inputs in a fixed order: report type, then period, then subject. The first
	 * failing check sets the one warning that is shown, and the method returns null. For example,
	 * a monthly type with year 2023 and month 0 stops at "Selezionare il mese". When every check
	 * passes, exactly one subject variable is set, and it picks the factory overload to call. Year
	 * and month stay 0 when the type does not use them, and timeInterval stays null unless the
	 * type is a period type.
	 */
	protected ReportModel getReportModel() throws GalrodorException {

		ReportModel o = null;
		String msgWarning = null;

		if (true) {

			int anno = 0;
			int mese = 0;
			TimeInterval timeInterval = null;
			Impresa impresa = null;
			Lavoratore lav = null;
			Personafisica pf = null;
			Centrodicosto cc = null;
			String pat = null;

			TipoReport tipoReport = getTipoReport();
			if (tipoReport != null) {
				if (tipoReport.isAnnuale() || tipoReport.isMensile()) {
					anno = getComboBoxAnno().getAnnoSelezionato();
					// A year or month of zero or less counts as not selected.
					if (anno <= 0) {
						msgWarning = "Selezionare l'anno";
					} else {
						if (tipoReport.isMensile()) {
							mese = getComboBoxMese().getMeseSelezionato();
							if (mese <= 0) {
								msgWarning = "Selezionare il mese";
							}
						}
					}
				} else if (tipoReport.isPeriodo()) {
					Date from = getDatePickerDal().getDate();
					Date to = getDatePickerAl().getDate();
					if (from == null) {
						msgWarning = "Valorizzare la data di inizio";
					} else if (to == null) {
						msgWarning = "Valorizzare la data di fine";
					} else if (to.before(from)) {
						msgWarning = "Valorizzare correttamente la data di inizio e la data di fine";
					} else {
						timeInterval = new TimeInterval(DateUtils.date2Calendar(from), DateUtils.date2Calendar(to));
					}
				}
				// The subject is checked only when the period passed, so the user sees one warning
				// at a time.
				if (StringUtils.isEmpty(msgWarning)) {
					// Only the combo of the selected radio is read, so values left in other combos
					// never reach the factory.
					if (getRadioButtonSoggImpresa().isSelected()) {
						impresa = getComboBoxImpresa().getImpresa();
						if (impresa == null) {
							msgWarning = "Selezionare l'impresa";
						}
					} else if (getRadioButtonSoggLavoratore().isSelected()) {
						lav = getComboBoxSoggLavoratore().getLavoratore();
						if (lav == null) {
							msgWarning = "Selezionare il lavoratore";
						}
					} else if (getRadioButtonSoggPersona().isSelected()) {
						pf = getComboBoxSoggPersona().getPersonafisica();
						if (pf == null) {
							msgWarning = "Selezionare la persona";
						}
					} else if (getRadioButtonSoggCentroCosto().isSelected()) {
						cc = getComboBoxSoggCentroCosto().getCentrodicosto();
						if (cc == null) {
							msgWarning = "Selezionare il centro di costo";
						}
					}
				}
			} else {
				msgWarning = "Selezionare il tipo di riepilogo";
			}
			if (StringUtils.isNotEmpty(msgWarning)) {
				Global.showWarning(msgWarning);
			} else {
				// At most one of impresa, lav, pf and cc is set, since each radio branch assigns
				// just its own variable.
				if (impresa != null) {
					if (timeInterval != null) {
						// The chosen range is shown to the user before a company or cost centre
						// model is built for it.
						Global.showInfo("Periodo selezionato : " + timeInterval.toString2());
						// Only company reports get the diagnostics panel, which generate has
						// cleared just before.
						o = ReportModelFactory.factory(tipoReport, impresa, timeInterval, getPanelDiag());
					} else {
						o = ReportModelFactory.factory(tipoReport, impresa, anno, mese, getPanelDiag());
					}
				} else if (lav != null) {
					// Worker and person models receive only the year and month; a date range is
					// not passed for these subjects.
					o = (ReportModel) ReportModelFactory.factory(tipoReport, lav, anno, mese);
				} else if (pf != null) {
					o = (ReportModel) ReportModelFactory.factory(tipoReport, pf, anno, mese);
				} else if (cc != null) {
					if (timeInterval != null) {
						Global.showInfo("Periodo selezionato : " + timeInterval.toString2());
						o = ReportModelFactory.factory(tipoReport, cc, timeInterval);
					} else {
						o = (ReportModel) ReportModelFactory.factory(tipoReport, cc, anno, mese);
					}
				} else if (StringUtils.isNotEmpty(pat)) {
					o = (ReportModel) ReportModelFactory.factory(tipoReport, impresa, pat, anno, mese);
				}
			}
		}
		return o;
	}

	/**
	 * Runs inside the background task. It clears the diagnostics panel, builds the model, writes
	 * the PDF and opens it. A null model means a warning has already been shown, so nothing else
	 * happens. A null path from generatePdf leads to a warning about disk permissions or the file
	 * being open. Any exception is logged and shown as a warning; exceptions other than
	 * GalrodorException also print their stack trace.
	 */
	private void generate() {
		getPanelDiag().clear();
		try {
			ReportModel model = getReportModel();
			if (model != null) {
				String filePath = ReportGenerator.generatePdf(model);
				if (filePath != null) {
					String message = "Il report è stato salvato nella cartella " + Consts.NEW_LINE + filePath;
					// The success message goes through the Global class in the swing package,
					// while the warnings use the imported legacy Global.
					it.galrodor.swing.Global.showInfo(message);
					AcrobatReader.openPdf(filePath);
				} else {
					Global.showWarning("Impossibile creare il report." + Consts.NEW_LINE + "Verificare i permessi di scrittura su disco e che il file non sia già aperto in visualizzazione.");
				}
			}
		} catch (GalrodorException e) {
			LOGGER.severe(e.getMessage());
			Global.showWarning("Impossibile creare il report." + Consts.NEW_LINE + e.getMessage());
		} catch (Exception e) {
			LOGGER.severe(e.getMessage());
			e.printStackTrace();
			Global.showWarning("Impossibile creare il report." + Consts.NEW_LINE + e.getMessage());
		}
	}

	/**
	 * Skips events fired while the selection is still adjusting, so changedTipoReport runs once
	 * per settled change.
	 */
	class ListenerTipoReport implements ListSelectionListener {
		public void valueChanged(final ListSelectionEvent evt) {
			if (!evt.getValueIsAdjusting()) {
				changedTipoReport();
			}
		}
	}

	/**
	 * Sets up the panel for the worker 730 report for the session's worker. radioChanged is called
	 * explicitly because setSelected fires no action, and it must run first so the list is loaded
	 * with worker report types before the type is selected.
	 */
	public void selectLav730() {
		getRadioButtonSoggLavoratore().setSelected(true);
		radioChanged();
		getComboBoxSoggLavoratore().setLavoratore(Global.session.getLavoratore());
		getPanelListTipoReport().setSelectedDataObject(it.galrodor.paghe.reporting.html2pdf.TipoReport.LAVORATORE_ANNUALE_RISULTANZE_730);
	}

	/**
	 * Same sequence as selectLav730, but selects the worker TFR report type.
	 */
	public void selectLavTfr() {
		getRadioButtonSoggLavoratore().setSelected(true);
		radioChanged();
		getComboBoxSoggLavoratore().setLavoratore(Global.session.getLavoratore());
		getPanelListTipoReport().setSelectedDataObject(it.galrodor.paghe.reporting.html2pdf.TipoReport.LAVORATORE_TFR);
	}

	/**
	 * Lazily creates the caption label placed beside the company combo.
	 */
	private JLabel getLblNewLabel() {
		if (lblNewLabel == null) {
			lblNewLabel = new JLabel("Datore di lavoro");
		}
		return lblNewLabel;
	}

}
