/*
 * Shows the weeks of the session's pay record that have INPS-covered events and, for a chosen
 * week, its events plus contract figures. update() empties both lists and the contract fields,
 * reloads the weeks from the session's Datoretributivo, and fills weekly hours and the daily
 * divisor from the position's contract coefficient. Picking a week stores it in
 * settimanaselezionata and reloads the event list for that week. Picking an event stores it in
 * settimanaeventoselezionato and refills the day, hour and week-count fields. Each child panel and
 * field is built lazily on its first getter call and reused afterwards.
 */
package it.galrodor.paghe.gui.subordinato.assenze;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Contrattocoefficiente;
import it.galrodor.paghe.logic.paghe.Datoretributivo;
import it.galrodor.paghe.logic.paghe.InpsEvento;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Settimana;
import it.galrodor.paghe.logic.paghe.SettimanaEvento;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.MyListPanel;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.cayenne.DataObject;

public class PanelRiepEventi extends MyPanelWithTitle {
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelDettSettimana = null;
	private MyPanelBase panelDettEvento = null;
	private MyListPanel panelListSettimane = null;
	private MyListPanel panelListEventi = null;
	/**
	 * Only overwritten when a non-empty week selection arrives, so it keeps the last chosen week
	 * after update() clears the list.
	 */
	public Settimana settimanaselezionata = null;
	/**
	 * Set to null when the event list reports an empty selection; updateInfoEvento reads it
	 * through getSettEventoSel.
	 */
	public SettimanaEvento settimanaeventoselezionato = null;
	private DecimalFormattedTextField textFieldSettEvento = null;
	private DecimalFormattedTextField textFieldOreSettContr = null;
	private DecimalFormattedTextField textFieldCoeffGg = null;
	private DecimalFormattedTextField textFieldGiorniEvento = null;
	private DecimalFormattedTextField textFieldOreEvento = null;

	public PanelRiepEventi() {
		setTitle("Riepilogo eventi con copertura Inps");
		// Building the center panel here creates every child list and text field through their
		// lazy getters, so later getter calls return these same instances.
		this.addPanel(getPanelCenter());

	}

	private MyPanelBase getPanelCenter() {
		// Builds a two-by-two grid. Row 0 holds the weeks list in column 0 and the events list in
		// column 1. Row 1 holds the week details under the weeks and the event details under the
		// events. The order of the add calls does not matter, because each child carries its own
		// gridx and gridy.
		if (panelCenter == null) {

			GridBagConstraints gbc_panelDettEvento = new GridBagConstraints();
			gbc_panelDettEvento.anchor = GridBagConstraints.WEST;
			gbc_panelDettEvento.gridx = 1;
			gbc_panelDettEvento.insets = new Insets(5, 10, 10, 10);
			gbc_panelDettEvento.gridy = 1;

			GridBagConstraints gbc_panelListSettimane = new GridBagConstraints();
			gbc_panelListSettimane.insets = new Insets(10, 10, 5, 10);
			gbc_panelListSettimane.gridwidth = 1;
			gbc_panelListSettimane.gridx = 0;
			gbc_panelListSettimane.gridy = 0;
			gbc_panelListSettimane.fill = GridBagConstraints.HORIZONTAL;

			GridBagConstraints gbc_panelListEventi = new GridBagConstraints();
			gbc_panelListEventi.gridwidth = 1;
			gbc_panelListEventi.gridx = 1;
			gbc_panelListEventi.gridy = 0;
			gbc_panelListEventi.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelListEventi.insets = new Insets(10, 10, 5, 10);

			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			panelCenter.add(getPanelListEventi(), gbc_panelListEventi);
			panelCenter.add(getPanelListSettimane(), gbc_panelListSettimane);
			GridBagConstraints gbc_panelDettSettimana = new GridBagConstraints();
			gbc_panelDettSettimana.anchor = GridBagConstraints.WEST;
			gbc_panelDettSettimana.insets = new Insets(5, 10, 10, 10);
			gbc_panelDettSettimana.gridx = 0;
			gbc_panelDettSettimana.gridy = 1;
			panelCenter.add(getPanelDettSettimana(), gbc_panelDettSettimana);
			panelCenter.add(getPanelDettEvento(), gbc_panelDettEvento);
		}
		return panelCenter;
	}

	private MyListPanel getPanelListSettimane() {
		if (panelListSettimane == null) {
			panelListSettimane = new MyListPanel();
			panelListSettimane.setTitle("Settimane interessate");
			// The listener goes on the inner Swing JList, two getJList calls down, because that
			// list fires the ListSelectionEvents whose source the listener casts back to JList.
			panelListSettimane.getJList().getJList().addListSelectionListener(new MyListSelectionListenerSettimana());
		}
		return panelListSettimane;
	}

	private MyListPanel getPanelListEventi() {
		if (panelListEventi == null) {
			panelListEventi = new MyListPanel();
			panelListEventi.setTitle("Eventi intercorsi nella settimana");
			panelListEventi.getJList().getJList().addListSelectionListener(new MyListSelectionListenerEventi());
		}
		return panelListEventi;
	}

	protected void updateGui(InpsEvento evento) {

		// The disables here are repeated inside updateGui(int). Because updateGui(2) runs last,
		// the final state has the hour fields and the week-count field enabled and the day and
		// coefficient fields disabled.
		final boolean ON = true;
		getTextFieldOreEvento().setEnabled(!ON);
		getTextFieldGiorniEvento().setEnabled(!ON);
		getTextFieldCoeffGg().setEnabled(!ON);
		getTextFieldOreSettContr().setEnabled(!ON);
		getTextFieldSettEvento().setEnabled(!ON);
		updateGui(1);
		updateGui(2);
	}

	// option 1 enables the day/coefficient fields, option 2 the hour fields
	private void updateGui(int option) {
		// Every call first disables the four option fields, so fields enabled by an earlier option
		// do not stay on. The week-count field is enabled in every case, so any value other than 1
		// or 2 leaves only that field enabled.
		final boolean ON = true;
		getTextFieldOreEvento().setEnabled(!ON);
		getTextFieldOreSettContr().setEnabled(!ON);
		getTextFieldGiorniEvento().setEnabled(!ON);
		getTextFieldCoeffGg().setEnabled(!ON);
		if (option == 2) {
			getTextFieldOreEvento().setEnabled(ON);
			getTextFieldOreSettContr().setEnabled(ON);
		}
		if (option == 1) {
			getTextFieldGiorniEvento().setEnabled(ON);
			getTextFieldCoeffGg().setEnabled(ON);
		}
		getTextFieldSettEvento().setEnabled(ON);
	}

	public void update() {
		// Contract fields are filled only when the session holds a Datoretributivo and a
		// Posizionesubordinato with a contract coefficient; otherwise they stay empty from
		// clearFields2.
		Datoretributivo datoRetrib = getDatoRetributivo();
		// Runs before the null check, so with no pay record in session both lists and the contract
		// fields end up empty. The event detail fields are not touched here.
		clearFields2();
		if (datoRetrib != null) {
			loadSettInteressate(getPanelListSettimane(), datoRetrib);
			if (getPosizioneSub() != null) {
				Contrattocoefficiente coeff = getPosizioneSub().getToContrattocoefficiente();
				if (coeff != null) {
					getTextFieldCoeffGg().setBigDecimal(coeff.getGiornaliero());
					getTextFieldOreSettContr().setBigDecimal(coeff.getOresettimana());
				}
			}
		}
	}

	private Datoretributivo getDatoRetributivo() {
		return Global.session.getDatoretributivo();
	}

	private void loadSettInteressate(MyListPanel listVoci, Datoretributivo datoretrib) {
		// Replaces the list content with the weeks that Settimana computes for this pay record.
		listVoci.getJList().load(Settimana.getSettimaneInteressate(datoretrib));
	}

	class MyListSelectionListenerSettimana implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent evt) {
			boolean isAdjusting = evt.getValueIsAdjusting();
			// Skips the intermediate events fired while the selection is still changing, so the
			// events list is reloaded once per final choice.
			if (!isAdjusting) {
				final JList list = (JList) evt.getSource();
				final Object[] selected = list.getSelectedValues();
				// Only the first selected week is used. An empty selection leaves
				// settimanaselezionata and the events list unchanged.
				if (selected != null && selected.length > 0) {
					DataObject selectedDataObj = (DataObject) selected[0];
					if (selectedDataObj != null) {
						settimanaselezionata = (Settimana) selectedDataObj;
						loadEventi(settimanaselezionata);
					}
				}
			}
		}
	}

	class MyListSelectionListenerEventi implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent evt) {
			boolean isAdjusting = evt.getValueIsAdjusting();
			if (!isAdjusting) {
				final JList list = (JList) evt.getSource();
				final Object[] selected = list.getSelectedValues();
				if (selected != null && selected.length > 0) {
					DataObject selectedDataObj = null;

					selectedDataObj = (DataObject) selected[0];
					settimanaeventoselezionato = (SettimanaEvento) selectedDataObj;
				} else
					settimanaeventoselezionato = null;
			}
			// Runs for every event, adjusting or not, with whatever settimanaeventoselezionato
			// holds at that moment; when it is null this just clears the event fields.
			updateInfoEvento();
		}
	}

	public void loadEventi(final Settimana sett) {
		// A null week is ignored and the current event list stays. Otherwise the list is emptied
		// and refilled with the session pay record's events for the week's normalized id.
		if (sett != null) {
			this.getPanelListEventi().clear();
			Datoretributivo dato = getDatoRetributivo();
			int idSett = sett.getIdSettimanaNormalizzato();
			this.getPanelListEventi().loadData(SettimanaEvento.getAll(dato, idSett));
		}
	}

	public void updateInfoEvento() {
		// Clearing first keeps an earlier event's values from lingering when the new event has a
		// null day or hour count, or when nothing is selected.
		clearFields();
		SettimanaEvento settEvento = getSettEventoSel();
		if (settEvento != null) {
			BigDecimal gg = settEvento.getGiorniinteressati();

			if (gg != null)
				getTextFieldGiorniEvento().setText(String.valueOf(gg));
			BigDecimal hh = settEvento.getOreinteressate();

			if (hh != null)
				getTextFieldOreEvento().setText(String.valueOf(hh));

			// The count comes from SettimanaEvento.getList for the position and this event code,
			// with no week argument. For example, if the list holds three entries, the field shows
			// 3.
			InpsEvento evento = settEvento.getToInpsCodevento();
			List<SettimanaEvento> list = SettimanaEvento.getList(getPosizioneSub(), evento);
			int n = ListUtils.getSize(list);
			getTextFieldSettEvento().setText(String.valueOf(n));
		}
	}

	private SettimanaEvento getSettEventoSel() {
		return settimanaeventoselezionato;
	}

	public void updateFields() {
		// Only empties the event detail fields; the lists and the contract fields keep their
		// content.
		clearFields();
	}

	public void clearFields() {
		getTextFieldSettEvento().clear();
		getTextFieldOreEvento().clear();
		getTextFieldGiorniEvento().clear();
	}

	public void clearFields2() {
		// Resets exactly what update() reloads: both lists and the two contract fields.
		this.getPanelListEventi().clear();
		this.getPanelListSettimane().clear();
		getTextFieldOreSettContr().clear();
		getTextFieldCoeffGg().clear();
	}

	private DecimalFormattedTextField getTextFieldSettEvento() {
		if (textFieldSettEvento == null) {
			// Not editable; updateInfoEvento fills it with the count of entries for the selected
			// event.
			textFieldSettEvento = new DecimalFormattedTextField(50);
			textFieldSettEvento.setEditable(false);
		}
		return textFieldSettEvento;
	}

	private DecimalFormattedTextField getTextFieldOreSettContr() {
		if (textFieldOreSettContr == null) {
			// Not editable; update() fills it from the contract coefficient's weekly hours.
			textFieldOreSettContr = new DecimalFormattedTextField(50);
			textFieldOreSettContr.setEditable(false);
		}
		return textFieldOreSettContr;
	}

	private DecimalFormattedTextField getTextFieldCoeffGg() {
		if (textFieldCoeffGg == null) {
			// Not editable; update() fills it from the contract coefficient's daily value.
			textFieldCoeffGg = new DecimalFormattedTextField(50);
			textFieldCoeffGg.setEditable(false);
		}
		return textFieldCoeffGg;
	}

	private DecimalFormattedTextField getTextFieldGiorniEvento() {
		if (textFieldGiorniEvento == null) {
			// Not editable; updateInfoEvento fills it from the selected event's days.
			textFieldGiorniEvento = new DecimalFormattedTextField(50);
			textFieldGiorniEvento.setEditable(false);
		}
		return textFieldGiorniEvento;
	}

	private Posizionesubordinato getPosizioneSub() {
		return Global.session.getPosizioneSub();
	}

	private DecimalFormattedTextField getTextFieldOreEvento() {
		if (textFieldOreEvento == null) {
			// Not editable; updateInfoEvento fills it from the selected event's hours.
			textFieldOreEvento = new DecimalFormattedTextField(50);
			textFieldOreEvento.setEditable(false);
		}
		return textFieldOreEvento;
	}

	private MyPanelBase getPanelDettEvento() {
		if (panelDettEvento == null) {

			// Builds three rows, with labels in column 0 and values in column 1: hours in row 0,
			// days in row 1 and week count in row 2. weightx 0 with fill NONE keeps each field at
			// its preferred width.
			GridBagConstraints gbc_textFieldGiorniEvento = new GridBagConstraints();
			gbc_textFieldGiorniEvento.anchor = GridBagConstraints.WEST;
			gbc_textFieldGiorniEvento.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldGiorniEvento.gridx = 1;
			gbc_textFieldGiorniEvento.gridy = 1;
			gbc_textFieldGiorniEvento.weightx = 0.0;
			gbc_textFieldGiorniEvento.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc_textFieldOreEvento = new GridBagConstraints();
			gbc_textFieldOreEvento.anchor = GridBagConstraints.WEST;
			gbc_textFieldOreEvento.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldOreEvento.gridx = 1;
			gbc_textFieldOreEvento.gridy = 0;
			gbc_textFieldOreEvento.weightx = 0.0;
			gbc_textFieldOreEvento.fill = GridBagConstraints.NONE;

			GridBagConstraints gbc_labelGiorniEvento = new GridBagConstraints();
			gbc_labelGiorniEvento.anchor = GridBagConstraints.WEST;
			gbc_labelGiorniEvento.gridx = 0;
			gbc_labelGiorniEvento.gridy = 1;
			gbc_labelGiorniEvento.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_labelOreEvento = new GridBagConstraints();
			gbc_labelOreEvento.anchor = GridBagConstraints.WEST;
			gbc_labelOreEvento.gridx = 0;
			gbc_labelOreEvento.gridy = 0;
			gbc_labelOreEvento.insets = new Insets(10, 10, 5, 10);

			panelDettEvento = new MyPanelBase();
			panelDettEvento.setLayout(new GridBagLayout());

			MyLabel labelOreEvento = new MyLabel("Ore interessate dall'evento");
			panelDettEvento.add(labelOreEvento, gbc_labelOreEvento);

			MyLabel labelGiorniEvento = new MyLabel("Giornate interessate dall'evento");
			panelDettEvento.add(labelGiorniEvento, gbc_labelGiorniEvento);

			panelDettEvento.add(getTextFieldOreEvento(), gbc_textFieldOreEvento);
			panelDettEvento.add(getTextFieldGiorniEvento(), gbc_textFieldGiorniEvento);

			GridBagConstraints gbc_labelSettEvento = new GridBagConstraints();
			gbc_labelSettEvento.anchor = GridBagConstraints.WEST;
			gbc_labelSettEvento.gridx = 0;
			gbc_labelSettEvento.gridy = 2;
			gbc_labelSettEvento.insets = new Insets(5, 10, 10, 10);

			MyLabel labelSettEvento = new MyLabel("Settimane (nel mese) interessate dall'evento");
			panelDettEvento.add(labelSettEvento, gbc_labelSettEvento);

			GridBagConstraints gbc_textFieldSettEvento = new GridBagConstraints();
			gbc_textFieldSettEvento.anchor = GridBagConstraints.WEST;
			gbc_textFieldSettEvento.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldSettEvento.gridx = 1;
			gbc_textFieldSettEvento.gridy = 2;
			gbc_textFieldSettEvento.weightx = 0.0;
			gbc_textFieldSettEvento.fill = GridBagConstraints.NONE;

			panelDettEvento.add(getTextFieldSettEvento(), gbc_textFieldSettEvento);

		}
		return panelDettEvento;
	}

	private MyPanelBase getPanelDettSettimana() {
		if (panelDettSettimana == null) {
			// Builds two rows, weekly contract hours in row 0 and the daily divisor in row 1, each
			// label to the left of its field.
			panelDettSettimana = new MyPanelBase();
			panelDettSettimana.setLayout(new GridBagLayout());

			MyLabel labelOreSettContr = new MyLabel("Orario settimanale contrattuale");
			GridBagConstraints gbc_labelOreSettContr = new GridBagConstraints();
			gbc_labelOreSettContr.anchor = GridBagConstraints.WEST;
			gbc_labelOreSettContr.insets = new Insets(10, 10, 5, 10);
			gbc_labelOreSettContr.gridx = 0;
			gbc_labelOreSettContr.gridy = 0;
			panelDettSettimana.add(labelOreSettContr, gbc_labelOreSettContr);

			GridBagConstraints gbc_textFieldOreSettContr = new GridBagConstraints();
			gbc_textFieldOreSettContr.anchor = GridBagConstraints.WEST;
			gbc_textFieldOreSettContr.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldOreSettContr.gridx = 1;
			gbc_textFieldOreSettContr.gridy = 0;
			panelDettSettimana.add(getTextFieldOreSettContr(), gbc_textFieldOreSettContr);

			MyLabel labelCoeffGg = new MyLabel("Divisore giornaliero");
			GridBagConstraints gbc_labelCoeffGg = new GridBagConstraints();
			gbc_labelCoeffGg.anchor = GridBagConstraints.WEST;
			gbc_labelCoeffGg.insets = new Insets(5, 10, 10, 10);
			gbc_labelCoeffGg.gridx = 0;
			gbc_labelCoeffGg.gridy = 1;
			panelDettSettimana.add(labelCoeffGg, gbc_labelCoeffGg);

			GridBagConstraints gbc_textFieldCoeffGg = new GridBagConstraints();
			gbc_textFieldCoeffGg.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldCoeffGg.anchor = GridBagConstraints.WEST;
			gbc_textFieldCoeffGg.gridx = 1;
			gbc_textFieldCoeffGg.gridy = 1;
			panelDettSettimana.add(getTextFieldCoeffGg(), gbc_textFieldCoeffGg);

		}
		return panelDettSettimana;
	}
}
