/*
 * Stores per-Lavoratore settings in LAVDOMESTICO, with one row looked up by the worker's id. get
 * runs a raw SQLTemplate query and takes the first row through ListUtils.getFirst. create only
 * registers a new object in the shared data context, so getOrCreate commits with myCommit(0) right
 * after it, while delete commits on its own. The is... accessors turn stored flags into booleans
 * through Conversion.toBoolean, and two of them combine those flags.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.paghe.auto._Lavdomestico;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Lavdomestico extends _Lavdomestico {

	public static final BigDecimal GG_MESE_LAVDOM = new BigDecimal(26);
	
	public static final BigDecimal ORARIO_CONVIVENTE = new BigDecimal(234);
	
	public static final BigDecimal ORARIO_NON_CONVIVENTE = new BigDecimal(173);

	/**
	 * A null input skips the query and returns null; the worker id is concatenated straight into
	 * the SQL text.
	 */
	public static Lavdomestico get(Lavoratore lav) {
		Lavdomestico lavDom = null;
		if (lav != null) {
			String query = "SELECT * FROM LAVDOMESTICO";
			query = query + " WHERE IDLAVORATORE = " + lav.getIdlavoratore();
			SQLTemplate selectQuery = new SQLTemplate(Lavdomestico.class, query);
			List<Lavdomestico> list = CayennePoConnection.performQuery(selectQuery);
			lavDom = ListUtils.getFirst(list);
		}
		return lavDom;
	}

	private static Lavdomestico create(Lavoratore lav) {
		Lavdomestico lavDom = null;
		if (lav != null) {
			lavDom = CayennePoConnection.getDataContext().newObject(Lavdomestico.class);
			lavDom.setIdlavoratore(lav.getIdlavoratore());
		}
		return lavDom;
	}

	/**
	 * Commits only when a new row had to be made; an existing row comes back untouched and
	 * uncommitted.
	 */
	public static Lavdomestico getOrCreate(Lavoratore lav) {
		Lavdomestico lavDom = get(lav);
		if (lavDom == null) {
			lavDom = create(lav);
			CayennePoConnection.myCommit(0);
		}
		return lavDom;
	}

	public static void delete(Lavdomestico lavDom) {
		if (lavDom != null) {
			CayennePoConnection.getDataContext().deleteObject(lavDom);
			CayennePoConnection.myCommit(0);
		}
	}
	
	public boolean isConvivente() {
		return Conversion.toBoolean(this.getConvivente());
	}
	
	public boolean isIndennSostVittoAlloggio() {
		return Conversion.toBoolean(this.getIndennsostvittoalloggio());
	}
	
	public boolean isIndennSostVittoNoAlloggio() {
		return Conversion.toBoolean(this.getIndennsostvittonoalloggio());
	}
	
	public boolean isBabySitterBambinoMinore6Anni() {
		return Conversion.toBoolean(this.getBabysitterbambinominore6anni());
	}
	
	public boolean isDoppioAssistito() {
		return Conversion.toBoolean(this.getDoppioassistito());
	}
	
	public boolean isCertQualita() {
		return Conversion.toBoolean(this.getCertqualita());
	}

	/**
	 * True only when neither vitto flag is set; for example, IndennSostVittoAlloggio true makes it
	 * false whatever IndennSostVittoNoAlloggio holds.
	 */
	public boolean isNoIndennSostVittoAlloggio() {
		boolean b = true;
		if(this.isIndennSostVittoAlloggio() || this.isIndennSostVittoNoAlloggio()) {
			b = false;
		}
		return b;
	}

	/**
	 * A row that is not convivente always gives false; otherwise the result follows
	 * isNoIndennSostVittoAlloggio.
	 */
	public boolean isConviventeSenzaIndennita() {
		boolean b = false;
		if(this.isConvivente()) {
			b = this.isNoIndennSostVittoAlloggio();
		}
		return b;
	}



}
