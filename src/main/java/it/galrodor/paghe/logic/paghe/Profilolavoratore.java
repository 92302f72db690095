/*
 * Persistent payroll profile of a worker. It is found or created for a Lavoratore, filled from the
 * worker's Subordinato data (worker type, calculation type, contract coefficient and
 * wage-integration funds), and linked back to the worker. It is deleted only after the IDPROFILO
 * references in LAVORATORE and POSIZIONELAVORATORE are nulled. The contract getters and setters
 * keep idcontrattodettaglio, idcoefficiente, idrateo and idferie consistent: a coefficient or
 * rateo must belong to the detail already set, and changing the detail nulls any id not found
 * under it. The boolean accessors read per-profile options through Profiloconfig, keyed by
 * Profiloopzione ids, and writes are committed on the shared Cayenne context with myCommit(0).
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Subordinato;
import it.galrodor.paghe.logic.anagrafica.Tipolavoratore2;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.logic.paghe.auto._Profilolavoratore;
import it.galrodor.paghe.logic.presenze.Orario;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.Global;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.LangUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.string.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.cayenne.FaultFailureException;
import org.apache.cayenne.query.SQLTemplate;

public class Profilolavoratore extends _Profilolavoratore implements IDataObject {
	
	/**
	 * Produces text such as "Profilo (cod: 5) per " followed by the worker's text, or
	 * "sconosciuto" when no worker is linked.
	 */
	public String toString() {
		final Lavoratore lavoratore = this.getLavoratore();
		Integer id = this.getIdprofilo();
		String descrizioneLavoratore = "sconosciuto";
		if(lavoratore != null){
			descrizioneLavoratore = lavoratore.toString();
		}
		String result = "Profilo (cod: "+id +") per " + descrizioneLavoratore;
		return result;
	}
	
	public Lavoratore getLavoratore(){
		// Takes the first element of the worker relation array, which can give null; toString and
		// getCognomiLavoratoriList check for that.
		return ListUtils.getFirst(this.getLavoratoreArray());
	}
	
	/**
	 * Reads the key as a raw property. If Cayenne cannot resolve the fault, the error is shown
	 * through ErrorHandler and null is returned instead of the exception propagating.
	 */
	public Integer getIdprofilo() {
		Integer idprofilo = null;
		try {
			idprofilo = (Integer) this.readProperty("idprofilo");
		}
		catch (FaultFailureException ex) {
			ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
		}	
		return idprofilo;
	}
	
	/**
	 * Reuses any existing row with the id from Profilo.getNewId, otherwise registers a new object
	 * with that id. For a subordinate, the profile is committed before updateData, which fetches
	 * or creates dependent records through getOrCreate(this). Finally the worker is pointed at the
	 * profile and everything is committed again.
	 */
	private static Profilolavoratore create(Lavoratore lavoratore, Contrattocoefficiente coeff){
		Profilolavoratore profilo = null;
		if(lavoratore != null){
			Integer newid = Profilo.getNewId(lavoratore);    
			profilo = Profilolavoratore.get(newid);
			if(profilo == null){
				profilo = CayennePoConnection.getDataContext().newObject(Profilolavoratore.class);
				profilo.setIdprofilo(newid);
			}
			if(lavoratore.isSubordinato()){
				Subordinato sub = lavoratore.getToSubordinato();         
				Contrattodettaglio dett = sub.getToContrattodettaglio();
				// A null coeff leaves the choice to getCoefficienteEuristico, which takes the
				// first coefficient of the worker's contract detail.
				if(coeff == null)
					coeff = getCoefficienteEuristico(dett);
				if(coeff != null)
					profilo.setIdcoefficiente(coeff.getIdcoefficiente());
			    // Runs even when coeff is still null, which clears idcoefficiente. A non-null
			    // coeff fills an empty idcontrattodettaglio; if a reused profile already has a
			    // different detail, the setter throws.
			    profilo.setToContrattocoefficiente(coeff);
				CayennePoConnection.myCommit(0);
				profilo.updateData(sub);
			}
			Integer idProfilo = profilo.getIdprofilo();
			lavoratore.setIdprofilo(idProfilo);
			lavoratore.setToProfilolavoratore(profilo);
		}
		CayennePoConnection.myCommit(0);
		return profilo;
	}
	
	/**
	 * Restituisce un profilo creato a partire dal lavoratore passato. Si noti che il coefficiente di contratto 
	 * 	non viene valorizzato.
	 * @param lavoratore
	 */
	@Deprecated
	public static Profilolavoratore createByLav(Lavoratore lavoratore){
		// Same steps as create but without the coefficient, so idcoefficiente and
		// idcontrattodettaglio stay as they were, unset for a new profile.
		Profilolavoratore profilo = null;
		if(lavoratore != null){
			Integer newid = Profilo.getNewId(lavoratore);    
			profilo = Profilolavoratore.get(newid);
			if(profilo == null){
				profilo = CayennePoConnection.getDataContext().newObject(Profilolavoratore.class);				
				profilo.setIdprofilo(newid);
			}
			if(lavoratore.isSubordinato()) {
				Subordinato sub = lavoratore.getToSubordinato();  		
				CayennePoConnection.myCommit(0);
				profilo.updateData(sub);
			}
			Integer idProfilo = profilo.getIdprofilo();
			lavoratore.setIdprofilo(idProfilo);
			lavoratore.setToProfilolavoratore(profilo);
		}
		CayennePoConnection.myCommit(0);
		return profilo;
	}

	public static Profilolavoratore get(Integer idprofilo) {
		Profilolavoratore profilo = null;
		// Raw SELECT on the key that returns the first row, or null when the query gives nothing.
		// A null idprofilo produces "IDPROFILO = null", which in SQL matches no rows.
		String query = "SELECT * FROM " + "PROFILOLAVORATORE" + " WHERE " + "IDPROFILO" + " = " + idprofilo;
		SQLTemplate rawSelect = new SQLTemplate(Profilolavoratore.class, query); 
		@SuppressWarnings("unchecked")
		final List<Profilolavoratore> list = CayennePoConnection.performQuery(rawSelect);
		if((list != null) && (list.size() >0)){
			profilo = list.get(0);
		}
		return profilo;
	}
	
	/**
	 * When the contract detail has no coefficient, pending changes in the context are rolled back
	 * and an error is shown. Null is then returned, so create leaves the coefficient unset and
	 * still commits.
	 */
	private static Contrattocoefficiente getCoefficienteEuristico(Contrattodettaglio dettaglio){
		Contrattocoefficiente contrattocoefficiente = Contrattocoefficiente.getFirst(dettaglio);
		if(contrattocoefficiente == null){
			CayennePoConnection.myRollBack(0);
			Global.showError("Nessun divisore per il contratto "+dettaglio.toString());	
		}
		return contrattocoefficiente;
	}
	
	/**
	 * Derives the worker type from the INPS qualification, resets the calculation type to the
	 * default, and records which wage-integration funds the employer has.
	 */
	@SuppressWarnings("deprecation")
	private void updateData(Subordinato sub){
		// Aggiornamento id tipolavoratore
		InpsQualifica1 q1 = sub.getToInpsQualifica1();
		// Requires the subordinate to have an INPS qualification with a worker-type id; a null at
		// either step throws NullPointerException.
		Tipolavoratore2 tipolavoratore2 = Tipolavoratore2.get(q1.getIdtipolavoratore2().shortValue());
		this.setToTipolavoratore2(tipolavoratore2);
		// Aggiornamento id tipocalcolo
		this.setToTipocalcolo(Tipocalcolo.getDefault());
		// Cigs, Fis, Fondoalternativo, Fondosol
		Impresa impresa = sub.getToImpresa_2();
		Impresacigs impresaCigs = Impresacigs.get(impresa);
		Impresafis impresaFis = Impresafis.get(impresa);
		Impresafondoalternativo impresaFondoAlternativo =  Impresafondoalternativo.get(impresa);
		Impresafondosol impresaFondoSol =  Impresafondosol.get(impresa);
		// A Profilointegrazsalariale is fetched or created only when the employer has at least one
		// of the four fund records. Each flag is then set from whether that particular record was
		// found.
		if(impresaCigs != null || impresaFis != null || impresaFondoAlternativo != null || impresaFondoSol != null) {
			Profilointegrazsalariale profiloIntegrazione = Profilointegrazsalariale.getOrCreate(this);
			profiloIntegrazione.setCigs(Conversion.toShort(LangUtils.isNotNull(impresaCigs)));
			profiloIntegrazione.setFis(Conversion.toShort(LangUtils.isNotNull(impresaFis)));
			profiloIntegrazione.setFondoalternativo(Conversion.toShort(LangUtils.isNotNull(impresaFondoAlternativo)));
			profiloIntegrazione.setFondosol(Conversion.toShort(LangUtils.isNotNull(impresaFondoSol)));
			CayennePoConnection.myCommit(0);
		}
	}
	
	/**
	 * Steps run in order: references in POSIZIONELAVORATORE and LAVORATORE are nulled by direct
	 * UPDATE, the dependent integration and pension-fund profiles are removed, and then the object
	 * itself is deleted. Only the commit's outcome is added to the returned DbResults. A null
	 * profile, or a canDelete result that is not ok, returns an empty result without touching the
	 * database.
	 */
	public static DbResults delete(Profilolavoratore profilo){
		DbResults results = new DbResults();
		if(profilo != null){
			DbResults canDeleteResult = profilo.canDelete();
			if(canDeleteResult.isOk()){
				profilo.aggiornaPosizionelav();
				profilo.aggiornaLav();
				Profilointegrazsalariale.delete(profilo);
				Profiloprevfondo.delete(profilo);
				try{
					CayennePoConnection.getDataContext().deleteObject(profilo);
				}
				catch(Exception e){
					// A failed deleteObject is only printed; the commit below still runs.
					e.printStackTrace();				
				}
				results.add(CayennePoConnection.myCommit(0));
			}
		}
		return results;
	}

	/**
	 * Nulls the profile link on every worker row holding this id, bypassing the object graph, and
	 * returns the update counts of the first statement.
	 */
	private int[] aggiornaLav() {
		Integer idprofilo = this.getIdprofilo();
		String query = "UPDATE " + "LAVORATORE" + " SET " + "IDPROFILO" + " = NULL WHERE " 
				+ "IDPROFILO" + " = " + idprofilo;
		SQLTemplate updateQuery = new SQLTemplate(Lavoratore.class, query);  	
		return CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
	}
	
	/**
	 * Same as aggiornaLav, but for worker position rows.
	 */
	private int[] aggiornaPosizionelav() {
		Integer idprofilo = this.getIdprofilo();
		String query = "UPDATE " + "POSIZIONELAVORATORE" + " SET " + "IDPROFILO" + " = NULL WHERE " + "IDPROFILO" + " = " + idprofilo;
		SQLTemplate updateQuery = new SQLTemplate(Posizionelavoratore.class, query);  	
		return CayennePoConnection.getDataContext().performGenericQuery(updateQuery).firstUpdateCount();
	}

	private DbResults canDelete() {
		DbResults results = new DbResults();
		// FIXME: Controllare se il profilo è usato attraverso la tabella busta
		// FIXME: Controllare se il profilo è usato attraverso la tabella tfrbloccato
		// FIXME: Controllare se il profilo è usato attraverso la tabella retribaggiuntiva
		// FIXME: Controllare se il profilo è usato attraverso la tabella trattenute
		return results;
	}

	/**
	 * Returns the profile already linked to the worker. Only when there is none is a new one
	 * created, assigning coeff, or the contract's first coefficient when coeff is null. A null
	 * worker gives null.
	 */
	public static Profilolavoratore getOrCreate(Lavoratore l, Contrattocoefficiente coeff) {
		Profilolavoratore profilo = null;
		if(l != null){
			profilo = l.getToProfilolavoratore();
			if(profilo == null){
				profilo = create(l, coeff);
			}
		}
		return profilo;
	}

	public static Profilolavoratore getOrCreate(Lavoratore lavoratore) {
		// Leaves the coefficient to the fallback in create.
		Profilolavoratore profilo = getOrCreate(lavoratore, null);
		return profilo;
	}
	
	/**
	 * Elimina i profili associati al lavoratore passato
	 * @param l
	 */
	public static DbResults delete(Lavoratore l) {
		DbResults results = new DbResults();
		if(l != null){
			// Selects by the worker's current idprofilo, so only rows with that key are deleted.
			// Each goes through delete(Profilolavoratore), which also clears the worker's link.
			String query = "SELECT * FROM " + "PROFILOLAVORATORE" + " WHERE " + "IDPROFILO" + " = " + l.getIdprofilo();        
			SQLTemplate rawSelect = new SQLTemplate(Profilolavoratore.class, query);
			@SuppressWarnings("unchecked")
			List<Profilolavoratore> list = CayennePoConnection.performQuery(rawSelect);
			results = deleteListProfili(list);
		}
		return results;
	}
	
	/**
	 * Deletes each profile in turn and merges every outcome into one DbResults; a null list gives
	 * an empty result.
	 */
	private static DbResults deleteListProfili(List<Profilolavoratore> list){
		DbResults results = new DbResults();
		if(list != null){
			for (Profilolavoratore profilolavoratore : list) {
				DbResults deleteResult = delete(profilolavoratore);
				results.add(deleteResult);
			}
		}
		return results;
	}

	public static List<Profilolavoratore> getListPer(Subordinato sub) {
		// sub must not be null, since its worker is read directly.
		return getListPer(sub.getToLavoratore());
	}
	
	/**
	 * Returns null for a null worker, otherwise the raw-query list of profiles whose key equals
	 * the worker's idprofilo.
	 */
	private static List<Profilolavoratore> getListPer(Lavoratore lav) {
		List<Profilolavoratore> list = null;
		if(lav != null){		
			Integer idprofilo = lav.getIdprofilo();
			String query = "SELECT * FROM " + "PROFILOLAVORATORE" + " WHERE " + "IDPROFILO" + " = " + idprofilo;        
			SQLTemplate rawSelect = new SQLTemplate(Profilolavoratore.class, query);
			@SuppressWarnings("unchecked")
			List<Profilolavoratore> result = CayennePoConnection.performQuery(rawSelect);
			list = result;
		}
		return list;
	}
	
	public static List<Profilolavoratore> getAll() {
		List<Profilolavoratore> list = null;
		String query = "SELECT * FROM " + "PROFILOLAVORATORE";        
		SQLTemplate rawSelect = new SQLTemplate(Profilolavoratore.class, query);
		@SuppressWarnings("unchecked")
		List<Profilolavoratore> result = CayennePoConnection.performQuery(rawSelect);
		list = result;
		return list;
	}

	/**
	 * Collects each linked worker's surname, skipping profiles with no worker, and joins them with
	 * StringUtils.list2Csv using 10 as its second argument. Null input gives null.
	 */
	public static String getCognomiLavoratoriList(List<Profilolavoratore> list) {
		String cognomi = null;
		if(list != null){
			List<String> array = new ArrayList<String>();
			for (Profilolavoratore prof : list) {
				final Lavoratore l = prof.getLavoratore();
				if(l!=null){
					String cognome = l.getCognome();
					array.add(cognome);
				}
			}
			cognomi = StringUtils.list2Csv(array, 10);
		}
		return cognomi;
	}

	/**
	 * Calcola la percentuale di part-time considerando i dati del lavoratore
	 */
	public BigDecimal calcParttimeOrario() {
		// Delegates to the profile's Orario when one is set, passing the profile's coefficient.
		// With no Orario the result is null, except that a subordinate with a fixed timetable for
		// which isExEnpals is false raises an error. A non-subordinate always raises an error, and
		// a missing worker causes a NullPointerException.
		BigDecimal pt = null;
		Lavoratore l = this.getLavoratore();
		if(l.isSubordinato()){
			Subordinato sub = l.getToSubordinato();
			Contrattocoefficiente coeff = this.getToContrattocoefficiente();
			Orario orario = this.getToOrario();
			
			if (orario != null) {
				pt = orario.calcParttimeOrario(coeff, sub, null);
			} else if(sub.isPrevistoOrarioFisso()) {
				if(!sub.isExEnpals()) {
					final String ERROR_MSG = "Impossibile calcolare la percentuale di part-time poich\u00e8 al lavoratore non \u00e8 associato alcun orario.";
					throw new RuntimeException(ERROR_MSG);
				}
				
			}		
			
		} else {
			final String ERROR_MSG = "Impossibile calcolare la percentuale di part-time per un parasubordinato.";
			throw new RuntimeException(ERROR_MSG);
		}
		return pt;
	}

	public boolean isMensilizzato() {
		boolean result = false;
		// False when no calculation type is set.
		Tipocalcolo tipo_calc = this.getToTipocalcolo();
		if(tipo_calc != null){
			result = tipo_calc.isMensilizzato();
		}
		return result;
	}
	
	public boolean isSenzaIntegrazioneMaternita100(){
		return Profiloconfig.isOpzioneEnabled(this, Profiloopzione.MATERNITA_SENZA_INTEGRAZIONE_DATORE_100);
	}

	public boolean isTredicQuattordicComeRateo() {
		return Profiloconfig.isOpzioneEnabled(this, Profiloopzione.TREDIC_E_QUATTORDIC_COME_RATEO);
	}

	public boolean isSoloQuattordicComeRateo() {
		return Profiloconfig.isOpzioneEnabled(this, Profiloopzione.QUATTORDIC_COME_RATEO);
	}

	public boolean isTfrInBusta() {
		// True when TFR_IN_BUSTA holds CALCOLO_AUTOMATICO (1) or SEMPRE_MENSILIZZATO (2);
		// DISATTIVATO (0) or a missing config row gives false.
		return isTfrInBustaCalcoloAutomatico() || isTfrInBustaCalcoloSempreMensilizzato();
	}

	public boolean isTfrInBustaCalcoloAutomatico() {
		boolean result = false;
		Profiloconfig pc = Profiloconfig.get(this, Profiloopzione.TFR_IN_BUSTA);
		if(pc != null){
			// The option value is stored as a string and compared to the enum id, so a stored "1"
			// matches CALCOLO_AUTOMATICO.
			int value = Conversion.stringToInteger(pc.getValore());
			if(value == Profiloopzione.OPTIONS_TFR_IN_BUSTA.CALCOLO_AUTOMATICO.getId()){
				result = true;
			}
		}
		return result;
	}
	
	public boolean isTfrInBustaATassazioneOrdinaria() {
		boolean result = false;
		Profiloconfig pc = Profiloconfig.get(this, Profiloopzione.TFR_IN_BUSTA_TASSAZIONE_ORD);
		if(pc != null) {
			int value = Conversion.stringToInteger(pc.getValore());
			// This option is a plain flag, and only a stored value of 1 counts as enabled.
			if(value == 1){
				result = true;
			}
		}
		return result;
	}

	public boolean isTfrInBustaCalcoloSempreMensilizzato(){
		boolean result = false;
		Profiloconfig pc = Profiloconfig.get(this, Profiloopzione.TFR_IN_BUSTA);
		if(pc != null){
			int value = Conversion.stringToInteger(pc.getValore());
			if(value == Profiloopzione.OPTIONS_TFR_IN_BUSTA.SEMPRE_MENSILIZZATO.getId()){
				result = true;
			}
		}
		return result;
	}

	public boolean isTfrNoDetraz() {
		return Profiloconfig.isOpzioneEnabled(this, Profiloopzione.TFR_NO_DETRAZ);
	}

	public boolean isRateoFeriePermessiInBusta() {
		return Profiloconfig.isOpzioneEnabled(this, Profiloopzione.RATEO_FERIE_PERMESSI_IN_BUSTA);
	}

	public boolean isRateoFestivitaInBusta() {
		return Profiloconfig.isOpzioneEnabled(this, Profiloopzione.RATEO_FESTIVITA_IN_BUSTA);
	}

	public boolean isTfrInRetribContrattuale() {
		return Profiloconfig.isOpzioneEnabled(this, Profiloopzione.RETRIB_CONTRATTUALE_COMPRENSIVA_DI_TFR);
	}

	public boolean isNonErogareRatei() {
		return Profiloconfig.isOpzioneEnabled(this, Profiloopzione.NO_RATEI_LAV_INTERM);
	}

	public boolean isNonErogareRateiRetribAggiuntiva() {
		return Profiloconfig.isOpzioneEnabled(this, Profiloopzione.NO_RATEI_RETRIB_AGGIUNTIVA_LAV_INTERM);
	}

	public boolean isNoArrotondamentoNettoBustaPaga() {
		return Profiloconfig.isOpzioneEnabled(this, Profiloopzione.NO_ARROTONDAMENTO_NETTO_BUSTA_PAGA);
	}

	public boolean isCalcoloAutomaticoContribuzioneAggiuntiva1Perc() {
		return Profiloconfig.isOpzioneEnabled(this, Profiloopzione.CALCOLO_AUTOMATICO_CONTRIBUZIONE_AGGIUNTIVA_1_PERC); 
	}

	@Override
	public Contrattocoefficiente getToContrattocoefficiente() {
		// Resolves the coefficient from the two stored ids rather than from the Cayenne relation,
		// so the result follows whatever the setters below wrote.
		Integer iddettaglio = this.getIdcontrattodettaglio();
		Short idcoeff = this.getIdcoefficiente();
		Contrattocoefficiente coeff = Contrattocoefficiente.get(iddettaglio, idcoeff);
		return coeff;
	}
	
	@Override
	public Contrattorateo getToContrattorateo() {
		// Same id-based lookup as for the coefficient, using idrateo.
		Integer iddettaglio = this.getIdcontrattodettaglio();
		Short idrateo = this.getIdrateo();
		Contrattorateo rateo = Contrattorateo.get(iddettaglio, idrateo);
		return rateo;
	}
	
	@Override
	public void setToContrattorateo(Contrattorateo rateo) {
		// A rateo must belong to the profile's contract detail: an empty detail is taken from the
		// rateo, and a different one throws. Passing null clears only idrateo.
		Short idrateo = null;
		if(rateo != null){
			Integer iddettaglio = rateo.getIdcontrattodettaglio();
			Integer iddettaglio2 = this.getIdcontrattodettaglio();
			if(iddettaglio2 == null){
				this.setIdcontrattodettaglio(iddettaglio);
			}
			else {
				if(!iddettaglio.equals(iddettaglio2)){
					throw new RuntimeException("Violazione integrit\u00e0 refrenziale = new: " + iddettaglio + " | old: " + this.getIdcontrattodettaglio());
				}
			}
			idrateo = rateo.getIdrateo();
		}
		this.setIdrateo(idrateo);
		super.setToContrattorateo(rateo);
	}
	
	@Override
	public Contrattodettaglio getToContrattodettaglio() {
		// Looked up by the stored idcontrattodettaglio.
		Integer iddettaglio = this.getIdcontrattodettaglio();
		Contrattodettaglio dettaglio = Contrattodettaglio.get(iddettaglio);
		return dettaglio;
	}
	
	@Override
	public void setToContrattodettaglio(Contrattodettaglio dettaglio) {
		// Changing the detail keeps each of the coefficient, ferie and rateo ids only if a
		// matching record exists under the new detail, and nulls it otherwise. For example,
		// idcoefficiente 3 survives only if Contrattocoefficiente.get(dettaglio, 3) finds a row.
		// Null clears all four ids, and super's relation setter is called only for a non-null
		// detail.
		Integer iddettaglio = null;
		if(dettaglio != null){
			iddettaglio = dettaglio.getIdcontrattodettaglio();
			this.setIdcontrattodettaglio(iddettaglio);
			super.setToContrattodettaglio(dettaglio);
			Short idcoeff = this.getIdcoefficiente();
			Contrattocoefficiente coeff = Contrattocoefficiente.get(dettaglio, idcoeff);
			if(coeff == null){
				this.setIdcoefficiente(null);
			}		
			Short idFerie = this.getIdferie();
			Contrattoferie ferie = Contrattoferie.get(iddettaglio, idFerie);
			if(ferie == null){
				this.setIdferie(null);
			}		
			Short idRateo = this.getIdrateo();
			Contrattorateo rateo = Contrattorateo.get(iddettaglio, idRateo);
			if(rateo == null){
				this.setIdrateo(null);
			}			
		}
		else {
			this.setIdcontrattodettaglio(null);
			this.setIdcoefficiente(null);
			this.setIdferie(null);
			this.setIdrateo(null);
		}
	}
	
	@Override
	public void setToContrattocoefficiente(Contrattocoefficiente coeff) {
		// Same rule as setToContrattorateo: the detail must be empty or already match, as the
		// exception text says to call setToContrattodettaglio first.
		Short idcoefficiente = null;
		Integer iddettaglio = null;
		if(coeff != null){
			iddettaglio = coeff.getIdcontrattodettaglio();
			Integer iddettaglio2 = this.getIdcontrattodettaglio();
			if(iddettaglio2 == null){
				this.setIdcontrattodettaglio(iddettaglio);
			}
			else if(!iddettaglio.equals(iddettaglio2)){
				throw new RuntimeException("Violazione integrit\u00e0 refrenziale = new: " + iddettaglio + " | old: " + this.getIdcontrattodettaglio() +
						" Occorre prima modificare il valore di idcontrattodettaglio con setToContrattodettaglio()"
					);
			}
			idcoefficiente = coeff.getIdcoefficiente();
		}
		this.setIdcoefficiente(idcoefficiente);
		super.setToContrattocoefficiente(coeff);
	}

	public void clear(Subordinato s) {
		// Sets the detail first, which may keep some ids; the three null setters then clear the
		// coefficient, rateo and ferie.
		Contrattodettaglio dettaglio = s.getToContrattodettaglio();
		this.setToContrattodettaglio(dettaglio);	
		this.setToContrattocoefficiente(null);
		this.setToContrattorateo(null);
		this.setToContrattoferie(null);
	}


}
