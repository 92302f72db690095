/*
 * A Swing panel for configuring a company's INPS data: the user picks one of the company's sites
 * (Sedeimpresa), sees and changes that site's INPS office, and manages the company's "matricola"
 * numbers. Each matricola is stored as a company-level ImpresaCodInpsLav row plus a
 * SedeimpresaCodinpslav row that links it to a site. The parent panel supplies the Impresa.
 * updateFields reloads the pickers and then calls updateSede, which refills the list and enables
 * or disables the toolbar buttons. save, add and edit first call checkData and refuse to work when
 * the two tables hold different row counts. Every change is persisted through
 * CayennePoConnection.myCommit(0).
 */
package it.galrodor.paghe.gui.datore.inps;

import fr.opensagres.xdocreport.core.utils.StringUtils;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.ImpresaCodInpsLav;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.SedeimpresaCodinpslav;
import it.galrodor.paghe.logic.anagrafica.Sedeinps;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.buttons.MyButtonModifica;
import it.galrodor.swing.components.buttons.MyButtonRowAdd;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeimpresa;
import it.galrodor.swing.components.comboboxes.ComboBoxSedeinps;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithSave;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.cayenne.MyListPanelWithButtons2;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Shown under the title "Configurazione". No data is loaded when the panel is built; the owner
 * must call updateFields once a company is available.
 */
public class PanelConfig extends MyPanelWithSave {

	private static final Logger LOGGER = Logger.getLogger(PanelConfig.class.getName());

	/**
	 * Supplies the Impresa read in loadPickers; it is set only once, in the constructor.
	 */
	private PanelDatoreInps panelParent = null;

	private MyPanelBase panelCenter = null;

	private MyPanelBase panelMartAziendali = null;

	private MyToolBar toolBarMatricole = null;

	private ComboBoxSedeinps comboBoxSedeInps = null;

	private ComboBoxSedeimpresa comboBoxSedeImpresa = null;

	private MyListPanelWithButtons2 listPaneMatricole = null;

	/**
	 * updateSede enables these three buttons only while a site is selected. They run the same
	 * handlers as the list panel's own add, edit and remove buttons.
	 */
	private MyButtonRowAdd buttonAddMatr = null;

	private MyButtonModifica buttonEditMatr = null;

	private MyButtonRowDelete buttonDelMatr = null;

	/**
	 * Only the layout is built here, through the lazy getPanelCenter; the combos stay empty until
	 * updateFields runs.
	 */
	public PanelConfig(PanelDatoreInps panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle("Configurazione");
		addPanel(getPanelCenter());
	}

	/**
	 * Lazy getter that builds the grid once: row 0 holds label, site combo, label and INPS-office
	 * combo in columns 0 to 3, and row 1 holds the matricole panel.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			gbl_panelCenter.rowWeights = new double[] { 0.0, 0.0, 0.0 };
			gbl_panelCenter.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0 };
			panelCenter.setLayout(gbl_panelCenter);

			MyLabel labelSedeAz = new MyLabel("Sede aziendale");
			GridBagConstraints gbc_labelSedeAz = new GridBagConstraints();
			gbc_labelSedeAz.gridx = 0;
			gbc_labelSedeAz.anchor = GridBagConstraints.WEST;
			gbc_labelSedeAz.insets = new Insets(10, 10, 5, 10);
			gbc_labelSedeAz.gridy = 0;
			panelCenter.add(labelSedeAz, gbc_labelSedeAz);
			GridBagConstraints gbc_comboBoxSedeImpresa = new GridBagConstraints();
			gbc_comboBoxSedeImpresa.fill = GridBagConstraints.NONE;
			gbc_comboBoxSedeImpresa.gridy = 0;
			gbc_comboBoxSedeImpresa.weightx = 0.0;
			gbc_comboBoxSedeImpresa.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSedeImpresa.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxSedeImpresa.gridx = 1;
			panelCenter.add(getComboBoxSedeImpresa(), gbc_comboBoxSedeImpresa);

			GridBagConstraints gbc_labelSedeInps = new GridBagConstraints();
			gbc_labelSedeInps.gridx = 2;
			gbc_labelSedeInps.insets = new Insets(10, 10, 5, 10);
			gbc_labelSedeInps.anchor = GridBagConstraints.WEST;
			gbc_labelSedeInps.gridy = 0;
			MyLabel labelSedeInps = new MyLabel("Sede Inps di riferimento");
			panelCenter.add(labelSedeInps, gbc_labelSedeInps);

			GridBagConstraints gbc_comboBoxSedeInps = new GridBagConstraints();
			gbc_comboBoxSedeInps.fill = GridBagConstraints.NONE;
			gbc_comboBoxSedeInps.gridy = 0;
			gbc_comboBoxSedeInps.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxSedeInps.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSedeInps.gridx = 3;
			panelCenter.add(getComboBoxSedeInps(), gbc_comboBoxSedeInps);

			GridBagConstraints gbc_panelMartAziendali = new GridBagConstraints();
			// Spanning all 4 columns places the bordered matricole panel under both label/combo
			// pairs.
			gbc_panelMartAziendali.gridwidth = 4;
			gbc_panelMartAziendali.insets = new Insets(5, 10, 10, 10);
			gbc_panelMartAziendali.fill = GridBagConstraints.BOTH;
			gbc_panelMartAziendali.gridx = 0;
			gbc_panelMartAziendali.gridy = 1;
			panelCenter.add(getPanelMartAziendali(), gbc_panelMartAziendali);
		}
		return panelCenter;
	}

	private MyPanelBase getPanelMartAziendali() {
		if (panelMartAziendali == null) {
			panelMartAziendali = new MyPanelBase();
			panelMartAziendali.setLayout(new GridBagLayout());
			panelMartAziendali.setBorderTitle("Matricole aziendali Inps");

			GridBagConstraints gbc_listPaneMatricole = new GridBagConstraints();
			gbc_listPaneMatricole.anchor = GridBagConstraints.NORTH;
			gbc_listPaneMatricole.insets = new Insets(10, 10, 10, 10);
			gbc_listPaneMatricole.gridx = 0;
			gbc_listPaneMatricole.gridy = 0;
			panelMartAziendali.add(getListPaneMatricole(), gbc_listPaneMatricole);
		}
		return panelMartAziendali;
	}

	private MyToolBar getToolBarRecMatricole() {
		if (toolBarMatricole == null) {
			toolBarMatricole = new MyToolBar();
			toolBarMatricole.addButton(getButtonAddMatr());
			toolBarMatricole.addButton(getButtonEditMatr());
			toolBarMatricole.addButton(getButtonDelMatr());
		}
		return toolBarMatricole;
	}

	/**
	 * Each button getter creates its button and attaches its listener only on the first call, so
	 * later calls never add a second listener.
	 */
	private MyButtonRowAdd getButtonAddMatr() {
		if (buttonAddMatr == null) {
			buttonAddMatr = new MyButtonRowAdd();
			buttonAddMatr.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addMatr();
				}
			});
		}
		return buttonAddMatr;
	}

	private MyButtonModifica getButtonEditMatr() {
		if (buttonEditMatr == null) {
			buttonEditMatr = new MyButtonModifica();
			buttonEditMatr.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					editMatr();
				}
			});
		}
		return buttonEditMatr;
	}

	private MyButtonRowDelete getButtonDelMatr() {
		if (buttonDelMatr == null) {
			buttonDelMatr = new MyButtonRowDelete();
			buttonDelMatr.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delMatr();
				}
			});
		}
		return buttonDelMatr;
	}

	private ComboBoxSedeinps getComboBoxSedeInps() {
		if (comboBoxSedeInps == null) {
			comboBoxSedeInps = new ComboBoxSedeinps();
		}
		return comboBoxSedeInps;
	}

	/**
	 * The list panel's built-in add, edit and remove buttons go to the same addMatr, editMatr and
	 * delMatr as the toolbar. The list has a fixed 300 by 300 size.
	 */
	private MyListPanelWithButtons2 getListPaneMatricole() {
		if (listPaneMatricole == null) {
			listPaneMatricole = new MyListPanelWithButtons2();
			listPaneMatricole.setTitle("Matricole aziendali");
			listPaneMatricole.getJButtonAdd().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addMatr();
				}
			});
			listPaneMatricole.getJButtonEdit().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					editMatr();
				}
			});
			listPaneMatricole.getJButtonRemove().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delMatr();
				}
			});
			listPaneMatricole.setAllSize(300, 300);
		}
		return listPaneMatricole;
	}

	private ComboBoxSedeimpresa getComboBoxSedeImpresa() {
		if (comboBoxSedeImpresa == null) {
			comboBoxSedeImpresa = new ComboBoxSedeimpresa();
			// Any action event from the site combo refreshes the INPS office, the matricole list
			// and the button states for the newly selected site.
			comboBoxSedeImpresa.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateSede();
				}
			});
		}
		return comboBoxSedeImpresa;
	}

	/**
	 * Both combos are reset before anything is loaded. With no company they stay empty; with a
	 * company, all Sedeinps rows and that company's sites are loaded and the first site is
	 * selected.
	 */
	private void loadPickers() {
		getComboBoxSedeInps().reset();
		getComboBoxSedeImpresa().reset();
		Impresa impresa = this.panelParent.getImpresa();
		if (impresa != null) {
			getComboBoxSedeInps().load(Sedeinps.getAll());
			getComboBoxSedeImpresa().load(Sedeimpresa.getAll(impresa));
			getComboBoxSedeImpresa().selectFirst();
		}
	}

	private void clearFields() {
		getComboBoxSedeInps().reset();
	}

	/**
	 * updateSede is called explicitly after loading, so the INPS combo and the list match
	 * whichever site loadPickers left selected.
	 */
	public void updateFields() {
		clearFields();
		loadPickers();
		updateSede();
	}

	/**
	 * Reads the selected site and mirrors its state into the rest of the panel. If no site is
	 * selected, the list keeps its previous rows and only the buttons change.
	 */
	private void updateSede() {
		Sedeimpresa sede = getComboBoxSedeImpresa().getSedeimpresa();
		if (sede != null) {
			Sedeinps sedeinps = sede.getToSedeInps();
			if (sedeinps != null) {
				getComboBoxSedeInps().setSedeinps(sedeinps);
			} else {
				// A site with no INPS office clears the combo, so the office of the previously
				// selected site is not left showing.
				getComboBoxSedeInps().reset();
			}
		}
		if (sede != null) {
			Impresa impresa = sede.getToImpresa();
			// The list is loaded per company, taken from the site, not per site, so every site of
			// the same company shows the same matricole.
			getListPaneMatricole().loadData(ImpresaCodInpsLav.getList(impresa));
		}
		// Example: an empty company yields sede == null, so b is false and add, edit and delete
		// are all disabled.
		boolean b = (sede != null);
		getButtonAddMatr().setEnabled(b);
		getButtonEditMatr().setEnabled(b);
		getButtonDelMatr().setEnabled(b);
	}

	/**
	 * Returns the selected list row as an ImpresaCodInpsLav, or null when nothing is selected. The
	 * cast relies on updateSede filling the list with ImpresaCodInpsLav objects.
	 */
	private ImpresaCodInpsLav getImpresaCodInpsLav() {
		ImpresaCodInpsLav impresaCodInpsLav = null;
		IDataObject obj = getListPaneMatricole().getSelectedDataObj();
		if (obj != null) {
			impresaCodInpsLav = (ImpresaCodInpsLav) obj;
		}
		return impresaCodInpsLav;
	}

	/**
	 * Saves only when a site is selected and checkData passes. It clears the site's Inpscsc,
	 * stores the combo's INPS office on the site (null clears it), and re-links the selected
	 * matricola when it is non-empty and valid. The list is refreshed afterwards.
	 */
	public void save() {
		Sedeimpresa sede = getComboBoxSedeImpresa().getSedeimpresa();
		if (sede != null) {
			String error = checkData();
			if (error != null) {
				Global.showWarning("Incongruenza durante il salvataggio della matricola Inps (cod. 1). Contattare l'assistenza tecnica.");
			} else {
				// Both the relationship and the plain field are cleared, so neither keeps a stale
				// value.
				sede.setToInpscsc(null);
				sede.setInpscsc(null);

				Sedeinps sedeInps = getComboBoxSedeInps().getSedeinps();
				// These site changes are not committed here. They are persisted only if
				// saveMatricola later reaches its commit.
				sede.setToSedeInps(sedeInps);

				ImpresaCodInpsLav matricola = getImpresaCodInpsLav();
				if (matricola != null) {
					String strMatricola = matricola.getMatricolainps();
					if (StringUtils.isNotEmpty(strMatricola)) {
						String error2 = ImpresaCodInpsLav.isMatricolaValid(strMatricola);
						if (error2 != null) {
							Global.showWarning("Matricola inps non valida." + Consts.NEW_LINE + error2);
						} else {
							saveMatricola(sede, sedeInps, strMatricola);
						}
					}
				}
				updateSede();
			}
		}
	}

	/**
	 * getOrCreate makes the company-level record for this company and number, and the site link
	 * for it, reusing any that already exist. Unlike addMatricolaInps, it does not add the link to
	 * the site's in-memory collection.
	 */
	public static void saveMatricola(Sedeimpresa sedeImpresa, Sedeinps sedeInps, String strMatricola) {
		// TableImpresaCodInpsLav
		Impresa impresa = sedeImpresa.getToImpresa();
		ImpresaCodInpsLav impresaCodInpsLav = null;
		if (impresa != null) {
			impresaCodInpsLav = ImpresaCodInpsLav.getOrCreate(impresa, strMatricola);
			if (sedeInps != null) {
				// The id is copied only for a non-null office, but the relationship below is
				// always set, so a null office still clears setToSedeInps.
				impresaCodInpsLav.setIdsedeinps(sedeInps.getIdsedeinps());
			}
			impresaCodInpsLav.setToSedeInps(sedeInps);
		}
		// TableSedeimpresaCodinpslav
		if (impresaCodInpsLav != null) {
			SedeimpresaCodinpslav sedeimpresaCodinpslav = SedeimpresaCodinpslav.getOrCreate(impresaCodInpsLav, sedeImpresa);
			sedeimpresaCodinpslav.setIdsedeimpresa(sedeImpresa.getIdsedeimpresa());
		}
		// One commit after both tables are touched, so the company record and its site link are
		// persisted together.
		CayennePoConnection.myCommit(0);
	}

	protected Sedeimpresa getSedeimpresa() {
		return getComboBoxSedeImpresa().getSedeimpresa();
	}

	/**
	 * Adds a matricola to the selected site. It runs the consistency check, prompts for the
	 * number, stops if nothing is entered, validates the number with both tables' rules, and then
	 * creates the records with the office currently selected in the combo.
	 */
	private void addMatr() {
		String error = checkData();
		if (error != null) {
			Global.showWarning("Incongruenza durante il salvataggio della matricola Inps (cod. 2). Contattare l'assistenza tecnica.");
		} else {
			Global.resetButtonsColor();
			String strMatricola = JOptionPane.showInputDialog(null, "Matricola Inps aziendale", "Matricola Inps aziendale", JOptionPane.QUESTION_MESSAGE);
			if (StringUtils.isEmpty(strMatricola)) {
				return;
			}
			Sedeimpresa sedeImpresa = getSedeimpresa();
			if (sedeImpresa != null) {
				// Both validators run, but only the first error is shown: the site-link rule takes
				// precedence over the company-level rule.
				String error1 = SedeimpresaCodinpslav.isMatricolaValid(strMatricola);
				String error2 = ImpresaCodInpsLav.isMatricolaValid(strMatricola);
				String msg = "Matricola inps non valida." + Consts.NEW_LINE;
				if (error1 != null) {
					Global.showWarning(msg + error1);
				} else {
					if (error2 != null) {
						Global.showWarning(msg + error2);
					} else {
						Impresa impresa = sedeImpresa.getToImpresa();
						Sedeinps sedeInps = this.getComboBoxSedeInps().getSedeinps();
						// The office comes from the combo as it is now, which may differ from the
						// office saved on the site.
						addMatricolaInps(impresa, sedeImpresa, sedeInps, strMatricola);
						updateSede();
					}
				}
			}
		}
	}

	/**
	 * Compares the total row counts of the two tables, across all companies, which expects exactly
	 * one site link per company record. Example: 5 links against 4 company records logs a warning
	 * and returns the message; callers then show a coded warning and stop.
	 */
	public static String checkData() {
		int countSICIL = SedeimpresaCodinpslav.count();
		int countICIL = ImpresaCodInpsLav.count();
		if (countSICIL == countICIL) {
			return null;
		}
		String errorStr = "Incongruenza nel numero di record tra SedeimpresaCodinpslav (" + countSICIL + ") e ImpresaCodInpsLav (" + countICIL + ").";
		LOGGER.log(Level.WARNING, errorStr);
		return errorStr;
	}

	/**
	 * Same as saveMatricola, but it also adds the link to the site's in-memory collection so it is
	 * visible before any reload.
	 */
	public static void addMatricolaInps(Impresa impresa, Sedeimpresa sede, Sedeinps sedeInps, String strMatricola) {
		// TableImpresaCodInpsLav
		ImpresaCodInpsLav impresaCodInpsLav = null;
		if (impresa != null) {
			impresaCodInpsLav = ImpresaCodInpsLav.getOrCreate(impresa, strMatricola);
			if (sedeInps != null) {
				impresaCodInpsLav.setIdsedeinps(sedeInps.getIdsedeinps());
			}
			impresaCodInpsLav.setToSedeInps(sedeInps);
		}
		// TableSedeimpresaCodinpslav
		if (impresaCodInpsLav != null) {
			SedeimpresaCodinpslav sedeimpresaCodinpslav = SedeimpresaCodinpslav.getOrCreate(impresaCodInpsLav, sede);
			sedeimpresaCodinpslav.setIdsedeimpresa(sede.getIdsedeimpresa());
			// Adds the link to the site's collection in memory, so the site sees it before any
			// reload.
			sede.addToSedeinpresaCodinpslavArray(sedeimpresaCodinpslav);
		}
		CayennePoConnection.myCommit(0);
	}

	/**
	 * Renames the selected matricola. It creates a new company record and site link, moves
	 * positions and workers from the old record to the new one, and commits. Only afterwards does
	 * it remove the old pair, and only when both old records can be deleted.
	 */
	private void editMatr() {
		String error = checkData();
		if (error != null) {
			Global.showWarning("Incongruenza durante il salvataggio della matricola Inps (cod. 3). Contattare l'assistenza tecnica.");
		} else {
			ImpresaCodInpsLav impresaCodInpsLav = getImpresaCodInpsLav();
			if (impresaCodInpsLav == null) {
				return;
			}
			String strMatricolaOld = impresaCodInpsLav.getMatricolainps();

			Sedeimpresa sede = getSedeimpresa();
			SedeimpresaCodinpslav sedeimpresaCodinpslav = SedeimpresaCodinpslav.get(impresaCodInpsLav, sede);
			// Without a link between the selected matricola and the current site, nothing happens.
			if (sedeimpresaCodinpslav != null && impresaCodInpsLav != null) {
				// Editing is allowed if either record can be deleted, but the old pair is removed
				// only when both can. Example: link deletable but company record in use means the
				// rename goes ahead and the old records stay.
				boolean bUpdate = (sedeimpresaCodinpslav.canDelete() || impresaCodInpsLav.canDelete());
				if (bUpdate) {
					Global.resetButtonsColor();
					String strMatricola = JOptionPane.showInputDialog(null, "Matricola Inps aziendale", "Matricola Inps aziendale", JOptionPane.QUESTION_MESSAGE);
					if (StringUtils.isEmpty(strMatricola)) {
						return;
					}
					String error2 = SedeimpresaCodinpslav.isMatricolaValid(strMatricola);
					if (error2 == null) {
						error2 = ImpresaCodInpsLav.isMatricolaValid(strMatricola);
					}
					if (error2 != null) {
						Global.showWarning("Matricola inps non valida." + Consts.NEW_LINE + error2);
					} else {
						String question = "Si vuole modificare la matricola " + strMatricolaOld + " in " + strMatricola + Consts.NEW_LINE + "Continuare ?";
						boolean b = it.galrodor.swing.beans.Global.showConfirm(question);
						if (b) {
							// 1. Aggiungere la nuova matricola
							Sedeimpresa sedeimpresa = getSedeimpresa();
							Impresa impresa = sedeimpresa.getToImpresa();
							if (Sedeimpresa.isValid(sedeimpresa) && Impresa.isValid(impresa)) {
								boolean exist1 = ImpresaCodInpsLav.exist(impresa, strMatricola);
								// A new company record is created only when this company does not
								// already have the new number; otherwise the else branch below
								// reports why.
								if (!exist1) {
									ImpresaCodInpsLav matricolaImpresaCodInpsLav = ImpresaCodInpsLav.create(impresa, strMatricola);
									Sedeinps sedeInps = getComboBoxSedeInps().getSedeinps();
									if (sedeInps != null) {
										matricolaImpresaCodInpsLav.setIdsedeinps(sedeInps.getIdsedeinps());
									}
									matricolaImpresaCodInpsLav.setToSedeInps(sedeInps);

									// References held by positions and workers are moved from the
									// old record to the new one before the old record can be
									// deleted.
									ImpresaCodInpsLav.updatePosizioniList(impresaCodInpsLav, matricolaImpresaCodInpsLav);
									ImpresaCodInpsLav.updateLavoratoreList(impresaCodInpsLav, matricolaImpresaCodInpsLav);

									boolean exist2 = SedeimpresaCodinpslav.exist(matricolaImpresaCodInpsLav, sede);
									if (!exist2) {
										SedeimpresaCodinpslav matricolaSedeimpresaCodinpslav = SedeimpresaCodinpslav._create(matricolaImpresaCodInpsLav);
										matricolaSedeimpresaCodinpslav.setIdsedeimpresa(sede.getIdsedeimpresa());

										// The first commit makes the new matricola and the moved
										// references permanent before any deletion is tried.
										CayennePoConnection.myCommit(0);

										// 2. Eliminare i record della vecchia matricola (in ordine di riferimenti -> prima le associazioni matricole - sede) e solo se non cè nessuno usa quella matricola nel passato.
										if (sedeimpresaCodinpslav.canDelete() && impresaCodInpsLav.canDelete()) {
											// The link is deleted before the company record
											// because the link refers to it.
											SedeimpresaCodinpslav.delete(sedeimpresaCodinpslav);
											ImpresaCodInpsLav.delete(impresaCodInpsLav);
											CayennePoConnection.myCommit(0);
										}

										updateSede();
									} else {
										// Discards the uncommitted new record and the moved
										// references when a link for the new number already exists
										// at this site.
										CayennePoConnection.getDataContext().rollbackChanges();
										Global.showWarning("Incongruenza nelle matricole presenti. Contattare l’assistenza.");
									}
								} else {
									// Tells apart a company record with no link to this site (an
									// inconsistency) from a number that is fully present already.
									ImpresaCodInpsLav matricolaImpresaCodInpsLav = ImpresaCodInpsLav.get(impresa, strMatricola);
									boolean exist2 = SedeimpresaCodinpslav.exist(matricolaImpresaCodInpsLav, sede);
									if (exist1 && !exist2) {
										Global.showWarning("Incongruenza nelle matricole presenti. Contattare l’assistenza.");
									} else {
										Global.showWarning("Matricola già presente");
									}
								}
							} else {
								Global.showWarning("Sede impresa non valida (cod. 1)");
							}
						}
					}
				} else {
					// Reached when neither the link nor the company record can be deleted.
					Global.showWarning("La matricola " + impresaCodInpsLav + " non può essere modificata in quanto è attualmente in uso." + Consts.NEW_LINE + "Se è errata, si consiglia prima di eliminarla e poi ricrearne una nuova.");
				}
			}
		}
	}

	/**
	 * Deletes the selected matricola, asking a second time when the company record is in use.
	 * Unlike add and edit, it does not call checkData.
	 */
	private void delMatr() {
		boolean bConfirmed = false;
		ImpresaCodInpsLav impresaCodInpsLav = getImpresaCodInpsLav();
		Sedeimpresa sedeImpresa = getSedeimpresa();
		if (impresaCodInpsLav != null && sedeImpresa != null) {
			String matricola = impresaCodInpsLav.getMatricolainps();
			bConfirmed = Global.showConfirm("Eliminare la matricola " + matricola + " ?");
			if (bConfirmed) {

				boolean canDelete = impresaCodInpsLav.canDelete();
				if (!canDelete) {
					String msg = "Si sconsiglia di eliminare la matricola " + matricola + " poichè è già stata associata ad alcuni lavoratori." + Consts.NEW_LINE + "Vuoi forzare la cancellazione ?";
					bConfirmed = Global.showConfirm(msg);
				}
				if (bConfirmed) {
					SedeimpresaCodinpslav sedeimpresaCodinpslav = SedeimpresaCodinpslav.get(impresaCodInpsLav, sedeImpresa);

					if (sedeimpresaCodinpslav != null) {
						try {
							// If deleting the link fails, the method returns before touching the
							// company record, so the company record is never removed without its
							// link.
							SedeimpresaCodinpslav.delete(sedeimpresaCodinpslav, 1);
						} catch (Exception e) {
							e.printStackTrace();
							Global.showWarning("Errore nella cancellazione della matricola (cod.1)");
							return;
						}
					}
					try {
						ImpresaCodInpsLav.delete(impresaCodInpsLav, 1);
					} catch (Exception e) {
						e.printStackTrace();
						Global.showWarning("Errore nella cancellazione della matricola (cod.2)");
						return;
					}
					Impresa impresa = sedeImpresa.getToImpresa();
					// Cleans up any remaining site links for the company after the delete, then
					// refreshes the panel.
					fixSyncBug(impresa);
					updateSede();
				}
			}
		}
	}

	/**
	 * Acts only when the company has no ImpresaCodInpsLav rows left. In that case every
	 * SedeimpresaCodinpslav row of the company is deleted. If any company record remains, nothing
	 * is touched.
	 */
	public static void fixSyncBug(Impresa impresa) {
		List<ImpresaCodInpsLav> list = ImpresaCodInpsLav.getList(impresa);
		if (ListUtils.isEmpty(list)) {
			// Possono esserci accoppiamenti sedeimpresa/matricolaimpresa orfani: si eliminano
			List<SedeimpresaCodinpslav> list2 = SedeimpresaCodinpslav.getListPerImpresa(impresa);
			if (ListUtils.isNotEmpty(list2)) {
				LOGGER.log(Level.WARNING, "Rilevata incongruenza. Procedo a eliminare " + list2.size() + " gli elementi dalla tabella SedeimpresaCodinpslav per " + impresa);
				for (SedeimpresaCodinpslav obj : list2) {
					SedeimpresaCodinpslav.delete(obj, 1);
				}
			}
		}
	}

}
