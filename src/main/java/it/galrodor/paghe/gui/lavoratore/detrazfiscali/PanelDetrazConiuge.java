/*
 * Read-only Swing panel that shows the spouse tax deduction for the worker position currently
 * selected in the parent panel. Each widget is built on first request by its getter, and the
 * constructor places them all on a GridBagLayout grid, with the three situation radio buttons
 * gathered in one group. The parent drives the panel through three calls: clearFields resets it,
 * enableFields toggles the one field the user may edit, and updateFields refills it from the
 * parent's selected position. updateFields looks for a dependent spouse first and then for a child
 * treated as a spouse, selects the matching situation, and fills identity and deduction amounts
 * only when one of those people is found. The panel's only state is its widgets and the parent
 * reference, from which every shown value is read.
 */
package it.galrodor.paghe.gui.lavoratore.detrazfiscali;

import it.galrodor.paghe.logic.anagrafica.Parentela;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anno.a2007.Irpef_2007_Mese;
import it.galrodor.paghe.logic.anno.a2007.Irpef_Anno;
import it.galrodor.paghe.logic.paghe.Posizionefamiliare;
import it.galrodor.paghe.logic.paghe.Posizionefiscaleannodetraz;
import it.galrodor.paghe.logic.paghe.Posizionefiscaledetraz;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.swing.components.input.MyRadioButton;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.element.textfield.CurrencyFormattedTextField;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.types.Money;
import it.galrodor.types.TimeInterval;
import it.galrodor.util.math.MathUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.ButtonGroup;

public class PanelDetrazConiuge extends MyPanelWithTitle {

	/**
	 * Source of every value updateFields shows (selected position, worker, yearly IRPEF and
	 * deduction records), so it must be set before updateFields runs.
	 */
	private PanelLavDetrazFiscali panelParent = null;
	private MyPanelBase panelCenter = null;
	private MyPanelBase panelSituaz = null;
	private MyTextField textFieldCognome = null;
	private MyTextField textFieldCf = null;
	private MyTextField textFieldNome = null;
	private CurrencyFormattedTextField textFieldRedditoBen = null;
	private CurrencyFormattedTextField textFieldDetrazBaseAnnua = null;
	private CurrencyFormattedTextField textFieldDetrazMese = null;
	private CurrencyFormattedTextField textFieldDetrazAnnoProg = null;
	private CurrencyFormattedTextField textFieldDetrazAnnoPres = null;
	private MyRadioButton radioButtonSituazConiugeNonACarico = null;
	private MyRadioButton radioButtonSituazBeneficioFiglio = null;
	private MyRadioButton radioButtonSituazConiugeCarico = null;
	private DecimalFormattedTextField textFieldMesiAppDetraz = null;

	/**
	 * getPanelCenter builds the whole widget tree, so all radio buttons already exist when they
	 * are grouped below; the getters return those same instances rather than new ones.
	 */
	public PanelDetrazConiuge(PanelLavDetrazFiscali panelParent) {
		super();
		this.panelParent = panelParent;
		setTitle("Detrazione per il coniuge a carico");
		addPanel(getPanelCenter());
		
		// The group is held only in a local variable, but Swing keeps a reference to it in each
		// button's model, so selecting one button still deselects the others after the constructor
		// returns.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(getRadioButtonSituazConiugeCarico());
		buttonGroup.add(getRadioButtonSituazBeneficioFiglio());
		buttonGroup.add(getRadioButtonSituazConiugeNonACarico());		
	}
	
	/**
	 * Builds the grid on first call and returns the same panel afterwards. Row 0 holds the
	 * situation box across all four columns, rows 1 to 4 hold label/value pairs (surname and name,
	 * fiscal code, beneficiary income, base deduction and months), and row 6 holds the three
	 * deduction amounts under the headings of row 5.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {		
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			// Every constraint sets its own gridx and gridy, so the add calls at the end can come
			// in any order without moving components.
			GridBagConstraints gbc_textFieldMesiAppDetraz = new GridBagConstraints();
			gbc_textFieldMesiAppDetraz.fill = GridBagConstraints.NONE;
			gbc_textFieldMesiAppDetraz.gridy = 4;
			gbc_textFieldMesiAppDetraz.weightx = 0.0;
			gbc_textFieldMesiAppDetraz.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldMesiAppDetraz.anchor = GridBagConstraints.WEST;
			gbc_textFieldMesiAppDetraz.gridx = 3;
			GridBagConstraints gbc_labelMesiAppDetraz = new GridBagConstraints();
			gbc_labelMesiAppDetraz.gridx = 2;
			gbc_labelMesiAppDetraz.anchor = GridBagConstraints.WEST;
			gbc_labelMesiAppDetraz.insets = new Insets(5, 10, 5, 10);
			gbc_labelMesiAppDetraz.gridy = 4;
			MyLabel labelMesiAppDetraz = new MyLabel("Mesi applicazione detrazione");
			GridBagConstraints gbc_panelSituaz = new GridBagConstraints();
			gbc_panelSituaz.fill = GridBagConstraints.HORIZONTAL;
			gbc_panelSituaz.insets = new Insets(10, 10, 5, 10);
			gbc_panelSituaz.gridx = 0;
			gbc_panelSituaz.gridwidth = 4;
			gbc_panelSituaz.gridy = 0;
			// Row 5 has no field of its own. These labels act as column headings for the month,
			// progressive-year and presumed-year amounts laid out in the same columns of row 6.
			GridBagConstraints gbc_labelMese = new GridBagConstraints();
			gbc_labelMese.anchor = GridBagConstraints.WEST;
			gbc_labelMese.gridx = 1;
			gbc_labelMese.insets = new Insets(5, 10, 5, 10);
			gbc_labelMese.gridy = 5;
			MyLabel labelMese = new MyLabel("mese");
			GridBagConstraints gbc_textFieldDetrazAnnoPres = new GridBagConstraints();
			gbc_textFieldDetrazAnnoPres.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazAnnoPres.fill = GridBagConstraints.NONE;
			gbc_textFieldDetrazAnnoPres.gridy = 6;
			gbc_textFieldDetrazAnnoPres.weightx = 0.0;
			gbc_textFieldDetrazAnnoPres.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDetrazAnnoPres.gridx = 3;
			GridBagConstraints gbc_labelAnnoProg = new GridBagConstraints();
			gbc_labelAnnoProg.gridx = 2;
			gbc_labelAnnoProg.insets = new Insets(5, 10, 5, 10);
			gbc_labelAnnoProg.anchor = GridBagConstraints.WEST;
			gbc_labelAnnoProg.gridy = 5;
			MyLabel labelAnnoProg = new MyLabel("anno (progressivi)");
			GridBagConstraints gbc_labelAnnoPres = new GridBagConstraints();
			gbc_labelAnnoPres.gridx = 3;
			gbc_labelAnnoPres.anchor = GridBagConstraints.WEST;
			gbc_labelAnnoPres.insets = new Insets(5, 10, 5, 10);
			gbc_labelAnnoPres.gridy = 5;
			MyLabel labelAnnoPres = new MyLabel("anno (presunta)");
			// The label of the amounts row sits in column 0, and its extra bottom inset matches
			// the three amount fields beside it, which end the grid.
			GridBagConstraints gbc_labelDetraz = new GridBagConstraints();
			gbc_labelDetraz.gridx = 0;
			gbc_labelDetraz.anchor = GridBagConstraints.WEST;
			gbc_labelDetraz.insets = new Insets(5, 10, 10, 10);
			gbc_labelDetraz.gridy = 6;
			MyLabel labelDetraz = new MyLabel("Detrazione");
			GridBagConstraints gbc_textFieldDetrazAnnoProg = new GridBagConstraints();
			gbc_textFieldDetrazAnnoProg.fill = GridBagConstraints.NONE;
			gbc_textFieldDetrazAnnoProg.gridy = 6;
			gbc_textFieldDetrazAnnoProg.weightx = 0.0;
			gbc_textFieldDetrazAnnoProg.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDetrazAnnoProg.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazAnnoProg.gridx = 2;
			GridBagConstraints gbc_textFieldDetrazMese = new GridBagConstraints();
			gbc_textFieldDetrazMese.fill = GridBagConstraints.NONE;
			gbc_textFieldDetrazMese.gridy = 6;
			gbc_textFieldDetrazMese.weightx = 0.0;
			gbc_textFieldDetrazMese.insets = new Insets(5, 10, 10, 10);
			gbc_textFieldDetrazMese.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazMese.gridx = 1;
			GridBagConstraints gbc_textFieldDetrazBaseAnnua = new GridBagConstraints();
			gbc_textFieldDetrazBaseAnnua.fill = GridBagConstraints.NONE;
			gbc_textFieldDetrazBaseAnnua.gridy = 4;
			gbc_textFieldDetrazBaseAnnua.weightx = 0.0;
			gbc_textFieldDetrazBaseAnnua.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldDetrazBaseAnnua.anchor = GridBagConstraints.WEST;
			gbc_textFieldDetrazBaseAnnua.gridx = 1;
			GridBagConstraints gbc_textFieldRedditoBen = new GridBagConstraints();
			gbc_textFieldRedditoBen.fill = GridBagConstraints.NONE;
			gbc_textFieldRedditoBen.gridy = 3;
			gbc_textFieldRedditoBen.weightx = 0.0;
			gbc_textFieldRedditoBen.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldRedditoBen.anchor = GridBagConstraints.WEST;
			gbc_textFieldRedditoBen.gridx = 1;
			GridBagConstraints gbc_labelDetrazBaseAnnua = new GridBagConstraints();
			gbc_labelDetrazBaseAnnua.gridx = 0;
			gbc_labelDetrazBaseAnnua.anchor = GridBagConstraints.WEST;
			gbc_labelDetrazBaseAnnua.insets = new Insets(5, 10, 5, 10);
			gbc_labelDetrazBaseAnnua.gridy = 4;
			MyLabel labelDetrazBaseAnnua = new MyLabel("Detrazione base annua");
			GridBagConstraints gbc_labelRedditoBen = new GridBagConstraints();
			gbc_labelRedditoBen.gridx = 0;
			gbc_labelRedditoBen.insets = new Insets(5, 10, 5, 10);
			gbc_labelRedditoBen.anchor = GridBagConstraints.WEST;
			gbc_labelRedditoBen.gridy = 3;
			MyLabel labelRedditoBen = new MyLabel("Reddito beneficiario");
			GridBagConstraints gbc_textFieldNome = new GridBagConstraints();
			gbc_textFieldNome.fill = GridBagConstraints.NONE;
			gbc_textFieldNome.gridy = 1;
			gbc_textFieldNome.weightx = 0.0;
			gbc_textFieldNome.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldNome.anchor = GridBagConstraints.WEST;
			gbc_textFieldNome.gridx = 3;
			GridBagConstraints gbc_textFieldCf = new GridBagConstraints();
			gbc_textFieldCf.fill = GridBagConstraints.NONE;
			gbc_textFieldCf.gridy = 2;
			gbc_textFieldCf.weightx = 0.0;
			gbc_textFieldCf.anchor = GridBagConstraints.WEST;
			gbc_textFieldCf.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCf.gridx = 1;
			GridBagConstraints gbc_textFieldCognome = new GridBagConstraints();
			gbc_textFieldCognome.fill = GridBagConstraints.NONE;
			gbc_textFieldCognome.gridy = 1;
			gbc_textFieldCognome.weightx = 0.0;
			gbc_textFieldCognome.insets = new Insets(5, 10, 5, 10);
			gbc_textFieldCognome.anchor = GridBagConstraints.WEST;
			gbc_textFieldCognome.gridx = 1;
			GridBagConstraints gbc_labelCf = new GridBagConstraints();
			gbc_labelCf.gridx = 0;
			gbc_labelCf.insets = new Insets(5, 10, 5, 10);
			gbc_labelCf.anchor = GridBagConstraints.WEST;
			gbc_labelCf.gridy = 2;
			MyLabel labelCf = new MyLabel("Codice fiscale");
			GridBagConstraints gbc_labelNome = new GridBagConstraints();
			gbc_labelNome.gridx = 2;
			gbc_labelNome.insets = new Insets(5, 10, 5, 10);
			gbc_labelNome.anchor = GridBagConstraints.WEST;
			gbc_labelNome.gridy = 1;
			MyLabel labelNome = new MyLabel("Nome");
			GridBagConstraints gbc_labelCognome = new GridBagConstraints();
			gbc_labelCognome.gridx = 0;
			gbc_labelCognome.insets = new Insets(5, 10, 5, 10);
			gbc_labelCognome.anchor = GridBagConstraints.WEST;
			gbc_labelCognome.gridy = 1;
			MyLabel labelCognome = new MyLabel("Cognome");

			panelCenter.add(labelCognome, gbc_labelCognome);
			panelCenter.add(labelNome, gbc_labelNome);
			panelCenter.add(labelCf, gbc_labelCf);
			panelCenter.add(getTextFieldCognome(), gbc_textFieldCognome);
			panelCenter.add(getTextFieldCf(), gbc_textFieldCf);
			panelCenter.add(getTextFieldNome(), gbc_textFieldNome);
			panelCenter.add(labelRedditoBen, gbc_labelRedditoBen);
			panelCenter.add(labelDetrazBaseAnnua, gbc_labelDetrazBaseAnnua);
			panelCenter.add(getTextFieldRedditoBen(), gbc_textFieldRedditoBen);
			panelCenter.add(getTextFieldDetrazBaseAnnua(), gbc_textFieldDetrazBaseAnnua);
			panelCenter.add(getTextFieldDetrazMese(), gbc_textFieldDetrazMese);
			panelCenter.add(getTextFieldDetrazAnnoProg(), gbc_textFieldDetrazAnnoProg);
			panelCenter.add(labelDetraz, gbc_labelDetraz);
			panelCenter.add(labelAnnoPres, gbc_labelAnnoPres);
			panelCenter.add(labelAnnoProg, gbc_labelAnnoProg);
			panelCenter.add(getTextFieldDetrazAnnoPres(), gbc_textFieldDetrazAnnoPres);
			panelCenter.add(labelMese, gbc_labelMese);
			// The situation box spans columns 0 to 3 (gridwidth 4) and fills horizontally, so it
			// stretches across the label and field columns below it.
			panelCenter.add(getPanelSituaz(), gbc_panelSituaz);
			panelCenter.add(labelMesiAppDetraz, gbc_labelMesiAppDetraz);
			panelCenter.add(getTextFieldMesiAppDetraz(), gbc_textFieldMesiAppDetraz);
		}
		return panelCenter;
	}

	/**
	 * Like the other text-field getters, this one creates the field once as non-editable; its
	 * value is written only by updateFields and cleared by clearFields.
	 */
	private MyTextField getTextFieldCognome() {
		if (textFieldCognome == null) {
			textFieldCognome = new MyTextField();
			textFieldCognome.setEditable(false);
		}
		return textFieldCognome;
	}

	private MyTextField getTextFieldCf() {
		if (textFieldCf == null) {
			textFieldCf = new MyTextField();
			textFieldCf.setEditable(false);
		}
		return textFieldCf;
	}

	private MyTextField getTextFieldNome() {
		if (textFieldNome == null) {
			textFieldNome = new MyTextField();
			textFieldNome.setEditable(false);
		}
		return textFieldNome;
	}

	/**
	 * Beneficiary income is the only field that enableFields can make editable again; updateFields
	 * currently sets it to null.
	 */
	private CurrencyFormattedTextField getTextFieldRedditoBen() {
		if (textFieldRedditoBen == null) {
			textFieldRedditoBen = new CurrencyFormattedTextField();
			textFieldRedditoBen.setEditable(false);
		}
		return textFieldRedditoBen;
	}

	/**
	 * Unlike its neighbours, this field is disabled rather than merely non-editable, so it appears
	 * greyed out and enableFields never changes it.
	 */
	private CurrencyFormattedTextField getTextFieldDetrazBaseAnnua() {
		if (textFieldDetrazBaseAnnua == null) {
			textFieldDetrazBaseAnnua = new CurrencyFormattedTextField();
			textFieldDetrazBaseAnnua.setEnabled(false);
		}
		return textFieldDetrazBaseAnnua;
	}

	private CurrencyFormattedTextField getTextFieldDetrazMese() {
		if (textFieldDetrazMese == null) {
			textFieldDetrazMese = new CurrencyFormattedTextField();
			textFieldDetrazMese.setEditable(false);
		}
		return textFieldDetrazMese;
	}

	private CurrencyFormattedTextField getTextFieldDetrazAnnoProg() {
		if (textFieldDetrazAnnoProg == null) {
			textFieldDetrazAnnoProg = new CurrencyFormattedTextField();
			textFieldDetrazAnnoProg.setEditable(false);
		}
		return textFieldDetrazAnnoProg;
	}

	private CurrencyFormattedTextField getTextFieldDetrazAnnoPres() {
		if (textFieldDetrazAnnoPres == null) {
			textFieldDetrazAnnoPres = new CurrencyFormattedTextField();
			textFieldDetrazAnnoPres.setEditable(false);
		}
		return textFieldDetrazAnnoPres;
	}

	/**
	 * Decimal field that shows the whole number of dependency months, converted from int by
	 * updateFields.
	 */
	private DecimalFormattedTextField getTextFieldMesiAppDetraz() {
		if (textFieldMesiAppDetraz == null) {
			textFieldMesiAppDetraz = new DecimalFormattedTextField();
			textFieldMesiAppDetraz.setEditable(false);
		}
		return textFieldMesiAppDetraz;
	}
	
	/**
	 * Stacks the three situation buttons in rows 0 to 2 of their own titled grid. They are added
	 * in reverse order, but gridy alone fixes their vertical position, so "Coniuge a carico"
	 * appears on top.
	 */
	private MyPanelBase getPanelSituaz() {
		if (panelSituaz == null) {
			GridBagConstraints gbc_radioButtonSituazConiugeCarico = new GridBagConstraints();
			gbc_radioButtonSituazConiugeCarico.anchor = GridBagConstraints.WEST;
			gbc_radioButtonSituazConiugeCarico.gridx = 0;
			gbc_radioButtonSituazConiugeCarico.gridy = 0;
			gbc_radioButtonSituazConiugeCarico.insets = new Insets(10, 10, 5, 10);
			GridBagConstraints gbc_radioButtonSituazBeneficioFiglio = new GridBagConstraints();
			gbc_radioButtonSituazBeneficioFiglio.anchor = GridBagConstraints.WEST;
			gbc_radioButtonSituazBeneficioFiglio.gridx = 0;
			gbc_radioButtonSituazBeneficioFiglio.gridy = 1;
			gbc_radioButtonSituazBeneficioFiglio.insets = new Insets(5, 10, 5, 10);
			GridBagConstraints gbc_radioButtonSituazConiugeNonACarico = new GridBagConstraints();
			gbc_radioButtonSituazConiugeNonACarico.anchor = GridBagConstraints.WEST;
			gbc_radioButtonSituazConiugeNonACarico.gridx = 0;
			gbc_radioButtonSituazConiugeNonACarico.gridy = 2;
			gbc_radioButtonSituazConiugeNonACarico.insets = new Insets(5, 10, 10, 10);
			panelSituaz = new MyPanelBase();
			panelSituaz.setLayout(new GridBagLayout());
			panelSituaz.setBorderTitle("Situazione");
			panelSituaz.add(getRadioButtonSituazConiugeNonACarico(), gbc_radioButtonSituazConiugeNonACarico);
			panelSituaz.add(getRadioButtonSituazBeneficioFiglio(), gbc_radioButtonSituazBeneficioFiglio);
			panelSituaz.add(getRadioButtonSituazConiugeCarico(), gbc_radioButtonSituazConiugeCarico);
		}
		return panelSituaz;
	}

	/**
	 * All three situation buttons are disabled, so the user cannot change the selection; only
	 * clearFields and updateFields set it.
	 */
	private MyRadioButton getRadioButtonSituazConiugeNonACarico() {
		if (radioButtonSituazConiugeNonACarico == null) {
			radioButtonSituazConiugeNonACarico = new MyRadioButton();
			radioButtonSituazConiugeNonACarico.setText("Coniuge non a carico");
			radioButtonSituazConiugeNonACarico.setEnabled(false);
		}
		return radioButtonSituazConiugeNonACarico;
	}

	private MyRadioButton getRadioButtonSituazBeneficioFiglio() {
		if (radioButtonSituazBeneficioFiglio == null) {
			radioButtonSituazBeneficioFiglio = new MyRadioButton();
			radioButtonSituazBeneficioFiglio.setText("Beneficio al primo figlio in caso di coniuge mancante");
			radioButtonSituazBeneficioFiglio.setEnabled(false);
		}
		return radioButtonSituazBeneficioFiglio;
	}

	private MyRadioButton getRadioButtonSituazConiugeCarico() {
		if (radioButtonSituazConiugeCarico == null) {
			radioButtonSituazConiugeCarico = new MyRadioButton();
			radioButtonSituazConiugeCarico.setText("Coniuge a carico");
			radioButtonSituazConiugeCarico.setEnabled(false);
		}
		return radioButtonSituazConiugeCarico;
	}

	/**
	 * Makes "Coniuge a carico" the default selection; through the button group this also deselects
	 * the other two. Every value field is emptied, including the months field, which updateFields
	 * fills only in the spouse case.
	 */
	protected void clearFields() {
		getRadioButtonSituazConiugeCarico().setSelected(true);
		getRadioButtonSituazBeneficioFiglio().setSelected(false);
		getRadioButtonSituazConiugeNonACarico().setSelected(false);
		getTextFieldCf().clear();
		getTextFieldCognome().clear();
		getTextFieldNome().clear();
		getTextFieldRedditoBen().clear();
		getTextFieldDetrazBaseAnnua().clear();
		getTextFieldDetrazAnnoProg().clear();
		getTextFieldDetrazAnnoPres().clear();
		getTextFieldDetrazMese().clear();
		getTextFieldMesiAppDetraz().clear();		
	}

	/**
	 * Only the beneficiary income field follows the flag; every other field stays read-only or
	 * disabled whatever is passed.
	 */
	protected void enableFields(boolean editable) {
		getTextFieldRedditoBen().setEditable(editable);
	}
	
	/**
	 * The net annual taxable income feeds only the presumed-year deduction, and the irpef argument
	 * supplies only the base annual deduction. When the parent has no selected position, nothing
	 * is changed, including the radio selection and any values already shown.
	 */
	protected void updateFields(Money imponibile_irpef_netto_anno, Irpef_Anno irpef) {
		// Both deduction records are read up front but used only when a spouse or equivalent child
		// is found.
		Posizionefiscaledetraz pfDetraz = panelParent.getPosizionefiscaledetraz();
		Posizionefiscaleannodetraz pfaDetraz = panelParent.getPosizionefiscaleannodetraz();
		boolean coniugeACarico = false;
		boolean beneficioFiglio = false;
		Personafisica coniuge = null;
		Posizionelavoratore pos = panelParent.getPosizioneLavSel();
		// FIXME Se arrivano eccezioni alle righe successive, gestirle
		if (pos != null) {
			// The month is unboxed with shortValue further down, so it must be non-null whenever a
			// spouse or child is found.
			Short mese = pos.getMeseriferimento();
			Integer anno = pos.getAnnoriferimento();
			Parentela parentelaConiuge = null;
			// Looks up dependent spouses over the pay interval taken from the retribution data.
			// Only the first entry of the list is used, and a null or empty list sends control to
			// the child lookup below.
			List<Parentela> coniugi = Parentela.getConiugiACarico(pos.getToPersonafisica(),  pos.getTimeIntervalPagheDaDatoRetri());
			if (coniugi != null && coniugi.size()>0) {
				parentelaConiuge = coniugi.get(0);
			}
			if (parentelaConiuge != null) {
				coniuge = parentelaConiuge.getToPersonafisica2();		
				// Counts the months the spouse is a dependent of the worker over the full
				// reference year. The months field is set only on this path, so in the child case
				// it keeps whatever clearFields or an earlier call left there.
				int carico_mesi = Posizionefamiliare.getMesiDiCaricoInAnnoPieno(panelParent.getLavoratore(), coniuge, anno);
				getTextFieldMesiAppDetraz().setBigDecimal(MathUtils.toBigDecimal(carico_mesi));
				coniugeACarico = true;
			} else {
				Personafisica pf = pos.getToPersonafisica();
				// This lookup uses getTimeIntervalDaDatoRetrib, a different interval method from
				// the getTimeIntervalPagheDaDatoRetri call used for the spouse search above.
				TimeInterval ti = pos.getTimeIntervalDaDatoRetrib();
				Parentela parentela = Parentela.getFiglioACaricoEquiparatoConiuge(pf, ti);
				if (parentela != null) { // in mancanza del coniuge, il figlio a carico equiparato ne prende il posto
					coniuge = parentela.getToPersonafisica2();
				}
				// beneficioFiglio is true only when a child was found, because coniuge is still
				// null at this point whenever the spouse branch was not taken.
				if (coniuge != null) {
					beneficioFiglio = true;
				}
			}
			// The two flags never hold together, so exactly one button is chosen. For example, no
			// spouse but an equivalent child selects the second button, and neither person selects
			// "Coniuge non a carico" while leaving identity and amounts unchanged.
			if (coniugeACarico) {
				getRadioButtonSituazConiugeCarico().setSelected(true);
			} else if (beneficioFiglio) {
				getRadioButtonSituazBeneficioFiglio().setSelected(true);
			} else {
				getRadioButtonSituazConiugeNonACarico().setSelected(true);
			}
			// Runs for a dependent spouse and for a child standing in for one alike, so in both
			// cases the identity shown is that person's.
			if (coniuge!=null) {
				String cf = coniuge.getCf();
				String nome = coniuge.getNome();
				String cognome = coniuge.getCognome();
				// The presumed-year amount comes from the parent's yearly IRPEF object, while the
				// base deduction further down comes from the irpef argument.
				Irpef_Anno irpefAnno = panelParent.getIrpefAnno();			
				// Computes the deduction for the whole year in presumed mode from the annual net
				// taxable income and the position, and shows it under "anno (presunta)".
				Money detrazAnnoPres = irpefAnno.calcDetrazioneConiugeAnno(imponibile_irpef_netto_anno, pos, Irpef_2007_Mese.TipoCalcolo4.ANNO_PRESUNTO);
				// Reads the stored deduction value for the reference month from the yearly
				// deduction record, shown under "anno (progressivi)".
				Money detrazAnnoProg = pfaDetraz.fetchDetrazioneConiugeAnno(mese.shortValue());
				getTextFieldCf().setText(cf);
				getTextFieldCognome().setText(cognome);
				getTextFieldNome().setText(nome);
				// A null value leaves the beneficiary income field empty for every case that
				// reaches this block.
				getTextFieldRedditoBen().setBigDecimal(null); // TODO calcolare reddito beneficiari
				getTextFieldDetrazBaseAnnua().setMoney(irpef.getDetrazioneBaseConiuge());
				getTextFieldDetrazAnnoProg().setMoney(detrazAnnoProg); 
				getTextFieldDetrazAnnoPres().setMoney(detrazAnnoPres); 
				// The monthly figure is read from the position's deduction record as a BigDecimal,
				// whereas the yearly figures are set as Money.
				getTextFieldDetrazMese().setBigDecimal(pfDetraz.getDetrazconiuge()); 
			}
		}					
	}	
	
}
