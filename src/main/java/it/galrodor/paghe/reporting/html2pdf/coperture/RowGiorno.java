/*
 * Holds one day's line of the coverage table as a bean whose getters the twig template reads.
 * ModelCoperture creates one per day of the month and fills every field through the setters.
 */
package it.galrodor.paghe.reporting.html2pdf.coperture;

import it.galrodor.paghe.reporting.html2pdf.components.RowDesc2Col;
import it.galrodor.paghe.reporting.html2pdf.components.TwigComponent;

import java.util.List;

public class RowGiorno extends TwigComponent {

  private String giornoSigla = null;
  private String coperturaGiorno = null;
  private String coperturaSettimana = null;
  /**
   * Day of the month, starting at 1.
   */
  private int giornoNumero = 0;
  /**
   * Week of the year, taken from the Italian business calendar.
   */
  private int settimanaNumero = 0;
  /**
   * True only on the worker's hire day; cessato is likewise true only on the termination day.
   */
  private boolean assunto = false;
  private boolean cessato = false;
  /**
   * Hours and label pairs for the day's presences with a majoration; null until set.
   */
  private List<RowDesc2Col> presenzaRows = null;
  /**
   * Holds at most one absence row, with its hours and cause.
   */
  private List<RowDesc2Col> assenzaRows = null;
  
  public String getGiornoSigla() {
    return giornoSigla;
  }
  
  public void setGiornoSigla(String giornoSigla) {
    this.giornoSigla = giornoSigla;
  }
  
  public String getCoperturaGiorno() {
    return coperturaGiorno;
  }

  public void setCoperturaGiorno(String coperturaGiorno) {
    this.coperturaGiorno = coperturaGiorno;
  }

  public String getCoperturaSettimana() {
    return coperturaSettimana;
  }

  public void setCoperturaSettimana(String coperturaSettimana) {
    this.coperturaSettimana = coperturaSettimana;
  }

  public int getGiornoNumero() {
    return giornoNumero;
  }
  
  public void setGiornoNumero(int giornoNumero) {
    this.giornoNumero = giornoNumero;
  }
  
  public int getSettimanaNumero() {
    return settimanaNumero;
  }

  public void setSettimanaNumero(int settimanaNumero) {
    this.settimanaNumero = settimanaNumero;
  }
  
  public List<RowDesc2Col> getPresenzaRows() {
    return presenzaRows;
  }
  
  public void setPresenzaRows(List<RowDesc2Col> presenzaRows) {
    this.presenzaRows = presenzaRows;
  }
  
  public List<RowDesc2Col> getAssenzaRows() {
    return assenzaRows;
  }

  public void setAssenzaRows(List<RowDesc2Col> assenzaRows) {
    this.assenzaRows = assenzaRows;
  }

  public boolean isAssunto() {
    return assunto;
  }

  public void setAssunto(boolean assunto) {
    this.assunto = assunto;
  }

  public boolean isCessato() {
    return cessato;
  }

  public void setCessato(boolean cessato) {
    this.cessato = cessato;
  }
  
}
