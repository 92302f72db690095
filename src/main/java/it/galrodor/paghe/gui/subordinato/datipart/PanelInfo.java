/*
 * Shows, as a two-column grid of read-only check boxes, which kinds of special data are present on
 * the session's current Datoparticolare record, and offers a toolbar button that deletes that
 * whole record. update() fetches the record from Global.session, and updateFields first clears
 * every box and disables the button. If a record was returned, it ticks each box whose linked
 * object is non-null or whose array is non-empty, enables the button and remembers the record in
 * datoPart. The button's listener calls deleteAll, which deletes the remembered record only when
 * the session's subordinate position is editable, then calls update() to redraw. Every component
 * is created lazily by its getter, so the constructor's calls build the whole panel once.
 */
package it.galrodor.paghe.gui.subordinato.datipart;

import it.galrodor.paghe.legacy.Global;
import it.galrodor.paghe.logic.paghe.Datoparticolare;
import it.galrodor.paghe.logic.paghe.Posizionesubordinato;
import it.galrodor.swing.components.buttons.MyButtonRowDelete;
import it.galrodor.swing.components.input.MyCheckBoxReadOnly;
import it.galrodor.swing.components.panels.MyPanelBase;
import it.galrodor.swing.components.panels.MyPanelWithTitle;
import it.galrodor.swing.components.toolbar.MyToolBar;
import it.galrodor.util.lang.ListUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelInfo extends MyPanelWithTitle {

	private MyPanelBase panelCenter = null;

	private MyCheckBoxReadOnly checkBoxFondoSpec = null;

	private MyCheckBoxReadOnly checkBoxLavInvEstero = null;

	private MyCheckBoxReadOnly checkBoxLavAspettativa = null;

	private MyCheckBoxReadOnly checkBoxLavInterm = null;

	private MyCheckBoxReadOnly checkBoxBonus = null;

	private MyCheckBoxReadOnly checkBoxContribAt = null;

	private MyCheckBoxReadOnly checkBoxLavDom = null;

	private MyCheckBoxReadOnly checkBoxContrRiall = null;

	private MyCheckBoxReadOnly checkBoxIndennSost = null;

	private MyCheckBoxReadOnly checkBoxConvBil = null;

	private MyCheckBoxReadOnly checkBoxLavSomm = null;

	private MyCheckBoxReadOnly checkBoxEccMass = null;

	private MyCheckBoxReadOnly checkBoxProgFormaz = null;

	private MyCheckBoxReadOnly checkBoxPremio = null;

	private MyToolBar toolBar = null;

	private MyButtonRowDelete buttonDelete = null;

	/**
	 * The record currently shown, set by updateFields and reset to null when the session returned
	 * none; deleteAll deletes this reference rather than looking the record up again, so what is
	 * deleted is what is on screen.
	 */
	private Datoparticolare datoPart = null;

	/**
	 * getPanelCenter creates all fourteen check boxes through their getters, and getToolBar
	 * creates the delete button. This constructor sets no selection or enabled state; those are
	 * first set by clearFields or update().
	 */
	public PanelInfo() {
		setTitle("Informazioni");
		addPanel(getPanelCenter());
		addToolbar(getToolBar());
	}

	/**
	 * Each check-box getter follows the same pattern: it builds the box with its label on the
	 * first call and returns the same instance afterwards. Selection is written only by
	 * clearCheckBox and updateCheckBox.
	 */
	private MyCheckBoxReadOnly getCheckBoxFondoSpec() {
		if (checkBoxFondoSpec == null) {
			checkBoxFondoSpec = new MyCheckBoxReadOnly("Fondo speciale");
		}
		return checkBoxFondoSpec;
	}

	private MyCheckBoxReadOnly getCheckBoxLavInvEstero() {
		if (checkBoxLavInvEstero == null) {
			checkBoxLavInvEstero = new MyCheckBoxReadOnly("Lavoratore inviato all’estero in Paesi con i quali vigono convenzioni parziali");
		}
		return checkBoxLavInvEstero;
	}

	private MyCheckBoxReadOnly getCheckBoxLavAspettativa() {
		if (checkBoxLavAspettativa == null) {
			checkBoxLavAspettativa = new MyCheckBoxReadOnly("Lavoratore in aspettativa o distacco sindacale");
		}
		return checkBoxLavAspettativa;
	}

	private MyCheckBoxReadOnly getCheckBoxLavInterm() {
		if (checkBoxLavInterm == null) {
			checkBoxLavInterm = new MyCheckBoxReadOnly("Lavoro intermittente (informazioni relative ai periodi di disponibilità)");
		}
		return checkBoxLavInterm;
	}

	private MyCheckBoxReadOnly getCheckBoxBonus() {
		if (checkBoxBonus == null) {
			checkBoxBonus = new MyCheckBoxReadOnly("Bonus posticipo pensionamento (L. 243/2004)");
		}
		return checkBoxBonus;
	}

	private MyCheckBoxReadOnly getCheckBoxContribAt() {
		if (checkBoxContribAt == null) {
			checkBoxContribAt = new MyCheckBoxReadOnly("Contribuzione atipica ex INPDAI");
		}
		return checkBoxContribAt;
	}

	private MyCheckBoxReadOnly getCheckBoxLavDom() {
		if (checkBoxLavDom == null) {
			checkBoxLavDom = new MyCheckBoxReadOnly("Lavoro a domicilio (esclusivamente per commesse iniziate in periodi precedenti)");
		}
		return checkBoxLavDom;
	}

	private MyCheckBoxReadOnly getCheckBoxContrRiall() {
		if (checkBoxContrRiall == null) {
			checkBoxContrRiall = new MyCheckBoxReadOnly("Contratto riallineamento");
		}
		return checkBoxContrRiall;
	}

	private MyCheckBoxReadOnly getCheckBoxIndennSost() {
		if (checkBoxIndennSost == null) {
			checkBoxIndennSost = new MyCheckBoxReadOnly("Indennità sostitutiva del preavviso");
		}
		return checkBoxIndennSost;
	}

	/**
	 * Public reset, also run at the start of every updateFields, so a record with fewer data never
	 * inherits ticks from the record shown before it.
	 */
	public void clearFields() {
		clearCheckBox();
		getButtonDelete().setEnabled(false);
	}
	
	private void clearCheckBox() {
		// Every one of the fourteen boxes is listed here. A new box must be added here, in
		// updateCheckBox and in getPanelCenter, or it keeps a stale state or never appears.
		final boolean selected = false;
		getCheckBoxFondoSpec().setSelected(selected);
		getCheckBoxLavInvEstero().setSelected(selected);
		getCheckBoxLavAspettativa().setSelected(selected);
		getCheckBoxLavInterm().setSelected(selected);
		getCheckBoxBonus().setSelected(selected);
		getCheckBoxContribAt().setSelected(selected);
		getCheckBoxLavDom().setSelected(selected);
		getCheckBoxContrRiall().setSelected(selected);
		getCheckBoxIndennSost().setSelected(selected);
		getCheckBoxPremio().setSelected(selected);
		getCheckBoxEccMass().setSelected(selected);
		getCheckBoxLavSomm().setSelected(selected);
		getCheckBoxProgFormaz().setSelected(selected);
		getCheckBoxConvBil().setSelected(selected);
	}
	
	/**
	 * Precondition: datoPart is non-null, because it is dereferenced at once; its only caller,
	 * updateFields, checks this first.
	 */
	private void updateCheckBox(Datoparticolare datoPart) {
		
		// All flags start false and each is assigned at most once below, so any flag whose data is
		// absent stays false.
		boolean fondoSpec = false, lavInvEstero = false, lavAspettativa = false,
			    lavInterm = false, bonus = false, contribAt = false, lavDom = false, contrRiall = false, indennSost = false, premio = false,
			    eccMass = false, lavSomm = false, progFormaz = false, convBil = false;
		
		// Three flags, for the foreign, union-leave and bilateral-agreement boxes, come from
		// arrays and need at least one element. For example, an empty foreign-posting array leaves
		// lavInvEstero false even though the getter returned a collection.
		lavInvEstero = ListUtils.isNotEmpty(datoPart.getEsteroArray());
		lavAspettativa = ListUtils.isNotEmpty(datoPart.getContribSindacalistaArray());
		// The other flags are presence tests: any non-null linked object ticks its box, and its
		// contents are not inspected.
		if (datoPart.getToLavdomicilio() != null) {
			lavDom = true;
		}
		
		if (datoPart.getToPreavviso() != null) {
			indennSost = true;
		}
		
		if (datoPart.getToFondospeciale() != null) {
			fondoSpec = true;
		}
		
		if (datoPart.getToContrattoriallineamento() != null) {
			contrRiall = true;
		}
		
		if (datoPart.getToBonus() != null) {
			bonus = true;
		}
		
		if (datoPart.getToContribatipica() != null) {
			contribAt = true;
		}
		
		if (datoPart.getToDispintermittente() != null) {
			lavInterm = true;
		}
		
		convBil = ListUtils.isNotEmpty(datoPart.getConvenzbilateraleArray());
		
		if (datoPart.getToPremioris() != null) {
			premio = true;
		}
		
		if (datoPart.getToEccedenzaMassim() != null) {
			eccMass = true;
		}
		
		if (datoPart.getToDispSomministrati() != null) {
			lavSomm = true;
		}
		
		if (datoPart.getToFormazcig() != null) {
			progFormaz = true;
		}
		
		// Every box is written after all flags are computed, so the result depends only on this
		// record and not on earlier state.
		getCheckBoxFondoSpec().setSelected(fondoSpec);
		getCheckBoxLavInvEstero().setSelected(lavInvEstero);
		getCheckBoxLavAspettativa().setSelected(lavAspettativa);
		getCheckBoxLavInterm().setSelected(lavInterm);
		getCheckBoxBonus().setSelected(bonus);
		getCheckBoxContribAt().setSelected(contribAt);
		getCheckBoxLavDom().setSelected(lavDom);
		getCheckBoxContrRiall().setSelected(contrRiall);
		getCheckBoxIndennSost().setSelected(indennSost);
		getCheckBoxPremio().setSelected(premio);
		getCheckBoxEccMass().setSelected(eccMass);
		getCheckBoxLavSomm().setSelected(lavSomm);
		getCheckBoxProgFormaz().setSelected(progFormaz);
		getCheckBoxConvBil().setSelected(convBil);
	}


	/**
	 * Passes false to the session getter and shows whatever it returns, including null, which
	 * leaves the panel cleared with deletion disabled.
	 */
	public void update() {
		updateFields(Global.session.getDatoParticolare(false)); 
	}
	
	/**
	 * Clearing first and then filling keeps the boxes, the button and datoPart consistent with a
	 * single record.
	 */
	private void updateFields(Datoparticolare datoPart) {
		clearFields();		
		if (datoPart != null) {			
			updateCheckBox(datoPart);
			// The delete button is enabled only while a record is shown, which is also when
			// datoPart is non-null.
			getButtonDelete().setEnabled(true);
			this.datoPart = datoPart;
		} else {
			// Dropping the reference ensures deleteAll cannot act on a record that is no longer
			// displayed.
			this.datoPart = null;
		}
	}
	
	private MyCheckBoxReadOnly getCheckBoxConvBil() {
		if (checkBoxConvBil == null) {
			checkBoxConvBil = new MyCheckBoxReadOnly("Convenzioni bilaterali che prevedono versamenti su F24");
		}
		return checkBoxConvBil;
	}

	private MyCheckBoxReadOnly getCheckBoxLavSomm() {
		if (checkBoxLavSomm == null) {
			checkBoxLavSomm = new MyCheckBoxReadOnly("Lavoro somministrato (informazioni relative ai periodi di disponibilità)");
		}
		return checkBoxLavSomm;
	}

	private MyCheckBoxReadOnly getCheckBoxEccMass() {
		if (checkBoxEccMass == null) {
			checkBoxEccMass = new MyCheckBoxReadOnly("Eccedenza massimale annuo (L. 335/1995)");
		}
		return checkBoxEccMass;
	}

	private MyCheckBoxReadOnly getCheckBoxProgFormaz() {
		if (checkBoxProgFormaz == null) {
			checkBoxProgFormaz = new MyCheckBoxReadOnly("Progetti di formazione o riqualificazione");
		}
		return checkBoxProgFormaz;
	}

	private MyCheckBoxReadOnly getCheckBoxPremio() {
		if (checkBoxPremio == null) {
			checkBoxPremio = new MyCheckBoxReadOnly("Premio di risultato");
		}
		return checkBoxPremio;
	}

	/**
	 * Built once; the delete button is its only button.
	 */
	protected MyToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new MyToolBar();
			toolBar.addButton(getButtonDelete());
		}
		return toolBar;
	}

	/**
	 * The anonymous listener calls the overridable deleteAll, so a subclass that overrides it
	 * changes what the button does.
	 */
	private MyButtonRowDelete getButtonDelete() {
		if (buttonDelete == null) {
			buttonDelete = new MyButtonRowDelete("Rimuovi tutto");
			buttonDelete.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					deleteAll();
				}
			});
		}
		return buttonDelete;
	}


	/**
	 * Acts only when all three guards hold; otherwise the click does nothing here and the panel is
	 * left as it was.
	 */
	protected void deleteAll() {
		Posizionesubordinato posSub = Global.session.getPosizioneSub();
		// Because of short-circuit evaluation, checkEditable is called only when a record is shown
		// and a subordinate position exists.
		if (datoPart != null && posSub != null && posSub.checkEditable()) { 		
			Datoparticolare.delete(datoPart);
			// Refreshes from the session after the deletion. If the session then returns null, the
			// boxes are cleared and the button disabled; if it returns another record, that record
			// is shown.
			update();
		}
	}

	/**
	 * Lays the boxes out in two columns (gridx 0 and 1) over seven rows (gridy 0 to 6), for
	 * example Premio at column 1, row 6, bottom right. Insets give a 10-pixel top margin on row 0,
	 * a 10-pixel bottom margin on row 6 and 5 pixels between inner rows. The WEST anchor
	 * left-aligns each label in its cell.
	 */
	private MyPanelBase getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new MyPanelBase();
			panelCenter.setLayout(new GridBagLayout());
			GridBagConstraints gbc_checkBoxEccMass = new GridBagConstraints();
			gbc_checkBoxEccMass.anchor = GridBagConstraints.WEST;
			gbc_checkBoxEccMass.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxEccMass.gridx = 0;
			gbc_checkBoxEccMass.gridy = 0;
			panelCenter.add(getCheckBoxEccMass(), gbc_checkBoxEccMass);
			GridBagConstraints gbc_checkBoxConvBil = new GridBagConstraints();
			gbc_checkBoxConvBil.anchor = GridBagConstraints.WEST;
			gbc_checkBoxConvBil.insets = new Insets(10, 10, 5, 10);
			gbc_checkBoxConvBil.gridx = 1;
			gbc_checkBoxConvBil.gridy = 0;
			panelCenter.add(getCheckBoxConvBil(), gbc_checkBoxConvBil);
			GridBagConstraints gbc_checkBoxFondoSpec = new GridBagConstraints();
			gbc_checkBoxFondoSpec.anchor = GridBagConstraints.WEST;
			gbc_checkBoxFondoSpec.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxFondoSpec.gridx = 0;
			gbc_checkBoxFondoSpec.gridy = 1;
			panelCenter.add(getCheckBoxFondoSpec(), gbc_checkBoxFondoSpec);
			GridBagConstraints gbc_checkBoxBonus = new GridBagConstraints();
			gbc_checkBoxBonus.anchor = GridBagConstraints.WEST;
			gbc_checkBoxBonus.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxBonus.gridx = 1;
			gbc_checkBoxBonus.gridy = 1;
			panelCenter.add(getCheckBoxBonus(), gbc_checkBoxBonus);
			GridBagConstraints gbc_checkBoxLavInvEstero = new GridBagConstraints();
			gbc_checkBoxLavInvEstero.anchor = GridBagConstraints.WEST;
			gbc_checkBoxLavInvEstero.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxLavInvEstero.gridx = 0;
			gbc_checkBoxLavInvEstero.gridy = 2;
			panelCenter.add(getCheckBoxLavInvEstero(), gbc_checkBoxLavInvEstero);
			GridBagConstraints gbc_checkBoxContribAt = new GridBagConstraints();
			gbc_checkBoxContribAt.anchor = GridBagConstraints.WEST;
			gbc_checkBoxContribAt.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxContribAt.gridx = 1;
			gbc_checkBoxContribAt.gridy = 2;
			panelCenter.add(getCheckBoxContribAt(), gbc_checkBoxContribAt);
			GridBagConstraints gbc_checkBoxLavAspettativa = new GridBagConstraints();
			gbc_checkBoxLavAspettativa.anchor = GridBagConstraints.WEST;
			gbc_checkBoxLavAspettativa.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxLavAspettativa.gridx = 0;
			gbc_checkBoxLavAspettativa.gridy = 3;
			panelCenter.add(getCheckBoxLavAspettativa(), gbc_checkBoxLavAspettativa);
			GridBagConstraints gbc_checkBoxLavDom = new GridBagConstraints();
			gbc_checkBoxLavDom.anchor = GridBagConstraints.WEST;
			gbc_checkBoxLavDom.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxLavDom.gridx = 1;
			gbc_checkBoxLavDom.gridy = 3;
			panelCenter.add(getCheckBoxLavDom(), gbc_checkBoxLavDom);
			GridBagConstraints gbc_checkBoxLavInterm = new GridBagConstraints();
			gbc_checkBoxLavInterm.anchor = GridBagConstraints.WEST;
			gbc_checkBoxLavInterm.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxLavInterm.gridx = 0;
			gbc_checkBoxLavInterm.gridy = 4;
			panelCenter.add(getCheckBoxLavInterm(), gbc_checkBoxLavInterm);
			GridBagConstraints gbc_checkBoxContrRiall = new GridBagConstraints();
			gbc_checkBoxContrRiall.anchor = GridBagConstraints.WEST;
			gbc_checkBoxContrRiall.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxContrRiall.gridx = 1;
			gbc_checkBoxContrRiall.gridy = 4;
			panelCenter.add(getCheckBoxContrRiall(), gbc_checkBoxContrRiall);
			GridBagConstraints gbc_checkBoxLavSomm = new GridBagConstraints();
			gbc_checkBoxLavSomm.anchor = GridBagConstraints.WEST;
			gbc_checkBoxLavSomm.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxLavSomm.gridx = 0;
			gbc_checkBoxLavSomm.gridy = 5;
			panelCenter.add(getCheckBoxLavSomm(), gbc_checkBoxLavSomm);
			GridBagConstraints gbc_checkBoxProgFormaz = new GridBagConstraints();
			gbc_checkBoxProgFormaz.anchor = GridBagConstraints.WEST;
			gbc_checkBoxProgFormaz.insets = new Insets(5, 10, 5, 10);
			gbc_checkBoxProgFormaz.gridx = 1;
			gbc_checkBoxProgFormaz.gridy = 5;
			panelCenter.add(getCheckBoxProgFormaz(), gbc_checkBoxProgFormaz);
			GridBagConstraints gbc_checkBoxIndennSost = new GridBagConstraints();
			gbc_checkBoxIndennSost.anchor = GridBagConstraints.WEST;
			gbc_checkBoxIndennSost.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxIndennSost.gridx = 0;
			gbc_checkBoxIndennSost.gridy = 6;
			panelCenter.add(getCheckBoxIndennSost(), gbc_checkBoxIndennSost);
			GridBagConstraints gbc_checkBoxPremio = new GridBagConstraints();
			gbc_checkBoxPremio.insets = new Insets(5, 10, 10, 10);
			gbc_checkBoxPremio.anchor = GridBagConstraints.WEST;
			gbc_checkBoxPremio.gridx = 1;
			gbc_checkBoxPremio.gridy = 6;
			panelCenter.add(getCheckBoxPremio(), gbc_checkBoxPremio);
		}
		return panelCenter;
	}
}
