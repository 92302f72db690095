/*
 * Builds a titled form for exporting a telematic flow file. The user picks a company, an ente, a
 * month and a year, and the fields are laid out in two columns of a GridBag grid. A "Crea file"
 * button in a bottom toolbar reads the company, month and year at click time. It loads that
 * period's subordinate positions and hands them to Enpaia, which writes them to enpaia.txt. update
 * reloads the companies active for the session user and selects the company that Global.session
 * holds as chosen.
 */
package it.galrodor.paghe.gui.attivitamensili.uniemens;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.CoEnteprevidenziale;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Uniemens;
import it.galrodor.paghe.txt.Enpaia;
import it.galrodor.swing.components.buttons.MyButtonAzzera;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.comboboxes.ComboBoxImpresa;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.combobox.MyJComboBoxDo;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

public class PanelAltriFlussi extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;
	private ComboBoxImpresa comboBoxImpresa;
	private UFlatButton buttonAuto = null;
	private MyButtonAzzera buttonAzzera = null;
	/**
	 * Holds a single choice: the ente looked up by the code "ENPAIA".
	 */
	private MyJComboBoxDo<CoEnteprevidenziale> comboBox;
	private JLabel lblNewLabel;
	private JLabel lblNewLabel_1;
	private MyComboBoxMese comboBoxMeseRif;
	private MyComboBoxAnno comboBoxAnnoRif;
	private JLabel lblNewLabel_2;
	private JLabel lblNewLabel_3;

	public PanelAltriFlussi() {
		setTitle("Altri flussi telematici");
		addPanel(getPanelCenter());
	}

	/**
	 * Builds the form grid on first call and, as a side effect, attaches the bottom toolbar to
	 * this panel. The null guard keeps the toolbar from being added twice; the constructor makes
	 * the first call.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			// Column 0 holds the labels, anchored east, and column 1 holds the fields, anchored
			// west. Zero weights mean neither column takes any extra width.
			gbl_panelCenter.columnWeights = new double[] { 0.0, 0.0 };
			panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
			gbc_lblNewLabel.anchor = GridBagConstraints.EAST;
			gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
			gbc_lblNewLabel.gridx = 0;
			gbc_lblNewLabel.gridy = 0;
			panelCenter.add(getLblNewLabel(), gbc_lblNewLabel);
			GridBagConstraints gbc_ComboBoxSoggImpresa = new GridBagConstraints();
			gbc_ComboBoxSoggImpresa.anchor = GridBagConstraints.WEST;
			gbc_ComboBoxSoggImpresa.fill = GridBagConstraints.VERTICAL;
			gbc_ComboBoxSoggImpresa.gridheight = 1;
			gbc_ComboBoxSoggImpresa.insets = new Insets(10, 10, 10, 10);
			gbc_ComboBoxSoggImpresa.gridx = 1;
			gbc_ComboBoxSoggImpresa.gridy = 0;
			panelCenter.add(getComboBoxSoggImpresa(), gbc_ComboBoxSoggImpresa);
			GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
			gbc_lblNewLabel_1.insets = new Insets(0, 0, 5, 5);
			gbc_lblNewLabel_1.anchor = GridBagConstraints.EAST;
			gbc_lblNewLabel_1.gridx = 0;
			gbc_lblNewLabel_1.gridy = 1;
			panelCenter.add(getLblNewLabel_1(), gbc_lblNewLabel_1);
			GridBagConstraints gbc_pickerDenunceIndividuali = new GridBagConstraints();
			gbc_pickerDenunceIndividuali.anchor = GridBagConstraints.WEST;
			gbc_pickerDenunceIndividuali.gridheight = 1;
			gbc_pickerDenunceIndividuali.insets = new Insets(10, 10, 10, 10);
			gbc_pickerDenunceIndividuali.gridx = 1;
			gbc_pickerDenunceIndividuali.gridy = 1;
			panelCenter.add(getPickerDenunceIndividuali(), gbc_pickerDenunceIndividuali);
			GridBagConstraints gbc_lblNewLabel_2 = new GridBagConstraints();
			gbc_lblNewLabel_2.insets = new Insets(0, 0, 5, 5);
			gbc_lblNewLabel_2.anchor = GridBagConstraints.EAST;
			gbc_lblNewLabel_2.gridx = 0;
			gbc_lblNewLabel_2.gridy = 2;
			panelCenter.add(getLblNewLabel_2(), gbc_lblNewLabel_2);
			GridBagConstraints gbc_comboBox_1 = new GridBagConstraints();
			gbc_comboBox_1.anchor = GridBagConstraints.WEST;
			gbc_comboBox_1.insets = new Insets(10, 10, 10, 10);
			gbc_comboBox_1.gridx = 1;
			gbc_comboBox_1.gridy = 2;
			panelCenter.add(getComboBoxMeseRif(), gbc_comboBox_1);
			GridBagConstraints gbc_lblNewLabel_3 = new GridBagConstraints();
			// The last label row has no bottom inset because no row follows it.
			gbc_lblNewLabel_3.insets = new Insets(0, 0, 0, 5);
			gbc_lblNewLabel_3.anchor = GridBagConstraints.EAST;
			gbc_lblNewLabel_3.gridx = 0;
			gbc_lblNewLabel_3.gridy = 3;
			panelCenter.add(getLblNewLabel_3(), gbc_lblNewLabel_3);
			GridBagConstraints gbc_comboBox_2 = new GridBagConstraints();
			gbc_comboBox_2.anchor = GridBagConstraints.WEST;
			gbc_comboBox_2.insets = new Insets(10, 10, 10, 10);
			gbc_comboBox_2.gridx = 1;
			gbc_comboBox_2.gridy = 3;
			panelCenter.add(getComboBoxAnnoRif(), gbc_comboBox_2);

			// Toolbar
			MyPanelBase panelBottom = new MyPanelBase();
			// The toolbar strip goes into this panel's south region, not into panelCenter, so it
			// stays below the form.
			add(panelBottom, BorderLayout.SOUTH);
			panelBottom.setLayout(new BorderLayout(0, 0));
			MyToolBar toolBar = new MyToolBar();
			panelBottom.add(toolBar, BorderLayout.WEST);
			buttonAuto = new UFlatButton("Crea file", "magic-wand");
			buttonAuto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The selection is read when the button is clicked, not when the panel is
					// built. With no company selected, the click does nothing.
					Impresa impresa = getImpresaSel();
					int mese = getMeseSel();
					int anno = getAnnoSel();
					if (impresa != null) {
						// Loads the positions for the chosen company and period. A null result
						// skips the export, but an empty list is still passed to Enpaia.
						final List<Posizionesubordinato> posizioni = Posizionesubordinato.getAll(impresa, mese, anno);
						if (posizioni != null) {
							final Enpaia enpaia = new Enpaia();
							// A fixed name with no directory part, so every export uses the same
							// file name.
							enpaia.setFileNameWithoutPath("enpaia.txt");
							enpaia.setPosizioni(posizioni);
							try {
								enpaia.exportToFile();
							} catch (InterruptedException e1) {
								e1.printStackTrace();
								Thread.currentThread().interrupt();
							}
						}
					}
				}
			});
			toolBar.addButton(buttonAuto);
			buttonAzzera = new MyButtonAzzera();
			buttonAzzera.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
				}
			});
			MyToolBar toolBarNav = new MyToolBar();
			panelBottom.add(toolBarNav, BorderLayout.EAST);
		}
		return panelCenter;
	}

	protected Impresa getImpresaSel() {
		return getComboBoxSoggImpresa().getImpresa();
	}

	private MyJComboBoxDo<CoEnteprevidenziale> getPickerDenunceIndividuali() {
		if (comboBox == null) {
			comboBox = new MyJComboBoxDo<CoEnteprevidenziale>();
			// Arrays.asList wraps the single looked-up ente in a fixed-size list for loadCombo.
			CoEnteprevidenziale entePrev = CoEnteprevidenziale.get("ENPAIA");
			final List<CoEnteprevidenziale> list = Arrays.asList(entePrev);
			comboBox.loadCombo(list);
		}
		return comboBox;
	}

	private ComboBoxImpresa getComboBoxSoggImpresa() {
		if (comboBoxImpresa == null) {
			comboBoxImpresa = new ComboBoxImpresa();
			// Fills the combo once, when it is created; later refreshes go through updateDatore.
			List<Impresa> imprese = Impresa.getAllAttive(Global.session.getUtente());
			comboBoxImpresa.load(imprese);
		}
		return comboBoxImpresa;
	}

	public void updateFields(Uniemens uniemens) {
		clearFields();
	}

	private void clearFields() {
	}

	private JLabel getLblNewLabel() {
		if (lblNewLabel == null) {
			lblNewLabel = new JLabel("Azienda");
		}
		return lblNewLabel;
	}

	private JLabel getLblNewLabel_1() {
		if (lblNewLabel_1 == null) {
			lblNewLabel_1 = new JLabel("Ente");
		}
		return lblNewLabel_1;
	}

	private JLabel getLblNewLabel_2() {
		if (lblNewLabel_2 == null) {
			lblNewLabel_2 = new JLabel("Mese");
		}
		return lblNewLabel_2;
	}

	private JLabel getLblNewLabel_3() {
		if (lblNewLabel_3 == null) {
			lblNewLabel_3 = new JLabel("Anno");
		}
		return lblNewLabel_3;
	}

	private MyComboBoxMese getComboBoxMeseRif() {
		if (comboBoxMeseRif == null) {
			comboBoxMeseRif = new MyComboBoxMese();
			// The month and year combos start on the current period, so "Crea file" works without
			// touching them.
			comboBoxMeseRif.selectCurrentMonth();
		}
		return comboBoxMeseRif;
	}

	private MyComboBoxAnno getComboBoxAnnoRif() {
		if (comboBoxAnnoRif == null) {
			comboBoxAnnoRif = new MyComboBoxAnno(200);
			comboBoxAnnoRif.selectCurrentYear();
		}
		return comboBoxAnnoRif;
	}

	/**
	 * The value is passed as is to Posizionesubordinato.getAll together with the year.
	 */
	private int getMeseSel() {
		return getComboBoxMeseRif().getMeseSelezionato();
	}

	private int getAnnoSel() {
		return getComboBoxAnnoRif().getAnnoSelezionato();
	}

	/**
	 * This is the refresh entry point: the fields are cleared first, then the company list and its
	 * selection are rebuilt.
	 */
	public void update() {
		clearFields();
		updateDatore();
	}

	private void updateDatore() {
		// The list is reloaded before the selection is set, so the session's company is already
		// among the items when setImpresa looks for it.
		getComboBoxSoggImpresa().load(Impresa.getAllAttive(Global.session.getUtente()));
		getComboBoxSoggImpresa().reset();
		Impresa impresa = Global.session.getImpresaSelezionata();
		getComboBoxSoggImpresa().setImpresa(impresa);
	}

}
