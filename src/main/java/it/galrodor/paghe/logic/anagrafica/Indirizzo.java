/*
 * Wraps an address record held in the anagrafica database. Factory methods create or look up rows
 * through the shared Cayenne data context. A family of formatters turns toponym, street, civic
 * number, locality, comune, province and CAP into display strings. Static helpers accept a null
 * address and walk the comune, province and region chain. Deletion runs canDelete first, then
 * removes the object and commits, collecting each outcome in one DbResults.
 */
package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.common.logic.ianag.IIndirizzo;
import it.galrodor.common.logic.ianag.IToponimo;
import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.auto._Indirizzo;
import it.galrodor.paghe.logic.main.DbResults;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.string.StringUtils;

import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class Indirizzo extends _Indirizzo implements IIndirizzo {
	
	/**
	 * Length of a CAP postal code.
	 */
	public static final int CAP_LEN = 5;
	
	public static Indirizzo objectFromPk(final int pk) {
		// Looks the row up by primary key under the entity name Indirizzo, so the object belongs
		// to the shared data context.
		return (Indirizzo) Cayenne.objectForPK(CayennePoConnection.getDataContext(), "Indirizzo", pk);
	}
	
	public static Indirizzo create() {
		// Uses tipoindirizzo 0, so Tipoindirizzo.get(0) must find a row or the creation throws.
		return create(0);
	}

	public static Indirizzo create(int tipoindirizzo) {
		// The new object is registered in the shared data context before the type check. If the
		// type lookup fails, the uncommitted object stays in the context.
		Indirizzo indirizzo = CayennePoConnection.getDataContext().newObject(Indirizzo.class);
		// The id is set by hand from SqlManager.getMaxIdFromTable on the Idindirizzo column of the
		// anagrafica database file.
		Integer newid = SqlManager.getMaxIdFromTable(Config.getDbList().getDbAnag().getFilename(), "Indirizzo", "Idindirizzo");
		indirizzo.setIdindirizzo(newid);
		Tipoindirizzo toTipoindirizzo = Tipoindirizzo.get(tipoindirizzo);
		// An unknown type code aborts with a RuntimeException instead of leaving the address
		// without a type.
		if(toTipoindirizzo==null) {
			throw new RuntimeException("Tipo indirizzo è nullo");
		}
		indirizzo.setToTipoindirizzo(toTipoindirizzo);
		return indirizzo;
	}
	
	@Override
	public String toString() {
		String result = "";
		String indirizzo = getIndirizzo();
		String localita = getLocalita();	
		// Returns empty only when both street and locality are null. Example: toponym Via, street
		// Roma, civic 10, comune Torino in province TO, CAP 10100 gives Via Roma, 10 - Torino (TO)
		// 10100.
		if(indirizzo == null  && localita == null) {
			return "";
		}
		Toponimo toponimo = getToToponimo();
		if(toponimo != null) {
			result += toponimo.getDescrizione() + " ";
		}
		if(StringUtils.isNotEmpty(indirizzo)) {
			result += indirizzo;
		}
		String numCivico = getNumcivico();
		if(StringUtils.isNotEmpty(numCivico)) {
			result +=  ", " + numCivico;
		}
		// The dash separator is added only if toponym, street or civic number produced text.
		if(result.length()>0) {
			result += " - ";
		}
		// The locality is joined to the comune with di, for example Borgo di Torino (TO).
		if(StringUtils.isNotEmpty(localita)) {
			result += localita + " di ";
		}
		Comune comune = getToComune();
		if(comune != null) {
			result += comune.getDenominazione();
			Provincia provincia = comune.getToProvincia();
			if(provincia != null) {
				result += " (" + provincia.getSigla() + ")";
			}
		}
		String cap = getCap();
		if(StringUtils.isNotEmpty(cap)) {
			result += " " + cap;
		}
		return result;
    }
	
	/**
	 * Short form: the toVia street line plus the locality in parentheses when it is non-empty,
	 * with no comune or CAP.
	 */
	public String toString2() {
		String result = toVia();
		String localita = getLocalita();
		if(localita != null && localita.length()>0) {
			result += " (" + localita + ")";
		}
		return result;
    }
    
    /**
     * Builds toponym, street and civic number, for example Via Roma, 10. Each missing part is
     * skipped, so when all three are null the result is an empty string.
     */
    public String toVia() {
		String result = "";
		Toponimo toponimo = getToToponimo();
		if(toponimo != null) {
			result += toponimo.getDescrizione() + " ";
		}
		String indirizzo = getIndirizzo();
		if(indirizzo != null) {
			result += indirizzo;
		}
		String numcivico = getNumcivico();
		if(numcivico != null && numcivico.length()>0) {
			result +=  ", " + numcivico;
		}
		return result;
    }

    /**
     * A null input yields an empty DbResults. The object is deleted and committed only when
     * canDelete reports ok, and both outcomes go into the same results.
     */
    public static DbResults delete(Indirizzo ind){
    	DbResults results = new DbResults();
    	if(ind!=null) {
        	DbResults r1 = canDelete(ind);
        	results.add(r1);
        	if(r1.isOk()) {
        		CayennePoConnection.getDataContext().deleteObject(ind);
        		boolean r2 = CayennePoConnection.myCommit(0);
        		results.add(r2);
        	}
    	}
    	return results;
    }

    private static DbResults canDelete(Indirizzo indirizzo) {
        DbResults results = new DbResults();
        return results;
    }

    public void setRegione(Regione r) {
    	// r must not be null. The comune becomes the region's capital as given by
    	// getToCapoluogoAsComune.
    	Comune c = r.getToCapoluogoAsComune();
		this.setToComune(c);
    }

	/**
	 * The province is derived through the comune and is null when no comune is set.
	 */
	public Provincia getToProvincia() {
		Provincia p = null;
		Comune c = getToComune();
		if(c!=null) {
			p = c.getToProvincia();
		}
		return p;
	}

	/**
	 * The region is derived through the province and is null when either link in the chain is
	 * missing.
	 */
	public Regione getToRegione() {
		Regione r = null;
		Provincia p = getToProvincia();
		if(p!=null) {
			r = p.getToRegione();
		}
		return r;
	}
	
	/**
	 * Wraps toString2, not toString. A null address gives an empty string.
	 */
	public static String toString(Indirizzo indirizzo) {
		String str = "";
		if(indirizzo!=null) {		
			str = indirizzo.toString2();	
		}
		return str;
	}
		
	/**
	 * Passes the comune to Comune.toProvincia and that result to Provincia.toRegione. A null
	 * address returns null without any lookup.
	 */
	public static Regione toRegione(Indirizzo indirizzo) {
		Regione regione = null;
		if(indirizzo!=null) {
			Comune comune = indirizzo.getToComune();
			Provincia provincia = Comune.toProvincia(comune);
			regione = Provincia.toRegione(provincia);
		}
		return regione;
	}
	
	public static Comune toComune(Indirizzo indirizzo) {
		Comune comune = null;
		if(indirizzo!=null) {
			comune = indirizzo.getToComune();
		}
		return comune;
	}
	
	/**
	 * Returns the region's id string, or null when toRegione yields no region.
	 */
	public static String toIdRegione(Indirizzo indirizzo) {
		String idregione = null;
		Regione regione = toRegione(indirizzo);
		if(regione!=null) {
			idregione = regione.getIdregione();
		}		
		return idregione;
	}
	
	/**
	 * True when at least one PERSONAFISICA row points at this address as domicile or residence. pf
	 * only has to be non-null and does not narrow the query.
	 */
	public static boolean isUsed(Personafisica pf, Indirizzo ind){		
		boolean b = false;		
		if(pf!=null && ind!=null) {			
			Integer id = ind.getIdindirizzo();			
			final String query = "SELECT * FROM PERSONAFISICA" +
			                		" WHERE IDINDIRIZZODOMICILIO = " + id +
			                		" OR IDINDIRIZZORESIDENZA = " + id;			
			final SQLTemplate rawSelect = new SQLTemplate(Personafisica.class, query);			
			List<Indirizzo> persone = CayennePoConnection.performQuery(rawSelect);
			
			if(persone != null && persone.size()>0){ 				
				b = true;				
			}
		}
		return b;		
	}	
		
	/**
	 * Compares by Idindirizzo, not by object identity. Two nulls count as equal, one null does
	 * not. When both addresses are present, both ids must be non-null.
	 */
	public static boolean equals(Indirizzo ind1, Indirizzo ind2) {
		boolean b = false;
		if(ind1!=null && ind2!=null) {
			Integer id1 = ind1.getIdindirizzo();
			Integer id2 = ind2.getIdindirizzo();
			if(id1.equals(id2)) {
				b = true;
			}
		} else if(ind1==null && ind2==null){
			b = true;
		}
		return b;
	}
		
	/**
	 * Clears every address field and relation, but the id and the address type stay.
	 */
	public void clear() {
		this.setCap(null);
		this.setToToponimo(null);
		this.setIndirizzo(null);
		this.setLocalita(null);
		this.setNumcivico(null);
		this.setToStatoestero(null);
		this.setToComune(null);
	}

	/**
	 * isEstero and isItalia both return false when no state is set, so such an address is neither
	 * foreign nor Italian.
	 */
	public boolean isEstero() {
		boolean b = false;
		Statoestero stato = getToStatoestero();
		if(stato!=null) {
			b = !stato.isItalia();
		}
		return b;
	}
	
	public boolean isItalia() {
		boolean b  = false;
		Statoestero stato = getToStatoestero();
		if(stato!=null) {
			b = stato.isItalia();
		}
		return b;
	}
		
	/**
	 * A null id returns null without querying. Otherwise the result is the first matching row as
	 * picked by ListUtils.getFirst.
	 */
	public static Indirizzo get(Integer idindirizzo) { 
		Indirizzo indirizzo = null;
		if(idindirizzo!=null) {
			final String query = "SELECT * FROM INDIRIZZO WHERE IDINDIRIZZO = " + idindirizzo;
			final SQLTemplate rawSelect = new SQLTemplate(Indirizzo.class, query);
			final List<Indirizzo> indirizzi = CayennePoConnection.performQuery(rawSelect);
			indirizzo = ListUtils.getFirst(indirizzi);
		}		
		return indirizzo;
	}
	
	// utility non standard
	
	public IToponimo getToIToponimo() {
		return (IToponimo) super.getToToponimo();
	}

	public String getToponimoEIndirizzo() {
		String result = "";
            Toponimo toponimo = this.getToToponimo();
            if(toponimo != null){
                result = toponimo.getDescrizione() + " ";
            }
            // A null street is concatenated as the text null, for example Via null.
            result += this.getIndirizzo();
		return result;
	}
	
	/**
	 * The locality is prepended only if the combined text fits maxLength. With maxLength 20, Borgo
	 * - Via Roma is 16 characters and is used. Otherwise the shorter text is returned even when it
	 * exceeds maxLength.
	 */
	public String getLocalitaEIndirizzo(int maxLength) {
		String result = this.getToponimoEIndirizzo();
		String localita = this.getLocalita();
		if(localita != null && localita.length()>0) {
			int len = result.length();
			String result2 = localita + " - " + result;
			if(result2.length() <= maxLength) {
				result = result2;
			}
		}
		return result;
	}

    public String getIndirizzoECivico() {
		// Always inserts the comma, so a null civic number yields Via Roma, null.
		String indirizzo = this.getToponimoEIndirizzo() + ", " + this.getNumcivico();
		return indirizzo;
	}

    /**
     * Gives the same comune and province text as the tail of toString, for example Torino (TO),
     * without the CAP. Returns empty when no comune is set.
     */
    public String getComuneEProvincia() {
		String str = "";
		Comune comune = getToComune();
		if(comune != null) {
			str = comune.getDenominazione();
			Provincia provincia = comune.getToProvincia();
			if(provincia != null) {
				str += " (" + provincia.getSigla() + ")";
			}
		}
		return str;
	}

	// fine utility

	
}
