/*
 * Edits the bank coordinates of a Titolaredati or a Personafisica: ABI, CAB, account number, CIN
 * and IBAN. It also shows BBAN, BIC, bank name and branch as read-only data. update clears every
 * field, enables the editable ones only when an owner is given, and fills them from the owner's
 * Posizionebancaria, computing the BBAN with BancaCab.getBban. Focus-lost listeners on ABI, CAB
 * and C/C call BancaAbi.updateBanca and BancaCab.updateFiliale, or reformat the account number.
 * save reads the fields back, asks for confirmation when ABI and CAB match no branch, and writes
 * into the owner's Posizionebancaria, creating it if needed.
 */
package it.galrodor.paghe.gui;

import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.anagrafica.BancaAbi;
import it.galrodor.paghe.logic.anagrafica.BancaCab;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.paghe.logic.anagrafica.Posizionebancaria;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.evolution.UFixedLengthTextField;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PanelCoordinateBancarie extends MyPanelWithTitle {

	final static String REGEX_IT_IBAN = "(it|IT)[0-9]{2}[A-Za-z][0-9]{10}[0-9A-Za-z]{12}"; 
	/**
	 * Two-letter prefix check used by save(Personafisica) for non-Italian IBANs. It is run with
	 * find() against the first two characters only, after upper-casing, so "de" becomes "DE" and
	 * passes, while "1E" does not.
	 */
	final static String REGEX_IBAN = "[A-Z]{2}";
	final Pattern pattern = Pattern.compile(REGEX_IBAN, Pattern.MULTILINE);

	private MyPanelBase panelCenter = null;
	private UFixedLengthTextField textFieldIban = null;
	private UFixedLengthTextField textFieldCin = null;
	private MyTextField textFieldCab = null;
	private MyTextField textFieldCc = null;
	private MyTextField textFieldAbi = null;
	private MyTextField textFieldBban = null;
	private MyTextField textFieldBic = null;
	private MyTextPaneWithScroll textFieldBanca = null;
	private MyTextPaneWithScroll textFieldFiliale = null;

	/**
	 * This is the default constructor
	 */
	public PanelCoordinateBancarie() {
		super();
		this.setTitle("Coordinate bancarie");
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * This method initializes panelCenter
	 * 
	 * @return it.galrodor.swing.components.panels.MyPanelBase
	 */
	private MyPanelBase getPanelCenter() {
		// Grid layout: columns 0–1 and 2–3 each hold a label and a field. Rows are 0 ABI/Banca, 1
		// CAB/Filiale, 2 Bic/Swift on the right only, 3 C/C and CIN, 4 BBAN and IBAN.
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbcBic = new GridBagConstraints();
			gbcBic.fill = GridBagConstraints.NONE;
			gbcBic.gridy = 2;
			gbcBic.weightx = 0.0;
			gbcBic.insets = new Insets(5, 10, 5, 10);
			gbcBic.anchor = GridBagConstraints.WEST;
			gbcBic.gridx = 3;
			GridBagConstraints gbcLabelBic = new GridBagConstraints();
			gbcLabelBic.gridx = 2;
			gbcLabelBic.anchor = GridBagConstraints.WEST;
			gbcLabelBic.insets = new Insets(5, 10, 5, 10);
			gbcLabelBic.gridy = 2;
			MyLabel labelBic = new MyLabel("Bic/Swift");
			GridBagConstraints gbc_labelFiliale = new GridBagConstraints();
			gbc_labelFiliale.gridx = 2;
			gbc_labelFiliale.anchor = GridBagConstraints.WEST;
			gbc_labelFiliale.insets = new Insets(5, 10, 5, 10);
			gbc_labelFiliale.gridy = 1;
			MyLabel labelFiliale = new MyLabel("Filiale");
			// Values passed to the constructor are partly overwritten right after. This label
			// starts at (2,1) and ends up at (0,1); the later assignments are what the layout
			// uses.
			GridBagConstraints gbc_labelCab = new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 5, 10), 0, 0);
			gbc_labelCab.gridx = 0;
			gbc_labelCab.insets = new Insets(5, 10, 5, 10);
			
			GridBagConstraints gbc_labelIban = new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0);
			gbc_labelIban.gridy = 4;
			
			GridBagConstraints gbc_labelCin = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_labelCin.gridy = 3;
			
			GridBagConstraints gbc_labelBanca = new GridBagConstraints();
			gbc_labelBanca.gridx = 2;
			gbc_labelBanca.insets = new Insets(10, 10, 5, 10);
			gbc_labelBanca.anchor = GridBagConstraints.WEST;
			gbc_labelBanca.gridy = 0;
			
			GridBagConstraints gbc_labelBban = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 0, 0);
			gbc_labelBban.gridy = 4;
			
			GridBagConstraints gbc_labelCc = new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbc_labelCc.gridy = 3;
			
			GridBagConstraints gbcCc = new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			gbcCc.gridy = 3;
			
			// The ipadx of 120 given to the constructor is reset to 0 on the next line, so this
			// field gets no extra internal padding. The same holds for the ABI, IBAN, CIN and CAB
			// constraints below.
			GridBagConstraints gbcBban = new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 120, 0);
			gbcBban.ipadx = 0;
			gbcBban.gridy = 4;
			
			GridBagConstraints gbcAbi = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 120, 0);
			gbcAbi.ipadx = 0;
			
			GridBagConstraints gbcIban = new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 10, 10), 120, 0);
			gbcIban.ipadx = 0;
			gbcIban.gridy = 4;
			
			GridBagConstraints gbcCin = new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 120, 0);
			gbcCin.ipadx = 0;
			gbcCin.gridy = 3;
			
			GridBagConstraints gbcCab = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 120, 0);
			gbcCab.ipadx = 0;
			gbcCab.gridx = 1;
			
			GridBagConstraints gbcFiliale = new GridBagConstraints();
			gbcFiliale.fill = GridBagConstraints.NONE;
			gbcFiliale.gridy = 1;
			gbcFiliale.weightx = 0.0;
			gbcFiliale.anchor = GridBagConstraints.WEST;
			gbcFiliale.insets = new Insets(5, 10, 5, 10);
			gbcFiliale.gridx = 3;
			
			GridBagConstraints gbcBanca = new GridBagConstraints();
			gbcBanca.fill = GridBagConstraints.NONE;
			gbcBanca.gridy = 0;
			gbcBanca.weightx = 0.0;
			gbcBanca.anchor = GridBagConstraints.WEST;
			gbcBanca.insets = new Insets(10, 10, 5, 10);
			gbcBanca.gridx = 3;
			// BBAN is only ever computed from the other codes in update, so it is made read-only
			// here, when the panel is built, and not in its getter.
			this.getTextFieldBban().setEditable(false);			
			MyLabel labelCc = new MyLabel("C/C");
			MyLabel labelAbi = new MyLabel("ABI");
			MyLabel labelIban = new MyLabel("IBAN");
			MyLabel labelBban = new MyLabel("BBAN");
			MyLabel labelCin = new MyLabel("CIN");
			MyLabel labelCab = new MyLabel("CAB");
			this.panelCenter.add(labelAbi, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			this.panelCenter.add(labelCc, gbc_labelCc);
			this.panelCenter.add(labelBban, gbc_labelBban);
			this.panelCenter.add(labelCab, gbc_labelCab);
			this.panelCenter.add(labelCin, gbc_labelCin);
			this.panelCenter.add(labelIban, gbc_labelIban);
			this.panelCenter.add(this.getTextFieldBban(), gbcBban);
			this.panelCenter.add(this.getTextFieldCc(), gbcCc);
			this.panelCenter.add(this.getTextFieldAbi(), gbcAbi);
			this.panelCenter.add(this.getTextFieldCab(), gbcCab);
			this.panelCenter.add(this.getTextFieldCin(), gbcCin);
			this.panelCenter.add(this.getTextFieldIban(), gbcIban);
			MyLabel labelBanca = new MyLabel("Banca");
			this.panelCenter.add(labelBanca, gbc_labelBanca);
			this.panelCenter.add(this.getTextFieldBanca(), gbcBanca);
			this.panelCenter.add(this.getTextFieldFiliale(), gbcFiliale);
			this.panelCenter.add(labelFiliale, gbc_labelFiliale);
			this.panelCenter.add(labelBic, gbcLabelBic);
			this.panelCenter.add(this.getTextFieldBic(), gbcBic);
		}
		return this.panelCenter;
	}

	/**
	 * For a null holder every field stays empty and the editable ones are disabled. For a holder
	 * with no bank position, the editable fields stay enabled and empty so a new position can be
	 * typed in.
	 */
	public void update(Titolaredati titolare) {		
		// Clearing first means no value from a previously shown owner survives, whichever branch
		// is taken below.
		this.clearFields();
		this.enableFields(titolare != null);
		if (titolare != null) {
			Posizionebancaria cc = Posizionebancaria.get(titolare);
			if (cc != null) {
				this.getTextFieldAbi().setText(cc.getAbi());
				this.getTextFieldCab().setText(cc.getCab());
				this.getTextFieldCc().setText(cc.getCc());
				this.getTextFieldCin().setText(cc.getCin());
				this.getTextFieldIban().setText(cc.getIban());
				this.getTextFieldBic().setText(cc.getBic());
				// BBAN is recomputed from CIN, ABI, CAB and account number each time, never read
				// from the position.
				String ban = BancaCab.getBban(cc.getCin(), cc.getAbi(), cc.getCab(), cc.getCc());
				this.getTextFieldBban().setText(ban);
				// Bank and branch come from the records linked to the position, so a position with
				// no linked branch or bank shows that field empty.
				BancaCab filiale = cc.getToFilialeBanca();
				if (filiale != null) {
					this.getTextFieldFiliale().setText(filiale.getFiliale());
				} else {
					this.getTextFieldFiliale().clear();
				}
				BancaAbi banca = cc.getToBanca();
				if (banca != null) {
					this.getTextFieldBanca().setText(banca.getDescrizione());
				} else {
					this.getTextFieldBanca().clear();
				}
			} else {
				this.getTextFieldCc().clear();
				this.getTextFieldCin().clear();
				this.getTextFieldIban().clear();				
				this.getTextFieldBanca().clear();
				this.getTextFieldFiliale().clear();
			}
		}
	}

	/**
	 * Same steps as the holder version; with no bank position, all fields simply stay as
	 * clearFields left them.
	 */
	public void update(Personafisica persona) {
		this.clearFields();
		this.enableFields(persona != null);
		if (persona != null) {
			Posizionebancaria cc = Posizionebancaria.get(persona);
			if (cc != null) {
				this.getTextFieldAbi().setText(cc.getAbi());
				this.getTextFieldCab().setText(cc.getCab());
				this.getTextFieldCc().setText(cc.getCc());
				this.getTextFieldCin().setText(cc.getCin());
				this.getTextFieldIban().setText(cc.getIban());
				this.getTextFieldBic().setText(cc.getBic());
				String ban = BancaCab.getBban(cc.getCin(), cc.getAbi(), cc.getCab(), cc.getCc());
				this.getTextFieldBban().setText(ban);
				BancaCab filiale = cc.getToFilialeBanca();
				if (filiale != null) {
					this.getTextFieldFiliale().setText(filiale.getFiliale());
				} else {
					this.getTextFieldFiliale().clear();
				}
				BancaAbi banca = cc.getToBanca();
				if (banca != null) {
					this.getTextFieldBanca().setText(banca.getDescrizione());
				} else {
					this.getTextFieldBanca().clear();
				}
			}
		}
	}

	public void update(Personagiuridica azienda) {
	}

	/**
	 * Nothing is written for a null person. Confirmation is asked only when ABI and CAB are both
	 * filled and no branch matches them. If either is empty, the save goes ahead without asking,
	 * using whatever BancaCab.get returns for those values.
	 */
	public void save(Personafisica persona) {
		if (persona != null) {
			String abi = this.getTextFieldAbi().getText();
			String cab = this.getTextFieldCab().getText();
			BancaCab filiale = BancaCab.get(abi, cab);
			boolean confirmed = false;
			if ((StringUtils.isNotEmpty(abi) && StringUtils.isNotEmpty(cab)) && filiale == null) {
				confirmed = Global.showConfirm("Attenzione: Abi o Cab non riconosciuto. Continuare ?");
			} else {
				confirmed = true;
			}
			if (confirmed) {
				// Branch and account number are written before the IBAN is checked. An IBAN
				// rejected below still leaves these changes on the position; only the IBAN keeps
				// its old value.
				Posizionebancaria conto = persona.getToPosizionebancariaOrCreate();
				if (conto != null) {
					conto.setToFilialeBanca(filiale);
					conto.setCc(this.getTextFieldCc().getText());
					String cin = this.getTextFieldCin().getText();
					// CIN is stored only when exactly one character was typed, so an empty field
					// keeps the position's previous CIN.
					if (cin != null && cin.length() == 1) {
						conto.setCin(cin);
					}
					String iban = this.getTextFieldIban().getText().toUpperCase();
					if (StringUtils.isNotEmpty(iban)) {
						String prefix = iban.substring(0, 2);
						Matcher matcher = pattern.matcher(prefix);
						// Italian IBANs must have exactly 27 characters. Example:
						// "IT00A0123456789000000123456" has 27 characters, so it is stored.
						// Following the Italian layout (country, two check digits, CIN),
						// characters 5–9 give ABI "01234" and characters 10–14 give CAB "56789".
						if (prefix.equals("IT")) {
							if (iban.length() == 27) {
								conto.setIban(iban);
								// ABI e CAB ricavati dalla struttura dell'IBAN italiano
								if (StringUtils.isEmpty(abi)) {
									abi = iban.substring(5, 10);
								}
								if (StringUtils.isEmpty(cab)) {
									cab = iban.substring(10, 15);
								}
								// The branch is looked up again with the possibly derived codes,
								// replacing the one set at the start of this block.
								filiale = BancaCab.get(abi, cab);
								conto.setToFilialeBanca(filiale);
							} else {
								// A wrong length only triggers a warning; the IBAN is not stored.
								it.galrodor.paghe.legacy.Global.showWarning("L'iban digitato ha " + iban.length() + " caratteri." + Consts.NEW_LINE+ "Lo standard ne richiede esattamente " + 27 + ".");
							}
						} else if (matcher.find()) {
							conto.setIban(iban);
						} else {
							it.galrodor.paghe.legacy.Global.showWarning("L'iban digitato non rispetta il formato richiesto:i primi due caratteri devono essere lettere (esempio: IT)");
						}
					} else {
						// An empty IBAN is still written, so clearing the field clears the stored
						// IBAN.
						conto.setIban(iban);
					}
				} else {
					it.galrodor.paghe.legacy.Global.showWarning("Attenzione: impossibile recuperare la posizione bancaria per la persona selezionata");
				}
			} else {
				// Reached only when the user declines the unknown ABI/CAB confirmation; nothing is
				// written.
				it.galrodor.swing.Global.showInfo("Operazione annullata");
			}
		}
	}

	/**
	 * Uses the same confirmation rule as the person version, with three differences. The branch is
	 * also passed when the position is created. The IBAN is only upper-cased and stored, with no
	 * format or length check. Declining the confirmation writes nothing and shows no message.
	 */
	public void save(Titolaredati titolare) {
		if (titolare != null) {
			String abi = this.getTextFieldAbi().getText();
			String cab = this.getTextFieldCab().getText();
			BancaCab filiale = BancaCab.get(abi, cab);
			boolean confirmed = false;
			if ((StringUtils.isNotEmpty(abi) && StringUtils.isNotEmpty(cab)) && filiale == null) {
				confirmed = Global.showConfirm("Attenzione: Abi o Cab non riconosciuto. Continuare ?");
			} else {
				confirmed = true;
			}
			if (confirmed) {
				Posizionebancaria conto = titolare.getToPosizionebancariaOrCreate(filiale);
				if (conto != null) {
					conto.setToFilialeBanca(filiale);
					conto.setCc(this.getTextFieldCc().getText());
					// Same one-character rule as for persons: an empty CIN leaves the stored one
					// unchanged.
					if (this.getTextFieldCin().getText() != null && this.getTextFieldCin().getText().length() == 1) {
						conto.setCin(this.getTextFieldCin().getText());
					}
					String iban = this.getTextFieldIban().getText();
					if (iban != null) {
						iban = iban.toUpperCase();
					}
					conto.setIban(iban);
				} else {
					it.galrodor.paghe.legacy.Global.showWarning("Attenzione: Abi o Cab non riconosciuto");
				}
			}
		}
	}

	/**
	 * Only the five editable inputs are toggled; BBAN, BIC, bank and branch are read-only in every
	 * case.
	 */
	private void enableFields(boolean b) {
		this.getTextFieldAbi().setEnabled(b);
		this.getTextFieldCab().setEnabled(b);
		this.getTextFieldCc().setEnabled(b);
		this.getTextFieldCin().setEnabled(b);
		this.getTextFieldIban().setEnabled(b);
	}

	private void clearFields() {
		this.getTextFieldAbi().clear();
		this.getTextFieldBban().clear();
		this.getTextFieldCab().clear();
		this.getTextFieldBic().clear();
		this.getTextFieldCc().clear();
		this.getTextFieldCin().clear();
		this.getTextFieldIban().clear();
		this.getTextFieldBanca().clear();
		this.getTextFieldFiliale().clear();
	}

	/**
	 * @return the textFieldBanca
	 */
	private MyTextPaneWithScroll getTextFieldBanca() {
		if (textFieldBanca == null) {
			textFieldBanca = new MyTextPaneWithScroll();
			textFieldBanca.setEditable(false);
		}
		return textFieldBanca;
	}

	/**
	 * @return the textFieldFiliale
	 */
	private MyTextPaneWithScroll getTextFieldFiliale() {
		if (textFieldFiliale == null) {
			textFieldFiliale = new MyTextPaneWithScroll();
			textFieldFiliale.setEditable(false);
		}
		return textFieldFiliale;
	}

	/**
	 * @return the textFieldBic
	 */
	private MyTextField getTextFieldBic() {
		if (textFieldBic == null) {
			textFieldBic = new MyTextField();
			textFieldBic.setToolTipText("Bank Identifier Code");
			// Read-only: its text is set only by update or through the CAB listener's call to
			// BancaCab.updateFiliale.
			textFieldBic.setEditable(false);
		}
		return textFieldBic;
	}

	/**
	 * @return the textFieldIban
	 */
	private UFixedLengthTextField getTextFieldIban() {
		if (textFieldIban == null) {
			textFieldIban = new UFixedLengthTextField();
			// Configured for 15 to 31 characters. The stricter 27-character rule for Italian IBANs
			// is applied only in save(Personafisica).
			textFieldIban.setMinChars(15);
			textFieldIban.setMaxChars(31);
			textFieldIban.setToolTipText("International Bank Account Number (27 caratteri)");
		}
		return textFieldIban;
	}

	/**
	 * @return the textFieldCin
	 */
	private UFixedLengthTextField getTextFieldCin() {
		if (textFieldCin == null) {
			textFieldCin = new UFixedLengthTextField();
			textFieldCin.setToolTipText("Control Internal Number");
			// One character, matching the length check in both save methods.
			textFieldCin.setMaxChars(1);
		}
		return textFieldCin;
	}

	/**
	 * @return the textFieldCab
	 */
	private MyTextField getTextFieldCab() {
		if (textFieldCab == null) {
			textFieldCab = new MyTextField();
			textFieldCab.setToolTipText("Codice di Avviamento Bancario");
			textFieldCab.addFocusListener(new FocusAdapter() {

				@Override
				public void focusLost(FocusEvent e) {
					// Passes the ABI and CAB fields, together with the read-only Filiale and Bic
					// fields, to BancaCab.updateFiliale each time the CAB field loses focus,
					// before any save.
					BancaCab.updateFiliale(PanelCoordinateBancarie.this.getTextFieldAbi(), textFieldCab, PanelCoordinateBancarie.this.getTextFieldFiliale(), PanelCoordinateBancarie.this.getTextFieldBic());
				}
			});
		}
		return textFieldCab;
	}

	/**
	 * @return the textFieldCc
	 */
	private MyTextField getTextFieldCc() {
		if (textFieldCc == null) {
			textFieldCc = new MyTextField();
			textFieldCc.setToolTipText("");
			textFieldCc.addFocusListener(new FocusAdapter() {

				@Override
				public void focusLost(FocusEvent e) {
					// On focus loss the account number is rewritten through
					// StringUtils.trimOrTrunc with "0" and 12, so save stores the reformatted
					// text, not the raw input.
					String cc = textFieldCc.getText();
					String ccFormatted = StringUtils.trimOrTrunc(cc, "0", 12);
					textFieldCc.setText(ccFormatted);
				}
			});
		}
		return textFieldCc;
	}

	/**
	 * @return the textFieldAbi
	 */
	private MyTextField getTextFieldAbi() {
		if (textFieldAbi == null) {
			textFieldAbi = new MyTextField();
			textFieldAbi.setToolTipText("Codice Associazione Bancaria Italiana");
			textFieldAbi.addFocusListener(new FocusAdapter() {

				@Override
				public void focusLost(FocusEvent e) {
					// Leaving the ABI field hands it and the bank field to BancaAbi.updateBanca.
					// CAB handling lives in the CAB listener.
					BancaAbi.updateBanca(textFieldAbi, PanelCoordinateBancarie.this.getTextFieldBanca());				
				}
			});
		}
		return textFieldAbi;
	}

	/**
	 * @return the textFieldBban
	 */
	private MyTextField getTextFieldBban() {
		if (textFieldBban == null) {
			textFieldBban = new MyTextField();
			textFieldBban.setToolTipText("Basic Bank Account Number");
		}
		return textFieldBban;
	}

}
