package it.galrodor.paghe.gui.config.iubarhr.apiclient.dao;

/**
 * Details of a verified API key; none of its values is read on this side.
 */
public class ApiKey {

}
