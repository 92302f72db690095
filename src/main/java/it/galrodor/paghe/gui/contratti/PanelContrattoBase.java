/*
 * Builds an abstract titled panel whose top box chains three selectors: settore, then contratto,
 * then dettaglio, with concrete subclasses supplying the centre area and reacting to dettaglio
 * changes. The combo listeners cascade downward: a new settore reloads the contratti for it and
 * resets the dettagli, and a new contratto reloads its dettagli. Every component is created lazily
 * by its getter. The constructor builds panelMain, panelTop and the selector box, so all three
 * combos and their listeners exist from the start. All three combos are created disabled, and
 * outside callers push a selection in through setDettaglio or updateFieldsTop.
 */
package it.galrodor.paghe.gui.contratti;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Contrattodettaglio;
import it.galrodor.paghe.logic.paghe.InpsContratto;
import it.galrodor.paghe.logic.paghe.InpsSettore;
import it.galrodor.swing.components.comboboxes.ComboBoxContrattodettaglio;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsContratto;
import it.galrodor.swing.components.comboboxes.ComboBoxInpsSettore;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public abstract class PanelContrattoBase extends MyPanelWithTitle {
	private MyPanelBase panelMain = null;
	private MyPanelBase panelTop = null;
	private MyPanelBase panelCenter = null;
	private ComboBoxInpsSettore comboBoxSettore = null;
	private ComboBoxInpsContratto comboBoxContratto = null;
	private ComboBoxContrattodettaglio comboBoxDettaglio = null;
	/**
	 * Left to the default null, like the other fields, and built on first call to getPanelCcnl.
	 */
	private MyPanelBase panelCcnl;

	public PanelContrattoBase() {
		// Building panelMain also creates the selector box and every combo, and setPanelCenter
		// later adds to panelMain directly, so it relies on this call having run.
		this.addPanel(getPanelMain());
	}

	private MyPanelBase getPanelMain() {
		if (this.panelMain == null) {
			this.panelMain = new MyPanelBase();
			this.panelMain.setLayout(new BorderLayout());
			this.panelMain.add(getPanelTop(), BorderLayout.NORTH);
		}
		return this.panelMain;
	}

	private MyPanelBase getPanelTop() {
		if (this.panelTop == null) {
			this.panelTop = new MyPanelBase();
			this.panelTop.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelCcnl = new GridBagConstraints();
			// The selector box sits alone in cell 0,0 with a 10 px margin on every side.
			gbc_panelCcnl.insets = new Insets(10, 10, 10, 10);
			gbc_panelCcnl.fill = GridBagConstraints.BOTH;
			gbc_panelCcnl.gridx = 0;
			gbc_panelCcnl.gridy = 0;
			this.panelTop.add(this.getPanelCcnl(), gbc_panelCcnl);
		}
		return this.panelTop;
	}

	private ComboBoxInpsSettore getComboBoxSettore() {
		if (this.comboBoxSettore == null) {
			this.comboBoxSettore = new ComboBoxInpsSettore();
			// Disabled, so the user cannot change the settore here; it is set by setDettaglio or
			// updateFieldsTop.
			this.comboBoxSettore.setEnabled(false);
			this.comboBoxSettore.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A new settore swaps in its contratti and clears the dettagli, so no
					// dettaglio of the previous contratto stays on screen.
					getComboBoxContratto().load(InpsContratto.getAll(getComboBoxSettore().getInpsSettore()));
					getComboBoxDettaglio().reset();
				}
			});
		}
		return this.comboBoxSettore;
	}

	private ComboBoxInpsContratto getComboBoxContratto() {
		if (this.comboBoxContratto == null) {
			this.comboBoxContratto = new ComboBoxInpsContratto();
			this.comboBoxContratto.setEnabled(false);
			this.comboBoxContratto.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Delegates to a protected method, so subclasses can change how a contratto
					// change reloads the dettagli.
					onContrattoChange();
				}
			});
		}
		return this.comboBoxContratto;
	}

	protected void onContrattoChange() {
		// If no contratto is selected, dettList stays null and is handed to load as is.
		List<Contrattodettaglio> dettList = null;
		InpsContratto contratto = getComboBoxContratto().getInpsContratto();
		if (contratto != null) {
			dettList = contratto.getContrattodettaglioArrayNoCache(); // TODO: si potrebbe fare il caching?
		}
		this.getComboBoxDettaglio().load(dettList);
	}

	public ComboBoxContrattodettaglio getComboBoxDettaglio() {
		if (this.comboBoxDettaglio == null) {
			this.comboBoxDettaglio = new ComboBoxContrattodettaglio();
			this.comboBoxDettaglio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each dettaglio selection event goes to the subclass hook.
					onChangeDettaglio();
				}
			});
			this.comboBoxDettaglio.setEnabled(false);
		}
		return this.comboBoxDettaglio;
	}

	/**
	 * Clears all three combos, then derives the contratto from the dettaglio and the settore as
	 * that contratto's first settore. It sets the combos from the top down. With a null dettaglio,
	 * all three get null and the hook still runs.
	 */
	public void setDettaglio(Contrattodettaglio dettaglio) {
		
		this.clearFields();
		
		InpsSettore settore = null;
		InpsContratto contratto = null;
		if (dettaglio != null) {
			contratto = dettaglio.getToInpsContratto();
			if (contratto != null) {
				settore = contratto.getFirstContrattoSettore();
			}
		}
		// If setting a combo fires its listener, the top-down order makes each lower combo reload
		// before it receives its own value.
		this.getComboBoxSettore().setInpsSettore(settore);
		this.getComboBoxContratto().setInpsContratto(contratto);
		this.getComboBoxDettaglio().setContrattodettaglio(dettaglio);
		// Called explicitly so the subclass refreshes even if the setters fire no event.
		this.onChangeDettaglio();
	}

	private void clearFields() {
		// Resets in the same top-down order as the cascade.
		this.getComboBoxSettore().reset();
        this.getComboBoxContratto().reset();
        this.getComboBoxDettaglio().reset();
	}

	public abstract void onChangeDettaglio();

	public InpsSettore getInpsSettore() {
		return this.getComboBoxSettore().getInpsSettore();
	}

	public InpsContratto getInpsContratto() {
		return this.getComboBoxContratto().getInpsContratto();
	}

	public Contrattodettaglio getContrattoDettaglio() {
		return this.getComboBoxDettaglio().getContrattodettaglio();
	}

	public void updateFieldsTop() {
		// Reads the dettaglio selected in the contract list panel; with none selected, nothing
		// changes.
		Contrattodettaglio dett = Global.panelsManager.getJPanelContratti2().getDettaglioSelezionato();
		if (dett != null) {
			InpsContratto contratto = dett.getToInpsContratto();
			// The contratto is used without a null check, so any dettaglio passed in here must
			// have an InpsContratto.
			InpsSettore settore = contratto.getFirstContrattoSettore();
			this.updateFieldsTop(settore, contratto);
			// The selection is set only after the two-argument overload has reloaded the dettaglio
			// list for this contratto.
			this.getComboBoxDettaglio().setContrattodettaglio(dett);
			this.onChangeDettaglio();
		}
	}

	/**
	 * Clears the combos, sets settore and contratto, then loads that contratto's dettagli through
	 * onContrattoChange. It selects no dettaglio and does not call onChangeDettaglio.
	 */
	public void updateFieldsTop(InpsSettore settore, InpsContratto contratto) {
		this.clearFields();
		this.getComboBoxSettore().setInpsSettore(settore);
		this.getComboBoxContratto().setInpsContratto(contratto);
		this.onContrattoChange();
	}

	/**
	 * Places the given panel in the CENTER slot of panelMain, which the constructor has already
	 * built.
	 */
	public void setPanelCenter(MyPanelBase panelCenter) {
		this.panelCenter = panelCenter;
		panelMain.add(this.panelCenter, BorderLayout.CENTER);
	}

	public abstract MyPanelBase getPanelCenter();

	private MyPanelBase getPanelCcnl() {
		if (this.panelCcnl == null) {
			this.panelCcnl = new MyPanelBase();
			// The box lays out one row of label and combo pairs, with settore in columns 0–1,
			// contratto in 2–3 and dettaglio in 4–5, each anchored west with 10 px margins.
			panelCcnl.setBorderTitle("Ccnl selezionato");
			panelCcnl.setLayout(new GridBagLayout());
			MyLabel labelSettore = new MyLabel("Settore");
			GridBagConstraints gbc_labelSettore = new GridBagConstraints();
			gbc_labelSettore.anchor = GridBagConstraints.WEST;
			gbc_labelSettore.insets = new Insets(10, 10, 10, 10);
			gbc_labelSettore.gridx = 0;
			gbc_labelSettore.gridy = 0;
			panelCcnl.add(labelSettore, gbc_labelSettore);
			GridBagConstraints gbc_comboBoxSettore = new GridBagConstraints();
			gbc_comboBoxSettore.anchor = GridBagConstraints.WEST;
			gbc_comboBoxSettore.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxSettore.gridx = 1;
			gbc_comboBoxSettore.gridy = 0;
			panelCcnl.add(this.getComboBoxSettore(), gbc_comboBoxSettore);
			MyLabel labelContratto = new MyLabel("Contratto");
			GridBagConstraints gbc_labelContratto = new GridBagConstraints();
			gbc_labelContratto.anchor = GridBagConstraints.WEST;
			gbc_labelContratto.insets = new Insets(10, 10, 10, 10);
			gbc_labelContratto.gridx = 2;
			gbc_labelContratto.gridy = 0;
			panelCcnl.add(labelContratto, gbc_labelContratto);
			GridBagConstraints gbc_comboBoxContratto = new GridBagConstraints();
			gbc_comboBoxContratto.anchor = GridBagConstraints.WEST;
			gbc_comboBoxContratto.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxContratto.gridx = 3;
			gbc_comboBoxContratto.gridy = 0;
			panelCcnl.add(this.getComboBoxContratto(), gbc_comboBoxContratto);
			MyLabel labelDettaglio = new MyLabel("Dettaglio");
			GridBagConstraints gbc_labelDettaglio = new GridBagConstraints();
			gbc_labelDettaglio.anchor = GridBagConstraints.WEST;
			gbc_labelDettaglio.insets = new Insets(10, 10, 10, 10);
			gbc_labelDettaglio.gridx = 4;
			gbc_labelDettaglio.gridy = 0;
			panelCcnl.add(labelDettaglio, gbc_labelDettaglio);
			GridBagConstraints gbc_comboBoxDettaglio = new GridBagConstraints();
			gbc_comboBoxDettaglio.insets = new Insets(10, 10, 10, 10);
			gbc_comboBoxDettaglio.anchor = GridBagConstraints.WEST;
			gbc_comboBoxDettaglio.gridx = 5;
			gbc_comboBoxDettaglio.gridy = 0;
			panelCcnl.add(this.getComboBoxDettaglio(), gbc_comboBoxDettaglio);
		}
		return this.panelCcnl;
	}

}
