/*
 * Cayenne data object for a three-way pay element classification keyed 1 to 3, with 0 declared as
 * ALL. The static toString overloads map a number, or an object's primary key, to a fixed
 * lowercase label. The instance predicates test the mapped IDTIPOELEMENTO2 column instead.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Tipoelementoretributivo2;

public class Tipoelementoretributivo2 extends _Tipoelementoretributivo2 {

	public static final int COMPETENZA = 1;
	public static final int TRATTENUTA = 2;
	public static final int FIGURATIVO = 3;
	/**
	 * ALL has no label: both static toString methods return null for 0, as they do for any other
	 * unmatched key.
	 */
	public static final int ALL = 0;

	@Override
	public String toString() {
		return getDescrizione();
	}

	public static String toString(int id) {
		String description = null;
		switch(id) {
			case COMPETENZA: description = "competenza"; break;
			case TRATTENUTA: description = "trattenuta"; break;
			case FIGURATIVO: description = "figurativo"; break;
			default: description = null; break;
		}
		return description;
	}

	public static String toString(Tipoelementoretributivo2 tipo) {
		String description = null;
		if (tipo != null) {
			// The key comes from the object id snapshot, not from the column read by the
			// predicates below.
			final Integer id = tipo.getId();
			switch(id) {
				case COMPETENZA: description = "competenza"; break;
				case TRATTENUTA: description = "trattenuta"; break;
				case FIGURATIVO: description = "figurativo"; break;
				default: description = null; break;
			}
		
		}
		return description;
	}
	
	 public Integer getId() {
			// Returns null when there is no id or the id is still temporary, as for a new
			// uncommitted object. Otherwise it casts the IDTIPOELEMENTO2 snapshot entry to
			// Integer.
			return ( (getObjectId() != null) && (!getObjectId().isTemporary()) ) ? (Integer)getObjectId().getIdSnapshot().get("IDTIPOELEMENTO2") : null;
	    }
	 

	/**
	 * A null column value yields false, the same rule the other two predicates follow.
	 */
	public boolean isTrattenuta() {
		boolean result = false;
		final Short idTipo = getIdtipoelemento2();
		if (idTipo != null && idTipo.intValue() == TRATTENUTA) {
			result = true;
		}
		return result;
	}

	public boolean isFigurativo() {
		boolean result = false;
		final Short idTipo = getIdtipoelemento2();
		if (idTipo != null && idTipo.intValue() == FIGURATIVO) {
			result = true;
		}
		return result;
	}
	

	public boolean isCompetenza() {
		boolean result = false;
		final Short idTipo = getIdtipoelemento2();
		if (idTipo != null && idTipo.intValue() == COMPETENZA) {
			result = true;
		}
		return result;
	}

}
