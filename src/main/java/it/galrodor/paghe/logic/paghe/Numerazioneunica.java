/*
 * Assigns progressive numbers to payslip pages for each titolare and stores each one as a row
 * linked to a Cedolino through CedolinoNumerazione. It also lets these numbers be cancelled, reset
 * or deleted. createAll picks the next number with getNewIdPer, creates and commits the row, links
 * it to the page, then recomputes the titolare's last used number. deleteAll does the same steps
 * in reverse. The titolare's inailprogreslast is recomputed by aggiornaLasProgressivoPer after
 * every creation and deletion. Writes go through the shared data context of CayennePoConnection
 * and are committed straight away with myCommit(0).
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.paghe.auto._Numerazioneunica;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.lang.ListUtils;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

public class Numerazioneunica extends _Numerazioneunica implements IDataObject {

	/**
	 * Returns "Annullato" only when the flag holds a positive value; null, zero or a negative
	 * value give an empty string.
	 */
	public String getAnnullatoAsString() {
		String s = "";
		Short b = getAnnullato();
		if (b!=null) {
			int i = b.shortValue();
			if (i>0) {
				s = "Annullato";
			}			
		}
		return s;
	}
	
    /**
     * The number is chosen by getNewIdPer before delegating; a null cedolino returns null and no
     * row is created.
     */
    public static Numerazioneunica createAll(Cedolino dbentity, int page) {
        Numerazioneunica num = null;
        if (dbentity!=null) {
            Titolaredati titolare = dbentity.getToTitolaredati();
            Integer idnumerazione = getNewIdPer(titolare);
            num = createAll(dbentity, idnumerazione, page);
        }
        return num;
    }

	/**
	 * The caller supplies the number, the impresa is copied from the cedolino's posizione, and the
	 * titolare id is set only when a titolare exists.
	 */
	public static Numerazioneunica createAll(Cedolino dbentity, Integer idnumerazione, int page) {
		Numerazioneunica num = null;

		if (dbentity!=null) {
		    Titolaredati titolare = dbentity.getToTitolaredati();
			Posizionelavoratore _pos = dbentity.getToPosizionelavoratore();
			num = CayennePoConnection.getDataContext().newObject(Numerazioneunica.class);
			Integer idImpresa = _pos.getIdimpresa();
			_pos.getToImpresa_2();
			
			num.setIdimpresa(idImpresa);
			num.setNumerazione(idnumerazione);
			
    		if (titolare!=null) {
    			Integer idtitolaredati = titolare.getIdtitolaredati();
    			num.setIdtitolaredati(idtitolaredati);		    			
    		}

			// The row is committed before the page link is made and before
			// aggiornaLasProgressivoPer reads the maximum through SqlManager, which queries the
			// table by name, so the new number is counted.
			CayennePoConnection.myCommit(0);

			// Creo il cedolino_numerazione appena creo la numerazioneunica
			CedolinoNumerazione.create(dbentity, num, page);

			aggiornaLasProgressivoPer(titolare);
			CayennePoConnection.myCommit(0);
		}
		return num;
	}

	/**
	 * Writes the titolare's last used number into inailprogreslast and commits; it becomes null
	 * when getLastProgressivo finds nothing.
	 */
	public static void aggiornaLasProgressivoPer(Titolaredati t) {
		if (t !=null) {
			Integer max = getLastProgressivo(t);
			t.setInailprogreslast(max);
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * The maximum is scoped to rows with this IdTitolaredati and reduced by one, treating the
	 * returned value as the next free number: if getMaxIdFromTable gives 8, the result is 7.
	 */
	public static Integer getLastProgressivo(Titolaredati titolare) {
		Integer n = null;
		if (titolare!=null) {
		    		Integer idtitolare = titolare.getIdtitolaredati();
		    		Integer firstFreeId = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(),
		    				"Numerazioneunica", //$NON-NLS-1$
		    				"Numerazione", "IdTitolaredati", idtitolare);  //$NON-NLS-1$  //$NON-NLS-2$

		    		if (firstFreeId!=null) {
		    			n = firstFreeId-1;
		    		}
		}
		return n;
	}

	/**
	 * Uses the next free number unless the titolare's configured start is higher. For example, a
	 * start of 100 with next free 5 gives 100, and a start of 3 with next free 5 gives 5.
	 */
	private static Integer getNewIdPer(Titolaredati titolare) {

		// CASO 1 : I progressivi iniziano da 1 oppure dal primo progressivo disponibile, in assenza di inailprogresstart
		// CASO 2 : I progressivi iniziano da inailprogresstart

	    Integer id = null;
		if (titolare!=null) {
		    		Integer idtitolare = titolare.getIdtitolaredati();

		    		if (idtitolare!=null) {
		        		Integer firstFreeId = SqlManager.getMaxIdFromTable(it.galrodor.paghe.logic.Config.getDbList().getDbPaghe().getFilename(),
		        				"Numerazioneunica", //$NON-NLS-1$
		        				"Numerazione", "IdTitolaredati", idtitolare);  //$NON-NLS-1$  //$NON-NLS-2$
		    			Integer firstProgrss = titolare.getInailprogresstart();

		        		if (firstProgrss!= null) {
		        			if (firstProgrss.compareTo(firstFreeId)>0) {
		            			id = firstProgrss ; // caso 2
		            		} else {
		    	    			id = firstFreeId; // caso 1
		    	    		}
		        		} else {
			    			id = firstFreeId; // caso 1
			    		}
		    		}

				// If the chosen number already exists for this titolare a warning is shown, but
				// the same id is still returned.
				boolean exist = check(titolare, id);
				if (exist) {
					String str = "Impossibile utilizzare la numerazione specificata per il prospetto paga: "+id; //$NON-NLS-1$
					str += Consts.NEW_LINE;
					str += "Verificare la configurazione del Titolare Trattamento dati, sezione Rapporti con l\'Inail"; //$NON-NLS-1$
					str += Consts.NEW_LINE;
					str += "E' possibile comunque continuare, verrà utilizzata la prima numerazione libera"; //$NON-NLS-1$
					Global.showWarning(str);
				}
		}
		return id;
	}

	/**
	 * True when at least one NUMERAZIONEUNICA row has this titolare and number; a null titolare
	 * gives false without querying.
	 */
	private static boolean check(Titolaredati titolare, Integer num) {
		boolean b = false;
		List list = null;
    		if (titolare!=null) {
    			Integer idtitolaredati = titolare.getIdtitolaredati();
	    		String query = "SELECT * FROM NUMERAZIONEUNICA WHERE IDTITOLAREDATI = "+idtitolaredati+" AND NUMERAZIONE = "+num; //$NON-NLS-1$ //$NON-NLS-2$
			SQLTemplate rawSelect = new SQLTemplate(Numerazioneunica.class, query);		    			
			list = CayennePoConnection.getDataContext().performQuery(rawSelect);
				if (list!=null && list.size()>0) {
					b = true;
				}
    		}
		return b;
	}
	
	/**
	 * Shows the number and, when a linked CedolinoNumerazione exists, the worker position and page
	 * of the first one, for example "12 <posizione> (pag. 2)".
	 */
	@Override
	public String toString() {
		CedolinoNumerazione cedNum = ListUtils.getFirst(getCedolinoNumerazioneArray());
		Integer idnum = this.getNumerazione();
		
		String str = String.valueOf(idnum);
		if (cedNum!=null) {
			Posizionelavoratore pos = cedNum.getToCedolino().getToPosizionelavoratore();
			if (pos!=null) {
				str += " "+pos.toString();
				str += " (pag. "+cedNum.getPagina()+")";
			}			
		}
		return str;
	}

	/**
	 * Moves the number to this titolare and impresa and clears the cancelled and deleted flags
	 * with their dates, keeping the number itself; any exception is printed and not rethrown.
	 */
	public void reset(Titolaredati titolare, Cedolino dbentity) {
		if (titolare!=null && dbentity!=null) {
			try {
				Posizionelavoratore _pos = dbentity.getToPosizionelavoratore();
				Integer idtitolaredati = titolare.getIdtitolaredati();

				this.setIdtitolaredati(idtitolaredati);
				this.setIdimpresa(_pos.getIdimpresa());
				this.setAnnullato(null);
				this.setDataannullamento(null);
				this.setEliminato(null);
				this.setDataeliminazione(null);

				CayennePoConnection.myCommit(0);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each numbering still active on the cedolino is marked cancelled with today's date and
	 * committed on its own; rows already cancelled or deleted are excluded by the list filter.
	 */
	public static void annulla(Cedolino cedolino) {
		if (cedolino!=null) {
			List<CedolinoNumerazione> list = CedolinoNumerazione.getListPerCedolino(cedolino, CedolinoNumerazione.TipoNumerazione.NON_ANNULLATI_E_NON_ELIMINATI);
			if (list!=null) {
				for (CedolinoNumerazione cedolinoNumerazione : list) {
					Numerazioneunica numerazione = cedolinoNumerazione.getToNumerazioneunica();
					numerazione.setAnnullato(Consts.SHORT_TRUE);
					numerazione.setDataannullamento(DateUtils.getTodayDate());
					CayennePoConnection.myCommit(0);
				}				
			}
		}
	}
	private boolean canDelete() {
		return true;
	}
	
	/**
	 * Page links are removed before the row itself, and the last number is recomputed only after
	 * the delete is committed, so the maximum no longer includes it.
	 */
	public static void deleteAll(Numerazioneunica num) {
		if (num!=null) {
			if (num.canDelete()) {
				List<CedolinoNumerazione> list = num.getCedolinoNumerazioneArray();
				if (list!=null) {
					for (CedolinoNumerazione cedNum : list) {
						CedolinoNumerazione.delete(cedNum);
					}
				}
				CayennePoConnection.getDataContext().deleteObject(num);
				CayennePoConnection.myCommit(0);
				aggiornaLasProgressivoPer(num.getTitolaredati());
			}
		}
	}

	/**
	 * Resolves the titolare from the stored idtitolaredati through Titolaredati.get.
	 */
	private Titolaredati getTitolaredati() {
	    Titolaredati t = null;
        Integer idtitolare = this.getIdtitolaredati();
        t = Titolaredati.get(idtitolare);
        return t;
	}

}
