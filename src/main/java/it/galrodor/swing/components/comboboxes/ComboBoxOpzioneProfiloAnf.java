/*
 * Clearable combo box of Profiloanf.TIPO_OPZIONE values, filled from getAll, that falls back to a
 * default option. Both setOpzione with null and reset select NON_HA_REQUISITI instead of leaving
 * the box empty.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.paghe.Profiloanf;
import it.galrodor.swing.element.combobox.MyJComboBoxWithClear;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

public class ComboBoxOpzioneProfiloAnf extends MyJComboBoxWithClear {

	/**
	 * The value chosen whenever setOpzione gets null and after every reset.
	 */
	private static final Profiloanf.TIPO_OPZIONE OPZIONE_DEFAULT = Profiloanf.TIPO_OPZIONE.NON_HA_REQUISITI;
	
	public ComboBoxOpzioneProfiloAnf() {
		super(HEIGHT_S);
		load(Profiloanf.TIPO_OPZIONE.getAll());		
	}

	public void load(List<Profiloanf.TIPO_OPZIONE> list) {
		if (ListUtils.isNotEmpty(list)) {
			for (Profiloanf.TIPO_OPZIONE obj : list) {
				this.getComboBox().addItem(obj);
			}
		}
	}

	/**
	 * A null argument is swapped for OPZIONE_DEFAULT, so this setter can never clear the
	 * selection.
	 */
	public void setOpzione(Profiloanf.TIPO_OPZIONE obj) {
			if (obj == null) {
				obj = OPZIONE_DEFAULT;
			}	
			this.setSelectedItem(obj);
	}

	/**
	 * Returns null only when nothing is selected, for example after the clear action. It does not
	 * fall back to the default.
	 */
	public Profiloanf.TIPO_OPZIONE getOpzione() {
		Profiloanf.TIPO_OPZIONE obj = null;
		Object selected = this.getSelectedItem();
		if (selected != null) {
			obj = (Profiloanf.TIPO_OPZIONE) selected;
		}
		return obj;
	}

	@Override
	public void reset() {
		// super.reset runs first, so the default chosen on the next line is not wiped out by the
		// superclass's reset.
		super.reset();
		setOpzione(OPZIONE_DEFAULT);
	}

}
