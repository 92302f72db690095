/*
 * Shows and edits a worker's seniority-increment data ("scatti") in two bordered sub-panels, one
 * for the current level and one for the previous level. Data comes in through three updateFields
 * overloads: from a Posizionesubordinato via Posizionescatto.get, from a Profiloscatto, or from a
 * Contrattoscatto plus a Posizionelavoratore. Data goes back out through two save overloads that
 * copy widget values onto the matching record. Every widget is built lazily by its getter and the
 * widgets themselves are the only state the methods share. The "Personalizzato" checkbox decides
 * whether the total field is editable and whether its value is written on save.
 */
package it.galrodor.paghe.gui.subordinato.posizione;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.cedolino.Cedolino;
import it.galrodor.paghe.logic.paghe.Contrattoscatto;
import it.galrodor.paghe.logic.paghe.Frequenza;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.logic.paghe.Posizionescatto;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.paghe.logic.paghe.Profiloscatto;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Date;

public class PanelScattiNoLavDom extends MyPanelWithTitle {

	/**
	 * Holds both sub-panels in a one-column GridBagLayout and is the only component handed to the
	 * titled parent panel.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelScattiLivPrec = null;
	private MyPanelBase panelScattiLivAttuale = null;

	/**
	 * Each widget field stays null until its getter first runs, and the getter then keeps
	 * returning that same instance; always go through the getters rather than the fields.
	 */
	private MyTextField textFieldLivAttualeCodScatto = null;
	private MyTextField textFieldLivPrecCodScatto = null;
	private MyTextField textFieldLivPrecFreq = null;
	private IntegerFormattedTextField textFieldLivAttualeNumScatti = null;
	private CurrencyFormattedTextField textFieldLivAttualeValoreSing = null;
	private CurrencyFormattedTextField textFieldLivAttualeValoreTot = null;
	private CurrencyFormattedTextField textFieldLivPrecValoreTot = null;

	private MyDatePicker datePickerLivAttualeDataUltimoScatto = null;
	private MyDatePicker datePickerLivAttualeDataProssScatto = null;
	private MyDatePicker datePickerLivPrecDataScatto = null;

	/**
	 * When ticked, the current-level total becomes editable and is written back on save; when
	 * unticked, the total field is cleared.
	 */
	private MyCheckBox checkBoxPersonalizzato = null;
	/**
	 * Kept as a field, unlike the other labels, because each updateFields overload sets its own
	 * caption on it.
	 */
	private MyLabel labelLivAttualeValoreTot = null;

	public PanelScattiNoLavDom() {
		// Building the center panel builds both sub-panels, which calls every widget getter, so
		// the whole widget tree exists once the constructor returns.
		addPanel(this.getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {

			// The current-level panel is placed at gridy 0 and the previous-level panel at gridy
			// 1. The current level therefore shows on top even though the previous-level panel is
			// added first.
			GridBagConstraints gbc_panelScattiLivAttuale = new GridBagConstraints();
			gbc_panelScattiLivAttuale.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelScattiLivAttuale.gridx = 0;
			gbc_panelScattiLivAttuale.insets = new Insets(10, 10, 5, 10);
			gbc_panelScattiLivAttuale.gridy = 0;

			GridBagConstraints gbc_panelScattiLivPrec = new GridBagConstraints();
			gbc_panelScattiLivPrec.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelScattiLivPrec.gridx = 0;
			gbc_panelScattiLivPrec.insets = new Insets(5, 10, 10, 10);
			gbc_panelScattiLivPrec.gridy = 1;

			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());

			// The order of add calls does not affect placement here; the gridx/gridy constraints
			// decide where each sub-panel goes.
			this.panelCenter.add(this.getPanelScattiLivPrec(), gbc_panelScattiLivPrec);
			this.panelCenter.add(this.getPanelScattiLivAttuale(), gbc_panelScattiLivAttuale);
		}
		return this.panelCenter;
	}

	private MyTextField getTextFieldLivAttualeCodScatto() {
		if (this.textFieldLivAttualeCodScatto == null) {
			this.textFieldLivAttualeCodScatto = new MyTextField();
			// Read-only: the code is filled only from a stored record or a contract, never typed
			// in by the user.
			this.textFieldLivAttualeCodScatto.setEditable(false);
		}
		return this.textFieldLivAttualeCodScatto;
	}

	private IntegerFormattedTextField getTextFieldLivAttualeNumScatti() {
		if (this.textFieldLivAttualeNumScatti == null) {
			// The increment count is left editable. calc reads it to work out the total, so its
			// current text drives the computed value.
			this.textFieldLivAttualeNumScatti = new IntegerFormattedTextField();
		}
		return this.textFieldLivAttualeNumScatti;
	}

	private CurrencyFormattedTextField getTextFieldLivAttualeValoreSing() {
		if (this.textFieldLivAttualeValoreSing == null) {
			this.textFieldLivAttualeValoreSing = new CurrencyFormattedTextField();
			// Read-only: filled from the stored value, from the contract amount, or from the
			// contract's fixed-or-percentage amount in the three-argument updateFields.
			this.textFieldLivAttualeValoreSing.setEditable(false);
		}
		return this.textFieldLivAttualeValoreSing;
	}

	private CurrencyFormattedTextField getTextFieldLivAttualeValoreTot() {
		if (this.textFieldLivAttualeValoreTot == null) {
			this.textFieldLivAttualeValoreTot = new CurrencyFormattedTextField();
			this.textFieldLivAttualeValoreTot.setToolTipText("Solo se la retribuzione è mensile o giornaliera (ma non oraria), il valore deve essere riproprozionato al pt");
			// Starts non-editable; only clickCheckBoxValoreTotCustom turns editing on, and it does
			// so when the checkbox is ticked.
			this.textFieldLivAttualeValoreTot.setEditable(false);
		}
		return this.textFieldLivAttualeValoreTot;
	}
	
	/**
	 * Public, unlike the other widget getters, so code outside this class can reach the
	 * last-increment date picker directly.
	 */
	public MyDatePicker getDatePickerLivAttualeDataUltimoScatto() {
		if (this.datePickerLivAttualeDataUltimoScatto == null) {
			this.datePickerLivAttualeDataUltimoScatto = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return this.datePickerLivAttualeDataUltimoScatto;
	}

	private MyDatePicker getDatePickerLivAttualeDataProssScatto() {
		if (this.datePickerLivAttualeDataProssScatto == null) {
			this.datePickerLivAttualeDataProssScatto = new MyDatePicker(MyDatePicker.NAVIGABILE);
			// Disabled, so the user never edits the next date. The profile save recomputes it,
			// while the position save reads back whatever value was loaded.
			this.datePickerLivAttualeDataProssScatto.setEnabled(false);
		}
		return this.datePickerLivAttualeDataProssScatto;
	}

	private MyTextField getTextFieldLivPrecCodScatto() {
		if (this.textFieldLivPrecCodScatto == null) {
			this.textFieldLivPrecCodScatto = new MyTextField();
			this.textFieldLivPrecCodScatto.setEditable(false);
		}
		return this.textFieldLivPrecCodScatto;
	}

	private CurrencyFormattedTextField getTextFieldLivPrecValoreTot() {
		if (this.textFieldLivPrecValoreTot == null) {
			// Editable by default, unlike the current-level total; setFieldsEnabled and
			// setFieldsEditable include it in the fields they toggle.
			this.textFieldLivPrecValoreTot = new CurrencyFormattedTextField();
		}
		return this.textFieldLivPrecValoreTot;
	}

	private MyTextField getTextFieldLivPrecFreq() {
		if (this.textFieldLivPrecFreq == null) {
			this.textFieldLivPrecFreq = new MyTextField();
			this.textFieldLivPrecFreq.setEditable(false);
		}
		return this.textFieldLivPrecFreq;
	}

	/**
	 * Resets every input and re-enables the checkbox. It does not change the total field's
	 * editable flag, so that flag keeps whatever value it had before the call.
	 */
	public void clearFields() {
		this.getTextFieldLivAttualeNumScatti().clear();
		this.getTextFieldLivPrecCodScatto().clear();
		this.getTextFieldLivPrecValoreTot().clear();
		this.getTextFieldLivPrecFreq().clear();
		this.getDatePickerLivAttualeDataUltimoScatto().clear();
		this.getDatePickerLivPrecDataScatto().clear();

		this.getTextFieldLivAttualeValoreTot().clear();
		this.getCheckBoxPersonalizzato().setSelected(false);
		this.getCheckBoxPersonalizzato().setEnabled(true);
		// Delegates the three contract-derived fields so the same reset is shared with the
		// three-argument updateFields.
		this.clearFieldsScatto();
	}

	/**
	 * Clears only the current code, the single value and the next date. These are the fields the
	 * three-argument updateFields refills from the contract, so the user's count, dates and totals
	 * survive a contract change.
	 */
	public void clearFieldsScatto() {
		this.getTextFieldLivAttualeCodScatto().clear();
		this.getTextFieldLivAttualeValoreSing().clear();
		this.getDatePickerLivAttualeDataProssScatto().clear();
	}
	
	/**
	 * Toggles only the count, the two dates and the two previous-level inputs. The read-only
	 * fields, the total and the checkbox keep their own state.
	 */
	public void setFieldsEnabled(boolean enabled) {
		this.getTextFieldLivAttualeNumScatti().setEnabled(enabled);
		this.getDatePickerLivAttualeDataUltimoScatto().setEnabled(enabled);
		this.getDatePickerLivPrecDataScatto().setEnabled(enabled);
		this.getTextFieldLivPrecCodScatto().setEnabled(enabled);
		this.getTextFieldLivPrecValoreTot().setEnabled(enabled);
	}
	
	public void setFieldsEditable(boolean editable) {
		this.getTextFieldLivAttualeNumScatti().setEditable(editable);
		this.getDatePickerLivAttualeDataUltimoScatto().setEditable(editable);
		this.getDatePickerLivPrecDataScatto().setEditable(editable);
		this.getTextFieldLivPrecCodScatto().setEditable(editable);
		this.getTextFieldLivPrecValoreTot().setEditable(editable);
	}

	/**
	 * Loads the stored increment record for a subordinate position and shows it as read-only data.
	 */
	public void updateFields(Posizionesubordinato posSub) {
		this.clearFields();

		Posizionescatto posScatto = Posizionescatto.get(posSub);
		
		// Runs before the null check, so the five user inputs become read-only even when the
		// position has no increment record and the panel stays empty.
		this.setFieldsEditable(false);

		if (posScatto != null) {
			Short idScatto1 = posScatto.getIdscatto();
			Short idScatto2 = posScatto.getIdscatto2();
			Short idfreq = posScatto.getIdfrequenza();

			Date last = posScatto.getDataultimoscatto();
			Date lastPrecLev = posScatto.getDataprecliv();
			Date dateNext = posScatto.getProssimoscatto();
			Short num = posScatto.getNumero();
			BigDecimal valore = posScatto.getValore();
			BigDecimal valorePrec = posScatto.getValoretotprecliv();
			BigDecimal valoreTot = posScatto.getValoretot();
			// Null codes leave the text empty from the earlier clear instead of showing "null".
			if (idScatto1 != null) {
				this.getTextFieldLivAttualeCodScatto().setText(idScatto1.toString());
			}
			this.getTextFieldLivAttualeNumScatti().setShort(num);
			this.getTextFieldLivAttualeValoreSing().setBigDecimal(valore);
			this.getDatePickerLivAttualeDataUltimoScatto().setDate(last);
			this.getDatePickerLivPrecDataScatto().setDate(lastPrecLev);
			if (idScatto2 != null) {
				this.getTextFieldLivPrecCodScatto().setText(idScatto2.toString());
			}
			this.getTextFieldLivPrecValoreTot().setBigDecimal(valorePrec);
			// Only the frequency id is stored; Frequenza.toString turns it into the display text
			// for a field that can never be edited.
			this.getTextFieldLivPrecFreq().setText(Frequenza.toString(idfreq));
			this.getDatePickerLivAttualeDataProssScatto().setDate(dateNext);
			this.getTextFieldLivAttualeValoreTot().setBigDecimal(valoreTot);
			// The checkbox is set without calling clickCheckBoxValoreTotCustom. The stored total
			// stays visible whether or not the record is custom, and the total field's editable
			// flag stays as it was.
			this.getCheckBoxPersonalizzato().setSelected(posScatto.isCustom());
			this.getLabelLivAttualeValoreTot().setText("Valore tot. scatti attuali");
		}
	}
	
	/**
	 * Loads a seniority profile. Unlike the position overload it does not call setFieldsEditable,
	 * so whatever editability an earlier call set is kept.
	 */
	public void updateFields(Profiloscatto profiloScatto) {

		this.clearFields();

		if (profiloScatto != null) {
			Short idScatto1 = profiloScatto.getIdscatto();
			Short idScatto2 = profiloScatto.getIdscatto2();
			Short idfreq = profiloScatto.getIdfrequenza();

			Date last = profiloScatto.getDataultimoscatto();
			Date lastPrecLev = profiloScatto.getDataprecliv();
			Date dateNext = profiloScatto.getProssimoscatto();
			Short num = profiloScatto.getNumero();
			BigDecimal valore = profiloScatto.getValore();
			BigDecimal valorePrec = profiloScatto.getValoretotprecliv();
			BigDecimal valoreTot = profiloScatto.getValoretot();
			
			// Without a stored value, fall back to the contract's amount
			if (valore == null) {
				// The contract amount is shown only when the profile's own value is null. For
				// example, a stored null with a contract amount of 25.00 shows 25.00, while a
				// stored 30.00 shows 30.00 whatever the contract says.
				Contrattoscatto contrattoScatto = profiloScatto.getToContrattoscatto();
				if (contrattoScatto != null) {
					valore = contrattoScatto.getImporto();
				}
			}
			
			if (idScatto1 != null) {
				this.getTextFieldLivAttualeCodScatto().setText(idScatto1.toString());
			}
			this.getTextFieldLivAttualeNumScatti().setShort(num);
			this.getTextFieldLivAttualeValoreSing().setBigDecimal(valore);
			this.getDatePickerLivAttualeDataUltimoScatto().setDate(last);
			this.getDatePickerLivPrecDataScatto().setDate(lastPrecLev);
			if (idScatto2 != null) {
				this.getTextFieldLivPrecCodScatto().setText(idScatto2.toString());
			}
			this.getTextFieldLivPrecValoreTot().setBigDecimal(valorePrec);
			this.getTextFieldLivPrecFreq().setText(Frequenza.toString(idfreq));
			this.getDatePickerLivAttualeDataProssScatto().setDate(dateNext);
			this.getTextFieldLivAttualeValoreTot().setBigDecimal(valoreTot);
			this.getCheckBoxPersonalizzato().setSelected(profiloScatto.isCustom());
			// The checkbox is re-enabled here because clearFields already did so, but a caller may
			// have disabled it in between.
			this.getCheckBoxPersonalizzato().setEnabled(true);
			// Syncs the total field with the checkbox. If the profile is not custom, the total
			// just loaded from valoretot is cleared again. For example, isCustom false with
			// valoretot 120.00 leaves the field empty and read-only.
			this.clickCheckBoxValoreTotCustom();
			this.getLabelLivAttualeValoreTot().setText("Totale personalizzato");	
		}
	}

	/**
	 * Recomputes the current total from the count typed in the panel by asking the profile's
	 * __calcValoreTotNoLavDom with false and that count. It writes the result regardless of the
	 * checkbox, and a null profile leaves the field untouched.
	 */
	private void calc(Profiloscatto profiloScatto) {
		if( profiloScatto != null ) {						
			Short num = this.getTextFieldLivAttualeNumScatti().getShort();			
			this.getTextFieldLivAttualeValoreTot().setBigDecimal(profiloScatto.__calcValoreTotNoLavDom(false, num));
		}				
	}

	/**
	 * Copies the panel onto a position's increment record without committing; persisting the
	 * record is left to the caller. The increment codes and the single-value source are not
	 * written back, apart from the single value itself.
	 */
	public void save(Posizionescatto posScatto) {
		if (posScatto != null) {

			// Stays null, so every save writes a null frequency id onto the record.
			Short idfreq = null;
			
			Date last = this.getDatePickerLivAttualeDataUltimoScatto().getDate();
			Date lastPrecViv = this.getDatePickerLivPrecDataScatto().getDate();
			Short num = this.getTextFieldLivAttualeNumScatti().getShort();

			BigDecimal valore = null;
			
			// Read back from a read-only field, so this writes the value that was loaded or
			// computed, not a user entry.
			valore = this.getTextFieldLivAttualeValoreSing().getBigDecimal();

			// Taken from the disabled picker, so the next date saved is whichever one was last
			// loaded into it.
			Date dateNext = this.getDatePickerLivAttualeDataProssScatto().getDate();
			BigDecimal valorePrec = this.getTextFieldLivPrecValoreTot().getBigDecimal();
			BigDecimal valoreTot = this.getTextFieldLivAttualeValoreTot().getBigDecimal();
	
			posScatto.setIdfrequenza(idfreq);
			posScatto.setDataultimoscatto(last);
			posScatto.setNumero(num);
			posScatto.setValore(valore);
			posScatto.setProssimoscatto(dateNext);
			posScatto.setValoretotprecliv(valorePrec);	
			posScatto.setDataprecliv(lastPrecViv);
			// When the checkbox is not ticked, the stored total is left as it was on the record and
			// the custom flag is saved as false.
			if( this.getCheckBoxPersonalizzato().isSelected()) {
				posScatto.setValoretot(valoreTot);	
				posScatto.setCustom(Consts.SHORT_TRUE);
			} else {
				posScatto.setCustom(Conversion.toShort(false));
			}
		}		
	}
	
	/**
	 * Copies the panel onto a seniority profile, links it to the given contract increment and
	 * commits. A null profile skips everything, including the commit.
	 */
	public void save(Lavoratore lavoratore, Profiloscatto profScatto, Contrattoscatto contrattoScatto) {
		if (profScatto != null) {

			Short idfreq = null;
			
			Date last = this.getDatePickerLivAttualeDataUltimoScatto().getDate();
			Date lastPrecLiv = this.getDatePickerLivPrecDataScatto().getDate();
			Short num = this.getTextFieldLivAttualeNumScatti().getShort();										
			BigDecimal valore = this.getTextFieldLivAttualeValoreSing().getBigDecimal();
			BigDecimal valorePrec = this.getTextFieldLivPrecValoreTot().getBigDecimal();
			BigDecimal valoreTot = null;
						
			// The total is written only when custom. When unticked, the profile keeps its previous
			// valoretot while its custom flag becomes false.
			boolean custom = this.getCheckBoxPersonalizzato().isSelected();
			if( custom ) {
				valoreTot = this.getTextFieldLivAttualeValoreTot().getBigDecimal();
				profScatto.setValoretot(valoreTot);
			}
			
			// With a contract the current code comes from the contract and the previous-level code
			// is reset. Without a contract both codes keep their stored values, but the link below
			// is still set to null.
			if (contrattoScatto != null) {							
				Short idscatto1 = contrattoScatto.getIdscatto();
				Short idscatto2 = null; //si manda a null
				profScatto.setIdscatto(idscatto1);
				profScatto.setIdscatto2(idscatto2);
			}
			
			profScatto.setToContrattoscatto(contrattoScatto);
			profScatto.setIdfrequenza(idfreq);
			profScatto.setDataultimoscatto(last);
			profScatto.setNumero(num);
			profScatto.setValore(valore);			
			
			// Called after the new last date, count and value are set on the profile, so any use
			// it makes of them sees the edited values. The result replaces whatever the disabled
			// next-date picker showed.
			Date dateNext = profScatto.recalcDataProxScatto(lavoratore);			
			profScatto.setProssimoscatto(dateNext);
			profScatto.setValoretotprecliv(valorePrec);	
			profScatto.setDataprecliv(lastPrecLiv);	
			// The custom flag is always written, so unticking the box stores false.
			profScatto.setCustom(Conversion.toShort(custom));
			
			// Commits through the shared connection helper, so the profile changes are persisted
			// as part of this save.
			CayennePoConnection.myCommit(0);
		}		
	}

	private MyDatePicker getDatePickerLivPrecDataScatto() {
		if (this.datePickerLivPrecDataScatto == null) {
			this.datePickerLivPrecDataScatto = new MyDatePicker(MyDatePicker.NAVIGABILE);
		}
		return this.datePickerLivPrecDataScatto;
	}

	/**
	 * Refreshes the contract-derived fields after a contract increment is chosen. The single value
	 * and total are recomputed only when a position is also given, and a null contract just leaves
	 * the three cleared fields.
	 */
	public void updateFields(Posizionelavoratore posLav, Contrattoscatto contrattoScatto, Profiloscatto profiloScatto) {
		this.clearFieldsScatto();
		Lavoratore lav = null;
				
		if (contrattoScatto != null) {
			Short idscatto1 = contrattoScatto.getIdscatto();
			if (posLav != null) {				
				lav = posLav.getToLavoratore();
				// A payslip object is built for the position so the contract can resolve its
				// amount as either a fixed sum or a percentage.
				Cedolino cedolino = Global.session.factory(posLav);
				BigDecimal valore = contrattoScatto.getImportoFissoOInPercentuale(cedolino);
				this.getTextFieldLivAttualeValoreSing().setBigDecimal(valore);
				// calc reads the count currently in the panel, so the count must already be loaded
				// (for example by updateFields(Profiloscatto)) for the total to be right. A null
				// profile leaves the total as it was.
				this.calc(profiloScatto);
			}			

			if (idscatto1 != null) {
				this.getTextFieldLivAttualeCodScatto().setText(idscatto1.toString());
			}
		}		
	}

	/**
	 * Lays out a two-by-two grid of label/field pairs: code and date in columns 0–1, total and
	 * frequency in columns 2–3, with row 0 on top.
	 */
	private MyPanelBase getPanelScattiLivPrec() {
		if (this.panelScattiLivPrec == null) {

			// Insets are larger on the outer side of each row (10 on top for row 0, 10 at the
			// bottom for row 1) so the pairs sit evenly inside the titled border.
			GridBagConstraints gbc_textFieldLivPrecFreq = new GridBagConstraints();
			gbc_textFieldLivPrecFreq.fill = GridBagConstraints.NONE;
			gbc_textFieldLivPrecFreq.gridx = 3;
			gbc_textFieldLivPrecFreq.gridy = 1;
			gbc_textFieldLivPrecFreq.weightx = 0.0;
			gbc_textFieldLivPrecFreq.insets = new Insets(5, 10, 10, 10);

			GridBagConstraints gbc_labelLivPrecFreq = new GridBagConstraints();
			gbc_labelLivPrecFreq.anchor = GridBagConstraints.WEST;
			gbc_labelLivPrecFreq.gridx = 2;
			gbc_labelLivPrecFreq.gridy = 1;
			gbc_labelLivPrecFreq.insets = new Insets(5, 10, 10, 10);

			GridBagConstraints gbc_textFieldLivPrecValoreTot = new GridBagConstraints();
			gbc_textFieldLivPrecValoreTot.fill = GridBagConstraints.NONE;
			gbc_textFieldLivPrecValoreTot.gridx = 3;
			gbc_textFieldLivPrecValoreTot.gridy = 0;
			gbc_textFieldLivPrecValoreTot.weightx = 0.0;
			gbc_textFieldLivPrecValoreTot.insets = new Insets(10, 10, 5, 10);

			GridBagConstraints gbc_labelLivPrecValoreTot = new GridBagConstraints();
			gbc_labelLivPrecValoreTot.anchor = GridBagConstraints.WEST;
			gbc_labelLivPrecValoreTot.gridx = 2;
			gbc_labelLivPrecValoreTot.gridy = 0;
			gbc_labelLivPrecValoreTot.insets = new Insets(10, 10, 5, 10);

			GridBagConstraints gbc_datePickerLivPrecDataScatto = new GridBagConstraints();
			gbc_datePickerLivPrecDataScatto.insets = new Insets(5, 10, 10, 10);
			gbc_datePickerLivPrecDataScatto.gridx = 1;
			gbc_datePickerLivPrecDataScatto.gridy = 1;

			GridBagConstraints gbc_labelLivPrecDataScatto = new GridBagConstraints();
			gbc_labelLivPrecDataScatto.anchor = GridBagConstraints.WEST;
			gbc_labelLivPrecDataScatto.gridx = 0;
			gbc_labelLivPrecDataScatto.gridy = 1;
			gbc_labelLivPrecDataScatto.insets = new Insets(5, 10, 10, 10);

			GridBagConstraints gbc_textFieldLivPrecCodScatto = new GridBagConstraints();
			gbc_textFieldLivPrecCodScatto.fill = GridBagConstraints.NONE;
			gbc_textFieldLivPrecCodScatto.gridx = 1;
			gbc_textFieldLivPrecCodScatto.gridy = 0;
			gbc_textFieldLivPrecCodScatto.weightx = 0.0;
			gbc_textFieldLivPrecCodScatto.insets = new Insets(10, 10, 5, 10);

			GridBagConstraints gbc_labelLivPrecCodScatto = new GridBagConstraints();
			gbc_labelLivPrecCodScatto.anchor = GridBagConstraints.WEST;
			gbc_labelLivPrecCodScatto.gridx = 0;
			gbc_labelLivPrecCodScatto.gridy = 0;
			gbc_labelLivPrecCodScatto.insets = new Insets(10, 10, 5, 10);

			this.panelScattiLivPrec = new MyPanelBase();
			this.panelScattiLivPrec.setLayout(new GridBagLayout());
			this.panelScattiLivPrec.setBorderTitle("Scatti livello precedente");

			MyLabel labelLivPrecCodScatto = new MyLabel("Cod. scatto livello prec.");
			this.panelScattiLivPrec.add(labelLivPrecCodScatto, gbc_labelLivPrecCodScatto);
			this.panelScattiLivPrec.add(this.getTextFieldLivPrecCodScatto(), gbc_textFieldLivPrecCodScatto);

			MyLabel labelLivPrecDataScatto = new MyLabel("Data scatto livello prec.");
			this.panelScattiLivPrec.add(labelLivPrecDataScatto, gbc_labelLivPrecDataScatto);
			this.panelScattiLivPrec.add(this.getDatePickerLivPrecDataScatto(), gbc_datePickerLivPrecDataScatto);

			MyLabel labelLivPrecValoreTot = new MyLabel("Valore tot. scatti livello prec.");
			this.panelScattiLivPrec.add(labelLivPrecValoreTot, gbc_labelLivPrecValoreTot);
			this.panelScattiLivPrec.add(this.getTextFieldLivPrecValoreTot(), gbc_textFieldLivPrecValoreTot);

			MyLabel labelLivPrecFreq = new MyLabel("Frequenza scatti");
			this.panelScattiLivPrec.add(labelLivPrecFreq, gbc_labelLivPrecFreq);
			this.panelScattiLivPrec.add(this.getTextFieldLivPrecFreq(), gbc_textFieldLivPrecFreq);
		}
		return this.panelScattiLivPrec;
	}

	/**
	 * Lays out three rows of label/field pairs in columns 0–1 and 2–3, with the checkbox alone at
	 * column 3, row 3, just under the total it controls.
	 */
	private MyPanelBase getPanelScattiLivAttuale() {
		if (this.panelScattiLivAttuale == null) {

			GridBagConstraints gbc_datePickerLivAttualeDataProssScatto = new GridBagConstraints();
			gbc_datePickerLivAttualeDataProssScatto.anchor = GridBagConstraints.WEST;
			gbc_datePickerLivAttualeDataProssScatto.fill = GridBagConstraints.NONE;
			gbc_datePickerLivAttualeDataProssScatto.gridx = 3;
			gbc_datePickerLivAttualeDataProssScatto.gridy = 1;
			gbc_datePickerLivAttualeDataProssScatto.weightx = 0.0;
			gbc_datePickerLivAttualeDataProssScatto.insets = new Insets(5, 10, 5, 10);

			GridBagConstraints gbc_labelLivAttualeDataProssScatto = new GridBagConstraints();
			gbc_labelLivAttualeDataProssScatto.anchor = GridBagConstraints.WEST;
			gbc_labelLivAttualeDataProssScatto.gridx = 2;
			gbc_labelLivAttualeDataProssScatto.gridy = 1;
			gbc_labelLivAttualeDataProssScatto.insets = new Insets(5, 10, 5, 10);

			GridBagConstraints gbc_datePickerLivAttualeDataUltimoScatto = new GridBagConstraints();
			gbc_datePickerLivAttualeDataUltimoScatto.anchor = GridBagConstraints.WEST;
			gbc_datePickerLivAttualeDataUltimoScatto.fill = GridBagConstraints.NONE;
			gbc_datePickerLivAttualeDataUltimoScatto.gridx = 1;
			gbc_datePickerLivAttualeDataUltimoScatto.gridy = 1;
			gbc_datePickerLivAttualeDataUltimoScatto.weightx = 0.0;
			gbc_datePickerLivAttualeDataUltimoScatto.insets = new Insets(5, 10, 5, 10);

			GridBagConstraints gbc_labelLivAttualeDataUltimoScatto = new GridBagConstraints();
			gbc_labelLivAttualeDataUltimoScatto.anchor = GridBagConstraints.WEST;
			gbc_labelLivAttualeDataUltimoScatto.gridx = 0;
			gbc_labelLivAttualeDataUltimoScatto.gridy = 1;
			gbc_labelLivAttualeDataUltimoScatto.insets = new Insets(5, 10, 5, 10);

			GridBagConstraints gbc_textFieldLivAttualeValoreTot = new GridBagConstraints();
			gbc_textFieldLivAttualeValoreTot.anchor = GridBagConstraints.WEST;
			gbc_textFieldLivAttualeValoreTot.fill = GridBagConstraints.NONE;
			gbc_textFieldLivAttualeValoreTot.gridx = 3;
			gbc_textFieldLivAttualeValoreTot.gridy = 2;
			gbc_textFieldLivAttualeValoreTot.weightx = 0.0;
			gbc_textFieldLivAttualeValoreTot.insets = new Insets(5, 10, 5, 10);

			GridBagConstraints gbc_labelLivAttualeValoreTot = new GridBagConstraints();
			gbc_labelLivAttualeValoreTot.anchor = GridBagConstraints.WEST;
			gbc_labelLivAttualeValoreTot.gridx = 2;
			gbc_labelLivAttualeValoreTot.gridy = 2;
			gbc_labelLivAttualeValoreTot.insets = new Insets(5, 10, 5, 10);

			GridBagConstraints gbc_textFieldLivAttualeValoreSing = new GridBagConstraints();
			gbc_textFieldLivAttualeValoreSing.anchor = GridBagConstraints.WEST;
			gbc_textFieldLivAttualeValoreSing.fill = GridBagConstraints.NONE;
			gbc_textFieldLivAttualeValoreSing.gridx = 1;
			gbc_textFieldLivAttualeValoreSing.gridy = 2;
			gbc_textFieldLivAttualeValoreSing.weightx = 0.0;
			gbc_textFieldLivAttualeValoreSing.insets = new Insets(5, 10, 5, 10);

			GridBagConstraints gbc_labelLivAttualeValoreSing = new GridBagConstraints();
			gbc_labelLivAttualeValoreSing.anchor = GridBagConstraints.WEST;
			gbc_labelLivAttualeValoreSing.gridx = 0;
			gbc_labelLivAttualeValoreSing.gridy = 2;
			gbc_labelLivAttualeValoreSing.insets = new Insets(5, 10, 5, 10);

			GridBagConstraints gbc_textFieldLivAttualeNumScatti = new GridBagConstraints();
			gbc_textFieldLivAttualeNumScatti.anchor = GridBagConstraints.WEST;
			gbc_textFieldLivAttualeNumScatti.fill = GridBagConstraints.NONE;
			gbc_textFieldLivAttualeNumScatti.gridx = 3;
			gbc_textFieldLivAttualeNumScatti.gridy = 0;
			gbc_textFieldLivAttualeNumScatti.weightx = 0.0;
			gbc_textFieldLivAttualeNumScatti.insets = new Insets(10, 10, 5, 10);

			GridBagConstraints gbc_labelLivAttualeNumScatti = new GridBagConstraints();
			gbc_labelLivAttualeNumScatti.anchor = GridBagConstraints.WEST;
			gbc_labelLivAttualeNumScatti.gridx = 2;
			gbc_labelLivAttualeNumScatti.gridy = 0;
			gbc_labelLivAttualeNumScatti.insets = new Insets(10, 10, 5, 10);

			GridBagConstraints gbc_textFieldLivAttualeCodScatto = new GridBagConstraints();
			gbc_textFieldLivAttualeCodScatto.anchor = GridBagConstraints.WEST;
			gbc_textFieldLivAttualeCodScatto.fill = GridBagConstraints.NONE;
			gbc_textFieldLivAttualeCodScatto.gridx = 1;
			gbc_textFieldLivAttualeCodScatto.gridy = 0;
			gbc_textFieldLivAttualeCodScatto.weightx = 0.0;
			gbc_textFieldLivAttualeCodScatto.insets = new Insets(10, 10, 5, 10);

			GridBagConstraints gbc_labelLivAttualeCodScatto = new GridBagConstraints();
			gbc_labelLivAttualeCodScatto.anchor = GridBagConstraints.WEST;
			gbc_labelLivAttualeCodScatto.gridx = 0;
			gbc_labelLivAttualeCodScatto.gridy = 0;
			gbc_labelLivAttualeCodScatto.insets = new Insets(10, 10, 5, 10);

			this.panelScattiLivAttuale = new MyPanelBase();
			this.panelScattiLivAttuale.setLayout(new GridBagLayout());
			this.panelScattiLivAttuale.setBorderTitle("Scatti livello attuale");

			MyLabel labelLivAttualeCodScatto = new MyLabel("Cod. scatto");
			this.panelScattiLivAttuale.add(labelLivAttualeCodScatto, gbc_labelLivAttualeCodScatto);
			this.panelScattiLivAttuale.add(this.getTextFieldLivAttualeCodScatto(), gbc_textFieldLivAttualeCodScatto);

			MyLabel labelLivAttualeNumScatti = new MyLabel("Numero scatti");
			this.panelScattiLivAttuale.add(labelLivAttualeNumScatti, gbc_labelLivAttualeNumScatti);
			this.panelScattiLivAttuale.add(this.getTextFieldLivAttualeNumScatti(), gbc_textFieldLivAttualeNumScatti);

			MyLabel labelLivAttualeValoreSing = new MyLabel("Valore singolo scatto");
			this.panelScattiLivAttuale.add(labelLivAttualeValoreSing, gbc_labelLivAttualeValoreSing);
			this.panelScattiLivAttuale.add(this.getTextFieldLivAttualeValoreSing(), gbc_textFieldLivAttualeValoreSing);

			// Uses the shared label instance instead of a local one, so the updateFields overloads
			// can later change its caption.
			this.panelScattiLivAttuale.add(this.getLabelLivAttualeValoreTot(), gbc_labelLivAttualeValoreTot);
			this.panelScattiLivAttuale.add(this.getTextFieldLivAttualeValoreTot(), gbc_textFieldLivAttualeValoreTot);
			
			MyLabel labelLivAttualeDataUltimoScatto = new MyLabel("Data ultimo scatto");
			this.panelScattiLivAttuale.add(labelLivAttualeDataUltimoScatto, gbc_labelLivAttualeDataUltimoScatto);
			this.panelScattiLivAttuale.add(this.getDatePickerLivAttualeDataUltimoScatto(), gbc_datePickerLivAttualeDataUltimoScatto);

			MyLabel labelLivAttualeDataProssScatto = new MyLabel("Data prossimo scatto");
			this.panelScattiLivAttuale.add(labelLivAttualeDataProssScatto, gbc_labelLivAttualeDataProssScatto);
			this.panelScattiLivAttuale.add(this.getDatePickerLivAttualeDataProssScatto(), gbc_datePickerLivAttualeDataProssScatto);
			
			GridBagConstraints gbc_checkBoxValoreTotCustom = new GridBagConstraints();
			gbc_checkBoxValoreTotCustom.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxValoreTotCustom.anchor = GridBagConstraints.WEST;
			gbc_checkBoxValoreTotCustom.gridx = 3;
			gbc_checkBoxValoreTotCustom.gridy = 3;
			this.panelScattiLivAttuale.add(this.getCheckBoxPersonalizzato(), gbc_checkBoxValoreTotCustom);
		}
		return this.panelScattiLivAttuale;
	}

	/**
	 * The listener syncs the total field on user action events. Code in this class that sets the
	 * selection directly calls clickCheckBoxValoreTotCustom itself where the sync is needed.
	 */
	private MyCheckBox getCheckBoxPersonalizzato() {
		if (this.checkBoxPersonalizzato == null) {
			this.checkBoxPersonalizzato = new MyCheckBox("Personalizzato");
			this.checkBoxPersonalizzato.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					clickCheckBoxValoreTotCustom();
				}
			});
		}
		return this.checkBoxPersonalizzato;
	}

	/**
	 * Ticking makes the total editable but keeps its current content. Unticking makes it read-only
	 * and empties it, so a stale custom amount is not left on screen.
	 */
	private void clickCheckBoxValoreTotCustom() {
		boolean selected = this.getCheckBoxPersonalizzato().isSelected();
		this.getTextFieldLivAttualeValoreTot().setEditable(selected);
		if (!selected) {
			this.getTextFieldLivAttualeValoreTot().clear();
		}
	}

	/**
	 * Created with no text, so the caption is blank until an updateFields overload that finds data
	 * sets it.
	 */
	private MyLabel getLabelLivAttualeValoreTot() {
		if (this.labelLivAttualeValoreTot == null) {
			this.labelLivAttualeValoreTot = new MyLabel();
		}
		return this.labelLivAttualeValoreTot;
	}

}
