package it.galrodor.paghe.logic.anagrafica;

import it.galrodor.paghe.logic.anagrafica.auto._ViewSubordinato;
import it.galrodor.util.sql.data.IDataObject;

/**
 * Class ViewSubordinato.
 */
public class ViewSubordinato extends _ViewSubordinato implements IDataObject {

}
