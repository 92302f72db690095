/*
 * Gives the inherited stamping flow a PdfPdfLib print manager, stored in printManager and
 * returned; a constructor failure is printed and the field's previous value is returned.
 */
package it.zallavo.entrate.servizi.stampa;

import it.sogei.pdf.managers.PdfLibInterface;
import it.sogei.pdf.managers.PdfPdfLib;

public class GeneraStampaTelematicoPdfLib extends GeneraStampaTelematico {

  @Override
  protected PdfLibInterface instanziaPrintManager(){
    try {
      this.printManager = new PdfPdfLib();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return this.printManager;
  }
}
