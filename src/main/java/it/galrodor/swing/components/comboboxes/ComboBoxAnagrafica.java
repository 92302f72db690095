/*
 * One searchable combo box serves both natural persons and legal entities: loadPf or loadPg fills
 * it, and each typed getter returns the selection only when it is of that getter's type.
 */
package it.galrodor.swing.components.comboboxes;

import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Personagiuridica;
import it.galrodor.swing.element.combobox.MyJComboBoxWithSearchDo;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

public class ComboBoxAnagrafica extends MyJComboBoxWithSearchDo {

	public ComboBoxAnagrafica() {
		super(HEIGHT_M);
	}

	public void loadPf( List<Personafisica> list) {
		loadCombo(list);
	}

	public void loadPg( List<Personagiuridica> list) {
		loadCombo(list);
	}

	public void setPersonafisica( Personafisica pf ) {
		setDataObj(pf);
	}

	public void setPersonagiuridica( Personagiuridica pg ) {
		setDataObj(pg);
	}

	/**
	 * Returns null when nothing is selected and also when a Personagiuridica is selected, so
	 * calling both getters tells a caller which kind of record is chosen.
	 */
	public Personafisica getPersonafisica( ) {
		Personafisica pf = null;
		IDataObject obj = getDataObj();
		if (obj != null && obj instanceof Personafisica) {
			pf = (Personafisica)obj;
		}
		return pf;
	}

	public Personagiuridica getPersonagiuridica( ) {
		Personagiuridica pg = null;
		IDataObject obj = getDataObj();
		if (obj != null && obj instanceof Personagiuridica) {
			pg = (Personagiuridica)obj;
		}
		return pg;
	}
}
