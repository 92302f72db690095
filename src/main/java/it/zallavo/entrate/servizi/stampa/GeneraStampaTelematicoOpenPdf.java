/*
 * Stores a new PdfItext instance in the inherited printManager and returns it; if construction
 * throws, the error is printed and the existing field value is returned.
 */
package it.zallavo.entrate.servizi.stampa;

import it.sogei.pdf.managers.PdfItext;
import it.sogei.pdf.managers.PdfLibInterface;

public class GeneraStampaTelematicoOpenPdf extends GeneraStampaTelematico {

  @Override
  protected PdfLibInterface instanziaPrintManager(){
    try {
      this.printManager = new PdfItext();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return this.printManager;
  }
}
