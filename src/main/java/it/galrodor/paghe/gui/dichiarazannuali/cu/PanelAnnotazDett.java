/*
 * Detail form for one worker annotation selected in PanelAnnotaz, with a combo of available
 * annotations and a scrolling text pane for its value. updateFields pulls the current Culavannotaz
 * from the parent, clears the widgets, refills them and enables them. save writes the text back,
 * commits and asks the parent to reload its table. Widgets are built lazily through their getters,
 * and the constructor builds the center panel, which also creates the combo that loadComboBoxes
 * reads through the field directly.
 */
package it.galrodor.paghe.gui.dichiarazannuali.cu;

import it.galrodor.paghe.logic.paghe.Cuannotazione;
import it.galrodor.paghe.logic.paghe.Culavannotaz;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.components.comboboxes.ComboBoxCuAnnotazione;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelDetail;
import it.galrodor.swing.element.reloaded.MyTextPaneWithScroll;
import it.galrodor.util.string.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

public class PanelAnnotazDett extends MyPanelDetail {

	private PanelAnnotaz panelParent = null;
	private static final String DEFAULT_TITLE = "Dettaglio annotazione";
	private MyPanelBase panelCenter = null;
	private ComboBoxCuAnnotazione comboBoxAnnotaz;
	private MyTextPaneWithScroll textPaneValore = null;

	public PanelAnnotazDett(PanelAnnotaz panelParent) {
		this.panelParent= panelParent;        
        setTitle(DEFAULT_TITLE);
        addPanel(getPanelCenter());
	}

	/**
	 * Lays out a two-row grid: the label and annotation combo on row 0, the label and value pane
	 * on row 1. The value pane fills horizontally and gets 80 pixels of internal padding in both
	 * directions, so it opens larger than its preferred size.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_labelAnnotaz = new GridBagConstraints();
			gbc_labelAnnotaz.anchor = GridBagConstraints.WEST;
			gbc_labelAnnotaz.insets = new Insets(10, 10, 5, 10);
			gbc_labelAnnotaz.gridx = 0;
			gbc_labelAnnotaz.gridy = 0;
			MyLabel labelAnnotaz = new MyLabel("Annotazione");
			panelCenter.add(labelAnnotaz, gbc_labelAnnotaz);
			GridBagConstraints gbc_comboBoxAnnotaz = new GridBagConstraints();
			gbc_comboBoxAnnotaz.anchor = GridBagConstraints.WEST;
			gbc_comboBoxAnnotaz.insets = new Insets(10, 10, 5, 10);
			gbc_comboBoxAnnotaz.gridx = 1;
			gbc_comboBoxAnnotaz.gridy = 0;
			panelCenter.add(getComboBoxAnnotaz(), gbc_comboBoxAnnotaz);
			MyLabel labelValore = new MyLabel("Valore");
			GridBagConstraints gbc_labelValore = new GridBagConstraints();
			gbc_labelValore.anchor = GridBagConstraints.WEST;
			gbc_labelValore.insets = new Insets(5, 10, 10, 10);
			gbc_labelValore.gridx = 0;
			gbc_labelValore.gridy = 1;
			panelCenter.add(labelValore, gbc_labelValore);
			GridBagConstraints gbc_textPaneValore = new GridBagConstraints();
			gbc_textPaneValore.fill = GridBagConstraints.HORIZONTAL;
			gbc_textPaneValore.ipady = 80;
			gbc_textPaneValore.ipadx = 80;
			gbc_textPaneValore.insets = new Insets(5, 10, 10, 10);
			gbc_textPaneValore.gridx = 1;
			gbc_textPaneValore.gridy = 1;
			panelCenter.add(getTextPaneValore(), gbc_textPaneValore);			
		}
		return panelCenter;
	}

	private ComboBoxCuAnnotazione getComboBoxAnnotaz() {
		if (comboBoxAnnotaz == null) {
			comboBoxAnnotaz = new ComboBoxCuAnnotazione();
		}
		return comboBoxAnnotaz;
	}

	private MyTextPaneWithScroll getTextPaneValore() {
		if (textPaneValore == null) {
			textPaneValore = new MyTextPaneWithScroll();
		}
		return textPaneValore;
	}

	protected void clearFields() {
		getComboBoxAnnotaz().reset();
		getTextPaneValore().clear();
		setTitle(DEFAULT_TITLE);
	}

	/**
	 * Only the text pane is toggled; the annotation combo stays as it is.
	 */
	private void enableFields(boolean b) {
		getTextPaneValore().setEnabled(b);
	}
	
	/**
	 * The list is fetched for the year after the record's anno, so a record with anno N gets the
	 * annotations of N+1. With no record, null is passed to load. The combo field is used
	 * directly, so this depends on the constructor having created it.
	 */
	private void loadComboBoxes(Culavannotaz cuLavAnn) {
		List<Cuannotazione> annotazList = null;
		if (cuLavAnn != null) {
			annotazList = Cuannotazione.getList(cuLavAnn.getAnno()+1);					
		}
		comboBoxAnnotaz.load(annotazList);
	}

	/**
	 * Clears first so values of a previously selected record do not linger. It then enables the
	 * value pane only when a record is selected and fills the title, combo and text from that
	 * record.
	 */
	public void updateFields() {
		Culavannotaz cuLavAnn = panelParent.getCulavannotaz();
		clearFields();
		enableFields(cuLavAnn != null);
		loadComboBoxes(cuLavAnn);
		if (cuLavAnn != null) {
			setTitle(DEFAULT_TITLE + " - "+cuLavAnn.toString());
			getComboBoxAnnotaz().setCuAnnotazione(cuLavAnn.getToCuAnnotazione());
			getTextPaneValore().setText(cuLavAnn.getAnnotazione());
		}
	}

	/**
	 * Does nothing without a selected record. Empty text clears the annotation to null instead of
	 * storing an empty string. Only the text is written back; the combo selection is not read
	 * here. The parent table is reloaded after the commit so it shows the saved value.
	 */
	public void save() {
		Culavannotaz cuLavRec = panelParent.getCulavannotaz();
		if (cuLavRec != null) {
			String valore = getTextPaneValore().getText();
			if (StringUtils.isNotEmpty(valore)) {				
				cuLavRec.setAnnotazione(valore);
			} else {
				cuLavRec.setAnnotazione(null);
			}
			CayennePoConnection.myCommit(0);
			panelParent.updateTable();
		}	
	}

}
