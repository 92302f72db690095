/*
 * Gives the inherited stamping flow a PdfItext print manager, stored in printManager and returned;
 * a constructor failure is printed and the field's previous value is returned.
 */
package it.zallavo.entrate.servizi.stampa;

import it.sogei.pdf.managers.PdfItext;
import it.sogei.pdf.managers.PdfLibInterface;

public class GeneraStampaTelematicoIText extends GeneraStampaTelematico {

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
