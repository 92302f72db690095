/*
 * Entity mapped through its generated base class, adding no members of its own beyond implementing
 * IDataObject.
 */
package it.galrodor.paghe.logic.paghe;

import it.galrodor.paghe.logic.paghe.auto._ViewPosizionesubordinato;
import it.galrodor.util.sql.data.IDataObject;

public class ViewPosizionesubordinato extends _ViewPosizionesubordinato implements IDataObject{

}
