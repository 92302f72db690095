/*
 * Gives the inherited stamping flow a PdfBox print manager, stored in printManager and returned; a
 * constructor failure is printed and the field's previous value is returned.
 */
package it.zallavo.entrate.servizi.stampa;

import it.sogei.pdf.managers.PdfBox;
import it.sogei.pdf.managers.PdfLibInterface;

public class GeneraStampaTelematicoPdfBox extends GeneraStampaTelematico {

  @Override
  protected PdfLibInterface instanziaPrintManager(){
    try {
      this.printManager = new PdfBox();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return this.printManager;
  }
}
