/*
 * Stores files as Documento rows that hold the raw bytes plus metadata, and finds them again by
 * the entity and period they refer to. Links to other records live in the columns IDRIFERIMENTO1
 * to IDRIFERIMENTO5. setLavoratore, setImpresa, setSedeImpresa and the archive methods write them,
 * and the static finders read them back. The finders run hand-built SQL through SQLTemplate, and
 * the single-document ones take the first row. The saveBlob methods share one pattern: look up a
 * matching document and overwrite its bytes through update if one is found, otherwise create one,
 * fill it through saveToDb and commit. Objects are registered in the data context from
 * CayennePoConnection and written by CayennePoConnection.myCommit.
 */
package it.galrodor.paghe.logic.blob;

import it.galrodor.paghe.logic.Config;
import it.galrodor.paghe.logic.anagrafica.IDoDeletable;
import it.galrodor.paghe.logic.anagrafica.Impresa;
import it.galrodor.paghe.logic.anagrafica.Lavoratore;
import it.galrodor.paghe.logic.anagrafica.Personafisica;
import it.galrodor.paghe.logic.anagrafica.Sedeimpresa;
import it.galrodor.paghe.logic.anagrafica.Titolaredati;
import it.galrodor.paghe.logic.blob.auto._Documento;
import it.galrodor.paghe.logic.paghe.Cedolino;
import it.galrodor.paghe.logic.paghe.Dichiarazione;
import it.galrodor.paghe.logic.paghe.F24;
import it.galrodor.paghe.logic.paghe.Posizionelavoratore;
import it.galrodor.paghe.sql.CayennePoConnection;
import it.galrodor.paghe.sql.SqlManager;
import it.galrodor.swing.Global;
import it.galrodor.swing.misc.ErrorHandler;
import it.galrodor.types.Consts;
import it.galrodor.util.date.DateUtils;
import it.galrodor.util.date.ItalianBusinessCalendar;
import it.galrodor.util.file.FileIO;
import it.galrodor.util.file.FileUtils;
import it.galrodor.util.lang.Conversion;
import it.galrodor.util.sql.data.IDataObject;
import it.galrodor.util.sql.firebird.FirebirdSQL;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.cayenne.query.SQLTemplate;

/**
 * Persistent columns and their accessors come from _Documento; this class adds the lookups, the
 * reference setters and the archiving flows.
 */
public class Documento extends _Documento implements IDoDeletable, IDataObject {

	/**
	 * A null document, or one refused by canDelete, is left alone; otherwise the delete is
	 * committed before returning.
	 */
	public static void delete(Documento documento) {
		if( documento != null ) {
			if( documento.canDelete() ) {
				CayennePoConnection.getDataContext().deleteObject(documento);
				CayennePoConnection.myCommit(0);
			}
		}

	}

	/**
	 * The WHERE clause tests only IDDOCUMENTO, so every revision row with that id is removed. The
	 * statement runs through performGenericQuery rather than the object delete path, and no
	 * myCommit is called. The result is the update counts of the first statement, e.g. {3} when
	 * three revisions existed.
	 */
	public static int[] delete(Integer iddocumento) {

		// Cancellazione con query grezza, non oggettiva.
		String query = "DELETE FROM DOCUMENTO WHERE IDDOCUMENTO = " + iddocumento;
		SQLTemplate deleteQuery = new SQLTemplate(Documento.class, query);
		int[] deleteCounts = CayennePoConnection.getDataContext().performGenericQuery(deleteQuery).firstUpdateCount();
		return deleteCounts;
	}

	/**
	 * Returns true in every case, so delete(Documento) removes any non-null document; this is the
	 * single place where a refusal can be added.
	 */
	public boolean canDelete() {
		return true;
	}

	/**
	 * Estrae il documento con l'iddocumento indicato e la revisione più alta.
	 * @return
	 */
	public static Documento get(final Integer iddocumento) {
		Documento archivio = null;
		// Rows of one id differ only by revision, so IDREVISIONE DESC puts the highest first. For
		// example, revisions 0, 1 and 2 come back as 2, 1, 0, and revision 2 is returned.
		String query = "SELECT * FROM DOCUMENTO WHERE IDDOCUMENTO = " + iddocumento + " ORDER BY IDDOCUMENTO, IDREVISIONE DESC";
		SQLTemplate rawSelect = new SQLTemplate(Documento.class, query);
		final List list = CayennePoConnection.performQuery(rawSelect);
		// An empty or null result leaves the method returning null.
		if( list != null && list.size() > 0 ) {
			archivio = (Documento) list.get(0);
		}
		return archivio;
	}

	public static List<Documento> getAll() {
		// Each revision is a separate element, grouped by id and ascending by revision.
		String query = "SELECT * FROM DOCUMENTO ORDER BY IDDOCUMENTO, IDREVISIONE";
		SQLTemplate selectQuery = new SQLTemplate(Documento.class, query);
		final List<Documento> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * Lista di tutti i documenti del titolare corrente.
	 * @return
	 */
	public static List<Documento> getAllForTitolare() {
		// The filter from getFilter also admits rows whose titolare columns are null, so documents
		// not tied to any titolare are listed too.
		String query = "SELECT * FROM DOCUMENTO WHERE " + getFilter() + " ORDER BY IDDOCUMENTO, IDREVISIONE";
		SQLTemplate selectQuery = new SQLTemplate(Documento.class, query);
		final List<Documento> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * With current titolare 7 the text is ((IDRIFERIMENTO5 IS NULL OR IDRIFERIMENTO5 = 7) OR
	 * (IDAUTORE IS NULL OR IDAUTORE = 7)), so a row passes if either column is null or 7. The
	 * outer parentheses let callers append AND conditions without the ORs escaping them.
	 */
	private static String getFilter() {
		Integer idtitolare = Titolaredati.getCurrentId();
		String text = "((IDRIFERIMENTO5 IS NULL OR IDRIFERIMENTO5 = " + idtitolare + ") OR (IDAUTORE IS NULL OR IDAUTORE = " + idtitolare
				+ "))";
		return text;
	}

	/**
	 * Crea un nuovo documento con i dati blob indicati. Il nuovo documento NON viene salvato.
	 * @return
	 */
	public static Documento create(byte[] byteArray) {
		// The object is registered in the shared data context but not committed here; a later
		// CayennePoConnection.myCommit persists it, as saveToDb and the archive methods do.
		Documento documento = CayennePoConnection.getDataContext().newObject(Documento.class);
		// The id comes from SqlManager.getMaxIdFromTable on the IdDocumento column of the blob
		// database file, and revision numbering starts at 0.
		Integer newid = SqlManager.getMaxIdFromTable( Config.getDbList().getDbBlob().getFilename(), "Documento","IdDocumento");
		documento.setIddocumento(newid);
		documento.setIdrevisione(new Integer("0"));
		documento.setDati(byteArray);
		return documento;
	}

	/**
	 * Same as create(byte[]) except that no data is set; callers fill the bytes later through
	 * saveToDb or setDati.
	 */
	public static Documento create() {
		Documento documento = CayennePoConnection.getDataContext().newObject(Documento.class);
		Integer newid = SqlManager.getMaxIdFromTable( Config.getDbList().getDbBlob().getFilename(), "Documento","IdDocumento");
		documento.setIddocumento(newid);
		documento.setIdrevisione(new Integer("0"));
		return documento;
	}

	/**
	 * The exist overloads ignore the instance they are called on and only report whether the
	 * matching static get finds a row.
	 */
	public boolean exist(Lavoratore lavoratore, Date dataRif, int idtipodoc) {
		boolean b = false;
		if( Documento.get(lavoratore, dataRif, idtipodoc) != null ) {
			b = true;
		}
		return b;
	}

	public boolean exist(Lavoratore lavoratore, int mese, int anno, int idtipodoc) {
		boolean b = false;
		if( Documento.get(lavoratore, mese, anno, idtipodoc) != null ) {
			b = true;
		}
		return b;
	}

	public boolean exist(Impresa impresa, int mese, int anno, int idtipodoc) {
		boolean b = false;
		if( Documento.get(impresa, mese, anno, idtipodoc) != null ) {
			b = true;
		}
		return b;
	}

	public boolean exist(Sedeimpresa sede, int mese, int anno, int idtipodoc) {
		boolean b = false;
		if( Documento.get(sede, mese, anno, idtipodoc) != null ) {
			b = true;
		}
		return b;
	}

	public boolean exist(Impresa impresa, Date dataRif, int idtipodoc) {
		boolean b = false;
		if( Documento.get(impresa, dataRif, idtipodoc) != null ) {
			b = true;
		}
		return b;
	}

	/**
	 * A null worker returns null without running a query. FirebirdSQL.date2StringFirebird writes
	 * the date as a quoted literal, which is compared with DATARIFERIMENTO for equality.
	 */
	public static Documento get(Lavoratore lavoratore, Date dataRif, int idtipodoc) {
		Documento doc = null;
		if( lavoratore != null ) {
			Integer idlavoratore = lavoratore.getIdlavoratore();
			String query = "SELECT * FROM DOCUMENTO WHERE IDTIPODOCUMENTO = " + idtipodoc + " AND IDRIFERIMENTO2 = " + idlavoratore
					+ " AND DATARIFERIMENTO = '" + FirebirdSQL.date2StringFirebird(dataRif) + "' ORDER BY IDDOCUMENTO, IDREVISIONE DESC";
			SQLTemplate rawSelect = new SQLTemplate(Documento.class, query);
			final List list = CayennePoConnection.performQuery(rawSelect);
			if( list != null && list.size() > 0 ) {
				// The sort is by IDDOCUMENTO first, so if documents 5 and 9 both match, document 5
				// wins at its highest revision. The same holds for every finder below that takes
				// list.get(0).
				doc = (Documento) list.get(0);
			}
		}
		return doc;
	}

	/**
	 * Matches the worker id in IDRIFERIMENTO2, the column setLavoratore writes, together with the
	 * month and year columns.
	 */
	public static Documento get(Lavoratore lavoratore, int mese, int anno, int idtipodoc) {
		Documento doc = null;
		if( lavoratore != null ) {
			Integer idlavoratore = lavoratore.getIdlavoratore();
			String query = "SELECT * FROM DOCUMENTO WHERE IDTIPODOCUMENTO = " + idtipodoc + " AND IDRIFERIMENTO2 = " + idlavoratore
					+ " AND RIFERIMENTOMESE = " + mese + " AND RIFERIMENTOANNO = " + anno + " ORDER BY IDDOCUMENTO, IDREVISIONE DESC";
			SQLTemplate rawSelect = new SQLTemplate(Documento.class, query);
			final List list = CayennePoConnection.performQuery(rawSelect);
			if( list != null && list.size() > 0 ) {
				doc = (Documento) list.get(0);
			}
		}
		return doc;
	}

	/**
	 * The company id is compared with IDRIFERIMENTO3, which setImpresa, setSedeImpresa,
	 * setLavoratore and archiviaT24 all write.
	 */
	public static Documento get(Impresa impresa, int mese, int anno, int idtipodoc) {
		Documento doc = null;
		if( impresa != null ) {
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT * FROM DOCUMENTO WHERE IDTIPODOCUMENTO = " + idtipodoc + " AND IDRIFERIMENTO3 = " + idimpresa
					+ " AND RIFERIMENTOMESE = " + mese + " AND RIFERIMENTOANNO = " + anno + " ORDER BY IDDOCUMENTO, IDREVISIONE DESC";
			SQLTemplate rawSelect = new SQLTemplate(Documento.class, query);
			final List list = CayennePoConnection.performQuery(rawSelect);
			if( list != null && list.size() > 0 ) {
				doc = (Documento) list.get(0);
			}
		}
		return doc;
	}

	/**
	 * Cerca il documento del tipo indicato riferito al titolare per il mese e l'anno indicati e restituisce il primo
	 * della lista.
	 * @param idtipodoc
	 * @return
	 */
	public static Documento get(Titolaredati titolare, int mese, int anno, int idtipodoc) {
		Documento doc = null;
		if( titolare != null ) {
			Integer idtitolare = titolare.getIdtitolaredati();
			// IDRIFERIMENTO5 is matched on its own; unlike getFilter, rows with a null value there
			// do not match.
			String query = "SELECT * FROM DOCUMENTO WHERE IDTIPODOCUMENTO = " + idtipodoc + " AND IDRIFERIMENTO5 = " + idtitolare
					+ " AND RIFERIMENTOMESE = " + mese + " AND RIFERIMENTOANNO = " + anno + " ORDER BY IDDOCUMENTO, IDREVISIONE DESC";
			SQLTemplate rawSelect = new SQLTemplate(Documento.class, query);
			final List list = CayennePoConnection.performQuery(rawSelect);
			if( list != null && list.size() > 0 ) {
				doc = (Documento) list.get(0);
			}
		}
		return doc;
	}

	/**
	 * Both IDRIFERIMENTO4 and IDRIFERIMENTO3 are tested, the same pair setSedeImpresa writes, so a
	 * document stored with only the company id is not found here.
	 */
	public static Documento get(Sedeimpresa sede, int mese, int anno, int idtipodoc) {
		Documento doc = null;
		if( sede != null ) {
			Integer idimpresa = sede.getIdimpresa();
			Short idsede = sede.getIdsedeimpresa();
			String query = "SELECT * FROM DOCUMENTO WHERE IDTIPODOCUMENTO = " + idtipodoc + " AND IDRIFERIMENTO4 = " + idsede
					+ " AND IDRIFERIMENTO3 = " + idimpresa + " AND RIFERIMENTOMESE = " + mese + " AND RIFERIMENTOANNO = " + anno
					+ " ORDER BY IDDOCUMENTO, IDREVISIONE DESC";
			SQLTemplate rawSelect = new SQLTemplate(Documento.class, query);
			final List list = CayennePoConnection.performQuery(rawSelect);
			if( list != null && list.size() > 0 ) {
				doc = (Documento) list.get(0);
			}
		}
		return doc;
	}

	/**
	 * Uses the same date matching as the worker variant, keyed on IDRIFERIMENTO3 instead of
	 * IDRIFERIMENTO2.
	 */
	public static Documento get(Impresa impresa, Date dataRif, int idtipodoc) {
		Documento doc = null;
		if( impresa != null ) {
			Integer idimpresa = impresa.getIdimpresa();
			String query = "SELECT * FROM DOCUMENTO WHERE IDTIPODOCUMENTO = " + idtipodoc + " AND IDRIFERIMENTO3 = " + idimpresa
					+ " AND DATARIFERIMENTO = '" + FirebirdSQL.date2StringFirebird(dataRif) + "' ORDER BY IDDOCUMENTO, IDREVISIONE DESC";
			SQLTemplate rawSelect = new SQLTemplate(Documento.class, query);
			final List list = CayennePoConnection.performQuery(rawSelect);
			if( list != null && list.size() > 0 ) {
				doc = (Documento) list.get(0);
			}
		}
		return doc;
	}

	/**
	 * Setta idriferimento1 (anagrafica), idriferimento2 (lavoratore), idriferimento3 (impresa) e idriferimento4 (sede)
	 * a partire dal lavoratore.
	 * @param lavoratore
	 */
	public void setLavoratore(Lavoratore lavoratore) {
		// There are no null checks: a null worker, or one with no linked person, company or site,
		// throws NullPointerException before any field is set.
		Integer idsoggetto = lavoratore.getToPersonafisica_2().getIdanagrafica();
		Integer idlavoratore = lavoratore.getIdlavoratore();
		Integer idimpresa = lavoratore.getToImpresa_2().getIdimpresa();
		Sedeimpresa sede = lavoratore.getToSedeimpresa();
		Short idsede = sede.getIdsedeimpresa();
		this.setIdriferimento1(idsoggetto);
		this.setIdriferimento2(idlavoratore);
		this.setIdriferimento3(idimpresa);
		// The site id is a Short, widened to Integer for IDRIFERIMENTO4; IDRIFERIMENTO5 is not
		// touched.
		this.setIdriferimento4(new Integer(idsede.shortValue()));
	}
	
	/**
	 * Setta idriferimento3 con l'id dell'impresa.
	 */
	public void setImpresa(Impresa impresa) {
		// A null company is ignored and leaves IDRIFERIMENTO3 as it was; IDRIFERIMENTO4 is not
		// changed here in any case.
		if( impresa != null ) {
			Integer idimpresa = impresa.getIdimpresa();
			this.setIdriferimento3(idimpresa);
		}
	}
	
	/**
	 * Setta idriferimento3 (impresa) e idriferimento4 (sede).
	 * @param sede
	 */
	public void setSedeImpresa(Sedeimpresa sede) {
		if( sede != null ) {
			Integer idimpresa = sede.getIdimpresa();
			Short idsede = sede.getIdsedeimpresa();
			this.setIdriferimento3(idimpresa);
			this.setIdriferimento4(new Integer(idsede.shortValue()));
		}
	}

	/**
	 * @param filename_fullpath
	 * @param idtipodoc
	 * @param idtipofile
	 */
	public void saveToDb(String filename_fullpath, int idtipodoc, int idtipofile) {
		if( filename_fullpath.length() > 0 ) {
			try {
				File file = new File(filename_fullpath);
				String filename = file.getName();
				// file.getName() keeps only the last path element, while FileUtils.getPath gives
				// the folder, which is stored in both percorsofile and percorsoupload.
				String pathname = FileUtils.getPath(file);
				Global.showInfo("path: " + pathname);
				byte[] bytesArray = null;
				try {
					bytesArray = FileIO.getBytesFromFile(file);
				} catch( final FileNotFoundException e ) {
					ErrorHandler.handleException(e, Consts.SHOW_ERROR);
				} catch( final IOException e ) {
					ErrorHandler.handleException(e, Consts.SHOW_ERROR);
				}

				this.setPercorsofile(pathname);
				this.setPercorsoupload(pathname);
				this.setNomefile(filename);
				this.setIdtipofile(Global.integerToShort(idtipofile)); // pdf/doc/rtf/...
				this.setIdtipodocumento(Global.integerToShort(idtipodoc));
				this.setArchiviazionedata(DateUtils.getTodayDate());
				this.setIdcategoria1(null);
				this.setAutoreidanagrafica(Titolaredati.getCurrentId());
				// The current titolare id is stored in both the author column and IDRIFERIMENTO5.
				this.setIdriferimento5(Titolaredati.getCurrentId());
				this.setDati(bytesArray);
				// The boolean from myCommit selects the info or the warning message; any exception
				// in the block is shown through ErrorHandler instead.
				boolean result = CayennePoConnection.myCommit(0);
				if( result ) {
					Global.showInfo("Il file è stato archiviato.");
				} else {
					Global.showWarning("Errore durante l'archiviazione del file.");
				}
			} catch( Exception ex ) {
				ErrorHandler.handleException(ex, Consts.SHOW_ERROR);
			}
		} else {
			Global.showWarning("Attenzione: Nessun file da archiviare");
		}
	}

	/**
	 * A null worker yields null rather than an empty list, so callers must check for null; the
	 * same holds for the other getList overloads.
	 */
	public static List<Documento> getList(Lavoratore l, int type) {
		List list = null;
		if( l != null ) {
			Integer idlavoratore = l.getIdlavoratore();
			String rif = "IDRIFERIMENTO2 = " + idlavoratore;
			list = getList(rif, type);
		}
		return list;
	}

	/**
	 * Ottiene tutti i documenti relativi all'impresa, FILTRANDO in base a tipodocumento.
	 * @param impresa
	 * @param type
	 * @return
	 */
	public static List<Documento> getList(Impresa impresa, int type) {
		List<Documento> list = null;
		if( impresa != null ) {
			String idimpresa = impresa.getIdimpresa().toString();
			String rif = "IDRIFERIMENTO3 = " + idimpresa;
			list = getList(rif, type);
		}
		return list;
	}

	/**
	 * Ottiene tutti i documenti relativi al titolare, FILTRANDO in base a tipodocumento.
	 * @param titolare
	 * @param type
	 * @return
	 */
	public static List<Documento> getList(Titolaredati titolare, int type) {
		List<Documento> list = null;
		if( titolare != null ) {
			int idtitolare = titolare.getIdtitolaredati();
			String rif = "IDRIFERIMENTO5 = " + idtitolare;
			list = getList(rif, type);
		}
		return list;
	}

	private static List<Documento> getList(String rif, int type) {
		List<Documento> list = null;
		String sql_set = "";
		// Alcuni tipi speciali vengono tradotti in un insieme di tipi documento
		if( type == 957 ) {
			sql_set = "(40,41,42)";
		} else if( type == 958 ) {
			sql_set = "(24)";
		} else if( type == 956 ) {
			sql_set = "(61,63)";
		} else if( type == 999 ) {
			sql_set = "(24,25,27,28,41,42,53,61,62,63)";
		} else {
			sql_set = "(" + type + ")";
		}
		// Ordering by IDDOCUMENTO alone keeps every revision of a document in the list, with no
		// set order among them.
		String query = "SELECT * FROM DOCUMENTO WHERE " + rif + " AND IDTIPODOCUMENTO IN " + sql_set + " ORDER BY IDDOCUMENTO";
		SQLTemplate selectQuery = new SQLTemplate(Documento.class, query);
		list = CayennePoConnection.getDataContext().performQuery(selectQuery);
		return list;
	}

	/**
	 * Resolves the numeric key through Tipodocumento.objectFromPk and sets the relationship; the
	 * archive methods call it with fixed ids such as 24 and 61.
	 */
	public void setToTipodocumento(int i) {
		this.setToTipodocumento(Tipodocumento.objectFromPk(i));
	}

	public void setToTipofile(int i) {
		this.setToTipofile(Tipofile.objectFromPk(i));
	}

	/**
	 * Looks up the worker document of type 1, the type getCedolini lists, for the period of the
	 * payslip's posizione lavoratore. A null payslip or posizione throws NullPointerException.
	 */
	public static Documento get(Cedolino c) {
		Documento documento = null;
		Posizionelavoratore poslav = c.getToPosizionelavoratore();
		Lavoratore lavoratore = poslav.getToLavoratore();
		int mese = poslav.getMeseriferimento().shortValue();
		int anno = poslav.getAnnoriferimento().intValue();
		documento = Documento.get(lavoratore, mese, anno, 1);
		return documento;
	}

	public static Documento get(Impresa impresa, F24 f24, int tipo) {
		Documento documento = null;
		// The period comes from the F24's dichiarazione; if its month or year is null, no query
		// runs and null is returned.
		Dichiarazione d = f24.getToDichiarazione();
		Short mese = d.getMese();
		Integer anno = d.getAnno();
		if( mese != null && anno != null ) {
			documento = Documento.get(impresa, mese.shortValue(), anno.intValue(), tipo);
		}
		return documento;
	}

	public static Documento saveBlob(Cedolino cedolino, String filename_fullpath) {
		Documento documento = null;
		Posizionelavoratore poslav = cedolino.getToPosizionelavoratore();
		Lavoratore lavoratore = poslav.getToLavoratore();
		Short mese = poslav.getMeseriferimento();
		Integer anno = poslav.getAnnoriferimento();
		documento = Documento.get(cedolino);
		// With no document for the period, create is followed by saveToDb, which commits with type
		// 1 and file type 1 before the worker references and period are set. The second commit
		// stores those fields. An existing document is overwritten in place by update.
		if( documento == null ) {
			documento = Documento.create();
			documento.saveToDb(filename_fullpath, 1, 1);
			documento.setLavoratore(lavoratore);
			documento.setRiferimentomese(mese);
			documento.setRiferimentoanno(anno);
			// DateUtils.getDataFineMese supplies the reference date from the month and year.
			documento.setRiferimentodata(DateUtils.getDataFineMese(mese, anno));
			CayennePoConnection.myCommit(0);
		} else {
			documento.update(filename_fullpath);
		}
		return documento;
	}

	/**
	 * Overwrites the bytes of this same row without incrementing the revision number. Unlike
	 * saveToDb, percorsofile receives the full path including the file name, and the date goes to
	 * ultimamodifica rather than archiviazionedata.
	 */
	private void update(String filename_fullpath) {
		if( this.canupdate() ) {
			File file = new File(filename_fullpath);
			byte[] bytesArray = null;
			try {
				bytesArray = FileIO.getBytesFromFile(file);
			} catch( final FileNotFoundException e ) {
				ErrorHandler.handleException(e, Consts.SHOW_ERROR);
			} catch( final IOException e ) {
				ErrorHandler.handleException(e, Consts.SHOW_ERROR);
			}
			this.setDati(bytesArray);
			this.setPercorsofile(filename_fullpath);
			this.setUltimamodifica(DateUtils.getTodayDate());
			CayennePoConnection.myCommit(0);
		}
	}

	/**
	 * Returns false only for state 1, after showing a warning that includes toString(); a null
	 * state allows the update.
	 */
	private boolean canupdate() {
		boolean b = true;
		Short stato = this.getIdstato();
		if( stato != null && stato.shortValue() == 1 ) { // 1 = Sola lettura
			b = false;
			Global.showWarning("Il seguente documento non può essere salvato perchè è in \"sola lettura\": " + Consts.NEW_LINE
					+ this.toString());
		}
		return b;
	}

	public static Documento saveBlob(Impresa impresa, F24 f24, String filename_fullpath, int type) {
		Documento documento = null;
		Dichiarazione d = f24.getToDichiarazione();
		Short mese = d.getMese();
		Integer anno = d.getAnno();
		documento = Documento.get(impresa, f24, type);
		// Here the company and period are set before saveToDb, so its commit already carries them.
		// type serves both as the lookup type and as the stored document type, and the file type
		// is 1.
		if( documento == null ) {
			documento = Documento.create();
			documento.setImpresa(impresa);
			documento.setRiferimentomese(mese);
			documento.setRiferimentoanno(anno);
			documento.setRiferimentodata(DateUtils.getDataFineMese(mese, anno));
			documento.saveToDb(filename_fullpath, type, 1);
			CayennePoConnection.myCommit(0);
		} else {
			documento.update(filename_fullpath);
		}

		return documento;
	}

	@Override
	public String toString() {
		// The result is the type text, " riferito a", the worker or else the person, then the site
		// or else the company, then the type and format descriptions. Each id is resolved with its
		// own lookup, and the site needs both IDRIFERIMENTO3 and IDRIFERIMENTO4.
		String text = "";
		Tipodocumento tipo = this.getToTipodocumento();
		int iddoc = tipo.getIdtipodocumento().shortValue();
		text = tipo.toString();
		text += " riferito a";
		Integer id1 = this.getIdriferimento1();
		Integer id2 = this.getIdriferimento2();
		Integer id3 = this.getIdriferimento3();
		Integer id4 = this.getIdriferimento4();
		Personafisica pf = null;
		Impresa impresa = null;
		Sedeimpresa sede = null;
		Lavoratore lavoratore = null;
		if( id1 != null ) {
			pf = Personafisica.get(id1);
		}
		if( id2 != null ) {
			lavoratore = Lavoratore.get(id2);
		}
		if( id3 != null ) {
			impresa = Impresa.get(id3);
		}
		if( id3 != null && id4 != null ) {
			sede = Sedeimpresa.get(id3, Conversion.toShort(id4));
		}

		if( lavoratore != null ) {
			text += " " + lavoratore.toString();
		} else if( pf != null ) {
			text += " " + pf.toString();
		} else {
			text += " ";
		}
		if( sede != null ) {
			text += " " + sede.toString();
		} else if( impresa != null ) {
			text += " " + impresa.toString();
		}

		String strTipo = this.getDescrizioneTipo();
		String strFormato = this.getDescrizioneFormato();
		// No separator is added before the type description, so it follows the preceding text
		// directly.
		text += strTipo + " " + strFormato;
		return text;
	}

	/**
	 * Returns an empty string when no Tipodocumento is linked.
	 */
	private String getDescrizioneTipo() {
		String str = "";
		final Tipodocumento tipodoc = this.getToTipodocumento();
		if( tipodoc != null ) {
			str = tipodoc.getDescrizione();
		}
		return str;
	}

	/**
	 * Returns an empty string when no Tipofile is linked.
	 */
	private String getDescrizioneFormato() {
		String str = "";
		final Tipofile tipofile = this.getToTipofile();
		if( tipofile != null ) {
			str = tipofile.getDescrizione();
		}
		return str;
	}

	public static Documento saveBlob(int tipo, int formato, String strFile, int mese, int anno) {
		Documento documento = null;
		// The lookup goes through searchFirst, which getFilter limits to the current titolare. A
		// new document gets only type, format and period, with no entity references; an existing
		// one is overwritten by update.
		documento = searchFirst(tipo, mese, anno);
		if( documento == null ) {
			documento = Documento.create();
			documento.saveToDb(strFile, tipo, formato);
			documento.setRiferimentomese(Global.integerToShort(mese));
			documento.setRiferimentoanno(anno);
			documento.setRiferimentodata(DateUtils.getDataFineMese(mese, anno));
			CayennePoConnection.myCommit(0);
		} else {
			documento.update(strFile);
		}

		return documento;
	}

	/**
	 * Cerca i documenti del titolare corrente del tipo indicato per il mese e l'anno specificati, ordinati per revisione
	 * decrescente.
	 */
	private static List<Documento> search(int idtipodoc, int mese, int anno) {
		// getFilter's own parentheses keep its OR conditions grouped, so the type, month and year
		// conditions apply to every row returned.
		String query = "SELECT * FROM DOCUMENTO WHERE " + getFilter() + " AND IDTIPODOCUMENTO = " + idtipodoc + " AND RIFERIMENTOMESE = "
				+ mese + " AND RIFERIMENTOANNO = " + anno + " ORDER BY IDDOCUMENTO, IDREVISIONE DESC";
		SQLTemplate selectQuery = new SQLTemplate(Documento.class, query);
		final List<Documento> list = CayennePoConnection.performQuery(selectQuery);
		return list;
	}

	/**
	 * Estrae il primo elemento dalla lista prodotta dal metodo search().
	 * @param idtipodoc
	 * @param mese
	 * @param anno
	 * @return
	 */
	private static Documento searchFirst(int idtipodoc, int mese, int anno) {
		Documento doc = null;
		List<Documento> list = search(idtipodoc, mese, anno);
		// A null or empty search result gives null.
		if( list != null && list.size() > 0 ) {
			doc = list.get(0);
		}
		return doc;
	}

	public static List<Documento> getCedolini(Lavoratore lavoratore) {
		// Payslips are document type 1, the type that get(Cedolino) and saveBlob(Cedolino, ...)
		// also use.
		return getList(lavoratore, 1);
	}

	/**
	 * Any earlier T24 for the same company and period is deleted in the same commit that stores
	 * the new one, so at most one is kept. If reading the file throws, the old document stays.
	 */
	public static Documento archiviaT24(File t24File, Impresa impresa, Integer meseRif, Integer annoRif) throws IOException {
		Documento documento = null;
		// A null file, company, month or year returns null and writes nothing. The new document
		// gets type 24 and file type 50, with the company in IDRIFERIMENTO3 and the current
		// titolare in both the author column and IDRIFERIMENTO5. getT24 finds it again by company,
		// month and year.
		if( t24File != null && impresa != null && meseRif != null && annoRif != null ) {
			Documento prevDoc = getT24(impresa, meseRif, annoRif);
			documento = Documento.create();
			documento.setRiferimentomese(Conversion.intToShort(meseRif));
			documento.setRiferimentoanno(annoRif);
			documento.setDati(FileIO.getBytesFromFile(t24File));
			documento.setNomefile(t24File.getName());
			// The file must have a parent directory, since getParentFile() is dereferenced;
			// percorsofile and percorsoupload both receive that directory.
			documento.setPercorsofile(t24File.getParentFile().getAbsolutePath());
			documento.setPercorsoupload(t24File.getParentFile().getAbsolutePath());
			documento.setArchiviazionedata(DateUtils.getTodayDate());
			documento.setAutoreidanagrafica(Titolaredati.getCurrentId());
			documento.setToTipodocumento(24);
			documento.setToTipofile(50);
			documento.setIdriferimento3(impresa.getIdimpresa());
			documento.setIdriferimento5(Titolaredati.getCurrentId());
			if( prevDoc != null ) {
				Documento.delete(prevDoc);
			}
			CayennePoConnection.myCommit(0);
		}
		return documento;
	}

	public static Documento getT24(Impresa impresa, int meseRif, int annoRif) {
		// T24 documents are type 24 keyed by company in IDRIFERIMENTO3; isT24Archiviato only tests
		// whether this lookup finds one.
		return Documento.get(impresa, meseRif, annoRif, 24);
	}

	public static boolean isT24Archiviato(Impresa impresa, int meseRif, int annoRif) {
		return (getT24(impresa, meseRif, annoRif) != null);
	}

	public static Documento archiviaUniemens(File xmlFile, Titolaredati titolare, int meseRif, int annoRif) throws IOException {
		Documento documento = null;
		// Month and year must be positive and the file and titolare non-null; otherwise null is
		// returned and nothing is written. No earlier document is removed, so archiving the same
		// period twice leaves two rows with different ids. getUniemens, sorting by IDDOCUMENTO,
		// then returns the one with the lower id.
		if( xmlFile != null && titolare != null && meseRif > 0 && annoRif > 0 ) {
			documento = Documento.create();
			documento.setRiferimentomese(Conversion.intToShort(meseRif));
			documento.setRiferimentoanno(annoRif);
			documento.setDati(FileIO.getBytesFromFile(xmlFile));
			documento.setNomefile(xmlFile.getName());
			documento.setPercorsofile(xmlFile.getParentFile().getAbsolutePath());
			documento.setPercorsoupload(xmlFile.getParentFile().getAbsolutePath());
			documento.setArchiviazionedata(DateUtils.getTodayDate());
			documento.setAutoreidanagrafica(Titolaredati.getCurrentId());
			documento.setToTipodocumento(61);
			documento.setToTipofile(30);
			// The titolare passed in goes to IDRIFERIMENTO5, which getUniemens matches, while the
			// author column takes the current titolare; the two may differ.
			documento.setIdriferimento5(titolare.getIdtitolaredati());
			CayennePoConnection.myCommit(0);
		}
		return documento;
	}

	public static Documento getUniemens(Titolaredati titolare, int meseRif, int annoRif) {
		// Type 61 is the type archiviaUniemens stores; it also belongs to the sets getList builds
		// for 956 and 999.
		return Documento.get(titolare, meseRif, annoRif, 61);
	}

	public String getStrRiferimentomese() {
		String str = "";
		Short mese = this.getRiferimentomese();
		// A null month gives an empty string; otherwise the name comes from
		// ItalianBusinessCalendar.month2StringIt.
		if( mese != null ) {
			str = ItalianBusinessCalendar.month2StringIt(mese.intValue());
		}
		return str;

	}

	public String getStrArchiviazionedata() {
		// Formatting of the archive date is left to DateUtils.date2String.
		return DateUtils.date2String(this.getArchiviazionedata());
	}

}
