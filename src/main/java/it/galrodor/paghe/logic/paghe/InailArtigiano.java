package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._InailArtigiano;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Consts;
import it.galrodor.util.math.MathUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class InailArtigiano extends _InailArtigiano {

	public InailArtigiano() {
	}

	@Override
	public String toString() {
		String str = "Inail posiz. artigiano";
		str += ": " + this.getToInailPosizioneimpresa().getDescrizione();
		return str;
	}

	/**
	 * This is the sum of the net regulation premium over all artisans of the same impresa, PAT and
	 * year. Null amounts are handled by sumWithNull, and a null position gives zero.
	 */
	public static BigDecimal getRegTot(InailPosizioneimpresa inail_pos ) {
		BigDecimal reg_tot = Consts.BD_ZERO;
		List list ;
		list = InailArtigiano.getInailArtigianoListNoCache(inail_pos);

		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				InailArtigiano artigiano = (InailArtigiano) iter.next();
				BigDecimal reg = artigiano.getRegpremionetto();
				reg_tot = MathUtils.sumWithNull(new BigDecimal[] { reg_tot, reg });
			}
		}
		return reg_tot;
	}

	/**
	 * This works like getRegTot but sums the net instalment premium. For example, rates of 10.50
	 * and null give 10.50.
	 */
	public static BigDecimal getRataTot(InailPosizioneimpresa inail_pos) {
		BigDecimal rata_tot = Consts.BD_ZERO;
		List list = InailArtigiano.getInailArtigianoListNoCache(inail_pos);

		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				InailArtigiano artigiano = (InailArtigiano) iter.next();
				BigDecimal rata = artigiano.getRatapremionetto();
				rata_tot = MathUtils.sumWithNull(new BigDecimal[] { rata_tot, rata });
			}
		}
		return rata_tot;
	}

	/**
	 * The list is read fresh on every call. Only PAT is bound as a parameter, because it is a
	 * string. The numeric id and year are concatenated, so a null one becomes the text "null" in
	 * the SQL.
	 */
	private static List getInailArtigianoListNoCache(InailPosizioneimpresa inail_pos) {
		List list = null;
		if (inail_pos != null) {
			String pat = inail_pos.getPat();
			Integer anno = inail_pos.getAnno();
			Integer idimpresa = inail_pos.getIdimpresa();
			String query = "SELECT * FROM INAIL_ARTIGIANO"
					+ " WHERE IDIMPRESA = " + idimpresa
					+ " AND PAT = #bind($pat)"
					+ " AND ANNO = " + anno;
			SQLTemplate selectQuery = new SQLTemplate(InailArtigiano.class, query);
			selectQuery.setParameters(Collections.singletonMap("pat", pat));
			list = CayennePoConnection.performQuery(selectQuery);
		}
		return list;
	}

 	/**
	 * Cancella il record artigiano, se cancellabile.
	 * 
	 * @param artigiano the InailArtigiano to delete
	 */
	public static void delete(InailArtigiano artigiano) {
		// canDelete() currently always returns true, so the only guard is the null check.
		if (artigiano != null && artigiano.canDelete()) {
			CayennePoConnection.getDataContext().deleteObject(artigiano);
			CayennePoConnection.myCommit(0); //protected
		}	
	}

	private boolean canDelete() {
		boolean can = true;
		return can;
	}

	/**
	 * Get the InailArtigiano relative to the InailPosizioneimpresa and Lavoratore specified, creating it if missing.
	 *
	 * @param pos_inail the InailPosizioneimpresa identifying the selected Inail
	 * @param l the Lavoratore
	 * @return the InailArtigiano found or created, or null if an argument is null
	 */
	public static InailArtigiano getOrCreate(InailPosizioneimpresa pos_inail, Lavoratore l) {
		// This returns null when either argument is null, and then nothing is created.
		InailArtigiano artigiano = null;
		if (pos_inail != null && l != null) {
			artigiano = get(pos_inail, l);
			if (artigiano == null) {
				artigiano = create(pos_inail, l);
				// create() already commits, so this second commit follows an earlier one.
				CayennePoConnection.myCommit(0); //protected
			}
		}
		return artigiano;
	}
	
	/**
	 * Create a new InailArtigiano relative to the InailPosizioneimpresa and Lavoratore specified.
	 *
	 * @param pos_inail the InailPosizioneimpresa identifying the selected Inail
	 * @param l the Lavoratore
	 * @return the InailArtigiano created, or null if an argument is null
	 */
	private static InailArtigiano create(InailPosizioneimpresa pos_inail, Lavoratore l) {
		InailArtigiano artigiano = null;
		if (pos_inail != null && l != null) {
			Integer idimpresa = pos_inail.getIdimpresa();
			String pat = pos_inail.getPat();
			Integer anno = pos_inail.getAnno();
			Integer idlav = l.getIdlavoratore();
			// The key fields are copied from the position as well as linked, so the raw-SQL get()
			// finds the row by IDIMPRESA, ANNO, PAT and IDLAVORATORE.
			artigiano = CayennePoConnection.getDataContext().newObject(InailArtigiano.class);
			artigiano.setIdimpresa(idimpresa);
			artigiano.setAnno(anno);
			artigiano.setPat(pat);
			artigiano.setIdlavoratore(idlav);
			artigiano.setToInailPosizioneimpresa(pos_inail);
			CayennePoConnection.myCommit(0); //protected
		}
		return artigiano;
	}

	/**
	 * Get the InailArtigiano specified, if it exists.
	 *
	 * @param pos_inail the InailPosizioneimpresa identifying the selected Inail
	 * @param l the Lavoratore
	 * @return the InailArtigiano specified by the search, or null if none found.
	 */
	private static InailArtigiano get(InailPosizioneimpresa pos_inail, Lavoratore l) {
		InailArtigiano artigiano = null;
		if (pos_inail != null && l != null) {
			Integer idimpresa = pos_inail.getIdimpresa();
			String pat = pos_inail.getPat();
			Integer anno = pos_inail.getAnno();
			Integer idlav = l.getIdlavoratore();
			String query = "SELECT * FROM INAIL_ARTIGIANO"
					+ " WHERE IDIMPRESA = " + idimpresa
					+ " AND ANNO = " + anno 
					+ " AND PAT = #bind($pat)"
					+ " AND IDLAVORATORE = " + idlav;
			SQLTemplate rawSelect = new SQLTemplate(InailArtigiano.class, query);
			rawSelect.setParameters(Collections.singletonMap("pat", pat));
			List list = CayennePoConnection.performQuery(rawSelect);
			// If more than one row matches, only the first is returned.
			if (list != null && list.size() > 0) {
				artigiano = (InailArtigiano) list.get(0);
			}		
		}
		return artigiano;
	}
	
}
