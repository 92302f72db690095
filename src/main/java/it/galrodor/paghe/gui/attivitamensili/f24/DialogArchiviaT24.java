/*
 * Lets the user pick a T24 file and a reference month and year, then archives that file as a
 * Documento for the Impresa given at construction. Each edit of the path parses the file and
 * presets the month and year combos from its content, and the user can still change them
 * afterwards. On confirm, uploadT24File validates the three inputs and asks before overwriting an
 * existing T24 for the same impresa and period. It then stores the archived result in documento,
 * which callers read through getDocumento once the dialog has closed as confirmed.
 */
package it.galrodor.paghe.gui.attivitamensili.f24;

import it.galrodor.common.logic.f24.parser.T24Parser;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.dialogs.MyJDialog;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.MyTextFieldWithFilePicker;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;
import it.galrodor.types.Consts;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DialogArchiviaT24 extends MyJDialog {

	private MyTextFieldWithFilePicker textFieldFile = null;
	private MyComboBoxMese comboBoxMeseRif = null;
	private MyComboBoxAnno comboBoxAnnoRif = null;
	private Impresa impresa = null;
	/**
	 * File passed to the second constructor; when set, its path is prefilled and the picker button
	 * is disabled, so the user cannot choose another file.
	 */
	private File t24File = null;
	/**
	 * Result of the last archive attempt; it is reset to null at the start of each attempt, so it
	 * is non-null only after a successful archive.
	 */
	private Documento documento = null;
	private MyPanelBase panelCenter = null;

	/**
	 * Create the dialog.
	 */
	public DialogArchiviaT24(Impresa impresa) {
		this.impresa = impresa;
		init();
	}

	/**
	 * Both constructors assign their fields before calling init, because init builds the panel and
	 * getTextFieldFile reads t24File the first time it runs.
	 */
	public DialogArchiviaT24(Impresa impresa, File t24File) {
		this.impresa = impresa;
		this.t24File = t24File;
		init();
	}

	private void init() {
		this.addPanelCenter(getPanelCenter());
		setSize(680, 320);
		setDialogTitle("Archiviazione file T24");
		setConfirmButtonText("Archivia");
		setConfirmButtonIcon("server_document");
	}

	@Override
	public MyPanelBase getPanelCenter() {
		// Built lazily, and only once; the addPanelCenter call in init is what first triggers it.
		// The layout uses labels in column 0 and inputs in column 1, on rows 0 to 2.
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			MyLabel lblFileT = new MyLabel("File T24");
			GridBagConstraints gbc_lblFileT = new GridBagConstraints();
			gbc_lblFileT.insets = new Insets(20, 20, 5, 5);
			gbc_lblFileT.anchor = GridBagConstraints.WEST;
			gbc_lblFileT.gridx = 0;
			gbc_lblFileT.gridy = 0;
			panelCenter.add(lblFileT, gbc_lblFileT);
			GridBagConstraints gbc_textFieldFile = new GridBagConstraints();
			gbc_textFieldFile.insets = new Insets(20, 20, 5, 20);
			gbc_textFieldFile.fill = GridBagConstraints.HORIZONTAL;
			gbc_textFieldFile.gridx = 1;
			gbc_textFieldFile.gridy = 0;
			panelCenter.add(getTextFieldFile(), gbc_textFieldFile);

			MyLabel lblMeseRiferimento = new MyLabel("Mese riferimento");
			GridBagConstraints gbc_lblMeseRiferimento = new GridBagConstraints();
			gbc_lblMeseRiferimento.anchor = GridBagConstraints.EAST;
			gbc_lblMeseRiferimento.insets = new Insets(10, 20, 5, 5);
			gbc_lblMeseRiferimento.gridx = 0;
			gbc_lblMeseRiferimento.gridy = 1;
			panelCenter.add(lblMeseRiferimento, gbc_lblMeseRiferimento);
			GridBagConstraints gbc_textFieldMeseRif = new GridBagConstraints();
			gbc_textFieldMeseRif.anchor = GridBagConstraints.WEST;
			gbc_textFieldMeseRif.insets = new Insets(10, 20, 5, 20);
			gbc_textFieldMeseRif.gridx = 1;
			gbc_textFieldMeseRif.gridy = 1;
			panelCenter.add(getComboBoxMeseRif(), gbc_textFieldMeseRif);

			MyLabel lblAnnoRiferimento = new MyLabel("Anno riferimento");
			GridBagConstraints gbc_lblAnnoRiferimento = new GridBagConstraints();
			gbc_lblAnnoRiferimento.anchor = GridBagConstraints.EAST;
			gbc_lblAnnoRiferimento.insets = new Insets(10, 20, 5, 5);
			gbc_lblAnnoRiferimento.gridx = 0;
			gbc_lblAnnoRiferimento.gridy = 2;
			panelCenter.add(lblAnnoRiferimento, gbc_lblAnnoRiferimento);
			GridBagConstraints gbc_textFieldAnnoRif = new GridBagConstraints();
			gbc_textFieldAnnoRif.anchor = GridBagConstraints.WEST;
			gbc_textFieldAnnoRif.insets = new Insets(10, 20, 5, 20);
			gbc_textFieldAnnoRif.gridx = 1;
			gbc_textFieldAnnoRif.gridy = 2;
			panelCenter.add(getComboBoxAnnoRif(), gbc_textFieldAnnoRif);
		}
		return panelCenter;
	}

	@Override
	public void confirm() {
		// The dialog closes only on a successful upload. A failed validation, a declined overwrite
		// or an IOException leaves it open so the user can correct the input.
		if (uploadT24File()) {
			setConfirmed(true);
			this.dispose();
		}
	}

	private MyTextFieldWithFilePicker getTextFieldFile() {
		if (textFieldFile == null) {
			textFieldFile = new MyTextFieldWithFilePicker();
			// Every insert, remove or attribute change re-runs textFileInputChanged, so the file
			// is parsed again on each keystroke typed into the path.
			textFieldFile.getJTextField().getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void insertUpdate(DocumentEvent e) {
					textFileInputChanged();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					textFileInputChanged();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					textFileInputChanged();
				}
			});
			textFieldFile.setOption(MyTextFieldWithFilePicker.SHOW_FILE);
			textFieldFile.setOption2(7);
			// The listener is attached above so that setText here fires it, which presets month
			// and year from the given file while the dialog is still being built.
			if (t24File != null) {
				textFieldFile.setText(t24File.getAbsolutePath());
				textFieldFile.getJButtonSelect().setEnabled(false);
			}
		}
		return textFieldFile;
	}

	// Reads month and year of reference from the selected T24 file
	private void textFileInputChanged() {
		Integer meseRif = null;
		Integer annoRif = null;
		String t24FilePath = getT24Path();
		// An empty path leaves both values null, so the combos keep their current selection.
		// Otherwise the parser's list gives the month at index 0 and the year at index 1.
		if (StringUtils.isNotEmpty(t24FilePath)) {
			new T24Parser(new File(t24FilePath));
			List<Integer> listRif = T24Parser.getMeseAnnoRiferimento(new File(t24FilePath));
			meseRif = listRif.get(0);
			annoRif = listRif.get(1);
		}
		// A null entry from the parser leaves the matching combo unchanged rather than clearing
		// it.
		if (meseRif != null) {
			getComboBoxMeseRif().setMese(meseRif);
		}
		if (annoRif != null) {
			getComboBoxAnnoRif().setYear(annoRif);
		}
	}

	private MyComboBoxMese getComboBoxMeseRif() {
		if (comboBoxMeseRif == null) {
			comboBoxMeseRif = new MyComboBoxMese();
			// Defaults to the current month until a parsed file supplies a period.
			comboBoxMeseRif.selectCurrentMonth();
		}
		return comboBoxMeseRif;
	}

	private MyComboBoxAnno getComboBoxAnnoRif() {
		if (comboBoxAnnoRif == null) {
			comboBoxAnnoRif = new MyComboBoxAnno(200);
			// Defaults to the current year until a parsed file supplies a period.
			comboBoxAnnoRif.selectCurrentYear();
		}
		return comboBoxAnnoRif;
	}

	/**
	 * Checks the path, then the month, then the year, and shows a warning only for the first
	 * missing one. A month or year of 0 or below counts as not selected, so true is returned only
	 * when all three are present.
	 */
	private boolean isOk() {
		boolean b = false;
		if (StringUtils.isNotEmpty(getT24Path())) {
			if (this.getMeseRif() > 0) {
				if (this.getAnnoRif() > 0) {
					b = true;
				} else {
					Global.showWarning("Attenzione: selezionare l'anno di riferimento");
				}
			} else {
				Global.showWarning("Attenzione: selezionare il mese di riferimento");
			}
		} else {
			Global.showWarning("Attenzione: selezionare il file da archiviare");
		}
		return b;
	}

	@Override
	public boolean isConfirmed() {
		// confirm calls setConfirmed(true) only after uploadT24File succeeds, so a true result
		// means documento holds the archived file.
		return confirmed;
	}

	private String getT24Path() {
		return this.getTextFieldFile().getText();
	}

	private int getMeseRif() {
		return this.getComboBoxMeseRif().getMeseSelezionato();
	}

	private int getAnnoRif() {
		return this.getComboBoxAnnoRif().getAnnoSelezionato();
	}

	public Documento getDocumento() {
		return documento;
	}

	private boolean uploadT24File() {
		// Cleared first so that a failed attempt never leaves a Documento from an earlier attempt
		// for getDocumento to return.
		documento = null;
		boolean uploaded = false;
		if (isOk()) {
			String t24FilePath = getT24Path();
			int meseRif = this.getMeseRif();
			int annoRif = this.getAnnoRif();
			boolean bContinue = false;
			// Only one T24 is kept per impresa and period. An existing one is replaced by
			// archiviaT24 once the new one is built, and only if the user confirms.
			Documento prevDoc = Documento.getT24(this.impresa, meseRif, annoRif);
			if (prevDoc != null) {
				String msg = "Attenzione: è già stato archivato un file T24 per l'impresa " + this.impresa.getDenominazione() + " (periodo riferimento " + meseRif
						+ "/" + annoRif + ")";
				msg += Consts.NEW_LINE + "Vuoi sovrascriverlo ?";
				if (Global.showConfirm(msg)) {
					bContinue = true;
				} else {
					bContinue = false;
				}
			} else {
				bContinue = true;
			}
			// If the user declines the overwrite, nothing is archived and the method returns false
			// without any further message.
			if (bContinue) {
				try {
					File t24File = new File(t24FilePath);
					documento = Documento.archiviaT24(t24File, impresa, meseRif, annoRif);
					// A null result from archiviaT24 counts as a failure but shows no error,
					// unlike an IOException, which also reports the path.
					if (documento != null) {
						uploaded = true;
					}
				} catch (IOException e) {
					e.printStackTrace();
					Global.showError("Errore nel caricamento del file: " + t24FilePath);
				}
			}
		}
		return uploaded;
	}

}
