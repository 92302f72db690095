/*
 * Entity mapped by its generated superclass, adding only the IDataObject interface.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._Lavoratoretotale;
import it.galrodor.util.sql.data.IDataObject;

public class Lavoratoretotale extends _Lavoratoretotale implements IDataObject {

}
