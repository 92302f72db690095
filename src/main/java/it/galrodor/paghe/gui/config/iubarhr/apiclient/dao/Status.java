package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

/**
 * Status object of an attendance; none of its values is read on this side.
 */
public class Status {

}
