/*
 * Shows and edits the contract settings of one subordinate position: Dettaglio contratto,
 * Divisore, Ratei, Numero scatti, Orario, Profilo lavoratore, Tipo contribuzione, Tipo
 * apprendistato, Stato posizione and Modalità di calcolo. Each setting is a check box paired with
 * a field that is kept disabled until the user ticks the box and confirms a warning. updateFields
 * empties the panel, loads the lists for the subordinate selected in the parent panel, and then
 * shows the stored values of a Posizionesubordinato. save writes back only the settings whose box
 * is ticked, commits them in one call, and clears the session's position data.
 */
package it.galrodor.paghe.gui.subordinato.posizione;

import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattorateo;
import it.galrodor.paghe.logic.paghe.InpsTipoapprendistato;
import it.galrodor.paghe.logic.paghe.InpsTipocontribuzione;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionescatto;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profilolavoratore;
import it.galrodor.paghe.logic.paghe.Profiloscatto;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattocoefficiente;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettaglio;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattorateo;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoContribuzione;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsTipoapprendistato;
import it.galrodor.swing.components.comboboxes.ComboBoxOrario;
import it.galrodor.swing.components.comboboxes.ComboBoxProfilolavoratore;
import it.galrodor.swing.components.comboboxes.ComboBoxStatoposizione;
import it.galrodor.swing.components.comboboxes.ComboBoxTipocalcolo;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.types.Money;
import it.galrodor.types.Percentage;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Every component is created lazily by its getter on the first call and cached in its field. This
 * lets getters be called in any order, including from listeners and from getPanelCenter while it
 * is still building the grid.
 */
public class PanelManutenzione extends MyPanelWithTitle {
	private MyPanelBase panelCenter = null;
	/**
	 * Gives loadComboBoxes the selected Subordinato, which decides which contract detail,
	 * schedules and profiles are offered.
	 */
	private PanelPosSubDett panelParent = null;

	/**
	 * Each box below guards the field with the same suffix; while a box is unticked, save leaves
	 * the matching stored value untouched.
	 */
	private MyCheckBox checkBoxModCalcolo = null;
	private MyCheckBox checkBoxRatei = null;
	private MyCheckBox checkBoxDettContratto = null;
	private MyCheckBox checkBoxCoeff = null;
	private MyCheckBox checkBoxOrario = null;
	private MyCheckBox checkBoxProfiloLav = null;
	private MyCheckBox checkBoxTipoContrib = null;
	private MyCheckBox checkBoxTipoAppr = null;
	private MyCheckBox checkBoxStatoPosizione = null;

	/**
	 * clearFields disables these on every updateFields, and only changedCheckBox enables them
	 * again, after the user confirms.
	 */
	private ComboBoxTipocalcolo comboBoxModCalcolo = null;
	private ComboBoxContrattodettaglio comboBoxDettContratto = null;
	private ComboBoxContrattocoefficiente comboBoxCoeff = null;
	private ComboBoxProfilolavoratore comboBoxProfiloLav = null;
	private ComboBoxOrario comboBoxOrario = null;
	private ComboBoxContrattorateo comboBoxRatei = null;
	private ComboBoxInpsTipoContribuzione comboBoxTipoContrib = null;
	private ComboBoxInpsTipoapprendistato comboBoxTipoAppr = null;
	private ComboBoxStatoposizione comboBoxStatoPosizione = null;
	/**
	 * Guards the integer field below for the step count stored in Posizionescatto; save writes it
	 * in its own branch, apart from the combos.
	 */
	private MyCheckBox mchckbxNumeroScatti;
	private IntegerFormattedTextField textFieldLivAttualeNumScatti;

	/**
	 * Only stores the parent and builds the layout; the fields stay empty until updateFields is
	 * called.
	 */
	public PanelManutenzione(PanelPosSubDett panelParent) {
		this.panelParent = panelParent;
		this.setTitle("Situazione contrattuale");
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * Lays out a grid of five rows and four columns, with two check box and field pairs per row
	 * (columns 0-1 and 2-3). The top row has a 10-pixel top inset and the bottom row a 10-pixel
	 * bottom inset, giving a margin at the panel edges, while inner rows are 5 pixels apart.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_checkBoxDettContratto = new GridBagConstraints();
			gbc_checkBoxDettContratto.gridx = 0;
			gbc_checkBoxDettContratto.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDettContratto.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxDettContratto.gridy = 0;
			panelCenter.add(this.getCheckBoxDettContratto(), gbc_checkBoxDettContratto);

			// NONE fill with zero weight keeps each combo at its preferred width instead of
			// stretching it across the column.
			GridBagConstraints gbc_comboBoxDettContratto = new GridBagConstraints();
			gbc_comboBoxDettContratto.fill = GridBagConstraints.NONE;
			gbc_comboBoxDettContratto.gridy = 0;
			gbc_comboBoxDettContratto.weightx = 0.0;
			gbc_comboBoxDettContratto.insets = new Insets(10, 5, 5, 10);
			gbc_comboBoxDettContratto.anchor = GridBagConstraints.WEST;
			gbc_comboBoxDettContratto.gridx = 1;
			panelCenter.add(this.getComboBoxDettContratto(), gbc_comboBoxDettContratto);

			GridBagConstraints gbc_checkBoxCoeff = new GridBagConstraints();
			gbc_checkBoxCoeff.gridx = 2;
			gbc_checkBoxCoeff.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCoeff.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxCoeff.gridy = 0;
			panelCenter.add(this.getCheckBoxCoeff(), gbc_checkBoxCoeff);

			GridBagConstraints gbc_comboBoxCoeff = new GridBagConstraints();
			gbc_comboBoxCoeff.anchor = GridBagConstraints.WEST;
			gbc_comboBoxCoeff.fill = GridBagConstraints.NONE;
			gbc_comboBoxCoeff.gridy = 0;
			gbc_comboBoxCoeff.weightx = 0.0;
			gbc_comboBoxCoeff.insets = new Insets(10, 5, 5, 10);
			gbc_comboBoxCoeff.gridx = 3;
			panelCenter.add(this.getComboBoxCoeff(), gbc_comboBoxCoeff);

			GridBagConstraints gbc_checkBoxRatei = new GridBagConstraints();
			gbc_checkBoxRatei.anchor = GridBagConstraints.WEST;
			gbc_checkBoxRatei.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxRatei.gridx = 0;
			gbc_checkBoxRatei.gridy = 1;
			panelCenter.add(this.getCheckBoxRatei(), gbc_checkBoxRatei);

			GridBagConstraints gbc_comboBoxRatei = new GridBagConstraints();
			gbc_comboBoxRatei.anchor = GridBagConstraints.WEST;
			gbc_comboBoxRatei.insets = new Insets(5, 5, 5, 10);
			gbc_comboBoxRatei.gridx = 1;
			gbc_comboBoxRatei.gridy = 1;
			panelCenter.add(this.getComboBoxRatei(), gbc_comboBoxRatei);
			// The right pair of row 1 is the step-count box with an integer text field instead of
			// a combo.
			GridBagConstraints gbc_mchckbxNumeroScatti = new GridBagConstraints();
			gbc_mchckbxNumeroScatti.anchor = GridBagConstraints.WEST;
			gbc_mchckbxNumeroScatti.insets = new Insets(5, 10, 5, 5);
			gbc_mchckbxNumeroScatti.gridx = 2;
			gbc_mchckbxNumeroScatti.gridy = 1;
			panelCenter.add(getMchckbxNumeroScatti(), gbc_mchckbxNumeroScatti);
			GridBagConstraints gbc_textFieldLivAttualeNumScatti = new GridBagConstraints();
			gbc_textFieldLivAttualeNumScatti.anchor = GridBagConstraints.WEST;
			gbc_textFieldLivAttualeNumScatti.insets = new Insets(5, 5, 5, 5);
			gbc_textFieldLivAttualeNumScatti.gridx = 3;
			gbc_textFieldLivAttualeNumScatti.gridy = 1;
			panelCenter.add(getTextFieldLivAttualeNumScatti(), gbc_textFieldLivAttualeNumScatti);

			GridBagConstraints gbc_checkBoxOrario = new GridBagConstraints();
			gbc_checkBoxOrario.gridx = 0;
			gbc_checkBoxOrario.anchor = GridBagConstraints.WEST;
			gbc_checkBoxOrario.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxOrario.gridy = 2;
			panelCenter.add(this.getCheckBoxOrario(), gbc_checkBoxOrario);

			GridBagConstraints gbc_comboBoxOrario = new GridBagConstraints();
			gbc_comboBoxOrario.anchor = GridBagConstraints.WEST;
			gbc_comboBoxOrario.fill = GridBagConstraints.NONE;
			gbc_comboBoxOrario.gridy = 2;
			gbc_comboBoxOrario.weightx = 0.0;
			gbc_comboBoxOrario.insets = new Insets(5, 5, 5, 10);
			gbc_comboBoxOrario.ipadx = 0;
			gbc_comboBoxOrario.gridx = 1;
			panelCenter.add(this.getComboBoxOrario(), gbc_comboBoxOrario);

			GridBagConstraints gbc_checkBoxProfiloLav = new GridBagConstraints();
			gbc_checkBoxProfiloLav.gridx = 2;
			gbc_checkBoxProfiloLav.anchor = GridBagConstraints.WEST;
			gbc_checkBoxProfiloLav.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxProfiloLav.gridy = 2;
			panelCenter.add(this.getCheckBoxProfiloLav(), gbc_checkBoxProfiloLav);

			GridBagConstraints gbc_comboBoxProfiloLav = new GridBagConstraints();
			gbc_comboBoxProfiloLav.anchor = GridBagConstraints.WEST;
			gbc_comboBoxProfiloLav.fill = GridBagConstraints.NONE;
			gbc_comboBoxProfiloLav.gridy = 2;
			gbc_comboBoxProfiloLav.weightx = 0.0;
			gbc_comboBoxProfiloLav.insets = new Insets(5, 5, 5, 10);
			gbc_comboBoxProfiloLav.ipadx = 0;
			gbc_comboBoxProfiloLav.gridx = 3;
			panelCenter.add(this.getComboBoxProfiloLav(), gbc_comboBoxProfiloLav);

			GridBagConstraints gbc_checkBoxTipoContrib = new GridBagConstraints();
			gbc_checkBoxTipoContrib.anchor = GridBagConstraints.WEST;
			gbc_checkBoxTipoContrib.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxTipoContrib.gridx = 0;
			gbc_checkBoxTipoContrib.gridy = 3;
			panelCenter.add(this.getCheckBoxTipoContrib(), gbc_checkBoxTipoContrib);

			GridBagConstraints gbc_comboBoxTipoContrib = new GridBagConstraints();
			gbc_comboBoxTipoContrib.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoContrib.insets = new Insets(5, 5, 5, 10);
			gbc_comboBoxTipoContrib.gridx = 1;
			gbc_comboBoxTipoContrib.gridy = 3;
			panelCenter.add(this.getComboBoxTipoContrib(), gbc_comboBoxTipoContrib);

			GridBagConstraints gbc_checkBoxTipoAppr = new GridBagConstraints();
			gbc_checkBoxTipoAppr.anchor = GridBagConstraints.WEST;
			gbc_checkBoxTipoAppr.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxTipoAppr.gridx = 2;
			gbc_checkBoxTipoAppr.gridy = 3;
			panelCenter.add(this.getCheckBoxTipoAppr(), gbc_checkBoxTipoAppr);

			GridBagConstraints gbc_comboBoxTipoAppr = new GridBagConstraints();
			gbc_comboBoxTipoAppr.anchor = GridBagConstraints.WEST;
			gbc_comboBoxTipoAppr.insets = new Insets(5, 5, 5, 10);
			gbc_comboBoxTipoAppr.gridx = 3;
			gbc_comboBoxTipoAppr.gridy = 3;
			panelCenter.add(this.getComboBoxTipoAppr(), gbc_comboBoxTipoAppr);

			// The bottom row uses a 10-pixel bottom inset to close the grid.
			GridBagConstraints gbc_checkBoxStatoPosizione = new GridBagConstraints();
			gbc_checkBoxStatoPosizione.anchor = GridBagConstraints.WEST;
			gbc_checkBoxStatoPosizione.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxStatoPosizione.gridx = 0;
			gbc_checkBoxStatoPosizione.gridy = 4;
			panelCenter.add(this.getCheckBoxStatoPosizione(), gbc_checkBoxStatoPosizione);

			GridBagConstraints gbc_comboBoxStatoPosizione = new GridBagConstraints();
			gbc_comboBoxStatoPosizione.anchor = GridBagConstraints.WEST;
			gbc_comboBoxStatoPosizione.insets = new Insets(5, 5, 10, 10);
			gbc_comboBoxStatoPosizione.gridx = 1;
			gbc_comboBoxStatoPosizione.gridy = 4;
			panelCenter.add(this.getComboBoxStatoPosizione(), gbc_comboBoxStatoPosizione);

			GridBagConstraints gbc_checkBoxModCalcolo = new GridBagConstraints();
			gbc_checkBoxModCalcolo.anchor = GridBagConstraints.WEST;
			gbc_checkBoxModCalcolo.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxModCalcolo.gridx = 2;
			gbc_checkBoxModCalcolo.gridy = 4;
			panelCenter.add(this.getCheckBoxModCalcolo(), gbc_checkBoxModCalcolo);

			GridBagConstraints gbc_comboBoxModCalcolo = new GridBagConstraints();
			gbc_comboBoxModCalcolo.anchor = GridBagConstraints.WEST;
			gbc_comboBoxModCalcolo.insets = new Insets(5, 5, 10, 10);
			gbc_comboBoxModCalcolo.gridx = 3;
			gbc_comboBoxModCalcolo.gridy = 4;
			panelCenter.add(this.getComboBoxModCalcolo(), gbc_comboBoxModCalcolo);
		}
		return panelCenter;
	}

	/**
	 * All nine combo boxes follow this pattern: the listener passes the box and its own field to
	 * changedCheckBox, and it runs on every click, whether ticking or unticking.
	 */
	private MyCheckBox getCheckBoxModCalcolo() {
		if (checkBoxModCalcolo == null) {
			checkBoxModCalcolo = new MyCheckBox("Modalità di calcolo");
			checkBoxModCalcolo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBox(getCheckBoxModCalcolo(), getComboBoxModCalcolo());
				}
			});
		}
		return checkBoxModCalcolo;
	}

	private ComboBoxTipocalcolo getComboBoxModCalcolo() {
		if (comboBoxModCalcolo == null) {
			comboBoxModCalcolo = new ComboBoxTipocalcolo();
		}
		return comboBoxModCalcolo;
	}

	private MyCheckBox getCheckBoxDettContratto() {
		if (checkBoxDettContratto == null) {
			checkBoxDettContratto = new MyCheckBox("Dettaglio contratto");
			checkBoxDettContratto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBox(getCheckBoxDettContratto(), getComboBoxDettContratto());
				}
			});
		}
		return checkBoxDettContratto;
	}

	private ComboBoxContrattodettaglio getComboBoxDettContratto() {
		if (comboBoxDettContratto == null) {
			comboBoxDettContratto = new ComboBoxContrattodettaglio();
			// Changing the selected detail reloads the coefficient and rate lists, because both
			// are read from the chosen detail.
			comboBoxDettContratto.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					onComboBoxDettContrattoChanged();
				}
			});
		}
		return comboBoxDettContratto;
	}

	/**
	 * Repopulates the Divisore and Ratei combos from the selected detail and resets each one, so
	 * no choice from a previous detail stays selected. With no detail only the coefficient combo
	 * is reset, and the rate combo keeps its previous list.
	 */
	private void onComboBoxDettContrattoChanged() {
		Contrattodettaglio dettaglio = getComboBoxDettContratto().getContrattodettaglio();
		if (dettaglio != null) {
			List<Contrattocoefficiente> list2 = dettaglio.getCoefficientiArrayNoCache();
			getComboBoxCoeff().load(list2);
			getComboBoxCoeff().reset();
			List<Contrattorateo> list3 = dettaglio.getContrattorateoArray();
			getComboBoxRatei().load(list3);
			getComboBoxRatei().reset();
		} else {
			getComboBoxCoeff().reset();
		}
	}

	private MyCheckBox getCheckBoxCoeff() {
		if (checkBoxCoeff == null) {
			checkBoxCoeff = new MyCheckBox("Divisore");
			checkBoxCoeff.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBox(getCheckBoxCoeff(), getComboBoxCoeff());
				}
			});
		}
		return checkBoxCoeff;
	}

	private ComboBoxContrattocoefficiente getComboBoxCoeff() {
		if (comboBoxCoeff == null) {
			comboBoxCoeff = new ComboBoxContrattocoefficiente();
		}
		return comboBoxCoeff;
	}

	private MyCheckBox getCheckBoxRatei() {
		if (checkBoxRatei == null) {
			checkBoxRatei = new MyCheckBox("Ratei");
			checkBoxRatei.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBox(getCheckBoxRatei(), getComboBoxRatei());
				}
			});
		}
		return checkBoxRatei;
	}

	private ComboBoxContrattorateo getComboBoxRatei() {
		if (comboBoxRatei == null) {
			comboBoxRatei = new ComboBoxContrattorateo();
		}
		return comboBoxRatei;
	}

	private MyCheckBox getCheckBoxOrario() {
		if (checkBoxOrario == null) {
			checkBoxOrario = new MyCheckBox("Orario");
			checkBoxOrario.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBox(getCheckBoxOrario(), getComboBoxOrario());
				}
			});
		}
		return checkBoxOrario;
	}

	private ComboBoxOrario getComboBoxOrario() {
		if (comboBoxOrario == null) {
			comboBoxOrario = new ComboBoxOrario();
		}
		return comboBoxOrario;
	}

	private MyCheckBox getCheckBoxProfiloLav() {
		if (checkBoxProfiloLav == null) {
			checkBoxProfiloLav = new MyCheckBox("Profilo lavoratore");
			checkBoxProfiloLav.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBox(getCheckBoxProfiloLav(), getComboBoxProfiloLav());
				}
			});
		}
		return checkBoxProfiloLav;
	}

	private ComboBoxProfilolavoratore getComboBoxProfiloLav() {
		if (comboBoxProfiloLav == null) {
			comboBoxProfiloLav = new ComboBoxProfilolavoratore();
		}
		return comboBoxProfiloLav;
	}

	private MyCheckBox getCheckBoxTipoContrib() {
		if (checkBoxTipoContrib == null) {
			checkBoxTipoContrib = new MyCheckBox("Tipo contribuzione");
			checkBoxTipoContrib.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBox(getCheckBoxTipoContrib(), getComboBoxTipoContrib());
				}
			});
		}
		return checkBoxTipoContrib;
	}

	private ComboBoxInpsTipoContribuzione getComboBoxTipoContrib() {
		if (comboBoxTipoContrib == null) {
			comboBoxTipoContrib = new ComboBoxInpsTipoContribuzione();
		}
		return comboBoxTipoContrib;
	}

	private MyCheckBox getCheckBoxTipoAppr() {
		if (checkBoxTipoAppr == null) {
			checkBoxTipoAppr = new MyCheckBox("Tipo apprendistato");
			checkBoxTipoAppr.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBox(getCheckBoxTipoAppr(), getComboBoxTipoAppr());
				}
			});
		}
		return checkBoxTipoAppr;
	}

	private ComboBoxInpsTipoapprendistato getComboBoxTipoAppr() {
		if (comboBoxTipoAppr == null) {
			comboBoxTipoAppr = new ComboBoxInpsTipoapprendistato();
		}
		return comboBoxTipoAppr;
	}

	private MyCheckBox getCheckBoxStatoPosizione() {
		if (checkBoxStatoPosizione == null) {
			checkBoxStatoPosizione = new MyCheckBox("Stato posizione");
			checkBoxStatoPosizione.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBox(getCheckBoxStatoPosizione(), getComboBoxStatoPosizione());
				}
			});
		}
		return checkBoxStatoPosizione;
	}

	private ComboBoxStatoposizione getComboBoxStatoPosizione() {
		if (comboBoxStatoPosizione == null) {
			comboBoxStatoPosizione = new ComboBoxStatoposizione();
		}
		return comboBoxStatoPosizione;
	}

	/**
	 * Confirmation step shared by every box. When a box is ticked it warns that the value should
	 * change only to correct errors or for a hire or termination during the month. Confirming
	 * enables the paired field. Unticking does nothing here, so the field stays enabled until the
	 * next clearFields.
	 */
	private void changedCheckBox(MyCheckBox checkBox, JComponent comboBox) {
		if (checkBox.isSelected()) {
			String msg = "Attenzione, modificare questo valore solo in presenza di errori " + Consts.NEW_LINE
					+ "oppure in caso di assunzione/cessazione del rapporto di lavoro intercorsa durante il mese" + Consts.NEW_LINE + "Continuare ?";
			if (Global.showConfirm(msg)) {
				comboBox.setEnabled(true);
			} else {
				// Refusing unticks the box again, so save ignores the field, which is still
				// disabled.
				checkBox.setSelected(false);
			}
		}
	}

	/**
	 * Returns the panel to a blank state: every combo disabled, every box unticked, every
	 * selection reset and the step count cleared. Because no box is ticked afterwards, save
	 * changes nothing until the user confirms a box again.
	 */
	protected void clearFields() {
		this.getComboBoxModCalcolo().setEnabled(false);
		this.getComboBoxDettContratto().setEnabled(false);
		this.getComboBoxCoeff().setEnabled(false);
		this.getComboBoxRatei().setEnabled(false);
		this.getComboBoxOrario().setEnabled(false);
		this.getComboBoxProfiloLav().setEnabled(false);
		this.getComboBoxTipoContrib().setEnabled(false);
		this.getComboBoxTipoAppr().setEnabled(false);
		this.getComboBoxStatoPosizione().setEnabled(false);
		this.getCheckBoxModCalcolo().setSelected(false);
		this.getCheckBoxRatei().setSelected(false);
		this.getCheckBoxDettContratto().setSelected(false);
		this.getCheckBoxCoeff().setSelected(false);
		this.getCheckBoxOrario().setSelected(false);
		this.getCheckBoxProfiloLav().setSelected(false);
		this.getCheckBoxTipoContrib().setSelected(false);
		this.getCheckBoxTipoAppr().setSelected(false);
		this.getCheckBoxStatoPosizione().setSelected(false);
		getMchckbxNumeroScatti().setSelected(false);
		this.getComboBoxModCalcolo().reset();
		this.getComboBoxDettContratto().reset();
		this.getComboBoxCoeff().reset();
		this.getComboBoxRatei().reset();
		this.getComboBoxOrario().reset();
		this.getComboBoxProfiloLav().reset();
		this.getComboBoxStatoPosizione().reset();
		this.getComboBoxTipoContrib().reset();
		this.getComboBoxTipoAppr().reset();
		this.getTextFieldLivAttualeNumScatti().clear();
	}

	/**
	 * Toggles only the check boxes; the combos and the step field stay disabled either way and are
	 * opened one at a time through changedCheckBox.
	 */
	private void enableFields(boolean b) {
		this.getCheckBoxModCalcolo().setEnabled(b);
		this.getCheckBoxRatei().setEnabled(b);
		this.getCheckBoxDettContratto().setEnabled(b);
		this.getCheckBoxCoeff().setEnabled(b);
		this.getCheckBoxOrario().setEnabled(b);
		this.getCheckBoxProfiloLav().setEnabled(b);
		this.getCheckBoxTipoContrib().setEnabled(b);
		this.getCheckBoxTipoAppr().setEnabled(b);
		this.getCheckBoxStatoPosizione().setEnabled(b);
		getMchckbxNumeroScatti().setEnabled(b);
	}

	/**
	 * Refreshes the panel for a position, or leaves it empty and its boxes disabled when posSub is
	 * null. The order matters: clearing first drops the previous position's selections, and lists
	 * are loaded before values are selected so the set calls can find matching entries.
	 */
	protected void updateFields(Posizionesubordinato posSub) {
		this.clearFields();
		this.loadComboBoxes();
		this.enableFields(posSub != null);
		if (posSub != null) {
			// Loads the coefficient and rate lists from whatever detail the combo holds at this
			// point, before the position's own detail is selected on the next line.
			onComboBoxDettContrattoChanged();
			this.getComboBoxModCalcolo().setTipocalcolo(posSub.getToTipocalcolo());
			this.getComboBoxDettContratto().setContrattodettaglio(posSub.getToContrattodettaglio());
			this.getComboBoxCoeff().setContrattocoefficiente(posSub.getToContrattocoefficiente());
			this.getComboBoxRatei().setContrattorateo(posSub.getToContrattorateo());
			this.getComboBoxOrario().setOrario(posSub.getOrario());
			// Profile and state are read from the linked Posizionelavoratore, so this line expects
			// the position to have one.
			this.getComboBoxProfiloLav().setProfilolavoratore(posSub.getToPosizionelavoratore().getToProfilolavoratore());
			this.getComboBoxStatoPosizione().setStatoposizione(posSub.getToPosizionelavoratore().getToStatoposizione());
			this.getComboBoxTipoContrib().setInpsTipocontribuzione(posSub.getToInpsTipocontribuzione());
			this.getComboBoxTipoAppr().setInpsTipoapprendistato(posSub.getToInpsTipoapprendistato());
			// The step count is filled only when a Posizionescatto exists for the position;
			// otherwise the field stays cleared. The tooltip is updated in both cases.
			Posizionescatto posScatto = Posizionescatto.get(posSub);
			if (posScatto != null) {
				getTextFieldLivAttualeNumScatti().setShort(posScatto.getNumero());
			}
			updateTooltip(this.getTextFieldLivAttualeNumScatti(), posScatto);
		}
	}

	/**
	 * Builds the tooltip for the step field from the total value (marked when custom), the number
	 * of steps and the single value. Without a Posizionescatto the tip is set to an empty string,
	 * replacing the one left by the previous position.
	 */
	private void updateTooltip(IntegerFormattedTextField textField, Posizionescatto posScatto) {
		String tip = "";
		if (posScatto != null) {
			BigDecimal valoreTot = posScatto.getValoretot();
			boolean b = posScatto.isCustom();
			tip = "Valore totale degli scatti: " + Money.formatAsStringDefaultZero(valoreTot);
			if (b) {
				tip += " (cusom)";
			}
			Short numeroScatti = posScatto.getNumero();
			BigDecimal valore = posScatto.getValore();
			valore = posScatto.getValore();
			String valoreStr = null;
			// values below one are percentages, the others amounts
			if (MathUtils.isLessThanUno(valore)) {
				// A value such as 0.05 is formatted as a percentage, while a value such as 25
				// takes the money branch below.
				valoreStr = Percentage.formatAsString(valore);
			} else {
				valoreStr = Money.formatAsStringDefaultZero(valore);
			}
			tip += "<br/>" + "Numero: " + numeroScatti;
			tip += "<br/>" + "Valore singolo: " + valoreStr;
			// Lines are joined with <br/> tags, and the whole text passes through addHtmlTags
			// before being set on the field.
			tip = it.galrodor.paghe.legacy.Global.addHtmlTags(tip);
		}
		textField.setToolTipText(tip);
	}

	/**
	 * Writes back only the settings whose box is ticked, so a combo change without a confirmed box
	 * is never saved. A single commit at the end covers every change, and the session's position
	 * data is cleared even when posSub is null.
	 */
	public void save(Posizionesubordinato posSub) {
		if (posSub != null) {
			if (this.getCheckBoxModCalcolo().isSelected()) {
				posSub.setToTipocalcolo(this.getComboBoxModCalcolo().getTipocalcolo());
			}
			Posizionelavoratore posLav = posSub.getToPosizionelavoratore();
			// Starts from the stored detail and switches to the chosen one only if its box is
			// ticked, so the coefficient and rates below are set against the detail that is
			// actually saved. For example, ticking only Divisore pairs the new coefficient with
			// the current detail.
			Contrattodettaglio dettaglio = posSub.getToContrattodettaglio();
			if (this.getCheckBoxDettContratto().isSelected()) {
				dettaglio = this.getComboBoxDettContratto().getContrattodettaglio();
				posSub.setToContrattodettaglio(dettaglio);
			}
			if (this.getCheckBoxCoeff().isSelected()) {
				posSub.setToContrattocoefficiente(dettaglio, this.getComboBoxCoeff().getContrattocoefficiente());
			}
			if (this.getCheckBoxRatei().isSelected()) {
				posSub.setToContrattorateo(dettaglio, this.getComboBoxRatei().getContrattorateo());
			}
			if (this.getCheckBoxOrario().isSelected()) {

				// Schedule and profile are kept on the Posizionelavoratore. Both the id and the
				// related object are set, and the id is null when no entry is chosen.
				Integer idOrario = null;
				Orario orario = this.getComboBoxOrario().getOrario();
				if (orario != null) {
					idOrario = orario.getIdorario();
				}
				posLav.setIdorario(idOrario);
				posLav.setToOrario(orario);
			}
			if (this.getCheckBoxProfiloLav().isSelected()) {
				Profilolavoratore profilo = this.getComboBoxProfiloLav().getProfilolavoratore();
				Integer idprofilo = null;
				if (profilo != null) {
					idprofilo = profilo.getIdprofilo();
				}
				posLav.setIdprofilo(idprofilo);
				posLav.setToProfilolavoratore(profilo);
			}
			if (this.getCheckBoxStatoPosizione().isSelected()) {
				posLav.setToStatoposizione(this.getComboBoxStatoPosizione().getStatoposizione());
			}

			// Same pattern as the detail: the stored contribution type is used unless a new one is
			// chosen. That type decides whether the apprenticeship type may be written below.
			InpsTipocontribuzione tipoContrib = posSub.getToInpsTipocontribuzione();
			if (this.getCheckBoxTipoContrib().isSelected()) {
				tipoContrib = this.getComboBoxTipoContrib().getInpsTipocontribuzione();
				String idTipoContrib = null;
				if (tipoContrib != null) {
					idTipoContrib = tipoContrib.getIdinpstipocontribuzione();
				}
				posSub.setToInpsTipocontribuzione(tipoContrib);
				posSub.setIdinpstipocontribuzione(idTipoContrib);
				// TODO: non bisogna cancellare anche l'eventuale tipoappr ?
			}

			// The apprenticeship type is saved only when a contribution type exists, it reports
			// apprenticeship, and its box is ticked. With a type that does not report
			// apprenticeship, the chosen value is ignored.
			if ((tipoContrib != null) && tipoContrib.isApprendistatoPerTipoContrib() && this.getCheckBoxTipoAppr().isSelected()) {
				InpsTipoapprendistato tipoApprend = this.getComboBoxTipoAppr().getInpsTipoapprendistato();
				String idTipoApprend = null;
				if (tipoApprend != null) {
					idTipoApprend = tipoApprend.getIdinpstipoapprendistato();
				}
				posSub.setToInpsTipoapprendistato(tipoApprend);
				posSub.setIdinpstipoapprendistato(idTipoApprend);
			}

			// Steps are saved only when the box is ticked and a Posizionescatto already exists;
			// none is created here.
			Posizionescatto posScatto = this.getMchckbxNumeroScatti().isSelected() ? Posizionescatto.get(posSub) : null;
			if (posScatto != null) {
				// Looks up the Profiloscatto of the worker's profile, which provides the total
				// (when custom) and the single value copied below.
				Profilolavoratore profiloLav = posSub.getToLavoratore().getToProfilolavoratore();
				Integer idprofilo = profiloLav.getIdprofilo();
				Profiloscatto profiloScatto = Profiloscatto.get(idprofilo);

				// When the profile's steps are custom, its total is copied and the position is
				// flagged with Consts.SHORT_TRUE. Otherwise the stored total is left as it is.
				if (profiloScatto.isCustom()) {
					BigDecimal valoreTot = profiloScatto.getValoretot();
					posScatto.setValoretot(valoreTot);
					posScatto.setCustom(Consts.SHORT_TRUE);
				}
				// The count comes from the text field, while the single value is always taken from
				// the profile, not from the user.
				Short numeroScatti = this.getTextFieldLivAttualeNumScatti().getShort();

				posScatto.setNumero(numeroScatti);
				BigDecimal valore = profiloScatto.getValore(); // TODO: il valore deve essere salvato qui o ricalcolato sempre in automatico tramite
																// una trigger o un metodo get() personalizzato ???
				posScatto.setValore(valore);
			}
			CayennePoConnection.myCommit(0);
		}
		it.galrodor.paghe.legacy.Global.session.clearPos();
	}

	/**
	 * Offers only the subordinate's own contract detail, or an empty list when it has none, plus
	 * the schedules and profiles of that subordinate. With no selected subordinate nothing is
	 * loaded, and the combos keep their current lists.
	 */
	private void loadComboBoxes() {
		Subordinato sub = this.panelParent.getSubordinatoSelezionato();
		if (sub != null) {
			List<Contrattodettaglio> contrattoDettList = new ArrayList<Contrattodettaglio>();
			Contrattodettaglio contratto = sub.getToContrattodettaglio();
			if (contratto != null) {
				contrattoDettList.add(contratto);
			}
			getComboBoxDettContratto().load(contrattoDettList);

			List<Orario> orarioList = Orario.getAll(sub);
			getComboBoxOrario().load(orarioList);
			List<Profilolavoratore> profiloLavList = Profilolavoratore.getListPer(sub);
			getComboBoxProfiloLav().load(profiloLavList);
		}
	}

	/**
	 * Same confirmation flow as the other boxes, but the guarded field is the integer text field.
	 */
	private MyCheckBox getMchckbxNumeroScatti() {
		if (mchckbxNumeroScatti == null) {
			mchckbxNumeroScatti = new MyCheckBox("Numero scatti");
			mchckbxNumeroScatti.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedCheckBox(getMchckbxNumeroScatti(), getTextFieldLivAttualeNumScatti());
				}
			});
		}
		return mchckbxNumeroScatti;
	}

	/**
	 * Created disabled, so a count can be typed only after the box is ticked and confirmed.
	 * updateFields fills it with setShort and save reads it with getShort.
	 */
	private IntegerFormattedTextField getTextFieldLivAttualeNumScatti() {
		if (textFieldLivAttualeNumScatti == null) {
			textFieldLivAttualeNumScatti = new IntegerFormattedTextField();
			textFieldLivAttualeNumScatti.setEnabled(false);
		}
		return textFieldLivAttualeNumScatti;
	}

}
