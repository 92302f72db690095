/*
 * Manages the wage-integration record of a declaration, the parent of the CIGS, FIS,
 * alternative-fund and solidarity-fund sections. get returns the first row for the declaration id,
 * and getOrCreate inserts one only when none exists. delete removes the child sections before the
 * record itself. updateFromDenunDenuncia copies the company's integration settings into the
 * declaration: it builds each section only where the company has a matching setting, committing
 * after each section.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.paghe.auto._DaIntegrazsalariale;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.util.lang.ListUtils;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class DaIntegrazsalariale extends _DaIntegrazsalariale {

	public static DaIntegrazsalariale get(Denunciaaziendale den) {
		DaIntegrazsalariale result = null;
		if (den != null) {
			String query = "SELECT * FROM DA_INTEGRAZSALARIALE WHERE IDDENUNCIAAZIENDALE = " + den.getIddenunciaaziendale();
			SQLTemplate rawSelect = new SQLTemplate(DaIntegrazsalariale.class, query);
			List<DaIntegrazsalariale> list = CayennePoConnection.getDataContext().performQuery(rawSelect);
			result = ListUtils.getFirst(list);
		}
		return result;
	}

	/**
	 * Private, so new records come only through getOrCreate, which checks for an existing record
	 * first.
	 */
	private static DaIntegrazsalariale create(Denunciaaziendale den) {
		DaIntegrazsalariale denIntSal = null;
		if (den != null) {
			denIntSal = CayennePoConnection.getDataContext().newObject(DaIntegrazsalariale.class);
			denIntSal.setToDenunciaaziendale(den);
			denIntSal.setIddenunciaaziendale(den.getIddenunciaaziendale());
			CayennePoConnection.myCommit(0);
		}
		return denIntSal;
	}

	public static DaIntegrazsalariale getOrCreate(Denunciaaziendale den) {
		DaIntegrazsalariale denIntSal = get(den);
		if (denIntSal == null) {
			denIntSal = create(den);
		}
		return denIntSal;
	}

	public static void delete(DaIntegrazsalariale denIntSal) {
		if (denIntSal != null) {
			// The declaration comes from the record's own relationship, so the children found are
			// those of the same declaration.
			Denunciaaziendale den = denIntSal.getToDenunciaaziendale();
			DaCigs.delete(DaCigs.get(den));
			DaFis.delete(DaFis.get(den));
			DaFondoalternativo.delete(DaFondoalternativo.get(den));
			DaFondosol.delete(DaFondosol.get(den));
			// The parent is removed only after the four children are handled.
			CayennePoConnection.getDataContext().deleteObject(denIntSal);
			CayennePoConnection.myCommit(0);
		}
	}

	public static void updateFromDenunDenuncia(Denunciaaziendale den) {
		if (den != null) {
			// The company is reached through the getToImpresa_2 relationship of the declaration.
			Impresa impresa = den.getToImpresa_2();
			Impresaintegrazsalariale impIntSal = Impresaintegrazsalariale.get(impresa);
			// If the company has no integration settings, nothing is created or changed for this
			// declaration.
			if (impIntSal != null) {
				// getOrCreate makes repeated updates overwrite the same record instead of adding
				// rows.
				DaIntegrazsalariale denIntSal = DaIntegrazsalariale.getOrCreate(den);
				denIntSal.setNote(impIntSal.getNote());
				// The parent's note is committed before any child is built, and the DaFondosol
				// getOrCreate below relies on this parent.
				CayennePoConnection.myCommit(0);
				Impresacigs impCigs = Impresacigs.get(impresa);
				// A child section is created or updated only when the company has the matching
				// setting; an existing section is left in place when the setting is absent.
				if (impCigs != null) {
					DaCigs denCigs = DaCigs.getOrCreate(den);
					denCigs.setToTipocontribuzionecigs(impCigs.getToTipocontribuzionecigs());
					denCigs.setAliquota(impCigs.getAliquota());
					denCigs.setRiduzione(impCigs.getRiduzione());
					CayennePoConnection.myCommit(0);
				}
				Impresafis impFis = Impresafis.get(impresa);
				if (impFis != null) {
					DaFis denFis = DaFis.getOrCreate(den);
					denFis.setToDrTipocausalecontribagg(impFis.getToDrTipocausalecontribagg());
					denFis.setAliquota(impFis.getAliquota());
					CayennePoConnection.myCommit(0);
				}
				Impresafondoalternativo impFondoAlt = Impresafondoalternativo.get(impresa);
				if (impFondoAlt != null) {
					DaFondoalternativo denFondoAlt = DaFondoalternativo.getOrCreate(den);
					denFondoAlt.setToInpsCodconv1(impFondoAlt.getToInpsCodconv1());
					denFondoAlt.setToInpsCodconv2(impFondoAlt.getToInpsCodconv2());
					denFondoAlt.setToInpsCodconv3(impFondoAlt.getToInpsCodconv3());
					CayennePoConnection.myCommit(0);
				}
				Impresafondosol impFondoSol = Impresafondosol.get(impresa);
				if (impFondoSol != null) {
					// Rate and reduction are copied as stored, so getAliquotaNetta on this row
					// gives the company's net rate.
					DaFondosol denFondoSol = DaFondosol.getOrCreate(den);
					denFondoSol.setAliquota(impFondoSol.getAliquota());
					denFondoSol.setRiduzione(impFondoSol.getRiduzione());
					CayennePoConnection.myCommit(0);
				}
			}
		}
	}
}
