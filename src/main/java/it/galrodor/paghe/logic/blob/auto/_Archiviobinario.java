/*
 * Holds one binary archive record (file bytes, name, path, upload address, description, notes,
 * dates, author and modifier ids, two reference ids and three type codes) as a Cayenne data object
 * whose values live in the superclass's property map, not in fields. Each setter hands its value
 * to writeProperty and each getter reads it back with readProperty under the same key string, so
 * that key must match the mapped attribute name. Links to Cedolino, Tipodocumento and Tipofile go
 * through Cayenne's relationship helpers, which also update the other side of each link.
 */
package it.galrodor.paghe.logic.blob.auto;

import it.galrodor.paghe.logic.blob.Tipodocumento;
import it.galrodor.paghe.logic.blob.Tipofile;
import it.galrodor.paghe.logic.paghe.Cedolino;

import java.util.Date;
import java.util.List;

import org.apache.cayenne.CayenneDataObject;

public class _Archiviobinario extends CayenneDataObject {

    /**
     * Property names for building queries or calling readProperty by name; each equals the literal
     * key its accessor uses, so a rename must change both or lookups by name stop finding the
     * value.
     */
    public static final String DATAINSERIMENTO_PROPERTY = "datainserimento";
    public static final String DATAMODIFICA_PROPERTY = "datamodifica";
    public static final String DATI_PROPERTY = "dati";
    public static final String DESCRIZIONE_PROPERTY = "descrizione";
    public static final String IDAUTORE_PROPERTY = "idautore";
    public static final String IDDOCUMENTO_PROPERTY = "iddocumento";
    public static final String IDMODIFICATODA_PROPERTY = "idmodificatoda";
    public static final String IDRIFERIMENTO1_PROPERTY = "idriferimento1";
    public static final String IDRIFERIMENTO2_PROPERTY = "idriferimento2";
    public static final String IDTIPOCONTENUTO_PROPERTY = "idtipocontenuto";
    public static final String IDTIPODOCUMENTO_PROPERTY = "idtipodocumento";
    public static final String IDTIPOFILE_PROPERTY = "idtipofile";
    public static final String INDIRIZZODIUPLOAD_PROPERTY = "indirizzodiupload";
    public static final String NOMEFILE_PROPERTY = "nomefile";
    public static final String NOTE_PROPERTY = "note";
    public static final String PERCORSOFILE_PROPERTY = "percorsofile";
    public static final String RIFERIMENTODATA_PROPERTY = "riferimentodata";
    /**
     * Relationship keys, as opposed to the plain attribute keys above.
     */
    public static final String CEDOLINO_ARRAY_PROPERTY = "cedolinoArray";
    public static final String TO_TIPODOCUMENTO_PROPERTY = "toTipodocumento";
    public static final String TO_TIPOFILE_PROPERTY = "toTipofile";

    /**
     * Database column name of the primary key, which is separate from the iddocumento object
     * property key.
     */
    public static final String IDDOCUMENTO_PK_COLUMN = "IDDOCUMENTO";

    /**
     * writeProperty stores the value and lets Cayenne mark the object as modified in its context,
     * so the next commit writes it; passing null stores null.
     */
    public void setDatainserimento(Date datainserimento) {
        writeProperty("datainserimento", datainserimento);
    }
    public Date getDatainserimento() {
        // readProperty may first load the row if the object is still hollow; the cast fails with
        // ClassCastException if anything other than a Date was stored under this key.
        return (Date)readProperty("datainserimento");
    }

    public void setDatamodifica(Date datamodifica) {
        writeProperty("datamodifica", datamodifica);
    }
    public Date getDatamodifica() {
        return (Date)readProperty("datamodifica");
    }

    /**
     * The whole file content is held in memory as this array and travels with the object until
     * commit.
     */
    public void setDati(byte[] dati) {
        writeProperty("dati", dati);
    }
    public byte[] getDati() {
        return (byte[])readProperty("dati");
    }

    public void setDescrizione(String descrizione) {
        writeProperty("descrizione", descrizione);
    }
    public String getDescrizione() {
        return (String)readProperty("descrizione");
    }

    /**
     * Author and modifier are plain numeric ids, not relationships, so nothing here checks that
     * they refer to an existing row.
     */
    public void setIdautore(Integer idautore) {
        writeProperty("idautore", idautore);
    }
    public Integer getIdautore() {
        return (Integer)readProperty("idautore");
    }

    public void setIddocumento(Integer iddocumento) {
        writeProperty("iddocumento", iddocumento);
    }
    public Integer getIddocumento() {
        return (Integer)readProperty("iddocumento");
    }

    public void setIdmodificatoda(Integer idmodificatoda) {
        writeProperty("idmodificatoda", idmodificatoda);
    }
    public Integer getIdmodificatoda() {
        return (Integer)readProperty("idmodificatoda");
    }

    /**
     * Two generic reference ids with no relationship behind them; their meaning is not fixed by
     * this class.
     */
    public void setIdriferimento1(Integer idriferimento1) {
        writeProperty("idriferimento1", idriferimento1);
    }
    public Integer getIdriferimento1() {
        return (Integer)readProperty("idriferimento1");
    }

    public void setIdriferimento2(Integer idriferimento2) {
        writeProperty("idriferimento2", idriferimento2);
    }
    public Integer getIdriferimento2() {
        return (Integer)readProperty("idriferimento2");
    }

    /**
     * The three type codes are Short, so only -32768 to 32767 fits; idtipofile and idtipodocumento
     * are held alongside the toTipofile and toTipodocumento relationships, and this class does not
     * keep them in step.
     */
    public void setIdtipocontenuto(Short idtipocontenuto) {
        writeProperty("idtipocontenuto", idtipocontenuto);
    }
    public Short getIdtipocontenuto() {
        return (Short)readProperty("idtipocontenuto");
    }

    public void setIdtipodocumento(Short idtipodocumento) {
        writeProperty("idtipodocumento", idtipodocumento);
    }
    public Short getIdtipodocumento() {
        return (Short)readProperty("idtipodocumento");
    }

    public void setIdtipofile(Short idtipofile) {
        writeProperty("idtipofile", idtipofile);
    }
    public Short getIdtipofile() {
        return (Short)readProperty("idtipofile");
    }

    public void setIndirizzodiupload(String indirizzodiupload) {
        writeProperty("indirizzodiupload", indirizzodiupload);
    }
    public String getIndirizzodiupload() {
        return (String)readProperty("indirizzodiupload");
    }

    public void setNomefile(String nomefile) {
        writeProperty("nomefile", nomefile);
    }
    public String getNomefile() {
        return (String)readProperty("nomefile");
    }

    public void setNote(String note) {
        writeProperty("note", note);
    }
    public String getNote() {
        return (String)readProperty("note");
    }

    public void setPercorsofile(String percorsofile) {
        writeProperty("percorsofile", percorsofile);
    }
    public String getPercorsofile() {
        return (String)readProperty("percorsofile");
    }

    public void setRiferimentodata(Date riferimentodata) {
        writeProperty("riferimentodata", riferimentodata);
    }
    public Date getRiferimentodata() {
        return (Date)readProperty("riferimentodata");
    }

    /**
     * The true flag makes Cayenne also set the reverse side on the Cedolino, so both ends agree
     * after one call.
     */
    public void addToCedolinoArray(Cedolino obj) {
        addToManyTarget("cedolinoArray", obj, true);
    }

    /**
     * Also clears the reverse side on the Cedolino because of the true flag.
     */
    public void removeFromCedolinoArray(Cedolino obj) {
        removeToManyTarget("cedolinoArray", obj, true);
    }

    /**
     * Raw List whose elements are Cedolino; the first read may fetch the related rows.
     */
    public List getCedolinoArray() {
        return (List)readProperty("cedolinoArray");
    }

    /**
     * Links the document type and, because of the true flag, updates the reverse relationship too;
     * passing null unlinks it.
     */
    public void setToTipodocumento(Tipodocumento toTipodocumento) {
        setToOneTarget("toTipodocumento", toTipodocumento, true);
    }

    public Tipodocumento getToTipodocumento() {
        return (Tipodocumento)readProperty("toTipodocumento");
    }

    /**
     * Same as the document type link: the reverse side is updated and null removes the link.
     */
    public void setToTipofile(Tipofile toTipofile) {
        setToOneTarget("toTipofile", toTipofile, true);
    }

    public Tipofile getToTipofile() {
        return (Tipofile)readProperty("toTipofile");
    }


}
