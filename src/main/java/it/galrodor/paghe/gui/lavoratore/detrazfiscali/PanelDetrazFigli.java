/*
 * Shows a worker's deductions for dependent children and for other dependent family members, as
 * counts and amounts in read-only fields. The constructor builds a two-section layout in which the
 * children section sits above the other-family section. All data comes from the parent panel: its
 * deduction objects, its selected worker position and that position's person. A caller either
 * empties every field through clearFields or fills them through updateDetrazioniFamiliari, which
 * updates the other-family section first and then the children section. Every widget is created
 * lazily by its getter, so the layout and the update methods always share the same field
 * instances.
 */
package it.galrodor.paghe.gui.lavoratore.detrazfiscali;

import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.Consts;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.IntegerFormattedTextField;
import it.galrodor.swing.element.textfield.PercentFormattedTextField;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 * Titled panel holding the children and other-family deduction sections, each built once and
 * cached in a field.
 */
public class PanelDetrazFigli extends MyPanelWithTitle{
	/**
	 * Parent panel set by the constructor and read on every update for the deduction records, the
	 * selected worker position and the person; updates fail with a NullPointerException if it is
	 * null.
	 */
	private PanelLavDetrazFiscali panelParent = null;
	/**
	 * Lazily built containers: the center panel holds the two section panels, and each is created
	 * on the first call to its getter.
	 */
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelAltriFam = null;
	private MyPanelBase panelFigli = null;

	/**
	 * Money fields for the other-family section, holding the month's deduction, the yearly
	 * estimate and the year-to-date total; all are read-only.
	 */
	private CurrencyFormattedTextField textFieldAltriFamDetrazMese = null;
	private CurrencyFormattedTextField textFieldAltriFamDetrazAnnoPres = null;

	/**
	 * Money fields for the children section, holding the month's deduction, the year-to-date total
	 * and the yearly estimate; the list is mixed with other-family fields and the names tell the
	 * groups apart.
	 */
	private CurrencyFormattedTextField textFieldFigliDetrazMese = null;
	private CurrencyFormattedTextField textFieldFigliDetrazAnnoProg = null;
	private CurrencyFormattedTextField textFieldAltriFamDetrazAnnoProg = null;
	private CurrencyFormattedTextField textFieldFigliDetrazAnnoPres = null;
	/**
	 * Counts of other dependent family members whose share is exactly one half or exactly one,
	 * filled by updateDetrazioniAltriFamiliari.
	 */
	private IntegerFormattedTextField textFieldAltriFamCarico50 = null;
	private IntegerFormattedTextField textFieldAltriFamCarico100 = null;
	
	/**
	 * Count of other dependent family members whose share is neither one half nor one.
	 */
	private IntegerFormattedTextField textFieldAltriFamCaricoCustom = null;
	
	
	/**
	 * Counts of children split by the age threshold of 3 years and by disability, filled by
	 * updateDetrazioniFigli from four separate Parentela queries.
	 */
	private IntegerFormattedTextField textFieldFigliNonAbiliMin3Anni = null;
	private IntegerFormattedTextField textFieldFigliDisabiliMin3Anni = null;
	private IntegerFormattedTextField textFieldFigliNonAbiliMagg3Anni = null;
	private IntegerFormattedTextField textFieldFigliDisabiliMagg3Anni = null;
	/**
	 * Total count of dependent children, taken from a separate query that excludes the child
	 * treated like a spouse, so it need not equal the sum of the four split counts.
	 */
	private IntegerFormattedTextField textFieldFigliACarico = null;

	/**
	 * Shows the share of the last dependent whose percentage fell in the custom bucket, not one
	 * value per such dependent.
	 */
	private PercentFormattedTextField textFieldAltriFamCarico = null;

	/**
	 * Builds the whole widget tree right away through getPanelCenter, so every text field exists
	 * once the constructor returns.
	 */
	public PanelDetrazFigli(PanelLavDetrazFiscali panelParent2) {
		super();
		this.panelParent = panelParent2;
		this.setTitle("Detrazioni figli e familiari");
		// getPanelCenter creates both section panels and all their fields, so only this call is
		// needed to populate the panel.
		this.addPanel(this.getPanelCenter());
	}

	/**
	 * Lays out the two sections in a single column: the children section at row 0, stretched
	 * horizontally, and the other-family section at row 1, left-aligned with its natural width.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_panelFigli = new GridBagConstraints();
			gbc_panelFigli.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelFigli.gridwidth = 1;
			gbc_panelFigli.gridx = 0;
			gbc_panelFigli.gridy = 0;
			gbc_panelFigli.insets = new Insets(10, 10, 5, 10);
			GridBagConstraints gbc_panelAltriFam = new GridBagConstraints();
			gbc_panelAltriFam.anchor = GridBagConstraints.WEST;
			gbc_panelAltriFam.gridwidth = 1;
			gbc_panelAltriFam.gridx = 0;
			gbc_panelAltriFam.gridy = 1;
			gbc_panelAltriFam.insets = new Insets(5, 10, 10, 10);
			// The other-family panel is added first but still appears below, because gridy, not
			// the order of add calls, sets the row in GridBagLayout.
			panelCenter.add(this.getPanelAltriFam(), gbc_panelAltriFam);
			panelCenter.add(this.getPanelFigli(), gbc_panelFigli);
		}
		return panelCenter;
	}

	/**
	 * Builds the other-family grid. Row 0 holds the column headings "al 50%", "al 100%" and "al
	 * (specificare)" in columns 1 to 3. Row 1 holds the label, the three counts and, in column 4,
	 * the custom percentage. Row 2 holds the headings for month, year-to-date and yearly estimate.
	 * Row 3 holds the "Detrazione" label and the three amounts. The constraints are built before
	 * the panel itself, and each one only fixes its own cell.
	 */
	private MyPanelBase getPanelAltriFam() {
		if (panelAltriFam == null) {
			// Year-to-date amount at column 2, row 3, under its heading in row 2; bottom inset 10
			// closes the section.
			GridBagConstraints gbc_textFieldAltriFamDetrazAnnoProg = new GridBagConstraints();
			gbc_textFieldAltriFamDetrazAnnoProg.anchor = GridBagConstraints.WEST;
			gbc_textFieldAltriFamDetrazAnnoProg.fill = GridBagConstraints.NONE;
			gbc_textFieldAltriFamDetrazAnnoProg.gridy = 3;
			gbc_textFieldAltriFamDetrazAnnoProg.weightx = 0.0;
			gbc_textFieldAltriFamDetrazAnnoProg.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldAltriFamDetrazAnnoProg.gridx = 2;
			GridBagConstraints gbc_labelAltriFamDetrazAnnoProg = new GridBagConstraints();
			gbc_labelAltriFamDetrazAnnoProg.anchor = GridBagConstraints.WEST;
			gbc_labelAltriFamDetrazAnnoProg.gridx = 2;
			gbc_labelAltriFamDetrazAnnoProg.insets = new Insets(5, 10, 5, 10);
			gbc_labelAltriFamDetrazAnnoProg.gridy = 2;
			MyLabel labelAltriFamDetrazAnnoProg = new MyLabel(
					"Anno (progressivi) ");
			// The custom percentage sits at column 4 of the counts row and has no heading cell
			// above it in row 0.
			GridBagConstraints gbc_textFieldAltriFamCarico= new GridBagConstraints();
			gbc_textFieldAltriFamCarico.fill = GridBagConstraints.NONE;
			gbc_textFieldAltriFamCarico.gridx = 4;
			gbc_textFieldAltriFamCarico.gridy = 1;
			gbc_textFieldAltriFamCarico.weightx = 0.0;
			gbc_textFieldAltriFamCarico.anchor = GridBagConstraints.WEST;
			gbc_textFieldAltriFamCarico.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_textFieldAltriFamCaricoCustom= new GridBagConstraints();
			gbc_textFieldAltriFamCaricoCustom.anchor = GridBagConstraints.WEST;
			gbc_textFieldAltriFamCaricoCustom.fill = GridBagConstraints.NONE;
			gbc_textFieldAltriFamCaricoCustom.gridx = 3;
			gbc_textFieldAltriFamCaricoCustom.gridy = 1;
			gbc_textFieldAltriFamCaricoCustom.weightx = 0.0;
			gbc_textFieldAltriFamCaricoCustom.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_textFieldAltriFamCarico100 = new GridBagConstraints();
			gbc_textFieldAltriFamCarico100.anchor = GridBagConstraints.WEST;
			gbc_textFieldAltriFamCarico100.fill = GridBagConstraints.NONE;
			gbc_textFieldAltriFamCarico100.gridx = 2;
			gbc_textFieldAltriFamCarico100.gridy = 1;
			gbc_textFieldAltriFamCarico100.weightx = 0.0;
			gbc_textFieldAltriFamCarico100.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_textFieldAltriFamCarico50 = new GridBagConstraints();
			gbc_textFieldAltriFamCarico50.anchor = GridBagConstraints.WEST;
			gbc_textFieldAltriFamCarico50.fill = GridBagConstraints.NONE;
			gbc_textFieldAltriFamCarico50.gridx = 1;
			gbc_textFieldAltriFamCarico50.gridy = 1;
			gbc_textFieldAltriFamCarico50.weightx = 0.0;
			gbc_textFieldAltriFamCarico50.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_labelAltriFamDetrazMese = new GridBagConstraints();
			gbc_labelAltriFamDetrazMese.anchor = GridBagConstraints.WEST;
			gbc_labelAltriFamDetrazMese.gridx = 1;
			gbc_labelAltriFamDetrazMese.insets = new Insets(5, 10, 5, 10);
			gbc_labelAltriFamDetrazMese.gridy = 2;
			MyLabel labelAltriFamDetrazMese = new MyLabel("Mese");
			GridBagConstraints gbc_textFieldAltriFamDetrazMese = new GridBagConstraints();
			gbc_textFieldAltriFamDetrazMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldAltriFamDetrazMese.fill = GridBagConstraints.NONE;
			gbc_textFieldAltriFamDetrazMese.gridx = 1;
			gbc_textFieldAltriFamDetrazMese.gridy = 3;
			gbc_textFieldAltriFamDetrazMese.weightx = 0.0;
			gbc_textFieldAltriFamDetrazMese.insets = new Insets(5, 10, 10, 10);
			
			// Headings in row 0 take a top inset of 10 to separate them from the section border,
			// while lower rows use 5.
			GridBagConstraints gbc_labelAltriFamCaricoCustom = new GridBagConstraints();
			gbc_labelAltriFamCaricoCustom.insets = new Insets(10, 10, 5, 10);
			gbc_labelAltriFamCaricoCustom.gridy = 0;
			gbc_labelAltriFamCaricoCustom.anchor = GridBagConstraints.WEST;
			gbc_labelAltriFamCaricoCustom.gridx = 3;
			MyLabel labelAltriFamCaricoCustom = new MyLabel("al (specificare)");
			
			GridBagConstraints gbc_labelAltriFamCarico100 = new GridBagConstraints();
			gbc_labelAltriFamCarico100.anchor = GridBagConstraints.WEST;
			gbc_labelAltriFamCarico100.insets = new Insets(10, 10, 5, 10);
			gbc_labelAltriFamCarico100.gridx = 2;
			gbc_labelAltriFamCarico100.gridy = 0;
			MyLabel labelAltriFamCarico100 = new MyLabel("al 100%");
			GridBagConstraints gbc_labelAltriFamCarico50 = new GridBagConstraints();
			gbc_labelAltriFamCarico50.anchor = GridBagConstraints.WEST;
			gbc_labelAltriFamCarico50.insets = new Insets(10, 10, 5, 10);
			gbc_labelAltriFamCarico50.gridx = 1;
			gbc_labelAltriFamCarico50.gridy = 0;
			MyLabel labelAltriFamCarico50 = new MyLabel("al 50%");
			GridBagConstraints gbc_labelAltriFamDetraz = new GridBagConstraints();
			gbc_labelAltriFamDetraz.anchor = GridBagConstraints.WEST;
			gbc_labelAltriFamDetraz.gridx = 0;
			gbc_labelAltriFamDetraz.gridy = 3;
			gbc_labelAltriFamDetraz.insets = new Insets(5, 10, 10, 10);
			MyLabel labelAltriFamDetraz = new MyLabel("Detrazione");
			GridBagConstraints gbc_labelAltriFamCarico = new GridBagConstraints();
			gbc_labelAltriFamCarico.anchor = GridBagConstraints.WEST;
			gbc_labelAltriFamCarico.gridx = 0;
			gbc_labelAltriFamCarico.gridy = 1;
			gbc_labelAltriFamCarico.insets = new Insets(5, 10, 5, 10);
			MyLabel labelAltriFamCarico = new MyLabel("Altri familiari a carico");
			// The panel is created only after all the constraints and labels exist; each add pairs
			// a component with the constraint naming its cell.
			panelAltriFam = new MyPanelBase();
			panelAltriFam.setLayout(new GridBagLayout());
			panelAltriFam.setBorderTitle("Detrazione per altri familiari a carico");
			panelAltriFam.add(labelAltriFamCarico, gbc_labelAltriFamCarico);
			
			GridBagConstraints gbc_labelAltriFamDetrazAnnoPres = new GridBagConstraints();
			gbc_labelAltriFamDetrazAnnoPres.anchor = GridBagConstraints.WEST;
			gbc_labelAltriFamDetrazAnnoPres.insets = new Insets(5, 10, 5, 10);
			gbc_labelAltriFamDetrazAnnoPres.gridy = 2;
			gbc_labelAltriFamDetrazAnnoPres.gridx = 3;
			MyLabel labelAltriFamDetrazAnnoPres = new MyLabel("Annua (presunta)");
			panelAltriFam.add(labelAltriFamDetrazAnnoPres, gbc_labelAltriFamDetrazAnnoPres);
			
			panelAltriFam.add(labelAltriFamDetraz, gbc_labelAltriFamDetraz);
			panelAltriFam.add(labelAltriFamCarico50, gbc_labelAltriFamCarico50);
			panelAltriFam.add(labelAltriFamCarico100, gbc_labelAltriFamCarico100);
			panelAltriFam.add(labelAltriFamCaricoCustom, gbc_labelAltriFamCaricoCustom);
			
			panelAltriFam.add(this.getTextFieldAltriFamDetrazMese(),
					gbc_textFieldAltriFamDetrazMese);
			panelAltriFam.add(labelAltriFamDetrazMese, gbc_labelAltriFamDetrazMese);
			panelAltriFam.add(this.getTextFieldAltriFamCarico50(), gbc_textFieldAltriFamCarico50);
			panelAltriFam.add(this.getTextFieldAltriFamCarico100(), gbc_textFieldAltriFamCarico100);
			panelAltriFam.add(this.getTextFieldAltriFamCaricoCustom(), gbc_textFieldAltriFamCaricoCustom);
			panelAltriFam.add(this.getTextFieldAltriFamCarico(), gbc_textFieldAltriFamCarico);
			panelAltriFam.add(labelAltriFamDetrazAnnoProg,
					gbc_labelAltriFamDetrazAnnoProg);
			panelAltriFam.add(this.getTextFieldAltriFamDetrazAnnoProg(),
					gbc_textFieldAltriFamDetrazAnnoProg);
			
			// The yearly-estimate amount fills column 3 of row 3; it is built last, but its
			// position comes only from its gridx and gridy.
			GridBagConstraints gbc_textFieldAltriFamDetrazAnnoPres = new GridBagConstraints();
			gbc_textFieldAltriFamDetrazAnnoPres.anchor = GridBagConstraints.WEST;
			gbc_textFieldAltriFamDetrazAnnoPres.fill = GridBagConstraints.NONE;
			gbc_textFieldAltriFamDetrazAnnoPres.gridx = 3;
			gbc_textFieldAltriFamDetrazAnnoPres.gridy = 3;
			gbc_textFieldAltriFamDetrazAnnoPres.weightx = 0.0;
			gbc_textFieldAltriFamDetrazAnnoPres.insets = new Insets(5, 10, 10, 10);
			panelAltriFam.add(this.getTextFieldAltriFamDetrazAnnoPres(), gbc_textFieldAltriFamDetrazAnnoPres);
		}
		return panelAltriFam;
	}

	/**
	 * Builds the children grid. Row 0 holds "Figli a carico" and the total count. Row 1 holds the
	 * age headings: "<=3 anni" in column 1 and ">3 anni" in column 2. Rows 2 and 3 hold the
	 * non-disabled and disabled counts. Row 4 holds the amount headings, and row 5 holds the
	 * "Detrazione" label with the month, year-to-date and yearly-estimate amounts in columns 1 to
	 * 3.
	 */
	private MyPanelBase getPanelFigli() {
		if (panelFigli == null) {

			GridBagConstraints gbc_textFieldFigliDetrazAnnoPres = new GridBagConstraints();
			gbc_textFieldFigliDetrazAnnoPres.anchor = GridBagConstraints.WEST;
			gbc_textFieldFigliDetrazAnnoPres.fill = GridBagConstraints.NONE;
			gbc_textFieldFigliDetrazAnnoPres.gridy = 5;
			gbc_textFieldFigliDetrazAnnoPres.weightx = 0.0;
			gbc_textFieldFigliDetrazAnnoPres.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldFigliDetrazAnnoPres.gridx = 3;
			GridBagConstraints gbc_labelFigliDetrazAnnoPres = new GridBagConstraints();
			gbc_labelFigliDetrazAnnoPres.anchor = GridBagConstraints.WEST;
			gbc_labelFigliDetrazAnnoPres.gridx = 3;
			gbc_labelFigliDetrazAnnoPres.insets = new Insets(5, 10, 5, 10);
			gbc_labelFigliDetrazAnnoPres.gridy = 4;
			MyLabel labelFigliDetrazAnnoPres = new MyLabel(
					"Annua (presunta)");
			GridBagConstraints gbc_labelFigliDetrazAnnoProg = new GridBagConstraints();
			gbc_labelFigliDetrazAnnoProg.anchor = GridBagConstraints.WEST;
			gbc_labelFigliDetrazAnnoProg.gridx = 2;
			gbc_labelFigliDetrazAnnoProg.insets = new Insets(5, 10, 5, 10);
			gbc_labelFigliDetrazAnnoProg.gridy = 4;
			MyLabel labelFigliDetrazAnnoProg = new MyLabel(
					"Anno (progressivi) ");
			GridBagConstraints gbc_labelFigliDetrazMese = new GridBagConstraints();
			gbc_labelFigliDetrazMese.anchor = GridBagConstraints.WEST;
			gbc_labelFigliDetrazMese.gridx = 1;
			gbc_labelFigliDetrazMese.insets = new Insets(5, 10, 5, 10);
			gbc_labelFigliDetrazMese.gridy = 4;
			MyLabel labelFigliDetrazMese = new MyLabel("Mese");
			// The total-children field shares row 0 with its label and uses a top inset of 10
			// because it is the first row of the section.
			GridBagConstraints gbc_textFieldFigliACarico = new GridBagConstraints();
			gbc_textFieldFigliACarico.anchor = GridBagConstraints.WEST;
			gbc_textFieldFigliACarico.insets = new Insets(10, 10, 5, 10);
			gbc_textFieldFigliACarico.gridx = 1;
			gbc_textFieldFigliACarico.gridy = 0;
			gbc_textFieldFigliACarico.weightx = 0.0;
			gbc_textFieldFigliACarico.fill = GridBagConstraints.NONE;
			GridBagConstraints gbc_labelFigliACarico = new GridBagConstraints();
			gbc_labelFigliACarico.anchor = GridBagConstraints.WEST;
			gbc_labelFigliACarico.gridx = 0;
			gbc_labelFigliACarico.gridy = 0;
			gbc_labelFigliACarico.insets = new Insets(10, 10, 5, 10);
			MyLabel labelFigliACarico = new MyLabel("Figli a carico");
			GridBagConstraints gbc_textFieldFigliDetrazAnnoProg = new GridBagConstraints();
			gbc_textFieldFigliDetrazAnnoProg.anchor = GridBagConstraints.WEST;
			gbc_textFieldFigliDetrazAnnoProg.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldFigliDetrazAnnoProg.fill = GridBagConstraints.NONE;
			gbc_textFieldFigliDetrazAnnoProg.gridy = 5;
			gbc_textFieldFigliDetrazAnnoProg.weightx = 0.0;
			gbc_textFieldFigliDetrazAnnoProg.gridx = 2;
			GridBagConstraints gbc_textFieldFigliDetrazMese = new GridBagConstraints();
			gbc_textFieldFigliDetrazMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldFigliDetrazMese.fill = GridBagConstraints.NONE;
			gbc_textFieldFigliDetrazMese.gridx = 1;
			gbc_textFieldFigliDetrazMese.gridy = 5;
			gbc_textFieldFigliDetrazMese.weightx = 0.0;
			gbc_textFieldFigliDetrazMese.insets = new Insets(5, 10, 10, 10);
			// Disabled children older than the threshold sit at column 2, row 3, under the ">3
			// anni" heading.
			GridBagConstraints gbc_textFieldFigliDisabiliMagg3Anni = new GridBagConstraints();
			gbc_textFieldFigliDisabiliMagg3Anni.anchor = GridBagConstraints.WEST;
			gbc_textFieldFigliDisabiliMagg3Anni.fill = GridBagConstraints.NONE;
			gbc_textFieldFigliDisabiliMagg3Anni.gridx = 2;
			gbc_textFieldFigliDisabiliMagg3Anni.gridy = 3;
			gbc_textFieldFigliDisabiliMagg3Anni.weightx = 0.0;
			gbc_textFieldFigliDisabiliMagg3Anni.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_textFieldFigliNonAbiliMagg3Anni = new GridBagConstraints();
			gbc_textFieldFigliNonAbiliMagg3Anni.anchor = GridBagConstraints.WEST;
			gbc_textFieldFigliNonAbiliMagg3Anni.fill = GridBagConstraints.NONE;
			gbc_textFieldFigliNonAbiliMagg3Anni.gridx = 2;
			gbc_textFieldFigliNonAbiliMagg3Anni.gridy = 2;
			gbc_textFieldFigliNonAbiliMagg3Anni.weightx = 0.0;
			gbc_textFieldFigliNonAbiliMagg3Anni.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_labelFigliNonAbiliMagg3Anni = new GridBagConstraints();
			gbc_labelFigliNonAbiliMagg3Anni.anchor = GridBagConstraints.WEST;
			gbc_labelFigliNonAbiliMagg3Anni.insets = new Insets(5, 10, 5, 10);
			gbc_labelFigliNonAbiliMagg3Anni.gridx = 2;
			gbc_labelFigliNonAbiliMagg3Anni.gridy = 1;
			MyLabel labelFigliNonAbiliMagg3Anni = new MyLabel(">3 anni");
			GridBagConstraints gbc_labelFigliNonAbiliMin3Anni = new GridBagConstraints();
			gbc_labelFigliNonAbiliMin3Anni.anchor = GridBagConstraints.WEST;
			gbc_labelFigliNonAbiliMin3Anni.insets = new Insets(5, 10, 5, 10);
			gbc_labelFigliNonAbiliMin3Anni.gridx = 1;
			gbc_labelFigliNonAbiliMin3Anni.gridy = 1;
			MyLabel labelFigliNonAbiliMin3Anni = new MyLabel("<=3 anni");
			GridBagConstraints gbc_labelFigliDetraz = new GridBagConstraints();
			gbc_labelFigliDetraz.anchor = GridBagConstraints.WEST;
			gbc_labelFigliDetraz.gridx = 0;
			gbc_labelFigliDetraz.gridy = 5;
			gbc_labelFigliDetraz.insets = new Insets(5, 10, 10, 10);
			MyLabel labelFigliDetraz = new MyLabel("Detrazione");
			// Disabled children up to the threshold sit at column 1, row 3, under the "<=3 anni"
			// heading.
			GridBagConstraints gbc_textFieldFigliDisabiliMin3Anni = new GridBagConstraints();
			gbc_textFieldFigliDisabiliMin3Anni.anchor = GridBagConstraints.WEST;
			gbc_textFieldFigliDisabiliMin3Anni.fill = GridBagConstraints.NONE;
			gbc_textFieldFigliDisabiliMin3Anni.gridx = 1;
			gbc_textFieldFigliDisabiliMin3Anni.gridy = 3;
			gbc_textFieldFigliDisabiliMin3Anni.weightx = 0.0;
			gbc_textFieldFigliDisabiliMin3Anni.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_textFieldFigliNonAbiliMin3Anni = new GridBagConstraints();
			gbc_textFieldFigliNonAbiliMin3Anni.anchor = GridBagConstraints.WEST;
			gbc_textFieldFigliNonAbiliMin3Anni.fill = GridBagConstraints.NONE;
			gbc_textFieldFigliNonAbiliMin3Anni.gridx = 1;
			gbc_textFieldFigliNonAbiliMin3Anni.gridy = 2;
			gbc_textFieldFigliNonAbiliMin3Anni.weightx = 0.0;
			gbc_textFieldFigliNonAbiliMin3Anni.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_labelFigliDisabili = new GridBagConstraints();
			gbc_labelFigliDisabili.anchor = GridBagConstraints.WEST;
			gbc_labelFigliDisabili.gridx = 0;
			gbc_labelFigliDisabili.gridy = 3;
			gbc_labelFigliDisabili.insets = new Insets(5, 10, 5, 10);
			MyLabel labelFigliDisabili = new MyLabel("Figli disabili");
			GridBagConstraints gbc_labelFigliNonAbili = new GridBagConstraints();
			gbc_labelFigliNonAbili.anchor = GridBagConstraints.WEST;
			gbc_labelFigliNonAbili.gridx = 0;
			gbc_labelFigliNonAbili.gridy = 2;
			gbc_labelFigliNonAbili.insets = new Insets(5, 10, 5, 10);
			MyLabel labelFigliNonAbili = new MyLabel("Figli non disabili");
			panelFigli = new MyPanelBase();
			panelFigli.setLayout(new GridBagLayout());
			panelFigli.setBorderTitle("Detrazione per figli a carico");
			panelFigli.add(labelFigliNonAbili, gbc_labelFigliNonAbili);
			panelFigli.add(labelFigliDisabili, gbc_labelFigliDisabili);
			panelFigli.add(this.getTextFieldFigliNonAbiliMin3Anni(), gbc_textFieldFigliNonAbiliMin3Anni);
			panelFigli.add(this.getTextFieldFigliDisabiliMin3Anni(), gbc_textFieldFigliDisabiliMin3Anni);
			panelFigli.add(labelFigliDetraz, gbc_labelFigliDetraz);
			panelFigli.add(labelFigliNonAbiliMin3Anni, gbc_labelFigliNonAbiliMin3Anni);
			panelFigli.add(labelFigliNonAbiliMagg3Anni, gbc_labelFigliNonAbiliMagg3Anni);
			panelFigli.add(this.getTextFieldFigliNonAbiliMagg3Anni(), gbc_textFieldFigliNonAbiliMagg3Anni);
			panelFigli.add(this.getTextFieldFigliDisabiliMagg3Anni(), gbc_textFieldFigliDisabiliMagg3Anni);
			panelFigli.add(this.getTextFieldFigliDetrazMese(), gbc_textFieldFigliDetrazMese);
			panelFigli.add(this.getTextFieldFigliDetrazAnnoProg(), gbc_textFieldFigliDetrazAnnoProg);
			panelFigli.add(labelFigliACarico, gbc_labelFigliACarico);
			panelFigli.add(this.getTextFieldFigliACarico(), gbc_textFieldFigliACarico);
			panelFigli.add(labelFigliDetrazMese, gbc_labelFigliDetrazMese);
			panelFigli.add(labelFigliDetrazAnnoProg, gbc_labelFigliDetrazAnnoProg);
			panelFigli.add(labelFigliDetrazAnnoPres, gbc_labelFigliDetrazAnnoPres);
			panelFigli.add(this.getTextFieldFigliDetrazAnnoPres(), gbc_textFieldFigliDetrazAnnoPres);
		}
		return panelFigli;
	}

	/**
	 * Each getter below creates its field on first use, makes it non-editable and returns the same
	 * instance afterwards; the fields only show computed values and are written only through their
	 * setters.
	 */
	private CurrencyFormattedTextField getTextFieldAltriFamDetrazMese() {
		if (this.textFieldAltriFamDetrazMese == null) {
			this.textFieldAltriFamDetrazMese = new CurrencyFormattedTextField();
			this.textFieldAltriFamDetrazMese.setEditable(false);
		}
		return this.textFieldAltriFamDetrazMese;
	}

	private CurrencyFormattedTextField getTextFieldAltriFamDetrazAnnoPres() {
		if (this.textFieldAltriFamDetrazAnnoPres == null) {
			this.textFieldAltriFamDetrazAnnoPres = new CurrencyFormattedTextField();
			this.textFieldAltriFamDetrazAnnoPres.setEditable(false);
		}
		return this.textFieldAltriFamDetrazAnnoPres;
	}


	private IntegerFormattedTextField getTextFieldAltriFamCarico50() {
		if (this.textFieldAltriFamCarico50 == null) {
			this.textFieldAltriFamCarico50 = new IntegerFormattedTextField();
			this.textFieldAltriFamCarico50.setEditable(false);
		}
		return this.textFieldAltriFamCarico50;
	}

	private IntegerFormattedTextField getTextFieldAltriFamCarico100() {
		if (this.textFieldAltriFamCarico100 == null) {
			this.textFieldAltriFamCarico100 = new IntegerFormattedTextField();
			this.textFieldAltriFamCarico100.setEditable(false);
		}
		return this.textFieldAltriFamCarico100;
	}
	
	private IntegerFormattedTextField getTextFieldAltriFamCaricoCustom() {
		if (this.textFieldAltriFamCaricoCustom == null) {
			this.textFieldAltriFamCaricoCustom = new IntegerFormattedTextField();
			this.textFieldAltriFamCaricoCustom.setEditable(false);
		}
		return this.textFieldAltriFamCaricoCustom;
	}

	/**
	 * Percentage field for the custom share; it uses PercentFormattedTextField, unlike the count
	 * and amount fields next to it.
	 */
	private PercentFormattedTextField getTextFieldAltriFamCarico() {
		if (this.textFieldAltriFamCarico == null) {
			this.textFieldAltriFamCarico = new PercentFormattedTextField();
			this.textFieldAltriFamCarico.setEditable(false);
		}
		return this.textFieldAltriFamCarico;
	}

	private CurrencyFormattedTextField getTextFieldAltriFamDetrazAnnoProg() {
		if (this.textFieldAltriFamDetrazAnnoProg == null) {
			this.textFieldAltriFamDetrazAnnoProg = new CurrencyFormattedTextField();
			this.textFieldAltriFamDetrazAnnoProg.setEditable(false);
		}
		return this.textFieldAltriFamDetrazAnnoProg;
	}

	private IntegerFormattedTextField getTextFieldFigliNonAbiliMin3Anni() {
		if (this.textFieldFigliNonAbiliMin3Anni == null) {
			this.textFieldFigliNonAbiliMin3Anni = new IntegerFormattedTextField();
			this.textFieldFigliNonAbiliMin3Anni.setEditable(false);
		}
		return this.textFieldFigliNonAbiliMin3Anni;
	}

	private IntegerFormattedTextField getTextFieldFigliDisabiliMin3Anni() {
		if (this.textFieldFigliDisabiliMin3Anni == null) {
			this.textFieldFigliDisabiliMin3Anni = new IntegerFormattedTextField();
			this.textFieldFigliDisabiliMin3Anni.setEditable(false);
		}
		return this.textFieldFigliDisabiliMin3Anni;
	}

	private IntegerFormattedTextField getTextFieldFigliNonAbiliMagg3Anni() {
		if (this.textFieldFigliNonAbiliMagg3Anni == null) {
			this.textFieldFigliNonAbiliMagg3Anni = new IntegerFormattedTextField();
			this.textFieldFigliNonAbiliMagg3Anni.setEditable(false);
		}
		return this.textFieldFigliNonAbiliMagg3Anni;
	}

	private IntegerFormattedTextField getTextFieldFigliDisabiliMagg3Anni() {
		if (this.textFieldFigliDisabiliMagg3Anni == null) {
			this.textFieldFigliDisabiliMagg3Anni = new IntegerFormattedTextField();
			this.textFieldFigliDisabiliMagg3Anni.setEditable(false);
		}
		return this.textFieldFigliDisabiliMagg3Anni;
	}

	private CurrencyFormattedTextField getTextFieldFigliDetrazMese() {
		if (this.textFieldFigliDetrazMese == null) {
			this.textFieldFigliDetrazMese = new CurrencyFormattedTextField();
			this.textFieldFigliDetrazMese.setEditable(false);
		}
		return this.textFieldFigliDetrazMese;
	}

	private CurrencyFormattedTextField getTextFieldFigliDetrazAnnoProg() {
		if (this.textFieldFigliDetrazAnnoProg == null) {
			this.textFieldFigliDetrazAnnoProg = new CurrencyFormattedTextField();
			this.textFieldFigliDetrazAnnoProg.setEditable(false);
		}
		return this.textFieldFigliDetrazAnnoProg;
	}

	private IntegerFormattedTextField getTextFieldFigliACarico() {
		if (this.textFieldFigliACarico == null) {
			this.textFieldFigliACarico = new IntegerFormattedTextField();
			this.textFieldFigliACarico.setEditable(false);
		}
		return this.textFieldFigliACarico;
	}

	private CurrencyFormattedTextField getTextFieldFigliDetrazAnnoPres() {
		if (this.textFieldFigliDetrazAnnoPres == null) {
			this.textFieldFigliDetrazAnnoPres = new CurrencyFormattedTextField();
			this.textFieldFigliDetrazAnnoPres.setEditable(false);
		}
		return this.textFieldFigliDetrazAnnoPres;
	}

	/**
	 * Empties every field of both sections. It goes through the getters, so it also works before
	 * any update and reaches the same instances the layout shows.
	 */
	protected void clearFields() {
		this.getTextFieldAltriFamCarico50().clear();
		this.getTextFieldAltriFamCarico100().clear();
		this.getTextFieldAltriFamCaricoCustom().clear();
		this.getTextFieldAltriFamCarico().clear();
		this.getTextFieldAltriFamDetrazMese().clear();
		this.getTextFieldAltriFamDetrazAnnoPres().clear();
		this.getTextFieldAltriFamDetrazAnnoProg().clear();
		this.getTextFieldFigliACarico().clear();
		this.getTextFieldFigliNonAbiliMin3Anni().clear();
		this.getTextFieldFigliNonAbiliMagg3Anni().clear();
		this.getTextFieldFigliDisabiliMin3Anni().clear();
		this.getTextFieldFigliDisabiliMagg3Anni().clear();
		this.getTextFieldFigliDetrazMese().clear();
		this.getTextFieldFigliDetrazAnnoProg().clear();
		this.getTextFieldFigliDetrazAnnoPres().clear();
	}

	/**
	 * Refreshes both sections: first the other-family section from the parent's data, then the
	 * children section with the caller's values and yearly calculator. If the first part throws,
	 * the children fields keep their old contents.
	 */
	protected void updateDetrazioniFamiliari(List<Object> values, Money imponibileIrpefNettoAnno, Irpef_Anno irpef) {
		this.updateDetrazioniAltriFamiliari(imponibileIrpefNettoAnno);
		this.updateDetrazioniFigli(values, imponibileIrpefNettoAnno, irpef);		
	}

	/**
	 * Fills the children section. The month's deduction is read from the parent's
	 * Posizionefiscaledetraz, which is used here without a null check and must therefore exist.
	 * The year-to-date amount comes from the caller's list, and the yearly estimate is computed by
	 * irpef in its presumed-year mode. The counts come from Parentela queries over the person and
	 * the position's retribution interval.
	 */
	private void updateDetrazioniFigli(List<Object> values, Money imponibileIrpefNettoAnno, Irpef_Anno irpef) {
		Posizionefiscaledetraz pfd = this.panelParent.getPosizionefiscaledetraz();
		TimeInterval timeInterval;
		Money detrazFigliAnnoProg = null;
		// With a null list the year-to-date field is set to null. A non-null list must have at
		// least five elements, and the element at index 4 must be a Money or null; otherwise the
		// get or the cast throws.
		if(values != null){
			detrazFigliAnnoProg = (Money) values.get(4);
		}
		// Estimate of the full-year children deduction, computed from the annual net taxable
		// income and the selected position with the ANNO_PRESUNTO mode.
		Money detrazAnnoPres = irpef.calcDetrazioneFigliAnno(imponibileIrpefNettoAnno, this.panelParent.getPosizioneLavSel(), Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO);

		Personafisica pf = this.panelParent.getPersonafisica();
		
		// The time interval comes from the position's retribution data, and every Parentela query
		// below uses it so that all counts refer to the same period.
		timeInterval = this.panelParent.getPosizioneLavSel().getTimeIntervalDaDatoRetrib();
		
		// Dependent children for the period, excluding the one treated like a spouse; its size
		// becomes the total shown in row 0.
		List<Parentela> figliMese = Parentela.getFigliACaricoEsclusoQuelloEquiparatoConiuge(pf, timeInterval); 
		Parentela.getAltriFamiliariACarico(pf, timeInterval);
		Parentela.getFigliMaggiorenniAsPf(pf, timeInterval);
		Parentela.getFigliMinoriAsPf(pf, timeInterval);
		Parentela.getFigliMinoriDisabili(pf, timeInterval);
		                                       
		// Age threshold in years shared by the four split queries; it matches the "<=3 anni" and
		// ">3 anni" headings, so changing it means changing those labels too.
		final int anni = 3;
		// Four queries give the children above and up to the threshold, each split by disability;
		// the non-disabled row shows the sizes of getFigliMinori and getFigliMaggioriUguali.
		List<Personafisica> figliMaggiori = Parentela.getFigliMaggioriUguali(pf, timeInterval, anni);
		List<Personafisica> figliMaggioriDisabili = Parentela.getFigliMaggioriUgualiDisabili(pf, timeInterval, anni);
		List<Personafisica> figliMinori = Parentela.getFigliMinori(pf, timeInterval, anni);
		List<Personafisica> figliMinoriDisabili = Parentela.getFigliMinoriUgualiDisabili(pf, timeInterval, anni);
		// ListUtils.getSize turns each list into the Integer shown; the results are boxed Integers
		// passed to setInteger.
		Integer figli_tot = ListUtils.getSize(figliMese);
		Integer figli_min3 = ListUtils.getSize(figliMinori);
		Integer figli_mag3 = ListUtils.getSize(figliMaggiori);
		Integer figli_min3_dis = ListUtils.getSize(figliMinoriDisabili);
		Integer figli_mag3_dis = ListUtils.getSize(figliMaggioriDisabili);

		this.getTextFieldFigliACarico().setInteger(figli_tot);
		this.getTextFieldFigliNonAbiliMin3Anni().setInteger(figli_min3);
		this.getTextFieldFigliNonAbiliMagg3Anni().setInteger(figli_mag3);
		this.getTextFieldFigliDisabiliMin3Anni().setInteger(figli_min3_dis);
		this.getTextFieldFigliDisabiliMagg3Anni().setInteger(figli_mag3_dis);
		// The month's amount is a BigDecimal from the deduction record and goes through
		// setBigDecimal, while the two yearly amounts are Money values and go through setMoney.
		this.getTextFieldFigliDetrazMese().setBigDecimal(pfd.getDetrazfigli());
		this.getTextFieldFigliDetrazAnnoProg().setMoney(detrazFigliAnnoProg);
		this.getTextFieldFigliDetrazAnnoPres().setMoney(detrazAnnoPres);
	}

	/**
	 * Fills the other-family section. It sorts each dependent family member into a bucket by share
	 * percentage, shows the three bucket counts and the last custom percentage, then shows the
	 * month's and year-to-date deduction when the yearly deduction record exists.
	 */
	private void updateDetrazioniAltriFamiliari(Money imponibileIrpefNettoAnno) {
		Posizionefiscaledetraz pfDetraz = this.panelParent.getPosizionefiscaledetraz();
		Posizionefiscaleannodetraz pfaDetraz = this.panelParent.getPosizionefiscaleannodetraz();
		// Bucket counters start at zero, so with no dependents the three count fields show 0, not
		// blank; percAltro stays null unless a custom share is seen.
		int n50 = 0;
		int n100 = 0;
		int naltro = 0;
		BigDecimal percAltro=null;

		 
		Posizionelavoratore posLav = this.panelParent.getPosizioneLavSel();
		// Other dependent family members of the position's person over its retribution interval; a
		// null result leaves every counter at zero.
		List<Parentela> familiariACarico = Parentela.getAltriFamiliariACarico(posLav.getToPersonafisica(), posLav.getTimeIntervalDaDatoRetrib());
					
		if (familiariACarico != null) {
			// Walks the raw Iterator and casts each element to Parentela, so the list must hold
			// only Parentela objects.
			for (Iterator iter = familiariACarico.iterator(); iter.hasNext();) {
				Parentela parentela = (Parentela) iter.next();
				BigDecimal perc = parentela.getAcaricopercentuale();
				// A member with a null percentage is skipped entirely and counted in no bucket, so
				// the three counts can sum to less than the list size.
				if (perc != null) {
					// compareTo ignores BigDecimal scale, unlike equals, so 0.5 and 0.50 both
					// count as one half. Example shares 1, 0.5, 0.50 and 0.3 give n100=1, n50=2,
					// naltro=1 and percAltro=0.3.
					if (perc.compareTo(Consts.UNO)==0) {
						n100++;
					} else if (perc.compareTo(new BigDecimal("0.5")) == 0) {
						n50++;
					} else {
						// Each custom share overwrites percAltro, so with shares 0.3 then 0.25 the
						// count is 2 and the percentage field shows 0.25.
						naltro++;
						percAltro = perc;
					}
				}
			}
		}
		Money detrazAnnoPresunta = null;
		
		// The position's month is used to ask the yearly deduction record for the other-family
		// amount for that month.
		int mese = this.panelParent.getPosizioneLavSel().getMese();
		Money detrazAnnoProgress = null;

		BigDecimal detrazMese = null;
		// Both amounts are read only when the yearly record exists: with a null pfaDetraz the
		// month's field is blank even if pfDetraz has a value. pfDetraz is dereferenced without
		// its own check, so it must be non-null whenever pfaDetraz is.
		if(pfaDetraz != null){
			detrazAnnoProgress = pfaDetraz.fetchDetrazioneAltroFamiliareAnno(mese);
			detrazMese = pfDetraz.getDetrazaltrifamiliari();
		}
		// The count fields always receive a number, while the percentage field gets null, and so
		// shows empty, unless a custom share was found.
		getTextFieldAltriFamCarico50().setInteger(n50);
		getTextFieldAltriFamCarico100().setInteger(n100);
		getTextFieldAltriFamCaricoCustom().setInteger(naltro);
		getTextFieldAltriFamCarico().setBigDecimal(percAltro);
		this.getTextFieldAltriFamDetrazMese().setBigDecimal(detrazMese);
		this.getTextFieldAltriFamDetrazAnnoProg().setMoney(detrazAnnoProgress);
		this.getTextFieldAltriFamDetrazAnnoPres().setMoney(detrazAnnoPresunta);
	}
	
}
