/*
 * Builds a form for entering one absence quickly over several days: a text field for the days,
 * category and type combos, hours per day, and two checkboxes. Picking a category reloads the type
 * combo with that category's types and enables it. Callers can instead pre-fill the form with
 * setCategoria and setTipo, which narrow the combos to a reduced list. These two methods use the
 * combo fields directly, so they only work after the constructor has created the combos. The
 * public getters read the user's choices back.
 */
package it.galrodor.paghe.gui.subordinato.assenze;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.Categoriaassenza;
import it.galrodor.paghe.logic.paghe.Tipoassenza;
import it.galrodor.swing.components.comboboxes.ComboBoxCategoriaassenza;
import it.galrodor.swing.components.comboboxes.ComboBoxTipoassenza;
import it.galrodor.swing.components.input.MyCheckBox;
import it.galrodor.swing.components.input.MyTextField;
import it.galrodor.swing.components.labels.MyLabel;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.element.dataview.MyDataViewTableModel;
import it.galrodor.swing.element.textfield.DecimalFormattedTextField;
import it.galrodor.swing.model.ModelTipoAssenza;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("serial")
public class PanelNuovaAssenzaCaricamRapido extends MyPanelBase {

	/**
	 * Each component is built lazily by its getter on the first call. The constructor calls all
	 * six getters, so after construction none of these fields is null.
	 */
	private ComboBoxCategoriaassenza comboBoxCategoria = null;
	private ComboBoxTipoassenza comboBoxTipo = null;
	private DecimalFormattedTextField textFieldOre = null;
	private MyTextField textFieldPeriodo = null;
	private MyCheckBox checkBoxCalcoloEff = null;
	private MyCheckBox checkBoxArrotondam = null;

	public PanelNuovaAssenzaCaricamRapido() {

		GridBagLayout gridBagLayout = new GridBagLayout();
		setLayout(gridBagLayout);

		MyLabel labelPeriodo = new MyLabel("Periodo (elenco giorni)");
		labelPeriodo.setToolTipText("Inserire i giorni separati da virgola");
		GridBagConstraints gbc_labelPeriodo = new GridBagConstraints();
		gbc_labelPeriodo.anchor = GridBagConstraints.WEST;
		gbc_labelPeriodo.insets = new Insets(10, 10, 5, 10);
		gbc_labelPeriodo.gridx = 0;
		gbc_labelPeriodo.gridy = 0;
		add(labelPeriodo, gbc_labelPeriodo);
		GridBagConstraints gbc_textFieldPeriodo = new GridBagConstraints();
		gbc_textFieldPeriodo.anchor = GridBagConstraints.WEST;
		gbc_textFieldPeriodo.insets = new Insets(10, 10, 5, 10);
		gbc_textFieldPeriodo.gridx = 1;
		gbc_textFieldPeriodo.gridy = 0;
		add(getTextFieldPeriodo(), gbc_textFieldPeriodo);

		MyLabel labelCategoria = new MyLabel("Categoria");
		GridBagConstraints gbc_labelCategoria = new GridBagConstraints();
		gbc_labelCategoria.anchor = GridBagConstraints.WEST;
		gbc_labelCategoria.insets = new Insets(5, 10, 5, 10);
		gbc_labelCategoria.gridx = 0;
		gbc_labelCategoria.gridy = 1;
		add(labelCategoria, gbc_labelCategoria);
		GridBagConstraints gbc_comboBoxCategoria = new GridBagConstraints();
		gbc_comboBoxCategoria.anchor = GridBagConstraints.WEST;
		gbc_comboBoxCategoria.insets = new Insets(5, 10, 5, 10);
		gbc_comboBoxCategoria.gridx = 1;
		gbc_comboBoxCategoria.gridy = 1;
		add(getComboBoxCategoria(), gbc_comboBoxCategoria);

		MyLabel labelTipo = new MyLabel("Tipo");
		GridBagConstraints gbc_labelTipo = new GridBagConstraints();
		gbc_labelTipo.anchor = GridBagConstraints.WEST;
		gbc_labelTipo.insets = new Insets(5, 10, 5, 10);
		gbc_labelTipo.gridx = 0;
		gbc_labelTipo.gridy = 2;
		add(labelTipo, gbc_labelTipo);
		GridBagConstraints gbc_comboBoxTipo = new GridBagConstraints();
		gbc_comboBoxTipo.anchor = GridBagConstraints.WEST;
		gbc_comboBoxTipo.insets = new Insets(5, 10, 5, 10);
		gbc_comboBoxTipo.gridx = 1;
		gbc_comboBoxTipo.gridy = 2;
		add(getComboBoxTipo(), gbc_comboBoxTipo);

		MyLabel labelOre = new MyLabel("Ore per ogni giorno");
		GridBagConstraints gbc_labelOre = new GridBagConstraints();
		gbc_labelOre.anchor = GridBagConstraints.WEST;
		gbc_labelOre.insets = new Insets(5, 10, 10, 10);
		gbc_labelOre.gridx = 0;
		gbc_labelOre.gridy = 3;
		add(labelOre, gbc_labelOre);
		GridBagConstraints gbc_textFieldUnitaMisura = new GridBagConstraints();
		gbc_textFieldUnitaMisura.anchor = GridBagConstraints.WEST;
		gbc_textFieldUnitaMisura.insets = new Insets(5, 10, 5, 10);
		gbc_textFieldUnitaMisura.gridx = 1;
		gbc_textFieldUnitaMisura.gridy = 3;
		add(getTextFieldOre(), gbc_textFieldUnitaMisura);

		// The two checkboxes have no label and sit under the input fields in column 1, rows 4 and
		// 5. Whether they are visible is fixed when they are created.
		GridBagConstraints gbc_checkBoxCalcoloEff = new GridBagConstraints();
		gbc_checkBoxCalcoloEff.anchor = GridBagConstraints.WEST;
		gbc_checkBoxCalcoloEff.insets = new Insets(5, 10, 5, 10);
		gbc_checkBoxCalcoloEff.gridx = 1;
		gbc_checkBoxCalcoloEff.gridy = 4;
		add(getCheckBoxCalcoloEff(), gbc_checkBoxCalcoloEff);

		GridBagConstraints gbc_checkBoxArrotondam = new GridBagConstraints();
		gbc_checkBoxArrotondam.insets = new Insets(5, 10, 10, 10);
		gbc_checkBoxArrotondam.anchor = GridBagConstraints.WEST;
		gbc_checkBoxArrotondam.gridx = 1;
		gbc_checkBoxArrotondam.gridy = 5;
		add(getCheckBoxArrotondam(), gbc_checkBoxArrotondam);
	}

	/**
	 * Only the tooltip describes the accepted syntax, for example "5-10,14,16,20-25". Nothing in
	 * this panel parses or checks the text; callers read it through the returned field.
	 */
	public MyTextField getTextFieldPeriodo() {
		if (textFieldPeriodo == null) {
			String toolTip = "E' possibile indicare intervalli di giorni usando il segno meno (esempio 5-10).";
			toolTip += "<br/>Oppure si possono indicare singole giornate separandole con la virgola (esempio 14,16,18).";
			toolTip += "<br/>Si possono usare entrambe le soluzioni per una maggior capacità espressiva (esempio 5-10,14,16,20-25).";
			// Swing renders <br/> as a line break only when the tooltip text is HTML, which is why
			// the joined text is wrapped here.
			toolTip = Global.addHtmlTags(toolTip);
			textFieldPeriodo = new MyTextField(200);
			textFieldPeriodo.setToolTipText(toolTip);
		}
		return textFieldPeriodo;
	}

	private ComboBoxCategoriaassenza getComboBoxCategoria() {
		if (comboBoxCategoria == null) {
			comboBoxCategoria = new ComboBoxCategoriaassenza();
			// On each action event, the type list is first reloaded for the newly selected
			// category and only then enabled. As a result, the user never sees a stale type list
			// that is enabled.
			comboBoxCategoria.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					updateTipoAssenzaCombo();
					getComboBoxTipo().setEnabled(true);
				}
			});
		}
		return comboBoxCategoria;
	}

	/**
	 * Only a non-null category flagged isPermessi produces a one-element list. That list holds the
	 * category looked up by primary key 1, not the object passed in. Any other input, including
	 * null, loads an empty list. For example, a permessi category gives [pk 1], and selectFirst
	 * then selects it.
	 */
	public void setCategoria(Categoriaassenza categoria) {
		List<Categoriaassenza> categorie = new LinkedList<Categoriaassenza>();
		if ((categoria != null) && (categoria.isPermessi())) {
			categorie.add(Categoriaassenza.objectFromPk(1));
		}
		comboBoxCategoria.load(categorie);
		comboBoxCategoria.selectFirst();
	}

	/**
	 * For a type that is a permesso orario, the combo is loaded with every type from
	 * getPermessiOrari and the given type is selected. For any other type, or for null, an empty
	 * list is loaded. After that, a type whose category is maternita also narrows the category
	 * combo.
	 */
	public void setTipo(Tipoassenza tipoAssenza) {
		Categoriaassenza categoriaAssenza = (tipoAssenza != null) ? tipoAssenza.getToCategoriaassenza() : null;

		List<Tipoassenza> tipiAssenze = new LinkedList<Tipoassenza>();
		if ((tipoAssenza != null) && (tipoAssenza.isPermessoOrario())) {
			// Note: are all the admissible ones for this employee?
			List<Tipoassenza> permessiOrari = Tipoassenza.getPermessiOrari();
			for (Tipoassenza permessoOrario : permessiOrari) {
				tipiAssenze.add(permessoOrario);
			}
		}

		// This enable is needed because getComboBoxTipo creates the combo disabled, and otherwise
		// only the category listener enables it.
		comboBoxTipo.setEnabled(true);
		comboBoxTipo.load(tipiAssenze); // only permessi orari
		comboBoxTipo.setSelectedItem(tipoAssenza);

		// ???: mi servirebbe ancora???
		if ((categoriaAssenza != null) && (categoriaAssenza.isMaternita())) {
			setCategoriaMaternita(categoriaAssenza);
		}
	}

	/**
	 * When called from setTipo, the caller has already checked for a non-null maternita category.
	 * So on that path the list always holds exactly the category with primary key 5, and
	 * selectFirst selects it.
	 */
	private void setCategoriaMaternita(Categoriaassenza categoria) {
		List<Categoriaassenza> categorie = new LinkedList<Categoriaassenza>();
		if ((categoria != null) && (categoria.isMaternita())) {
			categorie.add(Categoriaassenza.objectFromPk(5));
		}
		comboBoxCategoria.load(categorie);
		comboBoxCategoria.selectFirst();
	}

	private ComboBoxTipoassenza getComboBoxTipo() {
		if (comboBoxTipo == null) {
			// The combo starts disabled until a category is chosen or setTipo runs.
			comboBoxTipo = new ComboBoxTipoassenza((MyDataViewTableModel) new ModelTipoAssenza());
			comboBoxTipo.setEnabled(false);
		}
		return comboBoxTipo;
	}

	private MyCheckBox getCheckBoxCalcoloEff() {
		if (checkBoxCalcoloEff == null) {
			checkBoxCalcoloEff = new MyCheckBox("Calcolo effettivo");
			// Visibility is read once, from the session's worker at creation time. A later change
			// of worker does not show or hide the checkbox.
			checkBoxCalcoloEff.setVisible(isMensilizzato());
		}
		return checkBoxCalcoloEff;
	}

	private MyCheckBox getCheckBoxArrotondam() {
		if (checkBoxArrotondam == null) {
			checkBoxArrotondam = new MyCheckBox("Arrotondamento");
			checkBoxArrotondam.setVisible(isMensilizzato());
		}
		return checkBoxArrotondam;
	}

	/**
	 * The category comes from the combo's current selection, so this method reflects whatever the
	 * user or setCategoria last selected.
	 */
	protected void updateTipoAssenzaCombo() {
		Categoriaassenza categoria = this.getCategoriaSel();
		getComboBoxTipo().load(Tipoassenza.getAll(categoria, true));
	}

	public DecimalFormattedTextField getTextFieldOre() {
		if (textFieldOre == null) {
			textFieldOre = new DecimalFormattedTextField();
		}
		return textFieldOre;
	}

	public Categoriaassenza getCategoriaSel() {
		return getComboBoxCategoria().getCategoriaassenza();
	}

	public Tipoassenza getTipoassenzaSel() {
		return getComboBoxTipo().getTipoassenza();
	}

	public boolean isCalcoloEffettivo() {
		return getCheckBoxCalcoloEff().isSelected();
	}

	public boolean isArrotondamento() {
		return getCheckBoxArrotondam().isSelected();
	}

	/**
	 * Returns false when the session has no current worker. Otherwise it returns the
	 * monthly-salaried flag from that worker's profile.
	 */
	private boolean isMensilizzato() {
		boolean b = false;
		Lavoratore lav = Global.session.getLavoratore();
		if (lav != null) {
			b = lav.getToProfilolavoratore().isMensilizzato();
		}
		return b;
	}
}
