/*
 * Base for the year-specific CU text exports. The public three-argument factory loads the subclass
 * named after the group's model year by reflection and binds the CU group. It derives the output
 * file name and path, applies the CT quadro and the employee flag, then sets the transmission type
 * before running exportToFile. It saves only when neither aborted nor exception is set. The bound
 * group feeds every getter for company, supplier, intermediary and years. The transmission type
 * decides both whether the CT quadro is filled and whether addRecordD writes a worker, while
 * subclasses supply goRecordD.
 */
package it.galrodor.paghe.reporting.export.cu;

import it.galrodor.common.logic.AeUtils;
import it.galrodor.common.logic.IExportable;
import it.galrodor.paghe.logic.anagrafica.Anagrafica;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.cu.Cu;
import it.galrodor.paghe.logic.cu.FModelloCu;
import it.galrodor.paghe.logic.paghe.Cugruppo;
import it.galrodor.paghe.logic.paghe.Cuimpresa;
import it.galrodor.paghe.logic.paghe.Culavoratore;
import it.galrodor.paghe.reporting.anno.a2015.cu.ExportAeTextFormat;
import it.galrodor.swing.Global;
import it.galrodor.swing.aaa.Config;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe base.
 */
public abstract class ExportCu extends ExportAeTextFormat implements IExportable {

	public static String specifiche_ver  = "00";
	public static String specifiche_data = "00";

	/**
	 * Read by the public factory after exportToFile: save() runs only when both aborted and
	 * exception are still false.
	 */
	public boolean continueWithWarnings = false;
	public boolean aborted = false;
	public boolean exception = false;	

	static final int periodicita = 1;

	static final String nameReport = "Cu";

	public static final String EMPTY = null;
	public static final String FIRMA = "1";

	/**
	 * Starts as ASSENTE, so isQuadroCt stays false until the factory applies the caller's value.
	 */
	private Cu.QUADRO_CT quadroCt = Cu.QUADRO_CT.ASSENTE;
	private boolean bLavDip = false;
	private boolean bLavAut = false;

	private Cugruppo cuGruppo;

	protected Cu.TIPO_TRASMISSIONE tipoTrasmissione = Cu.TIPO_TRASMISSIONE.ORDINARIA;

	protected Titolaredati getIntermediario() {
		return cuGruppo.getIntermediario();
	}
	
	@Override
	protected Anagrafica getFornitore() {
		return cuGruppo.getFornitore();
	}
	
	@Override
	protected AeUtils.TIPO_FORNITORE getTipoFornitore() {
		// Uses the first company of the group; when the group has no companies getImprese returns
		// an empty list and get(0) throws.
		AeUtils.TIPO_FORNITORE tipo = it.galrodor.paghe.logic.m770.AeUtils.getTipoFornitore(getImprese().get(0), getIntermediario(), getFirmatario());
		return tipo;
	}
	
	/**
	 * True only in an ORDINARIA transmission whose quadro is neither null nor ASSENTE; section A
	 * and section B build on this, so both are false in annulments and replacements.
	 */
	protected boolean isQuadroCt() {
		boolean b = false;
		if(tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ORDINARIA) { // Il Quadro CT si compila solo nelle trasmissioni ordinarie
			Cu.QUADRO_CT quadroCt = getQuadroCt();
			if(quadroCt != null)
				if(quadroCt != Cu.QUADRO_CT.ASSENTE)
					b = true;			
		}
		return b;
	}

	public boolean isQuadroCtSezA() {
		boolean b = false;
		if(isQuadroCt()) 
			if(getQuadroCt() == Cu.QUADRO_CT.SOSTITUTO) {
				b = true;
			}
		return b; 
	}

	public boolean isQuadroCtSezB() {
		boolean b = false;
		if(isQuadroCt()) 
			if(getQuadroCt() == Cu.QUADRO_CT.INTERMEDIARIO) {
				b = true;
			}
		return b;
	}

	// Istanzia la classe di esportazione specifica per l'anno del modello
	private static ExportCu factory(Cugruppo cuGruppo, Cu.QUADRO_CT quadro_ct) {

		ExportCu exportCu = null;

		int annoModello = cuGruppo.getAnnoModello();
		// The class name is built from the model year, e.g. year 2016 gives
		// "it.galrodor.paghe.reporting.anno.a2016.cu.ExportCu_2016"; a year without such a class
		// returns null.
		String classname = "it.galrodor.paghe.reporting.anno.a" + "";
		classname += annoModello;
		classname += ".cu.ExportCu_";
		classname += annoModello;

		// Each reflection failure is only printed and leaves exportCu null, which the public
		// factory turns into a null result.
		try {
			@SuppressWarnings("rawtypes")
			Class cCurrent = Class.forName(classname);
			exportCu = (ExportCu) cCurrent.newInstance();
			// The group must be set before initFilename, which reads it; the employee flag is
			// always set to true here while the self-employed flag stays false.
			exportCu.setCuGruppo(cuGruppo);
			exportCu.initFilename();
			exportCu.setQuadroCt(quadro_ct);			
			exportCu.setLavDip(true);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return exportCu;
	}

	protected void setQuadroCt(Cu.QUADRO_CT quadroCt) {
		this.quadroCt = quadroCt;
	}

	protected Cu.QUADRO_CT getQuadroCt() {
		return this.quadroCt;
	}

	protected void setLavDip(boolean b) {
		bLavDip = b;
	}
	
	protected boolean isLavDip() {
		return bLavDip;
	}

	protected void setLavAut(boolean b) {
		bLavAut = b;
	}
	
	protected boolean isLavAut() {
		return bLavAut;
	}

	/**
	 * Names the output file after the first company of the group: a legal person contributes
	 * getCfOrPiva, any other company its tax code, combined with the model year by
	 * Cu.getTcuFileName.
	 */
	private void initFilename() {
		// Costruisco il filename in base alla naming convention

		// Cerco il fornitore -----------------------------
		List<Cuimpresa> list = cuGruppo.getCuImpresaArray();

		Cuimpresa cuImpresa = ListUtils.getFirst(list);

		Impresa impresa = cuImpresa.getImpresa();

		String piva_o_cf = "";

		if(impresa.isPersonaGiuridica()) {
			piva_o_cf = impresa.getCfOrPiva();
		}
		else {
			piva_o_cf = impresa.getCf();
		}
		// -------------------------------------

		String filename = null;

		int anno_modello = cuGruppo.getAnnoModello();

		// The file goes to the CU directory, not to the folder given by getDefaultPath.
		String path = Global.getCuDirFullName(); 
		
		// Built-in naming convention
		filename = Cu.getTcuFileName(anno_modello, piva_o_cf);

		setFileNameWithoutPath(filename);
		setPath(path); 	
	}

	private void setCuGruppo(Cugruppo cuGruppo) {
		this.cuGruppo = cuGruppo;
	}

	@Override
	protected int getAnnoModello() {
		return getCuGruppo().getAnnoModello();
	}

	@Override
	protected int getAnnoRiferimento() {
		return getCuGruppo().getAnno();
	}

	@Override
	protected String getDefaultPath() {
		return Config.getDocsDirFullName();
	}

	protected Cugruppo getCuGruppo() {
		return cuGruppo;
	}

	/**
	 * A null argument is ignored, keeping the previous value, which is ORDINARIA by default.
	 */
	public void setTipoTrasmissione(Cu.TIPO_TRASMISSIONE tipoTrasmissione) {
		if(tipoTrasmissione != null)
			this.tipoTrasmissione = tipoTrasmissione;
	}

	public static ExportCu factory(Cugruppo cuGroup, Cu.QUADRO_CT quadro_ct, Cu.TIPO_TRASMISSIONE tipoTrasmissione) {
		// Factory
		ExportCu export = factory(cuGroup, quadro_ct);		
		// A null here means no class for the model year could be loaded or built, so nothing is
		// exported.
		if(export == null)
			return null;

		try {
			
			// Esegue la logica di esportazione
			export.setTipoTrasmissione(tipoTrasmissione);
			export.exportToFile(); // NB.: setTipoTrasmissione() dev'essere chiamato prima di exportToFile()
			
			if(!export.aborted) {
				if(!export.exception) {
					export.save();		
				}
			}
		} catch (InterruptedException e) {			
			e.printStackTrace();
			// Restores the interrupt flag cleared by catching the exception, so callers up the
			// stack still see the interruption.
			Thread.currentThread().interrupt();		
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure is stored as an error on the export, which is still returned so
			// the caller can inspect it.
			export.addError(e.getMessage());
		}		
		
		return export;
	}

	/**
	 * A null company list from the group yields an empty list.
	 */
	private List<Impresa> getImprese() {
		List<Impresa> imprese = new ArrayList<Impresa>();
		List<Cuimpresa> cuImprese = getCuGruppo().getCuImpresaArray();
		if(cuImprese != null) {
			for(Cuimpresa cuImpresa : cuImprese) {
				Impresa impresa = cuImpresa.getImpresa();
				imprese.add(impresa);
			}
		}
		return imprese;
	}

	public static String toString(BigDecimal bd) {
		return FModelloCu.toString(bd);
	}

	// --------------------------------------------------------------

	// Aggiunge il record D del lavoratore; in annullamento o sostituzione lo salta se il lavoratore non ha un progressivo AE
	protected boolean addRecordD(Culavoratore cuLav, int prg_com) {
		// The current worker is set before the check, so it changes even when the record is
		// skipped; the result is true only when goRecordD was called.
		boolean b = false;
		this.setLavoratoreCorrente(cuLav.getLavoratore());
		if(this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.ANNULLAMENTO && StringUtils.isEmpty(cuLav.getProgressivoae())) { 
			b = false;
		}
		else if(this.tipoTrasmissione == Cu.TIPO_TRASMISSIONE.SOSTITUZIONE && StringUtils.isEmpty(cuLav.getProgressivoae())) {
			b = false;
		}
		else {
			this.goRecordD(cuLav, prg_com);
			b = true;
		}
		return b;
	}
	
	// Ultime due cifre dell'anno del modello
	protected String getFornituraAnno() {
		// For model year 2016 the substring from index 2 to 4 gives "16"; a year with fewer than
		// four digits makes substring throw.
		int anno_mod = getAnnoModello();
		String fornitura_anno = String.valueOf(anno_mod).substring(2, 4);
		return fornitura_anno;
	}

	// Scrive il record D del lavoratore corrente
	abstract protected void goRecordD(Culavoratore cuLav, int prg_com);

}
