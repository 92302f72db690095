/*
 * Edits the apprentice percentage rows of the contract detail that the parent panel currently
 * exposes, using three lists placed side by side: levels, apprenticeship types, and the percentage
 * rows for the chosen pair. Selection cascades from left to right. Picking a level reloads the
 * types, picking a type reloads the rows, and picking a row copies its percentage and month range
 * into the edit fields. Save and delete act on the detail returned by the parent's
 * getContrattoDettaglio and commit. They then clear the fields and reload the rows. The parent
 * calls update whenever its detail changes, which reloads the level list and empties the rows.
 */
package it.galrodor.paghe.gui.contratti.importi;

import it.galrodor.paghe.logic.paghe.Contrattoapprendistato;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.Contrattodettagliolivello;
import it.galrodor.paghe.logic.paghe.InpsTipoapprendistato;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.buttons.UFlatButton;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelApprendistato extends MyPanelWithTitle {

	/**
	 * Owning tab container. Its getContrattoDettaglio is read on every level load, save and
	 * delete, so this panel keeps no detail of its own.
	 */
	private PanelContrattoImporti panelParent = null;
	private MyPanelBase myPanelBaseApprendistato = null;
	private MyPanelBase myPanelBasePercentuali = null;
	private MyToolBar jToolBar = null;
	private UFlatButton jButtonSave = null;
	private MyButtonRowDelete jButtonDelete = null;
	private MyListPanel jListPercentuali = null;
	private MyListPanel jListLivelli = null;
	private PercentFormattedTextField jTextFieldPercentuale = null;
	private IntegerFormattedTextField textFieldDal = null;
	private IntegerFormattedTextField textFieldAl = null;

	/**
	 * Only the outer layout is built here. No list is filled until update is called or a selection
	 * fires.
	 */
	public PanelApprendistato(PanelContrattoImporti panelParent) {
		super();
		this.panelParent = panelParent;

		setTitle("Gestione apprendistato professionalizzante");
		addPanel(getMyPanelBaseApprendistato());
	}

	/**
	 * Builds one grid row with levels in column 0, types in column 1, and the percentage list with
	 * its edit panel in column 2. All three anchor to the top, and columns 1 and 2 get a 40-pixel
	 * left inset that separates them from their neighbour.
	 */
	private MyPanelBase getMyPanelBaseApprendistato() {
		if (myPanelBaseApprendistato == null) {


			GridBagConstraints gbcPercentuali = new GridBagConstraints();
			gbcPercentuali.fill = GridBagConstraints.HORIZONTAL;
			gbcPercentuali.gridx = 2;
			gbcPercentuali.insets = new Insets(0, 40, 0, 0);
			gbcPercentuali.anchor = GridBagConstraints.NORTH;
			gbcPercentuali.gridy = 0;

			GridBagConstraints gbcLivelli = new GridBagConstraints();
			gbcLivelli.insets = new Insets(0, 0, 0, 5);
			gbcLivelli.gridx = 0;
			gbcLivelli.fill = GridBagConstraints.HORIZONTAL;
			gbcLivelli.anchor = GridBagConstraints.NORTH;
			gbcLivelli.ipadx = 40;
			gbcLivelli.gridy = 0;

			myPanelBaseApprendistato = new MyPanelBase();
			myPanelBaseApprendistato.setLayout(new GridBagLayout());
			myPanelBaseApprendistato.add(getJListLivelli(), gbcLivelli);

			GridBagConstraints gbcTipoApprendistato = new GridBagConstraints();
			gbcTipoApprendistato.anchor = GridBagConstraints.NORTH;
			gbcTipoApprendistato.insets = new Insets(0, 40, 0, 5);
			gbcTipoApprendistato.fill = GridBagConstraints.HORIZONTAL;
			gbcTipoApprendistato.gridx = 1;
			gbcTipoApprendistato.gridy = 0;
			myPanelBaseApprendistato.add(getJListTipoApprendistato(), gbcTipoApprendistato);
			
			myPanelBaseApprendistato.add(getJListPercentuali(), gbcPercentuali);
		}
		return myPanelBaseApprendistato;
	}

	/**
	 * The edit panel (toolbar and fields) is attached inside this list panel, so the row list and
	 * its editor share one cell of the outer grid. Its selection listener fills the fields from
	 * the chosen row.
	 */
	private MyListPanel getJListPercentuali() {
		if (jListPercentuali == null) {
			jListPercentuali = new MyListPanel();
			jListPercentuali.setTitle("Percentuali attuali e programmate");
			jListPercentuali.getJList().getJList().addListSelectionListener(new PanelApprendistato.MyListSelectionListenerPercentuali());
			jListPercentuali.addPanel(getMyPanelBasePercentuali());
		}
		return jListPercentuali;
	}
	
	/**
	 * Selecting a level triggers a reload of the type list through MyListSelectionListenerLivelli.
	 */
	private MyListPanel getJListLivelli() {
		if (jListLivelli == null) {
			jListLivelli = new MyListPanel();
			jListLivelli.setTitle("Livelli / Aree");
			jListLivelli.getJList().getJList().addListSelectionListener(new PanelApprendistato.MyListSelectionListenerLivelli());
			jListLivelli.setSize(200, 200);
		}
		return jListLivelli;
	}
	
	/**
	 * Resets the panel for a newly chosen contract detail: fields emptied, levels reloaded, rows
	 * emptied and buttons re-evaluated. The type list is not touched here; it is refilled once a
	 * level is selected.
	 */
	public void update() {
		clearFields();
		loadLivelliList();
		getJListPercentuali().clear(); // Svuoto la percentuali in attesa che l'utente selezioni il tipo apprendistato
		updateButtons();
	}
	
	/**
	 * Shared tail of save and delete. It empties the fields and recomputes the button states. It
	 * then reloads the rows for the still-selected level and type, so the list reflects the change
	 * just made.
	 */
	public void aftersaved() {
		clearFields();
		updateButtons();
		loadPercentualiList();
	}

	/**
	 * The list is cleared first, so it stays empty if the detail is null or has no livelli.
	 */
	private void loadLivelliList() {
		getJListLivelli().clear();
		Contrattodettaglio dettaglio = panelParent.getContrattoDettaglio();
		if (dettaglio != null) {
			List<Contrattodettagliolivello> livelli = Contrattodettagliolivello.getAll(dettaglio);
			if (ListUtils.isNotEmpty(livelli)) {
				getJListLivelli().loadData(livelli);
			}
		}

	}

	/**
	 * Runs only while Global.framepadre is set; otherwise the list keeps its current contents. The
	 * types come from InpsTipoapprendistato.getAll with no argument, so every level shows the same
	 * type list; the level selection only decides when it is reloaded. An empty result leaves the
	 * list cleared.
	 */
	private void loadTipoApprendistatoList() {
		if (Global.framepadre != null) {
			getJListTipoApprendistato().clear();
			List<InpsTipoapprendistato> list = InpsTipoapprendistato.getAll();
			if (ListUtils.isNotEmpty(list)) {
				getJListTipoApprendistato().loadData(list);
			}
		}
	}

	/**
	 * Queries the rows matching the currently selected level and type. Either may be null when
	 * nothing is selected, and is passed as such to Contrattoapprendistato.getAll. Like the type
	 * list, this does nothing while Global.framepadre is unset.
	 */
	private void loadPercentualiList() {
		if (Global.framepadre != null) {
			getJListPercentuali().clear();
			List<Contrattoapprendistato> list = Contrattoapprendistato.getAll(getSelectedLivello(), getSelectedTipoApprendistato());
			if (ListUtils.isNotEmpty(list)) {
				getJListPercentuali().loadData(list);
			}
		}
	}

	/**
	 * Holds save, then delete, in that order. The toolbar sits across the top row of the edit
	 * panel.
	 */
	private MyToolBar getJToolBar() {
		if (jToolBar == null) {
			jToolBar = new MyToolBar();
			jToolBar.addButton(getJButtonSave());
			jToolBar.addButton(getJButtonDelete());
		}
		return jToolBar;
	}

	private PercentFormattedTextField getJTextFieldPercentuale() {
		if (jTextFieldPercentuale == null) {
			jTextFieldPercentuale = new PercentFormattedTextField(100);
		}
		return jTextFieldPercentuale;
	}

	/**
	 * One button both creates and updates; save decides which by whether a row is selected in the
	 * percentage list.
	 */
	private UFlatButton getJButtonSave() {
		if (jButtonSave == null) {
			jButtonSave = new UFlatButton("Modifica / Aggiungi"); //$NON-NLS-1$
			jButtonSave.setStandardIcon("row_save");
			jButtonSave.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					save();
				}
			});
		}
		return jButtonSave;
	}

	/**
	 * Does nothing unless a detail exists and its checkEditable returns true. Checks run in a
	 * fixed order and stop at the first failure with a warning: level, percentage, start month,
	 * end month, then start not after end. For example, start 7 and end 6 is rejected, while 6 and
	 * 6 is accepted as a one-month range.
	 */
	protected void save() {
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		if (dett != null && dett.checkEditable()) {
			Contrattodettagliolivello livello = getSelectedLivello();
			BigDecimal percentuale = getJTextFieldPercentuale().getBigDecimal();
			Short meseDa = getTextFieldDal().getShort();
			Short meseA = getTextFieldAl().getShort();
			if (livello == null) {
				it.galrodor.paghe.legacy.Global.showWarning("Selezionare il livello");
			} else if (percentuale == null) {
				it.galrodor.paghe.legacy.Global.showWarning("Inserire la percentuale");
			} else if (meseDa == null) {
				it.galrodor.paghe.legacy.Global.showWarning("Inserire il mese di inizio validità");
			} else if (meseA == null) {
				it.galrodor.paghe.legacy.Global.showWarning("Inserire il mese di fine validità");
			} else if (meseDa > meseA) {
				it.galrodor.paghe.legacy.Global.showWarning("I mesi inizio e/o fine validità non sono corretti");
			} else {
				// With a row selected, that row is edited in place. Otherwise a new row is created
				// for the selected level and type, seeded with the start month.
				Contrattoapprendistato appr = getSelectedApprendistato();
				if (appr == null) {
					appr = Contrattoapprendistato.create(livello, getSelectedTipoApprendistato(), meseDa);
				}
				// Set after create as well, so a new row and an edited row end up holding the same
				// three values from the fields.
				appr.setPercentuale(percentuale);
				appr.setMeseda(meseDa);
				appr.setMesea(meseA);
				// The commit happens before aftersaved, which reloads the row list from
				// Contrattoapprendistato.getAll.
				CayennePoConnection.myCommit(0);
				aftersaved();
			}
		}
	}

	class MyListSelectionListenerLivelli implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent evt) {
			// Ignores the intermediate events Swing sends while a selection is still changing and
			// reacts only to the settled selection; the other two listeners follow the same rule.
			if (evt.getValueIsAdjusting() == false) {
				loadTipoApprendistatoList();
			}
		}
	}
	
	class MyListSelectionListenerTipoAppr implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent evt) {
			if (evt.getValueIsAdjusting() == false) {
				// Rows depend on both level and type, so loadPercentualiList reads the level
				// selection again here along with the new type.
				loadPercentualiList();
				updateButtons();
			}
		}
	}
	
	class MyListSelectionListenerPercentuali implements ListSelectionListener {
		@Override
		public void valueChanged(ListSelectionEvent evt) {
			if (evt.getValueIsAdjusting() == false) {
				// Copies the chosen row into the fields, then lets updateButtons enable delete now
				// that a row is selected.
				updateFields();
				updateButtons();
			}
		}
	}

	/**
	 * When no row is selected, the fields are left as they are rather than emptied. Callers that
	 * need empty fields call clearFields first, as update and aftersaved do.
	 */
	public void updateFields() {
		BigDecimal perc = null;
		Short meseDa = null;
		Short meseA = null;
		Contrattoapprendistato appr = getSelectedApprendistato();
		if (appr != null) {
			perc = appr.getPercentuale();
			meseDa = appr.getMeseda();
			meseA = appr.getMesea();

			getJTextFieldPercentuale().setBigDecimal(perc);
			getTextFieldDal().setShort(meseDa);
			getTextFieldAl().setShort(meseA);
		}
	}

	/**
	 * Returns null when the level list has no selection (index -1). The type and row getters below
	 * follow the same pattern.
	 */
	private Contrattodettagliolivello getSelectedLivello() {
		Contrattodettagliolivello lv = null;
		if (getJListLivelli().getJList().getSelectedIndex() > -1) {
			lv = (Contrattodettagliolivello) getJListLivelli().getJList().getSelectedDataObject();
		}
		return lv;
	}

	private InpsTipoapprendistato getSelectedTipoApprendistato() {
		InpsTipoapprendistato tipo = null;
		if (getJListTipoApprendistato().getJList().getSelectedIndex() > -1) {
			tipo = (InpsTipoapprendistato) getJListTipoApprendistato().getJList().getSelectedDataObject();
		}
		return tipo;
	}

	private Contrattoapprendistato getSelectedApprendistato() {
		Contrattoapprendistato appr = null;
		if (getJListPercentuali().getJList().getSelectedIndex() > -1) {
			appr = (Contrattoapprendistato) getJListPercentuali().getJList().getSelectedDataObject();
		}
		return appr;
	}

	/**
	 * Save and the three fields depend only on a level being selected, so a new row can be typed
	 * as soon as a level is picked. Delete depends only on a row being selected in the percentage
	 * list.
	 */
	protected void updateButtons() {
		boolean b1 = false;
		boolean b2 = false;
		b1 = getJListLivelli().getJList().getSelectedIndex() > -1;
		b2 = getJListPercentuali().getJList().getSelectedIndex() > -1;
		getJButtonSave().setEnabled(b1);
		getJButtonDelete().setEnabled(b2);
		getJTextFieldPercentuale().setEnabled(b1);
		getTextFieldDal().setEnabled(b1);
		getTextFieldAl().setEnabled(b1);
	}

	public void clearFields() {
		getJTextFieldPercentuale().clear();
		getTextFieldDal().clear();
		getTextFieldAl().clear();
	}

	private IntegerFormattedTextField getTextFieldDal() {
		if (textFieldDal == null) {
			textFieldDal = new IntegerFormattedTextField();
		}
		return textFieldDal;
	}

	private IntegerFormattedTextField getTextFieldAl() {
		if (textFieldAl == null) {
			textFieldAl = new IntegerFormattedTextField();
		}
		return textFieldAl;
	}

	private MyButtonRowDelete getJButtonDelete() {
		if (jButtonDelete == null) {
			jButtonDelete = new MyButtonRowDelete();
			jButtonDelete.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					delete();
				}
			});
		}
		return jButtonDelete;
	}

	/**
	 * Uses the same editability guard as save. The selected row is passed to
	 * Contrattoapprendistato.delete as is; updateButtons enables the delete button only while a
	 * row is selected.
	 */
	protected void delete() {
		Contrattodettaglio dett = panelParent.getContrattoDettaglio();
		if (dett != null && dett.checkEditable()) {
			Contrattoapprendistato.delete(getSelectedApprendistato());
			afterDeleted();
		}
	}

	/**
	 * Deletion needs the same refresh as saving, so it reuses aftersaved.
	 */
	private void afterDeleted() {
		aftersaved();
	}

	protected void add() {

	}

	/**
	 * The toolbar spans row 0. Labels sit in column 0 and fields in column 1 on rows 1 to 3, for
	 * percentage, start month and end month. The percentage constraints leave gridx unset, so
	 * GridBagLayout places that label and field one after the other in row 1.
	 */
	private MyPanelBase getMyPanelBasePercentuali() {
		if (myPanelBasePercentuali == null) {
			GridBagConstraints gbcPercentualeLabel = new GridBagConstraints();
			gbcPercentualeLabel.anchor = GridBagConstraints.WEST;
			gbcPercentualeLabel.gridy = 1;
			gbcPercentualeLabel.insets = new Insets(5, 0, 5, 10);

			GridBagConstraints gbcPercentualeField = new GridBagConstraints();
			gbcPercentualeField.fill = GridBagConstraints.HORIZONTAL;
			gbcPercentualeField.insets = new Insets(5, 0, 5, 0);
			gbcPercentualeField.anchor = GridBagConstraints.WEST;
			gbcPercentualeField.gridy = 1;
			gbcPercentualeField.weightx = 0.0;

			GridBagConstraints gbcToolBar = new GridBagConstraints();
			gbcToolBar.fill = GridBagConstraints.NONE;
			gbcToolBar.gridx = 0;
			gbcToolBar.gridy = 0;
			gbcToolBar.insets = new Insets(5, 0, 5, 0);
			gbcToolBar.gridwidth = 4;
			gbcToolBar.anchor = GridBagConstraints.WEST;
			gbcToolBar.weightx = 0.0;

			MyLabel labelPercentuale = new MyLabel();
			labelPercentuale.setText("Percentuale ");
			myPanelBasePercentuali = new MyPanelBase();
			myPanelBasePercentuali.setLayout(new GridBagLayout());
			myPanelBasePercentuali.setBorderTitle("Percentuali");
			myPanelBasePercentuali.add(getJToolBar(), gbcToolBar);
			myPanelBasePercentuali.add(labelPercentuale, gbcPercentualeLabel);
			myPanelBasePercentuali.add(getJTextFieldPercentuale(), gbcPercentualeField);

			GridBagConstraints gbcMeseDaLabel = new GridBagConstraints();
			gbcMeseDaLabel.insets = new Insets(5, 0, 5, 10);
			gbcMeseDaLabel.gridx = 0;
			gbcMeseDaLabel.gridy = 2;
			gbcMeseDaLabel.anchor = GridBagConstraints.WEST;

			MyLabel labelMeseDa = new MyLabel();
			labelMeseDa.setText("Mese da");
			myPanelBasePercentuali.add(labelMeseDa, gbcMeseDaLabel);

			GridBagConstraints gbcMeseDaField = new GridBagConstraints();
			gbcMeseDaField.insets = new Insets(5, 0, 5, 0);
			gbcMeseDaField.gridx = 1;
			gbcMeseDaField.gridy = 2;
			gbcMeseDaField.anchor = GridBagConstraints.WEST;
			myPanelBasePercentuali.add(getTextFieldDal(), gbcMeseDaField);

			GridBagConstraints gbcMeseALabel = new GridBagConstraints();
			gbcMeseALabel.insets = new Insets(5, 0, 5, 10);
			gbcMeseALabel.gridx = 0;
			gbcMeseALabel.gridy = 3;
			gbcMeseALabel.anchor = GridBagConstraints.WEST;

			MyLabel labelMeseA = new MyLabel();
			labelMeseA.setText("Mese a");
			myPanelBasePercentuali.add(labelMeseA, gbcMeseALabel);

			GridBagConstraints gbcMeseAField = new GridBagConstraints();
			gbcMeseAField.insets = new Insets(5, 0, 5, 0);
			gbcMeseAField.gridx = 1;
			gbcMeseAField.gridy = 3;
			gbcMeseAField.anchor = GridBagConstraints.WEST;
			myPanelBasePercentuali.add(getTextFieldAl(), gbcMeseAField);
		}
		return myPanelBasePercentuali;
	}

	private MyListPanel jListTipoApprendistato;
	
	/**
	 * Selecting a type reloads the rows and the button states through
	 * MyListSelectionListenerTipoAppr.
	 */
	private MyListPanel getJListTipoApprendistato() {
		if (jListTipoApprendistato == null) {
			jListTipoApprendistato = new MyListPanel();
			jListTipoApprendistato.setTitle("Tipo apprendistato");
			jListTipoApprendistato.getJList().getJList().addListSelectionListener(new PanelApprendistato.MyListSelectionListenerTipoAppr());
			jListTipoApprendistato.setSize(200, 200);
		}
		return jListTipoApprendistato;
	}
}
