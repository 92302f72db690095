package it.galrodor.paghe.logic.assenze.config;

/**
 * Marker interface (vuota).
 */
public interface IPeriodo  {

}
