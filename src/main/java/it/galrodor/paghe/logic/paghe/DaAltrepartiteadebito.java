/*
 * Manages debit entries in Da_Altrepartiteadebito for a Denunciaaziendale, keyed by debit cause.
 * Its lookup, create, getOrCreate, delete and total methods match the credit-side class. calcAuto
 * adds an automatic amount for two causes. For M9.80 it sums the solidarity contribution of the
 * convention values for each subordinate worker's bilateral conventions. For M9.00 it takes each
 * worker's two employer fund contributions and scales them by Consts.BD_DIECI_PER_100. Both paths
 * pick the workers by the declaration's company, month and year.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.Consts;
import it.galrodor.paghe.logic.paghe.auto._DaAltrepartiteadebito;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.types.Money;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.math.MathUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.math.BigDecimal;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaAltrepartiteadebito extends _DaAltrepartiteadebito implements IDataObject {
	
	public DaAltrepartiteadebito() {
		super();
	}
	
	@Override
	public String toString() {
		// Joins the formatted debit amount with the related cause object's own toString.
		return getSommaadebitoStr() + " - " + this.getToDaCausaleADebito();
	}
	
	public String getSommaadebitoStr() {
		return Money.formatAsStringDefaultZero(getSommaadebito());
	}

	@SuppressWarnings("unchecked")
	public static List<DaAltrepartiteadebito> getAll(Denunciaaziendale denAz) {
		// Stays null and runs no query when no declaration is given.
		List<DaAltrepartiteadebito> list = null;
		if (denAz != null) {
			StringBuilder query = new StringBuilder();
			query.append("SELECT * FROM DA_ALTREPARTITEADEBITO ");
			query.append("WHERE IDDENUNCIAAZIENDALE = ").append(denAz.getIddenunciaaziendale());
			SQLTemplate selectQuery = new SQLTemplate(DaAltrepartiteadebito.class, query.toString());
			list = CayennePoConnection.performQuery(selectQuery);
		}	
		return list;
	}
	
	public static DaAltrepartiteadebito create(Denunciaaziendale denAz, DaCausaleadebito causale) {
		DaAltrepartiteadebito altrePartDeb = null;
		if (denAz != null && causale != null) {
			// The new row gets the declaration and the cause both as id columns and as
			// relationships, and is committed at once.
			altrePartDeb = CayennePoConnection.getDataContext().newObject(DaAltrepartiteadebito.class);
			altrePartDeb.setIddenunciaaziendale(denAz.getIddenunciaaziendale());
			altrePartDeb.setToDenunciaAziendale(denAz);
			altrePartDeb.setToDaCausaleADebito(causale);
			altrePartDeb.setIdcausaleadebito(causale.getIdcausaleadebito());
			CayennePoConnection.myCommit(0);
		}
		return altrePartDeb;
	}

	public static DaAltrepartiteadebito getOrCreate(Denunciaaziendale denAz, DaCausaleadebito causale) {
		DaAltrepartiteadebito altrePartDeb = get(denAz, causale);
		if (altrePartDeb == null) {
			// Only the commit inside create is made here, and an existing row is returned without
			// changes.
			altrePartDeb = create(denAz, causale);
		}
		return altrePartDeb;
	}
	
	public static DaAltrepartiteadebito get(Denunciaaziendale denAz, DaCausaleadebito causale) {
		DaAltrepartiteadebito altrePartDeb = null;
		if (denAz != null && causale != null) {
			StringBuilder query = new StringBuilder();
			query.append("SELECT * FROM Da_Altrepartiteadebito ");
			query.append("WHERE IDDENUNCIAAZIENDALE = ").append(denAz.getIddenunciaaziendale());
			query.append(" AND IdCausaleADebito = ");
			// The cause id is written as a quoted SQL string literal.
			query.append("'").append(causale.getIdcausaleadebito()).append("'");
			SQLTemplate selectQuery = new SQLTemplate(DaAltrepartiteadebito.class, query.toString());
			List<DaAltrepartiteadebito> list = CayennePoConnection.performQuery(selectQuery);
			altrePartDeb = ListUtils.getFirst(list);
		}
		return altrePartDeb;
	}

	public static int deleteAll(Denunciaaziendale denAz) {
		int n = 0;
		List<DaAltrepartiteadebito> altrePartDebList = getAll(denAz);
		if (ListUtils.isNotEmpty(altrePartDebList)) {
			for (DaAltrepartiteadebito altrePartDeb : altrePartDebList) {
				// Each delete commits on its own. The final myCommit gets the count and its return
				// value becomes the result.
				delete(altrePartDeb);
				n++;
			}
			n = CayennePoConnection.myCommit(0, n);
		}
		return n;
	}
	
	public static void delete(DaAltrepartiteadebito altrePartDeb) {
		if (altrePartDeb != null) {
			CayennePoConnection.getDataContext().deleteObject(altrePartDeb);
			CayennePoConnection.myCommit(0);
		}
	}

	public static BigDecimal getTotale(Denunciaaziendale denAz) {
		// Returns null when the declaration has no debit rows, because the sum starts from null.
		BigDecimal totDebito = null;
		List<DaAltrepartiteadebito> altrePartDebList= getAll(denAz);
		if (ListUtils.isNotEmpty(altrePartDebList)) {
			for (DaAltrepartiteadebito altrePartDeb : altrePartDebList) {
				BigDecimal importo = altrePartDeb.getSommaadebito();
				totDebito = MathUtils.sumWithNull(totDebito, importo);
			}
		}
		return totDebito;
	}
	
	/**
	 * Returns the computed amount without storing it on this row, so the caller has to set it. The
	 * result is null when the cause is missing or not auto-calculable, when it is neither of the
	 * two handled causes, or when no worker gives a value.
	 */
	public BigDecimal calcAuto() {
		BigDecimal importo = null;
		DaCausaleadebito causale = this.getToDaCausaleADebito();
		if (causale != null && causale.isCalcAutoAvailable()) {
			// M9.80
			if (causale.is(DaCausaleadebito.M980_CONTRIB_SOL_ALTRO)) {
				Denunciaaziendale den = this.getToDenunciaAziendale();
				// Month and year are unboxed from the declaration, so the declaration must have
				// both set before calcAuto runs.
				List<Posizionelavoratore> posLavList = Posizionelavoratore.getAll(den.getToImpresa_2(), den.getMese().shortValue(), den.getAnno().intValue());
				if (ListUtils.isNotEmpty(posLavList)) {
					for (Posizionelavoratore posLav : posLavList) {
						Posizionesubordinato posSub = posLav.getToPosizionesubordinato();
						// Workers without a subordinate position add nothing, and neither do those
						// without bilateral conventions.
						if (posSub != null) {
							List<Convenzbilaterale> convBilatList = Convenzbilaterale.getList(posSub);
							if (ListUtils.isNotEmpty(convBilatList)) {
								for (Convenzbilaterale convBilat : convBilatList) {
									InpsContratto contratto = posSub.getToContrattodettaglio().getToInpsContratto();
									InpsCodconv codConv = convBilat.getToCodconv();
									// The value is resolved from the convention code, the worker's
									// INPS contract and the position's worker. Combinations with
									// no stored value are skipped.
									InpsCodconvvalore codConvValore = InpsCodconvvalore.get(codConv, contratto, posSub.getToPosizionelavoratore());
									if (codConvValore != null) {
										BigDecimal impContribSol = codConvValore.getImportocontribsol();
										importo = MathUtils.sumWithNull(importo, impContribSol);
									}
								}
							}
						}
						
					}
				}
				
			}
			// M9.00
			else if (causale.is(DaCausaleadebito.M900_CONTRIB_SOL_CONTRIBUTI)) {
				Denunciaaziendale den = this.getToDenunciaAziendale();
				List<Posizionelavoratore> posLavList = Posizionelavoratore.getAll(den.getToImpresa_2(), den.getMese().shortValue(), den.getAnno().intValue());	
				if (ListUtils.isNotEmpty(posLavList)) {
					for (Posizionelavoratore posLav : posLavList) {
						Posizionefondo posFondo = Posizionefondo.get(posLav);
						if (posFondo != null) {	
							// The two employer contributions are added with sumWithNull before
							// being scaled, so the result is one scaled amount per worker fund
							// position.
							BigDecimal importoFondo = MathUtils.sumWithNull(posFondo.getContributodatore(), posFondo.getContributodatore2());
							BigDecimal contribSol = MathUtils.multiplyWithNull(importoFondo, Consts.BD_DIECI_PER_100);
							importo = MathUtils.sumWithNull(importo, contribSol);					
						}
					}
				}
			}
		}
		return importo;	
	}
	
}
