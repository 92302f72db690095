package it.galrodor.paghe.logic.assenze;

/**
 * Mentre AssenzeInpsRaggruppate produce un unico cedolino elemento che aggrega le assenze collegate per tipoevento,
 * questa classe produce per ciascuna assenza un cedolino elemento.
 * 
 * Quindi sullo stesso giorno c'è ben piu' di un cedolino elemento!
 *
 */
public abstract class AssenzeNonRaggruppate extends GruppoAssenze {
}
