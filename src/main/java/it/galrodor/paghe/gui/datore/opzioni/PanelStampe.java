/*
 * Swing panel that edits a company's payslip print settings: layout model, custom logo with
 * on-screen preview, header type, a digital security stamp flag and a flag to hide the calendar.
 * updateFields first resets every control through clearFields, then, for a non-null Impresa, reads
 * each value from ConfigImpresa under its IdConfig key; save writes the current control state back
 * under the same keys. Each control is built lazily by its getter, so the layout code, listeners
 * and load/save all share one instance per control. The logo checkbox, logo path field and header
 * combo are linked: the checkbox enables the path field, and unticking it or pressing the field's
 * clear button resets the header to its first entry. Picking a file refreshes the preview.
 * getImageFromPdfInJar stands apart, turning a PDF resource into an icon.
 */
package it.galrodor.paghe.gui.datore.opzioni;

import it.galrodor.common.logic.CommonConfig.IdConfig;
import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.ConfigImpresa;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Impresa.Header;
import it.galrodor.paghe.logic.cedolino.forms.FPaghe;
import it.galrodor.paghe.logic.cedolino.forms.FPaghe.Layout;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.MyTextFieldWithFilePicker1Buttons;
import it.galrodor.swing.element.MyTextFieldWithFilePicker;
import it.galrodor.swing.element.combobox.MyJComboBoxWithClear;
import it.galrodor.util.file.IoUtils;
import it.galrodor.util.image.GraphicUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.pdf.pdfbox.PdfToImage;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;

/**
 * Options panel titled "Stampe"; the caller drives it by calling updateFields to show a company
 * and save to persist edits for it.
 */
public class PanelStampe extends MyPanelWithTitle {

	/**
	 * Built once by getPanelCenter; holds the layout row, the "Logo" group and the two checkboxes.
	 */
	private MyPanelBase panelCenter = null;
	/**
	 * Disabled until the logo checkbox is ticked; its text is the path saved under
	 * CEDOLINO_LOGO_PATH.
	 */
	private MyTextFieldWithFilePicker1Buttons textFieldLogo = null;
	private MyJComboBoxWithClear comboBoxIntestazione = null;
	/**
	 * Shows either the scaled logo icon or a status text, never both, because setLabelImageIcon
	 * clears the text before setting the icon.
	 */
	private MyLabel labelAnteprimaLogo = null;
	private MyCheckBox checkBoxTimbroDigitale = null;
	private MyCheckBox checkBoxNoCalendario = null;
	private MyCheckBox checkBoxLogo = null;
	private JComboBox<String> comboBoxLayout = null;

	public PanelStampe() {
		super();
		this.setTitle("Stampe");
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * Grid of the centre panel: row 0 holds the layout chooser, row 1 the logo group, and rows 4
	 * and 5 the two checkboxes; rows 2 and 3 are empty and so take no height in GridBagLayout.
	 */
	private MyPanelBase getPanelCenter() {
		if (this.panelCenter == null) {
			GridBagConstraints gbc;
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());

			MyPanelBase panelProspetto = new MyPanelBase();
			panelProspetto.setLayout(new GridBagLayout());
			gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(10, 10, 5, 10);
			gbc.gridx = 0;
			gbc.gridy = 0;
			panelCenter.add(panelProspetto, gbc);

			final MyLabel labelLayout = new MyLabel("Struttura (layout)");
			gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(10, 10, 10, 10);
			gbc.gridx = 0;
			gbc.gridy = 0;
			panelProspetto.add(labelLayout, gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(10, 10, 10, 10);
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridx = 1;
			gbc.gridy = 0;
			panelProspetto.add(getComboBoxLayout(), gbc);

			MyPanelBase panelLogo = new MyPanelBase();
			panelLogo.setLayout(new GridBagLayout());
			gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.gridx = 0;
			gbc.gridy = 1;
			panelCenter.add(panelLogo, gbc);
			panelLogo.setBorderTitle("Logo");

			gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(10, 10, 10, 10);
			gbc.gridx = 0;
			gbc.gridy = 0;
			panelLogo.add(getCheckBoxLogo(), gbc);

			gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(10, 10, 10, 10);
			gbc.gridx = 1;
			gbc.gridy = 0;
			panelLogo.add(getTextFieldLogo(), gbc);

			final MyLabel labelAnteprima = new MyLabel("Anteprima logo");
			gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(10, 10, 10, 10);
			gbc.gridx = 0;
			gbc.gridy = 1;
			panelLogo.add(labelAnteprima, gbc);

			// BOTH fill lets the preview cell grow to the size of the scaled icon, up to 750 by
			// 500.
			gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.BOTH;
			gbc.insets = new Insets(10, 10, 10, 10);
			gbc.gridx = 1;
			gbc.gridy = 1;
			panelLogo.add(getLabelAnteprimaLogo(), gbc);

			final MyLabel labelIntestazione = new MyLabel("Intestazione ditta");
			gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(10, 10, 10, 10);
			gbc.gridx = 0;
			gbc.gridy = 2;
			panelLogo.add(labelIntestazione, gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(10, 10, 10, 10);
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridx = 1;
			gbc.gridy = 2;
			panelLogo.add(getComboBoxIntestazione(), gbc);

			gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridx = 0;
			gbc.gridy = 4;
			panelCenter.add(getCheckBoxTimbroDigitale(), gbc);

			gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 10, 10, 10);
			gbc.gridx = 0;
			gbc.gridy = 5;
			panelCenter.add(getCheckBoxNoCalendario(), gbc);
		}
		return panelCenter;
	}

	/**
	 * Default state for a company with no settings: no custom logo, header set to the first model
	 * entry (INTESTAZIONE_NO), stamp on, calendar shown, empty preview.
	 */
	private void clearFields() {
		this.getCheckBoxLogo().setSelected(false);
		this.getTextFieldLogo().clear();
		this.getComboBoxIntestazione().selectFirst();
		this.getCheckBoxTimbroDigitale().setSelected(true);
		this.getCheckBoxNoCalendario().setSelected(false);
		this.clearLogoPreview();
	}

	/**
	 * Writes every setting for the given company; each ConfigImpresa.save call is independent, so
	 * the order of the writes does not matter.
	 */
	public void save(Impresa impresa) {
		Header printHeaderType = (Header) this.getComboBoxIntestazione().getSelectedItem();
		// With nothing selected, no header value is written and whatever was stored before stays.
		if (printHeaderType != null) {
			ConfigImpresa.save(IdConfig.CEDOLINO_HEADER, impresa, printHeaderType.getKey());
		}
		// Combo index to layout: 0 gives LAYOUT_1 and 1 gives LAYOUT_2; any other index, including
		// -1 for no selection, falls back to LAYOUT_1. This must match the index mapping in
		// updateFields and the order of entries in getComboBoxLayout.
		int indexLayout = this.getComboBoxLayout().getSelectedIndex();
		Layout cedolinoLayout = Layout.LAYOUT_1;
		if (indexLayout == 0) {
			cedolinoLayout = Layout.LAYOUT_1;
		} else if (indexLayout == 1) {
			cedolinoLayout = Layout.LAYOUT_2;
		}
		ConfigImpresa.save(IdConfig.PDF_PAGHE_LAYOUT, impresa, cedolinoLayout.getKey());

		boolean bLogo = this.getCheckBoxLogo().isSelected();
		ConfigImpresa.save(IdConfig.CEDOLINO_LOGO, impresa, bLogo);
		// The path is saved even when the logo checkbox is off, so it comes back when the option
		// is ticked again.
		String logoPath = this.getTextFieldLogo().getText();
		ConfigImpresa.save(IdConfig.CEDOLINO_LOGO_PATH, impresa, logoPath);

		boolean bTimbroDigitale = this.getCheckBoxTimbroDigitale().isSelected();
		ConfigImpresa.save(IdConfig.CEDOLINO_STAMP, impresa, bTimbroDigitale);
				
		boolean bNoCalendario = this.getCheckBoxNoCalendario().isSelected();
		ConfigImpresa.save(IdConfig.CEDOLINO_NO_CALENDARIO, impresa, bNoCalendario);
	}

	/**
	 * Calling with null leaves the defaults set by clearFields, so the panel can be shown before a
	 * company is chosen.
	 */
	public void updateFields(final Impresa impresa) {
		this.clearFields();
		if (impresa != null) {
			// The stored header is held as text; it is converted to an int key and mapped back to
			// a Header constant before selection.
			int printHeaderTypeKey = Conversion.toInt(ConfigImpresa.load(IdConfig.CEDOLINO_HEADER, impresa));
			Header printHeaderType = Header.fromKey(printHeaderTypeKey);
			this.getComboBoxIntestazione().setSelectedItem(printHeaderType);

			int cedolinoLayoutKey = Conversion.toInt(ConfigImpresa.load(IdConfig.PDF_PAGHE_LAYOUT, impresa));
			Layout cedolinoLayout = Layout.fromKey(cedolinoLayoutKey);
			// Starts at 0, so a missing or unknown layout key, or one that Layout.fromKey maps to
			// null, shows the first model.
			int indexLayout = 0;
			if (cedolinoLayout != null) {
				switch (cedolinoLayout) {
				case LAYOUT_1:
					indexLayout = 0;
					break;
				case LAYOUT_2:
					indexLayout = 1;
					break;
				default:
					break;
				}
			}
			this.getComboBoxLayout().setSelectedIndex(indexLayout);

			boolean bLogo = ConfigImpresa.loadBoolean(IdConfig.CEDOLINO_LOGO, impresa);
			this.getCheckBoxLogo().setSelected(bLogo);
			// The enabled state is set here from the loaded value, matching what the checkbox
			// listener does when the user clicks.
			this.getTextFieldLogo().setEnabled(bLogo);
			String logoPath = ConfigImpresa.load(IdConfig.CEDOLINO_LOGO_PATH, impresa);
			this.getTextFieldLogo().setText(logoPath);
			// Rebuilds the preview from the path just loaded, replacing the placeholder set by
			// clearFields.
			this.updateLogoPreview();

			boolean bTimbroDigitale = ConfigImpresa.loadBoolean(IdConfig.CEDOLINO_STAMP, impresa);
			this.getCheckBoxTimbroDigitale().setSelected(bTimbroDigitale);
			
			boolean bNoCalendario = ConfigImpresa.loadBoolean(IdConfig.CEDOLINO_NO_CALENDARIO, impresa);
			this.getCheckBoxNoCalendario().setSelected(bNoCalendario);
		}
	}

	/**
	 * The path field refreshes the preview after each file pick; its clear button also empties the
	 * preview and resets the header to its first entry.
	 */
	private MyTextFieldWithFilePicker1Buttons getTextFieldLogo() {
		if (this.textFieldLogo == null) {
			textFieldLogo = new MyTextFieldWithFilePicker1Buttons() {
				@Override
				public void afterSelection() {
					PanelStampe.this.updateLogoPreview();
				}
			};
			textFieldLogo.setOption(MyTextFieldWithFilePicker.SHOW_FILE);
			textFieldLogo.setOption2(2);
			textFieldLogo.setEnabled(false);
			textFieldLogo.getJButtonClear().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					PanelStampe.this.clearLogoPreview();
					PanelStampe.this.getComboBoxIntestazione().selectFirst();
				}
			});
		}
		return textFieldLogo;
	}

	private MyJComboBoxWithClear getComboBoxIntestazione() {
		if (this.comboBoxIntestazione == null) {
			// The order of this array matters: selectFirst, used in clearFields and the logo
			// listeners, picks INTESTAZIONE_NO.
			this.comboBoxIntestazione = new MyJComboBoxWithClear(MyJComboBoxWithClear.HEIGHT_S);
			this.comboBoxIntestazione.setModel(new DefaultComboBoxModel<Header>(new Header[] {
							Header.INTESTAZIONE_NO,
							Header.INTESTAZIONE_COMPLETA,
							Header.INTESTAZIONE_PIVA,
							Header.INTESTAZIONE_PIVA_E_RECAPITI,
							Header.INTESTAZIONE_COMPLETA_PER_SEDE}));
		}
		return this.comboBoxIntestazione;
	}

	private MyLabel getLabelAnteprimaLogo() {
		if (this.labelAnteprimaLogo == null) {
			labelAnteprimaLogo = new MyLabel("Nessuna immagine selezionata");
			labelAnteprimaLogo.setEnabled(false);
		}
		return labelAnteprimaLogo;
	}

	private MyCheckBox getCheckBoxTimbroDigitale() {
		if (checkBoxTimbroDigitale == null) {
			checkBoxTimbroDigitale = new MyCheckBox("Aggiungi timbro digitale di sicurezza (consigliato)");
		}
		return checkBoxTimbroDigitale;
	}
	
	private MyCheckBox getCheckBoxNoCalendario() {
		if (checkBoxNoCalendario == null) {
			checkBoxNoCalendario = new MyCheckBox("Non visualizzare il calendario");
		}
		return checkBoxNoCalendario;
	}

	/**
	 * Three outcomes: an empty path shows the placeholder, a path that IoUtils.isRegularPath
	 * rejects shows "[Immagine non trovata]", and otherwise the image is loaded and scaled; any
	 * exception while loading prints a stack trace and shows "[Errore non specificato]".
	 */
	protected void updateLogoPreview() {
		ImageIcon logoIcon = null;
		String path = this.getTextFieldLogo().getText();
		if (StringUtils.isEmpty(path)) {
			this.clearLogoPreview();
		} else {
			if (!IoUtils.isRegularPath(path)) {
				this.getLabelAnteprimaLogo().setText("[Immagine non trovata]");
			} else {
				try {
					logoIcon = new ImageIcon(path);
					this.setLabelImageIcon(this.getLabelAnteprimaLogo(), logoIcon);
				} catch (Exception e) {
					e.printStackTrace();
					this.getLabelAnteprimaLogo().setText("[Errore non specificato]");
				}
			}
		}
	}

	/**
	 * Clears the label, then fits the icon inside 750 wide by 500 high by shrinking it to 75% per
	 * pass. Example: a 1200 by 400 image becomes about 900 by 300 after one pass and about 675 by
	 * 225 after a second, which fits, so the loop stops. Images already within bounds are shown
	 * unscaled, and a null label or icon leaves nothing to draw.
	 */
	private void setLabelImageIcon(final MyLabel label, ImageIcon icon) {
		final int MAX_HEIGHT = 500;
		final int MAX_WIDTH = 750;
		final float SCALE = 0.75f;

		if (label != null) {
			label.setText("");
			label.setIcon(null);
		}

		if (icon != null) {
			if (label != null) {
				int h = icon.getIconHeight();
				int w = icon.getIconWidth();
				// Riduce l'immagine finché non rientra nelle dimensioni massime
				if (h > MAX_HEIGHT || w > MAX_WIDTH) {
					boolean bDone = false;
					while (!bDone) {
						int h2 = icon.getIconHeight();
						int w2 = icon.getIconWidth();
						if (h2 <= MAX_HEIGHT && w2 <= MAX_WIDTH) {
							bDone = true;
						} else {
							icon = GraphicUtils.resize(icon, SCALE);
						}
					}
				}
				label.setIcon(icon);
			}
		}
	}

	/**
	 * Ticking enables the path field; unticking disables it and resets the header to the first
	 * entry, but leaves the path text in place.
	 */
	private MyCheckBox getCheckBoxLogo() {
		if (this.checkBoxLogo == null) {
			this.checkBoxLogo = new MyCheckBox();
			this.checkBoxLogo.setText("Logo personalizzato");
			this.checkBoxLogo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					boolean b = PanelStampe.this.getCheckBoxLogo().isSelected();
					PanelStampe.this.getTextFieldLogo().setEnabled(b);
					if (!b) {
						PanelStampe.this.getComboBoxIntestazione().selectFirst();
					}
				}
			});
		}
		return this.checkBoxLogo;
	}

	/**
	 * Only "Modello 1" is offered unless Config.isDebug() is true, which adds "Modello 2"; the
	 * index of each entry is what save and updateFields map to LAYOUT_1 and LAYOUT_2.
	 */
	private JComboBox<String> getComboBoxLayout() {
		if (this.comboBoxLayout == null) {
			DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>(new String[] { "Modello 1" });
			if (Config.isDebug()) {
				model = new DefaultComboBoxModel<String>(new String[] { "Modello 1", "Modello 2" });
			};
			this.comboBoxLayout = new JComboBox<String>();
			this.comboBoxLayout.setModel(model);
		}
		return comboBoxLayout;
	}

	/**
	 * Restores the label to the same text it has when first built, with no icon.
	 */
	private void clearLogoPreview() {
		this.getLabelAnteprimaLogo().setText("Nessuna immagine selezionata");
		this.getLabelAnteprimaLogo().setIcon(null);
	}
	
	/**
	 * Reads a PDF resource resolved relative to FPaghe's class, copies it to a new temporary file
	 * in 1 KB chunks, converts it with PdfToImage, and loads the first path in the returned list
	 * as an icon. Returns null if the resource is absent, if the conversion result gives no first
	 * entry, or if an IOException occurs.
	 */
	public ImageIcon getImageFromPdfInJar(String formName) {
		ImageIcon image = null;
		InputStream inputStream = FPaghe.class.getResourceAsStream(formName);
		try {
			if (inputStream != null) {
				File outFile = File.createTempFile("modello_cedolino", ".png");
				FileOutputStream out = new FileOutputStream(outFile);
				int read;
				byte[] buffer = new byte[1024];
				while ((read = inputStream.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				// Both streams are closed before conversion so the temporary file is fully written
				// when PdfToImage reads it.
				inputStream.close();
				out.close();
				String pdfPath = outFile.getAbsolutePath(); 
				List<String> result = PdfToImage.convert(pdfPath);
				String first = ListUtils.getFirst(result);
				if (first != null) {
					image = new ImageIcon(first);
				}
			}
		} catch (IOException e) {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			e.printStackTrace();
		}
		return image;
	}	
}
