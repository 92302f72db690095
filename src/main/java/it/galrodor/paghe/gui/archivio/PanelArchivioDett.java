/*
 * Read-only detail form for the document currently selected in the parent PanelArchivio.
 * getPanelCenter lazily builds a four-column GridBagLayout: columns 0 and 2 hold labels, columns 1
 * and 3 hold their values, over rows 0 to 3. Every input is created non-editable or disabled, so
 * the form only displays data. Refreshing runs through updateFields, which asks the parent for the
 * selection, clears every field, enables or disables the parent's view button, then fills each
 * field. The author and company are resolved from stored ids through lookups.
 */
package it.galrodor.paghe.gui.archivio;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.blob.Documento;
import it.galrodor.paghe.logic.blob.Tipodocumento;
import it.galrodor.paghe.logic.blob.Tipofile;
import it.galrodor.swing.components.input.MyDatePicker;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.textfield.MyComboBoxAnno;
import it.galrodor.swing.element.textfield.MyComboBoxMese;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.SwingConstants;

public class PanelArchivioDett extends MyPanelDetail {

	/**
	 * Source of the selected document and owner of the view button; both are reached only through
	 * this reference.
	 */
	private PanelArchivio panelParent = null;

	/**
	 * Base title, restored by clearFields and used as the prefix when a document is shown.
	 */
	private static final String DEFAULT_TITLE = "Dettaglio documento";

	private MyPanelBase panelCenter = null;

	private MyDatePicker datePickerDataArchiviazione = null;
	private MyTextField textFieldAutore = null;
	private MyTextField textFieldNomeFile = null;
	private MyTextField textFieldImpresa = null;
	private MyTextField textFieldTipoDoc = null;
	private MyTextField textFieldTipoFile = null;
	private MyComboBoxMese comboBoxMeseRif = null;
	private MyComboBoxAnno comboBoxAnnoRif = null;

	public PanelArchivioDett(PanelArchivio panelParent) {
		this.panelParent = panelParent;
		setTitle(DEFAULT_TITLE);
		addPanel(getPanelCenter());
	}

	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			this.panelCenter = new MyPanelBase();
			this.panelCenter.setLayout(new GridBagLayout());
			
			// Constraints for the file name field at column 1, row 0. The field itself is added
			// further down, after the Impresa label; GridBagLayout places components by
			// gridx/gridy, not by the order they are added.
			final GridBagConstraints gbc_textFieldNomeFile = new GridBagConstraints();
			gbc_textFieldNomeFile.anchor = GridBagConstraints.WEST;
			gbc_textFieldNomeFile.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldNomeFile.gridx = 1;
			gbc_textFieldNomeFile.gridy = 0;
			gbc_textFieldNomeFile.weightx = 0;
			
			final MyLabel labelNomeFile = new MyLabel();
			labelNomeFile.setText("Nome file");
			// The first row uses a top inset of 10 and the last row a bottom inset of 10, while
			// inner rows use 5, so the grid gets the same outer margin on all sides.
			this.panelCenter.add(labelNomeFile, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));

			final MyLabel labelDataArchiviazione = new MyLabel();
			labelDataArchiviazione.setText("Data archiviazione");
			this.panelCenter.add(labelDataArchiviazione, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
			
			// The archiving date sits at the right of the first row, next to its label in column
			// 2.
			final GridBagConstraints gbc_datePickerDataArchiviazione = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0);
			this.panelCenter.add(getDatePickerDataArchiviazione(), gbc_datePickerDataArchiviazione);

			final MyLabel labelTipoDoc = new MyLabel();
			labelTipoDoc.setText("Tipo documento");
			this.panelCenter.add(labelTipoDoc, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));

			// Row 1 pairs the document type (columns 0-1) with the file type (columns 2-3); fill
			// NONE keeps each field at its preferred width.
			final GridBagConstraints gbc_textFieldTipoDoc = new GridBagConstraints();
			gbc_textFieldTipoDoc.anchor = GridBagConstraints.WEST;
			gbc_textFieldTipoDoc.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTipoDoc.gridx = 1;
			gbc_textFieldTipoDoc.gridy = 1;
			gbc_textFieldTipoDoc.weightx = 0;
			gbc_textFieldTipoDoc.fill = GridBagConstraints.NONE;
			this.panelCenter.add(getTextFieldTipoDoc(), gbc_textFieldTipoDoc);
			
			final GridBagConstraints gbc_labelTipoFile = new GridBagConstraints();
			gbc_labelTipoFile.anchor = GridBagConstraints.WEST;
			gbc_labelTipoFile.gridx = 2;
			gbc_labelTipoFile.gridy = 1;
			gbc_labelTipoFile.insets = new Insets(5, 10, 5, 10);
			final MyLabel labelTipoFile = new MyLabel();
			labelTipoFile.setText("Tipo file");
			this.panelCenter.add(labelTipoFile, gbc_labelTipoFile);

			final GridBagConstraints gbc_textFieldTipoFile = new GridBagConstraints();
			gbc_textFieldTipoFile.anchor = GridBagConstraints.WEST;
			gbc_textFieldTipoFile.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldTipoFile.gridx = 3;
			gbc_textFieldTipoFile.gridy = 1;
			gbc_textFieldTipoFile.weightx = 0;
			gbc_textFieldTipoFile.fill = GridBagConstraints.NONE;
			this.panelCenter.add(getTextFieldTipoFile(), gbc_textFieldTipoFile);
			
			// Row 2 holds the company label and field on the left and the author on the right.
			final GridBagConstraints gbc_labelImrpesa = new GridBagConstraints();
			gbc_labelImrpesa.anchor = GridBagConstraints.WEST;
			gbc_labelImrpesa.gridx = 0;
			gbc_labelImrpesa.gridy = 2;
			gbc_labelImrpesa.insets = new Insets(5, 10, 5, 10);
			final MyLabel labelImrpesa = new MyLabel();
			labelImrpesa.setText("Impresa");
			this.panelCenter.add(labelImrpesa, gbc_labelImrpesa);
	
			// Added here, using the constraints built at the top for row 0, column 1.
			this.panelCenter.add(getTextFieldNomeFile(), gbc_textFieldNomeFile);

			final GridBagConstraints gbc_textFieldImpresa = new GridBagConstraints();
			gbc_textFieldImpresa.anchor = GridBagConstraints.WEST;
			gbc_textFieldImpresa.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldImpresa.gridx = 1;
			gbc_textFieldImpresa.gridy = 2;
			gbc_textFieldImpresa.weightx = 0;
			gbc_textFieldImpresa.fill = GridBagConstraints.NONE;
			this.panelCenter.add(getTextFieldImpresa(), gbc_textFieldImpresa);

			// Author label and field use the compact full constructor instead of setting each
			// constraint field, with the same result.
			final GridBagConstraints gbc_labelAutore = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			final MyLabel labelAutore = new MyLabel();
			labelAutore.setText("Autore");
			this.panelCenter.add(labelAutore, gbc_labelAutore);

			final GridBagConstraints gbc_textFieldAutore = new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0);
			this.panelCenter.add(getTextFieldAutore(), gbc_textFieldAutore);
			
			MyLabel labelMeseRif = new MyLabel("Mese riferimento");
			MyLabel labelAnnoRif = new MyLabel("Anno riferimento");
			
			// Row 3 is the last row, hence the bottom inset of 10 on all four of its components.
			final GridBagConstraints gbc_labelMeseRif = new GridBagConstraints();
			gbc_labelMeseRif.anchor = GridBagConstraints.WEST;
			gbc_labelMeseRif.insets = new Insets(5, 10, 10, 10);
			gbc_labelMeseRif.gridx = 0;
			gbc_labelMeseRif.gridy = 3;
			this.panelCenter.add(labelMeseRif, gbc_labelMeseRif);
			final GridBagConstraints gbc_comboBoxMeseRif = new GridBagConstraints();
			gbc_comboBoxMeseRif.anchor = GridBagConstraints.WEST;
			gbc_comboBoxMeseRif.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxMeseRif.gridx = 1;
			gbc_comboBoxMeseRif.gridy = 3;
			this.panelCenter.add(getComboBoxMeseRif(), gbc_comboBoxMeseRif);

			final GridBagConstraints gbc_labelAnnoRif = new GridBagConstraints();
			gbc_labelAnnoRif.anchor = GridBagConstraints.WEST;
			gbc_labelAnnoRif.insets = new Insets(5, 10, 10, 10);
			gbc_labelAnnoRif.gridx = 2;
			gbc_labelAnnoRif.gridy = 3;
			this.panelCenter.add(labelAnnoRif, gbc_labelAnnoRif);
			final GridBagConstraints gbc_comboBoxAnnoRif = new GridBagConstraints();
			gbc_comboBoxAnnoRif.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAnnoRif.insets = new Insets(5, 10, 10, 10);
			gbc_comboBoxAnnoRif.gridx = 3;
			gbc_comboBoxAnnoRif.gridy = 3;
			this.panelCenter.add(getComboBoxAnnoRif(), gbc_comboBoxAnnoRif);
			
		}
		return this.panelCenter;
	}

	
	/**
	 * The date picker is display-only: it is built with the NON_NAVIGABILE mode and made
	 * non-editable.
	 */
	private MyDatePicker getDatePickerDataArchiviazione() {
		if (this.datePickerDataArchiviazione == null) {
			this.datePickerDataArchiviazione = new MyDatePicker(MyDatePicker.NON_NAVIGABILE);
			this.datePickerDataArchiviazione.setEditable(false); 
		}
		return this.datePickerDataArchiviazione;
	}

	private MyTextField getTextFieldAutore() {
		if (this.textFieldAutore == null) {
			this.textFieldAutore = new MyTextField();
			this.textFieldAutore.setEditable(false);
		}
		return this.textFieldAutore;
	}

	private MyTextField getTextFieldNomeFile() {
		if (this.textFieldNomeFile == null) {
			this.textFieldNomeFile = new MyTextField();
			this.textFieldNomeFile.setEditable(false);
			// Left alignment keeps the start of a long file name visible.
			this.textFieldNomeFile.setHorizontalAlignment(SwingConstants.LEFT);
		}
		return this.textFieldNomeFile;
	}

	private MyTextField getTextFieldImpresa() {
		if (this.textFieldImpresa == null) {
			this.textFieldImpresa = new MyTextField();
			this.textFieldImpresa.setEditable(false);

		}
		return this.textFieldImpresa;
	}

	private MyTextField getTextFieldTipoDoc() {
		if (this.textFieldTipoDoc == null) {
			this.textFieldTipoDoc = new MyTextField();
			this.textFieldTipoDoc.setEditable(false);
		}
		return this.textFieldTipoDoc;
	}

	private MyTextField getTextFieldTipoFile() {
		if (this.textFieldTipoFile == null) {
			this.textFieldTipoFile = new MyTextField();
			this.textFieldTipoFile.setEditable(false);
		}
		return this.textFieldTipoFile;
	}
	
	private MyComboBoxMese getComboBoxMeseRif() {
		if (this.comboBoxMeseRif == null) {
			this.comboBoxMeseRif = new MyComboBoxMese();
			// The month combo is disabled rather than made non-editable, so the user cannot change
			// the shown month.
			this.comboBoxMeseRif.setEnabled(false);
		}
		return this.comboBoxMeseRif;
	}

	private MyComboBoxAnno getComboBoxAnnoRif() {
		if (this.comboBoxAnnoRif == null) {
			// Like the month combo, it is disabled and only set from the document in updateFields.
			this.comboBoxAnnoRif = new MyComboBoxAnno(200);
			this.comboBoxAnnoRif.setEnabled(false);
		}
		return this.comboBoxAnnoRif;
	}
	
	/**
	 * Resets every field and the title. updateFields runs this first, so a value left from the
	 * previously shown document cannot remain when the new one lacks it.
	 */
	protected void clearFields() {
		getTextFieldNomeFile().clear();
		getDatePickerDataArchiviazione().clear();
		getTextFieldAutore().clear();
		getTextFieldImpresa().clear();
		getTextFieldTipoFile().clear();
		getTextFieldTipoDoc().clear();
		getComboBoxMeseRif().reset();
		getComboBoxAnnoRif().reset();
		setTitle(DEFAULT_TITLE);
	}
	
	@Override
	public void updateFields() {
		// The document may be null when nothing is selected; the form is still cleared and the
		// view button disabled in that case.
		Documento doc = panelParent.getDocumento();
		clearFields();
		panelParent.enableButtons(doc != null);

		if (doc != null) {
			// A document whose toString gives "Busta paga" yields the title "Dettaglio documento -
			// Busta paga".
			setTitle(DEFAULT_TITLE + " - " + doc.toString());

			Tipofile tipoFile = doc.getToTipofile();
			Tipodocumento tipoDoc = doc.getToTipodocumento();
			Short meseRif = doc.getRiferimentomese();
			Integer annoRif = doc.getRiferimentoanno();

			getTextFieldNomeFile().setText(doc.getNomefile());
			getDatePickerDataArchiviazione().setDate(doc.getArchiviazionedata());
			// The author is stored as an id; it is shown only when both the id and the looked-up
			// Titolaredati are non-null, otherwise the field stays empty from clearFields.
			Integer idautore = doc.getAutoreidanagrafica();
			if (idautore != null) {
				Titolaredati titolare = Titolaredati.getById(idautore);
				if (titolare != null) {
					getTextFieldAutore().setText(titolare.getDenominazioneOppureNomeCognome());
				}
			}

			// The company is read from the document's third reference id; when the lookup yields
			// null, the field is left blank.
			Integer idImpresa = doc.getIdriferimento3();
			Impresa impresa = Impresa.get(idImpresa);
			if (impresa != null) {
				String textImpresa = impresa.toString();
				getTextFieldImpresa().setText(textImpresa);
			}

			// The file and document types are optional links; a null one leaves its field empty.
			if (tipoFile != null) {
				getTextFieldTipoFile().setText(tipoFile.getDescrizione());
			}
			if (tipoDoc != null) {
				getTextFieldTipoDoc().setText(tipoDoc.getDescrizione());
			}
			// The reference month and year are boxed and may be null; a null value leaves its
			// combo in the state set by reset.
			if (meseRif != null) {
				getComboBoxMeseRif().setMese(meseRif);
			}
			if (annoRif != null) {
				getComboBoxAnnoRif().setYear(annoRif);
			}
		}
	}

	@Override
	public void save() {
		
	}

}
