/*
 * Debug panel for looking up a licence. The toolbar's "Recupera" button reads the partita iva and
 * codice fiscale fields and calls Licenza.getInfo. It then spreads the returned LicenzaDett over
 * read-only fields, an icon and a note, coloured by expiry and by whether the Mac field's value is
 * listed. update resets everything and fills the Mac field from Unique.getUnique(), and fetch
 * compares that text against the licence, so update has to run before a lookup. Each widget is
 * created once by a lazy getter, and all later code reaches the same instances through those
 * getters.
 */
package it.galrodor.paghe.gui.debug.licenza;

import it.galrodor.paghe.gui.images.IconsManager;
import it.galrodor.paghe.legacy.Global;
import it.galrodor.security.serial.seed.Unique;
import it.galrodor.swing.components.buttons.MyButtotImportFromServer;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.swing.element.Utils;
import it.galrodor.swing.textpane.MyTextPaneWithScroll;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Icon;

@SuppressWarnings("serial")
public class PanelDebugLicenza extends MyPanelWithTitle {
	/**
	 * Each widget field is null until its getter first runs; the constructor triggers every getter
	 * through getPanelCenter and getToolBar, so none stays null after construction.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelIntestazione = null;
	private MyPanelBase panelLicenza = null;
	private MyToolBar toolBar = null;
	
	private MyTextField textFieldPartitaIva = null;
	private MyTextField textFieldCodiceFiscale = null;
	
	/**
	 * Output fields filled by fetch; their getters make them non-editable.
	 */
	private MyTextField textFieldDecorrenza = null;
	private MyTextField textFieldDataScadenza = null;
	private MyTextField textFieldMac = null;
	/**
	 * Scrollable text pane, fixed at 200 by 200, into which fetch writes one workstation per line.
	 */
	private MyTextPaneWithScroll textFieldPostazioniAttivate = null;

	
	private MyButtotImportFromServer buttonRecupera = null;
	private MyLabel labelIcon = null;

	/**
	 * Its initial "Note" text is replaced by clearFields and by fetch, which puts the activated or
	 * not-activated message here as HTML.
	 */
	private MyLabel labelMacNote = null;

	public PanelDebugLicenza() {
		setTitle("Licenza");
		addPanel(getPanelCenter());
		addToolbar(getToolBar());
	}

	/**
	 * Two rows in one column: the header panel at row 0, stretched horizontally, and the licence
	 * panel at row 1, filling both ways. The 5-pixel inner insets on each side add up to 10 pixels
	 * between them, matching the 10-pixel outer margins.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panelCenter = new GridBagLayout();
			panelCenter.setLayout(gbl_panelCenter);
			GridBagConstraints gbc_panelIntestazione = new GridBagConstraints();
			gbc_panelIntestazione.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelIntestazione.insets = new Insets(10, 10, 5, 10);
			gbc_panelIntestazione.gridx = 0;
			gbc_panelIntestazione.gridy = 0;
			panelCenter.add(getPanelIntestazione(), gbc_panelIntestazione);
			GridBagConstraints gbc_panelLicenza2 = new GridBagConstraints();
			gbc_panelLicenza2.fill = GridBagConstraints.BOTH;
			gbc_panelLicenza2.insets = new Insets(5, 10, 10, 10);
			gbc_panelLicenza2.gridx = 0;
			gbc_panelLicenza2.gridy = 1;
			panelCenter.add(getPanelLicenza(), gbc_panelLicenza2);
		}
		return panelCenter;
	}

	/**
	 * The label/field pairs for partita iva and codice fiscale sit on row 0 in columns 1 to 4, and
	 * column 0 holds nothing.
	 */
	private MyPanelBase getPanelIntestazione() {
		if (panelIntestazione == null) {
			panelIntestazione = new MyPanelBase();
			panelIntestazione.setBorderTitle("Dati intestazione");
			GridBagLayout gbl_panelintestazione = new GridBagLayout();
			panelIntestazione.setLayout(gbl_panelintestazione);

			MyLabel labelPartitaIva = new MyLabel("Partita iva");
			GridBagConstraints gbc_labelPartitaIva = new GridBagConstraints();
			gbc_labelPartitaIva.insets = new Insets(10, 10, 10, 10);
			gbc_labelPartitaIva.anchor = GridBagConstraints.WEST;
			gbc_labelPartitaIva.gridx = 1;
			gbc_labelPartitaIva.gridy = 0;
			panelIntestazione.add(labelPartitaIva, gbc_labelPartitaIva);

			GridBagConstraints gbc_textFieldPartitaIva = new GridBagConstraints();
			gbc_textFieldPartitaIva.anchor = GridBagConstraints.WEST;
			gbc_textFieldPartitaIva.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldPartitaIva.gridx = 2;
			gbc_textFieldPartitaIva.gridy = 0;
			panelIntestazione.add(getTextFieldPartitaIva(), gbc_textFieldPartitaIva);

			MyLabel labelCodiceFiscale = new MyLabel("Codice fiscale");
			GridBagConstraints gbc_labelCodiceFiscale = new GridBagConstraints();
			gbc_labelCodiceFiscale.insets = new Insets(10, 10, 10, 10);
			gbc_labelCodiceFiscale.anchor = GridBagConstraints.WEST;
			gbc_labelCodiceFiscale.gridx = 3;
			gbc_labelCodiceFiscale.gridy = 0;
			panelIntestazione.add(labelCodiceFiscale, gbc_labelCodiceFiscale);

			GridBagConstraints gbc_textFieldCodiceFiscale = new GridBagConstraints();
			gbc_textFieldCodiceFiscale.insets = new Insets(10, 10, 10, 10);
			gbc_textFieldCodiceFiscale.anchor = GridBagConstraints.WEST;
			gbc_textFieldCodiceFiscale.gridx = 4;
			gbc_textFieldCodiceFiscale.gridy = 0;
			panelIntestazione.add(getTextFieldCodiceFiscale(), gbc_textFieldCodiceFiscale);
		}
		return panelIntestazione;
	}
	
	
	/**
	 * Grid layout: the status icon alone at column 1 of row 0, the decorrenza and expiry pairs on
	 * row 1 in columns 0 to 3, and the Mac and workstation pairs on row 2. The note sits under the
	 * Mac field at column 1 of row 3, anchored to its top-left corner.
	 */
	private MyPanelBase getPanelLicenza() {
		if (panelLicenza == null) {
			panelLicenza = new MyPanelBase();
			panelLicenza.setBorderTitle("Licenza");
			GridBagLayout gbl_panelMandantiPredefiniti = new GridBagLayout();
			panelLicenza.setLayout(gbl_panelMandantiPredefiniti);

			GridBagConstraints gbc_labelIcon = new GridBagConstraints();
			gbc_labelIcon.insets = new Insets(10, 10, 5, 10);
			gbc_labelIcon.gridx = 1;
			gbc_labelIcon.gridy = 0;
			panelLicenza.add(getLabelIcon(), gbc_labelIcon);

			MyLabel labelPeriodoContrattuale = new MyLabel("Decorrenza");
			GridBagConstraints gbc_labelDecorr = new GridBagConstraints();
			gbc_labelDecorr.anchor = GridBagConstraints.WEST;
			gbc_labelDecorr.insets = new Insets(10, 10, 5, 10);
			gbc_labelDecorr.gridx = 0;
			gbc_labelDecorr.gridy = 1;
			panelLicenza.add(labelPeriodoContrattuale, gbc_labelDecorr);
			GridBagConstraints gbc_textFieldDecorrenza = new GridBagConstraints();
			gbc_textFieldDecorrenza.anchor = GridBagConstraints.WEST;
			gbc_textFieldDecorrenza.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldDecorrenza.gridx = 1;
			gbc_textFieldDecorrenza.gridy = 1;
			panelLicenza.add(getTextFieldDecorrenza(), gbc_textFieldDecorrenza);
			MyLabel labelDataScadenza = new MyLabel("Data scadenza");
			GridBagConstraints gbc_labelDataScadenza = new GridBagConstraints();
			gbc_labelDataScadenza.anchor = GridBagConstraints.WEST;
			gbc_labelDataScadenza.insets = new Insets(10, 10, 5, 10);
			gbc_labelDataScadenza.gridx = 2;
			gbc_labelDataScadenza.gridy = 1;
			panelLicenza.add(labelDataScadenza, gbc_labelDataScadenza);
			GridBagConstraints gbc_datePickerDataScadenza = new GridBagConstraints();
			gbc_datePickerDataScadenza.anchor = GridBagConstraints.WEST;
			gbc_datePickerDataScadenza.insets = new Insets(10, 10, 5, 10);
			gbc_datePickerDataScadenza.gridx = 3;
			gbc_datePickerDataScadenza.gridy = 1;
			panelLicenza.add(getTextFieldDataScadenza(), gbc_datePickerDataScadenza);
			
			MyLabel labelMac = new MyLabel("Mac");
			GridBagConstraints gbc_labelMac = new GridBagConstraints();
			gbc_labelMac.anchor = GridBagConstraints.WEST;
			gbc_labelMac.insets = new Insets(5, 10, 5, 10);
			gbc_labelMac.gridx = 0;
			gbc_labelMac.gridy = 2;
			panelLicenza.add(labelMac, gbc_labelMac);
			GridBagConstraints gbc_textFieldMac = new GridBagConstraints();
			gbc_textFieldMac.anchor = GridBagConstraints.WEST;
			gbc_textFieldMac.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMac.gridx = 1;
			gbc_textFieldMac.gridy = 2;
			panelLicenza.add(getTextFieldMac(), gbc_textFieldMac);
	
			MyLabel labelPostazioniAttivate = new MyLabel("Postazioni attivate");
			GridBagConstraints gbc_labelPostazioniAttivate = new GridBagConstraints();
			gbc_labelPostazioniAttivate.anchor = GridBagConstraints.WEST;
			gbc_labelPostazioniAttivate.insets = new Insets(5, 10, 10, 10);
			gbc_labelPostazioniAttivate.gridx = 2;
			gbc_labelPostazioniAttivate.gridy = 2;
			panelLicenza.add(labelPostazioniAttivate, gbc_labelPostazioniAttivate);
			GridBagConstraints gbc_textFieldPostazioniAttivate  = new GridBagConstraints();
			gbc_textFieldPostazioniAttivate.anchor = GridBagConstraints.WEST;
			gbc_textFieldPostazioniAttivate.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldPostazioniAttivate.gridx = 3;
			gbc_textFieldPostazioniAttivate.gridy = 2;
			panelLicenza.add(getTextFieldPostazioniAttivate(), gbc_textFieldPostazioniAttivate);
	
			
			GridBagConstraints gbc_labelMacNote = new GridBagConstraints();
			gbc_labelMacNote.anchor = GridBagConstraints.NORTHWEST;
			gbc_labelMacNote.insets = new Insets(5, 10, 10, 10);
			gbc_labelMacNote.gridx = 1;
			gbc_labelMacNote.gridy = 3;
			panelLicenza.add(getLabelMacNote(), gbc_labelMacNote);

		}
		return panelLicenza;
	}
	
	/**
	 * The two header fields stay editable because fetch reads whatever the user types there.
	 */
	private MyTextField getTextFieldPartitaIva() {
		if (textFieldPartitaIva == null) {
			textFieldPartitaIva = new MyTextField();
		}
		return textFieldPartitaIva;
	}

	private MyTextField getTextFieldCodiceFiscale() {
		if (textFieldCodiceFiscale == null) {
			textFieldCodiceFiscale = new MyTextField();
		}
		return textFieldCodiceFiscale;
	}
	
	private MyTextField getTextFieldDecorrenza() {
		if (textFieldDecorrenza == null) {
			textFieldDecorrenza = new MyTextField();
			textFieldDecorrenza.setEditable(false);
		}
		return textFieldDecorrenza;
	}

	private MyTextField getTextFieldDataScadenza() {
		if (textFieldDataScadenza == null) {
			textFieldDataScadenza = new MyTextField();
			textFieldDataScadenza.setEditable(false);
		}
		return textFieldDataScadenza;
	}
		
	/**
	 * Read-only; it holds the value set by update, which fetch passes to isPostazioneAttivata.
	 */
	private MyTextField getTextFieldMac() {
		if (textFieldMac == null) {
			textFieldMac = new MyTextField();
			textFieldMac.setEditable(false);
		}
		return textFieldMac;
	}

	private MyLabel getLabelMacNote() {
		if (labelMacNote == null) {
			labelMacNote = new MyLabel("Note");
		}
		return labelMacNote;
	}

	private MyTextPaneWithScroll getTextFieldPostazioniAttivate() {
		if (textFieldPostazioniAttivate == null) {
			textFieldPostazioniAttivate = new MyTextPaneWithScroll();
			textFieldPostazioniAttivate.setEditable(false);
			Utils.setFixedSize(textFieldPostazioniAttivate, 200, 200);
		}
		return textFieldPostazioniAttivate;
	}

	private MyLabel getLabelIcon() {
		if (labelIcon == null) {
			labelIcon = new MyLabel();
		}
		return labelIcon;
	}

	private MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonRecupera());
		}
		return toolBar;
	}

	/**
	 * The button's only listener calls fetch, so each click makes one call to Licenza.getInfo.
	 */
	private MyButtotImportFromServer getButtonRecupera() {
		if (buttonRecupera == null) {
			buttonRecupera = new MyButtotImportFromServer("Recupera");
			buttonRecupera.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					fetch();
				}
			});
		}
		return buttonRecupera;
	}

	/**
	 * Empties every field, including the two header inputs, and resets the colours and the icon,
	 * so nothing from a previous lookup survives; update refills the inputs right after.
	 */
	private void clearFields() {
		getTextFieldPartitaIva().clear();
		getTextFieldCodiceFiscale().clear();
		getTextFieldDecorrenza().clear();
		getTextFieldPostazioniAttivate().clear();
		getTextFieldMac().clear();
		getTextFieldDataScadenza().clear();
		getLabelMacNote().setText("");
		// A null foreground makes the component inherit its parent's colour, undoing the red or
		// green set by fetch.
		getTextFieldDataScadenza().setForeground(null);
		getTextFieldMac().setForeground(null);
		getLabelIcon().setIcon(null);
	}
	
	/**
	 * Clears first, then fills the Mac field and the header inputs. The codice fiscale is set to
	 * null, so unless the user types one, getInfo receives no codice fiscale and queries by
	 * partita iva alone.
	 */
	public void update() {
		this.clearFields();
		getTextFieldMac().setText(Unique.getUnique());
		// Fixed partita iva prefilled as demoPiva; the user can overwrite it before pressing
		// Recupera.
		String demoPiva = "12345678903";
		String cf = null;
		getTextFieldPartitaIva().setText(demoPiva);
		getTextFieldCodiceFiscale().setText(cf);
	}

	/**
	 * Starts from defaults that mean nothing was found: null texts and colours, an empty note and
	 * list, and no icon. All widgets are written at the end, so when getInfo returns null (its
	 * message goes to the status bar) the output from a previous lookup is blanked while the
	 * inputs stay as typed.
	 */
	private void fetch(){
		String piva = getTextFieldPartitaIva().getText();
		String cf = getTextFieldCodiceFiscale().getText();
		String decorr = null;
		String noteMac = "";
		String postazStr = "";
		String dataScadStr = null;
		Color colorLicenza = null;
		Color colorMac = null;
		Icon icon = null;
		LicenzaDett dett = Licenza.getInfo(piva, cf);
		if(dett != null){
			// Both invoice dates go to date2String even when the reply lacked them, whereas
			// toStringHtml skips the period when either date is null.
			decorr = "Dal " + DateUtils.date2String(dett.getInvoiceFrom()) + " al " + DateUtils.date2String(dett.getInvoiceTo());
			dataScadStr = DateUtils.date2String(dett.getExpire());
			// An expired licence shows in red with the "delete" icon. Otherwise the expiry text
			// uses 0x008000, the shade the HTML colour name green denotes, the same green
			// toStringHtml uses, together with the "check" icon.
			if(dett.isExpired()){
				colorLicenza = Color.RED;
				icon = IconsManager.getImageBig("delete");
			}
			else{
				colorLicenza = new Color(0x008000);
				icon = IconsManager.getImageBig("check");
			}
			// Compares the Mac field text, as filled by update, with the licence's list, and the
			// chosen colour then tints both the Mac field and the note.
			boolean b = dett.isPostazioneAttivata(getTextFieldMac().getText());
			if(b) {
				noteMac = "Questa postazione è attivata";
				colorMac = Color.GREEN;
			}
			else{
				noteMac = "Questa postazione non è attivata";
				colorMac = Color.RED;
			}
			noteMac = Global.addHtmlTags(noteMac);

			// Consts.NEW_LINE follows every entry, so two entries "A" and "B" give "A", NEW_LINE,
			// "B", NEW_LINE, ending with a separator.
			List<String> postazioni = dett.getPostazioni();
			if(ListUtils.isNotEmpty(postazioni)) {
				for(String postazione : postazioni) {
					postazStr += postazione + Consts.NEW_LINE;
				}
			}
		}
		// Success and failure both reach these writes; after a failed lookup they receive the null
		// or empty defaults declared at the top of fetch.
		getTextFieldDecorrenza().setText(decorr);
		getTextFieldDataScadenza().setText(dataScadStr);
		getTextFieldDataScadenza().setForeground(colorLicenza);
		getTextFieldMac().setForeground(colorMac);
		getLabelMacNote().setText(noteMac);
		getLabelMacNote().setForeground(colorMac);
		getTextFieldPostazioniAttivate().setText(postazStr);
		getLabelIcon().setIcon(icon);
	}
}
