/*
 * Edits the domestic-work settings of the subordinate held by the parent PanelSubConfig: a live-in
 * checkbox, three mutually exclusive allowance radio buttons under it, and three further
 * checkboxes. updateFields clears the form and loads a Lavdomestico record only when the
 * subordinate is flagged as domestic, and it enables the live-in box only in that case. save
 * writes back under the same condition and then commits. changedLavConvivente keeps the radio
 * buttons enabled only while the live-in box is checked, and it runs on user clicks, after
 * clearing and after loading.
 */
package it.galrodor.paghe.gui.subordinato.configurazione;

import it.galrodor.paghe.gui.lavoratore.PanelLavConfig;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.paghe.Lavdomestico;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.beans.Global;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.util.lang.Conversion;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

@SuppressWarnings("serial")
public class PanelLavDomestico extends PanelLavConfig {

	/**
	 * Supplies the Subordinato for both updateFields and save; it is used without a null check.
	 */
	private PanelSubConfig panelParent = null;
	
	private MyPanelBase panelCenter = null;
	/**
	 * Inner panel that holds every control; panelCenter only wraps it.
	 */
	private MyPanelBase panelLavConvivente = null;
	private MyCheckBox checkBoxLavoratoreConvivente = null;
	private MyCheckBox checkBoxBabySitterBambinoMinore6Anni = null;
	private MyCheckBox checkBoxDoppioAssistito = null;
	private MyCheckBox checkBoxCertQualita = null;
	private MyRadioButton radioButtonIndennSostVittoAlloggio = null;
	private MyRadioButton radioButtonIndennSostVittoNoAlloggio = null;
	private MyRadioButton radioButtonNoIndennSostVittoAlloggio;
	/**
	 * Field initialisers run before the constructor body calls getPanelCenter, so the radio-button
	 * getters always find this group already set. Because all three radio buttons belong to it,
	 * selecting one deselects the others.
	 */
	private final ButtonGroup btnGroup = new ButtonGroup();

	public PanelLavDomestico(PanelSubConfig panelParent) {
		super(1);		
		this.panelParent = panelParent;
		setTitle("Lavoro domestico");
		addPanel(getPanelCenter());  
	}
	
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			GridBagLayout gbl_panel = new GridBagLayout();
			panelCenter.setLayout(gbl_panel);
			// fill BOTH lets the inner panel take whatever space panelCenter gives its single
			// cell.
			GridBagConstraints gbc_panelLavConvivente = new GridBagConstraints();
			gbc_panelLavConvivente.fill = GridBagConstraints.BOTH;
			gbc_panelLavConvivente.gridx = 0;
			gbc_panelLavConvivente.gridy = 0;
			panelCenter.add(getPanelLavConvivente(), gbc_panelLavConvivente);
		}
		return this.panelCenter;		
	}
	
	/**
	 * Stacks all seven controls in column 0, rows 0 to 6. The radio buttons get a left inset of 30
	 * instead of 10, so they sit indented under the live-in checkbox they depend on. Only the last
	 * row gets a bottom inset of 10.
	 */
	private MyPanelBase getPanelLavConvivente() {
		if (panelLavConvivente == null) {
			panelLavConvivente = new MyPanelBase();
			GridBagLayout gbl_panel = new GridBagLayout();			
			panelLavConvivente.setLayout(gbl_panel);
			GridBagConstraints gbc_checkBoxLavoratoreConvivente = new GridBagConstraints();
			gbc_checkBoxLavoratoreConvivente.anchor = GridBagConstraints.WEST;
			gbc_checkBoxLavoratoreConvivente.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxLavoratoreConvivente.gridx = 0;
			gbc_checkBoxLavoratoreConvivente.gridy = 0;
			
			panelLavConvivente.add(getCheckBoxLavoratoreConvivente(), gbc_checkBoxLavoratoreConvivente);
			GridBagConstraints gbc_radioButtonIndennSostVittoAlloggio = new GridBagConstraints();
			gbc_radioButtonIndennSostVittoAlloggio.anchor = GridBagConstraints.WEST;
			gbc_radioButtonIndennSostVittoAlloggio.insets = new Insets(5, 30, 5, 10);
			gbc_radioButtonIndennSostVittoAlloggio.gridx = 0;
			gbc_radioButtonIndennSostVittoAlloggio.gridy = 1;			
			panelLavConvivente.add(getRadioButtonIndennSostVittoAlloggio(), gbc_radioButtonIndennSostVittoAlloggio);
			GridBagConstraints gbc_radioButtonIndennSostVittoNoAlloggio = new GridBagConstraints();
			gbc_radioButtonIndennSostVittoNoAlloggio.anchor = GridBagConstraints.WEST;
			gbc_radioButtonIndennSostVittoNoAlloggio.insets = new Insets(5, 30, 5, 10);
			gbc_radioButtonIndennSostVittoNoAlloggio.gridx = 0;
			gbc_radioButtonIndennSostVittoNoAlloggio.gridy = 2;			
			panelLavConvivente.add(getRadioButtonIndennSostVittoNoAlloggio(), gbc_radioButtonIndennSostVittoNoAlloggio);
			GridBagConstraints gbc_radioButtonNoIndennSostVittoAlloggio = new GridBagConstraints();
			gbc_radioButtonNoIndennSostVittoAlloggio.anchor = GridBagConstraints.WEST;
			gbc_radioButtonNoIndennSostVittoAlloggio.insets = new Insets(5, 30, 5, 10);
			gbc_radioButtonNoIndennSostVittoAlloggio.gridx = 0;
			gbc_radioButtonNoIndennSostVittoAlloggio.gridy = 3;			
			panelLavConvivente.add(getRadioButtonNoIndennSostVittoAlloggio(), gbc_radioButtonNoIndennSostVittoAlloggio);
			GridBagConstraints gbc_checkBoxBabySitterBambinoMinore6Anni = new GridBagConstraints();
			gbc_checkBoxBabySitterBambinoMinore6Anni.anchor = GridBagConstraints.WEST;
			gbc_checkBoxBabySitterBambinoMinore6Anni.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxBabySitterBambinoMinore6Anni.gridx = 0;
			gbc_checkBoxBabySitterBambinoMinore6Anni.gridy = 4;			
			panelLavConvivente.add(getCheckBoxBabySitterBambinoMinore6Anni(), gbc_checkBoxBabySitterBambinoMinore6Anni);
			GridBagConstraints gbc_checkBoxDoppioAssistito = new GridBagConstraints();
			gbc_checkBoxDoppioAssistito.anchor = GridBagConstraints.WEST;
			gbc_checkBoxDoppioAssistito.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxDoppioAssistito.gridx = 0;
			gbc_checkBoxDoppioAssistito.gridy = 5;			
			panelLavConvivente.add(getCheckBoxDoppioAssistito(), gbc_checkBoxDoppioAssistito);
			GridBagConstraints gbc_checkBoxCertQualita = new GridBagConstraints();
			gbc_checkBoxCertQualita.anchor = GridBagConstraints.WEST;
			gbc_checkBoxCertQualita.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxCertQualita.gridx = 0;
			gbc_checkBoxCertQualita.gridy = 6;
			panelLavConvivente.add(getCheckBoxCertQualita(), gbc_checkBoxCertQualita);
		}
		return this.panelLavConvivente;		
	}
	
	private void clearFields() {
		getCheckBoxLavoratoreConvivente().clear();		
		getCheckBoxBabySitterBambinoMinore6Anni().clear();
		getCheckBoxDoppioAssistito().clear();
		getCheckBoxCertQualita().clear();
		// Runs after the boxes are cleared, so the radio buttons' enabled state follows whatever
		// state clear leaves the live-in box in.
		changedLavConvivente(); 
	}
	
	/**
	 * Reads the live-in box and enables the three radio buttons only when it is checked. When it
	 * is unchecked, clear is also called on each radio button, so turning live-in off drops the
	 * allowance choice.
	 */
	private void changedLavConvivente() {
		boolean selected = getCheckBoxLavoratoreConvivente().isSelected();
		getRadioButtonIndennSostVittoAlloggio().setEnabled(selected);
		getRadioButtonIndennSostVittoNoAlloggio().setEnabled(selected);
		getRadioButtonNoIndennSostVittoAlloggio().setEnabled(selected);
		if (!selected) {
			getRadioButtonIndennSostVittoAlloggio().clear();
			getRadioButtonIndennSostVittoNoAlloggio().clear();
			getRadioButtonNoIndennSostVittoAlloggio().clear();			
		}		
	}
	
	public void updateFields() {
		// Starting from a cleared form means a non-domestic subordinate, or one with no stored
		// record, shows nothing carried over from the previous one.
		clearFields();	
		// Stays false when the parent has no subordinate, which both skips the loading and
		// disables the live-in box below.
		boolean bDomestico = false;
		Subordinato sub = panelParent.getSubordinato();
		if (sub != null) {
			bDomestico = sub.isLavDomestico();
		}
		if (bDomestico) {
			Lavdomestico lavDom = Lavdomestico.get(sub.getToLavoratore());
			if (lavDom != null) {
				// setSelected does not fire an ActionEvent, so the live-in box's listener does not
				// run during loading; the changedLavConvivente call at the end does that work
				// instead.
				getCheckBoxLavoratoreConvivente().setSelected(lavDom.isConvivente());
				getRadioButtonIndennSostVittoAlloggio().setSelected(lavDom.isIndennSostVittoAlloggio());
				getRadioButtonIndennSostVittoNoAlloggio().setSelected(lavDom.isIndennSostVittoNoAlloggio());
				getRadioButtonNoIndennSostVittoAlloggio().setSelected(lavDom.isNoIndennSostVittoAlloggio());
				getCheckBoxBabySitterBambinoMinore6Anni().setSelected(lavDom.isBabySitterBambinoMinore6Anni());
				getCheckBoxDoppioAssistito().setSelected(lavDom.isDoppioAssistito());
				getCheckBoxCertQualita().setSelected(lavDom.isCertQualita());
			}
		}
		// The live-in box can be edited only for a domestic subordinate; the other checkboxes are
		// not disabled here.
		getCheckBoxLavoratoreConvivente().setEnabled(bDomestico);
		// Runs after loading so the radio buttons match the loaded live-in flag. If that flag is
		// false, this call clears the loaded allowance choice again.
		changedLavConvivente();
	}	
	
	@Override
	public void save() {
		Subordinato sub = panelParent.getSubordinato();
		// Nothing is written when there is no subordinate or it is not a domestic worker, which
		// matches the cases where updateFields loads nothing.
		if (sub != null) {
			boolean bDomestico = sub.isLavDomestico(); 
			if (bDomestico) {
				// getOrCreate, rather than get, gives save a record to write to even when
				// updateFields found none.
				Lavdomestico lavDom = Lavdomestico.getOrCreate(sub.getToLavoratore());
				if (lavDom != null) {
					lavDom.setConvivente(Conversion.toShort(getCheckBoxLavoratoreConvivente().isSelected()));
					lavDom.setIndennsostvittoalloggio(Conversion.toShort(getRadioButtonIndennSostVittoAlloggio().isSelected()));
					lavDom.setIndennsostvittonoalloggio(Conversion.toShort(getRadioButtonIndennSostVittoNoAlloggio().isSelected()));					
					lavDom.setBabysitterbambinominore6anni(Conversion.toShort(getCheckBoxBabySitterBambinoMinore6Anni().isSelected()));
					lavDom.setDoppioassistito(Conversion.toShort(getCheckBoxDoppioAssistito().isSelected()));
					lavDom.setCertqualita(Conversion.toShort(getCheckBoxCertQualita().isSelected()));				
					// A single commit follows all the setters.
					CayennePoConnection.myCommit(0);
				}
			}
		}
	}
	
	private MyCheckBox getCheckBoxLavoratoreConvivente() {
		if (this.checkBoxLavoratoreConvivente == null) {			
			this.checkBoxLavoratoreConvivente = new MyCheckBox(Global.addHtmlTags("Lavoratore convivente"));
			// Fires on user clicks, so toggling the box at once enables or disables the allowance
			// choices.
			this.checkBoxLavoratoreConvivente.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					changedLavConvivente();
				}
			});			
		}
		return this.checkBoxLavoratoreConvivente;		
	}
		
	private MyRadioButton getRadioButtonIndennSostVittoAlloggio() {
		if (this.radioButtonIndennSostVittoAlloggio == null) {			
			this.radioButtonIndennSostVittoAlloggio = new MyRadioButton(Global.addHtmlTags("Eroga indennit\u00E0 sostitutiva di vitto e alloggio"));
	        // Each radio button joins btnGroup when it is created. All three getters are called
	        // while the panel is built, so the group is complete before the form is shown.
	        btnGroup.add(this.radioButtonIndennSostVittoAlloggio);
		}
		return this.radioButtonIndennSostVittoAlloggio;		
	}
	
	private MyRadioButton getRadioButtonIndennSostVittoNoAlloggio() {
		if (this.radioButtonIndennSostVittoNoAlloggio == null) {			
			this.radioButtonIndennSostVittoNoAlloggio = new MyRadioButton(Global.addHtmlTags("Eroga indennit\u00E0 sostitutiva di vitto (senza alloggio)"));
	        btnGroup.add(this.radioButtonIndennSostVittoNoAlloggio);
		}
		return this.radioButtonIndennSostVittoNoAlloggio;		
	}
	
	private MyRadioButton getRadioButtonNoIndennSostVittoAlloggio() {
		if (this.radioButtonNoIndennSostVittoAlloggio == null) {			
			this.radioButtonNoIndennSostVittoAlloggio = new MyRadioButton(Global.addHtmlTags("Nessuna indennit\u00E0 sostitutiva per vitto e alloggio"));
	        btnGroup.add(this.radioButtonNoIndennSostVittoAlloggio);
		}
		return this.radioButtonNoIndennSostVittoAlloggio;		
	}
	
	private MyCheckBox getCheckBoxBabySitterBambinoMinore6Anni() {
		if (this.checkBoxBabySitterBambinoMinore6Anni == null) {			
			this.checkBoxBabySitterBambinoMinore6Anni = new MyCheckBox(Global.addHtmlTags("Babysitter per bambino minore di 6 anni"));	
		}
		return this.checkBoxBabySitterBambinoMinore6Anni;		
	}
	
	private MyCheckBox getCheckBoxDoppioAssistito() {
		if (this.checkBoxDoppioAssistito == null) {			
			// The <br/> splits this long label across two lines, which Swing honours only in
			// HTML-formatted text.
			this.checkBoxDoppioAssistito = new MyCheckBox(Global.addHtmlTags("Doppio assistito<br/>(addetto all'assistenza di pi\u00F9 di una persona non autosufficiente)"));	
		}
		return this.checkBoxDoppioAssistito;		
	}
	
	private MyCheckBox getCheckBoxCertQualita() {
		if (this.checkBoxCertQualita == null) {			
			this.checkBoxCertQualita = new MyCheckBox(Global.addHtmlTags("In possesso della certificazione di qualit\u00E0 UNI 11766/2019"));	
		}
		return this.checkBoxCertQualita;		
	}

}
