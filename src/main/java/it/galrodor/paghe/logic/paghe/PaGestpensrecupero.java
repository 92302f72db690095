/*
 * Reads and writes PA_GESTPENSRECUPERO rows, each tied to a PaGestpensionistica, a PaTiporecupero
 * and a month, and renders them as text. The instance helpers format the amount, the
 * altroimponibile value and the month and year, and toString joins them. The static lookups build
 * raw SQL on the numeric ids and run it through CayennePoConnection. getOrCreate calls the private
 * get first and falls back to create only when nothing matches, committing after a create. delete
 * commits straight away.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._PaGestpensrecupero;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class PaGestpensrecupero extends _PaGestpensrecupero implements IDataObject {

	@Override
	public String toString() {
		// Both month and year set gives the month name, a space and the year. Only one set gives
		// that part alone. Neither set leaves the period text empty.
		String strMeseAnno = "";
		if (getMese() != null && getAnno() != null){
			strMeseAnno = getStrMese() + " "  + getAnno();
		} else if (getMese() != null) {
			strMeseAnno = getStrMese();
		} else if (getAnno() != null) {
			strMeseAnno = "" + getAnno();
		}

		// The PaTiporecupero relation must be set here and on the description line below; toString
		// dereferences it without a null check.
		String str = ""  + getToPaTiporecupero().getIdtiporecupero();
		str += " - importo: " + getStrImporto();

		// The altro imponibile part appears only when getStrAltroImponibile returns text, which
		// happens only for a value greater than zero.
		if (StringUtils.isNotEmpty(getStrAltroImponibile())) {
			str +=" - altro imponibile: " + getStrAltroImponibile();
		}

		str += " - periodo: " + strMeseAnno;
		str += " (" + getToPaTiporecupero().getDescrizione() + ")";
		return str;
	}

	public String getStrImporto() {
		return Money.formatAsStringDefaultZero(getImporto());
	}

	public String getStrAltroImponibile() {
		String str = "";

		BigDecimal altroImp = getAltroimponibile();
		// Only values that MathUtils reports as greater than zero are formatted. Any other value
		// returns the empty string, which toString uses to drop the part.
		if (MathUtils.isGreaterThanZero(altroImp)){
			str = Money.formatAsStringDefaultZero(altroImp);
		}

		return str;
	}

	public String getStrMese() {
		String strMese = "";
		// A month number of zero or less yields an empty string rather than a name.
		int mese = Conversion.toInt(getMese());
		if (mese > 0){
			strMese = ItalianBusinessCalendar.month2StringIt(mese);
		} 
		return strMese;
	}

	/**
	 * The commit runs only on the create path. If gestPens or tipo is null, get and create both
	 * return null, so null comes back after a commit that has nothing new to save.
	 */
	public static PaGestpensrecupero getOrCreate(PaGestpensionistica gestPens, PaTiporecupero tipo, int mese) {
		PaGestpensrecupero rec = get(gestPens, tipo, mese);
		if(rec == null){
			rec = create(gestPens, tipo, mese);
			CayennePoConnection.myCommit(0);
		}
		return rec;
	}

	private static PaGestpensrecupero get(PaGestpensionistica gestPens, PaTiporecupero tipo, int mese) {
		PaGestpensrecupero rec = null;

		if (gestPens != null && tipo != null){
			// The ids and the month are concatenated into the SQL as numbers. A row matches only
			// when all three columns are equal.
			String query = "SELECT * FROM PA_GESTPENSRECUPERO WHERE";
			query += " IDGESTPENSIONISTICA = " + gestPens.getIdgestionepensionistica();
			query += " AND IDTIPORECUPERO = " + tipo.getIdtiporecupero();
			query += " AND MESE = " + mese;
			SQLTemplate rawSelect = new SQLTemplate(PaGestpensrecupero.class, query);
			List<PaGestpensrecupero> list = CayennePoConnection.performQuery(rawSelect);
			// When several rows share the same keys, only the first one returned is used.
			// getOrCreate reads a null result here as meaning that no row exists.
			rec = ListUtils.getFirst(list); // Restituisco il primo record.
		}

		return rec;

	}

	private static PaGestpensrecupero create(PaGestpensionistica gestPens, PaTiporecupero tipo, int mese) {
		PaGestpensrecupero rec = null;

		if (gestPens != null && tipo != null){
			// The new object is registered in the shared data context but not committed here.
			// getOrCreate does the commit.
			rec = CayennePoConnection.getDataContext().newObject(PaGestpensrecupero.class);
			// Imposto sia le relazioni sia le colonne ID
			rec.setToPaGestpensionistica(gestPens);
			rec.setIdgestpensionistica(gestPens.getIdgestionepensionistica());
			rec.setToPaTiporecupero(tipo);
			rec.setIdtiporecupero(tipo.getIdtiporecupero());
			// The int month is narrowed to the short column type through Conversion.toShort.
			rec.setMese(Conversion.toShort(mese));
		}

		return rec;

	}

	/**
	 * Returns null for a null gestPens, so callers must handle both null and an empty list.
	 */
	public static List<PaGestpensrecupero> getAll(PaGestpensionistica gestPens) {
		List<PaGestpensrecupero> list = null;
		if (gestPens != null){
			String query = "SELECT * FROM PA_GESTPENSRECUPERO WHERE";
			query += " IDGESTPENSIONISTICA = " + gestPens.getIdgestionepensionistica();
			SQLTemplate rawSelect = new SQLTemplate(PaGestpensrecupero.class, query);
			list = CayennePoConnection.performQuery(rawSelect);
		}
		return list;
	} 

	public static void delete(PaGestpensrecupero rec) {
		if (rec != null){
			// The deletion is committed immediately. A null rec is ignored without a commit.
			CayennePoConnection.getDataContext().deleteObject(rec);
			CayennePoConnection.myCommit(0);
		}		
	}

}
