/*
 * Defines integer document-type codes and ties them to storage directories and to the Cayenne data
 * context. objectFromPk and getAll read rows through the shared context in CayennePoConnection,
 * one by primary key and the other as the full table. getFolder takes a type code and returns the
 * directory where documents of that type are kept. It draws on the Global and Config classes for
 * those paths.
 */
package it.galrodor.paghe.logic.blob;

import it.galrodor.paghe.logic.Global;
import it.galrodor.paghe.logic.blob.auto._Tipodocumento;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.swing.aaa.Config;
import it.galrodor.util.sql.data.IDataObject;

import java.util.List;

import org.apache.cayenne.Cayenne;
import org.apache.cayenne.query.SQLTemplate;

public class Tipodocumento extends _Tipodocumento implements IDataObject {

	/**
	 * SCONOSCIUTO has no case in getFolder, so it falls through to the default docs folder.
	 */
	public static final int SCONOSCIUTO = 0;
	
	public static final int TIPO_CEDOLINO = 1;
	
	public static final int F24_PDF = 21;
	public static final int F24_TEL_ENTRATEL_SINGOLO = 24;
	public static final int F24_TEL_ENTRATEL_MULTI = 25;
	public static final int F24_TEL_CBI_SINGOLO = 27;
	public static final int F24_TEL_CBI_MULTI = 28;

	public static final int TIPO_770_PDF = 40;
	public static final int TIPO_770_TEL_SINGOLO = 41;
	public static final int TIPO_770_TEL_MULTI = 42;

	public static final int TIPO_CU_LAV_PDF = 51; // Certificazione (retr.) Lavoratore dipendente/assimilato al lavoro dipendente (formato PDF)
	public static final int TIPO_CU_DAT_PDF = 52; // Certificazione (retr.) Datore di lavoro	(formato PDF)
	public static final int TIPO_CU_TEL = 53;


	public static final int TIPO_SEPA = 60;
	public static final int TIPO_EMENS = 61;
	public static final int TIPO_MUT = 62;
	public static final int TIPO_DMAG = 63;
    public static final int TIPO_REPORT = 70;
    public static final int TIPO_DOC = 80;
    
    /**
     * Group codes lie outside every individual type code, and getFolder has no case for them, so
     * passing a group code there yields the docs folder.
     */
    public static final int GRUPPO_TELEMATICI = 999;
    public static final int GRUPPO_F24 = 958;
    public static final int GRUPPO_770 = 957;
    public static final int GRUPPO_DM10 = 956;
	
	@Override
	public String toString(){
		return this.getDescrizione();
	}
	
	/**
	 * Fetches the row by primary key from the shared data context; the cast relies on the
	 * "Tipodocumento" entity name resolving to this class.
	 */
	public static Tipodocumento objectFromPk(int pk){
		return (Tipodocumento) Cayenne.objectForPK(CayennePoConnection.getDataContext(),"Tipodocumento", pk);
	}
	
	@SuppressWarnings("unchecked")
	public static List<Tipodocumento> getAll(){
		List<Tipodocumento> list = null;		
	    // Ordering by the primary key keeps the returned list in a stable order from one call to
	    // the next.
	    String query = "SELECT * FROM TIPODOCUMENTO ORDER BY IDTIPODOCUMENTO";
	    // Because the template is built with the entity class, Cayenne returns Tipodocumento
	    // objects rather than raw data rows.
	    SQLTemplate selectQuery = new SQLTemplate(Tipodocumento.class, query);
	    list = CayennePoConnection.performQuery(selectQuery);
	    return list;
	}

	/**
	 * Related codes share one folder by falling through stacked case labels; for example, 25
	 * matches F24_TEL_ENTRATEL_MULTI and returns the F24 directory. Any code without a case, such
	 * as SCONOSCIUTO, TIPO_MUT or a group code, gets the docs folder. TIPO_SEPA, TIPO_REPORT and
	 * TIPO_DOC name the docs folder explicitly.
	 */
	public static String getFolder(int tipoDoc) {
		String folder = null;
		// TODO NOTA BENE: il folder dovrebbe far parte dell'object graph (della tabella TIPOFILE?)
		switch(tipoDoc){
		// Cedolini and EMENS/DMAG use the Global of this package; F24, 770 and CU use
		// it.galrodor.swing.Global.
		case TIPO_CEDOLINO:
			folder = Global.getCedoliniDirFullName();
			break;
		case F24_PDF:
		case F24_TEL_ENTRATEL_SINGOLO:
		case F24_TEL_ENTRATEL_MULTI:
		case F24_TEL_CBI_SINGOLO:
		case F24_TEL_CBI_MULTI:			
			folder = it.galrodor.swing.Global.getF24DirFullName();
			break;
		case TIPO_770_PDF:
		case TIPO_770_TEL_SINGOLO:
		case TIPO_770_TEL_MULTI:
			folder = it.galrodor.swing.Global.get770DirFullName();
			break;
		case TIPO_CU_LAV_PDF:
		case TIPO_CU_DAT_PDF:
		case TIPO_CU_TEL:
			folder = it.galrodor.swing.Global.getCuDirFullName();
			break;		
		case Tipodocumento.TIPO_SEPA:
			folder = Config.getDocsDirFullName();
			break;
		case Tipodocumento.TIPO_EMENS:
			folder = Global.getEmensDirFullName();
			break;
		case Tipodocumento.TIPO_DMAG:
			folder = Global.getDmagDirFullName();
			break;
		case Tipodocumento.TIPO_REPORT:
			folder = Config.getDocsDirFullName();
			break;
		case Tipodocumento.TIPO_DOC:
			folder = Config.getDocsDirFullName();
			break;
		default:
			folder = Config.getDocsDirFullName();
		}
		return folder;
	}
}
