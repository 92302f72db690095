/*
 * Anagrafica rows link to one natural person, one legal person, or a data-holder record, and most
 * accessors dispatch on the type id 1, 2 or 4. getIdtipoanagrafica supplies that type and, when
 * the stored column is null, derives it by probing the linked records, so every isX test and every
 * dispatching getter sees the derived value. Static helpers load rows by id, build new uncommitted
 * rows with an id from SqlManager, and delete a row only after canDelete finds no dependent
 * record. delete and deletePerPf commit immediately, while create leaves the commit to the caller.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.ianag.IAnagrafica;
import it.galrodor.common.logic.ianag.IImpresa;
import it.galrodor.common.logic.ianag.IPersonafisica;
import it.galrodor.common.logic.ianag.IPersonagiuridica;
import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.auto._Anagrafica;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.types.Consts;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.cayenne.DbResult;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

/**
 * Ogni oggetto anagrafica puo' corrispondere a una sola persona fisica oppure a una sola azienda 
 * 
 */
public class Anagrafica extends _Anagrafica implements IAnagrafica {

	public static final int CF_LEN = 16;
	public static final int PIVA_LEN = 11;
	
	/**
	 * Loads the row by primary key from the shared data context without writing SQL; the entity is
	 * looked up by the class simple name.
	 */
	public static Anagrafica objectFromPk(int pk) {
		return (Anagrafica) Cayenne.objectForPK(CayennePoConnection.getDataContext(), Anagrafica.class.getSimpleName(), pk);
	}

	public String getIdanagraficaAsString() {
		return this.getIdanagrafica().toString();
	}

	@Override
	public String toString() {
		String result = "";
		// Reads the overridden getter, so a row whose stored type is null still shows a name when
		// a link identifies its type.
		Short tipo = getIdtipoanagrafica();
		// getIdtipoanagrafica may return null when no link matches, and that case is reported
		// as an error.
		if (tipo == null) {
			result = "Errore.";
		} else if (tipo == 1) {
			result = (getToPersonafisica_2().getCognome() + " " + getToPersonafisica_2().getNome());
		} else if (tipo == 2) {
			// Only the legal-person branch checks for a missing link; when the link is absent it
			// shows the id instead.
			if (getToPersonagiuridica_2() != null) {
				result = getToPersonagiuridica_2().getRagionesociale();
			} else {
				result = "Errore: id = " + getIdanagraficaAsString();
			}
		} else if (tipo == 4) {
			// Type 4 has no relationship accessor here, so the name is obtained through a
			// Titolaredati lookup by this id.
			result = Titolaredati.get(getIdanagrafica()).getDenominazione();
		} else {
			result = "Errore.";
		}
		return result;
	}

	/**
	 * Runs canDelete first and adds its results; the object is deleted and committed only when
	 * r1.isOk() holds, and the commit outcome is appended as well. A null argument yields an empty
	 * DbResults.
	 */
	public static DbResults delete(Anagrafica anag) {
		DbResults results = new DbResults();
		if (anag != null) {
			DbResults r1 = canDelete(anag);
			results.add(r1);
			if (r1.isOk()) {
				CayennePoConnection.getDataContext().deleteObject(anag);
				boolean r2 = CayennePoConnection.myCommit(0);
				results.add(r2);
			}
		}
		return (results);
	}

	/**
	 * Looks up each kind of record that shares this id (person, legal person, impresa, data
	 * holder) and adds one failed DbResult per record found, each with a message naming that
	 * record.
	 */
	private static DbResults canDelete(Anagrafica anag) {
		DbResults results = new DbResults();
		if (anag != null) {
			Integer idanag = anag.getIdanagrafica();
			Personafisica pf = Personafisica.get(idanag);
			Personagiuridica pg = Personagiuridica.get(idanag);
			Impresa impresa = Impresa.get(idanag);
			Titolaredati titolare = Titolaredati.get(idanag);
			if (pf != null) {
				String str = "l'elemento è utilizzato nella definizione della seguente persone fisiche:";
				str += Consts.NEW_LINE + pf.getCognomeNome();
				DbResult r = new DbResult(false, str);
				results.add(r);
			}
			if (pg != null) {
				String str = "l'elemento è utilizzato nella definizione della seguente persona giuridica:";
				str += Consts.NEW_LINE + pg.getDenominazione();
				DbResult r = new DbResult(false, str);
				results.add(r);
			}
			if (impresa != null) {
				String str = "l'elemento è utilizzato nella definizione della seguente impresa:";
				str += Consts.NEW_LINE + impresa.getRagionesocialeODenominazione();
				DbResult r = new DbResult(false, str);
				results.add(r);
			}
			if (titolare != null) {
				String str = "l'elemento è utilizzato nella definizione del seguente titolare trattamentod dati:";
				str += Consts.NEW_LINE + titolare.getCognomeNome();
				DbResult r = new DbResult(false, str);
				results.add(r);
			}
		}
		return (results);
	}

	/**
	 * Builds an uncommitted Anagrafica. The type is fetched by primary key, the id comes from
	 * SqlManager.getMaxIdFromTable on the Anagrafica table of the anag database file, and the
	 * impresa flag is stored as a short. The caller must commit.
	 */
	public static Anagrafica create(int tipo, boolean isImpresa) {
		Tipoanagrafica t = (Tipoanagrafica) Cayenne.objectForPK(CayennePoConnection.getDataContext(), Tipoanagrafica.class.getSimpleName(), new Integer(tipo));
		Integer newid = SqlManager.getMaxIdFromTable(Config.getDbList().getDbAnag().getFilename(), "Anagrafica", "IdAnagrafica");
		Anagrafica anagrafica = CayennePoConnection.getDataContext().newObject(Anagrafica.class);
		anagrafica.setIdanagrafica(newid);
		anagrafica.setImpresa(Conversion.toShort(isImpresa));
		anagrafica.setToTipoanagrafica(t);
		return (anagrafica);
	}
	
	// Tipi anagrafica: 1 = persona fisica, 2 = persona giuridica, 4 = titolare dati
	public boolean isPersonaGiuridica(){
		// Each type test goes through getIdtipoanagrafica, so it also works when the type is
		// derived from links instead of read from the column.
		Short idTipo = this.getIdtipoanagrafica();
		if (idTipo!=null && idTipo.intValue()==2)
			return true;
		return false;
	}	
	
	public boolean isPersonaFisica(){
		Short idTipo = this.getIdtipoanagrafica();
		if (idTipo!=null && idTipo.intValue()==1)
			return true;
		return false;		
	}		
	
	public boolean isTitolareDati() {
		Short id = this.getIdtipoanagrafica();
		if (id != null && id == 4) {
			return true;
		}
		return false;
	}

	/**
	 * The id is appended as an integer literal, and the first matching row is returned through
	 * ListUtils.getFirst.
	 */
	public static Anagrafica get(int id) {
		String query = "SELECT * FROM Anagrafica WHERE IdAnagrafica = " + id;
		SQLTemplate rawSelect = new SQLTemplate(Anagrafica.class, query);
		List<Anagrafica> list = CayennePoConnection.performQuery(rawSelect);
		return ListUtils.getFirst(list);
	}

	/**
	 * Returns "" for any type other than 1, 2 or 4. Types 1 and 2 expect the matching linked
	 * object to exist.
	 */
	public String getDenominazione() {
		String denominazione = "";
		if (isPersonaGiuridica()) {
			denominazione=this.getToPersonagiuridica_2().getDenominazione();
		} else if (isPersonaFisica()) {
			denominazione=this.getToPersonafisica_2().getDenominazione();
		} else if (isTitolareDati()) {
			Titolaredati t = Titolaredati.get(getIdanagrafica());
			denominazione=t.getDenominazione();
		}
		return(denominazione);
	}

	@Override
	public Comune getComuneDomicilioFiscale() {
		Comune comune = null;
		if (isPersonaGiuridica()){
			comune=this.getToPersonagiuridica_2().getComuneDomicilioFiscale();
		}else if (isPersonaFisica()){
			comune=this.getToPersonafisica_2().getComuneDomicilioFiscale_2();
		}		
		return comune;
	}
	
	/**
	 * Same dispatch as getComuneDomicilioFiscale, with null for any other type.
	 */
	public Indirizzo getIndirizzoDomicilioFiscale_2(){
		Indirizzo indirizzo = null;
		if (isPersonaGiuridica()){
			indirizzo=this.getToPersonagiuridica_2().getIndirizzoDomicilioFiscale();
		}else if (isPersonaFisica()){
			indirizzo=this.getToPersonafisica_2().getIndirizzoDomicilioFiscale_2();
		}
		return indirizzo;
	}
	
	/**
	 * Same dispatch, but yields "" instead of null for any other type.
	 */
	public String getCapDomicilioFiscale(){
		String cap = "";		
		if (isPersonaGiuridica()){
			cap=this.getToPersonagiuridica_2().getCapDomicilioFiscale();
		}else if (isPersonaFisica()){
			cap=this.getToPersonafisica_2().getCapDomicilioFiscale();
		}
		return(cap);
	}

	/**
	 * A legal person gives its combined cf-or-VAT value and a natural person gives its cf; any
	 * other type yields null.
	 */
	public String getCfOPiva() {
		String cod = null;
		if (isPersonaGiuridica()){
			cod=this.getToPersonagiuridica_2().getCfOPiva();
		}else if (isPersonaFisica()){
			cod=this.getToPersonafisica_2().getCf();
		}
		return(cod);
	}

	
	/**
	 * Same dispatch as getCapDomicilioFiscale, with "" for other types; getEmailDomicilioFiscale
	 * below follows the same pattern.
	 */
	public String getTelDomicilioFiscale(){
		String tel = "";
		if (isPersonaGiuridica()){
			Personagiuridica pg = this.getToPersonagiuridica_2();
			tel=pg.getTelDomicilioFiscale();
		}else if (isPersonaFisica()){
			Personafisica pf= this.getToPersonafisica_2();
			tel=pf.getTelDomicilioFiscale();
		}
		return tel;
	}
	
	public String getEmailDomicilioFiscale(){
		String email = "";
		if (isPersonaGiuridica()){
			Personagiuridica pg = this.getToPersonagiuridica_2();
			email=pg.getEmailDomicilioFiscale();
		}else if (isPersonaFisica()){
			Personafisica pf= this.getToPersonafisica_2();
			email=pf.getEmailDomicilioFiscale();
		}
		return email;
	}

	/**
	 * Deletes the anagrafica owning pf through delete, so the dependency checks apply, and then
	 * commits again; the DbResults from delete is discarded.
	 */
	public static void deletePerPf(Personafisica pf) {
		Anagrafica anag=pf.getToAnagrafica();
		Anagrafica.delete(anag);
		CayennePoConnection.myCommit(0);
	}

	/**
	 * A Personafisica or Personagiuridica maps to its owning anagrafica; a null argument or any
	 * other type yields null.
	 */
	public static IAnagrafica factory(IDataObject obj) {
		IAnagrafica anag=null;
		if (obj!=null && obj instanceof Personafisica){
			anag=((Personafisica)obj).getToAnagrafica();
		}else if (obj!=null && obj instanceof Personagiuridica){
			anag=((Personagiuridica)obj).getToAnagrafica();
		}
		return anag;
	}

	/**
	 * A legal person gives pg.getCf and a natural person gives pf.getCf; any other type yields
	 * null.
	 */
	public String getCf() {
		String cf=null;
		if (isPersonaGiuridica()){
			Personagiuridica pg = this.getToPersonagiuridica_2();
			cf=pg.getCf();
		}else if (this.isPersonaFisica()){
			Personafisica pf= this.getToPersonafisica_2();
			cf=pf.getCf();
		}
		return cf;
	}
	
	@Override
	public Personafisica getLegaleRappresentante() {
		Personafisica legale = null;
		if (this.isPersonaGiuridica()) {
			Personagiuridica pg = this.getToPersonagiuridica_2();
			legale = pg.getToLegalerapp();
		} else if (this.isPersonaFisica()) {
			legale = this.getToPersonafisica_2();
		} else {
			throw new RuntimeException("Tipo sconosciuto per l'elemento anagrafica: " + getIdanagrafica() + " (tipo = " + getIdtipoanagrafica() + ")");
		}
		return legale;
	}
	
	/**
	 * Yields "" when there is no fiscal address, so callers can concatenate the result directly.
	 */
	public String getIndirizzoDomicilioFiscaleAsString() {		
		String str = "";
		Indirizzo indirizzo = getIndirizzoDomicilioFiscale_2();
		if (indirizzo != null) {
			str = indirizzo.getIndirizzoECivico();
		}
		return str;
	}	

	@Override
	public Short getIdtipoanagrafica() {
		Short idTipo = super.getIdtipoanagrafica();
		if (idTipo == null) {
			// Campo idtipoanagrafica non impostato: il tipo lo ricavo tramite le associazioni.
			Personafisica pf = this.getToPersonafisica_2();
			if (pf != null) {
				idTipo = Conversion.toShort(1);
			} else {
				Personagiuridica pg = this.getToPersonagiuridica_2();
				if (pg != null) {
					idTipo = Conversion.toShort(2);
				} else {
					Titolaredati t = Titolaredati.getById(this.getIdanagrafica());
					if (t != null) {
						idTipo = Conversion.toShort(4);
					}
				}
			}
			
		}
		return idTipo;
	}

	@Override
	public IImpresa getToImpresa() {
		return super.getToImpresa_2();
	}

	@Override
	public IPersonagiuridica getToPersonagiuridica() {
		return super.getToPersonagiuridica_2();
	}

	@Override
	public IPersonafisica getToPersonafisica() {
		return super.getToPersonafisica_2();
	}
	

}
