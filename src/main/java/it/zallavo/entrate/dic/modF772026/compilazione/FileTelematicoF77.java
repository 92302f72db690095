package it.zallavo.entrate.dic.modF772026.compilazione;

import it.zallavo.entrate.dic.compilazione.v5.DiagnosticaDocumento;
import it.zallavo.entrate.dic.compilazione.v5.FileTelematico;
import it.zallavo.entrate.dic.documento.v5.Dichiarazione;
import it.zallavo.entrate.dic.resources.v5.RecordParser;

/**
 * <p>Title: FileTelematicoF77</p>
 * <p>Description: Creazione di un file contenente la dichiarazione in formato telematico</p>
 */
public class FileTelematicoF77 extends FileTelematico{

   /**
    * Costruttore
    * @param dich dichiarazione
    * @param recordB record B
    * @param tipoModello tipo modello
    * @param anno anno
    * @param tipiRecord tipi record
    * @param tipoFornitore tipo fornitore
    * @param cfFornitore codice fiscale fornitore
    * @param vers_data versione data
    * @throws Exception generica eccezione
    */
   public FileTelematicoF77(Dichiarazione dich, RecordParser recordB, String tipoModello, String anno, char [] tipiRecord, String tipoFornitore,String cfFornitore, String vers_data) throws Exception{
      super(dich, recordB, tipoModello, anno, tipiRecord, tipoFornitore, cfFornitore, vers_data);
   }

   protected void createSpecifiche(String tipoModello, String anno, char[] tipiRecord) {
      specifiche = new SpecificheF7726(tipoModello, anno, tipiRecord);
   }
   
	protected String getValoreAPersonale() { //Relativo al quadro A
		return valoreB.prendiValore(2);
	}
	
	@Override
	protected DiagnosticaDocumento getDiagnosticaDocumento() {
		// getClass() returns the runtime class, so a subclass in another package supplies its own
		// name. Offsets 29–33 assume the 26-character prefix "it.zallavo.entrate.dic.mod" followed
		// by three characters of model code. If the name is shorter or non-numeric there, parseInt
		// or substring throws.
		String className = getClass().getName();
		// anno del modello ricavato dal nome del package (es. "2026" in "...modF772026...")
		return new  DiagnosticaDocumento(Integer.parseInt(className.substring(29, 33)));
	}

	@Override
	protected String getModelloDefaultPackage() {
		// This prefix is the same 26 characters that the year offsets in getDiagnosticaDocumento
		// count on. Changing it shifts those offsets.
		return "it.zallavo.entrate.dic.mod";
	}
}
